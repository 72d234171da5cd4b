/*
 * Holds an OS group entry as a name, a value, a group ID and a lock flag. It implements the shared
 * variable interface so it fits variable zone lists. The group ID is an extra field outside that
 * interface, set through the three-argument constructor, updateData or setGroupID. Reading it
 * through getGroupID also writes an info line to the class logger.
 */
package oracle.sysman.db.provisioning.model.common.impl.groups;

import oracle.sysman.db.provisioning.model.common.api.DbProvisioningVariableIntf;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This pojo class will contain simple key value of user input parameters. It will have a lock variable also
 */
public class DbProvisioningOSGroup implements DbProvisioningVariableIntf
{
    private String             name;
    private String             value;
    private String             groupID;
    private boolean            lock;
    private static Logger m_log = Logger.getLogger(DbProvisioningOSGroup.class);

    public DbProvisioningOSGroup()
    {

    }

    /**
     * Leaves lock false; updateData is the call that sets all four fields together.
     */
    public DbProvisioningOSGroup(String name, String value, String groupID)
    {
        this.setName(name);
        this.setValue(value);
        this.setGroupID(groupID);
    }

    public void updateData(String name, String sVal, String groupID, boolean lock)
    {
        this.setName(name);
        this.setGroupID(groupID);
        this.setValue(sVal);
        this.setLock(lock);
    }

    @Override
    public String getValue()
    {
        return value;
    }

    @Override
    public void setName(String sName)
    {
        this.name = sName;
    }

    @Override
    public String getName()
    {
        return this.name;
    }

    @Override
    public void setValue(String sVal)
    {
        this.value = sVal;
    }

    public void setGroupID(String groupID)
    {
        this.groupID = groupID;
    }

    public String getGroupID()
    {
        // Logs on every read, so a caller that reads the group ID repeatedly produces one log line
        // per call, each naming the entry and its group ID.
        m_log.info(" dbprovisioningosgropu gruopid : " + getName() + " : " + groupID);
        return this.groupID;
    }

    @Override
    public void setLock(boolean lock)
    {
        this.lock = lock;
    }

    @Override
    public boolean isLock()
    {
        return this.lock;
    }

    @Override
    public String toString()
    {
        // The group ID is left out of this text.
        return "Name :" + this.getName() + " value:" + this.getValue() + " locked? " + this.isLock();
    }
}
