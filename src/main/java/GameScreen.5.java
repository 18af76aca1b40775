import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends BaseCanvas {

    public boolean altSpriteSet = false;

    public static int difficulty = 0;
    public static int laneMode = 0;

    public int frameDelta;
    public Actor background;
    public boolean finished;

    public Actor player;
    public Actor buttonOptions;
    public Actor buttonExit;
    public Actor banner;
    public Actor buttonShop;
    public static Actor scoreLabel;
    public int actorMode;

    public int buttonWidth = 100;
    public int buttonHeight = 210;
    public boolean busy = false;
    public int bannerState = 0;
    private static Hitbox[] bulletPool;
    private static Hitbox[] enemyPool;
    public Image bonusIcon;
    public Image bonusIconA;
    public Image bonusIconB;
    public Image bonusIconC;
    public Image bonusIconD;
    public int bonusX;
    public int bonusY;
    public int health = maxLife;
    public boolean paused;

    public static boolean ignoreUp;

    public static boolean ignoreDown;

    public static int frameCount2 = 0;
    public static int holdDelay = 16;

    public static Random random;

    public static int width = 360;
    public static int height = 640;

    public static int screenState = 0;
    public static int actionLeft;
    public static int actionRight;
    public static int headerTextIndex;
    public static int headerY;
    public static int mapOffsetY;
    public static int messageY2;

    public static int centerX = 0;

    public static int arrowY = 0;

    private static BitmapFont font;
    private static Frame[] fontLarge;

    private static Frame[] fontHighlight;



    public void drawPlayfield(Graphics g) {
        centerX = width / 2;
        arrowY = 620;
        paintBackground(g);



        finished = background.animate(frameDelta);
        background.paint(g);
        if (!finished) {
            g.drawImage(bonusIcon, width /2, 135, Graphics.HCENTER | Graphics.TOP);
            System.out.println("bonusIconX is: " + bonusX + " bonusIconY is: " + bonusY);
            // Screens 40 and 47 draw icon A at bonusX, bonusY; the B, C and D icons are drawn 40
            // pixels higher.
            switch (screenState) {
                case 40:
                case 47:
                    g.drawImage(bonusIconA, bonusX, bonusY, Graphics.LEFT | Graphics.TOP);
                    break;
                case 44:
                case 48:
                    g.drawImage(bonusIconB, bonusX, bonusY - 40, Graphics.LEFT | Graphics.TOP);
                    break;
                case 45:
                case 49:
                    g.drawImage(bonusIconC, bonusX, bonusY - 40, Graphics.LEFT | Graphics.TOP);
                    break;
                case 46:
                case 50:
                    g.drawImage(bonusIconD, bonusX, bonusY - 40, Graphics.LEFT | Graphics.TOP);
                    break;
            }
            if (headerTextIndex != -1) {
                font.setGlyphs(fontHighlight);
                // Screens 47 to 50 always show header text 82, whatever headerTextIndex held, and
                // the index keeps that value afterwards.
                if (screenState == 47 || screenState == 48 || screenState == 49 || screenState == 50){
                    headerTextIndex = 82;
                }
                drawText(g, getString(headerTextIndex), 180, headerY, Graphics.HCENTER | Graphics.TOP);
            }
            // A value of -1 hides the text block; otherwise it is the index of the string to wrap.
            if (mapOffsetY != -1) {
                font.setGlyphs(fontLarge);
                drawWrappedText(g, getString(mapOffsetY), 240, 15, 180, messageY2, Graphics.HCENTER | Graphics.TOP);
            }
            drawSoftKeys(g);
        }
    }

    public void drawPlayfieldAlt(Graphics g) {
        paintBackground(g);
        centerX = width / 2;
        arrowY = 620;
        finished = background.animate(frameDelta);
        background.paint(g);
        if (!finished) {
            g.drawImage(bonusIcon, width / 2, 135, Graphics.HCENTER | Graphics.TOP);
            if (headerTextIndex != -1) {
                font.setGlyphs(fontHighlight);
                if (screenState == 43){
                    headerTextIndex = 82;
                }
                drawText(g, getString(headerTextIndex), 180, headerY, Graphics.HCENTER | Graphics.TOP);
            }
            if (mapOffsetY != -1) {
                font.setGlyphs(fontLarge);
                drawWrappedText(g, getString(mapOffsetY), 360, 10, 180, messageY2, Graphics.HCENTER | Graphics.TOP);
            }
            drawSoftKeys(g);
        }
    }

    public void drawActors(Graphics g) {


        buttonExit.setX(player.getX());
        buttonExit.setY(player.getY());

        // buttonExit is drawn at the player's position under the player unless the player is in
        // animation 7.
        if (player.getAnimation() != 7) {

                buttonExit.paint(g);

        }


        if (!busy) {
            player.paint(g);
        } else {
            buttonShop.setX(player.getX());
            buttonShop.setY(player.getY());
            buttonShop.paint(g);
            player.paint(g);
        }

        buttonOptions.setX(player.getX());
        buttonOptions.setY(player.getY());
        // The buttonOptions overlay only appears on difficulty 2, and its animation follows the
        // player's: 16 for 0, 1, 2 and 11, 15 for 3, 17 for 4. Other player animations draw
        // nothing.
        if (difficulty == 2) {
            switch (player.getAnimation()) {
                case 0:
                case 1:
                case 2:
                case 11:
                    if (buttonOptions.getAnimation() != 16) {
                        buttonOptions.setAnimation(16);
                    }
                    buttonOptions.paint(g);
                    buttonOptions.animate(frameDelta);
                    break;

                case 3:
                    if (buttonOptions.getAnimation() != 15) {
                        buttonOptions.setAnimation(15);
                    }
                    buttonOptions.paint(g);
                    buttonOptions.animate(frameDelta);
                    break;

                case 4:
                    if (buttonOptions.getAnimation() != 17) {
                        buttonOptions.setAnimation(17);
                    }
                    buttonOptions.paint(g);
                    buttonOptions.animate(frameDelta);
                    break;
            }
        }



        // banner and scoreLabel are centred on the player's first frame width, minus 2 pixels, and
        // sit above the head; the label is 7 pixels right of and 35 pixels above the banner.
        banner.setX(player.getX() + player.getFrameWidth(0) / 2 - 2);
        banner.setY(player.getY() - 33);

        scoreLabel.setX(player.getX() + player.getFrameWidth(0) / 2 - 2 + 7);
        scoreLabel.setY(player.getY() - 33 - 5 - 30);
        scoreLabel.paint(g);
        scoreLabel.animate(frameDelta);

        
        if (player.getAnimation() != 7 && health > 0) {

            switch (bannerState) {
                default:
                    break;
            }
        }

        banner.animate(frameDelta);

    }

    //check for collisions with others
    public boolean overlaps(int a_x,
                       int a_y,
                       int a_width,
                       int a_height,
                       int b_x,
                       int b_y,
                       int b_width,
                       int b_height) {
        // Strict comparisons mean boxes that only share an edge do not count; a box at x 0 width
        // 10 and one at x 10 do not overlap.
        if (a_x + a_width > b_x &&
            a_x < b_x + b_width &&
            a_y + a_height > b_y &&
            a_y < b_y + b_height) {
            return true;
        }
        else {
            return false;
        }
    }

    public void updatePlayer() {
        boolean finished = player.animate(frameDelta);
        buttonExit.animate(frameDelta);
        buttonShop.animate(frameDelta);
        // When the player's animation has not finished, 0 steps to 1, 1 steps to 2, and any other
        // animation falls back to 2 with the matching buttonExit animation, so the player settles
        // in state 2 between moves.
        if (!finished) {
            if (player.getAnimation() == 0) {
                player.setAnimation(1);
                if (altSpriteSet) {
                    if (buttonExit.getAnimation() != 21) {
                        buttonExit.setAnimation(21);
                    }
                } else {
                    if (buttonExit.getAnimation() != 20) {
                        buttonExit.setAnimation(20);
                    }
                }
            } else {
                if (player.getAnimation() == 1) {
                    player.setAnimation(2);
                    if (altSpriteSet) {
                        if (buttonExit.getAnimation() != 21) {
                            buttonExit.setAnimation(21);
                        }
                    } else {
                        if (buttonExit.getAnimation() != 20) {
                            buttonExit.setAnimation(20);
                        }
                    }
                } else {
                    // Animation 7 moves to screen 27 and returns at once, so the movement code
                    // below does not run in that frame.
                    if (player.getAnimation() == 7) {
                        screenState = 27;
                        setupScreen();
                        return;
                    }


                    if (player.getAnimation() == 11) {
                        screenState = 26;
                        // laneMode only ever rises, to one more than the difficulty just cleared,
                        // and is then saved.
                        if (laneMode < difficulty + 1) {
                            laneMode = difficulty + 1;
                        }


                        loadOrSaveSettings((byte) 1);

                        // Difficulty 3 or higher sends the flow to screen 33 instead of 26.
                        if (difficulty >= 3) {
                            screenState = 33;
                        }
                        setupScreen();
                        return;
                    }



                    if (player.getAnimation() != 7) {

                        player.setAnimation(2);
                        if (altSpriteSet) {
                            if (buttonExit.getAnimation() != 21) {
                                buttonExit.setAnimation(21);
                            }
                        } else {
                            if (buttonExit.getAnimation() != 20) {
                                buttonExit.setAnimation(20);
                            }
                        }
                        buttonShop.setAnimation(8);
                    }

                }

            }
        }
        // frameCount2 counts up to holdDelay and then holds there; it only advances when actorMode
        // is not 30 and the game is not paused.
        if (actorMode != 30){
            if (paused == false){
                if (frameCount2 < holdDelay){
                    frameCount2 += 1;
                }
            }
        }

        // In actorMode 30 left input is dropped while ignoreUp is set. Animations 7 and 11 end the
        // run, so steering never overrides them.
        if (isLeftHeld() && (actorMode != 30 || (actorMode == 30 && ignoreUp == false)) && player.getAnimation() != 7 && player.getAnimation() != 11) {
            if (player.getAnimation() != 3) {
                player.setAnimation(3);
                if (altSpriteSet) {
                    if (buttonExit.getAnimation() != 19) {
                        buttonExit.setAnimation(19);
                    }
                } else {
                    if (buttonExit.getAnimation() != 18) {
                        buttonExit.setAnimation(18);
                    }
                }
            }

            if (buttonShop.getAnimation() != 10) {
                buttonShop.setAnimation(10);
            }
        }
        // Same gating for right input, tied to ignoreDown.
        if (isRightHeld() && (actorMode != 30 || (actorMode == 30 && ignoreDown == false)) && player.getAnimation() != 7 && player.getAnimation() != 11) {
            if (player.getAnimation() != 4) {
                player.setAnimation(4);
                if (altSpriteSet) {
                    if (buttonExit.getAnimation() != 23) {
                        buttonExit.setAnimation(23);
                    }
                } else {
                    if (buttonExit.getAnimation() != 22) {
                        buttonExit.setAnimation(22);
                    }
                }

            }
            if (buttonShop.getAnimation() != 9) {
                buttonShop.setAnimation(9);
            }
        }
        if (player.getAnimation() == 3) {
            // Leftward motion stops once x is no longer above buttonWidth (100), so x never goes
            // below 96 after a 5 pixel step.
            if (player.getX() > buttonWidth) {
                player.setX(player.getX() - 5);
            }
        }
        if (player.getAnimation() == 4) {
            // Rightward motion stops once x reaches buttonHeight (210), giving a horizontal range
            // of roughly 100 to 214 despite the field names.
            if (player.getX() < buttonHeight) {
                player.setX(player.getX() + 5);
            }
        }


    }


    public static int randomInt(int operand) {
        int result = 0;
        // nextInt() % operand can be negative, so the sign is flipped to keep the result in 0 to
        // operand - 1; operand 10 and a draw of -23 give -3 and then 3. An operand of 0 throws
        // ArithmeticException.
        result = random.nextInt() % operand;
        if (result < 0) {
            result *= -1;
        }
        return result;
    }

    // an index of -1 checks the boxes of every frame, any other index only that frame's boxes
    public static boolean checkHits(Actor bulletActor, int bulletIndex, Actor enemyActor, int enemyIndex) {
        if (bulletActor == null) {
            return false;
        }
        // A bullet whose first frame lies wholly left of x 0 or starts right of x 360 cannot hit,
        // so the box walk is skipped.
        if (bulletActor.getX() + bulletActor.getFrameWidth(0) < 0 || bulletActor.getX() > 360) {
            return false;
        }
        int j = bulletActor.getFrameCount();
        for (int i = 0; i < j; i++) {
            int bulletLimit = 0;
            if (bulletIndex != -1) {
                // With a fixed bullet index, i jumps to the last pass so the outer loop runs once
                // and reads only that frame's boxes.
                i = j - 1;
                bulletLimit = bulletActor.getHitboxes(bulletPool, bulletIndex);
            } else {
                bulletLimit = bulletActor.getHitboxes(bulletPool, i);
            }
            for (int k = 0; k < bulletLimit; k++) {
                Hitbox bulletBox = bulletPool[k];
                // Boxes come back frame-relative; adding the actor origin moves them into screen
                // space before the test. This changes the pooled boxes in place, so the same pool
                // entries stay shifted until the next getHitboxes call refills them.
                bulletBox.x += bulletActor.originX;
                bulletBox.y += bulletActor.originY;
                int l = enemyActor.getFrameCount();
                for (int m = 0; m < l; m++) {
                    int enemyLimit = 0;
                    if (enemyIndex != -1) {
                        // Same single-pass trick for the enemy side: m jumps to the last pass when
                        // one enemy frame is named.
                        m = l - 1;
                        enemyLimit = enemyActor.getHitboxes(enemyPool, enemyIndex);
                    } else {
                        enemyLimit = enemyActor.getHitboxes(enemyPool, m);
                    }
                    for (int n = 0; n < enemyLimit; n++) {
                        Hitbox enemyBox = enemyPool[n];
                        enemyBox.x += enemyActor.originX;
                        enemyBox.y += enemyActor.originY;
                        // The first overlap found returns true, so the result tells whether any
                        // hit happened, not how many or which boxes.
                        if (enemyBox.intersects(bulletBox)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;

    }

    public Image imgButton;
    public Image imgLogo;
    public Image imgFont;
    public Image imgCursor;



    public final void drawSoftKeys(Graphics g) {
        g.setColor(0xFFFFFF);
        if (imgButton == null)
            imgButton = ResourceLoader.getImage(8192);
        if (imgLogo == null)
            imgLogo = ResourceLoader.getImage(5123);
        if (imgFont == null)
            imgFont = ResourceLoader.getImage(5122);
        if (imgCursor == null)
            imgCursor = ResourceLoader.getImage(7171);
        // An action of -1 hides that soft key. The right key image depends on the screen: 2 and
        // 14, 18, and the rest each use a different image.
        if (actionLeft != -1)
            g.drawImage(imgButton, 5, height - 20, Graphics.LEFT | Graphics.TOP);
        if (actionRight != -1) {
            if (screenState == 2 || screenState == 14) {
                g.drawImage(imgLogo, width - 5, height - 20, Graphics.RIGHT | Graphics.TOP);
            } else if (screenState == 18) {
                g.drawImage(imgCursor, width - 5, height - 20, Graphics.RIGHT | Graphics.TOP);
            } else {
                g.drawImage(imgFont, width - 5, height - 20, Graphics.RIGHT | Graphics.TOP);
            }
        }
    }

    public int cursorBlink;
    public static char[] digitBuffer = new char[5];
    public static byte keyIndex2 = 0;
    public String enteredName;
    public static String keyString = "AAAA";
    public static int cursorIndex;
    public static int blinkFrame;
    public Image arrowUpImage;
    public Image arrowDownImage;
    public Image arrowLeftImage;
    public Image arrowRightImage;

    public static int finalScore;


    public void drawNameEntry(Graphics g) {
        cursorBlink++;
        String str = "";
        enteredName = "";
        // str holds the first keyIndex2 characters, but enteredName also takes the character at
        // keyIndex2, so keyIndex2 must stay below 5 or the buffer index overflows. Zero characters
        // are skipped.
        for (int i = 0; i < keyIndex2; i++) {
            if (digitBuffer[i] != 0)
                str = str + digitBuffer[i];
        }
        for (int j = 0; j <= keyIndex2; j++) {
            if (digitBuffer[j] != 0)
                enteredName = enteredName + digitBuffer[j];
        }
        String str2 = "Your Score: " + finalScore;
        drawText(g, str2, 180, 130, Graphics.HCENTER | Graphics.TOP);

        blinkFrame++;
        font.stringWidth("WWWW");
        int fontHeight = font.stringHeight("WWWW");
        drawText(g, "Enter your Name", 180, 150, Graphics.HCENTER | Graphics.TOP);

        g.setColor(0x000000);
        g.fillRect(128, 320 - fontHeight / 2 - 2 - 20, 114, 24);
        g.setColor(0xFFFFFF);
        g.drawRect(128, 320 - fontHeight / 2 - 2 - 20, 112, 24);

        drawText(g, keyString, 180, 320 - fontHeight / 2 + 5 - 20, Graphics.HCENTER | Graphics.TOP);

        // The underline cursor shows on even frames only. Its x is the text start plus the width
        // of the characters before cursorIndex, and its width is one character.
        if (blinkFrame % 2 == 0) {
            int cursorWidth = font.stringWidth(keyString);
            g.setColor(0x00FF00);
            g.fillRect(180 - cursorWidth / 2 + font.substringWidth(keyString, 0, cursorIndex), 320 + fontHeight / 2 + 1 + 5 - 20, font.substringWidth(keyString, cursorIndex, 1), 3);
        }

        drawText(g, "Tap Arrows", 180, 445, Graphics.HCENTER | Graphics.TOP);

        if (cursorBlink >= 7) {
            cursorBlink = 0;
        }
        // The confirm soft key only appears once at least one character has been entered.
        if (enteredName.length() >= 1) {
            actionRight = 9;
        } else {
            actionRight = -1;
        }

        arrowUpImage = ResourceLoader.getImage(3080);
        g.drawImage(arrowUpImage, 75, 282, Graphics.HCENTER | Graphics.TOP);
        arrowDownImage = ResourceLoader.getImage(3081);
        g.drawImage(arrowDownImage, 294, 282, Graphics.HCENTER | Graphics.TOP);
        arrowLeftImage = ResourceLoader.getImage(3082);
        g.drawImage(arrowLeftImage, 179, 197, Graphics.HCENTER | Graphics.TOP);
        arrowRightImage = ResourceLoader.getImage(3076);
        g.drawImage(arrowRightImage, 179, 362, Graphics.HCENTER | Graphics.TOP);

        drawSoftKeys(g);
    }


    public void restartGame() {
        resetGame();
    }


    public boolean isFireHeld() {
        return isKeyDown((byte) 10);
    }


    public boolean isPauseHeld() {
        return isKeyDown((byte) 3);
    }

    public boolean isUpHeld() {
        if (!isKeyDown((byte) 18) && !isKeyDown((byte) 1))
            return false;
        return true;
    }

    public boolean isLeftHeld() {
        if (!isKeyDown((byte) 20) && !isKeyDown((byte) 2))
            return false;
        return true;
    }

    public boolean isDownHeld() {
        if (!isKeyDown((byte) 21) && !isKeyDown((byte) 8))
            return false;
        return true;
    }


    public boolean isRightHeld() {
        if (!isKeyDown((byte) 22) && !isKeyDown((byte) 5))
            return false;
        return true;
    }



    public boolean isLowerKeyHeld() {
        if (!isKeyDown((byte) 24) && !isKeyDown((byte) 6))
            return false;
        return true;
    }



    public boolean isStartHeld() {
        return isKeyDown((byte) 16);
    }

    public boolean isBackHeld() {
        return isKeyDown((byte) 1);
    }

    public boolean isAltHeld() {
        return isKeyDown((byte) 6);
    }

    public boolean isMenuHeld() {
        if (!isKeyDown((byte) 27) && !isKeyDown((byte) 8))
            return false;
        return true;
    }

    public boolean isConfirmHeld() {
        return isKeyDown((byte) 29);
    }

    public boolean isExtraHeld() {
        return isKeyDown((byte) 8);
    }



}
