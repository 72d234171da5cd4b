// Stand-in for the grid description of an oracle.charts chart of the charting library (the framework is not available here): holds the colour and on/off state set on it.
package oracle.charts.types;

import java.awt.Color;

public class GridDesc {
    private Color color;
    private boolean drawGrid = true;

    public Color getColor() { return color; }
    public void setColor(Color color) { this.color = color; }

    public boolean getDrawGrid() { return drawGrid; }
    public void setDrawGridOff() { drawGrid = false; }
    public void setDrawGridOn() { drawGrid = true; }
}
