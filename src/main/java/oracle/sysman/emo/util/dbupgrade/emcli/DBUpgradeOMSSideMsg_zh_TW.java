/*
 * Holds Traditional Chinese texts for the database-upgrade command-line messages, chosen by
 * ResourceBundle.getBundle for a zh_TW locale. ListResourceBundle builds its key table from
 * getContents on first use. Keys absent here fall back to the parent bundle, and a key that no
 * bundle has raises MissingResourceException.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import java.util.ListResourceBundle;

public class DBUpgradeOMSSideMsg_zh_TW extends ListResourceBundle
{

  /**
   * These are the same fifteen keys, in the same order, as the zh_CN bundle, and keeping them in
   * step keeps lookups consistent across the two locales. INVALID_VERSION uses {0} and
   * UPGRADE_JOB_SUBMITTED uses {0} and {1}, the same argument indexes as in zh_CN, so one caller's
   * arguments fit both.
   */
  static final Object contents[][] = {
    {
      "PARAMS_MISSING", "\u907A\u6F0F\u5FC5\u8981\u53C3\u6578."
    }, 
    {
      "INVALID_NAMED_HOST_CREDS", "\u7121\u6548\u7684\u4E3B\u6A5F\u8B49\u660E\u8CC7\u6599"
    }, 
    {
      "INVALID_NAMED_DB_CREDS", "\u7121\u6548\u7684\u8CC7\u6599\u5EAB\u8B49\u660E\u8CC7\u6599"
    }, 
    {
      "INVALID_TARGET", "\u7121\u6548\u7684\u8CC7\u6599\u5EAB\u76EE\u6A19."
    }, 
    {
      "SOURCEDB_NOT_CONNECTABLE", "\u7121\u6CD5\u9023\u7DDA\u8CC7\u6599\u5EAB\u76EE\u6A19."
    }, 
    {
      "JOB_SUBMISSION_FAILED", "\u7121\u6CD5\u9001\u51FA\u8CC7\u6599\u5EAB\u5347\u7D1A\u5DE5\u4F5C"
    }, 
    {
      "JOB_PREPARE_FAILED", "\u6E96\u5099\u5DE5\u4F5C\u6642\u767C\u751F\u932F\u8AA4"
    }, 
    {
      "PARSING_PARAMS_MESSAGE", "\u5256\u6790\u547D\u4EE4\u884C\u5F15\u6578"
    }, 
    {
      "UPGRADE_JOB_SUBMITTED", "\u5DF2\u9806\u5229\u9001\u51FA\u5347\u7D1A\u5DE5\u4F5C {0}. \u5DE5\u4F5C\u57F7\u884C ID: {1}"
    }, 
    {
      "INVALID_VERSION", "\u4E0D\u652F\u63F4\u5F9E\u8CC7\u6599\u5EAB\u7248\u672C {0} \u5347\u7D1A, \u7248\u672C\u61C9\u70BA 10.2.0.4 \u6216\u66F4\u65B0\u7248\u672C."
    }, 
    {
      "INVALID_TARGET_TYPE", "\u7121\u6548\u7684\u8CC7\u6599\u5EAB\u76EE\u6A19\u985E\u578B."
    }, 
    {
      "VERSION_FETCH_ERROR", "\u7121\u6CD5\u5F9E Enterprise Manager \u5132\u5B58\u5340\u57DF\u64F7\u53D6\u76EE\u6A19\u7248\u672C."
    }, 
    {
      "NO_LISTENER_ERROR", "\u672A\u6307\u5B9A\u76E3\u807D\u5668\u53C3\u6578. \u8ACB\u81F3\u5C11\u6307\u5B9A\u4E00\u500B\u76E3\u807D\u5668\u4EE5\u8A3B\u518A\u5347\u7D1A\u7684\u8CC7\u6599\u5EAB."
    }, 
    {
      "NO_LISTENER_WARNING", "\u672A\u6307\u5B9A\u76E3\u807D\u5668, Enterprise Manager \u5C07\u7121\u6CD5\u5728\u5347\u7D1A\u5F8C\u76E3\u7763\u8CC7\u6599\u5EAB."
    }, 
    {
      "LISTENER_IGNORE_INFO", "\u76E3\u807D\u5668\u53C3\u6578\u4E0D\u9069\u7528\u65BC\u6B64\u5DE5\u4F5C, \u5C07\u6703\u4E88\u4EE5\u5FFD\u7565."
    }    
    
  };

  /**
   * Kept public and argument-free so getBundle can create the bundle by reflection.
   */
  public DBUpgradeOMSSideMsg_zh_TW()
  {
  }

  public Object[][] getContents()
  {
    // Returns the shared static table directly rather than a copy.
    return contents;
  }

}
