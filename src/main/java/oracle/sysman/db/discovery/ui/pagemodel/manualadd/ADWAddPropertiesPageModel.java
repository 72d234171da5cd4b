/*
 * Backs the page for manually adding a target whose type label comes from the "ADW" message, and
 * keeps the entered data in an ADWAddBean. The constructor reads navigation parameters from the
 * InterPageMessageBean and either creates that bean or reuses it from page flow scope under
 * "bean_addAdw". Most getters and setters only delegate to the bean. The property tables are built
 * by filtering the bean's database properties down to five names in display order, then splitting
 * off the HTTP proxy ones as optional. Value change listeners update the bean and redraw the table
 * "t1". testConnection hands Oracle account lock or expiry errors to the account unlock page
 * model.
 */
package oracle.sysman.db.discovery.ui.pagemodel.manualadd;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
import oracle.sysman.db.discovery.beans.manualadd.ADWAddBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.ui.pagemodel.accountunlock.AccountUnlockPageModel;
import oracle.sysman.db.discovery.ui.testconn.manualAdd.ADWManualAddTestConn;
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

/**
 * ADWAddPropertiesPageModel class is for ADW add page.
 */

public class ADWAddPropertiesPageModel {

	/**
	   * logger
	   */
	  private static final Logger m_log = Logger.getLogger(ADWAddPropertiesPageModel.class);
	  
	  /*
	   * backing Bean instance
	   */
	  private ADWAddBean backingBean;  

	  /*
	   * data from create backing model bean
	   */
	  private String m_emdUrl;
	  /**
	   * Together with m_emdUrl, these hold the parameters read in initBackingBean, which copies
	   * them onto the backing bean; the public setters further down write to the bean only, so
	   * these fields keep the values read at construction.
	   */
	  private String m_returnUrl;
	  private String m_returnId;
	  private String m_hostName;
	  private String m_targetType;
	  /**
	   * Component bindings and message for the test connection error popup; in this class they are
	   * only stored and returned through the accessors below.
	   */
	  private RichPopup testConnectionErrPopup;
	  private String testConnectionErrPopupMessage;
	  private RichCommandButton testConnectionErrPopupButton;
	  private RichCommandButton testConnectionErrPopupCancelButton;
	  
	  /*
	   * Class constructor to create page model Bean
	   */
	  public ADWAddPropertiesPageModel() {
	    m_log.finest("Creating page model : ADWAddPropertiesPageModel");
	    // Runs on every construction, so a bean reused from page flow scope has its parameters
	    // overwritten and init() called again each time a page model is created.
	    initBackingBean();
	  }
	
	  public boolean isDbMonitorUserNameDisable() {
		// Constant false, so the monitor user name field is never disabled by this binding.
		return false;  
	  }
	  
