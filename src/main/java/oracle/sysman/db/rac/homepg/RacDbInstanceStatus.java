/*
 * Gathers the availability status of each instance of one named cluster database from the
 * repository and counts how many instances report each status. One of the two initialize methods
 * must run first. Each gets a connection from the execution context, runs its query with the
 * target name bound, and passes every row to setupInstanceStatusCounts, which fills the maps the
 * getters read later. The big-cluster variant also splits instances by mode into regular,
 * read-mostly and unknown maps. allInstancesDown and getStatusObjects read only the regular map.
 */
package oracle.sysman.db.rac.homepg;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  Class responsible for querying and maintaining cluster status information.
 */
public class RacDbInstanceStatus
{
	private static final Logger logger = Logger.getLogger(RacDbInstanceStatus.class);

	/**
	 * Returns one row per instance linked to the named cluster database by a cluster_contains
	 * association, with its current availability status from a repository function.
	 */
	private static final String INSTANCE_STATUS_SQL =
	"SELECT inst.target_name as name, " +
	"      mgmt_target.get_tgt_avail_current_status(inst.target_guid) as status " +
	"FROM mgmt_targets rac, mgmt_targets inst, " +
	"     gc_assoc_instances rinst_assoc " +
	"WHERE rinst_assoc.assoc_type = 'cluster_contains' " +
	"AND rac.target_guid = rinst_assoc.source_me_guid " +
	"AND inst.target_guid = rinst_assoc.dest_me_guid " +
	"AND rac.target_type = 'rac_database' " +
	"AND rac.target_name = ?";

	/**
	 * Outer-joins instances to their stored info rows so that every instance still appears. This
	 * covers an instance with no matching row, or one whose mode is neither REGULAR nor READ
	 * MOSTLY; nvl then reports its mode as REGULAR.
	 */
	private static final String INSTANCE_STATUS_BIGCLS_DB_SQL =
	" WITH racinst " +
	"   AS (select inst.target_name as target_name, " +
	"      inst.target_guid as target_guid, " +
        "      mgmt_target.get_tgt_avail_current_status(inst.target_guid) as status " +
        "   FROM   mgmt_targets rac, mgmt_targets inst, gc_assoc_instances assoc " +
        "   WHERE  rac.target_guid = assoc.source_me_guid " +
        "   AND    assoc.assoc_type = 'cluster_contains' " +
        "   AND    assoc.dest_me_guid = inst.target_guid " +
        "   AND    inst.target_type = 'oracle_database' " +
        "   AND    rac.target_type = 'rac_database' " +
        "   AND    rac.target_name = ?) " +
	" SELECT racinst.target_name as name, " +
        "     nvl(dbinstinfo.instance_mode, 'REGULAR') as instance_mode, " +
        "     racinst.status as status " +
  	"  FROM racinst, cm$mgmt_db_inst_only_info_ecm dbinstinfo " +
	"  WHERE dbinstinfo.cm_target_guid (+) = racinst.target_guid " +
	"  AND dbinstinfo.instance_mode (+) IN ('REGULAR', 'READ MOSTLY') ";

	/**
	 * Status key for down instances, compared against the text form of the integer status column.
	 */
	private static final String AVAIL_DOWN = "0";

	private String targetName;
	private String targetType;

	/**
	 * Keys are status values as decimal strings, and each entry holds the number of instances with
	 * that status. Both initialize methods fill it.
	 */
	private HashMap<String, StatusCount> statusCountMap = new HashMap<String, StatusCount>();
	private HashMap<String, StatusCount> statusCntMapPQInst = new HashMap<String, StatusCount>();
	private HashMap<String, StatusCount> statusCntMapUnknownInst = new HashMap<String, StatusCount>();
	private ArrayList<String> unknownInsts = new ArrayList<String>();

	/**
	 * Counts every row read, including rows whose mode matches none of the map branches.
	 */
	private int instCnt = 0;

	public RacDbInstanceStatus(String targetName, String targetType)
	{
		this.targetName = targetName;
		this.targetType = targetType;
	}

	/**
	 * Counts and instCnt add to any earlier totals because nothing clears them, so a second call
	 * counts each instance again. On a query error the failure is logged and rows read before it
	 * stay counted. A null connection leaves everything unchanged.
	 */
	public void initializeInstanceStatus()
	{
		if (logger.isFineEnabled())
		{
			logger.entering(RacDbInstanceStatus.class.getName(), "initializeInstanceStatus()", new Object[]{"Querying instance status data" + "from repository."});
		}

		PreparedStatement stmt  = null;
		ResultSet         result = null;
		String            instName = "";
		Connection        conn = null;
		StringBuffer      infoStr = null;

		try
		{
			infoStr = new StringBuffer();
			conn = EMExecutionContext.getExecutionContext().getConnection();
			if (conn != null)
			{
				stmt = conn.prepareCall(INSTANCE_STATUS_SQL);
				stmt.clearParameters();
				stmt.setString(1, this.targetName);

				result = stmt.executeQuery();

				while (result != null && result.next())
				{
					instName = result.getString(1);
					String dummy = Integer.toString(result.getInt(2));
					// JDBC getInt returns 0 for a SQL NULL, so an instance with no status would be
					// counted under AVAIL_DOWN.
					String status = Integer.toString(result.getInt(2));

					setupInstanceStatusCounts(this.statusCountMap,status);
					infoStr.append(instName+" : "+status+"\n");
					instCnt++;
				}
			}
		}
		catch (Exception e)
		{
			logger.severe("Exception encountered while querying repository for " + "rac instance status information: ", e);
		}
		finally
		{
			JDBCUtil.close(conn, stmt, result);
		}

		if (logger.isFineEnabled())
		{
			logger.fine("Instance information: "+infoStr.toString());	
			logger.exiting(RacDbInstanceStatus.class.getName(), "initializeInstanceStatus()");
		}
	}

