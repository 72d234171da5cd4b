package oracle.sysman.emo.trb.eng;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLLOBColumnAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableColumnsAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableConstraintsAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableIOTAccessor;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRScript;

public class TREngTableWorkItem extends TREngWorkItem
{
  private Vector m_dependentIndexes = null;
  private boolean m_onlineReorgRowid = false;
  private boolean m_hasLongCol = false;
  private boolean m_hasReferencePartition = false;
  private boolean m_exists = true;
  private Vector m_regIotPkSQLs = null;
  private Vector m_BJIDrops = null;
  String m_origIotPKName = null;
  String m_interimIotPKName = null;
  Hashtable m_interimConstNames = null;
  Hashtable m_interimRefConstNames = null;

  private void doOnlineReorg(TRScript script, String scratchTS, boolean leftSide)
      throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
  {
    CMUtilAssertionException.assertException(hasDependencies(), "doOnlineReorg: no dependencies");
    Enumeration depEnum = getDependencyVector().elements();
    TREngDependRow dr = (TREngDependRow) depEnum.nextElement();

    TREngStorage so = isObjectReorg()? getObjStorageFor(dr): null;
    String tbspOriginal = dr.getTablespace();
    String tbspTarget = tbspOriginal;
    if (isObjectReorg() && so != null)
      tbspTarget = so.getTablespaceSet()? so.getTablespace(): tbspOriginal;
    boolean usingScratchTS = (scratchTS != null) && !scratchTS.equals("");
    // The table goes through scratch when its tablespace stays the same or it is a partition;
    // otherwise only the indexes pass through scratch.
    boolean usingScratchTSForTable = usingScratchTS && (tbspOriginal.equals(tbspTarget) || dr.isPartition());

    if (leftSide)
    {
      // With no scratch tablespace the left side generates nothing, and a tablespace change alone
      // leaves the table in place and moves only its dependent indexes.
      if (!usingScratchTS)
        return;
      if (!usingScratchTSForTable)
      {
        if (m_dependentIndexes != null)
        {
          Enumeration indexDepEnum = m_dependentIndexes.elements();
          while (indexDepEnum.hasMoreElements())
          {
            TREngIndexWorkItem iwi = (TREngIndexWorkItem) indexDepEnum.nextElement();
            iwi.moveToNewTablespace(script, scratchTS, leftSide);
          }
        }
        return;
      }
    }

    // Init what we need.
    initObjects();

    // Just to simplify.
    boolean isRowidRedef = m_onlineReorgRowid;

    if (isRowidRedef)
    {
      // Rowid-based redefinition is recorded in the impact log before any script step is written.
      getTurboReorg().getImpactLog().logImpact("0009", "0004", new CMUtilComment("3004"), new CMUtilComment("3002"), getType(),
          getUnquotedObjName());
    }

    /*
     * Before we do anything else, do we need to gen names for LOBS?
     */
    XMLTableAccessor ta = (XMLTableAccessor) getDBObjectAccessor();
    String interimName = getInterimObjectName();
    String qualifiedInterimName = '\"' + getSchema() + "\".\"" + interimName + '\"';
    ta.setObjectName(interimName);
    // Modify lob table names if moving
    if (leftSide || !usingScratchTSForTable)
    {
      Vector lobs = null;
      try
      {
        lobs = ta.getLOBColumns();
      }
      catch (XMLAccessorException xae)
      {
        throw new TRDBObjectException(xae.getMessage());
      }
      if (lobs != null)
      {
        Enumeration e = lobs.elements();
        while (e.hasMoreElements())
        {
          XMLLOBColumnAccessor lob = (XMLLOBColumnAccessor) e.nextElement();
          String lobTName = lob.getLobTableName();
          if (lobTName != null)
          {
            String interimLobName = getInterimLobTableName(lobTName);
            lob.setLobTableName(interimLobName);
          }
        }
      }
    }

    int createTableStep = 0;
    Vector parallelResets = new Vector();
    String resetTableParSQL = setParallelOption();
    if (resetTableParSQL.length() > 0)
      parallelResets.addElement(resetTableParSQL);
    createTableStep = generateCreateTableWithTempName(script, ta, leftSide, scratchTS, dr, so);
    // generateCreateTableWithTempName reverts the accessor, which restores the original name, so
    // the interim name is set again for the steps that follow.
    ta.setObjectName(interimName);
    String quotedSchemaName = '\"' + getSchema() + '\"';
    String quotedTableName = '\"' + getName() + '\"';
    String quotedInterimName = '\"' + interimName + '\"';

    // STEP
    StringBuffer beginRedef = new StringBuffer(500);
    beginRedef.append("BEGIN DBMS_REDEFINITION.START_REDEF_TABLE('");
    beginRedef.append(quotedSchemaName);
    beginRedef.append("', '");
    beginRedef.append(quotedTableName);
    beginRedef.append("', '");
    beginRedef.append(quotedInterimName);
    beginRedef.append('\'');

    String pkIndexSchema = null;
    String pkIndexName = null;

    /*
     * If we're doing rowid-based redef, we don't need to move the indexes or anything
     * like that.
     */
    if (isRowidRedef)
      beginRedef.append(", NULL, DBMS_REDEFINITION.CONS_USE_ROWID");

    beginRedef.append("); END;");
    StringBuffer finishRedef = new StringBuffer(500);
    finishRedef.append("BEGIN DBMS_REDEFINITION.FINISH_REDEF_TABLE('");
    finishRedef.append(quotedSchemaName);
    finishRedef.append("', '");
    finishRedef.append(quotedTableName);
    finishRedef.append("', '");
    finishRedef.append(quotedInterimName);
    finishRedef.append("'); END;");

    // STEP
    script.putStep("COMMIT");
    script.startStep();
    script.stepBody("SQL", beginRedef.toString(), 0, null);

    /*
     * Register the IOT primary key with the redefinition.
     */
    if (m_regIotPkSQLs != null)
    {
      // Exactly two SQL strings are expected, one per dependent-object kind registered in
      // generateCreateTableWithTempName.
      script.stepBody("SQL", (String) m_regIotPkSQLs.elementAt(0), 0, null);
      script.stepBody("SQL", (String) m_regIotPkSQLs.elementAt(1), 0, null);
    }

    Vector constraintRenames = null;
    // Constraints are renamed back afterwards only when renaming is allowed and dependent objects
    // are not registered with the redefinition.
    if (!usingScratchTSForTable && getTurboReorg().getRenameConstraintsOK()
        && !getTurboReorg().getRegisterDepObjectsOK())
      constraintRenames = new Vector();

    TREngIndexWorkItem iwi = null;
    // Note ta has been reverted whether we whacked anything or not.
    if (!isRowidRedef)
    {
      iwi = generateCreatePKAndIndexStep(script, false,
          interimName, ta, scratchTS, usingScratchTSForTable, constraintRenames, parallelResets, leftSide);
    }

    // The interim table is synced only when a primary key and index step was generated.
    if (iwi != null)
    {
      String syncSQL = getSyncTableSQL(interimName);
      script.stepBody("SQL", syncSQL, 0, null);
    }

    int flags = 0;
    pkIndexSchema = (iwi == null)? null: iwi.getSchema();
    pkIndexName = (iwi == null)? null: iwi.getName();
    doRedefBody(script, interimName, qualifiedInterimName, ta, scratchTS, usingScratchTSForTable, pkIndexSchema,
        pkIndexName, constraintRenames, parallelResets, leftSide);
    setAllPartitions(true);
    if (m_dependentIndexes != null)
    {
      Enumeration indEnum = m_dependentIndexes.elements();
      while (indEnum.hasMoreElements())
      {
        iwi = (TREngIndexWorkItem) indEnum.nextElement();
        iwi.setAllPartitions(true);
      }
    }

    // STEP
    regenerateStats(script, false, interimName);

    // Parallel settings are reset before FINISH_REDEF_TABLE, inside the same step.
    if (parallelResets.size() > 0)
    {
      for (int i = 0; i < parallelResets.size(); i++)
      {
        // STEP
        script.stepBody("SQL", (String) parallelResets.elementAt(i), 0, null);
      }
    }

    // STEP
    script.stepBody("SQL", finishRedef.toString(), flags, null);
    script.finishStep();
    int redefStep = script.getStepNo();

    if (isRowidRedef)
    {
      // Below compatibility 10.2 the hidden rowid column is set unused under a table lock.
      boolean unuseCol = !getTargetDBAccess().isCompatibleVersionEqualOrHigher("10.2");

      if (unuseCol)
      {
        String lockTableSQL = getLockTableSQL(getQuotedObjName());

        StringBuffer unuseHiddenColSQL = new StringBuffer(100);
        unuseHiddenColSQL.append("ALTER TABLE ");
        unuseHiddenColSQL.append(getQuotedObjName());
        unuseHiddenColSQL.append(" SET UNUSED (\"M_ROW$$\")");

        script.startStep();
        script.stepBody("SQL", lockTableSQL, 0, null);
        script.stepBody("SQL", unuseHiddenColSQL.toString(), 0, null);
        script.finishStep();
      }
    }

    // Drop the indexes queued in m_BJIDrops.
    ta.setObjectName(getName());
    // Queued drops run once, after the redefinition finishes, and the queue is cleared so a later
    // call does not repeat them.
    if (m_BJIDrops != null)
    {
      for (int i = 0; i < m_BJIDrops.size(); i++)
      {
        // STEP
        script.putStep("DROP INDEX " + (String) m_BJIDrops.elementAt(i));
      }
      m_BJIDrops = null;
    }

    // STEP(s)
    if (m_doFailurePrediction)
      doOnlineRedefRemoveFP(ta, leftSide, usingScratchTSForTable, tbspOriginal, scratchTS, dr);

    StringBuffer dText = new StringBuffer(100);
    dText.append("DROP TABLE ");
    dText.append(qualifiedInterimName);
    dText.append(" CASCADE CONSTRAINTS");
    dText.append(getPurge());
    // STEP
    script.putStep(dText.toString());

    // STEP
    if (!getTurboReorg().getRegisterDepObjectsOK())
      renameDependentObjects(script);

    // STEP
    recompileDependentSOs(script);

    /*
     * Now, rename the constraints (we gave them generated names).
     */
    if (constraintRenames != null)
    {
      Enumeration renameEnum = constraintRenames.elements();
      while (renameEnum.hasMoreElements())
      {
        String owningTable = (String) renameEnum.nextElement();
        // constraintRenames is read as flat triples of owning table, old name and new name; a list
        // whose size is not a multiple of three fails here with NoSuchElementException.
        String fromName = (String) renameEnum.nextElement();
        String toName = (String) renameEnum.nextElement();
        StringBuffer renameSQL = new StringBuffer(200);
        renameSQL.append("ALTER TABLE ");
        renameSQL.append(owningTable);
        renameSQL.append(" RENAME CONSTRAINT \"");
        renameSQL.append(fromName);
        renameSQL.append("\" TO \"");
        renameSQL.append(toName + '\"');
        // STEP
        script.putStep(getLockTableSQL(owningTable));
        // STEP
        script.putStep(renameSQL.toString());
      }
      // The IOT primary key index gets its interim name back inside the same block, so this rename
      // only happens when constraint renames are collected.
      if (m_origIotPKName != null)
      {
        StringBuffer renameIdxSQL = new StringBuffer(200);
        renameIdxSQL.append("ALTER INDEX \"");
        renameIdxSQL.append(getSchema());
        renameIdxSQL.append("\".\"");
        renameIdxSQL.append(m_interimIotPKName);
        renameIdxSQL.append("\" RENAME TO \"");
        renameIdxSQL.append(m_origIotPKName);
        renameIdxSQL.append('\"');
        // STEP
        script.putStep(getLockTableSQL(getQuotedObjName()));
        // STEP
        script.putStep(renameIdxSQL.toString());
        m_origIotPKName = null;
        m_interimIotPKName = null;
      }
    }

    // Only the right side releases the objects; the left side keeps them for the right-side pass.
    if (!leftSide)
      releaseObjects();

    StringBuffer abortRedef = new StringBuffer(200);
    abortRedef.append("BEGIN DBMS_REDEFINITION.ABORT_REDEF_TABLE('");
    abortRedef.append(quotedSchemaName);
    abortRedef.append("', '");
    abortRedef.append(quotedTableName);
    abortRedef.append("', '");
    abortRedef.append(quotedInterimName);
    abortRedef.append("'); END;");

    // Failure handler for the redefinition steps: abort the redefinition, drop the interim
    // table and continue from the create table step.

    StringBuffer handlerStep1 = new StringBuffer(200);
    handlerStep1.append("is_proceed_was_proceed(");
    // redefStep is read after finishStep, so redefStep - 1 is the step holding COMMIT and
    // START_REDEF_TABLE only if putStep and startStep each take one step number.
    handlerStep1.append(redefStep - 1);
    handlerStep1.append(')');

    int handlerId = script.addHandlerEntry(handlerStep1.toString());
    // A failure at either the step before the redefinition step or the redefinition step itself
    // lands in the same handler; any other step number returns without acting.
    StringBuffer handlerStep2 = new StringBuffer(200);
    handlerStep2.append("is_proceed_was_proceed(");
    handlerStep2.append(redefStep);
    handlerStep2.append(')');
    script.addHandlerEntry(handlerStep2.toString(), handlerId);

    StringBuffer checkStep = new StringBuffer(200);
    checkStep.append("    ");
    checkStep.append("IF (step_num <> ");
    checkStep.append(redefStep - 1);
    checkStep.append(") AND (step_num <> ");
    checkStep.append(redefStep);
    checkStep.append(") THEN\n    return;\n    END IF");
    checkStep.append(';');
    // STEP(s)
    script.putHandlerStep(handlerId, 1, "TCL", checkStep.toString(), 0, null);
    script.putHandlerStep(handlerId, 3, "SQL", abortRedef.toString(), 0, null);
    script.putHandlerStep(handlerId, 4, "SQL", dText.toString(), 0, null);

    StringBuffer proceedStep = new StringBuffer(200);
    proceedStep.append("    ");
    proceedStep.append("step_num := ");
    // The handler resumes at the create-table step, so after the abort and drop the interim table
    // is rebuilt and the whole redefinition replays.
    proceedStep.append(createTableStep);
    proceedStep.append(';');
    // STEP(s)
    script.putHandlerStep(handlerId, 5, "TCL", proceedStep.toString(), 0, null);

    // The table is marked as existing again after the swap.
    m_exists = true;
  }

