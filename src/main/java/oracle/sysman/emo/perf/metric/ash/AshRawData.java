package oracle.sysman.emo.perf.metric.ash;

import java.math.BigInteger;

/*
   DESCRIPTION
    An implementation of the AshData class.  An AshRawData object holds a 
    single raw data row for the ASH service.
*/
public class AshRawData extends AshData
{
  /**
   * Stays 0 unless setTime is called; neither field-by-field constructor assigns it.
   */
  protected long   m_time;

  protected String m_sqlId;
  protected long   m_sqlPlanHash;
  protected int    m_sqlOpcode;
  protected long   m_sessionId;

  protected long   m_service;
  protected String m_module;
  protected String m_action;
  protected String m_clientID;

  protected int    m_sqlChildNum;
  protected int    m_fileNum;
  protected long    m_objNum;

  // event description
  protected String m_waitEvent;
  protected int    m_waitStateIdx;
  protected long    m_sessionSerialNumber;
  protected long    m_userId;
  protected String m_program;

  /**
   * Distinct from m_time: toString writes this value first and m_time last.
   */
  protected long m_sampleTime;                  // the time of the sample
  protected BigInteger m_p1;     // value of parameter one of a wait event
  protected BigInteger m_p2;     // value of parameter two of a wait event
  protected BigInteger m_p3;     // value of parameter three of a wait event
  protected long    m_blockNum; 

  protected long m_qcSessId;       // effective SID of session's parent QC
  protected long m_qcInstId;       // instance ID of session's parent QC
  protected long m_qcSSNum;        // the serial number of parent session (rac)

  // The first non-Java call made or the last Java subprogram called
  protected long m_plsqlObjectId;
  protected long m_plsqlSubprogramId;

  /*
   NAME
    void AshRawData()
   DESCRIPTION
    default constructor
   PARAMS
    <NONE>
   THROWS
    <NONE>
  */

  public AshRawData()
  {
    // Starts the row with a count of 0; every String field stays null until a setter runs.
    super( 0 );
  }

  /*
   NAME
    void AshRawData(...)
   DESCRIPTION
    Creates a raw data row without query coordinator values.
   PARAMS
    count - INPUT
    sqlId - INPUT
    sqlPlanHash - INPUT
    sqlOpcode - INPUT 
    sessionId - INPUT 
    service - INPUT 
    module - INPUT 
    action - INPUT
    clientID - INPUT
    fileNum - INPUT
    objNum -INPUT 
    waitEvent - INPUT
    waitStateIdx - INPUT 
    sessionSerialNumber - INPUT
    userId - INPUT 
    program - INPUT 
    plsqlObjectId - INPUT 
    plsqlSubprogramId - INPUT 
    conId - INPUT 
   THROWS
    <NONE>
  */

  public AshRawData( int count, String sqlId, long sqlPlanHash, int sqlOpcode,
                     long sessionId, long service, String module, 
                     String action, String clientID, int fileNum,
                     int objNum, String waitEvent, int waitStateIdx, 
                     long sessionSerialNumber, long userId, String program, 
                     long plsqlObjectId, long plsqlSubprogramId, long conId )
  {
    // The count goes to AshData; objNum arrives as an int and is widened into the long field.
    super( count );
    m_sqlPlanHash         = sqlPlanHash;
    m_sqlOpcode           = sqlOpcode;
    m_sessionId           = sessionId;
    m_fileNum             = fileNum;
    m_objNum              = objNum;
    m_waitStateIdx        = waitStateIdx;
    m_sessionSerialNumber = sessionSerialNumber;
    m_userId              = userId;
    m_plsqlObjectId       = plsqlObjectId;
    m_plsqlSubprogramId   = plsqlSubprogramId;
    // The query coordinator fields are left at 0 because this form takes no values for them.
    m_conId               = conId;

    // The String fields go through their setters so that null module, action, client ID and wait
    // event become " ", null program becomes "", and non-null values are interned.
    setSqlId( sqlId );
    setService( service );
    setModule( module );
    setAction( action );
    setClientID( clientID );

    setProgram( program );

    setWaitEvent( waitEvent );
  }

