// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.search.ANDFilter (the server is not available here).
// A filter that all of the filters added to it must pass; it keeps them.
package oracle.sysman.emSDK.swlib.component.search;

public class ANDFilter extends oracle.sysman.emSDK.swlib.component.search.Filter {
    private final java.util.List<Filter> filters = new java.util.ArrayList<>();

    ANDFilter() {
        super(null);
    }

    public void addFilter(Object a0) {
        filters.add((Filter) a0);
    }

    @Override
    boolean accepts(oracle.sysman.emSDK.swlib.component.ComponentState revision) {
        for (Filter f : filters) {
            if (!f.accepts(revision)) {
                return false;
            }
        }
        return true;
    }
}
