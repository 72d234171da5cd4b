/*
 * Turns one comparison version into change items of an existing change plan, then lists the plan's
 * items. After the same connect-string parsing as the other tools, it looks up the comparison GUID
 * and the plan ID by owner and name, and exits if either is missing. Both IDs, the version and the
 * side designation configure a CMCompareToChangePlan. The converter handles either every
 * difference or the one object given as type:schema:name. A final query prints each change item
 * with its action word.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util.test;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMCompareToChangePlan;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMProcessor;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 *   Test of the code to convert a comparison to a change plan.
 */
public class CompToChangePlanTest
{
  public CompToChangePlanTest()
  {
  }

	static public void main(String[] args)
	{
		// Seven arguments are required; an eighth, naming a single object, is optional.
		if (args.length < 7) {
			usage();
			System.exit(0);
		}

		String reposHPS = args[0];
		String compOwner = args[1];
		String compName = args[2];
		int compVersion = (new Integer(args[3])).intValue();
		String planOwner = args[4];
		String planName	= args[5];
		String sd = args[6];
		int sideDes = 0;

		// Only the exact strings RBLA and LBRA are accepted, each mapped to one of the converter's
		// side constants; anything else prints the choices and exits with status 0.
		if (sd.equals("RBLA"))
			sideDes = CMCompareToChangePlan.RIGHT_BEFORE_LEFT_AFTER;
		else if (sd.equals("LBRA"))
			sideDes = CMCompareToChangePlan.LEFT_BEFORE_RIGHT_AFTER;
		else {
			System.out.println("side-designation: {RBLA | LBRA}");
			System.exit(0);
		}

    String oneObj = null;

    if (args.length >= 8)
      oneObj = args[7];

		Connection reposConn = null;
		OraclePreparedStatement stmt = null;
		OracleResultSet rs = null;

		try {
			String repUser = "SYSMAN";
			String repPwd = "sysman";

			// Same right-to-left split of an optional ":user/pwd" suffix as the other tools; a '/'
			// with no preceding ':' leaves an empty connect string.
			int slashPos = reposHPS.lastIndexOf("/");

			if (slashPos != -1) {
				int colPos = reposHPS.lastIndexOf(":", slashPos);

				repUser = reposHPS.substring(colPos+1, slashPos);
				repPwd	= reposHPS.substring(slashPos+1);

				reposHPS = (colPos == -1) ? "" : reposHPS.substring(0, colPos);
			}

			RAW compID;
			int changePlanID;

			try {
				// Both IDs start empty here and are filled by the lookups below; a missing
				// comparison or plan exits before the converter is built.
				reposConn = CaptureTest.openConnection(reposHPS, repUser, repPwd, "normal");
				compID = null;
				changePlanID = 0;
			}
			catch (Exception e) {
				System.out.println("Exception while creating repository connection: "+ e.toString());
				throw e;
			}

			try {
				// Get the comparison and change plan IDs
				stmt = (OraclePreparedStatement)reposConn.prepareStatement(
					"select comparison_guid from mgmt_cm_comparisons where comparison_owner = ?   and comparison_name = ?");

				stmt.setString(1, compOwner);
				stmt.setString(2, compName);

				rs = (OracleResultSet)stmt.executeQuery();

				if (rs.next())
					compID = rs.getRAW(1);
				else {
					System.out.println("Comparison "+ compOwner +" "+ compName +" does not exist.");
					System.exit(0);
				}

				// The first statement is closed before stmt is reused for the plan query, and the
				// finally closes the second.
				JDBCUtil.close(stmt, rs);

				stmt = (OraclePreparedStatement)reposConn.prepareStatement(
					"select change_plan_id from mgmt_cm_change_plans where change_plan_owner = ?   and change_plan_name = ?");

				stmt.setString(1, planOwner);
				stmt.setString(2, planName);

				rs = (OracleResultSet)stmt.executeQuery();

				if (rs.next())
					changePlanID = rs.getInt(1);
				else {
					System.out.println("Change plan "+ planOwner +" "+ planName +" does not exist.");
					System.exit(0);
				}
			}
			catch (SQLException se) {
				System.out.println("SQLException while getting change plan and target IDs: "+ se.toString());
				throw se;
			}
			finally {
				JDBCUtil.close(stmt, rs);
			}

			// The repository connection is cast to EMConnection; a connection of another class
			// throws ClassCastException, which the outer handler prints.
			CMCompareToChangePlan converter =
				new CMCompareToChangePlan((EMConnection)reposConn);

			converter.setComparisonID(compID);
			converter.setComparisonVersion(compVersion);
			converter.setChangePlanID(changePlanID);

      // If the user did not supply a specific object, convert all the
      // differences in the comparison to change items in the plan.
      // If the user supplied an object designator in type:schema:name
      // format, convert that one object to a change item in the plan.
      if (oneObj == null)
        converter.convertComparisonToChangePlan(sideDes);
      else {
        // Parse the type:schema:name string and call
        // convertOneCompObjectToChangeItem with the individual pieces
        int colonPos = oneObj.indexOf(':');

        // Each piece is upper-cased; for 'view:hr:v1' this gives type VIEW, schema HR and name V1,
        // while 'table::t1' has an empty middle piece, so schema is null. A missing colon makes
        // indexOf return -1 and substring throw, and the outer handler catches that.
        String type = oneObj.substring(0, colonPos).toUpperCase();
        String schema;

        colonPos++;
        int nextPos = oneObj.indexOf(':', colonPos);
        if (nextPos == colonPos)
          schema = null;
        else
          schema = oneObj.substring(colonPos, nextPos).toUpperCase();

        nextPos++;
        String name = oneObj.substring(nextPos).toUpperCase();

        // The type name is mapped back to the integer code that the converter takes and that the
        // item listing below maps back to a name.
        int objType = CMProcessor.MDAPITypeToIntType(type);

        converter.convertOneCompObjectToChangeItem(
          objType, schema, name, sideDes);
      }

      // Now, get the list of change items for the plan and print them.
      stmt = (OraclePreparedStatement)reposConn.prepareStatement(
        "select object_type, object_schema, object_name, decode(change_item_type, 1, 'Add', 2, 'Modify', 3, 'Drop', 4, 'Monitor', 'UnknownType')"
          + " from mgmt_cm_c_p_chng_items"
          + " where change_plan_id = ?"
          + " order by 1, 2, 3");
      // The decode turns change_item_type codes 1 to 4 into action words and any other code into
      // UnknownType; rows sort by type, schema and name.
      stmt.setInt(1, changePlanID);
      rs = (OracleResultSet)stmt.executeQuery();

      while (rs.next()) {
        int    objType = rs.getInt(1);
        String objSchema = rs.getString(2);
        String objName = rs.getString(3);
        String objAction = rs.getString(4);
        String objTypeName = CMProcessor.intTypeToMDAPIType(objType);

        // A null schema is left out rather than printed with a dot.
        System.out.println(
          objAction+"-type change item for "+ objTypeName +" "+
          (objSchema == null ? "" : objSchema +".")+ objName);
      }
		}
		catch (Exception e) {
			System.out.println("Exception: "+ e.toString());
			e.printStackTrace(System.out);
		}
		finally {
			// This closes whichever statement and result set were assigned last, which is the
			// listing query's unless an exception came earlier.
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(reposConn);
		}
	}


	private static void usage()
	{
		System.out.println("Usage: CompToChangePlanTest "+
			"repos-host:port:sid[:repuser/pwd] comp-owner comp-name comp-version"+
			" plan-owner plan-name side-designation [type:schema:name]");
	}
}
