package oracle.sysman.targetauth.url;

import java.util.List;

/**
 * This class represents a group of exempted/protected parameters of a url.
 */
public class EMDBExemptedURLParameterGroup
{
  private EMDBExemptedURLParameterGroupType _groupType = null;
  private List _parameterList = null;
  /**
   * False means the group does not require all of its parameters to match.
   */
  private boolean _isAllParameterList = false;

  /**
   * Constructs an Exempted parameter group or a Protected parameter
   * group depending on the passed in group type. isAll property indicates
   * that all of the parameters in the list should match.
   */
  public EMDBExemptedURLParameterGroup(List parameterList,EMDBExemptedURLParameterGroupType groupType, boolean isAll)
  {
    _parameterList = parameterList;
    _groupType = groupType;
    _isAllParameterList = isAll;
  }

  /**
   * Constructs an Exempted parameter group or a Protected parameter
   * group depending on the passed in group type.
   */
  public EMDBExemptedURLParameterGroup(List parameterList,EMDBExemptedURLParameterGroupType groupType)
  {
    // Defaults to a group where not all parameters need to match.
    this(parameterList, groupType, false);
  }

  /**
   * Constructs an Exempted parameter group.
   */
  public EMDBExemptedURLParameterGroup(List parameterList)
  {
    // Defaults to the EXEMPTED type and not-all matching.
    this(parameterList, EMDBExemptedURLParameterGroupType.EXEMPTED);
  }

  /**
   * Returns the parameter list.
   */
  public List getParameterList()
  {
    return _parameterList;
  }

  /**
   * Returns the parameter group type i.e Exempted parameter group or a Protected
   * parameter group.
   */
  public EMDBExemptedURLParameterGroupType getParameterGroupType()
  {
    return _groupType;
  }

  /**
   * This method returns true if this is a list where all parameters in the
   * list should match the URL. Returns false otherwise.
   */
  public boolean isAllParameterList(){
    return _isAllParameterList;
  }
}
