package oracle.sysman.emo.adm.schema;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * DBGrantObjPrivsInitializer is an EMObjectInitializer used when granting
 * object privileges. It needs no database attributes, so initialization
 * does nothing.
 *
 */

public class DBGrantObjPrivsInitializer extends EMObjectInitializer
{
   /**
   * Singleton instance accessor
   *
   */

   protected static DBGrantObjPrivsInitializer getInstance()
   {
      // The instance is created lazily on first call; the null check is not synchronized, so two
      // threads calling at once may each construct one and the last assignment wins.
      if (s_instance == null)
      {
         s_instance = new DBGrantObjPrivsInitializer();
      }
      return s_instance;
   }

   /**
    * Performs no initialization.
    *
    * @param attribute The object attributes.
    * @param con       The database connection.
    *
    * @exception oracle.sysman.emSDK.admObj.AdminObjectException
    */

   public void initialize(Attributes attribute, EMConnection con)
         throws AdminObjectException
   {
      // Nothing is read from the connection and the attributes are left untouched, so callers get
      // whatever state they passed in.
      return;
   }

/*
   :Private data members

   s_instance - the handle to the initializer instance
*/

   private static DBGrantObjPrivsInitializer s_instance = null;

}
