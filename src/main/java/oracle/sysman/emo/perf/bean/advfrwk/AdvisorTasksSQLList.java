/*
 * Holds the SQL and PL/SQL text used to list Oracle advisor tasks and to act on them, as public
 * string constants with no state or logic of their own. Each task listing is split into numbered
 * fragments that form one statement only when joined in numeric order, with status and job filters
 * kept as separate AND pieces. Bind values must follow the order of the ? marks across the joined
 * pieces. All six listings return the same seventeen columns, joining each task to its expiry and
 * instance parameters, to the scheduler job named ADV_ plus the task name, and to that job's
 * latest RUN log entry. The remaining constants are single statements for task actions, scheduler
 * jobs, default parameters, advisor names and session privileges.
 */
package oracle.sysman.emo.perf.bean.advfrwk;

/*
 *  The list of SQL statements used by the advisor task operations
*/

public class AdvisorTasksSQLList 
{

    /**
     * Opens the latest-run listing; its only bind is the task name pattern, and it ends inside the
     * grouped subquery mt that the fourth fragment closes. Column 9 is days left, trunc(created) -
     * trunc(sysdate) + DAYS_TO_EXPIRE, so a task created 10 days ago with 30 gives -10 + 30 = 20.
     * UNLIMITED is first rewritten to '-1', giving -10 - 1 = -11, while column 17 keeps the raw
     * text. Column 16 is the age in whole days, and column 14 is the job start date, falling back
     * to its last start date.
     */
    public static final String   		getDBALastRunAdvisorTasks_1 =	  		
      "SELECT a.task_name, a.advisor_name, a.inst_id," + 
      " a.description, a.owner, a.status," + 
      " a.execution_start, a.execution_end," + 
      " trunc(a.created)-trunc(sysdate)+a.days_to_expire_num, a.task_id," + 
      " a.recommendation_count, a.state, jl.status," +
      " cast(nvl(a.start_date,a.last_start_date) as TIMESTAMP)," +
      " a.created, trunc(sysdate)-trunc(a.created), a.days_to_expire " + 
      "FROM   (SELECT b.*, j.state as state, j.start_date as start_date," + 
      " j.last_start_date as last_start_date " + 
      "FROM (SELECT /*+ NO_MERGE(mt) ORDERED */" + 
      " t.advisor_name as advisor_name, t.task_name as task_name," + 
      " t.description as description," + 
      " t.owner as owner, t.created as created," + 
      " t.status as status, t.execution_start as execution_start," + 
      " t.execution_end as execution_end, t.task_id as task_id," + 
      " t.recommendation_count as recommendation_count," + 
      " mt.exec_time as max_execution_time," +
      " p1.parameter_value as days_to_expire," + 
      " replace(p1.parameter_value, 'UNLIMITED', '-1') as days_to_expire_num," + 
      " p2.parameter_value as inst_id" + 
      " FROM  (SELECT /*+ ORDERED */ p1.parameter_value as inst_id, t.advisor_id," +
      " max(t.execution_start) as exec_time" +
      " FROM   dba_advisor_tasks t, " +
      " (SELECT task_id, parameter_value FROM   dba_advisor_parameters_proj WHERE   parameter_name = 'INSTANCE') p1," +
	  " (SELECT task_id, parameter_value FROM   dba_advisor_parameters_proj WHERE   parameter_name = 'DB_ID') p2" +
      " WHERE  task_name like ?" + 
      " AND t.task_id=p1.task_id AND t.task_id=p2.task_id(+) ";
    
      //conditional filter that will allow the inspection of all status
      public static final String		getDBALastRunAdvisorTasks_2 =		
         "AND status = ? ";

       /**
        * Keeps a task when its INSTANCE parameter is 'UNUSED', or when it equals the first bind
        * and its DB_ID parameter is absent or equals the second bind; to_char lets numeric binds
        * compare with the text parameter values. Here p1 and p2 are the INSTANCE and DB_ID aliases
        * inside mt. The outer join on p2 in the first fragment is what leaves DB_ID null for tasks
        * lacking it.
        */
       public static final String		getDBALastRunAdvisorTasks_3 =		
      "AND (p1.parameter_value='UNUSED' or (p1.parameter_value=to_char(?) AND (p2.parameter_value is null or p2.parameter_value = to_char(?))))";

