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
import oracle.sysman.db.discovery.beans.mntrconfig.ATPMntrConfigBean;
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

/**
 * Properties page model for ATP monitoring configuration.
 *
 */
public class ATPMntrConfigPropertiesPageModel {
	
	private static final Logger		m_log	= Logger.getLogger("oracle.sysman.db.discovery");
	private ATPMntrConfigBean backingBean;
	private boolean isUserPrivileged = true;
	boolean isSYSDBARoleSelected = false;
	private RichPopup testConnectionErrPopup;
	private String testConnectionErrPopupMessage;
	private RichCommandButton testConnectionErrPopupButton;
	private RichCommandButton testConnectionErrPopupCancelButton;
	private RichSelectOneChoice serviceNameBind;
	
	/**
	 * Constructor.
	 */
	public ATPMntrConfigPropertiesPageModel() {
		// Every other method reads the bean, so it must be resolved first; if "bean_mntrconfigAtp"
		// is absent from page flow scope, later calls such as getTargetName throw
		// NullPointerException.
		initBackingBean();
	}

	/**
	 * Init backing bean instance.
	 */
	private void initBackingBean() {
		Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		backingBean = (ATPMntrConfigBean) pageFlowScope.get("bean_mntrconfigAtp");

		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();

		String targetName = request.getParameter("target");
		String targetType = request.getParameter("type");

		// The bean is re-pointed and re-initialised only when both "target" and "type" request
		// parameters are present; on a partial request that lacks them the bean keeps its earlier
		// state.
		if (backingBean != null && targetName != null && targetType != null) {
			backingBean.setTargetName(targetName);
			backingBean.setTargetType(targetType);

			backingBean.init();
		}
	}

