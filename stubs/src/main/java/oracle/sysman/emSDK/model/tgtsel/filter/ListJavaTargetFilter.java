// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtsel.filter.ListJavaTargetFilter (the server is not available here).
package oracle.sysman.emSDK.model.tgtsel.filter;

public class ListJavaTargetFilter extends AbstractJavaTargetFilter {

    public ListJavaTargetFilter(java.util.List<oracle.sysman.emSDK.emd.dtd.TargetInstance> list) {
    }
}
