/*
 * Serves the scheduler program pages of the console. It turns each request event into a page name,
 * builds a Program admin object for create, create-like, view, edit and delete, and caches it
 * under "programBean" between requests of one flow. getProgramBean is the single way to reach that
 * object: it reuses the cached one or builds it in getNewBean from the oname parameter, then sets
 * its mode from the event. onEvent drops the cache on entry events and applies the submitted form
 * through onSubmitForm before acting on the bean. It then returns a page path or null, sometimes
 * after setting a PageForward. Delete takes two requests: onDelete renders a confirmation whose
 * doDelete URL carries a quoted schema.name, which getNewBean parses back.
 */
package oracle.sysman.db.adm.inst.schr;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.ProgramMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.Program;
import oracle.sysman.emo.adm.instance.scheduler.ProgramArguments;
import oracle.sysman.emo.adm.schema.SchemaObjectUIDataSource;

public class ProgramController extends DBController 
{

  /**
   * Help topics are built as prefix + page key + suffix, e.g. the key "program" gives
   * "oemdba_consens_program_page"; "programview", "selectprocedure" and "drop" are the other keys
   * used.
   */
  private static final String HELP_PREFIX = "oemdba_consens_";
  private static final String HELP_SUFFIX = "_page";

  protected String getDefaultPage()
  {
    return "/database/instance/scheduler/programPage";
  }

  private String getViewPage()
  {
    return "/database/instance/scheduler/programView";
  }
  
