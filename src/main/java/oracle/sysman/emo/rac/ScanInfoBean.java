/*
 * Holds a SCAN listener's name, port and cluster; name and port are kept as the parent's node name
 * and port and read back under SCAN names.
 */
package oracle.sysman.emo.rac;

public class ScanInfoBean extends ListnerInfoBean
{
  private String clusterName;
  

  public ScanInfoBean(String scanName, String scanPort, String clusterName)
  {
    super(scanName, scanPort);
    this.clusterName = clusterName;
    
  }

  public String getScanName()
  {
    return super.getNodeName();
  }

  public String getScanPort()
  {
    return super.getNodePort();
  }

  public String getClusterName()
  {
    return this.clusterName;
  }
   
}
