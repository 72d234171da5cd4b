package oracle.sysman.emo.perf.hist;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Holds one HistoricalDBTarget per distinct (dbId, instNum) pair; further rows for the same pair
 * become restarts on that entry rather than new entries.
 */
public class HistoricalDBTargets
{
   /**
    * Entries keep insertion order, which is the row order from the metadata query, so lookups and
    * name searches return the first match in that order.
    */
   private ArrayList m_dbTargets = new ArrayList();

   /**
    * Constructor for an object which contains all the needed historical database
    * target information.
    */
   protected HistoricalDBTargets()
   {
     //Nothing to do here.
   }

   /**
    * Internal method to add the data contained in a result row to the
    * HistoricalDBTargets object.
    * @param svc the HistoricalDataService using these HistoricalDBTargets
    * @param dbId the database id
    * @param instNum the number of the instance in the database
    * @param startTime the time the instance was started up
    * @param hostName the name of the host where the database/instance is installed
    * @param dbName the name of the database
    * @param startSnapId the id of the first snap for the startup
    * @param instName the name of the instance
    */
   protected void addRow(HistoricalDataService svc,long dbId,int instNum,Timestamp startTime,
                         String hostName,String dbName,int startSnapId,String instName)
   {
      // Lookup-then-create keeps (dbId, instNum) unique: a second row for the pair only appends a
      // restart and its host, database and instance names are ignored.
      try
      {
         //See if there's already an entry for this dbId, instNum pair
         _lookupInstance(dbId,instNum).addRestart(startTime,startSnapId);
      }
      catch (NoSuchInstanceException nsie) //No such instance, create a new object.
      {
         // Only reached on the first row for a pair; the new target records this row's startup as
         // its first restart and gets its own SnapshotCache.
         m_dbTargets.add(new HistoricalDBTarget(svc,dbId,instNum,startTime,hostName,dbName,startSnapId,instName));
      }
   }

   /**
    * Get the 1 and only db id associated with this object
    * @return The database id if there is 1 and only 1 dbid in the object
    * @throws NoSuchInstanceException if there is no dbId or is there is more than
    * one dbId present
    */
   public long getLoneDbId()
     throws NoSuchInstanceException
   {
      // The count is of database/instance pairs, not of distinct dbIds, so two instances of one
      // database also fail here.
      if (m_dbTargets.size() != 1) //Means we have to many or to few dbIds
        throw new NoSuchInstanceException();
      return ((HistoricalDBTarget)m_dbTargets.get(0)).m_dbId;
   }

   /**
    * Get the 1 and only instance number associated with this object
    * @return The instance number if there is 1 and only 1 instNum in the object
    * @throws NoSuchInstanceException if there is no instNum or is there is more than
    * one instNum present
    */
   public int getLoneInstanceNumber()
     throws NoSuchInstanceException
   {
      // Same rule as getLoneDbId: exactly one database/instance pair must be held, otherwise there
      // is no single answer.
      if (m_dbTargets.size() != 1) //Means we have to many or to few dbIds
        throw new NoSuchInstanceException();
      return ((HistoricalDBTarget)m_dbTargets.get(0)).m_instNum;
   }

   /**
    * Convenience function to get snapIDs between startTime and endtime on
    * the 1 and only instance to which this object refers.
    * @param interval the Interval of interest
    * @return the sub-array of snapIds between startTime and endTime on the instance.
    * @throws SQLException if there is a problen reading data from the specified Statspack schema
    * @throws NoSuchInstanceException if we don't have 1 and only 1 database/instance to which
    *                                 this object refers.
    */
   public int[] getSnapIdsIn(Interval interval)
     throws SQLException,NoSuchInstanceException
   {
      // Both lone lookups throw before any snapshot is read when the object holds zero or several
      // pairs.
      return getSnapIdsIn(getLoneDbId(),getLoneInstanceNumber(),interval);
   }

