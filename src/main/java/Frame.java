/*
 * Holds one animation frame as a source rectangle in a shared image plus a draw offset; TileSet
 * hands frames out by index, and Actor paints them at its origin and shifts their hit boxes by the
 * same offset.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/** A region of an image, drawn at an offset from its owner's position, with its hit boxes. */
public class Frame {
    public final Image image;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final int offsetX;
    public final int offsetY;
    public final Hitbox[] hitboxes;

    public Frame(Image image, int x, int y, int width, int height, int offsetX, int offsetY, Hitbox[] hitboxes) {
        this.image = image;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.hitboxes = hitboxes;
    }

    public void paint(Graphics g, int px, int py) {
        // Copies the untransformed region with its top-left at owner position plus offset; an
        // offset of -8 at px 40 draws from x 32.
        g.drawRegion(image, x, y, width, height, Sprite.TRANS_NONE, px + offsetX, py + offsetY,
                Graphics.TOP | Graphics.LEFT);
    }
}
