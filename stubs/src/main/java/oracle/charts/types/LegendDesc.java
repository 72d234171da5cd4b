// Stand-in for the legend description of an oracle.charts chart of the charting library (the framework is not available here): holds the edge colour and font set on it.
package oracle.charts.types;

import java.awt.Color;
import java.awt.Font;

public class LegendDesc {
    private Color legendEdgeColor;
    private Font legendFont;

    public Color getLegendEdgeColor() { return legendEdgeColor; }
    public void setLegendEdgeColor(Color c) { legendEdgeColor = c; }

    public Font getLegendFont() { return legendFont; }
    public void setLegendFont(Font f) { legendFont = f; }
}
