/*
 * Plays registered tracks as MIDI players, one player per channel slot. Because play stops the
 * channel first, a channel holds at most one player, and disabling stops every channel.
 */
import java.io.InputStream;
import java.util.Hashtable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/** The music player over MIDP's media API; a phone without sound just stays silent. */
public class MediaMusicPlayer implements MusicPlayer {
    /**
     * Each value is {resource, loopCount, priority}, keyed by the boxed id.
     */
    private final Hashtable tracks = new Hashtable();
    final Player[] channels;
    private boolean enabled = true;

    public MediaMusicPlayer(GameScreen game, int channelCount) {
        channels = new Player[channelCount];
    }

    public void addTrack(int id, int resource, int loopCount, int priority) {
        tracks.put(new Integer(id), new int[] {resource, loopCount, priority});
    }

    public void play(int channel, int id) {
        stop(channel);
        int[] track = (int[]) tracks.get(new Integer(id));
        // This check comes after stop, so an unknown id or a disabled player still silences the
        // channel.
        if (!enabled || track == null) {
            return;
        }
        try {
            InputStream in = getClass().getResourceAsStream("/" + track[0] + ".mid");
            Player player = Manager.createPlayer(in, "audio/midi");
            player.realize();
            // A loop count of 0 is not accepted by the media API, so it becomes a single play.
            player.setLoopCount(track[1] == 0 ? 1 : track[1]);
            player.start();
            // Stored only once start succeeds; on failure the slot stays null.
            channels[channel] = player;
        } catch (Exception e) {
            System.out.println("music " + id + " not played: " + e);
        }
    }

    public void stop(int channel) {
        Player player = channels[channel];
        // The slot is cleared first, so it is free even when stopping fails.
        channels[channel] = null;
        if (player != null) {
            try {
                player.stop();
            } catch (MediaException e) {
                System.out.println("music not stopped: " + e);
            }
            player.close();
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            for (int i = 0; i < channels.length; i++) {
                stop(i);
            }
        }
    }
}
