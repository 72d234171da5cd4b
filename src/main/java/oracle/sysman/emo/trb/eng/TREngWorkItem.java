package oracle.sysman.emo.trb.eng;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLPartitionsAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLSchemaObjAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLSegmentAccessor;
import oracle.sysman.emo.cmu.CMFPObject;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRScript;

public abstract class TREngWorkItem extends TREngDBObject 
{
   /* rebuild direction flags */
   protected static final int FORWARD_AND_REVERT = 0x00;
   protected static final int FORWARD_ONLY =       0x01;
   protected static final int REVERT_ONLY =        0x02;
   
   /* partitioning type information */
   public static final int PART_TYPE_UNKNOWN =          -1;
   public static final int PART_TYPE_UNPARTITIONED =     0;
   public static final int PART_TYPE_PARTITIONED =       1;
   public static final int PART_TYPE_PARTITIONED_GLOBAL= 2;
   public static final int PART_TYPE_PARTITIONED_LOCAL = 3;
   
   
   /* online rebuildability information */
   static final int NOT_ONLINE_REORGABLE =           0;
   static final int CLUSTER_INDEX =                  1;
   static final int BITMAP_INDEX =                   2;
   static final int ONLINE_REORGABLE_INDEX =         3;
   static final int INDEX_ORGANIZED_TABLE =          4;
   static final int NOT_ONLINE_REORGABLE_8I =        5;
   static final int BITMAP_JOIN_INDEX =              6;
   
   private Vector        m_dependentSourceObjects = null;
   private boolean       m_dropCreate = false;
   private int      m_pType =           PART_TYPE_UNKNOWN;

   // the changes to apply to the existing object
   private TREngObject   m_objChanges;

   protected Vector      m_paVector = null;

   /* reference to the previous work item */
   private TREngWorkItem m_prevWI;

   /* dependency rows of this work item */
   private Vector        m_depVector;

   /* other generation information */
   private int       m_onlineReorgType =  NOT_ONLINE_REORGABLE;
   private int       m_parallelDegree =  -1;
   private boolean   m_resetParallel =   false;


   private boolean   m_allPartitions = false;

   /* failure prediction information */
   protected boolean      m_doFailurePrediction = false;
   protected CMFPObject   m_fp = null;

   protected TREngWorkItem(TREngTurboReorg tr, int workType, String schema, String name) {
      super(tr, workType, schema, name);
      m_doFailurePrediction = tr.getFailurePrediction();
      m_fp = tr.getFPObject();
   }

   TREngWorkItem getPreviousWorkItem() {
      return m_prevWI;
   }

   void setPreviousWorkItem(TREngWorkItem wi) {
      m_prevWI = wi;
   }

   //add a dependency to this table
   void addDependency(TREngDependRow dep) {
      if (m_depVector == null)  {
         m_depVector = new Vector();
      }
      m_depVector.addElement(dep);
   }
   
   /**********************************************************************
   * addUniqueDependRow()
   * Used to add dependencies to this workItem. A dependency row is only
   * added if no equivalent one has been added before.
   * @param dr   The dependency row to be added to this workItem.
   ***********************************************************************/
   boolean addUniqueDependRow(TREngDependRow dr) throws CMUtilAssertionException {
      boolean       addedRow = false;
      
      // Types 1 and 5 are object-level rows, and at most one of them is added. The duplicate check
      // looks only for an existing type 1 row, so a type 5 row is still refused once a type 1 row
      // exists.
      if (dr.getStorageType() == 1 || dr.getStorageType() == 5) {
         if (!dependencyExists()) {
            addDependency(dr);
            addedRow = true;
         }
      } else if (dr.getStorageType() == 2 || dr.getStorageType() == 6) {
            // Types 2 and 6 are unique per partition name. The check compares names across all
            // stored rows, whatever their storage type.
            if (!partitionDependencyExists(dr.getPartitionName())) {
               addDependency(dr);
               addedRow = true;
            }
         } else { //should never happen
            // Any other storage type is rejected with an assertion, and nothing is added.
            throw new CMUtilAssertionException("Unrecognized storage type in addUniqueDependRow(): " + dr.getStorageType());
         }
      return addedRow;
   }	
   
   /**********************************************************************
   * partitionDependencyExists()
   * Checks to see if a dependency for the given partition
   * has already been added to the work item
   * @param pName   The name of the partition to check on.
   ***********************************************************************/
   private boolean partitionDependencyExists(String pName) {
      if (hasDependencies()) {         
         Enumeration theEnum= getDependencyVector().elements();
         while (theEnum.hasMoreElements()) {
            TREngDependRow dr = (TREngDependRow) theEnum.nextElement();
            // pName must be non-null here, or equals throws. A stored row with a null partition
            // name never matches.
            if (pName.equals(dr.getPartitionName())) {
               return true;
            }
         }
      }
      return false;
   }	
   
