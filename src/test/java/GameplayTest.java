/*
 * Plays levels on the emulated phone and checks the combat rules: bullets, enemy flight, armor
 * before health, pickups, rockets against hazards, closing gates, the boss and a fresh level. Each
 * test starts from play(), which reaches the main menu, sets the static difficulty, loads through
 * screen 16 into play at 18 and waits out the intro. The tests then set GameScreen fields directly
 * and advance whole frames to see the result.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameplayTest {
    /** A level of the difficulty, loaded through screen 16 and past the "Go!" intro. */
    static Phone play(int difficulty) {
        Phone phone = CanvasTest.toMainMenu();
        // The difficulty is set before screen 16 is set up, so the level load sees it.
        GameScreen.difficulty = difficulty;
        ScreensTest.at(phone, 16).until(18, 60);
        assertEquals(18, GameScreen.screenState);
        // The intro must end within 40 frames, which is 2 seconds of 50 ms frames.
        phone.frames(40);
        assertFalse(phone.game.introActive);
        return phone;
    }

    @Test
    public void bulletsHitAndKillAnEnemy() {
        Phone phone = play(0);
        GameScreen game = phone.game;
        // Waits at most 200 frames for phase 1, in which the enemy is fought.
        for (int i = 0; i < 200 && game.phase != 1; i++) {
            phone.frames(1);
        }
        assertEquals(1, game.phase);
        int health = game.enemyHealth;
        int kills = game.kills;
        for (int i = 0; i < 600 && game.enemyDestroyed == 0; i++) {
            // Every frame the car is kept at the enemy's x on its start y and healed back to full,
            // so only the enemy can lose.
            game.player.setX(game.enemy.getX());
            game.player.setY(game.playerStartY);
            game.health = game.maxHealth;
            // Every 25th iteration is the fire tap at (280, 590); the other iterations let bullets
            // travel. 600 iterations cap the wait at 30 seconds of game time.
            if (i % 25 == 0) {
                phone.tap(280, 590);
            } else {
                phone.frames(1);
            }
            // Whenever the enemy's health drops, its health bar timer must be running, unless that
            // hit killed it.
            if (game.enemyHealth < health) {
                assertTrue(game.healthBarTimer > 0 || game.enemyHealth <= 0);
                health = game.enemyHealth;
            }
        }
        assertEquals(1, game.enemyDestroyed);
        assertEquals(kills + 1, game.kills);
    }

    @Test
    public void theEnemyFleesNearTheTimeLimit() {
        Phone phone = play(0);
        GameScreen game = phone.game;
        for (int i = 0; i < 200 && game.phase != 1; i++) {
            phone.frames(1);
        }
        // Places the car 6 short of the distance goal with the enemy at rest; within 11 frames the
        // enemy must start to flee.
        game.distance = game.distanceGoal - 6;
        game.fleeSpeed = 0;
        phone.frames(11);
        assertTrue(game.fleeSpeed > 0);
    }

    @Test
    public void aShellTakesArmorBeforeHealth() {
        Phone phone = play(0);
        GameScreen game = phone.game;
        game.armor = 10;
        int health = game.health;
        // A shell is placed 10 right of and 60 above the car, with the same last two arguments
        // each time, and must reach the car within 10 frames.
        game.projectiles.addElement(new Projectile(game, game.player.getX() + 10, game.player.getY() - 60, 2, 20));
        phone.frames(10);
        // The first shell must stop at armor, which falls from 10 to 0 while health is untouched.
        assertEquals(0, game.armor);
        assertEquals(health, game.health);
        // After 20 more frames a second shell meets zero armor and must cost exactly shellDamage
        // of health.
        phone.frames(20);
        game.projectiles.addElement(new Projectile(game, game.player.getX() + 10, game.player.getY() - 60, 2, 20));
        phone.frames(10);
        assertEquals(health - game.shellDamage, game.health);
    }

    @Test
    public void eachPickupDoesWhatItIs() {
        Phone phone = play(1);
        GameScreen game = phone.game;
        // Armor starts at 10, so the armor pickup must leave it at 25.
        game.armor = 10;
        pickUp(phone, game.pickupArmor);
        assertEquals(25, game.armor);
        pickUp(phone, game.pickupRocket);
        assertTrue(game.rocketArmed);
        assertEquals(0, game.rocketsFired);
        pickUp(phone, game.pickupShield);
        assertTrue(game.shielded);
    }

    /**
     * Puts a pickup of the given kind 20 pixels above the car and sets it falling; after one frame
     * it must have been caught, which clears pickupFalling.
     */
    private static void pickUp(Phone phone, int kind) {
        GameScreen game = phone.game;
        game.pickupKind = kind;
        game.pickupSprite.setX(game.player.getX());
        game.pickupSprite.setY(game.player.getY() - 20);
        game.pickupFalling = true;
        phone.frames(1);
        assertFalse(game.pickupFalling);
    }

    @Test
    public void aRocketThatHitsAHazardIsParked() {
        Phone phone = play(0);
        GameScreen game = phone.game;
        // Makes the hazard the only element of the static particles list and offsets the rocket
        // from it by scrollSpeed in y, so the two meet within one frame.
        Hazard hazard = new Hazard(150, 300, 1);
        GameScreen.particles.removeAllElements();
        GameScreen.particles.addElement(hazard);
        GameScreen.rocketX = 150;
        GameScreen.rocketY = 300 + GameScreen.scrollSpeed;
        GameScreen.rocketIdle = false;
        // Both the static coordinates and the sprite are set, as they are separate values.
        game.rocketSprite.setX(GameScreen.rocketX);
        game.rocketSprite.setY(GameScreen.rocketY);
        phone.frames(1);
        assertFalse(GameScreen.particles.contains(hazard));
        assertTrue(GameScreen.rocketIdle);
        // A parked rocket shows as idle with both coordinates at 500.
        assertEquals(500, GameScreen.rocketX);
        assertEquals(500, GameScreen.rocketY);
    }

    @Test
    public void gatesKillAnUnshieldedCarAndNotAShieldedOne() {
        Phone phone = play(1);
        GameScreen game = phone.game;
        // The shielded pass must leave some health. The unshielded pass must take all of it, and
        // 30 frames later the game must be on screen 27.
        game.shielded = true;
        closeGates(phone);
        assertTrue(game.health > 0);
        game.shielded = false;
        closeGates(phone);
        assertEquals(0, game.health);
        phone.frames(30);
        assertEquals(27, GameScreen.screenState);
    }

    @Test
    public void aCarAtTheLaneLimitOutlastsTheGates() {
        Phone phone = play(1);
        GameScreen game = phone.game;
        // Waits up to 100 frames for inPosition; at difficulty 1 the level is expected to open in
        // the gate phase, 30.
        for (int i = 0; i < 100 && !game.inPosition; i++) {
            phone.frames(1);
        }
        assertEquals("normal opens with the gates", 30, game.phase);
        // A press at (60, 300) is held, never released, for the rest of the test. The car must
        // last through the gates, so phase returns to 10 with full health.
        game.pointerPressed(60, 300);
        for (int i = 0; i < 200 && game.phase == 30; i++) {
            phone.frames(1);
        }
        assertEquals(10, game.phase);
        assertEquals(game.maxHealth, game.health);
    }

    /**
     * Forces the gate phase with the car in position. It places the left gate 20 left and the
     * right gate 20 right of the car, both 20 above it, so one frame decides the hit.
     */
    private static void closeGates(Phone phone) {
        GameScreen game = phone.game;
        game.phase = 30;
        game.inPosition = true;
        game.leftGate.setX(game.player.getX() - 20);
        game.leftGate.setY(game.player.getY() - 20);
        game.rightGate.setX(game.player.getX() + 20);
        game.rightGate.setY(game.player.getY() - 20);
        phone.frames(1);
    }

    @Test
    public void theBossDeathEndsTheLevelAsWon() {
        Phone phone = play(0);
        GameScreen game = phone.game;
        // Setting waveKills to wavesBeforeBoss must move the next frame into the boss phase, 20.
        game.waveKills = game.wavesBeforeBoss;
        phone.frames(1);
        assertEquals(20, game.phase);
        // With bossHealth at 1 one hit should be enough. The loop keeps the car 20 right of the
        // boss and healed, and fires every 25th iteration for up to 400.
        game.bossHealth = 1;
        for (int i = 0; i < 400 && game.bossDefeated == 0; i++) {
            game.player.setX(game.boss.getX() + 20);
            game.health = game.maxHealth;
            if (i % 25 == 0) {
                phone.tap(280, 590);
            } else {
                phone.frames(1);
            }
        }
        assertEquals(1, game.bossDefeated);
        // After the kill the game must reach screen 26 within 200 frames and leave laneMode at 1
        // or more.
        phone.until(26, 200);
        assertEquals(26, GameScreen.screenState);
        assertTrue(GameScreen.laneMode >= 1);
    }

    @Test
    public void aNewLevelStartsFresh() {
        Phone phone = play(2);
        GameScreen game = phone.game;
        // Spoils every per-level value, then calls setupScreen and loads screen 16 again. Each
        // value must return to its start, with phase 10 and bossHealth 200.
        game.health = 3;
        game.armor = 0;
        game.rocketsFired = 4;
        game.waveKills = 5;
        game.shielded = true;
        phone.game.setupScreen();
        ScreensTest.at(phone, 16).until(18, 60);
        assertEquals(game.maxHealth, game.health);
        assertEquals(game.maxArmor, game.armor);
        assertEquals(0, game.rocketsFired);
        assertEquals(0, game.waveKills);
        assertFalse(game.shielded);
        assertEquals(10, game.phase);
        assertEquals(200, game.bossHealth);
    }
}
