/*
 * Fills an IndexAttributes object from an index's XML description, using one shared instance.
 * initialize checks the node and gets an index-type XMLAccessor for it. It then passes the
 * accessor to initializeGeneralAttributes, which copies the target object, uniqueness, bitmap,
 * compression, parallel settings and statistics onto the attribute fields. Fields the accessor
 * does not supply keep whatever values the caller's object already held.
 */
package oracle.sysman.emo.adm.schema.index;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLIndexAccessor;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

public class DBIndexXmlInitializer extends EMObjectXmlInitializer
{
   // General data
   private static DBIndexXmlInitializer s_instance = null;

   /*
    * Gets the singular instance
    */
   public static DBIndexXmlInitializer instance()
   {
      // The instance is created on the first call and the same one is returned afterwards; it
      // keeps no per-call state.
      if ( s_instance == null )
         s_instance = new DBIndexXmlInitializer();
      return s_instance;
   }

   /*
    * Private constructor
    */
   private DBIndexXmlInitializer()
   {
   }

   public void initialize( Attributes attributes, Node xml ) throws AdminObjectException
   {
      // A null node is rejected before any accessor is built.
      if ( xml == null )
         throw new AdminObjectException( "Invalid (null) xml for index initialization.");

      XMLAccessor accessor = null;
      try
      {
         // accessor type 1 is the index accessor
         accessor = XMLAccessor.getXMLAccessorForType( 1, (XMLNode)xml );
      }
      catch( XMLAccessorException xae )
      {
         // Accessor failures are rethrown as AdminObjectException, keeping only the message text.
         throw new AdminObjectException( "Invalid (null) Index Accessor: " + xae.getMessage() );
      }

      // The caller must pass an IndexAttributes instance; any other Attributes type fails this
      // cast with ClassCastException.
      IndexAttributes indexAttr = (IndexAttributes) attributes;
      initializeGeneralAttributes( indexAttr, accessor );
   }

   private void initializeGeneralAttributes( IndexAttributes indexAttr, XMLAccessor accessor ) throws AdminObjectException
   {
      XMLIndexAccessor indexAcc = (XMLIndexAccessor)accessor;

      indexAttr.m_onSchemaName = indexAcc.getOnSchemaName();
      indexAttr.m_onObjectName = indexAcc.getOnObjectName();

      // For an index on a cluster, the cluster's schema and name replace the names read above and
      // m_bOnTable is cleared; otherwise m_bOnTable keeps its prior value, which is true after
      // construction.
      if( indexAcc.getIsOnCluster() )
      {
         indexAttr.m_bOnTable = false;

         indexAttr.m_onSchemaName = indexAcc.getClusterSchemaName();
         indexAttr.m_onObjectName = indexAcc.getClusterObjectName();
      }

      // In the bitmap check below, a non-bitmap index leaves the index type as it was, which is
      // "bTreeIndex" unless it was set earlier.
      indexAttr.m_bUnique = indexAcc.getIsUnique();

      // note: there are other index types, e.g., those provided by cartridges
      // so isBitmap() == true does not imply the general index type is bitmap
      if( indexAcc.getIsBitmap() )
         indexAttr.setIndexType( "bitmapIndex" );

      indexAttr.m_status = indexAcc.getStatus();

      indexAttr.m_bBitmapJoin = indexAcc.getIsBitmapJoin();

      indexAttr.m_bCompress = indexAcc.getIsCompress();

      indexAttr.m_bFunctionalIndex = indexAcc.getIsFunctional();

      indexAttr.m_bPartitioned = indexAcc.getIsPartition();

      indexAttr.m_bReverse = indexAcc.getIsReverse();

      indexAttr.m_bFunctionalIndexEnabled = indexAcc.getIsFunctionalEnabled();

      // Prefix length starts at UNINITIALIZED (-1) and is replaced only by a parseable
      // key-compress value: "2" gives 2, while null or "abc" leaves -1.
      indexAttr.m_prefixLength = IndexAttributes.UNINITIALIZED;
      String prefixStr = indexAcc.getKeyCompress();
      if( prefixStr != null )
      {
         try
         {
            indexAttr.m_prefixLength = Integer.parseInt( prefixStr );
         }
         catch( NumberFormatException nfe )
         {
            // Simply keep as < 0
         }
      }

      // Parallel and instance settings are reset before reading; the instances number is never
      // read from the accessor, so it always ends as UNINITIALIZED with its default flag set.
      indexAttr.m_degree = IndexAttributes.UNINITIALIZED;
      indexAttr.m_bParallel = true;
      indexAttr.m_bDefaultDegree = true;

      indexAttr.m_instancesNumber = IndexAttributes.UNINITIALIZED;
      indexAttr.m_bDefaultInstancesNumber = true;

      // A serial index ends with m_bParallel false and degree -1. A parallel index with the
      // default degree keeps degree -1; otherwise a degree of 4 from the accessor, for example, is
      // stored with m_bDefaultDegree false.
      if( !indexAcc.getParallel() )
         indexAttr.m_bParallel = false;
      else
      {
         indexAttr.m_bParallel = true;
         boolean defDegree = indexAcc.getDegreeDefault();
         indexAttr.m_bDefaultDegree = defDegree;

         if( defDegree )
            indexAttr.m_degree = IndexAttributes.UNINITIALIZED;
         else
            indexAttr.m_degree = indexAcc.getDegree();
      }

      // Optimizer statistics are copied as strings, without parsing.
      indexAttr.m_lastAnalyzed = indexAcc.getLastAnalyzed();
      indexAttr.m_blevel = indexAcc.getBlevel();
      indexAttr.m_distinctKeys = indexAcc.getDistinctKeys();
      indexAttr.m_clusteringFactor = indexAcc.getClusteringFactor();
      indexAttr.m_leafBlocks = indexAcc.getLeafBlocks();
      indexAttr.m_avgLeafBlocksPerKey = indexAcc.getAvgLeafBlocksPerKey();
      indexAttr.m_avgDataBlocksPerKey = indexAcc.getAvgDataBlocksPerKey();
      indexAttr.m_numRows = indexAcc.getNumRows();
      indexAttr.m_sampleSize = indexAcc.getSampleSize();
   }
}
