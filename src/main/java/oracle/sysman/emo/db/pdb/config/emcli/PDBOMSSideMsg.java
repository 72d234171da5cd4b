/*
 * Holds the English texts for the pluggable database CLI messages as a Java ListResourceBundle.
 * Each key is a PDBOMSSideMsgID constant whose value equals its own name. Callers look up a key
 * and, where a text has {0} or {1}, fill those slots in the java.text.MessageFormat way with
 * target, credential or version values. Localized bundles, by the standard ResourceBundle naming
 * rule, would fall back to this one for any key they lack.
 */
package oracle.sysman.emo.db.pdb.config.emcli;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle builds its key lookup from getContents the first time a key is requested, so
 * every row must be a two-element key and String pair.
 */
public class PDBOMSSideMsg extends ListResourceBundle
{
    /**
     * Returns the shared static table itself, not a copy.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is a key followed by its text. PDB_NOT_VALID_FOR_CDB takes the PDB name in {0} and
     * the CDB in {1}, so "Given PDB \"{0}\"..." with PDB1 and CDB1 reads "Given PDB "PDB1" is not
     * a valid PDB in CDB "CDB1"." SUBMITTED and DELETE_PDB_SUBMITTED end in ": " because the
     * execution ID is appended after the text. SMF_WARNINGS_FOUND ends the same way, with the
     * warnings appended after it.
     */
    static final Object[][] contents = new Object[][] 
                                                   {
   		{ PDBOMSSideMsgID.PDB_TEMPLATE_NAME_IS_SWLIB_REQUIRED,  "Please specify `-pdbTemplateNameInSWLIB` parameter." },                                                   
   		{ PDBOMSSideMsgID.PDB_TEMP_STAGING_LOCATION_REQUIRED,                  "Please specify `-tempStagingLocation` parameter." },
   		{ PDBOMSSideMsgID.NOT_VALID_TEMPLATE_TYPE,                              "Not a valid value for `-unplugPDBTemplateType`. Valid values are ARCHIVE, RMAN, XML." },
   		{ PDBOMSSideMsgID.INVALID_CDB_TARGET,                                             "Given CDB target name {0}, is not a valid target in enterprise manager." },
   		{ PDBOMSSideMsgID.PDB_NOT_VALID_FOR_CDB,                  "Given PDB \"{0}\" is not a valid PDB in CDB \"{1}\"." },
   		{ PDBOMSSideMsgID.UNABLE_TO_RETRIEVE_HOST_NAME,  "Unable to identify the host name where given CDB is running." },
   		{ PDBOMSSideMsgID.UNABLE_TO_RETRIEVE_HOST_CREDS,  "Unable to identify the host credentials provided." },
   		{ PDBOMSSideMsgID.PDB_ARCHIVE_PARAMS_REQUIRED,  "Please specify `-pdbArchiveLocation` parameter." },
   		{ PDBOMSSideMsgID.PDB_FILE_SET_REQUIRED,  "Please specify `-pdbDatabackup` and `-pdbMetadataFile` parameters." },
    		{ PDBOMSSideMsgID.PDB_XML_REQUIRED,  "Please specify `-pdbMetadataFile` parameter." },    		
   		{ PDBOMSSideMsgID.PDB_ON_ASM,  "Given PDB is on ASM. `-unplugPDBTemplateType` can only have values RMAN or XML for a PDB that is on ASM." }, 
   		{ PDBOMSSideMsgID.SUBMITTED,  "Successfully submitted create database job. Procedure execution ID is: " },
   		{ PDBOMSSideMsgID.DELETE_PDB_SUBMITTED,  "Successfully submitted delete database job. Procedure execution ID is: " },
		{ PDBOMSSideMsgID.SMF_WARNINGS_FOUND,  "Snap Clone warnings: "},
		{ PDBOMSSideMsgID.SMF_WARNINGS_IGNORE,  "To ignore these warnings and continue deletion, please resubmit the command with `-ignoreStorageWarnings`." },
		{ PDBOMSSideMsgID.SMF_WARNINGS_IGNORE_NOTE,  "NOTE: If there are any warnings associated with Snap Cloned PDBs selected for deletion and you choose to continue with the operation, <br>the storage will not be reclaimed by the storage server and will require a manual cleanup from the Storage Registration page." },
		{ PDBOMSSideMsgID.PDB_NAME_INVALID,  "Invalid PDB Name" },
		{ PDBOMSSideMsgID.UNABLE_TO_RETRIEVE_PRIV_HOST_CREDS,   "Unable to identify the privileged host credentials provided." },
		{ PDBOMSSideMsgID.PROFILE_NAME_NOT_SPECIFIED,   "Please specify `-profileName` parameter." },
		{ PDBOMSSideMsgID.PROFILE_URN_NOT_SPECIFIED,   "Please specify `-profileURN` parameter." },
		{ PDBOMSSideMsgID.INVALID_CDB_HOST_CREDS,   "Specified host credential {0} for the target CDB  is invalid ." },
		{ PDBOMSSideMsgID.INVALID_CDB_TARGET_CREDS,   "Specified  credential {0} for the target CDB  is invalid ." },
		{ PDBOMSSideMsgID.INVALID_SRC_CDB_HOST_CREDS,   "Specified host credential {0} for the source CDB  is invalid ." },
		{ PDBOMSSideMsgID.INVALID_CDB_SRC_CREDS,   "Specified  credential {0} for the source CDB  is invalid ." },
		{ PDBOMSSideMsgID.INVALID_PRIV_CREDS,   "Specified  privileged credential {0} for the host {1}  is invalid ." },
		{ PDBOMSSideMsgID.PRIV_CREDS_REQUIRED,   "`cdbHostPrivCreds` is required to delete snap cloned volumes." },
		{ PDBOMSSideMsgID.INVALID_PDBADMIN_CREDS,   "Specified PDB admin credential {0}  is invalid ." },
		{ PDBOMSSideMsgID.PROFILE_LOCATION_NOT_SPECIFIED,   "Please specify `-profileLocation` parameter." },
   		{ PDBOMSSideMsgID.PROFILE_NAME_EXISTS,   "Given profile name `{0}` already exists in Software Library. Please provide a different name." },
		{ PDBOMSSideMsgID.INVALID_PROFILE_URN,   "Invalid profile URN" },
		{ PDBOMSSideMsgID.PROFILE_LOCATION_ORACLE_OWNED,   "Given profile location `{0}` is not writable. Please provide a different location." },
		{ PDBOMSSideMsgID.PDB_NOT_UP_ERROR,   "Specified source PDB {0} is not open . " },
   		{ PDBOMSSideMsgID.VERSION_MISMATCH, "The version of the PDB ({0}) in profile does not match with the target CDB version ({1})"},
   		{ PDBOMSSideMsgID.VERSION_ERROR, "Error in retrieving DB version"} ,
   		{ PDBOMSSideMsgID.PROFILE_NAME_NOT_VALID, "The entity name cannot contain \"/\" character"} ,
		{ PDBOMSSideMsgID.CLONE_VERSION_MISMATCH,   "The version of the source PDB ({0}) does not match with the target CDB version ({1})" },
   		          
                                                     
                                                   };


}
