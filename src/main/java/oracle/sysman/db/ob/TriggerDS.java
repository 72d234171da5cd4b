/*
 * Table data source over a caller-supplied list of TriggerItem objects, with four localized
 * columns that getDataAt fills from each item's getTypeText, getAt, getDay and getExpire values.
 * The list is held by reference, so addTrigger and removeTrigger change the caller's own list, and
 * getAllItems and getTriggers return that same live list. getSelectedElements turns a request
 * parameter such as t:selected=2 into a list index. It does so by adding the first visible row of
 * the lazily created TriggerUI view, and it records the resulting index.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.TriggerItem;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

public class
TriggerDS extends SortableDataSource
{
  private static final Category m_logger = Category.getInstance("em.ob");
  private String[]            m_columnNames;
  private TriggerUI           m_triggerUI = null;
  private ArrayList           m_trigger;
  private HttpServletRequest  m_request;
  private ResourceBundle      m_bundle;
  /**
   * Index of the last row picked by getSelectedElements, already offset by the first visible row;
   * stays 0 until a selection matches.
   */
  private int                 m_selectedTriggerIndex = 0;
  /**
   * One type code per column, read by getColumnType with the index used directly, so an index
   * outside 0..3 throws ArrayIndexOutOfBoundsException.
   */
  private static final int[] s_columnTypes = {
    0,
    0,
    0,
    0
  };

  public static final int ZERO_IDX         = 0;
  public static final int ONE_IDX          = 1;
  public static final int TWO_IDX          = 2;
  public static final int THREE_IDX        = 3;


  public TriggerDS(
          ArrayList   triggers,
          ResourceBundle bundle,
          HttpServletRequest req
             )   
  {
    m_trigger = triggers;
    m_request = req;
    m_bundle  = bundle;
    // Header order must match the ZERO_IDX..THREE_IDX branches in getDataAt.
    m_columnNames  = new String[4];
    m_columnNames[ZERO_IDX] = m_bundle.getString("OB_BKWIZ_FT");
    m_columnNames[ONE_IDX] = m_bundle.getString("TIME_OF_DAY");
    m_columnNames[TWO_IDX] = m_bundle.getString("OB_DAYS");
    m_columnNames[THREE_IDX] = m_bundle.getString("EXPIRE");
    try
      {
        // Runs only after the list and headers are set; any exception is logged and not rethrown,
        // so the constructor still completes.
        super.populate();
      }
    catch (Exception e)
      {
	m_logger.error("TriggerDS:populate():\t" + e);
      }
  }


  public int 
  getColumnType(int columnIndex) 
  {
    return s_columnTypes[columnIndex];
  }

  public SimpleTableUIDataSource
  getTriggerUI()
   {
    // One view per data source, created on first use and then reused, so any position it holds
    // carries over between calls.
    if (m_triggerUI == null)
      m_triggerUI = new TriggerUI(this);
    return m_triggerUI;
  }

  public String[]
  getColumnNames() 
  {
    return m_columnNames;
  }

  public int
  getRowCount() 
  {
    // A null list counts as zero rows rather than throwing.
    if (m_trigger == null) 
      return 0;

    return m_trigger.size();
  }

  public int
  getColumnCount() 
  {
    return m_columnNames.length;
  }

 public ArrayList 
  getAllItems()
  {
    return m_trigger;
  }


  public Object
  getDataAt(int rowIndex, int columnIndex) 
  {
    // rowIndex must lie within the list; a column index past THREE_IDX returns the whole
    // TriggerItem.
    TriggerItem objItem = (TriggerItem)m_trigger.get(rowIndex);
    if (columnIndex == ZERO_IDX) 
      {	
	return objItem.getTypeText();
      }
    else if (columnIndex == ONE_IDX) 
      {
	return objItem.getAt();
      }
    else if (columnIndex == TWO_IDX) 
      {
	return objItem.getDay();
      }   
    else if (columnIndex == THREE_IDX) 
      {
	return objItem.getExpire();
      }
    else
      {
	return objItem;
      }
  }

  /**
    * Loop through parameter names and compare them to source.
    * Every parameter of the form source:selected is read and the item
    * at its index (offset by the first visible row) is taken; the last
    * match wins.
    * <P>
    * For example: if the source is "t" and there is this selection:
    * <li><code>t:selected=0</code>
    * <li><code>t:selected=5</code>
    * Then this algorithm will return the item at index 5 only.
    */
  public TriggerItem
  getSelectedElements(PageInfo pageInfo, String source)
  {
    HttpServletRequest request  = pageInfo.getServletRequest();
    // Parameter values are positions on the visible page, and adding this offset makes them list
    // indexes: first visible row 10 and t:selected=2 give index 12.
    int firstVisibleRow = getTriggerUI().getIndexOfFirstVisibleRow();
    ArrayList results = new ArrayList();
    TriggerItem results2 = null;
    
    String lengthParam = request.getParameter(source+":length");
    int length = 0;
    
    if (lengthParam != null)
    {
      length = Integer.parseInt(lengthParam);  
    }
    
    Enumeration theEnum = request.getParameterNames();
    
    String name, index = null;
    while (theEnum.hasMoreElements())
    {
      name = (String)theEnum.nextElement();
      StringTokenizer tokenizer = new StringTokenizer(name, ":");
      
      // Names without a colon still give one token; a name equal to the source with nothing after
      // it is skipped.
      if (source.equals(tokenizer.nextToken()) && tokenizer.hasMoreTokens())
      {  
        if ("selected".equals(tokenizer.nextToken()))
        {
          index = request.getParameter( name );
          // The value must be a decimal integer, or parseInt throws NumberFormatException out of
          // this method.
          int idx = Integer.parseInt(index) + firstVisibleRow;
          // Indexes at or past the list end are skipped, so with 11 triggers the index 12 above
          // leaves the result null.
          if (idx < m_trigger.size())
          {
            TriggerItem as = null;
            m_selectedTriggerIndex = idx;
            as = (TriggerItem)m_trigger.get(idx);
            results2 = as;
          }
        }
      }
    }   
    return results2;
  }

  // Methods needed for adding/ removing triggers
  public void
  addTrigger(TriggerItem triggerItem)
  {
    // The list is created on demand, so adding works even when the constructor received null.
    if (m_trigger == null)
      m_trigger = new ArrayList(); 
    m_trigger.add(triggerItem);
  }


  public void
  removeTrigger(TriggerItem triggerItem)
  {
    // Removal uses equals and drops only the first matching item; a null list is left alone.
    if (m_trigger != null) 
      m_trigger.remove(triggerItem);
  }

  public ArrayList
  getTriggers()
  {
    return m_trigger;
  }
}
