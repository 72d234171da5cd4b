// Stand-in for the class oracle.viz.iview.layout.HierarchicalLayout of the visualization library (the framework is not available here): a layout that holds its hierarchy settings.
package oracle.viz.iview.layout;

import oracle.viz.iview.types.TopologyDesc;

public class HierarchicalLayout extends LayoutManager {

    public HierarchicalLayout(TopologyDesc topD) {
        super(topD);
        this.layoutD = new HierarchicalLayoutDesc();
    }

    public static class HierarchicalLayoutDesc extends LayoutDesc {
        private int layoutStyle;
        private boolean constantNodeWidthInLevel;

        public int getLayoutStyle() { return layoutStyle; }
        public void setLayoutStyle(int layoutStyle) { this.layoutStyle = layoutStyle; }

        public boolean getConstantNodeWidthInLevel() { return constantNodeWidthInLevel; }
        public void setConstantNodeWidthInLevel(boolean b) { constantNodeWidthInLevel = b; }
    }
}
