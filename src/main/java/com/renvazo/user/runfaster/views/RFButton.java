/*
 * Button that turns off automatic text transformation and applies a cached font chosen by its
 * rfFont attribute.
 */
package com.renvazo.user.runfaster.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.renvazo.user.runfaster.R;
import com.renvazo.user.runfaster.utils.RFTextUtils;

public class RFButton extends Button {
    public RFButton(Context context) {
        this(context, null);
    }

    public RFButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public RFButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // A null transformation removes effects such as the style's all-caps, so the text shows as
        // written.
        setTransformationMethod(null);
        // In the layout editor no attributes are read and no font is loaded, so the preview keeps
        // the default typeface.
        if (!this.isInEditMode()) {
            final TypedArray customFont = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.RFButton, defStyle, 0);
            // The default 0 selects GOTHAM_BOOK.
            final int typeface = customFont.getInt(R.styleable.RFButton_rfFont, 0);
            // The array is recycled right after the single read, as TypedArray requires.
            customFont.recycle();

            this.setTypeface(RFTextUtils.getGothamTypeface(typeface, context));
        }
    }
}
