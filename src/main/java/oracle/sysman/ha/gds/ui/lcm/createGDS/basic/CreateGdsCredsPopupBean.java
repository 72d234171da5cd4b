/*
 * Backs one credential-selector popup shared by several credential fields of the create wizard.
 * actionPerformed records in credsType which credential the clicked link stands for, then opens
 * the popup. The isShow getters and getCredsHeaderText read credsType to pick the visible segment
 * and the title. On OK, onDialogButtonPress copies the chosen credential reference and its name
 * into the matching gdsDataBean fields and refreshes the matching input field. The popup must
 * therefore be opened through actionPerformed before OK, or the selection goes to whichever kind
 * was chosen last.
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

/**
 * This is a popup backing bean which brings up the credential selector popup
 */
public class CreateGdsCredsPopupBean {
  private static final Logger s_log = Logger.getLogger(CreateGdsCredsPopupBean.class);

  /**
   * These ids match the ones CatalogDBTargetLaunchViewBean refreshes, so both classes update the
   * same input fields.
   */
  private static String GDS_CREDS_INP_CLIENT_ID = "emT:inp1"; 
  private static String GDS_ADMIN_CREDS_INP_CLIENT_ID = "emT:inp2"; 
  private static String GDS_SYSDBA_CREDS_INP_CLIENT_ID = "emT:inp4";

  private RichPopup m_popup;

  /**
   * GDS_DBHOST_CREDS only selects a segment and header; onDialogButtonPress picks no credsBean for
   * it, so OK stores nothing.
   */
  private enum CREDS_TYPE {
    GDS_MON_CREDS, GDS_ADMIN_CREDS, GDS_DBHOST_CREDS, GDS_SYSDBA_CREDS
  };

  /**
   * Starts as monitoring credentials and keeps its last value between popup openings.
   */
  private CREDS_TYPE credsType = CREDS_TYPE.GDS_MON_CREDS;

  private ResourceBundle m_gdsRB = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg",
      NLSUtil.getClientLocale());

  private EMCredentialService cs = null;
  
  private EMSecurityContext sc = null;

  public CreateGdsCredsPopupBean()
  {
    // The security context and credential service are fetched once, when the bean is created.
    sc = EMSecurityContext.getSecurityContext();

    cs = sc.getCredentialService();
  }
  
  public EMConnection getReposConn() throws SQLException
  {
    return (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
  }
  
  public void onDialogButtonPress(DialogEvent de) {
    // Update the data bean when the user press Ok button.
    EMCredsSegmentBean credsBean = null;

    // Any other outcome, such as cancel, changes nothing.
    if (de.getOutcome() == DialogEvent.Outcome.ok) {
      CreateGDSDataBean dataBean = getCreateGDSDataBean();
      String updateId = null;

      if (credsType == CREDS_TYPE.GDS_MON_CREDS) {
        updateId = GDS_CREDS_INP_CLIENT_ID;
        credsBean = dataBean.getGdsMonCreds();
      }
      else if (credsType == CREDS_TYPE.GDS_ADMIN_CREDS) {
        updateId = GDS_ADMIN_CREDS_INP_CLIENT_ID;
        credsBean = dataBean.getGdsAdminCreds();
      }
      else if (credsType == CREDS_TYPE.GDS_SYSDBA_CREDS) {
        updateId = GDS_SYSDBA_CREDS_INP_CLIENT_ID; // populate the input component
        credsBean = dataBean.getGdsDBACreds();
      }

      RichInputText comp = (RichInputText)AdfUtil.findComponent(updateId);
      // The data bean is updated only when the input field is found, so a missing component leaves
      // both unchanged.
      if ((comp != null) && (credsBean != null)) {
        String credName = "";
        
        try {
          EMCredentialReference credRef = credsBean.getCredentialReference();
          
          credName = HaGdsCredsBean.getCredentialNameFromCredRef(credRef);
          if (credsType == CREDS_TYPE.GDS_MON_CREDS)
          {
            dataBean.setGdsMonCredRef(credRef);
            dataBean.setGdsMonCredName(credName);
          } else if (credsType == CREDS_TYPE.GDS_ADMIN_CREDS)
          {
            dataBean.setGdsAdminCredRef(credRef);
            dataBean.setGdsAdminCredName(credName);
          } else if (credsType == CREDS_TYPE.GDS_SYSDBA_CREDS)
          {
            dataBean.setGdsDBACredRef(credRef);
            dataBean.setGdsDBACredName(credName);
          }
        }
        catch (Exception e) {
          // On failure the error is shown and the method returns before the refresh, so the field
          // keeps its old text.
          HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, e.getMessage());
          return;
        }

        comp.resetValue();
        comp.setValue(credName);
        // Added as a partial target so the new name is rendered in this partial-page response.
        AdfUtil.addPartialTarget(comp);
      }
    }
  }

  public boolean isShowGdsMonCreds() {
    return (credsType == CREDS_TYPE.GDS_MON_CREDS);
  }

  public boolean isShowGdsAdminCreds() {
    return (credsType == CREDS_TYPE.GDS_ADMIN_CREDS);
  }

  public boolean isShowGdsDBHOSTCreds() {
    return (credsType == CREDS_TYPE.GDS_DBHOST_CREDS);
  }

  public boolean isShowGdsSYSDBACreds() {
    return (credsType == CREDS_TYPE.GDS_SYSDBA_CREDS);
  }

  private CreateGDSDataBean getCreateGDSDataBean() {
    return (CreateGDSDataBean)AdfUtil.evaluateExpression(
        "#{pageFlowScope.gdsDataBean}", CreateGDSDataBean.class);
  }

  public void setPopup(RichPopup m_popup) {
    this.m_popup = m_popup;
  }

  public RichPopup getPopup() {
    return m_popup;
  }

  public void actionPerformed(ActionEvent ae) {
    String id = ae.getComponent().getId();

    // An unknown link id leaves credsType as it was, and the popup still opens for that kind.
    if (id.equals("cil1")) {
      credsType = CREDS_TYPE.GDS_MON_CREDS;
    }
    else if (id.equals("cil2")) {
      credsType = CREDS_TYPE.GDS_ADMIN_CREDS;
    }
    else if (id.equals("cil3")) {
      credsType = CREDS_TYPE.GDS_DBHOST_CREDS;
    }
    else if (id.equals("cil4")) {
      credsType = CREDS_TYPE.GDS_SYSDBA_CREDS;
    }

    showPopup();
  }

  private void showPopup() {
    // m_popup must already be bound through setPopup, because it is dereferenced here.
    m_popup.show(new RichPopup.PopupHints());
  }

  public String getCredsHeaderText() {
    // An empty header is returned only if credsType matches none of the four kinds.
    if (credsType == CREDS_TYPE.GDS_MON_CREDS)
      return m_gdsRB.getString("MONITORING_CREDS");
    else if (credsType == CREDS_TYPE.GDS_ADMIN_CREDS)
      return m_gdsRB.getString("GLOBAL_SERVICE_MANAGER_ADMINIS");
    else if (credsType == CREDS_TYPE.GDS_DBHOST_CREDS)
      return m_gdsRB.getString("CATALOG_DATABASE_HOST_CREDENTI");
    else if (credsType == CREDS_TYPE.GDS_SYSDBA_CREDS)
      return m_gdsRB.getString("CATALOG_DATABASE_DBA_CREDENTIA");
    else
      return "";
  }
}