       /**
        * Closes mt, which holds the newest execution_start per advisor and INSTANCE value, then
        * joins back to the tasks whose start equals that maximum, so each advisor and instance
        * yields its latest run, or several rows on a tie. Binds the advisor name pattern after the
        * task name pattern, the reverse of the other listings. Here p1 and p2 are reused for
        * DAYS_TO_EXPIRE and INSTANCE. The job and log joins are outer joins, and the log subquery
        * keeps, per job name, only the RUN row with the highest log_id.
        */
       public static final String		getDBALastRunAdvisorTasks_4 =		
	"GROUP BY p1.parameter_value, t.advisor_id ) mt, dba_advisor_tasks t, dba_advisor_parameters_proj p1, dba_advisor_parameters_proj p2 " +
	"WHERE t.advisor_id = mt.advisor_id AND t.execution_start = mt.exec_time AND mt.inst_id = p2.parameter_value " +
	"AND t.advisor_name like ? " +
      "AND p1.task_id=t.task_id AND p1.parameter_name='DAYS_TO_EXPIRE' " +
      "AND p2.task_id=t.task_id AND p2.parameter_name='INSTANCE' ) b, " +
      "dba_scheduler_jobs j " + 
      "WHERE CONCAT('ADV_', b.task_name)=j.job_name (+) " +
	"AND b.owner=j.owner (+) ) a, " +
	"(SELECT job_name, operation, status, owner FROM   dba_scheduler_job_log WHERE  operation='RUN' AND  " +
	"log_id IN (SELECT UNIQUE MAX(log_id) " +
	"OVER (PARTITION BY job_name) " +
	"FROM   dba_scheduler_job_log " +
	"WHERE  operation='RUN') ) jl " +
        "WHERE  CONCAT('ADV_', a.task_name)=jl.job_name(+) AND  a.owner=jl.owner (+)";

        /**
         * Binds a scheduler job state and then a last-run status. Because j and jl are
         * outer-joined, a task with no ADV_ job has null state and status and fails both tests, so
         * appending this fragment drops every task without a job.
         */
        public static final String		getDBALastRunAdvisorTasks_5 =		
         " AND ((a.state = ? and a.status = 'INITIAL') or (jl.status = ?))";

       /**
        * Opens the latest-run listing that reads status, execution times and recommendation count
        * from dba_advisor_log instead of dba_advisor_tasks. Binds the advisor name pattern, then
        * the task name pattern. The window maximum of execution_start per advisor name is computed
        * inside c after the name and status filters but before the instance filters of the third
        * fragment. So when an advisor's newest run belongs to another instance or database, no row
        * is returned for that advisor.
        */
       public static final String		getDBALastRunAdvisorTasksBETA_1 =		
      "select       a.task_name, a.advisor_name, a.inst_id,       "+
      "a.description, a.owner, a.status,       "+
      "a.execution_start, a.execution_end,       "+ 
      "trunc(a.created)-trunc(sysdate)+a.days_to_expire_num, a.task_id,       "+
      "a.recommendation_count, a.state, jl.status,       "+
      "cast(nvl(a.start_date,a.last_start_date) as TIMESTAMP),       "+      
      "a.created, trunc(sysdate)-trunc(a.created), a.days_to_expire from       " +
      "(select b.*, j.state as state, j.start_date as start_date,        "  +
      "j.last_start_date as last_start_date        "  +
      "from             "  +
      "(select c.*, p1.parameter_value as days_to_expire,              "   +
      "replace(p1.parameter_value, 'UNLIMITED', '-1') as days_to_expire_num,              p2.parameter_value as inst_id              "+
      "from                   "  + 
      "(select /*+ all_rows ordered no_merge(t)*/                         "  + 
      "t.advisor_name as advisor_name,                         t.task_name as task_name,                         "    + 
      "t.description as description,                         t.owner as owner, t.created as created,                         "        +
      "l.status as status,                         l.execution_start                              "  + 
      "as execution_start,                         l.execution_end as execution_end,                         "                     + 
      "t.task_id as task_id,                         l.recommendation_count as recommendation_count,                         "+
      "max(l.execution_start) over                               " +
      "(partition by t.advisor_name) as max_execution_start                    "    +                 
      "from                         dba_advisor_log l, dba_advisor_tasks t                    "      +     
      "where                         t.task_id=l.task_id                         and t.advisor_name like ? and t.task_name like ?  ";

