/*
 * Supplies Simplified Chinese texts for the database-upgrade command-line messages.
 * ResourceBundle.getBundle picks this class for a zh_CN locale, and on the first lookup
 * ListResourceBundle copies the pairs from getContents into its own table. A key missing here
 * falls back to the parent bundle; if no bundle holds it, the lookup throws
 * MissingResourceException.
 */
package oracle.sysman.emo.util.dbupgrade.emcli;

import java.util.ListResourceBundle;

public class DBUpgradeOMSSideMsg_zh_CN extends ListResourceBundle
{

  static final Object contents[][] = {
    {
      "PARAMS_MISSING", "\u7F3A\u5C11\u5FC5\u9700\u7684\u53C2\u6570\u3002"
    }, 
    {
      "INVALID_NAMED_HOST_CREDS", "\u4E3B\u673A\u8EAB\u4EFD\u8BC1\u660E\u65E0\u6548"
    }, 
    {
      "INVALID_NAMED_DB_CREDS", "\u6570\u636E\u5E93\u8EAB\u4EFD\u8BC1\u660E\u65E0\u6548"
    }, 
    {
      "INVALID_TARGET", "\u6570\u636E\u5E93\u76EE\u6807\u65E0\u6548\u3002"
    }, 
    {
      "SOURCEDB_NOT_CONNECTABLE", "\u65E0\u6CD5\u8FDE\u63A5\u5230\u6570\u636E\u5E93\u76EE\u6807\u3002"
    }, 
    {
      "JOB_SUBMISSION_FAILED", "\u65E0\u6CD5\u63D0\u4EA4\u6570\u636E\u5E93\u5347\u7EA7\u4F5C\u4E1A"
    }, 
    {
      "JOB_PREPARE_FAILED", "\u4F5C\u4E1A\u51C6\u5907\u671F\u95F4\u51FA\u9519"
    }, 
    {
      "PARSING_PARAMS_MESSAGE", "\u5BF9\u547D\u4EE4\u884C\u53C2\u6570\u8FDB\u884C\u8BED\u6CD5\u5206\u6790"
    }, 
    {
      "UPGRADE_JOB_SUBMITTED", "\u5DF2\u6210\u529F\u63D0\u4EA4\u5347\u7EA7\u4F5C\u4E1A {0}\u3002\u4F5C\u4E1A\u6267\u884C ID: {1}"
    }, 
    {
      "INVALID_VERSION", "\u4E0D\u652F\u6301\u4ECE\u6570\u636E\u5E93\u7248\u672C {0} \u5347\u7EA7, \u7248\u672C\u5E94\u4E3A 10.2.0.4 \u6216\u66F4\u9AD8\u7248\u672C\u3002"
    }, 
    {
      "INVALID_TARGET_TYPE", "\u6570\u636E\u5E93\u76EE\u6807\u7C7B\u578B\u65E0\u6548\u3002"
    }, 
    {
      "VERSION_FETCH_ERROR", "\u65E0\u6CD5\u4ECE Enterprise Manager \u8D44\u6599\u6863\u6848\u5E93\u68C0\u7D22\u76EE\u6807\u7248\u672C\u3002"
    }, 
    {
      "NO_LISTENER_ERROR", "\u672A\u6307\u5B9A\u76D1\u542C\u7A0B\u5E8F\u53C2\u6570\u3002\u8BF7\u81F3\u5C11\u6307\u5B9A\u4E00\u4E2A\u76D1\u542C\u7A0B\u5E8F\u4EE5\u6CE8\u518C\u5347\u7EA7\u7684\u6570\u636E\u5E93\u3002"
    }, 
    {
      "NO_LISTENER_WARNING", "\u672A\u6307\u5B9A\u76D1\u542C\u7A0B\u5E8F, Enterprise Manager \u5728\u5347\u7EA7\u540E\u53EF\u80FD\u65E0\u6CD5\u76D1\u89C6\u6570\u636E\u5E93\u3002"
    }, 
    {
      "LISTENER_IGNORE_INFO", "\u76D1\u542C\u7A0B\u5E8F\u53C2\u6570\u4E0D\u9002\u7528\u4E8E\u6B64\u4F5C\u4E1A, \u5C06\u88AB\u5FFD\u7565\u3002"
    }      
  };

  /**
   * getBundle instantiates class-based bundles by reflection, so this public no-argument
   * constructor must stay.
   */
  public DBUpgradeOMSSideMsg_zh_CN()
  {
  }

  public Object[][] getContents()
  {
    // Hands back the static array itself, and ListResourceBundle reads it once per bundle
    // instance.
    return contents;
  }

}
