package oracle.sysman.db.dbreplay.pojo.xml.replayschedule;

import javax.xml.bind.annotation.XmlRegistry;

/** Creates the objects of the replay schedule document. */
@XmlRegistry
public class ObjectFactory
{
  public ObjectFactory()
  {
  }

  public ReplaySchedule createReplaySchedule()
  {
    return new ReplaySchedule();
  }

  public ReplayStart createReplayStart()
  {
    return new ReplayStart();
  }

  public Captures createCaptures()
  {
    return new Captures();
  }

  public Capture createCapture()
  {
    return new Capture();
  }

  public ScheduleInstances createScheduleInstances()
  {
    return new ScheduleInstances();
  }

  public ScheduleInstance createScheduleInstance()
  {
    return new ScheduleInstance();
  }

  public ScheduleIds createScheduleIds()
  {
    return new ScheduleIds();
  }
}