  //conditional filter that will allow the inspection of all status
      public static final String		getDBALastRunAdvisorTasksBETA_2 =		
         "AND l.status = ? ";

       /**
        * Closes c and joins DAYS_TO_EXPIRE, INSTANCE and DB_ID from dba_advisor_parameters with
        * plain joins, so a task lacking any of the three is dropped. No 'UNUSED' instance is
        * accepted: the two binds must equal the INSTANCE and DB_ID values exactly. Only rows whose
        * start equals the advisor's maximum survive, and the job and log outer joins follow.
        */
       public static final String		getDBALastRunAdvisorTasksBETA_3 =		
      "                  ) c,                   "+
      "(select task_id, parameter_value                   from dba_advisor_parameters                   "+                   
      "where parameter_name='DAYS_TO_EXPIRE') p1,                   "  +
      "(select task_id, parameter_value                    from dba_advisor_parameters                    "         +         
      "where parameter_name='INSTANCE') p2,                   "                          +
      "(select task_id, parameter_value                    from dba_advisor_parameters                    "                  +               
      "where parameter_name='DB_ID') p3             where                   p1.task_id=c.task_id and p2.task_id=c.task_id                   "                     +                 
      "and p3.task_id=c.task_id                   and p2.parameter_value=to_char(?)                   "                                     +              
      "and p3.parameter_value=to_char(?)                   and c.execution_start=c.max_execution_start             ) b,            "                 +
      "dba_scheduler_jobs j       where             concat('ADV_', b.task_name)=j.job_name (+)             "                               +            
      "and b.owner=j.owner (+)) a,       (select job_name, operation, status, owner        "+
      "from dba_scheduler_job_log        where operation='RUN' and log_id in             "                      +         
      "(select unique max(log_id) over (partition by job_name)              " +             
      "from dba_scheduler_job_log              " +
      "where operation='RUN')       ) jl where       concat('ADV_', a.task_name)=jl.job_name(+)       "                      + 
      "and a.owner=jl.owner (+) ";


        /**
         * The same job filter as the other listings; its two binds come last, after the instance
         * and database binds of the previous fragment.
         */
        public static final String		getDBALastRunAdvisorTasksBETA_4 =		
         " AND ((a.state = ? and a.status = 'INITIAL') or (jl.status = ?))";

    /**
     * Opens the listing of every matching task with no latest-run restriction, reading status and
     * timing from dba_advisor_tasks. Binds the advisor name pattern, then the task name pattern.
     * The unqualified status in the status filter that may follow resolves to t.status.
     */
    public static final String 		getDBAAllAdvisorTasks_1 = 
      "SELECT a.task_name, a.advisor_name, a.inst_id, a.description, a.owner, a.status, " +
      "a.execution_start, a.execution_end, trunc(a.created) -trunc(sysdate) + a.days_to_expire_num, a.task_id," + 
      " a.recommendation_count, a.state, jl.status, cast(nvl(a.start_date, a.last_start_date) as TIMESTAMP)," + 
      " a.created, trunc(sysdate) - trunc(a.created), a.days_to_expire " + 
      "FROM   (SELECT b.*, j.state as state, j.start_date as start_date, j.last_start_date as last_start_date " + 
      "FROM   (SELECT c.*, p1.parameter_value as days_to_expire, " + 
      "replace(p1.parameter_value, 'UNLIMITED', '-1') as days_to_expire_num, " +
      "        p2.parameter_value as inst_id " + 
      "FROM   (SELECT /*+ all_rows ordered no_merge(t)*/ t.advisor_name as advisor_name, t.task_name as task_name" + 
                  ", t.description as description, t.owner as owner, t.created as created" + 
                  ", t.status as status, t.execution_start as execution_start" + 
                  ", t.execution_end as execution_end, t.task_id as task_id" + 
                  ", t.recommendation_count as recommendation_count " + 
             "FROM   dba_advisor_tasks t " + 
             "WHERE  t.advisor_name like ? " + 
             "AND  t.task_name like ?  ";

    //conditional filter that will allow the inspection of all status
    public static final String getDBAAllAdvisorTasks_2 =
     "AND status = ? ";

