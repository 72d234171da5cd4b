/*
 * Builds the data for one row of the recommendations table from a RecommendationsTableHelper's
 * results, mapping each column key to localized text or to lists of DictionaryData entries. The
 * constructor binds the helper, the table UI and a SQLMsg bundle for the given locale; getRowData
 * then calls each private builder in turn. The builders branch on helper.recomType and, for
 * alternative plans, on whether the statement's original elapsed time exceeds the source elapsed
 * time. Plan and statistics links come from URL fields on the table UI, and the lists built per
 * recommendation hold one entry for each element of helper.recoms, so their indexes line up.
 */
package oracle.sysman.emo.perf.bean.sqlt;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.GenDataObjectList;

/*
 * This class provides UI data for use in setting up Table content for the Recommendations region. 
 * 
 * It uses the messages from the resource bundle <code> oracle.sysman.db.rsc.inst.SQLMsg </code>
 *
 * Recommendation types: 1 statistics, 2 SQL profile, 3 index, 4 index and SQL profile,
 * 5 alternative plan, 6 restructure SQL, 7 error, 8 miscellaneous.
 */
public class RecommendationsTableUIHelper
{
 
  /**
   * Supplies recomType and the findings, recoms, rationals and benefits vectors that every builder
   * reads; it must be set before getRowData is called.
   */
  RecommendationsTableHelper helper = null;
  /**
   * Resolved once in the constructor, so every label and message format in a row uses the same
   * locale.
   */
  ResourceBundle rb = null;
  /**
   * Source of the statement results, the release check and the explain plan URLs used for links.
   */
  UIXRecommendationTableUI tableUI = null;
  
  private static final String EYEGLASSES_ICON =
    "/em/images/eyeglasses.gif"; // NOTRANS
    
  public RecommendationsTableUIHelper(UIXRecommendationTableUI tableUI, RecommendationsTableHelper helper, Locale locale) 
  {    
    this.helper = helper;
    this.tableUI = tableUI;
    rb = ResourceBundle.getBundle(SQLMsg.class.getName(), locale);
  }

  /**
   * Each builder runs on the current helper state, so calling this again after the helper changes
   * gives a fresh row; nothing is cached between calls.
   */
  public DictionaryData getRowData()
  {   
    DictionaryData rowData = new DictionaryData();

    rowData.put("type", getType());
    rowData.put("findings", getFindings());
    rowData.put("recoms", getRecommendations());
    rowData.put("rationals", getRationals());
    rowData.put("benefits", getBenefits());
    rowData.put("newPlan", getNewPlans());
    rowData.put("comparePlan", getComparePlans());
    rowData.put("otherStats", getOtherStatistics());

    return rowData;
  }
  
  /**
   * Maps the numeric type to its label key; any code outside 1 to 8 falls to the default and gets
   * the alternative plan label rather than an error.
   */
  private String getType()
  {
    String msg = null;
    try 
    {
      switch(helper.recomType)
      {
        case 1: 
          return rb.getString("RST_COL_STATS");
        case 2: 
          return rb.getString("RST_COL_SQL_PROFILE");
        case 3: 
          return rb.getString("RST_COL_IDX");
        case 4: 
          return rb.getString("RST_COL_IDX_SQL_PROFILE");
        case 5: 
          return rb.getString("RST_COL_ALTERNATIVE");
        case 6: 
          return rb.getString("RST_COL_RESTRUCTURE_SQL");
        case 7: 
          return rb.getString("RST_COL_ERROR");
        case 8: 
          return rb.getString("RST_COL_MISC");
        default:
        {
          return rb.getString("RST_COL_ALTERNATIVE");    
        }
      }
      
    }
    catch (MissingResourceException mre)
    {
      // Reached when the bundle lacks the chosen key, in which case the generic unknown label is
      // shown instead.
      msg = rb.getString("UNKNOWN"); 
    }
    return msg;
  }
  
