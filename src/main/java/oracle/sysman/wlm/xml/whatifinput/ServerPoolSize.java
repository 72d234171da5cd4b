package oracle.sysman.wlm.xml.whatifinput;

import java.math.BigInteger;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.wlmcommon.AllocationType;
import oracle.wlm.schemas.wlmcommon.ObjectFactory;
import oracle.wlm.schemas.wlmcommon.SvrPoolSizeType;

/**
 * Class <code>ServerPoolSize</code> represents a single serverPoolSize element in the WhatifInput document.
 * A parent of ' ServerPoolSize ' can only be a WhatIfInput.
 */
public class ServerPoolSize 
{
  //--------------------------------------------------------------------------------
  // Private Variables
  //--------------------------------------------------------------------------------
  private ObjectFactory  jaxbObjectFactory;
  /**
   * A server pool size has at most one allocation, held as a single field rather than a list.
   */
  private SvrPoolSizeType jaxbNode;
  private JAXBContext     jaxbContext;

  //--------------------------------------------------------------------------------  
  // Constructor
  //--------------------------------------------------------------------------------  

  /* This constructor is for internal use only. */
  public ServerPoolSize(SvrPoolSizeType   node,
                          ObjectFactory   of, 
                          JAXBContext     ctxt)
  {
    this.jaxbNode = node;
    this.jaxbObjectFactory = of;
    this.jaxbContext = ctxt;
  }

  //--------------------------------------------------------------------------------  
  // API Methods
  //--------------------------------------------------------------------------------  

  /**
   * Returns the name of the ServerPool in this svrPoolSize element.
   * 
   * @return          Name of the ServerPool specified in this svrPoolSize element.
   */
  public String getServerPoolName()
  {
    // The pool name is stored in the node's appliesTo field, which is the key WhatIfInput uses to
    // look up and delete entries.
    return this.jaxbNode.getAppliesTo();
  }

  /**
   * Sets the name of the svrPool in this ServerPoolSize element.
   * 
   * @param str       Set the name of the ServerPool for this ServerPoolSize element.
   */
  public void setServerPoolName(String str)
  {
    this.jaxbNode.setAppliesTo(str);
  }

  /**
   * Returns an object of type Allocation, or null if none has been added.
   * 
   * @return         Object of type Allocation.
   */
  public Allocation getAllocation()
  {
    AllocationType at = this.jaxbNode.getAllocation();
    if (at == null) return null;
    // A new wrapper is made on every call over the same node.
    return new Allocation(at, this.jaxbObjectFactory, this.jaxbContext);
  }

  /**
   * Add a new 'Allocation' to ServerPoolSize.
   * 
   * @return          Object of type 'Allocation'.
   * @throws WLMLibException
   *                  Thrown if an 'Allocation' is already present or on error during its creation.
   */
  public Allocation addAllocation() throws WLMLibException
  {
    // Only one allocation is allowed, so a second add throws instead of replacing the first.
    if (this.jaxbNode.getAllocation() != null)
      throw new WLMLibException("Allocation already present");
    try
    {
      AllocationType jall = this.jaxbObjectFactory.createAllocationType(); 
      this.jaxbNode.setAllocation(jall);
      return new Allocation(jall, this.jaxbObjectFactory, this.jaxbContext);
    }
    catch (Exception e)
    {
      throw new WLMLibException("ServerPoolSize: Could not create Allocation");
    }
  }

  /**
   * Returns the maxLimit specified for the ServerPool in this ServerPoolSize.
   * 
   * @return          maxLimit for this ServerPoolSize.
   */
  public BigInteger getMaxServerPoolSize()
  {
    return this.jaxbNode.getMaxLimit();
  }

  /**
   * Sets the maxLimit for the ServerPool in this ServerPoolSize.
   * 
   * @param val       Set maxLimit for this ServerPoolSize to the specified value.
   */
  public void setMaxServerPoolSize(BigInteger val)
  {
    // The pool size limits map to the node's maxLimit and minLimit; their order is not checked
    // here.
    this.jaxbNode.setMaxLimit(val);
  }

  /**
   * Returns the minLimit specified for the ServerPool in this ServerPoolSize.
   * 
   * @return          minLimit for this ServerPoolSize.
   */

  public BigInteger getMinServerPoolSize()
  {
    return this.jaxbNode.getMinLimit();
  }

  /**
   * Sets the minLimit for the ServerPool in this ServerPoolSize.
   * 
   * @param val       Set minLimit for this ServerPoolSize to the specified value.
   */
  public void setMinServerPoolSize(BigInteger val)
  {
    this.jaxbNode.setMinLimit(val);
  }

  //--------------------------------------------------------------------------------
  // Other methods
  //--------------------------------------------------------------------------------
  /* This method is for internal use only */
  SvrPoolSizeType getJaxbNode()
  {
    return this.jaxbNode;
  }
  
}
