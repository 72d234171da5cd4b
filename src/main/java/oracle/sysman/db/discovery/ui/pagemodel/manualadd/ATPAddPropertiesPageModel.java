/*
 * Backs a page for manually adding a target, keeping the user's input in an ATPAddBean that lives
 * in page flow scope under "bean_addAtp". The constructor reads inter-page parameters, then finds
 * or creates that bean, reapplies the parameters and calls init(), so every later accessor can
 * simply delegate to it. Value change listeners write role, connect descriptor, dedicated flag and
 * uploaded zip into the bean, then re-render table "t1" and related components. The property list
 * methods filter and order the bean's properties for the edit and review tables. testConnection
 * hands ORA-28000 and ORA-28001 results to the account unlock page model.
 */
package oracle.sysman.db.discovery.ui.pagemodel.manualadd;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.nav.RichCommandButton;
import oracle.sysman.db.discovery.beans.manualadd.ATPAddBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.ui.pagemodel.accountunlock.AccountUnlockPageModel;
import oracle.sysman.db.discovery.ui.testconn.manualAdd.ATPManualAddTestConn;
import oracle.sysman.db.discovery.ui.util.DbTestConnectionUtil;
import oracle.sysman.db.discovery.ui.util.DiscoveryUtil;
import oracle.sysman.db.discovery.ui.util.propertyDisplayOrder.DbPropertyOrder;
import oracle.sysman.db.discovery.ui.util.row.PropTableUIRow;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class ATPAddPropertiesPageModel {
	private static final Logger m_log = Logger
			.getLogger(ATPAddPropertiesPageModel.class);
	/**
	 * Shared through page flow scope, so page model instances in the same flow read and write one
	 * bean. It stays null if initBackingBean fails before assigning it, and then every delegating
	 * accessor throws.
	 */
	private ATPAddBean backingBean;
	/**
	 * These five values are copied from the inter-page parameters and are only used to build or
	 * refresh the backing bean.
	 */
	private String m_emdUrl;
	private String m_returnUrl;
	private String m_returnId;
	private String m_hostName;
	private String m_targetType;

	/**
	 * The popup, message and button fields are only stored and returned through their setter and
	 * getter pairs; nothing else in this class reads them.
	 */
	private RichPopup testConnectionErrPopup;
	private String testConnectionErrPopupMessage;
	private RichCommandButton testConnectionErrPopupButton;
	private RichCommandButton testConnectionErrPopupCancelButton;

	public ATPAddPropertiesPageModel() {
		m_log.finest("Creating page model : ATPAddPropertiesPageModel");

		// Must run before any accessor, since almost every method here delegates to backingBean.
		initBackingBean();
	}

	/**
	 * Always returns false, whatever the bean holds.
	 */
	public boolean isDbMonitorUserNameDisable() {
		return false;
	}

	/**
	 * Loads the bundle for the client locale on every call; a missing key makes
	 * ResourceBundle.getString throw MissingResourceException.
	 */
	public String getMessage(String msgId) {

		ResourceBundle resourceBundle = ResourceBundle.getBundle(
				"oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
				NLSUtil.getClientLocale());
		return resourceBundle.getString(msgId);

	}

	/**
	 * Stores the chosen role, then derives the user name: "dbsnmp" when the role equals the
	 * localized ROLE_NORMAL_VAL ignoring case, otherwise "sys". The password is cleared so a value
	 * typed for the previous user is not kept for the new one.
	 */
	public void doDbUserRoleValueChangeListener(ValueChangeEvent vce) {

		String monitorRole = (String) vce.getNewValue();
		String monitorUserName = "sys";

		ArrayList<TargetEntityProperty> allProps = new ArrayList<TargetEntityProperty>(
				backingBean.getDbAllPropertiesMap().values());

		TargetEntityProperty prop = (TargetEntityProperty) backingBean
				.getDbAllPropertiesMap().get("Role");
		prop.setPropertyValue(monitorRole);
		if (monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL"))) {
			monitorUserName = "dbsnmp";
		}

		prop = (TargetEntityProperty) backingBean.getDbAllPropertiesMap().get(
				"UserName");
		prop.setPropertyValue(monitorUserName);

		prop = (TargetEntityProperty) backingBean.getDbAllPropertiesMap().get(
				"password");
		prop.setPropertyValue("");

		// "t1" is looked up from the parent component, so the table must be reachable from the
		// listener's parent for the re-render to work.
		UIComponent container = vce.getComponent().getParent();
		UIXTable table = (UIXTable) container.findComponent("t1");

		AdfUtil.addPartialTarget(table);
	}

	/**
	 * Saves the chosen descriptor in the bean and re-renders table "t1" so it shows the new value.
	 */
	public void connectDescValueChangeListener(ValueChangeEvent vce) {

		String connDesc = (String) vce.getNewValue();
		backingBean.setConnDesc(connDesc);

		UIComponent container = vce.getComponent().getParent();
		UIXTable table = (UIXTable) container.findComponent("t1");

		AdfUtil.addPartialTarget(table);
	}

	private void initBackingBean() {
		try {
			InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
			Map ipmbMap = ipmb.getParams();
			m_emdUrl = (String) ipmbMap.get("emdUrl");
			m_returnUrl = (String) ipmbMap.get("returnUrl");
			m_returnId = (String) ipmbMap.get("returnId");
			m_hostName = (String) ipmbMap.get("hostName");
			m_targetType = (String) ipmbMap.get("type");

			Map pageFlowScope = RequestContext.getCurrentInstance()
					.getPageFlowScope();
			// Reusing an existing bean keeps the user's earlier entries when this page model is
			// created again within the same flow.
			if (pageFlowScope.get("bean_addAtp") == null) {
				backingBean = new ATPAddBean(m_emdUrl, m_returnUrl, m_returnId,
						m_hostName, m_targetType);
				pageFlowScope.put("bean_addAtp", backingBean);
			} else {
				backingBean = (ATPAddBean) pageFlowScope.get("bean_addAtp");
			}

			// These values are reapplied even to a reused bean, so the current inter-page
			// parameters always win over stale ones. init() runs last so it sees them.
			backingBean.setEmdUrl(m_emdUrl);
			backingBean.setReturnUrl(m_returnUrl);
			backingBean.setReturnId(m_returnId);
			backingBean.setHostName(m_hostName);
			backingBean.setTargetType(m_targetType);
			backingBean.init();

		} catch (Exception e) {
			m_log.fine("Error while initialising backing model bean : bean_addAtp :"
					+ backingBean);
			m_log.severe(e.toString(), e);
		}
	}

	public void setWalletPwd(String pwd) {
		backingBean.setWalletPwd(pwd);
	}

	public String getWalletPwd() {
		return backingBean.getWalletPwd();
	}

	public void setTargetName(String name) {
		backingBean.setTargetName(name);
	}

	public String getTargetName() {
		return backingBean.getTargetName();
	}

	/**
	 * Returns the localized label, while the bean keeps the raw type string for the account unlock
	 * hand-off in testConnection.
	 */
	public String getTargetType() {
		// Localized label of the target type for display
		String targetType = backingBean.getTargetType();
		return TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
	}

	public UploadedFile getZipFile() {
		return backingBean.getZipFile();
	}

	/**
	 * Discards its argument; the bean receives uploads only through zipFileValueChangeListener,
	 * which also checks the result.
	 */
	public void setZipFile(UploadedFile file) {

	}

	/**
	 * Joins the bean's groups with commas and no trailing separator, for example ["a","b","c"]
	 * gives "a,b,c"; an empty list gives "".
	 */
	public String getGroups() {
		StringBuffer groupStrBuffer = new StringBuffer();
		List<String> groupsList = backingBean.getGroups();

		for (int i = 0; i < groupsList.size(); i++) {

			groupStrBuffer.append(groupsList.get(i).toString());

			if (i < (groupsList.size() - 1)) {
				groupStrBuffer.append(",");
			}
		}

		return groupStrBuffer.toString();
	}

	/**
	 * Complement of getOptionalProperties: every row from getProperties except HTTPProxyHost and
	 * HTTPProxyPort, so at most UserName, password and ConnectDescriptor, in display order.
	 */
	public List<PropTableUIRow> getMandatoryProperties() {
		List<PropTableUIRow> mandatoryPropertiesRows = new ArrayList<PropTableUIRow>();
		List<PropTableUIRow> propertiesRows = getProperties();

		for (PropTableUIRow propRow : propertiesRows) {
			if (("HTTPProxyHost"
					.equals(propRow.getPropertyName()))
					|| ("HTTPProxyPort".equals(propRow
							.getPropertyName()))) {
				//Optional property
			} else {
				//Mandatory property
				mandatoryPropertiesRows.add(propRow);
			}
		}
		return mandatoryPropertiesRows;
	}

	/**
	 * Same split as getMandatoryProperties, but over getReviewProperties, so rows with empty
	 * values are already gone.
	 */
	public List<PropTableUIRow> getMandatoryReviewProperties() {
		List<PropTableUIRow> mandatoryReviewPropertiesRows = new ArrayList<PropTableUIRow>();
		List<PropTableUIRow> propertiesRows = getReviewProperties();

		for (PropTableUIRow propRow : propertiesRows) {
			if (("HTTPProxyHost"
					.equals(propRow.getPropertyName()))
					|| ("HTTPProxyPort".equals(propRow
							.getPropertyName()))) {
				//Optional property
			} else {
				//Mandatory property
				mandatoryReviewPropertiesRows.add(propRow);
			}
		}
		return mandatoryReviewPropertiesRows;
	}

	/**
	 * Keeps only the two proxy rows; together with getMandatoryProperties it covers each row of
	 * getProperties exactly once.
	 */
	public List<PropTableUIRow> getOptionalProperties() {
		List<PropTableUIRow> optionalPropertiesRows = new ArrayList<PropTableUIRow>();
		List<PropTableUIRow> propertiesRows = getProperties();

		for (PropTableUIRow propRow : propertiesRows) {
			if (("HTTPProxyHost"
					.equals(propRow.getPropertyName()))
					|| ("HTTPProxyPort".equals(propRow
							.getPropertyName()))) {
				//Optional property
				optionalPropertiesRows.add(propRow);
			}
		}
		return optionalPropertiesRows;
	}

	/**
	 * Proxy rows from the review list only, so an unset proxy port does not appear in the review.
	 */
	public List<PropTableUIRow> getOptionalReviewProperties() {
		List<PropTableUIRow> optionalReviewPropertiesRows = new ArrayList<PropTableUIRow>();
		List<PropTableUIRow> propertiesRows = getReviewProperties();

		for (PropTableUIRow propRow : propertiesRows) {
			if (("HTTPProxyHost"
					.equals(propRow.getPropertyName()))
					|| ("HTTPProxyPort".equals(propRow
							.getPropertyName()))) {
				//Optional property
				optionalReviewPropertiesRows.add(propRow);
			}
		}
		return optionalReviewPropertiesRows;
	}

	/**
	 * First orders the bean's properties using DbPropertyOrder, then keeps only the five allowed
	 * names, so the filtered list keeps that display order. New row objects are built on every
	 * call.
	 */
	public List<PropTableUIRow> getProperties() {

		List<TargetEntityProperty> properties = backingBean.getDbProperties();
		Queue<String> orderRequired = DbPropertyOrder
				.getDbPropertyDisplayOrder();
		properties = DiscoveryUtil.orderPropertiesForDisplay(properties,
				orderRequired);

		List<TargetEntityProperty> tempProps = new ArrayList<TargetEntityProperty>();
		HashMap<String, Boolean> allowedProps = new HashMap<String, Boolean>();
		allowedProps.put("UserName", true);
		allowedProps.put("password", true);
		allowedProps.put("ConnectDescriptor", true);
		allowedProps.put("HTTPProxyHost", true);
		allowedProps.put("HTTPProxyPort", true);
		for (TargetEntityProperty prop : properties) {
			Boolean isPresent = allowedProps.get(prop.getPropertyName());
			// The null check is needed because a name missing from the map yields null, and
			// unboxing it would throw.
			if (isPresent != null && isPresent) {
				tempProps.add(prop);
			}
		}
		properties = tempProps;

		List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
		for (TargetEntityProperty prop : properties) {
			PropTableUIRow propRow = new PropTableUIRow(prop);
			propertiesRows.add(propRow);
		}
		return propertiesRows;
	}

	/**
	 * Same ordering and filtering as getProperties, plus a step that drops properties whose value
	 * is null or "". For example, an empty HTTPProxyPort yields no row here but still appears on
	 * the edit page.
	 */
	public List<PropTableUIRow> getReviewProperties() {

		List<TargetEntityProperty> properties = backingBean.getDbProperties();
		Queue<String> orderRequired = DbPropertyOrder
				.getDbPropertyDisplayOrder();
		properties = DiscoveryUtil.orderPropertiesForDisplay(properties,
				orderRequired);

		List<TargetEntityProperty> tempProps = new ArrayList<TargetEntityProperty>();
		HashMap<String, Boolean> allowedProps = new HashMap<String, Boolean>();
		allowedProps.put("UserName", true);
		allowedProps.put("password", true);
		allowedProps.put("ConnectDescriptor", true);
		allowedProps.put("HTTPProxyHost", true);
		allowedProps.put("HTTPProxyPort", true);
		for (TargetEntityProperty prop : properties) {
			Boolean isPresent = allowedProps.get(prop.getPropertyName());
			if (isPresent != null && isPresent) {
				tempProps.add(prop);
			}
		}
		properties = tempProps;

		List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
		for (TargetEntityProperty prop : properties) {

			/* Show properties only if value is non-empty */
			if (prop.getPropertyValue() != null
					&& !"".equals(prop.getPropertyValue())) {
				PropTableUIRow propRow = new PropTableUIRow(prop);
				propertiesRows.add(propRow);
			}
		}
		return propertiesRows;
	}

	/**
	 * Runs the test through DbTestConnectionUtil. Only messages containing ORA-28000 or ORA-28001
	 * trigger further action here; any other result produces nothing from this method.
	 */
	public void testConnection(ActionEvent event) {

		DbTestable dbTestable = new ATPManualAddTestConn();
		String message = DbTestConnectionUtil.testConnection(dbTestable);

		if (message.contains("ORA-28000") || message.contains("ORA-28001")) {

			Map pageFlowScope = RequestContext.getCurrentInstance()
					.getPageFlowScope();
			// Expects the account unlock page model to already be in page flow scope under
			// "pagemodel_accountunlock"; if it is absent, bean is null and the init call throws.
			AccountUnlockPageModel bean = (AccountUnlockPageModel) pageFlowScope
					.get("pagemodel_accountunlock");

			// Keystore and truststore paths are built under the bean's explode location, and both
			// are opened with the same wallet password.
			bean.init(getTargetName(), backingBean.getTargetType(),
					backingBean.getDbProperties(), "add", backingBean
							.getExplodeLocation()
							+ File.separator
							+ "keystore.jks", backingBean.getWalletPwd(),
					backingBean.getExplodeLocation() + File.separator
							+ "truststore.jks", backingBean.getWalletPwd());

			bean.showAccountLockedWarningPopup(message);
		}
	}

	/**
	 * Unboxes the new value directly, so a null value throws NullPointerException.
	 */
	public void isDedicatedValueChangeListener(ValueChangeEvent vce) {
		boolean newValue = (Boolean) vce.getNewValue();

		backingBean.setIsDedicated(newValue);
	}

	public void setDedicated(boolean isDedicated) {
		backingBean.setIsDedicated(isDedicated);
	}

	public boolean getDedicated() {
		return backingBean.getIsDedicated();
	}

	public boolean getIsContainerDatabase() {
		return backingBean.getIsContainerDatabase();
	}

	public void setIsContainerDatabase(boolean isContdb) {
		backingBean.setIsContainerDatabase(isContdb);
	}

	/**
	 * Shows an information dialog whose text is "Test Connection :" followed by whatever
	 * validateDbCreds returns.
	 */
	public void testDbcreds(ActionEvent actionEvent) {
		m_log.info("Excuting testDbcreds()", new Object[0]);

		ArrayList<String> errors = null;

		StringBuilder msg = new StringBuilder(
				"Test Connection :");

		msg.append(backingBean.validateDbCreds());

		AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg
				.toString(), true);

		m_log.info("Leaving testDbcreds()", new Object[0]);
	}

	public void setEmdUrl(String emdUrl) {
		backingBean.setEmdUrl(emdUrl);
	}

	public void setReturnUrl(String returnUrl) {
		backingBean.setReturnUrl(returnUrl);
	}

	public void setReturnId(String returnId) {
		backingBean.setReturnId(returnId);
	}

	public void setHostName(String m_hostName) {
		backingBean.setHostName(m_hostName);
	}

	public void setTestConnectionErrPopup(RichPopup testConnectionErrPopup) {
		this.testConnectionErrPopup = testConnectionErrPopup;
	}

	public RichPopup getTestConnectionErrPopup() {
		return testConnectionErrPopup;
	}

	/**
	 * The popup title comes from the DBObjectMsg bundle, while the continue label below comes from
	 * DBConfigMsg.
	 */
	public String getTestConnectionErrPopupInfoStr() {
		ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil
				.getClientLocale(), DBObjectMsg.class.getName());
		return dbconfigBundle.getString("INFORMATION");
	}

	public void setTestConnectionErrPopupMessage(
			String testConnectionErrPopupMessage) {
		this.testConnectionErrPopupMessage = testConnectionErrPopupMessage;
	}

	public String getTestConnectionErrPopupMessage() {
		return testConnectionErrPopupMessage;
	}

	public String getTestConnectionErrPopupContinueStr() {
		ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil
				.getClientLocale(), DBConfigMsg.class.getName());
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

	public void setConnectDescriptor(String desc) {
		backingBean.setConnDesc(desc);
	}

	public String getConnectDescriptor() {
		return backingBean.getConnDesc();
	}

	/**
	 * Fixed display label from the "ATP" message key, unlike getTargetType, which localizes the
	 * bean's stored type.
	 */
	public String getTargetTypeDisplay() {
		return getMessage("ATP");
	}

	public List<String> getConnDescList() {
		return backingBean.getConnDescList();
	}

	/**
	 * Passes the upload to the bean, whose boolean result says whether it accepted the file.
	 */
	public void zipFileValueChangeListener(ValueChangeEvent vce) {

		boolean fine = backingBean.setZipFile((UploadedFile) vce.getNewValue());

		// On rejection the file input "if1" is reset so the rejected file is not left showing as
		// selected.
		if (fine == false) {
			UIComponent container = vce.getComponent().getParent();
			RichInputFile if1 = (RichInputFile) container
					.findComponent("if1");
			if1.resetValue();
		}

		// The selector and table are re-rendered whether or not the upload was accepted, so they
		// always show the bean's current descriptor list and properties.
		UIComponent container = vce.getComponent().getParent();
		RichSelectOneChoice soc = (RichSelectOneChoice) container
				.findComponent("cd3t1soc121");

		AdfUtil.addPartialTarget(soc);

		UIXTable table = (UIXTable) container.findComponent("t1");

		AdfUtil.addPartialTarget(table);
	}
	/**
	 * True only when the bean's descriptor list is non-null and has at least one entry.
	 */
	public boolean getShowConnectDescSelector() {
		return ((backingBean.getConnDescList() != null) && (backingBean
				.getConnDescList().size() > 0));
	}

}
