// Stand-in for the management server SDK class oracle.sysman.emSDK.emd.comm.SetCollectionException (the server is not available here).
package oracle.sysman.emSDK.emd.comm;

public class SetCollectionException extends RuntimeException {
    public SetCollectionException() {}
}
