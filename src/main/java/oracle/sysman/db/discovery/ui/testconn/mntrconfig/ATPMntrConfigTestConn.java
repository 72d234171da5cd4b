/*
 * Builds the monitoring credential used to test a connection to the database set up on the ATP
 * monitoring configuration page. The constructor takes the ATP configuration bean from the page
 * flow scope and reads the monitoring user name, password, role and preferred connect string from
 * its properties. It then creates the credential from those values plus the bean's connect string,
 * builder and agent URL, and afterwards stamps the target type on it. If the connect string is a
 * secure descriptor, wallet trust and key store settings are attached, taken either from a freshly
 * exploded wallet zip or from saved credential details. Both update methods are no-ops before the
 * credential exists.
 */
package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import java.io.File;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.discovery.beans.mntrconfig.ATPMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.DbTestable;
import oracle.sysman.db.discovery.testconn.MonitorCredential;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ATPMntrConfigTestConn implements DbTestable {

    private static final Logger s_log = Logger.getLogger(ATPMntrConfigTestConn.class);

    private ATPMntrConfigBean backingBean;
    private MonitorCredential monCred;


    public ATPMntrConfigTestConn() {
        // Expects the page flow scope of the current request to hold the ATP bean under
        // "bean_mntrconfigAtp"; init uses it without a null check.
        init();
    }

    private void init() {
        String monitorUsername = null;
        String monitorPassword = null;
        String monitorRole = null;
        String connectString = null;
        String preferredConnectString = null;
        DBConnectionStringBuilder dbConnectStrBuilder = null;

        Map<String,Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        backingBean = (ATPMntrConfigBean)pageFlowScope.get("bean_mntrconfigAtp");
        

        List<TargetEntityProperty> mntrCredentials = backingBean.getMntrCredsProperties();
        // Every credential property is examined, so a repeated name ends with its last value;
        // nulls are skipped and absent names stay null.
        for (TargetEntityProperty p : mntrCredentials) {
            if (p == null) continue;
            if ("UserName".equals(p.getPropertyName()))  
                monitorUsername = p.getPropertyValue();
            if ("password".equals(p.getPropertyName()))  
                monitorPassword = p.getPropertyValue();
            if ("Role".equals(p.getPropertyName()))       
                monitorRole = p.getPropertyValue();
        }  
        
        List<TargetEntityProperty> allProperties = backingBean.getDbProperties();
        for (TargetEntityProperty p : allProperties) {
            if (p == null) continue;
            if ("PreferredConnectString".equals(p.getPropertyName()))  
                preferredConnectString = p.getPropertyValue();
        }    
        dbConnectStrBuilder = backingBean.getConnStrBuilder();
        // Goes through getConnectString, so the descriptor check below sees the same bean value
        // that callers of that method do.
        connectString = getConnectString();
        String agentUrl = null;
        // A SQLException here is logged and the agent URL stays null.
        try {
            agentUrl = backingBean.getAgentUrl();
        } catch (SQLException e) {
            s_log.severe("Unable to get the agent URL for the test connection", e);
        }
        
        monCred = new MonitorCredential(monitorUsername, monitorPassword, monitorRole,
                                        connectString, preferredConnectString, agentUrl,
                                        dbConnectStrBuilder);
        // Must follow credential creation; before that, updateTargetType would skip silently and
        // the credential would carry no target type.
        updateTargetType();

        // Wallet settings are added only for secure descriptors; other connect strings keep
        // whatever the constructor put in those fields.
        if (DBConnectionUtil.isSecureDBConnectDescriptor(connectString)) {
            // A newly uploaded zip yields JKS stores at fixed names under the explode location,
            // both protected by the same wallet password. For example, base "w" with separator "/"
            // gives "w/truststore.jks" and "w/keystore.jks".
            if (backingBean.isZipFileUpdated()) {
                String baselocation = backingBean.getExplodeLocation();          
                updateWalletProperties(baselocation + File.separator + "truststore.jks", "JKS",backingBean.getWalletPwd(),
                                       baselocation + File.separator + "keystore.jks", "JKS", backingBean.getWalletPwd()); 
            }
            else {
                // Otherwise the saved details map supplies each field by key, and an absent key
                // becomes null in the credential.
                Map<String,String> savedWallet = backingBean.extractMntrCredDetailsForTestConn();
                updateWalletProperties(savedWallet.get("trustStore"), savedWallet.get("trustStoreType"),
                                       savedWallet.get("trustStorePassword"), savedWallet.get("keyStore"), 
                                       savedWallet.get("keyStoreType"), savedWallet.get("keyStorePassword"));
            }
            
        }
    }

    @Override
    public String getTargetName() {
        // Name and type are fetched from the bean on each call, so they can differ from the type
        // copied to the credential during init.
        return backingBean.getTargetName();
    }

    @Override
    public String getTargetType() {
        return backingBean.getTargetType();
    }

      
    public String getConnectString() {
        return backingBean.getDbConnectString();
    }


    @Override
    public MonitorCredential getMonitorCredential() {
        return monCred;
    }
    
    public void updateWalletProperties(String tsLocation,String tsType,String tsPassword, String ksLocation,String ksType,String ksPassword){
        // Replaces all six store fields at once, nulls included, and only when the credential has
        // been created.
        if(monCred != null) {
            monCred.setTsLocation(tsLocation);
            monCred.setTsType(tsType);
            monCred.setTsPassword(tsPassword);
            monCred.setKsLocation(ksLocation);
            monCred.setKsType(ksType);
            monCred.setKsPassword(ksPassword);
        }
    }
    
    
    public void updateTargetType() {
        if (monCred != null) {
            monCred.setTargetType(getTargetType());
        }
    }
    
  

}
