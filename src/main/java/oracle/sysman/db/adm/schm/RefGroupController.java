/*
 * Routes user events through a multi-page wizard for a refresh group, whose pages cover general
 * settings, the materialized view list, next date, interval, a read-only view and schema or
 * materialized view selection. Every handler works on one RefGroup bean fetched through
 * getRefGroupBean, which also sets the bean's mode from the request's "event" parameter. onEvent
 * first lets the superclass resolve a page, then dispatches on the event name to a handler that
 * usually calls onSubmitForm to copy request values onto the bean and validate. Errors go to the
 * request attribute "errors", and each handler returns the path of the next page.
 */
package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.RefGroupMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.schema.SchemaObjectDataSource;
import oracle.sysman.emo.adm.schema.SchemaObjectUIDataSource;
import oracle.sysman.emo.adm.schema.refgroup.DBRefGroupInitializer;
import oracle.sysman.emo.adm.schema.refgroup.MViewInfo;
import oracle.sysman.emo.adm.schema.refgroup.MViewListDataSource;
import oracle.sysman.emo.adm.schema.refgroup.RefGroup;
import oracle.sysman.emo.adm.schema.refgroup.RefGroupAttributes;

// This is the controller class of the Refresh Group wizard. It encapsulates
// all page flow management for the wizard. Bean class for this controller is Refgroup.

public class RefGroupController extends SchemaObjectController
{
  //Name of the bean class

  private static final String REFGROUP_CLASS = RefGroup.class.getName();

  //Cached bean properties

  private static final String ATTR_MODE = "mode";


  /**
   * Hands the superclass the same cached, mode-adjusted bean this controller works on, not a fresh
   * lookup.
   */
  protected Object getBean(PageInfo page)
  {
    return getRefGroupBean(page);
  }

  protected void setRequestAttributes(PageInfo page)
  {
    // The superclass attributes are set first; the attributes below then add to them or replace
    // same-named ones.
    super.setRequestAttributes(page);

    setLOVDestOnRequest(page);

    HttpServletRequest request = page.getServletRequest();

    // The one bean is published under three attribute names so page code reading any of them
    // reaches the same object.
    request.setAttribute("mainEmoBean", getRefGroupBean(page));

    request.setAttribute("defaultBean", getRefGroupBean(page));

    request.setAttribute("objectBean", getRefGroupBean(page));

    // Wraps the RefGroupMsg bundle, localized for this request, so pages can read its strings
    // through a data object.
    request.setAttribute("uixRefGrpBundle", new BundleDataObject(NLSUtil.getBundle(RefGroupMsg.class.getName(), request)));

  }

  /**
   * Only the general page gets the non-modal schema list-of-values destination; its "selectSchema"
   * event is the one onEvent answers with the schema search page.
   */
  private void setLOVDestOnRequest(PageInfo page)
  {
    //Set the schema LOV destination for the general page

    String pageName = page.getFileName();   //Get the file name

    if ("/database/schema/refgroup/generalPage".equals(pageName))
    {
      setNonModalLOVDest(page, "refschemalovdest", "/database/schema/refGroup",
          "selectSchema", "/database/schema/refgroup/generalPage", null);
    }
  }

  protected void onRevert(PageInfo page)
      throws ServletException, IOException
  {
    super.onRevert(page);

    RefGroup r = getRefGroupBean(page);

    // After the superclass revert, the bean's materialized view data source is reset as well.
    r.resetMViewDataSource();
  }

