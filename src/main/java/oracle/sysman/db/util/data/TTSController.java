/*
 * Runs a wizard that moves tablespaces between databases. It routes page events and builds a
 * per-session wizard bean for either the PLUG_OUT (generate) or PLUG_IN (integrate) flow. It also
 * attaches a cached host-credentials segment bean to the pages that show it. On
 * "transportContinue", onSubmitForm clears cached beans, creates the flow bean through getTTSBean
 * (which fills its job object via initializeBean), copies the host user and password into it and
 * validates; with no errors the request is forwarded to the generate or integrate sub-controller.
 * handleRefreshEvent polls the bean's processing state to pick the page to show. Target name and
 * type come from getTargetInfo, which may swap in the cmeTarget/cmeType parameters for a
 * consolidated database.
 */
package oracle.sysman.db.util.data;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.db.rsc.impexp.ImportMsg;
import oracle.sysman.db.rsc.impexp.TransportMsg;
import oracle.sysman.db.util.DBJobController;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.data.GenerateTTSObject;
import oracle.sysman.emo.util.data.IntegrateTTSObject;
import oracle.sysman.emo.util.data.TTSUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * This class is responsible for interact with the TTS UI objects such 
 * as set of the links, handling submit form, etc.
 *
 */
public class TTSController extends DBJobController implements TTSConstants
{
	/**
	 * One logger, shared by every instance and static helper, under the category
	 * "em.jobs.dbclone".
	 */
	protected static final Category m_logger = Category.getInstance("em.jobs.dbclone");

	public TTSController()
	{
	}

	/**
	 * On the "tts" event the cached credentials bean is dropped first, so a new wizard start
	 * builds a fresh one. Then, only for the transportType page or that event, the cached or newly
	 * built bean is given to the "ttsDBHostCreds" segment. Other pages leave segment contexts
	 * untouched.
	 */
	protected void populatePageSegmentBeans(HttpServletRequest request, boolean allowPrivateCache)
	{
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		String event = request.getParameter("event");
		String page = request.getParameter("pageName");
		EMCredsSegmentBean hostCredsBean;
		PageSegmentContext psc = null;

		// Remove the cached credentials bean only if the event is 'tts'
		if((("tts").equals(event)))
		{
			// Remove cached CredentialsBean
			removeCachedObject(context, request, this.getClass().getName(), "oracle.sysman.db.util.data.dbHostCredsBean");
		}

		if((("/database/data/transportType").equals(page)) || (("tts").equals(event)))
		{
			psc = null;
			hostCredsBean = null;

			// Null here means the page defines no such credentials segment, which ends the method
			// without touching any bean.
			psc = getPageSegmentContext(request, "CREDENTIALS_SDK_UI_SEGMENT", "ttsDBHostCreds");

			if(psc == null)
			{
				// Exit if there is no Page Segment Context
				return;
			}
			// Get/Create the cached Host Credentials Bean
			hostCredsBean = getDBHostCredsBean(request);

			// Set the Host Credentials Bean
			psc.setPageSegmentBean(hostCredsBean);
		}
	}

	/**
	 * Get/Create the cached Host Credentials Bean
	 * @param request
	 */
	private EMCredsSegmentBean getDBHostCredsBean(HttpServletRequest request)
	{
		HttpSession session = request.getSession();
		ServletContext context = session.getServletContext();
		// Check for cached instance
		EMCredsSegmentBean bean = (EMCredsSegmentBean) getCachedObject(request, this.getClass().getName(), "oracle.sysman.db.util.data.dbHostCredsBean");
		// A cache hit returns the same instance, so credentials entered earlier survive across
		// requests until the entry is removed on a "tts" event or by resetBean on a "cancel"
		// event.
		if(bean != null)
		{
			return bean;
		}

		EMConnection repConn = null;
		String [] targetInfo = getTargetInfo(request);
		String targetName = targetInfo[0];
		String targetType = targetInfo[1];
		
		try
		{
			// A failure here is only logged; repConn then stays null and is handed on to the bean
			// initialisation below.
			repConn = (EMConnection) getReposConnection(request);
		}
		
		catch(SQLException ex)
		{
			m_logger.error(ex, ex);
		}

		Locale locale = NLSUtil.getClientLocale(request);

		// Title and instruction text come from TransportMsg in the client locale; this lookup is
		// outside the try block, so a missing key propagates to the caller.
		ResourceBundle rb = ResourceBundle.getBundle(TransportMsg.class.getName(), locale);
		/* Title Text */
		String title = rb.getString("HOST_CREDENTIALS");
		/* Instruction Text */
		String instruction = rb.getString("HOST_CREDS_INSTR");

		// Create the bean if not found
		try
		{
			// If building the bean throws, the exception is logged, nothing is cached and null is
			// returned; onSubmitForm then skips the credential copy and validation, and
			// populatePageSegmentBeans sets a null segment bean.
			bean = DBJobObject.initEMCredsSegmentBean(repConn, "ttsDBHostCreds", "host",
					                           targetName, targetType,
					                           title, instruction);


			// Cache credentials bean
			setCachedObject(context, request, this.getClass().getName(), "oracle.sysman.db.util.data.dbHostCredsBean", bean);
		}

		catch(Exception ex)
		{
			m_logger.error(ex, ex);
		}

		return bean;
	}

