/*
 * Base model for the emdbu UI pages that implements the validation integration interface with
 * default hooks, so a subclass must supply only performLocalValidations. The constructor loads the
 * message bundle for the client locale. A data bean must be set through setEmdbuDataBean before
 * invalidateValidationResults runs, because that method reaches the shared validation bean through
 * it. The initialized flag stays false until initializeData or setInitialized sets it.
 */
package oracle.sysman.db.config.ui.emdbu;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.ui.validation.IValidationIntg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.validation.ValidationStep;

public abstract class EmdbuBasePageModel implements IValidationIntg {
	private ResourceBundle m_configBundle      = null;
	private EmdbuDataBean  m_emdbuDataBean     = null;
	private boolean        m_initialized       = false;

	private static final Log4jLogger s_log = Log4jLogger.getInstance(EmdbuBasePageModel.class);

	//-------------------------------------------------------------------------
	public EmdbuBasePageModel() {
		Locale locale = NLSUtil.getClientLocale();
		// The bundle is resolved once per instance, at construction, for whatever client locale is
		// current then.
		m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", locale);
	}
	
	//-------------------------------------------------------------------------
	public ResourceBundle getConfigBundle() {
		return m_configBundle;
	}
	
	//-------------------------------------------------------------------------
	public void setEmdbuDataBean(EmdbuDataBean emdbuDataBean) {
		m_emdbuDataBean = emdbuDataBean;
	}

	//-------------------------------------------------------------------------
	public EmdbuDataBean getEmdbuDataBean() {
		return m_emdbuDataBean;
	}
	
	//-------------------------------------------------------------------------
	public abstract boolean performLocalValidations() throws Exception;

	//-----------------------------------------------------------------------
	public void previousValidationInvalidated() {
	}

	//-------------------------------------------------------------------------
	public ArrayList<ValidationStep> getValidationRequestSteps() {
		// Returning null means the base page asks for no validation steps, and subclasses override
		// this to add their own.
		return null;
	}

	//-------------------------------------------------------------------------
	public void onReturnValidationResponse(boolean success) throws Exception{
	}

	//-------------------------------------------------------------------------
	public void beforeBeginRevalidation() {
	}

	//-------------------------------------------------------------------------
	public String getValidationCacheKey() {
		// Every page that keeps this default key shares one validation cache entry.
		return "emdbuCommonKey";
	}

	//-------------------------------------------------------------------------
	public boolean isSummaryMode() {
		return false;
	}

	//-------------------------------------------------------------------------
	public void initializeData() throws Exception {
		// Subclasses that override this need to call it or setInitialized(true), or isInitialized
		// keeps returning false.
		setInitialized(true);
	}

	//-------------------------------------------------------------------------
	public void setInitialized(boolean initialized) {
		m_initialized = initialized;
	}
	
	//-------------------------------------------------------------------------
	public boolean isInitialized() {
		return m_initialized;
	}
	
	//-------------------------------------------------------------------------
	public String substituteStartPattern(String pattern, String replacement, String inputSource) {
		// Only a leading match is replaced: pattern "/a", replacement "/b" and input "/a/x" give
		// "/b/x", while input "/x/a" is returned unchanged.
		if (inputSource.startsWith(pattern))
			return replacement + inputSource.substring(pattern.length());
		else
			return inputSource;
	}

	//-----------------------------------------------------------------------
	public void invalidateValidationResults() {
		s_log.debug("Entering method: invalidateValidationResults");
	    
		// Registers this page as the listener on the shared validation bean before its cached
		// steps and user response are cleared.
		getEmdbuDataBean().getValidationIntgBean().setValidationListener(this);
	    getEmdbuDataBean().getValidationIntgBean().clearStepsCache();
	    getEmdbuDataBean().getValidationIntgBean().clearUserResponse();

	    s_log.debug("Calling previousValidationInvalidated");
	    // The subclass hook runs after the steps cache and user response are cleared but before
	    // the validation counts cache is cleared.
	    previousValidationInvalidated();
	    getEmdbuDataBean().getValidationIntgBean().clearValidationCountsCache();
	    
	    s_log.debug("Leaving method: invalidateValidationResults");
	}


}