  /**
   * Looks for a bean cached as "objectBean" first and falls back to the superclass lookup,
   * returning null if neither has one. Because nearly every handler calls this, the mode update
   * and the create-time initialization below run again on each call within a request.
   */
  private RefGroup getRefGroupBean(PageInfo page)
  {
    //Get the RefGroup bean

    HttpServletRequest request = page.getServletRequest();

    RefGroup refgroupBean = (RefGroup) getCachedObject(page, "objectBean");

    if (refgroupBean == null)
    {
      refgroupBean = (RefGroup) super.getBean(page);
    }

    if (refgroupBean == null)
    {
      return null;
    }

   // The mode comes from the request parameter "event", not from the event name passed to onEvent.
   String mode = request.getParameter("event");

   // On "create" the rollback segment data is loaded into the current attributes; any exception
   // from it is ignored and the bean is still returned.
   if ("create".equals(mode))
   {
      // initialize any other attributes for page display

      try
      {
        ((DBRefGroupInitializer) refgroupBean.getInitializer()).initializeRollbackSegments((RefGroupAttributes) (refgroupBean.getCurrentAttributes()), refgroupBean.getEMConnection());
      }
      catch (Exception E)
      {
      }
    }

    // Mode numbers: "create" and "createLike" give 0, "edit" 1, "view" 2; any other event leaves
    // the mode as it was. "createLike" sets mode 0 but skips the rollback segment loading above.
    if ("create".equals(mode) || "createLike".equals(mode))
    {
      // mode is create

      refgroupBean.setMode(0);
    }
    else if ("view".equals(mode))
    {
      refgroupBean.setMode(2);
    }
    else if ("edit".equals(mode))
    {
      refgroupBean.setMode(1);
    }

    return refgroupBean;
  }

  // onEvent is called to process user actions and resolve the following page.
  protected String onEvent(String event, PageInfo page) throws ServletException, IOException
  {
    HttpServletRequest request = page.getServletRequest();

    RefGroup refgrpBean = getRefGroupBean(page);

    // Returns null before calling the superclass when there is no event or no bean.
    if (event == null || refgrpBean == null)
    {
      return (null);
    }

    String src = null;

    // The superclass handler runs for every non-null event; its page is the fallback for unmatched
    // events and the page kept when a refresh fails.
    String pageName = super.onEvent(event, page);

    //Navigate to the View Page

    if (event.equals("view"))
    {
      src = "/database/schema/refgroup/viewPage";
    }
    //Navigate to the Refresh Now button
    else if (event.equals("refresh"))
    {
      try
      {
        src = onRefreshNow(page);
      }
      catch (Exception ex)
      {
        // A failed refresh builds its own error table from the exception text and stays on the
        // page the superclass resolved.
        Hashtable errors = new Hashtable();
        errors.put("titleText", "Error");
        errors.put("mainText", ex.toString());
        request.setAttribute("errors", errors);
        src = pageName;
      }
    }
    //Navigate to the Set Next Date Page
    else if (event.equals("setNextDate"))
    {
      // Handle general page info before going to set date page

      onSubmitForm(page);

      // needValidation excludes this event, so the move to the date page happens even when
      // general-page values are invalid; the returned errors are not checked.
      src = "/database/schema/refgroup/setDatePage";

    }
    //Navigate to the return page after finishing the Set Next date operation.
    else if (event.equals("finishSetNextDate"))
    {
      src = onFinishSetNextDate(page);
    }
    //Navigate to the Set Interval Page
    else if (event.equals("setInterval"))
    {
      // Handle general page info before going to set interval page

      onSubmitForm(page);

      // As with the date page, validation is skipped and returned errors are ignored here.
      src = "/database/schema/refgroup/setIntervalPage";

    }
    //Navigate to the return page after finishing the Set Interval operation.
    else if (event.equals("finishSetInterval"))
    {
      src = onFinishSetInterval(page);
    }
    //Return to the general page
    else if (event.equals("back"))
    {
      src = "/database/schema/refgroup/generalPage";
    }
    //Return to the materialized views page when user cancels the Adding Material views
    else if (event.equals("cancelAddingMV"))
    {
      src = "/database/schema/refgroup/mvPage";
    }
    //Navigate to the search schema page
    else if (event.equals("selectSchema"))
    {
      // "selectSchema" and "changeSchemaSearchCriteria" are handled the same way: set the
      // destination, reset the schema search data, show the search page.
      request.setAttribute("selectSchemaDestination", getSchemaDestination());
      refgrpBean.resetSchemaDataSource();
      src = "/database/schema/selectSchemaPage";
    }
    else if (event.equals("changeSchemaSearchCriteria"))
    {
      request.setAttribute("selectSchemaDestination", getSchemaDestination());
      refgrpBean.resetSchemaDataSource();
      src = "/database/schema/selectSchemaPage";
    }
    //Add MV into the list

    else if (event.equals("addMV"))
    {
      src = onAddMV(page);
    }
    //Adding materialized views

    else if (event.equals("addingMV"))
    {
      src = onAddingMV(page);
    }
    //Remove MVs from the list

    else if (event.equals("removeMV"))
    {
      src = onRemoveMV(page);
    }
    //GoTo Event (for screen reader tab)

    else if (event.equals("gotoValue1") || event.equals("gotoValue2"))
    {
      // These events are not in needValidation's exclusion list, so the bean is validated before
      // the jump.
      Hashtable errors = onSubmitForm(page);

      if (errors != null && !errors.isEmpty())
      {
        //keep it on the current page if there is validation error

        src = request.getParameter("pageName");

        if (src == null)
        {
          // Falls back to the general page when the form did not post its own "pageName".
          src = "/database/schema/refgroup/generalPage";
        }
      }
      else
      {
        if (event.equals("gotoValue1"))
        {
          src = "/database/schema/refgroup/generalPage";
        }
        else if (event.equals("gotoValue2"))
        {
          src = "/database/schema/refgroup/mvPage";
        }
      }
    }
    //Otherwise use the page resolved by the superclass
    else
    {
      src = pageName;
    }

    return (src);
  }