  /*
     NAME
       void AshRawData( ..., qcSessId, qcInstId, qcSSNum, ... )
     DESCRIPTION
       Creates a raw data row including the query coordinator values.
     PARAMS
       count - INPUT
       sqlId - INPUT
       sqlPlanHash - INPUT
       sqlOpcode - INPUT 
       sessionId - INPUT 
       service - INPUT 
       module - INPUT 
       action - INPUT
       clientID - INPUT
       fileNum - INPUT
       objNum -INPUT 
       waitEvent - INPUT
       waitStateIdx - INPUT 
       sessionSerialNumber - INPUT
       userId - INPUT 
       program - INPUT 
       qcSessId - INPUT 
       qcInstId - INPUT 
       qcSSNum - INPUT 
       plsqlObjectId - INPUT 
       plsqlSubprogramId - INPUT 
       conId - INPUT 
     THROWS
       <NONE>
  */
  public AshRawData( int count, String sqlId, long sqlPlanHash, int sqlOpcode,
    long sessionId, long service, String module,  String action, 
    String clientID, int fileNum, int objNum, String waitEvent, 
    int waitStateIdx, long sessionSerialNumber, long userId, 
    String program, long qcSessId, long qcInstId,
                     long qcSSNum, long plsqlObjectId, long plsqlSubprogramId, long conId )
  {
    // Same as the shorter constructor, but also stores the three query coordinator values.
    super( count );
    m_sqlPlanHash         = sqlPlanHash;
    m_sqlOpcode           = sqlOpcode;
    m_sessionId           = sessionId;
    m_fileNum             = fileNum;
    m_objNum              = objNum;
    m_waitStateIdx        = waitStateIdx;
    m_sessionSerialNumber = sessionSerialNumber;
    m_userId              = userId;
    m_qcSessId            = qcSessId;
    m_qcInstId            = qcInstId;
    m_qcSSNum             = qcSSNum;
    m_plsqlObjectId       = plsqlObjectId;
    m_plsqlSubprogramId   = plsqlSubprogramId;
    m_conId               = conId;

    setSqlId( sqlId );
    setService( service );
    setModule( module );
    setAction( action );
    setClientID( clientID );

    setProgram( program );

    setWaitEvent( waitEvent );
  }

  /*
    NAME
      void AshRawData( AshRawData rawData )
    DESCRIPTION
      copy constructor
    PARAMS
      rawData - INPUT 
    THROWS
      <NONE>
  */

  public AshRawData( AshRawData rawData )
  {
    // The copy reads through the getters, so a subclass that overrides a getter changes what is
    // copied. The P values, when set, are shared with the source object.
    super( rawData );

    m_time = rawData.getTime();
    // Strings are copied as they are, without interning again and without null replacement, so the
    // copy keeps whatever the source holds.
    m_sqlId = rawData.getSqlId();
    m_sqlPlanHash = rawData.getSqlPlanHash();
    m_sqlOpcode = rawData.getSqlOpcode();
    m_sessionId = rawData.getSessionId();
    m_service = rawData.getService();
    m_module = rawData.getModule();
    m_action = rawData.getAction();
    m_clientID = rawData.getClientID();
    m_fileNum = rawData.getFileNum();
    m_objNum = rawData.getObjNum();
    m_waitEvent = rawData.getWaitEvent();
    m_waitStateIdx = rawData.getWaitStateIdx();
    m_sessionSerialNumber = rawData.getSessionSerialNumber();
    m_userId = rawData.getUserId();
    m_program = rawData.getProgram();
    m_qcSessId = rawData.getQCSessId();
    m_qcInstId = rawData.getQCInstId();
    m_qcSSNum = rawData.getQCSSNum();
    m_plsqlObjectId = rawData.getPlsqlObjectId();
    m_plsqlSubprogramId = rawData.getPlsqlSubprogramId();
    m_sqlChildNum = rawData.getSqlChildNum();
    m_sampleTime = rawData.getSampleTime();
    m_p1 = rawData.getP1();
    m_p2 = rawData.getP2();
    m_p3 = rawData.getP3();
    m_blockNum = rawData.getBlockNum();

    // the pluggable database container identifier
    m_conId = rawData.getConId();
  }