   /**********************************************************************
   * dependencyExists()
   * Used to determine if a dependency of storage type 1 has already been added
   * to the workItem.
   ***********************************************************************/
   private boolean dependencyExists() {
      if (hasDependencies()) {         
         Enumeration theEnum= getDependencyVector().elements();
         while (theEnum.hasMoreElements()) {
            TREngDependRow dr = (TREngDependRow) theEnum.nextElement();
            if (dr.getStorageType() == 1) {
               return true;
            }
         }
      }
      return false;
   }


   /**********************************************************************
   * hasDependencies()
   * whether this work item has any dependencies.
   ***********************************************************************/
   protected boolean hasDependencies() {
      return m_depVector != null && !m_depVector.isEmpty();
   }

   protected Vector getDependencyVector() {
      return m_depVector;
   }

   void addDependentSourceObject(TREngSourceObject so) {
      if (m_dependentSourceObjects == null) {
         m_dependentSourceObjects = new Vector();
      }     
      m_dependentSourceObjects.addElement(so); 	
   }

   Vector getDependentSourceObjects() {
      return m_dependentSourceObjects;
   }

   boolean getDropCreate(){
      return m_dropCreate;
   }

   void setDropCreate(boolean dc) {
      m_dropCreate = dc;
   }

   protected boolean allPartitions(){
      return m_allPartitions;
   }

   void setAllPartitions(boolean allPartitions){
      m_allPartitions = allPartitions;
   }

   /* Default to true. Subclasses may override this behavior */
   boolean isTopLevelObject() {
      return true;
   }

   /* allow subclasses to query the partitioning flag */
   int getPartitioningType() {
      return m_pType;
   }

   void setPartitioningType(int pType) {
      m_pType = pType;
   }

   /* Check if this table is partitioned  */
   boolean isPartitioned(){
      // This relies on the ordering of the PART_TYPE constants. PARTITIONED, GLOBAL and LOCAL (1
      // to 3) count as partitioned; UNKNOWN (-1) and UNPARTITIONED (0) do not.
      return m_pType >= PART_TYPE_PARTITIONED;
   }

   /* Online reorg type used during generation */
   void setOnlineReorgType(int ort){
      m_onlineReorgType = ort;
   }

   int getOnlineReorgType(){
      return m_onlineReorgType;
   }


   /* Set and get the original parallel degree for this work item */
   void setParallelDegree(int degree){
      m_parallelDegree = degree;
   }

   int getParallelDegree() {
      return m_parallelDegree;
   }

   /** Note that the objects parallel setting must be reset after rebuilding */
   protected void setResetParallel() {
      m_resetParallel = true;
   }

   protected final boolean mustResetParallel() {
      return m_resetParallel;
   }

   /* What changes should be added to the existing object? */  
   TREngObject getObjectChanges(){
      return m_objChanges;
   }

   void setObjectChanges(TREngObject tro) {
      m_objChanges = tro;
   }

   /**
   * Apply m_objChanges changes to the DB object accessor.
   * @throws CMUtilAssertionException
   * @throws TRDBObjectException
   */
   protected void applyChangesToDBObject() throws CMUtilAssertionException,TRDBObjectException 
   {

      // With no recorded changes the accessor is left untouched.
      if (getObjectChanges() == null) {
         return;
      }

      // Extract the objChanges
      try {
         TREngStorage           sto = getObjectChanges().getStorage();
         XMLSchemaObjAccessor   objAccessor = (XMLSchemaObjAccessor)getDBObjectAccessor();
         XMLSegmentAccessor     sa;

         //If sto is null, no table changes need to be made.
         if (sto != null) {
            sa = objAccessor.getSegment();
            CMUtilAssertionException.assertException(sa != null, "Tried to apply changes to null DBObject");

            // Apply the changes...
            applyChangesToStorage(sto, sa);
         }

         // If it's partitioned, go thru the enumeration of changes
         if (objAccessor.getPartitioned() && getObjectChanges().hasPartitions()) {
            Enumeration pEnum = getObjectChanges().getPartitions().elements();
            XMLPartitionsAccessor partAccessor = objAccessor.getPartitions();
            while (pEnum.hasMoreElements()) {
               try {
                  TREngPartition part = (TREngPartition)pEnum.nextElement();
   
                  // A partition's own storage takes precedence. Subpartition storage is applied
                  // only when the partition has no storage of its own.
                  if (part.hasStorage()) {
                     XMLSegmentAccessor   opa = partAccessor.getSegmentForPartition(part.getPartitionName());
                     applyChangesToStorage(part.getStorage(), opa);
                  }
                  else if (part.hasSubpartitions()) {
                     
                     Enumeration spEnum = part.getSubpartitions().elements();
                     while (spEnum.hasMoreElements()) {
                        TREngSubpartition sp = (TREngSubpartition) spEnum.nextElement();
                        if (sp.hasStorage()) {
                           String pName = part.getPartitionName();
                           
                           XMLSegmentAccessor ospa = null;
						   // The partition name REORG$ALL_SUBPARTITIONS makes the lookup go by
						   // subpartition name alone. Otherwise the subpartition is qualified by
						   // its parent partition name.
						   if (pName.equals("REORG$ALL_SUBPARTITIONS")) {
						      ospa = partAccessor.getSegmentForSubpartition(sp.getSubpartitionName());
						   } else {
						      ospa = partAccessor.getSegmentForSubpartition(sp.getSubpartitionName(), pName);						   
						   }
						   
                           applyChangesToStorage(sp.getStorage(), ospa);
                        }
                     }
                  }
   
                  // Overflow storage is applied independently of the partition or subpartition
                  // branch above.
                  if (part.getOverflowStorage() != null) {
                     XMLSegmentAccessor   oopsa = partAccessor.getSegmentForPartitionOverflow(part.getPartitionName());
                     applyChangesToStorage(part.getOverflowStorage(), oopsa);
                  }
                  
                  applyTypeSpecificPartitionChanges(part);
               } catch (XMLAccessorException xae) {
                  // Accessor failures are rethrown as TRDBObjectException. The outer catch then
                  // turns every TRDBObjectException into an assertion exception with a fixed
                  // message, so the original message is lost to callers.
                  throw new TRDBObjectException(xae.getMessage());
               }
            }
         }
      }
      catch (TRDBObjectException e) {
         throw new CMUtilAssertionException("Insufficient init trying to apply changes to DBObject");
      }
   }
   