    /**
     * Closes c and joins the three parameters from dba_advisor_parameters_proj. DAYS_TO_EXPIRE and
     * INSTANCE are plain joins, so tasks lacking either are dropped, while DB_ID is outer-joined
     * and may be null. Has no binds.
     */
    public static final String getDBAAllAdvisorTasks_3 = 
     ") c, " +
         "(SELECT task_id, parameter_value " +
           "FROM   dba_advisor_parameters_proj " +
           "WHERE  parameter_name = 'DAYS_TO_EXPIRE') p1, " +
         "(SELECT task_id, parameter_value " +
           "FROM   dba_advisor_parameters_proj " +
           "WHERE  parameter_name = 'INSTANCE') p2, " +
		 "(SELECT task_id, parameter_value " +
		 "FROM   dba_advisor_parameters_proj " +
		 "WHERE  parameter_name = 'DB_ID') p3 " +
		 "WHERE  p1.task_id = c.task_id AND  p2.task_id = c.task_id AND  p3.task_id(+) = c.task_id ";

    /**
     * Applies the same rule as the latest-run instance filter, but here p2 is INSTANCE and p3 is
     * DB_ID, so the aliases differ between the two listings. Binds the instance, then the database
     * id.
     */
    public static final String getDBAAllAdvisorTasks_4 =
     "AND (p2.parameter_value='UNUSED' or (p2.parameter_value=to_char(?) AND (p3.parameter_value is null or p3.parameter_value = to_char(?))))";

    /**
     * Closes b and a with the outer joins to the ADV_ job and to its newest RUN log entry. The
     * outer query ends in a WHERE clause, so the job filter can follow as a plain AND. Has no
     * binds.
     */
    public static final String getDBAAllAdvisorTasks_5 =
     ") b, " +
     "dba_scheduler_jobs j " +
     "WHERE  concat('ADV_', b.task_name) = j.job_name (+) " +
     "AND  b.owner = j.owner (+) " +
    ") a, " +
       "(SELECT job_name, operation, status, owner " +
     "FROM   dba_scheduler_job_log " +
     "WHERE  operation = 'RUN' " +
     "AND  log_id in (SELECT unique max(log_id) " +
                    "over (partition by job_name) " +
           "FROM   dba_scheduler_job_log " +
           "WHERE  operation = 'RUN') " +
    ") jl " +
    "WHERE  concat('ADV_', a.task_name) = jl.job_name(+) " +
    "AND  a.owner=jl.owner(+) ";

    //keeps tasks still INITIAL whose scheduler job is in the given state,
    //or whose last scheduler job run has the given status
    public static final String getDBAAllAdvisorTasks_6 =
        " AND ((a.state = ? and a.status = 'INITIAL') or (jl.status = ?))";
  
    /**
     * Log-based listing of every matching task. It is like the log-based latest-run query but
     * without the window maximum, so each dba_advisor_log row joined to its task yields one output
     * row. Binds the advisor name pattern, then the task name pattern.
     */
    public static final String 		getDBAAllAdvisorTasksBETA_1 = 
      "select       a.task_name, a.advisor_name, a.inst_id,       "+
      "a.description, a.owner, a.status,       "+
      "a.execution_start, a.execution_end,       "+ 
      "trunc(a.created)-trunc(sysdate)+a.days_to_expire_num, a.task_id,       "+
      "a.recommendation_count, a.state, jl.status,       "+
      "cast(nvl(a.start_date,a.last_start_date) as TIMESTAMP),       "+      
      "a.created, trunc(sysdate)-trunc(a.created), a.days_to_expire from       " +
      "(select b.*, j.state as state, j.start_date as start_date,        "  +
      "j.last_start_date as last_start_date        "  +
      "from             "  +
      "(select c.*, p1.parameter_value as days_to_expire,              "   +
      "replace(p1.parameter_value, 'UNLIMITED', '-1') as days_to_expire_num,              p2.parameter_value as inst_id              "+
      "from                   "  +
      "(select /*+ all_rows ordered no_merge(t)*/                         "+
      "t.advisor_name as advisor_name,                         t.task_name as task_name,                         "+                  
      "t.description as description,                         t.owner as owner, t.created as created,                         "+              
      "l.status as status,                         l.execution_start                               "+                           
      "as execution_start,                         l.execution_end as execution_end,                         "+                    
      "t.task_id as task_id,                         l.recommendation_count as recommendation_count                   "+                
      "from                        dba_advisor_log l, dba_advisor_tasks t                   "+                  
      "where                        t.task_id=l.task_id                        "+     
      "and t.advisor_name like ? and t.task_name like ? ";

