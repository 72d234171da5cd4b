/*
 * Copies general table properties and statistics from an XML node into TableAttributes. initialize
 * checks the node, wraps it in a table accessor and passes it to initializeGeneralAttributes. That
 * method fills the parallel settings, organization, partitioning and other flags, then builds a
 * new statistics object. The segment XML initializer branches on the organization and partitioned
 * values of the same attributes, so this one has to run before it.
 */
package oracle.sysman.emo.adm.schema.table;

import java.util.GregorianCalendar;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLAccessorException;
import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.XMLTableAccessor;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.xml.parser.v2.XMLNode;

import org.w3c.dom.Node;

public class DBTableXmlInitializer extends EMObjectXmlInitializer
{

   /**
    * Lazily creates one shared instance; it keeps no per-call state.
    */
   public static DBTableXmlInitializer instance()
   {
      if(s_instance == null)
      {
         s_instance = new DBTableXmlInitializer();
      }
      return s_instance;
   }

   private DBTableXmlInitializer() {}
   
   public void initialize(Attributes attributes, Node xml) throws AdminObjectException
   {
      if(xml == null)
      {
         throw new AdminObjectException("Invalid (null) xml for table initialization.");
      }

      XMLAccessor accessor = null;
      try
      {
         // 0: table accessor type
         accessor = XMLAccessor.getXMLAccessorForType(0,(XMLNode)xml);
      }
      catch(XMLAccessorException xae)
      {
         throw new AdminObjectException("Invalid (null) Table Accessor: " + xae.getMessage());
      }
      TableAttributes tableAttr = (TableAttributes)attributes;
      initializeGeneralAttributes(tableAttr, accessor);
   }

   private void initializeGeneralAttributes(TableAttributes tableAttr, XMLAccessor accessor)
      throws AdminObjectException
   {
      XMLTableAccessor tableAcc = (XMLTableAccessor)accessor;

      // Degree is read only when parallel is on: a default degree is stored as -1, otherwise the
      // accessor's value is used. When parallel is off, degree and the default flag are left as
      // they were.
      if(!tableAcc.getParallel())
      {
         tableAttr.setParallel(false);
      }
      else
      {
         tableAttr.setParallel(true);
         boolean defDegree = tableAcc.getDegreeDefault();
         tableAttr.setDefaultDegree(defDegree);
         if(defDegree)
         {
            tableAttr.setDegree(-1);
         }
         else
         {
            tableAttr.setDegree(tableAcc.getDegree());
         }
      }
      tableAttr.setCache(tableAcc.getCache());
      tableAttr.setOrganization(tableAcc.getOrganization());
      tableAttr.setPartitioned(tableAcc.getPartitioned());
      tableAttr.setMonitoring(tableAcc.getMonitoring());
      tableAttr.setTempType(tableAcc.getTempType());
      tableAttr.setObjNum(tableAcc.getObjNum());
      tableAttr.setRowMovement(tableAcc.getRowMovement());

      //general
      AnalyzeStatisticsAttributes stats = new AnalyzeStatisticsAttributes();
      String lastAnalyzedString = tableAcc.getLastAnalyzed();
      // "-1" means no statistics
      if ( lastAnalyzedString != null && 
         !"-1".equals(lastAnalyzedString) )
      {
         GregorianCalendar cal =
            CMUIUtils.getCalendarFromMDAPIDateString(lastAnalyzedString);
         // When no calendar comes back, lastAnalyzed stays unset and loading carries on.
         if ( cal != null )
         {
            stats.setLastAnalyzed(cal);
         }
      }
      stats.setEmptyBlocks(tableAcc.getEmptyBlocks());
      stats.setAvgSpace(tableAcc.getAvgSpace());
      stats.setNumRows(tableAcc.getNumRows());
      stats.setSampleSize(tableAcc.getSampleSize());
      stats.setAvgRowLen(tableAcc.getAvgRowLen());
      stats.setChainCnt(tableAcc.getChainCnt());
      stats.setAvgSpaceFreelistBlocks(tableAcc.getAvgSpaceFreelistBlocks());
      stats.setNumFreelistBlocks(tableAcc.getNumFreelistBlocks());
      
      // The statistics object is built fresh on each call, so this replaces any earlier one.
      tableAttr.setTableStatsAttr(stats);
      tableAttr.setIsClusterTable(tableAcc.getIsClusterTable());
   }

   private static DBTableXmlInitializer s_instance = null;
}
