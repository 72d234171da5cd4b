/*
 * Supplies the SQL text and the 1-based result column positions that DbLockManagerQuery uses to
 * read lock rows. The lock query is assembled from a part 0 select list, a part 1 inner query over
 * v$lock, v$session, v$process and v$locked_object, an optional MR filter, and a part 2 outer join
 * to object and user tables. The COL_ constants index the columns of that assembled select: three
 * object columns, then the L2.* columns, then the subname.
 */
package oracle.sysman.emo.perf.metric.rt;

class DbLockSQLList
{

	//Lock Manager
	public final static int COL_OBJECTNAME       = 1;  
	/**
	 * Holds O.type#, a number, in the privileged select but object_type text otherwise, so the
	 * caller's "19" partition check compares against the numeric form.
	 */
	public final static int COL_OBJECTTYPE       = 2;
	public final static int COL_OBJECTOWNER      = 3;
	/**
	 * Position 4 is the first L2.* column, the literal 0 from part 1, so every row reads instance
	 * id 0.
	 */
	public final static int COL_INSTNAME         = 4;    
	public final static int COL_SID              = 5;
	public final static int COL_SERIALNUMBER     = 6;
	/**
	 * From version 10 on this position holds nvl(sql_id,0), and position 21 holds sql_hash_value
	 * in place of sql_address.
	 */
	public final static int COL_SQLHASH          = 7;
	/**
	 * The DECODE gives TM locks their id1 and holding TX locks their locked object or -1. Waiting
	 * TX locks get row_wait_obj#, and other types get -1; -1 matches no object, so name, type and
	 * owner come back null through the outer joins.
	 */
	public final static int COL_OBJECT_ID        = 8;
	public final static int COL_USERNAME         = 9;
	public final static int COL_ROW_WAIT_OBJ     = 10;
    public final static int COL_ROW_WAIT_BLOCK   = 11;
    public final static int COL_ROW_WAIT_ROW     = 12;
    public final static int COL_ROW_WAIT_FILE    = 13;

	public final static int COL_LOCKTYPE             = 14;
	/**
	 * Modes are decoded to text, for example lmode 6 gives 'EXCLUSIVE', 0 gives 'NONE' and an
	 * unlisted code gives '?'; the pairing logic tests for 'NONE'.
	 */
	public final static int COL_MODEHELD             = 15;
	public final static int COL_MODEREQUESTED        = 16;
	public final static int COL_ID1                  = 17;
	public final static int COL_ID2                  = 18;
	public final static int COL_CTIME                = 19;
	public final static int COL_SERVERPID            = 20;
	public final static int COL_SQL_ADDRESS          = 21;
	/**
	 * The only column after L2.*, appended by part 0 as O.subname.
	 */
	public final static int COL_OBJECTSUBNAME        = 22;
    
   /**
    * The O and U aliases here name sys.obj$ and user table columns, so this select list is paired
    * only with the privileged closing parts.
    */
   static final String getLocksSqlPart0 = "select O.name objname, O.type# objtype, U.name objowner, L2.*, O.subname ";
   /**
    * Uses the all_objects and all_users column names, matching getLocksSqlPart2NoPrivs.
    */
   static final String getLocksSqlPart0NoPrivs = "select O.object_name objname, O.object_type objtype, U.username objowner, L2.*, O.subobject_name subname ";

   /**
    * Used from version 10 on; column 7 takes nvl(sql_id,0) here while the older query takes
    * sql_hash_value.
    */
   static final String getLocksSqlPart1_10g =
       "from " +
           "(select /*+ ordered */ " +
                   "0, S.sid, S.serial#, nvl(S.sql_id,0) ," +
                   // for row locks we need to get the object which is being
                   // waited on, not the object of the lock itself. To determine this
                   // we use row_wait_obj# of the session for row lock requests
                  "DECODE(L.type, 'TM', L.id1, 'TX', decode(L.request, 0, NVL(LO.object_id,-1), S.row_wait_obj#), -1) AS object_id " +
                   ",S.username, S.row_wait_obj#, S.row_wait_block# " +
                   ",S.row_wait_row#, S.row_wait_file#, L.type " +
                   ",decode(L.lmode, 0, 'NONE', 1, 'NULL', 2, " +
                   "'ROW SHARE', 3, 'ROW EXCLUSIVE', 4, 'SHARE', 5, 'SHARE " +
                   "ROW EXCLUSIVE', 6, 'EXCLUSIVE', '?') " +
                   ",decode(L.request, 0, 'NONE', 1, 'NULL', 2, 'ROW SHARE', 3, " +
                   "'ROW EXCLUSIVE', 4, 'SHARE', 5, 'SHARE ROW EXCLUSIVE', 6, " +
                   "'EXCLUSIVE', '?') " +
                   ",L.id1, L.id2, L.ctime ,P.spid, S.sql_hash_value " +
               "from v$lock L, " +
                   "v$session S, " +
                   "v$process P, " +
                   "(select object_id,session_id,xidsqn from v$locked_object where xidsqn >0) LO " +
              "where S.sid  = L.sid " +
                "and  P.addr = S.paddr ";        

