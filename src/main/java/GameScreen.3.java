import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that owns the screen state machine: currentScreen picks the layout that setupScreen fills
 * in, and most layout and sound state is static, so every instance shares it.
 */
public class GameScreen extends BaseCanvas {

    /** Plays the music tracks. */
    private static SoftKeyBar resourceLoader;
    /** Id of the main music track. */
    public static int music = 0;
    /** Id of the second music track. */
    public static int music_2 = 1;
    /** Bitmap font used to draw text. */
    private static BitmapFont font;
    private BitmapFont font2;
    private static Frame[] imgFonts2;
    private static Frame[] imgFonts;
    private static Frame[] frmLargeFont;
    public static boolean isSound;
    /** Size of the high score name. */
    public static int highScoreSize;
    public static int levelIndex = 0;
    public static int[] point2;
    public static int combo = 0;
    public static int bonus = 0;
    public static int rootPost = 0;
    public static int exLevel = 0;
    public Image imgEnemy;
    public static Image logo;
    public static Image skins;
    public static Image imgTimer;
    public boolean temp = false;
    public Actor actorEnemy;
    public Actor auto;
    public Vector loader;
    public int point;
    public static Random randomTemp;
    public static int width = 360;
    public static int height = 640;
    public static int currentSound = -1;
    public static int currentScreen = 0;
    public static int leftSoftKey;
    public static int rightSoftKey;
    public static int titleId;
    public static int titleY;
    public static int textId;
    public static int textY;
    public static int textOffset;
    public static int menuStart;
    public static int menuEnd;
    public static int menuX;
    public static int menuY;
    public static int menuSelection;
    public static Image imgArrowUp;
    public static Image imgArrowDown;
    public static int arrowX = 0;
    public static int arrowY = 0;
    public static int scrollLine = 0;
    public static int textAnchor = 20;
    public static int textX = 10;
    public static int lineHeight = 14;
    public static int textMode = 0;
    public boolean temp19;
    public byte voices2;
    public Image image_A;
    public int dialogX;
    public int dialogY;
    public int dialogSelection;
    public Image imgMenuPanel;
    public Actor menuActor;
    public int resultW;
    public int resultH;
    public Image imgMenuBg;
    public Image imgLeaderboardPanel;
    public Image imgTestPanel;
    public Image imgLeaderboardBg;
    public Image imgIconA;
    public Image imgIconB;
    public Image imgIconC;
    public Image imgLeaderboardTitle;
    public int listX;
    public int listY;
    public int headerX;
    public int headerY;
    public int resultX;
    public int resultY;
    public Image imgScreenArt;
    public int artX;
    public int artY;
    public Image iconB;
    public Image iconA;
    public Image iconC;
    public Image iconD;
    public int iconX;
    public int iconY;
    private static Hitbox[] As;
    private static Hitbox[] Bs;
    /** Characters entered for the player name. */
    public static char[] voices = new char[5];
    /** Index of the name character being entered. */
    public static byte voices2a = 0;
    public static String item = "AAAA";
    public static StringBuffer strBuffer = new StringBuffer("AAAA");
    public static int baseValue = 100;
    public StageScriptA stageScript;

