/*
 * Holds Simplified Chinese text for the cleanup command as a ListResourceBundle, chosen by
 * getBundle for the zh_CN locale. Keys absent here fall back through zh to the base bundle.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

public class CleanupSihaSidbOMSSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * The rows carry the same keys as the other language bundles. A duplicated key keeps only the
   * later row, and a null value makes the first lookup throw NullPointerException.
   */
  static final Object[][] contents = 
  {
    {"NAME_LEN_EXCEEDED", "\u8F93\u5165\u6587\u4EF6\u540D\u4E0D\u80FD\u8D85\u8FC7 255 \u4E2A\u5B57\u7B26\u3002"},
    {"UNABLE_TO_PARSE_DATA_FILE", "\u65E0\u6CD5\u5BF9\u8F93\u5165\u6570\u636E\u6587\u4EF6\u8FDB\u884C\u8BED\u6CD5\u5206\u6790\u3002"},
    {"ERROR", "\u9519\u8BEF: "},
    {"INVALID_DATE", "\u65E5\u671F\u65E0\u6548"},
    {"INVALID_GRACE_PERIOD", "\u5BBD\u9650\u671F\u65E0\u6548"},
    {"INVALID_TIMEZONE", "\u65F6\u533A\u65E0\u6548"},
    {"INVALID_INTERVAL_PERIOD", "\u65E0\u6548\u7684\u65F6\u95F4\u95F4\u9694"},
    {"DEFAULT_SCH", "\u672A\u6307\u5B9A\u8C03\u5EA6, \u9ED8\u8BA4\u4E3A\u7ACB\u5373\u6267\u884C"},
    {"INVALID_TIME", "\u65F6\u95F4\u65E0\u6548"},
    {"TARGET_MISSING", "\u7F3A\u5C11\u4E3B\u76EE\u5F55\u76EE\u6807\u3002"},
    {"LOCATION_MISSING", "\u7F3A\u5C11\u5DE5\u4F5C\u76EE\u5F55\u3002"},
    {"PROPERTY_NAME", "\u540D\u79F0"},                            
    {"PROPERTY_REQUIRED", "\u5FC5\u9700"},                        
    {"PROPERTY_DESCRIPTION", "\u8BF4\u660E"}
  };

  /**
   * Override method in order to return Messages
   * @return Multidimensional array
   */
  protected Object[][] getContents()
  {
    // Returns the shared static array, read once on first lookup.
    return contents;
  }
}
