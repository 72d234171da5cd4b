/*
 * Holds one user's read and write access to a directory object, plus a selection flag used by the
 * users table. Equality compares the user name and both access flags but ignores selection. Clone
 * copies all four fields into a new instance.
 */
package oracle.sysman.emo.adm.security.dirobject;

/**
 * Bean holding a user's read and write access on a Directory object.
 */

public class UserAccess implements Cloneable
{
   private String  userName;
   private boolean readAccess;
   private boolean writeAccess;
   /**
    * The selection state is not part of equals, so toggling it never makes two otherwise matching
    * entries unequal.
    */
   private boolean selected = false;

   public UserAccess()
   {
   }

   public UserAccess(String userName)
   {
    // Both access flags start false, so a new entry grants nothing until they are set.
    this.userName = userName;
   }

   public void setUserName(String userName){
      this.userName = userName;
   }

   public String getUserName(){
      return userName;
   }

   public void setReadAccess(boolean readAccess){
      this.readAccess = readAccess;
   }

   public boolean isReadAccess(){
      return readAccess;
   }

   public void setWriteAccess(boolean writeAccess){
      this.writeAccess = writeAccess;
   }

   public boolean isWriteAccess(){
      return writeAccess;
   }

   public void setSelected(boolean selected)
   {
      this.selected = selected;
   }

   public boolean isSelected()
   {
      return selected;
   }

   public boolean equals(Object obj)
   {
      if(obj instanceof UserAccess)
      {
         UserAccess usrObj = (UserAccess)obj;
         // Returns false at the first mismatch, checking the name first, then read access, then
         // write access.
         if(!Validator.checkObjectsForEqual(userName, usrObj.getUserName())) return false;
         if(readAccess != usrObj.isReadAccess()) return false;
         if(writeAccess != usrObj.isWriteAccess()) return false;
      }
      else
         return false;
      return true;
   }

   /**
    * Builds the copy through the setters rather than super.clone(), so no
    * CloneNotSupportedException can arise, and the name string is shared rather than copied.
    */
   public Object clone()
   {
      UserAccess cloneObj = new UserAccess();
      cloneObj.setUserName(this.userName);
      cloneObj.setReadAccess(this.readAccess);
      cloneObj.setWriteAccess(this.writeAccess);
      cloneObj.setSelected(this.isSelected());
      return cloneObj;
   }

   /**
    * This is the display representation of this object.
    */
   public String toString()
   {
      // The labels are appended with no separators, so a user SCOTT with read access only gives
      // "User Name : SCOTTRead Access : trueWrite Access : false".
      StringBuffer buffer = new StringBuffer();
      buffer.append("User Name : ");
      buffer.append(userName);
      buffer.append("Read Access : ");
      buffer.append(String.valueOf(readAccess));
      buffer.append("Write Access : ");
      buffer.append(String.valueOf(writeAccess));
      return buffer.toString();
   }
}