  // Inherited from SchemaObjectController

  protected String getSelectSchemaDestination()
  {
    // Gives the same script target as getSchemaDestination: the schema field of refGenForm in the
    // opener window.
    return "javascript:lovSelect(window.opener.document.refGenForm.schema)";
  }

  protected String getSchemaDestination()
  {
    return "javascript:lovSelect(window.opener.document.refGenForm.schema)";
  }

  protected String getRollbackSegmentDestination()
  {
    // The picked value lands in the rbSegment field of the same opener form.
    return "javascript:lovSelect(window.opener.document.refGenForm.rbSegment)";
  }

  protected String onSearchSchemaObject(PageInfo page)
      throws ServletException, IOException
  {
    super.onSearchSchemaObject(page);

    // Whatever the superclass search resolved, the result is shown on the materialized view
    // selection page.
    return ("/database/schema/refgroup/selectMViewPage");
  }

  private String onRefreshNow(PageInfo page)
      throws SQLException
  {

    // Call the refresh method

    getRefGroupBean(page).refresh(page);

    // A SQLException from the refresh propagates to onEvent, which catches it and stays on the
    // current page.
    return ("/database/schema/refgroup/generalPage");
  }

  private void presetDateValues(PageInfo page)
  {
    //Initialize the Set Date Page when necessary.

    RefGroup refgrp = getRefGroupBean(page);

    // Unless the next date is "SYSDATE" (any case), the text before its first blank becomes the
    // schedule date, e.g. "d t" gives "d".
    String nextDate = refgrp.getNextDate();

    if (nextDate.compareToIgnoreCase("SYSDATE") != 0)
    {
      int sepBlank = nextDate.indexOf(" ");

      refgrp.setScheduleDate(nextDate.substring(0, sepBlank));
    }
  }

  private String onFinishSetNextDate(PageInfo page)
  {
    // This function is called after user has finished date and time information

    String src = null;

    HttpServletRequest request = page.getServletRequest();

    Hashtable errors = onSubmitForm(page);

    // Since needValidation excludes "finishSetNextDate", errors here can only come from copying
    // request values onto the bean.
    if (errors != null && !errors.isEmpty())
    {
      errors.put("titleText", "Error");
      errors.put("mainText", "Please correct the folllowing error:");
      request.setAttribute("errors", errors);
      // On error the user returns to the page named by the posted "pageName" parameter.
      src = request.getParameter("pageName");
    }

    else
    {
      src = "/database/schema/refgroup/generalPage";
    }

    return (src);
  }

