/** A touch rectangle that holds its key code while a finger is on it. */
public class Button {
    /**
     * The key code held while touched; only codes below 32 act.
     */
    public final byte type;
    public final byte group;
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    private Button(byte type, byte group, int x, int y, int width, int height) {
        this.type = type;
        this.group = group;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** A button of group 0, the current screen's. */
    public static Button create(byte type, int x, int y, int width, int height) {
        return new Button(type, (byte) 0, x, y, width, height);
    }

    public boolean contains(int px, int py) {
        // The right and bottom edges are exclusive: x 10 with width 20 covers 10 through 29.
        return px >= x && px < x + width && py >= y && py < y + height;
    }
}
