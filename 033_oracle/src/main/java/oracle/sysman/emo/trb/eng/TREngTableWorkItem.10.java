package oracle.sysman.emo.trb.eng;

import java.util.Enumeration;
import java.util.Vector;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLIndexAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLOnePartitionAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableConstraintsAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTriggerAccessor;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRScript;

/**
 * Work item for one table in a reorg. It generates the online redefinition SQL for the table's
 * primary key, dependent indexes, triggers, constraints, grants and referencing foreign keys, and
 * renames or recompiles those objects afterwards.
 */
public class TREngTableWorkItem extends TREngWorkItem
{
  /*
   * The list of dependent indexes.
   */
  private Vector m_dependentIndexes = null;
  
  // The list of child/referencing foreign constraint nodes.
  private Vector m_childFgnConsNodes = null;

  /*
   * Quoted names of the BJIs to be dropped.
   */
  private Vector m_BJIDrops = null;
  
  /*
   * (For Online Reorg) Generate SQL to create the PK constraint and associated 
   * index for a table using the interim name.
   *
   * @param script The TRScript where the steps go
   * @param putSteps if true, put the SQL as steps; otherwise as step bodies
   * @param tempTableName the name (unquoted) of the
   *    temporary table in redefinition
   * @param ta The accessor for the table (use this instead of XML table obj,
   *    since this one should have interim table name set into it
   * @param scratchTS the interim tablespace for indexes
   *    while being built.
   * @param usingScratchTSForTable if true, the scratch tablespace holds the
   *   temp table for the duration of the reorg.
   * @param constraintRenames if non-null, receives the owner table, interim name and
   *   original name of each constraint to be renamed.
   * @param parallelResets Array of SQL statements to be run to reset the parallelization options of
   *   any table with the parallelization option set while it was in the scratch tablespace
   * @param leftSide - true if this is the left side, or only side - used for failure prediction
   *
   * @return The TREngIndexWorkItem holding the index, if it exists
   */
  private TREngIndexWorkItem generateCreatePKAndIndexStep(TRScript script,
                                                          boolean putSteps,
                                                          String tempTableName,
                                                          XMLTableAccessor ta,
                                                          String scratchTS,
                                                          boolean usingScratchTSForTable,
                                                          Vector constraintRenames,
                                                          Vector parallelResets,
                                                          boolean leftSide)
    throws TRDBObjectException, TRDBAccessException, CMUtilAssertionException
  {
    // A null PK accessor and a PK accessor with no name are both treated as "no primary key".
    XMLTableConstraintsAccessor PKtca = getPKConstraint();
    if (PKtca == null || PKtca.getName() == null)
    {
      // A table without a PK is only expected from 10.0 on.
      CMUtilAssertionException.assertException(getTurboReorg().is100orLater(),
       "Trying to generate PK and index, but no PK found for table: " + getQuotedObjName());

      // Nothing is emitted in this case, and the caller gets null instead of an index work item.
      return null;
    }

    String doText,
           toName,
           fromName;
    // Both names start as the real constraint name; only toName may change to an interim name
    // below.
    toName = fromName = PKtca.getName();
    // Read before any renaming, so it reflects the constraint as it is defined now.
    boolean sysGenName = PKtca.getIsGeneratedName();
    /*
     * On the left side, without the scratch tablespace for the table, or when
     * registering dependent objects, we must use an interim name for the constraint.
     */
    if (leftSide || !usingScratchTSForTable || getTurboReorg().getRegisterDepObjectsOK())
    {
      // Each of the three conditions forces the interim name; only a right-side run that keeps the
      // table in the scratch tablespace and does not register dependents keeps the original name.
      toName = getInterimConstraintName(PKtca.getName());
    }
    // Constraints with system-generated names are never recorded for a later rename.
    if (constraintRenames != null && !sysGenName)
    {
      // Entries go in as triples (owner table, interim name, original name), so readers must step
      // through the vector three at a time.
      constraintRenames.addElement(getQuotedObjName());
      constraintRenames.addElement(toName);
      constraintRenames.addElement(fromName);
    }

    TREngIndexWorkItem iwi = null;
    
    //
    // For IOTs, don't put out ALTER TABLE ADD CONSTRAINT or the index.
    
    if (!isIOT())
    {
      // The accessor is changed only long enough to render ADD CONSTRAINT under toName; the old
      // state is saved here and restored after the SQL is built.
      boolean oldIsNew = PKtca.getIsNew();
      PKtca.setIsNew(true);
      PKtca.setName(toName);
      // Constraint storage is left out of this statement because the backing index is created
      // separately, before the constraint.
      ta.setGenConstraintStorage(false);
      Vector alterVec = null;
      try
      {
        // An XML accessor failure is rethrown as a TRDBObjectException, so callers handle only the
        // exception types this method declares.
        alterVec = ta.getSQLVector((short) 4);
      }
      catch (XMLAccessorException xae)
      {
        throw new TRDBObjectException(xae.getMessage());
      }
      // ADD CONSTRAINT is first item in vector
      doText = (String)alterVec.elementAt(0);
      // The name and the "new" flag are restored right after rendering so that later readers of
      // PKtca see the original constraint.
      PKtca.setName(fromName);
      PKtca.setIsNew(oldIsNew);

      Vector pkCols = PKtca.getConsColumnsVector();
      /*
       * Now find the index matching the PK constraint columns, and SQL to create
       * it in its interim name.
       */
      if (m_dependentIndexes != null)
      {
        // The first matching non-BJI index is used; any later index with the same columns is
        // ignored.
        Enumeration indEnum = m_dependentIndexes.elements();
        XMLIndexAccessor ia = null;
        while (indEnum.hasMoreElements())
        {
          // iwi keeps the last element visited even when nothing matches, but the assertion below
          // stops that case before iwi is used.
          iwi = (TREngIndexWorkItem)indEnum.nextElement();
          // online reorg type 6 is a BJI, which never backs the PK
          if (iwi.matchesConstraintColumns(pkCols) && iwi.getOnlineReorgType() != 6)
          {
            ia = (XMLIndexAccessor)iwi.getDBObjectAccessor();
            break;
          }
        }
        
        // Throws when dependent indexes exist but none covers the PK columns. When
        // m_dependentIndexes is null this whole block is skipped and null is returned.
        CMUtilAssertionException.assertException(ia != null, 
      		  "Unable to find index to match PK constraint columns " 
      			  + getQuotedColList(pkCols) + " for table " + getUnquotedObjName());
        
        // The index is pointed at the temporary table only while its DDL is generated; the old
        // on-object name is restored after revert().
        String oldOnObjName = ia.getOnObjectName();
        ia.setOnObjectName(tempTableName);
        String oldObjectName = ia.getObjectName();;
        String interimIndexName = oldObjectName;
        // Saved before any change so that failure prediction and the later restore see the
        // configured partitioning.
        boolean wasPartitioned = ia.getPartitioned();
        ia.getTablespace();
        CMUtilAssertionException.assertException(iwi.hasDependencies(),
                                                 "table generateCreatePKAndIndexStep: no dependencies");

        /*
         * On the left side, assign the index to the scratch tablespace, and make it
         * non-partitioned, no matter what is given out in the configs.
         */
        if (!leftSide)
        {
          // Off the left side the configured changes are applied to the index.
          iwi.applyChangesToDBObject();
        }
        else
        {
          // failure prediction - unconditionally assign to scratch TS
          ia.setTablespace(scratchTS);
          // On the left side the index is forced into the scratch tablespace and made
          // non-partitioned, whatever the configuration says.
          iwi.setPartitioned(false);
        }
        
        /*
         * For failure analysis, fit object in at proper location.
         */
        if (m_doFailurePrediction)
        {
          // wasPartitioned is used instead of the current flag because the left side may just have
          // turned partitioning off.
          if (!wasPartitioned)
          {
            TREngDependRow iDr = new TREngDependRow(4,
                                                    iwi.getSchema(),
                                                    iwi.getName(),
                                                    1,
                                                    null,
                                                    null,
                                                    ia.getTablespace(),
                                                    false);
            // On the left side the space check always targets the scratch tablespace, even though
            // the row records the index's own tablespace.
            String fitTS = leftSide ? scratchTS : ia.getTablespace();
            m_fp.fitObjectInTS(fitTS, getSchema(), iDr);
          }
          else // index being created is partitioned
          {
            // this code also fits subpartitions (if the index is a P/SP index)
            for (int i = 0; i < ia.getNumberPartitions(); i++)
            {
              XMLOnePartitionAccessor opa = null;
              try
              {
                opa = ia.getPartitionAt(i);
              }
              catch (XMLAccessorException xae)
              {
                throw new TRDBObjectException(xae.getMessage());
              }

              // A partition with subpartitions is fitted one subpartition at a time; the partition
              // itself is not fitted as well.
              int numberSubpartitions = opa.getNumberSubpartitions();
              if (numberSubpartitions == 0)
              {
                //fit partition
                TREngDependRow partDr = new TREngDependRow(4,
                                                        iwi.getSchema(),
                                                        iwi.getName(),
                                                        2,
                                                        opa.getPartitionName(),
                                                        null,
                                                        opa.getTablespace(),
                                                        false);
                String fitTS = leftSide ? scratchTS : opa.getTablespace();
                m_fp.fitObjectInTS(fitTS, getSchema(), partDr);
              }
              else
              {
                //fit each subpartition
                for (int j = 0; j < opa.getNumberSubpartitions(); j++)
                {
                  XMLOnePartitionAccessor spa = null;
                  try
                  {
                    spa = opa.getSubpartitionAt(j);
                  }
                  catch (XMLAccessorException xae)
                  {
                    throw new TRDBObjectException(xae.getMessage());
                  }
                  TREngDependRow subPartDr = new TREngDependRow(4,
                                                                iwi.getSchema(),
                                                                iwi.getName(),
                                                                6,
                                                                spa.getPartitionName(),
                                                                null,
                                                                spa.getTablespace(),
                                                                false);
                  String fitTS = leftSide ? scratchTS : spa.getTablespace();
                  m_fp.fitObjectInTS(fitTS, getSchema(), subPartDr);
                }
              }
            }
          }
        }
        // The interim name is set after failure prediction, so prediction rows carry the original
        // index name.
        interimIndexName = iwi.getInterimObjectName();
        ia.setObjectName(interimIndexName);
        
        // Construct SQL to reset the parallelization if needed
        String resetIndexParSQL = iwi.setParallelOption();
        // An empty or null reset statement is not queued; parallelResets must be non-null when a
        // reset is produced.
        if (!isEmpty(resetIndexParSQL))
        {
           parallelResets.addElement(resetIndexParSQL);
        }
        // DDL is generated while the index is on the temp table, under its interim name and with
        // the left-side or configured settings in place.
        String ftext = iwi.generateCreateDDL();
        // Restore settings for upcoming revert()

        iwi.setPartitioned(wasPartitioned);
        // The partition flag is restored before revert() so that revert() sees the configured
        // state.
        ia.revert();
        ia.setOnObjectName(oldOnObjName);

        String regIndex = null,
               regConstraint = null;
        // We must do the registration when the index is created
        if (getTurboReorg().getRegisterDepObjectsOK())
        {
          // Registration maps the original index name to the interim name it was just created
          // under.
          regIndex = getRegDepObjectSQL(tempTableName,
                                        4,
                                        ia.getObjectSchema(),
                                        ia.getObjectName(),
                                        interimIndexName);
          // System-generated constraint names are not registered here.
          if (!sysGenName)
          {
            // Registers the PK constraint from its original name to toName.
            regConstraint = getRegDepObjectSQL(tempTableName,
                                               21,
                                               getSchema(),
                                               fromName,
                                               toName);
          }
        }

        // The index is created before the constraint is added.
        if (putSteps)
        {
          // Order matters: index, its registration, then ADD CONSTRAINT, which relies on the index
          // already existing, then the constraint registration.
          script.putStep(ftext);
          if (regIndex != null)
          {
            script.putStep(regIndex);
          }
          script.putStep(doText);
          if (regConstraint != null)
          {
            script.putStep(regConstraint);
          }
        }
        else
        {
          // Same order as above, but the SQL is added as bodies of the current step instead of as
          // separate steps.
          script.stepBody("SQL", ftext, 0, null);
          if (regIndex != null)
          {
            script.stepBody("SQL", regIndex, 0, null);
          }
          script.stepBody("SQL", doText, 0, null);
          if (regConstraint != null)
          {
            script.stepBody("SQL", regConstraint, 0, null);
          }
        }
        ia.setOnObjectName(oldObjectName);
      }
    }
    // Null for an IOT, and also when the table has no dependent indexes.
    return iwi;
  }

