/*
 * Holds the stylesheet parameter names and their string values for the difference reports; each
 * name is paired with a value in a CMXSLParameter and set on the XSL processor in
 * getCMXSLStylesheet. Fields of an interface are implicitly public, static and final, so even the
 * entries without final are constants.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

public interface CMXSLParamNames 
{
	/*  Parameter name  */
	public static String S_KEY_NAME_NAME = "NAME";
	public static String S_COLUMN_SORTBY = "COLUMN_SORTBY";
	public static String S_INCLUDE_STATISTICS = "INCLUDE_STATISTICS";
	public static String S_IGNORE_NAME_DIFFERENCES = "IGNORE_NAME_DIFFERENCES";
	public static String S_MATCH_CONSTR_BY_DEFINITION = "MATCH_CONSTR_BY_DEFINITION";
	public static String S_MATCH_COLUMN_BY_NAME = "MATCH_COlUMN_BY_NAME";
	public static String S_MAPPED_SCHEMA_NAME = "MAPPED_SCHEMA_NAME";
	public static String S_SCHEMA_MAP = "SCHEMA_MAP";
	public static String S_UNAVAILABLE = "UNAVAILABLE";
	public static String S_USAGE = "USAGE";
	// for table
	public static String S_IGNORE_PARTITION = "IGNORE_PARTITION";
	public static String S_IGNORE_PHYSICAL_ATTS = "IGNORE_PHYSICAL_ATTS";
	// for table column
	public static String S_IGNORE_TABLESPACE = "IGNORE_TABLESPACE";

	// for table column
	public static String S_IGNORE_TBLCOL_NUM = "IGNORE_TBLCOL_NUM";

	// for PARTITION subtags high_value
	public static String S_IGNORE_HIGH_VALUES = "IGNORE_HIGH_VALUES";

    /**
     * Version and schema parameter names, given in L_ and R_ pairs.
     */
    public static String S_L_VERSION = "L_VERSION";
    public static String S_R_VERSION = "R_VERSION";
    public static String S_L_SCHEMA = "L_SCHEMA";
    public static String S_R_SCHEMA = "R_SCHEMA";

	/**
	 * Flags are the strings "1" for on and "0" for off, since parameter values are passed to the
	 * processor as strings.
	 */
	public static String S_INCLUDESTATS_ON = "1";
	public static String S_IGNORENAMEDIFF_OFF = "0";
	public static String S_IGNORENAMEDIFF_ON = "1";
	public static String S_MATCHBYDEF_OFF = "0";
	public static String S_MATCHBYDEF_ON = "1";
	public static String S_SCHEMAMAP_ON = "1";

	/**
	 * Allowed values of S_COLUMN_SORTBY: sort columns by name or by position number.
	 */
	public static String S_COLUMN_SORTBY_NAME = "NAME";
	public static String S_COLUMN_SORTBY_POS = "POS_NUM";

	/**
	 * Allowed values of S_USAGE.
	 */
	public static String S_USAGE_DIFFER = "1";
	public static String S_USAGE_ACCESSOR = "2";
	
	public static final String S_IGNOREPHYSICAL_ON= "1";
	public static final String S_IGNORETBSP_ON= "1";

	public static final String S_IGNORE_HIGH_VALUES_ON = "1";

	/**
	 * S_EMUSAGE takes "1" or "2", matching the two S_USAGE values.
	 */
	public static final String S_EMUSAGE="EMUSAGE";
	public static final String S_EMUSAGE_DIFF="1";
	public static final String S_EMUSAGE_DISPLAY="2";
}
