/*
 * Read-only view of one allocation node, with its min, max and current settings narrowed to int by
 * cast.
 */
package oracle.sysman.wlm.xml.recommendations;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.wlmcommon.AllocationType;

public class Allocation
{
  private AllocationType      jaxbNode;
  private JAXBContext         jaxbContext;
 
  /**
   * Stores the node without checking it; the declared exception is never thrown here.
   */
  Allocation(AllocationType node, JAXBContext ctxt) throws WLMLibException
  {
    jaxbNode = node;
    jaxbContext = ctxt;
  }
  
  public String getName()
  {
    return jaxbNode.getName();
  }
  
  public int getMinSetting()
  {
    return (int)(jaxbNode.getMinSetting());
  }
  
  public int getMaxSetting()
  {
    return (int)(jaxbNode.getMaxSetting());
  }
  
  public int getSetting()
  {
    return (int)(jaxbNode.getSetting());
  }
}
