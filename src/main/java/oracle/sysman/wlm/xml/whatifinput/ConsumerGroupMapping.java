package oracle.sysman.wlm.xml.whatifinput;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.wlmcommon.AllocationType;
import oracle.wlm.schemas.wlmcommon.CGMappingType;
import oracle.wlm.schemas.wlmcommon.ObjectFactory;

/**
 * Class <code>ConsumerGroupMapping</code> represents a single consumerGroupMapping element in the WhatifInput document.
 * A parent of ' ConsumerGroupMapping ' can only be a WhatIfInput.
 */
public class ConsumerGroupMapping 
{
  //--------------------------------------------------------------------------------
  // Private Variables
  //--------------------------------------------------------------------------------
  private ObjectFactory jaxbObjectFactory;
  /**
   * Holds the live JAXB mapping element; allocations are added to and removed from its list in
   * place.
   */
  private CGMappingType jaxbNode;
  private JAXBContext     jaxbContext;

  //--------------------------------------------------------------------------------  
  // Constructor
  //--------------------------------------------------------------------------------  

  /* This constructor is for internal use only. */
  public ConsumerGroupMapping(CGMappingType   node,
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
   * Returns an ArrayList&lt;Allocation&gt; object containing all 'Allocation' under this ConsumerGroupMapping.
   * 
   * @return          Object of type ArrayList &lt;Allocation&gt; containing all 'Allocation's specified in this ConsumerGroupMapping.
   */
  public ArrayList<Allocation> getAllAllocations()
  {
    ArrayList<Allocation> all = new ArrayList<Allocation>();
    List<AllocationType> jall = this.jaxbNode.getAllocation();
    // This map is never filled or read, so the result keeps the document order of the allocations.
    TreeMap<Double, Allocation> sll = new TreeMap();
    Iterator it = jall.iterator();
    while (it.hasNext())
    {
      AllocationType ja = (AllocationType) it.next();
      // Each call makes new wrappers, so the wrappers returned by two calls are not the same
      // objects even though they share the same nodes.
      Allocation a = new Allocation(ja, this.jaxbObjectFactory, this.jaxbContext);
      all.add(a);
    }
    return all;
  }

  /**
   * Add a new 'Allocation' to ConsumerGroupMapping.
   * 
   * @return          Object of type 'Allocation'.
   * @throws WLMLibException
   *                  Thrown on error during creation of an 'Allocation'.
   */
  public Allocation addAllocation() throws WLMLibException
  {
    List<AllocationType> jall = this.jaxbNode.getAllocation();
    try
    {
      // The node is added to the list only after it has been created, so if creation fails the
      // list stays unchanged.
      AllocationType jat = this.jaxbObjectFactory.createAllocationType();
      jall.add(jat);
      return new Allocation(jat, this.jaxbObjectFactory, this.jaxbContext);
    }
    catch (Exception e)
    {
      // The original exception is dropped, and only this fixed message is passed to the caller.
      throw new WLMLibException("ConsumerGroupMapping: Could not create Allocation");
    }
  }

  /**
   * Returns Allocation having the specified name under ConsumerGroupMapping.  <p>
   * 
   * If no such Allocation exists an exception is thrown.  Resource names in the WhatIfInput 
   * have to be unique (case sensitive) <p>
   * 
   * @param name      Name of the resource whose Allocation is to be fetched.
   * @return          Object of type Allocation.
   * @throws WLMLibException
   *                  Thrown if no Allocation is found for resource having the specified name in this ConsumerGroupMapping.
   */
  public Allocation getAllocation(String name) throws WLMLibException
  {
    Allocation al = null;
    AllocationType jat = null;
    List jall = this.jaxbNode.getAllocation();
    Iterator it = jall.iterator();
    while (it.hasNext())
    {
      jat = (AllocationType) it.next();
      // Names are compared case-sensitively, and the first match wins if names repeat. An
      // allocation with a null name in the list makes this throw NullPointerException.
      if (jat.getName().equals(name))
      {
        al = new Allocation(jat, this.jaxbObjectFactory, this.jaxbContext);
        break;
      }
    }
    if (al == null)
    {
      throw new WLMLibException("Allocation is not found");
    }
    else
    {
      return al;
    }
  }

  /**
   * This method is used to delete the Allocation having the specified name from ConsumerGroupMapping.  <p>
   * 
   * If no Allocation having the specified resource name is found under an ConsumerGroupMapping, 
   * a WLMLibException object is thrown.
   * 
   * @param name      Name of the resource whose Allocation is to be deleted.
   * @throws WLMLibException
   *                  Thrown if no Allocation for the specified resource is found in this ConsumerGroupMapping. 
   */
  public void deleteAllocation(String name) throws WLMLibException
  {
    List jall = this.jaxbNode.getAllocation();
    AllocationType jatRemove = null;
    Iterator it = jall.iterator();
    while (it.hasNext())
    {
      AllocationType jat = (AllocationType) it.next();
      // Only the first allocation with a matching name is removed; any later duplicates stay.
      if (jat.getName().equals(name))
      {
        jatRemove = jat;
        break;
      }
    }
    if (jatRemove == null)
    {
      throw new WLMLibException("Allocation is not found");
    }
    else
    {
      // Removes by element equality on the JAXB node rather than by position.
      jall.remove(jatRemove);
    }
  }

  /**
   * Returns the maxLimit specified for the ConsumerGroupMapping.
   * 
   * @return          maxLimit for this ConsumerGroupMapping.
   */
  public BigInteger getMaxLimit()
  {
    return this.jaxbNode.getMaxLimit();
  }

  /**
   * Sets the maxLimit for the ConsumerGroupMapping.
   * 
   * @param lim       Set maxLimit for this ConsumerGroupMapping to the specified value.
   */
  public void setMaxLimit(BigInteger lim)
  {
    // Max and min limits are stored as given; nothing here checks that min is at most max, and
    // null is accepted.
    this.jaxbNode.setMaxLimit(lim);
  }

  /**
   * Returns the minLimit specified for the ConsumerGroupMapping.
   * 
   * @return          minLimit for this ConsumerGroupMapping.
   */
  public BigInteger getMinLimit()
  {
    return this.jaxbNode.getMinLimit();
  }

  /**
   * Sets the minLimit for the ConsumerGroupMapping.
   * 
   * @param lim       Set minLimit for this ConsumerGroupMapping to the specified value.
   */
  public void setMinLimit(BigInteger lim)
  {
    this.jaxbNode.setMinLimit(lim);
  }

  //--------------------------------------------------------------------------------
  // Other methods
  //--------------------------------------------------------------------------------

  /* This method is for internal use only */
  CGMappingType getJaxbNode()
  {
    return this.jaxbNode;
  }
  
}
