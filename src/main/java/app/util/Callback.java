/*
 * Listener with two methods, each receiving a details string and a content string.
 */
package app.util;

public interface Callback {
    void onFirst(String details, String content);
    void onSecond(String details, String content);

}
