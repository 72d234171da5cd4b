package oracle.sysman.db.dbreplay.pojo.utility;

import oracle.jbo.RowIterator;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.Capture;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.Captures;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ObjectFactory;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ReplaySchedule;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ReplayStart;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ScheduleIds;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ScheduleInstance;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ScheduleInstances;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.StartMode;

/**
 * Reads, writes and creates the replay schedule document kept with each replay: the runs of each
 * captured workload of a (consolidated) replay and when the replay starts.
 */
public class ConsolidatedReplayScheduleUtil
{
  private static final ObjectFactory s_factory = new ObjectFactory();

  private ConsolidatedReplayScheduleUtil()
  {
  }

  /** Failure to read, write or build a replay schedule. */
  public static class ReplayScheduleConversionException extends Exception
  {
    private static final long serialVersionUID = 1L;

    public ReplayScheduleConversionException(String message)
    {
      super(message);
    }

    public ReplayScheduleConversionException(Throwable cause)
    {
      super(cause);
    }
  }

  /** Reads a replay schedule document. */
  public static ReplaySchedule convertReplayScheduleXmlToObject(String xml) throws ReplayScheduleConversionException
  {
    try
    {
      return (ReplaySchedule) XMLUtil.convertDOMToObject(XMLUtil.convertStringToDOM(xml, null),
                                                         ReplaySchedule.class, null);
    }
    catch (XMLUtil.XMLConversionException e)
    {
      throw new ReplayScheduleConversionException(e);
    }
  }

  /** Writes a replay schedule document. */
  public static String convertReplayScheduleObjectToXml(ReplaySchedule schedule) throws ReplayScheduleConversionException
  {
    try
    {
      return XMLUtil.convertObjectToString(schedule);
    }
    catch (XMLUtil.XMLConversionException e)
    {
      throw new ReplayScheduleConversionException(e);
    }
  }

  /**
   * The schedule a replay has unless told otherwise: it starts immediately, and every workload of
   * the replay's task runs once, from the start, in full.
   *
   * @throws ReplayScheduleConversionException when the replay has no task
   */
  public static ReplaySchedule createDefaultReplaySchedule(DbReplayTrialVORow trial)
    throws ReplayScheduleConversionException
  {
    if (trial == null || trial.getDbReplayTask() == null)
    {
      throw new ReplayScheduleConversionException(DbreplayPojoUtil.getString("ERR_REPLAY_SCHEDULE_CONVERSION"));
    }
    ReplaySchedule schedule = s_factory.createReplaySchedule();
    ReplayStart start = s_factory.createReplayStart();
    start.setMode(StartMode.IMMEDIATE);
    schedule.setReplayStart(start);

    Captures captures = s_factory.createCaptures();
    RowIterator workloads = trial.getDbReplayTask().getDbReplayWorkloads();
    while (workloads != null && workloads.hasNext())
    {
      DbReplayWorkloadVORow workload = (DbReplayWorkloadVORow) workloads.next();
      Capture capture = s_factory.createCapture();
      capture.setId(workload.getId().longValue());
      ScheduleInstances instances = s_factory.createScheduleInstances();
      instances.getScheduleInstance().add(createDefaultScheduleInstance());
      capture.setScheduleInstances(instances);
      captures.getCapture().add(capture);
    }
    schedule.setCaptures(captures);
    return schedule;
  }

  /** A run that starts with the replay, once, replaying everything. */
  public static ScheduleInstance createDefaultScheduleInstance()
  {
    ScheduleInstance instance = s_factory.createScheduleInstance();
    instance.setOffsetInSecs(0L);
    instance.setScaleUpMultiplier(1);
    instance.setQueryOnly(false);
    instance.setScheduleIds(createDefaultScheduleIds());
    return instance;
  }

  /** No schedule ids yet. */
  public static ScheduleIds createDefaultScheduleIds()
  {
    return s_factory.createScheduleIds();
  }

  /** A deep copy of the schedule. */
  public static ReplaySchedule clone(ReplaySchedule schedule)
  {
    if (schedule == null)
    {
      return null;
    }
    ReplaySchedule copy = s_factory.createReplaySchedule();
    if (schedule.getReplayStart() != null)
    {
      ReplayStart start = s_factory.createReplayStart();
      start.setMode(schedule.getReplayStart().getMode());
      start.setEpochTime(schedule.getReplayStart().getEpochTime());
      copy.setReplayStart(start);
    }
    if (schedule.getCaptures() != null)
    {
      Captures captures = s_factory.createCaptures();
      for (Capture capture : schedule.getCaptures().getCapture())
      {
        Capture captureCopy = s_factory.createCapture();
        captureCopy.setId(capture.getId());
        if (capture.getScheduleInstances() != null)
        {
          ScheduleInstances instances = s_factory.createScheduleInstances();
          for (ScheduleInstance instance : capture.getScheduleInstances().getScheduleInstance())
          {
            ScheduleInstance instanceCopy = s_factory.createScheduleInstance();
            instanceCopy.setOffsetInSecs(instance.getOffsetInSecs());
            instanceCopy.setScaleUpMultiplier(instance.getScaleUpMultiplier());
            instanceCopy.setQueryOnly(instance.isQueryOnly());
            if (instance.getScheduleIds() != null)
            {
              ScheduleIds ids = createDefaultScheduleIds();
              ids.getScheduleId().addAll(instance.getScheduleIds().getScheduleId());
              instanceCopy.setScheduleIds(ids);
            }
            instances.getScheduleInstance().add(instanceCopy);
          }
          captureCopy.setScheduleInstances(instances);
        }
        captures.getCapture().add(captureCopy);
      }
      copy.setCaptures(captures);
    }
    return copy;
  }
}