  /**
   * Generate the SQL Statement used to register a 
   * dependent object (like an index or constraint) with the redefinition
   * package, for tables that
   * use online reorg features.
   * @param interimTableName Name of the interim table (unqualified)
   * @param depObjectType 4 for an index, 15 for a trigger, 21 for a constraint
   * @param depObjectOwner Unquoted owner of dependent object
   * @param depObjectOrigName Unquoted name of original name of dependent object
   * @param depObjectInterimName Unquoted name of interim (current) name of dependent obj
   *
   * @return the PL/SQL block registering the dependent object.
   */
  private String getRegDepObjectSQL(String interimTableName,
                                    int    depObjectType,
                                    String depObjectOwner,
                                    String depObjectOrigName,
                                    String depObjectInterimName)
    throws CMUtilAssertionException
  {
	  // Builds a DBMS_REDEFINITION.REGISTER_DEPENDENT_OBJECT call. Every name is wrapped in double
	  // quotes inside a string literal, so names are passed case-sensitive and must already be
	  // unquoted. Example: schema S, table T, interim T_I, an index with original name IX and
	  // interim name IX_I gives BEGIN DBMS_REDEFINITION.REGISTER_DEPENDENT_OBJECT('"S"', '"T"',
	  // '"T_I"', DBMS_REDEFINITION.CONS_INDEX, '"S"', '"IX"', '"IX_I"'); END;
	  String objType = null;
    StringBuffer regDepSQL = new StringBuffer(500);
    regDepSQL.append("BEGIN");
    regDepSQL.append(" DBMS_REDEFINITION.REGISTER_DEPENDENT_OBJECT('\"");
    regDepSQL.append(getSchema());
    regDepSQL.append("\"', '\"");
    regDepSQL.append(getName());
    regDepSQL.append("\"', '\"");
    regDepSQL.append(interimTableName);
    regDepSQL.append("\"', ");

    switch (depObjectType)
    {
    case 21:
      objType = "DBMS_REDEFINITION.CONS_CONSTRAINT";
      break;
    case 4:
      objType = "DBMS_REDEFINITION.CONS_INDEX";
      break;
    case 15:
      objType = "DBMS_REDEFINITION.CONS_TRIGGER";
      break;
    // Any type other than 4, 15 or 21 throws instead of emitting an incomplete call.
    default:
      throw new CMUtilAssertionException("Unknown dep object type passed to " +
                                         "getRegDepObjectString: " +
                                         depObjectType);
    }
    regDepSQL.append(objType);
    regDepSQL.append(", '\"");
    regDepSQL.append(depObjectOwner);
    regDepSQL.append("\"', '\"");
    regDepSQL.append(depObjectOrigName);
    regDepSQL.append("\"', '\"");
    regDepSQL.append(depObjectInterimName);
    regDepSQL.append("\"'); END;");
    return regDepSQL.toString();
  }

