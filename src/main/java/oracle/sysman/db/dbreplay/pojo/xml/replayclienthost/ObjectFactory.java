package oracle.sysman.db.dbreplay.pojo.xml.replayclienthost;

import javax.xml.bind.annotation.XmlRegistry;

/** Creates the objects of the replay client configuration document. */
@XmlRegistry
public class ObjectFactory
{
  public ObjectFactory()
  {
  }

  public ReplayClientHostConfigurations createReplayClientHostConfigurations()
  {
    return new ReplayClientHostConfigurations();
  }

  public ReplayClientHostConfiguration createReplayClientHostConfiguration()
  {
    return new ReplayClientHostConfiguration();
  }
}
