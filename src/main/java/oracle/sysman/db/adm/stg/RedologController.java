/*
 * Serves the redo log group pages: onEvent maps each request's event name to handlers that read
 * form values into a RedoLogBean, add, edit or remove group members, commit changes, or start a
 * background create process. The bean is kept in the page cache under "redoLogBean", and getBean
 * fetches it (or falls back to the superclass), refreshes its header and view mode and writes it
 * back, so every handler in one request works on the same instance. Opening the add or edit member
 * page replaces the bean's header with a member title and keeps the group header under
 * "redoLogHeader", which cancelAddMember and onApplyAdd restore. Creating a new group runs a
 * CreateRedologProcessBean kept in a cached process table keyed by process id; the refresh0 and
 * refresh events poll it until it is done, then redirect to the cancel URL or show its error.
 */
package oracle.sysman.db.adm.stg;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.RedoLogMsg;
import oracle.sysman.db.rsc.stor.UnitsMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.storage.redoLog.CreateRedologProcessBean;
import oracle.sysman.emo.adm.storage.redoLog.RedoLogAttributes;
import oracle.sysman.emo.adm.storage.redoLog.RedoLogBean;

/**
  Server side controller for RedoLogBean
 */
public class RedologController extends StorageObjectController
{
  public final static String REDOLOG_CLASS = RedoLogBean.class.getName();
  protected String m_header =  new String();

  protected static final String DEFAULT_EVENT  = "defaultEvent";

  /**
    Respond to user interaction.
   */
  @Override
  protected String onEvent (
    String        event,
    PageInfo      pageInfo
  ) throws ServletException, IOException
  {
    // Events that set no destination, such as deleteMember, show and hide, end up returning null
    // from the last line of this method.
    String destination = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    // getSession() creates the HTTP session when none exists; the returned session is not kept.
    request.getSession();
    // Fetched once before the branches, so every branch below and the re-cache at the end use this
    // same bean.
    RedoLogBean redolog = (RedoLogBean) getBean(pageInfo);

    if (event.equals("view"))
    {
      // Clears cached UI state and any cached error before the view page is chosen; EM2GO clients
      // get a page of their own.
      resetBean(pageInfo);
      setCachedError(pageInfo, null);
      destination = EMServletUtil.isEm2goApp(request) ? EM2GO_VIEW_PAGE : VIEW_PAGE;
    }
    // Show redo log add page
    else if (event.equals("addMember"))
    {
      destination = handleAdd(pageInfo);
    }
    else if (event.equals("applyAddMember"))
    {
      destination = handleApplyAdd(pageInfo);
    }
    else if (event.equals("cancelAddMember"))
    {
      // The header saved by onAdd or onEdit is kept in the cache with the bean, not in this
      // shared controller instance.
      redolog.setHeader((String)getCachedObject(pageInfo, "redoLogHeader"));
      // The add and edit member pages both return to the general page.
      destination = getDefaultPage();
    }
    // Show stg edit page
    else if (event.equals("editMember"))
    {
      destination = handleEdit(pageInfo);
    }
    // Remove the selected member
    else if (event.equals("deleteMember"))
    {
        // onSubmitForm stores the selected row in the bean first; getSelectedIndex then reads the
        // same redoLogTableUI:selected parameter, so selected=2 removes the member at index 2, and
        // a missing parameter removes index 0.
        onSubmitForm(pageInfo);
        redolog.removeMember(getSelectedIndex(pageInfo));
    }
    // Create the redo log group
    else if (event.equals("createRedoLog"))
    {
      destination = handleCreateRedoLog(pageInfo);
    }
    else if (event.equals("show"))
    {
      // The disclosed flag changes and the current page is redisplayed, because destination stays
      // null.
      redolog.setDisclosed(true);
    }
    else if (event.equals("hide"))
    {
      redolog.setDisclosed(false);
    }
    // Change file type
    else if (event.equals("changeType"))
    {
      // Re-reads the add page form so the new file type is kept, then returns at once to the add
      // page.
      onSubmitForm(pageInfo);
      return getAddFilePage();
    }
    // Reselect disk group
    else if (event.equals("reselectDiskGroup"))
    {
      onSubmitForm(pageInfo);
      // Templates are rebuilt only for the OSM file type; other types keep the form values just
      // read.
      if (redolog.isOsmType())
      {
        redolog.repopulateTemplates();
      }
      return getAddFilePage();
    }

    // Navigate to target named in link by doing a server redirect
    if (event.equals("storageLayoutTab") ||
        event.equals("fileInfoTab"))
    {
      // Unlike the branches above, these two events leave the page: the topology URL carries the
      // object name, the fixed type REDOLOG, the selected table row and the triggering event.
      HashMap props = new HashMap();

      props.put("oname", ((RedoLogBean)getBean(pageInfo)).getName());
      props.put("otype", "REDOLOG");
      props.put("redoLogTableUI:selected", request.getParameter("redoLogTableUI:selected"));
      props.put("event", event);

      String url = request.getContextPath() +
             "/console/database/topology";

      String fullURL = URLUtil.getURL(url, props);

      // The names target,type,cmeTarget,cmeType are passed with the request to
      // ParamUtil.appendParams; returning null leaves the response to this forward.
      setPageForward(pageInfo, new PageForward(
        ParamUtil.appendParams(fullURL,
        "target,type,cmeTarget,cmeType",
        request),
        true));

      return null;
    }

    // Create redo log process: refresh0 shows the process page for the
    // process started in onApply, refresh checks whether processing is done.
    else if (event.equals("refresh0"))
    {
        // Without a processId nothing is shown; an id that is not in the table still sets the
        // attributes below, with a null processBean.
        Hashtable processTable = getProcessTable(pageInfo);
        String processId = request.getParameter("processId");
        if (processId == null)
          return null;
        CreateRedologProcessBean processBean = (CreateRedologProcessBean)processTable.get(processId);
        request.setAttribute("processId", processId);
        request.setAttribute("processBean", processBean);
        request.setAttribute("pageDestination", request.getContextPath() +
                                                CREATE_REDOLOG_DESTINATION_PAGE);
        request.setAttribute("processImage", request.getContextPath() +
                                             PROCESS_IMAGE);
        return CREATE_REDOLOG_PROCESS_PAGE;
    }
    else if (event.equals("refresh"))
    {
      // Later polls of the same process go through onCreateRedologProcess, which also handles
      // completion.
      return onCreateRedologProcess(pageInfo);
    }

    // Only branches that fall through reach this point; it writes the bean back under the same key
    // that getBean uses.
    setCachedObject(pageInfo, "redoLogBean", redolog);
    return destination ;
  }