  /*****************************************************************************************************
     * Interim name generation and handling. *
     *****************************************************************************************************/

  private String getStoredGenConstName(String origName)
  {
    String genName = null;
    // Returns null when the original name has not been mapped yet.
    if ((m_interimConstNames != null) && m_interimConstNames.containsKey(origName))
      genName = (String) m_interimConstNames.get(origName);
    return genName;
  }

  private void storeGenConstName(String origName, String genName)
  {
    if (m_interimConstNames == null)
      m_interimConstNames = new Hashtable();
    m_interimConstNames.put(origName, genName);
  }

  private String getStoredGenRefConstName(String origName)
  {
    String genName = null;
    if ((m_interimRefConstNames != null))
      genName = (String) m_interimRefConstNames.get(origName);
    return genName;
  }

  private void storeGenRefConstName(String origName, String genName)
  {
    if (m_interimRefConstNames == null)
      m_interimRefConstNames = new Hashtable();
    m_interimRefConstNames.put(origName, genName);
  }

  private String getInterimConstraintName(String baseName)
  {

    // A name already generated for this base is reused, so each original constraint gets one
    // interim name across both passes.
    String intName = getStoredGenConstName(baseName);
    if (intName == null)
    {
      String strippedName = removeUnwantedSuffix(baseName, "$RREORG");
      intName = getGeneratedName(strippedName, TR_RECO_SUFFIX);
      // New candidates are generated until one is free schema-wide, and the chosen name is
      // registered so other work items avoid it.
      while (getTurboReorg().genNameInUse("CONSTRAINT." + getSchema() + '.' + intName, getUnquotedObjName()))
        intName = getGeneratedName(intName, TR_RECO_SUFFIX);
      storeGenConstName(baseName, intName);
      getTurboReorg().addGenName("CONSTRAINT." + getSchema() + '.' + intName, getUnquotedObjName());
    }
    return intName;
  }

