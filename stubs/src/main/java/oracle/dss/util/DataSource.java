// Stand-in for the class oracle.dss.util.DataSource of the BI data-view library (the framework is not available here).
package oracle.dss.util;

public class DataSource {
}