   protected void applyTypeSpecificPartitionChanges(TREngPartition part) throws CMUtilAssertionException,TRDBObjectException {}
         
   /**
    * Only attributes flagged as set are copied, so unset values keep what the segment accessor
    * already holds. sto and sa must be non-null.
    */
   static void applyChangesToStorage(TREngStorage sto, XMLSegmentAccessor sa) throws TRDBObjectException 
   {   
      // Extract the parameters of the storage and use them to beef up the DBObject
      if (sto.getInitialExtentSet()){
         sa.setInitExt(sto.getInitialExtent().getUnscaledStringValue());
      }

      if (sto.getNextExtentSet()){
         sa.setNextExt(sto.getNextExtent().getUnscaledStringValue());
      }

      if (sto.getPercentIncreaseSet()){
         sa.setPctInc(Integer.toString(sto.getPercentIncrease()));
      }

      if (sto.getMinExtentsSet()){
         sa.setMinExt(Integer.toString(sto.getMinExtents()));
      }

      if (sto.getMaxExtentsSet()){
         sa.setMaxExt(sto.getMaxExtents().toString());
      }

      if (sto.getFreelistsSet()){
         sa.setLists(Integer.toString(sto.getFreelists()));
      }

      if (sto.getFreelistGroupsSet()){
         sa.setGroups(Integer.toString(sto.getFreelistGroups()));
      }

      if (sto.getPercentFreeSet()){
         sa.setPctFree(Integer.toString(sto.getPercentFree()));
      }

      if (sto.getPercentUsedSet()){
         sa.setPctUsed(Integer.toString(sto.getPercentUsed()));
      }

      if (sto.getIniTransSet()){
         sa.setIniTrans(Integer.toString(sto.getIniTrans()));
      }

      if (sto.getMaxTransSet()){
         sa.setMaxTrans(Integer.toString(sto.getMaxTrans()));
      }

      if (sto.getCompressionEnabledSet()){
         sa.setCompressionEnabled(sto.getCompressionEnabled());
      }

      if (sto.getCompressionPrefixLengthSet()){
         sa.setPrefixLength(sto.getCompressionPrefixLength());
      }

      if (sto.getTablespaceSet()){
         sa.setTblspcName(sto.getTablespace());
      }
   }

	 /**
      * Set parallel degree on the storage adapter and build the statement
      * that resets the original parallel setting.
      * <p>
      * @return String sql generated.
      * @throws TRDBObjectException
      * @throws CMUtilAssertionException
      */
   String setParallelOption()
      throws TRDBObjectException, CMUtilAssertionException {
	
   		// Returns an empty string when parallel execution is off or the subclass does not allow
   		// altering parallelism. In that case the accessor is not changed.
   		XMLSchemaObjAccessor   sa = (XMLSchemaObjAccessor) getDBObjectAccessor();      
   		CMUtilAssertionException.assertException(sa != null,
			"Called TREngWorkItem.setParallelOption() before storage adapter created");

		StringBuffer resetSQL = new StringBuffer(200);
		
		//Query parallel settings of object before reorg
   		boolean oldParallel = false;
   		int oldDegree = -1;
   		boolean oldDegreeDefault = false;

		if (getTurboReorg().getParallelExecution() && canAlterReorgParallel(null)) {
				// The old settings must be read before the accessor is overwritten, because the
				// reset statement is built from them.
				oldParallel = sa.getParallel();
				oldDegree = sa.getDegree();
				oldDegreeDefault = sa.getDegreeDefault();
		   
				sa.setParallel(true);
				int pd = getTurboReorg().getParallelDegree();
				// A positive degree is written explicitly; zero or a negative value selects the
				// database default degree.
				if (pd > 0) {
					sa.setDegreeDefault(false);
					sa.setDegree(pd);
				} else { //default degree of parallelism
					sa.setDegreeDefault(true);
				}

				//build the statement that restores the original parallel setting
		
				resetSQL.append("ALTER ");
				resetSQL.append(getTypeName());
				resetSQL.append(" \"");
				resetSQL.append(sa.getObjectSchema());
				resetSQL.append("\".\"");
				resetSQL.append(sa.getObjectName());
				resetSQL.append("\" ");
		   
				if (oldParallel == true) {
					resetSQL.append("PARALLEL");
					// With a default degree the reset statement says only PARALLEL, for example
					// PARALLEL rather than PARALLEL 4.
					if (oldDegreeDefault != true) { //explicit degree of parallelism
						resetSQL.append(" ");
						resetSQL.append(oldDegree); 
					}
				} else {
					resetSQL.append("NOPARALLEL");
				}
	    }
		return resetSQL.toString();	
   }
   
