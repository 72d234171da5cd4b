/*
 * Runs the scheduler chain pages (create, create-like, edit, view, rule add/edit, delete
 * confirmation and show-SQL) by branching on the request's "event" parameter in handleEvent. State
 * that outlives a request sits in the controller cache: the Chain bean under the name from
 * getBeanName, plus "stepsBean", "rulesBean" and "cancelURL". getStepsBean and getRulesBean first
 * look for a request attribute, then for the cached data source, and otherwise build one from the
 * Chain bean that getBean supplies. getBean builds the Chain bean when the cache has none, so most
 * paths end in createChainBean. Form values reach the beans through onSubmitForm and
 * onSubmitRuleForm, and onOK commits the chain.
 */
package oracle.sysman.db.adm.inst.schr;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.ChainsMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.Chain;
import oracle.sysman.emo.adm.instance.scheduler.ChainBeanUtils;
import oracle.sysman.emo.adm.instance.scheduler.ChainRuleAttributes;
import oracle.sysman.emo.adm.instance.scheduler.ChainRuleDataSource;
import oracle.sysman.emo.adm.instance.scheduler.ChainRules;
import oracle.sysman.emo.adm.instance.scheduler.ChainStepDataSource;
import oracle.sysman.emo.adm.instance.scheduler.ChainSteps;

/**
 * Overrides DBController hooks (handleEvent, onSubmitForm, prepareData, getBackURL, resetBean) and
 * adds the chain-specific bean, table and navigator handling.
 */
public class ChainController extends DBController
{
    /**     
     * Help File Reference 
     */
    private static final String HELP_PREFIX = "oemdba_consens_";
    private static final String HELP_SUFFIX = "_page";
    /**
     * Shared by all instances and created once by the static initializer below, under the package
     * name.
     */
    private static Log4jLogger logger;

    static 
    {
        logger = Log4jLogger.getInstance ("oracle.sysman.db.adm.inst.schr");
        
    }
  
  
  /**
   * Returns the key unchanged, without qualifying it from pageInfo.
   */
  public String getCachedKey(PageInfo pageInfo, String key) 
  {
    return key;
  }

