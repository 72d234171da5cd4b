package oracle.sysman.wlm.xml.whatifinput;

import java.io.File;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import oracle.sysman.wlm.client.DOMHelper;
import oracle.sysman.wlm.client.JAXBHelper;
import oracle.sysman.wlm.client.Util;
import oracle.sysman.wlm.client.WLMDocInfo;
import oracle.sysman.wlm.client.WLMDocument;
import oracle.sysman.wlm.client.WLMDocumentType;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.whatifinput.DemandType;
import oracle.wlm.schemas.whatifinput.ObjectFactory;
import oracle.wlm.schemas.wlmcommon.CGMappingType;
import oracle.wlm.schemas.wlmcommon.SvrPoolSizeType;

/**
 * Class <code>WhatIfInput</code> represent a WLM WhatIfInput document.
 * It holds either ServerPoolSize, ConsumerGroupMapping or ProjectedDemand elements.
 */
public class WhatIfInput implements WLMDocument
{
  //--------------------------------------------------------------------------------
  // Private Variables
  //--------------------------------------------------------------------------------
  private ObjectFactory  jaxbObjectFactory;
  /**
   * ServerPoolSize and mapping nodes come from the wlmcommon schema, so a separate factory is
   * needed beside the whatifinput factory.
   */
  private oracle.wlm.schemas.wlmcommon.ObjectFactory commonObjectFactory;
  private oracle.wlm.schemas.whatifinput.WhatIfInput jaxbNode;
  private JAXBContext     jaxbContext;

