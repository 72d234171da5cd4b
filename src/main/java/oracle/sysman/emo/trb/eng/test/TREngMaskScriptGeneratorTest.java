/*
 * Drives TREngMaskScriptGenerator end to end against a live Oracle database from the command line:
 * main reads the flags, parseAndConnect opens the single static connection, and runTest rebuilds
 * the fixtures unless told not to, then runs 24 numbered cases. Setup creates the DEPT, LHANTEST1
 * and RNDM tables and two PL/SQL helper functions. It also writes masking rule templates and their
 * entry rows into the m_repUser repository tables, then installs the masking packages. Each case
 * goes through runATest, which resolves rule names into TREngColumnRule objects with
 * setTREngSSColumn, keeps the column in m_ssColumn and calls checkNumDistinct twice. That method
 * has the generator produce mapping-table SQL, runs it, and checks distinct counts, value widths
 * and conversion back to the source type.
 */
package oracle.sysman.emo.trb.eng.test;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.eng.TREngColumnRule;
import oracle.sysman.emo.trb.eng.TREngMaskScriptGenerator;
import oracle.sysman.emo.trb.eng.TREngPLSQLScript;
import oracle.sysman.emo.trb.eng.TREngRuleEntry;
import oracle.sysman.emo.trb.eng.TREngSSColumn;

public class TREngMaskScriptGeneratorTest {

	/**
	 * Target credentials filled by parseAndConnect from the -targConnStr value. The same user and
	 * password open m_repConn, so one schema holds both the test tables and the rule tables read
	 * here.
	 */
	public static String m_targUser = null;
	/**
	 * Schema prefix put in front of every repository table, type, package and function name in the
	 * SQL built here, so changing it moves all of those lookups together.
	 */
	public static String m_repUser = "sysman";
	public static String m_targPwd = null;
	public static String m_targConnStr = null;
	/**
	 * The one connection every statement in this class uses. It is static, so all methods see
	 * whatever parseAndConnect last opened, and disconnect sets it back to null.
	 */
	public static EMConnection m_repConn = null;
	/**
	 * Number of rows setupTest loads into LHANTEST1. -numDistinct overrides it, and -runAll steps
	 * it through 10, 100, and so on up to 1000000 across the iterations of main.
	 */
	public static int NUM_DISTINCT = 100000;
	/*	if set to tru, does not create any setup steps such as ruleentries.	*/
	public static boolean m_noSetup = false;
	/*	if run all, repeats test by varying number of distincts.	*/
	public static boolean m_runAll = false;
	/**
	 * When set, executeSQL echoes each statement before running it, and checkNumDistinct also
	 * prints the sample SQL it builds.
	 */
	public static boolean m_showSQL = false;
	/**
	 * Enables the elapsed-seconds lines printed by setupTest, setupTestCond and runATest.
	 */
	public static boolean m_printTimings = false;

	private static final String s_maskPrefix = "mgmt$mask";
	/*	object under test	*/
	TREngMaskScriptGenerator m_rp = null;
	/**
	 * m_ssColumn is replaced by setTREngSSColumn for each case and is then read and changed by
	 * checkNumDistinct, which sets its distinct count. setTREngSSColumn must therefore succeed
	 * before checkNumDistinct runs for a case. m_rp is built once in runTest and reused by every
	 * case.
	 */
	TREngSSColumn m_ssColumn;


	/**
	 * Drop functions, procedures, and tables testcases.
	 *
	 * @throws SQLException errors if fail cleaning up
	 */
	public void dropEverything() throws SQLException {
		// Each object is dropped both unqualified and with the m_repUser prefix, so it is removed
		// from the connected schema and from the repository schema. dropObjs swallows the errors
		// for absent objects, which lets this run against an empty schema.
		dropObjs("drop package " + m_repUser + ".mgmt$mask_util");
		dropObjs("drop function checksum");
		dropObjs("drop function " + m_repUser + ".checksum");
		dropObjs("drop function reverse_string");
		dropObjs("drop function " + m_repUser + ".reverse_string");
		dropObjs("drop procedure create_lhantest");
		dropObjs("drop procedure " + m_repUser + ".create_lhantest");
		// Foreign key constraints go first because Oracle refuses to drop a table that an enabled
		// foreign key still references unless CASCADE CONSTRAINTS is given.
		dropObjs("alter table lhantest2 drop constraint lhantest2_fk");
		dropObjs("alter table lhantest3 drop constraint lhantest3_fk");
		dropObjs("alter table lhantest4 drop constraint lhantest4_fk");
		dropObjs("alter table lhantest2 drop constraint lhantest2_fk2");
		// delete original table(s)
		dropObjs("drop table lhantest1");
		dropObjs("drop table lhantest2");
		dropObjs("drop table lhantest3");
		dropObjs("drop table lhantest4");

		// The materialized view is dropped before its EMP and DEPT base tables. The checkpoint
		// table and the tables ending in $DMASK are removed so that each setup starts without
		// them.
		dropObjs("drop materialized view emp_dept");
		dropObjs("DROP TABLE emp");
		dropObjs("DROP TABLE dept");
		dropObjs("drop table MGMT$MASK_CHECKPOINT");
		dropObjs("DROP TABLE emp$DMASK");
		dropObjs("DROP TABLE dept$DMASK");
		dropObjs("drop table lhantest1$DMASK");
		dropObjs("drop type " + m_repUser + ".mgmt$mask_array_list");
		dropObjs("drop type mgmt$mask_array_list");
	}

	/**
	 * Execute a drop statement, ignoring errors for missing objects.
	 *
	 * @param sqlCmd sql statement
	 */
	public void dropObjs(String sqlCmd) {
		try {

			executeSQL(sqlCmd);

		} catch (SQLException e) {
			// The error code is found by substring search in the message text. A message that
			// contains any of the seven listed codes is dropped silently. Any other error prints
			// its stack trace and "Test failed." but is not rethrown, so dropEverything carries on
			// either way.
			if ((e.getMessage().indexOf("ORA-00942") >= 0) ||
					(e.getMessage().indexOf("ORA-12003") >= 0) ||
					(e.getMessage().indexOf("ORA-02443") >= 0) ||
					(e.getMessage().indexOf("ORA-04043") >= 0) ||
					(e.getMessage().indexOf("ORA-01435") >= 0) ||
					(e.getMessage().indexOf("ORA-01918") >= 0) ||
					(e.getMessage().indexOf("ORA-04050") >= 0)) {
				// ignore those exceptions
			} else {
				e.printStackTrace(System.out);
				System.out.println("Test failed.\n");
				System.out.println(e.getMessage());
			}
		} finally {
			try {
				// The rollback runs after every drop, whether it succeeded or failed, and discards
				// any open transaction on the shared connection. A failing rollback is ignored.
				m_repConn.rollback();
			} catch (SQLException ex) {
			}
		}

	}


