/*
 * Adds to the inherited parameters the options used by role change requests: two swap flags and
 * three ways to supply wallet credentials, which are a credential name, a password or a credential
 * reference. All values are stored as given, with no check that only one credential form is set.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.dg;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * This class encapsulates the parameters required for role change operations (both switchover and failover).
 *
 */

public class DGRoleChangeParameters extends DataGuardParameters
{
    /**
     * Boolean wrappers rather than primitives, so null (not supplied) stays distinct from false.
     */
    private Boolean swapJobs;       
    private Boolean swapThresholds;
    private String tdeWalletCredsName;
    private String tdeWalletPassword;
    private EMCredentialReference tdeWalletCredRef;
    
    public void setSwapJobs(Boolean swapJobs){
        this.swapJobs = swapJobs;
    }
    
    public Boolean getSwapJobs(){
        return this.swapJobs;
    }
    
    public void setSwapThresholds(Boolean swapThresholds){
        this.swapThresholds = swapThresholds;
    }
    
    public Boolean getSwapThresholds(){
        return this.swapThresholds;
    }

    /**
     * @param tdeWalletCredsName the tdeWalletCredsName to set
     */
    public void setTdeWalletCredsName(String tdeWalletCredsName)
    {
        this.tdeWalletCredsName = tdeWalletCredsName;
    }

    /**
     * @return the tdeWalletCredsName
     */
    public String getTdeWalletCredsName()
    {
        return tdeWalletCredsName;
    }

    /**
     * @param tdeWalletCredRef the tdeWalletCredRef to set
     */
    public void setTdeWalletCredRef(EMCredentialReference tdeWalletCredRef)
    {
        this.tdeWalletCredRef = tdeWalletCredRef;
    }

    /**
     * @return the tdeWalletCredRef
     */
    public EMCredentialReference getTdeWalletCredRef()
    {
        return tdeWalletCredRef;
    }

    /**
     * @param tdeWalletPassword the tdeWalletPassword to set
     */
    public void setTdeWalletPassword(String tdeWalletPassword)
    {
        this.tdeWalletPassword = tdeWalletPassword;
    }

    /**
     * @return the tdeWalletPassword
     */
    public String getTdeWalletPassword()
    {
        return tdeWalletPassword;
    }

    @Override
    public String toString()
    {
        // Lists the swap flags and the credential name after the parent text; the password and the
        // credential reference are left out, and DataGuardApi.exceptionRoutine logs this string
        // when a switchover fails.
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(", swapJobs:");
        sb.append(swapJobs);
        sb.append(", swapThresholds:");
        sb.append(swapThresholds);
        sb.append(", tdeWalletCredsName:");
        sb.append(tdeWalletCredsName);
        return sb.toString();
    }
}