   /**
    * Get the snapIDs between startTime and endtime on this database & instance.
    * @param dbId the database id of the database/instance tuple being queried
    * @param instanceNum the the instance number of the database/instance tuple
    *                   being queried.
    * @param interval the Interval of interest
    * @return the sub-array of snapIds between startTime and endTime on this database & instance.
    * @throws SQLException if there is a problen reading data from the specified Statspack schema
    * @throws NoSuchInstanceException if this object doesn't contain data for the instnaceId/databaseId
    *                                 combination.
    */
   public int[] getSnapIdsIn(long dbId,int instanceNum,Interval interval)
     throws SQLException,NoSuchInstanceException
   {
      // Throws NoSuchInstanceException for an unknown pair before touching the snapshot cache,
      // which may read from the database and raise SQLException.
      TimestampAndSnapIDSet[] times = _lookupInstance(dbId,instanceNum).m_snapshots.getSnapshotsIn(interval);
      // Result has one snap id per snapshot in the interval, in the order the cache returns them;
      // an interval with no snapshots gives an empty array, not null.
      int snapIds[] = new int[times.length];
      for (int timeI = 0;timeI < times.length;timeI ++)
        snapIds[timeI] = times[timeI].getSnapID();
      return snapIds;
   }

   /**
    * Given a database name, return the corresponding dbId, if any, or -1 if not found.
    *
    * @param dbName the name of the database
    * @return the dbId of the databse with the specified name, or -1 if the name doesn't
    * correspond to a db with data in the HistoricalDBTargets object.
    */
   public long getDbId(String dbName)
   {
      // Linear scan; the first entry whose name matches wins, so with several instances of one
      // database the dbId of the earliest added one is returned.
      HistoricalDBTarget dbTarget = null;
      for (Iterator iter = m_dbTargets.iterator();iter.hasNext();)
      {
         dbTarget = (HistoricalDBTarget)iter.next();
         // Entries with a null name never match, so passing null as dbName always yields -1.
         if (dbTarget.m_dbName != null && dbTarget.m_dbName.equals(dbName))
           return dbTarget.m_dbId;
      }
      // -1 is the not-found sentinel; callers must not treat it as a real dbId.
      return -1;
   }

   /**
    * Given a host and instance name, return the corresponding dbId, if any, or -1 if not found.
    *
    * @param hostName the name of the host machine
    * @param instName the name of the database instance
    * @return the dbId of the databse with the specified name, or -1 if the name doesn't
    * correspond to a db with data in the HistoricalDBTargets object.
    */
   public long getDbId(String hostName,String instName)
   {
      HistoricalDBTarget dbTarget = null;
      for (Iterator iter = m_dbTargets.iterator();iter.hasNext();)
      {
         dbTarget = (HistoricalDBTarget)iter.next();
         // Both names must match exactly and be non-null; a null hostName or instName argument
         // therefore never matches.
         if (dbTarget.m_instName != null && dbTarget.m_instName.equals(instName) 
             && dbTarget.m_hostName != null && dbTarget.m_hostName.equals(hostName))
           return dbTarget.m_dbId;
      }
      return -1;
   }

   /**
    * Return the instance number(s) for a particular database.  If there is only
    * one instance number for the database, a single-member int[] is returned.
    *
    * @param  dbId         the dbId of the database to be returned
    * @return the int[] of instance numbers for the database, or null if there are none
    */
   public int[] getInstNum(long dbId)
   {
      int[] instNums = null;

      // The set removes duplicates, though _lookupInstance already keeps each (dbId, instNum) pair
      // unique, so duplicates cannot arise here in practice.
      HashSet instNumSet = new HashSet();
      HistoricalDBTarget dbTarget = null;
      for (Iterator iter = m_dbTargets.iterator();iter.hasNext();)
      {
         dbTarget = (HistoricalDBTarget)iter.next();
         if (dbTarget.m_dbId == dbId)
           instNumSet.add(new Integer(dbTarget.m_instNum));
      }

      // Returns null rather than an empty array when the dbId is unknown, so callers must check
      // for null.
      if (instNumSet.size() > 0)
      {
         instNums = new int[instNumSet.size()];

         int i = 0;
         // HashSet iteration order is unspecified, so the instance numbers are not sorted.
         for (Iterator iter = instNumSet.iterator();iter.hasNext();)
         {
            instNums[i++] = ((Integer)iter.next()).intValue();
         }
      }

      return instNums;
   }
   
   /**
    * Return all the host names for which data is present in this object.
    * @return the String[] of host names
    */
   public String[] getHostNames()
   {
      // Like the other name getters, this returns null rather than an empty array when no non-null
      // name exists, and the order is that of the HashSet.
      String[] hostNames = null;

      HashSet hostNameSet = new HashSet();
      HistoricalDBTarget dbTarget = null;
      for (Iterator iter = m_dbTargets.iterator();iter.hasNext();)
      {
         dbTarget = (HistoricalDBTarget)iter.next();
         if (dbTarget.m_hostName != null)
           hostNameSet.add(dbTarget.m_hostName);
      }

      if (hostNameSet.size() > 0) 
        hostNames = (String[])hostNameSet.toArray(new String[hostNameSet.size()]);

      return hostNames;
   }

