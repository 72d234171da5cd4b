/*
 * Backs the ADDM directives page. It keeps the context (a directive type and the name of the
 * entity concerned), the directive rows, and the last action's result message and error flag. The
 * rows flow into a sortable HDMDirectivesDataSource and from there into an
 * HDMDirectivesUIDataSource; both are built lazily on first request and reused afterwards. Delete
 * and create calls run DBMS_ADDM PL/SQL blocks on the caller's connection and clear the message
 * and flag first. They return the negated flag, and getMessage exposes the localized outcome.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.util.DbObjAttr;
import oracle.sysman.emo.util.ValueResolver;

public class HDMDirectivesBean extends DBMonitoringObject
{
  
  String m_contextName = null;
  

  /**
   * Starts at -1, which equals HDMDirectivesDataSource.ALL_TYPES.
   */
  int m_contextType = -1;
  
  String m_contextAttribute = "";
  
  // ArrayList that stores ADDM Directives(suppresions/filters) as
  // Retrieved from the database
  public ArrayList m_directivesList = new ArrayList();
  
  protected HDMDirectivesUIDataSource m_hdmDirectivesUIDataSource;
  
  protected HDMDirectivesDataSource m_hdmDirectivesDataSource;
  
  ResourceBundle m_rb  = null;
  
  // Row index in the directives table that is selected 
  protected int m_selectedDirectiveIndex;
  
  private boolean m_bError = false;
  
  private String m_message = "";
  
  public HDMDirectivesBean()
  {
    // Loads the HDMMsg bundle for the locale the base class reports at construction. setLocale
    // reloads it later.
    m_rb = ResourceBundle.getBundle(HDMMsg.class.getName(), getLocale());
  }
  
  public void setContextName(String contextName)
  {
    m_contextName = contextName;
  }
  
  public String getContextName()
  {
    return m_contextName;
  }
  
  public void setContextType(int contextType)
  {
    m_contextType = contextType;
  }
  
  public int getContextType()
  {
    return m_contextType;
  }

  public void setContextAttribute(String attribute)
  {
    m_contextAttribute = attribute;
  }

  /**
   * Only the bean's own bundle is reloaded. Data sources already built keep the bundle and locale
   * they were given, so switching locale after the first table request leaves the table text
   * unchanged.
   */
  public void setLocale(Locale l)
  {
    super.setLocale(l);
    m_rb = ResourceBundle.getBundle(HDMMsg.class.getName(), getLocale());
  }
  
  /**
   * Delegates population to HDMDirectivesInitializer with this bean and the connection. SQL errors
   * propagate to the caller.
   */
  public void init(EMConnection conn) throws SQLException
  {
    HDMDirectivesInitializer.initialize(this, conn);
  }

  /**
   *
   * @return returns the HDMDirectivesUIDataSource which will be passed to the
   *         JSP page to construct the table. The object is constructed on
   *         the first call and reused afterwards.
   */
  public HDMDirectivesUIDataSource getDirectivesTableUI()
  {
    // construct the data source if null et all
    if(m_hdmDirectivesUIDataSource == null)
    {
      if(m_hdmDirectivesDataSource == null)
        m_hdmDirectivesDataSource = getDirectivesDataSource();

      // Context path, target name, target type and context attribute are copied only once, here.
      // Setting them later does not reach the cached UI source.
      m_hdmDirectivesUIDataSource = new HDMDirectivesUIDataSource(m_hdmDirectivesDataSource,m_rb);
      
      m_hdmDirectivesUIDataSource.setContextPath(getContextPath());
      m_hdmDirectivesUIDataSource.setTargetName(getTargetName());
      m_hdmDirectivesUIDataSource.setTargetType(getTargetType());
      m_hdmDirectivesUIDataSource.setContextAttribute(m_contextAttribute);
    }
    return m_hdmDirectivesUIDataSource;
  }

  /**
  *
  * @return returns the HDMDirectivesDataSource holding the directives list.
  *         The object is constructed on the first call and reused
  *         afterwards.
  */
  public HDMDirectivesDataSource getDirectivesDataSource()
  {
    // Context name and type are copied only on this first build, so they must be set before the
    // first call. The data source's constructor also sorts m_directivesList by name in place,
    // which reorders this bean's own list.
    if(m_hdmDirectivesDataSource == null)
    {
      m_hdmDirectivesDataSource = new HDMDirectivesDataSource(m_directivesList, m_rb);
      m_hdmDirectivesDataSource.setLocale(getLocale());
      
      m_hdmDirectivesDataSource.setContextName(m_contextName);
      m_hdmDirectivesDataSource.setContextType(m_contextType);
    }
    
    return m_hdmDirectivesDataSource;
  }
  
  /**
   * A null or empty context name gives the generic header. Otherwise the type label and the name
   * become arguments 0 and 1 of the HDM_DIRECTIVES_FOR_TYPE_HEADER pattern. A type matching none
   * of the four constants, such as -1, leaves the label empty.
   */
  public String getHeader()
  {
     // 
     // Differentiate the header to notify a user of which entity the
     // directives are for
     //
     if(m_contextName == null || m_contextName.equals(""))
       return m_rb.getString("HDM_DIRECTIVES_HEADER");
     else
     {
        String contextType = "";
        if(m_contextType == HDMDirectivesDataSource.FINDING_TYPE)
          contextType = m_rb.getString("FINDING");
        else if(m_contextType == HDMDirectivesDataSource.SQL_TYPE)
          contextType = m_rb.getString("SQL_ID_LABEL");
        else if(m_contextType == HDMDirectivesDataSource.SEGMENT_TYPE)
          contextType = m_rb.getString("SEGMENT");
        else if(m_contextType == HDMDirectivesDataSource.PARAMETER_TYPE)
          contextType = m_rb.getString("INIT_PARAMETER");
        
            
       MessageFormat mf = 
         new MessageFormat(m_rb.getString("HDM_DIRECTIVES_FOR_TYPE_HEADER"));
       String headerArgs[] = { contextType, m_contextName };                                         
       return mf.format(headerArgs);
     }
  }
  
  public int getSelectedDirectiveIndex()
  {
    return m_selectedDirectiveIndex;
  }
  
  public void setSelectedDirectiveIndex(int selectedIndex)
  {
    m_selectedDirectiveIndex = selectedIndex;
  }
  
  public boolean isDirectiveForAFinding()
  {
      return (m_contextType == HDMDirectivesDataSource.FINDING_TYPE);
  }
  
  /**
   * Maps the case-sensitive type text Finding, SQL, Segment or Parameter to a type constant. Any
   * other text falls back to the finding type, so the finding delete procedure runs. A null type
   * text throws NullPointerException after the message and flag have been reset.
   */
  public boolean deleteDirective(EMConnection conn, String directiveName, 
                              String directiveTypeStr)
  {
      m_message = "";
      m_bError = false;
    
      int directiveType = HDMDirectivesDataSource.FINDING_TYPE;
      if(directiveTypeStr.equals("Finding"))
        directiveType = HDMDirectivesDataSource.FINDING_TYPE;
      else if(directiveTypeStr.equals("SQL"))
        directiveType = HDMDirectivesDataSource.SQL_TYPE;
      else if(directiveTypeStr.equals("Segment"))
        directiveType = HDMDirectivesDataSource.SEGMENT_TYPE;
      else if(directiveTypeStr.equals("Parameter"))
        directiveType = HDMDirectivesDataSource.PARAMETER_TYPE;
      
      CallableStatement stmt = null;
      
      try
      {
        // Every type the mapping above can produce has a branch here, so stmt is set before the
        // bind below.
        if(directiveType == HDMDirectivesDataSource.FINDING_TYPE)
          stmt = conn.prepareCall("BEGIN DBMS_ADDM.delete_finding_directive" +
              "(NULL,:1);" +       
              "END;");
        else if(directiveType == HDMDirectivesDataSource.SQL_TYPE)
          stmt = conn.prepareCall("BEGIN DBMS_ADDM.delete_sql_directive" +
              "(NULL,:1);" +       
              "END;");
        else if(directiveType == HDMDirectivesDataSource.SEGMENT_TYPE)
          stmt = conn.prepareCall("BEGIN DBMS_ADDM.delete_segment_directive" +
              "(NULL,:1);" +       
              "END;");
        else if(directiveType == HDMDirectivesDataSource.PARAMETER_TYPE)
          stmt = conn.prepareCall("BEGIN DBMS_ADDM.delete_parameter_directive" +
              "(NULL,:1);" +     
              "END;");
        
        // The directive name is the only bound value; the first procedure argument is passed as
        // SQL NULL.
        stmt.setString(1, directiveName);         
        stmt.execute();
        
        MessageFormat mf = new MessageFormat(m_rb.getString("DIRECTIVE_DELETE_SUCCESS"));
        String messageArgs[] = { directiveName };
        m_message = mf.format(messageArgs);      
      }
      catch(SQLException e)
      {
        MessageFormat mf = new MessageFormat(m_rb.getString("DIRECTIVE_DELETE_ERROR"));
        String messageArgs[] = { directiveName };
        m_message = mf.format(messageArgs);  
        // The database error text gets a leading space, goes through SqlUtil.cleanORAErrors, and
        // is appended to the localized error line, so the message shows both.
        m_message += SqlUtil.cleanORAErrors(" " + e.getMessage(), getLocale());  
        m_bError = true;
      } finally {
      	JDBCUtil.close(stmt);
      }
       
      return !m_bError;
  }
  
  public String getMessage()
  {
    return m_message;
  }
  
  public boolean createParameterDirective(String parameterName, EMConnection conn)
  {
    CallableStatement stmt = null;
    try
    {
      m_message = "";
      m_bError = false;
      
      
      stmt = conn.prepareCall("BEGIN DBMS_ADDM.insert_parameter_directive" +
                              "(NULL,:1,:2);" +       
                              "END;");
      
      // The same text fills both placeholders. Example: a parameter name x gives :1 = x and :2 =
      // x.
      stmt.setString(1, parameterName);
                    
      stmt.setString(2, parameterName);

      stmt.execute();
            
      MessageFormat mf = new MessageFormat(m_rb.getString("DIRECTIVE_CREATE_SUCCESS"));
      String messageArgs[] = { parameterName };
      m_message = mf.format(messageArgs);
    }
    catch(SQLException e)
    {
      MessageFormat mf = new MessageFormat(m_rb.getString("DIRECTIVE_CREATE_ERROR"));
      String messageArgs[] = { parameterName };
      m_message = mf.format(messageArgs);  
      m_message += SqlUtil.cleanORAErrors(" " + e.getMessage(), getLocale());  
      m_bError = true;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
     
    return !m_bError;
  }
  
  /**
   * With bEntireSchema the block receives the schema in both placeholders. Otherwise it receives
   * schema.name, the schema and the name. Example: schema APP and name ORDERS give :1 APP and :2
   * APP, or else :1 APP.ORDERS, :2 APP, :3 ORDERS. Unlike the other creators, the success and
   * error messages here are formatted with an empty argument instead of a name.
   */
  public boolean createSegmentDirective(String objectId, EMConnection conn, 
                                        boolean bEntireSchema)
  {
    CallableStatement stmt = null;
    try
    {
      m_message = "";
      m_bError = false;
      
      DbObjAttr attr = null;
      ValueResolver resolver = null;
      
      String schema = null;
      String objectName = null;
      
      // Any of these leave attr null: a null resolver, parseLong rejecting a non-numeric id, or
      // any other exception during resolution.
      try
	  {
	    resolver = ValueResolver.getValueResolver(conn);
	    
	    if(resolver != null)
	      attr = resolver.getDbObj(Long.parseLong(objectId));
	  }
	  catch(Exception e) {}
          
      // An unresolved object leaves schema and name null and falls back to the object id below
      schema = attr != null ? attr.schema : null;
      objectName = attr != null ? attr.name : null;
  
      
      if(bEntireSchema)
      {
        stmt = conn.prepareCall("BEGIN DBMS_ADDM.insert_segment_directive" +
          "(NULL,:1,:2);" +       
          "END;");
      
        stmt.setString(1, schema);
      }
      else
      {
        stmt = conn.prepareCall("BEGIN DBMS_ADDM.insert_segment_directive" +
          "(NULL,:1,:2,:3);" +       
          "END;");
      
        stmt.setString(1, schema + "." + objectName);
      }

      stmt.setString(2, schema);
      
      if(!bEntireSchema)
        stmt.setString(3, objectName);
      
      // The statement built above is closed and replaced, so the binds made to it no longer
      // matter. The fallback binds the raw id both as text and as an int; for example, 4711 gives
      // :1 '4711' and :2 4711. An id that is not a valid int throws NumberFormatException, which
      // the SQLException handler does not catch.
      if(schema == null && objectName == null)
      {
        JDBCUtil.close(stmt);
        stmt = conn.prepareCall("BEGIN DBMS_ADDM.insert_segment_directive" +
            "(NULL,:1,:2);" +       
            "END;");
        
        stmt.setString(1, objectId);
        
        stmt.setInt(2, Integer.valueOf(objectId).intValue());
      }

      stmt.execute();
            
      MessageFormat mf = new MessageFormat(m_rb.getString("DIRECTIVE_CREATE_SUCCESS"));
      String messageArgs[] = { "" };
      m_message = mf.format(messageArgs);
    }
    catch(SQLException e)
    {
      MessageFormat mf = new MessageFormat(m_rb.getString("DIRECTIVE_CREATE_ERROR"));
      String messageArgs[] = { "" };
      m_message = mf.format(messageArgs);  
      m_message += SqlUtil.cleanORAErrors(" " + e.getMessage(), getLocale());  
      m_bError = true; 
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
     
    return !m_bError;
  }
}
