package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.SequenceMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.schema.sequence.Sequence;

/**
 * This class is the controller for the Sequence pages. 
 * @see oracle.sysman.emo.adm.schema.sequence.Sequence 
 * */

public class SequenceController extends SchemaObjectController
{
    /**
     * The name of the model defined for the application.
     */
    public final static String SEQUENCE_CLASS = Sequence.class.getName();

    /**
     * Returns the Sequence bean for the current request.
     * @param pageInfo PageInfo object for the current request
     */
    protected  Object getBean (PageInfo pageInfo)
    {
        return getSequenceBean (pageInfo);
    }

    /**
     * Puts the bean and the message bundles on the request.
     * @param pageInfo PageInfo object for the current request
     */
    protected void setRequestAttributes (PageInfo pageInfo)
    {
        super.setRequestAttributes (pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest ();

        setLOVDestOnRequest(pageInfo);
        
        //put the original user entered Sequence object on the HttpServletRequest
        request.setAttribute ("objectBean",getSequenceBean (pageInfo));

        //put the SequenceMsg class on the HttpServletRequest
        request.setAttribute ("sequenceBundle", SequenceMsg.class.getName());
        
        //put the SequenceMsg bundle on the HttpServletRequest
        request.setAttribute ("uixSequenceBundle",
					    new BundleDataObject (NLSUtil.getBundle (SequenceMsg.class.getName(), request)));        
        
        //put the DBObjectMsg bundle on the HttpServletRequest
        request.setAttribute ("uixDBObjectBundle",
					    new BundleDataObject (NLSUtil.getBundle (DBObjectMsg.class.getName(), request)));
    }
    
    /**
     * Sets the non-modal LOV destination and context name to the request
     * @param pageInfo PageInfo object for the current request
     */
    private void setLOVDestOnRequest(PageInfo pageInfo)
    {        
	    String pageName = pageInfo.getFileName();
    
        // The non-modal schema LOV destination is registered only on the create page, since only
        // there is the schema chosen.
        if ("/database/schema/sequence/createSequencePage".equals(pageName))
        {
            
            setNonModalLOVDest(pageInfo,
                        "schemalovdest",
                        "/database/schema/sequence",
                        "selectSchema",
                        "/database/schema/sequence/createSequencePage",
                        null);                        
        }                
    }
    
    /**
     * It is the default page to return to the client if no other page
     * is specified by the controller.
     */
    protected String getDefaultPage()
    {
        return getEditPage();
    }

    /**
     * Returns the cached Sequence bean, or gets one from the superclass,
     * sets its mode from the "event" parameter and caches it.
     * @param pageInfo PageInfo object for the current request
     */
    protected Sequence getSequenceBean(PageInfo pageInfo)
    {
	    HttpServletRequest request = pageInfo.getServletRequest ();

        // this is the event that created the request
	    String event = (request.getParameter ("event"));
	    if (null == event)
	    {
	        // Empty string lets the event comparisons below run without null checks; an empty or
	        // unknown event leaves the bean's mode as the superclass set it.
	        event = ""; // null will crash all these equals clauses!
	    }
        // The bean is cached under "objectBean" per request, so mode is set only on the first
        // call; later calls in the same request return it unchanged even if they would set a
        // different mode.
        Sequence seqBean = (Sequence)getCachedObject(pageInfo, "objectBean");
        if (seqBean != null)
        {
            return seqBean;
        }

        //Super class gets bean from request param or creates new one.
        seqBean = (Sequence) super.getBean (pageInfo);

        // The superclass may return null; the cancel URL and the null bean are still cached, so
        // callers such as onSubmitForm and onEvent must check for null.
        if (seqBean != null)
        {
            // set up bean's mode based on the event: 0 create, 1 edit, 2 view
            if (event.equals ("create") || event.equals ("createLike"))
            {
                seqBean.setMode (0);
            }
            else if (event.equals ("view"))
            {
                seqBean.setMode (2);
            }
            else if (event.equals ("edit"))
            {
                seqBean.setMode (1);
            }
        }

        // Cancel URL is captured alongside the bean so it is taken from the request that first
        // built the bean.
        setCachedObject (pageInfo, "cancelURL", getCancelURL (pageInfo));
        setCachedObject(pageInfo, "objectBean", seqBean);
        return seqBean;
    }

    /**
     * Gets the sequence "Edit" page name.
     * @return The page's name.
     */
    protected String getEditPage()
    {
        return "/database/schema/sequence/editSequencePage";
    }

   /**
     * Gets the sequence "Create" page name.
     * @return The page's name.
     */
    public static String getCreatePage()
    {
        return "/database/schema/sequence/createSequencePage";
    }

    /**
     * Gets the sequence "View" page name.
     * @return The page's name.
     */
    public static String getViewPage()
    {
        return "/database/schema/sequence/viewSequencePage";
    }

    /**
     * Gets the sequence "Select Schema" page name.
     * @return The page's name.
     */
    protected String getSelectSchemaPage()
    {
        return "/database/schema/selectSchemaPage";
    }

    /**
     * Returns an error Hashtable object which is used by the MVCController 
     * framework to return any errors to the client.
     * Sets the bean's attributes from the request parameters and validates
     * it. If there are errors, the errors are put into the error Hashtable object.
     * @param pageInfo PageInfo object for the current request
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {

        HttpServletRequest request=pageInfo.getServletRequest();
        //pageName is posted with the form
        String pageName = request.getParameter ("pageName");

        //get the bean from the cache, if not in cache get from superclass.
        Sequence bean = getSequenceBean(pageInfo);
        // A null return here means there is no bean to populate, and no errors table is produced.
        if (bean == null) return null;

        //create a hashtable for storing any errors for validation
        Hashtable errors = new Hashtable();

        // Unchecked checkboxes post no parameter at all, so presence means true; this must run
        // only for the create and edit forms, otherwise posts from other pages would clear these
        // flags.
        if (pageName != null &&
                (pageName.equals("/database/schema/sequence/createSequencePage") ||
                pageName.equals("/database/schema/sequence/editSequencePage")))
        {
            //set checkbox values
            bean.setCycle (request.getParameter("cycle") != null);
            bean.setOrder (request.getParameter("order") != null);
            bean.setUseCache (request.getParameter("useCache") != null);

            //set radio button values
            if (request.getParameter("maxValRadio") != null)
                bean.setUseUnlimitedMaxVal(request.getParameter("maxValRadio").equals("true"));
            // Radio values are applied only when posted, so an absent radio keeps the bean's
            // current setting; any value other than "true" means false.
            if (request.getParameter("minValRadio") != null)
                bean.setUseUnlimitedMinVal(request.getParameter("minValRadio").equals("true"));
        }

        //set the UI dataobject from parameters
        BeanUtils.setPropertiesFromRequest(bean, request, errors);

        //validate bean if pageName is not null (no validation for revert, 
        //lov select button for schema)
        if (pageName != null)
            bean.validate(errors);

        ResourceBundle rb = NLSUtil.getBundle (DBObjectMsg.class.getName(), request);

		// Title and main text are added only when there are field errors, so an empty table still
		// signals success to the framework.
		if(errors != null && !errors.isEmpty())
		{
            errors.put ("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put ("mainText", rb.getString("CORRECT_ERROR"));
		}
        return errors;
    }

    /**
     * This method handles the showSql event posted with the form
     * @param pageInfo PageInfo object for the current request
     */
    protected String handleShowSql (PageInfo pageInfo) throws ServletException, IOException
    {
        String newPage = super.handleShowSql(pageInfo);
        // The superclass result takes precedence; this page is used only when it returns null.
        if (newPage != null) return newPage;

        HttpServletRequest request = pageInfo.getServletRequest();
        
        // Remembers the posted page so the finishShowSql event can return to it.
        setCachedObject (pageInfo, "prevPage", request.getParameter("pageName"));
        
        return "/database/schema/sequence/showSQL";
    }

    /**
     * This method returns the page to which go to after the select schema button is pressed.
     */
    protected String getSelectSchemaDestination()
    {
        // JavaScript URL run in the selection popup; it passes the choice back to the schemaName
        // field of form "foo" in the opener window.
        return "javascript:lovSelect(window.opener.document.foo.schemaName)";
    }

    /**
     * This method responds to the selectSchema and changeSchemaSearchCriteria
     * events by showing the schema selection page.
     * @param pageInfo PageInfo object for the current request
     * @return The selection page
     */
    protected String onSelectSchema(PageInfo pageInfo)
	    throws ServletException, IOException
    {
        // The form is applied first so values typed before opening the schema list are kept on the
        // cached bean.
        onSubmitForm(pageInfo);
		
        HttpServletRequest request = pageInfo.getServletRequest();

        request.setAttribute("selectSchemaDestination", getSelectSchemaDestination());

        //reset the schema data source on the Sequence bean
        Sequence brain = getSequenceBean(pageInfo);
        // Assumes a bean exists; getSequenceBean can return null, which would fail here.
        brain.resetSchemaDataSource();

        return getSelectSchemaPage();
    }
    
    /**
     * To get schema name from request parameters.
     * @param pageInfo PageInfo object for the current request
     */
    protected String getSchemaName(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        return request.getParameter("sname");
    }

    /**
     * Handles the events fired by the client.
     * @param event  event name fired from the previous event by the client
     * @param pageInfo a PageInfo object for the current http servlet request/response  
     * @return The name of the page that the branch needs to redirect to 
     */ 
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();

        //get pageName with the form
        String pageName = request.getParameter("pageName");

        //get the bean from the cache, if not in cache get from superclass.
        Sequence bean = getSequenceBean(pageInfo);
        // Unknown events, and a missing bean, return null so the caller falls back to its own
        // handling.
        if (bean == null) return null;

        if (event.equals("view"))
        {
            return getViewPage();
        }
        else if (event.equals ("selectSchema") ||
                 event.equals("changeSchemaSearchCriteria"))
        {
            return onSelectSchema(pageInfo);
        }
        else if (event.equals("finishShowSql"))
        {
            // Returns the page saved by handleShowSql under "prevPage"; null if Show SQL was not
            // reached first in the cached scope.
            return (String)getCachedObject(pageInfo, "prevPage");
        }
        return null;
    }