  /*
    NAME
      void setTime( long time )
    DESCRIPTION
      "set method" for setting m_time data member
    PARAMS
      time - INPUT 
    THROWS
      <NONE>
  */

  public void setTime( long time )
  {
    m_time = time;
  }

  /*
    NAME
      long getTime()
    DESCRIPTION
      "get method" for returning the values of the m_time data member
    PARAMS
      <NONE>
    RETURNS
      (long)m_time - the time extracted from a raw data row
    THROWS
      <NONE>
  */

  public long getTime()
  {
    return m_time;
  }

  /*
    NAME
      void setSqlId( String sqlId )
    DESCRIPTION
      "set method" for  setting the value of the m_sqlId data member
    PARAMS
      sqlId - INPUT
    THROWS
      <NONE>
  */

  public void setSqlId( String sqlId )
  {
    // Unlike the other String setters, null is kept as null here, so toString prints "null" for a
    // missing SQL id.
    m_sqlId = ( sqlId == null ) ? null : sqlId.intern();
  }

  /*
    NAME
      String getSqlId()
    DESCRIPTION
      "get method" gets the value associated with the m_sqlId data member
    PARAMS
      <NONE>
    RETURNS
      m_sqlId - the value of the m_sqlId ASH attribute
    THROWS
      <NONE>
  */

  public String getSqlId()
  {
    return m_sqlId;
  }

  /*
    NAME
      void setSqlPlanHash( long sqlPlanHash )
    DESCRIPTION
      "set method" for  setting the value of the m_sqlPlanHash data member
    PARAMS
      sqlPlanHash - INPUT
    THROWS
      <NONE>
  */

  public void setSqlPlanHash( long sqlPlanHash )
  {
    m_sqlPlanHash = sqlPlanHash;
  }

  /*
    NAME
      long getSqlPlanHash()
    DESCRIPTION
      "get method" gets the value associated with the m_sqlPlanHash data member
    PARAMS
      <NONE>
    RETURNS
      m_sqlPlanHash - the value of the sql_plan_hash for this SQL
    THROWS
      <NONE>
  */

  public long getSqlPlanHash()
  {
    return m_sqlPlanHash;
  }

  /*
    NAME
      void setSqlOpcode( int sqlOpcode )
    DESCRIPTION
      "set method" for  setting the value of the m_sqlOpcode data member
    PARAMS
      sqlOpcode - INPUT
    THROWS
      <NONE>
  */

  public void setSqlOpcode( int sqlOpcode )
  {
    m_sqlOpcode = sqlOpcode;
  }

  /*
    NAME
      int getSqlOpcode()
    DESCRIPTION
      "get method" gets the value associated with the m_sqlOpcode data member
    PARAMS
    RETURNS
      m_sqlOpcode - the value of the SQL Opcode
    THROWS
      <NONE>
  */

  public int getSqlOpcode()
  {
    return m_sqlOpcode;
  }

  /*
    NAME
      void setSessionId( long id )
    DESCRIPTION
      "set method" for  setting the value of the m_sessionId data member
    PARAMS
      id - INPUT
    THROWS
      <NONE>
  */

  public void setSessionId( long id )
  {
    m_sessionId = id;
  }

  /*
    NAME
      long getSessionId()
    DESCRIPTION
      "get method" gets the value associated with the m_sessionId data member
    PARAMS
    RETURNS
      m_sessionId - the Oracle user session ID
    THROWS
      <NONE>
  */

  public long getSessionId()
  {
    return m_sessionId;
  }

  /*
    NAME
      void setService( long service )
    DESCRIPTION
      "set method" for  setting the value of the m_service data member
    PARAMS
      service - INPUT
    THROWS
      <NONE>
  */

  public void setService( long service )
  {
    m_service = service;
  }

  /*
    NAME
      long getService()
    DESCRIPTION
      "get method" gets the value associated with the m_service data member
    PARAMS
    RETURNS
      m_service - the service identifier associated with an Oracle user session
    THROWS
      <NONE>
  */

  public long getService()
  {
    return m_service;
  }

  /*
    NAME
      void setModule( String module )
    DESCRIPTION
      "set method" for setting the value of the m_module data member
    PARAMS
      module - INPUT
    THROWS
      <NONE>
  */

