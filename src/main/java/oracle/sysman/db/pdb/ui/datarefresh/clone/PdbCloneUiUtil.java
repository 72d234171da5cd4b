/*
 * Static helpers shared by the PDB clone user interface. Localized text comes from the bundle
 * named in PdbCloneUiConstants, resolved for the client locale on every call. The event helpers
 * work from the JSF event's source component: one finds a component to mark for partial refresh,
 * and another reads a file picker's return value to build a path. Provisioning-flow messages are
 * passed to the common UI message utilities, with component ids given the "emT:" container prefix.
 * A credentials segment bean is also set up for editing a target's credentials.
 */
package oracle.sysman.db.pdb.ui.datarefresh.clone;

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

public class PdbCloneUiUtil {
  private PdbCloneUiUtil() {
  }

  /**
   * Return the resource string according to the key resourceID
   * @return String
   * @param resourceID
   */
  public static String getResourceString(String resourceID) {
    // The bundle is looked up again on every call, and getString throws MissingResourceException
    // for an unknown key.
    ResourceBundle rb =
      ResourceBundle.getBundle(PdbCloneUiConstants.PDB_CLONE_RB, NLSUtil.getClientLocale());
    return rb.getString(resourceID);
  }

  public static void refreshComponentPartially(FacesEvent event, String componentName) {
    UIComponent component = (UIComponent)event.getSource();
    // The name is resolved relative to the event source's naming container; if nothing matches, no
    // partial target is added.
    component = component.findComponent(componentName);
    if (component != null) {
      AdfUtil.addPartialTarget(component);
    }
  }

  /**
   * Puts the bean into edit mode, allows a new credential and always saves it, shows the test
   * button without a border, and allows password verification before applying the settings.
   */
  public static void initCredsSegBean(EMCredsSegmentBean credsSegBean,
                                       String targetName, String targetType,
                                       String authTargetType) throws EMCredentialException {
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
    credsSegBean.applyInputSettings();
  }
  
  public static void addErrorMessages(List<ProvisioningFlowMessage> flowMessages) {
      if(flowMessages == null){
          return;
      }
      for (ProvisioningFlowMessage msg : flowMessages) {
          // Messages with a null type are skipped, and only ERROR and WARNING are shown. Each
          // message's text is used as both summary and detail.
          if (msg.getMessageType() != null) {
              switch (msg.getMessageType()) {
              case ERROR:
                  // A null component id attaches the error to the page rather than to a field.
                  addErrMsgForPageComponents(null, msg.getErrorMessage(), msg.getErrorMessage());
                  break;
              case WARNING:
                  DbProvCommonUIUtil.showErrorMessage(MessageType.WARNING, msg.getErrorMessage(), msg.getErrorMessage(), null);
              }
              
          }
      }
  }
  public static void addErrMsgForPageComponents(String componentId, String summary, String description)
  {
    String compID = componentId;
    // component ids are qualified with the "emT:" naming container prefix
    if(!DbProvCommonUtil.isNullOrEmpty(compID) && !compID.startsWith("emT:")) {
        compID = "emT:" + compID;
    }
    DbProvCommonUIUtil.addErrorMessage(compID, summary, description);

  }
  /**
   * Returns the path of the selected file.
   *
   * @param event
   * @return - String pointing to the path of the selected file.
   *
   */
  public static String getSelectedPath(ReturnEvent event) {
    ArrayList selFiles = (ArrayList)event.getReturnValue();
    String selPath = null;
    if (event != null && selFiles != null) {
      // Only the first selected row is read, so an empty list makes get(0) throw.
      Map oneRow = (Map)selFiles.get(0);
      String parentPath = (String)oneRow.get("path");
      String filename = (String)oneRow.get("name");
      // Path and name are joined with no separator, so "/u01/app/" plus "a.dmp" gives
      // "/u01/app/a.dmp".
      selPath = parentPath + filename;
    }
    return selPath;
  }
}
