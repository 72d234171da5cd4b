// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo (the server is not available here).
// GENERATED-sdkB: members are the ones the project calls; nothing here reaches a server.
package oracle.sysman.emSDK.swlib.storage.txfr;

public class FileSetStreamUploadInfo {
    public FileSetStreamUploadInfo() {}
}
