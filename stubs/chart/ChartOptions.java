// Stand-in for a chart library's chart data (drawing options).
package chart;

import android.graphics.Paint;

public final class ChartOptions {
    public boolean drawingEnabled;
    public Paint paint;

    /** Makes the paint the chart draws with, once. */
    public void prepare() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
    }
}