	  public String getMessage(String msgId){
		  // The bundle is looked up on each call for the client locale; ResourceBundle.getString
		  // throws MissingResourceException for an unknown key.
		  java.util.ResourceBundle resourceBundle = java.util.ResourceBundle.getBundle(
	                "oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());
	      return resourceBundle.getString(msgId);
	  }
	  
	  public void doDbUserRoleValueChangeListener(ValueChangeEvent vce) {

	    // Chooses the default user for the role: "dbsnmp" when the new role equals the localized
	    // ROLE_NORMAL_VAL text ignoring case, otherwise "sys"; for example, any role other than
	    // the normal one yields "sys". The "Role", "UserName" and "password" entries must exist in
	    // the properties map because they are dereferenced without a check.
	    String monitorRole = (String) vce.getNewValue();
	    String monitorUserName = "sys";
	    List<TargetEntityProperty> lst = new ArrayList(backingBean.getDbAllPropertiesMap().values());
	    TargetEntityProperty prop = (TargetEntityProperty) backingBean.getDbAllPropertiesMap().get("Role");
	    prop.setPropertyValue(monitorRole);
	    if (monitorRole.equalsIgnoreCase(this.getMessage("ROLE_NORMAL_VAL"))) {
	        monitorUserName = "dbsnmp";
	    }

	    prop = (TargetEntityProperty) backingBean.getDbAllPropertiesMap().get("UserName");
	    prop.setPropertyValue(monitorUserName);

	    /**
	     * On changing the value of select list, resetting value of password
	     * field. Existing value made sense in the previous context, and may
	     * not make any sense here
	     */
	    prop = (TargetEntityProperty) backingBean.getDbAllPropertiesMap().get("password");
	    prop.setPropertyValue("");

	    // The table "t1" is searched relative to the changed component's parent, and adding it as
	    // a partial target makes the next partial render show the new user name and the cleared
	    // password.
	    UIComponent container = vce.getComponent().getParent();
	    UIXTable table = (UIXTable)container.findComponent("t1"); 

	    AdfUtil.addPartialTarget(table);
	  }
	  
	  
	  public void connectDescValueChangeListener(ValueChangeEvent vce) {

		// Stores the chosen connect descriptor in the bean, the same field setConnectDescriptor
		// writes, then redraws table "t1".
		String connDesc = (String)vce.getNewValue();
		   
		backingBean.setConnDesc(connDesc);
			
		UIComponent container = vce.getComponent().getParent();
		UIXTable table = (UIXTable)container.findComponent("t1"); 
		 
		AdfUtil.addPartialTarget(table);
	  }
	  
	 
	  /**
	   * Initialising backing model Bean
	   */
	  private void initBackingBean() {
	    try {
	      InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
	      // A parameter missing from the map arrives as null and is passed to the bean unchanged.
	      Map ipmbMap = ipmb.getParams();
	      m_emdUrl = (String) ipmbMap.get("emdUrl");
	      m_returnUrl = (String) ipmbMap.get("returnUrl");
	      m_returnId = (String) ipmbMap.get("returnId");
	      m_hostName = (String) ipmbMap.get("hostName");
	      m_targetType = (String) ipmbMap.get("type");
	      
	      Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
	      // Keeping the bean in page flow scope lets entered values survive across requests of the
	      // same flow while page model instances come and go; only the first visit creates it.
	      if (pageFlowScope.get("bean_addAdw") == null) {
	        backingBean = new ADWAddBean(m_emdUrl, m_returnUrl, m_returnId, m_hostName, m_targetType);
	        pageFlowScope.put("bean_addAdw", backingBean);
	      }
	      else {
	        backingBean = (ADWAddBean)pageFlowScope.get("bean_addAdw");

	      }
	      // These setters run in both branches, so parameters from the current navigation replace
	      // whatever a reused bean held before init() runs.
	      backingBean.setEmdUrl(m_emdUrl);
	      backingBean.setReturnUrl(m_returnUrl);
	      backingBean.setReturnId(m_returnId);
	      backingBean.setHostName(m_hostName);
	      backingBean.setTargetType(m_targetType);
	      backingBean.init();

	    } catch (Exception e) {
	      // Any failure is logged and not rethrown, so the constructor still completes;
	      // backingBean is null here if the failure came before it was assigned.
	      m_log.fine("Error while initialising backing model bean : bean_addAdw :" + backingBean);
	      m_log.severe(e.toString(), e);
	    }

	  }

	  /**
	   * Sets the target name
	   * @param name target name
	   */
	  public void setTargetName(String name) 
	  {
		  backingBean.setTargetName(name);
	  }
	  
	  /**
	   * Gets the target name
	   * @return target name
	   */
	  public String getTargetName() 
	  {
		return backingBean.getTargetName();
	  }
	  
	  /** Returns the Display Value of the name of the target type
	   * @return target type
	   */
	  public java.lang.String getTargetType() {
		  String targetType = backingBean.getTargetType();
		  // Converts the stored type code to its localized label; testConnection uses the raw code
		  // from the bean instead.
		  return TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
	  }
	  
	  
	  public UploadedFile getZipFile() {
		  return backingBean.getZipFile();
	  }

	  public void setZipFile(UploadedFile p_zipFile) {
		  
	  }
	  
	  /**
	   * Get the groups to which the target belongs loaded from the response file
	   * @return groups
	   */
	  public String getGroups() {
		  // Joins the group names with commas and no trailing separator, for example [g1, g2]
		  // gives "g1,g2"; an empty list gives "".
		  StringBuffer groupStrBuffer = new StringBuffer();
		  
		  List<String> groupsList = backingBean.getGroups();
		  for (int i = 0; i < groupsList.size(); i++) {
			  groupStrBuffer.append(groupsList.get(i).toString());
			  if (i < groupsList.size() - 1) {
				  groupStrBuffer.append(",");
			  }
		  }

		  return groupStrBuffer.toString();
	  }
	  
	  /**
	   * Collects and returns the mandatory properties.
	   * 
	   * @return the mandatory properties
	   */
	  public List<PropTableUIRow> getMandatoryProperties() {
		  // Keeps every row from getProperties except the two proxy rows; with the allowlist
		  // there, that is at most UserName, password and ConnectDescriptor, in display order.
		  List<PropTableUIRow> mandatoryPropertiesRows = new ArrayList<PropTableUIRow>();
		  List<PropTableUIRow> propertiesRows = getProperties();
		  
		  Iterator<PropTableUIRow> it = propertiesRows.iterator();
		  PropTableUIRow propRow;
		  while(it.hasNext()) {
			  propRow = (PropTableUIRow)it.next();
			  if (!"HTTPProxyHost".equals(propRow.getPropertyName()) &&
					  !"HTTPProxyPort".equals(propRow.getPropertyName())) {
				  mandatoryPropertiesRows.add(propRow);
			  }
		  }
		  
		  return mandatoryPropertiesRows;
	  }

	  public List<PropTableUIRow> getMandatoryReviewProperties() {
		  // Same split as getMandatoryProperties, applied to the review list, so empty values are
		  // already excluded.
		  List<PropTableUIRow> mandatoryReviewPropertiesRows = new ArrayList<PropTableUIRow>();
		  List<PropTableUIRow> propertiesRows = getReviewProperties();
		  
		  Iterator<PropTableUIRow> it = propertiesRows.iterator();
		  PropTableUIRow propRow;
		  while(it.hasNext()) {
			  propRow = (PropTableUIRow)it.next();
			  if (!"HTTPProxyHost".equals(propRow.getPropertyName()) &&
					  !"HTTPProxyPort".equals(propRow.getPropertyName())) {
				  mandatoryReviewPropertiesRows.add(propRow);
			  }
		  }
		  
		  return mandatoryReviewPropertiesRows;
	  }

	  /**
	   * Collects and returns the optional properties.
	   * 
	   * @return the optional properties
	   */
	  public List<PropTableUIRow> getOptionalProperties() {
		  // Complement of getMandatoryProperties: only HTTPProxyHost and HTTPProxyPort, so the two
		  // lists together give every row of getProperties.
		  List<PropTableUIRow> optionalPropertiesRows = new ArrayList<PropTableUIRow>();
		  List<PropTableUIRow> propertiesRows = getProperties();
		  
		  Iterator<PropTableUIRow> it = propertiesRows.iterator();
		  PropTableUIRow propRow;
		  while(it.hasNext()) {
			  propRow = (PropTableUIRow)it.next();
			  if ("HTTPProxyHost".equals(propRow.getPropertyName()) ||
					  "HTTPProxyPort".equals(propRow.getPropertyName())) {
				  optionalPropertiesRows.add(propRow);
			  }
		  }
		  
		  return optionalPropertiesRows;
	  }

	  public List<PropTableUIRow> getOptionalReviewProperties() {
		  // Proxy rows from the review list; a proxy field left blank does not appear here.
		  List<PropTableUIRow> optionalReviewPropertiesRows = new ArrayList<PropTableUIRow>();
		  List<PropTableUIRow> propertiesRows = getReviewProperties();
		  
		  Iterator<PropTableUIRow> it = propertiesRows.iterator();
		  PropTableUIRow propRow;
		  while(it.hasNext()) {
			  propRow = (PropTableUIRow)it.next();
			  if ("HTTPProxyHost".equals(propRow.getPropertyName()) ||
					  "HTTPProxyPort".equals(propRow.getPropertyName())) {
				  optionalReviewPropertiesRows.add(propRow);
			  }
		  }
		  
		  return optionalReviewPropertiesRows;
	  }
	  
	  /**
	   * Enlists db properties required and ordered for display.
	   * @return - Set of ordered properties
	   */
	  public List<PropTableUIRow> getProperties() {
		  //Get the db props Unordered.
		  List<TargetEntityProperty> properties = backingBean.getDbProperties();
		  
		  //Order the props for display in page
		  Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();
		  // Ordering runs before filtering, and the filter loop preserves sequence, so the kept
		  // rows stay in the display order from DbPropertyOrder.
		  properties = DiscoveryUtil.orderPropertiesForDisplay(properties, orderRequired);
		  
		  List<TargetEntityProperty> tempProps = new ArrayList<TargetEntityProperty>();
		  // Allowlist of property names shown in the table; any other property the bean holds,
		  // such as one named "Role", is left out of these rows.
		  HashMap<String, Boolean> allowedProps = new HashMap<String, Boolean>();
		  allowedProps.put("UserName", true);
		  allowedProps.put("password", true);
		  allowedProps.put("ConnectDescriptor", true);
		  allowedProps.put("HTTPProxyHost", true);
		  allowedProps.put("HTTPProxyPort", true);
		  for (TargetEntityProperty prop : properties) {
			  Boolean isPresent = allowedProps.get(prop.getPropertyName());
			  // A name not in the map yields null, which the null check turns into exclusion
			  // before the Boolean is unboxed.
			  if (isPresent != null && isPresent == true) {
				  tempProps.add(prop);
			  }
		  }
		  properties = tempProps;
		  List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
		  for (TargetEntityProperty prop : properties) {
			  // Each kept property is wrapped in one row, whatever its value, so empty fields
			  // still appear for editing.
			  PropTableUIRow propRow = new PropTableUIRow(prop);
			  propertiesRows.add(propRow);
		  }
		  
		  return propertiesRows;
	  }
	  
	  /**
	   * Enlists db properties with a value, ordered for review display.
	   * @return - Set of ordered properties
	   */
	  public List<PropTableUIRow> getReviewProperties() {
		  //Get the db props Unordered.
		  List<TargetEntityProperty> properties = backingBean.getDbProperties();

		  //Order the props for display in page
		  Queue<String> orderRequired = DbPropertyOrder.getDbPropertyDisplayOrder();
		  properties = DiscoveryUtil.orderPropertiesForDisplay(properties,orderRequired);

		  List<TargetEntityProperty> tempProps = new ArrayList<TargetEntityProperty>();
		  // Same allowlist as getProperties; only the value check further down differs.
		  HashMap<String, Boolean> allowedProps = new HashMap<String, Boolean>();
		  allowedProps.put("UserName", true);
		  allowedProps.put("password", true);
		  allowedProps.put("ConnectDescriptor", true);
		  allowedProps.put("HTTPProxyHost", true);
		  allowedProps.put("HTTPProxyPort", true);
		  for (TargetEntityProperty prop : properties) {
			  Boolean isPresent = allowedProps.get(prop.getPropertyName());
			  if (isPresent != null && isPresent == true) {
				  tempProps.add(prop);
			  }
		  }
		  properties = tempProps;
		  List<PropTableUIRow> propertiesRows = new ArrayList<PropTableUIRow>();
		  for (TargetEntityProperty prop : properties) {
			  // Only properties with a non-null, non-empty value become review rows, so the review
			  // page lists just what was filled in.
			  if (prop.getPropertyValue() != null && !"".equals(prop.getPropertyValue())) {
				  PropTableUIRow propRow = new PropTableUIRow(prop);
				  propertiesRows.add(propRow);
			  }
		  }
		  return propertiesRows;
	  }

	  public void testConnection(ActionEvent event)
	  {

		  // The message is scanned for the Oracle codes ORA-28000 (account locked) and ORA-28001
		  // (password expired); only those two lead to the account unlock flow.
		  DbTestable dbTestable = new ADWManualAddTestConn();
		  String message = DbTestConnectionUtil.testConnection(dbTestable);
		  if (message.contains("ORA-28000") || message.contains("ORA-28001"))
		  {  
			  Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
			  // An AccountUnlockPageModel must already sit in page flow scope under
			  // "pagemodel_accountunlock". It receives the raw target type, the bean's properties
			  // and mode "add". It also gets keystore.jks and truststore.jks under the explode
			  // location, with the same wallet password for both, before its warning popup is
			  // shown.
			  AccountUnlockPageModel bean = (AccountUnlockPageModel)pageFlowScope.get("pagemodel_accountunlock");
			  bean.init(getTargetName(), backingBean.getTargetType(), backingBean.getDbProperties(), "add", backingBean.getExplodeLocation() + File.separator + "keystore.jks", backingBean.getWalletPwd(), backingBean.getExplodeLocation() + File.separator + "truststore.jks", backingBean.getWalletPwd());
			  bean.showAccountLockedWarningPopup(message);
		  }
	  }
	  
	  public boolean getIsContainerDatabase() {
		  // Delegates the container database flag to the bean in both directions.
		  return backingBean.getIsContainerDatabase();
	  }

	  public void setIsContainerDatabase(boolean isContdb) {
		  backingBean.setIsContainerDatabase(isContdb);
	  }

	  public void testDbcreds (ActionEvent actionEvent) {
		  m_log.info("Excuting testDbcreds()");
		  ArrayList<String> errors = null;
	
		  // The dialog text is "Test Connection :" followed directly by whatever validateDbCreds
		  // returns, shown as an information message.
		  StringBuilder msg = new StringBuilder("Test Connection :");

		  msg.append(backingBean.validateDbCreds());
		  
		  AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg.toString(), true);
	
		  m_log.info("Leaving testDbcreds()");
		  
	  }
	  
