/*
 * Shared keys and values for the partition wizard: attribute names, name prefixes for
 * auto-generation fields, a block size, the three tablespace selection values stored by
 * WizardBean, the partitions message bundle name and a delimiter for tablespace lists.
 */
package oracle.sysman.emo.adm.schema.partitions;

import oracle.sysman.db.rsc.schm.PartitionsMsg;

public interface WizardConstants
{
  public final static String S_NAME_ATTR = "nameAttr";
  public final static String S_DATATYPE_ATTR = "datatypeAttr";
  public final static String S_ORDER_ATTR = "orderAttr";
  public final static String S_INSTR_ATTR = "instr";
  public final static String S_MULTICOLS_ATTR = "multiCols";
  public final static String S_NUM_COLS_ATTR = "numCols";
  public final static String S_AUTOGEN_ATTR = "autogenFields";
  public final static String S_START_INDEX = "startIndex";
  public final static String S_SINGLE_SELECT_COL_ATTR= "singleSelectCol";
  public final static String S_AUTOGEN_NODE_PREFIX = "AG";
  public final static String S_AUTOGEN_EARLY_DATE_PREFIX = "AGearlyDate";
  public final static String S_AUTOGEN_DATE_LENGTH_PREFIX = "AGdateLength";
  public final static String S_AUTOGEN_SMALL_NUM_PREFIX = "AGsmallNum";
  public final static String S_AUTOGEN_NUM_RANGE_PREFIX = "AGnumRange";
  public final static String S_AUTOGEN_DATE_CHOICE_PREFIX = "AGdateChoice";
  /**
   * The string and int forms of the block size must stay equal.
   */
  public final static String S_BLOCK_SIZE = "10";
  public final static int S_BLOCK_SIZE_INT = 10;
  /**
   * WizardBean compares its selection fields against these values with equals. Selecting defTS
   * skips tablespace validation.
   */
  public final static String S_USE_DEF_TS = "defTS";
  public final static String S_USE_TABLE_TS = "tableTS";
  public final static String S_USE_LIST_TS = "listTS";
  public final static String S_MSGS = PartitionsMsg.class.getName();
  public final static String S_TS_DELIM = ",";
}
