package oracle.sysman.emo.adm.schema.objtype.objecttype;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.objtype.TypeUtils;

public class ObjectTypeSQLGenerator extends DBObjectSQLGenerator
{
  /**
   * Lazily created shared instance; the generator keeps no per-object fields, so all input comes
   * from the argument bean.
   */
  private static ObjectTypeSQLGenerator s_instance = null;
  
  public static ObjectTypeSQLGenerator getInstance()
  {
    if (s_instance == null)
      s_instance = new ObjectTypeSQLGenerator();

    return s_instance;
  }
  
  /**
   * Substitutes the quoted schema and object name into the two %s slots through doSubs; the
   * argument must be an ObjectType or the cast fails.
   */
  private String getDropSQL(BaseAdminObject object)
  {
    String sql = "DROP TYPE %s.%s";
    ObjectType obj = (ObjectType) object;
   
    String[] bindings = new String[2];
        bindings[0] = BeanUtils.addQuotes(obj.getAttrSchemaName());
        bindings[1] = BeanUtils.addQuotes(obj.getAttrObjectName());
   
    return doSubs(sql, bindings);
  }
 
  public Vector getDropSQLs(DBObject object)
  {
    Vector v = new Vector(1);
    
    v.addElement(getDropSQL(object));
    
    return v; 
  }

  /**
   * Returns the spec statement plus, as a separate second element, the body statement when the
   * body is modified; an incomplete type yields only the bare header and skips the body check.
   */
  public Vector getCreateSQLs(BaseAdminObject object)
  {
    Vector v = new Vector(2);
    
    ObjectType obj = (ObjectType) object;
    
    String sql = "CREATE TYPE "+BeanUtils.addQuotes(obj.getAttrSchemaName())+"." + BeanUtils.addQuotes(obj.getAttrObjectName())+" ";
    
    // With no attributes and no methods the statement stops after the quoted name, with no AS
    // OBJECT clause.
    if (isTypeIncomplete(obj))
    {
      v.addElement(sql);
    }
    else
    {
      sql += "AS OBJECT ( ";
      sql += getAttributesSQL(obj);
      
      // A comma goes between attributes and methods only when both lists are non-empty; otherwise
      // a space keeps the text well formed.
      if (obj.getMethList().size() > 0 && obj.getAttrList().size() > 0)
        sql += ",";
      else
        sql += " ";
      
      sql += getMethodsSQL(obj);
      if (obj.getMethList().size() > 0 || obj.getAttrList().size() > 0)
      {
        if (obj.getBDefPragmaWNDS() || obj.getBDefPragmaWNPS() || 
            obj.getBDefPragmaRNDS() || obj.getBDefPragmaRNPS())
          sql += ",";
        else
          sql += " ";
      }
      else
        sql += " ";
      
      sql += getPragmaSQL(obj);
      sql += " )";

    v.addElement(sql);
    
    if (obj.isTypeBodyModified())
        v.addElement(getTypeBodySQLString(obj));
    }
    
    return v;
  }
  
