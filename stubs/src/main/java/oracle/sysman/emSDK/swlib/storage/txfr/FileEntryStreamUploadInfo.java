// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.storage.txfr.FileEntryStreamUploadInfo (the server is not available here).
// A file's content to upload: its path in the file set, its stream (or bytes).
package oracle.sysman.emSDK.swlib.storage.txfr;

public class FileEntryStreamUploadInfo {
    private final String m_path;
    private final Object m_stream;
    private final Object m_bytes;

    FileEntryStreamUploadInfo(String path, Object stream, Object bytes) {
        m_path = path;
        m_stream = stream;
        m_bytes = bytes;
    }

    /** The path of the file in the entity's file set. */
    public String getPath() { return m_path; }

    /** The content: the stream given, else the bytes. */
    public java.io.InputStream getStream() {
        return m_stream != null ? (java.io.InputStream) m_stream : new java.io.ByteArrayInputStream(m_bytes == null ? new byte[0] : (byte[]) m_bytes);
    }
}
