/*
 * Handles the OK button of the GSM credential popup. It reads the mode and credential segment from
 * the view-scoped AddGsmPageModel and stores the chosen credential reference, and its name, on
 * every GSM or only on the selected table rows. It then refreshes the GSM table. Exceptions are
 * shown to the user as an error dialog with the FAILED_ERROR title.
 */
package oracle.sysman.ha.gds.ui.discovery;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ha.gds.ui.GsmDataBean;
import oracle.sysman.ha.gds.ui.creds.HaGdsCredsBean;

public class GsmCredsLaunchViewBean {
	
    private static final Logger s_log = Logger.getLogger(GsmCredsLaunchViewBean.class);
    /**
     * Same client id that AddGsmPageModel uses to find the GSM table.
     */
    private static String GSM_TABLE_ID = "emT:pc1:gsmTab";
    private ResourceBundle m_gdsRB  = ResourceBundle.getBundle( "oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());
    
   private EMCredentialService cs = null;
   private EMSecurityContext sc = null;
   
    public GsmCredsLaunchViewBean() {
      super();
      sc = EMSecurityContext.getSecurityContext();
      cs = sc.getCredentialService();
      
    }

    public EMConnection getReposConn()
      throws SQLException
    {
        return (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
    }
    
    
    
    /**
     * Any outcome other than ok returns at once, leaving the GSM beans untouched.
     */
    public void onDialogButtonPress( DialogEvent dialogEvent ) {
       if ( dialogEvent.getOutcome() != DialogEvent.Outcome.ok)
         return;
      
      AddGsmPageModel viewBean = getViewBean();
      boolean oneGsm = false;
      boolean selGsm = false;
      boolean allGsm = false;
      // ONE_GSM and SEL_GSMS both take the rows currently selected in the table, not
      // AddGsmPageModel's single selected GSM.
      if (AddGsmPageModel.DialogMode.ONE_GSM == viewBean.getMode())
        oneGsm = true;
      else 
      if (AddGsmPageModel.DialogMode.SEL_GSMS == viewBean.getMode())
        selGsm = true;
      else
        allGsm = true;
      try {
            if (dialogEvent.getOutcome() == DialogEvent.Outcome.ok) {
                EMCredsSegmentBean credSegBean = viewBean.getGsmMonCreds();
                if (credSegBean != null) {
                
                    EMCredentialInfo  credInfo = null;
                    EMCredentialReference credentialReference = credSegBean.getCredentialReference();
                    // With no credential chosen the method returns before the table refresh.
                    if (credentialReference == null)
                      return;
                    
                    String credSetName = "";
                    List<GsmDataBean> gsmList = new ArrayList<GsmDataBean>();
                    if (!selGsm && !oneGsm)
                      gsmList = viewBean.getGsmList();
                    else {
                      UIComponent comp = AdfUtil.findComponent(GSM_TABLE_ID);  
                      gsmList = (List<GsmDataBean>) TableUtilBean.getSelectedRowData(comp);
                    }
                    // Every GSM in the list gets the same reference, and its name is derived
                    // through HaGdsCredsBean.
                    for (GsmDataBean gsmData : gsmList) {
                      
                      EMCredentialReference credRef = credSegBean.getCredentialReference();
                      gsmData.setGsmMonCredRef(credRef);    
                      String credName = HaGdsCredsBean.getCredentialNameFromCredRef(credRef);
                      gsmData.setGsmMonCredName(credName);   
                    }
                }
            }
              
            // Marks the table as a partial target so the new credential names show without a full
            // page reload.
            UIComponent comp = AdfUtil.findComponent(GSM_TABLE_ID);     
            if (comp != null)
              AdfUtil.addPartialTarget(comp);
            
        }
        catch (Exception e) {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, m_gdsRB.getString("FAILED_ERROR"), e.getLocalizedMessage());
        }
    }
    
  private AddGsmPageModel getViewBean() {
      // Expects an AddGsmPageModel bound to "gsmPageModel" in the same view scope; the cast fails
      // otherwise.
      return (AddGsmPageModel)AdfUtil.resolveVariable("viewScope.gsmPageModel");
  }    
}
