package oracle.sysman.db.adm;

import java.io.IOException;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.ADFUrlUtil;
import oracle.sysman.emo.adm.DBObjectsDataSource;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.storage.tablespace.TablespaceSummary;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * Search controller for database objects. Dispatches the events of the
 * search page, including the sort, goto, delete, go and switch-type flows.
 */
public class DatabaseObjectsSearchController extends DBController
{

  boolean                                     m_bShowResults                        = true;

  private static Logger                       s_log = Logger.getLogger(DatabaseObjectsSearchController.class, null);


  /**
   * Dispatches the event of the request to its handler.
   * 
   * @see DBController.handleEvent
   * 
   * @param pageInfo
   * @return forward, or null to show the file set on pageInfo
   * 
   */
  @Override
  protected PageForward handleEvent(PageInfo pageInfo)
      throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String newPage = null;

    // Error bag associated to the Error banner on the page
    Hashtable errors = new Hashtable();

    String target = request.getParameter("target");
    String type = request.getParameter("type");
    String pageName = request.getParameter("pageName");

    Locale locale = NLSUtil.getClientLocale(request);

    // Retrieve the event
    String event = Em2goUtil.getParameterFromRequest(request, "event");

    // With no event, container targets start with a search and everything else gets the empty
    // event, which the fallback branch and the search near the end treat as a plain search.
    if (event == null)
    {
      try
      {
        // container targets start with a search
        if(target != null && type != null && target.trim().length() > 0
        		&& type.trim().length() > 0
        		&& TargetUtils.isContainerType(target, type, request.getSession()))
          {
        	event = "search";
          }
    	else
    	  event = "";
      }
      catch (PDBException ex)
      {

        ResourceBundle dbrb = NLSUtil.getBundle(
            DBObjectMsg.class.getName(), request);

        errors.put("titleText", dbrb.getString("ERROR"));
        errors.put("mainText", ex.getMessage());
        request.setAttribute("errors", errors);

        event = "";
      }

    }

    String finalObjectType = BeanUtils.convertObjType(getRealOType(pageInfo));
    // Object types moved to the ADF pages redirect for the three listing events only, before any
    // handler runs; the empty event is not redirected here.
    if (ADFUrlUtil.getAdfCutoverObjectTypeSet().contains(finalObjectType) &&
       ADFUrlUtil.getShowADfSchemaPages() &&
       (event.equals("search") || event.equals("noSearch") || event.equals("redisplay"))){
      Map props = new HashMap();
      String url = ADFUrlUtil.getSearchPageUrl(target, type, finalObjectType, props, request);
      return new PageForward(url, true);
    }

    if (event.equals("showSynRefObj"))
    {
      // the descriptor itself is not used; the call is made for its side effects
      DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);
      dataSource.getDescriptor();
      HashMap props = new HashMap();
      String otype = getSynonymRefObjectType(pageInfo, errors);

