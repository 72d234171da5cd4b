/*
 * Backs a monitoring-configuration page for an oracle_cloud_adw target, reading and writing the
 * ADWMntrConfigBean kept in page-flow scope under bean_mntrconfigAdw. The constructor fetches that
 * bean and, when the request carries target and type parameters, sets them on it and runs its
 * init. getProperties reduces the bean's ordered properties to five allowed names and stores that
 * subset back on the bean; the mandatory and optional getters split it on the two proxy fields.
 * Role, wallet zip and connect-descriptor listeners update the bean, then repaint the property
 * table; testConnection passes locked or expired accounts to the account-unlock page model.
 */
package oracle.sysman.db.discovery.ui.pagemodel.mntrconfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.mntrconfig.ADWMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.ui.pagemodel.accountunlock.AccountUnlockPageModel;
import oracle.sysman.db.discovery.ui.testconn.TestConnectionFactory;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.DbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class ADWMntrConfigPropertiesPageModel
{
	/**
	 * Used only for the finer-level entering and exiting trace in getGroups.
	 */
	private static final Logger m_log = Logger.getLogger("oracle.sysman.db.discovery");
	private ADWMntrConfigBean backingBean;
	/**
	 * Starts true, but getIsUserPrivileged recomputes it from the credential store before every
	 * read, so this initial value never reaches the page.
	 */
	private boolean isUserPrivileged = true;
	/**
	 * Set by roleChangeListener: false for the localized normal role, true for any other role.
	 */
	boolean isSYSDBARoleSelected = false;
	private RichPopup testConnectionErrPopup;
	private String testConnectionErrPopupMessage;
	private RichCommandButton testConnectionErrPopupButton;
	private RichCommandButton testConnectionErrPopupCancelButton;
	private RichSelectOneChoice serviceNameBind;


	public ADWMntrConfigPropertiesPageModel()
	{
		super();		
		initBackingBean();
	}

	/**
	 * Runs once per construction; the bean must already be in page-flow scope, or it stays null.
	 */
	private void initBackingBean() {
		//fetch the bean from the pageflow scope
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		backingBean = (ADWMntrConfigBean) pageFlowScope.get("bean_mntrconfigAdw");

		FacesContext FacesCtx = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest)FacesCtx.getExternalContext().getRequest(); 
		String targetName = request.getParameter("target"); 
		String targetType = request.getParameter("type");


		// Without both request parameters, or without the bean, the bean is left exactly as found
		// and init is not called, so values from earlier requests in the flow persist.
		if (backingBean != null && targetName != null && targetType != null)
		{
			backingBean.setTargetName(targetName);
			backingBean.setTargetType(targetType);

			backingBean.init();
		}
	}


	/**
	 * Looks the key up in DbDiscoveryUiMsg for the client locale; ResourceBundle.getString throws
	 * MissingResourceException for an unknown key.
	 */
	public String getMessage(String msgId)
	{
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
		return resourceBundle.getString(msgId);

	}


	/**
	 * The bean is told about the new role before the local flag changes. The new value must not be
	 * null, since equalsIgnoreCase is called on it.
	 */
	public void roleChangeListener(ValueChangeEvent vce)
	{
		String monitorRole=(String) vce.getNewValue();

		backingBean.changeMonitoringRole(monitorRole);

		// Case-insensitive match on the localized text, e.g. the normal-role label in any letter
		// case gives false; every other value gives true.
		if(monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))
			setIsSYSDBARoleSelected(false);
		else
			setIsSYSDBARoleSelected(true);

		// Refresh the table
		UIComponent container = vce.getComponent().getParent();
		// Looks up t1 relative to the parent of the component that fired the event and marks it
		// for partial refresh, so only the table redraws.
		UIXTable table = (UIXTable) container.findComponent("t1");
		AdfUtil.addPartialTarget(table);


	}

	public void setIsSYSDBARoleSelected(boolean isSYSDBARoleSelected)
	{
		this.isSYSDBARoleSelected = isSYSDBARoleSelected;
	}

	public boolean getIsSYSDBARoleSelected()
	{
		return this.isSYSDBARoleSelected;
	}

	public String getTargetName()
	{
		return backingBean.getTargetName();
	}

	public String getWalletPwd()
	{
		return backingBean.getWalletPwd();
	}

	public void setWalletPwd(String pwd)
	{

		backingBean.setWalletPwd(pwd);
	}


	/**
	 * Returns the localized display label, not the raw type stored on the bean.
	 */
	public String getTargetType()
	{
		String targetType = backingBean.getTargetType();
		return TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
	}

	public void setDedicated (boolean isDedicated)
	{
		backingBean.setIsDedicated(isDedicated);
	}

	public boolean getDedicated ()
	{
		return backingBean.getIsDedicated();
	}

	public void isDedicatedValueChangeListener (ValueChangeEvent vce)
	{
		// Unboxing a null new value would throw NullPointerException, so the component must submit
		// a Boolean.
		boolean newValue = (Boolean) vce.getNewValue();
		backingBean.setIsDedicated(newValue);
	}

	/**
	 * Joins the bean's groups with commas, e.g. [a, b, c] gives "a,b,c"; a null bean, a null list
	 * and an empty list all give "".
	 */
	public String getGroups()
	{

		if (backingBean == null)
		{
			return "";
		}

		/*
		 * get Groups property from bean
		 */

		if (m_log.isFinerEnabled())
		{
			m_log.entering (this.getClass().getName(), "getGroups", new Object[]{});
		}
		StringBuffer groupStrBuffer = new StringBuffer();
		List<String> groupsList = backingBean.getGroups();

		if (groupsList == null) {
			return "";
		}

		for (int i = 0; i < groupsList.size(); i++)
		{
			groupStrBuffer.append(groupsList.get(i).toString());
			// Adds the separator after every element except the last, so there is no trailing
			// comma.
			if (i < groupsList.size() - 1)
			{
				groupStrBuffer.append(",");
			}
		}
		if (m_log.isFinerEnabled())
		{
			m_log.exiting (this.getClass().getName(), "getGroups", new Object[]{groupStrBuffer.toString()});
		}

		return groupStrBuffer.toString();

	}

	/**
	 * Each call reruns getProperties, which also rewrites the bean's property list; every row
	 * except HTTPProxyHost and HTTPProxyPort is returned.
	 */
	public List<PropTableUIRow> getMandatoryProperties()
	{
		List<PropTableUIRow> mandatoryPropertiesRows = new ArrayList<PropTableUIRow>();
		List<PropTableUIRow> propertiesRows = getProperties();

		//Here we filter the properties, return only the mandatory props.
		for (PropTableUIRow propRow : propertiesRows)
		{
			if("HTTPProxyHost".equals(propRow.getPropertyName()) || "HTTPProxyPort".equals(propRow.getPropertyName()))
			{
				//do nothing
			}
			else
			{
				//Adding all other, mandatory properties
				mandatoryPropertiesRows.add(propRow);
			}
		}
		return mandatoryPropertiesRows;
	}

	/**
	 * Complement of getMandatoryProperties over the same rows, so the two lists together hold
	 * everything getProperties returns.
	 */
	public List<PropTableUIRow> getOptionalProperties()
	{
		List<PropTableUIRow> optionalPropertiesRows = new ArrayList<PropTableUIRow>();
		List<PropTableUIRow> propertiesRows = getProperties();

		//Here we filter the properties, return only the non mandatory props.
		for (PropTableUIRow propRow : propertiesRows)
		{
			if("HTTPProxyHost".equals(propRow.getPropertyName()) || "HTTPProxyPort".equals(propRow.getPropertyName()))
			{
				//Adding non mandatory properties
				optionalPropertiesRows.add(propRow);
			}
			else
			{
				//do nothing
			}
		}
		return optionalPropertiesRows;
	}



	public List<PropTableUIRow> getProperties()
	{
		List<TargetEntityProperty> properties = backingBean.getDbProperties();
		// Ordering is applied before filtering, so the rows that survive keep the display order.
		Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();
		properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);
		//keep only the properties shown on this page

		List<TargetEntityProperty> tempProps = new ArrayList<TargetEntityProperty>();
		// Allow-list keyed by exact, case-sensitive property name; any other property, such as
		// Role, is dropped from the page.
		HashMap<String, Boolean> allowedProps = new HashMap<String, Boolean>();
		allowedProps.put("UserName", true);
		allowedProps.put("password", true);
		allowedProps.put("ConnectDescriptor", true);

		allowedProps.put("HTTPProxyHost", true);
		allowedProps.put("HTTPProxyPort", true);

		for (TargetEntityProperty prop : properties)
		{
			Boolean isPresent = allowedProps.get(prop.getPropertyName());

			if (isPresent != null && isPresent)
			{
				tempProps.add(prop);
			}
		}

		properties = tempProps;

		// Every call replaces the bean's property list with this filtered subset, so the bean
		// later holds only these names.
		backingBean.setProperties(properties);

		List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
		for (TargetEntityProperty prop : properties)
		{
			PropTableUIRow propRow = new PropTableUIRow(prop);
			propertiesRows.add(propRow);
		}
		return propertiesRows;
	}

	/**
	 * Builds an ADW tester in the monitoring-configuration context; if the arguments are rejected,
	 * an information dialog is shown and nothing is tested.
	 */
	public void testConnection(ActionEvent event)
	{

		DbTestable dbTestable = null;
		try
		{
			dbTestable = TestConnectionFactory.getDbTestableInstance(TestConnectionFactory.DbTestableTargetType.ORACLE_CLOUD_ADW, null, TestConnectionFactory.DbTestableContext.MNTR_CONFIG, null);
		}
		catch (InvalidArgumentException e)
		{
			String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
			dbTestable = null;
		}

		if(dbTestable == null)
		{
			return;
		}

		String message = DbTestConnectionUtil.testConnection(dbTestable);

		// Only account-locked or password-expired results get further handling here; any other
		// message ends the method with no further action.
		if (message.contains("ORA-28000") || message.contains("ORA-28001"))//Account is locked or password expired
		{
			Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
			// The account-unlock page model must already be in page-flow scope under
			// pagemodel_accountunlock.
			AccountUnlockPageModel bean = (AccountUnlockPageModel)pageFlowScope.get("pagemodel_accountunlock");

			// A zip uploaded through this page points the unlock model at keystore.jks and
			// truststore.jks under the explode location, both opened with the wallet password.
			if(backingBean.isZipFileUpdated()) //If user has provided a zip, then show the new local wallet locations.
			{
				//the wallet has been exploded in a different location, show that location to the user.
				bean.init(getTargetName(), "oracle_cloud_adw", backingBean.getDbProperties(),"edit",
						backingBean.getExplodeLocation() + File.separator + "keystore.jks",
						backingBean.getWalletPwd(),
						backingBean.getExplodeLocation() + File.separator + "truststore.jks",
						backingBean.getWalletPwd());
			}
			else
			{
				// Without a new upload, the key and trust store paths and passwords come from the
				// stored monitoring credential's map.
				Map<String, String> savedWallet = backingBean.extractMntrCredDetailsForTestConn();

				bean.init(getTargetName(), "oracle_cloud_adw", backingBean.getDbProperties(),"edit",
						savedWallet.get("keyStore"),
						savedWallet.get("keyStorePassword"),
						savedWallet.get("trustStore"),
						savedWallet.get("trustStorePassword"));
			}

			bean.showAccountLockedWarningPopup(message);
			return;
		}

	}



	/**
	 * A user counts as privileged exactly when a monitoring credential is stored for this target
	 * name and type; the credential's contents are not checked.
	 */
	public void checkUserPrivileges ()
	{
		String targetName = backingBean.getTargetName();

		String targetType = backingBean.getTargetType();

		EMCredential monCred = TargetUtilFactory.instance().getMonitoringCredentialFromStore(targetName, targetType);




		if(monCred == null)
		{
			setIsUserPrivileged(false);
		}
		else
		{
			setIsUserPrivileged(true);
		}


	}

	/**
	 * Same lookup as getMessage, but the bundle name is chosen by the caller.
	 */
	public String getMessageFromResourceBundle(String bundle, String msgId) {

		ResourceBundle resourceBundle = ResourceBundle.getBundle(bundle, NLSUtil.getClientLocale());
		return resourceBundle.getString(msgId);

	}

	/**
	 * Ignores a missing event or value. The normal role maps to user dbsnmp and any other role to
	 * sys, and both Role and UserName property values are updated.
	 */
	public void handleRoleChange(ValueChangeEvent valueChangeEvent) {
		if((valueChangeEvent == null) || valueChangeEvent.getNewValue() == null)
			return;

		String monitorRole=(String) valueChangeEvent.getNewValue();
		String monitorUserName=null;
		// Shallow copy: the list is new, but the property objects are the bean's, so
		// setPropertyValue changes are visible through the bean.
		List<TargetEntityProperty> properties = new ArrayList(backingBean.getDbProperties());

		if(getMessageFromResourceBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", "ROLE_NORMAL_VAL").equalsIgnoreCase(monitorRole))
			monitorUserName = "dbsnmp";
		else
			monitorUserName = "sys";




		for(TargetEntityProperty prop : properties)
		{

			if((prop != null )&& ("Role".equals(prop.getPropertyName())))
			{
				prop.setPropertyValue(monitorRole);
			}

			if((prop != null )&& ("UserName".equals(prop.getPropertyName())))
			{
				prop.setPropertyValue(monitorUserName);
			}


		}
		// Repaints table t1 next to the role control so the new Role and UserName values show.
		UIComponent container1 = valueChangeEvent.getComponent().getParent();
		UIXTable table = (UIXTable) container1.findComponent("t1");
		AdfUtil.addPartialTarget(table);

	}

	/**
	 * The monitoring user name field is never disabled on this page.
	 */
	public boolean isDbMonitorUserNameDisable()
	{
		return false;
	}

	public void setTestConnectionErrPopup(RichPopup testConnectionErrPopup) {
		this.testConnectionErrPopup = testConnectionErrPopup;
	}

	public RichPopup getTestConnectionErrPopup() {
		return testConnectionErrPopup;
	}


	/**
	 * Popup heading text comes from the INFORMATION key of DBObjectMsg for the client locale.
	 */
	public String getTestConnectionErrPopupInfoStr()
	{		
		ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(),DBObjectMsg.class.getName());

		return dbconfigBundle.getString("INFORMATION");
	}

	public void setTestConnectionErrPopupMessage(
			String testConnectionErrPopupMessage) {
		this.testConnectionErrPopupMessage = testConnectionErrPopupMessage;
	}

	public String getTestConnectionErrPopupMessage() {
		return testConnectionErrPopupMessage;
	}


	/**
	 * Continue button label comes from the CONTINUE key of DBConfigMsg for the client locale.
	 */
	public String getTestConnectionErrPopupContinueStr()
	{
		ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(),DBConfigMsg.class.getName());

		return dbconfigBundle.getString("CONTINUE");
	}


	public void setTestConnectionErrPopupButton(
			RichCommandButton testConnectionErrPopupButton) {
		this.testConnectionErrPopupButton = testConnectionErrPopupButton;
	}

	public RichCommandButton getTestConnectionErrPopupButton() {
		return testConnectionErrPopupButton;
	}


	public void setTestConnectionErrPopupCancelButton(
			RichCommandButton testConnectionErrPopupCancelButton) {
		this.testConnectionErrPopupCancelButton = testConnectionErrPopupCancelButton;
	}

	public RichCommandButton getTestConnectionErrPopupCancelButton() {
		return testConnectionErrPopupCancelButton;
	}

	public void setIsUserPrivileged(boolean isUserPrivileged) {
		this.isUserPrivileged = isUserPrivileged;
	}

	/**
	 * Queries the credential store on every read, overwriting anything passed to
	 * setIsUserPrivileged.
	 */
	public boolean getIsUserPrivileged() {
		checkUserPrivileges();
		return isUserPrivileged;
	}


	public UploadedFile getZipFile() {
		return backingBean.getZipFile();
	}

	public void setZipFile(UploadedFile file) {

	}

	public void zipFileValueChangeListener(ValueChangeEvent vce) {

		// The zip is marked updated only when setZipFile accepts it; on failure the file picker
		// is reset.
		boolean fine = backingBean.setZipFile((UploadedFile)vce.getNewValue());
		if(fine)
		{
			backingBean.setZipFileUpdated(true);
		}
		if(!fine)
		{
			UIComponent container = vce.getComponent().getParent();

			//Reset the value of the file picked earlier.
			RichInputFile if1 = (RichInputFile) container.findComponent("if1");
			if1.resetValue();
		}
		// Runs after either outcome, so the descriptor chooser cd3t1soc121 is repainted with
		// whatever list the bean now holds.
		UIComponent container = vce.getComponent().getParent();
		RichSelectOneChoice soc = (RichSelectOneChoice) container.findComponent("cd3t1soc121");
		AdfUtil.addPartialTarget(soc);

		// findComponent returns null when the table is not under this container, hence the check
		// before refreshing.
		UIXTable table = (UIXTable) container.findComponent("pc1:t1");
		if(null != table)
			AdfUtil.addPartialTarget(table);

	}

	/**
	 * Shows the chooser when the bean has at least one descriptor and a non-null add manager, e.g.
	 * an empty or null list hides it.
	 */
	public boolean getShowConnectDescSelector()
	{
		return backingBean.getConnDescList() != null && backingBean.getConnDescList().size() >0 &&
				null != backingBean.getAddManager() ;
	}

	public void setConnectDescriptor(String desc) {
		backingBean.setConnDesc(desc);
	}

	public String getConnectDescriptor() {
		return backingBean.getConnDesc();
	}

	/**
	 * Stores the chosen descriptor on the bean, then repaints the property table if it is present.
	 */
	public void connectDescValueChangeListener(ValueChangeEvent vce) {

		String connDesc = (String)vce.getNewValue();
		backingBean.setConnDesc(connDesc);
		UIComponent container = vce.getComponent().getParent();
		UIXTable table = (UIXTable) container.findComponent("pc1:t1");
		if(null != table)
			AdfUtil.addPartialTarget(table);
	}

	public List<String> getConnDescList()
	{
		return backingBean.getConnDescList();
	}
	public void setServiceNameBind (RichSelectOneChoice serviceName)
	{
		this.serviceNameBind = serviceName;
	}
	public RichSelectOneChoice getServiceNameBind ()
	{
		return this.serviceNameBind;
	}
}
