/*
 * Runs the scheduler chains list page. handleEvent reads the "event" request parameter. Some
 * events redirect at once with a PageForward to a create, edit, view, delete, create-like or
 * create-job URL. The others change the cached ChainsBean and then fall through to set the help
 * topic, the page file and the "pageName" request attribute. prepareData then reads the same
 * cached bean and publishes it with a refresh link and message bundles. The bean and the
 * PARTIALLY_CREATED_INFO and PARTIALLY_CREATED_ERROR tables are shared across requests through the
 * page cache.
 */
package oracle.sysman.db.adm.inst.schr;

import java.io.IOException;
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
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.ChainsMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.ChainsBean;

/**
 * Controller for the scheduler chains list page; one ChainsBean is cached under its class name and
 * reset by removeBean on refresh, search and after a create.
 */
public class ChainsController extends DBController
{
  /**
   * Together with HELP_SUFFIX and the page name this forms the topic
   * "oemdba_consens_scheduler_chains_page".
   */
  private static final String HELP_PREFIX = "oemdba_consens_";
  private static final String HELP_SUFFIX = "_page"; 

  /**
   * Returning the key unchanged means the bean and the partial-create tables are stored and looked
   * up under exactly the names this class passes in.
   */
  public String getCachedKey(PageInfo pageInfo, String key)
  {
    return key;
  }
  
  /**
   * On the first call, or after removeBean, a new ChainsBean is built with the current EM
   * connection and cached, so later calls in the same request reuse it.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    String name = ChainsBean.class.getName();
    ChainsBean sBean = (ChainsBean) getCachedObject(pageInfo, name);

    if (sBean == null) {
      sBean = new ChainsBean(pageInfo, getEMConnection(pageInfo));
      setCachedObject(pageInfo, name, sBean);
    }   
    else {
      //check if the connection has changed..
      sBean.checkConnection(getEMConnection(pageInfo),pageInfo);
      // A cached bean is re-checked against the current connection and re-initialized on every
      // access, not only when first built.
      sBean.init(pageInfo);
    }
    
    return sBean;
  }

  /**
   * Does nothing when no bean is cached; after removal the next getBean call builds a fresh
   * ChainsBean, which is how refresh, search and create_ok reload the list.
   */
  protected void removeBean(PageInfo pageInfo)
  {
    String name = ChainsBean.class.getName();
    ChainsBean sBean = (ChainsBean) getCachedObject(pageInfo, name);

    if (sBean != null) {
      removeCachedObject(pageInfo, name);
    }
  }

