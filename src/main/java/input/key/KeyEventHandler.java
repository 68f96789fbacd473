package input.key;

import android.view.KeyEvent;

import node.NodeElement;

/**
 * Node element with two key hooks. Each receives the platform KeyEvent and returns a boolean.
 */
public interface KeyEventHandler extends NodeElement {

    boolean onPreKeyEvent(KeyEvent event);

    boolean onKeyEvent(KeyEvent event);
}
