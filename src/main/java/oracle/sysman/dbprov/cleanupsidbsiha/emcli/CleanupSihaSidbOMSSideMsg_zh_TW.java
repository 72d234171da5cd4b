/*
 * Holds Traditional Chinese text for the cleanup command. getBundle chooses it for zh_TW, and
 * lookups of keys not listed here pass to zh and then to the base bundle.
 */
package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

public class CleanupSihaSidbOMSSideMsg_zh_TW extends ListResourceBundle
{
  static final Object[][] contents = 
  {
    {"NAME_LEN_EXCEEDED", "\u8F38\u5165\u6A94\u6848\u540D\u7A31\u4E0D\u80FD\u8D85\u904E 255 \u500B\u5B57\u5143."},
    {"UNABLE_TO_PARSE_DATA_FILE", "\u7121\u6CD5\u5256\u6790\u8F38\u5165\u8CC7\u6599\u6A94."},
    {"ERROR", "\u932F\u8AA4: "},
    {"INVALID_DATE", "\u7121\u6548\u7684\u65E5\u671F"},
    {"INVALID_GRACE_PERIOD", "\u7121\u6548\u7684\u5BEC\u9650\u671F"},
    {"INVALID_TIMEZONE", "\u7121\u6548\u7684\u6642\u5340"},
    {"INVALID_INTERVAL_PERIOD", "\u7121\u6548\u7684\u9593\u9694"},
    {"DEFAULT_SCH", "\u672A\u6307\u5B9A\u6392\u7A0B, \u9810\u8A2D\u70BA\u7ACB\u5373"},
    {"INVALID_TIME", "\u7121\u6548\u7684\u6642\u9593"},
    {"TARGET_MISSING", "\u907A\u6F0F\u672C\u4F4D\u76EE\u9304\u76EE\u6A19."},
    {"LOCATION_MISSING", "\u907A\u6F0F\u5DE5\u4F5C\u76EE\u9304."},
    {"PROPERTY_NAME", "\u540D\u7A31"},                            
    {"PROPERTY_REQUIRED", "\u5FC5\u8981"},                    
    {"PROPERTY_DESCRIPTION", "\u63CF\u8FF0"}
  };

  /**
   * Override method in order to return Messages
   * @return Multidimensional array
   */
  protected Object[][] getContents()
  {
    // Called by ListResourceBundle to fill its cached table; later lookups do not call it again.
    return contents;
  }
}
