// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.StackedCigar (the server is not available here).
package oracle.sysman.emSDK.chart;

public class StackedCigar {
    public StackedCigar() {}
    public StackedCigar(java.util.List a0) {}
    public Object getCigar(int a0) { return null; }
    public void setColumnWidth(int a0) { }
    public void setColumns(java.util.List a0) { }
    public void setLegendLabel(String a0) { }
    public void setSegmentColorChips(String[] a0) { }
    public void setSegmentDescriptors(oracle.sysman.emSDK.chart.EmChartImageMapItem[][] a0) { }
}
