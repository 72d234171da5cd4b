// Stand-in for the UIX class oracle.cabo.share.util.MultipartFormHandler: reads the parts of a multipart/form-data request
// through the Servlet 3+ part API (javax.servlet.http.Part).
package oracle.cabo.share.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

public class MultipartFormHandler {

    private final HttpServletRequest request;
    private String encoding = "UTF-8";
    private long maximumAllowedBytes = -1;
    private Iterator<Part> parts;

    public MultipartFormHandler(HttpServletRequest request) { this.request = request; }

    public static boolean isMultipartRequest(HttpServletRequest request) {
        String type = request == null ? null : request.getContentType();
        return type != null && type.toLowerCase().startsWith("multipart/form-data");
    }

    public void setCharacterEncoding(String encoding) throws UnsupportedEncodingException {
        if (!Charset.isSupported(encoding)) throw new UnsupportedEncodingException(encoding);
        this.encoding = encoding;
    }

    public void setMaximumAllowedBytes(long max) { this.maximumAllowedBytes = max; }

    /** The next part, or null after the last one. */
    public MultipartFormItem getNextPart() throws IOException {
        if (parts == null) {
            if (maximumAllowedBytes >= 0 && request.getContentLengthLong() > maximumAllowedBytes) {
                throw new IOException("Request larger than " + maximumAllowedBytes + " bytes");
            }
            try {
                parts = request.getParts().iterator();
            } catch (ServletException e) {
                throw new IOException(e.getMessage(), e);
            }
        }
        if (!parts.hasNext()) return null;
        Part part = parts.next();
        return new MultipartFormItem() {
            public String getName() { return part.getName(); }
            public String getFilename() { return part.getSubmittedFileName(); }
            public String getValue() {
                try (InputStream in = part.getInputStream()) {
                    return new String(in.readAllBytes(), encoding);
                } catch (IOException e) {
                    return null;
                }
            }
            public long writeFile(OutputStream out) throws IOException {
                try (InputStream in = part.getInputStream()) {
                    return in.transferTo(out);
                }
            }
        };
    }
}
