/*
 * Runs the multi-step train for manually adding an ATP target. The constructor takes the form bean
 * from page flow scope. doNext validates that bean at step 1 and, when validation reports errors,
 * stays on the step and shows the errors in a popup. processSubmit opens a progress dialog whose
 * callback, doSave, passes the same bean to ATPAddSaveManager and records success or failure on
 * the stored progress handler. setReturnURL keeps a request-supplied return URL only when
 * isLocalURL accepts it, and all user text comes from the DbDiscoveryUiMsg bundle in the client
 * locale.
 */
package oracle.sysman.db.discovery.ui.trainbean.manualadd;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.manualadd.ATPAddBean;
import oracle.sysman.db.discovery.target.manager.save.ATPAddSaveManager;
import oracle.sysman.db.discovery.ui.pagemodel.manualadd.ATPAddPropertiesPageModel;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * 
 * Training Bean for Add Oracle Autonomous Database Shared -Transaction Processing Targets
 * 
 * 
 */
public class ATPAddTrainBean extends AbstractTrainViewBean
{

	/**
	 * One logger shared by every instance; the entering and exiting traces in doSave need finer
	 * logging enabled.
	 */
	private static final Logger m_log = Logger.getLogger(ATPAddTrainBean.class);
	
	/**
	 * Form state for the whole flow, taken from page flow scope once in the constructor and then
	 * used by both doValidation and doSave.
	 */
	private ATPAddBean backingBean;
	
	/**
	 * Page id that IntegrationManager.getPageURL turns into the fallback return URL when returnUrl
	 * is missing or rejected.
	 */
	private static final String MANUAL_ADD_FLOW_RETURN_URL = "sdk-core-discovery-home-addTargetsManually";

	/**
	 * Default constructor
	 */
	public ATPAddTrainBean()
	{
		super();
	
		// Must run at construction so doNext and doSave find the bean; if bean_addAtp is not in
		// page flow scope the field is null, and doValidation would then throw
		// NullPointerException.
		initBackingBean();
		
		m_log.fine("ATPAddTrainBean :Creating train bean ATPAddBean: task flow called ");
	}
	
	/*
	 * To launch Submit Progress Dialog.
	 * 
	 */
	public void processSubmit(ActionEvent actionEvent)
	{
		ProgressHandler ph = new ProgressHandler();
		// Both expressions point back to this bean through pageFlowScope.trainBean, so it must be
		// stored under that name: doSave performs the save and doCancel runs when the dialog
		// closes.
		ph.setMethod("#{pageFlowScope.trainBean.doSave}");
		ph.setTaskName(DiscoveryUtil.getMessage("TARGET_SAVE_MSG"));
		ph.setDisplayAllProgressTexts(true);
		ph.setOnDlgCloseMethod("#{pageFlowScope.trainBean.doCancel}");
		ph.setFailureMessage(DiscoveryUtil.getMessage("FAILED"));
		// Only opens the dialog; the save runs later, when the framework invokes the doSave
		// expression.
		ph.launchProgress();
	}
	
	/**
	 * Cancels the train flow using the parent implementation.
	 */
	@Override
	public String doCancel()
	{
		return super.doCancel();
	}

	/**
	 * Cancel action listener; does nothing.
	 */
	public void processCancel(ActionEvent actionEvent)
	{

	}
	
	/**
	 * Get the original URL parameter when it points to this server, falling back to the manual add page URL
	 *  
	 */
	@Override
	public void setReturnURL(String returnURL)
	{
		FacesContext fContext = FacesContext.getCurrentInstance();
		// The returnURL argument is ignored; the value is read from the request's returnUrl
		// parameter.
		HttpServletRequest request = (HttpServletRequest) fContext.getExternalContext().getRequest();
		ServletContext context = request.getSession().getServletContext();

		String returnUrl = request.getParameter("returnUrl");
		if (returnUrl == null || !isLocalURL(returnUrl, request))
		{
			// Example: with no parameter, or with returnUrl=//otherhost/x, this replaces the value
			// with the manual add page URL.
			returnUrl = IntegrationManager.getPageURL(context, request, MANUAL_ADD_FLOW_RETURN_URL, null);
		}

		super.setReturnURL(returnUrl);
	}

