package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

public class CleanupSihaSidbOMSSideMsg_ja extends ListResourceBundle
{
  /**
   * Same 14 keys as the sibling language bundles. DEFAULT_SCH mixes escaped characters with a
   * plain ASCII word, which is kept as typed. A null value in any row would make the first lookup
   * throw NullPointerException.
   */
  static final Object[][] contents = 
  {
    {"NAME_LEN_EXCEEDED", "\u5165\u529B\u30D5\u30A1\u30A4\u30EB\u540D\u306F255\u6587\u5B57\u3092\u8D85\u3048\u308B\u3053\u3068\u306F\u3067\u304D\u307E\u305B\u3093\u3002"},
    {"UNABLE_TO_PARSE_DATA_FILE", "\u5165\u529B\u30C7\u30FC\u30BF\u30FB\u30D5\u30A1\u30A4\u30EB\u3092\u89E3\u6790\u3067\u304D\u307E\u305B\u3093\u3002"},
    {"ERROR", "\u30A8\u30E9\u30FC: "},
    {"INVALID_DATE", "\u7121\u52B9\u306A\u65E5\u4ED8"},
    {"INVALID_GRACE_PERIOD", "\u7121\u52B9\u306A\u7336\u4e88\u671F\u9593"},
    {"INVALID_TIMEZONE", "\u7121\u52B9\u306A\u30BF\u30A4\u30E0\u30BE\u30FC\u30F3"},
    {"INVALID_INTERVAL_PERIOD", "\u7121\u52B9\u306A\u9593\u9694"},
    {"DEFAULT_SCH", "\u30B9\u30B1\u30B8\u30E5\u30FC\u30EB\u304C\u6307\u5B9A\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002\u30C7\u30D5\u30A9\u30EB\u30C8\u8A2D\u5B9A\u306Fimmediate\u3067\u3059"},
    {"INVALID_TIME", "\u7121\u52B9\u306A\u6642\u9593"},
    {"TARGET_MISSING", "\u30DB\u30FC\u30E0\u30FB\u30BF\u30FC\u30B2\u30C3\u30C8\u304C\u3042\u308A\u307E\u305B\u3093\u3002"},
    {"LOCATION_MISSING", "\u4F5C\u696D\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u304C\u3042\u308A\u307E\u305B\u3093\u3002"},
    {"PROPERTY_NAME", "\u540D\u524D"},                                
    {"PROPERTY_REQUIRED", "\u5FC5\u9808"},                    
    {"PROPERTY_DESCRIPTION", "\u8AAC\u660E"}
  };

  /**
   * Override method in order to return Messages
   * @return Multidimensional array
   */
  protected Object[][] getContents()
  {
    // getBundle callers never call this directly; ListResourceBundle reads it once and caches the
    // pairs.
    return contents;
  }
}
