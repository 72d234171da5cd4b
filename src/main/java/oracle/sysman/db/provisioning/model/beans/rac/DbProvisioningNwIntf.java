package oracle.sysman.db.provisioning.model.beans.rac;

/**
 * Bean used by view to display Network Interface details on the Configure Grid Infrastructure Deployment Procedure screen
 */
public class DbProvisioningNwIntf
{

    private String intfName; //Interface name
    private String intfUsage; // Interface Usage
    private String intfSubnet; // Interface Subnet value
    
    public DbProvisioningNwIntf()
    {
        super();
    }
    
    /**
     * Maps the usage text, in any case, onto a display form; an unrecognised non-null usage leaves
     * intfUsage null, and only a null usage gives "Do Not Use".
     */
    public DbProvisioningNwIntf (String intfName, String intfUsage, String subnet)
    {
        super();
        this.intfName = intfName;
        
        if(intfUsage != null)
        {
	        if(intfUsage.equalsIgnoreCase("PUBLIC"))
	            this.intfUsage = "Public";
	        else if(intfUsage.equalsIgnoreCase("PRIVATE"))
	            this.intfUsage = "Private";
	        else if(intfUsage.equalsIgnoreCase("ASM"))
	            this.intfUsage = "ASM";
	        else if(intfUsage.equalsIgnoreCase("ASM & PRIVATE"))
	            this.intfUsage = "ASM & Private";
        }
        else
        {
            this.intfUsage = "Do Not Use";
        }
        this.intfSubnet  = subnet;
    
    }
    /**
     * @param intfName the intfName to set
     */
    public void setIntfName(String intfName)
    {
        this.intfName = intfName;
    }
    /**
     * @return the intfName
     */
    public String getIntfName()
    {
        return intfName;
    }
    /**
     * @param intfUsage the intfUsage to set
     */
    public void setIntfUsage(String intfUsage)
    {
        this.intfUsage = intfUsage;
    }
    /**
     * @return the intfUsage
     */
    public String getIntfUsage()
    {
        return intfUsage;
    }
    /**
     * @param intfSubnet the intfSubnet to set
     */
    public void setIntfSubnet(String intfSubnet)
    {
        this.intfSubnet = intfSubnet;
    }
    /**
     * @return the intfSubnet
     */
    public String getIntfSubnet()
    {
        return intfSubnet;
    }
    

}
