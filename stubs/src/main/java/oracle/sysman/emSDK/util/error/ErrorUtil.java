// Stand-in for the management server SDK class oracle.sysman.emSDK.util.error.ErrorUtil (the server is not available here).
package oracle.sysman.emSDK.util.error;

public class ErrorUtil {

    /**
     * Puts a page's errors into its data: under the first key the messages (one DictionaryData each, its "text") with the
     * errors' details ("details"), under the second that an error occurred (when there is one). Returns the data.
     */
    public static Object getErrorData(oracle.cabo.ui.data.DictionaryData dictionaryData, javax.servlet.http.HttpServletRequest httpServletRequest, String[] strings, oracle.sysman.emSDK.util.error.ErrorData[] errorDatas, String str, String str2) {
        oracle.cabo.ui.data.ListDataObjectList messages = new oracle.cabo.ui.data.ListDataObjectList();
        for (int i = 0; strings != null && i < strings.length; i++) {
            messages.addItem(new oracle.cabo.ui.data.DictionaryData("text", strings[i]));
        }
        oracle.cabo.ui.data.DictionaryData errors = new oracle.cabo.ui.data.DictionaryData("messages", messages);
        errors.put("details", errorDatas);
        dictionaryData.put(str, errors);
        dictionaryData.put(str2, Boolean.valueOf(messages.getLength() > 0 || (errorDatas != null && errorDatas.length > 0)));
        return dictionaryData;
    }
}
