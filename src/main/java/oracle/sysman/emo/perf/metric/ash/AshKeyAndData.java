/*
 * Keeps the data items grouped under one key in a list ordered by count, largest first. The list
 * runs in one of two modes: realtime mode holds AshData, and historical mode holds
 * OraActionableWait ranked by frequency sum over a stored Interval. Each constructor seeds the
 * list with one item. The AshData form of addAshData merges an SMA class or event item into an
 * existing entry for the same wait state or wait event, and otherwise inserts the item by count.
 * Callers must add items that match the constructor's mode, because the totals cast each element
 * by mode.
 */
package oracle.sysman.emo.perf.metric.ash;

import java.util.ArrayList;

import oracle.sysman.emo.model.OraActionableWait;
import oracle.sysman.emo.perf.hist.Interval;

public class AshKeyAndData
{
  public AshKeyAndData(Object key, AshData data)
  {
    // The list field has no initializer, so it is null here and each instance gets a fresh list.
    if (m_ashDataList == null)
    {
      m_ashDataList = new ArrayList();
    }
    this.key = key;
    m_ashDataList.add(data);
  }

  // Historical variant: holds actionable wait objects instead of ASH data,
  // counted by their frequency over the given interval.
  public AshKeyAndData(Object key, OraActionableWait data, Interval interval)
  {
    if (m_ashDataList == null)
    {
      m_ashDataList = new ArrayList();
    }
    this.key = key;
    // Historical mode switches getTotalCount and getCount to frequency sums over m_interval.
    m_type = TYPE_HISTORICAL;
    m_ashDataList.add(data);
    m_interval = interval;
  }

  public Object getKey()
  {
    return key;
  }

  public void addAshData(AshData data)
  {
    // This branch assumes that every stored item is an AshSMAClassData and matches them on
    // wait-state index.
    if (data instanceof AshSMAClassData)
    {
      int indexOfSameValue = -1;
      for (int i = 0; i < m_ashDataList.size(); i++)
      {
        AshSMAClassData current = (AshSMAClassData) m_ashDataList.get(i);

        if (((AshClassData) data).getWaitStateIdx() == current.getWaitStateIdx())
        {
          indexOfSameValue = i;
          break;
        }
      }

      if (indexOfSameValue != -1)
      {
        // A copy of the stored entry takes the added count and is put in its place; the merged
        // entry keeps its position and is not re-sorted.
        AshSMAClassData current = new AshSMAClassData((AshSMAClassData) m_ashDataList
            .get(indexOfSameValue));
        current.incr(data);

        m_ashDataList.set(indexOfSameValue, current);
        
        return;
      }
    }
    
    if (data instanceof AshSMAEventData)
      {
       int indexOfSameValue = -1;
        for (int i = 0; i < m_ashDataList.size(); i++)
        {
          AshSMAEventData current = (AshSMAEventData) m_ashDataList.get(i);
          // Wait events are compared by value, so separate but equal names match.
          Object dataEvent = ((AshSMAEventData) data).getWaitEvent();
          if (dataEvent == current.getWaitEvent()
              || (dataEvent != null && dataEvent.equals(current.getWaitEvent())))
          {
            indexOfSameValue = i;
            break;
          }
        }
        if (indexOfSameValue != -1)
        {
          AshSMAEventData oldData = (AshSMAEventData) m_ashDataList.get(indexOfSameValue);
          // The replacement is rebuilt from raw data carrying the old event, service, module and
          // action with the summed count; for example stored 5 plus new 3 gives 8.
          AshRawData rawData = new AshRawData();
          rawData.setWaitEvent(oldData.getWaitEvent());
          rawData.setCount(oldData.getCount() + data.getCount());
          rawData.setService(oldData.getService());
          rawData.setModule(oldData.getModule());
          rawData.setAction(oldData.getAction());
          AshSMAEventData current = new AshSMAEventData(rawData);       
          m_ashDataList.set(indexOfSameValue, current);
          return;
        }
    }


    // Inserts before the first entry with a strictly smaller count. With counts 9,5,5, a new 6
    // goes to index 1 and a new 5 is appended after the equal entries.
    for (int i = 0; i < m_ashDataList.size(); i++)
    {
      AshData current = (AshData) m_ashDataList.get(i);

      if (data.getCount() > current.getCount())
      {
        m_ashDataList.add(i, data);
        return;
      }
    }

    m_ashDataList.add(data);
  }

  // Inserts an actionable wait, keeping the list ordered by frequency sum.
  public void addAshData(OraActionableWait data)
  {
    // The same strictly-greater insertion rule as above, applied to frequency sums over the stored
    // interval.
    for (int i = 0; i < m_ashDataList.size(); i++)
    {
      OraActionableWait current = (OraActionableWait) m_ashDataList.get(i);
      if (data.getFrequency(m_interval).getSum() > current.getFrequency(m_interval).getSum())
      {
        m_ashDataList.add(i, data);
        return;
      }
     
    }
    m_ashDataList.add(data);
  }

  public OraActionableWait getFirstActionableWait()
  {
    // Index 0 holds the largest item; the seeding constructor guarantees at least one element.
    return (OraActionableWait)m_ashDataList.get(0);
  }

  public AshData getFirstAshData()
  {
    return (AshData)m_ashDataList.get(0);
  }

  public Object getFirstData()
  {
    return m_ashDataList.get(0);
  }

  public ArrayList getAshDataList()
  {
    return m_ashDataList;
  }

  /**
   * Sums every item in the list, unlike getCount, which reads only the first one.
   */
  public int getTotalCount()
  {
    int count = 0;
    for (int i = 0; i < m_ashDataList.size(); i++)
    {
      if (m_type == TYPE_REALTIME)
        count += ((AshData) m_ashDataList.get(i)).getCount();
      else
        count += ((OraActionableWait) m_ashDataList.get(i)).getFrequency(m_interval).getSum();
    }
    return count;
  }

  public int getCount()
  {
    if (m_type == TYPE_REALTIME)
      return getFirstAshData().getCount();
    else
      return (int) getFirstActionableWait().getFrequency(m_interval).getSum();
  }

  /**
   * Package-private and returned directly by getAshDataList, so outside changes alter this
   * instance's ordering and totals.
   */
  ArrayList m_ashDataList;
  private Object key;
  private Interval m_interval = null;
  private short m_type = TYPE_REALTIME;
  private static final short TYPE_REALTIME = 0;
  private static final short TYPE_HISTORICAL = 1;
}
