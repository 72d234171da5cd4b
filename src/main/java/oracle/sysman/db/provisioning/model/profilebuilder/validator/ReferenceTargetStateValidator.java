/*
 * Checks the reference-target step before a profile is built. A target must be chosen, the content
 * options must agree with the choice to include data, each credential marked for use must test
 * successfully, and something must be selected to include. validate() runs validateTarget first
 * and throws at once if it fails, because the later checks read the target's type. It then runs
 * the other three checks without stopping, so their messages collect in one list, and throws once
 * at the end. Each helper adds ProvisioningFlowMessage errors with resource-bundle text and
 * returns false when it added any.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.validator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage.MESSAGE_TYPE;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.beans.ProfileBuilderCredentialBean;
import oracle.sysman.db.provisioning.model.profilebuilder.states.ReferenceTargetState;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;

/**
 * Validator for CreateProfile's ReferenceTargetState
 * 
 * 
 */

public class ReferenceTargetStateValidator implements ProvisioningValidator
{
    private ReferenceTargetState m_state = null;
    private ResourceBundle m_rb = null;


    public ReferenceTargetStateValidator(ReferenceTargetState state, ResourceBundle rb)
    {
        m_state = state;
        m_rb = rb;
    }

    @Override
    public void validate() throws ProvisioningValidationException
    {
        List<ProvisioningFlowMessage> messageList = null;
        messageList = new ArrayList<ProvisioningFlowMessage>();

        // target has not been selected.
        if (!validateTarget(messageList))
            throw new ProvisioningValidationException(messageList);

        // content options must be chosen when data is included
        boolean retval = true;

        // This check and the two below all run even when an earlier one fails. Each one only
        // clears retval, so every error from this phase is reported together.
        if (!validateContentOptions(messageList))
            retval = false;

        // check for credentials: gi/oracle_home for rac_databse
        if (!validateCredentials(messageList))
            retval = false;

        // nothing is selected
        if (!validateSelections(messageList))
            retval = false;

        if (!retval)
            throw new ProvisioningValidationException(messageList);
    }


    /**
     * Returns false when no target data is set, or when a target other than oracle_home has no
     * Oracle home, no GI home and no content option selected.
     */
    private boolean validateTarget(List<ProvisioningFlowMessage> messageList)
    {
        boolean retval = true;
        ProvisioningFlowMessage flowMessage = null;
        // target has not been selected.
        if (null == m_state.getTargetData())
        {
            // retval is set to false here so that the type check below is skipped, which keeps
            // getTargetData() from being read while it is null.
            flowMessage =
                    new ProvisioningFlowMessage("ERR_NO_TARGET_SELECTED",
                            m_rb.getString("ERR_NO_TARGET_SELECTED"), MESSAGE_TYPE.ERROR);
            messageList.add(flowMessage);
            retval = false;
        }

        // targets other than oracle_home need at least one component selected
        if (retval &&
                !"oracle_home".equals(m_state.getTargetData().getTargetType()))
        {
            // Reaching this point means the target data is non-null. As an example, a rac_database
            // target with both home flags off and an empty content option gets
            // ERR_NO_COMPONENT_SELECTED.
            if (!m_state.isIncludeOracleHome() && !m_state.isIncludeGIOracleHome() &&
                    DbProvCommonUtil.isNullOrEmpty(m_state.getContentOptionSelected()))
            {
                flowMessage =
                        new ProvisioningFlowMessage("ERR_NO_COMPONENT_SELECTED",
                                m_rb.getString("ERR_NO_COMPONENT_SELECTED"), MESSAGE_TYPE.ERROR);
                messageList.add(flowMessage);
                retval = false;
            }
        }

        return retval;
    }

    /**
     * Applies only when content is present and data is to be included. "METADATA_AND_DATA"
     * requires a structure-and-data option. Any other non-empty value requires a structure-only
     * option. An empty content option gives ERR_CONTENT_NOT_SELECTED.
     */
    private boolean validateContentOptions(List<ProvisioningFlowMessage> messageList)
    {
        boolean retval = true;
        ProvisioningFlowMessage flowMessage = null;

        if (m_state.isContentPresent() && m_state.isIncludeData())
        {
            //if content is present and the user has selected to move db content, 
            //then at least either of the content options should be present
            if (!DbProvCommonUtil.isNullOrEmpty(m_state.getContentOptionSelected()))
            {
                if (m_state.getContentOptionSelected().equals("METADATA_AND_DATA"))
                {

                    if (DbProvCommonUtil.isNullOrEmpty(m_state.getStrucAndDataOptSelected()))
                    {
                        flowMessage =
                                new ProvisioningFlowMessage("ERR_STRUCT_AND_DATA_NOT_SELECTED",
                                        m_rb.getString("ERR_STRUCT_AND_DATA_NOT_SELECTED"), MESSAGE_TYPE.ERROR);
                        messageList.add(flowMessage);
                        retval = false;
                    }
                }
                else
                {
                    if (DbProvCommonUtil.isNullOrEmpty(m_state.getStrucOnlyOptSelected()))
                    {
                        flowMessage =
                                new ProvisioningFlowMessage("ERR_STRUCT_ONLY_NOT_SELECTED",
                                        m_rb.getString("ERR_STRUCT_ONLY_NOT_SELECTED"), MESSAGE_TYPE.ERROR);
                        messageList.add(flowMessage);
                        retval = false;

                    }

                }
            }
            else
            {
                flowMessage =
                        new ProvisioningFlowMessage("ERR_CONTENT_NOT_SELECTED",
                                m_rb.getString("ERR_CONTENT_NOT_SELECTED"), MESSAGE_TYPE.ERROR);
                messageList.add(flowMessage);
                retval = false;
            }
        }

        return retval;
    }


