// Stand-in for the class oracle.viz.iview.layout.InternalLayoutUtil of the visualization library (the framework is not available here): reads the alignment of a layout description.
package oracle.viz.iview.layout;

import java.awt.Point;

public class InternalLayoutUtil {
    private InternalLayoutUtil() {}

    public static int getAlignment(LayoutDesc layoutD) { return layoutD == null ? 1 : layoutD.alignment; }

    public static Point getAlignmentPoint(LayoutDesc layoutD) {
        return layoutD == null ? new Point(0, 0) : new Point(layoutD.alignmentPoint);
    }
}
