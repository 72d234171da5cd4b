/*
 * Drives the pages for listing, viewing, creating, editing and deleting the data labels of one
 * label-security policy held in a directory. Each on... handler reads request parameters and this
 * controller's object cache, calls directory-backed list types, admin objects or the label
 * manager, stores results back in the cache under fixed keys, and returns the page to forward to.
 * setRequestAttributes then copies what that page needs from the cache onto the request, and moves
 * pending errors and info there for one showing. The cached policy name, the label being viewed or
 * edited, its level, compartment and group tables, the full choice lists for the picker pages, and
 * the confirmation bean are the state the handlers share. A pick only works if the matching
 * onShow... handler ran first, because it caches both the choice list and the event the picker
 * page fires.
 */
package oracle.sysman.db.adm.sec.olsoid;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.directory.DirContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.security.ols.policy.Label;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.sec.common.EntDBSecController;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.OLSOIDMsg;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.security.common.EntDBSecException;
import oracle.sysman.emo.adm.security.olsoid.ComponentTableList;
import oracle.sysman.emo.adm.security.olsoid.DataLabel;
import oracle.sysman.emo.adm.security.olsoid.DataLabelAttr;
import oracle.sysman.emo.adm.security.olsoid.DataLabelManager;
import oracle.sysman.emo.adm.security.olsoid.DataLabelTableList;
import oracle.sysman.emo.adm.security.olsoid.GroupTableList;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

/**
 * Handlers named on... return the path of the page to forward to, and the cached values they leave
 * behind are read back by setRequestAttributes for that page; the cache, connection, URL and EMO
 * helpers called here are not defined in this class.
 */
