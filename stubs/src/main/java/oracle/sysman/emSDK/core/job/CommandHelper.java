// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.CommandHelper (the server is not available here).
package oracle.sysman.emSDK.core.job;

public class CommandHelper {

    public static String getStringParam(java.util.HashMap hashMap, String str, String[] strings) {
        return null;
    }

    public static void writeOutput(oracle.sysman.emSDK.job.CommandManager commandManager, String str) {
    }

    public static boolean getBooleanParam(java.util.HashMap hashMap, String str, boolean flag) {
        return false;
    }

    public static String[] getStringArrayParam(java.util.HashMap hashMap, String str, String[] strings) {
        return null;
    }
}