    /**
     * Only beans marked for use are checked, and at least one must be marked. Message keys are
     * built by prefixing the bean's credential usage, so a usage value U gives the keys "ERR_NO_U"
     * and "INVALID_U", and both must exist in the bundle.
     */
    private boolean validateCredentials(List<ProvisioningFlowMessage> messageList)
    {
        boolean retval = true;
        boolean credSelected = false;
        ProvisioningFlowMessage flowMessage = null;
        List<ProfileBuilderCredentialBean> credList = m_state.getCredBeanList();

        if (null != credList && credList.size() > 0)
        {
            for (ProfileBuilderCredentialBean credBean : credList)
            {
                // check only selected ones
                if (credBean.isUseCred())
                {
                    credSelected = true;
                    // A named credential type with no credential picked is reported without any
                    // test being attempted.
                    if (credBean.getCredTypeSelected().equals("NAMED_CREDENTIAL") &&
                            null == credBean.getNamedCredSelected())
                    {
                        flowMessage =
                                new ProvisioningFlowMessage("ERR_NO_" + credBean.getCredUsage(), m_rb
                                        .getString("ERR_NO_" + credBean.getCredUsage()), MESSAGE_TYPE.ERROR);
                        messageList.add(flowMessage);
                        retval = false;
                    }
                    else
                    {
                        // validate now
                        EMCredentialInfo credName =
                                credBean.getCredTypeSelected().equals("NAMED_CREDENTIAL") ?
                                        credBean.getNamedCredSelected() : null;
                        String emCredName =
                                credName == null ? null : credName.getCredName() + ":" + credName.getCredOwner();
                        try
                        {
                            EMCredentialReference reference =
                                    DbProvCommonUtil.getCredentialReference(emCredName, credBean.getTargetName(),
                                            credBean.getAuthenticatingTargetType(), credBean.getDefaultPrefCredSet());
                            EMTestResult result =
                                    DbProvCommonUtil.validateTargetCredential(credBean.getTargetName(),
                                            credBean.getAuthenticatingTargetType(), reference);

                            // A null result counts as a pass. For a failed test, the test's error
                            // text is appended after the resource text and ". ".
                            if (null != result && result.isTestFailed())
                            {
                                flowMessage =
                                        new ProvisioningFlowMessage("INVALID_" + credBean.getCredUsage(), m_rb
                                                .getString("INVALID_" + credBean.getCredUsage()) +
                                                ". " + result.getError(), MESSAGE_TYPE.ERROR);

                                messageList.add(flowMessage);
                                retval = false;
                            }
                        }
                        catch (EMCredentialException e)
                        {
                            // Credential-store and SQL failures are reported under the same
                            // INVALID_ key as a failed test, but without the detail text.
                            flowMessage =
                                    new ProvisioningFlowMessage("INVALID_" + credBean.getCredUsage(), m_rb
                                            .getString("INVALID_" + credBean.getCredUsage()), MESSAGE_TYPE.ERROR);
                            messageList.add(flowMessage);
                            retval = false;
                        }
                        catch (SQLException e)
                        {
                            flowMessage =
                                    new ProvisioningFlowMessage("INVALID_" + credBean.getCredUsage(), m_rb
                                            .getString("INVALID_" + credBean.getCredUsage()), MESSAGE_TYPE.ERROR);
                            messageList.add(flowMessage);
                            retval = false;
                        }
                    }

                }

            }

        }

        // credSelected stays false when the list is null or empty, or when no bean is marked for
        // use. Each of these cases gives ERR_GIHOME_NOT_SELECTED.
        if (!credSelected)
        {
            flowMessage =
                    new ProvisioningFlowMessage("ERR_GIHOME_NOT_SELECTED",
                            m_rb.getString("ERR_GIHOME_NOT_SELECTED"), MESSAGE_TYPE.ERROR);
            messageList.add(flowMessage);
            retval = false;
        }


        return retval;
    }


    /**
     * Called only after validateTarget has passed, so getTargetData() is non-null here. For
     * oracle_database, either the Oracle home or the data must be included. rac_database also
     * accepts the GI home. Other target types add no error in this method.
     */
    private boolean validateSelections(List<ProvisioningFlowMessage> messageList)
    {
        boolean retval = true;
        String selectedTgtType = m_state.getTargetData().getTargetType();
        ProvisioningFlowMessage flowMessage = null;
        // selected target is oracle_database and none of oracle_home and data is selected
        if (selectedTgtType.equals("oracle_database") &&
                (!m_state.isIncludeOracleHome() && !m_state.isIncludeData()))
        {

            flowMessage =
                    new ProvisioningFlowMessage("ERR_NOTHING_SELECTED",
                            m_rb.getString("ERR_NOTHING_SELECTED"), MESSAGE_TYPE.ERROR);
            // The message carries a fixed component id, and the same id is set in the rac_database
            // branch below.
            flowMessage.setComponentId("emT:pt1:sbc4");
            messageList.add(flowMessage);

            retval = false;
        }

        // selected target is rac_database and none of oracle home,gi/cluster is selected and data is not selected
        else if (selectedTgtType.equals("rac_database") &&
                (!m_state.isIncludeOracleHome() && !m_state.isIncludeGIOracleHome()) && !m_state.isIncludeData())
        {

            flowMessage =
                    new ProvisioningFlowMessage("ERR_NOTHING_SELECTED",
                            m_rb.getString("ERR_NOTHING_SELECTED"), MESSAGE_TYPE.ERROR);
            flowMessage.setComponentId("emT:pt1:sbc4");
            messageList.add(flowMessage);

            retval = false;
        }
        return retval;

    }


    @Override
    public void validateSave()
    {
    }

}
