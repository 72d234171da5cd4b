/*
 * Builds a materialized view group against a master site for a setup flow. It reads the master
 * site's replication catalog and table columns through database links named after that site, and
 * reads snapshots, objects, refresh groups and links from the local database; the results fill
 * list models shown to the user. It checks that chosen tables do not clash with existing
 * snapshots, tables or views. Finally it packs the generated SQL, credentials and target details
 * into a repository job. submitAsJob depends on the bean's replicated-object map filled earlier,
 * and on getSrcDBInfo for the home and SID.
 */
package oracle.sysman.emo.dist.advRepl.setupmvg;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.util.ScheduleData;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 Class submitting the jobs to create materialized views for a TABLE.
 */
public class MVGSetupCommandHandler  { 

    /**
     * Used only by getSrcDBInfo, to log a lookup failure when debug logging is enabled.
     */
    private static final Log4jLogger s_log           = Log4jLogger.getInstance("emo.ReplicationSetupCommandHandler");
    
    /**
     * Created eagerly at class load. The class has no instance fields, so the shared instance
     * carries no per-request state between callers.
     */
    private static MVGSetupCommandHandler instance         = new MVGSetupCommandHandler();
    /**
     * Private so that getInstance is the only way to reach the handler.
     */
    private MVGSetupCommandHandler() {
    }

    public static MVGSetupCommandHandler getInstance() {
        return instance;
    }
	
/*
 * For a selected Master Site from the ReplicationSetup page the method dynamically populate
 * the auto select drop box with Master groups that belong to the chosen site
 */

    public void populateMasterGroup( EMConnection conn, MasterGroupList list, String masterSite) throws SQLException
    {
        
        Statement pstmt                             =       null;
        ResultSet rs                                =       null;
        try
        {
          // doSubs replaces the %s with the upper-cased master site name, so the catalog is read
          // across a database link of that name; master = 'Y' keeps only groups the site masters.
          String query                              =       "select gname from sys.dba_repcat@%s where master ='Y'";
          pstmt                                     =       conn.createStatement();
          String [] bindings                        =       new String[1];
          bindings[0]                               =       masterSite.toUpperCase();
          rs                                        =       pstmt.executeQuery(doSubs(query,bindings));

          // Starts at -1 and is pre-incremented, so the first fetched row lands at index 0,
          // matching the row that addARow just appended.
          int row                                   =       -1;        
          // Clears the groups of any previously chosen site before the list is refilled.
          list.reset();
          while ( rs.next() )
          {
            row++;
            list.addARow();
            //
            // return the gname into cell 0
            //
            list.putDataAt( row, 0, rs.getString(1) );            
          }
          // Marks row 0 as selected whatever number of rows the query returned, including none.
          list.setSelected( 0 );
          // Closes early on success; the finally block still closes on every path, including after
          // the rethrow.
          JDBCUtil.close( pstmt, rs );
        }
        catch ( SQLException ex )
        {
            // Rethrown unchanged; the catch exists only so the finally block runs before the
            // caller sees the error.
            throw ex;
        }
        finally
        {
          JDBCUtil.close( pstmt, rs );
        }
    }
        
/* For a selected Master Group this method populates masterGroup Objects      
*/        
        public void populateMasterGroupObjects(EMConnection conn, 
                                          MGObjectList list, MVGSetupBean bean) throws SQLException
    {
        //
        // First we have to get the right data source for the 
        // chosen group.
        //

         String query                             = "select o.oname, nls_initcap(o.type), o.sname from sys.dba_repobject@%s o where o.gname = ? minus select g.oname, nls_initcap(g.type), g.sname from sys.dba_repgenerated@%s g"; 
         
         // Both placeholders get the same site, so the group's objects and the objects replication
         // generated itself are read over one link; MINUS then leaves only the group's own
         // objects.
         String []bindings                        = new String[2];
         bindings[0]                              = bean.getMasterSite().toUpperCase();
         bindings[1]                              = bean.getMasterSite().toUpperCase();
         Statement stmt                           = null;
         ResultSet rs                             = null;
         try
         {
             // The link name is spliced in as text because it is part of an identifier; the group
             // name is bound as a parameter instead.
             PreparedStatement pstmt              = conn.prepareStatement(doSubs(query,bindings));
             // Aliased to the plain Statement variable so the finally block can close the prepared
             // statement.
             stmt                                 = pstmt;
             pstmt.setString(1, bean.getMasterGroup().toUpperCase());
             rs                                   = pstmt.executeQuery();
             int row                              = -1;
             list.reset();
             while ( rs.next() )
             {
                 row++;
                 // Cells end up as name, schema, type in that order, although the query returns
                 // type second; validateSelectedObjects reads cells 0, 1 and 2 with this same
                 // layout.
                 list.addARow();
	         //
                 // return the oname into cell 0
	         //
                 list.putDataAt( row, 0, rs.getString(1) );
	         //
                 // return the sname into cell 1
	         //
                 list.putDataAt( row, 1, rs.getString(3) );
	         //
                 // return the type into cell 2
                 //
                 list.putDataAt( row, 2, rs.getString(2) );
             }
             
         }
         catch ( SQLException sqlex ) {
         	throw sqlex;
         } finally {
         	JDBCUtil.close( stmt, rs );
         }
         
         // Refresh group names are cached on the bean: when the list already holds entries the
         // query is skipped, so later calls for other groups reuse it.
         List groups = bean.getAvailRefreshGroups();
         if ( groups == null || groups.isEmpty() ) {
             try {
             // Read from the local dictionary, not over the link; each entry is owner.name, e.g.
             // owner MVADMIN and group RG1 give MVADMIN.RG1, sorted by owner.
             // populateMViewsObjects offers these per table.
             query = "select rowner || '.' || rname from sys.dba_refresh order by rowner";
             stmt = conn.createStatement();
             rs = stmt.executeQuery(query);
             while ( rs.next() ) {
            	 groups.add(rs.getString(1));
             }
             } catch ( SQLException sqlex ) {
             	throw sqlex;
             } finally {
             	JDBCUtil.close( stmt, rs );
             }
         }
         JDBCUtil.close( stmt, rs );
     }

