// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter (the server is not available here).
package oracle.sysman.emSDK.model.tgtsel.filter;

public class SQLFragmentTargetFilter extends SQLTargetFilter {

    public SQLFragmentTargetFilter(String str) {
    }

    private java.util.List<oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable> bindVariables;

    public void setBindVariables(java.util.List<oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable> list) {
        this.bindVariables = list;
    }
}
