/*
 * Builds PL/SQL anonymous blocks that call sys.dbms_scheduler to create a schedule or to change
 * one. getCreateSQL reads the schedule bean held in the current attributes and chooses
 * create_schedule or create_event_schedule by event schedule type, then appends named parameters.
 * getEditSQLs compares current with original attributes and emits a set_attribute or
 * set_attribute_null call for each difference, using the getAttrSQL helpers, and wraps them all in
 * one block. getEditSQLs also writes into the current attributes and bean (clearing fields,
 * caching expressions), so calling it changes the object's state.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class ScheduleSQLGenerator extends DBObjectSQLGenerator
{
  /**
   * Each call returns a new generator; no instance is shared.
   */
  public static ScheduleSQLGenerator getSQLGenerator()
  {
    return new ScheduleSQLGenerator();
  }

  public String getCreateSQL( BaseAdminObject object )
  {
    StringBuffer strbuf = new StringBuffer();
    Schedule schedule = (Schedule) object;
    String name = schedule.getName();

    validateSimpleSQLName( name );

    // The quoted schema and quoted name are joined with a dot; the checked result below is what
    // ends up as schedule_name.
    String tstSchName = BeanUtils.addQuotes(schedule.getSchemaName()) + "." + BeanUtils.addQuotes(schedule.getName());
    try
    {
      // If the qualified name fails the check, the method returns an empty string rather than a
      // partial block.
      tstSchName = SQLCheckUtil.QualifiedSQLName( tstSchName );
    }
    catch (CheckFailedException cfe)
    {
      // An invalid qualified name yields no SQL
      return "";
    }

    ScheduleAttributes current = (ScheduleAttributes) schedule.getCurrentAttributes();

	strbuf.append("BEGIN\n");
	
    if ( "standard".equals(current.m_scheduleBean.getEventScheduleTypeSB()) )
    {
      strbuf.append("  sys.dbms_scheduler.create_schedule( \n");

		// A one-time schedule passes an explicit null repeat_interval, while a repeating schedule
		// with an empty expression omits the parameter entirely.
		if ( "oneTimeOnly".equals(current.m_scheduleBean.getRepeatTypeSB()) )
    		strbuf.append("     repeat_interval => null,\n");
		else
		{
			String rexpr = "";
      // If getScheduleExpr throws SQLException, the failure is passed on to the caller with its
      // cause.
      try {
	    		rexpr = current.m_scheduleBean.getScheduleExpr(); 
				if (rexpr != null && !rexpr.equals(""))
        {
    		  strbuf.append("     repeat_interval => '" + BeanUtils.escapeQuote(rexpr) + "',\n");
        }
      } catch (SQLException sqlec) { // If this is out of range n/a
        // The SQLException is wrapped unchecked because this method declares no checked
        // exceptions.
        throw new RuntimeException("Unable to read the schedule repeat expression", sqlec);
      }
		}

    }
    else if ( "useEvent".equals(current.m_scheduleBean.getEventScheduleTypeSB()) )
    {
      strbuf.append("  sys.dbms_scheduler.create_event_schedule( \n");

      String eventCondition = "";
      eventCondition = current.m_scheduleBean.getScheduleEventConditionExpr();
	    // A missing or empty condition is written as an explicit null so the parameter is always
	    // present for event schedules.
	    if (eventCondition != null && !eventCondition.equals(""))
		    strbuf.append("     event_condition => '" + BeanUtils.escapeQuote(eventCondition) + "',\n");
	    else
		    strbuf.append("     event_condition => null,\n");


		  String queueSpec = "";
      String agentName = "";
	    queueSpec = current.m_scheduleBean.getScheduleQueueSpecExpr();
		  agentName = current.m_scheduleBean.getScheduleEventAgent();

      // The queue spec and optional agent share one string literal. The agent is quoted only if
      // SearchKeyUtils does not already see it as double-quoted, so a pre-quoted name is not
      // wrapped twice, and the comma separates it from the queue spec.
      if( queueSpec != null && !queueSpec.equals("") )
      {
		    strbuf.append("     queue_spec => '" + BeanUtils.escapeQuote(queueSpec) );
		    if( agentName != null && !agentName.equals("") )
		    {
			    strbuf.append(",");
			    String aname = agentName;
			    if( !SearchKeyUtils.isDoubleQuoted(aname) )
				      aname = BeanUtils.addQuotes(aname);
			    strbuf.append(BeanUtils.escapeQuote(aname));

		    }
		    strbuf.append("',\n");
		  }
		  else
		strbuf.append("     queue_spec => null,\n");
    }
    else if ( "ical".equals(current.m_scheduleBean.getEventScheduleTypeSB()) )
    {
      // An iCal schedule uses the same create_schedule call, with the iCal expression as its
      // repeat_interval.
      strbuf.append("  sys.dbms_scheduler.create_schedule( \n");
      String rexpr = "";
      rexpr = current.m_scheduleBean.getIcalExpr();
	    if (rexpr != null && !rexpr.equals(""))
        strbuf.append("     repeat_interval => '" + BeanUtils.escapeQuote(rexpr) + "',\n");
	    else
		    strbuf.append("     repeat_interval => null,\n");
    }

    // start_date is inserted without quotes, so both getters must return a complete SQL
    // expression. For "later" an empty value omits the parameter; any other type always appends
    // the immediate start date.
    if ( "later".equals(current.m_scheduleBean.getScheduleTypeSB()) )
    {
    	// Add time
      String startDate = current.m_scheduleBean.getStartTIMESTAMPTZStr();
    	if( startDate != null && !startDate.equals("") )
    	  strbuf.append("     start_date => " + startDate + ",\n");
    }
    else
    {
      String startDate = current.m_scheduleBean.getImmediateStartDate();
      strbuf.append("     start_date => " + startDate + ",\n");
    }

    // end_date is written only for a custom repeat-until type; any other type leaves the parameter
    // out.
    if ( "custom".equals(current.m_scheduleBean.getRepeatUntilTypeSB()) )
    {
      String endDate = current.m_scheduleBean.getEndTIMESTAMPTZStr();
      if (endDate != null && !endDate.equals(""))
        strbuf.append("     end_date => " + endDate + ",\n");
    }

    String comment = schedule.getComments();
    if( comment != null && !comment.equals("" ) )
		  strbuf.append("     comments => '" + BeanUtils.escapeQuote(comment) + "',\n");

    // Every earlier parameter ends with a comma, so schedule_name must stay last to close the
    // call.
    strbuf.append("     schedule_name => '"  + tstSchName + "');\n" );
	  strbuf.append("END;\n");

    return strbuf.toString();
  }

  /**
   * The value is placed unquoted, so callers pass an already quoted and escaped literal or a SQL
   * expression such as a date.
   */
  public String getAttrSQL( BaseAdminObject object, String attrName, String attrVal)
  {
    Schedule obj = (Schedule) object;

    String[] bindings = new String[3];

    bindings[0] = BeanUtils.addQuotes(obj.getSchemaName()) + "." + BeanUtils.addQuotes(obj.getName());
    bindings[1] = attrName;
	  bindings[2] = attrVal;

    return doSubs( "  sys.dbms_scheduler.set_attribute( name => '%s', attribute => '%s', value => %s); \n", bindings);
  }

  /**
   * Two-value form, used for event_spec with the condition and the queue spec as the two values.
   */
  public String getAttrSQL( BaseAdminObject object, String attrName, String attrVal,String attrVal2)
  {
    Schedule obj = (Schedule) object;

    String[] bindings = new String[4];

    bindings[0] = BeanUtils.addQuotes(obj.getSchemaName()) + "." + BeanUtils.addQuotes(obj.getName());
    bindings[1] = attrName;
	  bindings[2] = attrVal;
    bindings[3] = attrVal2;

    return doSubs( "  sys.dbms_scheduler.set_attribute( name => '%s', attribute => '%s', value => %s, value2 => %s); \n", bindings);
  }

  public String getAttrNullSQL( BaseAdminObject object, String attrName)
  {
    Schedule obj = (Schedule) object;

    String[] bindings = new String[2];

    bindings[0] = BeanUtils.addQuotes(obj.getSchemaName()) + "." + BeanUtils.addQuotes(obj.getName());
    bindings[1] = attrName;

    return doSubs( "  sys.dbms_scheduler.set_attribute_null( name => '%s', attribute => '%s'); \n", bindings);
  }

  //---------------------------------------------------------------------
  //  Gets the SQLs to be executed for the editing the schedule
  //
  //  @param object  Schedule to get the sql for
  //
  //  @return     Returns a vector containing sql string i.e. sql[]
  //---------------------------------------------------------------------
  public Vector getEditSQLs( BaseAdminObject object )
  {
    // The vector holds at most one statement: a single block with all changed attributes, or
    // nothing.
    Vector stmts = new Vector();
    StringBuffer strbuf = new StringBuffer();

    Schedule obj = (Schedule) object;

    ScheduleAttributes current = (ScheduleAttributes) obj.getCurrentAttributes();

	ScheduleAttributes original = (ScheduleAttributes) obj.getOriginalAttributes();




	  // Switching type clears the other type's fields on the current bean; event schedules lose
	  // the repeat type here, standard ones lose queue, agent and condition below.
	  if( "useEvent".equals(current.m_scheduleBean.getEventScheduleTypeSB()) )
	  {

      current.m_scheduleBean.setRepeatTypeSB("");
		  String queueSpec = current.m_scheduleBean.getScheduleQueueSpecExpr();
		  boolean isSecure   = current.m_scheduleBean.getIsSecure();
		  String agentName = current.m_scheduleBean.getScheduleEventAgent();
		  String condition = current.m_scheduleBean.getScheduleEventConditionExpr();

		  if( queueSpec != null && !queueSpec.equals("") )
		  {
		    // Nulls on both sides become empty strings so a null and an empty value compare as
		    // unchanged.
		    if( agentName == null )
			  agentName = "";

		    if( condition == null )
			  condition = "";


		    String oagentName = original.m_scheduleBean.getScheduleEventAgent();
		    String ocondition = original.m_scheduleBean.getScheduleEventConditionExpr();

		    if( oagentName == null )
			  oagentName = "";

		    if( ocondition == null )
			  ocondition = "";

		    if( !queueSpec.equals(original.m_scheduleBean.getScheduleQueueSpecExpr()) ||
		        !agentName.equals(oagentName) ||
			      !condition.equals(ocondition) )
		    {
		        // The agent suffix is kept only for secure queues with a non-blank agent;
		        // otherwise event_spec gets the bare queue spec.
		        if( isSecure && agentName != null && !agentName.trim().equals("") )
			  {
			  	String aname = agentName;
				if( !SearchKeyUtils.isDoubleQuoted(agentName) )
					aname = BeanUtils.addQuotes(agentName);
			    agentName = "," + aname;
			  }
			   else
			  {
			    agentName = "";
			  }

		      	strbuf.append(getAttrSQL(object,"event_spec",
		                "'"+ BeanUtils.escapeQuote(condition)+"'",
		                "'" + BeanUtils.escapeQuote(queueSpec + agentName) + "'"));
		    }
		  }
		 else
		 {
		  // With no queue spec now, event_spec is nulled only if the original had one, so an
		  // unchanged empty spec emits nothing.
		  if( original.m_scheduleBean.getScheduleQueueSpecExpr() != null && !original.m_scheduleBean.getScheduleQueueSpecExpr().equals("") )
			strbuf.append(getAttrNullSQL(object,"event_spec"));
		 }
	  }else if( "standard".equals(current.m_scheduleBean.getEventScheduleTypeSB()) )
	  {

        current.m_scheduleBean.setQueueSchema("");
        current.m_scheduleBean.setQueueObject("");
        current.m_scheduleBean.setScheduleEventAgent("");
        current.m_scheduleBean.setScheduleEventConditionExpr("");

		    String cRepeatType = current.m_scheduleBean.getRepeatTypeSB();
        String oRepeatType = original.m_scheduleBean.getRepeatTypeSB();
 	 	if( "oneTimeOnly".equals(cRepeatType) )
		{
     		// The repeat interval is nulled only on a switch to one-time, so saving an unchanged
     		// one-time schedule emits nothing.
     		if( !cRepeatType.equals(oRepeatType) )
		    	strbuf.append(getAttrNullSQL(object,"repeat_interval"));
		}
    	else
		{
	    	try
			{
    		    // On SQLException the failure is passed on to the caller with its cause.
    		    current.m_rExpr = current.m_scheduleBean.getScheduleExpr();
			}
			catch (SQLException sqlec)
			{// If this is out of range n/a
			  throw new RuntimeException("Unable to read the schedule repeat expression", sqlec);
	         }

			if( current.m_rExpr != null && !current.m_rExpr.equals("") )
			{
			  	// The comparison ignores case: "FREQ=DAILY" against an original "freq=daily" emits
			  	// no statement, unlike the iCal branch, which compares exactly.
			  	if (!( current.m_rExpr.equalsIgnoreCase(original.m_rExpr)))
					strbuf.append(getAttrSQL(object,"repeat_interval",
						"'" + BeanUtils.escapeQuote(current.m_rExpr) + "'"));
			}
			else
			{
				if( original.m_rExpr != null && !original.m_rExpr.equals("") )
					strbuf.append(getAttrNullSQL(object,"repeat_interval"));
			}
		}
 	}
	else if( "ical".equals(current.m_scheduleBean.getEventScheduleTypeSB()) )
	{

     String curExpr = current.m_scheduleBean.getIcalExpr();
	 String origExpr = original.m_scheduleBean.getIcalExpr();

		if( curExpr != null && !curExpr.equals("") )
		{
  			if( !curExpr.equals(origExpr) )
	    		strbuf.append(getAttrSQL(object,"repeat_interval",
					  "'" + BeanUtils.escapeQuote(curExpr) + "'"));
		}
		else
		{
			if( origExpr != null && !origExpr.equals("") )
		    strbuf.append(getAttrNullSQL(object,"repeat_interval")); 
		}
	 
    }



    String cScheduleType = current.m_scheduleBean.getScheduleTypeSB();
    String oScheduleType = original.m_scheduleBean.getScheduleTypeSB();
    // The start date expression is cached on the current attributes before the comparison,
    // whichever schedule type is chosen.
    current.m_startDateExpr = current.m_scheduleBean.getStartTIMESTAMPTZStr();
	// Add time
    if ("now".equals(cScheduleType))
    {
      // An immediate start is set only when the type changes to "now"; saving again with "now"
      // does not reset the start date.
      if (!cScheduleType.equals(oScheduleType))
      {
        String startDate = current.m_scheduleBean.getImmediateStartDate();
    	  strbuf.append(getAttrSQL(object, "start_date", startDate));
      }
    }
    else
    {
      if (current.m_startDateExpr != null && !current.m_startDateExpr.equals(""))
      {
    	  if( !current.m_startDateExpr.equals(original.m_startDateExpr) )
		    strbuf.append(getAttrSQL(object,"start_date",current.m_startDateExpr));
      }
      else
      {
        // Clearing a "later" start date emits set_attribute_null only if the original had a value.
        if( original.m_startDateExpr != null && !original.m_startDateExpr.equals("") )
		  strbuf.append(getAttrNullSQL(object,"start_date"));
      }
    }


    String cRepeatUntilType = current.m_scheduleBean.getRepeatUntilTypeSB();

	String oRepeatUntilType = original.m_scheduleBean.getRepeatUntilTypeSB();
	current.m_endDateExpr = current.m_scheduleBean.getEndTIMESTAMPTZStr();

		if( "indefinite".equals(cRepeatUntilType) )
		{
			// "indefinite" nulls end_date only when switching from another repeat-until type.
			if( !cRepeatUntilType.equals(oRepeatUntilType) )
				strbuf.append(getAttrNullSQL(object,"end_date"));
		}
		else
		{
			if( current.m_endDateExpr != null && !current.m_endDateExpr.equals("") )
			{
				if( !current.m_endDateExpr.equals(original.m_endDateExpr) )
					strbuf.append(getAttrSQL(object,"end_date",current.m_endDateExpr));
			}
			else
			{
				if( original.m_endDateExpr != null && !original.m_endDateExpr.equals("") )
		        	strbuf.append(getAttrNullSQL(object,"end_date"));
		}
	}

	// Comments come from the m_comments field here, while getCreateSQL reads getComments().
	if( current.m_comments != null && !current.m_comments.equals("") )
	{
		if( !current.m_comments.equals(original.m_comments) )
			strbuf.append(getAttrSQL(object,"comments","'" + BeanUtils.escapeQuote(current.m_comments)+"'"));
	}
	else
    {
		if( original.m_comments != null && !original.m_comments.equals("") )
		  strbuf.append(getAttrNullSQL(object,"comments"));
    }


	// An empty buffer means nothing changed, and the vector is returned empty; otherwise BEGIN is
	// prepended so all calls run in one block.
	if (strbuf.length() > 0)
	{
	  strbuf.insert(0, "BEGIN\n");
	  strbuf.append("END;\n");
      stmts.addElement(strbuf.toString());
	}

    return stmts;
  }

  //---------------------------------------------------------------------
  //  Dropping a schedule is not generated here
  //
  //  @param object  Schedule to get the sql for
  //
  //  @return     Always null
  //---------------------------------------------------------------------
  public Vector getDropSQLs( DBObject object )
  {
    // Callers receive null, not an empty vector, and must check for it.
    return null;
  }
}
