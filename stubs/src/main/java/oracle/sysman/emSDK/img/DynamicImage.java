// Stand-in for the management server SDK class oracle.sysman.emSDK.img.DynamicImage (the server is not available here).
package oracle.sysman.emSDK.img;

public class DynamicImage {
    private java.io.ByteArrayOutputStream m_content;
    private String m_contentType;
    public DynamicImage() {}
    public DynamicImage(java.io.ByteArrayOutputStream content, String contentType) { m_content = content; m_contentType = contentType; }
    public DynamicImage(java.io.ByteArrayOutputStream content) { this(content, null); }
    public java.io.ByteArrayOutputStream getContent() { return m_content; }
    public String getContentType() { return m_contentType; }
}
