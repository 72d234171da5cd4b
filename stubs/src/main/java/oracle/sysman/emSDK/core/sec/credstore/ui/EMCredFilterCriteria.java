// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.ui;

public class EMCredFilterCriteria {

    public static final String FilterOption = "FilterOption";

    public static class FilterOption {
    }
}