  private String getInterimLobTableName(String basename)
  {
    return getGeneratedName(basename, TR_RECO_SUFFIX);
  }

  /**
   * Names for constraints on other tables that reference this table use the "$RREORG" suffix and
   * their own map.
   */
  String getReferencingInterimConstraintName(String baseName)
  {
    String intName = getStoredGenRefConstName(baseName);
    if (intName == null)
    {
      // The result is discarded, so baseName keeps any suffix it already has.
      removeUnwantedSuffix(baseName, TR_RECO_SUFFIX);

      intName = getGeneratedName(baseName, "$RREORG");
      while (getTurboReorg().genNameInUse("CONSTRAINT." + getSchema() + '.' + intName, getUnquotedObjName()))
        intName = getGeneratedName(intName, "$RREORG");
      storeGenRefConstName(baseName, intName);
      getTurboReorg().addGenName("CONSTRAINT." + getSchema() + '.' + intName, getUnquotedObjName());
    }
    return intName;
  }

  static String removeUnwantedSuffix(String name, String suffix)
  {
    int suffixIndex = name.lastIndexOf(suffix);
    // The suffix is cut only when found after the first character; for example "PK$RREORG" becomes
    // "PK", but a name that is only the suffix stays unchanged.
    if (suffixIndex > 0)
      name = name.substring(0, suffixIndex);
    return name;
  }

