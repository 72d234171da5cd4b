/*
 * Supplies the English text for the OMS-side masking messages as a ListResourceBundle. Each row
 * pairs a MaskingOMSSideMsgID constant with its message. The bundle lookup therefore matches on
 * the constant's value, and the constant's name plays no part. Three messages hold numbered
 * placeholders in MessageFormat style. Several others end with a colon, or a colon and a space, so
 * that text added after them reads as the detail. Every constant in MaskingOMSSideMsgID has
 * exactly one row here.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle turns the array returned by getContents into its lookup table. Because of
 * that, adding a message takes both a row here and a key constant.
 */
public class MaskingOMSSideMsg extends ListResourceBundle
{
  /**
   * This returns the shared static array itself, not a copy of it.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Each inner array must be a key followed by its text. For example, formatting INVALID_PDP_FMT
   * with the arguments "sudo" and "db1" gives "Error: PDP sudo is not valid for target db1." The
   * two syntax messages place the required parameter layout on a second line, after a newline.
   */
  private static final Object[][] contents = {
      { MaskingOMSSideMsgID.DEFINITION_NOT_FOUND, "Error: No masking definitions found." },
      { MaskingOMSSideMsgID.TARGET_NOT_FOUND, "Error: The database target is invalid. This can be caused by one of the following: the target is not a valid target monitored by Enterprise Manager; you don't have the view access to the target; or the database is not licensed to use this feature." },
      { MaskingOMSSideMsgID.NOT_AN_ADM_ASSOCIATED_DB, "Error: The database target is not an associated database of the masking definition's Application Data Model(ADM)." },
      { MaskingOMSSideMsgID.ERR_FETCHING_CREDENTIALS, "Error: The credentials for the specified credential name could not be fetched. Make sure the credential name exists and credentials have been set for the same." },
      { MaskingOMSSideMsgID.INVALID_COLUMNS, "Error: The database does not have the columns present in the masking definition" },
      { MaskingOMSSideMsgID.INVALID_PARAMETERS, "Syntax Error: parameters should be specified as follows :"
      								+ "\ndb_username:<value>;db_password:<value>;db_role:<value>" },
      { MaskingOMSSideMsgID.INVALID_JOB_PARAMETERS, "Syntax Error: parameters should be specified as follows :"
      								+ "\ndb_username:<value>;db_password:<value>;db_role:<value>;db_cred_name:<value>;"
      								+ "host_username:<value>;host_password:<value>;host_cred_name:<value>" },
      { MaskingOMSSideMsgID.INVALID_CREDENTIALS, "Error: Invalid Username/Password. Logon Denied." },
      { MaskingOMSSideMsgID.REASSOCIATION_SUCCESS, "Masking definition reassociated successfully." },
      { MaskingOMSSideMsgID.PRINTING_IMPACT_REPORT, "Printing Impact Report..." },
      { MaskingOMSSideMsgID.RETRIEVE_DATA_FAILED, "Error: Failed to retrieve data for the masking definition specified : "},
      { MaskingOMSSideMsgID.IMPORT_SUCCESS, "Import masking definition completed successfully." },
      { MaskingOMSSideMsgID.EXPORT_SUCCESS, "Export masking definition completed successfully " },
      { MaskingOMSSideMsgID.FILE_READ_ERROR, "Error: Could not read from the specified file :" },
      { MaskingOMSSideMsgID.FILE_WRITE_EROR, "Error: Could not write to the specified file : "},
      { MaskingOMSSideMsgID.EXPORT_FAILED, "Error: Export masking definition failed : "},
      { MaskingOMSSideMsgID.IMPORT_FAILED, "Error: Import masking definition failed : "},
      { MaskingOMSSideMsgID.SCRIPT_NOT_GENERATED, "Error: Masking script for the specified masking definition is not generated." },
      { MaskingOMSSideMsgID.SAVE_SCRIPT_SUCCESS, "Save masking script completed successfully." },
      { MaskingOMSSideMsgID.IMPROPER_COLUMN_FORMAT_ERR, "Error: Improperly formatted value for {0}" },
      { MaskingOMSSideMsgID.INVALID_PDP_FMT, "Error: PDP {0} is not valid for target {1}." },
      { MaskingOMSSideMsgID.MALFORMED_PDP_ERR, "Error: One or more of the required pdp parameter(s) are missing." },
      { MaskingOMSSideMsgID.PROFILE_SPECIFIED_IN_SUDO, "Error: profile is not a valid option for Sudo." },
      { MaskingOMSSideMsgID.INVALID_PDP_TYPE_FMT, "Error: Invalid PDP option value, Valid values are {0}." },
      { MaskingOMSSideMsgID.CREDENTIAL_COL_COUNT_ERR, "Error: The number of columns specified must match the number of columns in the credential set" }
  };
}