   /**
    * Return all the applicable instance names for which data is present in this object.
    * @return the String[] of instance names
    */
   public String[] getInstNames()
   {
      String[] instNames = null;

      HashSet instNameSet = new HashSet();
      HistoricalDBTarget dbTarget = null;
      for (Iterator iter = m_dbTargets.iterator();iter.hasNext();)
      {
         dbTarget = (HistoricalDBTarget)iter.next();
         if (dbTarget.m_instName != null)
           instNameSet.add(dbTarget.m_instName);
      }

      if (instNameSet.size() > 0) 
        instNames = (String[])instNameSet.toArray(new String[instNameSet.size()]);

      return instNames;
   }

   /**
    * Return the applicable instance names for the given host
    * @param hostName the host for which the instance names are requested.
    * @return the String[] of instance names
    */
   public String[] getInstNames(String hostName)
   {
      String[] instNames = null;

      HashSet instNameSet = new HashSet();
      HistoricalDBTarget dbTarget = null;
      for (Iterator iter = m_dbTargets.iterator();iter.hasNext();)
      {
         dbTarget = (HistoricalDBTarget)iter.next();
         // A null hostName argument matches nothing, giving a null result.
         if (dbTarget.m_hostName != null && dbTarget.m_hostName.equals(hostName)
             && dbTarget.m_instName != null)
           instNameSet.add(dbTarget.m_instName);
      }

      if (instNameSet.size() > 0) 
        instNames = (String[])instNameSet.toArray(new String[instNameSet.size()]);

      return instNames;
   }

   /**
    * Return all the applicable database names for which data is present in this object.
    * @return the String[] of database names
    */
   public String[] getDBNames()
   {
      String[] dbNames = null;

      HashSet dbNameSet = new HashSet();
      HistoricalDBTarget dbTarget = null;
      for (Iterator iter = m_dbTargets.iterator();iter.hasNext();)
      {
         dbTarget = (HistoricalDBTarget)iter.next();
         if (dbTarget.m_dbName != null)
           dbNameSet.add(dbTarget.m_dbName);
      }

      if (dbNameSet.size() > 0) 
        dbNames = (String[])dbNameSet.toArray(new String[dbNameSet.size()]);

      return dbNames;
   }

   /**
    * Return the database names for the given host
    * @param hostName the host for which the database names are requested.
    * @return the String[] of database names
    */
   public String[] getDBNames(String hostName)
   {
      String[] dbNames = null;

      HashSet dbNameSet = new HashSet();
      HistoricalDBTarget dbTarget = null;
      for (Iterator iter = m_dbTargets.iterator();iter.hasNext();)
      {
         dbTarget = (HistoricalDBTarget)iter.next();
         if (dbTarget.m_hostName != null && dbTarget.m_hostName.equals(hostName)
             && dbTarget.m_dbName != null)
           dbNameSet.add(dbTarget.m_dbName);
      }

      if (dbNameSet.size() > 0) 
        dbNames = (String[])dbNameSet.toArray(new String[dbNameSet.size()]);

      return dbNames;
   }

   /**
    * Get the startup times and snap ids for a database & instance.
    * @param dbId the database id
    * @param instNum the instance number
    * @return the startup times and snap ids for a database & instance.
    * @throws NoSuchInstanceException if this object contains no data for the specified
    *                                 dbId & instance & database
    */
   public TimestampAndSnapIDSet[] getStartupTimesAndSnapId(long dbId,int instNum)
     throws NoSuchInstanceException
   {
      // The returned array is newly built but its elements are the same TimestampAndSnapIDSet
      // objects kept in the target.
      ArrayList restarts = _lookupInstance(dbId,instNum).m_restarts;
      TimestampAndSnapIDSet[] tsSet = new TimestampAndSnapIDSet[restarts.size()];
      return (TimestampAndSnapIDSet[])restarts.toArray(tsSet);
   }

