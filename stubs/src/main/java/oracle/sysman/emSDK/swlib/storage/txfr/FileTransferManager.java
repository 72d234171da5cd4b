// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.txfr.FileTransferManager (the server is not available here).
// Uploads the content of files into an entity's file set, where its storage keeps them (see FileSet).
package oracle.sysman.emSDK.swlib.storage.txfr;

public class FileTransferManager {
    FileTransferManager() {}
    /** The content of the file at the path: the stream, or else the bytes. */
    public FileEntryStreamUploadInfo createFileEntryStreamUploadInfo(String a0, Object a1, long a2, Object a3, String a4) throws TransferException {
        return new FileEntryStreamUploadInfo(a0, a1, a3);
    }
    @SuppressWarnings("unchecked")
    public FileSetStreamUploadInfo createFileSetStreamUploadInfo(oracle.sysman.emSDK.swlib.URN a0, java.util.Map a1) {
        return new FileSetStreamUploadInfo(a0, a1);
    }
    /** Uploads one file (the path of a file the entity's file set lists) of the entity. */
    public void doUpload(FileEntryStreamUploadInfo a0, oracle.sysman.emSDK.swlib.URN a1) throws TransferException {
        try {
            oracle.sysman.emSDK.swlib.component.Component component =
                oracle.sysman.emSDK.swlib.component.ComponentManagerFactory.getInstance().getComponentManager().getComponent(a1);
            if (component.getFileSet() == null) {
                throw new TransferException("The entity " + a1 + " has no file set to upload files to");
            }
            component.getFileSet().write(a0.getPath(), a0.getStream());
        } catch (oracle.sysman.emSDK.swlib.component.ComponentException | oracle.sysman.emSDK.swlib.storage.StorageException e) {
            throw new TransferException(e.getMessage(), e);
        }
    }
}
