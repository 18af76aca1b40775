/** The animations of a sprite: each a sequence of frame indexes with a duration in milliseconds. */
public class TileSet {
    private final int[][] sequences;
    private final int[][] durations;
    /**
     * null until setFrames is called.
     */
    private Frame[] frames;

    public TileSet(int[][] sequences, int[][] durations) {
        this.sequences = sequences;
        this.durations = durations;
    }

    public void setFrames(Frame[] frames) {
        this.frames = frames;
    }

    public int getLength(int animation) {
        return sequences[animation].length;
    }

    public Frame getFrame(int animation, int index) {
        // The sequence maps to the shared frames: with sequence {3, 4}, index 1 gives frames[4].
        return frames[sequences[animation][index]];
    }

    public int getDuration(int animation, int index) {
        return durations[animation][index];
    }
}
