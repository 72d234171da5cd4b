package oracle.sysman.emo.model;

/**
 * The context that narrows the activity data read for an instance: a service (OraActSrvCtx), a
 * service and module (OraActSMCtx), an instance (OraActInstCtx) or a sample of the ASH rows
 * (OraActScaleCtx). Model objects keep the context their data was read with and read again when
 * they are handed another context object.
 */
public abstract class OraActCtx
{
  /**
   * Additional text for the WHERE clause of the activity query, ending in "AND" when not empty;
   * none by default.
   */
  public String getWhereClause()
  {
    return "";
  }
}
