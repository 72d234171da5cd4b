/*
 * Drives the Streams transformation pages: a searchable list of transformations, a create page, an
 * expression page and an attribute expression page. onEvent picks among these pages from the event
 * request parameter. The list bean is built lazily and kept in the controller cache, while the
 * Transformation admin object comes from the superclass bean lookup and is also cached under its
 * own key. Form posts are bound through onSubmitForm into the bean of the page named by the
 * pageName parameter, and setRequestAttributes then puts beans, flags and header text on the
 * request for the JSP that is returned. Edit and delete first copy the chosen row's schema, name,
 * source type and attribute number into request attributes, which getBeanForInstantiation reads
 * when it loads an existing transformation.
 */
package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.TransformationMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.dist.streams.transform.ObjectExpression;
import oracle.sysman.emo.dist.streams.transform.SourceObjectAttrList;
import oracle.sysman.emo.dist.streams.transform.Transformation;
import oracle.sysman.emo.dist.streams.transform.TransformationAttributes;
import oracle.sysman.emo.dist.streams.transform.TransformationsList;

/**
 * Controller for Transformations in the Transformations Search Page
 */

public class TransformationController extends StreamsController
{

  // ----------------------------------------------
  // Static members
  // ----------------------------------------------

  // Logger
  private static final Log4jLogger s_log = 
    Log4jLogger.getInstance("eml.streams");
    
  // The JSP Page for the Search Page
  private static final String TRANSFORMATIONS_LIST_PAGE =  
    "/database/dist/streams/queue/transform/transformationsList";
    
  // The bean Name for the Transformations List Bean
  private static final String TRANSFORMATIONS_LIST_BEAN = 
    "transformationsListBean";
    
  // The Transformations Redisplay URL
  private static final String TRANSFORMATIONS_REDISPLAY_PAGE = 
    "/console/database/dist/streams/transformation";  
    
  /**
   * Comma-separated request parameter names that ParamUtil.appendParams copies from the current
   * request onto the redisplay, cancel and delete URLs built below, so the next request keeps the
   * same target and type context.
   */
  private static final String REDISPLAY_PAGE_PARAMS  =
    "target,type,otype,objectType";  
    
  // The CreateTransformation JSP Page
  private static final String CREATE_TRANSFORMATION_PAGE = 
    "/database/dist/streams/queue/transform/createTransformation";
    
  // The CreateTransformationExpression JSP Page
  private static final String CREATE_TRANSFORMATION_EXPRESSION_PAGE = 
    "/database/dist/streams/queue/transform/createTransformationExpression";
    
  // The CreateTransformationExpression Event
  private static final String CREATE_TRANSFORMATION_EXPRESSION = 
    "createTransformationExpression";
    
  // The Go Back Button press Event
  private static final String GO_BACK = 
    "goBack";
    
  // The SourceObjectAttrList for StudioTable tag use in the JSP Page
  private static final String SOURCE_OBJECT_ATTRIBUTE_LIST_BEAN = 
    "sourceObjectAttrListBean";
    
  // Request atrribute name for getting Transformation AdminBean from cached Pages
  private static final String TRANSFORMATION_ADMIN_BEAN =
    "TRANSFORMATION_ADMIN_BEAN";
    
  // The CreateAttributeExpression JSP Page
  private static final String CREATE_ATTRIBUTE_EXPRESSION_PAGE = 
    "/database/dist/streams/queue/transform/createAttributeExpression";
    
  // Request Attribute for setting Administration URL
  private static final String ADMINISTRATION_URL = 
    "AdministrationURL";
    
  // Request Attribute for setting ManageQueueTables URL
  private static final String QUEUE_TABLES_URL = 
    "QueueTablesURL";
  
  /**
   * Builds the breadcrumb trail from the superclass links, then the message tab link, then the
   * transformations list link, then a link for the current page unless it is the list page itself.
   * The Vector is copied into the array in insertion order, so the trail follows the order of the
   * add calls.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector links = super.getNavigatorPaths(pageInfo);
    
    if (s_log.isDebugEnabled()) s_log.debug("TransformationController : getNavigatorPath : IN");
    
   String pageName = pageInfo.getFileName();
 
    // Add message tab link
    addMessageTabLink(pageInfo, links);

    // Add transformations link
    addTransformationsLink(pageInfo, links);
    
    // Add a link for the current page on anything other than TRANSFORMATIONS_LIST_PAGE
    if (! pageName.equals(TRANSFORMATIONS_LIST_PAGE)) 
    {
      // The current page entry is labelled with getHeader, so its text matches the page header,
      // including the expression suffixes on the expression pages.
      DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), 
          links, pageInfo.getPath(), "www", null, null, getHeader(pageInfo));
    }
   
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    
    if (s_log.isDebugEnabled()) s_log.debug("TransformationController : getNavigatorPath : OUT");
    
    return path;
  }


  /**
   * Maps each page to a help topic. The two expression pages choose a create or an edit topic from
   * the admin bean's creating flag, and any other page falls back to the superclass topic.
   */
  public String getHelpTopic(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    String topic = null;
    
    if (pageName.equals(TRANSFORMATIONS_LIST_PAGE)) 
    {
        topic = "strms_cs_transformations";     
    }
    else if (pageName.equals(CREATE_TRANSFORMATION_PAGE))
    {
        topic = "strms_cs_create_transformation";
    }
    else if (pageName.equals(CREATE_TRANSFORMATION_EXPRESSION_PAGE)) 
    {
        Transformation trans = getTransformationAdminBean(pageInfo);
        if (trans.isCreating())
            topic = "strms_cs_create_transformation_expression";
        else 
            topic = "strms_cs_edit_transformation_name";
            
    }
    else if (pageName.equals(CREATE_ATTRIBUTE_EXPRESSION_PAGE))
    {
        Transformation trans = getTransformationAdminBean(pageInfo);
        if (trans.isCreating())
            topic = "strms_cs_create_transformation_attribute_expression";
        else
            topic = "strms_cs_edit_transformation_name_attribute_expression";
    }
    else 
    {
      topic = super.getHelpTopic(pageInfo);
    }

    return topic;
  }
  
  /**
   * The transformations list bean is cached under its own name; all other
   * keys are resolved by the super class.
   */
  public String getCachedKey(PageInfo pageInfo, String key)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String cacheKey = null;

    if (key.equals(TRANSFORMATIONS_LIST_BEAN))
      cacheKey = key;
    else
      cacheKey = super.getCachedKey(pageInfo, key);