  //conditional filter that will allow the inspection of all status
      public static final String		getDBAAllAdvisorTasksBETA_2 =		
         "AND l.status = ? ";

       /**
        * Joins DAYS_TO_EXPIRE, INSTANCE and DB_ID from dba_advisor_parameters with plain joins,
        * dropping tasks that lack any of them. It requires exact matches of the instance bind and
        * then the database id bind, followed by the same job and latest RUN log outer joins as the
        * other listings.
        */
       public static final String		getDBAAllAdvisorTasksBETA_3 =		
      "                 ) c,                  "+
 "(select task_id, parameter_value                   from dba_advisor_parameters                   "+                 
 "where parameter_name='DAYS_TO_EXPIRE') p1,                  "    +             
  "(select task_id, parameter_value                   from dba_advisor_parameters                   "+                  
   "where parameter_name='INSTANCE') p2,                  "      +            
   "(select task_id, parameter_value                   from dba_advisor_parameters                   "+                  
    "where parameter_name='DB_ID') p3             where                  "       +           
    "p1.task_id=c.task_id and p2.task_id=c.task_id                   " +                         
             "and p3.task_id=c.task_id                   and p2.parameter_value=to_char(?)                   "+                
              "and p3.parameter_value=to_char(?)             ) b,             "    +           
              "dba_scheduler_jobs j       where             "  +              
              "concat('ADV_', b.task_name)=j.job_name (+)             "  +            
              "and b.owner=j.owner (+)) a,       "    +           
              "(select job_name, operation, status, owner        "   +               
              "from dba_scheduler_job_log        where operation='RUN' and log_id in             " +                
               "(select unique max(log_id) over (partition by job_name)              "+              
                "from dba_scheduler_job_log              "  +                 
                 "where operation='RUN')       ) jl where       "      +          
                 "concat('ADV_', a.task_name)=jl.job_name(+)       "     +             
                  "and a.owner=jl.owner(+) ";


        /**
         * The job state and last-run status filter, bound after the instance and database binds.
         */
        public static final String		getDBAAllAdvisorTasksBETA_4 =		
         " AND ((a.state = ? and a.status = 'INITIAL') or (jl.status = ?))";

    /**
     * Opens the listing limited to tasks started within a recent span, reading from
     * dba_advisor_tasks. Binds the advisor name pattern, then the task name pattern. The status
     * filter that may follow uses LIKE, so a pattern such as '%' matches any non-null status.
     */
    public static final String		getDBALastTimeIntervalAdvisorTasks_1 =		
      "SELECT a.task_name, a.advisor_name, a.inst_id, a.description, a.owner, a.status, " +
      "a.execution_start, a.execution_end, trunc(a.created) - trunc(sysdate) + a.days_to_expire_num, " +
      "a.task_id, a.recommendation_count, a.state, jl.status, " +
      "cast(nvl(a.start_date, a.last_start_date) as TIMESTAMP), " +
      "a.created, trunc(sysdate)-trunc(a.created), a.days_to_expire " + 
  "FROM   (SELECT b.*, j.state as state, j.start_date as start_date, j.last_start_date as last_start_date " + 
   "FROM   (SELECT c.*, p1.parameter_value as days_to_expire, " +
     "replace(p1.parameter_value, 'UNLIMITED', '-1') as days_to_expire_num, " +
     "p2.parameter_value as inst_id " + 
     "FROM   (SELECT /*+ all_rows ordered no_merge(t)*/ t.advisor_name as advisor_name, t.task_name as task_name" + 
                               ", t.description as description, t.owner as owner, t.created as created, t.status as status" + 
                                ", t.execution_start as execution_start, t.execution_end as execution_end" + 
                                ", t.task_id as task_id, t.recommendation_count as recommendation_count " + 
                              "FROM   dba_advisor_tasks t " + 
                              "WHERE  t.advisor_name like ? " +
                              "AND  t.task_name like ?  ";

