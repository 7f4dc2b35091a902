/*
 * Applies a font loaded from the app's assets under fonts/ to spanned text. It sets that font on
 * the paint both when text is measured and when it is drawn, and turns on subpixel positioning
 * each time. Typefaces are shared by all instances through a static cache keyed by font file name.
 */
package com.daldavik.onliner1.utils;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.LruCache;

public class CustomTypefaceSpan extends MetricAffectingSpan {
    // Cache of loaded Typeface collection.
    private static LruCache<String, Typeface> typefaceCache = new LruCache<String, Typeface>(12);

    private Typeface typeface;

    /**
     * Load the {@link Typeface} and apply to a {@link Spannable}.
     */
    public CustomTypefaceSpan(Context context, String fontName) {
        // The cache holds at most 12 typefaces and evicts the least recently used one. A hit skips
        // reading the asset, so spans built with the same name share one Typeface object.
        typeface = typefaceCache.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), String.format("fonts/%s", fontName));

            // Cache the loaded Typeface
            typefaceCache.put(fontName, typeface);
        }
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(typeface);

        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(typeface);

        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
