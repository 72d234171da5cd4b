// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore.ui;

public class EMCredFilterCriteria {


    public enum FilterOption {
        EXCLUDE_CRED, INCLUDE_CRED;
    }
    public void setCriteria(String credType, String column, java.util.List values, oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria.FilterOption option) { }
}