   void genLeft(TRScript script, String scratchTS) throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException {

      if (isTablespaceReorg()) {
         moveToNewTablespace(script, scratchTS, true);
      }
   }

   void genRight(TRScript script, String scratchTS) throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException {

      // Reorgs that are neither tablespace reorgs nor in place still need the move into scratch.
      // For tablespace reorgs that move was emitted by genLeft, so only the return move is needed
      // here.
      if (!isTablespaceReorg() && !isReorgInPlace()) {
         moveToNewTablespace(script, scratchTS, true);
      }
	  moveToNewTablespace(script, scratchTS, false);
   }
   
   protected void moveToNewTablespace(TRScript script, String scratchTS, boolean leftSide) throws TRDBAccessException, CMUtilAssertionException {

      // The loop below assumes at least one dependency row. Callers must have added dependencies
      // first.
      CMUtilAssertionException.assertException(hasDependencies(), "workItem moveToNewTablespace: no dependencies");
      
      // An empty scratch tablespace name counts as no scratch tablespace, so the left side then
      // emits nothing for rows whose tablespace does not change.
      boolean usingScratchTS = (scratchTS != null && !scratchTS.equals(""));
      
      Vector	      depVector =  getDependencyVector();
      int            dvLength = depVector.size();
      StringBuffer 	stmt =      null;
      String         currentPartition = null;
      TREngDependRow  initialDR = null;
      
      // Rows for the same partition share one ALTER statement. A new statement starts only when a
      // non-empty partition name differs from the previous one. Rows with a null or empty
      // partition name are appended to the statement already open.
      for (int i=0; i<dvLength; i++) {
         TREngDependRow dr = (TREngDependRow) depVector.elementAt(i);

         // initialDR is the row that started the open statement. Its suffix and its reset-logging
         // step apply to the whole statement, not to the row being added.
         if (initialDR == null) {
            initialDR = dr;
         }

         String   pName = dr.getPartitionName();
         if (pName != null && !pName.equals("") &&
             !pName.equals(currentPartition)) {
            currentPartition = pName;

            // Close the statement built for the previous partition before starting the next one.
            // The suffix, the step and the reset logging must come in that order, so logging is
            // reset only after the rebuild.
            if (stmt != null) {
               addStmtSuffix(stmt, initialDR);
               script.putStep(stmt.toString());
               if (!leftSide) {
                  putResetLogging(script, initialDR);
               }
               stmt = null;
            }
            initialDR = dr;
         }

         // Target storage is looked up only for an object reorg. Otherwise so stays null and the
         // row keeps its current tablespace.
         TREngStorage so = isObjectReorg() ? getObjStorageFor(dr) : null;

		 String tbspOriginal = dr.getTablespace();      //tablespace of dependencies before object reorg
		 String tbspTarget = tbspOriginal;              //assume base tables same as previous		 

         if (isObjectReorg() && so != null) {
		 	 tbspTarget = (so.getTablespaceSet()) ? so.getTablespace() : tbspOriginal;  //destination tablespace of altered tables			 
         }

         String moveSegSQL = null;
		 
		 if (leftSide) {
			
			//tableRebuild-scratch
			if (tbspOriginal.equals(tbspTarget) && usingScratchTS) {
				
				// No storage clause is generated for the move into scratch; the requested storage
				// is applied only on the move back.
				moveSegSQL = getSubobjectInfo(dr, scratchTS, false); //no storage clause for the move to the scratch tablespace
				if (moveSegSQL != null) {
					if (stmt == null) {
					  stmt = getAlterStmtPrefix(dr);
					}
					stmt.append(moveSegSQL);
					// Failure prediction tracks the space on each side: the segment is fitted into
					// scratch and removed from its original tablespace.
					if (m_doFailurePrediction) {					   
					   m_fp.fitObjectInTS(scratchTS, getSchema(), dr);
					   m_fp.removeObjectFromTS(tbspOriginal, getSchema(), dr);
					}
				}				
			}			
		 } //end if leftSide
		 else {	

			boolean genStorage = isObjectReorg();
			
			//scratch-scratch
			if (tbspOriginal.equals(tbspTarget) && usingScratchTS) {
				
				moveSegSQL = getSubobjectInfo(dr, tbspOriginal, genStorage);
				if (moveSegSQL != null) {
					if (stmt == null) {
						stmt = getAlterStmtPrefix(dr);
					}
					stmt.append(moveSegSQL);
					if (m_doFailurePrediction) {
					   m_fp.fitObjectInTS(tbspOriginal, getSchema(), dr, so);
					   m_fp.removeObjectFromTS(scratchTS, getSchema(), dr); 
					}
				}
			}	
			
			//scratch-scratch-part-reorg/objectRebuild-inplace
		 	//scratch-tableRebuild/objectRebuild-tsRebuild
			else {

				// The segment is moved straight to its target tablespace. The prediction removes
				// it from the original tablespace, because this row never went through scratch.
				String fitTS = tbspTarget;
				moveSegSQL = getSubobjectInfo(dr, tbspTarget, genStorage);
				if (moveSegSQL != null) {
					if (stmt == null) {
						stmt = getAlterStmtPrefix(dr);
					}
					stmt.append(moveSegSQL);                      
					if (m_doFailurePrediction) { //scratch -> ts					    
						m_fp.fitObjectInTS(fitTS,getSchema(), dr, so);
						m_fp.removeObjectFromTS(tbspOriginal, getSchema(), dr);
					}
				}
			}
		 }
            
      }  // End for loop
      	  // Flush the statement still open after the last row, in the same order as inside the
      	  // loop.
      	  if (stmt != null) {
			addStmtSuffix(stmt, initialDR);
			script.putStep(stmt.toString());
		
			if (!leftSide) {
               putResetLogging(script, initialDR);
            }
		 }
	  
	  // The parallel reset runs only on the right side, and only when a rebuild statement was
	  // emitted. It restores the degree recorded by setParallelDegree.
	  if (stmt != null && !leftSide && getTurboReorg().getParallelExecution() && mustResetParallel()) {
         StringBuffer resetParallel = new StringBuffer(100);
         resetParallel.append("ALTER ");
         resetParallel.append(getTypeName());
         resetParallel.append(" ");
         resetParallel.append(getQuotedObjName());
         // restore the original parallel degree
         int pd = getParallelDegree();
         // A degree of 1 means NOPARALLEL. Degrees above 1 are written out. Any other value other
         // than 1 (0 or -1, the unset default) gives a bare PARALLEL with no degree.
         if (pd != 1){
            resetParallel.append(" PARALLEL");
            if (pd > 1){
               resetParallel.append(" ");
               resetParallel.append(pd);
            }
         } else {
            resetParallel.append(" NOPARALLEL");
         }
         script.putStep(resetParallel.toString());
      }
   }
	 
