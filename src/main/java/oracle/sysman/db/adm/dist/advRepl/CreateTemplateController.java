/*
 * Runs a five-step wizard that builds a replication deployment template, plus side pages for
 * adding existing objects, entering a new object's DDL and showing SQL. onEvent and handleGoto
 * pick the next page and call helpers that validate input and load data through
 * TemplateSetupCommandHandler. All wizard state lives in cached objects keyed by the string
 * constants: the TemplateSetupBean and the table lists derived from it, each created lazily by a
 * get method. onSubmitForm copies posted table rows back into both the lists and the bean before
 * any navigation. onFinish submits the template as a job and clears the cache, and a "saveScript"
 * request instead streams the generated SQL as a download.
 */
package oracle.sysman.db.adm.dist.advRepl;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.advRepl.ARSetupMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.advRepl.masterGrp.MasterGroupCommandUtil;
import oracle.sysman.emo.dist.advRepl.tempadmin.EditParameterList;
import oracle.sysman.emo.dist.advRepl.template.AddObjectsList;
import oracle.sysman.emo.dist.advRepl.template.ColumnObject;
import oracle.sysman.emo.dist.advRepl.template.ColumnSubsettingObjectList;
import oracle.sysman.emo.dist.advRepl.template.RowSubsettingObjectList;
import oracle.sysman.emo.dist.advRepl.template.TemplateSetupBean;
import oracle.sysman.emo.dist.advRepl.template.TemplateSetupCommandHandler;
import oracle.sysman.emo.dist.advRepl.template.TemplateSetupSQLGenerator;
import oracle.sysman.emo.dist.advRepl.util.AddObjectBean;
import oracle.sysman.emo.dist.advRepl.util.SelectedObjectList;
import oracle.sysman.emo.util.UIXDataSource;

/**
 * Events, help topics, goto sources and form submissions this class does not match are handed to
 * SetupController.
 */
public class CreateTemplateController extends SetupController
{
	private static final Log4jLogger s_log =
			Log4jLogger.getInstance(CreateTemplateController.class);
	
	
	/**
	 * Event that opens the wizard; onEvent answers it with the general page, and getCancelURL
	 * reuses it so that cancelling a side page lands back on step one.
	 */
	protected static final String TEMP_MAIN_EVENT			="configure";
	
	/**
	 * Step pages of the wizard, in order; handleGoto maps the posted value "1" to "5" onto these
	 * five paths.
	 */
	private static String SETUP_TEMP_PAGE1	=
			"/database/dist/advRepl/template/general";
	private static String SETUP_TEMP_PAGE2	=
			"/database/dist/advRepl/template/subsetting";
	private static String SETUP_TEMP_PAGE3	=
			"/database/dist/advRepl/template/addTemplateParam";
	private static String SETUP_TEMP_PAGE4	=
			"/database/dist/advRepl/template/scheduleEMJob";
	private static String SETUP_TEMP_PAGE5	=
			"/database/dist/advRepl/template/review";	
	/**
	 * Side page for picking existing schema objects, reached from the general page by the
	 * "addObject" event.
	 */
	private static String ADD_OBJECTS1	=
			"/database/dist/advRepl/template/addObjects1";
	
	/**
	 * Side page for typing a new object's name, type and DDL, reached by the "addNewObject" event.
	 */
	private static String ADD_NEW_OBJECT	=
			"/database/dist/advRepl/template/addNewObject";

	
	
	/**
	 * Cache keys for the wizard's shared objects; onFinish and resetCache remove exactly these
	 * eight, while the literal keys "addObjectBean", "selectedObjListBean" and "paramsListBean"
	 * are managed separately.
	 */
	private static final String TEMP_SETUP_BEAN ="templateSetupBean";
	private static final String SCHEMA_LIST_BEAN = "schemaListBean";
	private static final String SCHEMA_OBJECT_LIST_BEAN = "schemaObjectListBean";
	private static final String	SCHEMA_ADDLIST_BEAN = "addSchemaListBean";
	private static final String OBJECT_SCHEMA_LIST_BEAN = "addObjectSchemaListBean";
	private static final String ALL_OBJ_LIST_BEAN = "finalListBean";
	private static final String ROW_LIST_BEAN ="rowListBean";
	private static final String COLUMN_LIST_BEAN ="columnListBean";
	
	protected static String SHOW_SQL_PAGE=
		"/database/dist/advRepl/template/showSQL";	
	
	private static String CONFIRMATION_PAGE=
		"/database/dist/advRepl/template/confirmation";

	private static String SHOW_SETUP_OPTION_PAGE =
			"/database/dist/advRepl/setup/showSetupOptions";
	
	/**
	 * Maps the rendered page's file name to a help topic id by exact string match, and lets the
	 * superclass answer for any page not listed here.
	 */
	public String getHelpTopic(PageInfo pageInfo)
	{
		String pageName = pageInfo.getFileName();
		String topic = null;
		
		if (pageName.equals(SETUP_TEMP_PAGE1))
			topic = "advrp_cs_create_deployment_template_general";
		else if (pageName.equals(SETUP_TEMP_PAGE2))
			topic = "advrp_cs_create_deployment_template_subsetting";
		else if (pageName.equals(SETUP_TEMP_PAGE3))
			topic = "advrp_cs_create_deployment_template_template_parameters";
		else if (pageName.equals(SETUP_TEMP_PAGE4))
			topic = "advrp_cs_create_deployment_template_schedule_em_job";
		else if (pageName.equals(SETUP_TEMP_PAGE5))
			topic = "advrp_cs_create_deployment_template_review";
		else if (pageName.equals(ADD_OBJECTS1))
			topic = "advrp_cs_create_deployment_template_add_objects";
		else if (pageName.equals(ADD_NEW_OBJECT))
			topic = "advrp_cs_create_deployment_template_add_new_objects";	
		else if (pageName.equals(SHOW_SQL_PAGE))
			topic = "advrp_cs_create_deployment_template_show_sql";		
		else if (pageName.equals(CONFIRMATION_PAGE))
			topic = "advrp_cs_create_deployment_template_confirmation";			
		else			
			topic = super.getHelpTopic(pageInfo);
		
		return topic;
		
	}	
	
