/*
 * Two parameter-group kinds, EXEMPTED (0) and PROTECTED (1), are fixed instances made through the
 * private constructor, and equals compares their int codes.
 */
package oracle.sysman.targetauth.url;

/**
 * Class representation of EMDBExemptedURLParameterGroupType
 */

public class EMDBExemptedURLParameterGroupType {
  private int _type = 0;

  public static EMDBExemptedURLParameterGroupType EXEMPTED            = new EMDBExemptedURLParameterGroupType(0);
  public static EMDBExemptedURLParameterGroupType PROTECTED           = new EMDBExemptedURLParameterGroupType(1);


  private EMDBExemptedURLParameterGroupType(int type)
  {
    _type = type;
  }

  public int getType()
  {
    return _type;
  }

  public boolean equals(EMDBExemptedURLParameterGroupType grpType){
    return _type==grpType.getType();
  }

}
