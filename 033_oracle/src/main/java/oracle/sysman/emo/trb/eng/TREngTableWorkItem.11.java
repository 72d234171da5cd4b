package oracle.sysman.emo.trb.eng;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLIndexAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLLOBColumnAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLOnePartitionAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLPartitionsAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableColumnsAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableConstraintsAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableIOTAccessor;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRScript;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TREngTableWorkItem extends TREngWorkItem
{
    private Vector    m_dependentIndexes  = null;
    private Vector    m_grants            = null;
    private TREngFgnConsNode m_fgnConsNode = null;
    private boolean   m_doOnlineReorg     = false;
    private ArrayList<String[]> m_tableVCList    = null;

    private Hashtable<String,String> m_partitionColumns = null;

    private void createNonPKConstraints(String interimTableName,
                                        XMLTableAccessor ta,
                                        Vector scriptVector,
                                        boolean usingScratchTSForTable,
                                        Vector constraintRenames,
                                        boolean leftSide)
        throws TRDBObjectException,
               TRDBAccessException,
               CMUtilAssertionException
    {

        // save renamed constraint info
        Vector renamedConstraints = new Vector();

        Vector consVec = getConstraints();
        boolean atLeastOne = false;

        Vector regDepObjectsVec = (getTurboReorg().getRegisterDepObjectsOK() ?
                                   new Vector() : null);

        for (int i = 0; i < consVec.size(); i++)
        {
            XMLTableConstraintsAccessor tca = (XMLTableConstraintsAccessor) consVec.elementAt(i);
            // Primary key and column level constraints are only marked not new and skipped, so the
            // later bulk SQL generation leaves them out of this step.
            if (tca.getType().equals("PRIMARY") ||
                tca.getIsColumnLevelConstraint() )
            {
                 // PK and column level constraints are not added here.

                 tca.setIsNew(false);
                 continue;
            }
            atLeastOne = true;

            ConsNameOrdinalAndState consEntry =
                new ConsNameOrdinalAndState(tca);
            String toName = tca.getName();
            boolean setDisabled = tca.getDisable();
            boolean setNovalidate = tca.getNovalidate();
            boolean sysGenName = tca.getIsGeneratedName();

            TREngFgnConstraint fc = null;
            boolean useAnotherIntName = false;
            // A foreign key is always added disabled and novalidate here, whatever the source
            // state says; the real state comes back only through restoreOriginalCons.
            if( tca.getType().equals("FOREIGN") ) {
                // Foreign key constraints are always added disabled and
                // not validated.
                setDisabled = true;
                setNovalidate = true;

                // When the parent is this same table, the constraint must point at the interim
                // table, otherwise it would reference the table being replaced.
                if( tca.getParentTableSchema().equals(getSchema()) &&
                   tca.getParentTableName().equals(getName()) ) {
                   // self-referencing foreign key
                   tca.setParentTableName(interimTableName);
                }
                else {
                    // see if the parent table did an online operation.
                    // If so, we may need to rename some things to not
                    // conflict with the parent's renames.
                    fc = getFgnConstraint(tca.getName());
                    if( fc != null && fc.getParentWI() != null ) {
                        // If the parent work item does not exist, the constraint is not generated
                        // at all and is marked processed on the left side so the parent side does
                        // not wait for it.
                        if( !fc.getParentWI().getExists() ) {
                            tca.setIsNew(false);
                            fc.setLeftProcessed();
                            continue;
                        }

                        // Only on the right side, when the parent reorganises online and has not
                        // yet generated its right side, may this constraint have to borrow the
                        // parent's interim name to avoid a name clash.
                        if( !leftSide &&
                            fc.getParentWI().getDoOnlineReorg() &&
                            !fc.getParentWI().genRightDone() ) {

                            if( isTablespaceReorg() &&
                                regDepObjectsVec == null )
                                // use the parent's interim name for this constraint
                                useAnotherIntName = true;
                        }
                    }

                }
            }

            // set the new name of the constraint
            if( !leftSide && usingScratchTSForTable && regDepObjectsVec == null) {
                if( useAnotherIntName )
                    toName =
                        (getInterimConstraintName(fc.getInterimConstraintName()));
            }
            else {
                toName = getInterimConstraintName(tca.getName());

                // With no rename list, the chosen interim name is recorded on the shared foreign
                // key entry so the parent or child work item can refer to it later.
                if( constraintRenames == null ) {
                    if( fc == null ) {
                        fc = getFgnConstraint(tca.getName());
                    }

                    if( fc != null ) {
                        fc.setWasRenamed(true);
                        fc.setInterimConstraintName(toName);
                    }
                }
            }

            boolean notNullOnPkCol = false;

            // Only user named, table level constraints not starting on a primary key column are
            // registered as dependent objects; everything else takes the else branch and is
            // flagged so it is left out of the rename list too.
            if( (regDepObjectsVec != null ) &&
                !sysGenName &&
                !tca.getIsColumnLevelConstraint() &&
                !isOnPKColumn(tca) ) {

                String regConstraintSQL =
                   getRegDepObjectSQL(interimTableName,
                                      21,
                                      getSchema(),
                                      tca.getName(),
                                      toName );
                regDepObjectsVec.addElement(regConstraintSQL);
            }
            else
                notNullOnPkCol = true;


            // The rename list holds triples in this order: quoted table name, interim constraint
            // name, original constraint name.
            if( constraintRenames != null ) {
                // need to rename constraints in source schema also.
                if ( !sysGenName && !notNullOnPkCol  ) {
                    constraintRenames.addElement(getQuotedObjName());
                    constraintRenames.addElement(toName);
                    constraintRenames.addElement(tca.getName());
                }

            }


            // The accessor is temporarily given the interim name and forced new,
            // disabled/novalidate as chosen above, so that getSQLVector generates ADD CONSTRAINT
            // statements under those values; every entry is undone by the restore loop at the end
            // of this method.
            consEntry.substValues(toName,
                                  (short) -1, // not used
                                  setDisabled,
                                  setNovalidate);

            renamedConstraints.addElement(consEntry);

        }

        // SQL is produced only when at least one non-PK, table level constraint was found; an
        // empty list produces no script lines.
        if( atLeastOne ) {

            // Storage clauses are switched off so the generated statements only add constraints.
            ta.setGenConstraintStorage(false);

            Vector addConsSQL = null;

            try {
                addConsSQL = ta.getSQLVector((short) 4);
            }
            catch ( XMLAccessorException xae ) {
                throw new  TRDBObjectException(xae.getMessage());
            }

            scriptVector.addAll(addConsSQL);

            // Registration statements are appended after the ADD CONSTRAINT statements, since they
            // name constraints that must already exist on the interim table.
            if( regDepObjectsVec != null ) {
                Enumeration doEnum = regDepObjectsVec.elements();
                while( doEnum.hasMoreElements() ) {
                    String regConstraintSQL = (String)doEnum.nextElement();
                    scriptVector.addElement(regConstraintSQL);
                }
            }
        }

        // restore constraints with their real names

        for (int i = 0; i < renamedConstraints.size(); i++)
        {
            ConsNameOrdinalAndState constate =
                (ConsNameOrdinalAndState) renamedConstraints.elementAt(i);

            constate.restoreOriginalCons();
        }
    }

    private boolean isOnPKColumn(XMLTableConstraintsAccessor tca)
        throws TRDBObjectException, CMUtilAssertionException
    {

        boolean isPkCol = false;

        // Only the first column of the constraint is compared, so a multi-column constraint counts
        // as on the primary key when its first column is a PK column. A table without a primary
        // key gives false.
        if( tca.getConsColumnsVector() != null &&
            tca.getConsColumnsVector().size() > 0 ) {

            String colName =
                (String) tca.getConsColumnsVector().elementAt(0);

            XMLTableConstraintsAccessor pkTca = getPKConstraint();
            if( pkTca != null ) {

                Vector pkCols = pkTca.getConsColumnsVector();

                for( int i=0; i < pkCols.size(); i++ ) {
                    String col = (String) pkCols.elementAt(i);
                    if( col.equals(colName) ) {
                        // it's on the PK column.
                        isPkCol = true;
                        break;
                    }
                }
            }
        }

        return isPkCol;

    }

    /**
     * Returns the foreign key entry with this exact name, or null when there is no foreign key
     * node or no match.
     */
    private TREngFgnConstraint getFgnConstraint(String fcName)
    {
        TREngFgnConstraint fc = null;

        if( m_fgnConsNode != null ) {
            Vector fcVec = m_fgnConsNode.getFgnConstraints();
            TREngFgnConstraint fcMaybe = null;

            Enumeration fcEnum = fcVec.elements();

            while( fcEnum.hasMoreElements() ) {
                fcMaybe = (TREngFgnConstraint) fcEnum.nextElement();
                if( fcMaybe.getConstraintName().equals(fcName) ) {
                    fc = fcMaybe;
                    break;
                }
            }
        }

        return fc;
    }

    /**
     * Builds grant statements for the interim table from every stored grant; returns an empty
     * vector when there are no grants.
     */
    private Vector getOnlineGrants(String qualInterimTableName)
    {
        Vector gv = new Vector();

        if( m_grants != null ) {
            Enumeration grantEnum = m_grants.elements();
            while( grantEnum.hasMoreElements() )
            {
                TREngObjectGrant grant = (TREngObjectGrant)
                    grantEnum.nextElement();

                grant.addOnlineGrantsToVector(gv, qualInterimTableName);
            }
        }

        return gv;
    }

    /**
     * Returns the first constraint of type PRIMARY, or null when the table has none.
     */
    private XMLTableConstraintsAccessor getPKConstraint()
        throws TRDBObjectException, CMUtilAssertionException
    {
        Vector tcas = getConstraints();
        XMLTableConstraintsAccessor PKtca = null;

        for( int i=0; i < tcas.size(); i++ ) {
            XMLTableConstraintsAccessor tca =
               (XMLTableConstraintsAccessor) tcas.elementAt(i);

            if( tca.getType().equals("PRIMARY") ) {
                PKtca = tca;
                break;
            }
        }
        return PKtca;
    }

    /**
     * Example: "A"."T" yields LOCK TABLE "A"."T" IN EXCLUSIVE MODE.
     */
    private static String getLockTableSQL(String qualifiedTableName)
    {
        StringBuffer buffer = new StringBuffer(100);
        buffer.append("LOCK TABLE ");
        buffer.append(qualifiedTableName);
        buffer.append(" IN EXCLUSIVE MODE");
        return buffer.toString();
    }

    private String getSyncTableSQL(String interimName)
    {
        StringBuffer buffer = new StringBuffer(200);
        buffer.append("BEGIN DBMS_REDEFINITION.SYNC_INTERIM_TABLE('\"");
        buffer.append(getSchema());
        buffer.append("\"', '\"");
        buffer.append(getName());
        buffer.append("\"', '\"");
        buffer.append(interimName);
        buffer.append("\"'); END;");
        return buffer.toString();
    }

    /**
     * Reserves free space for every segment of the table: the table or each partition or
     * subpartition, plus overflow and LOB segments for an unpartitioned table. On the left side
     * every piece is fitted into the scratch tablespace, otherwise into its own tablespace.
     */
    private void doOnlineRedefFitFP(boolean leftSide,
                            String scratchTS,
                            XMLTableAccessor ta,
                            TREngDependRow dr,
                            TREngStorage so)
        throws TRDBAccessException, TRDBObjectException,
               CMUtilAssertionException
    {
        boolean isPartitioned = ta.getPartitioned();

        if( !isPartitioned ) {

            String fitTS = (leftSide ? scratchTS : ta.getTablespace());

            m_fp.fitObjectInTS(fitTS, getSchema(), dr, so);

            XMLTableIOTAccessor osa = ta.getOverflowSegment();
            if( osa != null ) {
                TREngDependRow overDr =
                    new TREngDependRow(13,
                                       getSchema(), getName(),
                                       3,
                                       null,
                                       null,
                                       osa.getTablespace(),
                                       isIOT());

                fitTS = (leftSide ? scratchTS : osa.getTablespace());
                m_fp.fitObjectInTS(fitTS, getSchema(), overDr);
            }

            Vector cols = getColumns();
            for( int i=0; i < cols.size(); i++ ) {
                XMLTableColumnsAccessor tca = (XMLTableColumnsAccessor)
                                              cols.elementAt(i);
                if( tca.isLOBType() ) {
                    try {
                        XMLLOBColumnAccessor lca = ta.getLOBColumn(tca.getName());

                        TREngDependRow lobDr =
                            new TREngDependRow(13,
                                               getSchema(), getName(),
                                               5,
                                               null,
                                               lca.getName(),
                                               lca.getTablespace(),
                                               isIOT());
                        fitTS = (leftSide ? scratchTS : lca.getTablespace());
                        m_fp.fitObjectInTS(fitTS, getSchema(), lobDr);
                    }
                    catch ( XMLAccessorException xae ) {
                        throw new  TRDBObjectException(xae.getMessage());
                    }
                }
            }

        }
        else {
            //partitioned
            for (int i = 0; i < ta.getNumberPartitions(); i++)
            {
                XMLOnePartitionAccessor opa = null;
                try {
                    opa = ta.getPartitionAt(i);
                }
                catch ( XMLAccessorException xae ) {
                    throw new  TRDBObjectException(xae.getMessage());
                }

                int numberSubpartitions = opa.getNumberSubpartitions();

                // A partition with subpartitions has no segment of its own, so space is fitted per
                // subpartition only.
                if( numberSubpartitions == 0 ) {

                    TREngDependRow partDr =
                        new TREngDependRow(13,
                                           getSchema(), getName(),
                                           2,
                                           opa.getPartitionName(),
                                           null,
                                           opa.getTablespace(),
                                           isIOT() );

                    String fitTS = (leftSide ? scratchTS : opa.getTablespace());

                    m_fp.fitObjectInTS(fitTS, getSchema(), partDr);

                    String overflowTS = opa.getOverflowTablespace();
                    if( overflowTS != null ) {

                        TREngDependRow overDr =
                            new TREngDependRow(13,
                                               getSchema(),
                                               getName(),
                                               3,
                                               opa.getPartitionName(),
                                               null,
                                               overflowTS,
                                               isIOT() );

                        fitTS = (leftSide ? scratchTS : overflowTS);
                        m_fp.fitObjectInTS(fitTS, getSchema(), overDr);
                    }
                }
                else {
                    for (int j = 0; j < opa.getNumberSubpartitions(); j++) {

                        XMLOnePartitionAccessor spa = null;
                        try {
                           spa = opa.getSubpartitionAt(j);
                        }
                        catch ( XMLAccessorException xae ) {
                            throw new  TRDBObjectException(xae.getMessage());
                        }

                        TREngDependRow subPartDr =
                        new TREngDependRow(13,
                                           getSchema(), getName(),
                                           6,
                                           spa.getPartitionName(),
                                           null,
                                           spa.getTablespace(),
                                           isIOT());

                        String fitTS = (leftSide ? scratchTS : spa.getTablespace());

                        m_fp.fitObjectInTS(fitTS, getSchema(), subPartDr);

                    }
                }
            }
        }
    }

    /**
     * Releases the space reserved for the table and its dependent indexes; the segment walk
     * mirrors doOnlineRedefFitFP.
     */
    private void doOnlineRedefRemoveFP(XMLTableAccessor ta,
                            boolean leftSide,
                            boolean usingScratchTSForTable,
                            String tbspOriginal,
                            String scratchTS,
                            TREngDependRow dr)
        throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
    {
        // Only the main table segment and unpartitioned dependent indexes use this flag; the other
        // segments choose by leftSide alone.
        boolean useScratchTS =  (!leftSide && usingScratchTSForTable);

        // first remove space from target
        boolean isPartitioned = ta.getPartitioned();
        if( !isPartitioned ) {

            String removeTS = (useScratchTS ? scratchTS : tbspOriginal);
            m_fp.removeObjectFromTS(removeTS, getSchema(), dr);

            XMLTableIOTAccessor osa = ta.getOverflowSegment();
            if( osa != null ) {
            TREngDependRow overDr =
                new TREngDependRow(13,
                                   getSchema(), getName(),
                                   3,
                                   null,
                                   null,
                                   osa.getTablespace(),
                                   isIOT());

                removeTS = (leftSide ? scratchTS : osa.getTablespace());
                m_fp.removeObjectFromTS(removeTS, getSchema(), overDr);
            }

            Vector cols = getColumns();
            for( int i=0; i < cols.size(); i++ ) {
                XMLTableColumnsAccessor tca = (XMLTableColumnsAccessor)
                                              cols.elementAt(i);
                if( tca.isLOBType() ) {
                    try {
                        XMLLOBColumnAccessor lca = ta.getLOBColumn(tca.getName());

                        TREngDependRow lobDr =
                            new TREngDependRow(13,
                                               getSchema(), getName(),
                                               5,
                                               null,
                                               lca.getName(),
                                               lca.getTablespace(),
                                               isIOT());

                        removeTS = (leftSide ? scratchTS : lca.getTablespace());
                        m_fp.removeObjectFromTS(removeTS, getSchema(), lobDr);
                    }
                    catch ( XMLAccessorException xae ) {
                        throw new  TRDBObjectException(xae.getMessage());
                    }
                }
            }
        }
        else {
            //partitioned
            for (int i = 0; i < ta.getNumberPartitions(); i++)
            {
                XMLOnePartitionAccessor opa = null;
                try {
                    opa = ta.getPartitionAt(i);
                }
                catch ( XMLAccessorException xae ) {
                    throw new  TRDBObjectException(xae.getMessage());
                }

                int numberSubpartitions = opa.getNumberSubpartitions();

                if( numberSubpartitions == 0 ) {

                    TREngDependRow partDr =
                        new TREngDependRow(13,
                                           getSchema(), getName(),
                                           2,
                                           opa.getPartitionName(),
                                           null,
                                           opa.getTablespace(),
                                           isIOT() );

                    String removeTS = (leftSide ? scratchTS : opa.getTablespace());
                    m_fp.removeObjectFromTS(removeTS, getSchema(), partDr);

                    String overflowTS = opa.getOverflowTablespace();
                    if( overflowTS != null ) {

                        TREngDependRow overDr =
                            new TREngDependRow(13,
                                               getSchema(),
                                               getName(),
                                               3,
                                               opa.getPartitionName(),
                                               null,
                                               overflowTS,
                                               isIOT() );

                        removeTS = (leftSide ? scratchTS : overflowTS);
                        m_fp.removeObjectFromTS(removeTS, getSchema(), overDr);
                    }

                }
                else {
                    for (int j = 0; j < opa.getNumberSubpartitions(); j++) {

                        XMLOnePartitionAccessor spa = null;
                        try {
                           spa = opa.getSubpartitionAt(j);
                        }
                        catch ( XMLAccessorException xae ) {
                            throw new  TRDBObjectException(xae.getMessage());
                        }

                        TREngDependRow subPartDr =
                        new TREngDependRow(13,
                                           getSchema(), getName(),
                                           6,
                                           spa.getPartitionName(),
                                           null,
                                           spa.getTablespace(),
                                           isIOT());

                        String removeTS = (leftSide ? scratchTS : spa.getTablespace());
                        m_fp.removeObjectFromTS(removeTS, getSchema(), subPartDr);
                    }
                }
            }
        }

        // Dependent indexes are released too, since their segments are rebuilt along with the
        // table.
        if( m_dependentIndexes != null) {
            TREngIndexWorkItem iwi = null;

            Enumeration indEnum = m_dependentIndexes.elements();

            while( indEnum.hasMoreElements() ) {

                iwi = (TREngIndexWorkItem) indEnum.nextElement();
                XMLIndexAccessor ia = (XMLIndexAccessor)
                                       iwi.getDBObjectAccessor();

                if( ! ia.getPartitioned() ) {
                    TREngDependRow idr =
                        new TREngDependRow(4,
                                           iwi.getSchema(),
                                           iwi.getName(),
                                           1,
                                           null,
                                           null,
                                           ia.getTablespace(),
                                           false);

                    String removeTS = (useScratchTS ? scratchTS : ia.getTablespace());
                    m_fp.removeObjectFromTS(removeTS, iwi.getSchema(), idr);
                }
                else {
                    for( int i = 0; i < ia.getNumberPartitions(); i++ ) {
                        XMLOnePartitionAccessor opa = null;
                        try {
                                opa = ia.getPartitionAt(i);
                        }
                        catch ( XMLAccessorException xae ) {
                            throw new  TRDBObjectException(xae.getMessage());
                        }

                        int numberSubpartitions =
                        opa.getNumberSubpartitions();

                        if( numberSubpartitions == 0 ) {

                            TREngDependRow partDr =
                              new TREngDependRow(4,
                                                 iwi.getSchema(),
                                                 iwi.getName(),
                                                 2,
                                                 opa.getPartitionName(),
                                                 null,
                                                 opa.getTablespace(),
                                                 false);

                            String removeTS = (leftSide ? scratchTS : opa.getTablespace());
                            m_fp.removeObjectFromTS(removeTS, getSchema(), partDr);

                        }
                        else {
                            for (int j = 0; j < opa.getNumberSubpartitions(); j++)
                            {

                                XMLOnePartitionAccessor spa = null;
                                try {
                                    spa = opa.getSubpartitionAt(j);
                                }
                                catch ( XMLAccessorException xae ) {
                                    throw new  TRDBObjectException(xae.getMessage());
                                }

                                TREngDependRow subPartDr =
                                new TREngDependRow(4,
                                                   iwi.getSchema(),
                                                   iwi.getName(),
                                                   6,
                                                   spa.getPartitionName(),
                                                   null,
                                                   spa.getTablespace(),
                                                   false);

                                String removeTS = (leftSide ? scratchTS : spa.getTablespace());
                                m_fp.removeObjectFromTS(removeTS, getSchema(), subPartDr);
                            }
                        }
                    }
                }
            }
        }
    }



    @Override
    protected void regenerateStats(TRScript script, boolean leftSide)
        throws CMUtilAssertionException, TRDBAccessException
    {
        regenerateStats(script, leftSide, null);
    }

    @Override
    protected void regenerateStats(TRScript script,
                                   boolean leftSide,
                                   String interimName)
        throws CMUtilAssertionException, TRDBAccessException
    {
        if( ! getTurboReorg().getRegenerateCBOStats() )
            return;

        // On the left side stats are regenerated only for an online reorganised index organised
        // table.
        if( (!isIOT() && leftSide ) )
        {
            return;
        }

        if( (isIOT() && leftSide && !m_doOnlineReorg) )
        {
            return;
        }

        boolean regenStats = false;
        //stats refresh should cascade if and only if object is not partitioned.
        boolean useCascade = !isPartitioned();

        // Stats are regenerated only when at least one dependency row was analyzed.
        Enumeration depEnum = getDependencyVector().elements();

        while( depEnum.hasMoreElements() ) {
            TREngDependRow dr = (TREngDependRow) depEnum.nextElement();

            if( dr.isAnalyzed() ) {
                regenStats = true;
                break;
            }
        }

        if( !regenStats )
            return;

        super.regenStats(script, useCascade, interimName);

        // Without cascade, each dependent index gets its own stats step, using its interim name
        // only when the table itself uses one.
        if( !useCascade && m_dependentIndexes != null ) {
            // regenerate stats of the dependent indexes separately
            Enumeration indDepEnum = m_dependentIndexes.elements();
            while( indDepEnum.hasMoreElements() ) {
                TREngIndexWorkItem iwi = (TREngIndexWorkItem)
                                         indDepEnum.nextElement();
                String interimIndexName =
                   (interimName == null ? null : iwi.getInterimObjectName());

                iwi.regenStats(script, false, interimIndexName);
            }
        }
    }

    /**
     * Holds a constraint accessor's name, disabled, new and novalidate values so they can be
     * swapped out and later put back.
     */
    private class ConsNameOrdinalAndState {

        XMLTableConstraintsAccessor m_tca = null;
        String m_name = null;
        boolean m_disabled = false;
        boolean m_isNew = false;
        boolean m_noValidate = false;

        ConsNameOrdinalAndState(XMLTableConstraintsAccessor tca)
        {
            m_tca = tca;

            m_name = tca.getName();
            m_disabled = tca.getDisable();
            m_isNew = tca.getIsNew();
            m_noValidate = tca.getNovalidate();
        }

        void substValues(String name,
                         short ordinal,
                         boolean disabled,
                         boolean noValidate)
        {
            // The saved values are re-read here rather than kept from the constructor, so
            // restoreOriginalCons puts back whatever the accessor held just before this
            // substitution.
            m_name = m_tca.getName();
            m_disabled = m_tca.getDisable();
            m_isNew = m_tca.getIsNew();
            m_noValidate = m_tca.getNovalidate();

            // ordinal is not used

            m_tca.setName(name);
            m_tca.setDisable(disabled);
            m_tca.setIsNew(true);
            m_tca.setNovalidate(noValidate);
        }

        void restoreOriginalCons()
        {
            m_tca.setName(m_name);
            m_tca.setDisable(m_disabled);
            m_tca.setIsNew(m_isNew);
            m_tca.setNovalidate(m_noValidate);
        }
    }
    
    /**
     * Precondition: m_tableVCList is non-null, and each entry holds name, default expression,
     * datatype, invisible clause and not null clause at indexes 0 to 4. Example with two columns:
     * ADD( "A" NUMBER  GENERATED ALWAYS AS (x) VIRTUAL ,"B" ...). Both lists are cleared
     * afterwards, so a second call without refilling them fails.
     */
    private void addVirtualColumns(TRScript  script) throws TRDBAccessException
    {
        // Builds one statement of the form
        // ALTER TABLE "OWNER"."TABLE" ADD( "COL" TYPE ... GENERATED ALWAYS AS (expr) VIRTUAL ..., ...)

        String owner = getSchema();
        String tableName = getName();
        StringBuffer sb = new StringBuffer();
        String vColName = null;
        String data_default = null;
        String datatype = null;
        String invisible_col = null;
        String not_null_col = null;

        int size = m_tableVCList.size();

        sb.append("ALTER TABLE \"" + owner + "\".\"" + tableName + "\" ADD( ");
        for (int i = 0; i < size; i++) {
            String[] vcRows = m_tableVCList.get(i);

            vColName = vcRows[0];
            data_default = vcRows[1];
            datatype = vcRows[2];
            invisible_col = vcRows[3];
            not_null_col = vcRows[4];

            if (i > 0) {
                sb.append(",");
            }
            sb.append("\"" + vColName + "\" " + datatype + " " + invisible_col + " GENERATED ALWAYS AS (" + data_default + ") VIRTUAL " + not_null_col);
        }
        sb.append(")");
        script.putStep(sb.toString());
        m_tableVCList = null;
		m_partitionColumns = null;
    }
    
    /**
     * Collects first and second level partitioning column names into a set keyed by name;
     * duplicates collapse and a missing column list adds nothing. Existing entries are kept.
     */
    private void findPartitioningColumns(XMLTableAccessor ta) {
		XMLPartitionsAccessor partAccessor = ta.getPartitions();
		if (m_partitionColumns == null) {
			m_partitionColumns = new Hashtable<>();
		}

		Node columns = null;
		String columnName = null;
		// -- deal with first level partition columns
		int size = 0;
		NodeList columnsList = partAccessor.getPartitionColumns();
		if (columnsList != null) {
			size = columnsList.getLength();
		}else {
			size = 0;
		}
		for (int i = 0; i < size; i++) {
			columns = columnsList.item(i);
			columnName = XMLPartitionsAccessor.getPartColumnName(columns);
			m_partitionColumns.put(columnName, columnName);
		}

		// -- deal with second level partition columns
		columnsList = partAccessor.getSubPartitionColumns();
		if (columnsList != null) {
			size = columnsList.getLength();
		}else {
			size = 0;
		}
		for (int i = 0; i < size; i++) {
			columns = columnsList.item(i);
			columnName = partAccessor.getSubPartColumnName(columns);
			m_partitionColumns.put(columnName, columnName);
		}   	
    }
    
}