	  public void setEmdUrl(String emdUrl) {
		    // These setters update the bean directly and leave the m_ fields as they were read in
		    // initBackingBean.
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
	  /*
	   * Model popup changes
	   */

	  public void setTestConnectionErrPopup(RichPopup testConnectionErrPopup) {
		    // Binding for the popup component; the popup title and button label text come from the
		    // two bundle getters below.
		    this.testConnectionErrPopup = testConnectionErrPopup;
		  }

		  public RichPopup getTestConnectionErrPopup() {
		    return testConnectionErrPopup;
		  }

		  public String getTestConnectionErrPopupInfoStr() {
		    // Popup title text is the "INFORMATION" entry of the DBObjectMsg bundle for the client
		    // locale.
		    ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBObjectMsg.class.getName());
		    return dbconfigBundle.getString("INFORMATION");
		  }

		  public void setTestConnectionErrPopupMessage(String testConnectionErrPopupMessage) {
		    this.testConnectionErrPopupMessage = testConnectionErrPopupMessage;
		  }

		  public String getTestConnectionErrPopupMessage() {
		    return testConnectionErrPopupMessage;
		  }
		  
		  public String getTestConnectionErrPopupContinueStr() {
		    // Continue button text comes from a different bundle, DBConfigMsg, under "CONTINUE".
		    ResourceBundle dbconfigBundle = NLSUtil.getBundle(NLSUtil.getClientLocale(), DBConfigMsg.class.getName());
		    return dbconfigBundle.getString("CONTINUE");
		  }

