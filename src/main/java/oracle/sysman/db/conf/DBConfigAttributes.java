/*
 * Holds the settings one database configuration session collects: credentials, monitoring and
 * package choices, the target being set up, connections and its property list. Most fields start
 * with fixed defaults. clone first makes a field-by-field copy, so strings, flags and both
 * EMConnection references are shared with the source. It then replaces the target instance and the
 * property list with new objects, so edits to the copy's target properties or list entries do not
 * reach the original.
 */
package oracle.sysman.db.conf;

import java.util.Enumeration;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class DBConfigAttributes implements Cloneable {
   int m_monitorState = 0;
   /**
    * Both package fields start as "0", the same text as DBConfigConstants.NOTHING and
    * DBConfigConstants.NO.
    */
   String m_pkgState = "0";
   String m_installPkgs = "0";

   String m_dbUser = "";
   String m_dbPassword = "";
   String m_dbRole = "NORMAL";

   String m_dbmPassword = "";
   String m_syncDbmPassword = "";
   String m_confirmDbmPassword = "";

   String m_spPassword = "";
   String m_spDefTbsp = "";
   String m_spTmpTbsp = "";
   String m_hostUserName = ""; // for host credential
   String m_hostPassword = ""; // for host credential
   boolean m_isInstallDM = false;
   boolean m_advancedInstall = false;
   TargetInstance m_targetInst = null;
   boolean m_isInstallDBM = true;
   boolean m_isInstallSP = true;
   /**
    * Starts at DBConfigConstants.MIN_LEVEL, which is 0.
    */
   int m_spColLevel = DBConfigConstants.MIN_LEVEL;
   String m_spColInterval = "1";
   int m_jobQueue = 0;
   boolean m_isCredentials = true;
   /**
    * clone does not copy these connections, so the copy and the original share the same connection
    * objects.
    */
   EMConnection m_sysConn = null;
   EMConnection m_syncConn = null;
   boolean m_isGE90 = false;
   boolean m_isGE101 = false;
   String m_hostName;
   boolean m_isHostNameReadOnly = true;
   String m_emdURL;
   String m_monitorUser = "dbsnmp";
   String m_defaultUser = "dbsnmp";
   String m_role = "NORMAL";
   String m_preferredConnStr;
   boolean m_isMount = false;
   GenDataObjectList m_cPropsList = null;

   /**
    * Whether the perfstat user is locked in the target db
    */
   boolean m_perfstatLocked = false;
   /**
    * The unique system id that represents the whole system
    */
   protected String m_dbSystemName = "";

   @Override
   public Object clone() {
      DBConfigAttributes attr = null;

      try {
         attr = (DBConfigAttributes) super.clone();
         attr.m_targetInst = cloneTargetInstance();
         // super.clone copied the source's list reference, so it is cleared here; if the source
         // list is null, the copy keeps null instead of sharing it.
         attr.m_cPropsList = null;

         if (m_cPropsList != null) {
            attr.m_cPropsList = new GenDataObjectList(false);
            // getMax is used as the item count, so the loop reads indexes 0 through size - 1; each
            // entry must be a DictionaryData, and a null entry is added back as null.
            int size = m_cPropsList.getMax();

            for (int i = 0; i < size; i++) {
               DictionaryData clist = (DictionaryData) m_cPropsList.getItem(i);
               attr.m_cPropsList.addItem(cloneDictionaryData(clist));
            }
         }

         attr.m_preferredConnStr = m_preferredConnStr;

         return attr;
      } catch (CloneNotSupportedException e) {
         // clone returns null rather than throwing when super.clone or a property clone in
         // cloneTargetInstance fails.
         return null;
      }
   }

   private DictionaryData cloneDictionaryData(DictionaryData list) {
      if (list == null) {
         return null;
      }

      DictionaryData newDict = new DictionaryData();
      // Only the map is new: each key and value object is put into the copy as the same reference,
      // so values are shared with the source.
      Enumeration keys = list.keys(null);

      while (keys.hasMoreElements()) {
         Object key = keys.nextElement();
         Object value = list.selectValue(null, key);

         newDict.put(key, value);
      }

      return newDict;
   }

   private TargetInstance cloneTargetInstance() throws CloneNotSupportedException {
      if (m_targetInst == null) {
         return null;
      }

      // The constructor takes only these five values, so the properties are copied separately
      // below.
      TargetInstance newTgt = new TargetInstance(m_targetInst.getType(),
                                                 m_targetInst.getName(),
                                                 m_targetInst.getDisplayName(),
                                                 m_targetInst.getVersion(),
                                                 m_targetInst.getHost());
      TargetProperties props = m_targetInst.getProperties();
      TargetProperties newProps = newTgt.getProperties();

      // Each property is cloned before it is set, so the copy's properties are separate objects
      // from the source's.
      Enumeration elements = props.elements();

      while (elements.hasMoreElements()) {
         TargetProperty prop = (TargetProperty) elements.nextElement();
         newProps.setProperty((TargetProperty) prop.clone());
      }

      return newTgt;
   }
}