  /*****************************************************************************************************
     * Gen table, including failure prediction fitting *
     *****************************************************************************************************/

  private int generateCreateTableWithTempName(TRScript script, XMLTableAccessor ta, boolean leftSide, String scratchTS,
      TREngDependRow dr, TREngStorage so) throws TRDBObjectException, TRDBAccessException,
      CMUtilAssertionException
  {
    int createTableStep = 0;
    // The left side always builds the interim table in scratch, unpartitioned, with its LOBs and
    // overflow segment in the scratch tablespace.
    boolean useScratch = leftSide;
    ta.getTablespace();

    boolean oldIsPartitioned = ta.getPartitioned();

    Vector cols = getColumns();

    if (useScratch)
    {
      if (m_doFailurePrediction)
        doOnlineRedefFitFP(leftSide, scratchTS, ta, dr, so);

      // We need to whack the any partitions off.
      setPartitioned(false);
      ta.setTablespace(scratchTS);
      for (int i = 0; i < cols.size(); i++)
      {
        XMLTableColumnsAccessor tca = (XMLTableColumnsAccessor) cols.elementAt(i);
        if (tca.isLOBType())
        {
          XMLLOBColumnAccessor lca;
          try
          {
            lca = ta.getLOBColumn(tca.getName());
            lca.setTablespace(scratchTS);
          }
          catch (XMLAccessorException xae)
          {
            throw new TRDBObjectException(xae.getMessage());
          }
        }
      }
      XMLTableIOTAccessor osa = ta.getOverflowSegment();
      if (osa != null)
        osa.setTablespace(scratchTS);
    }
    if (!leftSide)
    {
      // STEP
      applyChangesToDBObject();
      if (m_doFailurePrediction)
        doOnlineRedefFitFP(leftSide, null, ta, dr, so);
    }
    /*
     * Now, we rename the col-level constraints.
     */
    renameColLevelConstraints(leftSide, scratchTS);

    Vector defVec = null;
    if (!isIOT())
    {
      try
      {
        defVec = ta.getSQLVector((short) 0);
      }
      catch (XMLAccessorException xae)
      {
        throw new TRDBObjectException(xae.getMessage());
      }
    }
    else
    {
      boolean regDepObjects = getTurboReorg().getRegisterDepObjectsOK();
      // The primary key is renamed unless this is the right side of a scratch-tablespace reorg
      // without dependent-object registration.
      boolean renamePK = leftSide || regDepObjects || (scratchTS == null) || scratchTS.equals("");
      Vector cv = getConstraints();
      String oldPK = null;
      String newPK = null;
      // Walks backwards so removing a non-primary constraint does not shift the indices still to
      // be visited; only the primary key stays in the IOT create.
      for (int i = cv.size() - 1; i >= 0; i--)
      {
        XMLTableConstraintsAccessor tca = (XMLTableConstraintsAccessor) cv.elementAt(i);
        String cType = tca.getType();
        if (cType.equals("PRIMARY"))
        {
          if (renamePK)
          {
            oldPK = tca.getName();
            tca.setName(getInterimConstraintName(tca.getName()));
            newPK = tca.getName();
          }
        }
        else
          ta.removeConstraint(i);
      }
      try
      {
        defVec = ta.getSQLVector((short) 3);
      }
      catch (XMLAccessorException xae)
      {
        throw new TRDBObjectException(xae.getMessage());
      }

      if (regDepObjects)
      {
        m_regIotPkSQLs = new Vector(2);
        // These SQL strings differ only in the numeric type code passed, 21 or 4, and both map old
        // primary key name to new.
        m_regIotPkSQLs.addElement(getRegDepObjectSQL(ta.getObjectName(), 21, getSchema(),
            oldPK, newPK));
        m_regIotPkSQLs.addElement(getRegDepObjectSQL(ta.getObjectName(), 4, getSchema(), oldPK,
            newPK));
      }
      else if (getTurboReorg().getRenameConstraintsOK())
      {
        m_origIotPKName = oldPK;
        m_interimIotPKName = newPK;
      }
    }
    // The first SQL is the CREATE TABLE; any further SQL follows as separate steps.
    String createText = (String) defVec.elementAt(0);
    // revert undoes name, tablespace and constraint edits, so the accessor leaves in its original
    // state, and partitioning is restored to match.
    ta.revert();
    setPartitioned(oldIsPartitioned);
    createTableStep = script.putStep(createText);

    for (int i = 1; i < defVec.size(); i++)
    {
      String add = (String) defVec.elementAt(i);
      script.putStep(add);
    }
    return createTableStep;
  }

