/*
 * Holds one entry's alias, host id and subnet flag, trimming the text values as they are stored.
 */
package oracle.sysman.ha.gds.ui;

public class VNCRDataBean
{
  private String alias;

  private String hostId;

  private boolean useSubnet;
  
  public void setAlias(String alias)
  {
    // A null alias is ignored, so any earlier value is kept.
    if (alias == null)
    {
      return;
    }
    this.alias = alias.trim();
  }

  public String getAlias()
  {
    return this.alias;
  }

  public void setHostId(String id)
  {
    // id must be non-null, or the call to trim throws.
    this.hostId = id.trim();
  }

  public String getHostId()
  {
    return this.hostId;
  }

  public void setUseSubnet(boolean useSubnet)
  {
    this.useSubnet = useSubnet;
  }

  public boolean isUseSubnet()
  {
    return this.useSubnet;
  }
}