public class DataLabelController extends EntDBSecController
implements DataLabelConstants
{
  //=============================
  // STATIC VARIABLES
  //=============================
  private static final Category s_log = Category.getInstance(
      "olsoid.DataLabelController");
  
  //=============================
  // PUBLIC METHODS
  //=============================
  
  //-------- NAVIGATION & HELP ------
  private ResourceBundle getBundle(PageInfo pageInfo) 
  {
    // Loads this area's message bundle with the locale taken from the servlet request; most page
    // titles and the info and error texts below are read from it.
    return NLSUtil.getBundle(OLSOIDMsg.class.getName() ,
               pageInfo.getServletRequest()); 
  }
  
  
  private void reset(PageInfo pageInfo) 
  {
  }
  
  /**
   * Builds the header for the current page file name from the cached policy name and data label,
   * and returns null when the page name is null or matches none of the pages listed here. Its
   * result becomes the last breadcrumb text and, in setRequestAttributes, both the page header and
   * the tail of the window title.
   */
  private String getHeader(PageInfo pageInfo) 
  {
	  String header = null;
	  
    String pageName = pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();

    // The policy name comes from the cache, where enterDefaultPage stored it, not from the
    // request.
    String policyName = (String)this.getCachedObject(pageInfo, "policyName");
    
    DataLabel dataLabel = (DataLabel)this.getCachedObject(pageInfo, 
    					"dataLabel"); 
    
    String tag = null;

    if (dataLabel != null && 
          dataLabel.getTag() != null) {
      
      tag = dataLabel.getTag().toString();

    }

    String label = null;
    
    // Label text is read only when a label is cached and has one; otherwise the argument passed to
    // the view, edit and create title patterns below is null.
    if (dataLabel != null &&
          dataLabel.getLabel() != null)
      label = dataLabel.getLabel();

    // now compute the header
    if (pageName != null) {
      // The list page title pattern takes the policy name as its single argument, so the heading
      // names the policy whose labels are listed.
      if (pageName.equals("/database/security/olsoid/dataLabelListPage")) {
        ResourceBundle rb = getBundle(pageInfo);
        MessageFormat msgFmt = new MessageFormat(
                                    rb.getString("DATA_LABEL_PAGE_TITLE"));
        Object[] args = { policyName};
	        
        header = msgFmt.format(args); 
      }

      // This test is not chained to the list-page test above, but the page names differ, so at
      // most one branch sets the header. The confirmation title comes from the general database
      // message bundle with the controller's client locale instead of this area's bundle.
      if (pageName.equals("/database/security/olsoid/confirmationPage")) {
          ResourceBundle dbRb = ResourceBundle.getBundle(
                                      DBObjectMsg.class.getName() ,
                                   this.getClientLocale(pageInfo));
          header = dbRb.getString("CONFIRMATION");
      } else if (pageName.equals("/database/security/olsoid/viewDataLabelPage")) {
        ResourceBundle rb = getBundle(pageInfo);
        MessageFormat msgFmt = new MessageFormat(
                                    rb.getString("VIEW_DATA_LABEL_PAGE_TITLE"));
        Object[] args = { label };

        header = msgFmt.format(args);
      } else if (pageName.equals("/database/security/olsoid/dataLabelPage")) {
        ResourceBundle rb = getBundle(pageInfo);
          
        // The edit or create title is chosen by the cached label's editing flag; when no label is
        // cached the create title is used.
        if (dataLabel != null && dataLabel.isEditing()) {
          MessageFormat msgFmt = new MessageFormat(
                                    rb.getString("EDIT_DATA_LABEL_PAGE_TITLE"));
          Object[] args = { label };

          header = msgFmt.format(args);
        } else {
          MessageFormat msgFmt = new MessageFormat(
                                    rb.getString("CREATE_DATA_LABEL_PAGE_TITLE"));
          Object[] args = { label };
          
          header = msgFmt.format(args);
        }       
      } else if (pageName.equals("/database/security/olsoid/levelListPage")) {
        // The three picker pages share one SELECT_VALUE pattern, filled with the localized name of
        // what is being picked: LEVEL, COMPARTMENTS or GROUPS.
        ResourceBundle rb = getBundle(pageInfo);
        MessageFormat msgFmt = new MessageFormat(
            rb.getString("SELECT_VALUE"));
        Object[] args = {rb.getString("LEVEL")};
        
        header = msgFmt.format(args);           
      } else if (pageName.equals("/database/security/olsoid/compartmentListPage")) {
        ResourceBundle rb = getBundle(pageInfo);
        MessageFormat msgFmt = new MessageFormat(
            rb.getString("SELECT_VALUE"));
        Object[] args = {rb.getString("COMPARTMENTS")};
        
        header = msgFmt.format(args);         
      } else if (pageName.equals("/database/security/olsoid/groupListPage")) {
        ResourceBundle rb = getBundle(pageInfo);
        MessageFormat msgFmt = new MessageFormat(
            rb.getString("SELECT_VALUE"));
        Object[] args = {rb.getString("GROUPS")};
        
        header = msgFmt.format(args);           
      }                         
    }
    
    return header;         
  }

  /**
   * Returns the attribute bean of the cached label, after setting the client locale on the label,
   * or null when no label is cached. onSubmitForm copies form fields into this bean and the add
   * and remove handlers change its level, compartments and groups, so the bean is what a later
   * commit saves.
   */
  @Override
  protected Object getBean(PageInfo pageInfo) 
  {
    Object emo = null;
    Object bean=null;
    
    emo = this.getCachedObject(pageInfo, "dataLabel");
    
    if (emo != null) {
      
      // get the bean from the current EMO
      ((DataLabel)emo).setLocale(getClientLocale(pageInfo));
      bean = ((AdminObject)emo).getCurrentAttributes();
    }
    
    return bean;
 }

  /**
   * Builds the breadcrumb trail in order: the target links from the link factory, then a Data
   * Labels link back to the list, then, for any page other than the policy list page, an entry for
   * the current page titled by getHeader.
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo) 
  {
    if( s_log.isDebugEnabled() )
    {
      s_log.debug("PolicyController : getNavigatorPath : IN");
    }  

    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();
    
    Vector links = new Vector();
    
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 3);

    addPolicyMainLink(pageInfo, links);
    
    // The policy list page gets no trailing entry of its own; every other page adds one pointing
    // at the current path.
    if (!pageName.equals("/database/security/olsoid/policyListPage")) {
      if (pageName.equals("/database/security/olsoid/viewPolicyPage")) {
        // Besides building links, this marks view-policy requests with a viewmode request
        // attribute for the page to read.
        request.setAttribute("viewmode", "true");
     }

      DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, 
                                   pageInfo.getPath(), "www", null, null, 
                                   getHeader(pageInfo));
        
    }

    // Vector.copyInto fills the array in list order, so the crumbs appear in the order they were
    // added above.
    Link[] path = new Link[links.size()];
    links.copyInto(path);

    if( s_log.isDebugEnabled() )
    {
      s_log.debug("PolicyController : getNavigatorPath : OUT");
    }
    return path;

  }

  // returns the Data Labels header used in the navigation path
  protected String getDefaultDataLabelsHeader(PageInfo pageInfo)
  {
    String header = null;      
    ResourceBundle rb = null;
  
    // Uses the locale NLSUtil derives from the request rather than getClientLocale; the
    // DATA_LABELS text becomes the middle crumb added by addPolicyMainLink.
    rb =  ResourceBundle.getBundle( 
                 OLSOIDMsg.class.getName() , 
                 NLSUtil.getClientLocale(pageInfo.getServletRequest()));
      
    header = rb.getString("DATA_LABELS");      
     
    return header;
  }

  /**
   * Appends the crumb that leads back to the label list; its URL comes from getDataLabelMainURL
   * and its text from getDefaultDataLabelsHeader.
   */
  protected void addPolicyMainLink(PageInfo pageInfo, Vector links)
  {
    DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, 
                       "Policies", getDataLabelMainURL(pageInfo), null, 
                         null, getDefaultDataLabelsHeader(pageInfo));
  }                              

  @Override
  protected String getControllerUrl() 
  {
    // The same path appears as a literal in setRequestAttributes and in the picker URLs; changing
    // it here alone would leave those pointing at the old path.
    return "/console/database/EntDBSec/OLSOID/DataLabelController";
  }

  protected String getDataLabelMainURL(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
     
    HashMap props = new HashMap();
     
    props.put("event", "load");

    // The link URL comes from the parent class's getUrl for the load event.
    return super.getUrl(pageInfo, "load");
  }

  /**
   * Entry point for the list page: settles which policy the labels belong to, reads that policy's
   * labels from the directory, and caches the list under dataLabelList, where loadDefaultPage, the
   * view, edit and delete handlers and setRequestAttributes find it.
   */
  @Override
  public String enterDefaultPage(PageInfo pageInfo) 
        throws ServletException, IOException {
    OIDConnection conn = getOIDConnection(pageInfo);
    DirContext dirCtx = conn.getDirContext();
    String realmDn = conn.getRealmDn();
    Locale clientLocale = getClientLocale(pageInfo);   
    HttpServletRequest request = pageInfo.getServletRequest();

    String policyName = null;
   
    // check for the selection of a row, before we
    // retrieve the policyName from cache
    String selectedIndex = null;
    // A row selected on the policy list takes priority; without one, the policy name cached by an
    // earlier request is reused, so coming back to this page keeps the same policy.
    selectedIndex = request.getParameter("policylist:selected");     

    if (s_log.isDebugEnabled())
      s_log.debug("Selected Index: " + selectedIndex);

    if (selectedIndex == null || 
          selectedIndex.trim().length() == 0)
    {
      policyName = (String)this.getCachedObject(pageInfo, 
                           "policyName");      
    }

    else {
      // fetch the policy name, from the policy table list
      // using the selectedIndex
      PolicyTableList policyTableList = 
                 (PolicyTableList)this.getCachedObject(pageInfo,
                 "policylist");
                            
      // get the related attribute (Policy Name) for selected row
      policyName = (String)policyTableList.getRelativeDataAt(
                           new Integer(selectedIndex), 0);
                                                                     
      // Column 0 of the policy table holds the policy name. When the index yields no name the
      // cached one is used, and a negative index is reset so setSelected gets row 0; e.g. index
      // "-1" with cached name P1 keeps P1 and selects row 0.
      if (policyName == null) {
          // no data for the index, so fall back to the cached policy name
          policyName = (String)this.getCachedObject(pageInfo, 
                              "policyName"); 
            
          // if index is negative, reset it back to 0 
          if (new Integer(selectedIndex).intValue() < 0)
             selectedIndex  = "0"; 
      }
      
      // Only a name that was found is written back; when neither the table nor the cache has one,
      // the cache is left as it was and the list below is populated with a null policy name.
      if (policyName != null) {
        this.setCachedObject(pageInfo, "policyName", 
                       policyName);
      } else {
        s_log.debug("Could not get PolicyName using index or cache."); 
      }
       
      // The policy table's selected row is updated even when no name was found, so the policy page
      // shows the chosen row on return. A non-numeric index makes new Integer throw
      // NumberFormatException.
      policyTableList.setSelected(new Integer(selectedIndex).intValue());       
    }
    
    if (s_log.isDebugEnabled())
      s_log.debug("PolicyName: " + policyName);          
    
    // A fresh list is built on every entry, so labels changed outside this controller appear here.
    DataLabelTableList dataLabelTableList = 
                           new DataLabelTableList(clientLocale);


    // A directory failure becomes a cached error; the list is still cached and the list page
    // returned, where setRequestAttributes shows the error.
    try {    
      dataLabelTableList.populate(dirCtx, realmDn, policyName);
    } catch (EntDBSecException edbse) {
        handleException(pageInfo, edbse);
    }
    
    this.setCachedObject(pageInfo, "dataLabelList", dataLabelTableList);
    
    return "/database/security/olsoid/dataLabelListPage";
  }

  // returns a UIX data source to be used for compartment, group and 
  // data label lists.
  @Override
  public UIXDataSource getUIXDataSource(PageInfo pageInfo) 
  {            
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getUIXDataSource()");
    
    UIXDataSource uixDataSouce = null;
    
    // The request must carry a source parameter; compartmentList, groupList and dataLabelList each
    // pick a cached list, and any other value returns null. Nothing is read from the directory
    // here, so the handler that cached the list must already have run.
    String source = pageInfo.getServletRequest().getParameter("source");
    
    try {
      if (source.equals("compartmentList")) {
        uixDataSouce = getCompartmentUIXDataSouce(pageInfo);
      } else if (source.equals("groupList")) {
        uixDataSouce = getGroupUIXDataSouce(pageInfo);
      } else if (source.equals("dataLabelList")) {
        uixDataSouce = getDataLabelUIXDataSouce(pageInfo);
      }
    } catch (EntDBSecException e) {
      handleException(pageInfo, e);
    }
    
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting getUIXDataSource()");
    
    return uixDataSouce;
  }  

  /**
   * Returns the compartment list cached by onShowCompartmentLov or onView, or null when neither
   * ran; the event and page name are read only for logging.
   */
  private UIXDataSource getCompartmentUIXDataSouce(PageInfo pageInfo) 
                           throws EntDBSecException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getLevelUIXDataSouce()");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String pageName = request.getParameter("pageName");
    
    if (s_log.isDebugEnabled()) {
      s_log.debug("Event: " + event);
      s_log.debug("PageName: " + pageName);
    }
    
    ComponentTableList compartmentTableList = null;                   
                  
    // get compartment list from cache
    compartmentTableList = (ComponentTableList)this.getCachedObject(pageInfo, 
                                                     "compartmentList");
                    
    if (s_log.isDebugEnabled() && compartmentTableList != null)
      s_log.debug("Retrieved Compartment from Cache");

    if (s_log.isDebugEnabled())
      s_log.debug("Exiting getCompartmentUIXDataSouce()");
    
    return compartmentTableList;
  }                          
  
  /**
   * Returns the group list cached by onShowGroupLov or onView, or null; as with compartments, the
   * request values only feed the debug log.
   */
  private UIXDataSource getGroupUIXDataSouce(PageInfo pageInfo) throws EntDBSecException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getGroupUIXDataSouce()");
      
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    String pageName = request.getParameter("pageName");
    
    if (s_log.isDebugEnabled()) {
      s_log.debug("Event: " + event);
      s_log.debug("PageName: " + pageName);
    }
    
    GroupTableList tableList = null; 
    
    // get group list from cache
    tableList = (GroupTableList)this.getCachedObject(pageInfo, 
                                                    "groupList");
    
    if (s_log.isDebugEnabled() && tableList != null)
      s_log.debug("Retrieved Group from Cache.");
      
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting getGroupUIXDataSouce()");
    
    return tableList;
  }
      
  /**
   * Returns the label list cached by enterDefaultPage or resetDataLabelListInCache; nothing is
   * fetched here.
   */
  private UIXDataSource getDataLabelUIXDataSouce(PageInfo pageInfo) 
  	 throws EntDBSecException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered getDataLabelUIXDataSouce()");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    UIXDataSource uixDS = null;
    
    // get data label from cache
    uixDS = (UIXDataSource)this.getCachedObject(pageInfo, 
    		"dataLabelList");

    if (s_log.isDebugEnabled() && uixDS != null)
      s_log.debug("Retrieved Data Source from Cache.");
       
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting getDataLabelUIXDataSouce()");
    
    return uixDS;
  }
  
  /**
   * Redisplays the list page from the cached label list without reading the directory. It is
   * reached after a successful create, after a cancelled delete, and when a view or delete
   * confirmation arrives without a selected row.
   */
  @Override
  public String loadDefaultPage(PageInfo pageInfo) 
    throws ServletException, IOException 
  {
    OIDConnection conn = getOIDConnection(pageInfo);
    DirContext dirCtx = conn.getDirContext();
    String realmDn = conn.getRealmDn();
    Locale clientLocale = getClientLocale(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    
    DataLabelTableList dataLabelTableList = 
        (DataLabelTableList)this.getCachedObject(pageInfo, 
        		"dataLabelList");
 
    if (s_log.isDebugEnabled())
      s_log.debug("Retrieved DataLabelTableList from cached.");
    
    request.setAttribute("dataLabelList", dataLabelTableList);
    
    if (s_log.isDebugEnabled())
      s_log.debug("Exited loadDefaultPage()");
    
    return "/database/security/olsoid/dataLabelListPage";
  }
  
  /**
   * Records an exception for display: reuses the cached errors table when it has entries,
   * otherwise starts one titled ERROR, puts the exception's message (or its toString when the
   * message is null) under mainText, logs the exception, and caches the table for
   * setRequestAttributes to show once.
   */
  @Override
  protected void handleException(PageInfo pageInfo, Exception e)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    Hashtable errors = (Hashtable)this.getCachedObject(pageInfo, 
                                                       "errors");

    // An existing non-empty table keeps its title, but its mainText is replaced, so only the
    // latest exception's text is shown.
    if ((errors == null) || (errors.isEmpty())) {
      errors = new Hashtable();      

      errors.put("titleText", 
                     getBundle(pageInfo).getString("ERROR"));
    }
    
    // use the message when there is one, otherwise e.toString()
    if (e instanceof EntDBSecException) {
        if (e.getMessage() != null)
          errors.put("mainText", e.getMessage());
        else
          errors.put("mainText", e.toString());
     }
     else {
        if (e.getMessage() != null)
          errors.put("mainText", e.getMessage());
        else
          errors.put("mainText", e.toString());
     }
                
    logException(e);    

    // mainText was put just above, so the table is never empty here and is always cached.
    if (!errors.isEmpty()) {
      this.setCachedObject(pageInfo, "errors", errors);
    }    
  }
  
  /**
   * Leaves the create or edit page by discarding the cached label and its three edit tables. The
   * cached label list is kept, so the list page redraws without a directory read; the tables under
   * levelList, compartmentList and groupList stay cached.
   */
  @Override
  protected String onCancel(PageInfo pageInfo) 
              throws ServletException, IOException 
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onCancel");
    
    removeCachedObject(pageInfo, "dataLabel");
    removeCachedObject(pageInfo, "levelDataLabelList");
    removeCachedObject(pageInfo, "compartmentDataLabelList");
    removeCachedObject(pageInfo, "groupDataLabelList");
    
    if (s_log.isDebugEnabled())
    	s_log.debug("Exiting onCancel");
        
    return "/database/security/olsoid/dataLabelListPage";    
  }
    
  /**
   * Copies onto the request what the page about to be shown needs, chosen by page file name, then
   * sets the common action, page name, header and title, and finally moves any cached errors and
   * info onto the request. Attribute names here must match the ones each page reads.
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();
    
    if (s_log.isDebugEnabled())
      s_log.debug("Entered setRequestAttributes");  
      
    if (s_log.isDebugEnabled())
      s_log.debug("Page Name:" + pageName);
        
    if (pageName != null) {
      // The list page reads the label list under the same dataLabelList name it has in the cache.
      if (pageName.equals("/database/security/olsoid/dataLabelListPage")) {
        if (s_log.isDebugEnabled())
          s_log.debug("Setting request attributes for Data Labels Home Page.");
         
        DataLabelTableList dataLabelTableList = 
                        (DataLabelTableList)this.getCachedObject(pageInfo, 
                        				"dataLabelList");
                        
        if (dataLabelTableList != null && s_log.isDebugEnabled())
          s_log.debug("Length of the Level table list: " + dataLabelTableList.getLength());
       
        request.setAttribute("dataLabelList", dataLabelTableList);
               
      }else if (pageName.equals("/database/security/olsoid/viewDataLabelPage")) {
        if (s_log.isDebugEnabled())
          s_log.debug("Setting request attributes for View Data Label Page.");
         
        // The view page reads the tables onView built under the plain levelList, compartmentList
        // and groupList keys.
        DataLabel dataLabel = 
         	(DataLabel)this.getCachedObject(pageInfo, "dataLabel");
         	
         
        ComponentTableList levelTableList = 
            (ComponentTableList)this.getCachedObject(pageInfo, "levelList");
                        
        if (levelTableList != null && s_log.isDebugEnabled())
          s_log.debug("Length of the Level table list: " + levelTableList.getLength());
       
        ComponentTableList compartmentTableList = 
            (ComponentTableList)this.getCachedObject(pageInfo, "compartmentList");
                        
        if (compartmentTableList != null && s_log.isDebugEnabled())
          s_log.debug("Length of the Compartment table list: " + compartmentTableList.getLength());
        
        GroupTableList groupTableList = 
            (GroupTableList)this.getCachedObject(pageInfo, "groupList");
                        
        if (groupTableList != null && s_log.isDebugEnabled())
          s_log.debug("Length of the Group table list: " + groupTableList.getLength());
       
        request.setAttribute("dataLabel", dataLabel);         
        request.setAttribute("levelList", levelTableList);
        request.setAttribute("compartmentList", compartmentTableList);
        request.setAttribute("groupList", groupTableList);
        
      }else if (pageName.equals("/database/security/olsoid/dataLabelPage")) {
        if (s_log.isDebugEnabled())
          s_log.debug("Setting request attributes for Create Data Label Page.");
         
        // The create and edit page reads the separate ...DataLabelList tables, so a picker can
        // replace the plain-key choice lists without touching what the label currently holds.
        DataLabel dataLabel = 
        	(DataLabel)this.getCachedObject(pageInfo, "dataLabel");
         	
         
        ComponentTableList levelTableList = 
            (ComponentTableList)this.getCachedObject(pageInfo, "levelDataLabelList");
                        
        if (levelTableList != null && s_log.isDebugEnabled())
          s_log.debug("Length of the Level table list: " + levelTableList.getLength());
       
        ComponentTableList compartmentTableList = 
            (ComponentTableList)this.getCachedObject(pageInfo, "compartmentDataLabelList");
                        
        if (compartmentTableList != null && s_log.isDebugEnabled())
          s_log.debug("Length of the Compartment table list: " + compartmentTableList.getLength());
        
        GroupTableList groupTableList = 
            (GroupTableList)this.getCachedObject(pageInfo, "groupDataLabelList");
                        
        if (groupTableList != null && s_log.isDebugEnabled())
          s_log.debug("Length of the Group table list: " + groupTableList.getLength());
       
        // Each picker link calls this controller with the matching show event and pageName set to
        // the data label page, and is wrapped in a showLov('...') call string for the page's
        // script; e.g. the level link carries event showLevelLov.
        String levelLovDestURL=getLOVDestUrl(pageInfo, "/console/database/EntDBSec/OLSOID/DataLabelController",
            										  "showLevelLov", "/database/security/olsoid/dataLabelPage",null);
        
      	request.setAttribute("levelLovDestURL", "showLov('" + levelLovDestURL + "')");         							  
         
        String compartmentLovDestURL=getLOVDestUrl(pageInfo, "/console/database/EntDBSec/OLSOID/DataLabelController",
        													 "showCompartmentLov", "/database/security/olsoid/dataLabelPage",null);
        
        request.setAttribute("compartmentLovDestURL", "showLov('" + compartmentLovDestURL + "')");  
         
        String groupLovDestURL=getLOVDestUrl(pageInfo, "/console/database/EntDBSec/OLSOID/DataLabelController",
        									 "showGroupLov", "/database/security/olsoid/dataLabelPage",null);
        
		request.setAttribute("groupLovDestURL", "showLov('" + groupLovDestURL + "')");         							 
        
        request.setAttribute("dataLabel", dataLabel);         
        request.setAttribute("levelDataLabelList", levelTableList);
        request.setAttribute("compartmentDataLabelList", compartmentTableList);
        request.setAttribute("groupDataLabelList", groupTableList);
        
      } 
      
      else if ((pageName.equals("/database/security/olsoid/levelListPage")) || 
        (pageName.equals("/database/security/olsoid/compartmentListPage")) || 
        	(pageName.equals("/database/security/olsoid/groupListPage"))) {
        // All three picker pages get the eventName cached by the matching onShow... handler, which
        // the page fires when a value is picked, plus the full choice list under its plain key.
        if (s_log.isDebugEnabled())
          s_log.debug("Setting request attributes for Page: " + pageName);
        
        // Check the Event Name
        String eventName = 
               (String)this.getCachedObject(pageInfo, "eventName");
        
        if (s_log.isDebugEnabled())
          s_log.debug("Event Name: " + eventName);
        
        request.setAttribute("eventName", eventName);
                             
        if (pageName.equals("/database/security/olsoid/levelListPage")) {
          // Get the Level Table List
        	ComponentTableList levelTableList = 
             (ComponentTableList)this.getCachedObject(pageInfo, "levelList");
                         
          if (levelTableList != null && s_log.isDebugEnabled())
            s_log.debug("Length of the Level table list: " + levelTableList.getLength());
       
          request.setAttribute("levelList", levelTableList);
        } else if (pageName.equals("/database/security/olsoid/compartmentListPage")) {
          // Get the Compartment Table List
        	ComponentTableList compartmentTableList = 
            (ComponentTableList)this.getCachedObject(pageInfo, "compartmentList");
                         
          if (compartmentTableList != null && s_log.isDebugEnabled())
            s_log.debug("Length of the Compartment table list: " + compartmentTableList.getLength());
       
          request.setAttribute("compartmentList", compartmentTableList);
        } else if (pageName.equals("/database/security/olsoid/groupListPage")) {
          // Get the Group Table List
        	GroupTableList groupTableList = 
             (GroupTableList)this.getCachedObject(pageInfo, 
                             "groupList");
                         
          if (groupTableList != null && s_log.isDebugEnabled())
            s_log.debug("Length of the Group table list: " + groupTableList.getLength());
       
          request.setAttribute("groupList", groupTableList);
        } 
      }    
      else if (pageName.equals("/database/security/olsoid/closeLov")) {
        // The close page gets a URL to this controller that carries the refresh event and no page
        // name.
        String parentDestURL = getLOVDestUrl(pageInfo, "/console/database/EntDBSec/OLSOID/DataLabelController",
            									"refresh", null, null);
        
        request.setAttribute("parentDestUrl", parentDestURL);         
      } 
      
      // set some common attributes
      request.setAttribute("action", "/console/database/EntDBSec/OLSOID/DataLabelController");
      
      request.setAttribute("pageName", pageName);
      
      // reset the header and title as necessary
        String header = getHeader(pageInfo);
         
        // The same header text becomes the page header and, appended directly to the window title
        // text, the page title.
        request.setAttribute("header", header);
        request.setAttribute("title", getWindowTitleText(pageInfo)+header);
    }
      
    // check and see if there's an error object in cache
    // and if yes, set this object as a request attribute
    Hashtable errors = (Hashtable)this.getCachedObject(pageInfo, 
                                        "errors");
    
    // Errors and info are removed from the cache once copied, so each message is shown on one page
    // only; this part runs for every page name, including null.
    if (errors != null && !errors.isEmpty()) {
      request.setAttribute("errors", errors);  
      
      // FORCE DELETION OF ERRORS FROM THE CACHE
      // so that they aren't displayed again and again      
      this.removeCachedObject(pageInfo, "errors");
    }
    
    // check and see if there's an info object in cache
    // and if yes, set this object as a request attribute
    Hashtable info = (Hashtable)this.getCachedObject(pageInfo, 
                                        "info");
    
    if (info != null && !info.isEmpty()) {
      request.setAttribute("info", info);  
      
      // FORCE DELETION OF INFO FROM THE CACHE
      // so that it isn't displayed again and again      
      this.removeCachedObject(pageInfo, "info");
    }     
  }
  
  /**
   * Loads one label for read-only display and caches it with a one-row level table and its
   * compartment and group tables under levelList, compartmentList and groupList. A numTag request
   * parameter chooses the label when present; otherwise the selected row of the cached label list
   * does.
   */
  @Override
  protected String onView(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    DataLabel dataLabel = null;
    Long numTag = null;
    String selectedIndex = null;
    
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onView()");
    
    try {
      // get connection context
      final OIDConnection conn = getOIDConnection(pageInfo);
      final DirContext dirCtx = conn.getDirContext();
      String realmDN = conn.getRealmDn();
      HttpServletRequest request = pageInfo.getServletRequest();
      String policyName = (String)this.getCachedObject(pageInfo, "policyName");       
      
      // A non-empty numTag is parsed as a Long; a non-numeric value throws NumberFormatException,
      // which the general catch below records before the view page is returned.
      String strNumTag = request.getParameter("numTag");
     
	  if (strNumTag != null && strNumTag.length() != 0) {
        numTag = new Long(strNumTag);
	  }
	  
	  if (numTag == null){
        selectedIndex = 
      			 request.getParameter("dataLabelList:selected"); 
      		
        if (s_log.isDebugEnabled())
          s_log.debug("Selected Index: " + selectedIndex);
      
        // With neither a tag nor a selected row, the list page is redisplayed instead of the view
        // page.
        if (selectedIndex == null) 
          return loadDefaultPage(pageInfo);
    
        // Column 1 of the label list holds each label's numeric tag as a Long, which is the key
        // used to fetch the label.
        DataLabelTableList dataLabelTableList = 
                           (DataLabelTableList)this.getCachedObject(pageInfo, 
                             "dataLabelList");
      
        // Get the Label related attribute (Tag) for the selected row
        numTag = (Long)dataLabelTableList.getRelativeDataAt(new Integer(selectedIndex), 
                                          1);
      }
      
      if (s_log.isDebugEnabled())
        s_log.debug("Num Tag: " + numTag);
      
      // reuse the data label if it already has the same tag,
      // otherwise retrieve it
      if ((dataLabel != null) && (dataLabel.getTag().equals(numTag))) {
          if (s_log.isDebugEnabled())
            s_log.debug("Found Tag (" + numTag + ") in Cache, will reuse the same.");                   
      } else {
        // retrieving dataLabel 
        AdminObjectContext admObjCtx = new AdminObjectContext();
        
        // The factory finds the existing label from these context attributes, the directory
        // connection, the policy name and the tag as a string, with the policy name also passed as
        // the object name.
        admObjCtx.setContextAttribute("oidConnection", this.getOIDConnection(pageInfo));
        admObjCtx.setContextAttribute("policyName", policyName);  
        admObjCtx.setContextAttribute("numTag", numTag.toString());  
      
        // use the AdminObjectFactory to retrieve an existing object
        dataLabel = (DataLabel)AdminObjectFactory.getExistingObject(
                                           DataLabel.class, policyName, admObjCtx);
        
        if (s_log.isDebugEnabled())
          s_log.debug("Successfully retrived Data Label EMO");        
      }
      
      // The single level is wrapped in a one-element list because the table is populated from a
      // collection, so the view shows exactly one level row.
      List levels = new ArrayList();
      levels.add(dataLabel.getLevel()); 
      
      ComponentTableList levelTableList = new ComponentTableList(getClientLocale(pageInfo)); 
      levelTableList.populate(levels);
      
      ComponentTableList compartmentsTableList = new ComponentTableList(getClientLocale(pageInfo)); 
      compartmentsTableList.populate(dataLabel.getCompartments());
      
      GroupTableList groupsTableList = new GroupTableList(getClientLocale(pageInfo)); 
      groupsTableList.populate(dataLabel.getGroups());
      
      // These plain keys are shared with the picker pages: opening a level, compartment or group
      // picker later replaces them with the full choice lists.
      this.setCachedObject(pageInfo, "dataLabel", dataLabel);      
      this.setCachedObject(pageInfo, "levelList", levelTableList);  
      this.setCachedObject(pageInfo, "compartmentList", compartmentsTableList);
      this.setCachedObject(pageInfo, "groupList", groupsTableList); 
   
    } catch (AdminObjectException e) {
      // Both catch blocks pass to the parent's handleException rather than the override in this
      // class, and the view page is still returned.
      super.handleException(pageInfo,e);
    } catch (Exception e) {
      super.handleException(pageInfo,e);
    }
    
    if (s_log.isDebugEnabled())
      s_log.debug("Exited onView()");
    
    return "/database/security/olsoid/viewDataLabelPage";
  }

  /**
   * Prepares the edit page: takes the label from the selected list row, or from the cached EMO
   * when no row index is posted (as on the reloads done by onApply and onRevert), sets its policy
   * name, and caches its level, compartments and groups under the ...DataLabelList keys that the
   * edit page and the add and remove handlers use.
   */
  @Override
  public String onEdit(PageInfo pageInfo) 
  {
	  DataLabel dataLabel = null;
	    Long numTag = null;
	    String selectedIndex = null;
	    
	    if (s_log.isDebugEnabled())
	      s_log.debug("Entered onEdit()");
	    
	    try {
	      // get connection context
	      final OIDConnection conn = getOIDConnection(pageInfo);
	      final DirContext dirCtx = conn.getDirContext();
	      String realmDN = conn.getRealmDn();
	      HttpServletRequest request = pageInfo.getServletRequest();
	      String policyName = (String)this.getCachedObject(pageInfo, "policyName");       
	      
	      // check for the selection of a row, before we
    	// retrieve the data label from cache
    	selectedIndex = request.getParameter("dataLabelList:selected"); 
  		
	      if (s_log.isDebugEnabled())
	        s_log.debug("Selected Index: " + selectedIndex);
	      
	      // A blank or missing index means the label already in the cache is edited again, keeping
	      // any changes held in its bean.
	      if (selectedIndex == null || 
	              selectedIndex.trim().length() == 0) {
	    	dataLabel = (DataLabel)this.getEMO(pageInfo);
	        
	    	if (s_log.isDebugEnabled())
	    		s_log.debug("Retrieved DataLabel EMO from cache.");
	    	
	      } else {
	    	  DataLabelTableList dataLabelTableList = 
                      (DataLabelTableList)this.getCachedObject(pageInfo, 
                        "dataLabelList");
	    	  
	      	 // Get the Label related attribute (Tag) for the selected row
	      	 numTag = (Long)dataLabelTableList.getRelativeDataAt(new Integer(selectedIndex), 
	                                     1);
	      	                                                                     
		      if (s_log.isDebugEnabled())
		        s_log.debug("Num Tag: " + numTag);
		      
		      // reuse the data label if it already has the same tag,
		      // otherwise retrieve it
		      if ((dataLabel != null) && (dataLabel.getTag().equals(numTag))) {
		          if (s_log.isDebugEnabled())
		            s_log.debug("Found Tag (" + numTag + ") in Cache, will reuse the same.");                   
		      } else {
		        // retrieving dataLabel 
		        AdminObjectContext admObjCtx = new AdminObjectContext();
		        
		        admObjCtx.setContextAttribute("oidConnection", this.getOIDConnection(pageInfo));
		        admObjCtx.setContextAttribute("policyName", policyName);  
		        admObjCtx.setContextAttribute("numTag", numTag.toString());  
		      
		        // use the AdminObjectFactory to retrieve an existing object
		        dataLabel = (DataLabel)AdminObjectFactory.getExistingObject(
		                                           DataLabel.class, policyName, admObjCtx);
		        
		        if (s_log.isDebugEnabled())
		          s_log.debug("Successfully retrived Data Label EMO");        
		      }
	      }
	      
	      // The policy name is set on both paths, so a label taken from the cache or fetched fresh
	      // carries the policy currently cached.
	      dataLabel.setPolicyName(policyName);
	      List levels = new ArrayList();
	      levels.add(dataLabel.getLevel()); 
	      
	      ComponentTableList levelTableList = new ComponentTableList(getClientLocale(pageInfo)); 
	      levelTableList.populate(levels);
	      
	      ComponentTableList compartmentsTableList = new ComponentTableList(getClientLocale(pageInfo)); 
	      compartmentsTableList.populate(dataLabel.getCompartments());
	      
	      GroupTableList groupsTableList = new GroupTableList(getClientLocale(pageInfo)); 
	      groupsTableList.populate(dataLabel.getGroups());
	       
	      // Caching the label under dataLabel also makes it what getBean, getHeader and
	      // getHelpTopic see.
	      this.setCachedObject(pageInfo, "dataLabel", dataLabel);      
	      this.setCachedObject(pageInfo, "levelDataLabelList", levelTableList);  
	      this.setCachedObject(pageInfo, "compartmentDataLabelList", compartmentsTableList);
	      this.setCachedObject(pageInfo, "groupDataLabelList", groupsTableList); 	      
	   
	    } catch (AdminObjectException e) {
	    	super.handleException(pageInfo,e);
	    } catch (Exception e) {
	    	super.handleException(pageInfo,e);
	    }
	    
	    if (s_log.isDebugEnabled())
	      s_log.debug("Exited onEdit()");
	    
	    return "/database/security/olsoid/dataLabelPage";
  }

  /**
   * Starts a new label: gets a fresh object for creation from the factory, gives it the cached
   * policy name, and caches it with three empty edit tables so the add handlers have tables to
   * fill and setRequestAttributes has tables to show.
   */
  @Override
  public String onCreate(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onCreate()");
    
    AdminObject object = null;
    
    try {
      object = AdminObjectFactory.getObjectForCreate(DataLabel.class);
    } catch (AdminObjectException aoe) {
      // If the factory fails, the error is cached and the create page is returned, leaving any
      // previously cached label and tables as they were.
      this.handleException(pageInfo, aoe);
      
      return "/database/security/olsoid/dataLabelPage";
    }
    
    String policyName = 
    		(String)this.getCachedObject(pageInfo, "policyName");
    ((DataLabel)object).setPolicyName(policyName);
    
    ComponentTableList levelTableList = 
        new ComponentTableList(this.getClientLocale(pageInfo));
    
    ComponentTableList compartmentTableList = 
        new ComponentTableList(this.getClientLocale(pageInfo));
    
    GroupTableList groupTableList = 
        new GroupTableList(this.getClientLocale(pageInfo));
     
    // set both the EMO and the lists
    this.setCachedObject(pageInfo, "dataLabel", object);
    this.setCachedObject(pageInfo, "levelDataLabelList", levelTableList);
    this.setCachedObject(pageInfo, "compartmentDataLabelList", compartmentTableList);
    this.setCachedObject(pageInfo, "groupDataLabelList", groupTableList);
    
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onCreate()");
    
    return "/database/security/olsoid/dataLabelPage";
  }
  
  /**
   * Only returns the create page; for the loadCreateDataLabel event, onEvent calls onSubmitForm
   * first, which copies the form into the cached label.
   */
  public String onLoadCreate(PageInfo pageInfo) 
  	throws ServletException, IOException {
    
      if (s_log.isDebugEnabled())
          s_log.debug("Entered onLoadCreate()");
           
      if (s_log.isDebugEnabled())
          s_log.debug("Exiting onLoadCreate()");

      return "/database/security/olsoid/dataLabelPage";
   }
  
  /**
   * Loads every level of the cached policy into levelList for the picker page and records addLevel
   * as the event that page fires on selection; a failure records the error and caches null under
   * levelList.
   */
  public String onShowLevelLov(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ComponentTableList  levelTableList = null;
    
    String policyName = (String)this.getCachedObject(pageInfo, "policyName");
    
    try {
      levelTableList = (ComponentTableList)Util.getUIXDataSource(
                                  pageInfo, "levelList", policyName, true);
    } catch (EntDBSecException edbse) {
      handleException(pageInfo, edbse);
    }
    
    // This overwrites any level table that onView cached under the same key.
    this.setCachedObject(pageInfo, "levelList", levelTableList);    
    // remember the event the LOV page fires on selection
    this.setCachedObject(pageInfo, "eventName", "addLevel");
    
    return "/database/security/olsoid/levelListPage";
  }
 
  /**
   * Same as onShowLevelLov for compartments: the full choice list goes to compartmentList and the
   * event to fire is addCompartments.
   */
  public String onShowCompartmentLov(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ComponentTableList  compartmentTableList = null;
    String policyName = (String)this.getCachedObject(pageInfo, "policyName");
    
    try {
      compartmentTableList = (ComponentTableList)Util.getUIXDataSource(
                                  pageInfo, "compartmentList", policyName, true);
    } catch (EntDBSecException edbse) {
      handleException(pageInfo, edbse);
    }
    
    this.setCachedObject(pageInfo, "compartmentList", compartmentTableList);
    // remember the event the LOV page fires on selection
    this.setCachedObject(pageInfo, "eventName", "addCompartments");
    
    return "/database/security/olsoid/compartmentListPage";
  }
  
  /**
   * Same as onShowLevelLov for groups: the full choice list goes to groupList and the event to
   * fire is addGroups.
   */
  public String onShowGroupLov(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    GroupTableList  groupTableList = null;
    String policyName = (String)this.getCachedObject(pageInfo, "policyName");
    
    try {
      groupTableList = (GroupTableList)Util.getUIXDataSource(
                                  pageInfo, "groupList", policyName, true);
    } catch (EntDBSecException edbse) {
      handleException(pageInfo, edbse);
    }
    
    this.setCachedObject(pageInfo, "groupList", groupTableList);
    // remember the event the LOV page fires on selection
    this.setCachedObject(pageInfo, "eventName", "addGroups");
    
    return "/database/security/olsoid/groupListPage";
  }
  
  /**
   * Builds a URL from the request's context path plus baseUrl, with event always set; pageName and
   * one extra parameter are added only when supplied.
   */
  @Override
  protected String getLOVDestUrl(PageInfo pageInfo, String baseUrl, 
                          String event, String destPageName, String uniqueParams) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String lovDest = new String();
    
    Hashtable props = new Hashtable();
    props.put("event", event);
    
    // A null or empty destination page adds no pageName, as for the close-page URL built with the
    // refresh event.
    if (destPageName != null && destPageName.length() != 0)
      props.put("pageName", destPageName);
    
    // uniqueParams is expected as one leading separator character followed by key=value: e.g.
    // "&id=7" adds key id with value 7, since substring(1, ...) skips the first character.
    if (uniqueParams != null)
     props.put(uniqueParams.substring(1,uniqueParams.indexOf("=")),
     			uniqueParams.substring(uniqueParams.indexOf("=")+1));

    lovDest = URLUtil.getURL(request.getContextPath() + baseUrl, props);

    return lovDest;
  }
  
  /**
   * Abandons a pending delete, through the cancelPolicyDelete event: reads the index stored in the
   * cached confirmation bean, reselects that row in the cached policy table, drops the bean, and
   * redisplays the label list.
   */
  public String onCancelDataLabelDelete(PageInfo pageInfo)
  	 throws ServletException, IOException {
    ConfirmationBean confirmationBean = 
                    (ConfirmationBean)getCachedObject(pageInfo, "confirmationBean");
    
    // Only the first stored entry is consulted; an entry that is not a SelectedIndexBean leaves
    // the index null.
    Object selectedIndexObj = confirmationBean.getSelectedIndices().get(0);
    String selectedIndex = null;
    
    if (selectedIndexObj instanceof SelectedIndexBean) {  
      SelectedIndexBean selectedIndexBean = 
              (SelectedIndexBean)confirmationBean.getSelectedIndices().get(0);
      
      selectedIndex = selectedIndexBean.getIndex();
    } else if (s_log.isDebugEnabled())
      s_log.debug("Selected Index: " + selectedIndexObj.getClass().getName());
      
    if (s_log.isDebugEnabled())
      s_log.debug("Selected Index: " + selectedIndex);
      
    // reset the selected row of the policy table in cache
    PolicyTableList policyTableList = 
               (PolicyTableList)this.getCachedObject(pageInfo, 
                                "policylist");
    
    policyTableList.setSelected(new Integer(selectedIndex).intValue());
      
    removeCachedObject(pageInfo, "confirmationBean");
    
    if (s_log.isDebugEnabled())
      s_log.debug("Removed Confirmation bean from cache.");
    
    return loadDefaultPage(pageInfo);
  }
  
  /**
   * Handles a pick on the level page: reads the chosen row from the full level list, builds a
   * Label from its tag, short name and long name, makes it the only row of the edit level table
   * and the bean's level, then returns the close page.
   */
  public String onAddLevel(PageInfo pageInfo)
    throws ServletException, IOException 
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onAddLevel");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    ComponentTableList levelTableList = 
                (ComponentTableList)this.getCachedObject(pageInfo, "levelList");
   
    ComponentTableList levelDataLabeTableList = 
        (ComponentTableList)this.getCachedObject(pageInfo, "levelDataLabelList");
        
    DataLabelAttr attr = (DataLabelAttr)getBean(pageInfo);
    
    String selectedIndex = null;
    selectedIndex = request.getParameter("levelList:selected"); 
    
    if (s_log.isDebugEnabled())
      s_log.debug("Selected Index: " + selectedIndex);
    
    // With no selection the table and bean are unchanged, but the close page is still returned.
    if (selectedIndex == null || 
            selectedIndex.trim().length() == 0) {
      if (s_log.isInfoEnabled())
        s_log.info("Selected index retrieved from request is null. " +
          "Returning to the Data Label page without doing anything.");
    } else {
      int intSelectedIndex = Integer.parseInt(selectedIndex);
    
      // Component tables hold the long name in column 0, the short name in column 1 and the
      // numeric tag in column 2; e.g. picking row 2 gives Label(tag, short, long) from columns 2,
      // 1 and 0 of that row.
      String shortName = (String)levelTableList.getRelativeDataAt(
                            intSelectedIndex, 
                            1);
      String longName = (String)levelTableList.getRelativeDataAt(
                            intSelectedIndex, 
                            0);
      Long numTag = (Long)levelTableList.getRelativeDataAt(
                            intSelectedIndex, 
                            2);
    
      Label label = new Label(numTag.toString(), shortName, longName);
    
      if (s_log.isInfoEnabled())
        s_log.info("Selected level '" + longName + "' from Level table list.");
      
      List levels = new ArrayList();
      levels.add(label);
      
      // the selected level replaces the listed one
      levelDataLabeTableList.populate(levels);
        
      // The bean is updated as well as the table, so onOk and onApply commit the same level that
      // is displayed.
      attr.setLevel(label);
      
    }
      
    if (s_log.isDebugEnabled())
      s_log.debug("Length of the Level table list: " + levelDataLabeTableList.getLength());
    
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onAddLevel");
    
    return "/database/security/olsoid/closeLov";
  }
  
  /**
   * Handles a multi-row pick on the compartment page: turns each selected row of the full
   * compartment list into a Label, passes them to the edit table through populateNew, and then
   * sets the bean's compartments to the table's resulting list so the bean and the displayed table
   * hold the same entries.
   */
  public String onAddCompartment(PageInfo pageInfo)
    throws ServletException, IOException 
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onAddCompartment");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    ComponentTableList tableList = 
    	(ComponentTableList)this.getCachedObject(pageInfo, "compartmentList");    
       
    ComponentTableList compartmentDataLabelTableList = 
        (ComponentTableList)this.getCachedObject(pageInfo, "compartmentDataLabelList");
    
    DataLabelAttr attr = (DataLabelAttr)getBean(pageInfo);
    	
    List selectedCompartments = new ArrayList();
    
    ServletRequestDataSet dset = 
                     new ServletRequestDataSet(request, "compartmentList");
    
    // The selected rows come from the compartmentList multiple-selection data in the request; when
    // none are selected, table and bean stay as they were.
    int[] intSelectedIndices = MultipleSelectionBean.getSelectedIndices(dset); 
    
    if (intSelectedIndices != null && intSelectedIndices.length != 0) {
      if (s_log.isDebugEnabled()) {
        for (int i=0; i < intSelectedIndices.length; i++) { 
          s_log.debug("Selected Indices: " + intSelectedIndices[i]);
        }
      }
      
      for (int rowIndex=0; rowIndex < intSelectedIndices.length; rowIndex++) {   
    	  String shortName = (String)tableList.getRelativeDataAt(
                               intSelectedIndices[rowIndex], 
                               1);                               
    	  String longName = (String)tableList.getRelativeDataAt(
                               intSelectedIndices[rowIndex], 
                               0);
    	  Long numTag = (Long)tableList.getRelativeDataAt(
                               intSelectedIndices[rowIndex], 
                               2);
       
    	  // Each Label takes the tag as a string, then the short and long names, in the same
    	  // column order used for levels.
    	  Label label = new Label(numTag.toString(), shortName, longName);
       
    	  if (s_log.isInfoEnabled())
    		  s_log.info("Selected compartment '" + longName + "' from Level table list.");     
    	  
    	  selectedCompartments.add(label); 
    	  
      } //-- for    
      
      if (s_log.isDebugEnabled())
        s_log.debug("Before - Compartment table length: " + compartmentDataLabelTableList.getLength());
      
      // The bean is set from the table's list after populateNew, not from selectedCompartments, so
      // it matches whatever the table holds afterwards.
      compartmentDataLabelTableList.populateNew(selectedCompartments);
      
      if (s_log.isDebugEnabled())
        s_log.debug("After - Compartment table length: " + compartmentDataLabelTableList.getLength());
      
      // set the collection in the dataLabel attribute
      attr.setCompartments(compartmentDataLabelTableList.getList());
      
    } //-- if
    
    if (s_log.isDebugEnabled() && attr.getCompartments() != null)
      s_log.debug("No. of Compartments in DataLabel EMO: " + attr.getCompartments().size());
     
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onAddCompartment");
    
    return "/database/security/olsoid/closeLov";
  }

  /**
   * Works as onAddCompartment does, for groups: selected rows of the full group list become
   * Labels, go into the edit group table through populateNew, and the table's resulting list is
   * set on the bean.
   */
  public String onAddGroup(PageInfo pageInfo)
    throws ServletException, IOException 
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onAddGroup");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    GroupTableList tableList = 
    	(GroupTableList)this.getCachedObject(pageInfo, "groupList");    
       
    GroupTableList groupDataLabelTableList = 
        (GroupTableList)this.getCachedObject(pageInfo, "groupDataLabelList");
    
    DataLabelAttr attr = (DataLabelAttr)getBean(pageInfo);
    	
    List selectedGroups = new ArrayList();
    
    ServletRequestDataSet dset = 
                     new ServletRequestDataSet(request, "groupList");
    
    int[] intSelectedIndices = MultipleSelectionBean.getSelectedIndices(dset); 
    
    if (intSelectedIndices != null && intSelectedIndices.length != 0) {
      if (s_log.isDebugEnabled()) {
        for (int i=0; i < intSelectedIndices.length; i++) { 
          s_log.debug("Selected Indices: " + intSelectedIndices[i]);
        }
      }
      
      for (int rowIndex=0; rowIndex < intSelectedIndices.length; rowIndex++) {   
        String shortName = (String)tableList.getRelativeDataAt(
                               intSelectedIndices[rowIndex], 
                               1);
        String longName = (String)tableList.getRelativeDataAt(
                               intSelectedIndices[rowIndex], 
                               0);
        Long numTag = (Long)tableList.getRelativeDataAt(
                               intSelectedIndices[rowIndex], 
                               2);
        // Group rows carry a fourth column, 3, holding the parent, which is passed as the Label's
        // fourth argument.
        String parent = (String)tableList.getRelativeDataAt(
                intSelectedIndices[rowIndex], 
                3);
       
        Label label = new Label(numTag.toString(), shortName, longName, parent);
       
        if (s_log.isInfoEnabled())
          s_log.info("Selected group '" + longName + "' from Group table list.");
      
        selectedGroups.add(label); 
      }
      
      if (s_log.isDebugEnabled())
        s_log.debug("Before - Group table length: " + groupDataLabelTableList.getLength());
      
      groupDataLabelTableList.populateNew(selectedGroups);

      if (s_log.isDebugEnabled())
        s_log.debug("After - Group table length: " + groupDataLabelTableList.getLength());
      
      // set the collection in the dataLabel attribute
      attr.setGroups(groupDataLabelTableList.getList());   
    }
    
    if (s_log.isDebugEnabled() && attr.getGroups() != null)
      s_log.debug("No. of Groups in DataLabel EMO: " + attr.getGroups().size());
     
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onAddGroup");
    
    return "/database/security/olsoid/closeLov";
  }
  
  /**
   * Removes the checked rows from the edit level table, clears the bean's level, and moves the
   * table's start index so the displayed range is not past the end of the shorter table.
   */
  protected String onRemoveLevels (PageInfo pageInfo)
    throws ServletException, IOException 
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onRemoveLevels()");
              
    HttpServletRequest request = pageInfo.getServletRequest();
    
    ServletRequestDataSet dset = 
      new ServletRequestDataSet(request, "levelDataLabelList");
    
    // Checked rows come from the levelDataLabelList selection in the request; none checked logs
    // and returns the page unchanged.
    int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);
    
    if (selIndices == null || 
              selIndices.length == 0) {
      if (s_log.isInfoEnabled())
        s_log.info("Remove button was clicked on Levels table without selecting " +
          "any row(s). Returning to the page without doing anything.");
    } else {
    
    if (s_log.isDebugEnabled()) {
      StringBuffer indices = new StringBuffer();
      
      for (int i=0; i < selIndices.length; i++) 
        indices.append(selIndices[i] + " ");
      
      s_log.debug("Selected Indices: " + indices.toString());
    }
    
    DataLabelAttr attr = (DataLabelAttr)getBean(pageInfo);
    
    ComponentTableList levelsTableList = 
        (ComponentTableList)this.getCachedObject(pageInfo, "levelDataLabelList");
    
    if (s_log.isDebugEnabled())
      s_log.debug("Table length: " + levelsTableList.getLength());
    
    // we need to remove items from the bottom
    // so we traverse by rows beginning from the 
    // last selected row, to the first.
    for (int rowIndex=selIndices.length-1; rowIndex >= 0; rowIndex--) {                                     
      // e.g. with rows 2 and 5 checked and the indices in ascending order, row 5 goes first so row
      // 2 is still row 2; removing 2 first would shift the old row 5 to 4.
      String longName = (String)levelsTableList.getRelativeDataAt( 
                                selIndices[rowIndex], 
                                0);  
      
      String shortName = (String)levelsTableList.getRelativeDataAt(
                                selIndices[rowIndex], 
                                1);
      
      Long numTag = (Long)levelsTableList.getRelativeDataAt(
                               selIndices[rowIndex], 
                               2);
              
      levelsTableList.removeRelativeRow(selIndices[rowIndex]);
      
      if (s_log.isInfoEnabled()) {
        s_log.info("Removed Row " + selIndices[rowIndex] + ", " +
                     longName + ", " + shortName + ", " + numTag + 
                        " from Levels table.");
      }
    } //-- for
    
    if (s_log.isDebugEnabled())
      s_log.debug("Table length: " + levelsTableList.getLength());
    
      // The bean's level is set to null whichever rows were checked.
      attr.setLevel(null);
    
    // check if the startIndex needs to adjusted
    if (levelsTableList.getLength() <= 9)
      levelsTableList.setStartIndex(1);
    else if ((levelsTableList.getLength() % 10) == 0) {
      // Start-index rule in steps of ten rows, counted from 1: nine rows or fewer restart at row
      // 1; a length that is a multiple of ten starts at length minus nine, e.g. 20 rows start at
      // row 11 and 10 rows at row 1; other lengths keep the current start.
      levelsTableList.setStartIndex(levelsTableList.getLength() -
                                      10 + 1);
      
      if (s_log.isDebugEnabled())
        s_log.debug("Set the Start Index to " + levelsTableList.getStartIndex());
    }
  }
    
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onRemoveLevels()");
    
    return "/database/security/olsoid/dataLabelPage";
  }
  /**
   * Removes checked rows from the compartment edit table as onRemoveLevels does, but the bean's
   * compartments are reset to the table's remaining list instead of being cleared.
   */
  protected String onRemoveCompartments(PageInfo pageInfo)
    throws ServletException, IOException 
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onRemoveCompartments()");
              
    HttpServletRequest request = pageInfo.getServletRequest();
      
    ServletRequestDataSet dset = 
      new ServletRequestDataSet(request, "compartmentDataLabelList");
    
    int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);
    
    if (selIndices == null || 
              selIndices.length == 0) {
      if (s_log.isInfoEnabled())
        s_log.info("Remove button was clicked on Compartments table " +
          "without selecting any row(s). " + 
            "Returning to the page without doing anything.");
    } else {
    
    if (s_log.isDebugEnabled()) {
      StringBuffer indices = new StringBuffer();
      
      for (int i=0; i < selIndices.length; i++) 
        indices.append(selIndices[i] + " ");
      
      s_log.debug("Selected Indices: " + indices.toString());
    }
    
    DataLabelAttr attr = (DataLabelAttr)getBean(pageInfo);
    
    ComponentTableList compartmentTableList = 
        (ComponentTableList)this.getCachedObject(pageInfo, "compartmentDataLabelList");
    
    if (s_log.isDebugEnabled())
      s_log.debug("Table length: " + compartmentTableList.getLength());
    
    // we need to remove items from the bottom
    // so we traverse by rows beginning from the 
    // last selected row, to the first.
    for (int rowIndex=selIndices.length-1; rowIndex >= 0; rowIndex--) {                                     
      String longName = (String)compartmentTableList.getRelativeDataAt( 
                                selIndices[rowIndex], 
                                0);                               
      String shortName = (String)compartmentTableList.getRelativeDataAt(
                                selIndices[rowIndex], 
                                1);
      Long numTag = (Long)compartmentTableList.getRelativeDataAt(
                               selIndices[rowIndex], 
                               2);
              
      compartmentTableList.removeRelativeRow(selIndices[rowIndex]);
      
      if (s_log.isInfoEnabled()) {
        s_log.info("Removed Row " + selIndices[rowIndex] + ", " +
                     longName + ", " + shortName + ", " + numTag + 
                        " from Compartments table.");
      }
    } //-- for
    
    if (s_log.isDebugEnabled())
      s_log.debug("Table length: " + compartmentTableList.getLength());
    
    // this is where you set the collection in the dataLabel attribute
    attr.setCompartments(compartmentTableList.getList());
            
    // check if the startIndex needs to adjusted
    if (compartmentTableList.getLength() <= 9)
      compartmentTableList.setStartIndex(1);
    else if ((compartmentTableList.getLength() % 10) == 0) {
      // Same start-index rule as for levels; e.g. removing rows down to 30 starts the table at row
      // 21.
      compartmentTableList.setStartIndex(compartmentTableList.getLength() -
                                      10 + 1);
      
      if (s_log.isDebugEnabled())
        s_log.debug("Set the Start Index to " + compartmentTableList.getStartIndex());
    }
  }
    
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onRemoveCompartments()");
    
    return "/database/security/olsoid/dataLabelPage";
  }
  
  /**
   * Removes checked rows from the group edit table in the same way, setting the bean's groups to
   * the table's remaining list and applying the same start-index rule.
   */
  protected String onRemoveGroups(PageInfo pageInfo)
    throws ServletException, IOException 
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onRemoveGroups()");
              
    HttpServletRequest request = pageInfo.getServletRequest();
      
    ServletRequestDataSet dset = 
      new ServletRequestDataSet(request, "groupDataLabelList");
    
    int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);
    
    if (selIndices == null || 
              selIndices.length == 0) {
      if (s_log.isInfoEnabled())
        s_log.info("Remove button was clicked on Groups table without selecting " +
          "any row(s). Returning to the page without doing anything.");
    } else {
    if (s_log.isDebugEnabled()) {
      StringBuffer indices = new StringBuffer();
      
      for (int i=0; i < selIndices.length; i++) 
        indices.append(selIndices[i] + " ");
      
      s_log.debug("Selected Indices: " + indices.toString());
    }
    
    DataLabelAttr attr = (DataLabelAttr)getBean(pageInfo);
    
    GroupTableList groupsTableList = 
        (GroupTableList)this.getCachedObject(pageInfo, "groupDataLabelList");
    
    if (s_log.isDebugEnabled())
      s_log.debug("Table length: " + groupsTableList.getLength());
    
    // we need to remove items from the bottom
    // so we traverse by rows beginning from the 
    // last selected row, to the first.
    for (int rowIndex=selIndices.length-1; rowIndex >= 0; rowIndex--) {                                     
      String longName = (String)groupsTableList.getRelativeDataAt( 
                                selIndices[rowIndex], 
                                0);                               
      String shortName = (String)groupsTableList.getRelativeDataAt(
                                selIndices[rowIndex], 
                                1);
      Long numTag = (Long)groupsTableList.getRelativeDataAt(
                               selIndices[rowIndex], 
                               2);
              
      groupsTableList.removeRelativeRow(selIndices[rowIndex]);
      
      if (s_log.isInfoEnabled()) {
        s_log.info("Removed Row " + selIndices[rowIndex] + ", " +
                     longName + ", " + shortName + ", " + numTag + 
                        " from Groups table.");
      }
    } //-- for
    
    if (s_log.isDebugEnabled())
      s_log.debug("Table length: " + groupsTableList.getLength());
    
    // this is where you set the collection in the dataLabel attribute
    attr.setGroups(groupsTableList.getList());
        
    // check if the startIndex needs to adjusted
    if (groupsTableList.getLength() <= 9)
      groupsTableList.setStartIndex(1);
    else if ((groupsTableList.getLength() % 10) == 0) {
      // e.g. removing rows down to exactly 10 gives 10 - 10 + 1, so the table starts at row 1.
      groupsTableList.setStartIndex(groupsTableList.getLength() -
                                      10 + 1);
      
      if (s_log.isDebugEnabled())
        s_log.debug("Set the Start Index to " + groupsTableList.getStartIndex());
    }
  }
    
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onRemoveGroups()");
    
    return "/database/security/olsoid/dataLabelPage";
  }

  /**
   * Rereads the cached policy's labels from the directory and replaces the cached dataLabelList,
   * so the list reflects a create, an update or a failed attempt.
   */
  private void resetDataLabelListInCache(PageInfo pageInfo) 
  {  
	  String policyName = (String)this.getCachedObject(pageInfo, "policyName");
     
      if (s_log.isDebugEnabled())
        s_log.debug("PolicyName: " + policyName);   
      
      OIDConnection conn = getOIDConnection(pageInfo);
      DirContext dirCtx = conn.getDirContext();
      String realmDn = conn.getRealmDn();
      DataLabelTableList dataLabelTableList = 
                         new DataLabelTableList(getClientLocale(pageInfo));
     
      try {    
        dataLabelTableList.populate(dirCtx, realmDn, policyName);
      } catch (EntDBSecException edbse) {
          handleException(pageInfo, edbse);
      }
      
      // The list is cached even when the read failed, in which case the error was recorded just
      // above.
      this.setCachedObject(pageInfo, 
    		  "dataLabelList", dataLabelTableList);
       
    } 

  /**
   * Saves a new label: copies and validates the form into the bean, commits the label to the
   * directory when it is being created, and on success reloads the label list and shows it with a
   * created message built from the label's computed text.
   */
  @Override
  public String onOk(PageInfo pageInfo)
    throws ServletException, IOException 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    try {
      // get connection context
      OIDConnection conn = this.getOIDConnection(pageInfo);
      
      // validate the data submitted by the user
      Hashtable errors = onSubmitForm(pageInfo, null);
      
      // Validation errors go straight onto the request, and the page named by the pageName
      // parameter is shown again.
      if ((errors != null) && !errors.isEmpty()) {
         request.setAttribute("errors", errors);
          
         // forward back to the same page, if there's a validation error
         return request.getParameter("pageName");
      }
      
      DataLabel dataLabel = null;
      // retrieve the EMO
      dataLabel = (DataLabel)this.getEMO(pageInfo);
      dataLabel.setLocale(getClientLocale(pageInfo));
      
      try {
        // Only creation is committed here; a label in edit mode skips the commit and still goes on
        // to reload and show the list.
        if (dataLabel.isCreating()) {
          dataLabel.commit(conn);  
          
          ResourceBundle rb = getBundle(pageInfo);
          // setup a message that the task was A-OK
          MessageFormat msgFmt = new MessageFormat(
                                             rb.getString("DATA_LABEL_CREATED_SUCCESSFULLY"));
          
          Object[] args = { dataLabel.getComputedLabel() };
           
          Hashtable info = new Hashtable();
          info.put("titleText", rb.getString("INFORMATION"));
          info.put("mainText", msgFmt.format(args));
          // The info table is set on the request directly rather than cached, so it is shown on
          // the page this forward renders.
          request.setAttribute("info", info);
           
        }
      } catch (AdminObjectException aoe) {
        // A failed commit caches the error, reloads the list, and returns to the form, with the
        // entered values still held in the cached label.
        this.handleException(pageInfo, aoe);      

        // reload the data label list
        this.resetDataLabelListInCache(pageInfo);
        
        return request.getParameter("pageName");
      }
      
      // The list is reloaded before loadDefaultPage because that method only exposes what is
      // already cached.
      this.resetDataLabelListInCache(pageInfo);
      return loadDefaultPage(pageInfo);
    } catch (Exception e) {
      // Any other exception is cached through handleException and the form page named by pageName
      // is returned.
      handleException(pageInfo, e);
    }
    
    return request.getParameter("pageName");
  }
  
  /**
   * Key under which the label is cached; it matches the dataLabel key used throughout this class.
   */
  @Override
  protected String getDefaultEMOName() 
  {
    return "dataLabel";
  }
   
  /**
   * Copies request parameters into the cached label's bean and validates the label, returning an
   * errors table that is empty on success, or null when there is no page name or no cached label.
   * Callers test for both null and empty.
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkboxNames) 
  {
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onSubmitForm()");
    
    HttpServletRequest request = pageInfo.getServletRequest();
  
    String pageName = request.getParameter("pageName");
    Hashtable errors = new Hashtable();
    
    try
    {
      Object bean = getBean(pageInfo);
      
      // If there's no form, then there is nothing to do.
      if ((null == pageName) || (bean == null))
        return null;
    
      // normalize the pageName, just in case someone passed in a 
      // crufty request variable
      pageName = pageName.trim();
      
      if (pageName.equals("/database/security/olsoid/dataLabelPage")) {
        // no page specific form handling
      }
    
      // this will get the property values from the request
      // and set them in the EMO's bean
      BeanUtils.setPropertiesFromRequest(bean, request, errors);
 
      // Errors from copying request values end processing before validation and are returned
      // without the title and main texts added below.
      if ((errors != null) && !errors.isEmpty())
         return errors;
      
      // VALIDATE HERE
      Object emo = getEMO(pageInfo);
      
      // Validation runs only when the label implements Validation; when it reports errors, generic
      // title and main texts are added next to the field entries.
      if(emo instanceof Validation)
      {
        // Collect errors
        ((Validation)emo).validate( errors );
        if (s_log.isDebugEnabled())
          s_log.debug("  VALIDATING THE CLIENT DATA.... ");

        if( (errors != null) && !errors.isEmpty() )
        {
          ResourceBundle rb = getBundle( pageInfo );
          errors.put("titleText", 
                        rb.getString("VALIDATION_ERROR"));
          errors.put("mainText", rb.getString(
                                    "EXAMINE_AND_CORRECT"));
        }
      }
    
    } catch (Exception e) {
      // A thrown exception is recorded into the same errors table through the parent's
      // three-argument handleException, and the table is returned either way.
      handleException(pageInfo, e, errors);
    } 
      
    return errors;
  }
  
  /**
   * Saves edits to an existing label: validates the form, commits only when the current attributes
   * differ from the original ones, rebuilds the edit tables through onEdit, and shows an updated
   * or no-action message. The label list is reloaded and the same page returned in every case but
   * a validation failure.
   */
  @Override
  protected String onApply(PageInfo pageInfo) 
    throws ServletException, IOException	
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    OIDConnection conn = this.getOIDConnection(pageInfo);

    try {
      // validate the data submitted by the user
      Hashtable errors = onSubmitForm(pageInfo, null);
      
      if ((errors != null) && !errors.isEmpty()) {
          request.setAttribute("errors", errors);         
          // forward back to the same page, if there's a validation error
          return request.getParameter("pageName");
      }
    } catch (Exception e) {
        handleException(pageInfo, e);
        
        return request.getParameter("pageName");
    }
    
    DataLabel dataLabel = null;
    // retrieve the EMO
    dataLabel = (DataLabel)this.getEMO(pageInfo);
    dataLabel.setLocale(getClientLocale(pageInfo));
    
    try {
      if (dataLabel.isEditing()) {                  
        
    	DataLabelAttr curr = (DataLabelAttr)dataLabel.getCurrentAttributes();
    	DataLabelAttr orig = (DataLabelAttr)dataLabel.getOriginalAttributes();
        
        // Unchanged attributes skip the directory write and show V_NO_ACTION_PERFORMED as
        // information.
        if (!curr.equals(orig)) {
          // After the commit, onEdit runs again; with no row index posted it takes the cached
          // label and rebuilds the three edit tables from it.
          dataLabel.commit(conn);
          
          // reload the edited data label
          this.onEdit(pageInfo);
          
          ResourceBundle rb = getBundle(pageInfo);
          // setup a message that the task was A-OK
          MessageFormat msgFmt = new MessageFormat(
            rb.getString("DATA_LABEL_UPDATED_SUCCESSFULLY"));
          
          // This message uses getLabel, while the create message in onOk uses getComputedLabel.
          Object[] args = { dataLabel.getLabel() };
           
          Hashtable info = new Hashtable();
          info.put("titleText", rb.getString("INFORMATION"));
          info.put("mainText", msgFmt.format(args));
          request.setAttribute("info", info);           
        } else {
          ResourceBundle rb = getBundle(pageInfo);
          
          String message = rb.getString("V_NO_ACTION_PERFORMED");
           
          Hashtable info = new Hashtable();
          info.put("titleText", rb.getString("INFORMATION"));
          info.put("mainText", message);
          request.setAttribute("info", info);   
        }
      }
    } catch (AdminObjectException aoe) {
        this.handleException(pageInfo, aoe);
        
        // reload the data label list
        this.resetDataLabelListInCache(pageInfo);
        
        return request.getParameter("pageName");
    }
    
    this.resetDataLabelListInCache(pageInfo);
    return request.getParameter("pageName");
  }
   
  /**
   * After the parent's revert, onEdit rebuilds the edit tables from the reverted label so the
   * tables and the bean agree again.
   */
  @Override
  protected String onRevert(PageInfo pageInfo)
          throws ServletException, IOException
  {
    String returnUrl = super.onRevert(pageInfo);
    
    // reload the data label lists after reverting
    onEdit(pageInfo);
    
    return returnUrl;
  }
   
  /**
   * Prepares delete confirmation for the selected list row: stores the row's label text in a
   * ConfirmationBean with yes and no URLs, formats the confirmation message, and both sets the
   * bean on the request and caches it for onDelete or onCancelDataLabelDelete.
   */
  @Override
  public String onConfirm(PageInfo pageInfo) 
                   throws ServletException, IOException 
  {   
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onConfirm()");
    
    HttpServletRequest request = pageInfo.getServletRequest();
      
    String label = null;
   
    ConfirmationBean confirmationBean = new ConfirmationBean();
    
    String selectedIndex = null; 
    
    // Get the selected table index
    selectedIndex = 
       request.getParameter("dataLabelList:selected"); 
                                  
    if (s_log.isDebugEnabled())
      s_log.debug("Selected Index: " + selectedIndex);
    
    if (selectedIndex == null) 
      return loadDefaultPage(pageInfo);
      
    DataLabelTableList dataLabelTableList = 
                   (DataLabelTableList)this.getCachedObject(pageInfo, 
                    	"dataLabelList");
    
    // Get the Label related attribute (Label) for the selected row
    label = (String)dataLabelTableList.getRelativeDataAt(
    								new Integer(selectedIndex), 
                                  0);
                                      
    if (s_log.isDebugEnabled())
      s_log.debug("Label: " + label);
    
    // Column 0 of the label list holds the label text, which names the object to delete in the
    // message.
    confirmationBean.addDeleteObjectName(label);
    
    // Yes calls this controller with event delete and No with event load, under the /em prefix,
    // e.g. /em/console/database/EntDBSec/OLSOID/DataLabelController?event=delete.
    StringBuffer yesButtonUrl = new StringBuffer("/em/console/database/EntDBSec/OLSOID/DataLabelController");
    
    yesButtonUrl.append("?");
                    
    yesButtonUrl.append("event=");
    yesButtonUrl.append("delete");
      
    confirmationBean.setYesButtonUrl(yesButtonUrl.toString());
                                     
    StringBuffer noButtonUrl = new StringBuffer("/em/console/database/EntDBSec/OLSOID/DataLabelController");
    
    noButtonUrl.append("?");
                    
    noButtonUrl.append("event=");
    noButtonUrl.append("load");
      
    confirmationBean.setNoButtonUrl(noButtonUrl.toString());
    
    // The row index is stored with the label so onDelete can look up and remove the same row of
    // the cached list.
    confirmationBean.addSelectedIndex(new SelectedIndexBean(selectedIndex, label));
    
    ResourceBundle rb = getBundle(pageInfo);
    MessageFormat msgFmt = new MessageFormat(
                                rb.getString("DATA_LABEL_CONFIRMATION_ON_DELETE"));
          
    Object[] args = { confirmationBean.getCommaSeparatedDeleteObjectNames() };
    confirmationBean.setMessageText(msgFmt.format(args));
    
    request.setAttribute("confirmationBean", confirmationBean);
    
    this.setCachedObject(pageInfo, 
                           "confirmationBean", confirmationBean);
      
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onConfirm()");
    
    return "/database/security/olsoid/confirmationPage";
	}
  
  /**
   * Deletes the confirmed label from the directory using the index stored in the cached
   * confirmation bean, removes that row from the cached list so the list page needs no reread, and
   * shows a deleted message or, on failure, an error naming the label.
   */
  @Override
  public String onDelete(PageInfo pageInfo) 
                   throws ServletException, IOException 
    {    
      if (s_log.isDebugEnabled())
        s_log.debug("Entered onDelete()");
      
      HttpServletRequest request = pageInfo.getServletRequest();
      
      String policyName = null;
      String label = null;
      
      Locale clientLocale = getClientLocale(pageInfo);
      
      try {
        OIDConnection conn = this.getOIDConnection(pageInfo);
        DirContext oidCtx = conn.getDirContext();
        String realmDn = conn.getRealmDn();
        
        policyName = (String)this.getCachedObject(pageInfo, "policyName");
        
        ConfirmationBean confirmationBean = 
          (ConfirmationBean)getCachedObject(pageInfo, "confirmationBean");
        
        List selectedIndexList = confirmationBean.getSelectedIndices();
        
        if (s_log.isDebugEnabled() && selectedIndexList != null) {
          for(ListIterator li = selectedIndexList.listIterator(); li.hasNext();){
            Object selectedIndexObjTemp = li.next();
          
            if (s_log.isDebugEnabled())
              s_log.debug("Selected Index " + li.previousIndex() + ": " + selectedIndexObjTemp);
          }
        }           
      
        // Only the first stored entry is used; an entry that is not a SelectedIndexBean leaves the
        // index null.
        Object selectedIndexObj = confirmationBean.getSelectedIndices().get(0);
      
        String selectedIndex = null;
      
        if (selectedIndexObj instanceof SelectedIndexBean) {  
          SelectedIndexBean selectedIndexBean = (SelectedIndexBean)confirmationBean.getSelectedIndices().get(0);
          selectedIndex = selectedIndexBean.getIndex();
        } else if (s_log.isDebugEnabled())
          s_log.debug("Selected Index: " + selectedIndexObj.getClass().getName());
        
        if (s_log.isDebugEnabled())
          s_log.debug("Selected Index: " + selectedIndex);
          
        // Without an index nothing is deleted and the list page is shown.
        if (selectedIndex == null) 
	      return "/database/security/olsoid/dataLabelListPage";
          
        DataLabelTableList datalabelTableList = 
                                 (DataLabelTableList)this.getCachedObject(pageInfo, 
                                      "dataLabelList");
        
        // Get the label for the selected row
        label = (String)datalabelTableList.getRelativeDataAt(
                                                         new Integer(selectedIndex), 
                                                         0);
      
        if (s_log.isDebugEnabled()) {
          s_log.debug("PolicyName: " + policyName); 
          s_log.debug("Label     : " + label); 
        }
                
        // The directory delete comes first; the cached row is removed only if it returns, so a
        // failed delete leaves the list unchanged.
        DataLabelManager.deleteDataLabel(oidCtx, realmDn, policyName, label, clientLocale);
        
        datalabelTableList.removeRelativeRow(new Integer(selectedIndex)); 
      
        if (s_log.isInfoEnabled())
          s_log.info("Deleted label " + label + ".");
      
        ResourceBundle rb = getBundle(pageInfo);
        MessageFormat msgFmt = new MessageFormat(rb.getString("DATA_LABEL_DELETED_SUCCESSFULLY"));
            
        Object[] args = { label  };
             
        Hashtable info = new Hashtable();
        info.put("titleText", rb.getString("INFORMATION"));
        info.put("mainText", msgFmt.format(args));
        request.setAttribute("info", info);         
       
        if (s_log.isDebugEnabled())
          s_log.debug("Exited onDelete()");   
      } catch (EntDBSecException edbse) {
        // Delete failures go onto the request with the label and the exception message as the two
        // arguments, not through handleException, so nothing is cached or logged here.
        Hashtable errors = new Hashtable();
        ResourceBundle rb = getBundle(pageInfo);
        MessageFormat msgFmt = new MessageFormat(
                                    rb.getString("DATA_LABEL_UNABLE_TO_DELETE"));
          
        Object[] args = { label, edbse.getMessage() };
        errors.put("titleText", rb.getString("ERROR"));
        errors.put("mainText", msgFmt.format(args));
        request.setAttribute("errors", errors);         
      }
     
      return "/database/security/olsoid/dataLabelListPage";   
    }
  
  /**
   * Dispatches the remaining events by name to the handlers above and returns the page to forward
   * to; an empty event redisplays the page named by pageName, and an unknown name returns null.
   */
  @Override
  protected String onEvent(PageInfo pageInfo) 
                      throws ServletException, IOException 
  {  
    if (s_log.isDebugEnabled())
      s_log.debug("Entered onEvent()");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String event = pageInfo.getServletRequest().getParameter("event");
    String forwardUrl = null;
    
    if (event == null || event.trim().length() == 0) {
      String pageName =  
                pageInfo.getServletRequest().getParameter("pageName");
      
      forwardUrl = pageName;
    } else {
      // The cancelPolicyDelete event name leads to onCancelDataLabelDelete.
      if (event.equals("cancelPolicyDelete")) {
        forwardUrl = onCancelDataLabelDelete(pageInfo);
      } else if (event.equals("removeLevels")) {
        // Remove events first save the typed form fields into the bean so edits survive; if that
        // reports errors the remove is skipped and the same page shown with them.
        Hashtable errors = onSubmitForm(pageInfo, null);
        if ((errors != null) && !errors.isEmpty()) {
          request.setAttribute("errors", errors);         
  
          // stay on the same page to show errors
          forwardUrl = request.getParameter("pageName");
        } else {
          forwardUrl = onRemoveLevels(pageInfo);
        }
	    } else if (event.equals("removeCompartments")) {
            Hashtable errors = onSubmitForm(pageInfo, null);
            if ((errors != null) && !errors.isEmpty()) {
              request.setAttribute("errors", errors);         
  
              // stay on the same page to show errors
              forwardUrl = request.getParameter("pageName");
            } else {              
                forwardUrl = onRemoveCompartments(pageInfo);
            }          
         } else if (event.equals("removeGroups")) {
            Hashtable errors = onSubmitForm(pageInfo, null);
            if ((errors != null) && !errors.isEmpty()) {
              request.setAttribute("errors", errors);
  
              // stay on the same page to show errors
              forwardUrl = request.getParameter("pageName");
            } else {
                forwardUrl = onRemoveGroups(pageInfo);
            }
            
      }
  
      else if (event.equals("showLevelLov")) {
    	  // Before opening a picker the form is saved into the bean so typed values survive the
    	  // round trip; any errors from that save are not shown.
    	  onSubmitForm(pageInfo, null);
          forwardUrl = onShowLevelLov(pageInfo);         
      } else if (event.equals("showCompartmentLov")) {
    	  onSubmitForm(pageInfo, null);
          forwardUrl = onShowCompartmentLov(pageInfo);         
      } else if (event.equals("showGroupLov")) {
    	  onSubmitForm(pageInfo, null);
          forwardUrl = onShowGroupLov(pageInfo);         
      } else if (event.equals("addLevel")) {        
          // The add events are fired by the picker pages with the eventName that the show handlers
          // cached.
          forwardUrl = onAddLevel(pageInfo);
      } else if (event.equals("addCompartments")) {        
          forwardUrl = onAddCompartment(pageInfo);
      } else if (event.equals("addGroups")) {        
          forwardUrl = onAddGroup(pageInfo);
      } else if (event.equals("loadCreateDataLabel")) {  
          // Errors from the create form are put on the request, but the create page is returned
          // either way.
          Hashtable errors = onSubmitForm(pageInfo, null);
          if ((errors != null) && !errors.isEmpty()) 
        	  request.setAttribute("errors", errors);        	  
          
          forwardUrl = onLoadCreate(pageInfo);
      }
    } 
    
    if (s_log.isDebugEnabled())
      s_log.debug("Exiting onEvent() to url -> " + forwardUrl);
    
    return  forwardUrl;
  }
  
  // returns the default page for this controller
  @Override
  protected String getDefaultPage() 
  {
    return "/database/security/olsoid/dataLabelListPage";
  }

  /**
   * Chooses the help topic by page name: the list page and a null name get the data labels topic;
   * the data label page gets the edit topic unless the cached label is being created, and a
   * missing label counts as create; the view page gets the view topic; any other page defers to
   * the parent.
   */
  @Override
  public String getHelpTopic(PageInfo pageInfo) 
  {
    String helpTopic=null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();
    
    DataLabel dataLabel = null;
    
    dataLabel = (DataLabel)this.getCachedObject(pageInfo,
                  "dataLabel");
    
    if ((pageName != null) && !(pageName.equals("/database/security/olsoid/dataLabelListPage"))) {
      if (pageName.equals("/database/security/olsoid/dataLabelPage")) {
        if (dataLabel != null && !dataLabel.isCreating())
          helpTopic = "oemsecurity_cs_ols_ols_pol_data_labels_edit";
          
        else 
          helpTopic = "oemsecurity_cs_ols_ols_pol_data_labels_create";
          
      } else if (pageName.equals("/database/security/olsoid/viewDataLabelPage")) {
        helpTopic = "oemsecurity_cs_ols_ols_pol_data_labels_view";
      } else {
        helpTopic = super.getHelpTopic(pageInfo);
      }
    } else {
      helpTopic = "oemsecurity_cs_ols_ols_pol_data_labels";
    }
    
    return helpTopic;
  }

}
