/*
 * Loads a replicated table's column groups into the ColumnGroupsAttributes held by a
 * ReplicatedObjectAttributes, reading replication and data dictionary views through one
 * connection. initialize first fills a map of the table's columns to data types, then the key
 * columns, then the compare-old flags of the non-key columns, and finally each column group, which
 * intializeOneColumnGroup fills with its columns and update resolution methods. The order matters:
 * key columns must be known before the flag maps are filtered, and the column map must be set
 * before groups are read, because each grouped column is removed from it, leaving only ungrouped
 * columns available.
 */
package oracle.sysman.emo.dist.advRepl.repobject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * Fills the column-group part of an existing ReplicatedObjectAttributes in place instead of
 * building a new object.
 */
public class ColumnGroupsInitializer extends EMObjectInitializer{

	private static final Log4jLogger s_log = Log4jLogger.getInstance("ColumnGroupsInitializer.class");

	/**
	 * Owner and table come from getSname and getOname and are bound into every query. Any
	 * SQLException, whether raised here or while loading a group, is rethrown as an
	 * AdminObjectException carrying its message; the connection itself is not closed here.
	 */
	public void initialize(Attributes	attributes, EMConnection emConnection) throws AdminObjectException	{
		
		System.out.println("Inside ColumnGroupsInitializer's Initialize() Method");
		// attributes must be a ReplicatedObjectAttributes; any other type fails this cast with a
		// ClassCastException before any query runs.
		ReplicatedObjectAttributes repObjAttr = (ReplicatedObjectAttributes)attributes;
		PreparedStatement 	stmt = null;
		ResultSet		result = null;
		
		ColumnGroupsAttributes colGrpsAttr = repObjAttr.getColumnGroupsAttr();
		try{
			stmt = emConnection.prepareStatement("select column_name, data_type from sys.dba_tab_columns "
								+" where owner = ? and table_name = ?");
			stmt.setString(1, repObjAttr.getSname());
			stmt.setString(2, repObjAttr.getOname());
			result = stmt.executeQuery();
			
			// Keyed by column name with the data type as value, in no particular order; for
			// example a table with ID NUMBER and NAME VARCHAR2 gives {ID=NUMBER, NAME=VARCHAR2}.
			Map columns = new HashMap();
			System.out.println("Columns of Table: "+repObjAttr.getOname());
			while(result.next()){
				System.out.println(result.getString(1) +" -> "+result.getString(2));
				columns.put(result.getString(1), result.getString(2));
			}
			// This same map object is later shrunk by intializeOneColumnGroup, so once all groups
			// are loaded it holds only the columns that belong to no group.
			colGrpsAttr.setAvailableColumns(columns);
			JDBCUtil.close(stmt, result);

                        // Get the primary Keys....
                        stmt = emConnection.prepareStatement("select col from sys.dba_repkey_columns where sname = ? and oname = ?");
                                                stmt.setString(1,repObjAttr.getSname());
                                                stmt.setString(2,repObjAttr.getOname());
                                                // Key columns from the replication catalog come back
                                                // in no stated order, while the fallback query below
                                                // orders them by column position.
                                                List primaryKeys = new ArrayList();
                                                result = stmt.executeQuery();
                                                while(result.next())
                                                {
                                                        System.out.println("Primary Keys: "+result.getString(1));
                                                        primaryKeys.add(result.getString(1));
                                                }
                        JDBCUtil.close(stmt, result);

  	                // An empty key list from the replication catalog triggers the fallback query.
  	                // Its join matches the constraint on owner, table and name, so only this
  	                // table's primary key columns are collected.
  	                if(primaryKeys.isEmpty())
			{ 
					// No replication keys defined, so fall back to the table's primary key constraint "P"
					stmt = emConnection.prepareStatement("select col.column_name from sys.dba_cons_columns col, sys.dba_constraints con" 
														  +" where col.owner = ?"
														  +" and col.table_name = ? " 
														  +" and col.constraint_name=con.constraint_name"
														  +" and col.owner=con.owner"
														  +" and col.table_name=con.table_name"
														  +" and  con.constraint_type='P'"
														  +" order by col.position");
					stmt.setString(1, repObjAttr.getSname());
					stmt.setString(2, repObjAttr.getOname());
					result = stmt.executeQuery();
					while(result.next()){
						System.out.println("Primary(Atlernate) Keys: "+result.getString(1));
						primaryKeys.add(result.getString(1));
					}
						JDBCUtil.close(stmt, result);
			} 
			colGrpsAttr.setPrimaryKeys(primaryKeys);
			
			// Get the compare-old flags of the replicated columns..
			stmt = emConnection.prepareStatement("select x.cname, x.compare_old_on_delete, x.compare_old_on_update from sys.dba_repcolumn x, sys.dba_tab_columns y "
							  +" where sname = ?"
							  +" and x.oname = ?"
							  +" and x.sname = y.owner"
							  +" and x.oname = y.table_name"
							  +" and x.cname = y.column_name" );
			stmt.setString(1, repObjAttr.getSname());
			stmt.setString(2, repObjAttr.getOname());
			result = stmt.executeQuery();
			
			Map compareOnDelete = new HashMap();
			Map compareOnUpdate = new HashMap();	
			System.out.println("Columns Subsetting of Table: "+repObjAttr.getOname());
			// Key names are matched exactly and case-sensitively. With keys [ID], the row for ID
			// is skipped, while a row for NAME puts its delete flag from column 2 and its update
			// flag from column 3 into the two maps.
			while(result.next()){
				String columnName = result.getString(1);
				// filter out primary key columns				
				if (!primaryKeys.contains(columnName)){ 
					System.out.println(columnName +" -> "+result.getString(2)+","+result.getString(3));
					compareOnDelete.put(columnName, result.getString(2));
					compareOnUpdate.put(columnName, result.getString(3));	
				}
			}
			
			colGrpsAttr.setCompareOldOnDelete(compareOnDelete);
			colGrpsAttr.setCompareOldOnUpdate(compareOnUpdate);
			JDBCUtil.close(stmt, result);
			
			stmt = emConnection.prepareStatement("select group_name, group_comment from sys.dba_repcolumn_group"
							     +" where sname = ?"
							     +" and oname = ?");
			stmt.setString(1, repObjAttr.getSname());
			stmt.setString(2, repObjAttr.getOname());
			result = stmt.executeQuery();
			while(result.next()){
				// Each row becomes a new group carrying its name and its comment as description,
				// appended after any groups already in the list.
				OneColumnGroupAttributes oneColGrp = new OneColumnGroupAttributes();
				oneColGrp.setGroupName(result.getString(1));
				oneColGrp.setDescription(result.getString(2));
				System.out.println("Adding Column Group: "+oneColGrp.getGroupName());
				intializeOneColumnGroup(repObjAttr, oneColGrp, emConnection);
				colGrpsAttr.addColumnGroup(oneColGrp);				
			}
			JDBCUtil.close(stmt,result);
			System.out.println("After ColumnGroups Initializtion....Available Columns: "+repObjAttr.getColumnGroupsAttr().getAvailableColumns().size());
		}
		catch(SQLException e){
			throw new AdminObjectException("Failed initialize ColumnGroups object: "+e.getMessage());
		}
		finally{
			// Closes the statement and result set that were open when the try ended, including
			// when an exception left it early.
			JDBCUtil.close(stmt,result);
		}
	}

