// Stand-in for the management server SDK class oracle.sysman.emSDK.job.model.ScalarObject (the server is not available here).
package oracle.sysman.emSDK.job.model;

public class ScalarObject {
    public ScalarObject() {}
    public ScalarObject(Object a0) {}
}
