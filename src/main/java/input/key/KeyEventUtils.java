/*
 * Thin adapters from an Android KeyEvent to the key, character, modifier and event-type values.
 */
package input.key;

import android.view.KeyEvent;

public abstract class KeyEventUtils {

    /**
     * Packs the key code into the upper 32 bits of a long through KeyCodeUtils.keyOf.
     */
    public static final long toKey(KeyEvent event) {
        return KeyCodeUtils.keyOf(event.getKeyCode());
    }

    public static final int toUnicodeChar(KeyEvent event) {
        return event.getUnicodeChar();
    }

    public static final boolean isCtrlPressed(KeyEvent event) {
        return event.isCtrlPressed();
    }

    public static final boolean isAltPressed(KeyEvent event) {
        return event.isAltPressed();
    }

    public static final boolean isShiftPressed(KeyEvent event) {
        return event.isShiftPressed();
    }

    public static final int toKeyEventType(KeyEvent event) {
        int type;
        // Action 0 is KeyEvent.ACTION_DOWN and 1 is ACTION_UP; any other action, such as
        // ACTION_MULTIPLE, maps to unknown.
        switch (event.getAction()) {
            case 0:
                type = KeyEventKind.Companion.getKeyDown();
                break;
            case 1:
                type = KeyEventKind.Companion.getKeyUp();
                break;
            default:
                type = KeyEventKind.Companion.getUnknown();
        }

        return type;
    }

}
