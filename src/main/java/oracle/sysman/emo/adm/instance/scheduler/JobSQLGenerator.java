/*
 * Builds PL/SQL blocks that create or alter a database scheduler job through sys.dbms_scheduler
 * calls, reading the settings held by a Job and by its current and original JobAttributes.
 * getCreateSQL writes one create_job call with named arguments, then appends the set_attribute and
 * set_job_argument_value calls produced by getAddCreateSQLs and getArgCreateSQLs. getEditSQLs
 * compares the current attributes with the original ones field by field and emits set_attribute,
 * set_attribute_null and argument calls only for what changed, with getArgEditSQLs handling the
 * argument list. Every statement names the job as its quoted schema and name joined by a dot, and
 * free text placed inside SQL literals goes through addQuote, which doubles single quotes. Both
 * the create and the edit paths write derived schedule expressions back into the current
 * attributes, and the argument diff marks current rows, so these calls change the Job's state as
 * well as reading it.
 */
package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.SQLException;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

/**
 * Has no fields of its own. Each method that takes a BaseAdminObject casts it to Job, so passing
 * any other type fails with a ClassCastException.
 */
public class JobSQLGenerator extends DBObjectSQLGenerator
{
   /**
    * Returns a new instance on each call rather than a shared one. Nothing is kept between calls
    * apart from what is stored on the Job itself.
    */
   public static JobSQLGenerator getSQLGenerator(  )
   {
      return new JobSQLGenerator(  );
   }

   /**
    * Prefixes SYS. to a name that has no dot, so JOB1 becomes SYS.JOB1. A.B, null and the empty
    * string come back unchanged. Any dot stops the prefix, including one inside a quoted name.
    */
   public String addSYS(String str)
   {
       if(str == null || str.equals(""))
           return str;
       int i = str.indexOf(".");
       if(i == -1)
           return "SYS." + str;
       else
           return str;
   }

