// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter (the server is not available here).
package oracle.sysman.emSDK.model.tgtsel.filter;

public class SQLFragmentTargetFilter extends SQLTargetFilter {

    private String fragment;

    public SQLFragmentTargetFilter(String str) {
        this.fragment = str;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public String getFragment() {
        return fragment;
    }

    private java.util.List<oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable> bindVariables;

    public void setBindVariables(java.util.List<oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable> list) {
        this.bindVariables = list;
    }
}
