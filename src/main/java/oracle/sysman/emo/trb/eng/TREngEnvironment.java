package oracle.sysman.emo.trb.eng;

import java.util.Locale;

import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRImpactLog;
import oracle.sysman.emo.trb.adap.TRScript;

/**
 * The runtime environment of the reorganization work items: access to the target database, to
 * the script being built and to the impact report, the locale of the messages, and the job log.
 */
public interface TREngEnvironment
{
  /**
   * @return the database access layer of the target database
   */
  public TRDBAccess getTargetDBAccess();

  /**
   * @return the script being built
   */
  public TRScript getScriptStorage();

  /**
   * @return the impact log of the impact report generator
   */
  public TRImpactLog getImpactLog();

  /**
   * @return true if the caller only generates an impact report and does not apply the changes
   */
  public boolean isImpactReportGenerator();

  /**
   * Writes a line to the log of the job generating the script.
   */
  public void writeLogLine(CMUtilComment comment);

  /**
   * @return the locale of the messages
   */
  public Locale getLocale();
}
