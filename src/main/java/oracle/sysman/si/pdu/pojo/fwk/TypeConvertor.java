/*
 * A one-way conversion from T to R, with shared single instances for String to Integer and String
 * to String.
 */
package oracle.sysman.si.pdu.pojo.fwk;

public interface TypeConvertor<R, T> {

   R convert(T arg);

   public class StringToIntegerConvertor implements TypeConvertor<Integer, String> {

      public static final StringToIntegerConvertor INSTANCE =
         new StringToIntegerConvertor();

      @Override
      public Integer convert(String arg) {
         // Throws NumberFormatException for null or non-numeric text such as "12a".
         return Integer.parseInt(arg);
      }
   }

   public class StringToStringConvertor implements TypeConvertor<String, String> {
      public static final StringToStringConvertor INSTANCE =
         new StringToStringConvertor();

      @Override
      public String convert(String arg) {
         return arg;
      }
   }
}
