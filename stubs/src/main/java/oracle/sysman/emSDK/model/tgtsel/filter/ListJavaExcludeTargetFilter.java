// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtsel.filter.ListJavaExcludeTargetFilter (the server is not available here).
package oracle.sysman.emSDK.model.tgtsel.filter;

public class ListJavaExcludeTargetFilter extends AbstractJavaTargetFilter {

    public ListJavaExcludeTargetFilter(java.util.List<oracle.sysman.emSDK.emd.dtd.TargetInstance> list) {
    }
}
