/*
 * Abstract base for the database-creation wizard pages: subclasses supply onNext, onPrev and save.
 * The base loads the message bundle for the client locale when built, and each call resolves the
 * shared CreateDbDataBean from pageFlowScope. It also gives default IValidationIntg answers: no
 * validation steps, no summary mode, and a common cache key.
 */
package oracle.sysman.db.config.ui.emdbc;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.config.ui.validation.IValidationIntg;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.validation.ValidationStep;

public abstract class EmdbcBasePageModel extends EMObject implements IValidationIntg {

	public static final String SHOW_VALIDATION_RESULTS ="showValidationResults";
	
	private ResourceBundle configBundle = null;
	
	public EmdbcBasePageModel()
	{		
		Locale locale = NLSUtil.getClientLocale();
		// Loaded once per page model. setConfigBundle can replace it later.
		configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", locale);
	}
	
	public abstract String onNext() throws Exception;
	
	public abstract void onPrev() throws Exception;
	
	public abstract void save() throws Exception;
	
		
	protected CreateDbDataBean getCreateDbDataBean()
	{
		// Resolved again on every call, with no caching, so all pages see the same page-flow
		// instance.
		return (CreateDbDataBean) AdfUtil
		.resolveVariable("pageFlowScope.dbCreateDataBean");
	}

	/**
	 * @param configBundle the resource bundle to set
	 */
	public void setConfigBundle(ResourceBundle configBundle) {
		this.configBundle = configBundle;
	}

	/**
	 * @return the resource bundle
	 */
	public ResourceBundle getConfigBundle() {
		return configBundle;
	}
	
	public	 boolean isVersion102AndAbove(String dbVersion)
	{
		// Compared part by part as numbers: "9.2" is older than "10.2", while "11.1" and "10.2.0"
		// both pass.
		if(dbVersion != null && VersionUtil.compareVersion(dbVersion, "10.2") >= 0)
		{
			// A null version is never treated as 10.2 or above.
			return true;
		}
		return false;
	}
	
	/* Default implementations of IValidationIntg; subclasses override them where required*/
	
	public ArrayList<ValidationStep> getValidationRequestSteps()
	{
		return null;
	}
	
	public void onReturnValidationResponse(boolean statusSucceded) throws Exception
   {
	   
   }

	public void beforeBeginRevalidation()
   {
   }

	public String getValidationCacheKey()
	{
		// Pages that do not override this share one validation cache entry.
		return "emdbcCommonKey";
	}


	@Override
   public boolean isSummaryMode()
	{		
		return false;
	}
	
}
