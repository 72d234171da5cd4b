/*
 * Adapts the database diagnostics provider it extends to ASM targets in the support workbench.
 * getRelatedLinks keeps only the parent's alert log, user-reported problem and package
 * configuration links. It adds a checker central link when the target is available, plus a home
 * link for the first dependent target. Problem task links come from the fixed s_taskLinks table,
 * whose placeholder keys are filled by getProblemTaskLinkValues with a search window around the
 * last dumped incident. The remaining overrides return null or a fixed chart id, delegate
 * breadcrumbs, or do nothing, which leaves out pages such as SQL incident info.
 */
package oracle.sysman.db.adm.osm;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.swb.console.SwbMsg;
import oracle.sysman.dbTarget.swb.console.db.DBUIProvider;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagIncident;
import oracle.sysman.emSDK.swb.IDiagProblem;
import oracle.sysman.emSDK.swb.IUiProvider;
import oracle.sysman.emSDK.swb.Target;
import oracle.sysman.emSDK.swb.UiProviderFactory;
import oracle.sysman.emSDK.swb.console.ISwbPageModel;
import oracle.sysman.emSDK.swb.console.ISwbPageView;
import oracle.sysman.emSDK.swb.console.PageId;
import oracle.sysman.emSDK.swb.console.SwbUrlFactory;
import oracle.sysman.emSDK.swb.console.TaskLink;

/**
 * Support workbench provider of user interface elements for ASM targets.
 */
public class ASMUIProvider extends DBUIProvider
{
  private static final Log4jLogger s_logger               = Log4jLogger.getLogger(ASMUIProvider.class.getName());

  /** Customized home page component. */
  private static final String      INC_CHART              = "INC_CHART";

  /**
   * 60,000 ms, applied on both sides of an incident time, so the log search spans two minutes.
   */
  private static final long LOG_SEARCH_TIME_RANGE = 1000 * 60; // 1 minute

  /**
   * Task links in display order. The first entry's comma-separated string pairs names with keys
   * (event to SEARCH_LOG_EVENT, startMillis to LAST_ITIME_START, endMillis to LAST_ITIME_END), and
   * getProblemTaskLinkValues supplies values for those keys. The other entries are shared
   * constants or a repair link keyed on FINDING_EVENT.
   */
  static private TaskLink[]        s_taskLinks            = new TaskLink[] {

                                                          new TaskLink(SwbMsg.class.getName(), 
                                                              1,
                                                              "PD_VIEW_ALERT_LOG",
                                                              ALERT_LOG_CONTENTS,
                                                              "event,SEARCH_LOG_EVENT,startMillis,LAST_ITIME_START,endMillis,LAST_ITIME_END"),
                                                          TASKLINK_VIEW_RELATED_PROBLEMS,
                                                          TASKLINK_VIEW_DIAGNOSTIC_DUMPS,
                                                          TASKLINK_SEARCH_MOS_KNOW_BASE,
                                                          new TaskLink(SwbMsg.class.getName(),
                                                              2,
                                                              "PD_REPAIR",
                                                              PageId.PRB_TAB_INCIDENTS,
                                                              "event,FINDING_EVENT",
                                                              "HAS_FINDING",
                                                              "DRA_DISABLED",
                                                              null,
                                                              "TIP_LAUNCH_DRA_AS_SYSDBA"),
                                                          TASKLINK_PACKAGE_PROBLEM,
                                                          TASKLINK_VIEW_PACKAGES,
                                                          TASKLINK_MANAGE_PROBLEM_RESOLUTION, TASKLINK_CHECK_SR};

  /**
   * Returns the label of the "login as" page; ASM has none.
   *
   * @return always null
   */
  public String getLoginAsLabel(PageInfo pageInfo) throws DiagException
  {
    return null;
  }

  @Override
  public String getPageUri(String pageName)
  {
    // No page URI is given for any page name.
    return null;
  }
  
 public String getCreateProblemInfoMsg()
 {
    // The message is localized with the execution context's locale, while getRelatedLinks uses the
    // servlet request's locale.
    EMExecutionContext executionContext = EMExecutionContext.getExecutionContext();
    Locale locale = executionContext.getLocale();
    ResourceBundle swbMsgs = ResourceBundle.getBundle(SwbMsg.class.getName(), locale);
    return swbMsgs.getString("NO_MODULES_AVAILABLE");
 }

