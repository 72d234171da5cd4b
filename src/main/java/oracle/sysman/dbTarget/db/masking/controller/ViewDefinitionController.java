package oracle.sysman.dbTarget.db.masking.controller;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingDefinition;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingLinkUtils;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingRule;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingRuleEntry;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.cmu.CMUtilAssertionException;

import org.apache.log4j.Category;

/**
 *
 * Controller bean for Data Masking Definition page.
 */

public class ViewDefinitionController extends DBController implements MaskingUIConstants {
  private static final Category s_log = Category.getInstance(ViewDefinitionController.class);

  /** 
   * get new page
   * 
   * @param pageInfo   the PageInfo object
   * 
   * @return new page url
   */
  protected String getNewPage(PageInfo pageInfo) {
    return getDefaultPage(pageInfo);
  }

  /**
   * Returns a String used to associate this page instance with a specific
   * target object.
   *
   * @param pageInfo  this <code>PageInfo</code> object
   *
   * @return the compartment key
   */
  protected String getCompartmentKey(PageInfo pageInfo) {
    String key = getDMCompartmentKey(pageInfo);
    // A blank or missing ss_guid falls back to the plain superclass key. Otherwise it becomes a
    // prefix, e.g. "ABC" gives "ABC@@" followed by the superclass key.
    if (key != null && !key.trim().equals("")) {
      return key+"@@"+super.getCompartmentKey(pageInfo);
    } else {
      return super.getCompartmentKey(pageInfo); 
    }
  }

  protected String getDMCompartmentKey(PageInfo pageInfo) {
    return pageInfo.getServletRequest().getParameter("ss_guid");
  }


   /**
   ** This page requires the following parameters at minimum:
   **     target
   **     type
   ** If any of the above's not present when forwarding to the sitemap,
   ** return null without doing anything else
   *
   * @param pageInfo  this <code>PageInfo</code>object
   *
   * @return The PageForward object
   */
  protected PageForward getPageForward(PageInfo pageInfo) {
    PageForward pageFwd = super.getPageForward(pageInfo);
    if (pageFwd != null) {
      HttpServletRequest request = pageInfo.getServletRequest();
      String newPage = pageFwd.getPath();
      if (newPage != null) {
        // The sitemap forward needs both target and type; without them null is returned and the
        // page does not forward.
        if (newPage.indexOf("/database/instance/sitemap") >= 0) {
          // target or type is null - no page forward
          if (request.getParameter("target") == null ||
              request.getParameter("type") == null) {          
            return null;
          }
        }
      }
    }
    return pageFwd;    
  }

  /**
   * Returns the Online Help topic associated with this <code>PageInfo</code>
   * object.
   *
   * @param pageInfo  this <code>PageInfo</code> object
   *
   * @return the base help topic
   */
  protected String getHelpTopic(PageInfo pageInfo) {
    return "oemdba_consens_view_data_masking_definition_page" ;
  }

  /**
   * Returns a String key used to retrieving help for the current page.
   *
   * @param pageInfo  this <code>PageInfo</code> object
   *
   * @return the help key
   */
  protected Object getHelpKey(PageInfo pageInfo) {
    return null;
  }