      // "UNDEFINED" is treated like a failed lookup: the list page is shown again with the
      // reference names in the message and the type dropdown reset to SYNONYM.
      if ((otype == null) || (otype.equals("UNDEFINED")))
      {

        // failed to obtain the object type.  Forward to search results page and
        // display database error.
        ResourceBundle rb = NLSUtil.getBundle(
            DBObjectMsg.class.getName(), request);
        String sname = request.getParameter("rsname");
        String oname = request.getParameter("roname");

        MessageFormat msgFmt = new MessageFormat(rb
            .getString("CANNOT_GET_REF_OBJECT_INFO"), locale);
        Object args[] = { BeanUtils.prepForDisplay(sname),
            BeanUtils.prepForDisplay(oname) };

        errors.put("titleText", rb.getString("DB_ERROR"));
        errors.put("mainText", msgFmt.format(args));
        request.setAttribute("info", errors);

        // push 'SYNONYM' as object type back to view so search dropdown is
        // reset.
        request.setAttribute("objectType", "SYNONYM");

        // set up select leaf action drop down
        request.setAttribute("operationsChoiceBean",
            getOperationsChoiceBean(pageInfo));

        restoreObjectSearchBean(pageInfo);

        newPage = "/database/dbObjectsList";
      } else
      {

        // retrieve synonym schema name
        String sname = request.getParameter("sname");
        // Spaces are removed from the type so it can serve as a destination path and an ADF type
        // key.
        otype = SearchKeyUtils.yankCharFromString(otype, ' ');

        // construct new url
        String url = "/console/database/schema/" + getSchemaObjectDest(otype);
        url = request.getContextPath() + url;


        // retrieve reference object schema and object name
        sname = request.getParameter("rsname");
        String oname = request.getParameter("roname");

        props.put("sname", sname);
        props.put("oname", oname);
        props.put("otype", otype);
        if (ADFUrlUtil.getAdfCutoverObjectTypeSet().contains(otype) && ADFUrlUtil.getShowADfSchemaPages()){
          String targetName ="";
          String targetType = "";
          targetName = request.getParameter("cmeTarget");
          targetType = "oracle_pdb";
          // With no cmeTarget the request's own target and type are used instead of the pluggable
          // database type.
          if (targetName == null || targetName.isEmpty()){
            targetName = request.getParameter("target");
            targetType = request.getParameter("type");
          }
          props.put("mode", "2");
          props.put("compile", "false");
          props.put("SchemaName", sname);
          props.put("ObjectName", oname);
          // Cancel returns to the redisplayed search with SYNONYM preselected.
          props.put("cancelURL", appendURLParam(getSearchRedisplayUrl(pageInfo), "objectType", "SYNONYM"));
          String destUrl = ADFUrlUtil.getUrlByObjectType(targetName, targetType, "", otype, props, request);
          return new PageForward(destUrl, true);
        }
        props.put("event", "view");
        props.put("cancelURL", appendURLParam(getSearchRedisplayUrl(pageInfo),
            "objectType", "SYNONYM"));

        String fullURL = URLUtil.getURL(url, props);

        return new PageForward(ParamUtil.appendParams(fullURL,
            "target,type,cmeTarget,cmeType", request), true);
      }
    } else
    // showSynRefObj
    if (event.equals("noSearch"))
    {

      // Handle object switching here; the object type is read from the URL.
      String otype = request.getParameter("otype");

      // "noSearch" events without an otype parameter are ignored
      if (otype != null)
      {
        // Request attributes saved before the switch redirect are restored first, and the bean is
        // reset so getBean reloads from the cache instead of the stale instance.
        retrieveCachedRequestAttributes(pageInfo, "switchObjectType_REDIRECT");
        // Reset bean variable so that getBean(pageInfo) loads the beanClass instance from the cache
        // instead of reusing old one.
        resetBean(pageInfo);
        DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);
        // object type equals to 'SCHEMA' when schemas are shown instead of objects
        if(otype.equalsIgnoreCase("schema") || isSchemaObject(pageInfo, otype))
        {
          searchBean.setEMConnection(getEMConnection(pageInfo));
          searchBean.setObjectSet(1);

          newPage = handleNoSearch(pageInfo);
          //to suppress search button in event "noSearch"
          m_bShowResults = false;
        }
        else
        {
          searchBean = setupSearchBean(pageInfo);

          newPage = handleNoSearch(pageInfo);

          //to suppress search button in event "noSearch"
          m_bShowResults = false;
        }
      }
    }
    else if (event.equals("search"))
    {
      newPage = onSearchEvent(pageInfo);
    }
    else
    // search begins
    if (event.equals("redisplay"))
    {

      /*
       * refresh result table and viewbeans and forward to
       * dbObjectsList.jsp
       */
      refresh(pageInfo);
      newPage = onRedisplay(pageInfo);
      // Attributes cached by the delete redirect are restored after the list has been rebuilt.
      retrieveCachedRequestAttributes(pageInfo, "doDelete_REDIRECT");

    } // redisplay
    else if (event.equals("create"))
    {

      return onCreate(pageInfo);

    } // create
    else if (event.equals("loadjava"))
    {
      return onLoadJava(pageInfo);
    }
    else if (event.equals("dropjava"))
    {
      return onDropJava(pageInfo);
    }
    else if (event.equals("edit"))
    {
      if (!handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
      {
        return onEdit(pageInfo);
      }
    } // edit
    else if (event.equals("view"))
    {

      if (!handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
      {
        return onView(pageInfo);
      }
    } // view
    else if (event.equals("delete"))
    {
      // xsrf check
      // get valid-tok param from request
      EMSecurityContext securityContext =  EMServletUtil.getEMSecurityContext(
          request.getSession());
      if (securityContext != null)
      {
        String timecoffID = request.getParameter(securityContext
            .getXSRFFormParamName());
        boolean validatetimecoff = securityContext
            .validateInternalID(timecoffID);
        if (!validatetimecoff)
        {
          ResourceBundle rb = NLSUtil.getBundle(
              DBObjectMsg.class.getName(), request);
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", rb.getString("UNAUTHORIZED_OP_ERR"));
          request.setAttribute("info", errors);
          newPage = onRedisplay(pageInfo);
        }
      }

      // The errors bag stays empty unless the token check above failed, so a rejected token skips
      // the delete and leaves newPage set to the redisplay page. Without a security context no
      // check is made at all.
      if (errors == null || errors.isEmpty())
      {

      	if (!handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
      	{
	        // stay on the result page and ask user for deletion confirmation
	        // when user confirm delete object(s)
	        // event: doDelete
	        return onDeleteObject(pageInfo);
	      }
	      else
	      {
	        newPage = null;
	      }

      }
    } // delete
    else if (event.equals("doDelete"))
    {
      // xsrf check
      // get valid-tok param from request
      EMSecurityContext securityContext =  EMServletUtil.getEMSecurityContext(
          request.getSession());
      if (securityContext != null)
      {
        String timecoffID = request.getParameter(securityContext
            .getXSRFFormParamName());
        boolean validatetimecoff = securityContext
            .validateInternalID(timecoffID);
        if(!validatetimecoff)
        {
          ResourceBundle rb = NLSUtil.getBundle(
              DBObjectMsg.class.getName(), request);
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", rb.getString("UNAUTHORIZED_OP_ERR"));
          request.setAttribute("info", errors);
          newPage = onRedisplay(pageInfo);
        }
      }

      // As with "delete", a failed token check fills the errors bag and bypasses the deletion,
      // leaving the redisplay page as newPage before the shared forward handling below runs.
      if (errors == null || errors.isEmpty())
      {

        onDoDelete(pageInfo);

        DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);
        boolean bMultiSel = dataSource.isMultipleSelection();
        // The bag is replaced by whatever onDoDelete stored under "errors" on the request, so an
        // empty success message is built only when that call reported nothing.
        errors = (Hashtable) request.getAttribute("errors");
        if (errors == null || errors.isEmpty())
        {

          ResourceBundle rb = NLSUtil.getBundle(
              DBObjectMsg.class.getName(), request);
          DBObjectsDataSource searchBean = (DBObjectsDataSource) getCachedObject(
              pageInfo, "objectSearchBean");
          String objectType = searchBean.getRealObjectType();

          String msg = "";
          if (!bMultiSel)
          {
            String sname = (String) request.getParameter("sname");
            String oname = (String) request.getParameter("oname");
            sname = (String) BeanUtils.prepForDisplay(sname);
            oname = (String) BeanUtils.prepForDisplay(oname);
            MessageFormat msgFmt = null;
            // For tables the message follows the cached bean's delete option: "0" drop, "1"
            // delete, "2" truncate. Any other value, or a cached object that is not a Table,
            // leaves msgFmt null and the format call below throws.
            if (objectType.equals("TABLE"))
            {
              Object obj = getCachedObject(pageInfo, "", "objectBean");
              if (obj != null && obj instanceof Table)
              {
                String delOpt = ((Table) obj).getDeleteOption();
                if (delOpt.equals("0"))
                {
                  msgFmt = new MessageFormat(rb
                      .getString("SUCCESS_DROP_OBJ"), locale);
                }
                else if (delOpt.equals("1"))
                {
                  msgFmt = new MessageFormat(rb
                      .getString("SUCCESS_DEL_OBJ_WITH_ARGS"), locale);
                }
                else if (delOpt.equals("2"))
                {
                  msgFmt = new MessageFormat(rb
                      .getString("SUCCESS_TRUNCATE_OBJ"), locale);
                }
              }
            }
            else
            {
              msgFmt = new MessageFormat(rb
                  .getString("SUCCESS_DEL_OBJ_WITH_ARGS"), locale);
            }
            String qname = null;
            if (sname != null && !sname.equals(""))
            {
              qname = sname + "." + oname;
            }
            else
            {
              qname = oname;
            }

            if (objectType != null)
            {
              // The object type doubles as a resource key, looked up in upper case with a fixed
              // locale so keys match regardless of the client locale; a missing key throws.
              objectType = rb.getString(objectType.toUpperCase(Locale.US));
            }
            Object args[] = { objectType, qname };
            msg = msgFmt.format(args);

            request.setAttribute("operation_successful", msg);
          }
          else
          {
            Vector snames = (Vector) getCachedObject(pageInfo, "",
                objectType + "@@" + "multiOpSnames");
            Vector onames = (Vector) getCachedObject(pageInfo, "",
                objectType + "@@" + "multiOpOnames");
            String deleteObjects = "";
            // onames must be cached for the type or this throws; snames is optional and used only
            // when its length matches, otherwise every name is shown unqualified. For two objects
            // the list reads "A.X, B.Y" with no trailing separator.
            int size = onames.size();
            for (int i = 0; i < size; i++)
            {
              String fullName = "";
              String sname = "";
              // A size mismatch drops all schema prefixes rather than pairing names by position.
              if (snames != null && snames.size() == size)
              {
                sname = (String)BeanUtils.prepForDisplay((String) snames.elementAt(i));
              }

              String oname = (String)BeanUtils.prepForDisplay((String) onames.elementAt(i));
              if (sname != null && !sname.equals(""))
              {
                fullName = sname + "." + oname;
              }
              else
              {
                fullName = oname;
              }

              deleteObjects += fullName;
              if (i != (size - 1))
              {
                deleteObjects += ", ";
              }
            }
            String id = dataSource.getDescriptor().getMCWInfo()
                .getDisplayName();
            MessageFormat msgFmt = null;
            // The multi-select message keys off the descriptor's display name, not the real object
            // type used in the single-object branch; the same null msgFmt case applies.
            if (id.equals("TABLES"))
            {
              Object obj = getCachedObject(pageInfo, "", "objectBean");
              if (obj != null && obj instanceof Table)
              {
                String delOpt = ((Table) obj).getDeleteOption();
                if (delOpt.equals("0"))
                {
                  msgFmt = new MessageFormat(rb.getString("SUCCESS_DROP_OBJS"),
                      locale);
                }
                else if (delOpt.equals("1"))
                {
                  msgFmt = new MessageFormat(rb
                      .getString("SUCCESS_DEL_OBJS_WITH_ARGS"), locale);
                }
                else if (delOpt.equals("2"))
                {
                  msgFmt = new MessageFormat(rb
                      .getString("SUCCESS_TRUNCATE_OBJS"), locale);
                }
              }
            }
            else
            {
              msgFmt = new MessageFormat(rb
                  .getString("SUCCESS_DEL_OBJS_WITH_ARGS"), locale);
            }
            Object args[] = { rb.getString(id), deleteObjects };
            msg = msgFmt.format(args);
          }
          request.setAttribute("operation_successful", msg);
        }

        m_bShowResults = true;
        refresh(pageInfo);
        newPage = onRedisplay(pageInfo);
      }
      // This runs on every doDelete path, including a rejected token, with the errors and page
      // chosen above; a non-null forward wins over the page file.
      PageForward pf = onDoDelete(target, type, pageInfo, errors, newPage);
      if (pf != null)
      {
        return pf;
      }
    } // doDelete
    else if (event.equals("goto"))
    {
      newPage = handleGoto(pageInfo);

    }
    else
    // end of goto
    if (event.equals("sort"))
    {
      DBObjectsDataSource searchBean = (DBObjectsDataSource) getCachedObject(
          pageInfo, "objectSearchBean");
      if (searchBean == null)
      {
        searchBean = (DBObjectsDataSource) getBean(pageInfo);
      }
      request.setAttribute("objectSearchBean", searchBean);

      // set up select leaf action drop down
      request.setAttribute("operationsChoiceBean",
          getOperationsChoiceBean(pageInfo));

      newPage = handleSort(pageInfo);

    }
    else
    // end of sort
    if (event.equals("go"))
    {
      PageForward pgFwd = null;

      if (handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
      {
        newPage = null;
      }
      else
      {
      	if ((pgFwd = onGo(pageInfo)) != null)
        {
        	return pgFwd;
        }

        // onGo may record errors or a success message on the request without forwarding; either
        // way the list page is shown with fresh beans.
        if (request.getAttribute("errors") != null)
        {

          newPage = "/database/dbObjectsList";
          DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);
          request.setAttribute("objectSearchBean", searchBean);

          // set up select leaf action drop down
          request.setAttribute("operationsChoiceBean",
              getOperationsChoiceBean(pageInfo));

        }
        else
        if (request.getAttribute("operation_successful") != null)
        {
          newPage = "/database/dbObjectsList";
          DBObjectsDataSource searchBean = (DBObjectsDataSource) getBean(pageInfo);
          request.setAttribute("objectSearchBean", searchBean);

          // set up select leaf action drop down
          request.setAttribute("operationsChoiceBean",
              getOperationsChoiceBean(pageInfo));

        }
        else
        {
          newPage = handleGo(pageInfo);
          // With no page from handleGo the list page is the default.
          if (newPage == null)
          {
            newPage = "/database/dbObjectsList";
          }
        }
      }

    } // options event = "go"
    else if(event.equals("showRecycleBin"))
    {

        PageForward pf = onShowRecycleBin(pageInfo);
        if (pf != null)
        {
          return pf;

        }
    }
    else if(event.equals("handleLaunch"))
    {
    	newPage = onHandleLaunch(pageInfo);
    }
    else if(event.equals("pdbPickerReturn"))
    {
      newPage = onPDBPickerReturn(pageInfo);
    }
    else if ((event.equals("show") || event.equals("hide")) && "/database/dbObjectsList".equals(pageName))
    {
        try
        {
          DBObjectsDataSource searchBean = (DBObjectsDataSource) getCachedObject(
              pageInfo, "objectSearchBean");
          if (searchBean == null)
          {
            searchBean = (DBObjectsDataSource) getBean(pageInfo);
          }
          searchBean.setShowTbspReports("show".equals(event));

          // Report links are fetched once per bean; a stored empty or null link triggers another
          // lookup.
          if ("show".equals(event) && ((searchBean.getTbspDailySpaceUsageLink() == null ||
                  searchBean.getTbspDailySpaceUsageLink().equals(""))))
          {
            Connection conn = EMExecutionContext.getExecutionContext()
                .getConnection();
            String targetGuid = getTargetGuid(pageInfo, conn);
            String tbspMonthlyReportURL = DatabaseObjectsSearchController
                .getTablespaceSpaceUsageReportUrl(
                    conn,
                    targetGuid,
                    "Database Tablespace Monthly Space Usage Report");
            searchBean.setTbspMonthlySpaceUsageLink(tbspMonthlyReportURL);
            String tbspDailyReportURL = DatabaseObjectsSearchController
                .getTablespaceSpaceUsageReportUrl(conn, targetGuid,
                    "Database Space Usage Report");
            searchBean.setTbspDailySpaceUsageLink(tbspDailyReportURL);
          }
          TablespaceSummary tbspSum = getTablespaceSummaryBean(pageInfo,
              target, type, false);
          request.setAttribute("tableSpaceSummaryBean", tbspSum);
          request.setAttribute("isTableSpaceSummary", "true");
          // A RAC instance that is not the cluster database itself is flagged as not a plain
          // instance.
          if(RacTargetUtil.isRac(pageInfo) && !"rac_database".equals(type))
          {
            request.setAttribute("isNotRacinst", "false");
          }
          else
            request.setAttribute("isNotRacinst", "true");
          request.setAttribute("objectSearchBean", searchBean);
          request.setAttribute("operationsChoiceBean",
              getOperationsChoiceBean(pageInfo));

        }
        catch (Exception se)
        {

          s_log.warning("Error while trying to generate BIP Report URL", se);
        }
        newPage = (String) request.getParameter("pageName");

    }
    else if ("disableFaststart".equals(event))
    {
    	return prepareForFaststartOperation(pageInfo,-1,"disableFaststart");
    }
    else
    {
      if (handleCacheMgrTimeout(pageInfo, request.getParameter("otype")))
      {
        newPage = null;
      }
      else
      {
        // Support additional event handling in subclass
        newPage = onEvent(event, pageInfo);


        // handle 'Switch To' 
        PageForward pf = onSwitchObjectType(target, type, pageInfo, errors,
            newPage);
        if (pf != null)
        {
          return pf;
        }
      }
    }

    // The value is read and discarded; the call has no effect on the flow below and the result is
    // not kept.
    request.getParameter("otype");

    // A handler that chose no page on an empty event falls back to the search.
    if (null == newPage)
    {
      if (0 == event.length())  // If the event is not specified then run the search
      {
        newPage = onSearchEvent(pageInfo);
      }
    }

    if (newPage == null)
    {

      PageForward pageFwd = getPageForward(pageInfo);

      if (pageFwd != null)
      {
        // A forward without a path is taken as an expired session.
        if(pageFwd.getPath() == null)
        {
          return new PageForward(ParamUtil.appendParams(
            request.getContextPath() + "/console/database/sessionTimeout",
            "target,type,cmeTarget,cmeType", request), true);


        }
        return pageFwd;
      }

    } // pageFWD != null

    // A page name rejected by the check also sends the user to the session timeout page.
    if (!validateFileNameState(newPage, pageInfo))
    {

      return new PageForward(ParamUtil.appendParams(request.getContextPath()
          + "/console/database/sessionTimeout",
          "target,type,cmeTarget,cmeType", request), true);
    }

    pageInfo.setFileName(newPage);
    // Save common parameters to the request as attributes
    setRequestAttributes(pageInfo);

    // check TableSpace Type 

    DBObjectsDataSource dataSource = (DBObjectsDataSource) getBean(pageInfo);
    // The tablespace summary is built only for non-CDB tablespace listings when no handler already
    // set one; otherwise the flag is set to false.
    if (dataSource != null && dataSource.isTablespaceType() && !isCDB(request))
    {

      if (request.getAttribute("tableSpaceSummaryBean") == null)
      {
        getTablespaceSummaryBean(pageInfo, true);
      }
    }
    else
    {
      request.setAttribute("isTableSpaceSummary", "false");
    }
    return null;
  }


  /**
   * Handle Sort
   * 
   * @param PageInfo
   *          pageInfo
   * @return newPage file to which this request will be forwarded
   * @exception ServletException
   * @exception IOException
   */
  @Override
  protected String handleSort(PageInfo pageInfo) throws ServletException,
      IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = (String) request.getParameter("source");
    String newPage = null;

    // Without a source parameter nothing is sorted and null is returned, so the caller falls back
    // to the page forward or search.
    if (source != null)
    {
      newPage = super.handleSort(pageInfo);
    }
    // Schema listings sort through the parent, then replace its page with the schema selection
    // page and its beans.
    if ("schemaDataSource".equals(source))
    {
      // set up select schema action drop down
      // set destination
      request.setAttribute("selectSchemaDestination",
          getSelectSchemaDestination());
      request.setAttribute("selectSchemaBean", getSelectSchemaBean(pageInfo));

      newPage = "/database/selectSchema";
    }

    return newPage;

  } // handleSort


  /**
   * Handle Goto
   * 
   * @param PageInfo
   *          pageInfo
   * @return newPage file to which this request will be forwarded
   * @exception ServletException
   * @exception IOException
   */
  @Override
  protected String handleGoto(PageInfo pageInfo) throws ServletException,
      IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String source = (String) request.getParameter("source");
    String newPage = null;

    // Paging needs a source; without it null is returned and the caller decides the page.
    if (source == null)
     return newPage;

    newPage = super.handleGoto(pageInfo);
    // Object and schema listings override the parent's page and rebuild their view beans; other
    // sources keep the parent's result.
    if (source.equals("objectsTwoDUIDataSource"))
    {
      DBObjectsDataSource searchBean = (DBObjectsDataSource) getCachedObject(
          pageInfo, "objectSearchBean");
      if (searchBean == null)
      {
        searchBean = (DBObjectsDataSource) getBean(pageInfo);
      }
      request.setAttribute("objectSearchBean", searchBean);

      // set up select leaf action drop down
      request.setAttribute("operationsChoiceBean",
          getOperationsChoiceBean(pageInfo));

      newPage = "/database/dbObjectsList";
    }
    else if (source.equals("schemaDataSource"))
    {
      // set up select schema action drop down

      // set destination
      request.setAttribute("selectSchemaDestination",
          getSelectSchemaDestination());
      request.setAttribute("selectSchemaBean", getSelectSchemaBean(pageInfo));

      newPage = "/database/selectSchema";
    }

    return newPage;

  } // handleGoto

} // class DatabaseObjectsSearchController
