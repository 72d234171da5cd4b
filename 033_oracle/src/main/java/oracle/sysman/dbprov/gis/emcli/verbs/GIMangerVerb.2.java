package oracle.sysman.dbprov.gis.emcli.verbs;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import oracle.sysman.emInternalSDK.db.gis.FleetOperationExecuter;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.beans.BugInfo;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.OracleHomeTarget;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.verb.OptionConstants;
import oracle.sysman.emSDK.util.logging.Logger;

public class GIMangerVerb extends GIAbstractVerb implements OptionConstants, Verb
{

  private GIManager mGIManager = null;

  private static final Logger s_log =  Logger.getLogger(GIMangerVerb.class);

  private Connection conn = null;

  /**
   * This is the width passed to TablePrinter for every table this verb prints.
   */
  private Integer tableLength = 160;


  private boolean checkApplicability(List<EMCLIVerbArgumentDefinition> args)
  {
    String image_id,target_list,target_type;


    try
    {
      image_id =  getArgValue(args , "image_id");
      target_list = getArgValue(args , "target_list");
      target_type = getArgValue(args , "target_type");


      List<String> targetNameList = explodeString(target_list , ",");

      List<GIObject> imageList = mGIManager.getImages();

      if (imageList == null  || imageList.size() == 0 )
      {
        mOutPrintStream.println("No images were found");
        return false;
      }

      boolean imageExists = false;

      // The loop does not stop at the first match. Any image whose id equals image_id marks the
      // image as existing.
      for (GIObject giObject : imageList)
      {
              String image = giObject.getmId();
              if (image.equals(image_id))
                imageExists = true;
      }

      if (! imageExists)
      {
        mOutPrintStream.println("Invalid image_id passed.");
        return false;
      }

      Map<String,BugInfo> bugInfoOHTargets = new HashMap<String,BugInfo>();
      Map<String,BugInfo> bugInfoOHImage  = new HashMap<String , BugInfo>();

      HashSet<String> bugSetOHTargets = new HashSet<String>();
      HashSet<String> bugSetOHImage = new HashSet<String>();

      HashSet<String> overallBugSetOHTargets = new HashSet<String>();
      Map<String,BugInfo> overallBugInfoOHTargets = new HashMap<String,BugInfo>();
      HashSet<String> diffSet =  new HashSet<String>();
      HashSet<String> overallDiffSet =  new HashSet<String>();

      FleetOperationExecuter opExecutor = new FleetOperationExecuter(new Properties(),mConnection ,mOutPrintStream);
      String applicabilityResult = "";
      for (String targetName : targetNameList)
      {
        boolean isUpgrade = false;
        mOutPrintStream.println("\nChecking applicability for target [" + targetName + "]...");
        // Upgrade targets skip the comparison and only print a notice.
        isUpgrade = checkForUpgrade(image_id, targetName , target_type);

        if (! isUpgrade)
        {

          bugInfoOHTargets = new HashMap<String,BugInfo>();
          bugSetOHTargets = new HashSet<String>();
          diffSet = new HashSet<String>();
          // The call fills the maps and sets passed to it. The per-target collections are
          // recreated on each pass, so diffSet and bugInfoOHTargets describe only this target. The
          // image-side map and set are created once and carry over from one target to the next.
          applicabilityResult = opExecutor.compareTargetWithImage(targetName, target_type, image_id, bugInfoOHTargets, bugInfoOHImage,bugSetOHTargets , bugSetOHImage , diffSet);
          // Results from every compared target are merged here. Upgrade targets add nothing to
          // these totals.
          overallBugInfoOHTargets.putAll(bugInfoOHTargets);
          overallBugSetOHTargets.addAll(bugSetOHTargets);
          overallDiffSet.addAll(diffSet);


          if (applicabilityResult.equalsIgnoreCase("APPLICABLE"))
          {
            mOutPrintStream.println("\nImage is applicable\nMore Information: Target and Image have same bug fixes.");
          }
          else if (applicabilityResult.equalsIgnoreCase("APPLICABLE_AND_IMAGE_HAS_MORE_BUGS_FIXED"))
          {
            mOutPrintStream.println("\nImage is applicable\nMore Information: Image have " + diffSet.size()+ " additional bugs fixed.");
            // When the image has extra fixes, the missing bugs exist only on the image side, so
            // their details come from the image map.
            printPatchInfo(bugInfoOHImage,diffSet,"");
          }
          else
          {
            mOutPrintStream.println("\nImage is NOT applicable\nMore Information: Image requires " + diffSet.size() + " additional bugs fixes for it to become applicable for the given target.");
            // When the image is not applicable, the bugs in diffSet are fixed on the target, so
            // their details come from the target map.
            printPatchInfo(bugInfoOHTargets,diffSet,"");

          }
        }
        else
        {
          mOutPrintStream.println("\nThis is an upgrade use case, checkApplicability is not applicable for upgrade use case.");
        }
      }

      // This returns true once every target has been reported, even if the image suits none of
      // them. It returns false only when there are no images, the image_id is unknown, or an
      // exception is thrown.
      return true;
    }
    catch (Exception e)
    {
      mErrorPrintStream.println("Error occurred in checking applicability of the image. Please OMS logs");
      s_log.severe("Error occurred in checking applicability of the image. Please OMS logs" + e.getMessage(), new Object[]{});
      return false;
    }
  }


