/*
 * Builds the DDL text for a view from a View object. getCreateSQL assembles CREATE, an optional OR
 * REPLACE and FORCE, the quoted schema and view name, then either a column alias list or an OF
 * object-type or XMLType clause, the query, and an optional WITH restriction. getEditSQL reuses
 * the same text only for changed views, relying on OR REPLACE being added whenever the view is not
 * being created. getCompileSQL builds a single ALTER VIEW COMPILE statement.
 */
package oracle.sysman.emo.adm.schema.view;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

import org.apache.log4j.Category;

/**
 *  This class generates the DDL for a chosen view. 
 *  It does not represent the object itself.
 * 
 **/
public class ViewSQLGenerator extends DBObjectSQLGenerator
{
  private Category cat = Category.getInstance("oracle.sysman.emo.adm.schema.view");
  /**
   * A new generator is returned for any version string.
   */
  public static ViewSQLGenerator getSQLGenerator(String dbVersion)
  {
    return new ViewSQLGenerator();
  }

  /** This method returns the SQL to create the View*/
  public String getCreateSQL(BaseAdminObject object)
  {
    View view = (View) object;
    
    // Begin Create Statement
    String originalSQL = "CREATE ";
    // Add any Replace Keywords
    originalSQL += getReplaceSQL(view);
    // Add any Force Keywords
    originalSQL += getForceSQL(view);
    // Add View Name
    originalSQL += ("VIEW " + BeanUtils.addQuotes(view.getAttrSchemaName()) + "." + BeanUtils.addQuotes(view.getName()) + " ");
    // Add Object Definition
  	String objectSQL="";
    // The OF type clause is built only when object IDs are used; it comes back empty if the type
    // schema or name is blank.
    if (view.isUseOID())
    {
	objectSQL =  getObjectSQL(view);
    }
	// 2 = view defined using XMLType
	if(view.getDefineTypeUsing() == 2){
		// Definition type 2 means XMLType, and its clause replaces any object clause built above.
		objectSQL = getXMLTypeSQL(view);
		}
    // Add Alias Definition
    String aliasSQL="";
    // Column aliases are emitted only when no OF clause was produced, so the two never appear
    // together.
    if(objectSQL == null || objectSQL.equals("")) 
    	aliasSQL = getAliasSQL(view);
    originalSQL+= aliasSQL + objectSQL;
    // Add Query     
    originalSQL += ("AS " + stripSemiColons(view.getQueryText()) + " ");
    // Add With Clause (if applicable)
    originalSQL += getWithSQL(view); 

    return originalSQL;
  }

  private String stripSemiColons(String origText)
  {
    String retValue = origText;
    
    // Trailing whitespace is ignored by the test but removed one character per pass, e.g. "SELECT
    // 1; " loses the space, then the semicolon, leaving "SELECT 1"; a null query would throw here.
    while (retValue.trim().endsWith(";"))
    {
      retValue = retValue.substring(0,retValue.length()-1);
    }
    
    return retValue;
  }

  private String getReplaceSQL(View view)
  {
    String clause = "";
    // Any view that is not being created gets OR REPLACE, which lets getEditSQL re-issue the full
    // CREATE text.
    if (view.isReplace() || !view.isCreating())
      clause = "OR REPLACE ";
    return clause;
  }

  private String getForceSQL(View view)
  {
    String clause = "";
    if (!view.isForce())
      return clause;
    return (clause + "FORCE ");
  }

  private String getAliasSQL(View view)
  {
    String clause = "";
    String aliases = view.getAliases();
    if (aliases == null || aliases.equals(""))
      return clause;
    return ("(" + aliases + ") ");
  }

