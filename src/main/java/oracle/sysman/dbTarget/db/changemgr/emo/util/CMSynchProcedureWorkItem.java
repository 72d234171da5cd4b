/*
 * Procedure work item, adding only its type name to the PL/SQL base.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

public class CMSynchProcedureWorkItem extends CMSynchPLSQLWorkItem
{
  protected String getTypeName()
  {
    return "PROCEDURE";
  }
  
}