	/**
	 * Dispatches a posted event to its handler and returns the page to render next. Most branches
	 * that leave a page call onSubmitForm first, so edits on the current page reach the cached
	 * bean before it changes.
	 */
	public String onEvent(String event, PageInfo pageInfo) 
		throws ServletException, IOException
	{
		
		String pageName = pageInfo.getServletRequest().getParameter("pageName");
		String nextPage = "";
	
		HttpServletRequest request = pageInfo.getServletRequest();
		
		pageName = request.getParameter("pageName");
		
		
		// An empty event posted from the add-objects page comes from the selection combo; any
		// choice other than "Individual" redisplays that page, and "Individual" or a missing
		// choice leaves nextPage as the empty string.
		if (event.equals("") && pageInfo.getServletRequest()
			 .getParameter("pageName").equals(ADD_OBJECTS1))
		{
			String opt = pageInfo.getServletRequest()
					 				.getParameter("comboSelection");
				
			if(opt!=null && !opt.equals("Individual"))
			{
				nextPage = ADD_OBJECTS1;
			}			
		}				
		else if (event.equals(TEMP_MAIN_EVENT )) 
		{
			nextPage = SETUP_TEMP_PAGE1;
		}
		else if (event.equals("addNewObject") )
		{
			// The form is saved before leaving the general page, so "add as" choices already made
			// there survive the trip to the new-object page.
			onSubmitForm( pageInfo);
			nextPage = ADD_NEW_OBJECT;			
		}
		else if(event.equals("remove") )
		{
			nextPage = onRemove(pageInfo);			
		}		
		else if(event.equals("addObject") )
		{
			onSubmitForm( pageInfo);
			// This attribute picks the label the add-objects page shows; the same event also makes
			// getSelectedObjList build a fresh selection list.
			request.setAttribute("schemaOrSelObjs", "Schemas")	;
			nextPage = ADD_OBJECTS1;						
		}	
		else if(event.equals("optionChanged"))
		{
			// Switching between schema and object selection stores the option, sets the matching
			// label and resets the bean, so earlier search results do not carry over into the
			// other mode.
			AddObjectBean bean = getAddObjectBean(pageInfo);
			String option = request.getParameter("selectionOptions");
			 
			bean.setOptionSelected(option);			
			if(bean.isOption1())
				request.setAttribute("schemaOrSelObjs", "Schemas");
			else
				request.setAttribute("schemaOrSelObjs", "Objects");	
			bean.reset();
			nextPage = ADD_OBJECTS1;
		}
		
		else if(event.equals("searchObjFromSchema"))
		{	
			// Submitting first loads the posted object-type checkboxes and schema into the
			// add-object bean, which the test below reads.
			onSubmitForm(pageInfo);	
			
			AddObjectBean bean = getAddObjectBean(pageInfo);
						
			
			// A search runs only when at least one object type is ticked or the schema field is
			// not blank; the schema is upper-cased, so "scott" is searched as "SCOTT".
			if(bean.isObjectTypeSelected() || bean.getSingleSchema()
										.trim().length() != 0)
			{				
				TemplateSetupCommandHandler.getInstance()
					.getSchemaObjects(getEMConnection(pageInfo), 
										bean.getSingleSchema().toUpperCase(), 
										getSelectedObjList(pageInfo), bean);
				
			}

			nextPage = ADD_OBJECTS1;			 	
		}	
		else if(event.equals( "OK_addNewObject"))
		{
			onSubmitForm(pageInfo);	
			nextPage = onAddNewObject(pageInfo);
		}
		else if(event.equals("OK_addObjects1"))
		{					
			nextPage = onAddObject1(pageInfo);		 			
		}	
		else if (event.equals("return") )
		{				
			nextPage = onReturn(pageInfo);			
		}
		else if(event.equals("finish"))
		{
			nextPage=onFinish(pageInfo);
			
		}
		
		else 
		{			
			// On the schedule page the superclass still handles the event, but its answer is
			// ignored and the schedule page is shown again; the page name is compared ignoring
			// case.
			if(pageName!=null && pageName.equalsIgnoreCase(SETUP_TEMP_PAGE4))
			{
				 super.onEvent(event,pageInfo);
				  return SETUP_TEMP_PAGE4;
			}
			nextPage = super.onEvent(event,pageInfo);			
		}
			
		return nextPage;		
	}	
	
	/**
	 * Validates the new object's name and DDL, checks the DDL against the database, then stores
	 * the object in the bean. It returns the general page on success, or the new-object page with
	 * an "errors" request attribute.
	 */
	protected String onAddNewObject(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		TemplateSetupBean bean =
				(TemplateSetupBean)getBean(pageInfo);		
		
		String oname = bean.getNewObjName();
		String otype = bean.getNewObjType();
		String ddlText=	bean.getNewObjDDL();
		
		ResourceBundle rb = 
				ResourceBundle.getBundle(ARSetupMsg.class.getName(), 
												NLSUtil.getClientLocale(request));
		
		ResourceBundle dbRb = 
				ResourceBundle.getBundle(DBObjectMsg.class.getName(), 
												NLSUtil.getClientLocale(request));
		
		Hashtable errors = new Hashtable();
		// Both checks write the same "mainText" key, so when name and DDL are both blank only the
		// DDL message is shown.
		if(oname.trim().length() ==0)
		{
			errors.put("mainText", rb.getString("NAME_EMPTY"));
		}
		if(ddlText.trim().length() == 0)
		{
			errors.put("mainText", rb.getString("DDL_TEXT_EMPTY"));	
		}
		// The database check runs only when both fields are filled, and the object is saved only
		// when that check adds no entry to the table.
		if(errors.isEmpty())
		{		
			if(ddlText.trim().length() != 0)
			{
				TemplateSetupCommandHandler.getInstance()
				.checkDDLText(getEMConnection(pageInfo), 
								getLoggedInUserName(pageInfo), otype, ddlText, errors);			
			}
			
			if(errors.isEmpty())
			{
				TemplateSetupCommandHandler.getInstance().saveNewObject( bean, 
											getLoggedInUserName(pageInfo));
				
			}
					
		}
		else
		{
			// The "titleText" heading is added only for blank fields; errors added by checkDDLText
			// are shown without it.
			errors.put("titleText", dbRb.getString("ERRORS"));			
		}
		if(errors.isEmpty())
		{
			// Clearing the entered name, type and DDL makes the next visit to the new-object page
			// start blank.
			bean.resetNewObjAttributes();
			return SETUP_TEMP_PAGE1;
		}
		request.setAttribute("errors", errors);
		return ADD_NEW_OBJECT;
	}	
	
