/*
 * Runs the game headless for the tests. device() sets up MicroEmulator once per JVM with a
 * window-less display, an in-memory record store and a 360x640 device. start() builds the game
 * canvas, and frames, tap and until advance it by hand. Each frame steps the game by 50 ms and
 * then paints it into an off-screen image.
 */
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** A 360x640 MicroEmulator phone without a window, and the game as its MIDlet builds it. */
final class Phone {
    /**
     * Guards device() so the emulator is set up only once per JVM; later phones reuse it,
     * including its record store.
     */
    private static boolean ready;
    final GameScreen game;
    final Image screen = Image.createImage(360, 640);

    private Phone() {
        game = new GameScreen(new GameMIDlet());
    }

    /** A fresh game on the phone, its start event run. */
    static Phone start() {
        device();
        // screenState is static, so it is reset before the new canvas is built; otherwise the
        // previous test's screen would carry over.
        GameScreen.screenState = 0;
        Phone phone = new Phone();
        phone.game.begin();
        return phone;
    }

    static synchronized void device() {
        if (ready) {
            return;
        }
        // Supplies the emulator with its display, input, fonts and resources. Resources come from
        // the test class path, and platform requests always fail.
        EmulatorContext context = new EmulatorContext() {
            private final DisplayComponent display = new NoUiDisplayComponent();
            private final InputMethod input = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return display;
            }

            public InputMethod getDeviceInputMethod() {
                return input;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fonts;
            }

            public InputStream getResourceAsStream(String name) {
                return Phone.class.getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        // The arguments select the in-memory record store and a resizable 360x640 device; the
        // entry points at the emulator's default device description.
        new Common(context).initParams(new ArrayList(Arrays.asList("--rms", "memory", "--resizableDevice", "360", "640")),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                J2SEDevice.class);
        ready = true;
    }

    /** Runs n frames of 50 ms, each painted, as the game loop does. */
    Phone frames(int n) {
        for (int i = 0; i < n; i++) {
            game.step(50);
            game.paint(screen.getGraphics());
        }
        return this;
    }

    /** A finger on (x, y) for one frame, then lifted. */
    Phone tap(int x, int y) {
        // The press lasts one 50 ms frame, and the release comes with no frame after it. Whatever
        // the release triggers shows only on the next frame the test runs, which is why callers
        // follow a tap with frames.
        game.pointerPressed(x, y);
        frames(1);
        game.pointerReleased(x, y);
        return this;
    }

    /** Runs frames until the screen is id, at most n of them. */
    Phone until(int id, int n) {
        // Stops early once the screen matches; when n runs out it returns without failing, so
        // callers assert the screen afterwards.
        for (int i = 0; i < n && GameScreen.screenState != id; i++) {
            frames(1);
        }
        return this;
    }
}
