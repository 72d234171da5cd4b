/*
 * Drives the web pages that list, create, edit, view and delete application contexts kept in a
 * directory service reached through getOIDConnection. A post arrives either as a multipart upload
 * carrying an LDIF file, handled by handleMultipartRequest, or as a named event that onEvent
 * passes to one handler. Each handler sets the request attributes its page reads and returns that
 * page's path. Between requests the controller cache holds a context bean, the attribute bean and
 * attribute value bean being edited, and the table data sources last shown. Tables post
 * page-relative row indexes, so a selection can only be resolved after the request that drew the
 * table cached its data source.
 */
package oracle.sysman.db.adm.sec.appctxt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.share.util.MultipartFormHandler;
import oracle.cabo.share.util.MultipartFormItem;
import oracle.cabo.ui.beans.table.MultipleSelectionBean;
import oracle.cabo.ui.data.ServletRequestDataSet;
import oracle.ldap.util.LDIFReader;
import oracle.sysman.db.adm.sec.common.EntDBSecController;
import oracle.sysman.db.adm.sec.common.OIDConnection;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.EUSMsg;
import oracle.sysman.db.rsc.sec.OIDAppCtxtMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.security.appctxt.OIDAppCtxtAllContextsDS;
import oracle.sysman.emo.adm.security.appctxt.OIDAppCtxtAllDomainsDS;
import oracle.sysman.emo.adm.security.appctxt.OIDAppCtxtAllUsersDS;
import oracle.sysman.emo.adm.security.appctxt.OIDAppCtxtAttributeBean;
import oracle.sysman.emo.adm.security.appctxt.OIDAppCtxtAttributeValueBean;
import oracle.sysman.emo.adm.security.appctxt.OIDAppCtxtAttributeValueUsersBean;
import oracle.sysman.emo.adm.security.appctxt.OIDAppCtxtAttributeValueUsersDS;
import oracle.sysman.emo.adm.security.appctxt.OIDAppCtxtAttributeValuesDS;
import oracle.sysman.emo.adm.security.appctxt.OIDAppCtxtAttributesDS;
import oracle.sysman.emo.adm.security.appctxt.OIDAppCtxtBean;
import oracle.sysman.emo.adm.security.appctxt.OIDAppCtxtException;
import oracle.sysman.emo.adm.security.appctxt.OIDAppCtxtUtility;
import oracle.sysman.emo.util.UIXDataSource;

public class OIDAppCtxtController extends EntDBSecController
{
	/**
	 * Logger for exceptions that are caught in onEvent, getBean and getUIXDataSource instead of
	 * being rethrown.
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance("appctxt.OIDAppCtxtController");
	/**
	 * getBean checks this flag together with the OID_APP_CTXT_EDIT_MODE request attribute. Nothing
	 * in this class assigns it, so the request attribute decides whether an uncached bean starts
	 * as a blank INSERT or as an EDIT of the selected row. editAppCtxt, deleteAppCtxt and
	 * viewAppCtxt set that attribute.
	 */
	private boolean _isOIDAppCtxtCreateMode = true;
	/**
	 * Plays the same role in getAppCtxtAttributeBean, paired with the
	 * OID_APP_CTXT_ATTRIBUTE_EDIT_MODE request attribute, which only editAttribute sets.
	 */
	private boolean _isOIDAppCtxtAttributeCreateMode = true;
	/**
	 * Byte limit given to the multipart handler before an uploaded LDIF file is written into
	 * memory. An upload that ends in an EOFException while being written is reported as
	 * FILE_TOO_LARGE.
	 */
	private static int MAX_OS_SCRIPT_SIZE = 4096;

