/*
 * Handles Oracle XML DB (XDB) repository resources over JDBC: it lists resources, schema URLs and
 * ACL files for selection pages, reads resource owners, ACL paths, XML content and folder
 * children, and deletes resources. One shared instance is obtained through getInstance(); each
 * query method takes a caller-owned EMConnection, prepares its own statement and closes the
 * statement and result set in a finally block. Deletion runs through the inherited onDelete, which
 * asks the getDeleteSQL overrides for PL/SQL blocks built by the private getDeleteSQL(String);
 * this class then commits or rolls back. Most lookups catch SQLException, log it at debug level
 * and return an empty, default or null result. getHGridFolderContents is the exception and lets
 * the SQLException reach the caller.
 */
package oracle.sysman.emo.xdb.res;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.xdb.XDBUtil;

public class XDBResourceCommandHandler extends DBObjectCommandHandler
{
  /**
   * Logger for the "em.xdb" category; every message in this class goes through it, and debug
   * messages are written only when its debug level is enabled.
   */
  private static final Log4jLogger m_logger = Log4jLogger.getInstance("em.xdb");
  /**
   * Created lazily by getInstance(), which is synchronized so that concurrent first calls produce
   * only one handler.
   */
  private static XDBResourceCommandHandler instance = null;
  /**
   * Repository path of the ACL returned by getParentFolderACLFile when no folder is given, no ACL
   * row is found or the lookup fails.
   */
  private final static String DEFACL = "/sys/acls/bootstrap_acl.xml";

  /**
   * Deletes through the inherited handler and then commits, so a delete is committed only when the
   * inherited step finishes without an exception.
   */
  public Object onDelete(EMConnection con, AdminObjectContext context)
      throws SQLException, DBObjectCommandException
  {
    logDebugMessage("XDBResourceCommandHandler.onDelete() called... ");
    
    try
    {
      super.onDelete(con, context);
      con.commit();
    }
    catch (SQLException excp)
    {
      // The rollback is attempted before the original exception is rethrown; a failure during
      // rollback is ignored so that it cannot replace the original SQLException.
      try
      {
        con.rollback();
      }
      catch (SQLException e) {}
      logException("SQL Exception in committing XDBACLObject", excp, Log4jLevel.DEBUG);
      throw excp;
    }
    catch (DBObjectCommandException dbObjCmdExcp)
    {
      // Same cleanup for command failures: roll back without checking the result, log at debug
      // level, then rethrow the original DBObjectCommandException unchanged.
      try
      {
        con.rollback();
      }
      catch (SQLException e) {}
      logException("DBObjectCommandException in committing XDBACLObject", dbObjCmdExcp, Log4jLevel.DEBUG);
      throw dbObjCmdExcp;
    }

    // Nothing is returned on success; callers detect failure only through the thrown exceptions.
    return null;
  }
  
  /**
   * This is a singleton class.
   * 
   * @return XDBResourceCommandHandler
   */
  public synchronized static XDBResourceCommandHandler getInstance()
  {
    // The private constructor at the end of the class makes this method the only way to obtain a
    // handler.
    if (instance == null) 
      instance = new XDBResourceCommandHandler();
    return instance;
  }
  
  /**
   * Get the list of XML schema URLs to be shown in the Select Resources page.
   * 
   * @param conn Connection object
   * @param searchCriteria Search criteria
   * 
   * @return Vector Vector containing the list of Resources.
   */
  public Vector getXMLSchemaURLsForLOV(EMConnection conn, String searchCriteria)
  {
    Vector vData = new Vector();
    logDebugMessage("SQL to be used for getting XML Schemas is: SELECT owner, schema_url FROM dba_xml_schemas WHERE schema_url LIKE ?");
    
    PreparedStatement prepStmt = null;
    ResultSet rs = null;
    
    try
    {
      prepStmt = conn.prepareStatement("SELECT owner, schema_url FROM dba_xml_schemas WHERE schema_url LIKE ?");
      
      // A null or blank search string becomes the LIKE pattern "%", which matches every schema
      // URL; any other string is passed through SearchKeyUtils.convertSearchKey before binding.
      if( (searchCriteria != null) && (searchCriteria.trim().length() != 0) )
        prepStmt.setString(1, SearchKeyUtils.convertSearchKey(searchCriteria));
      else
        prepStmt.setString(1, "%");
        
      rs = prepStmt.executeQuery();
      
      // Each row becomes one XDBResourceSelectData holding the owner and the schema URL as the
      // name.
      while(rs.next())
      {
        XDBResourceSelectData data = new XDBResourceSelectData();
        data.setResOwner(rs.getString(1));
        data.setResName(rs.getString(2));
        // Schema URLs are tagged with type 1, the value the LOV queries give to non-folder
        // resources.
        data.setResType(1);
        vData.add(data);
      }
    }
    catch(SQLException sqlExcp)
    {
      logException("Exception in getting XDB Objects", sqlExcp, Log4jLevel.DEBUG);
      // On a query failure the partly filled Vector is discarded, so the caller gets either every
      // row or an empty list, never a partial one.
      vData = new Vector();
      return vData;
    }
    finally
    {
      JDBCUtil.close(prepStmt, rs);
    }
    
    return vData;
  }
  
