package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The connection mapping of one capture: the method, and the shared descriptor, the service name
 * or the separate descriptors that method uses.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mapping", propOrder = { "captureName", "connectionMethod", "sharedDescriptor", "serviceName",
                                         "separateDescriptors" })
public class Mapping
{
  @XmlElement(required = true)
  protected String captureName;
  @XmlElement(required = true)
  protected ConnectionMethod connectionMethod;
  protected String sharedDescriptor;
  protected String serviceName;
  protected SeparateDescriptors separateDescriptors;

  public String getCaptureName()
  {
    return captureName;
  }

  public void setCaptureName(String value)
  {
    captureName = value;
  }

  public ConnectionMethod getConnectionMethod()
  {
    return connectionMethod;
  }

  public void setConnectionMethod(ConnectionMethod value)
  {
    connectionMethod = value;
  }

  public String getSharedDescriptor()
  {
    return sharedDescriptor;
  }

  public void setSharedDescriptor(String value)
  {
    sharedDescriptor = value;
  }

  public String getServiceName()
  {
    return serviceName;
  }

  public void setServiceName(String value)
  {
    serviceName = value;
  }

  public SeparateDescriptors getSeparateDescriptors()
  {
    return separateDescriptors;
  }

  public void setSeparateDescriptors(SeparateDescriptors value)
  {
    separateDescriptors = value;
  }
}