  /*
   * Do steps in one table reorg for redefinition process:
   * dependent indexes and triggers, non-PK constraints, supplemental logging,
   * grants and referencing foreign keys.
   *
   * @param script The TRScript where these steps go.
   * @param tempTableName - Unqualified name of temporary table used
   * @param qualifiedTableName - Fully Qualified name of original table name
   * @param ta -  Table accessor in interim name for interim table
   * @param scratchTS if non-null, use this to temporarily hold the
   *   indexes while being built
   * @param usingScratchTSForTable explained in generateCreatePKAndIndexStep
   * @param pkIndexSchema The schema of the PK index
   * @param pkIndexName The name of the PK index
   * @param parallelResets Array of SQL statements to be run to reset the parallelization options of
   *   any table with the parallelization option set while it was in the scratch tablespace
   * @param leftSide - true if this is the left side, or only side - used for failure prediction
   */
  private void doRedefBody(TRScript script,
                           String tempTableName,
                           String qualifiedTableName,
                           XMLTableAccessor ta,
                           String scratchTS,
                           boolean usingScratchTSForTable,
                           String pkIndexSchema,
                           String pkIndexName,
                           Vector constraintRenames,
                           Vector parallelResets,
                           boolean leftSide)
    throws TRDBAccessException,
    TRDBObjectException,
    CMUtilAssertionException
  {
    // Collects the index, trigger and non-PK constraint SQL so it can be emitted after
    // supplemental logging is handled.
    Vector proceed = new Vector();

    // The PK index is excluded here because it was already created together with the PK
    // constraint.
    createDependentObjects(tempTableName, proceed, pkIndexSchema, pkIndexName, scratchTS, parallelResets, leftSide);

    createNonPKConstraints(tempTableName, ta, proceed, usingScratchTSForTable, constraintRenames, leftSide);
    
    // Only when supplemental logging is supported.
    if (getTurboReorg().getSupplementalLoggingOK())
    {
      handleSupplementalLoggingConstraints(script, false, leftSide);
    }

    // These statements become bodies of the current step, in the order they were generated.
    int numSteps = proceed.size();
    for (int i=0; i<numSteps; i++)
    {
      script.stepBody("SQL", (String)proceed.elementAt(i), 0, null);
    }
    // The grants come as pairs of grant SQL and grantor.
    Vector grantSQLVec = getOnlineGrants(qualifiedTableName);
    // Assumes an even count; an odd-length vector would make the second read go past the end.
    int numEntries = grantSQLVec.size();
    if (numEntries > 0)
    {
      int i = 0;
      // A do/while is safe here only because the size was checked to be greater than zero.
      do
      {
        String grantSQL = (String)grantSQLVec.elementAt(i++);
        String grantor  = (String)grantSQLVec.elementAt(i++);
        // each grant is run as its grantor
        script.stepBody("SQL", grantSQL, 4,
                        grantor);

      } while (i < numEntries);
    }

    // Foreign keys of other tables referencing this one.
    Vector fkProceed =  new Vector();
    // Referencing foreign keys are added last, after indexes, triggers, constraints and grants on
    // the interim table.
    createReferencingFKConstraints(tempTableName, fkProceed, constraintRenames, usingScratchTSForTable,
                                   leftSide);
    int numFkSteps = fkProceed.size();
    for (int i=0; i<numFkSteps; i++)
    {
      script.stepBody("SQL", (String)fkProceed.elementAt(i), 0, null);
    }
  }