	private static boolean isLocalURL(String url, HttpServletRequest request)
	{
		try
		{
			// An unparseable string raises URISyntaxException and is treated as not local.
			URI uri = new URI(url);
			String scheme = uri.getScheme();
			if (scheme == null)
			{
				// A URI without a scheme passes only as a relative path with no authority:
				// /em/faces/home is true, //otherhost/x is false, and the startsWith test rejects
				// any leading //.
				return uri.getRawAuthority() == null && !url.startsWith("//");
			}
			return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
					&& uri.getHost() != null && uri.getHost().equalsIgnoreCase(request.getServerName());
		}
		catch (URISyntaxException e)
		{
			return false;
		}
	}
	
	public String getProcessName()
	{
		// Fetched on each call, so the title follows the current client locale; a missing bundle
		// or key throws MissingResourceException.
		Locale locale = NLSUtil.getClientLocale();
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
				locale);
		return resourceBundle.getString("ADD_ATP_TITLE");
	}

	/**
	 * The flow passes no result value back.
	 */
	public Object getResult()
	{
		return null;
	}

	/**
	 * This method is called by the Train Flow Taskflow whenever a new Train Flow is started.
	 * 
	 */
	public void initializeTaskFlow()
	{
		/**
		 * Called from the Train task flow
		 */
		m_log.finer("Task Flow initializer called : ATPAddTrainBean");
	}
	
	private void initBackingBean(){
		// The page flow map is raw, so the cast below throws ClassCastException if bean_addAtp
		// holds some other type.
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		backingBean = (ATPAddBean)pageFlowScope.get("bean_addAtp");
		m_log.finest("ATPAddTrainBean : initBackingBean : "+backingBean);
	}
	
	/**
	 * This method is called whenever Next button is pressed. This method overrides the parent implementation
	 * to apply validations are perform certain action.
	 * 
	 * @return null to stop navigation. Returning null, stops navigation
	 */
	@Override
	public String doNext(){
		// The parent's outcome stands on every step except step 1, where it is replaced by
		// doValidation, which calls super.doNext() once more itself.
		String retVal =  super.doNext();
		switch(getCurrentStep()) {
		case 1:
			retVal = doValidation();
			break;
		default:
			break;
		}
		return retVal;
	}
	
	public String doValidation(){
		// This outcome is returned unchanged when validation finds no errors.
		String retVal = super.doNext();
		
		// A null list and an empty list both mean validation passed.
		List<String> errors = backingBean.doNextValidation();
		if(errors!=null && errors.size() >0){
			//add the error message
			ATPAddPropertiesPageModel bean = (ATPAddPropertiesPageModel)AdfUtil.resolveVariable("pageFlowScope.pagemodel_addAtp");

			// The popup and buttons come from the page model at pageFlowScope.pagemodel_addAtp and
			// are reconfigured on every failed validation.
			RichPopup testConnectionErrPopup = bean.getTestConnectionErrPopup();
			RichCommandButton testConnectionErrPopupButton = bean.getTestConnectionErrPopupButton();
			RichCommandButton testConnectionErrPopupCancelButton = bean.getTestConnectionErrPopupCancelButton();

			// Each error becomes a paragraph, for example [A, B] gives
			// <html><body><p>A</p><p>B</p></body></html>; error strings are appended as they are.
			StringBuilder msg = new StringBuilder("<html><body>");
			for(String error:errors){
				//display error in each line
				msg.append("<p>");
				msg.append(error);
				msg.append("</p>");
			}
			msg.append("</body></html>");
			String testConnectionErrPopupMessage = msg.toString();

			bean.setTestConnectionErrPopupMessage(testConnectionErrPopupMessage);

			// The check runs on the joined text, so one matching error among several decides the
			// popup layout.
			if(testConnectionErrPopupMessage != null &&
					(testConnectionErrPopupMessage.contains("ORA-01005") || 
							testConnectionErrPopupMessage.contains("ORA-01017") || 
							testConnectionErrPopupMessage.contains("ORA-28000") ||
							testConnectionErrPopupMessage.contains(getMessage("CREDS_NOT_SPECIFIED")) ||
							testConnectionErrPopupMessage.contains(getMessage("INSUFFICIENT_MNTR_CREDS_ERR")) ||
							testConnectionErrPopupMessage.contains(getMessage("ID_ATTRS_MATCH_ERR_PART")) ||
							testConnectionErrPopupMessage.contains(getMessage("MISSING_HTTP_PROXY_HOST")) ||
							testConnectionErrPopupMessage.contains(getMessage("MISSING_HTTP_PROXY_PORT")) ||
							testConnectionErrPopupMessage.contains(getMessage("NO_TARGET_SELECTED_ERR_MSG")))) {
				// These errors hide the extra button and relabel the remaining one OK, leaving
				// only dismissal.
				testConnectionErrPopupButton.setVisible(false);
				testConnectionErrPopupCancelButton.setText(getMessage("OK"));
			}else{
				// Because the same buttons are reused, this branch re-shows and re-enables the
				// extra button in case an earlier failure hid it.
				testConnectionErrPopupButton.setVisible(true);
				testConnectionErrPopupButton.setDisabled(false);
				testConnectionErrPopupCancelButton.setText(getMessage("CANCEL"));
			}

			//show popup
			testConnectionErrPopup.show(new RichPopup.PopupHints());
			
			// A null outcome stops navigation, so the train stays on this step.
			retVal = null;
		
		}
		
		return retVal;
	}
	
	/*
	 * This method saves the user changes to the repository and reports the result to the progress dialog
	 */
	public void doSave()
	{
		if (m_log.isFinerEnabled())
			m_log.entering(getClass().getName(), "doSave");
	
		// The outcome reaches the dialog only through this handler's message, value and status,
		// set in both branches below.
		ProgressHandler ph  = ProgressHandler.getStoredProgressHandler();
		ATPAddSaveManager saveManager = new ATPAddSaveManager();
		// A null backing bean is logged but not handled; the save manager is still called with
		// null.
		if(backingBean == null){
			m_log.severe("ATPAddTrainBean :Backing Bean is null while submitting user changes : "+backingBean);
		}
		try
		{
			if (m_log.isFineEnabled())
				m_log.fine("Submit :Calling DoSave ");
			// Any Exception thrown by the save lands in the catch block; Errors are not caught.
			saveManager.doSave(backingBean);
			if (m_log.isFineEnabled())
				m_log.fine("Submit: Completed DoSave ");
			
			String msg = DiscoveryUtil.getMessage("PROMOT_SAVE_MSG") + "\n";
			ph.setCurrentMessage(msg);
			// The value is 0 whether the save succeeds or fails; the status carries the result.
			ph.setValue(0L);
			ph.setStatus(ProgressHandler.Status.COMPLETED);

			if (m_log.isFinerEnabled())
				m_log.exiting(getClass().getName(), "doSave");
		}
		catch (Exception e)
		{
			m_log.severe("ATP Manual Add, exception caught while saving changes", e);
			String msg = DiscoveryUtil.getMessage("CHANGES_NOT_SAVED") + "\n";
			// When getMessage() returns null, concatenation adds the literal text null.
			msg = msg + e.getMessage();
			ph.setCurrentMessage(msg);
			ph.setValue(0L);
			ph.setStatus(ProgressHandler.Status.FAILED);
		}
		

	}
	
	/**
	 * Fetches the bundle on each call using the client locale; it supplies the popup labels and
	 * match fragments for doValidation, and an unknown key throws MissingResourceException.
	 */
	public String getMessage(String msgId)
	{
		Locale locale = NLSUtil.getClientLocale();
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
				locale);
		return resourceBundle.getString(msgId);
		
	}
	
}