	// Initialize One Column Group Attribute List..
	private void intializeOneColumnGroup(ReplicatedObjectAttributes repObjAttr, OneColumnGroupAttributes oneColGrp, EMConnection emConnection) throws SQLException{
		
		String grpName 	= oneColGrp.getGroupName();
		String sname 	= repObjAttr.getSname();
		String oname 	= repObjAttr.getOname();
		
		PreparedStatement 	stmt = null;
		ResultSet		result = null;
		
		// Fetched through the shared attributes, so the removals below change the
		// available-columns map of the ColumnGroupsAttributes itself.
		Map availColumns = repObjAttr.getColumnGroupsAttr().getAvailableColumns();
		
		// A SQLException here is logged at debug level and rethrown, so initialize reports it
		// and the group is not added to the column groups.
		try{
			// Find All Columns belonging to the group....
			stmt = emConnection.prepareStatement("select x.column_name, y.data_type from\tsys.dba_repgrouped_column x, sys.dba_tab_columns y"
							     +" where \tx.sname = ?" 
							     +" and x.oname = ?" 
							     +" and \tx.group_name = ?" 
							     +" and x.sname = y.owner"  
							     +" and x.oname = y.table_name" 
							     +" and x.column_name = y.column_name");
			stmt.setString(1, sname); 
			stmt.setString(2, oname); 
			stmt.setString(3, grpName);
			result = stmt.executeQuery();
			Map columns = new HashMap();
			// Remeber to remove from available column....
			while(result.next()){
				columns.put(result.getString(1), result.getString(2));
				System.out.println("Removing Column from Avail: "+result.getString(1));
				// Example: available {A, B, C} and a group holding only B leave {A, C} available,
				// and the group's own map becomes {B=its data type}.
				availColumns.remove(result.getString(1));
			}
			oneColGrp.setColumns(columns);
			JDBCUtil.close(stmt, result);
			
			// *********************** Resolution Methods Initialization ***************************
			stmt = emConnection.prepareStatement("select m.sequence_no, m.method_name, NVL(m.function_name, ' '),"+
			                                     " NVL(m.priority_group, ' '),NVL(p.parameter_column_name, ' '), p.parameter_sequence_no" +
					" from sys.dba_represolution m, sys.dba_repparameter_column p"
							     +" where m.conflict_type = 'UPDATE'" 
							     +" and m.sname = ?"  
							     +" and m.oname = ?" 
							     +" and m.reference_name = ?"  
							     +" and m.sname = p.sname(+)"
							     +" and m.oname = p.oname(+)"
							     +" and m.reference_name = p.reference_name(+)"
							     +" and m.sequence_no = p.sequence_no(+)"
							     +" order by m.sequence_no, p.parameter_sequence_no");
			stmt.setString(1, sname); 
			stmt.setString(2, oname); 
			stmt.setString(3, grpName);
			result = stmt.executeQuery();

			ResolutionMethod method;
			List resMethods = new ArrayList();
			
			// Only UPDATE conflict resolutions whose reference name is this group are read. The
			// outer join keeps methods that have no parameter column, and each joined row becomes
			// its own ResolutionMethod, so a method with two parameter columns yields two entries
			// with the same sequence number, in parameter order. parameter_sequence_no only orders
			// the rows.
			while(result.next()){
				System.out.println("Adding resolution Method: "+result.getString(2));
				method = new ResolutionMethod();
				method.sequencNo = result.getInt(1);
				method.name = result.getString(2);
				// Through NVL, a missing function name, priority group or parameter column arrives
				// as a single space, not null.
				method.functionName = result.getString(3);
				method.priorityGroup = result.getString(4);
				method.parameterColumn = result.getString(5);
				resMethods.add(method);
			}
			
			oneColGrp.setResolutionMethods(resMethods);
			
			JDBCUtil.close(stmt, result);
			
		}
		catch(SQLException e){
			if(s_log.isDebugEnabled())
				s_log.debug("Failed to initialize OneColumnGroup object: "+e.getMessage());
			throw e;
		}
		finally{
			JDBCUtil.close(stmt, result);
		}	
	}
}
