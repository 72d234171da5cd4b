package oracle.sysman.wlm.xml.whatifinput;

import javax.xml.bind.JAXBContext;

import oracle.wlm.schemas.wlmcommon.AllocationType;
import oracle.wlm.schemas.wlmcommon.ObjectFactory;

/**
 * Class <code>Allocation</code> represents a single allocation in the Whatif Input document.
 * A parent of ' Allocation ' can be a ConsumerGroupMapping, ProjectedDemand or ServerPoolSize.
 */
public class Allocation
{
  //--------------------------------------------------------------------------------
  // Private Variables
  //--------------------------------------------------------------------------------
  private ObjectFactory jaxbObjectFactory;
  /**
   * All accessors below read and write this JAXB node directly, so changes made through an
   * Allocation show up in the parent document without any copy or save step.
   */
  private AllocationType jaxbNode;
  private JAXBContext jaxbContext;

  //--------------------------------------------------------------------------------  
  // Constructor
  //--------------------------------------------------------------------------------  
  Allocation(AllocationType node,
             ObjectFactory of,
             JAXBContext ctxt)
  {
    // The node is held by reference and never copied; two Allocation wrappers built over the same
    // node see each other's changes.
    this.jaxbNode = node;
    // The factory and context are only kept here and are not used by this class itself.
    this.jaxbObjectFactory = of;
    this.jaxbContext = ctxt;
  }

  //--------------------------------------------------------------------------------  
  // API Methods
  //--------------------------------------------------------------------------------  

  /**
   * Gets resource name for this allocation.
   * 
   * @return          Name of the resource represented by this Allocation.
   */
  public String getName()
  {
    // Returns whatever the node holds, which may be null for an allocation that was added but
    // never named.
    return this.jaxbNode.getName();
  }

  /**
   * Sets resource name.  
   * 
   * @param name      Set name of the resource represented by this allocation to the specified string.
   */
  public void setName(String name)
  {
    this.jaxbNode.setName(name);
  }

  /**
   * Gets resource allocation.
   * 
   * @return          Resource allocation represented by this Allocation.
   */
  public double getSetting()
  {
    // Setting, MaxSetting and MinSetting are separate fields on the node; nothing here checks that
    // min is at most the setting or that the setting is at most max.
    return this.jaxbNode.getSetting();
  }

  /**
   * Sets resource allocation.
   * 
   * @param setting   Set resource allocation specified by this Allocation.
   */
  public void setSetting(double setting)
  {
    this.jaxbNode.setSetting(setting);
  }

  /**
   * Gets the maximum resource allocation.
   * 
   * @return          Maximum resource allocation represented by this Allocation.
   */
  public double getMaxSetting()
  {
    return this.jaxbNode.getMaxSetting();
  }

  /**
   * Sets the maximum resource allocation.  
   * 
   * @param setting   Set the MaxSetting to the specified value.
   */
  public void setMaxSetting(double setting)
  {
    this.jaxbNode.setMaxSetting(setting);
  }

  /**
   * Gets the minimum resource allocation.
   * 
   * @return          Minimum resource allocation represented by this Allocation.
   */
  public double getMinSetting()
  {
    return this.jaxbNode.getMinSetting();
  }

  /**
   * Sets the minimum resource allocation.  
   * 
   * @param setting   Set the MinSetting to the specified value.
   */
  public void setMinSetting(double setting)
  {
    this.jaxbNode.setMinSetting(setting);
  }
}
