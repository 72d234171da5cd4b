// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.util.EMFileUtil (the server is not available here).
package oracle.sysman.emInternalSDK.util;

import java.io.File;

public class EMFileUtil {
    /** The file separator of the machine this runs on. */
    public static final String NATIVE_FILE_SEPARATOR = File.separator;
}
