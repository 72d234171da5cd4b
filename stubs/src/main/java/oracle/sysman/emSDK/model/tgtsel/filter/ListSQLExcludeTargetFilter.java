// Stand-in for the management server SDK class oracle.sysman.emSDK.model.tgtsel.filter.ListSQLExcludeTargetFilter (the server is not available here).
package oracle.sysman.emSDK.model.tgtsel.filter;

public class ListSQLExcludeTargetFilter extends SQLTargetFilter {

    public ListSQLExcludeTargetFilter(java.util.List<String> list) throws java.sql.SQLException {
    }
}