  /**
   * Returns null when nothing is modified, only the body statement when just the body changed, and
   * otherwise the spec followed by the body statement if the body also changed.
   */
  public Vector getEditSQLs(BaseAdminObject object)
  {
    Vector v = new Vector(2);
    
    ObjectType obj = (ObjectType) object;
    
    if (!obj.isTypeSpecModified() && !obj.isTypeBodyModified())
      return null;
   
    if(!obj.isTypeSpecModified() && obj.isTypeBodyModified())
    {
      v.addElement(getTypeBodySQLString(obj));
      return v;
    }

    // Unlike the create path there is no incomplete-type check, so an empty attribute and method
    // list still produces an AS OBJECT clause.
    String sql = "CREATE OR REPLACE TYPE "+BeanUtils.addQuotes(obj.getAttrSchemaName())+"." + BeanUtils.addQuotes(obj.getAttrObjectName())+" AS OBJECT ( ";
    sql += getAttributesSQL(obj);
    
    if (obj.getMethList().size() > 0 && obj.getAttrList().size() > 0)
      sql += ",";
    else
      sql += " ";
    
    sql += getMethodsSQL(obj);
    if (obj.getMethList().size() > 0 || obj.getAttrList().size() > 0)
    {
      if (obj.getBDefPragmaWNDS() || obj.getBDefPragmaWNPS() || 
          obj.getBDefPragmaRNDS() || obj.getBDefPragmaRNPS())
        sql += ",";
      else
        sql += " ";
    }
    else
      sql += " ";
    
    sql += getPragmaSQL(obj);
    sql += " )";

    v.addElement(sql);
    
    if (obj.isTypeBodyModified())
        v.addElement(getTypeBodySQLString(obj));
   
    return v;    
  }

  
  /**
   * When the body is modified it is appended after a semicolon and newline, so spec and body form
   * one script.
   */
  public String getCreateSQL(BaseAdminObject object)
  {
    ObjectType obj = (ObjectType) object;
    
    String sql = "CREATE TYPE "+BeanUtils.addQuotes(obj.getAttrSchemaName())+"." + BeanUtils.addQuotes(obj.getAttrObjectName())+" ";
    
    if (isTypeIncomplete(obj))
      return sql;
    
    sql += "AS OBJECT ( ";
    sql += getAttributesSQL(obj);
    
    if (obj.getMethList().size() > 0 && obj.getAttrList().size() > 0)
      sql += ",";
    else
      sql += " ";
    
    sql += getMethodsSQL(obj);
    if (obj.getMethList().size() > 0 || obj.getAttrList().size() > 0)
    {
      if (obj.getBDefPragmaWNDS() || obj.getBDefPragmaWNPS() || 
          obj.getBDefPragmaRNDS() || obj.getBDefPragmaRNPS())
        sql += ",";
      else
        sql += " ";
    }
    else
      sql += " ";
    
    sql += getPragmaSQL(obj);
    sql += " )";
    if (obj.isTypeBodyModified())
        sql += ";\n"+getTypeBodySQLString(obj);
    
    return sql;
  }
  
  /**
   * Same branches as getEditSQLs, but an unmodified object gives an empty string rather than null.
   */
  public String getEditSQL(BaseAdminObject object)
  {
    ObjectType obj = (ObjectType) object;
    
    if (!obj.isTypeSpecModified() && !obj.isTypeBodyModified())
      return ""; //nothing modified

    if (!obj.isTypeSpecModified() && obj.isTypeBodyModified())
    {
      return getTypeBodySQLString(obj);
    }
    else
    {

    String sql = "CREATE OR REPLACE TYPE "+BeanUtils.addQuotes(obj.getAttrSchemaName())+"." + BeanUtils.addQuotes(obj.getAttrObjectName())+" AS OBJECT ( ";
    sql += getAttributesSQL(obj);
    
    if (obj.getMethList().size() > 0 && obj.getAttrList().size() > 0)
      sql += ",";
    else
      sql += " ";
    
    sql += getMethodsSQL(obj);
    if (obj.getMethList().size() > 0 || obj.getAttrList().size() > 0)
    {
      if (obj.getBDefPragmaWNDS() || obj.getBDefPragmaWNPS() || 
          obj.getBDefPragmaRNDS() || obj.getBDefPragmaRNPS())
        sql += ",";
      else
        sql += " ";
    }
    else
      sql += " ";
    
    sql += getPragmaSQL(obj);
    sql += " )";
    if (obj.isTypeBodyModified())
        sql += ";\n"+getTypeBodySQLString(obj);
    
    return sql;
    }
    
  }
  
