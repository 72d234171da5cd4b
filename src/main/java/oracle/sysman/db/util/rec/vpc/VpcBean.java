/*
 * Holds the form and session state for the VPC catalog pages on top of VpcObject: grant-register
 * options, the current task role, catalog login details, a masked view of the catalog password and
 * localized status text. The constructor builds the page's destination URL from the request, and
 * setState adjusts the task role for 12.2 or higher databases. initEMCredsSegmentBeans copies the
 * selected database into the target name and type. It then builds the credentials segment bean and
 * reports any failure as a returned message rather than an exception.
 */
package oracle.sysman.db.util.rec.vpc;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.rec.CatalogMsg;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo;
import oracle.sysman.emo.util.rec.vpc.VpcObject;

import org.apache.log4j.Category;

public class VpcBean extends VpcObject
{

    // Display values for GRANT REGISTER task options
    public static final String GRANT_REG_ALL = "all";
    public static final String GRANT_REG_NONE = "none";
    public static final String GRANT_REG_SELECT = "select";
    
    // catalog's target info
    private VpcCatalogInfo m_selectedCatalogInfo = null;

    // last selected/created catalog info
    public VpcCatalogInfo getSelectedCatalogInfo(){
        return m_selectedCatalogInfo;
    }

    // set last selected/created catalog info
    public void setSelectedCatalogInfo(VpcCatalogInfo catalogInfo){
        m_selectedCatalogInfo = catalogInfo;
    }

    private static final Category s_log = Category.getInstance("em.util.rec");

    /**
      Constructor
     */
    public VpcBean(PageInfo pageInfo)
    {
        super(pageInfo);
        // The destination is computed once here from the constructing request's context path, so
        // later requests through this bean reuse it until setFullDestination is called again.
        setFullDestination(pageInfo);
    }

    /**
       Set the state of the VpcBean; for 12.2 or higher databases
       the task role becomes the catalog owner
      */
    @Override
    public void setState(){
        // The inherited setup runs first, and only then is the task role overridden, so for 12.2
        // or higher databases the catalog-owner role replaces whatever role the bean held.
        super.setState();
        if(isDB122orHigher()){
            m_taskRole = TASKROLE_CATAOWNER;
        }
    }

    private String m_grantRegister = GRANT_REG_ALL;

    public String getGrantRegister()
    {
        return m_grantRegister;
    }

    public void setGrantRegister( String grantRegister )
    {
        m_grantRegister = grantRegister;
    }

    private String m_privilegeStatusDisplay;
    
    public String getPrivilegeStatusDisplay()
    {
        return m_privilegeStatusDisplay;
    }

    public void setPrivilegeStatusDisplay( PageInfo pageInfo )
    {
        // The bundle is resolved for this request, so the text follows the caller's locale.
        HttpServletRequest request =  pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(CatalogMsg.class.getName(),request);       
        // Status 0 through 3 map to one message key each, for example 2 gives
        // VPC_CATALOG_FOR_DATABASE_PRIV and 3 gives VPC_BOTH_PRIV; any other value leaves the
        // previous display text, or null if none was ever set.
        switch( getRegisterPrivilegeStatus() ){
           case 0:
                m_privilegeStatusDisplay = rb.getString( "VPC_NONE_PRIV");
                break;
           case 1:
                m_privilegeStatusDisplay = rb.getString( "VPC_REGISTER_DATABASE_PRIV");
                break;
           case 2:
                m_privilegeStatusDisplay = rb.getString("VPC_CATALOG_FOR_DATABASE_PRIV");
                break;
           case 3:
                m_privilegeStatusDisplay = rb.getString("VPC_BOTH_PRIV");
                break;
        }    	
    }

    private boolean m_discovered = true;
    public boolean getDiscovered(){
        return m_discovered;
    }
    public void setDiscovered(boolean discovered){
        m_discovered = discovered;
    }

    private boolean m_grantRegisterSelect = true;

    public boolean getGrantRegisterSelect()
    {
        return m_grantRegisterSelect;
    }

    public void setGrantRegisterSelect( boolean grantRegisterSelect )
    {
        m_grantRegisterSelect = grantRegisterSelect;
    }

    // status of EM_CATALOG_OWNER role
    private String m_catalogOwnerRoleStatus;

    public String getCatalogOwnerRoleStatus()
    {
        return m_catalogOwnerRoleStatus;
    }

    public void setCatalogOwnerRoleStatus(String catalogOwnerRoleStatus)
    {
        m_catalogOwnerRoleStatus = catalogOwnerRoleStatus;
    }

    // destination URL of the VPC page, without navigation
    private String m_fullDestination;

    public void setFullDestination(PageInfo pageInfo){
        String contextPath = pageInfo.getServletRequest().getContextPath();
        // For a context path of "/em" this yields "/em/console/database/rec/vpc?_em.noNav=true";
        // an empty context path yields the same URL starting at "/console".
        m_fullDestination = new StringBuilder()
                                .append(contextPath).append("/console/database/rec/vpc")
                                .append("?_em.noNav=true")
                                .toString();
    }

    public String getFullDestination(){
        return m_fullDestination;
    }

    private String m_selectedVpcUsername;

    public String getSelectedVpcUsername(){
        return m_selectedVpcUsername;
    }

    public void setSelectedVpcUsername(String name){
        m_selectedVpcUsername = name;
    }


