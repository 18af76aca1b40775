/*
 * Drives the game canvas through the Phone harness from the main menu. It checks that a held press
 * acts only once and that a key code changes screens. It also checks that saved scores and
 * settings come back in a new canvas and that string ids resolve to text.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CanvasTest {
    /** Sound question, right soft key: sound off; "PRESS OK"; the main menu. */
    static Phone toMainMenu() {
        Phone phone = Phone.start().until(2, 200);
        phone.tap(330, 630).tap(180, 300).frames(2);
        assertEquals(5, GameScreen.screenState);
        return phone;
    }

    @Test
    public void aHeldTapOnARegisteredRectangleActsOnce() {
        Phone phone = toMainMenu();
        phone.tap(180, 230).until(10, 20);
        assertEquals(10, GameScreen.screenState);
        boolean sound = GameScreen.soundEnabled;
        // The press is held for 40 frames, 2 seconds at 50 ms each, before release. Any even
        // number of toggles would leave the flag unchanged and fail the check.
        phone.game.pointerPressed(180, 130);
        phone.frames(40);
        phone.game.pointerReleased(180, 130);
        assertEquals(!sound, GameScreen.soundEnabled);
    }

    @Test
    public void keysAndSoftKeysGiveTheGameCodes() {
        Phone phone = toMainMenu();
        phone.tap(180, 380).until(12, 20);
        assertEquals(12, GameScreen.screenState);
        phone.game.keyPressed(-7);
        phone.frames(1);
        assertEquals(5, GameScreen.screenState);
    }

    @Test
    public void settingsAndScoresSurviveAFreshCanvas() {
        Phone phone = Phone.start();
        assertNull("a fresh record store has no record 7", phone.game.openRecord(7));
        phone.game.playerNames[0] = "ZED";
        phone.game.playerScores[0] = 4321;
        phone.game.saveScores();
        // laneMode is static, so it is set, saved, then zeroed; the later check for 2 can pass
        // only if the settings record is read back.
        GameScreen.laneMode = 2;
        phone.game.loadOrSaveSettings((byte) 1);
        GameScreen.laneMode = 0;

        // The second phone relies on the in-memory record store that Phone.device() sets up once,
        // which outlives the first canvas.
        Phone again = Phone.start().until(2, 200);
        assertEquals("ZED", again.game.playerNames[0]);
        assertEquals(4321, again.game.playerScores[0]);
        assertEquals(2, GameScreen.laneMode);
    }

    @Test
    public void aStringIdReachesTheTable() {
        Phone phone = Phone.start();
        assertEquals("#17", phone.game.getString(17));
        assertTrue(phone.game.getString(90).length() > 0);
    }
}
