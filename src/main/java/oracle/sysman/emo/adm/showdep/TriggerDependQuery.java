/*
 * Builds and runs the dependency query for one trigger. getDependencies first calls the
 * superclass, then takes the base dictionary query for the trigger and its owner. It appends UNION
 * branches that report the object the trigger fires on as a HARD ON_OBJECT row. The branch text
 * depends on the database version, and the owner and trigger names are quote-escaped before they
 * are spliced into literals. The constructor calls setNoDependents, and getDependents runs no
 * query.
 */
package oracle.sysman.emo.adm.showdep;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class TriggerDependQuery extends DependQuery
{
  private static final String REST_OF_TRIG_DEP_QUERY_81 = " UNION SELECT base_object_type, table_name, " + "table_owner, 'HARD', 'ON_OBJECT' FROM " + "SYS.DBA_TRIGGERS WHERE owner = '%s' AND " + "trigger_name = '%s' AND ((base_object_type NOT LIKE " + "'DATABASE%') AND base_object_type != 'SCHEMA') " + "UNION SELECT 'USER', table_owner, NULL, 'HARD', 'ON_OBJECT' " + "FROM SYS.DBA_TRIGGERS WHERE owner = '%s' AND " + "trigger_name = '%s' and base_object_type = 'SCHEMA'";

  /**
   * Fragments A to E are joined with the escaped names in turn: the owner after A and C, the
   * trigger after B and D. Each WHERE clause therefore gets both literals, and each literal is
   * closed by the leading quote of the next fragment.
   */
  private static final String REST_OF_TRIG_DEP_QUERY_81_A = " UNION SELECT base_object_type, table_name, " + "table_owner, 'HARD', 'ON_OBJECT' FROM " + "SYS.DBA_TRIGGERS WHERE owner = '";

  private static final String REST_OF_TRIG_DEP_QUERY_81_B = "' AND " + "trigger_name = '";

  private static final String REST_OF_TRIG_DEP_QUERY_81_C = "' AND ((base_object_type NOT LIKE " + "'DATABASE%') AND base_object_type != 'SCHEMA') " + "UNION SELECT 'USER', table_owner, NULL, 'HARD', 'ON_OBJECT' " + "FROM SYS.DBA_TRIGGERS WHERE owner = '";

  private static final String REST_OF_TRIG_DEP_QUERY_81_D = "' AND " + "trigger_name = '";

  private static final String REST_OF_TRIG_DEP_QUERY_81_E = "' and base_object_type = 'SCHEMA'";

  private static final String REST_OF_TRIG_DEP_QUERY_BEFORE_81 = " UNION SELECT 'TABLE', table_name, " + "table_owner, 'HARD', 'ON_OBJECT' FROM " + "SYS.DBA_TRIGGERS WHERE owner = '%s' AND " + "trigger_name = '%s'";

  private static final String REST_OF_TRIG_DEP_QUERY_BEFORE_81_A = " UNION SELECT 'TABLE', table_name, " + "table_owner, 'HARD', 'ON_OBJECT' FROM " + "SYS.DBA_TRIGGERS WHERE owner = '";

  private static final String REST_OF_TRIG_DEP_QUERY_BEFORE_81_B = "' AND " + "trigger_name = '";

  private static final String REST_OF_TRIG_DEP_QUERY_BEFORE_81_C = "'";

  public TriggerDependQuery(EMConnection connection)
  {
    super(connection);
    setNoDependents();
  }

  public static String getQuerySourceType()
  {
    return "TRIGGER";
  }

  public void getDependencies(String objectName, String schema) throws AdminObjectException
  {
    super.getDependencies(objectName, schema);

    // The appended text begins with UNION, so this base query must be a SELECT with the same
    // number of columns as the branches added below.
    String sql = getDbaDependenciesAndOwner(objectName, schema);

    String owner = escapeLiteral(schema);
    String trigger = escapeLiteral(objectName);

    String triggerSql;
    //for databases newer than 8.0
    boolean v81orGreater = (compareDBVersionTo("8.1") >= 0);

    String triggerSql_1;
    if (v81orGreater)
    {
      triggerSql_1 = REST_OF_TRIG_DEP_QUERY_81_A + owner + REST_OF_TRIG_DEP_QUERY_81_B + trigger + REST_OF_TRIG_DEP_QUERY_81_C + owner + REST_OF_TRIG_DEP_QUERY_81_D + trigger + REST_OF_TRIG_DEP_QUERY_81_E;
    }
    //for 8.0 and earlier
    else
    {
      // Before 8.1, every matching trigger row is reported as being on a TABLE.
      triggerSql_1 = REST_OF_TRIG_DEP_QUERY_BEFORE_81_A + owner + REST_OF_TRIG_DEP_QUERY_BEFORE_81_B + trigger + REST_OF_TRIG_DEP_QUERY_BEFORE_81_C;
    }

    triggerSql = triggerSql_1;

    sql += triggerSql;

    execute(sql);

  }

  public void getDependents(String objectName, String schema) throws AdminObjectException
  {
  }

  /**
   * Doubles each single quote so the value can sit inside a quoted SQL literal; for example,
   * O'HARA becomes O''HARA. A null value, or one with no quote, is returned as the same reference.
   */
  private static String escapeLiteral(String value)
  {
    if (value == null || value.indexOf('\'') < 0)
      return value;
    StringBuffer buf = new StringBuffer(value.length() + 8);
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      buf.append(c);
      if (c == '\'')
        buf.append(c);
    }
    return buf.toString();
  }
}
