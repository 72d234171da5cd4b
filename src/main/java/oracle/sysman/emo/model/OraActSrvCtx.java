package oracle.sysman.emo.model;

/**
 * Context for the activity of one service, given by its name hash; the queries bind the hash
 * first. Data read in this context comes as per-interval deltas.
 */
public class OraActSrvCtx extends OraActCtx
{
  /**
   * The hash of the service name
   */
  long m_serviceHash;

  /**
   * Construct a new OraActSrvCtx
   *
   * @param serviceHash The hash of the service name
   */
  public OraActSrvCtx(long serviceHash)
  {
    m_serviceHash = serviceHash;
  }

  public long getServiceHash()
  {
    return m_serviceHash;
  }

  public void setServiceHash(long serviceHash)
  {
    m_serviceHash = serviceHash;
  }
}
