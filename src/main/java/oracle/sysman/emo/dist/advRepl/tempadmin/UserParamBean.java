package oracle.sysman.emo.dist.advRepl.tempadmin;

/**
 * One row of per-user parameter values: the user name and the value set for that user.
 */
public class UserParamBean
{

   private String userName;
   private String userValue;

   /**
     * method to setUserName
     * @param String. userName <code>String</code>
     */
   public void setUserName(String userName)
   {
     this.userName = userName;
   }


   /**
     * method to return UserName
     * @return String. returned String value
     */
   public String getUserName()
   {
     return userName;
   }



   /**
     * method to setUserValue
     * @param String. userValue <code>String</code>
     */
   public void setUserValue(String userValue)
   {
     this.userValue = userValue;
   }


   /**
     * method to return UserValue
     * @return String. returned String value
     */
   public String getUserValue()
   {
     return userValue;
   }


}
