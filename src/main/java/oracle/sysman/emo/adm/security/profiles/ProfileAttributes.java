package oracle.sysman.emo.adm.security.profiles;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * This class defines attributes specific to profiles ie. ProfileLimits
 */
public class ProfileAttributes extends Attributes
{
  /**
   * The attributes for the Limits for a Profile.
   */
  public ProfileLimitsAttributes m_profileLimitsAttributes = null;
  
  /**
   * Creates a complete copy of this object and all of its
   * substructures.
   * @return  A new <code>ProfileAttributes</code> instance containing all of the attributes.
   */
  public Object clone()
  {
    ProfileAttributes obj = null;
    // The limits object is cloned separately so that the copy does not share it with the original.
    // A null limits object is left null.
    obj = (ProfileAttributes)super.clone();
    
	if (obj.m_profileLimitsAttributes != null)
    {
	  obj.m_profileLimitsAttributes = (ProfileLimitsAttributes)m_profileLimitsAttributes.clone();
    }
    
    return obj;
  }	
}
