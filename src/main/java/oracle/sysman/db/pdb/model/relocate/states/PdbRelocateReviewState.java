package oracle.sysman.db.pdb.model.relocate.states;

import java.util.Locale;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;

/**
 * Wizard state of the review step of the PDB relocation: it keeps the runtime bean, from which the
 * review page reads what the earlier steps saved, and the relocation type.
 */
public class PdbRelocateReviewState extends ProvisioningState
{
  private ProvisioningRuntimeBean m_runtimeBean;
  private String m_relocationType;

  public PdbRelocateReviewState(String stateId, Locale locale)
  {
    super(stateId, locale);
  }

  @Override
  public ProvisioningValidator getValidator()
  {
    return null;
  }

  @Override
  public void saveStateData(ProvisioningRuntimeBean runtimeBean)
  {
  }

  @Override
  public void loadData()
  {
  }

  @Override
  public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
  {
    m_runtimeBean = runtimeBean;
    Object type = runtimeBean.getCustomAttribute("RELOCATE_TYPE");
    m_relocationType = type == null ? null : type.toString();
  }

  /** The runtime bean of the flow, set when the review step is entered. */
  public ProvisioningRuntimeBean getProvRuntimeBean()
  {
    return m_runtimeBean;
  }

  /** USING_DBLINK or USING_BACKUP, as chosen in the source/destination step. */
  public String getRelocationType()
  {
    return m_relocationType;
  }
}
