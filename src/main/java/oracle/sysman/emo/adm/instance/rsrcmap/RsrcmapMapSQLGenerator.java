/*
 * Produces SQL for a resource map's mapping bean through one shared generator instance. Both
 * methods cast the given object to RsrcmapMapBean and read its attribute sets; getCreateSQL
 * returns an empty string, and getEditSQLs returns a Vector that holds only non-empty statements.
 */
package oracle.sysman.emo.adm.instance.rsrcmap;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class RsrcmapMapSQLGenerator extends EMObjectSQLGenerator
{
   /**
    * Created on the first getInstance call and reused after that; the private constructor leaves
    * getInstance as the only way to get it.
    */
   private static RsrcmapMapSQLGenerator s_instance = null;

// Implementation of abstract methods of parent class EMObjectSQLGenerator   
   
   public static RsrcmapMapSQLGenerator getInstance()
   {
      if( null == s_instance  )
      {
         s_instance = new RsrcmapMapSQLGenerator();         
      }    
      return s_instance;
   }

   private RsrcmapMapSQLGenerator()
   {
      super();
   }
     
   public String getCreateSQL( BaseAdminObject object )
   { 
      // Grab the MapBean we are working with;
      RsrcmapMapBean rsrcmapMapBean = ( RsrcmapMapBean )object;
      // The cast throws ClassCastException unless the object is a RsrcmapMapBean.
      RsrcmapMapAttributes current = ( RsrcmapMapAttributes )
                                     rsrcmapMapBean.getCurrentAttributes();
       return "";
   }

   public Vector getEditSQLs( BaseAdminObject object )
   {  
      // Grab the MapBean we are working with;
      RsrcmapMapBean rsrcmapMapBean = ( RsrcmapMapBean )object;
      RsrcmapMapAttributes current = ( RsrcmapMapAttributes )
                                     rsrcmapMapBean.getCurrentAttributes();

      
      RsrcmapMapAttributes original = ( RsrcmapMapAttributes )
                                     rsrcmapMapBean.getOriginalAttributes();

      Vector stmts = new Vector();
      String sql = "";
      

      if( ( null != sql ) &&
          !sql.equals( "" ) )
      {
          stmts.addElement( sql );
      }
      
      return stmts;
   }
}
