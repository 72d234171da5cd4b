// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo (the server is not available here).
package oracle.sysman.emSDK.swlib.storage.txfr;

public class FileSetStreamUploadInfo {
    public FileSetStreamUploadInfo() {}
}