  //conditional filter that will allow the inspection of all status
    public static final String getDBALastTimeIntervalAdvisorTasks_2 =
     "AND status like ? ";

      /**
       * The leading condition binds a number of days, since an Oracle date minus a number
       * subtracts days: 7 keeps tasks started in the last week, and 0.5 the last twelve hours.
       * Tasks with a null execution_start never pass it. This fragment also closes c, so it is
       * always needed. It then joins the parameters as in the all-tasks listing, with DB_ID
       * outer-joined.
       */
      public static final String getDBALastTimeIntervalAdvisorTasks_3 =
     "AND  t.execution_start > sysdate - ? " + 
		       ") c, " +
		       "(SELECT task_id, parameter_value FROM   dba_advisor_parameters_proj WHERE  parameter_name = 'DAYS_TO_EXPIRE') p1, " + 
		       "(SELECT task_id, parameter_value FROM   dba_advisor_parameters_proj WHERE  parameter_name = 'INSTANCE') p2, " + 
		       "(SELECT task_id, parameter_value FROM   dba_advisor_parameters_proj WHERE  parameter_name = 'DB_ID') p3 " + 
		       "WHERE  p1.task_id = c.task_id AND  p2.task_id = c.task_id AND  p3.task_id(+) = c.task_id ";

  /**
   * Instance and database filter with p2 as INSTANCE and p3 as DB_ID. 'UNUSED' matches any
   * instance bind, and a missing DB_ID passes the database test.
   */
  public static final String getDBALastTimeIntervalAdvisorTasks_4 =
     "AND (p2.parameter_value='UNUSED' or (p2.parameter_value=to_char(?) AND (p3.parameter_value is null or p3.parameter_value = to_char(?))))";

    /**
     * Closes b and a with outer joins to the ADV_ scheduler job and to its newest RUN log entry,
     * leaving an open WHERE clause for the job filter. Has no binds.
     */
    public static final String getDBALastTimeIntervalAdvisorTasks_5 =
     ") b, " +
     "dba_scheduler_jobs j " +
     "WHERE  concat('ADV_', b.task_name) = j.job_name (+) " +
     "AND  b.owner = j.owner (+) " +
    ") a, " +
       "(SELECT job_name, operation, status, owner " +
     "FROM   dba_scheduler_job_log " +
     "WHERE  operation = 'RUN' " +
     "AND  log_id in (SELECT unique max(log_id) " +
                    "over (partition by job_name) " +
           "FROM   dba_scheduler_job_log " +
           "WHERE  operation = 'RUN') " +
    ") jl " +
    "WHERE   concat('ADV_', a.task_name) = jl.job_name (+) " +
    "AND   jl.operation(+)='RUN' " +
    "AND   a.owner=jl.owner (+) "; 

    /**
     * The job filter for the time-span listing; its two binds follow the instance and database
     * binds.
     */
    public static final String getDBALastTimeIntervalAdvisorTasks_6 =
        " AND ((a.state = ? and a.status = 'INITIAL') or (jl.status = ?))";


    /**
     * Log-based time-span listing. Binds the advisor name pattern, then the task name pattern, and
     * the status filter that may follow applies LIKE to l.status.
     */
    public static final String		getDBALastTimeIntervalAdvisorTasksBETA_1 =		
      "select       a.task_name, a.advisor_name, a.inst_id,       "+
      "a.description, a.owner, a.status,       "+
      "a.execution_start, a.execution_end,       "+ 
      "trunc(a.created)-trunc(sysdate)+a.days_to_expire_num, a.task_id,       "+
      "a.recommendation_count, a.state, jl.status,       "+
      "cast(nvl(a.start_date,a.last_start_date) as TIMESTAMP),       "+      
      "a.created, trunc(sysdate)-trunc(a.created), a.days_to_expire from       " +
      "(select b.*, j.state as state, j.start_date as start_date,        "  +
      "j.last_start_date as last_start_date        "  +
      "from             "  +
      "(select c.*, p1.parameter_value as days_to_expire,              "   +
      "replace(p1.parameter_value, 'UNLIMITED', '-1') as days_to_expire_num,              p2.parameter_value as inst_id              "+
      "from                   "  +
      "(select /*+ all_rows ordered no_merge(t)*/                         "+
      "t.advisor_name as advisor_name,                         t.task_name as task_name,                         "+                  
      "t.description as description,                         t.owner as owner, t.created as created,                         "+              
      "l.status as status,                         l.execution_start                               "+                           
      "as execution_start,                         l.execution_end as execution_end,                         "+                    
      "t.task_id as task_id,                         l.recommendation_count as recommendation_count                   "+                
      "from                        dba_advisor_log l, dba_advisor_tasks t                   "+                  
      "where                        t.task_id=l.task_id                        "+     
      "and t.advisor_name like ? and t.task_name like ?  ";

