// SKELETON stand-in for the vendor library class oracle.webcenter.framework.mds.MDSFCFQueryExecutor.
package oracle.webcenter.framework.mds;

public class MDSFCFQueryExecutor {
}
