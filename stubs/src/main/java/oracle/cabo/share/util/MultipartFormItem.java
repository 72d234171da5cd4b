// Stand-in for the UIX interface oracle.cabo.share.util.MultipartFormItem: one part of a multipart/form-data request.
package oracle.cabo.share.util;

import java.io.IOException;
import java.io.OutputStream;

public interface MultipartFormItem {
    String getName();
    String getFilename();
    String getValue();
    long writeFile(OutputStream out) throws IOException;
}
