package oracle.sysman.db.pdb.model.relocate;

import java.util.Arrays;
import java.util.Locale;

import oracle.sysman.db.pdb.model.relocate.impl.PdbRelocateFlowMetadataImpl;
import oracle.sysman.db.provcommon.model.provisioningflow.ProvisioningFlowFactory;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowAccessControl;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowList;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningFlowMetadata;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningFlowException;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.InvalidProvisioningStateException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;

/**
 * Builds the PDB relocation wizard flow. It is reached only through instance().
 */
public class PdbRelocateFactory
{
  private static volatile PdbRelocateFactory m_instance = null;

  private PdbRelocateFactory()
  {
  }

  public static PdbRelocateFactory instance()
  {
    if (m_instance == null)
    {
      synchronized (PdbRelocateFactory.class)
      {
        if (m_instance == null)
        {
          m_instance = new PdbRelocateFactory();
        }
      }
    }
    return m_instance;
  }

  /**
   * A new flow list holding the one PDB relocation flow (id PDB_RELOCATE_FLOW_ID) for the procedure configuration.
   */
  public ProvisioningFlowList getPdbRelocateFlow(final ProcedureConfiguration procConfig, final Locale locale,
      final ProvisioningFlowAccessControl accessControl) throws InvalidProvisioningFlowException,
      InvalidProvisioningStateException
  {
    final ProvisioningFlowMetadata flowMetadata = new PdbRelocateFlowMetadataImpl();
    return ProvisioningFlowFactory.instance().getProvisioningFlows(
        Arrays.asList(new ProvisioningFlowMetadata[] { flowMetadata }), procConfig, locale, accessControl);
  }
}