  public void setModule( String module )
  {
    // A null module becomes a single space, not null. This keeps the value usable as part of a
    // HashKey and in equals-based matching at the level classes.
    if ( module == null )
    {
      m_module = " ";
    }
    else
    {
      // Interning makes equal module strings share one instance. The reference comparison in the
      // matching code then hits its fast path.
      m_module = module.intern();
    }
  }

  /*
    NAME
      String getModule()
    DESCRIPTION
      "get method" gets the value associated with the m_module data member
    PARAMS
    RETURNS
      m_module - the database client module name value for an Oracle user
                 session
    THROWS
      <NONE>
  */

  public String getModule()
  {
    return m_module;
  }

  /*
    NAME
      void setAction( String action )
    DESCRIPTION
      "set method" for setting the value of the m_action data member
    PARAMS
      action - INPUT
    THROWS
      <NONE>
  */

  public void setAction( String action )
  {
    if ( action == null )
    {
      // A null action is stored as a single space, the same rule as for module.
      m_action = " ";
    }
    else
    {
      m_action = action.intern();
    }
  }

  /*
    NAME
      String getAction()
    DESCRIPTION
      "get method" gets the value associated with the m_action data member
    PARAMS
    RETURNS
      m_action - the database client action name value for an Oracle user
                 session
    THROWS
      <NONE>
  */

  public String getAction()
  {
    return m_action;
  }

  /*
    NAME
      void setClientID( String clientID )
    DESCRIPTION
      "set method" for setting the value of the m_clientID data member
    PARAMS
      clientID - INPUT
    THROWS
      <NONE>
  */

  public void setClientID( String clientID )
  {
    if ( clientID == null )
    {
      // A null client ID is stored as a single space.
      m_clientID = " ";
    }
    else
    {
      m_clientID = clientID.intern();
    }
  }

  /*
    NAME
      String getClientID()
    DESCRIPTION
      "get method" gets the value associated with the m_clientID data member
    PARAMS
    RETURNS
      m_clientID - the client ID value for an Oracle user session
    THROWS
      <NONE>
  */

  public String getClientID()
  {
    return m_clientID;
  }

  /*
    NAME
      void setFileNum( int fileNum )
    DESCRIPTION
      "set method" that sets the value associated with the m_fileNum data 
      member.
    PARAMS
      fileNum - INPUT
    THROWS
      <NONE>
  */

  public void setFileNum( int fileNum )
  {
    m_fileNum = fileNum;
  }

  /*
    NAME
      int getFileNum()
    DESCRIPTION
      "get method" gets the value associated with the m_fileNum data member
    PARAMS
    RETURNS
      m_fileNum - the ASH FILE# value
    THROWS
      <NONE>
  */

  public int getFileNum()
  {
    return m_fileNum;
  }

  /*
    NAME
      void setObjNum( long objNum )
    DESCRIPTION
      "set method" that sets the value associated with the m_objNum data 
      member.
    PARAMS
      objNum - INPUT
    THROWS
      <NONE>
  */

  public void setObjNum( long objNum )
  {
    m_objNum = objNum;
  }

  /*
    NAME
      long getObjNum()
    DESCRIPTION
      "get method" gets the value associated with the m_objNum data member
    PARAMS
    RETURNS
      m_objNum - the ASH OBJ# value
    THROWS
      <NONE>
  */

  public long getObjNum()
  {
    return m_objNum;
  }

  /*
    NAME
      void setWaitEvent( String eventName )
    DESCRIPTION
      "set method" that sets the value associated with the m_waitEvent data 
      member.
    PARAMS
      eventName - INPUT
    THROWS
      <NONE>
  */

  public void setWaitEvent( String eventName )
  {
    if ( eventName == null )
    {
      // A null wait event becomes a single space. The event levels use it as the first HashKey
      // element.
      m_waitEvent = " ";
    }
    else
    {
      m_waitEvent = eventName.intern();
    }
  }

  /*
    NAME
      String getWaitEvent()
    DESCRIPTION
      "get method" gets the value associated with the m_waitEvent data member
    PARAMS
    RETURNS
      m_waitEvent - the wait event name value
    THROWS
      <NONE>
  */

