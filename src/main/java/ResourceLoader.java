import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Image;

/**
 * Loads the game's resources by id from the jar: images as /ID.png, frame sets as /ID.frm (a line
 * a frame: image x y width height offsetX offsetY, then any hit boxes as x y width height) and
 * tile sets as /ID.ani (a line an animation: frame:milliseconds pairs).
 */
public final class ResourceLoader {
    /** Images stay cached until a screen has loaded and flushes them. */
    private static final Hashtable images = new Hashtable();
    /** More cached images than this are dropped at the next as(). */
    private static final int CACHE_LIMIT = 40;

    private ResourceLoader() {
    }

    public static Image getImage(int id) {
        Integer key = new Integer(id);
        Image image = (Image) images.get(key);
        if (image == null) {
            try {
                // The resource is named by the decimal id: 7 loads /7.png.
                image = Image.createImage("/" + id + ".png");
            } catch (IOException e) {
                // A missing image fails with an exception rather than returning null.
                throw new RuntimeException("missing image " + id);
            }
            images.put(key, image);
        }
        return image;
    }

    public static Frame[] loadFrames(int id) {
        String[] lines = splitLines(readText("/" + id + ".frm"));
        Frame[] frames = new Frame[lines.length];
        for (int i = 0; i < lines.length; i++) {
            int[] v = numbers(lines[i]);
            // After the 7 frame numbers, every 4 numbers make a box. 15 numbers give 2 boxes, and
            // 1 to 3 extra numbers are ignored.
            Hitbox[] boxes = new Hitbox[(v.length - 7) / 4];
            for (int b = 0; b < boxes.length; b++) {
                boxes[b] = new Hitbox(v[7 + b * 4], v[8 + b * 4], v[9 + b * 4], v[10 + b * 4]);
            }
            // Images go through the cache, so frames on one image share it.
            frames[i] = new Frame(getImage(v[0]), v[1], v[2], v[3], v[4], v[5], v[6], boxes);
        }
        return frames;
    }

    public static TileSet loadTileSet(int id) {
        String[] lines = splitLines(readText("/" + id + ".ani"));
        int[][] sequences = new int[lines.length][];
        int[][] durations = new int[lines.length][];
        for (int i = 0; i < lines.length; i++) {
            int[] v = numbers(lines[i]);
            // Pairs: "3:100 4:80" gives sequence {3, 4} with durations {100, 80}. An unpaired last
            // number is ignored.
            sequences[i] = new int[v.length / 2];
            durations[i] = new int[v.length / 2];
            for (int k = 0; k < v.length / 2; k++) {
                sequences[i][k] = v[k * 2];
                durations[i][k] = v[k * 2 + 1];
            }
        }
        // The tile set has no frames yet; setFrames must come before getFrame or paint.
        return new TileSet(sequences, durations);
    }

    /** Drops every cached image; what a screen still holds stays alive through its own field. */
    public static void flush() {
        images.clear();
    }

    /** Keeps the cache small between screens: drops it once it has grown past its limit. */
    public static void as() {
        // Drops the whole cache, not just the oldest images: 41 cached images become 0.
        if (images.size() > CACHE_LIMIT) {
            flush();
        }
    }

    static String readText(String name) {
        InputStream in = ResourceLoader.class.getResourceAsStream(name);
        if (in == null) {
            throw new RuntimeException("missing resource " + name);
        }
        try {
            StringBuffer text = new StringBuffer();
            byte[] buffer = new byte[512];
            int n;
            // Reads until the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                text.append(new String(buffer, 0, n, "UTF-8"));
            }
            in.close();
            return text.toString();
        } catch (IOException e) {
            throw new RuntimeException("unreadable resource " + name);
        }
    }

    /** The lines of text without their line ends; trailing empty lines are dropped. */
    static String[] splitLines(String text) {
        Vector lines = new Vector();
        int start = 0;
        // `<=` keeps a last line that has no newline. "a\nb\n" yields "a", "b" and "", and the
        // trailing "" is then dropped.
        while (start <= text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end);
            // Lines ending in CRLF lose their CR too.
            if (line.endsWith("\r")) {
                line = line.substring(0, line.length() - 1);
            }
            lines.addElement(line);
            start = end + 1;
        }
        while (lines.size() > 0 && ((String) lines.lastElement()).length() == 0) {
            lines.removeElementAt(lines.size() - 1);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    /** The whole numbers in a line, separated by spaces, tabs or colons. */
    private static int[] numbers(String line) {
        Vector values = new Vector();
        int i = 0;
        while (i < line.length()) {
            // Separator runs count as one, so "1::2" gives {1, 2}. Anything else that is not a
            // number makes parseInt throw.
            while (i < line.length() && " \t:".indexOf(line.charAt(i)) >= 0) {
                i++;
            }
            int start = i;
            while (i < line.length() && " \t:".indexOf(line.charAt(i)) < 0) {
                i++;
            }
            if (i > start) {
                values.addElement(line.substring(start, i));
            }
        }
        int[] result = new int[values.size()];
        for (int k = 0; k < result.length; k++) {
            result[k] = Integer.parseInt((String) values.elementAt(k));
        }
        return result;
    }
}
