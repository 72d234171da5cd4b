package oracle.sysman.db.adm.dist.streams;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dist.streams.SchemaList;
import oracle.sysman.emo.dist.streams.StreamSetupBean;
import oracle.sysman.emo.dist.streams.StreamSetupCommandHandler;
import oracle.sysman.emo.dist.streams.StreamSetupSQLGenerator;
import oracle.sysman.emo.dist.streams.TableList;

public class SetupController extends StreamsController 
{
  private static final Log4jLogger s_log         = Log4jLogger.getInstance("eml.streams");
  private static String            GLOBAL_PAGE   = "/database/dist/streams/setup/globalRule";
  private static String            SCHEMA_PAGE   = "/database/dist/streams/setup/schemaRule";
  private static String            TABLE_PAGE    = "/database/dist/streams/setup/tableRule";
  private static String            REPLN_OPT_PAGE= "/database/dist/streams/setup/configRepln";
  private static String            TTS_PAGE      = "/database/dist/streams/setup/ts";
  StreamSetupSQLGenerator          sqlGen        = null;
  
  /**
   * Decides whether the capture, propagation and apply names must all be given. They are required
   * when the source is below 10.2.0, when any schema or schema table is excluded, when any table
   * has a subset condition, or when the destination is below 10g. Otherwise a blank apply name is
   * accepted only if the destination has at most one apply process for this source.
   */
  private void validateProcNames(StreamSetupBean bean, Hashtable errors, 
                                 ResourceBundle rb, ResourceBundle rbs, PageInfo pageInfo) 
  {
    if (bean == null || errors == null) 
    {
      return;
    }
    
    boolean   condition   = !bean.getEMConnection().isVersionEqualOrHigher("10.2.0");
    Vector    objList     = bean.getExcludedSchemas();
    
    if (objList != null && objList.size() > 0) 
    {
      condition = true;
    }
    objList = bean.getExcludedSchemaTables();
    
    if (objList != null && objList.size() > 0) 
    {
      condition = true;
    }
    
    if ( bean.getIncludeTableDataSource() != null)
    {
      HashMap  subsetTables  = bean.getIncludeTableDataSource().getTablesWithSubsets();
      
      if (subsetTables != null && subsetTables.size() > 0)
      {
        condition = true;
      }
    }
    sqlGen = StreamSetupSQLGenerator.getInstance();
    
    if(!sqlGen.isVersionEqualOrHigherTo10g(bean.getDestVersion()))
    {
      condition = true;
    }
    
    if (condition) 
    {
      if (bean.getCaptureName() == null || bean.getCaptureName().equals(""))
      {
        errors.put(rb.getString("CAPTURE_NAME"), rb.getString("NO_EMPTY"));
      }
      if (bean.getPropagateName() == null || bean.getPropagateName().equals(""))
      {
        errors.put(rb.getString("PROPAGATE_NAME"), rb.getString("NO_EMPTY"));
      }
      if (bean.getApplyName() == null || bean.getApplyName().equals(""))
      {
        errors.put(rb.getString("APPLY_NAME"), rb.getString("NO_EMPTY"));
      }
    } 
    else if (bean.getApplyName() == null || bean.getApplyName().trim().equals(""))
    {
      StreamSetupCommandHandler handler   = StreamSetupCommandHandler.getInstance();
      Connection                destConn  = handler.getDestConnection(bean,pageInfo);
      
      try
      {
        if(destConn != null)
        {
          String  srcglobalname  = bean.getDBName();
          
          if(bean.getUsingDownstream())
          {
            // With downstream capture, applies are counted against the downstream source's global
            // name rather than the local database name.
            srcglobalname = bean.getDwnSrcGlobalName();
          }
          int applies = handler.getApplyCount(destConn,srcglobalname);
          
          if(applies > 1)
          {
            errors.put(rbs.getString("APN"), rbs.getString("SELECT_DEST_APPLY"));
            // Caching this flag makes the advanced replication options show, so the user can pick
            // one of the several applies.
            setCachedObject(pageInfo,"showAdvRepOpt",new Boolean(true));
          }
          destConn.close();
          // Setting it to null marks it as closed for the finally block, which then only handles a
          // connection left open by an exception.
          destConn = null;
        }
      }
      catch (SQLException e)
      {
        // A SQLException adds no error, so validation passes as if the apply count were fine.
        return ;
      }
      finally
      {
        JDBCUtil.close(destConn);
        destConn = null;
        
      }
    }
  }
  
