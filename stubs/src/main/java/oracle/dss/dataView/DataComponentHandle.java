// Stand-in for the class oracle.dss.dataView.DataComponentHandle of the BI data-view library (the framework is not available here).
package oracle.dss.dataView;

public class DataComponentHandle {
}
