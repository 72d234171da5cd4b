/*
 * Starts Enterprise Manager blackouts for a comma-separated list of targets and stores the
 * resulting blackout GUIDs in the job variable blackoutguids. execute reads the step arguments.
 * For a rac_database it first blacks out every instance, then it blacks out the listed targets,
 * and it can put the GUIDs of blackouts already running on those targets in front of the new ones.
 * startBlackout builds a time-stamped name with createBlackoutName and hands the call to
 * DbProvisioningUtil. getExistingBlackoutGuids queries the repository over the step's connection.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.provapp.util.DbProvisioningUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Starts the Blackout of the given target name
 */

public class StartBlackout extends DbProvCommonComputeStep {


  /**
   * Execute method to start the blackout
   * @return null
   */
  @Override
  public Object execute()
    throws ProcedureException {

    // Any failure, including a missing argument or a failed blackout, is rethrown as a
    // ProcedureException that carries only the original message text.
    try {
    Object[] arguments = getArguments();
      writeDebugMsgToJobLog("\nNumber of arguments passed " + arguments.length);
      
      String targetType = (String)arguments[0];
      String blackoutTargetGuidList = (String)arguments[1];
      
    boolean checkExistingBlackouts = false;
      
      // The third argument is read only when exactly three are given; parseBoolean yields true
      // only for "true" in any letter case, and false for null or any other text.
      if (arguments.length == 3 )
      {
         checkExistingBlackouts = Boolean.parseBoolean((String)arguments[2]);   
         writeDebugMsgToJobLog("\n Argument passed to check existing blackouts : " + checkExistingBlackouts);
      }
         
        writeDebugMsgToJobLog("\nStarting blackout for targets : " + blackoutTargetGuidList );
        String instBlackoutGuid = null;
        
     // A RAC database first gets a blackout for its instances, of type oracle_database, and then
     // one for the cluster database itself; the keys of the map from getInstanceInfo are used as
     // the instance names.
     if(targetType.equalsIgnoreCase("rac_database"))
      {
          // Create a blackout for all the instances of the targetGuid
          List<String> instnames = new ArrayList<String>();
          Map<String,List<String>> info = DbProvCommonTargetUtil.getInstanceInfo(getConn(),blackoutTargetGuidList);
            for (Map.Entry<String,List<String>> entry : info.entrySet())
            {
              instnames.add(entry.getKey());
            }
          instBlackoutGuid = startBlackout(instnames,"oracle_database","2");
      }
      List<String> targetGuids;
     targetGuids = Arrays.asList(blackoutTargetGuidList.split(","));
      
      // Create a blackout for the target 
        String blackOutGuid = startBlackout(targetGuids,targetType,"1");
        // The instance GUID goes first, so a RAC run yields "instGuid,dbGuid".
        if(instBlackoutGuid != null)
        {
          blackOutGuid = instBlackoutGuid + "," + blackOutGuid;
        }
        
        String existingblackoutGuids = null;
       
      if (checkExistingBlackouts)
      {
        existingblackoutGuids = getExistingBlackoutGuids(targetGuids); 
   
      }
      
      // Every existing GUID already ends with a comma, so plain concatenation keeps the list well
      // formed: "g1,g2," plus "g3" gives "g1,g2,g3". When nothing is found, the variable holds
      // only the new GUIDs.
      if (!DbProvCommonUtil.isNullOrEmpty(existingblackoutGuids))
      {
        existingblackoutGuids = existingblackoutGuids + blackOutGuid;
        setVariableValue("blackoutguids",existingblackoutGuids);
      }
      else
      setVariableValue("blackoutguids",blackOutGuid);
      
        writeDebugMsgToJobLog("\nBlackout Completed with the id " + blackOutGuid);
      
      
      }
      catch(Exception e)
    {
      throw new ProcedureException("Unable to set the blackout id " +  e.getMessage());
    
    }
      
    return null;
  }

  /**
   * A function to start the actual blackout
   * @param tgtNames
   * @param targetType
   * @param index
   * @return
   * @throws ProcedureException
   */
  private String startBlackout(List<String> tgtNames,String targetType,String index) throws ProcedureException 
  {
    String blackoutGuid = "";
    try
    {
        // The name comes from the first target only, so an empty list throws here and surfaces as
        // a ProcedureException; the same text with "Desc" appended is used as the description.
        String blkName = createBlackoutName(tgtNames.get(0)).toString();
        blackoutGuid = DbProvisioningUtil.startBlackout(getConn(), tgtNames, targetType, "2", "0", blkName, blkName+"Desc");      
        writeDebugMsgToJobLog("Blackout Step:: Start Blackout: Guid: " + blackoutGuid);
      return blackoutGuid;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      throw new ProcedureException(e.toString());
    }
  }

  /**
   * A function to generate the blackout name
   * @param targetName
   * @return
   */
  private static StringBuffer createBlackoutName(String targetName) {
    // Built from the current time in the default time zone, with no zero padding: for target db1
    // at 9:07:03.045 PM on 5 March, the name is "BLK_db1_5_3_9:7:3_45_PM".
    Calendar calendar = new GregorianCalendar( new Locale("en"));
    StringBuffer name = new StringBuffer("BLK_"+targetName+"_");
    name.append(calendar.get(Calendar.DAY_OF_MONTH));
    name.append("_");
    // Calendar months start at 0, hence the +1.
    name.append(calendar.get(Calendar.MONTH) + 1);
    name.append("_");
    // HOUR is the 12-hour clock value (0 to 11), so the AM/PM suffix is needed to tell morning
    // from evening.
    name.append(calendar.get(Calendar.HOUR));
    name.append(":");
    name.append(calendar.get(Calendar.MINUTE));
    name.append(":");
    name.append(calendar.get(Calendar.SECOND));
    name.append("_");
    name.append(calendar.get(Calendar.MILLISECOND));
    name.append("_");
    if (calendar.get(Calendar.AM_PM) == Calendar.AM)
    {
      name.append("AM");
    }
    else
    {
      name.append("PM");
    }
    
    return name;
  }
  
  /**
   * Returns every GUID whose blackout row for a listed target name has a status beginning with
   * "Start", each one followed by a comma; an empty list or no matches gives an empty string.
   */
  private String getExistingBlackoutGuids(List<String> targetNames) throws SQLException
 {
    
   writeDebugMsgToJobLog("\n Checking if any existing blackouts...");
   StringBuilder existingBlackoutGuid = new StringBuilder();
    String sql ="select BLACKOUT_GUID from GC$BLACKOUT_TARGETS where " +
          "target_name=? and status like 'Start%' ";
    
    PreparedStatement stmt = null;
    ResultSet rset = null;
    for (String target:targetNames)
    {
      try {
       writeDebugMsgToJobLog("\n for target " + target);
       // A new statement is prepared for every target and closed in the finally block of the same
       // iteration.
       stmt = getConn().prepareStatement(sql);
       stmt.clearParameters();
       stmt.setString(1, target);
       rset = stmt.executeQuery();
       while(rset.next())
       {
         existingBlackoutGuid.append(rset.getString(1)).append(",");
       }
        
    } finally {
      JDBCUtil.close(stmt, rset);
    }
    }
    
     return existingBlackoutGuid.toString();

  }  
    
}
