/*
 * Supplies the English display text for the data-label screens as a ListResourceBundle.
 * getContents hands back a fixed key/value table, which the bundle machinery loads on first lookup
 * and then uses to answer getString by key. DataLabelMsgID holds the same key strings as
 * constants.
 */
package oracle.sysman.db.rsc.sec.ols;

import java.util.ListResourceBundle;

public class DataLabelMsg extends ListResourceBundle {

  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is {key, text}. Asking for a key that is absent from this table makes getString throw
   * MissingResourceException.
   */
  static final Object[][] contents = {
      {"LABEL", "Label"},
      {"NUMERIC_TAG", "Numeric Tag"},
      {"NUMERIC_TAG_TIP", "should not be more than 8 digits"},
      {"LABELS_SEARCH_TIP",
          "Specify a label string to filter the data that is displayed in your results set"},
      {"DATA_LABEL", "Data Label"},
      {"DATA_LABELS", "Data Labels"},
      {"LEVEL", "Level"},
      {
          "DATA_LABEL_INSTR",
          "Every label should have a level field and optionally one or more compartments and/or groups. Also every "
              + "label needs to have a numeric tag associated with it that uniquely identifies it across all policies in the database"},
      {"NO_LEVELS",
          "There are no levels specified for this policy. Data Labels cannot be created without levels."},
      {"DATA_LABELS_SUMMARY", "This table lists the data labels for this policy"},
      {"NO_LEVEL", "Specify level"},
      {"NO_NUM_TAG", "Specify numeric tag"}

  };
}
