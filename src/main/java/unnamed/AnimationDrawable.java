/*
 * Draws a circle centred in its bounds, whose radius a ValueAnimator scales from 40% to 100% of
 * half the shorter side. Each animator update stores the value and invalidates the drawable, which
 * leads to a redraw. setComposition supplies the duration and paint colour; start runs the
 * animator, with the repeat mode and count passed straight to it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Plays an AnimationComposition: a dot that pulses in the composition's colour. It draws nothing
 * until a composition is set.
 */
public class AnimationDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0.4f, 1f);
    private AnimationComposition composition;
    /**
     * Starts at full size, so a composition drawn before start() shows the whole dot.
     */
    private float progress = 1f;

    public AnimationDrawable() {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    public void setComposition(AnimationComposition composition) {
        this.composition = composition;
        // The composition must not be null, because its duration and colour are read at once.
        animator.setDuration(composition.duration);
        paint.setColor(composition.color);
        invalidateSelf();
    }

    public void setRepeatMode(int mode) {
        animator.setRepeatMode(mode);
    }

    public void setRepeatCount(int count) {
        animator.setRepeatCount(count);
    }

    public void start() {
        animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        if (composition == null) {
            return;
        }
        Rect bounds = getBounds();
        // Bounds of 48x32 at progress 0.4 give a radius of 32 / 2 × 0.4 = 6.4.
        float radius = Math.min(bounds.width(), bounds.height()) / 2f * progress;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The anti-aliased circle leaves the corners of its bounds transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // This 48 px square is the size the drawable reports when no other size is set.
        return 48;
    }

    @Override
    public int getIntrinsicHeight() {
        return 48;
    }
}
