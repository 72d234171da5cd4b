package oracle.sysman.db.dbreplay.pojo.xml.cliimport;

import javax.xml.bind.annotation.XmlRegistry;

/** Creates the objects of the discover and import input file. */
@XmlRegistry
public class ObjectFactory
{
  public ObjectFactory()
  {
  }

  public CliImportData createCliImportData()
  {
    return new CliImportData();
  }

  public CredReferenceType createCredReferenceType()
  {
    return new CredReferenceType();
  }

  public NameType createNameType()
  {
    return new NameType();
  }

  public CapturesType createCapturesType()
  {
    return new CapturesType();
  }

  public ReplaysType createReplaysType()
  {
    return new ReplaysType();
  }
}