   // Do a reset logging on the current dependency if applicable
    private void putResetLogging(TRScript script, TREngDependRow dr)
       throws CMUtilAssertionException, TRDBAccessException {

       if (getTurboReorg().getNologging()) {
          String resetLogging = getResetLogging(dr);
          if (resetLogging != null && resetLogging.length() > 0) {
             script.putStep(resetLogging);
          }
       }
    }

 
	/**********************************************************************
	* getAlterStmtPrefix()
	* Helper function for use with moveToNewTablespace()
	*
	* Returns an alter statement for a type with any references to partitions
	***********************************************************************/
	protected final StringBuffer getAlterStmtPrefix(TREngDependRow dr) {

		StringBuffer asp = new StringBuffer(200);
		
		asp.append("ALTER ");
		asp.append(getTypeName());
		asp.append(" ");
		asp.append(getQuotedObjName()); 
		asp.append(" ");                                  //REBUILD needs to be added first after the alter object   
		asp.append(getRebuildVerb());
		asp.append(" ");                                  //needs to be followed up with the partition name if one exists
		
		//throw in the partition name if needed
		if ((dr.getStorageType() == 2 || dr.getStorageType() == 3) 
		  && (dr.getPartitionName() != null && !dr.getPartitionName().equals(""))) {			
			asp.append("PARTITION \"");
			asp.append(dr.getPartitionName());
			asp.append("\" ");
		}
		
		return asp;
	}
	
   /**********************************************************************
   * addStmtSuffix()
   * Helper function for use with moveToNewTablespace()
   *
   * Uniform regime for adding on pieces of an alter statement
   ***********************************************************************/
   protected final void addStmtSuffix(StringBuffer stmt, TREngDependRow dr)
      throws CMUtilAssertionException, TRDBAccessException {
      // NOLOGGING is appended only when the reorg requests it. The other clauses come from hooks
      // that return empty strings by default.
      stmt.append(getTurboReorg().getNologging() ? getNologging(dr) : "");
      stmt.append(getOnline(dr));
      stmt.append(getParallel(dr));
      stmt.append(getMappingTable(dr));
      stmt.append(getUpdateGlobalIndexes(dr));
   }

   /**********************************************************************
   * getRebuildVerb()
   * returns the rebuild verb associated with this object
   ***********************************************************************/
   protected abstract String getRebuildVerb();

   protected String getSubobjectInfo(TREngDependRow dr, String ts)
      throws CMUtilAssertionException,TRDBAccessException {
      return getSubobjectInfo(dr, ts, false);
   }