    /**
     * Event hook run before the base class handles the same code. Code 0 loads resources and
     * builds the first screen, code 1 stops music and leaves screen 18, and code 5 restarts the
     * main track on the screens that play it.
     */
    public void handleEvent(int code) {
        if (code == 0) {
            // The sound player must exist before any playSound or stopSound call, since both use
            // it without a null check.
            resourceLoader = new SoftKeyBarImpl(this, 3);
            resourceLoader.addTrack(music, 23556, -1, 0);
            resourceLoader.addTrack(music_2, 23555, -1, 0);
            resourceLoader.setEnabled(true);
            setFrameRate(60);
            setTimeout(600);
            imgEnemy = ResourceLoader.getImage(1028);

            // The frame arrays are loaded before the static font gets its frames, so drawText
            // works from the first screen on.
            this.font2 = new BitmapFont();
            imgFonts2 = ResourceLoader.loadFrames(1026);
            imgFonts = ResourceLoader.loadFrames(7168);
            frmLargeFont = ResourceLoader.loadFrames(12289);

            font = new BitmapFont();
            font.setFrames(imgFonts2);
            this.loader = new Vector(0, 0);
            loadBackground(1032);
            stageScript.init();

            As = Hitbox.createArray(null, 25);

            Bs = Hitbox.createArray(null, 5);

            // width and height are set before setupScreen because some layouts derive positions
            // from height, for example textY = 640 / 2 - 20 = 300.
            width = 360;
            height = 640;
            setupScreen();
            // setupScreen runs before setGameState, so the layout values already hold this
            // screen's settings when the state changes.
            setGameState((byte) 0);
            GameScreen.randomTemp = new Random();

            // The fill loop below writes four entries per pass, so highScoreSize must be a
            // multiple of 4. With 4, one pass fills point2 with 40, 41, 42, 43.
            highScoreSize = 4;
            point2 = new int[highScoreSize];
            int ii = 0;
            while (ii < highScoreSize) {
                point2[ii++] = 40;
                point2[ii++] = 41;
                point2[ii++] = 42;
                point2[ii++] = 43;
            }

        } else if (code == 1) {
            // Music always stops on this event. Only screen 18 also moves on, to 27 when temp is
            // set and to 15 otherwise.
            stopSound();
            if (currentScreen == 18) {
                if (temp) {
                    currentScreen = 27;
                    setupScreen();
                } else {
                    currentScreen = 15;
                    setupScreen();
                }

            }

        } else if (code == 2) {

        } else if (code == 5) {

            // This list must match the main-music list at the end of setupScreen, or a screen
            // plays music after one event path but not the other.
            if ((currentScreen == 7) || (currentScreen == 22) || (currentScreen == 11) || (currentScreen == 2) || (currentScreen == 5) || (currentScreen == 4) || (currentScreen == 12) || (currentScreen == 13) || (currentScreen == 8) || (currentScreen == 21) || (currentScreen == 38) || (currentScreen == 33) || (currentScreen == 27) || (currentScreen == 26) || (currentScreen == 10) || (currentScreen == 6) || (currentScreen == 39) || (currentScreen == 42) || (currentScreen == 41) || (currentScreen == 40) || (currentScreen == 45) || (currentScreen == 44) || (currentScreen == 46) || (currentScreen == 43) || (currentScreen == 47) || (currentScreen == 48) || (currentScreen == 49) || (currentScreen == 50)) {
                playSound(music);
            }
        }
        // The base handler runs last for every code, after this class has changed its own state.
        super.handleEvent(code);
    }

    /**
     * Does nothing on screen 15, or when sound is off. It also skips a track that is already
     * playing, so calling it again on each screen change does not restart the music.
     */
    public static void playSound(int id) {
        if (currentScreen == 15) {
            return;
        }
        if (isSound && (currentSound != id)) {
            // The old track stops first, and stopSound resets currentSound to -1. currentSound is
            // only set to the new id after play is called.
            stopSound();
            resourceLoader.setEnabled(true);
            resourceLoader.play(0, id);
            currentSound = id;
        }
    }

    /**
     * Always resets currentSound to -1, so the next playSound call plays any id, even the one that
     * just stopped.
     */
    public static void stopSound() {
        resourceLoader.stop(0);
        currentSound = -1;
    }

