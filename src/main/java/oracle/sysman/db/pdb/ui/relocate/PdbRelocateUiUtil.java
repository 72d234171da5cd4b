/*
 * Static helpers for a relocation UI: they look up localized strings, mark components for partial
 * refresh, configure a credentials segment bean, post error or warning messages to the page, and
 * build a file path from a picker's return value. The methods share no state, so they can be
 * called in any order.
 */
package oracle.sysman.db.pdb.ui.relocate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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

import org.apache.myfaces.trinidad.event.ReturnEvent;

public class PdbRelocateUiUtil {

  /**
   * The private constructor stops instantiation, since every member is static.
   */
  private PdbRelocateUiUtil() {

  }

  public static String getResourceString(String resourceID)
  {
    // The bundle is resolved on each call for the client's locale, and getString throws
    // MissingResourceException for an unknown key.
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.relocate.PdbRelocateUiMsg", NLSUtil.getClientLocale());
    return rb.getString(resourceID);
  }

  public static void refreshComponentPartially(FacesEvent event, String componentName)
  {
    // findComponent searches relative to the event source, and an id that matches nothing leaves
    // the page unrefreshed.
    UIComponent component = ((UIComponent) event.getSource()).findComponent(componentName);
    if (component != null)
    {
      AdfUtil.addPartialTarget(component);
    }
  }
  
  public static void initCredsSegBean(EMCredsSegmentBean credsSegBean, String targetName, String targetType, String authTargetType)
  throws EMCredentialException
  {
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
    // This runs after every setter above, so the bean is applied with the full target, stripe,
    // mode, activity and authenticating type.
    credsSegBean.applyInputSettings();
  }
  
  /**
   * This method adds Error messages on the UI
   * @param flowMessages
   */
  public static void addErrorMessages(List<ProvisioningFlowMessage> flowMessages)
  {
    if (flowMessages == null)
    {
      return;
    }
    for (ProvisioningFlowMessage msg : flowMessages)
    {
      // Messages with a null type are skipped, and types other than ERROR and WARNING match no
      // case and show nothing.
      if (msg.getMessageType() != null)
      {
        switch (msg.getMessageType())
        {
          case ERROR:
            // The null component id leaves the message unattached to any component, and the same
            // text serves as summary and detail.
            addErrMsgForPageComponents(null, msg.getErrorMessage(), msg.getErrorMessage());
            break;
          case WARNING:
            DbProvCommonUIUtil.showErrorMessage(MessageType.WARNING, msg.getErrorMessage(), msg.getErrorMessage(), null);
            break;
        }
      }
    }
  }
  
  /**
   * This method adds error message on UI
   * @param componentId
   * @param summary
   * @param description
   */
  public static void addErrMsgForPageComponents(String componentId, String summary, String description)
  {
    String compID = componentId;
    // Ids already starting with "emT:" are left unchanged, so repeated calls never double the
    // prefix; null or empty ids stay as they are.
    if (!DbProvCommonUtil.isNullOrEmpty(compID) && !compID.startsWith("emT:"))
    {
        compID = "emT:" + compID;
    }
    DbProvCommonUIUtil.addErrorMessage(compID, summary, description);
  }
  
  public static String getSelectedPath(ReturnEvent event) {

    // The return value is cast to a list of maps, and only the first row is read.
    ArrayList selFiles = event != null ? (ArrayList) (event.getReturnValue()) : null;
    String selPath = null;
    if (event != null && selFiles != null) {
      Map oneRow = (Map) selFiles.get(0);
      String parentPath = (String) oneRow.get("path");
      String filename = (String) oneRow.get("name");
      // The path and name are joined with no separator, so "/u01/app/" and "a.dmp" give
      // "/u01/app/a.dmp".
      selPath = parentPath + filename;
    }

    // This is null when the event or its return value is null.
    return selPath;
  }
}
