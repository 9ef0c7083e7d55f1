package com.dornero.frameworktv.util;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

public class KeyboardEvent {
    private static final String TAG = KeyboardEvent.class.getName();

    private static KeyboardEvent keyboardEvent;

    /**
     * Created on first call; every caller shares this one buffer.
     */
    public static final KeyboardEvent getInstance(){
        if (null == keyboardEvent){
            keyboardEvent = new KeyboardEvent();
        }
        return keyboardEvent;
    }

    private KeyboardEvent() {}

    /**
     * Private and cleared nowhere in this class, so text accumulates for the lifetime of the
     * instance.
     */
    private StringBuilder content = new StringBuilder();

    public boolean dispatchKeyEvent(KeyEvent event) {
        // A press appends the key's character: 'a' adds "a"; a key with no character adds nothing.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getUnicodeChar() != 0){
            content.append((char) event.getUnicodeChar());
        }
        // Runs for every event after recording, so the return value decides only consumption. Key
        // codes UNKNOWN through ENDCALL always pass through.
        if (KeyEvent.KEYCODE_ENDCALL < event.getKeyCode() && KeyCharacterMap.VIRTUAL_KEYBOARD == event.getDeviceId()) {
            return true;
        }
        return false;
    }

    private void digital(KeyEvent event) {

    }

    @Deprecated
    private void input(KeyEvent event){
        if (KeyEvent.KEYCODE_0 <= event.getKeyCode() && KeyEvent.KEYCODE_9 >= event.getKeyCode()) {
            content.append(event.getKeyCode() - KeyEvent.KEYCODE_0);
        }
        if (KeyEvent.KEYCODE_NUMPAD_0 <= event.getKeyCode() && KeyEvent.KEYCODE_NUMPAD_9 >= event.getKeyCode()) {
            content.append(event.getKeyCode() - KeyEvent.KEYCODE_NUMPAD_0);
        } else if (KeyEvent.KEYCODE_A <= event.getKeyCode() && KeyEvent.KEYCODE_Z >= event.getKeyCode()) {
            // any meta state selects upper case
            int offset = event.getMetaState() != 0 ? ('A' - KeyEvent.KEYCODE_A) : ('a' - KeyEvent.KEYCODE_A);
            // KEYCODE_A is 29, so the lower-case offset is 97 - 29 = 68, and KEYCODE_C (31)
            // becomes 99, 'c'.
            content.append((char) (event.getKeyCode() + offset));
        } else if (KeyEvent.KEYCODE_COMMA == event.getKeyCode() || KeyEvent.KEYCODE_NUMPAD_COMMA == event.getKeyCode()) {
            content.append(',');
        } else if (KeyEvent.KEYCODE_PERIOD == event.getKeyCode() || KeyEvent.KEYCODE_NUMPAD_DOT == event.getKeyCode()) {
            content.append('.');
        } else if (KeyEvent.KEYCODE_MINUS == event.getKeyCode() || KeyEvent.KEYCODE_NUMPAD_SUBTRACT == event.getKeyCode()) {
            content.append('-');
        } else if (KeyEvent.KEYCODE_EQUALS == event.getKeyCode() || KeyEvent.KEYCODE_NUMPAD_EQUALS == event.getKeyCode()) {
            content.append('=');
        } else if (KeyEvent.KEYCODE_LEFT_BRACKET == event.getKeyCode()) {
            content.append('[');
        } else if (KeyEvent.KEYCODE_RIGHT_BRACKET == event.getKeyCode()) {
            content.append(']');
        } else if (KeyEvent.KEYCODE_BACKSLASH == event.getKeyCode()) {
            content.append(';');
        } else if (KeyEvent.KEYCODE_APOSTROPHE == event.getKeyCode()) {
            content.append('\'');
        } else if (KeyEvent.KEYCODE_SLASH == event.getKeyCode() || KeyEvent.KEYCODE_NUMPAD_DIVIDE == event.getKeyCode()) {
            content.append('/');
        } else if (KeyEvent.KEYCODE_GRAVE == event.getKeyCode()) {
            content.append('`');
        } else if (KeyEvent.KEYCODE_AT == event.getKeyCode()) {
            content.append('@');
        } else if (KeyEvent.KEYCODE_NUMPAD_ADD == event.getKeyCode() || KeyEvent.KEYCODE_PLUS == event.getKeyCode()) {
            content.append('+');
        } else if (KeyEvent.KEYCODE_NUMPAD_MULTIPLY == event.getKeyCode()) {
            content.append('*');
        } else if (KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN == event.getKeyCode()) {
            content.append('(');
        } else if (KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN == event.getKeyCode()) {
            content.append(')');
        } else if (KeyEvent.KEYCODE_TAB == event.getKeyCode()) {
            // For example, length 3 appends 5 spaces and length 8 appends none.
            int space = (8 - content.length() % 9);
            for (int i = 0; i < space; i++) {
                content.append(' ');
            }
        } else if (KeyEvent.KEYCODE_SPACE == event.getKeyCode()) {
            content.append(' ');
        } else if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() || KeyEvent.KEYCODE_NUMPAD_ENTER == event.getKeyCode()) {
            content.append('\n');
        } else if (KeyEvent.KEYCODE_DEL == event.getKeyCode()) {
            // Skips the delete on an empty buffer, where deleteCharAt(-1) would throw.
            if (content.length() > 0) {
                content.deleteCharAt(content.length()-1);
            }
        }
        // charAt on an empty buffer would throw, so logging waits for a character.
        if (content.length() > 0) {
            Printf.outDebug(TAG, String.format("%s<<%s", "dispatchKeyEvent", content.charAt(content.length() - 1)));
        }
    }

    public String getContent() {
        return content.toString();
    }
}