  private void renameColLevelConstraints(boolean leftSide, String scratchTS) throws TRDBObjectException,
      CMUtilAssertionException
  {
    boolean regDepObjects = getTurboReorg().getRegisterDepObjectsOK();
    // Uses the same rule as the IOT primary key rename.
    boolean renameConstrs = leftSide || regDepObjects || (scratchTS == null) || scratchTS.equals("");
    if (renameConstrs)
    {
      Vector cv = getConstraints();

      for (int i = 0; i < cv.size(); i++)
      {
        XMLTableConstraintsAccessor tca = (XMLTableConstraintsAccessor) cv.elementAt(i);

        if (tca.getIsColumnLevelConstraint())
        {
          // System-generated constraint names are left as is.
          if (!tca.getIsGeneratedName())
          {
            /*
             * Rename with the interim constraint name.
             */
            String intName = null;
            tca.setName(intName = getInterimConstraintName(tca.getName()));
          }
        }
      }
    }
  }

  private void removeColLevelConstraintsAndDefaults() throws TRDBObjectException, CMUtilAssertionException
  {
    // Only IOTs, tables with a LONG column, or reference-partitioned tables need their
    // column-level CHECK and NOT NULL constraints removed.
    if (!isIOT() && !m_hasLongCol && !m_hasReferencePartition)
      return;
    Vector cv = getConstraints();
    Vector columns = getColumns();
    for (int i = 0; i < cv.size(); i++)
    {
      XMLTableConstraintsAccessor tca = (XMLTableConstraintsAccessor) cv.elementAt(i);
      if (tca.getIsColumnLevelConstraint()
          && ("CHECK".equals(tca.getType()) || "NOT_NULL".equals(tca.getType())))
      {
        XMLTableColumnsAccessor tColAdap = null;
        String onColumn = tca.getConstrainedColumn();
        for (int j = 0; j < columns.size(); j++)
        {
          XMLTableColumnsAccessor tc = (XMLTableColumnsAccessor) columns.elementAt(j);
          if (tc.getName().equals(onColumn))
          {
            tColAdap = tc;
            break;
          }
        }
        // Every such constraint must name a column of this table, or an assertion is raised.
        CMUtilAssertionException.assertException(tColAdap != null,
            "removeColLevelConstraintsAndDefaults: No corresponding column");
        // Unset the constraint name on the col so that the create statements will work
        tColAdap.setConstraintName(null);
        tca.remove();
        // NOT NULL columns are marked so that the removal can be accounted for later.
        if ("NOT_NULL".equals(tca.getType()))
          tColAdap.markRemovedNNColumn();
      }
    }
  }
}
