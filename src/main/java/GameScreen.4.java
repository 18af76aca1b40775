import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas for a fixed 360x640 layout: paintCurrent dispatches on screenState to one
 * paint method per screen, and tick advances the state each frame. Most layout is absolute pixels
 * tuned to that size.
 */
public class GameScreen extends BaseCanvas {
  public static int currentScreen = 0;
  public static int modeAlt = 1;
  private static SpriteFont font;
  private static Frame[] fontLarge;
  private static Frame[] altSpriteFrames;
  private static Frame[] fontHighlight;
  public static boolean soundEnabled;
  public static int difficulty = 0;
  public static int rotation = 0;
  public static int combo = 0;
  public static int bonus = 0;
  public static int kills = 0;
  public static int ammo = 0;
  public Image imgEnemy;
  public Image imgBullet;
  public Image bgimg;
  public Image imgBackground;
  public Image bonusIcon;
  public int health = initialHealth;
  public Actor menuSprite;
  public int lowValueCount;
  public int midValueCount;
  public int highValueCount;
  public static int width = 360;
  public static int height = 640;
  public static int currentSound = -1;
  public static int screenState = 0;
  public static int cameraX;
  public static int headerTextIndex;
  public static int headerY;
  public static int mapOffsetY;
  public static int messageY2;
  public static int keyBase;
  public static int lastY;
  public static int listTop;
  public static int listRowHeight;
  public static int keyIndex;
  public static int centerX = 0;
  public static int arrowY = 0;
  public Image bannerImage;
  public int bannerX;
  public int bannerY;
  public int bannerFrame;
  public int frameDelta;
  public Image imgTimer;
  public int sideX;
  public int sideY;
  public Actor background;
  public Actor resultAnim;
  public Image image;
  public int imageX;
  public int imageY;
  public Image imageA;
  public Image LOSETEXT;
  public Image doneBackground;
  public Image BGWIN;
  public Image SCOREHOLDER;
  public Image lowValueIcon;
  public Image TEMP;
  public Image BGLOSE;
  public int bombX;
  public int bombY;
  public int bombW;
  public int bombH;
  public boolean resultFinished;
  public int doneX;
  public int doneY;
  public static boolean isPlaying = false;
  public boolean finished;
  public Image frameImage;
  public int iconX;
  public int iconY;
  public int id;
  public String[] playerNames;
  public int[] playerScores;
  public StageScriptA anonListener;
  public StageScriptB anonTimer;

  public void paintCombat(Graphics g) {
    centerX = width / 2;
    arrowY = 620;
    paintBackground(g);
    finished = background.update(frameDelta);
    background.paint(g);
    if (!finished) {
      g.drawImage(bonusIcon, width / 2, 135, Graphics.TOP | Graphics.HCENTER);
      g.drawImage(frameImage, iconX, iconY, Graphics.LEFT
          | Graphics.TOP);
      if (headerTextIndex != -1) {
        font.setGlyphs(fontHighlight);
        drawText(g, getString(headerTextIndex), 180, headerY, Graphics.TOP
            | Graphics.HCENTER);
      }
      if (mapOffsetY != -1) {
        font.setGlyphs(fontLarge);
        drawWrappedText(g, getString(mapOffsetY), 300, 15, 180, messageY2,
            Graphics.TOP | Graphics.HCENTER);
      }
      drawSoftKeys(g);
    }
  }

  public void paintEmpty(Graphics g) {

  }

  /**
   * Runs once per frame: it reads the frame time and the keys, then advances the screen state
   * unless the unsupported-width notice is up.
   */
  public void tick() {
    frameDelta = getFrameDelta();
    updateKeyStates();
    if (isPlaying) {
      return;
    }
    updateScreen();
    // In state 5, pause adds 2, fire adds 3 and start takes away 4 from id. A negative result or
    // exactly 3 sets id to 5000.
    if (screenState == 5) {
      if (isPauseHeld()) {
        id += 2;
      }
      if (isFireHeld()) {
        id += 3;
      }
      if (isStartHeld()) {
        id -= 4;
      }
      if (id < 0 || id == 3) {
        id = 5000;
      }
    }
    // restartGame runs on every tick outside state 18, not only once.
    if (screenState != 18) {
      restartGame();
    }
    // Holding pause sets id to 5000 after the state 5 adjustments, in any state.
    if (isPauseHeld()) {
      id = 5000;
    }
  }

