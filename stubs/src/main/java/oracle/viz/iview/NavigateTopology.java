// Stand-in for the class oracle.viz.iview.NavigateTopology of the visualization library (the framework is not available here): the small navigator view tied to a topology view; it holds what is set on it and draws nothing.
package oracle.viz.iview;

import java.awt.Graphics;

public class NavigateTopology {
    private final ImageMapTopology topology;
    private final int width;
    private final int height;
    private final int rows;
    private final int columns;
    private InteractionProperties interactionProperties;

    public NavigateTopology(ImageMapTopology topology, int width, int height, int rows, int columns) {
        this.topology = topology;
        this.width = width;
        this.height = height;
        this.rows = rows;
        this.columns = columns;
    }

    public ImageMapTopology getTopology() { return topology; }

    public void setInteractionProperties(InteractionProperties props) { interactionProperties = props; }
    public InteractionProperties getInteractionProperties() { return interactionProperties; }

    public void drawBuffer(Graphics g) {}

    public String getImageMapCode(String imageMapName) {
        return "<MAP NAME=\"" + imageMapName + "\">\r\n</MAP>\r\n";
    }
}
