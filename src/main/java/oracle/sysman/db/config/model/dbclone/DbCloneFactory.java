/*
 * Lazily created singleton that builds provisioning flow lists. Each public flow method wraps a
 * fresh flow-metadata object in a one-element list. It hands that list, with the caller's
 * configuration, locale and access control, to the shared ProvisioningFlowFactory and returns its
 * result unchanged.
 */
package oracle.sysman.db.config.model.dbclone;

import java.util.Arrays;
import java.util.Locale;

import oracle.sysman.db.config.model.datasource.impl.AddDatasourceFlowMetadataImpl;
import oracle.sysman.db.config.model.dbclone.impl.DbCloneFlowMetadataImpl;
import oracle.sysman.db.provcommon.model.provisioningflow.ProvisioningFlowFactory;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowList;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;

public class DbCloneFactory
{
  /**
   * Created on the first instance() call and kept for the life of the class loader.
   */
  private static DbCloneFactory m_instance  = null;


  /**
   * Private so instance() is the only way to obtain the object.
   */
  private DbCloneFactory()
  {

  }

  /**
   * Checks without a lock, then re-checks inside a lock on the class, so two threads that both see
   * null on the first test create only one object. Later calls skip the lock entirely.
   */
  public static DbCloneFactory instance()
  {
    if (m_instance == null)
    {
      synchronized (DbCloneFactory.class)
      {
        if (m_instance == null)
        {
          m_instance = new DbCloneFactory();
        }
      }

    }
    return m_instance;
  }

  /**
   * Uses a new DbCloneFlowMetadataImpl per call, so no metadata state carries over between calls.
   * Flow and state exceptions from ProvisioningFlowFactory propagate unchanged.
   */
  public ProvisioningFlowList getCloneFlow(final ProcedureConfiguration procConfig, final Locale locale,
      final ProvisioningFlowAccessControl accessControl) throws InvalidProvisioningFlowException,
      InvalidProvisioningStateException
  {
    final ProvisioningFlowMetadata profFlowMetadata = new DbCloneFlowMetadataImpl();
    return ProvisioningFlowFactory.instance().getProvisioningFlows(
                                                                                                  Arrays
                                                                                                      .asList(new ProvisioningFlowMetadata[]
                                                                                                      { profFlowMetadata }),
                                                                                                  procConfig, locale,
                                                                                                  accessControl);

  }

    /**
     * Same path as getCloneFlow, but it builds the list from a new AddDatasourceFlowMetadataImpl.
     */
    public ProvisioningFlowList getAddDatasourceFlow(final ProcedureConfiguration procConfig, final Locale locale,
        final ProvisioningFlowAccessControl accessControl) throws InvalidProvisioningFlowException,
        InvalidProvisioningStateException
    {
      final ProvisioningFlowMetadata profFlowMetadata = new AddDatasourceFlowMetadataImpl();
      return ProvisioningFlowFactory.instance().getProvisioningFlows(
          Arrays.asList(new ProvisioningFlowMetadata[] { profFlowMetadata }),
          procConfig, locale,
          accessControl);
    }


}
