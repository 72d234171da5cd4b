/*
 * Loads a table's constraints from the Oracle data dictionary into the TableConstraintsAttributes
 * held by the given TableAttributes, in three passes that share that container. The first pass
 * creates one constraint object per row of a constraint query and adds it. The second groups
 * constraint-column rows by constraint name, attaches each group's column names and flags matching
 * column objects as primary-key, unique or not-null members. The third attaches referenced column
 * names to foreign keys. Each query reads internal SYS tables keyed by object number when the
 * connection reports extra privileges and the object number is not -1, and otherwise reads DBA
 * dictionary views keyed by schema and original table name.
 */
package oracle.sysman.emo.adm.schema.table;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * This class implements the logic to initialize a TableConstraints object.
 *
 */

public class DBTableConstraintsInitializer extends EMObjectInitializer
{
	/**
	 * Initializes a TableConstraints object for the specified table identified by schema and object name.
	 * @param  attribute		TableAttributes which contains schema and table name of the associated table.
	 * @param  conn			connection used to query the constraint data.
	 * @throws <code>AdminObjectException</code>
	 */

	public void initialize(Attributes attribute, EMConnection conn) throws AdminObjectException
	{
		// Must run first: the two later passes fetch constraints by name from the container this
		// call fills and update only the ones they get back.
		initializeGeneral(attribute, conn);
		// Set changed flags, etc. in separate steps.
		initializeConstraintColumns(attribute, conn);
		// Only constraints already present in the container receive referenced column names; rows
		// for any other name are gathered and then dropped.
		initializeConstraintReferencedColumns(attribute, conn);
	}

	protected void initializeGeneral(Attributes attribute, EMConnection conn) throws AdminObjectException
	{
		// The cast requires the caller to pass a TableAttributes; any other Attributes type raises
		// ClassCastException here.
		TableAttributes		tableAttr        = (TableAttributes) attribute;
		TableConstraintsAttributes	current  = tableAttr.getConstraintsAttr();
		PreparedStatement	stmt 			 = null;
		ResultSet 			result 			 = null;

		try
		{
			int i = 1;
			// The statement comes back with its parameters already bound, and its column order
			// must match the indexes read by initializeTableConstraintAttributes.
			stmt = getInitializeTableConstraintsSQL(conn, tableAttr);
			result = stmt.executeQuery();

			// Ordinals start at 1 and follow the query's row order, which every branch sorts by
			// constraint name (the container branch sorts by container name first), so the
			// alphabetically first constraint gets ordinal 1.
			short ordinal = 1;

			while(result.next())
			{
				// For a foreign key this runs one more query for the referenced table while this
				// result set is still open.
				OneTableConstraintAttributes con = initializeTableConstraintAttributes(result, conn, ordinal++);
				current.addConstraint(con);
			}
		}
		catch (SQLException e)
		{
			// SQL failures are rethrown carrying only the message text; any constraints added
			// before the failure stay in the container.
			throw new AdminObjectException("Failed initialize TableConstraints object: " + e.getMessage());
		}
		finally
		{
			// Runs on success and failure alike; stmt or result can still be null here when
			// preparing or executing the query threw.
			JDBCUtil.close(stmt, result);
		}
	}


