package oracle.sysman.db.adm.dist.streams;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.SchemaList;
import oracle.sysman.emo.dist.streams.StreamSetupBean;
import oracle.sysman.emo.dist.streams.StreamSetupCommandHandler;
import oracle.sysman.emo.dist.streams.TableList;
import oracle.sysman.emo.util.UIXDataSource;

public class SetupController extends StreamsController
{

  /**
   * These page names are compared with the submitted pageName to pick which table list to update.
   */
  private static String GLOBAL_PAGE = "/database/dist/streams/setup/globalRule";
  
  private static String SCHEDULE_PAGE = "/database/dist/streams/setup/schedule";

  private static String CONFIG_DOWNSTREAM_PAGE = "/database/dist/streams/setup/configdownstream";
  
  private static String SCHEMA_PAGE = "/database/dist/streams/setup/schemaRule";

  private static String TABLE_PAGE = "/database/dist/streams/setup/tableRule";

  /**
   * An event with this name skips the log archive parameter lookup in verifyDownstreamParams.
   */
  private static String SHOW_CAPTURE = "showCaptureProc";
  
  private String target = null;
  private String type = null;

  /**
   * Validates the downstream source settings only when downstream capture is in use. Returns the
   * collected errors, which stay empty when nothing is wrong.
   */
  public Hashtable verifyDownstreamParams(PageInfo pageInfo) 
  {
    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    String event = request.getParameter("event");

    Hashtable errors = new Hashtable();
    boolean hasError = false;

    ResourceBundle rb = NLSUtil.getBundle(StrmSetupMsg.class.getName(), request); 
    if (bean.getUsingDownstream())
    {
       if (bean.getDwnSrcUser() == null || bean.getDwnSrcUser().trim().equals(""))
       {
         hasError = true;
         String error = rb.getString("MISSING_DWNSRCUSER");
         setErrorMessage(request, error, "error", rb.getString("ERROR"), errors);
       }
      if (bean.getDwnSrcPass() == null || bean.getDwnSrcPass().trim().equals(""))
      {
         hasError = true;
         String error = rb.getString("MISSING_DWNSRCPASS");
         setErrorMessage(request, error, "error", rb.getString("ERROR"), errors);
      }
        
      // Grid control identifies the source by target; otherwise host, port and SID must all be
      // given.
      if (isGridControl(pageInfo))
      {
        if (bean.getDwnSrcTarget() == null || bean.getDwnSrcTarget().trim().equals(""))
        {
          hasError = true;
          String error = rb.getString("MISSING_DWNTAR");
          setErrorMessage(request, error, "error", "target is null", errors);
        }
       }
      else 
      {
        if (bean.getDwnSrcHost() == null || bean.getDwnSrcHost().trim().equals(""))
        {
          hasError = true;
          String error = rb.getString("MISSING_DWNTAR");
          setErrorMessage(request, error, "error", "host is null", errors);
        }
        if (bean.getDwnSrcPort() == null || bean.getDwnSrcPort().trim().equals(""))
        {
          hasError = true;
          String error = rb.getString("MISSING_DWNTAR");
          setErrorMessage(request, error, "error", "port is null", errors);
        }
        if (bean.getDwnSrcSid() == null || bean.getDwnSrcSid().trim().equals(""))
        {
          hasError = true;
          String error = rb.getString("MISSING_DWNTAR");
          setErrorMessage(request, error, "error", "sid is null", errors);
        } 
      }
      //check local parameters
      if(!hasError && !event.equals(SHOW_CAPTURE) &&
        ((bean.getLogArchiveDestParam() == null) ||
        (bean.getLogArchiveDestParam().equals(""))))
      {

        StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
        if(bean.getDwnDescriptor() != null)
        {
            String host = bean.getDwnDescriptor().getHostName();
            String port = bean.getDwnDescriptor().getPort();
            String service_name = bean.getDwnDescriptor().getServiceName();
            String logParamUsed = handler.getLogDestName(getEMConnection(pageInfo), host,port, service_name);
            //No Log Archive Dest param is set: show a message with a link
            //to the current log parameters and preselect a default one
            if(logParamUsed == null || logParamUsed.equals(""))
            {
                MessageFormat msgFmt = new MessageFormat(rb.getString("LOG_PARAMS_NOT_SET"));
                Object[] args = new Object[1]; 
                args[0] = (isGridControl(pageInfo)? 
                        bean.getDwnSrcTarget() :bean.getDwnSrcSid());

                String errmsg = msgFmt.format(args);

                setErrorMessage(request, errmsg, "error", rb.getString("ERROR"), errors);

                // Preselecting a parameter here means a resubmit with the same bean skips this
                // check, because it runs only while no log archive parameter is chosen.
                bean.setLogArchiveDestParam("LOG_ARCHIVE_DEST_STATE_1");

                String link = rb.getString("SHOW_CURR_LOG_PARAMS_SET");

                HashMap parameter = new HashMap();
                parameter.put("target", target);
                parameter.put("type", type);
                parameter.put("initParamName", "log_");
                parameter.put("event", "findParameter");
                parameter.put("backURL", "/em/console/database/dist/streams/setup?event=showOptions&previousPage=dbMain&type=" + 
                        type + "&target=" + target);
                Hashtable urls = new Hashtable();

                String url = URLUtil.getURL(request.getContextPath() +
                "/console/database/instance/initParameters", parameter);

                urls.put(link, url);
                // The link text is a key in both the error table and msgUrls, so the message entry
                // can be matched to the URL built above.
                errors.put(link, "");
                setReqAttribute(request, "msgUrls", urls);
 
            }
        }

      }
    }    
    return errors;
  }

