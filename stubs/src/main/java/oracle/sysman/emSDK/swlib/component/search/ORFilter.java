// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.search.ORFilter (the server is not available here).
// A filter that one of the filters added to it must pass; it keeps them.
package oracle.sysman.emSDK.swlib.component.search;

public class ORFilter extends oracle.sysman.emSDK.swlib.component.search.Filter {
    private final java.util.List<oracle.sysman.emSDK.swlib.component.search.Filter> filters = new java.util.ArrayList<>();

    ORFilter() {
        super(null);
    }

    public void addFilter(oracle.sysman.emSDK.swlib.component.search.Filter a0) {
        filters.add(a0);
    }

    @Override
    boolean accepts(oracle.sysman.emSDK.swlib.component.ComponentState revision) {
        for (Filter f : filters) {
            if (f.accepts(revision)) {
                return true;
            }
        }
        return false;
    }
}
