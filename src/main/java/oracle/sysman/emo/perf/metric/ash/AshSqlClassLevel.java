/*
 * Class level that rolls SQL event rows into one AshSqlClassData per key, where the key is taken
 * from the event row itself. While adding or subtracting sample counts, it keeps the largest
 * opcode seen.
 */
package oracle.sysman.emo.perf.metric.ash;

public class AshSqlClassLevel extends AshClassLevel {
  public Object getKey(AshData ashData) {
    return ((AshSqlEventData) ashData).getKey();
  }

  public AshData createRow(AshData ashData) {
    AshSqlEventData eData = (AshSqlEventData) ashData;
    return new AshSqlClassData(eData);
  }

  void incr(AshData rowData, AshData rawData) {
    AshSqlEventData newData = (AshSqlEventData) rawData;
    AshSqlClassData prevData = (AshSqlClassData) rowData;
    // The row keeps the highest opcode seen. A row at 3 that receives an event with 6 becomes 6,
    // while an event with 2 leaves it at 3.
    if (newData.getSqlOpcode() > prevData.getSqlOpcode())
      prevData.m_sqlOpcode = newData.getSqlOpcode();

    rowData.incrCount(rawData.getCount());

    return;
  }

  void decr(AshData rowData, AshData rawData) {
    AshSqlEventData newData = (AshSqlEventData) rawData;
    AshSqlClassData prevData = (AshSqlClassData) rowData;
    if (newData.getSqlOpcode() > prevData.getSqlOpcode())
      prevData.m_sqlOpcode = newData.getSqlOpcode();

    rowData.decrCount(rawData.getCount());
    return;
  }

}
