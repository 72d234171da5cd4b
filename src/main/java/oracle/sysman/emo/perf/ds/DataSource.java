package oracle.sysman.emo.perf.ds;

/**
 * A DataSource is the logical gatekeeper for access to the data collected by the associated
 * MonitoredTarget.  It defines an interface for accessing data of all kinds.
 * <b>The query method declares no specific exceptions</b>,
 * since the specific exceptions depend on the specific implementations.
 * Therefore, callers must catch Exception in addition to any specific exceptions.
 * <p>
 * In particular, the <code>query</code> method is used to retrieve data of all kinds.  A companion
 * QuerySignature instance, which is returned by calling <code>getQuerySignature</code> passing 
 * the kind of information as a string parameter, identifies the specific form of the query.
 *
 * @see Queriable
 */
public abstract class DataSource
    implements Queriable
{
  /**
   * Gets the monitored target with which this data source is associated
   */
  public abstract MonitoredTarget getMonitoredTarget();

  /**
   * @see Queriable#query(QuerySignature, QueryCriteria)
   */
  public abstract StructuredResult query (QuerySignature signature, QueryCriteria criteria)
    throws Exception;

  /**
   * Gets the query signature that corresponds to the specified kind of source of interest, declaring
   * no exceptions
   */
  public abstract QuerySignature getQuerySignature (final String signatureID);

  /**
   * Wrapper for a package protected querySignature method
   */
  protected static int getReturnTypeCount (final QuerySignature sig, final short typ)
  { return sig._getReturnTypeCount (typ); }

  /**
   * Wrapper for a package protected querySignature method
   */
  protected static int getKeySize (final QuerySignature sig) 
  { return sig._getKeySize(); }

  /**
   * Wrapper for a package protected querySignature method
   */
  protected static int getTypelocalParamPos (final QuerySignature sig, final int paramPos)
  { return sig._getTypelocalParamPos (paramPos); }
}
