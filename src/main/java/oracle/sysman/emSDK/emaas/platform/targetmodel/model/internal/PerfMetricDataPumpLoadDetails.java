/*
 * JPA entity for EMS_PERF_METRIC_LOAD_DETAILS, one tenant-scoped row per extract file within a
 * load, keyed by namespace, extract id and file name through PerfMetricDataPumpLoadDetailsPK. Each
 * row tracks the file's transfer status, load status, size, error text and deleted flag. Its two
 * enums also type the status columns of PerfMetricDataPumpLoad. The single query adds up the sizes
 * of one load's files that are in a given load status.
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

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

@Entity
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@Table(name = "EMS_PERF_METRIC_LOAD_DETAILS")
@NamedQueries(
  {
    // JPQL SUM returns null, not zero, when no file matches, so callers must handle a null total.
    // For example, two COMPLETED files of 100 and 250 bytes give 350.
    @NamedQuery(name = "PerfMetricDataPumpLoadDetails.findHarvestSizeForALoad",
        query =        
                 " SELECT SUM(o.fileSize) "
               + " FROM PerfMetricDataPumpLoadDetails o "
               + "WHERE o.loadStatus = :loadStatus  AND "
               + "o.namespaceId = :namespaceId  AND o.extractId = :extractId"

    ),

    
  })
@IdClass(PerfMetricDataPumpLoadDetailsPK.class)
public class PerfMetricDataPumpLoadDetails extends ZDTContext implements Serializable
{
  private static final long serialVersionUID = -4756182925244374638L;
  
  @Id
  @Column(name = "NAMESPACE_ID")
  private String namespaceId;
  
  @Id
  @Column(name = "EXTRACT_ID")
  private Long extractId;

  // The file name is part of the key, so one extract can hold many file rows.
  @Id
  @Column(name = "EXTRACT_FILE_NAME")
  private String extractFileName;

  @Column(name = "CREATED_DATE")
  private Timestamp createdDate;

  @Column(name = "FILE_TRANSFER_STATUS")
  private TRANSFER_STAT fileTransferStatus;

  @Column(name = "LOAD_STATUS")
  private LOAD_STAT loadStatus;

  @Column(name = "ERROR_MESSAGE")
  private String errorMessage;

  @Column(name = "FILE_SIZE")
  private Long fileSize;
  
  @Column(name = "FILE_DELETED")
  private Integer fileDeleted;
  
 
  // Both enums are stored by ordinal, because no @Enumerated is given here or in
  // PerfMetricDataPumpLoad. Append new constants only, or existing rows will be read as different
  // states.
  public enum TRANSFER_STAT
  {
    FAILURE,
    SUCCESS
  }

  public enum LOAD_STAT
  {
    NOT_SCHEDULED,
    READY_TO_LOAD,
    COMPLETED,
    FAILED
  }

  public PerfMetricDataPumpLoadDetails()
  {
    
  }

  // fileSize is a primitive long, so this constructor always stores a non-null size.
  public PerfMetricDataPumpLoadDetails(
      String namespaceId,
      Long extractId,
      String extractFileName,
      Timestamp createdDate,
      Integer fileDeleted,
      LOAD_STAT loadStat,
      TRANSFER_STAT transferStatus,
      String errorMessage,
      long fileSize)
  {
    this.namespaceId = namespaceId;
    this.extractId = extractId;
    this.extractFileName = extractFileName;
    this.createdDate = createdDate;
    this.fileDeleted = fileDeleted;
    this.loadStatus = loadStat;
    this.fileTransferStatus = transferStatus;
    this.errorMessage = errorMessage;
    this.fileSize = fileSize;
  }
  
  // Builds a fresh key from the current field values on each call, so a key taken before a setter
  // call will not reflect that change.
  public PerfMetricDataPumpLoadDetailsPK getKey()
  {
    return new PerfMetricDataPumpLoadDetailsPK(this.namespaceId, this.extractId, this.extractFileName);
  }

  public String getNamespaceId()
  {
    return namespaceId;
  }

  public void setNamespaceId(String namespaceId)
  {
    this.namespaceId = namespaceId;
  }

  public Long getExtractId()
  {
    return extractId;
  }

  public void setExtractId(Long extractId)
  {
    this.extractId = extractId;
  }

  public String getExtractFileName()
  {
    return extractFileName;
  }

  public void setExtractFileName(String extractFileName)
  {
    this.extractFileName = extractFileName;
  }

  public Timestamp getCreatedDate()
  {
    return createdDate;
  }

  public void setCreatedDate(Timestamp createdDate)
  {
    this.createdDate = createdDate;
  }

  public Integer getFileDeleted()
  {
    return fileDeleted;
  }

  public void setFileDeleted(Integer fileDeleted)
  {
    this.fileDeleted = fileDeleted;
  }

  public LOAD_STAT getLoadStatus()
  {
    return loadStatus;
  }

  public void setLoadStatus(LOAD_STAT loadStatus)
  {
    this.loadStatus = loadStatus;
  }

  public TRANSFER_STAT getFileTransferStatus()
  {
    return fileTransferStatus;
  }

  public void setFileTransferStatus(TRANSFER_STAT fileTransferStatus)
  {
    this.fileTransferStatus = fileTransferStatus;
  }

  public String getErrorMessage()
  {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage)
  {
    this.errorMessage = errorMessage;
  }

  public Long getFileSize()
  {
    return fileSize;
  }

  public void setFileSize(Long fileSize)
  {
    this.fileSize = fileSize;
  }
  
  
  
}
