/*
 * Maps the seven child elements of a WLMSystemStatus-type element to typed getters and setters.
 * Each child owns a fixed slot from 0 to 6, in the same order as the names in
 * _WLMSystemStatusType, and its setter, getter and populateNodeArray check must all use that slot.
 * Enabled, UpSince, DeployType and CurPolicy are converted to and from text, while Supported,
 * CurSysStructure and WRCEnabled are nested wrapper objects. When an existing element is wrapped,
 * populateNodeArray scans its children once and fills the slots before the base class runs.
 */
package oracle.wlm.schemas.status;

import java.util.Calendar;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Schema element WLMSystemStatus-type
 * interface implementation.
 */
public class WLMSystemStatusTypeImpl extends JaxbNode implements WLMSystemStatusType
{
 /**
 * Class Constructor
 */
 public WLMSystemStatusTypeImpl()
 {
 }
 
 /**
 * Class Constructor
 */
 public WLMSystemStatusTypeImpl(XMLDocument ownerDoc)
 {
  super("WLMSystemStatus-type", "http://xmlns.oracle.com/wlm", ownerDoc);
 }
 
 /**
 * Class Constructor
 */
 public WLMSystemStatusTypeImpl( String name, String namespace, XMLDocument ownerDoc)
 {
  super(name, namespace, ownerDoc);
 }
 
 /**
 * Class Constructor
 */
 public WLMSystemStatusTypeImpl( XMLElement node )
 {
  super(node);
 }
 
 public void setEnabled(boolean value)
 {
  String lexval = JaxbDatatypeConverter.printBoolean(value);
  // Slot 0 matches the Enabled check in populateNodeArray, and true is written as the text "true".
  super.setJaxbElement("Enabled", "http://xmlns.oracle.com/wlm", lexval, 0);
 }
 
 public boolean isEnabled()
 {
  String lexval = super.getJaxbElement("Enabled", "http://xmlns.oracle.com/wlm", 0);
  return JaxbDatatypeConverter.parseBoolean(lexval);
 }
 
 public void setUpSince(Calendar value)
 {
  String lexval = JaxbDatatypeConverter.printDateTime(value);
  // The Calendar is stored as dateTime text, so getUpSince parses a new Calendar rather than
  // returning this instance.
  super.setJaxbElement("UpSince", "http://xmlns.oracle.com/wlm", lexval, 1);
 }
 
 public Calendar getUpSince()
 {
  String lexval = super.getJaxbElement("UpSince", "http://xmlns.oracle.com/wlm", 1);
  return JaxbDatatypeConverter.parseDateTime(lexval);
 }
 
 public void setDeployType(String value)
 {
  String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
  super.setJaxbElement("DeployType", "http://xmlns.oracle.com/wlm", lexval, 2);
 }
 
 public String getDeployType()
 {
  String lexval = super.getJaxbElement("DeployType", "http://xmlns.oracle.com/wlm", 2);
  return JaxbDatatypeConverter.parseAnySimpleType(lexval);
 }
 
 public void setSupported(SupportedType value)
 {
  // The cast requires an object that extends JaxbNode, such as SupportedTypeImpl; any other
  // SupportedType implementation throws ClassCastException.
  super.setElement("Supported", "http://xmlns.oracle.com/wlm", (JaxbNode) value, 3);
 }
 
 public SupportedType getSupported()
 {
  // Each call builds a new wrapper in this node's owner document and passes it to getElement with
  // slot 3, then casts and returns what getElement gives back.
  SupportedTypeImpl obj = new SupportedTypeImpl(this.getOwnerDocument());
  return (SupportedType) super.getElement("Supported", "http://xmlns.oracle.com/wlm", obj, 3);
 }
 
 public void setCurSysStructure(CurSysStructureType value)
 {
  super.setElement("CurSysStructure", "http://xmlns.oracle.com/wlm", (JaxbNode) value, 4);
 }
 
 public CurSysStructureType getCurSysStructure()
 {
  CurSysStructureTypeImpl obj = new CurSysStructureTypeImpl(this.getOwnerDocument());
  return (CurSysStructureType) super.getElement("CurSysStructure", "http://xmlns.oracle.com/wlm", obj, 4);
 }
 
 public void setCurPolicy(String value)
 {
  String lexval = JaxbDatatypeConverter.printString(value);
  super.setJaxbElement("CurPolicy", "http://xmlns.oracle.com/wlm", lexval, 5);
 }
 
 public String getCurPolicy()
 {
  String lexval = super.getJaxbElement("CurPolicy", "http://xmlns.oracle.com/wlm", 5);
  return JaxbDatatypeConverter.parseString(lexval);
 }
 
 public void setWRCEnabled(WRCEnabledType value)
 {
  super.setElement("WRCEnabled", "http://xmlns.oracle.com/wlm", (JaxbNode) value, 6);
 }
 
 public WRCEnabledType getWRCEnabled()
 {
  WRCEnabledTypeImpl obj = new WRCEnabledTypeImpl(this.getOwnerDocument());
  return (WRCEnabledType) super.getElement("WRCEnabled", "http://xmlns.oracle.com/wlm", obj, 6);
 }
 

 /**
 * Method to populate node array
 */
 public void populateNodeArray(XMLNode node)
 {
  XMLNode n = (XMLNode) node.getFirstChild();
  for (int i = 0; n != null;)
  {
   String name = n.getLocalName();
   String namespace = n.getNamespaceURI();
   if (name == null) { n = (XMLNode) n.getNextSibling(); ++i; continue; }
   // Treating a missing namespace as empty keeps the equals calls below from throwing, and such
   // unqualified children match none of the checks.
   if (namespace == null) namespace = "";
   
   
   // The checks are independent: a CurPolicy child in the wlm namespace passes only the sixth one
   // and is stored in slot 5, which getCurPolicy reads.
   if (name != null && name.equals("Enabled") && namespace.equals("http://xmlns.oracle.com/wlm")) super.setNodeArrayValue(0, n);
   if (name != null && name.equals("UpSince") && namespace.equals("http://xmlns.oracle.com/wlm")) super.setNodeArrayValue(1, n);
   if (name != null && name.equals("DeployType") && namespace.equals("http://xmlns.oracle.com/wlm")) super.setNodeArrayValue(2, n);
   if (name != null && name.equals("Supported") && namespace.equals("http://xmlns.oracle.com/wlm")) super.setNodeArrayValue(3, n);
   if (name != null && name.equals("CurSysStructure") && namespace.equals("http://xmlns.oracle.com/wlm")) super.setNodeArrayValue(4, n);
   if (name != null && name.equals("CurPolicy") && namespace.equals("http://xmlns.oracle.com/wlm")) super.setNodeArrayValue(5, n);
   if (name != null && name.equals("WRCEnabled") && namespace.equals("http://xmlns.oracle.com/wlm")) super.setNodeArrayValue(6, n);
   
   n = (XMLNode) n.getNextSibling(); ++i;
  }
  
  // Runs only after every recognised child has been stored in its slot.
  super.populateNodeArray(node);
 }
 
 // Schema dependency array instance
 protected static final Object[] _WLMSystemStatusType = new Object[] {"Enabled", "UpSince", "DeployType", "Supported", "CurSysStructure", "CurPolicy", "WRCEnabled"};
 // Returns the schema dependency array instance
 protected Object[] getSchemaObject()
 {
  // Names appear in slot order, from Enabled at 0 to WRCEnabled at 6.
  return _WLMSystemStatusType;
 }
}
