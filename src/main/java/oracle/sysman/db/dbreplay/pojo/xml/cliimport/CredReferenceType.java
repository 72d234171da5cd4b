package oracle.sysman.db.dbreplay.pojo.xml.cliimport;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/** A named credential: its name and owner (the owner may be left out for the user's own). */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "credReferenceType", propOrder = { "credName", "credOwner" })
public class CredReferenceType
{
  protected String credName;
  protected String credOwner;

  public String getCredName()
  {
    return credName;
  }

  public void setCredName(String value)
  {
    credName = value;
  }

  public String getCredOwner()
  {
    return credOwner;
  }

  public void setCredOwner(String value)
  {
    credOwner = value;
  }
}
