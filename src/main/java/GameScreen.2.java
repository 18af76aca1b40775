import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The main play screen. It holds all level state as fields, with loading and per-frame logic in
 * the two helper objects built by the constructor.
 */
public class GameScreen extends BaseCanvas {
    public int maxBoostSpeed = 28;
    public int boostDuration = 20;
    public boolean boosting = false;
    public int boostTimer = 0;
    public Actor leftArrow;
    public Actor rightArrow;
    /**
     * 0 easy, 1 normal, 2 hard, 3 endless. Hard also draws armor overlays on enemies, the boss and
     * the gates.
     */
    public static int difficulty = 0;
    public Image bannerImage;
    public Image backgroundImage;
    public Image hudOverlayImage;
    public Image healthBarFrame;
    public Image armorBarFrame;
    public Image armorBarCap;
    public Image healthUnitImage;
    public Image armorUnitImage;
    public int hitEffectOffsetY = -30;
    public int secondTicks = 0;
    public int lastSecond = 0;
    public int maxHealth = 40;
    /**
     * Health and armor both start full at 40. Armor absorbs hits before health does.
     */
    public int health = maxHealth;
    public int maxArmor = 40;
    public int armor = maxArmor;
    public int bombDamage = 8;
    public int shellDamage = 14;
    public Image gunIcon;
    public Image rocketIcon;
    public Image rocketCounterImage;
    public Image gunCooldownMask;
    public Image rocketCooldownMask;
    public int distanceGoal = 2250;
    public int distance = 0;
    public int fleeSpeed = 0;
    public int weaponSlot = 0;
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
    public Actor player;
    public Actor playerEffect;
    public Actor playerVictory;
    public Actor playerDamage;
    public Actor playerTrail;
    public Actor playerShield;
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
    public boolean twoBombs = false;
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
    public boolean rocketArmed = false;
    public int rocketsFired = 0;
    public int rocketMaskOffset = 100;
    public int shieldCharge = 100;
    public int shieldTimer = 0;
    public boolean shielded = false;
    public boolean dazed = false;
    public int dazeTimer = 0;
    public int gunMaskOffset = 100;
    public boolean damageEffectActive = false;
    public boolean sparkActive = false;
    public static Frame[] effectFrames;
    public static TileSet effectTileSet;
    public static Frame[] impactFrames;
    public static TileSet impactTileSet;
    public Actor muzzleFlash;
    public int bulletDamage = 5;
    public int rocketDamage = 12;
    public int healthBarTimer = 0;
    public int bossPhase = 0;
    public int fireDelay = defaultFireDelay;
    public int bossFireDelay = 15;
    public int bossDefeated = 0;
    public int bossMaxHealth = 200;
    public int bossHealth = bossMaxHealth;
    public boolean bombsFalling = false;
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
    public int explosionX;
    public int explosionY;
    public int explosionDrop;
    public int moveSteps;
    public int previousState;
    public final int firstBossPattern;
    public final int bossStateCannon;
    public int bossIdleTicks;
    public final int shellSpeed;
    public int bossFireTicks;
    public Vector projectiles;
    public final int shellKindSmall;
    public final int shellOffset;
    public final int shellRadius;
    public int gateWaves;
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
    public int wavesBeforeBoss;
    public boolean inPosition;
    public int waveDelay;
    public int frameCounter;
    public int backgroundX;
    public int backgroundY;
    public int backgroundX2;
    public int backgroundY2;
    public static int scrollSpeed = 0;
    public static int baseScrollSpeed = 16;
    public static int width = 360;
    public static int height = 640;
    public static Image numberFont;
    public static Image numberFontLarge;
    public int loadStep;
    public int frameDelay;
    public int panelX;
    public int panelY;
    public int introLength;
    public int introTicks;
    public boolean introActive;
    public static int healthBlink;
    public static int rocketBlink;
    public int lastHealth;
    public static int armorBlink;
    public int lastArmor;
    public static Actor bossTurret;
    public static boolean leftGateTouching;
    public static boolean rightGateTouching;
    public Actor leftGate;
    public Actor rightGate;
    public Actor leftGateArmor;
    public Actor rightGateArmor;
    public Actor leftGateGlow;
    public Actor rightGateGlow;
    public static int gateRetreatSpeed;
    public int menuTop;
    public int menuTopCurrent;
    public int menuSpacing;
    public int menuSpacingCurrent;
    public int menuWidth;
    public int menuItemOffset;
    public int menuIndex;
    public int menuScroll;
    public int id;

