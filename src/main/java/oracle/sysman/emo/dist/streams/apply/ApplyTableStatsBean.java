package oracle.sysman.emo.dist.streams.apply;

/**
 * Holds one row of per-table apply statistics. Every field is a display string, not a number, so
 * counts arrive already formatted and are never summed or compared here.
 */
public class ApplyTableStatsBean 
{
   /**
    * All fields start as the empty string, so a getter returns "" rather than null for any value
    * never set. A setter passed null stores null, and callers then lose that guarantee.
    */
   private String applyName = "";
   private String serverID = "";
   private String sourceTableOwner = "";
   private String sourceTablename = "";
   /**
    * The field and its accessors are spelled "Onwer". Renaming any one of them alone would break
    * callers or bean-property lookups that rely on the getter and setter names.
    */
   private String destTableOnwer = "";
   private String destTableName = "";
   private String lastUpdate = "";
   /**
    * The insert, update and delete totals are stored as text. Callers must parse them before doing
    * arithmetic, and an empty value means the count was never set.
    */
   private String totalInserts = "";
   private String totalUpdates = "";
   private String totalDeletes = "";
   private String insertCollisions = "";
   private String updateCollisions = "";
   private String deleteCollisions = "";
   private String recordedErrorRecords = "";
   private String ignoredErrorRecords = "";
   private String waitDependency = "";
   private String conflictsDuringInsert = "";
   private String conflictsDuringUpdate = "";
   /**
    * This field and conflictsDuringDelete2 are separate from their unsuffixed counterparts and
    * have their own accessors. Each pair is set independently, and nothing here keeps them in
    * step.
    */
   private String conflictsDuringUpdate2 = "";
   private String conflictsDuringDelete = "";
   private String conflictsDuringDelete2 = "";
   private String succResolvedConflicts = "";
   private String unresolvedConflicts = "";   

   /**
    * Method setApplyName
    * @param value
    */
   public void setApplyName(String value)
   {
     applyName = value;
   }

   /**
    * Method getApplyName
    * @return the value
    */
   public String getApplyName()
   {
     return applyName;
   }


   /**
    * Method setServerID
    * @param value
    */
   public void setServerID(String value)
   {
     serverID = value;
   }

   /**
    * Method getServerID
    * @return the value
    */
   public String getServerID()
   {
     return serverID;
   }

   /**
    * Method setSourceTableOwner
    * @param value
    */
   public void setSourceTableOwner(String value)
   {
     sourceTableOwner = value;
   }

   /**
    * Method getSourceTableOwner
    * @return the value
    */
   public String getSourceTableOwner()
   {
     return sourceTableOwner;
   }

   /**
    * Method setSourceTablename
    * @param value
    */
   public void setSourceTablename(String value)
   {
     sourceTablename = value;
   }

   /**
    * Method getSourceTablename
    * @return the value
    */
   public String getSourceTablename()
   {
     return sourceTablename;
   }

   /**
    * Method setDestTableOnwer
    * @param value
    */
   public void setDestTableOnwer(String value)
   {
     destTableOnwer = value;
   }

   /**
    * Method getDestTableOnwer
    * @return the value
    */
   public String getDestTableOnwer()
   {
     return destTableOnwer;
   }

   /**
    * Method setDestTableName
    * @param value
    */
   public void setDestTableName(String value)
   {
     destTableName = value;
   }

   /**
    * Method getDestTableName
    * @return the value
    */
   public String getDestTableName()
   {
     return destTableName;
   }

   /**
    * Method setLastUpdate
    * @param value
    */
   public void setLastUpdate(String value)
   {
     lastUpdate = value;
   }

   /**
    * Method getLastUpdate
    * @return the value
    */
   public String getLastUpdate()
   {
     return lastUpdate;
   }

   /**
    * Method setTotalInserts
    * @param value
    */
   public void setTotalInserts(String value)
   {
     totalInserts = value;
   }

   /**
    * Method getTotalInserts
    * @return the value
    */
   public String getTotalInserts()
   {
     return totalInserts;
   }

   /**
    * Method setTotalUpdates
    * @param value
    */
   public void setTotalUpdates(String value)
   {
     totalUpdates = value;
   }

   /**
    * Method getTotalUpdates
    * @return the value
    */
   public String getTotalUpdates()
   {
     return totalUpdates;
   }

   /**
    * Method setTotalDeletes
    * @param value
    */
   public void setTotalDeletes(String value)
   {
     totalDeletes = value;
   }

