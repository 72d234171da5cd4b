/*
 * Checks the profile-building step's state for missing required values and for profile components
 * or images that already exist. It records each problem as an error message and does not stop at
 * the first one. validate() creates a fresh shared message list and runs four checks in order:
 * profile details, working directory, storage option and image names. If any check added a
 * message, it throws one ProvisioningValidationException that carries all of them. Each component
 * existence lookup sets a provisioning context for the current EM user and clears it afterwards.
 * validateProfileComponent reruns only the profile's own existence check on a cleared list.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.validator;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage.MESSAGE_TYPE;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProvisioningValidationException;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileBuilderComponent;
import oracle.sysman.db.provisioning.model.profilebuilder.states.ProfileState;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Validator for CreateProfile's ProfileState
 * 
 */
public class ProfileStateValidator implements ProvisioningValidator
{

    private ProfileState m_state = null;
    private ResourceBundle m_rb = null;
    /**
     * Shared by every check method. It stays null until validate() or validateProfileComponent()
     * creates it, so the private checks must not run before one of those.
     */
    private List<ProvisioningFlowMessage> m_messageList = null;

    private static final Logger s_logger = Logger.getLogger(ProfileStateValidator.class);

    public ProfileStateValidator(ProfileState state, ResourceBundle rb)
    {
        m_state = state;
        m_rb = rb;
    }

    @Override
    public void validate() throws ProvisioningValidationException
    {
        // A new list on each call keeps messages from an earlier run out of this result.
        m_messageList = new ArrayList<ProvisioningFlowMessage>();

        validateProfileDetails();

        // Profile Workings Directory
        validateWorkingDirectory();

        validateStorageOption();

        validateImageVersion();

        // The exception is thrown only after every check has run, so all errors reach the user
        // together and not one at a time.
        if (m_messageList.size() > 0)
            throw new ProvisioningValidationException(m_messageList);

    }

    private void validateImageVersion()
    {
        boolean retval = false;

        ProvisioningFlowMessage flowMessage = null;

        try
        {
            // Image names are checked only when a custom name is in use. The DB and GI checks are
            // independent, so both errors can be reported in one pass.
            if (m_state.isUseCustName())
            {
                if (m_state.isShowDBImage())
                {
                    // isImageExist returning true means the chosen name is already taken, and that
                    // is the error case here.
                    retval =
                            DbProvCommonTargetUtil.isImageExist(EMSecurityContext.getConnection(), m_state
                                    .getDbImageName());

                    if (retval)
                    {
                        flowMessage =
                                new ProvisioningFlowMessage("ERR_DB_IMAGE_EXIST", m_rb.getString("ERR_DB_IMAGE_EXIST"),
                                        MESSAGE_TYPE.ERROR);
                        m_messageList.add(flowMessage);

                    }
                }

                if (m_state.isShowGIImage())
                {
                    retval =
                            DbProvCommonTargetUtil.isImageExist(EMSecurityContext.getConnection(), m_state
                                    .getGiImageName());

                    if (retval)
                    {
                        flowMessage =
                                new ProvisioningFlowMessage("ERR_GI_IMAGE_EXIST", m_rb.getString("ERR_GI_IMAGE_EXIST"),
                                        MESSAGE_TYPE.ERROR);
                        m_messageList.add(flowMessage);
                    }
                }
            }

        }
        catch (SQLException e)
        {
            // A lookup failure is logged and reported as an error, so validation fails for the
            // image checks when the database cannot be read.
            flowMessage = new ProvisioningFlowMessage(e.getMessage(), e.getMessage(), MESSAGE_TYPE.ERROR);
            m_messageList.add(flowMessage);
            s_logger.severe("can not get image/version from db .", e);
        }

    }


    private void validateStorageOption()
    {
        ProvisioningFlowMessage flowMessage = null;

        // Storage is checked only when the storage choice is rendered. The type is tested before
        // the name, so at most one storage error is added: a missing type hides a missing name.
        if (m_state.isRenderSoftwareStorage())
        {
            // validate storage locations
            if (null == m_state.getSoftwareStorageTypeSelected())
            {
                flowMessage =
                        new ProvisioningFlowMessage("ERR_NO_SOFTWARE_STORAGE_TYPE_SPECIFIED",
                                m_rb.getString("ERR_NO_SOFTWARE_STORAGE_TYPE_SPECIFIED"), MESSAGE_TYPE.ERROR);
                m_messageList.add(flowMessage);
            }
            else if (DbProvCommonUtil.isNullOrEmpty(m_state.getSoftwareStorageNameSelected()))
            {
                flowMessage =
                        new ProvisioningFlowMessage("ERR_NO_SOFTWARE_STORAGE_NAME_SPECIFIED",
                                m_rb.getString("ERR_NO_SOFTWARE_STORAGE_NAME_SPECIFIED"), MESSAGE_TYPE.ERROR);
                m_messageList.add(flowMessage);
            }
        }

    }


