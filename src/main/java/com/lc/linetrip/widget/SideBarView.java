/*
 * Draws 27 labels in equal rows down the view's height and maps a touch's y to the row under it.
 * touchedIndex links the two: onTouchEvent sets it and calls invalidate, and onDraw paints that
 * row bold; -1 means no row is held.
 */
package com.lc.linetrip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter index beside a city list: "#" (the top of the list) and A to Z from top to bottom.
 * Touching or sliding over a letter reports it; lifting the finger reports onActionUp.
 */
public class SideBarView extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnLetterTouchListener {
        /** letter: the touched letter; touchY: the finger's y within this view, in pixels */
        void onLetterTouch(String letter, int touchY);

        void onActionUp();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterTouchListener onLetterTouchListener;
    private int touchedIndex = -1;

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnLetterTouchListener(OnLetterTouchListener onLetterTouchListener) {
        this.onLetterTouchListener = onLetterTouchListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a height of 540 px each cell is 20 px; the text is 80% of the cell or of the width,
        // whichever is smaller, so 16 px on a view at least 20 px wide.
        float cell = (float) getHeight() / LETTERS.length;
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setFakeBoldText(i == touchedIndex);
            // drawText takes a baseline, so subtracting the mean of ascent and descent puts the
            // glyph's middle on the cell's middle.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // At y = 105 in a 540 px view, 105 / 540 * 27 = 5.25, so index 5, "E"; the clamp
                // keeps a finger dragged above or below the view on "#" or "Z".
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // The listener hears each letter once as the finger slides, not on every move
                // event.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    invalidate();
                    if (onLetterTouchListener != null) {
                        onLetterTouchListener.onLetterTouch(LETTERS[index], (int) event.getY());
                    }
                }
                // Returning true for ACTION_DOWN is what makes the later MOVE and UP events come
                // to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();
                if (onLetterTouchListener != null) {
                    onLetterTouchListener.onActionUp();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
