package oracle.sysman.emo.adm.schema.srctype.plsqlobject;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLProcAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

/**
 * Contains methods used for loading the properties of the PLSqlObject from
 * an XMLNode.
 */
public class DBPLSqlXmlInitializer extends EMObjectXmlInitializer
{
  /**
   * Lazily created without synchronization, like the other initializer singleton.
   */
  private static DBPLSqlXmlInitializer s_instance = null;
  
  public static DBPLSqlXmlInitializer instance()
  {
    if (s_instance == null)
    {
      s_instance = new DBPLSqlXmlInitializer();
    }
    return s_instance;    
  }
  
  
  /**
   * Initialize an object's attributes from an XML node holding the definition
   * of a procedure or function.
   * @param attributes the procedure or function's attributes
   * @param node the XML node containing the procedure or function
   * @exception AdminObjectException if error occurs initializing the schema object's attributes.
   */
  public void initialize(Attributes attributes, Node node)  throws AdminObjectException
  {
    // A null node is rejected before the accessor lookup, which casts the node to XMLNode.
    if (node == null)
      throw new AdminObjectException("Invalid xml initialize for Procedure/Function");
    
    XMLAccessor accessor = null;
    try
      {     
        // 7 is the accessor type for procedures
        accessor = XMLAccessor.getXMLAccessorForType(7, (XMLNode)node);
      }
    catch (XMLAccessorException xae)
      {
        throw new AdminObjectException("Invalid Procedure/Function Accessor: " + xae.getMessage());
      }
    
    initializeGeneral(attributes, accessor);

  }
  
  private void initializeGeneral(Attributes attribute, XMLAccessor accessor) throws AdminObjectException
  {
    XMLProcAccessor procAcc = (XMLProcAccessor)accessor;
    PLSqlObjectAttributes attr = (PLSqlObjectAttributes) attribute;
    String schemaName = procAcc.getSchemaName();
    // A missing or empty schema in the XML falls back to the name already on the attributes; if
    // that read throws, the accessor value is kept.
    if (schemaName == null || schemaName.isEmpty())
    {
      try
      {
        schemaName = ((PLSqlObjectAttributes)attribute).getSchemaName();
      }
      catch (Exception e)
      {
        schemaName = procAcc.getSchemaName();
      }
    }
    attr.setSchemaName(schemaName);
    attr.setValid(procAcc.getStatus());
    attr.setSourceCode(procAcc.getSource());
    attr.setOrigObjName(procAcc.getObjectName());    
    // Called after setValid and setSourceCode because method extraction reads both and skips
    // invalid or wrapped source.
    DBPLSqlObjectInitializer.initializeMethods(attr);
  }  
}
