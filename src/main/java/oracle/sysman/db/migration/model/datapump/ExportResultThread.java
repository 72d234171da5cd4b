package oracle.sysman.db.migration.model.datapump;

import oracle.sysman.db.migration.model.analyze.AnalyzeConstants;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONObject;

/**
 * Builds the Data Pump export report of one execution (job summary, object errors, command
 * parameters and dump files) and adds it to the shared analysis JSON under "export". Several such
 * threads fill one analysis at once, so the shared object is written while holding its lock.
 */
public class ExportResultThread extends ReadParsedDatapumpResult implements Runnable
{
  private static final Logger s_logger = Logger.getLogger(ExportResultThread.class);

  private final JSONObject m_analyzeJson;
  private final String m_execGuid;

  /**
   * @param analyzeJson the analysis the report is added to
   * @param execGuid    the execution of the export procedure
   */
  public ExportResultThread(JSONObject analyzeJson, String execGuid)
  {
    super(AnalyzeConstants.EXPORT, execGuid);
    m_analyzeJson = analyzeJson;
    m_execGuid = execGuid;
  }

  /**
   * Builds the report; a failure is logged and leaves the analysis without the export report.
   */
  public void run()
  {
    try
    {
      JSONObject report = new JSONObject();
      JSONObject summary = getSummary();
      // getErrors also counts the errors that addErrorCountFromParsed adds to the summary
      accumulate(report, AnalyzeConstants.ERRORS_KEY, getErrors());
      addErrorCountFromParsed(summary);
      accumulate(report, AnalyzeConstants.SUMMARY_KEY, summary);
      accumulate(report, AnalyzeConstants.COMMAND_PARAMS_KEY, getCommandParams());
      accumulate(report, AnalyzeConstants.DUMP_FILES_KEY, getDumpFiles());
      synchronized (m_analyzeJson)
      {
        m_analyzeJson.put(AnalyzeConstants.EXPORT, report);
      }
    }
    catch (Exception e)
    {
      s_logger.severe("Unable to build the export report of execution " + m_execGuid + ": " + e.getMessage(), e);
    }
  }
}
