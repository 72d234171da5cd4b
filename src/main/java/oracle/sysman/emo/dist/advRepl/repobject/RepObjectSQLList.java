/*
 * Holds the SQL queries and PL/SQL blocks for managing replicated objects, their column groups and
 * update conflict resolution methods, and the priority groups of a master group. Each is a public
 * string constant, so other classes use the text directly and nothing is stored per instance.
 * Statements with "?" take JDBC bind parameters in the order they appear. Statements with "%s"
 * have formatting slots, so the text placed in them becomes part of the statement itself. Each
 * PL/SQL block is a complete anonymous BEGIN ... END with a trailing newline.
 */
package oracle.sysman.emo.dist.advRepl.repobject;

/**
 *      This class contains all the list of SQL's that need to be executed
 *      in Replicated Object functionality
 */

public class RepObjectSQLList
{
  /**
   * Lists the objects of one master group, leaving out any (oname, type, sname) that also appears
   * in dba_repgenerated. "order by 2" sorts by the second selected column, oname.
   */
  public static final String GET_REPGRP_OBJECTS =
    "select  sname, oname, type, status, generation_status " +
    "from sys.dba_repobject " +
    "where gname = ? and " +
    "(oname, type, sname) not in " +
    "(select oname, type, sname from sys.dba_repgenerated) " +
    "order by 2";

  /**
   * Three binds in order: group name, object name, schema name.
   */
  public static final String GET_DESCRIPTION =
    "select object_comment " +
    "from sys.dba_repobject " +
    "where gname = ? and oname = ? and sname = ?";

  public static final String GET_GENERATION_STATUS =
     "select generation_status from sys.dba_repobject " +
      "where gname = ? and oname = ? and sname = ?";

  /**
   * The four slots are filled in order with schema, object, type and comment, and each slot sits
   * inside single quotes.
   */
  public static final String ADD_COMMENT =
    "BEGIN " +
    "DBMS_REPCAT.COMMENT_ON_REPOBJECT( "+
    "   sname => '%s', " +
    "   oname => '%s', " +
    "   type  => '%s', " +
    "  comment => '%s'); " +
    "END;\n";

  /**
   * Slots in order: schema, object, type, DDL text, each inside quotes.
   */
  public static final String ALTER_REPOBJECT =
    "BEGIN "+
    "DBMS_REPCAT.ALTER_MASTER_REPOBJECT( " +
    "   sname => '%s', "+
    "  oname => '%s', " +
    "   type => '%s', "+
    "   ddl_text => '%s'); "+
    "END;\n";

  /**
   * generate_80_compatible is fixed at FALSE, so only the three quoted slots vary.
   */
  public static final String GEN_REP_SUPPORT =
    "BEGIN " +
    "   DBMS_REPCAT.GENERATE_REPLICATION_SUPPORT( " +
    "     sname => '%s', "+
    "    oname => '%s', " +
    "    type =>  '%s', " +
    "    generate_80_compatible => FALSE); "+
    "END;\n";

  // - - - - - - - - - - - - - - - - - - Column Group related SQL's - - - - - - - - - - - - - - - - - - - - - - - - -
  public static final String GET_COLUMN_GROUP_INFO =
    "select group_name, group_comment from sys.dba_repcolumn_group where sname = ? and oname = ?";

  /**
   * MINUS returns the object's columns that belong to no column group. It takes four binds: schema
   * and object for the first query, then schema and object again for the subquery.
   */
  public static final String GET_SHADOW_COLUMNS =
    "select cname from sys.dba_repcolumn where sname = ? and oname = ? MINUS "+
    "(select column_name from dba_repgrouped_column where sname = ? and oname = ?)";

  /**
   * Joins grouped columns with dba_tab_columns on owner, table and column to add each column's
   * data type. Binds: schema, object, column group name.
   */
  public static final String GET_COLUMN_NAME_TYPE_IN_GRP =
    "select x.column_name, y.data_type from" +
    "	sys.dba_repgrouped_column x, sys.dba_tab_columns y where " +
    "	x.sname = ? and x.oname = ? and " +
    "	x.group_name = ? and x.sname = y.owner and x.oname = y.table_name and x.column_name = y.column_name";

  /**
   * Returns, for each column, the two compare-old-value flags, with dba_tab_columns joined on
   * owner, table and column. Binds: schema, object.
   */
  public static final String GET_COL_SUBSETTING_FLAGS=
    "select x.cname, x.compare_old_on_delete, x.compare_old_on_update from sys.dba_repcolumn x, sys.dba_tab_columns y " +
    " where sname = ? and x.oname = ? and x.sname = y.owner and x.oname = y.table_name and x.cname = y.column_name";

