package com.alberix.revise.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.widget.TextView;

/**
 * Draws its text turned a quarter turn. The only constructor sets reversed to false, so the -90
 * degree branch is the one that runs.
 */
public final class RotatedTextView extends TextView {
    final boolean reversed;
    public RotatedTextView(Context context) { 
        super(context);
        this.reversed = false;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Paint white text with a dark shadow in the current drawable state
        TextPaint textPaint = getPaint();
        textPaint.setColor(0xffffffff);
        textPaint.setShadowLayer(4.0f, 0, 4.0f, 0xff000000);
        textPaint.drawableState = getDrawableState();

        // Draw text from (0,0) to the bottom of the screen (reversed) or to the top (not reversed)
        canvas.save();
        if (reversed) {
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        } else {
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        }
        // This offset is applied after the rotation, so the padding is measured along the text's
        // own unrotated axes.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }
    
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width and height specs are swapped before measuring, and the result is swapped back.
        // The text is laid out along the view's height, which matches the rotation in onDraw.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
}
