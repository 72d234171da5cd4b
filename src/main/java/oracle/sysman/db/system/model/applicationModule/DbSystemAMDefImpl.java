/*
 * Empty definition class for the application module, adding nothing to EMApplicationModuleDefImpl.
 */
package oracle.sysman.db.system.model.applicationModule;

import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleDefImpl;

public class DbSystemAMDefImpl extends EMApplicationModuleDefImpl
{

}
