import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public class GameScreen extends BaseCanvas
{
	public int maxScroll = 28;
	public int rowHeight = 20;
	public boolean altSpriteSet = false;
	public int score = 0;
	public int lineSpacing = 2;
	public Actor focusItem;
	public Actor selectedItem;
	/**
	 * Static fields such as this one are shared by every GameScreen instance and keep their values
	 * while the class stays loaded, so a new screen does not reset them.
	 */
	private static SoftKeyBar resourceLoader;
	/**
	 * Static screen, mode and score counters start at fixed values once per class load; resetting
	 * for a new game has to be done explicitly.
	 */
	public static int currentScreen = 0;
	public static int modeAlt = 1;
	private static BitmapFont font;
	private BitmapFont auxRenderer;
	private static Frame[] fontLarge;
	private static Frame[] altSpriteFrames;
	private static Frame[] fontHighlight;
	public static boolean soundEnabled;
	public static int score2;
	public static int page = 0;
	/**
	 * Left null until something assigns it; code reading it before then throws a
	 * NullPointerException.
	 */
	public static int[] highScores;
	public static int crushedTilesCounter = 0;
	public static int difficulty = 0;
	public static int laneMode = 0;
	public static int level = 0;
	public static int maxLevel = 0;
	public static int combo = 0;
	public static int bonus = 0;
	public static int kills = 0;
	public static int ammo = 0;
	public static int shieldTime = 0;
	public static int coins = 0;
	public static int bestCombo = 0;
	public static int totalKills = 0;
	public static int totalCoins = 0;
	public static boolean gamePaused = false;

	public Image imgHero;
	public Image imgEnemy;
	public Image imgBullet;
	public Image backgroundImage;
	public Image imgBackground;
	public Image bonusIcon;
	public Image imgButton;
	public Image imgLogo;
	public Image imgFont;
	public Image imgCursor;
	public static Image imgTitle;
	public static Image imgHud;
	public static Image imgNumbers;
	public Image imgPanel;
	public Image imgIcon;
	public Image imgArrow;
	public Image imgShadow;
	public Image imgFrame;
	public Image imgWave;
	public Image imgGlow;

	/**
	 * Negative, so this offset shifts content 30 pixels up before any other adjustment.
	 */
	public int offsetY = -30;
	public int hitCount = 0;
	public int missCount = 0;
	public int maxLife = 40;
	public int health = maxLife;
	public int maxEnergy = 40;
	/**
	 * Copies maxEnergy at construction, so energy starts full at 40; the two fields are
	 * independent afterwards.
	 */
	public int energy = maxEnergy;
	public int marginY = 6;
	public int marginX = 4;
	public int spacing = 6;
	public int iconSize = 8;
	public int fontSize = 12;
	public int fontSize2 = 14;

	public Image cannonImage;
	public Image fireImage;
	public Image imgHeart;
	public Image imgStarIcon;
	public Image imgSkull;

	/**
	 * Starts at 2250; the timer beside it starts at 0.
	 */
	public int timeLimit = 2250;
	public int stage = 0;
	public int specCount = 0;
	public int timer = 0;
	public int scaleX = 1;
	public int scaleY = 1;
	public int alpha = 0;
	public int speed = 1;
	public int multiplier = 1;
	public int difficulty2 = 1;
	public boolean gameStarted = false;

	public Actor ball;
	public static Actor playerBase;
	public static Frame[] spriteFrames;
	public static TileSet menu_tiles;
	public Actor dialog;
	public boolean dialogOpen = false;

	public Actor chaser;
	public Actor player;
	public Actor buttonLeft;
	public Actor buttonRight;
	public Actor buttonB;
	public Actor buttonA;

	/**
	 * The button height of 530 is much larger than its width of 160, and the cursor is 100 by 210.
	 */
	public int buttonWidth = 160;
	public int buttonHeight = 530;
	public int cursorWidth = 100;
	public int cursorHeight = 210;

	public Actor buttonOptions;
	public Actor buttonExit;
	public Actor buttonSmsGate;
	public Actor banner;
	public Actor buttonHelp;
	public Actor buttonShop;
	public Actor buttonX;
	public Actor buttonY;
	public boolean isSelecting = false;
	public int pauseTimer = 0;
	public Actor cursorItem;
	public Actor hoverItem;
	public boolean effectActive = false;
	public boolean hitFlag = false;

	public Actor menuRoot;
	public Actor tabMenu;
	public Actor hitbox;
	public Actor tabMap;
	public Actor buttonUpdate;
	public Actor panelMain;
	public boolean locked = false;
	public boolean armed = false;
	public int angle = 0;
	public int fireCooldown = 100;
	public int musicVolume = 100;
	public int offsetX = 0;
	public boolean busy = false;
	public boolean done = false;
	public int loadProgress = 0;
	public int screenMarginLeft = 100;
	public boolean dirty = false;
	public boolean hitDone = false;

	public static Frame[] animFrames;
	public static TileSet musicBank;
	public static Frame[] effectFrames;
	public static TileSet effectBank;
	public Actor tutorialPanel;

	public int minDelay = 5;
	public int maxDelay = 10;
	public int spawnRate = 12;
	public int shots = 0;
	public int kills2 = 0;

	public int gridCols = 15;
	/**
	 * Copies gridCols at construction, giving a 15 by 15 grid; gridCols has to stay declared above
	 * this line or the copy would read the default 0.
	 */
	public int gridRows = gridCols;
	public int gridOffsetX = 0;
	public int gridSizeMax = 15;
	/**
	 * Also copied from gridCols, so the minimum and maximum grid size both start at 15.
	 */
	public int gridSizeMin = gridCols;
	public int gridIndex = 0;

	/**
	 * Initialized from maxLife when the object is built, so health starts at 40; a later change to
	 * maxLife does not move health, and maxLife must stay declared above this line.
	 */
	public int maxSpeed = 200;
	public int minSpeed = 100;
	public int accelRate = 150;
	public int decelRate = 200;
	/**
	 * Starts at maxSpeed (200), the top of the 100 to 200 range held by minSpeed and maxSpeed; it
	 * depends on maxSpeed being declared above it.
	 */
	public int currentSpeed = maxSpeed;
	public boolean isVisible = false;

	/**
	 * These final fields have no initializer, so every constructor must assign each one exactly
	 * once or the class does not compile.
	 */
	public final int screenMarginRight;
	public final int screenMarginTop;
	public final int screenMarginBottom;
	public final int screenMarginRight2;

	public int ammo2;
	public int posY;
	public int maxReload;
	public int velY;
	public int targetX;
	public int reloadLeft;
	public int startX;
	public int startY;
	public int endX;
	public int endY;
	public int widthHint;
	public int heightHint;
	public int columnIndex;
	public int rowIndex;
	public int cellCount;
	public int hitRadius;
	public int cooldown;
	public int delay;
	public int duration;
	public int elapsed;
	public boolean reloading;

	public int fader;
	public int flasher;
	public int oldState;
	public boolean fading;
	public boolean flashing;

	public int candyCount;
	public int candyX;
	public int candyY;
	public int candyMax;
	public int percentage;
	public int transitionCount;

	public Actor rootNode;
	public Actor assetScene;
	public boolean sceneReady;
	public boolean sceneChanged;
	public Actor placeholderScene;
	public int logoWidth;
	public int logoHeight;
	public Actor hudScene;
	public static Actor positionScene;
	public static Actor altScene;
	public Actor dialogScene;
	public Actor fadeScene;
	public Actor candyScene;
	public Actor menuScene;
	public static Actor titleScene;
	public static Actor pauseScene;
	public static Actor shopScene;
	public static Actor helpScene;
	public static Actor resultScene;
	public boolean showHud;
	public boolean showDialog;
	public boolean showMenu;

	public int cellLeft;
	public int cellRight;
	public int cellHappy;
	public int cellSize;
	public int tilePosX;
	public int tilePosY;
	public int menuWidth;
	public int menuHeight;
	public boolean tilesDynamic;

	/**
	 * Blank finals like the margin fields: every constructor must set each of these exactly once.
	 */
	public final int maxItems;
	public final int itemWidth;
	public final int itemHeight;
	public final int itemSpacing;
	public final int itemOffset;
	public int itemIndex;
	public int itemCount;
	public int scrollOffset;
	public int scrollMax;
	public int scrollSpeed;
	public int scrollTarget;
	public final int listTop;
	public final int listBottom;
	public int listIndex;
	public final int listLeft;
	public int listCount;
	public Vector entries;
	public final int panelX;
	public final int panelY;
	public final int panelWidth;

	public int slideX;
	public int slideY;
	public int slideSpeed;
	public int bounceY;
	public int bounceSpeed;
	public int shakeX;
	public int shakeY;
	public int shakeTime;
	public int blinkTime;
	public int flashTime;
	public int fadeTime;
	public int waitTime;
	public int introTime;
	public boolean introDone;
	public int touchX;
	public int touchY;
	public int dragX;
	public int dragY;
	public int releaseX;
	public int releaseY;

	public static int frameIndex = 0;
	public static int tileSize = 16;
	/**
	 * Left null until assigned, like the score vectors and the sound arrays below.
	 */
	public static Random random;
	/**
	 * A fixed 360 by 640 reference size, kept separate from screenWidth and screenHeight, which
	 * start at 0 until assigned.
	 */
	public static int width = 360;
	public static int height = 640;
	/**
	 * Starts at -1, which is outside any array index, so nothing is selected until a real index is
	 * stored.
	 */
	public static int selectedIndex = -1;
	public static int menuIndex = 0;
	public static int screenWidth;
	public static int screenHeight;
	public static int halfWidth;
	public static int halfHeight;
	public static int topMargin;
	public static int bottomMargin;
	public static int leftMargin;
	public static int rightMargin;
	public static int hudHeight;
	public static int footerHeight;
	public static int headerHeight;
	public static int contentHeight;
	public static int contentWidth;
	public static Image screenBuffer;
	public static Image backBuffer;
	public static int keyState = 0;
	public static int keyPressed = 0;
	public static int keyReleased = 0;
	/**
	 * Soft key metrics in pixels, 20 high with a 10 pixel margin and 14 pixel font; the font
	 * height fits inside the bar height.
	 */
	public static int softKeyHeight = 20;
	public static int softKeyMargin = 10;
	public static int softKeyFontHeight = 14;
	public static int softKeyState = 0;

	public boolean imagesLoaded;
	/**
	 * A byte holds only -128 to 127, so any step counter kept here must stay inside that range.
	 */
	public byte loadStep;
	public Image splashImage;
	public int splashX;
	public int splashY;
	public int splashTimer;
	public int splashAlpha;
	public Image loadingImage;
	public int loadingX;
	public int loadingY;
	public Actor loadingBar;
	public Actor loadingLabel;
	public Image arrowImage;
	public int arrowX;
	public int arrowY;
	public Image tileImage;
	public Image wallImage;
	public Image floorImage;
	public Image doorImage;
	public Image keyImage;
	public Image gemImage;
	public Image bombImage;
	public Image explosionImage;
	public int explosionX;
	public int explosionY;
	public int explosionFrame;
	public int explosionTimer;
	public boolean exploding;
	public int bombX;
	public int bombY;
	public static boolean vibrationEnabled = false;
	public boolean hintShown;
	public Image hintImage;
	public int hintX;
	public int hintY;
	public Image starImage;
	public Image emptyStarImage;
	public Image lockImage;
	public Image checkImage;
	public int stars;
	public int bestStars;
	public int unlockedLevels;
	public int selectedLevel;
	public boolean levelSelected;
	public static int levelCount;
	public static int worldCount;
	public int worldIndex;
	public static int totalStars;
	public int levelPage;
	public static Actor levelMenu;
	public static boolean levelComplete;
	public static boolean levelFailed;
	public Actor buttonNext;
	public Actor buttonRetry;
	public Actor buttonBack;
	public Actor buttonPlay;
	public Actor buttonPause;
	public Actor buttonResume;
	public static int lastLevel;

	public int resultScore;
	public int resultBonus;
	public int resultTime;
	public int resultKills;
	public int displayScore;
	public int displayBonus;
	public int displayTime;
	public int displayKills;
	public int countStep;
	public int countTimer;
	public int resultState;
	public int resultDelay;
	public boolean resultDone;

	public int pointerX;
	public int pointerY;
	public int pointerStartX;
	public int pointerStartY;
	public int pointerLastX;
	public int pointerLastY;
	public int pointerDeltaX;
	public int pointerDeltaY;
	public int pointerTime;
	public int pointerHoldTime;
	public int swipeX;
	public int swipeY;
	public int swipeSpeed;
	public int swipeDirection;
	public boolean pointerDown;
	public int pointerCount;

	private static Sound[] sounds;
	private static Sound[] music;
	/**
	 * Starts at -1, outside the valid indexes of sounds and music.
	 */
	public static int currentSound = -1;

	/**
	 * Holds five characters, while defaultName and nameBuffer start with four, so code that copies
	 * between them must not assume equal lengths.
	 */
	public static char[] nameChars = new char[5];
	public static byte nameIndex = 0;
	/**
	 * Stored as bytes, which hold only -128 to 127; the digits 0 to 9 fit well inside that range.
	 */
	private static byte key2 = 2;
	private static byte key3 = 3;
	private static byte key4 = 4;
	private static byte key5 = 5;
	private static byte key6 = 6;
	private static byte key7 = 7;
	private static byte key8 = 8;
	private static byte key9 = 9;
	private static byte key0 = 0;
	public String playerName;
	public int nameX;
	public int nameY;
	/**
	 * nameBuffer starts as its own buffer with the same text, so editing nameBuffer leaves
	 * defaultName unchanged.
	 */
	public static String defaultName = "AAAA";
	public static StringBuffer nameBuffer = new StringBuffer("AAAA");
	public static int lastKeyCode;
	public static int keyPressCount;
	public static char currentChar = 'A';
	public Image keyboardImage;
	public Image letterImage;
	public Image cursorImage;
	public Image okImage;
	// characters cycled through by each numeric key, indexed by the key's digit
	private static char[][] keyChars = {{' ', '0'}, {',', '.', '1'}, {'A', 'B', 'C', '2'}, {'D', 'E', 'F', '3'},
			{'G', 'H', 'I', '4'}, {'J', 'K', 'L', '5'}, {'M', 'N', 'O', '6'}, {'P', 'Q', 'R', 'S', '7'},
			{'T', 'U', 'V', '8'}, {'W', 'X', 'Y', 'Z', '9'}};
	public int charIndex;
	public int keyTimer;
	public static boolean nameEntered = false;
	public static int submitState = 0;
	public static int scoreLimit = 100;
	public String message;
	public String[] messageLines;
	public int[] lineWidths;
	public static byte rankState = 0;
	public static int rank;
	public boolean rankShown;

	/**
	 * Raw Vector with no element type, so every read needs a cast to the stored type.
	 */
	public static Vector localScores;
	public static int localScroll = 0;
	public static int localListWidth = 300;
	public static int localListTop = 90;
	public static int localRowHeight = 18;
	public static int localFirst = 0;
	public static int localSelected = 0;
	public static int localCount = 0;
	public static int localOffset = 0;
	public static int localTimer = 0;
	public static int localState = 0;
	public static int localPage = 0;
	public static boolean localVisible = true;
	public static boolean localEnabled = true;
	public static boolean localNeedsUpdate = true;
	public static Vector globalScores;
	public int tableX;
	public int tableY;
	public static int globalScroll = 0;
	public static int globalListWidth = 300;
	public static int globalListTop = 90;
	public static int globalListY = 218;
	public static int globalFirst = 0;
	public static int globalSelected = 0;
	public static int globalCount = 0;
	public static int globalOffset = 0;
	public static int globalTimer = 0;
	public static int globalState = 0;
	public static int globalPage = 0;
	public static boolean globalVisible = true;
	public static boolean globalEnabled = true;
	public static boolean globalNeedsUpdate = true;
	public static Vector friendScores;
	public Ticker ticker;
	public Animator animator;
	public Item[] menuItems;
}
