// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager (the server is not available here).
package oracle.sysman.emSDK.swlib.storage.txfr;

public class FileTransferManager {
    public FileTransferManager() {}
    public oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo createFileEntryStreamUploadInfo(String a0, Object a1, long a2, Object a3, String a4) throws oracle.sysman.emSDK.swlib.storage.txfr.TransferException { return new oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo(); }
    public oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo createFileSetStreamUploadInfo(oracle.sysman.emSDK.swlib.URN a0, java.util.Map a1) { return new oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo(); }
    public void doUpload(oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo a0, oracle.sysman.emSDK.swlib.URN a1) throws oracle.sysman.emSDK.swlib.storage.txfr.TransferException { }
}
