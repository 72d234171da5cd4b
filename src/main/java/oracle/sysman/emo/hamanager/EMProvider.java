package oracle.sysman.emo.hamanager;

import java.util.Vector;

/**
 * Script execution is stubbed out here, so scripts always report status 0 and an empty output log.
 */
public class EMProvider extends Provider {


    // Provider of script execution based on filename and hostname,
    // shall not be used on EM side

    @Override
    public int executeScript(String scriptFileName,
                             String hostName,
                             boolean isPeerFileNeeded,
                             String fileSuffix)
      throws ProviderException
    {
        return 0;
    }

    // Provider of script execution based on filename and hostname,
    // shall not be used on EM side

    @Override
    public int executeScript(String scriptFileName,
                             String hostName,
                             boolean isPeerFileNeeded)
      throws ProviderException
    {
        return 0;
    }

    // Get the latest stdout of provider. Returns empty string

    @Override
    public String getOutputLog() {
        return "";
    }

    // Returns the task list built by the base provider

    @Override
    public Vector createTasks() throws ProviderException {

        // Only delegates to the base provider; kept as an override point.
        return super.createTasks();
    }

    // EM Java HAManager shall not use this method

    @Override
    public void setTaskResolver(HATaskResolver taskResolver)
    {
        // Stores the resolver in the inherited field that the base provider reads.
        _taskResolver = taskResolver;
    }
}
