import javax.microedition.lcdui.Graphics;

/** A shot of the player's gun (every kind looks the same): flies up until it leaves the screen or hits. */
public class Bullet {
    /** Pixels a frame. */
    public static final int SPEED = 20;
    public int x;
    public int y;
    /** The bullet's look and hit box: animation 11 of the effect sprites. */
    public final Actor sprite = new Actor();

    public Bullet(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        sprite.setTileSet(GameScreen.effectTileSet);
        sprite.setAnimation(11);
        place();
    }

    public void move() {
        // Moves SPEED pixels per call, whatever the frame delta.
        y -= SPEED;
        place();
    }

    public void paint(Graphics g) {
        sprite.paint(g);
    }

    /**
     * Collisions use the sprite's hit boxes, so the sprite must follow x and y.
     */
    private void place() {
        sprite.setX(x);
        sprite.setY(y);
    }
}
