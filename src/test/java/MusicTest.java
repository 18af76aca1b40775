import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MusicTest {
    @Test
    public void theOptionsSoundRowStopsAndStartsTheTrack() {
        Phone phone = Phone.start().until(2, 200);
        phone.tap(30, 630).tap(180, 300).frames(2);
        assertEquals(GameScreen.music, GameScreen.currentSound);
        ScreensTest.at(phone, 10).frames(1);
        assertEquals("no restart on a screen change", GameScreen.music, GameScreen.currentSound);
        phone.tap(180, 135).frames(12);
        assertEquals(false, GameScreen.soundEnabled);
        assertEquals(-1, GameScreen.currentSound);
        phone.frames(5);
        assertEquals("sound off plays nothing", -1, GameScreen.currentSound);
        phone.tap(180, 135).frames(12);
        assertEquals(GameScreen.music, GameScreen.currentSound);
        ScreensTest.at(phone, 16).until(18, 60);
        assertEquals(GameScreen.music_2, GameScreen.currentSound);
    }
}
