/*
 * Drives the rollback segment pages: it maps each request event to the page to render, binds
 * request parameters onto the beans, and runs the shrink, take-offline and place-online
 * operations. The RbsegmentComponent is built from the Rbsegment that the superclass getBean
 * returns and is cached under "rbsegmentComponent", and most handlers reach the Rbsegment through
 * that component's parent. An operation on several objects is recognised by a Vector of names
 * cached under "RB_SEGMENT@@multiOpOnames". Take offline and place online run in two steps:
 * onGoEvent shows a confirmation page whose confirm URL carries event=rbsegmentEvent, and
 * doRbsegmentEvent then runs the command and forwards to cancelURL with a success or failure
 * message.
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

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.RbsegmentMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.DBObjectsDataSource;
import oracle.sysman.emo.adm.SelectTablespaceObject;
import oracle.sysman.emo.adm.storage.rbsegment.Rbsegment;
import oracle.sysman.emo.adm.storage.rbsegment.RbsegmentComponent;

/**
 * Overrides the StorageObjectController hooks (event dispatch, bean lookup, request attributes,
 * form binding, navigator path, delete validation) for the RB_SEGMENT object type.
 */
public class RbsegmentController extends StorageObjectController
{
  // Static Data members
  protected static final String RBSEGMENT_CLASS       = Rbsegment.class.getName();
  protected static final String SELTBSPC_CLASS         = SelectTablespaceObject.class.getName();

  /**
   * These page names are what onEvent and the handlers return. They are also compared with the
   * cached or submitted page name to pick help topics and the bean to bind.
   */
  protected static final String DEFAULT_PAGE           = "/database/storage/rbsegment/pageRbsegment";
  protected static final String SHRINK_PAGE            = "/database/storage/rbsegment/pageShrink";
  /**
   * getShrinkPage returns this page instead of SHRINK_PAGE when the request comes from the em2go
   * app.
   */
  protected static final String EM2GO_SHRINK_PAGE      = "/database/em2go/storage/rbsegment/pageShrink";
  protected static final String VIEW_PAGE              = "/database/storage/rbsegment/pageView";
  protected static final String CONFIRMATION_PAGE      = "/database/confirmation";
  protected static final String CONFIRMATION_DEL_PAGE  = "/database/confirmationDelete";
  protected static final String SELECT_TABLESPACE_PAGE = "/database/selectTablespace";
  /**
   * Controller path used as the destination of the tablespace list of values and, after
   * resolveURLPrefix, as the target of the confirmation form.
   */
  protected static final String RBSEGMENT_CONTROLLER   = "/database/storage/rbsegment";
  protected static final String SEARCH_CONTROLLER      = "/database/databaseObjectsSearch";

  protected static final String DEFAULT_EVENT          = "defaultEvent";



  /**
   * onSubmitForm compares the submitted pageName with this value to decide whether to bind and
   * validate the full segment form.
   */
  protected String getDefaultPage()
  {
     return DEFAULT_PAGE;
  }

  /**
     When the PageInfo is first available after this component is used we can set the HelpTopic
     for the page.
  */
  protected String getHelpTopic(PageInfo pi)
  {
    /* if generic handling set the help topic then return it */
    String s = super.getHelpTopic(pi);
    // A topic chosen by the generic handling wins; otherwise the topic is chosen from the cached
    // page name.
    if(s != null)
      return s;

    HttpServletRequest request      = pi.getServletRequest();
    request.getParameter( "event");
    // The page name is cached under "pageName", and resetBean clears it, so after a reset the
    // default page's topic is used.
    String       pageName  = (String)getCachedObject( pi, "pageName");

    if(pageName == null) {
      pageName = DEFAULT_PAGE;
    }

    // For a page other than these three, s is still null from the superclass call, so null is
    // returned.
    if(pageName.equals(DEFAULT_PAGE))   {
      s = "oemdba_consens_rollback_segment_page";
    } else if(pageName.equals(VIEW_PAGE))   {
        s = "oemdba_consens_rollback_segment_view_page";
    } else if(pageName.equals(SHRINK_PAGE))    {
          s = "oemdba_consens_shrink_segments_page";
    }


    return s;
  }


