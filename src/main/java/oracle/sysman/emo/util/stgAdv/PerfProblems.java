package oracle.sysman.emo.util.stgAdv;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Turns the latest wastedSpace collection for a target into DBObjects with their detected
 * problems. The recommendation flags and m_needsFormat live on the instance and are only ever
 * changed in one direction, so a reused instance carries earlier results into later calls.
 */
public class PerfProblems implements StgAdvConstants
{
   private static final Category s_log =
      Category.getInstance("util.stgAdv");

   private boolean m_hasShrinkRec   = false; 
   private boolean m_hasReorgRec    = false; 
   private boolean m_canSortRec     = true;

   /**
    * Cleared when the console locale already uses '.', when the server format could not be built,
    * or when a float parameter fails to parse. Once false, no later row on this instance is
    * reformatted.
    */
   private boolean m_needsFormat    = true;


   private static final String S_PARAM_DELIMITER = ";"; 

   public static final int SORT_DOUBLE = 1;
   public static final int SORT_LONG   = 2;
   /**
    * Describes one problem code: its message key, which parameter to sort by and how, and which
    * ';'-separated parameter positions hold floats.
    */
   public static class ProblemType
   {
      public String m_msgID;
      public int    m_sortParamPos;
      public int    m_sortParamType;
      public int[]  m_floatCols;
      
      public ProblemType(
         String msgID, 
         int sortParamPos, 
         int sortParamType,
         int [] floatCols)
      { 
         m_msgID          = msgID;
         m_sortParamPos   = sortParamPos;
         m_sortParamType  = sortParamType;
         m_floatCols      = floatCols;
      }
   }

    /**
     * Indexed directly by problem code. Only codes 1 and 2 have an entry: code 0 gives a null
     * element and anything above 2 is out of bounds.
     */
    public static final ProblemType s_problemTypes[] =
      new ProblemType[3];
   static
   { 
      s_problemTypes[0] = null;
      // Positions in the ';'-separated parameter list, not result-set columns. Positions beyond
      // the row's parameter count are skipped when reformatting.
      int wasteFloatCols[] = {1, 2, 4, 5, 6};
      s_problemTypes[1] = 
         new ProblemType("P_WASTED_SPACE", 1, SORT_DOUBLE, wasteFloatCols);
      s_problemTypes[2] = 
         new ProblemType("P_ROW_CHAIN", 1, SORT_LONG, null); 
   }

   private static NumberFormat s_serverFormat;
   static 
   {
      // Repository values are always written with '.' as the decimal point, so this parser forces
      // '.' whatever the JVM default locale uses.
      s_serverFormat = NumberFormat.getNumberInstance();
      try
      {
         // The symbols are a copy, so they have to be set back on the format.
         DecimalFormatSymbols symbols =
            ((DecimalFormat) s_serverFormat).getDecimalFormatSymbols();
         symbols.setDecimalSeparator('.');
         ((DecimalFormat) s_serverFormat).setDecimalFormatSymbols(symbols);
      }
      catch(Exception e)
      {
         s_log.error("Error creating server decimal formatter");
         s_log.error(e.toString());
         // A null format turns off sorting and reformatting in getProblem.
         s_serverFormat = null;
      }
   }

