/*
 * Holds the SQL text for scheduler programs: SELECT statements on the data dictionary views with ?
 * bind markers, and DBMS_SCHEDULER call templates with %s slots that ProgramSQLGenerator fills
 * through doSubs. Each call template is one indented statement ending in a semicolon, so several
 * can be listed in one BEGIN ... END; block.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import oracle.sysman.emo.adm.schema.SchemaSQLList;

public class ProgramSQLList extends SchemaSQLList {
    public ProgramSQLList() {
    }


    public static final String GetProgramInfo =
        "SELECT program_action, program_type, number_of_arguments, enabled, comments " +
        "FROM all_scheduler_programs " + "WHERE owner = ? AND program_name = ?";
    /**
     * The slots take, in order, the qualified name, action, type, argument count, comment and
     * enabled. The count and enabled slots are unquoted, so they take a number and TRUE or FALSE.
     */
    public static final String CreateProgram =
        "  DBMS_SCHEDULER.CREATE_PROGRAM(\n" + "    program_name=>'%s',\n" +
        "    program_action=>'%s',\n" + "    program_type=>'%s',\n" +
        "    number_of_arguments=>%s,\n" + "    comments=>'%s',\n" +
        "    enabled=>%s);";
    public static final String DropProgram =
        "  DBMS_SCHEDULER.DROP_PROGRAM(\n" + "    program_name=>'%s',\n" +
        "    force=>%s);";
    public static final String DefineProgramArgument =
        "  DBMS_SCHEDULER.DEFINE_PROGRAM_ARGUMENT(\n" +
        "    program_name=>'%s',\n" + "    argument_name=>'%s',\n" +
        "    argument_position=>%s,\n" + "    argument_type=>'%s',\n" +
        "    default_value=>'%s',\n" + "    out_argument=>%s);";
    public static final String DropProgramArgument =
        "  DBMS_SCHEDULER.DROP_PROGRAM_ARGUMENT(\n" +
        "    program_name=>'%s',\n" + "    argument_position=>%s);";
    public static final String EnableProgram =
        "  DBMS_SCHEDULER.ENABLE(\n" + "    name=>'%s');";
    public static final String DisableProgram =
        "  DBMS_SCHEDULER.DISABLE(\n" + "    name=>'%s',\n" +
        "    force=>TRUE);";
    /**
     * value=>%s has no quotes, so callers quote string values themselves and pass numbers bare, as
     * NUMBER_OF_ARGUMENTS does.
     */
    public static final String AlterProgram =
        "  DBMS_SCHEDULER.SET_ATTRIBUTE(\n" + "    name=>'%s',\n" +
        "    attribute=>'%s',\n" + "    value=>%s);";
    /**
     * Binds program name first and owner second, the reverse of GetProgramInfo. The last column
     * reads IN when out_argument is FALSE and OUT otherwise, the values the generator maps back to
     * out_argument. Rows are ordered by position.
     */
    public static final String GetArguments =
        "SELECT argument_name, argument_position, argument_type, default_value, " +
        "decode(out_argument, 'FALSE', 'IN', 'OUT') " +
        "FROM all_scheduler_program_args " +
        "WHERE program_name = ? " + "AND owner = ? " + "ORDER BY 2";
    /**
     * The column order (name, owner, enabled, type, comments) matches the headers that Programs
     * sets.
     */
    public static final String GetPrograms =
        "SELECT program_name, owner, enabled, program_type, comments " +
        "FROM all_scheduler_programs " + "ORDER BY 1";
    public static final String GetProcedureSource =
        "SELECT text " + "FROM all_source " +
        "WHERE owner = ? AND name = ? AND type = 'PROCEDURE' " +
        "ORDER BY line";
    /**
     * For OBJECT, TABLE and VARRAY arguments the type comes back as owner.type_name; other data
     * types come back unchanged. Only arguments outside packages are read, ordered by position.
     */
    public static final String GetProcedureArguments =
        "SELECT argument_name, position, " +
        "DECODE(data_type, 'OBJECT', concat(concat(type_owner,'.'),type_name), 'TABLE', concat(concat(type_owner,'.'),type_name), 'VARRAY', concat(concat(type_owner,'.'),type_name), data_type), " +
        "default_value, in_out " +
        "FROM all_arguments " +
        "WHERE owner = ? " + "AND object_name = ? " +
        "AND package_name is null " + "ORDER BY 2";
    /**
     * Lists each job that uses the given program as owner.job_name.
     */
    public static final String GetDependentJobs =
        "SELECT CONCAT(owner, CONCAT('.', job_name)) FROM all_scheduler_jobs " +
        "WHERE program_owner = ? " + "AND program_name = ?";
}
