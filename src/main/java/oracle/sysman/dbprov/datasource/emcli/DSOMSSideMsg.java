/*
 * Supplies the English list resource bundle for the data source EMCLI messages, keyed by the
 * constants in DSOMSSideMsgID. ResourceBundle lookups go through getContents, which hands back a
 * static two-column table of key and text. Several summary and usage keys map to empty text, and
 * two help keys map to their own names, so looking them up returns those values rather than
 * failing. A key absent from the table makes getString throw MissingResourceException.
 */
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
   * ResourceBundle.getBundle creates the bundle by class name, so this public no-argument
   * constructor must stay.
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
    // Returns the shared static array itself, not a copy. A null key or value in it makes the
    // bundle's lookup fail.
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
    { DSOMSSideMsgID.INVALID_TIME, "Invalid Time" },
    { DSOMSSideMsgID.INCORRECT_TIME_FORMAT, "Incorrect time format" },
    { DSOMSSideMsgID.SCH_REPEAT_MISSING, "The repeat interval of the schedule is missing" },
    { DSOMSSideMsgID.SCH_DAYS_WEEK_MISSING, "The days of the week of the weekly schedule are missing" },
    { DSOMSSideMsgID.SCH_DAYS_MONTH_MISSING, "The days of the month of the monthly schedule are missing" },
    { DSOMSSideMsgID.SCH_DAYS_AND_MONTHS_MISS, "The days and months of the yearly schedule are missing" },
    { DSOMSSideMsgID.SCH_FREQ_FORMAT_ERROR, "Invalid schedule frequency" },
    { DSOMSSideMsgID.SCH_INTERVAL_FORMAT_ERROR, "Invalid repeat interval" },
    { DSOMSSideMsgID.SCH_DAYS_WEEK_FORMAT_ERROR, "Days of the week must be numbers from 1 to 7" },
    { DSOMSSideMsgID.SCH_DAYS_MONTH_FORMAT_ERROR, "Days of the month must be numbers from 1 to 30" },
    { DSOMSSideMsgID.SCH_MONTH_FORMAT_ERROR, "Months must be numbers from 1 to 12" }
  };
}
