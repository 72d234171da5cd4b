package oracle.sysman.emo.perf.comm.tune.idx;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emo.perf.bean.sql.SqlEntity;
import oracle.sysman.emo.perf.bean.sql.plan.FeatureDeterminant;
import oracle.sysman.emo.perf.bean.sql.plan.SqlCollectionUtils;
import oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity;
import oracle.sysman.emo.perf.bean.sql.plan.VetoableFeature;

/**
 * Implements methods for using and manipulating virtual index information.
 *  Also provides methods for getting explain plans and temporary space required
 *  for the sort operation entailed by the creation of an index
 */
class VirtualIndexTester 
{  
	/**
	 * Enables the use of virtual (nosegment) indexes in the session
	 * 
	 * @param connWrap the connection object
	 */
   protected static void enableVirtualIndex(ConnectionWrapper connWrap)
      throws SQLException 
      {
      Statement stmt = connWrap.createStatement();
      try
      {
         stmt.execute(SQL_ENABLE_VIRTUAL_INDEX);
      }
      finally
      {
         stmt.close();
      }
   }
   
   /**
    * Disables the use of virtual (nosegment) indexes in the session
    * 
    * @param connWrap the connection object
    */
   protected static void disableVirtualIndex(ConnectionWrapper connWrap)
      throws SQLException 
      {
      Statement stmt = connWrap.createStatement();
      try
      {
         stmt.execute(SQL_DISABLE_VIRTUAL_INDEX);
      }
      finally
      {
         stmt.close();
      }
   }
   
   /**
    * Creates a "what if" explain plan for the given SQL statement with the
    *  recommended indexes created as virtual indexes
    * 
    * @param connWrap the connection object
    * @param sqlStmt the text of the SQL statement for which we'll analyze
    * @param rIndexSet the recommended indexes for which to generate a plan
    * 
    * @throws Exception
    */
      protected static void costForIndex(ConnectionWrapper connWrap, String sqlStmt,
         RecomIndexSet rIndexSet) throws Exception 
      {
      
	      if ( rIndexSet.size() == 0 )
	      {
	        return;
	      }
	      
	      PreparedStatement pStmt = null;
	      RecomIndex rIndex = null;
	      ArrayList createdIndexes = new ArrayList();
	            
	      try
	      {
	        // create the virtual index
	        Iterator iter = rIndexSet.iterator();
	        while ( iter.hasNext() )
	        {
	          rIndex = (RecomIndex) iter.next();
	          pStmt = connWrap.prepareStatement ( rIndex.getCreateSql(true) );
	          try
	          {
	            pStmt.execute();
	            createdIndexes.add ( rIndex );
	            pStmt.clearParameters();
	          }
	          finally
	          {
	            pStmt.close();
	          }
	        }   
	
	        // get an explain plan for the query with the virtual index in place
	        SqlPlanStepEntity planStep = getExplainPlan ( sqlStmt, connWrap );
	        rIndexSet.setExplainPlan ( planStep );
	      }
	      finally
	      {
	        
	        // drop the virtual index
	        Iterator dropIter = createdIndexes.iterator();
	        while ( dropIter.hasNext() )
	        {
	          rIndex = (RecomIndex) dropIter.next();
	          pStmt = connWrap.prepareStatement ( rIndex.getDropSql() );
	          try
	          {
	            pStmt.execute();
	            pStmt.clearParameters();
	          }
	          finally
	          {
	            pStmt.close();
	          }
	        }
	      }
	  }
   
