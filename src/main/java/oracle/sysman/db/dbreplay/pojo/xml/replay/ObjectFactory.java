package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlRegistry;

/** Creates the objects of the replay document. */
@XmlRegistry
public class ObjectFactory
{
  public ObjectFactory()
  {
  }

  public Replay createReplay()
  {
    return new Replay();
  }

  public Replay.CaptureNames createReplayCaptureNames()
  {
    return new Replay.CaptureNames();
  }

  public Replay.ConnectionMappings createReplayConnectionMappings()
  {
    return new Replay.ConnectionMappings();
  }

  public Replay.ClientHostConfigurations createReplayClientHostConfigurations()
  {
    return new Replay.ClientHostConfigurations();
  }

  public CredentialReference createCredentialReference()
  {
    return new CredentialReference();
  }

  public ClientHostConfiguration createClientHostConfiguration()
  {
    return new ClientHostConfiguration();
  }

  public Mapping createMapping()
  {
    return new Mapping();
  }

  public SeparateDescriptors createSeparateDescriptors()
  {
    return new SeparateDescriptors();
  }

  public SeparateDescriptor createSeparateDescriptor()
  {
    return new SeparateDescriptor();
  }

  public Schedule createSchedule()
  {
    return new Schedule();
  }

  public ReplayStart createReplayStart()
  {
    return new ReplayStart();
  }

  public ScheduleCaptures createScheduleCaptures()
  {
    return new ScheduleCaptures();
  }

  public ScheduleCapture createScheduleCapture()
  {
    return new ScheduleCapture();
  }

  public ScheduleInstances createScheduleInstances()
  {
    return new ScheduleInstances();
  }

  public ScheduleInstance createScheduleInstance()
  {
    return new ScheduleInstance();
  }

  public ScheduleInstance.Dependencies createScheduleInstanceDependencies()
  {
    return new ScheduleInstance.Dependencies();
  }
}