    /**
     * Draws text in upper case, wrapped to maxWidth. Every visible character counts as 8 px, and a
     * joining space adds 7 px. maxWidth must be above zero, because it divides the text length.
     * Lines scroll by the static scrollLine, which this method clamps to the valid range.
     */
    public static void drawWrappedText(Graphics g, String text, int maxWidth, int numberOfDisplayedLines, int x, int y, int anchor) {
        text = text.toUpperCase();
        int wordcount = -1;
        char[] tochars = text.toCharArray();
        int textlength = text.length();

        // The size estimate plus 50 bounds the number of lines. wordLocations[n + 1] holds the end
        // index of line n, and wordLocations[0] = -1 makes line 0 start at index 0.
        int[] wordLocations = new int[(textlength * 7 / maxWidth) + 50];
        int[] wordWidths = new int[wordLocations.length - 1];
        wordLocations[0] = -1;
        int currentwidth = 0;
        int i;

        for (i = 0; i < textlength; i++) {
            // 94 is the '^' line-break mark. It and spaces add no width. Only the gap added when
            // words are joined counts a space.
            if (tochars[i] != ' ' && tochars[i] != 94) {
                currentwidth += 8;
            }
            if (i == textlength - 1 || tochars[i] == ' ' || tochars[i] == 94) {

                // The next word joins the current line only if the line width plus the word plus 8
                // fits maxWidth. Example with maxWidth 100 and "HI THERE": "HI" is 16, then 16 +
                // 40 + 8 = 64 <= 100, so the line becomes 16 + 7 + 40 = 63 wide.
                if (wordcount != -1 && (wordWidths[wordcount] + currentwidth + 8) <= maxWidth) {
                    wordWidths[wordcount] += 7;
                } else {
                    wordcount++;
                }

                wordWidths[wordcount] += currentwidth;
                // On the last character the end index moves one past it, so substring keeps the
                // last letter. In the example, line 0 becomes substring(0, 8) = "HI THERE".
                wordLocations[wordcount + 1] = (i == textlength - 1) ? i + 1 : i;
                currentwidth = 0;
                if (tochars[i] == 94) {
                    // '^' forces a line break
                    tochars[i] = ' ';
                    // After a '^' the next word starts a new line. This can leave a line with no
                    // text, which is drawn as blank.
                    wordcount++;
                }
            }
        }

        char[] tempArray = (char[]) null;
        StringBuffer line = new StringBuffer(0);
        if (scrollLine < 0) {
            scrollLine = 0;
        }
        // wordcount is the index of the last line, so the text has wordcount + 1 lines. scrollLine
        // may not pass wordcount - numberOfDisplayedLines, and it drops to 0 when everything fits.
        if (wordcount >= numberOfDisplayedLines) {
            if (scrollLine >= wordcount - numberOfDisplayedLines) {
                scrollLine = wordcount - numberOfDisplayedLines;
            }
        } else {
            scrollLine = 0;
        }
        textMode = 0;
        textAnchor = 20;

        // The range is inclusive, so up to numberOfDisplayedLines + 1 rows are drawn. Indices past
        // the last line are skipped by the check below.
        for (i = scrollLine; i <= scrollLine + numberOfDisplayedLines; i++) {
            if (anchor == -1) {
                textMode = 1;
                textAnchor = 20;
                textX = x;

            }
            // 17 and 20 are the MIDP anchors HCENTER|TOP and LEFT|TOP. Anchor 17 always centres on
            // the screen width and ignores x.
            if (anchor == 17) {
                textAnchor = 17;
                textX = width / 2;
            }
            if (anchor == 20) {
                textAnchor = 20;
                textX = x;
            }
            if (anchor == 15) {
                textAnchor = 20;
                textX = x;
            }
            // Anchor 1001 centres on the given x instead of on the screen.
            if (anchor == 1001) {
                textMode = 1;
                textAnchor = 17;
                textX = x;

            }
            if (i < (wordcount + 1) && i > -1) {

                line.setLength(0);
                // The line runs from just after the previous end index up to this line's end
                // index.
                line.insert(0, text.substring(wordLocations[i] + 1, wordLocations[i + 1]));

                // a leading '~' marks a centred line
                if (line.length() > 0 && line.charAt(0) == '~') {
                    // Only with anchor -1 is the '~' removed and the line centred on the screen.
                    // With the other anchors the '~' stays in the drawn text.
                    if (anchor == -1) {
                        line = line.deleteCharAt(0);
                        textMode = 0;
                        textAnchor = 17;
                        textX = (width >> 1);
                    }
                    if (anchor == 17) {
                        textAnchor = 17;
                        textX = width / 2;
                    }
                    if (anchor == 20) {
                        textAnchor = 20;
                        textX = 10;
                    }
                    if (anchor == 1001) {
                        textAnchor = 17;
                        textX = x;
                    }

                }

                // -1 sets the colour to white, since only the low 24 bits are used.
                g.setColor(-1);
                drawText(g, line.toString(), textX, y + (i - scrollLine) * lineHeight, textAnchor);
            }

            // draws the scroll arrows when the text does not fit
            if (wordcount > numberOfDisplayedLines) {

                g.setClip(0, 0, width, height);
                g.setColor(255, 255, 255);
                if (currentScreen == 8) {
                }
                // Screens 3 and 33 keep their own arrowY. Screen 33 sets it in setupScreen.
                if (currentScreen != 3 && currentScreen != 33) {
                    arrowX = width / 2;
                    arrowY = height - 21;
                }
                // Screen 3 puts both arrows at the right edge, the up arrow at y 48. Screen 12
                // stacks them in the centre. Other screens put them side by side, 50 px either
                // side of the centre, at y 610.
                if (currentScreen == 3) {
                    if (scrollLine < wordcount - numberOfDisplayedLines) {
                        g.drawImage(imgArrowDown, width - 20, arrowY, 17);//down
                    }
                    if (scrollLine > 0) {
                        g.drawImage(imgArrowUp, width - 20, 48, 17);//up
                    }
                } else if (currentScreen == 12) {

                    arrowX = width / 2;
                    System.out.println("arrowX is: " + arrowX);
                    if (scrollLine < wordcount - numberOfDisplayedLines) {
                        g.drawImage(imgArrowDown, arrowX, 545, 17);//down
                    }
                    if (scrollLine > 0) {
                        g.drawImage(imgArrowUp, arrowX, 200, 17);//up
                    }
                } else {
                    arrowX = width / 2;
                    System.out.println("arrowX is: " + arrowX);
                    if (scrollLine < wordcount - numberOfDisplayedLines) {
                        g.drawImage(imgArrowDown, arrowX - 50, 610, 17);//down
                    }
                    if (scrollLine > 0) {
                        g.drawImage(imgArrowUp, arrowX + 50, 610, 17);//up
                    }
                }
            }


        }
    }

