package oracle.sysman.dbprov.cleanupsidbsiha.emcli;

import java.util.ListResourceBundle;

public class CleanupSihaSidbOMSSideMsg_ko extends ListResourceBundle
{
  /**
   * Each inner array must have exactly a key string and its value. A key missing from this table
   * is looked up in the parent bundle, and a MissingResourceException follows if no bundle has it.
   */
  static final Object[][] contents = 
  {
    {"NAME_LEN_EXCEEDED", "\uC785\uB825 \uD30C\uC77C \uC774\uB984\uC740 255\uC790\uB97C \uCD08\uACFC\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."},
    {"UNABLE_TO_PARSE_DATA_FILE", "\uC785\uB825 \uB370\uC774\uD130 \uD30C\uC77C\uC758 \uAD6C\uBB38\uC744 \uBD84\uC11D\uD560 \uC218 \uC5C6\uC2B5\uB2C8\uB2E4."},
    {"ERROR", "\uC624\uB958: "}, 
    {"INVALID_DATE", "\uBD80\uC801\uD569\uD55C \uB0A0\uC9DC"},
    {"INVALID_GRACE_PERIOD", "\uBD80\uC801\uD569\uD55C \uC720\uC608 \uAE30\uAC04"},
    {"INVALID_TIMEZONE", "\uBD80\uC801\uD569\uD55C \uC2DC\uAC04\uB300"},
    {"INVALID_INTERVAL_PERIOD", "\uBD80\uC801\uD569\uD55C \uAC04\uACA9"},
    {"DEFAULT_SCH", "\uC77C\uC815\uC774 \uC9C0\uC815\uB418\uC9C0 \uC54A\uC558\uC2B5\uB2C8\uB2E4. \uAE30\uBCF8\uAC12\uC5D0 \uB530\uB77C \uC989\uC2DC \uC2E4\uD589\uB429\uB2C8\uB2E4."},
    {"INVALID_TIME", "\uBD80\uC801\uD569\uD55C \uC2DC\uAC04"},
    {"TARGET_MISSING", "\uD648 \uB300\uC0C1\uC774 \uB204\uB77D\uB418\uC5C8\uC2B5\uB2C8\uB2E4."},
    {"LOCATION_MISSING", "\uC791\uC5C5 \uB514\uB809\uD1A0\uB9AC\uAC00 \uB204\uB77D\uB418\uC5C8\uC2B5\uB2C8\uB2E4."},
    {"PROPERTY_NAME", "\uC774\uB984"},         
    {"PROPERTY_REQUIRED", "\uD544\uC218"},   
    {"PROPERTY_DESCRIPTION", "\uC124\uBA85"}
  };

  /**
   * Override method in order to return Messages
   * @return Multidimensional array
   */
  protected Object[][] getContents()
  {
    // Hands over the static array, so every instance of this class shares the same rows.
    return contents;
  }
}
