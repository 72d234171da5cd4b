/*
 * Orders Resource objects by the text each returns for one column, swapping the operands for
 * descending order; state columns 2 and 3 compare by rank instead of by name.
 */
package oracle.sysman.has.resources;

import java.util.Comparator;
import java.util.HashMap;

class ResourcesStringComparator implements Comparator
{
  private boolean ascending;
  private int colIndex;
  private HashMap<String,String> stateMap = new HashMap<String,String>();

  public ResourcesStringComparator(int index, boolean order)
  {
    this.colIndex = index;
    this.ascending = order;
    stateMap.put("OFFLINE", "1");    
    stateMap.put("UNKNOWN", "2");    
    stateMap.put("QUANDARY", "3");    
    stateMap.put("PARTIALLY_ONLINE", "4");    
    stateMap.put("ONLINE", "5");    
  }

  public int compare(Object o1, Object o2)
  {
    Resource r1 = (Resource) o1;
    Resource r2 = (Resource) o2;
    String value1 = r1.getDataAtColumn(this.colIndex);
    String value2 = r2.getDataAtColumn(this.colIndex);
    if (value1 == null) value1 = "";
    if (value2 == null) value2 = "";
    // State columns are ordered by rank rather than alphabetically
    if (colIndex == 3 ||
        colIndex == 2)
    {
        // States map to single-digit ranks, so string order equals rank order: OFFLINE (1) sorts
        // before ONLINE (5) when ascending. Blank and null values stay unmapped and sort before
        // every rank.
        if (!"".equals(value1.trim()))
          value1 = stateMap.get(value1);
        if (!"".equals(value2.trim()))
          value2 = stateMap.get(value2);
    }
    
    if (this.ascending) 
    {
      return value1.compareTo(value2); 
    } 
    else 
    {
      return value2.compareTo(value1);
    }
  }   
}