   /**
    * Get the restarts which occurred during the interval spanned by a set of snapshots for a database.
    * @param dbId the database id
    * @param instNum the instance number
    * @param interval the Interval of interest
    * @return the restarts during the specified interval, or null if there were no restarts
    * during the specified interval
    * @throws SQLException if there are problems reading the snap ids
    * @throws NoSuchInstanceException if this object contains no data for the specified
    *                                 dbId & instance & database
    */
   protected TimestampAndSnapIDSet[] getStartupTimesAndSnapId(long dbId,int instNum,Interval interval)
     throws SQLException,NoSuchInstanceException
   {
      // An interval holding no snapshots has no restarts to report, so null is returned.
      TimestampAndSnapIDSet[] times = _lookupInstance(dbId,instNum).m_snapshots.getSnapshotsIn(interval);
      if (times.length == 0)
        return null;
      TimestampAndSnapIDSet begin = times[0];
      TimestampAndSnapIDSet end   = times[times.length - 1];

      // Restarts are assumed to be in ascending time order, as appended by addRow from the query
      // rows.
      ArrayList restarts = _lookupInstance(dbId,instNum).m_restarts;
      TimestampAndSnapIDSet currObj = null;
      int currObjIdx = 0;
      // -1 marks "not found"; it stays -1 only when restarts is empty, since the loop otherwise
      // either breaks or reaches the last element.
      int restartBeginIdx = -1;
      //Find the start of our search for restarts
      for (;currObjIdx < restarts.size();currObjIdx++)
      {
         currObj = (TimestampAndSnapIDSet)restarts.get(currObjIdx);
         if (currObj.getTimestamp().compareTo(begin.getTimestamp()) > 0) //The first restart we care about.
         {
            // Index of the restart in effect at the interval's first snapshot; it becomes -1 when
            // even the first restart is later than that snapshot, which also leads to the
            // exception below.
            restartBeginIdx = currObjIdx - 1; //Start checking from the previous restart since it
                                              //might be "relevant" (ie. to the date range picked).
            break;
         }
         else if (currObjIdx == restarts.size() - 1) //We care about the last restart.
           restartBeginIdx = currObjIdx;
      }

      // Thrown both for no restarts at all and for an interval that begins before the first known
      // restart.
      if (restartBeginIdx == -1) //Means the search for the first relevant restart came up bust.
        throw new NoSuchInstanceException();

      // The scan resumes at currObjIdx, the first restart later than begin, so restarts already
      // passed are not compared again.
      int restartEndIdx = restartBeginIdx;
      for (;currObjIdx < restarts.size();currObjIdx++)
      {
         currObj = (TimestampAndSnapIDSet)restarts.get(currObjIdx);
         // Strictly later than the last snapshot means outside the interval; a restart at exactly
         // the end time still counts.
         if (currObj.getTimestamp().compareTo(end.getTimestamp()) > 0) //The first restart we don't care about.
         {
            restartEndIdx = currObjIdx - 1; //The previous restart is the last one we care about
            break;
         }
         else if (currObjIdx == restarts.size() - 1) //We care about the last restart.
           restartEndIdx = currObjIdx;
      }

      // Equal indices mean no restart happened strictly after the first snapshot and up to the
      // last, so null rather than an empty array is returned.
      if (restartBeginIdx == restartEndIdx) //means the search for the first & last restart pointed to the same guy.
        return null;

      // Example: begin index 2, end index 5 gives 3 entries, restarts 3, 4 and 5; the restart
      // already in effect at begin is left out.
      TimestampAndSnapIDSet[] tsSet = new TimestampAndSnapIDSet[restartEndIdx - restartBeginIdx];
      for (int i = 0;i < tsSet.length;i ++)
        tsSet[i] = (TimestampAndSnapIDSet)restarts.get(restartBeginIdx + i + 1);

      return tsSet;
   }

   /**
    * Get the snapshots for the instance with the given id associated with the given database.
    * @param dbId the database/instance database id
    * @param instanceNum the database/instace instance number
    * @return the snapshots for the instance with the given id in the specified database, or
    * null if no snapshots exist
    * @throws SQLException if there are problems getting the list of snapshots
    * @throws NoSuchInstanceException if the database/instance is not found
    */
   public SnapshotCache getInstanceSnapshots(long dbId,int instanceNum)
     throws SQLException,NoSuchInstanceException
   {
      // Returns the live cache held by the target, not a copy, so changes through it affect later
      // lookups.
      return _lookupInstance(dbId,instanceNum).m_snapshots;
   }

