/*
 * Holds the name of a masking definition, which is set at construction. The creation date and
 * description start as null and are filled in later through setters.
 */
package oracle.sysman.db.config.model.dbclone.beans;

import java.sql.Date;

public class MaskingDataBean
{
  //instance vars for the bean
  private String m_maskingDefnName = null;
  /**
   * The type is java.sql.Date, not java.util.Date, so callers must convert dates to java.sql.Date
   * before passing them in.
   */
  private Date m_creationDate = null;
  private String m_description = null;
  
  /**
   * Public constructor
   * @param maskingDefnName
   */
  public MaskingDataBean(String maskingDefnName)
  {
    this.m_maskingDefnName = maskingDefnName;
  }
  
  public void setMaskingDefnName(String m_maskingDefnName)
  {
    this.m_maskingDefnName = m_maskingDefnName;
  }

  public String getMaskingDefnName()
  {
    return this.m_maskingDefnName;
  }

  public void setCreationDate(Date m_creationDate)
  {
    this.m_creationDate = m_creationDate;
  }

  public Date getCreationDate()
  {
    return this.m_creationDate;
  }

  public void setDescription(String m_description)
  {
    this.m_description = m_description;
  }

  public String getDescription()
  {
    return this.m_description;
  }
}