  /**
   * Returns the page name to render, or null when this method picks no page: a null or
   * unrecognised event, a failed create, or a handler that set its own page forward.
   */
  protected String onEvent(String event, PageInfo pi)
                                  throws ServletException, IOException
  {
    if (event == null)
    {
      return null;
    }

    if (event.equals("selectTablespace"))
    {
      return onSelectTablespaceEvent(pi);
    }

    // Called when the user changes the search or sort on the tablespace picker.
    if (event.equals("changeTablespaceSearchCriteria"))
    {
      // need to call setProperties here in the case the user switched sorting
      //  in order to continue to paging correctly the sort order is needed.
      //  - set the first visible row to 0
      ((Rbsegment)getRbsegmentComponentBean(pi).getParentAdminObject()).setSelectTablespacePageFirstVisibleRow(0);
      // The pageName parameter on this request selects the picker's SelectTablespaceObject as the
      // bind target, so the new criteria reach it before the picker page is shown again.
      onSubmitForm( pi);
      return onSelectTablespaceEvent(pi);
    }

    if (event.equals("go"))
    {
      return onGoEvent(pi);
    }

    if (event.equals("shrink"))
    {
      return doShrink(pi);
    }

    if (event.equals("rbsegmentEvent"))
    {
      return doRbsegmentEvent(pi);
    }

    if (event.equals("view"))
    {
      // The unit labels are refreshed for the client locale before the view page shows sizes.
      Rbsegment rbsegment = (Rbsegment)(super.getBean(pi));
      if(rbsegment!=null)
        rbsegment.setResourceBundleUnits(NLSUtil.getClientLocale((pi).getServletRequest()));
      return VIEW_PAGE;
    }
    if (event.equals("create") || event.equals("createLike"))
    {
        HttpServletRequest request      = pi.getServletRequest();
                Rbsegment  rbsegment            = (Rbsegment)
                                getRbsegmentComponentBean( pi).getParentAdminObject();

                // Under automatic undo management, creating a rollback segment is refused. An
                // error is cached instead and the user is sent back to where they came from.
                if(rbsegment.isAutoUndoMode())
                {
                        // An error was created. The create is not routed directly to the Rbsegment page. It leads to error page.
                        ResourceBundle  rb              = NLSUtil.getBundle( DBObjectMsg.class.getName(), request);
                        rb              = NLSUtil.getBundle( RbsegmentMsg.class.getName(), request);

                        this.setCachedError( pi, rb.getString( "AUTO_UNDO_MGMT_DB"));
                        // The key returned by getErrorKey is added to the cancelURL before
                        // forwarding there. Returning null keeps onEvent from choosing a page
                        // itself.
                        this.setPageForward( pi, new PageForward( appendSharedKeyParamToURL(request.getParameter( "cancelURL" ), getErrorKey(pi)), true ));
                        return null;
                }
                else {
                return DEFAULT_PAGE;
        }
    }
    return null;
  }

  /**
   * On a "goto" to the select-tablespace page, the page is bound to the tablespace picker object
   * held by the Rbsegment. Every other request gets the superclass bean.
   */
  protected Object getBean(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    String       event   = request.getParameter( "event");
    if(event!=null && event.equals("goto"))
    {
      String       pageName  = request.getParameter( "pageName");
      if(pageName!=null && pageName.equals(SELECT_TABLESPACE_PAGE))
      {
        return ((Rbsegment)getRbsegmentComponentBean( pi).getParentAdminObject()).getSelectTablespaceObject();
      }
    }
    return super.getBean(pi);
  }



