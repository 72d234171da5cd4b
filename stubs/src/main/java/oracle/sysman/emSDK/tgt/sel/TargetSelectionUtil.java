// Stand-in for the management server SDK class oracle.sysman.emSDK.tgt.sel.TargetSelectionUtil (the server is not available here).
package oracle.sysman.emSDK.tgt.sel;

public class TargetSelectionUtil {

    public static oracle.sysman.emSDK.tgt.sel.TargetSelectionUIBean getTargetSelectionUIBean(javax.servlet.http.HttpServletRequest httpServletRequest) {
        return null;
    }

    public static String getTargetSelectionURL(javax.servlet.http.HttpServletRequest httpServletRequest, oracle.sysman.emSDK.tgt.sel.TargetSelectionUIBean targetSelectionUIBean) {
        return null;
    }
}
