/*
 * Table data source for the rules of one rotation, showing the position, location, event and
 * duration of each RuleItem in a list it is given. addRule and removeRule edit that list and then
 * renumber every rule from 1 in list order, so after either call the positions match row order.
 * getSelectedElements maps a checked row back to its rule through the paging offset of the RuleUI
 * wrapper.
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

public class RuleDS extends SortableDataSource
{

  // Internal fields.
  private static final Category  m_logger            = Category.getInstance("em.ob");
  private String            m_columnNames[];

  private RuleUI          m_ruleUI         = null;

  /**
   * The caller's list is kept by reference, so rule edits here change that list.
   */
  private ArrayList          m_rule        = null;

  private HttpServletRequest    m_request;
  private ResourceBundle        m_bundle;
  private int            m_selectedRuleIndex    = 0;

  // 0 = text
  private static final int      s_columnTypes[]        = {
      0, 0, 0, 0
                                              };
  public static final int        ZERO_IDX               = 0;
  public static final int        ONE_IDX               = 1;
  public static final int        TWO_IDX               = 2;
  public static final int        THREE_IDX               = 3;

  public RuleDS(ArrayList r, ResourceBundle b,HttpServletRequest q)
  {
    m_rule = r;
    m_request = q;
    m_bundle = b;
    m_columnNames = new String[4];
    m_columnNames[ZERO_IDX] = m_bundle.getString("ROTATION_RULE_POSITION");
    m_columnNames[ONE_IDX] = m_bundle.getString("LOCATIONS");
    m_columnNames[TWO_IDX] = m_bundle.getString("ROT_EVENT");
    m_columnNames[THREE_IDX] = m_bundle.getString("DURATION");
    try
    {
      // A failure in the inherited populate is only logged, and construction still completes.
      super.populate();
    }
    catch (Exception e)
    {
       m_logger.error("RuleDS:populate():\t"+e);
    }

  }

  public int getColumnType(int columnIndex)
  {
    return s_columnTypes[columnIndex];
  }

  public SimpleTableUIDataSource getRuleUI()
  {
    if (m_ruleUI == null)
    {
      m_ruleUI = new RuleUI(this);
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
    else
    {
      return m_rule.size();
    }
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

    // Columns 0 to 3 return the item's position, location, event and duration; any other index
    // returns the RuleItem itself.
    if (columnIndex == ZERO_IDX) return  objItem.getPosition();
    else if (columnIndex == ONE_IDX) return  objItem.getLocation();
    else if (columnIndex == TWO_IDX) return  objItem.getEvent();
    else if (columnIndex == THREE_IDX) return  objItem.getDuration();
    else return objItem;
  }


  /**
   * Uses the same parameter scan as the rotation table. Each tagId:selected key gives a
   * page-relative row, offset by the RuleUI first visible row, and the last in-range key wins.
   * Returns null when no key matches.
   */
  public RuleItem getSelectedElements(PageInfo pageInfo, String tagId)
  {

    HttpServletRequest request = pageInfo.getServletRequest();

    int startValue = getRuleUI().getIndexOfFirstVisibleRow();

    new ArrayList();
    RuleItem ri = null;

    String lengthStr = request.getParameter(tagId + ":length");
    int length = 0;
    if (lengthStr != null)
    {
      length = Integer.parseInt(lengthStr);
    }

    Enumeration paramNames = request.getParameterNames();
    String key = null;
    while (paramNames.hasMoreElements())
    {
      key = (String)paramNames.nextElement();
      StringTokenizer st = new StringTokenizer(key, ":");

      if (tagId.equals(st.nextToken()) && "selected".equals(st.nextToken()))
      {
        String value = request.getParameter(key);
        int row = Integer.parseInt(value) + startValue;
        if (row < m_rule.size())
        {
          m_selectedRuleIndex = row;
          ri = (RuleItem)m_rule.get(row);
        }
      }
    }
    return ri;
  }

  public void addRule(RuleItem ri)
  {
    if (m_rule == null) m_rule = new ArrayList();
    // A positive position is one-based, so position 2 inserts at index 1: rules A, B, C plus a new
    // D at position 2 become A, D, B, C, renumbered 1 to 4. The position must not exceed the size
    // plus one, or ArrayList.add throws IndexOutOfBoundsException. Other items are appended.
    if ((ri != null) && (ri.getPositionIntValue() > 0 ))
    {
      m_rule.add((ri.getPositionIntValue()-1),ri);
    }
    else
    {
      m_rule.add(ri);
    }
    resetPositionValues();
  }

  public void removeRule(RuleItem ri)
  {
    // Removes by equals, taking only the first match; renumbering runs even when nothing was
    // removed.
    if (m_rule != null) m_rule.remove(ri);
    resetPositionValues();
  }

  private void resetPositionValues()
  {
    for (int i = 0; (m_rule != null) && (i < m_rule.size()); i++)
    {
      RuleItem r = (RuleItem)m_rule.get(i);
      // Writes the one-based position that follows from list order.
      r.setPosition((i+1));
      m_rule.set(i,r);
    }
  }
}
