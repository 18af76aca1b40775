/*
 * Keeps one shared list of touch buttons, each tagged with a group byte. Callers add buttons, drop
 * or count those of one group, and fill an array sized by getButtonCount through copyButtons.
 * Every method locks on the class, and the scans follow insertion order.
 */
import java.util.Vector;

/** The registered touch buttons, by group. */
public final class TouchButtons {
    private static final Vector buttons = new Vector();

    private TouchButtons() {
    }

    public static synchronized void addButton(Button button) {
        buttons.addElement(button);
    }

    public static synchronized void clearButtons(byte group) {
        // Walks from the end so that a removal does not shift elements still to be visited; a
        // button added twice is removed both times.
        for (int i = buttons.size() - 1; i >= 0; i--) {
            if (((Button) buttons.elementAt(i)).group == group) {
                buttons.removeElementAt(i);
            }
        }
    }

    public static synchronized int getButtonCount(byte group) {
        int count = 0;
        for (int i = 0; i < buttons.size(); i++) {
            if (((Button) buttons.elementAt(i)).group == group) {
                count++;
            }
        }
        return count;
    }

    /** Copies the buttons of group into target, as many as fit. */
    public static synchronized void copyButtons(Button[] target, byte group) {
        int n = 0;
        // Stops once target is full; a target longer than the group keeps its extra slots as they
        // were.
        for (int i = 0; i < buttons.size() && n < target.length; i++) {
            Button button = (Button) buttons.elementAt(i);
            if (button.group == group) {
                target[n++] = button;
            }
        }
    }
}