	/**
	 * Returns the repository connection
	 */
	private Connection getReposConnection(HttpServletRequest request) throws SQLException
	{
		// The connection comes from the ConnectionService registered in the servlet context and is
		// obtained per request.
		HttpSession session = request.getSession();
		ServletContext ctx = session.getServletContext();
		ConnectionService cs = (ConnectionService) ServiceUtil.getService(ctx, ConnectionService.class.getName());
		return cs.getConnection(request);
	}

	/**
	 * The returned string is the page to render; null means a handler already set a page forward
	 * or the event is unknown. Any event starting with "credseg_" redisplays the transportType
	 * page with its attributes rebuilt. event must be non-null, since equals is called on it.
	 */
	protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
	{
		if(event.equals("tts"))
		{
			return onTransportEvent(pageInfo);
		}
		else if(event.equals("transportContinue"))
		{
			return onContinueEvent(pageInfo);
		}
		else if (event.equals("refresh"))
		{
			return handleRefreshEvent(pageInfo);
		}
		else if (event.equals("populateDfDir"))
		{
			return handlePopulateAllDir(pageInfo);
		}

		else if (event.startsWith("credseg_"))
		{
			setRequestAttributes(pageInfo);
			return "/database/data/transportType";
		}

		return null;
	}

	/**
	 * There are four outcomes. With no bean, the current page is shown. With processing not done,
	 * the current page is shown again with prevPage, nextPage and processBean attributes so it can
	 * refresh. Done with an error goes to prevPage. Done without error goes to nextPage, with
	 * containment results added.
	 */
	public String handleRefreshEvent(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		
		Hashtable errors = new Hashtable();
		ResourceBundle rb = NLSUtil.getBundle(TransportMsg.class.getName(), request);

		TTSBean bean = (TTSBean) getBean(pageInfo);

		if(bean == null)
		{
				return pageName;
		}
		if (!bean.processingDone())
		{
			request.setAttribute("prevPage", request.getParameter("prevPage"));
			request.setAttribute("nextPage", request.getParameter("nextPage"));
			request.setAttribute("processBean", bean);
			return pageName;
		}

		// Titles depend on the processing type. A failed containment check in the generate flow
		// sets train index 0 and nav value 1, the first step. Integrate beans are reset the same
		// way on any error.
		if (bean.processingError())
		{
			if(bean.getProcessingType().equals("processRead"))
				errors.put("titleText", rb.getString("ERROR_READ_FAILED_TITLE"));
			else if (bean.getProcessingType().equals("processCheckContainment"))
			{
				errors.put("titleText", rb.getString("ERROR_CONTAINMENT_FAILED_TITLE"));
				if (bean instanceof GenerateTTSBean)
				{
					((GenerateTTSBean) bean).setTrainIndex(Integer.parseInt("1")-1);
					( (GenerateTTSBean) bean).setNavValue(Integer.parseInt("1"));
				}
			}

			String error = bean.getError();
			// The errors attribute is set only when the bean has non-blank error text, so a title
			// alone is never shown.
			if (error != null && !error.trim().equals(""))
			{
					errors.put("mainText", bean.getError());
					request.setAttribute("errors", errors);
			}

			if (bean instanceof IntegrateTTSBean)
			{
				( (IntegrateTTSBean) bean).setTrainIndex(Integer.parseInt("1")-1);
				( (IntegrateTTSBean) bean).setNavValue(Integer.parseInt("1"));
			}

			pageName = request.getParameter("prevPage");
			return pageName;
		}

		pageName = request.getParameter("nextPage");

		// This processing type reports its result as an info map keyed by the button label,
		// success or failure, without a page change; the cast requires a GenerateTTSBean.
		if( bean.getProcessingType().equals("processCheckContainmentSamePage"))
		{
			if (((GenerateTTSBean)bean).isViolationListEmpty())
			{
				String titleText = rb.getString("CHECK_CONTAINMENT_BUTTON");
				errors.put(titleText, rb.getString("CHECK_CONTAINMENT_SUCC"));
			}
			else
			{
				String titleText = rb.getString("CHECK_CONTAINMENT_BUTTON");
				errors.put(titleText, rb.getString("CHECK_CONTAINMENT_FAILED"));
			}
			request.setAttribute("info", errors);
		}

		// With no violations, nextPage stands. With violations, the errors are shown and the
		// wizard goes back to prevPage at step 1 (train index 0).
		if( bean.getProcessingType().equals("processCheckContainment"))
		{
			if ((!((GenerateTTSBean)bean).isViolationListEmpty()))
			{
				String titleText = rb.getString("CHECK_CONTAINMENT_BUTTON");
				errors.put(titleText, rb.getString("CHECK_CONTAINMENT_FAILED"));
				request.setAttribute("errors", errors);
				((GenerateTTSBean)bean).setTrainIndex(Integer.parseInt("1")-1);
				( (GenerateTTSBean) bean).setNavValue(Integer.parseInt("1"));
				pageName = request.getParameter("prevPage");
			}
		}

		return pageName;
	}

