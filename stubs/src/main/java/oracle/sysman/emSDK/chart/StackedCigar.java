// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.StackedCigar (the server is not available here).
package oracle.sysman.emSDK.chart;

/**
 * A table cell's bar of stacked segments: each row of data (a double[] of segment values) is a bar the
 * column's width long, each segment as wide as its share of the row's total, shown in its color chip
 * with its descriptor's text and link.
 */
public class StackedCigar {
    private final java.util.List m_data = new java.util.ArrayList();
    private int m_columnWidth;
    private java.util.List m_columns;
    private String m_legendLabel;
    private String[] m_colorChips = new String[0];
    private EmChartImageMapItem[][] m_descriptors;
    public StackedCigar() {}
    public StackedCigar(java.util.List a0) { m_data.addAll(a0); }
    /** The bar of the row: an image a segment, in a flow layout. */
    public Object getCigar(int a0) {
        double[] values = (double[]) m_data.get(a0);
        double total = 0;
        for (double v : values) total += v;
        oracle.cabo.ui.beans.layout.FlowLayoutBean bar = new oracle.cabo.ui.beans.layout.FlowLayoutBean();
        for (int i = 0; i < values.length; i++) {
            oracle.cabo.ui.beans.ImageBean segment = new oracle.cabo.ui.beans.ImageBean(m_colorChips[i]);
            segment.setWidth(Integer.toString(total > 0 ? (int) Math.round(m_columnWidth * values[i] / total) : 0));
            EmChartImageMapItem d = m_descriptors == null || m_descriptors.length <= a0 ? null : m_descriptors[a0][i];
            if (d != null) {
                segment.setShortDesc(d.getDescription());
                if (d.getDestination() != null) segment.setDestination(d.getDestination());
            }
            bar.addIndexedChild(segment);
        }
        return bar;
    }
    public void setColumnWidth(int a0) { m_columnWidth = a0; }
    public void setColumns(java.util.List a0) { m_columns = a0; }
    public void setLegendLabel(String a0) { m_legendLabel = a0; }
    public void setSegmentColorChips(String[] a0) { m_colorChips = a0; }
    public void setSegmentDescriptors(oracle.sysman.emSDK.chart.EmChartImageMapItem[][] a0) { m_descriptors = a0; }
}
