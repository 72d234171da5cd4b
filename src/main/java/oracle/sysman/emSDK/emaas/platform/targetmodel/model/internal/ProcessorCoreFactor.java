/*
 * Maps one row of EMS_PROCESSOR_CORE_FACTOR to an object keyed by processor name, holding a
 * numeric core factor, an updatable flag and creation and update timestamps. The named queries
 * fetch every row, or the rows matching one column value bound through a parameter named after
 * that field. Identity for equals and hashCode rests on processorName alone, so two instances with
 * the same name count as equal whatever their other values.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The persistent class for the EMS_PROCESSOR_CORE_FACTOR database table.
 * 
 */
@Entity
@Table(name = "EMS_PROCESSOR_CORE_FACTOR")
@XmlRootElement
@NamedQueries({ @NamedQuery(name = "ProcessorCoreFactor.findAll", query = "SELECT e FROM ProcessorCoreFactor e"),
	@NamedQuery(name = "ProcessorCoreFactor.findByProcessorName", query = "SELECT e FROM ProcessorCoreFactor e WHERE e.processorName = :processorName"),
	@NamedQuery(name = "ProcessorCoreFactor.findByCoreFactor", query = "SELECT e FROM ProcessorCoreFactor e WHERE e.coreFactor = :coreFactor"),
	@NamedQuery(name = "ProcessorCoreFactor.findByIsUpdatable", query = "SELECT e FROM ProcessorCoreFactor e WHERE e.isUpdatable = :isUpdatable"),
	@NamedQuery(name = "ProcessorCoreFactor.findByRowCreatedUtc", query = "SELECT e FROM ProcessorCoreFactor e WHERE e.rowCreatedUtc = :rowCreatedUtc"),
	@NamedQuery(name = "ProcessorCoreFactor.findByRowUpdatedUtc", query = "SELECT e FROM ProcessorCoreFactor e WHERE e.rowUpdatedUtc = :rowUpdatedUtc") })
public class ProcessorCoreFactor implements Serializable {
    private static final long serialVersionUID = 1L;
    // Primary key; bean validation, where it runs, rejects a null name or one outside 1 to 4000
    // characters, so an empty string fails the minimum of 1.
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4000)
    @Column(name = "PROCESSOR_NAME")
    private String processorName;
    @Column(name = "CORE_FACTOR")
    private Double coreFactor;
    // Stored as a Short rather than a boolean, so callers compare numeric values; null means the
    // column was left empty.
    @Column(name = "IS_UPDATABLE")
    private Short isUpdatable;
    // TIMESTAMP keeps the time of day as well as the date for both audit columns.
    @Column(name = "ROW_CREATED_UTC")
    @Temporal(TemporalType.TIMESTAMP)
    private Date rowCreatedUtc;
    @Column(name = "ROW_UPDATED_UTC")
    @Temporal(TemporalType.TIMESTAMP)
    private Date rowUpdatedUtc;

    public ProcessorCoreFactor() {
    }

    // Sets only the key; the other columns stay null until their setters run.
    public ProcessorCoreFactor(String processorName) {
	this.processorName = processorName;
    }

    public String getProcessorName() {
	return this.processorName;
    }

    public void setProcessorName(String processorName) {
	this.processorName = processorName;
    }

    public Double getCoreFactor() {
	return this.coreFactor;
    }

    public void setCoreFactor(Double coreFactor) {
	this.coreFactor = coreFactor;
    }

    public Short getIsUpdatable() {
	return this.isUpdatable;
    }

    public void setIsUpdatable(Short isUpdatable) {
	this.isUpdatable = isUpdatable;
    }

    public Date getRowCreatedUtc() {
	return this.rowCreatedUtc;
    }

    public void setRowCreatedUtc(Date rowCreatedUtc) {
	this.rowCreatedUtc = rowCreatedUtc;
    }

    public Date getRowUpdatedUtc() {
	return this.rowUpdatedUtc;
    }

    public void setRowUpdatedUtc(Date rowUpdatedUtc) {
	this.rowUpdatedUtc = rowUpdatedUtc;
    }

    @Override
    public int hashCode() {
	// A null name hashes to 0; otherwise the result is the name's String hash, matching the single
	// field that equals compares.
	int hash = 0;
	hash += (this.processorName != null ? this.processorName.hashCode() : 0);
	return hash;
    }

    @Override
    public boolean equals(Object object) {
	// TODO: Warning - this method won't work in the case the id fields are not set
	if (!(object instanceof ProcessorCoreFactor)) {
	    return false;
	}
	ProcessorCoreFactor other = (ProcessorCoreFactor) object;
	// Two instances whose names are both null pass this test and are reported equal.
	if ((this.processorName == null && other.processorName != null) || (this.processorName != null && !this.processorName.equals(other.processorName))) {
	    return false;
	}
	return true;
    }

    @Override
    public String toString() {
	return "ProcessorCoreFactor[ processorName=" + this.processorName + " ]";
    }

}
