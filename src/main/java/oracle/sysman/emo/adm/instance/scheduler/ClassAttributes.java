package oracle.sysman.emo.adm.instance.scheduler;

import oracle.sysman.emo.adm.schema.SchemaAttributes;

/**
 * Attributes of a scheduler job class: its logging level (a DBMS_SCHEDULER logging constant such
 * as DBMS_SCHEDULER.LOGGING_RUNS), the number of days its log history is kept, the resource
 * consumer group and service its jobs run under, the purge policy and the comments. Empty strings
 * stand for values that are not set.
 */
public class ClassAttributes extends SchemaAttributes implements Cloneable
{
  String m_loggingLevel = ClassConstants.DB_LOG_RUNS;
  String m_logHistory = "";
  String m_rscGroup = "";
  String m_service = "";
  String m_purgePolicy = "";
  String m_comments = "";

  public ClassAttributes()
  {
    super();
  }

  public Object clone()
  {
    // all fields are Strings, so the shallow copy is a full copy
    return super.clone();
  }
}
