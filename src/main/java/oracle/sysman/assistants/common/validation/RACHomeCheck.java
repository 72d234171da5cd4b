package oracle.sysman.assistants.common.validation;

import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.install.InstallException;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.NoSuchCRSHomeException;
import oracle.ops.mgmt.cluster.NoSuchExecutableException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.util.VersionUtils;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.common.validationfwk.ValidationTask;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * Each step runs only if the one before it succeeded, and the first failure decides the message.
 */
public class RACHomeCheck extends ValidationTask
{
  /**
   * This class peforms the RAC Home Validation Check
   *
   */
  public RACHomeCheck()
  {
    super();
  }

  /**
   * This method uses the Oracle Home Path to do the following verifications.
   *  1. Check if the passed Oracle Home is a cluster home and RAC enabled
   *  2. Check if CRS is configured and running
   *  3. Check if the Grid Infrastructure home is a cluster
   *  4. Check if the CRS active version is not lower than the Oracle Home version
   * @param context with database info and configuration option
   * @return result of validation
   */
  public ValidationResultSet validate(ConfigContext context)
  {
    boolean success = false;
    String messageID = null;
    ValidationResultSet rs = new ValidationResultSet(this);
    boolean isRacOn = false;
    boolean isRacInstalled = false;
    String crsVersion =  null;
    // Fallback used when the home reports no version, so the GI version is then compared against
    // "11.2".
    String versionToCompare = "11.2";

    try
    {
      //check if user entered Oracle Home is a cluster home
      String oracleHome = context.getOracleHome();
      OracleHome oracleHomeObj = new OracleHome(oracleHome);
      oracleHomeObj.initOptions();
      try {
          // If the cluster probe fails it is traced and treated as not installed, giving
          // NOT_CLUSTER_HOME.
          isRacInstalled = oracleHomeObj.isClusterInstalled(null);
      } catch(Exception ex)
      {
          Trace.out(ex.getMessage());
      }
      Trace.out("Cluster Home Installed " + isRacInstalled);
      isRacOn = oracleHomeObj.isRacEnabled();
      Trace.out("isRacOn " + isRacOn);

      if (isRacInstalled && isRacOn)
      {
        HAUtils haUtils = HAUtils.getInstance();
        success = haUtils.isCRSConfigured();
        if(!success)
          messageID = "GI_NOT_CONFIGURED";
        else
        {
          success = haUtils.isCRSRunning();
          if(!success)
            messageID = "GI_NOT_RUNNING";
        }

        if(success)
        {
          ClusterwareInfo clusterWareInfo = new ClusterwareInfo();
          if(!haUtils.isCluster())
          {
            success = false;
            messageID = "GI_HOME_IS_NOT_CLUSTER";
          }
          else
          {
            // Read only after CRS is known to be configured, running and clustered.
            crsVersion = clusterWareInfo.getCRSActiveVersionString(haUtils.getHASHome());
            Trace.out("CRS active version = " + crsVersion);

            String softwareVersion =null;
            if (oracleHome != null && oracleHome.trim().length() > 0)
            {
              softwareVersion = oracleHomeObj.getVersion();
            }
            Trace.out("Software version " + softwareVersion);

            if(softwareVersion != null)
              versionToCompare = softwareVersion;

            //cluster/crs version >= oracle/database version
              if(crsVersion !=null && VersionUtils.compareVersion(crsVersion,versionToCompare,4) >= 0 )
                success = true;
            else
            {
              success = false;
              messageID = "GI_VERSION_NOT_COMPATIBLE";
            }
          }
        }
      }
      else
      {
        success = false;
        // NOT_CLUSTER_HOME takes priority when both conditions fail.
        if(!isRacInstalled)
          messageID = "NOT_CLUSTER_HOME";
        else
          messageID = "ORACLE_NOT_RAC_ENABLED";
      }
    }
    catch (InstallException e)
    {
      success = false;
      Trace.out(e.getMessage());
      messageID = "GI_CHECK_FAILED";
    }
    catch (NoSuchCRSHomeException e)
    {
      success = false;
      Trace.out(e.getMessage());
      messageID = "GI_CHECK_FAILED";
    }
    catch (NoSuchExecutableException e)
    {
      success = false;
      Trace.out(e.getMessage());
      messageID = "GI_CHECK_FAILED";
    }
    catch (ClusterInfoException e)
    {
      success = false;
      Trace.out(e.getMessage());
      messageID = "GI_CHECK_FAILED";
    }

    if (success)
    {
      rs.setStatus("SUCCESS");
      rs.addValidationMsg("Info", "GI_CONFIGURED_RUNNING");
    }
    else
    {
      rs.setStatus("FAILED_FATAL");

      // Only the version message takes arguments: the home's version, then the CRS version.
      if("GI_VERSION_NOT_COMPATIBLE".equals(messageID))
      {
        String[] args = {versionToCompare, crsVersion};
        rs.addValidationMsg("Error", messageID, args);
      }
      else
        rs.addValidationMsg("Error", messageID);
    }

    return rs;
  }

  /**
   * getTaskDescription
   *
   * @return String
   */
  @Override
  public String getTaskDescription()
  {
    return getMessageBundle().getString("RAC_HOME_CHECK_SHORT");
  }
}
