// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup (the server is not available here).
package oracle.sysman.emSDK.pagemodel.tgtsel.filter;

public class AbstractTargetFilterGroup {
}
