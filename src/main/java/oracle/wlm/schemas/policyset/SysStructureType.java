/*
 * Declares a named structure that holds three lists of child entries: CRSCluster, CAMDomain and
 * MASFarm.
 */
package oracle.wlm.schemas.policyset;

import java.util.List;

public interface SysStructureType{
    public void setName( String value );

    public String getName();

    public List getCRSCluster();

    public List getCAMDomain();

    public List getMASFarm();


}
