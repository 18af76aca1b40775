import javax.microedition.lcdui.Graphics;

/** The play's per-frame game logic and drawing, built by GameScreen's constructor. */
public abstract class PlayLogic {
    public abstract void paintGame(Graphics graphics);

    public abstract void fireRocket();
}