	/**
	 * Setup testcases.
	 *
	 * @throws SQLException errors if fail setting up
	 */
	public void setupTest() throws SQLException {

		long start = System.currentTimeMillis();

		// Lets datafile 1 grow on its own as the bulk inserts below fill it. This statement is not
		// wrapped, so an error here aborts setup.
		executeSQL("alter database datafile 1 autoextend on");
		// Clears the objects from earlier runs first so that the CREATE statements below do not
		// meet existing objects.
		dropEverything();
		try {
			// DEPT is dropped again here, with any error ignored whatever its code.
			executeSQL("DROP TABLE DEPT");
		} catch (SQLException e) {
			/* Ignore exception */
		}

		// DEPT receives five rows with DEPTNO 10 through 50, every one two digits long. Several
		// rules below use SYS.DEPT.DEPTNO as a value source, which is why the Table Column cases
		// expect a width of 2.
		executeSQL("CREATE TABLE DEPT\n"
				+ "(    DEPTNO NUMBER(2,0) NOT NULL ENABLE,\n"
				+ "     DNAME VARCHAR2(14),\n"
				+ "     LOC VARCHAR2(13)\n"
				+ ")\n");

		executeSQL("insert into dept values( 10, 'ACCOUNTING', 'NEW YORK')");
		executeSQL("insert into dept values( 20, 'RESEARCH',   'DALLAS')");
		executeSQL("insert into dept values( 30, 'SALES',      'CHICAGO')");
		executeSQL("insert into dept values( 40, 'OPERATIONS', 'BOSTON')");
		executeSQL("insert into dept values( 50, 'OPER2', 'SEATTLE')");

		// Gathers optimizer statistics on SYS.DEPT, and the commit then makes the five inserted
		// rows permanent.
		executeSQL("BEGIN DBMS_STATS.GATHER_TABLE_STATS('SYS', 'DEPT', estimate_percent=>DBMS_STATS.AUTO_SAMPLE_SIZE, degree=>DBMS_STATS.DEFAULT_DEGREE); END;");
		m_repConn.commit();
		System.out.println("Created scott.dept.");

		// The procedure body runs once with i = 1, so it builds only LHANTEST1. It drops any
		// earlier copy with errors ignored, creates a primary key on KEY_VAL, and adds unique
		// indexes on ID and NAME. Those unique keys match the isUnique = true flag that most ID,
		// NAME and KEY_VAL cases pass.
		String cmd = new String(
				"-- create a test table and add many rows\n"
						+ "create or replace procedure create_lhantest is\n"
						+ "\ttest_str VARCHAR2(40):= 'LHANTEST';\n"
						+ "\ttab_name varchar2(40);\n"
						+ "\ti NUMBER := 1;\n"
						+ "begin\n"
						+ "\t\n"
						+ "\ttab_name := test_str || i;\n"
						+ "\tbegin\n"
						+ "\t\texecute immediate 'DROP TABLE ' || tab_name;\n"
						+ "\texception when others then null;\n"
						+ "\tend;\n"
						+ "\texecute immediate 'create table ' || tab_name || \n"
						+ "\t\t' (id number, name varchar2(100), key_val nvarchar2(300) not null, test_date DATE not null)';\n"
						+ "\texecute immediate 'CREATE UNIQUE INDEX ' || tab_name || '_PK' || ' ON ' || tab_name || ' (KEY_VAL)';\n"
						+ "\texecute immediate 'ALTER TABLE ' || tab_name || ' ADD CONSTRAINT ' || tab_name || '_PK' || ' PRIMARY KEY (KEY_VAL) ENABLE';\n"
						+ "\texecute immediate 'CREATE UNIQUE INDEX ' || tab_name || '_IX1' || ' ON ' || tab_name || ' (ID)';\n"
						+ "\texecute immediate 'CREATE UNIQUE INDEX ' || tab_name || '_IX2' || ' ON ' || tab_name || ' (NAME)';\n"
						+ "\ti := i + 1;\n"
						+ "\nend;");

		// create the procedure that builds the test table
		executeSQL(cmd);
		System.out.println("Created test proc.");
		// The second statement calls the procedure that the first statement just created.
		cmd = new String(
				"begin create_lhantest; end;");

		// create a new test table
		executeSQL(cmd);

		//new test table
		try {
			executeSQL("drop table rndm");
		} catch (SQLException e) {
			/* Ignore exception */
		}
		// RNDM gets 1000 rows with empid 1 to 1000 and deptid trunc(dbms_random.value(1, 99)),
		// which gives 1 to 98. pincode is one of the 14 listed codes, picked by trunc(value(1,
		// 15)), which gives indexes 1 to 14. Because so few values repeat across many rows, the
		// RNDM cases pass isUnique = false.
		executeSQL(
				"declare\n" +
						"   type carray is table of varchar2(6);\n" +
						"   pincodes carray := carray('100001', '200001', '300001', '400001', " +
						"                            '500001', '600001', '700001', '800001', " +
						"                            '900001', '123456', '987654', '111111', " +
						"                            '222222', '333333');\n" +
						"   code varchar2(6);\n" +
						"begin\n" +
						"   execute immediate 'create table rndm (empid number, deptid number, pincode varchar2(6))';\n" +
						"   for i in 1..1000\n" +
						"   loop\n" +
						"       code := pincodes(trunc(dbms_random.value(1,pincodes.count + 1)));\n" +
						"       execute immediate 'insert into rndm values('||i||', trunc(dbms_random.value(1, 99)), '||code||')';\n" +
						"   end loop;\n" +
						"end;\n");
		System.out.println("Created test table.");

		// add many records to the table
		executeSQL("declare\n"
				+ "	chunksz number := 10000;\n"
				+ "	num_rows number := " + NUM_DISTINCT + ";\n"
				+ "	idx number := 1;\n"
				+ "	jdx number := 1;\n"
				+ "    i number;\n"
				+ "    type idtype is table of number index by pls_integer;\n"
				+ "	type nametype is table of varchar2(100) index by pls_integer;\n"
				+ "	type keytype is table of nvarchar2(300) index by pls_integer;\n"
				+ "	type datetype is table of nvarchar2(300) index by pls_integer;\n"
				+ "    idarray idtype;\n"
				+ "	namearray nametype;\n"
				+ "	keyarray keytype;\n"
				+ "	datearray datetype;\n"
				+ "begin\n"
				+ "    select count(*) into i from lhantest1;\n"
				+ "    if ( i = num_rows ) then\n"
				+ "         return;\n"
				+ "    end if;\n"
				+ "\n"
				+ "	loop\n"
				+ "		jdx := 1; idarray.delete; namearray.delete; keyarray.delete; datearray.delete;\n"
				+ "		loop\n"
				+ "			idarray(jdx) := idx;\n"
				+ "			namearray(jdx) := 'Test Name'||idx;\n"
				+ "            keyarray(jdx) := 'Test Name'||idx;\n"
				+ "            datearray(jdx) := TO_DATE('05/05/2004 08:09', 'MM/DD/YYYY HH24:MI') + i/24;\n"
				+ "			exit when (jdx >= chunksz);\n"
				+ "			jdx := jdx + 1;\n"
				+ "			idx := idx + 1;\n"
				+ "			exit when (jdx >= chunksz or idx > num_rows);\n"
				+ "		end loop;\n"
				+ "\n"
				+ "		FORALL indx IN idarray.first .. idarray.last\n"
				+ "            insert /*+ append */ into lhantest1(id, name, key_val, test_date) values ( idarray(indx), namearray(indx), keyarray(indx), datearray(indx) );\n"
				+ "		commit;\n"
				+ "\n"
				+ "		exit when (idx > num_rows);\n"
				+ "	end loop;\n"
				+ "   commit;\n"
				+ "DBMS_STATS.GATHER_TABLE_STATS('SYS', 'LHANTEST1', estimate_percent=>DBMS_STATS.AUTO_SAMPLE_SIZE, degree=>DBMS_STATS.DEFAULT_DEGREE);end;\n");
		// The row count is printed only in -runAll mode, where it changes on each iteration.
		if (m_runAll)
			System.out.println("Populated test table with " + NUM_DISTINCT + " values.");

		// reverse_string builds str backwards one character at a time, then uses lpad to pad the
		// result to 20 characters with '-' or cut it to 20. For example, "abc" becomes 17 dashes
		// followed by "cba", which is why the UDF reverse string case expects a width of 20.
		executeSQL(
				"create or replace function reverse_string(rid varchar2, columnName varchar2, str VARCHAR2) return VARCHAR2 is\n"
						+ "	tmpstr VARCHAR2(2000) := '';\n"
						+ "	i NUMBER;\n"
						+ "begin\n"
						+ "	for i in 1 .. length(str)\n"
						+ "	loop\n"
						+ "		tmpstr := tmpstr || substr(str, length(str) - i + 1, 1); \n"
						+ "	end loop;\n"
						+ "\n"
						+ "	return lpad(tmpstr, 20, '-');\n"
						+ "end;");
		System.out.println("Created UDF reverse_string.");

		// checksum appends 'x' so that an odd-length input still pairs its last character. Each
		// pair of characters counts as ASCII(first)*256 + ASCII(second), summed mod 4294967296,
		// and the total is folded by adding its high and low 16-bit halves until it is at most
		// 65536. For "A": "Ax" yields 65*256 + 120 = 16760, so the result is "A16760". The lpad to
		// 5 digits is why checksum rules add 5 characters.
		executeSQL(
				"create or replace Function checksum("
						+ "rid varchar2, columnName varchar2,  p_buff in varchar2 ) return varchar2\n"
						+ "is\n"
						+ "	l_sum number default 0;\n"
						+ "	l_n number;\n"
						+ "begin\n"
						+ "	for i in 1 .. trunc(length(p_buff||'x')/2) loop\n"
						+ "		l_n := ASCII(substr(p_buff||'x', 1+(i-1)*2, 1))*256 +\n"
						+ "		ASCII(substr(p_buff||'x', 2+(i-1)*2, 1));\n"
						+ "		l_sum := mod(l_sum+l_n,4294967296);\n"
						+ "	end loop;\n"
						+ "	while ( l_sum > 65536 ) loop\n"
						+ "		l_sum := bitand( l_sum, 65535 ) + trunc(l_sum/65536);\n"
						+ "	end loop;\n"
						+ "	return p_buff || lpad(l_sum, 5, 0);\n"
						+ "end checksum;");
		System.out.println("Created UDF checksum.");

		// insert some rules into mgmt_dm_ruletemplates and mgmt_dm_ruleentry

		executeSQL(
				"begin\n"
						+ "delete from " + m_repUser + ".MGMT_DM_COLUMN_RULES;\n"
						+ "delete from " + m_repUser + ".MGMT_DM_INFCONS_COLUMNS;\n"
						+ "delete from " + m_repUser + ".MGMT_DM_SS_COLUMNS;\n"
						+ "delete from " + m_repUser + ".MGMT_DM_ALITEMS;\n"
						+ "delete from " + m_repUser + ".MGMT_DM_RULEENTRY;\n"
						+ "delete from " + m_repUser + ".MGMT_DM_RULETEMPLATES;\n"
						+ "delete from " + m_repUser + ".MGMT_DM_JOB_EXECUTIONS;\n"
						+ "delete from " + m_repUser + ".MGMT_DM_SCOPESPECS;\n"
						+ "commit;\n"

						// add Random String (Mix) rule
						+ "\n-- Random String (Combo)\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(100), 'SYS', 'Random String (Mix)', 'Random String (Mix)', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(100), 1, 'RN', ' ', 0, 987873849, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(100), 2, 'RS', ' ', 20, 37, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(100), 3, 'FS', ' ', null, null, null, null, 'nedc', null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(100), 4, 'FN', ' ', null, null, null, null, null, 3062, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(100), 5, 'AL', ' ', null, null, null, null, null, null, 'SYS', 'DEPT', 'DEPTNO', null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(100), 6, 'CC', ' ', null, null, null, null, null, null, 'SYS', 'DEPT', 'DEPTNO', null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_ALITEMS values (\n"
						+ "	utl_raw.cast_to_raw(100), 5, '11');\n"

						+ "insert into " + m_repUser + ".MGMT_DM_ALITEMS values (\n"
						+ "	utl_raw.cast_to_raw(100), 5, '22');\n"

						+ "insert into " + m_repUser + ".MGMT_DM_ALITEMS values (\n"
						+ "	utl_raw.cast_to_raw(100), 5, '33');\n"

						+ "insert into " + m_repUser + ".MGMT_DM_ALITEMS values (\n"
						+ "	utl_raw.cast_to_raw(100), 5, '44');\n"

						+ "insert into " + m_repUser + ".MGMT_DM_ALITEMS values (\n"
						+ "	utl_raw.cast_to_raw(100), 5, '55');\n"

						+ "insert into " + m_repUser + ".MGMT_DM_ALITEMS values (\n"
						+ "	utl_raw.cast_to_raw(100), 5, '66');\n"

						+ "insert into " + m_repUser + ".MGMT_DM_ALITEMS values (\n"
						+ "	utl_raw.cast_to_raw(100), 5, '77');\n"

						+ "insert into " + m_repUser + ".MGMT_DM_ALITEMS values (\n"
						+ "	utl_raw.cast_to_raw(100), 5, '88');\n"



						+ "commit;\n"

						// add Random String rule
						+ "\n-- Random String\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(200), 'SYS', 'Random String', 'Random String', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(200), 2, 'RS', ' ', 1, 32, null, null, null, null, null, null, null, null, null);\n"

						+ "\n-- Random Number\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(300), 'SYS', '987M Random Number', '987M Random Number', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(300), 1, 'RN', ' ', 477456, 987873849, null, null, null, null, null, null, null, null, null);\n"

						+ "\n-- Table Columns\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(400), 'SYS', 'Table Column', 'Table Column', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(400), 1, 'CC', ' ', null, null, null, null, null, null, 'SYS', 'DEPT', 'DEPTNO', null, null);\n"

						+ "\n-- Table Substitute\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(450), 'SYS', 'Table Substitute', 'Table Substitute', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(450), 1, 'CC', ' ', null, null, null, null, null, null, 'SYS', 'DEPT', 'DEPTNO', null, null);\n"

						+ "\n-- 101 Random Number\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(5), 'SYS', '101 Random Number', '101 Random Number', 0);\n"

						+ "\ninsert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(5), 1, 'RN', ' ', 0, 100, null, null, null, null, null, null, null, null, null);\n"

						+ "\n-- 1M Random Number\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(6), 'SYS', '1M Random Number', '1M Random Number', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(6), 1, 'RN', ' ', 56789, 9999999, null, null, null, null, null, null, null, null, null);\n"

						+ "\ncommit;\n"

						// add Credit (Master) Card Number
						+ "\n-- Credit (Master) Card Number\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(600), 'SYS', 'Credit (Master) Card', 'Credit (Master) Card', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(600), 1, 'RD', ' ', 4, 4, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(600), 2, 'FS', ' ', null, null, null, null, '-', null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(600), 3, 'RD', ' ', 4, 4, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(600), 4, 'FS', ' ', null, null, null, null, '-', null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(600), 5, 'RD', ' ', 4, 4, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(600), 6, 'FS', ' ', null, null, null, null, '-', null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(600), 7, 'RD', ' ', 4, 4, null, null, null, null, null, null, null, null, null);\n"

						+ "\ncommit;\n"

						// add New Hampshire Phone Number rule
						+ "\n-- New Hampshire Phone Number (603-XXX-XXXX)\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(700), 'SYS', 'NH Phone Number', 'NH Phone Number', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(700), 1, 'FS', ' ', null, null, null, null, '603-', null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(700), 2, 'RD', ' ', 3, 3, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(700), 3, 'FS', ' ', null, null, null, null, '-', null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(700), 4, 'RD', ' ', 4, 4, null, null, null, null, null, null, null, null, null);\n"

						+ "\ncommit;\n"

						// add SSN rules
						+ "\n-- SSN (XXX-XX-XXXX)\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(800), 'SYS', 'Social Security Number', 'Social Security Number', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(800), 1, 'RD', ' ', 3, 3, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(800), 2, 'FS', ' ', null, null, null, null, '-', null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(800), 3, 'RD', ' ', 2, 2, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(800), 4, 'FS', ' ', null, null, null, null, '-', null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(800), 5, 'RD', ' ', 4, 4, null, null, null, null, null, null, null, null, null);\n"

						+ "\ncommit;\n"

						// add DATE rule
						+ "\n-- Date\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(900), 'SYS', 'Random Date', 'Random Date', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(900), 1, 'DT', ' ', null, null, TO_DATE('05/05/2005 08:09', 'MM/DD/YYYY HH24:MI'), TO_DATE('07/08/2006 15:27', 'MM/DD/YYYY HH24:MI'), null, null, null, null, null, null, null);\n"

						+ "\ncommit;\n"

						// add New Hampshire Phone Number rule using RN
						+ "\n-- New Hampshire Phone Number using RN (603-XXX-XXXX)\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(1000), 'SYS', 'NH Phone Number - RN', 'NH Phone Number - RN', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1000), 1, 'FS', ' ', null, null, null, null, '603-', null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1000), 2, 'RN', ' ', 0, 999, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1000), 3, 'FS', ' ', null, null, null, null, '-', null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1000), 4, 'RN', ' ', 0, 9999, null, null, null, null, null, null, null, null, null);\n"

						+ "\ncommit;\n"

						// add Credit (Master) Card Number using RN
						+ "\n-- Credit (Master) Card Number -RN\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(1100), 'SYS', 'Credit (Master) Card - RN', 'Credit (Master) Card - RN', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1100), 1, 'FN', ' ', null, null, null, null, null, 4, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1100), 2, 'RN', ' ', 0, 999, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1100), 3, 'FS', ' ', null, null, null, null, '-', null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1100), 4, 'RN', ' ', 0, 9999, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1100), 5, 'FS', ' ', null, null, null, null, '-', null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1100), 6, 'RN', ' ', 0, 9999, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1100), 7, 'FS', ' ', null, null, null, null, '-', null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1100), 8, 'RN', ' ', 0, 9999, null, null, null, null, null, null, null, null, null);\n"

						+ "\ncommit;\n"

						// add UDF reverse string rule
						+ "-- UDF reverse string\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(1200), 'SYS', 'UDF - reverse string', 'UDF - reverse string', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1200), 1, 'UF', ' ', null, null, null, null, null, null, null, null, null, 'reverse_string', null);\n"

						// add UDF checksum rule
						+ "-- UDF reverse string\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(1300), 'SYS', 'Post Processing UDF - 5 digit checksum', 'Post Processing UDF - 5 digit checksum', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1300), 1, 'UT', ' ', null, null, null, null, null, null, null, null, null, 'checksum',null);\n"


						// add Credit (Visa) Card Number with checksum
						+ "\n\n-- Credit (Visa) Card Number with checksum\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(1400), 'SYS', 'Credit (Visa) Card with checksum', 'Credit (Visa) Card with checksum', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1400), 1, 'FN', ' ', null, null, null, null, null, 5, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1400), 2, 'RD', ' ', 10, 10, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1400), 3, 'UT', ' ', null, null, null, null, null, null, null, null, null, 'checksum', null);\n"

						+ "commit;\n"

						// add key with checksum rule
						+ "\n\n-- key with checksum\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(1500), 'SYS', 'key with checksum', 'key with checksum', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1500), 1, 'RN', ' ', 123456, 7543210, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1500), 2, 'UT', ' ', null, null, null, null, null, null, null, null, null, 'checksum', null);\n"

						+ "commit;\n"

						+ "end;\n\n");
		System.out.println("Populated rule entries.");

		// The SUBSTR rule takes 2 characters from the start of the value, 11 random digits, then 2
		// characters from the end (-2). That makes 2 + 11 + 2 = 15, the width the SUBSTR case
		// expects.
		executeSQL(
				"begin\n"
						+ "-- SHUFFLE \n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(1600), 'SYS', 'SHUFFLE', 'SHUFFLE', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1600), 1, 'SH', ' ', null, null, null, null, null, null, null, null, null, null, null);\n"

						+ "\ncommit;\n"


						+ "\n\n-- SUBSTR \n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(1700), 'SYS', 'SUBSTR', 'SUBSTR', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1700), 1, 'SS', ' ', 1, 2, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1700), 2, 'RD', ' ', 11, 11, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1700), 3, 'SS', ' ', -2, 2, null, null, null, null, null, null, null, null, null);\n"

						+ "\ncommit;\n"

						+ "\n\nend;");


		// These templates serve the RNDM cases. Random Combo 1 is a 0–99 number (1 or 2
		// characters) plus 2 digits, so 3 to 4 characters. Random Combo 2 adds a 1–2 character
		// string in front, for up to 6. Those maxima are the widths that cases 19 and 21 check
		// with minMax = true.
		executeSQL(
				"begin\n"
						// add 100 Random Number rule
						+ "-- 100 Random Number \n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(1010), 'SYS', '100 Random Number', '100 Random Number', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1010), 1, 'RN', ' ', 0, 99, null, null, null, null, null, null, null, null, null);\n"

						+ "\ncommit;\n"

						// add Random Digits rule
						+ "\n-- Random Digits \n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(1020), 'SYS', 'Random Digits (1-4)', 'Random Digits (1-4)', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1020), 1, 'RD', ' ', 1, 4, null, null, null, null, null, null, null, null, null);\n"

						+ "\ncommit;\n"

						// add Random String (1-3) rule
						+ "\n-- Random String (1-3)  \n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(1030), 'SYS', 'Random String (1-3)', 'Random String (1-3)', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1030), 1, 'RS', ' ', 1, 3, null, null, null, null, null, null, null, null, null);\n"

						+ "\ncommit;\n"

						// add Random Combo 1 rule
						+ "\n-- Random Combo 1  \n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(1040), 'SYS', 'Random Combo 1', 'Random Combo 1', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1040), 1, 'RN', ' ', 0, 99, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1040), 2, 'RD', ' ', 2, 2, null, null, null, null, null, null, null, null, null);\n"

						+ "\ncommit;\n"

						// add Random Combo 2 rule
						+ "\n-- Random Combo 2  \n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type) "
						+ "values (0, utl_raw.cast_to_raw(1050), 'SYS', 'Random Combo 2', 'Random Combo 2', 0);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1050), 1, 'RS', ' ', 1, 2, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1050), 2, 'RN', ' ', 0, 99, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(1050), 3, 'RD', ' ', 2, 2, null, null, null, null, null, null, null, null, null);\n"

						+ "\ncommit;\n"

						+ "\nend;");

		System.out.println("Populated shuffle rule entries.");


		System.out.println("\n\nRunning Conditional Masking Test Setup.");
		System.out.println("---------------------------------------");
		// Must run after the block above, which empties MGMT_DM_RULETEMPLATES; run earlier, its
		// rows would be deleted.
		setupTestCond();
		System.out.println("Conditional Masking Test Setup completed.\n\n");

		executeSQL("create or replace type mgmt$mask_array_list as table of varchar2(128);\n");
		System.out.println("Created mgmt$mask_array_list type.");

		StringBuffer maskPkgBody_varchar = new StringBuffer("");

		// The masking packages are installed last, after the rule rows and the
		// mgmt$mask_array_list type exist.
		addMaskingPackages();
		System.out.println("Created MGMT$MASK_RANDOMENCODE function.");

		long elapsedTimeMillis = System.currentTimeMillis() - start;
		float elapsedTimeSec = elapsedTimeMillis / 1000F;

		if (m_printTimings)
			System.out.println("\n" + elapsedTimeSec + " secs.\n");
	}

