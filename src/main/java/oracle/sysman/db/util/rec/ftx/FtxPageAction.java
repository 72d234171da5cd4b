package oracle.sysman.db.util.rec.ftx;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.rec.CommonMsg;
import oracle.sysman.db.rsc.rec.RecoveryMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.util.lm.LogMinerUtil;
import oracle.sysman.emo.util.rec.ftx.FtxException;
import oracle.sysman.emo.util.rec.ftx.FtxResult;
import oracle.sysman.emo.util.rec.ftx.FtxTableDataSource;
import oracle.sysman.emo.util.rec.ftx.TxDetails;

import org.apache.log4j.Category;

/**
 * FtxPageAction implements the "Business Tier" logic for the
 * flashback transaction pages.
 *
 */
public class FtxPageAction implements PageAction
{
  public static final String TX_TABLE_BEAN   = "txTableBean";
  public static final String DEPENDENCIES_TDS  = "dependTableData";
  public static final String TX_DETAILS_TABLE_BEAN = "txDetailsTableBean";
  public static final String DEPEND_TX_DETAILS_BEAN    = "dTxDetailsBean";
  public static final String DEFAULT_BUNDLE_NAME   = "recoveryBundle";
  public static final String COMMON_BUNDLE_NAME    = "commonBundle";

  // log4j
  private static final Category s_log = Category.getInstance("em.util.rec");

  /**
   * constructor
   */
  public FtxPageAction(){
  }

  /**
   * Access function for source objects, and model objects.
   * @param source String name of source object to access
   *
   * @return Object, reference to a source|model object
   */
  @Override
  public Object getSourceObject (PageInfo pageInfo, String source)
    throws IntrospectionException, InvocationTargetException, IllegalAccessException
  {
    // A null source returns before the bean is looked up, so a missing FtxBean is not logged for
    // that call.
    s_log.debug("source=" + source);
    if (source == null)
      return null;
    Object obj = null;
    try
    {
    	// If no FtxBean is found, getFtxBean throws FtxException, which the catch below turns into
    	// a null result.
    	FtxBean bean = getFtxBean(pageInfo);

    // "txDetailsTableUI" does not start with "tableUI", so these two prefixes never overlap. A
    // source matching none of the three prefixes leaves obj null before the property read.
    if (source.startsWith("tableUI"))
    {
      // Select-page request attributes are refreshed before the data source is returned, so the
      // page that reads it sees the current title, bundles and help topic.
      setSelectPageAttribute(pageInfo);
      obj =  bean.getSelectTableDataSource();
    }
    else if (source.startsWith("txDetailsTableUI"))
    {
      setSelectPageAttribute(pageInfo);

      obj = bean.getTxDetailsTableUI();

    }
    else if (source.startsWith(DEPENDENCIES_TDS))
    {
      // Dependency sources refresh the dependent-page attributes with bInit false before the table
      // data is read.
      setDependPageAttribute(pageInfo);
      obj = bean.getDependenciesTableData();
    }

    return BeanUtils.readBeanProperty (obj, source);

    }
    catch(FtxException e)
    {
      // Any FtxException becomes a null source object and is only logged; the page gets no error
      // message.
      s_log.error("getsourceobject err",e);
      return null;
    }
  }

  /**
   * Set the Page Sequence attribute of Bean
   * @param pageInfo
   * @param seq
   */
  @Override
  public void setPageSequence(PageInfo pageInfo, int seq)
  {
    try
    {
      FtxBean bean = getFtxBean(pageInfo);
      // A missing bean leaves the sequence unchanged, and the error is only logged.
      bean.setPageSequence(seq);
    }
    catch(FtxException e)
    {
      s_log.error("getftxbean err",e);
    }
  }

  /**
   * Set an error in the request object.
   * @param request
   * @param mainText
   */
  protected void setError(HttpServletRequest request,  String mainText)
  {
    Hashtable errors = new Hashtable();

    setError(request, errors, mainText);
  }

