package oracle.sysman.db.migration.model.beans;

import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;

import org.codehaus.jettison.json.JSONObject;

/**
 * Response payload that is itself the JSON body; the status code rides alongside and defaults to
 * 200 until a caller sets it.
 */
public class AnalyzeResultBean extends JSONObject implements MigrationResponsePayload
{
  private int statusCode = 200;
  
  public void setStatusCode(int statusCode)
  {
    this.statusCode = statusCode;
  }

  public int getStatusCode()
  {
    return statusCode;
  }
}