   /**
    * Returns one BEGIN ... END; block built around a create_job call. Each named argument line
    * ends with a comma, so the enabled => ...); line can always close the call. Arguments are
    * chosen first by program type, then by UI schedule type, then by the optional class, comment,
    * auto_drop and argument count. Follow-up calls are appended after the create.
    */
   public String getCreateSQL( BaseAdminObject object )
   {
      StringBuffer strbuf = new StringBuffer(  );
      Job job = (Job)object;
      
      //validate the name for an invaild sequences of chars
      String name = job.getName();
      // Only the bare job name is checked here. The schema is not passed to this check.
      validateSimpleSQLName(name);
      
      JobAttributes current = (JobAttributes)job.getCurrentAttributes(  );
      // Schema-qualified job name, with each part passed through BeanUtils.addQuotes. Every later
      // statement in the block reuses it.
      String jobName = BeanUtils.addQuotes( job.getSchemaName() ) + "." + BeanUtils.addQuotes( job.getName() );
      strbuf.append( "BEGIN\n" );
      strbuf.append( "  sys.dbms_scheduler.create_job( \n" );
      strbuf.append( "     job_name => '" + jobName + "',\n" );
           
	   String program = "";
	   // Program type 1 makes the job name a program taken from getAction. Any other value writes
	   // an inline job_type and job_action instead. The same test is made again later to decide
	   // whether number_of_arguments is written.
	   if ("1".equals(job.getProgramType()))
       {
           program = job.getAction();       
           // addQuote doubles embedded single quotes, so the value stays one SQL literal: a value
           // a'b is written as 'a''b'.
           strbuf.append( "     program_name => '" + addQuote(program) + "',\n" );
       }
	   else
       {
	         String actionType = job.getActionType();       
	         strbuf.append( "     job_type => '" + addQuote(actionType) + "',\n" );
	         String action = job.getAction();
             strbuf.append( "     job_action => '" + addQuote(action) + "',\n" );
       }
          
      // The UI schedule type selects one of three shapes. Type 3 uses a named schedule and type 4
      // a window, both passed through schedule_name. Every other value uses inline repeat, event
      // or calendar settings followed by start and end dates.
      ScheduleType stype = job.getScheduleTypeBean(  );
      String uitype = stype.getUiScheduleType(  );
    if( "3".equals( uitype ) )
    {
            // The schema prefix is added only when the schema is non-blank, so an empty schema
            // yields just the quoted schedule name.
            String sschema = stype.getScheduleSchema();
            String sname = "";
            if(sschema != null && sschema.trim().length() > 0)
                sname = BeanUtils.addQuotes(sschema) + ".";
            sname += BeanUtils.addQuotes(stype.getScheduleName());
          strbuf.append( "     schedule_name => '" + sname + "',\n" );
    }
    else if( "4".equals( uitype ) )
    {
            // A window is also passed as schedule_name. It is built the same way from the window
            // schema and the window name.
            String sschema = stype.getWindowSchema();
            String sname = "";
            if(sschema != null && sschema.trim().length() > 0)
                sname = BeanUtils.addQuotes(sschema) + ".";
            sname += BeanUtils.addQuotes(stype.getWindowName());
            strbuf.append( "     schedule_name => '" + sname + "',\n" );
    }
    else
    {
        if( "1".equals( uitype ) )
        {
            // A oneTimeOnly repeat type writes no repeat_interval at all. Every other repeat type
            // asks the schedule bean for an expression.
            if (!"oneTimeOnly".equals(current.m_scheduleTypeAttributes.m_scheduleBean.getRepeatTypeSB()))  
            {
                String rexpr = "";
                try
                {
                    // getScheduleExpr can throw SQLException. Because this method declares no
                    // checked exceptions, the error is rethrown wrapped in a RuntimeException.
                    rexpr = current.m_scheduleTypeAttributes.m_scheduleBean.getScheduleExpr();    
                    if(rexpr != null && !rexpr.equals(""))
                        strbuf.append( "     repeat_interval => '" + addQuote(rexpr) + "',\n" );
                    
                    // The expression is stored as m_repeatIntervalCal even when it is empty.
                    // getEditSQLs compares this field against the original's to detect a change in
                    // the repeat interval.
                    current.m_scheduleTypeAttributes.m_repeatIntervalCal = rexpr;
                }
                catch(SQLException e)
                {
                    throw new RuntimeException(e);
                }                            
            }
              
        }
        else if( "6".equals( uitype) ) //6 event based
        {
            String eventCondition;
            // An empty or missing condition is sent as SQL null rather than as an empty literal.
            eventCondition = current.m_scheduleTypeAttributes.m_scheduleBean.getScheduleEventConditionExpr();
            if(eventCondition != null && !eventCondition.equals(""))
            {
                strbuf.append( "     event_condition => '" + addQuote(eventCondition) + "',\n" ); //add a safety for doubling quotes
            }
            else
            {
                strbuf.append( "     event_condition => null,\n");
            }
            
            String queueSpec = current.m_scheduleTypeAttributes.m_scheduleBean.getScheduleQueueSpecExpr();
            String agentName = current.m_scheduleTypeAttributes.m_scheduleBean.getScheduleEventAgent();
            
            // A non-empty agent is appended inside the same queue_spec literal, after a comma. The
            // agent is first passed through BeanUtils.addQuotes and then through addQuote, so
            // single quotes in the combined text are doubled.
            if(queueSpec != null && !queueSpec.equals(""))
            {
                strbuf.append( "     queue_spec => '" + addQuote(queueSpec) );
                if (agentName != null && !agentName.equals(""))
                {
                    strbuf.append( "," );
                    strbuf.append(addQuote(BeanUtils.addQuotes(agentName)) );
                }
                strbuf.append( "',\n" );
            }
            else
            {
                // Without a queue spec, queue_spec is sent as SQL null, just as an empty event
                // condition is.
                strbuf.append( "     queue_spec => null,\n");
            }
        }    
        else if( "7".equals( uitype) ) // ical 
        {
            // Type 7 reads its expression from getIcalExpr. Unlike type 1, it writes an explicit
            // null when the expression is empty.
            String rexpr = current.m_scheduleTypeAttributes.m_scheduleBean.getIcalExpr();    
            if(rexpr != null && !rexpr.equals(""))
                strbuf.append( "     repeat_interval => '" + addQuote(rexpr) + "',\n" );
            else
                strbuf.append( "     repeat_interval => null,\n" );
         }
         else                     
         {
            // Any remaining type, including 2, uses the raw repeat interval held on the
            // ScheduleType. The argument is left out when that interval is blank.
            String rinterval = stype.getRepeatInterval(  );
            if( rinterval != null && !rinterval.equals( "" ) )
            {
                strbuf.append( "     repeat_interval => '" + addQuote(rinterval) + "',\n" );
            }
        }
          
    // The start date applies to every inline schedule type. For later, the timestamp expression
    // from the bean is inserted without quotes, as SQL text. Otherwise getImmediateStartDate
    // supplies the value, also unquoted and written even when empty.
    if( "later".equals( current.m_scheduleTypeAttributes.m_scheduleBean.getScheduleTypeSB(  ) ) )
    {
            String startDate = current.m_scheduleTypeAttributes.m_scheduleBean.getStartTIMESTAMPTZStr();
            if( startDate != null && !startDate.equals( "" ) )
            {
                strbuf.append( "     start_date => " + startDate + ",\n" );
            }  
            // Saved as m_startDateExpr for later change detection, even when it is null or empty.
            current.m_scheduleTypeAttributes.m_startDateExpr = startDate;
    }
    else
    {
            String startDate = current.m_scheduleTypeAttributes.m_scheduleBean.getImmediateStartDate();
            strbuf.append( "     start_date => " + startDate + ",\n" );
    }
          
     // An end date is considered only for the custom repeat-until type. Within that branch the
     // expression is stored as m_endDateExpr whether or not it was written.
     if ("custom".equals(current.m_scheduleTypeAttributes.m_scheduleBean.getRepeatUntilTypeSB())) //check repeat until
     {
        String endDate = current.m_scheduleTypeAttributes.m_scheduleBean.getEndTIMESTAMPTZStr();
        if (endDate != null && !endDate.equals("")) 
            strbuf.append ( "     end_date => " + endDate + ",\n" );
        current.m_scheduleTypeAttributes.m_endDateExpr = endDate;
     }    

    } //else - (else for window/schedule_name )
        
      // job_class goes through BeanUtils.addQuotes, while the comment goes through
      // BeanUtils.escapeQuote, so the two literals are prepared differently.
      String jobClass = job.getJobClass( );
      if( jobClass != null && !jobClass.equals( "" ) )
      {
          strbuf.append( "     job_class => '" + BeanUtils.addQuotes( jobClass ) + "',\n" );
      }
      String jobComment = job.getComment( );
      if( jobComment != null && !jobComment.equals( "" ) )
      {
          strbuf.append( "     comments => '" + BeanUtils.escapeQuote( jobComment ) + "',\n" );
      }
      String persistent = job.getPersistent();
      // auto_drop is always written, and the value is inserted unquoted as SQL text such as TRUE
      // or FALSE.
      strbuf.append( "     auto_drop => " + persistent + ",\n" );
          
      // Only non-program jobs declare an argument count. A null list leaves size at -1, and a
      // count of 0 is skipped too. So three list rows give number_of_arguments => 3, while no rows
      // give no argument.
      if (!"1".equals(job.getProgramType())) {    
          int size = -1; 
          GenDataObjectList list = job.getProgArgList();
          if (list != null ) size = list.getMax(); 
          if( size > 0)
          {
            strbuf.append( "     number_of_arguments => " + size + ",\n" );
          }
      }              

      // The follow-up attribute and argument calls are gathered before create_job is closed,
      // because whether any exist decides how the enabled argument is written.
      StringBuffer addbuf = getAddCreateSQLs(object);
      addbuf.append(getArgCreateSQLs(object));
      StringBuffer remoteJob = new StringBuffer();
      // Destination and credential are set only when getIsVer11Higher is true. Each is written as
      // its own set_attribute call that runs after the create.
      if (job.getIsVer11Higher()) { //check versions
            String jobDest = job.getJobDestination();
            if( jobDest != null && !jobDest.equals( "" ) )
            {
                remoteJob.append("DBMS_SCHEDULER.SET_ATTRIBUTE" + "(name => '" + jobName + "'"+ ", attribute => 'destination'" + ", value => '" + addQuote(jobDest) + "' ); \n");
            }
            String credentialName = job.getCredentialName();
            if( credentialName != null && !credentialName.equals( "" ) )
            {
                // A credential with a dot after its first character is split at that dot, and each
                // part is quoted separately, so OWNER.CRED becomes addQuotes(OWNER) + "." +
                // addQuotes(CRED). A name with no dot, or one starting with a dot, is used as
                // given.
                int ind = credentialName.indexOf('.');
                String credentialNameMod = "";
                if (ind > 0) credentialNameMod = BeanUtils.addQuotes(credentialName.substring(0,ind)) + "."+ BeanUtils.addQuotes(credentialName.substring(ind+1));
                else credentialNameMod = credentialName;
                remoteJob.append("DBMS_SCHEDULER.SET_ATTRIBUTE" + "(name => '" + jobName + "'"+ ", attribute => 'credential_name'" + ", value => '" + addQuote(credentialNameMod) + "' ); \n");
            }
      }
      // When follow-up calls exist, the job is always created with enabled FALSE. The extra calls
      // run next, and enable is called last only if requested, so the job is not switched on
      // before its attributes and argument values are set.
      if( addbuf.length(  ) > 0 )
      {
         String enabled = job.getEnabled(  );
         strbuf.append( "     enabled => FALSE);\n" );
         strbuf.append( addbuf );
         if(remoteJob.length() > 0) strbuf.append(remoteJob.toString());
         String[] bindings = new String[1]; bindings[0]= jobName;
         if( "TRUE".equals( enabled ) )
         {
               strbuf.append( doSubs( "  sys.dbms_scheduler.enable( '%s' ); \n", bindings ) );
         }
      }
      else if (remoteJob.length() > 0){
        // With only destination or credential calls to follow, the same
        // disabled-create-then-enable order is used.
        strbuf.append( "     enabled => FALSE);\n" );
        strbuf.append(remoteJob.toString());
        String[] bindings = new String[1]; bindings[0]= jobName;
        if( "TRUE".equals(job.getEnabled(  )) )
        {
              strbuf.append( doSubs( "  sys.dbms_scheduler.enable( '%s' ); \n", bindings ) );
        }
      } 
      else
      {
         // With nothing to follow, the enabled state is set directly in create_job. Any value
         // other than TRUE, including null, gives FALSE.
         String enabled = job.getEnabled(  );
         if( "TRUE".equals( enabled ) )
         {
            strbuf.append( "     enabled => TRUE);\n" );
         }
         else
         {
            strbuf.append( "     enabled => FALSE);\n" );
         }
      }
      strbuf.append( "END;\n" );
      return strbuf.toString(  );
   }


