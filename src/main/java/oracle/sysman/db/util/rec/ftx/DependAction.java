/*
 * Drives the transaction dependencies page of the recovery flow. execute sets the depend page
 * attributes and lets the superclass handle shared events. It then sends the detail, change-option
 * and apply-change events to their handlers and treats every other event as a tree-grid event. An
 * FtxBean, fetched per request, carries the processing result, the dependencies table data, the
 * grid proxy and the chosen recovery option between requests. onProcessingReturn builds the table
 * data that the detail and grid handlers later put on the request.
 */
package oracle.sysman.db.util.rec.ftx;

import java.util.List;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.cabo.ui.data.tree.HGridDataProxy;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.util.rec.ftx.DependenciesTableData;
import oracle.sysman.emo.util.rec.ftx.FtxException;
import oracle.sysman.emo.util.rec.ftx.FtxResult;
import oracle.sysman.emo.util.rec.ftx.FtxUtil;
import oracle.sysman.emo.util.rec.ftx.XIDNode;

import org.apache.log4j.Category;

public class DependAction extends FtxPageAction
{
  /**
   * One logger under the "em.util.rec" category, shared by all instances.
   */
  private static final Category s_log = Category.getInstance("em.util.rec");

  public DependAction()
  {
    s_log.debug("construct");
  }

  /**
   * A non-null forward from the superclass wins outright. Any event not named here, including a
   * null event, goes to onHGridEvent, which then builds a default proxy.
   */
  public PageActionForward execute(PageInfo pageInfo, PageActionMapping mapping)
    throws FtxException
  {
    String event = mapping.getEvent();
    s_log.debug("event=" + event);
    setDependPageAttribute(pageInfo);

    PageActionForward fwd = super.execute(pageInfo, mapping);
    if (fwd != null)
      return fwd;
    
    if ("showDependDetails".equals(event))
    {
      fwd = onDependTxDetails(pageInfo, mapping);
      setPageTitle(pageInfo, "FTX_HDR_DEPENDENCIES_DETAILS");
    }
    else if ("change".equals(event))
    {
      fwd = onChangeOption(pageInfo, mapping);
      setPageTitle(pageInfo, "FTX_HDR_REC_OPTION");
    }
    else if ("applyChange".equals(event))
    {
      fwd = onApplyChangeOption(pageInfo, mapping);
    }
    else
    {
      s_log.debug("hgrid event:" + event);
      fwd = onHGridEvent(pageInfo, mapping);
    }
    return fwd;
  }

  /**
   * Saves the submitted form and flags the bean so the review page knows it was reached from the
   * dependency page.
   */
  protected PageActionForward onNext(PageInfo pageInfo, PageActionMapping mapping)
    throws FtxException
  {
    s_log.debug("enter:");
    HttpServletRequest req = pageInfo.getServletRequest();
    onPageActionSubmitForm(pageInfo);

    FtxBean bean = getFtxBean(pageInfo);
    bean.setFromDependentPage(true);
    setReviewPageAttribute(pageInfo);
    return PageActionMapping.getReviewPage(pageInfo);
  }

  /**
   * Needs a result on the bean and throws FtxException without one. Builds the table data from the
   * result's report and stores it on the bean, so later detail and grid requests reuse it instead
   * of rebuilding it.
   */
  protected PageActionForward onProcessingReturn(PageInfo pageInfo, PageActionMapping mapping)
    throws FtxException
  {
    s_log.debug("enter");
    HttpServletRequest req = pageInfo.getServletRequest();
    FtxBean bean = getFtxBean(req);

    FtxResult res = bean.getResult();
    if (res == null)
      throw new FtxException("result null");

    DependenciesTableData data = new DependenciesTableData(res.getReport(),
      pageInfo.getProperties(), pageInfo.getQueryParams(),
      getResourceBundle(req));
    bean.setDependenciesTableData(data);

    setDependPageAttribute(pageInfo);
    return PageActionMapping.getDependPage();
  }

