package util;

import android.text.Html;

/**
 * Turns HTML snippets from the news feeds into plain text for TextViews.
 */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    /**
     * Tags are dropped and entities decoded, e.g. "<b>Gold</b> &amp; silver" gives "Gold & silver".
     * Null gives an empty string.
     */
    public static String toPlainText(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }
}
