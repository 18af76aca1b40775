/*
 * Checks that a fresh game reaches screen 2 within 200 frames and then runs ten more frames
 * without throwing.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameStartTest {
    @Test
    public void startsAndRunsThroughTheSplashesToTheSoundQuestion() {
        Phone phone = Phone.start().until(2, 200);
        assertEquals(2, GameScreen.screenState);
        phone.frames(10);
    }
}