	// Fills all new datafile directories with the default datafile directory

	public String handlePopulateAllDir(PageInfo pageInfo)
	{
		// Fills every new datafile directory with the bean's default datafile directory and stays
		// on the current page. The inherited onSubmitForm runs before the bean is checked, so
		// whatever it takes from the submitted form shows in the checks below.
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		Hashtable errors = new Hashtable();
		ResourceBundle rb = NLSUtil.getBundle(TransportMsg.class.getName(), request);
		TTSBean bean = (TTSBean) getBean(pageInfo);

		onSubmitForm(pageInfo);

		if (bean != null)
		{
			// On the conversion page, filling is refused while convertDatafile is false. The user
			// sees the "convert at source" error and stays on the page.
			if (pageName.equalsIgnoreCase("/database/data/ttsGenerateConversion") && !(bean.m_ttsAttributes.convertDatafile))
			{
				String error = rb.getString("ERROR_CHOOSE_CONVERT_AT_SOURCE");
				String titleText = rb.getString("CONVERSION_AT_SOURCE");
				errors.put(titleText, error);
				request.setAttribute("errors", errors);
				return pageName;
			}

			String dir = bean.getDefaultDatafileDir();

			// A null or blank default directory leaves every per-datafile directory as it was.
			if (dir != null && dir.trim().length() != 0)
			{
				bean.populateAllNewDatafilesDir(dir);
			}

			return pageName;
		}
		else
			return null;
	}

	/**
	 * Any non-null name passes, the empty string included.
	 */
	protected boolean validateFileNameState(String fileName, PageInfo pageInfo) {
		return (fileName != null);
	}

	/**
	 * Scrolls a paged table to a 1-based row number held in "value". For example, "11" makes row
	 * index 10 the first visible row. A missing source or value changes nothing. A non-numeric
	 * value raises NumberFormatException, which is logged and rethrown as a ServletException.
	 */
	protected void onGoto(PageInfo pageInfo) throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		try
		{
			String source = request.getParameter("source");

			if(source == null || source.equals(""))
			{
				return;
			}

			Object sourceObject = getSourceObject(pageInfo, source);

			if(sourceObject != null)
			{
				if(sourceObject instanceof TableUIDataSource)
				{
					TableUIDataSource tableUIDataSource = (TableUIDataSource) sourceObject;
					String value = request.getParameter("value");

					if(value == null || value.equals(""))
					{
						return;
					}

					int rowIndex = Integer.parseInt(value) - 1;
					tableUIDataSource.setIndexOfFirstVisibleRow(rowIndex);
				}
			}
		}

