/*
 * JPA entity for past action mappings, keyed by tenant, mapping id and end time, so one mapping id
 * can hold many rows, one per end time. getKey copies those three values into an
 * ActionMappingHistoryPK, whose equals and hashCode use the same three fields.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Action MAPPING history JPA object.
 */
@Entity
@Table(name = "EMS_ACTION_MAPPINGS_HIST")
@NamedQueries({@NamedQuery(name = "ActionMappingHistory.findAll", query = "select o from ActionMappingHistory o")})

@IdClass(ActionMappingHistory.ActionMappingHistoryPK.class)
public class ActionMappingHistory extends ActionMapping {

  private static final long serialVersionUID = 1L;

  // Part of the id here, unlike in ActionMappingLatest, which lets a mapping id repeat across
  // history rows.
  @Id
  @Column(name = "END_TIME_UTC")
  private Timestamp endTime;

  public ActionMappingHistory() {
  }


  @Override
  public ActionMappingHistoryPK getKey() {
    ActionMappingHistoryPK mappingKey = new ActionMappingHistoryPK();
    mappingKey.setTenantId(this.getTenantId());
    mappingKey.setMappingId(this.getMappingId());
    mappingKey.setEndTime(this.getEndTime());
    return mappingKey;
  }

  public Timestamp getEndTime() {
    return this.endTime;
  }

  public void setEndTime(Timestamp endTimeUtc) {
    this.endTime = endTimeUtc;
  }

  // Returns true for any argument without comparing fields.
  @Override
  public <T extends HistoryCandidate> boolean equalsNonTemporal(T other) {
    return true;
  }

  public static class ActionMappingHistoryPK {
    private Long tenantId;

    private String mappingId;
    private Timestamp endTime;

    public ActionMappingHistoryPK() {
    }

    /**
     * Leaves endTime null, so under equals a key built this way matches only another key whose end
     * time is also null.
     */
    public ActionMappingHistoryPK(Long tenantId, String mappingId) {
      this.tenantId = tenantId;
      this.setMappingId(mappingId);
    }

    public Long getTenantId() {
      return this.tenantId;
    }

    public void setTenantId(Long tenantId) {
      this.tenantId = tenantId;
    }

    public String getMappingId() {
      return this.mappingId;
    }

    public void setMappingId(String mappingId) {
      this.mappingId = mappingId;

    }

    public Timestamp getEndTime() {
      return this.endTime;
    }

    public void setEndTime(Timestamp endTime) {
      this.endTime = endTime;
    }

    @Override
    public int hashCode() {
      // The result is 67 * 7 = 469 plus the combined hash of all three fields, the same fields
      // equals compares, so equal keys hash equally.
      int hash = 7;
      return 67 * hash + ObjectUtils.hash(this.tenantId, this.mappingId, this.endTime);
    }

    @Override
    public boolean equals(Object obj) {
      // A null or any other type gives false.
      if (obj instanceof ActionMappingHistoryPK) {
        ActionMappingHistoryPK other = (ActionMappingHistoryPK) obj;
        return ObjectUtils.equals(this.tenantId, other.tenantId) &&
            ObjectUtils.equals(this.mappingId, other.mappingId) &&
            ObjectUtils.equals(this.endTime, other.endTime);
      } else {
        return false;
      }
    }
  }
}