  /**
   * Yields one entry per finding, each tagged with the type code so the page can pick how to
   * render it.
   */
  private GenDataObjectList getFindings()
  { 
    GenDataObjectList stack = new GenDataObjectList(false);
    Vector findings = helper.findings;

    StatementResults stmtResults = tableUI.getStatementResults();
    // True when the source ran faster than the original, e.g. original 10.0 and source 4.0 gives
    // true, while 4.0 and 10.0 gives false; it gates the alternative plan cases.
    boolean hasAlternativeRecom = stmtResults.getOriginalElapsedTime() > stmtResults.m_sourceElapsedTime;

    for (int i = 0; i < findings.size(); i++)
    {
      String finding = (String) findings.get(i);

      DictionaryData findData = new DictionaryData();
      findData.put("typeNum",helper.recomType + ""); // NOTRANS
      findData.put("finding",finding);

      // Only the first finding is marked renderable, so per-row controls appear once however many
      // findings there are.
      if (i == 0)
        findData.put("canRender","true"); // NOTRANS
      else
        findData.put("canRender","false"); // NOTRANS

      findData.put("origPlanUrl",tableUI.m_orig_explain_plan_url);
      
      // Types 1 to 4 can always be implemented; an alternative plan (type 5) only when the source
      // time beats the original time.
      if ( (helper.recomType == 1) ||
           (helper.recomType == 4)||
           (helper.recomType == 2) ||
           ((helper.recomType == 5) && hasAlternativeRecom) ||
           (helper.recomType == 3)) 
        findData.put("couldImpl","true"); // NOTRANS
      else 
        findData.put("couldImpl","false"); // NOTRANS

      stack.addItem(findData);
    }
    return stack;
  }

  /**
   * Produces one entry per recommendation, each holding a nested list with one entry per Action of
   * that recommendation.
   */
  private GenDataObjectList getRecommendations()
  {
    GenDataObjectList stack = new GenDataObjectList(false);
    Vector recoms = helper.recoms;
    
    // Counts recommendations, not actions, so the row-span check below asks whether the profile
    // type has several recommendations.
    int size = recoms.size();
    for (int i = 0; i < recoms.size(); i++)
    {
      Vector actions = (Vector) recoms.get(i);

      DictionaryData recomsData = new DictionaryData();
      stack.addItem(recomsData);

      GenDataObjectList recomsGen = new GenDataObjectList(false);
      recomsData.put("recomsData",recomsGen);

      for (int j = 0; j < actions.size(); j++)
      {
        Action action = (Action) actions.get(j);

        DictionaryData actionData = new DictionaryData();

        // Index recommendations put the message only on the first action and list each later
        // action just by its column text, attr3 followed directly by attr5.
        if (helper.recomType == 3) 
        {
          if (j == 0)
            actionData.put("recomMsg",replaceString(action.getMessage()));

          String columnName = action.getAttr3() + action.getAttr5();
          columnName = replaceString(columnName);
          actionData.put("recomText",columnName);
        } 
        else 
        {
          actionData.put("recomMsg",replaceString(action.getMessage()));
          actionData.put("command",action.getCommand());
          actionData.put("actionID",action.getActionID() + "");  //NOTRANS

          // With several SQL profile recommendations, each action spans rows and shows its attr3
          // value; the one whose attr3 is exactly "SQL PROFILE" is preselected.
          if ((helper.recomType == 2) &&
            size > 1)
          {
            actionData.put("hasRowSpan","true"); // NOTRANS
            String attr3 = action.getAttr3();
            if ("SQL PROFILE".equals(attr3))  // NOTRANS
              actionData.put("recomselected","true"); // NOTRANS
            actionData.put("value",replaceString(attr3));
          } 
          else 
          {
            actionData.put("hasRowSpan","false"); // NOTRANS
          }
        }
        
        recomsGen.addItem(actionData);
      }
    }

    return stack;
  }

  /**
   * Inserts a space after each comma between two quoted items, e.g. "A","B","C" becomes "A", "B",
   * "C"; a string with no such pair comes back unchanged.
   */
  private String replaceString(String str)
  {
    StringBuffer sb = new StringBuffer(str);

    //replace "," by ", "
    int idx = 0;

    // Search restarts at the replaced spot, but the new text there no longer matches, so the loop
    // moves on and ends.
    while ((idx = sb.indexOf("\",\"",idx)) > -1)  // NOTRANS
    {
      sb.replace(idx,idx+3,"\", \"");   // NOTRANS
    }

    return sb.toString();
  }

