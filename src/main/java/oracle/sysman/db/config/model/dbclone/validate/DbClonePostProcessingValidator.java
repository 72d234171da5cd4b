/*
 * Checks the clone flow's post-processing choices when a profile is to be created. The checks run
 * only when the database is not being recreated and profile creation is selected; otherwise
 * validation passes without checks. In that case a profile name and an RMAN backup location are
 * required, and a backup tag is also required when the profile option is RMAN. All failures are
 * gathered and thrown together in one ProvisioningValidationException, and validateSave performs
 * no checks.
 */
package oracle.sysman.db.config.model.dbclone.validate;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.dbclone.states.DbClonePostProcessingState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbClonePostProcessingValidator implements ProvisioningValidator
{

    private DbClonePostProcessingState m_postProcessState = null;
    private ResourceBundle m_rb = null;

    private Logger m_logger = Logger.getLogger(DbClonePostProcessingValidator.class);

    public DbClonePostProcessingValidator(DbClonePostProcessingState postProcessState, ResourceBundle rb)
    {
        m_postProcessState = postProcessState;
        m_rb = rb;
    }

    @Override
    public void validate() throws ProvisioningValidationException
    {
        // With recreate selected, the profile fields are ignored even if profile creation is also
        // on.
        if (!m_postProcessState.isRecreateDatabase() && m_postProcessState.isCreateProfile())
        {
            List<ProvisioningFlowMessage> msgList = new ArrayList<ProvisioningFlowMessage>();

            if (DbProvCommonUtil.isNullOrEmpty(m_postProcessState.getProfileName()))
            {
                ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_PROFILE_NAME_NOT_SPECIFIED",
                                                                             m_rb.getString("DBCLONE_PROFILE_NAME_NOT_SPECIFIED"),
                                                                             ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);

                msgList.add(errMsg);
            }

            // The backup location is required for every profile option, not only RMAN.
            if (DbProvCommonUtil.isNullOrEmpty(m_postProcessState.getRmanBackupLocation()))
            {
                ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_BACKUP_LOCATION_NOT_SPECIFIED",
                                                                             m_rb.getString("DBCLONE_BACKUP_LOCATION_NOT_SPECIFIED"),
                                                                             ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msgList.add(errMsg);
            }

            // The option is compared case-sensitively, so a value such as rman skips the tag
            // check, and a null option skips it too.
            if ((m_postProcessState.getProfileOptSelected() != null)
                    && (m_postProcessState.getProfileOptSelected().equals("RMAN"))
                    && (DbProvCommonUtil.isNullOrEmpty(m_postProcessState.getRmanBackupTag())))
            {
                ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_BACKUP_TAG_NOT_SPECIFIED",
                                                                             m_rb.getString("DBCLONE_BACKUP_TAG_NOT_SPECIFIED"),
                                                                             ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);
                msgList.add(errMsg);
            }

            // if validation failed, throw out the exception
            if (msgList.size() > 0)
            {
                // Thrown after all three checks, so the user sees every missing field at once; for
                // example, a missing name and a missing tag give two messages.
                throw new ProvisioningValidationException(msgList);
            }
        }
    }

    @Override
    public void validateSave() throws ProvisioningValidationException
    {

    }
}
