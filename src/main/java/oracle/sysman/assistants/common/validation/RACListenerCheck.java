/*
 * Checks the cluster's SCAN listener and its default listener in two stages, each adding an Info,
 * Warning or Error message to one result set. A status set by the default-listener stage replaces
 * any status set by the SCAN stage. A stage that succeeds adds only an Info message and leaves the
 * status untouched. An exception from any HAUtils query skips the remaining checks and records
 * FAILED_ERROR with RAC_LSNR_CHECK_FAILED.
 */
package oracle.sysman.assistants.common.validation;

import java.util.List;

import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.common.validationfwk.ValidationTask;
import oracle.sysman.assistants.util.hasi.HAUtils;

public class RACListenerCheck extends ValidationTask
{
  /**
   * Constructor RACListenerCheck
   */
  public RACListenerCheck()
  {
    super();
  }

  /**
   * method:  validate
   *
   * @param context    ConfigContext
   * @return ValidationResultSet
   */
  public ValidationResultSet validate(ConfigContext context)
  {
    ValidationResultSet rs = new ValidationResultSet(this);
    HAUtils haUtils = HAUtils.getInstance();
    try
    {
      // SCAN listener configuration
      if(!haUtils.isScanListenerExist())
      {
        // A missing SCAN listener is an error, while one that exists but is not running is only a
        // warning.
        rs.setStatus("FAILED_ERROR");
        rs.addValidationMsg("Error", "SCAN_LSNR_NOT_COFG", null);
      }
      else if(!haUtils.isScanListenerRunning())
      {
        rs.setStatus("FAILED_WARNING");
        rs.addValidationMsg("Warning", "SCAN_LISTENER_NOT_RUNNING_WARNING", null);
      }
      else
      {
        rs.addValidationMsg("Info", "SCAN_LSNR_CHECK_SUCCEEDED");
      }

      // Default listener configuration
      if(!haUtils.isDefaultListenerConfiguredInCRSHome())
      {
        rs.setStatus("FAILED_ERROR");
        rs.addValidationMsg("Error", "DEFAULT_LSNR_NOT_COFG", null);
      }
      else
      {
        String[] nodeNames = context.getRACNodeList();
        // The returned list holds the nodes where the default listener is not running; an empty
        // list means every listed node passed.
        List<String> failedNode = haUtils.isDefaultListenerRunning(nodeNames);
        if(failedNode.size()>0)
        {
          String[] args = new String[1];
          // List.toString renders the nodes in brackets, for example "[node1, node2]".
          args[0] = failedNode.toString();
          rs.setStatus("FAILED_WARNING");
          //For Warning part, use FAILED_WARNING setStatus
          rs.addValidationMsg("Warning", "DEFAULT_LSNR_NOT_RUNNING_ON_NODES",args);
        }
        else //Listener Check Succeeded
        {
          rs.addValidationMsg("Info", "RAC_LSNR_CHECK_SUCCEEDED");
        }
      }
    }
    catch(Exception e)
    {
      String[] args = new String[1];
      args[0] = e.getMessage();
      rs.setStatus("FAILED_ERROR");
      rs.addValidationMsg("Error", "RAC_LSNR_CHECK_FAILED",args);
    }
    return rs;
  }

  @Override
  public String getTaskDescription()
  {
    return getMessageBundle().getString("RAC_LISTENER_CHECK_SHORT");
  }
}