   /**********************************************************************
   * getSubobjectInfo()
   * Helper function for use with moveToNewTablespace()
   *
   * params:  dr        the DependRow    to turn into a string
   *          ts        the target tablespace name
   *          genStorage whether to generate storage info from the storage object
   * returns: a SQL string like TABLESPACE "TS" followed by storage parameters
   ***********************************************************************/
   protected String getSubobjectInfo(TREngDependRow dr, String ts, boolean genStorage)
      throws CMUtilAssertionException {
      int storageType = dr.getStorageType();
      StringBuffer soInfo = new StringBuffer(200);
      TREngStorage objStorage = genStorage ? getObjStorageFor(dr) : null;
      // When tsAndStorage is empty, for example for an in-place reorg without user storage, type 1
      // emits only the trailing space.
      String tsAndStorage = getTSAndStorage(ts, objStorage);

      switch (storageType) {

         case 1:
            // just a tablespace spec
            soInfo.append(tsAndStorage);
            break;

         case 2:
            String lobCol =  dr.getLOBColName();

            if (lobCol != null && !lobCol.equals("")) {
               // A LOB STORE AS clause cannot be empty, so when tsAndStorage is empty the row's
               // current tablespace is used.
               if (isEmpty(tsAndStorage)) {
                  tsAndStorage = "TABLESPACE \"" + dr.getTablespace() + "\"";
               }
               soInfo.append(" LOB (\"");
               soInfo.append(lobCol);
               soInfo.append("\") ");
               soInfo.append("STORE AS (");
               soInfo.append(tsAndStorage);
               soInfo.append(")");
            }
            else {
               soInfo.append(tsAndStorage);
            }
            break;

         case 3:
            soInfo.append("OVERFLOW ");
            soInfo.append(tsAndStorage);
            break;

         case 4:
            //nothing to generate for this storage type
            break;

         case 5:
            soInfo.append("LOB (\"");
            soInfo.append(dr.getLOBColName());
            soInfo.append("\") ");
            // With a null ts the type 5 output is only LOB ("col"), with no STORE AS clause.
            if (ts != null){
               if (isEmpty(tsAndStorage)) {
                  tsAndStorage = "TABLESPACE \"" + dr.getTablespace() + "\"";
               }

               soInfo.append("STORE AS (");
               soInfo.append(tsAndStorage);
               soInfo.append(")");
            }
            break;

         case 6:
                soInfo.append("SUBPARTITION \"");
                soInfo.append(dr.getPartitionName());
                soInfo.append("\" ");
                soInfo.append(tsAndStorage);
                break;

         default: /* shouldn't happen */
            throw new CMUtilAssertionException("Unhandled storage type: " + storageType);
      }

      // Every result ends with a space, so callers can join pieces without adding separators. Type
      // 4 therefore yields just " ".
      soInfo.append(" "); // terminator for the caller

      return soInfo.toString();
   }

   /**********************************************************************
   * getObjStorageFor()
   * Helper function for use with moveToNewTablespace() & getSubobjectInfo()
   *
   * params: dr the DependRow to look up the objects storage for
   *
   * returns: the TREngStorage object attached to the sibling object
   ***********************************************************************/
   protected TREngStorage getObjStorageFor(TREngDependRow dr)
      throws CMUtilAssertionException {

      TREngStorage   storage = null;

      if (m_objChanges != null) {
         switch (dr.getStorageType()) {

            case 1:
               if (m_objChanges.hasStorage()) {
                  storage = m_objChanges.getStorage();
               }
               break;

            case 2:
               String pName = dr.getPartitionName();
               String lobCol = dr.getLOBColName();

               // Partition rows without a LOB column take partition storage. Rows with a LOB
               // column take that column's storage within the partition.
               if (lobCol == null || lobCol.equals("")) {
                  TREngPartition part = m_objChanges.findPartition(pName, false);
                  if (part != null && part.hasStorage()) {
                     storage = part.getStorage();
                  }
               }
               else {
                  storage = getPartLOBColumnStorage(pName, lobCol);
               }
               break;

            case 3:
               // Object-level overflow storage wins over the storage of the named partition.
               if (m_objChanges.hasOverflowStorage()) {
                  storage = m_objChanges.getOverflowStorage();
               } else {
                  String pn = dr.getPartitionName();
                  TREngPartition ptn = m_objChanges.findPartition(pn, false);
                  if (ptn != null) {
                     storage = ptn.getOverflowStorage();
                  }
               }

               break;

            case 5:
               String cName = dr.getLOBColName();
               TREngLOBColumn col = m_objChanges.findLOBColumn(cName, false);
               if (col != null && col.hasStorage()){
                  storage = col.getStorage();
               }
               break;

            case 6:
               TREngSubpartition sp = null;
               Vector ptns = m_objChanges.getPartitions();

               CMUtilAssertionException.assertException(ptns != null,
                "No partitions vector found, but subpartition specified");

               Enumeration pEnum = ptns.elements();
               while (pEnum.hasMoreElements())
               {
                  TREngPartition ptn = (TREngPartition)pEnum.nextElement();

                  if (ptn.hasSubpartitions()) {
                     Vector sptns = ptn.getSubpartitions();
                     Enumeration spEnum = sptns.elements();

                     while (spEnum.hasMoreElements()) {
                        TREngSubpartition spMaybe = (TREngSubpartition)spEnum.nextElement();

                        // For type 6 rows the partition name field holds the subpartition name.
                        // The first match across all partitions is used.
                        if (spMaybe.getSubpartitionName().equals(dr.getPartitionName())) {
                           sp = spMaybe;
                           break;
                        }
                     }

                     if (sp != null) {
                        break;
                     }
                  }
               }

               if (sp != null) {
                  storage = sp.getStorage();
               }

               break;

            case 4:
               //no storage needed for this storage type
               break;

            default: /* shouldn't happen */
                  throw new CMUtilAssertionException("Unhandled storage type: " +
                                                     dr.getStorageType());
         }
      }

      // For object reorgs, global table or index storage is merged with the per-object storage.
      // Only types 0 and 13 (tables) and type 4 (indexes) are accepted; any other type throws.
      if (getTurboReorg() instanceof TREngObjectReorg) {
         TREngStorage globalStorage = null;
         
         switch (getType()) {
	         case 0:
	         case 13:
	            globalStorage = ((TREngObjectReorg)getTurboReorg()).getTableStorage();
	            break;

	         case 4:
	            globalStorage = ((TREngObjectReorg)getTurboReorg()).getIndexStorage();	           
	            break;

	         default:
	            throw new CMUtilAssertionException("No global storage capability for type: " + getType());         
         }
      
         if (storage != null) {
            // The global values are merged into the returned storage object itself, so that object
            // is changed in place.
            storage.mergeFrom(globalStorage);
         }
         else {
            storage = globalStorage;
         }
      }

      return storage;
   }