    private boolean m_catalogUserConnected;
    /**
     * @return the catalogUserConnected
     */
    
    public boolean getCatalogUserConnected() {
        return m_catalogUserConnected;
    }

    /**
     * @param catalogUserConnected the catalogUserConnected to set
     */
    public void setCatalogUserConnected(boolean catalogUserConnected) {
	m_catalogUserConnected = catalogUserConnected;
    }
    
    // task roles to track the current scope
    public final static String TASKROLE_PRIVUSER = "privUser";
    public final static String TASKROLE_CATAOWNER = "cataOwner";
    public final static String TASKROLE_VPCUSER = "vpcUser";
    public final static String TASKROLE_SAVEVPC = "saveVpc";
    /**
     * Starts as the privileged-user role; setState or setTaskRole may replace it, and
     * initEMCredsSegmentBeans reads it to pick its instruction text.
     */
    private String m_taskRole = TASKROLE_PRIVUSER;

    public String getTaskRole()
    {
        return m_taskRole;
    }

    public void setTaskRole( String taskRole )
    {
        m_taskRole = taskRole;
    }

    private boolean m_catalogOwnerLogin = false;
        
    private String m_pageHeader;

    //catalog user name
    private String m_catalogUserName;

    //catalog user password
    private String m_catalogPassword;

    //catalog user role
    private String m_catalogRole;
    

    public boolean getCatalogOwnerLogin(){
        return m_catalogOwnerLogin;
    }

    public void setCatalogOwnerLogin( boolean catalogOwnerLogin ){
        m_catalogOwnerLogin = catalogOwnerLogin;
    }

    public String getPageHeader(){
        return m_pageHeader;
    }

    public void setPageHeader(String pageHeader){
        m_pageHeader = pageHeader;
    }

    public void setCatalogUserName(String name){
        m_catalogUserName = name;
    }

    public String getCatalogUserName(){
        return m_catalogUserName;
    }

    public void setCatalogPassword(String pwd){
        m_catalogPassword = pwd;
    }

    public String getCatalogPassword(){
        return m_catalogPassword;
    }

    public void setCatalogRole(String role){
        m_catalogRole = role;
    }

    public String getCatalogRole(){
        return m_catalogRole;
    }

    // returns a mask instead of the catalog password, or "" when no password is set
    public String getCatalogSecretPassword() {
        // The mask pairs with setCatalogSecretPassword: a form that shows "******" and submits it
        // unchanged leaves the stored password untouched. A null or empty password shows as an
        // empty field.
        if( m_catalogPassword == null || m_catalogPassword.equals("") )
            return "";
        else
            return "******";
    }

    public void setCatalogSecretPassword( String catalogPassword) {
        // Do not set password if user did not modify password
        if (catalogPassword != null && !catalogPassword.equals("******")) {
            // A null value is also ignored, so this setter cannot clear the password to null,
            // while an empty string is stored as given.
            setCatalogPassword(catalogPassword);
        }
    }   

    // get the RCCreds segment bean
    public String initEMCredsSegmentBeans(PageInfo pageInfo)
    {
     // Stays null on success, so a null return tells the caller the segment bean was built.
     String reason = null;

     try
     {
        // Get database target name
        String dbName   = null;
        String dbType   = null;
        // The name and type come from the selection only when the catalog database was discovered;
        // otherwise dbName stays null and the type falls back to the default below.
        if (getRcDiscovered()) 
        {
           dbName   = getSelectedDatabaseWithoutType(); 
           dbType   = getSelectedDatabaseType(); 
        }

        // default to an Oracle database when the target type is unknown
        if (dbType == null) 
        {
           dbType = "oracle_database";
        }
        // The target name and type are set before the segment bean is built, and both are set even
        // when building later fails.
        setTargetName(dbName); 
        setTargetType(dbType); 

        HttpServletRequest request = pageInfo.getServletRequest();	
        ResourceBundle vpcResourceBundle = NLSUtil.getBundle(CatalogMsg.class.getName(),request);       
        // dbTitleText is never assigned, so the segment bean always receives a null title.
        String dbTitleText = null;  //this title used for heads of db login box
        String dbInstructionText = null;  //this title used for the text of instruction row

        String taskRole = getTaskRole();

        // Only the save-VPC role gets the existing-user instruction; every other role, including a
        // null one, gets VPC_INST_SPECIFY_VPC_USER2, and calling equals on the constant avoids a
        // null pointer.
        if (TASKROLE_SAVEVPC.equals(taskRole))
        {
          dbInstructionText = vpcResourceBundle.getString("VPC_INST_SPECIFY_VPC_USER_EXISTING");
        }
        else
        {
           dbInstructionText = vpcResourceBundle.getString("VPC_INST_SPECIFY_VPC_USER2");
        }

        // The credential type passed here is always "oracle_database", whatever dbType was
        // resolved to above.
        EMCredsSegmentBean rcCredsSegmentBean  = initEMCredsSegmentBean("rcRCCreds", "oracle_database", dbName, dbType, dbTitleText, dbInstructionText );

        setRCCredsSegmentBean(rcCredsSegmentBean );
     }
     catch (Exception e)
     { 
       // Every exception is turned into a returned message, so callers must check the result
       // instead of catching. toString is the fallback because getMessage can be null, for example
       // for a NullPointerException.
       reason = e.getMessage();
       if (reason == null) reason = e.toString();
     }
     return reason;
   }
}
