package oracle.sysman.db.provisioning.model.applicationModule;

import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleDefImpl;

/** Default and Domain specific Derived ApplicationModuleDefImpl
 */
public class DbProvAMDefImpl
  extends EMApplicationModuleDefImpl
{

  /** This is the default constructor (do not remove)
   */
  public DbProvAMDefImpl()
  {
  }
}
