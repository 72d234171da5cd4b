/*
 * Provides one lazily created factory that builds the provisioning flow list for database client
 * software. Each call to getDbClientProvFlow makes a fresh flow metadata object and passes it,
 * with the caller's configuration, locale and access control, to the shared provisioning flow
 * factory, whose result and exceptions pass straight back.
 */
package oracle.sysman.db.provisioning.model.dbclient;

import java.util.Arrays;
import java.util.Locale;

import oracle.sysman.db.provcommon.model.provisioningflow.ProvisioningFlowFactory;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowList;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.db.provisioning.model.dbclient.impl.DbClientFlowMetadataImpl;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;

public class DbClientFactory {
    private static DbClientFactory m_instance = null;

    /**
     * Private, so callers must go through instance().
     */
    private DbClientFactory()
    {
    }

    /**
     * This function returns an instance of DbClientFactory(). When first called, it will allocate this instance.
     * 
     * @return DbClientFactory object
     */
    public static DbClientFactory instance()
    {
        // DCL - double checked locking 
        if(m_instance == null)
        {
            synchronized(DbClientFactory.class)
            {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited.
                if(m_instance == null)
                    m_instance = new DbClientFactory();
            }
        }
        return m_instance;
    }    
    
    public ProvisioningFlowList getDbClientProvFlow(ProcedureConfiguration procConfig, Locale locale,
        ProvisioningFlowAccessControl accessControl) throws InvalidProvisioningFlowException, InvalidProvisioningStateException {
        // A new metadata object on each call, so calls through this factory share none.
        ProvisioningFlowMetadata profFlowMetadata = new DbClientFlowMetadataImpl();
        // Arrays.asList yields a fixed-size one-element list, so only the client flow is built.
        return ProvisioningFlowFactory.instance().getProvisioningFlows(
                                                        Arrays.asList(profFlowMetadata),
                                                        procConfig, 
                                                        locale, 
                                                        accessControl);
    }
}
