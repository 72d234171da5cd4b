package oracle.sysman.db.provisioning.model.common.api;

//ALL interface defined for different variable types will extend this.
public interface DbProvisioningVariableIntf extends DbProvisioningLockableIntf {
    //get value
    public String getValue();
    //set name
    public void setName(String name);
    //get name
    public String getName();
    //set value
    public void setValue(String value);
}
