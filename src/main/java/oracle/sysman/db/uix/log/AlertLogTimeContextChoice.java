/*
 * Offers the alert log time intervals as a UIX data list: one dictionary per ALERT_LOG_INTERVALS
 * entry holds a localized label, the interval value and a current flag, which the get and set
 * methods read and move.
 */
package oracle.sysman.db.uix.log;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.DBMsg;

class AlertLogTimeContextChoice implements DataObject, DataObjectList, AlertLogConstants
{
  DictionaryData[] m_data  = new DictionaryData[ALERT_LOG_INTERVALS.length];
  int              m_current ; // current selected interval
  
  public AlertLogTimeContextChoice(Locale locale)
  {
    // Each entry's second element is a DBMsg bundle key; a missing key throws
    // MissingResourceException.
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
    for (int i = 0; i < m_data.length; i++)
    {
      m_data[i] = new DictionaryData();
      m_data[i].put("current", Boolean.FALSE);        // initialize to false
      m_data[i].put("timeLabel", rb.getString(ALERT_LOG_INTERVALS[i][1]));
      m_data[i].put("timeInterval", ALERT_LOG_INTERVALS[i][0]);
    }
    // The fourth interval starts selected, so the list needs at least four entries.
    m_data[3].put   ("current",Boolean.TRUE);
  }    
  
  public String getSelectedInterval()
  {
    String interval = null;
    for (int i = 0; i < m_data.length; i++)
    {
      // If several flags are set the last one wins; if none is set the result is null.
      if(new Boolean(m_data[i].selectValue(null, "current").toString()).booleanValue() == true)
      {
        interval = m_data[i].selectValue(null, "timeInterval").toString();
      }
    }
    return interval;
  }
  
  public void setSelectedInterval(String interval)
  {
    for (int i = 0; i < m_data.length; i++)
    {
        // An unmatched value clears every flag.
        m_data[i].put("current",(new Boolean(m_data[i].selectValue(null,"timeInterval").equals(interval))));
    }
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    return "timeContexts".equals(select) ? this : null;
  }

  public DataObject getItem(int index)
  {
    DataObject item = null;
    // Out-of-range indexes give null instead of throwing.
    if (index >= 0  &&  index < m_data.length)
      item = m_data[index];
    return item;
  }

  public int    getLength()
  {
    return m_data.length;
  }
}
