/** The music player: tracks registered by id, played and stopped on channels. */
public interface MusicPlayer {
    /** Registers track id as resource /RESOURCE.mid, played loopCount times (-1 for ever). */
    void addTrack(int id, int resource, int loopCount, int priority);

    /**
     * Starts track id on channel; channel must be below the player's channel count.
     */
    void play(int channel, int id);

    void stop(int channel);

    /** A disabled player plays nothing and stops what plays. */
    void setEnabled(boolean enabled);
}
