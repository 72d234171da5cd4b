// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.search.SearchManager (the server is not available here).
package oracle.sysman.emSDK.swlib.component.search;

public class SearchManager {
    public SearchManager() {}
    public oracle.sysman.emSDK.swlib.component.search.ANDFilter createANDFilter() { return new ANDFilter(); }
    public oracle.sysman.emSDK.swlib.component.search.SearchProperty createEntityPropertySearchProperty(String a0) { return null; }
    public oracle.sysman.emSDK.swlib.component.search.Filter createEqualsFilter(oracle.sysman.emSDK.swlib.component.search.SearchProperty a0, String a1) { return null; }
    public oracle.sysman.emSDK.swlib.component.search.Filter createEqualsFilterIgnoreCase(oracle.sysman.emSDK.swlib.component.search.SearchProperty a0, String a1) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.search.Filter createInDirectoryFilter(String a0, boolean a1) { return null; }
    public oracle.sysman.emSDK.swlib.component.search.Filter createLatestRevisionFilter() { return null; }
    public oracle.sysman.emSDK.swlib.component.search.Filter createMatchesFilter(oracle.sysman.emSDK.swlib.component.search.SearchProperty a0, Object a1, boolean a2) { return null; }
    public oracle.sysman.emSDK.swlib.component.search.Filter createNotEqualsFilterIgnoreCase(oracle.sysman.emSDK.swlib.component.search.SearchProperty a0, String a1) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.search.ORFilter createORFilter() { return new ORFilter(); }
    public oracle.sysman.emSDK.swlib.component.search.Filter createOracleOwnedFilter(boolean a0) throws oracle.sysman.emSDK.swlib.component.ComponentException { return null; }
    public oracle.sysman.emSDK.swlib.component.search.SearchProperty createRevisionPropertySearchProperty(String a0) { return null; }
    public oracle.sysman.emSDK.swlib.component.search.SearchProperty createSearchProperty(Object a0) { return null; }
    public oracle.sysman.emSDK.swlib.component.search.ANDFilter createStartWithFilter(oracle.sysman.emSDK.swlib.component.search.SearchProperty a0, String a1, boolean a2) { return null; }
    public oracle.sysman.emSDK.swlib.component.search.Filter createStatusFilter(java.util.List a0) { return null; }
    public oracle.sysman.emSDK.swlib.component.search.Filter createStringInFilter(oracle.sysman.emSDK.swlib.component.search.SearchProperty a0, java.util.List a1) { return null; }
    public oracle.sysman.emSDK.swlib.component.search.Filter createSubTypeFilter(java.util.List a0) { return null; }
    public oracle.sysman.emSDK.swlib.component.search.Filter createTypeFilter(java.util.List a0) { return null; }
    /** The software library's entities the filter takes: the library holds none here (its entities are not kept in the repository). */
    public oracle.sysman.emSDK.swlib.component.ComponentSummary[] search(Object a0, boolean a1) throws oracle.sysman.emSDK.swlib.component.search.EntitySearchException, oracle.sysman.emSDK.swlib.component.ComponentException { return new oracle.sysman.emSDK.swlib.component.ComponentSummary[0]; }
}
