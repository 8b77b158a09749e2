// Stand-in for SpinKit (com.github.ybq.android.spinkit), which no registry here serves:
// a dot that grows and shrinks in the middle of its bounds.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class DoubleBounce extends Sprite {
    private static final long PERIOD = 1000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable pulse = this::invalidateSelf;

    public DoubleBounce() {
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        double phase = (SystemClock.uptimeMillis() % PERIOD) / (double) PERIOD;
        float scale = (float) (0.5 + 0.5 * Math.abs(Math.sin(Math.PI * phase)));
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f * scale, paint);
        scheduleSelf(pulse, SystemClock.uptimeMillis() + 50);
    }
}
