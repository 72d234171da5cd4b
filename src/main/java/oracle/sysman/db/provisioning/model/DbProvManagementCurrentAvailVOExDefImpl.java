package oracle.sysman.db.provisioning.model;

import oracle.sysman.emSDK.core.adfext.bc.EMViewDefImpl;

/** Domain specific ViewDefImpl
 */
public class DbProvManagementCurrentAvailVOExDefImpl
  extends EMViewDefImpl
{

  /**Constructor taking the view definition name.
   @param viewDef the string of the viewDef name
   */
  public DbProvManagementCurrentAvailVOExDefImpl(java.lang.String viewDef)
  {
    // Hands the view definition name to the EM base class, which resolves the definition by that
    // name.
    super(viewDef);
  }

  /**This is the default constructor (do not remove)
   */
  public DbProvManagementCurrentAvailVOExDefImpl()
  {
  }
}