	private void addMaskingPackages() throws SQLException {
		boolean is100orLater = !(TREngMaskScriptGeneratorTest.getOneRowOneColFromSQL(
				"select min(substr(version, 1, instr(version, '.')-1)) from dba_registry", null, m_repConn).equals("9"));

		TREngPLSQLScript.addMaskingPackages(m_repConn, is100orLater, false, true);
	}


	/**
	 * setup test for conditional masking test cases.
	 *
	 * @throws SQLException errors if fail setting up
	 */
	public void setupTestCond() throws SQLException {

		// Five templates get rule_order 1 to 5 with the conditions ID < 100, ID < 200, ID < 300
		// and ID < 400, and finally 1=1. The SSN, 603- and 650- rules each produce 11 characters
		// (3+1+2+1+4 and 4+7), so the conditional case can expect a width of 11 whichever of them
		// applies.
		long start = System.currentTimeMillis();

		// Insert SSN rules for conditional masking
		// These rules will be applied if they meet the condition "ID < 100"
		executeSQL(
				"begin\n"
						+ "\n-- SSN (XXX-XX-XXXX)\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type, rule_order, rule_condition) "
						+ "values (0, utl_raw.cast_to_raw(2000), 'SYS', 'SSN_COND', 'SSN Conditional Mask', 0, 1, 'ID < 100');\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(2000), 1, 'RD', ' ', 3, 3, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(2000), 2, 'FS', ' ', null, null, null, null, '-', null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(2000), 3, 'RD', ' ', 2, 2, null, null, null, null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(2000), 4, 'FS', ' ', null, null, null, null, '-', null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(2000), 5, 'RD', ' ', 4, 4, null, null, null, null, null, null, null, null, null);\n"

						+ "\ncommit;\n"

						// Insert NHPHONE rule for conditional masking
						// This rule will be applied if it meets the condition "ID < 200"
						+ "\n-- New Hampshire Phone Number using RN (603-XXXXXXX)\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type, rule_order, rule_condition) "
						+ "values (0, utl_raw.cast_to_raw(2100), 'SYS', 'NHPHONE_COND', 'NH Phone Conditional Mask', 0, 2, 'ID < 200');\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(2100), 1, 'FS', ' ', null, null, null, null, '603-', null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(2100), 2, 'RD', ' ', 7, 7, null, null, null, null, null, null, null, null, null);\n"

						+ "\ncommit;\n"

						// Insert HQPHONE rule for conditional masking
						// This rule will be applied if it meets the condition "ID < 300"
						+ "\n-- HQ Phone Number using RD (650-XXXXXXX)\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type, rule_order, rule_condition) "
						+ "values (0, utl_raw.cast_to_raw(2200), 'SYS', 'HQPHONE_COND', 'HQ Phone Conditional Mask', 0, 3, 'ID < 300');\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(2200), 1, 'FS', ' ', null, null, null, null, '650-', null, null, null, null, null, null);\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(2200), 2, 'RD', ' ', 7, 7, null, null, null, null, null, null, null, null, null);\n"

						+ "\ncommit;\n"

						// Insert Drop rule
						// This rule will be applied if it meets the condition "ID < 400"
						+ "\n-- Drop Data Rows\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type, rule_order, rule_condition) "
						+ "values (0, utl_raw.cast_to_raw(2300), 'SYS', 'DROP', 'Drop Data Rows', 0, 4, 'ID < 400');\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(2300), 1, 'DR', ' ', null, null, null, null, null, null, null, null, null, null, null);\n"

						+ "\ncommit;\n"

						// Insert Preserve rule
						// This rule will be applied if it meets the condition "1=1"
						+ "\n-- Preserve Original Data\n"
						+ "insert into " + m_repUser + ".mgmt_dm_ruletemplates (sensitive_type_id, rule_guid, rule_owner, rule_name, description, output_type, rule_order, rule_condition) "
						+ "values (0, utl_raw.cast_to_raw(2400), 'SYS', 'PRESERVE', 'Preserve Original Data', 0, 5, '1=1');\n"

						+ "insert into " + m_repUser + ".MGMT_DM_RULEENTRY values (\n"
						+ "	utl_raw.cast_to_raw(2400), 1, 'PR', ' ', null, null, null, null, null, null, null, null, null, null, null);\n"

						+ "\ncommit;\n"

						+ "\n\nend;");
		System.out.println("Populated conditional rule entries.");
		long elapsedTimeMillis = System.currentTimeMillis() - start;
		float elapsedTimeSec = elapsedTimeMillis / 1000F;

		if (m_printTimings)
			System.out.println("\n" + elapsedTimeSec + " secs.\n");

	}



