/*
 * Contract for breakdown tables: createRow builds one AshData per result row, and setData receives
 * the array with a start index.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emo.perf.metric.ash.AshData;

public interface IBreakdownTable
{
  public void setData(AshData[] data, int start);

  public String getAshColumns();

  public AshData createRow(ResultSet result) throws SQLException;
}
