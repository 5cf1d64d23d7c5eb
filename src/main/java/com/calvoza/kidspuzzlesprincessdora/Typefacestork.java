package com.calvoza.kidspuzzlesprincessdora;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A title label whose text is drawn with an outline BORDER_WIDTH pixels wide, in a dark colour
 * that stands out from the text colour, and the text itself over it.
 */
public class Typefacestork extends TextView {
	/**
	 * Stroke width 0 means a one-pixel hairline, so an outline is drawn even at 0.
	 */
	public int BORDER_WIDTH=0;

	public Typefacestork(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The outline is the text stroked twice as wide as the border, half of it outside the
		// glyphs; the text's own colour is set again by TextView when it draws the fill on top.
		TextPaint paint=getPaint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeWidth(BORDER_WIDTH*2);
		paint.setColor(Color.BLACK);
		canvas.save();
		// TextView's own text offset, so outline and fill line up.
		canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
		getLayout().draw(canvas);
		canvas.restore();
		// Left as STROKE, super would draw the text hollow.
		paint.setStyle(Paint.Style.FILL);
		super.onDraw(canvas);
	}
}
