/*
 * Package body work item; it supplies its own recompile statement.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

public class CMSynchPackageBodyWorkItem extends CMSynchPLSQLWorkItem
{
  protected String getTypeName()
  {
    return "PACKAGE BODY";
  }
  
  /**
   * Builds ALTER PACKAGE "full name" COMPILE BODY without calling the inherited version.
   */
  String getRecompileDDL()
  {
    StringBuffer sb = new StringBuffer("ALTER ").append("PACKAGE ").
      append(getQuotedFullName()).append(" COMPILE BODY");
    return new String(sb);
  }
}