  /*
   * Create dependent objects, including indexes and triggers, as part of a reorg.
   * The PK index is skipped here.
   *
   * @param tempTableName Unquoted name of temp table being defined into
   * @param proceed All generated SQL is deposited in this vector.
   * @param scratchTS if non-null, use this to temporarily hold the
   *   indexes while being built
   */
  private void createDependentObjects(String tempTableName,
                                      Vector proceed,
                                      String pkIndexSchema,
                                      String pkIndexName,
                                      String scratchTS,
                                      Vector parallelResets,
                                      boolean leftSide)
    throws TRDBObjectException,
    TRDBAccessException,
    CMUtilAssertionException
  {
    // Read once so every index and trigger in this call agrees on registration.
    boolean regDepObjects = getTurboReorg().getRegisterDepObjectsOK();
    if (m_dependentIndexes != null)
    {
      // The same sync statement is reused after every index that gets built.
      String syncTableSQL = getSyncTableSQL(tempTableName);
      Enumeration iEnum = m_dependentIndexes.elements();
      while (iEnum.hasMoreElements())
      {
        TREngIndexWorkItem iwi = (TREngIndexWorkItem)iEnum.nextElement();
        // The PK index is skipped by schema and name; it was created with the PK constraint.
        if (iwi.getSchema().equals(pkIndexSchema) && iwi.getName().equals(pkIndexName))
        {
          continue;
        }
        else if (!iwi.allOwnersExist())
        {
          // Mark as not existing and skip
          iwi.setExists(false);
          // The index is marked as not existing so the later rename pass skips it.
          continue;
        }
        CMUtilAssertionException.assertException(iwi.hasDependencies(),
                                                 "table createDependentObjects: no dependencies");
        XMLIndexAccessor ia = (XMLIndexAccessor)iwi.getDBObjectAccessor();
        // Captured before a left-side or scratch change can turn partitioning off.
        boolean wasPartitioned = ia.getPartitioned();
        /*
         * Off the left side, apply the configured changes unless the index is partitioned,
         * its parent table's right side is not done and there is a scratch tablespace.
         * Otherwise assign the index to the scratch tablespace, and make it non-partitioned.
         */
        if (!leftSide && (!wasPartitioned || iwi.onlineParentTableRightDone()
                     || scratchTS == null))
        {
          // Configured changes apply only off the left side, and only when the index is
          // non-partitioned, its parent's right side is done, or there is no scratch tablespace.
          iwi.applyChangesToDBObject();
        }
        else
        {
          // In every other case the index is built in the scratch tablespace without partitions.
          // On the left side scratchTS may be null here.
          ia.setTablespace(scratchTS);
          iwi.setPartitioned(false);
        }
        
        /*
         * For failure analysis, fit object in at proper location.
         */
        if (m_doFailurePrediction)
        {
          if (!wasPartitioned)
          {
            TREngDependRow iDr = new TREngDependRow(4,
                                                    iwi.getSchema(),
                                                    iwi.getName(),
                                                    1,
                                                    null,
                                                    null,
                                                    ia.getTablespace(),
                                                    false);
            // On the left side space is checked against the scratch tablespace; otherwise against
            // the index's own tablespace.
            String fitTS = leftSide ? scratchTS : ia.getTablespace();
            m_fp.fitObjectInTS(fitTS, getSchema(), iDr);
          }
          else // index being created is partitioned
          {
            // this code also fits subpartitions (if the index is a P/SP index)
            for (int i = 0; i < ia.getNumberPartitions(); i++)
            {
              XMLOnePartitionAccessor opa = null;
              try
              {
                opa = ia.getPartitionAt(i);
              }
              catch (XMLAccessorException xae)
              {
                throw new TRDBObjectException(xae.getMessage());
              }

              int numberSubpartitions = opa.getNumberSubpartitions();
              if (numberSubpartitions == 0)
              {
                //fit partition
                TREngDependRow partDr = new TREngDependRow(4,
                                                        iwi.getSchema(),
                                                        iwi.getName(),
                                                        2,
                                                        opa.getPartitionName(),
                                                        null,
                                                        opa.getTablespace(),
                                                        false);
                String fitTS = leftSide ? scratchTS : opa.getTablespace();
                m_fp.fitObjectInTS(fitTS, getSchema(), partDr);
              }
              else
              {
                //fit each subpartition
                for (int j = 0; j < opa.getNumberSubpartitions(); j++)
                {
                  XMLOnePartitionAccessor spa = null;
                  try
                  {
                    spa = opa.getSubpartitionAt(j);
                  }
                  catch (XMLAccessorException xae)
                  {
                    throw new TRDBObjectException(xae.getMessage());
                  }
                  TREngDependRow subPartDr = new TREngDependRow(4,
                                                                iwi.getSchema(),
                                                                iwi.getName(),
                                                                6,
                                                                spa.getPartitionName(),
                                                                null,
                                                                spa.getTablespace(),
                                                                false);
                  String fitTS = leftSide ? scratchTS : spa.getTablespace();
                  m_fp.fitObjectInTS(fitTS, getSchema(), subPartDr);
                }
              }
            }
          }
        }
        
        // Saved so the index accessor can be pointed back at its original table after the DDL is
        // generated.
        String oldOnObjName = ia.getOnObject();
        String oldObjectName = ia.getObjectName();
        String interimIndexName = iwi.getInterimObjectName();
        // Online reorg type 6 is a BJI, which joins to the interim table
        if (iwi.getOnlineReorgType() != 6)
        {
          // An ordinary index is simply moved onto the temporary table.
          ia.setOnObjectName(tempTableName);
        }
        else // index is a BJI
        {
          // A BJI keeps its base table but has its join to this table redirected to the temporary
          // table.
          ia.setOuterJoinTableName(getSchema(), getName(), tempTableName);
          if (!regDepObjects)
          {
            // Without registration the BJI is tracked for dropping under its own quoted name.
            addBJIDrop(iwi.getQuotedObjName());
          }
          else
          {
            // Drop the BJI under its interim name
            addBJIDrop("\"" + iwi.getSchema() + "\".\"" + interimIndexName + "\"");
          }
        }
        ia.setObjectName(interimIndexName);
        // Online build is switched off for the DDL generated on the interim table.
        ia.setOnlineEnabled(false);
        
        // Construct SQL to reset the parallelization if needed
        String resetParSQL = iwi.setParallelOption();
        // Only null is filtered here, so an empty string would still be queued.
        if (resetParSQL != null)
        {
           parallelResets.addElement(resetParSQL);
        }
        String ftext = iwi.generateCreateDDL();
        // Restore settings for upcoming revert()
       
        iwi.setPartitioned(wasPartitioned);
        ia.revert();

        // Per index, the order is create, then register (when enabled), then sync.
        proceed.addElement(ftext);

        /*
         * Register the dependent index with the redefinition.
         */
        if (regDepObjects)
        {
          String regIndexSQL = getRegDepObjectSQL(tempTableName,
                                                  4,
                                                  ia.getObjectSchema(),
                                                  oldObjectName,
                                                  interimIndexName);
          proceed.addElement(regIndexSQL);
        }

        // sync indexes as we build them
        proceed.addElement(syncTableSQL);

        // ia.revert() comes earlier, so the old on-object name is set again explicitly.
        ia.setOnObjectName(oldOnObjName);
      }
    }

    if (getDependentSourceObjects() != null)
    {
      Enumeration soEnum = getDependentSourceObjects().elements();
      while (soEnum.hasMoreElements())
      {
        TREngSourceObject so = (TREngSourceObject)soEnum.nextElement();
        // Of the dependent source objects, only type 15, which is a trigger according to
        // getRegDepObjectSQL, is recreated here.
        if (so.getType() == 15)
        {
          // trigger
          so.createDBObjectAccessor();
          XMLTriggerAccessor tra = (XMLTriggerAccessor)so.getDBObjectAccessor();
          // Only triggers on this table are recreated on the interim table.
          String oldOnObjName = tra.getOnObject();
          String oldOnSchema = tra.getOnSchema();
          // Triggers whose owning schema or table is not this table are left alone.
          if (oldOnSchema.equals(getSchema()) && oldOnObjName.equals(getName()))
          {
            String oldObjectName = tra.getObjectName();
            tra.setOnObject(tempTableName);
            String interimTriggerName = so.getInterimObjectName();
            tra.setObjectName(interimTriggerName);
            String ftext = so.getCreateSQL(DO_NOT_CREATE_OBJ);
            // Only the object name is restored; the on-object stays set to the temp table until
            // the accessor is released.
            tra.setObjectName(oldObjectName);
            /*
             * Mark the trigger as created under its interim name.
             */
            so.setRenamed(true);
            proceed.addElement(ftext);
            // CREATE TRIGGER makes an enabled trigger, so a disabled source trigger is followed by
            // an explicit DISABLE under its interim name.
            if (!tra.getEnabled()) // a disabled trigger stays disabled under its interim name
            {
              StringBuffer disableSQL = new StringBuffer(100);
              disableSQL.append("ALTER TRIGGER \"");
              disableSQL.append(tra.getObjectSchema());
              disableSQL.append("\".\"");
              disableSQL.append(interimTriggerName);
              disableSQL.append("\" DISABLE");
              proceed.addElement(disableSQL.toString());
            }
            /*
             * Register the dependent trigger with the redefinition.
             */
            if (regDepObjects)
            {
              String regTriggerSQL = getRegDepObjectSQL(tempTableName,
                                                        15,
                                                        tra.getObjectSchema(),
                                                        oldObjectName,
                                                        interimTriggerName);
              proceed.addElement(regTriggerSQL);
            }
            so.releaseDBObjectAccessor();
          }
        }
      }
    }
  }

