/*
 * Holds shared string constants: result status words, numeric error codes, platform and
 * destination names, backup scope types read from request XML, and the resource locations of the
 * sample XML files and the message bundle. The numeric codes are the suffixes of message keys: a
 * four-digit code after SBRM_PREFIX_ALL gives a key used in SBRMMsgBundle and SBRMMsgBundleID,
 * while the three-digit codes follow SBRM_PREFIX with no hyphen. Fields of an interface are
 * implicitly public, static and final, so these modifiers add nothing.
 */
package oracle.sysman.sbrm.impl.common;

/**
 * SBRM constants to be used by all of SBRM classes
 */
public interface SBRMConstants {
    public static final String SUCCESS   = "SUCCESS";
    public static final String FAILURE   = "FAILURE";
    public static final String EXCEPTION = "EXCEPTION";


    public static final String SBRM_PREFIX = "SBRM";
    public static final String SBRM_PREFIX_ALL = "SBRM-";
    /**
     * Example: SBRM_PREFIX_ALL plus "1001" gives "SBRM-1001", the same string as
     * SBRMMsgBundleID.SBRM_PARSING_XML_ERROR and the key of the XML parsing message in
     * SBRMMsgBundle.
     */
    public static final String SBRM_PARSING_XML_ERROR_CODE = "1001";
    public static final String SBRM_EXECUTING_SCRIPT_ERROR_CODE = "1002";
    public static final String SBRM_READ_WRITE_FILE_ERROR_CODE = "1003";
    public static final String SBRM_IO_EXCEPTION_ERROR_CODE="1021";
    public static final String SBRM_SQL_EXCEPTION_ERROR_CODE="1022";
    public static final String SBRM_PARSE_EXCEPTION_ERROR_CODE="1023";
    public static final String SBRM_TABLESPACE_NOT_FOUND_ERROR_CODE="1024";
    public static final String SBRM_CONTROLFILE_HANDLE_NOT_FOUND_ERROR_CODE="1025";
    public static final String SBRM_RESET_ORPHAN_INCARNATION_ERROR_CODE="1026";
    public static final String SBRM_FAILED_GET_OSB_SCRIPT_ERROR_CODE="1027";
    public static final String SBRM_BACKUP_TAG_NOT_EXIST_ERROR_CODE="1028";
    public static final String SBRM_BACKUP_KEEP_FOREVER_SUPPORTED_WITH_RC_ERROR_CODE="1029";
    public static final String SBRM_MISSING_MMV_PARAMETER_FOR_DBLRA_ERROR_CODE = "1030";

    public static final String SBRM_MISSING_MMV_PARAMETER_FOR_CLOUD_ERROR_CODE = "1031";
    public static final String SBRM_RA_NOT_CONFIGURED_ERROR_CODE = "1032";
    /**
     * SBRM_PREFIX plus "003" gives "SBRM003", the value of SBRMMsgBundleID.SBRM_CALLBACK_ERROR;
     * these short codes take no hyphen.
     */
    public static final String SBRM_CALLBACK_ERROR_CODE = "003";
    public static final String SBRM_WRITING_SCRIPT_TO_FILE_ERROR_CODE= "005";
    public static final String SBMR_TEST_CONFIGURATION_ERROR_CODE = "006";
    public static final String SBRM_GENERATING_SCRIPT_ERROR_CODE = "";

    public static final String WINDOWS = "windows";
    public static final String UNIX = "unix";

    public static final String SBRM_DESTINATION_TAPE = "tape";
    public static final String SBRM_SECTION_SIZE_UNIT_MB   = "M";


    //scope types from backup request XML
    public static final String SCOPE_TYPE_TABLESPACE = "tablespace";
    public static final String SCOPE_TYPE_WHOLEDB = "wholeDB";
    public static final String SCOPE_TYPE_RECOVERYFILES = "recoverFilesOnDisk";
    public static final String SCOPE_TYPE_ARCHIVELOG = "archivelog";
    public static final String SCOPE_TYPE_DATAFILE = "datafile";
    public static final String SCOPE_TYPE_CDB = "cdbRoot";
    public static final String SCOPE_TYPE_PDBS = "pdbs";


    public static final String SBRM_USE_RMAN = "useRman";

    //sample XML files
    public static final String DEFAULT_BACKUP_XML = "/oracle/sysman/sbrm/impl/sampleXMLs/SBRMBackupDefault.xml";
    /**
     * Like DEFAULT_BACKUP_XML, written with a leading slash as an absolute path to a file in the
     * oracle/sysman/sbrm/impl/sampleXMLs package directory.
     */
    public static final String DEFAULT_RA_SUGGESTED_BACKUP_XML = "/oracle/sysman/sbrm/impl/sampleXMLs/SBRMRASuggestedBackupDefault.xml";

    /**
     * Fully qualified class name of SBRMMsgBundle, the base-name form ResourceBundle.getBundle
     * takes; for an English locale the lookup finds SBRMMsgBundle_en, which inherits the same
     * table.
     */
    public static final String RESOURCE_LOCATION = "oracle.sysman.sbrm.impl.common.SBRMMsgBundle";

}
