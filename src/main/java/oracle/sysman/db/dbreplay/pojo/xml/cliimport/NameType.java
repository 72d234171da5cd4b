package oracle.sysman.db.dbreplay.pojo.xml.cliimport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A capture or replay to import: its name in the database directory, the name it gets in
 * Enterprise Manager, and optionally the database it was captured on or replayed against.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nameType", propOrder = { "nameInEm", "nameInTarget", "targetDbName" })
public class NameType
{
  protected String nameInEm;
  protected String nameInTarget;
  protected String targetDbName;

  public String getNameInEm()
  {
    return nameInEm;
  }

  public void setNameInEm(String value)
  {
    nameInEm = value;
  }

  public String getNameInTarget()
  {
    return nameInTarget;
  }

  public void setNameInTarget(String value)
  {
    nameInTarget = value;
  }

  public String getTargetDbName()
  {
    return targetDbName;
  }

  public void setTargetDbName(String value)
  {
    targetDbName = value;
  }
}
