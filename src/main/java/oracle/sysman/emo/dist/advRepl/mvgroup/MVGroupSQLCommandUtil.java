/*
 * Runs SQL against the Oracle replication catalog to fill the list beans and MVGroup attribute
 * vectors used by the materialized view group screens, to validate selected objects, and to drop a
 * group. populateMasterGroupObjectsDispalyList chains two steps: the master site's objects are
 * first read over a database link into the attributes' master vector, then those not already in
 * the group's vector are copied into the display vector and the AddObjectsList, so the second step
 * depends on the vectors the first one filled. Link names pass checkLinkName before being spliced
 * into SQL text, while group, owner and object names are bound as parameters in the queries.
 * Statements and result sets opened by the methods are handed to JDBCUtil.close in finally blocks.
 */
package oracle.sysman.emo.dist.advRepl.mvgroup;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.dist.advRepl.setupmvg.MGObjectList;

public class MVGroupSQLCommandUtil {

  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.advRepl");

  /**
   * Lazily created single shared instance; getInstance is synchronized so two threads cannot each
   * create one on first use.
   */
  private static MVGroupSQLCommandUtil thisInstance = null;

  private MVGroupSQLCommandUtil() {
  }

  public static synchronized MVGroupSQLCommandUtil getInstance() {
    if (thisInstance == null) {
      thisInstance = new MVGroupSQLCommandUtil();
    }
    return thisInstance;
  }

  /**
   * Populates a list of materialized views groups 
   */
  public void populateMVGroupsList(EMConnection emConnection, MVGroupsList mvgroupsList)
           throws SQLException
  {
    if(s_log.isDebugEnabled())
     s_log.debug("MVGroupSQLCommandUtil:populateMVGroupsList : IN");

    PreparedStatement stmt = null;
    ResultSet resultSet = null;

    try {
      // Returns one group name per row joined from dba_repsites and dba_repgroup where the site's
      // snapmaster flag is 'Y'.
      stmt = emConnection.prepareStatement("select s.gname from sys.dba_repsites s,sys.dba_repgroup g where s.gname=g.gname and s.snapmaster='Y'");
      resultSet = stmt.executeQuery();
      // rowNum starts at -1 and is incremented before use, so the first fetched row is written at
      // index 0, right after addARow has appended it.
      int rowNum = -1;
      while(resultSet.next()) {
         if(s_log.isDebugEnabled())
          s_log.debug("+++++$$$$$ Setting  data to the bean. The list bean is " + mvgroupsList);
          ++rowNum;
          mvgroupsList.addARow();
          mvgroupsList.putDataAt(rowNum, 0, resultSet.getString(1));
      }

    } catch(SQLException ex) {
      // Logged without the isDebugEnabled guard, then rethrown so the caller sees the failure; the
      // finally block still closes the statement and result set.
      s_log.debug("SQLException in MVGroupSQLCommandUtil:populateMVGroupsList " + ex.toString());
      throw ex;
    } finally {
      JDBCUtil.close(stmt, resultSet);
    }
  }//populateMVGroupsList

  /**
   * Populates the list of master group objects to display on the
   * add views modify group operation UI
   */
  public void populateMasterGroupObjectsDispalyList(EMConnection emConnection, AddObjectsList addObjectsList, MVGroup mvGroup)
           throws SQLException
  {

    if(s_log.isDebugEnabled())
     s_log.debug("MVGroupSQLCommandUtil:populateMasterGroupObjectsDispalyList : IN");

    //populate masterGroupObjectsList vector using sql command
    populateMasterGroupObjectsList(emConnection, addObjectsList, mvGroup);
    // to punch hole in masterGroupObjectsList ... populate masterGroupObjectsDispalyList
    populateMGODisplayList(emConnection, addObjectsList, mvGroup);

  }//populateMasterGroupObjectsDispalyList


  /**
   * Populates the masterGroupObjectsList vector object with list of master
   * group objects that were defined in the master site 
   */

