package oracle.sysman.emo.trb.eng;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLClusterAccessor;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.adap.TRDBObjectException;
import oracle.sysman.emo.trb.adap.TRScript;

/**
 * Work item for a cluster: dropping or recreating it also drops and recreates its member tables
 * and cluster-key index, in dependency order.
 */
public class TREngClusterWorkItem extends TREngWorkItem
{
  // Vector of TREngTableWorkItems that live in this cluster
  private Vector m_clusTables = null;
  
  // The cluster keys index (if any)
  private TREngIndexWorkItem m_clusterIndex = null;
  String m_resetIdxParSQL = null;
  
  
  
  
  /*
   *  Class Implementation
   */
  
  
  /**
   *  Constructor
   *  
   * @param tr TR engine driver
   * @param schema Cluster schema owner
   * @param name Cluster name
   */
  public TREngClusterWorkItem(TREngTurboReorg tr, String schema, String name)
  {
    // A cluster is registered with type code 0, the same code that vxxTypeToCMType maps to change
    // manager type 1.
    super(tr, 0, schema, name);
    
    // A cluster is always rebuilt by DROP and CREATE rather than by a rebuild verb.
    setDropCreate(true);
  }


  /**
   * @see oracle.sysman.emo.trb.eng.TREngWorkItem#getTypeName()
   */
  protected String getTypeName()
  {
    return "CLUSTER";
  }
  
  
  /**
   * @see oracle.sysman.emo.trb.eng.TREngWorkItem#getRebuildVerb()
   */
   protected  String getRebuildVerb()
   {
     // Never meant to be used, because clusters are always dropped and recreated.
     return "***ERROR***";
   }
  
  
  /**
   * @see oracle.sysman.emo.trb.eng.TREngWorkItem#canAlterReorgParallel(TREngDependRow)
   */
  protected boolean canAlterReorgParallel(TREngDependRow dr)
  {
    // Parallel options can always be altered for a cluster, whatever the dependency row.
    return true;
  }


  // Get/set cluster tables and index following convenience methods:
  
  /**
   * @param twi Table to add
   */
  void addClusterTable(TREngTableWorkItem twi)
  {
    // The table list is created lazily, so getClusterTables returns null until the first table is
    // added.
    if (m_clusTables == null)
    {
      m_clusTables = new Vector();
    }
    m_clusTables.addElement(twi);
  }
  
  
  /**
   * @return Cluster tables (TREngTableWorkItems)
   */
  Vector getClusterTables()
  {
    // May return null when no table was added; callers must check before enumerating.
    return m_clusTables;
  }
  
  
  /**
   * @param iwi Index to set
   */
  void setClusterIndex(TREngIndexWorkItem iwi)
  {
    m_clusterIndex = iwi;
  }
  
  
  /**
   * @return Cluster index
   */
  TREngIndexWorkItem getClusterIndex()
  {
    return m_clusterIndex;
  }
  
  
  
  // ----------------- Generator Methods  ------------------------------------

  /**
   * @see TREngWorkItem#genLeft()
   */
  void genLeft(TRScript script, String scratchTS)
    throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
  {
    // In a tablespace reorg the drop happens on the left side; in an object reorg genRight does it
    // just before the create.
    if (isTablespaceReorg())
    {
      doDrop(script, scratchTS);
    }
  }

  /**
   * @see TREngWorkItem#genRight()
   */
  void genRight(TRScript script, String scratchTS)
    throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
  {
    // Object reorg only: drop and create are produced together, so the drop always comes first in
    // the script.
    if (!isTablespaceReorg())
    {
      doDrop(script, scratchTS);
    }
    doCreate(script, scratchTS);
  }
  

  
  
  // ---------- Subordinate Generator Methods --------------------------------
  