  /**
   * Returns null unless the source ran faster than the original; otherwise formats the message
   * chosen by the source name with the source time first and the original time second.
   */
  private String getAlternativePlanRationalMsg()
  {
    StatementResults stmts = tableUI.getStatementResults();
    MessageFormat format = null;
    String msg = null;

    if (stmts.getOriginalElapsedTime() > stmts.m_sourceElapsedTime) 
    {
      new StringBuffer();

      if ("Cursor Cache".equalsIgnoreCase(stmts.m_source))  // NOTRANS
      {
        format = new MessageFormat(rb.getString("EXEC_CURSOR_CACHE"));   // NOTRANS
      } 
      else if ("spa".equalsIgnoreCase(stmts.m_source))  // NOTRANS
      {
        format = new MessageFormat(rb.getString("EXEC_SPA"));        // NOTRANS
      } 
      else if ("sts".equalsIgnoreCase(stmts.m_source))  // NOTRANS
      {
        format = new MessageFormat(rb.getString("EXEC_STS"));      // NOTRANS
      } 
      else if ("awr".equalsIgnoreCase(stmts.m_source))  // NOTRANS
      {
        format = new MessageFormat(rb.getString("EXEC_AWR"));        // NOTRANS
      }
      
      // Times are rendered with Double.toString, e.g. 4.0 and 10.0, not with locale number
      // formatting.
      Object[] args = {Double.toString(stmts.m_sourceElapsedTime),Double.toString(stmts.m_originalElapsedTime)}; 
      msg = format.format(args);
      return msg;
    }
    return null;
  }

  /**
   * Each list element is a map with "original", "source" and "elapsed_time" entries; rows flagged
   * "y" are keyed as "original" and others by their source, so a later row with the same key
   * overwrites an earlier one.
   */
  private String getAlternativePlanRationalMsg(ArrayList al)
  {
    String originalElapsedTime = null;
    String spaElapsedTime = null;
    String stsElapsedTime = null;
    String awrElapsedTime = null;

    HashMap elapsedTimes = new HashMap();
    for (int i=0 ; i < al.size() ; i++)
    {
      HashMap hm = (HashMap)al.get(i);
      if ("y".equalsIgnoreCase((String)hm.get("original"))) // NOTRANS
      {
        elapsedTimes.put("original", (String)hm.get("elapsed_time"));        // NOTRANS
      }
      else
      {
        elapsedTimes.put((String)hm.get("source"), (String)hm.get("elapsed_time"));        // NOTRANS
      }
    }
    return constructMsg(elapsedTimes);
  }
 
  /**
   * Formats a message for each non-original key and returns the last one the iteration reaches; a
   * map holding only "original", or an empty map, yields null.
   */
  private String constructMsg(HashMap hm)
  {
    String origElapsTime = (String)hm.get("original"); // NOTRANS
    MessageFormat format = null;
    String msg = null;
    Iterator itr = hm.keySet().iterator();
    while (itr.hasNext())
    {
      String source = (String)itr.next();
      if ("original".equals(source)) // NOTRANS
      {
        continue;
      }
    
      if ("Cursor Cache".equalsIgnoreCase(source))  // NOTRANS
      {
        format = new MessageFormat(rb.getString("EXEC_CURSOR_CACHE"));  // NOTRANS
      } 
      else if ("spa".equalsIgnoreCase(source)) // NOTRANS
      {
        format = new MessageFormat(rb.getString("EXEC_SPA"));  // NOTRANS
      } 
      else if ("sts".equalsIgnoreCase(source))  // NOTRANS
      {
        format = new MessageFormat(rb.getString("EXEC_STS"));   // NOTRANS
      } 
      else if ("awr".equalsIgnoreCase(source))    // NOTRANS
      {
        format = new MessageFormat(rb.getString("EXEC_AWR"));    // NOTRANS
      }

      // Passes the source time first and the original time second, the same argument order the
      // no-argument variant uses.
      Object[] args = {hm.get(source), origElapsTime}; 
      msg = format.format(args);
    }
    return msg;
  }

