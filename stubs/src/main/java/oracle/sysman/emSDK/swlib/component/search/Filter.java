// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.search.Filter (the server is not available here).
package oracle.sysman.emSDK.swlib.component.search;

public class Filter {
    public Filter() {}
}
