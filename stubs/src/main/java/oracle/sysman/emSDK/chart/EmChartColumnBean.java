// Stand-in for the management server SDK class oracle.sysman.emSDK.chart.EmChartColumnBean (the server is not available here).
package oracle.sysman.emSDK.chart;

public class EmChartColumnBean extends oracle.cabo.ui.beans.BaseWebBean {
    public EmChartColumnBean() { super("emChartColumn"); }
    public void setDisplayLabel(String value) { setAttributeValue("displayLabel", value); }
    public void setIsKey(String value) { setAttributeValue("isKey", value); }
    public void setIsTimeColumn(String value) { setAttributeValue("isTimeColumn", value); }
    public void setSourceIndex(String value) { setAttributeValue("sourceIndex", value); }
}
