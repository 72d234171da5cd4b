package oracle.sysman.db.provisioning.ui.dbclient;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;

import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
*  Util class to provide 
*  1. Resource Strings 
*  2. UI Helper methods 
*/
public class DbClientUiUtil
{

    /**
     *  Private constructor 
     */
    private DbClientUiUtil()
    {

    }

    /**
     * Gets string from resource bundle
     * 
     * @param resourceID
     * @return String
     */
    public static String getResourceString(String resourceID)
    {
        // The bundle is looked up on every call with the client locale, so one JVM can serve users
        // in different languages; a missing key throws MissingResourceException rather than
        // returning null.
        ResourceBundle rb =
                ResourceBundle.getBundle("oracle.sysman.db.provisioning.ui.dbclient.DbClientUiMsg", NLSUtil.getClientLocale());
        return rb.getString(resourceID);
    }

    /**
     * Gets string from resource bundle
     * 
     * @param resourceID
     * @param product
     * @return String
     */
    public static String getResourceString(String resourceID, String product)
    {
        ResourceBundle rb;
        String value = "";
        // A null or empty product falls back to the DbClientUiMsg bundle; any other product value,
        // not only "GSM", reads the key from the GsmUiMsg bundle instead.
        if (product == null || product.equals(""))
        {
            value = getResourceString(resourceID);
        }
        else
        {
            rb = ResourceBundle.getBundle("oracle.sysman.db.provisioning.ui.dbclient.GsmUiMsg", NLSUtil.getClientLocale());
            value = rb.getString(resourceID);
        }
        return value;
    }

    /**
     * The component id is resolved relative to the event source, so it must be reachable from that
     * component's naming container; an id that is not found is ignored without error.
     */
    public static void refreshComponentPartially(FacesEvent event, String componentName)
    {
        UIComponent component = ((UIComponent) event.getSource()).findComponent(componentName);
        if (component != null)
        {
            AdfUtil.addPartialTarget(component);
        }
    }

    /**
     * Method to initialize EM creds segment 
     * 
     * @param credsSegBean
     * @param targetName
     * @param targetType
     * @param authTargetType
     * @throws EMCredentialException
     */
    public static void initCredsSegBean(EMCredsSegmentBean credsSegBean, String targetName, String targetType,
            String authTargetType) throws EMCredentialException
    {
        // The target must be set before applyInputSettings, which runs last so that every setting
        // above is in place when the segment builds its inputs.
        credsSegBean.setTarget(targetName, targetType);
        credsSegBean.setStripeName("TARGETS");
        credsSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        credsSegBean.setNewCredAllowed(true);
        credsSegBean.setAlwaysSaveNewCred(true);
        credsSegBean.setShowTestButton(true);
        credsSegBean.setShowBorder(false);
        credsSegBean.setPasswordVerificationAllowed(true);
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        credsSegBean.setActivity(activity);
        credsSegBean.setAuthenticatingTargetType(authTargetType);
        // Apply the collected settings; this is the call that can throw EMCredentialException.
        credsSegBean.applyInputSettings();
    }

    /**
     * @param flowMessages
     */
    public static void addErrorMessages(List<ProvisioningFlowMessage> flowMessages)
    {
        // A null list adds nothing; entries with no message type are skipped, and types other than
        // ERROR and WARNING are dropped.
        if (flowMessages == null)
        {
            return;
        }
        for (ProvisioningFlowMessage msg : flowMessages)
        {
            if (msg.getMessageType() != null)
            {
                switch (msg.getMessageType())
                {
                case ERROR:
                    // Passing a null component id makes this a page-level message rather than one
                    // attached to a field.
                    DbClientUiUtil.addErrMsgForPageComponents(null, msg.getErrorMessage(), msg.getErrorMessage());
                    break;
                case WARNING:
                    DbProvCommonUIUtil.showErrorMessage(MessageType.WARNING, msg.getErrorMessage(),
                            msg.getErrorMessage(), null);
                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Adds an error message, prefixing a non-empty component id with "emT:" unless the id already
     * starts with "emT:"; for example "srcHost" becomes "emT:srcHost". A null or empty id is
     * passed through unchanged and so is not tied to a component.
     */
    public static void addErrMsgForPageComponents(String componentId, String summary, String description)
    {
        String compID = componentId;
        
        if (DbProvCommonUtil.isNullOrEmpty(compID) == false) 
        {
            // if it is empty string or null string, don't prepend 'emT:' to compID

            if (compID.startsWith("emT:") == false) 
            {
                // if compID starts with 'emT:', not add 'emT' prefix to compID
                // if not, add 'emT' prefix to compID
                compID = "emT:"+ compID;
            }
        }
        
        DbProvCommonUIUtil.addErrorMessage(compID, summary, description);
    }
}
