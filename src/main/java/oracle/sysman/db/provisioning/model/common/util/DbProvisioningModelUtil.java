/*
 * Declares an empty public class with no fields or methods.
 */
package oracle.sysman.db.provisioning.model.common.util;

public class DbProvisioningModelUtil
{    
}
