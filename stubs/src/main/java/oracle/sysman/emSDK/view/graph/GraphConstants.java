// Stand-in for the management server SDK class oracle.sysman.emSDK.view.graph.GraphConstants (the server is not available here).
package oracle.sysman.emSDK.view.graph;

import java.awt.Color;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Colours shared by the console's graphs. */
public class GraphConstants {
    public static final Color STATE_COLOR_UP = new Color(0x3c, 0x9e, 0x3c);
    public static final Color STATE_COLOR_DOWN = new Color(0xd2, 0x32, 0x32);
    public static final Color NORMAL_THRESHOLD_COLOR = new Color(0x99, 0x99, 0x99);
    public static final List<Color> COLOR_PALETTE = Collections.unmodifiableList(Arrays.asList(
        new Color(0x33, 0x66, 0xcc), new Color(0xff, 0x99, 0x00), new Color(0x66, 0x99, 0x33),
        new Color(0x99, 0x33, 0x99), new Color(0x00, 0x99, 0xcc), new Color(0xcc, 0x66, 0x33)));
}