  /**
   * Builds one entry per recommendation, each with its own list of rationale messages and a flag
   * telling the page whether the 11.2-or-later layout applies.
   */
  private GenDataObjectList getRationals()
  {
    GenDataObjectList stack = new GenDataObjectList(false);
    Vector rationals = helper.rationals;
    for (int i = 0; i < rationals.size(); i++)
    {
      Vector rtls = (Vector) rationals.get(i);

      DictionaryData rationalsData = new DictionaryData();
      stack.addItem(rationalsData);

      GenDataObjectList rationalsGen = new GenDataObjectList(false);
      rationalsData.put("rationalsData",rationalsGen);
      rationalsData.put("gte112",Boolean.toString(tableUI.isVersionGTE112())); // NOTRANS
      if (tableUI.isVersionGTE112())
      {
        for (int j = 0; j < rtls.size(); j++)
        {
          Rationale rational = (Rationale) rtls.get(j);
    
          DictionaryData rtlData = new DictionaryData();
          // For alternative plans the elapsed time comparison, when it applies, is prefixed to
          // each rationale message with a single space between them.
          if (helper.recomType == 5)
          {
            String text = getAlternativePlanRationalMsg();
            if (text == null) 
            {
              text = rational.getMessage();
            }
            else 
            {
              text = text + " " + rational.getMessage();   // NOTRANS
            }
            rtlData.put("rationalMsg",text);
            rationalsGen.addItem(rtlData);
          }
          else
          {
            // SQL profile recommendations only show implementation rationales
            if ((this.helper.recomType != 2) ||
                (("IMPLEMENTATION".equalsIgnoreCase(rational.getType()))))   // NOTRANS
            {
              rtlData.put("rationalMsg",rational.getMessage());
              rationalsGen.addItem(rtlData);
            }
          }        
        }
      } 
      else
      {
        // Before 11.2, SQL profile recommendations get an empty rationale list, while every other
        // type lists all of its rationales.
        if (helper.recomType != 2)
        {
          for (int j = 0; j < rtls.size(); j++)
          { 
            DictionaryData rtlData = new DictionaryData();
            Rationale r = (Rationale) rtls.elementAt(j);
          
            rtlData.put("rationalMsg",r.getMessage());
    
            rationalsGen.addItem(rtlData);
          }
        }        
      }
    }
    return stack;
  }

  /**
   * A null benefit becomes an empty string, so the cell is blank rather than failing; other values
   * keep their Double form for the page to format.
   */
  private GenDataObjectList getBenefits()
  {
    GenDataObjectList stack = new GenDataObjectList(false);
    Vector benefits = helper.benefits;
    for (int i = 0; i < benefits.size(); i++)
    {
      DictionaryData benefitsData = new DictionaryData();
      Double dbl = (Double)
        benefits.get(i);
      if (dbl == null) 
      {
        benefitsData.put("benefitsData","");        // NOTRANS
      }
      else 
      {
        benefitsData.put("benefitsData",dbl);
      }
      stack.addItem(benefitsData);
    }
    return stack;
  }

  /**
   * Fills the new plan column, one entry per recommendation in the same order as the
   * recommendations list.
   */
  private GenDataObjectList getNewPlans()
  {
    GenDataObjectList stack = new GenDataObjectList(false);
    Vector recoms = helper.recoms;
    
    StatementResults stmts = tableUI.getStatementResults();
    String planHash = tableUI.getStatementResults().m_sourcePlanHashValue;

    boolean hasAlternativeRecom = stmts.getOriginalElapsedTime() > stmts.m_sourceElapsedTime;

    for (int i = 0; i < recoms.size(); i++)
    {
      DictionaryData typesData = new DictionaryData();

      // Profile, index and, when faster, alternative plans get the icon; type 4 also gets the icon
      // but none of the URL branches below covers it, so it has no link.
      if ((helper.recomType == 2) ||
          (helper.recomType == 3)||
          ((helper.recomType == 5) && hasAlternativeRecom))
      {
        typesData.put("newPlanIcon",EYEGLASSES_ICON); // NOTRANS
      } 
      else if (helper.recomType == 4) 
      {
        typesData.put("newPlanIcon",EYEGLASSES_ICON); // NOTRANS
      }

      // The branches are checked in order: the parallel hint set plan wins for a profile
      // recommendation with a parallel action, and a null URL falls through to the next branch.
      if ((helper.recomType == 2) &&
      hasParallelExecution((Vector) recoms.get(i)) &&
      tableUI.m_new_hintset_px_explain_plan_url != null)
      {
        typesData.put("newPlanUrl",tableUI.m_new_hintset_px_explain_plan_url); // NOTRANS
      } 
      else if ((helper.recomType == 2) &&
      tableUI.m_new_hintset_explain_plan_url != null)
      {
        typesData.put("newPlanUrl",tableUI.m_new_hintset_explain_plan_url); // NOTRANS
      } 
      else if ((helper.recomType == 3) &&
      tableUI.m_new_index_explain_plan_url != null)
      {
        typesData.put("newPlanUrl",tableUI.m_new_index_explain_plan_url); // NOTRANS
      } 
      else if ((helper.recomType == 5) &&
               hasAlternativeRecom &&
               (tableUI.m_new_alternate_explain_plan_url != null))
      {
        typesData.put("newPlanUrl",tableUI.m_new_alternate_explain_plan_url); // NOTRANS
      }
      stack.addItem(typesData);
    }
    return stack;
  }

