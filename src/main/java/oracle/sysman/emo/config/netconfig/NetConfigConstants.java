package oracle.sysman.emo.config.netconfig;

/**
 * Class that contains all the generic constants used by net config util
 */

public class NetConfigConstants
{
    /**
     * File names joined to the TNS_ADMIN directory when building paths.
     */
    public static final String LSNR_FILE_NAME      = "listener.ora";
    public static final String TNSNAMES_FILE_NAME  = "tnsnames.ora";
    public static final String SQLNET_FILE_NAME    = "sqlnet.ora";
}
