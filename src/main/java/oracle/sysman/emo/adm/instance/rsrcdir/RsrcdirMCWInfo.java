package oracle.sysman.emo.adm.instance.rsrcdir;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectsMCWInfo;

/**
 * Used to populate a multi-column list on a page.
 */
public class RsrcdirMCWInfo extends DBObjectsMCWInfo
{
  public RsrcdirMCWInfo(String id, String sql, String[] columnNames, int[] columnTypes, String url)
  {
    super(id, sql, columnNames, columnTypes, url);
  }

  /**
   * Obtain the rows for the multi column window
   *
   * @param emConnection
   * @param sql
   * @param bindings
   * @param len
   * @return List of java.util.AbstractList
   * @throws SQLException
   */
  public List getRows(EMConnection emConnection, String sql, String[] bindings, int len)
    throws SQLException
  {
    // The copy holds one more slot than the input, and the query needs its first binding twice.
    // Example: bindings {"P"} gives {"P", "P"}. Any further input bindings are not copied, and an
    // empty input throws.
    String[] my_bindings = new String[bindings.length + 1];

    // the first binding is used twice by the query
    my_bindings[0] = bindings[0];
    my_bindings[1] = bindings[0];

    return super.getRows(emConnection, sql, my_bindings, len);
  }
}