  /*
   * Take default DIRECTORY objects.
   */
  private String setDefaultDir(StreamSetupBean bean, PageInfo pageInfo) 
  {
    Connection destConn = null;
    
    try 
    {
      String                    srcPath       = null;
      String                    destPath      = null;
      String                    defDir        = "DATA_PUMP_DIR";
      String                    srcDirObject  = bean.getSourceDirectoryObject();
      String                    destDirObject = bean.getDestDirectoryObject();
      StreamSetupCommandHandler handler       = StreamSetupCommandHandler.getInstance();
      
      if (srcDirObject == null) 
      {
        EMConnection         srcConn  = bean.getEMConnection();
        
        // Check for default DIRECTORY name at src.
        if(srcConn != null)
        {
          srcPath = handler.getDirectoryPath(srcConn, defDir);
        }
        if (srcPath != null && !srcPath.trim().equals(""))
        {
          // In directory-object mode the object name is stored, and otherwise its resolved file
          // system path.
          if(bean.isUsingDirObject())
          {
            bean.setSourceDirectoryObject(defDir);
          }
          else
          {
            bean.setSourceDirectoryObject(srcPath);
          }
        }
      }
      
      destConn = handler.getDestConnection(bean,pageInfo);
      
      // By this point the source directory may already be set, so leaving here keeps a half-filled
      // bean.
      if(destConn == null)
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable          errors  = new Hashtable();
        ResourceBundle     rb      = NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);
        
        setErrorMessage(request, rb.getString("INVALID_STRM_ADMIN"),"error",rb.getString("ERROR"),errors);
        return getReqParameter(request, "pageName"); 
      }
      if (destDirObject == null) 
      {
        // Check for default DIRECTORY name at dest.
        if(destConn != null)
        {
          destPath = handler.getDirectoryPath(destConn, defDir);
        }
        // srcPath is still null when the source directory was already set, so the uniqueness check
        // then compares against null.
        if (destPath != null && !destPath.trim().equals("") &&
            verifyUniqueImpExpPath(srcPath, destPath, bean, null, null)) 
        {  
          if(bean.isUsingDirObject())
          {
            bean.setDestDirectoryObject(defDir);
          }
          else
          {
            bean.setDestDirectoryObject(destPath);
          }
        }  
      }