  /**
   * Mirrors the new plan column but with the comparison URLs, again one entry per recommendation.
   */
  private GenDataObjectList getComparePlans()
  {
    GenDataObjectList stack = new GenDataObjectList(false);
    Vector recoms = helper.recoms;
    
    String planHash = tableUI.getStatementResults().m_sourcePlanHashValue;      

    StatementResults stmts = tableUI.getStatementResults();
    boolean hasAlternativeRecom = stmts.getOriginalElapsedTime() > stmts.m_sourceElapsedTime;

    for (int i = 0; i < recoms.size(); i++)
    {
      DictionaryData typesData = new DictionaryData();

      if ((helper.recomType == 2) ||
          (helper.recomType == 3) ||
          ((helper.recomType == 5) && hasAlternativeRecom))
      {
        typesData.put("compPlanIcon",EYEGLASSES_ICON); // NOTRANS
      } 
      else if (helper.recomType == 4) 
      {
        typesData.put("compPlanIcon",EYEGLASSES_ICON); // NOTRANS
      }

      if ((helper.recomType == 2) &&
          hasParallelExecution((Vector) recoms.get(i)) &&
          tableUI.m_compare_new_hintset_px_explain_plan_url != null)
      {
        typesData.put("compPlanUrl", tableUI.m_compare_new_hintset_px_explain_plan_url); // NOTRANS
      } 
      else if ((helper.recomType == 2) &&
         tableUI.m_compare_new_hintset_explain_plan_url != null)
      {
        typesData.put("compPlanUrl",tableUI.m_compare_new_hintset_explain_plan_url); // NOTRANS
      } 
      else if ((helper.recomType == 3) &&
           tableUI.m_compare_new_index_explain_plan_url != null)
      {
        typesData.put("compPlanUrl",tableUI.m_compare_new_index_explain_plan_url); // NOTRANS
      } 
      else if ((helper.recomType == 5) &&
               hasAlternativeRecom &&
               (tableUI.m_compare_new_alternate_explain_plan_url != null)) 
      {
        // Only the alternative plan case adds the source plan hash, so the comparison can name the
        // plan it refers to.
        typesData.put("compPlanHash",planHash); // NOTRANS
        typesData.put("compPlanUrl",tableUI.m_compare_new_alternate_explain_plan_url); // NOTRANS
      }
      stack.addItem(typesData);
    }
    return stack;
  }

  /**
   * Every entry carries the parallel flag as text, even for types that show no icon or link.
   */
  private GenDataObjectList getOtherStatistics()
  {
    GenDataObjectList stack = new GenDataObjectList(false);
    Vector recoms = helper.recoms;
    for (int i = 0; i < recoms.size(); i++)
    {
      DictionaryData typesData = new DictionaryData();

      boolean isParallelExec = hasParallelExecution((Vector) recoms.get(i));
      typesData.put("isParallelExec",isParallelExec ? "true" : "false"); // NOTRANS

      // Type 5 gets the icon whether or not the source ran faster, unlike the plan columns, which
      // check the elapsed times.
      if ((helper.recomType == 2) &&
          isParallelExec)
      {
        typesData.put("otherStatIcon",EYEGLASSES_ICON); // NOTRANS
      } 
      else if (helper.recomType == 5)
      {
        typesData.put("otherStatIcon",EYEGLASSES_ICON); // NOTRANS
      }
      
      if ((helper.recomType == 2) &&
          isParallelExec &&
          tableUI.m_parallel_plan_url != null)
      {
        typesData.put("otherStatUrl",tableUI.m_parallel_plan_url); // NOTRANS
      } 
      else if ((helper.recomType == 5) &&
               tableUI.m_alternative_plan_url != null)
      {
        typesData.put("otherStatUrl",tableUI.m_alternative_plan_url); // NOTRANS
      }

      stack.addItem(typesData);
    }
    return stack;
  }

  /**
   * Stops at the first action whose attr3 is exactly "PARALLEL EXECUTION"; the match is case
   * sensitive, and an empty list gives false.
   */
  private boolean hasParallelExecution(Vector actions)
  {
    boolean isParallel = false;
    for (int i = 0; i < actions.size(); i++)
    {
      Action action = (Action) actions.get(i);
      if ("PARALLEL EXECUTION".equals(action.getAttr3())) // NOTRANS
      {
        isParallel = true;
        break;
      }
    }
    return isParallel;
  }

}
