/*
 * Runs a comparison locally against a repository and two source databases, then prints the objects
 * recorded for the resulting version. Each of the three connect strings may end in
 * ':user/password', split right to left, with separate default credentials for the repository and
 * the sources. Once all three connections are open, a PL/SQL call resolves the comparison GUID,
 * and a CMCompareProcessor driven by a ComparisonJob does the comparison. The version the
 * processor reports then selects which comparison_objects rows are listed. The finally block
 * closes each connection that was opened.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util.test;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecListDescriptors;
import oracle.sysman.dbTarget.db.changemgr.emo.job.ComparisonJob;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMCompareProcessor;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMProcessor;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 *	Test driver for local comparisons.
 *	This tool assumes that a comparison spec has already been created and
 *	performs a local (i.e. done in the current JVM) comparison and
 *	prints the objects found in each target.
 */
public class CompareTest
{
	/**	Default constructor. */
	public CompareTest()
	{
	} // constructor
	

	/**	Main method that activates the tool. */
	static public void main(String[] args)
	{
		// With fewer than five arguments the tool prints usage and exits; here the owner and name
		// come before the repository string.
		if (args.length < 5) {
			usage();
			System.exit(0);
		} // if

		String	compOwner = args[0];
		String	compName = args[1];
		String	repoConnStr = args[2];
		String	leftSrcConnStr = args[3];
		String	rightSrcConnStr = args[4];
		String	repUser = "sysman";
		String	repPwd = "sysman";
		// dbConnStr records which connect string is being opened, so the failure message can name
		// it.
		String	dbConnStr = null;

		// Parse the repository connection string in the format
		// host:port:SID[:user/password]

		int slashPos = repoConnStr.lastIndexOf("/");

		if (slashPos != -1) {
			// Parse from right to left, scan backward to the colon separator
			// from the end of the user name. So parse the remaining string,
			// which is host:port:SID using usual methods.
			int colPos = repoConnStr.lastIndexOf(":", slashPos);

			repUser = repoConnStr.substring(colPos+1, slashPos);
			repPwd	= repoConnStr.substring(slashPos+1);

			repoConnStr = (colPos == -1) ? "" : repoConnStr.substring(0, colPos);
		} // if

		String leftDbUser = "system";
		String leftDbPwd = "manager";

		// The left and right strings are parsed the same way; for example 'h:1521:db:u/p' yields
		// user u, password p and connect string h:1521:db.
		slashPos = leftSrcConnStr.lastIndexOf("/");

		if (slashPos != -1) {
			int colPos = leftSrcConnStr.lastIndexOf(":", slashPos);

			leftDbUser = leftSrcConnStr.substring(colPos+1, slashPos);
			leftDbPwd  = leftSrcConnStr.substring(slashPos+1);

			leftSrcConnStr = (colPos == -1) ? "" : leftSrcConnStr.substring(0, colPos);
		} // if

		String rightDbUser = "system";
		String rightDbPwd = "manager";

		slashPos = rightSrcConnStr.lastIndexOf("/");

		if (slashPos != -1) {
			int colPos = rightSrcConnStr.lastIndexOf(":", slashPos);

			rightDbUser = rightSrcConnStr.substring(colPos+1, slashPos);
			rightDbPwd  = rightSrcConnStr.substring(slashPos+1);

			rightSrcConnStr = (colPos == -1) ? "" : rightSrcConnStr.substring(0, colPos);
		 } // if

		Connection repConn = null;
		Connection leftSrcConn = null;
		Connection rightSrcConn = null;

		try {
			try {
				dbConnStr = repoConnStr;
				repConn = CaptureTest.openConnection(repoConnStr, repUser, repPwd, "normal");

				dbConnStr = leftSrcConnStr;
				leftSrcConn = CaptureTest.openConnection(leftSrcConnStr, leftDbUser, leftDbPwd, "normal");

				dbConnStr = rightSrcConnStr;
				rightSrcConn = CaptureTest.openConnection(rightSrcConnStr, rightDbUser, rightDbPwd, "normal");

			}
			catch (Exception e)
			{
				System.out.println("\n \n - Caught exception when opening connection to DB " + dbConnStr +": {"+e + "}");
				// Exiting here, with a failure status, leaves any connections already opened to JVM
				// shutdown.
				System.exit(1);
			}


			// Get the comparison ID.
			OracleCallableStatement compStmt = (OracleCallableStatement)repConn.prepareCall(s_getCompID);
			RAW compID;

			try {
				// Parameter 1 receives the function result; the name is bound before the owner,
				// matching the argument order in s_getCompID.
				compStmt.registerOutParameter(1, OracleTypes.RAW);
				compStmt.setString(2, compName);
				compStmt.setString(3, compOwner);

				compStmt.execute();

				compID = compStmt.getRAW(1);
			}
			finally {
				JDBCUtil.close(compStmt);
			}

			// The comparison GUID is passed in the RAW's string form; the XSL root comes from the
			// WEB_INF_ROOT system property and is null when that property is unset.
			CMCompareProcessor cp =
				new CMCompareProcessor(compID.stringValue(), null, repConn, leftSrcConn, rightSrcConn, null, Locale.getDefault());

			cp.setXSLRoot(System.getProperty("WEB_INF_ROOT"));

			ComparisonJob compJob = new ComparisonJob();
			cp.setJob(compJob);
			cp.process();

			// A failed job is only reported; the listing below still runs for whatever version the
			// processor reports.
			if (compJob.hasFailed())
				System.out.println("Comparison job failed: "+ compJob.getFailureMessage());

			// Print out the objects found in each target.
			System.out.println("Comparison "+ compName +", version "+ cp.getVersion());

			OracleCallableStatement objStmt = null;
			ResultSet rs = null;

			try {
				objStmt = (OracleCallableStatement)repConn.prepareCall(s_getCompObjs);
				objStmt.setRAW(1, compID);
				// The processor's version binds both bounds, so only rows whose version range
				// covers it are read.
				objStmt.setInt(2, cp.getVersion());
				objStmt.setInt(3, cp.getVersion());

				rs = objStmt.executeQuery();

				while (rs.next()) {
					int iType = rs.getInt(1);
					String type = CMProcessor.intTypeToMDAPIType(iType);
					String schema = rs.getString(2);
					String name = rs.getString(3);

					// Only schema-level types, or objects whose name starts with CM_TEST, are
					// printed.
					if (SpecListDescriptors.isSchemaType(iType) ||
						name.startsWith("CM_TEST")) {

						// State 1 means left only, 2 right only and 3 both the same; every other
						// value, such as 4, keeps the default 'both, different'. The bracketed
						// number is the row's first_version.
						int where = rs.getInt(4);
						int version = rs.getInt(5);

						String whereS = "both, different";

						if (where == 1)
							whereS = "left only";
						else if (where == 2)
							whereS = "right only";
						else if (where == 3)
							whereS = "both, same";

						String s = schema == null ? ""
                     : schema +".";

						System.out.println("  "+ type +" "+ s + name +
							" found in "+ whereS +" ["+ version +"]");
					}
				}
			}
			finally {
				JDBCUtil.close(rs);
				JDBCUtil.close(objStmt);
			}

		}
		catch (SQLException e)
		{
			System.out.println("Caught SQLException:");
			e.printStackTrace();
		}
		catch (Exception e)
		{
			System.out.println("Caught Exception:");
			e.printStackTrace();
		}
		finally {
			// Connections close in reverse of their opening order, and closeConnection absorbs
			// each close failure so the rest still close.
			closeConnection(rightSrcConn);
			closeConnection(leftSrcConn);
			closeConnection(repConn);
		}
	} // main