  /**
   * Provides the related links for diagnostics pages.<br>
   * Keeps the alert log, user reported problem and package configuration
   * links of the database provider and adds the checker central link and the
   * dbcontrol target home link.
   *
   * @param pageInfo
   * @param pid
   * @param currentUrl
   * @return the related links we want to show on diagnostic pages
   * @throws DiagException
   */
  @Override
  public Link[] getRelatedLinks(PageInfo pageInfo, PageId pid, String currentUrl) throws DiagException
  {
    Link[] dbLinks = super.getRelatedLinks(pageInfo, pid, currentUrl);
    ArrayList<Link> asmLinks = new ArrayList<Link>();
    // A link is kept if its destination contains any of the three fragments anywhere; every other
    // parent link is dropped.
    for (Link link : dbLinks)
    {
        String dest = link.getDestination();
        if (dest.indexOf("adrAlertLogContent") >= 0 || dest.indexOf("createUrp") >= 0 || dest.indexOf("ipsConfig") >= 0)
        {
            asmLinks.add(link);
        }
    }

    HttpServletRequest servletRequest = pageInfo.getServletRequest();
    ResourceBundle bundle = ResourceBundle.getBundle(SwbMsg.class.getName(), servletRequest.getLocale());

    // Link for the ASM Checker Central.
    IUiProvider uiProvider = UiProviderFactory.getInstance().getUiProvider(pageInfo);
    // The checker central link is added only while the target is reported available.
    boolean targetUp = uiProvider.isTargetAvailable();
    if (targetUp)
    {
        Link link = new Link();
        link.setText(bundle.getString( "CHECKER_CENTRAL" ));
        link.setDestination(SwbUrlFactory.getURL(servletRequest, PageId.CHECKER_CENTRAL,null,new String[]{}));
        asmLinks.add(link);
    }

    // Link for the dbcontrol target homepage.
    Target[] dependentTargets = getTopologyManager(pageInfo).getDependents();
    // Only the first dependent target is used. With none, the home link is omitted and a warning
    // is logged instead of failing.
    if (dependentTargets.length > 0) 
    {
        asmLinks.add(getSwbHomeLink(pageInfo, dependentTargets[0]));
    } 
    else 
    {
        s_logger.warn( "expected the dbcontrol target, found none" );
    }
    
    return asmLinks.toArray(new Link[0]);
  }

  /**
   * Method to set Links in the beadcrumb.
   *
   * @param pageInfo
   *          the page info
   * @param links
   *          the links
   */
  @Override
  public void setTargetBreadCrumb(PageInfo pageInfo, Vector links)
  {
    // Breadcrumb links are built entirely by OsmLinkFactory, not by the parent provider.
    OsmLinkFactory.addTargetLinks(pageInfo, links);
  }

  @Override
  protected Map<String,String> getProblemTaskLinkValues(PageInfo pageInfo, ISwbPageView view, IDiagProblem problem, 
      String currentUrl)
    throws DiagException
  {
    Map<String, String> values = super.getProblemTaskLinkValues( pageInfo, view, problem, currentUrl );
    long problemId = problem.getProblemId();
    // The last dumped incident of this problem supplies the time around which the alert log is
    // searched.
    IDiagIncident lastIncident = getDriver( pageInfo ).getProblemManager().getLastDumpedIncident(problemId);

    // this is TaskLink.data.<eventId>
    values.put("SEARCH_LOG_EVENT", "searchLog");
    Date creationDate = lastIncident.getCreationTime();
    if (creationDate != null)
    {
      // For a creation time of 1,000,000 ms, the start is 940,000 and the end is 1,060,000. With
      // no creation time, these keys keep whatever the parent map held.
      values.put("LAST_ITIME_START", String.valueOf(creationDate.getTime() - LOG_SEARCH_TIME_RANGE));
      values.put("LAST_ITIME_END", String.valueOf(creationDate.getTime() + LOG_SEARCH_TIME_RANGE));
    }
    values.put("SEARCH_LOG_EVENT", "searchLog");

    return values;
  }

  @Override
  public ListDataObjectList[] getProblemTaskLinks(PageInfo pageInfo,
      ISwbPageView view, IDiagProblem problem, String currentUrl)
      throws DiagException
  {
    Map<String, String> values = getProblemTaskLinkValues(pageInfo, view, problem, currentUrl);
    // The values come from the overridable method above, so any change there reaches the rendered
    // links of the fixed s_taskLinks table.
    return TaskLink.prepare( pageInfo, view, s_taskLinks, 5, values );
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void getSqlIncidentInfo(PageInfo pageInfo, ISwbPageModel model,
      long incidentId)
  {
     // NA - OSM does not have SQL Searching and Set Tuning - no need to add the SQLs.
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getHomeChartSeg(HttpServletRequest request)
  {
    // The same home chart component is returned for every request.
    return INC_CHART;
  }
          
}
