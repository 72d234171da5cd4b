package oracle.sysman.db.adm.dep;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.showdep.ShowdepBean;
import oracle.sysman.emo.adm.showdep.ShowdepProcessBean;

/**
 * This class acts a the controller for managing the display of the page which shows tables that
 * depend on the table that is being shown, and tables that are dependent tables.
 */
public class ShowdepController extends DBController
{
  // Name of the Java class to get beans from the server.
  private final static String SHOWDEP_CLASS =
    oracle.sysman.emo.adm.showdep.ShowdepBean.class.getName();

  // Object type and schema name of the object being shown.
  private String m_otype = null;
  private String m_sname = null;

  /**
   * A state flag to indicate whether or not the dependents table
   * has been initialized.
   */
  private boolean m_dependentsInitialized = false;

  /**
   * Get the show dependencies bean for this session.
   *
   * @param pageInfo Structure used to track information for
   *                 this session, such as a connection to the
   *                 Enterprise Manager data repository.
   *
   * @return A show dependencies bean maintained in the servlet
   *         session for the specified connection to
   *         the Enterprise Manager data repository.
   */
  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    // The bean outlives a single request. Its PageInfo is refreshed on each lookup so it always
    // works against the current request. A missing cache entry yields null.
    ShowdepBean bean = (ShowdepBean) getCachedObject(pageInfo, "showdepBean");
    if (bean != null)
      bean.setPageInfo(pageInfo);

