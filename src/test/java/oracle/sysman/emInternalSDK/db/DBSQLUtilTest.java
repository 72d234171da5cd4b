package oracle.sysman.emInternalSDK.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.ResultSet;

import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionStringValue;

import org.junit.jupiter.api.Test;

/** The result set built from a query run through the agent: names, types, then one row per data row. */
class DBSQLUtilTest
{
  private static CollectionRow row(String data) throws Exception
  {
    CollectionRow r = new CollectionRow();
    r.setCollectionColumn(new CollectionStringValue(data), 2);
    return r;
  }

  @Test
  void anAgentRowKeepsItsBooleanDecimalShortAndEmptyTimeValues() throws Exception
  {
    TMCollectionResult result = new TMCollectionResult("oracle_database", "sales", "QueryDB");
    result.addRow(row("ACTIVE,AMOUNT,SLOTS,STARTED"));
    result.addRow(row("java.lang.Boolean,java.math.BigDecimal,java.lang.Short,java.sql.Time"));
    result.addRow(row("true,12345678901234567.89,300,"));
    Method convert = DBSQLUtil.class.getDeclaredMethod("convertToResultSet", TMCollectionResult.class);
    convert.setAccessible(true);
    ResultSet rs = (ResultSet) convert.invoke(null, result);
    assertTrue(rs.next());
    assertTrue(rs.getBoolean(1));
    assertEquals(new BigDecimal("12345678901234567.89"), rs.getBigDecimal(2));
    assertEquals(300, rs.getShort(3));
    assertNotNull(rs.getTime(4));
  }
}