  //--------------------------------------------------------------------------------  
  // Constructor
  //--------------------------------------------------------------------------------  
 /**
   * This constructor is for internal use only.
   * 
   * @param node      JAXB root node of the document.
   * @param of        JAXB object factory for the whatifinput schema.
   * @param ctxt      JAXB context used for validation and marshalling.
   */
  public WhatIfInput(oracle.wlm.schemas.whatifinput.WhatIfInput node,
                   ObjectFactory of, 
                   JAXBContext   ctxt)
  {
    this.jaxbNode = node;
    this.jaxbObjectFactory = of;
    this.jaxbContext = ctxt;
    // Any failure is swallowed and leaves commonObjectFactory null, and the add methods for server
    // pool sizes and mappings then throw NullPointerException.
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

  /*
   * Method implemented as part of of WLMDocument interface.
   * @see oracle.sysman.wlm.client.WLMDocument#validate()
   */
  @Override
  public void validate() throws WLMLibException
  {
    InputStream is = Util.getXMLSchemaAsStream("wlm.schema.whatifinput");
    DOMHelper.validate(this.jaxbContext, this.jaxbNode, is);
  }

  /**
   * Generates an XML file for this object with path as specified in the parameter to this method.
   * 
   * @param f         File object representing the file name with path for the document to be created.
   * @throws WLMLibException
   *                  Thrown on error in generating file from object.
   */
  @Override
  public void marshalToFile(File f) throws WLMLibException
  {
    // The document is formatted before marshalling so that the written file and the returned
    // string go through the same step.
    DOMHelper.formatXML(this.jaxbContext, this.jaxbNode);
    JAXBHelper.marshalToFile(this.jaxbContext, this.jaxbNode, f);
  }

  /*
   * Method implemented as part of the WLMDocument interface.
   * Returns the XML document for this object as a String.
   * 
   * @see oracle.sysman.wlm.client.WLMDocument#marshalToString()
   */
  @Override
  public String marshalToString() throws WLMLibException
  {
    DOMHelper.formatXML(this.jaxbContext, this.jaxbNode);
    return JAXBHelper.marshalToString(this.jaxbContext, this.jaxbNode);
  }

  /*
   * Method implemented as part of the WLMDocument interface to return the document type for this object.
   * 
   * @see oracle.sysman.wlm.client.WLMDocument#getDocumentType()
   */

  @Override
  public WLMDocumentType getDocumentType()
  {
    return WLMDocumentType.WhatIfInput;
  }

  /*
   * Method implemented as Part of the WLMDocument interface.
   * Returns the JAXB WhatIfInput node of this document.
   * @see oracle.sysman.wlm.client.WLMDocument#getRootNode()
   */

  @Override
  public oracle.wlm.schemas.whatifinput.WhatIfInput getRootNode()
  {
    return this.jaxbNode;
  }

  /**
   * Returns the analysis Type as an enum object of AnalysisType.
   * If nothing has been added to this object yet, the AnalysisType is UNDEFINED.
   * 
   * @return          An enum Object of type AnalysisType.
   * @see             AnalysisType
   */

  public AnalysisType getAnalysisType()
  {
    AnalysisType type = AnalysisType.UNDEFINED;
    // The kinds are checked in this priority order. If a loaded document mixes kinds, it reports
    // the first one present, and adds of the other kinds are then refused.
    if (this.getAllServerPoolSizes().size() > 0)
      type = AnalysisType.SERVER_GROUP_SIZES;
    else if (this.getAllProjectedDemands().size() > 0)
      type = AnalysisType.PROJECTED_DEMAND;
    else if (this.getAllConsumerGroupMappings().size() > 0)
      type = AnalysisType.CONSUMER_GROUP_MAPPING;
    return type;
  }

  //--------------------------------------------------------------------------------  
  // Methods to create new objects
  //--------------------------------------------------------------------------------  
  /**
   * This static method can be used to create a new WhatIfInput instance.
   * 
   * @param index     Not used.
   * @return          An object of type WhatIfInput.
   * @throws WLMLibException
   *                  Thrown if the JAXB context cannot be created.
   */
  public static WhatIfInput newInstance(BigInteger index) throws WLMLibException
  {
    JAXBContext jc = null;
    // The index parameter is ignored; every call builds a new, empty document with its own JAXB
    // context.
    ObjectFactory of = new ObjectFactory();
    oracle.wlm.schemas.whatifinput.WhatIfInput jwif = of.createWhatIfInput();
    WLMDocInfo di = WLMDocInfo.newInstance(WLMDocumentType.WhatIfInput);
    try
    {
      jc = JAXBContext.newInstance(di.instancePath);
    }
    catch (JAXBException e)
    {
      // The stack trace is printed and only the message is kept in the thrown exception.
      e.printStackTrace();
      throw new WLMLibException("createJAXBContext: " + e.getMessage());
    }
    return new WhatIfInput(jwif, of, jc);
  }

  //--------------------------------------------------------------------------------
  // Methods for 'ServerPoolSize'
  //--------------------------------------------------------------------------------
  /**
   * Returns an ArrayList&lt;ServerPoolSize&gt; containing all 'ServerPoolSize's under rootNode.
   * 
   * @return             ArrayList&lt;ServerPoolSize&gt;.
   */
  public ArrayList<ServerPoolSize> getAllServerPoolSizes()
  {
    ArrayList<ServerPoolSize> sgsll   = new ArrayList<ServerPoolSize>();
    List<SvrPoolSizeType> ll = this.jaxbNode.getSvrPoolSize();
    Iterator it = ll.iterator();
    while (it.hasNext())
    {
      SvrPoolSizeType jsgs = (SvrPoolSizeType) it.next();
      ServerPoolSize sgs = new ServerPoolSize(jsgs , 
                                                this.commonObjectFactory,
                                                this.jaxbContext);
      sgsll.add(sgs);
    }
    return sgsll;
  }

  /**
   * This method creates a new ServerPoolSize under WhatIfInput. <p>
   * 
   * @return             Object of type ServerPoolSize.
   * @throws WLMLibException
   *                  If the WhatIfInput is already in use for another analysisType.
   */
  public ServerPoolSize addServerPoolSize() throws WLMLibException
  {
    // Mixing kinds is refused. Adding to a document that is UNDEFINED, or already of the same
    // kind, is allowed.
    AnalysisType type = this.getAnalysisType();
    if (type != AnalysisType.UNDEFINED && type != AnalysisType.SERVER_GROUP_SIZES)
      throw new WLMLibException("Document already in use for " + type + " analysisType.");
    SvrPoolSizeType jsgs = this.commonObjectFactory.createSvrPoolSizeType(); 
    List ll = this.jaxbNode.getSvrPoolSize();
    ll.add(jsgs);
    return new ServerPoolSize(jsgs, this.commonObjectFactory, this.jaxbContext);
  }

  /**
   * Returns ServerPoolSize with the specified name 
   * under WhatIfInput. <p>
   * 
   * @param name         Name of the ServerPoolSize to be returned.
   * @return             Object of type ServerPoolSize
   * @throws WLMLibException
   *                  Thrown if no ServerPoolSize with provided name is found. 
   */
  public ServerPoolSize getServerPoolSize(String name) throws WLMLibException
  {
    List   ll = this.jaxbNode.getSvrPoolSize();
    SvrPoolSizeType jsgs = null;
    Iterator it = ll.iterator();
    while (it.hasNext())
    {
      SvrPoolSizeType current = (SvrPoolSizeType) it.next();
      // Lookup is by appliesTo with a case-sensitive equals, and the first match wins. An entry
      // with a null pool name is skipped.
      if (current.getAppliesTo() != null && current.getAppliesTo().equals(name))
      {
        jsgs = current;
        break;
      }
    }
    if (jsgs == null)
      throw new WLMLibException("Server Pool Size is not found");
    return new ServerPoolSize(jsgs, this.commonObjectFactory, this.jaxbContext);
  }

  /**
   * Deletes ServerPoolSize with the specified name under WhatIfInput. <p>
   * 
   * @param name         Name of the ServerPoolSize to be deleted.
   * @throws WLMLibException
   *                     Thrown if no ServerPoolSize with provided name is found.
   */
  public void deleteServerPoolSize(String name) throws WLMLibException
  {
    // getServerPoolSize throws if the name is not found, so a missing name is reported before
    // anything is removed.
    ServerPoolSize sgs = this.getServerPoolSize(name);
    List   ll = this.jaxbNode.getSvrPoolSize();
    // Removes the exact node that was found, so when names repeat only the first entry goes.
    ll.remove(sgs.getJaxbNode());
  }

  //--------------------------------------------------------------------------------
  // Methods for CGMappings
  //--------------------------------------------------------------------------------

  /**
   * This method returns an ArrayList&lt;ConsumerGroupMapping&gt; containing all the ConsumerGroupMapping objects under rootNode.
   * 
   * @return          ArrayList&lt;ConsumerGroupMapping&gt;.
   */
  public ArrayList<ConsumerGroupMapping> getAllConsumerGroupMappings()
  {
    ArrayList<ConsumerGroupMapping> cgmll = new ArrayList<ConsumerGroupMapping>();
    List<CGMappingType> ll = this.jaxbNode.getCGMapping();
    Iterator it = ll.iterator();
    while (it.hasNext())
    {
      CGMappingType jcgm = (CGMappingType) it.next();
      ConsumerGroupMapping cgm = new ConsumerGroupMapping(jcgm, 
                                                this.commonObjectFactory,
                                                this.jaxbContext);
      cgmll.add(cgm);
    }
    return cgmll;
  }

  /**
   * Adds a new 'ConsumerGroupMapping' to this WhatIfInput.
   * 
   * 
   * @return                   Object of type ConsumerGroupMapping.
   * @throws WLMLibException
   *                  If the WhatIfInput is already in use for another analysisType.
   */
  public ConsumerGroupMapping addConsumerGroupMapping() throws WLMLibException
  {
    AnalysisType type = this.getAnalysisType();
    if ( type != AnalysisType.UNDEFINED && type != AnalysisType.CONSUMER_GROUP_MAPPING)
      throw new WLMLibException("Document already in use for " + type + " analysisType.");
    CGMappingType jcgm = this.commonObjectFactory.createCGMappingType(); 
    List ll = this.jaxbNode.getCGMapping();
    ll.add(jcgm);
    return new ConsumerGroupMapping(jcgm, this.commonObjectFactory, this.jaxbContext);
  }

  //--------------------------------------------------------------------------------
  // Methods for Demand
  //--------------------------------------------------------------------------------

  /**
   * This method returns an ArrayList containing all 
   * &lt;demand&gt; objects under this WhatIfInput rootNode.
   * 
   * @return          ArrayList&lt;ProjectedDemand&gt;. 
   */
  public ArrayList<ProjectedDemand> getAllProjectedDemands()
  {
    ArrayList<ProjectedDemand> dll = new ArrayList<ProjectedDemand>();
    List<DemandType> ll = this.jaxbNode.getDemand();
    Iterator it = ll.iterator();
    while (it.hasNext())
    {
      DemandType jd = (DemandType) it.next();
      // Demands get the whatifinput factory; ProjectedDemand makes its own wlmcommon factory for
      // allocations.
      ProjectedDemand d = new ProjectedDemand(jd, 
                                           this.jaxbObjectFactory,
                                           this.jaxbContext);
      dll.add(d);
    }
    return dll;
  }

  /**
   * This method adds a new 'demand' to the WhatIfInput rootNode. 
   * 
   * @return          ProjectedDemand object. 
   * @throws WLMLibException
   *                 If this Whatif document is already in use for analysis other than for 'projected demand'.
   */
  public ProjectedDemand addDemand() throws WLMLibException
  {
    AnalysisType type = this.getAnalysisType();
    if ( type != AnalysisType.UNDEFINED && type != AnalysisType.PROJECTED_DEMAND)
    {
      throw new WLMLibException("Document already in use for " + type + " analysisType.");
    }
    // Unlike the other kinds, demand nodes come from the whatifinput factory because DemandType
    // belongs to that schema.
    DemandType jdm = this.jaxbObjectFactory.createDemandType(); 
    List ll = this.jaxbNode.getDemand();
    ll.add(jdm);
    return new ProjectedDemand(jdm, this.jaxbObjectFactory, this.jaxbContext);
  }

  //--------------------------------------------------------------------------------
  // Other methods
  //--------------------------------------------------------------------------------
  
  /**
   * This method sets the timeStamp for this document.
   * @param recoTime  Time stamp to set on the document.
   */
  public void setTimeStamp(Calendar recoTime)
  {
    this.jaxbNode.setTimeStamp(recoTime);
  }

}