   /**
	* Gets the temporary space required to create each of the indexes in
	* RecomIndexSet, taken from the explain plan of each index's create
	* statement. Only done for 9.0 and higher databases.
	*  
	* @param rIndexSet  the set of indexes for which to determine the temporary 
	*  space required
	* @param connWrap the ConnectionWrapper object containing the connection
	* thru which we contact the tuned database
	 *   
	 * @throws Exception
	 */
   protected static void getTempSpace(RecomIndexSet rIndexSet,
	  	ConnectionWrapper connWrap) throws Exception 
      {
    	  if ( !connWrap.isVersionEqualOrHigher("9.0") )
    	  {
    		  return;
    	  }
    	  
	      if ( rIndexSet.size() == 0 )
	      {
	        return;
	      }
	      
		  RecomIndex rIndex = null;
		  String sqlStmt = null;
	      Iterator iter = rIndexSet.iterator();
	      while ( iter.hasNext() )
	      {
	    	
	        rIndex = (RecomIndex) iter.next();
	        sqlStmt =  rIndex.getCreateSql( false );
	        
	        // get an explain plan for the create index statement
	        SqlPlanStepEntity planStep = VirtualIndexTester.getExplainPlan ( sqlStmt, connWrap );

	        // now retrieve the temporary space required
	        long tempSpace = getTempSpace ( planStep );
	        if (tempSpace != NOT_THE_STEP_MARKER )
	        {
	        	rIndex.setTempSpace
	        			   ( tempSpace == -1 ? 0 : tempSpace );
	        	          
	        }
	      }
	  }


   /**
    * Returns and EXPLAIN PLAN for the given SQL statement
    * 
    * @param sqlStmt the SQL statement for which to generate the explain plan
    * @param connWrap the connection object
	* 
    * @return the explain plan
    * 
    * @throws Exception
    */
    protected static SqlPlanStepEntity getExplainPlan(String sqlStmt, ConnectionWrapper connWrap)	      
		  throws Exception
	  {
		  FeatureDeterminant det = new FeatureDeterminant(new Properties(), connWrap);
		  det.vetoFeature(VetoableFeature.CACHEDCURSORPLAN);

		  SqlEntity sqlEntity = new SqlEntity (sqlStmt);
		  SqlCollectionUtils.explainSql(det, sqlEntity);
		  
		  return sqlEntity.getPlan();	  
	  }
    
    /**
     * Gets the temporary space required for the create index operation from
     *  the sort operation that performs this specific operation.
     * 
     * @param plan the explain plan
     *
	 * 
     * @return the temporary space of the create index sort step, or
     *  NOT_THE_STEP_MARKER if no such step is found
     */
    private static long getTempSpace (SqlPlanStepEntity plan)
	  {
		  long tempSpace = NOT_THE_STEP_MARKER;
		  
		  if ( plan.getOptions() != null && 
			   plan.getOptions().equals(CREATE_INDEX_OPTION) &&
			   plan.getOperation() != null &&
			   plan.getOperation().equals(SORT_OPERATION))
		  {
			  tempSpace = plan.getTempSpace();
			  return tempSpace;
		  }
		  
		  // recursively traverse the explain plan
		  ArrayList children = plan.getChildren();
		  if ( children != null )
		  {
			  for ( int i = 0; i < children.size(); i++ )
			  {
				  SqlPlanStepEntity child = (SqlPlanStepEntity) children.get(i);
				  tempSpace = getTempSpace ( child );
				  if ( tempSpace != NOT_THE_STEP_MARKER )
				  {
					return tempSpace;
				  }
			  }
		  }
		  return tempSpace;
	  }
   
   
   /**
    * SQL that enables virtual indexes for the session
    */
   private static String SQL_ENABLE_VIRTUAL_INDEX =  
      "ALTER SESSION SET \"_use_nosegment_indexes\" = true";
    
   /**
    * SQL that disables virtual indexes for the session
    */
   private static String SQL_DISABLE_VIRTUAL_INDEX =  
      "ALTER SESSION SET \"_use_nosegment_indexes\" = false";
   
   /**
    * Marks that the create index sort step was not found in a plan
    */
   private static long NOT_THE_STEP_MARKER = -999;
   
   /**
    * The index creation SQL operation
    */
   private static String CREATE_INDEX_OPTION = "CREATE INDEX";

   /**
    * The explain plan operation for a sort operation
    */
   private static String SORT_OPERATION = "SORT";
}
