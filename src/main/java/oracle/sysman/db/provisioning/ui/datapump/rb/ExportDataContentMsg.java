/*
 * Supplies the default display text for the export data content page as a ListResourceBundle whose
 * rows pair each key from ExportDataContentMsgID with its string. The view loads this bundle by
 * its class name for the client's locale and reads the export option labels and descriptions from
 * it with getString. A bundle for a more specific locale, if one is present, falls back to these
 * values for any key it lacks.
 */
package oracle.sysman.db.provisioning.ui.datapump.rb;

import java.util.ListResourceBundle;

/**
 * Resource bundle object that customize pattern messages for Export Data Content Page
 */
public class ExportDataContentMsg extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this when it first builds its key lookup, so every key must be a
	 * non-null String and every value non-null or loading fails; a key missing from the table
	 * makes getString throw MissingResourceException.
	 */
	@Override
	protected Object[][] getContents()
	{
		// Hands back the shared static array itself, so every instance of the bundle serves the
		// same rows.
		return contents;
	}
	
	/**
	 * Each row is {key, text}. The SEL_DIR_FILE_DESC_TXT text explains the %U and %D wildcards
	 * that appear in the default names "export_%D_%U.dmp" and "log_%D.log", which the view assigns
	 * to new dump and log directory rows, so the text and those defaults should be changed
	 * together.
	 */
	private static Object[][] contents =             
	{
		{ExportDataContentMsgID.SCHEMA_HDR,"Content"},
		{ExportDataContentMsgID.EXPORT_OPTION_LABEL,"Export"},
		{ExportDataContentMsgID.SCHEMA_HDR_INST_TXT,"All the system schemas such as SYS, SYSTEM, DBSNMP and empty schemas will not be exported."},
		{ExportDataContentMsgID.EXPORT_ALL_SCHEMAS,"Full Database for migrating to Pluggable Database"},
		{ExportDataContentMsgID.EXPORT_ALL_SCHEMAS_DESC,"This option allows you to export full database."},
		{ExportDataContentMsgID.EXPORT_SELECTED_SCHEMAS,"Selected Schemas"},
		{ExportDataContentMsgID.EXPORT_SELECTED_SCHEMAS_DESC,"This option allows you to export user created schemas from the database. All the system schemas such as SYS, SYSTEM, DBSNMP and empty schemas will be filtered."},
		{ExportDataContentMsgID.CREATE_EXPORT_LABEL,"Create"},
		{ExportDataContentMsgID.INCLUDE_EXCLUDE_HDR,"Include/Exclude"},
		{ExportDataContentMsgID.INCLUDED_HDR,"Selected Schemas"},
		{ExportDataContentMsgID.EXCLUDED_HDR,"Available Schemas"},
		{ExportDataContentMsgID.INCLUDE_EXCLUDE_INST_TXT,"Specify content to be included for export."},
		{ExportDataContentMsgID.DIRECTORY_LOC_HDR,"Directory Locations"},
		{ExportDataContentMsgID.DUMP_HDR,"Dump"},
		{ExportDataContentMsgID.ADD_BTN,"Add"},
		{ExportDataContentMsgID.REMOVE_BTN,"Remove"},
		{ExportDataContentMsgID.DIR_POPUP_TITLE,"Select Directory"},
		{ExportDataContentMsgID.DIR_POPUP_SEL_BTN,"Select"},
		{ExportDataContentMsgID.DIR_POPUP_INST_TXT,"Select a directory object available in the database to perform export operation."},
		{ExportDataContentMsgID.DIR_TBL_SUMMARY_TXT,"List of all the directories available in the database."},
		{ExportDataContentMsgID.DIR_TBL_EMPTY_TXT,"No directories available in the database."},
		{ExportDataContentMsgID.DIR_NAME_COL,"Name"},
		{ExportDataContentMsgID.DIR_OWNER_COL,"Owner"},
		{ExportDataContentMsgID.DIR_PATH_COL,"Path"},
		{ExportDataContentMsgID.SEL_DIR_TBL_SUMMARY_TXT,"List of all the directories selected for export."},
		{ExportDataContentMsgID.SEL_DIR_INST_TXT,"Specify the directory object, file name, and maximum size for the export files on the database server machine."},
		{ExportDataContentMsgID.SEL_DIR_FILE_DESC_TXT,"You can wildcard a set of dump files using '%U' in the filename. A '%D' wildcard will be replaced with the date the job is run using a DDMMYY_HH_MI format."},
		{ExportDataContentMsgID.SEL_DIR_TBL_EMPTY_TXT,"No directories selected for export. Click Add button to add one or more directories to export dump files."},
		{ExportDataContentMsgID.SEL_DIR_COL,"Directory"},
		{ExportDataContentMsgID.SEL_DIR_FILENAME_COL,"File name"},
		{ExportDataContentMsgID.SEL_DIR_MAXSIZE_COL,"Maximum file size (MB)"},
		{ExportDataContentMsgID.DIRECTORY_LBL,"Directory"},
		{ExportDataContentMsgID.FILENAME_LBL,"File Name"},
		{ExportDataContentMsgID.LOG_HDR,"Log"},
		{ExportDataContentMsgID.DEG_OF_PARALELLISM,"Degree Of Parallelism"},
		{ExportDataContentMsgID.DEG_OF_PARALELLISM_INST_TXT,"Select the number of threads to perform the export operation. Increasing the number of threads helps reduce the time to create the profile at the cost of using system resources."},
		{ExportDataContentMsgID.MAX_NUM_OF_THREADS,"Maximum number of Threads in Export Job"},
		{ExportDataContentMsgID.SCHEMAS_EXPORTED,"Schemas for export"},
		{ExportDataContentMsgID.DIR_SHARED_LOCATION, "The directory location specified for dump and log location must be accessible across all the nodes of the Real Application Cluster target selected."},
		{ExportDataContentMsgID.SELECTED_SCHEMAS_TIP, "System Schemas and Schemas without any objects are not listed."}
	};

}
