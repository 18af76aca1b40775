/*
 * Walks the menu screens by tapping rows on the emulated phone and checks where each tap lands. It
 * covers main menu rows, difficulty rows gated by laneMode, pause and resume, and the options
 * sound and score reset rows. It also covers high-score name entry and the wrapping of its
 * letters. The at helper jumps straight to a screen, skipping the menus before it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ScreensTest {
    /**
     * Sets the static screenState before calling setupScreen and returns the same phone so calls
     * chain, as in at(phone, 16).until(18, 60).
     */
    static Phone at(Phone phone, int screen) {
        GameScreen.screenState = screen;
        phone.game.setupScreen();
        return phone;
    }

    @Test
    public void mainMenuRowsOpenTheirScreens() {
        Phone phone = CanvasTest.toMainMenu();
        phone.tap(180, 185).until(39, 20);
        assertEquals(39, GameScreen.screenState);
        phone.tap(340, 630).frames(1);
        assertEquals(5, GameScreen.screenState);
        phone.tap(180, 435).until(14, 20);
        assertEquals(14, GameScreen.screenState);
    }

    @Test
    public void difficultyRowsAreLimitedToTheUnlockedOnes() {
        Phone phone = CanvasTest.toMainMenu();
        // The same row is refused at laneMode 0 and accepted at laneMode 2, where it sets
        // difficulty 2, so laneMode bounds the usable rows.
        GameScreen.laneMode = 0;
        at(phone, 6).tap(180, 235).frames(20);
        assertEquals(6, GameScreen.screenState);
        GameScreen.laneMode = 2;
        at(phone, 6).tap(180, 235).until(8, 20);
        assertEquals(8, GameScreen.screenState);
        assertEquals(2, GameScreen.difficulty);
    }

    @Test
    public void pauseAndResume() {
        Phone phone = CanvasTest.toMainMenu();
        at(phone, 16).until(18, 60);
        assertEquals(18, GameScreen.screenState);
        // The corner tap at (345, 630) pauses to screen 15 and the first row resumes. Losing focus
        // through hideNotify must pause again.
        phone.frames(5).tap(345, 630).frames(1);
        assertEquals(15, GameScreen.screenState);
        phone.tap(180, 135).until(18, 20);
        assertEquals(18, GameScreen.screenState);
        phone.game.hideNotify();
        assertEquals("focus lost in play pauses", 15, GameScreen.screenState);
    }

    @Test
    public void optionsToggleSoundAndResetTheScores() {
        Phone phone = CanvasTest.toMainMenu();
        at(phone, 10);
        boolean sound = GameScreen.soundEnabled;
        // Twelve frames follow the tap, the same wait MusicTest gives the sound row.
        phone.tap(180, 135).frames(12);
        assertEquals(!sound, GameScreen.soundEnabled);
        // A score is planted so the reset shows: the row at y 185 opens screen 22, and the left
        // corner lands on 11 with the score zeroed.
        phone.game.playerScores[0] = 500;
        phone.tap(180, 185).until(22, 20);
        assertEquals(22, GameScreen.screenState);
        phone.tap(30, 630).frames(1);
        assertEquals(11, GameScreen.screenState);
        assertEquals(0, phone.game.playerScores[0]);
    }

    @Test
    public void aWinningTotalIsNamedStoredAndSaved() {
        Phone phone = CanvasTest.toMainMenu();
        // Starts from a reset score table with only easyScore non-zero, so the total to place is
        // 1000.
        phone.game.scoresReset = true;
        phone.game.loadScores();
        GameScreen.easyScore = 1000;
        GameScreen.normalScore = 0;
        GameScreen.hardScore = 0;
        GameScreen.endlessScore = 0;
        at(phone, 33).frames(2).tap(30, 630).frames(1);
        assertEquals(19, GameScreen.screenState);
        // From AAAA, (177, 220) raises the first letter to B and (290, 310) moves to the next
        // letter. Two taps at (177, 390) then lower that letter from A through Z to Y, giving
        // BYAA.
        phone.tap(177, 220).tap(290, 310).tap(177, 390).tap(177, 390).frames(1);
        assertEquals("BYAA", GameScreen.keyString);
        phone.tap(30, 630).frames(1);
        assertEquals(11, GameScreen.screenState);
        assertEquals("BYAA", phone.game.playerNames[0]);
        assertEquals(1000, phone.game.playerScores[0]);
        // A new phone must load the saved name, so the entry was written to the record store.
        Phone again = Phone.start();
        again.game.loadScores();
        assertEquals("BYAA", again.game.playerNames[0]);
    }

    @Test
    public void aTotalThatQualifiesForNothingDisplacesNoEntry() {
        Phone phone = CanvasTest.toMainMenu();
        // Fills the table with 900 down to 500. A total of 500 only ties the lowest entry, so the
        // game must skip name entry and go to 11, leaving 600 and 500 where they were.
        for (int i = 0; i < 5; i++) {
            phone.game.playerScores[i] = 900 - i * 100;
        }
        GameScreen.easyScore = 500;
        GameScreen.normalScore = 0;
        GameScreen.hardScore = 0;
        GameScreen.endlessScore = 0;
        at(phone, 33).frames(2).tap(30, 630).frames(1);
        assertEquals(11, GameScreen.screenState);
        assertEquals(500, phone.game.playerScores[4]);
        assertFalse(phone.game.playerScores[3] == 500);
    }

    @Test
    public void nameLettersWrapBothWays() {
        Phone phone = CanvasTest.toMainMenu();
        // From AAAA, lowering the first letter wraps to Z and raising it again wraps back to A.
        at(phone, 19).tap(177, 390).frames(1);
        assertEquals("ZAAA", GameScreen.keyString);
        phone.tap(177, 220).frames(1);
        assertEquals("AAAA", GameScreen.keyString);
    }
}
