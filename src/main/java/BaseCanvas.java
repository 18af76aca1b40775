import java.io.UnsupportedEncodingException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The game's glue to the phone: a full-screen canvas running its own frame loop, input turned into
 * the game's key codes, saved records in the record store, and the string table.
 */
public abstract class BaseCanvas extends Canvas implements Runnable {
    /** Game state that ends the loop and the MIDlet. */
    public static final byte STATE_LEAVING = 3;
    private static final String STORE = "game";
    private static final int CODES = 32;

    /** The record being read, and the read position in it. */
    public byte[] dataStream;
    public int dataPosition;
    /** The record being written, and the write position in it. */
    public byte[] writeBuffer;
    public int writePosition;

    private final MIDlet midlet;
    private Thread thread;
    private volatile boolean running;
    private boolean started;
    private byte gameState;
    private int frameTime = 50;
    private int maxFrameDelta = 1000;
    private int frameDelta = 1;
    private Image canvasBackground;
    private String[] strings;

    private final boolean[] held = new boolean[CODES];
    private final boolean[] pressedSince = new boolean[CODES];
    private final boolean[] down = new boolean[CODES];
    private final boolean[] pressed = new boolean[CODES];
    private boolean[] touched = new boolean[CODES];

    public BaseCanvas(MIDlet midlet) {
        this.midlet = midlet;
        setFullScreenMode(true);
    }

    /** Advances the game by one frame. */
    public abstract void tick();

    /** Draws the current screen. */
    public abstract void paintCurrent(Graphics g);

    /** Events: 0 start, 1 focus lost, 5 focus back. Focus loss lets go of every held key. */
    public void handleEvent(int code) {
        if (code == 1) {
            releaseAllKeys();
        }
    }

