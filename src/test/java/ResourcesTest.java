/*
 * Loads real game resources on the emulated phone and checks them through the classes that use
 * them. An explosion tile set animates an Actor to its last frame, and car hit boxes collide or
 * miss by one pixel. The bitmap font is measured and its wrapped lines are read back as pixels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Test;

public class ResourcesTest {
    @Test
    public void aTileSetDrivesAnActorThroughAnAnimationToItsEnd() {
        Phone.device();
        TileSet explosion = ResourceLoader.loadTileSet(4098);
        explosion.setFrames(ResourceLoader.loadFrames(4105));
        Actor actor = new Actor();
        actor.setTileSet(explosion);
        actor.setAnimation(0);
        assertEquals(5, actor.getFrameCount());
        assertEquals(80, actor.getFrameWidth(0));
        // Each 100 ms update advances one frame and returns true, through frames 1 to 4. At the
        // last frame update returns false and the frame stays at 4 until setAnimation restarts it.
        for (int i = 1; i < 5; i++) {
            assertTrue(actor.update(100));
            assertEquals(i, actor.getFrame());
        }
        assertFalse(actor.update(100));
        assertFalse(actor.update(100));
        assertEquals(4, actor.getFrame());
        actor.setAnimation(0);
        assertTrue(actor.update(100));
    }

    @Test
    public void overlappingHitBoxesCollideAndApartTheyDoNot() {
        Phone.start();
        TileSet cars = ResourceLoader.loadTileSet(4099);
        cars.setFrames(ResourceLoader.loadFrames(4106));
        Actor a = new Actor();
        a.setTileSet(cars);
        Actor b = new Actor();
        b.setTileSet(cars);
        a.setX(100);
        a.setY(100);
        // With a at (100, 100), b offset by (39, 59) still overlaps, while an x offset of 40 does
        // not. So the boxes' x overlap ends between those two offsets.
        b.setX(139);
        b.setY(159);
        assertTrue(GameScreen.collides(a, -1, b, -1));
        b.setX(140);
        assertFalse(GameScreen.collides(a, -1, b, -1));
        b.setAnimation(7);
        b.setX(100);
        assertFalse("a frame without hit boxes never collides", GameScreen.collides(a, -1, b, -1));
    }

    @Test
    public void theFontMeasuresAndWrapsText() {
        Phone.start();
        BitmapFont font = new BitmapFont();
        font.setGlyphs(ResourceLoader.loadFrames(1026));
        // The width is asserted as one term per character of "AB C"; the one-character substring
        // from index 1 is "B", 8 wide.
        assertEquals(8 + 8 + 7 + 8, font.stringWidth("AB C"));
        assertEquals(12, font.stringHeight("WWWW"));
        assertEquals(8, font.substringWidth("AB C", 1, 1));

        Image image = Image.createImage(360, 100);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 360, 100);
        GameScreen.drawWrappedText(g, "aaaa bbbb cccc", 80, 15, 10, 20, Graphics.TOP | Graphics.LEFT);
        assertTrue("line 1 ends at x 79", lit(image, 79, 25));
        assertFalse(lit(image, 80, 25));
        assertTrue("CCCC goes to line 2", lit(image, 10, 25 + 14));
        assertFalse(lit(image, 42, 25 + 14));
        assertFalse("no line 3", lit(image, 10, 25 + 28));
    }

    /**
     * Reads one pixel and counts any non-black RGB as lit, since the image was filled black first;
     * alpha is masked off.
     */
    private static boolean lit(Image image, int x, int y) {
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return (pixel[0] & 0xFFFFFF) != 0;
    }
}