   /**
    * This method queries the mgmt_space_metrics table for rows collected 
    * at the latest timestamp. 
    *
    * It will create a DBObject for each unique object found and attach to 
    * each object one or more detected problems found. 
    *
    * If any wastedSpaceProblems are found, the tablespaceList map will be 
    * updated with the total amount of wasted space for each tablespace also.
    *
    * @param reposConn    - Repository JDBC Connection. 
    * @param targetGuid   - Target Database for which to return analysis.  
    * @param msgs         - ResourceBundle of strings to use for displaying messages.
    * @param locale       - Locale for the console session being used.   This is
    *                       Used to check if we are in a locale where the decimal 
    *                       separator is not represented by '.' and therefore we
    *                       would need to render float fields for display.
    * @param tablespaceList - HashMap of Tablespace Names, This object will be 
    *                       updated with the total amount of reclaimable 
    *                       space (unused space for older agents) for each 
    *                       tablespace as each object with a wastedSpace 
    *                       problem is processed.
    * @param agentVerGT101 - Whether the agent version is later than 10.1; this
    *                       selects the layout of the problem parameters.
    *
    * @return ArrayList of DBObjects with their problems, could be of zero length if no problems were found
    * @exception SQLException
    */
   public final ArrayList getData(
                  EMConnection reposConn, 
                  String       targetGuid, 
                  ResourceBundle msgs, 
                  Locale locale, 
                  HashMap tablespaceList, 
                  Boolean agentVerGT101)
      throws SQLException
   {
      NumberFormat nf = NumberFormat.getNumberInstance(locale);
      if (nf instanceof DecimalFormat)
      {
         // If the console already shows '.', the stored strings can be displayed as they are.
         if (((DecimalFormat)nf).getDecimalFormatSymbols().
             getDecimalSeparator() == '.')
            m_needsFormat = false;
      }

      // Constants to make for easier column indexing
      final int PROB_CODE_COL        = 1;
      final int OBJ_COL              = 2;
      final int TBSPC_COL            = 3;
      final int SEG_TYPE_COL         = 4;
      final int TIMESTAMP_COL        = 5;
      final int RECOMMENDATIONS_COL  = 6;
      final int VALUE1_COL           = 7;

      // This query orders rows by object, which the grouping below depends on.
      String sql = ProblemSQLList.s_wastedSpaceProblem_sql;
     
      ArrayList problemObjects = new ArrayList(30);
      PreparedStatement  stmt = null;
      ResultSet rset = null;
      int allRecs = 0;
      int objId = 0;
      try
      {
         stmt = reposConn.prepareStatement(sql);
         // The same GUID is bound twice: once for the outer filter and once for the subquery that
         // finds the latest collection time.
         stmt.setString(1, targetGuid);
         stmt.setString(2, targetGuid);
         rset = stmt.executeQuery();
         String prevObjStr = null;
         DBObject prevObj = null;
         int prevSegType = -1;


         if (rset != null)
            while (rset.next())
            {
               // Get the column values 
               int   problemCode     = rset.getInt(PROB_CODE_COL);
               String objectStr      = rset.getString(OBJ_COL);
               String tablespace     = rset.getString(TBSPC_COL);
               int    segType        = rset.getInt(SEG_TYPE_COL);
               Timestamp timestamp   = rset.getTimestamp(TIMESTAMP_COL);
               int    recommendations = rset.getInt(RECOMMENDATIONS_COL);
               // Recommendation bits from every row are ORed together, so a single row is enough
               // to raise a flag.
               allRecs |= recommendations;
               String problemParams   = rset.getString(VALUE1_COL);

               // Create the DBObject for the this row.
               DBObject object = null;

               // A new DBObject starts only when the object name or segment type differs from the
               // previous row. Rows for one object must therefore be adjacent. Two segment types
               // of the same object that alternate would each open a new DBObject.
               if (prevObjStr == null || !prevObjStr.equals(objectStr) || 
                   prevSegType != segType)
               {
                  object = new DBObject(objectStr, segType, tablespace);
                  // Ids run from 0 in list order and restart with each call.
                  object.setId(objId++);
                  problemObjects.add(object);
               } 
               else
               {
                  object = prevObj;
               }

               prevObjStr = objectStr;
               prevObj = object;
               prevSegType = segType;

               // Create the detected problem
               // and assign it to object
               DetectedProblem problem = getProblem(problemCode, problemParams,
                  msgs, recommendations, timestamp, nf, agentVerGT101);

               // 1 = wasted space problem
               if (problemCode == 1)     
               {
                  // Unboxing a null Boolean here throws NullPointerException. Agents later than
                  // 10.1 report reclaimable space; older ones report only unused space.
                  if (agentVerGT101)
                  {
                     // Map values must be Float. The per-tablespace total grows with each row; for
                     // example 12.5 then 7.5 gives 20.0.
                     Float totalReclaimableSpace = 
                        (Float) tablespaceList.get(tablespace);
                     if (totalReclaimableSpace == null) 
                     {
                       totalReclaimableSpace = new Float(problem.
                                                   getReclaimable().
                                                   floatValue());
                     }
                     else
                     {
                        totalReclaimableSpace = new Float(totalReclaimableSpace.floatValue() + 
                                                         problem.getReclaimable().floatValue());
                     }
                     tablespaceList.put(tablespace, totalReclaimableSpace);

                  }
                  else 
                  {
                     Float totalWastedSpace = (Float) tablespaceList.get(tablespace);
                     if (totalWastedSpace == null)
                     {
                        totalWastedSpace = new Float(problem.getUnused().floatValue());
                     }
                     else
                     {
                        totalWastedSpace = new Float(totalWastedSpace.floatValue() + 
                                                     problem.getUnused().floatValue());
                     }
                     tablespaceList.put(tablespace, totalWastedSpace);
                  }

                  object.setWastedSpaceProblem(problem);
               }
               // 2 = row chaining problem
               else if (problemCode == 2)     
               {
                  object.setRowChainingProblem(problem);
               }
            }
      }
      finally
      {
         JDBCUtil.close(reposConn, stmt, rset);
      }
      
      // Bit 1 = shrink recommendation, bit 2 = reorg recommendation
      if ((allRecs & 1) != 0)
         m_hasShrinkRec = true;
      if ((allRecs & 2) != 0)
         m_hasReorgRec = true;

      // Empty when the latest collection holds no problem rows.
      return problemObjects;
   }

