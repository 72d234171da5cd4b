/*
 * Holds the form state for editing a user: the old, new and confirm passwords, each kept twice as
 * the value typed into a masked field and as the stored value, plus privilege lists and a version
 * string. The secret setters ignore the masked placeholder, so a redisplayed form that sends the
 * mask back keeps the earlier value. Otherwise they record the value and pass it to the plain
 * setter.
 */
package oracle.sysman.emo.adm.osm;

import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.emSDK.admObj.Attributes;

public class UserAttributes extends Attributes
{
  public static final String SECRET_STRING = "******";

  public Locale             m_locale = Locale.getDefault();

  public String             m_oldPassword =  "";
  public String             m_secretOldPwd = "";

  public String             m_password =     "";
  public String             m_secretPwd =    "";
  public String             m_secretConfPwd = "";
  public String             m_confirmPassword =    "";



  public ArrayList m_availablePrivileges = new ArrayList();
  public ArrayList m_selectedPrivileges = new ArrayList();

  public String     asmVersion = "10.1";
  
  
  public void setSecretPassword(String sPwd)
  {
    // A null argument throws here, before any field changes.
    if(sPwd.equals(SECRET_STRING))
      return;
    
    m_secretPwd = sPwd;
    
    setPassword(sPwd);
  }
  
  
  public String getSecretPassword()
  {
     return m_secretPwd;
  }

  public void setSecretOldPassword(String sPwd)
  {
    if(sPwd.equals(SECRET_STRING))
      return;
    
    m_secretOldPwd = sPwd;
    
    setOldPassword(sPwd);
  }


  public String getSecretOldPassword()
  {
     return m_secretOldPwd;
  }
  
  public void setPassword(String password)
  {
    m_password = password.trim();
  }
  
  
  public String getPassword()
  {
    return m_password;
  }


  public void setOldPassword(String oldPwd)
  {
    // Unlike the new and confirm passwords, the old password is stored untrimmed, so blanks at
    // either end reach getOldPassword.
    m_oldPassword = oldPwd; 
  }
  
   public String getOldPassword()
   {
     return m_oldPassword;
   }

  public void setSecretConfirmPassword(String sPwd)
  {
    if(sPwd.equals(SECRET_STRING))
      return;
    
    m_secretConfPwd = sPwd;
    
    setConfirmPassword(sPwd);
  }


  public void setConfirmPassword(String confirmPassword)
  {
    m_confirmPassword = confirmPassword.trim();
  }
  
  
  public String getSecretConfirmPassword()
  {
    return m_secretConfPwd;
  }

}
