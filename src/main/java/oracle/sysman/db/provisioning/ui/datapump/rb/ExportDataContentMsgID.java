/*
 * Names the keys that link each piece of page text in ExportDataContentMsg to the code that reads
 * it through ResourceBundle.getString. Every constant's value equals its own identifier, so the
 * constant and the literal string select the same bundle entry.
 */
package oracle.sysman.db.provisioning.ui.datapump.rb;

/**
 * Resource bundle message IDs constants for Export Data Content Page
 */
public class ExportDataContentMsgID
{
	/**
	 * The bundle builds its rows from these same constants, so changing a value keeps lookups made
	 * through the constants working, but any lookup written as a literal string would then miss.
	 */
	public static final String SCHEMA_HDR = "SCHEMA_HDR";
	public static final String EXPORT_OPTION_LABEL = "EXPORT_OPTION_LABEL";
	public static final String SCHEMA_HDR_INST_TXT = "SCHEMA_HDR_INST_TXT";
	/**
	 * The view reads this, together with EXPORT_ALL_SCHEMAS_DESC, as the label and description of
	 * the FULL_DATABASE choice in its export option list.
	 */
	public static final String EXPORT_ALL_SCHEMAS = "EXPORT_ALL_SCHEMAS";
	public static final String EXPORT_ALL_SCHEMAS_DESC = "EXPORT_ALL_SCHEMAS_DESC";
	/**
	 * The view reads these in the same way for the label and description of the SELECTED_SCHEMAS
	 * choice.
	 */
	public static final String EXPORT_SELECTED_SCHEMAS = "EXPORT_SELECTED_SCHEMAS";
	public static final String EXPORT_SELECTED_SCHEMAS_DESC = "EXPORT_SELECTED_SCHEMAS_DESC";
	public static final String CREATE_EXPORT_LABEL = "CREATE_EXPORT_LABEL";
	public static final String INCLUDE_EXCLUDE_HDR = "INCLUDE_EXCLUDE_HDR";
	/**
	 * INCLUDED_HDR resolves to "Selected Schemas" and EXCLUDED_HDR to "Available Schemas", so
	 * included content is what the user has chosen and excluded content is what is still left to
	 * choose from.
	 */
	public static final String INCLUDED_HDR = "INCLUDED_HDR";
	public static final String EXCLUDED_HDR = "EXCLUDED_HDR";
	public static final String INCLUDE_EXCLUDE_INST_TXT = "INCLUDE_EXCLUDE_INST_TXT";
	public static final String DIRECTORY_LOC_HDR = "DIRECTORY_LOC_HDR";
	public static final String DUMP_HDR = "DUMP_HDR"; 
	public static final String ADD_BTN = "ADD_BTN";  
	public static final String REMOVE_BTN = "REMOVE_BTN";  
    public static final String DIR_POPUP_TITLE = "DIR_POPUP_TITLE"; 
    public static final String DIR_POPUP_SEL_BTN = "DIR_POPUP_SEL_BTN";  
    public static final String DIR_POPUP_INST_TXT = "DIR_POPUP_INST_TXT";  
    public static final String DIR_TBL_SUMMARY_TXT = "DIR_TBL_SUMMARY_TXT";
    public static final String DIR_TBL_EMPTY_TXT = "DIR_TBL_EMPTY_TXT";
    public static final String DIR_NAME_COL = "DIR_NAME_COL";
    public static final String DIR_OWNER_COL = "DIR_OWNER_COL";
    public static final String DIR_PATH_COL = "DIR_PATH_COL";
    public static final String SEL_DIR_TBL_SUMMARY_TXT = "SEL_DIR_TBL_SUMMARY_TXT";
    public static final String SEL_DIR_INST_TXT = "SEL_DIR_INST_TXT";
    /**
     * Its text explains the %U and %D wildcards in the default file names that the view gives to
     * new dump and log directory rows.
     */
    public static final String SEL_DIR_FILE_DESC_TXT = "SEL_DIR_FILE_DESC_TXT";
    public static final String SEL_DIR_TBL_EMPTY_TXT = "SEL_DIR_TBL_EMPTY_TXT"; 
    public static final String SEL_DIR_COL = "SEL_DIR_COL";
    public static final String SEL_DIR_FILENAME_COL = "SEL_DIR_FILENAME_COL";
    public static final String SEL_DIR_MAXSIZE_COL = "SEL_DIR_MAXSIZE_COL";
    public static final String DIRECTORY_LBL = "DIRECTORY_LBL";
    public static final String FILENAME_LBL = "FILENAME_LBL";
    public static final String LOG_HDR = "LOG_HDR";
    public static final String DEG_OF_PARALELLISM = "DEG_OF_PARALELLISM";
    public static final String DEG_OF_PARALELLISM_INST_TXT = "DEG_OF_PARALELLISM_INST_TXT";
    public static final String MAX_NUM_OF_THREADS = "MAX_NUM_OF_THREADS";
    public static final String SCHEMAS_EXPORTED = "SCHEMAS_EXPORTED";
    public static final String DIR_SHARED_LOCATION = "DIR_SHARED_LOCATION";
    public static final String SELECTED_SCHEMAS_TIP="SELECTED_SCHEMAS_TIP";
}
