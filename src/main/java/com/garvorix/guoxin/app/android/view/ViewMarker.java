/*
 * Abstract class with no members, constructors or behaviour of its own.
 */
package com.garvorix.guoxin.app.android.view;

public abstract class ViewMarker {
}
