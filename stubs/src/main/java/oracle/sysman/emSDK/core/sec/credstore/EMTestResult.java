// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMTestResult (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMTestResult {

    public String getError() {
        return null;
    }

    public int getExitCode() {
        return 0;
    }

    public boolean isTestFailed() {
        return false;
    }

    public String getOutput() {
        return null;
    }

    public EMTestResult(String str, String str2, int num, String str3, Object value) {
    }

    public boolean isTestPass() {
        return false;
    }
}
