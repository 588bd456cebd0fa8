/*
 * Draws a horizontal progress bar as two round-capped lines on one row: a wide track and, over it,
 * a narrower gradient line whose length follows a progress value from 0 to 100. onSizeChanged has
 * to run before onDraw, because it sets the line ends, the row and both paints from the view's
 * size. setProgress either sets the value and redraws, or runs a ValueAnimator whose update
 * listener writes each step and invalidates.
 */
package small.games.pinata.ui.game;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class GradientProgressBar extends View {

    /**
     * Track colour and the two gradient end colours; init sets all three.
     */
    private int progressInactive;
    private int progressStart;
    private int progressEnd;
    // Рабочая поверхность холста
    private int startBarX;
    /**
     * Both line ends sit a twentieth of the width in from each side: at w = 400 they are 20 and
     * 380.
     */
    private int endBarX;
    private int cX;
    private int cY;
    /**
     * Track thickness is 22 dp. The gradient line is 10 dp thinner at 12 dp, so a rim of track
     * shows around it.
     */
    private float strokeWidth;
    private int barLength;
    private Rect textBounds;
    /**
     * Value drawn now, 0 to 100 in normal use; getEndByProgress draws anything above 100 as a full
     * bar.
     */
    private int progress;
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each animation frame writes the next value and requests a redraw.
     */
    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            progress = (int) animation.getAnimatedValue();
            invalidate();
        }
    };
    /**
     * Milliseconds per animated change.
     */
    private int animDuration = 500;
    private ValueAnimator progressAnimator;

    public GradientProgressBar(Context context) {
        super(context);
        init();
    }

    public GradientProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GradientProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setProgress(int progress, boolean animation) {
        // A running animation is cancelled first, so only the latest request writes the progress.
        // The comparison is then against the value drawn now, and an animated call starts from it.
        if (progressAnimator != null) progressAnimator.cancel();
        if (progress == this.progress) return;
        if (!animation) {
            this.progress = progress;
            invalidate();
        } else {
            progressAnimator = ValueAnimator.ofInt(this.progress, progress);
            progressAnimator.setDuration(animDuration);
            progressAnimator.addUpdateListener(updateListener);
            progressAnimator.start();
        }
    }

    /**
     * All four constructors share this setup.
     */
    private void init() {
        progressInactive = Color.parseColor("#540060");
        progressStart = Color.parseColor("#EA0D8E");
        progressEnd = Color.parseColor("#FBA928");
        textBounds = new Rect();
        progress = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With AT_MOST, as for wrap_content, each side is at most 100 px; unconstrained sides get
        // exactly 100 px, and EXACTLY sizes pass through unchanged.
        int minw = 100;
        int minh = 100;
        int w;
        int h;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
                w = minw;
                break;
            case MeasureSpec.AT_MOST:
                w = Math.min(minw, widthSize);
                break;
            case MeasureSpec.EXACTLY:
                w = widthSize;
                break;
            default:
                w = 0;
        }
        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED:
                h = minh;
                break;
            case MeasureSpec.AT_MOST:
                h = Math.min(heightSize, minh);
                break;
            case MeasureSpec.EXACTLY:
                h = heightSize;
                break;
            default:
                h = 0;
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        barLength = w;
        startBarX = w / 20;
        endBarX = w - w / 20;

        strokeWidth = convertDpToPixel(22);

        cX = barLength / 2;
        // The line's centre sits one stroke width above the bottom edge. At density 2 the stroke
        // is 44 px, so a height of 100 gives cY = 56.
        cY = (int) (h - strokeWidth);

        inactivePaint.setStyle(Paint.Style.STROKE);
        inactivePaint.setColor(progressInactive);
        inactivePaint.setStrokeCap(Paint.Cap.ROUND);
        inactivePaint.setStrokeWidth(strokeWidth);

        progressPaint.setStyle(Paint.Style.STROKE);
        // The gradient spans the whole track rather than the filled part, so at 33 the line shows
        // only the first third of the colour range.
        progressPaint.setShader(new LinearGradient(startBarX, 0, endBarX, 0, progressStart, progressEnd, Shader.TileMode.MIRROR));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth - convertDpToPixel(10));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Рисование неактивной части
        canvas.drawLine(startBarX, cY, endBarX, cY, inactivePaint);

        // Рисование активной части
        canvas.drawLine(startBarX, cY, getEndByProgress(progress), cY, progressPaint);
    }

    // Перевод dp в px
    public float convertDpToPixel(float dp) {
        // Same densityDpi / 160 scaling as the fragment's helper.
        return (dp * ((float) getContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    private float getEndByProgress(int progress) {
        // Maps progress linearly between the ends: with ends 20 and 380, a progress of 50 gives 20
        // + 360 × 50 / 100 = 200.
        if (progress > 100) return endBarX;
        return startBarX + ((endBarX - startBarX) * progress) / 100f;
    }
}