  /**
   * Fills the include list for schema rules and the exclude list otherwise, then returns the
   * submitted page name so the same page is shown again.
   */
  public String onSchemaSearch(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = getReqParameter(request, "pageName");
    try
    {
      StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
	  StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
      SchemaList schemalist = bean.isSchemaRule() ? bean
        .getIncludeSchemaDataSource() : bean.getExcludeSchemaDataSource();

      String schemaName = getReqParameter(request, "searchSchemaName");

      setReqAttribute(request, "searchedSchema", schemaName);
      
      if (schemaName != null)
      {
        // A quoted name keeps its case and loses the quotes; an unquoted one is uppercased. For
        // example, "Scott" in quotes becomes Scott, while scott becomes SCOTT. A null name is
        // passed through unchanged.
        if(schemaName.startsWith("\"") && schemaName.endsWith("\""))
        {
            // A lone double quote both starts and ends with a quote, and substring(1, 0) would
            // throw, so only strings of two or more characters are unquoted.
            if(schemaName.length() > 1)
                schemaName = schemaName.substring(1, schemaName.length()-1);
        }
        else
            schemaName = schemaName.toUpperCase();
      }

        // A search failure is reported on the page instead of being thrown.
        schemalist.populate(handler.populateSchemaList(
                getEMConnection(pageInfo), schemaName));
    }
    catch (AdminObjectException ex)
    {
      Hashtable errors = new Hashtable();
      errors.put("EXCEPTION", ex.toString());

      ResourceBundle rb = NLSUtil.getBundle(ApplyMsg.class.getName(),
        request);
      setErrorMessage(request, rb.getString("EXCEPTION"), "error", rb
        .getString("ERROR"), errors);
    }

    return pageName;
  }

  /**
   * Copies bean state into request attributes as the values the page's choice controls expect.
   * Both the config-log-params flag and its negation are exposed, one for each control.
   */
  private String onConfigDownstream(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
    if (bean != null)
    {
      String dwnmode = bean.isRealTime() ? "realtime" : "archivedlog" ; 
      setReqAttribute(request, "dwnmode", dwnmode);
      setReqAttribute(request, "isrealmode", new Boolean(bean.isRealTime()));      
      
      String assignlogmode = bean.isImplicitLogFile() ? "implicitlog" : "explicitlog" ; 
      setReqAttribute(request, "assignlogmode", assignlogmode);      
      
      setReqAttribute(request, "configlogparams", new Boolean(bean.isConfigLogParams()));
      setReqAttribute(request, "noConfiglogparams", new Boolean(!bean.isConfigLogParams()));
        
      String srcdbtype = bean.isSrcDbATarget() ? "targetdb" : "otherdb" ; 
      setReqAttribute(request, "srcdbtype", srcdbtype);      

     
      bean.setConfigDownstream(true);
    }
    
    return CONFIG_DOWNSTREAM_PAGE;
  }