  /**
   * Publishes the bundles, the default destination and the arguments bean for rendering;
   * getProgramArgumentsBean here may build and cache a new Program when none is cached.
   */
  protected void setRequestAttributes(PageInfo pInfo)
   {
    super.setRequestAttributes(pInfo);
    HttpServletRequest request = pInfo.getServletRequest();

    request.setAttribute("ResourceBundle", new BundleDataObject(NLSUtil.getBundle(ProgramMsg.class.getName(),request)));
    request.setAttribute("DBObjectMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),request)));
    request.setAttribute("DBObjectBundle",   DBObjectMsg.class.getName());
    request.setAttribute("defaultDest",request.getRequestURI());
    String pageName = request.getParameter("pageName");

    // The list-of-values destinations are only exposed when the pageName parameter names the
    // schema or schema-object selection page.
    if (pageName != null && pageName.equals("/database/schema/selectSchemaPage"))
    {
      request.setAttribute("selectSchemaDestination",getDestSchemaDestination());
    }
     if (pageName != null && pageName.equals("/database/schema/selectSchemaObjectPage"))
     {
       request.setAttribute("selectSchemaObjectDestination", getDestSchemaObjectDestination());
     }
    request.setAttribute("dataSourceBean", getProgramArgumentsBean(pInfo));

    // Cancelling the procedure picker returns to this controller with event=reload, carrying the
    // target, type and oname parameters of the current request.
    request.setAttribute("selectProcCancelURL", ParamUtil.appendParams("/em/console/database/instance/schr/program?event=reload", "target,type,oname", request));

  }

  
  /**
   * Returns the cached Program or builds one, and returns null only when getNewBean gives null. On
   * every call the bean's locale is refreshed and it is cached again. The mode is set from the
   * event: create and createLike give 0, edit 1, view 2, delete 3; any other event leaves the mode
   * as it was, which reload later reads.
   */
  private Program getProgramBean(PageInfo pInfo)
  {
    HttpServletRequest request = pInfo.getServletRequest();

    Program program = (Program) getCachedObject(pInfo,"programBean");
    if(program == null)
    {
      program = getNewBean(pInfo);
      if(program == null) return null;
    }
    program.setLocale(NLSUtil.getClientLocale(request));
    setCachedObject(pInfo,"programBean",program);
    String event = request.getParameter("event");
    if("create".equals(event))
      program.setMode(0);
    else if("createLike".equals(event))
      program.setMode(0);
    else if("view".equals(event))
      program.setMode(2);
    else if("edit".equals(event))
      program.setMode(1);
    else if("delete".equals(event))
      program.setMode(3);

    return program;
  }

  /**
   * Builds a Program according to the event. create gives a fresh initialized object, createLike a
   * copy of an existing program, and edit and view a fully loaded one. Every other event, such as
   * doDelete, gets an existing one located by name with no initialize call. Needs a non-null
   * event, and for all but create an oname of the form schema.name or "schema"."name". Failures go
   * into the "errors" request attribute instead of being thrown.
   */
  private Program getNewBean(PageInfo pInfo)
  {
    Program program = null;
    HttpServletRequest request = pInfo.getServletRequest();

    String event = request.getParameter("event");
    try
    {
      if (event.equals("create"))
      {
        program = (Program)AdminObjectFactory.getObjectForCreate(
                    Program.class.getName());
        program.setEMConnection(getEMConnection(pInfo));
        program.setLocale(NLSUtil.getClientLocale(request));
        program.initialize();
      }
      else if (event.equals("createLike"))
      {
        AdminObjectContext aoc = new AdminObjectContext();
        String origFullName  = request.getParameter("oname");
        String origProgramSchema = "";
        String origProgramName = "";
        
        // Example: "HR"."P1" gives index 3, schema HR from substring(1,3), and the name part "P1"
        // (with its quotes) from index 5, which goes to stripDoubleQuotes. Unquoted HR.P1 gives
        // index -1 and is split at the first dot.
        int index = origFullName.indexOf("\".");
        if (index > 0) //means there are double quotes in the original schema/program name
        {
          origProgramSchema  = origFullName.substring(1, index); //delete first double quote
          origProgramName = origFullName.substring(index+2, origFullName.length());
          origProgramName = SearchKeyUtils.stripDoubleQuotes(origProgramName); //delete the extra double quote
        }
        else
        {
          origProgramSchema = origFullName.substring(0, origFullName.indexOf("."));
          origProgramName = origFullName.substring(origFullName.indexOf(".")+1);
        }

        Program origProgram = null;
        // The original is loaded and initialized first so getObjectForCreateLike can copy its
        // settings into the new object, which shares the same context.
        origProgram = (Program)AdminObjectFactory.getExistingObject(
                         Program.class.getName(), origProgramName, aoc, false);
        origProgram.setEMConnection(getEMConnection(pInfo));
        origProgram.setInternalSchemaName(origProgramSchema);
        origProgram.initialize();

        program = (Program)
                  AdminObjectFactory.getObjectForCreateLike(
                  Program.class.getName(),
                  aoc, origProgram);
        program.setEMConnection(getEMConnection(pInfo));
        program.setInternalSchemaName(origProgramSchema);
        program.setLocale(NLSUtil.getClientLocale(request));
        program.getArguments().populate();  // load all args from orig prog
        // Clearing the name after the arguments are copied makes the copy a new program for the
        // user to name, while it keeps the original's schema set above.
        program.setName("");
      }
      else
      {
        // Events other than edit and view, such as delete, doDelete or reload, only need the
        // program located by name.
        if(!event.equals("edit") && !event.equals("view"))
        {
          AdminObjectContext aoc = new AdminObjectContext();
          String fullName  = request.getParameter("oname");
          String programSchema = "";
          String programName = "";
          
          int index = fullName.indexOf("\".");
          if (index > 0) //means there are double quotes in the schema/program name
          {
            programSchema  = fullName.substring(1, index); //delete first double quote
            programName = fullName.substring(index+2, fullName.length());
            programName = SearchKeyUtils.stripDoubleQuotes(programName); //delete the extra double quote
          }
          else
          {
            programSchema = fullName.substring(0, fullName.indexOf("."));
            programName = fullName.substring(fullName.indexOf(".")+1);
          }
          
          program = (Program)AdminObjectFactory.getExistingObject(
                         Program.class.getName(), programName, aoc, false);
          program.setEMConnection(getEMConnection(pInfo));
          program.setInternalSchemaName(programSchema);
          program.setLocale(NLSUtil.getClientLocale(request));
        }
        else
        {
          // Edit or view mode, load the existing Program with all its details
          AdminObjectContext aoc = new AdminObjectContext();
          String fullName  = request.getParameter("oname");
          String programSchema = "";
          String programName = "";
          
          int index = fullName.indexOf("\".");
          if (index > 0) //means there are double quotes in the schema/program name
          {
            programSchema  = fullName.substring(1, index); //delete first double quote
            programName = fullName.substring(index+2, fullName.length());
            programName = SearchKeyUtils.stripDoubleQuotes(programName); //delete the extra double quote
          }
          else
          {
            programSchema = fullName.substring(0, fullName.indexOf("."));
            programName = fullName.substring(fullName.indexOf(".")+1);
          }

          program = (Program)AdminObjectFactory.getExistingObject(
                         Program.class.getName(), programName, aoc, false);
          program.setEMConnection(getEMConnection(pInfo));
          program.setInternalSchemaName(programSchema);
          
          program.setLocale(NLSUtil.getClientLocale(request));
          // Both modes load all details with initializeAll; view also makes the argument list
          // read-only.
          if(event.equals("view")){
            program.initializeAll();
            program.getArguments().setReadOnly(true);
          }else if(event.equals("edit")){
            program.initializeAll();
          }
        }
      }
    }
    catch (oracle.sysman.emSDK.admObj.AdminObjectException e)
    {
      // Both failure kinds build the same error table: a localized title, and FAILED_TO_INITIALIZE
      // followed by the exception message.
      Hashtable errors = new Hashtable();
      ResourceBundle rb =  NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      String errorString = rb.getString("FAILED_TO_INITIALIZE")  + e.getMessage();
      errors.put("mainText", errorString);
      request.setAttribute("errors", errors);
    }
    catch (SQLException e)
    {
      Hashtable errors = new Hashtable();
      ResourceBundle rb =  NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      String errorString = rb.getString("FAILED_TO_INITIALIZE") + e.getMessage();
      errors.put("mainText", errorString);
      request.setAttribute("errors", errors);
    }
    // If initialization failed above, program is still null when the event was create, so null is
    // returned and the collected errors are shown.
    if (program == null) return null;
    // The URL prefix, target name and target type are taken from the request whenever a bean is
    // built, so the bean carries the target of the request that created it.
    program.setURLPrefix(request.getContextPath());
    program.setTargetName(request.getParameter("target"));
    program.setTargetType(request.getParameter("type"));
    // set Cancel URL
    setCachedObject(pInfo,"cancelURL", getReturnURL(request.getParameter("cancelURL"), request));

 
    return program;
  }

  private String getReturnURL(String url, HttpServletRequest request)
  {
    if (url == null)
      return null;
    String trimmed = url.trim();
    if (trimmed.startsWith("/") && !trimmed.startsWith("//") && !trimmed.startsWith("/\\"))
      return url;
    return ParamUtil.appendParams("/em/console/database/instance/schr/programs?event=doLoad", "target,type", request);
  }

  /**
   * getMainBean and getBean both hand the base controller the same Program from getProgramBean.
   */
  protected Object getMainBean(PageInfo pInfo)
  {
    return getProgramBean(pInfo);
  }

  protected Object getBean(PageInfo pInfo)
  {
    return getProgramBean(pInfo);
  }

  /**
   * Returns the program's argument list, or null when no Program could be built.
   */
  private ProgramArguments  getProgramArgumentsBean(PageInfo pInfo)
  {
    Program program = getProgramBean(pInfo);
    return program == null ? null : program.getArguments();
  }

  /**
   * Searches redisplay the programs list page for the same target and type.
   */
  protected String getSearchRedisplayUrl(PageInfo pInfo)
  {
    HttpServletRequest request = pInfo.getServletRequest();
    return ParamUtil.appendParams("/em/console/database/instance/schr/programs?event=doLoad", "target,type", request);
   }

  /**
   * Dispatches on the event after first storing any selected argument row. Entry events (cancel,
   * create, createLike, edit, view, delete, doDelete) drop the cached bean, so its next use
   * rebuilds it with the new event's mode. Editing events keep the bean and most apply the
   * submitted form first. Branches that do not return fall through to the pageName check at the
   * end.
   */
  protected String onEvent(String event, PageInfo pInfo) throws javax.servlet.ServletException, java.io.IOException
  {   
    HttpServletRequest request = pInfo.getServletRequest();
    Hashtable err = null;

    // update selected index
    updateSelectedIndex(pInfo);

    if(event.equals("cancel"))
    {
      resetBean(pInfo);
      return onCancel(pInfo);
    }

    else if(event.equals("create")||event.equals("createLike")||event.equals("edit"))
    { 
      // create, createLike and edit share the edit page; the bean is rebuilt on its next use with
      // the mode of the event.
      resetBean(pInfo); 
      Help.setHelpTopic(request, HELP_PREFIX+"program"+HELP_SUFFIX);
      return getDefaultPage();
    }
    else if (event.equals("view"))
    {
      resetBean(pInfo);
      Help.setHelpTopic(request, HELP_PREFIX+"programview"+HELP_SUFFIX);
      return getViewPage();
    }
    else if (event.equals("delete"))
    {
      resetBean(pInfo);
      return onDelete(pInfo);
    }
    else if (event.equals("doDelete"))
    {
      // The cached bean is dropped so a fresh one rebuilt from oname is the one removed.
      resetBean(pInfo);
      return onDoDelete(pInfo);
    }
    else if(event.equals("changeType"))
    {
      Program program = getProgramBean(pInfo);

      // keep the program type unchanged while the submitted form data is applied
      program.freezeType();
      onSubmitForm(pInfo);
      program.unfreezeType();

      // The type from the programType parameter is set only after unfreezeType, once the rest of
      // the form has been applied.
      program.setProgramType(request.getParameter("programType"));
      
    }else if(event.equals("selectSchema"))
    {
      // The schema picker only needs its destination; the cached bean is left as it is.
      request.setAttribute("selectSchemaDestination",getDestSchemaDestination());
      return "/database/schema/selectSchemaPage";
    }else if (event.equals("selectSchemaAndObject"))
    {
      // The form is applied before the procedure picker opens, so values entered so far are kept
      // on the cached bean.
      onSubmitForm(pInfo);
      return onSelectSchemaAndObjectName(pInfo);
    }else if (event.equals("searchSchemaObject"))
    {
      return onSelectSchemaObject(pInfo);
    }else if (event.equals("deleteArgument"))
    {
       //this and the following events need to update the stored procedure/schemaName  fields first
      onSubmitForm(pInfo);      
      // No row is passed here; updateSelectedIndex at the top of onEvent already stored the
      // submitted selection on this same arguments bean.
      getProgramArgumentsBean(pInfo).deleteArgument();
      Help.setHelpTopic(request, HELP_PREFIX+"program"+HELP_SUFFIX);
      return getDefaultPage();
    }else if (event.equals("addArgument"))
    {
      onSubmitForm(pInfo);      
      getProgramArgumentsBean(pInfo).addArgument();
      Help.setHelpTopic(request, HELP_PREFIX+"program"+HELP_SUFFIX);
      return getDefaultPage();
    }else if(event.equals("viewProcedureDetail"))
    {
      // Opens the procedure view page for the program's stored procedure. An empty or missing name
      // instead shows INVALID_PROC_NAME and falls through to the common end.
      onSubmitForm(pInfo);
      String procName = getProgramBean(pInfo).getStoredProcedure();
      if(procName != null && !procName.equals("")){
        String procSchema = getProgramBean(pInfo).getStoredProcedureSchema();
        procName = getProgramBean(pInfo).getStoredProcedure();
        // Without an explicit procedure schema, the program's own schema is used.
        if (procSchema == null || "".equals(procSchema))
        {
          procSchema = getProgramBean(pInfo).getInternalSchemaName();
        }
        String url = request.getContextPath() + "/console/database/instance/schr/program";
        HashMap cancelProps = new HashMap();
        cancelProps.put("event", "reload");
        // The procedure page's cancel URL is event=reload on this controller, so coming back
        // reuses the cached bean and its mode.
        String cancelURL = ParamUtil.appendParams(URLUtil.getURL(url, cancelProps),"target,type,oname",request);
        
        url = request.getContextPath() + "/console/database/schema/procedure";
        HashMap props = new HashMap();
        props.put("sname", procSchema);
        props.put("oname", procName);
        props.put("otype", "PROCEDURE");
        props.put("event", "view");
        props.put("cancelURL", cancelURL);
        // A PageForward replaces the page name here, hence the null return.
        setPageForward(pInfo, new PageForward(ParamUtil.appendParams(URLUtil.getURL(url, props), "target,type", request),true));
        return null;
      }else{

        Hashtable errors = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        ResourceBundle progRB =  NLSUtil.getBundle(ProgramMsg.class.getName(),request);
        errors.put("titleText", rb.getString("SQL_ERROR"));
        String errorString = progRB.getString("INVALID_PROC_NAME");
        errors.put("mainText", errorString);
        request.setAttribute("errors", errors);
        
      }
    }else if(event.equals("setProcName"))
    {
      onSubmitForm(pInfo); 
      try
      {
        // Loads the arguments of the procedure named in the submitted form. A failure is shown as
        // FAILED_TO_LOAD_PROC_ARG plus the message, and the branch still falls through.
        getProgramBean(pInfo).loadProcedureArguments();
      
      }catch (AdminObjectException e)
      {
        Hashtable errors = new Hashtable();
        ResourceBundle rb =  NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        ResourceBundle progRB =  NLSUtil.getBundle(ProgramMsg.class.getName(),request);
        errors.put("titleText", rb.getString("SQL_ERROR"));
        String errorString = progRB.getString("FAILED_TO_LOAD_PROC_ARG") + e.getMessage();
        errors.put("mainText", errorString);
        request.setAttribute("errors", errors);
      }
      
    }else if (event.equals("setProcedure"))
    {
      //1 get the schemaName and procName
      onSubmitForm(pInfo); 
      SchemaObjectUIDataSource schemaObjDS = getProgramBean(pInfo).getSchemaObjectUIDataSource();
      // The picker's selected parameter counts from the first visible row, so it is offset by that
      // row: first visible row 20 and selected 3 give row 23, whose columns 0 and 1 hold the
      // schema and the procedure name. A missing or non-numeric parameter makes parseInt throw
      // NumberFormatException.
      int selectedIndex = schemaObjDS.getIndexOfFirstVisibleRow() + Integer.parseInt(request.getParameter("schemaObjectUIDataSource:selected"));
    
       //get the schemaName/objName using the fetched selectedIndex
      String procSchema= (String) schemaObjDS.getDataAt(selectedIndex, 0);
      
      String procName = (String) schemaObjDS.getDataAt(selectedIndex, 1);

      getProgramBean(pInfo).setStoredProcedureSchema(procSchema);
      getProgramBean(pInfo).setStoredProcedure(procName);
      
      try
      {
        getProgramBean(pInfo).loadProcedureArguments();
      
      }catch (AdminObjectException e)
      {
        Hashtable errors = new Hashtable();
        ResourceBundle rb =  NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
        ResourceBundle progRB =  NLSUtil.getBundle(ProgramMsg.class.getName(),request);
        errors.put("titleText", rb.getString("SQL_ERROR"));
        String errorString = progRB.getString("FAILED_TO_LOAD_PROC_ARG") + e.getMessage();
        errors.put("mainText", errorString);
        request.setAttribute("errors", errors);
      }      
    }else if(event.equals("reload"))
    {     
      // Returning from another page resets the cached cancel URL to the programs list. The page is
      // then chosen from the bean's mode: 2, set for view, gives the view page, anything else the
      // edit page.
      setCachedObject(pInfo,"cancelURL",ParamUtil.appendParams("/em/console/database/instance/schr/programs?event=doLoad", "target,type", request));
      
      if(getProgramBean(pInfo).getMode() == 2){
        Help.setHelpTopic(request, HELP_PREFIX+"programview"+HELP_SUFFIX);
        return getViewPage();
      }else{
        Help.setHelpTopic(request, HELP_PREFIX+"program"+HELP_SUFFIX);
        return getDefaultPage();
      }
    }
    // Events not handled above go to the schema picker handler only when they come from that page;
    // otherwise null is returned.
    String pageName = request.getParameter("pageName");
    if (pageName != null && pageName.equals("/database/schema/selectSchemaPage")){
      return onSelectSchemaPageEvent(event,pInfo);
    }
    return null;   

  }

  protected String onSelectSchemaAndObjectName(PageInfo pInfo)throws javax.servlet.ServletException, java.io.IOException
  {

    HttpServletRequest request = pInfo.getServletRequest();
    // Called only so the bean is built or cached again before the picker opens; the result is not
    // used.
    getProgramBean(pInfo);
    request.setAttribute("selectSchemaObjectDestination", getDestSchemaObjectDestination());
    // The destination is both set on this request and cached, so it can be found again after this
    // request.
    setCachedObject(pInfo,"selectSchemaObjectDestination",getDestSchemaObjectDestination());
    Help.setHelpTopic(request, HELP_PREFIX+"selectprocedure"+HELP_SUFFIX);
    return "/database/instance/scheduler/selectProcedure";
    }
  
  /**
   * List-of-values destinations are JavaScript URLs that call lovSelect on a field of progForm in
   * the opener window: schemaName here, storedProcedure below.
   */
  protected String getDestSchemaDestination(){
    return   "javascript:lovSelect(window.opener.document.progForm.schemaName)";  
  }
  
  protected String getDestSchemaObjectDestination(){
    return "javascript:lovSelect(window.opener.document.progForm.storedProcedure)";  
  }
 
  /**
   * Copies the search criteria from the request into the bean, resets its schema-object data
   * source and turns on the results display before the picker is shown again.
   */
  protected String onSelectSchemaObject(PageInfo pInfo)
  {      
    HttpServletRequest request = pInfo.getServletRequest();
    request.setAttribute("selectSchemaObjectDestination", getDestSchemaObjectDestination());
    String schema = request.getParameter("searchSchemaName");
    String object = request.getParameter("searchObjectName");

    Program bean = getProgramBean(pInfo);
    bean.setSearchSchemaName(schema);
    bean.setSearchObjectName(object);
    bean.resetSchemaObjectDS();
    bean.setShowSearchResults(true);
    
    Help.setHelpTopic(request, HELP_PREFIX+"selectprocedure"+HELP_SUFFIX);
    return "/database/instance/scheduler/selectProcedure";
  }
  
  /**
   * Only changeSchemaSearchCriteria is handled: the bean is fetched, the form applied, and the
   * schema data source reset before the schema page is shown again; other events give null.
   */
  private String  onSelectSchemaPageEvent(String event,PageInfo pInfo)
  {
    if(event.equals("changeSchemaSearchCriteria")){

      Program bean= getProgramBean(pInfo);
      onSubmitForm(pInfo);
      bean.resetSchemaDataSource();
      return "/database/schema/selectSchemaPage";
    }
    return null;
  }
   
  /**
   * Builds the breadcrumb: the target links, then Programs pointing at the list page, then the
   * current program with its header as text and an empty destination. The delete confirmation gets
   * no path.
   */
  public Link[] getNavigatorPath(PageInfo pInfo)
  {
    HttpServletRequest request = pInfo.getServletRequest();
    Vector links = new Vector();
    String event = request.getParameter("event");
    if(event != null && event.equals("delete"))
      return null;

    DBObjectLinkFactory.addTargetLinks(pInfo, links, 4);

    //Programs link

    Link tmpLink = new Link();
    tmpLink.setName("Programs");
    tmpLink.setDestination(ParamUtil.appendParams("/em/console/database/instance/schr/programs?event=doLoad", "target,type", request));
    ResourceBundle rb =  NLSUtil.getBundle(ProgramMsg.class.getName(),request);
    tmpLink.setText(rb.getString("PROGRAMS"));

    links.addElement(tmpLink);

    // Program link
    tmpLink = new Link();
    tmpLink.setName("Program");
    tmpLink.setDestination("");
    tmpLink.setText(getPageHeader(pInfo));
    links.addElement(tmpLink);

    // return the path
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * The header text comes from the program bean, so this builds the bean if none is cached.
   */
  protected String getPageHeader(PageInfo pInfo)
  {
    return getProgramBean(pInfo).getHeader();
  }

  /**
   * Reads the argument table selection from twoDUIDataSource:selected. When present it is parsed,
   * set on the arguments bean, and cached as the raw string under programSelectedIndex. A
   * non-numeric value makes parseInt throw.
   */
  protected void updateSelectedIndex(PageInfo pInfo)
  {
    HttpServletRequest request = pInfo.getServletRequest();
    String sSelectedIndex = request.getParameter(
          "twoDUIDataSource:selected");
    if (sSelectedIndex != null)
    {
      int selectedIndex = Integer.parseInt(sSelectedIndex);
      getProgramArgumentsBean(pInfo).setSelectedIndex(selectedIndex);
      setCachedObject(pInfo,"programSelectedIndex", sSelectedIndex);
    }
  }

   /**
    * Clears the base controller's state and the cached program, so the next getProgramBean builds
    * a new one from the request.
    */
   protected void resetBean(PageInfo pInfo)
  {
     super.resetBean(pInfo);
     setCachedObject(pInfo,"programBean", null);
  }

  /**
   * Renders the delete confirmation; SURE_DELETE is formatted with the localized object type and
   * the program's full name as arguments 0 and 1.
   */
  protected String onDelete(PageInfo pInfo)
    throws javax.servlet.ServletException, java.io.IOException
  {
    HttpServletRequest request = pInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
    ResourceBundle DBRB = NLSUtil.getBundle(DBMsg.class.getName(),request);

    String otype = DBRB.getString("PROGRAM");
    String oname = getProgramBean(pInfo).getFullName();

    MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));
    Object[] args = {otype, oname};
    String msg = msgFmt.format(args);
    Hashtable hashtable = new Hashtable();
    hashtable.put("titleText", rb.getString("CONFIRMATION"));
    hashtable.put("msgText", msg);
    request.setAttribute("msgTable", hashtable);

    // The doDelete URL names the program as quoted schema and quoted name joined by a dot, the
    // quoted form that getNewBean parses back in its name-lookup branch.
    String deleteOName =
    BeanUtils.addQuotes(getProgramBean(pInfo).getInternalSchemaName()) +
    "." + BeanUtils.addQuotes(getProgramBean(pInfo).getName());

    String url=request.getContextPath()	+ "/console/database/instance/schr/program";
    HashMap props=new HashMap();
    props.put("event","doDelete");
    props.put("oname", deleteOName);
    url=  URLUtil.getURL(url,props);
    
    String deleteURL = ParamUtil.appendParams(url, "target,type", request);
    request.setAttribute("deleteURL", deleteURL);
    // The back link is the cancelURL parameter passed through getReturnURL: null when the
    // parameter is absent, the programs list when it is not a single-slash path.
    String backURL = getReturnURL(request.getParameter("cancelURL"), request);
    request.setAttribute("backURL", backURL);
    Help.setHelpTopic(request, HELP_PREFIX+"drop"+HELP_SUFFIX);
    return "/database/instance/scheduler/drop";
  }

  /**
   * Removes the program that the doDelete event rebuilt from oname. On any exception the user
   * stays on the drop page with the message and a back link built from the backURL parameter. On
   * success it forwards to the programs list and returns null.
   */
  protected String onDoDelete(PageInfo pInfo) 
    throws javax.servlet.ServletException, java.io.IOException
  {
    HttpServletRequest request = pInfo.getServletRequest();
    try
    {
      getProgramBean(pInfo).remove();
    }
    catch(Exception e)
    {
      Hashtable errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
      Help.setHelpTopic(request, HELP_PREFIX+"drop"+HELP_SUFFIX);
      String backURL = getReturnURL(request.getParameter("backURL"), request);
      request.setAttribute("backURL", backURL);
      return "/database/instance/scheduler/drop";
    }

    setPageForward(pInfo, new PageForward(ParamUtil.appendParams(
                        request.getContextPath()+
                        "/console/database/instance/schr/programs?event=doLoad", "target,type", request),true));
    return null;
  }

}
