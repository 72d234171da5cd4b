// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.search.ORFilter (the server is not available here).
package oracle.sysman.emSDK.swlib.component.search;

public class ORFilter extends oracle.sysman.emSDK.swlib.component.search.Filter {
    public ORFilter() {}
    public void addFilter(oracle.sysman.emSDK.swlib.component.search.Filter a0) { }
}
