/*
 * Builds the PL/SQL blocks that create or alter a scheduler job class from a JobClass object.
 * getCreateSQL emits one create_job_class call holding only the settings that are not empty.
 * getEditSQLs compares the current attributes with the original ones and wraps the resulting
 * set_attribute or set_attribute_null calls in a single BEGIN/END block. Resource group, service
 * and comments are quoted with escaped quotes, while logging level, log history and purge policy
 * are inserted exactly as stored.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class ClassSQLGenerator extends DBObjectSQLGenerator
{
  public static ClassSQLGenerator getSQLGenerator()
  {
    return new ClassSQLGenerator();
  }

  /**
   * Prefixes "SYS." when the name has no dot, so "MYCLASS" becomes "SYS.MYCLASS" and "HR.X" is
   * unchanged; null and empty names come back as given.
   */
  public String addSYS(String name)
  {
    if (name == null || name.equals(""))
      return name;
    int index = name.indexOf(".");
    if (index == -1)
      return "SYS." + name;
    else return name;
  }
  
  public String getCreateSQL(BaseAdminObject object)
  {
    StringBuffer strbuf = new StringBuffer();
    JobClass jobClass = (JobClass)object;
    String name = jobClass.getName();
    validateSimpleSQLName(name);
    strbuf.append("BEGIN\n");
    strbuf.append("  sys.dbms_scheduler.create_job_class( \n");

    String log = jobClass.getLoggingLevel();
    // Each optional argument uses named notation and ends with a comma, so the order does not
    // matter and any of them may be left out.
    if (log != null && !log.equals(""))
      strbuf.append("     logging_level => " + log + ",\n");
    String logHist =  jobClass.getLogHistory();
    if (logHist != null && !logHist.equals(""))
      strbuf.append("     log_history => " + logHist + ",\n");
    String rscGroup = jobClass.getRscGroup();
    if (rscGroup != null && !rscGroup.equals(""))
      strbuf.append("     resource_consumer_group => '" + BeanUtils.escapeQuote(rscGroup) + "',\n");
    String service = jobClass.getService();
    if (service != null && !service.equals(""))
      strbuf.append("     service => '" + BeanUtils.escapeQuote(service) + "',\n");
    String comment = jobClass.getComments();
    if (comment != null && !comment.equals(""))
      strbuf.append("     comments => '" + BeanUtils.escapeQuote(comment) + "',\n");
    
    String purgePolicy = jobClass.getPurgePolicy();
    if (purgePolicy != null && !purgePolicy.equals(""))
      strbuf.append("     log_purge_policy => " + purgePolicy + ",\n");
    // Always the final argument, with no trailing comma, so it closes the call whichever optional
    // arguments came before it.
    strbuf.append("     job_class_name => '" + BeanUtils.addQuotes(jobClass.getName()) + "');\n");
    
    strbuf.append("END;\n");

    return strbuf.toString();
  }

  public String getAttrSQL(BaseAdminObject object, String attrName,
                           String attrVal)
  {
    JobClass jobClass = (JobClass)object;
    String bindings[] = new String[3];
    // The bindings follow the order of the %s placeholders. The value is inserted as it stands, so
    // callers must quote text values themselves, as getEditSQLs does.
    bindings[0] = addSYS(BeanUtils.addQuotes(jobClass.getName()));
    bindings[1] = attrName;
    bindings[2] = attrVal;
    return doSubs("  sys.dbms_scheduler.set_attribute" +
                  "( name => '%s', attribute => '%s', value => %s); \n",
                  bindings);

  }

  public String getAttrNullSQL(BaseAdminObject object, String attrName)
  {
    JobClass jobClass = (JobClass)object;
    String bindings[] = new String[2];
    bindings[0] = addSYS(BeanUtils.addQuotes(jobClass.getName()));
    bindings[1] = attrName;
    return doSubs("  sys.dbms_scheduler.set_attribute_null" +
                  "( name => '%s', attribute => '%s'); \n",
                  bindings);

  }

  public Vector getEditSQLs(BaseAdminObject object)
  {
    Vector          stmts   = new Vector();
    StringBuffer    strbuf  = new StringBuffer();
    JobClass        obj        = (JobClass)object;
    ClassAttributes current = (ClassAttributes)obj.getCurrentAttributes();
    ClassAttributes original =
      (ClassAttributes)obj.getOriginalAttributes();

    // Each attribute has three cases: a changed non-empty value gives set_attribute, an unchanged
    // value gives nothing, and an empty current value over a non-empty original gives
    // set_attribute_null. For example, comments changed from "nightly" to "" produce
    // set_attribute_null for 'comments'.
    if (current.m_loggingLevel != null && !current.m_loggingLevel.equals(""))
    {
      // A null original never equals a non-empty current value, so newly set values are always
      // written.
      if (!current.m_loggingLevel.equals(original.m_loggingLevel))
        strbuf.append(getAttrSQL(object, "logging_level",
                                 current.m_loggingLevel));
    }
    else if (original.m_loggingLevel != null && !original.m_loggingLevel.equals(""))
      strbuf.append(getAttrNullSQL(object, "logging_level"));
    if (current.m_logHistory != null && !current.m_logHistory.equals(""))
    {
      if (!current.m_logHistory.equals(original.m_logHistory))
        strbuf.append(getAttrSQL(object, "log_history",
                                 current.m_logHistory));
    }
    else if (original.m_logHistory != null && !original.m_logHistory.equals(""))
      strbuf.append(getAttrNullSQL(object, "log_history"));
    if (current.m_rscGroup != null && !current.m_rscGroup.equals(""))
    {
      if (!current.m_rscGroup.equals(original.m_rscGroup))
        strbuf.append(getAttrSQL(object, "resource_consumer_group",
                                 "'" + BeanUtils.escapeQuote(current.m_rscGroup) + "'"));
    }
    else if (original.m_rscGroup != null && !original.m_rscGroup.equals(""))
      strbuf.append(getAttrNullSQL(object, "resource_consumer_group"));
    if (current.m_service != null && !current.m_service.equals(""))
    {
      if (!current.m_service.equals(original.m_service))
        strbuf.append(getAttrSQL(object, "service",
                                 "'" + BeanUtils.escapeQuote(current.m_service) + "'"));
    }
    else if (original.m_service != null && !original.m_service.equals(""))
      strbuf.append(getAttrNullSQL(object, "service"));
    
    if (current.m_purgePolicy != null && !current.m_purgePolicy.equals(""))
    {
      if (!current.m_purgePolicy.equals(original.m_purgePolicy))
        strbuf.append(getAttrSQL(object, "log_purge_policy",
                                 current.m_purgePolicy));
    }
    else if (original.m_purgePolicy != null && !original.m_purgePolicy.equals(""))
      strbuf.append(getAttrNullSQL(object, "log_purge_policy"));
    if (current.m_comments != null && !current.m_comments.equals(""))
    {
      if (!current.m_comments.equals(original.m_comments))        
      strbuf.append(getAttrSQL(object, "comments",
                  "'" + BeanUtils.escapeQuote(current.m_comments) + "'"));
    }
    else if (original.m_comments != null && !original.m_comments.equals(""))
      strbuf.append(getAttrNullSQL(object, "comments"));
    // When nothing changed the method returns null rather than an empty Vector, so callers must
    // check for null.
    if (strbuf.length() > 0)
    {
      strbuf.insert(0, "BEGIN\n");
      strbuf.append("END;\n");
      stmts.addElement(strbuf.toString());
      return stmts;
    }
    else return null;
  }

  /**
   * No drop statements are produced for a job class; callers receive null.
   */
  public Vector getDropSQLs(DBObject object)
  {
    return null;
  }
}
