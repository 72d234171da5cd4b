package oracle.sysman.emo.perf.bean.hdm;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.util.DbObjAttr;
import oracle.sysman.emo.util.ValueResolver;

public class HDMFindingDetailsInitializer
{
  protected static final int NUM_FINDINGSTREE_RESULTS_COLUMNS    = 6;
  protected static final int FINDINGSTREE_ID_COLUMN              = 0;
  protected static final int FINDINGSTREE_PARENT_ID_COLUMN       = 1;
  protected static final int FINDINGSTREE_MESSAGE_COLUMN         = 2;
  protected static final int FINDINGSTREE_IMPACT_COLUMN          = 3;
  protected static final int FINDINGSTREE_LEVEL_COLUMN           = 4;
  protected static final int FINDINGSTREE_ADDITIONAL_INFO_COLUMN = 5;
  
  // SQL fragments
  private static final String SELECT_COUNT                       = "select count(*), ";
  private static final String GROUP_BY                           = "group by ";
  
  /**
   * Initializes the Finding Details data
   *
   * @param attribute - HDMFindingDetails attribute
   * @param con - EMConnection to the repository
   */
  public static void initialize(HDMFindingDetails attribute, EMConnection con)
  {
    // Clear any error left from an earlier run, because each step below runs only while
    // m_lastError stays null.
    attribute.m_lastError = null;

    // The order matters. Rec details builds the recommendation rows in m_recDetailsList, and the
    // object info and rationale steps only attach data to rows that already exist there. The first
    // step that fails stops all the later ones.
    initializeFindingDetails(attribute, con);
    if (attribute.m_lastError == null)
      initializeFindingRecDetails(attribute, con);
    if (attribute.m_lastError == null)
      initializeRecObjectInfo(attribute, con);
    if (attribute.m_lastError == null)
      initializeRationale(attribute, con);
    if (attribute.m_lastError == null)
      initializeFindingsTree(attribute, con);
  }

  /**
   * This method can lazy initialize the ASH breakdown bean
   *
   * @param attribute - HDMFindingDetails attribute
   * @param conn repository connection
   * @param dropdownChoice - breakdowntable type that is to be initialized
   */
  static IBreakdownTable initializeAshBreakdownData(HDMFindingDetails attribute, EMConnection conn, String dropdownChoice)
  {
    ResultSet           result = null;
    PreparedStatement   stmt   = null;
    IBreakdownTable     table = null;

    try
    {
      // Generate the ASH query
      stmt = conn.prepareStatement("SELECT dbms_addm.get_ash_query(?, ?) from dual");

      stmt.setString(1, attribute.m_taskName);
      stmt.setString(2, attribute.m_currentFindingID);

      result = stmt.executeQuery();

      if (result.next())
      {
        String ashQuery = result.getString(1);

        // A null or blank generated query means there is no ASH breakdown for this finding, and
        // the method returns null.
        if(ashQuery != null && !"".equals(ashQuery.trim()))
          table = runAddmAshQuery(attribute, conn, ashQuery, dropdownChoice);
      }
    }
    catch (SQLException e)
    {
      // Any SQL failure here also marks the finding as unavailable, not only the ASH data.
      attribute.m_lastError = e.getMessage();
      attribute.m_bFindingAvailable = false;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
      return table;
    }
  }

  /**
   * This is a convenience method to append the
   * <code>select count(*), <ASH Columns>...group by columns...</code> query
   *
   * @param ashQuery - base query
   * @param table
   */
  private static String getModifiedAshQuery(String ashQuery, IBreakdownTable table)
  {
    String     ashColumns = table.getAshColumns();
    StringBuilder sb          = new StringBuilder();

    // For example, with ashColumns "event, wait_class" and base query Q, the result is "select
    // count(*), event, wait_class from ( Q ) group by event, wait_class". The grouped columns must
    // match the select list, so both places use the same string.
    sb.append(SELECT_COUNT).append(ashColumns).append(" from ( ")
            .append(ashQuery)
            .append(" ) ")
            .append(GROUP_BY).append(ashColumns);

    return sb.toString();
  }

  /**
   * This is a convenience method to create and initialize the bean
   * @param conn
   * @param ashQuery
   * @param dropdownChoice  ash breakdown type
   * @param attribute the HDMAttribute to fetch the parameters and result
   * @return the initialized breakdown table
   */
  private static IBreakdownTable runAddmAshQuery(HDMFindingDetails attribute, final EMConnection conn, final String ashQuery, String dropdownChoice)
  {
    // getting the appropriate implementation of the bean
    IBreakdownTable table = HDMFindingDetailsAshHelper.getBreakdownTableBean(attribute, dropdownChoice);

    ResultSet         result = null;
    PreparedStatement stmt   = null;
    
    try
    {
      // Build the grouped ASH query
      String modifiedAshQuery = getModifiedAshQuery(ashQuery, table);
      
      // Create a statement instance
      stmt = conn.prepareStatement(modifiedAshQuery);
      
      // And execute for results
      result = stmt.executeQuery();
      
      // Create an temporary array list 
      List ashRows = new ArrayList();

      // Create one ASH data object for each row
      while(result.next())
      {
        // createRow may return null for a row it cannot use. Such rows are skipped and do not add
        // to the total count.
        AshData ashRow = table.createRow(result);

        if(ashRow !=null)
        {
          ashRows.add(ashRow);
        }
      }

      // Create the array of ASH data objects
      int         ashSampleCountForBreakdown = 0;

      AshData[]   ashRowsForBreakdown        = new AshData[ashRows.size()];
      
      // Loop through all rows and add them to the array
      for(int i = 0; i < ashRowsForBreakdown.length; i++)
      {
        ashRowsForBreakdown[i] = (AshData) ashRows.get(i);        
        // The total is the sum of the per-group counts, so each row's share is its count divided
        // by this total. For example, counts 30, 20 and 50 give a total of 100.
        ashSampleCountForBreakdown += ashRowsForBreakdown[i].getCount();
      }

      // Set the data on the breakdown table bean
      table.setData(ashRowsForBreakdown, ashSampleCountForBreakdown);
    }
    catch (SQLException e)
    {
      attribute.m_lastError = e.getMessage();
      attribute.m_bFindingAvailable = false;
      }
    finally
    {
      JDBCUtil.close(stmt, result);
      return table;
    }
    }
  
