/*
 * Package work item; adds SPECIFICATION to the inherited recompile statement.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

public class CMSynchPackageWorkItem extends CMSynchPLSQLWorkItem
{
  protected String getTypeName()
  {
    return "PACKAGE";
  }
  
  String getRecompileDDL()
  {
    return super.getRecompileDDL() + " SPECIFICATION";
  }

}
