/*
 * Checks the database-selection step of an upgrade flow before it can proceed. The validate method
 * resets a shared message list and then runs field checks against the step state passed in at
 * construction. Those checks stop at the first missing choice: target type, platform, source
 * version, destination version, or selected targets. They then flatten the selected targets and
 * require that grid targets share one image, database targets share another, and each image's
 * version matches the destination version. Any failure leaves exactly one error message in the
 * list, and validate throws it as a ProvisioningValidationException.
 */
package oracle.sysman.db.provupgrade.model.validator;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeErrorMessage;
import oracle.sysman.db.provupgrade.model.beans.BaseTargetBean;
import oracle.sysman.db.provupgrade.model.beans.TargetTypeMetadata;
import oracle.sysman.db.provupgrade.model.states.SelectDatabaseState;

public class SelectDatabaseValidator extends ProvisioningValidatorAdapter
{
  private SelectDatabaseState selecDatabaseState = null;
  /**
   * Rebuilt on every validate call, so messages from an earlier run never carry over;
   * validateFieldSelection only appends to it.
   */
  private List<ProvisioningFlowMessage> m_messageList = null;

  public SelectDatabaseValidator(SelectDatabaseState selecDatabaseState)
  {
    super(selecDatabaseState);
    this.selecDatabaseState = selecDatabaseState;
  }

  @Override
  public void validate(ProvisioningRuntimeBean runtimeBean) throws ProvisioningValidationException
  {
    // Created before the null check so the list is empty, not null, even when there is no state to
    // validate.
    m_messageList = new ArrayList<ProvisioningFlowMessage>();

    // With no state there is nothing to check, so validation passes silently.
    if (selecDatabaseState == null)
    {
      return;
    }

    if (!validateFieldSelection())
    {
      throw new ProvisioningValidationException(m_messageList);
    }

    return;
  }

  @Override
  public void validateSave(ProvisioningRuntimeBean runtimeBean) throws ProvisioningValidationException
  {

  }

  /**
   * Returns false as soon as one rule fails, after adding that rule's message to m_messageList, so
   * at most one message is ever added.
   */
  private boolean validateFieldSelection()
  {
    TargetTypeMetadata metadata = selecDatabaseState.getSelectedTargetType();
    ProvisioningFlowMessage flowMessage = null;
    boolean retval = true;

    // The else-if chain reports only the first missing selection, checked in this order: target
    // type, platform, source version, destination version, targets.
    if (metadata == null)
    {
      flowMessage = new ProvisioningFlowMessage(DbUpgradeErrorMessage.DBUPG_MISSING_TGT_TYPE_ERR.getErrorCode(), getResourceBundle().getString(
          DbUpgradeErrorMessage.DBUPG_MISSING_TGT_TYPE_ERR.getResourceId()), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
      m_messageList.add(flowMessage);
      retval = false;
    }
    else if (selecDatabaseState.getSelectedPlatform() == null)
    {
      flowMessage = new ProvisioningFlowMessage(DbUpgradeErrorMessage.DBUPG_MISSING_PLATFORM_ERR.getErrorCode(), getResourceBundle().getString(
          DbUpgradeErrorMessage.DBUPG_MISSING_PLATFORM_ERR.getResourceId()), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
      m_messageList.add(flowMessage);
      retval = false;
    }
    else if (selecDatabaseState.getSelectedVersion() == null)
    {
      flowMessage = new ProvisioningFlowMessage(DbUpgradeErrorMessage.DBUPG_MISSING_SOURCE_VERSION_ERR.getErrorCode(), getResourceBundle().getString(
          DbUpgradeErrorMessage.DBUPG_MISSING_SOURCE_VERSION_ERR.getResourceId()), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
      m_messageList.add(flowMessage);
      retval = false;
    }
    else if (selecDatabaseState.getDestVersion() == null)
    {
      flowMessage = new ProvisioningFlowMessage(DbUpgradeErrorMessage.DBUPG_MISSING_DESTINATION_VERSION_ERR.getErrorCode(), getResourceBundle().getString(
          DbUpgradeErrorMessage.DBUPG_MISSING_DESTINATION_VERSION_ERR.getResourceId()), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
      m_messageList.add(flowMessage);
      retval = false;
    }
    else if (selecDatabaseState.getSelectedTargets() == null || selecDatabaseState.getSelectedTargets().size() == 0)
    {
      flowMessage = new ProvisioningFlowMessage(DbUpgradeErrorMessage.DBUPG_NO_TGT_SEL_FOR_UPG_ERR.getErrorCode(), getResourceBundle().getString(
          DbUpgradeErrorMessage.DBUPG_NO_TGT_SEL_FOR_UPG_ERR.getResourceId()), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
      m_messageList.add(flowMessage);
      retval = false;
    }
    else
    {
      // at last, we should check the image id of all input targets
      List<BaseTargetBean> allTargets = new ArrayList<BaseTargetBean>();

      // loop to get the individual targets
      for (BaseTargetBean target : selecDatabaseState.getSelectedTargets())
      {
        // Each selected bean expands through toList into the individual targets it covers, so
        // composite selections are checked member by member.
        allTargets.addAll(target.toList());
      }

      String giImageID = null;
      String dbImageID = null;

      // Targets whose image ID is null or empty are skipped entirely, including the version check
      // below.
      for (BaseTargetBean target : allTargets)
      {
        final String targetType = target.getTargetType();

        if (target != null && !DbProvCommonUtil.isNullOrEmpty(target.getImageID()))
        {
          // Only the "osm_instance" match is case-sensitive. These three types are grouped as grid
          // targets, and every other type is grouped as a database target.
          if ("has".equalsIgnoreCase(targetType) || "osm_instance".equals(targetType) || "cluster".equalsIgnoreCase(targetType))
          {
            // The first image ID seen in each group becomes the reference. For example, IDs g1 for
            // a cluster, then d1 and d2 for two databases, record g1 and d1, then fail on d2.
            if (giImageID == null)
            {
              giImageID = target.getImageID();
            }
            else if (!giImageID.equals(target.getImageID()))
            {
              retval = false;
            }
          }
          else
          {
            if (dbImageID == null)
            {
              dbImageID = target.getImageID();
            }
            else if (!dbImageID.equals(target.getImageID()))
            {
              retval = false;
            }
          }

          // grid and database targets must each share a single image
          if (!retval)
          {
            // Reached on the first image mismatch; the loop stops so only this one error is
            // reported.
            flowMessage = new ProvisioningFlowMessage(DbUpgradeErrorMessage.DBUPG_NON_UNIQUE_IMAGE.getErrorCode(), getResourceBundle().getString(
                DbUpgradeErrorMessage.DBUPG_NON_UNIQUE_IMAGE.getResourceId()), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            m_messageList.add(flowMessage);
            break;
          }

          //validate destination version and image version
          String destinationVersion = selecDatabaseState.getDestVersion().getVerString();
          // A target passes when it has no image version or when the version equals the
          // destination version string, compared case-insensitively.
          if (!DbProvCommonUtil.isNullOrEmpty(target.getImageVersion()) && !target.getImageVersion().equalsIgnoreCase(destinationVersion))
          {
            flowMessage = new ProvisioningFlowMessage(DbUpgradeErrorMessage.DBUPG_IMAGE_VERSION_NOT_MATCH.getErrorCode(), getResourceBundle().getString(
                DbUpgradeErrorMessage.DBUPG_IMAGE_VERSION_NOT_MATCH.getResourceId()), ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
            retval = false;
            m_messageList.add(flowMessage);
            break;
          }
        }
      }
    }

    // True only when every check above passed and no message was added.
    return retval;
  }
}