  /**
   * The navigator path is where you are currently, i.e. within the hierarchy
   * of the targets. On the masking rule page the path is
   * Data Masking Definitions>View Masking Definition>[Group|Column] Mask
   */
  public Link[] getNavigatorPath(PageInfo pageInfo) {
    Vector links = new Vector();

    DBObjectLinkFactory.addTabsInfo(pageInfo, links);

    Object bean = getBean(pageInfo);
    // With no bean, even the tab links already added are dropped, and the path is null.
    if (bean == null) {
      return null;
    }

    String pageName = pageInfo.getFileName();
    // Only the masking rule page adds breadcrumbs beyond the tabs: definitions list, then this
    // definition, then a group or column mask entry. The last entry has an empty destination
    // because it is the current page.
    if ("/database/masking/viewMaskingRule".equals(pageName)) {
      Link link = new Link();
      link.setName("DATA_MASKING_DEFINITIONS");
      link.setText(CMUIUtils.getDisplayString(ResourceBundle.getBundle(
          DataMaskingMsg.class.getName(),
          pageInfo.getServletRequest().getLocale()),
          "DATA_MASKING_DEFINITIONS"));

      link.setDestination(MaskingLinkUtils.getDataMaskingDefinitionsPageURL(pageInfo));
      links.addElement(link);
  
      // link to Data Masking Definition page 
      link = new Link();
      link.setName("VIEW_MASKING_DEFINITION");
      link.setText(CMUIUtils.getDisplayString(ResourceBundle.getBundle(
          DataMaskingMsg.class.getName(),          
          pageInfo.getServletRequest().getLocale()),
          "VIEW_MASKING_DEFINITION",
           new String[] {((MaskingDefinition)bean).getDefName()}));
      link.setDestination(((MaskingDefinition)bean).getViewMaskingRuleReturnURL()); 
      links.addElement(link);

      if (((MaskingDefinition)bean).isMaskGroup()) {
        link = new Link();
        link.setName("VIEW_GROUP_MASK");
        link.setText(CMUIUtils.getDisplayString(ResourceBundle.getBundle(
            DataMaskingMsg.class.getName(),pageInfo.getServletRequest().getLocale()),
            "VIEW_GROUP_MASK"));
        link.setDestination("");
        links.addElement(link);        
      } else {
        link = new Link();
        link.setName("VIEW_COLUMN_MASK");
        link.setText(CMUIUtils.getDisplayString(ResourceBundle.getBundle(
            DataMaskingMsg.class.getName(),pageInfo.getServletRequest().getLocale()),
            "VIEW_COLUMN_MASK"));
        link.setDestination("");
        links.addElement(link);        
      }   
    }
    
    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }

  /**
   * Sets variables like title string, cancel URL into JSP request 
   * attributes so that JSP file does not have to do anything specific.
   * 
   * @param pageInfo the PageInfo object
   */
  protected void setRequestAttributes(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    MaskingDefinition  bean = (MaskingDefinition)getBean(pageInfo);
    String key = getDefaultBeanName();

    // Default cancel URL goes back to 'Data Masking'
    // Default page title is based on Data Masking Definition name
    String cancelURL = null;
    if (bean != null) {
      cancelURL = MaskingLinkUtils.getDataMaskingPageURL(pageInfo,
                                                         bean.getTarget(),
                                                         bean.getTargetType());
    } else {
      cancelURL = MaskingLinkUtils.getDataMaskingPageURL(pageInfo,null,null);
    }
    // The title and cancel URL depend on the event. After viewRuleEntry, the title shows the SQL
    // expression and cancel returns to the selected rule. For viewMaskingRule the title is left as
    // it is. Any other event resets the title to the definition view.
    if(bean != null && key != null) {
      request.setAttribute(key, bean);
      String event = request.getParameter("event");
      if ("viewRuleEntry".equals(event)) {
        // coming back from a SQL expression link which is still within
        // Data Masking Definition page - update title based on SQL Expression
        // to be consistent with other links within Data Masking Definition page
        bean.setTitleString(CMUIUtils.getDisplayString(ResourceBundle.getBundle(
           DataMaskingMsg.class.getName(),request.getLocale()),
           "SQL_EXPRESSION",new String[] {bean.getDefName()}));        
        cancelURL =  MaskingLinkUtils.getViewMaskingRuleURL(pageInfo,
                                                            bean.getTarget(),
                                                            bean.getTargetType(),
                                                            bean.getSSGuid(),
                                                            String.valueOf(bean.getSelectedRuleIndex()));       
      } else  if (!"viewMaskingRule".equals(event)) {
        bean.setTitleString(CMUIUtils.getDisplayString(ResourceBundle.getBundle(
          DataMaskingMsg.class.getName(),request.getLocale()),
          "VIEW_MASKING_DEFINITION",new String[] {bean.getDefName()}));
      }
    }
         
    // cancelURL is always set by one of the branches above, so this check guards only against a
    // null returned by MaskingLinkUtils.
    if (cancelURL != null){
      request.setAttribute("cancelURL",cancelURL);
    }
  }
  