  // get the create chain url
  private String getCreateURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The result is context path + servlet path + "/database/instance/schr/chain?event=do_create",
    // and then ParamUtil.appendParams is given "target,type" and the request, so that target and
    // type context can follow the redirect.
    String url = request.getContextPath() + 
                request.getServletPath() + 
                "/" + 
                "database/instance/schr/chain" +
                "?" +
                "event" + "=" + "do_create";
    
    
    return ParamUtil.appendParams(url,
                                  "target,type",
                                  request);
  }
  
  /**
   * Falls back to row 0 when "chains:selected" is missing or not a number, so actions without a
   * selection act on the first row.
   */
  private int getSelectedIndex(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String key = "chains:selected";
    String value = request.getParameter(key);
    
    int rowIndex = 0;
    
    try {
      // A null parameter also lands in the catch, because parseInt(null) throws
      // NumberFormatException.
      rowIndex = Integer.parseInt(value);
    }
    catch(Exception e) {}

    return rowIndex;
  } 

  /**
   * Builds the chains page URL with pageName as its only extra property, and then passes
   * "target,type" and the request to ParamUtil.appendParams as the other URLs do.
   */
  private String getDefaultURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    String name = getPageName(pageInfo);

    HashMap props = new HashMap(1);
    props.put("pageName", name);

    String url = URLUtil.getURL((request.getContextPath() + 
                               request.getServletPath() + 
                               "/" + 
                               "database/instance/schr/chains"),
                               props,
                               null,
                               true);
    return ParamUtil.appendParams(url,
                                  "target,type",
                                  request);
  }
  
  /**
   * Builds a "doDelete" request back to this page that carries the schema and chain names of the
   * selected row.
   */
  private String getDeleteURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String pageName = getPageName(pageInfo);

    int index = getSelectedIndex(pageInfo);

    ChainsBean chainsBean = (ChainsBean) getBean(pageInfo);
    // The names are looked up through the bean with the selected row index as it comes from
    // getSelectedIndex.
    String sname = chainsBean.getSchemaName(pageName,index);
    String oname = chainsBean.getChainName(pageName,index);
    
    HashMap props = new HashMap(4);
    props.put("event", "doDelete");
    props.put("pageName", pageName);
    props.put("sname", sname);
    props.put("oname", oname);

    String url = URLUtil.getURL((request.getContextPath() + 
                               request.getServletPath() +   
                               "/" +   
                               "database/instance/schr/chains" ), 
                                props, 
                                null, 
                                true);

    return ParamUtil.appendParams(url,
                                  "target,type",
                                  request);
  }

  /**
   * Builds the delete confirmation from SURE_DELETE, with the localized "CHAIN" label and
   * "schema.chain"; for example, schema HR and chain C1 give "HR.C1".
   */
  private String getDeleteMsg(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    ResourceBundle jrb = NLSUtil.getBundle(ChainsMsg.class.getName(), request);

    String pageName = getPageName(pageInfo);

    int index = getSelectedIndex(pageInfo);

    ChainsBean bean = (ChainsBean)getBean(pageInfo);
    String sname = bean.getSchemaName(pageName,index);
    String oname = bean.getChainName(pageName,index);
    
    MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));    
    Object[] args = new Object[] {jrb.getString("CHAIN"), 
                                  sname + "." + oname };

    return msgFmt.format(args);
  }

  /**
   * The fixed name "chains" is used as the list key in the bean, in the help topic, as the file
   * name and as the "pageName" request attribute.
   */
  private String getPageName(PageInfo pageInfo)
  {
    return "chains";
  }
  
	protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
	{	
    HttpServletRequest request = pageInfo.getServletRequest();
    
    ChainsBean sBean = null;
    String pageName = getPageName(pageInfo);
    boolean useDefaultPath = true;
    boolean overwritePage = true;
    String event = request.getParameter("event");

    // A missing event becomes "", which matches no branch, so the request only gets the default
    // help topic and file name.
    if (event == null) event="";

    // The partial-create results are kept only for the "create_ok" event that shows them; any
    // other event drops them so they are not shown twice.
    if(!"create_ok".equals(event)) {
     removeCachedObject(pageInfo,"PARTIALLY_CREATED_INFO");
     removeCachedObject(pageInfo,"PARTIALLY_CREATED_ERROR");
    }

    // Only the cached bean is dropped here; prepareData calls getBean later and rebuilds it.
    if ("refresh".equals(event)) {
    
      removeBean(pageInfo);
    } else if ("create".equals(event)) {           
    
      // Each early return of a PageForward skips the help and file-name setup at the end of the
      // method.
      return new PageForward(getCreateURL(pageInfo), true);
    } else if ("edit".equals(event)) {

      sBean = (ChainsBean) getBean(pageInfo);

      // The bean builds the URL from the selected row, which is row 0 when the request has no
      // selection.
      String url = sBean.getEditURL(pageInfo,  getSelectedIndex(pageInfo) );
      return new PageForward(url, true);
    } else if ("view".equals(event)) {

      sBean = (ChainsBean) getBean(pageInfo);

      String url = sBean.getViewURL(pageInfo,  getSelectedIndex(pageInfo) );
      return new PageForward(url, true);
    } else if ("create_ok".equals(event)) {    

      String sname = request.getParameter("sname");
      String oname = request.getParameter("oname");      

      // Missing names become empty strings, so the default message shows just "." instead of
      // "null.null".
      if (sname == null) sname = "";
      if (oname == null) oname = "";

			// Messages cached by the create flow take priority over the default success text built
			// below.
			Hashtable info = (Hashtable) getCachedObject( pageInfo, "PARTIALLY_CREATED_INFO");
																						
			if( info != null )
			{
				request.setAttribute("info",info);
			}
			else
			{ // no cached info, build the default confirmation
				ResourceBundle jrb = NLSUtil.getBundle(ChainsMsg.class.getName(), request);
				ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
				MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_CREATE_OBJ_WITH_ARGS"));
				Object[] args = new Object[] {jrb.getString("CHAIN"),
											  sname + "." + oname
											};
				String msg = msgFmt.format(args);

				info = new Hashtable();
				info.put("titleText", rb.getString("CONFIRMATION"));
				info.put("mainText", msg);
				request.setAttribute("info", info);
			}
								
			// A cached error table is shown together with the info, so a partly successful create
			// reports both results.
			Hashtable error = (Hashtable) getCachedObject( pageInfo, "PARTIALLY_CREATED_ERROR");
																						
			if( error != null )
			{
				request.setAttribute("errors",error);
			}

   
      // The bean is rebuilt after a create so the new chain appears in the list.
      removeBean(pageInfo);

      sBean = (ChainsBean) getBean(pageInfo);
      
      // handleNavigation runs on the rebuilt bean, so its paging state comes from the fresh list.
      sBean.handleNavigation(pageInfo);
    } else if ("goto".equals(event)) {

      sBean = (ChainsBean) getBean(pageInfo);
      // The confirmation is added only when the request carries a "param" value; navigation
      // happens either way.
      if(request.getParameter("param") != null) 
      {
        ResourceBundle jrb = NLSUtil.getBundle(ChainsMsg.class.getName(), request);
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_CREATE_OBJ_WITH_ARGS"));
        // Schema and chain name come straight from the request; a missing parameter prints as
        // "null".
        Object[] args = new Object[] {jrb.getString("CHAIN"),
                request.getParameter("sname") + "." + request.getParameter("oname")
        };
        String msg = msgFmt.format(args);

				Hashtable info = new Hashtable();
				info.put("titleText", rb.getString("CONFIRMATION"));
				info.put("mainText", msg);
				request.setAttribute("info", info);
      }
      sBean.handleNavigation(pageInfo);
    } else if ("delete".equals(event)) {

      sBean = (ChainsBean) getBean(pageInfo);

      String url = sBean.getDeleteURL(pageInfo, getSelectedIndex(pageInfo) );
      return new PageForward(url, true);
    } else if ("doDelete".equals(event)) {
      // The row is relative to the page the user sees; see the index arithmetic below.
      int index = getSelectedIndex(pageInfo);

      sBean = (ChainsBean) getBean(pageInfo);
      
      // The selected row is relative to the shown page; adding the page start and subtracting 1
      // gives the absolute index, e.g. start 11 and row 3 give 13.
      sBean.setSelectedIndex(sBean.getList(pageName).getStart()+index-1);      
      
    	String sname = request.getParameter("sname");    	
			String oname = request.getParameter("oname");
      
      // The names used for the delete come from the sname and oname request parameters, not from
      // the selected list row.
      sBean.deleteChain(pageInfo, sname, oname);
      
      // The redirect sends a "goto" event, so the follow-up request goes through the goto branch
      // and its handleNavigation.
      String url = request.getContextPath() + 
                   request.getServletPath() + 
                   "/" + 
                   "database/instance/schr/chains";

      HashMap props = new HashMap();                               
      props.put("event", "goto");
      // Goes back to the page shown before the delete, e.g. start 10 gives "value" 11. The list is
      // looked up as "CHAIN" here but as pageName ("chains") above.
      props.put("value", Integer.toString(sBean.getList("CHAIN").getStart()+1));
      
      url = URLUtil.getURL(url, props);
      url = ParamUtil.appendParams(url,
                                   "target,type",
                                   request);
      // Redirecting rather than rendering directly means that reloading the resulting page repeats
      // the goto, not the delete.
      return new PageForward(url, true);
    } else if ("create_like".equals(event)) {
      sBean = (ChainsBean) getBean(pageInfo);

      String url = sBean.getCreateLikeURL(pageInfo,  getSelectedIndex(pageInfo) );
      return new PageForward(url, true);
    } else if ("sort".equals(event)) {

      sBean = (ChainsBean) getBean(pageInfo);
      
      // Sorting works on the cached bean, so the current contents stay and are only reordered by
      // handleSort.
      sBean.handleSort(pageInfo);
    } else if ("create_job".equals(event)) {
      sBean = (ChainsBean) getBean(pageInfo);

      String url = sBean.getCreateJobURL(pageInfo,  getSelectedIndex(pageInfo) );
      return new PageForward(url, true);
    } else if ("search".equals(event)) {
      // Order matters: the old bean is dropped, onSubmitForm runs on the submitted search form,
      // and only then is the bean rebuilt.
      removeBean(pageInfo);
      onSubmitForm(pageInfo);
      sBean = (ChainsBean) getBean(pageInfo);
      
      // After a search the bean is built anew from the submitted form and initialized with both
      // flags set.
      sBean.init(pageInfo, true, true);
    } 
 

    // Both flags keep their initial true value in every branch, so each event that does not return
    // early ends here.
    if (useDefaultPath) 
    {
      Help.setHelpTopic(request, HELP_PREFIX + "scheduler_" + pageName.toLowerCase() + HELP_SUFFIX);

      pageInfo.setFileName("database/instance/scheduler/" + pageName);
      
      if (overwritePage)
      {
        // The "pageName" attribute is set only when overwritePage is true, which is always the
        // case here.
        request.setAttribute("pageName", pageName);
      }
    }
    return null;
	}

  protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException 
  {
    // The superclass preparation runs first; the attributes below are added after it.
    super.prepareData(pageInfo);
    
    HttpServletRequest request = pageInfo.getServletRequest();

    setLoggedInUserNameInRequest(pageInfo);

    HashMap props = new HashMap(2);
    props.put("event", "refresh");
    props.put("pageName", getPageName(pageInfo));

    // Uses the current path info, so the refresh link returns to the same page with event
    // "refresh" and pageName "chains", plus target and type.
    String url = URLUtil.getURL((request.getContextPath() + 
                               request.getServletPath() + 
                               request.getPathInfo()),
                               props,
                               null,
                               true);
    url = ParamUtil.appendParams(url,
                               "target,type",
                               request);
    

    // This may build the bean on this call when refresh or a fresh session has left the cache
    // empty, and bean.getDate() then supplies the time shown with the refresh link.
    ChainsBean bean = (ChainsBean) getBean(pageInfo);
    
    // The refresh link repeats the current path with event "refresh", which drops the cached bean
    // so the list is read again.
    TimeUtil.setRefreshTime(request, bean.getDate(), url);
    
    // Only the bundle class name is published here, while the chains bundle is wrapped as a data
    // object below.
    request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
    request.setAttribute("defaultBean", bean);
    
    BundleDataObject bundle = new BundleDataObject(NLSUtil.getBundle(ChainsMsg.class.getName(), request));
    request.setAttribute("bundle", bundle);
    // The same BundleDataObject is exposed under two attribute names, "bundle" and
    // "ResourceBundle".
    request.setAttribute("ResourceBundle", bundle);
    
    return null;
  }

  /**
   * The path is the target links from DBObjectLinkFactory followed by one "Chains" entry that has
   * a name and text but no destination set.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links = new Vector();
    
    ResourceBundle rb = NLSUtil.getBundle(ChainsMsg.class.getName(), request);
    
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
    
    Link tmpLink = new Link();
    tmpLink.setName(rb.getString("CHAINS"));
    tmpLink.setText(rb.getString("CHAINS"));
    links.addElement(tmpLink);
    
    Link[] path = new Link[links.size()];
    links.copyInto(path);
  
    return path;
  }

  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // The header is a fixed localized title, so it does not depend on the cached bean.
    ResourceBundle rb = NLSUtil.getBundle(ChainsMsg.class.getName(), request);

    return rb.getString("CHAINS");
  }
}
