// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.search.ANDFilter (the server is not available here).
// A filter that all of the filters added to it must pass; it keeps them.
package oracle.sysman.emSDK.swlib.component.search;

public class ANDFilter extends oracle.sysman.emSDK.swlib.component.search.Filter {
    private final java.util.List<Object> filters = new java.util.ArrayList<>();

    public ANDFilter() {}

    public void addFilter(Object a0) {
        filters.add(a0);
    }
}
