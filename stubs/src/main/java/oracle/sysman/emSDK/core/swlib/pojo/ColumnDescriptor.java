// Stand-in for the management server SDK class oracle.sysman.emSDK.core.swlib.pojo.ColumnDescriptor (the server is not available here).
package oracle.sysman.emSDK.core.swlib.pojo;

public class ColumnDescriptor {

    public static final String DESCRIPTION = "DESCRIPTION";

    public static final String FOLDER = "FOLDER";

    public static final String MATURITY = "MATURITY";

    public static final String OWNER = "OWNER";

    public static final String REVISION = "REVISION";

    public static final String STATUS = "STATUS";

    public static final String SUBTYPE = "SUBTYPE";

    public static final String TYPE = "TYPE";
}
