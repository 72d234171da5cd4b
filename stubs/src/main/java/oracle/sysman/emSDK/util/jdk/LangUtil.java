// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.LangUtil (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

public class LangUtil {

    public static boolean isEmpty(java.util.List<oracle.sysman.emSDK.job.model.Variable> list) {
        return list == null || list.isEmpty();
    }
    public static boolean isEmpty(String s) { return s == null || s.isEmpty(); }
}
