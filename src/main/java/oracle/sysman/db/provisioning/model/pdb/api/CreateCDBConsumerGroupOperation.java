/*
 * Makes sure a container database resource plan exists and holds a directive for one pluggable
 * database. createPlanAndConsumerGroups is the only entry point. It counts rows in
 * DBA_CDB_RSRC_PLANS, creates and activates the plan when none is found, then counts rows in
 * dba_cdb_rsrc_plan_directives and creates or updates the directive accordingly. Every step uses
 * the caller's connection, which this class never closes. Each DBMS_RESOURCE_MANAGER change runs
 * as a PL/SQL block that clears, creates, validates and submits a pending area. A final block
 * clears the pending area even when an earlier step fails. Progress goes to the writer, and
 * details go to the logger.
 */
package oracle.sysman.db.provisioning.model.pdb.api;

import java.io.IOException;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CreateCDBConsumerGroupOperation
{
  /**
   * Plan name, pluggable database name and utilization limit come from the constructor and are
   * bound into every statement; the two names must be non-null, because the existence checks
   * upper-case them.
   */
  private String m_pdbName                 = null;
  private String m_planName                 = null; 
  private int m_maxCpu = 0;
  private Writer                    m_writer      =       null;    
  
  private static final Logger s_logger             = Logger.getLogger(CreateCDBConsumerGroupOperation.class);
  
  /**
   * COUNT always returns exactly one row, so the result is 0 or the number of matching plans.
   */
  private static final String PLAN_EXISTS = "SELECT COUNT(PLAN) PLAN_COUNT FROM DBA_CDB_RSRC_PLANS "+ 
                                            " WHERE PLAN = ?";
  
  /**
   * The plan name and the pluggable database name are both bound upper-cased, because the
   * dictionary stores them in upper case.
   */
  private static final String DIRECTIVE_PLAN_EXISTS = "SELECT COUNT(PLAN) PLAN_COUNT FROM dba_cdb_rsrc_plan_directives  "+
                                                      " WHERE PLAN = ? and PLUGGABLE_DATABASE=?";
  
  /**
   * Clearing the pending area first discards any pending changes the session already has, so
   * create_pending_area starts empty; validate then submit applies the new plan. The single bind
   * is assigned to a VARCHAR2(256), so a longer name fails inside the block.
   */
  private static final String CREATE_PLAN           = " DECLARE "+
                                                      "  l_planname VARCHAR2(256); "+

                                                      " begin "+
                                                      "   l_planname := ? ; "+
                                                      "   dbms_resource_manager.clear_pending_area(); "+
                                                      "   dbms_resource_manager.create_pending_area();   "+
                                                      "   dbms_resource_manager.create_cdb_plan("+
                                                      " plan => l_planname ,"+
                                                      " comment => 'Oracle EM CDB Cloud Plan');"+
                                                      ""+
                                                      "   dbms_resource_manager.validate_pending_area();         "+
                                                      "   dbms_resource_manager.submit_pending_area();  "+
                                                      " end; ";
  
  /**
   * Takes no binds; it runs from the finally block of createPlanAndConsumerGroups, so a failed run
   * does not leave a pending area open on this session.
   */
  private static final String CLEAR_ACTIVE_PENDING_AREA= " begin "+
                                                                 "   dbms_resource_manager.clear_pending_area();  "+
                                                                 " end; ";
                                                                 
  
  /**
   * Binds in order are plan name, pluggable database name and the CPU limit as NUMBER(5). Shares
   * are fixed at 1 and the parallel server limit is passed as NULL.
   */
  private static final String CREATE_PLAN_DIRECTIVE           = " DECLARE "+
                                                      "  l_planname VARCHAR2(256); "+
                                                      "  l_pdbname VARCHAR2(256);  "+
                                                      " l_cpu NUMBER(5); "+
                                                      " begin "+
                                                      "   l_planname := ? ;"+
                                                      "   l_pdbname := ? ;"+
                                                      "   l_cpu := ? ;"
                                                      +
                                                      "   dbms_resource_manager.clear_pending_area(); "+
                                                      "   dbms_resource_manager.create_pending_area();   "+
                                                      "   dbms_resource_manager.create_cdb_plan_directive("+
                                                      " plan => l_planname   "+
                                                      ", pluggable_database => l_pdbname"+
																											", shares => 1"+
                                                      ", utilization_limit => l_cpu    "+
                                                      ", parallel_server_limit  => NULL ); "+
                                                      "   dbms_resource_manager.validate_pending_area();         "+
                                                      "   dbms_resource_manager.submit_pending_area();  "+
                                                      " end; ";
  
    /**
     * Uses the same three binds in the same order as CREATE_PLAN_DIRECTIVE, so the create and
     * update methods set parameters identically; only the procedure name and the new_ argument
     * names differ.
     */
    private static final String UPDATE_PLAN_DIRECTIVE           = " DECLARE "+
                                                      "  l_planname VARCHAR2(256); "+
                                                      "  l_pdbname VARCHAR2(256);  "+
                                                      " l_cpu NUMBER(5); "+
                                                      " begin "+
                                                      "   l_planname := ? ;"+
                                                      "   l_pdbname := ? ;"+
                                                      "   l_cpu := ? ;"
                                                      +
                                                      "   dbms_resource_manager.clear_pending_area(); "+
                                                      "   dbms_resource_manager.create_pending_area();   "+
                                                      "   dbms_resource_manager.update_cdb_plan_directive("+
                                                      " plan => l_planname   "+
                                                      ", pluggable_database => l_pdbname"+
																											", new_shares => 1"+
                                                      ", new_utilization_limit => l_cpu    "+
                                                      ", new_parallel_server_limit  => NULL ); "+
                                                      "   dbms_resource_manager.validate_pending_area();         "+
                                                      "   dbms_resource_manager.submit_pending_area();  "+
                                                      " end; ";
  
  /**
   * In a MessageFormat pattern a doubled quote gives one literal quote, so plan EM_PLAN becomes
   * alter system set resource_manager_plan = 'EM_PLAN'; a single quote would instead quote {0} and
   * leave it unsubstituted.
   */
  private static final String SET_PLAN_ACTIVE           =" alter system set resource_manager_plan = ''{0}''  ";
                                                                             
  
  
  /**
   * Constructor
   * 
   * @param planName - name of the plan to be created
   * @param pdbName - name of the pluggable database the plan directive is for
   * @param writer
   * @param maxCpu - utilization limit for the pluggable database
   */
  public CreateCDBConsumerGroupOperation(String planName, String pdbName, Writer writer, int maxCpu)
  {
    this.m_planName  = planName;
    this.m_pdbName     = pdbName;
    this.m_writer = writer;
    this.m_maxCpu = maxCpu;
  }


  /**
   * Method used to create the plan if it does not exist and to create or
   * update the plan directive for the pluggable database.
   * 
   * @param conn
   * @throws SQLException
   * @throws IOException
   */
  public void createPlanAndConsumerGroups(Connection conn) throws SQLException, IOException
  {
    try
    {
      writeMessage("\nChecking if the plan already exists...");
      // check if plan already exists
     if (! checkIfPlanExists(conn))
    {
    // Creation and activation happen only when the count was 0; an existing plan is not made
    // active here.
    writeMessage("\nAbout to create the new plan...");
    // create the plan
    createPlan(conn);
     // set the plan as active
        setPlanActive(conn);
      writeMessage("\nPlan created successfully with name '" + this.m_planName +"'");
    }
    else{
     writeMessage("\nPlan already exists...");
    }
      
       writeMessage("\nAbout to create plan directive ...");
      // Either branch leaves one directive for this database with the current m_maxCpu, e.g. 40 is
      // written as utilization_limit 40 on first run and as new_utilization_limit 40 on a rerun.
      if(!checkIfPlanDirectiveExists(conn)) 
      {  // Plan directive does not exist
        // Add plan directive to the plan
        createPlanDirective(conn);
        writeMessage("\nPlan directive created successfully...");
      }
      else{
      updatePlanDirective(conn);   
      writeMessage("\nPlan directive updated successfully...");
      }

      
  }
		finally{
		// Runs after success or failure; if clearing the pending area itself throws, that
		// exception replaces any exception from the try block.
		writeMessage("\nAbout to clear the active pending area");
		clearActivePendingArea(conn);
		writeMessage("\nActive Pending area is cleared successfully");
		}
  }

  
  /**
   * Method used to add plan directive to the plan previously created
   * 
   * @param conn
   * @throws SQLException
   */
    private void createPlanDirective(Connection conn) throws SQLException
  { 
		CallableStatement cstmt                = null;
    
		try
		{
      this.s_logger.fine("About to create plan directive for pluggable database : "+this.m_pdbName);
			// Names are bound as given here, unlike the existence checks, which bind upper-cased
			// copies.
			cstmt = conn.prepareCall(CREATE_PLAN_DIRECTIVE);
      cstmt.clearParameters();
      cstmt.setString(1, m_planName);
			cstmt.setString(2, m_pdbName);
			cstmt.setInt(3, m_maxCpu);
			
			
      cstmt.execute();
			this.s_logger.fine("Plan directive created successfully");
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
    
  
  }
  
  
  
  /**
   * Method to check if the plan already exists in the DB 
   *
   * @param conn
   * @return
   * @throws SQLException
   */
 private boolean checkIfPlanExists(Connection conn)throws SQLException
  { 
     PreparedStatement pstmt     = null;
	   ResultSet rs                = null;
     boolean planExists        = false;
    
		try
		{
      this.s_logger.fine("checking if plan with name '" + this.m_planName +"' exists");
			pstmt = conn.prepareStatement(PLAN_EXISTS);
      pstmt.clearParameters();
      // Upper-casing lets a mixed-case name such as em_plan match the stored EM_PLAN.
      pstmt.setString(1, this.m_planName.toUpperCase());
			
      rs   = pstmt.executeQuery();
      while(rs.next())
      {
        // Any non-zero count means the plan exists.
        planExists = rs.getInt("PLAN_COUNT") ==0 ? false : true;
      }
			
      this.s_logger.fine("Plan exists value: " +planExists);
		}
		finally
		{
      JDBCUtil.close(pstmt, rs);
		}
    
    return planExists;
  }

  
  /**
   * Method to actually create the plan by invoking a PLSQL procedure
   * 
   * @param conn DB connection
   * @throws SQLException
   */
 private void createPlan(Connection conn) throws SQLException
  {  
		CallableStatement cstmt                = null;
    
		try
		{
      this.s_logger.fine("About to create plan with name : "+this.m_planName);
			cstmt = conn.prepareCall(CREATE_PLAN);
      cstmt.clearParameters();
      // The name is bound as given; a name stored in upper case by the dictionary only matches a
      // later check because that check upper-cases its bind.
      cstmt.setString(1, this.m_planName);
			
			
      cstmt.execute();
			this.s_logger.fine("Plan created successfully");
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
    
  }
 
  
  private void clearActivePendingArea(Connection conn)throws SQLException
  { 
		CallableStatement cstmt                = null;
    
		try
		{
      this.s_logger.fine("About to clear the active pending area");
			// No parameters to bind; the block only discards pending changes on this connection's
			// session.
			cstmt = conn.prepareCall(CLEAR_ACTIVE_PENDING_AREA);
			
			
      cstmt.execute();
			this.s_logger.fine("Active Pending area is cleared successfully");
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
  }

    /**
     * Once the plan is create, it still needs to be placed as
     * the current active plan. The method using the alter system
     * command to make this resource plan active
       *
     * @param conn
     * @throws IOException
     * @throws SQLException
     */
  private void setPlanActive(Connection  conn) throws IOException, SQLException
  {
		Statement stmt = null;
	
		try
		{
      this.s_logger.fine("About to set resource plan active ");
      this.writeMessage("\nAbout to set resource plan active...");
			
			// quotes in the plan name are doubled so it stays inside the SQL literal
			String query = MessageFormat.format(SET_PLAN_ACTIVE,this.m_planName.replace("'", "''"));
			
      stmt = conn.createStatement();
			// The plan name is inlined into the statement text rather than bound, which is why the
			// quote doubling above is needed.
			stmt.execute(query);
			
      this.writeMessage("\nPlan activated successfully...");
      this.s_logger.fine("Group created successfully");
		}
		finally{
			JDBCUtil.close(stmt);
		}
  }
  

  private void writeMessage(String message) throws IOException
  {
    // Flushing after each write makes each progress line visible as it happens; unlike the
    // PdbModel helper, nothing is logged here.
    this.m_writer.write(message);
    this.m_writer.flush();
  }
  
  
  
  
  /**
   * Method to check if the plan directive already exists in the DB 
   *
   * @param conn
   * @return
   * @throws SQLException
   */
 private boolean checkIfPlanDirectiveExists(Connection conn)throws SQLException
  { 
     PreparedStatement pstmt     = null;
	   ResultSet rs                = null;
     boolean planExists        = false;
    
		try
		{
      this.s_logger.fine("checking if plan directive with name '" + this.m_planName +"' exists");
			pstmt = conn.prepareStatement(DIRECTIVE_PLAN_EXISTS);
      pstmt.clearParameters();
      pstmt.setString(1, this.m_planName.toUpperCase());
      pstmt.setString(2, this.m_pdbName.toUpperCase());
			
      rs   = pstmt.executeQuery();
      while(rs.next())
      {
        // Same test as in checkIfPlanExists: any non-zero count for this plan and database means a
        // directive exists, so the caller updates it instead of creating one.
        planExists = rs.getInt("PLAN_COUNT") ==0 ? false : true;
      }
			
      this.s_logger.fine("Plan exists value: " +planExists);
		}
		finally
		{
      JDBCUtil.close(pstmt, rs);
		}
    
    return planExists;
  }
  
 /**
   * Method used to update plan directive
   * 
   * @param conn
   * @throws SQLException
   */
    private void updatePlanDirective(Connection conn) throws SQLException
  { 
		CallableStatement cstmt                = null;
    
		try
		{
      this.s_logger.fine("About to update plan directive for pluggable database : "+this.m_pdbName);
			// Reached only when checkIfPlanDirectiveExists found a row, because
			// update_cdb_plan_directive changes an existing directive rather than adding one.
			cstmt = conn.prepareCall(UPDATE_PLAN_DIRECTIVE);
      cstmt.clearParameters();
      cstmt.setString(1, m_planName);
			cstmt.setString(2, m_pdbName);
			cstmt.setInt(3, m_maxCpu);
			
			
      cstmt.execute();
			this.s_logger.fine("Plan directive update successfully");
		}
		finally
		{
			JDBCUtil.close(cstmt);
		}
    
  
  }
  
  
}
