package oracle.sysman.emo.hamanager;

/**
 * Executes scripts through the given provider and exposes
 * the provider's output log.
 */
public class HAManager {

  /**
   * Not used in this class.
   */
  public static int BUFFER_SIZE = 1024;

  private String _ASCluster;
  private Provider _provider;

  /**
   * Constructor that accepts provider and AS Cluster name 
   */
  public HAManager(Provider provider, String ASCluster) {
    _provider = provider;
    _ASCluster = ASCluster;
  }

  /**
   * Constructor that accepts only provider 
   */
  public HAManager(Provider provider) {
    _provider = provider;
    // Without a cluster name, only the provider is used.
    _ASCluster = null;
  }

  public int executeScript(String scriptFileName, String hostName,
                           StringBuffer outputLog, boolean isPeerFileNeeded)
      throws HAManagerException {

    // Defaults the script extension to ".pl".
    return  executeScript(scriptFileName, hostName, outputLog,
                          isPeerFileNeeded, ".pl");
    
  }

  public int executeScript(String scriptFileName,String hostName,
                           StringBuffer stdoutStr,boolean isPeerFileNeeded,
                           String extension)
    throws HAManagerException
  {
      int status = 0;
      try {
          // A null provider here throws NullPointerException and is not wrapped, unlike
          // getOutputLog, which checks for null.
          status = _provider.executeScript(scriptFileName,
                                           hostName,
                                           isPeerFileNeeded,
                                           extension);
          // The output is appended only after the script succeeds; on ProviderException the buffer
          // is left as it was.
          stdoutStr.append(_provider.getOutputLog());
      } catch(ProviderException pe) {
          // Every provider failure reaches the caller as an HAManagerException with the
          // ProviderException as its cause.
          throw new HAManagerException(pe);
      }
      return status;
  }

  public String getOutputLog() {
    if(_provider != null) {
      return _provider.getOutputLog();
    }
    return "";
  }   

}
