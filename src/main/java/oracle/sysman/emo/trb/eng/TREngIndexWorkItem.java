package oracle.sysman.emo.trb.eng;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLIndexAccessor;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRScript;

/**
 * Work item for an index. An index chosen on its own is rebuilt with ALTER INDEX ... REBUILD
 * (see {@link TREngWorkItem#moveToNewTablespace}); an index that depends on a reorganized table
 * (or on a cluster) is handled by its table (or cluster) work item, which either rebuilds it or
 * drops it and creates it again with {@link #dropCreate(TRScript, boolean)}.
 */
public class TREngIndexWorkItem extends TREngWorkItem
{
  /** Work item type code of an index (change manager type 2) */
  static final int INDEX_TYPE = 4;

  // The table the index is on (null for an index reorganized on its own)
  private TREngTableWorkItem m_parentTable = null;

  // For a bitmap join index: the table the index was found through as a joined table
  private TREngTableWorkItem m_outerJoinTable = null;

  // True when this is the cluster key index of a reorganized cluster
  private boolean m_indexForCluster = false;

  // True when the index is dropped implicitly by dropping the constraint it backs
  private boolean m_constraintWillDrop = false;

  // Whether the physical index exists at this point of the script
  private boolean m_exists = true;

  // Cached domain index flag (null until determined)
  private Boolean m_isDomainIndex = null;

  // Statement restoring the parallel setting after a drop/create
  private String m_resetParSQL = null;

  /**
   * Constructor
   *
   * @param tr TR engine driver
   * @param schema Index owner
   * @param name Index name
   */
  public TREngIndexWorkItem(TREngTurboReorg tr, String schema, String name)
  {
    super(tr, INDEX_TYPE, schema, name);
  }

  /**
   * @see oracle.sysman.emo.trb.eng.TREngDBObject#getTypeName()
   */
  protected String getTypeName()
  {
    return "INDEX";
  }

  /**
   * @see oracle.sysman.emo.trb.eng.TREngWorkItem#getRebuildVerb()
   */
  protected String getRebuildVerb()
  {
    return "REBUILD";
  }

  protected String getGatherStatsRoutine()
  {
    return "BEGIN DBMS_STATS.GATHER_INDEX_STATS";
  }

  // ----------------- relations and state ------------------------------------

  void setParentTable(TREngTableWorkItem twi)
  {
    m_parentTable = twi;
  }

  TREngTableWorkItem getParentTable()
  {
    return m_parentTable;
  }

  void setOuterJoinTable(TREngTableWorkItem twi)
  {
    m_outerJoinTable = twi;
  }

  TREngTableWorkItem getOuterJoinTable()
  {
    return m_outerJoinTable;
  }

  void setIndexForCluster(boolean forCluster)
  {
    m_indexForCluster = forCluster;
  }

  boolean getIndexForCluster()
  {
    return m_indexForCluster;
  }

  /**
   * @param willDrop True when the index goes away with the constraint it backs, so it
   * is not dropped on its own
   */
  void markConstraintWillDrop(boolean willDrop)
  {
    m_constraintWillDrop = willDrop;
  }

  boolean getConstraintWillDrop()
  {
    return m_constraintWillDrop;
  }

  boolean getExists()
  {
    return m_exists;
  }

  void setExists(boolean exists)
  {
    m_exists = exists;
  }

  /**
   * @return True when every table the index is on still exists (the parent table and,
   * for a bitmap join index, the joined table)
   */
  boolean allOwnersExist()
  {
    if (m_parentTable != null && !m_parentTable.getExists())
      return false;
    if (m_outerJoinTable != null && !m_outerJoinTable.getExists())
      return false;
    return true;
  }

  /**
   * @return True when the parent table is reorganized online and its right side has
   * already been generated
   */
  boolean onlineParentTableRightDone()
  {
    return m_parentTable != null && m_parentTable.getDoOnlineReorg()
           && m_parentTable.genRightDone();
  }

  /**
   * An index on a reorganized table, a bitmap join index or a cluster index is
   * handled by its table or cluster; only an index reorganized on its own is top level.
   */
  boolean isTopLevelObject()
  {
    return m_parentTable == null && m_outerJoinTable == null && !m_indexForCluster;
  }

  /**
   * @return True for a domain index (CREATE INDEX ... INDEXTYPE IS ...)
   */
  boolean isDomainIndex()
    throws TRDBObjectException, CMUtilAssertionException
  {
    if (m_isDomainIndex == null)
    {
      String ddl = getIndexCreateSQL();
      boolean domain = ddl != null
        && ddl.toUpperCase().matches("(?s).*\\bINDEXTYPE\\s+IS\\b.*");
      m_isDomainIndex = Boolean.valueOf(domain);
    }
    return m_isDomainIndex.booleanValue();
  }

