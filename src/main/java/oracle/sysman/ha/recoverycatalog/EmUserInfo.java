package oracle.sysman.ha.recoverycatalog;

////////////////////////////////////////////////////////////
//       Java Bean to get EM User details
///////////////////////////////////////////////////////////

public class EmUserInfo 
{

/*
    =====================Bean Properties=======================

        String userName;          Name of user
        String accessType;        Access type to be granted to user
        String authenticationType;   Authentication information of user
*/

  public EmUserInfo (String userName,
                     String accessType,
                     String authenticationType,
                     String description)
  {
    // Every argument is stored as given, with no null or empty check, and the class has no
    // setters, so the values are fixed once the object is built.
    this.userName = userName;
    this.accessType = accessType;
    this.authenticationType = authenticationType;
    this.description = description;
  }  // end constructor

  public String getUserName()
  { return userName; }

  public String getAccessType()
  { return accessType; }

  public String getAuthenticationType()
  { return authenticationType; }

  public String getDescription()
  { return description; }


// ---- properties 

  private String userName;
  private String accessType;
  private String authenticationType;
  /**
   * Description is not listed among the bean properties in the header comment, yet the constructor
   * takes it and a getter exposes it.
   */
  private String description;
  
}  // end class
