/*
 * Supplies the grantee list-of-values model for the Database Vault role authorization page. The
 * model runs GRANTEE_LIST_SQL on a connection taken from the DVRoleAuthorizationModel stored in
 * view scope under db_dv_dvRoleAuth_model. Building is tried in the constructor, and tried again
 * on each getGranteeLovModel call while the field is still null.
 */
package oracle.sysman.db.dv.ui.pagemodel.roles;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.dv.model.roles.DVRoleAuthorizationModel;
import oracle.sysman.db.dv.ui.pagemodel.common.GranteeLovModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class DVRoleAuthorizationPageModel extends EMObject
{
	public DVRoleAuthorizationPageModel()
	{	
		// Runs during construction; if the model in view scope does not exist yet, the grantee
		// list stays null until getGranteeLovModel builds it again.
		initializeData();
	}
	  private static final Log4jLogger   s_log = 
		       Log4jLogger.getInstance(DVRoleAuthorizationPageModel.class);
    private ListOfValuesModel granteeLovModel = null;
    
    /**
     * Lists grantees and their types from DV$SYS_GRANTEE, leaving out the fixed Database Vault
     * roles and accounts named in the NOT IN list, sorted by name.
     */
    public static final String GRANTEE_LIST_SQL = "SELECT GRANTEE_NAME,GRANTEE_TYPE FROM DVSYS.DV$SYS_GRANTEE WHERE "+ 
    		" GRANTEE_NAME NOT IN ('DV_OWNER','DV_ADMIN','DV_MONITOR','DV_SECANALYST','DV_ACCTMGR','DVSYS','DV_REALM_OWNER','DV_REALM_RESOURCE', " + 
    		"    'DV_STREAMS_ADMIN','DV_XSTREAM_ADMIN','DV_PATCH_ADMIN','DV_GOLDENGATE_ADMIN','DV_GOLDENGATE_REDO_ACCESS','DV_PUBLIC','DV_AUDIT_CLEANUP')  "+
    		" ORDER BY GRANTEE_NAME ASC";
    

    public void initializeData()
    {
      List<ColumnDescriptor> granteecol = new ArrayList<ColumnDescriptor>();
      granteecol.add(new EMLovColumnDescriptor("left", "Grantee", "granteeName"));
      granteecol.add(new EMLovColumnDescriptor("left", "Grantee Type", "granteeType"));
      
      try
      {
    	
    	  // The connection is fetched here, first during construction; a failure is logged and
    	  // leaves granteeLovModel null until getGranteeLovModel tries again.
    	  GranteeLovModel granteeModel = new GranteeLovModel(granteecol,getEMConnection()); 
    	  // The query must be set before the model is wrapped, because GranteeLovModel fetches its
    	  // rows with it.
    	  granteeModel.setSql(GRANTEE_LIST_SQL);
    	  granteeLovModel = new EMLovModel(granteeModel);

      }
      catch(Exception e)
      {
        s_log.debug("Exception in DVRoleAuthorizationPageModel.initializeData " + e);
      }
    }


  public DVRoleAuthorizationModel getModel()
  {

    return (DVRoleAuthorizationModel)AdfUtil.evaluateExpression
                       ("#{viewScope.db_dv_dvRoleAuth_model}", DVRoleAuthorizationModel.class);
  }

  /**
   * Resolves the view-scope model three times, and picks the connection by its target name and
   * type.
   */
  public EMConnection getEMConnection()
  {
	  String targetName = getModel().getTargetName();
	  String targetType = getModel().getTargetType();
	  return getModel().getEMConnection(targetName,targetType);
  }
  
  public void setGranteeLovModel(ListOfValuesModel granteeLovModel)
  {
    this.granteeLovModel = granteeLovModel;
  }

  /**
   * Once a model has been built it is returned as is and never rebuilt, even if the view-scope
   * target changes later.
   */
  public ListOfValuesModel getGranteeLovModel()
  {
    if (granteeLovModel == null)
    {
      initializeData();
    }
    return granteeLovModel;
  }
}
