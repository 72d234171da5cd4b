/*
 * Represents one index while two schemas are compared and synchronized. Each side's index kind
 * (table, cluster or bitmap join) is found from the XML and cached. Initialization builds column
 * lists for table indexes. checkDependencies then links the index to the table or cluster it is
 * built on, for each side, and marks it an artifact when that base is one. Implementing
 * constraints and IOT flags are set from outside through setConstraint and setImplementsIOT, and
 * setConstraint also recomputes this item's state. genLeft and genRight read those fields to
 * decide whether the index's drop or create DDL is produced at all.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.SXMLXpaths;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.NodeList;

public class CMSynchIndexWorkItem extends CMSynchStoredObjWorkItem
{
   // index types
   static final int TABLE_INDEX      = 19;
   /**
    * These values are also passed as node keys to nodeExists in getIndexType and as the index-type
    * argument of SXMLXpaths.getXPathForIndex, so changing them changes which XML nodes and paths
    * are looked up.
    */
   static final int CLUSTER_INDEX    = 20;
   static final int BITMAP_JOIN_INDEX = 21;

   // partitioning types -- returned by getPartitioningType
   static final int GLOBAL_HASH_PARTITIONED = 1;
   /**
    * getPartitioningType returns 0 or one of these, and checkPartitionTablespaceDependencies picks
    * its XPaths by branching on them.
    */
   static final int GLOBAL_RANGE_PARTITIONED = 2;
   static final int LOCAL_PARTITIONED = 3;
   static final int LOCAL_SUBPARTITIONED = 4;

   // unknown -- used by m_sourceIndexType and m_targetIndexType until known
   private static final int UNKNOWN              = -1;

   /**
    * Filled lazily by getIndexType; a side stays UNKNOWN when none of the three type nodes exists
    * there, and that side is then probed again on every call.
    */
   private int m_sourceIndexType = UNKNOWN;
   private int m_targetIndexType = UNKNOWN;
   /**
    * Set only through setImplementsIOT; genRight skips the index when the source flag is set, and
    * genLeft skips it when the target flag is set.
    */
   private boolean m_sourceImplementsIOT = false;
   private boolean m_targetImplementsIOT = false;
   /**
    * Created only in initFromXML and only for a side whose index is a table index; otherwise it
    * stays null, and getColumnList returns that null.
    */
   private Vector m_sourceColumnList;
   private Vector m_targetColumnList;
   /**
    * Set through setConstraint; a non-null target constraint alone makes genLeft do nothing.
    */
   private CMSynchColumnConstraint m_sourceConstraint = null;
   private CMSynchColumnConstraint m_targetConstraint = null;
   /**
    * Base table or cluster for each side, filled by checkDependencies; when both sides are built
    * on the same object, both fields hold the same work item.
    */
   private CMSynchWorkItem         m_sourceOnObject = null;
   private CMSynchWorkItem         m_targetOnObject = null;

   @Override
   protected String getTypeName()
   {
      return "INDEX";
   }

   @Override
   void initialProcess()
      throws SQLException
   {
      // Matching is by name prefix only, so an index named I_MLOG$_ORDERS is flagged as an
      // artifact while ORDERS_IDX is not.
      String indexName = getName();

      // indexes created for materialized views and their logs are artifacts
      if (indexName.startsWith("I_MLOG$")|| indexName.startsWith("SYS_C_SNAP$"))
         setIsArtifact(true);
      
      super.initialProcess();
   }

   @Override
   protected void initFromXML()
   {
      if(!isInitialized())
      {
         // Comp states 3 and 4 are treated as both sides, 2 pairs with the source-side index type
         // and 1 with the target side; a list is created only where that side's index is a table
         // index.
         int idxSide = getCompState();
         boolean bothSides = idxSide == 3 || idxSide == 4;
         if((bothSides || idxSide == 2) && getIndexType(2) == TABLE_INDEX)
            m_sourceColumnList = new Vector();
         if((bothSides || idxSide == 1) && getIndexType(1) == TABLE_INDEX)
            m_targetColumnList = new Vector();

         // column lists are only read for table indexes
         if(m_sourceColumnList != null || m_targetColumnList != null)
         {
            // A single XPath selects the column nodes from the whole document, and
            // populateColumnLists receives both lists, one of which may still be null.
            String path = SXMLXpaths.getXPathForIndex(4, TABLE_INDEX);
            NodeList colNodes = CMXMLUtils.selectNodes(getDocument(), path);
            CMSynchWorkItem.populateColumnLists(colNodes, m_sourceColumnList, m_targetColumnList);
         }
      }

      // Runs on every call, including when already initialized; only the local list building is
      // guarded.
      super.initFromXML();
   }
   
   // create dependencies on the table or cluster the index is built on
   @Override
   protected void checkDependencies()
      throws SQLException
   {
      // The source base is resolved first, so the target branch can compare its schema and name
      // against it; the target gets its own dependency only when its side has no source or its
      // base differs.
      super.checkDependencies();

      String onSchema = null;
      String onName = null;
      CMSynchWorkItem onTableWI = null;
      boolean differentOnTarget = false;

      if(onSource())
      {
         int iType = getIndexType(2);
         // Table and bitmap join indexes look up their base as object type 0, and cluster indexes
         // as type 13.
         if(iType == TABLE_INDEX || iType == BITMAP_JOIN_INDEX)
         {
            onSchema = getOnTableSchema(2);
            onName = getOnTableName(2);
            onTableWI = findDependencyObject(0, onSchema, onName);
         }

         else if(iType == CLUSTER_INDEX)
         {
            onSchema = getOnTableSchema(2);
            onName = getOnTableName(2);
            onTableWI = findDependencyObject(13, onSchema, onName);
         }
      }

      if(onTarget())
      {
         int iType = getIndexType(1);
         if(iType == TABLE_INDEX || iType == BITMAP_JOIN_INDEX)
         {
            // determine if we have a different base on the target side than on the source side
            String targetOnSchema = getOnTableSchema(1);
            String targetOnName = getOnTableName(1);
            CMSynchWorkItem targetOnTableWI =
               findDependencyObject(0, targetOnSchema, targetOnName);

            // Example: source index on HR.EMP and target index on HR.EMP2; the names differ, so
            // HR.EMP2 becomes a side-1 dependency and the target's own base, and the source base
            // later gets side 2 only.
            if((!onSource() || !onSchema.equals(targetOnSchema) || !onName.equals(targetOnName)) &&
                onObjectExists(targetOnTableWI))
            {
               // make sure the target table is initialized on the target side
               targetOnTableWI.checkInit(1);

               // Only side 1 is recorded here; the source base is added separately below with its
               // own side value.
               addDependency(targetOnTableWI, this, 5, true, 1);
               m_targetOnObject = targetOnTableWI;
               differentOnTarget = true;

               // if the target table is an artifact, then we are too
               if(targetOnTableWI.getIsArtifact())
                  setIsArtifact(true);
            }
         }

         else if(iType == CLUSTER_INDEX)
         {
            String targetOnSchema = getOnTableSchema(1);
            String targetOnName = getOnTableName(1);
            CMSynchWorkItem targetOnTableWI =
               findDependencyObject(13, targetOnSchema, targetOnName);

            // Same rule as for table indexes, but the cluster is neither checkInit'ed nor used to
            // pass on artifact status.
            if((!onSource() || !onSchema.equals(targetOnSchema) || !onName.equals(targetOnName)) &&
                onObjectExists(targetOnTableWI))
            {
               addDependency(targetOnTableWI, this, 5, true, 1);
               m_targetOnObject = targetOnTableWI;
               differentOnTarget = true;
            }
         }
      }

      // The source base gets side 3 when it also serves the target, otherwise side 2.
      if(onSource() && onObjectExists(onTableWI))
      {
         // Example: the index is on HR.EMP on both sides, so differentOnTarget is false and
         // onTarget is true; side stays 3 and m_targetOnObject is set to the same item.
         int sourceOnSide = 3;

         m_sourceOnObject = onTableWI;
         
         // the source object serves both sides unless the target has its own on object
         if(differentOnTarget || !onTarget())
         {
            sourceOnSide = 2;
         }

         else
         {
            m_targetOnObject = onTableWI;

            // ensure the table is initialized on the target side so information on
            // implementing constraints is filled in
            if(onTableWI.getType() == 0)
               onTableWI.checkInit(1);
         }

         addDependency(onTableWI, this, 5, true, sourceOnSide);

         // if the object that we depend on is an artifact, we are one as well
         if(onTableWI.getIsArtifact())
            setIsArtifact(true);
      }
   }

   // check whether the object named by the index should be treated as existing

   private boolean onObjectExists(CMSynchWorkItem onObject)
      throws SQLException
   {
      // The cast requires every base object to be a CMSynchSchemaWorkItem.
      CMSynchSchemaWorkItem schemaOnObj = (CMSynchSchemaWorkItem) onObject;
      boolean objExists = true;

      // An item in state 8 counts as missing only when the generator has it in scope; any other
      // state counts as existing, so the dependency is added.
      if(schemaOnObj.getState() == 8)
      {
         objExists = false;
         
         // an object outside the scope is treated as existing
         if(!getSynchGen().inScope(schemaOnObj.getType(), schemaOnObj.getSchema(), schemaOnObj.getName()))
            objExists = true;
      }

      return objExists;
   }

   @Override
   protected void checkPartitionTablespaceDependencies(int pType)
      throws SQLException
   {
      // only the source side is checked
      if(onSource())
      {
         // Partition names and tablespaces are read from the source-side XML only.
         int indexSide = 2;
         String ptnsPath = null;

         int iType = getIndexType(indexSide);

         String relNamePath = SXMLXpaths.getRelativePath(1);
         String relTsPath = null;

         // only needed for subpartitions
         String spRelPath = null;
         String spTsRelPath = null;
        
         // Global range and hash indexes read partition lists at keys 42 and 41 with tablespace
         // path 36; local indexes read key 43, and subpartitioned ones also need the subpartition
         // list (40) and its tablespace path (39).
         if(pType == GLOBAL_RANGE_PARTITIONED)
         {
            ptnsPath = SXMLXpaths.getXPathForIndex(42, iType);
            relTsPath = SXMLXpaths.getRelativePath(36);
         }

         else if(pType == GLOBAL_HASH_PARTITIONED)
         {
            ptnsPath = SXMLXpaths.getXPathForIndex(41, iType);
            relTsPath = SXMLXpaths.getRelativePath(36);
         }

         else if(pType == LOCAL_PARTITIONED || pType == LOCAL_SUBPARTITIONED)
         {
            ptnsPath = SXMLXpaths.getXPathForIndex(43, iType);
            
            if(pType == LOCAL_SUBPARTITIONED)
            {
               spRelPath = SXMLXpaths.getRelativePath(40);
               spTsRelPath = SXMLXpaths.getRelativePath(39);
            }
         }

         XMLNode theDoc = getDocument();
         NodeList ptnNodes = CMXMLUtils.selectNodes(theDoc, ptnsPath);
         String pName;
         String theTsPath = null;
         // Both candidate tablespace paths are prepared, since a non-subpartitioned partition node
         // may carry either one.
         String relHashTsPath = SXMLXpaths.getRelativePath(3);
         String relRangeTsPath = SXMLXpaths.getRelativePath(36);

         for(int i=0; i<ptnNodes.getLength(); i++)
         {
            XMLNode pNode = (XMLNode) ptnNodes.item(i);
            pName = CMXMLUtils.getRelativeTextNodeValue(pNode, relNamePath);

            if(pType != LOCAL_SUBPARTITIONED)
            {
               // figure out once whether to look at the hash or the range tablespace path
               if(theTsPath == null)
               {
                  // The choice is made from the first partition and then reused for every later
                  // partition in the list.
                  if(CMXMLUtils.nodeExists(pNode, relHashTsPath))
                     theTsPath = relHashTsPath;
                  else
                     theTsPath = relRangeTsPath;
               }

               String ts = CMXMLUtils.getRelativeTextNodeValue(pNode, theTsPath);
               checkTablespaceDependency(ts, 1, pName);
            }

            else
            {
               NodeList subPtnNodes = CMXMLUtils.selectNodes(pNode, spRelPath);
               for(int j=0; j<subPtnNodes.getLength(); j++)
               {
                  XMLNode spNode = (XMLNode) subPtnNodes.item(j);
                  String spName = CMXMLUtils.getRelativeTextNodeValue(spNode, relNamePath);
                  String spTS = CMXMLUtils.getRelativeTextNodeValue(spNode, spTsRelPath);
                  // Subpartitions are reported as partition:subpartition, so partition P1 with
                  // subpartition SP2 gives P1:SP2.
                  String compPtnName = pName + ":" + spName;
                  checkTablespaceDependency(spTS, 1, compPtnName);
               }
            }
         }
      }
   }

   @Override
   protected String getTablespace(int side)
   {
      int iType = getIndexType(side);
      // The tablespace XPath (key 3) depends on the side's index type, so getIndexType resolves
      // and caches that type first.
      String path = SXMLXpaths.getXPathForIndex(3, iType);
      return getAttribute(side, path);
   }

   @Override
   protected String getTablespaceSQL()
   {
      // Single quotes in the schema and index name are doubled, so a name like O'X appears as O''X
      // inside the SQL literal.
      return " select TABLESPACE_NAME from dba_indexes where owner = '" + getSchema().replace("'", "''") +
             "' and index_name = '" + getName().replace("'", "''") + "'";
   }

   boolean isUniqueIndex(int side)
   {
      // Uniqueness is taken from whether node key 22 exists on that side.
      return nodeExists(side, 22);
   }

   Vector getColumnList(int side)
   {
      // Returns null for any side other than 1 or 2, and for a side whose index is not a table
      // index.
      Vector colList = null;

      if(side == 1)
         colList = m_targetColumnList;
      else if(side == 2)
         colList = m_sourceColumnList;

      return colList;
   }

   protected String getOnTableSchema(int side)
   {
      int iType = getIndexType(side);
      String path = SXMLXpaths.getXPathForIndex(24, iType);
      return getAttribute(side, path);
   }

   protected String getOnTableName(int side)
   {
      int iType = getIndexType(side);
      String path = SXMLXpaths.getXPathForIndex(25, iType);
      return getAttribute(side, path);
   }

   // get index type
   // note that only one type lives per side of an index
   // so after a call to getIndexType(side) subsequent calls will return the previously
   // determined index type
   protected int getIndexType(int side)
   {
      // Types are probed in a fixed order, table, cluster, then bitmap join, and the first match
      // is cached; any side other than 1 or 2 returns UNKNOWN.
      int iType = UNKNOWN;

      if(side == 2)
      {
         if(m_sourceIndexType == UNKNOWN)
         {
            if(nodeExists(side, TABLE_INDEX))
               m_sourceIndexType = TABLE_INDEX;

            else if(nodeExists(side, CLUSTER_INDEX))
               m_sourceIndexType = CLUSTER_INDEX;

            else if(nodeExists(side, BITMAP_JOIN_INDEX))
               m_sourceIndexType = BITMAP_JOIN_INDEX;
         }

         iType = m_sourceIndexType;
      }

      else if(side == 1)
      {
         if(m_targetIndexType == UNKNOWN)
         {
            if(nodeExists(side, TABLE_INDEX))
               m_targetIndexType = TABLE_INDEX;

            else if(nodeExists(side, CLUSTER_INDEX))
               m_targetIndexType = CLUSTER_INDEX;

            else if(nodeExists(side, BITMAP_JOIN_INDEX))
               m_targetIndexType = BITMAP_JOIN_INDEX;
         }

         iType = m_targetIndexType;
      }

      return iType;
   }

   @Override
   protected int getPartitioningType(int side)
   {
      // Returns 0 when the index is not on that side, for cluster indexes, and when no partition
      // node exists; hash is tested before range, and both before local, where a subpartition
      // child (key 40) gives LOCAL_SUBPARTITIONED.
      int pType = 0;

      if(onSide(side))
      {
         int iType = getIndexType(side);

         if(iType != CLUSTER_INDEX)
         {

            if(nodeExists(side, SXMLXpaths.getXPathForIndex(41, iType)))
               pType = GLOBAL_HASH_PARTITIONED;

            else if(nodeExists(side, SXMLXpaths.getXPathForIndex(42, iType)))
               pType = GLOBAL_RANGE_PARTITIONED;

            else
            {
               XMLNode lpNode = getNode(side, SXMLXpaths.getXPathForIndex(43, iType));
               if(lpNode != null)
               {
                  if(CMXMLUtils.nodeExists(lpNode, SXMLXpaths.getRelativePath(40)))
                     pType = LOCAL_SUBPARTITIONED;

                  else
                     pType = LOCAL_PARTITIONED;
               }
            }
         }
      }

      return pType;
   }

   void setConstraint(int side, CMSynchColumnConstraint cc)
   {
      // The state that results depends on call order, since the first side stored sees the other
      // side still null. Example: target first with state 5 gives setState(5); a later source with
      // state 2 then sees target state 5 and gives setState(4).
      if(side == 2)
      {
         m_sourceConstraint = cc;

         if(cc.getState() == 2)
         {
            if(m_targetConstraint != null && m_targetConstraint.getState() == 5)
            {
                  setState(4);
            }
         }

         else if(cc.getState() == 4)
         {
            if(getCompState() == 2)
               setState(2);

            else if(m_targetConstraint != null && m_targetConstraint.getState() == 4)
                setState(4);
         }
      }

      else if(side == 1)
      {
         m_targetConstraint = cc;

         if(cc.getState() == 5)
         {
             if(m_sourceConstraint == null)
                setState(5);
             else if(m_sourceConstraint.getState() == 2)
                setState(4);
         }

         else if(cc.getState() == 4)
         {
             if(m_sourceConstraint != null && m_sourceConstraint.getState() == 4)
                setState(4);
         }

         // the implementing constraint stays while its owner was included automatically,
         // so this index cannot be dropped or altered
         else if(cc.getState() == 1 && cc.getConstraintOwner().autoIncluded() &&
                 (getState() == 4 || getState() == 5))
         {
            // The fatal impact is logged against this index's type, schema and name, with the
            // constraint owner's full name in the message.
            logImpact("USER_ERR", "FATAL_SEV",
                      new CMUtilComment("CANT_DROP_IDX_NOOP_CONSTR", cc.getConstraintOwner().getFullName()),
                      new CMUtilComment("INCLUDE_TABLE_IN_SCOPE"),
                      getType(), getSchema(), getName());
         }
      }
   }

   CMSynchColumnConstraint getConstraint(int side)
   {
      if(side == 2)
         return m_sourceConstraint;
      else if(side == 1)
         return m_targetConstraint;
      else
         return null;
   }

   boolean implementsConstraint(int side)
   {
      // True for a side whose constraint was set, whatever that constraint's state.
      return getConstraint(side) != null;
   }

   void setImplementsIOT(int side, boolean iIOT)
   {
       // Any side other than 1 or 2 is ignored.
       if(side == 2)
          m_sourceImplementsIOT = iIOT;
       else if(side == 1)
          m_targetImplementsIOT = iIOT;
   }

   // true if the constraint this index implements on the target will be dropped or altered

   boolean constraintWillDrop()
   {
      // Always false when the comp state is 2 or no target constraint is set.
      return getCompState() != 2 &&
                         m_targetConstraint != null &&
                         (m_targetConstraint.getState() == 4 ||
                          m_targetConstraint.getState() == 5);
   }

   @Override
   public void genLeft() throws SQLException, Exception
   {
      // nothing is done when the index implements a constraint or an IOT on the target
      if(!m_targetImplementsIOT && m_targetConstraint == null &&
         (m_targetOnObject == null || !m_targetOnObject.isExcludedObject()))
      {
         // if the index is built on a cluster, tell the cluster that an index is being dropped
         if(getIndexType(1) == CLUSTER_INDEX && m_targetOnObject != null)
            ((CMSynchClusterWorkItem) (m_targetOnObject)).droppingIndex();

         super.genLeft();
      }
   }
   
   @Override
   public void genRight() throws SQLException, Exception
   {
      // With a source side, a null source base suppresses creation entirely; without one, only an
      // excluded target base does.
      if(onSource())
      {
         // if the base object is just an artifact, then we don't care, don't produce the index
         if (m_sourceOnObject != null && (!m_sourceOnObject.getIsArtifact()) && !m_sourceImplementsIOT && 
             (!m_sourceOnObject.isExcludedObject()))
         {
            super.genRight();
         }
      }

      else if(m_targetOnObject != null && m_targetOnObject.isExcludedObject())
      {
         // don't produce the index
      }

      else
      {
         super.genRight();
      }
   }

   // add the drop DDL of the index as a step
   void safeDrop()
      throws SQLException
   {
      // The drop DDL comes from getDropDDL and is queued as an SQL step with code 16.
      putStep("SQL", getDropDDL(), 16, null);
   }

}
