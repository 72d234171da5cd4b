package oracle.sysman.emo.dist.streams.rules;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

/** The PL/SQL blocks the 12.1 (GoldenGate/XStream) rules handler runs: a name or condition with an apostrophe stays one literal. */
class GGXStreamRulesCommandHandlerTest
{
  private final List<String> run = new ArrayList<>();

  /** A 12.1 database that records each statement it is given; queries find no rows. */
  private EMConnection database()
  {
    ClassLoader cl = getClass().getClassLoader();
    ResultSet none = (ResultSet) Proxy.newProxyInstance(cl, new Class<?>[] { ResultSet.class }, (p, m, a) -> m.getReturnType() == boolean.class ? false : null);
    PreparedStatement stmt = (PreparedStatement) Proxy.newProxyInstance(cl, new Class<?>[] { PreparedStatement.class }, (p, m, a) -> {
      switch (m.getName()) {
        case "executeQuery": return none;
        case "executeUpdate": return 1;
        default: return null;
      }
    });
    return (EMConnection) Proxy.newProxyInstance(cl, new Class<?>[] { EMConnection.class }, (p, m, a) -> {
      if ("isVersionEqualOrHigher".equals(m.getName()))
        return true;
      if ("prepareStatement".equals(m.getName()))
        run.add((String) a[0]);
      return stmt;
    });
  }

  private DeclarativeTransBean column()
  {
    DeclarativeTransBean bean = new DeclarativeTransBean("STRMADMIN", "\"O'Neil rule\"");
    bean.setIsNew(true);
    bean.setTableName("HR.ORDERS");
    bean.setColumnName("REGION");
    bean.setColumnValue("ANYDATA.ConvertVarchar2('WEST')");
    bean.setValueType("NEW");
    bean.setStepNumber("0");
    bean.setOperation("ADD");
    return bean;
  }

  @Test
  void aTableNameWithAnApostropheStaysOneLiteral() throws Exception
  {
    Vector<String> tables = new Vector<>();
    tables.add("HR.\"O'Neil orders\"");
    GGXStreamRulesCommandHandler.getInstance().createTableRule(database(), true, false, "CAP1", "capture", "positive", null, tables);
    assertTrue(run.get(run.size() - 1).contains("'HR.\"O''Neil orders\"'"), run.toString());
  }

  @Test
  void aSubsetConditionWithAStringStaysOneLiteral() throws Exception
  {
    Vector<String[]> tables = new Vector<>();
    tables.add(new String[] { "HR.ORDERS", "REGION = 'WEST'" });
    GGXStreamRulesCommandHandler.getInstance().createSubsetRule(database(), "CAP1", "capture", tables);
    assertTrue(run.get(run.size() - 1).contains("dml_condition  => 'REGION = ''WEST'''"), run.toString());
  }

  @Test
  void anAddColumnRuleNameWithAnApostropheStaysOneLiteral() throws Exception
  {
    GGXStreamRulesCommandHandler.getInstance().applyAddColumnChanges(database(), column());
    assertTrue(run.get(0).contains("rule_name    => 'STRMADMIN.O''Neil rule'"), run.toString());
  }

  @Test
  void aKeepColumnsRuleNameWithAnApostropheStaysOneLiteral() throws Exception
  {
    GGXStreamRulesCommandHandler.getInstance().applyKeepColumnChanges(database(), column());
    assertTrue(run.get(0).contains("rule_name    => 'STRMADMIN.O''Neil rule'"), run.toString());
  }
}
