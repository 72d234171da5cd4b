package oracle.sysman.db.dbreplay.pojo.xml.connectionmapping;

import java.util.ArrayList;
import java.util.List;

/**
 * The connection mapping of one workload: its method, and the shared descriptor, the service name
 * or the separate descriptors that method uses.
 */
public class ConnectionMapping
{
  private ConnectionMethod m_method;
  private String m_sharedDescriptor;
  private String m_serviceName;
  private final List<SeparateDescriptor> m_separateDescriptors = new ArrayList<SeparateDescriptor>();

  public ConnectionMapping(ConnectionMethod method)
  {
    m_method = method;
  }

  public ConnectionMethod getMethod()
  {
    return m_method;
  }

  public void setMethod(ConnectionMethod method)
  {
    m_method = method;
  }

  public String getSharedDescriptor()
  {
    return m_sharedDescriptor;
  }

  public void setSharedDescriptor(String sharedDescriptor)
  {
    m_sharedDescriptor = sharedDescriptor;
  }

  public String getServiceName()
  {
    return m_serviceName;
  }

  public void setServiceName(String serviceName)
  {
    m_serviceName = serviceName;
  }

  /** The descriptor pairs of a SEPARATE_DESCRIPTORS mapping; the live list, add to it directly. */
  public List<SeparateDescriptor> getSeparateDescriptors()
  {
    return m_separateDescriptors;
  }
}
