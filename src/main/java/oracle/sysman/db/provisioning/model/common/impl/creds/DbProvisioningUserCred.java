package oracle.sysman.db.provisioning.model.common.impl.creds;

import oracle.sysman.db.provisioning.model.common.api.DbProvisioningVariableIntf;

/**
 * 
 * This pojo class will contain simple key value of user input parameters. It will have a lock variable also in case
 * we have to perform lock functionality with UI
 */
public class DbProvisioningUserCred implements DbProvisioningVariableIntf{
    private String name;
    private String value;
    private boolean lock;
    
    public DbProvisioningUserCred(){
        
    }
    
    /**
     * Lock is left false; use updateData when the lock status must also be set.
     */
    public DbProvisioningUserCred(String name, String value){
        this.setName(name);
        this.setValue(value);
    }
    
    /**
     * Sets name, value and lock in one call, overwriting all three.
     */
    public void updateData(String name, String sVal, boolean lock){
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
    public String toString(){
        // The value is printed as is, so logging this object writes the credential value into the
        // log.
        return "Name :"+ this.getName() + " value:" + this.getValue() + " locked? "+this.isLock();
    }
}
