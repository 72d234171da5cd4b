package oracle.sysman.etl.objectstore.extract;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.ZonedDateTime;
import java.util.Set;
import java.util.stream.Collectors;

import oracle.sysman.etl.objectstore.EMDatasetInfo;
import oracle.sysman.etl.objectstore.EMObjectNameBuilder;
import oracle.sysman.etl.objectstore.EMObjectStoreInvalidArgumentException;
import oracle.sysman.etl.objectstore.EMObjectStoreUtils;
import oracle.sysman.etl.objectstore.ObjectName;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

/**
 *
 * ExtractItemStatus holds results of an extract operation. ExtractItemStatus is
 * composed of five elements: - an object from the object store that was queried
 * - the file to which the data was written (freshly queried or cached) - the
 * dataset to which the object mapped - time that dataset was last successfully
 * written - status (reason) for dataset last successfully written
 */
public class ExtractItemStatus {
    public final ObjectName objectName; //object name from object store containing a batch of data
    public final Path objectPath; //absolute path to subset of object store data, ex: $HOME/.objectstore/tenant/0_0_foo
    public final ObjectName dataset; //dataset information that maps to object store
    public final ZonedDateTime lastSuccessTime; //time of last successful dataset collection
    public final String status; //status of operation

    /**
     * The dataset field is a metadata object name derived from info, not info itself; it acts as
     * the identity key for the whole status.
     */
    public ExtractItemStatus(final ObjectName objectName, final Path objectPath, final EMDatasetInfo info,
            final ZonedDateTime lastSuccessTime, final String status)
            throws EMObjectStoreInvalidArgumentException {

        this.objectName = objectName;
        this.objectPath = objectPath;
        this.dataset = makePersistenceKey(info);
        this.lastSuccessTime = lastSuccessTime;
        this.status = status;
    }

    /**
     * Creates one status for each dataset info, all sharing the object, path, time and status. An
     * info whose key cannot be built is printed and dropped, so the result may hold fewer entries
     * than infos, and none for an empty set.
     */
    public static Set<ExtractItemStatus> createStatuses(final ObjectName objectName, final Path objectPath,
            final Set<EMDatasetInfo> infos,
            final ZonedDateTime lastSuccessTime, final String status) {

        return infos.stream()
                .map(o -> {
                    try {
                        return new ExtractItemStatus(objectName, objectPath, o, lastSuccessTime, status);
                    } catch (EMObjectStoreInvalidArgumentException ex) {
                        ex.printStackTrace();
                        return null;
                    }
                })
                .filter(o -> o != null)
                .collect(Collectors.toSet());

    }

    /**
     * Parses one line written by ExtractStatus.serialize: object name, object path, dataset name,
     * ISO instant and status, separated by '|'. A line with fewer than five fields throws
     * ArrayIndexOutOfBoundsException instead of the declared exception.
     */
    ExtractItemStatus(final String line) throws EMObjectStoreInvalidArgumentException {
        String[] f = line.split("\\|");
        // The namespace and bucket are fixed placeholders here, so only the path of a restored
        // name carries information.
        this.objectName = EMObjectNameBuilder.build("dummy", "dummy", Paths.get(f[0]));
        this.objectPath = Paths.get(f[1]);
        this.dataset = EMObjectNameBuilder.build("dummy", "dummy", Paths.get(f[2]));
        this.lastSuccessTime = EMObjectStoreUtils.toUTC(f[3]);
        this.status = f[4];
    }

    /**
     * Equality and hashing use only the dataset path, so a set holds at most one status per
     * dataset; the newer one replaces it through upsert.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.dataset.getPath()).toHashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ExtractItemStatus)) {
            return false;
        }

        ExtractItemStatus rhs = ((ExtractItemStatus) other);

        return new EqualsBuilder()
                .append(this.dataset.getPath(), rhs.dataset.getPath())
                .isEquals();
    }

    @Override
    public String toString() {
        return objectName.getPath() + "," + objectPath + "," + dataset.getPath() + "," + lastSuccessTime + "," + status;
    }

    /**
     * Construct a path from an EMDatasetInfo object. The path is relative to
     * some root path and is used to persist status cache information.
     *
     * @param info information about a target to which objecstore data maps.
     *
     * @return the metadata object name used as the persistence key
     * @throws EMObjectStoreInvalidArgumentException
     */
    static ObjectName makePersistenceKey(EMDatasetInfo info) throws EMObjectStoreInvalidArgumentException {

        // The placeholder namespace, bucket and root match those used when parsing, so keys built
        // here and keys read back from the file compare equal by path.
        return new EMObjectNameBuilder(info)
                .withNamespace("dummy")
                .withMetadataBucket("dummy")
                .withRoot(Paths.get("dummy"))
                .generateMetadataObjectName();
    }
}