  private void doDrop(TRScript script, String scratchTS)
    throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
  {
    // drop in order of dependence: tables first, then the index,
    // then the cluster itself
    
    if (m_clusTables != null)
    {
      Enumeration tEnum = m_clusTables.elements();
      while (tEnum.hasMoreElements())
      {
        TREngTableWorkItem twi =
          (TREngTableWorkItem)tEnum.nextElement();
        // Member tables must be dropped before the cluster, because the cluster cannot be dropped
        // while tables still live in it.
        twi.genLeft(script, scratchTS);
      }
    }
    if (m_clusterIndex != null)
    {
      // read the index so its parallel options can be reset later
      m_clusterIndex.createDBObjectAccessor();
      // The reset statement is saved in the field so that doCreate, which may run in a later call,
      // can append it after all objects are rebuilt.
      m_resetIdxParSQL = m_clusterIndex.setParallelOption();
      
      // The second argument is true for the drop half and false in doCreate for the create half.
      m_clusterIndex.dropCreate(script, true);
    }
    // Remove the cluster from its tablespace for failure prediction
    if (m_doFailurePrediction)
    {
      // Only the first dependency row is used; at least one must exist or an assertion exception
      // is thrown.
      CMUtilAssertionException.assertException(hasDependencies(),
        "cluster doDrop: no dependencies");
      Enumeration depEnum = getDependencyVector().elements();
      TREngDependRow dr = (TREngDependRow)depEnum.nextElement();
      m_fp.removeObjectFromTS(dr.getTablespace(), getSchema(), dr);
    }
    // The cluster goes last, after its tables and index.
    String dropSQL = "DROP CLUSTER " + getQuotedObjName();
    script.putStep(dropSQL);
  }
  
  /**
   * Creation order is the reverse of the drop: cluster, then index, then tables, then the parallel
   * and logging reset statements.
   */
  private void doCreate(TRScript script, String scratchTS)
    throws TRDBAccessException, TRDBObjectException, CMUtilAssertionException
  {
    // turn on nologging/parallel before the cluster is created;
    // it is reset after all objects are rebuilt
    String resetParSQL = setParallelOption();

    // Refit the Clusters
    if (m_doFailurePrediction)
    {
      CMUtilAssertionException.assertException(hasDependencies(),
        "cluster doCreate: no dependencies");
      Enumeration depEnum = getDependencyVector().elements();
      // As in doDrop, only the first dependency row decides where the cluster is fitted.
      TREngDependRow dr = (TREngDependRow)depEnum.nextElement();
      // If ObjReorg, get the object-specific TS:
      TREngStorage so = isObjectReorg() ? getObjStorageFor(dr) : null;
      String tbspOriginal = dr.getTablespace();
      String tbspTarget = tbspOriginal;
      if (isObjectReorg() && so != null)
      {
        // The target tablespace changes only when the object storage explicitly sets one;
        // otherwise the original is kept.
        tbspTarget =
          so.getTablespaceSet() ? so.getTablespace() : tbspOriginal;
      }
      m_fp.fitObjectInTS(tbspTarget, getSchema(), dr, so);
    }

    // create cluster, then create index (if any).
    script.putStep(getCreateSQL(CREATE_AND_RELEASE_OBJ));
    if (m_clusterIndex != null)
    {
      m_clusterIndex.dropCreate(script, false);
    }
    // Create the Tables:
    if (m_clusTables != null)
    {
      Enumeration tEnum = m_clusTables.elements();
      while (tEnum.hasMoreElements())
      {
        TREngTableWorkItem twi =
          (TREngTableWorkItem)tEnum.nextElement();
        twi.genRight(script, scratchTS);
      }
    }

    // reset NOLOGGING/PARALLEL now that all objects rebuilt.
    if (!isEmpty(resetParSQL))
      script.putStep(resetParSQL);
    // Set only when doDrop ran with a cluster index, and empty otherwise.
    if (!isEmpty(m_resetIdxParSQL))
      script.putStep(m_resetIdxParSQL);
  }
 
 
  /**
   * Apply the current changes to the database.
   */
  protected void applyChangesToDBObject() 
    throws CMUtilAssertionException, TRDBObjectException
  {
    // Returns without calling the superclass when there are no changes.
    if (getObjectChanges() == null)
      return; // nothing to do
      
    super.applyChangesToDBObject();
    
    XMLClusterAccessor ca = 
      (XMLClusterAccessor)getDBObjectAccessor();
      
    TREngStorage sto = getObjectChanges().getStorage();
    if (sto != null && sto.getTablespaceSet())
    {
      // Only an explicitly set tablespace is copied to the accessor; other storage fields are left
      // to the superclass.
      ca.setTablespace(sto.getTablespace());
    }

  }
  
}