    /**
     * Returns the table's column names as one comma-separated string read over the given link,
     * each upper-cased and wrapped in double quotes; e.g. columns id and name give "ID","NAME".
     */
    public String populateTableColumns(EMConnection conn, String link, String schema, String objName)
        throws SQLException {
              // Link name is concatenated into the identifier; owner and table are bound, both
              // upper-cased to match how the dictionary stores them.
              String query = "select column_name, data_type from sys.dba_tab_columns@" + link.toUpperCase() +
                      " where owner = ? and table_name = ?";          
              PreparedStatement stmt                   = null;                  
              ResultSet rs                             = null;
              
              try
              {
                  stmt = conn.prepareStatement(query);
                  stmt.setString(1, schema.toUpperCase());
                  stmt.setString(2, objName.toUpperCase());
                  rs = stmt.executeQuery();
                  StringBuffer value = new StringBuffer();
                  while ( rs.next() ) 
                  {                      
                      // Quote it in order to protect reserved words
                      value.append("\"" + rs.getString(1).toUpperCase() + "\"");
                      value.append(",");
                  }
                  // lastIndexOf is below zero only when no column rows were fetched, so an unknown
                  // table or owner yields the empty string.
                  int lastIdx = value.lastIndexOf(",");
                  if (lastIdx < 0) {
                      return value.toString();
                  }
                  // Cuts off the trailing comma: for "ID","NAME", the result drops the final
                  // separator.
                  return value.substring(0, lastIdx).toString();
              } 
              catch ( SQLException sqlex ) {
                  throw sqlex;
              }
              finally {
                  JDBCUtil.close( stmt, rs );
              }                  
    }
    
