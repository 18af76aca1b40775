import javax.microedition.lcdui.Image;

/** The menu images, released with a level's resources. */
public final class MenuImages {
    /**
     * Static, one set for the whole game; null until assigned.
     */
    public static Image titleImage;
    public static Image menuBackground;
    public static Image menuFrame;
    public static Image menuCursor;
    public static Image menuButtons;
    public static Image menuLogo;

    private MenuImages() {
    }
}