  /**
   * Joins attributes as name and type pairs separated by commas in list order; an empty list
   * yields an empty string, which the callers' separator logic relies on.
   */
  private String getAttributesSQL(ObjectType obj)
  {
    String theSQL = "";
    boolean bFirstAttr = true;
    
    /* attributes */
    Enumeration attrEnum = obj.getAttrList().elements();
    while (attrEnum.hasMoreElements())
    {
      OTAttr currAttr = (OTAttr) attrEnum.nextElement();
      if (bFirstAttr)
      {
        bFirstAttr = false;
      }
      else
      {
        theSQL += ", ";
      }
      
      theSQL += currAttr.name;
      
      theSQL += " ";
      

      if (TypeUtils.isPredefinedObjectType(currAttr.typeName))
      {
        theSQL += currAttr.typeName;
        // Example: typeLength 10 with typePrecision 2 gives (10, 2), length alone gives (10), and
        // a precision without a length is ignored.
        if (!currAttr.typeLength.equals(""))
        {
          if (currAttr.typePrecision.equals(""))
            theSQL += "("+currAttr.typeLength + ")";
          else
          {
            theSQL += "("+currAttr.typeLength + ", " + currAttr.typePrecision + ")";
          }
        }
      }
      else
      {
        // A non-empty typeRef is written before the type, and schema and type name pass through
        // BeanUtils.prepForDisplay with a dot between them when a schema is given.
        if (!currAttr.typeRef.equals(""))
          theSQL += currAttr.typeRef + " ";
        if (!currAttr.typeSchema.equals(""))
          theSQL += BeanUtils.prepForDisplay(currAttr.typeSchema) + ".";
        theSQL += BeanUtils.prepForDisplay(currAttr.typeName);
      }
      
    }
    
    return theSQL;
  }
  
  private String getMethodsSQL(ObjectType obj)
  {
    String theSQL = "";
    boolean bFirstMeth = true;
    
    /* methods */
    Enumeration methEnum = obj.getMethList().elements();
    while (methEnum.hasMoreElements())
    {
      // MAP and ORDER give member functions with that prefix, PROCEDURE gives MEMBER PROCEDURE,
      // and any other methType value falls back to MEMBER FUNCTION.
      OTMeth currMeth = (OTMeth) methEnum.nextElement();
      if (bFirstMeth)
      {
        bFirstMeth = false;
      }
      else
      {
        theSQL += ", ";
      }

      
      /* this is a map */
      if (currMeth.methType.equals("MAP"))
        theSQL += "MAP MEMBER FUNCTION ";
      /* this is a order */
      else if (currMeth.methType.equals("ORDER"))
        theSQL += "ORDER MEMBER FUNCTION ";
        /* it is a procedure */
      else if (currMeth.methType.equals("PROCEDURE"))
        theSQL += "MEMBER PROCEDURE ";
        /* otherwise it is a function */
      else
        theSQL += "MEMBER FUNCTION ";
      
      
      theSQL += currMeth.name + " ";
      
      // Parentheses are written only when there are parameters, so a parameterless method appears
      // as just its name before any RETURN clause.
      if (currMeth.paramList.size() > 0)
        theSQL += "(";
      
      boolean bFirstParam = true;
      for (int i = 0; i < currMeth.paramList.size(); i++)
      {
        if (bFirstParam)
          bFirstParam = false;
        else
          theSQL += ", ";
        
        // Each parameter is written as name, direction, then type, e.g. p IN NUMBER.
        theSQL += (((OTMethParameter) currMeth.paramList.elementAt(i)).name + " ");
        theSQL += (((OTMethParameter) currMeth.paramList.elementAt(i)).direction + " ");
        
        if (TypeUtils.isPredefinedObjectType(((OTMethParameter) currMeth.paramList.elementAt(i)).typeName))
        {
          theSQL +=
          (((OTMethParameter) currMeth.paramList.elementAt(i)).typeName);
        }
        else
        {
          // Here the REF prefix is written only when typeRef is exactly REF, and prepForDisplay is
          // applied only when a schema is present; otherwise typeName is copied as is.
          if (((OTMethParameter) currMeth.paramList.elementAt(i)).typeRef.equals("REF"))
            theSQL += (((OTMethParameter) currMeth.paramList.elementAt(i)).typeRef + " ");
          if (!((OTMethParameter) currMeth.paramList.elementAt(i)).typeSchema.equals(""))
          {
            theSQL += BeanUtils.prepForDisplay(((OTMethParameter) currMeth.paramList.elementAt(i)).typeSchema) + ".";
            theSQL += BeanUtils.prepForDisplay(((OTMethParameter) currMeth.paramList.elementAt(i)).typeName);
          }
          else
          {
            theSQL += (((OTMethParameter) currMeth.paramList.elementAt(i)).typeName);
          }
        }
      }
      
      if (currMeth.paramList.size() > 0)
        theSQL += ") ";
      
      // Procedures get no RETURN clause; every other method gets one, built with the same
      // predefined-versus-user-type rules as parameters.
      if (!currMeth.methType.equals("PROCEDURE"))
      {
        theSQL += "RETURN ";
        
        if (TypeUtils.isPredefinedObjectType(currMeth.retTypeName))
        {
          theSQL += currMeth.retTypeName;
        }
        else
        {
          
          if (currMeth.retTypeRef.equals("REF"))
            theSQL += currMeth.retTypeRef + " ";
          if (!currMeth.retTypeSchema.equals(""))
            theSQL += (BeanUtils.prepForDisplay(currMeth.retTypeSchema) +
            ".");
          
          theSQL += (BeanUtils.prepForDisplay(currMeth.retTypeName) + " ");
        }
      }
      
      if (currMeth.bPragmaWNDS || currMeth.bPragmaWNPS || currMeth.bPragmaRNDS || currMeth.bPragmaRNPS)
      {
        theSQL += ", PRAGMA RESTRICT_REFERENCES ";
        theSQL += ("(" + currMeth.name);
        
        theSQL += (currMeth.bPragmaWNDS ? ",WNDS" : "");
        theSQL += (currMeth.bPragmaWNPS ? ",WNPS" : "");
        theSQL += (currMeth.bPragmaRNDS ? ",RNDS" : "");
        theSQL += (currMeth.bPragmaRNPS ? ",RNPS" : "");
        
        theSQL += ")";
      }
    }
    
    return theSQL;
  }
  
