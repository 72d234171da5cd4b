/*
 * Wraps either a server-pool size node or a consumer-group mapping node, never both; the
 * constructor picks the field by runtime type and rejects anything else. Each getter branches on
 * which field is non-null, and the two allocation getters throw when called on the wrong kind.
 * Both kinds produce Allocation objects sharing the same JAXB context.
 */
package oracle.sysman.wlm.xml.recommendations;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.wlmcommon.AllocationType;
import oracle.wlm.schemas.wlmcommon.CGMappingType;
import oracle.wlm.schemas.wlmcommon.SvrPoolSizeType;

public class AllocationSet
{
  private SvrPoolSizeType     jaxbNodeSvrPoolSize;
  private CGMappingType       jaxbNodeCGMapping;
  private JAXBContext         jaxbContext;
  
  /**
   * The unused node field stays null, which the getters rely on to tell the two kinds apart.
   */
  AllocationSet(Object node, JAXBContext ctxt) throws WLMLibException
  {
    if (node instanceof SvrPoolSizeType)
      jaxbNodeSvrPoolSize = (SvrPoolSizeType) node;
    else if (node instanceof CGMappingType)
      jaxbNodeCGMapping =  (CGMappingType) node;
    else
      throw new WLMLibException("Invalid node type for Settings constuctor");
    jaxbContext = ctxt;
  }
  
  /**
   * Consumer-group mappings have no applies-to value, so they return null.
   */
  String getAppliesTo()
  {
    if (jaxbNodeSvrPoolSize != null)
      return jaxbNodeSvrPoolSize.getAppliesTo();
    else
      return null;
  }
  
  /**
   * Reads the limit from whichever node is held; an absent limit returns -1, so no min limit in
   * the XML gives -1 while a limit of 4 gives 4. getMaxLimit follows the same rule.
   */
  int getMinLimit()
  {
    BigInteger limit;
    if (jaxbNodeSvrPoolSize != null)
      limit = jaxbNodeSvrPoolSize.getMinLimit();
    else
      limit = jaxbNodeCGMapping.getMinLimit();  
    if (limit == null)
      return -1;
    else
      return limit.intValue();
  }
  
  int getMaxLimit()
  {
    BigInteger limit;
    if (jaxbNodeSvrPoolSize != null)
      limit = jaxbNodeSvrPoolSize.getMaxLimit();
    else
      limit = jaxbNodeCGMapping.getMaxLimit();  
    if (limit == null)
      return -1;
    else
      return limit.intValue();
  }
  
  /**
   * Server-pool size sets hold exactly one allocation, returned as a single Allocation;
   * consumer-group mappings throw.
   */
  public Allocation getSvrPoolSizes() throws WLMLibException
  {
    if (jaxbNodeCGMapping != null)
      throw new WLMLibException("Wrong allocation type");
    AllocationType jal = jaxbNodeSvrPoolSize.getAllocation();
    return new Allocation(jal, jaxbContext);
  }
  
  /**
   * Builds one Allocation per allocation element in the mapping, keeping document order;
   * server-pool size sets throw instead.
   */
  public ArrayList<Allocation> getAllCGMappings() throws WLMLibException
  {
    if (jaxbNodeSvrPoolSize != null)
      throw new WLMLibException("Wrong allocation type");
    ArrayList<Allocation> all = new ArrayList<Allocation>();
    List<AllocationType> ll = (List<AllocationType>) jaxbNodeCGMapping.getAllocation();
    Iterator<AllocationType> it = ll.iterator();
    while (it.hasNext())
    {
      AllocationType jal = it.next();
      Allocation al = new Allocation(jal, jaxbContext);
      all.add(al);
    }
    return all;    
  }
}
