package oracle.sysman.db.adm;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.RoleMsg;
import oracle.sysman.db.rsc.sec.UserMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.shrinkAdv.ShrinkAdvController;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.DBObjectsDataSource;
import oracle.sysman.emo.util.DBObjUtils;

/**
 * This is the base class for Database
 * Objects.  It is the base class for for the process of creating and editing
 * objects
 */
public class DatabaseObjectsSearchController extends DBController
{
  /**
   * Chooses one banner for the page in priority order: success, then information, then error, then
   * a creation message, then a cached error. Each value is taken from a request attribute first
   * and the request parameter second. Only the first match is shown.
   */
  protected void displayAdequateMessage( PageInfo pageInfo )
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    final ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
 
    String successMsg = (String)request.getAttribute("operation_successful");
    if (successMsg == null)
    {
      successMsg = request.getParameter("operation_successful");
    }
    String infoMsg = (String)request.getAttribute ("operation_information");
    if (infoMsg == null)
    {
      infoMsg = request.getParameter ("operation_information");
    }
    String errorMsg = (String)request.getAttribute("operation_failed");
    if (errorMsg == null)
    {
      errorMsg = request.getParameter("operation_failed");
    }

    Locale locale = NLSUtil.getClientLocale(request);

    if ( successMsg  != null )
    {
      Hashtable info = new Hashtable();
      info.put("titleText",rb.getString("UPDATE_MESSAGE"));
      info.put("mainText",successMsg);
      request.setAttribute("info", info);

    }
    else if ( infoMsg != null )
    {
      Hashtable info = new Hashtable();
      info.put("titleText",rb.getString("INFORMATION"));
      info.put("mainText",infoMsg);
      request.setAttribute("info", info);
    }
    else if ( errorMsg  != null )
    {
      Hashtable errors = new Hashtable();
      errors.put("titleText", rb.getString("ERRORS"));
      errors.put("mainText", errorMsg);
      request.setAttribute("errors", errors);
    }
    else if (request.getParameter("createOK") != null)
    {
      String msg = null;
      String key = request.getParameter("sharedKey");
 
      if (key != null)
        msg = (String)getCachedInfo (pageInfo, key);
      else
        msg = (String)getCachedInfo(pageInfo);

      // A cached message is used as is. A default is built only when nothing is cached, or when an
      // empty message is cached and createOK is exactly "true". An empty cached message with any
      // other createOK value leads to no message at all.
      if (msg == null ||
          (msg.length() == 0 && request.getParameter("createOK").equals("true")))
      {
        // No cached message: build a default success message
        StringBuffer fullObjName = new StringBuffer("") ;
        String otype = this.getRealOType(pageInfo);
        String sname = request.getParameter("sname");
        String oname =  request.getParameter ("oname");
        if (sname != null)
        {
          fullObjName = fullObjName.append(sname).append(".");
        }
        if (oname != null)
        {
          fullObjName = fullObjName.append(oname);
        }
        if (otype != null)
          otype = rb.getString(otype.toUpperCase(Locale.US));

        // The formatted message is used only when both a name and a type are known. Otherwise the
        // generic text without arguments is used. With sname HR, oname EMP and type Table, the
        // arguments are {"Table", "HR.EMP"}.
        if (fullObjName.length() > 0 && otype != null)
        {
          MessageFormat msgFmt = new MessageFormat(
                                     rb.getString("SUCCESS_CREATE_OBJ_WITH_ARGS"),
                                     locale);
          Object[] args = {otype, fullObjName};
          msg = msgFmt.format(args);
        }
        else
        {
            msg = rb.getString("SUCCESS_CREATE_OBJ");
        }
      }
      if ( msg != null && msg.length() > 0)
      {
        Hashtable info = new Hashtable();
        info.put("titleText",rb.getString("UPDATE_MESSAGE"));
        info.put("mainText", msg);
        request.setAttribute("info", info);
      }
    }
    else
    {
      // With no explicit status, any error cached by an earlier step is shown. An empty or missing
      // cached error adds nothing.
      String msg = null;
      String key = request.getParameter("sharedKey");

      if (key != null)
        msg = (String)getCachedError (pageInfo, key);
      else
        msg = (String)getCachedError(pageInfo);
  
      if ( msg != null && msg.length() > 0)
      {
        Hashtable errors = new Hashtable();
        errors.put("titleText",rb.getString("ERRORS"));
        errors.put("mainText", msg);
        request.setAttribute("errors", errors);
      }
    }
  }

  //-----------------------------------------------------------------------
  //
  //                        Event handling logic
  //
  // When we are unsure of what type of database object we are dealing with, this event can be
  // fired and we will figure out what we are dealing with
  //-----------------------------------------------------------------------
  /**
   * makes the final detemination on which descriptor to use and what url to forward to
   * 
   * @param  pageInfo
   *
   * @exception IOException
   * @exception ServletException
   */
  protected PageForward onView(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBObjectsDataSource dataSource = (DBObjectsDataSource)getBean(pageInfo);
    int index = getSelectedIndex(pageInfo);
    Hashtable errors = new Hashtable();

    DBObjectDescriptor desc = dataSource.getDescriptor();

    HashMap props = new HashMap();

    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();

    // A column index of -1 means the descriptor has no such column, and the parameter is then left
    // out of the URL.
    if (schemaColumnIndex != -1)
    {
      String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
      props.put("sname", sname);
    }

    if (nameColumnIndex != -1)
    {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname", oname);
    }

    String otype = dataSource.getRealObjectType();
    
    // Indexes may be blocked by operationAvailableForIndex. Returning null stays on the current
    // page, which relies on that check having set up the response.
    if (otype.equalsIgnoreCase("INDEX") &&
        !operationAvailableForIndex(pageInfo, errors))
    {
      return null;
    }

    String url = desc.getUrl();
    // For the mixed-type search, the object type is read from the column right after the name
    // column. Here nameColumnIndex must not be -1, or this reads column 0.
    if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE"))
    {
      // The row's own type replaces otype, so the "otype" parameter below names the real type.
      otype = (String)dataSource.getDataAt(index, nameColumnIndex+1);
      DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
      url = objectDesc.getUrl();
    }
    // Descriptor URLs are relative to the web application, so the context path is prefixed here.
    url = request.getContextPath() + url;

    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    props.put("otype", otype);//pass otype to controller
    props.put("event", "view");

    // Role detail pages are told to omit their tree view.
    if ("ROLE".equalsIgnoreCase (otype))
    {
      props.put ("removeTree", "true");
    }

    // CME
    addPDBTargetAttributes( request, dataSource, index, props );

    String fullURL = URLUtil.getURL(url, props);

    // The target, type and container parameters of the current request are carried forward, so the
    // next page addresses the same database target.
    return new PageForward(ParamUtil.appendParams(fullURL, 
                                   "target,type,cmeTarget,cmeType", request), true);
  }
  /*
   * On Show Storage Layout
   */
  protected PageForward onGoShowStgLayout( PageInfo pageInfo,
                              DBObjectsDataSource dataSource,
                              int index ) 
                       throws ServletException, IOException
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    DBObjectDescriptor desc = dataSource.getDescriptor();
    HashMap props = new HashMap ();
    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();

    if (schemaColumnIndex != -1)
    {
      String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
      props.put("sname", sname);
    }

    if (nameColumnIndex != -1)
    {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname", oname);
    }

    String otype = dataSource.getRealObjectType();

    // Storage layout always goes to the topology page, whatever URL the descriptor gives. Only the
    // event differs from a view.
    String url = request.getContextPath() + "/console/database/topology";

    props.put("cancelURL", getSearchRedisplayUrl(pageInfo));
    props.put("otype", otype);//pass otype to controller
    props.put("event", "storageLayoutTab");



    //CME
    addPDBTargetAttributes( request, dataSource, index, props );

    String fullURL = URLUtil.getURL(url, props);
    return new PageForward(ParamUtil.appendParams(fullURL, 
                                 "target,type,cmeTarget,cmeType", request), true);
  }

  //-----------------------------------------------------------------------
  //
  //                        Event handling logic
  //
  // Forwards to the delete confirmation page for the selected object(s)
  //-----------------------------------------------------------------------
  /**
   * makes the final detemination on which descriptor to use and what url to forward to
   * 
   * @param  pageInfo
   *
   * @exception IOException
   * @exception ServletException
   */
  protected PageForward onDeleteObject(PageInfo pageInfo) 
                        throws ServletException, IOException
  {
    // Submitting the form first updates the bean from the request, so the selection and
    // multi-select flag read below reflect the current submit.
    onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();
    DBObjectsDataSource dataSource = (DBObjectsDataSource)getBean(pageInfo);
    String otype = dataSource.getRealObjectType();

    // Both multi-select caches for this object type are removed before any branch runs. A
    // single-select delete therefore never finds names left from an earlier multi-select delete of
    // the same type.
    removeCachedObject(pageInfo, "", dataSource.getRealObjectType() 
                             + "@@" + "multiOpSnames");
    removeCachedObject(pageInfo, "", dataSource.getRealObjectType() 
                             + "@@" + "multiOpOnames");

    //Check if is multiple selection, get index for single select
    boolean bMultiSel = dataSource.isMultipleSelection();

    int index = 0;
    Vector indexes = null;

    if (!bMultiSel)
    {
      index = getSelectedIndex(pageInfo);
    }
    else
    {
      indexes = getSelectedIndexes(pageInfo);
    }

    DBObjectDescriptor desc = dataSource.getDescriptor();

    HashMap props = new HashMap();

    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();

    if (!bMultiSel)
    {
      if (schemaColumnIndex != -1)
      {
        String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
        props.put("sname", sname);
      }

      if (nameColumnIndex != -1)
      {
        String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
        props.put("oname", oname);
      }

      props.put("event", "delete");
      props.put("backURL", getSearchRedisplayUrl(pageInfo));
      props.put("deleteURL", getDeleteURL(pageInfo, index, dataSource));

      // If it is the special group 'PUBLIC', do not okay this operation.
      if ("USER".equals (dataSource.getRealObjectType()) && "PUBLIC".equals ( (String) dataSource.getDataAt (index, nameColumnIndex)))
      {
        ResourceBundle urb = ResourceBundle.getBundle (UserMsg.class.getName (), pageInfo.getServletRequest().getLocale());
        Hashtable retmsg = new Hashtable();
        retmsg.put ("titleText", NLSUtil.getBundle (DBObjectMsg.class.getName (), pageInfo.getServletRequest ()).getString ("INFORMATION"));
        retmsg.put ("mainText", urb.getString ("NO_OP_ON_PUBLIC_USER_GRP"));
        request.setAttribute ("errors", retmsg);
        request.setAttribute ("objectSearchBean", dataSource);
        request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
        request.setAttribute ("uixDBObjectBundle",  new BundleDataObject(NLSUtil.getBundle (DBObjectMsg.class.getName (), pageInfo.getServletRequest())));
        request.setAttribute ("operationsChoiceBean", getOperationsChoiceBean (pageInfo));
        pageInfo.setFileName ("/database/dbObjectsList");
        this.setRequestAttributes (pageInfo);
        return null;
      }
    // Column 6 flags a common user
    if ("USER".equals (dataSource.getRealObjectType())) {
          EMConnection conn = getEMConnection (pageInfo);
          if (DBObjUtils.isConsolidatedDB (conn) && !(DBObjUtils.isRootContainer (conn)))
              if ((dataSource.getDataAt (index, 6)).equals("YES")) {
                ResourceBundle urb = ResourceBundle.getBundle (UserMsg.class.getName (), pageInfo.getServletRequest().getLocale());
        Hashtable retmsg = new Hashtable();
        retmsg.put ("titleText", NLSUtil.getBundle (DBObjectMsg.class.getName (), pageInfo.getServletRequest ()).getString ("WARNING"));
        retmsg.put ("mainText", urb.getString ("COMMON_USER_DELETE_WARN"));
        request.setAttribute ("errors", retmsg);
        request.setAttribute ("objectSearchBean", dataSource);
        request.setAttribute ("operationsChoiceBean", getOperationsChoiceBean (pageInfo));
        pageInfo.setFileName ("/database/dbObjectsList");
        this.setRequestAttributes (pageInfo);
        return null;
            }
    }
    // Column 2 flags a common role
    if ("ROLE".equals (dataSource.getRealObjectType()))
    {
        EMConnection conn = getEMConnection (pageInfo);
        if (DBObjUtils.isConsolidatedDB (conn) && !(DBObjUtils.isRootContainer (conn)))
            if ((dataSource.getDataAt (index, 2)).equals("YES")) {
              ResourceBundle urb = ResourceBundle.getBundle (RoleMsg.class.getName (), pageInfo.getServletRequest().getLocale());
            Hashtable retmsg = new Hashtable();
        retmsg.put ("titleText", NLSUtil.getBundle (DBObjectMsg.class.getName (), pageInfo.getServletRequest ()).getString ("WARNING"));
        retmsg.put ("mainText", urb.getString ("COMMON_ROLE_DELETE_WARN"));
        request.setAttribute ("errors", retmsg);
        request.setAttribute ("objectSearchBean", dataSource);
        request.setAttribute ("operationsChoiceBean", getOperationsChoiceBean (pageInfo));
        pageInfo.setFileName ("/database/dbObjectsList");
        this.setRequestAttributes (pageInfo);
        return null;
          }
    }

        // Database links and datafiles have their own availability checks. A false result keeps
        // the user on the current page.
        if (otype.equalsIgnoreCase("DATABASE_LINK") &&
      !operationAvailableForDbLink(pageInfo))
        {
          return null;
        }

       if (otype.equalsIgnoreCase("DATAFILE") &&
           !operationAvailableForDatafile(pageInfo))
       {
           return null;
       }

      String url = desc.getUrl();
      // For the mixed-type search, the column right after the name column holds the row's real
      // type. Both the target URL and otype come from that row's descriptor rather than the search
      // descriptor.
      if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE"))
      {
        otype = (String)dataSource.getDataAt(index, nameColumnIndex+1);
        DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
        url = objectDesc.getUrl();
      }
      url = request.getContextPath() + url;

      // CME
      addPDBTargetAttributes( request, dataSource, index, props );

      String fullURL = URLUtil.getURL(url, props);
      // Unlike view and edit, delete also carries objectType and otype forward, so the
      // confirmation page and the later doDelete keep the type.
      fullURL = ParamUtil.appendParams(fullURL, 
               "target,type,cmeTarget,cmeType,objectType,otype", request);
      return new PageForward(fullURL, true);
    }
    else
    {
      // multiselect
      if (!hasSelections(pageInfo))
      {
        return null;
      }

      Vector snames = new Vector();
      Vector onames = new Vector();
      if (schemaColumnIndex != -1)
      {
        for (int i=0; i< indexes.size(); i++)
        {
          int ind = ((Integer)indexes.elementAt(i)).intValue();
          String sname = (String)dataSource.getDataAt(ind, schemaColumnIndex);
          snames.add(sname);
        }
      }

      if (nameColumnIndex != -1)
      { 
         for (int i=0; i< indexes.size(); i++)
        {
          int ind = ((Integer)indexes.elementAt(i)).intValue();
          String oname = (String)dataSource.getDataAt(ind, nameColumnIndex);

          // Column 6 flags a common user
          EMConnection conn = getEMConnection (pageInfo);
          // In a consolidated database, but not in the root container, column 6 of a user row
          // holds "YES" for a common user. The first such row stops the whole batch with a
          // warning, and no names are cached.
          if   ("USER".equals  (dataSource.getRealObjectType()) && 
                (DBObjUtils.isConsolidatedDB (conn) && !(DBObjUtils.isRootContainer (conn))))
               { 
                  if ((dataSource.getDataAt (ind, 6))
                                  .equals("YES")) {
            ResourceBundle urb = ResourceBundle.getBundle (UserMsg.class.getName (), pageInfo.getServletRequest().getLocale());
            Hashtable retmsg = new Hashtable();
            retmsg.put ("titleText", NLSUtil.getBundle (DBObjectMsg.class.getName (), pageInfo.getServletRequest ()).getString ("WARNING"));
            retmsg.put ("mainText", urb.getString ("COMMON_USER_DELETE_WARN"));
            request.setAttribute ("errors", retmsg);
            request.setAttribute ("objectSearchBean", dataSource);
            request.setAttribute ("operationsChoiceBean", getOperationsChoiceBean (pageInfo));
            pageInfo.setFileName ("/database/dbObjectsList");
            this.setRequestAttributes (pageInfo);
                   return null;
                }
      }
          else if ("ROLE".equals (dataSource.getRealObjectType()) && 
                   (DBObjUtils.isConsolidatedDB (conn) && !(DBObjUtils.isRootContainer (conn))))
          {
             // Column 2 flags a common role
             if ((dataSource.getDataAt (ind, 2)).equals("YES")) {
                 ResourceBundle urb = ResourceBundle.getBundle (RoleMsg.class.getName (), pageInfo.getServletRequest().getLocale());
                 Hashtable retmsg = new Hashtable();
                 retmsg.put ("titleText", NLSUtil.getBundle (DBObjectMsg.class.getName (), pageInfo.getServletRequest ()).getString ("WARNING"));
                 retmsg.put ("mainText", urb.getString ("COMMON_ROLE_DELETE_WARN"));
                 request.setAttribute ("errors", retmsg);
                 request.setAttribute ("objectSearchBean", dataSource);
                 request.setAttribute ("operationsChoiceBean", getOperationsChoiceBean (pageInfo));
                 pageInfo.setFileName ("/database/dbObjectsList");
                 this.setRequestAttributes (pageInfo);
                 return null;
             }
          }
          // If it is the special group 'PUBLIC', do not delete the 'PUBLIC' user
          if (!"USER".equals(dataSource.getRealObjectType()) ||
             !"PUBLIC".equals(oname))
                onames.add(oname);
        }
      }

      // Set sname and oname in comma seperated form
      String deleteObjects = "";
      int size = snames.size();
      for (int i=0; i < size; i++)
      {
        // Each schema name is paired with the object name at the same position, so this relies on
        // snames and onames having matching order and length. For two rows (HR, EMP) and (HR,
        // DEPT) the result is "HR.EMP, HR.DEPT", with the separator left off after the last entry.
        deleteObjects += ((String)snames.elementAt(i) + "." 
                          + (String)onames.elementAt(i));
        if (i != size - 1)
          deleteObjects += ", ";
      }

      //Store snames and onames in user cache
      setCachedObject (pageInfo, "", dataSource.getRealObjectType()  
                               + "@@" + "multiOpSnames", snames);
      setCachedObject (pageInfo, "", dataSource.getRealObjectType()  
                               + "@@" + "multiOpOnames", onames);

      props.put("event", "delete");
      props.put("backURL", getSearchRedisplayUrl(pageInfo));
      // In multi-select mode index is still 0, so this URL names the first row. The full set of
      // names travels through the cache entries stored above.
      props.put("deleteURL", getDeleteURL(pageInfo, index, dataSource));

      // Only the database link check applies to multi-select deletes.
      if (otype.equalsIgnoreCase("DATABASE_LINK") &&
        !operationAvailableForDbLink(pageInfo))
        {
          return null;
        }

      String url = desc.getUrl();
      url = request.getContextPath() + url;
      String fullURL = URLUtil.getURL(url, props);
      fullURL = ParamUtil.appendParams(fullURL, 
               "target,type,cmeTarget,cmeType,objectType,otype", request);

      return new PageForward(fullURL, true);
    }
  }

  /**
   * Builds the URL that performs the delete of the selected object
   */

  protected String getDeleteURL(PageInfo pageInfo, int index, DBObjectsDataSource dataSource)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    DBObjectDescriptor desc = dataSource.getDescriptor();

    int schemaColumnIndex = desc.getSchemaColumnIndex();
    int nameColumnIndex = desc.getNameColumnIndex();

    HashMap props = new HashMap();

    if (schemaColumnIndex != -1)
    {
      String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
      props.put("sname", sname);
    }

    if (nameColumnIndex != -1)
    {
      String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
      props.put("oname", oname);
    }

    // This URL calls the doDelete event on this controller with the row's names and container
    // attributes.
    props.put("event", "doDelete");
    // CME
    addPDBTargetAttributes( request, dataSource, index, props );

    String baseURL = URLUtil.getURL(request.getContextPath() 
                                        + "/console/database/" + getControllerString(), 
                                    props);
    baseURL = ParamUtil.appendParams(baseURL, 
                "target,type,cmeTarget,cmeType,objectType,otype", request);
    return baseURL;
  }

  @Override
  protected String onDoDelete(PageInfo pageInfo) 
                               throws ServletException, IOException
  {
    DBObjectsDataSource searchBean = (DBObjectsDataSource)getBean(pageInfo);
    String objectType = searchBean.getRealObjectType();
    // If the bean has no type yet, which is possible when doDelete arrives directly from a URL,
    // the type is first set from the request.
    if (objectType == null)
    {
      //Set object types on the bean
      setObjectType(pageInfo);
      objectType = searchBean.getRealObjectType();
    }

    return onDoDelete(pageInfo, objectType);
  }

  /**
   * The cancel link redisplays the search and marks that the last event was create.
   */
  protected String getCreateCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put ("event", "redisplay");
    props.put ("lastEvent", "create");
    DBObjectsDataSource searchBean = (DBObjectsDataSource)getBean(pageInfo);
    String baseURL = URLUtil.getURL(request.getContextPath() 
                                        + "/console/database/" + getControllerString(), 
                                    props);
    baseURL = ParamUtil.appendParams(baseURL, 
               "target,type,cmeTarget,cmeType,objectType,otype", request);
    return baseURL;
  }

  //-----------------------------------------------------------------------
  //
  //                        Event handling logic
  //
  // This code will navigate to an edit page for the type of database obeject that was selected
  //-----------------------------------------------------------------------
  /**
   * makes the final detemination on which descriptor to use and what url to forward to
   * 
   * @param  pageInfo
   *
   * @exception IOException
   * @exception ServletException
   */
  protected PageForward onEdit(PageInfo pageInfo) throws ServletException, IOException
  {
     HttpServletRequest request = pageInfo.getServletRequest();
     DBObjectsDataSource dataSource = (DBObjectsDataSource)getBean(pageInfo);
     int index = getSelectedIndex(pageInfo);

     DBObjectDescriptor desc = dataSource.getDescriptor();

     HashMap props = new HashMap();

     int schemaColumnIndex = desc.getSchemaColumnIndex();
     int nameColumnIndex = desc.getNameColumnIndex();

     if (schemaColumnIndex != -1)
     {
       String sname = (String)dataSource.getDataAt(index, schemaColumnIndex);
       props.put("sname", sname);
     }

     if (nameColumnIndex != -1)
     {
        String oname = (String)dataSource.getDataAt(index, nameColumnIndex);
        props.put("oname", oname);
     }

     String otype = dataSource.getRealObjectType();
     Hashtable errors = new Hashtable();

     // As with view, an index that fails the availability check stops navigation.
     if (otype.equalsIgnoreCase("INDEX") && 
         !operationAvailableForIndex(pageInfo, errors) )
     {
       return null;
     }

     String url = desc.getUrl();
     if (otype.equalsIgnoreCase("ALL_SCHEMA_TYPE"))
     {
        otype = (String)dataSource.getDataAt(index, nameColumnIndex+1);
        DBObjectDescriptor objectDesc = DBObjectDescriptors.getDescriptor(otype);
        url = objectDesc.getUrl();
     }
     url = request.getContextPath() + url;

     props.put("otype", otype);

     props.put("event", "edit");

     // CME
     addPDBTargetAttributes( request, dataSource, index, props );

     String fullURL = URLUtil.getURL(url, props);

     return new PageForward(ParamUtil.appendParams(fullURL, 
                                   "target,type,cmeTarget,cmeType", request), true);
  }

/**
   * 
   * Verifies if the segment advisor is available based on the user's advisor privs
   * and provides the error messages if any, related to the lack of privs
   */
  public boolean privsAvailableForSegmentAdvisor (PageInfo pageInfo, 
                                                        Hashtable errors)
                          throws ServletException, IOException
  {
      HttpServletRequest request = pageInfo.getServletRequest();

      // Privilege checking is handed to a new ShrinkAdvController. It fills errors when advisor
      // privileges are missing.
      ShrinkAdvController sac = new ShrinkAdvController();

      if (!sac.hasAdvisorPrivs (pageInfo, errors))
      {
        // When privileges are missing, the errors are put on the request and the page is set to
        // redisplay, so the caller only needs to return false.
        request.setAttribute ("errors",errors);
        setRequestAttributes (pageInfo);
        pageInfo.setFileName (onRedisplay(pageInfo));
        return false;
      }

     return true;
  }

}
