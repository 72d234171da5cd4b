/*
 * The bean lets a user pick either monitoring or SYSDBA credentials through one shared popup.
 * actionPerformed records which kind was asked for from the clicked component's id and opens the
 * popup, and both getCredsHeaderText and onDialogButtonPress read that stored choice. On OK, the
 * credential reference is taken from the matching segment bean of the page-flow-scoped data bean,
 * saved back there with its resolved name, and the name is written into the matching input field.
 * actionPerformed must therefore run before the dialog is confirmed for the right kind to be
 * updated.
 */
package oracle.sysman.ha.gds.ui.discovery;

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
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.creds.HaGdsCredsBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

/**
 * Backing bean for the popup that selects the GDS monitoring or SYSDBA credentials.
 */

public class AddGdsCredsPopupBean {
  private final static Logger s_log = Logger.getLogger(AddGdsCredsPopupBean.class);


  /**
   * Client ids of the fields that display the chosen credential name; onDialogButtonPress looks up
   * one of them to refresh it.
   */
  private static String GDS_CREDS_INP_CLIENT_ID = "emT:inp1";
  private static String GDS_SYSDBA_CREDS_INP_CLIENT_ID = "emT:inp2";

  private RichPopup m_popup;
  private enum  CREDS_TYPE {GDS_MON_CREDS, GDS_SYSDBA_CREDS};
  /**
   * Defaults to monitoring credentials, so a dialog confirmed before any link click updates the
   * monitoring field.
   */
  private        CREDS_TYPE credsType = CREDS_TYPE.GDS_MON_CREDS;
  private        ResourceBundle m_gdsRB        = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());
  private EMCredentialService            cs = null;  // credential service
  private EMSecurityContext              sc = null;
   
  public AddGdsCredsPopupBean() 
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

    // Only the OK outcome changes anything; any other outcome leaves the data bean and the fields
    // untouched.
    if (de.getOutcome() == DialogEvent.Outcome.ok)
    {

      ShardGdsDataBean dataBean = getShardGdsDataBean();
      String updateId = null;

      if(credsType == CREDS_TYPE.GDS_MON_CREDS)
      {
        updateId = GDS_CREDS_INP_CLIENT_ID;
        credsBean = dataBean.getGdsMonCreds();
      }
      else if(credsType == CREDS_TYPE.GDS_SYSDBA_CREDS)
      {
        updateId = GDS_SYSDBA_CREDS_INP_CLIENT_ID;
        credsBean = dataBean.getGdsDBACreds();
      }

      RichInputText comp = (RichInputText)AdfUtil.findComponent(updateId);

      // If the field is not found or the data bean has no segment bean for this kind, nothing is
      // stored or shown.
      if(comp!=null && credsBean!=null)
      {
        String credName = "";
        try
        {
          EMCredentialReference credRef = credsBean.getCredentialReference();
          credName = HaGdsCredsBean.getCredentialNameFromCredRef(credRef);
          if(credsType == CREDS_TYPE.GDS_MON_CREDS)
          {
            dataBean.setGdsMonCredRef(credRef);
            dataBean.setGdsMonCredName(credName);
          }
          else if(credsType == CREDS_TYPE.GDS_SYSDBA_CREDS)
          {
            dataBean.setGdsDBACredRef(credRef);
            dataBean.setGdsDBACredName(credName);
          }

        }
        catch(Exception e)
        {
          // The name is resolved before anything is stored, so a failure there shows an error and
          // leaves both the data bean and the field unchanged.
          HaGdsUtil.addMessage(null, FacesMessage.SEVERITY_ERROR, null, e.getMessage());
          return;
        }

        // resetValue drops any submitted value the component still holds so the new name is what
        // renders; addPartialTarget repaints only that field.
        comp.resetValue();
        comp.setValue(credName);
        AdfUtil.addPartialTarget(comp);
      }
    }
  }
  
  /**
   * Method to get sharded data bean which is in page flow scope
   * @return the data bean from the page flow scope
   */
  private ShardGdsDataBean getShardGdsDataBean()
  {
    return (ShardGdsDataBean)AdfUtil.evaluateExpression("#{pageFlowScope.gdsDataBean}",ShardGdsDataBean.class) ;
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
    String id = ae.getComponent().getId();
    // Any other id keeps the previous credential kind and still opens the popup.
    if(id.equals("cil1"))
    {
      credsType = CREDS_TYPE.GDS_MON_CREDS;
    }
    else if( id.equals("cil2"))
    {
      credsType = CREDS_TYPE.GDS_SYSDBA_CREDS;
    }

    showPopup();
  }

  private void showPopup()
  {
    // m_popup must already be bound through setPopup, or this call fails.
    m_popup.show(new RichPopup.PopupHints());
  }
  
  public String getCredsHeaderText()
  {
    if(credsType == CREDS_TYPE.GDS_MON_CREDS)
    {
      return (m_gdsRB.getString("MONITORING_CREDS"));
    }
    else
    {
      return (m_gdsRB.getString("CATALOG_DATABASE_DBA_CREDENTIA"));
    }
  }
}
