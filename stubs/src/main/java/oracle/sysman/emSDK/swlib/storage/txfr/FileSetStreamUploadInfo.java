// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.txfr.FileSetStreamUploadInfo (the server is not available here).
// The files to upload to an entity's file set: each file's path with its content.
package oracle.sysman.emSDK.swlib.storage.txfr;

public class FileSetStreamUploadInfo {
    private final oracle.sysman.emSDK.swlib.URN m_urn;
    private final java.util.Map<String, FileEntryStreamUploadInfo> m_entries;

    FileSetStreamUploadInfo(oracle.sysman.emSDK.swlib.URN urn, java.util.Map<String, FileEntryStreamUploadInfo> entries) {
        m_urn = urn;
        m_entries = entries;
    }

    public oracle.sysman.emSDK.swlib.URN getUrn() { return m_urn; }

    public java.util.Map<String, FileEntryStreamUploadInfo> getEntries() { return m_entries; }
}