	/**
	 * Multipart posts skip the superclass dispatch and go straight to the upload handler. Every
	 * other post is handed to super.handleEvent unchanged.
	 */
	protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		if(MultipartFormHandler.isMultipartRequest(request))
		{
			// Directory credentials are placed on the request before the upload is processed,
			// because the LDIF path can build a new context bean through getBean, which calls
			// getOIDConnection.
			setOIDConnectionCredentialsToRequest(pageInfo);
			return handleMultipartRequest(pageInfo);
		}
		return super.handleEvent(pageInfo);
	}

	/**
	 * Compares the event parameter, ignoring case, with a fixed set of names and runs the one
	 * matching handler. A missing or unknown event returns null. An OIDAppCtxtException from any
	 * handler is logged and shown to the user under the ERROR key, and null is returned; other
	 * exceptions propagate to the caller.
	 */
	public String onEvent(PageInfo pageInfo) throws ServletException, IOException
	{
		String forwardUrl = null;
		try
		{
			HttpServletRequest request = pageInfo.getServletRequest();
			if (request.getParameter("event") != null)
			{
				String sEvent = request.getParameter("event");
				if (sEvent != null)
				{
					if(sEvent.equalsIgnoreCase("OID_APP_CTXT_GET_DOMAINS"))
					{
						forwardUrl = getDomainsForRealm(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_SEARCH_CTXTS"))
					{
						forwardUrl = getAllAppCtxts(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_INSERT_CTXT_LDIF"))
					{
						forwardUrl = insertAppCtxtThroughLDIF(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_INSERT_CTXT_UI"))
					{
						forwardUrl = insertAppCtxtThroughUI(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_EDIT_CTXT"))
					{
						forwardUrl = editAppCtxt(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_DELETE_CTXT"))
					{
						forwardUrl = deleteAppCtxt(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_VIEW_CTXT"))
					{
						forwardUrl = viewAppCtxt(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_VIEW_ATTRIB_VAL_USERS"))
					{
						forwardUrl = viewAppCtxtAttributeValueUsers(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_CANCEL_CREATE_CTXT"))
					{
						forwardUrl = cancelCreateAppCtxt(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_COMMIT_CREATE_CTXT"))
					{
						forwardUrl = commitCreateAppCtxt(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_ADD_ATTRIBUTE"))
					{
						forwardUrl = addAttributeToCtxt(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_COMMIT_ADD_ATTRIBUTE"))
					{
						forwardUrl = cacheAddedAttributeToCtxt(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_CANCEL_ADD_ATTRIBUTE"))
					{
						forwardUrl = cancelAddingAttributeToCtxt(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_COMMIT_ADD_VALUE_TO_ATTRIBUTE"))
					{
						forwardUrl = addValueToAttribute(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_COMMIT_DELETE_VALUE_FROM_ATTRIBUTE"))
					{
						forwardUrl = deleteValueFromAttribute(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_DELETE_ATTRIBUTE"))
					{
						forwardUrl = deleteAttributeFromContext(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_EDIT_ATTRIBUTE"))
					{
						forwardUrl = editAttribute(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_ATTRIBUTE_VALUE_USERS"))
					{
						forwardUrl = listUsersInAttributeValue(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_ATTRIBUTE_VALUE_ADD_USERS"))
					{
						forwardUrl = addUsersToAttributeValue(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_ATTRIBUTE_VALUE_REMOVE_USERS"))
					{
						forwardUrl = removeUsersFromAttributeValue(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_ALL_USERS_SEARCH"))
					{
						forwardUrl = getAllUsersSearchCriteria(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_ALL_USERS"))
					{
						forwardUrl = getAllUsersFromOID(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_CANCEL_ADD_USERS_ATTRIBUTE_VALUE"))
					{
						forwardUrl = cancelAddedUsersFromAttributeValue(pageInfo);
					}
					else if(sEvent.equalsIgnoreCase("OID_APP_CTXT_COMMIT_ADD_USERS_ATTRIBUTE_VALUE"))
					{
						forwardUrl = commitAddedUsersFromAttributeValue(pageInfo);
					}
				}
			}
		}
		catch(OIDAppCtxtException e)
		{
			s_log.error(" The Execption in EUS is " + e );
			HttpServletRequest request = pageInfo.getServletRequest();
			// A one-entry table; putErrorsOnRequest adds the standard title and main text to it
			// before it reaches the page.
			Hashtable errors=new Hashtable();
			errors.put("ERROR", e.toString());
			putErrorsOnRequest(request, errors);
			e.printStackTrace();

		}

		return forwardUrl;
	}

	/**
	 * Walks the multipart parts in the order they were posted, collecting the event, the creation
	 * method and at most one file. The page to show is chosen through pageInfo.setFileName, and
	 * the method returns null. Part order matters: an event field posted before the file decides
	 * whether the file is read at all, while a file posted first is always read.
	 */
	private PageForward handleMultipartRequest(PageInfo pageInfo) throws IOException, ServletException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		MultipartFormHandler handler=new MultipartFormHandler(request);
		try {
			// Parts are decoded as UTF-8. If the handler rejects that encoding name, the exception
			// is ignored and the handler's own default stays in effect.
			handler.setCharacterEncoding("UTF-8");
		} catch(UnsupportedEncodingException exp) {}

		String event=null;
		boolean eventParameterSeen=false;
		String sMethodToCreate=null;
		String sDomainName=null;
		String sApplicationCtxtName=null;
		String browserFileName = null;
		long browserFileLength = 0L;
		String browserFileData = null;
		boolean browserFileTooLarge=false;
		Exception browserFileUploadExc=null;
		ByteArrayOutputStream os = null;
		InputStream in = null;
		LDIFReader ldifReader = null;
		FileOutputStream fout = null;
		int iSelectedDomainIndex=0;

		// A part with a null filename is a plain parameter, and a part with a non-empty filename
		// is a file. A part whose filename is empty matches neither test and is skipped, so
		// browserFileName stays null and FILE_MUST_BE_SPECIFIED is reported later.
		for (MultipartFormItem item; (item=handler.getNextPart())!=null;)
		{

			if (isParameter(item))
			{
				String parName=item.getName();
				if (parName==null)
				{
					// An unnamed parameter is compared as "", so the equals checks below never run
					// on null.
					parName="";
				}
				if (parName.equals("event"))
				{
					event=item.getValue();
					eventParameterSeen=true;
				}
				else if(parName.equals("OID_APP_CTXT_METHOD_TO_CREATE"))
				{
					sMethodToCreate=item.getValue();
				}
			}
			else if (isFile(item))
			{

				// The trimmed name is what the error messages quote and what the later emptiness
				// test checks.
				browserFileName=item.getFilename().trim();

				// Read the file unless an event other than continue-create was already posted
				if (!eventParameterSeen || event.equals("") || event.equalsIgnoreCase("OID_APP_CTXT_CONTINUE_CREATE_CTXT"))
				{
					try
					{
						// The limit is set again for each file part, just before that part is
						// written.
						handler.setMaximumAllowedBytes(MAX_OS_SCRIPT_SIZE);
						// An output stream into which we can read the item's contents...

						os = new ByteArrayOutputStream();

						//  ...and write it out.
						browserFileLength=item.writeFile(os);

						// This text is decoded with the platform default charset and used only for
						// the empty-file check. Trimming means a file holding only whitespace or
						// blank lines counts as empty.
						browserFileData = os.toString().trim();

						os.flush();

						in = new ByteArrayInputStream(os.toByteArray());
						// The parser reads the raw bytes written above, not the trimmed string, so
						// leading and trailing whitespace reach the LDIF reader unchanged.
						ldifReader = new LDIFReader(in);
					}
					catch (EOFException e)
					{
						// An EOFException while writing the part is taken to mean the upload went
						// past MAX_OS_SCRIPT_SIZE. ldifReader stays null in that case.
						browserFileTooLarge=true;
					}
					catch (Exception e)
					{
						// Any other failure is kept and later reported together with the file name
						// as FILE_LOAD_EXCEPTION.
						browserFileUploadExc=e;
					}
					finally
					{
						try
						{
							os.close();
						}
						catch (IOException e)
						{
						}
					}

				}
			}
		}

		// An event field that was posted but left empty means continue-create, matching the
		// condition the loop used when deciding to read the file.
		if (eventParameterSeen && event.equals(""))
		{
			event="OID_APP_CTXT_CONTINUE_CREATE_CTXT";
		}
		// Only continue-create and cancel-create are acted on here. Any other event leaves
		// pageInfo's file name as it was.
		if (event.equalsIgnoreCase("OID_APP_CTXT_CONTINUE_CREATE_CTXT"))
		{
			// The chosen creation method is echoed for whichever page is rendered next.
			request.setAttribute("OID_APP_CTXT_METHOD_TO_CREATE", sMethodToCreate);

			// getBean returns the cached context bean, or builds and caches a new INSERT bean. Its
			// status is shown again if the upload is rejected.
			OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
			// Only the LDIF method is processed in this request. For any other value, no page is
			// set here.
			if (sMethodToCreate.equalsIgnoreCase("LDIF"))
			{
				Hashtable errors=new Hashtable();

				ResourceBundle mtrb = NLSUtil.getBundle(MultiTargetMsg.class.getName(), request);

				// The checks run in priority order: file too large, load failure, no file name,
				// then empty content. At most one error is recorded, always under the localized
				// BROWSER_FILE label.
				if (browserFileTooLarge)
				{
					MessageFormat mf = new MessageFormat(mtrb.getString("FILE_TOO_LARGE"));
					Object[] args =
					{
						browserFileName
					};
					errors.put(mtrb.getString("BROWSER_FILE"), mf.format(args));
				}
				else if (browserFileUploadExc!=null)
				{
					MessageFormat mf = new MessageFormat(mtrb.getString("FILE_LOAD_EXCEPTION"));
					Object[] args =
					{
						browserFileName,
						browserFileUploadExc
					};
					errors.put(mtrb.getString("BROWSER_FILE"), mf.format(args));
				}
				else
				{
					// True when the name is null or "", which means no named file part arrived.
					if ( ( ( browserFileName != null ) && ( browserFileName.equals("") == false ) ) == false )
					{
						errors.put(mtrb.getString("BROWSER_FILE"), mtrb.getString("FILE_MUST_BE_SPECIFIED"));
					}
					else if( ( browserFileLength == 0L ) || ( browserFileData == null ) || ( browserFileData.equals( "" ) == true ) )
					{
						// Covers zero bytes written and content that trims to nothing, for example
						// a file holding only line breaks.
						MessageFormat mf = new MessageFormat(mtrb.getString("FILE_IS_EMPTY"));
						Object[] args =
						{
							browserFileName
						};
						errors.put(mtrb.getString("BROWSER_FILE"), mf.format(args));
					}
				}

				// errors is never null at this point. An empty table means the file passed every
				// check, and the parsed reader goes to the LDIF commit, whose result page replaces
				// the create page.
				if (errors == null || errors.isEmpty() )
				{

					request.setAttribute("pageName", "/database/security/appctxt/oidappctxtmainpage");
					request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
					pageInfo.setFileName(createAppCtxtThroughLDIF(pageInfo,appCtxtBean,ldifReader));
				}
				else
				{
					// On any upload error the create page is drawn again, with the messages and
					// the bean's current status.
					putErrorsOnRequest(request, errors);
					request.setAttribute("pageName", "/database/security/appctxt/oidappctxtcreatectxt");
					request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
					request.setAttribute("OID_APP_CTXT_STATUS", appCtxtBean.getStatus());
					pageInfo.setFileName("/database/security/appctxt/oidappctxtcreatectxt");
				}
			}
		}
		else if (event.equalsIgnoreCase("OID_APP_CTXT_CANCEL_CREATE_CTXT"))
		{
			// Cancelling drops the cached context bean and shows the list page.
			pageInfo.setFileName(cancelCreateAppCtxt(pageInfo));
		}

		return null;

	}

	/**
	 * A part is a file only when its filename is present and non-empty.
	 */
	private static boolean isFile(MultipartFormItem item)
	{
		return (item.getFilename() != null) && item.getFilename().length() > 0;
	}

	/**
	 * Plain form fields carry no filename at all, while file inputs carry one even when it is
	 * empty.
	 */
	private static boolean isParameter(MultipartFormItem item)
	{
		return item.getFilename() == null;
	}

	/**
	 * Entry page. It always returns the main page path, whether or not the context list could be
	 * loaded.
	 */
	public String loadDefaultPage(PageInfo pageInfo) throws ServletException, IOException
	{
		// Drops any beans left from an earlier create or edit before the list is drawn.
		clearAllOIDAppCtxtCachedObjects(pageInfo);
		setMainPageRequestAttributes(pageInfo);
		// Restores a domain picked on the domain page, provided the domain table is still cached.
		setSelectedDomainToRequest(pageInfo);
		try
		{
			// Directory failures are ignored here, so the main page still renders, without a
			// context table.
			getAllAppCtxts(pageInfo);
		}
		catch (Exception e)
		{
		}

		return "/database/security/appctxt/oidappctxtmainpage";
	}

	/**
	 * Turns the page-relative domain index posted by the domain picker into an absolute row of the
	 * cached domain table and puts column 0 of that row on the request as the selected domain. It
	 * does nothing when no index is posted or when getDomainsForRealm has not cached a table.
	 */
	protected void setSelectedDomainToRequest(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();


		if((request.getParameter("OID_APP_CTXT_SELECTED_DOMAIN_INDEX")!=null) &&
		   (!(request.getParameter("OID_APP_CTXT_SELECTED_DOMAIN_INDEX")).equals(""))
		)
		{
			   if(getCachedObject(pageInfo, "OID_APP_CTXT_AVAILABLE_DOMAINS_DATASOURCE")!=null)
			   {
					int relativeIndex = Integer.parseInt(request.getParameter("OID_APP_CTXT_SELECTED_DOMAIN_INDEX"));
		        	UIXDataSource dataSource = (UIXDataSource)getCachedObject(pageInfo, "OID_APP_CTXT_AVAILABLE_DOMAINS_DATASOURCE");
			        // Worked example: a posted index of 3 on a page whose start index is 11 reads
			        // row 3 + 11 - 1 = 13.
			        int iSelectedDomainIndex = relativeIndex + dataSource.getStartIndex() - 1;
			        String sSelectedDomain=(String)dataSource.getDataAt(iSelectedDomainIndex,0);
			        request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",sSelectedDomain);
			   }
		}
	}


	/**
	 * Same mapping as the other overload, with the page-relative index supplied by the caller. The
	 * parameter is then reused to hold the absolute row.
	 */
	protected void setSelectedDomainToRequest(PageInfo pageInfo, int iSelectedDomainIndex)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

			   if(getCachedObject(pageInfo, "OID_APP_CTXT_AVAILABLE_DOMAINS_DATASOURCE")!=null)
			   {
					int relativeIndex = iSelectedDomainIndex;
		        	UIXDataSource dataSource = (UIXDataSource)getCachedObject(pageInfo, "OID_APP_CTXT_AVAILABLE_DOMAINS_DATASOURCE");
			        iSelectedDomainIndex = relativeIndex + dataSource.getStartIndex() - 1;
			        String sSelectedDomain=(String)dataSource.getDataAt(iSelectedDomainIndex,0);
			        request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",sSelectedDomain);
			   }
	}

	/**
	 * Points the form back at the application-context servlet and names the main list page as the
	 * page being rendered.
	 */
	public void setMainPageRequestAttributes(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
		request.setAttribute("pageName","/database/security/appctxt/oidappctxtmainpage");
	}

	/**
	 * Reads every domain from the directory and wraps the list in a table data source. The data
	 * source is cached so that setSelectedDomainToRequest and paging through getUIXDataSource can
	 * read it on later requests.
	 */
	public String getDomainsForRealm(PageInfo pageInfo) throws OIDAppCtxtException
	{
		OIDConnection oidConnection = getOIDConnection(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		OIDAppCtxtUtility utility = OIDAppCtxtUtility.getInstance();

		List allDomains = utility.getDomainsForRealm(oidConnection);

		OIDAppCtxtAllDomainsDS allDomainsDS= new OIDAppCtxtAllDomainsDS(allDomains,request.getLocale());
		allDomainsDS.populate();

		// The request must carry FROM_PAGE. MAIN_PAGE makes the picker return to load, and
		// CREATE_PAGE makes it return to the UI insert event. Any other value records no return
		// event. The choice is both cached and put on the request, so a paged redraw can restore
		// it.
		if(request.getParameter("FROM_PAGE").equals("MAIN_PAGE"))
		{
			request.setAttribute("OID_APP_CTXT_ALL_DOMAINS_RETURN_TO_EVENT","load");
			setCachedObject(pageInfo,"OID_APP_CTXT_ALL_DOMAINS_RETURN_TO_EVENT","load");
		}
		else if(request.getParameter("FROM_PAGE").equals("CREATE_PAGE"))
		{
			request.setAttribute("OID_APP_CTXT_ALL_DOMAINS_RETURN_TO_EVENT","OID_APP_CTXT_INSERT_CTXT_UI");
			setCachedObject(pageInfo,"OID_APP_CTXT_ALL_DOMAINS_RETURN_TO_EVENT","OID_APP_CTXT_INSERT_CTXT_UI");
		}
		request.setAttribute("OID_APP_CTXT_AVAILABLE_DOMAINS_DATASOURCE", allDomainsDS);
		request.setAttribute("pageName", "/database/security/appctxt/oidappctxtalldomains");
		request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
		setCachedObject(pageInfo, "OID_APP_CTXT_AVAILABLE_DOMAINS_DATASOURCE", allDomainsDS);
		return "/database/security/appctxt/oidappctxtalldomains";
	}
	/**
	 * Searches the directory for contexts, filtered by the posted domain and name, with "" passed
	 * for either one when it is absent or empty. The resulting table is cached because getBean
	 * resolves the selected row from it when a context is edited, viewed or deleted.
	 */
	public String getAllAppCtxts(PageInfo pageInfo) throws OIDAppCtxtException
	{

		String sDomainName = "";
		String sCtxtNameSearchString = "";
		String sSelDomainName = "";

		OIDConnection oidConnection = getOIDConnection(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		OIDAppCtxtUtility utility = OIDAppCtxtUtility.getInstance();



		// Every refresh of the list drops the cached context, attribute and value beans, so any
		// create or edit not yet committed is discarded.
		clearAllOIDAppCtxtCachedObjects(pageInfo);
		if ((request.getParameter("OID_APP_CTXT_DOMAIN_NAME") != null) && (!(request.getParameter("OID_APP_CTXT_DOMAIN_NAME")).equals("")))
		{
			sDomainName = request.getParameter("OID_APP_CTXT_DOMAIN_NAME");
			// If an earlier step of this request set a picked domain that differs from the typed
			// one, the page shows the picked domain, but the search still filters on the typed
			// one. For example, typed d1 and picked d2 shows d2 but lists d1's contexts.
			sSelDomainName = (String)request.getAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME");
			if (sSelDomainName != null && !sSelDomainName.equals(sDomainName))
			{
				request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",sSelDomainName);
			}
			else
			{
				request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",sDomainName);
			}
		}

        // The name filter is echoed so the search field keeps its text.
        if((request.getParameter("OID_APP_CTXT_NAME") != null ) && (!(request.getParameter("OID_APP_CTXT_NAME").equals("")) ) )
        {
	        sCtxtNameSearchString = request.getParameter("OID_APP_CTXT_NAME");
		    request.setAttribute("OID_APP_CTXT_NAME",sCtxtNameSearchString);
	    }
		List allApplicationContexts = utility.getAllAppCtxts(oidConnection, sDomainName, sCtxtNameSearchString);
		OIDAppCtxtAllContextsDS allCtxtsDS = new OIDAppCtxtAllContextsDS(allApplicationContexts,request.getLocale());
		allCtxtsDS.populate();
		request.setAttribute("OID_APP_CTXT_AVAILABLE_CTXTS_DATASOURCE", allCtxtsDS);
		request.setAttribute("pageName", "/database/security/appctxt/oidappctxtmainpage");
		request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
		// Cached under the same key that getBean and getUIXDataSource read.
		setCachedObject(pageInfo, "OID_APP_CTXT_AVAILABLE_CTXTS_DATASOURCE", allCtxtsDS);
		return "/database/security/appctxt/oidappctxtmainpage";
	}

	/**
	 * Shows the create page for the cached bean, or for a new INSERT bean. The bean's name and
	 * domain are echoed only when non-empty. createAppCtxtThroughLDIF also uses this method to
	 * redraw the page after a failed import.
	 */
	public String insertAppCtxtThroughLDIF(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
		if (appCtxtBean != null )
		{
			if((appCtxtBean.getAppCtxtName() != null) && (!(appCtxtBean.getAppCtxtName()).equals("")))
			{
				request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
			}
			if((appCtxtBean.getAppCtxtDomainName() != null) && (!(appCtxtBean.getAppCtxtDomainName()).equals("")))
			{
				request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
			}
		}
		// This runs after the bean's domain was echoed, so a domain index just posted from the
		// picker overrides the bean's domain on the page.
		setSelectedDomainToRequest(pageInfo);
		request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
		request.setAttribute("pageName","/database/security/appctxt/oidappctxtcreatectxt");
		if (appCtxtBean != null)
		{
			request.setAttribute("OID_APP_CTXT_STATUS", appCtxtBean.getStatus());
		}
		return "/database/security/appctxt/oidappctxtcreatectxt";
	}

	/**
	 * Same setup as the LDIF variant, but it finishes in createAppCtxtThroughUI, which switches
	 * pageName to the attribute list page whenever a bean exists.
	 */
	public String insertAppCtxtThroughUI(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
		if (appCtxtBean != null)
		{
			if((appCtxtBean.getAppCtxtName() != null) && (!(appCtxtBean.getAppCtxtName()).equals("")))
			{
				request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
			}
			if((appCtxtBean.getAppCtxtDomainName() != null) && (!(appCtxtBean.getAppCtxtDomainName()).equals("")))
			{
				request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
			}
		}
		setSelectedDomainToRequest(pageInfo);
		request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
		request.setAttribute("pageName","/database/security/appctxt/oidappctxtcreatectxt");
		if (appCtxtBean != null)
		{
			request.setAttribute("OID_APP_CTXT_STATUS", appCtxtBean.getStatus());
		}
		// A null bean, for example when getBean failed, leads to the create page path instead.
		return createAppCtxtThroughUI(pageInfo, appCtxtBean);
	}

	/**
	 * Switches this request into edit mode before getBean runs. That way, when no bean is
	 * cached, the bean is built from the selected context row rather than as a blank insert. Later
	 * requests are not affected.
	 */
	public String editAppCtxt(PageInfo pageInfo) throws OIDAppCtxtException
	{

		HttpServletRequest request = pageInfo.getServletRequest();
		// Must be set before getBean. Once a bean is cached, this attribute no longer has any
		// effect.
		request.setAttribute("OID_APP_CTXT_EDIT_MODE", Boolean.TRUE);
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
		if (appCtxtBean != null)
		{
			if((appCtxtBean.getAppCtxtName() != null) && (!(appCtxtBean.getAppCtxtName()).equals("")))
			{
				request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
			}
			if((appCtxtBean.getAppCtxtDomainName() != null) && (!(appCtxtBean.getAppCtxtDomainName()).equals("")))
			{
				request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
			}
		}
	// Runs after the bean's values were echoed, so a posted domain index takes precedence on the
	// page.
	setSelectedDomainToRequest(pageInfo);
	request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
	request.setAttribute("pageName","/database/security/appctxt/oidappctxtcreatectxt");
	if (appCtxtBean != null)
	{
		request.setAttribute("OID_APP_CTXT_STATUS", appCtxtBean.getStatus());
	}
	return createAppCtxtThroughUI(pageInfo, appCtxtBean);
	}

	/**
	 * Hands the parsed LDIF to the bean's commitChangesFromLDIF. A non-empty error table redraws
	 * the create page with the messages. Otherwise a success message is shown and the list is
	 * reloaded.
	 */
	public String createAppCtxtThroughLDIF(PageInfo pageInfo,OIDAppCtxtBean appCtxtBean, LDIFReader ldifReader)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle oidAppCtxtBundle = NLSUtil.getBundle(OIDAppCtxtMsg.class.getName(), request);
		String sReturnURL = "/database/security/appctxt/oidappctxtmainpage";
		// On success, the reload clears the cached bean, so the next create starts with a fresh
		// one.
		Hashtable errors = (Hashtable)appCtxtBean.commitChangesFromLDIF(ldifReader);
		if (errors != null && errors.size() > 0)
		{
			putErrorsOnRequest(pageInfo.getServletRequest(), errors);
			sReturnURL = insertAppCtxtThroughLDIF(pageInfo);

		}
		else
		{
			putSuccessMsgOnRequest(pageInfo.getServletRequest(), oidAppCtxtBundle.getString("OID_APP_CTXT_LDIF_UPDATE_TXT"));
			try
			{
				// If the reload fails, the main page path is still returned, with the success
				// message but no list.
				sReturnURL = getAllAppCtxts(pageInfo);
			}
			catch (Exception e)
			{
				sReturnURL = "/database/security/appctxt/oidappctxtmainpage";
			}
		}
		return sReturnURL;
	}

	/**
	 * Draws the attribute list for a context bean. The attribute table is rebuilt from the bean
	 * and cached, because deleteAttributeFromContext, getAppCtxtAttributeBean and table paging
	 * read selected rows from it. A null bean sends the user back to the create page.
	 */
	public String createAppCtxtThroughUI(PageInfo pageInfo, OIDAppCtxtBean appCtxtBean)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		if(appCtxtBean != null)
		{
			// Only the non-INSERT branch echoes the bean's name and domain onto the request. The
			// INSERT branch relies on what the caller already echoed.
			if(appCtxtBean.getStatus().equals("INSERT"))
			{
				request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
				request.setAttribute("pageName","/database/security/appctxt/oidappctxtlistattributes");
				request.setAttribute("OID_APP_CTXT_STATUS", appCtxtBean.getStatus());
				List attributes = appCtxtBean.getAttributes();
				OIDAppCtxtAttributesDS attributesDS = new OIDAppCtxtAttributesDS(attributes, request.getLocale());
				attributesDS.populate();
				// Caching the table each time keeps the posted row indexes matched to the rows the
				// user just saw.
				setCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS", attributesDS);
                request.setAttribute("OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS", attributesDS);
				return "/database/security/appctxt/oidappctxtlistattributes";
			}
			else
			{
				request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
				request.setAttribute("pageName","/database/security/appctxt/oidappctxtlistattributes");
				request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
				request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
				request.setAttribute("OID_APP_CTXT_STATUS", appCtxtBean.getStatus());
				List attributes = appCtxtBean.getAttributes();
				OIDAppCtxtAttributesDS attributesDS = new OIDAppCtxtAttributesDS(attributes, request.getLocale());
				attributesDS.populate();
				setCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS", attributesDS);
				request.setAttribute("OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS", attributesDS);
				return "/database/security/appctxt/oidappctxtlistattributes";
			}
		}
		else
		{
			return "/database/security/appctxt/oidappctxtcreatectxt";
		}
	}

	/**
	 * Draws the add or edit attribute page for the attribute bean from getAppCtxtAttributeBean.
	 * That is the cached bean, or, when none is cached and attribute edit mode is off, a blank
	 * bean created on the context bean. Value add, value delete and failed validation all reuse
	 * this method to redraw the page.
	 */
	public String addAttributeToCtxt(PageInfo pageInfo) throws OIDAppCtxtException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
		if (appCtxtBean != null)
		{
			request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
			request.setAttribute("pageName","/database/security/appctxt/oidappctxtaddattributes");
			request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
			request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
			// If no context bean is cached this returns null, although getBean above has just
			// cached one in the usual case.
			OIDAppCtxtAttributeBean appCtxtAttributeBean = getAppCtxtAttributeBean(pageInfo);
			request.setAttribute("OID_APP_CTXT_ATTRIBUTE_STATUS", appCtxtAttributeBean.getStatus());
			request.setAttribute("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME",appCtxtAttributeBean.getAttributeName());
			List attributeValues = appCtxtAttributeBean.getAttributeValues();
			OIDAppCtxtAttributeValuesDS attributeValuesDS = new OIDAppCtxtAttributeValuesDS(attributeValues, request.getLocale());
			attributeValuesDS.populate();
			// The values table is rebuilt and cached each time. Its rows are what
			// setAttributeValueDetailsForExistingValues and value selections map against on the
			// next post.
			setCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUES_DS", attributeValuesDS);
			request.setAttribute("OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUES_DS", attributeValuesDS);
			return "/database/security/appctxt/oidappctxtaddattributes";

		}
		else
		{
			return "/database/security/appctxt/oidappctxtaddattributes";
		}
	}

	/**
	 * Validates and keeps the attribute being added or edited. The order is: apply the posted
	 * name, check it for duplicates, copy the typed value texts into the bean, then validate those
	 * values. Success releases the cached attribute bean and shows the list page. Every failure
	 * redraws the add page with an error through addAttributeToCtxt.
	 */
	public String cacheAddedAttributeToCtxt(PageInfo pageInfo) throws OIDAppCtxtException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
		OIDAppCtxtAttributeBean appCtxtAttributeBean = getAppCtxtAttributeBean(pageInfo);
		if (appCtxtBean != null && appCtxtAttributeBean!= null)
		{
			if(request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME")!=null &&
			  !(request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME")).equals(""))
			{
				String sAttributeName = request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME");
				// The name is set before validation, so a rejected name still appears in the
				// redrawn form.
				appCtxtAttributeBean.setAttributeName(sAttributeName);
				// The context bean decides whether the name is acceptable. A false result is
				// reported as a duplicate record.
				if(appCtxtBean.validateAttributeName(sAttributeName))
				{
					// Must run before validateAttributeValuesNames; otherwise the values last
					// typed on the page would not be the ones checked.
					setAttributeValueDetailsForExistingValues(pageInfo);
					Hashtable valueErrors = appCtxtAttributeBean.validateAttributeValuesNames();
					// Only a non-null, empty table counts as success.
					if((valueErrors!=null) && (valueErrors.size()==0))
					{
						// Releasing the cached bean means the next add-attribute event creates a
						// new blank attribute bean.
						removeCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_BEAN");
						request.setAttribute("OID_APP_CTXT_ATTRIBUTE_STATUS", appCtxtAttributeBean.getStatus());
						request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
						request.setAttribute("pageName","/database/security/appctxt/oidappctxtlistattributes");
						request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
						request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
						List attributes = appCtxtBean.getAttributes();
						OIDAppCtxtAttributesDS attributesDS = new OIDAppCtxtAttributesDS(attributes, request.getLocale());
						attributesDS.populate();
						setCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS", attributesDS);
						request.setAttribute("OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS", attributesDS);
						return "/database/security/appctxt/oidappctxtlistattributes";
					}
					else
					{
						putErrorsOnRequest(request,valueErrors);
						return addAttributeToCtxt(pageInfo);
					}
				}
				else
				{
					Hashtable errors = new Hashtable();
					ResourceBundle appCtxtBundle = NLSUtil.getBundle(OIDAppCtxtMsg.class.getName(), request);
					errors.put(appCtxtBundle.getString("OID_APP_CTXT_ADD_ATTRIBUTE_NAME"),appCtxtBundle.getString("OID_APP_CTXT_ATTRIBUTE_DUPLICATE_RECORD"));
					putErrorsOnRequest(request,errors);
					return addAttributeToCtxt(pageInfo);
				}
			}
			else
			{
				Hashtable errors = new Hashtable();
				ResourceBundle appCtxtBundle = NLSUtil.getBundle(OIDAppCtxtMsg.class.getName(), request);
				errors.put(appCtxtBundle.getString("OID_APP_CTXT_ADD_ATTRIBUTE_NAME"),appCtxtBundle.getString("OID_APP_CTXT_VALUE_REQD_TXT"));
				putErrorsOnRequest(request,errors);
				return addAttributeToCtxt(pageInfo);
			}
		}
		else
		{
			return "/database/security/appctxt/oidappctxtaddattributes";
		}
	}

	/**
	 * Abandons the current attribute edit. If an attribute bean is cached, or is created here by
	 * getAppCtxtAttributeBean, the context bean's cancelModifyAttribute is called with its name
	 * and index and the cache entry is removed. The attribute list is then rebuilt from the
	 * context bean.
	 */
	public String cancelAddingAttributeToCtxt(PageInfo pageInfo) throws OIDAppCtxtException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
		if (appCtxtBean != null)
		{
			request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
			request.setAttribute("pageName","/database/security/appctxt/oidappctxtlistattributes");
			request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
			request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
			// With nothing cached and attribute edit mode off, this call creates a new blank
			// attribute, which the lines below cancel again at once.
			OIDAppCtxtAttributeBean appCtxtAttributeBean = getAppCtxtAttributeBean(pageInfo);

			if(appCtxtAttributeBean!=null)
			{
				request.setAttribute("OID_APP_CTXT_ATTRIBUTE_STATUS", appCtxtAttributeBean.getStatus());
				// The attribute is identified by both its name and its index within the context.
				appCtxtBean.cancelModifyAttribute(appCtxtAttributeBean.getAttributeName(), appCtxtAttributeBean.getAttributeIndex());
				removeCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_BEAN");
			}
			List attributes = appCtxtBean.getAttributes();
			OIDAppCtxtAttributesDS attributesDS = new OIDAppCtxtAttributesDS(attributes, request.getLocale());
			attributesDS.populate();
			setCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS", attributesDS);
			request.setAttribute("OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS", attributesDS);
			return "/database/security/appctxt/oidappctxtlistattributes";
		}
		else
		{
			return "/database/security/appctxt/oidappctxtlistattributes";
		}
	}

	/**
	 * Removes the selected attribute from the context bean and redraws the list. It needs the
	 * cached context bean and the cached attribute table from the previous page.
	 */
	public String deleteAttributeFromContext(PageInfo pageInfo) throws OIDAppCtxtException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
		request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
		request.setAttribute("pageName","/database/security/appctxt/oidappctxtlistattributes");
		request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
		request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
		request.setAttribute("OID_APP_CTXT_STATUS", appCtxtBean.getStatus());

		// This is the table the user saw, so the posted selection maps onto its rows.
		OIDAppCtxtAttributesDS attributesDS = (OIDAppCtxtAttributesDS)getCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS");

		int relativeIndex = Integer.parseInt(request.getParameter("OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS:selected"));
        int iSelectedAttributeForDelete = relativeIndex + attributesDS.getStartIndex() - 1;
        String sAttributeName = String.valueOf(attributesDS.getDataAt(iSelectedAttributeForDelete,1));

        // Column 0 holds the attribute's index and column 1 its name. For example, selection 2 on
        // a page starting at 1 reads row 2 for both.
        int iAttributeIndex = Integer.parseInt(String.valueOf(attributesDS.getDataAt(iSelectedAttributeForDelete,0)));

		appCtxtBean.deleteAttribute(sAttributeName, iAttributeIndex);
		List attributes = appCtxtBean.getAttributes();
		attributesDS = new OIDAppCtxtAttributesDS(attributes, request.getLocale());
		attributesDS.populate();
		// Re-caching after the delete keeps later selections aligned with the shortened list.
		setCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS", attributesDS);
		request.setAttribute("OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS", attributesDS);
		return "/database/security/appctxt/oidappctxtlistattributes";
	}

	/**
	 * Enters attribute edit mode and drops any cached attribute bean, so that
	 * getAppCtxtAttributeBean rebuilds it from the selected row of the attribute table. The edit
	 * mode applies to this request only.
	 */
	public String editAttribute(PageInfo pageInfo) throws OIDAppCtxtException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);

		if (appCtxtBean != null)
		{
			request.setAttribute("OID_APP_CTXT_ATTRIBUTE_EDIT_MODE", Boolean.TRUE);
			removeCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_BEAN");
			request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
			request.setAttribute("pageName","/database/security/appctxt/oidappctxtaddattributes");
			request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
			request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
			// modifyAttribute on the context bean supplies the bean for the selected row, with
			// status EDIT.
			OIDAppCtxtAttributeBean appCtxtAttributeBean = getAppCtxtAttributeBean(pageInfo);

			request.setAttribute("OID_APP_CTXT_ATTRIBUTE_STATUS", appCtxtAttributeBean.getStatus());
			request.setAttribute("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME",appCtxtAttributeBean.getAttributeName());
			List attributeValues = appCtxtAttributeBean.getAttributeValues();
			OIDAppCtxtAttributeValuesDS attributeValuesDS = new OIDAppCtxtAttributeValuesDS(attributeValues, request.getLocale());
			attributeValuesDS.populate();
			// Cached so the next post can copy the typed value texts back by row.
			setCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUES_DS", attributeValuesDS);
			request.setAttribute("OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUES_DS", attributeValuesDS);
			return "/database/security/appctxt/oidappctxtaddattributes";
		}
		else
		{
			return "/database/security/appctxt/oidappctxtaddattributes";
		}
	}

	/**
	 * Adds one empty value row to the current attribute and redraws the add page.
	 */
	public String addValueToAttribute(PageInfo pageInfo) throws OIDAppCtxtException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
		OIDAppCtxtAttributeBean appCtxtAttributeBean = getAppCtxtAttributeBean(pageInfo);
		request.setAttribute("OID_APP_CTXT_ATTRIBUTE_STATUS", appCtxtAttributeBean.getStatus());
		if(request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME")!=null &&
		   !(request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME").equals("")))
		{
			// A typed attribute name is kept on the bean, so it survives the redraw.
			appCtxtAttributeBean.setAttributeName(request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME"));
		}
		// Typed values are saved while the cached values table still describes the rows that were
		// shown. The new value is only created afterwards.
		setAttributeValueDetailsForExistingValues(pageInfo);
		// The new value starts as an empty name with status INSERT. addAttributeToCtxt then
		// rebuilds the table so the blank row appears.
		OIDAppCtxtAttributeValueBean attributeValueBean = appCtxtAttributeBean.createAttributeValue("");
		attributeValueBean.setStatus("INSERT");
		return addAttributeToCtxt(pageInfo);
	}

	/**
	 * Removes the selected value from the current attribute and redraws the add page. Typed values
	 * are saved first, and the selection is then read from the same cached table the page was
	 * drawn from.
	 */
	public String deleteValueFromAttribute(PageInfo pageInfo) throws OIDAppCtxtException
	{

		HttpServletRequest request = pageInfo.getServletRequest();

		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
		OIDAppCtxtAttributeBean appCtxtAttributeBean = getAppCtxtAttributeBean(pageInfo);

		request.setAttribute("OID_APP_CTXT_ATTRIBUTE_STATUS", appCtxtAttributeBean.getStatus());
		if(request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME")!=null &&
		   !(request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME").equals("")))
		{
			appCtxtAttributeBean.setAttributeName(request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME"));
		}

		setAttributeValueDetailsForExistingValues(pageInfo);
		// Requires the values table cached by the request that drew the page.
		OIDAppCtxtAttributeValuesDS attributeValuesDS = (OIDAppCtxtAttributeValuesDS)getCachedObject(pageInfo, "OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUES_DS");

		String sSelectedAttributeValueIndex = request.getParameter("OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUES_DS:selected");
		int relativeIndex = Integer.parseInt(sSelectedAttributeValueIndex);
		int iSelectedAttributeValueIndex = relativeIndex + attributeValuesDS.getStartIndex() - 1;

		// Column 1 holds the value name and column 0 its index. For example, selection 1 with
		// start index 6 reads row 6.
		String sAttributeValueName = (String)attributeValuesDS.getDataAt(iSelectedAttributeValueIndex,1);
		int iAttributeValueIndex = Integer.parseInt(String.valueOf(attributeValuesDS.getDataAt(iSelectedAttributeValueIndex,0)));

		appCtxtAttributeBean.deleteAttributeValue(sAttributeValueName,iAttributeValueIndex);
		return addAttributeToCtxt(pageInfo);
	}

	/**
	 * Copies the value texts posted from the visible block of the values table into the attribute
	 * bean. Field i of the form belongs to absolute row i + start index - 1, and column 0 of that
	 * row gives the value index passed to modifyAttributeValue. It needs both the cached values
	 * table and an attribute bean.
	 */
	public void setAttributeValueDetailsForExistingValues(PageInfo pageInfo) throws OIDAppCtxtException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		OIDAppCtxtAttributeValuesDS valuesDS = (OIDAppCtxtAttributeValuesDS)getCachedObject(pageInfo, "OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUES_DS");
		OIDAppCtxtAttributeBean appCtxtAttributeBean = getAppCtxtAttributeBean(pageInfo);
		List currentAttributeValues = appCtxtAttributeBean.getAttributeValues();
		// Zero-based offset of the first visible row. A start index of 21 gives offset 20.
		int iStartIndex = valuesDS.getStartIndex()-1;
		int iEndIndex=0;
		// Only the rows of the currently displayed block are posted back
		if (valuesDS.getRowCount()-iStartIndex < valuesDS.getBlockSize())
		{
			iEndIndex=valuesDS.getRowCount()-iStartIndex;
		}
		else
		{
			iEndIndex=valuesDS.getBlockSize();
		}

		for (int i=0; i < iEndIndex; i++)
		{
			// Worked example: 23 rows, start index 21 and block size 10 give offset 20 and 23 - 20
			// = 3 fields, so fields :0 to :2 update rows 20 to 22.
			int iAttributeValueIndex = Integer.parseInt(String.valueOf(valuesDS.getDataAt(i+iStartIndex,0)));
			String sAttributeValueName = request.getParameter("OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUES_DS:OID_APP_CTXT_ATTRIBUTE_VALUE_NAME:"+i);
			appCtxtAttributeBean.modifyAttributeValue(sAttributeValueName, iAttributeValueIndex);
		}
	}

	/**
	 * Opens the user list of the selected attribute value. The attribute name and typed values are
	 * saved first, and then a value bean is built for the row selected in the values table.
	 */
	public String listUsersInAttributeValue(PageInfo pageInfo) throws OIDAppCtxtException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
		if (appCtxtBean != null)
		{
			OIDAppCtxtAttributeValueBean appCtxtAttributeValueBean = null;
			// Any earlier value bean is dropped, so the one built below comes from the value row
			// selected now.
			if(getCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_VALUE_BEAN")!=null)
			{
				removeCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_VALUE_BEAN");
			}

			OIDAppCtxtAttributeBean appCtxtAttributeBean = getAppCtxtAttributeBean(pageInfo);
			if(request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME")!=null &&
			   !(request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME").equals("")))
			{
				appCtxtAttributeBean.setAttributeName(request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME"));
			}
			// Saves the typed values before leaving the attribute page, so they are still there on
			// return.
			setAttributeValueDetailsForExistingValues(pageInfo);
			request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
			request.setAttribute("pageName","/database/security/appctxt/oidappctxtattributevalueusers");
			request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
			request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
			request.setAttribute("OID_APP_CTXT_ATTRIBUTE_STATUS", appCtxtAttributeBean.getStatus());
			request.setAttribute("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME",appCtxtAttributeBean.getAttributeName());
			// The value bean is cached, so later add-user and remove-user posts act on the same
			// bean.
			appCtxtAttributeValueBean = getAppCtxtAttributeValueBean(pageInfo);
			List attributeValueUsers = appCtxtAttributeValueBean.getAttributeValueUsers();
			request.setAttribute("OID_APP_CTXT_SELECTED_ATTRIBUTE_VALUE_NAME",appCtxtAttributeValueBean.getAttributeValueName());
			OIDAppCtxtAttributeValueUsersDS attributeValueUsersDS = new OIDAppCtxtAttributeValueUsersDS(attributeValueUsers,request.getLocale());
			attributeValueUsersDS.populate();
			setCachedObject(pageInfo, "OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUE_USERS_DS", attributeValueUsersDS);
			request.setAttribute("OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUE_USERS_DS",attributeValueUsersDS);
			return "/database/security/appctxt/oidappctxtattributevalueusers";
		}
		else
		{
			return "/database/security/appctxt/oidappctxtattributevalueusers";
		}
	}

	/**
	 * Adds the users chosen on the directory user search page to the current attribute value, then
	 * redraws its user list. It relies on the cached users table from getAllUsersFromOID.
	 */
	public String addUsersToAttributeValue(PageInfo pageInfo) throws OIDAppCtxtException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		OIDAppCtxtAttributeBean appCtxtAttributeBean = getAppCtxtAttributeBean(pageInfo);
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
		OIDAppCtxtAttributeValueBean appCtxtAttributeValueBean = getAppCtxtAttributeValueBean(pageInfo);
		// The selection arrives as a comma-separated list of page-relative indexes.
		String sSelectedUser = request.getParameter("OID_APP_CTXT_SELECTED_USERS_INDEX");
		OIDAppCtxtAllUsersDS allUsersDS = (OIDAppCtxtAllUsersDS)getCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_USERS_DATASOURCE");
		StringTokenizer sSelectUserTokenizer = new StringTokenizer(sSelectedUser,",");
		while(sSelectUserTokenizer.hasMoreTokens())
        {
        	String sSelectedToken= sSelectUserTokenizer.nextToken();
        	int relativeIndex = Integer.parseInt(sSelectedToken);
		    // For example, "1,3" on a page starting at 11 reads rows 11 and 13. Column 0 is the
		    // display name and column 1 the DN.
		    int iSelectedUser = relativeIndex + allUsersDS.getStartIndex() - 1;
		    String sSelectedUserDN = String.valueOf(allUsersDS.getDataAt(iSelectedUser,1));
		    String sSelectedUserDisplayName =  String.valueOf(allUsersDS.getDataAt(iSelectedUser,0));
		    appCtxtAttributeValueBean.createAttributeValueUser(sSelectedUserDisplayName,sSelectedUserDN);
		}

		request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
		request.setAttribute("pageName","/database/security/appctxt/oidappctxtattributevalueusers");
		request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
		request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
		request.setAttribute("OID_APP_CTXT_ATTRIBUTE_STATUS", appCtxtAttributeBean.getStatus());
		request.setAttribute("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME",appCtxtAttributeBean.getAttributeName());
		List attributeValueUsers = appCtxtAttributeValueBean.getAttributeValueUsers();
		request.setAttribute("OID_APP_CTXT_SELECTED_ATTRIBUTE_VALUE_NAME",appCtxtAttributeValueBean.getAttributeValueName());
		OIDAppCtxtAttributeValueUsersDS attributeValueUsersDS = new OIDAppCtxtAttributeValueUsersDS(attributeValueUsers,request.getLocale());
		attributeValueUsersDS.populate();
		setCachedObject(pageInfo, "OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUE_USERS_DS", attributeValueUsersDS);
		request.setAttribute("OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUE_USERS_DS",attributeValueUsersDS);

		return "/database/security/appctxt/oidappctxtattributevalueusers";
	}

	/**
	 * Removes the users ticked in the attribute value's user table, then rebuilds and re-caches
	 * that table. Every index is resolved against the cached table before it is rebuilt, so all
	 * removals refer to the rows that were shown.
	 */
	public String removeUsersFromAttributeValue(PageInfo pageInfo) throws OIDAppCtxtException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		OIDAppCtxtAttributeBean appCtxtAttributeBean = getAppCtxtAttributeBean(pageInfo);
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
		OIDAppCtxtAttributeValueBean appCtxtAttributeValueBean = getAppCtxtAttributeValueBean(pageInfo);

		OIDAppCtxtAttributeValueUsersDS allAttributeValueUsersDS = (OIDAppCtxtAttributeValueUsersDS)getCachedObject(pageInfo, "OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUE_USERS_DS");

		ServletRequestDataSet dset= new ServletRequestDataSet(request,"OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUE_USERS_DS");
		// Reads the table's multiple selection from the posted request data.
		int selIndices[] = MultipleSelectionBean.getSelectedIndices(dset);


		for (int i = 0; i < selIndices.length; i++)
		{
			int iRelativeIndex = selIndices[i];
			// Same mapping as elsewhere: page-relative index + start index - 1. Column 0 is the
			// display name and column 1 the DN.
			int iSelectedUser = iRelativeIndex + allAttributeValueUsersDS.getStartIndex() - 1;
			String sSelectedUserDisplayName =  String.valueOf(allAttributeValueUsersDS.getDataAt(iSelectedUser,0));
			String sSelectedUserDN =  String.valueOf(allAttributeValueUsersDS.getDataAt(iSelectedUser,1));
			appCtxtAttributeValueBean.deleteAttributeValueUsers(sSelectedUserDisplayName, sSelectedUserDN);

		}
		request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
		request.setAttribute("pageName","/database/security/appctxt/oidappctxtattributevalueusers");
		request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
		request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
		request.setAttribute("OID_APP_CTXT_ATTRIBUTE_STATUS", appCtxtAttributeBean.getStatus());
		request.setAttribute("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME",appCtxtAttributeBean.getAttributeName());
		List attributeValueUsers = appCtxtAttributeValueBean.getAttributeValueUsers();
		request.setAttribute("OID_APP_CTXT_SELECTED_ATTRIBUTE_VALUE_NAME",appCtxtAttributeValueBean.getAttributeValueName());
		OIDAppCtxtAttributeValueUsersDS attributeValueUsersDS = new OIDAppCtxtAttributeValueUsersDS(attributeValueUsers,request.getLocale());
		attributeValueUsersDS.populate();
		setCachedObject(pageInfo, "OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUE_USERS_DS", attributeValueUsersDS);
		request.setAttribute("OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUE_USERS_DS",attributeValueUsersDS);
		return "/database/security/appctxt/oidappctxtattributevalueusers";

	}

	/**
	 * Fetches the directory's user search properties once and caches them, so that
	 * getAllUsersFromOID and table paging can put them back on the request.
	 */
	public String getAllUsersSearchCriteria(PageInfo pageInfo) throws OIDAppCtxtException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		OIDConnection oidConnection = getOIDConnection(pageInfo);
		OIDAppCtxtUtility utility = OIDAppCtxtUtility.getInstance();

		Map usersSearchCriteria = utility.getEnterpriseUsersSearchCriteria(oidConnection);
		request.setAttribute("USER_GROUP_SEARCH_PROPERTIES",usersSearchCriteria);
		// Only the cache and the request attribute are set here; no pageName is set for this page.
		setCachedObject(pageInfo,"USER_GROUP_SEARCH_PROPERTIES", usersSearchCriteria);
		return "/database/security/appctxt/oidappctxtallusers";
	}

	/**
	 * Searches directory users with the posted search base and name and echoes both back. The
	 * result is cached as the table that addUsersToAttributeValue resolves selections from.
	 */
	public String getAllUsersFromOID(PageInfo pageInfo) throws OIDAppCtxtException
	{
		OIDConnection oidConnection = getOIDConnection(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		OIDAppCtxtUtility utility = OIDAppCtxtUtility.getInstance();
		String sSearchBase = request.getParameter("OID_APP_CTXT_ENT_USERS_SEARCHBASE");
		String sSearchCriteria = request.getParameter("OID_APP_CTXT_ENT_USERS_NAME");
		// The search base and name are passed exactly as posted, so either one may be null.
		List allUsers = utility.getAllEnterpriseUsers(oidConnection,sSearchBase,sSearchCriteria);
		request.setAttribute("OID_APP_CTXT_ENT_USERS_SEARCHBASE",sSearchBase);
		request.setAttribute("OID_APP_CTXT_ENT_USERS_NAME",sSearchCriteria);
		request.setAttribute("USER_GROUP_SEARCH_PROPERTIES",getCachedObject(pageInfo,"USER_GROUP_SEARCH_PROPERTIES"));
		OIDAppCtxtAllUsersDS allUsersDS = new OIDAppCtxtAllUsersDS(allUsers,request.getLocale());
		allUsersDS.populate();
		request.setAttribute("OID_APP_CTXT_AVAILABLE_USERS_DATASOURCE",allUsersDS);
		request.setAttribute("pageName","/database/security/appctxt/oidappctxtallusers");
		request.setAttribute("FORM_DESTINATION_URL","/console/database/EntDBSec/AppCtxt");
		// Paging through getUIXDataSource serves this same cached table.
		setCachedObject(pageInfo, "OID_APP_CTXT_AVAILABLE_USERS_DATASOURCE", allUsersDS);
		return "/database/security/appctxt/oidappctxtallusers";
	}

	/**
	 * Abandons user changes on the current value. The attribute bean's cancelModifyAttributeValue
	 * is called with the value's name and index, the cached value bean is dropped, and the
	 * attribute page is shown with a rebuilt values table. If either bean is missing, only the
	 * page path is returned.
	 */
	public String cancelAddedUsersFromAttributeValue(PageInfo pageInfo) throws OIDAppCtxtException
	{
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
		if (appCtxtBean != null)
		{
			OIDAppCtxtAttributeBean appCtxtAttributeBean = getAppCtxtAttributeBean(pageInfo);
			OIDAppCtxtAttributeValueBean appCtxtAttributeValueBean = getAppCtxtAttributeValueBean(pageInfo);

			if(appCtxtAttributeBean != null && appCtxtAttributeValueBean !=null)
			{
				// The value is identified by both its name and its index within the attribute.
				appCtxtAttributeBean.cancelModifyAttributeValue(appCtxtAttributeValueBean.getAttributeValueName(),appCtxtAttributeValueBean.getAttributeValueIndex());
				removeCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_VALUE_BEAN");

				HttpServletRequest request = pageInfo.getServletRequest();
				request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
				request.setAttribute("pageName","/database/security/appctxt/oidappctxtaddattributes");
				request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
				request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
				request.setAttribute("OID_APP_CTXT_ATTRIBUTE_STATUS", appCtxtAttributeBean.getStatus());
				request.setAttribute("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME",appCtxtAttributeBean.getAttributeName());
				List attributeValues = appCtxtAttributeBean.getAttributeValues();

				OIDAppCtxtAttributeValuesDS attributeValuesDS = new OIDAppCtxtAttributeValuesDS(attributeValues, request.getLocale());
				attributeValuesDS.populate();
				setCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUES_DS", attributeValuesDS);
				request.setAttribute("OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUES_DS", attributeValuesDS);
				return "/database/security/appctxt/oidappctxtaddattributes";
			}
			else
			{
				return "/database/security/appctxt/oidappctxtaddattributes";
			}
		}
		else
		{
			return "/database/security/appctxt/oidappctxtaddattributes";
		}
	}

	/**
	 * Keeps the user changes. The cached value bean is only released, with no cancel call, so the
	 * edits made through it stay with the attribute and the next value selection builds a new
	 * bean.
	 */
	public String commitAddedUsersFromAttributeValue(PageInfo pageInfo) throws OIDAppCtxtException
	{
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
		if (appCtxtBean != null)
		{
			// Released before getAppCtxtAttributeBean runs, which on its own does not touch the
			// value bean.
			if(getCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_VALUE_BEAN")!=null)
			{
				removeCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_VALUE_BEAN");
			}
			HttpServletRequest request = pageInfo.getServletRequest();
			request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
			request.setAttribute("pageName","/database/security/appctxt/oidappctxtaddattributes");
			request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
			request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
			OIDAppCtxtAttributeBean appCtxtAttributeBean = getAppCtxtAttributeBean(pageInfo);
			request.setAttribute("OID_APP_CTXT_ATTRIBUTE_STATUS", appCtxtAttributeBean.getStatus());
			request.setAttribute("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME",appCtxtAttributeBean.getAttributeName());
			List attributeValues = appCtxtAttributeBean.getAttributeValues();

			OIDAppCtxtAttributeValuesDS attributeValuesDS = new OIDAppCtxtAttributeValuesDS(attributeValues, request.getLocale());
			attributeValuesDS.populate();
			setCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUES_DS", attributeValuesDS);
			request.setAttribute("OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUES_DS", attributeValuesDS);


			return "/database/security/appctxt/oidappctxtaddattributes";

		}
		else
		{
			return "/database/security/appctxt/oidappctxtaddattributes";
		}
	}


	/**
	 * Discards the context bean and returns to the list.
	 */
	public String cancelCreateAppCtxt(PageInfo pageInfo)
	{
		// getBean may create and cache a bean here, and the removal on the next line drops it
		// again.
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
		appCtxtBean = null;
		removeCachedObject(pageInfo, "OID_APP_CTXT_MAIN_CTXT_BEAN");
		setMainPageRequestAttributes(pageInfo);
		setSelectedDomainToRequest(pageInfo);
		try
		{
			// Failures while reloading are ignored, so the main page still renders.
			getAllAppCtxts(pageInfo);
		}
		catch (Exception e)
		{
		}

		return "/database/security/appctxt/oidappctxtmainpage";
	}

	/**
	 * Commits the cached context bean to the directory. A new context must have a name and a
	 * domain in this post; an edit skips that check because those values are already on the bean.
	 * Success clears every cached bean and shows the list with a success message.
	 */
	public String commitCreateAppCtxt(PageInfo pageInfo) throws OIDAppCtxtException
	{
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);

		// Read straight from the cache rather than built, only so it can be released after a
		// successful commit.
		OIDAppCtxtAttributeBean appCtxtAttributeBean = (OIDAppCtxtAttributeBean) getCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_BEAN");
		HttpServletRequest request = pageInfo.getServletRequest();
		boolean isUIValidationFine = false;

		// Example: an INSERT post with a name but an empty Domain_Name fails this check, and both
		// fields are then flagged below.
		if (appCtxtBean.getStatus().equalsIgnoreCase("INSERT"))
		{
			if (((request.getParameter("Application_Context_Name") != null) && !(request.getParameter("Application_Context_Name").equals(""))) &&
				((request.getParameter("Domain_Name") != null) && !(request.getParameter("Domain_Name").equals(""))))
			{
				isUIValidationFine = true;
			}
		}
		else
		{
			isUIValidationFine = true;
		}
		if(isUIValidationFine)
		{
			// The bean reports problems as a table of errors; a null or empty table means success.
			Hashtable errors = (Hashtable)appCtxtBean.commit();
			if(errors != null && errors.size() > 0)
			{
				putErrorsOnRequest(pageInfo.getServletRequest(), errors);
				request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
				request.setAttribute("pageName","/database/security/appctxt/oidappctxtlistattributes");
				request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
				request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
				request.setAttribute("OID_APP_CTXT_STATUS", appCtxtBean.getStatus());
				// On failure, the attribute table cached earlier is reused as it is rather than
				// rebuilt.
				request.setAttribute("OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS",getCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS"));
				return "/database/security/appctxt/oidappctxtlistattributes";
			}
			else
			{
				ResourceBundle oidAppCtxtBundle = NLSUtil.getBundle(OIDAppCtxtMsg.class.getName(), request);
				String sMessage="";
				if(appCtxtBean.getStatus().equals("INSERT"))
				{
					// The message is the page title text followed directly by the context name.
					// putSuccessMsgOnRequest then appends the localized success text.
					sMessage = oidAppCtxtBundle.getString("OID_APP_CTXT_INSERT_PAGE_TITLE")+appCtxtBean.getAppCtxtName();
				}
				else
				{
					sMessage = oidAppCtxtBundle.getString("OID_APP_CTXT_EDIT_PAGE_TITLE")+appCtxtBean.getAppCtxtName();
				}
				putSuccessMsgOnRequest(pageInfo.getServletRequest(), sMessage);
				appCtxtBean=null;
				appCtxtAttributeBean=null;
				// Both beans are released before the reload, which clears the cache again anyway.
				removeCachedObject(pageInfo, "OID_APP_CTXT_MAIN_CTXT_BEAN");
	            removeCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_BEAN");
				setMainPageRequestAttributes(pageInfo);
				setSelectedDomainToRequest(pageInfo);
				// Unlike loadDefaultPage, a failure here is not caught and reaches onEvent.
				getAllAppCtxts(pageInfo);
				return "/database/security/appctxt/oidappctxtmainpage";
			}
		}
		else
		{
			// Both fields are flagged as required even when only one of them was empty.
			Hashtable errors = new Hashtable();
			ResourceBundle appCtxtBundle = NLSUtil.getBundle(OIDAppCtxtMsg.class.getName(), request);
			errors.put(appCtxtBundle.getString("OID_APP_CTXT_DOMAIN_TXT"),appCtxtBundle.getString("OID_APP_CTXT_VALUE_REQD_TXT"));
			errors.put(appCtxtBundle.getString("OID_APP_CTXT_NAME_TXT"),appCtxtBundle.getString("OID_APP_CTXT_VALUE_REQD_TXT"));
			putErrorsOnRequest(request,errors);
			request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
			request.setAttribute("pageName","/database/security/appctxt/oidappctxtlistattributes");
			request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
			request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
			request.setAttribute("OID_APP_CTXT_STATUS", appCtxtBean.getStatus());
			request.setAttribute("OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS",getCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS"));

			return "/database/security/appctxt/oidappctxtlistattributes";

		}
	}


	private void printAvailableContetsToCommit(OIDAppCtxtBean appCtxtBean)
	{
		if(appCtxtBean!=null)
		{
            List appCtxtAttributes = appCtxtBean.getAttributes();
            if(appCtxtAttributes!=null && appCtxtAttributes.size()>0)
            {
                for(int i=0; i < appCtxtAttributes.size(); i++)
                {
                	OIDAppCtxtAttributeBean attributeBean = (OIDAppCtxtAttributeBean) appCtxtAttributes.get(i);
                    if(attributeBean !=null)
                    {
                        List attributeValues = attributeBean.getAttributeValues();
                        if(attributeValues!=null && attributeValues.size()>0)
                        {
                            for(int j = 0; j < attributeValues.size(); j++)
                            {
                            	OIDAppCtxtAttributeValueBean attributeValueBean = (OIDAppCtxtAttributeValueBean)attributeValues.get(j);
                                if(attributeValueBean!=null)
                                {
                                    List attributeValueUsers = attributeValueBean.getAttributeValueUsers();
				                    if(attributeValueUsers!=null && attributeValueUsers.size()>0)
				                    {
				                        for(int k = 0; k < attributeValueUsers.size(); k++)
				                        {
				                        	OIDAppCtxtAttributeValueUsersBean bean = (OIDAppCtxtAttributeValueUsersBean) attributeValueUsers.get(k);
				                        }
		                    		}
		                    	}
	                    	}
	                	}
	                }
            	}
        	}
        }
	}

	/**
	 * Returns the cached context bean or builds one. With no edit-mode attribute on the request,
	 * it builds a blank INSERT bean. Otherwise it builds an EDIT bean from the selected row of the
	 * cached context table, where column 0 is the name and column 1 the domain. Any exception is
	 * logged at debug level and leaves the result null. Posted name and domain are applied last in
	 * every case.
	 */
	public Object getBean(PageInfo pageInfo)
	{

		OIDAppCtxtBean appCtxtBean = null;
		try
		{
				HttpServletRequest request=pageInfo.getServletRequest();
			if (getCachedObject(pageInfo, "OID_APP_CTXT_MAIN_CTXT_BEAN") != null)
			{
				appCtxtBean = (OIDAppCtxtBean) getCachedObject(pageInfo, "OID_APP_CTXT_MAIN_CTXT_BEAN");
				// The status is put on the request here only for a cached bean. Callers that get a
				// new bean set it themselves.
				request.setAttribute("OID_APP_CTXT_STATUS", appCtxtBean.getStatus());
			}
			else
			{
				// Both conditions are needed: edit mode on the request switches off blank creation
				// even while the field stays true.
				if (_isOIDAppCtxtCreateMode && request.getAttribute("OID_APP_CTXT_EDIT_MODE") == null)
				{
					appCtxtBean = new OIDAppCtxtBean("", "",  getOIDConnection(pageInfo), request.getLocale());
					appCtxtBean.setStatus("INSERT");
				}
				else
				{
						 OIDAppCtxtAllContextsDS allContextDS = (OIDAppCtxtAllContextsDS) getCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_CTXTS_DATASOURCE");
						 String sSelectedAppCtxt=request.getParameter("OID_APP_CTXT_AVAILABLE_CTXTS_DATASOURCE:selected");
        				 int iRelativeIndex = Integer.parseInt(sSelectedAppCtxt);
			        	 // Example: selection 2 on a context page starting at 11 builds the bean
			        	 // from row 12.
			        	 int iSelectedIndex = iRelativeIndex + allContextDS.getStartIndex() - 1;
			       		 String sAppCtxtName = (String)allContextDS.getDataAt(iSelectedIndex,0);
			       		 String sAppCtxtDomainName = (String)allContextDS.getDataAt(iSelectedIndex,1);
			        	 appCtxtBean = new OIDAppCtxtBean(sAppCtxtName, sAppCtxtDomainName, getOIDConnection(pageInfo),request.getLocale());
			        	 appCtxtBean.setStatus("EDIT");
				}
				// The bean is cached before the request values are applied, but it is the same
				// object, so the cached bean carries them too.
				setCachedObject(pageInfo, "OID_APP_CTXT_MAIN_CTXT_BEAN", appCtxtBean);
			}
		}
		catch(Exception e)
		{
			// A missing selection, a missing cached table or a connection failure all end here,
			// and the method then returns null.
			s_log.debug(" The exception from get Bean is "+e);
		}
		// Runs even when the bean is null; the callee ignores a null bean.
		setAppCtxtBeanPropertiesFromRequest(pageInfo, appCtxtBean);
		return appCtxtBean;
	}

	/**
	 * Returns the cached attribute bean or builds one on the cached context bean. It reads the
	 * context bean only from the cache and never calls getBean, so with nothing cached at all it
	 * returns null. A new bean is a blank INSERT, or an EDIT of the selected attribute row when
	 * attribute edit mode is set, and it is cached.
	 */
	public OIDAppCtxtAttributeBean getAppCtxtAttributeBean(PageInfo pageInfo) throws OIDAppCtxtException
	{
		OIDAppCtxtAttributeBean appCtxtAttributeBean = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean) getCachedObject(pageInfo, "OID_APP_CTXT_MAIN_CTXT_BEAN");
		// A cached attribute bean always wins, even when edit mode is set. For that reason
		// editAttribute removes it first.
		if (getCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_BEAN") != null)
		{
			appCtxtAttributeBean = (OIDAppCtxtAttributeBean) getCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_BEAN");
			request.setAttribute("OID_APP_CTXT_ATTRIBUTE_STATUS", appCtxtAttributeBean.getStatus());
		}
		else if(appCtxtBean != null)
		{
			// createAttribute("") creates a nameless attribute on the context bean; its name is
			// set later from the form.
			if(_isOIDAppCtxtAttributeCreateMode && request.getAttribute("OID_APP_CTXT_ATTRIBUTE_EDIT_MODE") == null)
			{
				appCtxtAttributeBean = appCtxtBean.createAttribute("");
				appCtxtAttributeBean.setStatus("INSERT");
				setCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_BEAN", appCtxtAttributeBean);
			}
			else
			{
				OIDAppCtxtAttributesDS attributesDS = (OIDAppCtxtAttributesDS)getCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS");
				String sSelectedAppCtxtAttribute = request.getParameter("OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS:selected");
        		int iRelativeIndex = Integer.parseInt(sSelectedAppCtxtAttribute);
			    int iSelectedAttributeIndex = iRelativeIndex + attributesDS.getStartIndex() - 1;
        		// Column 0 holds the attribute's index, which may be stored as text or as a
        		// number; hence String.valueOf followed by parseInt.
        		String sSelectedAttribute=String.valueOf(attributesDS.getDataAt(iSelectedAttributeIndex,0));
        		int iSelectedAttribute=Integer.parseInt(sSelectedAttribute);
			    String sAppCtxtAttributeName = (String)attributesDS.getDataAt(iSelectedAttributeIndex,1);
       			// modifyAttribute takes both the name from column 1 and the index, and returns the
       			// bean to edit.
       			appCtxtAttributeBean = appCtxtBean.modifyAttribute(sAppCtxtAttributeName, iSelectedAttribute);
       			appCtxtAttributeBean.setStatus("EDIT");
       			setCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_BEAN", appCtxtAttributeBean);
			}
		}
		return appCtxtAttributeBean;
	}

	/**
	 * Returns the cached value bean or builds one from the row selected in the cached values
	 * table, with status EDIT, and caches it. There is no insert path, so building one needs a
	 * posted selection. It returns null when the context bean or the attribute bean is missing.
	 */
	public OIDAppCtxtAttributeValueBean getAppCtxtAttributeValueBean(PageInfo pageInfo) throws OIDAppCtxtException
	{
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean) getCachedObject(pageInfo, "OID_APP_CTXT_MAIN_CTXT_BEAN");
		// Called first and may itself create and cache an attribute bean.
		OIDAppCtxtAttributeBean appCtxtAttributeBean = getAppCtxtAttributeBean(pageInfo);
		OIDAppCtxtAttributeValueBean appCtxtAttributeValueBean = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		if (getCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_VALUE_BEAN") != null)
		{
			appCtxtAttributeValueBean = (OIDAppCtxtAttributeValueBean) getCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_VALUE_BEAN");
		}
		else if(appCtxtBean != null && appCtxtAttributeBean!=null)
		{
			OIDAppCtxtAttributeValuesDS attributeValuesDS = (OIDAppCtxtAttributeValuesDS)getCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUES_DS");
			String sSelectedAppCtxtAttributeValue = request.getParameter("OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUES_DS:selected");
        	int iRelativeIndex = Integer.parseInt(sSelectedAppCtxtAttributeValue);
        	int iSelectedAttributeValueIndex = iRelativeIndex + attributeValuesDS.getStartIndex() - 1;
        	String sSelectedAttributeValue=String.valueOf(attributeValuesDS.getDataAt(iSelectedAttributeValueIndex,0));
        	int iSelectedAttributeValue=Integer.parseInt(sSelectedAttributeValue);
			String sAppCtxtAttributeValueName = (String)attributeValuesDS.getDataAt(iSelectedAttributeValueIndex,1);
       		// Column 0 gives the value index and column 1 the value name. For example, selection 1
       		// on a page starting at 1 uses row 1.
       		appCtxtAttributeValueBean = appCtxtAttributeBean.modifyAttributeValueToModifyUsers(sAppCtxtAttributeValueName, iSelectedAttributeValue);
       		appCtxtAttributeValueBean.setStatus("EDIT");
       		setCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_VALUE_BEAN", appCtxtAttributeValueBean);
		}
	return appCtxtAttributeValueBean;
	}

	/**
	 * Applies the posted context name and domain to the bean only when both are non-empty. One
	 * field alone changes nothing. A null bean is ignored.
	 */
	public void setAppCtxtBeanPropertiesFromRequest(PageInfo pageInfo, OIDAppCtxtBean appCtxtBean)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		if (request.getParameter("Application_Context_Name") != null && !(request.getParameter("Application_Context_Name").equals("")) &&
			request.getParameter("Domain_Name") != null && !(request.getParameter("Domain_Name").equals("")) &&
			appCtxtBean != null
			)
		{
			appCtxtBean.setAppCtxtName(request.getParameter("Application_Context_Name"));
			appCtxtBean.setAppCtxtDomainName(request.getParameter("Domain_Name"));
		}
		return;
	}

	/**
	 * Two-step delete. A post with "false" shows the confirmation page, and a post with "true"
	 * commits the selected context with status DELETE and reloads the list. Any other value, or a
	 * null bean, reloads the list. The confirmation parameter must be present.
	 */
	public String deleteAppCtxt(PageInfo pageInfo) throws OIDAppCtxtException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		// Edit mode makes getBean build the bean from the selected context row when none is
		// cached.
		request.setAttribute("OID_APP_CTXT_EDIT_MODE", Boolean.TRUE);
		ResourceBundle oidAppCtxtBundle = NLSUtil.getBundle(OIDAppCtxtMsg.class.getName(), request);
		String sIsConfirmed = request.getParameter("OID_APP_CTXT_IS_CONFIRMED_DELETE");
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
		if (appCtxtBean != null)
		{
			// The commit result decides between the error messages and the success message; the
			// list is reloaded either way.
			if (sIsConfirmed.equalsIgnoreCase("true"))
			{
				appCtxtBean.setStatus("DELETE");
				Hashtable errors = (Hashtable)appCtxtBean.commit();
				if (errors != null && errors.size()>0)
				{
					putErrorsOnRequest(request, errors);
				}
				else
				{
					putSuccessMsgOnRequest(request,oidAppCtxtBundle.getString("OID_APP_CTXT_DELETE_OF_TXT") + " \'" +  appCtxtBean.getAppCtxtName()+ "\'");
				}
				return getAllAppCtxts(pageInfo);
			}
			else if (sIsConfirmed.equalsIgnoreCase("false"))
			{
				request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
				request.setAttribute("pageName","/database/security/appctxt/oidappctxtaddattributes");
				request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
				request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
				// The bean stays cached, so the confirming post reuses it instead of resolving the
				// selection again.
				return "/database/security/appctxt/oidappctxtconfirmctxtxdelete";
			}
		}
		else
		{
			// The reload also clears the cached context bean.
			return getAllAppCtxts(pageInfo);
		}
		return getAllAppCtxts(pageInfo);
	}

	/**
	 * Read-only view of the selected context. Edit mode makes getBean resolve the selected row
	 * when no bean is cached.
	 */
	public String viewAppCtxt(PageInfo pageInfo)throws OIDAppCtxtException
{
	HttpServletRequest request = pageInfo.getServletRequest();
	request.setAttribute("OID_APP_CTXT_EDIT_MODE", Boolean.TRUE);
	OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
	if (appCtxtBean != null)
	{
		request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
		request.setAttribute("pageName","/database/security/appctxt/oidappctxtviewappctxt");
		request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
		request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
		request.setAttribute("OID_APP_CTXT_STATUS", appCtxtBean.getStatus());
		List attributes = appCtxtBean.getAttributes();
		OIDAppCtxtAttributesDS attributesDS = new OIDAppCtxtAttributesDS(attributes, request.getLocale());
		attributesDS.populate();
		// Cached under its own VIEW key, so it does not replace the attribute table used while
		// editing.
		setCachedObject(pageInfo,"OID_APP_CTXT_VIEW_AVAILABLE_ATTRIBUTES_DS",attributesDS);

		request.setAttribute("OID_APP_CTXT_VIEW_AVAILABLE_ATTRIBUTES_DS", attributesDS);

		return "/database/security/appctxt/oidappctxtviewappctxt";
	}
	else
	{
		return "/database/security/appctxt/oidappctxtviewappctxt";
	}
}

	/**
	 * Lists the users holding one attribute value by querying the directory through the utility,
	 * using the bean's connection, name and domain and the posted attribute and value names.
	 * Missing names are passed as "". The bean's own attribute lists are not used.
	 */
	public String viewAppCtxtAttributeValueUsers(PageInfo pageInfo) throws OIDAppCtxtException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
		if (appCtxtBean != null)
		{
			request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
			request.setAttribute("pageName","/database/security/appctxt/oidappctxtviewappctxtvalueusers");
			request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
			request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
			String sAttributeName= request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME")!=null? request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME"):"";
			String sAttributeValue = request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_VALUE_NAME")!=null? request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_VALUE_NAME"):"";
			request.setAttribute("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME",sAttributeName);
			request.setAttribute("OID_APP_CTXT_SELECTED_ATTRIBUTE_VALUE_NAME",sAttributeValue);
			request.setAttribute("OID_APP_CTXT_STATUS", appCtxtBean.getStatus());
			OIDAppCtxtUtility appCtxtUtility = OIDAppCtxtUtility.getInstance();
			// The query goes to the directory each time, so the page reflects committed data
			// rather than unsaved edits.
			List attributeValueUsers = appCtxtUtility.getUsersForAttributeValue(appCtxtBean.getOIDConnection(),appCtxtBean.getAppCtxtName(),appCtxtBean.getAppCtxtDomainName(),sAttributeName,sAttributeValue);
			OIDAppCtxtAttributeValueUsersDS attributeValueUsersDS = new OIDAppCtxtAttributeValueUsersDS(attributeValueUsers,request.getLocale());
			// Filled with populateForView, not populate, and cached under the VIEW key for paging.
			attributeValueUsersDS.populateForView();
			setCachedObject(pageInfo,"OID_APP_CTXT_VIEW_AVAILABLE_ATTRIBUTE_VALUE_USERS_DS",attributeValueUsersDS);

			request.setAttribute("OID_APP_CTXT_VIEW_AVAILABLE_ATTRIBUTE_VALUE_USERS_DS", attributeValueUsersDS);
			return "/database/security/appctxt/oidappctxtviewappctxtvalueusers";
		}
		else
		{
			return "/database/security/appctxt/oidappctxtviewappctxtvalueusers";
		}


	}

	/**
	 * Serves table redraws such as paging, based on the source parameter. Each branch returns the
	 * matching cached data source and restores the request attributes its page needs. A missing or
	 * unknown source returns null. On an exception the error is logged and whatever was found
	 * before the failure is returned.
	 */
	public UIXDataSource getUIXDataSource(PageInfo pageInfo)
	{
		UIXDataSource oidAppCtxtDS = null;
		try
		{
			HttpServletRequest request = pageInfo.getServletRequest();
			if(request.getParameter("source")!=null)
			{
				String sSourceUIXTable= request.getParameter("source");
				// The return event saved by getDomainsForRealm is put back, so the picker still
				// returns to the right place.
				if(sSourceUIXTable.equalsIgnoreCase("OID_APP_CTXT_AVAILABLE_DOMAINS_DATASOURCE"))
				{
					oidAppCtxtDS = (UIXDataSource)getCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_DOMAINS_DATASOURCE");
					request.setAttribute("OID_APP_CTXT_AVAILABLE_DOMAINS_DATASOURCE", oidAppCtxtDS);
					request.setAttribute("pageName","/database/security/appctxt/oidappctxtalldomains");
					request.setAttribute("FORM_DESTINATION_URL","/console/database/EntDBSec/AppCtxt");
					String sAllDomainReturnToEvent = (String)getCachedObject(pageInfo,"OID_APP_CTXT_ALL_DOMAINS_RETURN_TO_EVENT");
					request.setAttribute("OID_APP_CTXT_ALL_DOMAINS_RETURN_TO_EVENT",sAllDomainReturnToEvent);
				}
				else if(sSourceUIXTable.equalsIgnoreCase("OID_APP_CTXT_AVAILABLE_CTXTS_DATASOURCE"))
				{
					oidAppCtxtDS = (UIXDataSource)getCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_CTXTS_DATASOURCE");
					request.setAttribute("OID_APP_CTXT_AVAILABLE_CTXTS_DATASOURCE", oidAppCtxtDS);
					request.setAttribute("pageName","/database/security/appctxt/oidappctxtmainpage");
					request.setAttribute("FORM_DESTINATION_URL","/console/database/EntDBSec/AppCtxt");
					if((request.getParameter("OID_APP_CTXT_DOMAIN_NAME")!=null) && (!(request.getParameter("OID_APP_CTXT_DOMAIN_NAME").equals(""))))
					{
						String sDomainName = request.getParameter("OID_APP_CTXT_DOMAIN_NAME");
		    			request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",sDomainName);
					}
					if((request.getParameter("OID_APP_CTXT_NAME") !=null)  && (!(request.getParameter("OID_APP_CTXT_NAME").equals("")))	)
					{
						String sCtxtNameSearchString = request.getParameter("OID_APP_CTXT_NAME");
						request.setAttribute("OID_APP_CTXT_NAME",sCtxtNameSearchString);
					}
				}
				else if(sSourceUIXTable.equalsIgnoreCase("OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS"))
				{
					// getBean returns the cached context bean, or may build and cache one if none
					// is left.
					OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
					request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
					request.setAttribute("pageName","/database/security/appctxt/oidappctxtlistattributes");
					request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
					request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
					request.setAttribute("OID_APP_CTXT_STATUS", appCtxtBean.getStatus());
					oidAppCtxtDS = (UIXDataSource)getCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS");
					request.setAttribute("OID_APP_CTXT_AVAILABLE_ATTRIBUTES_DS", oidAppCtxtDS);

				}
				else if(sSourceUIXTable.equalsIgnoreCase("OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUES_DS"))
				{
					OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
					OIDAppCtxtAttributeBean appCtxtAttributeBean = getAppCtxtAttributeBean(pageInfo);
					request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
					request.setAttribute("pageName","/database/security/appctxt/oidappctxtaddattributes");
					request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
					request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
					request.setAttribute("OID_APP_CTXT_ATTRIBUTE_STATUS", appCtxtAttributeBean.getStatus());
					request.setAttribute("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME",appCtxtAttributeBean.getAttributeName());
					// Values typed in the visible block are saved before another block is drawn,
					// so edits survive paging.
					setAttributeValueDetailsForExistingValues(pageInfo);
					oidAppCtxtDS = (UIXDataSource)getCachedObject(pageInfo, "OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUES_DS");
					request.setAttribute("OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUES_DS", oidAppCtxtDS);

				}
				else if(sSourceUIXTable.equalsIgnoreCase("OID_APP_CTXT_AVAILABLE_USERS_DATASOURCE"))
				{
					request.setAttribute("pageName","/database/security/appctxt/oidappctxtallusers");
					request.setAttribute("FORM_DESTINATION_URL","/console/database/EntDBSec/AppCtxt");
					request.setAttribute("USER_GROUP_SEARCH_PROPERTIES",getCachedObject(pageInfo,"USER_GROUP_SEARCH_PROPERTIES"));
					String sSearchBase = request.getParameter("OID_APP_CTXT_ENT_USERS_SEARCHBASE");
					String sSearchCriteria = request.getParameter("OID_APP_CTXT_ENT_USERS_NAME");
					request.setAttribute("OID_APP_CTXT_ENT_USERS_SEARCHBASE",sSearchBase);
					request.setAttribute("OID_APP_CTXT_ENT_USERS_NAME",sSearchCriteria);
					oidAppCtxtDS = (UIXDataSource)getCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_USERS_DATASOURCE");
					request.setAttribute("OID_APP_CTXT_AVAILABLE_USERS_DATASOURCE",oidAppCtxtDS);
				}
				else if(sSourceUIXTable.equalsIgnoreCase("OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUE_USERS_DS"))
				{
					// The value bean comes from the cache, or is rebuilt from the values selection
					// if it is no longer cached.
					OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
					OIDAppCtxtAttributeBean appCtxtAttributeBean = getAppCtxtAttributeBean(pageInfo);
					OIDAppCtxtAttributeValueBean appCtxtAttributeValueBean = getAppCtxtAttributeValueBean(pageInfo);
					request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
					request.setAttribute("pageName","/database/security/appctxt/oidappctxtattributevalueusers");
					request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
					request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
					request.setAttribute("OID_APP_CTXT_ATTRIBUTE_STATUS", appCtxtAttributeBean.getStatus());
					request.setAttribute("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME",appCtxtAttributeBean.getAttributeName());
					request.setAttribute("OID_APP_CTXT_SELECTED_ATTRIBUTE_VALUE_NAME",appCtxtAttributeValueBean.getAttributeValueName());
					oidAppCtxtDS = (UIXDataSource)getCachedObject(pageInfo,"OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUE_USERS_DS");
					request.setAttribute("OID_APP_CTXT_AVAILABLE_ATTRIBUTE_VALUE_USERS_DS", oidAppCtxtDS);
				}
				else if(sSourceUIXTable.equalsIgnoreCase("OID_APP_CTXT_VIEW_AVAILABLE_ATTRIBUTES_DS"))
				{
					OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
					request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
					request.setAttribute("pageName","/database/security/appctxt/oidappctxtviewappctxt");
					request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
					request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
					request.setAttribute("OID_APP_CTXT_STATUS", appCtxtBean.getStatus());
					oidAppCtxtDS = (UIXDataSource)getCachedObject(pageInfo,"OID_APP_CTXT_VIEW_AVAILABLE_ATTRIBUTES_DS");
					request.setAttribute("OID_APP_CTXT_VIEW_AVAILABLE_ATTRIBUTES_DS", oidAppCtxtDS);

				}
				else if(sSourceUIXTable.equalsIgnoreCase("OID_APP_CTXT_VIEW_AVAILABLE_ATTRIBUTE_VALUE_USERS_DS"))
				{
					// The attribute and value names come from the posted fields, so the page keeps
					// its headings while paging.
					OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean)getBean(pageInfo);
					request.setAttribute("FORM_DESTINATION_URL", "/console/database/EntDBSec/AppCtxt");
		            request.setAttribute("pageName","/database/security/appctxt/oidappctxtviewappctxtvalueusers");
					request.setAttribute("Application_Context_Name",appCtxtBean.getAppCtxtName());
					request.setAttribute("OID_APP_CTXT_SELECTED_DOMAIN_NAME",appCtxtBean.getAppCtxtDomainName());
					String sAttributeName= request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME")!=null? request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME"):"";
					String sAttributeValue = request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_VALUE_NAME")!=null? request.getParameter("OID_APP_CTXT_SELECTED_ATTRIBUTE_VALUE_NAME"):"";
					request.setAttribute("OID_APP_CTXT_SELECTED_ATTRIBUTE_NAME",sAttributeName);
					request.setAttribute("OID_APP_CTXT_SELECTED_ATTRIBUTE_VALUE_NAME",sAttributeValue);
					request.setAttribute("OID_APP_CTXT_STATUS", appCtxtBean.getStatus());
					oidAppCtxtDS = (UIXDataSource)getCachedObject(pageInfo,"OID_APP_CTXT_VIEW_AVAILABLE_ATTRIBUTE_VALUE_USERS_DS");
					request.setAttribute("OID_APP_CTXT_VIEW_AVAILABLE_ATTRIBUTE_VALUE_USERS_DS", oidAppCtxtDS);
				}
			}
		}
		catch (Exception e)
		{
			// Logged and printed, then execution continues to return whatever was found before the
			// failure.
			s_log.debug(e);
			e.printStackTrace();
		}

		return oidAppCtxtDS;
	}

	/**
	 * Adds the standard error title and main text to the given table itself, so the caller's table
	 * grows. Every key, including those two, is marked as type error. The same table goes on the
	 * request as both errors and messages. For example, one error yields three entries and three
	 * types. A null or empty table is ignored.
	 */
	private void putErrorsOnRequest(HttpServletRequest request, Hashtable errors)
	{
		ResourceBundle oidAppCtxtBundle = NLSUtil.getBundle(OIDAppCtxtMsg.class.getName(), request);
		ResourceBundle dbObjBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

		if (errors != null && errors.size() > 0)
		{
			// These entries are added before the type loop, so they are also marked as errors.
			errors.put("titleText", dbObjBundle.getString("ERROR"));
			errors.put("mainText", dbObjBundle.getString("EXAMINE_AND_CORRECT"));
			Hashtable types = new Hashtable();
			Enumeration keyEnum = errors.keys();
			while (keyEnum.hasMoreElements())
			{
				String key = (String)keyEnum.nextElement();
				types.put(key, "error");
			}
			request.setAttribute("messageType", "error");
			request.setAttribute("errors", errors);
			request.setAttribute("messages", errors);
			request.setAttribute("messageTypes", types);
		}
		return;
	}

	/**
	 * Releases cached beans from the innermost outward: value, then attribute, then context. Each
	 * is removed only if present.
	 */
	private void clearAllOIDAppCtxtCachedObjects(PageInfo pageInfo)
	{
	    if(getCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_VALUE_BEAN")!=null)
        {
            removeCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_VALUE_BEAN");
        }
        if(getCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_BEAN")!=null)
        {
            removeCachedObject(pageInfo, "OID_APP_CTXT_ATTRIBUTE_BEAN");
        }
        if(getCachedObject(pageInfo, "OID_APP_CTXT_MAIN_CTXT_BEAN")!=null)
        {
            removeCachedObject(pageInfo, "OID_APP_CTXT_MAIN_CTXT_BEAN");
        }
	}

	/**
	 * Puts an information message on the request with two entries, titleText and mainText, both
	 * marked as info.
	 */
	private void putSuccessMsgOnRequest(HttpServletRequest request, String sMessage)
	{
		ResourceBundle eusBundle = NLSUtil.getBundle(EUSMsg.class.getName(), request);
		ResourceBundle dbObjMsgBundle = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

		Hashtable successMsg = new Hashtable();
		if (successMsg != null)
		{
			successMsg.put("titleText", dbObjMsgBundle.getString("INFORMATION"));
			// The caller's message and the localized success text are joined with no separator
			// added.
			successMsg.put("mainText", sMessage + eusBundle.getString("EUS_SUCCESSFUL_TEXT"));
			Hashtable types = new Hashtable();
			Enumeration keyEnum = successMsg.keys();
			while (keyEnum.hasMoreElements())
			{
				String key = (String)keyEnum.nextElement();
				types.put(key, "info");
			}
			request.setAttribute("messageType", "info");
			request.setAttribute("info", successMsg);
			request.setAttribute("messageTypes", types);
		}
	}

	/**
	 * Chooses a help topic from the current page path. A null path or the main page gives the
	 * general topic, and so does any page not listed.
	 */
	public String getHelpTopic(PageInfo pageInfo) {
		String helpTopic = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = pageInfo.getFileName();
		String target = pageInfo.getServletRequest().getParameter("EUS_COMPONENT_TYPE");

		if (pageName != null &&
				!pageName.equalsIgnoreCase("/database/security/appctxt/oidappctxtmainpage")) {
			if (pageName.equalsIgnoreCase("/database/security/appctxt/oidappctxtcreatectxt")) {
				helpTopic = "oemsecurity_cs_app_context_app_context_global_mod_ldif";
			}
			else if (pageName.equalsIgnoreCase("/database/security/appctxt/oidappctxtlistattributes")) {
				// getBean may build and cache a bean here when none is cached. Any status other
				// than EDIT gives the insert topic.
				OIDAppCtxtBean appCtxtBean = (OIDAppCtxtBean) getBean(pageInfo);
				if (appCtxtBean != null && appCtxtBean.getStatus().equals("EDIT"))
					helpTopic = "oemsecurity_cs_app_context_app_context_global_edit";
				else
					helpTopic = "oemsecurity_cs_app_context_app_context_global_insert";
			}
			else if (pageName.equalsIgnoreCase("/database/security/appctxt/oidappctxtaddattributes")){
				try{
					// This may create and cache a blank attribute bean when none is cached.
					OIDAppCtxtAttributeBean appCtxtAttributeBean = getAppCtxtAttributeBean(pageInfo);
					if(appCtxtAttributeBean != null && appCtxtAttributeBean.getStatus().equals("EDIT"))
						helpTopic = "oemsecurity_cs_app_context_app_context_global_att_value_assign_edit_attribute";
					else
						helpTopic = "oemsecurity_cs_app_context_app_context_global_att_value_assign_add_attribute";
				}
				catch(Exception e)
				{
					// Any failure while finding the attribute bean falls back to the add-attribute
					// topic.
					helpTopic = "oemsecurity_cs_app_context_app_context_global_att_value_assign_add_attribute";
				}

			}
			else if(pageName.equalsIgnoreCase("/database/security/appctxt/oidappctxtviewappctxt"))
				helpTopic = "oemsecurity_cs_app_context_global_view";
			else if (pageName.equalsIgnoreCase("/database/security/appctxt/oidappctxtattributevalueusers"))
				helpTopic = "oemsecurity_cs_app_context_app_context_global_att_value_assign_add_attribute_users";
			else
				helpTopic = "oemsecurity_cs_app_context_app_context_global";
		}
		else
		{
			helpTopic = "oemsecurity_cs_app_context_app_context_global";
		}
		return helpTopic;
	}
}