  protected String getDefaultPage(PageInfo pageInfo){
      return "/database/masking/viewDefinition";
  }

  /**
   * Returns the bean that is valid for this page
   * 
   * Will return the instance of MaskingDefinition Bean
   * to this page
   * 
   * @param pageInfo the PageInfo object
   */
  protected Object getBean(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();

    // The bean is cached per compartment, and the compartment key includes ss_guid, so each
    // definition opened gets its own cached bean.
    MaskingDefinition  bean = 
               (MaskingDefinition)getCachedObject(pageInfo,getDefaultBeanName());

    // Only a cache miss builds a new bean from the database; a cached bean is reused and just
    // rebound to the current request and context.
    if (bean == null) {
      try {
        bean = new MaskingDefinition(request, context,getEMConnection(pageInfo));
      } 
      catch(CMUtilAssertionException t) {
        ResourceBundle rb = ResourceBundle.getBundle(
             DataMaskingMsg.class.getName(), request.getLocale());
        CMUIUtils.setupMessaging(request,rb, "error",
             null, "CIRCULAR_DETECTED_ERR");
      } 
      catch(SQLException ex) {
        if (MaskingUtils.isDataVaultException(ex)) {
          // The second argument is passed to getORAErrMessage with the message text; handleEvent
          // later turns this attribute into a redirect.
          request.setAttribute("DV_ERROR", 
            MaskingUtils.getORAErrMessage(ex.getMessage(),2));
        } else {
          s_log.error(ex, ex);
        }
      }
      catch (Throwable e) {
        s_log.error (e, e);
        if (s_log.isDebugEnabled()) {
          e.printStackTrace();
        }
      }

      // Only a fully built bean is cached, never a null.
      if (bean != null) {
        setCachedObject(pageInfo,getDefaultBeanName(),bean);
      }
    } else {
      bean.updateRequest(request);
      bean.updateContext(context);
    }

    return bean;
  }

  /**
   * Handle specific events.
   * @param event the event string
   * @param pageInfo the PageInfo object
   * @return the page to go to.
   */
  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {
    String newPage = null;
    if (s_log.isDebugEnabled()) {
      s_log.debug(" event: " + event);
    }

    if("init".equals(event)) {
      // init drops the cached bean, so the next getBean reloads the definition from the database.
      resetBean(pageInfo);
    } else if ("viewMaskingRule".equals(event)) {
      newPage = handleViewMaskingRule(pageInfo);
    } else if ("viewRuleEntry".equals(event)) {
      newPage = handleViewRuleEntry(pageInfo);
    } else if ("hide".equals(event) || "show".equals(event)) {
      newPage = handleHideShowEvent(pageInfo,event);
    } else if ("filterColumns".equals(event)) {
      newPage = handleFilterColumns(pageInfo);
    }

    return newPage;
  }

  private String handleViewMaskingRule(PageInfo pageInfo){
    MaskingDefinition bean = (MaskingDefinition)getBean(pageInfo);
    if (bean == null) {
      return "/database/masking/viewDefinition";  
    }
    // jump to view Masking Rule page
    HttpServletRequest request = pageInfo.getServletRequest();
    String str = request.getParameter("ruleIndex");
    // A missing or non-numeric ruleIndex becomes -1 and stays on the definition page. Any other
    // value, including a negative one other than -1, is passed on to the bean unchecked.
    int index = -1;
    try {
      index = Integer.parseInt(str);
    } catch (NumberFormatException nfe) {
      index = -1;
    }
    if (index != -1) {
      bean.setSelectedRuleIndex(index);
      bean.findCurrMaskingRule(index);
      return "/database/masking/viewMaskingRule";
    } else {
      return "/database/masking/viewDefinition";
    }
  }

