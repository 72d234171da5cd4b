/*
 * Holds one user-supplied name/value pair plus a lock flag. It implements the shared variable
 * interface, so it can sit in a variable zone's list. The three-argument constructor and
 * updateData set all three fields in one call, while the other constructors leave lock false.
 */
package oracle.sysman.db.provisioning.model.common.impl.creds;

import oracle.sysman.db.provisioning.model.common.api.DbProvisioningVariableIntf;

/**
 * This pojo class will contain simple key value of user input parameters.
 */
public class DbProvisioningUserSSHSetup implements DbProvisioningVariableIntf {
    private String name;
    private String value;
    private boolean lock;

    public DbProvisioningUserSSHSetup() {
    }

    public DbProvisioningUserSSHSetup(String name, String value) {
        this.setName(name);
        this.setValue(value);
    }

    /**
     * Gives the same result as calling updateData on a fresh instance.
     */
    public DbProvisioningUserSSHSetup(String name, String sVal, boolean lock) {
        this.setName(name);
        this.setValue(sVal);
        this.setLock(lock);
    }

    /**
     * Overwrites name, value and lock together; nothing is checked, so nulls are stored as given.
     */
    public void updateData(String name, String sVal, boolean lock) {
        this.setName(name);
        this.setValue(sVal);
        this.setLock(lock);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setName(String sName) {
        this.name = sName;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setValue(String sVal) {
        this.value = sVal;
    }

    @Override
    public void setLock(boolean lock) {
        this.lock = lock;
    }

    @Override
    public boolean isLock() {
        return this.lock;
    }

    @Override
    public String toString() {
        // Formats as "Name :<name> value:<value> locked? <lock>", printing null for any field that
        // was never set.
        return "Name :" + this.getName() + " value:" + this.getValue() + " locked? " + this.isLock();
    }
}
