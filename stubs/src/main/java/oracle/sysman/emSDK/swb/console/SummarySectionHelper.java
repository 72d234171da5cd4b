// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.SummarySectionHelper (the server is not available here).
package oracle.sysman.emSDK.swb.console;

public class SummarySectionHelper {
    public SummarySectionHelper() {}
    public oracle.cabo.ui.data.DictionaryData buildItem(java.util.ResourceBundle a0, String a1, String a2) throws oracle.sysman.emSDK.swb.DiagException { return null; }
    public static oracle.sysman.emSDK.swb.console.SummarySectionHelper getInstance() throws oracle.sysman.emSDK.swb.DiagException { return new SummarySectionHelper(); }
}