    /**
     * Gets the cancel URL from the request parameters.
	 * @param pageInfo a PageInfo object for the current http servlet request/response  
     * @return The URL of the cancellation page
     */
    protected String getCancelURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        return request.getParameter("cancelURL");
    }

    /**
     * Handles the revert event.
	 * @param pageInfo a PageInfo object for the current http servlet request/response  
     * @return Sequence Edit page
     */
    protected String handleRevert (PageInfo pageInfo) throws ServletException , IOException
    {
        onRevert (pageInfo);
        return getEditPage();
    }

    /**
     * Reverts the bean to its saved version.
	 * @param pageInfo a PageInfo object for the current http servlet request/response  
     */
    protected void onRevert(PageInfo pageInfo) throws ServletException, IOException
    {
        // Pending form values are applied before reverting so the revert works on the same cached
        // bean the form updated.
        onSubmitForm(pageInfo);        
        // Tell the bean to revert to the saved version.
        getSequenceBean(pageInfo).revert ();
    }

    /**
     * Builds the navigator path.
	 * @param pageInfo a PageInfo object for the current http servlet request/response  
	 * @return A Navigator Link object array that is used to generate the display navigator path
     */
    public Link[] getNavigatorPath (PageInfo pageInfo)
    {                    
        // Change-management XML requests use their own navigator path instead of the target and
        // search-result links.
        if (isXmlInitRequested(pageInfo))
        {
            return CMLinkUtils.getCMNavigatorPath (pageInfo, "SEQUENCE");
        }
        else
        {
            Vector links = new Vector();
            DBObjectLinkFactory.addTargetLinks(pageInfo, links, 5);
            DBObjectLinkFactory.addSearchResultLink (pageInfo, links);
            
            ResourceBundle rb = NLSUtil.getBundle (DBObjectMsg.class.getName(), pageInfo.getServletRequest());
            
            // Assumes the bean is not null; a create-mode bean gets the create link, otherwise the
            // link to the existing object.
            if (getSequenceBean(pageInfo).isCreating())
            {
                DBObjectLinkFactory.addCreateSchemaObjectLink(pageInfo,
                                                              links,
                                                              rb.getString("SEQUENCE"));
            }
            else
            {
                DBObjectLinkFactory.addSchemaObjectLink(pageInfo,
                                                        links,
                                                        rb.getString("SEQUENCE"));
            }
    
            // Copies the raw Vector into a typed array sized to exactly the links added.
            Link[] path = new Link[links.size()];
            links.copyInto(path);
            return path; 
        }
    }
    
    /**
     * Returns the page for the "event" parameter in the HttpServletRequest,
     * or the default page if there is no matching event.
     * @param pageInfo PageInfo object for the current request
     * @return The page to be displayed
     */
    protected String getNewPage (PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String event = request.getParameter ("event");
        // Empty string avoids null checks; any unmatched event goes to the default page, which is
        // the edit page.
        if (event == null) event = "";

        if (event.equals("create"))
        {
            return getCreatePage();
        }
        else if (event.equals("createLike"))
        {
            return getCreatePage();
        }
        else if (event.equals("edit"))
        {
            return getEditPage();
        }
        else
        {                
            return getDefaultPage();
        }
    }
    
    /**
     * This method returns the helpTopic of current page.
     * @param pageInfo PageInfo object for the current request
     * @return The help topic
     */
    protected String getHelpTopic (PageInfo pageInfo)
    {
        String helpTopic = null;
        @SuppressWarnings("unused")
        HttpServletRequest request = pageInfo.getServletRequest ();
        // Reads the page name from the cache, not the request; null leaves the help topic null.
        String pageName = (String)getCachedObject(pageInfo, "pageName");
        if (pageName != null)
        {
            // Only the view page gets its own topic; create, edit and any other cached page share
            // the general topic.
            if(pageName.equals("/database/schema/sequence/viewSequencePage"))
            {
                helpTopic = "oemdba_consens_sequence_view_page";
            }
            else
            {
                helpTopic = "oemdba_consens_sequence_page";
            }
        }

        return helpTopic;
    }
}
