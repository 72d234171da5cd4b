package oracle.sysman.db.dbreplay.model;

/**
 * Names of the database replay model: its application module (definition and configuration) and
 * the data names under which the results of a replay are kept (EM_DBREPLAY_REPLAY_RESULT).
 */
public final class DbReplayModelConstants
{
  /** Definition of the database replay application module. */
  public static final String AM_ID = "oracle.sysman.db.dbreplay.model.am.DbReplayAppModel";

  /** Configuration the application module is created with. */
  public static final String AM_CTX = "DbReplayAppModelLocal";

  // data names of the replay results
  public static final String DBREPLAY_REPLAY_REPORT_XML = "replay_report_xml";
  public static final String DBREPLAY_REPLAY_REPORT_HTML = "replay_report_html";
  public static final String DBREPLAY_REPLAY_REPORT_ASH = "replay_report_ash";
  public static final String DBREPLAY_USER_CALLS = "replay_user_calls";
  public static final String DBREPLAY_REPLAY_COMPARE_PERIOD_ADDM = "replay_compare_period_addm";
  public static final String DBREPLAY_REPLAY_STS_COMPARE_URL = "replay_sts_compare_url";
  public static final String DBREPLAY_REPLAY_COMPARE_REPORT = "replay_compare_report";
  public static final String DBREPLAY_REPLAY_AWR_COMPARE_REPORT = "replay_awr_compare_report";

  private DbReplayModelConstants()
  {
  }
}
