// Stand-in for the class oracle.dss.dataView.LocalXMLDataSource of the BI data-view library (the framework is not available here).
package oracle.dss.dataView;

public class LocalXMLDataSource {
}
