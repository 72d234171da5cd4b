/*
 * Records and reads ASM work estimates for disk group operations described by an Estimate.
 * setEstimateHistory stores the Estimate's time and runs EXPLAIN WORK once per query line, under a
 * statement ID built from the operation, disks, operation ID and time. getOperationEstimates
 * rebuilds the same IDs from the stored time and sums est_work for them in v$asm_estimate. The
 * connection must be set before either call, and both calls must see the same time and disk list
 * for the IDs to match.
 */
package oracle.sysman.emo.adm.osm;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;

import org.apache.log4j.Category;

public class EstimateGenerator
{

  private String m_time = null;
  private EMConnection m_emConnection = null;
  private static Category s_log = Category.getInstance("emo.osm.EstimateGenerator");

  public static EstimateGenerator getInstance()
  {
    // A new generator for each caller: it holds the caller's connection and query time.
    return new EstimateGenerator();
  }

  /**
   * The time is the last part of every statement ID, so reads and writes must use the same value.
   */
  public void setQueryTime(String Time)
  {
    m_time = Time;
  }

  public void setConnection(EMConnection connection)
  {
    m_emConnection = connection;
  }

  /**
   * Returns a one-element list formatted as operation@disk names@summed work, for example DROP@d1,
   * d2@120. Unavailable replaces the number when the sum is null, and any error is logged and
   * rethrown.
   */
  public ArrayList getOperationEstimates(Estimate object) throws Exception
  {

    PreparedStatement stmt = null;
    ResultSet result = null;
    String time = "";
    String[] disks = object.getDisks().split(",");
    String[] queries = object.getQuery().split("\n");
    String[] inClauseElements = new String[queries.length];
    String operation = object.getOperation(); 

	// Resync is estimated as an ONLINE operation, so its IDs are built per disk.
	if ("RESYNC_DISKS".equalsIgnoreCase(operation)) { 
		operation = "ONLINE";
	}

    String sql = "Select sum(est_work) from v$asm_estimate where statement_id IN ";
    int time_ms = 0;

    ArrayList estimateList = new ArrayList();
    try
    {
      StringBuilder query = new StringBuilder();
      query.append("Select sum(est_work) from v$asm_estimate where statement_id IN ");
      query.append("(");
      StringBuilder diskNames = new StringBuilder(); 
      int count = 0;
      boolean addComma = false;

      // For ADD, the disk count is the number of case-sensitive SIZE matches in the first query
      // line; ADD DISK 'a' SIZE 10G, 'b' SIZE 10G gives 2.
      if ("ADD".equalsIgnoreCase(operation))
      {
        Pattern p = Pattern.compile("SIZE");
        Matcher m = p.matcher(queries[0]);

        while (m.find())
        {
          count++;
        }
      }

      // Builds one ID per query line. ONLINE uses that line's disk name cut to 13 characters, ADD
      // uses the SIZE count and other operations the total disk count; each is followed by the
      // first three characters of the operation ID and the time. Operation DROP, disks d1,d2, ID
      // DROP1 and time T give 2DISKS_DRO_T. ONLINE needs at least as many disks as lines, and the
      // operation ID needs at least three characters.
      for (int i = 0; i < queries.length; i++)
      {
        StringBuffer singleInClauseElement = new StringBuffer();
		
        if ("ONLINE".equalsIgnoreCase(operation) )
        {
          singleInClauseElement.append((disks[i].length() > 13) ? disks[i].substring(0, 13) + "_" : disks[i] + "_");
        }
        else if ("ADD".equalsIgnoreCase(operation))
        {

          singleInClauseElement.append(count + "DISKS_");
        }
        else
        {
          singleInClauseElement.append(disks.length + "DISKS_");
        }
        singleInClauseElement.append(object.getOperationID().substring(0, 3) + "_");
        singleInClauseElement.append(m_time);
        inClauseElements[i] = singleInClauseElement.toString();
        if (addComma)
        {
          query.append(",");
        }
        query.append("?");
        addComma = true;
      }
	for(String disk: disks){
		if ( diskNames.toString().length() > 0){
			diskNames.append(", ");
		}
		diskNames.append(disk);
	}
      query.append(")");
      query.append(" /* " + "EM" + " */ ");
      stmt = m_emConnection.prepareStatement(query.toString());

      for (int i = 0; i < inClauseElements.length; i++)
      {
        if (inClauseElements[i] != null && !"".equals(inClauseElements[i].trim()))
          stmt.setString(i + 1, inClauseElements[i]);
      }

      result = stmt.executeQuery();
      if (result != null && result.next())
      {
        time = result.getString(1);
      }

      if (time != null && time.trim().length() > 0)
      {
        // The sum must parse as an int; otherwise the NumberFormatException is logged and rethrown
        // by the handler below.
        time_ms = Integer.parseInt(time);
        estimateList.add(operation + "@" + diskNames.toString() + "@" + time_ms);
      }
      else
      {

        estimateList.add(operation + "@" + diskNames.toString() + "@Unavailable");
      }
    }
    catch (Exception e)
    {
      s_log.error("GET ESTIMATE TIME Error :" + e.toString());
      throw e;

    }

    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return estimateList;
  }

  public void setEstimateHistory(Estimate object) throws Exception
  {

    PreparedStatement stmt = null;
    String operation = object.getOperation(); 

	if ("RESYNC_DISKS".equalsIgnoreCase(operation)) { 
		operation = "ONLINE";
	}

    String[] disks = object.getDisks().split(",");
    String diskGroup = object.getDiskGroup();
    String[] query = object.getQuery().split("\n");
    // Stores the Estimate's time first, so a later getOperationEstimates on this instance builds
    // matching IDs.
    setQueryTime(object.getTime());
    String sql = "";
    boolean history = true;

    try
    {
      int count = 0;
      if ("ADD".equalsIgnoreCase(operation))
      {
        Pattern p = Pattern.compile("SIZE");
        Matcher m = p.matcher(query[0]);

        while (m.find())
        {
          count++;
        }
      }

      for (int i = 0; i < query.length; i++)

      {
        // IDs match getOperationEstimates but are inlined as a quoted literal, because each
        // statement runs as DDL without bind values. Disk names and time have single quotes
        // doubled, and the ID prefix passes through SimpleSQLName.
        StringBuilder sb = new StringBuilder();
        sb.append("'");
        if ("ONLINE".equalsIgnoreCase(operation))
        {
          sb.append(escapeLiteral((disks[i].length() > 13) ? disks[i].substring(0, 13) : disks[i]) + "_");
        }
        else if ("ADD".equalsIgnoreCase(operation))
        {

          sb.append(count + "DISKS_");
        }

        else
        {
          sb.append(disks.length + "DISKS_");
        }

        sb.append(SQLCheckUtil.SimpleSQLName(object.getOperationID().substring(0, 3)) + "_");
        sb.append(escapeLiteral(m_time));
        sb.append("'");
        sql = "EXPLAIN WORK SET STATEMENT_ID= " + sb.toString() + " for " + query[i] + "  /* " + "EM" + " */";
        // Each query line runs separately, so a failure on one line is rethrown after the earlier
        // lines have already been recorded.
        m_emConnection.executeDDL(sql);
      }
    }
    catch (Exception e)
    {
      s_log.error("SET ESTIMATE HISTORY Error :" + e.toString());
      throw e;

    }

    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Doubles single quotes as SQL string literal syntax requires; null stays null.
   */
  private static String escapeLiteral(String value)
  {
    return (value == null) ? null : value.replace("'", "''");
  }

}
