package oracle.sysman.db.migration.model.beans;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

/**
 * Holder for a Data Pump result; every part starts as an empty JSON container, so getters never
 * return null unless a setter stored null.
 */
public class DatapumpResultBean
{
  public void setCommandParams(JSONObject commandParams)
  {
    this.commandParams = commandParams;
  }

  public JSONObject getCommandParams()
  {
    return commandParams;
  }

  public void setSummary(JSONObject summary)
  {
    this.summary = summary;
  }

  public JSONObject getSummary()
  {
    return summary;
  }

  public void setDumpFiles(JSONArray dumpFiles)
  {
    this.dumpFiles = dumpFiles;
  }

  public JSONArray getDumpFiles()
  {
    return dumpFiles;
  }

  public void setObjectErrors(JSONArray objectErrors)
  {
    this.objectErrors = objectErrors;
  }

  public JSONArray getObjectErrors()
  {
    return objectErrors;
  }
   
  /**
   * Initialized here rather than in a constructor; the setters replace these instances instead of
   * copying into them.
   */
  private JSONObject  commandParams = new JSONObject();
  private JSONObject  summary = new JSONObject();
  private JSONArray   dumpFiles = new JSONArray();
  private JSONArray   objectErrors = new JSONArray();
}
