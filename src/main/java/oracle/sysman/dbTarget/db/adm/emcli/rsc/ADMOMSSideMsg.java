/*
 * Supplies the text of the ADM command-line messages as a ListResourceBundle. The ResourceBundle
 * lookup calls getContents, which hands over the static contents table of key/value rows keyed by
 * the ADMOMSSideMsgID constants. Most rows carry fixed English text.
 * ADM_TARGET_ASSOCS_SUCCESSFUL_MSG is a MessageFormat-style pattern whose {0} and {1} are filled
 * with the target name and the ADM name.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the ADM command-line verbs, keyed by the string constants in
 * ADMOMSSideMsgID.
 */
public class ADMOMSSideMsg extends ListResourceBundle
{
  /**
   * @return localized data for error messages
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy. ListResourceBundle reads each row
    // once, taking the first element as the key and the second as the value, and builds its lookup
    // from them. A null in either position throws NullPointerException when the bundle loads. If
    // two rows share a key, the later row's value is the one kept.
    return contents;
  }

  /**
   * Several entries map a key to itself, so lookups for those keys return the key name as the
   * text. Keep key uniqueness in mind when adding rows.
   */
  static final Object[][] contents = {
      { ADMOMSSideMsgID.ADM_HELP_GROUP,
        "Data adm Verbs"
      },
      { ADMOMSSideMsgID.ADM_IMPORT_USAGE,
          ADMOMSSideMsgID.ADM_IMPORT_USAGE
      },
      { ADMOMSSideMsgID.ADM_IMPORT_SUMMARY,
          ADMOMSSideMsgID.ADM_IMPORT_SUMMARY
      },
      { ADMOMSSideMsgID.ADM_EXPORT_USAGE,
          ADMOMSSideMsgID.ADM_EXPORT_USAGE
      },
      { ADMOMSSideMsgID.ADM_EXPORT_SUMMARY,
          ADMOMSSideMsgID.ADM_EXPORT_SUMMARY
      },
      { ADMOMSSideMsgID.LIST_ADM_USAGE,
          ADMOMSSideMsgID.LIST_ADM_USAGE
      },
      { ADMOMSSideMsgID.LIST_ADM_SUMMARY,
          ADMOMSSideMsgID.LIST_ADM_SUMMARY
      },
      { ADMOMSSideMsgID.ADM_RESPONSE_FAILED,
          ADMOMSSideMsgID.ADM_RESPONSE_FAILED
      },
      {ADMOMSSideMsgID.ADM_EXPORT_MODEL_SUCESSFUL_MSG,
          "Export successful"
      },
      {ADMOMSSideMsgID.ADM_IMPORT_MODEL_SUCESSFUL_MSG,
          "Import successful"
      },
      {ADMOMSSideMsgID.LIST_ADM_MODEL_SUCESSFUL_MSG,
          "List as follows:"
      },
      
      { ADMOMSSideMsgID.ADM_EXCEPTION_THROWN,
          ADMOMSSideMsgID.ADM_EXCEPTION_THROWN
      },
      
      { ADMOMSSideMsgID.ADM_DB_ASSOCS_ERROR_MSG,
        "Error: Database Association failed."      
      },
      
      { ADMOMSSideMsgID.ADM_DB_ASSOCS_SUCCESSFUL_MSG,
          "Database Association successful."
      },
      
      { ADMOMSSideMsgID.ADM_TARGET_ASSOCS_SUCCESSFUL_MSG,
          "Target {0} has been successfully associated to the ADM {1}."
      },
      { ADMOMSSideMsgID.ADM_MODEL_ERROR_MESSAGE,
          "Error: ADM Model name already exists."
      },
      { ADMOMSSideMsgID.NO_ADM_EXIST,
          "Error: No ADM exists."
      },
      { ADMOMSSideMsgID.APPLICATION_SUITE_HEADER,
          "Application Suite"
      },
      { ADMOMSSideMsgID.ADM_HEADER,
          "ADM Name"
      },
      { ADMOMSSideMsgID.TARGET_NAME_AND_TYPE_DOES_NOT_EXIST,
          "The database target is invalid. This can be caused by one of the following: the target is not a valid target monitored by Enterprise Manager; you don't have the view access to the target; or the database is not licensed to use this feature. Specify a valid database target name."
      },
      { ADMOMSSideMsgID.TARGET_HEADER,
          "Target Name"
      },
  };

}