   /**
    * Collects set_attribute calls for optional settings that the create_job call in getCreateSQL
    * does not set. Blank values are skipped. Priority, logging level, instance stickiness and
    * restartable are written only when they differ from the Job's defaults, or always when
    * getJobDefault returns null. The other attributes are written whenever they are non-blank.
    */
   public StringBuffer getAddCreateSQLs( BaseAdminObject object )
   {
      StringBuffer strbuf = new StringBuffer(  );
      Job obj = (Job)object;
      ScheduleType stype = obj.getScheduleTypeBean(  );
      
      JobDefault jobDefault = obj.getJobDefault(  );
      
      String attrVal = obj.getScheduleLimit(  );
      if( attrVal != null && !attrVal.equals( "" ) )
      {
            // Minutes are turned into an interval expression, so 30 becomes numtodsinterval(30,
            // 'minute'). The value is inserted unquoted and is therefore taken as numeric SQL
            // text.
            String newval = "numtodsinterval(" + attrVal + ", 'minute')";       
            strbuf.append( getAttrSQL( object, "schedule_limit", newval ) );
      }
      attrVal = obj.getPriority();
      if( attrVal != null && !attrVal.equals( "" ) )
      {            
          if (jobDefault != null) { //without defaults the value is always written
              // A null default counts as different from the value, so the priority is still
              // written.
              if (jobDefault.m_priority == null || !jobDefault.m_priority.equals(attrVal)) 
                  strbuf.append( getAttrSQL( object, "job_priority", attrVal ) );              
          } else  strbuf.append( getAttrSQL( object, "job_priority", attrVal ) );
      }

      attrVal = obj.getMaxRuns(  );
      if( attrVal != null && !attrVal.equals( "" ) )
      {
            strbuf.append( getAttrSQL( object, "max_runs", attrVal ) );
      }
      
      attrVal = obj.getMaxRunDuration(  );
      if( attrVal != null && !attrVal.equals( "" ) )
      {
            String newval = "numtodsinterval(" + attrVal + ", 'minute')";       
            strbuf.append( getAttrSQL( object, "max_run_duration", newval ) );
      }      
      JobAttributes attr = (JobAttributes) obj.getCurrentAttributes(  );
      // raise_events is the plus-joined expression built from the event flags. If no flag is set,
      // the expression is empty and no call is made.
      attrVal = getRaiseEventsSQL(attr); 
      if( attrVal != null && !attrVal.equals( "" ) )
      {
            strbuf.append( getAttrSQL( object, "raise_events", attrVal ) );
      }
      
      // Max failures and job weight are written unquoted whenever non-blank; neither is compared
      // with the defaults.
      attrVal = obj.getMaxFailues(  );
      if( attrVal != null && !attrVal.equals( "" ) )
      {
            strbuf.append( getAttrSQL( object, "max_failures", attrVal ) );
      }
      
      attrVal = obj.getLoggingLevel(  ); 
      if( attrVal != null && !attrVal.equals( "" ) )
      {
          if (jobDefault != null) {
              if (jobDefault.m_loggingLevel == null ||  !jobDefault.m_loggingLevel.equals(attrVal)) 
                  strbuf.append( getAttrSQL( object, "logging_level", attrVal ) );
          } else strbuf.append( getAttrSQL( object, "logging_level", attrVal ) );
      }
      
      attrVal = obj.getJobWeight();
      if( attrVal != null && !attrVal.equals( "" ) )
      {
            strbuf.append( getAttrSQL( object, "job_weight", attrVal ) );
      }

      attrVal = obj.getInstStick(  ); 
      if( attrVal != null && !attrVal.equals( "" ) ) 
      {
          if (jobDefault != null) {
              if (jobDefault.m_instStick == null || !jobDefault.m_instStick.equals(attrVal)) 
                  strbuf.append( getAttrSQL( object, "instance_stickiness", attrVal ) );
          } else strbuf.append( getAttrSQL( object, "instance_stickiness", attrVal ) );
      }


      // stop_on_window_close applies only to window schedules (type 4), and is skipped when
      // isStopExe is true. The boolean is written as the text TRUE or FALSE.
      if( "4".equals( stype.getUiScheduleType(  ) ) && !obj.isStopExe(  ) )
      {
        boolean stop = stype.getStopWinExit(  );
        attrVal = (stop) ? "TRUE" : "FALSE";
        if( attrVal != null && !attrVal.equals( "" ) ) 
        {
            strbuf.append( getAttrSQL( object, "stop_on_window_close", attrVal ) );
        }
      }
      
      attrVal = obj.getRestartable(); //restartable
      if( attrVal != null && !attrVal.equals( "" ) )
      {
          if (jobDefault != null) {
              if (jobDefault.m_restartable == null || !jobDefault.m_restartable.equals(attrVal)) 
                  strbuf.append(getAttrSQL( object, "restartable", attrVal )  );
          }else strbuf.append(getAttrSQL( object, "restartable", attrVal ) );
      }

    return strbuf;
   }

   /**
    * Builds one set_attribute call for the quoted job name. attrVal is placed unquoted after value
    * =>, so callers pass strings already wrapped in single quotes and pass numbers or expressions
    * bare. For example, job_class gets 'X' while max_runs gets 5.
    */
   public String getAttrSQL( BaseAdminObject object, String attrName, String attrVal )
   {
      Job obj = (Job)object;
      String[] bindings = new String[ 3 ];
      bindings[ 0 ] = BeanUtils.addQuotes( obj.getSchemaName(  ) ) + "." + BeanUtils.addQuotes( obj.getName(  ) );
      bindings[ 1 ] = attrName;
      bindings[ 2 ] = attrVal;
      return doSubs( "  sys.dbms_scheduler.set_attribute( name => '%s', attribute => '%s', value => %s); \n", bindings );
   }

   /**
    * Two-value form, used for event_spec: value takes the condition and value2 the queue spec.
    * Both are inserted unquoted, as in the single-value form.
    */
   public String getAttrSQL( BaseAdminObject object, String attrName, String attrVal, String attrVal2)
   {
      Job obj = (Job)object;
      String[] bindings = new String[ 4 ];
      bindings[ 0 ] = BeanUtils.addQuotes( obj.getSchemaName(  ) ) + "." + BeanUtils.addQuotes( obj.getName(  ) );
      bindings[ 1 ] = attrName;
      bindings[ 2 ] = attrVal;
      bindings[3] = attrVal2;
      return doSubs( "  sys.dbms_scheduler.set_attribute( name => '%s', attribute => '%s', value => %s,value2 => %s); \n", bindings );
   }
   
   /**
    * Clears one attribute with set_attribute_null. getEditSQLs uses it when a setting that was
    * non-blank becomes blank, and to drop settings that belong to a previous program or schedule
    * shape.
    */
   public String getAttrNullSQL( BaseAdminObject object, String attrName ) {
      Job obj = (Job)object;
      String[] bindings = new String[ 2 ];
      bindings[ 0 ] = BeanUtils.addQuotes( obj.getSchemaName(  ) ) + "." + BeanUtils.addQuotes( obj.getName(  ) );
      bindings[ 1 ] = attrName;
      return doSubs( "  sys.dbms_scheduler.set_attribute_null( name => '%s', attribute => '%s'); \n", bindings );
   }

   /**
    * Turns one argument row, read through the keys name, order, argVal and use_default, into a
    * set_job_argument_value call, or returns an empty string when there is nothing to set. For
    * example, order 2 with the value a'b gives argument_position => 2, argument_value => 'a''b'.
    */
   public String getArgValSQL( BaseAdminObject object, DictionaryData data )
   {
      Job obj = (Job)object;
      String[] bindings = new String[ 3 ];
      bindings[ 0 ] = BeanUtils.addQuotes( obj.getSchemaName(  ) ) + "." + BeanUtils.addQuotes( obj.getName(  ) );
        boolean ispos = true;
        String name = (String)data.selectValue((Object)null, "name");
        String pos = (String)data.selectValue((Object)null, "order");
        String val = (String)data.selectValue((Object)null, "argVal");

        // For program jobs, a row marked use_default TRUE is skipped entirely, and a non-blank
        // name selects the argument_name form.
        if ("1".equals(obj.getProgramType())) { // if a program
            String useDefault = (String) data.selectValue((Object) null, "use_default");
            if ("TRUE".equals(useDefault))
                return "";
            if (name != null && !name.equals(""))
            {
                ispos = false;
                bindings[1] = addQuote(name);
            }
            else
            {
                bindings[1] = pos;
            }
        } else  bindings[1] = pos;
    
        // The chosen key, position or name, must be non-blank, or no call is made.
        if( ispos )
        {
            if( pos == null || pos.equals( "" ) )
                return "";
        }
        else
        {
            if( name == null || name.equals( "" ) )
                return "";
        }

        // Only a null value skips the row. An empty value is still sent, as ''.
        if( val == null )
            return "";

        bindings[2 ] = addQuote(val);

        if( ispos )
        {
            // The position is inserted unquoted, so it is taken as a number.
            return doSubs( "  sys.dbms_scheduler.set_job_argument_value( job_name => '%s', argument_position => %s, argument_value => '%s'); \n", bindings );
        }
        else
        {
            return doSubs( "  sys.dbms_scheduler.set_job_argument_value( job_name => '%s', argument_name => '%s', argument_value => '%s'); \n", bindings );
        }

    }
   
