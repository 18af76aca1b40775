import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public class GameScreen extends BaseCanvas
{
    public boolean altSpriteSet = false;
    public int score = 0;
    private static BitmapFont font;
    private static Frame[] spriteFrames;
    private static Frame[] altSpriteFrames;
    public static int difficulty = 0;
    public static int laneMode = 0;
    public int offsetY = -30;
    public int hitCount = 0;
    public int missCount = 0;
    public int maxLife = 40;
    public int health = maxLife;
    public int maxEnergy = 40;
    public int energy = maxEnergy;
    public int hitPenalty = 4;
    public int marginX = 6;
    public int stage = 0;
    public int bonus2 = 0;
    public int bannerState = 0;
    public boolean hasSave = false;
    public Actor ball;
    public static Actor playerBase;
    public Actor player;
    public int buttonY = 530;
    public boolean isSelecting = false;
    public int pauseTimer = 0;
    public Actor cursorItem;
    public boolean effectActive = false;
    public boolean hitFlag = false;
    public Actor indicatorSprite;
    public boolean locked = false;
    public boolean armed = false;
    public int angle = 0;
    public int fireCooldown = 100;
    public int musicVolume = 100;
    public int offsetX = 0;
    public boolean busy = false;
    public boolean done = false;
    public int loadProgress = 0;
    public int alpha = 100;
    public boolean hitDone = false;
    public boolean exploded = false;
    public int shots = 0;
    public int kills2 = 0;
    public int gridCols = 15;
    public int gridRows = gridCols;
    public int gridIndex = 0;
    public int maxSpeed = 200;
    public int minSpeed = 100;
    public int accelRate = 150;
    public int decelRate = 200;
    public int currentSpeed = maxSpeed;
    public boolean dirty = false;
    public int ammo2;
    public int posY;
    public int maxReload;
    public int reloadLeft;
    public boolean isActive;
    public int health2;
    public int maxHealth;
    public int armor;
    public boolean isVisible;
    public boolean boss;
    public int damage;
    public int attackRange;
    public boolean fading;
    public boolean flashing;
    public int lives;
    public boolean isReloading;
    public int counterA;
    public int counterB;
    public int counterC;
    public int counterD;
    public int counterE;
    public int counterF;
    public int counterG;
    public int actorMode;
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
    static public int width = 360;
    static public int height = 640;
    static public int screenState = 0;
    public int barX;
    public boolean paused;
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
    public static boolean soundOn = true, musicOn = true, canSpawn = true;
    public static Vector particles;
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

    public void paintParticles(Graphics g)
    {
        try
        {
            // Particles are updated and painted before the spawn and collision pass, so a particle
            // added or removed below is first drawn on the next call.
            for (int i = 0; i < particles.size(); i++)
            {
                Particle2 particle2 = (Particle2) particles.elementAt(i);
                particle2.update();
                particle2.paint(g);
            }


            // Removing at index i shifts later elements down, so the particle that moves into slot
            // i is not checked until the next call. Particles appended during this loop are
            // visited within the same pass because size() is read on every iteration.
            for (int i = 0; i < particles.size(); i++)
            {
                Particle2 particle = (Particle2) particles.elementAt(i);
                // type 1 particles emit a type 2 particle every 10 ticks
                if (particle.kind == 1)
                {
                    // The emit counter counts 0..10 and resets, so a new type 2 particle comes out
                    // every 11th call rather than every 10th.
                    if (particle.frame == 10)
                    {
                        particle.frame = 0;
                        particles.addElement(new Particle2(particle.posX, particle.posY, 2));
                    }
                    else
                    {
                        ++particle.frame;
                    }
                }


                // Particles are culled only once their top edge is below height (640). Ones that
                // leave by the sides stay in the list.
                if (particle.posY > height)
                {
                    particles.removeElementAt(i);
                }
                else if (particle.kind == 1)
                {
                    // A type 1 particle that touches playerBase stays in the list, so it can set
                    // the boss values again on every later call while the overlap lasts. A hit on
                    // ball removes it.
                    if (checkHits(particle.sprite, -1, playerBase, -1))
                    {
                        // Both the current and the maximum boss hp are raised to 500 on a hit.
                        // This overrides the 300 that resetState sets.
                        bossHp = 500;
                        bossMaxHp = 500;
                        canSpawn = true;

                        cursorItem.setAnimation(2);
                        // Centres cursorItem on the particle. For example, a 40 wide particle at x
                        // 100 and a 20 wide cursor give 100 + 20 - 10 = 110.
                        cursorItem.setPosX(particle.posX + particle.sprite.getFrameWidth(0) / 2 - cursorItem.getFrameWidth(0) / 2);
                        cursorItem.setPosY(particle.posY + particle.sprite.getFrameHeight(0) / 2 - cursorItem.getFrameHeight(0) / 2);
                        effectActive = true;
                    }
                    else if (checkHits(particle.sprite, -1, ball, -1))
                    {
                        decoyHp = 500;
                        decoyMaxHp = 500;
                        decoyVibrateOn = true;
                        particles.removeElementAt(i);


                        cursorItem.setAnimation(2);
                        cursorItem.setPosX(particle.posX + particle.sprite.getFrameWidth(0) / 2 - cursorItem.getFrameWidth(0) / 2);
                        cursorItem.setPosY(particle.posY + particle.sprite.getFrameHeight(0) / 2 - cursorItem.getFrameHeight(0) / 2);
                        effectActive = true;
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
            // hitDone is set on the first contact, so at most one particle damages the player
            // until something clears hitDone. resetState clears it.
            if (!hitDone && !busy)
            {
                for (int i = 0; i < particles.size(); i++)
                {
                    Particle2 particle = (Particle2) particles.elementAt(i);

                    // Contact with the player is tested for every kind, including type 2 particles
                    // emitted by type 1.
                    if (checkHits(particle.sprite, -1, player, -1))
                    {
                        indicatorSprite.setAnimation(4);
                        indicatorSprite.setPosX(player.getX() + player.getFrameWidth(0) / 2  - indicatorSprite.getFrameWidth(0) / 2);
                        indicatorSprite.setPosY(player.getY() - 20 + offsetY);
                        hitDone = true;

                        if (particle.kind == 0)
                        {
                            // canHit makes a kind 0 particle damage the player only once. It is
                            // not removed, so it keeps falling and is later culled below the
                            // screen.
                            if (particle.canHit)
                            {
                                particle.canHit = false;

                                // Damage goes to energy first and is clamped at 0. Health is hit
                                // only when energy is already 0. With hitPenalty 4 and energy 2,
                                // energy becomes 0 and health is unchanged.
                                if (energy > 0)
                                {
                                    energy -= hitPenalty;

                                    if (energy < 0)
                                    {
                                        energy = 0;
                                    }
                                }
                                else
                                {
                                    // Integer halving: a hitPenalty of 4 takes 2 health, and a
                                    // penalty of 1 would take 0.
                                    health -= hitPenalty / 2;
                                }
                            }
                        }
                        else
                        {
                            particles.removeElementAt(i);

                            if (energy > 0)
                            {
                                // Non-zero kinds use marginX (6) as their penalty, so a hit costs
                                // 6 energy, or 3 health once energy is empty.
                                energy -= marginX;

                                if (energy < 0)
                                {
                                    energy = 0;
                                }
                            }
                            else
                            {
                                health -= marginX / 2;
                            }
                        }
                    }


                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        // every 60 ticks, maybe drop a new particle from above the screen
        if (anchorX < flag && stage > 2)
        {
            if (spawnTimer >= 60)
            {
                spawnTimer = 0;

                // Each attempt runs every 61 calls (0..60). On a failed 50% roll the timer
                // restarts at 10, so the next attempt comes 51 calls later.
                if (!isVisible)
                {
                    if (randomInt(10) < 5)
                    {
                        // This result is discarded. The call only advances the random sequence.
                        randomInt(10);
                        byte spawnKind = 1;

                        // spawnKind is fixed at 1, so this branch is always taken and the type 1
                        // edge spawns below are never reached.
                        if (spawnKind < 7)
                        {
                            // randomInt(5) is taken to yield 0..4, which leaves the case 5 lane at
                            // x 220 unused.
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

                            // Spawns at y -40, which is above the visible area, so the particle
                            // falls into view.
                            particles.addElement(new Particle2(spawnX, -40, 0));
                        }
                        else if (randomInt(10) < 5)
                        {
                            particles.addElement(new Particle2(20, -40, 1));
                        }
                        else
                        {
                            particles.addElement(new Particle2(width - 35, -40, 1));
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

    public void resetState()
    {
        altSpriteSet = false;

        score = 0;
        anchorY = 0;
        counterK = 0;
        counterL = 0;
        counterM = 0;
        barX = 0;
        paused = false;
        counterG = 0;
        maxHealth = 1;
        health2 = 0;
        isActive = false;
        isSelecting = false;
        pauseTimer = 0;
        locked = false;
        dirty = false;
        
        hitCount = 0;
        missCount = 0;
        hasSave = false;

        bonus2 = 0;
        shots = 0;
        isReloading = false;
        counterH = 0;
        counterI = 0;
        anchorX = 0;

        // Health and energy are refilled from their maxima, so maxLife and maxEnergy must be set
        // before a reset for the new values to take effect.
        health = maxLife;
        displayHealth = maxLife;
        energy = maxEnergy;
        // The best-score statics are cleared on every reset, so they do not persist across games.
        bestKills = 0;
        bestScore = 0;
        displayEnergy = maxEnergy;
        stage = 0;
        bannerState = 0;

        effectActive = false;
        hitFlag = false;
        armed = false;
        angle = 0;
        fireCooldown = 100;
        musicVolume = 100;
        offsetX = 0;
        busy = false;
        done = false;

        loadProgress = 0;
        alpha = 100;

        hitDone = false;

        exploded = false;

        kills2 = 0;

        gridRows = gridCols;
        gridIndex = 0;

        // maxSpeed is taken from minSpeed, accelRate or decelRate (100, 150 or 200) by difficulty.
        // Any other difficulty keeps the previous maxSpeed.
        switch(difficulty)
        {
            case 0:
                maxSpeed = minSpeed;
                break;
            case 1:
                maxSpeed = accelRate;
                break;
            case 2:
                maxSpeed = decelRate;
                break;
            default:
                break;
        }
        currentSpeed = maxSpeed;
        

        posY = 0;
        // maxReload is never set in this class, so reloadLeft takes whatever maxReload holds,
        // which is 0 unless it is assigned elsewhere.
        reloadLeft = maxReload;
        isVisible = false;
        armor = 0;
        boss = false;
        damage = 0;
        attackRange = 0;
        fading = false;
        flashing = false;
        lives = 3;
        ammo2 = 3;
        counterA = 0;
        counterB = 0;
        counterC = 0;
        counterD = 0;
        counterE = 0;
        counterF = 0;
        actorMode = 10;
        isHovered = false;
        dirX = 0;
        dirY = 0;


        // These slot and position fields are derived from slotStart, slotIndex, focusSlot and
        // pickSlot, which resetState does not clear, so they carry over from before.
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

        // The boss and decoy statics are shared by all instances, so resetting one screen resets
        // them for every instance.
        bossHp = 0;
        bossMaxHp = 300;
        bossTimer = 90;
        bossY = 18;
        comboA = 0;
        comboB = 0;
        comboC = 0;
        comboD = 0;
        comboE = 0;
        comboF = 0;
        comboG = 0;
        soundOn = true;
        musicOn = true;
        canSpawn = true;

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

    public void loadScreen()
    {
        // The shared button list under id 0 is cleared first, so buttons from the previous screen
        // do not carry over.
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
                for (int i = 0; i < 7; i++)
                    addButton((byte) (17 + i), 90, 120 + i * 50, 180, 30);
                break;
                
            case 6:
                // laneMode is clamped to 2 and the field itself is overwritten, so at most three
                // lane buttons are shown.
                if(laneMode > 2)
                    laneMode = 2;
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
                // receives a tap depends on how ScreenManager resolves overlaps.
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
                addButton((byte) 29, 320, 605, 50, 50);
                addButton((byte) 2, 0, 0, 180, buttonY);
                addButton((byte) 5, 180, 0, 180, buttonY);
                // Types 8 and 21 share the same rectangle.
                addButton((byte) 8, 250, 560, 60, 60);
                addButton((byte) 21, 250, 560, 60, 60);
                addButton((byte) 16, 0, 570, 60, 60);
                break;

            case 19:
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

        // buttons gets a fresh array sized from the manager's count. A screen state with no case
        // yields an empty array.
        buttons = new Button[ScreenManager.getButtonCount((byte) 0)];
        ScreenManager.copyButtons(buttons, (byte) 0);
    }

    public void clearScreen()
    {
        ScreenManager.clearButtons((byte) 0);
    }

    public void addButton(byte buttonType, int x, int y, int w, int h)
    {
        ScreenManager.addButton(Button.create(buttonType, x, y, w, h));
    }

    public static BitmapFont getFont() {
        return font;
    }

    public static Frame[] getSpriteFrames() {
        return spriteFrames;
    }

    public static Frame[] getAltSpriteFrames() {
        return altSpriteFrames;
    }

}
