/*
 * Draws a line chart: a horizontal axis, a white polyline from a zero point through each value, a
 * dot on each value and numeric labels under the axis. Measuring sets two layout units, stepWidth
 * for horizontal spacing and cellWidth for the vertical scale. Each is derived from the view size
 * or the screen width divided by the label count. onDraw reads both units, so drawing depends on a
 * measure pass having run. setValues takes the last list element as the top of the scale, and four
 * built-in sample values are shown until it is called.
 */
package com.garravex.matongenglish.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.easemob.util.DensityUtil;
import com.garravex.matongenglish.R;

import java.util.ArrayList;
import java.util.List;

public class Chart extends View {
    private static final int DEFAULT_SIZE = 80;
    private static final int DEFAULT_COUNT = 3;
    private float originX;
    private float cellWidth;
    private float unusedValue;
    private float stepWidth;
    private int labelCount;
    private int maxValue;
    private List<Integer> values;
    private float lastCellWidth;
    private Paint linePaint;
    private Paint pathPaint;
    private Paint circleStrokePaint;
    private Paint circleFillPaint;
    private Paint dotPaint;
    private Paint fillPaint;
    private Paint textPaint;
    private Context context;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.chart);

        // Index 0 of the chart styleable is the label count and index 1 the step width; the
        // defaults are 3 labels and 80dp.
        labelCount = arr.getInteger(0, DEFAULT_COUNT);
        stepWidth = arr.getDimension(1, dpToPx(context, DEFAULT_SIZE));
        this.context = context;

        // The line starts one step in from the left edge; measureWidth later recomputes both
        // values.
        originX = stepWidth;


        // Sample data; initPaints passes it to setValues, so its last value, 280, becomes the
        // first maximum.
        values = new ArrayList<Integer>();
        values.add(0);
        values.add(120);
        values.add(130);
        values.add(280);
        initPaints();
    }

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#499666"));
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(dpToPx(context, 1));


        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        pathPaint = new Paint();
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setColor(Color.WHITE);
        pathPaint.setStrokeWidth(dpToPx(context, 3.0f));
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setAntiAlias(true);

        circleFillPaint = new Paint();
        circleFillPaint.setStyle(Paint.Style.FILL);
        circleFillPaint.setAntiAlias(true);
        circleFillPaint.setColor(Color.parseColor("#59AA77"));
        circleFillPaint.setStrokeWidth(dpToPx(context, 2.0f));

        circleStrokePaint = new Paint();
        circleStrokePaint.setStyle(Paint.Style.STROKE);
        circleStrokePaint.setAntiAlias(true);
        circleStrokePaint.setColor(Color.WHITE);
        circleStrokePaint.setStrokeWidth(dpToPx(context, 2.0f));

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.WHITE);

        textPaint = new Paint();
        textPaint.setTextSize(DensityUtil.dip2px(context, 12));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);

        setValues(values);
    }

    /**
     * The last element becomes the top of the scale, whatever the largest element is. The list
     * itself is kept, and the redraw is posted, so this can be called from any thread.
     */
    public void setValues(List<Integer> values) {
        this.values = values;
        maxValue = this.values.get(this.values.size() - 1);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAxis(canvas);
        drawChart(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int width = measureWidth(widthMeasureSpec);
    	int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureHeight(int heightMeasureSpec) {
    	int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        
        // cellWidth is the vertical unit. With an AT_MOST height it comes from the screen width;
        // with an exact height of 500px and 3 labels it is 500 / 5 = 100 in integer division. An
        // unspecified mode keeps the previous value, and the spec size is returned in every mode.
        if (specMode == MeasureSpec.AT_MOST) {
        	cellWidth = context.getResources().getDisplayMetrics().widthPixels / (labelCount + 1);
        }
        if (specMode == MeasureSpec.EXACTLY) {
        	cellWidth = specSize / (labelCount + 2);
        }
        lastCellWidth = cellWidth;
        return specSize;
	}

	private int measureWidth(int widthMeasureSpec) {
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        
        // Same rule for the horizontal step: an exact width of 1000px with 3 labels gives 1000 / 5
        // = 200, and originX follows it.
        if (specMode == MeasureSpec.AT_MOST) {
        	stepWidth = context.getResources().getDisplayMetrics().widthPixels / (labelCount + 1);
        }
        if (specMode == MeasureSpec.EXACTLY) {
        	stepWidth = specSize / (labelCount + 2);
        }
        originX = stepWidth;
        return specSize;
	}

	private void drawChart(Canvas canvas) {
        Path path = new Path();
        
        if (values == null) {
            return;
        }
        // The line starts at originX on the zero level and then reaches value i at originX +
        // stepWidth * (i + 1). With an origin and step of 200, the four sample points fall at x =
        // 400, 600, 800 and 1000.
        path.moveTo(originX, valueToY(0));
        for (int i = 0; i < values.size(); i++) {
            path.lineTo(originX + stepWidth * (i + 1), valueToY(values.get(i)));
        }
        canvas.drawPath(path, pathPaint);
        
        // Dots are drawn after the path so they cover the line's joints. The last value gets a
        // larger white dot with its number 10dp to the right; the others get a 3dp filled circle
        // with a white outline.
        for (int i = 0; i < values.size(); i++) {
            if (i == values.size() - 1) {
                String text = "" + values.get(i);
                canvas.drawText(text, originX + stepWidth * (i + 1) + DensityUtil.dip2px(context, 10), valueToY(values.get(i)) + DensityUtil.dip2px(context, 2), textPaint);
                canvas.drawCircle(originX + stepWidth * (i + 1), valueToY(values.get(i)), DensityUtil.dip2px(context, 5.0f), dotPaint);
                continue;
            }
            canvas.drawCircle(originX + stepWidth * (i + 1), valueToY(values.get(i)), DensityUtil.dip2px(context, 3.0f), circleFillPaint);
            canvas.drawCircle(originX + stepWidth * (i + 1), valueToY(values.get(i)), DensityUtil.dip2px(context, 3.0f), circleStrokePaint);

        }

        // Labels 0 to labelCount sit at originX + stepWidth * i, shifted 3dp left and placed half
        // a cell plus 6dp below the axis, so label i + 1 lines up under value i.
        for (int i = 0; i <= labelCount; i++) {

            canvas.drawText(i + "", originX + stepWidth * i -  dpToPx(context,3), cellWidth * (labelCount + 1) + cellWidth / 2 +  dpToPx(context,6), textPaint);
        }

    }

    private void drawAxis(Canvas canvas) {
        float left = 0;
        // The axis lies at cellWidth * (labelCount + 1), the same baseline that valueToY uses for
        // zero.
        float top = cellWidth * (labelCount + 1);
        float right = originX * 2 + stepWidth * labelCount;
        float bottom = cellWidth * (labelCount + 1);
        canvas.drawLine(left, top, right, bottom, linePaint);
    }

    /**
     * Scales value / maxValue over a height of cellWidth * (labelCount - 0.5) above the axis. With
     * cellWidth 100 and 3 labels, that height is 250 and the axis is at 400. So 280 of 280 maps to
     * 150 and 120 maps to 400 - 107 = 293, each then raised by half of 3dp in whole pixels.
     */
    private int valueToY(int value) {
        float y = (float) (cellWidth * (labelCount - 0.5));

        float delta = y * ((float) value / maxValue);
        return (int) (cellWidth * (labelCount + 1) - (int) delta) - dpToPx(context, 3) / 2;
    }


    /**
     * Adds 0.5 before truncating, so 3dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    private int dpToPx(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private int pxToDp(Context ctx, float px) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }
}