   /**
    * Emits one set-value call for each row of the argument list, in list order from 0 up to getMax
    * minus one. Rows that getArgValSQL rejects add nothing.
    */
   public StringBuffer getArgCreateSQLs( BaseAdminObject object )
   {
       StringBuffer strbuf = new StringBuffer(  );
       Job obj = (Job)object;

       GenDataObjectList list = obj.getProgArgList();
       int size = list.getMax(  );

       if( size > 0 )
       {
         // add arguments
         for( int l = 0; l < size; l++ )
         {
             DictionaryData targetData = (DictionaryData)list.getActualItem( l );
             strbuf.append( getArgValSQL( object, targetData ) );
         }
       }
       return strbuf;
   }
   
   /**
    * Compares the original and current attributes. Returns a one-element Vector holding a BEGIN
    * ... END; block with only the calls needed to move the job from one state to the other, or
    * null when nothing changed. Most settings follow one rule: a non-blank current value that
    * differs is set, a blank current value over a non-blank original is cleared, and equal or
    * both-blank values produce nothing.
    */
   public Vector getEditSQLs( BaseAdminObject object )
   {
        Vector stmts = new Vector();
      StringBuffer strbuf = new StringBuffer(  );
      StringBuffer nbuf = new StringBuffer (  );   
        Job obj = (Job)object;
        JobAttributes current = (JobAttributes)obj.getCurrentAttributes(  );
        JobAttributes original = (JobAttributes)obj.getOriginalAttributes(  );
      
        // Null program types are replaced with empty strings in both attribute sets, so the equals
        // calls below work on them. This changes the attribute objects themselves.
        if (original.m_programType == null) original.m_programType = "";
        if (current.m_programType == null) current.m_programType = "";
        
        // Switching to a program first clears the inline job_type, job_action and
        // number_of_arguments. program_name is then set if its schema or name changed.
        if ("1".equals(current.m_programType)){ // if a program
            if (!original.m_programType.equals(current.m_programType)) { // if it was changed
                strbuf.append( getAttrNullSQL(object, "job_type") );
                strbuf.append( getAttrNullSQL( object, "job_action") );
                strbuf.append( getAttrNullSQL(object, "number_of_arguments") );
            }
            if (current.m_program != null && !current.m_program.equals("")) {
                if (!current.m_programSchema.equals(original.m_programSchema) ||
                      !current.m_program.equals(original.m_program)) { // if it was changed
                    // The program is passed as a single-quoted schema.name literal, with each part
                    // passed through BeanUtils.addQuotes.
                    strbuf.append( getAttrSQL(object, "program_name", "'"+ BeanUtils.addQuotes(current.m_programSchema) + "." + BeanUtils.addQuotes(current.m_program) +"'" ) );
                }
            } else if (original.m_program != null && !original.m_program.equals("")) { // reset it to null
                strbuf.append( getAttrNullSQL(object, "program_name") );
            }
        } else {                
            // Switching away from a program clears program_name before job_type and job_action are
            // compared.
            if (!original.m_programType.equals(current.m_programType)) { // if it was changed
                strbuf.append( getAttrNullSQL(object, "program_name") );
            }
            if (current.m_actionType != null && !current.m_actionType.equals("")) {
                if (!current.m_actionType.equals(original.m_actionType)) { // if it was changed
                    strbuf.append( getAttrSQL(object, "job_type", "'"+addQuote(current.m_actionType)+"'" ) );
                }
            } else if (original.m_actionType != null && !original.m_actionType.equals("")) { // reset it to null
                strbuf.append( getAttrNullSQL(object, "job_type") );
            }                    
            // The current action comes from the Job, while the original comes from m_action in the
            // original attributes.
            String curAction = obj.getAction();         
            if( curAction != null && !curAction.equals( "" ) )
            {
                if (!curAction.equals(original.m_action)) // if it was changed
                    strbuf.append( getAttrSQL(object, "job_action", "'"+addQuote(curAction)+"'" ) ) ;
                            } else if (original.m_action != null && !original.m_action.equals("")) { // reset it to null
                strbuf.append( getAttrNullSQL(object, "job_action") );
            }
        }   

        // When the UI schedule type moves between a named schedule or window (3, 4) and an inline
        // type (1, 2, 6, 7), the attributes of the old shape are cleared. This keeps the two
        // shapes from being set at once. The new shape's values are written by the blocks below.
        if (!original.m_scheduleTypeAttributes.m_uiScheduleType.equals(current.m_scheduleTypeAttributes.m_uiScheduleType))        
        {
            if( "3".equals( current.m_scheduleTypeAttributes.m_uiScheduleType ) || "4".equals( current.m_scheduleTypeAttributes.m_uiScheduleType ))
            {
                if (("1".equals( original.m_scheduleTypeAttributes.m_uiScheduleType ) || "7".equals( original.m_scheduleTypeAttributes.m_uiScheduleType ) ||
                        "2".equals( original.m_scheduleTypeAttributes.m_uiScheduleType ) || "6".equals(original.m_scheduleTypeAttributes.m_uiScheduleType ) ))
                {
                    strbuf.append( getAttrNullSQL( object, "start_date" ) );
                    // An event schedule (6) held a queue spec and an event condition rather than a
                    // repeat interval, so those two are cleared instead.
                    if ("6".equals(original.m_scheduleTypeAttributes.m_uiScheduleType))
                    {
                        strbuf.append( getAttrNullSQL( object, "QUEUE_SPEC" ) );
                        strbuf.append( getAttrNullSQL( object, "EVENT_CONDITION" ) );
                    }
                    else 
                        strbuf.append( getAttrNullSQL( object, "repeat_interval" ) );
                    strbuf.append( getAttrNullSQL( object, "end_date" ) );
                }
            } else if (("3".equals( original.m_scheduleTypeAttributes.m_uiScheduleType ) || "4".equals( original.m_scheduleTypeAttributes.m_uiScheduleType ))  &&
                    ("1".equals(current.m_scheduleTypeAttributes.m_uiScheduleType ) || "7".equals(current.m_scheduleTypeAttributes.m_uiScheduleType ) ||
                            "2".equals(current.m_scheduleTypeAttributes.m_uiScheduleType )|| "6".equals( current.m_scheduleTypeAttributes.m_uiScheduleType ) ))
                    strbuf.append( getAttrNullSQL( object, "schedule_name" ) );
                }
        // For inline time-based types, type 2 compares the raw repeat interval, type 7 the iCal
        // expression, and type 1 an expression rebuilt from the schedule bean. All three then
        // handle the start and end dates.
        if( "2".equals( current.m_scheduleTypeAttributes.m_uiScheduleType ) || "1".equals( current.m_scheduleTypeAttributes.m_uiScheduleType )
                || "7".equals( current.m_scheduleTypeAttributes.m_uiScheduleType ))    
        {
            if( "2".equals( current.m_scheduleTypeAttributes.m_uiScheduleType ) ) 
            {
                if( current.m_scheduleTypeAttributes.m_repeatInterval != null &&   !current.m_scheduleTypeAttributes.m_repeatInterval.equals( "" ) )                {
                    if( !current.m_scheduleTypeAttributes.m_repeatInterval.equals( original.m_scheduleTypeAttributes.m_repeatInterval ) ){
                        strbuf.append( getAttrSQL( object, "repeat_interval", "'" + addQuote(current.m_scheduleTypeAttributes.m_repeatInterval) + "'" ) );
                    }
                } else if( original.m_scheduleTypeAttributes.m_repeatInterval != null &&
                            !original.m_scheduleTypeAttributes.m_repeatInterval.equals( "" ) ){
                    strbuf.append( getAttrNullSQL( object, "repeat_interval" ) );                    
                }
            } else if ("7".equals(current.m_scheduleTypeAttributes.m_uiScheduleType )) // ical
                {
                    String currEx = current.m_scheduleTypeAttributes.m_scheduleBean.getIcalExpr();
                    String origEx = original.m_scheduleTypeAttributes.m_scheduleBean.getIcalExpr();
                    if (currEx != null && !currEx.equals(""))
                    {
                       if (!currEx.equals(origEx))
                        strbuf.append(getAttrSQL(object, "repeat_interval", "'"+addQuote(currEx)+"'"));
                    }
                    else if (origEx != null && !origEx.equals(""))
                        strbuf.append(getAttrNullSQL( object, "repeat_interval" )); 
                } else {            
                String cRepeatType = current.m_scheduleTypeAttributes.m_scheduleBean.getRepeatTypeSB(  );
                String oRepeatType = original.m_scheduleTypeAttributes.m_scheduleBean.getRepeatTypeSB(  );
                // Changing to oneTimeOnly clears any repeat interval. Staying oneTimeOnly emits
                // nothing.
                if( "oneTimeOnly".equals( cRepeatType ) )
                {
                    if( !cRepeatType.equals( oRepeatType ) )
                    {
                        strbuf.append( getAttrNullSQL( object, "repeat_interval" ) );
                    }
                } else {   
                    try
                    {
                        // Rebuilt and stored in the current attributes, so it can be compared with
                        // the expression stored on the original attributes. A SQLException is
                        // rethrown unchecked, as in getCreateSQL.
                        current.m_scheduleTypeAttributes.m_repeatIntervalCal  = current.m_scheduleTypeAttributes.m_scheduleBean.getScheduleExpr();
                    }
                    catch(SQLException e)
                    {
                        throw new RuntimeException(e);
                    }                  
                    if( current.m_scheduleTypeAttributes.m_repeatIntervalCal != null && !current.m_scheduleTypeAttributes.m_repeatIntervalCal.equals( "" ) )
                    {
                        if( !current.m_scheduleTypeAttributes.m_repeatIntervalCal.equals( original.m_scheduleTypeAttributes.m_repeatIntervalCal ) )
                        {
                            strbuf.append( getAttrSQL( object, "repeat_interval", "'" + addQuote(current.m_scheduleTypeAttributes.m_repeatIntervalCal) + "'" ) );
                        }
                    } else if( original.m_scheduleTypeAttributes.m_repeatIntervalCal != null &&
                                !original.m_scheduleTypeAttributes.m_repeatIntervalCal.equals( "" ) )
                    {
                        strbuf.append( getAttrNullSQL( object, "repeat_interval" ) );
                    }
                }                    
            }
        
            // A start type of now writes getImmediateStartDate only when the type has just changed
            // to now. Other start types set the stored expression when it changed, or clear
            // start_date when it was emptied.
            String cScheduleType = current.m_scheduleTypeAttributes.m_scheduleBean.getScheduleTypeSB(  );
            String oScheduleType = original.m_scheduleTypeAttributes.m_scheduleBean.getScheduleTypeSB(  );
            // The refreshed start expression is stored even when the start type is now, although
            // only the other branches compare it.
            current.m_scheduleTypeAttributes.m_startDateExpr = current.m_scheduleTypeAttributes.m_scheduleBean.getStartTIMESTAMPTZStr();
            if( "now".equals( cScheduleType ) )
            {
                if( !cScheduleType.equals( oScheduleType ) )
                {
                    String startDate = current.m_scheduleTypeAttributes.m_scheduleBean.getImmediateStartDate();
                    strbuf.append( getAttrSQL( object, "start_date", startDate ) );
                }
            } else if( current.m_scheduleTypeAttributes.m_startDateExpr != null && !current.m_scheduleTypeAttributes.m_startDateExpr.equals( "" ) )
            {
                if( !current.m_scheduleTypeAttributes.m_startDateExpr.equals( original.m_scheduleTypeAttributes.m_startDateExpr ) )
                {
                    strbuf.append( getAttrSQL( object, "start_date", current.m_scheduleTypeAttributes.m_startDateExpr ) );
                }
            } else if( original.m_scheduleTypeAttributes.m_startDateExpr != null && !original.m_scheduleTypeAttributes.m_startDateExpr.equals( "" ) )
            {
                strbuf.append( getAttrNullSQL( object, "start_date" ) );
            }
            
            String cRepeatUntilType = current.m_scheduleTypeAttributes.m_scheduleBean.getRepeatUntilTypeSB(  );
            String oRepeatUntilType = original.m_scheduleTypeAttributes.m_scheduleBean.getRepeatUntilTypeSB(  );
            current.m_scheduleTypeAttributes.m_endDateExpr = current.m_scheduleTypeAttributes.m_scheduleBean.getEndTIMESTAMPTZStr();
            // indefinite clears end_date only when the repeat-until type has just changed to it.
            // Other types set or clear the end expression the same way as the start date.
            if( "indefinite".equals( cRepeatUntilType ) )
            {
                    if( !cRepeatUntilType.equals( oRepeatUntilType ) )
                    {
                        strbuf.append( getAttrNullSQL( object, "end_date" ) );
                    }
            } else if( current.m_scheduleTypeAttributes.m_endDateExpr != null &&  !current.m_scheduleTypeAttributes.m_endDateExpr.equals( "" ) )
            {
                    if( !current.m_scheduleTypeAttributes.m_endDateExpr.equals( original.m_scheduleTypeAttributes.m_endDateExpr ) )
                    {
                        strbuf.append( getAttrSQL( object, "end_date", current.m_scheduleTypeAttributes.m_endDateExpr ) );
                    }
            } else if( original.m_scheduleTypeAttributes.m_endDateExpr != null &&  !original.m_scheduleTypeAttributes.m_endDateExpr.equals( "" ) )
            {
                        strbuf.append( getAttrNullSQL( object, "end_date" ) );
            }
        } else if( "6".equals( current.m_scheduleTypeAttributes.m_uiScheduleType ) ) {
            String queueSpec = current.m_scheduleTypeAttributes.m_scheduleBean.getScheduleQueueSpecExpr();
            boolean isSecure = current.m_scheduleTypeAttributes.m_scheduleBean.getIsSecure();           
            String agentName = current.m_scheduleTypeAttributes.m_scheduleBean.getScheduleEventAgent();
            String condition = current.m_scheduleTypeAttributes.m_scheduleBean.getScheduleEventConditionExpr();
            if( queueSpec != null && !queueSpec.equals( "" ) )
            {
                if (agentName == null) agentName = "";
                if (condition == null) condition = "";
                
                String oagentName = original.m_scheduleTypeAttributes.m_scheduleBean.getScheduleEventAgent();
                String ocondition = original.m_scheduleTypeAttributes.m_scheduleBean.getScheduleEventConditionExpr();
           
                if (oagentName == null) oagentName = "";
                if (ocondition == null) ocondition = "";                

                if( !queueSpec.equals( original.m_scheduleTypeAttributes.m_scheduleBean.getScheduleQueueSpecExpr()) ||
                    !agentName.equals(oagentName)  || !condition.equals(ocondition))
                {
                    // For a secure queue with a non-blank agent, value2 is the queue spec plus a
                    // comma and the quoted agent; otherwise value2 is the queue spec alone.
                    if(isSecure && agentName != null && !agentName.trim().equals("")) //non-secure case - queue and agent are concatenated already
                        agentName = "," + BeanUtils.addQuotes(agentName);
                    else
                        agentName = "";
                    strbuf.append( getAttrSQL( object, "event_spec", "'" + addQuote(condition) +
                                                                    "'" , "'" + addQuote(queueSpec + agentName)+"'") );
                    
                }
            }
            else if( original.m_scheduleTypeAttributes.m_scheduleBean.getScheduleQueueSpecExpr() != null && !original.m_scheduleTypeAttributes.m_scheduleBean.getScheduleQueueSpecExpr().equals( "" ) )
            {
                    // Removing the queue spec clears the whole event_spec rather than sending an
                    // empty condition.
                    strbuf.append( getAttrNullSQL( object, "event_spec" ) );
            }
        }
        
        // Window (4) and named-schedule (3) changes are both written to schedule_name as a
        // single-quoted schema.name literal. The schema part is dropped when it is blank.
        if( "4".equals( current.m_scheduleTypeAttributes.m_uiScheduleType ) )
        {
            if( current.m_scheduleTypeAttributes.m_windowName != null && 
                !current.m_scheduleTypeAttributes.m_windowName.equals( "" ) )
            {
                if( !current.m_scheduleTypeAttributes.m_windowSchema.equals(  original.m_scheduleTypeAttributes.m_windowSchema ) || 
                     !current.m_scheduleTypeAttributes.m_windowName.equals(  original.m_scheduleTypeAttributes.m_windowName ) )
                {
                    String sschema = current.m_scheduleTypeAttributes.m_windowSchema;
                    String sname = "";
                    if(sschema != null && sschema.trim().length() > 0)
                        sname = BeanUtils.addQuotes(sschema) + ".";
                    sname += BeanUtils.addQuotes(current.m_scheduleTypeAttributes.m_windowName);
                    strbuf.append( getAttrSQL( object, "schedule_name", "'" + sname + "'" ) );
                }
            } else if( original.m_scheduleTypeAttributes.m_windowName != null &&
                        !original.m_scheduleTypeAttributes.m_windowName.equals( "" ) )
            {
                strbuf.append( getAttrNullSQL( object, "schedule_name" ) );
            }
        }else if( "3".equals( current.m_scheduleTypeAttributes.m_uiScheduleType ) )
        {
            if( current.m_scheduleTypeAttributes.m_scheduleName != null && !current.m_scheduleTypeAttributes.m_scheduleName.equals( "" ) )
            {
                if( !current.m_scheduleTypeAttributes.m_scheduleSchema.equals( original.m_scheduleTypeAttributes.m_scheduleSchema ) || 
                      !current.m_scheduleTypeAttributes.m_scheduleName.equals( original.m_scheduleTypeAttributes.m_scheduleName ) )
                {
                    String sschema = current.m_scheduleTypeAttributes.m_scheduleSchema;
                    String sname = "";
                    if(sschema != null && sschema.trim().length() > 0)
                        sname = BeanUtils.addQuotes(sschema) + ".";
                    sname += BeanUtils.addQuotes(current.m_scheduleTypeAttributes.m_scheduleName);
                    strbuf.append( getAttrSQL( object, "schedule_name", "'" + sname + "'" ) );
                }
            } else if( original.m_scheduleTypeAttributes.m_scheduleName != null &&
                        !original.m_scheduleTypeAttributes.m_scheduleName.equals( "" ) )
            {
                strbuf.append( getAttrNullSQL( object, "schedule_name" ) );
            }
        }
        
        // Schedule limit and max run duration are compared as raw minute counts, and each is then
        // wrapped in numtodsinterval when written.
        if( current.m_scheduleLimit != null && !current.m_scheduleLimit.equals( "" ) )
        {
            if( !current.m_scheduleLimit.equals( original.m_scheduleLimit ) )
            {
                strbuf.append( getAttrSQL( object, "schedule_limit", "numtodsinterval(" + current.m_scheduleLimit + ", 'minute')" ) );
            }
        } else if( original.m_scheduleLimit != null &&  !original.m_scheduleLimit.equals( "" ) ) {
            strbuf.append( getAttrNullSQL( object, "schedule_limit" ) );
        }
        if( current.m_jobClass != null && !current.m_jobClass.equals( "" ) )
        {
            if( !current.m_jobClass.equals( original.m_jobClass ) )
            {
                strbuf.append( getAttrSQL( object, "job_class", "'" + BeanUtils.addQuotes( current.m_jobClass ) + "'" ) );
            } 
        } else if( original.m_jobClass != null && !original.m_jobClass.equals( "" ) ) {
            strbuf.append( getAttrNullSQL( object, "job_class" ) );
        }
        if( current.m_jobComment != null && !current.m_jobComment.equals( "" ) )
        {
            if( !current.m_jobComment.equals( original.m_jobComment ) )
            {
                // The comment is written through BeanUtils.escapeQuote rather than addQuote,
                // matching the create path.
                strbuf.append( getAttrSQL( object, "comments", "'" + BeanUtils.escapeQuote( current.m_jobComment ) + "'" ) );
            }
        } else if( original.m_jobComment != null &&  !original.m_jobComment.equals( "" ) ) {
            strbuf.append( getAttrNullSQL( object, "comments" ) );
        }
        if( current.m_priority != null && !current.m_priority.equals( "" ) )
        {
            if( !current.m_priority.equals( original.m_priority ) )
            {
                // Priority, max runs, max failures, logging level, job weight, instance
                // stickiness, auto_drop and restartable are all inserted unquoted.
                strbuf.append( getAttrSQL( object, "job_priority", current.m_priority ) );
            }
        } else if( original.m_priority != null &&  !original.m_priority.equals( "" ) ) {
            strbuf.append( getAttrNullSQL( object, "job_priority" ) );
        }
        if( current.m_maxRuns != null && !current.m_maxRuns.equals( "" ) )
        {
            if( !current.m_maxRuns.equals( original.m_maxRuns ) )
            {
                strbuf.append( getAttrSQL( object, "max_runs", current.m_maxRuns ) );
            }
        } else if( original.m_maxRuns != null &&  !original.m_maxRuns.equals( "" ) ) {
            strbuf.append( getAttrNullSQL( object, "max_runs" ) );
        }

        if( current.m_maxRunDuration != null && !current.m_maxRunDuration.equals( "" ) )
        {
            if( !current.m_maxRunDuration.equals( original.m_maxRunDuration ) )
            {
                String newval = "numtodsinterval(" + current.m_maxRunDuration + ", 'minute')";       
                strbuf.append( getAttrSQL( object, "max_run_duration", newval ) );
            }
        } else if( original.m_maxRunDuration != null &&  !original.m_maxRunDuration.equals( "" ) ) {
            strbuf.append( getAttrNullSQL( object, "max_run_duration" ) );
        }

        // raise_events is compared as the built expression, so any flag change shows up as a
        // different string. When every flag is cleared, the attribute is set to 0 instead of being
        // cleared.
        String currRaiseEvents = getRaiseEventsSQL(current);
        String origRaiseEvents = getRaiseEventsSQL(original); 
        if( currRaiseEvents != null && !currRaiseEvents.equals( "" ) )
        {
            if( !currRaiseEvents.equals( origRaiseEvents ) )
            {
                strbuf.append( getAttrSQL( object, "raise_events",currRaiseEvents ) );
            }
        } else if( origRaiseEvents != null &&  !origRaiseEvents.equals( "" ) ) {
            strbuf.append( getAttrSQL( object, "raise_events",  "0") );
        }
        
        if( current.m_maxFailues != null && !current.m_maxFailues.equals( "" ) )
        {
            if( !current.m_maxFailues.equals( original.m_maxFailues ) )
            {
                strbuf.append( getAttrSQL( object, "max_failures", current.m_maxFailues ) );
            }
        } else if( original.m_maxFailues != null &&  !original.m_maxFailues.equals( "" ) ) {
            strbuf.append( getAttrNullSQL( object, "max_failures" ) );
        }
        if( current.m_loggingLevel != null && !current.m_loggingLevel.equals( "" ) )
        {
            if( !current.m_loggingLevel.equals( original.m_loggingLevel ) )
            {
                strbuf.append( getAttrSQL( object, "logging_level", current.m_loggingLevel ) );
            }
        } else if( original.m_loggingLevel != null &&  !original.m_loggingLevel.equals( "" ) ) {
            strbuf.append( getAttrNullSQL( object, "logging_level" ) );
        }
        if( current.m_jobWeight != null && !current.m_jobWeight.equals( "" ) )
        {
            if( !current.m_jobWeight.equals( original.m_jobWeight ) )
            {
                strbuf.append( getAttrSQL( object, "job_weight", current.m_jobWeight ) );
            }
        } else if( original.m_jobWeight != null &&  !original.m_jobWeight.equals( "" ) ) {
            strbuf.append( getAttrNullSQL( object, "job_weight" ) );
        }

        if( current.m_instStick != null && !current.m_instStick.equals( "" ) )
        {
            if( !current.m_instStick.equals( original.m_instStick ) )
            {
                strbuf.append( getAttrSQL( object, "instance_stickiness", current.m_instStick ) );
            }
        } else if( original.m_instStick != null &&  !original.m_instStick.equals( "" ) ) {
            strbuf.append( getAttrNullSQL( object, "instance_stickiness" ) );
        }

        if( "4".equals( current.m_scheduleTypeAttributes.m_uiScheduleType ) )
        {
            // The window-close flag is compared as a boolean. It is written only when it changed
            // and isStopExe is false.
            if( current.m_scheduleTypeAttributes.m_stopWinExit != original.m_scheduleTypeAttributes.m_stopWinExit && !obj.isStopExe(  ))
            {
                String val = ( current.m_scheduleTypeAttributes.m_stopWinExit ) ? "TRUE" : "FALSE";
                strbuf.append( getAttrSQL( object, "stop_on_window_close", val ) );
            }
        }
        
        if( current.m_persistent != null && !current.m_persistent.equals( "" ) )
        {
            if( !current.m_persistent.equals( original.m_persistent ) )
            {
                strbuf.append( getAttrSQL( object, "auto_drop", current.m_persistent ) );
            }
        } else if( original.m_persistent != null &&  !original.m_persistent.equals( "" ) ) {
            strbuf.append( getAttrNullSQL( object, "auto_drop" ) );
        }

        if( current.m_restartable != null && !current.m_restartable.equals( "" ) )
        {
            if( !current.m_restartable.equals( original.m_restartable ) )
            {
                strbuf.append( getAttrSQL( object, "restartable", current.m_restartable ) );
            }
        } else if( original.m_restartable != null &&  !original.m_restartable.equals( "" ) ) {
            strbuf.append( getAttrNullSQL( object, "restartable" ) );
        }
        
        // Destination and credential are compared only when getIsVer11Higher is true. The
        // credential name is split and quoted as in getCreateSQL.
        if (obj.getIsVer11Higher()){ //check versions
            if( current.m_job_destination != null && !current.m_job_destination.equals( "" ) )
            {
                
               if( !current.m_job_destination.equals( original.m_job_destination ) )
               {
                   strbuf.append( getAttrSQL( object, "destination", "'" + addQuote(current.m_job_destination)  + "'") );
                }
            } else if( original.m_job_destination != null && !original.m_job_destination.equals( "" ) )
             {
                    strbuf.append( getAttrNullSQL( object, "destination" ) );
             }
             if( current.m_credential_name != null && !current.m_credential_name.equals( "" ) )
             {
                if( !current.m_credential_name.equals( original.m_credential_name ) )
                {
                    String jobNameQuoted = BeanUtils.addQuotes( obj.getSchemaName(  ) ) + "." + BeanUtils.addQuotes( obj.getName(  ) );
                    int ind = current.m_credential_name.indexOf('.');
                    String credentialNameMod = "";
                    if (ind > 0) credentialNameMod = BeanUtils.addQuotes(current.m_credential_name.substring(0,ind)) + "."+ BeanUtils.addQuotes(current.m_credential_name.substring(ind+1));
                    else credentialNameMod = current.m_credential_name;
                    // This call is built directly rather than through getAttrSQL. The value is
                    // wrapped in single quotes after addQuote.
                    strbuf.append ("sys.dbms_scheduler.set_attribute( name => '" +jobNameQuoted + "', attribute => 'credential_name', value =>'"+ addQuote(credentialNameMod) + "');");
                }
            } else if( original.m_credential_name != null && !original.m_credential_name.equals( "" ) )
             {
                    strbuf.append( getAttrNullSQL( object, "credential_name" ) );
            }
        }
        // write SQLs
        strbuf.append( getArgEditSQLs( object ) );
        // When any attribute or argument call was produced, a job that was originally enabled is
        // disabled first. It is re-enabled afterwards only if the current state is TRUE, so the
        // job ends in the state that current requests.
        if( strbuf.length(  ) > 0 ) //if there major mods
        {  
            String[] bindings = new String[1]; bindings[0]= BeanUtils.addQuotes( obj.getSchemaName() ) + "." + BeanUtils.addQuotes (obj.getName());
            if( "TRUE".equals( original.m_enabled) )                                                                                             
                nbuf.append( doSubs( "  sys.dbms_scheduler.disable( '%s' ); \n", bindings  ) );
            nbuf.append(strbuf);
            if( "TRUE".equals( current.m_enabled ) )
            {
                nbuf.append( doSubs( "  sys.dbms_scheduler.enable( '%s' ); \n",  bindings ) );
            }            
        } else {      
            //if only enable/disable add it here
            if( current.m_enabled != null && !current.m_enabled.equals( original.m_enabled )) 
            {
               // With no other changes, only a changed enabled state is emitted. A null current
               // state produces nothing.
               String[] bindings = new String[1]; bindings[0]= BeanUtils.addQuotes(obj.getSchemaName()) + "." + BeanUtils.addQuotes(obj.getName());
               if(  "TRUE".equals( current.m_enabled) )                                                                                             
                    nbuf.append( doSubs( "  sys.dbms_scheduler.enable( '%s' ); \n", bindings  ) );
               else
                    nbuf.append( doSubs( "  sys.dbms_scheduler.disable( '%s' ); \n", bindings  ) );
            }

        }
        // All calls go into one anonymous block. Returning null rather than an empty Vector tells
        // the caller there is nothing to run.
        if(nbuf.length() > 0)
        {
            nbuf.insert(0, "BEGIN\n");
            nbuf.append("END;\n");
            stmts.addElement(nbuf.toString());
            return stmts;
        }
        else
        {
            return null;
        }
    }