  /**
   * Set an error in the request, using the give hashtable.
   * @param request
   * @param errors
   * @param mainText
   */
  protected void setError(HttpServletRequest request,  Hashtable errors,
                          String mainText)
  {
    ResourceBundle rb = getResourceBundle(request);

    // With a null table, messageType is still set to "error" and msgBox is set to null.
    if (errors != null)
    {
      // Only the title comes from the bundle; mainText is stored as given, without lookup.
      errors.put ("titleText", rb.getString ("FTX_FLASHBACK_ERROR"));
      errors.put ("mainText",  mainText);
    }

    request.setAttribute ("messageType", "error");
    request.setAttribute ("msgBox", errors);
  }

  /**
   * Set the page title in the bean, using the given message id.
   * @param pageInfo
   * @param recoveryMsgId String message id of the page
   *      The page title looks like: "Title (User) - message title"
   */
  protected void setPageTitle(PageInfo pageInfo, String recoveryMsgId)
    throws FtxException
  {

    // Get A resource bundle in which to dereference
    // message data.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = getResourceBundle(request);

    String titleOem = rb.getString("FTX_PAGE_TITLE");
    StringBuffer buff = new StringBuffer(titleOem);

    // The title is built as the bundle title, then " (user) - " when an EM user name exists, then
    // the page message. For example "T", "scott" and "Review" give "T (scott) - Review". With no
    // user the result is "TReview", with no separator.
    FtxBean bean = getFtxBean(request);
    String emUser = bean.getEMUserName();
    if(emUser != null)
    {
      buff.append(" (");
      buff.append(bean.getEMUserName());
      buff.append(") - ");
    }
    else
      s_log.debug("emuser null");

    buff.append (rb.getString(recoveryMsgId));
    bean.setPageTitle(buff.toString());
    if (s_log.isDebugEnabled())
      s_log.debug("pageTitle=" + buff.toString());
    // The bean is also published as defaultBean so the page can read the title just stored.
    request.setAttribute("defaultBean", bean);
  }

  /**
   * Set the numerous beans for pages
   * @param request
   */
  protected void setPageAttribute(HttpServletRequest request)
  {
    // Define a bundle data object for common strings.
    request.setAttribute (FtxPageAction.DEFAULT_BUNDLE_NAME,
        new BundleDataObject (NLSUtil.getBundle(
                                     RecoveryMsg.class.getName(),
                                           request)));

    // Both bundles are published on every call, before the bean lookup, so they are present even
    // when the bean is missing.
    request.setAttribute (FtxPageAction.COMMON_BUNDLE_NAME,
        new BundleDataObject (NLSUtil.getBundle(
                                     CommonMsg.class.getName(),
                                           request)));

    try
    {
      // A missing bean is only logged, and defaultBean is then left unset for this request.
      FtxBean bean = getFtxBean(request);

      request.setAttribute ("defaultBean", bean);
    }
    catch(FtxException e)
    {
      s_log.error("getftxbean err",e);
    }
  }

  /**
   * Set the query page attributes in the request
   * @param pageInfo
   */
  protected void setQueryPageAttribute(PageInfo pageInfo)
    throws FtxException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // The title is set first; setPageAttribute later publishes the same bean again as defaultBean.
    setPageTitle(pageInfo, "FTX_HDR_PERFORM_QUERY");

    // Set up "refresh" url to query range.
    String retURL = getTargetURL(pageInfo, "refreshQueryRange");
    request.setAttribute ("refreshQueryRangeDest", retURL);
    request.setAttribute ("refreshChoice", "880");
    String image = request.getContextPath() + "/images/refresh.gif";
    request.setAttribute ("refreshImage", image);

    setPageAttribute(request);

