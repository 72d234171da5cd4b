/*
 * Table data source over a list of RuleItem rows, with two columns: each item's media family and
 * its duplicates value. The list comes from the constructor and is then grown or shrunk in place
 * by addDupRule and removeRule. getSelectedElements maps a posted row selection back to an item
 * using the shared DupRuleUI's first visible row. The constructor populates the superclass at once
 * and logs any failure instead of throwing it.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.RuleItem;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

public class DupRuleDS extends SortableDataSource
{
  private static final Category m_logger = Category.getInstance("em.ob");
  private String[] m_columnNames;
  private DupRuleUI m_ruleUI = null;
  private ArrayList m_rule;
  private HttpServletRequest m_request;
  private ResourceBundle m_bundle;
  /**
   * Absolute list index of the last row chosen by getSelectedElements; 0 until a selection is
   * found.
   */
  private int m_selectedRuleIndex = 0;
  private static final int[] s_columnTypes = {0, 0};

  public static final int ZERO_IDX = 0;
  public static final int ONE_IDX = 1;

  /**
   * Constructor for rule instance and its attributes data source
   */
  public DupRuleDS(ArrayList ri, ResourceBundle bundle, HttpServletRequest req)
  {
    // The reference is kept as given, so addDupRule and removeRule also change the caller's list.
    m_rule = ri;
    m_request = req;
    m_bundle = bundle;
    m_columnNames = new String[2];
    m_columnNames[ZERO_IDX]  = m_bundle.getString("MFS");
    m_columnNames[ONE_IDX]  = m_bundle.getString("NUMBER_OF_DUPLICATES");
 
    try
    {
      super.populate();
    }
    catch (Exception e)
    {
      m_logger.error("DupRuleDS:populate():\t" + e);
    }
  }
  public int getColumnType(int columnIndex)
  {
    return s_columnTypes[columnIndex];
  }
  public SimpleTableUIDataSource getDupRuleUI()
  {
    if (m_ruleUI == null)
    {
      m_ruleUI = new DupRuleUI(this);
    }
    return m_ruleUI;
  }
  public String[] getColumnNames()
  { 
    return m_columnNames;
  }
  public int getRowCount()
  {
    if (m_rule == null)
    {
      return 0;
    }
    return m_rule.size();
  }
  public int getColumnCount()
  {
    return m_columnNames.length;
  }
  public ArrayList getAllItems()
  {
    return m_rule;
  }
  
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    RuleItem objItem = (RuleItem)m_rule.get(rowIndex);
    if (columnIndex == ZERO_IDX)
    {
      String mf = objItem.getMediafamily();
      return mf;
    }
    else if (columnIndex == ONE_IDX)
    {
        return objItem.getDups();
    }
    // Any other column index returns the whole RuleItem.
    return objItem;
  }

  public RuleItem getSelectedElements(PageInfo pageInfo, String source)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    // Posted row indexes are relative to the visible page, so the UI's first visible row is added:
    // with row 10 first and "2" selected, item 12 is chosen.
    int firstVisibleRow = getDupRuleUI().getIndexOfFirstVisibleRow();
    ArrayList results = new ArrayList();
    RuleItem results_rule = null;
    
    String lengthParam = request.getParameter(source + ":" + "length");
    int length = 0;
    if (lengthParam != null)
    {
      length = Integer.parseInt(lengthParam);
    }

    int i = 0;
    
    // look for a parameter named "<source>:selected..." holding the selected row
    for (Enumeration theEnum = request.getParameterNames(); theEnum.hasMoreElements();)
    {
      String name = (String)theEnum.nextElement();
      StringTokenizer tokenizer = new StringTokenizer(name, ":");
      // A parameter name with fewer than two ':' parts is skipped.
      if (!source.equals(tokenizer.nextToken()) || !tokenizer.hasMoreTokens() || !"selected".equals(tokenizer.nextToken()))
      {
        continue;
      }
      // Non-numeric text makes parseInt throw NumberFormatException. An index at or past the list
      // size is ignored, and when several names match, the last in-range one wins.
      String index = request.getParameter(name);
      i = Integer.parseInt(index) + firstVisibleRow;
      if (i < m_rule.size())
      {
        m_selectedRuleIndex = i;
        results_rule = (RuleItem)m_rule.get(i);
      }
    }
    return results_rule;
  }
  
  public void addDupRule(RuleItem ri)
  {
    if (m_rule == null)
    {
      m_rule = new ArrayList();
    }
    // Position is 1-based: position 3 inserts at index 2 and shifts later rules down. A null item
    // or a position of 0 or less appends, and a position beyond size plus one makes ArrayList.add
    // throw IndexOutOfBoundsException.
    if (ri != null && ri.getPositionIntValue() > 0)
    {
      m_rule.add(ri.getPositionIntValue()-1, ri);
    }
    else
    {
      m_rule.add(ri);
    }
  }

  public void removeRule(RuleItem ri)
  {
    if (m_rule != null)
    {
      // Removes the first element equal to ri, and does nothing if it is absent.
      m_rule.remove(ri);
    }
  }
}
