/*
 * Draws a horizontal bar as two strips: a filled part whose length is a percentage of the view
 * width, and an unfilled remainder. The colors come from two styled attributes when the view is
 * built and can be replaced by setters, which take effect at the next redraw. setProgress either
 * stores the value at once and requests a redraw, or runs a short animator. The animator restarts
 * the bar from zero and calls the non-animated path with growing values until it reaches the
 * target.
 */
package pt.nos.sportingtv.basicElements;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import pt.nos.sportingtv.R;

public class TimeProgressBar extends View {

    private int progress = 0;
    private Paint progressPaint;
    private ValueAnimator barAnimator;

    private int filledColor, unfilledColor;

    public TimeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    /**
     * From API 23 on, the color is resolved through ContextCompat; on older versions it is read
     * straight from the resources.
     */
    private static final int getColor(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    private void init(AttributeSet attrs) {

        // Init paint
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Load the styled attributes and set their properties
        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.TimeProgressBar, 0, 0);

        try {

            setFilledColor(attributes.getColor(0, Color.CYAN));
            setUnfilledColor(attributes.getColor(1, Color.DKGRAY));

        } finally {
            attributes.recycle();
        }
    }

    protected synchronized void onDraw(Canvas c) {

        // Progress is read as a percentage. With a width of 200px and progress 25, the filled line
        // runs to 50px and the unfilled line runs from there to 200px.
        int progressWidth = (int) ((getWidth() * progress) / 100f);

        // The stroke as high as the view, on a line through its middle, fills it.
        progressPaint.setStrokeWidth(getHeight());
        progressPaint.setColor(filledColor);
        c.drawLine(0, getHeight() / 2f, progressWidth, getHeight() / 2f, progressPaint);

        progressPaint.setColor(unfilledColor);
        c.drawLine(progressWidth, getHeight() / 2f, getWidth(), getHeight() / 2f, progressPaint);
    }

    public void setFilledColor(int color) {
        filledColor = color;
    }

    /**
     * Takes a color resource id rather than a color value and resolves it through the getColor
     * helper above.
     */
    public void setFilledColorByResource(int color) {
        filledColor = getColor(getContext(), color);
    }

    public void setProgress(int progress) {
        setProgress(progress, true);
    }

    public void setProgress(int progress, boolean animate) {
        if (animate) {
            // A new animator is made on every call; the old one is cancelled, so only the new
            // one updates progress.
            if (this.barAnimator != null)
                this.barAnimator.cancel();
            // The animator runs from 0 to 1 over 700 ms, and the listener below scales each step
            // by the target.
            this.barAnimator = ValueAnimator.ofFloat(0, 1f);
            this.barAnimator.setDuration(700);

            // Reset bar width
            setProgress(0, false);

            barAnimator.setInterpolator(new DecelerateInterpolator());

            // Init listener
            final int finalProgress = progress;
            barAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // With a target of 80 and an animated value of 0.5 this sets progress 40. The
                    // cast truncates, so 0.99 gives 79, and only the final value of 1.0 lands
                    // exactly on 80.
                    float animatedValue = (float) valueAnimator.getAnimatedValue();
                    // Set final progress
                    setProgress((int) (animatedValue * finalProgress), false);
                }
            });

            // Start animator
            if (!barAnimator.isStarted())
                barAnimator.start();
        } else {
            this.progress = progress;
            // postInvalidate may be called from any thread, and onDraw picks up the new value on
            // the next frame.
            postInvalidate();
        }
    }

    public void setUnfilledColor(int color) {
        unfilledColor = color;
    }
}
