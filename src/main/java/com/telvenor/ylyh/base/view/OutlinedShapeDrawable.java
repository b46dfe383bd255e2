/*
 * Draws its shape twice, filled in one color and then stroked in another color and width, using
 * two paints copied from the drawable's own paint.
 */
package com.telvenor.ylyh.base.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public class OutlinedShapeDrawable extends ShapeDrawable {
	private final Paint fillPaint;
	private final Paint strokePaint;

	public OutlinedShapeDrawable(Shape s, int fillColor, int strokeColor,
			int width) {
		super(s);

		fillPaint = new Paint(getPaint());
		fillPaint.setColor(fillColor);

		// Copied from fillPaint so the stroke keeps the same base settings. Only the style, width
		// and color are changed.
		strokePaint = new Paint(fillPaint);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(width);
		strokePaint.setColor(strokeColor);
	}

	@Override
	protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
		// Fill is drawn first so the outline is painted over its edge.
		shape.draw(canvas, fillPaint);
		shape.draw(canvas, strokePaint);
	}
}
