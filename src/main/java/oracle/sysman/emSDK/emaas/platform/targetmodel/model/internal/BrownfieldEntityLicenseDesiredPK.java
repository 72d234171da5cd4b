/*
 * Composite id for BrownfieldEntityLicenseDesired, holding the target GUID and harvester ME id
 * under the same names as the entity's @Id fields. The tenant id is not held here, because the
 * entity's tenant discriminator column supplies it.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class BrownfieldEntityLicenseDesiredPK implements Serializable
{
    private static final long serialVersionUID = 0L;
    private String omrTargetGuid;
    private String harvesterMeId;

    public BrownfieldEntityLicenseDesiredPK() 
    {
    }

    /**
     * Builds a complete key in one step, for example to pass to a lookup, instead of calling both
     * setters.
     */
    public BrownfieldEntityLicenseDesiredPK(String omrTargetGuid, String harvesterMeId) 
    {
        this.omrTargetGuid = omrTargetGuid;
        this.harvesterMeId = harvesterMeId;
    }

    public String getOmrTargetGuid() 
    {
        return omrTargetGuid;
    }

    public void setOmrTargetGuid(String omrTargetGuid) 
    {
        this.omrTargetGuid = omrTargetGuid;
    }

    public String getHarvesterMeId() 
    {
        return harvesterMeId;
    }

    public void setHarvesterMeId(String harvesterMeId) 
    {
        this.harvesterMeId = harvesterMeId;
    }

    @Override
    public int hashCode() 
    {
        return ObjectUtils.hash(omrTargetGuid, harvesterMeId);
    }

    /**
     * After the null and class checks, two keys are equal only when both fields match under
     * ObjectUtils.equals. hashCode hashes the same two fields, so equal keys also share a hash.
     */
    @Override
    public boolean equals(Object obj) 
    {
        if (obj == null)
            return false;
        
        if (this.getClass() != obj.getClass())
            return false;

        if (this == obj)
            return true;

        final BrownfieldEntityLicenseDesiredPK other = (BrownfieldEntityLicenseDesiredPK) obj;
        return ObjectUtils.equals(omrTargetGuid, other.omrTargetGuid) &&
                ObjectUtils.equals(harvesterMeId, other.harvesterMeId);
    }

    @Override
    public String toString() 
    {
        return "BrownfieldEntityLicenseDesiredPK [omrTargetGuid=" + omrTargetGuid + ", harvesterMeId=" + harvesterMeId + "]";
    }
}
