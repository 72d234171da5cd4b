package oracle.sysman.ha.gds.ui.discovery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;

/**
 * Base class for the page models of the add GDS wizard.
 */
public abstract class AddGdsBasePageModel extends EMObject 
{
  /* The bundle used to retrieve all localized text */
  protected ResourceBundle m_gdsRB        = null;

  /**
   * The bundle is loaded for the client locale when the model is created; setGdsBundle can replace
   * it later.
   */
  public AddGdsBasePageModel() 
  {
    // Load the bundle for the client locale.
    Locale locale  = NLSUtil.getClientLocale();
    m_gdsRB       = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", locale);

  }
  /**
   * Returns a navigation outcome, or null or blank to use the default train navigation; an
   * exception keeps the wizard on this step.
   */
  public abstract String onNext() throws Exception;
  /**
   * Exceptions from this method are logged by the train bean and do not stop the move back.
   */
  public abstract void   onPrev() throws Exception;
  
  protected final static EMLogger s_log = new EMLogger("oracle.sysman.ha.gds.ui.AddGdsBasePageModel");
  
  /**
   * Method to get sharded data bean which is in page flow scope
   * @return the data bean from the page flow scope
   */
  protected ShardGdsDataBean getGdsDataBean()
  {
    // The cast assumes pageFlowScope.gdsDataBean holds a ShardGdsDataBean in this flow.
    return (ShardGdsDataBean)AdfUtil.evaluateExpression("#{pageFlowScope.gdsDataBean}",ShardGdsDataBean.class) ;
  }

  /**
   * Set screen bundle to use.
   * @param gdsBundle Bundle to use.
   */
  public void setGdsBundle(final ResourceBundle gdsBundle)
  {
    m_gdsRB         = gdsBundle;
  }

  /**
   * Get screen bundle used to get localized text.
   * @return Screen bundle.
   */
  public ResourceBundle getGdsBundle()
  {
    return m_gdsRB;
  }

  /**
   * Defaults for the validation hooks: no validation steps, no summary mode; subclasses override
   * these as needed.
   */
  public ArrayList<ValidationStep> getValidationRequestSteps() {
    return null;
  }


  public void onReturnValidationResponse(boolean isValidSuccessful) {
  }


  public void beforeBeginRevalidation() {
  }


  public boolean isSummaryMode() {
    return false;
  }
  
  /**
   * Looks up a GDS target registered for the given catalog database.
   * @param repConn repository connection
   * @param name catalog database target name
   * @param type catalog database target type
   * @param gdsTargetType target type of the GDS target
   * @return the name of the matching target, or null if none is found
   */
  protected String checkTargetExists(OracleConnection repConn, String name, String type, String gdsTargetType)
  {
    String targetName = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      // Matches the GDS target whose catalogDBTargetName and catalogDBTargetType properties equal
      // the given catalog database.
      pstmt = repConn.prepareStatement("select target_name from mgmt_targets t, mgmt_target_properties p1, mgmt_target_properties p2 where t.target_guid=p1.target_guid and t.target_guid=p2.target_guid and t.target_type= ? and p1.property_name='catalogDBTargetName' and p1.property_value=? and p2.property_name='catalogDBTargetType' and p2.property_value in ?"); 
      pstmt.setString(1, gdsTargetType);
      pstmt.setString(2, name);
      pstmt.setString(3, type);

      rset = pstmt.executeQuery();

      // Only the first matching row is used when several targets match.
      if  (rset.next())
      {
        targetName = rset.getString(1);

      }
    }
    catch (SQLException e)
    {
      s_log.error("Cannot get Gds Target Info from repository: " + e.getMessage());
      // On SQL errors the error is logged and null is returned, the same result as no match.
      return targetName;
    }
    finally
    {
      // The statement and result set are closed on every path, including the early return.
      JDBCUtil.close(pstmt, rset);
    }
    return targetName;
  }
  
  protected AddGDSWizardTrainBean getTrainBean()
  {
    return (AddGDSWizardTrainBean)AdfUtil.resolveVariable("pageFlowScope.trainBean");
  }
}