  /**
   * Remember a BJI to be dropped.
   *
   * @param bji The quoted, qualified BJI name
   */
  private void addBJIDrop(String bji)
  {
    // The list is created lazily, so m_BJIDrops stays null until the first BJI is added.
    if (m_BJIDrops == null)
    {
      m_BJIDrops = new Vector();
    }
    m_BJIDrops.addElement(bji);
  }

  /*
   * Creates the foreign key constraints of other tables that reference this table,
   * pointing them at the interim table, for this reorg operation.
   *
   * @param tempTableName Unquoted name of temp table being defined into
   * @param proceed All generated SQL is deposited in this vector.
   * @param usingScratchTSForTable explained in generateCreatePKAndIndexStep
   * @param leftSide - true if this is the left side, or only side - used for failure prediction
   */
  private void createReferencingFKConstraints(String tempTableName,
                                              Vector proceed,
                                              Vector constraintRenames,
                                              boolean usingScratchTSForTable,
                                              boolean leftSide)
    throws TRDBObjectException,
    CMUtilAssertionException
  {
    // Read once so every constraint in this call agrees on registration.
    boolean regDepObjects = getTurboReorg().getRegisterDepObjectsOK();
    if (m_childFgnConsNodes != null)
    {
      /*
       * If we're on the left side (failure prediction), or don't use the scratch
       * tablespace for the table, or register dependent objects, we have to create
       * the constraint using an interim name.
       */
      boolean useTempConsName = leftSide || !usingScratchTSForTable || regDepObjects;
      Enumeration fcnEnum = m_childFgnConsNodes.elements();
      while (fcnEnum.hasMoreElements())
      {
        TREngFgnConsNode fcn = (TREngFgnConsNode)fcnEnum.nextElement();
        // Check to see this is us (happens when "self-referential")
        if (fcn.getConsOwnerSchema().equals(getSchema()) && fcn.getConsOwnerName().equals(getName()))
        {
          // A self-referencing foreign key is skipped here and never produced by this method.
          continue;
        }
        Vector fcVec = fcn.getFgnConstraints();

        // True only off the left side, for a tablespace reorg without registration, when the
        // owning table is itself being reorganized online and its right side is not done yet.
        boolean consOwnerOnlineNotDone = !leftSide
                                            && fcn.getConsOwnerWorkItem() != null
                                            && fcn.getConsOwnerWorkItem().getDoOnlineReorg()
                                            && !fcn.getConsOwnerWorkItem().genRightDone()
                                            && isTablespaceReorg()
                                            && !regDepObjects;

        if (fcVec != null)
        {
          Enumeration fcEnum = fcVec.elements();
          while (fcEnum.hasMoreElements())
          {
            TREngFgnConstraint fc = (TREngFgnConstraint)fcEnum.nextElement();
            // Only constraints that reference this work item are handled; the node may hold
            // others.
            if (fc.getParentWI() == this)
            {                            
              // Generate the constraint disabled.
              boolean oldDisable = fc.getDisable();
              // The constraint is always generated disabled, and the previous flag is restored on
              // every path below.
              fc.setDisable(true);
              String addStmt = null;

              // When the owner table does not exist and the online-not-done case does not apply,
              // addStmt stays null and the constraint is only marked as processed.
              if (fcn.getConsOwnerWorkItem() != null && !fcn.getConsOwnerWorkItem().getExists()
                  || consOwnerOnlineNotDone)
              {
                // A missing owner table gets no constraint; an owner still being
                // reorganized online gets one under a further interim name.
                if (consOwnerOnlineNotDone)
                {
                  // The owner's own interim name is given a further interim name so it does not
                  // collide with the owner's redefinition.
                  String newIntName = getReferencingInterimConstraintName(fc.getInterimConstraintName());
                  addStmt = fc.getAddConstraintStmt(tempTableName, newIntName);
                }
              }
              else
              {
                addStmt = fc.getAddConstraintStmt(tempTableName, useTempConsName);
              }
              
              if (addStmt != null)
              {
                // When renames are not collected here, the constraint records whether it was
                // created under an interim name.
                if (constraintRenames == null)
                {
                  fc.setWasRenamed(useTempConsName);
                }

                fc.setDisable(oldDisable);
                  // Add steps, preceded by a lock on the owner table
                String qualifiedRTableName = fcn.getConsOwnerQuotedObjName();
                // Each ADD CONSTRAINT is preceded by a lock on the referencing table.
                String lockTableSQL = getLockTableSQL(qualifiedRTableName);
                
                proceed.addElement(lockTableSQL);
                proceed.addElement(addStmt);
                if (regDepObjects)
                {
                  // Registered under the constraint owner's schema, mapping the original name to
                  // the interim name.
                  String regConstraintSQL = getRegDepObjectSQL(tempTableName, 
                                                               21, 
                                                               fcn.getConsOwnerSchema(),
                                                               fc.getConstraintName(),
                                                               fc.getInterimConstraintName());
                  proceed.addElement(regConstraintSQL);
                }

                // If we are renaming constraints in a later series of statements, record the info here.
                if (constraintRenames != null)
                {
                  // Same triple layout as for the PK: owner table, interim name, original name.
                  constraintRenames.addElement(fcn.getConsOwnerQuotedObjName());
                  constraintRenames.addElement(fc.getInterimConstraintName());
                  constraintRenames.addElement(fc.getConstraintName());
                }
              }
              else
              {
                // With no statement generated, the constraint is only marked as handled for this
                // side.
                fc.setLeftProcessed();
                fc.setDisable(oldDisable);
              }
            }
          }
        }
      }
    }
  }

