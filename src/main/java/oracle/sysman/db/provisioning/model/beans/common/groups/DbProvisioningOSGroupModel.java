/*
 * Model object whose initializeData logs entry, hands off to EMObject's initializeData and logs
 * exit; it adds no state or other behaviour of its own.
 */
package oracle.sysman.db.provisioning.model.beans.common.groups;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbProvisioningOSGroupModel extends EMObject{

	 private static Logger         m_log               =Logger.getLogger(DbProvisioningOSGroupModel.class);
	
	@Override
	public void initializeData() 
	{
		m_log.info("DbProvisioningOSGroupModel: initializeData: Method Entry",new Object[0]);

		 m_log.info(" DbProvisioningOSGroupModel: initializeData:", new Object[0]);
			
		 // All data setup comes from the superclass; the log calls only wrap it.
		 super.initializeData();

		 m_log.info("DbProvisioningOSGroupModel: initializeData: Method Exit",new Object[0]);
	}
	
	
}