		  public void setTestConnectionErrPopupButton(RichCommandButton testConnectionErrPopupButton) {
		    this.testConnectionErrPopupButton = testConnectionErrPopupButton;
		  }

		  public RichCommandButton getTestConnectionErrPopupButton() {
		    return testConnectionErrPopupButton;
		  }
		  
		  public void setTestConnectionErrPopupCancelButton(RichCommandButton testConnectionErrPopupCancelButton) {
		    this.testConnectionErrPopupCancelButton = testConnectionErrPopupCancelButton;
		  }

		  public RichCommandButton getTestConnectionErrPopupCancelButton() {
		    return testConnectionErrPopupCancelButton;
		  }

		  /**
		   * Sets connect descriptor 
		   * @param desc Connect descriptor string
		   */
		 public void setConnectDescriptor(String desc) 
		  {
			  // Writes the same bean field as connectDescValueChangeListener, but without
			  // redrawing the table.
			  backingBean.setConnDesc(desc);
		  }
		  
		  /**
		   * Gets connect descriptor
		   * @return connect descriptor 
		   */
		  public String getConnectDescriptor()
		  {
		    return backingBean.getConnDesc();
		  }
		
		    
		  public String getTargetTypeDisplay() 
		  {
		    // Label comes from the UI message bundle key "ADW", not from the stored target type.
		    return getMessage("ADW");
		  }
		  