    // Establish the context-sensitive help topic.
    Help.setHelpTopic(request,
		      "oembkup_cs_flashback_trans_perform_query_page");

  }

  /**
   * Set up the attributes for the select transaction page
   *
   * @param pageInfo
   */
  protected void setSelectPageAttribute(PageInfo pageInfo)
    throws FtxException
  {
    s_log.debug("enter");
    HttpServletRequest request = pageInfo.getServletRequest();
    // Bundles and defaultBean are set before the title; setPageTitle sets defaultBean again.
    setPageAttribute(request);
    setPageTitle(pageInfo, "FTX_HDR_SELECT_TX");

    FtxBean bean = getFtxBean(pageInfo);

    FtxTableDataSource ds = bean.getSelectTableDataSource();

   request.setAttribute (TX_TABLE_BEAN, ds);

    // The same data source is also published under the LogMiner name.
    request.setAttribute ("logMinerTxnDataSourceBean", ds);

    // Establish the context-sensitive help topic.
    Help.setHelpTopic(request,
      "oembkup_cs_flashback_trans_select_transaction_page");
  }

  /**
   * Set up the page attribute before it gets to the dependent transaction page.
   *
   * @param pageInfo
   */
  protected void setDependPageAttribute(PageInfo pageInfo)
  {
    setDependPageAttribute(pageInfo, false);
  }

  protected void setDependPageAttribute(PageInfo pageInfo, boolean bInit)
  {
    FtxPageUtil.setDependPageAttribute(pageInfo, bInit);
  }

  /**
   * Set the attribute required for the review page
   * @param pageInfo
   */
  protected void setReviewPageAttribute(PageInfo pageInfo)
    throws FtxException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    FtxBean bean = getFtxBean(request);

    // The recovery option display is derived from the request before the title and attributes are
    // published.
    bean.setRecoveryOptionDisplay(pageInfo);
    setPageTitle(pageInfo, "FTX_HDR_REVIEW");
    setPageAttribute(request);

    // Establish the context-sensitive help topic.
    Help.setHelpTopic(request,
      "oembkup_cs_flashback_trans_review_page");
  }

  /**
   * Get the ResourceBundle from the specified request
   * @param request - Servlet request
   */
  protected ResourceBundle getResourceBundle(HttpServletRequest request)
  {
    return NLSUtil.getBundle(
      RecoveryMsg.class.getName(),
      request);
  }

  /**
   * Set the bean properties from the request, and validate the bean's data.
   * If errors exist an error hashtable is filled in and returned.
   * Validation error titles are in English.
   * @param pageInfo
   * @return Hashtable - Error objects or empty, if none
   */
  protected Hashtable onPageActionSubmitForm (PageInfo pageInfo)
    throws FtxException
  {
    s_log.debug("enter");

    FtxBean bean = getFtxBean(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

	Hashtable errors = new Hashtable();

    BeanUtils.setPropertiesFromRequest (bean, request, errors);
    // Errors from copying request values return at once, so validate() never runs on a partly
    // filled bean.
    if (errors != null && !errors.isEmpty())
    {
    s_log.debug("setproperties err -");

      return (errors);
    }

    // Validate the bean's data if it supports this facility
    if (bean instanceof Validation)
    {
    	((Validation) bean).validate(errors);
		// The fixed English title and text are added only when validation produced entries; an
		// empty table means success.
		if (errors != null && !errors.isEmpty())
          {
            errors.put ("titleText", "Validation Error");
            errors.put ("mainText", "Examine and correct the following error(s), then retry the operation:");
          }
    }

    return errors;
  }

  /**
   * Get the FtxBean for the request
   * @param request Servlet request
   * @return FtxBean
   * @throws FtxException - if method fails
   */
  public FtxBean getFtxBean ( HttpServletRequest request)
    throws FtxException
  {
        // This method never returns null: a missing bean becomes an FtxException.
        FtxBean bean = FtxPageUtil.getFtxBean(request);

		// Throw exception for null object.
		if (bean == null)
		  throw new FtxException ("FtxBean null");

	    return bean;
  }

  /**
   * Retrieves a Ftx bean
   *
   * @param pageInfo - PageInfo instance
   */
  public FtxBean getFtxBean (PageInfo pageInfo) throws FtxException
  {
    return getFtxBean(pageInfo.getServletRequest ());
  }

  /**
   * Create a Ftx Bean
   * @param pageInfo - PageInfo instance
   */
  protected FtxBean createFtxBean(PageInfo pageInfo)
  {
    return FtxPageUtil.createFtxBean(pageInfo);
  }

  /**
   * Remove Ftx Bean from the session
   * @param pageInfo - PageInfo instance
   */
  protected void removeFtxBean(PageInfo pageInfo)
  {
    FtxPageUtil.removeFtxBean(pageInfo);
  }

  public PageBean getPageBean(PageInfo pageInfo)
    throws FtxException
  {
    return getFtxBean(pageInfo);
  }


  protected Object getTableData(PageInfo pageInfo, String tableDataName)
    throws FtxException
  {
   	s_log.debug("enter:" + getClass().getName());
	HttpServletRequest request = pageInfo.getServletRequest();
    // getSession() creates a session when none exists. A missing attribute returns null and is
    // only logged, so callers must handle null.
    HttpSession session = request.getSession();
    Object tableData = session.getAttribute(tableDataName);
    if (tableData == null)
      s_log.debug("tableData null");

    return tableData;
  }

   /**
   *  Construct current page URL from the page's file name,
   *  properties and query parameters.
   *  @param pageInfo current page info
   *  @return String string value of URL.
   */
  protected String getCurrentUrl(PageInfo pageInfo)
  {
  	s_log.debug("enter");
    HttpServletRequest request = pageInfo.getServletRequest();
    String contextPath = request.getContextPath();
    String servletPath = request.getServletPath();

    String filename = pageInfo.getFileName();
    // Example: context "/em", servlet "/console" and file "ftx.jsp" give "/em/console/ftx.jsp", to
    // which properties and query parameters are then added.
    String pathname = contextPath + servletPath + "/" + filename;
	s_log.debug("pathname=" + pathname);
    Map props = pageInfo.getProperties();
    Map params = pageInfo.getQueryParams();
    String dest = URLUtil.getURL(pathname, props, params);
	s_log.debug("dest=" + dest);

    return dest;
  }


  /**
   * Get the transaction details
   *
   * @param pageInfo
   * @param xid - input xid value
   */
  protected TxDetails getTxDetails(PageInfo pageInfo, String xid)
    throws FtxException
  {
    s_log.debug("enter:");

    HttpServletRequest request = pageInfo.getServletRequest();

    if ( xid == null )
      throw new FtxException ("xid is null");

	// The xid is stored on the bean before the cache check, so the bean always holds the last
	// requested xid even when cached details are returned.
	FtxBean bean = getFtxBean(pageInfo);

	// set bean
	bean.setXid(xid);

	TxDetails txDetails = bean.getTxDetails();

	// Cached details are reused only when they belong to the same xid, which avoids rerunning the
	// flashback query. A different xid triggers a new query that replaces the cache.
	if(txDetails != null && xid.equals(txDetails.getXid()))
    {
      s_log.debug("txTails has been set");
      return txDetails;
    }
    // run the query
    Locale locale = request.getLocale();
	// The request locale is passed to the query, not a server default.
	txDetails = bean.flashbackTxQuery(bean.getEMConnection(),xid, locale);

	s_log.debug("undosql size=" + txDetails.getUndoSqlSize());

	bean.setTxDetails(txDetails);

	return txDetails;
  }

  /**
   * Perform an action (event) and return the forward for it.
   *
   * @param pageInfo - PageInfo instance
   * @param mapping - PageActionMapping
   */
  @Override
  public PageActionForward execute (PageInfo pageInfo, PageActionMapping mapping)
    throws FtxException
  {
  	String event = mapping.getEvent();
   	s_log.debug("event=" + event);

    PageActionForward fwd=null;
	// Events are matched exactly and case-sensitively. An unknown or null event falls through and
	// returns a null forward. "progselect" and "progdepend" share one handler.
	if ("next".equals(event))
	  fwd = onNext(pageInfo,mapping);
	else if ("ok".equals(event))
	  fwd = onOk(pageInfo,mapping);
	else if ("cancel".equals(event))
	  fwd = onCancel(pageInfo,mapping);
	else if("back".equals(event))
	  fwd = onBack(pageInfo,mapping);
     else if ("progselect".equals(event))
      fwd = onProcessingReturn(pageInfo, mapping);
    else if ("progdepend".equals(event))
      fwd = onProcessingReturn(pageInfo, mapping);
	else if ("pcrollback".equals(event))
	  fwd = onCancelRollbackReturn(pageInfo,mapping);
	else if ("pbrollback".equals(event))
	  fwd = onBackRollbackReturn(pageInfo,mapping);
    else if ("progressError".equals(event))
      fwd = onProcessError(pageInfo,mapping);

    return fwd;
  }

  /**
   * Ok event: returns the mapping's action forward
   *
   * @param pageInfo - PageInfo instance
   * @param mapping - PageActionMapping
   */
  protected PageActionForward onOk(PageInfo pageInfo, PageActionMapping mapping)
  	throws FtxException
  {
    return mapping.getActionForward();
  }

  /**
   * Next event; to be overridden by subclasses.
   *
   * @param pageInfo - PageInfo instance
   * @param mapping - PageActionMapping
   */
  protected PageActionForward onNext(PageInfo pageInfo, PageActionMapping mapping)
  	throws FtxException
  {
  	// The base class only logs here and returns null; subclasses supply the real forward.
  	s_log.error("should be override");
    return null;
  }

  /**
   * Back event; to be overridden by subclasses.
   *
   * @param pageInfo - PageInfo instance
   * @param mapping - PageActionMapping
   */
  protected PageActionForward onBack(PageInfo pageInfo, PageActionMapping mapping)
  	throws FtxException
  {
  	s_log.error("should be override");
    return null;
  }

  /**
   * Event function for processing returns; to be overridden by subclasses.
   * This function is not supposed to be called.
   *
   * @param pageInfo - PageInfo instance
   * @param mapping - PageActionMapping
   */
  protected PageActionForward onProcessingReturn(PageInfo pageInfo, PageActionMapping mapping)
  	throws FtxException
{
  	s_log.error("shouldn't be here - need override");
    return null;
  }

  /**
   * processing error return, should be an error page
   *
   * @param pageInfo - PageInfo instance
   * @param mapping - PageActionMapping
   */
  protected PageActionForward onProcessError(PageInfo pageInfo, PageActionMapping mapping)
  	throws FtxException
  {
  	if(s_log.isDebugEnabled())
  	  s_log.debug("processing error event............");

    PageActionForward fwd = mapping.getActionForward();

    FtxBean bean = getFtxBean(pageInfo);

		EMConnection conn = bean.getEMConnection();
	Hashtable errors = FtxPageUtil.getProcessError(pageInfo, conn);

	// During a cancel the rollback may end with a closed-connection error. That case is treated as
	// a normal cancel return and does not show an error page.
	if(FtxPageUtil.isClosedConnectionError(errors) && bean.isCancelAction())
	{
		s_log.debug("is cancel - ignore the close connection error");
	  return onCancelRollbackReturn(pageInfo, mapping);
	}
    // Set errors in form.
    fwd.setErrors(pageInfo, errors);

    return fwd;
  }

  /**
   * Rollback return for back event from process control page
   *
   * @param pageInfo - PageInfo instance
   * @param mapping - PageActionMapping
   */
  protected PageActionForward onBackRollbackReturn(PageInfo pageInfo, PageActionMapping mapping)
    throws FtxException
  {
  	s_log.debug("enter");
    boolean bLogminer = false;

    FtxBean bean = getFtxBean(pageInfo);
	bLogminer = bean.isFromLogminer();
	s_log.debug("bLogminer=" + bLogminer);

	// Transactions reached from LogMiner have no select page to return to, so Back acts like
	// Cancel.
	if(bLogminer)
	  return onCancelRollbackReturn(pageInfo, mapping);

    // set selected row in the last page:
	setSelectedRow(pageInfo);

	// reset the select page attrib:
	setSelectPageAttribute(pageInfo);

    return PageActionMapping.getSelectPage();
  }

  /**
   * Cancel function for transaction pages
   *
   * @param pageInfo - PageInfo instance
   * @param mapping - PageActionMapping
   */
  protected PageActionForward onCancel(PageInfo pageInfo, PageActionMapping mapping)
  	throws FtxException
{
  	s_log.debug("enter: ");

    HttpServletRequest request = pageInfo.getServletRequest();

    FtxBean bean = getFtxBean(pageInfo);
    // The cancel flag is set before any rollback starts, so onProcessError can recognise a
    // closed-connection error from this cancel.
    bean.setCancelAction(true);
	FtxResult res = bean.getResult();
	// A non-null result means work has already been done. It is rolled back through ProcessingCtl,
	// whose "pcrollback" event later comes back to onCancelRollbackReturn; with no result the
	// method goes there directly.
	if(res != null)
	{
	  s_log.debug("result not null: need rollback");
	  byte code = res.getRecoveryOptionCode();

 	  ProcessingCtl ctl = new ProcessingCtl(bean, bean.getEMConnection(), null, code,
                                            request, "pcrollback", true);
      return ctl.getPageForward(request);
	}
	return onCancelRollbackReturn(pageInfo, mapping);
  }

  /**
   * Cancel return for rollback in Cancel event
   *
   * @param pageInfo - PageInfo instance
   * @param mapping - PageActionMapping
   */
  protected PageActionForward onCancelRollbackReturn(PageInfo pageInfo,
    PageActionMapping mapping)
    throws FtxException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    FtxBean bean = getFtxBean(request);

    // The cancel URL is read before cleanupSession, because the cleanup may remove session data
    // that the URL depends on.
    String url = bean.getCancelUrl();

    if (s_log.isDebugEnabled())
	  s_log.debug("return url=" + url);
	// clean up other attributes:
	FtxPageUtil.cleanupSession(pageInfo);

	// redirect to the target page
    PageActionForward fwd = new PageActionForward();

	fwd.setPath(url);
	// This uses a redirect rather than a forward, so the browser leaves the flashback pages and
	// the target URL appears in the address bar.
	fwd.setRedirect(true);

	  return fwd;
  }

  /**
   * set the selected row in the last page
   *
   * @param pageInfo
   */

  protected void setSelectedRow(PageInfo pageInfo)
    throws FtxException
  {

    FtxBean bean = getFtxBean(pageInfo);
    FtxTableDataSource ds = bean.getSelectTableDataSource();
	int index = ds.getSelectedIndex();

    s_log.debug("index=" + index);

	SimpleTableUIDataSource ui = ds.getTableUI();

	int firstV = ui.getIndexOfFirstVisibleRow();

    s_log.debug("firstV=" + firstV);

	// The stored index is absolute, but the page needs it relative to the first visible row.
	// Example: selected 12 with first visible 10 gives 2. A result below 0 is clamped to 0. When
	// firstV is 0 the index is unchanged.
	if(firstV > 0)
	{
            index = index - firstV;
            s_log.debug("adjust index: " + index);
            if(index < 0)
	      index = 0;
	}

	// set the curr index to ds
	ds.setSelectedIndex(index);
  }

  /**
   * get the target URL, given the event
   *
   * @param pageInfo
   * @param event
   */
  protected String getTargetURL(PageInfo pageInfo, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String target = request.getParameter("target");
    // Missing target, type or ctxType parameters become empty strings, so the URL builder never
    // receives null for them.
    if(target == null)
      target = "";
    String type = request.getParameter("type");
    if(type == null)
      type = "";
    String ctxType = request.getParameter("ctxType");
    if(ctxType == null)
      ctxType = "";

    String url = LogMinerUtil.getTargetURL(pageInfo, "database/rec/ftx", target, type,
                                           ctxType, event, false);
	s_log.debug("url=" + url);
    return url;
  }
}
