// Stand-in for a chart library's chart-data builder.
package chart;

public final class ChartBuilder {
    public final ChartOptions options = new ChartOptions();
}