   private TREngStorage getPartLOBColumnStorage(String pName, String cName) {
      TREngStorage   storage=null;

      if (m_objChanges != null) {
         TREngPartition lPart = m_objChanges.findPartition(pName, false);

         if (lPart != null) {
            TREngLOBColumn lc = lPart.getLOBColumn(cName);
            if (lc != null && lc.hasStorage()) {
               storage = lc.getStorage();
            }
         }
      }

      return storage;
   }

   /*
    * Merge the TS string & Storage object, with the Storage objects TS
    * overriding for the final result.
    */
   private String getTSAndStorage(String ts, TREngStorage objStorage) {
      boolean   userSpecTS = false;

      // A tablespace set in the storage object overrides the ts argument and forces a TABLESPACE
      // clause, even for an in-place reorg.
      if (objStorage != null && objStorage.getTablespaceSet()) {
         ts = objStorage.getTablespace();
         userSpecTS = true;
      }

      StringBuffer   tsSpec = new StringBuffer(200);

      // Without a user tablespace, the clause is added only when the reorg is not in place and ts
      // is non-null. The && binds tighter than ||.
      tsSpec.append((userSpecTS || !isReorgInPlace() && ts != null) ?
                    "TABLESPACE \"" + ts + "\"" :
                    "");
      // append any storage parms we may have
      if (objStorage != null) {
         tsSpec.append(objStorage.getAllStorageSQL());
      }
      return tsSpec.toString();
   }

   /**********************************************************************
   * getOnline()
   * Helper function for use with moveToNewTablespace()
   *
   * Returns the ONLINE keyword if it is supported for the object being reorged
   ***********************************************************************/
   protected String getOnline(TREngDependRow dr)
      throws CMUtilAssertionException, TRDBAccessException {return "";};

   /**********************************************************************
   * getParallel()
   * Helper function for use with moveToNewTablespace()
   *
   * Returns the parallel clause if it is supported for the object being reorged
   ***********************************************************************/
   protected String getParallel(TREngDependRow dr)
   {
      String ss = "";
      if (getTurboReorg().getParallelExecution() && canAlterReorgParallel(dr))
         ss = getTurboReorg().getParallelClause();
      return ss;
   }

   protected String getMappingTable(TREngDependRow dr)
      throws CMUtilAssertionException {return "";};

   protected String getUpdateGlobalIndexes(TREngDependRow dr)
      throws CMUtilAssertionException {return "";};

	/*
	 * Whether the parallel clause may be used when rebuilding the object
	 */
	protected boolean canAlterReorgParallel(TREngDependRow dr) 
	{return false;};

   protected String getNologging(TREngDependRow dr)
   {
      return "";
   }

   protected String getResetLogging(TREngDependRow dr)
   {
      return null;
   }

   /***********************************************************************
   * regenerateStats()
   * Regenerate stats for all affected dependencies
   ***********************************************************************/
   protected void regenerateStats(TRScript script, boolean leftSide)
      throws CMUtilAssertionException, TRDBAccessException {

      regenerateStats(script, leftSide, null);
   }
	
   protected void regenerateStats(TRScript script, boolean leftSide, String interimName)
      throws CMUtilAssertionException, TRDBAccessException {

      if (getTurboReorg().getRegenerateCBOStats() &&
              isTopLevelObject() && !leftSide) {
		 boolean useCascade = false;
		 regenStats(script, useCascade, interimName);
         return;
      }
   }

