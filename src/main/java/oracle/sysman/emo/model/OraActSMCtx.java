package oracle.sysman.emo.model;

/**
 * Context for the activity of one module of a service; the queries bind the service hash, then
 * the module name.
 */
public class OraActSMCtx extends OraActCtx
{
  /**
   * The hash of the service name
   */
  long m_serviceHash;

  /**
   * The module name
   */
  String m_module;

  /**
   * Construct a new OraActSMCtx
   *
   * @param serviceHash The hash of the service name
   * @param module      The module name
   */
  public OraActSMCtx(long serviceHash, String module)
  {
    m_serviceHash = serviceHash;
    m_module = module;
  }

  public long getServiceHash()
  {
    return m_serviceHash;
  }

  public void setServiceHash(long serviceHash)
  {
    m_serviceHash = serviceHash;
  }

  public String getModule()
  {
    return m_module;
  }

  public void setModule(String module)
  {
    m_module = module;
  }
}