		catch(Exception e)
		{
			if(m_logger.isEnabledFor(Priority.ERROR))
			{
				m_logger.error("DBCloneController.onGoto(): Exception: " + e);
			}

			throw new ServletException(e.toString());
		}
	}

	/**
	 * Cached wizard beans are cleared before leaving. The forward is set here, so null is returned
	 * to say no page should be rendered.
	 */
	protected String onCancel(PageInfo pageInfo)
	{
		TTSBean bean = (TTSBean) getBean(pageInfo);
		resetBean(pageInfo);

		String url = getCancelURL(pageInfo);

		// Remove the cached cancel URL
		removeCachedObject(pageInfo, "cancelURL");

		// Pass the cached error key on to the cancel URL
		if(isCachedError(pageInfo, getErrorKey(pageInfo)))
		{
			// The cached error key travels to the cancel destination as a shared-key parameter, so
			// that page can read the same error.
			url = appendSharedKeyParamToURL(url, getErrorKey(pageInfo));
		}

		setPageForward(pageInfo, new PageForward(url, true));
		return null;
	}

	/**
	 * Adds the attributes every wizard page reads: database user, target name, operation type,
	 * four localised bundles and the help topic. A null request leaves only what the superclass
	 * set.
	 */
	protected void setRequestAttributes(PageInfo pageInfo)
	{
		super.setRequestAttributes(pageInfo);

		String helpID;
		HttpServletRequest request = pageInfo.getServletRequest();

		if(request == null)
		{
			return;
		}

		String targetDatabaseName;
		String[] targetInfo = getTargetInfo(request);
		targetDatabaseName = targetInfo[0];
		
		request.setAttribute("targetUserName", DBLoginUtil.getUsername(pageInfo));
		request.setAttribute("targetDBName", targetDatabaseName);
    // Only a case-insensitive "PLUG_IN" yields PLUG_IN; any other value, or none, is stored as
    // PLUG_OUT.
    if ("PLUG_IN".equalsIgnoreCase(request.getParameter("transportTablespaceType")))
			request.setAttribute("transportTablespaceType", "PLUG_IN");
		else
			request.setAttribute("transportTablespaceType", "PLUG_OUT");

		// Adding bundles
		request.setAttribute("transportBundle", new BundleDataObject(NLSUtil.getBundle(TransportMsg.class.getName(), request)));
		request.setAttribute("exportBundle", new BundleDataObject(NLSUtil.getBundle(ExportMsg.class.getName(), request)));
		request.setAttribute("importBundle", new BundleDataObject(NLSUtil.getBundle(ImportMsg.class.getName(), request)));
		request.setAttribute("DBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));

		// The help topic is chosen from the file name of the page being shown.
		helpID = TTSUtil.mapTTSHelpPage(pageInfo.getFileName());
		Help.setHelpTopic(request, helpID);
	}

	/**
	 * Sorts a table-like property of the page bean by the column index in "value", taken as-is
	 * with no 1-based shift. The second sort argument is true unless state is exactly "ascending",
	 * so a missing state gives true. A paged table then goes back to its first row. Any exception
	 * becomes a ServletException.
	 */
	protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
	{
		onSubmitForm(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");

		try
		{
			String source = request.getParameter("source");

			if(source == null || source.equals(""))
			{
				return pageName;
			}

			Object sourceObject = getSourceObject(pageInfo, source);

			if(sourceObject != null)
			{
				if(sourceObject instanceof TwoDDataSource)
				{
					TwoDDataSource twoDDataSource = (TwoDDataSource) sourceObject;
					String value = request.getParameter("value");

					if(value == null || value.equals(""))
					{
						return pageName;
					}

					int columnIndex = Integer.parseInt(value);
					String state = request.getParameter("state");
					twoDDataSource.sort(columnIndex, state == null || !state.equals("ascending"));

					if(twoDDataSource instanceof TableUIDataSource)
					{
						((TableUIDataSource) twoDDataSource).setIndexOfFirstVisibleRow(0);
					}
				}
			}

			return pageName;
		}

		catch(Exception e)
		{
			throw new ServletException(e.toString());
		}
	}

	/**
	 * source is read as a property of the current page bean through BeanUtils reflection; with no
	 * bean, null is returned and callers do nothing.
	 */
	protected Object getSourceObject(PageInfo pageInfo, String source) throws IntrospectionException, InvocationTargetException, IllegalAccessException
	{
		Object bean = getBean(pageInfo);

		if(bean == null)
		{
			return null;
		}

		return BeanUtils.readBeanProperty(bean, source);
	}

	/**
	 * For example, context path "/em" and url "/db" give "/em/console/db".
	 */
	public String resolveURLPrefix(PageInfo pageInfo, String url)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String urlPrefix = request.getContextPath();

		return urlPrefix + "/console" + url;
	}

	private String onTransportEvent(PageInfo pageInfo) throws ServletException
	{
		return "/database/data/transportType";
	}

	/**
	 * Validation errors keep the user on transportType. Otherwise the browser is forwarded to the
	 * generate or integrate sub-controller, with event generatetts or integratetts plus the target
	 * name and type.
	 */
	private String onContinueEvent(PageInfo pageInfo) throws ServletException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String [] targetInfo = getTargetInfo(request);
		String targetDatabaseName = targetInfo[0];
		String targetDatabaseType = targetInfo[1];

		String operationType = request.getParameter("transportTablespaceType");
		Hashtable errors = onSubmitForm(pageInfo, operationType);

		if(errors != null && !errors.isEmpty())
		{
			request.setAttribute("errors", errors);
			return "/database/data/transportType";
		}
		String url = null;
		if ("PLUG_OUT".equals(operationType))
		{
			url = getSubControllerURL(pageInfo,
							"/database/data/generateTTS", "generatetts", targetDatabaseName, targetDatabaseType);
		}
		else
		if ("PLUG_IN".equals(operationType))
		{
			url = getSubControllerURL(pageInfo,
							"/database/data/integrateTTS", "integratetts", targetDatabaseName, targetDatabaseType);
		}

		PageForward pf = new PageForward(url, true);
		setPageForward(pageInfo, pf);
		return null;

	}



	/**
	 * Creates the TTS bean for the operation type, sets the host credentials
	 * and validates the general page.
	 * @return the validation errors
	 */
	private Hashtable onSubmitForm(PageInfo pageInfo, String operationType)
	{
		// resetBean runs first, so beans from an earlier attempt can't leak into the new flow.
		// Null is returned only when no bean was built, that is when operationType is neither
		// PLUG_OUT nor PLUG_IN, and the caller treats null as no errors. Validation runs only when
		// a credentials bean exists.
		HttpServletRequest request = pageInfo.getServletRequest();
		Hashtable errors = new Hashtable();

		try
		{
			resetBean(pageInfo);
			TTSBean ttsBean = getTTSBean(pageInfo, operationType);

			if(ttsBean == null)
			{
				return null;
			}

			// Now set the credential info from the DBHostCredsBean
			EMCredsSegmentBean dbHostCredsBean = getDBHostCredsBean(request);
			
			if (dbHostCredsBean != null)
			{
				// Get data from the host creds bean if available
				// Get the host creds details/username/password
				EMCredentialReference hostRef = dbHostCredsBean.getCredentialReference();
				EMCredential hostCreds = hostRef.getCredential();
				// String.valueOf turns a missing attribute into the text "null" rather than a null
				// reference.
				String hostUser = String.valueOf(hostCreds.getAttributeValue("HostUserName"));
				String hostPassword = String.valueOf(hostCreds.getAttributeValue("HostPassword"));

				if (ttsBean instanceof GenerateTTSBean)
				{
					GenerateTTSBean gb = (GenerateTTSBean) ttsBean;
					
					// Set host credentials in the TTS object

					// TODO: Should we set the whole credential reference?
					// In that case, during job submits, this needs to constructed, instead of the
					// host user/password.

					gb.getTTSObject().setHostUserName(hostUser);
					gb.getTTSObject().setHostPassword(hostPassword);
					gb.getTTSObject().setHostCredsSegmentBean(dbHostCredsBean);
					
					gb.validateTTSGeneralPage(errors);
				}
				else if (ttsBean instanceof IntegrateTTSBean)
				{
					IntegrateTTSBean ib = (IntegrateTTSBean) ttsBean;
					
					// Set host credentials in the TTS object

					// TODO: Should we set the whole credential reference?
					// In that case, during job submits, this needs to constructed, instead of the
					// host user/password.

					ib.getTTSObject().setHostUserName(hostUser);
					ib.getTTSObject().setHostPassword(hostPassword);
					ib.getTTSObject().setHostCredsSegmentBean(dbHostCredsBean);
					
					ib.validateTTSGeneralPage(errors);
				}
			}
		}

		catch(EMCredentialException ex)
		{
			m_logger.error(ex, ex);
			ResourceBundle rb = ResourceBundle.getBundle(TransportMsg.class.getName(), 
					                              NLSUtil.getClientLocale(request));

			// A credential failure is keyed by the localised host-credentials title. Any other
			// exception is keyed by its class name, with its toString as the message.
			errors.put(rb.getString("HOST_CREDENTIALS"), ex.getMessage());
		}
		
		catch(Exception e)
		{
			m_logger.error(e, e);
			errors.put(e.getClass().getName(), e.toString());
		}
		
		// Whenever any error exists, the generic validation title and main text are added under
		// "titleText" and "mainText", the keys the page reads for its message box.
		if(errors != null && !errors.isEmpty())
		{
			ResourceBundle resourceBundle = ResourceBundle.getBundle(ExportMsg.class.getName(), NLSUtil.getClientLocale(request));
			errors.put("titleText", resourceBundle.getString("ERROR_VALIDATION_TITLE"));
			errors.put("mainText", resourceBundle.getString("ERROR_VALIDATION_TEXT"));
		}
		
		return errors;
	}

	/**
	 * Builds the job object for the chosen flow, fills it through initializeBean, wraps it in the
	 * matching bean and initialises that bean from the object's own connections and target. The
	 * bean is cached under the sub-controller's class name and key ("generateBean" or
	 * "integrateBean") so that controller can find it. The step count is 6 for PLUG_OUT and 5 for
	 * PLUG_IN. An unknown operation type returns null. Any exception is rethrown unchecked.
	 */
	protected TTSBean getTTSBean(PageInfo pageInfo, String operationType)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		TTSBean bean = null;
		String[] targetInfo = getTargetInfo(request);
		String targetDatabaseName = targetInfo[0];
		String targetDatabaseType = targetInfo[1];

		EMConnection targetConnection = getEMConnection(pageInfo);
		EMConnection repositoryConnection = getEMConnection(pageInfo);
		Locale locale = NLSUtil.getClientLocale(request);

		try
		{
			if ("PLUG_OUT".equals(operationType))
			{
				GenerateTTSObject genObj = new GenerateTTSObject();
				initializeBean(genObj, pageInfo);
				bean = new GenerateTTSBean();
				( (GenerateTTSBean) bean).setTTSObject(genObj);
				bean.init(genObj.getTargetConnection(),
										(EMConnection) genObj.getRepositoryConnection(),
										genObj.getTargetName(), genObj.getTargetType(),
										locale);

				bean.setMaxNavValue(6);

				setCachedObjectWithClassName(pageInfo,
				"oracle.sysman.db.util.data.GenerateTTSController", "generateBean",
				bean);

			}
			else
			if ("PLUG_IN".equals(operationType))
			{
				IntegrateTTSObject intObj = new IntegrateTTSObject();
				initializeBean(intObj, pageInfo);
				bean = new IntegrateTTSBean();
				( (IntegrateTTSBean) bean).setTTSObject(intObj);
				bean.init(intObj.getTargetConnection(),
								(EMConnection) intObj.getRepositoryConnection(),
								intObj.getTargetName(), intObj.getTargetType(),
								locale);

				bean.setMaxNavValue(5);

				setCachedObjectWithClassName(pageInfo,
				"oracle.sysman.db.util.data.IntegrateTTSController", "integrateBean", 
				bean);
			}
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		Hashtable errors = new Hashtable();
			
		if(errors != null && !errors.isEmpty())
		{
			request.setAttribute("errors", errors);
		}

		if (bean != null)
		{
			// Nav value 1 puts the train on its first step.
			bean.setNavValue(1); // set navigation index, trailBar
		}

		return bean;
	}

	protected void resetBean(PageInfo pageInfo)
	{
		// Clears the four cached wizard entries on every call. The host credentials entry is
		// cleared only when the event is "cancel", so credentials persist across restarts of the
		// wizard within a session.
		super.resetBean(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = request.getParameter("event");
		setCachedObject(pageInfo, "generateBean", null);
		setCachedObject(pageInfo, "integrateBean", null);
		setCachedObject(pageInfo, "availableTbsTableBean", null);
		setCachedObject(pageInfo, "selectedTbsTableBean", null);

		// Remove Host Credentials Bean
		if("cancel".equals(event))
		{
			setCachedObject(pageInfo, "oracle.sysman.db.util.data.dbHostCredsBean", null);
		}

		if  (m_logger.isDebugEnabled())
		{
			m_logger.debug("### TTSController resetBean() ###");
		}
	}
	/**
	 * Builds the URL of the job run details page.
	 * @param pageInfo
	 * @param execId
	 * @param jobName
	 * @return
	 */
	protected static String getJobLinkURL(PageInfo pageInfo, String execId, String jobName)
	{
		// Query parameters for the job run page: execId and jobName are left out when null, and
		// runsOrExecutionsChoice is always "exec".
		HashMap props = new HashMap(3, (float) 1.0);

		if(execId != null)
		{
			props.put("execId", execId);
		}

		if(jobName != null)
		{
			props.put("jobName", jobName);
		}

		props.put("runsOrExecutionsChoice", "exec");

		return URLUtil.getURL(EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/" + "jobs/runDetails", props);
	}

	/**
	 * Builds the URL of a sub controller for the given event and target.
	 * @param pageInfo
	 * @param controller
	 * @param event
	 * @param targetDatabaseName
	 * @param targetDatabaseType
	 * @return
	 */
	private static String getSubControllerURL(PageInfo pageInfo,
						String controller, String event,
						String targetDatabaseName,
						String targetDatabaseType)
	{
		// These three properties become the query string. For example, event "generatetts", target
		// "db1" and type "oracle_database" are appended to the console path plus the controller
		// path.
		HashMap props = new HashMap(3, (float) 1.0);
		props.put("event", event);
		props.put("target", targetDatabaseName);
		props.put("type", targetDatabaseType);

		String console = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext());

		// The controller path already begins with "/", so it is joined to the console path with no
		// separator.
		return URLUtil.getURL(console + controller, props);
	}

	/**
	 * @see oracle.sysman.db.util.DBJobController#getSitemapPageNum()
	 */
	protected String getSitemapPageNum()
	{
		// Sitemap page number, returned as the string "7".
		return (new Integer(7)).toString();
	}

	/**
	 * Returns the target information from request
	 */
	private static String[] getTargetInfo(HttpServletRequest request)
	{
		// Element 0 is the target name and element 1 its type, both straight from the request
		// unless replaced below.
		String[] targetInfo = new String[2];
		
		targetInfo[0] = request.getParameter("target");
		targetInfo[1] = request.getParameter("type");
 
		try
		{
			// For a consolidated database, cmeTarget and cmeType replace both values only when
			// both parameters are present. Any exception from this check keeps the request's own
			// values.
			if(TargetUtils.isConsolidatedDB(targetInfo[0], targetInfo[1]))
			{
				if(request.getParameter("cmeTarget") == null || request.getParameter("cmeType") == null)
				{
					// no CME target and type given, use the request's target and type
					targetInfo[0] = request.getParameter("target");
					targetInfo[1] = request.getParameter("type");
				}
				else
				{
					targetInfo[0] = request.getParameter("cmeTarget");
					targetInfo[1] = request.getParameter("cmeType");
				}
			}
		}
		catch(Exception e)
		{
			// keep the request's target and type
		}
    
    return targetInfo;
	}
	
	/**
	 * @see oracle.sysman.db.util.DBJobController#initializeBean(oracle.sysman.emo.util.DBJobObject, oracle.sysman.emSDK.svlt.PageInfo)
	 */
	protected void initializeBean(DBJobObject bean, PageInfo pageInfo)
	{
		// Copies the target, connections, database login name, password and role, and the console
		// user name into the job object. A missing role defaults to "sysdba".
		EMConnection con = getEMConnection(pageInfo);
		EMConnection repConn = getRepositoryConnection(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		String [] targetInfo = getTargetInfo(request);
    String targetName = targetInfo[0];
		String targetType = targetInfo[1];
		String dbUserName = DBLoginUtil.getUsername(pageInfo);
		String dbPassword = DBLoginUtil.getPassword(pageInfo);
		String role = DBLoginUtil.getRole(pageInfo);

		if(role == null)
		{
			role = "sysdba";
		}

		bean.initialize(con, repConn, targetName, targetType);
		bean.setTargetUserName(dbUserName);
		bean.setTargetPassword(dbPassword);
		bean.setTargetRole(role);
		bean.setEMUserName(LoginUtil.getUserName(request));
		bean.setOMSPerlPath(pageInfo);
	}

}
