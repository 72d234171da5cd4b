package oracle.sysman.emo.xdb.res;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.xdb.XDBUtil;

/**
 *  XDBResourceSQLGenerator
 *  This SQLGenerator class generates sql for Edit and Create operations
 **/
public class XDBResourceSQLGenerator extends DBObjectSQLGenerator
{
  //private attributes, that will be used to generate SQL either for 'create' or 'edit' operations
  private static final Log4jLogger m_logger = Log4jLogger.getInstance("em.xdb");

  /**
   * LANG_ATTR and OWNER_ATTR are keys into m_objXPathHash. AUTHOR_ATTR_1 and COMMENT_ATTR_1 go
   * straight into XPath and DOM tag names, so their capitalisation must match the resource XML
   * element names.
   */
  private static final String LANG_ATTR = "language";
  private static final String AUTHOR_ATTR ="author";
  private static final String COMMENT_ATTR = "comment";
  private static final String AUTHOR_ATTR_1 ="Author";
  private static final String COMMENT_ATTR_1 = "Comment";
  private static final String OWNER_ATTR = "owner";


  //hashtable, maps attribute name to corresponding xpath of the resource file.
  //used for 'edit' operation.
  private static final Hashtable m_objXPathHash = new Hashtable();


  /**
   * Filled once when the class loads. constructEditSQL emits nothing for an attribute name that is
   * not a key here.
   */
  static
  {
    m_objXPathHash.put(LANG_ATTR,"/Resource/Language/text()");
    m_objXPathHash.put(AUTHOR_ATTR,"/Resource/Author/text()");
    m_objXPathHash.put(COMMENT_ATTR,"/Resource/Comment/text()");
    m_objXPathHash.put(OWNER_ATTR,"/Resource/Owner/text()");
  }


  /**
   * generates the sql for 'create' operation, generates for both scenarios- Folder and File
   */
  public String getCreateSQL(BaseAdminObject object)
  {
    logDebugMessage("######### XDBResourceSQLGenerator.getCreateSQL() called...");

    // Stays empty for an unknown resource type, so callers get "" rather than null.
    String sql = "";

    // sanity check start
    XDBResourceObject resObject = (XDBResourceObject)object;
    // for an unknown resource type, only log and return an empty sql
    if (resObject.getResType().equalsIgnoreCase("RESFILE"))
    {
      // The resource type is matched case-insensitively, so "resfile" and "RESFILE" both select
      // the file branch.
      sql = constructCreateResFileSQL(resObject);
    }
    else if (resObject.getResType().equalsIgnoreCase("RESFOLDER"))
    {
      sql = constructCreateResFolderSQL(resObject);
    }
    else
    {
      logMessage("Unknown Resource Type",Log4jLevel.DEBUG);
    }
    // sanity check end

    logDebugMessage("######### XDBResourceSQLGenerator.getCreateSQL() returned: " + sql);

    return sql;
  }


  /**
   * drop SQLs are not generated, hence this method returns null
   */
  public Vector getDropSQLs(DBObject object)
  {
    // Callers must handle a null result rather than an empty Vector.
    return null;
  }


  /**
   * Generates SQL statement for 'edit' operation.
   * @param object, instance of XDBResourceObject, and has orginal and current attributes set.
   * @return Vector, contains multiple SQL statements, as each atomic statement to be executed
   * to edit corresponding attribute.
   */
  public Vector getEditSQLs(BaseAdminObject object)
  {
    logDebugMessage(" ###### XDBResourceSQLGenerator.getEditSQL() method called...");

    // Each changed attribute adds one independent statement. If nothing changed, or the object is
    // another type, the vector is returned empty.
    Vector v = new Vector();
    // just return empty vector for safety, if object is not instance of  XDBResourceObject
    if(object instanceof XDBResourceObject)
    {
      logDebugMessage("###### XDBResourceSQLGenerator.getEditSQLs() method, object is instance of XDBResourceObject");

      XDBResourceObject resBean = (XDBResourceObject)object;
      XDBResourceAttributes origAttr = (XDBResourceAttributes)resBean.getOriginalAttributes();
      XDBResourceAttributes currAttr = (XDBResourceAttributes)resBean.getCurrentAttributes();

      // check for differences in language, if so generate SQL
      if(!XDBUtil.isSame(origAttr.getLanguage(),currAttr.getLanguage()))
      {
        // Language goes through plain UPDATEXML, which only rewrites existing text. Author and
        // comment use the insert-or-update block because that block can also add a missing
        // element.
        v.add(constructEditSQL(LANG_ATTR,currAttr.getLanguage(), resBean.getResName()));
      }

      // check for differences in author, if so generate SQL
      if(!XDBUtil.isSame(origAttr.getAuthor(), currAttr.getAuthor()))
      {
        v.add(constructInsertUpdateSQL(AUTHOR_ATTR_1,currAttr.getAuthor(),resBean.getResName()));
      }

      // check for differences in comments, if so generate SQL
      if(!XDBUtil.isSame(origAttr.getComments(), currAttr.getComments()))
      {
        v.add(constructInsertUpdateSQL(COMMENT_ATTR_1,currAttr.getComments(), resBean.getResName()));
      }

      // check for differences in acl file name, if so generate SQL
      if(!XDBUtil.isSame(origAttr.getResACLFile(), currAttr.getResACLFile()))
      {
       // Passing true wraps SetACL in BEGIN/END so it can run as a standalone statement.
       v.add(constructACLSql(resBean.getResName(), currAttr.getResACLFile(), true));
      }
    }

    logDebugMessage(" ###### XDBResourceSQLGenerator.getEditSQL() method returns vector of size: " + v.size());

    return v;
 }


