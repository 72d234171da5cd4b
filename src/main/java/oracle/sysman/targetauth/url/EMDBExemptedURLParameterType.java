/*
 * Four ways a parameter can match, each a shared instance holding an int code.
 * EMDBExemptedURLParameter.matches switches on these codes: 1001 equal value ignoring case, 2002
 * different value, 3003 absent, and 4004 present.
 */
package oracle.sysman.targetauth.url;

/**
 * Class representation of EMDBExemptedURLParameterType
 */
public class EMDBExemptedURLParameterType {
  private int _type = 0;

  public static EMDBExemptedURLParameterType EQUALS_VALUE            = new EMDBExemptedURLParameterType(1001);
  public static EMDBExemptedURLParameterType NOT_EQUALS_VALUE        = new EMDBExemptedURLParameterType(2002);
  public static EMDBExemptedURLParameterType EQUALS_NULL             = new EMDBExemptedURLParameterType(3003);
  public static EMDBExemptedURLParameterType NOT_EQUALS_NULL         = new EMDBExemptedURLParameterType(4004);


  private EMDBExemptedURLParameterType(int type)
  {
    _type = type;
  }

  public int getType()
  {
    return _type;
  }

  public boolean equals(EMDBExemptedURLParameterType paramType){
    return _type==paramType.getType();
  }
}
