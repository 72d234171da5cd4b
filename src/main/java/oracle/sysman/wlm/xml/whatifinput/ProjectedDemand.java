package oracle.sysman.wlm.xml.whatifinput;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.whatifinput.DemandType;
import oracle.wlm.schemas.whatifinput.ObjectFactory;
import oracle.wlm.schemas.wlmcommon.AllocationSetType;
import oracle.wlm.schemas.wlmcommon.AllocationType;

/**
 * Class <code>ProjectedDemand</code> represents a single demand element in the WhatifInput document.
 */
public class ProjectedDemand 
{
  //--------------------------------------------------------------------------------
  // Private Variables
  //--------------------------------------------------------------------------------
  private ObjectFactory  jaxbObjectFactory;
  /**
   * The demand's allocations sit inside an optional AllocationSet child, which can be null until
   * the first allocation is added.
   */
  private DemandType     jaxbNode;
  private JAXBContext    jaxbContext;
  /**
   * The demand factory passed to the constructor is from the whatifinput schema, but allocations
   * need the wlmcommon schema, so this second factory is kept to create them.
   */
  private oracle.wlm.schemas.wlmcommon.ObjectFactory commonObjectFactory;

  //--------------------------------------------------------------------------------  
  // Constructor
  //--------------------------------------------------------------------------------  

  /* This constructor is for internal use only. */
  ProjectedDemand(DemandType node, 
                  ObjectFactory of,
                  JAXBContext   ctxt)
  {
    this.jaxbNode = node;
    this.jaxbObjectFactory = of;
    this.jaxbContext = ctxt;
    // Any failure here is swallowed and leaves commonObjectFactory null, and addAllocation then
    // fails with its generic WLMLibException.
    try
      {
        this.commonObjectFactory = (oracle.wlm.schemas.wlmcommon.ObjectFactory) 
          Class.forName("oracle.wlm.schemas.wlmcommon.ObjectFactory").newInstance();
      }
    catch(Exception e) 
     {}
  }

  //--------------------------------------------------------------------------------  
  // API Methods
  //--------------------------------------------------------------------------------  

  /**
   * Returns an ArrayList&lt;Allocation&gt; object containing all 'Allocation' under this Demand.
   * 
   * @return          Object of type ArrayList &lt;Allocation&gt; containing all 'Allocation's specified in this Demand.
   */
  public ArrayList<Allocation> getAllAllocations()
  {
    ArrayList<Allocation> all = new ArrayList<Allocation>();
    AllocationSetType as = this.jaxbNode.getAllocationSet();
    // When no allocation set exists, an empty list is returned instead of null.
    if (as == null)
      return all;
    List<AllocationType> jall = as.getAllocation();
    Iterator it = jall.iterator();
    while (it.hasNext())
    {
      AllocationType ja = (AllocationType) it.next();
      Allocation a = new Allocation(ja, this.commonObjectFactory, this.jaxbContext);
      all.add(a);
    }
    return all;
  }

  /**
   * Add a new 'Allocation' to Demand.
   * 
   * @return          Object of type 'Allocation'.
   * @throws WLMLibException
   *                  Thrown on error during creation of an 'Allocation'.
   */
  public Allocation addAllocation() throws WLMLibException
  {
    AllocationSetType as = this.jaxbNode.getAllocationSet();
    AllocationType jat = null;
    try
      {
        // The allocation set is created lazily on the first add, so a demand with no allocations
        // has no empty set element.
        if ( as == null)
          {
            as = this.commonObjectFactory.createAllocationSetType();
            this.jaxbNode.setAllocationSet(as);
          }
        List<AllocationType> jall = as.getAllocation();
        jat = this.commonObjectFactory.createAllocationType();
        jall.add(jat);
        return new Allocation(jat, this.commonObjectFactory, this.jaxbContext);
      }
    catch (Exception e)
    {
      // A null factory or any creation error ends up here, and the cause is not kept.
      throw new WLMLibException("ProjectedDemand: Could not create Allocation");
    }
  }

  /**
   * Returns Allocation having the specified name under Demand.  <p>
   * 
   * If no such Allocation exists an exception is thrown.  Resource names in the WhatIfInput 
   * have to be unique (case sensitive) <p>
   * 
   * @param name      Name of the resource whose Allocation is to be fetched.
   * @return          Object of type Allocation.
   * @throws WLMLibException
   *                  Thrown if no Allocation is found for resource having the specified name in this Demand.
   */
  public Allocation getAllocation(String name) throws WLMLibException
  {
    Allocation al = null;
    AllocationType jat = null;
    AllocationSetType as = this.jaxbNode.getAllocationSet();
    // A missing allocation set is reported the same way as a name that is not found.
    if (as == null)
    {
      throw new WLMLibException("Allocation is not found");
    }
    List jall = as.getAllocation();
    Iterator it = jall.iterator();
    while (it.hasNext())
    {
      jat = (AllocationType) it.next();
      // Names are matched case-sensitively and the first match is returned. A null name on an
      // entry throws NullPointerException.
      if (jat.getName().equals(name))
      {
        al = new Allocation(jat, this.commonObjectFactory, this.jaxbContext);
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
   * This method is used to delete the Allocation having the specified name from Demand.  <p>
   * 
   * If no Allocation having the specified resource name is found under an Demand, 
   * a WLMLibException object is thrown.
   * 
   * @param name      Name of the resource whose Allocation is to be deleted.
   * @throws WLMLibException
   *                  Thrown if no Allocation for the specified resource is found in this Demand. 
   */
  public void deleteAllocation(String name) throws WLMLibException
  {
    AllocationSetType as = this.jaxbNode.getAllocationSet();
    if (as == null)
    {
      throw new WLMLibException("Allocation is not found");
    }
    List jall = as.getAllocation();
    AllocationType jatRemove = null;
    Iterator it = jall.iterator();
    while (it.hasNext())
    {
      AllocationType jat = (AllocationType) it.next();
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
      // The allocation set stays in place even after its last allocation is removed.
      jall.remove(jatRemove);
    }
  }

  //--------------------------------------------------------------------------------
  // Other methods
  //--------------------------------------------------------------------------------
  /* This method is for internal use only */
  DemandType getJaxbNode()
  {
    return this.jaxbNode;
  }

}
