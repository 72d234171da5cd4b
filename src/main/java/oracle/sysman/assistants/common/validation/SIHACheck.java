package oracle.sysman.assistants.common.validation;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.common.validationfwk.ValidationTask;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.hasi.HAUtils;

public class SIHACheck extends ValidationTask
{
  /**
   * This class peforms the Grid Infrastructure version validation check
   *
   */
  public SIHACheck()
  {
    super();
  }

  /**
   * used to verify if the CRS version is supported or not.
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

    try
    {
      String oracleHome = context.getOracleHome();
      OracleHome oracleHomeObj = new OracleHome(oracleHome);
      HAUtils haUtils = HAUtils.getInstance();
      // Status is set in this try block; on an exception the catch block sets a failure status
      // and message.
      boolean crsVersOK = haUtils.checkCRSVersion();
      if (!crsVersOK)
      {
        String crsVersion = null;
        try
        {
          // The version is only used in the message, so failing to read it leaves a null argument
          // instead of stopping the check.
          crsVersion = haUtils.getGridInfrastructureVersion();
        }
        catch (Exception e)
        {
          Trace.out("Error retrieving CRS active version " + e.getMessage());
        }
        String[] args = {oracleHomeObj.getVersion(), crsVersion};

        rs.setStatus("FAILED_FATAL");
        rs.addValidationMsg("Error", "GI_VERSION_NOT_COMPATIBLE", args);
      }
      else
      {
        rs.setStatus("SUCCESS");
        rs.addValidationMsg("Info", "GI_CHECK_SUCCEEDED");
      }
    }
    catch(Exception e)
    {
      Trace.out(e.getMessage());
      messageID = "GI_CHECK_FAILED";
      rs.setStatus("FAILED_FATAL");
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
    return getMessageBundle().getString("GI_CHECK_SHORT");
  }
}
