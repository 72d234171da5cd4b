/*
 * Three-column data source holding a curve name, its average as a Float and any payload object, so
 * rows can be sorted by average.
 */
package oracle.sysman.emo.rac.perform.cnsmr;

import oracle.sysman.emo.util.UIXDataSource;

public class RacConsumerActivityTable extends UIXDataSource {
  public static final int COL_IDX_NAME = 0;
  public static final int COL_IDX_AVG  = 1;
  public static final int COL_IDX_DATA = 2;
  
  private static final int NUM_COLS = 3;
  
  private static int[] m_columnTypes = 
  { 0, 1, 0 };
  
  public RacConsumerActivityTable() {
    super(m_columnTypes);
  }
  
  public void addRow(String name, float avg) {
    addRows(1);
    int rowIdx = getLength() - 1;
    setDataAt(rowIdx, COL_IDX_NAME, name);
    setDataAt(rowIdx, COL_IDX_AVG, new Float(avg));
  }
  
  /**
   * Appends a row at the end; the two-argument form leaves the data column unset.
   */
  public void addRow(String name, float avg, Object data) {
    addRows(1);
    int rowIdx = getLength() - 1;
    setDataAt(rowIdx, COL_IDX_NAME, name);
    setDataAt(rowIdx, COL_IDX_AVG, new Float(avg));
    setDataAt(rowIdx, COL_IDX_DATA, data);
  }
}
