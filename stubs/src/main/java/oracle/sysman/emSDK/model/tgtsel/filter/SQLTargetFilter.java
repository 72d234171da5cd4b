// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter (the server is not available here).
package oracle.sysman.emSDK.model.tgtsel.filter;

public class SQLTargetFilter extends AbstractTargetFilter {

        public SQLTargetFilter(String str) {
        this.name = str;
    }

    private String name;

    private boolean active;

    public void setActive(boolean flag) {
        this.active = flag;
    }

    private java.util.List<oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable> bindVariables;

    public void setBindVariables(java.util.List<oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable> list) {
        this.bindVariables = list;
    }

    private String displayName;

    public void setDisplayName(String str) {
        this.displayName = str;
    }

    private boolean supportsMultipleSelection;

    public void setSupportsMultipleSelection(boolean flag) {
        this.supportsMultipleSelection = flag;
    }

    public SQLTargetFilter() {
    }

        private String sql;

    /** The query whose target GUIDs the filter keeps. */
    public void setSql(String str) {
        this.sql = str;
    }
}
