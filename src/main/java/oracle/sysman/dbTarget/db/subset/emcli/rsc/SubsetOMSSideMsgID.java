/*
 * Declares the string keys used to look up entries in SubsetOMSSideMsg. Each constant's value
 * equals its own name, and each key appears as the first element of exactly one row of that
 * bundle's contents table.
 */
package oracle.sysman.dbTarget.db.subset.emcli.rsc;

public class SubsetOMSSideMsgID {

	public static final String SUBSET_HELP_GROUP = "SUBSET_HELP_GROUP";
	
	public static final String SUBSET_EXCEPTION_THROWN = "SUBSET_EXCEPTION_THROWN";
	
	public static final String SUBSET_RESPONSE_FAILED = "SUBSET_RESPONSE_FAILED";
	
	public static final String SUBSET_EXPORT_MODEL_SUCESSFUL_MSG="SUBSET_EXPORT_MODEL_SUCESSFUL_MSG";
	
	/**
	 * The four header keys map to the column titles Subset Name, Adm Name, Target Name and Target
	 * Type in the bundle.
	 */
	public static final String ADM_HEADER = "ADM_HEADER";
	public static final String TARGET_HEADER = "TARGET_HEADER";
	public static final String TARGET_TYPE_HEADER = "TARGET_TYPE_HEADER";
	public static final String DEFINITION_HEADER = "DEFINITION_HEADER";
	public static final String DEFINITION_NOT_FOUND = "DEFINITION_NOT_FOUND";
	
	
	/**
	 * The usage and summary keys from here down map to bundle text that is the key name itself.
	 */
	public static final String SUBSET_IMPORT_DUMP_USAGE = "SUBSET_IMPORT_DUMP_USAGE";
	public static final String SUBSET_IMPORT_DUMP_SUMMARY = "SUBSET_IMPORT_DUMP_SUMMARY";
	public static final String SUBSET_IMPORT_MODEL_USAGE = "SUBSET_IMPORT_MODEL_USAGE";
	public static final String SUBSET_IMPORT_MODEL_SUMMARY = "SUBSET_IMPORT_MODEL_SUMMARY";

	public static final String SUBSET_EXPORT_DUMP_USAGE = "SUBSET_EXPORT_DUMP_USAGE";
	public static final String SUBSET_EXPORT_DUMP_SUMMARY = "SUBSET_EXPORT_DUMP_SUMMARY";
	public static final String SUBSET_EXPORT_MODEL_USAGE = "SUBSET_EXPORT_MODEL_USAGE";
	public static final String SUBSET_EXPORT_MODEL_SUMMARY = "SUBSET_EXPORT_MODEL_SUMMARY";

	public static final String SUBSET_INPLACE_DELETE_USAGE = "SUBSET_INPLACE_DELETE_USAGE";
	public static final String SUBSET_INPLACE_DELETE_SUMMARY = "SUBSET_INPLACE_DELETE_SUMMARY";
	
	/**
	 * Like the usage and summary keys, this key's bundle text is its own name.
	 */
	public static final String SUBSET_PRODUCTION_ENV = "SUBSET_PRODUCTION_ENV";
	/**
	 * Maps to the generic internal-error text that points the user to the log files.
	 */
	public static final String REFER_TO_LOGS = "REFER_TO_LOGS";
	
}