  /**
   * Builds a reset_job_argument_value call. A position is inserted unquoted, so position 3 gives
   * argument_position => 3. A name has its quotes doubled by addQuote and is placed inside single
   * quotes.
   */
  public String getResetArgSQL( BaseAdminObject object, String val, boolean isPos )
    {
        String retval = null;
        Job obj = (Job)object;
        String[] bindings = new String[ 2 ];
        bindings[ 0 ] = BeanUtils.addQuotes( obj.getSchemaName(  ) ) + "." + BeanUtils.addQuotes( obj.getName(  ) );
        bindings[ 1 ] = isPos ? val : addQuote(val);

        if( isPos )
        {
            retval = doSubs( "  sys.dbms_scheduler.reset_job_argument_value( job_name => '%s', argument_position => %s); \n", bindings );
         }
         else
         {
            retval = doSubs( "  sys.dbms_scheduler.reset_job_argument_value( job_name => '%s', argument_name => '%s'); \n", bindings );
        }
        return retval;
    }

   /**
    * Diffs the original and current argument lists. Each original row is matched to a current row
    * by position, or failing that by name, and matched rows with equal values are marked state s.
    * Original rows that are unmatched or changed are reset unless they used a default. Unmarked
    * current rows are then set, and number_of_arguments is adjusted for non-program jobs.
    */
   public StringBuffer getArgEditSQLs( BaseAdminObject object )
   {
      StringBuffer strbuf = new StringBuffer(  );
        Job obj = (Job)object;
        JobAttributes current = (JobAttributes)obj.getCurrentAttributes(  );
        JobAttributes original = (JobAttributes)obj.getOriginalAttributes(  );
        GenDataObjectList origlist = original.m_progArgList;
        GenDataObjectList curlist = current.m_progArgList;

        int l, j;
        int osize = origlist.getMax(  );
        int csize = curlist.getMax(  ); 
      
        // Program status here comes from getCmdType, while the number_of_arguments branch below
        // tests current.m_programType.
        boolean isprog = "1".equals(obj.getCmdType());  // true if a program
        
        boolean needReset = false;
      // go through original args
      for( l = 0; l < osize; l++ )
      {
            DictionaryData origData = (DictionaryData)origlist.getActualItem( l );
            String oname = (String)origData.selectValue((Object)null, "name");
            String opos = (String)origData.selectValue((Object)null, "order");
            String oval = (String)origData.selectValue((Object)null, "argVal");
            String ousedef = (String)origData.selectValue((Object)null, "use_default");

            boolean found = false;
            boolean same = false;
            for( j = 0; j < csize; j++ )
            {
                DictionaryData curData = (DictionaryData)curlist.getActualItem( j );
                String cname = (String)curData.selectValue((Object)null, "name");
                String cpos = (String)curData.selectValue((Object)null, "order");
                String cval = (String)curData.selectValue((Object)null, "argVal");
                String cusedef = (String)curData.selectValue((Object)null, "use_default");
                // A position match is tried before a name match. The first current row that
                // matches ends the search.
                if( opos != null && !opos.equals( "" ) && opos.equals( cpos ) )
                {
                    found = true;
                    // Values count as equal when both references are the same, which includes both
                    // being null, or when equals holds either way round. For programs, both rows
                    // using defaults also count as equal.
                    if( (isprog && "TRUE".equals(ousedef) && ousedef.equals(cusedef)) || cval == oval || (cval != null && cval.equals( oval )) || (oval != null && oval.equals( cval )) )
                    {
                        // a program argument switched from explicit value to default is not treated as unchanged
                        if( !(isprog && "FALSE".equals(ousedef) && "TRUE".equals(cusedef)))
                        {
                            // The s mark stays on the current row. The later loops read it to skip
                            // rows that need no set call, so this loop must run before them.
                            curData.put("state","s");
                            same = true;
                        }
                    }
                    break;
                }
                else if( oname != null && !oname.equals( "" ) && oname.equals( cname ) )
                {
                    found = true;
                    if( (isprog && "TRUE".equals(ousedef) && ousedef.equals(cusedef)) || cval == oval || (cval != null && cval.equals( oval )) || (oval != null && oval.equals( cval )) )
                    {
                        //same value so mark so
                        if( !(isprog && "FALSE".equals(ousedef) && "TRUE".equals(cusedef)))
                        {
                            curData.put("state","s");
                            same = true;
                        }
                    }
                    break;
                }
            }

            // A row is reset when it has disappeared or changed. Rows that used the default have
            // no set value, so they are not reset.
            if( !found || ( found && !same ) )
            {
                if( opos != null && !opos.equals( "" ) )
                {
                    if( !"TRUE".equals(ousedef) ) 
                    {
                        strbuf.append( getResetArgSQL( object, opos, true ) );
                        needReset = true;
                    }
                }
                else if( oname != null &&  !oname.equals( "" ) )
                {
                        if( !"TRUE".equals(ousedef) ) 
                        {
                            strbuf.append( getResetArgSQL( object, oname, false ) );
                            needReset = true;
                        }
                }
            }
        }

        // needSet becomes true when at least one current row is unmarked, meaning it is new or
        // changed.
        boolean needSet = false;
        // any new values
        for( j = 0; j < csize; j++ )
        {
            DictionaryData curData = (DictionaryData)curlist.getActualItem( j );
            String same = (String)curData.selectValue((Object)null, "state");
            if (same == null)
            {
                needSet = true;
        break;
        }
        }

        // For non-program jobs, the count is set to the current list size only when something
        // needs setting, so two rows give number_of_arguments 2. An empty list sets 0 after any
        // reset, or when the job was a program before.
        if (!"1".equals(current.m_programType)) //not a program
        {
            if( csize > 0 )
            {  // set the args
                if (needSet)
                    strbuf.append( getAttrSQL( object, "number_of_arguments", csize+"" ) );
            }
            else
            {   
                if( needReset ||
                           "1".equals(original.m_programType))
                    strbuf.append( getAttrSQL( object, "number_of_arguments", "0" ) );
            }
        }

      // Set-value calls come after the resets and the count, so argument values are written once
      // number_of_arguments is in place.
      for( j = 0; j < csize; j++ )
      {
            DictionaryData curData = (DictionaryData)curlist.getActualItem( j );
            String same = (String)curData.selectValue((Object)null, "state");
            if (same == null )
            {
          strbuf.append( getArgValSQL( object, curData ) );
            }
      }

      return strbuf;
   }