   /**
    * Pre-version-10 variant; it differs only in columns 4 and 21.
    */
   static final String getLocksSqlPart1 =
       "from " +
           "(select /*+ ordered */ " +
                   "0, S.sid, S.serial#, S.sql_hash_value " +
                   ",DECODE(L.type, 'TM', L.id1, 'TX', decode(L.request, 0, NVL(LO.object_id,-1), S.row_wait_obj#), -1) AS object_id " +
                   ",S.username, S.row_wait_obj#, S.row_wait_block# " +
                   ",S.row_wait_row#, S.row_wait_file#, L.type " +
                   ",decode(L.lmode, 0, 'NONE', 1, 'NULL', 2, " +
                   "'ROW SHARE', 3, 'ROW EXCLUSIVE', 4, 'SHARE', 5, 'SHARE " +
                   "ROW EXCLUSIVE', 6, 'EXCLUSIVE', '?') " +
                   ",decode(L.request, 0, 'NONE', 1, 'NULL', 2, 'ROW SHARE', 3, " +
                   "'ROW EXCLUSIVE', 4, 'SHARE', 5, 'SHARE ROW EXCLUSIVE', 6, " +
                   "'EXCLUSIVE', '?') " +
                   ",L.id1, L.id2, L.ctime ,P.spid, S.sql_address " +
               "from v$lock L, " +
                   "v$session S, " +
                   "v$process P, " +
                   "(select object_id,session_id,xidsqn from v$locked_object where xidsqn >0) LO " +
              "where S.sid  = L.sid " +
                "and  P.addr = S.paddr ";        
   
   /**
    * These closing parts end the inner query opened by part 1, so anything appended between them
    * must be a condition on the inner query.
    */
   static final String getLocksSqlPart2 = 
               "and  L.sid = LO.session_id(+) " +
               "and  L.id2 = LO.xidsqn(+) " +
            ")           L2 ,sys.obj$   O ,sys.user$  U where O.obj#(+) = L2.object_id " +
      "and O.owner#  = U.user#(+)";

   /**
    * Same as getLocksSqlPart2 except that owner names are read from sys."_BASE_USER" in place of
    * sys.user$.
    */
   static final String getLocksSqlPart2_12c = 
	           "and  L.sid = LO.session_id(+) " +
	           "and  L.id2 = LO.xidsqn(+) " +
	        ")           L2 ,sys.obj$   O ,sys.\"_BASE_USER\"  U where O.obj#(+) = L2.object_id " +
	  "and O.owner#  = U.user#(+)";
	   
   /**
    * The (+) outer joins keep lock rows whose object_id matches no object visible in all_objects.
    */
   static final String getLocksSqlPart2NoPrivs = 
               "and  L.sid = LO.session_id(+) " +
               "and  L.id2 = LO.xidsqn(+) " +
            ")           L2 ,all_objects  O ,all_users    U where O.object_id(+) = L2.object_id " +
      "and O.owner  = U.username(+)";

   /**
    * Appended inside the inner query, before the closing part, so L is still in scope.
    */
   static final String getLocksSqlNoMR = "and  L.type != 'MR' ";

   /**
    * Column 1 is always 0 here, so background sids are stored under instance 0, matching the 0 of
    * the main query.
    */
   static final String getLocksBackgroundNames = 
               "select /*+ ordered */ " +
                       "0, s.sid, b.name " +
                "from v$bgprocess b, v$session s " +
               "where b.paddr = s.paddr " +
                 "and b.paddr != HEXTORAW('00')";
    
    /**
     * All members are static, so the private constructor leaves nothing to instantiate.
     */
    private DbLockSQLList() { }
	
}
