package oracle.sysman.emo.adm.schema.view;

import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLViewAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.table.XmlTypeConstants;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

/**
 * Initialize a View object from an XML representation.
 */

public class DBViewXMLInitializer extends EMObjectXmlInitializer implements
  XmlTypeConstants
{
  private static DBViewXMLInitializer s_instance = null;

  public static DBViewXMLInitializer instance()
  {
    if (s_instance == null)
    {
      s_instance = new DBViewXMLInitializer();
    }

    return s_instance;
  }

  @Override
  public void initialize(Attributes attributes, Node node)
    throws AdminObjectException
  {
    if (node == null)
      throw new AdminObjectException("Invalid xml initialize for view");
    
    XMLAccessor accessor = null;
    
    try
    {
      accessor = XMLAccessor.getXMLAccessorForType(2,
                                                   (XMLNode) node);
    }
    catch (XMLAccessorException xae)
    {
      throw new AdminObjectException("Invalid View Accessor: " +
                                               xae.getMessage());
    }

    initializeGeneral(attributes, accessor);
  }

  /**
   * Retrieve the general information from an XMLAccessor and assign it to
   * the view attributes.
   * 
   * @param attribute an object containing attributes of view
   * @param accessor the view accessor
   * @throws AdminObjectException
   */
  private void initializeGeneral(Attributes attribute, XMLAccessor accessor)
    throws AdminObjectException
  {
    XMLViewAccessor viewAccessor = (XMLViewAccessor) accessor;

    ViewAttributes viewAtt = (ViewAttributes) attribute;

    viewAtt.m_schemaName = viewAccessor.getSchema();
    viewAtt.name = viewAccessor.getName();

    String text = viewAccessor.getText();
   
    int index;
    for (index = text.length(); index > 0 && text.charAt(index - 1) == '\u0000'; index--)
     ;if (index > 0)
      text = text.substring(0, index);

    DBViewInitializer.parseViewQuery(viewAtt, text);

    viewAtt.m_status = viewAccessor.getStatus();
    viewAtt.m_constraint = viewAccessor.getConstraint();
    
    String objectTypeSchema = viewAccessor.getObjectTypeSchema();
    String oid = null;
    if ( objectTypeSchema == null )
      objectTypeSchema = "";
    viewAtt.m_objectTypeSchema = objectTypeSchema;
    // m_objectTypeName indicates either XMLType OR regular Object-View field
    String objectTypeName = viewAccessor.getObjectTypeName();
    if ( objectTypeName == null )
      objectTypeName = "";
    viewAtt.m_objectTypeName = objectTypeName;
    oid = viewAccessor.getObjectIdentifier();
    if(oid == null)
      oid = "";
    oid = oid.trim ();
    if(viewAtt.m_objectTypeName.equals("XMLTYPE"))
      initializeXmlType(oid, viewAtt, viewAccessor);
    
    else
    
    if(oid.equalsIgnoreCase("DEFAULT"))
    {
      viewAtt.m_bUseOID = true;
      viewAtt.m_bObjectIDDefault = true;
    }
    else
    if(!oid.equals(""))
    {
      viewAtt.m_bUseOID = true;
      
      StringTokenizer st = new StringTokenizer(oid, ",");
      
      while(st.hasMoreTokens())
      {
        
        String elem = (String) st.nextElement();
        if(elem != null)
         viewAtt.m_objectIDAttrList.addElement(elem.trim());
      }
    }
    

    String aliases = viewAccessor.getAlias();
    if (aliases != null && aliases.length() > 0)
      viewAtt.m_aliases = aliases;

  }
  
  private void initializeXmlType (String xPathQuery, ViewAttributes viewAtt, 
                                                   XMLViewAccessor viewAccessor)
  {
    XmlTypeViewAttributes xmlAttribs = viewAtt.getXmlViewAttribs(); 
    if(xPathQuery.length() > 0)
    {
      if(xPathQuery.equals("DEFAULT"))
        xmlAttribs.setObjectIdentifier(false);
      else
      {
        xmlAttribs.setXpathQuery(xPathQuery);
        xmlAttribs.setObjectIdentifier(true);
      }
    }
    else
    {
      xmlAttribs.setObjectIdentifier(false);
    }
    
    String  schemaURL   = viewAccessor.getSchemaURL();
    String  schemaOwner = viewAccessor.getObjectTypeSchema();
    String  element     = viewAccessor.getElement();
    Vector  elemCollection = new Vector();
        
    if(schemaURL != null && schemaURL.trim().length() > 0)
    {
      xmlAttribs.setXmlSchemaType("one");
      xmlAttribs.setSchemaURL(schemaURL);
      xmlAttribs.setSchemaOwner(schemaOwner);
      xmlAttribs.setSchemaElement(element);
      xmlAttribs.setElementCollection(elemCollection);
      xmlAttribs.setShowStorageOptionsToggle("yes");
      xmlAttribs.setCompleteXmlSchema(xmlAttribs.getSchemaOwner() + "." 
                                        + xmlAttribs.getSchemaURL());
    }
    else
    {
      xmlAttribs.setXmlSchemaType("none");
    }
    viewAtt.setDefineTypeUsing(2);
    return;
  }
}