  public String getWaitEvent()
  {
    return m_waitEvent;
  }

  /*
    NAME
      void setWaitStateIdx( int idx )
    DESCRIPTION
      "set method" that sets the value associated with the m_waitStateIdx
      data member.
    PARAMS
      idx - INPUT
    THROWS
      <NONE>
  */

  public void setWaitStateIdx( int idx )
  {
    m_waitStateIdx = idx;
  }

  /*
    NAME
      int getWaitStateIdx()
    DESCRIPTION
      "get method" gets the value associated with the m_waitStateIdx member
    PARAMS
    RETURNS
      m_waitStateIdx - the ASH WAIT STATIDX value
    THROWS
      <NONE>
  */

  public int getWaitStateIdx()
  {
    return m_waitStateIdx;
  }

  /*
    NAME
      void setSessionSerialNumber( long sessionSerialNumber )
    DESCRIPTION
      "set method" that sets the value associated with the 
      m_sessionSerialNumber data member.
    PARAMS
      sessionSerialNumber - INPUT
    THROWS
      <NONE>
  */

  public void setSessionSerialNumber( long sessionSerialNumber )
  {
    m_sessionSerialNumber = sessionSerialNumber;
  }

  /*
    NAME
      long getSessionSerialNumber()
    DESCRIPTION
      "get method" gets the value associated with the 
      m_sessionSerialNumber data member
    PARAMS
    RETURNS
      m_sessionSerialNumber - the ASH SESSION_SERIAL# value
    THROWS
      <NONE>
  */

  public long getSessionSerialNumber()
  {
    return m_sessionSerialNumber;
  }

  /*
    NAME
      void setQCSSNum( long qcSSNum )
    DESCRIPTION
      "set method" that sets the value associated with the m_qcSSNum
      data member.
    PARAMS
      qcSSNum - INPUT
    THROWS
      <NONE>
  */

  public void setQCSSNum( long qcSSNum )
  {
    m_qcSSNum = qcSSNum;
  }

  /*
    NAME
      long getQCSSNum()
    DESCRIPTION
      "get method" gets the value associated with the m_qcSSNum data member
    PARAMS
    RETURNS
      m_qcSSNum - the ASH query coordinator serial# value
    THROWS
      <NONE>
  */

  public long getQCSSNum()
  {
    return m_qcSSNum;
  }

  /*
    NAME
      void setUserId( long userId )
    DESCRIPTION
      "set method" that sets the value associated with the m_userId
      data member.
    PARAMS
      userId - INPUT
    THROWS
      <NONE>
  */

  public void setUserId( long userId )
  {
    m_userId = userId;
  }

  /*
    NAME
      long getUserId()
    DESCRIPTION
      "get method" gets the value associated with the m_userId data member
    PARAMS
    RETURNS
      m_userId - the ASH user ID value
    THROWS
      <NONE>
  */

  public long getUserId()
  {
    return m_userId;
  }

  /*
    NAME
      void setProgram( String program )
    DESCRIPTION
      "set method" that sets the value associated with the m_program
      data member.
    PARAMS
      program - INPUT
    THROWS
      <NONE>
  */

  public void setProgram( String program )
  {
    // A null program becomes the empty string, not a space as for module and action.
    m_program = ( program == null ) ? "" : program.intern();
  }

  /*
    NAME
      String getProgram()
    DESCRIPTION
      "get method" gets the value associated with the m_program data member
    PARAMS
    RETURNS
      m_program - the Oracle client program name
    THROWS
      <NONE>
  */

  public String getProgram()
  {
    return m_program;
  }

  /*
    NAME
      void setSampleTime( long sampleTime )
    DESCRIPTION
      "set method" that sets the value associated with the m_sampleTime
      data member.
    PARAMS
      sampleTime - the time that the sample was taken
    THROWS
      <NONE>
  */

  public void setSampleTime( long sampleTime )
  {
    m_sampleTime = sampleTime;
  }

  /*
    NAME
      long getSampleTime()
    DESCRIPTION
      "get method" gets the value associated with the m_sampleTime data 
      member
    PARAMS
    RETURNS
      m_sampleTime - the time an ASH sample was taken
    THROWS
      <NONE>
  */

