/** The level loader GameScreen builds in its constructor: loading and releasing the play's sprites. */
public abstract class LevelLoader {
    /**
     * Releases what the load methods loaded.
     */
    public abstract void releaseResources();

    public abstract void loadFonts();

    public abstract void loadBossSprites();

    public abstract void loadEnemySprites();

    public abstract void loadGateSprites();

    public abstract void loadArrowSprites();

    public abstract void loadEffectSprites();

    public abstract void loadExtraSprites();

    public abstract void loadPickupSprites();

    public abstract void loadHealthPickup();

    /** Loads the group of the current stage-loading step. */
    public abstract void loadForStep();
}
