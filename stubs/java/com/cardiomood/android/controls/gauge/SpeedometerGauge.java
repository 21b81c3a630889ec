/*
 * Stand-in for com.cardiomood.android.controls.gauge.SpeedometerGauge (CardioMood android
 * widgets, served by no registry here): keeps the speed, the maximum, the tick steps and the
 * coloured ranges, and draws a 270-degree dial with the ranges, ticks, labels and a needle that
 * moves to a new speed over the given time.
 */
package com.cardiomood.android.controls.gauge;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SpeedometerGauge extends View {

    public interface LabelConverter {
        String getLabelFor(double progress, double maxProgress);
    }

    private static class ColoredRange {
        final double begin;
        final double end;
        final int color;

        ColoredRange(double begin, double end, int color) {
            this.begin = begin;
            this.end = end;
            this.color = color;
        }
    }

    private final List<ColoredRange> ranges = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private LabelConverter labelConverter;
    private double maxSpeed = 100;
    private double majorTickStep = 20;
    private int minorTicks = 1;
    // In px
    private int labelTextSize = 14;
    private double speed;
    // The value the needle shows while it moves towards speed
    private double needleSpeed;

    public SpeedometerGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelConverter(LabelConverter labelConverter) {
        this.labelConverter = labelConverter;
        invalidate();
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
        invalidate();
    }

    public void setLabelTextSize(int labelTextSize) {
        this.labelTextSize = labelTextSize;
        invalidate();
    }

    public void setMajorTickStep(double majorTickStep) {
        this.majorTickStep = majorTickStep;
        invalidate();
    }

    public void setMinorTicks(int minorTicks) {
        this.minorTicks = minorTicks;
        invalidate();
    }

    public void addColoredRange(double begin, double end, int color) {
        ranges.add(new ColoredRange(begin, end, color));
        invalidate();
    }

    public double getSpeed() {
        return speed;
    }

    /**
     * Keeps the new speed at once; the needle moves there from where it stands over duration ms,
     * starting after startDelay ms.
     */
    public ValueAnimator setSpeed(double progress, long duration, long startDelay) {
        speed = progress;
        ValueAnimator animator = ValueAnimator.ofFloat((float) needleSpeed, (float) progress);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(animation -> {
            needleSpeed = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f - labelTextSize;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;

        // Coloured ranges as arcs along the rim
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 10);
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        for (ColoredRange range : ranges) {
            paint.setColor(range.color);
            canvas.drawArc(oval, angleOf(range.begin), angleOf(range.end) - angleOf(range.begin), false, paint);
        }

        // Ticks: every major step gets a long tick and a label, with minorTicks short ones between
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(radius / 60);
        paint.setTextSize(labelTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        double tickStep = majorTickStep / (minorTicks + 1);
        for (int i = 0; i * tickStep <= maxSpeed; i++) {
            double angle = Math.toRadians(angleOf(i * tickStep));
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            boolean major = i % (minorTicks + 1) == 0;
            float inner = radius * (major ? 0.8f : 0.88f);
            canvas.drawLine(centerX + cos * inner, centerY + sin * inner, centerX + cos * radius, centerY + sin * radius, paint);
            if (major && labelConverter != null) {
                canvas.drawText(labelConverter.getLabelFor(i * tickStep, maxSpeed), centerX + cos * radius * 0.65f, centerY + sin * radius * 0.65f + labelTextSize / 3f, paint);
            }
        }

        // Needle
        double angle = Math.toRadians(angleOf(needleSpeed));
        paint.setStrokeWidth(radius / 25);
        canvas.drawLine(centerX, centerY, centerX + (float) Math.cos(angle) * radius * 0.9f, centerY + (float) Math.sin(angle) * radius * 0.9f, paint);
        canvas.drawCircle(centerX, centerY, radius / 15, paint);
    }

    /**
     * Degrees clockwise from 3 o'clock: 0 sits at the lower left (135) and the maximum at the
     * lower right (405).
     */
    private float angleOf(double value) {
        return 135 + (float) (270 * Math.min(value, maxSpeed) / maxSpeed);
    }
}
