import javax.microedition.lcdui.Graphics;

/** A shell of the boss: kind 1 small, kind 2 from the cannon. It falls at its speed. */
public class Projectile {
    public int x;
    public int y;
    public final int kind;
    private final int speed;

    public Projectile(GameScreen game, int x, int y, int kind, int speed) {
        this.x = x;
        this.y = y;
        this.kind = kind;
        this.speed = speed;
    }

    public void move() {
        // Moves speed pixels per call, down for a positive speed, whatever the frame delta.
        y += speed;
    }

    /** A plain shell shape: 5x10 for a small shell, 10x16 for a cannon shell, 30 px below y. */
    public void paint(Graphics g) {
        g.setColor(kind == 1 ? 0xFFAA00 : 0xFF3300);
        if (kind == 1) {
            g.fillRect(x, y + 30, 5, 10);
        } else {
            // Centered on y + 35 like a small shell, and shifted 2 pixels left for its extra
            // width.
            g.fillRect(x - 2, y + 27, 10, 16);
        }
    }
}
