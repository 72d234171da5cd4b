package oracle.sysman.db.provisioning.model.common.api;

import java.util.List;

/**
 * This interface defines the generic data model for variable zone.
 * Very simple data structure.
 */
public interface DbProvisioningVariableZoneIntf extends DbProvisioningLockableIntf {
    //getter and setter for variable list
    public List<DbProvisioningVariableIntf> getVariableList();
    /**
     * The list is held as given, with no copy or null check shown here.
     */
    public void setVariableList(List<DbProvisioningVariableIntf> variableList);
}
