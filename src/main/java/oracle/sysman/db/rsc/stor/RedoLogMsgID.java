/*
 * Holds string constants naming the messages used by the redo log management pages, grouped by
 * use: page titles and labels, field names, actions, validation errors, failure notices and
 * progress text. Each constant's value is spelled exactly like its identifier, so a key seen in
 * message text can be traced straight back to its constant.
 */
package oracle.sysman.db.rsc.stor;

/**
 * Message String Identifiers (IDs) for Redo Log Management.
 *
 */
public class RedoLogMsgID
{
  /**
   *    scripts Related Key Names
   */
  public static final String SHOW_SQL        = "SHOW_SQL";

  /**
   *    Pages Key Names
   */
  public static final String REDOLOG_GENERAL_TITLE = "REDOLOG_GENERAL_TITLE";
  /**
   * Changing a value here breaks the match with wherever that key's text is defined, while
   * renaming only the Java identifier leaves every lookup working.
   */
  public static final String REDOLOG_CONFIRM_TITLE = "REDOLOG_CONFIRM_TITLE";
  public static final String ACTIONS               = "ACTIONS";
  public static final String REMOVE                = "REMOVE";

  public static final String PAGE_HEADER_CREATE    = "PAGE_HEADER_CREATE";
  public static final String PAGE_HEADER_EDIT      = "PAGE_HEADER_EDIT";

  /**
   * These label keys are separate from the ERROR_ keys below, so a field's caption and its
   * validation message can carry different wording.
   */
  public static final String GROUP_NUM             = "GROUP_NUM";
  public static final String FILE_SIZE             = "FILE_SIZE";
  public static final String THREAD_NUM            = "THREAD_NUM";
  public static final String REDO_LOG_MEMBERS      = "REDO_LOG_MEMBERS";
  public static final String CREATE_REDO_LOG_MEMBER= "CREATE_REDO_LOG_MEMBER";
  public static final String EDIT_REDO_LOG_MEMBER   = "EDIT_REDO_LOG_MEMBER";
  public static final String CHECK_REUSE            = "CHECK_REUSE";

  public static final String ACTION_SWITCH_LOGFILE  = "ACTION_SWITCH_LOGFILE";
  public static final String ACTION_FORCE_CHECKPOINT = "ACTION_FORCE_CHECKPOINT";
  public static final String ACTION_CLEAR_LOGFILE   = "ACTION_CLEAR_LOGFILE";
  public static final String ACTION_SIZING_ADVICE   = "ACTION_SIZING_ADVICE";

  public static final String FILE_NAME             = "FILE_NAME";
  public static final String FILE_DIR              = "FILE_DIR";

  public static final String MSG_SUCCESSFULLY_CREATED = "MSG_SUCCESSFULLY_CREATED";
  public static final String UPDATE_MESSAGE           = "UPDATE_MESSAGE";

  /**
   * ERROR_NEED_FILE_NAME and ERROR_ADD_NEED_FILE_NAME, like the two _DIR keys, are distinct keys
   * with distinct values, so each can map to its own text even though their names differ only by
   * ADD_.
   */
  public static final String ERROR_SPECIFY_GROUP_NUM  = "ERROR_SPECIFY_GROUP_NUM";
  public static final String ERROR_NEED_MEMBER        = "ERROR_NEED_MEMBER";
  public static final String ERROR_DUPLICATE_FILE     = "ERROR_DUPLICATE_FILE";
  public static final String ERROR_NEED_FILE_NAME     = "ERROR_NEED_FILE_NAME";
  public static final String ERROR_NEED_FILE_DIR      = "ERROR_NEED_FILE_DIR";
  public static final String ERROR_DUPLICATE_MEMBER   = "ERROR_DUPLICATE_MEMBER";

  public static final String ERROR_ADD_NEED_FILE_NAME = "ERROR_ADD_NEED_FILE_NAME";
  public static final String ERROR_ADD_NEED_FILE_DIR  = "ERROR_ADD_NEED_FILE_DIR";

  public static final String DATABASE_ERROR           = "DATABASE_ERROR";
  public static final String CONFIRMATIONS            = "CONFIRMATIONS";
  public static final String CONFIRM_DELETE           = "CONFIRM_DELETE";

  /**
   * Each failure key is its own string, so a caller picks the message by which step failed rather
   * than sharing one generic failure text.
   */
  public static final String FAILED_SWITCH         = "FAILED_SWITCH";
  public static final String FAILED_FORCE_CHECKPOINT  = "FAILED_FORCE_CHECKPOINT";
  public static final String FAILED_CLEAR_LOGFILE     = "FAILED_CLEAR_LOGFILE";
  public static final String FAILED_GET_SWITCH_INTERVAL     = "FAILED_GET_SWITCH_INTERVAL";
  public static final String FAILED_SWITCH_CONNECTION = "FAILED_SWITCH_CONNECTION";

  /**
   * Kept as its own key rather than folded into FILE_SIZE, so the unit text can change without
   * touching the size label.
   */
  public static final String FILE_SIZE_UNIT = "FILE_SIZE_UNIT";

  // progress message id
  public static final String CREATE_REDOLOG_PROC = "CREATE_REDOLOG_PROC";
  /**
   * All values in the class are distinct, so none of these keys collides with another when they
   * share one lookup table.
   */
  public static final String PROCESS_CREATE = "PROCESS_CREATE";
  public static final String PROCESS_CREATE_INFO = "PROCESS_CREATE_INFO";

  /* job status info message IDs. */
  public static final String PROCESS_CREATE_INFO2 = "PROCESS_CREATE_INFO2";


}