  protected void logMessage(String msg, Level priority)
  {
    if(priority.equals(Log4jLevel.DEBUG))
      logDebugMessage(msg);
      else
      m_logger.log(priority,msg);
  }

  protected  void logException(String msg, Throwable th,  Level priority)
  {
    if (priority.equals(Log4jLevel.DEBUG))
        logDebugMessage(msg,th);
    else
        m_logger.log(priority,msg,th);
  }

  /**
   * logs the message, only if debug level is enabled
   */
  protected  void logDebugMessage(String msg)
  {
    if(m_logger.isDebugEnabled())
    {
      m_logger.log(Log4jLevel.DEBUG,msg);
    }

  }

  /**
   * logs the message and throwable object, only if debug level is enabled
   */
  protected  void logDebugMessage(String msg, Throwable th)
  {
    if(m_logger.isDebugEnabled())
    {
      m_logger.log(Log4jLevel.DEBUG,msg,th);
    }

  }

  //makes PL/SQL block for creating resource file
  /**
   * generates SQL block for create operation for resource type: FILE
   */
  private String constructCreateResFileSQL(XDBResourceObject resObject)
  {
    // For example, location "/home" and name "a.xml" give "/home/a.xml".
    String fullyQualResName = resObject.getResLocation() + "/" + resObject.getResName();
    StringBuffer buff = new StringBuffer();

     // first line constructing sql, for creating resource file
    buff.append("DECLARE\n");
    buff.append("retBool BOOLEAN;\n");
    buff.append("BEGIN\n");
    // The BOOLEAN result of CreateResource has to be assigned in PL/SQL, hence retBool.
    buff.append("retBool:=DBMS_XDB.CreateResource(");
    buff.append("'" +escapeLiteral(fullyQualResName)+"',");
    buff.append("'"+escapeLiteral(resObject.getResContents())+"');\n");

    // second line, setting acl for created resource file
    buff.append(constructACLSql(fullyQualResName, resObject.getResACLFile(),false));

    // third line, setting owner for created resource file
    buff.append(constructEditSQL(OWNER_ATTR,resObject.getSchemaName(),fullyQualResName)+";\n");

    // The ACL and owner statements come after the create call because they address the new path.
    // All three run in one anonymous block.
    buff.append("END;\n");

    return buff.toString();
  }


  //identical to above, the only difference is that generate sql for creating resource folder
  /**
   * generates SQL for create operation, for resource type: FOLDER
   */
  private String constructCreateResFolderSQL(XDBResourceObject resObject)
  {
    String fullyQualResName = resObject.getResLocation() + "/" + resObject.getResName();
    StringBuffer buff = new StringBuffer();

    // first line, SQL for creating Folder resource
    buff.append("DECLARE\n");
    buff.append("retBool BOOLEAN;\n");
    buff.append("BEGIN\n");
    buff.append("retBool:=DBMS_XDB.CreateFolder(");
    // Same layout as the file block, but CreateFolder takes only the path.
    buff.append("'"+escapeLiteral(fullyQualResName)+"');\n");

    // second line, SQL for setting ACL on the folder created
    buff.append(constructACLSql(fullyQualResName, resObject.getResACLFile(),false));

    // third line, SQL for setting owner on the folder created
    buff.append(constructEditSQL(OWNER_ATTR,resObject.getSchemaName(),fullyQualResName)+";\n");

    buff.append("END;\n");

    return buff.toString();
  }


  //generates sql to be executed for setting ACL
  private String constructACLSql(String resName, String aclFile, boolean plsql)
  {
    StringBuffer buff = new StringBuffer();

    // Pass false when the call is embedded in a block that already has its own BEGIN/END.
    if(plsql) buff.append("BEGIN\n");
    buff.append("DBMS_XDB.SetACL(");
    buff.append("'"+escapeLiteral(resName)+"',");
    buff.append("'"+escapeLiteral(aclFile)+"');\n");
    if(plsql) buff.append("END;\n");

    return buff.toString();
  }


  /**
   * @param   attrName , attribute name of the res file
   * @param   attrValue, attribute value of the res file
   * @param   objName, res file name
   * @return  String sql
   * generates, sql for modifying details
   */
  private String constructEditSQL(String attrName, String attrValue, String objName)
  {
    StringBuffer buff = new StringBuffer();


    // An attribute name without a mapped XPath yields an empty string.
    if(m_objXPathHash.containsKey(attrName))
    {
      buff.append("UPDATE resource_view SET res = ");
      buff.append("UPDATEXML( res, '");
      buff.append(m_objXPathHash.get(attrName).toString());
      buff.append("', '"+escapeLiteral(attrValue)+"') WHERE any_path = '"+escapeLiteral(objName)+"'");
    }

        logDebugMessage(" #### XDBResourceSQLGenerator.constructEditSQL() returned "+buff.toString() +" for attribute name:"+attrName+" and object name:"+objName);

    return buff.toString();
  }