	/**
	 * Submits the finished template as a job unless the schedule option is "NEVER". On success the
	 * eight wizard cache entries are removed and the confirmation page is shown. If submission
	 * throws, the message goes into "errors", the user stays on the posting page and the cache is
	 * kept, so the wizard can be retried. A bean that is not a TemplateSetupBean, or the "NEVER"
	 * option, leads straight to the setup options page.
	 */
	protected String onFinish(PageInfo pageInfo)
		throws ServletException, IOException
	{
		HttpServletRequest request= pageInfo.getServletRequest();	
		Object bean = getBean(pageInfo);	
		String option = "";
		String[] jobID = null;	
		HashMap info = new HashMap();
		ResourceBundle rb = null;
		Hashtable errors = new Hashtable();
		if(bean instanceof TemplateSetupBean)
		{
			option = ((TemplateSetupBean)bean).getSubmitJobOption();
			if(!option.equals("NEVER"))
			{
				try
				{
						getEMConnection(pageInfo);
						// The array returned by submitAsJob is read by position: element 1 builds
						// the job results link, and element 2 is both the execution id and the
						// message text.
						jobID = TemplateSetupCommandHandler.getInstance()
								.submitAsJob(getEMConnection(pageInfo), 
								(TemplateSetupBean)bean, pageInfo);
						Hashtable info2 = new Hashtable();
						info2.put("titleText", "Job Submitted Successfully");	
				        info2.put("mainText", jobID[2]);  				
				        request.setAttribute("info",info2);
				        
						if(jobID!=null)
						{
							String destURL=getJobResultsURL(pageInfo,jobID[1]);								
							request.setAttribute("EXEC_ID", jobID[2]);							
							request.setAttribute("destJob", destURL);
						}
				}
	    		catch(Exception sqe)
				{
					if(s_log.isDebugEnabled())
						s_log.debug(sqe);
					rb = ResourceBundle.getBundle(ARSetupMsg.class.getName(), 
										NLSUtil.getClientLocale(request));										
					errors.put("error", sqe.toString());
					request.setAttribute("errors", errors);
					return request.getParameter( "pageName" );						
				}
				
					
				removeCachedObject(pageInfo, TEMP_SETUP_BEAN);
				removeCachedObject(pageInfo, ALL_OBJ_LIST_BEAN);
				removeCachedObject(pageInfo, ROW_LIST_BEAN);
				removeCachedObject(pageInfo, COLUMN_LIST_BEAN);
				removeCachedObject(pageInfo, SCHEMA_LIST_BEAN);			
				removeCachedObject(pageInfo, SCHEMA_OBJECT_LIST_BEAN);					
				removeCachedObject(pageInfo, SCHEMA_ADDLIST_BEAN);			
				removeCachedObject(pageInfo, OBJECT_SCHEMA_LIST_BEAN);						
				return CONFIRMATION_PAGE;		
			}
		
		}		
	
		return SHOW_SETUP_OPTION_PAGE;		
		
	}	
	
	/**
	 * Saves the current form before showing SQL; if the save reports errors the posting page is
	 * redisplayed with them, otherwise the SQL page gets a "backURL" to return to.
	 */
	protected String handleShowSql(PageInfo pageInfo) throws ServletException,
			IOException 
	{
		Hashtable errors = onSubmitForm(pageInfo);
		if(errors != null && !errors.isEmpty())
		{
			HttpServletRequest request = pageInfo.getServletRequest();
			request.setAttribute("errors", errors);
			return request.getParameter("pageName");
		}
		
		pageInfo.getServletRequest().setAttribute("backURL", getBackURL(pageInfo));
		return SHOW_SQL_PAGE;
	}
	
	/**
	 * Returns to the review step only when the "from" parameter is "createTemplate"; any other
	 * value yields null.
	 */
	protected String onReturn(PageInfo pageInfo)
	{
		String from=  pageInfo.getServletRequest().getParameter("from");
		
		if(from.equals("createTemplate") )
			return SETUP_TEMP_PAGE5;
		
		return null;
		
	}	
	
	/**
	 * Adds the objects picked on the add-objects page to the template bean, then returns to the
	 * general page. The form is saved first so the posted checkboxes and row selections reach the
	 * add-object bean and selection list.
	 */
	protected String onAddObject1(PageInfo pageInfo) 
		throws ServletException, IOException
	{
		HttpServletRequest request=pageInfo.getServletRequest();
		Hashtable errors = onSubmitForm(pageInfo);
		TemplateSetupBean templateBean = 
							(TemplateSetupBean)getBean(pageInfo);
		SelectedObjectList uiDS = getSelectedObjList(pageInfo);
		List selIndices = uiDS.getSelectedIndices();
		
		AddObjectBean addObjBean = getAddObjectBean(pageInfo);	
		
		if(addObjBean.isObjectTypeSelected())
		{
			// Nothing is added unless at least one object type is ticked; the selected row indices
			// come from the list that onSubmitForm just updated.
			TemplateSetupCommandHandler.getInstance().addObjects(
						getEMConnection(pageInfo),uiDS,templateBean,
											addObjBean,selIndices);
		}	
		
		// The returned list is not used, but because the event is "OK_addObjects1" this call
		// rebuilds the cached object list from the bean's updated objects.
		AddObjectsList uiDs1 = getAllObjectsList(pageInfo);
		
		// Dropping the add-object bean makes the next visit reload schemas and start with the
		// default option.
		removeCachedObject(pageInfo, "addObjectBean");			
		
		return SETUP_TEMP_PAGE1;	
	}	

	
	/**
	 * Returns the one TemplateSetupBean that every handler shares, creating it with the client's
	 * locale and caching it on first use. It is only discarded when onFinish or resetCache clears
	 * the cache.
	 */
	protected Object getBean(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = request.getParameter("event");
		String pageName = request.getParameter("pageName");
		TemplateSetupBean setupBean = null;
		setupBean = (TemplateSetupBean)getCachedObject(pageInfo,
																TEMP_SETUP_BEAN);
		
    	if (setupBean == null )
    	{
    		setupBean = new TemplateSetupBean(NLSUtil.getClientLocale(request));
    		setCachedObject(pageInfo, TEMP_SETUP_BEAN, setupBean);
    	}
    	
    	return setupBean;
    		 	 	
	}	
	/**
	 * Moves to wizard step 1 to 5 named by the "value" parameter, saving the current form first.
	 * Validation runs only when leaving the page just before the target step: page one is checked
	 * going to step 2, page two's where clauses going to step 3, and host credentials and job
	 * options going to step 5. An exception shows its message on the posting page, and any other
	 * value returns null.
	 */
	protected String handleGoto(PageInfo pageInfo) 
		throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String value = request.getParameter("value");
		String source = request.getParameter("source");
		String page = request.getParameter("pageName");
		
