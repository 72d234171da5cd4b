/*
 * Trims whitespace around each item of a comma-separated string but keeps every comma and empty
 * item, so " a , ,b " becomes "a,,b"; a null argument throws NullPointerException.
 */
package oracle.ucsinternal.messaging.config;

class Utils {
   static String trimCommaSeparatedString(String commaSeparatedString) {
      String result = "";
      String[] parts = commaSeparatedString.split(",", -1);
      if (parts.length > 0) {
         for(int i = 0; i < parts.length; ++i) {
            String part = parts[i].trim();
            result = result + part;
            if (i < parts.length - 1) {
               result = result + ",";
            }
         }
      }

      return result;
   }
}