  /**
   * Get the list of resources to be shown in the Select Resources page.
   * 
   * @param conn Connection object
   * @param type Type of the select resource request
   * @param searchCriteria Search criteria
   * 
   * @return Vector Vector containing the list of Resources.
   */
  public Vector getXDBObjectsForLOV(EMConnection conn, int type, String searchCriteria)
  {
    Vector vData = new Vector();
    // The SQL depends on type: 0 lists all resources along with their kind, 1 lists only documents
    // and 2 lists only folders. See getXDBResSQLForLOV.
    String sql = getXDBResSQLForLOV(type);
    logDebugMessage("SQL to be used for getting XDB Objects is: " + sql);
    
    PreparedStatement prepStmt = null;
    ResultSet rs = null;
    
    try
    {
      prepStmt = conn.prepareStatement(sql);
      
      // Same pattern rule as getXMLSchemaURLsForLOV: null or blank criteria bind "%", which
      // matches every path.
      if( (searchCriteria != null) && (0 != searchCriteria.trim().length()) )
        prepStmt.setString(1, SearchKeyUtils.convertSearchKey(searchCriteria));
      else
        prepStmt.setString(1, "%");
        
      rs = prepStmt.executeQuery();
      
      while(rs.next())
      {
        XDBResourceSelectData data = new XDBResourceSelectData();
        logDebugMessage("Getting path from resultset...");
        data.setResOwner(rs.getString(1));
        data.setResName(rs.getString(2));
        
        // Only the type 0 query returns a third column. Its DECODE output '0' for a folder or '1'
        // for a document is parsed here as the resource type. For the filtered queries every row
        // shares the requested type. For example, type 2 returns only folders and tags each row
        // with 2.
        switch(type)
        {
          case 0:
            logDebugMessage("Getting resource type from resultset...");
            data.setResType(Integer.parseInt(rs.getString(3)));
            logDebugMessage("resource type is: " + data.getResType());
            break;
            
          default:
            data.setResType(type);
        }
        
        vData.add(data);
      }
    }
    catch(SQLException excp)
    {
      logException("Exception in getting XDB Objects", excp, Log4jLevel.DEBUG);
      // Any SQLException, including one raised while preparing the SQL text for an unsupported
      // type, leaves the caller with an empty Vector.
      vData = new Vector();
      return vData;
    }
    finally
    {
      JDBCUtil.close(prepStmt, rs);
    }

    return vData;
  }
  
  /**
   * To get the owner of the ACL File
   * @param conn EMConnection object
   * @param aclFileName ACL File name whse owner is to be fetched
   * @return Owner of the ACL File
   */
  public String getACLFileOwner(EMConnection conn, String aclFileName)
  {
    logDebugMessage(" ### XDBResourceCommandHandler.getACLFileOwner() for acl file:[" + aclFileName + "]");
    // The result is "" when no resource matches the path, and null when the query fails, so
    // callers can tell "not found" from "error".
    String aclOwner = "";
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      // EQUALS_PATH matches the exact repository path bound to the parameter, and extractValue
      // reads the owner text from the resource XML.
      pStmt = conn.prepareStatement("SELECT  extractValue( res, '/Resource/Owner' ) FROM resource_view WHERE EQUALS_PATH( res, ? ) = 1");
      pStmt.setString(1, aclFileName);
      rs = pStmt.executeQuery();

      if (rs != null)
      {
        if (rs.next())
          aclOwner = rs.getString(1);
      }
    }
    catch (SQLException excp)
    {
      logException("Exception in getting XDB Objects", excp, Log4jLevel.DEBUG);
      aclOwner = null;
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    logDebugMessage(" ### XDBResourceCommandHandler.getACLFileOwner() returned [" + aclOwner + "]");
    return aclOwner;
  }

