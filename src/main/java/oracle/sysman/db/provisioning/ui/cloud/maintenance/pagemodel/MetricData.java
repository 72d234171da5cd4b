package oracle.sysman.db.provisioning.ui.cloud.maintenance.pagemodel;

/**
 * One Oracle home whose configuration metrics could not be collected: the home, its host, its
 * path and its owner, as the maintenance page lists them.
 */
public class MetricData
{
  private String oracleHome;
  private String host;
  private String path;
  private String owner;

  public MetricData()
  {
  }

  public String getOracleHome()
  {
    return oracleHome;
  }

  public void setOracleHome(String oracleHome)
  {
    this.oracleHome = oracleHome;
  }

  public String getHost()
  {
    return host;
  }

  public void setHost(String host)
  {
    this.host = host;
  }

  public String getPath()
  {
    return path;
  }

  public void setPath(String path)
  {
    this.path = path;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setOwner(String owner)
  {
    this.owner = owner;
  }
}
