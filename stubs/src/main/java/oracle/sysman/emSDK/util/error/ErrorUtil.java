// Stand-in for the management server SDK class oracle.sysman.emSDK.util.error.ErrorUtil (the server is not available here).
package oracle.sysman.emSDK.util.error;

public class ErrorUtil {

    public static Object getErrorData(oracle.cabo.ui.data.DictionaryData dictionaryData, javax.servlet.http.HttpServletRequest httpServletRequest, String[] strings, oracle.sysman.emSDK.util.error.ErrorData[] errorDatas, String str, String str2) {
        return null;
    }
}