  /**
   * Looks up the node by the "dxid" request parameter. A missing or unknown id gives a null node
   * and an FtxException. For example, a node with 3 dependent nodes yields a count of 3.
   */
  protected PageActionForward onDependTxDetails(PageInfo pageInfo, PageActionMapping mapping)
    throws FtxException
  {
    s_log.debug("enter:");
    FtxBean bean = getFtxBean(pageInfo);
    onPageActionSubmitForm(pageInfo);

    HttpServletRequest req = pageInfo.getServletRequest();
    String dxid = req.getParameter("dxid");
    s_log.debug("dxid=" + dxid);
    XIDNode xnode = bean.getXIDNode(dxid);

    if (xnode == null)
      throw new FtxException("dxid node null");

    DependTxDetailsBean dbean = new DependTxDetailsBean();
    dbean.setXid(xnode.getXid());

    bean.setDependTxDetailsBean(dbean);
    List depends = xnode.getDependentNodes();
    // A null dependents list counts as 0 rather than failing.
    int n = depends == null ? 0 : depends.size();
    s_log.debug("n=" + n);
    dbean.setDependTxCount(n);

    ResourceBundle rb = getResourceBundle(req);
    String yes = rb.getString("FTX_TRANSACTION_PROPERTY_COMPENSATING_");
    String no = rb.getString("FTX_TRANSACTION_PROPERTY_NORMAL");
    // The boolean flag is turned into one of two localized labels for display.
    dbean.setCompensating(xnode.getCompensating() ? yes : no);

    req.setAttribute("dTxDetailsBean", dbean);

    List undoSqls = xnode.getUndoSqlObjs();
    // "undoSqlStr" is set only when the node has an undo SQL list, so the page must cope with the
    // attribute being absent.
    if (undoSqls != null)
    {
      String sqlStr = FtxUtil.sqlListToString(undoSqls, true);
      s_log.debug("sqlStr=" + sqlStr);
      req.setAttribute("undoSqlStr", sqlStr);
    }
    else
      s_log.debug("undo sql list null");

    setPageAttribute(pageInfo.getServletRequest());


    DependenciesTableData data = bean.getDependenciesTableData();
    req.setAttribute("dependTableData", data);


    // A proxy already on the request is kept. Otherwise a fresh default proxy is made with
    // breadcrumbs off, matching the one onHGridEvent builds.
    if (req.getAttribute("proxy") == null)
    {
      HGridDataProxy proxy = new ClientStateHGridDataProxy();
      ((ClientStateHGridDataProxy)proxy).setBreadCrumbsEnabled(false);
      req.setAttribute("proxy", proxy);
    }

    Help.setHelpTopic(req,"oembkup_cs_flashback_trans_transaction_dependencies_details_page");

    return mapping.getActionForward();
  }

  /**
   * Picks the proxy constructor by event. "expand" passes state, root and node. "focus" passes
   * state and root. "expandAll" and "collapseAll" pass true and false. Any other event gets an
   * empty proxy.
   */
  protected PageActionForward onHGridEvent(PageInfo pageInfo, PageActionMapping mapping)
    throws FtxException
  {
    s_log.debug("enter");
    onPageActionSubmitForm(pageInfo);
    String event = mapping.getEvent();
    s_log.debug("event=" + event);
    FtxBean bean = getFtxBean(pageInfo);

    HttpServletRequest req = pageInfo.getServletRequest();
    String state = req.getParameter("state");
    String root = req.getParameter("root");
    String node = req.getParameter("node");

    // Falls back to "_root" when the "root" parameter is absent.
    if (root == null)
      root = req.getParameter("_root");

    HGridDataProxy proxy = null;
    if ("expand".equals(event))
      proxy = new ClientStateHGridDataProxy(state, root, node);
    else if ("focus".equals(event))
      proxy = new ClientStateHGridDataProxy(state, root);
    else if ("expandAll".equals(event))
      proxy = new ClientStateHGridDataProxy(state, root, true);
    else if ("collapseAll".equals(event))
      proxy = new ClientStateHGridDataProxy(state, root, false);
    else
      proxy = new ClientStateHGridDataProxy();

    // Bean and request hold the same proxy object, so turning breadcrumbs off below affects both.
    bean.setProxy(proxy);

    ((ClientStateHGridDataProxy) proxy).setBreadCrumbsEnabled(false);

    DependenciesTableData data = bean.getDependenciesTableData();
    req.setAttribute("dependTableData", data);

    req.setAttribute("proxy", proxy);

    setPageAttribute(pageInfo.getServletRequest());

    return mapping.getCurrentPageForward();
  }

