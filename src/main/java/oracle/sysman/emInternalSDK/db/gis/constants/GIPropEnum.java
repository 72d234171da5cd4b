/*
 * Each constant wraps a property key string spelled exactly like the constant's own name, and
 * toString returns that string, so printing or concatenating a constant yields the key.
 */
package oracle.sysman.emInternalSDK.db.gis.constants;

/**
 * Gold Image property keys
 */
public enum GIPropEnum {

    IMAGE_PROFILE_LOCATION("IMAGE_PROFILE_LOCATION"), IMAGE_CREATE_SOURCE(
        "IMAGE_CREATE_SOURCE"), IMAGE_VERSION_HASHCODE(
        "IMAGE_VERSION_HASHCODE"), CREATED_BY_GOLD_IMAGE(
        "CREATED_BY_GOLD_IMAGE"), IMAGE_COMPONENT_TYPE(
        "IMAGE_COMPONENT_TYPE"), CREATE_INSTANCE_GUID(
        "CREATE_INSTANCE_GUID"), DELETE_INSTANCE_GUID(
        "DELETE_INSTANCE_GUID"), CREATE_EXECUTION_GUID(
        "CREATE_EXECUTION_GUID"), DELETE_EXECUTION_GUID(
        "DELETE_EXECUTION_GUID"), HAS_GOLD_IMAGE_COMP(
        "HAS_GOLD_IMAGE_COMP"), SCN("SCN"), BACKUP_TIME(
        "BACKUP_TIME"), ARCHIVE_LOG_MODE("ARCHIVE_LOG_MODE"), REFRESH_ABLE(
        "REFRESH_ABLE"), REQUEST_SUBMISSION_GUID(
        "REQUEST_SUBMISSION_GUID"), OBSOLETED_TIME(
        "OBSOLETED_TIME"), PROFILE_COMP_URN(
        "PROFILE_COMP_URN"), VERSION_BUG_INFO_AVAIL(
        "VERSION_BUG_INFO_AVAIL"), KEEP_ALIVE(
        "KEEP_ALIVE");

    private final String value;

    GIPropEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Because every value equals its constant name, valueOf(toString()) returns the same constant;
     * a new constant whose value differed from its name would break that round trip.
     */
    @Override
    public String toString() {
        return getValue();
    }
}
