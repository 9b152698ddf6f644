/*
 * Draws a pill-shaped bar: a full-width track and, on top of it, a fill whose width follows the
 * stored progress. setProgress clamps the value and asks for a redraw, and onDraw reads the view's
 * current size each time it draws.
 */
package com.c1k.xm.updater.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.shnmsj.jsm9ma.R;

/** The start-up progress bar: a track filled to progress percent. */
public final class FlowingProgressBar extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public FlowingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(context.getColor(R.color.progress_track));
        fill.setColor(context.getColor(R.color.progress_fill));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Out-of-range values are pinned, so -5 stores 0 and 150 stores 100, and the fill never
        // has negative width or runs past the track.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, track);
        // The fill width is width × progress / 100 in float, so at 40 on a 300 px view it ends at
        // 120 px. A radius of half the height rounds both ends.
        canvas.drawRoundRect(0, 0, getWidth() * progress / 100f, getHeight(), radius, radius, fill);
    }
}
