/*
 * Loads font files from the app assets as Typefaces and caches them in a static SparseArray keyed
 * by each FontType's integer code, so later lookups reuse the same instance. Callers pick a font
 * by enum or by int code, and fromType maps the int back to the enum.
 */
package com.renvazo.user.runfaster.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

public class RFTextUtils {
    private static final SparseArray<Typeface> sTypefaces = new SparseArray<>();
    private static CharsetEncoder asciiEncoder = Charset.forName("US-ASCII").newEncoder();

    /**
     * Takes the raw int code, as read from a styled attribute by the custom views.
     */
    public static Typeface getGothamTypeface(int val, Context context) {
        return getTypeFace(context, RFTextUtils.FontType.fromType(val));
    }

    public static Typeface getGothamTypeface(RFTextUtils.FontType type, Context context) {
        return getTypeFace(context, type);
    }

    private static Typeface getTypeFace(Context context, RFTextUtils.FontType type) {
        // The cache key is the enum's code (0 or 2), not its ordinal.
        Typeface cachedTF = sTypefaces.get(type.getType());
        if (cachedTF == null) {
            cachedTF = Typeface.createFromAsset(context.getAssets(), type.mFont);
            sTypefaces.put(type.getType(), cachedTF);
        }
        return cachedTF;
    }
    
    public enum FontType {
        /**
         * Codes are 0 and 2, so code 1 has no font of its own.
         */
        GOTHAM_BOOK(0, "fonts/gotham_book.ttf"), GOTHAM_MEDIUM(2, "fonts/gotham_medium.ttf");

        int mType;
        String mFont;

        FontType (int type, String font) {
            mType = type;
            mFont = font;
        }
        
        public static FontType fromType (int type) {
            for (RFTextUtils.FontType fontType : FontType.values()) {
                if (fontType.getType() == type) {
                    return fontType;
                }
            }
            // Unknown codes such as 1 or -1 fall back to GOTHAM_BOOK instead of failing.
            return GOTHAM_BOOK;
        }
        
        public int getType () {
            return mType;
        }
    }
}