	protected void initializeConstraintColumns(Attributes attribute, EMConnection conn) throws AdminObjectException
	{
		TableAttributes		tableAttr        = (TableAttributes) attribute;
		TableConstraintsAttributes	current  = tableAttr.getConstraintsAttr();
		// Column flags are set only on column objects found in this list.
		TableColumnsAttributes		currColumns = tableAttr.getTableColumnsAttr();
		PreparedStatement	stmt 			 = null;
		ResultSet 			result 			 = null;

		// columnList collects the names for the constraint held in constraintName, and both are
		// replaced whenever a row brings a new constraint name.
		Vector columnList = new Vector();
		String constraintName = null;

		try
		{
			int i = 1;

			// The internal-table query is used only with the extra privileges and a known object
			// number (not -1); otherwise the view query, keyed by schema and original name, is
			// used.
			if(conn.hasAdditionalDbappsPrivs() && (tableAttr.getObjNum() != -1))
			{
				// Sorting by constraint name, then position, is what the grouping loop relies on:
				// each constraint's columns must arrive together and in key order. Status is 1 for
				// a disabled constraint, using the same expression as the constraint query.
				stmt = conn.prepareStatement("SELECT decode(ac.name, null, col.name, ac.name) column_name, c.name constraint_name, cc.pos# position, col.col# column_id, " +
								 "decode(cd.type#, 5, 0, decode(cd.enabled, NULL, 1, 0)) status " +
								 "FROM sys.con$ c, sys.col$ col, sys.ccol$ cc, sys.cdef$ cd, sys.attrcol$ ac " +
								 "WHERE cc.obj#=? AND (cc.pos# is not null OR cd.type#=7) AND cd.con# = cc.con# AND cd.type# != 12 AND " +
								 "c.con# = cd.con# AND cc.obj# = col.obj# AND cc.intcol# = col.intcol# AND " +
								 "col.obj# = ac.obj#(+) AND col.intcol# = ac.intcol#(+) " +
								 "ORDER BY constraint_name, position");

				stmt.setLong(i++, tableAttr.getObjNum());
			}
			else
			{
			         // This branch returns -1 as column_id, so column lookups below go by name,
			         // and it never yields 0, so the colId skip below does not apply to its rows.
			         stmt = conn.prepareStatement("SELECT cc.column_name, cc.constraint_name, cc.position, -1 column_id, DECODE(c.status, 'DISABLED', 1, 0) status " +
	                                      "FROM sys.dba_cons_columns cc, sys.dba_constraints c " +
					               		      "WHERE cc.owner = ? AND cc.table_name = ? AND cc.owner=c.owner AND cc.table_name=c.table_name " +
					               		      "AND cc.constraint_name=c.constraint_name " +
					               		      "ORDER BY cc.constraint_name, cc.position");
				stmt.setString(i++,tableAttr.getSchemaName());
				stmt.setString(i++,tableAttr.getOrigObjName());
			}

			result = stmt.executeQuery();

			while(result.next())
			{
				String columnName = result.getString(1);
				String conName = result.getString(2);
				int colId = result.getInt(4);
				// getBoolean on the 0/1 status column gives true for 1, which both queries produce
				// for a disabled constraint.
				boolean bDisabled = result.getBoolean(5);

				OneTableConstraintAttributes curr_con = null;

				if(colId == 0)			// base column name, it may be an attribute of abstract datatype
					continue;

				// The first kept row seeds the current group, so the name comparison below only
				// detects a change from the second kept row on.
				if(constraintName == null) {
					constraintName = conName;
				}

				// The lookup happens before the name check so that, on a name change, the finished
				// group can be stored on the previous constraint.
				curr_con = current.getConstraint(constraintName);
				// Trace: rows (PK_A, C1), (PK_A, C2), (UK_B, C3) — on the third row [C1, C2] is
				// stored on PK_A, a fresh list is started, and curr_con switches to UK_B, which
				// receives [C3] after the loop.
				if(!constraintName.equals(conName))
				{
					if(curr_con != null)
						curr_con.setColumnNames(columnList);
					columnList = new Vector();
					constraintName = conName;
					curr_con = current.getConstraint(constraintName);
				}

				// Names are collected even when the constraint is not in the container; in that
				// case the list is never stored.
				columnList.addElement(columnName);

				if(curr_con != null)
				{
					OneTableColumnAttributes curr_col = null;

					// Must use the same condition as the query choice, since only the internal
					// query returns real column ids, while the view query returns -1 and is
					// matched by column name instead.
					if(conn.hasAdditionalDbappsPrivs() && (tableAttr.getObjNum() != -1))
				       	curr_col = currColumns.getColumnWithID(colId);
				       	else
				       	curr_col = currColumns.getColumnWithName(columnName);

					// A row whose column is not in the loaded column list touches no column.
					if(curr_col == null)
						continue;

					// Membership is set per column, so each column of a composite key is marked,
					// and one column can be marked by several constraints.
					if("PRIMARY".equals(curr_con.getConstraintType()))
					{
						curr_col.setPrimaryKeyCol(true);
						curr_col.setChanged(true);
					}
					else if("UNIQUE".equals(curr_con.getConstraintType()))
					{
						curr_col.setUniqueKeyCol(true);
						curr_col.setChanged(true);
					}
					else if(curr_con.getColumnLevelConstraint())
					{
				    		// Reached only for constraints flagged column-level, which the
				    		// internal query sets where c.type# is 7 and the view queries never
				    		// set; the column takes the constraint's name and generated-name flag,
				    		// becomes not-null, and records whether the constraint is disabled.
				    		curr_col.setConstraintName(curr_con.getConstraintName());
						curr_col.setGeneratedConstraintName(curr_con.getGeneratedName());
					    	curr_col.setNewConstraint(false);
						curr_col.setChanged(true);
						curr_col.setAllowNull(false);
						curr_col.setDisabledConstraint(bDisabled);
					}
				}
			}

			// The loop stores a group only when the next name differs, so the last group is stored
			// here; when no row was kept constraintName is still null and nothing is stored.
			if(constraintName != null)
			{
				OneTableConstraintAttributes curr_one = null;

				curr_one = current.getConstraint(constraintName);
				if(curr_one != null)
					curr_one.setColumnNames(columnList);
			}
		}
		catch (SQLException e)
		{
			throw new AdminObjectException("Failed initialize TableConstraints object: " + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}

	protected void initializeConstraintReferencedColumns(Attributes attribute, EMConnection conn) throws AdminObjectException
	{
		TableAttributes		tableAttr        = (TableAttributes) attribute;
		TableConstraintsAttributes	current  = tableAttr.getConstraintsAttr();
		PreparedStatement	stmt 			 = null;
		ResultSet 			result 			 = null;

		try
		{
			int i = 1;

			// Same branch condition as the other passes, so both passes read from the same source.
			if(conn.hasAdditionalDbappsPrivs() && (tableAttr.getObjNum() != -1))
			{
				// Lists, for each of this table's constraints with type# 4 (which the constraint
				// query maps to FOREIGN), the columns of the constraint it references, ordered by
				// constraint name and then referenced position so each key's columns arrive
				// together and in order.
				stmt = conn.prepareStatement("SELECT decode(ac.name, null, col.name, ac.name) col_name, c.name constraint_name, cr.pos# position " +
								 "FROM sys.cdef$ cd, sys.ccol$ cr, sys.col$ col , sys.attrcol$ ac, sys.con$ c " +
								 "WHERE cd.obj# = ? AND cd.type#=4 AND cd.con# = c.con# AND cd.rcon# = cr.con# AND cd.robj# = col.obj# AND cr.intcol# = col.intcol# AND " +
								 "col.obj# = ac.obj#(+) AND col.intcol# = ac.intcol#(+) " +
								 "ORDER BY 2,3");
				stmt.setLong(i++, tableAttr.getObjNum());
			}
			else
			{
			         // Each foreign key is joined to the constraint it references through r_owner
			         // and r_constraint_name, and that constraint's columns are returned.
			         stmt = conn.prepareStatement("SELECT r.column_name, c.constraint_name, r.position " +
	                                      "FROM sys.dba_constraints c, sys.dba_cons_columns r " +
					               		      "WHERE c.owner = ? AND c.table_name = ? AND c.constraint_type = 'R' " +
					               		      "AND r.constraint_name = c.r_constraint_name " +
					               		      "AND r.owner = c.r_owner " +
					               		      "ORDER BY c.constraint_name, r.position");
				stmt.setString(i++,tableAttr.getSchemaName());
				stmt.setString(i++,tableAttr.getOrigObjName());
			}

			result = stmt.executeQuery();

			Vector columnList = new Vector();
			String constraintName = null;
			while(result.next())
			{
				// Looked up with the previous group's name before the row is read; on the first
				// row the name is still null, but the result is used only when a row starts a new
				// group.
				OneTableConstraintAttributes curr_one = current.getConstraint(constraintName);
				String conName = result.getString(2);

				// Trace: rows (FK1, A), (FK1, B), (FK2, C) — the third row stores [A, B] on FK1
				// and starts [C], which is stored after the loop.
				if(constraintName == null)
				{
					constraintName = conName;
				}
				else if (!constraintName.equals(conName))
				{
					if(curr_one != null)
						curr_one.setRefTabColNames(columnList);
					constraintName = conName;
					columnList = new Vector();
				}

				String columnName = result.getString(1);
				columnList.addElement(columnName);
			}

			// Stores the final group, which the loop never stores itself; skipped when the query
			// returned no rows.
			if(constraintName != null)
			{
				OneTableConstraintAttributes curr_one = null;

				curr_one = current.getConstraint(constraintName);
				if(curr_one != null)
					curr_one.setRefTabColNames(columnList);
			}
		}
		catch (SQLException e)
		{
			throw new AdminObjectException("Failed initialize TableConstraints object: " + e.getMessage());
		}
		finally
		{
			JDBCUtil.close(stmt, result);
		}
	}

	/**
	 * Builds the query whose column order must match the indexes read in
	 * initializeTableConstraintAttributes: name, type, condition, referenced owner and name,
	 * delete rule, then the flag columns, referenced constraint id and the column-level flag. The
	 * container branch appends a container name after these columns.
	 */
	protected PreparedStatement getInitializeTableConstraintsSQL(EMConnection conn, TableAttributes tableAttr) throws SQLException
	{
		PreparedStatement stmt = null;
		int i = 1;
		// Servers below 8.1 use only the dictionary view, with rely fixed at 0.
		if (conn.isVersionEqualOrHigher("8.1"))
		{
			// Reads constraints across containers, joined to container names, and binds schema and
			// original table name; its fifteenth column, the container name, is not read by
			// initializeTableConstraintAttributes.
			if(isCDB()){
				stmt = conn.prepareStatement("SELECT cc.constraint_name, " +
							 "decode(cc.constraint_type, 'P', 'PRIMARY', 'U','UNIQUE', 'C','CHECK', 'R','FOREIGN', null) constraint_type, " +
							 "cc.search_condition, cc.r_owner, cc.r_constraint_name, " +
							 "decode(cc.delete_rule, 'CASCADE', 1, 'SET NULL', 2, 0) delete_rule, " +
							 "decode(cc.status, 'DISABLED', 1, 0) status, " +
							 "decode(cc.deferrable, 'DEFERRABLE', 1, 0) deferrable, " +
							 "decode(cc.deferred,'DEFERRED', 1, 0) deferred, decode(cc.validated, 'VALIDATED', 1, 0) validated, " +
							 "decode(cc.rely, 'RELY', 1, 0) rely, decode(cc.generated, 'GENERATED NAME', 1, 0) generated_name, " +
							 "-1 r_constraint_id, 0 col_notnull_constraint " +
							 ", pdb.name FROM v$containers pdb, sys.cdb_constraints cc " +
							 "WHERE cc.owner = ? AND cc.table_name = ? "+
							 " and pdb.name like '%' and pdb.CON_ID=cc.CON_ID "+
							 " ORDER BY pdb.name,cc.constraint_name");

				stmt.setString(i++, tableAttr.getSchemaName());
				stmt.setString(i++, tableAttr.getOrigObjName());	
			}else	if(conn.hasAdditionalDbappsPrivs() && (tableAttr.getObjNum() != -1))
			{
				// The three internal-table variants share one select list; they differ in the user
				// table joined (_BASE_USER or user$) and, in the option-25 variant, an extra
				// filter on the referenced owner's type#.
				if(conn.isOptionSupported((short) 25))
				{
				    	// Status is 0 where c.type# is 5 and otherwise 1 when c.enabled is null.
				    	// The flags come from bits of c.defer: 1 deferrable, 2 deferred, 4
				    	// validated, 32 rely, 8 generated name, so defer = 5 yields deferrable 1,
				    	// deferred 0, validated 1.
				    	stmt = conn.prepareStatement("SELECT oc.name constraint_name, " +
                             						"decode(c.type#, 1, 'CHECK', 2, 'PRIMARY', 3, 'UNIQUE', 4, 'FOREIGN', 7, 'CHECK', null) constraint_type, " +
                             						"c.condition, ru.name r_owner, rc.name r_constraint_name, " +
                             						"decode(c.type#, 4, decode(c.refact, 1, 1, 2, 2, 0), 0) delete_rule, " +
	                             					"decode(c.type#, 5, 0, decode(c.enabled, NULL, 1, 0)) status, " +
					      						 	"decode(bitand(c.defer, 1), 1, 1,0) deferrable, decode(bitand(c.defer, 2), 2, 1, 0) deferred, " +
				     	      						"decode(bitand(c.defer, 4), 4, 1,0) validated, " +
				     	      						"decode(bitand(c.defer,32),32, 1,0) rely, " +
				     	      						"decode(bitand(c.defer, 8), 8, 1, 0) generated_name, " +
                             						"rc.con# r_constraint_id, decode (c.type#, 7, 1, 0) col_notnull_constraint " +
                             						"FROM sys.cdef$ c, sys.con$ oc, sys.con$ rc, sys.\"_BASE_USER\" ru " +
                             						"WHERE c.obj#=? AND c.type# != 8 AND c.type# != 12 AND oc.con# = c.con# AND " +
                             						"c.rcon# = rc.con#(+) AND rc.owner# = ru.user#(+) AND (ru.type# is NULL or ru.type# != 2) " +
                             						"ORDER BY 1");	
				}else if(conn.isVersionEqualOrHigher("12.0"))
				{
				        	stmt = conn.prepareStatement("SELECT oc.name constraint_name, " +
                             							"decode(c.type#, 1, 'CHECK', 2, 'PRIMARY', 3, 'UNIQUE', 4, 'FOREIGN', 7, 'CHECK', null) constraint_type, " +
                             							"c.condition, ru.name r_owner, rc.name r_constraint_name, " +
                             							"decode(c.type#, 4, decode(c.refact, 1, 1, 2, 2, 0), 0) delete_rule, " +
	                             						"decode(c.type#, 5, 0, decode(c.enabled, NULL, 1, 0)) status, " +
					      							"decode(bitand(c.defer, 1), 1, 1,0) deferrable, decode(bitand(c.defer, 2), 2, 1, 0) deferred, " +
				     	      							"decode(bitand(c.defer, 4), 4, 1,0) validated, " +
				     	      							"decode(bitand(c.defer,32),32, 1,0) rely, " +
				     	      							"decode(bitand(c.defer, 8), 8, 1, 0) generated_name, " +
                             							"rc.con# r_constraint_id, decode (c.type#, 7, 1, 0) col_notnull_constraint " +
                             							"FROM sys.cdef$ c, sys.con$ oc, sys.con$ rc, sys.\"_BASE_USER\" ru " +
                             							"WHERE c.obj#=? AND c.type# != 8 AND c.type# != 12 AND oc.con# = c.con# AND " +
                             							"c.rcon# = rc.con#(+) AND rc.owner# = ru.user#(+) " +
                             							"ORDER BY 1");	 				       	
				}else{
				        	stmt = conn.prepareStatement("SELECT oc.name constraint_name, " +
                             							"decode(c.type#, 1, 'CHECK', 2, 'PRIMARY', 3, 'UNIQUE', 4, 'FOREIGN', 7, 'CHECK', null) constraint_type, " +
                             							"c.condition, ru.name r_owner, rc.name r_constraint_name, " +
                             							"decode(c.type#, 4, decode(c.refact, 1, 1, 2, 2, 0), 0) delete_rule, " +
	                             						"decode(c.type#, 5, 0, decode(c.enabled, NULL, 1, 0)) status, " +
					      							"decode(bitand(c.defer, 1), 1, 1,0) deferrable, decode(bitand(c.defer, 2), 2, 1, 0) deferred, " +
				     	      							"decode(bitand(c.defer, 4), 4, 1,0) validated, " +
				     	      							"decode(bitand(c.defer,32),32, 1,0) rely, " +
				     	      							"decode(bitand(c.defer, 8), 8, 1, 0) generated_name, " +
                             							"rc.con# r_constraint_id, decode (c.type#, 7, 1, 0) col_notnull_constraint " +
                             							"FROM sys.cdef$ c, sys.con$ oc, sys.con$ rc, sys.user$ ru " +
                             							"WHERE c.obj#=? AND c.type# != 8 AND c.type# != 12 AND oc.con# = c.con# AND " +
                             							"c.rcon# = rc.con#(+) AND rc.owner# = ru.user#(+) " +
                             							"ORDER BY 1");	
				}

				// Every internal variant takes the single object-number parameter, bound once
				// after the branch.
				stmt.setLong(i++, tableAttr.getObjNum());	
			}
			else
			{
				// Returns the same columns by position as the internal query; r_constraint_id is
				// -1, so getReferencedTableName later uses the owner-and-name lookup, and
				// col_notnull_constraint is 0, so no constraint from here is treated as
				// column-level.
				stmt = conn.prepareStatement("SELECT constraint_name, " +
							 "decode(constraint_type, 'P', 'PRIMARY', 'U','UNIQUE', 'C','CHECK', 'R','FOREIGN', null) constraint_type, " +
							 "search_condition, r_owner, r_constraint_name, " +
							 "decode(delete_rule, 'CASCADE', 1, 'SET NULL', 2, 0) delete_rule, " +
							 "decode(status, 'DISABLED', 1, 0) status, " +
							 "decode(deferrable, 'DEFERRABLE', 1, 0) deferrable, " +
							 "decode(deferred,'DEFERRED', 1, 0) deferred, decode(validated, 'VALIDATED', 1, 0) validated, " +
							 "decode(rely, 'RELY', 1, 0) rely, decode(generated, 'GENERATED NAME', 1, 0) generated_name, " +
							 "-1 r_constraint_id, 0 col_notnull_constraint " +
							 "FROM sys.dba_constraints WHERE owner = ? AND table_name = ? "+
					  		 "ORDER BY constraint_name");

				stmt.setString(i++, tableAttr.getSchemaName());
				stmt.setString(i++, tableAttr.getOrigObjName());
			}
		}
		else
		{
			stmt = conn.prepareStatement("SELECT constraint_name, " +
						 "decode(constraint_type, 'P', 'PRIMARY', 'U','UNIQUE', 'C','CHECK', 'R','FOREIGN', null) constraint_type, " +
						 "search_condition, r_owner, r_constraint_name, " +
						 "decode(delete_rule, 'CASCADE', 1, 'SET NULL', 2, 0) delete_rule, " +
						 "decode(status, 'DISABLED', 1, 0) status, " +
						 "decode(deferrable, 'DEFERRABLE', 1, 0) deferrable, " +
						 "decode(deferred,'DEFERRED', 1, 0) deferred, decode(validated, 'VALIDATED', 1, 0) validated, " +
						 "0 rely, decode(generated, 'GENERATED NAME', 1, 0) generated, " +
						 "-1 r_constraint_id, 0 col_notnull_constraint " +
						 "FROM sys.dba_constraints WHERE owner = ? AND table_name = ? "+
					  	 "ORDER BY constraint_name");

			stmt.setString(i++, tableAttr.getSchemaName());
			stmt.setString(i++, tableAttr.getOrigObjName());
		}
		// The caller closes the returned statement.
		return stmt;
	}
  
	/**
	 * Reads columns 1 to 14 by index, so reordering the select list in any branch of
	 * getInitializeTableConstraintsSQL shifts every value set here.
	 */
	private OneTableConstraintAttributes initializeTableConstraintAttributes(ResultSet result, EMConnection conn, short ordinal) throws SQLException
	{
		OneTableConstraintAttributes constraint = new OneTableConstraintAttributes();

		constraint.setConstraintOrdinal(ordinal);
		constraint.setConstraintName(result.getString(1));
		constraint.setConstraintType(result.getString(2));
		constraint.setCheckCondition(result.getString(3));
		constraint.setRefdSchema(result.getString(4));
		constraint.setRefdConsName(result.getString(5));
		// Every query yields 0, 1 or 2: 1 for CASCADE (or refact 1), 2 for SET NULL (or refact 2),
		// and 0 otherwise.
		constraint.setDeleteRule(result.getShort(6));
		constraint.setDisable(result.getBoolean(7));
		constraint.setDeferrable(result.getBoolean(8));
		constraint.setDeferred(result.getBoolean(9));
		constraint.setValidate(result.getBoolean(10));
		constraint.setEnforceConstraint(result.getBoolean(11));
		constraint.setGeneratedName(result.getBoolean(12));
		// The internal queries leave r_constraint_id null when there is no referenced constraint,
		// and getInt reads SQL NULL as 0; the view queries always give -1.
		constraint.setRefConstraintId(result.getInt(13));
		constraint.setColumnLevelConstraint(result.getBoolean(14));
		// Each foreign key costs one further query, for the referenced table name.
		if("FOREIGN".equals(constraint.getConstraintType())){
			constraint.setRefdTableName(getReferencedTableName(conn, constraint));
		}

		// Marks the constraint as one loaded from the database rather than newly created.
		constraint.setNew(false);

		return constraint;
	}

	private String getReferencedTableName(EMConnection conn, OneTableConstraintAttributes constraint) throws SQLException
	{
		// Returned unchanged, as an empty string, when the lookup finds no row.
		String referencedTableName = "";
		PreparedStatement stmt = null;
		ResultSet result = null;
		try 
		{
			int i = 1;
			// The branch order mirrors getInitializeTableConstraintsSQL: the container query by
			// referenced owner and constraint name, then internal tables by referenced constraint
			// id when privileges allow and the id is not -1, then the dictionary view.
			if(isCDB()){
				stmt = conn.prepareStatement("SELECT cc.table_name, pdb.name "+
						"FROM v$containers pdb, sys.cdb_constraints cc WHERE"+
						" cc.owner = ? AND cc.constraint_name = ? "+
						" and pdb.name like '%' and pdb.CON_ID=cc.CON_ID "); 

				stmt.setString(i++, constraint.getRefdSchema());
				stmt.setString(i++, constraint.getRefdConsName());				
			}
			else if(conn.hasAdditionalDbappsPrivs() && (constraint.getRefConstraintId() != -1))
			{
				// Uses the same option-25 test as the constraint query to choose between
				// _CURRENT_EDITION_OBJ and obj$; both return the name of the object owning the
				// constraint whose number is the referenced id.
				if(conn.isOptionSupported((short) 25))
				{
				        stmt = conn.prepareStatement("SELECT o.name FROM sys.\"_CURRENT_EDITION_OBJ\" o, sys.cdef$ c WHERE c.con# = ? AND c.obj# = o.obj# AND c.type# != 8 AND c.type# != 12");
				}else
				{
				        stmt = conn.prepareStatement("SELECT o.name FROM sys.obj$ o, sys.cdef$ c WHERE c.con# = ? AND c.obj# = o.obj# AND c.type# != 8 AND c.type# != 12");
				}

				stmt.setLong(i++, constraint.getRefConstraintId());
			}
			else
			{
				stmt = conn.prepareStatement("SELECT table_name FROM sys.dba_constraints WHERE owner = ? AND constraint_name = ?");

				stmt.setString(i++, constraint.getRefdSchema());
				stmt.setString(i++, constraint.getRefdConsName());
			}

			result = stmt.executeQuery();

			// Only the first row is read, so if the container query matches several rows,
			// whichever comes first is used.
			if(result.next())
			{
				referencedTableName = result.getString(1);
			}
		}
		finally
		{
			// There is no catch here: SQL errors propagate to initializeGeneral, which rethrows
			// them as AdminObjectException.
			JDBCUtil.close(stmt, result);
		}

		return referencedTableName;
	}
}
