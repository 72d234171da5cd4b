package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.MViewLogMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.mvlog.MViewLog;
import oracle.sysman.emo.adm.schema.mvlog.MViewLogSegment;

public class MViewLogController extends SchemaObjectController
{
  // Objecttype Class Name
  private static final String MVIEWLOG_CLASS              = MViewLog.class.getName();
  // Page Bean Names
  private static final String FILTER_COLUMNS_BEAN         = "filterColumnsBean";
  private static final String SEGMENT_BEAN                = "segmentBean";  
  
  private SpaceUsageController m_spaceUsageController     = null;

  /**
   * Retrieves the MVLog Bean
   */
  protected Object getBean(PageInfo pageInfo) {
    return getMViewLogBean(pageInfo);
  }  

  /**
   * Sets the common variables on the Request
   */
  protected void setRequestAttributes(PageInfo pageInfo) {
    super.setRequestAttributes(pageInfo);

    // Set the Non Modal LOV Destinations
    setLOVDestOnRequest(pageInfo);

    // Get the Request from the PageInfo
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    
    // Set the Page specific Resource Bundles
    request.setAttribute("uixMViewLogBundle", new BundleDataObject(NLSUtil.getBundle(MViewLogMsg.class.getName(), request)));
    request.setAttribute("uixSchemaBundle", new BundleDataObject(NLSUtil.getBundle(SchemaMsg.class.getName(), request)));

    // On a "create" request no space usage data is shown, so the space usage controller is
    // skipped. It is also skipped until a goto with value "4" has created it.
    if (m_spaceUsageController != null && event != null && !event.equals("create"))
      m_spaceUsageController.setRequestAttributes(pageInfo);

    // Each call fetches the segment bean from the cache, building and caching it first if it is
    // absent. A failure to initialize is ignored, so the page still renders with whatever the
    // segment already holds.
    if (this.getSegmentBean(pageInfo) != null) {
      try {
        this.getSegmentBean(pageInfo).initialize();
      }
      catch (AdminObjectException e) {
      }
    }
  }

  /**
   * Set the Non Modal Destinations for both Schema/Object & Tablespace LOVs.
   * param PageInfo the WebUI Page Information
   */
  private void setLOVDestOnRequest(PageInfo pageInfo) {
    String pageName = pageInfo.getFileName();

    // Schema Object LOV
    if ("/database/schema/mvlog/generalPage".equals(pageName)) {
      setNonModalLOVDest(pageInfo, "schemaobjlovdest", "/database/schema/mViewLog",
                         "selectSchemaAndObject", "/database/schema/mvlog/generalPage", null);
      // Tablespace LOV
      setNonModalLOVDest(pageInfo, "tablespacelovdest", "/database/schema/mViewLog", "selectTablespace",
                         "/database/schema/mvlog/generalPage", null);      
    }
  }  

  /**
   * Called when an event is clicked
   * @see SchemaObjectController
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {
    pageInfo.getServletRequest();
    // Get the Bean
    MViewLog bean = getMViewLogBean(pageInfo);

    if (event != null && bean != null) {
      if (m_spaceUsageController != null && event.equals("refreshTrend"))
        return m_spaceUsageController.onEvent(event, pageInfo);

      String pageName = null;

      if (event.equals("view")) {
        pageName = "/database/schema/mvlog/viewPage";
      }

      // Populate columns events
      if (event.equals("populateColumns")) {
        pageName = onPopulateColumns(pageInfo);
      }
      
      // Only "view" and "populateColumns" are handled here. Every other event, and a
      // populateColumns request without a pageName parameter, falls through to the superclass.
      if (pageName == null)
        pageName = super.onEvent(event, pageInfo);

      return pageName;
    }
    else {
      return null;
    }
  }
  
  /**
   * The PopulateColumns Event.
   * @param PageInfo the WebUI Page Information
   */
  protected String onPopulateColumns(PageInfo pageInfo) throws ServletException, IOException{
    HttpServletRequest request = pageInfo.getServletRequest();
    // Write the submitted form values into the bean
    onSubmitForm(pageInfo);
    
    // reload lists for available & select columns
    getMViewLogBean(pageInfo).onPopulateColumns();
    
    /* Update the Pagename so that we do not redirect to the "General Page" again
     * by overriding the value of pageName request attribute
     */
    return request.getParameter("pageName");
  }

