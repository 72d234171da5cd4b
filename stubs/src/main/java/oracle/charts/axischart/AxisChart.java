// Stand-in for the class oracle.charts.axischart.AxisChart of the charting library (the framework is not available here): holds the series and settings set on it; drawBuffer draws nothing, as no chart renderer is available.
package oracle.charts.axischart;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import oracle.charts.types.AxisTitleDesc;
import oracle.charts.types.BarDesc;
import oracle.charts.types.GridDesc;
import oracle.charts.types.ImageMapAreaDesc;
import oracle.charts.types.LegendDesc;
import oracle.charts.types.NumAxisDesc;
import oracle.charts.types.StringAxisDesc;
import oracle.charts.types.TitleDesc;

public class AxisChart {
    private final TitleDesc title = new TitleDesc();
    private final StringAxisDesc stringAxisDesc = new StringAxisDesc();
    private final LegendDesc legendDesc = new LegendDesc();
    private final Map<Integer, GridDesc> gridDescs = new HashMap<>();
    private final Map<Integer, AxisTitleDesc> axisTitles = new HashMap<>();
    private final Map<String, double[]> ySeries = new LinkedHashMap<>();
    private final Map<String, Color> seriesColors = new HashMap<>();
    private final Map<String, Integer> seriesGraphTypes = new HashMap<>();
    private final Map<String, String[]> seriesPointLabels = new HashMap<>();
    private final Map<String, BarDesc> seriesGraphics = new HashMap<>();
    private NumAxisDesc numAxisDesc;
    private String[] xSeries;
    private boolean imageMapAreaEnabled;
    private boolean yAxisLabelsOff;
    private Color edgeColor;
    private Color background;
    private Color plotBackground;
    private Color plotEdgeColor;
    private int width;
    private int height;
    private int orientation;
    private int borderLeft;
    private int borderRight;

    public AxisChart() {}

    public void setEnableImageMapArea() { imageMapAreaEnabled = true; }
    public void setEdgeColor(Color c) { edgeColor = c; }
    public void setSize(int width, int height) { this.width = width; this.height = height; }
    public TitleDesc getTitle() { return title; }
    public void setChartOrientation(int orientation) { this.orientation = orientation; }
    public void setXSeries(String[] labels) { xSeries = labels; }
    public StringAxisDesc getStringAxisDesc() { return stringAxisDesc; }
    public void setYSeries(String name, double[] values) { ySeries.put(name, values); }
    public void setSeriesColor(String name, Color c) { seriesColors.put(name, c); }
    public void setSeriesGraphType(String name, int type) { seriesGraphTypes.put(name, Integer.valueOf(type)); }
    public void setSeriesPointLabels(String name, String[] labels) { seriesPointLabels.put(name, labels); }
    public void setSeriesGraphic(String name, BarDesc barD) { seriesGraphics.put(name, barD); }
    public void setBackground(Color c) { background = c; }
    public void setPlotBackground(Color c) { plotBackground = c; }
    public void setPlotEdgeColor(Color c) { plotEdgeColor = c; }
    public LegendDesc getLegendDesc() { return legendDesc; }

    public GridDesc getGridDesc(int axis) {
        return gridDescs.computeIfAbsent(Integer.valueOf(axis), k -> new GridDesc());
    }

    public void setChartAttributes(int axis, AxisTitleDesc titleD) { axisTitles.put(Integer.valueOf(axis), titleD); }
    public void setChartAttributes(NumAxisDesc numD) { numAxisDesc = numD; }
    public NumAxisDesc getNumAxisDesc() { return numAxisDesc; }

    public void setYAxisLabelsOff() { yAxisLabelsOff = true; }
    public void setBorderLeft(int b) { borderLeft = b; }
    public void setBorderRight(int b) { borderRight = b; }

    public void drawBuffer(Graphics2D g) {}

    /**
     * Returns an empty area list for every series name, even after setEnableImageMapArea has been
     * called, because nothing is drawn here; the library's chart gives the image map areas it drew
     * for the named series.
     */
    public ImageMapAreaDesc getSeriesImageMapAreaDesc(String name) {
        return new ImageMapAreaDesc(new int[0][]);
    }
}
