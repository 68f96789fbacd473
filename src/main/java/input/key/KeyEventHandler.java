/*
 * A Compose node that receives key events in a pre phase and a main phase, each returning a
 * boolean.
 */
package input.key;

import android.view.KeyEvent;

import androidx.compose.ui.node.DelegatableNode;

public interface KeyEventHandler extends DelegatableNode {

    boolean onPreKeyEvent(KeyEvent event);

    boolean onKeyEvent(KeyEvent event);
}