   public boolean getHasShrinkRec()
   {
      return m_hasShrinkRec;
   }
   public boolean getHasReorgRec()
   {
      return m_hasReorgRec;
   }
   public boolean getCanSortRec()
   {
      return m_canSortRec;
   }


   /**
    * Returns the newest marker time, ignoring the marker row the console writes itself, or null
    * when none exists.
    */
   public static final Timestamp getLastCollectionTime(EMConnection reposConn, String targetGuid)
      throws SQLException
   {
               
      String sql = ProblemSQLList.s_wastedSaceCollectionTime_sql;
      PreparedStatement  stmt = null;
      ResultSet rset = null;
      Timestamp timestamp = null;
      try
      {
         stmt = reposConn.prepareStatement(sql);
         // Only the first, newest row is read.
         stmt.setFetchSize(100);
         stmt.setString(1, targetGuid);
         rset = stmt.executeQuery();
         if (rset != null && rset.next())
         {
            timestamp = rset.getTimestamp(1);
         }
      }
      finally
      {
         JDBCUtil.close(reposConn, stmt, rset);
      }
               
      return (timestamp);
   } 


         
   /*
    * This method parses out the percentage and wasted params from the 
    * value1 column in the wastedSpace row.
    *
    * It will parse out the appropriate strings from the database by counting 
    * ';'s and will also change the format of numbers where appropriate.
    * Note, that the update of numbers where appropriate is really based upon
    * if the Numeric parameter completely parsed out to a float.  If we were 
    * in the middle of doing an update and encountered another number that did
    * not get formatted correctly, we are probably going to get all the other
    * numbers wrong as well. Therefore, we stop processing at that point and
    * do not do anymore formatting. 
    * 
    * We also create the actual parsed out float values in case we want to do 
    * some like operations on it like compare wasted space percentages with 
    * something else that is a float. 
    *
    * @param problemCode  - The problem code found in the mgmt_space_metric table.
    *                       The index into the s_problemTypes table that stores 
    *                       the problem type and data about the problem
    * @param problemParams - The string saved in mgmt_space_metric.value1 which
    *                        stores specific parameter values for this problem
    *                        instance.  they are separated by ';'
    * @param msgs          - ResourceBundle to use for localizing the messages
    * @param recommendations  - Recommendations for the problem
    * @param timestamp     - Collection time of the problem, all problems that
    *                       we are processing will have the timestamp
    * @param nf            - Number format of the console locale
    * @param agentVerGT101 - Whether the agent version is later than 10.1
    * 
    * @returns new DetectedProblem object. 
    */
   private DetectedProblem getProblem(
      int problemCode, 
      String problemParams, 
      ResourceBundle msgs, 
      int recommendations,
      Timestamp timestamp,
      NumberFormat nf,
      Boolean agentVerGT101)
   {

      String problemDesc = null;
      Number sortVal     = null;
      
      // Store the percentage of wasted space 
      // and the amount wasted if available
      Number percentage     = null;
      Number unused         = null;
      Number used           = null;
      Number totalCount     = null;
      Number reclaimable    = null; 
      Number reclaimablePercentage = null; 
     
      // Without a server-format parser nothing can be compared or re-rendered, so both features
      // are switched off.
      if (s_serverFormat == null)
      {
         m_canSortRec = false;
         m_needsFormat = false;
      }
     
      // Get the appropriate message format string from the resource bundle.
      String msgID = s_problemTypes[problemCode].m_msgID;
      String params[] = null;

      if (problemParams != null)
      {
         // Parse out the parameters into the parameters array
         StringTokenizer st = new StringTokenizer(problemParams, S_PARAM_DELIMITER);
         int numParams = st.countTokens();
         params = new String[numParams];
         for (int i=0; i < numParams; i++)
         {
            params[i] = st.nextToken();
         }

         try
         {
            // Layout for newer agents: percentage 3, unused 4, total 5, reclaimable 6. Older
            // agents and row chaining use 0, 1 and 2. Only ParseException is caught, so a row with
            // too few parameters throws ArrayIndexOutOfBoundsException.
            if (problemCode == 1)
            {
               if (agentVerGT101)
                   percentage = s_serverFormat.parse(params[3]);
               else
                   percentage = s_serverFormat.parse(params[0]);
            }
            else
               percentage = s_serverFormat.parse(params[0]);
         }
         catch (ParseException e)
         {
            s_log.warn("Tried to parse percentage param as float");
         }

         try
         {
            if (problemCode == 1)
            {
               if (agentVerGT101)
                  unused = s_serverFormat.parse(params[4]);
               else
                  unused = s_serverFormat.parse(params[1]);
            }
            else
               unused = s_serverFormat.parse(params[1]);
         }
         catch (ParseException e)
         {
            s_log.warn("Tried to parse percentage param as float");
         }

         try
         {
            if (problemCode == 1)
            {
               if (agentVerGT101)
                  totalCount = s_serverFormat.parse(params[5]);
               else
                  totalCount = s_serverFormat.parse(params[2]);
            }
            else
               totalCount = s_serverFormat.parse(params[2]);
         }
         catch (ParseException e)
         {
            s_log.warn("Tried to parse total param as float");
         }

         // For example, total 100 with unused 30 gives used 70.
         if (totalCount != null && unused != null) 
         {
            used = new Float(totalCount.floatValue() - unused.floatValue());
         }

         if ((agentVerGT101) && (problemCode == 1))
         {
           try 
           {
             reclaimable = s_serverFormat.parse(params[6]);
           } 
           catch (ParseException e) 
           {
             s_log.warn("Tried to parse reclaimable param as float "+params[6]);
           }
           if ((reclaimable != null) && (totalCount != null))
           {
             // For example, reclaimable 25 of total 200 gives 12.5, which truncates to 12. A total
             // of 0 gives Infinity (intValue Integer.MAX_VALUE) or, with 0 reclaimable, NaN
             // (intValue 0).
             Float tmpFloat = new Float(reclaimable.floatValue()/totalCount.floatValue() * 100); 
             reclaimablePercentage = new Integer(tmpFloat.intValue());
           }
         }

         int[] floatCols = s_problemTypes[problemCode].m_floatCols;

         // Must follow all parsing above. After this step params hold locale-formatted text that
         // s_serverFormat may no longer parse.
         if (m_needsFormat && floatCols != null)
         {
            for (int i=0; i < floatCols.length  && m_needsFormat; i++)
            {
               try
               {
                  int paramIdx = floatCols[i];
                  // Only reformat parameters present in this row; the
                  // others are printed as stored.
                  if (paramIdx < numParams)
                  {
                     Number floatVal = s_serverFormat.parse(params[paramIdx]);
                     params[paramIdx] = nf.format(floatVal);
                  }
               }
               catch (ParseException e)
               {
                  s_log.warn("Tried to parse as float "+params[floatCols[i]]);
                  // One failure is taken to mean the remaining numbers would also come out wrong,
                  // so formatting stops here for this and all later rows.
                  m_needsFormat = false;
               }
            }
         }

         // If there were parameters, then use them when formatting.
         MessageFormat msgFormat = new MessageFormat(msgs.getString(msgID));
         // Placeholder {n} in the message picks params[n]. Message text follows MessageFormat
         // quoting rules.
         problemDesc = msgFormat.format(params);
      }
      else
      {
         // Without parameters the message is used verbatim, so any placeholders or quotes stay as
         // written.
         problemDesc = msgs.getString(msgID);
      }
      DetectedProblem problem = 
         new DetectedProblem(problemCode, problemDesc, recommendations, timestamp);
      problem.setPercentage(percentage);
      problem.setTotal(totalCount);
      problem.setUnused(unused);
      problem.setUsed(used);
      problem.setReclaimable(reclaimable);
      problem.setReclaimablePercentage(reclaimablePercentage);
      return problem;
   }


}