  /**
   * Sets the message bundle attributes for every page. The component bean and the tablespace
   * picker are exposed only for pages other than the two confirmation pages, which return before
   * the component is fetched.
   */
  protected void setRequestAttributes(PageInfo pi)
  {
    super.setRequestAttributes(pi);
    HttpServletRequest request = pi.getServletRequest();
    String       pageName =  pi.getFileName();

    request.setAttribute( "rbsegmentBundle", (RbsegmentMsg.class).getName());
    request.setAttribute( "uixRbsegmentBundle", new BundleDataObject(NLSUtil.getBundle( RbsegmentMsg.class.getName(), request)));

    if(pageName == null) {
      pageName = "";
    }

    if(pageName.equals(CONFIRMATION_PAGE) || pageName.equals(CONFIRMATION_DEL_PAGE))
    {
      return;
    }

    request.setAttribute("rbsegmentComponent", getRbsegmentComponentBean(pi));

    // When the page is opened from a Change Management wizard (XML init), the tablespace
    // list-of-values destination is not set up.
    if (!isXmlInitRequested( pi))
    {
      setNonModalLOVDest( pi, "tbspLovDest", RBSEGMENT_CONTROLLER, "selectTablespace", DEFAULT_PAGE, "&otype=RB_SEGMENT" );
    }

    String       event   = request.getParameter( "event");
    // Only a goto or sort aimed at the select-tablespace page gets the picker bean and the
    // destination script, the same attributes that onSelectTablespaceEvent sets.
    if (
          event != null
       && (
              event.equals( "goto")
           || event.equals( "sort")
          )
       && pageName != null
       && pageName.equals(SELECT_TABLESPACE_PAGE)
       )
    {
      request.setAttribute
      (
        "selectTablespaceBean",
        ((Rbsegment)getRbsegmentComponentBean( pi).getParentAdminObject()).getSelectTablespaceObject()
      );
      request.setAttribute
      (
        "selectTablespaceDestination",
        "javascript:lovSelect(window.opener.document.foo.tablespace)"
      );
    }
  }



  /**
   * Clears the cached component, picker and page name, so the next getRbsegmentComponentBean call
   * builds the component again from the superclass bean.
   */
  protected void resetBean(PageInfo pi)
  {
    super.resetBean(pi);
    HttpServletRequest request = pi.getServletRequest();
    request.getSession(true);
    setCachedObject( pi, "rbsegmentComponent", null);
    setCachedObject( pi, "selectTablespaceBean", null);
    setCachedObject( pi, "pageName", null);
  }

  /**
   * Binds request parameters onto a bean picked by the submitted pageName parameter. Returns null
   * when there is no superclass bean, otherwise an error table that is empty when binding and
   * validation succeed.
   */
  protected Hashtable onSubmitForm(PageInfo pi)
  {

    HttpServletRequest request =pi.getServletRequest();
    String       event      = request.getParameter( "pageName");
    Hashtable    errors    = new Hashtable();
    Object       rbsegBean = super.getBean(pi);

    if(rbsegBean == null){
     return null;
    }

    if(event!=null)
    {
      // On the main segment page both beans are bound. The Rbsegment takes all parameters, and the
      // component is given a list naming only rbsegmentType. After that the Rbsegment is
      // validated, and validation adds to the same error table.
      if(event.equals(getDefaultPage())){
        BeanUtils.setPropertiesFromRequest( rbsegBean, request, errors);
        RbsegmentComponent rbsegmentComponent = getRbsegmentComponentBean(pi);
          Vector ocv = new Vector();
            ocv.addElement("rbsegmentType");
            BeanUtils.setPropertiesFromRequest( rbsegmentComponent,request,errors,ocv);
        ((Rbsegment) rbsegBean).validate( errors );
      }
      else if(event.equals(SELECT_TABLESPACE_PAGE))
        {
        // On the picker page, the SelectTablespaceObject held by the Rbsegment receives the
        // parameters instead of the segment bean.
        SelectTablespaceObject selectTablespaceBean;
        (selectTablespaceBean)    = ((Rbsegment)getRbsegmentComponentBean( pi).getParentAdminObject()).getSelectTablespaceObject();
        BeanUtils.setPropertiesFromRequest( selectTablespaceBean, request, errors);
      }
      else{
        BeanUtils.setPropertiesFromRequest(rbsegBean,request,errors);
      }
    }
    else{
      BeanUtils.setPropertiesFromRequest(rbsegBean,request,errors);
    }

    // Title and main text are added only when binding or validation produced at least one error,
    // so an empty table still means success to the caller.
    if(errors != null && ! errors.isEmpty())
    {
      ResourceBundle rb = NLSUtil.getBundle( DBObjectMsg.class.getName(), request);
      ResourceBundle rbRb = NLSUtil.getBundle( RbsegmentMsg.class.getName(), request);
      errors.put( "titleText", rb.getString( "VALIDATION_ERROR"));
      errors.put("mainText",rbRb.getString("TXT_EXAMINE_ERRORS"));
    }

    return errors;

  }


