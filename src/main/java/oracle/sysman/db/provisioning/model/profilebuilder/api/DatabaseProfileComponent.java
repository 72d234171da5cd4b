package oracle.sysman.db.provisioning.model.profilebuilder.api;

import java.sql.SQLException;
import java.util.Map;

import oracle.sysman.db.provcommon.model.profile.api.Profile;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileException;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;

/**
 * Contract for turning a software library component into a Profile and reading its properties
 * back; the factory picks an implementation by profile generation.
 */
public interface DatabaseProfileComponent
{
  /**
   * Creates a database profile for the given software library component.
   * 
   * @param componentUrn
   * @return Profile
   * @throws ComponentException
   * @throws PropertyException
   */
  public Profile createDatabaseProfile(URN componentUrn)
                          throws ComponentException, PropertyException;

  /**
   * Returns the properties of the given profile.
   * 
   * @param profile
   * @return profile properties
   * @throws ComponentException
   * @throws PropertyException
   * @throws SQLException
   * @throws ProfileException 
   */
  public Map<String, String>
          getProfileProperties(Profile profile)
                          throws ComponentException, PropertyException, 
                          SQLException, ProfileException;

}