  // Handling of CreateOK & Cancel
  protected String getCreateOKCancelUrl(PageInfo pageInfo) {

    // The createOK flag and the new object's schema and name are appended to the cached cancel
    // URL, and the result is cached again. Each call therefore appends the parameters to a URL
    // that may already carry them.
    String url = (String)getCachedObject(pageInfo, "cancelURL");
    pageInfo.getServletRequest();
    MViewLog bean = getMViewLogBean(pageInfo);

    if (bean != null) {
      // This is called before the name is read, so oname reflects the name the bean derives for
      // the log.
      bean.setMViewLogObjectName();
      url = appendURLParam(url, "createOK", "true");
      url = appendURLParam(url, "sname", bean.getSchemaName());
      url = appendURLParam(url, "oname", bean.getName());
    }

    // Store the Cancel URL in Cache
    setCachedObject(pageInfo, "cancelURL", url);

    return url;
  }

  /**
   * Return the Formatted MView Log Name
   * @param obj mvlog object
   * @see SchemaObjectController
   */
  protected String getUpdateMsgObjName(SchemaObject obj) {
    MViewLog bean = (MViewLog)obj;
    bean.getDBObjectType();

    String sname = bean.getSchemaName();
    String oname = bean.getName();

    // An empty or null schema gives the bare name. Otherwise the result is "SCOTT.EMP_LOG" for
    // schema SCOTT and name EMP_LOG.
    String fullName = "";
    if (sname == null || sname.equals(""))
      fullName = oname;
    else
      fullName = sname + "." + oname;

    return fullName;
  }  
  

  /**
  * @see SchemaObjectController
  */
  protected void resetBean(PageInfo pageInfo) {
    //Reset the bean
    super.resetBean(pageInfo);
    
    // Remove segment bean
    removeCachedObject(pageInfo, SEGMENT_BEAN);
    
    if (m_spaceUsageController != null)
      m_spaceUsageController.resetBean(pageInfo);
  }
  
  public MViewLog getMViewLogBean(PageInfo pageInfo)  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String mode = request.getParameter("event");
    MViewLog bean = (MViewLog)getCachedObject(pageInfo, "objectBean");

    // Create the bean if there is none
    if (bean == null) {
      // On a cache miss, the bean comes from the superclass. The event parameter then sets the
      // mode on every call: create and createLike give 0, edit gives 1, view gives 2. Any other
      // event keeps the previous mode.
      bean = (MViewLog)super.getBean(pageInfo);   
    }    
    
    if (bean == null) {
      return null;
    }
    else {     
      // set mode on bean: 0 = create, 2 = view, 1 = edit
      if ("create".equals(mode) || "createLike".equals(mode)) {
        bean.setMode(0);
      }
      else if ("view".equals(mode)) {
        bean.setMode(2);
      }                  
      else if ("edit".equals(mode)) {
        bean.setMode(1);
      }                  

      // Cache the bean in the PageInfo
      setCachedObject(pageInfo, "objectBean", bean);
    }