   ///
   /// Generate regenerate statistics control information for the CBO and add the
   /// step to generate the requested statistics
   protected void regenStats(TRScript script, boolean useCascade)
      throws CMUtilAssertionException,TRDBAccessException {

      regenStats(script, useCascade, null);
   }
	
   protected void regenStats(TRScript script, boolean useCascade, String interimName)
      throws CMUtilAssertionException,TRDBAccessException {

      CMUtilAssertionException.assertException(hasDependencies(),
                                               "regenStats: no dependencies");

      // When all partitions are reorganized, stats are gathered once for the whole object. The
      // first type 2 or 6 row clears this flag, its statement omits partname, and the loop then
      // stops.
      boolean doPartitionLevelStats = true;   /* cleared when all partitions are reorganized,
												 then stats are gathered once for the whole object */
      Enumeration depEnum = getDependencyVector().elements();
      while (depEnum.hasMoreElements()) {
         TREngDependRow dr = (TREngDependRow) depEnum.nextElement();

         int storageType = dr.getStorageType();
         // Only types 1, 2 and 6 get stats. LOB, overflow and type 4 rows are skipped.
         if (storageType != 1 &&
             storageType != 2 &&
             storageType != 6) {
            continue;
         }

		 if (storageType != 1 && allPartitions()) {
                  doPartitionLevelStats = false;
         }

         /* now we can add a statement to regenerate the stats */
         String   objName = (interimName == null) ? getName() : interimName;
		 String statsSQL = getRegenStatsStmt(dr, objName, useCascade, doPartitionLevelStats);

		 // With an interim name the SQL goes into the current step body instead of a step of its
		 // own.
		 if (interimName == null) {
			 script.putStep(statsSQL);
		 } else {
			 script.stepBody("SQL", statsSQL, 0, null);
		 }
			
		 // With cascade, one statement covers everything, so only the first eligible row produces
		 // a statement.
		 if (useCascade || doPartitionLevelStats == false) {
		 	break; 
		 }
   	}

   }

   /**********************************************************************
   * getRegenStatsStmt()
   * Get a DBMS_STATS routine compatible w/ the ctx parms given
   *
   * @param dr        the DependRow from which to base partition information on
   * @param objName   the actual name of the object
   * @param cascade   whether to add cascade=>TRUE to the statement
   * @param doPartitionLevelStats whether to generate partition level statistics.
   *
   * @returns a statement which will generate stats for the given object
   ***********************************************************************/
   protected String getRegenStatsStmt(TREngDependRow dr, String objName, boolean cascade, boolean doPartitionLevelStats) {
      TREngTurboReorg   tr = getTurboReorg();
      StringBuffer      buffer = new StringBuffer(500);
      String            routine = getGatherStatsRoutine();

      // The base class returns null for the routine name, so the statement is an empty string
      // unless a subclass overrides getGatherStatsRoutine.
      if (routine != null) {
         buffer.append(routine);
         buffer.append("('\"");
         buffer.append(getSchema());
         buffer.append("\"', '\"");
         buffer.append(objName);
         buffer.append("\"'");

         // Add partition name if it is available and a method exists;
         if ((dr.getStorageType() == 2 || dr.getStorageType() == 6) && doPartitionLevelStats) {
            buffer.append(", partname=>'\"");
            buffer.append(dr.getPartitionName());
            buffer.append("\"'");
         }
         buffer.append(", estimate_percent=>");
         // get sample size
         if (tr.getCBOStatsSampleSize() == -2) {
            buffer.append("NULL");
         }
         else if (tr.getCBOStatsSampleSize() != -1) {
            buffer.append(tr.getCBOStatsSampleSize());
         }
		 else {
			buffer.append("DBMS_STATS.AUTO_SAMPLE_SIZE");
		 }
         
         // Note: degree for index stats is only added for 9.2 or later
		 if (tr.getParallelExecution() && (getType() != 4 || tr.is92orLater())) {
			int degree = tr.getParallelDegree();
			if (degree > 0 || tr.is90orLater()) {
				buffer.append(", degree=>");
				if (degree > 0) {
					buffer.append(degree);
				} else {
					buffer.append("DBMS_STATS.DEFAULT_DEGREE");
				}
			}
		 }
							  
		if (cascade) {
			buffer.append(", cascade=>TRUE");
		}

		// gather auto
		if ((tr.isMaskInPlace() || tr.isInlineMask()) && tr.is121orLater() && getType() == 13) {
			buffer.append(", options=>'GATHER AUTO'); END;");
		} else {
			buffer.append("); END;");
		}
      }
      return buffer.toString();
   }

   /**********************************************************************
   * getGatherStatsRoutine()
   * Return the name of a gather stats routine to use
   * toplevelobject version overrides for table/part routines
   ***********************************************************************/
   protected String getGatherStatsRoutine() {
      return null;
   }

   static boolean isEmpty(String s){
      return s == null || s.length() == 0;
   }
   
   
}