	/**
	 * Returns at once for a connection that never opened; a SQLException from close is printed,
	 * not rethrown.
	 */
	private static void closeConnection(Connection conn)
	{
		if (conn == null)
			return;
		try {
			conn.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	} // closeConnection


	private static void usage()
	{
		System.out.println("Arguments:");
		System.out.println(" test_owner: Repository user owning the comparison specification");
		System.out.println(" test_name:  Name of the comparison specification");
		System.out.println(" repository_conn_string: host:port:sid for the repository");
		System.out.println(" left_source_conn_string: host:port:sid for the left source database or baseline repository");
		System.out.println(" right_source_conn_string: host:port:sid for the right source database or baseline repository");
	} // usage


  /**
   * The first placeholder receives the function's return value as an out parameter; the others
   * take the name and then the owner.
   */
  private static String s_getCompID =
		"begin ? := mgmt_cm.get_comparison_id(?, ?); end;";


	// Query for the objects found in each target of the comparison.
	private static String s_getCompObjs =
		"select object_type, object_schema, object_name, state, first_version"
     +	" from mgmt_cm_comparison_objects"
     +	" where comparison_guid = ?"
     +	" and first_version <= ?"
     +	" and last_version >= ?"
     +	" order by object_type, object_schema nulls first, object_name";
}