    return bean;
  }  
  
  /**
   * @see SchemaObjectController
   */
  protected SchemaObjectSegment getSegmentBean(PageInfo pageInfo) {
   return getMViewLogSegmentBean(pageInfo);
  }  
  
  protected SchemaObjectSegment getMViewLogSegmentBean(PageInfo pageInfo)  {
    pageInfo.getServletRequest();
    MViewLogSegment segment = (MViewLogSegment)getCachedObject(pageInfo, SEGMENT_BEAN);

    if (segment == null) {
      // Create the bean if there is none
      MViewLog mvLog = getMViewLogBean(pageInfo);
      // This assumes getMViewLogBean returned a bean. A null here would throw.
      segment =  mvLog.getMViewLogSegment();
      try {
        segment.initialize();
      }
      catch (AdminObjectException e) {
      }      
      // Cache the bean in the PageInfo
      setCachedObject(pageInfo, SEGMENT_BEAN, segment);    
    }

    return segment;
  }    

  /**
   * @see SchemaObjectController
   */  
  protected String getDestSchemaObjectDestination() {
    return "javascript:lovSelect(window.opener.document.mvLogForm.onSchemaAndObject)";
  }

  /**
   * @see SchemaObjectController
   */
  protected String getSelectTablespaceDestination() {
    return "javascript:lovSelect(window.opener.document.mvLogForm.tablespace)";
  }
  

  protected Hashtable onSubmitForm(PageInfo pageInfo) {
    // Get the Request from the PageInfo
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    String event = request.getParameter("event");    
    MViewLog bean = getMViewLogBean(pageInfo);
    
    if (bean == null) {
      return null;
    }  
    else {
      // Store any errors in this hashtable.
      Hashtable errors = new Hashtable();

      // Write the values into the bean
      BeanUtils.setPropertiesFromRequest(bean, request, errors);
      bean.setEventType(event);

      Vector checkboxNames = null;
      
      // Save page specific properties to bean
      if (pageName.equals("/database/schema/mvlog/generalPage")) {
        /* Special Case - Available or Selected columns listbox items */
        
        StringTokenizer tokenizer = null;
        String colNames = request.getParameter("tableColumns:leading:items");
        
        if (colNames != null) {
          // Each field holds the list box items joined by ";". Empty tokens are dropped, so "A;;B"
          // gives [A, B]. An empty string gives an empty Vector, which clears the list, while an
          // absent parameter leaves the bean's list unchanged.
          tokenizer = new StringTokenizer(colNames, ";");
          Vector availColumns = new Vector();
          while (tokenizer.hasMoreTokens()) {
            availColumns.addElement(tokenizer.nextToken());
          }
          bean.setAvailRemainingColumns(availColumns);          
        }
        
        colNames = request.getParameter("tableColumns:trailing:items");
        if (colNames != null) {
          tokenizer = new StringTokenizer(colNames, ";");
          Vector filterColumns = new Vector();
          while (tokenizer.hasMoreTokens()) {
            filterColumns.addElement(tokenizer.nextToken());
          }
          bean.setFilterColumns(filterColumns);          
        }   
        
        // This second pass names the checkbox properties. An unchecked box is not submitted at
        // all, so the first pass cannot set it. Passing the names lets these properties be updated
        // from their absence too.
        checkboxNames = new Vector();
          // set rowid checkboxes
        if (!bean.getDisableRowID()) {
          checkboxNames.addElement("useRowID");
        }
        // set primarykey checkboxes
        if (!bean.getDisablePrimaryKey()) {
          checkboxNames.addElement("usePrimaryKey");
        }   
        
        checkboxNames.addElement("useNewValue");
        checkboxNames.addElement("useSequenceValue");
        BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);        
      }
      else if (pageName.equals("/database/schema/mvlog/storagePage")) {
        // The storage page fills three beans in turn: the segment, its storage clause, and that
        // clause's UI holder. Each is a separate target for request properties.
        BeanUtils.setPropertiesFromRequest(getMvLogSegmentBean(pageInfo), request, errors);
        BeanUtils.setPropertiesFromRequest(getMvLogSegmentBean(pageInfo).getStorageClause(), request, errors);
        BeanUtils.setPropertiesFromRequest(getMvLogSegmentBean(pageInfo).getStorageClause().getStorageClauseUI(), request, errors);
      }
      else if (pageName.equals("/database/schema/mvlog/optionsPage")) {
        // set parallel checkboxes
       checkboxNames = new Vector();
       checkboxNames.addElement("parallel");
       checkboxNames.addElement("degree");
       
       checkboxNames.addElement("cache");       
       BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
       
       checkboxNames = new Vector();
       checkboxNames.addElement("logging");      
       // Logging belongs to the segment bean rather than the log bean, so it is written there as
       // its own checkbox.
       BeanUtils.setPropertiesFromRequest(getSegmentBean(pageInfo), request, errors, checkboxNames);
      }

      // Errors from copying the request stop processing before validation runs. Validation
      // messages get a title and main text only when validate added entries.
      if (errors != null && !errors.isEmpty()) {
        return errors;
      }
      else{
        // Validate properties & get any possible error ids.
        bean.validate(errors);
        if (errors != null && !errors.isEmpty()) {
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          errors.put("titleText", rb.getString("VALIDATION_ERROR"));
          errors.put("mainText", rb.getString("CORRECT_ERROR"));
        }
      }      

      return errors;
    }
  }
 
  private MViewLogSegment getMvLogSegmentBean(PageInfo pageInfo){
  	 	
  	MViewLogSegment segment = (MViewLogSegment)getCachedObject(pageInfo, SEGMENT_BEAN);

       if (segment == null) {
         // Create the bean if there is none
         MViewLog mvLog = getMViewLogBean(pageInfo);
         segment =  mvLog.getMViewLogSegment();
         try {
           segment.initialize();
         }
         catch (AdminObjectException e) {
         }      
         // Cache the bean in the PageInfo
         setCachedObject(pageInfo, SEGMENT_BEAN, segment);    
       }
  	
  	 return segment;
  }  
  
  /**
  * This method is called before forwarding control to a page
  * when a tab is clicked or when a link is clicked from the navigation tree
  * @see SchemaObjectController
  */
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    String source   = request.getParameter("source");
    MViewLog bean = getMViewLogBean(pageInfo);
    
    if (bean == null)
      return null;

    // No source means the request came from the nav tree, so form data is not submitted and the
    // general page opens.
    if (source == null) // must be from the nav tree
      return getDefaultPage();
   
    // Related segments table of the space usage page
    if (source.equals("relatedSegsTable") && m_spaceUsageController != null)
      return m_spaceUsageController.handleGoto(pageInfo);   
    // Goto event should not be handled in the case of Search Table page.
    else if (pageName != null && pageName.equals("/database/schema/selectSchemaObjectPage"))
      return super.handleGoto(pageInfo);
    else {
      // Get validation errors
      Hashtable errors = onSubmitForm(pageInfo);         
      
      if (errors != null && !errors.isEmpty()) {
        // Set errors in REQUEST scope
        request.setAttribute("errors", errors);
        return pageName;
      }
      else if (source.equals("mvLogNav")) {
        // Check for SQL Error & prepare an Error Table
        if (getCachedObject(pageInfo, "sqlError") != null) {
          ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          Hashtable sqlErrors = new Hashtable();
          sqlErrors.put("titleText", rb.getString("SQL_ERROR"));
          sqlErrors.put("mainText", getCachedObject(pageInfo, "sqlError"));
          request.setAttribute("errors", sqlErrors);
        }
        
        // Get the URL Redirect Value, Redirect to Corresponding Page
        String value = request.getParameter("value");
        // value must be present for mvLogNav. Values 1 to 4 map to tabs 0 to 3. Any other value
        // returns the submitted pageName unchanged.
        if (value.equals("1")) {
          bean.setSelectedTab(0);
          pageName = "/database/schema/mvlog/generalPage";
        } else if (value.equals("2")) {
          bean.setSelectedTab(1);
          pageName = "/database/schema/mvlog/storagePage";
        } else if (value.equals("3")) {
          bean.setSelectedTab(2);
          pageName = "/database/schema/mvlog/optionsPage";
        } else if (value.equals("4")) {
          // Creates the Space Usage Controller if it has not yet been created.
          if (m_spaceUsageController == null)
            m_spaceUsageController = new SpaceUsageController(this);
          m_spaceUsageController.initChartData(pageInfo);
          
          bean.setSelectedTab(3);
          pageName = "/database/schema/utilities/spaceUsagePage";
        }
        
        return pageName;
      }
      else {
        return super.handleGoto(pageInfo);
      }
    }
  }

  /**
   * Handles sorting for table in Relational Segments of View Page
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException {
     HttpServletRequest request = pageInfo.getServletRequest();    
      String source   = request.getParameter("source");    
      if(source != null && source.equals("relatedSegsTable") && m_spaceUsageController != null)
       return m_spaceUsageController.handleSort(pageInfo);
     
    return super.handleSort(pageInfo);
  }  


  protected String getDefaultPage() {
    return "/database/schema/mvlog/generalPage";
  }

  /**
   * @see SchemaObjectController
   */
  public Link[] getNavigatorPath(PageInfo pageInfo) {
    // Check for XML mode
    if(isXmlInitRequested(pageInfo))
    {
      // In XML mode, the change management path replaces the normal navigation path.
      return CMLinkUtils.getCMNavigatorPath(pageInfo, "MATERIALIZED_VIEW_LOG");
    }
    Vector links = new Vector();
    
    // Add Target Links to NavPath
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5);    
    
    // Add Search Result Link NavPath
    DBObjectLinkFactory.addSearchResultLink(pageInfo, links);
    
    // Get Resource Bundle
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    String uniqueIdentifier = rb.getString("MATERIALIZED_VIEW_LOG");    
    
    //Add Schema Object Link in NavPath if Object is not in Create Mode
    if (!getMViewLogBean(pageInfo).isCreating())
      DBObjectLinkFactory.addSchemaObjectLink(pageInfo, links, uniqueIdentifier);
    //Add Create Schema Object Link in NavPath if Object is in Create Mode
    else
      DBObjectLinkFactory.addCreateSchemaObjectLink(pageInfo, links, uniqueIdentifier);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  protected String getHelpTopic(PageInfo pageInfo) {
    String helpTopic = null;
    
    String pageName = (String)getCachedObject(pageInfo, "pageName");
    
    // The help topic follows the cached page name. Pages without an entry here get null.
    if (pageName == null)
      return null;
    
    if (pageName.equals("/database/schema/mvlog/generalPage"))
      helpTopic = "oemdba_consens_materialized_view_log_general_page";
    else if (pageName.equals("/database/schema/mvlog/storagePage"))
      helpTopic = "oemdba_consens_materialized_view_log_storage_page";
    else if (pageName.equals("/database/schema/mvlog/optionsPage"))
      helpTopic = "oemdba_consens_materialized_view_log_options_page";  
    else if (pageName.equals("/database/schema/mvlog/viewPage"))
      helpTopic = "oemdba_consens_view_materialized_view_log_page";      
    
    return helpTopic;
  }  
}