    public void run() {
        begin();
        long last = System.currentTimeMillis();
        while (running && gameState != STATE_LEAVING) {
            long start = System.currentTimeMillis();
            // The first frame's delta is close to 0; step raises it to 1.
            step((int) (start - last));
            last = start;
            repaint();
            serviceRepaints();
            // Sleeps for what is left of the frame time: with 50 ms frames and a 30 ms frame, it
            // sleeps 20. An overrun frame still sleeps 1 ms so the input and paint threads get a
            // turn.
            long rest = frameTime - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(Math.max(rest, 1));
            } catch (InterruptedException e) {
                running = false;
            }
        }
        // Only the leaving state ends the MIDlet. When stop() ended the loop, the MIDlet is
        // already being destroyed.
        if (gameState == STATE_LEAVING) {
            synchronized (this) {
                // Every game call is made under the canvas lock, so it never runs during a step, a
                // paint or an input callback.
                handleEvent(1);
            }
            midlet.notifyDestroyed();
        }
    }

    /** The start event, before the first frame. */
    synchronized void begin() {
        handleEvent(0);
        // Set only after the start event, so painting and the focus events wait until the game is
        // set up.
        started = true;
    }

    /** One frame, delta milliseconds after the previous one. */
    synchronized void step(int delta) {
        // Bounds the delta to 1..maxFrameDelta: 0 becomes 1, and 5000 becomes 1000 by default.
        frameDelta = Math.min(Math.max(delta, 1), maxFrameDelta);
        tick();
    }

    /** Ends the frame loop without ending the MIDlet (the MIDlet is being destroyed). */
    public void stop() {
        running = false;
        // No focus event reaches the game before its start event.
        if (started) {
            synchronized (this) {
                handleEvent(1);
            }
        }
    }

    protected void showNotify() {
        // The first show starts the loop thread. Later shows send focus-back (5) instead.
        if (thread == null) {
            running = true;
            thread = new Thread(this);
            thread.start();
        } else if (started) {
            synchronized (this) {
                handleEvent(5);
            }
        }
    }

    protected void hideNotify() {
        if (started) {
            synchronized (this) {
                handleEvent(1);
            }
        }
    }

    public void paint(Graphics g) {
        synchronized (this) {
            if (!started) {
                return;
            }
            if (canvasBackground != null) {
                g.drawImage(canvasBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
            }
            paintCurrent(g);
        }
    }

    public void setFrameRate(int framesPerSecond) {
        // framesPerSecond must be above zero; 20 gives 50 ms frames.
        frameTime = 1000 / framesPerSecond;
    }

    /** Caps the frame delta, so a stall (a call, a sleeping phone) does not fast-forward the game. */
    public void setTimeout(int milliseconds) {
        maxFrameDelta = milliseconds;
    }

    /** Milliseconds since the previous frame, at least 1. */
    public int getFrameDelta() {
        return frameDelta;
    }

    public void setGameState(byte state) {
        gameState = state;
    }

    public void changeTo(int state) {
        // The state is truncated to a byte.
        setGameState((byte) state);
    }

    // ------------------------------------------------------------------ input

    /** Takes the keys and touches since the last frame; held keys stay down until let go. */
    public synchronized void updateKeyStates() {
        for (int i = 0; i < CODES; i++) {
            // A key pressed and released between two frames still counts as down for one frame.
            down[i] = held[i] || pressedSince[i];
            pressed[i] = pressedSince[i];
            // Pressed is true only in the first frame after a press.
            pressedSince[i] = false;
        }
    }

    public boolean isKeyDown(byte code) {
        // code must be 0..31.
        return down[code];
    }

    public boolean isKeyPressed(byte code) {
        return pressed[code];
    }

    /** Forgets every key and touch, so one tap acts once even while the finger stays down. */
    public synchronized void releaseAllKeys() {
        for (int i = 0; i < CODES; i++) {
            held[i] = false;
            pressedSince[i] = false;
            down[i] = false;
            pressed[i] = false;
        }
    }

    private void press(int code) {
        // Code 0, a key with no game action, is ignored, as is anything at or beyond 32.
        if (code > 0 && code < CODES) {
            held[code] = true;
            pressedSince[code] = true;
        }
    }

    private void release(int code) {
        if (code > 0 && code < CODES) {
            held[code] = false;
        }
    }

    /** Soft keys become 27 (left) and 29 (right); the rest their MIDP game action. */
    private int codeOf(int keyCode) {
        if (keyCode == -6) {
            return 27;
        }
        if (keyCode == -7) {
            return 29;
        }
        try {
            return getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    protected synchronized void keyPressed(int keyCode) {
        press(codeOf(keyCode));
    }

    protected synchronized void keyReleased(int keyCode) {
        release(codeOf(keyCode));
    }

    protected synchronized void pointerPressed(int x, int y) {
        touch(x, y);
    }

    protected synchronized void pointerDragged(int x, int y) {
        touch(x, y);
    }

    protected synchronized void pointerReleased(int x, int y) {
        for (int i = 0; i < CODES; i++) {
            if (touched[i]) {
                // Releases only the codes a touch held; the set of touched codes then starts
                // empty.
                release(i);
            }
        }
        touched = new boolean[CODES];
    }

    /** Holds the code of every registered rectangle under the finger and lets go of the others. */
    private void touch(int x, int y) {
        // The buttons are read again on every touch, so a screen change takes effect at once.
        // Types of 32 or more are ignored.
        Button[] buttons = new Button[TouchButtons.getButtonCount((byte) 0)];
        TouchButtons.copyButtons(buttons, (byte) 0);
        boolean[] now = new boolean[CODES];
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].contains(x, y) && buttons[i].type < CODES) {
                now[buttons[i].type] = true;
            }
        }
        for (int i = 0; i < CODES; i++) {
            // Only newly covered codes are pressed. Sliding off a button releases it, and sliding
            // onto another presses that one.
            if (now[i] && !touched[i]) {
                press(i);
            } else if (!now[i] && touched[i]) {
                release(i);
            }
        }
        touched = now;
    }

    // ---------------------------------------------------------------- records

    /** The bytes of record id of the game's record store, or null when there is none. */
    public byte[] openRecord(int id) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(STORE, true);
            // Record store ids start at 1, so game record 0 is store record 1. A record never
            // saved gives null.
            if (id + 1 < store.getNextRecordID()) {
                return store.getRecord(id + 1);
            }
        } catch (RecordStoreException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so each open is balanced on every path.
            close(store);
        }
        return null;
    }

    /** Stores data as record id of the game's record store. */
    public void saveRecord(int id, byte[] data) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(STORE, true);
            // Fills any gap with empty records so that record id + 1 exists. Saving id 2 into a
            // new store adds records 1, 2 and 3, then sets 3.
            while (store.getNextRecordID() <= id + 1) {
                store.addRecord(null, 0, 0);
            }
            store.setRecord(id + 1, data, 0, data.length);
        } catch (RecordStoreException e) {
            e.printStackTrace();
        } finally {
            close(store);
        }
    }

    private static void close(RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException e) {
                e.printStackTrace();
            }
        }
    }

    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Big-endian: the bytes 00 00 01 02 read as 258.
            value = (value << 8) | (dataStream[dataPosition++] & 0xFF);
        }
        return value;
    }

    public boolean readBoolean() {
        return dataStream[dataPosition++] != 0;
    }

    /** A string is its UTF-8 length in two bytes, then the bytes. */
    public String readString() {
        // The length is an unsigned big-endian 16-bit count of bytes, at most 65535.
        int length = ((dataStream[dataPosition] & 0xFF) << 8) | (dataStream[dataPosition + 1] & 0xFF);
        dataPosition += 2;
        String text = utf8(dataStream, dataPosition, length);
        dataPosition += length;
        return text;
    }

    public void writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) {
            // Big-endian, matching readInt. The caller sizes writeBuffer; it must have room.
            writeBuffer[writePosition++] = (byte) (value >> shift);
        }
    }

    public void writeBoolean(boolean value) {
        writeBuffer[writePosition++] = (byte) (value ? 1 : 0);
    }

    public void writeString(String text) {
        byte[] bytes;
        try {
            bytes = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = text.getBytes();
        }
        // Only the low 16 bits of the length are written, so a string must stay under 65536 bytes
        // to read back.
        writeBuffer[writePosition++] = (byte) (bytes.length >> 8);
        writeBuffer[writePosition++] = (byte) bytes.length;
        System.arraycopy(bytes, 0, writeBuffer, writePosition, bytes.length);
        writePosition += bytes.length;
    }

    private static String utf8(byte[] bytes, int offset, int length) {
        try {
            return new String(bytes, offset, length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(bytes, offset, length);
        }
    }

    // ------------------------------------------------------- strings and art

    /** Entry id of the string table, /strings.txt, one entry a line. */
    public String getString(int id) {
        if (strings == null) {
            // The table is read on first use and kept.
            strings = ResourceLoader.splitLines(ResourceLoader.readText("/strings.txt"));
        }
        // id is the line index, starting at 0.
        return strings[id];
    }

    /** Loads image id as the backdrop painted under every screen. */
    public void loadBackground(int id) {
        canvasBackground = ResourceLoader.getImage(id);
    }
}
