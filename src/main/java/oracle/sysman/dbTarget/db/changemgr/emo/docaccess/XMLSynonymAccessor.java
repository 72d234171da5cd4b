/*
 * Reads a synonym's target schema, object name and database link from its sxml element.
 * applySchemaMap first remaps the owning schema through the base class, then applies the same map
 * to the target schema. The one-argument setter writes directly, while the private overload passes
 * a mode on to setTextValue.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

import java.util.HashMap;

import oracle.xml.parser.v2.XMLNode;

public class
XMLSynonymAccessor
  extends XMLSchemaObjAccessor
{
  private static String SYNONYM         = "SYNONYM";  

  protected String
  getTypePathElement()
  {
    return SYNONYM;
  }

  protected
  XMLSynonymAccessor()
  {
    super();
  }

  protected
  XMLSynonymAccessor(XMLNode xn, XMLAccessorClient xmlAccessorClient) throws XMLAccessorException
  {
    super(xn, xmlAccessorClient);
  }

  public void
  applySchemaMap(HashMap sm, int mode)
  {
    // standard owning schema
    super.applySchemaMap(sm, mode);
    
    // On object schema:
    String schema = getDestSchemaName();
    // The target schema is replaced only when its current value is a key in the map, e.g. a map of
    // A to B turns OBJECT_SCHEMA A into B. A null schema or an unmapped one stays as it is.
    if(schema != null && sm.containsKey(schema))
    {
      setDestSchemaName((String)sm.get(schema), mode);
    }
  }


  public String
  getDestSchemaName()
  {
    return selectTextValue(X_OBJECT_SCHEMA);
  }
  
  public void
  setDestSchemaName(String value)
  {
    setTextValue(X_OBJECT_SCHEMA, value);
  }

  private void
  setDestSchemaName(String value, int mode)
  {
    // Same element as the public setter; mode is forwarded to the base setTextValue.
    setTextValue(X_OBJECT_SCHEMA, value, mode);
  }


  
  public String
  getDestObjectName()
  {
    return selectTextValue(X_OBJECT_NAME);
  }

  public String
  getDestDBLink()
  {
    return selectTextValue(X_DB_LINK);
  }


  private static String X_OBJECT_SCHEMA = "sxml:OBJECT_SCHEMA";
  private static String X_OBJECT_NAME   = "sxml:OBJECT_NAME";
  private static String X_DB_LINK         = "sxml:DB_LINK";

  public String toString()
  {
    return super.toString() + 
      "  OnObject Schema: " + getDestSchemaName() + "\n" +
      "  OnObject Name: " + getDestObjectName() + "\n" +
      "  DB Link: " + nin(getDestDBLink()) + "\n";
  }
  
}