    /**
     * Returns null unless the bean is an MVGSetupBean; otherwise it returns job id, execution id
     * and job name, after submitting and committing the job on the repository connection.
     */
    public String[] submitAsJob( EMConnection emConn, Object bean, PageInfo pageInfo ) throws Exception
    {
        String[] jobInfo                            = null;
        boolean addComment                          = false;

        if ( bean instanceof MVGSetupBean ) {

            MVGSetupBean repBean  = (MVGSetupBean) bean;
            Map getRepObjects = repBean.getRepObjects();
            List createSnapshotSQLs = new ArrayList();
            List addObjToMVGSQLs = new ArrayList();
            List addObjToRefGroupsSQLs = new ArrayList();
            if (getRepObjects.keySet() != null) {
                // The three passes below walk this same key array, so each SQL list follows the
                // map's key order.
                Object[] keys = getRepObjects.keySet().toArray();
                //
                // Generate the create materialized view statements for tables.
                for(int j =0; j < keys.length; j++)
                {                    
                    ReplicatedObjects rep = (ReplicatedObjects)getRepObjects.get((String)keys[j]);
                    String repType = rep.getRepType();
                    // Only table entries get a create materialized view statement; other object
                    // types contribute nothing to this list.
                    if (repType.equalsIgnoreCase("table")) {
                        String mviews  = MVGSetupSQLGenerator.createMaterializedViews(repBean, rep);
                        createSnapshotSQLs.add(mviews);
                    }
                }
                // Generate the object MV Group statements.
                for(int j =0; j < keys.length; j++)
                {                    
                    // Every replicated object, whatever its type, gets an add-to-group statement.
                    ReplicatedObjects rep = (ReplicatedObjects)getRepObjects.get((String)keys[j]);
                    String mvObjects  = MVGSetupSQLGenerator.createMaterializedViewObjects(repBean, rep);
                    addObjToMVGSQLs.add(mvObjects);
                }
                // Generate the add objects to refresh group SQLs.
                for(int j =0; j < keys.length; j++)
                {                    
                    ReplicatedObjects rep = (ReplicatedObjects)getRepObjects.get((String)keys[j]);
                    String repType = rep.getRepType();
                    // Only tables with a refresh group set are added; a null group skips the
                    // object, while an empty string still passes this check.
                    if (repType.equalsIgnoreCase("Table") && rep.getRefreshGroup() != null) {
	                    String refGroup = MVGSetupSQLGenerator.addRefreshGroup(repBean, rep);
	                    addObjToRefGroupsSQLs.add(refGroup);                    	
                    }
                }
             }            

            HttpServletRequest request              =   pageInfo.getServletRequest();
            ServletContext ctx                      =   pageInfo.getServletContext();  
            
            EMSecurityContext.getSecurityContext();
            EMCredentialService cs                  =   EMSecurityContext.getCredentialService();
                                         
            // The repository connection is separate from emConn. It is used to save the
            // credential, to submit the job and to commit.
            ConnectionService connSrvc              =   (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());
            // getting repos connection
            Connection reposConn        =   connSrvc.getConnection(request);
            
            EMCredentialReference credRef           =   repBean.getHostCredentialReference();

            String jobName                          =   repBean.getJobName();
            Job job                                 =   Job.createForNew(jobName, "SetupMVG", "Create Materialized View Group");
         
            String type                             =   request.getParameter("type");
            String name                             =   request.getParameter("target");
            Target target                           =   new JobTarget(repBean.getTarget(), repBean.getTargetType());
         
            job.addTarget(target);

            // Scheduling the job 
            Schedule schedule                       =   null;
            // A LATER option builds the schedule from the bean's schedule data; any other option
            // leaves schedule null when it is set on the job.
            if (repBean.getSubmitJobOption().equals("LATER"))
            {
                ScheduleData schData               =    new ScheduleData(repBean.getSubmitJobSchedule());
                schedule                            =   schData.getSchedule();
            }
            job.setSchedule(schedule);
                           
            // The credential reference is saved in the repository before it is attached to the job
            // under the name advreplHostCreds.
            cs.saveCredentialReference(reposConn, credRef );
            job.addJobCredential(target, "advreplHostCreds", credRef);
            List<Variable> variables                =   new ArrayList<Variable>();

            // adding variables into the job

            variables.add(new JobVariable("mvadmin", emConn.getUserName()));
            variables.add(new JobVariable("mvadminPasswd", emConn.getPassword()));
            // The group creation SQL is passed as a single string, while the three statement lists
            // below go as string arrays with one element per object.
            String createSQL                        =   MVGSetupSQLGenerator.createMaterializedViewGroup(repBean);
            variables.add( new JobVariable("createMaterializedViewGrop", createSQL) );
            String [] ms = (String [])createSnapshotSQLs.toArray(new String[0]);
            variables.add(new JobVariable("createSnapshotSQLs", ms));
            ms = (String [])addObjToMVGSQLs.toArray(new String[0]);
            variables.add(new JobVariable("addObjToMVGSQLs", ms));
            ms = (String [])addObjToRefGroupsSQLs.toArray(new String[0]);
            variables.add(new JobVariable("addObjToRefGroupsSQLs", ms));
            // Only home (index 0) and SID (index 1) are passed to the job; the machine name in
            // index 2 is not used here.
            String[] srcInfo = getSrcDBInfo(repBean.getTarget(), pageInfo);
            variables.add( new JobVariable("oracle_home", srcInfo[0]) );
            variables.add( new JobVariable("oracle_sid", srcInfo[1]));
            job.addVariables( variables );
            JobManager.instance().submitJob( reposConn, job );

            // Ids are read after submitJob, since they exist only once the job is submitted.
            String jobID                            =   job.getJobId();
            String executionID                      =   job.getExecutionId();
            // Commits the credential save and the job submission together on the repository
            // connection.
            reposConn.commit();

            // Layout for callers: index 0 job id, 1 execution id, 2 job name.
            jobInfo                                 =   new String[3];
            jobInfo[0]                              =   jobID;
            jobInfo[1]                              =   executionID;
            jobInfo[2]                              =   jobName;
            System.out.println("Job Submitted: " +  jobID + " , " + executionID);
        }
        
        return jobInfo;
    }



// this method retrieves the Oracle home, SID and machine name of a target
// from the repository.
// TargetType & TargetName will be the argument in the where clause of the query
//
    public String[] getSrcDBInfo(String name, PageInfo pageInfo)
    {

      // The target type comes from the request's type parameter, while the target name is passed
      // in; both are bound into the property query.
      String type                             = pageInfo.getServletRequest().getParameter("type");
      OracleConnection conn                   = null;
      PreparedStatement stmt                  = null;
      ResultSet rset                          = null;
      
      ServletContext ctx                      = pageInfo.getServletContext();
      HttpServletRequest request              = pageInfo.getServletRequest();
      ConnectionService connSrvc              = (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());      
      // Collects property name to value; a repeated property name keeps the value of the last row
      // read.
      Hashtable tab                           = new Hashtable();
      String        home                      = null;
      String        sid                       = null;
      String        host                      = null;

      String[] data                           = new String[3];

      try
      {
      conn                                    = (OracleConnection) connSrvc.getConnection(request);
      // Matches the hex form of the target guid from mgmt_targets against the property rows, and
      // restricts them to the three property names read below.
      stmt                                    = conn.prepareStatement("select property_name \"propname\"," +
                                        " property_value \"propvalue\" from mgmt_target_properties"+
                                     " where property_name IN (\'OracleHome\', \'SID\', \'MachineName\')"+ 
                                     " and target_guid IN (select RAWTOHEX(target_guid) from mgmt_targets where target_type=?" +
                                     " and target_name=?)");

      stmt.setString(1, type);
      stmt.setString(2, name);
      rset                                    = stmt.executeQuery();

      while( rset.next() )
      {
	String key                            = rset.getString(1);
	String value                          = rset.getString(2);
	tab.put(key, value);
      }
      rset.close();
      stmt.close();

      // Any property absent for the target leaves a null in its slot: index 0 home, 1 SID, 2
      // machine name.
      data[0]                                 = (String)tab.get("OracleHome");
      data[1]                                 = (String)tab.get("SID");
      data[2]                                 = (String)tab.get("MachineName");
      }
      catch ( SQLException ex )
      {
	
        if(s_log.isDebugEnabled())
	{
	  s_log.debug("Error getting targetInformation " + ex.toString());
	}
        // Wrapped in an unchecked exception, so callers such as submitAsJob need not declare
        // SQLException; the message is logged only when debug logging is on.
        throw new RuntimeException(ex);
      } finally {
      	// Closes the result set and statement again after the in-try close on success, and on the
      	// error path; failures while closing are ignored.
      	try
        {
       	  //Close the Resultset,Statement
          if(rset != null)
            rset.close();
      	  if(stmt != null)
            stmt.close();
        }
        catch(SQLException ignore){}
      }
      return(data);
      
    }



