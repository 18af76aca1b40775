/*
 * Checks the music channel against the sound setting. Answering the start question with the left
 * corner plays menu music, which keeps running across a screen change. Sound off in the options
 * stops and closes it, sound on restarts menu music, and loading a level switches to game music.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import javax.microedition.media.Player;
import org.junit.Test;

public class MusicTest {
    /** The media player playing on the game's music channel, or null. */
    static Player playing() throws Exception {
        // Reads the private static musicPlayer by reflection and takes channel 0, the slot the
        // music plays on.
        Field field = GameScreen.class.getDeclaredField("musicPlayer");
        field.setAccessible(true);
        return ((MediaMusicPlayer) field.get(null)).channels[0];
    }

    @Test
    public void theOptionsSoundRowStopsAndStartsTheTrack() throws Exception {
        Phone phone = Phone.start().until(2, 200);
        // Unlike toMainMenu, this taps (30, 630), after which menu music must be current and
        // started.
        phone.tap(30, 630).tap(180, 300).frames(2);
        assertEquals(GameScreen.menuMusic, GameScreen.currentSound);
        Player menuTrack = playing();
        assertEquals(Player.STARTED, menuTrack.getState());
        ScreensTest.at(phone, 10).frames(1);
        assertEquals("no restart on a screen change", menuTrack, playing());
        phone.tap(180, 135).frames(12);
        assertEquals(false, GameScreen.soundEnabled);
        assertNull(playing());
        // Turning sound off must close the old player, not merely stop it, and empty the channel.
        assertEquals(Player.CLOSED, menuTrack.getState());
        phone.frames(5);
        assertNull("sound off plays nothing", playing());
        phone.tap(180, 135).frames(12);
        assertEquals(GameScreen.menuMusic, GameScreen.currentSound);
        assertEquals(Player.STARTED, playing().getState());
        ScreensTest.at(phone, 16).until(18, 60);
        assertEquals(GameScreen.gameMusic, GameScreen.currentSound);
        assertEquals(Player.STARTED, playing().getState());
    }
}
