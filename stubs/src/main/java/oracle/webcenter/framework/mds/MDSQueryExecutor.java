// Stand-in for the vendor library class oracle.webcenter.framework.mds.MDSQueryExecutor (the library is not available here).
package oracle.webcenter.framework.mds;

public class MDSQueryExecutor {
}