    return bean;
  }

  /**
   * Propagate the session information to the Show Dependencies bean.
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    // Set the objectBean as the bean that actually implements the Show Dependencies.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("objectBean", getBean(pageInfo));
  }

  /**
   * Handles the events of the Show Dependencies pages.
   *
   * @param event The name of the event to be handled.
   * @param pageInfo Data structure used to track information for this
   * session, such as a connection to the Enterprise Manager repository.
   *
   * @return The "next page" to be managed by the Enterprise Manager server.
   *
   * @exception ServletException
   * @exception IOException
   */
  @Override
  protected String onEvent(String event,
                           PageInfo pageInfo)
      throws ServletException, IOException
  {
    // A null or unrecognized event yields a null next page.
    if (event == null) return null;

    if (event.equals("go"))
        return handleGoEvent(pageInfo);
    else if (event.equals("") ||
             event.equals("dependenciesTab") ||
             event.equals("dependentsTab"))
      return handleBlankEvent(pageInfo);
    else if (event.equals("showdepOK"))
      return onCancel(pageInfo);
    else if (event.equals("refresh"))
      return onRefresh(pageInfo);
    else if (event.equals("cancelDependents"))
    {
      ShowdepProcessBean processBean = null;
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable processTable = getProcessTable(pageInfo);
      String processId = request.getParameter("processId");

      // A process is only looked up when an id was sent. An unknown id simply skips
      // stopProcessing.
      if (processId != null)
        processBean = (ShowdepProcessBean)processTable.get(processId);

      if (processBean != null)
        processBean.stopProcessing();

      if (processId != null)
        processTable.remove(processId);

      return "/database/showdep/showDependencies";
    }
    else
      return null;
  }

  /**
   * Handles the "go" event - the event that is received when this controller
   * is first loaded.
   *
   * @param pageInfo Information about the current session.
   *
   * @return The "next page".
   */
  private String handleGoEvent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    AdminObjectContext context = new AdminObjectContext();

    // Get the target information parameters.
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    // Target and type are both required. Without either of them, no bean is built or cached and
    // null is returned.
    if ((target == null) || target.equals("") ||
        (type == null) || type.equals(""))
      return null;

    if ((target != null) && !target.equals(""))
      context.setContextAttribute("target", target);
    if ((type != null) && !type.equals(""))
      context.setContextAttribute("type", type);

    // Get other parameters.
    String otype = request.getParameter("otype");
    String sname = request.getParameter("sname");
    String oname = request.getParameter("oname");
    String pageNum = request.getParameter("pageNum");

    // Set up the context.
    if ((otype != null) && ! otype.equals(""))
      context.setContextAttribute("otype", otype);
    if ((sname != null) && ! sname.equals(""))
      context.setContextAttribute("sname", sname);
    if ((oname != null) && ! oname.equals(""))
      context.setContextAttribute("oname", oname);

    // Save the page number in the cache for building the navigator path.
    if ((pageNum != null) && ! pageNum.equals(""))
      setCachedObject(pageInfo, "pageNum", pageNum);

    // Get the dependencies bean associated with these parameters.
    ShowdepBean bean = null;
    try
    {
      bean = (ShowdepBean)AdminObjectFactory.getExistingObject(SHOWDEP_CLASS, oname,
                                                               context, false);
      bean.setEMConnection(getEMConnection(pageInfo));
      bean.setLocale(NLSUtil.getClientLocale(request));
      bean.setPageInfo(pageInfo);
      bean.initializeDependencies(otype, sname, true);

      // These fields must be set before the getHeader and getInstructionText calls below, because
      // both read m_sname to qualify the name. initializeDependents later passes these same values
      // to the background process.
      m_otype = otype;
      m_sname = sname;

      // Set the header of the page.
      bean.setHeader(getHeader(pageInfo, oname, true));
      bean.setInstructionText(getInstructionText(pageInfo, oname, true));
      // This is the form target that later events from the page are posted to.
      bean.setDestination(request.getContextPath() + "/console/database/showdep/showdep");

      // Truncation is checked only after initializeDependencies has filled the table. When it is
      // set, an information message is added for the dependencies page.
      if (bean.getTableTruncated())
      {
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
            NLSUtil.getClientLocale(request));
        Hashtable info = new Hashtable();
        info.put("titleText", rb.getString("SHOWDEP_TABLE_TRUNCATED"));
        info.put("mainText", rb.getString("SHOWDEP_DEPENDENCIES_TRUNCATED"));
        request.setAttribute("info", info);
      }
    }
    catch(AdminObjectException e)
    {
      // Fall through to the error return below.
    }

    // An AdminObjectException leaves bean null, and the caller then gets no next page.
    if (bean == null) return null;
    // The bean is cached only after it is fully initialized. Later events reach it through getBean
    // under the "showdepBean" key, so a failed "go" leaves any earlier cached bean in place.
    setCachedObject(pageInfo, "showdepBean", bean);

    return "/database/showdep/showDependencies";
  }

  /**
   * Returns a header for the Show Dependencies pages based upon the
   * input parameters.
   *
   * @param pageInfo Information about the current session.
   * @param oname The object name that the header is based upon.
   * @param dependencies If true, then determine the header for
   * the Depedencies table, otherwise compose the header for the
   * Dependents table.
   *
   * @return A header for the Show Dependencies pages based upon the
   * input parameters.
   */
  private String getHeader(PageInfo pageInfo, String oname, boolean dependencies)
  {
    // Set the header to objectName or sname.objectName.
    String qname = null;
    // The qualified name is built from the cached schema. With m_sname SCOTT and oname EMP it is
    // SCOTT.EMP; with schema "MY.S" it becomes "\"MY.S\".EMP". An empty or unset schema leaves the
    // bare object name.
    if ((m_sname != null) && ! m_sname.equals(""))
      qname = quoteString(m_sname) + "." + quoteString(oname);
    else
      qname = oname;

    // Determine which of the versions of the header should be set.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    String header = null;
    Object args[] = new Object[1];
    args[0] = qname;
    if (dependencies)
    {
      MessageFormat fmt = new MessageFormat(rb.getString("SHOWDEP_DEPENDENCIES_TITLE"));
      header = fmt.format(args);
    }
    else
    {
      MessageFormat fmt = new MessageFormat(rb.getString("SHOWDEP_DEPENDENTS_TITLE"));
      header = fmt.format(args);
    }

    return header;
  }

  /**
   * Returns the instruction text for the Show Dependencies pages based upon the
   * input parameters.
   *
   * @param pageInfo Information about the current session.
   * @param oname The object name that the text is based upon.
   * @param dependencies If true, then determine the text for
   * the Depedencies table, otherwise compose the text for the
   * Dependents table.
   *
   * @return The instruction text for the Show Dependencies pages based upon the
   * input parameters.
   */
  private String getInstructionText(PageInfo pageInfo, String oname, boolean dependencies)
  {
    // Set the text to objectName or sname.objectName.
    String qname = null;
    if ((m_sname != null) && ! m_sname.equals(""))
      qname = quoteString(m_sname) + "." + quoteString(oname);
    else
      qname = oname;

    // Determine which of the versions of the text should be set.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    String text = null;
    Object args[] = new Object[1];
    args[0] = qname;
    if (dependencies)
    {
      MessageFormat fmt = new MessageFormat(rb.getString("SHOWDEP_DEPENDENCIES_TEXT"));
      text = fmt.format(args);
    }
    else
    {
      MessageFormat fmt = new MessageFormat(rb.getString("SHOWDEP_DEPENDENTS_TEXT"));
      text = fmt.format(args);
    }

    return text;
  }

  /**
   * Handles an empty event.
   *
   * @param pageInfo Information about the current session.
   *
   * @return The "next page".
   */
  private String handleBlankEvent(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the current page.
    String page = request.getParameter("pageName");

    // If there is no page, return null.
    if ((page == null) || page.equals(""))
      return null;

    // If the page is the dependencies or the dependents page, handle
    // it as a dependencies/dependents page.
    if (page.equals("/database/showdep/showDependencies") ||
        page.equals("/database/showdep/showDependents"))
      return handleDependPage(pageInfo);
    else
      return null;
  }

  /**
   * Handles the goto event and returns the page of the table the
   * event came from.
   *
   * @param pageInfo Information about the current session.
   *
   * @return The "next page".
   *
   * @exception ServletException
   * @exception IOException
   */
  @Override
  protected String handleGoto(PageInfo pageInfo)
      throws ServletException, IOException
  {
    // Request attributes are set before the superclass runs, so "objectBean" is already present
    // for it.
    setRequestAttributes(pageInfo);
    super.handleGoto(pageInfo);

    // Get the table the event came from.
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = request.getParameter("source");
    if ((source == null) || source.equals(""))
      return null;

    // Determine which table this came from (dependencies or dependents).
    if (source.equals("dependenciesTable"))
      return "/database/showdep/showDependencies";
    else
      return "/database/showdep/showDependents";
  }

  /**
   * Handles the case of the dependencies or the dependents page.  This page
   * will be referred to again as the "pageName".
   *
   * @param pageInfo Information about the current session.
   *
   * @return The "next page".
   */
  private String handleDependPage(PageInfo pageInfo)
  {
    // Get the HTTP request.
    HttpServletRequest request = pageInfo.getServletRequest();

    // Determine which page the user is on.
    setRequestAttributes(pageInfo);
    ShowdepBean bean = (ShowdepBean) getBean(pageInfo);
    if (bean == null) return null;
    String page = request.getParameter("pageName");

    // If the page is dependencies, initialize the dependents.
    if (page.equals("/database/showdep/showDependencies"))
    {
      String pageName = initializeDependents(pageInfo);
      bean.setHeader(getHeader(pageInfo, bean.getName(), false));
      bean.setInstructionText(getInstructionText(pageInfo, bean.getName(), false));
      return pageName;
    }
    else
    {
      bean.setHeader(getHeader(pageInfo, bean.getName(), true));
      bean.setInstructionText(getInstructionText(pageInfo, bean.getName(), true));
      return "/database/showdep/showDependencies";
    }
  }

  /**
   * Initialize the Dependent table.  If the dependents table has not been
   * built yet, a background process is started to build it and the
   * processing page is shown.
   *
   * @param pageInfo Information about the current session.
   *
   * @return The "next page".  This is showdepProcess if the processing
   * has been started, otherwise showDependents.
   */
  private String initializeDependents(PageInfo pageInfo)
  {
    String pageName = "/database/showdep/showDependents";
    ShowdepBean bean = (ShowdepBean) getBean(pageInfo);

    // Check whether to set up the processing page.
    if (bean != null)
    {
      // A null dependents table means it has not been built yet. Building it runs in the
      // background, and the processing page is shown in the meantime. If the table already exists,
      // the dependents page is returned directly.
      if (bean.getDependentsTable() == null)
      {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Set the locale and page info in the bean so that it will be processed
        // in the reloaded page.
        bean.setLocale(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        bean.setPageInfo(pageInfo);

        // Start the processing.
        ShowdepProcessBean processBean = new ShowdepProcessBean(bean, m_otype, m_sname, NLSUtil.getClientLocale(request));
        processBean.startProcessing();
        Hashtable processTable = getProcessTable(pageInfo);
        // The process is registered under its id in the session-wide table. This is how later
        // "refresh" and "cancelDependents" events, which send the id back as a parameter, find it
        // again.
        processTable.put(processBean.getProcessId(), processBean);
        // The processing page needs this id to send it back on its refresh requests.
        request.setAttribute("processId", processBean.getProcessId());
        pageName = "/database/showdep/showdepProcess";
      }
    }

    return pageName;
  }

  /**
   * Handle the refresh event.  This consists of either showing the processing
   * page again or if processing completed, going to the dependents page.
   *
   * @param pageInfo Information about the current session.
   *
   * @return The "next page".
   */
  private String onRefresh(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Get the table of processing beans.  Each time a processing job
    // is started, it is added to this table.
    Hashtable processTable = getProcessTable(pageInfo);
    String processId = request.getParameter("processId");
    ShowdepProcessBean processBean =
        (processId == null) ? null : (ShowdepProcessBean)processTable.get(processId);
    ShowdepBean bean = (ShowdepBean) getBean(pageInfo);

    // An id with no registered process, for example one already removed, goes straight to the
    // dependents page.
    if (processBean == null)
      return "/database/showdep/showDependents";

    // If the processing is not done, show the processing page again.
    if (! processBean.processingDone())
    {
      request.setAttribute("processId", processId);
      return "/database/showdep/showdepProcess";
    }

    // Since processing is done, remove it from the processing table.
    processTable.remove(processId);

    // If the table was truncated, show an information message.
    if (bean.getTableTruncated())
    {
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
          NLSUtil.getClientLocale(request));
      Hashtable info = new Hashtable();
      info.put("titleText", rb.getString("SHOWDEP_TABLE_TRUNCATED"));
      info.put("mainText", rb.getString("SHOWDEP_DEPENDENTS_TRUNCATED"));
      request.setAttribute("info", info);
    }

    // If an error occurred, report that.
    String errorMsg = processBean.getProcessingError();
    // A processing error is reported alongside the dependents page rather than replacing it. The
    // truncation notice set above can appear together with it.
    if (errorMsg != null)
    {
      Hashtable errors = new Hashtable();
      ResourceBundle rbDep =
          ResourceBundle.getBundle(DBObjectMsg.class.getName(),
          NLSUtil.getClientLocale(request));
      errors.put("titleText", rbDep.getString("ERRORS"));
      errors.put("mainText", errorMsg);
      request.setAttribute("errors", errors);
    }

    return "/database/showdep/showDependents";
  }

  /**
   * Gets the processing table associated with this controller for this
   * servlet session, creating it if it does not exist yet.
   *
   * @param pageInfo Information about the current session.
   *
   * @return The processing table associated with this controller for this
   * servlet session.
   */
  protected Hashtable getProcessTable(PageInfo pageInfo)
  {
    // The table is created lazily and cached, so every controller call in the same session shares
    // one table keyed by process id.
    Hashtable processTable = (Hashtable) getCachedObject(pageInfo, "processTable");
    if (processTable == null)
    {
      processTable = new Hashtable();
      setCachedObject(pageInfo, "processTable", processTable);
    }

    return processTable;
  }

  /**
   * Handle the sort event.  This retrieves the "next page" name as set on
   * the page and reloads it.
   *
   * @param pageInfo Information about the current session.
   *
   * @return The "next page".
   *
   * @exception ServletException
   * @exception IOException
   */
  @Override
  protected String handleSort(PageInfo pageInfo)
      throws ServletException, IOException
  {
    super.handleSort(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    // The page to reload comes straight from the request, so a missing pageName yields null.
    return request.getParameter("pageName");
  }

  /**
   * Get the navigator path for this page.
   *
   * @param pageInfo Information about the current session.
   *
   * @see oracle.sysman.emSDK.svlt.PageController#getNavigatorPath
   *
   * @return An array of links used for navigating backwards in site
   * navigation.
   */
  @Override
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = new Vector();

    // Get the cached page number, defaulting to 4.
    String pageNumStr = (String) getCachedObject(pageInfo, "pageNum");
    // This value is used when no page number was cached by a "go" event, after resetBean
    // has removed it, or when the cached value is not numeric.
    int pageNum = 4;
    if ((pageNumStr != null) && ! pageNumStr.equals(""))
    {
      try
      {
        pageNum = Integer.valueOf(pageNumStr).intValue();
      }
      catch (NumberFormatException e)
      {
        // Keep the default page number.
      }
    }

    DBObjectLinkFactory.addTargetLinks(pageInfo, links, pageNum);
    DBObjectLinkFactory.addSearchResultLink(pageInfo, links);

    // Add a link for this page.
    Link tmpLink = new Link();
    tmpLink.setName("");
    tmpLink.setDestination("");
    // The last path entry uses the header last set on the cached bean, so it follows whichever
    // table, dependencies or dependents, was shown most recently.
    tmpLink.setText(((ShowdepBean) getBean(pageInfo)).getHeader());
    links.addElement(tmpLink);

    Link[] path = new Link[links.size()];
    links.copyInto(path);

    return path;
  }

  /**
   * Reset the show dependencies bean.
   *
   * @param pageInfo Information about the current session.
   *
   * @see oracle.sysman.emSDK.svlt.PageController#resetBean
   */
  @Override
  protected void resetBean(PageInfo pageInfo)
  {
    super.resetBean(pageInfo);
    removeCachedObject(pageInfo, "showdepBean");
    // The page number is cleared together with the bean, so the navigator path falls back to its
    // default afterwards.
    removeCachedObject(pageInfo, "pageNum");
  }

  /**
   * Put double quotes around a string that contains a period.
   *
   * @param string The string to quote
   *
   * @return The string, enclosed in double quotes if it contains a period.
   */
  private String quoteString(String string)
  {
    // Only names containing a period are quoted, so the dotted form stays unambiguous. For
    // example, "EMP" is returned unchanged, while "A.B" becomes "\"A.B\"".
    if ((string != null) && (string.indexOf(".") != -1))
      string = "\"" + string + "\"";
    return string;
  }
}