  /**
   * To get the list of ACL Files
   * @param conn EMConnection object
   * @return Array List containing the list of ACL Files
   */
  public ArrayList getACLFiles(EMConnection conn)
  {
    logDebugMessage(" #### XDBResourceCommandHandler.getACLFiles() called..");
    ArrayList list = new ArrayList();
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {      
      /*
       * Get the acl files
       *  SELECT r.any_path FROM resource_view r, xdb.xdb$acl a 
       *  WHERE sys_op_r2o( extractValue( r.res, '/Resource/XMLRef' ) ) = a.object_id
       */
      if (conn.isVersionEqualOrHigher("10.1"))
      {
        logDebugMessage("Preparing SQL statement: " +
                        "SELECT r.any_path FROM resource_view r, xdb.xdb$acl a " +
                        " WHERE sys_op_r2o( extractValue( r.res, '/Resource/XMLRef' ) ) = a.object_id");
        pStmt = conn.prepareStatement("SELECT r.any_path FROM resource_view r, xdb.xdb$acl a " +
                                      " WHERE sys_op_r2o( extractValue( r.res, '/Resource/XMLRef' ) ) = a.object_id");
      }
      else
      {
        logDebugMessage("Preparing SQL statement: " +
                        "SELECT r.any_path FROM resource_view r, xdb.xdb$acl a " +
                        " WHERE sys_op_r2o( extractValue( r.res, '/Resource/XMLRef' ) ) = a.SYS_NC_OID$");
        pStmt = conn.prepareStatement("SELECT r.any_path FROM resource_view r, xdb.xdb$acl a " +
                                      " WHERE sys_op_r2o( extractValue( r.res, '/Resource/XMLRef' ) ) = a.SYS_NC_OID$");
      }
      
      // Each returned path is the repository path of one ACL document, added in the order the
      // server returns them.
      rs = pStmt.executeQuery();

      if( rs != null )
      {
        while (rs.next())
        {
          list.add(rs.getString(1));
        }
      }
    }
    catch (SQLException excp)
    {
      logException("Exception in getting XDB Objects", excp, Log4jLevel.DEBUG);
      // On error the list is replaced by a new empty one, so rows read before the failure are
      // dropped.
      list = new ArrayList();
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    logDebugMessage(" #### XDBResourceCommandHandler.getACLFiles() completed..");
    return list;
  }

  /**
   * Reports whether the resource at resName, owned by resOwner, is a folder. A resource that is
   * missing, belongs to another owner or fails the query counts as not a folder.
   */
  public boolean isXMLResOfFolderType(EMConnection conn, String resName, String resOwner)
  {
    boolean folder = false;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      /*
       * Check if the resource is folder / doc
       *  SELECT  extract( res, '/Resource/@Container' ).getStringVal() FROM resource_view 
       *   WHERE EQUALS_PATH( res, ? ) = 1 AND  extractValue( res, '/Resource/Owner' ) = ?
       */
      logDebugMessage("Preparing SQL [ SELECT  extract( res, '/Resource/@Container' ).getStringVal() " +
                      "FROM resource_view WHERE EQUALS_PATH( res, ? ) = 1 AND  extractValue( res, '/Resource/Owner' ) = ? ]");
      // Both the path and the owner must match. Without the owner check, a path owned by another
      // user could still report its container flag.
      pStmt = conn.prepareStatement(
      " SELECT  extract( res, '/Resource/@Container' ).getStringVal() " +
      "FROM resource_view WHERE EQUALS_PATH( res, ? ) = 1 AND  extractValue( res, '/Resource/Owner' ) = ?");
      pStmt.setString(1, resName);
      pStmt.setString(2, resOwner);
      logDebugMessage("Executing Query....");
      rs = pStmt.executeQuery();
      if (rs != null)
      {
        if (rs.next())
        {
          // Boolean(String) yields true only for the text "true", ignoring case, so a null or any
          // other value of the Container attribute counts as a document.
          folder = new Boolean(rs.getString(1)).booleanValue();
          logDebugMessage("Query returned:" + folder);
        }
      }
    }
    catch (SQLException excp)
    {
      logException("Exception in getting XDB Objects", excp, Log4jLevel.DEBUG);
      folder = false;
      return folder;
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return folder;
  }

  /**
   * Returns the repository path of the ACL that protects the given resource path, or DEFACL when
   * the path is null, has no ACL row or the lookup fails.
   */
  public String getParentFolderACLFile(EMConnection conn, String folder)
  {
    String parentACLFile = DEFACL;
    logDebugMessage(" #### XDBResourceCommandHandler.getParentFolderACLFile() called for: [" + folder + "]");

    if (folder != null)
    {
      PreparedStatement pStmt = null;
      ResultSet rs = null;

      try
      {
        //  Get the parent folder  ACL file
        //  SELECT a.any_path FROM resource_view a 
        //   WHERE sys_op_r2o( extractValue( a.res, '/Resource/XMLRef' ) ) = 
        //   (SELECT extractValue(r.res, '/Resource/ACLOID') FROM resource_view r WHERE r.any_path = ?)
        logDebugMessage("Preparing sql statement:[" +
                        "SELECT a.any_path FROM resource_view a " +
                        "WHERE  sys_op_r2o( extractValue( a.res, '/Resource/XMLRef' ) ) =  " +
                        "(SELECT extractValue(r.res, '/Resource/ACLOID') FROM resource_view r WHERE r.any_path = ?)]");
        // The subquery reads the ACLOID of the resource at the given path, and the outer query
        // finds the resource whose XMLRef resolves to that object id, which is the ACL document
        // itself.
        pStmt = conn.prepareStatement(
        "SELECT a.any_path FROM resource_view a " +
        "WHERE  sys_op_r2o( extractValue( a.res, '/Resource/XMLRef' ) ) =  " +
        "(SELECT extractValue(r.res, '/Resource/ACLOID') FROM resource_view r WHERE r.any_path = ?)");
        pStmt.setString(1, folder);
        rs = pStmt.executeQuery();
        if (rs != null)
        {
          if (rs.next())
          {
            // If several rows match, only the first returned is used.
            parentACLFile = rs.getString(1);
          }
        }
      }
      catch (SQLException e)
      {
        logException("Exception in getting acl file for parent folder", e, Log4jLevel.DEBUG);
        parentACLFile = DEFACL;
      }
      finally
      {
        JDBCUtil.close(pStmt, rs);
      }
    }
    logDebugMessage(" #### XDBResourceCommandHandler.getParentFolderACLFile() returned:[ " + parentACLFile + "]");
    return parentACLFile;
  }

  /**
   * Returns the whole content of the resource at resName as a String, or null when the query
   * returns no row or fails.
   */
  public String getXMLContent(EMConnection conn, String resName)
  {
    String xmlContent = null; 
    logDebugMessage("#### XDBResourceCommandHandler.getXMLContent() called for resName: [" + resName + "]");
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      /*
       * Get the file contents for the selected XML file
       *  SELECT sys.xdburitype(?).getClob() FROM DUAL
       */
      String sql = "SELECT sys.xdburitype(?).getClob() FROM DUAL";
      logDebugMessage("Executing sql :[" + sql + "]");
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, resName);
      rs = stmt.executeQuery();
      if (rs != null)
      {
        if (rs.next())
        {
          xmlContent = XDBUtil.readFromClob(rs.getClob(1));
        }
      }
    }
    catch (SQLException excp)
    {
      logException("Exception in getting XML content for resource", excp, Log4jLevel.DEBUG);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return xmlContent;
  }

