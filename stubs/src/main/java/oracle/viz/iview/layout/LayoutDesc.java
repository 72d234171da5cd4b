// Stand-in for the class oracle.viz.iview.layout.LayoutDesc of the visualization library (the framework is not available here): the settings of a layout.
package oracle.viz.iview.layout;

import java.awt.Point;

public class LayoutDesc {
    int alignment = 1;
    Point alignmentPoint = new Point(0, 0);

    public LayoutDesc() {}

    public void setAlignment(int alignment) { this.alignment = alignment; }

    public void setAlignmentPoint(Point alignmentPoint) { this.alignmentPoint = alignmentPoint; }
}
