package oracle.sysman.dbprov.datasource.emcli;

import java.util.ListResourceBundle;

/**
 * Resource bundle class for server side data source EMCLI verb.
 * 
 * This resource bundle is used to translate an EMCLI message entry to translated locale string
 * 
 */
public class DSOMSSideMsg extends ListResourceBundle
{

  /**
   * Public no-arg constructor so ResourceBundle lookup can instantiate the bundle by class name.
   */
  public DSOMSSideMsg()
  {
    super();
  }


  /**
   * Returns the resource bundle array
   * 
   * @return the content of the resource bundle
   * 
   */
  protected Object[][] getContents()
  {
    // Returns the shared static array itself, so any change made to it by a caller is seen by
    // every later lookup.
    return contents;
  }

  /*
   * STATIC CONTENTS
   * 
   * Resource bundle entries.
   */
  static Object[][] contents =
  {
    { DSOMSSideMsgID.DS_HELP_GROUP, "DS_HELP_GROUP" },
    { DSOMSSideMsgID.CREATE_DS_SUMMARY, "CREATE_DS_SUMMARY" },    
    { DSOMSSideMsgID.CREATE_DS_SUMMARY_USAGE, "" },
    { DSOMSSideMsgID.DESCRIBE_DS_SUMMARY, "" },
    { DSOMSSideMsgID.DESCRIBE_DS_USAGE, "" },
    { DSOMSSideMsgID.EDIT_DS_SUMMARY, "" },
    { DSOMSSideMsgID.EDIT_DS_USAGE, "" },
    { DSOMSSideMsgID.DELETE_DS_SUMMARY, "" },
    { DSOMSSideMsgID.DELETE_DS_USAGE, "" },
    { DSOMSSideMsgID.LIST_DS_SUMMARY, "" },
    { DSOMSSideMsgID.LIST_DS_USAGE, "" },
    { DSOMSSideMsgID.DEFAULT_SCH, "Schedule not specified, defaults to immediate" },
    { DSOMSSideMsgID.ERROR, "Error: " },
    { DSOMSSideMsgID.INVALID_TIMEZONE, "Invalid TimeZone" },
    { DSOMSSideMsgID.INVALID_DATE, "Invalid Date" },
    { DSOMSSideMsgID.INVALID_GRACE_PERIOD, "Invalid Grace Period" },
    { DSOMSSideMsgID.INVALID_TIME, "Invalid Time" }
  };
}
