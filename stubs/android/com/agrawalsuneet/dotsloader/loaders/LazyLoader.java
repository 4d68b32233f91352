// Stand-in for dotsloader's LazyLoader (the library can't be had here): a loading indicator drawn as three dots.
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LazyLoader extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public LazyLoader(Context context) {
        this(context, null);
    }

    public LazyLoader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes are ignored and nothing moves: the library's LazyLoader reads its dot
     * attributes and animates its dots.
     */
    public LazyLoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 5 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.rgb(96, 125, 139));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (10 * radius) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float step = 4 * radius;
        float first = getWidth() / 2f - step;
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(first + i * step, cy, radius, paint);
        }
    }
}
