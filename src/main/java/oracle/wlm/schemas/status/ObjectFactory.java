/*
 * Creates status binding objects in one XMLDocument held by the factory. Each create method builds
 * a new implementation in that document. setOwnerDocument changes the document only for objects
 * created after the call. newInstance and unmarshal recognise only the WLMSystemStatus root and
 * return null for anything else, wrapping any construction failure in a JAXB exception.
 */
package oracle.wlm.schemas.status;

import java.io.File;

import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Node;

public class ObjectFactory
{
  public ObjectFactory()
  { 
  }

  public DBClassifierType createDBClassifierType()
  {
    DBClassifierType elem = new DBClassifierTypeImpl(ownerDocument);
    return (elem);
  }
 
  public ASClassifierType createASClassifierType()
  {
    ASClassifierType elem = new ASClassifierTypeImpl(ownerDocument);
    return (elem);
  }
 
  public CurCRSClusterType createCurCRSClusterType()
  {
    CurCRSClusterType elem = new CurCRSClusterTypeImpl(ownerDocument);
    return (elem);
  }
 
  public CurMASFarmType createCurMASFarmType()
  {
    CurMASFarmType elem = new CurMASFarmTypeImpl(ownerDocument);
    return (elem);
  }
 
  public SupportedType createSupportedType()
  {
    SupportedType elem = new SupportedTypeImpl(ownerDocument);
    return (elem);
  }
 
  public SvrPoolType createSvrPoolType()
  {
    SvrPoolType elem = new SvrPoolTypeImpl(ownerDocument);
    return (elem);
  }
 
  public WRCEnabledType createWRCEnabledType()
  {
    WRCEnabledType elem = new WRCEnabledTypeImpl(ownerDocument);
    return (elem);
  }
 
  public CurSvrPoolType createCurSvrPoolType()
  {
    CurSvrPoolType elem = new CurSvrPoolTypeImpl(ownerDocument);
    return (elem);
  }
 
  public EntryPtSetType createEntryPtSetType()
  {
    EntryPtSetType elem = new EntryPtSetTypeImpl(ownerDocument);
    return (elem);
  }
 
  public WLMSystemStatusType createWLMSystemStatusType()
  {
    WLMSystemStatusType elem = new WLMSystemStatusTypeImpl(ownerDocument);
    return (elem);
  }
 
  public WorkReqClassType createWorkReqClassType()
  {
    WorkReqClassType elem = new WorkReqClassTypeImpl(ownerDocument);
    return (elem);
  }
 
  public WLMSystemStatus createWLMSystemStatus()
  {
    WLMSystemStatus elem = new WLMSystemStatusImpl(ownerDocument);
    return (elem);
  }
 
  public CRSResourceType createCRSResourceType()
  {
    CRSResourceType elem = new CRSResourceTypeImpl(ownerDocument);
    return (elem);
  }
 
  public CurSysStructureType createCurSysStructureType()
  {
    CurSysStructureType elem = new CurSysStructureTypeImpl(ownerDocument);
    return (elem);
  }
 

  /**
   * Compares the fully qualified class name, so only the WLMSystemStatus interface itself yields
   * an object; passing WLMSystemStatusImpl or any other class returns null instead of throwing.
   */
  public Object newInstance(final Class javaContentInterface) throws JAXBException
  {
    Object newInstance = null;
    String elemName = javaContentInterface.getName();
    try
    {
      if(elemName.equals("oracle.wlm.schemas.status.WLMSystemStatus"))
        newInstance = new WLMSystemStatusImpl(ownerDocument);
      else
        return null;
    }
    catch(Exception e)
    {
      throw new JAXBException(e.toString());
    }
    return newInstance;
  }

  /**
   * getProperty always returns null, and setProperty discards its arguments.
   */
  public Object getProperty(final String name)
  {
    return null;
  }

  public void setProperty(final String name, final Object value)
  {
  }

  /**
   * Matches on local name only, ignoring the namespace, and casts to XMLElement inside the try; a
   * node from another DOM implementation, or one with a null local name, ends in
   * UnmarshalException.
   */
  public Object unmarshal(final Node node) throws UnmarshalException
  {
    String elemName = node.getLocalName();
    try 
    {
      if(elemName.equals("WLMSystemStatus"))
        return (Object)(new WLMSystemStatusImpl((XMLElement)node));
      else
        return null;
    }
    catch(Exception e)
    {
      throw new UnmarshalException(e.toString());
    }
  }

  public void setOwnerDocument(final oracle.xml.parser.v2.XMLDocument doc)
  {
    ownerDocument = doc;
  }

  public oracle.xml.parser.v2.XMLDocument getOwnerDocument()
  {
    return ownerDocument;
  }

  /**
   * Builds a file URL from a fixed absolute path; toURI does not check that the file exists.
   */
  public Object getSchemaLocation() throws Exception
  {
 return(new File("/ade_autofs/ud18_db/WLM_12.1.0.2.0_LINUX.X64.rdd/140605.1/wlm/jsrc/oracle/wlm/schemas/status/WLMStatus.xsd").toURI().toURL());
  }

  /**
   * Initialised eagerly, so the create methods work without a prior setOwnerDocument call; a null
   * passed to setOwnerDocument is stored as it is.
   */
  private oracle.xml.parser.v2.XMLDocument ownerDocument = new oracle.xml.parser.v2.XMLDocument();
}
