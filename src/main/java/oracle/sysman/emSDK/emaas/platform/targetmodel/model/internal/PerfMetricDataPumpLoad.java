/*
 * JPA entity for EMS_PERF_METRIC_LOAD, one tenant-scoped row per extract of a data-pump load,
 * keyed by namespace and extract id through PerfMetricDataPumpLoadPK. It records the load and
 * transfer state, file count, harvest size, and row counts expected from the source and reached
 * during the load. The named queries find loads by harvest size and status, and set the harvest
 * size of one load. PerfMetricDataPumpLoadDetails.findHarvestSizeForALoad sums file sizes that
 * could supply that value. Two stored procedures check a staging directory and report the current
 * backlog, and each returns its result only through OUT parameters.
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
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Direction;
import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.NamedStoredProcedureQueries;
import org.eclipse.persistence.annotations.NamedStoredProcedureQuery;
import org.eclipse.persistence.annotations.StoredProcedureParameter;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

@Entity
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@Table(name = "EMS_PERF_METRIC_LOAD")
@NamedQueries(
  {
    // The first two queries have the same JPQL and differ only by name; the caller's loadStatus
    // value alone decides whether completed or failed loads come back. updateHarvestSize is a bulk
    // update, so entities already loaded in the persistence context are not refreshed by it.
    @NamedQuery(name = "PerfMetricDataPumpLoad.findRecentlyCompletedLoads",
        query = "SELECT p FROM PerfMetricDataPumpLoad p "
            + " WHERE p.harvestSize = :harvestSize AND p.loadStatus = :loadStatus "),
    @NamedQuery(name = "PerfMetricDataPumpLoad.findRecentlyFailedLoads",
         query = "SELECT p FROM PerfMetricDataPumpLoad p "
                + " WHERE p.harvestSize = :harvestSize AND p.loadStatus = :loadStatus "),
    @NamedQuery(name = "PerfMetricDataPumpLoad.updateHarvestSize",
         query="UPDATE PerfMetricDataPumpLoad p "
               + " SET p.harvestSize = :harvestSize "
               + " WHERE p.namespaceId = :namespaceId AND p.extractId = :extractId ")
  })
@NamedStoredProcedureQueries(
    {
      // verifyDirectory sends a directory name and path and returns a numeric code and a message.
      // findBacklog sends two integers and returns a numeric backlog size and a message. Read OUT
      // values by their queryParameter names after execution.
      @NamedStoredProcedureQuery(
              name = "PerfMetricDataPumpLoad.verifyDirectory",
              procedureName = "ems_perf_metric_loader_1_35.verify_staging_directory",
              parameters = 
                { 
                  @StoredProcedureParameter(name = "p_directory_name",
                  queryParameter = "dirName",
                  direction = Direction.IN,
                  type = String.class),
                  @StoredProcedureParameter(name = "p_directory_path",
                  queryParameter = "dirPath",
                  direction = Direction.IN,
                  type = String.class),
                  @StoredProcedureParameter(name = "p_code",
                  queryParameter = "code",
                  direction = Direction.OUT,                  
                  jdbcType = Types.NUMERIC),
                  @StoredProcedureParameter(name = "p_message",
                  queryParameter = "message",
                  direction = Direction.OUT,
                  jdbcType = Types.VARCHAR)                  
                }
                ),
     @NamedStoredProcedureQuery(
            name = "PerfMetricDataPumpLoad.findBacklog",
            procedureName = "ems_perf_metric_loader_1_35.get_current_backlog",
            parameters = 
              { 
                @StoredProcedureParameter(name = "p_not_scheduled",
                 queryParameter = "notScheduled",
                 direction = Direction.IN,
                  type = Integer.class),
                @StoredProcedureParameter(name = "p_ready_to_load",
                  queryParameter = "readyToLoad",
                  direction = Direction.IN,
                  type = Integer.class),
                 @StoredProcedureParameter(name = "p_backlog_size",
                  queryParameter = "backlogSize",
                  direction = Direction.OUT,                  
                  jdbcType = Types.NUMERIC),
                  @StoredProcedureParameter(name = "p_message",
                  queryParameter = "message",
                  direction = Direction.OUT,
                  jdbcType = Types.VARCHAR)                  
             }
          )
   })
@IdClass(PerfMetricDataPumpLoadPK.class)
public class PerfMetricDataPumpLoad extends ZDTContext implements Serializable
{
  private static final long serialVersionUID = -4756182925234374638L;
  
  // Both @Id field names must match the fields of PerfMetricDataPumpLoadPK.
  @Id
  @Column(name = "NAMESPACE_ID")
  private String namespaceId;
  
  @Id
  @Column(name = "EXTRACT_ID")
  private Long extractId;
  
  @Column(name = "CREATION_DATE")
  private Timestamp createdDate;
  
  // No @Enumerated is given, so JPA stores the ordinal. Reordering or inserting LOAD_STAT
  // constants would change the meaning of rows already stored; the same holds for transferStatus
  // and loadType.
  @Column(name = "LOAD_STATUS")
  private PerfMetricDataPumpLoadDetails.LOAD_STAT loadStatus;
  
  @Column(name = "TOTAL_FILE_LOAD_COUNT")
  private Integer totalFiles;
  
  @Column(name = "TRANSFER_STATUS")
  private PerfMetricDataPumpLoadDetails.TRANSFER_STAT transferStatus;
  
  // The recent-load queries filter on this value, and updateHarvestSize is the bulk path that
  // writes it.
  @Column(name = "HARVEST_SIZE")
  private Long harvestSize;
  
  @Column(name = "TOT_NUM_ROWS")
  private Long totalNumRows;
  
  @Column(name  = "TOT_STR_ROWS")
  private Long totalStrRows;
  
  @Column(name = "TOT_METADATA_ROWS")
  private Long totalMetadataRows;
  
  @Column(name = "LOAD_TIME")
  private Long loadTime;
  
  @Column(name = "LOAD_TYPE")
  private LOAD_TYPE  loadType;
  
  // The constructor does not set this field or rowsRejected, so both stay null until their setters
  // are called or a row is read.
  @Column(name = "ROWS_LOADED")
  private Long rowsLoaded;
  
  @Column(name = "ROWS_REJECTED")
  private Long rowsRejected;
  
  @Column(name = "SOURCE_NUM_ROWS")
  private Long sourceNumRows;
  
  @Column(name = "SOURCE_STR_ROWS")
  private Long sourceStrRows;

  @Column(name = "SOURCE_METADATA_ROWS")
  private Long sourceMetadataRows;
    

  // Stored by ordinal in LOAD_TYPE, so new constants must be appended at the end.
  public enum LOAD_TYPE
  {
    G_HARVEST_RAW,
    G_HARVEST_HOURLY,
    G_HARVEST_DAILY
  }
 
  // Required by JPA to build instances from result rows.
  public PerfMetricDataPumpLoad()
  {
    
  }

  
  // The counters are taken as primitive long and boxed into the Long fields, so this constructor
  // never leaves them null; rowsLoaded and rowsRejected are left unset.
  public PerfMetricDataPumpLoad(
      String namespaceId,
      Long extractId,
      PerfMetricDataPumpLoadDetails.LOAD_STAT loadStatus,
      Timestamp createdDate,
      Integer totalFiles,
      PerfMetricDataPumpLoadDetails.TRANSFER_STAT transferStatus,      
      long harvestSize,
      long totalNumRows,
      long totalStrRows,
      long totalMetadataRows,
      long loadTime,
      LOAD_TYPE loadType,     
      long sourceNumRows,
      long sourceStrRows,
      long sourceMetadataRows
      )
  {
    this.namespaceId = namespaceId;
    this.extractId = extractId;
    this.loadStatus = loadStatus;
    this.createdDate = createdDate;
    this.totalFiles = totalFiles;
    this.transferStatus = transferStatus;
    this.harvestSize = harvestSize;
    this.totalNumRows = totalNumRows;
    this.totalStrRows = totalStrRows;
    this.totalMetadataRows = totalMetadataRows;
    this.loadTime = loadTime;
    this.loadType = loadType;
    this.sourceNumRows = sourceNumRows;
    this.sourceStrRows = sourceStrRows;
    this.sourceMetadataRows = sourceMetadataRows;       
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

  public Timestamp getCreatedDate()
  {
    return createdDate;
  }

  public void setCreatedDate(Timestamp createdDate)
  {
    this.createdDate = createdDate;
  }

  public PerfMetricDataPumpLoadDetails.LOAD_STAT getLoadStatus()
  {
    return loadStatus;
  }

  public void setLoadStatus(PerfMetricDataPumpLoadDetails.LOAD_STAT loadStatus)
  {
    this.loadStatus = loadStatus;
  }

  public Integer getTotalFiles()
  {
    return totalFiles;
  }

  public void setTotalFiles(Integer totalFiles)
  {
    this.totalFiles = totalFiles;
  }

  public PerfMetricDataPumpLoadDetails.TRANSFER_STAT getTransferStatus()
  {
    return transferStatus;
  }

  public void setTransferStatus(PerfMetricDataPumpLoadDetails.TRANSFER_STAT transferStatus)
  {
    this.transferStatus = transferStatus;
  }

  public Long getHarvestSize()
  {
    return harvestSize;
  }


  // Changing this on a managed entity updates only this row when the transaction commits, unlike
  // updateHarvestSize, which writes straight to the database.
  public void setHarvestSize(Long harvestSize)
  {
    this.harvestSize = harvestSize;
  }
  

  public Long getTotalNumRows()
  {
    return totalNumRows;
  }

  public void setTotalNumRows(Long totalNumRows)
  {
    this.totalNumRows = totalNumRows;
  }

  public Long getTotalStrRows()
  {
    return totalStrRows;
  }

  public void setTotalStrRows(Long totalStrRows)
  {
    this.totalStrRows = totalStrRows;
  }

  public Long getTotalMetadataRows()
  {
    return totalMetadataRows;
  }

  public void setTotalMetadataRows(Long totalMetadataRows)
  {
    this.totalMetadataRows = totalMetadataRows;
  }

  public Long getLoadTime()
  {
    return loadTime;
  }

  public void setLoadTime(Long loadTime)
  {
    this.loadTime = loadTime;
  }
  
  

  public LOAD_TYPE getLoadType()
  {
    return loadType;
  }


  public void setLoadType(LOAD_TYPE loadType)
  {
    this.loadType = loadType;
  }

  
  public Long getRowsLoaded()
  {
    return rowsLoaded;
  }

  public void setRowsLoaded(Long rowsLoaded)
  {
    this.rowsLoaded = rowsLoaded;
  }

  public Long getRowsRejected()
  {
    return rowsRejected;
  }

  public void setRowsRejected(Long rowsRejected)
  {
    this.rowsRejected = rowsRejected;
  }


  
  public Long getSourceNumRows()
  {
    return sourceNumRows;
  }

  public void setSourceNumRows(Long sourceNumRows)
  {
    this.sourceNumRows = sourceNumRows;
  }

  public Long getSourceStrRows()
  {
    return sourceStrRows;
  }

  public void setSourceStrRows(Long sourceStrRows)
  {
    this.sourceStrRows = sourceStrRows;
  }

  public Long getSourceMetadataRows()
  {
    return sourceMetadataRows;
  }

  public void setSourceMetadataRows(Long sourceMetadataRows)
  {
    this.sourceMetadataRows = sourceMetadataRows;
  }
 
}
