import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** Starts the game: the one GameScreen runs its own loop once it is shown. */
public class GameMIDlet extends MIDlet {
    private GameScreen screen;

    protected void startApp() {
        // startApp runs again after a pause; the same screen is kept so the game state survives.
        if (screen == null) {
            screen = new GameScreen(this);
        }
        Display.getDisplay(this).setCurrent(screen);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        // destroyApp can come before any startApp.
        if (screen != null) {
            screen.stop();
        }
    }
}
