// Stand-in for the management server SDK class oracle.sysman.emSDK.util.jdk.Base64 (the server is not available here).
package oracle.sysman.emSDK.util.jdk;

/** Base64 (MIME: line breaks allowed) through java.util.Base64. */
public class Base64 {

    /** Decodes the reader's text into the stream, and returns the stream. */
    public Object decode(java.io.StringReader stringReader, java.io.ByteArrayOutputStream byteArrayOutputStream) throws java.io.IOException {
        StringBuilder text = new StringBuilder();
        char[] buf = new char[4096];
        for (int n; (n = stringReader.read(buf)) > 0;) {
            text.append(buf, 0, n);
        }
        byteArrayOutputStream.write(java.util.Base64.getMimeDecoder().decode(text.toString()));
        return byteArrayOutputStream;
    }

    /** The Base64 text of the string's UTF-8 bytes. */
    public String encode(String str) {
        return java.util.Base64.getEncoder().encodeToString(str.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