    private void validateWorkingDirectory()
    {
        ProvisioningFlowMessage flowMessage = null;

        if (DbProvCommonUtil.isNullOrEmpty(m_state.getWorkingDirectory()))
        {
            flowMessage =
                    new ProvisioningFlowMessage("ERR_NO_WORKING_DIRECTORY", m_rb.getString("ERR_NO_WORKING_DIRECTORY"),
                            MESSAGE_TYPE.ERROR);
            m_messageList.add(flowMessage);
        }
    }


    /**
     * Returns false when the location or name is missing, or when an existence lookup reports a
     * clash or fails. validate() ignores this value and relies only on the messages added to
     * m_messageList.
     */
    private boolean validateProfileDetails()
    {
        boolean retval = true;
        ProvisioningFlowMessage flowMessage = null;

        if (DbProvCommonUtil.isNullOrEmpty(m_state.getProfileLocation()))
        {
            retval = false;
            flowMessage =
                    new ProvisioningFlowMessage("ERR_NO_PROFILE_LOCATION", m_rb.getString("ERR_NO_PROFILE_LOCATION"),
                            MESSAGE_TYPE.ERROR);
            m_messageList.add(flowMessage);
        }

        if (DbProvCommonUtil.isNullOrEmpty(m_state.getProfileName()))
        {
            retval = false;
            flowMessage =
                    new ProvisioningFlowMessage("ERR_NO_PROFILE_NAME", m_rb.getString("ERR_NO_PROFILE_NAME"),
                            MESSAGE_TYPE.ERROR);
            m_messageList.add(flowMessage);
        }

        // check if component already exists, returns false if already exists
        if (retval)
        {
            // The existence lookup runs only when both location and name are present, because it
            // needs both to find the profile.
            retval =
                    validateComponent(m_state.getProfileName(), m_state.getProfileLocation(), "SUB_DbProfile",
                            "ERR_COMPONENT_ALREADY_EXISTS");
        }

        // Each map describes one component. COMP_TYPE_VALUE is the name to check,
        // COMP_TYPE_DISPLAY_NAME fills the missing-name message, and COMP_TYPE_ID picks the
        // subtype.
        List<Map<String, String>> cmpts = m_state.getComponents();
        if (null != cmpts)
        {
            for (Map<String, String> cmpMap : cmpts)
            {
                String name = cmpMap.get("COMP_TYPE_VALUE");
                if (DbProvCommonUtil.isNullOrEmpty(name))
                {
                    retval = false;
                    // The display name is put into the resource text's placeholder through
                    // MessageFormat, so the user can tell which component has no name.
                    flowMessage =
                            new ProvisioningFlowMessage(
                                    "ERR_NO_COMPONENT_NAME",
                                    MessageFormat.format(m_rb.getString("ERR_NO_COMPONENT_NAME"),
                                            cmpMap.get("COMP_TYPE_DISPLAY_NAME")),
                                    MESSAGE_TYPE.ERROR);
                    m_messageList.add(flowMessage);
                }
                else
                {
                    // check if component already exists, returns false if
                    // already exists
                    retval =
                            validateComponent(cmpMap.get("COMP_TYPE_VALUE"), m_state.getProfileLocation(),
                                    getSubType(cmpMap.get("COMP_TYPE_ID")), "ERR_COMPONENT_ALREADY_EXISTS");
                }
            }
        }

        return retval;

    }


