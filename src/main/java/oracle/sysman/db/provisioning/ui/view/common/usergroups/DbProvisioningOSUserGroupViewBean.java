/*
 * Backs an ADF form that collects an OS user and its two groups for database provisioning. The
 * values the user enters are held in plain bean properties. Each input-component binding setter
 * also pushes that component's id into the shared DbProvisioningOSUsersGroupsBean, so that bean
 * must be injected before the framework binds any component. A value-change listener on the user
 * name derives the home directory and writes it into that shared bean, not into this class's
 * homeDir field. The constructor loads the message bundle for the client's locale and creates a
 * fresh resource mapper.
 */
package oracle.sysman.db.provisioning.ui.view.common.usergroups;

import java.util.ResourceBundle;

import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.sysman.db.provisioning.ui.rb.provision.DbProvisioningMsg;
import oracle.sysman.db.provisioning.ui.util.DbProvUIUtil;
import oracle.sysman.db.provisioning.ui.view.common.DbProvResourceMapperBean;
import oracle.sysman.emInternalSDK.db.provapp.beans.DbProvisioningOSUsersGroupsBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DbProvisioningOSUserGroupViewBean 

{	
	// logger instance
	private static Logger m_log= Logger.getLogger(DbProvisioningOSUserGroupViewBean.class);
	/**
	 * Message bundle resolved once at construction for the client locale; a later setResBundle
	 * replaces it.
	 */
	private ResourceBundle resBundle;
	private DbProvResourceMapperBean resMapper;
    	private RichSelectBooleanCheckbox isSameOSGroupUser;
	/**
	 * Starts as true, so getIsSame returns true until setIsSame is called.
	 */
	private Boolean isSame =true;	
	private String userName = null;
	private String userID = null;
	private String homeDir = null;
	private String password = null;
	private String confirmPswd = null;
	private String dbaName = null;
	private String dbaID = null;
	private String oinstallName = null;
	private String oinstallID = null;

	/**
	 * Prefix for the derived home directory; the trailing slash means the user name is appended
	 * with no separator added.
	 */
	private final String baseHomeLoc ="/home/";

	/**
	 * Shared holder that receives component ids and the derived home directory; it is null until
	 * setOsInputBean runs.
	 */
	private DbProvisioningOSUsersGroupsBean osInputBean = null;

	private RichInputText userNameComp;
	private RichInputText userNameIDComp;
	private RichInputText userPasswordComp;
	private RichInputText userConfirmPasswordComp;
	private RichInputText userHomeComp;
	private RichInputText dbaGroupComp;
	private RichInputText dbaGroupIDComp;
	private RichInputText oinstallGroupComp;
	private RichInputText oinstallGroupIDComp;
	
	public void setOsInputBean(DbProvisioningOSUsersGroupsBean osInputBean) {
		this.osInputBean = osInputBean;
	}

	public DbProvisioningOSUsersGroupsBean getOsInputBean() {
		return osInputBean;
	}
	
	/**
	 * @param userNameComp the userNameComp to set
	 */
	public void setUserNameComp(RichInputText userNameComp) {
		this.userNameComp = userNameComp;
		// Dereferences osInputBean, so calling this before setOsInputBean throws
		// NullPointerException; the same holds for every component setter below that forwards an
		// id.
		osInputBean.setUserNameComp(userNameComp.getId());
	}
	public void setUserHomeComp(RichInputText userHomeComp) {		
		this.userHomeComp = userHomeComp;
		// Only the component's id string reaches the shared bean; the component object itself
		// stays in this class.
		osInputBean.setUserHomeComp(userHomeComp.getId());
	}
		
	public RichInputText getUserHomeComp() {
		return userHomeComp;
	}

	/**
	 * @return the userNameComp
	 */
	public RichInputText getUserNameComp() {
		return userNameComp;
	}

	/**
	 * @param userNameIDComp the userNameIDComp to set
	 */
	public void setUserNameIDComp(RichInputText userNameIDComp) {
		this.userNameIDComp = userNameIDComp;
		osInputBean.setUserNameIDComp(userNameIDComp.getId());
	}

	/**
	 * @return the userNameIDComp
	 */
	public RichInputText getUserNameIDComp() {
		return userNameIDComp;
	}

	/**
	 * @param userPasswordComp the userPasswordComp to set
	 */
	public void setUserPasswordComp(RichInputText userPasswordComp) {
		this.userPasswordComp = userPasswordComp;
		osInputBean.setUserPasswordComp(userPasswordComp.getId());
	}

	/**
	 * @return the userPasswordComp
	 */
	public RichInputText getUserPasswordComp() {
		return userPasswordComp;
	}

	/**
	 * @param userConfirmPasswordComp the userConfirmPasswordComp to set
	 */
	public void setUserConfirmPasswordComp(RichInputText userConfirmPasswordComp) {
		this.userConfirmPasswordComp = userConfirmPasswordComp;
		osInputBean.setUserConfirmPasswordComp(userConfirmPasswordComp.getId());
	}

	/**
	 * @return the userConfirmPasswordComp
	 */
	public RichInputText getUserConfirmPasswordComp() {
		return userConfirmPasswordComp;
	}

	/**
	 * @param dbaGroupComp the dbaGroupComp to set
	 */
	public void setDbaGroupComp(RichInputText dbaGroupComp) {
		this.dbaGroupComp = dbaGroupComp;
		osInputBean.setDbaGroupComp(dbaGroupComp.getId());
	}

	/**
	 * @return the dbaGroupComp
	 */
	public RichInputText getDbaGroupComp() {
		return dbaGroupComp;
	}

	/**
	 * @param dbaGroupIDComp the dbaGroupIDComp to set
	 */
	public void setDbaGroupIDComp(RichInputText dbaGroupIDComp) {
		this.dbaGroupIDComp = dbaGroupIDComp;
		osInputBean.setDbaGroupIDComp(dbaGroupIDComp.getId());
	}

	/**
	 * @return the dbaGroupIDComp
	 */
	public RichInputText getDbaGroupIDComp() {
		return dbaGroupIDComp;
	}

	/**
	 * @param oinstallGroupComp the oinstallGroupComp to set
	 */
	public void setOinstallGroupComp(RichInputText oinstallGroupComp) {
		this.oinstallGroupComp = oinstallGroupComp;
		osInputBean.setOinstallGroupComp(oinstallGroupComp.getId());
	}

	/**
	 * @return the oinstallGroupComp
	 */
	public RichInputText getOinstallGroupComp() {
		return oinstallGroupComp;
	}

	/**
	 * @param oinstallGroupIDComp the oinstallGroupIDComp to set
	 */
	public void setOinstallGroupIDComp(RichInputText oinstallGroupIDComp) {
		this.oinstallGroupIDComp = oinstallGroupIDComp;
		osInputBean.setOinstallGroupIDComp(oinstallGroupIDComp.getId());
	}

	/**
	 * @return the oinstallGroupIDComp
	 */
	public RichInputText getOinstallGroupIDComp() {
		return oinstallGroupIDComp;
	}

	/**
	 * Writes the derived path to osInputBean, not to this bean's homeDir, so getHomeDir is
	 * unaffected by typing a user name. Example: entering oracle sets the shared home directory to
	 * /home/oracle.
	 */
	public void userNameValueChangeListener(ValueChangeEvent valueChangeEvent)
	{
	  String enteredValue = (String) valueChangeEvent.getNewValue();
	  // A cleared field gives a null new value, which clears the home directory.
	  osInputBean.setHomeDir(enteredValue == null ? null : baseHomeLoc+enteredValue);
	}

	public void setIsSame(Boolean isSame) 
	{
		// The checkbox binding can be null, for instance before the page has bound it, so a
		// partial refresh is requested only when one exists.
		if(null != getIsSameOSGroupUser())
		{
      // Registers the checkbox for partial page rendering so it is redrawn with the new value in
      // the response to this request.
      AdfUtil.addPartialTarget(getIsSameOSGroupUser());
		}
		this.isSame = isSame;
	}

	public Boolean getIsSame() 
	{
		return isSame;
	}

	public void setUserName(String userName) 
	{
		this.userName = userName;
	}

	public String getUserName() 
	{
		return userName;
	}

	public void setUserID(String userID) 
	{
		this.userID = userID;
	}

	public String getUserID() 
	{
		return userID;
	}

	public void setHomeDir(String homeDir) 
	{
		this.homeDir = homeDir;
	}

	public String getHomeDir() 
	{
		return homeDir;
	}

	public void setPassword(String password) 
	{
		this.password = password;
	}

	public String getPassword() 
	{
		return password;
	}

	public void setConfirmPswd(String confirmPswd)
	{
		this.confirmPswd = confirmPswd;
	}

	public String getConfirmPswd() 
	{
		return confirmPswd;
	}

	public void setDbaName(String dbaName)
	{
		this.dbaName = dbaName;
	}

	public String getDbaName() 
	{
		return dbaName;
	}

	public void setDbaID(String dbaID) 
	{
		this.dbaID = dbaID;
	}

	public String getDbaID()
	{
		return dbaID;
	}

	public void setOinstallName(String oinstallName) 
	{
		this.oinstallName = oinstallName;
	}

	public String getOinstallName() 
	{	
		return oinstallName;
	}

	public void setOinstallID(String oinstallID) 
	{
		this.oinstallID = oinstallID;
	}

	public String getOinstallID() 
	{
		return oinstallID;
	}

	public void setResMapper(DbProvResourceMapperBean resMapper) {
		this.resMapper = resMapper;
	}

	public DbProvResourceMapperBean getResMapper() {
		return resMapper;
	}

	public void setResBundle(ResourceBundle resBundle) {
		this.resBundle = resBundle;
	}

	public ResourceBundle getResBundle() {
		return resBundle;
	}

	public DbProvisioningOSUserGroupViewBean() 
	{
		super();
		// ResourceBundle.getBundle throws MissingResourceException if no bundle exists for the
		// message class name, which makes construction of this bean fail.
		resBundle = ResourceBundle.getBundle(DbProvisioningMsg.class.getName(), DbProvUIUtil.getClientLocale());
		resMapper = new DbProvResourceMapperBean();
	}

	public void setIsSameOSGroupUser(RichSelectBooleanCheckbox isSameOSGroupUser) {
		this.isSameOSGroupUser = isSameOSGroupUser;
	}

	public RichSelectBooleanCheckbox getIsSameOSGroupUser() {
		return isSameOSGroupUser;
	}
}
