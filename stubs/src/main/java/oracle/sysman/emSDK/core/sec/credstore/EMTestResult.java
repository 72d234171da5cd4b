// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.EMTestResult (the server is not available here).
package oracle.sysman.emSDK.core.sec.credstore;

public class EMTestResult {
    private final String targetName;
    private final String targetType;
    private final int exitCode;
    private final String message;
    private final Object detail;

    /** The outcome of a credential test: exit code 0 is a pass; the message is the test's output or error text. */
    public EMTestResult(String targetName, String targetType, int exitCode, String message, Object detail) {
        this.targetName = targetName;
        this.targetType = targetType;
        this.exitCode = exitCode;
        this.message = message;
        this.detail = detail;
    }

    /** The error text of a failed test; null when the test passed. */
    public String getError() {
        return exitCode == 0 ? null : message;
    }

    public int getExitCode() {
        return exitCode;
    }

    public boolean isTestFailed() {
        return exitCode != 0;
    }

    public String getOutput() {
        return message;
    }

    public boolean isTestPass() {
        return exitCode == 0;
    }

    public String getTargetName() {
        return targetName;
    }

    public String getTargetType() {
        return targetType;
    }

    /** What the test attached to its result (such as the exception that made it fail), or null. */
    public Object getDetail() {
        return detail;
    }
}