	/**
	 * execute sql statements.
	 *
	 * @return boolean true on success or false if fail
	 * @throws SQLException errors if fail running test
	 */
	public boolean runTest() throws SQLException {

		// The generator is built before setup runs and is then shared by every case through m_rp.
		m_rp = new TREngMaskScriptGenerator(new TRDBAccess(m_repConn), new Locale("English"),
				"Oemrep_Database", m_targUser, m_targPwd, "0", m_repConn);

		// With -noSetup, the cases rely on the tables, functions and rule rows that an earlier run
		// left behind.
		if (!m_noSetup) {
			System.out.println("\n\nRunning test setup.");
			System.out.println("---------------------");
			setupTest();
			System.out.println("Test setup completed.\n\n");
		}

		System.out.println("\n\nRunning test.");
		System.out.println("-------------");

		// Each runATest call adds 0 on pass and 1 on fail. The colWidth argument is the sum of
		// each rule's piece sizes: for example, Social Security Number is 3+1+2+1+4 = 11, NH Phone
		// Number is 4+3+1+4 = 12, and Credit (Master) Card is four 4-digit groups joined by three
		// '-' characters, 19.
		int numFailed = 0;
		int id = 0;

		// test DEPTNO       random integers
		id++;
		numFailed += (runATest(id, new String[]{"101 Random Number"}, "SYS", "DEPT", "DEPTNO",
				"number", true, 2) ? 0 : 1);

		// test NAME         mix of alpha numeric using shuffle.
		id++;
		// Calls the ten-argument overload directly, so a failure here is not written to the .dif
		// file. With minMax = true, 11 must fall inside the range of name lengths: "Test Name1"
		// has 10 characters and "Test Name100000" has 15.
		numFailed += (runATest(id, new String[]{"SHUFFLE"}, "SYS", "LHANTEST1", "NAME", "varchar2(100)"
				, true, 11, true, true) ? 0 : 1);

		// test NAME         alpha numeric using substr.
		id++;
		numFailed += (runATest(id, new String[]{"SUBSTR"}, "SYS", "LHANTEST1", "NAME", "varchar2(100)",
				true, 15) ? 0 : 1);

		// test ID           random integers
		id++;
		numFailed += (runATest(id, new String[]{"1M Random Number"}, "SYS", "LHANTEST1", "ID", "number",
				true, 7) ? 0 : 1);

		// test NAME         Credit (Master) Card, mix of random numbers and strings. Names are unique.
		id++;
		numFailed += (runATest(id, new String[]{"Credit (Master) Card"}, "SYS", "LHANTEST1", "NAME",
				"varchar2(100)", true, 19) ? 0 : 1);

		// test KEY_VAL      Credit (Visa) Card Number using checksum.  Unique.			
		id++;
		// One fixed digit, 10 random digits and the 5-digit checksum give 1 + 10 + 5 = 16.
		numFailed += (runATest(id, new String[]{"Credit (Visa) Card with checksum"}, "SYS", "LHANTEST1", "KEY_VAL"
				, "nvarchar2(300)", true, 16) ? 0 : 1);

		// test KEY_VAL      mix of alpha numeric.  Unique.
		id++;
		// 58 is the sum of the largest piece sizes: a number up to 987873849 (9 digits), a 20–37
		// character string (37), 'nedc' (4), fixed number 3062 (4), a two-character list item, and
		// a two-digit DEPTNO (2). That is 9+37+4+4+2+2 = 58.
		numFailed += (runATest(id, new String[]{"Random String (Mix)"}, "SYS", "LHANTEST1", "KEY_VAL"
				, "nvarchar2(300)", true, 58) ? 0 : 1);

		// test TEST_DATE    random date
		id++;
		// The 19 comes from the NLS_DATE_FORMAT 'MM/DD/YYYY HH24:MI:SS' that checkNumDistinct sets
		// before the values are converted to text.
		numFailed += (runATest(id, new String[]{"Random Date"}, "SYS", "LHANTEST1", "TEST_DATE", "date",
				false, 19) ? 0 : 1);

		// test KEY_VAL      New Hampshire Phone Number.  Mix of random numbers.
		id++;
		numFailed += (runATest(id, new String[]{"NH Phone Number"}, "SYS", "LHANTEST1", "KEY_VAL"
				, "nvarchar2(300)", true, 12) ? 0 : 1);

		// test NAME         Social Security Number		
		id++;
		numFailed += (runATest(id, new String[]{"Social Security Number"}, "SYS", "LHANTEST1",
				"NAME", "varchar2(100)", true, 11) ? 0 : 1);

		// test KEY_VAL      (master card)
		// Credit (Master) Card Number using RN			
		id++;
		// Passes isValid = false and minMax = false directly, skipping the .dif recording. The 19
		// must equal either the minimum or the maximum width found.
		numFailed += (runATest(id, new String[]{"Credit (Master) Card - RN"}, "SYS", "LHANTEST1",
				"KEY_VAL", "nvarchar2(300)", true, 19, false, false) ? 0 : 1);

		// test ID           random ints of 9 characters
		id++;
		// A number from 477456 to 987873849 has 6 to 9 digits, and 9 is the expected width.
		numFailed += (runATest(id, new String[]{"987M Random Number"}, "SYS", "LHANTEST1", "ID",
				"number", true, 9) ? 0 : 1);

		// test NAME         random date
		id++;
		numFailed += (runATest(id, new String[]{"Random Date"}, "SYS", "LHANTEST1", "NAME",
				"varchar2(100)", false, 19) ? 0 : 1);

		// test ID           key with checksum
		id++;
		// A number from 123456 to 7543210 (6 or 7 digits) plus the 5-digit checksum gives 11 or 12
		// characters. With minMax = false, the check passes when 12 is the maximum.
		numFailed += (runATest(id, new String[]{"key with checksum"}, "SYS", "LHANTEST1", "ID",
				"number", true, 12) ? 0 : 1);

		// test ID           key with checksum
		id++;
		numFailed += (runATest(id, new String[]{"key with checksum"}, "SYS", "LHANTEST1", "ID",
				"number", true, 12) ? 0 : 1);

		// test NAME         UDF reverse string
		id++;
		numFailed += (runATest(id, new String[]{"UDF - reverse string"}, "SYS", "LHANTEST1", "NAME",
				"varchar2(100)", true, 20) ? 0 : 1);


		// test DEPTID       random integers
		id++;
		// Cases 17 to 21 mask RNDM columns full of repeated values, use minMax = true, and bypass
		// the .dif recording.
		numFailed += (runATest(id, new String[]{"100 Random Number"}, "SYS", "RNDM", "DEPTID",
				"number", false, 2, true, true) ? 0 : 1);

		// test PINCODE      random digits
		id++;
		numFailed += (runATest(id, new String[]{"Random Digits (1-4)"}, "SYS", "RNDM", "PINCODE",
				"varchar2(6)", false, 4, true, true) ? 0 : 1);

		// test PINCODE      combination of random numbers and digits
		id++;
		numFailed += (runATest(id, new String[]{"Random Combo 1"}, "SYS", "RNDM", "PINCODE",
				"varchar2(6)", false, 4, true, true) ? 0 : 1);

		// test PINCODE      random string using RS
		id++;
		numFailed += (runATest(id, new String[]{"Random String (1-3)"}, "SYS", "RNDM", "PINCODE",
				"varchar2(6)", false, 3, true, true) ? 0 : 1);

		// test PINCODE      combination of random strings, numbers and digits
		id++;
		numFailed += (runATest(id, new String[]{"Random Combo 2"}, "SYS", "RNDM", "PINCODE",
				"varchar2(6)", false, 6, true, true) ? 0 : 1);

		System.out.println("\n\nRunning Conditional Masking test.");
		System.out.println("---------------------------------");
		// test for conditional SSN masking rule
		id++;
		// Because "DROP" is among the names, runATest sets subsetting, and checkNumDistinct then
		// skips its count-equality checks.
		numFailed += (runATest(id, new String[]{"SSN_COND", "NHPHONE_COND", "HQPHONE_COND", "DROP", "PRESERVE"},
				"SYS", "LHANTEST1", "NAME", "varchar2(100)", true, 11) ? 0 : 1);

		id++;
		// Both rules take DEPTNO values from SYS.DEPT, which are all two digits. With only five of
		// them against many rows, the case is marked non-unique.
		numFailed += (runATest(id, new String[]{"Table Column"}, "SYS", "LHANTEST1", "NAME",
				"varchar2(100)", false, 2) ? 0 : 1);

		id++;
		numFailed += (runATest(id, new String[]{"Table Substitute"}, "SYS", "LHANTEST1", "NAME",
				"varchar2(100)", false, 2) ? 0 : 1);

		// Prints the passed count as the number of cases run minus the number failed.
		System.out.println((id - numFailed) + " of " + id + " tests pass ");
		return (numFailed == 0);
	}