  /**
   * Handles events.
   * @param PageInfo page data
   */
  protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException 
  {
  logger.debug("handleEvent called in " + getClass().getName());
    Hashtable errors = null;

    HttpServletRequest req = pageInfo.getServletRequest();

    String event = req.getParameter("event");

    // These events open a page afresh, so resetBean first drops the cached chain, steps, rules and
    // cancel URL from any earlier page.
    if ("do_create".equals(event) || "create_like".equals(event) ||
        "edit".equals(event) || "view".equals(event))
    {
      resetBean(pageInfo);
    }
    

     // Copies submitted values into the beans for every event except these four, which open or
     // render a page without a posted form. For "apply", handleOK calls onSubmitForm again, so the
     // form is applied twice on that event.
     if (!"create_like".equals(event) && !"do_create".equals(event) && !"showSql".equals(event)&& !"view".equals(event))
    {
      errors = onSubmitForm(pageInfo);
    }

    
    // Defaults to the pageName parameter, or "chnGeneral" when it is absent. When defaultPath is
    // false, the file name and help topic set at the end of this method are skipped.
    String pageName = getPageName(pageInfo);
    boolean defaultPath = true;

    if ("showSql".equals(event))
    {
      String pg = handleShowSql(pageInfo);
      // A "chnGeneral" result keeps the default path, so its file name still gets the scheduler
      // folder prefix below.
      if (pg != null && !"chnGeneral".equals(pg))
      {
        pageName = pg;
        defaultPath = false;
        
        pageInfo.setFileName(pageName);
      }
    }
    else if ("sort".equals(event))
    {
      pageName = handleSort(pageInfo);
    }
    else if ("revert".equals(event))
    {
      // Drops the cached data sources so that the steps and rules tables are rebuilt from the
      // reverted chain on next access.
      onRevert(pageInfo);
      removeCachedObject(pageInfo, "stepsBean");
      removeCachedObject(pageInfo, "rulesBean");
    }
    else if ("cancel".equals(event))
    {
      // Leaves at once with a redirect to the request, cached or default chains-list URL.
      return new PageForward(getCancelURL(pageInfo), true);
    }
    else if ("goto".equals(event))
    {
      // The "source" parameter picks the steps table. Any other value, including none, pages the
      // rules table.
      if ("stepsTable".equals(req.getParameter("source")))
      {
        handleStepsNavigation(pageInfo);
      }
      else
      {
        handleRulesNavigation(pageInfo);
      }
    }
    else if ("addSteps".equals(event))
    {                               
      // Appends five blank rows to the steps table for new entries.
      getStepsBean(pageInfo).addStepRows(5);
    }
    else if ("delete".equals(event))
    {
      // getDeleteMsg returns a formatted string whenever the bundle lookups succeed, so the
      // confirmation page is shown in that case.
      String msg = getDeleteMsg(pageInfo);
      if (msg != null)
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
        Hashtable ht = new Hashtable();
        ht.put("titleText", rb.getString("CONFIRMATION"));
        ht.put("msgText", msg);
        req.setAttribute("msgTable", ht);
        req.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), req)));
        BundleDataObject bdo = new BundleDataObject(NLSUtil.getBundle(ChainsMsg.class.getName(), req));
        req.setAttribute("ResourceBundle", bdo);
        req.setAttribute("oname", req.getParameter("oname"));
        req.setAttribute("sname", req.getParameter("sname"));
        // Makes the confirmation page post back with event "doDelete", which the next branch
        // handles.
        req.setAttribute("forceEvent", "doDelete");
        req.setAttribute("pageName", req.getParameter("pageName"));
        HashMap hm = new HashMap(1);
        hm.put("pageName", req.getParameter("pageName"));
        
        // Back link to the chains list, keeping pageName and copying the target and type
        // parameters from this request.
        String backURL = URLUtil.getURL(req.getContextPath() + req.getServletPath() + "/database/instance/schr/chains", hm, null, true);
        
        backURL = ParamUtil.appendParams(backURL, "target,type", req);

        req.setAttribute("backURL", backURL);
        pageName = "dropForce";
      }
    }
    else if ("doDelete".equals(event))
    {
      // Forwards the drop to the chains-list URL, carrying the names, the dropForce choice and
      // event "doDelete".
      HashMap hm = new HashMap();
      hm.put("sname", req.getParameter("sname"));
      hm.put("oname", req.getParameter("oname"));
      hm.put("dropForce", req.getParameter("dropForce"));
      hm.put("event", "doDelete");
      hm.put("pageName", req.getParameter("pageName"));
      String url =  URLUtil.getURL(req.getContextPath() + req.getServletPath() + "/database/instance/schr/chains", hm, null, true);
      return new PageForward(ParamUtil.appendParams(url, "target,type", req), true);
    }
    else if ("deleteStep".equals(event))
    {
      // Start index is the 1-based first row shown, and a page holds 10 rows. Example: 11 steps
      // with start 11; deleting one leaves 10, 10 < 11, so start becomes 1 and the selection
      // becomes 0. When the table empties, the start stays and only the selection is reset.
      ChainStepDataSource sts = getStepsBean(pageInfo);
      if (sts.getLength() > 0)
      {
        sts.deleteStep();
        if (sts.getLength() > 0 && sts.getLength() < sts.getStartIndex())
        {
          sts.setStartIndex(sts.getStartIndex() - 10);
        }
        sts.setSelectedIndex(sts.getStartIndex() - 1);
      }
    }
    else if ("deleteRule".equals(event))
    {
      // Same paging repair as for steps, followed by a topology rebuild when the chain diagram is
      // on.
      ChainRuleDataSource sts = getRulesBean(pageInfo);
      if (sts.getLength() > 0)
      {
        sts.deleteRule();
        if (sts.getLength() > 0 && sts.getLength() < sts.getStartIndex())
        {
          sts.setStartIndex(sts.getStartIndex() - 10);
        }
        sts.setSelectedIndex(sts.getStartIndex() - 1);
        refreshTopo(pageInfo);
      }
    }
    else if ("addRule".equals(event))
    {
      // Puts the rules data source into create mode and switches to the rule page with its own
      // help topic. The help topic set here stops the default topic below from replacing it.
      getRulesBean(pageInfo).setCreateBean();
      pageName = "chainRuleGen";
      Help.setHelpTopic(req, "oemdba_consens_add_rule_page");
    }
    else if ("editRule".equals(event))
    {
      getRulesBean(pageInfo).setEditBean();
      pageName = "chainRuleGen";
      Help.setHelpTopic(req, "oemdba_consens_edit_rule_page");
    }
    else if ("ruleCancel".equals(event))
    {                             
      // Returns to the chain page, where getRuleCancelURL adds the identifying parameters in edit
      // mode.
      String cancelUrl = getRuleCancelURL(pageInfo);
      cancelUrl = ParamUtil.appendParams(cancelUrl, "target,type", req);
      return new PageForward(cancelUrl, true);
    }
    else if ("ruleOk".equals(event))
    {
      // The topology is rebuilt before returning, whether or not the rule passed validation.
      PageForward pf = handleRuleOK(pageInfo);
      refreshTopo(pageInfo);
      if (pf != null)
      {
        return pf;
      }
    }
    else if ("apply".equals(event))
    {
      // A null result keeps the current page, with "errors" or "info" set in the request by
      // handleOK.
      PageForward pf = handleOK(pageInfo);
      if (pf != null)
      {
        return pf;
      }
    }
    else if ("create_like".equals(event))
    {
      setCreateLikeBean(pageInfo);
    }
    else if ("do_create".equals(event))
    {
      // The new bean is cached first, so refreshTopo's getBean finds it instead of building
      // another.
      setCreateBean(pageInfo);
      refreshTopo(pageInfo);
      setCancelUrl(pageInfo); 
      Help.setHelpTopic(req, "oemdba_consens_create_chain_page");
    }
    else if ("view".equals(event))
    {
      pageName = "chnView";
      Chain cc = (Chain)getBean(pageInfo);
      // initChain runs only while the chain diagram is switched on. The same guard recurs in the
      // edit, refreshTopo, no-event and refreshTopo() paths.
      if (cc.getIsShowChain() == true)
      {
       cc.initChain(pageInfo);
      }
      setCancelUrl(pageInfo);
      Help.setHelpTopic(req, "oemdba_consens_view_chain_page");
    }
    else if ("edit".equals(event))
    {
      Chain cc = (Chain)getBean(pageInfo);
      if (cc.getIsShowChain() == true)
      {
       cc.initChain(pageInfo);
      }
      pageName = "chnGeneral";
      Help.setHelpTopic(req, "oemdba_consens_edit_chain_page");
    }
    else if ("refreshTopo".equals(event))
    { 
      Chain cc = (Chain)getBean(pageInfo);
      if (cc.getIsShowChain() == true)
      {
       cc.initChain(pageInfo);
      }
      // Redirects to the destination the chain bean reports for its topology view.
      return new PageForward(cc.getChainTopoDest(), true);
    }
    else if ("showTopo".equals(event))
    {
      Chain cc = (Chain)getBean(pageInfo);
      // Unlike refreshTopo, this always initializes the chain before redirecting.
      cc.initChain(pageInfo);  
      return new PageForward(cc.getChainTopoDest(), true);
    }
    else if ("show".equals(event))
    { 
      Chain cc = (Chain)getBean(pageInfo);
      // Only flips the bean's flag; the page then renders through the default path.
      cc.setShowTopo(true);
    }
    else if ("hide".equals(event))
    {
      Chain cc = (Chain)getBean(pageInfo);
      cc.setShowTopo(false);
    }
    // handle showsql
    else if ("launchExecuteSQL".equals(event))
    {
      // Hands off to the superclass only when onSubmitForm reported no errors. Otherwise the
      // errors are shown on the current page.
      if(errors == null || errors.isEmpty())
        return super.handleEvent(pageInfo);
      req.setAttribute("errors", errors);
    }
    else if ("finishShowSql".equals(event))
    {
      // Delegates only when the launchExecuteSQL parameter equals "clicked". Any other return from
      // the SQL page renders here normally.
      String clicked = req.getParameter("launchExecuteSQL");
      if(clicked != null && clicked.equals("clicked"))
        return super.handleEvent(pageInfo);
    }
    
    // With no event, a cached bean whose omode is "view" sends the request to the view page.
    // getBean can return null if createChainBean failed, hence the check.
    if (event == null || event.equals(""))
    {
      Chain cc = (Chain)getBean(pageInfo);
      if (cc != null)
      {
        if (cc.getOMode().equals("view"))
        {
          pageName = "chnView";
          if (cc.getIsShowChain() == true)
          {
           cc.initChain(pageInfo);
          }
        }
        
      }
    }

    
    // Sets the default help topic only when no branch has set one already.
    if (defaultPath == true)
    {
      if (Help.getHelpTopic(req) == null)

      {
        Help.setHelpTopic(req, HELP_PREFIX + pageName.toLowerCase() + HELP_SUFFIX);
      }
      pageInfo.setFileName("database/instance/scheduler/" + pageName);
    }
    req.setAttribute("pageName", pageName);
    return null;
  }

  /**
   * Caches the cancelURL parameter only when it is non-empty and passes isLocalUrl. Otherwise the
   * cache is left as it was, and getCancelURL falls back.
   */
  private void setCancelUrl(PageInfo pageInfo)
  {
   HttpServletRequest req = pageInfo.getServletRequest();
   String cu = req.getParameter("cancelURL");
   if (cu != null && !cu.equals("") && isLocalUrl(cu))
   {
    setCachedObject(pageInfo, "cancelURL", cu);
   }
  }

  private static boolean isLocalUrl(String url)
  {
    if (!url.startsWith("/") || url.startsWith("//") || url.startsWith("/\\"))
    {
      return false;
    }
    for (int i = 0; i < url.length(); i++)
    {
      if (Character.isISOControl(url.charAt(i)))
      {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Fills the SURE_DELETE pattern with the chain label and "schema.object". For example, sname
   * "HR" and oname "C1" give "HR.C1". A missing parameter appears as "null".
   */
  private String getDeleteMsg(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
    ResourceBundle jrb = NLSUtil.getBundle(ChainsMsg.class.getName(), req);
    
    String schemaName = req.getParameter("sname");
    String objectName = req.getParameter("oname");
    MessageFormat mf = new MessageFormat(rb.getString("SURE_DELETE"));
    Object[] args = new Object[2];
    args[0] = jrb.getString("CHAIN");
    args[1] = schemaName + "." + objectName;
    return mf.format(args);
  }

  /**
   * Handles sorting.
   * @param pageInfo page data
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException 
  {
    // "value" is the column index. A missing or non-numeric value throws NumberFormatException.
    // The flag passed is the inverse of state == "ascending": "ascending" gives false, and any
    // other or missing state gives true.
    HttpServletRequest req = pageInfo.getServletRequest();
    String value = req.getParameter("value");
    int valueInt = Integer.parseInt(value);
    String sortState = req.getParameter("state");
    boolean ascending = false;
    
    if (sortState != null && sortState.equals("ascending"))
    {
      ascending = true;
    }
    
    if ("stepsTable".equals(req.getParameter("source")))
    {
      getStepsBean(pageInfo).sort(valueInt, !ascending);
    }
    else
    {
      getRulesBean(pageInfo).sort(valueInt, !ascending);
    }
    
    return getPageName(pageInfo);
  }
  
  /***
  *
  * Handles the Stepstable
  *
  */
  protected void handleStepsNavigation(PageInfo pageInfo)
  {
    // "all" shows every row starting at row 1. Otherwise "value" is the 1-based first row of the
    // page, e.g. "11" gives start 11 and selection 10. A non-numeric value throws
    // NumberFormatException.
    HttpServletRequest req = pageInfo.getServletRequest();
    String value = req.getParameter("value");
    if ("all".equals(value))
    {
      getStepsBean(pageInfo).setSelectedIndex(0);
      getStepsBean(pageInfo).setShowAll(true);
      getStepsBean(pageInfo).setStartIndex(1);
    }
    else
    {
      int valueInt = Integer.parseInt(value);
      getStepsBean(pageInfo).setShowAll(false);
      getStepsBean(pageInfo).setSelectedIndex(valueInt-1);
      getStepsBean(pageInfo).setStartIndex(valueInt);
    }
  }
  
  /***
  *
  * Handles the rulesTable
  *
  */
  protected void handleRulesNavigation(PageInfo pageInfo)
  {
    // Rules-table copy of handleStepsNavigation, with the same "all" and 1-based start handling.
    HttpServletRequest req = pageInfo.getServletRequest();
    String value = req.getParameter("value");
    if ("all".equals(value))
    {
      getRulesBean(pageInfo).setSelectedIndex(0);
      getRulesBean(pageInfo).setShowAll(true);
      getRulesBean(pageInfo).setStartIndex(1);
    }
    else
    {
      int valueInt = Integer.parseInt(value);
      getRulesBean(pageInfo).setShowAll(false);
      getRulesBean(pageInfo).setSelectedIndex(valueInt-1); 
      getRulesBean(pageInfo).setStartIndex(valueInt);
    }
  }
  
  /**
   * 
   * @return PageForward  forward after form validation/commit/result page generated
   */
  protected PageForward handleRuleOK(PageInfo pageInfo)
  {
    // On validation errors the errors go into the request and null is returned, so handleEvent
    // renders the page normally. Otherwise the rules bean's mode picks addRule or editRule, and
    // any other mode applies neither before the redirect.
    Hashtable errors = onSubmitRuleForm(pageInfo);
    logger.debug("onsubmitForm done");
    if (errors != null && !errors.isEmpty())
    {
      logger.debug("errors are not null " + errors);
      if (errors != null && !errors.isEmpty())
        pageInfo.getServletRequest().setAttribute("errors", errors);
      return null;
    }
    ChainRuleDataSource ruleBean = getRulesBean(pageInfo);
    if ("addRule".equals(ruleBean.getMode()))
    {
      ruleBean.addRule();
    }   
    else if ("editRule".equals(ruleBean.getMode()))
    {
      ruleBean.editRule();
    }
    HashMap hm = new HashMap();
    String cancelUrl = getRuleCancelURL(pageInfo);
    // The empty map adds no parameters; the call only passes the URL through URLUtil.
    cancelUrl = URLUtil.getURL(cancelUrl, hm);
    cancelUrl = ParamUtil.appendParams(cancelUrl, "target,type", pageInfo.getServletRequest());
     logger.debug("rulecancelUrl " + cancelUrl);
    return new PageForward(cancelUrl, true);

  }
  
    /**
   *
   * @return Hashtable hastable containing title and text for validation error
   */  
  protected Hashtable onSubmitRuleForm(PageInfo pageInfo)
  {
    // Converts the table-relative selection to an absolute row, e.g. row 2 on a page starting at
    // 11 gives 2 + 11 - 1 = 12. The selected rule is then filled from the request and validated in
    // the client locale.
    Hashtable errors = new Hashtable();
    HttpServletRequest req = pageInfo.getServletRequest();
    // first determine which row is selected
    ChainRuleDataSource ruleBean = getRulesBean(pageInfo);
    int selectedIndex = getRulesSelectedIndex(pageInfo);
    int startInd = ruleBean.getStartIndex();
    ruleBean.setSelectedIndex(selectedIndex + startInd - 1);

    ChainRuleAttributes rule = ruleBean.getRuleBean();
    BeanUtils.setPropertiesFromRequest(rule,req,errors);

    rule.validate(errors,NLSUtil.getClientLocale(req));
    errorsSetup(errors, req);
    
    return errors;
  }
  
  /**
   * Adds title and main text only to a table that already holds errors, so an empty table stays
   * empty and callers' isEmpty checks still mean "valid".
   */
  private void errorsSetup(Hashtable errors, HttpServletRequest req)
  {
    if (errors != null && !errors.isEmpty())
    {
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));   
    }
  }
  
  
  /**
  * Commits object and forward the req/resp.
  * 
  * @param PageInfo    PageInfo data.
  */
  protected PageForward handleOK(PageInfo pageInfo) throws ServletException, IOException 
  {
    // The partial-creation messages live under ChainsController's cache namespace. They are
    // cleared before the commit so that an earlier attempt's message cannot reappear.
    Hashtable errors;
    errors = onSubmitForm(pageInfo);
    HttpServletRequest req = pageInfo.getServletRequest();

    removeCachedObject(pageInfo, ChainsController.class.getName(), "PARTIALLY_CREATED_INFO");
    removeCachedObject(pageInfo, ChainsController.class.getName(), "PARTIALLY_CREATED_ERROR");
    if (errors != null && !errors.isEmpty()) {
      req.setAttribute("errors", errors); 
    } else {

      errors = onOK(pageInfo);
      String mode = getMode(pageInfo);
      if (errors != null && !errors.isEmpty()) 
      {

        // In create mode, a failed commit after which the chain exists is treated as partial
        // creation. The info and errors are cached for the chains list, and the user is redirected
        // there through the cached cancel URL or a "create_ok" chains URL.
        if ("create".equals(mode))
        {
          Chain view = (Chain)getBean(pageInfo);
          String schemaName = view.getInternalSchemaName();
          String objectName = view.getName(); 
          if (view != null && view.isChainExists())
          {
            ResourceBundle rb = NLSUtil.getBundle(ChainsMsg.class.getName(), req);
            ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
            MessageFormat mf = new MessageFormat(rb.getString("PARTIAL_CREATE_MSG"));
            Object[] args = new Object[1];
            args[0] = rb.getString("CHAIN") + ", " + schemaName + "." + objectName;
            String msg = mf.format(args);
            Hashtable ht = new Hashtable();
            ht.put("titleText", dbrb.getString("INFORMATION"));
            ht.put("mainText", msg);

            setCachedObject(pageInfo, ChainsController.class.getName(), "PARTIALLY_CREATED_INFO", ht);
            setCachedObject(pageInfo, ChainsController.class.getName(), "PARTIALLY_CREATED_ERROR", errors);
            String backURL = (String)getCachedObject(pageInfo, "cancelURL");
            if (backURL == null || backURL.equals("")) 
            {
              backURL = req.getContextPath() + req.getServletPath() + "/database/instance/schr/chains";
              HashMap hm = new HashMap();
              hm.put("event", "create_ok");
              hm.put("sname", schemaName);
              hm.put("oname", objectName);
              backURL = URLUtil.getURL(backURL, hm);

              backURL = ParamUtil.appendParams(backURL, "target,type", req);
            }
            return new PageForward(backURL, true);
          }
        }
        logger.debug("inerror " + errors);
        req.setAttribute("errors", errors);

        // A title equal to the literal "Information" moves the table from "errors" to "info", so
        // it renders as a message rather than an error.
        String title = (String)errors.get("titleText");

        NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
        if (title != null && title.equals("Information"))
        {
          req.setAttribute("errors", null);
          req.setAttribute("info", errors);
        }
      } 
      else
      {
        Chain view = (Chain)getBean(pageInfo);
        String schemaName = view.getInternalSchemaName();
        String objectName = view.getName(); 
      
       // A successful create leaves this page for the cached cancel URL, or the chains list with
       // event "create_ok" and the new names.
       if ("create".equals(mode))
       {
          String backURL = (String)getCachedObject(pageInfo, "cancelURL");
          if (backURL == null || backURL.equals("")) 
          {
            backURL = req.getContextPath() + req.getServletPath() + "/database/instance/schr/chains";
      
            HashMap hm = new HashMap();
            hm.put("event", "create_ok");
            hm.put("sname", schemaName);
            hm.put("oname", objectName);
            backURL = URLUtil.getURL(backURL, hm);

            backURL = ParamUtil.appendParams(backURL, "target,type", req);
          }
          return new PageForward(backURL, true);
        }
        ResourceBundle jrb =  NLSUtil.getBundle(ChainsMsg.class.getName(), req);
        ResourceBundle rb =  NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
        
        // The edit-success message gets the chain label and "schema.object". setNeedInit(true)
        // makes getBean rebuild the bean from the database on the next "edit" event.
        MessageFormat mf = new MessageFormat(getModifyMessage(pageInfo));
        Object[] args = new Object[2];
        args[0] = jrb.getString("CHAIN");
        args[1] = schemaName + "." + objectName;
        String msg = mf.format(args);
        Hashtable ht = new Hashtable();
        ht.put("titleText", rb.getString("CONFIRMATION"));
        ht.put("mainText", msg);
        req.setAttribute("info", ht);
        view.setNeedInit(true);
      }
    }
    return null;
  }

  /**
   * Commits the chain.
   */
  protected Hashtable onOK(PageInfo pageInfo) throws ServletException, IOException 
  {
    // A bean that is not an AdminObject returns null without committing. AdminObjectInfoException
    // goes to the inherited handler. Any other AdminObjectException becomes a SQL_ERROR table
    // built from the cleaned ORA message in the request locale.
    HttpServletRequest req = pageInfo.getServletRequest();
    Hashtable errors = null;

    try 
    {
      Object bean = getMainBean(pageInfo);
      if (!(bean instanceof AdminObject)) 
      {
        return errors;
      }
      AdminObject adminObject = (AdminObject)bean;
      adminObject.commit();
    }
    catch (AdminObjectInfoException e) 
    {
      logger.debug("inInfo " + e.getMessage()); 
      errors = catchAdminObjectInfoException(e, pageInfo);
    }
    catch (AdminObjectException e) 
    {
      errors = new Hashtable();
      ResourceBundle rb =  NLSUtil.getBundle(DBObjectMsg.class.getName(), req);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", getCleanORAError(e.getMessage(), req.getLocale()));

      req.setAttribute("errors", errors);
    }
    
    return errors;
  }

   /**
   * Handles form submission
   * @param PageInfo pageInfo
   * @return Hashtable validation errors, empty if none
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo) 
  {
    // Step values are copied first; if that yields errors, they are returned before selections and
    // superclass processing. Otherwise both tables' absolute selections are set, and the
    // superclass result replaces the table.
    Hashtable errors = new Hashtable();
    HttpServletRequest req = pageInfo.getServletRequest();

    ChainStepDataSource stepsBean = getStepsBean(pageInfo);

    ChainBeanUtils.setPropertiesFromRequest(stepsBean,req,errors);
    if (errors != null && !errors.isEmpty())
    {
      return errors;
    }

    // first determine which row is selected
    int selectedIndex = getStepsSelectedIndex(pageInfo);
    int startInd = stepsBean.getStartIndex();
    stepsBean.setSelectedIndex(selectedIndex + startInd - 1);

    ChainRuleDataSource rulesBean = getRulesBean(pageInfo);

    // first determine which row is selected
    selectedIndex = getRulesSelectedIndex(pageInfo);
    startInd = rulesBean.getStartIndex();
    rulesBean.setSelectedIndex(selectedIndex + startInd - 1);

    errors = super.onSubmitForm(pageInfo);
    
    return errors;
  }

   
  /**
   * Gets selected index from table
   * @param PageInfo pageInfo  PageInfo object from controller
   * @return int selected index in table
   */
  private int getStepsSelectedIndex(PageInfo pageInfo)
  {
    // A missing parameter gives 0. A non-numeric one throws NumberFormatException.
    int i = 0;
    HttpServletRequest req = pageInfo.getServletRequest();

    String ind = req.getParameter("stepsTable:selected");
    if (ind != null)
    {
      i = Integer.parseInt(ind); 
    }
    return  i;
  }
  
  private int getRulesSelectedIndex(PageInfo pageInfo)
  {
    int i = 0;
    HttpServletRequest req = pageInfo.getServletRequest();

    String ind = req.getParameter("rulesTable:selected");
    if (ind != null)
    {
      i = Integer.parseInt(ind);
    }
    return  i;
  }
  
  /**
   * Main bean for the page.  
   * @param PageInfo pageInfo PageInfo object from controller
   * @return AdminObject
   * 
   */
  protected Object getMainBean(PageInfo pageInfo) 
  {
    // Commits act on the same cached Chain bean that the pages render.
    return getBean(pageInfo);
  }
  /**
   * Replaces the cache entry under the current bean name. A null bean from createChainBean leaves
   * the cache untouched.
   */
  private void setCreateBean(PageInfo pageInfo)
  {
    Object bean = createChainBean(pageInfo);
    if (bean != null)
    {
      String beanVar = getBeanName(pageInfo);
      Object cached = getCachedObject(pageInfo, beanVar);
      if (cached != null)
      {
        removeCachedObject(pageInfo, beanVar);
      }
      setCachedObject(pageInfo, beanVar, bean);
      
    }
  }
  /**
   * Loads the chain named by oname in schema sname and builds a create-like copy from it. The
   * copy's rule names are marked system generated, and its name is emptied so the user supplies
   * one. On failure an "errors" table is set, and the cache is left as it was.
   */
  private void setCreateLikeBean(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    Chain chainBean = null;

    try 
    {
      AdminObjectContext ctx = new AdminObjectContext();
      chainBean = (Chain)AdminObjectFactory.getExistingObject(Chain.class.getName(), getObjectName(pageInfo), ctx, false);
      
      chainBean.setEMConnection(getEMConnection(pageInfo));
      chainBean.setInternalSchemaName(getSchemaName(pageInfo));
      chainBean.initializeAll();

      Chain newBean;
      newBean = (Chain)AdminObjectFactory.getObjectForCreateLike(Chain.class.getName(), ctx, chainBean);
      newBean.getChainRules().setRuleNameAsSystemGenerated();
      newBean.setEMConnection(getEMConnection(pageInfo)); 

      newBean.setLocale(NLSUtil.getClientLocale(req));
      // Null out the name.
      newBean.setName("");
      chainBean = newBean;

    }
    catch (AdminObjectException e) 
    {
      chainBean = null;
      ResourceBundle bundle = NLSUtil.getBundle(ChainsMsg.class.getName(), req);
      Hashtable errors = new Hashtable();
      errors.put("titleText", bundle.getString("ERROR"));
      errors.put("mainText", e.toString());
      req.setAttribute("errors", errors);
    }
    if (chainBean != null)
    {
      String beanVar = getBeanName(pageInfo);
      Object bean = getCachedObject(pageInfo, beanVar);
      if (bean != null)
      {
        removeCachedObject(pageInfo, beanVar);
      }
      setCachedObject(pageInfo, beanVar, chainBean);
    }
  }
  
  /**
   * Edit and view load the existing chain and set mode 1 or 2. Any other mode builds a new chain
   * with mode 0. Owner links are set last. On AdminObjectException an "errors" table is set, and
   * whatever bean was assigned is returned, possibly null.
   */
  private Object createChainBean(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    Chain bean = null;
    String mode = getMode(pageInfo);
    try 
    {
      if ("edit".equals(mode) || "view".equals(mode))
      {
          AdminObjectContext ctx = new AdminObjectContext();
          bean = (Chain)AdminObjectFactory.getExistingObject(Chain.class.getName(), getObjectName(pageInfo), ctx, false);
          
          bean.setEMConnection(getEMConnection(pageInfo));
          bean.setInternalSchemaName(getSchemaName(pageInfo));
          bean.setLocale(NLSUtil.getClientLocale(req));
          bean.initializeAll();
          bean.setOMode(mode);
          if ("edit".equals(mode))
          {
            bean.setMode(1);
          }

          if ("view".equals(mode))
          {
            bean.setMode(2);
          }

      } 

      else 
      {
        bean = (Chain)AdminObjectFactory.getObjectForCreate(Chain.class.getName());

        bean.setEMConnection(getEMConnection(pageInfo));
        bean.setLocale(NLSUtil.getClientLocale(req));
        bean.initializeAll();

        bean.setMode(0);
        bean.setOMode(mode);
      }
      bean.setOwnerLink(getSchemaLink(pageInfo, bean.getInternalSchemaName()));
      bean.setRuleSetOwnerLink(getSchemaLink(pageInfo, bean.getRulesetOwner()));
    } 
    catch (AdminObjectException e) 
    {
      ResourceBundle bundle = NLSUtil.getBundle(ChainsMsg.class.getName(), req);
      Hashtable errors = new Hashtable();
      errors.put("titleText", bundle.getString("ERROR"));
      errors.put("mainText", e.toString());
      req.setAttribute("errors", errors);
    }

    return bean;
  }
  
  /**
   * Create mode uses the class name alone. Edit and view append "_schema.object", e.g.
   * "..Chain_HR.C1", so each existing chain gets its own cache entry.
   */
  private String getBeanName(PageInfo pageInfo)
  {
    String mode = getMode(pageInfo);
    String beanVar = Chain.class.getName();
    if ("edit".equals(mode) || "view".equals(mode))
    {
      beanVar = beanVar + "_" + getSchemaName(pageInfo) + "." + getObjectName(pageInfo);
    }
    return beanVar;
  }
  
  /**
   * Precedence is: event "edit", then the omode parameter as given, then "view" for event "view",
   * else "create". Example: event "view" with omode "edit" gives "edit".
   */
  private String getMode(PageInfo pageInfo)
  {

    HttpServletRequest req = pageInfo.getServletRequest();

    //Get mode from params
    String mode = null;

    String event = req.getParameter("event"); 
    
    if("edit".equals(event)) 
    {
      mode = "edit";
    }

    if(mode == null)
    {
      mode = req.getParameter("omode");
      if(mode == null)
      {
        mode = "create";
        if (event != null)
        {
          if ("edit".equals(event)) 
          {
            mode = "edit";
          } 
          else if ("view".equals(event))
          {
            mode = "view";
          }
        }
      }
    } 

    return mode;
  }
  
  /**
   * A missing parameter gives "" rather than null, so it concatenates into keys and links as
   * empty.
   */
  private String getSchemaName(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();

    String sname = req.getParameter("sname");
    if (sname == null)
    {
      sname = "";
    }
    return sname;
  }

  private String getObjectName(PageInfo pageInfo)
  {
  
    HttpServletRequest req = pageInfo.getServletRequest();
  
    String oname = req.getParameter("oname");
    if (oname == null)
    {
      oname = "";
    }
    return oname;
  }


  /**
   * Gerneates header text of page
   * @param PageInfo pageInfo  PageInfo object from controller 
   * @return String page header
   */

  protected String getPageHeader(PageInfo pageInfo) 
  {
    // View mode uses the bean's view header, and every other mode its edit/create header.
    String headText = "";
    String mode = getMode(pageInfo);
    Chain bean;   
    bean = (Chain)getBean(pageInfo);
    if ("view".equals(mode))
    {
      headText = bean.getViewHeader();
    }
    else
    {
      headText = bean.getHeader();
    }

    return headText;
  }
  
  /**
   * Main bean for the page.  
   * @param PageInfo pageInfo PageInfo object from controller
   * @return AdminObject
   * 
   */
  protected Object getBean(PageInfo pageInfo) 
  {
    // On a cache miss the bean is built and cached, even when the build returned null. On an
    // "edit" event a cached bean flagged by handleOK is replaced with a fresh copy from the
    // database, and the flag is cleared.
    HttpServletRequest req = pageInfo.getServletRequest();

    String beanVar = getBeanName(pageInfo);
    Chain bean = (Chain)getCachedObject(pageInfo, beanVar);
    
    if (bean == null)
    {
      bean = (Chain)createChainBean(pageInfo);
      setCachedObject(pageInfo, beanVar, bean);
    }
    else
    {
      String event = req.getParameter("event");
      if ("edit".equals(event))
      {
        if (bean.getNeedInit() == true){
          //cached bean came from an apply call, get rid of it to get param from db
          removeCachedObject(pageInfo, beanVar);
         bean = (Chain)createChainBean(pageInfo);
         setCachedObject(pageInfo, beanVar, bean);
         bean.setNeedInit(false);
        }

      }
    }
    return bean;
  }
  
  /**
  * set any request attributes needed at render time by helper tags
  * just after handleRequest has modified the bean
  */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // Publishes omode, the names (edit and view only) and both table data sources, so render-time
    // tags can read them from the request.
    super.setRequestAttributes(pageInfo);
    HttpServletRequest req = pageInfo.getServletRequest();
    String mode = getMode(pageInfo);
    req.setAttribute("omode", mode);
    if ("edit".equals(mode) || "view".equals(mode))
    {
      req.setAttribute("sname", getSchemaName(pageInfo));
      req.setAttribute("oname", getObjectName(pageInfo));
    }
    setStepsBean(pageInfo);
    setRulesBean(pageInfo);

  }
  

  /**
   * Sets the request attributes and bundles needed to render the page.
   * @param PageInfo pageInfo PageInfo object from controller
   */
  protected PageForward prepareData(PageInfo pageInfo) throws ServletException, IOException 
  {
    // The bean's locale is refreshed on each render. The refresh time is set only for the general
    // and view page files, using the topology date or now.
    super.prepareData(pageInfo);
    HttpServletRequest req = pageInfo.getServletRequest();
    setRequestAttributes(pageInfo);
    Chain cc = (Chain)getBean(pageInfo);
    if (cc != null)
    {
      cc.setLocale(NLSUtil.getClientLocale(req));
    }
    req.setAttribute("bundle", new BundleDataObject(NLSUtil.getBundle(ChainsMsg.class.getName(), req)));
    req.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), req)));


    String name = pageInfo.getFileName();
    
    if ("database/instance/scheduler/chnGeneral".equals(name) || "database/instance/scheduler/chnView".equals(name))
    {
      Date date = cc.getTopoDate();
      if (date == null) date = new Date();
      TimeUtil.setRefreshTime(req,date,"");
      req.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
      
    }

    req.setAttribute("showLegend", Boolean.FALSE);
    return null;
  }

  /**
   *  @override
   */
  protected String getBackURL(PageInfo pageInfo)
  {
    // Builds a return URL to this page with event "finishShowSql", which handleEvent's
    // finishShowSql branch handles. cmeTarget and cmeType are carried only when both are present.
    String mode = getMode(pageInfo);
    String backURL = pageInfo.getServletRequest().getContextPath() + "/console/" + pageInfo.getPath();

    HashMap hm = new HashMap();
    hm.put("event", "finishShowSql");
    hm.put("omode", mode);
    hm.put("pageName", getPageName(pageInfo));
    if ("edit".equals(mode))
    {
      hm.put("sname", getSchemaName(pageInfo));
      hm.put("oname", getObjectName(pageInfo));
    }

    HttpServletRequest req = pageInfo.getServletRequest();
    String cmeTarget = req.getParameter("cmeTarget");
    String cmeType = req.getParameter("cmeType");
    String params = "target,type";
    if (cmeTarget != null && cmeType != null)
    {
      params = params + ",cmeTarget,cmeType";
    }
    backURL = URLUtil.getURL(backURL, hm);
    backURL =  ParamUtil.appendParams(backURL, params, req);
    return backURL;
  }

    /**
     * Falls back to "chnGeneral". The value is URL-encoded because it is reused in file names and
     * URLs.
     */
    private String getPageName(PageInfo pageInfo)
    {
      HttpServletRequest req = pageInfo.getServletRequest();
      
      String pName = req.getParameter("pageName");
      if (pName == null)
      {
        pName = "chnGeneral";
      }
      return URLUtil.encode(pName);
    }


  /**
   * Tries the request's cancelURL if it passes isLocalUrl, then the cached one, then the chains
   * list with target and type.
   */
  private String getCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    String cancelUrl = req.getParameter("cancelURL");
    if (cancelUrl == null || cancelUrl.equals("") || !isLocalUrl(cancelUrl))
    {
      cancelUrl = (String)getCachedObject(pageInfo, "cancelURL");
      if (cancelUrl == null || cancelUrl.equals(""))
      {
        cancelUrl = req.getContextPath() + req.getServletPath() + "/database/instance/schr/chains";

        cancelUrl = ParamUtil.appendParams(cancelUrl, "target,type", req);

      }
    logger.debug("cancelUrl " + cancelUrl);
    }
    logger.debug("cancelUrl1 " + cancelUrl);
    return cancelUrl; 
  }
  
  /**
   * Points to the chain page. Only edit mode adds omode, names and pageName. Otherwise the bare
   * URL relies on the cached create bean under the class-name key.
   */
  private String getRuleCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    String url = req.getContextPath() + req.getServletPath() + "/database/instance/schr/chain";
    String mode = req.getParameter("omode");
    if ("edit".equals(mode))
    {
      HashMap hm = new HashMap();
      hm.put("omode", mode);
      hm.put("sname", getSchemaName(pageInfo));
      hm.put("pageName", "chnGeneral");
      hm.put("oname", getObjectName(pageInfo));
      url = URLUtil.getURL(url, hm);
    }
    return url;
  }

  /**
   * @return Link[],  navigator links 
   */
  public Link[] getNavigatorPath(PageInfo pageInfo) 
  {
    // Order is target links, chains list, chain, then (only during rule events) rule.
    Vector links = new Vector();
    
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
    
    addChainsLink(pageInfo, links);

    addChainLink(pageInfo, links);

    addRuleLink(pageInfo, links);
  
    Link[] path = new Link[links.size()];
    links.copyInto(path); 
    return path;
  }
  /**
   * Adds optional rule link to navigator path
   */
  public void addRuleLink(PageInfo pageInfo, Vector links)
  {
    // Adds a non-clickable crumb with the rule page header, only for the three rule events.
    Link tmpLink;
    String headText = "";
    HttpServletRequest req = pageInfo.getServletRequest();

    if ("addRule".equals(req.getParameter("event")) || "editRule".equals(req.getParameter("event")) || "ruleOk".equals(req.getParameter("event")))
    {
      ChainRuleDataSource ruleBean = getRulesBean(pageInfo);
      headText = ruleBean.getHeader();

      tmpLink = new Link();
      tmpLink.setName(headText);
      tmpLink.setDestination("");
      tmpLink.setText(headText);
      links.addElement(tmpLink);
    }
  }
  
  /**
   * Adds chain view or edit link to navigator path
   */
  public void addChainLink(PageInfo pageInfo, Vector links)
  {
    // The chain crumb links back to the chain page only while a rule page is shown. On chain pages
    // it is the current page and gets an empty destination.
    Link tmpLink;
    String headText = "";
    String mode = getMode(pageInfo);
    Chain chainBean;
    chainBean = (Chain)getBean(pageInfo);
    if ("view".equals(mode))
    {
      headText = chainBean.getViewHeader();
    }
    else
    {
      headText = chainBean.getHeader();
    }
    tmpLink = new Link();
    tmpLink.setName(headText);

    HttpServletRequest req = pageInfo.getServletRequest();

    if (!("addRule".equals(req.getParameter("event")) || "editRule".equals(req.getParameter("event")) || "ruleOk".equals(req.getParameter("event"))))
    {
      tmpLink.setDestination("");
    }
    else
    {
      String url = getRuleCancelURL(pageInfo);
      
      tmpLink.setDestination(ParamUtil.appendParams(url, "target,type", req));
    }
    tmpLink.setText(headText);
    links.addElement(tmpLink);
  }

  /**
   * Adds chains link to navigator path
   */
  private static void addChainsLink(PageInfo pageInfo, Vector links)
  {
    // Always links to the chains list, keeping target and type.
    Link tmpLink;
    HttpServletRequest req = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(ChainsMsg.class.getName(), req);
    tmpLink = new Link();
    tmpLink.setName(rb.getString("CHAINS"));

    String url = req.getContextPath() + req.getServletPath() + "/database/instance/schr/chains";

    tmpLink.setDestination(ParamUtil.appendParams(url, "target,type", req));
    tmpLink.setText(rb.getString("CHAINS"));
    links.addElement(tmpLink);
  }
   
  
  /**
   * Reuses the cached steps data source, or builds one from the chain's steps with five blank rows
   * unless in view mode. The request attribute is set even when the result is null.
   */
  private ChainStepDataSource setStepsBean(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();

    Chain chainBean = (Chain)getBean(pageInfo);
    ChainStepDataSource stepsBean = null;
    stepsBean = (ChainStepDataSource)getCachedObject(pageInfo, "stepsBean"); 
    logger.debug(stepsBean + "stepsbean foundincache event:" + req.getParameter("event"));
    if (stepsBean == null)
    {
       if (chainBean != null)
       {
        ChainSteps steps = chainBean.getChainSteps();
        stepsBean = new ChainStepDataSource(pageInfo, steps);
        stepsBean.setLocale(NLSUtil.getClientLocale(req));
        if (!"view".equals(getMode(pageInfo)))
        {
          stepsBean.addStepRows(5);
        }
        setCachedObject(pageInfo, "stepsBean", stepsBean);
       }
    }
    req.setAttribute("stepsBean", stepsBean);
    logger.debug("stepsbean set in " + getClass().getName());
    return stepsBean;
  }
  
  /**
   * Checking the request attribute first means repeated calls within one request return the same
   * object without going back to the cache.
   */
  private ChainStepDataSource getStepsBean(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    ChainStepDataSource stepsBean = null;
    stepsBean = (ChainStepDataSource)req.getAttribute("stepsBean"); 

    if (stepsBean == null)
    {
      stepsBean = setStepsBean(pageInfo);
    }
    return stepsBean;
  }
  
  

  /**
   * Same caching as setStepsBean, but no blank rows are added, since rules are added through the
   * rule page.
   */
  private ChainRuleDataSource setRulesBean(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();

    Chain chainBean = (Chain)getBean(pageInfo);
    ChainRuleDataSource rulesBean = null;
    rulesBean = (ChainRuleDataSource)getCachedObject(pageInfo, "rulesBean"); 
    if (rulesBean == null)
    {
      if (chainBean != null)
      {
        ChainRules rules = chainBean.getChainRules();
        rulesBean = new ChainRuleDataSource(rules);
        rulesBean.setLocale(NLSUtil.getClientLocale(req));
        setCachedObject(pageInfo, "rulesBean", rulesBean);
      }
    }
    req.setAttribute("rulesBean", rulesBean);
    logger.debug("rulesBean set in " + getClass().getName());
    return rulesBean;
  }
  
  /**
   * Request attribute first, then the cache or a new build through setRulesBean.
   */
  private ChainRuleDataSource getRulesBean(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    ChainRuleDataSource rulesBean = null;
    rulesBean = (ChainRuleDataSource)req.getAttribute("rulesBean"); 

    if (rulesBean == null)
    {
      rulesBean = setRulesBean(pageInfo);
    }
    return rulesBean;
  }  
 
  /**
   * getBeanName depends on the current mode and names, so only the cache entry for this mode and
   * object is removed.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    super.resetBean(pageInfo);
    removeCachedObject(pageInfo, getBeanName(pageInfo));

    removeCachedObject(pageInfo, "stepsBean");
    removeCachedObject(pageInfo, "rulesBean");
    removeCachedObject(pageInfo, "cancelURL");
  }

   /**
   * Get URL for link to database security/user page
   */
  public String getSchemaLink(PageInfo pageInfo, String schemaName)
  {
    // Links to the security user page for the given schema. Its cancelURL returns to this chain
    // page with the current sname, event, oname, target and type.
    String link;
    HttpServletRequest req = pageInfo.getServletRequest();

    HashMap hm = new HashMap(4);
    hm.put("event", "view");
    hm.put("oname", schemaName);
    String cancelUrl = req.getContextPath() + req.getServletPath() + "/database/instance/schr/chain";
    cancelUrl = ParamUtil.appendParams(cancelUrl, "sname,event,oname,target,type", req);
    hm.put("cancelURL", cancelUrl);
    hm.put("otype", "USER");
    link = URLUtil.getURL(req.getContextPath() + "/console/database/security/user", hm, null, true);
    link = ParamUtil.appendParams(link, "target,type", req);
    return link;
  }

  /**
   * Writes every request attribute and parameter to the debug log.
   */
  private void dumpRequest( HttpServletRequest req)
  {
    String name;
    String value;
    Enumeration theEnum = req.getAttributeNames();
    logger.debug("--------------REQUEST ATTRBS------------------");
    while (theEnum.hasMoreElements())
    {
      name = (String)theEnum.nextElement();
      
      logger.debug("NAME->"+ name + " VALUE->" +
          req.getAttribute(name));
    }
    Enumeration pEnum = req.getParameterNames();
    logger.debug("--------------REQUEST PARAMS------------------");
    while (pEnum.hasMoreElements())
    {
      name = (String)pEnum.nextElement();
      value = req.getParameter(name);
      logger.debug( "NAME->"+ name + " VALUE->" + value);
    }
    logger.debug("-----------------------------------------------");
  }
  /**
   * Rebuilds the chain diagram only when it is switched on. getBean may build the bean as a side
   * effect.
   */
  private void refreshTopo(PageInfo pageInfo)
  {
    Chain cc = (Chain)getBean(pageInfo);
    if (cc.getIsShowChain() == true)
    {
     cc.initChain(pageInfo);
    }
  }
}
