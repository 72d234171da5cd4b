package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** A named credential, by name and owner; an empty owner stands for the user running the replay. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "credentialReference", propOrder = { "credName", "credOwner" })
public class CredentialReference
{
  @XmlElement(required = true)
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
