// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.search.ANDFilter (the server is not available here).
package oracle.sysman.emSDK.swlib.component.search;

public class ANDFilter extends oracle.sysman.emSDK.swlib.component.search.Filter {
    public ANDFilter() {}
    public void addFilter(Object a0) { }
}