  private String onFinishSetInterval(PageInfo page)
  {
    // This function is called after user has finished interval information

    String src = null;
    HttpServletRequest request = page.getServletRequest();
    Hashtable errors = onSubmitForm(page);

    if (errors != null && !errors.isEmpty())
    {
      errors.put("titleText", "Error");
      errors.put("mainText", "Please correct the folllowing error:");
      request.setAttribute("errors", errors);
      // Unlike the next date flow, errors always return to the fixed interval page.
      src = "/database/schema/refgroup/setIntervalPage";
    }
    else
    {
      // The interval is applied to the bean only after a submit with no errors.
      getRefGroupBean(page).updateInterval();
      src = "/database/schema/refgroup/generalPage";
    }

    return src;
  }

  protected String onAddMV(PageInfo page)
  {
    // Go to the Select MV page

    String src = null;

    page.getServletRequest();

    RefGroup refgrp = getRefGroupBean(page);

    if (refgrp != null)
    {
      // The search starts on the default user's schema, and the object data source is reset so
      // earlier results are not shown.
      refgrp.setSearchSchemaName(refgrp.getDefaultUser(page));
    }
    refgrp.resetSchemaObjectDataSource();

    src = "/database/schema/refgroup/selectMViewPage";

    return src;
  }

  protected String onAddingMV(PageInfo page)
  {
    // findout all highlighted materialized views

    String src = null;

    HttpServletRequest request = page.getServletRequest();

    RefGroup refgrp = getRefGroupBean(page);

    Vector mviews = new Vector();

    // "schemaObjectUIDataSource:length" gives how many row slots to scan; each "selected:i" value
    // present is a row index within the visible page.
    String sRows = request.getParameter("schemaObjectUIDataSource:length");

    if (sRows != null)
    {
      SchemaObjectDataSource mvListDS = refgrp.getSchemaObjectDataSource();

      SchemaObjectUIDataSource uixDS = refgrp.getSchemaObjectUIDataSource();

      int num = Integer.parseInt(sRows);

      for (int i = 0; i < num; i++)
      {

        String param = "schemaObjectUIDataSource:selected:" + i;

        String value = request.getParameter(param);

        if (value != null)
        {

          // Adding the first visible row index turns the page-relative index into a data source
          // row: with row 10 first visible, value "3" reads row 13, column 0 for the schema and
          // column 1 for the name.
          String schema = (String) mvListDS.getDataAt(Integer.parseInt(value) + uixDS.getIndexOfFirstVisibleRow(), 0);

          String mview = (String) mvListDS.getDataAt(Integer.parseInt(value) + uixDS.getIndexOfFirstVisibleRow(), 1);

          mviews.addElement(new MViewInfo(schema, mview));
        }
      }
    }

    // Called even when nothing was selected, with an empty vector.
    refgrp.addMView(mviews);

    src = "/database/schema/refgroup/mvPage";

    return src;
  }

  protected String handleGoto(PageInfo page) throws ServletException, IOException
  {
    String src = super.handleGoto(page);

    HttpServletRequest request = page.getServletRequest();

    String source = request.getParameter("source");

    // Paging events from the selection table keep the user on the materialized view selection page
    // instead of the superclass's page.
    if (source != null && source.equals("schemaObjectUIDataSource"))
    {
      src = "/database/schema/refgroup/selectMViewPage";
    }

    return src;
  }

  protected String onRemoveMV(PageInfo page)
  {
    // findout all highlighted materialized views

    String src = null;

    HttpServletRequest request = page.getServletRequest();

    // The form is submitted first so other edits on the list page reach the bean before removal.
    onSubmitForm(page);

    RefGroup refgrp = getRefGroupBean(page);

    Vector mviews = new Vector();

    String sRows = request.getParameter("mvListUIDataSource:length");

    if (sRows != null)
    {
      MViewListDataSource mvListDS = refgrp.getMvListDataSource();

      int num = Integer.parseInt(sRows);

      for (int i = 0; i < num; i++)
      {

        String param = "mvListUIDataSource:selected:" + i;

        String value = request.getParameter(param);

        if (value != null)
        {
          // Selected indices are used as data source rows directly, with no first-visible-row
          // offset as in onAddingMV.
          String schema = (String) mvListDS.getDataAt(Integer.parseInt(value), 0);
          String name = (String) mvListDS.getDataAt(Integer.parseInt(value), 1);

          mviews.addElement(new MViewInfo(schema, name));
        }
      }
    }

    refgrp.removeMView(mviews);

    src = "/database/schema/refgroup/mvPage";

    return src;
  }

