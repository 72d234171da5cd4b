/*
 * Checked exception with an optional message; assertException throws it with the given complaint
 * when the condition is false and returns quietly otherwise.
 */
package oracle.sysman.emo.cmu;

/**
 * Exception thrown when an assertion fails
 *
 */
public class CMUtilAssertionException extends Exception
{
   public CMUtilAssertionException()
   {
   }

   public CMUtilAssertionException(String complaint)
   {
      super(complaint);
   }

   public static void assertException(boolean assertion, String complaint) 
   throws CMUtilAssertionException
   {
      if (!assertion)
         throw new CMUtilAssertionException(complaint);
   }
}