  private String getPragmaSQL(ObjectType obj)
  {
    String theSQL = "";
    
    if (obj.getBDefPragmaWNDS() || obj.getBDefPragmaWNPS() || obj.getBDefPragmaRNDS() || obj.getBDefPragmaRNPS())
    {
      theSQL += " PRAGMA RESTRICT_REFERENCES ";
      theSQL += ("(DEFAULT");
      
      theSQL += (obj.getBDefPragmaWNDS() ? ",WNDS" : "");
      theSQL += (obj.getBDefPragmaWNPS() ? ",WNPS" : "");
      theSQL += (obj.getBDefPragmaRNDS() ? ",RNDS" : "");
      theSQL += (obj.getBDefPragmaRNPS() ? ",RNPS" : "");
      
      theSQL += ")";
    }
    
    return theSQL;
  }
  
  /**
   * Supplies the header and the closing end; around the text returned by getTypeBody, which is
   * inserted unchanged.
   */
  private String getTypeBodySQLString(ObjectType obj)
  {
    String subStr = "CREATE OR REPLACE TYPE BODY ";
    subStr += BeanUtils.addQuotes(obj.getAttrSchemaName());
    subStr += ".";
    subStr += BeanUtils.addQuotes(obj.getAttrObjectName());
    subStr += " is \n";
    subStr += obj.getTypeBody();
    subStr += "\nend;";
    return subStr;
  }

  /**
   * The create paths use this to emit only the header when the type has neither attributes nor
   * methods.
   */
  public boolean isTypeIncomplete(ObjectType obj)
  {
    if (obj.getMethList().size() == 0 && obj.getAttrList().size() == 0)
      return true;
    else
      return false;
  }
}
