/*
 * Maps rows of bfgf_assoc, each tying a gfEntityType and gfAssocType to a bfAssocType between a
 * bfSourceType and a bfDestType. Those five strings form the key, mirrored in BfgfAssocPK. The
 * named queries read the whole table, clear it, or delete the rows of one gfEntityType that touch
 * a given bf type. The deletes are bulk JPQL operations, so they do not update entities already
 * loaded in the persistence context.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@NamedQueries({
		// deleteByType takes gfType and bfType and uses bfType on both ends. For example, gfType X
		// with bfType Y removes a row (X, source Y, dest Z) as well as a row (X, source Z, dest
		// Y).
		@NamedQuery(name = "BfgfAssoc.deleteAll", query = "delete from BfgfAssoc"),
		@NamedQuery(name = "BfgfAssoc.deleteByType",
			     query = "delete from BfgfAssoc where gfEntityType = :gfType and (bfSourceType = :bfType or bfDestType = :bfType)"),
        @NamedQuery(name = "BfgfAssoc.selectAll", query = "select o from BfgfAssoc o")})
@Table(name = "bfgf_assoc")
@IdClass(BfgfAssocPK.class)
public class BfgfAssoc implements Serializable {
	private static final long serialVersionUID = 0L;
	@Id
    @Column(name = "GF_ENTITY_TYPE", nullable = false)
	private String gfEntityType;
	
	@Id
    @Column(name = "BF_ASSOC_TYPE", nullable = false)
	private String bfAssocType;
	
	@Id
    @Column(name = "BF_SOURCE_TYPE", nullable = false)
	private String bfSourceType;
	
	@Id
    @Column(name = "BF_DEST_TYPE", nullable = false)
	private String bfDestType;
	
	@Id
    @Column(name = "GF_ASSOC_TYPE", nullable = false)
	private String gfAssocType;
	
	// IS_REVERSE is held as a string and is the only non-key column, so it is the one value that
	// can change without changing a row's identity.
	@Column(name = "IS_REVERSE")
	private String isReverse;

	public String getIsReverse() {
		return isReverse;
	}

	public void setIsReverse(String isReverse) {
		this.isReverse = isReverse;
	}

	public String getGfEntityType() {
		return gfEntityType;
	}

	public void setGfEntityType(String gfEntityType) {
		this.gfEntityType = gfEntityType;
	}

	public String getBfAssocType() {
		return bfAssocType;
	}

	public void setBfAssocType(String bfAssocType) {
		this.bfAssocType = bfAssocType;
	}

	public String getBfSourceType() {
		return bfSourceType;
	}

	public void setBfSourceType(String bfSourceType) {
		this.bfSourceType = bfSourceType;
	}

	public String getBfDestType() {
		return bfDestType;
	}

	public void setBfDestType(String bfDestType) {
		this.bfDestType = bfDestType;
	}

	public String getGfAssocType() {
		return gfAssocType;
	}

	public void setGfAssocType(String gfAssocType) {
		this.gfAssocType = gfAssocType;
	}

	
}
