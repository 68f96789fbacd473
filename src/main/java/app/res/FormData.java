/*
 * Holds form values in mutable fields that are set and read one at a time, with no checks; until a
 * setter runs, the reference fields read as null and count reads as 0.
 */
package app.res;

public class FormData {

    private String[] names;
    private String title;
    private int[] sizes;
    private String subtitle;
    private String footer;
    private int count;


    public String[] getNames() {
        return names;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored array itself, so a caller's edits show up in later reads; getNames
     * behaves the same way.
     */
    public int[] getSizes() {
        return sizes;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFooter() {
        return footer;
    }

    public int getCount() {
        return count;
    }

    public void setNames(String[] arr){
        // Keeps the caller's array reference, so later edits to arr show through getNames.
        names = arr;
    }

    public void setTitle(String str){
        title = str;
    }

    /**
     * Builds a fresh three-element array in the order x, y, z, so setSizes(1, 2, 3) gives {1, 2,
     * 3}, and replaces the previous array instead of editing it.
     */
    public void setSizes(int x, int y, int z){
        int[] arr = {x, y, z};
        sizes = arr;
    }

    public void setSubtitle(String str){
        subtitle = str;
    }

    public void setFooter(String str){
        footer = str;
    }

    public void setCount(int i){
        count = i;
    }

}
