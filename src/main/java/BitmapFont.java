import javax.microedition.lcdui.Graphics;

/**
 * Draws text from a set of glyph frames, one per character from ' ' (32) to '~' (126). A glyph
 * advances by its width plus one pixel; a space is not drawn.
 */
public class BitmapFont {
    private Frame[] glyphs;

    /** Switches to another glyph set. */
    public void setGlyphs(Frame[] glyphs) {
        this.glyphs = glyphs;
    }

    /** Draws str with a MIDP anchor (LEFT, HCENTER or RIGHT with TOP, BASELINE or BOTTOM). */
    public void drawString(Graphics g, String str, int x, int y, int anchor) {
        if ((anchor & Graphics.HCENTER) != 0) {
            // The width includes the 1-pixel gap after the last glyph.
            x -= stringWidth(str) / 2;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= stringWidth(str);
        }
        // BASELINE is handled like BOTTOM: the text is drawn above y.
        if ((anchor & (Graphics.BOTTOM | Graphics.BASELINE)) != 0) {
            y -= stringHeight(str);
        } else if ((anchor & Graphics.VCENTER) != 0) {
            y -= stringHeight(str) / 2;
        }
        for (int i = 0; i < str.length(); i++) {
            Frame glyph = glyph(str.charAt(i));
            if (str.charAt(i) != ' ') {
                glyph.paint(g, x, y);
            }
            // A space is not drawn but still advances.
            x += glyph.width + 1;
        }
    }

    public int stringWidth(String str) {
        return substringWidth(str, 0, str.length());
    }

    public int substringWidth(String str, int offset, int length) {
        int width = 0;
        // Stops at the end of str, so an oversized length is cut short.
        for (int i = offset; i < offset + length && i < str.length(); i++) {
            width += glyph(str.charAt(i)).width + 1;
        }
        return width;
    }

    public int stringHeight(String str) {
        int height = 0;
        for (int i = 0; i < str.length(); i++) {
            height = Math.max(height, glyph(str.charAt(i)).height);
        }
        return height;
    }

    /** The glyph of c; characters outside the set are drawn as '?'. */
    private Frame glyph(char c) {
        int index = c - ' ';
        // Index 31 is the fallback, so a glyph set needs at least 32 frames.
        return glyphs[index >= 0 && index < glyphs.length ? index : '?' - ' '];
    }
}