   /**
    * Set the instance snapshots for an instance/database.
    * @param dbId the db id of the instance/database pair
    * @param instanceNum the instance number of the instance/database pair
    * @param snapshots the snapshots for the instance/database
    * @throws NoSuchInstanceException if the db id/instance number pair are not found
    */
   public void setInstanceSnapshots(long dbId,int instanceNum,SnapshotCache snapshots)
     throws NoSuchInstanceException
   {
      // Replaces the cache for this pair only; a null argument is stored as is and later snapshot
      // reads on the pair would fail.
      _lookupInstance(dbId,instanceNum).m_snapshots = snapshots;
   }

   /**
    * Get the HistoricalDBTarget object with the specified instance number & database id combination
    * @param dbId the database id
    * @param instanceNum the instance number
    * @return the HistoricalDBTarget with the specified instance number & database id combination
    * @throws NoSuchInstanceException if no such HistoricalDBTarget exists in this HistoricalDBTargets
    */
   private HistoricalDBTarget _lookupInstance(long dbId,int instanceNum)
     throws NoSuchInstanceException
   {
      HistoricalDBTarget sought = null;
      Object target = null;
      for (Iterator iter = m_dbTargets.iterator();iter.hasNext();)
      {
         target = iter.next();
         // The instanceof test also skips null elements, though addRow only adds
         // HistoricalDBTarget objects.
         if (target instanceof HistoricalDBTarget
             && ((HistoricalDBTarget)target).m_dbId == dbId
             && ((HistoricalDBTarget)target).m_instNum == instanceNum)
         {
            sought = (HistoricalDBTarget)target;
            break;
         }
      }
      // The two-argument constructor carries the pair that was not found, unlike the no-argument
      // form used by the lone getters.
      if (sought == null)
        throw new NoSuchInstanceException(dbId,instanceNum);
      return sought;
   }

   //Contains all the info about a particular database/instance/startup
   class HistoricalDBTarget
   {
      protected long m_dbId;
      protected int m_instNum;

      protected String m_hostName;
      protected String m_dbName;
      protected String m_instName;

      protected ArrayList m_restarts; //The startup times and snap ids for the database/instance
      protected SnapshotCache m_snapshots;

      /**
       * Constructor for an object which holds information about an instance in historical
       * mode.
       * @param svc the HistoricalDataService using this HistoricalDBTarget
       * @param dbId the database id of the database/instance pair
       * @param instNum the instance number of the database/instance pair
       * @param startTime the startup time of the database/instance pair
       * @param hostName the host name where the database is installed
       * @param dbName the name of the database
       * @param startSnapId the snapshot id at startup time
       * @param instName the name of the instance
       */
      protected HistoricalDBTarget(HistoricalDataService svc,long dbId,int instNum,Timestamp startTime,
                                   String hostName,String dbName,int startSnapId,String instName)
      {
         m_dbId = dbId;
         m_instNum = instNum;

         m_hostName = hostName;
         m_dbName = dbName;
         m_instName = instName;

         // The restart list is created before addRestart is called because addRestart appends to
         // it.
         m_restarts = new ArrayList(5);
         addRestart(startTime,startSnapId);
         // The cache is tied to this service and pair; with the no-service constructor svc is
         // null.
         m_snapshots = new SnapshotCache(svc,dbId,instNum);
      }

      /**
       * Constructor for an object which holds information about an instance in historical
       * mode.
       * @param dbId the database id of the database/instance pair
       * @param instNum the instance number of the database/instance pair
       * @param startTime the startup time of the database/instance pair
       * @param hostName the host name where the database is installed
       * @param dbName the name of the database
       * @param startSnapId the snapshot id at startup time
       * @param instName the name of the instance
       */
      protected HistoricalDBTarget(long dbId,int instNum,Timestamp startTime,
                                   String hostName,String dbName,int startSnapId,String instName)
      {
         // Passes a null service to the cache, so this form suits only targets whose snapshots are
         // set later through setInstanceSnapshots.
         this(null,dbId,instNum,startTime,hostName,dbName,startSnapId,instName);
      }

      /**
       * Add a restart (Timestamp,snapId set) to the HistoricalDBTarget
       * @param startTime the startup time of the restart
       * @param startSnapId the snapshot id at startup time
       */
      protected void addRestart(Timestamp startTime,int startSnapId)
      {
         m_restarts.add(new TimestampAndSnapIDSet(startTime,startSnapId));
      }
   }
}