  /**
   * Lists the immediate children of folder resName. Unlike the LOV methods, a failure part way
   * through returns the entries already read, because the list is kept when the exception is
   * caught.
   */
  public ArrayList getFolderContents(EMConnection conn, String resName)
  {
    ArrayList list = new ArrayList();
    logDebugMessage(" ##### XDBResourceCommandHandler.getFolderContents() called for resName:[" +
                    resName + "]");
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      /*
       * Get the immediate contents of this folder, first folders then docs.
       *  SELECT  path "fullPath",  path(1) "relPath",  
       *  extract( res, '/Resource/@Container' ).getStringVal() "typeCol"
       *  FROM path_view
       *  WHERE UNDER_PATH( res, 1, ?, 1) = 1 
       *  ORDER BY extractValue( res, '/Resource/@Container' ) DESC
       */
      logDebugMessage(" Preparing sql:[ SELECT  path \"fullPath\", path(1) \"relPath\",  " +
                      "extract( res, '/Resource/@Container' ).getStringVal() \"typeCol\" " +
                      "FROM path_view WHERE UNDER_PATH( res, 1, ?, 1) = 1  " +
                      "ORDER BY extractValue( res, '/Resource/@Container' ) DESC]");
      // UNDER_PATH with depth 1 and correlation 1 limits rows to direct children, and path(1)
      // gives each child's path relative to resName. Sorting the container flag in descending
      // order puts "true" before "false", so folders come before documents.
      pStmt = conn.prepareStatement(
      " SELECT  path \"fullPath\", path(1) \"relPath\",  " +
      "extract( res, '/Resource/@Container' ).getStringVal() \"typeCol\" " +
      "FROM path_view WHERE UNDER_PATH( res, 1, ?, 1) = 1  " +
      "ORDER BY extractValue( res, '/Resource/@Container' ) DESC");
      pStmt.setString(1, resName);
      rs = pStmt.executeQuery();
      if (rs != null)
      {
        while (rs.next())
        {
          String fullPath = rs.getString("fullPath");
          String relPath = rs.getString("relPath");
          String container = rs.getString("typeCol");
          boolean folder = false;
          // The container text is compared ignoring case; a null or any other value makes the
          // entry a document.
          if (container != null && container.equalsIgnoreCase("true"))
          {
            folder = true;
          }
          XDBResFolderContents contentData = new XDBResFolderContents(fullPath, relPath, folder);
          list.add(contentData);
        }
      }
    }
    catch (SQLException excp)
    {
      logException("Exception in getting folder contents for resource", excp, Log4jLevel.DEBUG);
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    logDebugMessage(" ##### XDBResourceCommandHandler.getFolderContents() returns:" + list);
    return list;
  }
  