  /**
   * @param columns Constraint column names (Strings)
   * @return True when the index is on exactly the constraint's columns (in any order)
   */
  boolean matchesConstraintColumns(Vector columns)
    throws TRDBObjectException, CMUtilAssertionException
  {
    if (columns == null || columns.isEmpty())
      return false;
    if (getDBObjectAccessor() == null)
      createDBObjectAccessor();
    XMLIndexAccessor ia = (XMLIndexAccessor) getDBObjectAccessor();
    if (ia == null)
      return false;
    String[] indCols = ia.getColumns();
    if (indCols == null || indCols.length != columns.size())
      return false;

    HashSet consCols = new HashSet();
    Enumeration cEnum = columns.elements();
    while (cEnum.hasMoreElements())
    {
      consCols.add(unquote(String.valueOf(cEnum.nextElement())));
    }
    for (int i = 0; i < indCols.length; i++)
    {
      if (!consCols.contains(unquote(indCols[i])))
        return false;
    }
    return true;
  }

  private static String unquote(String col)
  {
    if (col == null)
      return null;
    String c = col.trim();
    if (c.length() > 1 && c.startsWith("\"") && c.endsWith("\""))
      c = c.substring(1, c.length() - 1);
    return c;
  }

  // ----------------- Generator Methods  ------------------------------------

  /**
   * Reads the create DDL (with the requested changes applied) and caches it.
   */
  private String getIndexCreateSQL()
    throws TRDBObjectException, CMUtilAssertionException
  {
    if (!createSQLExists())
    {
      createDBObjectAccessor();
      applyChangesToDBObject();
    }
    return getCreateSQL(CREATE_AND_LEAVE_OBJ);
  }

  /**
   * On the left side drops the index (unless it goes away with its constraint), after
   * reading its create DDL; on the right side creates it again and restores its
   * parallel setting.
   *
   * @param script Script being built
   * @param leftSide True for the left side
   */
  void dropCreate(TRScript script, boolean leftSide)
    throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
  {
    if (leftSide)
    {
      if (!m_exists)
        return;
      // read (and cache) the DDL while the index still exists
      if (!createSQLExists())
      {
        createDBObjectAccessor();
        applyChangesToDBObject();
        m_resetParSQL = setParallelOption();
      }
      getCreateSQL(CREATE_AND_LEAVE_OBJ);

      if (m_doFailurePrediction && hasDependencies())
      {
        Enumeration depEnum = getDependencyVector().elements();
        while (depEnum.hasMoreElements())
        {
          TREngDependRow dr = (TREngDependRow) depEnum.nextElement();
          m_fp.removeObjectFromTS(dr.getTablespace(), getSchema(), dr);
        }
      }
      if (!m_constraintWillDrop)
      {
        script.putStep(getDropSQL());
      }
      m_exists = false;
    }
    else
    {
      String createSQL = getIndexCreateSQL();

      if (m_doFailurePrediction && hasDependencies())
      {
        Enumeration depEnum = getDependencyVector().elements();
        while (depEnum.hasMoreElements())
        {
          TREngDependRow dr = (TREngDependRow) depEnum.nextElement();
          TREngStorage so = isObjectReorg() ? getObjStorageFor(dr) : null;
          String tbsp = dr.getTablespace();
          if (so != null && so.getTablespaceSet())
            tbsp = so.getTablespace();
          m_fp.fitObjectInTS(tbsp, getSchema(), dr, so);
        }
      }
      script.putStep(createSQL);
      m_exists = true;
      if (!isEmpty(m_resetParSQL))
      {
        script.putStep(m_resetParSQL);
        m_resetParSQL = null;
      }
      releaseDBObjectAccessor();
    }
  }

  // ---------- rebuild clause helpers (see TREngWorkItem#moveToNewTablespace) -----

  protected String getOnline(TREngDependRow dr)
    throws CMUtilAssertionException
  {
    TREngTurboReorg tr = getTurboReorg();
    if (tr.getOnlineReorganization()
        && (getOnlineReorgType() == ONLINE_REORGABLE_INDEX
            || getOnlineReorgType() == BITMAP_INDEX && tr.is90orLater()))
    {
      return " ONLINE";
    }
    return "";
  }

  protected boolean canAlterReorgParallel(TREngDependRow dr)
  {
    // A parallel degree of -2 turns off parallel for the reorg.
    return getParallelDegree() != -2;
  }

  protected String getNologging(TREngDependRow dr)
  {
    return " NOLOGGING";
  }

  /**
   * After a NOLOGGING rebuild, restores LOGGING on the index (or the partition) when it
   * was logging before.
   */
  protected String getResetLogging(TREngDependRow dr)
  {
    if (dr.getLogging() != TREngDependRow.LOGGING_YES)
      return null;

    StringBuffer sb = new StringBuffer(200);
    sb.append("ALTER INDEX ");
    sb.append(getQuotedObjName());
    String pName = dr.getPartitionName();
    if (dr.getStorageType() == 2 && !isEmpty(pName))
    {
      sb.append(" MODIFY PARTITION \"");
      sb.append(pName);
      sb.append("\"");
    }
    else if (dr.getStorageType() == 6 && !isEmpty(pName))
    {
      sb.append(" MODIFY SUBPARTITION \"");
      sb.append(pName);
      sb.append("\"");
    }
    sb.append(" LOGGING");
    return sb.toString();
  }
}
