/*
 * JPA entity for rows of EMS_ASSOC_FOR_CONVERSION, each naming one association by type, source ME
 * id, destination ME id and a deleted flag, plus a processed flag and a creation time. Rows are
 * scoped per tenant through a tenant_id column filled from the persistence context property of the
 * same name. The four key fields are also declared in AssocForConversionPK, which the provider
 * uses as the composite identity. The findUnprocessed query reads back every row whose isProcessed
 * is 0.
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
@NamedQueries({@NamedQuery(name="AssocForConversion.findUnprocessed",query="select o from AssocForConversion o where o.isProcessed=0 order by o.createdDate") })
@Table(name = "EMS_ASSOC_FOR_CONVERSION")
@IdClass(AssocForConversionPK.class)
@Multitenant
@TenantDiscriminatorColumn(name="tenant_id", contextProperty="tenant_id", primaryKey=true, discriminatorType=DiscriminatorType.INTEGER)

//Association entries queued for conversion, keyed by assoc type, source, destination and deleted flag.
//Entries not yet processed are read back oldest first.

public class AssocForConversion extends ZDTContext implements Serializable {
	private static final long serialVersionUID = 0L;
	
	@Id
	@Column(name = "ASSOC_TYPE", nullable = false)
	private String assocType;
	
	@Id
	@Column(name = "SOURCE_ME_ID", nullable = false)
	private String sourceMeId;
	
	@Id
	@Column(name = "DEST_ME_ID", nullable = false)
	private String destMeId;
	
	// Because isDeleted is part of the key, the same type, source and destination can exist twice,
	// once with 0 and once with 1.
	@Id
	@Column(name = "IS_DELETED", nullable = false)
	private Integer isDeleted;
	
	// findUnprocessed tests this against 0 only, so any other value, such as 1, takes a row out of
	// that query's results.
	@Column(name = "IS_PROCESSED", nullable = false)
	private Integer isProcessed;
	
	// Sort column for findUnprocessed; unlike the other columns it may be null.
	@Column(name = "CREATED_DATE")
	private Timestamp createdDate;
	
	
	public String getAssocType() {
		return assocType;
	}

	public void setAssocType(String assocType) {
		this.assocType = assocType;
	}

	public String getDestMeId() {
		return destMeId;
	}

	public void setDestMeId(String destMeId) {
		this.destMeId = destMeId;
	}

	public String getSourceMeId() {
		return sourceMeId;
	}

	public void setSourceMeId(String sourceMeId) {
		this.sourceMeId = sourceMeId;
	}
	
	public Integer getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(Integer isDeleted) {
		this.isDeleted = isDeleted;
	}
	
	public Integer getIsProcessed() {
		return isProcessed;
	}

	public void setIsProcessed(Integer isProcessed) {
		this.isProcessed = isProcessed;
	}
	
	public Timestamp getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Timestamp createdDate) {
		this.createdDate = createdDate;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints only the key fields; isProcessed and createdDate are left out.
		return "AssocForConversion [assocType=" + assocType + ", sourceMeId=" + sourceMeId + ", destMeId=" + destMeId + ", isDeleted=" + isDeleted + "]";
	}
}