  /**
   * With a result present, leaving the page first starts a "pbrollback" processing run. It uses
   * the result's recovery option code, and its ProcessingCtl supplies the forward. Without a
   * result it goes straight to onBackRollbackReturn.
   */
  protected PageActionForward onBack(PageInfo pageInfo, PageActionMapping mapping)
    throws FtxException
  {
    s_log.debug("enter");
    HttpServletRequest req = pageInfo.getServletRequest();
    FtxBean bean = getFtxBean(req);

    FtxResult res = bean.getResult();
    if (res != null)
    {
      s_log.debug("result not null: need rollback");
      byte code = res.getRecoveryOptionCode();
      ProcessingCtl ctl = new ProcessingCtl(bean,
                                            bean.getEMConnection(),
                                            (String) null,
                                            code,
                                            req,
                                            "pbrollback",
                                            true);
      return ctl.getPageForward(req);
    }
    else
    {
      // Here the result should not be null. It means there is an error.
      s_log.debug("Here the result shouldn't be null - likely an error");
      // don't need rollback, just return onBackRollbackReturn()
      return onBackRollbackReturn(pageInfo, mapping);
    }
  }

  /**
   * Saves the submitted form, sets the help topic and shows the change-option page. The option
   * values are only read for logging.
   */
  protected PageActionForward onChangeOption(PageInfo pageInfo, PageActionMapping mapping)
    throws FtxException
  {
    s_log.debug("############################## enter:");
    FtxBean bean = getFtxBean(pageInfo);
    onPageActionSubmitForm(pageInfo);
    HttpServletRequest req = pageInfo.getServletRequest();

    String optParam = req.getParameter("recoveryOption");
    String opt = bean.getRecoveryOption();
    s_log.debug("optParam=" + optParam + ", opt=" + opt);

    Help.setHelpTopic(req,"oembkup_cs_flashback_trans_change_recovery_option_page");
    return PageActionMapping.getChangeOptionPage();
  }

  /**
   * Needs a result on the bean and throws FtxException without one. The option code behind the
   * existing result is compared with the code of the bean's current option.
   */
  protected PageActionForward onApplyChangeOption(PageInfo pageInfo, PageActionMapping mapping)
    throws FtxException
  {
    s_log.debug("+++++++++++++++++++++++++++++++++enter:");
    FtxBean bean = getFtxBean(pageInfo);
    onPageActionSubmitForm(pageInfo);
    HttpServletRequest req = pageInfo.getServletRequest();

    String optParam = req.getParameter("recoveryOption");
    String opt = bean.getRecoveryOption();
    s_log.debug("optParam=" + optParam + ", opt=" + opt);

    FtxResult res = bean.getResult();
    if (res == null)
      throw new FtxException("result null");

    byte oldCode = res.getRecoveryOptionCode();
    byte newCode = bean.getRecoveryOptionCode(opt);
    // Equal codes mean nothing changed, so the depend page is shown again without reprocessing.
    if (oldCode == newCode)
    {
      s_log.debug("no change - go back to depend page");
      setDependPageAttribute(pageInfo);
      return PageActionMapping.getDependPage();
    }

    String xid = bean.getXid();

    long nStartScn = bean.getStartScnNum();
    s_log.debug("------------- xid=" + xid + ", nStartScn=" + nStartScn);

    // Reruns processing for the same transaction and start SCN with the new option code. A null
    // forward falls through to onProcessingReturn, which rebuilds the dependency table from the
    // bean's result.
    PageActionForward fwd = bean.processing(pageInfo, bean.getEMConnection(), xid,
      newCode, "progdepend", mapping, nStartScn);

    if (fwd == null)
      fwd = onProcessingReturn(pageInfo, mapping);
    return fwd;
  }

}
