// SKELETON stand-in for the vendor library class oracle.webcenter.framework.mds.MDSQueryExecutor.
package oracle.webcenter.framework.mds;

public class MDSQueryExecutor {
}