  public void printPatchList(Map<String,BugInfo> bugInfo , Set<String> bugSet, String spacer) throws SQLException
  {

        mOutPrintStream.println("Following are the patches:");

        List<String> colHeaders = new ArrayList<String>();
        LinkedList<String> columnPatchId = new LinkedList<String>();
        LinkedList<String> columnPatchDesc = new LinkedList<String>();
        TreeMap<String,String> dbpsus = new TreeMap<String,String>();
        LinkedHashMap<String , LinkedList<String>> table = new LinkedHashMap<String , LinkedList<String>>();


        HashSet<String> patchSet = new HashSet<String>();

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try{
        Iterator<String> iterator = bugSet.iterator();

        while (iterator.hasNext())
        {
          String bugNum = iterator.next();
          if (bugInfo.containsKey(bugNum) )
          {
            String patchId = bugInfo.get(bugNum).mPatchID;

            // Several bugs can share one patch. Each patch id is queried and listed only once, and
            // later bugs that point to the same patch are skipped.
            if(!patchSet.contains(patchId))
            {
                patchSet.add(patchId);
              }
              else
              {
                continue;
              }

              // ROWNUM <= 1 keeps a single row even when the same patch is recorded against
              // several homes.
              String query = "SELECT PATCH_UPI, DESCRIPTION FROM MGMT$OH_PATCH WHERE PATCH_ID = ? AND ROWNUM <= 1";
              stmt = mConnection.prepareStatement(query);

              stmt.setString(1, patchId);

              rs = stmt.executeQuery();

              String patchUPI = null;
              String patchDesc  = null;

              if (rs.next()){
                patchUPI = rs.getString(1);

                patchDesc  = rs.getString(2);

                // The statement is closed inside the loop because the next patch prepares a new
                // one. The finally block closes only the last statement.
                JDBCUtil.close(rs);
                JDBCUtil.close(stmt);

                // Database PSU rows are held back instead of being listed, so only one PSU appears
                // in the table.
                if ((patchDesc != null) && patchDesc.contains("Database Patch Set Update")){
                  dbpsus.put(patchId, patchDesc);
                  continue;
                }

                columnPatchId.add(patchId);
                columnPatchDesc.add(patchDesc);
              }
              else{
              JDBCUtil.close(rs);
              JDBCUtil.close(stmt);
              continue;
              }
            }
        }
        // Of the database PSUs only the highest patch id is listed
        if(!dbpsus.isEmpty()){
          // TreeMap keys are strings, so lastEntry is the greatest id in string order, not numeric
          // order. For example, "31000000" beats "30000000", but "9" would beat "10".
          Map.Entry<String,String> psuEntry = dbpsus.lastEntry();
          columnPatchId.add(psuEntry.getKey());
          columnPatchDesc.add(psuEntry.getValue());
        }
        // LinkedHashMap keeps the insertion order, so the columns print in this order. Every
        // column list must hold the same number of entries.
        table.put("Patch#", columnPatchId);
        table.put("Patch Description", columnPatchDesc);
        TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);

      }finally{
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
  }

