/*
 * Saves edited monitoring settings for an ATP target. doSave first applies target changes through
 * the bean's add manager or, when it has none, through a new AddCloudTargetManager given the
 * bean's name, type, host, EMD URL and entity. It then stores the monitoring credential and, if a
 * new wallet zip was uploaded, the wallet trust and key credentials. All writes use one connection
 * from the execution context and are committed together before the target's cached data is
 * cleared.
 */
package oracle.sysman.db.discovery.target.manager.save;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.conf.targetopscore.autonomous.AddCloudTargetManager;
import oracle.sysman.db.discovery.beans.mntrconfig.ATPMntrConfigBean;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emInternalSDK.db.security.clouddb.ClientCredentialManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.rac.discovery.NameValuePair;

public class ATPMntrConfigSaveManager {

	private static final Logger m_log = Logger.getLogger(ATPMntrConfigSaveManager.class);

	public void doSave(ATPMntrConfigBean bean) throws Exception {

		if (m_log.isFinerEnabled()) {
			m_log.entering(this.getClass().getName(), "doSave", new Object[] { bean });
		}

		List<ManageableEntity> entities = new ArrayList<ManageableEntity>();
		List<ManageableEntity> entities1 = new ArrayList<ManageableEntity>();
		Connection conn = null;
		ManageableEntity currentEntity = null;
		try {
			conn = EMExecutionContext.getExecutionContext().getConnection();
			if (bean.getAddManager() != null) {
				bean.getAddManager().modifyTarget();
			}

			else if (null == bean.getAddManager()) {
				ManageableEntity dbMe = bean.getManageableEntity();

				AddCloudTargetManager ac = new AddCloudTargetManager();
				ac.modifyTarget(bean.getTargetName(), bean.getTargetType(),
						bean.getHost(), bean.getEmdUrl(), dbMe);
			}

			// Each value defaults to an empty string. Only properties named exactly UserName,
			// password and Role are read, with case-sensitive matching, and a repeated name keeps
			// its last value.
			String monitorUserName = "";
			String monitorPassword = "";
			String monitorRole = "";

			for (TargetEntityProperty mntrProp : bean
					.getMntrCredsProperties()) {
				if ("UserName".equals(mntrProp.getPropertyName())) {
					monitorUserName = mntrProp.getPropertyValue();
				}
				if ("password".equals(mntrProp.getPropertyName())) {
					monitorPassword = mntrProp.getPropertyValue();
				}
				if ("Role".equals(mntrProp.getPropertyName())) {
					monitorRole = mntrProp.getPropertyValue();
				}
			}

			// Save Monitoring Credential

			NameValuePair<String, EMCredential> credsObject = TargetUtilFactory.instance()
					.getMonitoringCredNameNCredentialObject(bean.getTargetType(), monitorUserName,
							monitorPassword, monitorRole);
			
			EMCredentialService credService = EMSecurityContext.getCredentialService();

			// Both the credential set name and the credential object come from TargetUtilFactory
			// for this target type, so the set name written here follows the target type.
			credService.setMonitoringCredential(conn, bean.getTargetName(), bean.getTargetType(),
					credsObject.getName(), credsObject.getValue());
			
			// update the credentials if wallet updated else ignore as user may not
	        // have changed the wallet
	        if (bean.isZipFileUpdated()) {
	            EMCredential trustCreds = bean.getTrustCreds();
	            EMCredential keyCreds = bean.getKeyCreds();
	            // Trust credentials are written whenever the zip was updated, while the key
	            // credential set is written only when the bean holds one.
	            credService.setMonitoringCredential(conn, bean.getTargetName(), bean.getTargetType(), "adb_pkcs_trust_creds", trustCreds);	
	            if (keyCreds != null) {				    
	            	credService.setMonitoringCredential(conn, bean.getTargetName(), bean.getTargetType(), "adb_pkcs_key_creds", keyCreds);
				}
	        
	            // Delete the temp folder if exists
	            try
	            {
	            	// Removing the unpacked wallet location is best effort: a failure is logged
	            	// and does not stop the commit.
	            	ClientCredentialManager.deleteFile(bean.getExplodeLocation());
	            }
	            catch(Exception e)
	            {
	            	m_log.severe("Error deleting temp diretory" + e.getMessage());
	            	
	            }
	        }

			// The commit comes before the cache clean, so an exception at any earlier step leaves
			// the cache as it was and goes to the catch block.
			conn.commit();
			TargetUtils.cleanCache(bean.getTargetName(), bean.getTargetType());
			if (m_log.isFinerEnabled()) {
				m_log.exiting(this.getClass().getName(), "doSave", new Object[] {});
			}
		} catch (Exception ex) {
			// The failure is logged with its stack trace and rethrown as a new Exception that
			// keeps the original message and holds the original as its cause.
			m_log.severe("ATPMntrConfigSaveManager-doSave-ex", ex);
			Exception wrapperException = null;
			if (currentEntity != null) {
				wrapperException = new Exception(
						currentEntity.getName() + " : " + ex.getMessage(), ex);
			} else {
				wrapperException = new Exception(ex.getMessage(), ex);
			}
			throw wrapperException;
		}

	}

}