  /**
   * Loads the child rows for one folder node of the hierarchy grid. Unlike the other lookups it
   * lets SQLException reach the caller, and it reports through bean whether the row limit was
   * reached. The parentResFolder and resNamePattern arguments are not used by the query below.
   */
  public ArrayList getHGridFolderContents(EMConnection conn, String parentResName, boolean parentResFolder, String resNamePattern, Locale locale, XDBResHGridBean bean) throws SQLException
  {
    logDebugMessage(" #### XDBResourceCommandHandler.getHGridNodes() called for parentResName:[" +
                    parentResName + "] and resource name pattern is:[ " + resNamePattern + "]...");
    ArrayList arrNodes = new ArrayList();
    PreparedStatement pStmt = null;
    ResultSet rs = null;

    try
    {
      /*
       * Get the resource contents of this folder, ordered by path.
       *  SELECT  any_path "resNameCol",  
       *  extractValue(res, '/Resource/DisplayName' ) "dispNameCol",
       *  extractValue( res, '/Resource/Owner' ) "resOwnerCol",
       *  extractValue( res, '/Resource/CreationDate' ) "crDateCol",
       *  extractValue( res, '/Resource/ModificationDate' ) "modDateCol",  
       *  extractValue( res, '/Resource/@Container' ) "typeCol" 
       *  FROM resource_view
       *  WHERE UNDER_PATH( res, 1, ?) = 1 
       *  ORDER BY 1 
       */
      logDebugMessage("Preparing SQL Statement without res name pattern...");
      // The path is bound to the first parameter as given, and rows are ordered by any_path, the
      // first selected column.
      pStmt = conn.prepareStatement(
      "SELECT  any_path \"resNameCol\",  " +
      " extractValue(res, '/Resource/DisplayName' ) \"dispNameCol\"," +
      " extractValue( res, '/Resource/Owner' ) \"resOwnerCol\", " +
      " extractValue( res, '/Resource/CreationDate' ) \"crDateCol\", " +      
      " extractValue( res, '/Resource/ModificationDate' ) \"modDateCol\",  " +      
      " extractValue( res, '/Resource/@Container' ) \"typeCol\" " +
      "FROM resource_view " +
      "WHERE UNDER_PATH( res, 1, ?) = 1 " +
      "ORDER BY 1");
      logDebugMessage("Setting parameter:[" + parentResName + "]...");
      pStmt.setString(1, parentResName);
      logDebugMessage("Executing query...");
      rs = pStmt.executeQuery();
      logDebugMessage("Processing data...");
      int arrSize = arrNodes.size();
      boolean exceedRowCount = false;
      // rs.next() runs before the flag is checked, so once the limit is reached the loop advances
      // one more row but does not read it.
      while(rs.next() && !exceedRowCount)
      {
        XDBResHGridAttributes attribs = new XDBResHGridAttributes();
        attribs.setResName(rs.getString("resNameCol"));
        attribs.setDisplayName(rs.getString("dispNameCol"));
        attribs.setResOwner(rs.getString("resOwnerCol"));
        // Both dates are read as timestamps and formatted for the caller's locale by
        // XDBUtil.getFormattedDate.
        attribs.setDateCreated(XDBUtil.getFormattedDate(rs.getTimestamp("crDateCol"), locale));
        attribs.setDateModified(XDBUtil.getFormattedDate(rs.getTimestamp("modDateCol"), locale));
        // As in isXMLResOfFolderType, only the text "true", in any case, marks a folder.
        attribs.setFolder((new Boolean(rs.getString("typeCol"))).booleanValue());
        arrNodes.add(attribs);
        arrSize = arrNodes.size();
        // The list is capped at 1999 entries. When the 1999th row is added the flag becomes true
        // and the loop ends. A folder with exactly 1999 children therefore also reports that the
        // limit was exceeded.
        exceedRowCount = 1999 <=  arrSize;
      }
      // The flag is stored only when the loop ends normally; if an exception is thrown, the bean
      // is left unchanged.
      bean.setExceedRowCount(exceedRowCount);
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    logDebugMessage(" #### XDBResourceCommandHandler.getHGridNodes() completed " +
                    "and returned list of size:[ " + arrNodes.size() + "...]");
    return arrNodes;
  }

  /**
   * Returns SQL that is to be used for deleting XDB Objects.
   * 
   * @param context Admin Object Context.
   */
  protected String getDeleteSQL(AdminObjectContext context) throws DBObjectCommandException
  {
    // Resolves the single object name from the context through the inherited getObjectName and
    // wraps it in a recursive forced-delete PL/SQL block.
    String sql = getDeleteSQL(getObjectName(context));

    logDebugMessage("####### XDBResourceCommandHandler.getDeleteSQL() returned: " + sql);

    return sql;
  }

  /**
   * Returns SQL that is to be used for deleting XDB Objects.
   * 
   * @param context Admin Object Context.
   */
  protected String[] getDeleteSQLs(AdminObjectContext context)
      throws DBObjectCommandException
  {
    // Builds one delete block per entry of the "onames" context attribute, at the same index. For
    // example, two names produce two blocks, arrSQLs[0] and arrSQLs[1]. The context must hold that
    // attribute as a Vector.
    String[] arrSQLs = null;

    Vector snames = (Vector) context.getContextAttribute("snames");
    Vector onames = (Vector) context.getContextAttribute("onames");
    arrSQLs = new String[onames.size()];
    logDebugMessage("Object names are: " + onames);
    for (int i = 0; i < arrSQLs.length; i++)
    {
      // toString() is called on each element, so a non-String entry is deleted under its string
      // form.
      arrSQLs[i] = getDeleteSQL(onames.get(i).toString());
    }

    return arrSQLs;
  }

  /**
   * Maps a selection type to its LOV query. Each query binds one LIKE pattern on any_path and
   * returns the owner first and the path second, which getXDBObjectsForLOV reads by position.
   * Types other than 0, 1 and 2 get no SQL text.
   */
  private String getXDBResSQLForLOV(int selType)
  {
    String sql = "";
    switch(selType)
    {
      case 0:
        // DECODE maps a Container value of 'true' to '0' and anything else to '1'. With type 0
        // this becomes the third column, so each row carries its own kind, folders as 0 and
        // documents as 1.
        sql = "SELECT EXTRACT( res, '/Resource/Owner/text()' ).getStringVal(), any_path, " +
              "DECODE( EXTRACT( res, '/Resource/@Container' ).getStringVal(), 'true', '0', '1' ) " + 
              "FROM resource_view " +
              "WHERE any_path LIKE ? ORDER BY 1";
        break;

      case 1:
        // Keeps only rows whose decoded kind is '1', which means non-containers, or documents.
        sql = "SELECT EXTRACT( res, '/Resource/Owner/text()' ).getStringVal(), any_path " +
              "FROM resource_view " +
              "WHERE any_path LIKE ? AND DECODE( EXTRACT( res, '/Resource/@Container' ).getStringVal(), 'true', '0', '1' ) = '1'";
        break;
      case 2:
        // Keeps only rows whose decoded kind is '0', which means containers, or folders.
        sql = "SELECT EXTRACT( res, '/Resource/Owner/text()' ).getStringVal(), any_path " +
              "FROM resource_view " +
              "WHERE any_path LIKE ? AND DECODE( EXTRACT( res, '/Resource/@Container' ).getStringVal(), 'true', '0', '1' ) = '0'";
        break;
      default:
        break;
    }

    return sql;
  }

  /**
   * Builds an anonymous PL/SQL block that calls DBMS_XDB.DeleteResource with
   * DELETE_RECURSIVE_FORCE, so deleting a folder also deletes everything under it. For example,
   * /public/a'b.xml is written as '/public/a''b.xml' inside the call.
   */
  private String getDeleteSQL(String objName)
  {
    StringBuffer buff = new StringBuffer();
    buff.append("BEGIN\n");
    buff.append("DBMS_XDB.DeleteResource('");
    // Quotes are doubled so the name stays inside the PL/SQL string literal
    buff.append(objName == null ? null : objName.replace("'", "''"));
    buff.append("',\n");
    buff.append("DBMS_XDB.DELETE_RECURSIVE_FORCE");
    buff.append(");\n");
    buff.append("END;\n");

    return buff.toString();
  }
  
  /**
   * DEBUG messages go through logDebugMessage, so they are built into log output only when debug
   * is enabled; any other level is logged every time.
   */
  private void logMessage(String msg, Level priority)
  {
    if (priority.equals(Log4jLevel.DEBUG))
      logDebugMessage(msg);
    else
      m_logger.log(priority, msg);
  }
 
  /**
   * Same routing as logMessage but also carries the Throwable, so its stack trace is logged at the
   * chosen level.
   */
  private void logException(String msg, Throwable th, Level priority)
  {
    if (priority.equals(Log4jLevel.DEBUG))
      logDebugMessage(msg, th);
    else
      m_logger.log(priority, msg, th);
  }

  /**
   * The debug check sits here, so every caller is silent unless the "em.xdb" logger is enabled for
   * debug.
   */
  private void logDebugMessage(String msg)
  {
    if (m_logger.isDebugEnabled())
      m_logger.log(Log4jLevel.DEBUG, msg);
  }
  
  private void logDebugMessage(String msg, Throwable th)
  {
    if (m_logger.isDebugEnabled())
      m_logger.log(Log4jLevel.DEBUG, msg, th);
  }
  
  /**
   * Derives the parent folder from a slash-separated path, for example "/public/a.xml" gives
   * "/public" and "/a.xml" gives "/". A path with no slash, or a null path, gives null.
   */
  private String getParentFolderForRes(String resName)
  {
    String parentFolder = null;
    if (resName != null)
    {  
      int lastSlashIndex = resName.lastIndexOf("/");
      
      // lastIndexOf returns -1 when there is no slash, which leaves parentFolder null.
      if(lastSlashIndex != -1)
      {
        if(lastSlashIndex == resName.length())
          parentFolder = resName;
        else if (lastSlashIndex == 0)
          parentFolder = resName.substring(0, lastSlashIndex+1);
        else
          parentFolder = resName.substring(0, lastSlashIndex);
      }
     }
     logDebugMessage("### XDBResourceCommandHandler.getParentFolderForRes() for resource :[" +
                     resName + "] returned parent folder as:[ " + parentFolder + "]");
     return parentFolder;
  }

  /**
   * Private, so instances are created only through getInstance().
   */
  private XDBResourceCommandHandler()
  {
  }
}
