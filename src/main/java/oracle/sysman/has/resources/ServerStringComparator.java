/*
 * Orders Server objects by the string getDataAtColumn returns for one column, using case-sensitive
 * compareTo and swapping the operands for descending order.
 */
package oracle.sysman.has.resources;

import java.util.Comparator;

class ServerStringComparator implements Comparator
{
  private boolean ascending;
  private int colIndex;

  public ServerStringComparator(int index, boolean order)
  {
    this.colIndex = index;
    this.ascending = order;
  }

  public int compare(Object o1, Object o2)
  {
    Server s1 = (Server) o1;
    Server s2 = (Server) o2;
    String value1 = s1.getDataAtColumn(this.colIndex);
    String value2 = s2.getDataAtColumn(this.colIndex);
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
