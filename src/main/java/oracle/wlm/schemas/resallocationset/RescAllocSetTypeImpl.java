/*
 * Implements RescAllocSetType on JaxbNode and keeps every value in the XML node, not in Java
 * fields. The timestamp is an unqualified timeStamp attribute holding dateTime text. SvrPoolSize
 * and CGMapping children live in list slots 0 and 1. When a parsed node is loaded,
 * populateNodeArray files each matching child into its slot, and createJaxbNode turns it into a
 * wrapper object. getSchemaObject lays out the same two slots.
 */
package oracle.wlm.schemas.resallocationset;

import java.util.Calendar;
import java.util.List;

import oracle.wlm.schemas.wlmcommon.CGMappingTypeImpl;
import oracle.wlm.schemas.wlmcommon.SvrPoolSizeTypeImpl;
import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class RescAllocSetTypeImpl extends JaxbNode implements RescAllocSetType
{

  public RescAllocSetTypeImpl()
  {
    super();
  }
  public RescAllocSetTypeImpl(XMLDocument ownerDoc)
  {
    super("RescAllocSet-type","http://xmlns.oracle.com/wlm"  ,ownerDoc);
  }
  public RescAllocSetTypeImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name,namespace,ownerDoc);
  }
  public RescAllocSetTypeImpl(XMLElement node)
  {
    super(node);
  }

  /* timeStamp */


  /*     Setter   */

  public void setTimeStamp(Calendar value)
  {
    // The Calendar is turned into its lexical dateTime text before it is stored, and getTimeStamp
    // parses that text back into a Calendar.
    String lexval = JaxbDatatypeConverter.printDateTime(value);
    super.setJaxbAttr("timeStamp", "",lexval);
  }

  /*     Getter   */

  public Calendar getTimeStamp()
  {
    String lexval = super.getJaxbAttr("timeStamp", "");
    return JaxbDatatypeConverter.parseDateTime(lexval);
  }

  public List getSvrPoolSize()
  {
    // Slot 0 must match the index used in populateNodeArray and the position of _SvrPoolSize in
    // _RescAllocSetType. CGMapping uses slot 1 in the same way.
    return super.getList("SvrPoolSize", "http://xmlns.oracle.com/wlm", this, 0);
  }

  public List getCGMapping()
  {
    return super.getList("CGMapping", "http://xmlns.oracle.com/wlm", this, 1);
  }

  /* Implementation for JaxbNode */
  @Override
  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
     // A null namespace becomes an empty string so the equals checks below cannot throw. Any other
     // name or namespace is handed to JaxbNode.
     if (namespace == null)
       namespace = "";

    if(name.equals("SvrPoolSize") && namespace.equals("http://xmlns.oracle.com/wlm"))
      {SvrPoolSizeTypeImpl obj = new SvrPoolSizeTypeImpl((XMLElement) node); return obj;}
    if(name.equals("CGMapping") && namespace.equals("http://xmlns.oracle.com/wlm"))
     { CGMappingTypeImpl obj = new CGMappingTypeImpl((XMLElement) node); return obj;}
      return super.createJaxbNode(node);
  }

  @Override
  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)node.getFirstChild(); int i = 0;
    while(n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();
      // Children without a local name, such as text nodes, are skipped before their namespace is
      // used.
      if(name == null) {
        n = (XMLNode)n.getNextSibling(); i++;
        continue;
      }
      if(namespace == null)
        namespace = "";

      if(name != null && name.equals("SvrPoolSize") && namespace.equals("http://xmlns.oracle.com/wlm")){
        super.setNodeVectorValue("SvrPoolSize", "http://xmlns.oracle.com/wlm", this,0, n);}
      if(name != null && name.equals("CGMapping") && namespace.equals("http://xmlns.oracle.com/wlm")){
        super.setNodeVectorValue("CGMapping", "http://xmlns.oracle.com/wlm", this,1, n);}
      n = (XMLNode)n.getNextSibling(); i++;}
    super.populateNodeArray(node);

  }

  protected static final Object[] _SvrPoolSize = new Object[0];
  protected static final Object[] _CGMapping = new Object[0];
  protected static final Object[] _RescAllocSetType =
      {
      _SvrPoolSize,
      _CGMapping
      };

  protected Object[]    getSchemaObject() {
    return _RescAllocSetType;}
}
