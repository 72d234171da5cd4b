// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory (the server is not available here).
package oracle.sysman.emSDK.swlib.storage.txfr;

public class FileTransferManagerFactory {
    public FileTransferManagerFactory() {}
    public oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager getFileTransferManager() throws oracle.sysman.emSDK.swlib.storage.txfr.TransferException { return new oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager(); }
    public static oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory getInstance() { return new oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManagerFactory(); }
}
