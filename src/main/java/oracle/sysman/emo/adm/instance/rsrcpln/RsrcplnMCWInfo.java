/*
 * Lists resource plans, marking the active one with ACTIVE and, from 10.1.0 on, filling the fourth
 * column with the scheduler windows that use each plan. getRows builds its own query by database
 * version and does not use the sql argument. On older databases it returns the base class rows
 * directly; otherwise it runs a plan query and a window query, then merges window names into the
 * plan rows in place.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectsMCWInfo;

//resource plan rows, each with the scheduler windows that use the plan

public class RsrcplnMCWInfo extends DBObjectsMCWInfo {
	
	public RsrcplnMCWInfo(String title, String label, String[] oracleTypes, int[] JDBCType, String jspPage) {
		super(title, label, oracleTypes, JDBCType, jspPage);
	}

	public List getRows(EMConnection emConnection, String sql,
			String[] whereBindParams, int rowLimit) throws SQLException {
		String sql1=null;
		
		// Before 10.1.0 the active plan comes from the resource_manager_plan parameter, the fourth
		// column is the fixed text Window, and no windows are looked up.
		if( !emConnection.isVersionEqualOrHigher("10.1.0"))
		{
		    sql1="SELECT p.plan, DECODE( p.plan, a.value, 'ACTIVE', null ), p.comments,'Window' FROM "+
		         "sys.dba_rsrc_plans p, ( SELECT upper(value) value FROM v$parameter WHERE name = "+
		         "'resource_manager_plan' AND rownum <= 1  ) a WHERE p.plan like ? AND (p.status <> "+
		         "'PENDING' OR p.status IS NULL)ORDER BY p.plan";

		   return  super.getRows(emConnection, sql1, whereBindParams, rowLimit);
		}

		sql1="SELECT p.plan, DECODE( p.plan, a.value, 'ACTIVE', null ), p.comments, '' "+
			 "FROM sys.dba_rsrc_plans p, ( SELECT upper(u.name) value FROM ( "+
			 "      SELECT name       FROM v$rsrc_plan       WHERE is_top_plan='TRUE'       UNION "+
			 "select '' from dual ) u WHERE rownum<=1 ORDER BY u.name  ) a WHERE p.plan like ? AND "+ 
			 "(p.status <> 'PENDING' OR p.status IS NULL)ORDER BY p.plan";

		List plans = emConnection.executeQuery(sql1 , whereBindParams, rowLimit);
		
		String tmpSql = "select window_name,resource_plan from all_scheduler_windows "+
						" order by resource_plan ";
		List windows = emConnection.executeQuery(tmpSql, 2);
		
		// Windows arrive ordered by plan, so a window whose plan differs from the previous row's
		// starts that plan's list and later ones are appended after a comma: windows (W1,P),
		// (W2,P), (W3,Q) give plan P W1,W2 and plan Q W3. A window with no plan, or whose plan is
		// not among the returned rows, changes nothing.
		int i=0,k=0;
		String planName="",curPlanName="";
		String windowName=null;
		boolean isNewPlan = false;
		while( i<windows.size()){
			String[] rst=(String[]) windows.get( i++ );
			windowName=rst[0];
			planName=rst[1];

			if( planName!= null && !"".equals(planName)) {
				isNewPlan=!planName.equals(curPlanName);
			}
			else {
				isNewPlan=false;
			}
			curPlanName=planName;

			for( k=0; k<plans.size(); k++) {
			   String []planRow = (String[]) plans.get(k);		
			   String plnPlanName=planRow[0];
			   if(plnPlanName.equals(planName)) {
				   if(isNewPlan) {
					   planRow[3] = windowName;
					   break;
				   }
				   else {
					   planRow[3] = planRow[3] + "," + windowName;
					   break;
				   }
			   }
			}
		 
		}
		return plans;
	}
}
