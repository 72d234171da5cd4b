package oracle.sysman.emo.adm.schema.view;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.schema.table.XmlTypeCommandHandler;
import oracle.sysman.emo.adm.schema.table.XmlTypeConstants;

import org.apache.log4j.Category;

public class DBViewInitializer extends EMObjectInitializer implements XmlTypeConstants
{
  private static DBViewInitializer s_instance = null;
  private static Category         cat         = Category.getInstance ("oracle.sysman.emo.adm.schema.view");


  public static EMObjectInitializer getInitializer (String dbVersion)
  {
    return (EMObjectInitializer) getInstance();
  }

  protected static DBViewInitializer getInstance()
  {
    if (s_instance == null)
      {
        s_instance = new DBViewInitializer ();
      }
    return (s_instance);
  }

  private boolean isObjectView (Attributes attribute, EMConnection con)
  {
    if (con != null && !con.isOptionSupported ((short) 1))
    {
      return false;
    }
    ViewAttributes current = (ViewAttributes) attribute;
    return (!current.m_objectTypeSchema.equals ("") && !current.m_objectTypeName
      .equals (""));
  }

  @Override
  public void initialize (Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    ViewAttributes viewAttr = (ViewAttributes) attribute;
    initializeGeneral (viewAttr, con);
    initializeStatus (viewAttr, con);
    // check for Object View support and only then
    // initialize object view related attributes
    if (con.isOptionSupported ((short) 1))
    {
      initializeAsObject (viewAttr, con);
    }
    initializeAliases (viewAttr, con);
    initializeConstraints (viewAttr, con);
  }

