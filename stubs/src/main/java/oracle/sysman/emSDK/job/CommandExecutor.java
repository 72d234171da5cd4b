// Stand-in for the management server SDK class oracle.sysman.emSDK.job.CommandExecutor (the server is not available here).
package oracle.sysman.emSDK.job;

public interface CommandExecutor {
    default int[] executeCommand(String a0, java.util.HashMap a1, oracle.sysman.emSDK.job.CommandManager a2) { return new int[0]; }
    default void statementExecuted(String a0, String a1) { }
}
