package oracle.sysman.db.provcommon.model.profile.api;

import java.util.List;
import java.util.Map;

/**
 * Interface to handle the Profile data object.
 * 
 */
public interface ProfileStoreFactory {
	/**
	 *  returns a list of Profiles for the specified Profile Type from the specified path
	 * @param profileType
	 * @param path
	 */
	public List<Profile> getProfileList(String profileType, String path);
	/**
	 * Returns all the properties related to the profile. The Map<String, String> has the profile property as "key" and 
	 * the property's value as "value" of the map
	 * @param profilePath
	 */
	public Map<String, String> getProfileProperties(String profilePath);
}
