package oracle.sysman.db.dv.model.sar;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.db.util.logging.Log4jLogger;

/***
 * This class is the model class corresponding to the Search/Display page of Secure Application Roles
 *
 */
public class SecureApplRoleListModel extends DVListBaseModel
{

  private static final Log4jLogger s_log = Log4jLogger.getInstance(SecureApplRoleListModel.class);

  private List<SecureApplRoleModel> secApplRoleList  = new ArrayList<SecureApplRoleModel>();

  public void setSecApplRoleList(List<SecureApplRoleModel> secApplRoleList) 
  {
    this.secApplRoleList = secApplRoleList;
  }

  public List<SecureApplRoleModel> getSecApplRoleList()
  {
    return secApplRoleList;
  }

  /***
   * This method initializes data for the Secure Application Role search list
   */
  @Override
  public void initializeData()
  {
    // The base initialization runs first, so the connection from getEMConnection is available for
    // the query below.
    super.initializeData();
    try
    {
      s_log.debug("initializeData called in SecureApplRoleListModel");
      // On failure the error is only logged and the list keeps its previous contents, an empty
      // list on first load, so the page still renders.
      secApplRoleList = SecureApplRoleService.getSecApplRoleList(getEMConnection());
    }
    catch (Exception e)
    {
      s_log.error("Exception in initializeData "+e);
    }
  }

}
