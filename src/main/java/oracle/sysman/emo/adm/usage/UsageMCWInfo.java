/*
 * Multi-column query info for feature usage that passes its construction arguments unchanged to
 * its base and repeats the first bind value when it fetches rows.
 */
package oracle.sysman.emo.adm.usage;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectsMCWInfo;

public class UsageMCWInfo extends DBObjectsMCWInfo
{
  public UsageMCWInfo(String id,
                    String sql,
                    String[] relationalColumns,
                    int[] mergeAttrs, String a_sQueryID)
  {
    super(id, sql, relationalColumns, mergeAttrs, a_sQueryID);
  }

  
  /**
   * Binds the first binding value twice.
   */
  public List getRows(EMConnection emConnection,
                      String sql,
                      String[] bindings,
                      int maxRowCount)
    throws SQLException
  { 
    // The array is one longer than the input, but only the first two slots are filled: bindings
    // {A, B} become {A, A, null}, and an empty array throws ArrayIndexOutOfBoundsException.
    String[] my_bindings = new String[bindings.length + 1];
    my_bindings[0] = bindings[0];
    my_bindings[1] = bindings[0];
    return super.getRows(emConnection, sql, my_bindings, maxRowCount);
  }

}
