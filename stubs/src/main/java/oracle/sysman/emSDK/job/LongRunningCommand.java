// Stand-in for the management server SDK class oracle.sysman.emSDK.job.LongRunningCommand (the server is not available here).
package oracle.sysman.emSDK.job;

public interface LongRunningCommand {
}
