/*
 * Defines the string keys for the PDB CLI messages. Each constant holds its own name as its value,
 * and PDBOMSSideMsg uses these same strings as its bundle keys.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

/**
 * Holds constants only. Changing a value here without changing the matching row in PDBOMSSideMsg
 * makes the lookup for that key fail.
 */
public class PDBOMSSideMsgID
{
	/**
	 * The first group covers missing or invalid command parameters and targets.
	 */
	public static final String PDB_TEMPLATE_NAME_IS_SWLIB_REQUIRED="PDB_TEMPLATE_NAME_IS_SWLIB_REQUIRED";
	public static final String PDB_TEMP_STAGING_LOCATION_REQUIRED="PDB_TEMP_STAGING_LOCATION_REQUIRED";
	public static final String NOT_VALID_TEMPLATE_TYPE="NOT_VALID_TEMPLATE_TYPE";
	public static final String INVALID_CDB_TARGET="INVALID_CDB_TARGET";
	public static final String PDB_NOT_VALID_FOR_CDB="PDB_NOT_VALID_FOR_CDB";
	public static final String UNABLE_TO_RETRIEVE_HOST_NAME="UNABLE_TO_RETRIEVE_HOST_NAME";
	public static final String UNABLE_TO_RETRIEVE_HOST_CREDS="UNABLE_TO_RETRIEVE_HOST_CREDS";
	public static final String PDB_ARCHIVE_PARAMS_REQUIRED="PDB_ARCHIVE_PARAMS_REQUIRED";
    public static final String PDB_FILE_SET_REQUIRED="PDB_FILE_SET_REQUIRED";
    public static final String PDB_XML_REQUIRED= "PDB_XML_REQUIRED";
	/**
	 * The text for this key ends with a colon, so the caller appends the procedure execution ID
	 * after it.
	 */
	public static final String SUBMITTED = "SUBMITTED";
	public static final String PDB_ON_ASM = "PDB_ON_ASM";
	public static final String DELETE_PDB_SUBMITTED = "DELETE_PDB_SUBMITTED";
	/**
	 * These three keys are shown together on a delete request: the warnings, then how to ignore
	 * them, then the note on storage that is not reclaimed.
	 */
	public static final String SMF_WARNINGS_FOUND  = "SMF_WARNINGS_FOUND";
	public static final String SMF_WARNINGS_IGNORE  = "SMF_WARNINGS_IGNORE";
	public static final String SMF_WARNINGS_IGNORE_NOTE  = "SMF_WARNINGS_IGNORE_NOTE";
	public static final String PDB_NAME_INVALID  = "PDB_NAME_INVALID";
	public static final String UNABLE_TO_RETRIEVE_PRIV_HOST_CREDS  = "UNABLE_TO_RETRIEVE_PRIV_HOST_CREDS";
	public static final String PROFILE_NAME_NOT_SPECIFIED  = "PROFILE_NAME_NOT_SPECIFIED";  
	public static final String PROFILE_URN_NOT_SPECIFIED  = "PROFILE_URN_NOT_SPECIFIED";
	/**
	 * The credential keys up to INVALID_PDBADMIN_CREDS take the credential name in {0}.
	 * INVALID_PRIV_CREDS also takes the host in {1}.
	 */
	public static final String INVALID_CDB_HOST_CREDS  = "INVALID_CDB_HOST_CREDS";
	public static final String INVALID_CDB_TARGET_CREDS  = "INVALID_CDB_TARGET_CREDS";  
	public static final String INVALID_SRC_CDB_HOST_CREDS  = "INVALID_SRC_CDB_HOST_CREDS";
	public static final String INVALID_CDB_SRC_CREDS  = "INVALID_CDB_SRC_CREDS";
	public static final String INVALID_PRIV_CREDS  = "INVALID_PRIV_CREDS";
	public static final String PRIV_CREDS_REQUIRED ="PRIV_CREDS_REQUIRED";
	public static final String INVALID_PDBADMIN_CREDS  = "INVALID_PDBADMIN_CREDS";	
	public static final String PROFILE_LOCATION_NOT_SPECIFIED  = "PROFILE_LOCATION_NOT_SPECIFIED";		
	public static final String PROFILE_NAME_EXISTS  = "PROFILE_NAME_EXISTS";
	public static final String INVALID_PROFILE_URN="INVALID_PROFILE_URN";
	public static final String PROFILE_LOCATION_ORACLE_OWNED  = "PROFILE_LOCATION_ORACLE_OWNED";	
	public static final String PDB_NOT_UP_ERROR="PDB_NOT_UP_ERROR";
	/**
	 * Takes the profile's PDB version in {0} and the target CDB version in {1}.
	 * CLONE_VERSION_MISMATCH uses the same two slots for the source PDB's version instead.
	 */
	public static final String VERSION_MISMATCH="VERSION_MISMATCH";
	public static final String VERSION_ERROR="VERSION_ERROR";
	public static final String PROFILE_NAME_NOT_VALID  = "PROFILE_NAME_NOT_VALID";
	public static final String CLONE_VERSION_MISMATCH  = "CLONE_VERSION_MISMATCH";	

	

}
