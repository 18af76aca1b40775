import javax.microedition.lcdui.Graphics;

/**
 * A hazard on the road: it rides down with the road. Kind 0 costs armor or health once and rolls on;
 * the other kinds are used up by their hit. Kind 1 also emits kind 2 hazards.
 */
public class Hazard {
    public int x;
    public int y;
    public final int kind;
    /** Counts the calls between two emissions of a kind 1 hazard. */
    public int frame;
    /** A kind 0 hazard damages only once. */
    public boolean canHit = true;
    /** The hazard's look and hit box: animation 12 of the effect sprites. */
    public final Actor sprite = new Actor();

    public Hazard(int x, int y, int kind) {
        this.x = x;
        this.y = y;
        this.kind = kind;
        sprite.setTileSet(GameScreen.effectTileSet);
        sprite.setAnimation(12);
        place();
    }

    public void update() {
        // Moves scrollSpeed pixels per call, the same as the road, so it looks fixed to the road.
        y += GameScreen.scrollSpeed;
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