  /**
   Read values from the form and save in the bean properties
   */
  @Override
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RedoLogBean redolog = (RedoLogBean) getBean(pageInfo);
    Vector checkboxes = null;
    String pageName = pageInfo.getFileName();
    // On the add member page only the bean's checkbox names are gathered for the base form reader;
    // on every other page the selected table row is copied into the bean instead.
    if(null != pageName && pageName.equals(getAddFilePage()))
    {
      if(null != redolog)
      checkboxes = redolog.getCheckboxNames();
    }
    else
    {
      String selectedParam = null;
      String source = "redoLogTableUI";
      // retrieve selected index
      selectedParam = request.getParameter(source + ":" + "selected");
      if(null != selectedParam)
      {
        // Integer.parseInt throws NumberFormatException for a non-numeric value; "3" selects row
        // 3.
        int selectedIndex = Integer.parseInt(selectedParam);

        if(null != redolog)
        redolog.setSelectedIndex(selectedIndex);
      }
    }
    // checkboxes stays null unless the current page is the add page.
    return onSubmitForm(pageInfo, checkboxes);
  }

  /**
    Update bean with values from form, commit changes to database.
   */

  protected Hashtable applyChange(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession();
    RedoLogBean redolog = (RedoLogBean) getBean(pageInfo);
    // Validation runs first, and any error table is returned without touching the database.
    Hashtable errors = validate(pageInfo, redolog);

    // Validate and commit changes to db
    if(null != errors && !errors.isEmpty())
      return errors;

    try
    {
      // setCommitedStatus and commitMembers run only when commit succeeds; an AdminObjectException
      // skips both and becomes an error table built from its message.
      redolog.commit();

      redolog.setCommitedStatus();
      redolog.commitMembers();

    }
    catch (AdminObjectException e)
    {
        errors = setErrorMessage(request, e.getMessage());
    }

    // Never null: it is either the table made by validate (empty on success) or the one made by
    // setErrorMessage.
    return errors;
  }

  protected Hashtable validate(PageInfo pageInfo, RedoLogBean redolog)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Starts empty, so an empty table returned from here means the bean reported no problems.
    Hashtable errors = new Hashtable();

    redolog.validate(errors);

    if (errors != null && !errors.isEmpty())
    {
      ResourceBundle rb =  ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));

      // The same table object is stored in the request before the title and main text keys are
      // added, so the request attribute also holds them.
      request.setAttribute("errors", errors);
      errors.put("titleText", rb.getString("VALIDATION_ERROR"));
      errors.put("mainText", rb.getString("CORRECT_ERROR"));
    }
    return errors;
  }

  /**
   * Revert alters to the server controlled session bean
   */
  @Override
  protected void onRevert(PageInfo pageInfo)
                                throws ServletException, IOException
  {
    RedoLogBean redolog = (RedoLogBean) getBean(pageInfo);
    // Sets the current attributes from a clone of the original attributes, then marks status and
    // members as committed, so the pending edits are dropped.
    redolog.setCurrentAttributes((RedoLogAttributes)redolog.getOriginalAttributes().clone());
    redolog.setCommitedStatus();
    redolog.commitMembers();
  }

  /**
   * Commit the changes to database
   */
  @Override
  protected Hashtable onApply(PageInfo pageInfo)
                                throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RedoLogBean bean =(RedoLogBean)getBean(pageInfo);
    // A group that is still being created goes through the background process; an existing group
    // is applied directly through the superclass.
    boolean isProcessNeeded = bean.isCreating();

    if(isProcessNeeded)
    {
      try
      {
        // Setting up Create Redo Log Process and forwarding to its page
        CreateRedologProcessBean processBean =
          new CreateRedologProcessBean(bean, NLSUtil.getClientLocale(request),
                                       getEMConnection(pageInfo), "r");
        // The process is started before it is put in the table; its id is the key that the
        // refresh0 and refresh events look up later.
        processBean.startProcessing();
        Hashtable processTable = getProcessTable(pageInfo);
        processTable.put(processBean.getProcessId(), processBean);
        request.setAttribute("processId", processBean.getProcessId());
        request.setAttribute("processImage", request.getContextPath() +
                             PROCESS_IMAGE);

        // The forward URL fires refresh0 for the process page and carries the process id.
        String URL = "/console/database/storage/redolog?"+
                                 "event=refresh0&pageName=/database/storage" +
                                 "/redolog/createRedologProcess&processId=" +
                                 processBean.getProcessId();
        // Besides target and type parameters, oname and otype are copied so the polling requests
        // still identify the object.
        setPageForward(pageInfo, new PageForward(
          ParamUtil.appendParams(request.getContextPath()+URL,
                                 "target,type,cmeTarget,cmeType,oname,otype",
                                 pageInfo.getServletRequest()),
                 true));
        return null;
      }
      catch(Exception e)
      {
        // Any failure while setting up or starting the process becomes a ServletException carrying
        // only the message.
        throw new ServletException(
          e.getMessage());
      }
    }
    Hashtable errors = null;
    errors = super.onApply(pageInfo);
    // Null and empty both mean success here; only then are the bean's status and members marked
    // committed.
    if(null == errors || (null != errors && errors.isEmpty()))
    {
        RedoLogBean redolog = (RedoLogBean) getBean(pageInfo);
        redolog.setCommitedStatus();
        redolog.commitMembers();
        if(redolog.isOsmFeasible())
        {
            // The ASM property is set only when the bean reports OSM as feasible.
            setASMProperty(pageInfo, pageInfo.getServletRequest());
        }
        try
        {
            // A reinitialize failure replaces the success result with an error table built from
            // the exception's message.
            redolog.reinitialize();
        }
        catch(AdminObjectException e)
        {
            errors = setErrorMessage(pageInfo.getServletRequest(), e.getMessage());
        }
    }

    return errors;
  }

  /**
    Handles adding the Redo Log.
   */
  protected String handleCreateRedoLog(PageInfo pageInfo)
               throws ServletException, IOException
  {
    Hashtable errors = null;
    // Form errors keep the user on the page named by the pageName parameter; otherwise the group
    // is committed.
    errors = onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String dest = request.getParameter("pageName");
    if (null != errors && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
    }
    else
    {
      dest = onCreateRedoLog(pageInfo);
    }

    return dest;
  }

  /**
    Commits the new redo log and, on success, forwards to the cancel URL.
   */
  protected String onCreateRedoLog(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String dest = request.getParameter("pageName");
    request.getSession();
    RedoLogBean redolog = (RedoLogBean) getBean(pageInfo);
    // applyChange never returns null, so the isEmpty check below is always safe.
    Hashtable errors = applyChange(pageInfo);

    if(errors.isEmpty())
    {
      // Clearing the cached bean makes the next getBean fall back to the superclass.
      setCachedObject(pageInfo, "redoLogBean", null);
      // The flag is appended with "&", so a cancel URL of "/x?a=1" becomes "/x?a=1&createOK=true".
      setPageForward(pageInfo, new PageForward(getCancelURL(pageInfo) +
                                               "&" + "createOK" + "=true", true));
    }

    // pageName is returned even when a forward was set above.
    return dest;
  }

  /**
    Handles opening the Add redo log member page.
   */
  protected String handleAdd(PageInfo pageInfo)
               throws ServletException, IOException
  {
    Hashtable errors = null;
    errors = onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String dest = request.getParameter("pageName");
    if (null != errors && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
    }
    else
    {
      // Same pattern as handleCreateRedoLog: form errors keep the current page, otherwise the add
      // page opens.
      dest = onAdd(pageInfo);
    }

    return dest;
  }

  /**
    Navigate to add redo log member page
   */
  protected String onAdd(PageInfo pageInfo) throws ServletException, IOException
  {
    RedoLogBean redolog = (RedoLogBean)getBean(pageInfo);
    // A new member is prepared in the bean before the add page opens.
    redolog.createAddMember();
    String dest = getAddFilePage();
    setCachedObject(pageInfo, "redoLogHeader", redolog.getHeader());
    // The group header is saved in the cache before it is replaced with the member page title.
    // cancelAddMember and onApplyAdd put it back.
    redolog.setHeader(redolog.getString(RedoLogMsg.class.getName(),
                      "CREATE_REDO_LOG_MEMBER"));
    return dest;
  }
 /**
    Handles applying the added redo log member.
   */
  protected String handleApplyAdd(PageInfo pageInfo)
               throws ServletException, IOException
  {
    Hashtable errors = null;
    RedoLogBean redoLog = (RedoLogBean)getBean(pageInfo);
    // The add page form is read with the bean's checkbox names, and validateMembers gets those
    // errors and returns the table that decides the destination.
    Vector checkboxes =  redoLog.getCheckboxNames();

    errors = onSubmitForm(pageInfo, checkboxes);

    // Validate redo log group members
    errors = redoLog.validateMembers(errors);

    HttpServletRequest request = pageInfo.getServletRequest();
    String dest = request.getParameter("pageName");
    if (null != errors && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
    }
    else
    {
      dest = onApplyAdd(pageInfo);
    }

    return dest;
  }

  /**
    Apply add on the redo log group members
   */
  protected String onApplyAdd(PageInfo pageInfo) throws ServletException, IOException
  {
    String dest = getDefaultPage();
    RedoLogBean redolog = (RedoLogBean)getBean(pageInfo);
    // The new member is applied first, then the group header saved by onAdd or onEdit is restored
    // from the cache.
    redolog.applyAddMember();
    redolog.setHeader((String)getCachedObject(pageInfo, "redoLogHeader"));

    return dest;
  }

  /**
    Navigate to edit the redo log group member page
   */
  protected String onEdit(PageInfo pageInfo) throws ServletException, IOException
  {
    RedoLogBean redolog = (RedoLogBean)getBean(pageInfo);
    // editMember returns the name of the selected member, which fills argument 0 of the edit title
    // below.
    String memberName =  redolog.editMember(getSelectedIndex(pageInfo));
    // The add page also serves for editing a member.
    String dest = getAddFilePage();
    setCachedObject(pageInfo, "redoLogHeader", redolog.getHeader());

    String MsgID = redolog.getString(RedoLogMsg.class.getName(),
                      "EDIT_REDO_LOG_MEMBER");
    MessageFormat msgFmt = new MessageFormat(MsgID);
    Object[] args = {memberName};
    // MessageFormat puts memberName where the message has {0}.
    String header = msgFmt.format(args);
    redolog.setHeader(header);

    return dest;
  }

  /**
    Handles opening the Edit redo log member page.
   */
  protected String handleEdit(PageInfo pageInfo)
               throws ServletException, IOException
  {
    Hashtable errors = null;
    RedoLogBean redoLog = (RedoLogBean)getBean(pageInfo);

    errors = onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    String dest = request.getParameter("pageName");
    if (null != errors && !errors.isEmpty())
    {
      request.setAttribute("errors", errors);
    }
    else
    {
      dest = onEdit(pageInfo);
    }

    return dest;
  }


  /**
    Retrieve the server controlled session bean.
   */
  @Override
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession();
    // The cached bean takes precedence; the superclass is asked only when nothing is cached.
    RedoLogBean redolog =
      (RedoLogBean) getCachedObject(pageInfo, "redoLogBean");
    if (redolog == null)
    {
      redolog = (RedoLogBean) super.getBean(pageInfo);
    }
    String pageName = pageInfo.getFileName();

    // On the add page, or when there is no bean, header and view mode are left as they are, so the
    // member title set by onAdd or onEdit survives the following requests.
    if((null != pageName && pageName.equals(getAddFilePage())) || (null == redolog))
    {
    }
    else
    {
      String otype = getString("REDOLOG", pageInfo);
      String oname = redolog.getName();
      // On every other page the header is recomputed from the request's pageName and event on each
      // call.
      redolog.setHeader(getHeader(pageInfo, otype, oname, redolog));
      redolog.setViewMode(isViewMode(pageInfo));
    }

    // Written back even when null, so the cache always matches what is returned.
    setCachedObject(pageInfo, "redoLogBean", redolog);

    return redolog;
  }

  protected boolean isViewMode(PageInfo pageInfo)
  {
    boolean isView = false;
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    if(null != event)
      isView = event.equals("view");
    return isView;
  }

  /**
    Return the navigator path.
   */
  @Override
  public  Link[] getNavigatorPath ( PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    RedoLogBean redolog = (RedoLogBean) getBean(pageInfo);
    String otype = getString("REDOLOG", pageInfo);
    String oname = redolog.getName();
    String header = getHeader(pageInfo, otype, oname, redolog);
    request.getParameter("pageName");
    Vector links = new Vector();
    // Target and search result links come first; the remaining links depend on the current page.
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
    DBObjectLinkFactory.addSearchResultLink(pageInfo, links);

    // On the show SQL page the path ends with the object header, which links back, followed by a
    // SHOW_SQL entry with no destination.
    if (pageInfo.getFileName().equals(SHOWSQL_PAGE))
    {
      ResourceBundle rb = NLSUtil.getBundle(RedoLogMsg.class.getName(),
        request);
      Link tmpLink = new Link();

      // Uses the three-argument superclass header, not the bean-aware variant computed above.
      tmpLink.setText(getHeader(pageInfo, otype, oname));
      tmpLink.setDestination(getBackURL(pageInfo));
      links.addElement(tmpLink);


      tmpLink = new Link();
      tmpLink.setText(rb.getString("SHOW_SQL"));

      links.addElement(tmpLink);

    }
    else
    {
        // Any other page gets a single redo log link labelled with the bean-aware header.
        DBObjectLinkFactory.addRedoLogLink(pageInfo, links, header);
    }
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  public String getHeader(PageInfo pageInfo, String otype, String oname, RedoLogBean redolog)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    String eventName = request.getParameter("event");

    String header = "";
    ResourceBundle rb = NLSUtil.getBundle(RedoLogMsg.class.getName(), request);
    // Without a pageName parameter no member title is added.
    if(pageName == null)
    {
      return super.getHeader(pageInfo, otype, oname);
    }
    else if(pageName.equals(GENERAL_PAGE) && "editMember".equals(eventName))
    {
      // On the general page during editMember the header becomes the base header, ": " and the
      // edit title, so base "H" and title "M" give "H: M".
      String memberName =  redolog.editMember(getSelectedIndex(pageInfo));
      header = super.getHeader(pageInfo, otype, oname);
      MessageFormat msgFmt = new MessageFormat(rb.getString("EDIT_REDO_LOG_MEMBER"));
      Object[] args = {memberName};
      String header2 = msgFmt.format(args);
      header = header + ": " + header2;
      return header;
    }
    else if(pageName.equals(GENERAL_PAGE) && "addMember".equals(eventName))
    {
      // For addMember the fixed CREATE_REDO_LOG_MEMBER text is appended the same way.
      header = super.getHeader(pageInfo, otype, oname);
      String header2 = rb.getString("CREATE_REDO_LOG_MEMBER");
      header = header + ": " + header2;
      return header;
    }
    else
      return super.getHeader(pageInfo, otype, oname);
  }

  protected short getSelectedIndex (PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String selected = request.getParameter("redoLogTableUI:selected");
    // Defaults to row 0 when no row is selected.
    short index = 0;

    if (selected != null)
    {
      // Short.decode also accepts hex and octal forms, so "0x1A" gives 26 and "010" gives 8;
      // non-numeric text or values outside the short range throw NumberFormatException.
      index = Short.decode(selected).shortValue();
    }

    return index;
  }

  @Override
  protected String getHelpTopic(PageInfo pageInfo)
  {
    String helpTopic  = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    // getSession(true) creates the session when it is missing.
    request.getSession(true);

    // The page name comes from the cache, not from the request parameter.
    String pageName = (String)getCachedObject(pageInfo, "pageName");
    if (pageName == null)
       return null;

    if ( pageName.equals(VIEW_PAGE))
       helpTopic = "oemdba_consens_redo_log_groups_view_page";
    else if ( pageName.equals(GENERAL_PAGE) )
    {
       helpTopic = "oemdba_consens_redo_log_groups_page";
    }
    else if ( pageName.equals(ADD_PAGE))
       helpTopic = "oemdba_consens_redo_log_groups_member_page";

    // Null for a missing page name and for any page other than the three named above.
    return(helpTopic);
  }

  /**
    @return The default page when a new form is displayed.
   */
  @Override
  protected String getDefaultPage()
  {
    // Also the page returned after cancelAddMember and onApplyAdd.
    return GENERAL_PAGE;
  }

  protected String getGraphLayoutPage()
  {
    return "/database/storage/redolog/redoLogStorageLayout";
  }

  /**
    @return The page for the  file info.
   */
  protected String getFileInfoPage()
  {
    return "/database/storage/redolog/redoLogFileInfo";
  }

  protected String getAddFilePage()
  {
    // Returned for both adding and editing a member; onSubmitForm and getBean compare against it.
    return ADD_PAGE;
  }

  /**
    Sets request attributes from the RedologBean
   */
  @Override
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    // getBean also refreshes the bean's header before the page reads it.
    RedoLogBean redolog = (RedoLogBean)getBean(pageInfo);

    request.setAttribute("redoLogBean", redolog);

    // sets the global page for resource use
    request.setAttribute("redologBundle",
          new BundleDataObject(NLSUtil.getBundle(RedoLogMsg.class.getName(), request)));
    request.setAttribute("unitsBundle",
          new BundleDataObject(NLSUtil.getBundle(UnitsMsg.class.getName(), request)));
    // Unlike the other bundle attributes, this one holds only the bundle's class name.
    request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
    request.setAttribute("uixDBObjectBundle",
          new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
  }

  /**
    Clears the state of the UI.
   */
  @Override
  protected void resetBean(PageInfo pageInfo)
  {
    super.resetBean(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession();
    // With the cached bean gone, the next getBean falls back to the superclass.
    setCachedObject(pageInfo, "redoLogBean", null);

  }
  protected Hashtable setUpdateMessage(HttpServletRequest request, String text)
  {
    // Same table layout as error messages, stored under "info" instead.
    return setMessage(request, "info", "UPDATE_MESSAGE", text);
  }

  protected Hashtable setErrorMessage(HttpServletRequest request, String text)
  {
    return setMessage(request, "error", "DATABASE_ERROR", text);
  }

  protected Hashtable setMessage(HttpServletRequest request, String type,
    String title, String mainText)
  {
    ResourceBundle rb =  ResourceBundle.getBundle(RedoLogMsg.class.getName(), NLSUtil.getClientLocale(request));
    Hashtable table = new Hashtable();

    // title is a key looked up in RedoLogMsg for the client locale; mainText is stored verbatim.
    table.put("titleText", rb.getString(title));
    table.put("mainText", mainText);
    request.setAttribute("messageType", type);

    // Only "error" and "info" store the table in the request; any other type sets just
    // messageType.
    if (type.equals("error"))
    {
      request.setAttribute("errors", table);
    }
    else if (type.equals("info"))
    {
      request.setAttribute("info", table);
    }

    return table;
  }

  /**
    Completes processing of create Redo log
    Forward response to 1. Create Redo Log Process Page
                        2. Redo Log Page (In case of error)
                        3. Cancel URL page (on success)
   */
  private String onCreateRedologProcess(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable processTable = getProcessTable(pageInfo);

      ResourceBundle rb =  NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      String processId = request.getParameter("processId");
      CreateRedologProcessBean processBean = (CreateRedologProcessBean)
                                             processTable.get(processId);
      // An unknown or already finished process id gives null.
      if (processBean == null)
          return null;
      // While the process is still running, the same attributes as refresh0 are set and the
      // process page is shown again.
      if (processBean.processingDone() != true)
      {
        request.setAttribute("processId", processId);
        request.setAttribute("processBean", processBean);
        request.setAttribute("pageDestination", request.getContextPath() +
                                                CREATE_REDOLOG_DESTINATION_PAGE);
        request.setAttribute("processImage", request.getContextPath() +
                             PROCESS_IMAGE);
        return CREATE_REDOLOG_PROCESS_PAGE;
      }
      else
      {
        // Removed as soon as it is done, so a later refresh with the same id returns null.
        processTable.remove(processId);

        // Error Exists, so forward response to redo log page to display error
        // to the user
        String errorMsg = processBean.getProcessingError();
        // On failure the message is shown under the SQL_ERROR title.
        if(errorMsg != null)
        {
          Hashtable errors = new Hashtable();
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", errorMsg);
          request.setAttribute("errors", errors);
          // we are not forwarding page, but since error is in request
          // attribute, the request will be server forwarded to redologPage
          // and then errors in request attributes will be displayed.
          return null;
        }
        HttpSession session = request.getSession(true);
        // Success clears any cached SQL error before redirecting.
        removeCachedObject(pageInfo, "sqlError");

        // redirect to the cancel URL
        String cancelurl = getCancelURL(pageInfo);
        // The flag is appended with "&", so the cancel URL is expected to have a query string
        // already.
        setPageForward(pageInfo, new PageForward(cancelurl + "&" + "createOK" + "=true", true));
        return null;
      }
  }

  /**
    Returns the cancel URL from the request when it is a path on this server,
    otherwise the cancel URL kept in the cache or the session.
   */
  private String getCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String cancelurl = request.getParameter("cancelURL");
    // The cancelURL request parameter is used only when it is a local path; otherwise the value
    // comes from the page cache, and then from the session attribute when the cache has none.
    if (!isLocalURL(cancelurl))
    {
      cancelurl = (String)getCachedObject(pageInfo, "cancelURL");
      if (cancelurl == null)
      {
        cancelurl = (String)request.getSession(true).getAttribute("cancelURL");
      }
    }
    return cancelurl;
  }

  private static boolean isLocalURL(String url)
  {
    return url != null && url.startsWith("/") && !url.startsWith("//") &&
           !url.startsWith("/\\");
  }

  protected Hashtable getProcessTable(PageInfo pageInfo)
  {
    // Created once and cached, so refresh0 and refresh find the processes that onApply stored in
    // it.
    Hashtable processTable = (Hashtable)getCachedObject(pageInfo,
                             "processTable");
    if(processTable == null)
    {
      processTable  = new Hashtable();
      setCachedObject(pageInfo, "processTable",
                      processTable);
    }
    return processTable;
  }

  protected static String SHOWSQL_PAGE = "/database/showSQL";
  protected static String ADD_PAGE = "/database/storage/redolog/redoLogAdd";
  protected static String GENERAL_PAGE = "/database/storage/redolog/generalPage";
  protected static String VIEW_PAGE = "/database/storage/redolog/redoLogView";
  protected static String EM2GO_VIEW_PAGE = "/database/em2go/storage/redolog/generalPage";

  // static constants for create redolog process page and destination
  protected static final String PROCESS_IMAGE = "/images/processl.gif";
  /**
   * Page shown while a create process is still running.
   */
  protected static final String CREATE_REDOLOG_PROCESS_PAGE =
                      "/database/storage/redolog/createRedologProcess";
  /**
   * Passed to the process page as pageDestination, with the context path added in front.
   */
  protected static final String CREATE_REDOLOG_DESTINATION_PAGE =
                                "/console/database/storage/redolog";
}
