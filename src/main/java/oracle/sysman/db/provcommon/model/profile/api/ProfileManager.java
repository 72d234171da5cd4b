/*
 * Static entry points that return a new ProfileStoreFactoryImpl typed as the ProfileStoreFactory
 * interface, and a new ProfileType.
 */
package oracle.sysman.db.provcommon.model.profile.api;

import oracle.sysman.db.provcommon.model.profile.impl.ProfileStoreFactoryImpl;

/**
 * Class to get ProfileStore instance.
 * 
 */

public class ProfileManager {
	public ProfileManager() {
	}

	/**
	 * Builds a fresh factory on every call; nothing is cached or shared between callers.
	 */
	public static ProfileStoreFactory getProfileStoreFactoryInstance() {
		return new ProfileStoreFactoryImpl();
	}
	
	public static ProfileType getProfileTypeInstance() {
		return new ProfileType();
	}
}
