/*
 * Maps one row of the EMS_EVENT_ETL_CONTEXT table to a serializable object. Each row is identified
 * by a namespace id and an extract id and also holds a load status, a manifest transfer timestamp
 * and an expected file count. EclipseLink's multitenant support adds a tenant_id column, filled
 * from the tenant_id context property and made part of the primary key, so reads and writes are
 * limited to the current tenant. The entity also registers three named stored-procedure queries,
 * which callers run by name to get loader statistics, check a staging directory and fetch the
 * current backlog. XML and JSON binding are enabled, and unknown JSON properties are ignored.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;
import java.sql.Types;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.eclipse.persistence.annotations.Direction;
import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.NamedStoredProcedureQueries;
import org.eclipse.persistence.annotations.NamedStoredProcedureQuery;
import org.eclipse.persistence.annotations.StoredProcedureParameter;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * The stored-procedure queries return results through OUT parameters: callers bind IN values by
 * their queryParameter names, execute the query, then read the OUT values by those same names.
 * getLoaderStats takes its collection timestamp as a String. verifyDirectory needs both a
 * directory name and a path and returns a numeric code and a message. findBacklog takes no input.
 */
@Entity
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@Table(name = "EMS_EVENT_ETL_CONTEXT")
@IdClass(EventDataPumpLoadPK.class)
@NamedStoredProcedureQueries({ @NamedStoredProcedureQuery(name = "EventDataPumpLoad.getLoaderStats", procedureName = "ems_event_loader_1_35.get_loader_stats", parameters = {
        @StoredProcedureParameter(queryParameter = "lastCollectionTimestamp", name = "p_last_collection_timestamp", direction = Direction.IN, type = String.class),
        @StoredProcedureParameter(queryParameter = "totalExtractsCompleted", name = "p_total_extracts_completed", direction = Direction.OUT, jdbcType = Types.NUMERIC),
        @StoredProcedureParameter(queryParameter = "totalElapsedTime", name = "p_total_elapsed_time", direction = Direction.OUT, jdbcType = Types.NUMERIC),
        @StoredProcedureParameter(queryParameter = "totalRawEvents", name = "p_total_raw_events", direction = Direction.OUT, jdbcType = Types.NUMERIC) }),
        @NamedStoredProcedureQuery(name = "EventDataPumpLoad.verifyDirectory", procedureName = "ems_event_loader_1_35.verify_staging_directory", parameters = {
                @StoredProcedureParameter(queryParameter = "dirName", name = "p_directory_name", direction = Direction.IN, type = String.class),
                @StoredProcedureParameter(queryParameter = "dirPath", name = "p_directory_path", direction = Direction.IN, type = String.class),
                @StoredProcedureParameter(queryParameter = "code", name = "p_code", direction = Direction.OUT, jdbcType = Types.NUMERIC),
                @StoredProcedureParameter(queryParameter = "message", name = "p_message", direction = Direction.OUT, jdbcType = Types.VARCHAR) }),
        @NamedStoredProcedureQuery(name = "EventDataPumpLoad.findBacklog", procedureName = "ems_event_loader_1_35.get_current_backlog", parameters = {
                @StoredProcedureParameter(queryParameter = "backlogSize", name = "p_backlog_size", direction = Direction.OUT, jdbcType = Types.NUMERIC),
                @StoredProcedureParameter(queryParameter = "message", name = "p_message", direction = Direction.OUT, jdbcType = Types.VARCHAR) }) })

public class EventDataPumpLoad implements Serializable {
    // Fixed so that instances serialized earlier can still be deserialized; changing it makes
    // those serialized forms unreadable.
    private static final long serialVersionUID = -4756182925234374638L;

    // With extractId and the tenant discriminator this forms the primary key; the field names and
    // types must match those in EventDataPumpLoadPK because of the IdClass mapping.
    @Id
    @Column(name = "NAMESPACE_ID", nullable = false)
    private String namespaceId;

    @Id
    @Column(name = "EXTRACT_ID", nullable = false)
    private Long extractId;

    // Boxed types here and below let a NULL column value load as null rather than as a default
    // number.
    @Column(name = "LOAD_STATUS")
    private Integer loadStatus;

    @Column(name = "MANIFEST_TRANSFER_TS")
    private Timestamp manifestTransferTS;

    @Column(name = "EXPECTED_FILE_COUNT")
    private Integer expectedFileCount;

    // No-argument constructor needed by JPA and JAXB to create the object before filling its
    // fields.
    public EventDataPumpLoad() {
    }

    // Stores the arguments as given, with no checks; both key columns are declared non-null, so
    // namespaceId and extractId must be set before the entity is persisted.
    public EventDataPumpLoad(String namespaceId, Long extractId, Integer loadStatus, Timestamp manifestTransferTS,
            Integer expectedFileCount) {
        this.namespaceId = namespaceId;
        this.extractId = extractId;
        this.loadStatus = loadStatus;
        this.manifestTransferTS = manifestTransferTS;
        this.expectedFileCount = expectedFileCount;
    }

    /**
     * @return the namespaceId
     */
    public String getNamespaceId() {
        return namespaceId;
    }

    /**
     * @param namespaceId
     *            the namespaceId to set
     */
    public void setNamespaceId(String namespaceId) {
        this.namespaceId = namespaceId;
    }

    /**
     * @return the extractId
     */
    public Long getExtractId() {
        return extractId;
    }

    /**
     * @param extractId
     *            the extractId to set
     */
    public void setExtractId(Long extractId) {
        this.extractId = extractId;
    }

    /**
     * @return the loadStatus
     */
    public Integer getLoadStatus() {
        return loadStatus;
    }

    /**
     * @param loadStatus
     *            the loadStatus to set
     */
    public void setLoadStatus(Integer loadStatus) {
        this.loadStatus = loadStatus;
    }

    /**
     * @return the manifestTransferTS
     */
    public Timestamp getManifestTransferTS() {
        return manifestTransferTS;
    }

    /**
     * @param manifestTransferTS
     *            the manifestTransferTS to set
     */
    public void setManifestTransferTS(Timestamp manifestTransferTS) {
        this.manifestTransferTS = manifestTransferTS;
    }

    /**
     * @return the expectedFileCount
     */
    public Integer getExpectedFileCount() {
        return expectedFileCount;
    }

    /**
     * @param expectedFileCount
     *            the expectedFileCount to set
     */
    public void setExpectedFileCount(Integer expectedFileCount) {
        this.expectedFileCount = expectedFileCount;
    }

    @Override
    public String toString() {
        // Null fields print as the text "null"; the tenant id is not a field of this class, so it
        // never appears here.
        return "namespaceId:" + this.namespaceId + ", extractId:" + this.extractId + ", loadStatus:" + this.loadStatus
                + ", manifestTransferTS:" + this.manifestTransferTS + ", expectedFileCount:" + this.expectedFileCount;
    }

}