  public static final String GET_COLUMN_NAME_TYPE =
    "select column_name, data_type from sys.dba_tab_columns  where owner = ? and table_name = ?";

  public static final String GET_PRIMARY_KEYS =
    "select col from sys.dba_repkey_columns where sname = ? and oname = ?";

  /**
   * Despite its name, this query returns the columns of the table's primary-key constraint (type
   * 'P'), ordered by their position in the key. Binds: owner, table name.
   */
  public static final String GET_ALTERNATE_KEYS =
    "select col.column_name from sys.dba_cons_columns col, sys.dba_constraints con "+
    "where col.owner = ? and col.table_name = ?  "+
    "and col.constraint_name=con.constraint_name and  con.constraint_type='P' "+
    "order by col.position";

  /**
   * The four slots are positional arguments and the final argument is fixed at TRUE. The FALSE
   * variant below is otherwise the same.
   */
  public static final String COMPARE_OLD_VALUES_TRUE = 
    "BEGIN " +
    "	dbms_repcat.compare_old_values('%s',  '%s' , '%s' , '%s', TRUE); "+
    "END;\n";

    public static final String COMPARE_OLD_VALUES_FALSE = 
    "BEGIN " +
    "	dbms_repcat.compare_old_values('%s',  '%s' , '%s' , '%s', FALSE); "+
    "END;\n";

  /**
   * Returns only UPDATE conflict methods for one schema, object and column group (reference_name).
   * The (+) outer joins keep methods that have no parameter column, and NVL turns their null
   * function, priority group and parameter column into a single space. Rows are sorted by method
   * sequence and then parameter sequence, so a method with several parameter columns yields
   * consecutive rows.
   */
  public static final String GET_RESOLUTION_METHODS=
    "select m.sequence_no, m.method_name, NVL(m.function_name, ' '), NVL(m.priority_group, ' '),"+
    "NVL(p.parameter_column_name, ' '), p.parameter_sequence_no from sys.dba_represolution m, "+
    "sys.dba_repparameter_column p where m.conflict_type = 'UPDATE' and m.sname = ? and "+
    "m.oname = ? and m.reference_name = ? and m.sname = p.sname(+) and m.oname = p.oname(+) and "+ 
    "m.reference_name = p.reference_name(+) and m.sequence_no = p.sequence_no(+) "+
    "order by m.sequence_no, p.parameter_sequence_no";

  /**
   * Slots in order: schema, object, column group name, comment.
   */
  public static final String DEFINE_COLUMN_GROUP=
    "BEGIN "+
    "  "+
    "DBMS_REPCAT.DEFINE_COLUMN_GROUP( "+
    "   sname => '%s', "+
    "  oname => '%s', "+
    "  column_group => '%s', "+
    "  comment => '%s'); "+
    "END;\n";

  /**
   * The last slot holds the column list as one quoted string.
   */
  public static final String ADD_COLS_TO_COLUMN_GROUP=
    "BEGIN "+
    "  DBMS_REPCAT.ADD_GROUPED_COLUMN( "+
    "   sname => '%s', "+ 
    "   oname => '%s', "+ 
    "   column_group => '%s', "+ 
    "   list_of_column_names => '%s'); "+
    "END;\n";

  public static final String DROP_COLUMN_GROUP=
    "BEGIN "+
    "DBMS_REPCAT.DROP_COLUMN_GROUP( "+
    "   sname => '%s', "+
    "   oname => '%s', "+
    "   column_group => '%s'); " +
    "END;\n";

  public static final String DROP_COLS_FROM_COLUMN_GROUP=
    "BEGIN "+
    "  DBMS_REPCAT.DROP_GROUPED_COLUMN( "+
    "   sname => '%s', "+
    "   oname => '%s', "+
    "   column_group => '%s', "+
    "   list_of_column_names => '%s'); "+
    "END;\n";

  /**
   * Eight slots in order. sequence_no, priority_group and function_name are not wrapped in quotes,
   * so whatever fills them must be a valid literal as it stands, for example a number, NULL or an
   * already quoted string.
   */
  public static final String ADD_RESOLUTION_METHOD=
    "BEGIN "+
    " DBMS_REPCAT.ADD_UPDATE_RESOLUTION( "+
    "   sname => '%s', "+
    "   oname => '%s', "+
    "   column_group => '%s', "+
    "   sequence_no => %s, "+
    "	method => '%s', "+
    "   parameter_column_name => '%s', "+
    "   priority_group => %s, "+
    "   function_name =>  %s); "+
    "END;\n";

