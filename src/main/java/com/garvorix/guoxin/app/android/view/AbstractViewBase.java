/*
 * Empty abstract base type with no fields or methods of its own.
 */
package com.garvorix.guoxin.app.android.view;

public abstract class AbstractViewBase {
}
