package oracle.sysman.db.config.ui.dbclone.util;

import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;

import oracle.sysman.db.provcommon.model.provisioningflow.bean.ProvisioningFlowMessage;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * DbCloneUIUtil is home for the all utility/helper methods for DbClone non managed flow.
 * 
 */
public class DbCloneUIUtil
{

  public static final String DBCLONE_RB =
    "oracle.sysman.db.config.ui.dbclone.DbCloneUiMsg";

  /**
   * Private Constructor to avoid creations of instance of this class
   */
  private DbCloneUIUtil()
  {

  }

  /**
   * This method returns the corrosponding text for localised text identified
   * by resourceID from the resource bundle DbCloneUiMsg.
   * 
   * @param resourceID
   * @return corrosponding localised text
   */
  public static String getResourceString(final String resourceID)
  {
    ResourceBundle rb =
      ResourceBundle.getBundle(DBCLONE_RB, NLSUtil.getClientLocale());
    // Throws MissingResourceException if the key is absent from the bundle for the client locale
    // and its fallbacks.
    return rb.getString(resourceID);
  }
  /**
   * Searches relative to the event source's naming container; a name that is not found is ignored
   * rather than raising.
   */
  public static void refreshComponentPartially(FacesEvent event, String componentName){
    UIComponent component = ((UIComponent) event.getSource()).findComponent(componentName);
    if(component != null){
      AdfUtil.addPartialTarget(component);
    }
  }
  /**
   * This method process list of ProvisioningFlowMessages and display the appropriate messages
   * into UI based on message type.
   * @param flowMessages
   */
  public static void addErrorMessages(List<ProvisioningFlowMessage> flowMessages){
    // Messages with a null type, and types other than ERROR and WARNING, are skipped. Each
    // message's text serves as both summary and detail.
    if(flowMessages==null)
      return;
    for(ProvisioningFlowMessage msg:flowMessages){
      if(msg.getMessageType()!=null){
        switch (msg.getMessageType()) {
        case ERROR:
          addErrMsgForPageComponents(DbCloneUIElementErrorCodeMap.getElementId(msg.getErrorCode()), msg.getErrorMessage(), msg.getErrorMessage());
          break;
        case WARNING:
          DbProvCommonUIUtil.showErrorMessage(MessageType.WARNING, msg.getErrorMessage(), msg.getErrorMessage(), null);
        }
      }
    }
  }
  /**
   * A null or empty ID is passed through unchanged, so the message is added without a component.
   * Any other ID gets "emT:" prepended unless it already starts with it, e.g. "pt1:it1" becomes
   * "emT:pt1:it1".
   */
  public static void addErrMsgForPageComponents(String componentId, String summary, String description)
  {
    String compID = componentId;
    if(!(DbProvCommonUtil.isNullOrEmpty(compID)) && !compID.startsWith("emT:"))
    {
       compID = "emT:"+compID;
    }

    DbProvCommonUIUtil.addErrorMessage(compID, summary, description);
  }

}
