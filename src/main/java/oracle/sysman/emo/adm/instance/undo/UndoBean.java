/*
 * Wraps a Vector of SQL entries and swaps a null one for an empty Vector on first read, so
 * getSqlList never returns null.
 */
package oracle.sysman.emo.adm.instance.undo;

import java.util.Vector;

public class UndoBean
{
  private Vector sqllist;
  public UndoBean(Vector sql)
  {
    sqllist = sql;
  }

  public Vector getSqlList()
  {
    if (sqllist == null)
    {
      sqllist = new Vector();
    }
    return sqllist;
  }

  public boolean isLaunchExecuteSQLRendered()
  {
    return false;
  }
}
