/*
 * Builds the PL/SQL blocks that create or alter an Advanced Queuing propagation schedule from a
 * Schedule's current attributes, and returns each block as a one-element Vector. getCreateSQLs and
 * getEditSQLs check the connection version first and hand off to the private 10.2.0-and-later
 * builders, which add a destination_queue argument; otherwise they fill the older template
 * themselves. Every builder lists its argument strings in placeholder order, turns empty values
 * into the bare word null and doubles single quotes in quoted text, then passes template and
 * bindings to the inherited doSubs. Dropping produces no statements.
 */
package oracle.sysman.emo.dist.streams.schedule;

import java.text.ParseException;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 * Schedule related SQL statement generator
 * @see oracle.sysman.emo.adm.DBObjectSQLGenerator
 **/
public class ScheduleSQLGenerator 
extends DBObjectSQLGenerator
{
   private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
   /**
    * Created lazily by getInstance and shared by every caller afterwards.
    */
   private static ScheduleSQLGenerator thisInstance = null;

   /**
    * Synchronized so that two threads racing on the first call cannot each create and return a
    * different instance.
    */
   public static synchronized ScheduleSQLGenerator getInstance()
   {
      if (thisInstance == null)
         thisInstance = new ScheduleSQLGenerator();

      return thisInstance;
   }

   /**
   * Dropping a schedule is not supported; no statements are generated.
   */
   public Vector getDropSQLs(DBObject dbo)
   {
        return null ;
   }

   /**
   * Get the sql for altering the propagation schedule.
   * Returns null when the attributes have not changed.
   */
   public Vector getEditSQLs(BaseAdminObject baseAdminObject)
   {
      if(s_log.isDebugEnabled())
        s_log.debug("ScheduleSQLGenerator.getEditSQLs: IN");
      Schedule schedule = (Schedule)baseAdminObject;
      ScheduleAttributes currAttributes = (ScheduleAttributes)schedule.getCurrentAttributes();
      ScheduleAttributes origAttributes = (ScheduleAttributes)schedule.getOriginalAttributes();

      // When nothing changed the caller gets null, not an empty Vector, so no ALTER is sent at
      // all.
      if(currAttributes.equals(origAttributes))
      {
        if(s_log.isDebugEnabled())
            s_log.debug("ScheduleSQLGenerator.getEditSQLs: OUT . Current and Original Attributes are same.Returning Null");
          return null;
      }
     // The change check above runs for both versions; only the statement building differs from
     // here on.
     if(schedule.getEMConnection().isVersionEqualOrHigher("10.2.0"))
        return getEditSQLFor102(schedule);

      Vector stmts = new Vector();
      String[] bindings = null;
      String editSQL;

	  // queue_name already sits inside quotes in the template, so bindings[0] is inserted without
	  // quotes of its own, while every other argument carries its own quoting or is the bare word
	  // null.
	  editSQL ="begin DBMS_AQADM.ALTER_PROPAGATION_SCHEDULE "+
				   "(queue_name  => '%s', "+
				   "destination => %s, "+
				   "duration    => %s, "+
				   "next_time   => %s, "+
				   "latency     => %s); "+
				"end; " ;

	  bindings = new String[5];

	  // Schema-qualified queue name: BeanUtils.addQuotes is applied to schema and queue name
	  // separately and the two are joined with a dot.
	  bindings[0] = BeanUtils.addQuotes(currAttributes.getSchema())+"."+BeanUtils.addQuotes(currAttributes.getQName());
      // The edit path reads getDestinationForInit, whereas both create paths read getDestination.
      String destination = currAttributes.getDestinationForInit();

      // A local destination is passed as null
      if(destination==null ||destination.trim().equals("")||destination.trim().equalsIgnoreCase("AQ$_LOCAL"))
        bindings[1] = "null";
      else
      bindings[1] = "'"+destination.replace("'", "''")+"'";

      // -1 marks an unset duration and is sent as null, so the parameter gets no explicit value;
      // 3600 is sent as the number 3600.
      int duration = currAttributes.getDurationInSeconds();
      if(duration != -1)
        bindings[2] = String.valueOf(duration);
      else
        bindings[2] = "null";

      // A set next time becomes a string literal with embedded single quotes doubled, e.g. SYSDATE
      // + 1 becomes 'SYSDATE + 1', so the value cannot end the literal early.
      String nextTime = currAttributes.getNextTimeForEditCreate();
      if(nextTime==null||nextTime.trim().equals(""))
        bindings[3] = "null";
      else
        bindings[3] = "'"+nextTime.replace("'", "''")+"'";
        
      // Latency has no null case and is always sent as a number.
      bindings[4]=String.valueOf(currAttributes.getLatencyInSeconds());

      // The bindings must stay in the same order as the %s placeholders, or values land in the
      // wrong named arguments.
      editSQL = doSubs(editSQL, bindings);
      if(s_log.isDebugEnabled())
        s_log.debug("ScheduleSQLGenerator.getEditSQLs:The basic edit stmt is "+ editSQL);
      stmts.add(editSQL);
      return stmts;
   }

  /**
   * get the sql for creating the schedule.
   * @param baseAdminObject the schedule
   * @return Vector of SQLs needed to create the schedule
   *
   */
  public Vector getCreateSQLs(BaseAdminObject baseAdminObject)
  {
      if(s_log.isDebugEnabled())
        s_log.debug("ScheduleSQLGenerator.getCreateSQL: IN");

      Vector stmts   = new Vector();
      Schedule schedule = (Schedule)baseAdminObject;
      // The version is checked before any attribute is read, so 10.2.0 and later never reach the
      // template below.
      if(schedule.getEMConnection().isVersionEqualOrHigher("10.2.0"))
        return getCreateSQLFor102(schedule);
      ScheduleAttributes currAttributes = (ScheduleAttributes)schedule.getCurrentAttributes();

      String[] bindings=null;
      String createSQL ;
	  // Six placeholders here, one more than the edit template, because start_time can only be
	  // given when scheduling.
	  createSQL ="begin DBMS_AQADM.SCHEDULE_PROPAGATION "+
				   "(queue_name  => '%s', "+
				   "destination => %s, "+
				   "start_time  => %s, "+
				   "duration    => %s, "+
				   "next_time   => %s, "+
				   "latency     => %s); "+
				"end; " ;

      bindings = new String[6];
      bindings[0] = BeanUtils.addQuotes(currAttributes.getSchema())+"."+BeanUtils.addQuotes(currAttributes.getQName());
      String destination = currAttributes.getDestination();
      // A local destination is passed as null
      if(destination==null ||destination.trim().equals("")||destination.trim().equalsIgnoreCase("AQ$_LOCAL"))
        bindings[1] = "null";
      else
      bindings[1] = "'"+destination.replace("'", "''")+"'";
      // The start time expression is inserted as returned, with no quotes added, so it must
      // already be valid SQL text.
      try
      {
        // If parsing fails, the invalid start time is reported to the caller.
        bindings[2] = currAttributes.getStartTimeExpForCreate24();
      }
	  catch(ParseException e)
      {
		 if(s_log.isDebugEnabled())
        s_log.debug("Parse Exception caught " +e.toString() );
        // Wrapping the ParseException in an unchecked IllegalArgumentException keeps it as the
        // cause and lets this method avoid declaring a checked exception.
        throw new IllegalArgumentException("Invalid start time: " + e.getMessage(), e);
      }

      int duration = currAttributes.getDurationInSeconds();
      if(duration != -1)
        bindings[3] = String.valueOf(duration);
      else
        bindings[3] = "null";

      String nextTime = currAttributes.getNextTimeForEditCreate();
      if(nextTime==null||nextTime.trim().equals(""))
        bindings[4] = "null";
      else 
        bindings[4] = "'"+nextTime.replace("'", "''")+"'";
        
      // As in the edit path, latency is always numeric.
      bindings[5]=String.valueOf(currAttributes.getLatencyInSeconds());
      createSQL = doSubs(createSQL, bindings);
      if(s_log.isDebugEnabled())
        s_log.debug("ScheduleSQLGenerator.getCreateSQL:The basic create stmt is "+ createSQL);
     stmts.add(createSQL);
      return stmts;

  }//getCreateSQLs

  /**
   * Same steps as getCreateSQLs plus a seventh binding for destination_queue; reached only through
   * getCreateSQLs on 10.2.0 or later.
   */
  private  Vector getCreateSQLFor102(Schedule schedule)
  {
      Vector stmts   = new Vector();
      ScheduleAttributes currAttributes = (ScheduleAttributes)schedule.getCurrentAttributes();
      String[] bindings=null;
      String createSQL;
      createSQL	="begin DBMS_AQADM.SCHEDULE_PROPAGATION (queue_name  => '%s', "+
				 "destination => %s, "+
				 "start_time  => %s, "+
				 "duration    => %s, "+
				 "next_time   => %s, "+
				 "latency     => %s,"+
				 "destination_queue => %s); "+
				"end; " ;
      bindings = new String[7];
      bindings[0] = BeanUtils.addQuotes(currAttributes.getSchema())+"."+BeanUtils.addQuotes(currAttributes.getQName());
      String destination = currAttributes.getDestination();
      // A local destination is passed as null
      if(destination==null ||destination.trim().equals("")||destination.trim().equalsIgnoreCase("AQ$_LOCAL"))
        bindings[1] = "null";
      else
      bindings[1] = "'"+destination.replace("'", "''")+"'";
      try
      {
        // A ParseException here is reported to the caller, the same as in getCreateSQLs.
        bindings[2] = currAttributes.getStartTimeExpForCreate24();
      }
		   catch(ParseException e)
      {
		 if(s_log.isDebugEnabled())
        s_log.debug("Parse Exception caught " +e.toString() );
        throw new IllegalArgumentException("Invalid start time: " + e.getMessage(), e);
      }

      int duration = currAttributes.getDurationInSeconds();
      if(duration != -1)
        bindings[3] = String.valueOf(duration);
      else
        bindings[3] = "null";

      String nextTime = currAttributes.getNextTimeForEditCreate();
      if(nextTime==null||nextTime.trim().equals(""))
        bindings[4] = "null";
      else
        bindings[4] = "'"+nextTime.replace("'", "''")+"'";
        
      bindings[5]=String.valueOf(currAttributes.getLatencyInSeconds());
      // A missing or blank destination queue is sent as null; otherwise it is quoted with single
      // quotes doubled.
      String destQueue = currAttributes.getDestinationQueue();
      if(destQueue==null||destQueue.trim().equals(""))
        bindings[6] = "null";
      else
        bindings[6] = "'"+destQueue.replace("'", "''")+"'";
       createSQL = doSubs(createSQL, bindings);
      if(s_log.isDebugEnabled())
        s_log.debug("+++++ #####ScheduleSQLGenerator.getCreateSQLFor102:The basic create stmt is "+ createSQL);
      stmts.add(createSQL);
      return stmts;
  } //getCreateSQLFor102

  /**
   * Edit counterpart of getCreateSQLFor102 with six bindings; getEditSQLs has already confirmed
   * that the attributes changed before calling it.
   */
  private  Vector getEditSQLFor102(Schedule schedule)
{
     Vector stmts = new Vector();
     String[] bindings=new String[6];
     String editSQL ;
     editSQL	=	"begin DBMS_AQADM.ALTER_PROPAGATION_SCHEDULE "+
				"(queue_name  => '%s', "+
				"destination => %s, "+
				"duration    => %s, "+
				"next_time   => %s, "+
				"latency     => %s,"+
				"destination_queue => %s); "+
				"end; " ;

     ScheduleAttributes currAttributes = (ScheduleAttributes)schedule.getCurrentAttributes();
     bindings[0] = BeanUtils.addQuotes(currAttributes.getSchema())+"."+BeanUtils.addQuotes(currAttributes.getQName());
     String destination = currAttributes.getDestinationForInit();
      // A local destination is passed as null
	  if(destination==null ||destination.trim().equals("")||destination.trim().equalsIgnoreCase("AQ$_LOCAL"))
        bindings[1] = "null";
      else
      bindings[1] = "'"+destination.replace("'", "''")+"'";

     int duration = currAttributes.getDurationInSeconds();
     if(duration != -1)
        bindings[2] = String.valueOf(duration);
     else
        bindings[2] = "null";

     String nextTime = currAttributes.getNextTimeForEditCreate();
      if(nextTime==null||nextTime.trim().equals(""))
        bindings[3] = "null";
      else
        bindings[3] = "'"+nextTime.replace("'", "''")+"'";
        
      bindings[4]=String.valueOf(currAttributes.getLatencyInSeconds());
      String destQueue = currAttributes.getDestinationQueue();
      if(destQueue==null||destQueue.trim().equals(""))
        bindings[5] = "null";
      else
        bindings[5] = "'"+destQueue.replace("'", "''")+"'";
      editSQL = doSubs(editSQL, bindings);
      if(s_log.isDebugEnabled())
        s_log.debug("+++++ ##### ScheduleSQLGenerator.getEditSQLFor102:The basic edit stmt is "+ editSQL);
     stmts.add(editSQL);
      return stmts;

  }//getEditSQLFor102
}//ScheduleSQLGenerator