		TemplateSetupBean setupBean=                     
			                (TemplateSetupBean)getBean(pageInfo);
		Hashtable errors = new Hashtable();
		try
		{
		      /** 
               We use the fromTempAdmin param in the request to determine
               from which page we navigate to the Wizard.
               In this case, we navigate from the AR Admin page.
	
            **/
			
            String fromAdmin=request.getParameter("fromTempAdmin");           
            // The flag is kept in the bean, so later pages posted without "fromTempAdmin" still
            // cancel back to the admin page.
            if(fromAdmin != null && !fromAdmin.trim().equals("") && fromAdmin.equalsIgnoreCase("true")
                    &&setupBean!= null)
            {
                      setupBean.setNavigatedFrom("ARAdmin");
    
            }
    
    		// A goto coming from one of the wizard's tables is table paging, not step navigation,
    		// and is handled by the superclass.
    		if(source != null && (source.equals("schemaList") || 
    									source.equals("schemaObjectList")||
    									source.equals("selectedObjList")||
    									source.equals("objectList")||
    									source.equals("rowObjectList")||
                                        source.equals("columnObjectList")))
            {
                  return super.handleGoto(pageInfo);
            }	
    		else if(value.equals("1"))
    		{
    			onSubmitForm( pageInfo);
    			return SETUP_TEMP_PAGE1;
    		}
    		
    		else if(value.equals("2"))
    		{
    			onSubmitForm(pageInfo);
    			
    			// Fields are validated and subsetting tables loaded only when coming from page
    			// one; reaching step 2 from a later step reuses what is already in the bean.
    			if(page.equals(SETUP_TEMP_PAGE1))
    			{
    				errors=setupBean.validateFields(getEMConnection(pageInfo),
                                             pageInfo);
    				
    				if(errors != null && !errors.isEmpty())
    				{
    					request.setAttribute("errors", errors);
    					return request.getParameter( "pageName");
    				}	
    			
    				// Subsetting tables are loaded after validation succeeds, so page two only
    				// lists objects from a valid selection.
    				TemplateSetupCommandHandler.getInstance().
    					loadSubsettingTables(getEMConnection(pageInfo),setupBean);
    			 }				
    			 return SETUP_TEMP_PAGE2;  			 	
    			
    		}
    		else if(value.equals("3"))
    		{
    			onSubmitForm(pageInfo);	

    			if (page.equals(SETUP_TEMP_PAGE2))
    			{
    				// The where clauses are validated under the logged-in user; a failure keeps
    				// the user on page two with the errors, and the parameter check only runs
    				// after a clean validation.
    				TemplateSetupCommandHandler.getInstance().
    					validateWhereClause(getLoggedInUserName(pageInfo),
    										getEMConnection(pageInfo), setupBean, errors);
    				
    				if(errors != null && !errors.isEmpty())
    				{
    					request.setAttribute("errors", errors);
    					return request.getParameter( "pageName");
    				}	
    				TemplateSetupCommandHandler.getInstance().
                    checkForParams(setupBean);
    				
    			}				
    			return SETUP_TEMP_PAGE3;
    		}
    		else if(value.equals("4"))
    		{
    			onSubmitForm( pageInfo);	
    			return SETUP_TEMP_PAGE4;
    		}

    		else if (value.equals("5"))
    		{
    			onSubmitForm( pageInfo);
                // Step 5 needs the host credentials chosen on the schedule page; they are checked
                // against the host of the posted target before anything is stored in the bean.
                EMCredsSegmentBean credsBean = getHostCredsBean(pageInfo);
                String host =getTargetHost(
                                getReqParameter(request,"target"),
                                getReqParameter(request,"type"), pageInfo);
                EMCredentialReference credRef = 
                                credsBean.getCredentialReference();
                // no need to handle exceptions here because
                // it is thrown back and handled down below
                        verifyCredentials(pageInfo.getServletContext(),request,
                                          credRef,host,"host");                           
                                          verifySaveCredentialSelection(pageInfo,credsBean);	
                if(setupBean != null )
                {
                    setupBean.setHostCredentialReference(credRef);
                    setupBean.setTarget(getReqParameter(request,"target"));
                    setupBean.setTargetType(getReqParameter(request,"type"));
                }

               	// Object DDL is fetched before the job-option errors are examined, so it runs even
               	// when those errors send the user back.
               	errors = setupBean.validateEMJobOptions(pageInfo);						
    			TemplateSetupCommandHandler.getInstance()
    					.getObjectsDDL(getEMConnection(pageInfo), setupBean);	
    			if(errors != null && !errors.isEmpty())
    			{
    				request.setAttribute("errors", errors);
    				return request.getParameter("pageName");
    			}			
    			return SETUP_TEMP_PAGE5;
    		}	
    		
		}
		catch(Exception ex)
        {
              String errorMsg = ex.getMessage();
              // An exception with no message is reported by its description instead.
              if (errorMsg == null)
                  errorMsg = ex.toString();
              if (errorMsg != null)
              {
                  ResourceBundle rb =
                          NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                            request);

                  // Any exception from the steps above, including a credential failure, is shown
                  // as a localized "ERRORS" heading with the message as main text on the posting
                  // page.
                  Hashtable credErrors = new Hashtable();
                  credErrors.put("titleText",
                                 rb.getString("ERRORS"));
                  credErrors.put("mainText", errorMsg);
                  setReqAttribute(request, "errors", credErrors);

                  return getReqParameter(request,"pageName");
              }
    		  return null;
        }
		return null;
		
	}
	
	/**
	 * Adds page-specific attributes after the superclass's own attributes, always including the
	 * cancel URL and header.
	 */
	protected void setRequestAttributes(PageInfo pageInfo)
	{
		super.setRequestAttributes(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		TemplateSetupBean bean = (TemplateSetupBean)getBean(pageInfo);	
		
		request.setAttribute("cancelURL", getCancelURL( pageInfo));
		request.setAttribute("header", getPageHeader( pageInfo));
		
		String pageName = pageInfo.getFileName();
		
		if(pageName.equals(SETUP_TEMP_PAGE1))
		{					
			request.setAttribute("objectList", getAllObjectsList( pageInfo));
		}		
		else if(pageName.equals(SETUP_TEMP_PAGE2))
		{			
			// Both subsetting lists are read before the refresh flag is cleared, so a pending
			// refresh is applied once by these calls and then stops repeating on later renders.
			request.setAttribute("rowObjectList", getRowSubsettingList( pageInfo));
			request.setAttribute("columnObjectList", 
										getColumnSubsettingList( pageInfo));			
			bean.setRefreshSubsettingRequired(false);				
		}
		else if(pageName.equals(ADD_OBJECTS1))
		{
			AddObjectBean addObjBean =  getAddObjectBean(pageInfo);
			 request.setAttribute("addObjBean",addObjBean);	
			 request.setAttribute("selectedObjList", getSelectedObjList(pageInfo));
		}	
		else if(pageName.equals(SETUP_TEMP_PAGE3))
		{
			request.setAttribute("templateParamsList", 
										getTemplateParamsList(pageInfo));
		}
		else if (pageName.equals(SETUP_TEMP_PAGE4))
		{
			setReqAttribute(request, "advreplHostCreds",
			                        getHostCredsBean(pageInfo));
		}		
		else if(pageName.equals(SHOW_SQL_PAGE))
		{
			request.setAttribute("sqlList", 
				TemplateSetupSQLGenerator.getTemplateSQLs(bean));			
		}		
	}	
	
	
	/**
	 * Returns the cached list of objects the add-objects page can select from. It is rebuilt from
	 * the add-object bean's schemas when missing, and on every "optionChanged" or "addObject"
	 * event, which discards any earlier selection.
	 */
	protected SelectedObjectList getSelectedObjList( PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
    	SelectedObjectList list = (SelectedObjectList)
    				getCachedObject(pageInfo, "selectedObjListBean");
    	
    	if(list == null || request.getParameter("event")
    					   .equals("optionChanged") || 
    					   request.getParameter("event").equals("addObject")
    						)
    	{
    		removeCachedObject(pageInfo, "selectedObjListBean");
    		list = new SelectedObjectList(NLSUtil.getClientLocale(
    											pageInfo.getServletRequest()));
    		list.populateSchemas(getAddObjectBean(pageInfo));    		       		
    		setCachedObject(pageInfo, "selectedObjListBean", list);	
    	}
    	
    	return list;
	}
    	
	/**
	 * Returns the cached add-object bean, creating it with the first option set and the database's
	 * schemas loaded. If loading schemas fails, the SQL error goes into the "errors" request
	 * attribute, but the bean is still cached without schemas and will not be loaded again until
	 * it is removed.
	 */
	protected AddObjectBean getAddObjectBean( PageInfo pageInfo)
	{		
		HttpServletRequest request = pageInfo.getServletRequest();	
		AddObjectBean bean = (AddObjectBean)
		getCachedObject(pageInfo,"addObjectBean");
				
		if(bean == null)
		{
			bean = new AddObjectBean();
			bean.setOption1(true);
			bean.setLocale(NLSUtil.getClientLocale(
					pageInfo.getServletRequest()));
		
			
			try
			{	
				EMConnection conn = getEMConnection(pageInfo);				
				MasterGroupCommandUtil.getInstance().getSchemas(conn, bean);
			}	
			catch(SQLException e)
			{
				ResourceBundle rb = 
						NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
				
				Hashtable errors = new Hashtable();
				errors.put("titleText",
						rb.getString ( "SQL_ERROR") );
	
				if (e.getMessage() != null) 
				{
					errors.put("mainText",
							cleanORAErrors(e.getMessage(), request));
				}
				request.setAttribute("errors", errors);
				
			}	
			
			setCachedObject(pageInfo, "addObjectBean", bean);
		}		
	
		return bean;
	}
	
	/**
	 * Chooses which cached list answers a table request by the "source" parameter; an unrecognised
	 * source returns null.
	 */
	protected UIXDataSource getUIXDataSource(PageInfo pageInfo) 
			throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName=request.getParameter( "pageName");
		String event = request.getParameter("event");
		String source = request.getParameter("source");
		TemplateSetupBean bean = (TemplateSetupBean)getBean(pageInfo);
		
		if(source.equals("objectList"))
		{
			return getAllObjectsList(pageInfo);			
		}
		else if(source.equals("selectedObjList"))
		{
			return getSelectedObjList( pageInfo);					
		}
		else if(source.equals("rowObjectList"))
		{
			return getRowSubsettingList(pageInfo);			
		}
		else if(source.equals("columnObjectList"))
		{
			return getColumnSubsettingList(pageInfo);			
		}
		
		return null;
	}
	
	/**
	 * Removes the rows selected in page one's object table from the bean, then rebuilds that table
	 * from the bean. It returns the general page, or null for any other page.
	 */
	protected String onRemove(PageInfo pageInfo) 
		throws ServletException, IOException
	{
		Hashtable errors = onSubmitForm(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		if(pageName.equals(SETUP_TEMP_PAGE1))
		{
			AddObjectsList allObjlist = 
				getAllObjectsList(pageInfo);

			TemplateSetupBean bean = (TemplateSetupBean)getBean(pageInfo);
			ServletRequestDataSet dset = new ServletRequestDataSet
			(request,"objectList");

			// Selected indices are read from the posted table data and index rows of the cached
			// list, whose first two columns give schema and object name.
			int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);
			
			Map allObjects = bean.getAllObjects();
				
			for(int i=0; i< selIndices.length; i++)
			{
				String schema = (String)allObjlist.getDataAt(selIndices[i], 0);
				String oname = (String)allObjlist.getDataAt(selIndices[i], 1);
				// Bean entries are keyed as schema, underscore and name, so schema "SCOTT" and
				// object "EMP" give "SCOTT_EMP".
				String key = schema+"_"+oname;
				allObjects.remove(key);
			}

			TemplateSetupCommandHandler.getInstance().populateAllObjectList(bean, allObjlist);
			return pageName;
		}	
		
		return null;
	}
	/**
	 * Copies the "add as" choice from each visible row of page one's table into list column 4 and
	 * into element 3 of the bean's attribute array for that object. Posted field names carry the
	 * row's position within the displayed block, not its absolute row number.
	 */
	private void saveAllObjectListChanges(PageInfo pageInfo,AddObjectsList list)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String lengthValue = request.getParameter("objectList:length");	
		// The posted length overrides the block size. With start index 21, a block of 10 and 25
		// rows, rowIndex runs from 20, and only rows 20 to 24 are copied because the rest fail the
		// row-count test.
		int visibleRowCount = list.getBlockSize();
		
		if(lengthValue != null )
			visibleRowCount =  Integer.parseInt(lengthValue);
		
		int totalRows = list.getRowCount();	
		int startIndex = list.getStartIndex() - 1;
		Map allObjects = ((TemplateSetupBean)getBean(
				pageInfo)).getAllObjects();
		
		for(int i=0; i< visibleRowCount; i++)
		{	
			int rowIndex = i+startIndex; 
			if(rowIndex < totalRows)
			{
				String addAs = request.getParameter("objectList:addTableAs:"+i);
				list.putDataAt(rowIndex, 4, addAs);
				 
				String schema = (String)list.getDataAt(rowIndex, 0);
				String oname = (String)list.getDataAt(rowIndex, 1);
				String key = schema+"_"+oname;
				String[] objAttr = (String[])allObjects.get(key);
				objAttr[3] = addAs;
				allObjects.put(key, objAttr);						
			}
		}
		
		
    	// These two attributes tell saveSelectedIndexes which posted data set holds the table's
    	// checkbox selection.
    	request.setAttribute( "mulitipleselectionUIDS","true");
	  	request.setAttribute("uixDSName","objectList");
	  	saveSelectedIndexes( request,  list);
		
	}
	/**
	 * Copies the posted form of the current page into the cached bean and lists, and returns the
	 * superclass's result. Page one, the add-objects page and the schedule page return right after
	 * their own work. Page two and page three also end at the final superclass call, so SQL errors
	 * raised for page two reach the page only through the "errors" request attribute.
	 */
	protected Hashtable onSubmitForm(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		Hashtable errors =  new Hashtable();
		
		TemplateSetupBean bean = (TemplateSetupBean)getBean(pageInfo);
	 
		
		if(pageName != null)
		{
			if(pageName.equals(SETUP_TEMP_PAGE1))
			{
				
				AddObjectsList list = getAllObjectsList(pageInfo);	
				
			    saveAllObjectListChanges(pageInfo,list);   	
			    return super.onSubmitForm(pageInfo);				    	
			}
			else if(pageName.equals(ADD_OBJECTS1))
			{				
				 AddObjectBean addObjbean =  getAddObjectBean(pageInfo);
					 // These names mark which add-object bean properties are checkboxes, one per
					 // object type offered on the add-objects page.
					 Vector checkboxNames = new Vector();
		    		 checkboxNames.add("table");
		    		 checkboxNames.add("view");
		    		 checkboxNames.add("index");
		    		 checkboxNames.add("trigger");
		    		 checkboxNames.add("package1");
		    		 checkboxNames.add("packagebody");
		    		 checkboxNames.add("function");
		    		 checkboxNames.add("procedure");
		    		 checkboxNames.add("synonym");
		    		 
		    		 BeanUtils.setPropertiesFromRequest(addObjbean, request, errors, checkboxNames);
		    		 
		    		
		    		request.setAttribute( "mulitipleselectionUIDS","true");
				    request.setAttribute("uixDSName","selectedObjList");
				    // The selection is saved into the selection list after the bean properties are
				    // set, so onAddObject1 reads both from the same request.
				    saveSelectedIndexes( request,  getSelectedObjList(pageInfo));				    	    
	    					
					return super.onSubmitForm( pageInfo);					
			}	
			else if(pageName.equals(SETUP_TEMP_PAGE2))
			{					
				// The database global name is read again on every submit of page two and stored in
				// the bean.
				EMConnection conn = getEMConnection(pageInfo);
				try
	    		{	
					String globalName = TemplateSetupCommandHandler.
							getInstance().getGlobalName(conn);
					bean.setGlobalName(globalName);
	    		}
	    		catch(SQLException e)
	    		{
	    			ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
	    			errors.put("titleText", rb.getString ( "SQL_ERROR") );
	    			if (e.getMessage() != null) 
	    			{
	    				errors.put("mainText", cleanORAErrors(e.getMessage(), request));
	    			}
	    			request.setAttribute("errors", errors);
	    		}				
				saveRowSubsettingData(pageInfo);
				saveColumnSubsettingData(pageInfo);		
			}
			
			if(pageName.equals(SETUP_TEMP_PAGE3))
			{				
				 // Each visible parameter row holds its parameter key in column 4; the posted
				 // prompt goes to column 2 and element 1, and the posted default to column 1 and
				 // element 2 of the bean's parameter array.
				 EditParameterList paramsList=getTemplateParamsList(pageInfo); 
				    	
				 String lengthValue = 
						 request.getParameter("templateParamsList:length");	
			
				 
				 Map params = bean.getTemplateParams();
				 int visibleRowCount = paramsList.getBlockSize();
				 
				 if(lengthValue != null )
					 visibleRowCount =  Integer.parseInt(lengthValue);
				  
				 int totalRows = paramsList.getRowCount();	
				 int startIndex = paramsList.getStartIndex() - 1;
				 
				 
				 for(int i=0; i< visibleRowCount; i++)
					{	
						int rowIndex = i+startIndex; 
						if(rowIndex < totalRows)
						{
						  String key =  (String)paramsList.getDataAt(rowIndex, 4);
						  String[] paramAttr = (String[])params.get(key); 
						  
						  String promptString = 
							  request.getParameter("templateParamsList:promptString:"+i);
						  
						  String defaultVal = 
							  request.getParameter("templateParamsList:defaultValue:"+i);
						  paramsList.putDataAt(rowIndex, 2, promptString);
						  paramsList.putDataAt(rowIndex, 1, defaultVal);
						  paramAttr[1] = promptString; paramAttr[2] = defaultVal;
						  params.put(key, paramAttr);	
						}
					}			
				
			}
			else if(pageName.equals(SETUP_TEMP_PAGE4))
		   {
            
                bean.getSubmitJobSchedule();
                // Schedule fields are copied from request parameters onto matching bean
                // properties.
                BeanUtils.setPropertiesFromRequest(bean,request, errors);
                return super.onSubmitForm(pageInfo);
            }
            		
		}		
		return super.onSubmitForm( pageInfo);
	}
		
	/**
	 * Returns the localized header for the page being rendered, or null for pages without one,
	 * such as the SQL and confirmation pages.
	 */
	protected String getPageHeader(PageInfo pageInfo)
	{
		String pageName = pageInfo.getFileName();
		ResourceBundle rb = 
				NLSUtil.getBundle(ARSetupMsg.class.getName(), 
										pageInfo.getServletRequest());
		
		if(pageName.equals(SETUP_TEMP_PAGE1))
			return rb.getString( "CREATE_TEMP_STEP1_HDR");
		else if(pageName.equals(SETUP_TEMP_PAGE2))
			return rb.getString( "CREATE_TEMP_STEP2_HDR");			
		else if(pageName.equals(SETUP_TEMP_PAGE3))
			return rb.getString( "CREATE_TEMP_STEP3_HDR");				    
		else if(pageName.equals(SETUP_TEMP_PAGE4))
			return rb.getString( "CREATE_TEMP_STEP4_HDR");
		else if(pageName.equals(SETUP_TEMP_PAGE5))
			return rb.getString( "CREATE_TEMP_STEP5_HDR");
		else if(pageName.equals(ADD_NEW_OBJECT))
			return rb.getString( "ADD_NEW_OBJ");
		else if(pageName.equals(ADD_OBJECTS1))
			return rb.getString("MVG_TR_AO");	
		
		return null;			
	}	
	
	/**
	 * Builds the URL the Cancel button follows. Both side pages cancel back into this wizard with
	 * the "configure" event, which reopens step one with the cache intact. Other pages go to the
	 * replication admin page when the bean or the request marks the admin page as the origin, and
	 * otherwise to the setup page's options. The target and type parameters are appended in every
	 * case.
	 */
	protected String getCancelURL(PageInfo pageInfo)
	{
	 	Map properties = new HashMap();
        HttpServletRequest request = pageInfo.getServletRequest();
	    String 	baseURL = null;  
	    String url=null;  	
	    
	    String newPage = pageInfo.getFileName();
	    
	    if(newPage.equals(ADD_OBJECTS1))
        {     
           properties.put("event", "configure");           	
           properties.put("pageName", ADD_OBJECTS1);
    	   baseURL = URLUtil.getURL(request.getContextPath()+"/console/database/dist/advRepl/createTemplate",properties);
    	   url= ParamUtil.appendParams(baseURL,"target,type",request);
        }	
	    else if(newPage.equals(ADD_NEW_OBJECT))
        {     
           properties.put("event", "configure");           		
           properties.put("pageName", ADD_NEW_OBJECT);
    	   baseURL = URLUtil.getURL(request.getContextPath()+"/console/database/dist/advRepl/createTemplate",properties);
    	   url= ParamUtil.appendParams(baseURL,"target,type",request);
        }
	    else
	    {
	    	String fromAdmin=request.getParameter("fromTempAdmin");
		    TemplateSetupBean setupBean = (TemplateSetupBean)getBean(pageInfo);
		    if(setupBean != null && setupBean.getNavigatedFrom().equalsIgnoreCase("ARAdmin"))
		    {
		           baseURL = request.getContextPath() + "/console/database/dist/advRepl/advReplicationAdmin";
		           url = URLUtil.getURL(baseURL, properties);         
		           url=ParamUtil.appendParams(url,"target,type",request);
		    }
		    else if (fromAdmin != null && fromAdmin.trim().equalsIgnoreCase("true"))
		    {
		           baseURL = request.getContextPath() + "/console/database/dist/advRepl/advReplicationAdmin";
		           url = URLUtil.getURL(baseURL, properties);         
		           url=ParamUtil.appendParams(url,"target,type",request);
		    }
            else
			{
				properties.put("event", "showOptions");
        		baseURL = URLUtil.getURL(request.getContextPath()+"/console/database/dist/advRepl/setup",properties);
        		url = ParamUtil.appendParams(baseURL,"target,type",request);
			}
	    }		  
	             
        return url;	   
	}	
	        
	/**
	 * Clears the same eight cache entries that onFinish removes after a successful submission.
	 */
	private void resetCache(PageInfo pageInfo)
	{
		removeCachedObject(pageInfo, TEMP_SETUP_BEAN);
		removeCachedObject(pageInfo, ALL_OBJ_LIST_BEAN);
		removeCachedObject(pageInfo, ROW_LIST_BEAN);
		removeCachedObject(pageInfo, COLUMN_LIST_BEAN);
		removeCachedObject(pageInfo, SCHEMA_LIST_BEAN);
		removeCachedObject(pageInfo, SCHEMA_OBJECT_LIST_BEAN);					
		removeCachedObject(pageInfo, SCHEMA_ADDLIST_BEAN);						
		removeCachedObject(pageInfo, OBJECT_SCHEMA_LIST_BEAN);
	}
	
	/**
	 * Cancelling the add-objects page drops its bean, and cancelling the new-object page clears
	 * the fields typed there, before the superclass handles the rest.
	 */
	protected String onCancel(PageInfo pageInfo)
    {
      	String pageName = pageInfo.getServletRequest().getParameter("pageName");
    
   		if(pageName.equalsIgnoreCase(ADD_OBJECTS1))
   			removeCachedObject(pageInfo, "addObjectBean");		

      	if(pageName.equalsIgnoreCase(ADD_NEW_OBJECT))
   			((TemplateSetupBean)getBean(pageInfo)).
   							resetNewObjAttributes();	
    
    	return super.onCancel( pageInfo);
    }
    
    /**
     * Copies the checkbox selection posted for a table into its data source. This happens only
     * when both the flag attribute and the data set name attribute have been set to non-blank
     * values earlier in the same request.
     */
    protected void saveSelectedIndexes(HttpServletRequest request,
                                                     UIXDataSource uiDS)
    {
        if ((request.getAttribute( "mulitipleselectionUIDS") != null) &&
                           !((String)request.getAttribute(
                                  "mulitipleselectionUIDS")).trim().equals(""))
        {
            String datasourceName =(String)request.getAttribute("uixDSName");
            if(datasourceName != null && !datasourceName.trim().equals(""))
            {
                ServletRequestDataSet dset = new ServletRequestDataSet
                                                  (request,
                                                   datasourceName.trim());

                int[] selIndices = MultipleSelectionBean.getSelectedIndices(dset);

                uiDS.setSelected(selIndices);
            }

          }
    }    
	
	/**
	 * Returns the cached table of all template objects, creating it when missing. It is refilled
	 * from the bean only on the two confirm events, so after adding objects the table shows them,
	 * while other requests see it unchanged.
	 */
	protected AddObjectsList getAllObjectsList(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = request.getParameter("event");
		
		AddObjectsList newList = (AddObjectsList)getCachedObject(pageInfo,
																ALL_OBJ_LIST_BEAN);
		
    	if (newList == null )
    	{
    		newList = new AddObjectsList(NLSUtil.getClientLocale(
    						pageInfo.getServletRequest()));
    		
    		setCachedObject(pageInfo, ALL_OBJ_LIST_BEAN, newList);    		
    	 }	
    	
    		
    	if(event.equalsIgnoreCase("OK_addObjects1")||
    			event.equalsIgnoreCase("OK_addNewObject") )
    	{		
    		TemplateSetupBean bean = (TemplateSetupBean)
    							getBean(pageInfo);  		
            TemplateSetupCommandHandler.getInstance().populateAllObjectList(
            											bean, newList);
    	}	
    		
    	return newList;
	}
	
	/**
	 * Unlike the other lists, the parameters list is refilled from the bean on every call, so it
	 * always reflects parameters found by the latest checkForParams.
	 */
	protected EditParameterList getTemplateParamsList(PageInfo pageInfo)
	{
		EditParameterList newList = (EditParameterList)getCachedObject(pageInfo,
															"paramsListBean");
		TemplateSetupBean bean = (TemplateSetupBean)getBean(pageInfo);
    	if (newList == null )
    	{
    		newList = new EditParameterList();
    		setCachedObject(pageInfo, "paramsListBean", newList);
    	 }	  	   	
    	
    	TemplateSetupCommandHandler.getInstance().populateTemplateParamList(
    															bean, newList);

    	return newList;
		
	}	
	
	/**
	 * Returns the cached row subsetting list, filled from the bean when first created and again
	 * whenever the bean's refresh flag is set. Rendering page two clears that flag.
	 */
	public RowSubsettingObjectList getRowSubsettingList(PageInfo pageInfo)
    {
		RowSubsettingObjectList newList = (RowSubsettingObjectList)
				getCachedObject(pageInfo, ROW_LIST_BEAN);
    	TemplateSetupBean bean = (TemplateSetupBean)getBean(pageInfo);
    	if (newList == null )
    	{
    		newList = new RowSubsettingObjectList(NLSUtil
    				.getClientLocale(pageInfo.getServletRequest()));
    		
    		
    		TemplateSetupCommandHandler.getInstance().
    								populateRowSubsettingList(bean, newList);
    		    	    		
    		setCachedObject(pageInfo, ROW_LIST_BEAN, newList); 
    		
    	 }	  	   	
    	
    	if(bean.isRefreshSubsettingRequired())
    	{    
    		
    		TemplateSetupCommandHandler.getInstance().
    											populateRowSubsettingList(bean, newList);
    	
    	}
    	
    	return newList;
    }	
	
	/**
	 * Works the same way as the row subsetting list: filled at creation and again while the bean's
	 * refresh flag remains set.
	 */
	public ColumnSubsettingObjectList getColumnSubsettingList(PageInfo pageInfo )
    {
		
		ColumnSubsettingObjectList newList = (ColumnSubsettingObjectList)
					getCachedObject(pageInfo, COLUMN_LIST_BEAN);
		TemplateSetupBean bean = (TemplateSetupBean)getBean(pageInfo);
    	if (newList == null )
    	{
    		newList = new ColumnSubsettingObjectList();
    		TemplateSetupCommandHandler.getInstance().
							populateColumnSubsettingList(bean, newList);
    		setCachedObject(pageInfo, COLUMN_LIST_BEAN, newList); 
    		    		    		
    	 }	  	   	
    	
    	if(bean.isRefreshSubsettingRequired())
    	{
    		
    		TemplateSetupCommandHandler.getInstance().
    										populateColumnSubsettingList(bean, newList);        		
    	
    	}    	
    	
    	return newList;
	
    }	
	
    
    /**
     * Intercepts the "saveScript" event to download the template SQL; every other event goes
     * through the superclass's normal request handling.
     */
    public PageForward handleRequest(String path, Map properties, Map queryParams, ServletContext ctx, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        String event; 
        
         event  = request.getParameter("event");
        if(s_log.isDebugEnabled())
        { 
	        s_log.debug("##### SetupController :: handleRequest => IN");
	        s_log.debug("##### Event => "+ event);
        }
        if(!event.equals("saveScript"))
		{
			if(s_log.isDebugEnabled())	s_log.debug("Event is not specific :: calling super");
			return super.handleRequest(path,properties,queryParams,ctx,request,response);
		}
		if(s_log.isDebugEnabled())	s_log.debug("Event is specific :: calling _handleSaveOptions");
		return _handleSaveOptions(path,properties,queryParams,ctx,request,response);
    }
    
	
	/**
	 * Writes the template's SQL statements to the response as a UTF-8 text attachment named
	 * "CreateTemplate.sql", then returns null because the response is already complete. If writing
	 * fails, the request is handed to the superclass instead.
	 */
	protected PageForward _handleSaveOptions(String path, Map properties, Map queryParams, ServletContext ctx, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        PageInfo pageInfo= new PageInfo(path,properties,queryParams,ctx,request,response);
        ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(), request);
        try
        {           
            String content = "";
            String fileName = null;            
            Object bean = getBean(pageInfo);
            if(bean instanceof TemplateSetupBean)
            {
            	
                Vector sqls = TemplateSetupSQLGenerator.getTemplateSQLs((TemplateSetupBean)bean);
                // Statements are joined with nothing between them, so each generated string must
                // carry its own line ending or terminator.
                for (int i = 0; i < sqls.size(); i++)
				{
                    content += (String)sqls.get(i);
                }
                fileName = "CreateTemplate.sql";
            }
            response.setContentType("text/plain; charset=UTF-8");
            response.setHeader("Content-Disposition", "attachment; filename="+fileName);

            OutputStreamWriter osw = new OutputStreamWriter(response.getOutputStream(), "UTF-8");
            
            PrintWriter out = new PrintWriter(osw);
            out.write(content);

            out.flush();
            out.close();
        }
        catch(Exception ex)
        {
            if(s_log.isDebugEnabled())
                s_log.debug("###### Exception : "+ex.toString());
            return super.handleRequest(path, properties, queryParams, ctx, request, response);
        }
        return null;
    }  	
	
	/**
	 * Copies each visible row's posted where clause and updatable checkbox into the row subsetting
	 * list, columns 2 and 4, and into elements 2 and 4 of the bean's attribute array for that
	 * object. The visible window is computed the same way as for page one's table.
	 */
	private void saveRowSubsettingData(PageInfo pageInfo)
	{
		RowSubsettingObjectList list = getRowSubsettingList(pageInfo);
		String lengthValue = pageInfo.getServletRequest()
			 							.getParameter("rowObjectList:length");
		
		int visibleRowCount = list.getBlockSize();		
		if(lengthValue != null )
			visibleRowCount =  Integer.parseInt(lengthValue);
		
		int totalRows = list.getRowCount();	
		
		int startIndex = list.getStartIndex() - 1;
		Map mvObjects = ((TemplateSetupBean)getBean(pageInfo)).getMvObjects();
		for(int i=0; i< visibleRowCount; i++)
		{
			int rowIndex = i+startIndex; 
			if(rowIndex < totalRows)
			{
				String where = pageInfo.getServletRequest()
							.getParameter("rowObjectList:where:"+i);	
				
				String updatable = 
						pageInfo.getServletRequest()
						 .getParameter("rowObjectList:updatable:"+i);
			
				String sname = (String)list.getDataAt(rowIndex, 0);
				String oname = (String)list.getDataAt(rowIndex, 1);
				
				// The key joins schema and object name with an underscore, matching the keys of
				// the bean's object map.
				String key = sname+"_"+oname;
				list.putDataAt(rowIndex, 2, where);
				
				String[] objAttr =	(String[])mvObjects.get(key);
				objAttr[2] = where;
			
				// An unchecked box posts no parameter, so a null value clears the updatable
				// flag in objAttr[4] and in list column 4.
				if(updatable!=null)
				{
					objAttr[4]= "true";
					list.putDataAt(rowIndex, 4, new Boolean(true));
				}
				else
				{
					objAttr[4]= "false";
					list.putDataAt(rowIndex, 4, new Boolean(false));
				}
				mvObjects.put(key, objAttr);										
			}
		}
	}	
	
	
	/**
	 * Copies each visible row's "include in view" checkbox into the column subsetting list and the
	 * bean's ColumnObject. Rows are schema, table and column, and the bean holds a list of
	 * ColumnObject per table key.
	 */
	public void saveColumnSubsettingData(PageInfo pageInfo)
	{
		ColumnSubsettingObjectList list = getColumnSubsettingList(pageInfo);
		String lengthValue = pageInfo.getServletRequest()
								.getParameter("columnObjectList:length");
		
		int visibleRowCount = list.getBlockSize();		
		if(lengthValue != null )
			visibleRowCount =  Integer.parseInt(lengthValue);
		
		int totalRows = list.getRowCount();	
		int startIndex = list.getStartIndex() - 1;
		
		Map 
			columnsMap = ((TemplateSetupBean)getBean(pageInfo)).
								getTableColumnsMap();
		
		String prevKey=  "";
		List columns = new ArrayList();
		
		for(int i=0; i< visibleRowCount; i++)
		{
			int rowIndex = i+startIndex; 
			if(rowIndex < totalRows)
			{
				String include= pageInfo.getServletRequest()
						 	.getParameter("columnObjectList:includeInMView:"+i);	
				
				String sname = (String)list.getDataAt(rowIndex, 0);
				String oname = (String)list.getDataAt(rowIndex, 1);
				String columnName = (String)list.getDataAt(rowIndex, 2);
				
				String key = sname+"_"+oname;
				
				// The column list is looked up only when the table key changes, ignoring case, so
				// consecutive rows of one table reuse it.
				if(!key.equalsIgnoreCase(prevKey))
				{
					prevKey =key;
					columns = (List)columnsMap.get(key);								
				}
				
				ColumnObject colObj = null;
				// The column is matched by name ignoring case, and the loop stops at the first
				// match.
				for(int count = 0; count< columns.size(); count++)
				{
					colObj =	(ColumnObject)columns.get(count);	
					
					if(colObj.getColumnName().equalsIgnoreCase(columnName))
						break;
				}	
				
				// A primary key column is always marked included, even when its box is not ticked.
				if(include!=null || colObj.isPrimary())
				{
					colObj.setIncluded(true);
					list.putDataAt(rowIndex, 4, new Boolean(true));
				}
				else
				{
					colObj.setIncluded(false);
					list.putDataAt(rowIndex, 4, new Boolean(false));
				}					
			}
		}
	}		
}