  /**
   * @param attrName resource attribute name
   * @param attrValue resource attribute value
   * @param objName resource object full path
   * returns the INSERT/UPDATE sql block
   * if the resource attribute does not exist, then insert SQL block will be generated
   * else, UPDATE SQL block will be generated
   */
  private String constructInsertUpdateSQL(String attrName,String attrValue, String objName)
  {
    StringBuffer buff = new StringBuffer();
    String refChild = "";
    // A null or empty value takes the plain UPDATEXML path, which only touches existing text and
    // never inserts an element.
    if(attrValue==null || attrValue.equals(""))
    {
       buff.append(" UPDATE RESOURCE_VIEW ");
       buff.append("SET RES = ");

       buff.append("UPDATEXML( RES, '/Resource/"+attrName+"/text()', ");
       buff.append("'') WHERE any_path = '"+escapeLiteral(objName)+"' ");
       buff.append("\n");
    }
    else
    {
      // refChild is the sibling the new element is inserted before: Author goes before
      // DisplayName, Comment goes before Language.
      if(attrName.equals("Author")) refChild = "DisplayName";
      else if(attrName.equals("Comment")) refChild = "Language";


       buff.append("DECLARE \n");
       buff.append(" resTemp XMLTYPE ; \n");
       buff.append(" domDocument dbms_xmldom.DOMDocument ; \n");
       buff.append(" childNodeReturn dbms_xmldom.DOMNode ; \n");
       buff.append(" rootElem dbms_xmldom.DOMElement; \n");
       buff.append(" referenceNode dbms_xmldom.DOMNode; \n");
       buff.append(" childNode dbms_xmldom.DOMNode; \n");
       buff.append(" rootNode dbms_xmldom.DOMNode; \n");
       buff.append(" textNode dbms_xmldom.DOMNode; \n");
       buff.append(" BEGIN \n");
       // SELECT INTO raises an error in PL/SQL unless exactly one row matches the path.
       buff.append("   SELECT  RES INTO resTemp FROM RESOURCE_VIEW WHERE any_path = '"+escapeLiteral(objName)+"' ; \n");

       buff.append("   domDocument := dbms_xmldom.newDOMDocument(resTemp) ; \n");
       buff.append("   rootElem := dbms_xmldom.getDocumentElement(domDocument) ; \n");
       buff.append("   rootNode := dbms_xmldom.makeNode(rootElem) ; \n");

       // if the node exists already, update it, else insert a new node
       buff.append("   IF (dbms_xmldom.getLength(dbms_xmldom.getChildrenByTagName(rootElem, '"+attrName+"')) > 0) THEN \n");
       buff.append("      UPDATE RESOURCE_VIEW SET RES = ");
       buff.append("UPDATEXML( RES, '/Resource/"+attrName+"/text()', '"+escapeLiteral(attrValue)+"') WHERE any_path = '"+escapeLiteral(objName)+"' ; \n");
       buff.append("   ELSE \n");
       // The element is created in the XDBResource namespace so it belongs to the resource
       // document's schema.
       buff.append("      childNode := dbms_xmldom.makeNode(dbms_xmldom.createElement(domDocument, '"+attrName+"', 'http://xmlns.oracle.com/xdb/XDBResource.xsd')) ; \n" );
       buff.append("      textNode := dbms_xmldom.appendChild(childNode, dbms_xmldom.makeNode(dbms_xmldom.createTextNode(domDocument, '"+ escapeLiteral(attrValue) + "'))); \n" );
       buff.append("      referenceNode := dbms_xmldom.item(dbms_xmldom.getChildrenByTagName(rootElem, '"+refChild+"'), 0) ; \n" );
       buff.append("      childNodeReturn := dbms_xmldom.insertBefore(rootNode,  childNode, referenceNode) ; \n" );
       // DOM edits change resTemp only. This UPDATE writes the whole modified document back to the
       // resource.
       buff.append("      Update RESOURCE_VIEW Set res = resTemp where any_path = '"+escapeLiteral(objName)+"'; \n");

       buff.append("   END IF ; \n");
       buff.append(" END ; \n");

    }



    logDebugMessage("#### XDBResourceSQLGenerator.constructInsertUpdateSQL() returned "+buff.toString() +" for attribute name:"+attrName+" and object name:"+objName);
    return buff.toString();

  }// end of method

  /**
   * doubles single quotes so that the value can be placed inside a SQL string literal
   */
  private static String escapeLiteral(String value)
  {
    // Null in gives null out.
    if (value == null) return null;
    StringBuffer buff = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      // Each quote is doubled, so O'Neil becomes O''Neil.
      if (c == '\'') buff.append('\'');
      buff.append(c);
    }
    return buff.toString();
  }
}// end of class
