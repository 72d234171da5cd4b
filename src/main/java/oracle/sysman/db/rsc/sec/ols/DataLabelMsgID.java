/*
 * Names each DataLabelMsg key as a constant whose value is the key text itself, so
 * DataLabelMsgID.NO_LEVEL, which is "NO_LEVEL", looks up "Specify level".
 */
package oracle.sysman.db.rsc.sec.ols;

public class DataLabelMsgID {

  /**
   * As static final strings these are compile-time constants copied into the code that uses them,
   * so a changed value needs that code rebuilt.
   */
  public static final String LABEL = "LABEL";
  public static final String NUMERIC_TAG = "NUMERIC_TAG";
  public static final String NUMERIC_TAG_TIP = "NUMERIC_TAG_TIP";
  public static final String LABELS_SEARCH_TIP = "LABELS_SEARCH_TIP";
  public static final String DATA_LABELS = "DATA_LABELS";
  public static final String DATA_LABEL = "DATA_LABEL";
  public static final String LEVEL = "LEVEL";
  public static final String DATA_LABEL_INSTR = "DATA_LABEL_INSTR";
  public static final String NO_LEVELS = "NO_LEVELS";
  public static final String DATA_LABELS_SUMMARY = "DATA_LABELS_SUMMARY";
  public static final String NO_LEVEL = "NO_LEVEL";
  public static final String NO_NUM_TAG = "NO_NUM_TAG";

}
