// Stand-in for the management server SDK class oracle.sysman.emSDK.view.graph.GraphConstants (the server is not available here).
package oracle.sysman.emSDK.view.graph;

public class GraphConstants {

    public static final String COLOR_PALETTE = "COLOR_PALETTE";

    public static final String STATE_COLOR_DOWN = "STATE_COLOR_DOWN";

    public static final String STATE_COLOR_UP = "STATE_COLOR_UP";

    public static final String NORMAL_THRESHOLD_COLOR = "NORMAL_THRESHOLD_COLOR";
}