  public long getSampleTime()
  {
    return m_sampleTime;
  }

  /*
    NAME
      void setP1( BigInteger p1 )
    DESCRIPTION
      "set method" that sets the value associated with the m_p1
      data member.
    PARAMS
      p1 - INPUT
    THROWS
      <NONE>
  */

  public void setP1( BigInteger p1 )
  {
    m_p1 = p1;
  }

  /*
    NAME
      BigInteger getP1()
    DESCRIPTION
      "get method" gets the value associated with the m_p1 data member
    PARAMS
    RETURNS
      m_p1 - the value of WAIT p1 parameter
    THROWS
      <NONE>
  */

  public BigInteger getP1()
  {
    return m_p1;
  }

  /*
    NAME
      void setP2( BigInteger p2 )
    DESCRIPTION
      "set method" that sets the value associated with the m_p2
      data member.
    PARAMS
      p2 - INPUT
    THROWS
      <NONE>
  */

  public void setP2( BigInteger p2 )
  {
    m_p2 = p2;
  }

  /*
    NAME
      BigInteger getP2()
    DESCRIPTION
      "get method" gets the value associated with the m_p2 data member
    PARAMS
    RETURNS
      m_p2 - the value of the WAIT p2 parameter
    THROWS
      <NONE>
  */

  public BigInteger getP2()
  {
    return m_p2;
  }

  /*
    NAME
      void setP3( BigInteger p3 )
    DESCRIPTION
      "set method" that sets the value associated with the m_p3
      data member.
    PARAMS
      p3 - INPUT
    THROWS
      <NONE>
  */

  public void setP3( BigInteger p3 )
  {
    m_p3 = p3;
  }

  /*
    NAME
      BigInteger getP3()
    DESCRIPTION
      "get method" gets the value associated with the m_p3 data member
    PARAMS
    RETURNS
      m_p3 - the WAIT EVENT p3 value
    THROWS
      <NONE>
  */

  public BigInteger getP3()
  {
    return m_p3;
  }

  /*
    NAME
      void setBlockNum( long blockNum )
    DESCRIPTION
      "set method" that sets the value associated with the m_blockNum
      data member.
    PARAMS
      blockNum - the sql block number related to current_obj/current_file 
      values
    THROWS
      <NONE>
  */

  public void setBlockNum( long blockNum )
  {
    m_blockNum = blockNum;
  }

  /*
    NAME
      long getBlockNum()
    DESCRIPTION
      "get method" gets the value associated with the m_blockNum data member
    PARAMS
    RETURNS
      m_blockNum - the block number value
    THROWS
      <NONE>
  */

  public long getBlockNum()
  {
    return m_blockNum;
  }

  /*
    NAME
      void setQCSessId( long qcSessId )
    DESCRIPTION
      "set method" that sets the value associated with the 
      m_qcSessId data member.
    PARAMS
      qcSessId - effective SID of session's parent QC
    THROWS
      <NONE>
  */

  public void setQCSessId( long qcSessId )
  {
    m_qcSessId = qcSessId;
  }

  /*
    NAME
      long getQCSessId()
    DESCRIPTION
      "get method" gets the value associated with the m_qcSessId data member
    PARAMS
    RETURNS
      m_qcSessId - the effective SID of session's parent QC
    THROWS
      <NONE>
  */

  public long getQCSessId()
  {
    return m_qcSessId;
  }

  /*
    NAME
      void setQCInstId( long qcInstId )
    DESCRIPTION
      "set method" that sets the value associated with the 
      m_qcInstId data member.
    PARAMS
      qcInstId - instance ID of session's parent QC
    THROWS
      <NONE>
  */

  public void setQCInstId( long qcInstId )
  {
    m_qcInstId = qcInstId;
  }

  /*
    NAME
      long getQCInstId()
    DESCRIPTION
      "get method" gets the value associated with the m_qcInstId data member
    PARAMS
    RETURNS
      m_qcInstId - instance ID of session's parent QC
    THROWS
      <NONE>
  */

  public long getQCInstId()
  {
    return m_qcInstId;
  }

