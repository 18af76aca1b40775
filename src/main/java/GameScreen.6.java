import java.util.Vector;
import javax.microedition.lcdui.Image;

public class GameScreen extends BaseCanvas {
    public boolean altSpriteSet = false;
    public static boolean isTextMode = false;
    public boolean paused;
    public byte keyDelay;
    public boolean busy2;
    public int actorMode, id;
    public static int screenState, actionLeft, actionRight, keyIndex, keyBase;
    public static int bulletIndex = 0;
    public static int lineHeight = 14;

    public String enteredName;

    public static String keyString = "AAAA";
    public static StringBuffer keyBuffer = new StringBuffer("AAAA");
    public static int cursorIndex;
    public static char currentLetter = 'A';
    public static int currentScreen = 0;
    public static int modeAlt = 1;

    public static boolean soundEnabled;
    public Image imgBackground;
    public Image bannerImage, imageC, imageD, dialogImage, frameImage;
    public Image arrowUpImage;
    public Image arrowDownImage;
    public Image arrowLeftImage;
    public Image arrowRightImage;
    public int bannerState = 0;
    public int frameCount = 1;
    public Actor player, banner, cursorActor, altActor;
    public static Actor scoreLabel;
    public boolean armed = false;
    public int angle = 0, fireCooldown = 100;
    public boolean done = false;
    public int alpha = 100;
    public static int combo = 0, bonus = 0, kills = 0, ammo = 0, coins = 0;
    public static int difficulty = 0, finalScore;
    public static int width = 360;

    public static int laneMode = 0;
    public String savedName;
    public String[] playerNames;
    public int[] playerScores;
    public static byte scoreSlot = 0;
    public boolean scoresReset;
    public static int bossX = 0, frameCount2 = 0, holdDelay = 16;
    public static int bossPlayerMax = 300, cursorShift2 = 0;
    public static int cursorShift3 = 0, cursorShift4 = 0, cursorShift5 = 0;
    public static int cursorShift6 = 0, cursorShift7 = 0;
    public static boolean canSpawn = true;
    public static Vector particles, particles2;
    public StageScriptB anonTimer;
    public static int regionTimer = 90;
    public static int regionBossStart = 18;
    public Image fireImage, cannonImage;