  private String handleFilterColumns(PageInfo pageInfo){
    MaskingDefinition bean = (MaskingDefinition)getBean(pageInfo);
    // Update hide/show, filter based on values entered by users
    onSubmitForm(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    CMUIUtils.getParameterValue(request,"source");
    String page = request.getParameter("pageName");
    if (bean != null) {
      bean.filterColumns();
    }   
    return page;
  }

  private String handleHideShowEvent(PageInfo pageInfo,String event) {
    String page = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = CMUIUtils.getParameterValue(request,"source");
    page = request.getParameter("pageName");
    // Form values are applied before the bean is fetched, and the hide/show state changes only
    // when the event came from the filters region. Any other source just returns pageName, which
    // may be null.
    onSubmitForm(pageInfo);
    Object bean = getBean(pageInfo);
    if (bean != null && bean instanceof MaskingDefinition) {
      if ("hideShowFilters".equals(source)) {
        ((MaskingDefinition)bean).setHideShowFilters(event);
      } 
      return page;
    } else {
      return null;
    }        
  }

  /**
   * Retrieves the bean from the cache.
   * For viewRuleEntry event, set the selected MaskingRuleEntry 
   * object which user clicked in the ruleEntry attribute 
   * before going to the View Rule Entry sub page.
   * 
   * @param pageInfo the <code>PageInfo</code> object.
   * @return the page to go to.
   */
  private String handleViewRuleEntry(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    // columnRowIndex is expected as "constraint:rule", e.g. "2:5" gives conIndex 2 and ruleIndex
    // 5. A value with no colon, or with a colon first, leaves both at -1. A null value fails on
    // indexOf with a NullPointerException, which the NumberFormatException handler does not catch.
    String rowIndex = CMUIUtils.getParameterValue(request,"columnRowIndex");
    int index = -1;
    int conIndex = -1;
    int ruleIndex = -1;
    MaskingRuleEntry re = null;
    MaskingDefinition bean = (MaskingDefinition)getBean(pageInfo);
    try {
      index = rowIndex.indexOf(":");
      if (index > 0) {
        conIndex = Integer.parseInt(rowIndex.substring(0, index));
        ruleIndex = Integer.parseInt(rowIndex.substring(index + 1));
      }
    } catch (NumberFormatException nfe) {
      // ignore the error, indexes that failed to parse stay -1
    }

    if ((conIndex >= 0) && (ruleIndex >= 0) && (bean != null)) {
      // This relies on handleViewMaskingRule having already set the current rule on the cached
      // bean.
      MaskingRule r = bean.getCurrMaskingRule();
      re = r.getRuleEntry(conIndex, ruleIndex);
    }

    // The entry is passed to the sub page only as a request attribute, not through the cached
    // bean. If no entry is found, the user falls back to the masking rule page.
    if (re != null) {
      request.setAttribute("ruleEntry", re);
      return "/database/masking/viewRuleEntry";
    }

    // should not get here, use default page in case of any error
    return "/database/masking/viewMaskingRule";
  }
    
  /** 
   * Resets the form bean to its initial state.
   * 
   * @param pageInfo the PageInfo object
   */
  protected void resetBean(PageInfo pageInfo) {
    removeCachedObject(pageInfo, getDefaultBeanName());
  }
  /**
   * Returns a String used to refer to this page's bean
   * @return the default bean name
   */
  protected String getDefaultBeanName() {
    return "maskingDefinitionBean";
  }
  
  /**
  * Overridden to check for a Data Vault error after the
  * superclass has processed the request. If one was recorded, it is
  * saved into the cache and the page forwards to the
  * Data Masking Definitions page.
  * 
  * @return:  PageForward returned from super, unless an error was 
  *   detected
  */
  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException{
    HttpServletRequest request = pageInfo.getServletRequest();
    // The superclass dispatches events, and getBean may record DV_ERROR while it runs, so the
    // attribute can only be checked after this call returns.
    PageForward pageForward = super.handleEvent(pageInfo);
    // A Data Vault error replaces whatever page the event chose: the message is cached for the
    // definitions page, and the user is sent there because no definition bean could be built.
    if (request.getAttribute("DV_ERROR") != null) {
      DefinitionsController.saveIntoCache(pageInfo, "DATA_VAULT_ENABLED",
                                            request.getAttribute("DV_ERROR"));
      pageForward = new PageForward(MaskingLinkUtils.getDataMaskingDefinitionsPageURL(pageInfo), true);     
    }
    return pageForward;  
  }
}
