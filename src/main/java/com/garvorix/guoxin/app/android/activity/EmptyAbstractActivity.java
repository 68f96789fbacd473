/*
 * Declares an abstract class with no fields, methods or constructors.
 */
package com.garvorix.guoxin.app.android.activity;

public abstract class EmptyAbstractActivity {

}