  /**
   * Loads the background image the first time it is needed, then clears to black and draws it at
   * the origin. Most screens call this before drawing anything else.
   */
  public final void paintBackground(Graphics g) {
    if (bgimg == null) {
      bgimg = ResourceLoader.getImage(16384);
    }

    ResourceLoader.as();

    g.setColor(0);
    g.fillRect(0, 0, width, height);
    g.drawImage(bgimg, 0, 0, Graphics.TOP | Graphics.LEFT);
  }

  /**
   * Splash step 0: shows the enemy image for 51 frames, counted in cameraX. When that ends it
   * frees the image, loads the next one, the background and the scores, and moves on to state 1.
   */
  public void paintIntro(Graphics g) {
    g.setColor(-1);
    g.fillRect(0, 0, width, height);

    // The image goes at 160 + its own height, so a taller image sits lower on screen.
    g.drawImage(imgEnemy, 180, 160 + imgEnemy.getHeight(), Graphics.TOP
        | Graphics.HCENTER);
    if (cameraX > 50) {
      imgEnemy = null;
      cameraX = 0;
      screenState = 1;
      imgBullet = ResourceLoader.getImage(1030);
      anonListener.onSplashDone();
      bgimg = ResourceLoader.getImage(16384);
      loadScores();

      setupScreen();
    } else {
      cameraX++;
    }
  }

  /**
   * Splash step 1: shows imgBullet for 51 frames, then frees it and goes to state 2. It reuses the
   * cameraX counter that paintIntro reset to 0.
   */
  public void paintSplash(Graphics g) {
    paintBackground(g);
    // Fills over the background just drawn, so only the white fill and the image show.
    g.setColor(-1);
    g.fillRect(0, 0, width, height);
    g.drawImage(imgBullet, 180, 320, Graphics.HCENTER
        | Graphics.VCENTER);
    if (cameraX > 50) {
      imgBullet = null;
      cameraX = 0;
      screenState = 2;
      setupScreen();

    } else {
      cameraX++;
    }
  }

  public void paintLabels(Graphics g) {
    paintBackground(g);

    g.setColor(0xffffff);
    drawSoftKeys(g);

    g.drawImage(bonusIcon, width / 2, 28, Graphics.TOP | Graphics.HCENTER);
    if (headerTextIndex != -1) {
      font.setGlyphs(altSpriteFrames);
      drawText(g, getString(headerTextIndex), 180, headerY, Graphics.TOP
          | Graphics.HCENTER);
    }
    if (mapOffsetY != -1) {
      font.setGlyphs(fontLarge);
      drawWrappedText(g, getString(mapOffsetY), 260, 15, 180, messageY2,
          Graphics.TOP | Graphics.HCENTER);
    }
    drawSoftKeys(g);
  }

  public void paintMessage(Graphics g) {
    paintBackground(g);
    g.setColor(0xffffff);
    font.setGlyphs(altSpriteFrames);
    if (headerTextIndex != -1) {
      if (screenState != 2 && screenState != 24 && screenState != 14) {

      }
      drawText(g, getString(headerTextIndex).toUpperCase(), width / 2, headerY,
          Graphics.TOP | Graphics.HCENTER);
    }
    if (mapOffsetY != -1) {
      drawWrappedText(g, getString(mapOffsetY).toUpperCase(), 260, 15, width / 2,
          messageY2, Graphics.TOP | Graphics.HCENTER);
    }

    drawSoftKeys(g);
  }

  public void paintWinScreen(Graphics g) {
    centerX = width / 2;
    arrowY = 275;
    paintBackground(g);

    paintScoreSummary(g);
    drawSoftKeys(g);
  }