		  /**
		   * Returns the connect descriptor List for display
		   */
		  public List<String> getConnDescList() {
			  // Also decides whether the descriptor selector is rendered, through
			  // getShowConnectDescSelector.
			  return backingBean.getConnDescList();
		  }
		  
		  public void isDedicatedValueChangeListener(ValueChangeEvent vce)
		  {
			 // The new value is cast and unboxed directly, so the component must deliver a
			 // non-null Boolean.
			 boolean newValue = (Boolean)vce.getNewValue();
			 backingBean.setIsDedicated(newValue);
			 
		  }
		  
		  public void setDedicated(boolean isDedicated) 
		  {
			  // Value binding for the same bean flag the listener above sets.
			  backingBean.setIsDedicated(isDedicated);
		  }
		  
		  public boolean getDedicated()
		  {
		    return backingBean.getIsDedicated();
		  }

		  public String getWalletPwd()
		  {
		    // The same wallet password is passed for both keystore and truststore in
		    // testConnection.
		    return backingBean.getWalletPwd();
		  }

		  public void setWalletPwd(String walletPwd)
		  {
		    backingBean.setWalletPwd(walletPwd);
		  }
		  
		  public void zipFileValueChangeListener(ValueChangeEvent vce) {
				
				/**
			    * Let bean validate the file
			    */
			    boolean fine = backingBean.setZipFile((UploadedFile)vce.getNewValue());

			    /**
				* if validation fails, reset the file as user will need
			    * to upload it again.  
				*/
				if (!fine) {
					// When the bean rejects the upload, resetting input "if1" clears the rejected
					// file so the user must choose one again.
					UIComponent container = vce.getComponent().getParent();
					RichInputFile if1 = (RichInputFile)container.findComponent("if1"); 
					if1.resetValue();
				}
				
				// After every upload attempt, accepted or not, the descriptor choice "cd3t1soc121"
				// and table "t1" are redrawn, so the selector's rendered state follows the bean's
				// current descriptor list.
				UIComponent container = vce.getComponent().getParent();
				RichSelectOneChoice soc = (RichSelectOneChoice)container.findComponent("cd3t1soc121");
				 
				AdfUtil.addPartialTarget(soc);
				
				UIXTable table = (UIXTable)container.findComponent("t1"); 
				AdfUtil.addPartialTarget(table);
		
		 }
		  
		  /*
		   * Flag used in rendered Property of Connect Descriptor selectOneChoice component
		   */

		  public boolean getShowConnectDescSelector() {
			// True only for a non-null list with at least one entry; the bean getter is called
			// twice.
			return backingBean.getConnDescList() 
			  		!= null && backingBean.getConnDescList().size() > 0;
		  }	  
		  
}