  private void initializeGeneral (Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      ViewAttributes viewAtt = (ViewAttributes) attribute;
      int i = 1;
      if (con == null)
      {
        throw new SQLException ();
      }
      stmt = con
        .prepareStatement ("SELECT text FROM sys.dba_views WHERE owner = ? AND view_name = ?");
      stmt.setString (i++, viewAtt.m_schemaName);
      stmt.setString (i++, viewAtt.name);
      result = stmt.executeQuery ();
      if (result.next ())
        initializeGeneral (result, viewAtt);
    }
    catch (SQLException e)
    {
      throw new AdminObjectException (
        "Failed initialize view object: " + e.getMessage ());
    }
    finally
    {
      JDBCUtil.close (stmt, result);
    }
  }

  private static void initializeGeneral (ResultSet result, ViewAttributes current)
    throws AdminObjectException
  {
    try
    {
      String text;
      text = result.getString (1);
      if (text != null)
      {
        int index;
        for (index = text.length (); index > 0 && text.charAt (index - 1) == '\u0000'; index--);
        if (index > 0)
          text = text.substring (0, index);
        parseViewQuery (current, text);
      }
      return;
    }
    catch (SQLException e)
    {
      throw new AdminObjectException (
        "Failed initialize View object: " + e.getMessage ());
    }
  }

 
  public static void parseViewQuery(ViewAttributes current, String text)
  {
    int index;
    String upperText = text.toUpperCase().trim();
    // Break the string into separate words (tokens).
    StringTokenizer st = new StringTokenizer(upperText);
    // Put the tokens in a vector so that can be accessed in any order.
    Vector tokens = new Vector();
    while (st.hasMoreTokens())
      tokens.addElement(st.nextToken());
    int numTokens = tokens.size();
    // Retrieve last five tokens
    String last1st = numTokens > 0 ?
                         ((String)tokens.elementAt(numTokens-1)).trim() :"";
    String last2nd = numTokens > 1 ?
                         ((String)tokens.elementAt(numTokens-2)).trim() :""; 
    String last3rd = numTokens > 2 ?
                         ((String)tokens.elementAt(numTokens-3)).trim() :"";
    String last4th = numTokens > 3 ?
                         ((String)tokens.elementAt(numTokens-4)).trim() :"";
    String last5th = numTokens > 4 ?
                         ((String)tokens.elementAt(numTokens-5)).trim() :"";

    //check for read only
    //
    if ( last3rd.equals("WITH") && last2nd.equals("READ") && last1st.equals("ONLY") )
    {
        current.m_bReadOnly = true;
        current.m_bRestriction = true;
        current.m_bWithCheckOption = false;
                
        index = upperText.lastIndexOf("WITH");
        if (index != -1)
        {
            current.m_queryText = text.substring(0, index);
            current.m_queryText = current.m_queryText.trim();
        }
        else 
            current.m_queryText = "";
                
    }
    //Check read only with constraint name
    //
    else if ( last5th.equals("WITH") && last4th.equals("READ") 
              && last3rd.equals("ONLY") && last2nd.equals("CONSTRAINT") )
    {
        current.m_bReadOnly = true;
        current.m_bRestriction = true;
        current.m_bWithCheckOption = false;

        //strip off the constraint name from the query
        index = upperText.lastIndexOf(last1st);
        upperText = upperText.substring(0,index);

        index = upperText.lastIndexOf("WITH");
        if (index != -1)
        {
            current.m_queryText = text.substring(0, index);
            current.m_queryText = current.m_queryText.trim();
        }
        else 
            current.m_queryText = "";
    }
    //Check with constraint name
    //
    else if ( last5th.equals("WITH") && last4th.equals("CHECK") 
              && last3rd.equals("OPTION") && last2nd.equals("CONSTRAINT") )
    {
        current.m_bReadOnly = false;
        current.m_bRestriction = true;
        current.m_bWithCheckOption = true;

        //strip off the constraint name from the query
        index = upperText.lastIndexOf(last1st);
        upperText = upperText.substring(0,index);
        
        //check for the occurrence of view query text also containing "WITH"
        index = upperText.lastIndexOf("WITH");
        if (index != -1)
        {
            current.m_queryText = text.substring(0, index);
            current.m_queryText = current.m_queryText.trim();
        }
        else 
            current.m_queryText = "";
    }
    //Check with check option
    //
    else if ( last3rd.equals("WITH") && last2nd.equals("CHECK") 
               && last1st.equals("OPTION") )
    {
        current.m_bReadOnly = false;
        current.m_bRestriction = true;
        current.m_bWithCheckOption = true;

        //check for the occurrence of view query text also containing "WITH"
        index = upperText.lastIndexOf("WITH");
        if (index != -1)
        {
            current.m_queryText = text.substring(0, index);
            current.m_queryText = current.m_queryText.trim();
        }
        else         
            current.m_queryText = "";
    }
    //No restriction clause
    //
    else 
    {
        current.m_bReadOnly = false;
        current.m_bWithCheckOption = false;
        current.m_bRestriction = false;

        //Set the view query
        current.m_queryText = text.trim();
    }
}
  
  public void initializeStatus (Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    ViewAttributes viewAtt = (ViewAttributes) attribute;
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      int i = 1;
      if (con == null)
      {
        throw new SQLException ();
      }
      stmt = con
        .prepareStatement ("SELECT status FROM sys.dba_objects WHERE owner = ? AND object_name = ?");
      stmt.setString (i++, viewAtt.m_schemaName);
      stmt.setString (i++, viewAtt.name);
      result = stmt.executeQuery ();
      if (result.next ())
        initializeStatus (result, viewAtt);

      if (viewAtt.m_errors != null)
        viewAtt.m_errors.removeAllElements ();

      if (viewAtt.m_status.equalsIgnoreCase ("invalid"))
        initializeErrors (viewAtt, con);

    }
    catch (SQLException e)
    {
      throw new AdminObjectException (
        "Failed initialize view object: " + e.getMessage ());
    }
    finally
    {
      JDBCUtil.close (stmt, result);
    }
  }

  private static void initializeStatus (ResultSet result, ViewAttributes current)
    throws AdminObjectException
  {
    try
    {
      current.m_status = result.getString (1);
      return;
    }
    catch (SQLException e)
    {
      throw new AdminObjectException (
        "Failed initialize view object: " + e.getMessage ());
    }
  }

  /**
   * intialize the error information
   * 
   * @param attribute an object containing attributes of view
   * @param con the database connection
   * @throws AdminObjectException
   */
  private void initializeErrors (Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet errResult = null;

    try
    {
      ViewAttributes viewAtt = (ViewAttributes) attribute;
      int i = 1;
      if (con == null)
      {
        throw new SQLException ();
      }
      stmt = con
        .prepareStatement ("SELECT line, position, text FROM sys.dba_errors WHERE owner = ? AND name = ? AND type = 'VIEW' ORDER BY line");
      stmt.setString (i++, viewAtt.m_schemaName);
      stmt.setString (i++, viewAtt.name);
      errResult = stmt.executeQuery ();
      viewAtt.m_errors = new Vector ();
      while (errResult.next ())
        initializeErrors (errResult, viewAtt);
    }
    catch (SQLException e)
    {
      throw new AdminObjectException (
        "Failed initialize view object: " + e.getMessage ());
    }
    finally
    {
      JDBCUtil.close (stmt, errResult);
    }
  }

  /**
   * inialize the error information
   * 
   * @param errResult error result set
   * @param current an object containing attributes of view      
   * @throws AdminObjectException
   */
  private static void initializeErrors (ResultSet errResult,
    ViewAttributes current) throws AdminObjectException
  {
    try
    {
      ObjectError error = new ObjectError (errResult.getShort (1), errResult
        .getShort (2), errResult.getString (3));
      current.m_errors.addElement (error);
    }
    catch (SQLException e)
    {
      throw new AdminObjectException (
        "Failed initialize view object: " + e.getMessage ());
    }
  }

  /**
   * read the column names and datatypes of the view and build the
   * alias string from them, unless the view is an object view.
   * 
   * @param attribute an object containing attributes of view
   * @param con the database connection
   * @throws AdminObjectException
   */
  private void initializeAliases (Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    boolean bObjectView = isObjectView (attribute, con);
    // don't need the column stuff if it's
    // an object view
    if (bObjectView == false)
    {
      PreparedStatement stmt = null;
      ResultSet result = null;
      try
      {
        ViewAttributes viewAtt = (ViewAttributes) attribute;
        int i = 1;
        if (con == null)
        {
          throw new SQLException ();
        }
        stmt = con
          .prepareStatement ("SELECT column_name, data_type, column_id FROM sys.dba_tab_columns WHERE owner = ? AND table_name = ? order by column_id");
        stmt.setString (i++, viewAtt.m_schemaName);
        stmt.setString (i++, viewAtt.name);
        result = stmt.executeQuery ();
        viewAtt.m_columnNames = new Vector ();
        viewAtt.m_columnDatatypes = new Vector ();
        while (result.next ())
          initializeColumns (result, viewAtt);
        // create the alias string
        initializeAliases (viewAtt);
      }
      catch (SQLException e)
      {
        throw new AdminObjectException (
          "Failed initialize view object: " + e.getMessage ());
      }
      finally
      {
        JDBCUtil.close (stmt, result);
      }
    }
  }

  /**
   * add the column name and datatype of the current result row.
   * 
   * @param result column result set
   * @param current an object containing attributes of view      
   * @throws AdminObjectException
   */
  private static void initializeColumns (ResultSet result,
    ViewAttributes current) throws AdminObjectException
  {
    try
    {
      current.m_columnNames.addElement (result.getString (1));
      current.m_columnDatatypes.addElement (result.getString (2));
    }
    catch (SQLException e)
    {
      throw new AdminObjectException (
        "Failed initialize view object: " + e.getMessage ());
    }
  }

  // create a comma separated alias string out of the column names,
  // with quotes on either side of each name
  private static void initializeAliases (ViewAttributes current)
    throws AdminObjectException
  {
    StringBuffer aliases = new StringBuffer ();
    if (current.m_columnNames == null || current.m_columnNames.size () == 0)
    {
      return;
    }
    aliases.append ("\"");
    aliases.append (current.m_columnNames.elementAt (0));
    aliases.append ("\"");
    for (int i = 1, size = current.m_columnNames.size (); i < size; i++)
    {
      aliases.append (",");
      aliases.append ("\"");
      aliases.append (current.m_columnNames.elementAt (i));
      aliases.append ("\"");
    }
    current.m_aliases = aliases.toString ();
  }

  // object view information
  private void initializeAsObject (Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    ViewAttributes viewAtt = (ViewAttributes) attribute;
    try
    {
      int i = 1;
      if (con == null)
      {
        throw new SQLException ();
      }
      
      stmt = con
        .prepareStatement("SELECT view_type_owner, view_type, oid_Text FROM sys.dba_views WHERE owner = ? AND view_name = ?");
      stmt.setString (i++, viewAtt.m_schemaName);
      stmt.setString (i++, viewAtt.name);
      result = stmt.executeQuery ();
      if (result.next ())
      {
        initializeAsObject(con, result, viewAtt);
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException ("Failed initialize view object: " +
                                        e.getMessage ());
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    if (viewAtt.getDefineTypeUsing () != 2)
    {
      fillAvailObjectIDAttrList (attribute, con);
    }
  }

  private static void initializeAsObject (EMConnection con, ResultSet result, 
    ViewAttributes current)
    throws AdminObjectException
  {
    try
    {
      current.m_objectTypeSchema = result.getString(1);
      if (current.m_objectTypeSchema == null)
        current.m_objectTypeSchema = "";
      current.m_objectTypeName = result.getString(2);
      if (current.m_objectTypeName == null)
        current.m_objectTypeName = "";
      String tmpOIDText = result.getString(3);
      if (tmpOIDText == null)
        tmpOIDText = "";

      tmpOIDText = tmpOIDText.trim ();
      if (current.m_objectTypeName.equals("XMLTYPE"))
      {
        initializeXmlType(con, tmpOIDText, current);
      }
      else
      {
        current.m_bUseOID = false;
        if (tmpOIDText.equals ("DEFAULT"))
        {
          current.m_bUseOID = true;
          current.m_bObjectIDDefault = true;
        }
        else if (!tmpOIDText.equals ("")) // non empty
          {
            current.m_bUseOID = true;
            current.m_objectIDAttrList.removeAllElements ();
            //
            String commaStr = ",";
            String quoteStr = "\"";
            tmpOIDText = tmpOIDText.trim ();
            int commaPos = tmpOIDText.indexOf (commaStr);
            // content
            while (commaPos >= 0)
            {
              if (commaPos > tmpOIDText.length ()) 
                ;
              String oneAttrStr = tmpOIDText.substring (0, commaPos);
              if (oneAttrStr.indexOf (quoteStr) >= 0)
              {
                // backed in quotation marks
                oneAttrStr = oneAttrStr.substring (1, oneAttrStr.length () - 1);
              }
              else 
                // not quoted, make upper
                oneAttrStr = oneAttrStr.toUpperCase ();
              current.m_objectIDAttrList.addElement (oneAttrStr);
              tmpOIDText = tmpOIDText
                .substring (commaPos + commaStr.length ());
              tmpOIDText = tmpOIDText.trim ();
              // next divider
              commaPos = tmpOIDText.indexOf (commaStr);
            }
            // last content
            if (tmpOIDText.indexOf (quoteStr) >= 0)
            {
              // quoted
              tmpOIDText = tmpOIDText.substring (1, tmpOIDText.length () - 1);
            }
            else 
              // not quoted, make upper
              tmpOIDText = tmpOIDText.toUpperCase ();

            current.m_objectIDAttrList.addElement (tmpOIDText);
          }
        // else OID text string is empty

        if (current.m_bUseOID)
        {
          current.setDefineTypeUsing (1);
        }

      }  
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(
        "Failed initialize view object: " + e.getMessage());
    }
  }

  //fill the vector availObjectIDAttrList with the attribute names
  //of the TYPE that are not already contained in objectIDAttrList
  private void fillAvailObjectIDAttrList (Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    ViewAttributes current = (ViewAttributes) attribute;
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      int i=1;
      stmt = con.prepareStatement ("SELECT attr_name FROM sys.dba_type_attrs WHERE owner = ? and type_name = ? ");
      stmt.setString (i++, current.m_objectTypeSchema);
      stmt.setString (i++, current.m_objectTypeName);
      result = stmt.executeQuery ();
      current.m_availObjectIDAttrList = new Vector ();
      while (result.next ())
      {
        String attrName = result.getString (1);
        if (attrName == null)
          continue;
        int size = current.m_objectIDAttrList.size ();
        boolean found = false;
        for (int j = 0; j < size; j++)
        {
          String att = (String) current.m_objectIDAttrList.elementAt (j);
          if (attrName.equals(att))
          {
            found = true;
            break;
          }
        }
        if (!found)
          current.m_availObjectIDAttrList.addElement(attrName);
      }
    }
    catch (SQLException e)
    {
      // errors are ignored: the available attribute list stays as far as it was filled
      return;
    }
    finally
    {
      JDBCUtil.close (stmt, result);
    }
  }
  
  private void initializeConstraints (Attributes attribute, EMConnection con)
    throws AdminObjectException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      ViewAttributes viewAtt = (ViewAttributes) attribute;
      int i = 1;
      if (con == null)
      {
        throw new SQLException ();
      }
      stmt = con
        .prepareStatement ("SELECT constraint_name FROM sys.dba_constraints WHERE owner = ? AND table_name = ?");
      stmt.setString (i++, viewAtt.m_schemaName);
      stmt.setString (i++, viewAtt.name);
      result = stmt.executeQuery ();
      if (result.next ())
        initializeConstraints (result, viewAtt);
    }
    catch (SQLException e)
    {
      throw new AdminObjectException (
        "Failed initialize view object: " + e.getMessage ());
    }
    finally
    {
      JDBCUtil.close (stmt, result);
    }
  }

  private static void initializeConstraints (ResultSet result,
    ViewAttributes current) throws AdminObjectException
  {
    try
    {
      current.m_constraint = result.getString (1);
    }
    catch (SQLException e)
    {
      throw new AdminObjectException (
        "Failed initialize view object: " + e.getMessage ());
    }
  }

  private static void initializeXmlType (EMConnection con, String xPathQuery, 
    ViewAttributes attribs) throws AdminObjectException
  {
    XmlTypeViewAttributes xmlAttribs = attribs.getXmlViewAttribs(); 
    xmlAttribs.setDBVersion(con.getDBVersion());
    PreparedStatement stmt = null;
    ResultSet result = null;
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
        
    try
    {
      stmt = con.prepareStatement ( "SELECT  "
                                    + "v.xmlschema url, v.schema_owner urlowner, v.element_name element " 
                                    + "FROM  "
                                    + "sys.dba_xml_views v "
                                    + "WHERE "
                                    + "v.owner = ? AND v.view_name = ? ");
      stmt.setString (1, attribs.m_schemaName);
      stmt.setString (2, attribs.name);
      result = stmt.executeQuery ();
      if (result.next())
      {
        String  schemaURL   = result.getString("url");
        String  element     = result.getString("element");
              
        if(schemaURL != null && schemaURL.trim().length() > 0)
        {
          xmlAttribs.setXmlSchemaType("one");
          xmlAttribs.setSchemaURL(schemaURL);
          xmlAttribs.setSchemaOwner(result.getString("urlowner"));
          xmlAttribs.setSchemaElement(element);
          XmlTypeCommandHandler handler = XmlTypeCommandHandler.getInstance();
          Collection collection = handler.parseXmlElements(con, schemaURL, xmlAttribs.getSchemaOwner());
          String allowableStorageType = handler.getStorageTypeAllowedFor(con, schemaURL, xmlAttribs.getSchemaOwner());
          xmlAttribs.setElementCollection(collection);
          xmlAttribs.setAllowableStorageType(allowableStorageType);
          xmlAttribs.setShowStorageOptionsToggle("yes");
          xmlAttribs.setCompleteXmlSchema(xmlAttribs.getSchemaOwner()+"."+xmlAttribs.getSchemaURL());
        }
        else
        {
          xmlAttribs.setXmlSchemaType("none");
        }
        
        attribs.setDefineTypeUsing(2);
      }
    }
    catch (SQLException exp)
    {
      throw new AdminObjectException ("Failed initialize xml view : "
                                       + exp.getMessage ());
    }
    finally
    {
      JDBCUtil.close (stmt, result);
    }
  }
}