  protected Hashtable onSubmitForm(PageInfo page)
  {
    HttpServletRequest request = page.getServletRequest();

    String pageName = request.getParameter("pageName");

    Hashtable errors = new Hashtable();

    RefGroup refgrpBean = getRefGroupBean(page);

    if (refgrpBean == null)
    {
      // Returns null only when there is no bean; otherwise the table is returned, empty when no
      // errors arose.
      return (null);
    }

    // Set rest of the values from the request:

    BeanUtils.setPropertiesFromRequest(refgrpBean, request, errors);

    // assume that if pageName is null we have just to set destroy, defered and continue properties

    if (pageName == null || pageName.equals("/database/schema/refgroup/generalPage"))
    {
      Vector checkboxNames = new Vector();

      checkboxNames.addElement("destroy");
      checkboxNames.addElement("deferred");
      checkboxNames.addElement("continue");

      // An unchecked HTML checkbox sends no request parameter, so the three checkbox properties
      // are named explicitly for the general page or when no page name was posted.
      BeanUtils.setPropertiesFromRequest(refgrpBean, request, errors, checkboxNames);
    }

    String event = request.getParameter("event");

    if (event == null)
    {
      // A missing event becomes the empty string, which needValidation treats as needing
      // validation.
      event = "";
    }

    if (needValidation(event))
    {
      refgrpBean.validate(errors);

      if (errors != null && !errors.isEmpty())
      {
        // The table is stored before the title and main text are added; the later puts reach the
        // same stored object.
        request.setAttribute("errors", errors);

        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", rb.getString("CORRECT_ERROR"));
      }
    }

    return (errors);
  }

  private boolean needValidation(String event)
  {
    // True for every event except the four that move to, or finish, the date and interval pages.
    return !(event.equals("setNextDate") || event.equals("setInterval") || event.equals("finishSetNextDate") || event.equals("finishSetInterval"));

  }

  protected String getDestSchemaObjectDestination()
  {
    return "javascript:lovSelect(window.opener.document.mvForm.onSchemaAndObject)";
  }

  public Link[] getNavigatorPath(PageInfo page)
  {
    Vector links = new Vector();

    // Builds the breadcrumb trail in order: target links, the search result link, then one link
    // for this object.
    DBObjectLinkFactory.addTargetLinks(page, links, 5);

    DBObjectLinkFactory.addSearchResultLink(page, links);

    HttpServletRequest request = null;

    request = page.getServletRequest();

    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    
    // add the proper name

    if (!getRefGroupBean(page).isCreating())
    {
      // Existing groups get a link to the object; during creation a create link with the same
      // localized label is added instead.
      DBObjectLinkFactory.addSchemaObjectLink(page, links, rb.getString("REFRESH_GROUP"));
    }
    else
    {
      DBObjectLinkFactory.addCreateSchemaObjectLink(page, links, rb.getString("REFRESH_GROUP"));
    }

    Link path[] = new Link[links.size()];

    // Copies the links into the array in the order they were added.
    links.copyInto(path);

    return (path);
  }


  protected String getDefaultPage()
  {
    return "/database/schema/refgroup/generalPage";
  }

  protected String getHelpTopic(PageInfo page)
  {
    String hTopic = null;
    // Uses the page name cached for this request; with none cached, no help topic is given.
    String pageName = (String) getCachedObject(page, "pageName");

    if (pageName == null)
    {
      return null;
    }

    if (pageName.equals("/database/schema/refgroup/generalPage"))
    {
      hTopic = "oemdba_consens_refresh_group_general_page";
    }

    else if (pageName.equals("/database/schema/refgroup/mvPage"))
    {
      hTopic = "oemdba_consens_refresh_group_materialized_views_page";
    }

    else if (pageName.equals("/database/schema/refgroup/viewPage"))
    {
      hTopic = "oemdba_consens_view_refresh_group_page";
    }
    // Pages other than the general, materialized view and view pages, such as the date, interval
    // and selection pages, return null.
    return (hTopic);
  }
}
