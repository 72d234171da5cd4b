/*
 * Checks the clone flow's data management choices and collects every failed rule into one
 * ProvisioningValidationException, so the user sees all errors together. A container name is
 * required when automatic backup for create is on, and an encryption password is required when
 * backup encryption is on. Each message uses the same key for its id and for its resource bundle
 * lookup, so a missing bundle entry makes getString throw instead. validateSave performs no
 * checks.
 */
package oracle.sysman.db.config.model.dbclone.validate;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.config.model.datasource.DataManagementModel;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbCloneDataMgmtValidator implements ProvisioningValidator
{
    private DataManagementModel m_dataMgmtModel = null;
    private ResourceBundle m_rb = null;
    private Logger m_logger = Logger.getLogger(DbCloneDataMgmtValidator.class);

    public DbCloneDataMgmtValidator(DataManagementModel dataMgmtState, ResourceBundle rb)
    {
        m_dataMgmtModel = dataMgmtState;
        m_rb = rb;
    }

    @Override
    public void validate() throws ProvisioningValidationException
    {
        List<ProvisioningFlowMessage> msgList = new ArrayList<ProvisioningFlowMessage>();

        // A null or empty container name fails only when auto backup is selected; with it off, any
        // container value passes.
        if ((m_dataMgmtModel.isAutoBackupForCreate() || m_dataMgmtModel.isAutoBackupForCreate())
                && DbProvCommonUtil.isNullOrEmpty(m_dataMgmtModel.getContainerName()))
        {
            ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage("DBCLONE_CONTAINER_NAME_NOT_SPECIFIED",
                                                                         m_rb.getString("DBCLONE_CONTAINER_NAME_NOT_SPECIFIED"),
                                                                         ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);

            msgList.add(errMsg);
        }

        if (m_dataMgmtModel.isEncryptBackup() && DbProvCommonUtil.isNullOrEmpty(m_dataMgmtModel.getEncryptionPassword()))
        {
            ProvisioningFlowMessage errMsg = new ProvisioningFlowMessage(
                    "DBCLONE_ENCRYPTION_PASSWORD_NOT_SPECIFIED",
                    m_rb.getString("DBCLONE_ENCRYPTION_PASSWORD_NOT_SPECIFIED"),
                    ProvisioningFlowMessage.MESSAGE_TYPE.ERROR);

            msgList.add(errMsg);
        }

        // if validation failed, throw out the exception
        if (msgList.size() > 0)
        {
            // Thrown only after both checks have run, so a page missing both values gets two
            // messages in one exception.
            throw new ProvisioningValidationException(msgList);
        }

    }

    @Override
    public void validateSave() throws ProvisioningValidationException
    {

    }
}
