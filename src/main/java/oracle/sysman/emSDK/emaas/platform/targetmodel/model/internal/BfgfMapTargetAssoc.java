/*
 * Maps the bfgf_map_target_assoc table as a JPA entity whose identity is the combination of four
 * non-null string columns, with a fifth string column carried as plain data. The key is declared
 * through @IdClass with BfgfMapTargetAssocPK, so the four @Id field names and types here must stay
 * identical to that class's fields. Callers reach the table through the named queries, which
 * delete every row, delete the rows for one bfType and gfType pair, or read every row.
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
@NamedQueries(
{
	// Both delete queries are JPQL bulk updates run with executeUpdate inside a transaction; they
	// act on the table directly and do not touch entity instances already loaded in a persistence
	// context.
	@NamedQuery(name = "BfgfMapTargetAssoc.deleteAll", query = "delete from BfgfMapTargetAssoc"),
	@NamedQuery(name = "BfgfMapTargetAssoc.deleteByType", query = "delete from BfgfMapTargetAssoc where bfTargetType = :bfType and gfEntityType = :gfType"),
	@NamedQuery(name = "BfgfMapTargetAssoc.selectAll", query = "select o from BfgfMapTargetAssoc o")
})
@Table(name = "bfgf_map_target_assoc")
@IdClass(BfgfMapTargetAssocPK.class)
public class BfgfMapTargetAssoc implements Serializable
{
	private static final long serialVersionUID = 0L;

	@Id
	@Column(name = "BF_TARGET_TYPE", nullable = false)
	private String bfTargetType;

	@Id
	@Column(name = "GF_ENTITY_TYPE", nullable = false)
	private String gfEntityType;

	@Id
	@Column(name = "BF_TARGET_ASSOC", nullable = false)
	private String bfTargetAssoc;

	@Id
	@Column(name = "BF_TARGET_ASSOC_TARGET_TYPE", nullable = false)
	private String bfTargetAssocTargetType;

	// Not part of the key, so changing it updates the existing row instead of creating a new one.
	@Column(name = "BF_TARGET_ASSOC_PRESENT", nullable = false)
	private String bfTargetAssocPresent;

	/**
	 * Get bfTargetType
	 * @return
	 */
	public String getBfTargetType()
	{
		return bfTargetType;
	}

	/**
	 * Set bfTargetType
	 */
	public void setBfTargetType(String bfTargetType)
	{
		this.bfTargetType = bfTargetType;
	}

	/**
	 * Get gfEntityType
	 * @return
	 */
	public String getGfEntityType()
	{
		return gfEntityType;
	}

	/**
	 * Set gfEntityType
	 */
	public void setGfEntityType(String gfEntityType)
	{
		this.gfEntityType = gfEntityType;
	}

	/**
	 * Get bfTargetAssoc
	 * @return
	 */
	public String getBfTargetAssoc()
	{
		return bfTargetAssoc;
	}

	/**
	 * Set bfTargetAssoc
	 */
	public void setBfTargetAssoc(String bfTargetAssoc)
	{
		this.bfTargetAssoc = bfTargetAssoc;
	}

	/**
	 * Get bfTargetAssocTargetType
	 * @return
	 */
	public String getBfTargetAssocTargetType()
	{
		return bfTargetAssocTargetType;
	}

	/**
	 * Set bfTargetAssocTargetType
	 */
	public void setBfTargetAssocTargetType(String bfTargetAssocTargetType)
	{
		this.bfTargetAssocTargetType = bfTargetAssocTargetType;
	}

	/**
	 * Get bfTargetAssocPresent
	 * @return
	 */
	public String getBfTargetAssocPresent()
	{
		return bfTargetAssocPresent;
	}

	/**
	 * Set bfTargetAssocPresent
	 */
	public void setBfTargetAssocPresent(String bfTargetAssocPresent)
	{
		this.bfTargetAssocPresent = bfTargetAssocPresent;
	}
}
