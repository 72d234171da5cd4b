// Stand-in for the management server SDK class oracle.sysman.emSDK.core.swlib.pojo.SimpleSearchContext (the server is not available here).
package oracle.sysman.emSDK.core.swlib.pojo;

public class SimpleSearchContext {
    public SimpleSearchContext() { }
    public SimpleSearchContext(oracle.sysman.emSDK.core.swlib.pojo.UISearchParam searchParam, oracle.sysman.emSDK.core.swlib.pojo.ResultsParam resultsParam) { }
}