  /**
   * Builds the breadcrumb trail: target links first, then the search-result link, then a link
   * titled with the segment's header. Inside a Change Management wizard the wizard's own trail for
   * RB_SEGMENT is returned instead.
   */
  public Link[] getNavigatorPath(PageInfo pi)
  {


    // see if this page is part of the Related Links section of a Change Management wizard
    if (this.isXmlInitRequested(pi))
    {
      return CMLinkUtils.getCMNavigatorPath(pi, "RB_SEGMENT");
    }

    HttpServletRequest request      = pi.getServletRequest();
    request.getParameter( "event");
    String 	otype=getString("RB_SEGMENT",pi);
    // The header name comes from the superclass bean, so that bean must be an Rbsegment when the
    // trail is built.
    String oname=((Rbsegment)super.getBean(pi)).getName();

    Vector links = new Vector();
    DBObjectLinkFactory.addTargetLinks(pi,links, 4);
    DBObjectLinkFactory.addSearchResultLink(pi,links);

    DBObjectLinkFactory.addRbsegmentLink(pi,links,getHeader(pi,otype,oname));
    // The Vector is copied into an array sized to match, so the array has one entry per link that
    // was added.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /*
  ** Return the RbsegmentComponent in memory and put new one to the cache if we need
  */
  protected RbsegmentComponent getRbsegmentComponentBean( PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    request.getSession(true);
    Rbsegment     rbsegment;
    RbsegmentComponent       rbsegmentComponent  = (RbsegmentComponent)getCachedObject( pi, "rbsegmentComponent");
    if (rbsegmentComponent == null)
    {
      try
      {
        rbsegment        = (Rbsegment)super.getBean(pi);
        if(rbsegment!=null)
        {
          rbsegmentComponent  = rbsegment.getRbsegmentComponent();
          rbsegmentComponent.initialize();
        }
      }
      catch( AdminObjectException rae)
      {
      	Hashtable errors = new Hashtable();
      	ResourceBundle rb  = ResourceBundle.getBundle( DBObjectMsg.class.getName(), NLSUtil.getClientLocale(request));
        errors.put( "titleText", rb.getString( "SQL_ERROR"));
      	errors.put( "mainText", rae.getMessage());
      	request.setAttribute("errors", errors);
      	this.setCachedError( pi, errors.get( "mainText"));
      	return null;
      }
    }
    // Still null when the superclass bean was null, so nothing is cached and callers get null.
    if (rbsegmentComponent == null)
      return null;
    String       otype   = getString("RB_SEGMENT",pi);
    String       oname   = rbsegmentComponent.getRbsegmentName();
    rbsegment        = (Rbsegment)rbsegmentComponent.getParentAdminObject();
    // On every non-null return, the units and header are refreshed for the current locale and the
    // component is cached again. A cached component therefore follows a change of client locale.
    rbsegment.setResourceBundleUnits(NLSUtil.getClientLocale(request));
    rbsegment.setHeader(getHeader( pi, otype, oname));
    setCachedObject( pi, "rbsegmentComponent", rbsegmentComponent);
    return rbsegmentComponent;
  }

  /**
   * Shows the tablespace picker, with the destination script that writes the chosen value back
   * into the opener form's tablespace field.
   */
  protected String onSelectTablespaceEvent(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    request.setAttribute
    (
      "selectTablespaceBean",
      ((Rbsegment)getRbsegmentComponentBean( pi).getParentAdminObject()).getSelectTablespaceObject()
    );
    request.setAttribute
    (
       "selectTablespaceDestination",
       "javascript:lovSelect(window.opener.document.foo.tablespace)"
    );
    return SELECT_TABLESPACE_PAGE;
  }

  /**
   * Routes the chosen option: the shrink page for SHRINK, otherwise
   * a confirmation page whose confirm URL issues the rbsegmentEvent.
   */

  protected String onGoEvent( PageInfo pi)
  {
    resetBean( pi);
    HttpServletRequest request = pi.getServletRequest();
    request.getSession(true);
    String       option        = request.getParameter("optionChoice");
    String       oname         = request.getParameter("oname");
    String otype = "RB_SEGMENT";
    boolean        isMulti       = false;
    // Multi-object mode is detected only by the presence of this cached Vector, which is read with
    // an empty scope name.
    Vector onames = (Vector) getCachedObject(pi,"", otype+"@@"+"multiOpOnames");
    if(onames!=null) isMulti=true;
    // A missing optionChoice yields null, so no page is chosen.
    if(option==null) return null;
    if (option.equals( "SHRINK"))
    {
      return getShrinkPage( request);
    }
    String       cancelUrl     = request.getParameter("cancelURL");

    Hashtable    htMessages = new Hashtable();
    ResourceBundle rb      = NLSUtil.getBundle(RbsegmentMsg.class.getName(), request);
    MessageFormat fmt = null;
    String      msg           = null;

    if (option.equals( "TAKE_OFFLINE"))
    {
            if(!isMulti){
                    fmt = new MessageFormat(rb.getString("TXT_TAKE_OFFLINE"));
                    Object[] arglist = {oname};
                    msg = fmt.format(arglist);
            }
            else{
                    fmt = new MessageFormat(rb.getString("TXT_TAKE_OFFLINES"));
                    String objects = "";
                    int size = onames.size();
                    // Joins the names with ", " and no trailing separator. For example, names R1,
                    // R2, R3 become "R1, R2, R3", which fills argument {0} of the plural message.
                    for(int i=0;i<size;i++)
                    {
                            objects += (String)onames.elementAt(i);
                            if(i!=size-1) objects += ", ";
                    }
                    Object[] arglist = {objects};
                    msg = fmt.format(arglist);
            }
    }

    else if (option.equals("PLACE_ONLINE"))
    {
            if(!isMulti){
                     fmt = new MessageFormat(rb.getString("TXT_PLACE_ONLINE"));
                     Object[] arglist = {oname};
                    msg = fmt.format(arglist);
            }
            else{
                    fmt = new MessageFormat(rb.getString("TXT_PLACE_ONLINES"));
                    String objects = "";
                    int size = onames.size();
                            for(int i=0;i<size;i++)
                            {
                                    objects += (String)onames.elementAt(i);
                                    if(i!=size-1) objects += ", ";
                            }
                            Object[] arglist = {objects};
                            msg = fmt.format(arglist);
            }
    }

    else
    {
            // An unrecognised option still reaches the confirmation page, with an empty message
            // text.
            msg = new String("");
    }

    ResourceBundle rb1 = NLSUtil.getBundle( DBObjectMsg.class.getName(), request);
    htMessages.put("titleText", rb1.getString("CONFIRMATION"));
    htMessages.put("msgText", msg);
    request.setAttribute("msgTable", htMessages);

    // assemble the form target
    HashMap hmConfirmUrl = new HashMap();
            // The confirm link calls this controller back with event=rbsegmentEvent and the same
            // option and name, so onEvent passes the confirmed choice to doRbsegmentEvent.
            hmConfirmUrl.put( "event", "rbsegmentEvent");
            hmConfirmUrl.put( "optionChoice", option);
            hmConfirmUrl.put( "otype", "RB_SEGMENT");
            hmConfirmUrl.put( "oname", oname);
      hmConfirmUrl.put( "pageName", CONFIRMATION_PAGE);
      Rbsegment rbsegment = (Rbsegment)(super.getBean(pi));

            hmConfirmUrl.put("backURL", cancelUrl);
            hmConfirmUrl.put("cancelURL", cancelUrl );
            // The absolute controller URL comes from the Rbsegment's resolveURLPrefix. The
            // parameter names target, type, cmeTarget and cmeType are handed to
            // ParamUtil.appendParams together with the request.
            String confirmUrl = ParamUtil.appendParams(URLUtil.getURL(rbsegment.resolveURLPrefix( RBSEGMENT_CONTROLLER), hmConfirmUrl), "target,type,cmeTarget,cmeType", request);


    // The confirm action is published as deleteURL, and both the back link and the cancel link
    // point to the original cancelURL.
    request.setAttribute( "deleteURL", confirmUrl);
    request.setAttribute( "backURL", cancelUrl);

    return CONFIRMATION_PAGE;

  } // onGoEvent()

  /**
   * Binds the shrink form onto the Rbsegment and shrinks only when binding produced no errors. Any
   * error from binding or from shrinkRbsegment sends the user back to the shrink page with an
   * errors attribute. On success the user is forwarded to cancelURL with a success message.
   */
  protected String doShrink( PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    request.getSession(true);
    Rbsegment bean = (Rbsegment)super.getBean(pi);

    Hashtable errors = new Hashtable();

    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    if(errors.isEmpty())
      bean.shrinkRbsegment(errors);
    else
      errors.put("mainText", NLSUtil.getBundle( RbsegmentMsg.class.getName(), request).getString("TXT_EXAMINE_ERRORS"));

    ResourceBundle rbRb = NLSUtil.getBundle( RbsegmentMsg.class.getName(), request);

    String cancelUrl = request.getParameter("cancelURL");

    if(errors !=null && ! errors.isEmpty()){

        errors.put( "titleText", rbRb.getString("TXT_SHRINK_ERROR"));
        errors.put("mainText",errors.get( "mainText"));
        request.setAttribute("errors", errors);
        return getShrinkPage(  request);
    }else{
      // Clears any page error cached earlier before leaving on success.
      setCachedError(pi, null);

        // Without a cancelURL no forward is set, and the null return leaves no page chosen.
        if(cancelUrl !=null){

          String url = appendURLParam( cancelUrl, "operation_successful", rbRb.getString("TXT_SHRINK_SUCCESSFUL")  );
              PageForward pageFwd = new PageForward( url, true);
              setPageForward(pi, pageFwd);
          }
        }
        return null;

  }

  /**
   * Runs the option confirmed on the confirmation page through the RB_SEGMENT command handler,
   * passing either the cached name list or the single oname in the context. A page forward to
   * cancelURL is always set, with operation_successful or operation_failed and the message.
   */
  protected String doRbsegmentEvent(PageInfo pi)
  {
     HttpServletRequest request = pi.getServletRequest();
         String       option  = request.getParameter( "optionChoice");
         String       oname   = request.getParameter( "oname");
     String otype = "RB_SEGMENT";
         boolean        isMultiOp       = false;
         Vector onames = (Vector)getCachedObject(pi,"", otype+"@@"+"multiOpOnames");
         if(onames!=null) isMultiOp=true;
         AdminObjectContext context = new AdminObjectContext();
         context.setContextAttribute( "otype", otype);

         if(isMultiOp) context.setContextAttribute("onames", onames);
         else context.setContextAttribute( "oname", oname);

     DBObjectDescriptor              desc = DBObjectDescriptors.getDescriptor( otype);
         DBObjectCommandHandler  cmdHandler = desc.getCommandHandler();

     ResourceBundle rbRb  = NLSUtil.getBundle( RbsegmentMsg.class.getName(), request);
         boolean bSuccess = true;
         String msg = "";

         try
         {
           // The message is built only after commandIssued returns. Any exception thrown there
           // skips it and is turned into a failure message in the catch block.
           cmdHandler.commandIssued( option, getEMConnection( pi), context);
                 MessageFormat fmt = null;
                 if (option.equals( "TAKE_OFFLINE"))
                                 {
                                         if(!isMultiOp){
                                                 fmt = new MessageFormat(rbRb.getString("TXT_TAKEN_OFFLINE"));
                                                         Object[] arglist = {oname};
                                                         msg = fmt.format(arglist);
                                         }
                                         else{
                                                 fmt = new MessageFormat(rbRb.getString("TXT_TAKEN_OFFLINES"));
                                                         String objects = "";
                                                         int size = onames.size();
                                                         for(int i=0;i<size;i++)
                                                         {
                                                                 objects += (String)onames.elementAt(i);
                                                                         if(i!=size-1) objects += ", ";
                                                         }
                                                         String[] arglist = {objects};
                                                         msg = fmt.format(arglist);
                                                 }
                                 }
                                 else if (option.equals("PLACE_ONLINE"))
                                 {
                                         if(!isMultiOp){
                                                 fmt = new MessageFormat(rbRb.getString("TXT_PLACED_ONLINE"));
                                                         Object[] arglist = {oname};
                                                         msg = fmt.format(arglist);
                                     }
                                         else{
                                                 fmt = new MessageFormat(rbRb.getString("TXT_PLACED_ONLINES"));
                                                         String objects = "";
                                                         int size = onames.size();
                                                         for(int i=0;i<size;i++)
                                                         {
                                                                 objects += (String)onames.elementAt(i);
                                                                         if(i!=size-1) objects += ", ";
                                                         }
                                                         String[] arglist = {objects};
                                                         msg = fmt.format(arglist);
                                         }
                                 }
                 bSuccess = true;
         }catch(Exception e){
                MessageFormat fmt = null;
                // In multi-object mode the name argument is left empty, so argument {0} is blank
                // and {1} holds the exception message.
                String oSet = isMultiOp ? "" : oname;
            Object[] arglist = { oSet, e.getMessage() };
                 if (option.equals( "TAKE_OFFLINE"))
                 {
                         fmt = new MessageFormat(rbRb.getString("ERR_TAKE_OFFLINE"));
                         msg = fmt.format(arglist);
                 }
                 else if (option.equals("PLACE_ONLINE"))
                 {
                         fmt = new MessageFormat(rbRb.getString("ERR_PLACE_ONLINE"));
                         msg = fmt.format(arglist);
                 }
                 bSuccess = false;
         }


         // When cancelURL is missing, the forward still happens, to an empty URL.
         String url="";
         String cancelUrl = request.getParameter("cancelURL");
         if(cancelUrl!=null)
         {
                 String param = bSuccess ? "operation_successful" : "operation_failed";
             url = appendURLParam( cancelUrl, param, msg  );

         }

         PageForward pageFwd = new PageForward( url, true);
         setPageForward(pi, pageFwd);
         return null;
  }

  /**
   * overrides the superclass implementation.
   */
  protected boolean validateDelete(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();
    request.getSession(true);
    String oname = request.getParameter("oname");
    Vector onames  = null;
    boolean bMultiDelete = false;
    // Get the onames from the search page, if necessary:
    DBObjectsDataSource ds =(DBObjectsDataSource)
                                getCachedObject( pi, "oracle.sysman.db.adm.DatabaseObjectsSearchController", "objectSearchBean@@RB_SEGMENT");
    // Without cached search results, online status cannot be checked, so the delete is refused.
    if(ds == null) return false;
    if(ds.isMultipleSelection())
    {
         bMultiDelete = true;
         onames = (Vector) getCachedObject(pi, "", "RB_SEGMENT@@multiOpOnames");
     if (onames == null || onames.size() == 0)
         {
                       return false;
                 }
    }
    else
    {
      if(oname == null) return false;
    }
    // The delete is valid only if all the selected segments are offline
    if(!bMultiDelete)
    {
      // For a single delete, for example of R1, a row with R1 and status ONLINE refuses the delete
      // and caches the error. No such row allows it.
      if(isRbsegmentOnline(ds, oname))
      {
        ResourceBundle rb    = NLSUtil.getBundle(RbsegmentMsg.class.getName(), request);
        setCachedError(pi, rb.getString("TXT_DELETE_ONLINE_ERROR"));
        return false;
      }
      return true;
    }
    // In a multi delete the first online name found stops the loop, caches the error and refuses
    // the delete. All names must be offline for it to pass.
    for(int i=0; i < onames.size(); i++)
    {
      if(isRbsegmentOnline(ds, (String)onames.elementAt(i)))
      {
        ResourceBundle rb    = NLSUtil.getBundle(RbsegmentMsg.class.getName(), request);
        setCachedError(pi, rb.getString("TXT_DELETE_ONLINE_ERROR"));
        return false;
      }
    }
    return true;
  }
  /**
   * Returns true if the named rollback segment is listed as online in the search results.
   */
  private boolean isRbsegmentOnline(DBObjectsDataSource ds, String oname)
  {
    String onameRow;
    String status;
    for(int i=0; i < ds.getRowCount(); i++)
    {
        onameRow = (String)ds.getDataAt(i, 0);
        if(oname.equals(onameRow))
        {
          status = (String)ds.getDataAt(i, 1);
          if(status.equals("ONLINE")) return true;
        }
    }
    return false;
  }

  /**
   * Picks the em2go variant of the shrink page for em2go requests. onGoEvent and doShrink both use
   * this, so errors return the user to the same variant they came from.
   */
  protected String getShrinkPage(HttpServletRequest request)
  {
    return EMServletUtil.isEm2goApp(request) ? EM2GO_SHRINK_PAGE : SHRINK_PAGE;
  }

}
