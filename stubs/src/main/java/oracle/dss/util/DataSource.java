// Stand-in for the interface oracle.dss.util.DataSource of the BI data-view library (the framework is not available here): a source of chart data.
package oracle.dss.util;

public interface DataSource {
}
