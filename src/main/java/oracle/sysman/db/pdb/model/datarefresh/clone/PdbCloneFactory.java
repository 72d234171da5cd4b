package oracle.sysman.db.pdb.model.datarefresh.clone;

import java.util.Arrays;
import java.util.Locale;

import oracle.sysman.db.pdb.model.datarefresh.clone.impl.PdbCloneFlowMetadataImpl;
import oracle.sysman.db.provcommon.model.provisioningflow.ProvisioningFlowFactory;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowList;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;

/**
 * Builds the PDB clone wizard flow. It is reached only through instance().
 */
public class PdbCloneFactory
{
  private static volatile PdbCloneFactory m_instance = null;

  private PdbCloneFactory()
  {
  }

  public static PdbCloneFactory instance()
  {
    if (m_instance == null)
    {
      synchronized (PdbCloneFactory.class)
      {
        if (m_instance == null)
        {
          m_instance = new PdbCloneFactory();
        }
      }
    }
    return m_instance;
  }

  /**
   * A new flow list holding the one PDB clone flow (id PDB_CLONE_FLOW_ID) for the procedure configuration.
   */
  public ProvisioningFlowList getPdbCloneFlow(final ProcedureConfiguration procConfig, final Locale locale,
      final ProvisioningFlowAccessControl accessControl) throws InvalidProvisioningFlowException,
      InvalidProvisioningStateException
  {
    final ProvisioningFlowMetadata flowMetadata = new PdbCloneFlowMetadataImpl();
    return ProvisioningFlowFactory.instance().getProvisioningFlows(
        Arrays.asList(new ProvisioningFlowMetadata[] { flowMetadata }), procConfig, locale, accessControl);
  }
}
