package oracle.sysman.db.discovery.ui.pagemodel.crsdiscovery;

import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.discovery.beans.crsdiscovery.CrsDiscoveryBean;
import oracle.sysman.db.discovery.beans.crsdiscovery.CrsDiscoveryUtil;
import oracle.sysman.db.discovery.beans.crsdiscovery.CrsGuidedDiscoveryBean;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbCrsGuidedDiscoveryPageModel extends DbCrsDiscoveryPageModel
{
  private final Logger m_log = Logger.getLogger(DbCrsGuidedDiscoveryPageModel.class);

  public DbCrsGuidedDiscoveryPageModel()
  {}

  @Override
  protected CrsDiscoveryBean initializeBean()
  {
    enteringMethod("initializeBean");

    // Host name and EMD URL must be set before initializeClusterTarget for the bean to receive
    // them.
    CrsDiscoveryBean bean = new CrsGuidedDiscoveryBean(getHostName(), getEmdUrl());

    exitingMethod("initializeBean");

    return bean;
  }

  @Override
  public List <String> validateClusterTarget(Connection reposConn)
  {
    List <String> errorMsgs = super.validateClusterTarget(reposConn);

    // For incremental discovery the target already exists, so duplicate-name and empty-host checks
    // are skipped.
    if(!isIncrementalDiscovery())
    {
      List <String> targetList = new ArrayList <String>();
      targetList.add(getTargetName());
      // Looked up once for either target type; the type decides which duplicate message is used.
      List <String> existingMgmtTargets = CrsDiscoveryUtil
          .getExistingManagedTargetList(targetList, getTargetType(), reposConn);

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
        if(Utils.isValidCollectionObject(existingMgmtTargets))
        {
          String m = getResourceBundle().getString("ERR_DUP_NAME_HAS");
          errorMsgs.add(MessageFormat.format(m, getTargetName()));
        }
      }
    }

    return errorMsgs;
  }
  
  @Override
  public List <String> validateNewClusterHostsOnEMD(){
      List <String> warningMsgs = null;
      
      // Removing every host during incremental discovery gives only the removal warning, without
      // contacting any EMD.
      if(isIncrementalDiscovery() && !Utils.isValidCollectionObject(getChildTargets()))
      {
        warningMsgs = new ArrayList <String>();
        warningMsgs.add(getResourceBundle().getString("REMOVE_CLS_WRN"));
      }
      else
      {
        warningMsgs = super.validateNewClusterHostsOnEMD();
      }
      
      return warningMsgs;
  }

  /**
   * This method describes whether detection of targets is incremental or normal
   * one. Incremental means change in configuration has already been found and
   * target detection is necessary before taking any action in configurational
   * data.
   * 
   * @return Whether it is incremental detection or normal one.
   */
  public boolean isIncrementalDiscovery()
  {
    boolean retVal = false;

    // Assumes the bean, when present, is a CrsGuidedDiscoveryBean as built by initializeBean.
    CrsGuidedDiscoveryBean bean = (CrsGuidedDiscoveryBean)getBean();
    if(bean != null)
    {
      retVal = bean.isIncrementalDiscovery();
    }

    return retVal;
  }
  
  @Override
  protected Logger getLogger()
  {
    return m_log;
  }
}
