/*
 * Runs a vertical lane-shooter game and all of its menus on one canvas. The game's screen is
 * chosen by the static screenState. On each tick, updateScreen applies the input for the current
 * screen. When it changes screenState it calls setupScreen. setupScreen resets the layout values,
 * loads or frees images, rebuilds the touch buttons through loadScreen and picks the music.
 * paintCurrent draws whichever screen is current. State 16 runs paintStage, which steps loadStep
 * and asks the anonymous loader to build the play sprites, then switches to state 18. In state 18
 * the anonymous renderer's paintGame plays one frame, using phase 1 for a car, 10 for the gap
 * between waves, 20 for the boss and 30 for the gates. updatePlayer turns the finished death
 * animation (7) and win animation (11) into the result screens. Settings and the five-entry high
 * score table live in record slots 0 and 1.
 */
import java.util.Random;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.Ticker;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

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
	 * The one music player. handleEvent(0) creates it, and playSound and stopSound call it without
	 * checking for null, so neither may run before that event has been handled.
	 */
	private static MusicPlayer musicPlayer;
	public static int modeAlt = 1;
	/**
	 * Shared bitmap font for all text. Drawing code switches its glyph set with setGlyphs just
	 * before it draws. A glyph set stays in effect until the next setGlyphs call, so any new
	 * drawing code must set the set it wants first.
	 */
	private static BitmapFont font;
	private BitmapFont auxRenderer;
	/**
	 * Three glyph sets loaded in handleEvent(0). getSpriteFrames returns altSpriteFrames and
	 * getAltSpriteFrames returns fontHighlight, so the play code reaches the second and third sets
	 * through those getters.
	 */
	private static Frame[] fontLarge;
	private static Frame[] altSpriteFrames;
	private static Frame[] fontHighlight;
	/**
	 * Set on screen 2, where confirm turns it on and back turns it off, and toggled from the
	 * options and pause menus. playSound does nothing while it is false.
	 */
	public static boolean soundEnabled;
	public static int score2;
	public static int page = 0;
	public static int crushedTilesCounter = 0;
	/**
	 * Level index. loadForStep reads it for the wave count, background, wave size and pickup cap,
	 * and resetState reads it for boss health. The wave picker in paintGame uses it to choose
	 * which wave kinds appear, and the result screens use it to choose which score slot to fill.
	 */
	public static int difficulty = 0;
	/**
	 * Count of levels unlocked beyond the first. updatePlayer raises it to difficulty + 1 after a
	 * win and it is saved with the settings. Screen 6 gets laneMode + 1 level buttons, and
	 * laneMode is capped at 2 there.
	 */
	public static int laneMode = 0;
	public static int level = 0;
	public static int maxLevel = 0;
	/**
	 * Per-level scores. paintScoreSummary rebuilds the one for the current difficulty from the
	 * kill counts, and states 33 and 38 add all four together into finalScore.
	 */
	public static int easyScore = 0;
	public static int normalScore = 0;
	public static int endlessScore = 0;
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

	public int offsetY = -30;
	public int hitCount = 0;
	public int missCount = 0;
	public int maxLife = 40;
	public int maxEnergy = 40;
	public int energy = maxEnergy;
	public int marginY = 6;
	public int spacing = 6;
	public int iconSize = 8;
	public int fontSize = 12;
	public int fontSize2 = 14;

	public Image cannonImage;
	public Image fireImage;
	public Image imgHeart;
	public Image imgStarIcon;
	public Image imgSkull;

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
	public int gridRows = gridCols;
	public int gridOffsetX = 0;
	public int gridSizeMax = 15;
	public int gridSizeMin = gridCols;
	public int gridIndex = 0;

	public int maxSpeed = 200;
	public int easyBossHealth = 100;
	public int normalBossHealth = 150;
	public int hardBossHealth = 200;
	/**
	 * Starts at maxSpeed (200); it depends on maxSpeed being declared above it.
	 */
	public int currentSpeed = maxSpeed;
	public boolean isVisible = false;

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

	public final int maxItems;
	public final int itemWidth;
	public final int itemHeight;
	public final int itemSpacing;
	public final int itemOffset;
	public int itemIndex;
	public int itemCount;
	public int scrollOffset;
	public int scrollMax;
	public int scrollTarget;
	public final int listBottom;
	public int listIndex;
	public final int listLeft;
	public int listCount;
	public Vector entries;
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
	public static Random random;
	public static int width = 360;
	public static int height = 640;
	public static int selectedIndex = -1;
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
	public static int softKeyHeight = 20;
	public static int softKeyMargin = 10;
	public static int softKeyFontHeight = 14;
	public static int softKeyState = 0;

	public boolean imagesLoaded;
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

	private static Player[] sounds;
	public static int currentSound = -1;

	public static char[] nameChars = new char[5];
	public static byte nameIndex = 0;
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
	public PlayLogic animator;
	public Item[] menuItems;
    /**
     * Cap for scrollSpeed while boosting. paintGame adds 2 per frame, so starting from the base of
     * 16 it takes six frames to reach 28.
     */
    public int maxBoostSpeed = 28;
    /**
     * Boost limit in wall-clock seconds. paintGame adds one to boostTimer each time the seconds
     * digit changes, and clears boosting once the timer reaches this value.
     */
    public int boostDuration = 20;
    public boolean boosting = false;
    public int boostTimer = 0;
    public Actor leftArrow;
    public Actor rightArrow;
    public Image bannerImage;
    public Image hudOverlayImage;
    public Image healthBarFrame;
    public Image armorBarFrame;
    public Image armorBarCap;
    public Image healthUnitImage;
    public Image armorUnitImage;
    /**
     * Extra vertical offset for the damage effect. Together with the -20 used everywhere it is
     * applied, the effect sits 50 pixels above the player's y.
     */
    public int hitEffectOffsetY = -30;
    /**
     * Seconds of play, counted only outside phase 10. At 19 seconds, or later during a boss fight
     * depending on difficulty, fleeSpeed grows and the current enemy starts to pull away.
     */
    public int secondTicks = 0;
    public int lastSecond = 0;
    /**
     * Health and armor both start at 40. Armor absorbs a hit first at the full damage. Once armor
     * is 0, bombs and hazards take half their damage from health instead.
     */
    public int maxHealth = 40;
    public int health = maxHealth;
    public int maxArmor = 40;
    public int armor = maxArmor;
    /**
     * Per-hit damage values. For example, a bomb hitting 8 armor empties it, and the next bomb
     * takes 8 / 2 = 4 health. A kind 1 shell hitting a player with no armor takes 14 / 2 = 7
     * health.
     */
    public int bombDamage = 8;
    public int shellDamage = 14;
    public Image gunIcon;
    public Image rocketIcon;
    public Image rocketCounterImage;
    public Image gunCooldownMask;
    public Image rocketCooldownMask;
    /**
     * The value the distance counter climbs towards, one unit every 11 frames. Near the goal,
     * paintGame holds the counter back and raises fleeSpeed instead.
     */
    public int distanceGoal = 2250;
    public int distance = 0;
    /**
     * Speed at which the current car or boss drives off upward. Zero keeps it on screen. Any
     * positive value makes updateEnemy move the car up 4 × fleeSpeed pixels per frame and
     * updateBoss move the boss up 2 × fleeSpeed, and leaving the top ends the wave without a kill.
     */
    public int fleeSpeed = 0;
    /**
     * 0 selects the gun and 1 the rockets. The start key cycles this value from 0 up to levelMode
     * and then wraps. paintGame forces it back to 0 on any frame where rocketArmed is false.
     */
    public int weaponSlot = 0;
    /**
     * Highest weaponSlot the start key can reach. loadForStep replaces it with one of the four
     * per-difficulty values that follow.
     */
    public int levelMode = 1;
    public int easyLevelMode = 0;
    public int normalLevelMode = 1;
    public int hardLevelMode = 1;
    public int endlessLevelMode = 1;
    public boolean gameOver = false;
    public Actor rocketSprite;
    public static Actor markerSprite;
    public static Frame[] markerFrames;
    public static TileSet markerTileSet;
    public Actor pickupBanner;
    public boolean pickupBannerActive = false;
    public Actor playerEffect;
    public Actor playerVictory;
    public Actor playerDamage;
    public Actor playerTrail;
    public Actor playerShield;
    /**
     * Lane layout. When a car or boss spawns, a player left of laneSplitX counts as being in the
     * left lane, and the enemy takes the other lane. leftLaneX and rightLaneX clamp the movement
     * of the player, cars and boss, and set where the gates start.
     */
    public int laneSplitX = 160;
    public int playerStartY = 530;
    public int leftLaneX = 100;
    public int rightLaneX = 210;
    public Actor enemy;
    public Actor enemyArmor;
    public Actor enemyExhaust;
    public Actor heavyEnemy;
    public Actor heavyEnemyArmor;
    public Actor heavyEnemyExhaust;
    public Actor enemyBomb;
    public Actor enemySecondBomb;
    /**
     * True when the current heavy-car attack drops two bombs. Only then is the second bomb moved,
     * drawn and tested against the player.
     */
    public boolean twoBombs = false;
    /**
     * 0 for the small car and 1 for the heavy car. startEnemy picks one with equal odds. The value
     * decides which sprites are drawn, which kill counter grows and whether an attack can drop two
     * bombs.
     */
    public int enemyVariant = 0;
    public Actor hitEffect;
    public Actor explosionEffect;
    public boolean hitEffectActive = false;
    public boolean explosionActive = false;
    public Actor sparkEffect;
    public Actor healEffect;
    public Actor damageEffect;
    public Actor pickupEffect;
    public Actor statusSprite;
    public boolean overlayEnabled = false;
    /**
     * Set by a rocket pickup. rocketsFired counts the shots taken, and the HUD shows 5 minus that
     * count as the rockets left.
     */
    public boolean rocketArmed = false;
    public int rocketsFired = 0;
    /**
     * Rocket cooldown. Firing sets it to 0 and paintGame raises it by 1 per frame up to
     * rocketIcon's height. The HUD clips the cooldown mask at this offset, and a rocket can only
     * fire once the offset has reached the full height.
     */
    public int rocketMaskOffset = 100;
    public int shieldCharge = 100;
    public int shieldTimer = 0;
    public boolean shielded = false;
    public boolean dazed = false;
    public int dazeTimer = 0;
    /**
     * Gun cooldown. It works like rocketMaskOffset but rises by 2 per frame, so for the same icon
     * height the gun recovers twice as fast.
     */
    public int gunMaskOffset = 100;
    public boolean damageEffectActive = false;
    public boolean sparkActive = false;
    public static TileSet effectTileSet;
    public static Frame[] impactFrames;
    public static TileSet impactTileSet;
    public Actor muzzleFlash;
    public int bulletDamage = 5;
    public int rocketDamage = 12;
    /**
     * Frames left to show the enemy health bar. Each hit that does not kill sets it to 10, and
     * paintEnemyHealth counts it down.
     */
    public int healthBarTimer = 0;
    public int bossPhase = 0;
    public int defaultFireDelay = 15;
    public int fireDelay = defaultFireDelay;
    public int bossFireDelay = 15;
    /**
     * Set to 1 when the boss dies. After that, enough wave kills make paintGame start the win
     * animation instead of another boss fight.
     */
    public int bossDefeated = 0;
    public int bossMaxHealth = 200;
    public int bossHealth = bossMaxHealth;
    public boolean bombsFalling = false;
    /**
     * Car states used by updateEnemy: 0 attack, 1 move left, 2 move right and 3 wait. The
     * constructor sets them.
     */
    public final int stateAttack;
    public final int stateLeft;
    public final int stateRight;
    public final int stateWait;
    public int enemyState;
    public int enemyDestroyed;
    public int enemyMaxHealth;
    public int smallEnemyHealth;
    public int heavyEnemyHealth;
    public int enemyHealth;
    /**
     * Cap on the pickups spawned in one run. loadForStep replaces it with the chosen difficulty's
     * value.
     */
    public int maxPickups;
    public int easyMaxPickups;
    public int normalMaxPickups;
    public int hardMaxPickups;
    public int endlessMaxPickups;
    public int easySpawnRate;
    public int normalSpawnRate;
    public int hardSpawnRate;
    public int minWaveSize;
    public int easyWaveSize;
    public int normalWaveSize;
    public int hardWaveSize;
    public int endlessWaveSize;
    public int waveSize;
    public boolean doubleDamage;
    public int doubleDamageTimer;
    public int damageMultiplier;
    public int pickupsCollected;
    public boolean pickupFalling;
    public boolean pickupEffectActive;
    public int pickupTimer;
    public int pickupsSpawned;
    public int pickupShield;
    public int pickupArmor;
    public int pickupRocket;
    public int pickupKind;
    public Actor pickupSprite;
    public Actor pickupIcon;
    public boolean healEffectActive;
    public boolean healthPickupFalling;
    public Actor healthPickup;
    public int slowFallSpeed;
    public int bombFallSpeed;
    public Actor bossShadow;
    public static Actor bossMuzzleAlt;
    public static Actor playerGunFlash;
    public Actor bossIcon;
    public Actor boss;
    public Actor bossArmor;
    public Actor bossWheels;
    public static Actor bossMuzzleFlash;
    public static Actor bossSmoke;
    public static Actor cannonFlash;
    public static Actor shellExplosion;
    public static Actor shellHit;
    public boolean bossFiring;
    public boolean cannonFlashActive;
    public boolean shellImpactActive;
    public int shellImpactKind;
    public int bossStartX;
    /**
     * Start height for a car or boss, well above the screen. It drives down at enemyEnterSpeed
     * until it reaches enemyStopY.
     */
    public int spawnY;
    public int gateSpawnY;
    public int spawnOffset;
    public int enemyStopY;
    public int enemyEnterSpeed;
    public int bossState;
    public boolean bossExploding;
    public final int bossStateFire;
    public final int bossStateLeft;
    public final int bossStateRight;
    public final int bossStateWait;
    public final int explosionRise;
    public int explosionRadius;
    public int explosionDrop;
    public int moveSteps;
    public int previousState;
    public final int firstBossPattern;
    public final int bossStateCannon;
    public int bossIdleTicks;
    public final int shellSpeed;
    public int bossFireTicks;
    /**
     * Boss shells in flight. paintGame moves, draws and tests each one against the player, and
     * removes it once it leaves the screen or hits.
     */
    public Vector projectiles;
    public final int shellKindSmall;
    public final int shellOffset;
    public final int shellRadius;
    public int gateWaves;
    /**
     * Play phase: 10 between waves, 1 for a car, 20 for the boss and 30 for the gates. A kill, an
     * escape or a gate retreat sets it back to 10.
     */
    public int phase;
    public int wavesStarted;
    public int kills;
    public int waveKills;
    public int smallEnemyKills;
    public int heavyEnemyKills;
    public int gateKills;
    public int bossKills;
    public int easyWaveCount;
    public int normalWaveCount;
    public int hardWaveCount;
    /**
     * Kills needed before the boss appears. It is compared with waveKills, which counts both car
     * kills and boss kills.
     */
    public int wavesBeforeBoss;
    /**
     * False while a new car, boss or pair of gates is still moving into place. Attacks and gate
     * closing only begin once it is true. startEnemy, startBoss and startGates clear it.
     */
    public boolean inPosition;
    /**
     * Frames waited in phase 10 before the next wave. The wave starts on the frame that finds this
     * at 50.
     */
    public int waveDelay;
    /**
     * Frame count that drives the 11-frame distance clock. paintGame folds it back to 1000 once it
     * passes 10000.
     */
    public int frameCounter;
    public int backgroundX;
    public int backgroundY;
    public int backgroundX2;
    public int backgroundY2;
    /**
     * Road speed in pixels per frame, shared by the background, the falling pickups and the bombs.
     * paintGame holds it at 0 during the intro. Without a boost, updateScreen sets it to
     * baseScrollSpeed. While boosting, paintGame raises it by 2 per frame up to about
     * maxBoostSpeed.
     */
    public static int scrollSpeed = 0;
    public static int baseScrollSpeed = 16;
    public static Image numberFont;
    public static Image numberFontLarge;
    public int loadStep;
    public int frameDelay;
    public int panelX;
    public int panelY;
    public int introLength;
    public int introTicks;
    public boolean introActive;
    /**
     * Blink counters for the HUD bars. Setting one to 10 makes its element skip drawing on odd
     * values for the next ten frames, which gives five flickers.
     */
    public static int healthBlink;
    public static int rocketBlink;
    public int lastHealth;
    public static int armorBlink;
    public int lastArmor;
    public static Actor bossTurret;
    /**
     * Block left or right steering in phase 30 while set. updateGates and startGates only ever
     * clear them.
     */
    public static boolean leftGateTouching;
    public static boolean rightGateTouching;
    public Actor leftGate;
    public Actor rightGate;
    public Actor leftGateArmor;
    public Actor rightGateArmor;
    public Actor leftGateGlow;
    public Actor rightGateGlow;
    /**
     * Speed at which the gates withdraw upward. Any positive value moves both gates up by three
     * times this value per frame until they leave the screen.
     */
    public static int gateRetreatSpeed;
    public int menuTop;
    public int menuTopCurrent;
    public int menuSpacing;
    public int menuSpacingCurrent;
    public int menuItemOffset;
    public int menuIndex;
    public int menuScroll;
    public int id;
    public int sliderWidth;
    public int selectedEntry;
    public int optionValue;
    public int optionPage;
    public int titleFrame;
    public int titleTimer;
    public boolean titleVisible;
    public int selectedOption;
    public int optionOffset;
    public int optionTimer;
    public int sliderTop;
    public int sliderTopCurrent;
    public int sliderStep;
    public int sliderStepCurrent;
    public int sliderItemOffset;
    public int sliderIndex;
    public int listScroll;
    public boolean listVisible;
    public int listOffset;
    public static Vector explosions;
    /**
     * Rocket position. 500, 500 is off screen and serves as the parked spot whenever rocketIdle is
     * true.
     */
    public static int rocketX = 500;
    public static int rocketY = 500;
    public static boolean rocketIdle = true;
    public static int rocketStartX;
    public static int rocketTravel;

    /**
     * Sets the starting tuning values, then builds the two helpers that play needs. loader is a
     * LevelLoader that creates and frees the play sprites step by step. renderer is a PlayLogic
     * whose paintGame runs one frame of play.
     */
    public GameScreen(MIDlet dlet) {
        super(dlet);
        stateAttack = 0;
        stateLeft = 1;
        stateRight = 2;
        stateWait = 3;
        screenMarginRight = stateAttack;
        screenMarginTop = stateLeft;
        screenMarginBottom = stateRight;
        screenMarginRight2 = stateWait;
        enemyState = 3;
        enemyDestroyed = 0;
        enemyMaxHealth = 30;
        smallEnemyHealth = 20;
        heavyEnemyHealth = 30;
        enemyHealth = enemyMaxHealth;
        maxPickups = 220;
        easyMaxPickups = 200;
        normalMaxPickups = 200;
        hardMaxPickups = 200;
        endlessMaxPickups = 500;
        easySpawnRate = 6;
        normalSpawnRate = 8;
        hardSpawnRate = 10;
        minWaveSize = 0;
        easyWaveSize = 4;
        normalWaveSize = 6;
        hardWaveSize = 8;
        endlessWaveSize = 0;
        waveSize = 4;
        doubleDamage = false;
        doubleDamageTimer = 0;
        damageMultiplier = 1;
        pickupsCollected = 0;
        pickupFalling = false;
        pickupEffectActive = false;
        pickupTimer = 0;
        pickupsSpawned = 0;
        pickupShield = 1;
        pickupArmor = 0;
        pickupRocket = 2;
        pickupKind = pickupArmor;
        healEffectActive = false;
        healthPickupFalling = false;
        slowFallSpeed = 10;
        bombFallSpeed = 20;
        shellImpactKind = 0;
        bossStartX = 100;
        spawnY = -700;
        // gateSpawnY uses the static height as it stands when the screen is built, 640 by default.
        // Gates therefore start 150 pixels below the bottom edge.
        gateSpawnY = height + 150;
        spawnOffset = 0;
        enemyStopY = 150;
        enemyEnterSpeed = 10;
        // State 3 is the boss's wait state. updateGates also uses it as the closing state of the
        // gates.
        bossState = 3;
        bossExploding = false;
        bossStateFire = 0;
        bossStateLeft = 1;
        bossStateRight = 2;
        bossStateWait = 3;
        explosionRise = 80;
        maxItems = bossStateFire;
        itemWidth = bossStateLeft;
        itemHeight = bossStateRight;
        itemSpacing = bossStateWait;
        itemOffset = explosionRise;
        explosionRadius = 0;
        explosionX = 0;
        explosionY = 0;
        explosionDrop = 0;
        moveSteps = 0;
        previousState = 0;
        firstBossPattern = 0;
        bossStateCannon = 7;
        bossIdleTicks = 0;
        shellSpeed = 20;
        bossFireTicks = 0;
        shellKindSmall = 1;
        shellOffset = 30;
        shellRadius = 10;
        listBottom = bossStateCannon;
        listLeft = shellSpeed;
        panelWidth = shellRadius;
        gateWaves = 0;
        // Play begins in phase 10, the gap between waves.
        phase = 10;
        wavesStarted = 0;
        kills = 0;
        waveKills = 0;
        smallEnemyKills = 0;
        heavyEnemyKills = 0;
        gateKills = 0;
        bossKills = 0;
        easyWaveCount = 4;
        normalWaveCount = 6;
        hardWaveCount = 8;
        // Default kill count before the boss. loadForStep replaces it for difficulties 0 to 2.
        wavesBeforeBoss = easyWaveCount;
        inPosition = false;
        waveDelay = 0;
        frameCounter = 0;
        backgroundX = 0;
        backgroundY = 0;
        backgroundX2 = 0;
        // The second copy of the background starts one screen height below the first, so the two
        // copies cover the screen together as they scroll.
        backgroundY2 = 640;
        loadStep = 0;
        panelX = 70;
        panelY = 165;
        introLength = 100;
        introTicks = 0;
        introActive = false;
        lastHealth = maxHealth;
        lastArmor = maxArmor;
        menuTop = 20;
        menuTopCurrent = menuTop;
        menuSpacing = 50;
        menuSpacingCurrent = menuSpacing;
        menuWidth = 200;
        // Spacing plus 10, which is 60 with the default spacing of 50.
        menuItemOffset = menuSpacingCurrent + 10;
        menuIndex = 0;
        menuScroll = 0;
        countStep = 110;
        countTimer = 150;
        titleFrame = 0;
        titleTimer = 0;
        titleVisible = true;
        selectedOption = 0;
        optionOffset = 0;
        optionTimer = 0;
        sliderTop = 20;
        sliderTopCurrent = sliderTop;
        sliderStep = 25;
        sliderStepCurrent = sliderStep;
        sliderWidth = 200;
        sliderItemOffset = sliderStepCurrent + 0;
        sliderIndex = 0;
        rangeMin = 118;
        filterMask = 128;
        listScroll = 0;
        listIndex = 0;
        listVisible = true;
        listOffset = -10;
        selectedEntry = 0;
        id = 0;
        optionValue = 0;
        optionPage = 0;
        playerName = "Anon";
        playerNames = new String[]{"xxxx", "xxxx", "xxxx", "xxxx", "xxxx"};
        playerScores = new int[5];
        scoresReset = false;
        spawnTimer = 0;
        frame = 0;
        // Loads the sprites and images of each loading step and releases them again.
        loader = new LevelLoader() {
            // The enclosing screen, held in a field so every loader method can reach its state.
            public final GameScreen game;

            {
                game = GameScreen.this;
            }

            // Drops the references to every play sprite and image so they can be collected. It
            // runs when a stage starts loading, when the main menu opens and when play ends on a
            // result screen. Afterwards the play methods that use these actors must not run until
            // loading has built them again.
            public void releaseResources() {
                game.leftArrow = null;
                game.rightArrow = null;
                game.bossIcon = null;
                game.leftGate = null;
                game.rightGate = null;
                game.pickupBannerActive = false;
                game.pickupBanner = null;
                game.leftGateArmor = null;
                game.rightGateArmor = null;
                game.leftGateGlow = null;
                game.rightGateGlow = null;
                game.boss = null;
                game.bossArmor = null;
                game.bossWheels = null;
                game.boss = null;
                GameScreen.bossTurret = null;
                GameScreen.bossMuzzleFlash = null;
                GameScreen.bossMuzzleAlt = null;
                GameScreen.bossSmoke = null;
                GameScreen.cannonFlash = null;
                GameScreen.playerGunFlash = null;
                GameScreen.shellExplosion = null;
                GameScreen.shellHit = null;
                game.bossShadow = null;
                game.enemyBomb = null;
                game.enemySecondBomb = null;
                game.heavyEnemy = null;
                game.heavyEnemyArmor = null;
                game.heavyEnemyExhaust = null;
                game.enemyArmor = null;
                game.enemyExhaust = null;
                game.bannerImage = null;
                GameScreen.playerGunFlash = null;
                GameScreen.bossMuzzleAlt = null;
                GameScreen.markerFrames = null;
                GameScreen.markerTileSet = null;
                game.statusSprite = null;
                game.enemyBomb = null;
                game.enemySecondBomb = null;
                game.playerDamage = null;
                game.playerTrail = null;
                MenuImages.titleImage = null;
                MenuImages.menuBackground = null;
                MenuImages.menuFrame = null;
                MenuImages.menuCursor = null;
                MenuImages.menuButtons = null;
                MenuImages.menuLogo = null;
                GameScreen.explosions = null;
                GameScreen.particles = null;
                GameScreen.bullets = null;
                game.backgroundImage = null;
                game.hudOverlayImage = null;
                game.healthBarFrame = null;
                game.armorBarFrame = null;
                game.armorBarCap = null;
                game.healthUnitImage = null;
                game.armorUnitImage = null;
                game.pickupIcon = null;
                game.gunIcon = null;
                game.rocketIcon = null;
                game.rocketCounterImage = null;
                game.gunCooldownMask = null;
                game.rocketCooldownMask = null;
                game.rocketSprite = null;
                GameScreen.markerSprite = null;
                game.player = null;
                game.playerEffect = null;
                game.playerVictory = null;
                game.playerShield = null;
                game.enemy = null;
                game.hitEffect = null;
                game.explosionEffect = null;
                game.sparkEffect = null;
                game.healEffect = null;
                game.damageEffect = null;
                game.pickupEffect = null;
                GameScreen.effectFrames = null;
                GameScreen.effectTileSet = null;
                GameScreen.impactFrames = null;
                GameScreen.impactTileSet = null;
                game.muzzleFlash = null;
                game.pickupSprite = null;
                game.healthPickup = null;
                game.bossIcon = null;
            }

            public void loadFonts() {
                // Loads the two scroll arrows that drawWrappedText shows when text does not fit.
                GameScreen.imgArrowUp = ResourceLoader.getImage(1027);
                GameScreen.imgArrowDown = ResourceLoader.getImage(1029);
            }

            public void loadBossSprites() {
                // The boss fires with its own delay. resetState puts defaultFireDelay back for the
                // next run.
                game.fireDelay = game.bossFireDelay;
                // Each actor group loads a frame list and a tile set and joins them. Several
                // actors then share the same tile set and differ only by animation number, so the
                // frames are loaded once per group.
                Frame[] frames = ResourceLoader.loadFrames(4104);
                TileSet tileSet = ResourceLoader.loadTileSet(4097);
                tileSet.setFrames(frames);
                game.boss = new Actor();
                game.boss.setTileSet(tileSet);
                game.boss.setAnimation(0);
                // The boss starts at bossStartX and spawnY. startBoss moves it to the lane
                // opposite the player before each fight.
                game.boss.setX(game.bossStartX);
                game.boss.setY(game.spawnY);
                game.bossArmor = new Actor();
                game.bossArmor.setTileSet(tileSet);
                game.bossArmor.setAnimation(8);
                game.bossWheels = new Actor();
                game.bossWheels.setTileSet(tileSet);
                game.bossWheels.setAnimation(10);
                Frame[] turretFrames = ResourceLoader.loadFrames(10245);
                TileSet turretTileSet = ResourceLoader.loadTileSet(10240);
                turretTileSet.setFrames(turretFrames);
                GameScreen.bossTurret = new Actor();
                GameScreen.bossTurret.setTileSet(turretTileSet);
                GameScreen.bossTurret.setAnimation(0);
                GameScreen.bossTurret.setX(game.bossStartX);
                GameScreen.bossTurret.setY(game.spawnY);
                Frame[] muzzleFrames = ResourceLoader.loadFrames(10246);
                TileSet muzzleTileSet = ResourceLoader.loadTileSet(10241);
                muzzleTileSet.setFrames(muzzleFrames);
                GameScreen.bossMuzzleFlash = new Actor();
                GameScreen.bossMuzzleFlash.setTileSet(muzzleTileSet);
                GameScreen.bossMuzzleFlash.setAnimation(0);
                GameScreen.bossMuzzleAlt = new Actor();
                GameScreen.bossMuzzleAlt.setTileSet(muzzleTileSet);
                GameScreen.bossMuzzleAlt.setAnimation(2);
                Frame[] smokeFrames = ResourceLoader.loadFrames(10247);
                TileSet smokeTileSet = ResourceLoader.loadTileSet(10242);
                smokeTileSet.setFrames(smokeFrames);
                GameScreen.bossSmoke = new Actor();
                GameScreen.bossSmoke.setTileSet(smokeTileSet);
                GameScreen.bossSmoke.setAnimation(0);
                Frame[] flashFrames = ResourceLoader.loadFrames(10249);
                TileSet flashTileSet = ResourceLoader.loadTileSet(10244);
                flashTileSet.setFrames(flashFrames);
                GameScreen.cannonFlash = new Actor();
                GameScreen.cannonFlash.setTileSet(flashTileSet);
                GameScreen.cannonFlash.setAnimation(0);
                // The player's gun flash reuses the cannon flash tile set, with animation 2.
                GameScreen.playerGunFlash = new Actor();
                GameScreen.playerGunFlash.setTileSet(flashTileSet);
                GameScreen.playerGunFlash.setAnimation(2);
                Frame[] shellFrames = ResourceLoader.loadFrames(10248);
                TileSet shellTileSet = ResourceLoader.loadTileSet(10243);
                shellTileSet.setFrames(shellFrames);
                GameScreen.shellExplosion = new Actor();
                GameScreen.shellExplosion.setTileSet(shellTileSet);
                GameScreen.shellExplosion.setAnimation(0);
                // The small shell hit shares the muzzle tile set, with animation 1. paintGame
                // shows it for kind 1 impacts.
                GameScreen.shellHit = new Actor();
                GameScreen.shellHit.setTileSet(muzzleTileSet);
                GameScreen.shellHit.setAnimation(1);
                game.bannerImage = ResourceLoader.getImage(14336);
            }

            public void loadEnemySprites() {
                // All parts of the small car, including both bombs, share one tile set. They start
                // horizontally centred at y -100, above the screen. startEnemy and the attack
                // state set their real positions later.
                Frame[] frames = ResourceLoader.loadFrames(4106);
                TileSet tileSet = ResourceLoader.loadTileSet(4099);
                tileSet.setFrames(frames);
                game.enemy = new Actor();
                game.enemy.setTileSet(tileSet);
                game.enemy.setAnimation(0);
                game.enemy.setX(GameScreen.width / 2 - game.enemy.getFrameWidth(0) / 2);
                game.enemy.setY(-100);
                game.enemyBomb = new Actor();
                game.enemyBomb.setTileSet(tileSet);
                game.enemyBomb.setAnimation(6);
                game.enemyBomb.setX(GameScreen.width / 2 - game.enemy.getFrameWidth(0) / 2);
                game.enemyBomb.setY(-100);
                game.enemySecondBomb = new Actor();
                game.enemySecondBomb.setTileSet(tileSet);
                game.enemySecondBomb.setAnimation(6);
                game.enemySecondBomb.setX(GameScreen.width / 2 - game.enemy.getFrameWidth(0) / 2);
                game.enemySecondBomb.setY(-100);
                game.enemyArmor = new Actor();
                game.enemyArmor.setTileSet(tileSet);
                game.enemyArmor.setAnimation(8);
                game.enemyArmor.setX(GameScreen.width / 2 - game.enemy.getFrameWidth(0) / 2);
                game.enemyArmor.setY(-100);
                game.enemyExhaust = new Actor();
                game.enemyExhaust.setTileSet(tileSet);
                game.enemyExhaust.setAnimation(7);
                game.enemyExhaust.setX(GameScreen.width / 2 - game.enemy.getFrameWidth(0) / 2);
                game.enemyExhaust.setY(-100);
                // The heavy car has its own tile set. updateEnemy copies the small car's
                // animation, frame and position onto it every frame, so the small car actor holds
                // the state for both variants.
                Frame[] heavyFrames = ResourceLoader.loadFrames(4107);
                TileSet heavyTileSet = ResourceLoader.loadTileSet(4100);
                heavyTileSet.setFrames(heavyFrames);
                game.heavyEnemy = new Actor();
                game.heavyEnemy.setTileSet(heavyTileSet);
                game.heavyEnemy.setAnimation(0);
                game.heavyEnemy.setX(GameScreen.width / 2 - game.heavyEnemy.getFrameWidth(0) / 2);
                game.heavyEnemy.setY(-100);
                game.heavyEnemyArmor = new Actor();
                game.heavyEnemyArmor.setTileSet(heavyTileSet);
                game.heavyEnemyArmor.setAnimation(7);
                game.heavyEnemyArmor.setX(GameScreen.width / 2 - game.enemy.getFrameWidth(0) / 2);
                game.heavyEnemyArmor.setY(-100);
                game.heavyEnemyExhaust = new Actor();
                game.heavyEnemyExhaust.setTileSet(heavyTileSet);
                game.heavyEnemyExhaust.setAnimation(6);
                game.heavyEnemyExhaust.setX(GameScreen.width / 2 - game.enemy.getFrameWidth(0) / 2);
                game.heavyEnemyExhaust.setY(-100);
            }

            public void loadGateSprites() {
                // The two gates and their armor and glow overlays share one tile set. startGates
                // sets their positions and first animation.
                Frame[] frames = ResourceLoader.loadFrames(4103);
                TileSet tileSet = ResourceLoader.loadTileSet(4096);
                tileSet.setFrames(frames);
                game.leftGate = new Actor();
                game.leftGate.setTileSet(tileSet);
                game.rightGate = new Actor();
                game.rightGate.setTileSet(tileSet);
                game.leftGateArmor = new Actor();
                game.leftGateArmor.setTileSet(tileSet);
                game.leftGateArmor.setAnimation(3);
                game.rightGateArmor = new Actor();
                game.rightGateArmor.setTileSet(tileSet);
                game.rightGateArmor.setAnimation(3);
                game.leftGateGlow = new Actor();
                game.leftGateGlow.setTileSet(tileSet);
                game.leftGateGlow.setAnimation(4);
                game.rightGateGlow = new Actor();
                game.rightGateGlow.setTileSet(tileSet);
                game.rightGateGlow.setAnimation(4);
            }

            public void loadArrowSprites() {
                Frame[] frames = ResourceLoader.loadFrames(2049);
                TileSet tileSet = ResourceLoader.loadTileSet(2048);
                tileSet.setFrames(frames);
                game.leftArrow = new Actor();
                game.leftArrow.setTileSet(tileSet);
                game.leftArrow.setAnimation(0);
                // The left arrow's right edge sits 50 pixels left of the screen centre and the
                // right arrow starts 50 pixels right of it. Both sit 2 pixels above the bottom
                // edge.
                game.leftArrow.setX(GameScreen.width / 2 - 50 - game.leftArrow.getFrameWidth(0));
                game.leftArrow.setY(GameScreen.height - game.leftArrow.getFrameHeight(0) - 2);
                game.rightArrow = new Actor();
                game.rightArrow.setTileSet(tileSet);
                game.rightArrow.setAnimation(0);
                game.rightArrow.setX(GameScreen.width / 2 + 50);
                game.rightArrow.setY(GameScreen.height - game.leftArrow.getFrameHeight(0) - 2);
            }

            public void loadEffectSprites() {
                // Impact effects (hit, explosion, muzzle flash) share one tile set. The other
                // effects (spark, heal, damage, pickup, rocket) share a second one. Each actor
                // picks its animation number here.
                GameScreen.impactFrames = ResourceLoader.loadFrames(4105);
                GameScreen.impactTileSet = ResourceLoader.loadTileSet(4098);
                GameScreen.impactTileSet.setFrames(GameScreen.impactFrames);
                game.hitEffect = new Actor();
                game.hitEffect.setTileSet(GameScreen.impactTileSet);
                game.hitEffect.setAnimation(2);
                game.hitEffect.setX(0);
                game.hitEffect.setY(0);
                game.explosionEffect = new Actor();
                game.explosionEffect.setTileSet(GameScreen.impactTileSet);
                game.explosionEffect.setAnimation(0);
                game.explosionEffect.setX(0);
                game.explosionEffect.setY(0);
                game.muzzleFlash = new Actor();
                game.muzzleFlash.setTileSet(GameScreen.impactTileSet);
                game.muzzleFlash.setAnimation(3);
                game.muzzleFlash.setX(0);
                game.muzzleFlash.setY(0);
                GameScreen.effectFrames = ResourceLoader.loadFrames(4109);
                GameScreen.effectTileSet = ResourceLoader.loadTileSet(4102);
                GameScreen.effectTileSet.setFrames(GameScreen.effectFrames);
                game.sparkEffect = new Actor();
                game.sparkEffect.setTileSet(GameScreen.effectTileSet);
                game.sparkEffect.setAnimation(2);
                game.sparkEffect.setX(0);
                game.sparkEffect.setY(0);
                game.healEffect = new Actor();
                game.healEffect.setTileSet(GameScreen.effectTileSet);
                game.healEffect.setAnimation(0);
                game.healEffect.setX(0);
                game.healEffect.setY(0);
                game.damageEffect = new Actor();
                game.damageEffect.setTileSet(GameScreen.effectTileSet);
                game.damageEffect.setAnimation(4);
                game.damageEffect.setX(0);
                game.damageEffect.setY(0);
                game.pickupEffect = new Actor();
                game.pickupEffect.setTileSet(GameScreen.effectTileSet);
                game.pickupEffect.setAnimation(6);
                game.pickupEffect.setX(0);
                game.pickupEffect.setY(0);
                game.rocketSprite = new Actor();
                game.rocketSprite.setTileSet(GameScreen.effectTileSet);
                game.rocketSprite.setAnimation(10);
                // The rocket starts parked at 500, 500, the same off-screen spot that updateRocket
                // uses for an idle rocket.
                game.rocketSprite.setX(500);
                game.rocketSprite.setY(500);
            }

            public void loadExtraSprites() {}

            public void loadPickupSprites() {
                // The falling pickup and the pickup icon share one tile set. paintGame changes the
                // pickup's animation to match the kind it chooses.
                Frame[] frames = ResourceLoader.loadFrames(15362);
                TileSet tileSet = ResourceLoader.loadTileSet(15360);
                tileSet.setFrames(frames);
                game.pickupSprite = new Actor();
                game.pickupSprite.setTileSet(tileSet);
                game.pickupSprite.setAnimation(0);
                game.pickupSprite.setX(0);
                game.pickupSprite.setY(0);
                game.pickupIcon = new Actor();
                game.pickupIcon.setTileSet(tileSet);
                game.pickupIcon.setAnimation(0);
                game.pickupIcon.setX(0);
                game.pickupIcon.setY(0);
            }

            public void loadHealthPickup() {
                Frame[] frames = ResourceLoader.loadFrames(15363);
                TileSet tileSet = ResourceLoader.loadTileSet(15361);
                tileSet.setFrames(frames);
                game.healthPickup = new Actor();
                game.healthPickup.setTileSet(tileSet);
                game.healthPickup.setAnimation(0);
                // The health pickup waits at the boss start point until a kill moves it to the
                // wreck.
                game.healthPickup.setX(game.bossStartX);
                game.healthPickup.setY(game.spawnY);
            }

            // Runs one loading step. paintStage calls it for every loadStep from 0 to 10, but only
            // the even steps 2, 4, 6, 8 and 10 do any work, so the loading is spread over several
            // painted frames.
            public void loadForStep() {
                // Step 2 frees the old stage first, then resets the play state and makes fresh
                // empty lists for explosions, hazards and bullets. Later steps need these lists.
                if (game.loadStep == 2) {
                    releaseResources();
                    game.resetState();
                    GameScreen.explosions = new Vector<>(0, 1);
                    GameScreen.particles = new Vector<>(0, 1);
                    GameScreen.bullets = new Vector<>(0, 1);
                }
                // Step 4 copies the chosen difficulty's tuning. Case 3 sets only the level mode,
                // wave size and pickup cap.
                if (game.loadStep == 4) {
                    switch (GameScreen.difficulty) {
                        case 0:
                            game.wavesBeforeBoss = game.easyWaveCount;
                            game.levelMode = game.easyLevelMode;
                            game.backgroundImage = ResourceLoader.getImage(20480);
                            game.waveSize = game.easyWaveSize;
                            game.maxPickups = game.easyMaxPickups;
                            break;
                        case 1:
                            game.wavesBeforeBoss = game.normalWaveCount;
                            game.levelMode = game.normalLevelMode;
                            game.backgroundImage = ResourceLoader.getImage(20481);
                            game.waveSize = game.normalWaveSize;
                            game.maxPickups = game.normalMaxPickups;
                            break;
                        case 2:
                            game.wavesBeforeBoss = game.hardWaveCount;
                            game.levelMode = game.hardLevelMode;
                            game.backgroundImage = ResourceLoader.getImage(20482);
                            game.waveSize = game.hardWaveSize;
                            game.maxPickups = game.hardMaxPickups;
                            break;
                        case 3:
                            game.levelMode = game.endlessLevelMode;
                            game.waveSize = game.endlessWaveSize;
                            game.maxPickups = game.endlessMaxPickups;
                            break;
                        default:
                            break;
                    }
                }
                // Step 6 builds the pickup banner at the right edge, vertically centred. It then
                // builds the player actors, all starting at laneSplitX and playerStartY. The
                // marker shot starts parked at 500, 500.
                if (game.loadStep == 6) {
                    Frame[] bannerFrames = ResourceLoader.loadFrames(17409);
                    TileSet bannerTileSet = ResourceLoader.loadTileSet(17408);
                    bannerTileSet.setFrames(bannerFrames);
                    game.pickupBanner = new Actor();
                    game.pickupBanner.setTileSet(bannerTileSet);
                    game.pickupBanner.setAnimation(0);
                    game.pickupBanner.setX(GameScreen.width - game.pickupBanner.getFrameWidth(0) - 10);
                    game.pickupBanner.setY(GameScreen.height / 2 - game.pickupBanner.getFrameHeight(0) / 2);
                    Frame[] playerFrames = ResourceLoader.loadFrames(4108);
                    TileSet playerTileSet = ResourceLoader.loadTileSet(4101);
                    playerTileSet.setFrames(playerFrames);
                    game.player = new Actor();
                    game.player.setTileSet(playerTileSet);
                    game.player.setAnimation(0);
                    game.player.setX(game.laneSplitX);
                    game.player.setY(game.playerStartY);
                    game.playerEffect = new Actor();
                    game.playerEffect.setTileSet(playerTileSet);
                    game.playerEffect.setAnimation(16);
                    game.playerEffect.setX(game.laneSplitX);
                    game.playerEffect.setY(game.playerStartY);
                    game.playerVictory = new Actor();
                    game.playerVictory.setTileSet(playerTileSet);
                    game.playerVictory.setX(game.laneSplitX);
                    game.playerVictory.setY(game.playerStartY);
                    game.playerVictory.setAnimation(20);
                    game.playerShield = new Actor();
                    game.playerShield.setTileSet(playerTileSet);
                    game.playerShield.setAnimation(8);
                    game.playerShield.setX(game.laneSplitX);
                    game.playerShield.setY(game.playerStartY);
                    game.playerDamage = new Actor();
                    game.playerDamage.setTileSet(playerTileSet);
                    game.playerDamage.setAnimation(13);
                    game.playerDamage.setX(game.laneSplitX);
                    game.playerDamage.setY(game.playerStartY);
                    GameScreen.markerFrames = ResourceLoader.loadFrames(9217);
                    GameScreen.markerTileSet = ResourceLoader.loadTileSet(9216);
                    GameScreen.markerTileSet.setFrames(GameScreen.markerFrames);
                    GameScreen.markerSprite = new Actor();
                    GameScreen.markerSprite.setTileSet(GameScreen.markerTileSet);
                    GameScreen.markerSprite.setAnimation(0);
                    GameScreen.markerSprite.setX(500);
                    GameScreen.markerSprite.setY(500);
                }
                // Step 8 loads the HUD bar images and step 10 loads the weapon icons and their
                // cooldown masks. paintHud needs all of them.
                if (game.loadStep == 8) {
                    game.hudOverlayImage = ResourceLoader.getImage(18433);
                    game.healthBarFrame = ResourceLoader.getImage(18434);
                    game.armorBarFrame = ResourceLoader.getImage(18437);
                    game.armorBarCap = ResourceLoader.getImage(18432);
                    game.healthUnitImage = ResourceLoader.getImage(18435);
                    game.armorUnitImage = ResourceLoader.getImage(18436);
                }
                if (game.loadStep == 10) {
                    game.gunIcon = ResourceLoader.getImage(11264);
                    game.rocketIcon = ResourceLoader.getImage(11266);
                    game.rocketCounterImage = ResourceLoader.getImage(11268);
                    game.gunCooldownMask = ResourceLoader.getImage(11265);
                    game.rocketCooldownMask = ResourceLoader.getImage(11267);
                }
            }
        };
        // Game logic and drawing of one frame. Phase 1 is an enemy car, 10 the pause
        // between waves, 20 the boss and 30 the closing gates.
        renderer = new PlayLogic() {
            // The enclosing screen, reached through this field by every frame method.
            public final GameScreen game;

            {
                game = GameScreen.this;
            }

            // paintCurrent calls this once per frame in state 18. It advances the clocks, scrolls
            // the road, starts waves and pickups, and moves and draws every actor. Then it applies
            // hits and finally checks for death and victory. The order of the calls decides what
            // is drawn on top.
            public void paintGame(Graphics graphics) {
                // Without rockets, only the gun can be selected.
                if (!game.rocketArmed) {
                    game.weaponSlot = 0;
                }
                // Animation 11 is the win run. Keeping health at 1 or more stops the death check
                // at the end of the frame from replacing it with animation 7.
                if (game.player.getAnimation() == 11 && game.health <= 0) {
                    game.health = 1;
                }
                GameScreen.getFont().setGlyphs(GameScreen.getSpriteFrames());
                game.frameCounter++;
                // Folding back to 1000 keeps the counter small while its value modulo 11 carries
                // on from a known point. For example, 10001 becomes 1000.
                if (game.frameCounter > 10000) {
                    game.frameCounter = 1000;
                }
                // The first 31 frames are the intro, where the road stays still and the "Go!"
                // banner shows. After that, the 11-frame clock runs.
                if (game.introTicks > 30) {
                    game.introActive = false;
                    if (game.frameCounter % 11 == 0) {
                        if (game.distance < game.distanceGoal) {
                            game.distance++;
                        }
                        // Once distance reaches 2245 during a wave, each tick adds one and then
                        // takes one away. The counter holds there while fleeSpeed grows by one
                        // every 11 frames, and the enemy starts to escape.
                        if (game.distance >= game.distanceGoal - 5 && game.phase != 10) {
                            game.distance--;
                            game.fleeSpeed++;
                        }
                        // Double damage lasts 21 ticks of this clock, about 231 frames, with the
                        // multiplier at 2. On the 21st tick the multiplier goes back to 1.
                        if (game.doubleDamage) {
                            game.doubleDamageTimer++;
                            if (game.doubleDamageTimer > 20) {
                                game.doubleDamageTimer = 0;
                                game.doubleDamage = false;
                                game.damageMultiplier = 1;
                            } else {
                                game.damageMultiplier = 2;
                            }
                        }
                    }
                } else {
                    game.introTicks++;
                    GameScreen.scrollSpeed = 0;
                    game.introActive = true;
                }
                // Counts wall-clock seconds. The last digit of the current second is compared with
                // the digit seen before, so any change means at least one second has passed.
                // Seconds between waves are not counted.
                if ((int) (System.currentTimeMillis() / 1000L) % 10 != game.lastSecond) {
                    game.lastSecond = (int) (System.currentTimeMillis() / 1000L) % 10;
                    if (game.phase != 10) {
                        game.secondTicks++;
                    }
                    if (game.boosting) {
                        game.boostTimer++;
                        if (game.boostTimer >= game.boostDuration) {
                            game.boostTimer = 0;
                            game.boosting = false;
                        }
                    }
                }
                // Outside the boss phase, every 19 counted seconds adds one to fleeSpeed. The boss
                // holds out longer, until 40, 30 or 20 seconds on difficulty 0, 1 or 2. On any
                // other difficulty, secondTicks keeps counting during a boss fight and fleeSpeed
                // does not grow.
                if (game.secondTicks >= 19) {
                    if (game.phase == 20) {
                        switch (GameScreen.difficulty) {
                            case 0:
                                if (game.secondTicks >= 40) {
                                    game.secondTicks = 0;
                                    game.fleeSpeed++;
                                }
                                break;
                            case 1:
                                if (game.secondTicks >= 30) {
                                    game.secondTicks = 0;
                                    game.fleeSpeed++;
                                }
                                break;
                            case 2:
                                if (game.secondTicks >= 20) {
                                    game.secondTicks = 0;
                                    game.fleeSpeed++;
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        game.secondTicks = 0;
                        game.fleeSpeed++;
                    }
                }
                // Road base, drawn before the background images: a black screen, a white road from
                // x 30 to 330, and two 5 pixel lines at a quarter and a half of the width.
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameScreen.width, GameScreen.height);
                graphics.setColor(-1);
                graphics.fillRect(30, 0, GameScreen.width - 60, GameScreen.height);
                graphics.setColor(0);
                graphics.fillRect(GameScreen.width / 4, 0, 5, GameScreen.height);
                graphics.fillRect(GameScreen.width / 2, 0, 5, GameScreen.height);
                // A boost ramps the speed up by 2 per frame to about maxBoostSpeed, and this lower
                // branch brings it back down by 2 per frame. updateScreen also sets it straight
                // back to baseScrollSpeed on every update without a boost.
                if (!game.introActive) {
                    if (game.boosting) {
                        if (GameScreen.scrollSpeed < game.maxBoostSpeed) {
                            GameScreen.scrollSpeed += 2;
                        }
                    } else if (GameScreen.scrollSpeed > GameScreen.baseScrollSpeed) {
                        GameScreen.scrollSpeed -= 2;
                    }
                }
                // Pickups fall 2 pixels per frame faster than the road and bombs fall 4 faster, so
                // both move relative to the background.
                game.slowFallSpeed = GameScreen.scrollSpeed + 2;
                game.bombFallSpeed = GameScreen.scrollSpeed + 4;
                graphics.drawImage(game.backgroundImage, 0, game.backgroundY, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(game.backgroundImage, 0, game.backgroundY2, Graphics.TOP | Graphics.LEFT);
                // The road only moves once the player has left the starting animations 0 and 1.
                // Animation 11 stops it.
                if (game.player.getAnimation() > 1) {
                    if (game.player.getAnimation() != 11) {
                        game.backgroundY += GameScreen.scrollSpeed;
                        game.backgroundY2 += GameScreen.scrollSpeed;
                    } else {
                        GameScreen.scrollSpeed = 0;
                    }
                }
                // Once a copy has scrolled past its own height, it is placed directly above the
                // other copy. For example, with a 640 high image, copy A at 645 and copy B at 5, A
                // moves to 5 - 640 = -635.
                if (game.backgroundY > game.backgroundImage.getHeight()) {
                    game.backgroundY = game.backgroundY2 - game.backgroundImage.getHeight();
                }
                if (game.backgroundY2 > game.backgroundImage.getHeight()) {
                    game.backgroundY2 = game.backgroundY - game.backgroundImage.getHeight();
                }
                game.paintParticles(graphics);
                // A new wave starts 50 frames after the gap begins, but only after the intro and
                // only while fewer than wavesBeforeBoss kills have been made.
                if (game.phase == 10 && !game.introActive && game.waveKills < game.wavesBeforeBoss) {
                    if (game.waveDelay >= 50) {
                        switch (GameScreen.difficulty) {
                            // Difficulty 0 only ever sends cars.
                            case 0:
                                game.phase = 1;
                                startEnemy();
                                break;
                            case 1:
                                {
                                    // On difficulty 1 the first wave is always gates.
                                    if (game.wavesStarted == 0) {
                                        game.phase = 30;
                                        startGates();
                                        game.gateWaves++;
                                        break;
                                    }
                                    int pick = 0;
                                    int roll;
                                    // While fewer than three gate waves have come, the roll is
                                    // taken under 90, which gives a two-in-three chance of a car
                                    // and one-in-three of gates. After that the roll is taken
                                    // under 60, so only cars come.
                                    if (game.gateWaves < 3) {
                                        roll = GameScreen.randomInt(90);
                                    } else {
                                        roll = GameScreen.randomInt(60);
                                    }
                                    if (roll < 60) {
                                        game.phase = 1;
                                        game.enemyHealth = game.enemyMaxHealth;
                                        game.enemyDestroyed = 0;
                                        startEnemy();
                                        break;
                                    }
                                    game.phase = 30;
                                    startGates();
                                    game.gateWaves++;
                                    break;
                                }
                            case 2:
                                // Difficulty 2 uses the same odds but has no fixed first wave. It
                                // only picks a wave while the boss has not been beaten.
                                if (game.bossDefeated == 0) {
                                    int pick = 0;
                                    int roll;
                                    if (game.gateWaves < 3) {
                                        roll = GameScreen.randomInt(90);
                                    } else {
                                        roll = GameScreen.randomInt(60);
                                    }
                                    if (roll < 60) {
                                        game.phase = 1;
                                        game.enemyHealth = game.enemyMaxHealth;
                                        game.enemyDestroyed = 0;
                                        startEnemy();
                                        break;
                                    }
                                    game.phase = 30;
                                    startGates();
                                    game.gateWaves++;
                                }
                                break;
                            default:
                                break;
                        }
                        // The counter and the delay are reset on every pass through this branch,
                        // even when no wave was chosen. A wave that did start begins with fresh
                        // escape clocks.
                        game.wavesStarted++;
                        game.waveDelay = 0;
                        if (game.phase != 10) {
                            game.secondTicks = 0;
                            game.fleeSpeed = 0;
                        }
                    } else {
                        game.waveDelay++;
                    }
                }
                // A pickup already falling is moved and tested each frame. Otherwise a new pickup
                // is considered every 251 frames.
                if (game.pickupFalling) {
                    updatePickup(graphics);
                } else if (game.pickupTimer == 250) {
                    game.pickupTimer = 0;
                    int roll = 0;
                    int spawnAllowed = 1;
                    // The roll range decides which pickup kinds can appear. Difficulty 0 rolls 0
                    // to 4 and always gives armor. Difficulty 1 rolls 0 to 9 and adds rockets.
                    // Difficulty 2 rolls 0 to 14 and adds shields. Any other difficulty keeps roll
                    // 0 and gives armor.
                    switch (GameScreen.difficulty) {
                        case 0:
                            roll = GameScreen.randomInt(5);
                            break;
                        case 1:
                            roll = GameScreen.randomInt(10);
                            break;
                        case 2:
                            roll = GameScreen.randomInt(15);
                            break;
                        default:
                            break;
                    }
                    if (roll < 5) {
                        game.pickupKind = game.pickupArmor;
                        game.pickupSprite.setAnimation(0);
                    } else if (roll < 10) {
                        // A rocket pickup is only offered when the player has none or has fired
                        // all five. Otherwise this slot is skipped, and setting the timer to 200
                        // retries it 50 frames later.
                        if (game.rocketArmed) {
                            if (game.rocketsFired >= 5) {
                                game.pickupKind = game.pickupRocket;
                                game.pickupSprite.setAnimation(2);
                            } else {
                                spawnAllowed = 0;
                                game.pickupTimer = 200;
                            }
                        } else {
                            game.pickupKind = game.pickupRocket;
                            game.pickupSprite.setAnimation(2);
                        }
                    } else {
                        game.pickupKind = game.pickupShield;
                        game.pickupSprite.setAnimation(1);
                    }
                    // The pickup enters at y -90 at one of five fixed x positions, and each one
                    // counts against maxPickups.
                    if (spawnAllowed != 0 && game.pickupsSpawned < game.maxPickups) {
                        game.pickupsSpawned++;
                        game.pickupFalling = true;
                        game.pickupSprite.setY(-90);
                        switch (GameScreen.randomInt(5)) {
                            case 0:
                                game.pickupSprite.setX(107);
                                break;
                            case 1:
                                game.pickupSprite.setX(130);
                                break;
                            case 2:
                                game.pickupSprite.setX(150);
                                break;
                            case 3:
                                game.pickupSprite.setX(180);
                                break;
                            case 4:
                                game.pickupSprite.setX(220);
                                break;
                            case 5:
                                game.pickupSprite.setX(230);
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    game.pickupTimer++;
                }
                if (game.pickupEffectActive) {
                    paintPickupEffect(graphics);
                }
                // Draws the player and its overlays before the enemies, so enemies appear on top
                // of them.
                game.drawActors(graphics);
                if (game.phase == 0) {
                    paintStartPhase(graphics);
                }
                if (game.phase == 20) {
                    // Cleared each frame, so the boss muzzle flash further down is only drawn on a
                    // frame in which updateBoss fires a shell.
                    game.bossFiring = false;
                    updateBoss(graphics);
                }
                if (game.projectiles != null) {
                    // The loop uses index-based removal. A removed shell shifts the next one into
                    // the current slot, so the index steps back to handle it within the same frame.
                    for (int index = 0; index < game.projectiles.size(); index++) {
                        Projectile projectile = (Projectile) game.projectiles.elementAt(index);
                        projectile.paint(graphics);
                        projectile.move();
                        if (projectile.y > 740) {
                            game.projectiles.removeElementAt(index);
                            index--;
                        }
                        // The player's box is 35 by 50, starting at the player's x and 15 above
                        // its y. The shell's box is 5 by 10, starting 30 below the shell's y.
                        // Boxes that only touch do not count, because overlaps uses strict
                        // comparisons.
                        if (game.overlaps(game.player.getX(), game.player.getY() - 15, 35, 50, projectile.x,
                                projectile.y + 30, 5, 10)) {
                            game.shellImpactActive = true;
                            GameScreen.shellExplosion.setX(projectile.x);
                            GameScreen.shellExplosion.setY(projectile.y);
                            GameScreen.shellExplosion.setAnimation(0);
                            GameScreen.shellHit.setX(projectile.x);
                            GameScreen.shellHit.setY(projectile.y);
                            GameScreen.shellHit.setAnimation(1);
                            // A shield, or a damage animation still playing, blocks the damage.
                            // Otherwise armor takes the full 14 first and is clamped at 0. Only
                            // with no armor left does health drop, by 7 for kind 1 shells and by
                            // 14 for other kinds. The win run (animation 11) takes no health
                            // damage.
                            if (!game.damageEffectActive && !game.shielded) {
                                game.damageEffect.setAnimation(4);
                                game.damageEffect.setX(game.player.getX() + game.player.getFrameWidth(0) / 2
                                        - game.damageEffect.getFrameWidth(0) / 2);
                                game.damageEffect.setY(game.player.getY() - 20 + game.hitEffectOffsetY);
                                game.damageEffectActive = true;
                                if (game.armor > 0) {
                                    game.armor -= game.shellDamage;
                                    if (game.armor < 0) {
                                        game.armor = 0;
                                    }
                                } else if (projectile.kind == 1) {
                                    if (game.player.getAnimation() != 11) {
                                        game.health -= game.shellDamage / 2;
                                    }
                                } else if (game.player.getAnimation() != 11) {
                                    game.health -= game.shellDamage;
                                }
                            }
                            game.shellImpactKind = projectile.kind;
                            game.projectiles.removeElementAt(index);
                            index--;
                        } else if (projectile.kind == 2 && projectile.y > 490) {
                            game.shellImpactActive = true;
                            game.shellImpactKind = projectile.kind;
                            GameScreen.shellExplosion.setX(projectile.x);
                            GameScreen.shellExplosion.setY(projectile.y);
                            GameScreen.shellExplosion.setAnimation(0);
                            game.projectiles.removeElementAt(index);
                            index--;
                        }
                    }
                }
                paintExtras(graphics);
                if (game.healthPickupFalling) {
                    updateHealthPickup(graphics);
                }
                if (game.healEffectActive) {
                    paintHeal(graphics);
                }
                if (game.phase == 1) {
                    updateEnemy(graphics);
                }
                // Bombs dropped by a car that is already destroyed keep falling and can still hurt
                // the player.
                updateLeftoverBombs(graphics);
                if (game.rocketArmed && game.health > 0) {
                    paintRocketAim(graphics);
                }
                paintGunFlash(graphics);
                if (game.phase == 30) {
                    updateGates(graphics);
                }
                if (game.damageEffectActive) {
                    paintDamage(graphics);
                }
                if (game.sparkActive) {
                    paintSpark(graphics);
                }
                // A shield lasts 131 frames of shielded time. The daze set by firing the gun lasts
                // 101 frames.
                if (game.shielded) {
                    if (game.shieldTimer >= 130) {
                        game.shielded = false;
                        game.shieldTimer = 0;
                    } else {
                        game.shieldTimer++;
                    }
                }
                if (game.dazed) {
                    if (game.dazeTimer >= 100) {
                        game.dazed = false;
                        game.dazeTimer = 0;
                    } else {
                        game.dazeTimer++;
                    }
                }
                // Both cooldowns refill each frame, the rocket by 1 and the gun by 2, up to the
                // height of their icons. updateScreen only takes a fire press once the value has
                // reached that height.
                if (game.rocketMaskOffset < game.rocketIcon.getHeight()) {
                    game.rocketMaskOffset++;
                }
                if (game.gunMaskOffset < game.gunIcon.getHeight() && game.frameCounter % 1 == 0) {
                    game.gunMaskOffset += 2;
                }
                if (game.hitEffectActive) {
                    paintHit(graphics);
                }
                if (game.explosionActive) {
                    paintExplosion(graphics);
                }
                updateBullets(graphics);
                updateRocket(graphics);
                if (game.overlayEnabled) {
                    paintOverlay(graphics);
                }
                paintHud(graphics);
                game.drawControls(graphics);
                if (game.healthBarTimer > 0) {
                    paintEnemyHealth(graphics);
                }
                // With no health left, the player switches to death animation 7. updatePlayer
                // opens the lose screen once that animation ends.
                if (game.health <= 0) {
                    if (game.player.getAnimation() != 7) {
                        game.player.setAnimation(7);
                    }
                    game.gameOver = true;
                }
                // Enough kills bring in the boss once. After the boss is beaten, the rockets are
                // taken away and the win animation 11 starts, which updatePlayer turns into the
                // win screen.
                if (game.waveKills >= game.wavesBeforeBoss) {
                    if (game.bossDefeated == 0) {
                        if (game.phase != 20) {
                            game.phase = 20;
                            startBoss();
                            // This is always true right after phase is set to 20, so the boss
                            // fight starts with fresh escape clocks.
                            if (game.phase != 10) {
                                game.secondTicks = 0;
                                game.fleeSpeed = 0;
                            }
                        }
                    } else {
                        game.rocketArmed = false;
                        game.rocketsFired = 0;
                        if (game.player.getAnimation() != 11) {
                            game.player.setAnimation(11);
                            if (game.playerVictory.getAnimation() != 20) {
                                game.playerVictory.setAnimation(20);
                            }
                        }
                    }
                }
                if (game.bossFiring) {
                    // The boss muzzle flash is drawn 20 pixels right of and 95 pixels below the
                    // boss's position.
                    GameScreen.bossMuzzleFlash.setX(game.boss.getX() + 20);
                    GameScreen.bossMuzzleFlash.setY(game.boss.getY() + 95);
                    GameScreen.bossMuzzleFlash.paint(graphics);
                    GameScreen.bossMuzzleFlash.update(100);
                }
                if (game.cannonFlashActive) {
                    GameScreen.cannonFlash.paint(graphics);
                }
                // The cannon flash plays once. Its update returns false after the last frame,
                // which clears the flag.
                if (game.cannonFlashActive && !GameScreen.cannonFlash.update(100)) {
                    game.cannonFlashActive = false;
                }
                if (game.shellImpactActive) {
                    // Kind 1 impacts show the small hit animation. Other kinds show the explosion,
                    // which also starts the damage animation if it reaches an unshielded player
                    // while it plays. That path reduces neither health nor armor.
                    if (game.shellImpactKind == 1) {
                        GameScreen.shellHit.paint(graphics);
                        if (!GameScreen.shellHit.update(100)) {
                            game.shellImpactActive = false;
                        }
                    } else {
                        GameScreen.shellExplosion.paint(graphics);
                        if (!GameScreen.shellExplosion.update(100)) {
                            game.shellImpactActive = false;
                        } else if (GameScreen.collides(GameScreen.shellExplosion, -1, game.player, -1)
                                && !game.damageEffectActive && !game.shielded) {
                            game.damageEffect.setAnimation(4);
                            game.damageEffect.setX(game.player.getX() + game.player.getFrameWidth(0) / 2
                                    - game.damageEffect.getFrameWidth(0) / 2);
                            game.damageEffect.setY(game.player.getY() - 20 + game.hitEffectOffsetY);
                            game.damageEffectActive = true;
                            game.shellImpactKind = 2;
                        }
                    }
                }
                // These overlays come last so that they draw over the play field and the HUD.
                paintPickupBanner(graphics);
                if (game.introActive) {
                    paintGo(graphics);
                }
                if (game.player.getAnimation() == 11) {
                    paintWellDone(graphics);
                }
            }

            public void paintOverlay(Graphics graphics) {}

            // Draws the win banner centred at 180, 320 using the highlight glyphs. It keeps health
            // at 1 or more for the same reason as the check at the top of paintGame.
            public void paintWellDone(Graphics graphics) {
                GameScreen.getFont().setGlyphs(GameScreen.getAltSpriteFrames());
                graphics.drawImage(game.bannerImage, 180, 320, Graphics.HCENTER | Graphics.VCENTER);
                GameScreen.drawText(graphics, "WELL DONE!", GameScreen.width / 3 + 25, 320, Graphics.TOP | Graphics.HCENTER);
                if (game.health <= 0) {
                    game.health = 1;
                }
            }

            // Draws the banner with "Go!" while introActive is true.
            public void paintGo(Graphics graphics) {
                GameScreen.getFont().setGlyphs(GameScreen.getAltSpriteFrames());
                graphics.drawImage(game.bannerImage, 180, 320, Graphics.HCENTER | Graphics.VCENTER);
                GameScreen.drawText(graphics, "Go!", GameScreen.width / 2 - GameScreen.width / 5 + 30, 320, Graphics.TOP | Graphics.HCENTER);
            }

            // Prepares a boss fight. The explosion values move off screen, the state machine
            // starts in wait state 3, and inPosition is cleared so the boss drives in first. The
            // boss takes the lane opposite the player: a player left of x 160 gets the boss at
            // 200, otherwise the boss starts at 110.
            public void startBoss() {
                game.previousState = 0;
                game.explosionX = GameScreen.width * 2;
                game.explosionY = GameScreen.height;
                game.explosionRadius = GameScreen.height;
                game.explosionDrop = GameScreen.height * 2;
                game.bossPhase = 0;
                game.bossState = 3;
                game.inPosition = false;
                game.boss.setAnimation(0);
                if (game.player.getX() < game.laneSplitX) {
                    game.boss.setX(game.rightLaneX - 10);
                    game.boss.setY(game.spawnY);
                } else {
                    game.boss.setX(game.leftLaneX + 10);
                    game.boss.setY(game.spawnY);
                }
            }

            // Draws the health bar over the car or boss while healthBarTimer has frames left. The
            // car bar uses one pixel per health point; for a 30 point heavy car it is 30 wide,
            // centred 5 pixels left of the car's middle.
            public void paintEnemyHealth(Graphics graphics) {
                game.healthBarTimer--;
                switch (game.phase) {
                    case 1:
                        {
                            if (game.enemyVariant == 0) {
                                graphics.setColor(125, 250, 125);
                                int barX = game.enemy.getX() + game.enemy.getFrameWidth(0) / 2
                                        - game.enemyMaxHealth / 2 - 5;
                                int barY = game.enemy.getY() + 10;
                                graphics.drawRect(barX, barY, game.enemyMaxHealth, 7);
                                graphics.setColor(25, 250, 25);
                                graphics.fillRect(barX, barY, game.enemyHealth, 7);
                                break;
                            }
                            graphics.setColor(125, 250, 125);
                            int barX = game.heavyEnemy.getX() + game.heavyEnemy.getFrameWidth(0) / 2
                                    - game.enemyMaxHealth / 2 - 5;
                            int barY = game.heavyEnemy.getY() + 10;
                            graphics.drawRect(barX, barY, game.enemyMaxHealth, 7);
                            graphics.setColor(25, 250, 25);
                            graphics.fillRect(barX, barY, game.enemyHealth, 7);
                            break;
                        }
                    case 20:
                        {
                            graphics.setColor(125, 250, 125);
                            // The boss bar is drawn at half scale. With bossMaxHealth 200 it is
                            // 100 pixels wide and centred on the boss, and a boss with 150 health
                            // left fills 75 of those pixels.
                            int barX = game.boss.getX() + game.boss.getFrameWidth(0) / 2 - game.bossMaxHealth / 4;
                            int barY = game.boss.getY() + 10;
                            graphics.drawRect(barX, barY, game.bossMaxHealth / 2, 7);
                            graphics.setColor(25, 250, 25);
                            graphics.fillRect(barX, barY, game.bossHealth / 2, 7);
                            break;
                        }
                    default:
                        break;
                }
            }

            // Draws both bars as stacks of unit images, one image per point, plus the box for the
            // current weapon. Health and armor blink for ten frames whenever they change. Health
            // keeps blinking while it is 10 or lower, because the counter is set again each time
            // it runs out.
            public void paintHud(Graphics graphics) {
                graphics.setColor(-1);
                int distance = game.distance;
                if (GameScreen.healthBlink == 0 && game.health <= 10) {
                    GameScreen.healthBlink = 10;
                }
                if (game.lastHealth != game.health) {
                    GameScreen.healthBlink = 10;
                }
                if (game.lastArmor != game.armor) {
                    GameScreen.armorBlink = 10;
                }
                graphics.drawImage(game.healthBarFrame, 0, 0, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(game.armorBarFrame, GameScreen.width - 6, 25, Graphics.TOP | Graphics.RIGHT);
                graphics.drawImage(game.armorBarCap, GameScreen.width - 6 + 4, 0, Graphics.TOP | Graphics.RIGHT);
                if (GameScreen.healthBlink % 2 == 0) {
                    // Health units stack upward from near the bottom of the frame image, one unit
                    // height apart. Anchor 20 is TOP | LEFT.
                    for (int index = 0; index < game.health; index++) {
                        graphics.drawImage(game.healthUnitImage, 11, game.healthBarFrame.getHeight() - 20
                                - index * game.healthUnitImage.getHeight() + 13, 20);
                    }
                }
                if (GameScreen.healthBlink > 0) {
                    GameScreen.healthBlink--;
                }
                game.lastHealth = game.health;
                if (GameScreen.armorBlink % 2 == 0) {
                    // Armor units go on the right edge, 25 pixels lower to match the armor frame.
                    // Anchor 24 is TOP | RIGHT.
                    for (int index = 0; index < game.armor; index++) {
                        graphics.drawImage(game.armorUnitImage, GameScreen.width - 11, game.armorBarFrame.getHeight()
                                - 20 - index * game.armorUnitImage.getHeight() + 13 + 25, 24);
                    }
                }
                if (GameScreen.armorBlink > 0) {
                    GameScreen.armorBlink--;
                }
                game.lastArmor = game.armor;
                // With all five rockets spent, the counter blinks in a repeating ten-frame cycle
                // that only runs while the rocket slot is shown. With rockets left, the blink is
                // cleared.
                if (game.rocketsFired >= 5 && GameScreen.rocketBlink <= 0) {
                    GameScreen.rocketBlink = 10;
                }
                if (game.rocketsFired < 5) {
                    GameScreen.rocketBlink = 0;
                }
                switch (game.weaponSlot) {
                    case 0:
                        graphics.drawImage(game.gunIcon, 5, GameScreen.height - 50, Graphics.TOP | Graphics.LEFT);
                        // The cooldown mask is clipped to start gunMaskOffset pixels below the
                        // icon's top. It therefore shrinks from the top down as the offset grows,
                        // and disappears once the offset reaches the icon's height.
                        if (game.gunMaskOffset > 0) {
                            graphics.setClip(5, GameScreen.height - 50 + game.gunMaskOffset, GameScreen.width,
                                    game.gunCooldownMask.getHeight());
                            graphics.drawImage(game.gunCooldownMask, 5, GameScreen.height - 50, Graphics.TOP | Graphics.LEFT);
                        }
                        break;
                    case 1:
                        graphics.drawImage(game.rocketIcon, 5, GameScreen.height - 50, Graphics.TOP | Graphics.LEFT);
                        graphics.drawImage(game.rocketCounterImage, 5 + game.rocketIcon.getWidth() + 1,
                                GameScreen.height - 50 + game.rocketIcon.getHeight() / 2
                                        - game.rocketCounterImage.getHeight() / 2, 20);
                        // Shows the rockets left, 5 minus rocketsFired. Anchor 17 is TOP |
                        // HCENTER.
                        GameScreen.drawText(graphics, new StringBuffer().append(5 - game.rocketsFired).toString(),
                                5 + game.rocketIcon.getWidth() + 10, GameScreen.height - 50
                                        + game.rocketIcon.getHeight() / 2 - game.rocketCounterImage.getHeight() / 2 + 5,
                                17);
                        if (game.rocketsFired < 5) {
                            if (game.rocketMaskOffset > 0) {
                                graphics.setClip(0, GameScreen.height - 50 + game.rocketMaskOffset, GameScreen.width,
                                        game.rocketCooldownMask.getHeight());
                                graphics.drawImage(game.rocketCooldownMask, 5, GameScreen.height - 50, Graphics.TOP | Graphics.LEFT);
                            }
                        } else if (GameScreen.rocketBlink % 2 == 0) {
                            graphics.drawImage(game.rocketCooldownMask, 5, GameScreen.height - 50, Graphics.TOP | Graphics.LEFT);
                        }
                        if (GameScreen.rocketBlink > 0) {
                            GameScreen.rocketBlink--;
                        }
                        break;
                    default:
                        break;
                }
                // Resets the clip to the whole screen so that later drawing in the frame is not
                // cut off.
                graphics.setClip(0, 0, GameScreen.width, GameScreen.height);
            }

            // Tests a flying rocket against the target of the current phase and applies the hit.
            // It then moves the rocket up 15 pixels per frame and parks it at 500, 500 once it
            // passes y -100 or hits something. The sprite is only drawn while the rocket flies.
            public void updateRocket(Graphics graphics) {
                if (!GameScreen.rocketIdle) {
                    switch (game.phase) {
                        case 1:
                            if (GameScreen.collides(game.enemy, -1, game.rocketSprite, -1)) {
                                GameScreen.rocketX = 500;
                                GameScreen.rocketY = 500;
                                GameScreen.rocketIdle = true;
                                // A rocket deals 12 times the multiplier, so 12 normally and 24
                                // during double damage. That is enough to destroy a 20 point small
                                // car in one hit.
                                game.enemyHealth -= game.rocketDamage * game.damageMultiplier;
                                if (game.enemyHealth <= 0) {
                                    game.phase = 10;
                                    game.enemyDestroyed = 1;
                                    game.explosionEffect.setAnimation(0);
                                    game.explosionEffect.setX(game.enemy.getX() + game.enemy.getFrameWidth(0) / 2
                                            - game.explosionEffect.getFrameWidth(0) / 2);
                                    game.explosionEffect.setY(game.enemy.getY() + game.enemy.getFrameHeight(0) / 2
                                            - game.explosionEffect.getFrameHeight(0) / 2);
                                    game.explosionActive = true;
                                    // randomInt(10) returns 0 to 9, so the values 0 to 2 give a
                                    // three-in-ten chance that a health pickup drops from the
                                    // wreck.
                                    if (GameScreen.randomInt(10) < 3) {
                                        game.healthPickup.setX(game.enemy.getX());
                                        game.healthPickup.setY(game.enemy.getY());
                                        game.healthPickupFalling = true;
                                    }
                                    game.kills++;
                                    game.waveKills++;
                                    if (game.enemyVariant == 0) {
                                        game.smallEnemyKills++;
                                        break;
                                    }
                                    game.heavyEnemyKills++;
                                    break;
                                }
                                // A hit that does not kill shows the hit effect at the centre of
                                // the car and shows its health bar for 10 frames.
                                game.hitEffect.setAnimation(2);
                                game.hitEffect.setX(game.enemy.getX() + game.enemy.getFrameWidth(0) / 2
                                        - game.hitEffect.getFrameWidth(0) / 2);
                                game.hitEffect.setY(game.enemy.getY() + game.enemy.getFrameHeight(0) / 2
                                        - game.hitEffect.getFrameHeight(0) / 2);
                                game.hitEffectActive = true;
                                game.healthBarTimer = 10;
                            }
                            break;
                        case 20:
                            if (GameScreen.collides(game.boss, -1, game.rocketSprite, -1)) {
                                GameScreen.rocketX = 500;
                                GameScreen.rocketY = 500;
                                GameScreen.rocketIdle = true;
                                game.bossHealth -= game.rocketDamage * game.damageMultiplier;
                                if (game.bossHealth <= 0) {
                                    game.phase = 10;
                                    game.bossDefeated = 1;
                                    game.explosionEffect.setAnimation(0);
                                    game.explosionEffect.setX(game.boss.getX() + game.boss.getFrameWidth(0) / 2
                                            - game.explosionEffect.getFrameWidth(0) / 2);
                                    game.explosionEffect.setY(game.boss.getY() + game.boss.getFrameHeight(0) / 2
                                            - game.explosionEffect.getFrameHeight(0) / 2);
                                    game.explosionActive = true;
                                    game.kills++;
                                    game.waveKills++;
                                    game.bossKills++;
                                    break;
                                }
                                game.hitEffect.setAnimation(2);
                                game.hitEffect.setX(game.boss.getX() + game.boss.getFrameWidth(0) / 2
                                        - game.hitEffect.getFrameWidth(0) / 2);
                                game.hitEffect.setY(game.boss.getY() + game.boss.getFrameHeight(0) / 2
                                        - game.hitEffect.getFrameHeight(0) / 2);
                                game.hitEffectActive = true;
                                game.healthBarTimer = 10;
                            }
                            break;
                        case 30:
                            {
                                // Gates stop a rocket but take no damage from it.
                                boolean hitLeft = GameScreen.collides(game.leftGate, -1, game.rocketSprite, -1);
                                boolean hitRight = GameScreen.collides(game.rightGate, -1, game.rocketSprite, -1);
                                if (hitLeft) {
                                    GameScreen.rocketX = 500;
                                    GameScreen.rocketY = 500;
                                    GameScreen.rocketIdle = true;
                                    game.hitEffect.setAnimation(2);
                                    game.hitEffect.setX(game.rocketSprite.getX() + game.rocketSprite.getFrameWidth(0) / 2
                                            - game.hitEffect.getFrameWidth(0) / 2);
                                    game.hitEffect.setY(game.rocketSprite.getY() - game.hitEffect.getFrameHeight(0) / 2);
                                    game.hitEffectActive = true;
                                }
                                if (hitRight) {
                                    GameScreen.rocketX = 500;
                                    GameScreen.rocketY = 500;
                                    GameScreen.rocketIdle = true;
                                    game.hitEffect.setAnimation(2);
                                    game.hitEffect.setX(game.rocketSprite.getX() + game.rocketSprite.getFrameWidth(0) / 2
                                            - game.hitEffect.getFrameWidth(0) / 2);
                                    game.hitEffect.setY(game.rocketSprite.getY() - game.hitEffect.getFrameHeight(0) / 2);
                                    game.hitEffectActive = true;
                                }
                                break;
                            }
                        default:
                            break;
                    }
                }
                if (!GameScreen.rocketIdle) {
                    GameScreen.rocketY -= 15;
                    if (GameScreen.rocketY < -100) {
                        GameScreen.rocketX = 500;
                        GameScreen.rocketY = 500;
                        GameScreen.rocketIdle = true;
                    }
                }
                game.rocketSprite.setX(GameScreen.rocketX);
                game.rocketSprite.setY(GameScreen.rocketY);
                if (!GameScreen.rocketIdle) {
                    game.rocketSprite.paint(graphics);
                    game.rocketSprite.update(game.frameDelay);
                }
            }

            // Moves and draws every bullet, removes those above the top of the screen, then tests
            // the rest against the target of the current phase. An exception in either pass is
            // printed, and the rest of that pass is skipped for this frame.
            public void updateBullets(Graphics graphics) {
                try {
                    for (int index = 0; index < GameScreen.bullets.size(); index++) {
                        Bullet bullet = (Bullet) GameScreen.bullets.elementAt(index);
                        bullet.move();
                        bullet.paint(graphics);
                    }
                    for (int index = 0; index < GameScreen.bullets.size(); index++) {
                        if (((Bullet) GameScreen.bullets.elementAt(index)).y < 0) {
                            GameScreen.bullets.removeElementAt(index);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    for (int index = 0; index < GameScreen.bullets.size(); index++) {
                        Bullet bullet = (Bullet) GameScreen.bullets.elementAt(index);
                        switch (game.phase) {
                            case 1:
                                if (game.enemyVariant == 0) {
                                    if (GameScreen.collides(game.enemy, -1, bullet.sprite, -1)) {
                                        GameScreen.bullets.removeElementAt(index);
                                        // Each bullet deals 5 times the multiplier, so a small car
                                        // with 20 health needs four bullets, or two during double
                                        // damage.
                                        game.enemyHealth -= game.bulletDamage * game.damageMultiplier;
                                        if (game.enemyHealth <= 0) {
                                            game.phase = 10;
                                            game.enemyDestroyed = 1;
                                            game.explosionEffect.setAnimation(0);
                                            game.explosionEffect.setX(game.enemy.getX() + game.enemy.getFrameWidth(0) / 2
                                                    - game.explosionEffect.getFrameWidth(0) / 2);
                                            game.explosionEffect.setY(game.enemy.getY()
                                                    + game.enemy.getFrameHeight(0) / 2
                                                    - game.explosionEffect.getFrameHeight(0) / 2);
                                            game.explosionActive = true;
                                            if (GameScreen.randomInt(10) < 3) {
                                                game.healthPickup.setX(game.enemy.getX());
                                                game.healthPickup.setY(game.enemy.getY());
                                                game.healthPickupFalling = true;
                                            }
                                            game.kills++;
                                            game.waveKills++;
                                            if (game.enemyVariant == 0) {
                                                game.smallEnemyKills++;
                                                break;
                                            }
                                            game.heavyEnemyKills++;
                                            break;
                                        }
                                        game.hitEffect.setAnimation(2);
                                        game.hitEffect.setX(game.enemy.getX() + game.enemy.getFrameWidth(0) / 2
                                                - game.hitEffect.getFrameWidth(0) / 2);
                                        game.hitEffect.setY(game.enemy.getY() + game.enemy.getFrameHeight(0) / 2
                                                - game.hitEffect.getFrameHeight(0) / 2);
                                        game.hitEffectActive = true;
                                        game.healthBarTimer = 10;
                                    }
                                    break;
                                }
                                // Heavy cars are tested against the heavy sprite, which
                                // updateEnemy keeps at the small car's position. That is why the
                                // explosion and hit effect can be placed from the small car.
                                if (GameScreen.collides(game.heavyEnemy, -1, bullet.sprite, -1)) {
                                    GameScreen.bullets.removeElementAt(index);
                                    game.enemyHealth -= game.bulletDamage * game.damageMultiplier;
                                    if (game.enemyHealth <= 0) {
                                        game.phase = 10;
                                        game.enemyDestroyed = 1;
                                        game.explosionEffect.setAnimation(0);
                                        game.explosionEffect.setX(game.enemy.getX() + game.enemy.getFrameWidth(0) / 2
                                                - game.explosionEffect.getFrameWidth(0) / 2);
                                        game.explosionEffect.setY(game.enemy.getY() + game.enemy.getFrameHeight(0) / 2
                                                - game.explosionEffect.getFrameHeight(0) / 2);
                                        game.explosionActive = true;
                                        if (GameScreen.randomInt(10) < 3) {
                                            game.healthPickup.setX(game.enemy.getX());
                                            game.healthPickup.setY(game.enemy.getY());
                                            game.healthPickupFalling = true;
                                        }
                                        game.kills++;
                                        game.waveKills++;
                                        if (game.enemyVariant == 0) {
                                            game.smallEnemyKills++;
                                            break;
                                        }
                                        game.heavyEnemyKills++;
                                        break;
                                    }
                                    game.hitEffect.setAnimation(2);
                                    game.hitEffect.setX(game.enemy.getX() + game.enemy.getFrameWidth(0) / 2
                                            - game.hitEffect.getFrameWidth(0) / 2);
                                    game.hitEffect.setY(game.enemy.getY() + game.enemy.getFrameHeight(0) / 2
                                            - game.hitEffect.getFrameHeight(0) / 2);
                                    game.hitEffectActive = true;
                                    game.healthBarTimer = 10;
                                }
                                break;
                            case 20:
                                if (GameScreen.collides(game.boss, -1, bullet.sprite, -1)) {
                                    GameScreen.bullets.removeElementAt(index);
                                    // Boss health of 100, 150 or 200 by difficulty means 20, 30 or
                                    // 40 bullets without double damage.
                                    game.bossHealth -= game.bulletDamage * game.damageMultiplier;
                                    if (game.bossHealth <= 0) {
                                        game.phase = 10;
                                        game.bossDefeated = 1;
                                        game.explosionEffect.setAnimation(0);
                                        game.explosionEffect.setX(game.boss.getX() + game.boss.getFrameWidth(0) / 2
                                                - game.explosionEffect.getFrameWidth(0) / 2);
                                        game.explosionEffect.setY(game.boss.getY() + game.boss.getFrameHeight(0) / 2
                                                - game.explosionEffect.getFrameHeight(0) / 2);
                                        game.explosionActive = true;
                                        game.kills++;
                                        game.waveKills++;
                                        game.bossKills++;
                                        break;
                                    }
                                    game.hitEffect.setAnimation(2);
                                    game.hitEffect.setX(game.boss.getX() + game.boss.getFrameWidth(0) / 2
                                            - game.hitEffect.getFrameWidth(0) / 2);
                                    game.hitEffect.setY(game.boss.getY() + game.boss.getFrameHeight(0) / 2
                                            - game.hitEffect.getFrameHeight(0) / 2);
                                    game.hitEffectActive = true;
                                    game.healthBarTimer = 10;
                                }
                                break;
                            case 30:
                                {
                                    // Gates absorb bullets and show the hit effect 15 pixels above
                                    // the bullet's centre.
                                    boolean hitLeft = GameScreen.collides(game.leftGate, -1, bullet.sprite, -1);
                                    boolean hitRight = GameScreen.collides(game.rightGate, -1, bullet.sprite, -1);
                                    if (hitLeft) {
                                        GameScreen.bullets.removeElementAt(index);
                                        game.hitEffect.setAnimation(2);
                                        game.hitEffect.setX(bullet.sprite.getX() + bullet.sprite.getFrameWidth(0) / 2
                                                - game.hitEffect.getFrameWidth(0) / 2);
                                        game.hitEffect.setY(bullet.sprite.getY() + bullet.sprite.getFrameHeight(0) / 2
                                                - game.hitEffect.getFrameHeight(0) / 2 - 15);
                                        game.hitEffectActive = true;
                                        break;
                                    }
                                    if (hitRight) {
                                        GameScreen.bullets.removeElementAt(index);
                                        game.hitEffect.setAnimation(2);
                                        game.hitEffect.setX(bullet.sprite.getX() + bullet.sprite.getFrameWidth(0) / 2
                                                - game.hitEffect.getFrameWidth(0) / 2);
                                        game.hitEffect.setY(bullet.sprite.getY() + bullet.sprite.getFrameHeight(0) / 2
                                                - game.hitEffect.getFrameHeight(0) / 2 - 15);
                                        game.hitEffectActive = true;
                                    }
                                    break;
                                }
                            default:
                                break;
                        }
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Plays the explosion once. Its update returns false after the last frame, which
            // clears the flag so it is no longer drawn.
            public void paintExplosion(Graphics graphics) {
                game.explosionEffect.paint(graphics);
                if (!game.explosionEffect.update(game.frameDelay)) {
                    game.explosionActive = false;
                }
            }

            // Plays the hit effect once, in the same way as the explosion.
            public void paintHit(Graphics graphics) {
                game.hitEffect.paint(graphics);
                if (!game.hitEffect.update(game.frameDelay)) {
                    game.hitEffectActive = false;
                }
            }

            public void paintSpark(Graphics graphics) {
                game.sparkEffect.setX(game.player.getX() + game.player.getFrameWidth(0) / 2
                        - game.sparkEffect.getFrameWidth(0) / 2 + 15);
                game.sparkEffect.setY(game.player.getY() - 20 - 20);
                game.sparkEffect.paint(graphics);
                if (!game.sparkEffect.update(game.frameDelay)) {
                    game.sparkActive = false;
                } else {
                    game.sparkEffect.setX(game.player.getX() + game.player.getFrameWidth(0) / 2
                            - game.sparkEffect.getFrameWidth(0) / 2);
                    game.sparkEffect.setY(game.player.getY() - 20);
                }
            }

            // Keeps the damage animation centred over the moving player until it ends. While it
            // plays, its flag blocks further damage from bombs, shells and hazards.
            public void paintDamage(Graphics graphics) {
                game.damageEffect.setX(game.player.getX() + game.player.getFrameWidth(0) / 2
                        - game.damageEffect.getFrameWidth(0) / 2);
                game.damageEffect.setY(game.player.getY() - 20 + game.hitEffectOffsetY);
                game.damageEffect.paint(graphics);
                if (!game.damageEffect.update(game.frameDelay)) {
                    game.damageEffectActive = false;
                }
            }

            // Runs the gate wave. The gates rise from below the screen into place, then close
            // towards each other, and touching either one without a shield sets health to 0. When
            // the gates meet they reverse and slide down off screen, which ends the wave. A shield
            // makes them withdraw upward instead, and boosting pushes them down off the screen.
            public void updateGates(Graphics graphics) {
                // The arrows hint at steering while the gates are still rising from the bottom
                // edge.
                if (game.leftGate.getY() >= GameScreen.height - 10 && !game.inPosition) {
                    game.leftArrow.paint(graphics);
                    game.leftArrow.update(game.frameDelay);
                    game.rightArrow.paint(graphics);
                    game.rightArrow.update(game.frameDelay);
                }
                if (GameScreen.gateRetreatSpeed > 0) {
                    // Withdrawing gates move up three times gateRetreatSpeed per frame, which is
                    // 24 at speed 8. The wave ends once the left gate is fully above the screen.
                    game.leftGate.setY(game.leftGate.getY() - GameScreen.gateRetreatSpeed * 3);
                    game.rightGate.setY(game.rightGate.getY() - GameScreen.gateRetreatSpeed * 3);
                    if (game.leftGate.getY() < -game.leftGate.getFrameHeight(0)) {
                        game.phase = 10;
                        GameScreen.gateRetreatSpeed = 0;
                    }
                } else if (game.boosting) {
                    // While boosting, the gates slide down by the speed above the base, for
                    // example 28 - 16 = 12 pixels per frame. The wave ends once they pass the
                    // bottom edge.
                    int scrollDelta = GameScreen.scrollSpeed - GameScreen.baseScrollSpeed;
                    game.leftGate.setY(game.leftGate.getY() + scrollDelta);
                    game.rightGate.setY(game.rightGate.getY() + scrollDelta);
                    if (game.leftGate.getY() > GameScreen.height) {
                        game.phase = 10;
                    }
                }
                boolean hitLeft = GameScreen.collides(game.leftGate, -1, game.player, -1);
                boolean hitRight = GameScreen.collides(game.rightGate, -1, game.player, -1);
                if ((hitLeft || hitRight) && !game.shielded) {
                    game.health = 0;
                }
                game.leftGate.update(game.frameDelay);
                game.rightGate.update(game.frameDelay);
                if (!game.inPosition) {
                    // The gates rise 8 pixels per frame until their top reaches 315 pixels above
                    // the height at which a gate would rest on the bottom edge. There they snap to
                    // that line, are marked in position and switch to their closing animations.
                    int stopY = GameScreen.height - game.leftGate.getFrameHeight(0) - 315;
                    if (game.leftGate.getY() > stopY) {
                        game.leftGate.setY(game.leftGate.getY() - 8);
                        game.rightGate.setY(game.rightGate.getY() - 8);
                        if (game.leftGate.getY() <= stopY || game.rightGate.getY() <= stopY) {
                            game.leftGate.setY(stopY);
                            game.rightGate.setY(stopY);
                            game.inPosition = true;
                            game.leftGate.setAnimation(1);
                            game.rightGate.setAnimation(2);
                        }
                        game.bossState = 3;
                    }
                }
                if (game.health > 0) {
                    // While the player is alive and the road runs slower than the base speed, the
                    // gates withdraw.
                    if (GameScreen.scrollSpeed < GameScreen.baseScrollSpeed) {
                        GameScreen.gateRetreatSpeed = 8;
                    }
                } else {
                    GameScreen.gateRetreatSpeed = 0;
                }
                // Here bossState serves as the gate state: 3 while closing and 0 after the gates
                // have met.
                switch (game.bossState) {
                    case 0:
                        {
                            boolean leftTouch = GameScreen.collides(game.leftGate, -1, game.player, -1);
                            boolean rightTouch = GameScreen.collides(game.rightGate, -1, game.player, -1);
                            // Once open, the gates slide down 5 pixels per frame. The wave ends
                            // when the right gate is 45 pixels past the bottom edge. Touching a
                            // gate is still deadly without a shield.
                            if (!leftTouch && !rightTouch) {
                                game.leftGate.setY(game.leftGate.getY() + 5);
                                game.rightGate.setY(game.rightGate.getY() + 5);
                                if (game.rightGate.getY() > GameScreen.height + 45) {
                                    game.phase = 10;
                                }
                                break;
                            }
                            if (!game.shielded) {
                                game.health = 0;
                                break;
                            }
                            GameScreen.gateRetreatSpeed = 8;
                            break;
                        }
                    case 3:
                        {
                            boolean gatesTouching = GameScreen.collides(game.leftGate, -1, game.rightGate, -1);
                            boolean leftTouch = GameScreen.collides(game.leftGate, -1, game.player, -1);
                            boolean rightTouch = GameScreen.collides(game.rightGate, -1, game.player, -1);
                            if (!gatesTouching) {
                                // Once in position, the gates close by 3 pixels each per frame.
                                // Before that, they move outward to the lane positions.
                                if (game.inPosition) {
                                    game.leftGate.setX(game.leftGate.getX() + 3);
                                    game.rightGate.setX(game.rightGate.getX() - 3);
                                } else {
                                    if (game.leftGate.getX() > game.leftLaneX) {
                                        game.leftGate.setX(game.leftGate.getX() - 3);
                                    }
                                    if (game.rightGate.getX() < game.rightLaneX) {
                                        game.rightGate.setX(game.rightGate.getX() + 3);
                                    }
                                }
                                if (leftTouch && rightTouch) {
                                    if (!game.shielded) {
                                        game.health = 0;
                                        break;
                                    }
                                    GameScreen.gateRetreatSpeed = 8;
                                    break;
                                }
                                if (leftTouch && !rightTouch) {
                                    if (!game.shielded) {
                                        game.health = 0;
                                    } else {
                                        GameScreen.gateRetreatSpeed = 8;
                                    }
                                }
                                if (rightTouch && !leftTouch) {
                                    if (!game.shielded) {
                                        game.health = 0;
                                    } else {
                                        GameScreen.gateRetreatSpeed = 8;
                                    }
                                }
                                if (!leftTouch) {
                                    GameScreen.leftGateTouching = false;
                                }
                                if (!rightTouch) {
                                    GameScreen.rightGateTouching = false;
                                }
                            }
                            // When the gates touch, they swap animations and step 5 pixels apart
                            // so they no longer overlap, and the state turns to 0.
                            if (gatesTouching) {
                                game.leftGate.setAnimation(2);
                                game.rightGate.setAnimation(1);
                                game.leftGate.setX(game.leftGate.getX() - 5);
                                game.rightGate.setX(game.rightGate.getX() + 5);
                                game.previousState = game.bossState;
                                game.bossState = 0;
                            }
                            break;
                        }
                    default:
                        break;
                }
                game.leftGate.paint(graphics);
                game.rightGate.paint(graphics);
                // The armor overlays appear only on difficulty 2. The glow overlays always follow
                // the gates.
                if (GameScreen.difficulty == 2) {
                    game.leftGateArmor.setX(game.leftGate.getX());
                    game.leftGateArmor.setY(game.leftGate.getY());
                    game.rightGateArmor.setX(game.rightGate.getX());
                    game.rightGateArmor.setY(game.rightGate.getY());
                    game.leftGateArmor.paint(graphics);
                    game.rightGateArmor.paint(graphics);
                    game.leftGateArmor.update(game.frameDelay);
                    game.rightGateArmor.update(game.frameDelay);
                }
                game.leftGateGlow.setX(game.leftGate.getX());
                game.leftGateGlow.setY(game.leftGate.getY());
                game.rightGateGlow.setX(game.rightGate.getX());
                game.rightGateGlow.setY(game.rightGate.getY());
                game.leftGateGlow.paint(graphics);
                game.rightGateGlow.paint(graphics);
                game.leftGateGlow.update(game.frameDelay);
                game.rightGateGlow.update(game.frameDelay);
            }

            // Keeps the player's gun flash anchored above the player each frame and advances its
            // animation.
            public void paintGunFlash(Graphics graphics) {
                GameScreen.playerGunFlash.setX(game.player.getX() + game.player.getFrameWidth(0) + 14 - 30);
                GameScreen.playerGunFlash.setY(game.player.getY() - 55);
                GameScreen.playerGunFlash.paint(graphics);
                GameScreen.playerGunFlash.update(game.frameDelay);
            }

            public void paintRocketAim(Graphics graphics) {}

            // Launches a rocket from 10 pixels right of and 45 pixels above the player, but only
            // when no rocket is already flying, and counts the shot. updateScreen calls this only
            // while rocketsFired is below 5.
            public void fireRocket() {
                if (GameScreen.rocketIdle) {
                    GameScreen.rocketX = game.player.getX() + 10;
                    GameScreen.rocketY = game.player.getY() - 45;
                    GameScreen.rocketIdle = false;
                    game.rocketSprite.setAnimation(10);
                    GameScreen.playerGunFlash.setAnimation(1);
                    GameScreen.rocketStartX = game.player.getX() + 10;
                    GameScreen.rocketTravel = 0;
                    if (game.rocketsFired >= 5) {
                        game.rocketArmed = false;
                        game.rocketsFired = 0;
                    } else {
                        game.rocketsFired++;
                    }
                }
            }

            // Runs the car wave each frame. It handles escape or boost drift first, then the
            // deadly contact test, then either the entry or the attack state machine, then
            // drawing. Once the car is destroyed, only its bombs still in flight are handled.
            public void updateEnemy(Graphics graphics) {
                // Any positive fleeSpeed makes the car pull away upward at 4 × fleeSpeed pixels
                // per frame. Once it is fully above the screen, the wave ends without a kill.
                if (game.fleeSpeed > 0) {
                    game.enemy.setY(game.enemy.getY() - game.fleeSpeed * 4);
                    if (game.enemy.getY() < -game.enemy.getFrameHeight(0)) {
                        game.phase = 10;
                    }
                } else {
                    if (game.boosting) {
                        int scrollDelta = GameScreen.scrollSpeed - GameScreen.baseScrollSpeed;
                        game.enemy.setY(game.enemy.getY() + scrollDelta);
                    }
                    if (game.enemy.getY() > GameScreen.height) {
                        game.phase = 10;
                    }
                }
                // Touching the car sets health to 0, whether or not the shield is up.
                if (GameScreen.collides(game.enemy, -1, game.player, -1)) {
                    game.health = 0;
                }
                if (game.enemyDestroyed == 0) {
                    game.enemy.update(game.frameDelay);
                    if (!game.inPosition) {
                        // The car drives down 10 pixels per frame from spawnY until it reaches
                        // enemyStopY. Starting from -700, that takes 85 frames.
                        if (game.enemy.getY() < game.enemyStopY) {
                            game.enemy.setY(game.enemy.getY() + game.enemyEnterSpeed);
                            if (game.enemy.getY() >= game.enemyStopY) {
                                game.inPosition = true;
                            }
                        } else {
                            game.inPosition = true;
                        }
                    } else {
                        switch (game.enemyState) {
                            case 0:
                                // Bombs are released once an attack animation (3, 4 or 5) is
                                // halfway through its frames. The attack ends when every bomb
                                // dropped has passed the bottom edge, or when one has hit.
                                if ((game.enemy.getAnimation() == 3 || game.enemy.getAnimation() == 4
                                        || game.enemy.getAnimation() == 5)
                                        && game.enemy.getFrame() >= game.enemy.getFrameCount() / 2) {
                                    game.bombsFalling = true;
                                }
                                if (game.bombsFalling) {
                                    game.bombsFalling = true;
                                    if (game.enemyBomb.getY() > GameScreen.height) {
                                        if (!game.twoBombs) {
                                            game.previousState = game.enemyState;
                                            game.enemyState = 3;
                                            game.bombsFalling = false;
                                        } else if (game.enemySecondBomb.getY() > GameScreen.height) {
                                            game.previousState = game.enemyState;
                                            game.enemyState = 3;
                                            game.bombsFalling = false;
                                        }
                                    }
                                    game.enemyBomb.paint(graphics);
                                    game.enemyBomb.update(game.frameDelay);
                                    game.enemyBomb.setY(game.enemyBomb.getY() + game.bombFallSpeed);
                                    boolean bombHit = GameScreen.collides(game.enemyBomb, -1, game.player, -1);
                                    // A bomb that hits moves to twice the screen height, off
                                    // screen. It is not tested again and counts as fallen.
                                    if (bombHit) {
                                        game.enemyBomb.setY(GameScreen.height * 2);
                                    }
                                    // Armor absorbs the full 8 first and is clamped at 0. With no
                                    // armor left, health drops by 4.
                                    if (!game.shielded && !game.damageEffectActive && bombHit) {
                                        game.damageEffect.setAnimation(4);
                                        game.damageEffect.setX(game.player.getX() + game.player.getFrameWidth(0) / 2
                                                - game.damageEffect.getFrameWidth(0) / 2);
                                        game.damageEffect.setY(game.player.getY() - 20 + game.hitEffectOffsetY);
                                        game.damageEffectActive = true;
                                        game.enemyBomb.setY(GameScreen.height * 2);
                                        game.previousState = game.enemyState;
                                        game.enemyState = 3;
                                        if (game.armor > 0) {
                                            game.armor -= game.bombDamage;
                                            if (game.armor < 0) {
                                                game.armor = 0;
                                            }
                                        } else {
                                            game.health -= game.bombDamage / 2;
                                        }
                                    }
                                    if (game.twoBombs) {
                                        game.enemySecondBomb.paint(graphics);
                                        game.enemySecondBomb.update(game.frameDelay);
                                        game.enemySecondBomb.setY(game.enemySecondBomb.getY() + game.bombFallSpeed);
                                        boolean secondBombHit = GameScreen.collides(game.enemySecondBomb, -1,
                                                game.player, -1);
                                        if (secondBombHit) {
                                            game.enemySecondBomb.setY(GameScreen.height * 2);
                                        }
                                        if (!game.shielded && !game.damageEffectActive && secondBombHit) {
                                            game.damageEffect.setAnimation(4);
                                            game.damageEffect.setX(game.player.getX()
                                                    + game.player.getFrameWidth(0) / 2
                                                    - game.damageEffect.getFrameWidth(0) / 2);
                                            game.damageEffect.setY(game.player.getY() - 20 + game.hitEffectOffsetY);
                                            game.damageEffectActive = true;
                                            game.previousState = game.enemyState;
                                            game.enemyState = 3;
                                            game.enemySecondBomb.setY(GameScreen.height * 2);
                                            if (game.armor > 0) {
                                                game.armor -= game.bombDamage;
                                                if (game.armor < 0) {
                                                    game.armor = 0;
                                                }
                                                break;
                                            }
                                            game.health -= game.bombDamage / 2;
                                        }
                                    }
                                }
                                break;
                            case 1:
                                game.enemy.setAnimation(1);
                                // A move lasts 8 frames of 4 pixels, 32 pixels in all, clamped to
                                // the lane limits. Then the car goes back to waiting.
                                if (game.moveSteps < 8) {
                                    game.moveSteps++;
                                    game.enemy.setX(game.enemy.getX() - 4);
                                    if (game.enemy.getX() < game.leftLaneX) {
                                        game.enemy.setX(game.leftLaneX);
                                    }
                                    break;
                                }
                                game.moveSteps = 0;
                                game.previousState = game.enemyState;
                                game.enemyState = 3;
                                game.enemy.setAnimation(0);
                                break;
                            case 2:
                                game.enemy.setAnimation(2);
                                if (game.moveSteps < 8) {
                                    game.moveSteps++;
                                    game.enemy.setX(game.enemy.getX() + 4);
                                    if (game.enemy.getX() > game.rightLaneX) {
                                        game.enemy.setX(game.rightLaneX);
                                    }
                                    break;
                                }
                                game.moveSteps = 0;
                                game.previousState = game.enemyState;
                                game.enemyState = 3;
                                game.enemy.setAnimation(0);
                                break;
                            case 3:
                                // The wait lasts one frame. After an attack, the car steers
                                // towards the player's x, or towards the middle of the screen if
                                // it is already lined up with the player. After a move, it attacks
                                // unless it is escaping.
                                if (game.moveSteps < 1) {
                                    game.moveSteps++;
                                    break;
                                }
                                game.moveSteps = 0;
                                if (game.previousState == 0) {
                                    if (game.enemy.getX() < game.player.getX()) {
                                        game.enemyState = 2;
                                        break;
                                    }
                                    if (game.enemy.getX() > game.player.getX()) {
                                        game.enemyState = 1;
                                        break;
                                    }
                                    if (game.enemy.getX() < GameScreen.width / 2) {
                                        game.enemyState = 2;
                                        break;
                                    }
                                    game.enemyState = 1;
                                    break;
                                }
                                if (game.fleeSpeed == 0) {
                                    game.enemyState = 0;
                                    game.explosionX = game.enemy.getX() + 20;
                                    game.explosionY = game.enemy.getY() + 60;
                                    game.explosionRadius = 0;
                                    game.explosionDrop = 0;
                                    // Small cars always roll 5, so they drop one bomb on the left.
                                    // Heavy cars roll 0 to 29: under 10 drops one left bomb, under
                                    // 20 drops one right bomb, and anything higher drops one from
                                    // each side.
                                    int roll = GameScreen.randomInt(30);
                                    if (game.enemyVariant == 0) {
                                        roll = 5;
                                    }
                                    if (roll < 10) {
                                        game.enemy.setAnimation(3);
                                        game.enemyBomb.setX(game.enemy.getX() + 5 - 7);
                                        game.enemyBomb.setY(game.enemy.getY() + game.enemy.getFrameHeight(0) - 12 - 5);
                                        game.twoBombs = false;
                                        break;
                                    }
                                    if (roll < 20) {
                                        game.enemy.setAnimation(4);
                                        game.enemyBomb.setX(game.enemy.getX() + game.enemy.getFrameWidth(0) - 5 + 5);
                                        game.enemyBomb.setY(game.enemy.getY() + game.enemy.getFrameHeight(0) - 12 - 5);
                                        game.twoBombs = false;
                                        break;
                                    }
                                    game.enemy.setAnimation(5);
                                    game.enemyBomb.setX(game.enemy.getX() + 5 - 7);
                                    game.enemyBomb.setY(game.enemy.getY() + game.enemy.getFrameHeight(0) - 12 - 5);
                                    game.enemySecondBomb.setX(game.enemy.getX() + game.enemy.getFrameWidth(0) - 5 + 5);
                                    game.enemySecondBomb.setY(game.enemy.getY() + game.enemy.getFrameHeight(0) - 12
                                            - 5);
                                    game.twoBombs = true;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Difficulty 2 adds the armor overlay, and the exhaust is always drawn. The
                    // heavy car copies its animation, frame and position from the small car actor.
                    if (game.enemyVariant == 0) {
                        game.enemy.paint(graphics);
                        game.enemyArmor.setX(game.enemy.getX());
                        game.enemyArmor.setY(game.enemy.getY());
                        if (GameScreen.difficulty == 2) {
                            game.enemyArmor.paint(graphics);
                        }
                        game.enemyArmor.update(game.frameDelay);
                        game.enemyExhaust.setX(game.enemy.getX());
                        game.enemyExhaust.setY(game.enemy.getY());
                        game.enemyExhaust.paint(graphics);
                        game.enemyExhaust.update(game.frameDelay);
                    } else {
                        game.heavyEnemy.setAnimation(game.enemy.getAnimation());
                        game.heavyEnemy.setFrame(game.enemy.getFrame());
                        game.heavyEnemy.setX(game.enemy.getX());
                        game.heavyEnemy.setY(game.enemy.getY());
                        game.heavyEnemy.paint(graphics);
                        game.heavyEnemyArmor.setX(game.enemy.getX());
                        game.heavyEnemyArmor.setY(game.enemy.getY());
                        if (GameScreen.difficulty == 2) {
                            game.heavyEnemyArmor.paint(graphics);
                        }
                        game.heavyEnemyArmor.update(game.frameDelay);
                        game.heavyEnemyExhaust.setX(game.enemy.getX());
                        game.heavyEnemyExhaust.setY(game.enemy.getY());
                        game.heavyEnemyExhaust.paint(graphics);
                        game.heavyEnemyExhaust.update(game.frameDelay);
                    }
                } else if (game.enemyDestroyed == 1 && game.bombsFalling) {
                    game.bombsFalling = true;
                    if (game.enemyBomb.getY() > GameScreen.height) {
                        if (!game.twoBombs) {
                            game.bombsFalling = false;
                        } else if (game.enemySecondBomb.getY() > GameScreen.height) {
                            game.bombsFalling = false;
                        }
                    }
                    game.enemyBomb.paint(graphics);
                    game.enemyBomb.update(game.frameDelay);
                    game.enemyBomb.setY(game.enemyBomb.getY() + game.bombFallSpeed);
                    boolean bombHit = GameScreen.collides(game.enemyBomb, -1, game.player, -1);
                    if (bombHit) {
                        game.enemyBomb.setY(GameScreen.height * 2);
                    }
                    if (!game.shielded && !game.damageEffectActive && bombHit) {
                        game.damageEffect.setAnimation(4);
                        game.damageEffect.setX(game.player.getX() + game.player.getFrameWidth(0) / 2
                                - game.damageEffect.getFrameWidth(0) / 2);
                        game.damageEffect.setY(game.player.getY() - 20 + game.hitEffectOffsetY);
                        game.damageEffectActive = true;
                        game.enemyBomb.setY(GameScreen.height * 2);
                        if (game.armor > 0) {
                            game.armor -= game.bombDamage;
                            if (game.armor < 0) {
                                game.armor = 0;
                            }
                        } else {
                            game.health -= game.bombDamage / 2;
                        }
                    }
                    if (game.twoBombs) {
                        game.enemySecondBomb.paint(graphics);
                        game.enemySecondBomb.update(game.frameDelay);
                        game.enemySecondBomb.setY(game.enemySecondBomb.getY() + game.bombFallSpeed);
                        boolean secondBombHit = GameScreen.collides(game.enemySecondBomb, -1, game.player, -1);
                        if (secondBombHit) {
                            game.enemySecondBomb.setY(GameScreen.height * 2);
                        }
                        if (!game.shielded && !game.damageEffectActive && secondBombHit) {
                            game.damageEffect.setAnimation(4);
                            game.damageEffect.setX(game.player.getX() + game.player.getFrameWidth(0) / 2
                                    - game.damageEffect.getFrameWidth(0) / 2);
                            game.damageEffect.setY(game.player.getY() - 20 + game.hitEffectOffsetY);
                            game.damageEffectActive = true;
                            game.enemySecondBomb.setY(GameScreen.height * 2);
                            if (game.armor > 0) {
                                game.armor -= game.bombDamage;
                                if (game.armor < 0) {
                                    game.armor = 0;
                                }
                            } else {
                                game.health -= game.bombDamage / 2;
                            }
                        }
                    }
                }
            }

            // Handles the bombs of a destroyed car in the same way as the end of updateEnemy.
            // paintGame calls it every frame, so the bombs keep falling after the phase has left
            // 1.
            public void updateLeftoverBombs(Graphics graphics) {
                if (game.enemyDestroyed == 1 && game.bombsFalling) {
                    game.bombsFalling = true;
                    if (game.enemyBomb.getY() > GameScreen.height) {
                        if (!game.twoBombs) {
                            game.bombsFalling = false;
                        } else if (game.enemySecondBomb.getY() > GameScreen.height) {
                            game.bombsFalling = false;
                        }
                    }
                    game.enemyBomb.paint(graphics);
                    game.enemyBomb.update(game.frameDelay);
                    game.enemyBomb.setY(game.enemyBomb.getY() + game.bombFallSpeed);
                    boolean bombHit = GameScreen.collides(game.enemyBomb, -1, game.player, -1);
                    if (bombHit) {
                        game.enemyBomb.setY(GameScreen.height * 2);
                    }
                    if (!game.shielded && !game.damageEffectActive && bombHit) {
                        game.damageEffect.setAnimation(4);
                        game.damageEffect.setX(game.player.getX() + game.player.getFrameWidth(0) / 2
                                - game.damageEffect.getFrameWidth(0) / 2);
                        game.damageEffect.setY(game.player.getY() - 20 + game.hitEffectOffsetY);
                        game.damageEffectActive = true;
                        game.enemyBomb.setY(GameScreen.height * 2);
                        if (game.armor > 0) {
                            game.armor -= game.bombDamage;
                            if (game.armor < 0) {
                                game.armor = 0;
                            }
                        } else {
                            game.health -= game.bombDamage / 2;
                        }
                    }
                    if (game.twoBombs) {
                        game.enemySecondBomb.paint(graphics);
                        game.enemySecondBomb.update(game.frameDelay);
                        game.enemySecondBomb.setY(game.enemySecondBomb.getY() + game.bombFallSpeed);
                        boolean secondBombHit = GameScreen.collides(game.enemySecondBomb, -1, game.player, -1);
                        if (secondBombHit) {
                            game.enemySecondBomb.setY(GameScreen.height * 2);
                        }
                        if (!game.shielded && !game.damageEffectActive && secondBombHit) {
                            game.damageEffect.setAnimation(4);
                            game.damageEffect.setX(game.player.getX() + game.player.getFrameWidth(0) / 2
                                    - game.damageEffect.getFrameWidth(0) / 2);
                            game.damageEffect.setY(game.player.getY() - 20 + game.hitEffectOffsetY);
                            game.damageEffectActive = true;
                            game.enemySecondBomb.setY(GameScreen.height * 2);
                            if (game.armor > 0) {
                                game.armor -= game.bombDamage;
                                if (game.armor < 0) {
                                    game.armor = 0;
                                }
                            } else {
                                game.health -= game.bombDamage / 2;
                            }
                        }
                    }
                }
            }

            // Plays the heal animation once, 20 pixels above the player.
            public void paintHeal(Graphics graphics) {
                game.healEffect.setX(game.player.getX() + game.player.getFrameWidth(0) / 2
                        - game.healEffect.getFrameWidth(0) / 2);
                game.healEffect.setY(game.player.getY() - 20);
                game.healEffect.paint(graphics);
                if (!game.healEffect.update(game.frameDelay)) {
                    game.healEffectActive = false;
                }
            }

            // The health pickup falls at road speed. Catching it heals 15 up to maxHealth, so 30
            // becomes 40, not 45. It also starts the pickup banner if the banner is not already
            // running.
            public void updateHealthPickup(Graphics graphics) {
                game.healthPickup.paint(graphics);
                game.healthPickup.update(game.frameDelay);
                game.healthPickup.setY(game.healthPickup.getY() + GameScreen.scrollSpeed);
                if (game.healthPickup.getY() > GameScreen.height) {
                    game.healthPickupFalling = false;
                }
                if (GameScreen.collides(game.healthPickup, -1, game.player, -1)) {
                    game.healEffect.setAnimation(0);
                    game.healEffect.setX(game.player.getX() + game.player.getFrameWidth(0) / 2
                            - game.healEffect.getFrameWidth(0) / 2);
                    game.healEffect.setY(game.player.getY() - 20);
                    game.healthPickupFalling = false;
                    game.healEffectActive = true;
                    if (game.health < game.maxHealth) {
                        game.health += 15;
                        if (game.health >= game.maxHealth) {
                            game.health = game.maxHealth;
                        }
                    }
                    if (!game.pickupBannerActive) {
                        game.pickupBannerActive = true;
                        game.pickupBanner.setX(0 - game.pickupBanner.getFrameWidth(0) - 10);
                        game.pickupBanner.setY(GameScreen.height / 2 - game.pickupBanner.getFrameHeight(0) / 2);
                    }
                }
            }

            public void paintExtras(Graphics graphics) {}

            // Runs the boss each frame. It handles escape first, then entry, then the state
            // machine, and finally makes the armor and wheel overlays follow the boss.
            public void updateBoss(Graphics graphics) {
                // An escaping boss moves up 2 × fleeSpeed pixels per frame. Once it leaves the
                // top, the wave kills reset to 0, so cars come back and the boss returns after
                // another wavesBeforeBoss kills.
                if (game.fleeSpeed > 0) {
                    game.boss.setY(game.boss.getY() - game.fleeSpeed * 2);
                    if (game.boss.getY() < -game.boss.getFrameHeight(0)) {
                        game.phase = 10;
                        game.waveKills = 0;
                    }
                }
                if (game.bossDefeated == 0) {
                    game.boss.update(game.frameDelay);
                    game.bossArmor.update(game.frameDelay);
                    game.bossWheels.update(game.frameDelay);
                    if (!game.inPosition) {
                        // The boss drives down 10 pixels per frame to enemyStopY and snaps there.
                        if (game.boss.getY() <= game.enemyStopY) {
                            game.boss.setY(game.boss.getY() + game.enemyEnterSpeed);
                            if (game.boss.getY() >= game.enemyStopY) {
                                game.boss.setY(game.enemyStopY);
                                game.inPosition = true;
                            }
                        }
                    } else {
                        switch (game.bossState) {
                            case 0:
                                game.bossIdleTicks = 0;
                                // Machine-gun attack. The boss waits until frame 4 of the attack
                                // animation, fires one kind 1 shell from 33 pixels right of and 52
                                // below its position, and goes back to waiting.
                                if (game.boss.getFrame() < 4) {
                                    game.bossFireTicks++;
                                    break;
                                }
                                game.bossFireTicks++;
                                game.bossFiring = true;
                                game.projectiles.addElement(new Projectile(game, game.boss.getX() + 33,
                                        game.boss.getY() + 52, 1, 20));
                                game.bossFireTicks = 0;
                                game.previousState = game.bossState;
                                game.bossState = 3;
                                game.bossExploding = false;
                                break;
                            case 1:
                                game.bossIdleTicks = 0;
                                game.boss.setAnimation(1);
                                if (game.moveSteps < 8) {
                                    game.moveSteps++;
                                    game.boss.setX(game.boss.getX() - 4);
                                    if (game.boss.getX() < game.leftLaneX) {
                                        game.boss.setX(game.leftLaneX);
                                    }
                                    break;
                                }
                                game.moveSteps = 0;
                                game.previousState = game.bossState;
                                game.bossState = 3;
                                game.boss.setAnimation(0);
                                break;
                            case 2:
                                game.bossIdleTicks = 0;
                                game.boss.setAnimation(2);
                                if (game.moveSteps < 8) {
                                    game.moveSteps++;
                                    game.boss.setX(game.boss.getX() + 4);
                                    if (game.boss.getX() > game.rightLaneX) {
                                        game.boss.setX(game.rightLaneX);
                                    }
                                    break;
                                }
                                game.moveSteps = 0;
                                game.previousState = game.bossState;
                                game.bossState = 3;
                                game.boss.setAnimation(0);
                                break;
                            case 3:
                                // The wait lasts seven frames: moveSteps climbs to 6, and the
                                // choice is made on the following frame.
                                if (game.moveSteps < 6) {
                                    game.moveSteps++;
                                    break;
                                }
                                game.moveSteps = 0;
                                // After either attack, the boss first steers towards the player's
                                // x. When it is lined up, and after any move, it picks the machine
                                // gun (state 0, animation 3) or the cannon (state 7, animation 4)
                                // with equal odds.
                                if (game.previousState == 0) {
                                    if (game.boss.getX() < game.player.getX()) {
                                        game.bossState = 2;
                                        break;
                                    }
                                    if (game.boss.getX() > game.player.getX()) {
                                        game.bossState = 1;
                                        break;
                                    }
                                    if (GameScreen.randomInt(10) < 5) {
                                        game.bossState = 0;
                                        game.boss.setAnimation(3);
                                    } else {
                                        game.bossState = 7;
                                        game.boss.setAnimation(4);
                                    }
                                    game.explosionRadius = 0;
                                    game.explosionDrop = 0;
                                    break;
                                }
                                if (game.previousState == 7) {
                                    if (game.boss.getX() < game.player.getX()) {
                                        game.bossIdleTicks = 0;
                                        game.bossState = 2;
                                        break;
                                    }
                                    if (game.boss.getX() > game.player.getX()) {
                                        game.bossIdleTicks = 0;
                                        game.bossState = 1;
                                        break;
                                    }
                                    if (GameScreen.randomInt(10) < 5) {
                                        game.bossState = 0;
                                        game.boss.setAnimation(3);
                                    } else {
                                        game.bossState = 7;
                                        game.boss.setAnimation(4);
                                    }
                                    game.explosionRadius = 0;
                                    game.explosionDrop = 0;
                                    break;
                                }
                                if (GameScreen.randomInt(10) < 5) {
                                    game.bossState = 0;
                                    game.boss.setAnimation(3);
                                } else {
                                    game.bossState = 7;
                                    game.boss.setAnimation(4);
                                }
                                game.explosionRadius = 0;
                                game.explosionDrop = 0;
                                break;
                            case 7:
                                game.bossIdleTicks = 0;
                                // Cannon attack. At frame 6 the boss fires a kind 2 shell from 25,
                                // 25 relative to its position and starts the cannon flash at the
                                // same point.
                                if (game.boss.getFrame() < 6) {
                                    game.bossFireTicks++;
                                    break;
                                }
                                game.projectiles.addElement(new Projectile(game, game.boss.getX() + 25,
                                        game.boss.getY() + 25, 2, 20));
                                game.cannonFlashActive = true;
                                GameScreen.cannonFlash.setAnimation(0);
                                GameScreen.cannonFlash.setX(game.boss.getX() + 25);
                                GameScreen.cannonFlash.setY(game.boss.getY() + 25);
                                game.bossFireTicks = 0;
                                game.previousState = game.bossState;
                                game.bossState = 3;
                                game.bossExploding = false;
                                break;
                            default:
                                break;
                        }
                    }
                    game.bossArmor.setX(game.boss.getX());
                    game.bossArmor.setY(game.boss.getY());
                    game.bossWheels.setX(game.boss.getX());
                    game.bossWheels.setY(game.boss.getY());
                    // The armor and wheels only change animation when the state calls for a
                    // different one, so a running animation is not restarted every frame.
                    switch (game.bossState) {
                        case 1:
                            if (game.bossArmor.getAnimation() != 7) {
                                game.bossArmor.setAnimation(7);
                            }
                            if (game.bossWheels.getAnimation() != 12) {
                                game.bossWheels.setAnimation(12);
                            }
                            break;
                        case 2:
                            if (game.bossArmor.getAnimation() != 9) {
                                game.bossArmor.setAnimation(9);
                            }
                            if (game.bossWheels.getAnimation() != 11) {
                                game.bossWheels.setAnimation(11);
                            }
                            break;
                        case 3:
                            if (game.bossArmor.getAnimation() != 8) {
                                game.bossArmor.setAnimation(8);
                            }
                            if (game.bossWheels.getAnimation() != 10) {
                                game.bossWheels.setAnimation(10);
                            }
                            break;
                        default:
                            if (game.bossArmor.getAnimation() != 8) {
                                game.bossArmor.setAnimation(8);
                            }
                            if (game.bossWheels.getAnimation() != 10) {
                                game.bossWheels.setAnimation(10);
                            }
                            break;
                    }
                    game.bossWheels.paint(graphics);
                    game.boss.paint(graphics);
                    // The boss armor overlay appears only on difficulty 2. The wheels are drawn
                    // under the boss.
                    if (GameScreen.difficulty == 2) {
                        game.bossArmor.paint(graphics);
                    }
                } else if (game.bossDefeated == 1 && game.bossExploding) {
                    game.bossExploding = true;
                    // The defeat blast grows by 20 per frame up to 80, then drops by 20 per frame
                    // until it passes the bottom edge.
                    if (game.explosionRadius < 80) {
                        game.explosionRadius += 20;
                    } else {
                        game.explosionDrop += 20;
                        if (game.explosionDrop > GameScreen.height) {
                            game.bossExploding = false;
                        }
                    }
                }
            }

            public void paintStartPhase(Graphics graphics) {}

            // Plays the pickup animation once, 25 pixels above the player, following the player as
            // it moves.
            public void paintPickupEffect(Graphics graphics) {
                game.pickupEffect.setX(game.player.getX() + game.player.getFrameWidth(0) / 2
                        - game.pickupEffect.getFrameWidth(0) / 2);
                game.pickupEffect.setY(game.player.getY() - 25);
                game.pickupEffect.paint(graphics);
                if (!game.pickupEffect.update(game.frameDelay)) {
                    game.pickupEffectActive = false;
                }
            }

            // The pickup falls at road speed and leaves play once it passes the bottom edge.
            // Catching it applies its kind. Armor adds 15 up to maxArmor. A rocket arms the player
            // with five fresh shots. A shield turns on until paintGame's shieldTimer reaches 130.
            public void updatePickup(Graphics graphics) {
                game.pickupSprite.paint(graphics);
                game.pickupSprite.update(game.frameDelay);
                game.pickupSprite.setY(game.pickupSprite.getY() + GameScreen.scrollSpeed);
                if (game.pickupSprite.getY() > GameScreen.height) {
                    game.pickupFalling = false;
                }
                if (GameScreen.collides(game.pickupSprite, -1, game.player, -1)) {
                    game.pickupEffect.setAnimation(6);
                    game.pickupEffect.setX(game.player.getX() + game.player.getFrameWidth(0) / 2
                            - game.pickupEffect.getFrameWidth(0) / 2);
                    game.pickupEffect.setY(game.player.getY() - 25);
                    game.pickupFalling = false;
                    game.pickupEffectActive = true;
                    game.pickupsCollected++;
                    if (game.pickupKind == game.pickupArmor) {
                        if (game.armor < game.maxArmor) {
                            game.armor += 15;
                            if (game.armor >= game.maxArmor) {
                                game.armor = game.maxArmor;
                            }
                        }
                    } else if (game.pickupKind == game.pickupRocket) {
                        System.out.println(" xxxx rocketttttttttttttt");
                        game.rocketArmed = true;
                        game.rocketsFired = 0;
                    } else {
                        game.shieldCharge = 0;
                        game.shielded = true;
                    }
                    if (!game.pickupBannerActive) {
                        game.pickupBannerActive = true;
                        game.pickupBanner.setX(0 - game.pickupBanner.getFrameWidth(0) - 10);
                        game.pickupBanner.setY(GameScreen.height / 2 - game.pickupBanner.getFrameHeight(0) / 2);
                    }
                }
            }

            // The banner slides right 30 pixels per frame, starting just left of the screen, and
            // stops being drawn once it passes the right edge.
            public void paintPickupBanner(Graphics graphics) {
                if (game.pickupBannerActive) {
                    game.pickupBanner.paint(graphics);
                    game.pickupBanner.update(game.frameDelay);
                    game.pickupBanner.setX(game.pickupBanner.getX() + 30);
                    if (game.pickupBanner.getX() > GameScreen.width) {
                        game.pickupBannerActive = false;
                    }
                }
            }

            // Puts both gates at their lane x positions, below the screen at gateSpawnY. It clears
            // the retreat speed and the steering blocks and marks the gates as not in position, so
            // updateGates raises them first.
            public void startGates() {
                game.inPosition = false;
                GameScreen.gateRetreatSpeed = 0;
                GameScreen.leftGateTouching = false;
                GameScreen.rightGateTouching = false;
                game.leftGate.setAnimation(0);
                game.rightGate.setAnimation(0);
                game.leftGate.setX(game.leftLaneX);
                game.leftGate.setY(game.gateSpawnY);
                game.rightGate.setX(game.rightLaneX);
                game.rightGate.setY(game.gateSpawnY);
            }

            // Prepares a car wave. The car starts at spawnY in the lane opposite the player: at
            // 200 if the player is left of 160, otherwise at 110. It begins in the wait state and
            // is a small car with 20 health or a heavy car with 30, with equal odds.
            public void startEnemy() {
                game.previousState = 0;
                game.enemyHealth = game.enemyMaxHealth;
                game.enemyDestroyed = 0;
                game.inPosition = false;
                game.enemyState = 3;
                game.bossState = 3;
                game.enemy.setAnimation(0);
                if (game.player.getX() < game.laneSplitX) {
                    game.enemy.setX(game.rightLaneX - 10);
                    game.enemy.setY(game.spawnY);
                } else {
                    game.enemy.setX(game.leftLaneX + 10);
                    game.enemy.setY(game.spawnY);
                }
                if (GameScreen.randomInt(30) < 15) {
                    game.enemyVariant = 0;
                    game.enemyMaxHealth = game.smallEnemyHealth;
                    game.enemyHealth = game.enemyMaxHealth;
                } else {
                    game.enemyVariant = 1;
                    game.enemyMaxHealth = game.heavyEnemyHealth;
                    game.enemyHealth = game.enemyMaxHealth;
                }
            }
        };
    }

    /** Id of the main music track. */
    public static int menuMusic = 0;
    /** Id of the second music track. */
    public static int gameMusic = 1;
    private BitmapFont font2;
    private static Frame[] imgFonts2;
    private static Frame[] imgFonts;
    private static Frame[] frmLargeFont;
    public static boolean isSound;
    /** Size of the high score name. */
    public static int highScoreSize;
    public static int levelIndex = 0;
    /**
     * Four values filled in by handleEvent(0).
     */
    public static int[] point2;
    public static int hardScore = 0;
    public static int exLevel = 0;
    public static Image logo;
    public static Image skins;
    public static Image imgTimer;
    public boolean temp = false;
    public Actor actorEnemy;
    public Actor auto;
    public int point;
    public static Random randomTemp;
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
    /**
     * First visible line of wrapped text. drawWrappedText clamps it to the text's line count, and
     * setupScreen sets it back to 0 on every screen change.
     */
    public static int scrollLine = 0;
    /**
     * Position settings that drawWrappedText leaves behind after each line it draws.
     */
    public static int textAnchor = Graphics.TOP | Graphics.LEFT;
    public static int textX = 10;
    /**
     * Spacing between wrapped lines. It is also the step that the scrolling screens use for their
     * shift values.
     */
    public static int lineHeight = 14;
    public static int textMode = 0;
    public boolean temp19;
    public byte voices2;
    public Image fireButtonImage;
    public int fireButtonX;
    public int fireButtonY;
    public int dialogSelection;
    public Image imgMenuPanel;
    public Actor menuActor;
    public int resultW;
    public int resultH;
    public Image imgMenuBg;
    public Image imgLoseText;
    public Image imgDonePanel;
    public Image imgWinPanel;
    public Image imgHeavyKillIcon;
    public Image imgSmallKillIcon;
    public Image imgBossKillIcon;
    public Image imgLosePanel;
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
    public LevelLoader stageScript;
    /**
     * Helper made in the constructor that builds and frees the play sprites in steps. paintStage
     * calls it.
     */
    public LevelLoader loader;

    /**
     * Handles codes from the base canvas, then passes each one on to it. Code 0 builds the music
     * player, fonts, hitbox pools and random source, and enters screen 0. Code 1 stops the sound;
     * during play it then opens the lose screen if the run has ended, or the pause menu otherwise.
     * Code 5 restarts the menu music on menu screens.
     */
    public void handleEvent(int code) {
        if (code == 0) {
            musicPlayer = new MediaMusicPlayer(this, 3);
            musicPlayer.addTrack(menuMusic, 23556, -1, 0);
            musicPlayer.addTrack(gameMusic, 23555, -1, 0);
            musicPlayer.setEnabled(true);
            // The frame rate and time-out values go to the base canvas.
            setFrameRate(60);
            setTimeout(600);
            imgEnemy = ResourceLoader.getImage(1028);

            this.font2 = new BitmapFont();
            fontLarge = ResourceLoader.loadFrames(1026);
            altSpriteFrames = ResourceLoader.loadFrames(7168);
            fontHighlight = ResourceLoader.loadFrames(12289);

            font = new BitmapFont();
            font.setGlyphs(fontLarge);
            // Starts with an empty shell list. paintGame also checks the list for null before
            // using it.
            this.projectiles = new Vector(0, 0);
            loadBackground(1032);
            loader.loadFonts();

            // Shared hitbox buffers for collides: 25 boxes for the first actor and 5 for the
            // second.
            bulletPool = Hitbox.createArray(null, 25);

            enemyPool = Hitbox.createArray(null, 5);

            width = 360;
            height = 640;
            setupScreen();
            setGameState((byte) 0);
            GameScreen.random = new Random();

            // The loop stores four values per pass, so highScoreSize must stay a multiple of 4 or
            // the last pass writes past the end of the array.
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
            stopSound();
            // Only play (state 18) is redirected. gameOver chooses the lose screen 27 over the
            // pause menu 15.
            if (screenState == 18) {
                if (gameOver) {
                    screenState = 27;
                    setupScreen();
                } else {
                    screenState = 15;
                    setupScreen();
                }

            }

        } else if (code == 2) {

        } else if (code == 5) {

            // The same list of menu screens that setupScreen and paintCurrent use for the menu
            // music.
            if ((screenState == 7) || (screenState == 22) || (screenState == 11) || (screenState == 2) || (screenState == 5) || (screenState == 4) || (screenState == 12) || (screenState == 13) || (screenState == 8) || (screenState == 21) || (screenState == 38) || (screenState == 33) || (screenState == 27) || (screenState == 26) || (screenState == 10) || (screenState == 6) || (screenState == 39) || (screenState == 42) || (screenState == 41) || (screenState == 40) || (screenState == 45) || (screenState == 44) || (screenState == 46) || (screenState == 43) || (screenState == 47) || (screenState == 48) || (screenState == 49) || (screenState == 50)) {
                playSound(menuMusic);
            }
        }
        super.handleEvent(code);
    }

    /**
     * Starts a track on channel 0. The pause menu never starts music, and the current track is not
     * restarted. A new track stops the old one first.
     */
    public static void playSound(int id) {
        if (screenState == 15) {
            return;
        }
        if (soundEnabled && (currentSound != id)) {
            stopSound();
            musicPlayer.setEnabled(true);
            musicPlayer.play(0, id);
            currentSound = id;
        }
    }

    /**
     * Stops channel 0 and forgets the current track, so the next playSound call starts a track
     * even if it is the same one.
     */
    public static void stopSound() {
        musicPlayer.stop(0);
        currentSound = -1;
    }

    /**
     * Lays out the upper-cased text in lines no wider than maxWidth and draws the window that
     * starts at scrollLine. Width is estimated at 8 pixels per non-space character. The first loop
     * records where each line ends. The second loop draws numberOfDisplayedLines + 1 lines, and
     * adds scroll arrows when some lines are hidden.
     */
    public static void drawWrappedText(Graphics g, String text, int maxWidth, int numberOfDisplayedLines, int x, int y, int anchor) {
        text = text.toUpperCase();
        int wordcount = -1;
        char[] tochars = text.toCharArray();
        int textlength = text.length();

        // Room for the number of lines the text could need, plus a margin of 50. wordLocations[k]
        // holds the index just before the first character of line k, so wordLocations[0] = -1
        // makes the first line start at index 0.
        int[] wordLocations = new int[(textlength * 7 / maxWidth) + 50];
        int[] wordWidths = new int[wordLocations.length - 1];
        wordLocations[0] = -1;
        int currentwidth = 0;
        int i;

        for (i = 0; i < textlength; i++) {
            if (tochars[i] != ' ' && tochars[i] != 94) {
                currentwidth += 8;
            }
            if (i == textlength - 1 || tochars[i] == ' ' || tochars[i] == 94) {

                if (wordcount != -1 && (wordWidths[wordcount] + currentwidth + 8) <= maxWidth) {
                    wordWidths[wordcount] += 7;
                } else {
                    wordcount++;
                }

                wordWidths[wordcount] += currentwidth;
                wordLocations[wordcount + 1] = (i == textlength - 1) ? i + 1 : i;
                currentwidth = 0;
                if (tochars[i] == 94) {
                    // '^' forces a line break
                    tochars[i] = ' ';
                    wordcount++;
                }
            }
        }

        char[] tempArray = (char[]) null;
        StringBuffer line = new StringBuffer(0);
        if (scrollLine < 0) {
            scrollLine = 0;
        }
        if (wordcount >= numberOfDisplayedLines) {
            if (scrollLine >= wordcount - numberOfDisplayedLines) {
                scrollLine = wordcount - numberOfDisplayedLines;
            }
        } else {
            scrollLine = 0;
        }
        textMode = 0;
        textAnchor = Graphics.TOP | Graphics.LEFT;

        // The anchor argument chooses the placement. -1, 15 and 20 draw left-aligned at x. 17
        // centres on the screen width and ignores x. 1001 centres on x. Callers that pass TOP |
        // HCENTER, which is 17, therefore get text centred on the screen.
        for (i = scrollLine; i <= scrollLine + numberOfDisplayedLines; i++) {
            if (anchor == -1) {
                textMode = 1;
                textAnchor = Graphics.TOP | Graphics.LEFT;
                textX = x;

            }
            if (anchor == 17) {
                textAnchor = Graphics.TOP | Graphics.HCENTER;
                textX = width / 2;
            }
            if (anchor == 20) {
                textAnchor = Graphics.TOP | Graphics.LEFT;
                textX = x;
            }
            if (anchor == 15) {
                textAnchor = Graphics.TOP | Graphics.LEFT;
                textX = x;
            }
            if (anchor == 1001) {
                textMode = 1;
                textAnchor = Graphics.TOP | Graphics.HCENTER;
                textX = x;

            }
            if (i < (wordcount + 1) && i > -1) {

                line.setLength(0);
                // The line's text runs from just after the previous break up to this line's own
                // end index.
                line.insert(0, text.substring(wordLocations[i] + 1, wordLocations[i + 1]));

                // a leading '~' marks a centred line
                if (line.length() > 0 && line.charAt(0) == '~') {
                    if (anchor == -1) {
                        line = line.deleteCharAt(0);
                        textMode = 0;
                        textAnchor = Graphics.TOP | Graphics.HCENTER;
                        textX = (width >> 1);
                    }
                    if (anchor == 17) {
                        textAnchor = Graphics.TOP | Graphics.HCENTER;
                        textX = width / 2;
                    }
                    if (anchor == 20) {
                        textAnchor = Graphics.TOP | Graphics.LEFT;
                        textX = 10;
                    }
                    if (anchor == 1001) {
                        textAnchor = Graphics.TOP | Graphics.HCENTER;
                        textX = x;
                    }

                }

                g.setColor(-1);
                // Lines are lineHeight (14) pixels apart, counted from the first visible line.
                drawText(g, line.toString(), textX, y + (i - scrollLine) * lineHeight, textAnchor);
            }

            // draws the scroll arrows when the text does not fit
            if (wordcount > numberOfDisplayedLines) {

                g.setClip(0, 0, width, height);
                g.setColor(255, 255, 255);
                if (screenState == 8) {
                }
                // Screens 3 and 33 keep the arrowY set earlier, and only screen 3's branch reads
                // it. Screen 3 draws the arrows at the right edge. Screen 12 draws them centred at
                // fixed heights. All other screens draw them side by side at y 610.
                if (screenState != 3 && screenState != 33) {
                    arrowX = width / 2;
                    arrowY = height - 21;
                }
                if (screenState == 3) {
                    if (scrollLine < wordcount - numberOfDisplayedLines) {
                        g.drawImage(imgArrowDown, width - 20, arrowY, Graphics.TOP | Graphics.HCENTER);//down
                    }
                    if (scrollLine > 0) {
                        g.drawImage(imgArrowUp, width - 20, 48, Graphics.TOP | Graphics.HCENTER);//up
                    }
                } else if (screenState == 12) {

                    arrowX = width / 2;
                    System.out.println("arrowX is: " + arrowX);
                    if (scrollLine < wordcount - numberOfDisplayedLines) {
                        g.drawImage(imgArrowDown, arrowX, 545, Graphics.TOP | Graphics.HCENTER);//down
                    }
                    if (scrollLine > 0) {
                        g.drawImage(imgArrowUp, arrowX, 200, Graphics.TOP | Graphics.HCENTER);//up
                    }
                } else {
                    arrowX = width / 2;
                    System.out.println("arrowX is: " + arrowX);
                    if (scrollLine < wordcount - numberOfDisplayedLines) {
                        g.drawImage(imgArrowDown, arrowX - 50, 610, Graphics.TOP | Graphics.HCENTER);//down
                    }
                    if (scrollLine > 0) {
                        g.drawImage(imgArrowUp, arrowX + 50, 610, Graphics.TOP | Graphics.HCENTER);//up
                    }
                }
            }


        }
    }

    /**
     * Draws with the shared font and whatever glyph set was set on it last.
     */
    public static void drawText(Graphics g, String str, int x, int y, int anchor) {
        font.drawString(g, str, x, y, anchor);
    }

    /**
     * Prepares the screen in screenState. It clears the per-screen layout values and rebuilds the
     * touch buttons. It then sets the soft keys, string ids and positions, and loads or frees the
     * images that screen uses. It ends by choosing the music. It must run after every change of
     * screenState, because the paint and update code read only these values.
     */
    public void setupScreen() {
        logo = null;
        skins = null;
        imgTimer = null;
        nameChars = new char[5];
        nameIndex = 0;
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
        listTop = -1;
        listRowHeight = -1;

        // Screen 2 asks about sound and shows both soft keys.
        if (screenState == 2) {
            leftSoftKey = 14;
            rightSoftKey = 15;
            titleId = 1;
            titleY = 310;
        } else if (screenState == 3) {
            leftSoftKey = 8;
        } else if (screenState == 4) {
            leftSoftKey = 8;
            rightSoftKey = -1;
        } else if (screenState == 5) {
            this.choicePending = false;
            this.keyDelay = 0;
            loader.releaseResources();
            prepareGameData();
            if (this.imgMenuBg == null) {
                this.imgMenuBg = ResourceLoader.getImage(12297);
            }
            leftSoftKey = -1;
            rightSoftKey = -1;
            menuStart = 17;
            menuEnd = 23;
            listTop = 75;
            listRowHeight = 50;
            menuSelection = 0;
        } else if (screenState == 6) {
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
            listTop = 75;
            listRowHeight = 50;
            menuSelection = 0;
            this.choicePending = false;
            this.keyDelay = 0;
        } else if (screenState == 7) {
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
        } else if (screenState == 8) {
            prepareGameData();
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            leftSoftKey = 8;
            rightSoftKey = -1;
            this.artX = 125;
            this.artY = 200;
            if (difficulty == 0) {
                if (this.imgScreenArt == null) {
                    this.imgScreenArt = ResourceLoader.getImage(12292);
                }
                titleId = 87;
                textId = 83;
            } else if (difficulty == 1) {
                if (this.imgScreenArt == null) {
                    this.imgScreenArt = ResourceLoader.getImage(12293);
                }
                titleId = 88;
                textId = 84;
            } else if (difficulty == 2) {
                if (this.imgScreenArt == null) {
                    this.imgScreenArt = ResourceLoader.getImage(12294);
                }
                titleId = 89;
                textId = 85;
            } else if (difficulty == 3) {
                titleId = 90;
                textId = 86;
            }
            textY = 325;
            titleY = 145;
            menuSelection = 0;

        } else if (screenState == 10) {
            leftSoftKey = -1;
            rightSoftKey = 12;
            menuStart = 36;
            menuEnd = 37;
            listTop = 75;
            listRowHeight = 50;
            menuSelection = 0;
            this.choicePending = false;
            this.keyDelay = 0;
        } else if (screenState == 11) {
            prepareGameData();
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            leftSoftKey = -1;
            rightSoftKey = 12;
            titleId = 25;
            titleY = 75;
            menuSelection = 0;

        } else if (screenState == 12) {
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            leftSoftKey = -1;
            rightSoftKey = 12;
            titleId = 22;
            textId = 77;
            titleY = 75;
            menuSelection = 0;
            textY = 125;
        } else if (screenState == 13) {
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            leftSoftKey = -1;
            rightSoftKey = 12;
            titleId = 21;
            textId = 76;
            titleY = 75;
            menuSelection = 0;
            textY = 125;
        } else if (screenState == 14) {
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            leftSoftKey = 14;
            rightSoftKey = 15;
            titleId = 23;
            textId = 3;
            titleY = 145;
            menuSelection = 0;
            textY = 320;
        } else if (screenState == 15) {
            this.fireButtonImage = null;
            this.choicePending = false;
            this.keyDelay = 0;
            leftSoftKey = -1;
            rightSoftKey = -1;
            menuStart = 33;
            menuEnd = 35;
            listTop = 75;
            listRowHeight = 50;
            menuSelection = 0;
        } else if (screenState == 16) {
            leftSoftKey = -1;
            rightSoftKey = -1;
            listTop = 20;
            listRowHeight = 25;
            menuSelection = 0;
            this.imgScreenArt = null;
            this.menuActor = null;
            this.iconB = null;
            this.iconA = null;
            this.iconC = null;
            this.iconD = null;
            this.imgHeavyKillIcon = null;
            this.imgSmallKillIcon = null;
            this.imgBossKillIcon = null;
            this.imgWinPanel = null;
            this.imgLosePanel = null;
            this.fireButtonImage = null;
            if (this.menuSprite == null) {
                Frame[] frames = ResourceLoader.loadFrames(13313);
                TileSet tilesetA = ResourceLoader.loadTileSet(13312);
                tilesetA.setFrames(frames);
                this.menuSprite = new Actor();
                this.menuSprite.setTileSet(tilesetA);
                this.menuSprite.setAnimation(0);
                this.menuSprite.setX(0);
                this.menuSprite.setY(0);
            }

        } else if (screenState == 18) {
            if (this.fireButtonImage == null) {
                this.fireButtonImage = ResourceLoader.getImage(23552);
            }
            this.fireButtonX = 260;
            this.fireButtonY = 570;
            this.loadStep = 0;
            leftSoftKey = -1;
            rightSoftKey = 7;
        } else if (screenState == 19) {
            leftSoftKey = 8;
            titleId = 32;
            titleY = 40;
            menuSelection = 0;
            menuEnd = 1;
            menuStart = 0;
            // Resets the entered text to four 'A' characters, with the cursor on the first every time this screen opens.
            nameBuffer = new StringBuffer("AAAA");
            keyString = "AAAA";
            cursorIndex = 0;
            currentLetter = 'A';
        } else if (screenState == 21) {
            loader.releaseResources();
            leftSoftKey = 8;
            titleId = 31;
            titleY = 40;
            menuSelection = 0;
        } else if (screenState == 22) {
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            leftSoftKey = 14;
            rightSoftKey = 15;
            titleId = 37;
            textId = 4;
            titleY = 145;
            menuSelection = 0;
            textY = 320;
        } else if (screenState == 23) {
            leftSoftKey = 14;
            rightSoftKey = 15;
            titleId = -1;
            textId = 2;
            textY = height / 2 - 20;
        } else if (screenState == 26) {
            // Win screen. It loads the panel and kill icons and frees the play sprites.
            if (this.imgWinPanel == null) {
                this.imgWinPanel = ResourceLoader.getImage(6144);
            }
            if (this.imgHeavyKillIcon == null) {
                this.imgHeavyKillIcon = ResourceLoader.getImage(3079);
            }
            if (this.imgSmallKillIcon == null) {
                this.imgSmallKillIcon = ResourceLoader.getImage(3077);
            }
            if (this.imgBossKillIcon == null) {
                this.imgBossKillIcon = ResourceLoader.getImage(3078);
            }

            this.fireButtonImage = null;

            headerX = 45;
            headerY = 40;

            listX = 60;
            listY = 90;

            // Stores point * 100 in the field for the current level. For example, 7 points on
            // level 1 sets normalScore to 700. Other level values store nothing.
            switch (difficulty) {
                case 0:
                    easyScore = point * 100;
                    break;
                case 1:
                    normalScore = point * 100;
                    break;
                case 2:
                    hardScore = point * 100;
                    break;
                case 3:
                    endlessScore = point * 100;
                    break;
                default:
                    break;
            }

            loader.releaseResources();
            leftSoftKey = 8;
            titleId = 28;
            titleY = 57;
            menuSelection = 0;

        } else if (screenState == 27) {
            // Lose screen. It loads the panel and text image and frees the play sprites.
            if (this.imgLosePanel == null) {
                this.imgLosePanel = ResourceLoader.getImage(3083);
            }
            if (this.imgLoseText == null) {
                this.imgLoseText = ResourceLoader.getImage(6146);
            }
            this.fireButtonImage = null;

            headerX = 70;
            headerY = 40;
            loader.releaseResources();
            leftSoftKey = 8;
            titleId = 29;
            titleY = 57;
            menuSelection = 0;

        } else if (screenState == 30) {
            leftSoftKey = 14;
            rightSoftKey = 15;

        } else if (screenState == 33) {
            loader.releaseResources();
            if (this.imgDonePanel == null) {
                this.imgDonePanel = ResourceLoader.getImage(6148);
            }
            this.loadResultScreen();

            arrowX = width / 2;
            arrowY = 281;
            leftSoftKey = 8;
            titleId = 30;
            titleY = 40;
            menuSelection = 0;
            resultX = 23;
            resultY = 85;
            imageX = 55;
            imageY = 34;
            textId = 74;
            textY = height / 2 - 20;

        } else if (screenState == 35) {
            leftSoftKey = 8;
            titleId = 27;
            titleY = 40;
            menuSelection = 0;
        } else if (screenState == 38) {
            loader.releaseResources();
            leftSoftKey = 8;
            titleId = 30;
            titleY = 40;
            menuSelection = 0;
            textId = -1;
            textY = height / 2 - 20;
        } else if (screenState == 39) {
            leftSoftKey = 5;
            rightSoftKey = 12;
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            titleId = 18;
            textId = 75;
            textY = 250;
            titleY = 145;
            menuSelection = 0;
        } else if (screenState == 40) {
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

        } else if (screenState == 41) {
            leftSoftKey = -1;
            rightSoftKey = 12;
            titleId = 46;
            textId = 75;
            titleY = 40;
            menuSelection = 0;
            textY = 125;

        } else if (screenState == 42) {
            leftSoftKey = -1;
            rightSoftKey = 12;
            titleId = 18;
            textId = 78;
            titleY = 40;
            menuSelection = 0;
            textY = 125;

        } else if (screenState == 43) {
            leftSoftKey = 5;
            rightSoftKey = 12;
            this.menuActor.setAnimation(0);
            this.menuActor.setY(80);
            titleId = 18;
            textId = 75;
            textY = 250;
            titleY = 145;
            menuSelection = 0;

        } else if (screenState == 44) {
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

        } else if (screenState == 45) {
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

        } else if (screenState == 46) {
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

        } else if (screenState == 47) {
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

        } else if (screenState == 48) {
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

        } else if (screenState == 49) {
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

        } else if (screenState == 50) {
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
        ResourceLoader.flush();
        // Plays the menu music on the listed screens and the game music in play. Any other screen
        // stops the sound.
        if ((screenState == 7) || (screenState == 22) || (screenState == 11) || (screenState == 2) || (screenState == 5) || (screenState == 4) || (screenState == 12) || (screenState == 13) || (screenState == 8) || (screenState == 21) || (screenState == 38) || (screenState == 33) || (screenState == 27) || (screenState == 26) || (screenState == 10) || (screenState == 6) || (screenState == 39) || (screenState == 42) || (screenState == 41) || (screenState == 40) || (screenState == 45) || (screenState == 44) || (screenState == 46) || (screenState == 43) || (screenState == 47) || (screenState == 48) || (screenState == 49) || (screenState == 50)) {
            System.out.println("in sound");
            playSound(menuMusic);

        } else if (screenState == 18) {
            playSound(gameMusic);

        } else {
            stopSound();
        }
    }
  public static int rotation = 0;
  public Image bgimg;
  public Actor menuSprite;
  public int lowValueCount;
  public int midValueCount;
  public int highValueCount;
  public static int screenState = 0;
  public static int cameraX;
  public static int headerTextIndex;
  public static int mapOffsetY;
  public static int messageY2;
  public static int listTop;
  public static int listRowHeight;
  public static int keyIndex;
  public static int centerX = 0;
  public int bannerX;
  public int bannerY;
  public int bannerFrame;
  public int frameDelta;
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
  public int bombW;
  public int bombH;
  public boolean resultFinished;
  public int doneX;
  public int doneY;
  public static boolean isPlaying = false;
  public boolean finished;
  public Image frameImage;
  public String[] playerNames;
  public int[] playerScores;
  public LevelLoader anonListener;
  public PlayLogic anonTimer;
  public PlayLogic renderer;

  /**
   * Draws the level start screen (state 7). The title, art and text only appear once
   * menuActor.update returns false, which in this class marks an animation that has run out. The
   * panel animation therefore plays before its contents are shown.
   */
  public void paintCombat(Graphics g) {
    arrowX = width / 2;
    arrowY = 620;
    paintBackground(g);
    finished = menuActor.update(frameDelay);
    menuActor.paint(g);
    if (!finished) {
      g.drawImage(bonusIcon, width / 2, 135, Graphics.TOP | Graphics.HCENTER);
      g.drawImage(imgScreenArt, artX, artY, Graphics.LEFT
          | Graphics.TOP);
      if (titleId != -1) {
        font.setGlyphs(fontHighlight);
        drawText(g, getString(titleId), 180, titleY, Graphics.TOP
            | Graphics.HCENTER);
      }
      if (textId != -1) {
        font.setGlyphs(fontLarge);
        drawWrappedText(g, getString(textId), 300, 15, 180, textY,
            Graphics.TOP | Graphics.HCENTER);
      }
      drawSoftKeys(g);
    }
  }

  public void paintEmpty(Graphics g) {

  }

  /**
   * One update per frame. It reads the frame time and the keys, then runs updateScreen unless the
   * landscape notice has set isPlaying.
   */
  public void tick() {
    frameDelay = getFrameDelta();
    updateKeyStates();
    if (isPlaying) {
      return;
    }
    updateScreen();
    // On the main menu, the pause, fire and start keys change id by +2, +3 and -4. A negative
    // result, or 3, sets id to 5000, and any pause press at the end of the tick also sets it to
    // 5000. Boosting during play needs id to be exactly 1.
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
    // releaseKeys runs on every tick outside state 18, not only once.
    if (screenState != 18) {
      releaseKeys();
    }
    if (isPauseHeld()) {
      id = 5000;
    }
  }

  /**
   * Fills the screen black and draws the shared background image, loading the image on first use.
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
   * First screen. It shows an image for 51 frames, counted in cameraX. Then it frees that image,
   * loads the next one, the arrows, the background, the scores and the settings, and moves to
   * state 1.
   */
  public void paintIntro(Graphics g) {
    g.setColor(-1);
    g.fillRect(0, 0, width, height);

    g.drawImage(imgEnemy, 180, 160 + imgEnemy.getHeight(), Graphics.TOP
        | Graphics.HCENTER);
    if (cameraX > 50) {
      imgEnemy = null;
      cameraX = 0;
      screenState = 1;
      imgBullet = ResourceLoader.getImage(1030);
      loader.loadFonts();
      bgimg = ResourceLoader.getImage(16384);
      loadScores();
      loadOrSaveSettings((byte) 0);

      setupScreen();
    } else {
      cameraX++;
    }
  }

  /**
   * Second screen. It shows imgBullet for 51 frames, then frees it and moves to the sound question
   * in state 2.
   */
  public void paintSplash(Graphics g) {
    paintBackground(g);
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

  /**
   * Draws the title and wrapped text over the background for screen 41.
   */
  public void paintLabels(Graphics g) {
    paintBackground(g);

    g.setColor(0xffffff);
    drawSoftKeys(g);

    g.drawImage(bonusIcon, width / 2, 28, Graphics.TOP | Graphics.HCENTER);
    if (titleId != -1) {
      font.setGlyphs(altSpriteFrames);
      drawText(g, getString(titleId), 180, titleY, Graphics.TOP
          | Graphics.HCENTER);
    }
    if (textId != -1) {
      font.setGlyphs(fontLarge);
      drawWrappedText(g, getString(textId), 260, 15, 180, textY,
          Graphics.TOP | Graphics.HCENTER);
    }
    drawSoftKeys(g);
  }

  /**
   * Draws an upper-case title and wrapped text. Used for screens 2 and 24.
   */
  public void paintMessage(Graphics g) {
    paintBackground(g);
    g.setColor(0xffffff);
    font.setGlyphs(altSpriteFrames);
    if (titleId != -1) {
      if (screenState != 2 && screenState != 24 && screenState != 14) {

      }
      drawText(g, getString(titleId).toUpperCase(), width / 2, titleY,
          Graphics.TOP | Graphics.HCENTER);
    }
    if (textId != -1) {
      drawWrappedText(g, getString(textId).toUpperCase(), 260, 15, width / 2,
          textY, Graphics.TOP | Graphics.HCENTER);
    }

    drawSoftKeys(g);
  }

  /**
   * Draws the background, the score panel and the soft keys for the win screen.
   */
  public void paintWinScreen(Graphics g) {
    arrowX = width / 2;
    arrowY = 275;
    paintBackground(g);

    paintScoreSummary(g);
    drawSoftKeys(g);
  }

  /**
   * The lose text depends on health: at 0 the player was destroyed, and with health left the run
   * ended some other way. The score panel is drawn afterwards, on top of the text.
   */
  public void paintLoseScreen(Graphics g) {
    arrowX = width / 2;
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
   * Works out the score of the current level and draws the panel for result state 26, 27 or any
   * other. A small car is worth 100, a heavy car 200 and the boss 2000, so 3 small, 2 heavy and 1
   * boss give 300 + 400 + 2000 = 2700.
   */
  public void paintScoreSummary(Graphics g) {
    // The score of the finished run goes to the slot of the current difficulty
    switch (difficulty) {
      case 0:
        easyScore = smallEnemyKills * 100;
        easyScore += heavyEnemyKills * 200;
        easyScore += bossKills * 2000;
        break;
      case 1:
        normalScore = smallEnemyKills * 100;
        normalScore += heavyEnemyKills * 200;
        normalScore += bossKills * 2000;
        break;
      case 2:
        hardScore = smallEnemyKills * 100;
        hardScore += heavyEnemyKills * 200;
        hardScore += bossKills * 2000;
        break;
      case 3:
        endlessScore = 0;
        break;
    }
    // endlessScore is cleared for every difficulty, not only case 3, on each call.
    endlessScore = 0;
    paintBackground(g);

    // Moves the origin to 55, 100 for the panel. The last line moves it back, and each branch
    // undoes its own extra 15.
    g.translate(120 - 65, 100);

    if (screenState == 26) {
      g.translate(0, 15);
      g.drawImage(imgWinPanel, headerX, headerY, Graphics.TOP | Graphics.LEFT);
      g.drawImage(imgSmallKillIcon, listX, listY, Graphics.TOP
          | Graphics.LEFT);
      g.drawImage(imgHeavyKillIcon, listX, listY + 60, Graphics.TOP
          | Graphics.LEFT);
      g.drawImage(imgBossKillIcon, listX, listY + 120, Graphics.TOP
          | Graphics.LEFT);
      font.setGlyphs(altSpriteFrames);
      drawText(g, "  X " + smallEnemyKills + " = " + 100
          * smallEnemyKills, listX + 40, listY + 10, Graphics.TOP | Graphics.LEFT);
      drawText(g, "  X " + heavyEnemyKills + " = " + 200
          * heavyEnemyKills, listX + 40, listY + 70, Graphics.TOP | Graphics.LEFT);
      drawText(g, "  X " + bossKills + " = " + 2000
          * bossKills, listX + 40, listY + 130, Graphics.TOP | Graphics.LEFT);
      switch (difficulty) {
        case 0:
          drawText(g, " Total Score: " + easyScore, listX, listY + 180, Graphics.TOP
              | Graphics.LEFT);
          break;

        case 1:
          drawText(g, " Total Score: " + normalScore, listX, listY + 180, Graphics.TOP
              | Graphics.LEFT);
          break;
        case 2:
          drawText(g, " Total Score: " + hardScore, listX, listY + 180, Graphics.TOP
              | Graphics.LEFT);
          break;
      }

      g.translate(0, -15);
    } else {
      if (screenState == 27) {
        g.translate(0, 15);
        g.drawImage(imgLosePanel, headerX, headerY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(imgLoseText, 23, 90, Graphics.TOP | Graphics.LEFT);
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
        // Any other screen shows the final panel with the animated result actor.
        g.drawImage(imgDonePanel, resultX, resultY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(image, imageX, imageY, Graphics.TOP | Graphics.LEFT);
        resultFinished = resultAnim.update(frameDelay);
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
   * Stage intro cut scene, driven by loadStep, which goes up by one per paint. Frames 0 to 10
   * call loader.loadForStep on every paint, and frames 12 to 25 fire single cues. At frame 26 it moves
   * to state 18 and frees menuSprite.
   */
  public void paintStage(Graphics g) {
    g.setColor(0);
    g.fillRect(0, 0, width, height);
    g.translate(60, 150);
    // The loading animation is drawn with the origin moved to 60, 150, and the origin is moved
    // back straight after.
    menuSprite.paint(g);
    menuSprite.update(frameDelay);
    g.translate(-60, -150);
    // Steps 0 to 10 run loadForStep, where the even steps do the work. Each later step listed
    // below loads one sprite group.
    if (loadStep <= 10) {
      loader.loadForStep();
    }
    if (loadStep == 12) {
      loader.loadBossSprites();
    }
    if (loadStep == 14) {
      loader.loadEnemySprites();
    }
    if (loadStep == 16) {
      loader.loadGateSprites();
    }
    if (loadStep == 18) {
      loader.loadArrowSprites();
    }
    if (loadStep == 20) {
      loader.loadEffectSprites();
      loader.loadExtraSprites();
    }
    if (loadStep == 24) {
      loader.loadPickupSprites();
    }
    if (loadStep == 25) {
      loader.loadHealthPickup();
    }
    // On step 26 play begins. setupScreen for state 18 also sets loadStep to 0. After the
    // increment below, loadStep is 1 for the next load, and step 0 does no work anyway.
    if (loadStep >= 26) {
      screenState = 18;
      setupScreen();

      loadStep = 0;
      menuSprite = null;
    }
    loadStep++;
  }

  /**
   * Draws the current screen and clears endlessScore on every frame. A display wider than 360
   * pixels sets isPlaying, which stops tick from updating, sends a game in progress to the pause
   * menu and shows a notice instead.
   */
  public void paintCurrent(Graphics g) {
    endlessScore = 0;
    if (getWidth() > 360) {
      // Wider screens (landscape) are not supported: stop and show a notice
      font.setGlyphs(fontLarge);
      isPlaying = true;
      currentSound = -1;
      stopSound();
      if (screenState == 18) {
        screenState = 15;
        setupScreen();
      }

      g.setColor(0);
      g.fillRect(0, 0, 640, 360);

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
    // Every state listed here plays menuMusic and state 18 plays gameMusic;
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

      playSound(menuMusic);

    } else if (screenState == 18) {

      playSound(gameMusic);

    }
    isPlaying = false;
    // Each state draws with its own method. A state with no case draws nothing this frame.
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
        // The fire button is drawn on top of the play frame.
        renderer.paintGame(g);
        g.drawImage(fireButtonImage, fireButtonX, fireButtonY, Graphics.TOP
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
   * Dialog screens. Screens 14 and 22 draw the title and text as single lines at their own
   * heights. The others draw the title 70 pixels lower and the wrapped text 130 pixels lower.
   */
  public void paintDialog(Graphics g) {
    paintBackground(g);

    finished = menuActor.update(frameDelay);
    menuActor.paint(g);
    if (!finished) {

      g.drawImage(bonusIcon, width / 2, 136, Graphics.TOP | Graphics.HCENTER);
      if (screenState == 14 || screenState == 22) {
        g.translate(0, -30);
        g.translate(0, 30);
        if (titleId != -1) {
          font.setGlyphs(fontHighlight);
          drawText(g, getString(titleId), 180, titleY, Graphics.TOP
              | Graphics.HCENTER);
        }
        if (textId != -1) {
          font.setGlyphs(altSpriteFrames);
          drawText(g, getString(textId), 180, textY, Graphics.TOP
              | Graphics.HCENTER);
        }
      } else {
        if (titleId != -1) {
          font.setGlyphs(fontHighlight);
          drawText(g, getString(titleId), 180, titleY + 70, Graphics.TOP
              | Graphics.HCENTER);
        }
        if (textId != -1) {
          font.setGlyphs(fontLarge);
          drawWrappedText(g, getString(textId), 360, 15, 180, textY + 130,
              Graphics.TOP | Graphics.HCENTER);
        }
      }

      drawSoftKeys(g);
    }
  }

  /**
   * Makes the menu panel actor on the first call. The tile set is loaded on every call, but only
   * used when the actor is made.
   */
  public void prepareGameData() {

    Frame[] frames = ResourceLoader.loadFrames(12290);
    TileSet set = ResourceLoader.loadTileSet(12288);
    set.setFrames(frames);
    if (menuActor == null) {
      menuActor = new Actor();
      menuActor.setTileSet(set);
      menuActor.setAnimation(0);
      menuActor.setFrameDuration(80);
    }
  }

  /**
   * Loads the result image and makes the animated result actor once. unloadResultScreen drops both
   * again.
   */
  public void loadResultScreen() {

    image = ResourceLoader.getImage(3074);
    Frame[] frames = ResourceLoader.loadFrames(5121);
    TileSet set = ResourceLoader.loadTileSet(5120);
    set.setFrames(frames);
    if (resultAnim == null) {
      resultAnim = new Actor();
      resultAnim.setTileSet(set);
      resultAnim.setAnimation(0);
    }
  }

  public void unloadResultScreen() {
    resultAnim = null;
    image = null;
  }

  /**
   * Menu list: row i shows string menuStart + i for i = 0 to menuEnd - menuStart, and the menuSelection
   * row gets the highlight icon and font. For example, menuStart 20 and menuEnd 24 give five rows.
   */
  public void paintHighlightList(Graphics g) {

    paintBackground(g);
    font.setGlyphs(altSpriteFrames);

    if (bonusIcon == null) {
      bonusIcon = ResourceLoader.getImage(7170);
    }
    paintBackground(g);
    // The two translations move the rows up 17 pixels in total, and the shift is undone after the
    // loop. For example, with listTop 75, row 2 draws its text at 75 + 100 + 66 - 17 = 224.
    g.translate(0, 13);
    g.drawImage(imgMenuBg, 0, 45, Graphics.TOP | Graphics.LEFT);
    g.translate(0, -30);

    for (int i = 0; i <= menuEnd - menuStart; i++) {
      if (i == menuSelection) {
        g.drawImage(bonusIcon, width / 2, listTop + (i * listRowHeight) - 15
            + 70, Graphics.TOP | Graphics.HCENTER);
        font.setGlyphs(fontHighlight);
        drawText(g, getString(i + menuStart), width / 2, listTop + (i * listRowHeight)
            + 65 + 1, Graphics.TOP | Graphics.HCENTER);
      } else {

        font.setGlyphs(altSpriteFrames);
        drawText(g, getString(i + menuStart), width / 2, listTop + (i * listRowHeight)
            + 65 + 1, Graphics.TOP | Graphics.HCENTER);
      }
    }
    g.translate(0, 30);
    g.translate(0, -13);

    drawSoftKeys(g);
  }

  /**
   * Level menu. laneMode 0 draws the panel at panelY and again one row lower. laneMode 1 draws it
   * only one row lower. The selected row uses the highlight font.
   */
  public void paintScrollList(Graphics g) {
    paintBackground(g);
    g.translate(0, 13);
    if (bonusIcon == null) {
      bonusIcon = ResourceLoader.getImage(7170);
    }
    g.drawImage(imgMenuBg, 0, 45, Graphics.TOP | Graphics.LEFT);

    font.setGlyphs(fontHighlight);

    for (int i = 0; i <= menuEnd - menuStart; i++) {

      if (laneMode == 0) {
        g.drawImage(imgMenuPanel,
            panelX, panelY, Graphics.TOP
            | Graphics.LEFT);
        g.drawImage(imgMenuPanel,
            panelX, panelY + listRowHeight, Graphics.TOP
            | Graphics.LEFT);
      }
      if (laneMode == 1) {

        g.drawImage(imgMenuPanel,
            panelX, panelY + listRowHeight, Graphics.TOP
            | Graphics.LEFT);
      }
      if (i == menuSelection) {
        g.drawImage(bonusIcon, width / 2, listTop + (i * listRowHeight) - 15
            + 40, Graphics.TOP | Graphics.HCENTER);
        font.setGlyphs(fontHighlight);
      } else {

        font.setGlyphs(altSpriteFrames);
      }
      drawText(g, getString(i + menuStart), width / 2, listTop + (i * listRowHeight)
          + 36, Graphics.TOP | Graphics.HCENTER);
    }

    g.translate(0, -13);
    drawSoftKeys(g);

  }

  /**
   * Draws a full-screen image with "PRESS OK" near the bottom. loadScreen makes the whole screen
   * one button for this state.
   */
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
   * Like the options list, but the row where i equals menuEnd - 34 adds the on or off text for
   * soundEnabled (string 38 or 39).
   */
  public void paintScoreList(Graphics g) {
    paintBackground(g);
    g.translate(0, 13);
    g.drawImage(imgMenuBg, 0, 45, Graphics.TOP | Graphics.LEFT);
    font.setGlyphs(altSpriteFrames);
    g.translate(0, -30);

    for (int i = 0; i <= menuEnd - menuStart; i++) {
      if (i == menuSelection) {
        g.setColor(-1);
        g.drawImage(bonusIcon, width / 2, listTop + (i * listRowHeight) - 15
            + 70, Graphics.TOP | Graphics.HCENTER);
        font.setGlyphs(fontHighlight);
      } else {

        font.setGlyphs(altSpriteFrames);
      }
      if (i == menuEnd - 34) {
        // This row also shows the sound setting
        drawText(g, getString(i + menuStart) + ": "
            + getString(soundEnabled ? 38 : 39), 180, listTop + (i * listRowHeight)
            + 65 + 1, Graphics.TOP | Graphics.HCENTER);
      } else {
        drawText(g, getString(i + menuStart), 180, listTop + (i * listRowHeight)
            + 65 + 1, Graphics.TOP | Graphics.HCENTER);
      }
    }

    g.translate(0, 30);

    g.translate(0, -13);

    drawSoftKeys(g);
  }

  /**
   * Like paintScoreList, but the row that shows sound is picked by menuStart - 36.
   */
  public void paintOptionsList(Graphics g) {
    font.setGlyphs(altSpriteFrames);
    paintBackground(g);
    g.translate(0, 13);
    g.drawImage(imgMenuBg, 0, 45, Graphics.TOP | Graphics.LEFT);
    g.translate(0, -30);

    for (int i = 0; i <= menuEnd - menuStart; i++) {
      if (i == menuSelection) {
        g.setColor(-1);
        g.drawImage(bonusIcon, width / 2, listTop + (i * listRowHeight) - 15
            + 70, Graphics.TOP | Graphics.HCENTER);
        font.setGlyphs(fontHighlight);
      } else {

        font.setGlyphs(altSpriteFrames);
      }
      if (i == menuStart - 36) {
        drawText(g, getString(i + menuStart) + ": "
            + getString(soundEnabled ? 38 : 39), 180, listTop + (i * listRowHeight)
            + 65 + 1, Graphics.TOP | Graphics.HCENTER);
      } else {
        drawText(g, getString(i + menuStart), 180, listTop + (i * listRowHeight)
            + 65 + 1, Graphics.TOP | Graphics.HCENTER);
      }
    }

    g.translate(0, 30);

    g.translate(0, -13);

    drawSoftKeys(g);
  }

  public void paintHighScores(Graphics g) {
    paintBackground(g);

    finished = menuActor.update(frameDelay);
    menuActor.paint(g);
    if (!finished) {

      g.drawImage(bonusIcon, width / 2, 135, Graphics.TOP | Graphics.HCENTER);
      font.setGlyphs(fontLarge);

      if (titleId != -1) {
        font.setGlyphs(fontHighlight);
      }
      // This draws the header even when titleId is -1; only the font choice above is
      // guarded.
      drawText(g, getString(titleId), 180, titleY + 70, Graphics.TOP
          | Graphics.HCENTER);

      int leftX = 80;
      int topY = 90;
      int rowHeight = 22;

      g.setColor(0, 0, 255);
      String title = "Name                 Score";
      font.setGlyphs(altSpriteFrames);
      drawText(g, title, leftX, titleY + 125, Graphics.TOP
          | Graphics.LEFT);

      // Five rows, 22 pixels apart, with names at x 80 and scores 160 pixels to the right.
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

  /**
   * Level intro, screen 8: art, title and wrapped text over the panel once its animation has
   * ended.
   */
  public void paintStatusPanel(Graphics g) {
    arrowX = width / 2;
    arrowY = 630;
    paintBackground(g);

    finished = menuActor.update(frameDelay);
    menuActor.paint(g);
    if (!finished) {

      g.drawImage(bonusIcon, width / 2, 135, Graphics.TOP | Graphics.HCENTER);

      g.drawImage(imgScreenArt, artX, artY, Graphics.LEFT
          | Graphics.TOP);

      if (titleId != -1) {
        font.setGlyphs(fontHighlight);
        drawText(g, getString(titleId), 180, titleY, Graphics.TOP
            | Graphics.HCENTER);
      }
      if (textId != -1) {
        font.setGlyphs(fontLarge);
        drawWrappedText(g, getString(textId), 300, 15, 180, textY,
            Graphics.TOP | Graphics.HCENTER);
      }
      drawSoftKeys(g);
    }
  }

  /**
   * Final result screen 33. paintScoreSummary draws the background itself.
   */
  public void paintFailScreen(Graphics g) {
    arrowX = width / 2;
    arrowY = 281;

    g.setColor(0xffffff);
    font.setGlyphs(altSpriteFrames);

    paintScoreSummary(g);

    drawSoftKeys(g);
  }

  /**
   * Draws the score panel with a two-line failure message over it.
   */
  public void paintDataFail(Graphics g) {
    arrowX = width / 2;
    arrowY = 281;
    paintScoreSummary(g);

    g.setColor(0xffffff);
    font.setGlyphs(altSpriteFrames);

    drawText(g, "You failed to collect ".toUpperCase(), width / 2, height / 2 - 20
        + 45, Graphics.TOP | Graphics.HCENTER);
    drawText(g, "enough data fragments!".toUpperCase(), width / 2, height / 2
        + 45, Graphics.TOP | Graphics.HCENTER);

    drawSoftKeys(g);
  }




    public static Actor scoreLabel;
    public int actorMode;

    public int bannerState = 0;
    private static Hitbox[] bulletPool;
    private static Hitbox[] enemyPool;
    public Image bonusIconA;
    public Image bonusIconB;
    public Image bonusIconC;
    public Image bonusIconD;
    public int bonusX;
    public int bonusY;
    public boolean paused;

    public static boolean ignoreUp;

    public static boolean ignoreDown;

    public static int frameCount2 = 0;
    public static int holdDelay = 16;



    public static int actionLeft;
    public static int actionRight;







    public void drawPlayfield(Graphics g) {
        arrowX = width / 2;
        arrowY = 620;
        paintBackground(g);



        finished = menuActor.update(frameDelay);
        menuActor.paint(g);
        if (!finished) {
            g.drawImage(bonusIcon, width /2, 135, Graphics.HCENTER | Graphics.TOP);
            System.out.println("bonusIconX is: " + iconX + " bonusIconY is: " + iconY);
            // Screens 40 and 47 draw icon A at iconX, iconY; the B, C and D icons are drawn 40
            // pixels higher.
            switch (screenState) {
                case 40:
                case 47:
                    g.drawImage(iconA, iconX, iconY, Graphics.LEFT | Graphics.TOP);
                    break;
                case 44:
                case 48:
                    g.drawImage(iconB, iconX, iconY - 40, Graphics.LEFT | Graphics.TOP);
                    break;
                case 45:
                case 49:
                    g.drawImage(iconC, iconX, iconY - 40, Graphics.LEFT | Graphics.TOP);
                    break;
                case 46:
                case 50:
                    g.drawImage(iconD, iconX, iconY - 40, Graphics.LEFT | Graphics.TOP);
                    break;
            }
            if (titleId != -1) {
                font.setGlyphs(fontHighlight);
                // Screens 47 to 50 always show header text 82, whatever titleId held, and
                // the index keeps that value afterwards.
                if (screenState == 47 || screenState == 48 || screenState == 49 || screenState == 50){
                    titleId = 82;
                }
                drawText(g, getString(titleId), 180, titleY, Graphics.HCENTER | Graphics.TOP);
            }
            if (textId != -1) {
                font.setGlyphs(fontLarge);
                drawWrappedText(g, getString(textId), 240, 15, 180, textY, Graphics.HCENTER | Graphics.TOP);
            }
            drawSoftKeys(g);
        }
    }

    /**
     * Help screens 39 and 43. Screen 43 always shows header 82, and titleId keeps that value
     * afterwards.
     */
    public void drawPlayfieldAlt(Graphics g) {
        paintBackground(g);
        arrowX = width / 2;
        arrowY = 620;
        finished = menuActor.update(frameDelay);
        menuActor.paint(g);
        if (!finished) {
            g.drawImage(bonusIcon, width / 2, 135, Graphics.HCENTER | Graphics.TOP);
            if (titleId != -1) {
                font.setGlyphs(fontHighlight);
                if (screenState == 43){
                    titleId = 82;
                }
                drawText(g, getString(titleId), 180, titleY, Graphics.HCENTER | Graphics.TOP);
            }
            if (textId != -1) {
                font.setGlyphs(fontLarge);
                drawWrappedText(g, getString(textId), 360, 10, 180, textY, Graphics.HCENTER | Graphics.TOP);
            }
            drawSoftKeys(g);
        }
    }

    public void drawActors(Graphics g) {


        playerVictory.setX(player.getX());
        playerVictory.setY(player.getY());

        // playerVictory is drawn at the player's position under the player unless the player is in
        // animation 7.
        if (player.getAnimation() != 7) {

                playerVictory.paint(g);

        }


        // When shielded, the shield overlay is drawn under the player.
        if (!shielded) {
            player.paint(g);
        } else {
            playerShield.setX(player.getX());
            playerShield.setY(player.getY());
            playerShield.paint(g);
            player.paint(g);
        }

        playerEffect.setX(player.getX());
        playerEffect.setY(player.getY());
        // The playerEffect overlay only appears on difficulty 2, and its animation follows the
        // player's: 16 for 0, 1, 2 and 11, 15 for 3, 17 for 4. Other player animations draw
        // nothing.
        if (difficulty == 2) {
            switch (player.getAnimation()) {
                case 0:
                case 1:
                case 2:
                case 11:
                    if (playerEffect.getAnimation() != 16) {
                        playerEffect.setAnimation(16);
                    }
                    playerEffect.paint(g);
                    playerEffect.update(frameDelay);
                    break;

                case 3:
                    if (playerEffect.getAnimation() != 15) {
                        playerEffect.setAnimation(15);
                    }
                    playerEffect.paint(g);
                    playerEffect.update(frameDelay);
                    break;

                case 4:
                    if (playerEffect.getAnimation() != 17) {
                        playerEffect.setAnimation(17);
                    }
                    playerEffect.paint(g);
                    playerEffect.update(frameDelay);
                    break;
            }
        }



        // playerDamage and playerGunFlash are centred on the player's first frame width, minus 2
        // pixels, and sit above the head; the flash is 7 pixels right of and 35 pixels above the
        // other.
        playerDamage.setX(player.getX() + player.getFrameWidth(0) / 2 - 2);
        playerDamage.setY(player.getY() - 33);

        playerGunFlash.setX(player.getX() + player.getFrameWidth(0) / 2 - 2 + 7);
        playerGunFlash.setY(player.getY() - 33 - 5 - 30);
        playerGunFlash.paint(g);
        playerGunFlash.update(frameDelay);

        
        if (player.getAnimation() != 7 && health > 0) {

            switch (weaponSlot) {
                default:
                    break;
            }
        }

        playerDamage.update(frameDelay);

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
        // Axis-aligned boxes overlap only when each one starts before the other ends, using strict
        // comparisons. For example, a box at x 0 with width 10 and a box at x 10 only touch, so
        // the result is false.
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

    /**
     * Advances the player actors and turns finished animations into the next animation or a result
     * screen. It then ramps the scroll speed and applies steering. updateScreen calls it during
     * play, but only once the intro is over.
     */
    public void updatePlayer() {
        boolean finished = player.update(frameDelay);
        playerVictory.update(frameDelay);
        playerShield.update(frameDelay);
        // When the player's animation has not finished, 0 steps to 1, 1 steps to 2, and any other
        // animation falls back to 2 with the matching playerVictory animation, so the player settles
        // in state 2 between moves.
        if (!finished) {
            if (player.getAnimation() == 0) {
                player.setAnimation(1);
                if (boosting) {
                    if (playerVictory.getAnimation() != 21) {
                        playerVictory.setAnimation(21);
                    }
                } else {
                    if (playerVictory.getAnimation() != 20) {
                        playerVictory.setAnimation(20);
                    }
                }
            } else {
                if (player.getAnimation() == 1) {
                    player.setAnimation(2);
                    if (boosting) {
                        if (playerVictory.getAnimation() != 21) {
                            playerVictory.setAnimation(21);
                        }
                    } else {
                        if (playerVictory.getAnimation() != 20) {
                            playerVictory.setAnimation(20);
                        }
                    }
                } else {
                    // A finished death animation opens the lose screen. The return stops any
                    // further changes to the actor this frame.
                    if (player.getAnimation() == 7) {
                        screenState = 27;
                        setupScreen();
                        return;
                    }


                    // A finished win run unlocks the next level, saves the settings and opens the
                    // win screen, or the final screen 33 for difficulty 3 and above. For example,
                    // winning difficulty 1 with laneMode 1 raises laneMode to 2.
                    if (player.getAnimation() == 11) {
                        screenState = 26;
                        if (laneMode < difficulty + 1) {
                            laneMode = difficulty + 1;
                        }


                        loadOrSaveSettings((byte) 1);

                        if (difficulty >= 3) {
                            screenState = 33;
                        }
                        setupScreen();
                        return;
                    }



                    if (player.getAnimation() != 7) {

                        player.setAnimation(2);
                        if (boosting) {
                            if (playerVictory.getAnimation() != 21) {
                                playerVictory.setAnimation(21);
                            }
                        } else {
                            if (playerVictory.getAnimation() != 20) {
                                playerVictory.setAnimation(20);
                            }
                        }
                        playerShield.setAnimation(8);
                    }

                }

            }
        }
        // scrollSpeed counts up to baseScrollSpeed and then holds there; it only advances when phase
        // is not 30 and introActive is false.
        if (phase != 30){
            if (introActive == false){
                if (scrollSpeed < baseScrollSpeed){
                    scrollSpeed += 1;
                }
            }
        }

        // In phase 30 left input is dropped while leftGateTouching is set. Animations 7 and 11 end the
        // run, so steering never overrides them.
        if (isLeftHeld() && (phase != 30 || (phase == 30 && leftGateTouching == false)) && player.getAnimation() != 7 && player.getAnimation() != 11) {
            if (player.getAnimation() != 3) {
                player.setAnimation(3);
                if (boosting) {
                    if (playerVictory.getAnimation() != 19) {
                        playerVictory.setAnimation(19);
                    }
                } else {
                    if (playerVictory.getAnimation() != 18) {
                        playerVictory.setAnimation(18);
                    }
                }
            }

            if (playerShield.getAnimation() != 10) {
                playerShield.setAnimation(10);
            }
        }
        // Same gating for right input, tied to rightGateTouching.
        if (isRightHeld() && (phase != 30 || (phase == 30 && rightGateTouching == false)) && player.getAnimation() != 7 && player.getAnimation() != 11) {
            if (player.getAnimation() != 4) {
                player.setAnimation(4);
                if (boosting) {
                    if (playerVictory.getAnimation() != 23) {
                        playerVictory.setAnimation(23);
                    }
                } else {
                    if (playerVictory.getAnimation() != 22) {
                        playerVictory.setAnimation(22);
                    }
                }

            }
            if (playerShield.getAnimation() != 9) {
                playerShield.setAnimation(9);
            }
        }
        if (player.getAnimation() == 3) {
            // Leftward motion stops once x is no longer above leftLaneX (100), so x never goes
            // below 96 after a 5 pixel step.
            if (player.getX() > leftLaneX) {
                player.setX(player.getX() - 5);
            }
        }
        if (player.getAnimation() == 4) {
            // Rightward motion stops once x reaches rightLaneX (210), giving a horizontal range
            // of roughly 100 to 214.
            if (player.getX() < rightLaneX) {
                player.setX(player.getX() + 5);
            }
        }


    }


    /**
     * Returns a value from 0 to operand - 1. The remainder of a random int has the sign of that
     * int, so a negative result is flipped. For example, -7 % 5 = -2 becomes 2. operand must not
     * be 0.
     */
    public static int randomInt(int operand) {
        int result = 0;
        result = random.nextInt() % operand;
        if (result < 0) {
            result *= -1;
        }
        return result;
    }

    // an index of -1 checks the boxes of every frame, any other index only that frame's boxes
    public static boolean collides(Actor bulletActor, int bulletIndex, Actor enemyActor, int enemyIndex) {
        // Without a first actor there is no hit. A first actor lying fully left of the screen, or
        // starting right of x 360, never hits either.
        if (bulletActor == null) {
            return false;
        }
        if (bulletActor.getX() + bulletActor.getFrameWidth(0) < 0 || bulletActor.getX() > 360) {
            return false;
        }
        int j = bulletActor.getFrameCount();
        for (int i = 0; i < j; i++) {
            int bulletLimit = 0;
            if (bulletIndex != -1) {
                i = j - 1;
                bulletLimit = bulletActor.getHitboxes(bulletPool, bulletIndex);
            } else {
                bulletLimit = bulletActor.getHitboxes(bulletPool, i);
            }
            for (int k = 0; k < bulletLimit; k++) {
                Hitbox bulletBox = bulletPool[k];
                // Frame boxes are relative to the actor, so each is shifted by the actor's origin
                // before testing. The shared pools are overwritten on every call.
                bulletBox.x += bulletActor.originX;
                bulletBox.y += bulletActor.originY;
                int l = enemyActor.getFrameCount();
                for (int m = 0; m < l; m++) {
                    int enemyLimit = 0;
                    if (enemyIndex != -1) {
                        m = l - 1;
                        enemyLimit = enemyActor.getHitboxes(enemyPool, enemyIndex);
                    } else {
                        enemyLimit = enemyActor.getHitboxes(enemyPool, m);
                    }
                    for (int n = 0; n < enemyLimit; n++) {
                        Hitbox enemyBox = enemyPool[n];
                        enemyBox.x += enemyActor.originX;
                        enemyBox.y += enemyActor.originY;
                        if (enemyBox.intersects(bulletBox)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;

    }




    /** The touch control of play that the play itself leaves out: the pause soft key. */
    public void drawControls(Graphics g) {
        drawSoftKeys(g);
    }

    /**
     * Loads the four soft key images on first use. The left key is drawn at the bottom left when
     * leftSoftKey is set. The right key is drawn at the bottom right, with one image for screens 2
     * and 14, another in play and a third elsewhere.
     */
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
        if (leftSoftKey != -1)
            g.drawImage(imgButton, 5, height - 20, Graphics.LEFT | Graphics.TOP);
        if (rightSoftKey != -1) {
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
        // str holds the first nameIndex characters, but enteredName also takes the character at
        // nameIndex, so nameIndex must stay below 5 or the buffer index overflows. Zero characters
        // are skipped.
        for (int i = 0; i < nameIndex; i++) {
            if (nameChars[i] != 0)
                str = str + nameChars[i];
        }
        for (int j = 0; j <= nameIndex; j++) {
            if (nameChars[j] != 0)
                enteredName = enteredName + nameChars[j];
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

        // The underline blinks on alternate frames under the character at cursorIndex. Its
        // position and width are measured with the font, so it fits glyphs of any width.
        if (blinkFrame % 2 == 0) {
            int cursorWidth = font.stringWidth(keyString);
            g.setColor(0x00FF00);
            g.fillRect(180 - cursorWidth / 2 + font.substringWidth(keyString, 0, cursorIndex), 320 + fontHeight / 2 + 1 + 5 - 20, font.substringWidth(keyString, cursorIndex, 1), 3);
        }

        drawText(g, "Tap Arrows", 180, 445, Graphics.HCENTER | Graphics.TOP);

        if (cursorBlink >= 7) {
            cursorBlink = 0;
        }
        // The confirm soft key only shows once nameChars holds at least one character.
        if (enteredName.length() >= 1) {
            rightSoftKey = 9;
        } else {
            rightSoftKey = -1;
        }

        // The four arrow images are fetched on every frame. They line up with the touch buttons
        // that loadScreen places on this screen.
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


    public void releaseKeys() {
        releaseAllKeys();
    }


    public boolean isFireHeld() {
        return isKeyDown((byte) 10);
    }


    public boolean isPauseHeld() {
        return isKeyDown((byte) 3);
    }

    /**
     * Up counts for id 18 or 1. The name entry screen's up button uses id 1.
     */
    public boolean isUpHeld() {
        if (!isKeyDown((byte) 18) && !isKeyDown((byte) 1))
            return false;
        return true;
    }

    /**
     * Left counts for id 20 or 2. In play, the left half of the screen sends 2.
     */
    public boolean isLeftHeld() {
        if (!isKeyDown((byte) 20) && !isKeyDown((byte) 2))
            return false;
        return true;
    }

    /**
     * Fire counts for id 21 or 8. In play, both ids share the fire button's square.
     */
    public boolean isFireButtonHeld() {
        if (!isKeyDown((byte) 21) && !isKeyDown((byte) 8))
            return false;
        return true;
    }


    /**
     * Right counts for id 22 or 5. In play, the right half of the screen sends 5.
     */
    public boolean isRightHeld() {
        if (!isKeyDown((byte) 22) && !isKeyDown((byte) 5))
            return false;
        return true;
    }



    public boolean isDownHeld() {
        if (!isKeyDown((byte) 24) && !isKeyDown((byte) 6))
            return false;
        return true;
    }



    /**
     * Start is id 16, the weapon switch button at the bottom left in play.
     */
    public boolean isStartHeld() {
        return isKeyDown((byte) 16);
    }

    public boolean isUpKeyHeld() {
        return isKeyDown((byte) 1);
    }

    public boolean isDownKeyHeld() {
        return isKeyDown((byte) 6);
    }

    /**
     * Confirm counts for id 27, the left corner button on most screens, or for id 8.
     */
    public boolean isConfirmHeld() {
        if (!isKeyDown((byte) 27) && !isKeyDown((byte) 8))
            return false;
        return true;
    }

    /**
     * Back is id 29, the right corner button on most screens and the pause button in play.
     */
    public boolean isBackHeld() {
        return isKeyDown((byte) 29);
    }

    public boolean isFireKeyHeld() {
        return isKeyDown((byte) 8);
    }



    public static boolean isTextMode = false;
    public byte keyDelay;
    public boolean choicePending;


    public static char currentLetter = 'A';

    public Image imageC, imageD, dialogImage;
    public int frameCount = 1;
    public Actor cursorActor, altActor;

    public static byte scoreSlot = 0;
    public boolean scoresReset;
    public static int markerX = 0;
    public static int markerY = 300, cursorShift2 = 0;
    public static int cursorShift3 = 0, cursorShift4 = 0, cursorShift5 = 0;
    public static int cursorShift6 = 0, cursorShift7 = 0;
    public static boolean markerIdle = true;
    public static Vector particles, particles2;
    public static Vector bullets;
    public static int markerTargetX = 90;
    public static int markerTargetY = 18;

    /**
     * Applies the input for the current screen. The confirm, back, up and down keys are read once
     * at the top, so every branch sees the same presses. Most branches change screenState and call
     * setupScreen straight away.
     */
    public void updateScreen() {
        boolean _confirm = isConfirmHeld();
        boolean _back = isBackHeld();
        boolean _upKey = isUpKeyHeld();
        boolean _downKey = isDownKeyHeld();

        switch (screenState) {
            // Sound question. Confirm turns sound on and back turns it off, and both go on to the
            // press-OK screen.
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

            // Instructions. Up and down scroll the text, and confirm or fire starts play.
            case 3:
                if (_upKey || isUpHeld()) {
                    scrollLine--;
                } else if (_downKey || isDownHeld()) {
                    scrollLine++;
                }
                if (_confirm || isFireButtonHeld()) {
                    leftSoftKey = -1;
                    rightSoftKey = 7;
                    screenState = 18;
                }
                break;

            // A fire press on the press-OK screen frees its image and opens the main menu.
            case 4:
                if (isFireKeyHeld()) {
                    imgBackground = null;
                    screenState = 5;
                    setupScreen();
                }
                break;

            // Main menu. Keys 17 to 23 map to menuSelection 0 to 6. The chosen entry runs only after
            // keyDelay counts down from 10 updates, and menuStart shifts the index into the 16 to 23
            // range of actions. While choicePending is set, further presses are ignored.
            case 5:
                if (keyDelay > 0) {
                    keyDelay--;
                }

                if (!choicePending) {
                    for (byte i = 0; i < 7; i++) {
                        if (isKeyPressed((byte) (17 + i))) {
                            if (!isStartHeld()) {
                                menuSelection = i;
                                keyDelay = 10;
                                choicePending = true;
                            }
                        }
                    }
                }
                if (choicePending) {
                    if (keyDelay == 0) {
                        switch (menuSelection + menuStart) {
                            case 16:
                                screenState = 16;
                                setupScreen();
                                break;

                            // New game. All level scores are cleared and play starts from level 0
                            // at the level start screen.
                            case 17:
                                easyScore = 0;
                                normalScore = 0;
                                hardScore = 0;
                                endlessScore = 0;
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
            // Difficulty menu. Only the first three keys are read, so menuSelection here is 0 to 2 and
            // difficulty ends up being 0, 1 or 2.
            case 6:
                // laneMode is capped at 2, matching the three buttons that loadScreen can add
                // here.
                if (laneMode > 2) {
                    laneMode = 2;
                }
                imgScreenArt = null;

                if (keyDelay > 0) {
                    keyDelay--;
                }

                if (!choicePending) {
                    for (byte i = 0; i < 3; i++) {
                        if (isKeyPressed((byte) (17 + i))) {
                            if (!isStartHeld()) {
                                menuSelection = i;
                                keyDelay = 10;
                                choicePending = true;
                                System.out.println("Key Pressed is: " + i);
                            }
                        }
                    }
                }
                if (choicePending) {
                    if (keyDelay == 0) {
                        switch (40 + menuSelection) {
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
                        screenState = 8;
                        setupScreen();
                        break;
                    }
                }
                // Back returns to the level start screen 7.
                if (_back) {
                    screenState = 7;
                    setupScreen();
                }
                break;
            // Level start screen. Back goes to the menu, up and down scroll the text, and confirm
            // opens the level choice.
            case 7:
                if (_back) {
                    screenState = 5;
                    setupScreen();
                }
                if (_upKey) {
                    scrollLine--;
                } else if (_downKey) {
                    scrollLine++;
                } else if (_confirm) {
                    screenState = 6;
                    setupScreen();
                }
                break;

            // Scrolling list. Each cursorShift value, and coins, moves by one lineHeight, 14, only
            // while scrollLine stays inside its own window. The upward windows end one higher
            // than the downward ones, so a step down followed by a step up cancels out. For
            // example, going from index 3 to 4 changes cursorShift7 by -14 because 4 < 5, and
            // going back from 4 to 3 changes it by +14 because 3 < 4.
            case 8:
                if (_upKey) {
                    scrollLine--;
                    if (scrollLine > 0 && scrollLine < 4) {
                        cursorShift7 += lineHeight;
                    }
                    if (scrollLine > 0 && scrollLine < 10) {
                        coins += lineHeight;
                    }
                    if (scrollLine > 8 && scrollLine < 13) {
                        cursorShift5 += lineHeight;
                    }
                    if (scrollLine > 0 && scrollLine < 7) {
                        cursorShift2 += lineHeight;
                    }
                    if (scrollLine > 0 && scrollLine < 10) {
                        cursorShift3 += lineHeight;
                    }
                    if (scrollLine > 11 && scrollLine < 20) {
                        cursorShift6 += lineHeight;
                    }
                    if (scrollLine > 0 && scrollLine < 2) {
                        cursorShift4 += lineHeight;
                    }
                } else if (_downKey) {
                    scrollLine++;
                    if (scrollLine > 0 && scrollLine < 5) {
                        cursorShift7 -= lineHeight;
                    }
                    if (scrollLine > 0 && scrollLine < 11) {
                        coins -= lineHeight;
                    }
                    if (scrollLine > 8 && scrollLine < 14) {
                        cursorShift5 -= lineHeight;
                    }
                    if (scrollLine > 0 && scrollLine < 8) {
                        cursorShift2 -= lineHeight;
                    }
                    if (scrollLine > 0 && scrollLine < 11) {
                        cursorShift3 -= lineHeight;
                    }
                    if (scrollLine > 11 && scrollLine < 21) {
                        cursorShift6 -= lineHeight;
                    }
                    if (scrollLine > 0 && scrollLine < 3) {
                        cursorShift4 -= lineHeight;
                    }
                } else if (_confirm) {
                    // Confirm opens the help page for the chosen level: 43, 49 or 50. Any other
                    // difficulty stays on this screen.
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

                if (!choicePending) {
                    for (byte i = 0; i < 7; i++) {
                        if (isKeyPressed((byte) (17 + i))) {
                            if (!isStartHeld()) {
                                menuSelection = i;
                                keyDelay = 10;
                                choicePending = true;
                            }
                        }
                    }
                }
                // Options menu. menuStart must place menuSelection in the 36 to 37 range for a choice to
                // act. Toggling sound clears choicePending straight away, so the next press can be taken
                // without leaving the screen.
                if (choicePending) {
                    if (keyDelay == 0) {
                        switch (menuSelection + menuStart) {
                            case 36:
                                soundEnabled = !soundEnabled;
                                choicePending = false;
                                if (!soundEnabled) {
                                    stopSound();
                                } else if (screenState == 7 || screenState == 22 || screenState == 11 || screenState == 2 || screenState == 5 || screenState == 4 || screenState == 12 || screenState == 13 || screenState == 8 || screenState == 21 || screenState == 38 || screenState == 33 || screenState == 27 || screenState == 26 || screenState == 10 || screenState == 6 || screenState == 39 || screenState == 42 || screenState == 41 || screenState == 40 || screenState == 11 || screenState == 40 || screenState == 45 || screenState == 44 || screenState == 46 || screenState == 43 || screenState == 47 || screenState == 48 || screenState == 49 || screenState == 50) {
                                    playSound(menuMusic);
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

            // Text screens scroll with up and down and return to the menu on back.
            case 11:
            case 12:
            case 13:
                if (_upKey) {
                    scrollLine--;
                } else if (_downKey) {
                    scrollLine++;
                }
                if (_back) {
                    screenState = 5;
                    setupScreen();
                }
                break;

            // Confirm hands state 3 to the base canvas through changeTo.
            case 14:
                if (_confirm) {
                    changeTo(3);
                } else if (_back) {
                    screenState = 5;
                    setupScreen();
                }
                break;

            // Pause menu. Choice 33 resumes play, 34 toggles sound and 35 returns to the main
            // menu, all taken from menuSelection plus menuStart.
            case 15:
                if (keyDelay > 0) {
                    keyDelay--;
                }
                if (!choicePending) {
                    for (byte i = 0; i < 3; i++) {
                        if (isKeyPressed((byte) (17 + i))) {
                            if (!isStartHeld()) {
                                menuSelection = i;
                                keyDelay = 10;
                                choicePending = true;
                            }
                        }
                    }
                }
                if (choicePending) {
                    if (keyDelay == 0) {
                        switch (menuSelection + menuStart) {
                            case 35:
                                screenState = 5;
                                setupScreen();
                                break;

                            // Resume rebuilds the play buttons without calling setupScreen, so
                            // loadStep and the play state stay as they were, and the game music
                            // starts again.
                            case 33:
                                if (fireButtonImage == null) {
                                    fireButtonImage = ResourceLoader.getImage(23552);
                                }
                                screenState = 18;
                                loadScreen();
                                releaseKeys();
                                leftSoftKey = -1;
                                rightSoftKey = 7;
                                playSound(gameMusic);
                                break;

                            case 34:
                                soundEnabled = !soundEnabled;
                                choicePending = false;
                                if (!soundEnabled) {
                                    stopSound();
                                }
                                break;
                        }
                    }
                }
                break;

            case 18:
                // Play input is ignored during the intro. A boost lasts only while up is held and
                // id equals 1. Releasing up sets the road straight back to the base speed.
                if (!introActive) {
                    if (player.getAnimation() != 11) {
                        if (isUpHeld() && id == 1) {
                            boosting = true;
                        } else {
                            boosting = false;
                            scrollSpeed = baseScrollSpeed;
                        }
                        // Start cycles the weapon. Because the keys are released afterwards,
                        // holding start switches the weapon only once.
                        if (isStartHeld()) {
                            // weaponSlot cycles from 0 up to levelMode and then wraps back to 0.
                            if (weaponSlot < levelMode) {
                                weaponSlot++;
                            } else {
                                weaponSlot = 0;
                            }
                            switch (weaponSlot) {
                                case 0:
                                    playerDamage.setAnimation(13);
                                    break;
                            }
                            releaseKeys();
                        }
                        // Fire only counts once the player's animation is past the starting
                        // animations 0 and 1.
                        if (isFireButtonHeld()) {
                            if (player.getAnimation() > 1) {
                                switch (weaponSlot) {
                                    case 0:
                                        // gunMaskOffset works as a cooldown counter. The gun fires
                                        // only once gunMaskOffset has reached the height of
                                        // gunIcon, and firing sets it back to 0.
                                        if (gunMaskOffset >= gunIcon.getHeight()) {
                                            gunMaskOffset = 0;
                                            dazed = true;
                                            boolean targetFound = false;
                                            // Aim the marker at the first kind 1 particle that lies above the player
                                            for (int i = 0; i < particles.size(); i++) {
                                                Hazard particle = (Hazard) particles.elementAt(i);
                                                if (particle.kind == 1) {
                                                    markerTargetX = particle.x;
                                                    markerTargetY = particle.y + 60;
                                                    if (particle.x > width / 2) {
                                                        markerTargetX += 20;
                                                        markerTargetY = particle.y + 80;
                                                    }
                                                    if (markerTargetY < player.getY()) {
                                                        targetFound = true;
                                                        break;
                                                    }
                                                    // When the particle lies above the player, the aim
                                                    // drops in steps of 10 to the largest offset that
                                                    // still stays above the player. For example, with
                                                    // particle.y = 100 and a player y of 135, the offsets 50
                                                    // and 40 both reach too low, so the aim is set to
                                                    // 130.
                                                    if (particle.y < player.getY()) {
                                                        if (particle.y + 50 < player.getY()) {
                                                            markerTargetY = particle.y + 50;
                                                        } else if (particle.y + 40 < player.getY()) {
                                                            markerTargetY = particle.y + 40;
                                                        } else if (particle.y + 30 < player.getY()) {
                                                            markerTargetY = particle.y + 30;
                                                        } else if (particle.y + 20 < player.getY()) {
                                                            markerTargetY = particle.y + 20;
                                                        } else if (particle.y + 10 < player.getY()) {
                                                            markerTargetY = particle.y + 10;
                                                        } else {
                                                            markerTargetY = particle.y;
                                                        }
                                                        targetFound = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            // With no suitable particle, the aim falls back to a
                                            // position based on phase. Phase 0 keeps whatever
                                            // aim was set last.
                                            if (!targetFound) {
                                                switch (phase) {
                                                    case 0:
                                                        break;

                                                    case 1:
                                                        markerTargetX = enemy.getX() + 15;
                                                        markerTargetY = enemy.getY() + 20;
                                                        break;

                                                    case 20:
                                                        markerTargetX = boss.getX() + 15;
                                                        markerTargetY = boss.getY() + 15 + 5;
                                                        break;

                                                    default:
                                                        markerTargetX = player.getX() + 10;
                                                        markerTargetY = 0;
                                                        break;
                                                }
                                            }
                                            // A shot starts the marker shot 10 pixels right of the
                                            // player and adds one bullet. It also resets the gun
                                            // cooldown and sets the daze that lasts 101 frames.
                                            playerGunFlash.setAnimation(1);
                                            markerX = player.getX() + 10;
                                            // The marker shot starts 45 + 20 above the player, and
                                            // the bullet starts 13 to the right of the player
                                            // and 35 + 20 above.
                                            markerY = player.getY() - 45 - 20;
                                            markerIdle = false;
                                            playerDamage.setAnimation(13);
                                            bullets.addElement(new Bullet(player.getX() + 13, player.getY() - 35 - 20, 1));
                                        }
                                        break;
                                    case 1:
                                        // The second weapon needs rocketArmed to be set, its own
                                        // cooldown to have reached the height of rocketIcon, and
                                        // rocketsFired to be below 5.
                                        if (rocketMaskOffset >= rocketIcon.getHeight() && rocketArmed) {
                                            if (rocketsFired < 5) {
                                                rocketMaskOffset = 0;
                                                renderer.fireRocket();
                                            }
                                        }
                                        break;
                                }
                            }
                            // Keys are released after each press of fire, so holding fire shoots
                            // only once per press.
                            releaseKeys();
                        }
                    }
                    updatePlayer();
                }
                // Back pauses the game: it stops the sound and opens the pause menu.
                if (_back) {
                    screenState = 15;
                    stopSound();
                    setupScreen();
                }
                break;

            // Letters wrap from Z back to A and from A back to Z. cursorIndex stays between 0 and
            // 3, which matches the four characters held in nameBuffer.
            case 19:
                /*
                 * Enter name screen.
                 */
                if (_upKey) {
                    if (currentLetter < 'Z') {
                        currentLetter++;
                    } else {
                        currentLetter = 'A';
                    }
                    nameBuffer.setCharAt(cursorIndex, currentLetter);
                    keyString = nameBuffer.toString();
                    releaseKeys();
                }
                if (_downKey) {
                    if (currentLetter > 'A') {
                        currentLetter--;
                    } else {
                        currentLetter = 'Z';
                    }
                    nameBuffer.setCharAt(cursorIndex, currentLetter);
                    keyString = nameBuffer.toString();
                    releaseKeys();
                }
                if (isLeftHeld() && cursorIndex > 0) {
                    cursorIndex--;
                    currentLetter = nameBuffer.charAt(cursorIndex);
                }
                if (isRightHeld() && cursorIndex < 3) {
                    cursorIndex++;
                    currentLetter = nameBuffer.charAt(cursorIndex);
                }
                if (_confirm) {
                    arrowUpImage = null;
                    arrowDownImage = null;
                    arrowLeftImage = null;
                    arrowRightImage = null;
                    enteredName = keyString;
                    // Confirm stores the name in the slot that insertScore opened, then shows the
                    // high scores.
                    addScore(enteredName);
                    screenState = 11;
                    setupScreen();
                }
                releaseKeys();
                break;

            // Data-fail screen. Confirm pressed on its own, without up or down, returns to the
            // menu.
            case 21:
                if (!_upKey && !_downKey && _confirm) {
                    screenState = 5;
                    setupScreen();
                }
                break;

            // Reset confirmation. Confirm makes loadScores write five empty entries, then shows
            // the table.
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
                if (!_upKey && !_downKey && _confirm) {
                    imgLosePanel = null;
                    screenState = 5;
                    setupScreen();
                }
                break;

            // Win screen. Levels 0 and 1 go on to the next level's intro. Levels 2 and 3 go to the
            // final screen.
            case 26:
                if (!_upKey && !_downKey && _confirm) {
                    imgWinPanel = null;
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
                    leftSoftKey = -1;
                    rightSoftKey = 7;
                    screenState = 18;
                }
                if (_back) {
                    screenState = 5;
                    setupScreen();
                }
                break;

            case 33:
                if (_upKey) {
                    scrollLine--;
                } else if (_downKey) {
                    scrollLine++;
                }

                if (_confirm) {
                    imgDonePanel = null;
                    unloadResultScreen();
                    // The four score components are added together. Only a total above the lowest
                    // listed score leads to name entry in state 19. Any other total goes straight to
                    // the high scores, state 11, where name entry ends too.
                    finalScore = easyScore + normalScore + hardScore + endlessScore; // Compile all the pieces into one total score.
                    if (insertScore() == 1) {
                        screenState = 19;
                        setupScreen();
                    } else {
                        screenState = 11;
                        setupScreen();
                    }
                }
                break;

            case 35:
                if (_upKey) {
                    scrollLine--;
                } else if (_downKey) {
                    scrollLine++;
                } else if (_confirm) {
                    screenState = 16;
                    setupScreen();
                }
                break;

            // Screen 38 adds up the level scores in the same way as screen 33.
            case 38:
                if (_confirm) {
                    unloadResultScreen();
                    finalScore = easyScore + normalScore + hardScore + endlessScore;
                    if (insertScore() == 1) {
                        screenState = 19;
                        setupScreen();
                    } else {
                        screenState = 11;
                        setupScreen();
                    }
                }
                break;

            // Help chain from the menu: 39, 40, 44, 45, then 46. Back on any of them returns to
            // the menu.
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

            // Help text that scrolls with its own shift windows, in the same way as screen 8.
            case 41:
            case 42:
                if (_upKey) {
                    scrollLine--;
                    if (scrollLine > 0 && scrollLine < 7) {
                        coins += lineHeight;
                    }
                    if (scrollLine > 8 && scrollLine < 17) {
                        cursorShift2 += lineHeight;
                    }
                    if (scrollLine > 19 && scrollLine < 30) {
                        cursorShift3 += lineHeight;
                    }
                    if (scrollLine > 30 && scrollLine < 38) {
                        cursorShift4 += lineHeight;
                    }
                } else if (_downKey) {
                    scrollLine++;
                    if (scrollLine > 0 && scrollLine < 8) {
                        coins -= lineHeight;
                    }
                    if (scrollLine > 8 && scrollLine < 18) {
                        cursorShift2 -= lineHeight;
                    }
                    if (scrollLine > 19 && scrollLine < 31) {
                        cursorShift3 -= lineHeight;
                    }
                    if (scrollLine > 30 && scrollLine < 39) {
                        cursorShift4 -= lineHeight;
                    }
                }
                if (_back) {
                    screenState = 39;
                    setupScreen();
                }
                break;

            // Level help chain: 43, 47, 48, then loading (16). Screens 49 and 50 go straight to
            // loading. Back goes one page back or returns to the level intro.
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
        // Mode 0 reads record 0 and mode 1 writes it. Both use the order name, text mode,
        // difficulty, laneMode, so the reader and the writer must change together. A missing
        // record leaves the current values as they are.
        if (mode == 0) {

            dataStream = openRecord(0);
            dataPosition = 0;
            if (dataStream != null) {
                playerName = readString();
                isTextMode = readBoolean();
                difficulty = readInt();
                laneMode = readInt();
            }
            dataStream = null;
        } else if (mode == 1) {
            writeBuffer = new byte[512];
            writePosition = 0;
            writeString(playerName);
            writeBoolean(isTextMode);
            writeInt(difficulty);
            writeInt(laneMode);
            saveRecord(0, writeBuffer);
            writeBuffer = null;
        }
    }

    /**
     * Reads five name and score pairs from record 1. A missing record, or scoresReset set by the
     * reset screen, fills the table with "XXXX" and 0 instead and saves it.
     */
    public void loadScores() {
        dataStream = openRecord(1);
        dataPosition = 0;
        if (dataStream == null || scoresReset) {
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
        // Writes the five pairs in table order into a 512-byte buffer for record 1, in the same
        // order that loadScores reads them.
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
     * Fills the slot that insertScore opened with the name and finalScore, then saves the table.
     */
    public void addScore(String name) {
        playerNames[scoreSlot] = name;
        playerScores[scoreSlot] = finalScore;
        saveScores();
    }

    /**
     * Finds the first entry lower than finalScore, shifts it and every entry below it down one
     * place, dropping the last, and returns 1 with scoreSlot set. A zero score, or one no higher
     * than any entry, returns 0. For example, scores 500, 400, 300, 200, 100 and a final score of
     * 350 open slot 2 and leave 500, 400, 300, 300, 200 until addScore writes slot 2.
     */
    public byte insertScore() {
        for (byte i = 0; i < 5; i++) {
            if (playerScores[i] < finalScore && finalScore != 0) {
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
    /**
     * Damage from a kind 0 hazard: 4 to armor, or 2 to health once armor is gone.
     */
    public int hitPenalty = 4;
    /**
     * Also the damage from other hazard kinds: 6 to armor, or 3 to health once armor is gone.
     */
    public int marginX = 6;
    public int bonus2 = 0;
    public boolean hasSave = false;
    public Actor indicatorSprite;
    public boolean exploded = false;
    public boolean isActive;
    public int health2;
    public int damage;
    public int attackRange;
    public int lives;
    public boolean isReloading;
    public int counterA;
    public int counterB;
    public int counterC;
    public int counterD;
    public int counterE;
    public int counterF;
    public int counterG;
    public int counterH;
    public int counterI;
    public int anchorX;
    public int anchorY;
    public int counterK;
    public int counterL;
    public int counterM;
    public int flag;
    public boolean isHovered;
    public int dirX;
    public int dirY;
    public static int bestKills;
    public int displayHealth;
    public static int bestScore;
    public int displayEnergy;
    public int slotStart;
    public int slotEnd;
    public int slotIndex;
    public int slotCount;
    public int bottom;
    public int slotGap;
    public int slotRow;
    public int ax;
    public int ay;
    public boolean airborne;
    public int jumps;
    public int dashes;
    public int gravity;
    public int focusSlot;
    public int currentX;
    public int pickSlot;
    public int currentY;
    public int groundY;
    public int hold;
    public int rangeMin;
    public int filterMask;
    public int searchIndex;
    public int searchCount;
    public boolean facingRight;
    public int gravityOffset;

    // Boss state
    public static int bossHp = 0;
    public static int bossMaxHp = 300;
    public static int bossTimer = 90;
    public static int bossY = 18;
    public static int comboA = 0, comboB = 0, comboC = 0, comboD = 0, comboE = 0, comboF = 0, comboG = 0;
    public static boolean soundOn = true, musicOn = true;
    public int spawnTimer;
    public int frame;

    // Decoy boss state
    public static int decoyHp = 0;
    public static int decoyMaxHp = 300;
    public static int decoyTimer = 90;
    public static int decoyY = 218;
    public static int decoyA = 0, decoyB = 0, decoyC = 0, decoyD = 0, decoyE = 0, decoyF = 0, decoyG = 0;
    public static boolean decoySoundOn = true, decoyMusicOn = true, decoyVibrateOn = true;

    public Button[] buttons;

    /**
     * Updates and draws the road hazards, and lets each kind 1 hazard emit kind 2 hazards. It
     * handles hits between hazards and the marker shot, the rocket and the player, and spawns new
     * hazards. paintGame calls it before the wave logic, so hazards draw under the cars.
     */
    public void paintParticles(Graphics g)
    {
        try
        {
            for (int i = 0; i < particles.size(); i++)
            {
                Hazard particle = (Hazard) particles.elementAt(i);
                particle.update();
                particle.paint(g);
            }


            for (int i = 0; i < particles.size(); i++)
            {
                Hazard particle = (Hazard) particles.elementAt(i);
                // type 1 particles emit a type 2 particle every 10 ticks
                if (particle.kind == 1)
                {
                    if (particle.frame == 10)
                    {
                        particle.frame = 0;
                        particles.addElement(new Hazard(particle.x, particle.y, 2));
                    }
                    else
                    {
                        ++particle.frame;
                    }
                }


                // Hazards below the bottom edge are removed.
                if (particle.y > height)
                {
                    particles.removeElementAt(i);
                }
                else if (particle.kind == 1)
                {
                    // A type 1 particle that touches markerSprite stays in the list, so it can set
                    // the marker values again on every later call while the overlap lasts. A hit on
                    // rocketSprite removes it.
                    if (collides(particle.sprite, -1, markerSprite, -1))
                    {
                        // A hit parks the marker shot at 500, 500 and marks it idle.
                        markerX = 500;
                        markerY = 500;
                        markerIdle = true;

                        hitEffect.setAnimation(2);
                        // Centres hitEffect on the particle. For example, a 40 wide particle at x
                        // 100 and a 20 wide effect give 100 + 20 - 10 = 110.
                        hitEffect.setX(particle.x + particle.sprite.getFrameWidth(0) / 2 - hitEffect.getFrameWidth(0) / 2);
                        hitEffect.setY(particle.y + particle.sprite.getFrameHeight(0) / 2 - hitEffect.getFrameHeight(0) / 2);
                        hitEffectActive = true;
                    }
                    else if (collides(particle.sprite, -1, rocketSprite, -1))
                    {
                        rocketX = 500;
                        rocketY = 500;
                        rocketIdle = true;
                        particles.removeElementAt(i);


                        hitEffect.setAnimation(2);
                        hitEffect.setX(particle.x + particle.sprite.getFrameWidth(0) / 2 - hitEffect.getFrameWidth(0) / 2);
                        hitEffect.setY(particle.y + particle.sprite.getFrameHeight(0) / 2 - hitEffect.getFrameHeight(0) / 2);
                        hitEffectActive = true;
                    }
                }
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        try
        {
            // damageEffectActive is set on the first contact, which ends the loop, so at most one
            // particle damages the player until the damage animation ends and clears it.
            if (!damageEffectActive && !shielded)
            {
                for (int i = 0; i < particles.size(); i++)
                {
                    Hazard particle = (Hazard) particles.elementAt(i);

                    // Any contact starts the damage animation. A kind 0 hazard then deals its
                    // damage only on its first contact, tracked with canHit. Other kinds are
                    // removed and deal their damage.
                    if (collides(particle.sprite, -1, player, -1))
                    {
                        damageEffect.setAnimation(4);
                        damageEffect.setX(player.getX() + player.getFrameWidth(0) / 2  - damageEffect.getFrameWidth(0) / 2);
                        damageEffect.setY(player.getY() - 20 + hitEffectOffsetY);
                        damageEffectActive = true;

                        if (particle.kind == 0)
                        {
                            if (particle.canHit)
                            {
                                particle.canHit = false;

                                if (armor > 0)
                                {
                                    armor -= hitPenalty;

                                    if (armor < 0)
                                    {
                                        armor = 0;
                                    }
                                }
                                else
                                {
                                    health -= hitPenalty / 2;
                                }
                            }
                        }
                        else
                        {
                            particles.removeElementAt(i);

                            if (armor > 0)
                            {
                                armor -= marginX;

                                if (armor < 0)
                                {
                                    armor = 0;
                                }
                            }
                            else
                            {
                                health -= marginX / 2;
                            }
                        }
                        break;
                    }


                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        // every 60 ticks, maybe drop a new particle from above the screen
        if (waveKills < wavesBeforeBoss && distance > 2)
        {
            // The counter goes from 0 to 60 before a spawn check, so a check comes every 61 calls.
            // Half the checks add a kind 0 hazard at y -40. The other half set the counter to 10,
            // so the next try comes 10 calls sooner. No spawn happens while a pickup is falling.
            if (spawnTimer >= 60)
            {
                spawnTimer = 0;

                if (!pickupFalling)
                {
                    if (randomInt(10) < 5)
                    {
                        randomInt(10);
                        byte spawnKind = 1;

                        if (spawnKind < 7)
                        {
                            // Chooses one of five fixed x positions for the new hazard.
                            int choice = randomInt(5);
                            int spawnX = 0;

                            switch (choice)
                            {
                                case 0:
                                    spawnX = 107;
                                    break;
                                case 1:
                                    spawnX = 130;
                                    break;
                                case 2:
                                    spawnX = 150;
                                    break;
                                case 3:
                                    spawnX = 180;
                                    break;
                                case 4:
                                    spawnX = 200;
                                    break;
                                case 5:
                                    spawnX = 220;
                                    break;
                                default:
                                    break;
                            }

                            particles.addElement(new Hazard(spawnX, -40, 0));
                        }
                        else if (randomInt(10) < 5)
                        {
                            particles.addElement(new Hazard(20, -40, 1));
                        }
                        else
                        {
                            particles.addElement(new Hazard(width - 35, -40, 1));
                        }
                    }
                    else
                    {
                        spawnTimer = 10;
                    }
                }
            }
            else
            {
                ++spawnTimer;
            }
        }

    }

    /**
     * Puts every play value back to the start of a run: flags, counters, timers, health and armor,
     * cooldowns, boss health for the difficulty and the wave state. loadForStep calls it in step
     * 2, after the previous stage's sprites have been freed.
     */
    public void resetState()
    {
        boosting = false;

        boostTimer = 0;
        smallEnemyKills = 0;
        heavyEnemyKills = 0;
        gateKills = 0;
        bossKills = 0;
        introTicks = 0;
        introActive = false;
        bossIdleTicks = 0;
        damageMultiplier = 1;
        doubleDamageTimer = 0;
        doubleDamage = false;
        twoBombs = false;
        enemyVariant = 0;
        overlayEnabled = false;
        bombsFalling = false;
        
        secondTicks = 0;
        lastSecond = 0;
        gameOver = false;

        fleeSpeed = 0;
        healthBarTimer = 0;
        bossExploding = false;
        wavesStarted = 0;
        kills = 0;
        waveKills = 0;

        // Health and armor are refilled from their maxima, so maxHealth and maxArmor must be set
        // before a reset for the new values to take effect.
        health = maxHealth;
        lastHealth = maxHealth;
        armor = maxArmor;
        healthBlink = 0;
        armorBlink = 0;
        lastArmor = maxArmor;
        distance = 0;
        weaponSlot = 0;

        hitEffectActive = false;
        explosionActive = false;
        rocketArmed = false;
        rocketsFired = 0;
        // Setting both cooldowns to 100 marks the weapons as ready whenever their icons are no
        // taller than 100 pixels.
        rocketMaskOffset = 100;
        shieldCharge = 100;
        shieldTimer = 0;
        shielded = false;
        dazed = false;

        dazeTimer = 0;
        gunMaskOffset = 100;

        damageEffectActive = false;

        sparkActive = false;

        bossPhase = 0;

        fireDelay = defaultFireDelay;
        bossDefeated = 0;

        // bossMaxHealth is taken from easyBossHealth, normalBossHealth or hardBossHealth (100, 150
        // or 200) by difficulty. Any other difficulty keeps the previous bossMaxHealth.
        switch(difficulty)
        {
            case 0:
                bossMaxHealth = easyBossHealth;
                break;
            case 1:
                bossMaxHealth = normalBossHealth;
                break;
            case 2:
                bossMaxHealth = hardBossHealth;
                break;
            default:
                break;
        }
        bossHealth = bossMaxHealth;
        

        enemyDestroyed = 0;
        // enemyMaxHealth still holds the last car's maximum (30 at first); the next spawn sets
        // both again.
        enemyHealth = enemyMaxHealth;
        pickupFalling = false;
        pickupsCollected = 0;
        pickupEffectActive = false;
        pickupTimer = 0;
        pickupsSpawned = 0;
        healEffectActive = false;
        healthPickupFalling = false;
        bossState = 3;
        enemyState = 3;
        explosionRadius = 0;
        explosionX = 0;
        explosionY = 0;
        explosionDrop = 0;
        moveSteps = 0;
        previousState = 0;
        // Play resumes in phase 10, so the first wave starts 50 frames after the intro ends.
        phase = 10;
        inPosition = false;
        waveDelay = 0;
        frameCounter = 0;


        slotEnd = slotStart + 0;
        slotCount = slotIndex;
        bottom = slotCount + 10;
        slotGap = 0;
        slotRow = 0;
        ax = 0;
        ay = 0;
        airborne = true;
        jumps = 0;
        dashes = 0;
        gravity = 0;
        currentX = focusSlot;
        currentY = pickSlot;
        groundY = currentY + 0;
        hold = 0;
        rangeMin = 118;
        filterMask = 128;
        searchIndex = 0;
        searchCount = 0;
        facingRight = true;
        gravityOffset = -10;

        // The marker shot and its aim go back to their starting values.
        markerX = 0;
        markerY = 300;
        markerTargetX = 90;
        markerTargetY = 18;
        comboA = 0;
        comboB = 0;
        comboC = 0;
        comboD = 0;
        comboE = 0;
        comboF = 0;
        comboG = 0;
        soundOn = true;
        musicOn = true;
        markerIdle = true;

        spawnTimer = 0;
        frame = 0;

        decoyHp = 0;
        decoyMaxHp = 300;
        decoyTimer = 90;
        decoyY = 218;
        decoyA = 0;
        decoyB = 0;
        decoyC = 0;
        decoyD = 0;
        decoyE = 0;
        decoyF = 0;
        decoyG = 0;
        decoySoundOn = true;
        decoyMusicOn = true;
        decoyVibrateOn = true;
    }

    /**
     * Rebuilds the touch buttons for screenState and copies them into buttons. Button ids are the
     * same ids that the key helpers read, for example 27 for confirm and 29 for back.
     */
    public void loadScreen()
    {
        clearScreen();

        buttons = null;


        switch (screenState)
        {
            case 2:
                addButton((byte) 27, 1, 610, 60, 60);
                addButton((byte) 29, 300, 600, 60, 60);
                break;

            case 4:
                addButton((byte) 8, 1, 1, 360, 640);
                break;

            case 5:
                // Menu rows are 180 by 30 buttons starting at y 120, 50 pixels apart, with ids
                // from 17 upward. updateScreen reads row i as id 17 + i.
                for (int i = 0; i < 7; i++)
                    addButton((byte) (17 + i), 90, 120 + i * 50, 180, 30);
                break;
                
            case 6:
                if(laneMode > 2)
                    laneMode = 2;
                // Only unlocked levels get a button, so a locked level cannot be picked.
                for (int i = 0; i < laneMode+1; i++)
                    addButton((byte) (17 + i), 90, 120 + i * 50, 180, 30);
                break;

            case 7:
            case 8:
            case 43:
            case 47:
            case 48:
            case 49:
            case 50:
                addButton((byte) 27, 1, 600, 60, 60);
                addButton((byte) 29, 330, 600, 60, 60);
                break;

            case 10:
                for (int i = 0; i < 2; i++)
                    addButton((byte) (17 + i), 90, 120 + i * 50, 180, 30);
                addButton((byte) 29, 330, 610, 30, 30);
                break;

            case 11:
            case 13:
            case 39:
            case 40:
            case 44:
            case 45:
            case 46:
                addButton((byte) 27, 1, 600, 60, 60);
                addButton((byte) 29, 300, 600, 60, 60);
                break;

            case 12:
                addButton((byte) 27, 1, 600, 60, 60);
                addButton((byte) 29, 300, 600, 60, 60);
                // These full-width halves overlap the corner buttons added before them. Which one
                // receives a tap depends on how TouchButtons resolves overlaps.
                addButton((byte) 6, 0, 320, 360, 640);
                addButton((byte) 1, 0, 0, 360, 320);
                break;

            case 14:
            case 22:
                addButton((byte) 27, 1, 610, 60, 60);
                addButton((byte) 29, 300, 600, 60, 60);
                break;

            case 15:
                for (int i = 0; i < 3; i++)
                    addButton((byte) (17 + i), 90, 120 + i * 50, 180, 30);
                break;

            case 18:
                // Play controls. The left and right halves of the screen above playerStartY steer,
                // and the pause button sits at the bottom right. One 60 by 60 square at 250, 560
                // fires under two ids, and the bottom-left button switches weapon.
                addButton((byte) 29, 320, 605, 50, 50);
                addButton((byte) 2, 0, 0, 180, playerStartY);
                addButton((byte) 5, 180, 0, 180, playerStartY);
                addButton((byte) 8, 250, 560, 60, 60);
                addButton((byte) 21, 250, 560, 60, 60);
                addButton((byte) 16, 0, 570, 60, 60);
                break;

            case 19:
                // Name entry. Up and down change the letter and left and right move the cursor,
                // matching the arrow images drawn in drawNameEntry.
                addButton((byte) 1, 145, 185, 65, 75);
                addButton((byte) 6, 145, 350, 65, 75);
                addButton((byte) 2, 37, 280, 78, 58);
                addButton((byte) 5, 260, 280, 78, 58);
                addButton((byte) 27, 1, 600, 60, 60);
                break;

            case 26:
            case 27:
            case 33:
                addButton((byte) 27, 1, 600, 60, 60);
                addButton((byte) 29, 300, 600, 60, 60);
                break;

            default:
                break;
        }

        // The array length is taken from TouchButtons after all the buttons have been added.
        buttons = new Button[TouchButtons.getButtonCount((byte) 0)];
        TouchButtons.copyButtons(buttons, (byte) 0);
    }

    public void clearScreen()
    {
        // Empties button group 0 before a screen adds its own buttons.
        TouchButtons.clearButtons((byte) 0);
    }

    public void addButton(byte buttonType, int x, int y, int w, int h)
    {
        // Registers one rectangular touch button that reports the given key id.
        TouchButtons.addButton(Button.create(buttonType, x, y, w, h));
    }

    public static BitmapFont getFont() {
        // The shared font, used by the play code so it can switch glyph sets.
        return font;
    }

    /**
     * Returns altSpriteFrames, the glyph set paintGame uses for in-game text.
     */
    public static Frame[] getSpriteFrames() {
        return altSpriteFrames;
    }

    /**
     * Returns fontHighlight, the glyph set used for the win and "Go!" banners.
     */
    public static Frame[] getAltSpriteFrames() {
        return fontHighlight;
    }

}