  /**
   * Returns true when the local dictionary lists a database link with the upper-cased name, e.g.
   * site1 is looked up as SITE1; no rows gives false.
   */
  public boolean isDBLinkValid(EMConnection conn, String dbLink) throws SQLException
    {
        PreparedStatement pstmt                               =       null;
        ResultSet rs                                          =       null;
        try
        {
            String query                                      =       "select db_link from sys.dba_db_links where db_link = ?"; 
            pstmt                                             =       conn.prepareStatement(query);
            pstmt.setString(1, dbLink.toUpperCase());
            boolean result                                    =       false;
            rs                                                =       pstmt.executeQuery();
            // A single matching row is enough, and the rows are not counted.
            if ( rs.next() )
            {
                result                                        =       true;
            }
            JDBCUtil.close( pstmt, rs );
            return result;
	    
        }
        catch ( SQLException sqlex ) {
        	throw sqlex;
        } finally {
        	JDBCUtil.close( pstmt, rs );
        }
    }
   /**
    * Replaces each %s in order with the next binding. A placeholder past the end of bindings is
    * dropped, extra bindings are ignored, and null bindings return the text unchanged; e.g. "a@%s
    * b@%s" with {"X"} gives "a@X b@".
    */
   protected String doSubs( String sqlStatement, String[] bindings )
    {
        if ( bindings != null )
        {
            StringBuffer newStr                               =    new StringBuffer();
            String subStr                                     =    new String("");
            int startPos                                      =    0;
            int subPos                                        =    sqlStatement.indexOf( "%s", startPos );
            int whichSub                                      =    0;
            
            while ( subPos != -1 )
            {
                newStr.append( sqlStatement.substring( startPos, subPos ) );
                // OK now do the substitution
                if ( whichSub < bindings.length )
                {
                    newStr.append( bindings[whichSub] );
                }
                // Skips the two characters of %s so the next search starts after this placeholder.
                startPos                                      =    subPos+2;
                subPos                                        =    sqlStatement.indexOf( "%s", startPos );
                whichSub++;
            }
            // Appends the text after the last placeholder; when there is none, startPos is 0 and
            // the whole statement is copied.
            newStr.append( sqlStatement.substring(startPos) );
            sqlStatement                                      =    newStr.toString();
            
        }        
        return sqlStatement;
    }
   
/**
 * For each selected row whose type is table, checks the local database for a snapshot, or a table
 * or view, with the same name and owner. The first clash, or any SQL error, is written to errors
 * under mainText instead of being thrown.
 */
public void validateSelectedObjects(EMConnection conn, MVGSetupBean repSetupBean, MGObjectList uiDS,
                                        Hashtable errors) {
        
        Statement stmt                              =   null;
        ResultSet rs                                =   null;
         
        try {

            // With nothing selected it returns at once and adds nothing to errors.
            if (uiDS.getNumSelected() > 0) {
                //
                // get the list of selected items
                int[] selectedIdxs  = uiDS.getSelectedIdxs();
                String sourceSite   = repSetupBean.getMasterSite();   
            
                for ( int i = 0; i < selectedIdxs.length; i++ ) { 
                    // Name and schema are bound exactly as stored in cells 0 and 1 by
                    // populateMasterGroupObjects, without upper-casing.
                    String objectName = (String)(uiDS.getDataAt(selectedIdxs[i], 0));
                    String schema = (String) uiDS.getDataAt(selectedIdxs[i], 1);
                    String type   = (String) uiDS.getDataAt(selectedIdxs[i],2);
                    boolean exist1 = false;
                    boolean exist2 = false;
                    String query = null;
                    if (type.equalsIgnoreCase("table")) {
                            query ="select name from sys.dba_snapshots where name = ? and owner = ?";
                    
                        PreparedStatement pstmt                  =   conn.prepareStatement(query);
                        pstmt.setString(1, objectName);
                        pstmt.setString(2, schema);
                        stmt                                     =   pstmt;
                        rs                                       =   pstmt.executeQuery();
                        if ( rs.next() ) {
                            exist1 = true;
                        }
                    

                        // Closes the first query before stmt and rs are reassigned; otherwise only
                        // the second statement would reach the finally block.
                        JDBCUtil.close(stmt, rs);

                        query = "select object_name from sys.dba_objects where object_name = ?" +
                        " and owner = ? and  object_type in ('TABLE', 'VIEW')";

                        pstmt = conn.prepareStatement(query);
                        pstmt.setString(1, objectName);
                        pstmt.setString(2, schema);
                        stmt = pstmt;
                        rs = pstmt.executeQuery();
                        if (rs.next()) {
                            exist2 = true;
                        }
                        JDBCUtil.close(stmt, rs);
                        // A match on either query stops the loop, so rows after the first clash
                        // are not checked.
                        if (exist1 || exist2) {
                            errors.put("mainText", "Table or View with name " + schema + "." + objectName +
                                                                 " exist." + " It must be dropped before a materialized view can be created");
                            return;                    
                        }
                    }
                }
            }

        } catch (SQLException sqe) {
            // SQL failures are reported through the same mainText key as a name clash, and the
            // method returns normally.
            errors.put("mainText", sqe.getMessage());
            return;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        
        return;
    }
   
    /**
     * Rebuilds the list with one row per table in the bean's replicated objects. Cells: 0 object,
     * 1 schema, 3 to 6 row id, minimum communication, updateable and fast refresh flags, 7 where
     * clause, 8 storage-clause action, 9 chosen refresh group, 10 all groups; cell 2 is left
     * unset.
     */
    public void populateMViewsObjects(EMConnection conn, MGObjectList list, MVGSetupBean bean) {
        
        Map selectedObjs = bean.getRepObjects();
        Object [] keys = selectedObjs.keySet().toArray();
        list.reset();        
        int row = -1;
                
        for (int i =0; i < keys.length; i++) {
            ReplicatedObjects repObj = (ReplicatedObjects)selectedObjs.get((String)keys[i]);
            if (repObj.getRepType().equalsIgnoreCase("table")) {
                    row++;
                    list.addARow();
                    list.putDataAt( row, 0, repObj.getRepObject() );
                    list.putDataAt( row, 1, repObj.getRepSchema() );
	            list.putDataAt( row, 3, new Boolean(repObj.isRowID()) );
	            list.putDataAt( row, 4, new Boolean(repObj.isMinCommunication()) );
                    list.putDataAt( row, 5, new Boolean(repObj.isUpdateable()));
                    list.putDataAt( row, 6, new Boolean(repObj.isFastRefresh()) );
                    list.putDataAt( row, 7, repObj.getWhereClause());
                    // Encodes schema and object into one value, e.g. schema HR and object EMP give
                    // editStorageClause#HR^EMP.
                    list.putDataAt( row, 8, "editStorageClause#" + repObj.getRepSchema() + "^" + repObj.getRepObject() );                    
                    String [] grps = new String[bean.getAvailRefreshGroups().size()];                   
                    // Given an array of the exact size, toArray fills and returns that same array.
                    grps = (String[])bean.getAvailRefreshGroups().toArray(grps);                    
                    list.putDataAt( row, 10, grps );
                    // With groups available, a table with no group (null or empty) defaults to the
                    // first one, e.g. groups A.R1 and B.R2 give A.R1; with no groups, cell 9 stays
                    // unset.
                    if (!bean.getAvailRefreshGroups().isEmpty()) {
                        if (repObj.getRefreshGroup() == null || repObj.getRefreshGroup().length() == 0) {
                            list.putDataAt( row, 9, (String)bean.getAvailRefreshGroups().get(0) );
                        } else {                               
                          list.putDataAt( row, 9, repObj.getRefreshGroup() );
                        }
                    }                                                        
            }
        }        
    }
}