  /**
   * This method is called internally by initialize to initialize the Finding Details data.
   * It queries for additional info which is available at the finding level.
   *
   * @param attribute - HDMFindingDetails attribute
   * @param con - EMConnection to the repository
   */
  private static void initializeFindingDetails (HDMFindingDetails attribute,
                                                EMConnection con)
  {
    ResultSet         result = null;
    PreparedStatement stmt   = null;

    try
    {
      /* Initialize the finding details. The information is retrieved from dba_advisor_findings.
      */
      stmt = con.prepareStatement("SELECT more_info FROM dba_advisor_findings WHERE task_id=? AND finding_id=?");
      // The task and finding ids are bound as strings even though they are compared with id
      // columns.
      stmt.setString(1, attribute.m_taskID);
      stmt.setString(2, attribute.m_currentFindingID);
      result = stmt.executeQuery();
         
      if(result.next())
      {
        String additionalInfo = result.getString(1);
        if (additionalInfo == null)
          additionalInfo = "";
        
        // A missing more_info is stored as "", so later code never has to check for null. If no
        // row is found, m_additionalInfo keeps its previous value.
        attribute.m_additionalInfo = additionalInfo;
      }
    }
    catch (SQLException e)
    {
      attribute.m_lastError = e.getMessage();
      attribute.m_bFindingAvailable = false;
    }
    catch (Exception e1) 
    {
      attribute.m_lastError = e1.getMessage();
      attribute.m_bFindingAvailable = false;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * These are 0-based positions in the select list of the recommendation query in
   * initializeFindingRecDetails. ResultSet access adds 1 to each. They are also read by
   * populateActionDS and populateAlterParamAction against that same result set.
   */
  static final int ACTION_ID_COLUMN       = 0;
  static final int REC_ID_COLUMN          = 1;
  static final int ACTION_MESSAGE_COLUMN  = 2;
  static final int REC_BENEFIT_COLUMN     = 3;
  static final int REC_TYPE_COLUMN        = 4;
  static final int RATIONALE_COLUMN       = 5;
  static final int COMMAND_COLUMN         = 6;
  static final int COMMAND_ID_COLUMN      = 7;
  static final int OBJECT_ID_COLUMN       = 8;
  static final int ATTR1_COLUMN           = 9;
  static final int ATTR2_COLUMN           = 10;
  static final int ATTR3_COLUMN           = 11;
  static final int REC_FILTERED_COLUMN    = 12;
  static final int ACTION_FILTERED_COLUMN = 13;

  /**
   * This count covers the 11g query. The pre-11g query stops after ATTR3_COLUMN and has only 12
   * columns.
   */
  static final int NUM_RESULTS_COLUMNS    = 14;
  
  /**
   * This method is called internally by initialize to initialize the Finding Recommendations data
   *
   * @param attribute - HDMFindingDetails attribute
   * @param con - EMConnection to the repository
   */
  private static void initializeFindingRecDetails (HDMFindingDetails attribute,
                                                  EMConnection      con)
  { 
    ResultSet           result     = null;
    PreparedStatement   stmt       = null;   
    GenDataObjectList   recDetailsList = attribute.m_recDetailsList;
    
    boolean             is11g = false;
    boolean bShowAllFindings = false;
    
    // This null check comes after attribute has already been dereferenced one line above, so it
    // never changes the outcome here.
    if(attribute != null)
      bShowAllFindings = attribute.getShowAllFindings();
    
    boolean bHasMoreFindings = false;
    
    try
    {
      // Check for 11g features
      if (HDMResultsInitializer.isGte11g(con.getDBVersion()))
        is11g = true;

      /* Initialize finding recommendation details.
       * The information is retrieved from dba_advisor_recommendations and dba_advisor_actions.
       */

      if(is11g)
      { 
        // For 11g, get all recs and filter them with the show-all-findings setting below.
        stmt = con.prepareStatement("SELECT a.action_id, r.rec_id, a.message, r.benefit, r.type,'', a.command, a.command_id, a.object_id, a.attr1, a.attr2, a.attr3,r.filtered, a.filtered  FROM dba_advisor_recommendations r,  dba_advisor_actions a  WHERE r.task_id=? AND r.rec_id=a.rec_id AND r.task_id=a.task_id AND r.finding_id=?  GROUP BY a.action_id,r.rec_id, a.message, r.benefit, r.type, a.command,a.command_id, a.object_id,a.attr1, a.attr2, a.attr3,r.filtered, a.filtered ORDER BY r.benefit DESC, r.rec_id");
      }
      else
      {
        stmt = con.prepareStatement("SELECT a.action_id, r.rec_id, a.message, r.benefit, r.type,'', a.command, a.command_id, a.object_id, a.attr1, a.attr2, a.attr3  FROM dba_advisor_recommendations r,  dba_advisor_actions a  WHERE r.task_id=? AND r.rec_id=a.rec_id AND r.task_id=a.task_id AND r.finding_id=?  GROUP BY a.action_id,r.rec_id, a.message, r.benefit, r.type, a.command,a.command_id, a.object_id,a.attr1, a.attr2, a.attr3 ORDER BY r.benefit DESC, r.rec_id");
      }

      stmt.setString(1, attribute.m_taskID);
      stmt.setString(2, attribute.m_currentFindingID);

      result = stmt.executeQuery();

      // Rows arrive one per action and are grouped into recommendations by comparing rec_id with
      // the previous row. The grouping works only when all actions of a recommendation come back
      // next to each other in the result order.
      String  lastRecId = "";
      DictionaryData currentRow = null;
      int actionIndex = 1;
      ListDataObjectList recActionList = new ListDataObjectList();
      
      while (result.next())
      {   
        String filteredStr = "";
        boolean bFiltered = false;

        String recId = result.getString(2);
        
        if (recId.equals(lastRecId) == false)
        {
          String recType;
          String recBenefit;
          String recBenefitStr;
          DictionaryData actionDetails;

          if(is11g)
          {
            filteredStr = result.getString(REC_FILTERED_COLUMN + 1);
            bFiltered = (filteredStr != null && filteredStr.equals("Y"));
          }

          // A filtered recommendation is always counted as "more findings", but it is shown only
          // when show-all is on. Because lastRecId is not updated before the continue, each
          // further action row of a skipped recommendation goes through this check again and is
          // skipped too.
          if(bFiltered)
          {
            bHasMoreFindings = true;
            if(!bShowAllFindings)
              continue;
          }

          // A new recommendation starts a fresh action list and rationale list and resets
          // actionIndex to 1. Later action rows with the same rec_id are appended to
          // recActionList.
          recActionList = new ListDataObjectList();
          ListDataObjectList recRationaleList = new ListDataObjectList();
          actionIndex = 1;
          recType = result.getString(REC_TYPE_COLUMN + 1);
              
          if (recType == null || recType.equals("")) 
            recType = "Uncategorized";
          
          lastRecId = recId;
              
          recBenefitStr = result.getString(REC_BENEFIT_COLUMN + 1);
          recBenefit = attribute.getBenefitInPct(recBenefitStr);

          currentRow = new DictionaryData();

          // populating the 'Recommendation' column - type, selection

          currentRow.put("recType", recType);

          // Only "SQL Tuning" recommendations start out selected. Selection stays disabled until
          // initializeRecObjectInfo finds a supported run-SQL-Tuning-Advisor action.
          if(recType != null && recType.equals("SQL Tuning"))
            currentRow.put("isSelected", new Boolean(true));
          else
            currentRow.put("isSelected", new Boolean(false));

          currentRow.put("selectionDisabled", new Boolean(true));

          String filteredImage = attribute.getContextPath() + "/images/";

          if (bFiltered)
            filteredImage = filteredImage + "ok.gif";
          else
            filteredImage = filteredImage + "blank.gif";

          currentRow.put("filteredImg", filteredImage);
          currentRow.put("filteredStr", filteredStr);

          /* As we are adding a new rec id we make sure we pass the following:
           * 1) actionIndex should be set to 1. We set it to 2 at the end of each loop, 
           * that should be set to 1, when adding a new rec id.
           * 2) actionList should be re-initialized, when we add a new rec_id. 
           */
          int recIDInt = 0;
          try{
             // A rec_id that is not numeric is stored as 0. The later steps match rows by this
             // integer "recID".
             recIDInt = Integer.parseInt(recId);
          }
          catch(NumberFormatException nfe){}
          currentRow.put("recID", new Integer(recIDInt));
          currentRow.put("recBenefit", recBenefit);
          // Creating a image bean for the recBenefit
          currentRow.put("recBenefitBar", getRecBenefitBar(attribute, recBenefit));

          actionDetails = new DictionaryData();            
          populateActionDS(attribute, con, result, actionDetails);

          recActionList.addItem(actionDetails);
          currentRow.put("recActionDetails", recActionList);
          currentRow.put("recRationaleDetails", recRationaleList);
          // This is the string "false", not a Boolean. initializeRationale sets it to "true" once
          // a rationale is attached.
          currentRow.put("recRationaleExists", "false");
          
          recDetailsList.addItem(currentRow);
        }
        else
        {
          // This recommendation already exists, add a new action
          DictionaryData actionDetails = new DictionaryData();            
          populateActionDS(attribute, con, result, actionDetails);

          recActionList.addItem(actionDetails);
        }

        actionIndex++;
      }
    }
    catch (SQLException e)
    {
      // An error here leaves m_lastError set, which stops the remaining steps of initialize. The
      // rows added before the error stay in the list.
      attribute.m_lastError = e.getMessage();
    }
    catch (Exception e1) 
    {
      attribute.m_lastError = e1.getMessage();
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    
    // This only ever raises the flag. It never clears a value that was set earlier.
    if (bHasMoreFindings && attribute != null)
      attribute.setHasMoreFindings(true);
  }
   
 /**
   * This method is called internally by initialize to initialize Rationale data
   *
   * @param attribute
   * @param conn
   */
  protected static void initializeRationale(HDMFindingDetails attribute, EMConnection conn)
  {
    ResultSet         result         = null;
    PreparedStatement stmt           = null;
    GenDataObjectList recDetailsList = attribute.m_recDetailsList;
 
    try
    {
      /* Initialize recommendation rationale details.
       * The information is retrieved from dba_advisor_rationale and dba_advisor_objects.
       */
      stmt = conn.prepareStatement("SELECT r.message,r.object_id,r.rec_id,o.type_id, o.attr1, o.attr2, o.attr3, o.attr4 FROM dba_advisor_rationale r, dba_advisor_objects o WHERE r.task_id=? AND r.message IS NOT NULL AND r.task_id=o.task_id(+) AND r.object_id =o.object_id(+) ORDER BY r.task_id,r.rec_id");
      stmt.setString(1, attribute.m_taskID);

      result = stmt.executeQuery();
      
      int      lastRecId = -1;
      
      while (result.next())
      {
        // Without recommendation rows there is nothing to attach rationales to, so the loop stops.
        if(recDetailsList == null)
          break;

        String message   = result.getString(1);
        result.getString(2); // object id is not used
        // getInt turns a SQL NULL into 0.
        int    recId     = result.getInt(3);
        int    oTypeId   = result.getInt(4);
        String attr1     = result.getString(5);
        String attr2     = result.getString(6);
        String attr3     = result.getString(7);
        java.sql.Clob attr4            = result.getClob(8);
        
        // A rationale is attached only to a recommendation row whose "recID" equals its rec_id.
        // Rationales for recommendations that were not loaded, such as filtered ones, are dropped.
        if (recId != lastRecId)
        {
          DictionaryData currentRow = null;
          boolean bMatchFound = false;
          
          for(int i=0; i < recDetailsList.getLength(); i++)
          {
            currentRow = (DictionaryData) recDetailsList.getItem(i);
            Integer recIdInList = (Integer)currentRow.selectValue(null, "recID");

            if (recIdInList.intValue() == recId)
            {
              bMatchFound = true;
              break;
            }
          }

          if(bMatchFound)
          {
            ListDataObjectList recRationaleDetailsList = (ListDataObjectList)currentRow.selectValue(null, "recRationaleDetails");
        
            DictionaryData oneRationaleData = new DictionaryData();
            oneRationaleData.put("message", message);
            oneRationaleData.put("oTypeId", new Integer(oTypeId));
            oneRationaleData.put("objectDetails", "");

            populateObjectDetails(attribute, oneRationaleData, oTypeId, attr1, attr2, attr3, attr4, false);
            recRationaleDetailsList.addItem(oneRationaleData);
            currentRow.put("recRationaleExists", "true");
          }
        }
      }
    }
    catch (SQLException e)
      {
      attribute.m_lastError = e.getMessage();
    }
    catch (Exception e1) 
    {
      attribute.m_lastError = e1.getMessage();
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * This method is called internally by initialize to initialize the Finding Details tree data
   *
   * @param attribute - HDMFindingDetails attribute
   * @param con - EMConnection to the repository
   */
  private static void initializeFindingsTree(HDMFindingDetails attribute, EMConnection con)
  {
    ResultSet         result         = null;
    PreparedStatement stmt           = null;
    
    try
    {
      /* Initialize the finding hierarchy. The information is retrieved from dba_advisor_findings.
      */
      stmt = con.prepareStatement("SELECT  finding_id,parent,message, impact,level,more_info FROM (SELECT finding_id,parent,message, impact,more_info FROM dba_advisor_findings WHERE task_id=?)X START WITH finding_id=?  CONNECT BY parent=PRIOR finding_id");
      stmt.setString(1, attribute.m_taskID);
      stmt.setString(2, attribute.m_currentFindingID);
      result = stmt.executeQuery();
      
      String rec_id = null;
      int    parentID = -1, lastParentID = parentID;
      Finding currentFinding;
      Finding lastParentNode = null;
      
      while (result.next())
      { 
        currentFinding = new Finding();
        
        int findingID = result.getInt(FINDINGSTREE_ID_COLUMN + 1);
        currentFinding.setFindingID(findingID);

        currentFinding.setMessage(result.getString(FINDINGSTREE_MESSAGE_COLUMN+1));

        long impact = result.getLong(FINDINGSTREE_IMPACT_COLUMN+1);
        // Impact is turned into a percentage of the database elapsed time. For example, impact 250
        // with m_dbElapsedTime 1000 gives 25.0.
        double val = ((impact * 100.0) / attribute.m_dbElapsedTime);
        currentFinding.setImpact(val);

        int level = result.getInt(FINDINGSTREE_LEVEL_COLUMN+1);
        currentFinding.setLevel(level);

        String additionalInfo = result.getString(FINDINGSTREE_ADDITIONAL_INFO_COLUMN+1);
        if(additionalInfo == null)
          additionalInfo = "";
          
        currentFinding.setAdditionalInfo(additionalInfo);
            
        parentID = result.getInt(FINDINGSTREE_PARENT_ID_COLUMN+1);
        
        // lastParentID is -1 only before the first row, so the first row, which is the start
        // finding, becomes the root.
        if (lastParentID == -1)
        {
          /* First finding record in the result set should have no parent,
           * mark that as the root finding.
           */
          currentFinding.setParent(null);
          lastParentID = findingID;
          lastParentNode = currentFinding;
          attribute.m_currentRootFinding = currentFinding;
        }
        else if (lastParentID == parentID)
        {
          /* We are on the same level or same parent.
           * set this node as the next sibling to the last parent node.
           */
          currentFinding.setParent(lastParentNode);
          lastParentNode.addChild(currentFinding);
        }
        else
        {
          // We have a change in parent, hence find the parent node.
          // Other nodes on the same level as this parent shall be the siblings.
          lastParentNode = attribute.m_currentRootFinding.getFinding(parentID,
                                                                             level - 1);
          lastParentID = lastParentNode.getFindingID();
          currentFinding.setParent(lastParentNode);
          lastParentNode.addChild(currentFinding);
        }
      }
    }
    catch (SQLException e)
    {
      attribute.m_lastError = e.getMessage();
    }
    catch (Exception e1) 
    {
      attribute.m_lastError = e1.getMessage();
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }  

  /**
   * This method is called internally by initialize to initialize the Finding Recommendations objects data
   *
   * @param attribute - HDMFindingDetails attribute
   * @param con - EMConnection to the repository
   */
  private static void initializeRecObjectInfo(HDMFindingDetails attribute, EMConnection con)
  {
    ResultSet         result     = null;
    PreparedStatement stmt       = null;
    
    try
    {
      /* Initialize the object details */ 
      stmt = con.prepareStatement("SELECT o.object_id, o.attr1,o.attr2, o.attr4,o.type_id,act.rec_id, act.action_id, act.command_id FROM (SELECT  task_id, object_id, attr1,attr2, attr4,type_id FROM dba_advisor_objects  WHERE task_id=?) o,(SELECT a.task_id,a.rec_id,a.action_id,a.command_id, a.object_id  FROM dba_advisor_actions a,dba_advisor_recommendations r WHERE r.task_id=? AND r.finding_id=? AND r.task_id=a.task_id AND r.rec_id=a.rec_id) act WHERE o.task_id=act.task_id AND o.object_id=act.object_id ORDER BY act.rec_id");
      stmt.setString(1, attribute.m_taskID);
      // The task id is bound twice: once for the objects subquery and once for the actions
      // subquery.
      stmt.setString(2, attribute.m_taskID);
      stmt.setString(3, attribute.m_currentFindingID);
      
      result = stmt.executeQuery();

      int lastRecId = -1;
      DictionaryData lastRecRow = null;
      GenDataObjectList recDetailsList = attribute.m_recDetailsList;
      DictionaryData currentRow = null;
      DictionaryData actionDetails = null;
      String recType = "";

      if (recDetailsList != null)
      {
        while (result.next())
        {
          int objectID = result.getInt(1);
          String attr1  = result.getString(2);
          String attr2  = result.getString(3);
          int oTypeId  = result.getInt(5);
          int recId    = result.getInt(6);
          int actionId = result.getInt(7);
          String commandId = result.getString(8);
          if (attr1 == null)
            attr1 = "";
          if (attr2 == null)
            attr2 = "";
          String objDetails = "";
          Clob attr4 = result.getClob(4);
          
          boolean bMatchFound = false;
          
          // The first row of each rec_id finds that recommendation's row. A rec_id with no loaded
          // row is skipped along with its later rows; otherwise later rows reuse lastRecRow.
          if (recId != lastRecId)
          {
            for(int i=0; i < recDetailsList.getLength(); i++)
            {
              currentRow = (DictionaryData) recDetailsList.getItem(i);
              Integer recIdInList = (Integer)currentRow.selectValue(null, "recID");

              if (recIdInList.intValue() == recId)
              {
                bMatchFound = true;
                break;
              }
            }
            
            lastRecRow = bMatchFound ? currentRow : null;
            lastRecId = recId;
            if (bMatchFound == false)
              continue;
        }
        else
        {
          currentRow = lastRecRow;
          if (currentRow == null)
            continue;
        }
          
          ListDataObjectList recActionDetailsList = (ListDataObjectList)currentRow.selectValue(null, "recActionDetails");
          int numActions = recActionDetailsList.getLength();
          bMatchFound = false;
          
          for (int j=0; j < numActions; j++)
          {
            actionDetails = (DictionaryData)recActionDetailsList.getItem(j);

            Integer objectIDForAction = (Integer)actionDetails.selectValue(null, "actionObjectID");
            Integer actionIdInList = (Integer)actionDetails.selectValue(null, "actionID");
            recType = (String)currentRow.selectValue(null, "recType");
            
            // An object belongs to an action only when both the action id and the action's object
            // id match.
            if (actionIdInList.intValue() == actionId &&
                objectIDForAction.intValue() == objectID)
            {
              bMatchFound = true;
              break;
            }
          }
          
          
          if (bMatchFound)
          {
            // Actions show attr1 and attr2 of the object. attr3 is passed as "" here.
            populateObjectDetails(attribute, actionDetails, oTypeId, attr1, attr2, "", attr4, true);
            
            // command id 1: run SQL Tuning Advisor
            if(commandId != null && commandId.equals("1"))
            {
              populateRunSqlTuningAdvisorAction(attribute, con, result, actionDetails);
              currentRow.put("selectionDisabled", new Boolean(false));
            }
            else
            {
              // Since this action is not supported, this recommendation cannot be fixed from HDM
              currentRow.put("isSelected", new Boolean(false));

              // command id 34: run Segment Advisor
              if(commandId != null && commandId.equals("34"))
                populateRunSegmentAdvisorAction(attribute, con, result, actionDetails);
            } 
          } 
        }
      } 
    }
    catch (SQLException e)
    {
      attribute.m_lastError = e.getMessage();
    }
    catch (Exception e1) 
    {
      attribute.m_lastError = e1.getMessage();
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    // This runs even when the object query failed, so history links are still added to any actions
    // that were populated.
    initializeSQLTuningHistory(attribute, con);
  }

  /**
   * This function will show the 'SQL Tuning History' link depending upon
   * whether the SQL qualifies for such an option or not.
   * @param attribute : HDMFindingDetails
   * @param con : EMConnection
   */
  private static void initializeSQLTuningHistory(HDMFindingDetails attribute, EMConnection con)
  {
    ResultSet         result         = null;
    PreparedStatement stmt           = null;
    GenDataObjectList recDetailsList = attribute.m_recDetailsList;
    
    try
    {
      /* Initialize SQL tuning history links.  
       * The information is retrieved from dba_advisor_log, dba_advisor_objects and 
       * dba_advisor_tasks.
       */
      stmt = con.prepareStatement("SELECT o.attr1 FROM dba_advisor_log l, dba_advisor_objects o, dba_advisor_tasks t WHERE t.advisor_id=4 AND l.task_id=t.task_id AND l.status='COMPLETED' AND o.task_id=t.task_id AND o.type='SQL'");

      result = stmt.executeQuery();
      
      while (result.next())
      {
        if(recDetailsList == null)
          break;

        String attr1 = result.getString(1);
        DictionaryData currentRow = null;
        
        boolean bMatchFound = false;
        
        // All actions are scanned, and every matching action gets the link, not just the first.
        for (int i=0; i < recDetailsList.getLength(); i++)
        {
          currentRow = (DictionaryData) recDetailsList.getItem(i);
            ListDataObjectList recActionDetailsList = (ListDataObjectList)currentRow.selectValue(null, "recActionDetails");
            for (int j=0; j < recActionDetailsList.getLength(); j++)
            {
              DictionaryData actionDetails = (DictionaryData)recActionDetailsList.getItem(j);
              String objectID = (String)actionDetails.selectValue(null, "objectID");
              if (objectID != null && objectID.equals(attr1))
              {
                actionDetails.put("sqlTuningHistoryAvailable", new Boolean(true));
                
                // Generete the url for SQL tuning history page
                String planHashValue = (String)actionDetails.selectValue(null, "attr2");
                generateSQLTuningHistoryUrl(attribute, actionDetails, objectID, planHashValue);
              }
            }
        }
      }
    }
    catch (SQLException e)
    {
      attribute.m_lastError = e.getMessage();
    }
    catch (Exception e1) 
    {
      attribute.m_lastError = e1.getMessage();
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Generates the URL to the SQL tuning history page
   * @param attribute
   * @param oneObject
   * @param attr1
   * @param attr2 - plan hash value
   */
  private static void generateSQLTuningHistoryUrl(HDMFindingDetails attribute, DictionaryData oneObject, String attr1, String attr2)
  {
     String strStartDate = Long.toString(attribute.m_startPeriodDate.getTime());
     String strEndDate = Long.toString(attribute.m_endPeriodDate.getTime());
     // The final argument differs from the "1" used for the object details link in
     // populateObjectDetails.
     String sqlDetailsUrl = LinkingUtil.getSQLDetailsURL10g(attribute.getContextPath(), attribute.getTargetName(), attribute.getTargetType(),
                                                                  attr1, attr2, "HIST_CUST" , null, null, null,
                                                                  null, null, "5");
          
     oneObject.put("sqlTuningHistoryUrl", sqlDetailsUrl);
  }

  /**
   * Initializes the action data columns
   * @param attribute
   * @param conn
   * @param result
   * @param actionDetails
   * @throws SQLException
   */
  private static void populateActionDS(HDMFindingDetails attribute, EMConnection conn, ResultSet result, DictionaryData  actionDetails) throws SQLException

  {
    String actionText = result.getString(ACTION_MESSAGE_COLUMN + 1);
    if (actionText == null)
      actionText = "";
                
    int actionID = result.getInt(ACTION_ID_COLUMN + 1);
                    
    String command = result.getString(COMMAND_COLUMN + 1);
                    
    // getInt returns 0 for a SQL NULL object id.
    Integer objectID = new Integer (result.getInt(OBJECT_ID_COLUMN +  1));
                                    
    String commandID = result.getString(COMMAND_ID_COLUMN + 1);
    if (commandID == null)
      commandID = "";
    commandID = commandID.trim();
                    
    actionDetails.put("actionText", actionText);
    
    actionDetails.put("actionID", new Integer(actionID));
    actionDetails.put("actionObjectID", objectID);
    
    actionDetails.put("actionCommand", command);
    actionDetails.put("actionCommandID", commandID);
    actionDetails.put("actionCommandStr", command);

    // Defaults are stored for every key the UI and later steps read, so a lookup never returns
    // null. The advisor and alter-parameter populate methods overwrite these.
    actionDetails.put("actionSupported", new Boolean(false));
    
    actionDetails.put("objectDetails", "");
    actionDetails.put("objectID", "");
    actionDetails.put("attr2", "");
    actionDetails.put("sqlTuningHistoryAvailable", new Boolean(false));

    String actionAttr1 = "";
    String actionAttr2 = "";
    String actionAttr3 = "";
                
    // Command id "35" (ALTER_PARAMETER_COMMAND) is handled here, right away, because it reads the
    // ATTR columns of the current recommendation row.
    if(commandID.equals(ALTER_PARAMETER_COMMAND))
      populateAlterParamAction(attribute, conn, result, actionDetails);                
  }

 /**
  * The maximum number of characters of the SQL text shown before it is cut off and "..." is added.
  */
 public static final int OBJECT_DETAILS_LENGTH = 80;
 /**
  * Initializes the object related details to be displayed in the table
  * @param attribute
  * @param oneObject
  * @param oTypeId
  * @param attr1
  * @param attr2
  * @param attr3
  * @param attr4
  * @param bAction
  */
  private static void populateObjectDetails(HDMFindingDetails attribute, DictionaryData oneObject, int oTypeId, 
                                            String attr1, String attr2, String attr3, java.sql.Clob attr4,
                                            boolean bAction)
  {  
    String backUrl = generateBackUrl(attribute);  

    if(attr1 == null)
      attr1 = "";
    
    if(attr2 == null)
      attr2 = "";

    // object type 7: SQL statement
    if (oTypeId == 7)
      {
        String objDetails = "";
        oneObject.put("objectType", "sql");  
        oneObject.put("objectID", attr1);
        oneObject.put("attr2", attr2);

         try
        {
          String strStartDate = Long.toString(attribute.m_startPeriodDate.getTime());
          String strEndDate = Long.toString(attribute.m_endPeriodDate.getTime());
          String sqlDetailsUrl = LinkingUtil.getSQLDetailsURL10g(attribute.getContextPath(), attribute.getTargetName(), attribute.getTargetType(),
                                                                  attr1, attr2, "HIST_CUST" , null, null, null,
                                                                  null, null, "1");
          
          oneObject.put("objectDetailsUrl", sqlDetailsUrl);    

          if(attr4 != null)
          {
            // CLOB positions start at 1. For example, a 100-character text is shown as its first
            // 80 characters followed by "...", while a 50-character text is shown whole.
            objDetails = attr4.getSubString(1, OBJECT_DETAILS_LENGTH);
            if(attr4.length() > OBJECT_DETAILS_LENGTH)
              objDetails = objDetails + "...";
            oneObject.put("objectDetails", objDetails);
          }
        }
        catch(java.sql.SQLException sqleo)
        {
        }
    }
    // object type 10: plain database object
    else if (oTypeId == 10)
    {
      String objectName = attr1;
      oneObject.put("objectType", "dbObject");

      DbObjAttr attr = populateDatabaseObject(attribute, attr1);
      if(attr != null)
      {
        // Falls back to the raw attr1 when the object cannot be resolved. The link is then "".
        objectName = attr.schema + "." + attr.name;
      }
      oneObject.put("objectDetails", objectName);
      oneObject.put("objectDetailsUrl", generateDatabaseObjectLink(attribute, attr));
    }
  }  

  static final String ALTER_PARAMETER_COMMAND = "35";
  /**
   * Initializes the run sql tuning advisor action associated with this recommendation
   * @param attribute
   * @param conn
   * @param result
   * @param actionDetails
   */
  protected static void populateRunSqlTuningAdvisorAction(HDMFindingDetails attribute, EMConnection conn, ResultSet result, DictionaryData actionDetails)
    throws SQLException
  {
    // Columns 2 and 3 are the attr1 (SQL id) and attr2 (plan hash value) positions of the
    // initializeRecObjectInfo query, so this works only against that result set.
    String attr1 = result.getString(2);
    String attr2 = result.getString(3);
    
    actionDetails.put("actionSupported", new Boolean(true));

    HashMap props = new HashMap();
    
    props.put("endSnapId", attribute.m_endSnapID);
    props.put("beginSnapId", attribute.m_startSnapID);

    props.put("sql_id", attr1);
    // The plan hash value is sent only when one is present.
    if(attr2 != null && !attr2.equals(""))
    {
      props.put("planHashValue", attr2);
    }
    props.put("event", "oneStepTune");
    if(attribute.getIsCDB())
      props.put("createSts", "true");
    props.put("target", attribute.getTargetName());
    props.put("type", attribute.getTargetType());

    String rootPdbTargetName = attribute.getRootPdbTargetName();
    if (rootPdbTargetName != null) 
    {
      props.put("cmeTarget", rootPdbTargetName);
      props.put("cmeType", "oracle_pdb");
    }
    
    String backUrl = generateReloadFindingsUrl(attribute);
    props.put("processBackURL", backUrl);
    
    String actionUrl = URLUtil.getURL (attribute.getContextPath()+ "/console/database/instance/sqltune", props);
    
    actionDetails.put("actionUrl", actionUrl);
    actionDetails.put("sql_id", attr1);
    actionDetails.put("actionCommandStr", attribute.getSqlTuningButtonText());
    
    // Adding the 'View Directives' link
    props = new HashMap();
    props.put("target", attribute.getTargetName());
    props.put("type", attribute.getTargetType());
    props.put("event", "showDirectives");
    props.put("sql_id", attr1);
    props.put("sqlPlanHashValue", attr2);
    props.put("task_id", attribute.getTaskID());
    
    String url = attribute.getContextPath() + "/console/database/instance/hdm";
    actionDetails.put("actionFiltersUrl", URLUtil.getURL(url, props));
  }

  /**
   * This method will populate the Segment Advisor run details for this finding recommendation.
   * @param attribute
   * @param conn
   * @param result
   * @param actionDetails
   */
  protected static void populateRunSegmentAdvisorAction(HDMFindingDetails attribute, EMConnection conn, ResultSet result, DictionaryData  actionDetails)
    throws SQLException
  {
    // Column 2 is attr1 of the initializeRecObjectInfo query. It is read as a numeric database
    // object id.
    String attr1 = result.getString(2);
    actionDetails.put("actionSupported", new Boolean(true));

    DbObjAttr attr = populateDatabaseObject(attribute, attr1);
    java.util.Hashtable props = new java.util.Hashtable();
    String backUrl = generateBackUrl(attribute);
    if(attr != null)
    {
      props.put("otype", attr.type);
      props.put("oname", attr.name);
      // The schema is added only when it is non-empty.
      if(attr.schema != null && !attr.schema.equals(""))
        props.put("sname", attr.schema);
    }
    props.put("target", attribute.getTargetName());
    props.put("type", attribute.getTargetType());
    props.put("pageName", "/database/shrinkAdv/scopeLaunchDirect");
    props.put(HDMConstants.TASK_ID_PARAM, attribute.m_taskID);
    props.put(HDMConstants.FINDING_ID_PARAM, attribute.m_currentFindingID);
    props.put("hdmCancelUrl", backUrl);
    props.put("event", "go");

    String actionUrl = URLUtil.getURL(attribute.getContextPath()+ "/console/database/shrinkAdv/shrinkAdv", props);
    
    actionDetails.put("actionUrl", actionUrl);
    actionDetails.put("actionCommandStr", attribute.getSegmentAdvisorButtonText());

    // Adding the 'View Directives' link
    props = new java.util.Hashtable();
    props.put("target", attribute.getTargetName());
    props.put("type", attribute.getTargetType());
    props.put("event", "showDirectives");
    props.put("object_id", attr1);
    props.put("task_id", attribute.getTaskID());
    
    String url = attribute.getContextPath() + "/console/database/instance/hdm";
    actionDetails.put("actionFiltersUrl", URLUtil.getURL(url, props));
  }
  
  /**
   * This method will populate the alter parameter action related details to be displayed on the UI.
   * @param attribute
   * @param conn
   * @param result
   * @param actionDetails
   * @throws SQLException
   */ 
  protected static void populateAlterParamAction(HDMFindingDetails attribute, EMConnection conn, ResultSet result, DictionaryData  actionDetails)
    throws SQLException
  {   
    String initParam = "";
    String origVal = "";
    String recVal = "";

    actionDetails.put("actionSupported", new Boolean(true));
                  
    // These read the ATTR columns of the initializeFindingRecDetails result set, since this is
    // only called from populateActionDS on that row.
    initParam = result.getString(ATTR1_COLUMN + 1);
    origVal = result.getString(ATTR2_COLUMN + 1);
    recVal = result.getString(ATTR3_COLUMN + 1);

    if (initParam == null)
      initParam = "";
    if (origVal == null)
      origVal = "";
    if (recVal == null)
      recVal = "";

    actionDetails.put("actionAttr1", initParam);
    actionDetails.put("actionAttr2", origVal);
    actionDetails.put("actionAttr3", recVal);

    // Current value of the parameter
                  
    String curParamVal = initializeRecParameterInfo(conn, actionDetails, initParam, origVal);
                 
    // Values that are not whole numbers are shown as they are. For example, "1048576" becomes
    // "1,048,576" for an English locale.
    String curParamValFmted = getNumberFormat(curParamVal, attribute.getLocale());
    String recValFmted = getNumberFormat(recVal, attribute.getLocale());
    String origValFmted = getNumberFormat(origVal, attribute.getLocale());    
    String alterParameterConfirmationMessage = null;
    String messageType = null;
    
    MessageFormat mf = null;
    String[] messageParams = {initParam, curParamValFmted, recValFmted, origValFmted};
    

    // With no recommended value, a different message text is used. Both messages get the same four
    // parameters: name, current value, recommended value and value at recommendation time.
    if(!recVal.equals(""))
    {
      mf = new MessageFormat(attribute.m_rb.getString("IMPLEMENT_ALTER_PARAM_REC_COMMON"));
      alterParameterConfirmationMessage = mf.format(messageParams);
    }
    else
    {
      mf = new MessageFormat(attribute.m_rb.getString("IMPLEMENT_ALTER_PARAM_NORECVAL"));
      alterParameterConfirmationMessage = mf.format(messageParams);
    }

    // The confirmation text is added only when the parameter has changed since the recommendation
    // was made.
    if(curParamVal != null && !curParamVal.equals(origVal))
    {
      mf = new MessageFormat(attribute.m_rb.getString("IMPLEMENT_ALTER_PARAM_REC_COMFIRMATION"));
      alterParameterConfirmationMessage += mf.format(messageParams);
    }

    // Must be either info or warn
    messageType = "info";
    
    String actionUrl = LinkingUtil.getInitParametersParamWithNewValueURL(attribute.getContextPath(), attribute.getTargetName(), attribute.getTargetType(),
                                                    initParam, recVal, generateReloadFindingsUrl(attribute), alterParameterConfirmationMessage, messageType);

    actionDetails.put("actionUrl", actionUrl);
    actionDetails.put("actionCommandStr", attribute.getImplementButtonText());
    
    // Adding the 'View Directives' link
    HashMap props = new HashMap();
    props.put("target", attribute.getTargetName());
    props.put("type", attribute.getTargetType());
    props.put("event", "showDirectives");
    props.put("init_parameter_name", initParam);
    props.put("task_id", attribute.getTaskID());
    
    String url = attribute.getContextPath() + "/console/database/instance/hdm";
    actionDetails.put("actionFiltersUrl", URLUtil.getURL(url, props));
  }

  /**
   * This method returns the current value of the given init parameter
   * @param conn
   * @param actionDetails
   * @param paramName
   * @param paramValueAtRec
   */
  private static String initializeRecParameterInfo(EMConnection conn, DictionaryData actionDetails, String paramName, String paramValueAtRec)
  {
    ResultSet            result   = null;        
    PreparedStatement    stmt     = null;

    String currValue = null;

    try
    {
      stmt = conn.prepareStatement("SELECT value FROM v$system_parameter WHERE name=?");
      stmt.setString(1, paramName);
      result = stmt.executeQuery();
      // If there are several rows, the last one wins. If there are none, or on an error, the
      // method returns null.
      while(result.next())
        {
          currValue = result.getString(1);
          if (currValue == null)
            currValue = "";

      }
    }
    catch (SQLException e)
    {
      return currValue;
    }
    catch (Exception e)
    {
      return currValue;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return currValue;
  }

  /**
   * This function will query DbObjAttr values
   * @param attribute
   * @param attr1
   */
  private static DbObjAttr populateDatabaseObject(HDMFindingDetails attribute, String attr1)
  {
    DbObjAttr       attr = null;
    ValueResolver   resolver = null;

    try
    {
      resolver = ValueResolver.getValueResolver(attribute.getConnection());
      if (resolver != null)
      {
        // Get the object attribute
        attr = resolver.getDbObj(Long.parseLong(attr1));
      }
    }
    catch(Exception e)
    {
      if(s_log.isDebugEnabled())
        s_log.debug(e, e);
    }
    return attr;
  }

  /**
   * This function will construct the link to the actual command
   * @param attribute : HDMFindingDetails
   * @param attr : DbObjAttr
   * @return String : the link
   */
  
  private static String generateDatabaseObjectLink(HDMFindingDetails attribute, DbObjAttr attr)
  {
    String url = "";
    if(attr != null)
    {
      url = LinkingUtil.getObjectURL("view", attr.schema, attr.name, 
                     attr.type, attribute.getContextPath(), null, attribute.getTargetName(), attribute.getTargetType());
    }

    return url;
  }
  
  /**
   * This function will generate the backUrl which is used by many child pages to go back to
   * the originating page.
   * @param attribute
   * @return String
   */
  private static String generateBackUrl(HDMFindingDetails attribute)
  {
    Hashtable props = new Hashtable();
    
    props.put(HDMConstants.TASK_ID_PARAM, attribute.m_taskID);
    props.put(HDMConstants.FINDING_ID_PARAM, attribute.m_currentFindingID);
    props.put("event", HDMConstants.FINDING_DETAILS_EVENT);
    props.put("target", attribute.getTargetName());
    props.put("type", attribute.getTargetType());
    
    return URLUtil.getURL (attribute.getContextPath() + "/console/database/instance/hdm", props);
  }

  /**
   * This function will generate the actual back URL used by the child pages to go back to the originating page.
   * This is becuase, invoking event of Filter Actions can cause the event param to have their links to the sub pages.
   * In order to escape that we need to pass this Url for the subpages.
   * @param attribute
   * @return String
   */
  private static String generateReloadFindingsUrl(HDMFindingDetails attribute)
  {

    java.util.Hashtable props = new java.util.Hashtable();
    
    props.put(HDMConstants.TASK_ID_PARAM, attribute.m_taskID);
    props.put(HDMConstants.FINDING_ID_PARAM, attribute.m_currentFindingID);
    props.put("event", HDMConstants.FINDING_DETAILS_RELOAD_EVENT);
    props.put("target", attribute.getTargetName());
    props.put("type", attribute.getTargetType());
    
    return URLUtil.getURL (attribute.getContextPath() + "/console/database/instance/hdm", props);
  }

  /**
   * Returns the given String as a localized Number format
   * @param val : String to be localized.
   * @param locale : Localization info.
   * @return String : Localized Id.
   */
  
  private static String getNumberFormat(String val, Locale locale)
   {
     try{
       // Parsing as Long means decimals, empty strings and null fail. In those cases the input is
       // returned unchanged.
       Long longVal= new Long(val);
       NumberFormat numberFormatter = NumberFormat.getNumberInstance(locale);
       val = numberFormatter.format(longVal);
     }
     catch(Exception e){}
     return val;
   }

/** This function returns a FlowLayoutBean with the ImageBean and text

    @param recBenefit Recommendation's Benefit percentage
    @return A FlowLayoutBean object with the ImageBean and text

*/
  
  public static FlowLayoutBean getRecBenefitBar(HDMFindingDetails attribute, String recBenefit)
  {
    FlowLayoutBean imagerow = new FlowLayoutBean();
    Hashtable data = new Hashtable ();
    
    // recBenefit is locale formatted, so it is parsed back to a plain number for the widths.
    String benefit = recBenefit;
    try
    {
      benefit = String.valueOf(NumberFormat.getNumberInstance(attribute.getLocale()).parse(recBenefit));
    }
    catch (Exception e)
    {
    }
    HDMFindingDetails.getCigarWidths (data, benefit);
    String imageName = "";
    String imageWidth = "";
    
    // if there's no data there will be no bar
    
    if( data.size() > 0 )
    {
      // Index 0 is the benefit part of the bar and index 1 is the remaining part. A part with
      // width "0" is left out.
      for (int i = 0; i < 2; i++)
      {
        if( i == 0 )
        {
          // get width of benefit bar
          
          imageName = ChartColorTable.getDefault().getColorChip(HDMFindingDetails.BENEFIT_COLOR);
          imageWidth = (String)data.get("img0Width");
        }
        else if ( i == 1)
        {
          // get width of space bar
          imageName = ChartColorTable.getDefault().getColorChip(HDMFindingDetails.REMAINING_COLOR);
          imageWidth = (String)data.get("img1Width");
        }
        
        if ( ! imageWidth.equals ("0") )
        {
          ImageBean image = new ImageBean();
          image.setSource(imageName);
          image.setWidth(imageWidth);
          image.setHeight(HDMFindingDetails.IMAGE_HEIGHT);
          image.setShortDesc(imageWidth);
        
          imagerow.addIndexedChild(image);
        }
      }
    }
    
    // formatting spacer in bar graph
    
    SpacerBean  spacer = new SpacerBean();
    // The spacer and text are always added, so even with no bar the benefit text is shown.
    spacer.setWidth(4);
    imagerow.addIndexedChild(spacer);
    
    // formatting text for bar graph
    
    StyledTextBean styledTextBean = new StyledTextBean();
    styledTextBean.setText(recBenefit);
    
    imagerow.addIndexedChild(styledTextBean);
    
    return imagerow;
  }

  public static void initializeInstanceData(HDMFindingDetails attribute, EMConnection con)
  {
    ResultSet         result         = null;
    PreparedStatement stmt           = null;
    
    try
    {
      /* Initialize the instance details */ 
      stmt = con.prepareStatement(HDMSQLList.INSTANCE_FINDING_BREAKDOWN);
      stmt.setString(1, attribute.getTaskID());
      stmt.setString(2, attribute.m_currentFindingID);
      
      result = stmt.executeQuery();
      // The three lists are parallel. Index i of each refers to the same instance, and
      // m_instanceFindingList is filled to line up with them.
      attribute.m_instanceList.clear();
      attribute.m_instanceImpactPctList.clear();
      attribute.m_instanceTaskList.clear();
      
      String instTaskList = "";
      
      while (result.next())
      {
        String instName = result.getString(1);
        // The RAC instance target name is built from the cluster name and the instance name, then
        // resolved through RacTargetUtil.
        String target = attribute.getTargetName() + "_[INST]" + instName;
        String type = "oracle_database";
        target = RacTargetUtil.getRacInstTargetName(attribute.m_pageInfo, target, type);
        
        String pct = result.getString(2);
        String instanceTaskId = result.getString(3);
        attribute.m_instanceList.add(target);
        attribute.m_instanceImpactPctList.add(pct);
        attribute.m_instanceTaskList.add(instanceTaskId);

        if (instTaskList.equals(""))
          instTaskList += "(";
        else
          instTaskList += ",";
        
        // Each task id is quoted as a SQL literal. For example, ids 10 and 12 give "('10','12')".
        instTaskList += SQLCheckUtil.enquoteLiteral(instanceTaskId);
      }
      
      JDBCUtil.close(stmt, result);

      int currentArrayIndex = 0;
      
      // With no instance tasks, the second query is skipped. fillFindingsList still runs, but it
      // has nothing to pad.
      if (instTaskList.equals("") == false)
      {
        instTaskList += ")";
        stmt = con.prepareStatement(HDMSQLList.INSTANCE_FINDING_ID_PART1 +
                                    instTaskList +
                                    HDMSQLList.INSTANCE_FINDING_ID_PART2);

        stmt.setString(1, attribute.getFindingName());
        result = stmt.executeQuery();

        while (result.next())
        {
          String instanceTaskId = result.getString(1);
          String instanceFindingId = result.getString(2);

          // The index carries over between rows. This only lines up when both queries return tasks
          // in the same ascending numeric order.
          currentArrayIndex = addToFindingList(currentArrayIndex, instanceTaskId, instanceFindingId, attribute);
        }
      }
      
      JDBCUtil.close(stmt, result);
      fillFindingsList(attribute);
    }
    catch (SQLException e)
    {
      logStackTrace(e);
    }
    catch (Exception e1) 
    {
      logStackTrace(e1);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * This adds entries to m_instanceFindingList until it catches up with taskId, putting "-1" for
   * each task id that is smaller but has no finding. It returns the next index to check. For
   * example, with a task list of [10,12,15], index 0 and task 12, it adds "-1" for task 10, then
   * the finding for 12, and returns 2.
   */
  private static int addToFindingList(int currentIndex, String taskId, String findingId, HDMFindingDetails attribute)
  {
    int taskIdVal = -1;
    try{
      taskIdVal = Integer.parseInt(taskId);
    } catch (Exception e) {}
    
    int taskListSize = attribute.m_instanceTaskList.size();
    
    while (currentIndex < taskListSize)
    {
      String taskIdFromList = (String) attribute.m_instanceTaskList.get(currentIndex);
      
      if (taskIdFromList.trim().equalsIgnoreCase(taskId.trim()))
      {
        attribute.m_instanceFindingList.add(findingId);
        currentIndex++;
        break;
      }

      int taskIdFromListVal = Integer.parseInt(taskIdFromList);
      // Stop without adding anything when the list has already passed taskId. A taskId that is not
      // numeric is parsed as -1, so it always stops here.
      if (taskIdFromListVal >= taskIdVal)
        break;
      
      attribute.m_instanceFindingList.add("-1"); // This finding doesn't have a tele report
      currentIndex++;
    }
    
    return currentIndex;
  }

  private static void fillFindingsList (HDMFindingDetails attribute)
  {
    int taskListSize = attribute.m_instanceTaskList.size();
    int taskWithFindingListSize = attribute.m_instanceFindingList.size();
    
    // Tasks after the last finding get "-1" so that the findings list is as long as the task list.
    if (taskWithFindingListSize < taskListSize)
    {
      for (int i = 0; i < taskListSize - taskWithFindingListSize; i++)
      {
        attribute.m_instanceFindingList.add("-1");
      }
    }
  }

  // variable to support logging
  private static Log4jLogger s_log = Log4jLogger.getInstance(HDMConstants.LOG_CATEGORY_NAME);

  ////////////////////////////////
  // Log's stack trace to the log file
  ////////////////////////////////

  public final static void logStackTrace(Throwable t)
  {
    // The stack trace is written into a string so the whole trace goes into a single error log
    // entry.
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    s_log.error(stack.toString());
  }
}