  /**
   * sequence_no is unquoted and must be numeric text.
   */
  public static final String DROP_RESOLUTION_METHOD=
    "BEGIN "+
    "  DBMS_REPCAT.DROP_UPDATE_RESOLUTION( "+
    "   sname => '%s', "+
    "  oname =>   '%s', "+
    "   column_group => '%s', "+
    "  sequence_no => %s); "+
    "END;\n";

  // - - - - - - - - - - - - - - - - - - Priority Groups related SQL's - - - - - - - - - - - - - - - - - - - - - - - - -
  public static final String GET_PRIORITY_GROUPS =
    "select priority_group, data_type, priority_comment from sys.dba_reppriority_group where gname = ?";

  /**
   * Five binds: group, priority group, datatype, fixed length, comment. Use DEFINE_PRIORITY_GROUP
   * below when no fixed length applies.
   */
  public static final String DEFINE_PRIORITY_GROUP_LEN= " BEGIN "+
    " DBMS_REPCAT.DEFINE_PRIORITY_GROUP( "+
    "   gname => ?, "+
    "  pgroup => ?, "+
    "   datatype => ?, "+
    "   fixed_length => ?, "+
    "   comment => ?); "+
    "END;\n";

  /**
   * Same call with fixed_length forced to NULL, so it takes only four binds: group, priority
   * group, datatype, comment.
   */
  public static final String DEFINE_PRIORITY_GROUP= " BEGIN "+
    " DBMS_REPCAT.DEFINE_PRIORITY_GROUP( "+
    "   gname => ?, "+
    "  pgroup => ?, "+
    "   datatype => ?, "+
    "   fixed_length => NULL, "+
    "   comment => ?); "+
    "END;\n";

  /**
   * Each ADD_PRIORITY_* block takes four binds in the same order: group, priority group, value,
   * priority. The variant is chosen to match the priority group's datatype.
   */
  public static final String ADD_PRIORITY_VARCHAR2=
    "BEGIN "+ 
    "  DBMS_REPCAT.ADD_PRIORITY_VARCHAR2( "+
    "   gname => ?, "+
    "  pgroup => ?, "+
    "  value => ?, "+
    "   priority => ?); "+
    "END;\n";

  public static final String ADD_PRIORITY_CHAR=
    "BEGIN "+
    "  DBMS_REPCAT.ADD_PRIORITY_CHAR( "+
    "   gname => ?, "+
    "  pgroup => ?, "+
    "  value => ?, "+
    "   priority => ?); "+
    "END;\n";

  public static final String ADD_PRIORITY_NUMBER=
    "BEGIN "+
    "  DBMS_REPCAT.ADD_PRIORITY_NUMBER( "+
    "   gname => ?, "+
    "  pgroup => ?, "+
    "  value => ?, "+
    "   priority => ?); "+
    "END;\n";


  public static final String ADD_PRIORITY_DATE=
    "BEGIN "+
    "  DBMS_REPCAT.ADD_PRIORITY_DATE( "+
    "  gname => ?, "+
    "  pgroup => ?, "+
    "  value => ?, "+
    "   priority => ?); "+
    "END;\n";

  public static final String ADD_PRIORITY_RAW=
    "BEGIN "+
    "  DBMS_REPCAT.ADD_PRIORITY_RAW( "+
    "   gname => ?, "+
    "  pgroup => ?, "+
    "  value => ?, "+
    "   priority => ?); "+
    "END;\n";

  /**
   * Binds: group name, priority group.
   */
  public static final String DROP_PRIORITY_GROUP =
    "BEGIN "+
    "  DBMS_REPCAT.DROP_PRIORITY_GROUP( "+
    "  gname => ?, "+
    "  pgroup => ?); END;\n";

  /**
   * Note the bind order: priority group first, then group name, which is the reverse of the PL/SQL
   * calls above. The same order applies to each GET_PRIORITY_VALUES_* query, and each one reads
   * the value column that matches its datatype.
   */
  public static final String GET_PRIORITY_VALUES_VARCHAR=
    "select priority, varchar2_value from sys.dba_reppriority where priority_group = ? and gname = ?";

  public static final String GET_PRIORITY_VALUES_CHAR=
    "select priority, char_value from sys.dba_reppriority where priority_group = ? and gname = ?";

  public static final String GET_PRIORITY_VALUES_NUM=
    "select priority, number_value from sys.dba_reppriority where priority_group = ? and gname = ?";
    
  public static final String GET_PRIORITY_VALUES_DATE = 
    "select priority, date_value from sys.dba_reppriority where priority_group = ? and gname = ?";

  public static final String GET_PRIORITY_VALUES_RAW=
    "select priority, raw_value from sys.dba_reppriority where priority_group = ? and gname = ?";
};