   /**
    * Method getTotalDeletes
    * @return the value
    */
   public String getTotalDeletes()
   {
     return totalDeletes;
   }

   /**
    * Method setInsertCollisions
    * @param value
    */
   public void setInsertCollisions(String value)
   {
     insertCollisions = value;
   }

   /**
    * Method getInsertCollisions
    * @return the value
    */
   public String getInsertCollisions()
   {
     return insertCollisions;
   }

   /**
    * Method setUpdateCollisions
    * @param value
    */
   public void setUpdateCollisions(String value)
   {
     updateCollisions = value;
   }

   /**
    * Method getUpdateCollisions
    * @return the value
    */
   public String getUpdateCollisions()
   {
     return updateCollisions;
   }

   /**
    * Method setDeleteCollisions
    * @param value
    */
   public void setDeleteCollisions(String value)
   {
     deleteCollisions = value;
   }

   /**
    * Method getDeleteCollisions
    * @return the value
    */
   public String getDeleteCollisions()
   {
     return deleteCollisions;
   }

   /**
    * Method setRecordedErrorRecords
    * @param value
    */
   public void setRecordedErrorRecords(String value)
   {
     recordedErrorRecords = value;
   }

   /**
    * Method getRecordedErrorRecords
    * @return the value
    */
   public String getRecordedErrorRecords()
   {
     return recordedErrorRecords;
   }

   /**
    * Method setIgnoredErrorRecords
    * @param value
    */
   public void setIgnoredErrorRecords(String value)
   {
     ignoredErrorRecords = value;
   }

   /**
    * Method getIgnoredErrorRecords
    * @return the value
    */
   public String getIgnoredErrorRecords()
   {
     return ignoredErrorRecords;
   }

   /**
    * Method setWaitDependency
    * @param value
    */
   public void setWaitDependency(String value)
   {
     waitDependency = value;
   }

   /**
    * Method getWaitDependency
    * @return the value
    */
   public String getWaitDependency()
   {
     return waitDependency;
   }

   /**
    * Method setConflictsDuringInsert
    * @param value
    */
   public void setConflictsDuringInsert(String value)
   {
     conflictsDuringInsert = value;
   }

   /**
    * Method getConflictsDuringInsert
    * @return the value
    */
   public String getConflictsDuringInsert()
   {
     return conflictsDuringInsert;
   }

   /**
    * Method setConflictsDuringUpdate
    * @param value
    */
   public void setConflictsDuringUpdate(String value)
   {
     conflictsDuringUpdate = value;
   }

   /**
    * Method getConflictsDuringUpdate
    * @return the value
    */
   public String getConflictsDuringUpdate()
   {
     return conflictsDuringUpdate;
   }

   /**
    * Method setConflictsDuringUpdate2
    * @param value
    */
   public void setConflictsDuringUpdate2(String value)
   {
     conflictsDuringUpdate2 = value;
   }

   /**
    * Method getConflictsDuringUpdate2
    * @return the value
    */
   public String getConflictsDuringUpdate2()
   {
     return conflictsDuringUpdate2;
   }

   /**
    * Method setConflictsDuringDelete
    * @param value
    */
   public void setConflictsDuringDelete(String value)
   {
     conflictsDuringDelete = value;
   }

   /**
    * Method getConflictsDuringDelete
    * @return the value
    */
   public String getConflictsDuringDelete()
   {
     return conflictsDuringDelete;
   }

   /**
    * Method setConflictsDuringDelete2
    * @param value
    */
   public void setConflictsDuringDelete2(String value)
   {
     conflictsDuringDelete2 = value;
   }

   /**
    * Method getConflictsDuringDelete2
    * @return the value
    */
   public String getConflictsDuringDelete2()
   {
     return conflictsDuringDelete2;
   }

   /**
    * Method setSuccResolvedConflicts
    * @param value
    */
   public void setSuccResolvedConflicts(String value)
   {
     succResolvedConflicts = value;
   }

   /**
    * Method getSuccResolvedConflicts
    * @return the value
    */
   public String getSuccResolvedConflicts()
   {
     return succResolvedConflicts;
   }

   /**
    * Method setUnresolvedConflicts
    * @param value
    */
   public void setUnresolvedConflicts(String value)
   {
     unresolvedConflicts = value;
   }

   /**
    * Method getUnresolvedConflicts
    * @return the value
    */
   public String getUnresolvedConflicts()
   {
     return unresolvedConflicts;
   }

}
