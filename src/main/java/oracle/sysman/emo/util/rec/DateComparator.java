package oracle.sysman.emo.util.rec;

import java.text.DateFormat;
import java.util.Date;

/**
 * Comparator class for Date columns.
 */
class DateComparator
   extends BaseComparator
{
   /**
    * This field is never assigned in the constructor; only dfOutput is used for parsing.
    */
   protected DateFormat dfInput  = null;

   protected DateFormat dfOutput = null;

   /**
    * Constructor
    * @param columnIndex - index of the column to be sorted.
    * @param df  - Date format 
    */
   public DateComparator(int columnIndex, DateFormat df)
   {
      super(columnIndex);

      // A null format falls back to the default date-time format of the JVM locale.
      if (df == null)
      {
         dfOutput = DateFormat.getDateTimeInstance();
      }
      else
      {
         dfOutput = df;
      }
   }

   /**
    * Comparison method. Values that cannot be parsed sort before parsed ones.
    */
   @Override
   public int compare(Object obj1, Object obj2)
   {
      String value1 = ((RowWrapper) obj1).getColumnDataAt(columnIndex);
      String value2 = ((RowWrapper) obj2).getColumnDataAt(columnIndex);
      
      Date n1 = null;
      Date n2 = null;

      try
      {
         // A parse failure leaves n1 as null instead of throwing. Null values are ordered by the
         // branches below.
         n1 = dfOutput.parse(value1);
      }
      catch (Exception err)
      {
      }

      try
      {
         n2 = dfOutput.parse(value2);
      }
      catch (Exception err)
      {
      }

      // A value that fails to parse is treated as smaller than a parsed one in the ascending
      // branch. Two values that fail to parse compare as equal.
      if (n1 == null && n2 == null)
         return 0;
      if (ascending)
      {
         if (n1 != null && n2 != null)
            return n1.compareTo(n2);
         return (n1 == null) ? -1 : 1;
      }

      // The descending branch swaps the roles of the two values. A value that fails to parse in
      // the second argument yields -1, so unparsed values sort last in this direction.
      if (n2 != null && n1 != null)
         return n2.compareTo(n1);
      return (n2 == null) ? -1 : 1;
   }
}
