// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.Attachment (the server is not available here).
// A file attached to an entity's revision, kept in the repository (SWLIB_REVISION_ATTACHMENTS).
package oracle.sysman.emSDK.swlib.component;

public class Attachment {
    private final String m_fileName;
    private final String m_content;

    Attachment(String fileName, String content) {
        m_fileName = fileName;
        m_content = content;
    }

    public String getFileName() { return m_fileName; }

    public java.io.InputStream getInputStream() throws ComponentException {
        return new java.io.ByteArrayInputStream((m_content == null ? "" : m_content).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