  /*
   * Rename dependent indexes and triggers from their interim names back to
   * their original names.
   *
   * @param script TRScript the statements for this step will go in.
   */
  private void renameDependentObjects(TRScript script)
    throws TRDBObjectException,
    TRDBAccessException,
    CMUtilAssertionException
  {
    // Each rename is preceded by a lock on the table.
    String lockTableSQL = getLockTableSQL(getQuotedObjName());

    // Every existing dependent index is renamed, including the PK index; indexes marked
    // non-existent are skipped.
    if (m_dependentIndexes != null)
    {
      Enumeration iEnum = m_dependentIndexes.elements();
      while (iEnum.hasMoreElements())
      {
        TREngIndexWorkItem iwi = (TREngIndexWorkItem)iEnum.nextElement();
        if (!iwi.getExists())
        {
          continue;
        }
        // Renames from the interim name back to the original name, so this must run after the
        // redefinition has swapped the tables.
        String rText = iwi.getRenameSQL(iwi.getInterimObjectName(), iwi.getName());
        // The lock goes into its own step before each rename.
        script.putStep(lockTableSQL);
        script.putStep(rText);
      }
    }
    if (getDependentSourceObjects() != null)
    {
      Enumeration soEnum = getDependentSourceObjects().elements();
      while (soEnum.hasMoreElements())
      {
        TREngSourceObject so = (TREngSourceObject)soEnum.nextElement();
        // Only triggers flagged as created under an interim name are renamed; the flag is cleared
        // afterwards, so a second call does nothing.
        if (so.getType() == 15 && so.getRenamed())
        {
          // Only triggers created under an interim name
          String rText = so.getRenameSQL(so.getInterimObjectName(), so.getName());
          script.putStep(lockTableSQL);
          script.putStep(rText);
          so.setRenamed(false);
        }
      }
    }
  }
  
  /*
   * Recompile dependent Source Objects.
   * (Turbo reorg)
   */
  private void recompileDependentSOs(TRScript script)
    throws TRDBAccessException
  {
    // Every dependent source object is recompiled, not just triggers, each in its own step.
    if (getDependentSourceObjects() != null)
    {
      Enumeration soEnum = getDependentSourceObjects().elements();
      while (soEnum.hasMoreElements())
      {
        TREngSourceObject so = (TREngSourceObject)soEnum.nextElement();
        String cText = so.getCompileSQL();
        script.putStep(cText);
      }
    }
  }

}