  /**
   * Stores the downstream form in the bean without validating it. Nothing is stored unless dwnmode
   * was submitted.
   */
  private void saveDownstreamForm(PageInfo pageInfo) 
  {
    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    String dwnmode = getReqParameter(request, "dwnmode");
    String redofileloc = getReqParameter(request, "redofileloc");    
    String assignlogmode = getReqParameter(request, "assignlogmode");
    String dwnsrctarget =  request.getParameter("dwnsrctarget");
    String dwnsrcuser = getReqParameter(request, "dwnsrcuser");
    String dwnsrcpass = getReqParameter(request, "dwnsrcpass");

    String configlogparams = getReqParameter(request, "configlogparams");
    String logparamname = getReqParameter(request, "logparamname");

    String captureName = getReqParameter(request, "capture_name");
    
    String dwnhost = getReqParameter(request, "dwnsrchost");
    String dwnport = getReqParameter(request, "dwnsrcport");
    String dwnsid = getReqParameter(request, "dwnsrcsid");
    
    if (bean != null && dwnmode != null )
    {
      bean.setConfigDownstream(true);
      
      bean.setRealTime(("realtime".equals(dwnmode) ? true : false ));
      bean.setStandbyRedoLoc(redofileloc);
      bean.setCaptureName(captureName);
      if (!bean.isRealTime())
      {
        // The log-file assignment is updated only in archived-log mode, so in real-time mode the
        // earlier value is kept.
        bean.setImplicitLogFile(("implicitlog".equals(assignlogmode) ? true : false ));
      }
      //source database as target
      bean.setSrcDbATarget(true);
      bean.setDwnSrcUser(dwnsrcuser);
      bean.setDwnSrcPass(dwnsrcpass);
      
      if (isGridControl(pageInfo))
      {
        // In grid control the downstream source is named by target. Quotes are stripped so the
        // bean holds the bare target name.
        if (SearchKeyUtils.isDoubleQuoted (dwnsrctarget))
          dwnsrctarget = SearchKeyUtils.stripDoubleQuotes (dwnsrctarget);
               
        bean.setDwnSrcTarget(dwnsrctarget);
      }
      else 
      {
          bean.setDwnSrcHost(dwnhost);
          bean.setDwnSrcPort(dwnport);
          bean.setDwnSrcSid(dwnsid);
      }
      // Any non-empty value counts as the log-parameter checkbox being ticked.
      if(configlogparams != null && !configlogparams.equals(""))
      {
          bean.setConfigLogParams(true);
          bean.setLogArchiveDestParam(logparamname);
      }
      else
          bean.setConfigLogParams(false);                        
    }
  }

