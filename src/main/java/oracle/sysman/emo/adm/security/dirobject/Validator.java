package oracle.sysman.emo.adm.security.dirobject;

/**
 * Comparison helpers for the directory object beans' equals methods.
 */
public class Validator
{
   private Validator()
   {
   }

   /**
    * Two nulls count as equal, while a single null never matches; otherwise obj1.equals(obj2)
    * decides (for lists, element by element).
    */
   public static boolean checkObjectsForEqual(Object obj1, Object obj2)
   {
      if (obj1 == null)
      {
         return obj2 == null;
      }
      return obj1.equals(obj2);
   }
}
