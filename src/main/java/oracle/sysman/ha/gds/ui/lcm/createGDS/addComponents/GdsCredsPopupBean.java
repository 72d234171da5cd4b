/*
 * Backs the admin-credential popup of the wizard. actionPerformed shows the bound popup. On OK,
 * the credential chosen in the data bean's admin credential segment is turned into a name, stored
 * on the data bean together with its reference, and written into the credential input field, which
 * is then re-rendered.
 */
package oracle.sysman.ha.gds.ui.lcm.createGDS.addComponents;

import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.creds.HaGdsCredsBean;
import oracle.sysman.ha.gds.ui.lcm.createGDS.CreateGDSDataBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

public class GdsCredsPopupBean
{

  private static final Logger s_log = Logger.getLogger(GdsCredsPopupBean.class);

  /**
   * Same client id as CreateGdsTargetLaunchViewBean.GDS_ADMIN_CRED_COMP_ID, so both beans write
   * the same input field.
   */
  private static String GDS_CREDS_INP_CLIENT_ID = "emT:inp1";
 
  private RichPopup m_popup;
  private ResourceBundle m_gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg",
                                                            NLSUtil.getClientLocale());
  
  private EMCredentialService cs = null;
  private EMSecurityContext sc = null;
  
  public GdsCredsPopupBean()
  {
    this.sc = EMSecurityContext.getSecurityContext();
    
    this.cs = EMSecurityContext.getCredentialService();
  }
  
  /**
   * Casts the execution context's connection to EMConnection; a SQLException from getConnection
   * propagates to the caller.
   */
  public EMConnection getReposConn() throws SQLException
  {
    return (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
  }

  public void onDialogButtonPress(DialogEvent de)
  {
    EMCredsSegmentBean credsBean = null;

    // Any other outcome, such as cancel, leaves the data bean and the field unchanged.
    if (de.getOutcome() == DialogEvent.Outcome.ok)
    {
      CreateGDSDataBean dataBean = getCreateGDSDataBean();
      // we know it is not null since it was initialized by now.
      credsBean = dataBean.getGdsAdminCreds();

      RichInputText comp = (RichInputText)AdfUtil.findComponent(GDS_CREDS_INP_CLIENT_ID);
      // If either the field or the credential segment is missing, nothing is stored.
      if (comp != null && credsBean != null)
      {
        String credName = "";
        try
        {
          EMCredentialReference credRef = credsBean.getCredentialReference();
          credName = HaGdsCredsBean.getCredentialNameFromCredRef(credRef);

          // Reference and name are stored only after both lookups succeed; on an exception an
          // error message is added and the field keeps its old value.
          dataBean.setGdsAdminCredRef(credRef);
          dataBean.setGdsAdminCredName(credName);
        }
        catch (Exception e)
        {
          HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, e.getMessage());
          return;
        }

        comp.resetValue();
        comp.setValue(credName);
        // Adds the input to the partial-page response so the new name shows without a full page
        // reload.
        AdfUtil.addPartialTarget(comp);
      }

    }
  }

  private CreateGDSDataBean getCreateGDSDataBean()
  {
    return ((CreateGDSDataBean)AdfUtil.evaluateExpression("#{pageFlowScope.gdsDataBean}",
                                                                                CreateGDSDataBean.class));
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

  /**
   * Needs m_popup bound through setPopup beforehand, otherwise show is called on null.
   */
  private void showPopup()
  {
    m_popup.show(new RichPopup.PopupHints());
  }

}
