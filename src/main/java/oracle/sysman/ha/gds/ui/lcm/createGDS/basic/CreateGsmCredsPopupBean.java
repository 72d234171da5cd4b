/*
 * Drives a popup for choosing the admin credentials of the GSM being set up in the create-GDS
 * flow. actionPerformed opens the popup, which must already be bound through setPopup because
 * showPopup dereferences it. When the user presses OK, onDialogButtonPress reads the credential
 * reference from the selected GSM's admin credentials segment and works out a display name from
 * the kind of reference. It stores both on the selected GSM in the page-flow data bean, then
 * refreshes the input field that shows the name.
 */
package oracle.sysman.ha.gds.ui.lcm.createGDS.basic;

import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGDSDataBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class CreateGsmCredsPopupBean
{
  private static final Logger s_log = Logger.getLogger(CreateGdsCredsPopupBean.class);
  /**
   * Client id of the input field that shows the chosen credential name;
   * GsmHostTargetLaunchViewBean writes to the same id "emT:inp1".
   */
  private static String GSM_CREDS_INP_CLIENT_ID = "emT:inp1";
  private RichPopup m_popup;
  private ResourceBundle m_gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());

  private EMCredentialService cs = null;
  private EMSecurityContext sc = null;

  public CreateGsmCredsPopupBean()
  {
    sc = EMSecurityContext.getSecurityContext();
    cs = EMSecurityContext.getCredentialService();
  }

  public EMConnection getReposConn() throws SQLException
  {
    return (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
  }

  public void onDialogButtonPress(DialogEvent de)
  {
    EMCredsSegmentBean credsBean = null;
    // Only the OK outcome does anything; any other outcome leaves the data bean and the field
    // unchanged.
    if(de.getOutcome() == DialogEvent.Outcome.ok)
    {
      CreateGDSDataBean dataBean = getCreateGDSDataBean();
      credsBean = dataBean.getSelectedGsm().getGsmAdminCreds();
      RichInputText comp = (RichInputText)AdfUtil.findComponent(GSM_CREDS_INP_CLIENT_ID);
      // If the field is not found or the selected GSM has no admin credentials segment, nothing is
      // stored.
      if ( (comp != null) && (credsBean != null) )
      {
        // Stays empty when the reference is none of the three handled kinds. A null reference also
        // fails every instanceof test, so null is stored with an empty name.
        String credName = "";
        try
        {
          EMCredentialReference credRef = credsBean.getCredentialReference();
          if(credRef instanceof EMCredentialReferenceForCredSet) {
            EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet)credRef;
            // A credential set's name is passed through HaGdsUtil.getNLSedPrefCredName rather than
            // being shown unchanged.
            credName = HaGdsUtil.getNLSedPrefCredName(credRefSet.getCredSetName());
          } else if(credRef instanceof EMCredentialReferenceForCredName) {
            credName = ((EMCredentialReferenceForCredName)credRef).getCredentialInfo().getCredName();
          } else if (credRef instanceof EMCredentialReferenceForNewCred) {
            credName = ((EMCredentialReferenceForNewCred)credRef).getCredentialInfo().getCredName();
          }
          // The reference is stored even when no name could be derived from it.
          dataBean.getSelectedGsm().setGsmAdminCredRef(credRef);
          dataBean.getSelectedGsm().setGsmAdminCredName(credName);
        }
        catch(Exception e)
        {
          // The return skips the field refresh, so the input keeps showing its previous value.
          HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, e.getMessage());
          return;
        }
        // resetValue drops any submitted value so the new one shows; addPartialTarget then
        // re-renders only this field.
        comp.resetValue();
        comp.setValue(credName);
        AdfUtil.addPartialTarget(comp);
      }
    }
  }

  /**
   * Page-flow scoped data bean shared by the wizard pages; it holds the selected GSM.
   */
  private CreateGDSDataBean getCreateGDSDataBean()
  {
    return (CreateGDSDataBean)AdfUtil.evaluateExpression("#{pageFlowScope.gdsDataBean}",
                                                                               CreateGDSDataBean.class);
  }

  public void setPopup(RichPopup m_popup)
  {
    this.m_popup = m_popup;
  }

  public RichPopup getPopup()
  {
    return m_popup;
  }

  public void actionPerformed(ActionEvent ae)
  {
    showPopup();
  }

  private void showPopup()
  {
    m_popup.show(new RichPopup.PopupHints());
  }
}
