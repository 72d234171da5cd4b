/*
 * Represents a name and value pair that can also hold a list of child pairs of the same type.
 */
package oracle.sysman.emInternalSDK.db.provapp.beans;

import java.util.ArrayList;
import java.util.List;

public class DbProvisioningDbTgtPrts
{
   private String value;
   private String name;
   private List<DbProvisioningDbTgtPrts> glbPrtList = null;
   
   public void setGlbPrtList(List<DbProvisioningDbTgtPrts> value)
   {
     this.glbPrtList = value;
   }

   public  List<DbProvisioningDbTgtPrts> getGlbPrtList()
   {
     return this.glbPrtList;
   }

   /**
    * The child list stays null until the first addProperty or setGlbPrtList call, so getGlbPrtList
    * can return null.
    */
   public void addProperty(DbProvisioningDbTgtPrts tgtPrt)
   {
      if ( glbPrtList == null )
      {
        glbPrtList = new ArrayList<DbProvisioningDbTgtPrts>();
      }
      glbPrtList.add( tgtPrt);
   }

   public void setName(String value)
   {
     this.name = value;
   }

   public String getName()
   {
     return this.name;
   }

   public void setValue(String value)
   {
     this.value = value;
   }

   public String getValue()
   {
     return this.value;
   }

  public DbProvisioningDbTgtPrts(String name, String value) 
  {
     this.name = name;
     this.value = value;
  }

}
