package com.welvorio.automation.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that shows a component's icon. No icon font ships with the app, so the icon shows as
 * its name.
 */
public class TextViewIcons extends AppCompatTextView {

    public TextViewIcons(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
