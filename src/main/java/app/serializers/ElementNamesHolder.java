/*
 * Exposes a set of keys through one getter, getKeys.
 */
package app.serializers;

import java.util.Set;

public interface ElementNamesHolder {
    public Set getKeys();
}
