package oracle.sysman.db.adm;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.conn.DBMetaConnectionMgr;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectsDataSource;

public class DatabaseObjectsSearchController extends DBController
{
  /**
   * Returns false and prepares an error redisplay of the same page when no row is selected.
   * Callers should stop processing on false.
   */
  protected boolean   hasSelections(PageInfo pageInfo) throws javax.servlet.ServletException, java.io.IOException 
  {
    Vector indexes = getSelectedIndexes(pageInfo);
    if(indexes.size()==0)
    {        
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.rsc.DBObjectMsg",request.getLocale()); 
        
        // Request attributes must be set before onRedisplay computes the file name, since the
        // redisplay reads them.
        this.setRequestAttributes(pageInfo);
        pageInfo.setFileName(this.onRedisplay(pageInfo));
        Hashtable errors = new Hashtable();
        errors.put("titleText", rb.getString("ERRORS"));
        errors.put("mainText", rb.getString("ERROR_SELECT_VALUES"));
        request.setAttribute("errors", errors);
        return false;   
    }
    return true;
  }

  /**
   * Handle the materialized view 'REFRESH' operation.
   * @param   pageInfo    The associated PageInfo.       
   */
  protected PageForward onMViewRefresh(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
  {
      // The shared bean is reset before the row is read from dataSource. The descriptor and data
      // source passed in carry the selected row.
      super.resetBean(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      DBObjectDescriptor desc = dataSource.getDescriptor();     
      int schemaColumnIndex = desc.getSchemaColumnIndex();
      int nameColumnIndex = desc.getNameColumnIndex();
      HashMap props = new HashMap();
      String sname = "";
      String oname = "";

      // Set the schema name
      if(schemaColumnIndex != -1)
      {
          sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
          props.put("sname",sname);
      }
      
      // Set the object name
      if(nameColumnIndex != -1)
      {
          oname = (String)dataSource.getDataAt(index, nameColumnIndex);
          props.put("oname",oname);
      }
      
      // Cancel to here
      setCachedObject(pageInfo,"prevPage",request.getParameter("pageName"));
      props.put("cancelURL",getSearchRedisplayUrl(pageInfo));
      setCachedObject(pageInfo,"cancelURL",getSearchRedisplayUrl(pageInfo));

      // Set form action
      props.put("event", "refresh");
      props.put("fromSearch", "true");

      // Set type of object
      String otype = dataSource.getRealObjectType();
      String url = desc.getUrl();
      url = request.getContextPath() + url;
      props.put("otype", otype);      

      // Adds the pluggable-database attributes for the selected row so the target page works in
      // the right container.
      addPDBTargetAttributes(request, dataSource, index, props);

      // Get the full URL
      String fullURL = URLUtil.getURL(url, props);
      
      // Do the page forward
      PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
      
      return pageFwd;
  }

  /**
   * Handle the 'EXPLAIN' operation.
   * @param   pageInfo    The associated PageInfo.       
   */
  protected PageForward onMViewExplain(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
  {
      super.resetBean(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      DBObjectDescriptor desc = dataSource.getDescriptor();     
      int schemaColumnIndex = desc.getSchemaColumnIndex();
      int nameColumnIndex = desc.getNameColumnIndex();
      HashMap props = new HashMap();
      String sname = "";
      String oname = "";

      // Set the schema name
      if(schemaColumnIndex != -1)
      {
          sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
          props.put("sname",sname);
      }
      
      // Set the object name
      if(nameColumnIndex != -1)
      {
          oname = (String)dataSource.getDataAt(index, nameColumnIndex);
          props.put("oname",oname);
      }
      
      // Cancel to here
      setCachedObject(pageInfo,"prevPage",request.getParameter("pageName"));
      props.put("cancelURL",getSearchRedisplayUrl(pageInfo));
      setCachedObject(pageInfo,"cancelURL",getSearchRedisplayUrl(pageInfo));

      // Set form action
      props.put("event", "explain");
      props.put("fromSearch", "true");

      // Set type of object
      String otype = dataSource.getRealObjectType();
      String url = desc.getUrl();
      url = request.getContextPath() + url;
      props.put("otype", otype);      

      addPDBTargetAttributes(request, dataSource, index, props);

      // Get the full URL
      String fullURL = URLUtil.getURL(url, props);
      
      // Do the page forward
      PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
      
      return pageFwd;
      
  }

  /**
   * Handle the 'EXPLAIN REWRITE' operation.
   * @param   pageInfo    The associated PageInfo.       
   */
  protected PageForward onMViewExplainRewrite(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
  {
      super.resetBean(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      DBObjectDescriptor desc = dataSource.getDescriptor();     
      int schemaColumnIndex = desc.getSchemaColumnIndex();
      int nameColumnIndex = desc.getNameColumnIndex();
      HashMap props = new HashMap();
      String sname = "";
      String oname = "";

      // Set the schema name
      if(schemaColumnIndex != -1)
      {
          sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
          props.put("sname",sname);
      }
      
      // Set the object name
      if(nameColumnIndex != -1)
      {
          oname = (String)dataSource.getDataAt(index, nameColumnIndex);
          props.put("oname",oname);
      }
      
      // Cancel to here
      setCachedObject(pageInfo,"prevPage",request.getParameter("pageName"));
      props.put("cancelURL",getSearchRedisplayUrl(pageInfo));
      setCachedObject(pageInfo,"cancelURL",getSearchRedisplayUrl(pageInfo));

      // Set form action
      props.put("event", "explainRewrite");
      props.put("fromSearch", "true");

      // Set type of object
      String otype = dataSource.getRealObjectType();
      String url = desc.getUrl();
      url = request.getContextPath() + url;
      props.put("otype", otype);      

      addPDBTargetAttributes(request, dataSource, index, props);

      // Get the full URL
      String fullURL = URLUtil.getURL(url, props);
      
      // Do the page forward
      PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
      
      return pageFwd;
      
  }

  /**
   * Handle the 'Analyze' operation.
   * @param   pageInfo    The associated PageInfo.       
   */
  protected PageForward onMViewAnalyze(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
  {
      super.resetBean(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      DBObjectDescriptor desc = dataSource.getDescriptor();     
      int schemaColumnIndex = desc.getSchemaColumnIndex();
      int nameColumnIndex = desc.getNameColumnIndex();
      HashMap props = new HashMap();
      String sname = "";
      String oname = "";

      // Set the schema name
      if(schemaColumnIndex != -1)
      {
          sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
          props.put("sname",sname);
      }
      
      // Set the object name
      if(nameColumnIndex != -1)
      {
          oname = (String)dataSource.getDataAt(index, nameColumnIndex);
          props.put("oname",oname);
      }
      
      // Cancel to here
      setCachedObject(pageInfo,"prevPage",request.getParameter("pageName"));
      props.put("cancelURL",getSearchRedisplayUrl(pageInfo));
      setCachedObject(pageInfo,"cancelURL",getSearchRedisplayUrl(pageInfo));

      // Set form action
      props.put("event", "analyze");
      props.put("fromSearch", "true");

      // Set type of object
      String otype = dataSource.getRealObjectType();
      String url = desc.getUrl();
      url = request.getContextPath() + url;
      props.put("otype", otype);      

      addPDBTargetAttributes(request, dataSource, index, props);

      // Get the full URL
      String fullURL = URLUtil.getURL(url, props);
      
      // Do the page forward
      PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
      
      return pageFwd;
  }
  
  /**
   * Handle the 'TUNE' operation.
   * @param   pageInfo    The associated PageInfo.       
   */
  protected PageForward onMViewTune(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
  {
      super.resetBean(pageInfo);
      HttpServletRequest request = pageInfo.getServletRequest();
      DBObjectDescriptor desc = dataSource.getDescriptor();     
      int schemaColumnIndex = desc.getSchemaColumnIndex();
      int nameColumnIndex = desc.getNameColumnIndex();
      HashMap props = new HashMap();
      String sname = "";
      String oname = "";

      // Set the schema name
      if(schemaColumnIndex != -1)
      {
          sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
          props.put("sname",sname);
      }
      
      // Set the object name
      if(nameColumnIndex != -1)
      {
          oname = (String)dataSource.getDataAt(index, nameColumnIndex);
          props.put("oname",oname);
      }
      
      // Cancel to here
      setCachedObject(pageInfo,"prevPage",request.getParameter("pageName"));
      props.put("cancelURL",getSearchRedisplayUrl(pageInfo));
      setCachedObject(pageInfo,"cancelURL",getSearchRedisplayUrl(pageInfo));

      // Set form action
      props.put("event", "tuneMView");
      // provide the pageName attrib, which we can use to jump back to the search page.
      props.put("pageName", request.getParameter("pageName"));
      props.put("backURL", getSearchRedisplayUrl(pageInfo));
      props.put("fromSearch", "true");

      // Set type of object
      String otype = dataSource.getRealObjectType();
      String url = desc.getUrl();
      url = request.getContextPath() + url;
      props.put("otype", otype);      

      addPDBTargetAttributes(request, dataSource, index, props);

      // Get the full URL
      String fullURL = URLUtil.getURL(url, props);
      
      // Do the page forward
      PageForward pageFwd = new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
      
      return pageFwd;
      
  }
  
  
  /**
   * Handle the 'flashback tables' operation.
   */
  protected PageForward onGoFlashbackTable(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    DBObjectDescriptor desc = dataSource.getDescriptor();
    HashMap            props = new HashMap();

    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();

    if(schemaColumnIndex != -1)
    {
      String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
      props.put("sname",sname);
    }
    
    if(nameColumnIndex != -1)
    {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname",oname);
    }
    
    dataSource.getRealObjectType();
    // The flashback pages use a fixed path instead of the descriptor URL, so the object type is
    // not passed along.
    String url = request.getContextPath() + "/console/database/rec/flashback";
    
    props.put("cancelURL",getSearchRedisplayUrl(pageInfo));
    props.put("event", "flashbackTable");


    String fullURL = URLUtil.getURL(url, props);
    return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
  }
  
    protected PageForward onGoFlashbackRowHistory(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBObjectDescriptor desc = dataSource.getDescriptor();
    HashMap            props = new HashMap();

    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();

    if(schemaColumnIndex != -1)
    {
      String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
      props.put("sname",sname);
    }
    
    if(nameColumnIndex != -1)
    {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname",oname);
    }
    
    dataSource.getRealObjectType();
    String url = request.getContextPath() + "/console/database/rec/flashback";
    
    props.put("cancelURL",getSearchRedisplayUrl(pageInfo));
    props.put("event", "flashbackTxn");
    String fullURL = URLUtil.getURL(url, props);
    return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
  }
  
    protected PageForward onGoFlashbackTxnHistory(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBObjectDescriptor desc = dataSource.getDescriptor();
    HashMap            props = new HashMap();

    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();

    if(schemaColumnIndex != -1)
    {
      String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
      props.put("sname",sname);
    }
    
    if(nameColumnIndex != -1)
    {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname",oname);
    }
    
    dataSource.getRealObjectType();
    String url = request.getContextPath() + "/console/database/rec/flashback";
    
    props.put("cancelURL",getSearchRedisplayUrl(pageInfo));
    props.put("event", "flashbackTxn");
    String fullURL = URLUtil.getURL(url, props);
    return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
  }
    
  protected PageForward onGoFlashbackTransaction(PageInfo pageInfo, DBObjectsDataSource dataSource, int index)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBObjectDescriptor desc = dataSource.getDescriptor();
    HashMap            props = new HashMap();

    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();

    if(schemaColumnIndex != -1)
    {
      String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
      props.put("sname",sname);
    }
    
    if(nameColumnIndex != -1)
    {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname",oname);
    }
    
    dataSource.getRealObjectType();
    // Flashback transaction uses its own path, /rec/ftx, and the event name flashbackTxGo.
    String url = request.getContextPath() + "/console/database/rec/ftx";
    
    props.put("cancelURL",getSearchRedisplayUrl(pageInfo));
    props.put("event", "flashbackTxGo");
    String fullURL = URLUtil.getURL(url, props);
    return new PageForward(ParamUtil.appendParams(fullURL, "target,type,cmeTarget,cmeType", request), true);
  }
  

  protected String/*forward*/ handleGo(PageInfo pageInfo)
    throws ServletException,IOException
  {
    String sForward = null;   
    HttpServletRequest request = pageInfo.getServletRequest();
    String sChoice = request.getParameter("optionChoice");

    DBObjectsDataSource dataSource = (DBObjectsDataSource) this.getBean(pageInfo);
    
    Locale locale = NLSUtil.getClientLocale(request);

    boolean         bMultiSel = dataSource.isMultipleSelection(); 
    // In multi-selection mode index stays 0, so the single-row actions below read row 0. The
    // collected indexes are not consulted by any branch.
    int             index = 0;
    Vector          indexes = null;

    if(!bMultiSel)
        index = getSelectedIndex(pageInfo);
    else
        indexes = getSelectedIndexes(pageInfo); 

    // The handler's locale is set before any command is issued so that its messages match the
    // client locale used for the bundle.
    DBObjectDescriptor desc = dataSource.getDescriptor();
    DBObjectCommandHandler commHandler = desc.getCommandHandler();
    commHandler.setLocale(locale);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.rsc.DBObjectMsg",locale); 
    
    try 
    { 
       // A request without an option choice returns null, so no forward happens and no message is
       // set.
       if(sChoice==null)
       {
            return null;
       }
       else if(sChoice.equals( "DISPLAY_CONTENTS" ) 
               || sChoice.equals("VIEW_DATA") 
              )
       {
            // Only this branch sets a forward. Every other branch leaves sForward null and instead
            // prepares request attributes for the current page.
            sForward = "/database/dbObjectsList";
       }
       else if(sChoice.equals("MAKE_READONLY") ||
               sChoice.equals("MAKE_WRITABLE"))
       {
            AdminObjectContext context = new AdminObjectContext();
            int nameColumnIndex = desc.getNameColumnIndex();
            if(nameColumnIndex != -1)
            {
             String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
             context.setContextAttribute("oname", oname);
            }           
            DBObject       emo = null;
            if( isCDB( request )  )
            {                  
              // In a CDB the command must run inside the row's container. The connection is
              // returned to the root afterwards so later statements on the same connection see
              // root scope.
              switchContainer( getEMConnection(pageInfo), dataSource, index );
              emo = (DBObject)commHandler.commandIssued(sChoice,getEMConnection(pageInfo),context);
              switchContainerBackToRoot( getEMConnection(pageInfo) );
            }
            else
              emo = (DBObject)commHandler.commandIssued(sChoice,getEMConnection(pageInfo),context);

            request.setAttribute("operation_successful", rb.getString("SUCCESS_OPERATION_TBS"));
            
            // The search bean attribute is cleared before searching again so that onSearch builds
            // fresh results reflecting the change, rather than reusing the stale list.
            request.setAttribute("objectSearchBean",null);
            onSearch(pageInfo);
            onRedisplay(pageInfo);
       }
       else if (sChoice.equals( "SWITCH_LOGFILE"   ) ||
                sChoice.equals( "FORCE_CHECKPOINT" ) ||
        sChoice.equals( "CLEAR_LOGFILE")  ||
        sChoice.equals( "SIZING_ADVICE"    ) )
       {
           // The log-file commands are executed only when the listed objects are redo logs. For
           // any other type this branch does nothing and sets no message.
           if(dataSource.getRealObjectType().equals("REDOLOG"))
           {
             EMConnection conn = getEMConnection(pageInfo);
             // The thread redirection is attempted only when the connection reports the option as
             // supported. Otherwise every command runs on the current connection.
             if(conn != null && conn.isOptionSupported((short) 2))
             {
                // Only SWITCH_LOGFILE and FORCE_CHECKPOINT are thread specific. CLEAR_LOGFILE and
                // SIZING_ADVICE always keep the page connection.
                if(sChoice.equals( "SWITCH_LOGFILE") 
                   || sChoice.equals( "FORCE_CHECKPOINT")
                 )
                {
                  // the log belongs to another thread: run the command on that thread's instance
                  int thread = Integer.parseInt((String)dataSource.getDataAt(index, 3));
                  // Integer.parseInt throws NumberFormatException if column 3 is not numeric, and
                  // the outer catch reports it like any other failure.
                  if(thread!=conn.getThreadNumber())
                  {
                    String targetName = request.getParameter("target");
                    String targetType = request.getParameter("type");
                    DBMetaConnectionMgr mgr = getMetaConnectionMgr(pageInfo);
                    DBMetaConnection metaConn = mgr.getMetaConnection(targetName, targetType);
                    
                    String inst = conn.getInstanceName(thread);
                    if(inst != null && metaConn != null)
                    {
                      try
                      {
                        conn = (EMConnection)metaConn.getDBConnection(inst);
                      }
                      catch(SQLException ex)
                      {
                        conn = null;
                      }
                    }
                    else
                      conn = null;
                  }           
                }
             }
             AdminObjectContext context = new AdminObjectContext();
             int nameColumnIndex = desc.getNameColumnIndex();
             if(nameColumnIndex != -1)
             {
              String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
              context.setContextAttribute("oname", oname);
             }
             Object obj = null;
             if( isCDB( request )  )
             {                  
               // The container switch and the switch back use the page connection, but the command
               // itself runs on conn. After the thread redirection above, conn may be a different
               // instance.
               switchContainer( getEMConnection(pageInfo), dataSource, index );
               obj = commHandler.commandIssued(sChoice,conn,context);
               switchContainerBackToRoot( getEMConnection(pageInfo) );
             }
             else
               obj = commHandler.commandIssued(sChoice,conn,context);
             
             String confirmation = null;
             int    currInterval = 0;
             
             // Only SIZING_ADVICE yields a number: the current interval. Any other result, or a
             // null result, leaves currInterval at 0, which selects the no-data message.
             if(obj != null && obj instanceof Integer && sChoice.equals( "SIZING_ADVICE"))
             {
               currInterval = ((Integer)obj).intValue();
               
             }

             if(sChoice.equals( "SWITCH_LOGFILE" ))
               confirmation = rb.getString("MSG_SUCCESS_SWITCHED");
             else if(sChoice.equals( "FORCE_CHECKPOINT"))
               confirmation = rb.getString("MSG_SUCCESS_CHECKPOINT");
             else if(sChoice.equals( "CLEAR_LOGFILE"))
               confirmation = rb.getString("MSG_SUCCESS_CLEARED");
             else if(sChoice.equals( "SIZING_ADVICE"))
             {
               if(currInterval==0)
               {
                 if(getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0.0"))
                   confirmation = rb.getString("MSG_SIZING_ADVICE_10I_NO_DATA");
                 else
                   confirmation = rb.getString("MSG_SIZING_ADVICE_NO_DATA");
               }
               else
               {
                 if(getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0.0"))
                 {
                   Object[] args = new Object[1];
                   // The interval is passed as a String so MessageFormat inserts it verbatim, with
                   // no locale digit grouping. For example, 1800 stays "1800" rather than "1,800".
                   args[0] = String.valueOf(currInterval);
                   MessageFormat msgFmt = new MessageFormat(rb.getString("MSG_SIZING_ADVICE_10I_WITH_DATA"),locale);
                   confirmation = msgFmt.format(args);                
                 }
                 else
                 {
                   Object[] args = new Object[1];
                   args[0] = String.valueOf(currInterval);
                   MessageFormat msgFmt = new MessageFormat(rb.getString("MSG_SIZING_ADVICE_WITH_DATA"),locale);
                   confirmation = msgFmt.format(args);
                 }
               }
             }
             request.setAttribute("operation_successful", confirmation);            
             request.setAttribute("objectSearchBean",null); 
             onSearch(pageInfo);
             onRedisplay(pageInfo);
           }
       }
       else if (sChoice.equals( "ANALYZE"       )) {
           // The cached search bean is preferred so that the analyze page sees the same result set
           // the user selected from. The live bean is used only when nothing is cached.
           DBObjectsDataSource searchBean = (DBObjectsDataSource) getCachedObject(  pageInfo, "objectSearchBean" );
           if (searchBean==null) {
               searchBean = (DBObjectsDataSource) this.getBean(pageInfo); 
           }
           request.setAttribute("objectSearchBean", searchBean); 
       }
       else if (sChoice.equals( "DM_TASK_EXECUTE" )||
                sChoice.equals( "DM_TASK_TERMINATE"))
       {
         AdminObjectContext context = new AdminObjectContext();
         
         String oname = null;
         
         int schemaColumnIndex = desc.getSchemaColumnIndex();
         int nameColumnIndex   = desc.getNameColumnIndex();

         if(schemaColumnIndex != -1)
         {
           String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
           context.setContextAttribute("sname", sname);
         }
                  
         if(nameColumnIndex != -1)
         {
           oname = (String)dataSource.getDataAt(index, nameColumnIndex);
           context.setContextAttribute("oname", oname);
         }
         
         // Data mining task commands are issued without any container switch, even in a CDB.
         DBObject       emo = (DBObject)commHandler.commandIssued(sChoice,getEMConnection(pageInfo),context);

         MessageFormat msgFmt = null;

         if(sChoice.equals( "DM_TASK_EXECUTE" )) {
           msgFmt = new MessageFormat(rb.getString("SUCCESS_EXECUTE_DM_TASK_WITH_ARGS"), locale);
         } else {
           msgFmt = new MessageFormat(rb.getString("SUCCESS_TERMINATE_DM_TASK_WITH_ARGS"), locale);
         }      

         // Do substitution
         Object []args = {oname};
         msgFmt.format(args);
         request.setAttribute("operation_successful", msgFmt.format(args));
         
         request.setAttribute("objectSearchBean",null); 
         onSearch(pageInfo);
         onRedisplay(pageInfo);
       }else {
           showNotImplMsg(request, pageInfo);
       }
    } /*try*/
    catch (Exception e) {
       request.setAttribute("operation_failed",e.toString());
       Hashtable errors = new Hashtable();
       errors.put("titleText", sChoice);
       errors.put("mainText", e.toString());
       request.setAttribute("errors", errors);
       
       //restore the search result page
       DBObjectsDataSource searchBean = (DBObjectsDataSource)getCachedObject(pageInfo, "objectSearchBean");
       if(searchBean==null)
       {
         searchBean = (DBObjectsDataSource)getBean(pageInfo); 
       }
       request.setAttribute("objectSearchBean",searchBean);       
       // The operations choice bean is reattached so the action dropdown renders again on the
       // redisplayed page.
       request.setAttribute("operationsChoiceBean",getOperationsChoiceBean(pageInfo));
    }  
    
    return sForward;
  }
}