  public void paintLoseScreen(Graphics g) {
    centerX = width / 2;
    arrowY = 275;
    paintBackground(g);
    g.setColor(0xffffff);
    font.setGlyphs(altSpriteFrames);
    if (health <= 0) {
      drawText(g, "Sorry! You Lose. ".toUpperCase(), width / 2, height / 2 - 25
          + 70, Graphics.TOP | Graphics.HCENTER);
    } else {
      drawText(g, "You Lose ".toUpperCase(), width / 2, height / 3,
          Graphics.TOP | Graphics.HCENTER);

      drawText(g, "You failed to  ".toUpperCase(), width / 2,
          height / 2 - 45 + 2 + 70, Graphics.TOP | Graphics.HCENTER);
      drawText(g, "destroy enough ".toUpperCase(), width / 2,
          height / 2 - 25 + 2 + 70, Graphics.TOP | Graphics.HCENTER);
      drawText(g, "enemies!".toUpperCase(), width / 2, height / 2 - 5
          + 2 + 70, Graphics.TOP | Graphics.HCENTER);
    }

    paintScoreSummary(g);
    drawSoftKeys(g);
  }

  /**
   * Recomputes the run score into the slot for the current difficulty on every paint, then draws
   * the win, lose or done panel. Each low, mid and high item is worth 100, 200 and 2000; for
   * example 3, 2 and 1 give 300 + 400 + 2000 = 2700. Difficulty 3 and any other value write no
   * score slot, so those totals keep their last value.
   */
  public void paintScoreSummary(Graphics g) {
    // The score of the finished run goes to the slot of the current difficulty
    switch (difficulty) {
      case 0:
        combo = lowValueCount * 100;
        combo += midValueCount * 200;
        combo += highValueCount * 2000;
        break;
      case 1:
        bonus = lowValueCount * 100;
        bonus += midValueCount * 200;
        bonus += highValueCount * 2000;
        break;
      case 2:
        kills = lowValueCount * 100;
        kills += midValueCount * 200;
        kills += highValueCount * 2000;
        break;
      case 3:
        ammo = 0;
        break;
    }
    // ammo is cleared for every difficulty, not only case 3, on each call.
    ammo = 0;
    paintBackground(g);

    // Shifts the origin by (55, 100); the matching translate at the end must stay in step or every
    // later draw this frame is offset.
    g.translate(120 - 65, 100);

    // State 26 draws the win panel, 27 the lose panel, and every other state the done panel with
    // its animation. Each branch adds its own 15-pixel shift and undoes it before leaving.
    if (screenState == 26) {
      g.translate(0, 15);
      g.drawImage(BGWIN, bombW, bombH, Graphics.TOP | Graphics.LEFT);
      g.drawImage(lowValueIcon, bombX, bombY, Graphics.TOP
          | Graphics.LEFT);
      g.drawImage(SCOREHOLDER, bombX, bombY + 60, Graphics.TOP
          | Graphics.LEFT);
      g.drawImage(TEMP, bombX, bombY + 120, Graphics.TOP
          | Graphics.LEFT);
      font.setGlyphs(altSpriteFrames);
      drawText(g, "  X " + lowValueCount + " = " + 100
          * lowValueCount, bombX + 40, bombY + 10, Graphics.TOP | Graphics.LEFT);
      drawText(g, "  X " + midValueCount + " = " + 200
          * midValueCount, bombX + 40, bombY + 70, Graphics.TOP | Graphics.LEFT);
      drawText(g, "  X " + highValueCount + " = " + 2000
          * highValueCount, bombX + 40, bombY + 130, Graphics.TOP | Graphics.LEFT);
      // Only difficulties 0 to 2 print a total; other values show the item lines without one.
      switch (difficulty) {
        case 0:
          drawText(g, " Total Score: " + combo, bombX, bombY + 180, Graphics.TOP
              | Graphics.LEFT);
          break;

        case 1:
          drawText(g, " Total Score: " + bonus, bombX, bombY + 180, Graphics.TOP
              | Graphics.LEFT);
          break;
        case 2:
          drawText(g, " Total Score: " + kills, bombX, bombY + 180, Graphics.TOP
              | Graphics.LEFT);
          break;
      }

      g.translate(0, -15);
    } else {
      if (screenState == 27) {
        g.translate(0, 15);
        g.drawImage(BGLOSE, bombW, bombH, Graphics.TOP | Graphics.LEFT);
        g.drawImage(LOSETEXT, 23, 90, Graphics.TOP | Graphics.LEFT);
        if (health <= 0) {
          font.setGlyphs(altSpriteFrames);

          drawText(g, "Sorry! you failed to stop".toUpperCase(), width / 2 + 30, 250, Graphics.TOP
              | Graphics.RIGHT);
          drawText(g, " them.".toUpperCase(), width / 2 - 110, 270, Graphics.TOP
              | Graphics.HCENTER);

        } else {
          font.setGlyphs(altSpriteFrames);
          drawText(g, "Sorry! you failed to stop".toUpperCase(), width / 2 + 30, 250, Graphics.TOP
              | Graphics.RIGHT);
          drawText(g, " them.".toUpperCase(), width / 2 - 110, 270, Graphics.TOP
              | Graphics.RIGHT);
        }
        g.translate(0, -15);
      } else {
        g.translate(0, 15);
        g.drawImage(doneBackground, doneX, doneY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(image, imageX, imageY, Graphics.TOP | Graphics.LEFT);
        // Drives the result animation; resultAnim must be loaded first, as loadResultScreen does,
        // or this call fails.
        resultFinished = resultAnim.update(frameDelta);
        resultAnim.paint(g);
        font.setGlyphs(altSpriteFrames);
        drawText(g, "You have done it!".toUpperCase(), width / 2 - 65, 255, Graphics.TOP
            | Graphics.HCENTER);
        g.translate(0, -15);
      }
    }
    g.translate(-55, -100);
  }

  /**
   * Stage intro cut scene, driven by bannerFrame, which goes up by one per paint. Frames 0 to 10
   * call onOpeningFrame on every paint, and frames 12 to 25 fire single cues. At frame 26 it moves
   * to state 18 and frees menuSprite.
   */
  public void paintStage(Graphics g) {
    g.setColor(0);
    g.fillRect(0, 0, width, height);
    g.translate(60, 150);
    menuSprite.paint(g);
    menuSprite.update(frameDelta);
    g.translate(-60, -150);
    if (bannerFrame <= 10) {
      anonListener.onOpeningFrame();
    }
    if (bannerFrame == 12) {
      anonListener.onFirstCue();
    }
    if (bannerFrame == 14) {
      anonListener.onSecondCue();
    }
    if (bannerFrame == 16) {
      anonListener.onThirdCue();
    }
    if (bannerFrame == 18) {
      anonListener.onFourthCue();
    }
    if (bannerFrame == 20) {
      anonListener.onFifthCue();
      anonListener.onSixthCue();
    }
    if (bannerFrame == 24) {
      anonListener.onSeventhCue();
    }
    if (bannerFrame == 25) {
      anonListener.onFinalCue();
    }
    if (bannerFrame >= 26) {
      screenState = 18;
      setupScreen();

      // These resets run after setupScreen, so the next stage intro starts again from frame 0.
      bannerFrame = 0;
      // menuSprite is set to null here, so it must be created again before state 16 paints.
      menuSprite = null;
    }
    bannerFrame++;
  }

  /**
   * Entry point for painting: it picks the music for the current state, then calls the paint
   * method for that state. A device wider than 360 pixels gets only the notice and no game screen.
   */
  public void paintCurrent(Graphics g) {
    ammo = 0;
    if (getWidth() > 360) {
      // Wider screens (landscape) are not supported: stop and show a notice
      font.setGlyphs(fontLarge);
      // isPlaying set here makes tick return early, so the game does not advance while the notice
      // shows.
      isPlaying = true;
      currentSound = -1;
      stopSound();
      // A running state 18 is moved to state 15 so that narrowing the screen again does not drop
      // back into play.
      if (screenState == 18) {
        screenState = 15;
        setupScreen();
      }

      g.setColor(0);
      g.fillRect(0, 0, 640, 360);

      // The clip is left at 500x500 and is not restored before returning; the translates are
      // undone only in part, leaving the origin 80 pixels to the right.
      g.setClip(0, 0, 500, 500);
      g.translate(80, 0);
      g.setColor(0);
      g.fillRect(0, 0, 500, 500);

      g.translate(150, 60);

      font.setGlyphs(altSpriteFrames);

      drawText(g, "The game does not support this mode.", -45, 105, Graphics.TOP | Graphics.LEFT);
      g.translate(-150, -60);
      return;
    }
    // Every state listed here plays the currentScreen track and state 18 plays the modeAlt track;
    // any other state leaves the sound alone. A new state must be added here to have music.
    if (screenState == 7 || screenState == 22 || screenState == 11
        || screenState == 2 || screenState == 5 || screenState == 4
        || screenState == 12 || screenState == 13 || screenState == 8
        || screenState == 21 || screenState == 38 || screenState == 33
        || screenState == 27 || screenState == 26 || screenState == 10
        || screenState == 6 || screenState == 39 || screenState == 42
        || screenState == 41 || screenState == 40 || screenState == 45
        || screenState == 44 || screenState == 46 || screenState == 43
        || screenState == 47 || screenState == 48
        || screenState == 49 || screenState == 50
        ) {

      playSound(currentScreen);

    } else if (screenState == 18) {

      playSound(modeAlt);

    }
    // Cleared on every normal paint, so tick resumes once the screen is 360 pixels wide or
    // narrower again.
    isPlaying = false;
    switch (screenState) {
      case 0:
        paintIntro(g);

        break;
      case 1:
        paintSplash(g);

        break;
      case 2:
      case 24:
        paintMessage(g);

        break;
      case 4:

        paintPressOk(g);

        break;
      case 42:
        paintEmpty(g);

        break;
      case 5:

        paintHighlightList(g);

        break;
      case 6:

        paintScrollList(g);

        break;
      case 7:

        paintCombat(g);

        break;
      case 39:
      case 43:

        drawPlayfieldAlt(g);

        break;
      case 8:

        paintStatusPanel(g);

        break;
      case 10:

        paintOptionsList(g);

        break;
      case 11:

        paintHighScores(g);

        break;
      case 12:
      case 13:
      case 14:
      case 22:
      case 23:

        paintDialog(g);

        break;
      case 15:
        paintScoreList(g);

        break;
      case 16:
        paintStage(g);

        break;
      case 18:
        anonTimer.paint(g);
        g.drawImage(bannerImage, bannerX, bannerY, Graphics.TOP
            | Graphics.LEFT);

        break;
      case 19:
        g.setColor(-1);
        g.fillRect(0, 0, 500, 500);
        paintBackground(g);
        drawNameEntry(g);
        break;
      case 27:

        paintLoseScreen(g);

        break;
      case 26:
        paintWinScreen(g);

        break;
      case 33:
        paintFailScreen(g);

        break;
      case 21:
        paintDataFail(g);

        break;
      case 40:
        drawPlayfield(g);

        break;
      case 41:
        paintLabels(g);

        break;
      case 46:
      case 44:
      case 45:
      case 47:
      case 48:
      case 49:
      case 50:
        drawPlayfield(g);

        break;
    }
  }

  /**
   * Shared by states 12, 13, 14, 22 and 23; nothing but the background animation shows until that
   * animation finishes. States 14 and 22 use single-line text at the raw Y values, while the
   * others shift the header down by 70 and the message by 130.
   */
  public void paintDialog(Graphics g) {
    paintBackground(g);

    finished = background.update(frameDelta);
    background.paint(g);
    if (!finished) {

      g.drawImage(bonusIcon, width / 2, 136, Graphics.TOP | Graphics.HCENTER);
      if (screenState == 14 || screenState == 22) {
        // The two translates cancel each other out, so the drawing below is not shifted.
        g.translate(0, -30);
        g.translate(0, 30);
        if (headerTextIndex != -1) {
          font.setGlyphs(fontHighlight);
          drawText(g, getString(headerTextIndex), 180, headerY, Graphics.TOP
              | Graphics.HCENTER);
        }
        if (mapOffsetY != -1) {
          font.setGlyphs(altSpriteFrames);
          drawText(g, getString(mapOffsetY), 180, messageY2, Graphics.TOP
              | Graphics.HCENTER);
        }
      } else {
        if (headerTextIndex != -1) {
          font.setGlyphs(fontHighlight);
          drawText(g, getString(headerTextIndex), 180, headerY + 70, Graphics.TOP
              | Graphics.HCENTER);
        }
        if (mapOffsetY != -1) {
          font.setGlyphs(fontLarge);
          drawWrappedText(g, getString(mapOffsetY), 360, 15, 180, messageY2 + 130,
              Graphics.TOP | Graphics.HCENTER);
        }
      }

      drawSoftKeys(g);
    }
  }

  /**
   * Loads the frames and tile set every time it is called, but builds the background actor only
   * once; later calls leave the existing actor as it is.
   */
  public void loadIntroScreen() {

    Frame[] frames = ResourceLoader.loadFrames(12290);
    TileSet set = ResourceLoader.loadTileSet(12288);
    set.setFrames(frames);
    if (background == null) {
      background = new Actor();
      background.setTileSet(set);
      background.setSequence(0);
      background.setFrameDuration(80);
    }
  }

  /**
   * The image is reloaded on every call, while resultAnim is built only if it is null. Call
   * unloadResultScreen first to rebuild the animation.
   */
  public void loadResultScreen() {

    image = ResourceLoader.getImage(3074);
    Frame[] frames = ResourceLoader.loadFrames(5121);
    TileSet set = ResourceLoader.loadTileSet(5120);
    set.setFrames(frames);
    if (resultAnim == null) {
      resultAnim = new Actor();
      resultAnim.setTileSet(set);
      resultAnim.setSequence(0);
    }
  }

  public void unloadResultScreen() {
    resultAnim = null;
    image = null;
  }

  /**
   * Menu list: row i shows string keyBase + i for i = 0 to lastY - keyBase, and the keyIndex row
   * gets the highlight icon and font. For example, keyBase 20 and lastY 24 give five rows.
   */
  public void paintHighlightList(Graphics g) {

    paintBackground(g);
    font.setGlyphs(altSpriteFrames);

    if (bonusIcon == null) {
      bonusIcon = ResourceLoader.getImage(7170);
    }
    paintBackground(g);
    // Net shift is 13 - 30 = -17 while the rows are drawn; the two translates after the loop put
    // the origin back.
    g.translate(0, 13);
    g.drawImage(imageA, 0, 45, Graphics.TOP | Graphics.LEFT);
    g.translate(0, -30);

    for (int i = 0; i <= lastY - keyBase; i++) {
      if (i == keyIndex) {
        g.drawImage(bonusIcon, width / 2, listTop + (i * listRowHeight) - 15
            + 70, Graphics.TOP | Graphics.HCENTER);
        font.setGlyphs(fontHighlight);
        drawText(g, getString(i + keyBase), width / 2, listTop + (i * listRowHeight)
            + 65 + 1, Graphics.TOP | Graphics.HCENTER);
      } else {

        font.setGlyphs(altSpriteFrames);
        drawText(g, getString(i + keyBase), width / 2, listTop + (i * listRowHeight)
            + 65 + 1, Graphics.TOP | Graphics.HCENTER);
      }
    }
    g.translate(0, 30);
    g.translate(0, -13);

    drawSoftKeys(g);
  }

  /**
   * Unlike the other lists, this one draws the side images on every row pass, and the origin shift
   * is a flat 13 with no extra -30.
   */
  public void paintScrollList(Graphics g) {
    paintBackground(g);
    g.translate(0, 13);
    if (bonusIcon == null) {
      bonusIcon = ResourceLoader.getImage(7170);
    }
    g.drawImage(imageA, 0, 45, Graphics.TOP | Graphics.LEFT);

    font.setGlyphs(fontHighlight);

    for (int i = 0; i <= lastY - keyBase; i++) {

      if (rotation == 0) {
        g.drawImage(imgTimer,
            sideX, sideY, Graphics.TOP
            | Graphics.LEFT);
        g.drawImage(imgTimer,
            sideX, sideY + listRowHeight, Graphics.TOP
            | Graphics.LEFT);
      }
      if (rotation == 1) {

        g.drawImage(imgTimer,
            sideX, sideY + listRowHeight, Graphics.TOP
            | Graphics.LEFT);
      }
      if (i == keyIndex) {
        g.drawImage(bonusIcon, width / 2, listTop + (i * listRowHeight) - 15
            + 40, Graphics.TOP | Graphics.HCENTER);
        font.setGlyphs(fontHighlight);
      } else {

        font.setGlyphs(altSpriteFrames);
      }
      drawText(g, getString(i + keyBase), width / 2, listTop + (i * listRowHeight)
          + 36, Graphics.TOP | Graphics.HCENTER);
    }

    g.translate(0, -13);
    drawSoftKeys(g);

  }

  public void paintPressOk(Graphics g) {
    font.setGlyphs(fontLarge);
    g.setColor(0);
    g.fillRect(0, 0, width, height);
    if (imgBackground == null) {
      imgBackground = ResourceLoader.getImage(8193);
    }
    g.drawImage(imgBackground, 0, 0, Graphics.TOP | Graphics.LEFT);
    drawText(g, "PRESS OK", width / 2, 620, Graphics.TOP | Graphics.HCENTER);
  }

  /**
   * Like the options list, but the row where i equals lastY - 34 adds the on or off text for
   * soundEnabled (string 38 or 39).
   */
  public void paintScoreList(Graphics g) {
    paintBackground(g);
    g.translate(0, 13);
    g.drawImage(imageA, 0, 45, Graphics.TOP | Graphics.LEFT);
    font.setGlyphs(altSpriteFrames);
    g.translate(0, -30);

    for (int i = 0; i <= lastY - keyBase; i++) {
      if (i == keyIndex) {
        g.setColor(-1);
        g.drawImage(bonusIcon, width / 2, listTop + (i * listRowHeight) - 15
            + 70, Graphics.TOP | Graphics.HCENTER);
        font.setGlyphs(fontHighlight);
      } else {

        font.setGlyphs(altSpriteFrames);
      }
      if (i == lastY - 34) {
        // This row also shows the sound setting
        drawText(g, getString(i + keyBase) + ": "
            + getString(soundEnabled ? 38 : 39), 180, listTop + (i * listRowHeight)
            + 65 + 1, Graphics.TOP | Graphics.HCENTER);
      } else {
        drawText(g, getString(i + keyBase), 180, listTop + (i * listRowHeight)
            + 65 + 1, Graphics.TOP | Graphics.HCENTER);
      }
    }

    g.translate(0, 30);

    g.translate(0, -13);

    drawSoftKeys(g);
  }

  /**
   * Like paintScoreList, but the row that shows sound is picked by keyBase - 36.
   */
  public void paintOptionsList(Graphics g) {
    font.setGlyphs(altSpriteFrames);
    paintBackground(g);
    g.translate(0, 13);
    g.drawImage(imageA, 0, 45, Graphics.TOP | Graphics.LEFT);
    g.translate(0, -30);

    for (int i = 0; i <= lastY - keyBase; i++) {
      if (i == keyIndex) {
        g.setColor(-1);
        g.drawImage(bonusIcon, width / 2, listTop + (i * listRowHeight) - 15
            + 70, Graphics.TOP | Graphics.HCENTER);
        font.setGlyphs(fontHighlight);
      } else {

        font.setGlyphs(altSpriteFrames);
      }
      if (i == keyBase - 36) {
        drawText(g, getString(i + keyBase) + ": "
            + getString(soundEnabled ? 38 : 39), 180, listTop + (i * listRowHeight)
            + 65 + 1, Graphics.TOP | Graphics.HCENTER);
      } else {
        drawText(g, getString(i + keyBase), 180, listTop + (i * listRowHeight)
            + 65 + 1, Graphics.TOP | Graphics.HCENTER);
      }
    }

    g.translate(0, 30);

    g.translate(0, -13);

    drawSoftKeys(g);
  }

  /**
   * Shows five rows of playerNames and playerScores, so both arrays must hold at least 5 entries.
   * Row y is 90 + 44 + 105 + 22*row + 5, so rows start at 244 and go down in steps of 22 from
   * headerY-independent positions.
   */
  public void paintHighScores(Graphics g) {
    paintBackground(g);

    finished = background.update(frameDelta);
    background.paint(g);
    if (!finished) {

      g.drawImage(bonusIcon, width / 2, 135, Graphics.TOP | Graphics.HCENTER);
      font.setGlyphs(fontLarge);

      if (headerTextIndex != -1) {
        font.setGlyphs(fontHighlight);
      }
      // This draws the header even when headerTextIndex is -1; only the font choice above is
      // guarded.
      drawText(g, getString(headerTextIndex), 180, headerY + 70, Graphics.TOP
          | Graphics.HCENTER);

      int leftX = 80;
      int topY = 90;
      int rowHeight = 22;

      g.setColor(0, 0, 255);
      String title = "Name                 Score";
      font.setGlyphs(altSpriteFrames);
      drawText(g, title, leftX, headerY + 125, Graphics.TOP
          | Graphics.LEFT);

      for (byte row = 0; row < 5; row++) {
        drawText(g, playerNames[row], leftX, topY + rowHeight * 2 + 105 + rowHeight
            * row + 5, Graphics.TOP | Graphics.LEFT);
        drawText(g, playerScores[row] + "", leftX + 160, topY + rowHeight * 2 + 105
            + rowHeight
            * row + 5, Graphics.TOP | Graphics.LEFT);
      }

      drawSoftKeys(g);
    }
  }

  public void paintStatusPanel(Graphics g) {
    centerX = width / 2;
    arrowY = 630;
    paintBackground(g);

    finished = background.update(frameDelta);
    background.paint(g);
    if (!finished) {

      g.drawImage(bonusIcon, width / 2, 135, Graphics.TOP | Graphics.HCENTER);

      g.drawImage(frameImage, iconX, iconY, Graphics.LEFT
          | Graphics.TOP);

      if (headerTextIndex != -1) {
        font.setGlyphs(fontHighlight);
        drawText(g, getString(headerTextIndex), 180, headerY, Graphics.TOP
            | Graphics.HCENTER);
      }
      if (mapOffsetY != -1) {
        font.setGlyphs(fontLarge);
        drawWrappedText(g, getString(mapOffsetY), 300, 15, 180, messageY2,
            Graphics.TOP | Graphics.HCENTER);
      }
      drawSoftKeys(g);
    }
  }

  /**
   * This path does not call paintBackground itself; paintScoreSummary draws the background after
   * setting the score.
   */
  public void paintFailScreen(Graphics g) {
    centerX = width / 2;
    arrowY = 281;

    g.setColor(0xffffff);
    font.setGlyphs(altSpriteFrames);

    paintScoreSummary(g);

    drawSoftKeys(g);
  }

  public void paintDataFail(Graphics g) {
    centerX = width / 2;
    arrowY = 281;
    paintBackground(g);

    g.setColor(0xffffff);
    font.setGlyphs(altSpriteFrames);

    drawText(g, "You failed to collect ".toUpperCase(), width / 2, height / 2 - 20
        + 45, Graphics.TOP | Graphics.HCENTER);
    drawText(g, "enough data fragments!".toUpperCase(), width / 2, height / 2
        + 45, Graphics.TOP | Graphics.HCENTER);

    paintScoreSummary(g);
    drawSoftKeys(g);
  }
}
