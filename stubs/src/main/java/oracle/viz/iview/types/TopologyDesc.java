// Stand-in for the class oracle.viz.iview.types.TopologyDesc of the visualization library (the framework is not available here): holds the settings of a topology view.
package oracle.viz.iview.types;

import oracle.viz.iview.ds.DataSource;
import oracle.viz.iview.layout.LayoutManager;

public class TopologyDesc {
    // measurements: 0 image width, 1 image height, 2 drawing width, 3 drawing height,
    // 4 left padding, 5 right padding, 6 top padding, 7 bottom padding
    private final int[] measurements = new int[8];
    private final NodeDesc defaultNodeDesc = new NodeDesc();
    private final LinkDesc defaultLinkDesc = new LinkDesc();
    private double zoomFactor = 1.0;
    private boolean zoomBestFit;
    private boolean allAntiAlias;
    private int horizontalOffset;
    private int verticalOffset;
    private LayoutManager layoutManager;
    DataSource dataSource;

    public TopologyDesc() {
        defaultNodeDesc.setAttribute(NodeAttribute.DRAWONTOP, Boolean.FALSE);
    }

    public int getMeasurement(int which) { return measurements[which]; }

    public void setImageSize(int width, int height) {
        measurements[0] = width;
        measurements[1] = height;
        measurements[2] = Math.max(0, width - measurements[4] - measurements[5]);
        measurements[3] = Math.max(0, height - measurements[6] - measurements[7]);
    }

    public double getZoomFactor() { return zoomFactor; }
    public void setZoomFactor(double zoomFactor) { this.zoomFactor = zoomFactor; }

    public boolean getZoomBestFit() { return zoomBestFit; }
    public void setZoomBestFit(boolean zoomBestFit) { this.zoomBestFit = zoomBestFit; }

    public boolean getAllAntiAlias() { return allAntiAlias; }
    public void setAllAntiAlias(boolean allAntiAlias) { this.allAntiAlias = allAntiAlias; }

    public int getHorizontalOffset() { return horizontalOffset; }
    public int getVerticalOffset() { return verticalOffset; }

    public void setOffset(int x, int y) {
        horizontalOffset = x;
        verticalOffset = y;
    }

    public LayoutManager getLayoutManager() { return layoutManager; }
    public void setLayoutManager(LayoutManager layoutManager) { this.layoutManager = layoutManager; }

    public NodeDesc getDefaultNodeDesc() { return defaultNodeDesc; }
    public LinkDesc getDefaultLinkDesc() { return defaultLinkDesc; }
}