       /**
        * Mode strings are compared exactly. A row whose mode is none of the three listed ones is
        * logged and counted in instCnt but added to no map.
        */
       public void initializeBigClusterDbInstanceStatus()
        {
                if (logger.isFineEnabled())
                {
                        logger.entering(RacDbInstanceStatus.class.getName(), "initializeBigClusterDbInstanceStatus()", new Object[]{"Querying instance status data" + "from repository."});
                }

                PreparedStatement stmt  = null;
                ResultSet         result = null;
                String            instName = "";
		String		  instMode = "";
                Connection        conn = null;
                StringBuffer      infoStr = null;

                try
                {
                        infoStr = new StringBuffer();
                        conn = EMExecutionContext.getExecutionContext().getConnection();
                        if (conn != null)
                        {
                                stmt = conn.prepareCall(INSTANCE_STATUS_BIGCLS_DB_SQL);
                                stmt.clearParameters();
                                stmt.setString(1, this.targetName);

                                result = stmt.executeQuery();

                                while (result != null && result.next())
                                {
                                        instName = result.getString(1);
					instMode = result.getString(2);
                                        String status = Integer.toString(result.getInt(3));

					if("REGULAR".equals(instMode))
					{
                                        	setupInstanceStatusCounts(this.statusCountMap,status);
					}
					else if("READ MOSTLY".equals(instMode))
					{
						setupInstanceStatusCounts(this.statusCntMapPQInst,status);
					}
					else if("UNKNOWN".equals(instMode))
					{
						setupInstanceStatusCounts(this.statusCntMapUnknownInst,status);
						this.unknownInsts.add(instName);
					}

                                        infoStr.append(instName+" : "+instMode+":"+status+"\n");
                                        instCnt++;
                                }
                        }
                }
                catch (Exception e)
                {
                        logger.severe("Exception encountered while querying repository for " + "rac instance status information: ", e);
                }
                finally
                {
                        JDBCUtil.close(conn, stmt, result);
                }

                if (logger.isFineEnabled())
                {
                        logger.fine("Instance information: "+infoStr.toString());
                        logger.exiting(RacDbInstanceStatus.class.getName(), "initializeBigClusterDbInstanceStatus()");
                }

	}

	/**
	 * Creates an entry with count 1 the first time a status is seen; otherwise it increments the
	 * existing entry in place. For statuses "1", "1", "0" the map ends as {"1":2, "0":1}.
	 */
	private void setupInstanceStatusCounts(Map<String,StatusCount> statusToCount, String status)
	{
		StatusCount stcnt = statusToCount.get(status);
		if (stcnt == null)
		{
			statusToCount.put(status, new StatusCount(1, status));
		}
		else
		{
			stcnt.setCount(((stcnt.getCount())+1));
		}
	}

	/**
	 * Compares the down count with the total across all statuses in the regular map. For example,
	 * {"0":2, "1":1} gives 2 against 3, so the result is false. With no regular instances both
	 * sides are 0 and it returns true.
	 */
	public boolean allInstancesDown()
	{
		int numDownInsts = 0;
		StatusCount downInstCount = this.statusCountMap.get(AVAIL_DOWN);
		if (downInstCount != null)
		{
			numDownInsts = downInstCount.getCount();
		}

		int numRegularInsts = 0;
		for (StatusCount cnt : this.statusCountMap.values())
		{
			numRegularInsts += cnt.getCount();
		}

		return (numDownInsts == numRegularInsts);
	}

	public List<StatusCount> getStatusObjects()
	{
		return arrangeStatusListforDisplay(this.statusCountMap);
	}

	public List<StatusCount> getPQStatusObjects()
	{
		return arrangeStatusListforDisplay(this.statusCntMapPQInst);
	}

	public List<StatusCount> getUnknownStatusObjects()
	{
		return arrangeStatusListforDisplay(this.statusCntMapUnknownInst);
	}

	/**
	 * Returns the live list, so changes a caller makes show up in later calls.
	 */
	public ArrayList<String> getUnknownInstances()
	{
		return this.unknownInsts;
	}

	/**
	 * Sorting relies on the natural ordering of StatusCount. Only the first two positions are
	 * checked: after sorting [0, 1, 2], the entry at index 0 is removed and reinserted at index 1,
	 * giving [1, 0, 2]. A status of 1 further back stays where it is.
	 */
	private List<StatusCount> arrangeStatusListforDisplay(Map<String,StatusCount> statusCountMap)
	{
		List<StatusCount> objs = new LinkedList<StatusCount>(statusCountMap.values());
		Collections.sort(objs);

		// If status 1 sorts second, move it to the front of the list
		if (objs.size() >1)
		{
			if ((objs.get(0)).getStatusInt() != 1)
			{
				if ((objs.get(1)).getStatusInt() == 1)
				{
					StatusCount temp = objs.get(0);
					objs.remove(0);
					objs.add(1,temp);
				}
			}
		}
		return objs;
	}

	/**
	 * Returned as text; reads 0 until an initialize method has read rows.
	 */
	public String getInstCnt() 
	{
		return Integer.toString(this.instCnt);
	}
}
