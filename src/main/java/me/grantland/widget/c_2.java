/*
 * Lists three attribute ids in an array and gives each one a named constant for its position in
 * that array.
 */
package me.grantland.widget;

public final class c_2 {
    public static final int AutofitTextView_minTextSize = 0;
    public static final int AutofitTextView_precision = 1;
    public static final int AutofitTextView_sizeToFit = 2;
    /**
     * The order here must match the index constants above: minTextSize is 0, precision is 1 and
     * sizeToFit is 2.
     */
    public static final int[] AutofitTextView = new int[]{
            R.attr.minTextSize,
            R.attr.precision,
            R.attr.sizeToFit
    };
}