	private String getOneRowOneColFromSQL(String sqlStmt, String bindVal) throws SQLException {
		// Same query helper, bound to the shared connection.
		return getOneRowOneColFromSQL(sqlStmt, bindVal, m_repConn);

	}

	/**
	 * Returns "" when the query yields no row. The result set and statement are closed on the
	 * normal path, and the statement is also closed when the query fails.
	 */
	public static String getOneRowOneColFromSQL(String sqlStmt, String bindVal, EMConnection repConn) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String retVal = "";

		// The statement is prepared before the try, so a failure to prepare propagates with
		// nothing left to close. Only the first placeholder is bound, and only when bindVal is
		// non-null.
		stmt = repConn.prepareStatement(sqlStmt);
		if (bindVal != null)
			stmt.setString(1, bindVal);
		try {
			rset = stmt.executeQuery();
		} catch (SQLException ex) {
			System.out.println("Error: SQLException. sqlStmt was: " + sqlStmt + "\n");
			ex.printStackTrace();
			try {
				stmt.close();
			} catch (SQLException closeEx) {
				/* Ignore exception */
			}
			throw ex;
		}
		// Only the first row is read, and a SQL NULL in it yields null from getString.
		if (rset.next())
			retVal = rset.getString(1);
		if (rset != null) {
			rset.close();
			rset = null;
		}
		if (stmt != null) {
			stmt.close();
			stmt = null;
		}
		return retVal;
	}

	public static void executeSQL(String sqlStmt) throws SQLException {
		if (m_showSQL)
			System.out.println(sqlStmt);

		// Every statement goes through executeDDL, including inserts and anonymous PL/SQL blocks.
		// Callers issue their own commit or rollback where they need one.
		m_repConn.executeDDL(sqlStmt);
	}


	/**
	 * Set TREngSSColumn.
	 *
	 * @param owner       owner name
	 * @param table       table name
	 * @param column      column name
	 * @param columnGroup columngroup name
	 * @param rnames      array of rule names
	 * @return boolean true/false
	 */
	boolean setTREngSSColumn(String owner, String table, String column, String columnGroup, String[] rnames)
			throws SQLException {
		// A null or empty name list fails before any query is run.
		if (rnames == null || rnames.length == 0) {
			System.out.println(" setTREngSSColumn() ERROR: Empty Rule Names. ");
			return false;
		}

		// -1 is only a starting value: checkNumDistinct sets the real distinct count before
		// generating SQL.
		int distVal = -1;
		TREngColumnRule[] rules = new TREngColumnRule[rnames.length];


		CommandQueryHandler qryHdlr = CommandQueryHandler.instance();
		PreparedStatement stmt = null;
		ResultSet rs = null;

		for (int i = 0; i < rnames.length; i++) {
			String[] results = (String[]) qryHdlr.executeQuery(m_repConn,
					"select rule_order, rule_guid, rule_condition from " + m_repUser + ".mgmt_dm_ruletemplates where rule_name = ?",
					new String[]{rnames[i]},
					3).get(
					0);
			// A result that is not exactly three columns wide means the rule name was not found as
			// expected, and the whole column fails.
			if (results == null || results.length != 3) {
				System.out.println("ERROR: invalid rule name:" + rnames[i]);
				return false;
			}
			int order;
			// Integer.parseInt throws NumberFormatException for null as well as for bad text. The
			// templates inserted without rule_order therefore get order 1, while the conditional
			// ones keep 1 to 5.
			try {
				order = Integer.parseInt(results[0]);
			} catch (NumberFormatException e) {
				order = 1;
			}
			String ruleGuid = results[1];
			String condition = results[2];

			int entryCount;
			try {
				// The entry count sizes the array. The guid read back as text is matched with
				// hextoraw, and any failure here prints its stack trace and returns false.
				entryCount =
						Integer.parseInt(getOneRowOneColFromSQL(
								"select count(*) from " + m_repUser + ".mgmt_dm_ruleentry where rule_guid = hextoraw(?)",
								ruleGuid));
			} catch (Exception e) {
				e.printStackTrace(System.out);

				return false;
			}
			TREngRuleEntry[] entries = new TREngRuleEntry[entryCount];
			try {
				// nvl turns a missing low or high bound into 0. Entries fill the array in the
				// order the rows come back, and a result with fewer rows than the count returns
				// false.
				stmt = m_repConn.prepareStatement(
						" select ENTRY_ORDER, RULE_TYPE, RULE_OPTION, nvl(RULE_LOW, 0), nvl(RULE_HIGH, 0), FIXED_STRING, FIXED_NUMBER, TABLE_SCHEMA, TABLE_NAME, COLUMN_NAME, UDF_NAME, START_DATE, END_DATE from " + m_repUser + ".MGMT_DM_RULEENTRY where RULE_GUID = hextoraw(?)");
				stmt.setString(1, ruleGuid);
				rs = stmt.executeQuery();
				for (int k = 0; k < entryCount; k++) {
					if (!rs.next())
						return false;
					entries[k] = new TREngRuleEntry(rs);
					// array list entries need their items loaded
					if (entries[k].m_ruleTypeId == 4) {
						getALItemsFromRepository(ruleGuid, entries[k], m_repConn);
					}
				}
			} catch (SQLException e) {
				e.printStackTrace(System.out);

				return false;
			}
			finally {
				// Runs on every iteration, including the early returns, so the statement and
				// result set of each rule are closed before the next rule is read.
				JDBCUtil.close(stmt, rs);
			}
			// Each rule keeps the order, the condition text, the guid and the entries read above.
			rules[i] = new TREngColumnRule(order, condition, ruleGuid, entries);
		}


		// m_ssColumn is replaced only after every name resolves, so any false return above leaves
		// the previous column in place.
		m_ssColumn = new TREngSSColumn(owner, table, column, columnGroup, distVal, rules);
		return true;

	}


	/**
	 * Check the number of distinct values.
	 *
	 * @param mapTab     mapping table
	 * @param schema     schema name
	 * @param maskTab    mask table
	 * @param maskCol    mask column
	 * @param dt         data type
	 * @param testId     test id
	 * @param isUnique   is unique or not
	 * @param colWidth   column width
	 * @param isValid    is valid or not
	 * @param minMax     need min,max or not
	 * @return boolean true/false
	 * @throws Exception    Runtime exceptions
	 */
	public boolean checkNumDistinct(String mapTab, String schema, String maskTab, String maskCol, String dt,
	                                int testId, boolean isUnique, int colWidth,
	                                boolean isValid, boolean checkAdjFactor, boolean minMax) throws Exception {
		// The public form never treats the case as subsetting.
		return checkNumDistinct(mapTab, schema, maskTab, maskCol, dt,
				testId, isUnique, colWidth,
				isValid, checkAdjFactor, minMax, false);
	}

	/**
	 * Check the number of distinct values.
	 *
	 * @param mapTab        mapping table
	 * @param schema        schema name
	 * @param maskTab       mask table
	 * @param maskCol       mask column
	 * @param dt            data type
	 * @param testId        test id
	 * @param isUnique      is unique or not
	 * @param colWidth      column width
	 * @param isValid       is valid or not
	 * @param minMax        need min,max or not
	 * @param checkAdjFactor check adjust factor
	 * @param subsetting    if subsetting
	 * @return boolean true/false
	 * @throws Exception    Runtime exceptions
	 */
	private boolean checkNumDistinct(String mapTab, String schema, String maskTab, String maskCol, String dt,
	                                 int testId, boolean isUnique, int colWidth,
	                                 boolean isValid, boolean checkAdjFactor, boolean minMax, boolean subsetting) throws Exception {

		// Sets the text form of DATE values to 19 characters, for example 05/05/2005 08:09:00. The
		// date cases expect that width, and the _ND conversion below reads dates back in the same
		// format.
		executeSQL("ALTER SESSION SET NLS_DATE_FORMAT = 'MM/DD/YYYY HH24:MI:SS'");

		// The source column's distinct count is the reference for the uniqueness checks. maskTab
		// is used here without the schema prefix.
		int numDistinct = Integer.parseInt(
				getOneRowOneColFromSQL("select count(distinct " + maskCol + ") from " + maskTab, null));

		// first test show sample
		m_rp.setIsShowSample(false);

		String sqlStmt = null;
		// Only the first pass checks the sample. It clones the first rule with order 0 and no
		// guid, asks for 5 values with "DUAL" as the table name, and requires the count of new_val
		// to be exactly 5.
		if (!checkAdjFactor) {
			m_rp.setIsShowSample(true);
			TREngColumnRule firstRule = m_ssColumn.getRules()[0];
			TREngColumnRule sampColumnRule = new TREngColumnRule(0, firstRule.getCondition(),
					null, firstRule.getEntries());
			TREngSSColumn sampSSColumn = new TREngSSColumn(
					m_ssColumn.getOwner(), m_ssColumn.getTable(), m_ssColumn.getColumn(),
					m_ssColumn.getColumnGroup(), 5,
					new TREngColumnRule[]{sampColumnRule});
			Vector ssCols = new Vector();
			ssCols.add(sampSSColumn);

			Vector dtype = new Vector();
			dtype.add("");

			sqlStmt = m_rp.getMaskScript(ssCols, "DUAL", dtype,
					false, false, null);

			// The generated sample SQL is wrapped so that it yields one number, the count of
			// new_val.
			sqlStmt = "select count(samp.new_val) from (\n" + sqlStmt + ") samp";

			if (m_showSQL)
				System.out.println("Show Sample SQL:" + sqlStmt);

			int numShowSampleDistinctFound = Integer.valueOf(getOneRowOneColFromSQL(sqlStmt, null));
			if (numShowSampleDistinctFound != 5) {
				System.out.println("Show Sample SQL:" + sqlStmt);
				System.out.println("ERROR:  Show Sample expected 5 values, found "
						+ numShowSampleDistinctFound + " values.");
				return false;
			}
		}


		// turn off show sample	and use actual mapping table
		m_rp.setIsShowSample(false);

		Vector ssCols = new Vector();
		// The second pass drops the mapping table that the first pass created, then regenerates it
		// with 9 distinct values instead of the source count.
		if (checkAdjFactor)
			dropMappingTable(mapTab);

		m_ssColumn.setDistinctValues(checkAdjFactor ? 9 : numDistinct);

		ssCols.add(m_ssColumn);
		Vector dtype = new Vector();
		dtype.add(dt);
		sqlStmt = m_rp.getMaskScript(ssCols, mapTab, dtype,
				true, false, null);
		StringBuffer buffer = new StringBuffer(2000);


		buffer.append(sqlStmt + "\n");
		try {
			// If the generated SQL fails, the flag and the full SQL are printed and the pass
			// fails.
			executeSQL(buffer.toString());
		} catch (SQLException ex) {
			System.out.println("Mapping SQL: " + checkAdjFactor + "\n" + buffer.toString());
			ex.printStackTrace(System.out);

			return false;
		}

		m_repConn.commit();

		int numDistinctFound =
				Integer.parseInt(getOneRowOneColFromSQL("select count(distinct new_val) from " + mapTab, null));


		// An empty source column or an empty mapping table fails the pass.
		if (numDistinct == 0 || numDistinctFound == 0) {
			System.out.println("Mapping SQL: " + checkAdjFactor + "\n" + buffer.toString());

			// this is a bug if the column is not allowed to have NULL values.
			System.out.println("Error: No rows in maping table");
			return false;
		}
		// For unique columns outside subsetting, the mapping table must hold as many distinct new
		// values as the source has.
		if (!subsetting && isUnique && numDistinctFound != numDistinct) {
			System.out.println("Mapping SQL: " + checkAdjFactor + "\n" + buffer.toString());
			System.out.println("ERROR:  Expected Num Distinct = "
					+ numDistinct + " but found " + numDistinctFound + " rows");
			System.out.println("Test failed.\n");
			return false;
		}
		{
			// Width check. With minMax false, colWidth must equal the minimum or the maximum
			// length; for example, widths 11 to 12 pass only for 11 or 12. With minMax true, it
			// must lie within [min, max].
			int minColWidth =
					Integer.parseInt(getOneRowOneColFromSQL("select min(length(new_val)) from " + mapTab, null));
			int maxColWidth =
					Integer.parseInt(getOneRowOneColFromSQL("select max(length(new_val)) from " + mapTab, null));

			if (!minMax && colWidth != minColWidth && colWidth != maxColWidth) {
				System.out.println("Mapping SQL: " + checkAdjFactor + "\n" + buffer.toString());
				System.out.println("ERROR:  ColWidth Expected = "
						+ colWidth + " but found min = " + minColWidth + " max = " + maxColWidth);
				System.out.println("Test failed.\n");
				return false;
			}
			if (minMax && (minColWidth > colWidth || colWidth > maxColWidth)) {
				System.out.println("Mapping SQL: " + checkAdjFactor + "\n" + buffer.toString());
				System.out.println("ERROR:  ColWidth not in min max range.  found colWidth = "
						+ colWidth + " but found min = " + minColWidth + " max = " + maxColWidth);
				System.out.println("Test failed.\n");
				return false;
			}
		}
		// Test that the rows can be converted to the original data type
		String ndTab = mapTab + "_ND";
		try {
			// delete no longer used nd table

			executeSQL("drop table " + ndTab);
		} catch (SQLException e) {
			/* Ignore exception */
		}
		// The CREATE … AS SELECT with where 1=2 copies the source column's type but no rows, and
		// "new_val null" allows nulls. The insert converts every mapped value to that type. A
		// value that does not convert raises SQLException, which runATest reports as a failed
		// case.
		executeSQL("create table " + ndTab + " (new_val null) as  "
				+ "(select " + maskCol + " new_val from " + schema + "." + maskTab + " where 1=2)");
		executeSQL("insert into " + ndTab + " select new_val from " + mapTab);
		m_repConn.commit();

		// now try to convert back to the original datatype
		int numDistinctDatatype =
				Integer.parseInt(getOneRowOneColFromSQL("select count(distinct new_val) from " + ndTab, null));

		// The distinct count after conversion must still match for unique columns, because two
		// texts could convert to the same value.
		if (!subsetting && isUnique && numDistinctDatatype != numDistinct) {
			System.out.println("ERROR:  Expected Num Distinct = "
					+ numDistinct + " but found " + numDistinctDatatype + " rows after conversion");
			System.out.println("Test failed.\n");
			return false;
		}

		return true;
	}


	/**
	 * Drop the mapping table.
	 *
	 * @param mappingTable mapping table
	 * @throws SQLException DBA errors
	 */
	public void dropMappingTable(String mappingTable) throws SQLException {

		// Any exception is ignored, so a missing mapping table does no harm.
		try {
			executeSQL("drop table " + mappingTable);
		} catch (Exception e) {
			/* Ignore exception */
		}

	}


	/**
	 * Print error message when fails.
	 *
	 * @param testNo test number
	 */
	public void writeErrortoFile(int testNo) {
		try {

			// The name comes from the TEST_NAME environment variable: with TEST_NAME=trb, case 7
			// writes to trb_test7.dif. If the variable is unset, the concatenation gives
			// null_test7.dif.
			String errFile = System.getenv("TEST_NAME") + "_test" + testNo + ".dif";
			File runAtest_err = new File(errFile);
			if (!runAtest_err.exists())
				runAtest_err.createNewFile();
			String failedTest_dtl = "Test Id " + testNo + " failed\n";
			// The writer opens the same file that was created above.
			FileWriter runATest_err_writer = new FileWriter(runAtest_err, true);
			BufferedWriter runATest_buffer = new BufferedWriter(runATest_err_writer);
			// The writer appends, so each failed case adds one "Test Id n failed" line to its own
			// file. Close flushes the line to disk. An IOException is only printed.
			runATest_buffer.write(failedTest_dtl);
			runATest_buffer.close();
		} catch (IOException e) {
			System.out.println(e.getMessage());
		}
	}


	/**
	 * Run engine test and record a failure to the error file.
	 *
	 * @param testId    test id
	 * @param ruleNames rule names
	 * @param schema    schema name
	 * @param maskTab   mask table
	 * @param maskCol   mask column
	 * @param dt        data type
	 * @param isUnique  is unique or not
	 * @param colWidth  column width
	 * @return boolean true/false
	 */
	public boolean runATest(int testId,
	                        String[] ruleNames,
	                        // the source table and column
	                        String schema, String maskTab, String maskCol,
	                        // datatype
	                        String dt, boolean isUnique, int colWidth) {
		try {
			boolean runAtest_status = true;

			// Uses isValid = true and minMax = false, and records a failure in the .dif file.
			runAtest_status = runATest(testId, ruleNames, schema, maskTab, maskCol, dt, isUnique, colWidth, true, false);

			if (!runAtest_status)
				writeErrortoFile(testId);

			return runAtest_status;
		} catch (Exception e) {

			System.out.println(e.getMessage());
		}
		return false;
	}


	/**
	 * Run engine test.
	 *
	 * @param testId    test id
	 * @param ruleNames rule names
	 * @param schema    schema name
	 * @param maskTab   mask table
	 * @param maskCol   mask column
	 * @param dt        data type
	 * @param isUnique  is unique or not
	 * @param colWidth  column width
	 * @param minMax    need min,max or not
	 * @param isValid   is valid or not
	 * @return boolean true/false
	 */
	public boolean runATest(int testId, String[] ruleNames,
	                        // the source table and column
	                        String schema, String maskTab, String maskCol,
	                        // datatype
	                        String dt, boolean isUnique, int colWidth,
	                        boolean isValid, boolean minMax) {
		try {

			// Every case uses an empty column group.
			String columnGroup = "";
			long start = System.currentTimeMillis();
			System.out.println("\n\nTest " + testId + "");
			System.out.println("=======================\n");
			if (ruleNames.length == 1)
				System.out.println(schema + "." + maskTab + "." + maskCol +
						" masking using rule " + ruleNames[0] + "\n");
			else if (ruleNames.length > 1) {
				System.out.print(schema + "." + maskTab + "." + maskCol +
						" conditional masking using: ");
				for (int i = 0; i < ruleNames.length; i++) {
					System.out.print(ruleNames[i]);
					if (i == (ruleNames.length - 1)) {
						System.out.println("\n");
					} else
						System.out.print(", ");
				}
			}
			// One mapping table per case, for example TRENGRP_TEST_7. It is dropped first so that
			// a table left by an earlier run is gone before the first pass.
			String mappingTable = "TRENGRP_TEST_" + testId;
			dropMappingTable(mappingTable);
			try {
				if (!setTREngSSColumn(schema, maskTab, maskCol, columnGroup, ruleNames)) {
					System.out.println(" Failed Set TREngSSColumn. ");
					return false;
				}
			} catch (Throwable t) {
				t.printStackTrace(System.out);
				System.out.println(" Failed Set TREngSSColumn. ");
				return false;
			}

			// Subsetting is set only when a rule name is exactly "DROP".
			boolean subsetting = false;
			for (int r = 0; ruleNames != null && r < ruleNames.length; r++) {
				String aName = ruleNames[r];
				if ("DROP".equals(aName)) {
					subsetting = true;
					break;
				}
			}


			// The first pass runs with checkAdjFactor = false, which includes the sample check and
			// the full distinct count.
			if (!checkNumDistinct(mappingTable, schema, maskTab, maskCol,
					dt, testId, isUnique, colWidth, isValid, false, minMax, subsetting)) {
				return false;
			}

			// Get elapsed time in milliseconds.
			long elapsedTimeMillis = System.currentTimeMillis() - start;

			// Get elapsed time in seconds.
			float elapsedTimeSec = elapsedTimeMillis / 1000F;

			// The second pass runs with checkAdjFactor = true, dropping and rebuilding the mapping
			// table with 9 distinct values.
			if (!checkNumDistinct(mappingTable, schema, maskTab, maskCol,
					dt, testId, isUnique, colWidth, isValid, true, minMax, subsetting)) {
				return false;
			}

			if (m_printTimings)
				System.out.println(elapsedTimeSec + " secs.");
			System.out.println("Test pass.\n");
			return true;

		} catch (SQLException sqlEx) {
			sqlEx.printStackTrace(System.out);
			System.out.println("Test failed.\n");
			return false;
		} catch (Throwable t) {
			t.printStackTrace(System.out);
			System.out.println("Test failed.\n");
			return false;
		}

	}

	/**
	 * Parse the program arguments.
	 *
	 * @param args    program arguments
	 * @param testObj test object
	 */
	public static void readArgs(String[] args, TREngMaskScriptGeneratorTest testObj) {
		int i;
		// Flags match by substring, so any argument that contains the flag text counts. A
		// -numDistinct without a following value prints a message and is otherwise ignored.
		// -targConnStr consumes the next argument only when there is one.
		for (i = 0; i < args.length; ++i)
			if (args[i].indexOf("-numDistinct") >= 0)
				if (args.length > (i + 1)) {
					NUM_DISTINCT = Integer.parseInt(args[++i]);
				} else
					System.out.println("Need to specify numDistinct.\n");
			else if (args[i].indexOf("-noSetup") >= 0)
				m_noSetup = true;
			else if (args[i].indexOf("-runAll") >= 0)
				m_runAll = true;
			else if (args[i].indexOf("-showSQL") >= 0)
				m_showSQL = true;
			else if (args[i].indexOf("-printTimings") >= 0)
				m_printTimings = true;
			else if ((args[i].indexOf("-targConnStr") >= 0) && args.length > i + 1) {
				m_targConnStr = args[++i];
			}

		// usage() ends the process with -1, so parseAndConnect never sees a null m_targConnStr.
		if (m_targConnStr == null) {
			System.out.println("-targConnStr option not specified.");
			usage();

		}
	}

	/**
	 * Disconnect from the repository.
	 */
	public static void disconnect() {
		try {
			// Closes and clears the shared connection. A close failure ends the process with -1.
			if (m_repConn != null)
				m_repConn.close();
			m_repConn = null;
		} catch (SQLException ex) {
			ex.printStackTrace(System.out);
			System.out.println(ex.getMessage());
			System.out.println("Exception during disconnect.\n");
			System.out.println("Tests failed.\n");
			System.exit(-1);
		}
	}

	/**
	 * Parse and connect to the repository.
	 *
	 * @param args program arguments
	 */
	public static void parseAndConnect(String[] args) {
		// Parse connection string
		int slashPos = m_targConnStr.indexOf("/");
		// Splits at the first '/' and the first '@': "u/p@host:1521:sid" gives user "u", password
		// "p" and connect string "host:1521:sid". A value without either character exits with -1.
		int atPos = m_targConnStr.indexOf("@");
		if (atPos < 0 || slashPos < 0) {
			System.out.println("targConnStr = " + m_targConnStr);
			System.out.println(" Error: Invalid username/password@connectStr");
			System.exit(-1);
		}
		m_targUser = m_targConnStr.substring(0, slashPos);
		m_targPwd = m_targConnStr.substring((slashPos + 1), atPos);
		String repoConnStr = m_targConnStr.substring((atPos + 1));
		// A part that is blank after trimming also exits with -1.
		if (repoConnStr == null ||
				m_targUser == null ||
				m_targPwd == null ||
				repoConnStr.trim().equals("") ||
				m_targUser.trim().equals(("")) ||
				m_targPwd.trim().equals(""))
		{
			System.out.println("targConnStr = " + m_targConnStr + ", targUser = " + m_targUser + ", targPwd = " + m_targPwd + ", connectStr = " + repoConnStr);
			System.out.println(" Error: Invalid username, password, or connectStr");
			System.exit(-1);
		}

		try {

			// connect to repository
			ConnectionFactory cf = new ConnectionFactory();

			// A user named sys, in any case, connects as sysdba; all others connect as normal.
			String role = (m_targUser.trim().equalsIgnoreCase("sys")) ? "sysdba" : "normal" ;
			m_repConn = TREngTestUtil.getDBConnection(
					repoConnStr, m_targUser, m_targPwd, role);



			// The first connection only raises open_cursors in memory. It is then closed, and a
			// fresh connection becomes m_repConn for the cases.
			executeSQL("alter system set open_cursors = 1000 scope=memory");
			disconnect();


			m_repConn = TREngTestUtil.getDBConnection(
					repoConnStr, m_targUser, m_targPwd, role);




		} catch (Exception e) {
			System.out.println("SQLException: Could not establish connection");
			System.out.println("--------------------------------------------");
			System.out.println("Note:  Check Connect String.  Need host:port:sid");
			System.out.println(e.getMessage());
			System.out.println("Tests failed.\n");
			System.exit(-1);
		}

	}


	/**
	 * main method of the test class and engine
	 *
	 * @param args program arguments
	 */
	public static void main(String args[]) {

		TREngMaskScriptGeneratorTest testObj = new TREngMaskScriptGeneratorTest();
		readArgs(args, testObj);
		try {

			// -runAll starts at 10 rows, which overrides any -numDistinct value.
			if (m_runAll)
				NUM_DISTINCT = 10;

			// Without -runAll, the loop runs once and breaks. With it, NUM_DISTINCT takes the
			// values 10, 100, 1000, 10000, 100000 and 1000000, giving six runs, each with a fresh
			// connection and a fresh setup.
			while (!m_runAll || NUM_DISTINCT <= 1000000) {
				parseAndConnect(args);
				if (testObj.runTest())
					System.out.println("Tests pass.\n");
				else
					System.out.println("Tests failed.\n");

				if (!m_runAll)
					break;


				// The connection is closed before the next iteration, because parseAndConnect
				// opens a new one.
				disconnect();

				NUM_DISTINCT *= 10;
			}
		} catch (SQLException e) {
			System.out.println(e.getMessage());
			System.out.println("Test failed.\n");
		}
	}

	private static void getALItemsFromRepository(String ruleGuid, TREngRuleEntry re, EMConnection repConn) throws SQLException {
		PreparedStatement stmt = null;
		ResultSet rset = null;
		try {
			// First counts the rows for this guid and entry order to size m_aryitems. A count of
			// zero throws SQLException, which setTREngSSColumn reports as a failed rule.
			stmt = repConn.prepareStatement(
					"select count(*) from " + m_repUser + ".MGMT_DM_ALITEMS where RULE_GUID = hextoraw(?) and entry_order = ?");
			stmt.setString(1, ruleGuid);
			stmt.setInt(2, re.m_entryOrder);
			rset = stmt.executeQuery();
			int num = 0;
			if (rset.next()) {
				num = rset.getInt(1);
				if (num > 0) {
					re.m_aryitems = new String[num];
				}
			}

			// if no rows throw a sql exception
			if (num <= 0)
				throw new SQLException("no al items found");

			// close connections
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
			// The second query reads the items. The loop stops at the array length or the end of
			// the rows, whichever comes first, and reading fewer items than counted throws.
			stmt = repConn.prepareStatement(
					" select ARRAYLIST_ITEM from " + m_repUser + ".MGMT_DM_ALITEMS where RULE_GUID = hextoraw(?) and entry_order = ?");
			stmt.setString(1, ruleGuid);
			stmt.setInt(2, re.m_entryOrder);
			rset = stmt.executeQuery();
			int i = 0;
			for (i = 0; i < re.m_aryitems.length && rset.next(); i++) {
				re.m_aryitems[i] = new String(rset.getString(1));
			}

			if (i != re.m_aryitems.length)
				throw new SQLException("could not read all al items");

			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		} finally {
			// The finally closes whatever an exception left open. Errors on close are printed, not
			// thrown.
			try {
				if (rset != null) {
					rset.close();
					rset = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
		}
	}

	private static void usage() {

		// Prints the flags and ends the process with -1.
		System.out.println("TREngMaskScriptGenerator repository_conn_string [-noSetup] "
				+ "[-runAll] [-showSQL] [-numDistinct <num>] [-printTimings] -targConnStr host:port:sid:[user/password]"
				+ "Description: Test the TREngMaskScriptGenerator engine.\n");
		System.out.println("Arguments:\n");
		System.out.println(" repository_conn_string: host:port:sid for the repository");
		System.out.println(" -noSetup: Skip the initial setup steps");
		System.out.println(" -numDistinct: Number of distinct values to setup");
		System.out.println(" -runAll: Repeats test by varying numner of distinct values "
				+ "between 10 and 1000000");
		System.out.println(" -showSQL: Prints SQL being executed");
		System.out.println(" -printTimings: Prints elapsed time for building mapping table.");
		System.exit(-1);

	}


	/**
	 * Get TREngColumnRule
	 *
	 * @param rname    rule name
	 * @param repConn  repository connection
	 * @return TREngColumnRule
	 */
	public static TREngColumnRule getTREngColumnRule(String rname, EMConnection repConn)
			throws SQLException {


		// Resolves one rule name in the same way as the loop in setTREngSSColumn, but on the given
		// connection. The result length is not checked here, a count failure or too few entry rows
		// returns null, and SQL errors while reading entries are rethrown.
		CommandQueryHandler qryHdlr = CommandQueryHandler.instance();
		String[] results = (String[]) qryHdlr.executeQuery(repConn,
				"select rule_order, rule_guid, rule_condition from " + m_repUser + ".mgmt_dm_ruletemplates where rule_name = ?",
				new String[]{rname}, 3).get(0);

		PreparedStatement stmt = null;
		ResultSet rs = null;

		int order;
		try {
			// As in setTREngSSColumn, a null or non-numeric rule_order becomes 1.
			order = Integer.parseInt(results[0]);
		} catch (NumberFormatException e) {
			order = 1;
		}
		String ruleGuid = results[1];
		String condition = results[2];

		int entryCount;
		try {
			entryCount =
					Integer.parseInt(TREngMaskScriptGeneratorTest.getOneRowOneColFromSQL(
							"select count(*) from " + m_repUser + ".mgmt_dm_ruleentry where rule_guid = hextoraw(?)",
							ruleGuid, repConn));
		} catch (Exception e) {
			e.printStackTrace(System.out);

			return null;
		}
		TREngRuleEntry[] entries = new TREngRuleEntry[entryCount];
		try {
			stmt = repConn.prepareStatement(
					" select ENTRY_ORDER, RULE_TYPE, RULE_OPTION, nvl(RULE_LOW, 0), nvl(RULE_HIGH, 0), FIXED_STRING, FIXED_NUMBER, TABLE_SCHEMA, TABLE_NAME, COLUMN_NAME, UDF_NAME, START_DATE, END_DATE from " + m_repUser + ".MGMT_DM_RULEENTRY where RULE_GUID = hextoraw(?)");
			stmt.setString(1, ruleGuid);
			rs = stmt.executeQuery();
			for (int k = 0; k < entryCount; k++) {
				if (!rs.next())
					return null;
				entries[k] = new TREngRuleEntry(rs);
				// array list entries need their items loaded
				if (entries[k].m_ruleTypeId == 4) {
					getALItemsFromRepository(ruleGuid, entries[k], repConn);
				}
			}

		} catch (SQLException e) {
			throw e;
		} finally {
			// Closes the statement and result set on every path, including the null return and the
			// rethrow.
			JDBCUtil.close(stmt, rs);
		}

		return new TREngColumnRule(order, condition, ruleGuid, entries);
	}

}
