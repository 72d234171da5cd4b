// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.console.SummarySectionHelper (the server is not available here).
// Builds the items of a summary section: a label (a key of the bundle) and its value.
package oracle.sysman.emSDK.swb.console;

public class SummarySectionHelper {
    SummarySectionHelper() {}
    public oracle.cabo.ui.data.DictionaryData buildItem(java.util.ResourceBundle a0, String a1, String a2) throws oracle.sysman.emSDK.swb.DiagException {
        oracle.cabo.ui.data.DictionaryData item = new oracle.cabo.ui.data.DictionaryData();
        item.put("label", a0.getString(a1));
        item.put("value", a2);
        return item;
    }
    public static SummarySectionHelper getInstance() throws oracle.sysman.emSDK.swb.DiagException { return new SummarySectionHelper(); }
}
