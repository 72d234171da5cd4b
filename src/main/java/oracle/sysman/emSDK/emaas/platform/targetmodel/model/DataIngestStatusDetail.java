/*
 * Persists one status row per ingested record, keyed by ECID, record index and creation timestamp,
 * plus the tenant_id column that EclipseLink fills from the tenant_id context property. The two
 * named queries fetch rows by ECID alone or by ECID and record index. Neither query filters on the
 * timestamp, so either can return several rows. The nested key class mirrors the three @Id fields
 * for @IdClass lookups. The retry counter is held only in memory.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * The tenant discriminator is part of the primary key, so the same ECID, index and timestamp can
 * exist once per tenant. Null fields are left out of JSON output.
 */
@javax.persistence.Entity
@Table(name = "EMS_DATA_INGEST_STATUS_DETAILS")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "DataIngestStatusDetail.findById", query = "select o from DataIngestStatusDetail o where o.ecId = :ecId"),
                @NamedQuery(name = "DataIngestStatusDetail.findByIdAndRecordIndex", query = "select o from DataIngestStatusDetail o where o.ecId = :ecId and o.recordIndex = :recordIndex")
})
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@IdClass(DataIngestStatusDetail.DataIngestStatusDetailPK.class)
@JsonSerialize(include=JsonSerialize.Inclusion.NON_NULL)
public class DataIngestStatusDetail implements Serializable
{
    // Stored by constant name (EnumType.STRING), so renaming a constant changes what is written
    // and stops older rows from reading back, while reordering the constants does not.
    public enum STATUS
    {
        IN_PROGRESS, SUCCESS, FAILED;
    }

    @Id
    @Column(name = "ECID")
    private String ecId;

    @Id
    @Column(name = "RECORD_INDEX")
    private Integer recordIndex;

    @Column(name="STATUS")
    @Enumerated(EnumType.STRING)
    private STATUS status;

    @Column(name="MESSAGE")
    private String message;

    @Column(name="USER_MESSAGE")
    private String userMessage;

    // Third key part; no constructor sets it, so it stays null until setRowCreatedUtc is called.
    @Id
    @Column(name = "ROW_CREATED_UTC")
    private Timestamp rowCreatedUtc;

    // Not persisted: every instance, whether loaded or newly built, starts at zero, and only
    // incrementRetryCount raises it.
    @Transient
    private int retryCount = 0;

    public DataIngestStatusDetail()
    {
    }


    // Leaves status, message, userMessage and rowCreatedUtc null.
    public DataIngestStatusDetail(String _ecId, Integer _index)
    {
        ecId = _ecId;
        recordIndex = _index;
    }

    // Still leaves userMessage and rowCreatedUtc null.
    public DataIngestStatusDetail(String _ecId, Integer _index, STATUS _status, String _message)
    {
        ecId = _ecId;
        recordIndex = _index;
        status = _status;
        message = _message;
    }

    public String getEcId()
    {
        return ecId;
    }

    public void setEcId(String _ecId)
    {
        ecId = _ecId;
    }

    public Integer getRecordIndex()
    {
        return recordIndex;
    }
    public void setRecordIndex(Integer _recordIndex)
    {
        recordIndex = _recordIndex;
    }

    public STATUS getStatus()
    {
        return status;
    }

    public void setStatus(STATUS _status)
    {
        status = _status;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String _message)
    {
        message = _message;
    }

    public String getUserMessage()
    {
        return userMessage;
    }

    public void setUserMessage(String _userMessage)
    {
        userMessage = _userMessage;
    }

    // Left out of JSON output although it is part of the key.
    @JsonIgnore
    public Timestamp getRowCreatedUtc()
    {
        return rowCreatedUtc;
    }

    public void setRowCreatedUtc(Timestamp _rowCreatedUtc)
    {
        rowCreatedUtc = _rowCreatedUtc;
    }

    // Kept out of JSON so the in-memory counter is never sent.
    @JsonIgnore
    public int getRetryCount()
    {
        return retryCount;
    }

    public void incrementRetryCount()
    {
        retryCount++;
    }

   // Omits userMessage and the row timestamp.
   @Override
    public String toString()
    {
       return "[EcId: "+ ecId + ", Record Index: " + recordIndex + ", Status=" + status + ", Message=" + message +"]";
    }

   // Field names and types must match the entity's three @Id fields so that JPA can map the
   // composite key.
   public static class DataIngestStatusDetailPK
   {
       private String ecId;
       private Integer recordIndex;
       private Timestamp rowCreatedUtc;

       public DataIngestStatusDetailPK()
       {
       }

       public DataIngestStatusDetailPK(String _ecId, Integer _index, Timestamp _rowCreatedUtc)
       {
           ecId = _ecId;
           recordIndex = _index;
           rowCreatedUtc = _rowCreatedUtc;
       }

       public String getEcId()
       {
           return ecId;
       }

       public void setEcId(String _ecId)
       {
           ecId = _ecId;
       }

       public Integer getRecordIndex()
       {
           return recordIndex;
       }

       public void setRecordIndex(Integer _recordIndex)
       {
           recordIndex = _recordIndex;
       }

       public Timestamp getRowCreatedUtc()
       {
           return rowCreatedUtc;
       }

       public void setRowCreatedUtc(Timestamp _rowCreatedUtc)
       {
           rowCreatedUtc = _rowCreatedUtc;
       }

       /**
        * Seeded with 5 and folded with 53. For component hashes a, b and c the result is 744385 +
        * 2809a + 53b + c, wrapping on int overflow.
        */
       @Override
       public int hashCode() {
           int hash = 5;
           hash = 53 * hash + ObjectUtils.hashCode(ecId);
           hash = 53 * hash + ObjectUtils.hashCode(recordIndex);
           hash = 53 * hash + ObjectUtils.hashCode(rowCreatedUtc);
           return hash;
       }

       /**
        * Requires an exact class match, so a subclass instance never equals this key. Fields are
        * compared in the same order the hash folds them.
        */
       @Override
       public boolean equals(Object obj) {
           if (obj == null) {
               return false;
           }
           if (getClass() != obj.getClass()) {
               return false;
           }
           final DataIngestStatusDetailPK other = (DataIngestStatusDetailPK) obj;
           if (!ObjectUtils.equals(ecId, other.ecId)) {
               return false;
           }
           if (!ObjectUtils.equals(recordIndex, other.recordIndex)) {
               return false;
           }
           if (!ObjectUtils.equals(rowCreatedUtc, other.rowCreatedUtc)) {
               return false;
           }
           return true;
       }
    }

}