  /**
   * SQL Fragment for the XMLType Definition
   * @param view the view being defined
   * @return the OF SYS.XMLTYPE clause
   */
  private String getXMLTypeSQL(View view)
  {
		StringBuffer sql = new StringBuffer("OF SYS.XMLTYPE ");
		XmlTypeViewAttributes attribs = view.getXmlViewAttribs();
		if(checkStringForNotNullAndEmpty(attribs.getModifiedURLForSQL()))
		{
			sql.append("XMLSCHEMA");
			sql.append(BeanUtils.addQuotes(attribs.getModifiedURLForSQL()));
			sql.append(" ELEMENT ");
			sql.append(BeanUtils.addQuotes(attribs.getSchemaElement()));
		}//if - checkStringForNotNullAndEmpty
		//Handle Object Identifier Clause 
		if(!attribs.isObjectIdentifier())
		{
			// Without the identifier flag the default object identifier is used; otherwise the
			// XPath text is inserted as entered inside the parentheses.
			sql.append(" WITH OBJECT IDENTIFIER DEFAULT ");
		}
		else{
			sql.append(" WITH OBJECT IDENTIFIER (");
			sql.append(attribs.getXpathQuery());
			sql.append(") ");
		}
		return sql.toString();
  }
  private String getObjectSQL(View view)
  {
    String objectClause = "";
    String objectTypeSchema = view.getAttrObjectTypeSchema();
    String objectTypeName = view.getAttrObjectTypeName();
    if (objectTypeSchema == null || objectTypeSchema.equals("") || objectTypeName == null || objectTypeName.equals(""))
      return objectClause;
  	objectClause += ("OF " + BeanUtils.addQuotes(objectTypeSchema) + "." + BeanUtils.addQuotes(objectTypeName) + " " + getOIDSQL(view));

    return objectClause;
  }

  private String getOIDSQL(View view)
  {
    if (!view.isUseOID())
      return "";
    String oidClause = "";
    
    if (view.isObjectIDDefault())
    {       
      // The version check only chooses between the IDENTIFIER and OID keywords.
      if (view.isVersionEqualOrHigher81())
        oidClause = "WITH OBJECT IDENTIFIER DEFAULT ";
    	else
        oidClause = "WITH OBJECT OID DEFAULT ";
      }
      else
      {
        Vector oidAttr = view.getObjectIDAttrList();
        if (oidAttr != null && oidAttr.size() > 0)
        {
          if (view.isVersionEqualOrHigher81())
            oidClause = "WITH OBJECT IDENTIFIER (";
          else
            oidClause = "WITH OBJECT OID (";
          int size = oidAttr.size();
          // All but the last attribute get a trailing comma, so [A, B, C] yields "WITH OBJECT
          // IDENTIFIER (A,B,C) "; an empty or null list leaves the clause empty.
          for (int i=0; i<size - 1; i++)
	  {
	       oidClause += ((String) oidAttr.elementAt(i) + ",");
	  }
        oidClause += ( (String) oidAttr.elementAt(size - 1) + ") ");
        }
      }
    
    return oidClause;
  }

  private String getWithSQL(View view)
  {
    String clause = "";
    if (view.isRestriction())
    {
      // Read only takes precedence over check option; neither is emitted unless the restriction
      // flag is set.
      if (view.isReadOnly())
      {
        clause = "WITH READ ONLY ";
      }
      else if (view.isWithCheckOption())
      {
        clause = "WITH CHECK OPTION ";
        String constraint = view.getConstraint();
        // The constraint name is appended unquoted and ends the statement.
        if (constraint != null && !constraint.equals(""))
          clause += ("CONSTRAINT " + constraint);
      }
    }
    return clause;
  }

  public String getEditSQL(BaseAdminObject object)
  {
    // An unchanged view yields an empty string rather than null.
    if(((View)object).isObjectChanged())
      return getCreateSQL(object);
    else
      return "";
  }
  public Vector getDropSQLs(DBObject object)
  {
    return null;
  }

  public String getCompileSQL(BaseAdminObject object)
  {
    View obj = (View) object;
    String[] bindings = new String[2];
    bindings[0] = BeanUtils.addQuotes(obj.getAttrSchemaName());
    bindings[1] = BeanUtils.addQuotes(obj.getName());
    return doSubs("ALTER VIEW %s.%s COMPILE", bindings);
  }
  
  /**
   * Private Helper Method to check that a String is not empty and not null.
   * @param data the String to evaluate
   * @return true if not empty or null.
   */
private boolean checkStringForNotNullAndEmpty(String data){
	// Whitespace-only text counts as empty.
	return (data != null && data.trim().length() >0);
}//checkStringForNotNullAndEmpty
  
  
	
}
