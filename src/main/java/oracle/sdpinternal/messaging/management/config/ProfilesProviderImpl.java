package oracle.sdpinternal.messaging.management.config;

public class ProfilesProviderImpl implements ProfilesProvider {

    private static final long serialVersionUID = 1L;

    /**
     * Returns the singleton instance of ProfilesProviderImpl, backed by Partition Local.
     **/
    public static ProfilesProviderImpl getInstance() {
        // Each partition gets its own instance, created on first access by initialValue.
        return (ProfilesProviderImpl) sInstance.get();
    }

    // Constructor for the PartitionLocal
    private ProfilesProviderImpl() {
    }

    public void setConfigObject(Profiles profilesConfigObject) {
        profiles = profilesConfigObject;
    }

    public Profiles getProfiles() {
        return this.profiles;
    }

    @Override
    public boolean isCurrent(Profiles compareProfiles) {
        // With nothing held yet, any input counts as current.
        if (profiles == null || profiles.getProfiles() == null) {
            return true;
        } else if (compareProfiles == null || compareProfiles.getProfiles() == null) {
            return false;
        } else {
            // Compares by the order-dependent hash of the profile lists, not by deep equality.
            return profiles.hashCode() == compareProfiles.hashCode();
        }
    }

    /** This PartitionLocal is used for the access to the Singleton. */
    private static final ProfilesProviderImplPartitionLocal sInstance = new ProfilesProviderImplPartitionLocal();

    private static class ProfilesProviderImplPartitionLocal extends PartitionLocal<ProfilesProviderImpl> {

        /** Constructs a new ProfilesProviderImpl for PartitionLocal. */
        @Override
        protected ProfilesProviderImpl initialValue() {
            return new ProfilesProviderImpl();
        }
    }

    private Profiles profiles = null;
}