  public void printPatchList( Set<String> patchSet) throws SQLException
  {
     mOutPrintStream.println("Following are the patches:");
     LinkedList<String> columnPatchId = new LinkedList<String>();
     LinkedList<String> columnPatchDesc = new LinkedList<String>();
     TreeMap<String,String> dbpsus = new TreeMap<String,String>();
     LinkedHashMap<String , LinkedList<String>> table = new LinkedHashMap<String , LinkedList<String>>();

     PreparedStatement stmt = null;
     ResultSet rs = null;

     try{
       // Each patch id gets one lookup. An id with no MGMT$OH_PATCH row is left out of the table
       // entirely.
       for (String patchId: patchSet){
         String query = "SELECT DESCRIPTION FROM MGMT$OH_PATCH WHERE PATCH_ID = ? AND ROWNUM <= 1";
         stmt = mConnection.prepareStatement(query);

         stmt.setString(1, patchId);

         rs = stmt.executeQuery();

         String patchDesc  = null;

         if (rs.next()){
           patchDesc  = rs.getString(1);

           // PSU rows are collected here and the statement is closed before continue, because the
           // closing calls below are skipped on that path.
           if ((patchDesc != null) && patchDesc.contains("Database Patch Set Update")){
             dbpsus.put(patchId, patchDesc);
             JDBCUtil.close(rs);
             JDBCUtil.close(stmt);
             continue;
           }

           columnPatchId.add(patchId);
           columnPatchDesc.add(patchDesc);
         }
         JDBCUtil.close(rs);
         JDBCUtil.close(stmt);

       }

        // Of the database PSUs only the highest patch id is listed
        if(!dbpsus.isEmpty()){
          Map.Entry<String,String> psuEntry = dbpsus.lastEntry();
          columnPatchId.add(psuEntry.getKey());
          columnPatchDesc.add(psuEntry.getValue());
        }
        table.put("Patch#", columnPatchId);
        table.put("Patch Description", columnPatchDesc);
        TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
      }finally{
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
  }


  public void printPatchInfo(Map<String,BugInfo> bugInfo , Set<String> bugSet, String spacer) throws SQLException
  {

        mOutPrintStream.println("Following are the bugs list:");



        List<String> colHeaders = new ArrayList<String>();
        colHeaders.add("#");
        colHeaders.add("Bug#");
        colHeaders.add("Patch#");
        colHeaders.add("Patch UPI");
        colHeaders.add("Bug Description");
        LinkedHashMap<String , LinkedList<String>> table = new LinkedHashMap<String , LinkedList<String>>();
        LinkedList<String> columnIndex = new LinkedList<String>();
        LinkedList<String> columnBugNum = new LinkedList<String>();
        LinkedList<String> columnPatchUPI = new LinkedList<String>();
        LinkedList<String> columnPatchId = new LinkedList<String>();
        LinkedList<String> columnBugDesc = new LinkedList<String>();

        Iterator<String> iterator = bugSet.iterator();
        int index = 1;

        while (iterator.hasNext())
        {
          String bugNum = iterator.next();
          // Bugs missing from bugInfo are skipped, so the # column counts only the bugs that get
          // printed.
          if (bugInfo.containsKey(bugNum) )
          {
            String patchId = bugInfo.get(bugNum).mPatchID;
            String patchUPI = bugInfo.get(bugNum).mPatchUPI;
            String bugDesc = bugInfo.get(bugNum).mBugDescription;
            columnIndex.add("" + index++);
            columnBugNum.add(bugNum);
            columnPatchId.add(patchId);
            columnPatchUPI.add(patchUPI);
            columnBugDesc.add(bugDesc);
          }
        }
        table.put("#", columnIndex);
        table.put("Bug#", columnBugNum);
        table.put("Patch#", columnPatchId);
        table.put("Patch UPI", columnPatchUPI);
        table.put("Bug Description", columnBugDesc);

        TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
        // The bug table prints first, then the patch table built from the same bugs, then a blank
        // line.
        printPatchList(bugInfo,bugSet,spacer);
        mOutPrintStream.println("\n");
  }

  public void printPatchInfo(Map<String,List<BugInfo>> bugInfo) throws SQLException
  {
        mOutPrintStream.println("Following are the bugs list:");

        List<String> colHeaders = new ArrayList<String>();
        colHeaders.add("#");
        colHeaders.add("Bug#");
        colHeaders.add("Patch#");
        colHeaders.add("Patch UPI");
        colHeaders.add("Bug Description");
        LinkedHashMap<String , LinkedList<String>> table = new LinkedHashMap<String , LinkedList<String>>();
        LinkedList<String> columnIndex = new LinkedList<String>();
        LinkedList<String> columnBugNum = new LinkedList<String>();
        LinkedList<String> columnPatchUPI = new LinkedList<String>();
        LinkedList<String> columnPatchId = new LinkedList<String>();
        LinkedList<String> columnBugDesc = new LinkedList<String>();


        HashSet<String> patchSet = new HashSet<String>();
        // Each key is a bug number that maps to every BugInfo fixing it. Every list must be
        // non-empty: with an empty list patchId stays "", and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        Iterator<String> iterator = bugInfo.keySet().iterator();

        int index = 1;

        while (iterator.hasNext())
        {
          String bugNum = iterator.next();
            String patchId = "";
            String patchUPI = "";
            String bugDesc = "";

            // A bug may be fixed by several patches: join their ids and UPIs
            for (BugInfo bi : bugInfo.get(bugNum)){
               // The patch ids from all bugs are gathered into a set so the patch table lists each
               // patch once.
               patchSet.add(bi.mPatchID);
               patchId += bi.mPatchID + "," ;
               if(!isNullOrEmpty(bi.mPatchUPI))
                 patchUPI += bi.mPatchUPI + "," ;
               // When a bug has several entries, the description from the last one is kept.
               bugDesc = bi.mBugDescription;
            }
            // This drops the trailing comma. For example, patches 101 and 202 build "101,202," and
            // become "101,202".
            patchId = patchId.substring(0, patchId.length()-1);
            // patchUPI stays empty when none of the entries has a UPI, and then there is no
            // trailing comma to strip.
            if(!isNullOrEmpty(patchUPI))
               patchUPI = patchUPI.substring(0, patchUPI.length()-1);
            columnIndex.add("" + index++);
            columnBugNum.add(bugNum);
            columnPatchId.add(patchId);
            columnPatchUPI.add(patchUPI);
            columnBugDesc.add(bugDesc);
        }
        table.put("#", columnIndex);
        table.put("Bug#", columnBugNum);
        table.put("Patch#", columnPatchId);
        table.put("Patch UPI", columnPatchUPI);
        table.put("Bug Description", columnBugDesc);

        TablePrinter.printTableFromMap(table, tableLength, mOutPrintStream);
        printPatchList(patchSet);
        mOutPrintStream.println("\n");
  }

  private String getHostGuidForDbGuid(Connection conn ,String databaseGuid) throws ProcedureException {
    String hostGuid = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // This returns the TARGET_NAME of the first host linked by 'hosted_by', or null when there
      // is no such link. The value is read from MGMT$TARGET, not a GUID column.
      stmt = conn.prepareStatement("select B.TARGET_NAME from GC$ASSOC_INSTANCES A , MGMT$TARGET B where SOURCE_ME_GUID = ? and ASSOC_TYPE = 'hosted_by' and A.DEST_ME_GUID = B.TARGET_GUID");

      stmt.clearParameters();

      stmt.setString(1, databaseGuid);

      rs = stmt.executeQuery();

      if (rs.next())
        hostGuid = rs.getString(1);

      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
    } catch (SQLException se) {
      throw new ProcedureException("Unable to get  Version ID: " + se.getMessage());
    }
    return hostGuid;
  }