  /**
   * Collects every missing field before deciding, and still copies the form into the bean so the
   * page can redisplay what was entered. Returns the schedule page only when no error was
   * recorded.
   */
  private String onOkDownstream(PageInfo pageInfo) 
  {
    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    String dwnmode = getReqParameter(request, "dwnmode");
    String redofileloc = getReqParameter(request, "redofileloc");    
    String assignlogmode = getReqParameter(request, "assignlogmode");
    String dwnsrctarget =  getReqParamAfterYank(request, "dwnsrctarget", true);
    String dwnsrcuser = getReqParameter(request, "dwnsrcuser");
    String dwnsrcpass = getReqParameter(request, "dwnsrcpass");

    String configlogparams = getReqParameter(request, "configlogparams");
    String logparamname = getReqParameter(request, "logparamname");

    String captureName = getReqParameter(request, "capture_name");

    String dwnhost = getReqParameter(request, "dwnsrchost");
    String dwnport = getReqParameter(request, "dwnsrcport");
    String dwnsid = getReqParameter(request, "dwnsrcsid");

    Hashtable errors = new Hashtable();
    boolean hasError = false;

    ResourceBundle rb = NLSUtil.getBundle(StrmSetupMsg.class.getName(), request); 

    if ( dwnsrcuser == null || dwnsrcuser.trim().equals("") ) {
      errors.put("dwnsrcuser", rb.getString("MISSING_DWNSRCUSER"));
      hasError = true;
    }

    if ( dwnsrcpass == null || dwnsrcpass.trim().equals("") ) {
      errors.put("dwnsrcpass", rb.getString("MISSING_DWNSRCPASS"));
      hasError = true;
    }

    if ( redofileloc == null || redofileloc.trim().equals("") ) {
      errors.put("redofileloc", rb.getString("MISSING_REDOFILELOC"));
      hasError = true;
    }

   if (isGridControl(pageInfo))
   {
      if ((dwnsrctarget == null) || (dwnsrctarget.trim().equals("")))
      {
        errors.put("dwnsrctarget", rb.getString("MISSING_DWNTAR"));
        hasError = true;
      }
    }
    else {
        if ( dwnhost == null || dwnhost.trim().equals("") ) {
          errors.put("dwnhost", rb.getString("MISSING_DWNTAR"));
          hasError = true;
        }
        if ( dwnport == null || dwnport.trim().equals("") ) {
              errors.put("dwnport", rb.getString("MISSING_DWNTAR"));
              hasError = true;
        }
        if ( dwnsid == null || dwnsid.trim().equals("")  ) {
              errors.put("dwnsid", rb.getString("MISSING_DWNTAR"));
              hasError = true;
        }     
    }

	  StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
    boolean privUser = false;

    if (bean != null && dwnmode != null )
    {
      bean.setConfigDownstream(true);

      bean.setRealTime(("realtime".equals(dwnmode) ? true : false ));
      bean.setStandbyRedoLoc(redofileloc);
      try
      {
        // Failing to read the current user or password is reported but does not set hasError, so
        // the flow can still go on to the schedule page.
        bean.setSrcStrmUser(getCurrentLoggedInDBUserName(pageInfo));
        bean.setSrcStrmPwd(getEMConnection(pageInfo).getPassword());
      }
      catch(Exception ex)
      { 
      	errors.put("EXCEPTION", ex.toString());
	      ResourceBundle rba = NLSUtil.getBundle(ApplyMsg.class.getName(),
        request);
	      setErrorMessage(request, rba.getString("EXCEPTION"), "error", rba
        .getString("ERROR"), errors);
      }
      bean.setCaptureName(captureName);
      if (!bean.isRealTime())
      {
        bean.setImplicitLogFile(("implicitlog".equals(assignlogmode) ? true : false ));
      }
      //source database as target
      bean.setSrcDbATarget(true);
      bean.setDwnSrcUser(dwnsrcuser);
      bean.setDwnSrcPass(dwnsrcpass);

      if (isGridControl(pageInfo))
      {
       if ((dwnsrctarget != null) && (dwnsrcuser != null) && (dwnsrcpass != null))
       {
            if(dwnsrctarget.startsWith("\"") && dwnsrctarget.endsWith("\""))
                dwnsrctarget = dwnsrctarget.substring(1, dwnsrctarget.length()-1);
            bean.setDwnSrcTargetType(handler.getTargetType(dwnsrctarget, pageInfo));
            boolean valid = false; 
            // The returned array holds host, port and SID in indexes 0, 1 and 2.
            String[] dwndb = handler.getTargetInfo(dwnsrctarget, bean.getDwnSrcTargetType(), pageInfo);
            bean.setDwnSrcHost(dwndb[0]);
            bean.setDwnSrcPort(dwndb[1]);
            bean.setDwnSrcSid(dwndb[2]);
        }    
        bean.setDwnSrcTarget(dwnsrctarget);
      }
      else 
      {
        // Outside grid control the downstream source is always treated as an Oracle database
        // target.
        bean.setDwnSrcTargetType("oracle_database");
        bean.setDwnSrcHost(dwnhost);
        bean.setDwnSrcPort(dwnport);
        bean.setDwnSrcSid(dwnsid);
      }

       if(configlogparams != null && !configlogparams.equals(""))
       {
          bean.setConfigLogParams(true);
          bean.setLogArchiveDestParam(logparamname);
       }
       else
          bean.setConfigLogParams(false);
                                                                                        
      //check the flash recovery Dest    
      String srcRecDest = handler.getRecoveryDestSet(getEMConnection(pageInfo));
      ResourceBundle rbrec = NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);

      if((srcRecDest == null)||(srcRecDest.equals("")))
      {
         errors.put("Source Database", rbrec.getString("RECOVERY_DEST_MSG"));
         hasError = true;
      }

      // Any failure while connecting or querying the downstream database is reported as an invalid
      // streams administrator. dwnConn is closed only when the recovery check finishes normally.
      EMConnection dwnConn = null; 
      try
      {
        //connect to the downstream database to check the user and password
        //and its flash recovery Dest
        if (isGridControl(pageInfo))
            dwnConn = handler.getConnection(pageInfo, dwnsrctarget, bean.getDwnSrcTargetType(), bean.getDwnSrcUser(), bean.getDwnSrcPass());
        else
            dwnConn = handler.getConnection(bean.getDwnDescriptor().getHostName(),
                                            bean.getDwnDescriptor().getPort(),
                                            bean.getDwnDescriptor().getServiceName(),
                                            bean.getDwnSrcUser(),
                                            bean.getDwnSrcPass());

        if(dwnConn != null)
        {
            String dwnRecDest = handler.getRecoveryDestSet(dwnConn);
            if((dwnRecDest == null)||(dwnRecDest.equals("")))
            {
                errors.put("Downstream Database", rbrec.getString("RECOVERY_DEST_MSG"));
                hasError = true;   
            }
                dwnConn.close();
        }         
   
      }
      catch(Exception ex)
      {
        hasError = true;
        errors.put("Downstream Database", rb.getString("INVALID_STRM_ADMIN"));
      }
    }
    // The repository connection is closed on both outcomes, before the page is chosen.
    closeReposConn(pageInfo);
    if (hasError)
    {
      // The message text is empty because the per-field entries in errors carry the detail.
      setErrorMessage(request, "", "error", rb.getString("ERROR"), errors);
      return CONFIG_DOWNSTREAM_PAGE;
    }
    return SCHEDULE_PAGE;
  }
  
  private void setCurrentPageTableSelection(HttpServletRequest request, UIXDataSource ds) {
    String selectedValues = getReqParameter(request, "ToBeAddedSubComponentsIndexes");   
   
    if (selectedValues != null && ds != null) {
      StringTokenizer tokens = new StringTokenizer(selectedValues, ",");
   
      Vector v = new Vector();
     
      while (tokens.hasMoreTokens()) {
        try {
          v.add(tokens.nextToken());
        }
        catch(NullPointerException e) {
        }
      }
   
      int rows = v.size();   
      int[] selIndices = new int[rows];
   
      for (int i=0; i<rows; i++) {
        try {
          // For example, "0,3,5" gives {0, 3, 5}. A token that fails to parse leaves its slot at
          // 0.
          int row = (Integer.parseInt((String)v.get(i)));
          selIndices[i] = row;
        } catch (NumberFormatException e) {
        }
      }   
      // An empty parameter yields no tokens, so the selection is set to an empty array. A null
      // parameter leaves the selection untouched.
      ds.setSelected(selIndices); 
    }
  }

  private void updateTableList(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = getReqParameter(request, "pageName");
    try
    {
      StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
      TableList tableList = null;
      
      // Only the global, schema and table pages have a target list. On any other page the
      // selection is still applied to the lookup list, but nothing is populated.
      if (GLOBAL_PAGE.equals(pageName))
      {
        tableList = bean.getExcludeTableGlobalRuleDataSource();        
      }
      else if (SCHEMA_PAGE.equals(pageName))
      {
        tableList = bean.getExcludeTableSchemaRuleDataSource();        
      }
      else if (TABLE_PAGE.equals(pageName))
      {
        tableList = bean.getIncludeTableDataSource();        
      }
      
      TableList ts = bean.getTableLOVList();
      if (ts != null)
      {
        setCurrentPageTableSelection(request, ts);
        Vector selectedTableList = ts.getSelectedTables();
        Vector v = new Vector();
        for (int i = 0; i < selectedTableList.size(); i++)
        {
          // Each entry has the form SCHEMA.TABLE and is split on the dot. Only the first two
          // tokens are used, and each loses surrounding double quotes. For example, "Hr".EMP
          // becomes {Hr, EMP}.
          StringTokenizer tok = new StringTokenizer(
            (String)selectedTableList.get(i), ".");
          if (tok != null)
          {
            String schemaName = tok.nextToken();
            String tableName = tok.nextToken();
            String[] element = new String[2];
            if((schemaName != null) && 
                schemaName.startsWith("\"") && 
                 schemaName.endsWith("\""))
                element[0] = schemaName.substring(1, schemaName.length()-1);
            else
                element[0] = schemaName;

            if((tableName != null) && 
                tableName.startsWith("\"") && 
                 tableName.endsWith("\""))
                element[1] = tableName.substring(1, tableName.length()-1);
            else
                element[1] = tableName;

            v.addElement(element);
          }
        }
        if (tableList != null)
          tableList.populate(v);
      }

      // The flag is cleared after the selection changes.
      bean.setUnsupportedErrorShown(false);
    }
    catch (SQLException ex)
    {
      Hashtable errors = new Hashtable();
      errors.put("EXCEPTION", ex.toString());

      ResourceBundle rb = NLSUtil.getBundle(ApplyMsg.class.getName(),
        request);
      setErrorMessage(request, rb.getString("EXCEPTION"), "error", rb
        .getString("ERROR"), errors);
    }
  }
  
  /**
   * Returns true when any selected table has an unsupported datatype. The returned table map
   * becomes the error detail. SQLException propagates to the caller.
   */
  public boolean checkUnsupportedDatatypes(PageInfo pageInfo) throws SQLException
 {
    HttpServletRequest request = pageInfo.getServletRequest();

    StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
    StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();

    boolean containsUnsupported = false;
    
    Hashtable unsupportedTables = handler.checkUnsupportedDatatypes(bean);

    if (!unsupportedTables.isEmpty())
    {
      containsUnsupported = true;
      ResourceBundle rb = NLSUtil.getBundle(StrmSetupMsg.class.getName(),
        request);
      setErrorMessage(request, rb.getString("UNSUPPORTED_DTT_MSG"), "error", rb
        .getString("UNSUPPORTED_DTT"), unsupportedTables);
    }

   
    return containsUnsupported;
  }

}