   /**
    * Always returns null, whatever object is passed.
    */
   public Vector getDropSQLs( DBObject object )
   {
      return null;
   }
   
   /**
    * Doubles each single quote so the text can sit inside a SQL string literal, so it's becomes
    * it''s. Other characters are copied unchanged, and null is returned as null. Callers still add
    * the surrounding quotes.
    */
   protected String addQuote(String ddl)
   {
       if (ddl == null)
           return ddl;

       StringBuffer newddl = new StringBuffer(  );
       int len = ddl.length(  );
       for( int i = 0; i < len; i++ )
       {
           char c = ddl.charAt( i );
           newddl.append( c );
           if( c == '\'' )
           newddl.append( '\'' );
      }
      return newddl.toString(  );   
   }

   /**
    * Joins the event names whose flags are TRUE with plus signs, in a fixed order. For example,
    * started and failed give dbms_scheduler.job_started + dbms_scheduler.job_failed. No flags give
    * an empty string, which callers treat as nothing to set.
    */
   private String getRaiseEventsSQL(JobAttributes attr) {
   StringBuffer sb = new StringBuffer();
   // isfirst keeps the separator off the first term, so each later term is preceded by a plus
   // sign.
   boolean isfirst = true;
   if ("TRUE".equals(attr.m_job_started)){
       if (!isfirst) sb.append(" + ");
       else isfirst = false;
       sb.append("dbms_scheduler.job_started");
   }
   if ("TRUE".equals(attr.m_job_succeeded)) {
       if (!isfirst) sb.append(" + ");
       else isfirst = false;
       sb.append("dbms_scheduler.job_succeeded");      
   }
   if ("TRUE".equals(attr.m_job_failed)) {
       if (!isfirst) sb.append(" + ");
       else isfirst = false;
       sb.append("dbms_scheduler.job_failed");
   }
   if ("TRUE".equals(attr.m_job_broken)) {
       if (!isfirst) sb.append(" + ");
       else isfirst = false;
       sb.append("dbms_scheduler.job_broken");
   }
   if ("TRUE".equals(attr.m_job_completed)) {
       if (!isfirst) sb.append(" + ");
       else isfirst = false;
       sb.append("dbms_scheduler.job_completed");
   }
   if ("TRUE".equals(attr.m_job_stopped)){
       if (!isfirst) sb.append(" + ");
       else isfirst = false;
       sb.append("dbms_scheduler.job_stopped");
   }
   if ("TRUE".equals(attr.m_job_sch_lim_reached)) {
       if (!isfirst) sb.append(" + ");
       else isfirst = false;
       sb.append("dbms_scheduler.job_sch_lim_reached");
   }
   if ("TRUE".equals(attr.m_job_disabled)) {
       if (!isfirst) sb.append(" + ");
       else isfirst = false;
       sb.append("dbms_scheduler.job_disabled");
   }
   if ("TRUE".equals(attr.m_job_chain_stalled)) {
       if (!isfirst) sb.append(" + ");
       else isfirst = false;
       sb.append("dbms_scheduler.job_chain_stalled");
   }
   return sb.toString();
}

}

//  end public class JobSQLGenerator