  private List<String> getLsnrForDB(Connection conn ,String databaseGuid) throws ProcedureException
  {
    List<String> lsnrName = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      // The query finds listeners that are 'exposed_by' the database itself or by any member it
      // reaches through 'cluster_contains'. The UNION adds the database's own GUID to that set.
      stmt = conn.prepareStatement(" SELECT t.target_name " +
                                    " FROM GC$ASSOC_INSTANCES a" +
                                    " JOIN MGMT_TARGETS t" +
                                    " on a.DEST_ME_GUID = t.target_guid WHERE a.source_me_guid " +
                                    "IN ( " +
                                    " SELECT DISTINCT DEST_ME_GUID" +
                                    " FROM GC$ASSOC_INSTANCES " +
                                    "  WHERE source_me_guid = hextoraw(?) " +
                                    "  AND assoc_type = 'cluster_contains' " +
                                    " UNION " +
                                    " SELECT hextoraw(?) " +
                                    "FROM DUAL " +
                                    ") AND a.assoc_type ='exposed_by'");

      stmt.clearParameters();

      // The same GUID fills both placeholders. hextoraw expects it as a hex string.
      stmt.setString(1, databaseGuid);

      stmt.setString(2,databaseGuid);

      rs = stmt.executeQuery();

      while (rs.next())
        lsnrName.add(rs.getString(1));

      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);


    }
    catch (SQLException se)
    {
      throw new ProcedureException("Unable to get  Listener data for the target: " + se.getMessage());
    }

    return lsnrName;
  }

  /**
   * For each deleted home, this removes its lineage rows and links its predecessor straight to its
   * successor, so the chain stays connected. For example, A→B→C with B deleted becomes A→C.
   */
  private void cleanup(LinkedList<OracleHomeTarget> deletedOh)
  {
    String getPred = "select oh_guid from Db_Gi_Oh_Lineage_E where successor_oh_guid=?";
    String getSucc  = "select successor_oh_guid from Db_Gi_Oh_Lineage_E where oh_guid=?";
    String deleteRows = "delete from Db_Gi_Oh_Lineage_E where oh_guid=? or successor_oh_guid=?";
    String insertRow = "insert into Db_Gi_Oh_Lineage_E values(?,?)";

    for(int i=0; i<deletedOh.size(); i++)
    {
      String deletedGuid = deletedOh.get(i).getOhGuid();
      String predecessor = "";
      String successor = "";
      ResultSet rs = null;
      PreparedStatement stmt = null;
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(getPred);

        stmt.clearParameters();

        stmt.setString(1, deletedGuid);

        rs = stmt.executeQuery();

        // Only the first predecessor row is used. A home with several predecessors keeps just one
        // in the bridging link.
        if(rs.next())
        {
          predecessor = rs.getString(1);
        }


        stmt = conn.prepareStatement(getSucc);

        stmt.clearParameters();

        stmt.setString(1, deletedGuid);

        rs = stmt.executeQuery();

        if(rs.next())
        {
          successor = rs.getString(1);
        }

        // The predecessor and successor must be read before this delete, because the delete
        // removes exactly the rows they come from.
        stmt = conn.prepareStatement(deleteRows);

        stmt.clearParameters();

        stmt.setString(1, deletedGuid);
        stmt.setString(2, deletedGuid);

        stmt.executeUpdate();


        // Link the deleted home's predecessor directly to its successor
        if(successor!=null && successor!="" && predecessor!=null && predecessor!="")
        {
          conn = EMExecutionContext.getExecutionContext().getConnection();
          stmt = conn.prepareStatement(insertRow);

          stmt.clearParameters();

          stmt.setString(1, predecessor);
          stmt.setString(2, successor);

          stmt.executeUpdate();
        }

        // Each home is committed separately. An SQLException for one home is logged and printed,
        // and the loop moves on to the next home.
        conn.commit();
      }catch(SQLException e)
      {
        s_log.severe(e.getMessage(), new Object[] {});
        mOutPrintStream.println("Error during cleanup."+ e.getMessage());
      }
      finally
      {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }
    }

  }


  /**
   * For each target name, this collects the GUIDs of oracle_home targets on hosts in the cluster
   * that contains the target. A home is kept only if its INSTALL_LOCATION equals the OracleHome of
   * the first 'relies_on_key_component' target.
   */
  private LinkedList<String> getAllGIHomeTargets( LinkedList<String> racTargets)
  {
    String queryGetAllGIOH = "SELECT target_guid\n"
    + "FROM Mgmt$target_Properties\n"
    + "WHERE Target_Name IN\n"
    + "  (SELECT Source_Target_Name\n"
    + "  FROM Mgmt$target_Associations\n"
    + "  WHERE Assoc_Target_Type='host'\n"
    + "  AND Assoc_Target_Name IN\n"
    + "    (SELECT Assoc_Target_Name\n"
    + "    From Mgmt$target_Associations\n"
    + "    WHERE Source_Target_Name=?\n"
    + "    AND Assoc_Def_Name='cluster_contains'\n"
    + "    )\n"
    + "  AND Assoc_Def_Name     ='hosted_by'\n"
    + "  AND Source_Target_Type ='oracle_home'\n"
    + "  )\n"
    + "AND Property_Name   ='INSTALL_LOCATION'\n"
    + "AND property_value IN\n"
    + "  (SELECT Property_Value\n"
    + "  FROM Mgmt$target_Properties\n"
    + "  WHERE Target_Name IN\n"
    + "    (Select Assoc_Target_Name\n"
    + "    From Mgmt$target_Associations\n"
    + "    Where Source_Target_Name=?\n"
    + "    AND assoc_def_name      ='relies_on_key_component'\n"
    + "    AND rownum              =1\n"
    + "    )\n"
    + "  And Property_Name='OracleHome'\n"
    + "  )  \n "
    ;

    LinkedList<String> targets = new LinkedList<String>();


    ResultSet rs = null;
    PreparedStatement stmt = null;

    // A null input list returns null, not an empty list.
    if(racTargets == null)
     return null;

    for(int i =0; i < racTargets.size(); i++)
    {
      String targetName = racTargets.get(i);
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(queryGetAllGIOH);

        stmt.clearParameters();

        // Both placeholders take the same target name: one for the cluster lookup and one for the
        // key component lookup.
        stmt.setString(1, targetName);
        stmt.setString(2, targetName);

        rs = stmt.executeQuery();

        while(rs.next())
        {
          targets.add(rs.getString(1));
        }
      }
      catch(Exception e)
      {
        s_log.severe(e.getMessage(), new Object[] {});
        // Any failure returns null and drops the GUIDs already collected for earlier targets.
        return null;
      }
      finally
      {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }



    }
    return targets;
  }

  /**
   * This is like the grid home lookup, but the cluster is reached through the RAC database's
   * 'runs_on_cluster' association. The home must match the OracleHome of the first 'rac_instance'
   * target.
   */
  private LinkedList<String> getAllRacHomeTargets (LinkedList<String> racTargets)
  {
    String queryGetAllRacOH = "SELECT target_guid\n"
    + "FROM Mgmt$target_Properties\n"
    + "WHERE Target_Name IN\n"
    + "  (SELECT Source_Target_Name\n"
    + "  FROM Mgmt$target_Associations\n"
    + "  WHERE Assoc_Target_Type='host'\n"
    + "  AND Assoc_Target_Name IN\n"
    + "    (SELECT Assoc_Target_Name\n"
    + "    FROM Mgmt$target_Associations\n"
    + "    WHERE Source_Target_Name IN\n"
    + "      (SELECT Assoc_Target_Name\n"
    + "      FROM Mgmt$target_Associations\n"
    + "      WHERE Assoc_Def_Name  ='runs_on_cluster'\n"
    + "      AND Source_Target_Name= ?\n"
    + "      AND Source_Target_Type='rac_database'\n"
    + "      )\n"
    + "    AND Assoc_Def_Name='cluster_contains'\n"
    + "    )\n"
    + "  AND Assoc_Def_Name     ='hosted_by'\n"
    + "  AND Source_Target_Type ='oracle_home'\n"
    + "  )\n"
    + "AND Property_Name   ='INSTALL_LOCATION'\n"
    + "AND property_value IN\n"
    + "  (SELECT Property_Value\n"
    + "  FROM Mgmt$target_Properties\n"
    + "  WHERE Target_Name IN\n"
    + "    (SELECT assoc_target_name\n"
    + "    FROM Mgmt$target_Associations\n"
    + "    WHERE source_target_name=?\n"
    + "    AND assoc_def_name      ='rac_instance'\n"
    + "    AND rownum              =1\n"
    + "    )\n"
    + "  AND Property_Name='OracleHome'\n"
    + "  )"
    ;

    LinkedList<String> targets = new LinkedList<String>();


    ResultSet rs = null;
    PreparedStatement stmt = null;

    if(racTargets == null)
          return null;

    for(int i =0; i < racTargets.size(); i++)
    {
      String targetName = racTargets.get(i);
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        stmt = conn.prepareStatement(queryGetAllRacOH);

        stmt.clearParameters();

        stmt.setString(1, targetName);
        stmt.setString(2, targetName);

        rs = stmt.executeQuery();

        while(rs.next())
        {
          // The GUIDs for all targets go into one list. Duplicates are kept when several targets
          // share a home.
          targets.add(rs.getString(1));

        }
      }
      catch(Exception e)
      {
        s_log.severe(e.getMessage(), new Object[] {});
        // Any failure returns null and drops the GUIDs already collected for earlier targets.
        return null;
      }
      finally
      {
        JDBCUtil.close(rs);
        JDBCUtil.close(stmt);
      }



    }
    return targets;
 }

}
