/*
 * Named system structure holding lists of CRSCluster and MASFarm entries.
 */
package oracle.wlm.schemas.status;

public interface CurSysStructureType
{
  public void setName(String value);
  public String getName();
  public java.util.List getCRSCluster();
  public java.util.List getMASFarm();
}
