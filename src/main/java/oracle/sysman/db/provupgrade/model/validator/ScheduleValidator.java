/*
 * Validates the schedule step's CVU choice. When the CVU usage location is "cvucustom", compared
 * case-insensitively, and no CVU component is selected, it throws at once with a single
 * missing-custom-CVU error. Every other combination passes. validateSave performs no checks.
 */
package oracle.sysman.db.provupgrade.model.validator;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeErrorMessage;
import oracle.sysman.db.provupgrade.model.states.ScheduleState;

/**
 * <code>ScheduleValidator</code>: Validation class for all inputs to be validated in the Schedule State
 * 
 */
public class ScheduleValidator extends ProvisioningValidatorAdapter
{
  /**
   * Object reference to Schedule state
   */
  private ScheduleState                 m_scheduleState  = null;
  /**
   * Rebuilt on each validate call; it holds at most the single CVU error.
   */
  private List<ProvisioningFlowMessage> m_messageList    = null;

  /**
   * Constructor
   */
  public ScheduleValidator (ScheduleState scheduleState)
  {
    super (scheduleState);
    this.m_scheduleState = scheduleState;
  }

  /**
   * validate method
   * 
   * @param runtimeBean
   *          wrapper of provisioning runtime bean
   * 
   */
  @Override
  public void validate (ProvisioningRuntimeBean runtimeBean)
      throws ProvisioningValidationException
  {

    this.m_messageList = new ArrayList<ProvisioningFlowMessage> ();
    ProvisioningFlowMessage flowMessage = null;

    String cvuLoc  = m_scheduleState.getCvuUsageLocation ();
    String cvuComp = m_scheduleState.getSelectedCVUComp ();
    // The empty first branch accepts a custom location that has a component, so the else branch is
    // reached only for a custom location with a null or empty component.
    if ("cvucustom".equalsIgnoreCase (cvuLoc)
        && (DbProvCommonUtil.isNullOrEmpty (cvuComp) == false))
    {
    }
    else if ("cvucustom".equalsIgnoreCase (cvuLoc))
    {
      flowMessage = new ProvisioningFlowMessage (
          DbUpgradeErrorMessage.DBUPG_CUSTOM_CVU_MISSING.getErrorCode (),
          getResourceBundle ().getString (
              DbUpgradeErrorMessage.DBUPG_CUSTOM_CVU_MISSING.getResourceId ()),
          ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
      this.m_messageList.add (flowMessage);
      throw new ProvisioningValidationException (this.m_messageList);
    }
  }

  @Override
  public void validateSave (ProvisioningRuntimeBean runtimeBean)
      throws ProvisioningValidationException
  {
  }
}
