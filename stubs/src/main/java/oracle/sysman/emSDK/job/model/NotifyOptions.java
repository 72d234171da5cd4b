// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.NotifyOptions (the server is not available here).
package oracle.sysman.emSDK.job.model;

public class NotifyOptions {
    public NotifyOptions() {}
}