    public static void drawText(Graphics g, String str, int x, int y, int anchor) {
        font.drawString(g, str, x, y, anchor);
    }

    /**
     * Builds the layout for currentScreen. Name entry, scroll and art state is cleared first, and
     * then every layout value is reset to -1, meaning not set. Each screen branch then sets only
     * the values it uses, so nothing carries over from the previous screen.
     */
    public void setupScreen() {
        logo = null;
        skins = null;
        imgTimer = null;
        voices = new char[5];
        voices2a = 0;
        scrollLine = 0;
        loadScreen();

        // reset the layout values to -1 = not set
        leftSoftKey = -1;
        rightSoftKey = -1;
        titleId = -1;
        titleY = -1;
        textId = -1;
        textY = -1;
        textOffset = 0;
        menuStart = -1;
        menuEnd = -1;
        menuX = -1;
        menuY = -1;

        // Screens with no branch here keep the -1 defaults and still get the music choice at the
        // end.
        if (currentScreen == 2) {
            leftSoftKey = 14;
            rightSoftKey = 15;
            titleId = 1;
            titleY = 310;
        } else if (currentScreen == 3) {
            leftSoftKey = 8;
        } else if (currentScreen == 4) {
            leftSoftKey = 8;
            rightSoftKey = -1;
        } else if (currentScreen == 5) {
            this.temp19 = false;
            this.voices2 = 0;
            stageScript.reset();
            prepareGameData();
            // Images are loaded only when null, so re-entering a screen reuses them. Screen 16
            // sets them back to null so they can be released.
            if (this.imgMenuBg == null) {
                this.imgMenuBg = ResourceLoader.getImage(12297);
            }
            leftSoftKey = -1;
            rightSoftKey = -1;
            menuStart = 17;
            menuEnd = 23;
            menuX = 75;
            menuY = 50;
            menuSelection = 0;
        } else if (currentScreen == 6) {
            if (this.imgMenuBg == null) {
                this.imgMenuBg = ResourceLoader.getImage(12297);
            }
            if (this.imgMenuPanel == null) {
                this.imgMenuPanel = ResourceLoader.getImage(6145);
            }
            leftSoftKey = -1;
            rightSoftKey = 12;
            menuStart = 40;
            menuEnd = 42;
            menuX = 75;
            menuY = 50;
            menuSelection = 0;
            this.temp19 = false;
            this.voices2 = 0;
        } else if (currentScreen == 7) {
            // Screens that call menuActor need it to be non-null. Screen 16 sets it to null, so
            // those screens need it set again before they are shown.
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            if (this.imgScreenArt == null) {
                this.imgScreenArt = ResourceLoader.getImage(12300);
            }
            this.artX = 125;
            this.artY = 200;
            leftSoftKey = 13;
            rightSoftKey = 11;
            titleId = 24;
            textId = 65;
            textY = 325;
            titleY = 145;
            menuSelection = 0;
        } else if (currentScreen == 8) {
            prepareGameData();
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            leftSoftKey = 8;
            rightSoftKey = -1;
            this.artX = 125;
            this.artY = 200;
            // Only levels 0 to 2 load art. Level 3 keeps whatever imgScreenArt already holds, and
            // that image may be null.
            if (levelIndex == 0) {
                if (this.imgScreenArt == null) {
                    this.imgScreenArt = ResourceLoader.getImage(12292);
                }
                titleId = 87;
                textId = 83;
            } else if (levelIndex == 1) {
                if (this.imgScreenArt == null) {
                    this.imgScreenArt = ResourceLoader.getImage(12293);
                }
                titleId = 88;
                textId = 84;
            } else if (levelIndex == 2) {
                if (this.imgScreenArt == null) {
                    this.imgScreenArt = ResourceLoader.getImage(12294);
                }
                titleId = 89;
                textId = 85;
            } else if (levelIndex == 3) {
                titleId = 90;
                textId = 86;
            }
            textY = 325;
            titleY = 145;
            menuSelection = 0;

        } else if (currentScreen == 10) {
            leftSoftKey = -1;
            rightSoftKey = 12;
            menuStart = 36;
            menuEnd = 37;
            menuX = 75;
            menuY = 50;
            menuSelection = 0;
            this.temp19 = false;
            this.voices2 = 0;
        } else if (currentScreen == 11) {
            prepareGameData();
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            leftSoftKey = -1;
            rightSoftKey = 12;
            titleId = 25;
            titleY = 75;
            menuSelection = 0;

        } else if (currentScreen == 12) {
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            leftSoftKey = -1;
            rightSoftKey = 12;
            titleId = 22;
            textId = 77;
            titleY = 75;
            menuSelection = 0;
            textY = 125;
        } else if (currentScreen == 13) {
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            leftSoftKey = -1;
            rightSoftKey = 12;
            titleId = 21;
            textId = 76;
            titleY = 75;
            menuSelection = 0;
            textY = 125;
        } else if (currentScreen == 14) {
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            leftSoftKey = 14;
            rightSoftKey = 15;
            titleId = 23;
            textId = 3;
            titleY = 145;
            menuSelection = 0;
            textY = 320;
        } else if (currentScreen == 15) {
            this.image_A = null;
            this.temp19 = false;
            this.voices2 = 0;
            leftSoftKey = -1;
            rightSoftKey = -1;
            menuStart = 33;
            menuEnd = 35;
            menuX = 75;
            menuY = 50;
            menuSelection = 0;
        } else if (currentScreen == 16) {
            leftSoftKey = -1;
            rightSoftKey = -1;
            menuX = 20;
            menuY = 25;
            menuSelection = 0;
            this.imgScreenArt = null;
            this.menuActor = null;
            this.iconB = null;
            this.iconA = null;
            this.iconC = null;
            this.iconD = null;
            this.imgIconA = null;
            this.imgIconB = null;
            this.imgIconC = null;
            this.imgLeaderboardBg = null;
            this.imgLeaderboardTitle = null;
            this.image_A = null;
            // The tile set and frames are built only once. After that the same Actor is reused.
            if (this.auto == null) {
                Frame[] frames = ResourceLoader.loadFrames(13313);
                TileSet tilesetA = ResourceLoader.loadTileSet(13312);
                tilesetA.setFrames(frames);
                this.auto = new Actor();
                this.auto.setTileSet(tilesetA);
                this.auto.setAnimation(0);
                this.auto.setX(0);
                this.auto.setY(0);
            }

        } else if (currentScreen == 18) {
            if (this.image_A == null) {
                this.image_A = ResourceLoader.getImage(23552);
            }
            this.dialogX = 260;
            this.dialogY = 570;
            this.dialogSelection = 0;
            leftSoftKey = -1;
            rightSoftKey = 7;
        } else if (currentScreen == 19) {
            leftSoftKey = 8;
            titleId = 32;
            titleY = 40;
            menuSelection = 0;
            menuEnd = 1;
            menuStart = 0;
            // Resets the entered text to four 'A' characters every time this screen opens.
            strBuffer = new StringBuffer("AAAA");
            item = "AAAA";
        } else if (currentScreen == 21) {
            stageScript.reset();
            leftSoftKey = 8;
            titleId = 31;
            titleY = 40;
            menuSelection = 0;
        } else if (currentScreen == 22) {
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            leftSoftKey = 14;
            rightSoftKey = 15;
            titleId = 37;
            textId = 4;
            titleY = 145;
            menuSelection = 0;
            textY = 320;
        } else if (currentScreen == 23) {
            leftSoftKey = 14;
            rightSoftKey = 15;
            titleId = -1;
            textId = 2;
            textY = height / 2 - 20;
        } else if (currentScreen == 26) {
            if (this.imgLeaderboardBg == null) {
                this.imgLeaderboardBg = ResourceLoader.getImage(6144);
            }
            if (this.imgIconA == null) {
                this.imgIconA = ResourceLoader.getImage(3079);
            }
            if (this.imgIconB == null) {
                this.imgIconB = ResourceLoader.getImage(3077);
            }
            if (this.imgIconC == null) {
                this.imgIconC = ResourceLoader.getImage(3078);
            }

            this.image_A = null;

            headerX = 45;
            headerY = 40;

            listX = 60;
            listY = 90;

            // Stores point * 100 in the field for the current level. For example, 7 points on
            // level 1 sets bonus to 700. Other level values store nothing.
            switch (levelIndex) {
                case 0:
                    combo = point * 100;
                    break;
                case 1:
                    bonus = point * 100;
                    break;
                case 2:
                    rootPost = point * 100;
                    break;
                case 3:
                    exLevel = point * 100;
                    break;
                default:
                    break;
            }

            stageScript.reset();
            leftSoftKey = 8;
            titleId = 28;
            titleY = 57;
            menuSelection = 0;

        } else if (currentScreen == 27) {
            if (this.imgLeaderboardTitle == null) {
                this.imgLeaderboardTitle = ResourceLoader.getImage(3083);
            }
            if (this.imgLeaderboardPanel == null) {
                this.imgLeaderboardPanel = ResourceLoader.getImage(6146);
            }
            this.image_A = null;

            headerX = 70;
            headerY = 40;
            stageScript.reset();
            leftSoftKey = 8;
            titleId = 29;
            titleY = 57;
            menuSelection = 0;

        } else if (currentScreen == 30) {
            leftSoftKey = 14;
            rightSoftKey = 15;

        } else if (currentScreen == 33) {
            stageScript.reset();
            if (this.imgTestPanel == null) {
                this.imgTestPanel = ResourceLoader.getImage(6148);
            }
            // Loads the result screen after the panel image, and before the result grid values
            // (position 23, 85 and cell size 55 by 34) are set.
            this.loadResultScreen();

            arrowX = width / 2;
            arrowY = 281;
            leftSoftKey = 8;
            titleId = 30;
            titleY = 40;
            menuSelection = 0;
            resultX = 23;
            resultY = 85;
            resultW = 55;
            resultH = 34;
            textId = 74;
            textY = height / 2 - 20;

        } else if (currentScreen == 35) {
            leftSoftKey = 8;
            titleId = 27;
            titleY = 40;
            menuSelection = 0;
        } else if (currentScreen == 38) {
            stageScript.reset();
            leftSoftKey = 8;
            titleId = 30;
            titleY = 40;
            menuSelection = 0;
            textId = -1;
            textY = height / 2 - 20;
        } else if (currentScreen == 39) {
            leftSoftKey = 5;
            rightSoftKey = 12;
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            titleId = 18;
            textId = 75;
            textY = 250;
            titleY = 145;
            menuSelection = 0;
        } else if (currentScreen == 40) {
            this.iconX = 165;
            this.iconY = 370;
            if (this.iconB == null) {
                this.iconB = ResourceLoader.getImage(12298);
            }
            if (this.iconA == null) {
                this.iconA = ResourceLoader.getImage(12291);
            }
            if (this.iconC == null) {
                this.iconC = ResourceLoader.getImage(12299);
            }
            if (this.iconD == null) {
                this.iconD = ResourceLoader.getImage(6147);
            }
            leftSoftKey = 5;
            rightSoftKey = 12;
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            titleId = 47;
            textId = 78;
            textY = 290;
            titleY = 145;
            menuSelection = 0;

        } else if (currentScreen == 41) {
            leftSoftKey = -1;
            rightSoftKey = 12;
            titleId = 46;
            textId = 75;
            titleY = 40;
            menuSelection = 0;
            textY = 125;

        } else if (currentScreen == 42) {
            leftSoftKey = -1;
            rightSoftKey = 12;
            titleId = 18;
            textId = 78;
            titleY = 40;
            menuSelection = 0;
            textY = 125;

        } else if (currentScreen == 43) {
            leftSoftKey = 5;
            rightSoftKey = 12;
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            titleId = 18;
            textId = 75;
            textY = 250;
            titleY = 145;
            menuSelection = 0;

        } else if (currentScreen == 44) {
            this.iconX = 165;
            this.iconY = 370;
            if (this.iconB == null) {
                this.iconB = ResourceLoader.getImage(12298);
            }
            if (this.iconA == null) {
                this.iconA = ResourceLoader.getImage(12291);
            }
            if (this.iconC == null) {
                this.iconC = ResourceLoader.getImage(12299);
            }
            if (this.iconD == null) {
                this.iconD = ResourceLoader.getImage(6147);
            }
            leftSoftKey = 5;
            rightSoftKey = 12;
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            titleId = 47;
            textId = 79;
            textY = 290;
            titleY = 145;
            menuSelection = 0;

        } else if (currentScreen == 45) {
            this.iconX = 165;
            this.iconY = 370;
            if (this.iconB == null) {
                this.iconB = ResourceLoader.getImage(12298);
            }
            if (this.iconA == null) {
                this.iconA = ResourceLoader.getImage(12291);
            }
            if (this.iconC == null) {
                this.iconC = ResourceLoader.getImage(12299);
            }
            if (this.iconD == null) {
                this.iconD = ResourceLoader.getImage(6147);
            }
            leftSoftKey = 5;
            rightSoftKey = 12;
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            titleId = 47;
            textId = 80;
            textY = 290;
            titleY = 145;
            menuSelection = 0;

        } else if (currentScreen == 46) {
            this.iconX = 165;
            this.iconY = 370;
            if (this.iconB == null) {
                this.iconB = ResourceLoader.getImage(12298);
            }
            if (this.iconA == null) {
                this.iconA = ResourceLoader.getImage(12291);
            }
            if (this.iconC == null) {
                this.iconC = ResourceLoader.getImage(12299);
            }
            if (this.iconD == null) {
                this.iconD = ResourceLoader.getImage(6147);
            }
            leftSoftKey = -1;
            rightSoftKey = 12;
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            titleId = 47;
            textId = 81;
            textY = 290;
            titleY = 145;
            menuSelection = 0;

        } else if (currentScreen == 47) {
            this.iconX = 165;
            this.iconY = 370;
            if (this.iconB == null) {
                this.iconB = ResourceLoader.getImage(12298);
            }
            if (this.iconA == null) {
                this.iconA = ResourceLoader.getImage(12291);
            }
            if (this.iconC == null) {
                this.iconC = ResourceLoader.getImage(12299);
            }
            if (this.iconD == null) {
                this.iconD = ResourceLoader.getImage(6147);
            }
            leftSoftKey = 5;
            rightSoftKey = 12;
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            titleId = 47;
            textId = 78;
            textY = 290;
            titleY = 145;
            menuSelection = 0;

        } else if (currentScreen == 48) {
            this.iconX = 165;
            this.iconY = 370;
            if (this.iconB == null) {
                this.iconB = ResourceLoader.getImage(12298);
            }
            if (this.iconA == null) {
                this.iconA = ResourceLoader.getImage(12291);
            }
            if (this.iconC == null) {
                this.iconC = ResourceLoader.getImage(12299);
            }
            if (this.iconD == null) {
                this.iconD = ResourceLoader.getImage(6147);
            }
            leftSoftKey = 5;
            rightSoftKey = 12;
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            titleId = 47;
            textId = 79;
            textY = 290;
            titleY = 145;
            menuSelection = 0;

        } else if (currentScreen == 49) {
            this.iconX = 165;
            this.iconY = 370;
            if (this.iconB == null) {
                this.iconB = ResourceLoader.getImage(12298);
            }
            if (this.iconA == null) {
                this.iconA = ResourceLoader.getImage(12291);
            }
            if (this.iconC == null) {
                this.iconC = ResourceLoader.getImage(12299);
            }
            if (this.iconD == null) {
                this.iconD = ResourceLoader.getImage(6147);
            }
            leftSoftKey = 5;
            rightSoftKey = 12;
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            titleId = 47;
            textId = 80;
            textY = 290;
            titleY = 145;
            menuSelection = 0;

        } else if (currentScreen == 50) {
            this.iconX = 165;
            this.iconY = 370;
            if (this.iconB == null) {
                this.iconB = ResourceLoader.getImage(12298);
            }
            if (this.iconA == null) {
                this.iconA = ResourceLoader.getImage(12291);
            }
            if (this.iconC == null) {
                this.iconC = ResourceLoader.getImage(12299);
            }
            if (this.iconD == null) {
                this.iconD = ResourceLoader.getImage(6147);
            }
            leftSoftKey = 5;
            rightSoftKey = 12;
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            titleId = 47;
            textId = 81;
            textY = 290;
            titleY = 145;
            menuSelection = 0;

        }
        // Flush runs after this screen's loads, before any music starts.
        ResourceLoader.flush();
        // Screen 18 plays the second track, and every screen not listed here stops the music.
        if ((currentScreen == 7) || (currentScreen == 22) || (currentScreen == 11) || (currentScreen == 2) || (currentScreen == 5) || (currentScreen == 4) || (currentScreen == 12) || (currentScreen == 13) || (currentScreen == 8) || (currentScreen == 21) || (currentScreen == 38) || (currentScreen == 33) || (currentScreen == 27) || (currentScreen == 26) || (currentScreen == 10) || (currentScreen == 6) || (currentScreen == 39) || (currentScreen == 42) || (currentScreen == 41) || (currentScreen == 40) || (currentScreen == 45) || (currentScreen == 44) || (currentScreen == 46) || (currentScreen == 43) || (currentScreen == 47) || (currentScreen == 48) || (currentScreen == 49) || (currentScreen == 50)) {
            System.out.println("in sound");
            playSound(music);

        } else if (currentScreen == 18) {
            playSound(music_2);

        } else {
            stopSound();
        }
    }
}