    public GameScreen(MIDlet dlet) {
        super(dlet);
        stateAttack = 0;
        stateLeft = 1;
        stateRight = 2;
        stateWait = 3;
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
        gateSpawnY = height + 150;
        spawnOffset = 0;
        enemyStopY = 150;
        enemyEnterSpeed = 10;
        bossState = 3;
        bossExploding = false;
        bossStateFire = 0;
        bossStateLeft = 1;
        bossStateRight = 2;
        bossStateWait = 3;
        explosionRise = 80;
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
        gateWaves = 0;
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
        wavesBeforeBoss = easyWaveCount;
        inPosition = false;
        waveDelay = 0;
        frameCounter = 0;
        backgroundX = 0;
        backgroundY = 0;
        backgroundX2 = 0;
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
        menuItemOffset = menuSpacingCurrent + 10;
        menuIndex = 0;
        menuScroll = 0;
        titleX = 110;
        titleY = 150;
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
        listX = 118;
        listY = 128;
        listScroll = 0;
        listIndex = 0;
        listVisible = true;
        listOffset = -10;
        selectedEntry = 0;
        id = 0;
        optionValue = 0;
        optionPage = 0;
        playerName = "Anon";
        highScoreNames = new String[]{"xxxx", "xxxx", "xxxx", "xxxx", "xxxx"};
        highScores = new int[5];
        highScoresChanged = false;
        nameCursor = 0;
        nameLetter = 0;
        // Loads the sprites and images of each loading step and releases them again.
        loader = new Object() {
            public final GameScreen game;

            {
                game = GameScreen.this;
            }

            // Drops every level sprite and image so they can be collected before the next level
            // loads. Fonts are kept.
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
                MenuScreen.titleImage = null;
                MenuScreen.menuBackground = null;
                MenuScreen.menuFrame = null;
                MenuScreen.menuCursor = null;
                MenuScreen.menuButtons = null;
                MenuScreen.menuLogo = null;
                GameScreen.explosions = null;
                GameScreen.sparks = null;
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

            // The two number fonts are loaded apart from the per-level steps and are never
            // released here.
            public void loadFonts() {
                GameScreen.numberFont = ResourceLoader.getImage(1027);
                GameScreen.numberFontLarge = ResourceLoader.getImage(1029);
            }

            public void loadBossSprites() {
                // Entering the boss load switches the fire delay to the slower boss rate.
                game.fireDelay = game.bossFireDelay;
                Frame[] frames = ResourceLoader.loadFrames(4104);
                TileSet tileSet = ResourceLoader.loadTileSet(4097);
                tileSet.setFrames(frames);
                game.boss = new Actor();
                game.boss.setTileSet(tileSet);
                game.boss.setAnimation(0);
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
                GameScreen.playerGunFlash = new Actor();
                GameScreen.playerGunFlash.setTileSet(flashTileSet);
                GameScreen.playerGunFlash.setAnimation(2);
                Frame[] shellFrames = ResourceLoader.loadFrames(10248);
                TileSet shellTileSet = ResourceLoader.loadTileSet(10243);
                shellTileSet.setFrames(shellFrames);
                GameScreen.shellExplosion = new Actor();
                GameScreen.shellExplosion.setTileSet(shellTileSet);
                GameScreen.shellExplosion.setAnimation(0);
                GameScreen.shellHit = new Actor();
                GameScreen.shellHit.setTileSet(muzzleTileSet);
                GameScreen.shellHit.setAnimation(1);
                game.bannerImage = ResourceLoader.getImage(14336);
            }

            public void loadEnemySprites() {
                Frame[] frames = ResourceLoader.loadFrames(4106);
                TileSet tileSet = ResourceLoader.loadTileSet(4099);
                tileSet.setFrames(frames);
                game.enemy = new Actor();
                game.enemy.setTileSet(tileSet);
                game.enemy.setAnimation(0);
                // Every enemy layer starts centred on the small car's frame width, 100 pixels
                // above the screen, until a wave positions it.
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
                // The arrows sit 50 pixels either side of the screen centre, 2 pixels above the
                // bottom edge.
                game.leftArrow.setX(GameScreen.width / 2 - 50 - game.leftArrow.getFrameWidth(0));
                game.leftArrow.setY(GameScreen.height - game.leftArrow.getFrameHeight(0) - 2);
                game.rightArrow = new Actor();
                game.rightArrow.setTileSet(tileSet);
                game.rightArrow.setAnimation(0);
                game.rightArrow.setX(GameScreen.width / 2 + 50);
                game.rightArrow.setY(GameScreen.height - game.leftArrow.getFrameHeight(0) - 2);
            }

            public void loadEffectSprites() {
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
                game.rocketSprite.setX(500);
                game.rocketSprite.setY(500);
            }

            public void loadExtraSprites() {}

            public void loadPickupSprites() {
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
                game.healthPickup.setX(game.bossStartX);
                game.healthPickup.setY(game.spawnY);
            }

            // Loading is spread over even steps, one group per call. Step 2 must come first: it
            // clears the previous level and recreates the effect lists that later steps and
            // gameplay fill.
            public void loadForStep() {
                if (game.loadStep == 2) {
                    releaseResources();
                    game.resetLevel();
                    GameScreen.explosions = new Vector<>(0, 1);
                    GameScreen.sparks = new Vector<>(0, 1);
                    GameScreen.bullets = new Vector<>(0, 1);
                }
                // Difficulty 3 keeps the previous wavesBeforeBoss and background, because this
                // switch sets neither for it.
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
        renderer = new Object() {
            public final GameScreen game;

            {
                game = GameScreen.this;
            }

            public void paintGame(Graphics graphics) {
                if (!game.rocketArmed) {
                    game.weaponSlot = 0;
                }
                // Once the victory pose (animation 11) is showing, health is held at a minimum of
                // 1. A hit landing on the same frame as the win then cannot trigger game over.
                if (game.player.getAnimation() == 11 && game.health <= 0) {
                    game.health = 1;
                }
                GameScreen.textRenderer().setStyle(GameScreen.normalTextStyle());
                game.frameCounter++;
                // frameCounter wraps back to 1000 rather than 0, so it never overflows. The value
                // is only used modulo 11, so the jump has little effect.
                if (game.frameCounter > 10000) {
                    game.frameCounter = 1000;
                }
                // For the first 31 frames the intro runs: the road does not scroll and "Go!" is
                // drawn. After that, distance, flee and double-damage bookkeeping advance once
                // every 11 frames.
                if (game.introTicks > 30) {
                    game.introActive = false;
                    if (game.frameCounter % 11 == 0) {
                        if (game.distance < game.distanceGoal) {
                            game.distance++;
                            game.distance = 10;
                        }
                        // Near the distance goal, and outside the pause between waves, every 11th
                        // frame raises fleeSpeed. A raised fleeSpeed makes the current enemy or
                        // boss drive off upward.
                        if (game.distance >= game.distanceGoal - 5 && game.phase != 10) {
                            game.distance--;
                            game.fleeSpeed++;
                        }
                        // Double damage lasts 21 of these 11-frame ticks, about 231 frames. While
                        // it lasts, every bullet and rocket hit is multiplied by 2. When it ends,
                        // the multiplier returns to 1.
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
                // Seconds are tracked only as the last digit of the wall-clock second. A change in
                // that digit counts as one elapsed second, so a frame gap of exactly ten seconds
                // is not noticed.
                if ((int) (System.currentTimeMillis() / 1000L) % 10 != game.lastSecond) {
                    game.lastSecond = (int) (System.currentTimeMillis() / 1000L) % 10;
                    // secondTicks is frozen during the pause phase (10). Waiting between waves
                    // therefore does not count toward the flee timer.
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
                // Outside the boss fight, an enemy starts fleeing after 19 seconds. The boss stays
                // longer: 40 seconds on easy, 30 on normal, 20 on hard. On any other difficulty
                // the boss never times out.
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
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameScreen.width, GameScreen.height);
                graphics.setColor(-1);
                // The playfield is a white road 30 pixels in from each side, with two black
                // 5-pixel lane lines at one quarter and one half of the width. These are drawn
                // first so the background image and sprites cover them.
                graphics.fillRect(30, 0, GameScreen.width - 60, GameScreen.height);
                graphics.setColor(0);
                graphics.fillRect(GameScreen.width / 4, 0, 5, GameScreen.height);
                graphics.fillRect(GameScreen.width / 2, 0, 5, GameScreen.height);
                if (!game.introActive) {
                    // When boosting, scroll speed climbs by 2 per frame up to maxBoostSpeed (28).
                    // Otherwise it falls by 2 back toward baseScrollSpeed (16). Starting from 0
                    // after the intro, it only rises when a boost is active.
                    if (game.boosting) {
                        if (GameScreen.scrollSpeed < game.maxBoostSpeed) {
                            GameScreen.scrollSpeed += 2;
                        }
                    } else if (GameScreen.scrollSpeed > GameScreen.baseScrollSpeed) {
                        GameScreen.scrollSpeed -= 2;
                    }
                }
                // Fall speeds follow the scroll. At base speed 16, pickups fall at 18 and bombs at
                // 20 pixels per frame.
                game.slowFallSpeed = GameScreen.scrollSpeed + 2;
                game.bombFallSpeed = GameScreen.scrollSpeed + 4;
                graphics.drawImage(game.backgroundImage, 0, game.backgroundY, 20);
                graphics.drawImage(game.backgroundImage, 0, game.backgroundY2, 20);
                // The background scrolls only while the player's animation is above 1. Animation
                // 11 (victory) stops the road dead.
                if (game.player.getAnimation() > 1) {
                    if (game.player.getAnimation() != 11) {
                        game.backgroundY += GameScreen.scrollSpeed;
                        game.backgroundY2 += GameScreen.scrollSpeed;
                    } else {
                        GameScreen.scrollSpeed = 0;
                    }
                }
                // The two background copies leapfrog. Whichever one scrolls past the image height
                // is placed exactly one image height above the other, so the image tiles without a
                // seam.
                if (game.backgroundY > game.backgroundImage.getHeight()) {
                    game.backgroundY = game.backgroundY2 - game.backgroundImage.getHeight();
                }
                if (game.backgroundY2 > game.backgroundImage.getHeight()) {
                    game.backgroundY2 = game.backgroundY - game.backgroundImage.getHeight();
                }
                game.drawRoad(graphics);
                // A new wave is picked only in the pause phase, after the intro, and while fewer
                // waves than wavesBeforeBoss have been killed. It then waits 50 frames between
                // waves.
                if (game.phase == 10 && !game.introActive && game.waveKills < game.wavesBeforeBoss) {
                    if (game.waveDelay >= 50) {
                        switch (GameScreen.difficulty) {
                            // Easy mode always sends an enemy car.
                            case 0:
                                game.phase = 1;
                                startEnemy();
                                break;
                            case 1:
                                {
                                    // On normal, the very first wave is always the closing gates.
                                    if (game.wavesStarted == 0) {
                                        game.phase = 30;
                                        startGates();
                                        game.gateWaves++;
                                        break;
                                    }
                                    int pick = 0;
                                    int roll;
                                    // While fewer than 3 gate waves have happened, a roll below 90
                                    // gives a 60/90 chance of an enemy car and 30/90 of gates.
                                    // From the third gate wave on, the roll is below 60, so only
                                    // enemy cars follow.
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
                                // Hard mode uses the same car-or-gates roll, but only until the
                                // boss is beaten.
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
                        game.wavesStarted++;
                        game.waveDelay = 0;
                        // Starting any real wave resets the flee clock, so each enemy gets its
                        // full time on screen.
                        if (game.phase != 10) {
                            game.secondTicks = 0;
                            game.fleeSpeed = 0;
                        }
                    } else {
                        game.waveDelay++;
                    }
                }
                if (game.pickupFalling) {
                    updatePickup(graphics);
                } else if (game.pickupTimer == 250) {
                    game.pickupTimer = 0;
                    int roll = 0;
                    int spawnAllowed = 1;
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
                        // A rocket pickup is withheld while rockets are still armed and fewer than
                        // 5 have been fired. In that case the timer is set to 200, so the next try
                        // comes 50 frames later instead of 250.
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
                    // Only maxPickups pickups are spawned per level. Endless allows 500.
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
                game.drawPlayer(graphics);
                if (game.phase == 0) {
                    paintStartPhase(graphics);
                }
                if (game.phase == 20) {
                    game.bossFiring = false;
                    updateBoss(graphics);
                }
                if (game.projectiles != null) {
                    // The loop uses index-based removal. A removed shell shifts the next one into
                    // the current slot within the same frame.
                    for (int index = 0; index < game.projectiles.size(); index++) {
                        Projectile projectile = (Projectile) game.projectiles.elementAt(index);
                        projectile.paint(graphics);
                        projectile.move();
                        if (projectile.y > 740) {
                            game.projectiles.removeElementAt(index);
                        }
                        // A shell counts as hitting the player when its 5x10 box, taken 30 pixels
                        // below the shell's y, overlaps a 35x50 box whose top sits 15 pixels above
                        // the player's y.
                        if (game.intersects(game.player.getX(), game.player.getY() - 15, 35, 50, projectile.x,
                                projectile.y + 30, 5, 10)) {
                            game.shellImpactActive = true;
                            GameScreen.shellExplosion.setX(projectile.x);
                            GameScreen.shellExplosion.setY(projectile.y);
                            GameScreen.shellExplosion.setAnimation(0);
                            GameScreen.shellHit.setX(projectile.x);
                            GameScreen.shellHit.setY(projectile.y);
                            GameScreen.shellHit.setAnimation(1);
                            // Shell damage applies only when no damage effect is already playing
                            // and the player is not shielded. The running damage animation
                            // therefore acts as a short window in which further hits cost nothing.
                            if (!game.damageEffectActive && !game.shielded) {
                                game.damageEffect.setAnimation(4);
                                game.damageEffect.setX(game.player.getX() + game.player.getFrameWidth(0) / 2
                                        - game.damageEffect.getFrameWidth(0) / 2);
                                game.damageEffect.setY(game.player.getY() - 20 + game.hitEffectOffsetY);
                                game.damageEffectActive = true;
                                // Armor soaks the whole shell first. Health is touched only once
                                // armor is exactly zero. With armor 10 and shellDamage 14, armor
                                // drops to 0 and the remaining 4 points are lost, not passed on to
                                // health.
                                if (game.armor > 0) {
                                    game.armor -= game.shellDamage;
                                    if (game.armor < 0) {
                                        game.armor = 0;
                                    }
                                } else if (projectile.kind == 1) {
                                    // While the player shows animation 11 (the well-done pose),
                                    // shells no longer reduce health.
                                    if (game.player.getAnimation() != 11) {
                                        game.health -= game.shellDamage / 2;
                                    }
                                } else if (game.player.getAnimation() != 11) {
                                    game.health -= game.shellDamage;
                                }
                            }
                            game.shellImpactKind = projectile.kind;
                            game.projectiles.removeElementAt(index);
                        } else if (projectile.kind == 2 && projectile.y > 490) {
                            game.shellImpactActive = true;
                            game.shellImpactKind = projectile.kind;
                            GameScreen.shellExplosion.setX(projectile.x);
                            GameScreen.shellExplosion.setY(projectile.y);
                            GameScreen.shellExplosion.setAnimation(0);
                            game.projectiles.removeElementAt(index);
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
                // Reaching zero health switches the player to animation 7 and raises gameOver.
                // Later code reacts to that flag.
                if (game.health <= 0) {
                    if (game.player.getAnimation() != 7) {
                        game.player.setAnimation(7);
                    }
                    game.gameOver = true;
                }
                // Once enough waves are killed, the boss starts exactly once, on the frame phase
                // first differs from 20. After the boss is defeated, rockets are disarmed and the
                // player switches to the victory animation.
                if (game.waveKills >= game.wavesBeforeBoss) {
                    if (game.bossDefeated == 0) {
                        if (game.phase != 20) {
                            game.phase = 20;
                            startBoss();
                            if (game.phase != 10) {
                                game.secondTicks = 0;
                                game.fleeSpeed = 0;
                            }
                        }
                    } else {
                        game.rocketArmed = false;
                        game.rocketsFired = 0;
                        if (game.wavesStarted > 0) {
                            int bonus = game.wavesStarted * 60 / 100;
                        }
                        if (game.player.getAnimation() != 11) {
                            game.player.setAnimation(11);
                            if (game.playerVictory.getAnimation() != 20) {
                                game.playerVictory.setAnimation(20);
                            }
                        }
                    }
                }
                if (game.bossFiring) {
                    GameScreen.bossMuzzleFlash.setX(game.boss.getX() + 20);
                    GameScreen.bossMuzzleFlash.setY(game.boss.getY() + 95);
                    GameScreen.bossMuzzleFlash.paint(graphics);
                    GameScreen.bossMuzzleFlash.update(100);
                }
                // cannonFlash.update returns false when its animation has finished. That clears
                // the flag, so the flash plays once per cannon shot.
                if (game.cannonFlashActive && !GameScreen.cannonFlash.update(100)) {
                    game.cannonFlashActive = false;
                }
                if (game.shellImpactActive) {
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
                paintPickupBanner(graphics);
                if (game.introActive) {
                    paintGo(graphics);
                }
                if (game.player.getAnimation() == 11) {
                    paintWellDone(graphics);
                }
            }

            public void paintOverlay(Graphics graphics) {}

            public void paintWellDone(Graphics graphics) {
                GameScreen.textRenderer().setStyle(GameScreen.bannerTextStyle());
                graphics.drawImage(game.bannerImage, 180, 320, 3);
                GameScreen.drawText(graphics, "WELL DONE!", GameScreen.width / 3 + 25, 320, 17);
                if (game.health <= 0) {
                    game.health = 1;
                }
            }

            public void paintGo(Graphics graphics) {
                GameScreen.textRenderer().setStyle(GameScreen.bannerTextStyle());
                graphics.drawImage(game.bannerImage, 180, 320, 3);
                GameScreen.drawText(graphics, "Go!", GameScreen.width / 2 - GameScreen.width / 5 + 30, 320, 17);
            }

            public void startBoss() {
                game.previousState = 0;
                // The explosion values are pushed off screen (twice the width, and the screen
                // height or more). Nothing from an earlier fight is then visible at the boss's
                // start.
                game.explosionX = GameScreen.width * 2;
                game.explosionY = GameScreen.height;
                game.explosionRadius = GameScreen.height;
                game.explosionDrop = GameScreen.height * 2;
                game.bossPhase = 0;
                game.bossState = 3;
                game.inPosition = false;
                game.boss.setAnimation(0);
                // The boss spawns in the lane opposite the player, 10 pixels in from that lane's
                // edge, and high above the screen at spawnY (-700).
                if (game.player.getX() < game.laneSplitX) {
                    game.boss.setX(game.rightLaneX - 10);
                    game.boss.setY(game.spawnY);
                } else {
                    game.boss.setX(game.leftLaneX + 10);
                    game.boss.setY(game.spawnY);
                }
            }

            public void paintEnemyHealth(Graphics graphics) {
                game.healthBarTimer--;
                switch (game.phase) {
                    case 1:
                        {
                            if (game.enemyVariant == 0) {
                                graphics.setColor(125, 250, 125);
                                // The enemy health bar is one pixel per health point, centred over
                                // the car. With enemyMaxHealth 20 the outline is 20 pixels wide,
                                // and the fill shrinks as enemyHealth drops.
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
                            // The boss bar is drawn at half scale. bossMaxHealth 200 gives a
                            // 100-pixel outline, and bossHealth 120 fills 60 pixels.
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

            public void paintHud(Graphics graphics) {
                graphics.setColor(-1);
                int distance = game.distance;
                // Low health (10 or less) keeps re-arming the blink. Any change in health or armor
                // since the last frame also starts a 10-frame blink. Bars are hidden on odd blink
                // counts.
                if (GameScreen.healthBlink == 0 && game.health <= 10) {
                    GameScreen.healthBlink = 10;
                }
                if (game.lastHealth != game.health) {
                    GameScreen.healthBlink = 10;
                }
                if (game.lastArmor != game.armor) {
                    GameScreen.armorBlink = 10;
                }
                graphics.drawImage(game.healthBarFrame, 0, 0, 20);
                graphics.drawImage(game.armorBarFrame, GameScreen.width - 6, 25, 24);
                graphics.drawImage(game.armorBarCap, GameScreen.width - 6 + 4, 0, 24);
                if (GameScreen.healthBlink % 2 == 0) {
                    // Each health point stacks one unit image upward from the bottom of the frame.
                    // maxHealth 40 therefore needs 40 unit heights of frame.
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
                    for (int index = 0; index < game.armor; index++) {
                        graphics.drawImage(game.armorUnitImage, GameScreen.width - 11, game.armorBarFrame.getHeight()
                                - 20 - index * game.armorUnitImage.getHeight() + 13 + 25, 24);
                    }
                }
                if (GameScreen.armorBlink > 0) {
                    GameScreen.armorBlink--;
                }
                game.lastArmor = game.armor;
                // With all 5 rockets used, the rocket icon blinks continuously. Below 5 the blink
                // is cleared and the cooldown mask shows instead.
                if (game.rocketsFired >= 5 && GameScreen.rocketBlink <= 0) {
                    GameScreen.rocketBlink = 10;
                }
                if (game.rocketsFired < 5) {
                    GameScreen.rocketBlink = 0;
                }
                switch (game.weaponSlot) {
                    case 0:
                        graphics.drawImage(game.gunIcon, 5, GameScreen.height - 50, 20);
                        // The cooldown mask is clipped to start gunMaskOffset pixels down the
                        // icon. As the offset grows toward the icon height, less of the mask shows
                        // and the weapon appears recharged.
                        if (game.gunMaskOffset > 0) {
                            graphics.setClip(5, GameScreen.height - 50 + game.gunMaskOffset, GameScreen.width,
                                    game.gunCooldownMask.getHeight());
                            graphics.drawImage(game.gunCooldownMask, 5, GameScreen.height - 50, 20);
                        }
                        break;
                    case 1:
                        graphics.drawImage(game.rocketIcon, 5, GameScreen.height - 50, 20);
                        graphics.drawImage(game.rocketCounterImage, 5 + game.rocketIcon.getWidth() + 1,
                                GameScreen.height - 50 + game.rocketIcon.getHeight() / 2
                                        - game.rocketCounterImage.getHeight() / 2, 20);
                        // The number shown is rockets left: 5 minus rocketsFired.
                        GameScreen.drawText(graphics, new StringBuffer().append(5 - game.rocketsFired).toString(),
                                5 + game.rocketIcon.getWidth() + 10, GameScreen.height - 50
                                        + game.rocketIcon.getHeight() / 2 - game.rocketCounterImage.getHeight() / 2 + 5,
                                17);
                        if (game.rocketsFired < 5) {
                            if (game.rocketMaskOffset > 0) {
                                graphics.setClip(0, GameScreen.height - 50 + game.rocketMaskOffset, GameScreen.width,
                                        game.rocketCooldownMask.getHeight());
                                graphics.drawImage(game.rocketCooldownMask, 5, GameScreen.height - 50, 20);
                            }
                        } else if (GameScreen.rocketBlink % 2 == 0) {
                            graphics.drawImage(game.rocketCooldownMask, 5, GameScreen.height - 50, 20);
                        }
                        if (GameScreen.rocketBlink > 0) {
                            GameScreen.rocketBlink--;
                        }
                        break;
                    default:
                        break;
                }
                // The clip must be reset to the full screen here, because the cooldown masks above
                // narrowed it.
                graphics.setClip(0, 0, GameScreen.width, GameScreen.height);
            }

            public void updateRocket(Graphics graphics) {
                // A rocket moves only while rocketIdle is false. Every hit or exit parks it at
                // 500,500 and marks it idle, so at most one rocket is in flight.
                if (!GameScreen.rocketIdle) {
                    switch (game.phase) {
                        case 1:
                            if (GameScreen.collides(game.enemy, -1, game.rocketSprite, -1)) {
                                GameScreen.rocketX = 500;
                                GameScreen.rocketY = 500;
                                GameScreen.rocketIdle = true;
                                // A rocket does 12 damage, or 24 under double damage. A 20-health
                                // small car dies to two rockets, or to one doubled rocket.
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
                                    // A killed enemy car drops a health pickup 3 times in 10.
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
                        // Gates absorb rockets and bullets with a hit effect but take no damage.
                        // They can only be outlasted or pushed back with a shield.
                        case 30:
                            {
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
                    // A rocket that leaves the top of the screen by 100 pixels is recycled as
                    // idle.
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

            // All bullets are moved and drawn before any are culled or tested for hits, so a
            // bullet removed this frame was still painted once.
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
                                        // Bullets do 5 damage, or 10 under double damage. A
                                        // 20-health car takes 4 plain hits and a 30-health heavy
                                        // car takes 6.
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
                                // For the heavy variant the hit box is the heavyEnemy sprite. The
                                // explosion and hit effects are still placed from the shared enemy
                                // position, which the heavy sprite copies every frame.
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

            public void paintExplosion(Graphics graphics) {
                game.explosionEffect.paint(graphics);
                if (!game.explosionEffect.update(game.frameDelay)) {
                    game.explosionActive = false;
                }
            }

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

            public void paintDamage(Graphics graphics) {
                game.damageEffect.setX(game.player.getX() + game.player.getFrameWidth(0) / 2
                        - game.damageEffect.getFrameWidth(0) / 2);
                game.damageEffect.setY(game.player.getY() - 20 + game.hitEffectOffsetY);
                game.damageEffect.paint(graphics);
                if (!game.damageEffect.update(game.frameDelay)) {
                    game.damageEffectActive = false;
                }
            }

            public void updateGates(Graphics graphics) {
                // The steering arrows appear only while the gates are still rising from the bottom
                // and not yet in position.
                if (game.leftGate.getY() >= GameScreen.height - 10 && !game.inPosition) {
                    game.leftArrow.paint(graphics);
                    game.leftArrow.update(game.frameDelay);
                    game.rightArrow.paint(graphics);
                    game.rightArrow.update(game.frameDelay);
                }
                // A positive gateRetreatSpeed pulls both gates upward by three times that value
                // per frame (8 gives 24). The wave ends once the left gate has fully left the top.
                if (GameScreen.gateRetreatSpeed > 0) {
                    game.leftGate.setY(game.leftGate.getY() - GameScreen.gateRetreatSpeed * 3);
                    game.rightGate.setY(game.rightGate.getY() - GameScreen.gateRetreatSpeed * 3);
                    if (game.leftGate.getY() < -game.leftGate.getFrameHeight(0)) {
                        game.phase = 10;
                        GameScreen.gateRetreatSpeed = 0;
                    }
                } else if (game.boosting) {
                    int scrollDelta = GameScreen.scrollSpeed - GameScreen.baseScrollSpeed;
                    game.leftGate.setY(game.leftGate.getY() + scrollDelta);
                    game.rightGate.setY(game.rightGate.getY() + scrollDelta);
                    if (game.leftGate.getY() > GameScreen.height) {
                        game.phase = 10;
                    }
                }
                boolean hitLeft = GameScreen.collides(game.leftGate, -1, game.player, -1);
                boolean hitRight = GameScreen.collides(game.rightGate, -1, game.player, -1);
                // Touching either gate without a shield is instantly fatal.
                if ((hitLeft || hitRight) && !game.shielded) {
                    game.health = 0;
                }
                game.leftGate.update(game.frameDelay);
                game.rightGate.update(game.frameDelay);
                if (!game.inPosition) {
                    // The gates climb 8 pixels a frame until their tops are 315 pixels plus one
                    // gate height above the screen bottom. They then snap there and switch to
                    // their closing animations.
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
                // Once the road slows below base speed with the player alive, the gates start
                // retreating.
                if (game.health > 0) {
                    if (GameScreen.scrollSpeed < GameScreen.baseScrollSpeed) {
                        GameScreen.gateRetreatSpeed = 8;
                    }
                } else {
                    GameScreen.gateRetreatSpeed = 0;
                }
                switch (game.bossState) {
                    // State 0 here means the gates have met. They then slide down 5 pixels a frame
                    // and end the wave once past the bottom by 45 pixels. A shielded player caught
                    // between them makes them retreat instead.
                    case 0:
                        {
                            boolean leftTouch = GameScreen.collides(game.leftGate, -1, game.player, -1);
                            boolean rightTouch = GameScreen.collides(game.rightGate, -1, game.player, -1);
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
                            // Until they touch, positioned gates close on each other by 3 pixels
                            // each per frame. Before that, they are eased outward to the lane
                            // limits.
                            if (!gatesTouching) {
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
                            // On touching, the gates swap animations, spring apart by 5 pixels
                            // each, and enter state 0.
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
                // Armor overlays are drawn only on hard, but the glow layer always follows the
                // gates.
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

            public void paintGunFlash(Graphics graphics) {
                GameScreen.playerGunFlash.setX(game.player.getX() + game.player.getFrameWidth(0) + 14 - 30);
                GameScreen.playerGunFlash.setY(game.player.getY() - 55);
                GameScreen.playerGunFlash.paint(graphics);
                GameScreen.playerGunFlash.update(game.frameDelay);
            }

            public void paintRocketAim(Graphics graphics) {}

            public void fireRocket() {
                // Firing is ignored while a rocket is in flight. The sixth shot (rocketsFired
                // already 5) still fires, but disarms rockets and resets the count.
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

            public void updateEnemy(Graphics graphics) {
                // A fleeing enemy rises 4 pixels per fleeSpeed point each frame and ends the wave
                // once fully above the screen.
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
                // Ramming the enemy car kills the player outright, shield or not.
                if (GameScreen.collides(game.enemy, -1, game.player, -1)) {
                    game.health = 0;
                }
                if (game.enemyDestroyed == 0) {
                    game.enemy.update(game.frameDelay);
                    if (!game.inPosition) {
                        // The car drives in at enemyEnterSpeed (10) until it reaches enemyStopY
                        // (150). Only then does its attack state machine run.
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
                                // Bombs are released halfway through the drop animation (3, 4 or
                                // 5). From then on they fall each frame until off screen.
                                if ((game.enemy.getAnimation() == 3 || game.enemy.getAnimation() == 4
                                        || game.enemy.getAnimation() == 5)
                                        && game.enemy.getFrame() >= game.enemy.getFrameCount() / 2) {
                                    game.bombsFalling = true;
                                }
                                if (game.bombsFalling) {
                                    game.bombsFalling = true;
                                    // The attack ends when the first bomb is below the screen and,
                                    // for a double drop, the second bomb is as well.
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
                                    if (bombHit) {
                                        // A bomb that touches the player is always moved far below
                                        // the screen, even when shielded, so one bomb can never
                                        // hit twice.
                                        game.enemyBomb.setY(GameScreen.height * 2);
                                    }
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
                                            // Without armor, a bomb costs half its damage in
                                            // health: 8 / 2 = 4.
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
                                // A sideways move is 8 steps of 4 pixels (32 pixels), clamped to
                                // the lane limits, followed by the wait state.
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
                                // The wait state lasts 2 frames. After a bomb run the car steers
                                // toward the player's x. After a move it attacks again, but only
                                // while not fleeing.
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
                                    int roll = GameScreen.randomInt(30);
                                    // The small car always rolls 5, so it only ever drops a single
                                    // left bomb. The heavy car rolls 0..29 for left, right or both
                                    // bombs.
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
                        // The heavy car copies the hidden shared enemy's animation, frame and
                        // position. The enemy actor drives the logic for both variants.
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

            public void updateLeftoverBombs(Graphics graphics) {
                // This lets bombs released by a destroyed car finish falling in any phase, not
                // only while phase 1 is running.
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

            public void paintHeal(Graphics graphics) {
                game.healEffect.setX(game.player.getX() + game.player.getFrameWidth(0) / 2
                        - game.healEffect.getFrameWidth(0) / 2);
                game.healEffect.setY(game.player.getY() - 20);
                game.healEffect.paint(graphics);
                if (!game.healEffect.update(game.frameDelay)) {
                    game.healEffectActive = false;
                }
            }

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
                    // A health pickup restores 15, capped at maxHealth.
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

            public void updateBoss(Graphics graphics) {
                // The fleeing boss climbs 2 pixels per fleeSpeed point. Escaping resets waveKills,
                // so the regular waves must be fought again before the boss returns.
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
                                // The small-shell attack fires once its animation reaches frame 4.
                                // The cannon waits for frame 6. Each attack then returns to
                                // waiting.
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
                                // The boss pauses 7 frames between actions. After firing it steers
                                // toward the player's x. When lined up, or after a move, it picks
                                // either attack with equal odds.
                                if (game.moveSteps < 6) {
                                    game.moveSteps++;
                                    break;
                                }
                                game.moveSteps = 0;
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
                    // The armor and wheel layers are switched to match the move direction only
                    // when they differ. Setting them every frame would keep restarting their
                    // animations.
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
                    if (GameScreen.difficulty == 2) {
                        game.bossArmor.paint(graphics);
                    }
                } else if (game.bossDefeated == 1 && game.bossExploding) {
                    game.bossExploding = true;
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

            public void paintPickupEffect(Graphics graphics) {
                game.pickupEffect.setX(game.player.getX() + game.player.getFrameWidth(0) / 2
                        - game.pickupEffect.getFrameWidth(0) / 2);
                game.pickupEffect.setY(game.player.getY() - 25);
                game.pickupEffect.paint(graphics);
                if (!game.pickupEffect.update(game.frameDelay)) {
                    game.pickupEffectActive = false;
                }
            }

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
                    // An armor pickup restores 15, capped at maxArmor. A rocket pickup arms 5
                    // fresh rockets. Anything else gives a shield that lasts 131 frames.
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

            public void paintPickupBanner(Graphics graphics) {
                if (game.pickupBannerActive) {
                    game.pickupBanner.paint(graphics);
                    game.pickupBanner.update(game.frameDelay);
                    // The pickup banner enters from the left at 30 pixels a frame and turns off
                    // once past the right edge.
                    game.pickupBanner.setX(game.pickupBanner.getX() + 30);
                    if (game.pickupBanner.getX() > GameScreen.width) {
                        game.pickupBannerActive = false;
                    }
                }
            }

            public void startGates() {
                // The gates rise from below the screen (gateSpawnY, 150 past the bottom) at the
                // lane limits. Clearing the touch and retreat state keeps the previous gate wave
                // from carrying over.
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

            public void startEnemy() {
                game.previousState = 0;
                game.enemyHealth = game.enemyMaxHealth;
                game.enemyDestroyed = 0;
                game.inPosition = false;
                game.enemyState = 3;
                game.bossState = 3;
                game.enemy.setAnimation(0);
                // Cars spawn in the lane opposite the player. Each car has an even chance of being
                // the small (20) or heavy (30) variant, and enemyMaxHealth is set to match so the
                // health bar scales with it.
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
}
