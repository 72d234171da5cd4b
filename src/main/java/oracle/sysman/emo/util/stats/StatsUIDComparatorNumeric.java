/*
 * Orders rows by a numeric column: two Floats or two Integers compare by their own natural order,
 * while any other pairing falls to a mixed rule that compares two Numbers by double value and puts
 * non-numbers, null included, before numbers. The ascending flag set by StatsUID.sort picks the
 * direction.
 */
package oracle.sysman.emo.util.stats;

public class StatsUIDComparatorNumeric extends StatsUIDComparatorBase
{

  public StatsUIDComparatorNumeric(int columnIndex, boolean ascending)
  {
      super(columnIndex, ascending);
  }


  public StatsUIDComparatorNumeric(int columnIndex)
  {
      super(columnIndex);
  }

  @Override
  public int compare( Object o1, Object o2)
  {
      StatsUIDCell[] c1 = (StatsUIDCell[])o1 ;
      StatsUIDCell[] c2 = (StatsUIDCell[])o2 ;
      
      Object obj1 = c1[columnIndex].data;
      Object obj2 = c2[columnIndex].data;

      if (obj1 instanceof Float && obj2 instanceof Float)
      {
          Float n1 = (Float)(c1[columnIndex].data);
          Float n2 = (Float)(c2[columnIndex].data);

          if (ascending)
              if (n1 != null && n2 != null) 
                  return n1.compareTo(n2);
              else
                  return n1 == null ? -1 : 1;
          else
              if (n2 != null && n1 != null) 
                  return n2.compareTo(n1);
              else
                  return n2 == null ? -1 : 1;
      }
      else if (obj1 instanceof Integer && obj2 instanceof Integer)
      {
          Integer n1 = (Integer)(c1[columnIndex].data);
          Integer n2 = (Integer)(c2[columnIndex].data);
          
          if (ascending)
              if (n1 != null && n2 != null) 
                  return n1.compareTo(n2);
              else
                  return n1 == null ? -1 : 1;
          else
              if (n2 != null && n1 != null) 
                  return n2.compareTo(n1);
              else
                  return n2 == null ? -1 : 1;
      } 
      else 
      {
          // Invalid call
          boolean num1 = obj1 instanceof Number;
          boolean num2 = obj2 instanceof Number;
          // For example null against Integer 5 gives r = 0 - 1 = -1, so the null row comes first
          // ascending and last descending; two non-numbers give 0.
          int r;
          if (!num1 || !num2)
              r = (num1 ? 1 : 0) - (num2 ? 1 : 0);
          else
              r = Double.compare(((Number)obj1).doubleValue(), ((Number)obj2).doubleValue());
          return ascending ? r : -r;
      }
    
  }
}
