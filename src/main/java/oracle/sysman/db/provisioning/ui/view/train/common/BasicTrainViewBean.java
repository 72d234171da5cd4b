/*
 * Base class for the provisioning train (wizard) beans. Each instance loads the common,
 * single-instance and RAC message bundles in the client locale. The constructor then calls two
 * abstract hooks, so each subclass sets its configure-page text and fills the map from view ID to
 * page model. Subclasses pass that map, with the current view ID, to look up the page they save or
 * submit. The process name is worked out again each time procedure config data is set.
 */
package oracle.sysman.db.provisioning.ui.view.train.common;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.constants.sidb.DbProvisioningSIDBUIConstants;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.view.train.AbstractTrainViewBean;

public abstract class BasicTrainViewBean extends AbstractTrainViewBean 
{

	/**
	 * The bundles are loaded once per bean, in the locale current when the bean is built.
	 * ResourceBundle.getBundle throws MissingResourceException if a bundle is absent, and that
	 * stops construction.
	 */
	protected ResourceBundle resBundleForCommon = ResourceBundle.getBundle("oracle.sysman.db.provisioning.ui.rb.common.DbProvisioningCommonMsg",
			DbProvCommonUIUtil.getClientLocale());

	protected ResourceBundle resBundleForSIDB = ResourceBundle.getBundle(DbProvisioningSIDBUIConstants.PROVSIDB_RESBUNDLE,
			DbProvCommonUIUtil.getClientLocale());

	protected ResourceBundle resBundleForRAC = ResourceBundle.getBundle("oracle.sysman.db.provisioning.ui.rb.rac.DbProvisioningRACMsg", DbProvCommonUIUtil
			.getClientLocale());

	protected Object result;
	protected String viewID;

	/**
	 * containes page request bean and concrete UI interface implementation
	 */
	protected Map<String, String> validationIntf = new HashMap<String, String>();

	private String processName = "";

	private String configurePage = "";

	private DbProvCommonProcedureConfigData commonProcConfigData = null;

	/**
	 * Field initializers run before this body, so the bundles and the map already exist when the
	 * hooks run. A subclass's own instance fields are not ready yet, because their initializers
	 * run only after this constructor returns.
	 */
	public BasicTrainViewBean() 
	{
		setEnablePlusOne(true);
		initConfigurePageTxt();
		initValidationIntf();
	}

	protected abstract void initConfigurePageTxt();

	protected abstract void initValidationIntf();

	private void initProcessName() 
	{
		// Without config data the name keeps its current value. A null or empty custom name falls
		// back to the display name: a custom name of "" with display name "Create DB" gives
		// "Create DB".
		if (commonProcConfigData != null) {
			processName = commonProcConfigData.getCustomProcessName();
			if (processName == null || "".equals(processName)) {
				processName = commonProcConfigData.getDisplayName();
			}
		}
	}

	private InterviewContext getIntwCtx() 
	{
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
		return (InterviewContext) request.getSession().getAttribute("intwCtx");
	}

	protected void addValidation(String key, String value) 
	{
		validationIntf.put(key, value);
	}

	public void setConfigurePageTxt(String configurePage) 
	{
		this.configurePage = configurePage;
	}

	public String getConfigurePageTxt() 
	{
		return this.configurePage;
	}

	public void setResult(Object result) 
	{
		this.result = result;
	}

	public Object getResult() 
	{
		return result;
	}

	public void setViewID(String viewID) 
	{
		this.viewID = viewID;
	}

	public String getViewID() 
	{
		return viewID;
	}

	public void setProcessName(String processName) 
	{
		this.processName = processName;
	}

	public String getProcessName() 
	{
		return this.processName;
	}

	public void setCommonProcConfigData(DbProvCommonProcedureConfigData commonProcConfigData) 
	{
		this.commonProcConfigData = commonProcConfigData;
		// This works the name out again, so it replaces any value given earlier to setProcessName.
		initProcessName();
	}

	public DbProvCommonProcedureConfigData getCommonProcConfigData() 
	{
		return commonProcConfigData;
	}
}
