// Stand-in for the class oracle.adf.view.faces.bi.component.graph.Series of ADF data visualization (the framework is not available here): holds the look set for one graph series.
package oracle.adf.view.faces.bi.component.graph;

import java.awt.Color;

public class Series {
    private Color color;

    public Series() {}

    public Color getColor() { return color; }
    public void setColor(Color color) { this.color = color; }
}