      destConn.close();
      destConn = null;
    }catch(SQLException sqex)
    {
      if(destConn != null)
      {
        try
        {
          destConn.close();
        }
        catch(SQLException e)
        {
        }
        destConn = null;
      } 
    }
    return null;
  }
  
  /**
   * Re-resolves the directories the user typed. Each one is cleared first, so an entry that does
   * not resolve ends up as "" instead of keeping the old input. In directory-object mode the name
   * is looked up, and otherwise the path.
   */
  private String setSrcDestDir(StreamSetupBean bean, PageInfo pageInfo) 
  {
    Connection destConn = null;
    
    try 
    {
      String                    srcPath       = null;
      String                    destPath      = null;
      String                    srcDirName    = null;
      String                    destDirName   = null;
      String                    defDir        = "DATA_PUMP_DIR";
      String                    srcDirObject  = bean.getSourceDirectoryObject();
      String                    destDirObject = bean.getDestDirectoryObject();
      StreamSetupCommandHandler handler       = StreamSetupCommandHandler.getInstance();
      
      bean.setSourceDirectoryObject("");
      bean.setDestDirectoryObject("");
      
      EMConnection srcConn    = bean.getEMConnection();
      
      if(bean.isUsingDirObject())
      {
        if (srcDirObject != null)
        {  
          // Check for input source directory name at src.
          if(srcConn != null)
          {
            // The object name is trimmed here, but the path lookups below pass it untrimmed.
            srcDirName = handler.getDirectoryName(srcConn, srcDirObject.trim());
          }
          if (srcDirName != null && !srcDirName.trim().equals(""))
          {
            bean.setSourceDirectoryObject(srcDirName);
          } 
        }
      }
      else
      {
          // Check for input source directory name at src.
          if (srcDirObject != null)
          {  
            if(srcConn != null)
            {
              srcPath = handler.getDirectoryPath(srcConn, srcDirObject);
            }
            if (srcPath != null && !srcPath.trim().equals(""))
            {
              bean.setSourceDirectoryObject(srcPath);
            }
          }
      }
      
      destConn = handler.getDestConnection(bean,pageInfo);
      
      // When this returns, the source has been resolved but the destination is still "".
      if(destConn == null)
      {
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable          errors  = new Hashtable();
        ResourceBundle     rb      = NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);
        
        setErrorMessage(request, rb.getString("INVALID_STRM_ADMIN"),"error",rb.getString("ERROR"),errors);
        return getReqParameter(request, "pageName"); 
      }
      
      // Check for input destination directory name at dest.
      if(bean.isUsingDirObject())
      {
        if(destDirObject != null)
        {
          if(destConn != null)
          {
            destDirName = handler.getDirectoryName(destConn, destDirObject.trim());
          }
          if (destDirName != null && !destDirName.trim().equals(""))
          {
            bean.setDestDirectoryObject(destDirName);
          }  
        }
      }
      else
      {
        if(destDirObject != null)
        {
          if(destConn != null)
          {
            destPath = handler.getDirectoryPath(destConn, destDirObject);
          }
          // srcPath is only filled in path mode, which is the only branch that checks that the two
          // paths differ.
          if (destPath != null && !destPath.trim().equals("") &&
              verifyUniqueImpExpPath(srcPath, destPath, bean, null, null)) 
          {
            bean.setDestDirectoryObject(destPath);
          }  
        }
      }
      destConn.close();
      destConn = null;
    }catch(SQLException sqex)
    {
      if(destConn != null)
      {
        try
        {
          destConn.close();
        }
        catch(SQLException e)
        {
        }
        destConn = null;
      } 
    }
    return null;
  }
  
  
  /**
   * The global rule page edits the exclude list, and every other page edits the include list. The
   * selection comes from the "schemaList" table in the request.
   */
  private void saveSchemaPage(PageInfo pageInfo) 
  {
    HttpServletRequest    request   = pageInfo.getServletRequest();
    String                pageName  = getReqParameter(request, "pageName");
    int                   rowCount  = 0;
    StreamSetupBean       bean      = (StreamSetupBean)getBean(pageInfo);
    
    if (bean == null || pageName == null) 
    {
        return;
    }
    ServletRequestDataSet dset= new ServletRequestDataSet(request, "schemaList");
    int[] selectedIndices     = MultipleSelectionBean.getSelectedIndices(dset);
    
    try 
    {
      SchemaList schemaList = (pageName.equals(GLOBAL_PAGE))
      											  ?bean.getExcludeSchemaDataSource()
      											  : bean.getIncludeSchemaDataSource();
      schemaList.setSelected(selectedIndices);

      schemaList.getSelectedSchemas();
      
      if (pageName.equals(GLOBAL_PAGE))
      {
        bean.setExcludedSchemas(schemaList.getSelectedSchemas());
      }  
      else
      {
        bean.setIncludedSchemas(schemaList.getSelectedSchemas());
      }  
    } 
    catch (AdminObjectException ex) 
    {
      ResourceBundle rb1    = ResourceBundle.getBundle(StrmSetupMsg.class.getName(), 
                                                     NLSUtil.getClientLocale(request));
      Hashtable      errors = new Hashtable();
      
      errors.put(rb1.getString("ERROR"), ex.toString());
      setErrorMessage(request, "", "error", "ERROR", errors);
    }
  }

  /**
   * Only on 10.1.0 or later. Request parameter i pairs with row i of the table list, blank
   * conditions are skipped, and the rest are trimmed before being stored.
   */
  private void saveTablePage(PageInfo pageInfo) 
  {
    HttpServletRequest    request   = pageInfo.getServletRequest();
    getReqParameter(request, "pageName");
    int                   rowCount  = 0;
    StreamSetupBean       bean      = (StreamSetupBean)getBean(pageInfo);
    String                condition = null;
    boolean               is10g     = (getEMConnection(pageInfo)).isVersionEqualOrHigher("10.1.0");
    
    if (is10g) 
    {
      TableList tableList = bean.getIncludeTableDataSource();

      for (int i = 0; i < tableList.getRowCount(); i++) 
      {
        String subsetcond = getReqParameter(request, "excludeTableList:subsetCondition:" + i);
            
        if (subsetcond != null && !subsetcond.trim().equals(""))
        {
          
          tableList.addSubsetRule(i, subsetcond.trim());
        }  
      }
    }
  }
  
  /**
   * Returns the current page name to stay on it, or null to go on. The unsupported datatype
   * warning is shown only once per bean, so a second submit proceeds despite it.
   */
  private String checkForObjSelError(PageInfo pageInfo)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    String             pageName = getReqParameter(request, "pageName");
    StreamSetupBean    bean     = (StreamSetupBean)getBean(pageInfo);
       
    if(bean == null)
    {
      return null;
    }
    if(pageName != null && pageName.equals(SCHEMA_PAGE))
    {
      Vector selected = bean.getIncludedSchemas();
      
      if(selected != null && selected.size() >0)
      {
        try
        {
          // The unsupported check runs only when at least one schema is selected; an empty
          // selection falls through to the error below.
          if(bean == null || bean.getUnsupportedErrorShown())
          {
            return null;
          }
          
          boolean hasUnsupported = checkUnsupportedDatatypes(pageInfo);
          
          if(!hasUnsupported)
          {
            return null;
          }
          bean.setUnsupportedErrorShown(true);
          return getReqParameter(request, "pageName");
        }
        catch (Exception ex)
        {
          ResourceBundle rb1    = ResourceBundle.getBundle(StrmSetupMsg.class.getName(), 
                                                           NLSUtil.getClientLocale(request));
          Hashtable      errors = new Hashtable();
        
          errors.put(rb1.getString("ERROR"), ex.toString());
          setErrorMessage(request, "", "error", "ERROR", errors);
          return getReqParameter(request, "pageName");
        }
      }
      //No schemas selected. Show error message.
      Hashtable      errors = new Hashtable();
      ResourceBundle rb     =  NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);
      
      setErrorMessage(request, rb.getString("NO_SCHEMA_MESG"),"error",rb.getString("ERROR"),errors);
      return getReqParameter(request, "pageName");
    }
    if(pageName != null && pageName.equals(TABLE_PAGE) && bean != null)
    {
      Vector  selectedTables  = bean.getIncludeTableDataSource().getTables();
      Vector  selectedSubset  = bean.getIncludedSubset();

      boolean hasTableError   = false;
      boolean hasSubsetError  = false;

      if(selectedTables == null || selectedTables.size() <= 0)
      {
        hasTableError = true;
      }
      
      if(selectedSubset == null || selectedSubset.size() <= 0)
      {
        hasSubsetError = true;
      }
        
      // Either tables or subset rules are enough, so the error is shown only when both are empty.
      if(hasTableError && hasSubsetError)
      {
        Hashtable      errors = new Hashtable();
        ResourceBundle rb     =  NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);
    
        setErrorMessage(request, rb.getString("NO_TABLE_MESG"),"error",rb.getString("ERROR"),errors);
        return getReqParameter(request, "pageName");
      }
      
      try
      {
      if(bean.getUnsupportedErrorShown())
          {
            return null;
          }
      
      boolean hasUnsupported = checkUnsupportedDatatypes(pageInfo);
      
      if(!hasUnsupported)
      {
        return null;
      }
      
      bean.setUnsupportedErrorShown(true);
      
      return getReqParameter(request, "pageName");
      }
      catch (Exception ex)
      {
        ResourceBundle rb1    = ResourceBundle.getBundle(StrmSetupMsg.class.getName(), 
                                                         NLSUtil.getClientLocale(request));
        Hashtable      errors = new Hashtable();
      
        errors.put(rb1.getString("ERROR"), ex.toString());
        setErrorMessage(request, "", "error", "ERROR", errors);
        return getReqParameter(request, "pageName");
      }
    }
    if(pageName != null && pageName.equals(TTS_PAGE) && bean != null)
    {
      Vector  selectedTS = bean.getSelectedTS();
    
      boolean hasTTError = false;
      
      if(selectedTS == null || selectedTS.size() <= 0)
      {
        hasTTError = true;
      }
      
      if(hasTTError)
      {
        Hashtable      errors  = new Hashtable();
        ResourceBundle rb      = NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);
    
        setErrorMessage(request, rb.getString("NO_TTS_MESG"),"error",rb.getString("ERROR"),errors);
        return getReqParameter(request, "pageName");
      }
    }
    return null;
  }
  
  /**
   * Handles Destination Credentials page 
   * @param pageInfo
   * @return
   */
  private String handleCredsPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
    
    ResourceBundle rb = NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);
    
    // get user name 
    String user = convertUserName(getReqParameter(request, "strm_admin"));
    // get password
    String pwd = getReqParameter(request, "strm_pwd");
    String tarDB = "";
   
    String destHost = "";
    String destPort = "";
    String destSID = "";
    String type = "";
    
    if(isGridControl(pageInfo))
    {
      tarDB = request.getParameter("tarDB");
      
      if ( tarDB == null || tarDB.trim().equals("")) 
      {
        Hashtable errors = new Hashtable();
        
        setErrorMessage(request, rb.getString("DEST_DB_EMPTY"), "error", rb.getString("ERROR"), errors);
        
        return getReqParameter(request, "pageName");
      }
      
      // A value wrapped in double quotes has them removed, e.g. "\"DB1\"" becomes DB1.
      if(tarDB.startsWith("\"") && tarDB.endsWith("\""))
      {
        tarDB = ( tarDB.substring( 1, tarDB.length() - 1 ));
      }
      type = handler.getTargetType(tarDB,pageInfo);
      
      if(type == null)
      {
        Hashtable errors = new Hashtable();
        errors.put(rb.getString("DEST_DB"), rb.getString("INVALID_STRM_ADMIN"));
        setErrorMessage(request, "", "error", rb.getString("ERROR"), errors);
        return getReqParameter(request, "pageName");
      }
      
      if (pageInfo != null)
      {
        // The repository connection is closed only after the target type has been looked up.
        closeReposConn(pageInfo);
      }  
    }
    else
    {
      destHost = getReqParameter(request, "host");
      destPort = getReqParameter(request, "port");
      destSID  = getReqParameter(request, "sid");
      
      if ( destHost == null || destHost.trim().equals("") ||
           destPort == null || destPort.trim().equals("") ||
           destSID  == null || destSID.trim().equals("")) 
      {
        Hashtable errors = new Hashtable();
        
        setErrorMessage(request, rb.getString("DEST_DB_EMPTY"), "error", rb.getString("ERROR"), errors);
        
        return getReqParameter(request, "pageName");
      }
      // Without Grid Control the destination is always treated as a database target.
      type = "oracle_database";
    }
    
    getReqParameter(request, "pageName");
    String nextPage = REPLN_OPT_PAGE;
    
    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
    if(bean != null)
    {
      // The credentials are stored before the blank checks below, so blank values also end up in
      // the bean.
      bean.setDestStrmUser(user);
      bean.setDestStrmSecretPwd(pwd);
      
      if(bean.isGridControl())
      {
        bean.setTarDB(tarDB);
        bean.setDestTargetName(tarDB);
        if(type != null)
        {
          bean.setDestTargetType(type);
        }  
        
        if(isSrcAndDestSame(pageInfo))
        {
          Hashtable errors = new Hashtable();
          setErrorMessage(request, rb.getString("SRC_DEST_SAME"), "error", rb.getString("ERROR"), errors);
          return getReqParameter(request, "pageName");
        }
      }
      else
      {
        bean.setDestHost(destHost);
        bean.setDestPort(destPort);
        bean.setDestSid(destSID);
      }
    }
    
    // nextPage is always REPLN_OPT_PAGE here, so this block always runs.
    if (REPLN_OPT_PAGE.equals(nextPage)) 
    {
      Hashtable errors = new Hashtable();
      boolean hasError = false;
      
      if (user == null || user.equals("")) 
      {
        errors.put("strm_admin", rb.getString("NOCREDSMSG"));
        hasError = true;
      }
      
      if (pwd == null || pwd.equals("")) 
      {
        errors.put("strm_pwd", rb.getString("NOCREDSMSG"));
        hasError = true;
      }
       
      if (hasError) 
      {
        setErrorMessage(request, "", "error", rb.getString("ERROR"), errors);
        
        return getReqParameter(request, "pageName");
      }          
      
      if (user != null && pwd != null && handler != null)
      {   
        boolean privUser = false;
        
        if(bean != null)
        {
          if(isGridControl(pageInfo) && tarDB != null)
          {
            String[] dest = handler.getTargetInfo(tarDB, bean.getDestTargetType(), pageInfo);
            
            boolean valid = false;
            
            try
            {
              valid = handler.isValidUser(pageInfo, bean.getDestStrmUser(), bean.getDestStrmPwd(), bean);
              // Index 0 to 3 of the target info are taken as host, port, SID and version.
              bean.setDestHost(dest[0]);
              bean.setDestPort(dest[1]);
              bean.setDestSid(dest[2]);
              bean.setDestVersion(dest[3]);
            }
            catch(AdminObjectException ex)
            {
              if(s_log.isDebugEnabled())
              {
                s_log.debug("SQLException ",ex);
              }
              setErrorMessage(request, rb.getString("INVALID_STRM_ADMIN"), "error", rb.getString("ERROR"), errors);
        
              return getReqParameter(request, "pageName");
            }
            
            bean.setDestStrmUser(user);
            
            // The password is stored again only when the destination stream user is not to be
            // created.
            if(!bean.getCreateDestStrmUser())
            {  
              bean.setDestStrmSecretPwd(pwd);
            }  
            
            bean.setTarDB(tarDB);
          }
          else
          {
            bean.setDestVersion(handler.getDestDBVersion(pageInfo,bean));
          }  
          bean.prepareTargetInfo(pageInfo);
          // A non-null result is the page to return to, because no destination connection could be
          // made.
          String pname = setDefaultDir(bean, pageInfo);
          
          if(pname != null)
          {
            return pname;
          }  
          setDefaultProcNames(bean);
          
          // Warnings are keyed by the upper-cased user name, so each user is checked only while no
          // warning is cached for them.
          Hashtable prevWarnings = (Hashtable)getCachedObject(pageInfo,"DestCredsWarning");
          sqlGen = StreamSetupSQLGenerator.getInstance();
          
          if(sqlGen.isVersionEqualOrHigherTo10g(bean.getDestVersion()) && bean.getDestStrmUser() != null &&
          (prevWarnings == null || prevWarnings.get(bean.getDestStrmUser().toUpperCase()) == null))
          {
            boolean isLocalStrmAdmin = false;
            
            if (handler != null)
            {
              Connection destConn = null;
              
              try
              {
                destConn = handler.getDestConnection(bean,pageInfo);
                
                if (destConn != null)
                {
                  String dest = bean.getDestStrmUser();
                  
                  isLocalStrmAdmin = handler.isLocalStrmAdmin(destConn, dest);
                
                 destConn.close();
                 destConn = null;
                }
              }
              catch(SQLException se)
              {
                if(s_log.isDebugEnabled())
                {
                  s_log.debug("Exception ",se);
                }
                // The error is recorded, but flow continues and the method still moves to the next
                // page.
                errors.put(rb.getString("ERROR"), se.getMessage());
                setErrorMessage(request, "", "error", rb.getString("ERROR"), errors); 
              
                if(destConn != null)
                {
                  try
                  {
                    destConn.close();
                  }
                  catch(SQLException e)
                  {
                  }  
                }  
              }
            }
            // This also runs after a SQLException, because isLocalStrmAdmin is then still false.
            if (!isLocalStrmAdmin)
            {
              Hashtable warnings = new Hashtable();
              String    message  = rb.getString("NOT_STRM_ADMIN_MESSAGE");
              
              warnings.put(bean.getDestStrmUser().toUpperCase(), message);
              setCachedObject(pageInfo,"DestCredsWarning",warnings);
            } 
          }
          else
          {
            // Reached when the destination is below 10g or a warning is already cached for this
            // user. The cache is cleared, so a later submit checks again.
            removeCachedObject(pageInfo,"DestCredsWarning");
          }  
        }  
      }   
    }
    return nextPage;
  }
}
