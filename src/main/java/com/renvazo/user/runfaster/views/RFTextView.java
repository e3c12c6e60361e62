/*
 * TextView that keeps a FontType, taken from rfFont at construction or set later, and applies the
 * matching cached typeface whenever it changes.
 */
package com.renvazo.user.runfaster.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvazo.user.runfaster.R;
import com.renvazo.user.runfaster.utils.RFTextUtils;
import com.renvazo.user.runfaster.utils.RFTextUtils.FontType;

public class RFTextView extends TextView {

    private FontType mFontType;
    
    public RFTextView(Context context) {
        this(context, null);
    }

    public RFTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * Unlike RFButton, the attribute is read even in edit mode, and only the typeface load is
     * skipped there.
     */
    public RFTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray customFont = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.RFTextView, defStyle, 0);
        final int typeface = customFont.getInt(R.styleable.RFTextView_rfFont, 0);
        customFont.recycle();

        // An unknown attribute code becomes GOTHAM_BOOK here, so mFontType starts with a valid
        // value.
        mFontType = FontType.fromType(typeface);
        updateFont();
    }
    
    public FontType getFontType () {
        return mFontType;
    }
    
    /**
     * The font is reapplied at once, so a runtime change shows without re-inflating the view.
     */
    public void setFontType (FontType type) {
        mFontType = type;
        updateFont();
    }

    private void updateFont () {
        // Skipped in the layout editor, where fonts are not loaded from assets.
        if (!this.isInEditMode()) {
            this.setTypeface(RFTextUtils.getGothamTypeface(mFontType, this.getContext()));
        }
    }
}
