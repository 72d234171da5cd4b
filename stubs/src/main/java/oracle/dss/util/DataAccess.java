// Stand-in for the class oracle.dss.util.DataAccess of the BI data-view library (the framework is not available here).
package oracle.dss.util;

public interface DataAccess {
}