  //conditional filter that will allow the inspection of all status
      public static final String		getDBALastTimeIntervalAdvisorTasksBETA_2 =		
         " AND l.status like ? ";

       /**
        * Bind order here is days, then instance, then database id. The span applies to the log
        * entry's execution_start, so 1 keeps runs from the past 24 hours. All three parameters are
        * plain joins with exact INSTANCE and DB_ID matches.
        */
       public static final String		getDBALastTimeIntervalAdvisorTasksBETA_3 =		
      "                       and l.execution_start > sysdate - ?                  "+
               ") c,                  (select task_id, parameter_value                   "+
            "from dba_advisor_parameters                   where parameter_name='DAYS_TO_EXPIRE') p1,                  "                +
              "(select task_id, parameter_value                   "  +
               "from dba_advisor_parameters                   where parameter_name='INSTANCE') p2,                  "             +
               "(select task_id, parameter_value                    from dba_advisor_parameters                    "      +                  
               "where parameter_name='DB_ID') p3             where                 "  +               
               "p1.task_id=c.task_id and p2.task_id=c.task_id                   and p3.task_id=c.task_id                   "  + 
               "and p2.parameter_value=to_char(?)                   and p3.parameter_value=to_char(?)             ) b,             "   + 
                "dba_scheduler_jobs j       where             concat('ADV_', b.task_name)=j.job_name (+)             "     +                   
                "and b.owner=j.owner (+)) a,       (select job_name, operation, status, owner        "  +               
                "from dba_scheduler_job_log        where operation='RUN' and log_id in             "   +   
               "(select unique max(log_id) over (partition by job_name)              " +           
                "from dba_scheduler_job_log              "  +                                
                "where operation='RUN')       ) jl where       "+                     
              "concat('ADV_', a.task_name)=jl.job_name (+)       " +                    
              "and jl.operation(+)='RUN'       and a.owner=jl.owner (+) ";


        /**
         * The job filter for the log-based time-span listing; its binds come last.
         */
        public static final String		getDBALastTimeIntervalAdvisorTasksBETA_4 =		
         " AND ((a.state = ? and a.status = 'INITIAL') or (jl.status = ?))";


    /**
     * An anonymous PL/SQL block calling DBMS_ADVISOR.DELETE_TASK; its one bind is the task name.
     */
    public static final String 		deleteTask = 
      "begin " + 
    "  sys.dbms_advisor.delete_task(?); " + 
    "end; ";

    /**
     * Deletes a workload through DBMS_ADVISOR.DELETE_SQLWKLD. The bind is a workload name, such as
     * one returned by getSAAWorkloadNamesFromTaskName.
     */
    public static final String 		deleteWorkload = 
      "begin " +
    "  sys.dbms_advisor.delete_sqlwkld(?); " + 
    "end; ";

    /**
     * Calls DBMS_ADVISOR.INTERRUPT_TASK for a running task; its one bind is the task name.
     */
    public static final String 		interruptTask = 
      "begin " +
    "  sys.dbms_advisor.interrupt_task(?); " + 
    "end; ";

    /**
     * Calls DBMS_ADVISOR.CANCEL_TASK; its one bind is the task name.
     */
    public static final String 		cancelTask = 
      "begin " +
    "  sys.dbms_advisor.cancel_task(?); " + 
    "end; ";

    /**
     * Calls DBMS_ADVISOR.RESET_TASK; its one bind is the task name.
     */
    public static final String 		resetTask = 
      "begin " +
    "  sys.dbms_advisor.reset_task(?); " + 
    "end; ";