    return cacheKey;
  }

  /**
   * Before the superclass handles an edit or delete event, records which transformation the event
   * targets as request attributes. With a table selection the values come from the cached list
   * row; without one they are copied from URL parameters of the same names, so a link from another
   * page can name a transformation directly.
   */
  protected PageForward handleEvent(PageInfo pageInfo)
    throws ServletException, IOException
  {
    if(s_log.isDebugEnabled()) s_log.debug("TransformationController : handleEvent -> IN");
    
    HttpServletRequest request = pageInfo.getServletRequest();

    String event = Em2goUtil.getParameterFromRequest(request, "event");

    if ((event != null) && (event.equals("edit") || event.equals("delete")))
    {
      // getSelectedIndex returns -1 when the table posted no selection, which sends control to the
      // URL branch below.
      int selectedIndex = getSelectedIndex(pageInfo);

      String schemaName = null;
      String transformationName = null;
      Integer attributeNumber = new Integer(0);
      
      if (selectedIndex != -1)
      {
        TransformationsList transformList = getTransformationsList(pageInfo);

        // Column positions in the list rows: 0 holds the transformation name, 1 the schema, 2 the
        // value stored as TRANSFORMATION_FROM, and 6 the attribute number as an Integer. Changing
        // the list's column layout means changing these indexes.
        schemaName = (String) transformList.getDataAt(selectedIndex, 1);
        transformationName = (String) transformList.getDataAt(selectedIndex, 0);
		String fromType =    (String) transformList.getDataAt(selectedIndex, 2);
		attributeNumber    =    (Integer)transformList.getDataAt(selectedIndex, 6);

			
			request.setAttribute("SCHEMA_NAME", schemaName);
			request.setAttribute("TRANSFORMATION_NAME", transformationName);
			request.setAttribute("TRANSFORMATION_FROM", fromType);
			// Stored as an Integer here; getBeanForInstantiation reads this attribute back and
			// uses it only when it is an Integer.
			request.setAttribute("ATTRIBUTE_NUMBER", attributeNumber);
      }
      else
      {
        if(s_log.isDebugEnabled()) s_log.debug("Selected Index is null .Will get from the URL");
    	
    	request.setAttribute("SCHEMA_NAME", request.getParameter("SCHEMA_NAME")); 
    	request.setAttribute("TRANSFORMATION_NAME", request.getParameter("TRANSFORMATION_NAME")); 
    	request.setAttribute("TRANSFORMATION_FROM", request.getParameter("TRANSFORMATION_FROM")); 
    	// On this path ATTRIBUTE_NUMBER holds the raw String parameter, or null, not the Integer
    	// that the table branch stores.
    	request.setAttribute("ATTRIBUTE_NUMBER", request.getParameter("ATTRIBUTE_NUMBER"));
      }
      
      // These take the local variables, which hold row values only when a table row was selected;
      // in the URL branch they are still null at this point.
      request.setAttribute("sname", schemaName);
      request.setAttribute("oname", transformationName);
    }

    return super.handleEvent(pageInfo);
  }


  /**
   * Dispatches on the event name and returns the JSP page to show. A null or blank event shows the
   * list page, and names not matched here go to the superclass onEvent.
   */
  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    if(s_log.isDebugEnabled())
      s_log.debug("TransformationController : onEvent -> IN");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    
    if (event == null || event.trim().equals(""))
    {
      if (s_log.isDebugEnabled())
				s_log.debug("TransformationController : onEvent, event: " + event + 
		    		"PageInfo: " + pageInfo);
	  return TRANSFORMATIONS_LIST_PAGE;
    }
    else
    {
        // Go to the search page.
      if (event.equals("search"))
      {
        // The posted fields are bound into the bean of the posting page, which for the list page
        // is the list bean, before onSearch repopulates it. The list page is returned whether or
        // not the query succeeds.
        onSubmitForm(pageInfo, null);
        onSearch(pageInfo);
        return TRANSFORMATIONS_LIST_PAGE;
      }

      // Go to the create page.
      else if (event.equals("create"))
        return CREATE_TRANSFORMATION_PAGE;

      // Redisplay the search page.
      else if (event.equals("redisplay"))
      {
        return onRedisplay(pageInfo);
      }
      else if (event.equals("edit"))
      {
        // Edit skips the create page and opens the expression page directly.
        return CREATE_TRANSFORMATION_EXPRESSION_PAGE;
      }
      else if (event.equals(CREATE_TRANSFORMATION_EXPRESSION)) 
      {
        // The create page's fields must bind and validate before the expression page is reached.
        // Any binding or validation error sends the user back to the create page with the errors
        // shown.
        Hashtable errors = onSubmitForm(pageInfo, null);
        if (!errors.isEmpty()) {
          request.setAttribute("errors", errors);
          return CREATE_TRANSFORMATION_PAGE;
        }
        
        // Forces the source attribute table to be built. A failure there is reported through the
        // errors request attribute, and the expression page is still returned.
        populateTransformationExpressionPage(pageInfo);
         
        
        return CREATE_TRANSFORMATION_EXPRESSION_PAGE;
      }
      else if (event.equals(GO_BACK))
      {
        // Going back from the expression page saves the typed values first. It then returns to the
        // list for an existing transformation, or to the create page for a new one.
        onSubmitForm(pageInfo);
        
        if (getTransformationAdminBean(pageInfo).isEditing())
          return TRANSFORMATIONS_LIST_PAGE;
        else 
          return CREATE_TRANSFORMATION_PAGE;
      }
      else if (event.equals("setExpression"))
      {
        // The attribute expression page is reached only when onSetExpression reports no errors.
        // validateUserInputs adds an error for any non-blank choice other than individual
        // attributes, and then the expression page is shown again.
        Hashtable validationErrors = onSetExpression(pageInfo);
        if (!validationErrors.isEmpty()) {
          request.setAttribute("errors", validationErrors);
          return CREATE_TRANSFORMATION_EXPRESSION_PAGE;
        }
        return CREATE_ATTRIBUTE_EXPRESSION_PAGE;
      }
      else if (event.equals("setAttributeExpression")) 
      {
        // Save the enetered data first
        onSubmitForm(pageInfo, null);
        // Runs after the attribute expression form has been bound into the current attributes, so
        // setExpressionDataIntoBean sees the newly posted values.
        captureExpressionDataIntoBean(pageInfo);
        
        return CREATE_TRANSFORMATION_EXPRESSION_PAGE;
      }
      else if (event.equals("cancelAttributeExpression")) 
      {
        // Cancel returns to the expression page without binding the form, so values typed on the
        // attribute expression page are not bound.
        return CREATE_TRANSFORMATION_EXPRESSION_PAGE;
      }
      else if (event.equals("onEntireObject")) 
      {
        // Switching the radio choice rebinds the form so the new choice reaches the bean.
        // setRequestAttributes then recomputes the disabled flags and the header from it.
        onSubmitForm(pageInfo);
        return CREATE_TRANSFORMATION_EXPRESSION_PAGE;
      }
      else if (event.equals("onIndividualAttributes")) 
      {
        onSubmitForm(pageInfo);
        return CREATE_TRANSFORMATION_EXPRESSION_PAGE;
      }
    }
    return (super.onEvent(event, pageInfo));
  }
  
  /**
   * For transformation we dont have a filename thats why we let this pass
   * through.
   */
	protected boolean validateFileNameState(String fileName, PageInfo pageInfo)
	{
		// Any non-null file name passes; only a null name fails this check.
		return (fileName != null);
	}
  
	/**
	 * Detects an expired controller cache by comparing the time since the session was last
	 * accessed with RootController.CACHE_EXPIRATION_TIME, both in milliseconds. On expiry it sets
	 * a page forward to the database homepage with a localized timeout message and returns true;
	 * otherwise it returns false and sets no forward.
	 */
	protected boolean handleCacheMgrTimeout(PageInfo pageInfo, String objectType)
	{
		if(s_log.isDebugEnabled())s_log.debug("TransformationController:handleCacheMgrTimeout: IN");
		
		  // push back to homepage if this condition arises
		  HttpServletRequest request = pageInfo.getServletRequest();
		  HttpSession session = request.getSession();
		  String pageName = request.getParameter("pageName");
		
		   String classname = this.getClass().getName();
		   if (s_log.isDebugEnabled())
		   {
			 s_log.debug(classname + ": session last accessed time " + (new Date(request.getSession().getLastAccessedTime())).toString());
			 s_log.debug(classname + ": current time in milliseconds is " + System.currentTimeMillis());
			 s_log.debug(classname + ": cachemgr timeout time " + RootController.CACHE_EXPIRATION_TIME);
			 s_log.debug(classname + ": current time in string format " + (new Date()).toString());
		   }
	
		  // Example: with an expiration of 1,800,000 ms and a last access 2,000,000 ms ago, the
		  // difference exceeds the limit and the forward is set. At exactly the limit it is not,
		  // since the test is strictly greater.
		  if (System.currentTimeMillis() -  session.getLastAccessedTime() > RootController.CACHE_EXPIRATION_TIME)
		  {
			 if (s_log.isDebugEnabled())
			  s_log.debug("Objects in the cachemgr have expired after cachemgrtimeout.");
	
			   String forwardUrl = "";
			   HashMap hmForwardUrl = new HashMap();
			   ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
	
			   hmForwardUrl.put("timeout_msg",
								rb.getString ("OBJECT_TIMEOUT_MSG"));
			   // The homepage is asked to reload through the doLoad event in the Databases
			   // context. The type parameter is URL-encoded before it goes into the link.
			   hmForwardUrl.put("event", "doLoad");
			   hmForwardUrl.put("ctxType", "Databases");
			   forwardUrl = LinkingUtil.getHomepageURL(request,
													   URLUtil.encode(request.getParameter("type")),
													   hmForwardUrl);
	
			   if (s_log.isDebugEnabled()) s_log.debug("forwardURL is " + forwardUrl);

			   // target and type from the current request are appended so the homepage opens for
			   // the same database.
			   PageForward pageFwd = new PageForward(ParamUtil.appendParams(forwardUrl,
                              "target,type", request), true );
			   setPageForward(pageInfo, pageFwd);
		       return true;
		   }
	
		return false;
	}
	
  /**
   * Delegates to the superclass. getTransformationAdminBean calls super.getBean directly, so this
   * override and that method start from the same bean.
   */
  protected Object getBean(PageInfo pageInfo)
  {
    return super.getBean(pageInfo);
  }

  /**
   * Resolves the bean that a page's form fields are bound to. A null page name counts as the list
   * page, the list page gets the cached TransformationsList, and the three create pages share the
   * Transformation's current attributes. Any other page name, or a missing admin bean, gives null,
   * and onSubmitForm then returns null without binding.
   */
  protected Object getBean(PageInfo pageInfo, String pageName)
  {
    HttpServletRequest request = 
      pageInfo.getServletRequest();

    Object bean = null;

    if (pageName == null)
      pageName = TRANSFORMATIONS_LIST_PAGE;

    if (pageName.equals(TRANSFORMATIONS_LIST_PAGE))
    {
      bean = getTransformationsList(pageInfo);
    }
    else if (pageName.equals(CREATE_TRANSFORMATION_PAGE) || 
          pageName.equals(CREATE_TRANSFORMATION_EXPRESSION_PAGE) ||
          pageName.equals(CREATE_ATTRIBUTE_EXPRESSION_PAGE))
    {
      Transformation tranformation = getTransformationAdminBean(pageInfo);
      if (tranformation != null) 
        bean = tranformation.getCurrentAttributes();
    }

    if (s_log.isDebugEnabled())
      s_log.debug("TransformationController:getBean(pageInfo, pageName) => Returned bean: "+bean);

    return bean;
  }
  
  /**
   * Only the create page has a bean to validate, the Transformation admin bean itself. For every
   * other page this returns null, so onSubmitForm skips validation.
   */
  protected Object getBeanForValidation(PageInfo pageInfo, String pageName)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("TransformationController:getBeanForValidation(pageInfo, pageName) => pageName: "+pageName);
    HttpServletRequest request = 
      pageInfo.getServletRequest();

    Object bean = null;

    if (pageName != null && pageName.equals(CREATE_TRANSFORMATION_PAGE)) 
    {
      bean = getTransformationAdminBean(pageInfo);
    }

    if (s_log.isDebugEnabled())
      s_log.debug("TransformationController:getBeanForValidation(pageInfo, pageName) => Returned bean: "+bean);

    return bean;
  }
  
  /**
   * Converts the posted row selection into an absolute index in the list by adding the list's
   * start index minus one. For example, selection 2 with start index 11 gives 12. No selection
   * gives -1, and a non-numeric value makes parseInt throw, which is not caught here.
   */
  protected int getSelectedIndex(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    int index = -1;
 
    TransformationsList transformList = getTransformationsList(pageInfo);
    
    String selectedIndex = request.getParameter("transformationsListTable:selected");
    if (selectedIndex != null)
    {
      int relativeIndex = Integer.parseInt(selectedIndex);
      index = relativeIndex + transformList.getStartIndex() - 1;
    }
    
    return index;
          
  }

  /**
   * Applies the same offset arithmetic as getSelectedIndex to the admin bean's source attribute
   * table. Any exception, including a failed parse or a missing admin bean, is logged and put on
   * the request as an SQL error, and -1 is returned because index is assigned only after parsing
   * succeeds.
   */
  protected int getSelectedAttributeIndex(PageInfo pageInfo)
  {
    int index = -1;
    HttpServletRequest request = pageInfo.getServletRequest();
    
    try 
    {
      Transformation transform = getTransformationAdminBean(pageInfo);
      SourceObjectAttrList attrList = transform.getTableUIBean();
    
      
      String selectedIndex = request.getParameter("attributeListTable:selected");
      if (selectedIndex != null && attrList != null)
      {
        int relativeIndex = Integer.parseInt(selectedIndex);
        index = relativeIndex + attrList.getStartIndex() - 1;
      }
    } 
    catch (Exception e) 
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug(e);
        s_log.debug("EXCEPTION ! ! ! ! ! " + e.toString());
      }

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
      Hashtable errors = new Hashtable();
    
      errors.put("titleText", rb.getString("SQL_ERROR"));
      if (e.getMessage() != null)
        errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
    }

    return index;
          
  }
  
  /**
   * Puts what the returned JSP needs onto the request, branching on the page's file name. An
   * exception inside the branches becomes an errors table titled with the ERRORS message, and the
   * header and window title are set afterwards all the same.
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = pageInfo.getFileName();
    
    // Set the bean on the request.
   try 
   {
      if (pageName.equals(TRANSFORMATIONS_LIST_PAGE))
      {
        // The client locale is set on the list before it is put on the request, so the list page
        // works in the user's locale.
        TransformationsList transformList = (TransformationsList)getBean(pageInfo, TRANSFORMATIONS_LIST_PAGE);
        if (transformList != null)
          transformList.setLocale(NLSUtil.getClientLocale(request));

        request.setAttribute(TRANSFORMATIONS_LIST_BEAN, transformList);
        String adminURL = getAdministrationURL(pageInfo);
        String manageQueueTablesURL = getManageQueueTablesURL(pageInfo);

        request.setAttribute(ADMINISTRATION_URL, adminURL);
        request.setAttribute(QUEUE_TABLES_URL, manageQueueTablesURL);

        // When the query hit the row limit, an information message asks the user to refine the
        // search. A sort event picks the sorting variant of the message, and 2000 is filled in as
        // its argument.
        if ((transformList != null) && (transformList.isExcessRows()))
        {
           String event = Em2goUtil.getParameterFromRequest(request, "event");
           ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
           MessageFormat msgFmt = new MessageFormat(rb.getString
                 (event != null && event.equalsIgnoreCase("sort")? "LRS_SORTING_REFINE" : "LRS_REFINE"));

           Object[] args = { "2000" };
           Hashtable msgInfo = new Hashtable();

           msgInfo.put("titleText", rb.getString("INFORMATION"));
           msgInfo.put("mainText", msgFmt.format(args));
           request.setAttribute("info", msgInfo);
        }
     }
     else if (pageName.equals(CREATE_TRANSFORMATION_PAGE) || 
          pageName.equals(CREATE_TRANSFORMATION_EXPRESSION_PAGE) ||
           pageName.equals(CREATE_ATTRIBUTE_EXPRESSION_PAGE))
     {
        request.setAttribute("cancelURL", getCreateCancelURL(pageInfo));
        // getBean resolves all three create pages to the same current attributes object, so
        // passing CREATE_TRANSFORMATION_PAGE here serves whichever of those pages is shown.
        TransformationAttributes transformAttr = (TransformationAttributes)getBean(pageInfo, CREATE_TRANSFORMATION_PAGE);
        request.setAttribute("transformAttributes", transformAttr);
     }
     if (pageName.equals(CREATE_TRANSFORMATION_PAGE)) 
     {
        request.setAttribute("transformAdminBean", getTransformationAdminBean(pageInfo));
     }
    
     if (pageName.equals(CREATE_TRANSFORMATION_EXPRESSION_PAGE) || pageName.equals(CREATE_ATTRIBUTE_EXPRESSION_PAGE)) 
     {
        // Header texts for the two expression pages come from the transformation message bundle in
        // the client locale.
        ResourceBundle transformRB = ResourceBundle.getBundle(TransformationMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        
        if (transformRB == null)
            return;
       
        // Set the sourceobject bean
        Transformation transform = getTransformationAdminBean(pageInfo);
        SourceObjectAttrList sourceAttrList = null;
        
        if (transform != null) 
        {
            // Within this block the source attribute list is placed on the request even when it is
            // null, with the client locale applied only when it exists.
            sourceAttrList = transform.getTableUIBean();
            if (sourceAttrList != null)
              sourceAttrList.setLocale(NLSUtil.getClientLocale(request));
            
            request.setAttribute(SOURCE_OBJECT_ATTRIBUTE_LIST_BEAN, sourceAttrList);
        }
        
        // Set the selected transformation expression and attribute.
        TransformationAttributes transformAttr = 
          (TransformationAttributes)getBean(pageInfo, CREATE_TRANSFORMATION_EXPRESSION_PAGE);
        String selectedTransformAttribute = transformAttr.getSelectTransformationAttribute();
        String selectedTransformExpression = transformAttr.getTransformationExpression();  
        
        
        // A non-blank attribute choice drives the header and radio state. entireObject disables
        // the individual attribute controls, while any other value disables the entire object
        // controls and appends the selected attribute's name to the header. With no choice yet,
        // the page defaults to entireObject.
        if (selectedTransformAttribute != null && !selectedTransformAttribute.trim().equals("")) 
        {
            request.setAttribute("selectedTransformAttribute", selectedTransformAttribute);
         
            if (selectedTransformAttribute.equals("entireObject")) 
            {
                request.setAttribute("headerText", transformRB.getString("TRANSFORMATION_ENTIRE_OBJECT"));
                request.setAttribute("disableIndividualAttributes", new Boolean("true"));
                request.setAttribute("disableEntireObject", new Boolean("false"));
            }
            else 
            {
                String headerText = transformRB.getString("TRANSFORMATION_INDIVIDUAL_ATTRIBUTE");

                if (sourceAttrList != null && transform != null)
                {
                    // The selected index was stored on the list by onSetExpression. If no object
                    // expression matches it, headerText and objectExpressionBean are left unset
                    // for this request.
                    int selAttributeIndex = sourceAttrList.getSelectedAttributeIndex();
                    ObjectExpression objExpression = 
                            transform.getObjExpressionForSelectedIndex(selAttributeIndex);

                    if (objExpression != null) 
                    {
                        headerText = headerText + ": " + objExpression.getAttributeName();
                        request.setAttribute("headerText", headerText);
                        request.setAttribute("objectExpressionBean", objExpression);
                    }
                }
                request.setAttribute("disableIndividualAttributes",new Boolean("false"));
                request.setAttribute("disableEntireObject", new Boolean("true"));
            }

        }
        else 
        {
            request.setAttribute("selectedTransformAttribute", "entireObject");
            request.setAttribute("headerText", transformRB.getString("TRANSFORMATION_ENTIRE_OBJECT"));
            request.setAttribute("disableIndividualAttributes", new Boolean("true"));
            request.setAttribute("disableEntireObject", new Boolean("false"));
        }
        
        // set the transformation radio button part
        if (selectedTransformAttribute != null && !selectedTransformAttribute.trim().equals("")) {
          // The expression radio mirrors the bean only when an attribute choice exists; when no
          // attribute is chosen, the expression defaults to userDefinedFunction.
          request.setAttribute("selectedTransformExpression", selectedTransformExpression);
        }
        else 
        {
            request.setAttribute("selectedTransformExpression", "userDefinedFunction");
        }
        
        // reset the function or expression when edit is complete
        if (transform != null && transform.isEditing()) 
        {
            // While editing, the field for the kind not chosen is cleared. A userDefinedFunction
            // choice empties the SQL expression, and any other value, including null, empties the
            // function name.
            if (transformAttr != null && selectedTransformExpression != null &&
                  selectedTransformExpression.trim().equals("userDefinedFunction"))
                transformAttr.setSqlExpression("");
            else if (transformAttr != null)
                transformAttr.setTransformationFunction("");
        }
        
        // Set the isEditMode to true only if its an existing transformation being edited
        if (transform != null && transform.isEditing()) 
        {
          // isEditMode and isCreateMode are always set as opposites, and a missing admin bean
          // counts as create mode.
          request.setAttribute("isEditMode", new Boolean("true"));
          request.setAttribute("isCreateMode", new Boolean("false"));
        }
        else 
        {
          request.setAttribute("isEditMode", new Boolean("false"));
          request.setAttribute("isCreateMode", new Boolean("true"));
        }
     }
   }
   catch (Exception e) 
   {
      if (s_log.isDebugEnabled()) 
	  {
        s_log.debug(e);
        s_log.debug("EXCEPTION ! ! ! ! ! " + e.toString());
      }

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
      Hashtable errors = new Hashtable();
    
      errors.put("titleText", rb.getString("ERRORS"));
      if (e.getMessage() != null)
        errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
   }

    // Set the window title.
    String header = getHeader(pageInfo);

    // Set after the try block, so the header and title are still present when building the page
    // attributes threw an exception.
    request.setAttribute("header", header);
    request.setAttribute("title", getWindowTitleText(pageInfo)+header);
  }

  /**
   * Builds the breadcrumb URL for the list: a redisplay event on the transformation console path,
   * plus the target, type, otype and objectType parameters of the current request. Unlike the
   * cancel and delete URLs, it has no context path prefix.
   */
  protected String getTransformationsURLForNavigation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();

    props.put("event", "redisplay");
 
    // set the URL so can go back to the correct controller
    String url = URLUtil.getURL(TRANSFORMATIONS_REDISPLAY_PAGE, props);

    // add the standard parameters
    url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);

    return url;
  }

  /**
   * Binds the posted form into the bean of the page named by the pageName parameter and returns a
   * table of errors. Binding errors are returned at once, before validation. Validation runs only
   * for the create page's Transformation, and when it finds problems a generic title and main text
   * are added beside the field errors. A null return means no bean existed for the page and
   * nothing was bound.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkboxNames)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("TransformationController.onSubmitForm(): IN");
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    Object bean = getBean(pageInfo, pageName);

    if (s_log.isDebugEnabled())
      s_log.debug("PageName: " + pageName + "  Bean: " + bean);

    if (bean == null)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("SOMETHING WRONG. Bean is null. RETURNING.... ");
      return null;
    }  
    Hashtable errors = new Hashtable();

    if (null != checkboxNames)
      BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
    else
      BeanUtils.setPropertiesFromRequest(bean, request, errors);

    if ((errors != null) && !errors.isEmpty())
      return errors;

    // Get the bean to validate for each panel
    Transformation transform = (Transformation)getBeanForValidation(pageInfo, pageName);
    
    // instanceof is false for null, so a missing admin bean skips validation instead of failing.
    if (transform instanceof Validation)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("  VALIDATING THE CLIENT DATA.... ");
      ((Validation) transform).validate(errors);
      if (errors != null && !errors.isEmpty())
      {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        errors.put("titleText",rb.getString("VALIDATION_ERROR"));
        errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));
      }
    }
    if (s_log.isDebugEnabled())
      s_log.debug(" TransformationController.onSubmitForm(): OUT : errors => "+errors);

    return errors;
  }

  /**
   * Re-runs the list query on the cached list bean. A failed query is reported through the errors
   * request attribute, and the list keeps whatever state populate left it in.
   */
  protected void onSearch(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("TransformationController.onSearch; IN");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    TransformationsList transformList = (TransformationsList) getBean(pageInfo, TRANSFORMATIONS_LIST_PAGE);

    if (transformList != null)
    {
      try
      {
        transformList.populate();
      }
      catch (Exception e)
      {
         if (s_log.isDebugEnabled())
           s_log.debug("Exception caught while populating UIXDatasource in search");
         ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
         Hashtable errors = new Hashtable();
         errors.put("titleText", rb.getString("SQL_ERROR"));
         errors.put("mainText",  e.getMessage());
         request.setAttribute("errors", errors);
      }
    }
    if (s_log.isDebugEnabled())
      s_log.debug("TransformationController.onSearch; OUT");
  }
  
  /**
   * Redisplay always repopulates the list first, so the list page reflects changes such as a
   * finished delete. processOnRedisplay then runs before the list page is returned.
   */
  protected String onRedisplay(PageInfo pageInfo)
    throws ServletException, IOException
  {
    onSearch(pageInfo);
    processOnRedisplay(pageInfo);
    return TRANSFORMATIONS_LIST_PAGE; 
  }

  /**
   * Builds the link back to the list from the create pages. It carries the redisplay event with
   * lastEvent=create, the context path, the standard parameters, and objectType=TRANSFORMATION
   * appended at the end.
   */
  protected String getCreateCancelURL(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled()) 
		s_log.debug("TransformationController.getCreateCancelURL :IN");
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();

    props.put("event", "redisplay"); 

    props.put("lastEvent", "create");

    // set the URL so can go back to the correct controller
    String baseURL = URLUtil.getURL(request.getContextPath() + TRANSFORMATIONS_REDISPLAY_PAGE,
                props);
    baseURL = ParamUtil.appendParams(baseURL, REDISPLAY_PAGE_PARAMS, request);
    baseURL = baseURL+"&objectType="+"TRANSFORMATION";
    if(s_log.isDebugEnabled()) 
		s_log.debug("TransformationController.getCreateCancelURL :OUT => "+baseURL);
    return baseURL;
  }

  /**
   * Builds the same redisplay URL as getTransformationsURLForNavigation, but with the context path
   * prefix. It serves as the back link on the delete confirmation page.
   */
  protected String getTransformationRedisplayURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();

    props.put("event", "redisplay"); 

    // set the URL so can go back to the correct controller
    String url = URLUtil.getURL(request.getContextPath() + 
                   TRANSFORMATIONS_REDISPLAY_PAGE, props);
    // add the standard parameters
    url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);

    return url;
  }

  /**
   * Creates or loads the Transformation admin object. For create, the factory supplies a new
   * object; otherwise it loads the existing one by the oname value. In both cases the connection,
   * client locale and display-ready schema name are set. For an existing object, the attribute
   * number and the SCHEMA_NAME and TRANSFORMATION_NAME request attributes from handleEvent are
   * applied before initialization.
   */
  protected AdminObject getBeanForInstantiation(PageInfo pageInfo,
                                              String objectClassName,
                                                boolean isCreating,
                                                  int initializeType)
    throws AdminObjectException
  {
    if (s_log.isDebugEnabled()) s_log.debug("TransformationController.getBeanForInstantiation :IN ");
    
    AdminObject object = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String objectSchema = getSname(pageInfo);
    String objectName = getOname(pageInfo);

    AdminObjectContext context = new AdminObjectContext();

    if (isCreating)
      object = AdminObjectFactory.getObjectForCreate(objectClassName);
    else
      object = AdminObjectFactory.getExistingObject(objectClassName, objectName,
                                                          context, false);

    if (s_log.isDebugEnabled())
      s_log.debug("TransformationController.getBeanForInstantiation :object => " + object);
 
    if (object instanceof Transformation)
    {
      Transformation transform = (Transformation)object;

      transform.setEMConnection(getEMConnection(pageInfo));
      transform.setLocale(NLSUtil.getClientLocale(request));
      transform.setSchemaName(BeanUtils.prepForDisplay(objectSchema));
      
      if (!isCreating)
      {
        getSelectedIndex(pageInfo);

        Integer attributeNumber = null;

        TransformationsList transformList = getTransformationsList(pageInfo);
	      if(transformList != null && transform != null)
	      {
    		if(s_log.isDebugEnabled()) 
			s_log.debug("Transformation.getBeanForInstantiation : transformList => " + transformList +" transform"+transform);
	
	          // A non-blank ATTRIBUTE_NUMBER parameter takes precedence over the request
	          // attribute. new Integer("3") gives 3, while a non-numeric value throws
	          // NumberFormatException out of this method.
	          String attribNum = request.getParameter("ATTRIBUTE_NUMBER");
	      
	          if(attribNum != null && !attribNum.trim().equals(""))
	          {
	            attributeNumber = new Integer(attribNum);
	
	          }
	          if (attributeNumber == null)
	          {
	            // The attribute is an Integer only on the table-selection path of handleEvent;
	            // on the URL path it is a String and is left unused here.
	            Object attribValue = request.getAttribute("ATTRIBUTE_NUMBER");
	            if (attribValue instanceof Integer)
	              attributeNumber = (Integer)attribValue;
	          }
	      
	          if (attributeNumber != null)
	          {
	            transform.setSelectedAttributeNumber(attributeNumber);
	          }
	
	         TransformationAttributes transformAttr = 
			   (TransformationAttributes)transform.getCurrentAttributes();
		     if (transformAttr != null)
		     {
			   // handleEvent sets these request attributes on edit and delete; when they are
			   // absent, the current attributes receive a null schema and name.
			   transformAttr.setSchemaName(
		     	(String)request.getAttribute("SCHEMA_NAME"));
			   transformAttr.setTransformationName(
		    	(String)request.getAttribute("TRANSFORMATION_NAME"));
		        }
	       }
      }  

      // initializeType selects how much is loaded: 2 runs initializeAll, 1 runs initialize, and
      // any other value skips initialization.
      if (transform != null && initializeType == 2)
        transform.initializeAll();
      else if (transform != null && initializeType == 1)
        transform.initialize();
    }

    if (s_log.isDebugEnabled()) s_log.debug("Transformation.getBeanForInstantiation :OUT: Object => "+object);

    return object;
  }

  /**
   * Instead of deleting at once, shows the shared confirmation page with a localized question, a
   * link that fires doDelete and a link back to the refreshed list.
   */
  protected String onDelete(PageInfo pageInfo)
    throws ServletException, IOException
  {
    String deleteMsg = getTransformationDeleteMsg(pageInfo);
    if(deleteMsg != null)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      Hashtable hashtable = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
      hashtable.put("titleText", rb.getString("CONFIRMATION"));
      hashtable.put("msgText", deleteMsg);
 
      /* Put the Hashtable in request for later use */
      request.setAttribute("msgTable", hashtable);
 
      String deleteURL = getDeleteURL(pageInfo);
      request.setAttribute("deleteURL", deleteURL);
      String backURL = getTransformationRedisplayURL(pageInfo);
      request.setAttribute("backURL", backURL);
      return "/database/confirmation";
    }
    return null;
  }

  /**
   * Builds the confirmation question from the SURE_DELETE pattern. The object type is looked up in
   * the bundle by its upper-cased name, and the name is qualified by the schema when one is
   * present, so schema APP and name T1 give APP.T1.
   */
  private String getTransformationDeleteMsg(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
    String otype = getRealOType(pageInfo);
    String oname = getOname(pageInfo);
    String sname = getSname(pageInfo);

    sname = BeanUtils.prepForDisplay(sname);
    oname = BeanUtils.prepForDisplay(oname);
    if(sname != null && !sname.equals(""))
      oname = sname + "." + oname;

    if(otype != null)
      otype = rb.getString(otype.toUpperCase());

    MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));
    Object[] args = {otype, oname};
    return msgFmt.format(args);
  }

  /**
   * Targets the doDelete event on this controller's path and carries sname and oname, so the
   * delete acts on the transformation named in the confirmation.
   */
  protected String getDeleteURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    String sname = getSname(pageInfo);
    props.put("sname", sname);
    String oname = getOname(pageInfo);
    props.put("oname", oname);
    props.put("event", "doDelete");

    // set the URL so can go back to the correct controller
    String baseURL = URLUtil.getURL(request.getContextPath() + TRANSFORMATIONS_REDISPLAY_PAGE,
                props);
    baseURL = ParamUtil.appendParams(baseURL, REDISPLAY_PAGE_PARAMS, request);
    return baseURL;
  }

  /**
   * The superclass performs the delete and reports failures through the errors request attribute.
   * A success message is built only when that attribute is missing or empty, using the same
   * schema-qualified name as the confirmation. The list is then repopulated through onRedisplay in
   * either case.
   */
  protected String onDoDelete(PageInfo pageInfo, String objectType)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // let the super class perform the delete
    super.onDoDelete(pageInfo, objectType);

    Hashtable errors = (Hashtable)request.getAttribute("errors");

    if (errors == null || errors.isEmpty())
    {
      // method displaying the operation is successful
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
      String oname = getOname(pageInfo);
      String sname = getSname(pageInfo);

      sname = BeanUtils.prepForDisplay(sname);
      oname = BeanUtils.prepForDisplay(oname);
      if(objectType != null)
        objectType = rb.getString(objectType.toUpperCase());

      MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
      String transformationName;
      if(sname == null || sname.equals(""))
        transformationName = oname;
      else
        transformationName = sname + "." + oname;
      Object[] args = {objectType, transformationName};
      String msg = msgFmt.format(args);
      request.setAttribute("operation_successful", msg);
    }

    return onRedisplay(pageInfo);
  }

  /**
   * Supplies the table data source for the page named by pageName: the transformation list for the
   * list page and the source attribute table for the expression page. Other pages and any
   * exception give null, and exceptions are also reported as an SQL error on the request.
   */
  protected Object getUIXDataSource(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Object retObject = null;
    
    try 
    {
        String pageName = pageInfo.getServletRequest().getParameter("pageName");
        if (pageName != null && pageName.equals(TRANSFORMATIONS_LIST_PAGE)) 
        {
            return getTransformationsList(pageInfo);
        }
        else if (pageName != null && pageName.equals(CREATE_TRANSFORMATION_EXPRESSION_PAGE)) 
        {
            Transformation transform = getTransformationAdminBean(pageInfo);
            return transform.getTableUIBean();
        }
        else 
        {
            retObject = null;
        }
	} 
    catch (Exception e) 
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug(e);
        s_log.debug("EXCEPTION ! ! ! ! ! " + e.toString());
      }

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
      Hashtable errors = new Hashtable();
    
      errors.put("titleText", rb.getString("SQL_ERROR"));
      if (e.getMessage() != null)
        errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
    }
    
    return retObject;
    
  }

  /**
   * Builds the return URL after a show-SQL step, with the finishShowSql event and prevPage set to
   * the posting page. sname, otype and objectType are appended only when an sname parameter
   * exists.
   */
  protected String getBackURL(PageInfo pageInfo)
  {
    String baseURL = pageInfo.getServletRequest().getContextPath() +"/console/" + pageInfo.getPath() +
                    "?event=finishShowSql&prevPage=" +
            pageInfo.getServletRequest().getParameter("pageName");
    String sname = pageInfo.getServletRequest().getParameter("sname");
    if (sname != null)
      return ParamUtil.appendParams(baseURL, "target,type,sname,oname,otype,objectType,cancelURL",
            pageInfo.getServletRequest());
    else
      return ParamUtil.appendParams(baseURL, "target,type,oname,otype,cancelURL",
            pageInfo.getServletRequest());
  }

  /**
   * Sets the isPrivilegedUser attribute to "true" with no condition, so every user of these pages
   * gets it.
   */
  protected void setIsPrivilegedUser(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    setReqAttribute(request, "isPrivilegedUser","true");
  }

  /**
   * Returns the list bean from the controller cache, creating and populating it on first use from
   * the target and type parameters. The new list is cached whether or not populate succeeded; a
   * failure is reported as an SQL error, and a later search event populates the list again.
   */
  private TransformationsList getTransformationsList(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TransformationsList transformationsList = 
      (TransformationsList)getCachedObject(pageInfo, TRANSFORMATIONS_LIST_BEAN);
    if (transformationsList == null)
    {

        String target = request.getParameter("target"); 
        String type = request.getParameter("type"); 

        transformationsList = new TransformationsList(getEMConnection(pageInfo), target, type); 
        try
	      {
    	    transformationsList.populate();
	      }
	      catch (Exception e)
	      {
    		    ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
    		    Hashtable errors = new Hashtable();
    		    errors.put("titleText", rb.getString("SQL_ERROR"));
    		    errors.put("mainText",  e.getMessage());
    		    request.setAttribute("errors", errors);
	      }
        setCachedObject(pageInfo, TRANSFORMATIONS_LIST_BEAN, transformationsList);
    }
      if (s_log.isDebugEnabled())
        s_log.debug("TransformationController:getTransformationsList():OUT: The transformationsList bean returned is "+transformationsList);
    return transformationsList;
  }
  
  /**
   * Computes the page header. The list page asks the list for its localized header. Other pages
   * use the superclass header for the TRANSFORMATION type, naming the transformation by the oname
   * parameter or, when that is blank, by the admin bean's name. The expression page adds a suffix
   * only while not editing, the attribute expression page always adds one, and a null file name
   * gives a null header.
   */
  private String getHeader(PageInfo pageInfo)
  {
    String pageName = pageInfo.getFileName();
    HttpServletRequest request = pageInfo.getServletRequest();
    String header = null;
    ResourceBundle transformRB = ResourceBundle.getBundle(TransformationMsg.class.getName(), 
                                                      NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), 
                                                      NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    
    if (pageName != null) 
    {
        if (pageName.equals(TRANSFORMATIONS_LIST_PAGE)) 
        {
          header = getTransformationsList(pageInfo).getHeader(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
		}
        else
		{
		   String otype = rb.getString("TRANSFORMATION");
          Transformation transform = getTransformationAdminBean(pageInfo);
          String oname = request.getParameter("oname");
          if ((oname == null || oname.equals("")) && transform != null)
            oname = transform.getName();
		  header = super.getHeader(pageInfo, otype, oname);
          if(pageName.equals(CREATE_TRANSFORMATION_EXPRESSION_PAGE))
          {

            if (transform != null && !transform.isEditing())
             header = header + ": " + transformRB.getString("TRANSFORMATION_EXPRESSION");           
          }
          else if (pageName.equals(CREATE_ATTRIBUTE_EXPRESSION_PAGE))
          {

            header = header + ": "+ transformRB.getString("ATTRIBUTE_EXPRESSION");
          }
		}
    }
    
    return header;
  }

  /**
   * Adds the breadcrumb link to the transformations list, labelled with the localized
   * TRANSFORMATIONS text.
   */
  private void addTransformationsLink(PageInfo pageInfo, Vector links)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String transformURL = getTransformationsURLForNavigation(pageInfo);
    ResourceBundle subsRb = ResourceBundle.getBundle(TransformationMsg.class.getName(), 
                                                      NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    String header = subsRb.getString("TRANSFORMATIONS");

    DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, "Transformation URL", 
          transformURL, null, null, header);

  }
  
  
  /**
   * Fetches the superclass bean and returns it only when it is a Transformation, storing it in the
   * cache under TRANSFORMATION_ADMIN_BEAN on each such call. Any other bean type, or null, gives
   * null.
   */
  private Transformation getTransformationAdminBean(PageInfo pageInfo)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("TransformationController."+"getTransformationAdminBean:IN");
          // get the transformations bean object
    Object bean = super.getBean(pageInfo);
    if (s_log.isDebugEnabled()){
      s_log.debug("TransformationController.getTransformationAdminBean: BEAN:  " +bean);
      }

    if ( bean instanceof Transformation )
    {
      if (s_log.isDebugEnabled()){
        s_log.debug("TransformationController.getTransformationAdminBean:OUT The bean is " + bean);
      }
      setCachedObject(pageInfo, TRANSFORMATION_ADMIN_BEAN, (Transformation)bean);

      return (Transformation)bean;
    }

    return null;
  }
  
  /**
   * Must run after the attribute expression form has been bound, since setExpressionDataIntoBean
   * works from the admin bean's current values.
   */
  private void captureExpressionDataIntoBean(PageInfo pageInfo)
  {
    Transformation transform = getTransformationAdminBean(pageInfo);
    transform.setExpressionDataIntoBean();
    
  }

  /**
   * Calls into the admin bean so its source attribute table is built before the expression page
   * renders. Failures, including a missing admin bean, become an SQL error on the request.
   */
  private void populateTransformationExpressionPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    try 
    {
        Transformation transform = getTransformationAdminBean(pageInfo);
        
        // Populate the source table information. Call this method first to 
        // initialize the sourceObjAttrList attribute representing the table
        SourceObjectAttrList sourceObjAttrList = transform.getTableUIBean();
        TransformationAttributes currentAttributes = 
          (TransformationAttributes)transform.getCurrentAttributes();
         
    } 
    catch (Exception e) 
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug(e);
        s_log.debug("EXCEPTION ! ! ! ! ! " + e.toString());
      }

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
      Hashtable errors = new Hashtable();
    
      errors.put("titleText", rb.getString("SQL_ERROR"));
      if (e.getMessage() != null)
        errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
    }
  }
  
  /**
   * Handles the expression page's continue step. It binds the form so the attribute choice is
   * current, stores the selected attribute row on the source list, and validates the choice. Any
   * exception replaces the result with an SQL error table, which is also set on the request.
   */
  private Hashtable onSetExpression(PageInfo pageInfo)
  {
    Hashtable validationErrors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // To get the selected attribute name.
    onSubmitForm(pageInfo, null);
    
    try 
    {
        // Must follow the onSubmitForm call above; the header logic in setRequestAttributes later
        // reads the index stored on the list here.
        int selAttributeIndex = getSelectedAttributeIndex(pageInfo);
        Transformation transform = getTransformationAdminBean(pageInfo);
        SourceObjectAttrList attrList = transform.getTableUIBean();
        // attrList is used without a null check; a null list throws an exception that the catch
        // turns into errors, which the method then returns.
        attrList.setSelectedAttributeIndex(selAttributeIndex);

        // Validate the selected transformation attribute type
        validationErrors = validateUserInputs(pageInfo, transform, validationErrors);
    } 
    catch (Exception e) 
    {
      if (s_log.isDebugEnabled()) {
        s_log.debug(e);
        s_log.debug("EXCEPTION ! ! ! ! ! " + e.toString());
      }

      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
      Hashtable errors = new Hashtable();
    
      errors.put("titleText", rb.getString("SQL_ERROR"));
      if (e.getMessage() != null)
        errors.put("mainText", e.getMessage());
      request.setAttribute("errors", errors);
      validationErrors = errors;
    }
    
    return validationErrors;
  }
  
  /**
   * Accepts a blank attribute choice or individualAttributes, and adds ERR_INDIVIDUAL_ATTRIBUTES
   * for any other value such as entireObject. Errors are added to the table passed in, which is
   * also the one returned.
   */
  private Hashtable validateUserInputs(PageInfo pageInfo, 
        Transformation transform, Hashtable validationErrors)
  {
    ResourceBundle rb = ResourceBundle.getBundle(TransformationMsg.class.getName(), 
        NLSUtil.getClientLocale(pageInfo.getServletRequest()));
    
    
    TransformationAttributes currAttributes = 
      (TransformationAttributes)transform.getCurrentAttributes();
    String attributeType = currAttributes.getSelectTransformationAttribute();
    
    if (attributeType != null && !attributeType.trim().equals("") && !attributeType.equals("individualAttributes")) 
        validationErrors.put("ERR_INDIVIDUAL_ATTRIBUTES", rb.getString("ERR_INDIVIDUAL_ATTRIBUTES"));
    
    
    return validationErrors;
  }

}
