/*
 * Runs a five-page wizard that picks two timelines of snapshots to compare, each given either as a
 * baseline or as a begin and end snapshot, and then forwards to the comparison results page with
 * the four chosen snapshot IDs. All wizard state lives in one cached CompareBean: the data sources
 * for both timelines, the selection modes, a step sequence number and a stack of earlier pages.
 * The current page index is the exception and is cached on its own as a string. Navigation arrives
 * through handleGoto, which turns a requested step number into handleNext or handlePrev.
 * handleNext asks onNext to save the current page's selection and name the next page, while
 * handlePrev pops the stack and lets onPrev undo the row filtering of the page being left. onEvent
 * handles preselected starting points, timestamp jumps, selection-mode switches, cancel and
 * finish, and onSort and onGoto re-sort or scroll single tables.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.DBJobPageInfo;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.swrf.CompareBean;
import oracle.sysman.emo.adm.instance.swrf.SnapshotsDataSource;

/**
 * Page indices used throughout are positions in pageNames: 0 and 1 pick the first timeline's start
 * and end, 2 and 3 pick the second timeline's start and end, and 4 is the review page.
 */
public class SwrfCompareController
  extends BaseController
{

  /**
   * Index 0, the first timeline's start page, is the entry page; onDoLoad and any event that
   * onEvent does not recognise return it.
   */
  protected String getDefaultPage(PageInfo pageInfo)
  {
    return pageNames[0];
  }

  protected Class getBeanClass(PageInfo pageInfo)
  {
    return CompareBean.class;
  }

  /**
   * This name is also the key that getCompareBean uses to look up the cached CompareBean, so
   * changing it changes where every handler finds the wizard state.
   */
  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    return "defaultBean";
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    // Creates a session if none exists yet, before any cached state is read; several methods below
    // repeat this call.
    request.getSession(true);

    request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));

    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if ((target == null) || (type == null))
    {
      target = "";
      type = "";
    }

    // assign help topic
    Help.setHelpTopic(request, "oemdba_consens_snapshots_compare_timelines_page");

    // The header is only built once a page index has been cached, since getPageNameIndex returns
    // -1 before the first setPageNameIndex. The index picks a train link label that fills the
    // COMPARE_PLUS_PAGENAME pattern; for example, index 2 substitutes getTrainLinks()[2]. The
    // train link array must therefore have an entry for every index that can be cached.
    if (getPageNameIndex(pageInfo) != -1)
    {
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      MessageFormat mf = new MessageFormat(rb.getString("COMPARE_PLUS_PAGENAME"));
      String sarr[] = new String[1];
      sarr[0] = getCompareBean(pageInfo).getTrainLinks()[getPageNameIndex(pageInfo)];

      request.setAttribute("header", mf.format(sarr));
    }
  }

  protected String getPageHeader(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
    return rb.getString("COMPARE");
  }

  /**
   * Every handler goes through this method, so all of them share the one cached bean. getBean is
   * used only when nothing is cached under the default bean name yet.
   */
  protected CompareBean getCompareBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    CompareBean object = (CompareBean) getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
    if (object == null)
    {
      return (CompareBean) getBean(pageInfo);
    }
    else
    {
      return object;
    }
  }

  /**
   * Copies request parameters onto bean properties, and BeanUtils collects conversion failures
   * into the table. The method returns null only when there is no bean; otherwise it returns the
   * table, which is empty on success. On failure the table is also stored as request attribute
   * "errors". Because handleGoto calls this before handleNext, a failed conversion makes
   * handleNext stay on the current page.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    CompareBean bean = getCompareBean(pageInfo);
    if (bean == null)
    {
      return null;
    }

    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();
    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    if ((errors != null) && (!errors.isEmpty()))
    {
    }

    if ((errors != null) && (!errors.isEmpty()))
    {
      // error handling logic
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
      request.setAttribute("errors", errors);
    }
    return errors;
  }

  /**
   * The timestamp is read from the bean, not the request, so onSubmitForm must run first to copy
   * the posted value in; every jumpToTime event in onEvent does this.
   */
  protected void onFirstJumpToTime(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    CompareBean bean = getCompareBean(pageInfo);
    bean.getFirstTimelineSnapshotsUIDataSource().jumpToTime(bean.getFirstTimelineSnapshotsBean().getJumpToTimestamp(), 10);
  }

  protected void onSecondJumpToTime(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    CompareBean bean = getCompareBean(pageInfo);
    bean.getSecondTimelineSnapshotsUIDataSource().jumpToTime(bean.getSecondTimelineSnapshotsBean().getJumpToTimestamp(), 10);
  }

  /**
   * Saves the first timeline's begin snapshot from the selected row and narrows that timeline's
   * list for the end page. It keeps the rows from the chosen snapshot onward, minus those that
   * removeAfterInstanceShutdown drops for it, and resets scroll and selection to row 0. If no row
   * is selected, findSelectedSnapId gives -1 and nothing changes.
   */
  protected void saveFirstTimelineSnapshot1(PageInfo pageInfo)
  {
    int snapid = findSelectedSnapId(pageInfo, FIRST_TIMELINE_SNAPSHOT_DS1);
    if (snapid == -1)
    {
      return;
    }

    CompareBean bean = getCompareBean(pageInfo);
    // Restoring first means the snapshot is looked up in, and the filters are applied to, the full
    // list rather than a list already cut down by an earlier pass.
    bean.getFirstTimelineSnapshotsBean().getSnapshotsDataSource().restoreRemovedRows();
    bean.getFirstTimelineSnapshotsBean().setBeginSnapshot(bean.getFirstTimelineSnapshotsDataSource().getObjectForSnapID(snapid));
    bean.getFirstTimelineSnapshotsDataSource().removeRowsBefore(snapid);
    bean.getFirstTimelineSnapshotsDataSource().removeAfterInstanceShutdown(bean.getFirstTimelineSnapshotsBean().getBeginSnapshot());
    bean.getFirstTimelineSnapshotsUIDataSource().setIndexOfFirstVisibleRow(0);
    bean.getFirstTimelineSnapshotsUIDataSource().setSelectedIndex(0);

    // When filtering leaves no rows, the removals are undone and an error is published under
    // "errors", but the begin snapshot set above is kept. onNext still returns FIRST_TIMELINE_END,
    // and handleNext sees the attribute and stays on the current page instead.
    if (bean.getFirstTimelineSnapshotsDataSource().getRowCount() == 0)
    {// no rows after removing, system error
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable errors = new Hashtable();
      // error handling logic
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("SNAP_SELECTION_ERROR"));
      bean.getFirstTimelineSnapshotsDataSource().restoreRemovedRows();
      bean.getFirstTimelineSnapshotsUIDataSource().setIndexOfFirstVisibleRow(0);
      bean.getFirstTimelineSnapshotsUIDataSource().setSelectedIndex(0);
      request.setAttribute("errors", errors);
      return;
    }

  }

  /**
   * Same steps as saveFirstTimelineSnapshot1, applied to the second timeline's beans and data
   * sources and read from the SECOND_TIMELINE_SNAPSHOT_DS1 parameters.
   */
  protected void saveSecondTimelineSnapshot1(PageInfo pageInfo)
  {
    int snapid = findSelectedSnapId(pageInfo, SECOND_TIMELINE_SNAPSHOT_DS1);
    if (snapid == -1)
    {
      return;
    }

    CompareBean bean = getCompareBean(pageInfo);
    bean.getSecondTimelineSnapshotsBean().getSnapshotsDataSource().restoreRemovedRows();
    bean.getSecondTimelineSnapshotsBean().setBeginSnapshot(bean.getSecondTimelineSnapshotsDataSource().getObjectForSnapID(snapid));
    bean.getSecondTimelineSnapshotsDataSource().removeRowsBefore(snapid);
    bean.getSecondTimelineSnapshotsDataSource().removeAfterInstanceShutdown(bean.getSecondTimelineSnapshotsBean().getBeginSnapshot());
    bean.getSecondTimelineSnapshotsUIDataSource().setIndexOfFirstVisibleRow(0);
    bean.getSecondTimelineSnapshotsUIDataSource().setSelectedIndex(0);

    if (bean.getSecondTimelineSnapshotsDataSource().getRowCount() == 0)
    {// no rows after removing, system error
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable errors = new Hashtable();
      // error handling logic
      ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("SNAP_SELECTION_ERROR"));
      bean.getSecondTimelineSnapshotsDataSource().restoreRemovedRows();
      bean.getSecondTimelineSnapshotsUIDataSource().setIndexOfFirstVisibleRow(0);
      bean.getSecondTimelineSnapshotsUIDataSource().setSelectedIndex(0);
      request.setAttribute("errors", errors);
      return;
    }
  }

  /**
   * Records the second timeline's end snapshot without any filtering or checks. With no selected
   * row it returns early and leaves the previous end snapshot in place.
   */
  protected void saveSecondTimelineSnapshot2(PageInfo pageInfo)
  {
    int snapid = findSelectedSnapId(pageInfo, SECOND_TIMELINE_SNAPSHOT_DS2);
    if (snapid == -1)
    {
      return;
    }

    CompareBean bean = getCompareBean(pageInfo);
    bean.getSecondTimelineSnapshotsBean().setEndSnapshot(bean.getSecondTimelineSnapshotsDataSource().getObjectForSnapID(snapid));
  }

  /**
   * Counterpart of saveSecondTimelineSnapshot2 for the first timeline's end page.
   */
  protected void saveFirstTimelineSnapshot2(PageInfo pageInfo)
  {
    int snapid = findSelectedSnapId(pageInfo, FIRST_TIMELINE_SNAPSHOT_DS2);
    if (snapid == -1)
    {
      return;
    }

    CompareBean bean = getCompareBean(pageInfo);
    bean.getFirstTimelineSnapshotsBean().setEndSnapshot(bean.getFirstTimelineSnapshotsDataSource().getObjectForSnapID(snapid));
  }

  /**
   * findSelectedIndex gives an absolute row position, so getObjectAt reads the row the user
   * actually ticked even when the table is scrolled.
   */
  protected void saveFirstBaseline(PageInfo pageInfo)
  {
    int selectedIndex = findSelectedIndex(pageInfo, FIRST_TIMELINE_BASELINE_DS);
    if (selectedIndex == -1)
    {
      return;
    }

    CompareBean bean = getCompareBean(pageInfo);
    bean.getFirstTimelineBaselinesBean().setChosenBaseline(bean.getFirstTimelineBaselinesDataSource().getObjectAt(selectedIndex));

    // turn off the chosen baseline from the second list
    bean.getSecondTimelineBaselinesUIDataSource(); // make sure data source
                                                   // created;
    bean.getSecondTimelineBaselinesDataSource().removeBaseline(Integer.parseInt(bean.getFirstTimelineBaselinesBean().getBaselineID()));
  }

  /**
   * Stores the second timeline's baseline without touching the first list; a -1 index leaves the
   * earlier choice, which onNext then checks for null.
   */
  protected void saveSecondBaseline(PageInfo pageInfo)
  {
    int selectedIndex = findSelectedIndex(pageInfo, SECOND_TIMELINE_BASELINE_DS);
    if (selectedIndex == -1)
    {
      return;
    }

    CompareBean bean = getCompareBean(pageInfo);
    bean.getSecondTimelineBaselinesBean().setChosenBaseline(bean.getSecondTimelineBaselinesDataSource().getObjectAt(selectedIndex));
  }

  /**
   * from the request find the snapshot id of the selected row.
   */
  protected int findSelectedSnapId(PageInfo pageInfo, String datasource)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Two parameters are read: "<datasource>:selected" holds the selected row number, and
    // "<datasource>:snapid:<row>" holds that row's snapshot ID. For example,
    // FIRST_TIMELINE_SNAPSHOT_DS1 with selected "3" reads
    // "firstTimelineSnapshotsUIDataSource1:snapid:3".
    String selectedNum = request.getParameter(datasource + ":selected");
    String id = request.getParameter(datasource + ":snapid:" + selectedNum);
    try
    {
      return Integer.parseInt(id);
    }
    catch (Exception e)
    {
      // A missing selection makes the key end in "null", so the ID is absent and parseInt throws.
      // Any parse failure maps to -1, which callers treat as nothing to save.
      return -1;
    }
  }

  /**
   * The posted selection is relative to the visible page, so the first visible row index is added.
   * For example, selected 2 while rows from index 10 are shown gives 12. Only the two baseline
   * data source names are handled; any other name, or a missing parameter, gives -1. A non-numeric
   * parameter throws NumberFormatException to the caller.
   */
  protected int findSelectedIndex(PageInfo pageInfo, String datasource)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String sSelectedIndex = request.getParameter(datasource + ":selected");
    if (sSelectedIndex != null)
    {
      CompareBean bean = getCompareBean(pageInfo);

      int selectedIndex = Integer.parseInt(sSelectedIndex);

      if (datasource.equals(FIRST_TIMELINE_BASELINE_DS))
      {
        return selectedIndex + bean.getFirstTimelineBaselinesUIDataSource().getIndexOfFirstVisibleRow();
      }
      else if (datasource.equals(SECOND_TIMELINE_BASELINE_DS))
      {
        return selectedIndex + bean.getSecondTimelineBaselinesUIDataSource().getIndexOfFirstVisibleRow();
      }

      return -1;
    }
    else
    {
      return -1;
    }
  }

  /**
   * Puts the step sequence back to 1 after the base reset. The preselection events call this
   * before they set their own page and sequence.
   */
  protected void resetBean(PageInfo pageInfo)
  {
    super.resetBean(pageInfo);
    resetPageSequence(pageInfo);
  }

  protected void onBaselinePreselected(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);
    boolean isVer11g = false;
    EMConnection conn = RootController.getEMConnection(request);
    // A database version of 11.0 or later decides how the session attribute is read below. With no
    // connection, the older form is assumed.
    if (conn != null && VersionUtil.compareVersion(conn.getDBVersion(), "11.0") >= 0)
    {
      isVer11g = true;
    }

    CompareBean bean = getCompareBean(pageInfo);
    if (isVer11g)
    {
      // The session attribute must hold an Integer for 11.0 and later and an Object[] otherwise,
      // and it must be present. It is cleared right after, so it applies to one request only.
      bean.getFirstTimelineBaselinesBean().setChosenBaseline(((Integer) session.getAttribute("baselinePreselected")).intValue());
    }
    else
    {
      bean.getFirstTimelineBaselinesBean().setChosenBaseline((Object[]) session.getAttribute("baselinePreselected"));
    }
    session.setAttribute("baselinePreselected", null);

    bean.getSecondTimelineBaselinesBean().getBaselinesUIDataSource(); // make
                                                                      // sure
                                                                      // data
                                                                      // source
                                                                      // created;
    // turn off the chosen baseline from the second list
    bean.getSecondTimelineBaselinesDataSource().removeBaseline(Integer.parseInt(bean.getFirstTimelineBaselinesBean().getBaselineID()));

    // Pushes sequence 1 on page 0 onto the back stack. Back from the second timeline's start page
    // then lands on the first timeline's start page, and onPrev restores the removed baseline.
    bean.prevPageIndices.add(new DBJobPageInfo(1, 0));

    // jump to the second timeline selection page
    setPageNameIndex(pageInfo, 2);
    // Sequence 3 matches the normal baseline path, where the skipped first-timeline end page
    // counts as a step. There jumpToNextNStep moves 1 to 2 and handleNext then moves 2 to 3.
    setPageSequence(pageInfo, 3);

    // Selection "0" means baseline mode and "1" means snapshot mode, as onNext tests them.
    bean.setSecondTimelineSelection("0");

    bean.getSecondTimelineSnapshotsUIDataSource().showLastPage(10);
  }

  /**
   * Starts the wizard on the first timeline's end page from a begin snapshot stored in session
   * attribute "snapshotPreselected" as an Object[]. It filters rows like
   * saveFirstTimelineSnapshot1, but without the restore or the empty-list check. It sets both
   * timelines to snapshot mode and pushes sequence 1 on page 0 so that Back returns to the start
   * page.
   */
  protected void onSnapshotPreselected(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession(true);

    CompareBean bean = getCompareBean(pageInfo);
    bean.getFirstTimelineSnapshotsBean().setBeginSnapshot((Object[]) session.getAttribute("snapshotPreselected"));
    session.setAttribute("snapshotPreselected", null);

    // These getters run before the data source is filtered so that it exists by then.
    bean.getFirstTimelineSnapshotsUIDataSource(); // make sure data source
    bean.getFirstTimelineSnapshotsDataSource(); // make sure data source

    int snapID = SnapshotsDataSource.getSnapID(bean.getFirstTimelineSnapshotsBean().getBeginSnapshot());
    bean.getFirstTimelineSnapshotsDataSource().removeRowsBefore(snapID);
    bean.getFirstTimelineSnapshotsDataSource().removeAfterInstanceShutdown(bean.getFirstTimelineSnapshotsBean().getBeginSnapshot());

    bean.setFirstTimelineSelection("1");
    bean.setSecondTimelineSelection("1");

    bean.prevPageIndices.add(new DBJobPageInfo(1, 0));
    setPageNameIndex(pageInfo, 1);
    setPageSequence(pageInfo, 2);
  }

  /**
   * Caches page index 0 and shows the last page of the first timeline's snapshots; the step
   * sequence is not touched here.
   */
  protected String onDoLoad(PageInfo pageInfo)
  {
    CompareBean bean = getCompareBean(pageInfo);
    bean.getFirstTimelineSnapshotsUIDataSource().showLastPage(10);
    setPageNameIndex(pageInfo, 0);
    return getDefaultPage(pageInfo);
  }

  protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    // The preselection events start a fresh wizard: resetBean clears state and sets sequence 1,
    // and then the handler jumps ahead to a later page.
    if (event.equals("baselinePreselected"))
    {
      resetBean(pageInfo);
      onBaselinePreselected(pageInfo);
      return pageNames[2];
    }
    else if (event.equals("switchFirstSelection"))
    {
      // The switch events only submit the form so the posted values reach the bean, then redisplay
      // the start page of the matching timeline.
      onSubmitForm(pageInfo);
      return getDefaultPage(pageInfo);
    }
    else if (event.equals("switchSecondSelection"))
    {
      onSubmitForm(pageInfo);
      return pageNames[2];
    }
    else if (event.equals("snapshotPreselected"))
    {
      resetBean(pageInfo);
      onSnapshotPreselected(pageInfo);
      return pageNames[1];
    }
    else if (event.equals("cancel"))
    {
      // return to Workload Repository page.
      PageForward pf = new PageForward(LinkingUtil.getWorkloadRepositoryURL(request.getContextPath(), request.getParameter("target"), request.getParameter("type")), true);
      // No page name is returned; navigation is left to the PageForward registered just above,
      // built from the raw target and type parameters.
      setPageForward(pageInfo, pf);
      return null;
    }
    else if (event.equals("jumpToTime1"))
    {
      // Each jump event submits first so the typed timestamp reaches the bean. jumpToTime1 and
      // jumpToTime2 scroll the first timeline's table, and jumpToTime3 and jumpToTime4 scroll the
      // second's, each redisplaying its own page.
      onSubmitForm(pageInfo);
      onFirstJumpToTime(pageInfo);
      return pageNames[0];
    }
    else if (event.equals("jumpToTime2"))
    {
      onSubmitForm(pageInfo);
      onFirstJumpToTime(pageInfo);
      return pageNames[1];
    }
    else if (event.equals("jumpToTime3"))
    {
      onSubmitForm(pageInfo);
      onSecondJumpToTime(pageInfo);
      return pageNames[2];
    }
    else if (event.equals("jumpToTime4"))
    {
      onSubmitForm(pageInfo);
      onSecondJumpToTime(pageInfo);
      return pageNames[3];
    }
    else if (event.equals("finish"))
    {
      return onFinish(pageInfo);
    }
    return getDefaultPage(pageInfo);
  }

  /**
   * Each timeline takes its begin and end IDs from the baseline bean when in baseline mode and
   * from the snapshot bean otherwise. For example, a first baseline spanning 100 to 110 and second
   * snapshots 200 to 205 give
   * "...?event=doLoad&target=...&type=...&firstStartID=100&firstEndID=110&secondStartID=200&secondEndID=205".
   */
  protected String onFinish(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    CompareBean bean = getCompareBean(pageInfo);
    String url = request.getContextPath() + "/console/database/instance/swrfCompareResults?event=doLoad" + getTargetInfoForLink(pageInfo);

    if (bean.getFirstTimelineIsBaseline())
    {
      url += "&firstStartID=" + bean.getFirstTimelineBaselinesBean().getBeginSnapshotID() + "&firstEndID=" + bean.getFirstTimelineBaselinesBean().getEndSnapshotID();
    }
    else
    {
      url += "&firstStartID=" + bean.getFirstTimelineSnapshotsBean().getBeginSnapshotID() + "&firstEndID=" + bean.getFirstTimelineSnapshotsBean().getEndSnapshotID();
    }
    if (bean.getSecondTimelineIsBaseline())
    {
      url += "&secondStartID=" + bean.getSecondTimelineBaselinesBean().getBeginSnapshotID() + "&secondEndID=" + bean.getSecondTimelineBaselinesBean().getEndSnapshotID();
    }
    else
    {
      url += "&secondStartID=" + bean.getSecondTimelineSnapshotsBean().getBeginSnapshotID() + "&secondEndID=" + bean.getSecondTimelineSnapshotsBean().getEndSnapshotID();
    }

    PageForward pf = new PageForward(url, true);
    setPageForward(pageInfo, pf);

    return null;
  }

  /**
   * Scrolls a table to a 1-based row number taken from "value"; for example, value "11" sets the
   * first visible row to index 10. Both names of a timeline's snapshot tables map to that
   * timeline's one UI data source, and other names go through getSourceObject. Any exception is
   * logged and rethrown as a ServletException carrying only its text.
   */
  protected void onGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      String source = request.getParameter("source");
      if (source != null && !source.equals(""))
      {
        Object sourceObject = null;
        if (source.equals(FIRST_TIMELINE_SNAPSHOT_DS1) || source.equals(FIRST_TIMELINE_SNAPSHOT_DS2))
        {
          sourceObject = this.getCompareBean(pageInfo).getFirstTimelineSnapshotsUIDataSource();
        }
        else if (source.equals(SECOND_TIMELINE_SNAPSHOT_DS1) || source.equals(SECOND_TIMELINE_SNAPSHOT_DS2))
        {
          sourceObject = this.getCompareBean(pageInfo).getSecondTimelineSnapshotsUIDataSource();
        }
        else
        {
          sourceObject = getSourceObject(pageInfo, source);
        }

        if (sourceObject instanceof TableUIDataSource)
        {
          TableUIDataSource tableUIDataSource = (TableUIDataSource) sourceObject;
          String value = request.getParameter("value");
          if (value != null && !value.equals(""))
          {
            int rowIndex = Integer.parseInt(value) - 1;
            tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
          }
        }
      }
    }
    catch (Exception e)
    {
      s_log.error(e, e);
      throw new ServletException(e.toString());
    }
  }

  /**
   * A page index must be cached before this runs, because the returned name is pageNames at that
   * index and -1 is not a valid position.
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    onSubmitForm(pageInfo);
    onSort(pageInfo);
    return pageNames[getPageNameIndex(pageInfo)];
  }

  /**
   * Sorts the table named by "source" on the column given in "value". Like onGoto, both snapshot
   * names of a timeline resolve to its shared UI data source.
   */
  protected void onSort(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    try
    {
      String source = request.getParameter("source");
      if (source != null && !source.equals(""))
      {
        Object sourceObject = getSourceObject(pageInfo, source);

        if (source.equals(FIRST_TIMELINE_SNAPSHOT_DS1) || source.equals(FIRST_TIMELINE_SNAPSHOT_DS2))
        {
          sourceObject = this.getCompareBean(pageInfo).getFirstTimelineSnapshotsUIDataSource();
        }
        else if (source.equals(SECOND_TIMELINE_SNAPSHOT_DS1) || source.equals(SECOND_TIMELINE_SNAPSHOT_DS2))
        {
          sourceObject = this.getCompareBean(pageInfo).getSecondTimelineSnapshotsUIDataSource();
        }
        else
        {
          sourceObject = getSourceObject(pageInfo, source);
        }

        if (sourceObject instanceof TwoDDataSource)
        {
          TwoDDataSource twoDDataSource = (TwoDDataSource) sourceObject;
          String value = request.getParameter("value");
          if (value != null && !value.equals(""))
          {
            int columnIndex = Integer.parseInt(value);
            String state = request.getParameter("state");
            // The flag passed to sort is false only when "state" is exactly "ascending", and true
            // when it is missing or anything else.
            twoDDataSource.sort(columnIndex, state == null || !state.equals("ascending"));
            if (twoDDataSource instanceof TableUIDataSource)
            {
              TableUIDataSource uiDataSource = (TableUIDataSource) twoDDataSource;
              // After sorting, a paged table is scrolled back to its first row; a first-visible
              // index of -1 is left as it is.
              if (uiDataSource.getIndexOfFirstVisibleRow() != -1)
              {
                uiDataSource.setIndexOfFirstVisibleRow(0);
              }
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      s_log.error(e, e);
      throw new ServletException(e.toString());
    }
  }


  /**
   * Submits the form and applies any onGoto scroll first, then for "tableNav" turns the requested
   * step in "value" into a move.
   */
  protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    onSubmitForm(pageInfo);

    onGoto(pageInfo);

    getCompareBean(pageInfo);

    try
    {
      String source = request.getParameter("source");
      if (source == null || source.equals(""))
        return null;

      if (source.equals("tableNav"))
      {
        // table navigation (Next or Prev link)
        // make use of an hidden field to keep track of page sequence, on the back or forward,
        // bean.pageSequence may be out of sync with request.getAttribute("pageSeq")
        int currSeqFromBean = getPageSequence(pageInfo);
        int currSeqFromRequest;
        String seq = request.getParameter("pageSeq");
        if (seq != null)
        {
          currSeqFromRequest = Integer.valueOf(request.getParameter("pageSeq"));
        }
        else
        {
          currSeqFromRequest = currSeqFromBean;
        }

        String newValue = request.getParameter("value");
        int newIntValue = Integer.parseInt(newValue);

        // The wizard moves forward only when the value is above both the bean's and the request's
        // sequence, and back only when it is below both. With bean 2 and request 2, value 3 means
        // next, 1 means previous and 2 means stay. With bean 3 and a stale request value of 1,
        // value 2 stays, because it lies between the two.
        if (currSeqFromBean == newIntValue || currSeqFromRequest == newIntValue)
        {
          return pageNames[getPageNameIndex(pageInfo)];
        }
        if (newIntValue > currSeqFromRequest)
        {
          if (newIntValue > currSeqFromBean)
          {// next step
            return handleNext(pageInfo);
          }
          else
          {
            return pageNames[getPageNameIndex(pageInfo)];
          }
        }
        else
        {// newIntValue < currSeq
          if (newIntValue < currSeqFromBean)
          {// prev step
            return handlePrev(pageInfo);
          }
          else
          {
            return pageNames[getPageNameIndex(pageInfo)];
          }
        }
      }
      else
      {// extTable navigation
        return pageNames[getPageNameIndex(pageInfo)];
      }
    }
    catch (Exception e)
    {
      // Failures such as a non-numeric value are logged, and the method returns null without
      // rethrowing.
      s_log.error(e, e);
    }
    return null;
  }

  /**
   * Keeps the current page whenever "errors" is set, whether onNext or an earlier onSubmitForm set
   * it. Otherwise, when the page changes, it pushes the old sequence and page onto the back stack
   * and advances the sequence.
   */
  protected String handleNext(PageInfo pageInfo) throws ServletException, IOException
  {
    CompareBean bean = getCompareBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    ArrayList prevPageIndices = bean.prevPageIndices;
    int currPageNameIdx = getPageNameIndex(pageInfo);
    int currPageSeq = getPageSequence(pageInfo);

    int nextPageNameIdx = onNext(pageInfo, currPageNameIdx);

    if (request.getAttribute("errors") != null)
    {
      return pageNames[currPageNameIdx];
    }

    if (nextPageNameIdx != currPageNameIdx)
    {
      prevPageIndices.add(new DBJobPageInfo(currPageSeq, currPageNameIdx));
      // The sequence is read again because onNext may already have raised it through
      // jumpToNextNStep. On the baseline path, sequence 1 becomes 2 in onNext and 3 here; on the
      // snapshot path, 1 becomes 2.
      int nextPageSeq = getPageSequence(pageInfo);
      setPageSequence(pageInfo, ++nextPageSeq);
      setPageNameIndex(pageInfo, nextPageNameIdx);
    }

    return pageNames[nextPageNameIdx];
  }

  /**
   * Saves the selection made on the given page and returns the index of the page to show next. In
   * baseline mode the end page is skipped, and the sequence gets one extra step so that step
   * numbers still count it. A missing baseline sets "errors" and returns the current page's index.
   * Any index not handled here, including REVIEW_PAGE, returns 0.
   */
  protected int onNext(PageInfo pageInfo, int pageNameIdx) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    CompareBean bean = getCompareBean(pageInfo);

    Hashtable errors = new Hashtable();
    if (pageNameIdx == FIRST_TIMELINE_START)
    {
      if (bean.getFirstTimelineSelection().equals("0"))
      {// base line selection
        saveFirstBaseline(pageInfo);
        if (bean.getFirstTimelineBaselinesBean().getChosenBaseline() == null)
        {
          // error handling logic
          ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
          errors.put("titleText", rb.getString("VALIDATION_ERROR"));
          errors.put("mainText", rb.getString("INVALID_INTERVAL"));
          request.setAttribute("errors", errors);
          return 0;
        }

        // skip the FIRST_TIMELINE_END and go to SECOND_TIMELINE_START
        jumpToNextNStep(pageInfo, 1);
        // The second timeline starts in the same mode as the first: "0" after a baseline choice
        // here, and "1" after a snapshot choice below.
        bean.setSecondTimelineSelection("0");
        return SECOND_TIMELINE_START;
      }
      else
      {
        // If no row is selected, this returns early and the wizard still advances. If filtering
        // leaves nothing, it sets "errors", and handleNext keeps the page.
        saveFirstTimelineSnapshot1(pageInfo);
        bean.setSecondTimelineSelection("1");
        return FIRST_TIMELINE_END;
      }
    }
    else if (pageNameIdx == FIRST_TIMELINE_END)
    {
      saveFirstTimelineSnapshot2(pageInfo);
      // Positions the second timeline's snapshot table on its last page before its start page is
      // shown.
      bean.getSecondTimelineSnapshotsUIDataSource().showLastPage(10);
      return SECOND_TIMELINE_START;
    }
    else if (pageNameIdx == SECOND_TIMELINE_START)
    {
      if (bean.getSecondTimelineSelection().equals("0"))
      {// base line selection
        saveSecondBaseline(pageInfo);
        if (bean.getSecondTimelineBaselinesBean().getChosenBaseline() == null)
        {
          // error handling logic
          ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
          errors.put("titleText", rb.getString("VALIDATION_ERROR"));
          errors.put("mainText", rb.getString("INVALID_INTERVAL"));
          request.setAttribute("errors", errors);

          return SECOND_TIMELINE_START;
        }

        // skip the SECOND_TIMELINE_END and go to REVIEW_PAGE
        jumpToNextNStep(pageInfo, 1);// next step
        return REVIEW_PAGE;
      }
      else
      {
        saveSecondTimelineSnapshot1(pageInfo);
        return SECOND_TIMELINE_END;
      }
    }
    else if (pageNameIdx == SECOND_TIMELINE_END)
    {
      saveSecondTimelineSnapshot2(pageInfo);
      return REVIEW_PAGE;
    }
    return 0;
  }

  /**
   * Pops the latest sequence and page pair, restores both, and lets onPrev undo the filtering of
   * the page being left. The stack must hold at least one entry, because remove(size() - 1) on an
   * empty list throws IndexOutOfBoundsException.
   */
  protected String handlePrev(PageInfo pageInfo) throws ServletException, IOException
  {
    CompareBean bean = getCompareBean(pageInfo);
    ArrayList prevPageIndices = bean.prevPageIndices;

    pageInfo.getServletRequest();
    DBJobPageInfo jobPageInfo = (DBJobPageInfo) prevPageIndices.remove(prevPageIndices.size() - 1);

    int prevSeq = jobPageInfo.getPageSeq();
    int prevPageNameIdx = jobPageInfo.getPageIndex();

    int currPageNameIdx = getPageNameIndex(pageInfo);

    setPageSequence(pageInfo, prevSeq);
    setPageNameIndex(pageInfo, prevPageNameIdx);

    onPrev(pageInfo, currPageNameIdx, prevPageNameIdx);

    return pageNames[prevPageNameIdx];
  }

  /**
   * Restores the data sources left behind when stepping back from a page.
   */
  protected void onPrev(PageInfo pageInfo, int currPageNameIdx, int prevPageNameIdx)
  {
    // Leaving an end page undoes the rows removed when that timeline's begin snapshot was saved,
    // then resets the selection and shows the last page again.
    if (currPageNameIdx == FIRST_TIMELINE_END)
    {// restore all snapshots
      CompareBean bean = getCompareBean(pageInfo);
      bean.getFirstTimelineSnapshotsDataSource().restoreRemovedRows();
      bean.getFirstTimelineSnapshotsUIDataSource().setIndexOfFirstVisibleRow(0);
      bean.getFirstTimelineSnapshotsUIDataSource().setSelectedIndex(0);
      bean.getFirstTimelineSnapshotsUIDataSource().showLastPage(10);
    }
    if (currPageNameIdx == SECOND_TIMELINE_END)
    {// restore all snapshots
      CompareBean bean = getCompareBean(pageInfo);
      bean.getSecondTimelineSnapshotsDataSource().restoreRemovedRows();
      bean.getSecondTimelineSnapshotsUIDataSource().setIndexOfFirstVisibleRow(0);
      bean.getSecondTimelineSnapshotsUIDataSource().setSelectedIndex(0);
      bean.getSecondTimelineSnapshotsUIDataSource().showLastPage(10);
    }

    // restore all baseline with only one base line choosen
    if (currPageNameIdx == SECOND_TIMELINE_START && prevPageNameIdx == FIRST_TIMELINE_START)
    {
      CompareBean bean = getCompareBean(pageInfo);
      bean.getSecondTimelineBaselinesDataSource().restoreBaselines();
    }
  }

  /**
   * The step sequence lives in the bean and is compared by handleGoto with the "pageSeq" value
   * posted by the page.
   */
  protected int getPageSequence(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    CompareBean bean = getCompareBean(pageInfo);
    return bean.getPageSequence();
  }

  protected void setPageSequence(PageInfo pageInfo, int pageSeq)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    CompareBean bean = getCompareBean(pageInfo);
    bean.setPageSequence(pageSeq);

  }

  protected int getPageNameIndex(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();

    // The index is cached as a decimal string under "pageNameIndex", apart from the bean, and -1
    // stands for nothing cached yet.
    String pageNameIdx = (String) getCachedObject(pageInfo, "pageNameIndex");
    if (pageNameIdx == null)
    {
      return -1;
    }
    else
    {
      return Integer.parseInt(pageNameIdx);
    }
  }

  protected void setPageNameIndex(PageInfo pageInfo, int pageNameIdx)
  {
    setCachedObject(pageInfo, "pageNameIndex", Integer.toString(pageNameIdx));
  }

  protected void resetPageSequence(PageInfo pageInfo)
  {
    setPageSequence(pageInfo, 1);
  }

  /**
   * Builds the navigator path: target links, the workload repository page and the compare page.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links = new Vector();
    ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 3);
    DBMonitoringLinkFactory.addWorkloadRepositoryPage(pageInfo, links);
    DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, "compare");

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;

  } // getNavigatorPath()

  private String getTargetInfoForLink(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // An empty string is returned when either parameter is missing, so callers can append the
    // result without checking.
    String targetInfo = "";
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if (target != null && type != null)
    {
      // Target and type are appended only when both are present, and they are URL-encoded.
      targetInfo = "&target=" + URLUtil.encode(target) + "&type=" + URLUtil.encode(type);
    }

    return targetInfo;
  }

  // //////////////////
  // constants
  // //////////////////
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.swrf");
  /**
   * These page indices must stay in step with the order of pageNames, because onNext returns them
   * and handleNext uses them to index that array.
   */
  public static final int FIRST_TIMELINE_START = 0;
  public static final int FIRST_TIMELINE_END = 1;
  public static final int SECOND_TIMELINE_START = 2;
  public static final int SECOND_TIMELINE_END = 3;
  public static final int REVIEW_PAGE = 4;
  /**
   * These names are the prefixes of the request parameters that findSelectedIndex reads, and the
   * only names it recognises.
   */
  public static final String FIRST_TIMELINE_BASELINE_DS = "firstTimelineBaselinesUIDataSource";
  public static final String SECOND_TIMELINE_BASELINE_DS = "secondTimelineBaselinesUIDataSource";

  /**
   * DS1 names a timeline's start-page table and DS2 its end-page table. onGoto and onSort map both
   * names to one UI data source, while findSelectedSnapId reads the parameters of each name
   * separately.
   */
  public static final String FIRST_TIMELINE_SNAPSHOT_DS1 = "firstTimelineSnapshotsUIDataSource1";
  public static final String FIRST_TIMELINE_SNAPSHOT_DS2 = "firstTimelineSnapshotsUIDataSource2";
  public static final String SECOND_TIMELINE_SNAPSHOT_DS1 = "secondTimelineSnapshotsUIDataSource1";
  public static final String SECOND_TIMELINE_SNAPSHOT_DS2 = "secondTimelineSnapshotsUIDataSource2";

  /**
   * Entry order matches the page index constants above, from the first timeline's start page to
   * the review page.
   */
  public static final String[] pageNames = { "/database/instance/swrf/firstTimelineStart", "/database/instance/swrf/firstTimelineEnd", "/database/instance/swrf/secondTimelineStart", "/database/instance/swrf/secondTimelineEnd",
      "/database/instance/swrf/compareReview" };

  ///////////////////////////////
  // HELPER FUNCTIONS
  //////////////////////////////
  protected void jumpToNextNStep(PageInfo pageInfo, int n)
  {
    // Raises the bean's sequence by n without changing the page index. onNext calls this with 1 to
    // count a skipped end page, and handleNext then adds its own step.
    int pageSeq = getPageSequence(pageInfo);
    pageSeq += n;
    setPageSequence(pageInfo, pageSeq);
  }
}
