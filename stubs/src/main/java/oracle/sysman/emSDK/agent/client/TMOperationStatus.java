// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMOperationStatus (the server is not available here).
package oracle.sysman.emSDK.agent.client;

public enum TMOperationStatus {
    PENDING,
    RUNNING,
    SUCCEEDED,
    FAILED,
    ABORTED;

    public boolean isDone() {
        return this == SUCCEEDED || this == FAILED || this == ABORTED;
    }
}
