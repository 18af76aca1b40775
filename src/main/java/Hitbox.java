/** A rectangle that collides: relative to its frame in the data, moved to the screen by the caller. */
public class Hitbox {
    public int x;
    public int y;
    public int width;
    public int height;

    public Hitbox(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** True when the two rectangles share an area; touching edges do not count. */
    public boolean intersects(Hitbox other) {
        // Touching edges do not count: a box at x 0 with width 10 and one at x 10 do not
        // intersect.
        return x < other.x + other.width && other.x < x + width && y < other.y + other.height && other.y < y + height;
    }

    /** A pool of n boxes, each a copy of template, or empty when it is null. */
    public static Hitbox[] createArray(Hitbox template, int n) {
        Hitbox[] boxes = new Hitbox[n];
        for (int i = 0; i < n; i++) {
            // Each entry is its own object, since getHitboxes overwrites pool entries one by one.
            boxes[i] = template == null ? new Hitbox(0, 0, 0, 0)
                    : new Hitbox(template.x, template.y, template.width, template.height);
        }
        return boxes;
    }
}
