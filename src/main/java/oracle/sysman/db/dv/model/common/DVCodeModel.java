package oracle.sysman.db.dv.model.common;

import java.io.Serializable;

/**
 * One entry of the Database Vault code list (DVSYS.DV$CODE): its group (DB_OBJECT_TYPE,
 * REALM_OPTION ...), its code, the value shown for it and its description.
 */
public class DVCodeModel implements Serializable
{
  private static final long serialVersionUID = 1L;

  private long id;
  private String codeGroup;
  private String code;
  private String value;
  private String description;

  public DVCodeModel()
  {
  }

  public DVCodeModel(String code, String value)
  {
    this.code = code;
    this.value = value;
  }

  public long getId()
  {
    return id;
  }

  public void setId(long id)
  {
    this.id = id;
  }

  public String getCodeGroup()
  {
    return codeGroup;
  }

  public void setCodeGroup(String codeGroup)
  {
    this.codeGroup = codeGroup;
  }

  public String getCode()
  {
    return code;
  }

  public void setCode(String code)
  {
    this.code = code;
  }

  public String getValue()
  {
    return value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String toString()
  {
    return value;
  }
}
