package oracle.sysman.emo.dist.advRepl.repobject;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 * Turns the pending edits on a replicated object's column groups into anonymous PL/SQL blocks
 * calling DBMS_REPCAT, one statement per call, in the order they must run.
 */
public class ColumnGroupsSQLGenerator extends DBObjectSQLGenerator
{
  // Doubles single quotes so the value can stand inside a PL/SQL string literal
  private static String escapeLiteral(String value)
  {
    // A null value stays null, so callers that then call toUpperCase on the result throw
    // NullPointerException. For example, O'BRIEN becomes O''BRIEN.
    return value == null ? null : value.replaceAll("'", "''");
  }

  // Column groups are never dropped through this generator
  public Vector  getDropSQLs(DBObject object)
  {
	return null;
  
  }


  /**
   * The statements run in a fixed order: deleted groups, added groups, modified groups, then
   * compare-old flag changes for update and delete. An empty vector means nothing changed.
   */
  public Vector  getEditSQLs(BaseAdminObject object)
  {
	  StringBuffer sbuf = new StringBuffer();
	  Vector sqls = new Vector();
      ColumnGroups bean = (ColumnGroups)object;
      ReplicatedObject parentRepObj = (ReplicatedObject)bean.getParentAdminObject();
      ColumnGroupsAttributes currAttributes = (ColumnGroupsAttributes)bean.getCurrentAttributes();
      ColumnGroupsAttributes origAttributes = (ColumnGroupsAttributes)bean.getOriginalAttributes();
      // This prints on every call, whether or not anything changed.
      System.out.println("Inside ColumnGroupsSQLGenerator: Current/Original ColumnGroupsAttributes Are NOT SAME");
      /**
       * Check out if ColumnGroups have changed????
       */
      if (currAttributes.isColumnGroupsChanged())
      {
        // Now check if any groups have been deleted, added or modified
          List deletedGroups = currAttributes.getDeletedGroups();
          List addedGroups = currAttributes.getAddedGroups();
          List modifiedGroups = currAttributes.getModifiedColGrps();

          // The three lists are expected to be non-null. A null list throws NullPointerException
          // here rather than being treated as empty.
          if (deletedGroups.size() != 0)
        	  this.getDeleteGroupSQLs(parentRepObj, currAttributes, deletedGroups, sqls);
        
          if (addedGroups.size() != 0)
        	  this.getAddGroupSQLs(parentRepObj, currAttributes, addedGroups, sqls);
          
 
          if (modifiedGroups.size() != 0)
        	  this.getModifiedGroupSQLs(parentRepObj, origAttributes, currAttributes, modifiedGroups, sqls);
        

      }  // if (currAttributes.isColumnGroupsChanged() )

      // Check change in UpdateFlags  ...
      if (currAttributes.isUpdateFlagChanged())
    	  getCompareOnUpdateSQLs(parentRepObj, currAttributes, sqls);
      
      // Check change in DeleteFlags  ...
      if (currAttributes.isDeleteFlagChanged())
    	  getCompareOnDeleteSQLs(parentRepObj, currAttributes, sqls);

    return sqls;
  }



/**
 * @param parentRepObj
 * @param origAttributes
 * @param currAttributes
 * @param modifiedGroups
 * @param sqls
 * 
 * For each modified group:
 * 
 *  1. If any column(s) have been added, add them with one ADD_GROUPED_COLUMN call
 *     listing the comma separated column names.
 *  
 *  2. If any column(s) have been removed, drop them with one DROP_GROUPED_COLUMN call
 *     listing the comma separated column names.
 *  
 *  3. Drop every removed update resolution method by its sequence number.
 *   
 *  4. Add every new update resolution method with its sequence number, method,
 *     parameter column, priority group and function name.
 *  
 *  5. If the sequence has changed, drop the original methods from last to first
 *     and add the current methods again in their new order.
 *   
 */
private void getModifiedGroupSQLs(ReplicatedObject parentRepObj,
		ColumnGroupsAttributes origAttributes,
		ColumnGroupsAttributes currAttributes 
		,List modifiedGroups, Vector sqls)
{
  // Schema and object names are escaped once per call and upper-cased each time they are bound.
  String oname = escapeLiteral(parentRepObj.getOname());
  String sname = escapeLiteral(parentRepObj.getSname());
  
  for (int i =0; i < modifiedGroups.size(); i++)
  {
	  OneColumnGroupAttributes columnGroup = (OneColumnGroupAttributes)modifiedGroups.get(i);
	  List addedColumns = columnGroup.getAddedColumns();
	  List deletedColumns = columnGroup.getDeletedColumns();
	  
	  List newMethods = columnGroup.getAddedResolutionMethods();
	  List deletedMethods = columnGroup.getDeletedResolutionMethods();
	  
	  // Now for added columns we need to add the columns ...
	  if(addedColumns.size() != 0)
	  {
	              // One call carries every added column as a single comma-separated list. For
	              // example, the columns A and B give 'A,B'.
	              String       addColumnSQLs = "BEGIN "
	                                             + "  DBMS_REPCAT.ADD_GROUPED_COLUMN("
	                                             + "    sname => '%s',"
	                                             + "    oname => '%s',"
	                                             + "    column_group => '%s',"
	                                             + "    list_of_column_names => '%s'); END;\n";	      
	              
	              String[]     bindings = new String[4];

	              bindings[0] = sname.toUpperCase();
	              bindings[1] = oname.toUpperCase();
	              // The group name is upper-cased, but the column names in the list keep the case
	              // they were given.
	              bindings[2] = escapeLiteral(columnGroup.getGroupName()).toUpperCase();
	             
	              // Generate list of columns ....
                  StringBuffer listOfColumns = new StringBuffer();
                  for (int colIdx = 0; colIdx < addedColumns.size(); colIdx++)
                  {
                        String col = (String)addedColumns.get(colIdx);
                        listOfColumns.append(escapeLiteral(col));
                        // A comma goes only between names, so there is no trailing comma after the
                        // last one.
                        if (colIdx + 1 < addedColumns.size())
                           // Means we haven't reached the end, so append comma
                           listOfColumns.append(",");
                  } 
                  
                  bindings[3] = listOfColumns.toString();
	              // doSubs runs twice here, once for the log line and once for the statement that
	              // is queued.
	              System.out.println("Getting SQLS for ADD COLUMNS To Modified Group: " +  doSubs( addColumnSQLs, bindings ));
	              sqls.add( doSubs( addColumnSQLs, bindings ) );	        
	  }
	  
	  
	  // Now for deleted columns
	  if (deletedColumns.size() != 0)
	  {
	              // Columns are dropped after they are added, so a column that is both added and
	              // removed in one edit ends up dropped.
	              String       deleteColumnSQLs = "BEGIN "
	                                             + "  DBMS_REPCAT.DROP_GROUPED_COLUMN("
	                                             + "    sname => '%s',"
	                                             + "    oname => '%s',"
	                                             + "    column_group => '%s',"
	                                             + "    list_of_column_names => '%s'); END;\n";	      
	              
	              String[]     bindings = new String[4];

	              bindings[0] = sname.toUpperCase();
	              bindings[1] = oname.toUpperCase();
	              bindings[2] = escapeLiteral(columnGroup.getGroupName()).toUpperCase();
	             
	              // Generate list of columns ....
                  StringBuffer listOfColumns = new StringBuffer();
                  for (int colIdx = 0; colIdx < deletedColumns.size(); colIdx++)
                  {
                        String delCol = (String)deletedColumns.get(colIdx);
                        listOfColumns.append(escapeLiteral(delCol));
                        if (colIdx + 1 < deletedColumns.size())
                           // Means we haven't reached the end, so append comma
                           listOfColumns.append(",");
                  } 
                  
                  bindings[3] = listOfColumns.toString();
	              System.out.println("Getting SQLS for DELETE COLUMNS FROM Modified Group: " +  doSubs( deleteColumnSQLs, bindings ));
	              sqls.add( doSubs( deleteColumnSQLs, bindings ) );	        
	  }

	  
	  
	  //Now for deleted methods
	  if (deletedMethods.size() != 0)
	  {
	              String       deleteMethodsSQLs = "BEGIN "
	                                             + "  DBMS_REPCAT.DROP_UPDATE_RESOLUTION("
	                                             + "    sname => '%s',"
	                                             + "   oname =>   '%s',"
	                                             + "    column_group => '%s',"
	                                             + "   sequence_no => %s); END;\n";	      
	              
	              String[]     bindings = new String[4];

	              bindings[0] = sname.toUpperCase();
	              bindings[1] = oname.toUpperCase();
	              bindings[2] = escapeLiteral(columnGroup.getGroupName()).toUpperCase();
	             	                  
                  // Each dropped method gets its own call, identified only by its sequence number.
                  // bindings[3] is overwritten on every pass.
                  for (int colIdx = 0; colIdx < deletedMethods.size(); colIdx++)
                  {
                         ResolutionMethod delMethod =   (ResolutionMethod)deletedMethods.get(colIdx);
                         bindings[3] = Integer.toString(delMethod.getSequencNo() );
	     	             System.out.println("Getting SQLS for DELETE Methods FROM Modified Group: " +  doSubs( deleteMethodsSQLs, bindings ));
	     	             sqls.add( doSubs( deleteMethodsSQLs, bindings ) );	         
                  } 

	  }
	  
	  

	  // Now for new resolution methods
	  if (newMethods.size() != 0)
	  {
	              // The priority_group and function_name placeholders are not quoted in the
	              // template. They take either a quoted literal or the bare word NULL.
	              String       addMethodsSQLs = "BEGIN "
	                                             + " DBMS_REPCAT.ADD_UPDATE_RESOLUTION("
	                                             + "    sname => '%s',"
	                                             + "    oname => '%s',"
	                                             + "    column_group => '%s',"
	                                             + "    sequence_no => %s, "
	                                             + "\tmethod => '%s',"
	                                             + "    parameter_column_name => '%s',"
	                                             + "    priority_group => %s,"
	                                             + "    function_name =>  %s); END;\n";	      
	              
	              String[]     bindings = new String[8];

	              bindings[0] = sname.toUpperCase();
	              bindings[1] = oname.toUpperCase();
	              bindings[2] = escapeLiteral(columnGroup.getGroupName()).toUpperCase();	  
                  
	              for (int colIdx = 0; colIdx < newMethods.size(); colIdx++)
                  {
                         ResolutionMethod newMethod =   (ResolutionMethod)newMethods.get(colIdx);
                         bindings[3] = Integer.toString(newMethod.getSequencNo() );
                         bindings[4] = escapeLiteral(newMethod.getName());
                         bindings[5] = escapeLiteral(newMethod.getParameterColumn());
	                     // Null, empty and whitespace-only values all become SQL NULL. For
	                     // example, "  " becomes NULL, and "PG1" becomes 'PG1'.
	                     if (newMethod.getPriorityGroup() != null && newMethod.getPriorityGroup().trim().length() != 0 )
	                    	 bindings[6] = "'" + escapeLiteral(newMethod.getPriorityGroup()) + "'";
	                     else
	                    	 bindings[6] = "NULL";

	                     if (newMethod.getFunctionName() != null && newMethod.getFunctionName().trim().length() != 0 )
	    	                 bindings[7] = "'" + escapeLiteral(newMethod.getFunctionName()) + "'";
	                     else
	    	                 bindings[7] = "NULL";
                         
	     	             System.out.println("Getting SQLS for ADD Resoltuion Methods : " +  doSubs( addMethodsSQLs, bindings ));
	     	             sqls.add( doSubs( addMethodsSQLs, bindings ) );	         
                  } 

	  }	  
	  
	  
	  
	  // Now check for changed Sequence....
	  if(columnGroup.isSequenceChanged())
	  {
		 System.out.println("Droping Oiginal Sequence....!!");
		 
         String       deleteMethodsSQLs = "BEGIN "
                                        + "  DBMS_REPCAT.DROP_UPDATE_RESOLUTION("
                                        + "    sname => '%s',"
                                        + "   oname =>   '%s',"
                                        + "    column_group => '%s',"
                                        + "   sequence_no => %s); END;\n";	      
         
         String[]     bindings = new String[4];
         
         // We first drop the original sequence, walking it from the last method to the first ...
         List orginalSeq = origAttributes.getColumnGroup(columnGroup.getGroupName()).getResolutionMethods();
         // Methods are dropped from the highest index down to index 0, so the original sequence is
         // removed in reverse.
         for (int colIdx = orginalSeq.size()-1; colIdx >= 0; colIdx--)
         {
                ResolutionMethod delMethod =   (ResolutionMethod)orginalSeq.get(colIdx);
                bindings[0] = sname.toUpperCase();
                bindings[1] = oname.toUpperCase();
                bindings[2] = escapeLiteral(columnGroup.getGroupName()).toUpperCase();
                bindings[3] = Integer.toString(delMethod.getSequencNo() );
	     	    sqls.add( doSubs( deleteMethodsSQLs, bindings ) );	         
         } 

         System.out.println("ReCreate the Sequence..Add the resolution Methods....!!");

         // Now we re-create the sequence....
         String       addMethodsSQLs = "BEGIN "
			                          + " DBMS_REPCAT.ADD_UPDATE_RESOLUTION("
			                          + "    sname => '%s',"
			                          + "    oname => '%s',"
			                          + "    column_group => '%s',"
			                          + "    sequence_no => %s, "
			                          + "\tmethod => '%s',"
			                          + "    parameter_column_name => '%s',"
			                          + "    priority_group => %s,"
			                          + "    function_name =>  %s); END;\n";	      

         bindings = new String[8];
         List currSeq = columnGroup.getResolutionMethods();
	     for (int colIdx = 0; colIdx < currSeq.size(); colIdx++)
         {
                ResolutionMethod newMethod =   (ResolutionMethod)currSeq.get(colIdx);
                bindings[0] = sname.toUpperCase();
                bindings[1] = oname.toUpperCase();
                bindings[2] = escapeLiteral(columnGroup.getGroupName()).toUpperCase();
                // the position in the current list becomes the sequence number
                bindings[3] = Integer.toString(colIdx);

                bindings[4] = escapeLiteral(newMethod.getName());
                bindings[5] = escapeLiteral(newMethod.getParameterColumn());
	            if (newMethod.getPriorityGroup() != null && newMethod.getPriorityGroup().trim().length() != 0 )
	         	   bindings[6] = "'" + escapeLiteral(newMethod.getPriorityGroup()) + "'";
	            else
	            	 bindings[6] = "NULL";

	            if (newMethod.getFunctionName() != null && newMethod.getFunctionName().trim().length() != 0 )
	    	          bindings[7] = "'" + escapeLiteral(newMethod.getFunctionName()) + "'";
	            else
	    	          bindings[7] = "NULL";
                         
	     	    sqls.add( doSubs( addMethodsSQLs, bindings ) );	         
         } 

	  }
  	  
  	  
	  
  }  
}



/**
 * @param parentRepObj
 * @param currAttributes
 * @param deletedGroups
 * @param sqls
 * 
 * Generates one DROP_COLUMN_GROUP call per deleted group.
 * 
 */
private void getDeleteGroupSQLs(ReplicatedObject parentRepObj,
		ColumnGroupsAttributes currAttributes, List deletedGroups,
		Vector sqls)
{
  // currAttributes is not used here. Only each group's name is needed to drop it.
  String       deleteSQLs = "BEGIN "
 					    	 + "DBMS_REPCAT.DROP_COLUMN_GROUP("
 					    	 + "    sname => '%s',"
 					    	 + "    oname => '%s',"
 					    	 + "    column_group => '%s'); END;\n";
  String oname = escapeLiteral(parentRepObj.getOname());
  String sname = escapeLiteral(parentRepObj.getSname());

  for (int i =0; i < deletedGroups.size(); i++)
  {
	  OneColumnGroupAttributes columnGroup = (OneColumnGroupAttributes)deletedGroups.get(i);
	  String[]     bindings = new String[3];
	  bindings[0] = sname.toUpperCase();
	  bindings[1] = oname.toUpperCase();
	  bindings[2] = escapeLiteral(columnGroup.getGroupName()).toUpperCase();
	  System.out.println("Getting SQLS for Deleted Groups: " +  doSubs( deleteSQLs, bindings ));
	  sqls.add( doSubs( deleteSQLs, bindings ) );	  
  }
}






/**
 * @param parentRepObj
 * @param currAttributes
 * @param addedGroups
 * @param sqls
 * 
 * <p>
 * For each new group:<br><br/>
 * 
 * 		1. First define the column group,<br>
 * 		2. Second, add the columns that belong to the group, <br>
 * 		3. Third, add any UpdateResolutionMethods<br>
 * 
 * </p>
 */
private void getAddGroupSQLs(ReplicatedObject parentRepObj,
		ColumnGroupsAttributes currAttributes, List addedGroups, Vector sqls) 
{
   // Step 1: Generate the DEFINE SQLs ...
   String       addedSQLs = "BEGIN "
                            + "  DBMS_REPCAT.DEFINE_COLUMN_GROUP("
                            + "    sname => '%s',"
                            + "   oname => '%s',"
                            + "   column_group => '%s',"
                            + "   comment => '%s'); END;\n";

   // Step 2: Now generate the ADD function SQLs ....                                
   String       addColumnSQLs = "BEGIN "
                                  + "  DBMS_REPCAT.ADD_GROUPED_COLUMN("
                                  + "    sname => '%s',"
                                  + "    oname => '%s',"
                                  + "    column_group => '%s',"
                                  + "    list_of_column_names => '%s'); END;\n";                      

   String oname = escapeLiteral(parentRepObj.getOname());
   String sname = escapeLiteral(parentRepObj.getSname());

   // Loop through all the groups, and get the SQLs
   for (int i =0; i < addedGroups.size(); i++)
   {
	  OneColumnGroupAttributes columnGroup = (OneColumnGroupAttributes)addedGroups.get(i);
      String[]     bindings = new String[3];
	  bindings[0] = sname.toUpperCase();
	  bindings[1] = oname.toUpperCase();
	  bindings[2] = escapeLiteral(columnGroup.getGroupName()).toUpperCase();

      System.out.println("Getting SQLS for DEFINE Column Group: " +  doSubs( addedSQLs, bindings ));
	  sqls.add( doSubs( addedSQLs, bindings ) );         	  
	  
	  // Add the columns to the Column Group
	  bindings = new String[4];
	  bindings[0] = sname.toUpperCase();
	  bindings[1] = oname.toUpperCase();
	  bindings[2] = escapeLiteral(columnGroup.getGroupName()).toUpperCase();

      // Iterate through the columns set
      StringBuffer listOfColumns = new StringBuffer();
      // The array is sized from getColumnCount. If that count differs from the key set size,
      // toArray either allocates a new array or pads this one with null entries.
      String[] colKeys = new String[columnGroup.getColumnCount()];
      // The column order follows the iteration order of the getColumns map.
      colKeys = (String[])columnGroup.getColumns().keySet().toArray(colKeys);
      for (int colIdx = 0; colIdx < colKeys.length; colIdx++)
      {
         listOfColumns.append(escapeLiteral(colKeys[colIdx]));
         if (colIdx + 1 < colKeys.length)
            // Means we haven't reached the end, so append comma
         listOfColumns.append(",");
      } 

      bindings[3] = listOfColumns.toString();
      System.out.println("Getting SQLS for ADD COLUMNS To Group: " +  doSubs( addColumnSQLs, bindings ));
      // This ADD_GROUPED_COLUMN call is emitted even when the group has no columns, in which case
      // the list is empty ('').
      sqls.add( doSubs( addColumnSQLs, bindings ) );
      
      // Now we first check out if there are any UpdateResolution Methods in this group ......
      List newMethods = columnGroup.getAddedResolutionMethods();
	  // For a new group, the methods keep their own sequence numbers from getSequencNo, with no
	  // renumbering.
	  if (newMethods.size() != 0)
	  {
	              String       addMethodsSQLs = "BEGIN "
	                                             + " DBMS_REPCAT.ADD_UPDATE_RESOLUTION("
	                                             + "    sname => '%s',"
	                                             + "    oname => '%s',"
	                                             + "    column_group => '%s',"
	                                             + "    sequence_no => %s, "
	                                             + "\tmethod => '%s',"
	                                             + "    parameter_column_name => '%s',"
	                                             + "    priority_group => %s,"
	                                             + "    function_name =>  %s); END;\n";	      
	              
	              bindings = new String[8];

	              bindings[0] = sname.toUpperCase();
	              bindings[1] = oname.toUpperCase();
	              bindings[2] = escapeLiteral(columnGroup.getGroupName()).toUpperCase();	  
                  
	              for (int colIdx = 0; colIdx < newMethods.size(); colIdx++)
                  {
                         ResolutionMethod newMethod =   (ResolutionMethod)newMethods.get(colIdx);
                         bindings[3] = Integer.toString(newMethod.getSequencNo() );
                         bindings[4] = escapeLiteral(newMethod.getName());
                         bindings[5] = escapeLiteral(newMethod.getParameterColumn());
	                     if (newMethod.getPriorityGroup() != null && newMethod.getPriorityGroup().trim().length() != 0 )
	                    	 bindings[6] = "'" + escapeLiteral(newMethod.getPriorityGroup()) + "'";
	                     else
	                    	 bindings[6] = "NULL";

	                     if (newMethod.getFunctionName() != null && newMethod.getFunctionName().trim().length() != 0 )
	    	                 bindings[7] = "'" + escapeLiteral(newMethod.getFunctionName()) + "'";
	                     else
	    	                 bindings[7] = "NULL";
                         
	     	             System.out.println("Getting SQLS for ADD Resoltuion Methods : " +  doSubs( addMethodsSQLs, bindings ));
	     	             sqls.add( doSubs( addMethodsSQLs, bindings ) );	         
                  } 

	  }
   }
}




/**
 * @param parentRepObj
 * @param currAttributes
 * @param sqls
 * 
 *		For each column whose Compare On Update flag has changed, generates a
 *		dbms_repcat.compare_old_values call with from type UPDATE and
 *		TRUE when the flag is "Y", FALSE otherwise.
 */
private void getCompareOnUpdateSQLs(ReplicatedObject parentRepObj,
		ColumnGroupsAttributes currAttributes, Vector sqls)
{

	Map compareOnUpdates = currAttributes.getCompareOldOnUpdate();
	List changedUpdateFlags = currAttributes.getChangedUpdateFlags();

	// Generate the SQLs for each changed field, iterate through them 
	for (int i=0; i < changedUpdateFlags.size(); i++)
	{
		String column = (String)changedUpdateFlags.get(i);
		// Only the exact value "Y" gives TRUE. Any other value gives FALSE. A column missing from
		// the map gives null, which throws NullPointerException on equals.
		String updateFlag = (String)compareOnUpdates.get(column);
	    String compareSQLs = "";
		if (updateFlag.equals("Y"))
		    // Sould be TRUE
	    	compareSQLs =   "BEGIN "
			  				+"\tdbms_repcat.compare_old_values('%s', "  // sname 
			  				+ " '%s' , '%s' , '%s', TRUE); END;\n"; // oname, column, fromType, 				 
		else  // sould be FALSE
			compareSQLs =   "BEGIN "
		  			        +"\tdbms_repcat.compare_old_values('%s', "  // sname 
			        		+ " '%s' , '%s' , '%s', FALSE); END;\n"; // oname, column, fromType, 

	    // Bindings...
	    String[] bindings = new String[4];
		// The arguments are passed by position: sname, oname, column, then the from type.
		bindings[0] = escapeLiteral(parentRepObj.getSname()).toUpperCase();
        bindings[1] = escapeLiteral(parentRepObj.getOname()).toUpperCase();
        bindings[2] = escapeLiteral(column).toUpperCase();
		bindings[3] = "UPDATE";
				
        sqls.add(doSubs( compareSQLs, bindings ) );
				
	}

}


/**
 * @param parentRepObj
 * @param currAttributes
 * @param sqls
 * 
 *		For each column whose Compare On Delete flag has changed, generates a
 *		dbms_repcat.compare_old_values call with from type DELETE and
 *		TRUE when the flag is "Y", FALSE otherwise.
 */
private void getCompareOnDeleteSQLs(ReplicatedObject parentRepObj,
		ColumnGroupsAttributes currAttributes, Vector sqls)
{

	Map compareOnDelete = currAttributes.getCompareOldOnDelete();
	List changedDeleteFlags = currAttributes.getChangedDeleteFlags();

	// Generate the SQLs for each changed field, iterate through them 
	for (int i=0; i < changedDeleteFlags.size(); i++)
	{
		String column = (String)changedDeleteFlags.get(i);
		// This follows the same rule as the update flags: "Y" gives TRUE, anything else gives
		// FALSE, and a missing entry throws.
		String deleteFlag = (String)compareOnDelete.get(column);
	    String compareSQLs = "";
		if (deleteFlag.equals("Y"))
		    // Sould be TRUE
	    	compareSQLs =   "BEGIN "
			  				+"\tdbms_repcat.compare_old_values('%s', "  // sname 
			  				+ " '%s' , '%s' , '%s', TRUE); END;\n"; // oname, column, fromType, 				 
		else  // sould be FALSE
			compareSQLs =   "BEGIN "
		  			        +"\tdbms_repcat.compare_old_values('%s', "  // sname 
			        		+ " '%s' , '%s' , '%s', FALSE); END;\n"; // oname, column, fromType, 

	    // Bindings...
	    String[] bindings = new String[4];
		bindings[0] = escapeLiteral(parentRepObj.getSname()).toUpperCase();
        bindings[1] = escapeLiteral(parentRepObj.getOname()).toUpperCase();
        bindings[2] = escapeLiteral(column).toUpperCase();
		bindings[3] = "DELETE";
				
        sqls.add(doSubs( compareSQLs, bindings ) );
				
	}

}


}