  public void populateMasterGroupObjectsList(EMConnection emConnection, AddObjectsList addObjectsList, MVGroup mvGroup) 
           throws SQLException
  {

    PreparedStatement stmt = null;
    ResultSet resultSet = null;

    try {

      MVGroupAttributes mvgAttributes = (MVGroupAttributes) mvGroup.getCurrentAttributes();

      // MINUS query
      String masterSite = checkLinkName(mvgAttributes.getMasterSite());
      StringBuffer queryBuffer = new StringBuffer();
      queryBuffer.append(" SELECT o.oname, nls_initcap(o.type), o.sname FROM ");
          queryBuffer.append("sys.dba_repobject@");
          queryBuffer.append(masterSite);
          queryBuffer.append(" o ");
         
      queryBuffer.append("where o.gname = ");
      queryBuffer.append("?");
      // The MINUS drops rows whose (oname, initcap type, sname) also appear in dba_repgenerated at
      // the master; the second query has no gname filter, so a match from any group is removed.
      queryBuffer.append("   minus ");

      queryBuffer.append(" SELECT g.oname, nls_initcap(g.type), g.sname FROM ");
          queryBuffer.append("sys.dba_repgenerated@");
          queryBuffer.append(masterSite);
          queryBuffer.append(" g ");

      String query = queryBuffer.toString();

      if(s_log.isDebugEnabled())
         s_log.debug("+++++$$$$$ MVGroupSQLCommandUtil: MASTER GROUP OBJECTS QUERY:  " + query);
      
      Vector masterGroupObjectsList = mvgAttributes.getMasterGroupObjectsList();
      // clear masterGroupObjectsList vector ...
      // to make sure duplicate objects are not added
      masterGroupObjectsList.removeAllElements();


      stmt = emConnection.prepareStatement(query);
      // The group name from the current attributes is the only bound value and fills the o.gname
      // placeholder.
      stmt.setString(1, mvgAttributes.getName());
      resultSet = stmt.executeQuery();
      int rowNum = -1;

      while(resultSet.next()) {
         if(s_log.isDebugEnabled())
          s_log.debug("+++++$$$$$ Setting MVGObject data to the masterGroupObjectsList vector. ");

          MVGObject mvgObject = new MVGObject();
          mvgObject.setName(resultSet.getString(1));
          mvgObject.setType(resultSet.getString(2));
          mvgObject.setSchema(resultSet.getString(3));
          masterGroupObjectsList.addElement(mvgObject);

      }

      if(s_log.isDebugEnabled())
       s_log.debug("+++++ $$$$$$ MVGroupSQLCommandUtil.populateMasterGroupObjectsList::masterGroupObjectsList.size(): " + masterGroupObjectsList.size());

    } catch(SQLException ex) {
      s_log.debug("SQLException in MVGroupSQLCommandUtil:populateMasterGroupObjectsList " + ex.toString());
      throw ex;
    } finally {
      JDBCUtil.close(stmt, resultSet);
    }

   }//populateMasterGroupObjectsList