    /**
     * Maps a component type id to the subtype used for the lookup. For example, "RMAN",
     * "THIN_PROVISIONING", "DNFS" and "CONT_SYNC" all map to "SUB_DatabaseConfigProfile". An id
     * not listed yields null. The id must be non-null because equals is called on it.
     */
    private String getSubType(String id)
    {
        String subtype = null;
        if (id.equals("ORACLE_DATABASE_OH_CMPT"))
        {
            subtype = "SUB_OracleDB";
        }
        else if (id.equals("ORACLE_DATABASE_CLUSTER_CMPT"))
        {
            subtype = "SUB_OracleCRS";
        }
        else if (id.equals("DBCA_TEMPLATE"))
        {
            subtype = "SUB_DbCreateTemplate";
        }
        else if (id.equals("EXPORT"))
        {
            subtype = "SUB_DbExport";
        }
        else if (id.equals("RMAN"))
        {
            subtype = "SUB_DatabaseConfigProfile";
        }
        else if (id.equals("THIN_PROVISIONING"))
        {
            subtype = "SUB_DatabaseConfigProfile";
        }
        else if (id.equals("DNFS"))
        {
            subtype = "SUB_DatabaseConfigProfile";
        }
        else if (id.equals("CONT_SYNC"))
        {
            subtype = "SUB_DatabaseConfigProfile";
        }

        return subtype;
    }


    /**
     * Returns true when no component with this name, location and subtype is found. When one
     * exists, or when the lookup fails, it adds an error under errMsgId (or the exception text)
     * and returns false. ctxSet records whether the context was set, so that the finally block
     * clears only a context this call created.
     */
    private boolean validateComponent(String name, String location, String subType, String errMsgId)
    {
        boolean retval = true;
        ProvisioningFlowMessage flowMessage = null;
        boolean ctxSet = false;

        try
        {
            // Initialize provisioning context
            ctxSet =
                    new DbProvCommonProcedureUtil().setProvisioningContext(EMSecurityContext.getConnection(),
                            EMSecurityContext.getSecurityContext().getEMUser());

            // check if component already exists
            ProfileBuilderComponent profcmpt = ProfileBuilderFactory.instance().getProfileBuilderComponent();
            // A non-null result means a component with the same name, location and subtype already
            // exists.
            Component cmpt = profcmpt.getComponent(name, location, subType);
            if (null != cmpt)
            {
                // component exists
                retval = false;
                flowMessage =
                        new ProvisioningFlowMessage(errMsgId, m_rb.getString(errMsgId), MESSAGE_TYPE.ERROR);
                m_messageList.add(flowMessage);
            }
        }
        catch (SQLException e)
        {
            retval = false;
            flowMessage = new ProvisioningFlowMessage(e.getMessage(), e.getMessage(), MESSAGE_TYPE.ERROR);
            m_messageList.add(flowMessage);
            s_logger.severe("Exception occured while setting provisioning context. " + e.getMessage(), e);
        }
        catch (ComponentException e)
        {
            retval = false;
            flowMessage =
                    new ProvisioningFlowMessage(e.getMessage(), m_rb.getString("ERR_NO_PROFILE_LOCATION"),
                            MESSAGE_TYPE.ERROR);
            m_messageList.add(flowMessage);
            s_logger.severe("Exception occured while searching component. " + e.getMessage(), e);
        }
        catch (ProvAppMissingDataException e)
        {
            retval = false;
            flowMessage = new ProvisioningFlowMessage(e.getMessage(), e.getMessage(), MESSAGE_TYPE.ERROR);
            m_messageList.add(flowMessage);
            s_logger.severe("Exception occured while searching component. " + e.getMessage(), e);
        }
        catch (EntitySearchException e)
        {
            retval = false;
            flowMessage = new ProvisioningFlowMessage(e.getMessage(), e.getMessage(), MESSAGE_TYPE.ERROR);
            m_messageList.add(flowMessage);
            s_logger.severe("Exception occured while searching component. " + e.getMessage(), e);
        }
        finally
        {
            // Clear the Provisioning Context.
            if (ctxSet)
            {
                // Clearing in finally removes the context on every exit path, including after one
                // of the exceptions above has been caught and reported.
                ProvisioningRequest.clearContext();
            }
        }

        return retval;

    }


    @Override
    public void validateSave() throws ProvisioningValidationException
    {
        // empty implementation
    }


    /**
     * Can be called without validate() having run first, so it creates the list if needed. It
     * clears the list so that only this check's message is thrown, and throws when the profile
     * already exists or its lookup fails.
     */
    public void validateProfileComponent() throws ProvisioningValidationException
    {
        if (null == m_messageList)
            m_messageList = new ArrayList<ProvisioningFlowMessage>();

        boolean retval = true;

        if (retval)
        {
            m_messageList.clear();

            // check if component already exists
            retval =
                    validateComponent(m_state.getProfileName(), m_state.getProfileLocation(), "SUB_DbProfile",
                            "ERR_COMPONENT_ALREADY_EXISTS");
        }

        if (!retval)
        {
            throw new ProvisioningValidationException(m_messageList);
        }

    }

}
