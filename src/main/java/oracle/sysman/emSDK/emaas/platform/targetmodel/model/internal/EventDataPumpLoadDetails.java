/*
 * Maps one row of EMS_EVENT_ETL_FILES, which records one file's transfer status, transfer
 * timestamp and any error message. Rows are keyed by extract id and file name plus the tenant_id
 * discriminator that EclipseLink adds from the tenant_id context property. The namespace id is an
 * ordinary column here. No JPA relationship links these rows to EventDataPumpLoad, so callers
 * relate the two by matching extract and namespace values. The named query findFile looks up one
 * file by namespace, extract and file name.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * The findFile string is built from concatenated fragments, and the leading spaces in each keep
 * the keywords apart; all three parameters must be bound. Because namespaceId is also filtered, a
 * row with extract 7 and file a.dat stored under namespace X is not found when the query asks for
 * namespace Y, even though the key alone would match.
 */
@Entity
@IdClass(EventDataPumpLoadDetailsPK.class)
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@Multitenant
@NamedQueries({ @NamedQuery(name = "EventDataPumpLoadDetails.findFile", query = "select o from EventDataPumpLoadDetails o " + " where o.namespaceId = :namespaceId"
        + "   and o.extractId = :extractId" + "    and o.extractFileName = :extractFileName") })
@Table(name = "EMS_EVENT_ETL_FILES")
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
public class EventDataPumpLoadDetails implements Serializable {
    // Fixed value that keeps earlier serialized instances readable.
    private static final long serialVersionUID = -4756182925244374638L;

    // extractId and extractFileName must match the fields of EventDataPumpLoadDetailsPK by name
    // and type for the IdClass mapping.
    @Id
    @Column(name = "EXTRACT_ID", nullable = false)
    private Long extractId;

    @Id
    @Column(name = "EXTRACT_FILE_NAME", nullable = false)
    private String extractFileName;

    // Not part of the key, so within one tenant two files with the same extract id and file name
    // cannot both exist, even under different namespaces.
    @Column(name = "NAMESPACE_ID")
    private String namespaceId;

    @Column(name = "FILE_TRANSFER_STATUS")
    private Integer fileTransferStatus;

    @Column(name = "FILE_TRANSFER_TS")
    private Timestamp fileTransferTS;

    @Column(name = "ERROR_MESSAGE")
    private String errorMessage;

    public EventDataPumpLoadDetails() {
    }

    // The argument order differs from EventDataPumpLoad's constructor: extractId comes first and
    // namespaceId third. Because extractFileName and namespaceId are both Strings, swapping them
    // still compiles.
    public EventDataPumpLoadDetails(Long extractId, String extractFileName, String namespaceId, Integer fileTransferStatus, Timestamp fileTransferTS,
            String errorMessage) {
        this.extractId = extractId;
        this.extractFileName = extractFileName;
        this.namespaceId = namespaceId;
        this.fileTransferStatus = fileTransferStatus;
        this.fileTransferTS = fileTransferTS;
        this.errorMessage = errorMessage;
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
     * @return the extractFileName
     */
    public String getExtractFileName() {
        return extractFileName;
    }

    /**
     * @param extractFileName
     *            the extractFileName to set
     */
    public void setExtractFileName(String extractFileName) {
        this.extractFileName = extractFileName;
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
     * @return the fileTransferStatus
     */
    public Integer getFileTransferStatus() {
        return fileTransferStatus;
    }

    /**
     * @param fileTransferStatus
     *            the fileTransferStatus to set
     */
    public void setFileTransferStatus(Integer fileTransferStatus) {
        this.fileTransferStatus = fileTransferStatus;
    }

    /**
     * @return the fileTransferTS
     */
    public Timestamp getFileTransferTS() {
        return fileTransferTS;
    }

    /**
     * @param fileTransferTS
     *            the fileTransferTS to set
     */
    public void setFileTransferTS(Timestamp fileTransferTS) {
        this.fileTransferTS = fileTransferTS;
    }

    /**
     * @return the errorMessage
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param errorMessage
     *            the errorMessage to set
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        // Null fields print as "null"; extractId is not part of this text.
        return "namespaceId:" + this.namespaceId + ", extractFileName:" + this.extractFileName + ", fileTransferStatus:" + this.fileTransferStatus
                + ", fileTransferTS:" + this.fileTransferTS + ", errorMessage:" + this.errorMessage;
    }

}