    public void updateScreen() {
        boolean _confirm = isMenuHeld();
        boolean _back = isConfirmHeld();
        boolean _alt = isBackHeld();
        boolean _up = isAltHeld();

        switch (screenState) {
            case 2:
                if (_confirm) {
                    soundEnabled = true;
                    screenState = 4;
                    setupScreen();
                } else if (_back) {
                    soundEnabled = false;
                    screenState = 4;
                    setupScreen();
                }
                break;

            case 3:
                if (_alt || isUpHeld()) {
                    bulletIndex--;
                } else if (_up || isScrollDownHeld()) {
                    bulletIndex++;
                }
                if (_confirm || isDownHeld()) {
                    actionLeft = -1;
                    actionRight = 7;
                    screenState = 18;
                }
                break;

            case 4:
                if (isExtraHeld()) {
                    imgBackground = null;
                    screenState = 5;
                    setupScreen();
                }
                break;

            // Main menu. Keys 17 to 23 map to keyIndex 0 to 6. The chosen entry runs only after
            // keyDelay counts down from 10 updates, and keyBase shifts the index into the 16 to 23
            // range of actions. While busy2 is set, further presses are ignored.
            case 5:
                if (keyDelay > 0) {
                    keyDelay--;
                }

                if (!busy2) {
                    for (byte i = 0; i < 7; i++) {
                        if (isKeyPressed((byte) (17 + i))) {
                            // A key press made while the start key is held is not taken as a menu
                            // choice.
                            if (!isStartHeld()) {
                                keyIndex = i;
                                keyDelay = 10;
                                busy2 = true;
                            }
                        }
                    }
                }
                if (busy2) {
                    if (keyDelay == 0) {
                        switch (keyIndex + keyBase) {
                            case 16:
                                screenState = 16;
                                setupScreen();
                                break;

                            case 17:
                                // A new game starts from zero on every score component and on
                                // difficulty.
                                combo = 0;
                                bonus = 0;
                                kills = 0;
                                ammo = 0;
                                difficulty = 0;
                                screenState = 7;
                                setupScreen();
                                break;

                            case 18:
                                screenState = 39;
                                setupScreen();
                                break;

                            case 19:
                                screenState = 10;
                                setupScreen();
                                break;

                            case 20:
                                screenState = 11;
                                setupScreen();
                                break;

                            case 21:
                                screenState = 13;
                                setupScreen();
                                break;

                            case 22:
                                screenState = 12;
                                setupScreen();
                                break;

                            case 23:
                                screenState = 14;
                                setupScreen();
                                break;
                        }

                    }
                }
                break;
            // Difficulty menu. Only the first three keys are read, so keyIndex here is 0 to 2 and
            // difficulty ends up being 0, 1 or 2.
            case 6:
                // laneMode is clamped to 2, which keeps a larger stored value in range for this
                // screen.
                if (laneMode > 2) {
                    laneMode = 2;
                }
                frameImage = null;

                if (keyDelay > 0) {
                    keyDelay--;
                }

                if (!busy2) {
                    for (byte i = 0; i < 3; i++) {
                        if (isKeyPressed((byte) (17 + i))) {
                            if (!isStartHeld()) {
                                keyIndex = i;
                                keyDelay = 10;
                                busy2 = true;
                                System.out.println("Key Pressed is: " + i);
                            }
                        }
                    }
                }
                if (busy2) {
                    if (keyDelay == 0) {
                        switch (40 + keyIndex) {
                            case 40:
                                difficulty = 0;
                                break;
                            case 41:
                                difficulty = 1;
                                break;
                            case 42:
                                difficulty = 2;
                                break;
                            case 43:
                                difficulty = 3;
                                break;
                            case 44:
                                difficulty = 4;
                                break;
                        }
                        // Once the delayed choice fires, the screen always moves on to state 8,
                        // whichever case matched.
                        screenState = 8;
                        setupScreen();
                        break;
                    }
                }
                if (_back) {
                    screenState = 7;
                    setupScreen();
                }
                break;
            case 7:
                if (_back) {
                    screenState = 5;
                    setupScreen();
                }
                if (_alt) {
                    bulletIndex--;
                } else if (_up) {
                    bulletIndex++;
                } else if (_confirm) {
                    screenState = 6;
                    setupScreen();
                }
                break;

            // Scrolling list. Each cursorShift value, and coins, moves by one lineHeight, 14, only
            // while bulletIndex stays inside its own window. The upward windows end one higher
            // than the downward ones, so a step down followed by a step up cancels out. For
            // example, going from index 3 to 4 changes cursorShift7 by -14 because 4 < 5, and
            // going back from 4 to 3 changes it by +14 because 3 < 4.
            case 8:
                if (_alt) {
                    bulletIndex--;
                    if (bulletIndex > 0 && bulletIndex < 4) {
                        cursorShift7 += lineHeight;
                    }
                    if (bulletIndex > 0 && bulletIndex < 10) {
                        coins += lineHeight;
                    }
                    if (bulletIndex > 8 && bulletIndex < 13) {
                        cursorShift5 += lineHeight;
                    }
                    if (bulletIndex > 0 && bulletIndex < 7) {
                        cursorShift2 += lineHeight;
                    }
                    if (bulletIndex > 0 && bulletIndex < 10) {
                        cursorShift3 += lineHeight;
                    }
                    if (bulletIndex > 11 && bulletIndex < 20) {
                        cursorShift6 += lineHeight;
                    }
                    if (bulletIndex > 0 && bulletIndex < 2) {
                        cursorShift4 += lineHeight;
                    }
                } else if (_up) {
                    bulletIndex++;
                    if (bulletIndex > 0 && bulletIndex < 5) {
                        cursorShift7 -= lineHeight;
                    }
                    if (bulletIndex > 0 && bulletIndex < 11) {
                        coins -= lineHeight;
                    }
                    if (bulletIndex > 8 && bulletIndex < 14) {
                        cursorShift5 -= lineHeight;
                    }
                    if (bulletIndex > 0 && bulletIndex < 8) {
                        cursorShift2 -= lineHeight;
                    }
                    if (bulletIndex > 0 && bulletIndex < 11) {
                        cursorShift3 -= lineHeight;
                    }
                    if (bulletIndex > 11 && bulletIndex < 18) {
                        cursorShift6 -= lineHeight;
                    }
                    if (bulletIndex > 0 && bulletIndex < 3) {
                        cursorShift4 -= lineHeight;
                    }
                } else if (_confirm) {
                    // Difficulties 0 to 2 each lead to their own screen. Any other value leaves
                    // the screen unchanged.
                    switch (difficulty) {
                        case 0:
                            screenState = 43;
                            setupScreen();
                            break;
                        case 1:
                            screenState = 49;
                            setupScreen();
                            break;
                        case 2:
                            screenState = 50;
                            setupScreen();
                            break;
                    }
                }
                break;

            case 10:
                if (keyDelay > 0) {
                    keyDelay--;
                }

                if (!busy2) {
                    for (byte i = 0; i < 7; i++) {
                        if (isKeyPressed((byte) (17 + i))) {
                            if (!isStartHeld()) {
                                keyIndex = i;
                                keyDelay = 10;
                                busy2 = true;
                            }
                        }
                    }
                }
                // Options menu. keyBase must place keyIndex in the 36 to 37 range for a choice to
                // act. Toggling sound clears busy2 straight away, so the next press can be taken
                // without leaving the screen.
                if (busy2) {
                    if (keyDelay == 0) {
                        switch (keyIndex + keyBase) {
                            case 36:
                                soundEnabled = !soundEnabled;
                                busy2 = false;
                                if (!soundEnabled) {
                                    stopSound();
                                } else if (screenState == 7 || screenState == 22 || screenState == 11 || screenState == 2 || screenState == 5 || screenState == 4 || screenState == 12 || screenState == 13 || screenState == 8 || screenState == 21 || screenState == 38 || screenState == 33 || screenState == 27 || screenState == 26 || screenState == 10 || screenState == 6 || screenState == 39 || screenState == 42 || screenState == 41 || screenState == 40 || screenState == 11 || screenState == 40 || screenState == 45 || screenState == 44 || screenState == 46 || screenState == 43 || screenState == 47 || screenState == 48 || screenState == 49 || screenState == 50) {
                                    playSound(currentScreen);
                                }
                                break;

                            case 37:
                                screenState = 22;
                                setupScreen();
                                break;
                        }

                        break;
                    }
                }
                if (_back) {
                    screenState = 5;
                    setupScreen();
                }
                break;

            case 11:
            case 12:
            case 13:
                if (_alt) {
                    bulletIndex--;
                } else if (_up) {
                    bulletIndex++;
                }
                if (_back) {
                    screenState = 5;
                    setupScreen();
                }
                break;

            case 14:
                if (_confirm) {
                    changeTo(3);
                } else if (_back) {
                    screenState = 5;
                    setupScreen();
                }
                break;

            // Pause menu. Choice 33 resumes play, 34 toggles sound and 35 returns to the main
            // menu, all taken from keyIndex plus keyBase.
            case 15:
                if (keyDelay > 0) {
                    keyDelay--;
                }
                if (!busy2) {
                    for (byte i = 0; i < 3; i++) {
                        if (isKeyPressed((byte) (17 + i))) {
                            if (!isStartHeld()) {
                                keyIndex = i;
                                keyDelay = 10;
                                busy2 = true;
                            }
                        }
                    }
                }
                if (busy2) {
                    if (keyDelay == 0) {
                        switch (keyIndex + keyBase) {
                            case 35:
                                screenState = 5;
                                setupScreen();
                                break;

                            case 33:
                                if (bannerImage == null) {
                                    // The banner image is loaded only if it has not been loaded
                                    // yet, so a repeated resume reuses the image already held.
                                    bannerImage = ResourceLoader.getImage(23552);
                                }
                                screenState = 18;
                                loadScreen();
                                restartGame();
                                actionLeft = -1;
                                actionRight = 7;
                                playSound(modeAlt);
                                break;

                            case 34:
                                soundEnabled = !soundEnabled;
                                busy2 = false;
                                if (!soundEnabled) {
                                    stopSound();
                                }
                                break;
                        }
                    }
                }
                break;

            // In-game update. Input is ignored while paused or when the player is in state 11, but
            // the back key still opens the pause screen.
            case 18:
                if (!paused) {
                    if (player.getState() != 11) {
                        if (isUpHeld() && id == 1) {
                            altSpriteSet = true;
                        } else {
                            altSpriteSet = false;
                            frameCount2 = holdDelay;
                        }
                        if (isStartHeld()) {
                            // bannerState cycles from 0 up to frameCount and then wraps back to 0.
                            if (bannerState < frameCount) {
                                bannerState++;
                            } else {
                                bannerState = 0;
                            }
                            switch (bannerState) {
                                case 0:
                                    banner.setAnimation(13);
                                    break;
                            }
                            restartGame();
                        }
                        if (isDownHeld()) {
                            if (player.getState() > 1) {
                                switch (bannerState) {
                                    case 0:
                                        // alpha works as a cooldown counter. The cannon fires only
                                        // once alpha has reached the height of the cannon image,
                                        // and firing sets it back to 0.
                                        if (alpha >= cannonImage.getHeight()) {
                                            alpha = 0;
                                            done = true;
                                            boolean flat = false;
                                            // Aim at the first marked particle that lies above the player
                                            for (int i = 0; i < particles.size(); i++) {
                                                Particle2 lane = (Particle2) particles.elementAt(i);
                                                if (lane.kind == 1) {
                                                    regionTimer = lane.x;
                                                    regionBossStart = lane.y + 60;
                                                    if (lane.x > width / 2) {
                                                        regionTimer += 20;
                                                        regionBossStart = lane.y + 80;
                                                    }
                                                    if (regionBossStart < player.getY()) {
                                                        flat = true;
                                                        break;
                                                    }
                                                    // When the particle lies above the player, the aim
                                                    // drops in steps of 10 to the largest offset that
                                                    // still stays above the player. For example, with
                                                    // lane.y = 100 and a player y of 135, the offsets 50
                                                    // and 40 both reach too low, so the aim is set to
                                                    // 130.
                                                    if (lane.y < player.getY()) {
                                                        if (lane.y + 50 < player.getY()) {
                                                            regionBossStart = lane.y + 50;
                                                        } else if (lane.y + 40 < player.getY()) {
                                                            regionBossStart = lane.y + 40;
                                                        } else if (lane.y + 30 < player.getY()) {
                                                            regionBossStart = lane.y + 30;
                                                        } else if (lane.y + 20 < player.getY()) {
                                                            regionBossStart = lane.y + 20;
                                                        } else if (lane.y + 10 < player.getY()) {
                                                            regionBossStart = lane.y + 10;
                                                        } else {
                                                            regionBossStart = lane.y;
                                                        }
                                                        flat = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            // With no suitable particle, the aim falls back to a
                                            // position based on actorMode. Mode 0 keeps whatever
                                            // aim was set last.
                                            if (!flat) {
                                                switch (actorMode) {
                                                    case 0:
                                                        break;

                                                    case 1:
                                                        regionTimer = cursorActor.getX() + 15;
                                                        regionBossStart = cursorActor.getY() + 20;
                                                        break;

                                                    case 20:
                                                        regionTimer = altActor.getX() + 15;
                                                        regionBossStart = altActor.getY() + 15 + 5;
                                                        break;

                                                    default:
                                                        regionTimer = player.getX() + 10;
                                                        regionBossStart = 0;
                                                        break;
                                                }
                                            }
                                            scoreLabel.setAnimation(1);
                                            bossX = player.getX() + 10;
                                            // The spawn point sits 45 + 20 above the player, and
                                            // the particle starts 13 to the right of the player
                                            // and 35 + 20 above.
                                            bossPlayerMax = player.getY() - 45 - 20;
                                            canSpawn = false;
                                            banner.setAnimation(13);
                                            particles2.addElement(new Particle(player.getX() + 13, player.getY() - 35 - 20, 1));
                                        }
                                        break;
                                    case 1:
                                        // The second weapon needs armed to be set, its own
                                        // cooldown to have reached the height of the fire image,
                                        // and angle to be below 5.
                                        if (fireCooldown >= fireImage.getHeight() && armed) {
                                            if (angle < 5) {
                                                fireCooldown = 0;
                                                anonTimer.start();
                                            }
                                        }
                                        break;
                                }
                            }
                            restartGame();
                        }
                    }
                    updatePlayer();
                }
                if (_back) {
                    screenState = 15;
                    stopSound();
                    setupScreen();
                }
                break;

            // Letters wrap from Z back to A and from A back to Z. cursorIndex stays between 0 and
            // 3, which matches the four characters held in keyBuffer.
            case 19:
                /*
                 * Enter name screen.
                 */
                if (_alt) {
                    if (currentLetter < 'Z') {
                        currentLetter++;
                    } else {
                        currentLetter = 'A';
                    }
                    keyBuffer.setCharAt(cursorIndex, currentLetter);
                    keyString = keyBuffer.toString();
                    restartGame();
                }
                if (_up) {
                    if (currentLetter > 'A') {
                        currentLetter--;
                    } else {
                        currentLetter = 'Z';
                    }
                    keyBuffer.setCharAt(cursorIndex, currentLetter);
                    keyString = keyBuffer.toString();
                    restartGame();
                }
                if (isLeftHeld() && cursorIndex > 0) {
                    cursorIndex--;
                    // currentLetter is reloaded from the buffer so that the next up or down step
                    // starts from the letter already stored at the new position.
                    currentLetter = keyBuffer.charAt(cursorIndex);
                }
                if (isRightHeld() && cursorIndex < 3) {
                    cursorIndex++;
                    currentLetter = keyBuffer.charAt(cursorIndex);
                }
                if (_confirm) {
                    arrowUpImage = null;
                    arrowDownImage = null;
                    arrowLeftImage = null;
                    arrowRightImage = null;
                    // The name is stored in the slot that insertScore opened before this screen
                    // was entered.
                    enteredName = keyString;
                    addScore(enteredName);
                    screenState = 11;
                    setupScreen();
                }
                restartGame();
                break;

            case 21:
                // The screen moves on only when confirm is pressed by itself.
                if (!_alt && !_up && _confirm) {
                    screenState = 5;
                    setupScreen();
                }
                break;

            case 22:
                if (_confirm) {
                    scoresReset = true;
                    loadScores();
                    screenState = 11;
                    setupScreen();
                } else if (_back) {
                    screenState = 5;
                    setupScreen();
                }
                break;

            case 23:
                if (_back) {
                    screenState = 5;
                    setupScreen();
                } else if (_confirm) {
                    screenState = 7;
                    setupScreen();
                }
                break;

            case 27:
                if (!_alt && !_up && _confirm) {
                    dialogImage = null;
                    screenState = 5;
                    setupScreen();
                }
                break;

            case 26:
                if (!_alt && !_up && _confirm) {
                    imageD = null;
                    // Winning a round raises difficulty by one and replays state 8. After
                    // difficulty 2 or 3, the game goes on to the result screen, state 33.
                    switch (difficulty) {
                        case 0:
                            difficulty = 1;
                            screenState = 8;
                            setupScreen();
                            break;

                        case 1:
                            difficulty = 2;
                            screenState = 8;
                            setupScreen();
                            break;

                        case 2:
                        case 3:
                            screenState = 33;
                            setupScreen();
                            break;
                    }
                }
                break;

            case 30:
                if (_confirm) {
                    actionLeft = -1;
                    actionRight = 7;
                    screenState = 18;
                }
                if (_back) {
                    screenState = 5;
                    setupScreen();
                }
                break;

            case 33:
                if (_alt) {
                    bulletIndex--;
                } else if (_up) {
                    bulletIndex++;
                }

                if (_confirm) {
                    imageC = null;
                    unloadResultScreen();
                    // The four score components are added together. Only a total above the lowest
                    // listed score leads to name entry in state 19. Any other total goes to state
                    // 9.
                    finalScore = combo + bonus + kills + ammo; // Compile all the pieces into one total score.
                    if (insertScore() == 1) {
                        screenState = 19;
                        setupScreen();
                    } else {
                        screenState = 9;
                        setupScreen();
                    }
                }
                break;

            case 35:
                if (_alt) {
                    bulletIndex--;
                } else if (_up) {
                    bulletIndex++;
                } else if (_confirm) {
                    screenState = 16;
                    setupScreen();
                }
                break;

            case 38:
                if (_confirm) {
                    unloadResultScreen();
                    // This uses the same total and the same leaderboard check as state 33.
                    finalScore = combo + bonus + kills + ammo;
                    if (insertScore() == 1) {
                        screenState = 19;
                        setupScreen();
                    } else {
                        screenState = 9;
                        setupScreen();
                    }
                }
                break;

            case 39:
                if (_confirm) {
                    screenState = 40;
                    setupScreen();
                } else if (_back) {
                    screenState = 5;
                    setupScreen();
                }
                break;

            case 40:
                if (_confirm) {
                    screenState = 44;
                    setupScreen();
                } else if (_back) {
                    screenState = 5;
                    setupScreen();
                }
                break;

            // Same windowed scrolling as state 8, but with four offsets. As before, the upward
            // bounds are one higher than the downward bounds, so moving up and then down cancels
            // out.
            case 41:
            case 42:
                if (_alt) {
                    bulletIndex--;
                    if (bulletIndex > 0 && bulletIndex < 7) {
                        coins += lineHeight;
                    }
                    if (bulletIndex > 8 && bulletIndex < 17) {
                        cursorShift2 += lineHeight;
                    }
                    if (bulletIndex > 19 && bulletIndex < 30) {
                        cursorShift3 += lineHeight;
                    }
                    if (bulletIndex > 30 && bulletIndex < 38) {
                        cursorShift4 += lineHeight;
                    }
                } else if (_up) {
                    bulletIndex++;
                    if (bulletIndex > 0 && bulletIndex < 8) {
                        coins -= lineHeight;
                    }
                    if (bulletIndex > 8 && bulletIndex < 18) {
                        cursorShift2 -= lineHeight;
                    }
                    if (bulletIndex > 19 && bulletIndex < 31) {
                        cursorShift3 -= lineHeight;
                    }
                    if (bulletIndex > 30 && bulletIndex < 39) {
                        cursorShift4 -= lineHeight;
                    }
                }
                if (_back) {
                    screenState = 39;
                    setupScreen();
                }
                break;

            case 43:
                if (_confirm) {
                    screenState = 47;
                    setupScreen();
                } else if (_back) {
                    screenState = 8;
                    setupScreen();
                }
                break;

            case 44:
                if (_confirm) {
                    screenState = 45;
                    setupScreen();
                } else if (_back) {
                    screenState = 5;
                    setupScreen();
                }
                break;

            case 45:
                if (_confirm) {
                    screenState = 46;
                    setupScreen();
                } else if (_back) {
                    screenState = 5;
                    setupScreen();
                }
                break;

            case 46:
                if (_back) {
                    screenState = 5;
                    setupScreen();
                }
                break;

            case 47:
                if (_confirm) {
                    screenState = 48;
                    setupScreen();
                } else if (_back) {
                    screenState = 43;
                    setupScreen();
                }
                break;

            case 48:
                if (_confirm) {
                    screenState = 16;
                    setupScreen();
                } else if (_back) {
                    screenState = 47;
                    setupScreen();
                }
                break;

            case 49:
                if (_confirm) {
                    screenState = 16;
                    setupScreen();
                } else if (_back) {
                    screenState = 8;
                    setupScreen();
                }
                break;

            case 50:
                if (_confirm) {
                    screenState = 16;
                    setupScreen();
                } else if (_back) {
                    screenState = 8;
                    setupScreen();
                }
                break;
        }
    }

    //CONFIG

    public void loadOrSaveSettings(byte mode) {
        // Mode 0 reads the settings and mode 1 writes them. Any other mode does nothing. Both
        // branches must handle the fields in the same order: name, text flag, difficulty, then
        // lane mode. If no record exists, the current values are kept.
        if (mode == 0) {

            dataStream = openRecord(0);
            dataPosition = 0;
            if (dataStream != null) {
                savedName = readString();
                isTextMode = readBoolean();
                difficulty = readInt();
                laneMode = readInt();
            }
            dataStream = null;
        } else if (mode == 1) {
            // The settings are written to record 0, which keeps them apart from the scores in
            // record 1.
            writeBuffer = new byte[512];
            writePosition = 0;
            writeString(savedName);
            writeBoolean(isTextMode);
            writeInt(difficulty);
            writeInt(laneMode);
            saveRecord(0, writeBuffer);
            writeBuffer = null;
        }
    }

    /**
     * Five name and score pairs are read back in the same order that saveScores writes them. If
     * there is no stored record, or scoresReset was set, the board is refilled with placeholder
     * names and zero scores, and that empty board is written straight away.
     */
    public void loadScores() {
        dataStream = openRecord(1);
        dataPosition = 0;
        if (dataStream == null || scoresReset) {
            // The flag is cleared here so that a single reset request wipes the board only once.
            scoresReset = false;
            playerNames[0] = "XXXX";
            playerScores[0] = 0;
            playerNames[1] = "XXXX";
            playerScores[1] = 0;
            playerNames[2] = "XXXX";
            playerScores[2] = 0;
            playerNames[3] = "XXXX";
            playerScores[3] = 0;
            playerNames[4] = "XXXX";
            playerScores[4] = 0;
            saveScores();
        } else {
            for (int i = 0; i < 5; i++) {
                playerNames[i] = readString();
                playerScores[i] = readInt();
            }
        }
        dataStream = null;
    }

    //SAVE SCORES

    public void saveScores() {
        // The layout is a name then a score for each of the five slots. It must stay in step with
        // the read loop in loadScores, and all five entries must fit in the 512 bytes.
        writeBuffer = new byte[512];
        writePosition = 0;
        for (int i = 0; i < 5; i++) {
            writeString(playerNames[i]);
            writeInt(playerScores[i]);
        }
        saveRecord(1, writeBuffer);
        writeBuffer = null;
        for (int i = 0; i < 5; i++) {
        }
    }


    /**
     * Fills the slot that insertScore just opened, so insertScore must have returned 1 first.
     * Otherwise scoreSlot still points at an older position and the entry there is overwritten.
     */
    public void addScore(String name) {
        playerNames[scoreSlot] = name;
        playerScores[scoreSlot] = finalScore;
        saveScores();
    }

    /**
     * Finds the first leaderboard slot whose score is strictly lower than finalScore and opens a
     * gap there by shifting the lower entries down one place. The entry in slot 4 drops off the
     * board. A tie does not displace an existing entry, and a finalScore of 0 never qualifies. It
     * returns 1 and leaves the slot in scoreSlot when a gap was made, otherwise 0. For example,
     * with scores {500, 300, 200, 100, 0} and finalScore 250, slot 2 is chosen and the board
     * becomes {500, 300, 200, 200, 100}. The name and score in slot 2 are then overwritten by
     * addScore.
     */
    public byte insertScore() {
        for (byte i = 0; i < 5; i++) {
            if (playerScores[i] < finalScore && finalScore != 0) {
                // Shifting from the bottom upward keeps each entry from being overwritten before
                // it has been copied down.
                for (byte j = 4; j > i; j--) {
                    playerScores[j] = playerScores[j - 1];
                    playerNames[j] = playerNames[j - 1];
                }
                scoreSlot = i;
                return 1;
            }
        }

        return 0;
    }
}
