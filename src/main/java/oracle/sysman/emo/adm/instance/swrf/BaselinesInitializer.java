/*
 * Fills a BaselinesBean with baselines for the connected database and runs baseline deletion and
 * STS creation. initialize chooses the AWR source, takes the matching dbid, runs the baseline
 * query and turns each result row into an Object[6] appended to the bean's list. A failed load is
 * only logged, while deleteBaseline also returns the error message.
 */
package oracle.sysman.emo.adm.instance.swrf;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class BaselinesInitializer {

	// initialize baseline attributes
	static public void initialize( BaselinesBean attribute, EMConnection con ) {
		initializeBaselines(attribute, con);
	}

	
	// get the Baseline information
	private static void initializeBaselines(BaselinesBean attribute, EMConnection con) {
	
    	PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;
		long dbID;
	    
        try {
	        // A null connection takes the same SQLException path, so it is logged and the list
	        // stays untouched.
	        if ( con == null ) { throw new SQLException(); }

			//Identify the source to query on to fetch the data
	    	AwrReportConst.AWR AwrSource = GlobalAwrReportBean.getAWRSource(con);
		    
			//get the dbid of the target database	
		    if (AwrReportConst.AWR.DBA_HIST.equals(AwrSource)){
			    dbID = con.getDBID( );
		    }else{
		    	dbID = GlobalAwrReportBean.getConDBID(con);
		    }

		    // The source's toString value becomes the prefix of the _baseline view in the query.
		    String sql = String.format(BaselinesSQLList.getBaselines, AwrSource.toString());
		    
   
			sqlStmt = con.prepareStatement( sql );
			
			sqlStmt.setLong( 1, dbID );
				        
            resultSet = sqlStmt.executeQuery();      
            
    	   	// Rows are appended to the bean's existing list without clearing it, so loading twice
    	   	// adds each baseline twice.
    	   	while (resultSet.next()) {   
    		   	initializeBaselines(resultSet, attribute.m_baselines);
    	   	}	

        } catch (SQLException e) {
			logStackTrace(e);
			return;
        } finally {
			// Runs on the early return from the catch too, so the statement and result set are
			// always closed.
			JDBCUtil.close( sqlStmt, resultSet );
        }
	}

	/**
	 * Reads the row the cursor is on, so the caller must already have called next(). JDBC getInt
	 * returns 0 for a NULL id, and a null name becomes "" so the String sort in
	 * BaselinesDataSource can compare it. Array slots are the 1-based column constants minus one.
	 * On an SQLException the row is logged and not added.
	 */
	public static void initializeBaselines(ResultSet resultSet, ArrayList list){
		try{
			Object[] values = new Object[6];
			Integer base_id = new Integer(resultSet.getInt(1));
			String name = resultSet.getString(2);
			if (name == null) name = "";			
	
			Integer begin_snap_id = new Integer(resultSet.getInt(3));
			Timestamp begin_cap_time = resultSet.getTimestamp(4);
			Integer end_snap_id = new Integer(resultSet.getInt(5));
			Timestamp end_cap_time = resultSet.getTimestamp(6);
			 
			values[BaselinesSQLList.COLUMN_BASELINE_ID - 1] = base_id;
			values[BaselinesSQLList.COLUMN_BASELINE_NAME - 1] = name;
			values[BaselinesSQLList.COLUMN_BEGIN_SNAP_ID - 1] = begin_snap_id;
			values[BaselinesSQLList.COLUMN_BEGIN_SNAP_TIME - 1] = begin_cap_time;
			values[BaselinesSQLList.COLUMN_END_SNAP_ID - 1] = end_snap_id;
			values[BaselinesSQLList.COLUMN_END_SNAP_TIME - 1] = end_cap_time;
			
			list.add(values);
		}catch (SQLException e) {
			logStackTrace(e);
		}
	}	

	// deletes the selected baseline 
	static public String deleteBaseline( BaselinesBean attribute, EMConnection con ) {
	
    	OracleCallableStatement sqlStmt = null;
    	String error = null;
    	
        try {
	        if ( con == null ) { throw new SQLException(); }

         	// if deleteAssocSnapShots = false
        	// delete only the baseline
        	if(attribute.getDeleteAssocSnapshots()){
        		sqlStmt = (OracleCallableStatement) con.prepareCall( BaselinesSQLList.deleteBaselineAndSnapshots );
        	}
        	else{
        		sqlStmt = (OracleCallableStatement) con.prepareCall( BaselinesSQLList.deleteBaseline );
        	}
			sqlStmt.setString( 1, attribute.getBaselineName() );
			sqlStmt.execute();

        } catch (SQLException e) {
			logStackTrace(e);
			// The result stays null on success; on failure it carries the exception message.
			error = e.getMessage();
        } finally {
			JDBCUtil.close( sqlStmt );
        }
		
		return error;
	}

	
	/**
	 * Passes the bean's STS name, description and begin and end snapshot ids on to
	 * GlobalAwrReportBean.
	 */
	static public String createSTS( BaselinesBean attribute, EMConnection con ) {
		return GlobalAwrReportBean.createSTS(attribute.getStsName(), attribute.getDescription(), 
			attribute.getBeginSnapshotID(), attribute.getEndSnapshotID(), con);
	}
	
	private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.swrf");

	/**
	 * Writes the whole stack trace as one error entry.
	 */
	public static final void logStackTrace(Throwable t)
	{
	    StringWriter stack = new StringWriter(1000);
	    t.printStackTrace(new PrintWriter(stack));
	    s_log.error(stack.toString());
    }
}