    /**
     * Binds the owner, then the task name. The 'ADV_' prefix is added here, matching the job
     * naming that the listings join on, and NVL falls back to last_start_date when start_date is
     * null. No row comes back when the task has no such job.
     */
    public static final String 		getJobStartDate = 
      "select nvl(start_date, last_start_date) from dba_scheduler_jobs where owner=? and job_name=concat('ADV_', ?)";

    /**
     * Binds the owner, then the full job name. Unlike getJobStartDate, no 'ADV_' prefix is added,
     * so callers checking a task's job must include it. Returns a row if the job exists and none
     * otherwise.
     */
    public static final String 		doesJobExist = 
      "select job_name from dba_scheduler_jobs where owner=? and job_name=?";

    /**
     * Binds the task name, then the new DAYS_TO_EXPIRE value. The listings read that value back
     * into their days-left and raw expiry columns.
     */
    public static final String 		changeExpiration = 
      "begin " +
    "  sys.dbms_advisor.set_task_parameter(?, 'DAYS_TO_EXPIRE', ?); " + 
    "end; ";

    /**
     * Returns the value first and the name second for the DAYS_TO_EXPIRE and DBIO_EXPECTED
     * defaults. Ordering by name puts DAYS_TO_EXPIRE rows before DBIO_EXPECTED rows, since 'DA'
     * sorts before 'DB'.
     */
    public static final String 		getDefaultParameters =
         "select parameter_value,parameter_name from dba_advisor_def_parameters where parameter_name = 'DAYS_TO_EXPIRE' OR parameter_name = 'DBIO_EXPECTED' " +
	    "ORDER by parameter_name";




    /**
     * Sets DAYS_TO_EXPIRE among the 'Default Advisor' defaults; the single bind is the new value.
     */
    public static final String 		changeDefaultExpiration = 
      "begin " +
    "  sys.dbms_advisor.set_default_task_parameter( " +
    "'Default Advisor', 'DAYS_TO_EXPIRE', ?); " + 
    "end; ";

    /**
     * Drops a scheduler job by its full name using named notation, with force => TRUE so the drop
     * goes ahead even while the job is running.
     */
    public static final String 		dropJob = 
      "begin " +
    "  sys.dbms_scheduler.drop_job(job_name => ?, force => TRUE); " + 
    "end; ";

    /**
     * Stops a running scheduler job by its full name, leaving force at its default.
     */
    public static final String 		stopJob = 
      "begin " +
    "  sys.dbms_scheduler.stop_job(job_name => ?); " + 
    "end; ";

    /**
     * Lists advisor names except 'SQL Workload Manager' and 'Tune MView'; the same two exclusions
     * are repeated in getMultiExecuteAdvisoryTypes.
     */
    public static final String		getAdvisoryTypes = 
             "select advisor_name from dba_advisor_definitions where advisor_name != 'SQL Workload Manager' and advisor_name != 'Tune MView'";


    /**
     * Returns the same list, further limited to advisors whose property has the bit of value 32
     * set. Property 33 passes since bitand(33, 32) = 32, while 31 gives 0 and is excluded.
     */
    public static final String		getMultiExecuteAdvisoryTypes = 
             "select advisor_name from dba_advisor_definitions where advisor_name != 'SQL Workload Manager' and advisor_name != 'Tune MView' and bitand(property, 32) > 0";

    /**
     * Sets an ADDM default parameter; binds the parameter name, then its value.
     */
    public static final String 		changeDefaultADDMParameters = 
      "begin " +
    "  sys.dbms_advisor.set_default_task_parameter( " +
    "'ADDM', ?, ?); " + 
    "end; ";
  
    /**
     * Binds a task name and returns each workload name mapped to it, which may be none or several.
     */
    public static final String 		getSAAWorkloadNamesFromTaskName = 
             "SELECT workload_name FROM sys.dba_advisor_sqla_wk_map WHERE task_name = ?";

    /**
     * session_privs holds the current session's privileges, so each returned row is one of the
     * three that the session has. Rows come alphabetically as ADMINISTER SQL TUNING SET, ADVISOR,
     * CREATE JOB, and a missing row means that privilege is absent.
     */
    public static final String checkPrivileges = 
        "select privilege " + 
        "from session_privs " + 
        "where privilege in ('ADVISOR', 'CREATE JOB', 'ADMINISTER SQL TUNING SET') " + 
        "order by privilege";


} // AdvisorTasksSQLList