	/**
	 * Get message from resource bundle using message ID.
	 * @param msgId Message ID.
	 * @return Localized message string.
	 */
	public String getMessage(String msgId) {
		ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg",
				NLSUtil.getClientLocale());
		return resourceBundle.getString(msgId);
	}

	/**
	 * Role change listener; updates the monitoring role and the SYSDBA selection flag.
	 * @param vce
	 */
	public void roleChangeListener(ValueChangeEvent vce) {
		String monitorRole = (String)vce.getNewValue();
		backingBean.changeMonitoringRole(monitorRole);
		// Any role other than the localized normal value, including an unexpected one, counts as
		// SYSDBA. A null new value throws here, unlike handleRoleChange, which checks for null.
		if(monitorRole.equalsIgnoreCase(getMessage("ROLE_NORMAL_VAL")))
			setIsSYSDBARoleSelected(false);
		else
			setIsSYSDBARoleSelected(true);
		

		// The table is looked up relative to the event source's parent, so "t1" must stay a
		// sibling in the same naming container or the refresh silently targets null.
		UIComponent container = vce.getComponent().getParent();
		UIXTable table = (UIXTable) container.findComponent("t1");
		AdfUtil.addPartialTarget(table);
	}

	/**
	 * Set SYSDBA enabled or not.
	 * @param isSYSDBARoleSelected SYSDBA enabled or not.
	 */
	public void setIsSYSDBARoleSelected(boolean isSYSDBARoleSelected) {
		this.isSYSDBARoleSelected = isSYSDBARoleSelected;
	}

	/**
	 * Return if SYSDBA enabled or not.
	 * @return
	 */
	public boolean getIsSYSDBARoleSelected(){
		return isSYSDBARoleSelected;
	}

	/**
	 * Get target name.
	 * @return Target name.
	 */
	public String getTargetName() {	
		return backingBean.getTargetName();
	}

	/**
	 * Get target type.
	 * @return Target type.
	 */
	public String getTargetType() {
		String targetType = backingBean.getTargetType();	
		return TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
	}

	/**
	 * Get target groups.
	 * @return Target groups string.
	 */
	public String getGroups() {	
		if (backingBean == null) {
			return "";
		}

		if (m_log.isFinerEnabled()) {
			m_log.entering(getClass().getName(), "getGroups", new Object[0]);
		}
		StringBuffer groupStrBuffer = new StringBuffer();
		List<String> groupsList = backingBean.getGroups();

		// The null check comes after the entering trace, so a null list returns "" without a
		// matching exiting trace.
		if (groupsList == null) {
			return "";
		}
		// Joins with a bare comma and no space, e.g. ["g1","g2"] gives "g1,g2"; an empty list
		// gives "".
		for (int i = 0; i < groupsList.size(); i++) {
			groupStrBuffer.append(groupsList.get(i).toString());

			if (i < groupsList.size() - 1) {
				groupStrBuffer.append(",");
			}
		}
		if (m_log.isFinerEnabled()) {
			m_log.exiting(getClass().getName(), "getGroups", new Object[]{groupStrBuffer.toString()});
		}
		return groupStrBuffer.toString();
	}
	
	/**
	 * Get mandatory properties.
	 * @return List of mandatory properties.
	 */
	public List<PropTableUIRow> getMandatoryProperties() {
		// Mandatory means every allowed property except the two HTTP proxy ones, so this list and
		// getOptionalProperties always split getProperties between them with no overlap.
		List<PropTableUIRow> mandatoryPropertiesRows = new ArrayList<PropTableUIRow>();		
		List<PropTableUIRow> propertiesRows = getProperties();
		
		//filter mandatory properties
		for (PropTableUIRow propRow : propertiesRows) {
			if (!"HTTPProxyHost".equals(propRow.getPropertyName()) && !"HTTPProxyPort".equals(propRow.getPropertyName()))
				mandatoryPropertiesRows.add(propRow);
		}
    	return mandatoryPropertiesRows;
	}

	/**
	 * Get optional properties.
	 * @return List of optional properties.
	 */
	public List<PropTableUIRow> getOptionalProperties() {
		List<PropTableUIRow> optionalPropertiesRows = new ArrayList<PropTableUIRow>();
		List<PropTableUIRow> propertiesRows = getProperties();
		
		//filter optional properties
		for (PropTableUIRow propRow : propertiesRows) {
			if ("HTTPProxyHost".equals(propRow.getPropertyName()) || "HTTPProxyPort".equals(propRow.getPropertyName()))
				optionalPropertiesRows.add(propRow);
		}		
    	return optionalPropertiesRows;
	}
	
	/**
	 * Get all properties.
	 * @return List of all properties.
	 */
    public List<PropTableUIRow> getProperties()
    {  
    	// Reorders to the shared display order before filtering, so the order in which allowed
    	// properties appear comes from DbPropertyOrder rather than from the bean.
    	List<TargetEntityProperty> properties = backingBean.getDbProperties();
    	
		Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();
		properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);
		
		// Remove properties that are not required                              
		List<TargetEntityProperty> tempProps = new ArrayList<TargetEntityProperty>();          
		// Only these five names survive; any other property, including "Role", is dropped from the
		// page. Adding a name here also needs a matching change in the mandatory and optional
		// splits above.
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
		// This getter writes back to the bean on every call, so each render replaces the bean's
		// properties with the filtered, ordered list.
		backingBean.setProperties(properties);
    	
    	List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
    	for (TargetEntityProperty prop : properties) {
    		PropTableUIRow propRow = new PropTableUIRow(prop);
    		propertiesRows.add(propRow);
    	}    	
    	
    	return propertiesRows;
    }

    /**
     * Test connection listener.
     * @param event Action event.
     */
	public void testConnection(ActionEvent event) {		
		DbTestable dbTestable = null;
		try {
			// With ATP target type and monitoring-config context, both remaining arguments are
			// passed as null.
			dbTestable = TestConnectionFactory.getDbTestableInstance(
					  TestConnectionFactory.DbTestableTargetType.ORACLE_CLOUD_ATP, 
					  null, 
					  TestConnectionFactory.DbTestableContext.MNTR_CONFIG,					  
					  null);
		} catch (InvalidArgumentException e) {
			String msg = DiscoveryUtil.getMessage("INVALID_ARGS");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
			dbTestable = null;
		}
		// A failed lookup has already shown the invalid-arguments dialog, so nothing more is
		// reported here.
		if(dbTestable == null){
			return;
		}
	    String message = DbTestConnectionUtil.testConnection(dbTestable);	
	    // Only these two ORA codes open the unlock flow; any other result message is left to
	    // DbTestConnectionUtil and nothing more is shown here.
	    if(message.contains("ORA-28000") || message.contains("ORA-28001") ){
	    	//Account locked case, show the account unlock popup
	    	Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
			// The unlock page model is assumed to be present in page flow scope under
			// "pagemodel_accountunlock"; if it is absent the call below throws.
			AccountUnlockPageModel bean = (AccountUnlockPageModel) pageFlowScope.get("pagemodel_accountunlock");
			//If the zip file was uploaded again, use the newly extracted keystore files, else the saved wallet details.
			if(backingBean.isZipFileUpdated() == true ){
			  // Keystore and truststore paths are built under the extraction folder, and the
			  // single wallet password is passed for both stores.
			  bean.init(getTargetName(),"oracle_cloud_atp", backingBean.getDbProperties(), 
					  "edit",backingBean.getExplodeLocation()+File.separator+"keystore.jks",backingBean.getWalletPwd(),
					  backingBean.getExplodeLocation()+File.separator+"truststore.jks",backingBean.getWalletPwd());
			}
			else{
				// The map must provide "keyStore", "keyStorePassword", "trustStore" and
				// "trustStorePassword"; a missing key passes null to init.
				Map<String, String> savedWallet = backingBean.extractMntrCredDetailsForTestConn();
		        bean.init(getTargetName(),"oracle_cloud_atp", backingBean.getDbProperties(), 
		        		"edit",savedWallet.get("keyStore"),savedWallet.get("keyStorePassword"),
		        	savedWallet.get("trustStore"),savedWallet.get("trustStorePassword"));	
			}
			bean.showAccountLockedWarningPopup(message);				
	    }
	}

	/**
	 * isDedicated value change listener to set isDedicated property for monitoring config.
	 * @param vce
	 */
	public void isDedicatedValueChangeListener(ValueChangeEvent vce) {
		// Unboxing throws if the new value is null.
		boolean newValue = (Boolean) vce.getNewValue();
		backingBean.setIsDedicated(newValue);
	}

	/**
	 * Setter for isDedicated property for creating monitoring config.
	 * @param isDedicated if it is a dedicated connection or not.
	 */
	public void setDedicated(boolean isDedicated) {
		backingBean.setIsDedicated(isDedicated);
	}

	/**
	 * Getter for ATP monitoring config dedicated property.
	 * @return Return if the connect is a dedicated one or not.
	 */
	public boolean getDedicated(){
		return backingBean.getIsDedicated();
	}
	
	/**
	 * Privilege here means only that a monitoring credential for this target is stored; any
	 * non-null credential counts.
	 */
	public void checkUserPrivileges(){
		String targetName = backingBean.getTargetName();	
		String targetType = backingBean.getTargetType();

		TargetUtilFactory util = TargetUtilFactory.instance(); 

		EMCredential monCred = util.getMonitoringCredentialFromStore(targetName, targetType);

		if(monCred == null){
			setIsUserPrivileged(false);
		}else {
			setIsUserPrivileged(true);
		}

	}

	/**
	 * Get message from resource bundle by Bundle name and Message ID.
	 * @param bundle Resource bundle.
	 * @param msgId Message ID.
	 * @return Message string.
	 */
	public String getMessageFromResourceBundle(String bundle, String msgId)
	{
		ResourceBundle resourceBundle = ResourceBundle.getBundle(bundle, NLSUtil.getClientLocale());
		return resourceBundle.getString(msgId);
	}
	/**
	 * Listener for processing monitor role selection.
	 * @param valueChangeEvent
	 */
	public void handleRoleChange(ValueChangeEvent valueChangeEvent)
	{		
		if (valueChangeEvent != null && valueChangeEvent.getNewValue() != null)
		{
			String monitorRole = (String)valueChangeEvent.getNewValue();
			String monitorUserName = null;
			// The list is copied, but its elements are shared, so setting values below changes the
			// bean's own properties.
			List<TargetEntityProperty> properties = new ArrayList<TargetEntityProperty>(backingBean.getDbProperties());	

			// Normal role maps to "dbsnmp"; every other role maps to "sys".
			if (getMessageFromResourceBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", "ROLE_NORMAL_VAL").equalsIgnoreCase(monitorRole))
			{
				monitorUserName = "dbsnmp";
			}
			else
			{
				monitorUserName = "sys";
			}

			for(TargetEntityProperty prop: properties)
			{
				if(prop != null && "Role".equals(prop.getPropertyName()))
				{
					prop.setPropertyValue(monitorRole);
				}

				if(prop != null && "UserName".equals(prop.getPropertyName()))
				{
					prop.setPropertyValue(monitorUserName);
				}
			}

			UIComponent container = valueChangeEvent.getComponent().getParent();
	        UIXTable table = (UIXTable) container.findComponent("t1");
	        AdfUtil.addPartialTarget(table);
		}
	}

	/**
	 * Getter for database monitoring user name disable property.
	 * @return Returns db monitoring user name disable property.
	 */
	public boolean isDbMonitorUserNameDisable() 
	{		
		return false;
	}

	/**
	 * Set the popup component for test connection error.
	 * @param testConnectionErrPopup
	 */
	public void setTestConnectionErrPopup(RichPopup testConnectionErrPopup) {
		this.testConnectionErrPopup = testConnectionErrPopup;
	}

	/**
	 * Get error popup component for test connection.
	 * @return Return the popup component for error.
	 */
	public RichPopup getTestConnectionErrPopup() {
		return testConnectionErrPopup;
	}

	/**
	 * Get i18n label info string.
	 * @return i18n string for "Information".
	 */
	public String getTestConnectionErrPopupInfoStr(){
		ResourceBundle dbconfigBundle = 
		NLSUtil.getBundle(NLSUtil.getClientLocale(),
				DBObjectMsg.class.getName());
		return dbconfigBundle.getString("INFORMATION");
	}
	/**
	 * Set test connection error popup info message.
	 * @param testConnectionErrPopupMessage
	 */
	public void setTestConnectionErrPopupMessage(
			String testConnectionErrPopupMessage) {
		this.testConnectionErrPopupMessage = testConnectionErrPopupMessage;
	}

	/**
	 * Return test connection error popup info message.
	 * @return test connection error popup info message
	 */
	public String getTestConnectionErrPopupMessage() {
		return testConnectionErrPopupMessage;
	}

	/**
	 * Get localized string for button component "continue".
	 * @return localized string for button component "continue"
	 */
	public String getTestConnectionErrPopupContinueStr(){
		ResourceBundle dbconfigBundle = 
			NLSUtil.getBundle(NLSUtil.getClientLocale(),
					DBConfigMsg.class.getName());

		return dbconfigBundle.getString("CONTINUE");
	}
	/**
	 * Set button component for test connection error popup.
	 * @param testConnectionErrPopupButton
	 */
	public void setTestConnectionErrPopupButton(
			RichCommandButton testConnectionErrPopupButton) {
		this.testConnectionErrPopupButton = testConnectionErrPopupButton;
	}

	/**
	 * Get button component for test connection error popup.
	 * @return Button component for test connection error popup.
	 */
	public RichCommandButton getTestConnectionErrPopupButton() {
		return testConnectionErrPopupButton;
	}

	/**
	 * Set cancel button component for test connection error popup.
	 * @param testConnectionErrPopupCancelButton
	 */
	public void setTestConnectionErrPopupCancelButton(
			RichCommandButton testConnectionErrPopupCancelButton) {
		this.testConnectionErrPopupCancelButton = testConnectionErrPopupCancelButton;
	}

	/**
	 * Get cancel button component for test connection error popup.
	 * @return Cancel button component for test connection error popup.
	 */
	public RichCommandButton getTestConnectionErrPopupCancelButton() {
		return testConnectionErrPopupCancelButton;
	}	
	
	/**
	 * This method is used to set if the logged-in user is a privileged user.
	 */ 
	 public void setIsUserPrivileged(boolean isUserPrivileged){
	     this.isUserPrivileged = isUserPrivileged;
	 }
	
	/**
	 * This is getter method for checking if the logged-in user is a privileged user or not.
	 * @return boolean
	 */     
	public boolean getIsUserPrivileged(){
		// Each read re-queries the credential store, so the value set by the setter is overwritten
		// before it is returned.
		checkUserPrivileges();
		return isUserPrivileged;
	}

	/**
	 * Get zip file.
	 * @return Zip file.
	 */
	public UploadedFile getZipFile() {		
		return backingBean.getZipFile();
	}

	/**
	 * Set zip file.
	 * @param file Zip file.
	 */
	public void setZipFile(UploadedFile file) {		
	}

	/**
	 * Zip file value change listener.
	 * @param vce Value change event.
	 */
	public void zipFileValueChangeListener(ValueChangeEvent vce) {		
		boolean fine = backingBean.setZipFile((UploadedFile) vce.getNewValue());	
		// Marked updated only when the upload is accepted, so testConnection then uses the
		// extraction folder paths rather than the saved wallet.
		if (fine) {
			backingBean.setZipFileUpdated(true);
		}
		if (false == fine) {
			UIComponent container = vce.getComponent().getParent();
			RichInputFile if1 = (RichInputFile) container.findComponent("if1");
			// Clears the rejected file from the input so it is not submitted again.
			if1.resetValue();
		}

		//to make the connect descriptor available
		UIComponent container = vce.getComponent().getParent();
	    // The selector is refreshed after every upload, accepted or rejected, so a new descriptor
	    // list is shown; a missing component is not checked for null, unlike the table below.
	    RichSelectOneChoice soc = (RichSelectOneChoice) container.findComponent("cd3t1soc121");
	    AdfUtil.addPartialTarget(soc);
        UIXTable table = (UIXTable) container.findComponent("pc1:t1");
        if (null != table){
            AdfUtil.addPartialTarget(table); 
        }
	}

	/**
	 * Return whether the connect descriptor selector should be shown.
	 * @return
	 */
	public boolean getShowConnectDescSelector() {	

		// Shown only when descriptors are available and the bean has an add manager.
		return (backingBean.getConnDescList() != null && backingBean.getConnDescList().size() > 0
				&& null != backingBean.getAddManager());
	}

	/**
	 * Set connect descriptor.
	 * @param desc connect descriptor.
	 */
	public void setConnectDescriptor(String desc) {	
		backingBean.setConnDesc(desc);
	}

	/**
	 * Get selected connect descriptor.
	 * @return connect descriptor.
	 */
	public String getConnectDescriptor() {	
		return backingBean.getConnDesc();
	}

	/**
	 * Connect descriptor value change listener.
	 * @param vce Value change event.
	 */
	public void connectDescValueChangeListener(ValueChangeEvent vce) {	
		String connDesc = (String)vce.getNewValue();
		backingBean.setConnDesc(connDesc);

		UIComponent container = vce.getComponent().getParent();
        UIXTable table = (UIXTable) container.findComponent("pc1:t1");
        if (null != table) {
            AdfUtil.addPartialTarget(table); 
         }
	}

	/**
	 * Return connect descriptor list.
	 * @return Connect descriptor list.
	 */
	public List<String> getConnDescList() {	
		return backingBean.getConnDescList();
	}

	/**
	 * Set service name binding.
	 * @param serviceNameBind Bound service name item for selection.
	 */
	public void setServiceNameBind(RichSelectOneChoice serviceNameBind) {
		this.serviceNameBind = serviceNameBind;
	}

	/**
	 * Get service name binding.
	 * @return bound service name item for selection.
	 */
	public RichSelectOneChoice getServiceNameBind() {
		return serviceNameBind;
	}
	
	/**
	 * Get wallet password for ATP target.
	 * @return Wallet password.
	 */
	public String getWalletPwd() {
		return backingBean.getWalletPwd();
	}

	/**
	 * Set wallet password.
	 * @param pwd Wallet password.
	 */
	public void setWalletPwd(String pwd) {
		backingBean.setWalletPwd(pwd);
	}

}// end class
