import javax.microedition.lcdui.Graphics;

/**
 * A sprite on screen: draws the current frame of its animation at its position and advances it
 * by the frame delta. An animation plays once and then holds its last frame.
 */
public class Actor {
    /** The position that frame offsets and hit boxes are relative to. */
    public int originX;
    public int originY;
    private TileSet tileSet;
    private int animation;
    private int frame;
    private int elapsed;
    private int frameDuration;
    private boolean running;

    public void setTileSet(TileSet tileSet) {
        this.tileSet = tileSet;
        // A new tile set restarts at animation 0 and frame 0, because the old animation index may
        // not exist in it.
        setAnimation(0);
    }

    /** Starts animation from its first frame, even when it is the current one. */
    public void setAnimation(int animation) {
        this.animation = animation;
        frame = 0;
        elapsed = 0;
        running = true;
    }

    public int getAnimation() {
        return animation;
    }

    public void setFrame(int frame) {
        // Clamps into the current animation: frame 7 of a 5-frame animation becomes 4. The elapsed
        // time restarts, so the new frame gets its full duration.
        this.frame = Math.min(Math.max(frame, 0), getFrameCount() - 1);
        elapsed = 0;
    }

    public int getFrame() {
        return frame;
    }

    /** Frames in the current animation. */
    public int getFrameCount() {
        return tileSet.getLength(animation);
    }

    /** Width of frame index of the current animation. */
    public int getFrameWidth(int index) {
        return frameAt(index).width;
    }

    public int getFrameHeight(int index) {
        return frameAt(index).height;
    }

    /** Fills pool with the boxes of frame index, relative to the position; returns how many. */
    public int getHitboxes(Hitbox[] pool, int index) {
        Frame f = frameAt(index);
        int count = Math.min(f.hitboxes.length, pool.length);
        for (int i = 0; i < count; i++) {
            Hitbox box = f.hitboxes[i];
            // Each box is shifted by the frame's offset, so boxes line up with the drawn image
            // relative to the origin. The caller adds the position.
            pool[i].x = box.x + f.offsetX;
            pool[i].y = box.y + f.offsetY;
            pool[i].width = box.width;
            pool[i].height = box.height;
        }
        return count;
    }

    /** Every frame lasts this long instead of its own duration; 0 restores the data's durations. */
    public void setFrameDuration(int milliseconds) {
        frameDuration = milliseconds;
    }

    /** Advances by delta milliseconds; true while the animation runs, false once it has ended. */
    public boolean update(int delta) {
        if (!running) {
            return false;
        }
        elapsed += delta;
        int duration;
        // The duration is read again on every pass because the frame changes. A long delta can
        // skip frames: with 100 ms frames, a delta of 250 advances two frames and keeps 50.
        while (elapsed >= (duration = frameDuration > 0 ? frameDuration : tileSet.getDuration(animation, frame))) {
            elapsed -= duration;
            // On the last frame the animation stops and the frame stays put, so the last frame is
            // held.
            if (frame + 1 >= getFrameCount()) {
                running = false;
                return false;
            }
            frame++;
        }
        return true;
    }

    public void paint(Graphics g) {
        tileSet.getFrame(animation, frame).paint(g, originX, originY);
    }

    public void setX(int x) {
        originX = x;
    }

    public void setY(int y) {
        originY = y;
    }

    public int getX() {
        return originX;
    }

    public int getY() {
        return originY;
    }

    private Frame frameAt(int index) {
        // Clamps index the same way setFrame does.
        return tileSet.getFrame(animation, Math.min(Math.max(index, 0), getFrameCount() - 1));
    }
}
