/*
 * Holds the SQL text for triggers: parameterised dictionary queries that use ? binds, and DDL
 * templates with positional %s slots that TriggerSQLGenerator fills through doSubs. The status
 * queries come in several forms that read from different dictionary views or base tables.
 */
package oracle.sysman.emo.adm.schema.srctype.trigger;

public class TriggerSQLList
{
    public static final String InitTriggerInfo =
            "SELECT table_owner, table_name, status, trigger_body, " +
            "trigger_type, triggering_event, referencing_names, when_clause, " +
            "description " +
            "FROM sys.dba_triggers " + "WHERE owner = ? " +
            "AND trigger_name = ?";

    /**
     * The same as InitTriggerInfo, but it also fetches base_object_type, placed just before
     * description.
     */
    public static final String InitTriggerInfo81 =
            "SELECT table_owner, table_name, status, trigger_body, " +
            "trigger_type, triggering_event, referencing_names, when_clause, " +
            "base_object_type, description " +
            "FROM sys.dba_triggers " + "WHERE owner = ? " +
            "AND trigger_name = ?";

    /**
     * Ordering by line lets the rows be joined back into the full trigger source in order.
     */
    public static final String InitTriggerDDL =
            "SELECT text FROM sys.dba_source WHERE type='TRIGGER' and owner=? and name=? ORDER BY line";

    /**
     * Eleven slots, in order: replace, schema, name, timing, events, update columns, ON target,
     * referencing, for each row, when, body.
     */
    public static final String TriggerCreate =
            "CREATE %sTRIGGER %s.%s %s%s%s ON %s%s%s%s %s";

    public static final String TriggerDrop = "DROP TRIGGER %s.%s";

    /**
     * The third slot holds ENABLE or DISABLE, and the fourth holds a rename clause; the generator
     * fills one of them and leaves the other empty.
     */
    public static final String TriggerAlter = "ALTER TRIGGER %s.%s %s%s";

    public static final String ColumnList =
            "SELECT column_name FROM sys.dba_tab_columns " + "WHERE owner = ? " +
            "AND table_name = ? " + "ORDER BY column_name";

    /**
     * Returns only the columns that have COLUMN_LIST = 'YES'.
     */
    public static final String OnUpdColumnsList =
            "SELECT column_name FROM sys.dba_trigger_cols " +
            "WHERE trigger_owner = ? " + "AND trigger_name = ? " +
            "AND COLUMN_LIST = 'YES'";

    public static final String GetTriggerStatus =
            "SELECT  o.status " + "FROM sys.dba_triggers t, sys.dba_objects o " +
            "WHERE t.owner = o.owner " +
            "AND t.trigger_name=o.object_name " +
            "AND o.object_type='TRIGGER' " + "AND t.owner = ? " +
            "AND t.trigger_name = ?";

    /**
     * Reads status from base tables rather than dba_objects and reports it as VALID when it equals
     * 1, otherwise INVALID.
     */
    public static final String GetTriggerStatusPriv =
            "SELECT decode(o.status, 1, 'VALID', 'INVALID') " +
            "FROM sys.dba_triggers t, sys.obj$ o, sys.user$ u " +
            "WHERE t.owner = ? " + "AND t.owner = u.name " +
            "AND o.name = ? " + "AND o.owner# = u.user# " +
            "AND o.name = t.trigger_name " + "AND o.type# = 12";
    
    /**
     * Like GetTriggerStatusPriv, but it reads from the quoted _CURRENT_EDITION_OBJ and _BASE_USER
     * objects and also filters on u.type#.
     */
    public static final String GetTriggerStatusPriv112E =
            "SELECT decode(o.status, 1, 'VALID', 'INVALID') " +
            "FROM sys.dba_triggers t, sys.\"_CURRENT_EDITION_OBJ\" o, sys.\"_BASE_USER\" u " +
            "WHERE t.owner = ? " + "AND t.owner = u.name " +
            "AND o.name = ? " + "AND o.owner# = u.user# " +
            "AND o.name = t.trigger_name " + "AND u.type# !=2 " + "AND o.type# = 12";

    public static final String GetTriggerStatusPriv12 =
            "SELECT decode(o.status, 1, 'VALID', 'INVALID') " +
            "FROM sys.dba_triggers t, sys.obj$ o, sys.\"_BASE_USER\" u " +
            "WHERE t.owner = ? " + "AND t.owner = u.name " +
            "AND o.name = ? " + "AND o.owner# = u.user# " +
            "AND o.name = t.trigger_name " + "AND o.type# = 12";

    /**
     * Fixed enable and disable forms that take only the schema and the trigger name.
     */
    public static final String EnableTrigger =
            "ALTER TRIGGER %s.%s ENABLE";
    public static final String DisableTrigger =
            "ALTER TRIGGER %s.%s DISABLE";

}