  /*
    NAME
      long getPlsqlObjectId()
    DESCRIPTION
      Identifies the first non-Java call made or the last Java 
      subprogram called.
    PARAMS
    RETURNS
      the object ID of the code enclosing the PL/SQL procedure or package
    THROWS
      <NONE>
  */

  public long getPlsqlObjectId()
  {
    return m_plsqlObjectId;
  }

  /*
    NAME
      void setPlsqlObjectId( long plsqlObjectId )
    DESCRIPTION
    PARAMS
      plsqlObjectId - INPUT
    THROWS
      <NONE>
  */

  public void setPlsqlObjectId( long plsqlObjectId )
  {
    m_plsqlObjectId = plsqlObjectId;
  }

  /*
   NAME
     long getPlsqlSubprogramId()
   DESCRIPTION
     Identifies the first non-Java call made or the last Java 
     subprogram called.
   PARAMS
   RETURNS
     the PL/SQL subprogram identifier
   THROWS
     <NONE>
  */

  public long getPlsqlSubprogramId()
  {
    return m_plsqlSubprogramId;
  }

  /*
    NAME
      void setPlsqlSubprogramId( long plsqlSubprogramId )
    DESCRIPTION
    PARAMS
      plsqlSubprogramId - input
    THROWS
      <NONE>
  */

  public void setPlsqlSubprogramId( long plsqlSubprogramId )
  {
    m_plsqlSubprogramId = plsqlSubprogramId;
  }

  /*
    NAME
      void setSqlChildNum( int childNum )
    DESCRIPTION
      sets the child number for SQL statements 
    PARAMS
      childNum - INPUT
    THROWS
      <NONE>
  */

  public void setSqlChildNum( int childNum )
  {
    m_sqlChildNum = childNum;
  }

  /*
   NAME
     int getSqlChildNum()
   DESCRIPTION
     This gets the child number for SQL statements 
   PARAMS
   RETURNS
     m_sqlChildNum - the SQL child number
   THROWS
     <NONE>
  */

  public int getSqlChildNum()
  {
    return m_sqlChildNum;
  }

  /*
    NAME
      long getConId()
    DESCRIPTION
      returns the container identifier for the row
    RETURNS
      m_conId - the container identifier
    THROWS
      <NONE>
  */

  public long getConId()
  {
    return m_conId;
  }

  /*
   NAME
     void setConId( long conId )
   DESCRIPTION
     Sets the container identifier value
   PARAMS
     conId - INPUT
   THROWS
     <NONE>
  */

  public void setConId( long conId )
  {
    m_conId = conId;
  }



  /*
    NAME
      String toString()
    DESCRIPTION
      Returns a "|*|" delimited string representation of an AshRawData 
      object.  This method is used for generating text output data.
    PARAMS
      <NONE>
    RETURNS
      String - "|*|" delimited string
   THROWS
     <NONE>
  */

  public String toString()
  {
    // Field order fixes the column order of the text output, so readers of this output depend on
    // it. Null SQL id or P values print as "null". A "|*|" inside module, action or program text
    // is not escaped and would shift the columns.
    return m_sampleTime + "|*|" + m_sqlId + "|*|"
            + m_sqlPlanHash + "|*|" + m_sqlOpcode + "|*|"
            + m_sessionId + "|*|" + m_service + "|*|"
            + m_module + "|*|" + m_action + "|*|" + m_clientID
            + "|*|" + m_fileNum + "|*|" + m_objNum
            + "|*|" + m_waitEvent + "|*|" + m_waitStateIdx
            + "|*|" + m_sessionSerialNumber + "|*|" + m_userId 
            + "|*|" + m_program + "|*|"
            + m_p1 + "|*|" + m_p2 + "|*|" + m_p3 
            + "|*|" + m_blockNum
            + "|*|" + m_qcSessId + "|*|" + m_qcInstId 
            + "|*|" + m_qcSSNum + "|*|" + m_plsqlObjectId 
            + "|*|" + m_plsqlSubprogramId + "|*|" +  m_conId + "|*|"
            + m_time;
  }

  // the pluggable database container identifier
  protected long m_conId=-1;
}
