package oracle.sysman.db.discovery.ui.pagemodel.crsdiscovery;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.discovery.beans.crsdiscovery.CrsDiscoveryBean;
import oracle.sysman.db.discovery.beans.crsdiscovery.CrsDiscoveryUtil;
import oracle.sysman.db.discovery.beans.crsdiscovery.CrsManualAddBean;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbCrsManualAddPageModel extends DbCrsDiscoveryPageModel
{
  private final Logger m_log = Logger.getLogger(DbCrsManualAddPageModel.class);

  /**
   * Shadows the superclass field; the overridden accessors below read and write only this copy.
   */
  private String       m_emdUrl           = null;

  private String       m_existingCrsName  = null;

  public DbCrsManualAddPageModel()
  {}

  @Override
  protected CrsDiscoveryBean initializeBean()
  {
    enteringMethod("initializeBean");

   // Obtain a connection to repository.
    Connection repCon = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      // The host name comes from the repository host row whose EMD URL matches; only the first row
      // is used.
      repCon = Utils.getReposConnection();
      stmt = repCon.prepareStatement("SELECT target_name FROM mgmt_targets " +
                                     "WHERE target_type = 'host' AND emd_url = ?");

       stmt.setString(1, m_emdUrl);

       result = stmt.executeQuery();
       if(result.next())
       {
         setHostName(result.getString(1));
       }
    }
    catch(Exception e)
    {
      // On failure the previously set host name, possibly null, is passed to the bean.
      m_log.severe("Caught exception while fetching hosts from repos. It may result in failure of cluster discovery.", e);
    }
    finally
    {
      // Closed before the bean is built, so the bean receives no open repository resources.
      JDBCUtil.close(repCon,stmt,result);
    }

    // Initialize the page model with UI bean built from the host name, emdUrl
    // and target type.
    CrsDiscoveryBean bean = new CrsManualAddBean(getHostName(), m_emdUrl, getTargetType());

    exitingMethod("initializeBean");

    return bean;
  }

  @Override
  public List <String> validateClusterTarget(Connection reposConn)
  {
    // Unlike guided discovery, the duplicate-name checks here always run after the base
    // validation.
    List <String> errorMsgs = super.validateClusterTarget(reposConn);

    List <String> targetList = new ArrayList <String>();
    targetList.add(getTargetName());
    List <String> existingMgmtTargets = CrsDiscoveryUtil.getExistingManagedTargetList(targetList, getTargetType(),
        reposConn);

    if("cluster".equals(getTargetType()))
    {
      // Check if target name already exists in repository. If yes then
      // add error in the error message list
      if(Utils.isValidCollectionObject(existingMgmtTargets))
      {
        String m = getResourceBundle().getString("ERR_DUP_NAME");
        errorMsgs.add(MessageFormat.format(m, getTargetName()));
      }

      // Check if host(s) has been added in cluster details. If no host
      // added then add error in the error message list
      if(!Utils.isValidCollectionObject(getChildTargets()))
      {
        errorMsgs.add(getResourceBundle().getString("ERR_EMP_HOST"));
      }
    }
    else
    {
      // Check if HAS target name already exists in repository
      if(Utils.isValidCollectionObject(existingMgmtTargets))
      {
        String m = getResourceBundle().getString("ERR_DUP_NAME_HAS");
        errorMsgs.add(MessageFormat.format(m, getTargetName()));
      }
    }

    return errorMsgs;
  }
  
  @Override
  public void setEmdUrl(String m_emdUrl)
  {
    this.m_emdUrl = m_emdUrl;
  }

  @Override
  public String getEmdUrl()
  {
    return m_emdUrl;
  }

  public String getExistingCrsName()
  {
    // Nothing in this class assigns this field, so it returns null.
    return m_existingCrsName;
  }

  @Override
  protected Logger getLogger()
  {
    return m_log;
  }
}
