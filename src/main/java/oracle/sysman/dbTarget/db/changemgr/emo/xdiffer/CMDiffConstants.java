package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

/**
 * Diff constants used in HTML and other programming.
 */
public final class CMDiffConstants
{

  public static final String S_DIFF = "DIFF";
  public static final String S_INSERT = "INSERT";
  public static final String S_DELETE = "DELETE";
  public static final String S_UPDATE = "UPDATE";
  public static final String S_MDAPIDDL = "MDAPIDDL";
  public static final String S_ENCRYPTED = "ENCRYPTED";

  public static final boolean S_IGNORE_UNAVAILABLES = true;

  // whether to store the N(o)Diff shortcut or not
  public static final boolean S_STORE_NODIFFDESC = false;

  // compute constraint defs
  public static final String S_COMPUTE_CONSTR_DEF = "COMPUTE_CONSTR_DEF";
  public static final String S_TRUE = "TRUE";
}
