/*
 * Maps EMS#TRANSLATIONS_SOURCE rows, each keyed by table name, metadata type and NLS name, and
 * holds string settings for that source plus two file names that are never stored. Both named
 * queries return only rows whose ACTIVE_FLAG is 'Y', and one also narrows by metadata type and NLS
 * name. Beyond the no-argument constructor the class has only getters and setters, so values come
 * straight from the table or from the caller.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "EMS#TRANSLATIONS_SOURCE")
@IdClass(TranslationsSourcePK.class)
@NamedQueries({
  @NamedQuery(name = "TranslationsSource.getAllActive", query = "select o from TranslationsSource o where o.active='Y'"),
  @NamedQuery(name = "TranslationsSource.findByKeyandNLSName", query = "select o from TranslationsSource o where o.metadataType = :metadataType and o.nlsName=:nlsName and o.active='Y'")
})
public class TranslationsSource
{
  
  // The three @Id fields must keep the names and types of the fields in TranslationsSourcePK,
  // because @IdClass matches them by name; renaming one here needs the same change there.
  @Id
  @Column(name = "TABLE_NAME")
  private String tableName;

  @Id
  @Column(name = "METADATA_TYPE")
  private String metadataType;

  @Id
  @Column(name = "NLS_NAME")
  private String nlsName;
  
  @Column(name = "JPA_CLASS")
  private String jpaClass;
	  
  @Column(name = "NLSID_LOCATION")
  private String nlsIdLocation;
  
  @Column(name = "NLS_TEXT_LOCATION")
  private String nlsText;
  
  // Both named queries compare this to the literal 'Y'; any other value, including null, leaves
  // the row out of their results.
  @Column(name = "ACTIVE_FLAG")
  private String active;

  @Column(name = "RESPONSE_LOCATION")
  private String responseLocation;

  @Column(name = "ROW_KEY_JPANAME")
  private String rowKeyJpaName;

  @Column(name = "GENERATED_PREFIX")
  private String generatedPrefix;

  // An Integer rather than int, so a NULL column stays null and callers must check it before
  // unboxing.
  @Column(name = "NLSID_MAX_SIZE")
  private Integer nlsIdMaxSize;

  @Column(name = "WHERE_CONDITION")
  private String whereCondition;

  @Column(name = "JOIN_CONDITION")
  private String joinCondition;

  // @Transient fields are neither read from nor written to the table; they hold only what a caller
  // sets on this instance.
  @Transient
  private String fileName;

  @Transient
  private String wptgFileName;

  // JPA creates instances through this public no-argument constructor and then fills in the
  // fields.
  public TranslationsSource()
	  {
	  }

	public String getTableName() 
	{
		return tableName;
	}

	public void setTableName(String tableName) 
	{
		this.tableName = tableName;
	}

	public String getMetadataType() 
	{
		return metadataType;
	}

	public void setMetadataType(String metadataType) 
	{
		this.metadataType = metadataType;
	}

	public String getNlsText() 
	{
		return nlsText;
	}

	public void setNlsText(String nlsText) 
	{
		this.nlsText = nlsText;
	}

	public String getNlsIdLocation() 
	{
		return nlsIdLocation;
	}

	public void setNlsIdLocation(String nlsIdLocation) 
	{
		this.nlsIdLocation = nlsIdLocation;
	}

	public String getNlsName() 
	{
		return nlsName;
	}

	public void setNlsName(String nlsName) 
	{
		this.nlsName = nlsName;
	}

	public String getActive() 
	{
		return active;
	}

	public void setActive(String active) 
	{
		this.active = active;
	}

	public String getResponseLocation() 
	{
		return responseLocation;
	}

	public void setResponseLocation(String responseLocation) 
	{
		this.responseLocation = responseLocation;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public String getRowKeyJpaName()
	{
		return rowKeyJpaName;
	}

    // Returns the transient value set through setWptgFileName, or null on a loaded row that was
    // never given one.
    public String getWptgFileName()
    {
        return wptgFileName;
    }

	public void setRowKeyJpaName(String rowKeyJpaName)
	{
		this.rowKeyJpaName = rowKeyJpaName;
	}

    public void setWptgFileName(String wptgFileName)
    {
        this.wptgFileName = wptgFileName;
    }

	public String getJpaClass()
	{
		return jpaClass;
	}

	public void setJpaClass(String jpaClass)
	{
		this.jpaClass = jpaClass;
	}

	public String getGeneratedPrefix()
	{
		return generatedPrefix;
	}

	public void setGeneratedPrefix(String generatedPrefix)
	{
		this.generatedPrefix = generatedPrefix;
	}

	public Integer getNlsIdMaxSize()
	{
		return nlsIdMaxSize;
	}

	public void setNlsIdMaxSize(Integer nlsIdMaxSize)
	{
		this.nlsIdMaxSize = nlsIdMaxSize;
	}

	public String getWhereCondition()
	{
		return whereCondition;
	}

	public void setWhereCondition(String whereCondition)
	{
		this.whereCondition = whereCondition;
	}

	public String getJoinCondition()
	{
		return joinCondition;
	}

	public void setJoinCondition(String joinCondition)
	{
		this.joinCondition = joinCondition;
	}
}
