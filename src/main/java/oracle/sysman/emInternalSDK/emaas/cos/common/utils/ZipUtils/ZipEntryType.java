/*
 * Maps three tag strings to constants through a case-insensitive fromString, and every constant's
 * handle returns null. Inside CosStreamToZipBundleConverter a nested enum of the same name shadows
 * this one, so that class uses its own tags and handlers.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils.ZipUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public enum ZipEntryType {
    META_INFO("rest_headers") {
        @Override
        public Object handle() {
            return null;
        }
    },
    INPUT_STREAM("rest_body") {
        @Override
        public Object handle() {
            return null;
        }
    },
    OBJECT("step_metadata") {
        @Override
        public Object handle() {
            return null;
        }
    };

    private static final Logger LOG = LogManager.getLogger(ZipEntryType.class);
    private final String type;

    ZipEntryType(String type) {
        this.type = type;
    }

    public abstract Object handle();

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return type;
    }

    /**
     * Returns null when no tag matches, including for a null argument.
     */
    public static ZipEntryType fromString(String type) {
        for (ZipEntryType entryType : ZipEntryType.values()) {
            if (entryType.type.equalsIgnoreCase(type)) {
                return entryType;
            }
        }
        return null;
    }
}