  /**
   * Returns the database link name if it only consists of the characters
   * Oracle permits in a database link name.
   */
  private static String checkLinkName(String link) throws SQLException {
    // Null or empty names are rejected; otherwise every character must be a letter, digit,
    // underscore, dollar, hash, dot or at sign, so "ORCL.WORLD" passes while "X;Y" fails at the
    // semicolon. Character.isLetterOrDigit also accepts non-ASCII letters.
    if (link == null || link.length() == 0)
      throw new SQLException("Invalid database link name");
    for (int i = 0; i < link.length(); i++) {
      char c = link.charAt(i);
      if (!(Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#' || c == '.' || c == '@'))
        throw new SQLException("Invalid database link name: " + link);
    }
    return link;
  }



   /**
   * to punch hole in masterGroupObjectsList ... 
   *  populate masterGroupObjectsDispalyList
   *  AND display masterGroupObjectsDispalyList on the UI 
   */
  public void populateMGODisplayList(EMConnection emConnection, AddObjectsList addObjectsList, MVGroup mvGroup) 
           throws SQLException
  {

      MVGroupAttributes mvgAttributes = (MVGroupAttributes) mvGroup.getCurrentAttributes();

      Vector masterGroupObjectsList = mvgAttributes.getMasterGroupObjectsList();
      Vector matViewGroupObjectsList = mvgAttributes.getMatViewGroupObjectsList();
      Vector masterGroupObjectsDisplayList = mvgAttributes.getMasterGroupObjectsDispalyList();
      //clear masterGroupObjectsDispalyList vector
      //to make sure duplicate objects are not added
      masterGroupObjectsDisplayList.removeAllElements();

      if(s_log.isDebugEnabled())
       s_log.debug("+++++ =====>>>>> masterGroupObjectsDisplayList: " + masterGroupObjectsDisplayList.size() +
       	" masterGroupObjectsList: " + masterGroupObjectsList.size() +
		" matViewGroupObjectsList: " + matViewGroupObjectsList.size());

      // Keeps each master object that has no equal in the group's vector, using MVGObject.equals;
      // e.g. master {A, B, C} and group {B} give the display vector {A, C}.
      for (int rowNum=0 ; rowNum<masterGroupObjectsList.size(); rowNum++) {
        MVGObject masterGroupObject = (MVGObject) masterGroupObjectsList.elementAt(rowNum);
          boolean hasObj = false;
          for(int i=0; i < matViewGroupObjectsList.size(); i++) {
             MVGObject mvgObject = (MVGObject) matViewGroupObjectsList.elementAt(i);
             if(masterGroupObject.equals(mvgObject)) {
               hasObj = true;
               break;
             }
          }//end of for loop

        if(!hasObj) {
           if(s_log.isDebugEnabled())
            s_log.debug("+++++ =====>>>>> " + "Adding MVGObject to the masterGroupObjectsDisplayList: " + masterGroupObject.toString());
           masterGroupObjectsDisplayList.addElement(masterGroupObject);

        }

      }//end of outer for loop

      if(s_log.isDebugEnabled())
       s_log.debug("+++++ $$$$$ populateMGODisplayList: OUT masterGroupObjectsDisplayList.size(): " + masterGroupObjectsDisplayList.size());

      // add display list of objects
      for(int n=0; n<masterGroupObjectsDisplayList.size(); n++) {
	   if(s_log.isDebugEnabled())
		 s_log.debug("+++++ $$$$$ Addting MVGObject data from masterGroupObjectsDisplayList to the UIXDatasource. ");
		MVGObject obj = (MVGObject) masterGroupObjectsDisplayList.elementAt(n);
		addObjectsList.addARow();
		addObjectsList.putDataAt(n, 0, obj.getName());
		addObjectsList.putDataAt(n, 1, obj.getSchema());
        addObjectsList.putDataAt(n, 2, obj.getType());
   }


  }// END OF;  populateMGODisplayList

  /* Deleting materialized group programatically ...
   *  BEGIN
   *      DBMS_REPCAT.DROP_SNAPSHOT_REPGROUP(
   *       gname => 'MVG_NAME',
   *       drop_contents => FALSE);
   *  END;
   */

  public void deleteSelectedMVGroup( EMConnection emConnection , String groupName)
           throws SQLException {

      try {
        if(s_log.isDebugEnabled())
         s_log.debug("###### MVGroupSQLCommandUtil:deleteSelectedMVGroup:groupName: " + groupName);
        String dropSQL = null;
        String[] bindings = new String[1];
        String name = groupName;
        // The name is run through BeanUtils helpers because it is inserted into the PL/SQL text as
        // a string rather than bound as a parameter.
        name = BeanUtils.addQuotes(BeanUtils.prepForSQL(name));
        bindings[0] = name;
        // doSubs puts the prepared name in place of the single %s inside the gname literal.
        dropSQL = doSubs(" BEGIN    " +
        "DBMS_REPCAT.DROP_SNAPSHOT_REPGROUP( " +
        "\t gname => '%s'," +
        " \t drop_contents => FALSE); END; ", bindings);
        if(s_log.isDebugEnabled())
         s_log.debug("###### Deleting MVGROUP...... :dropSQL: " + dropSQL);
        // The anonymous block is run through executeDDL with drop_contents set to FALSE; any
        // SQLException is logged when debug is on and rethrown.
        emConnection.executeDDL(dropSQL);
        if(s_log.isDebugEnabled())
         s_log.debug("###### Successfully deleted MVGROUP...... ");
      } catch(SQLException sqlEx) {
        if(s_log.isDebugEnabled())
         s_log.debug("###### SQLException in MVGroupSQLCommandUtil:deleteSelectedMVGroup " + sqlEx.toString());
        throw sqlEx;
      }
   }// END deleteSelectedMVGroup
   /**
    * Replaces each "%s" in order with the next binding. Markers past the end of the array get
    * nothing, extra bindings are ignored, and null bindings return the text unchanged. E.g. "a %s
    * b %s" with ["X"]: "a " and X are appended, then " b ", the second marker adds nothing since
    * whichSub is 1, and the result is "a X b ".
    */
   private String doSubs(String sqlStatement, String[] bindings) {

    if(bindings == null)
    {
      return sqlStatement;
    }
    else
    {
      StringBuffer newStr = new StringBuffer();
      String workStr = new String("");

      int startPos = 0;
      int subPos = sqlStatement.indexOf("%s", startPos);
      int whichSub = 0;

      // For each %s found in the original sql statement
      while(subPos != -1)
      {
	// Copy the piece up until the substution string
	newStr.append(sqlStatement.substring(startPos, subPos));

	// Copy the next piece of our values string

	if (whichSub < bindings.length)
	{
	  newStr.append(bindings[whichSub]);
	}

	// Reset our beginning pointer and start looking for the next substution string
	startPos = subPos + 2;
	subPos = sqlStatement.indexOf("%s", startPos);
	whichSub++;
      }

      // Appends whatever follows the last marker, or the whole text when none was found.
      newStr.append(sqlStatement.substring(startPos));

      return newStr.toString();
    }

  }// doSubs

  /*
   * Reports an error if a table or view already exists with the name of a selected table.
   */
  public void validateSelectedObjects(EMConnection conn, MVGroup bean, Hashtable errors) {
	// Only objects of type table are checked. Schema and name are uppercased and looked up first
	// in dba_snapshots, then among TABLE and VIEW entries of dba_objects. The first conflict puts
	// a message under "mainText" in errors and stops the scan; a SQLException is not thrown but
	// stored under the same key.
	MVGroupAttributes curr = (MVGroupAttributes) bean.getCurrentAttributes();
	Vector selectedMasterGroupObjs = curr.getSelectedMasterGroupObjectsList();
	PreparedStatement stmt = null;
	ResultSet rs = null;
    MVGObject obj = null;

	try{
	  for(int i = 0; i < selectedMasterGroupObjs.size(); i++) {
		obj = (MVGObject) selectedMasterGroupObjs.get(i);
		if(obj.getType().equalsIgnoreCase("table")) {
		  //validating for materialized views exists 
		  String query = "select name from sys.dba_snapshots where name = ? and owner = ?";

		  String[] bindings = new String[2];
		  bindings[0] = obj.getName().toUpperCase();
		  bindings[1] = obj.getSchema().toUpperCase();
		  boolean exist1 = false; 
		  boolean exist2 = false;
		  stmt = conn.prepareStatement(query);
		  stmt.setString(1, bindings[0]);
		  stmt.setString(2, bindings[1]);
		  rs = stmt.executeQuery();
		  if(rs.next())
		    exist1 = true;
	
		  // Closed before the variables are reassigned to the second query, so the first statement
		  // is not left open.
		  JDBCUtil.close(stmt, rs);
		  query = "select object_name from sys.dba_objects where object_name = ? and owner = ? and  object_type in ('TABLE', 'VIEW')";
		  stmt = conn.prepareStatement(query);
		  stmt.setString(1, bindings[0]);
		  stmt.setString(2, bindings[1]);
		  rs = stmt.executeQuery();
		  if(rs.next())
		    exist2 = true;
		  JDBCUtil.close(stmt, rs);
		
		  // Either a materialized view or a table or view with that owner and name is enough to
		  // report the conflict.
		  if(exist1 || exist2) {
		  	errors.put("mainText", "Table or View with name "+obj.getSchema()+"."+obj.getName()+" exist. " +
									"It must be dropped before a materialized view can be created");
		  	return;
		  }
		}//if
	  } //for
	}catch(SQLException sqe){
	   errors.put("mainText", sqe.getMessage());
	   return;
	} finally {
		JDBCUtil.close(stmt, rs);
	}
   }

   // Fills the list with one row per selected table object
   public void populateMViewsObjects(MGObjectList list, MVGroup bean) {
		// list.reset empties the list, and only table objects get rows. row advances separately
		// from i, so other types leave no gaps: [table T1, index I1, table T2] gives rows 0 T1 and
		// 1 T2.
		Vector selectedObjs = ((MVGroupAttributes)bean.getCurrentAttributes()).getSelectedMasterGroupObjectsList();
		List availRefreshGroups = ((MVGroupAttributes)bean.getCurrentAttributes()).getAvailRefreshGroups();
		list.reset();
		int row = -1;
		MVGObject repObj = null;
	
		for (int i=0; i<selectedObjs.size(); i++) {
		   repObj = (MVGObject) selectedObjs.get(i);
		   if(repObj.getType().equalsIgnoreCase("table")) {
		    ++row;
		    list.addARow();
		    list.putDataAt(row, 0, repObj.getName());
		    list.putDataAt(row, 1, repObj.getSchema());
		    list.putDataAt(row, 3, new Boolean(repObj.isRowID()));
		    list.putDataAt(row, 4, new Boolean(repObj.isMinCommunication()));
		    list.putDataAt(row, 5, new Boolean(repObj.isUpdateable()));
		    list.putDataAt(row, 6, new Boolean(repObj.isFastRefresh()));
		    list.putDataAt(row, 7, repObj.getWhereClause());
		    // Column 8 holds the text "editStorageClause#" followed by SCHEMA^NAME of the object,
		    // e.g. "editStorageClause#S^T".
		    list.putDataAt(row, 8, "editStorageClause#" + repObj.getSchema()+"^" + repObj.getName());
			String[] grps = new String[availRefreshGroups.size()];
			grps = (String[]) availRefreshGroups.toArray(grps);
			// Column 10 gets every available refresh group as a String array, and the same array
			// is written to each row.
			list.putDataAt(row,10, grps);
		   
			// Column 9 is the object's own refresh group if it is non-empty, otherwise the first
			// available one; with no groups available column 9 is left unset.
			if(!availRefreshGroups.isEmpty()) {
			   if(repObj.getRefreshGroup() == null || repObj.getRefreshGroup().length() == 0){
			   	list.putDataAt(row, 9, (String)availRefreshGroups.get(0));
			  }else{
			  	list.putDataAt(row, 9, repObj.getRefreshGroup());
			  }
		    }
		   }
	 	}
	}

   /**
	* Getting column details for selected snapshot object
	*/
   public void populateTableColumns(EMConnection conn, MVGObject mvgObject, String linkToMaster) {
	  PreparedStatement stmt1 = null;
	  ResultSet rs1 = null;
	  try {
		// Only tables are handled; the link is validated, then uppercased into the remote
		// dba_tab_columns reference, and owner and table name are bound in uppercase.
		if(mvgObject.getType().equalsIgnoreCase("table")) {
		  String query = "select column_name, data_type from sys.dba_tab_columns@" + checkLinkName(linkToMaster).toUpperCase() + " where owner = ?" + 
						 " and table_name = ?";
		  stmt1 = conn.prepareStatement(query);
		  stmt1.setString(1, mvgObject.getSchema().toUpperCase());
		  stmt1.setString(2, mvgObject.getName().toUpperCase());
		  rs1 = stmt1.executeQuery();
		  StringBuffer value = new StringBuffer();
		  while(rs1.next()) {
			// Each column name is uppercased and wrapped in double quotes with a comma after it,
			// e.g. "A","B", before the last comma is cut.
			value.append("\"" + rs1.getString(1).toUpperCase() + "\"");       //column name
			value.append(",");
		  }
		  // With no columns lastIdx is -1, so the object's existing column details are kept
		  // unchanged.
		  int lastIdx = value.lastIndexOf(",");
		  if(lastIdx >= 0)
			mvgObject.setColumnDetails(value.substring(0, lastIdx).toString()); 
		}
	  }catch(SQLException sqe) {
		// Failures, including a rejected link name, are only logged at debug level and not
		// rethrown, so the caller receives no error.
		if(s_log.isDebugEnabled())
		  s_log.debug(sqe);
	  }finally {
		JDBCUtil.close(stmt1, rs1);
	  }
	}
  
}//end of MVGroupSQLCommandUtil
