/*
 * Builds the baseline picker table. The constructor loads localized labels and the user name, then
 * defines five column headers and formats. It then queries the repository for the baselines the
 * user owns, or all baselines if the user holds the super-user privilege. Rows with the same
 * baseline name and owner come back next to each other and are folded into one table row. That
 * row's versions list starts with the localized latest and latest-minus-one labels, followed by
 * the real versions, newest first. Calling setSearchFieldValue and then doSearch rebuilds the
 * table for a new name filter, and the navigate handler stores each non-negative navigation result
 * as the value.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.compare;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.ColumnComparator;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.StringComparator;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.ColumnInfo;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

public class SelectBLVersionUI
{
   // Holds data for the UI
   private HttpServletRequest m_request = null;
   private ServletContext m_context = null;
   private Locale m_locale = null;
   private ResourceBundle m_cmrb = null;
   /**
    * Name of the logged-in user, read once at construction; it fills both the owner test and the
    * super-user privilege test in the query.
    */
   private String m_emUser = null;


   /**
    * Name filter for the query; it is trimmed and wrapped in % wildcards, so the empty default
    * matches any baseline name.
    */
   private String m_searchFieldValue = "";

   // The table for displaying the list of baselines
   private GenDataObjectList m_selectBLVersionTable;
   private GenDataObjectList m_columnHeaders;
   private GenDataObjectList m_columnFormats;
   /**
    * Last non-negative navigation result; only setValue and the navigate handler change it.
    */
   private int m_value;
   
   /**
    * Localized labels from the LATEST and LATEST_MINUS_ONE bundle keys; when non-null, each is
    * added ahead of the real versions in every row's versions list.
    */
   private String m_latestString = null;
   private String m_latestMinusOneString = null;

   /// columns, in the m_selectBLVersionTable, keys. Total 6
   public final static String s_blname = "blname";
   public final static String s_selversion = "selversion"; // selected version value
   public final static String s_blowner = "blowner";
   /**
    * Row keys; s_blversions maps to a nested list of version entries, each holding an s_vtext and
    * an s_vvalue.
    */
   private final static String s_blsource = "blsource";
   private final static String s_bldesc = "bldesc";
   private final static String s_blversions = "blversions";

   // used for blversions
   private final static String s_readonly = "readonly";   // true or false
   /**
    * On a table row this key is set only when the row is read-only, and it holds the value of the
    * single version entry.
    */
   private final static String s_vtext = "vtext";
   private final static String s_vvalue = "vvalue";


   /**
    * Order matters: the bundle must load before the headers are built from it, and the headers
    * must exist before the table build, because setColumnInfo reads them.
    */
   public SelectBLVersionUI(HttpServletRequest request, ServletContext context)
   {
      m_request = request;
      m_context = context;
      m_locale = request.getLocale();
      m_cmrb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_locale);
      m_latestString = m_cmrb.getString("LATEST");
      m_latestMinusOneString = m_cmrb.getString("LATEST_MINUS_ONE");      
      m_emUser = LoginUtil.getUserName(m_request);

      initColumnHeaders();
      initColumnFormats();
      initSelectBLVersionTable();
   }


   /**
    * Only the request and context are replaced; the locale, bundle, labels and user name keep the
    * values read at construction.
    */
   public void updateRequestNContext(HttpServletRequest request, ServletContext context)
   {
      // Called by page flow when the request and context objects are changed by the framework
      m_request = request;
      m_context = context;
   }

   /**
    * @param value
    *           The m_searchFieldValue to set.
    */
   public void setSearchFieldValue(String value)
   {
      m_searchFieldValue = value;
   }

   /**
    * @return Returns the m_searchFieldValue.
    */
   public String getSearchFieldValue()
   {
      return m_searchFieldValue;
   }


   /**
    * Returns the m_selectBLVersionTable.
    * 
    * @return DataObjectList
    */
   public DataObjectList getSelectBLVersionTable()
   {
      return m_selectBLVersionTable;
   }

   /**
    * Returns the m_columnHeaders.
    * 
    * @return DataObjectList
    */
   public DataObjectList getColumnHeaders()
   {
      return m_columnHeaders;
   }

   /**
    * Returns the m_columnFormats.
    * 
    * @return DataObjectList
    */
   public DataObjectList getColumnFormats()
   {
      return m_columnFormats;
   }
   
   public int getValue()
   {
      return m_value;
   }
   
   public void setValue(int val)
   {
      m_value = val;
   }
   
   /**
    * Returns 0 when no table exists, otherwise the table's own maximum.
    */
   public int getMaxValue()
   {
      return m_selectBLVersionTable == null ? 0 : m_selectBLVersionTable.getMax();
   }

   /**
    * A new table object replaces the old one, so a list obtained earlier from
    * getSelectBLVersionTable still holds the old rows.
    */
   public void doSearch()
   {
      // Refresh the table with the new value of the m_searchFieldValue

      initSelectBLVersionTable();
   }

   /**
    * A negative result from CMUIUtils.navigate leaves the stored value unchanged.
    */
   public void handleSelectBLVersionTableNavigate(PageInfo pageInfo)
   {
      int ret = CMUIUtils.navigate(m_selectBLVersionTable, pageInfo.getServletRequest());
      if (ret >= 0)
         setValue(ret);
   }


   /**
    * Header order fixes the column indexes used by getColumnDataKey and initColumnFormats: 0 name,
    * 1 version, 2 source database, 3 description, 4 owner.
    */
   private void initColumnHeaders()
   {
      m_columnHeaders = new GenDataObjectList(false);
      DictionaryData header = new DictionaryData();
      /// columns, in the m_selectBLVersionTable. Total 5
      header.put("text", CMUIUtils.getDisplayString(m_cmrb, "BASELINE_NAME"));
      header.put("sort", "yes");
      m_columnHeaders.addItem(header);

      header = new DictionaryData();
      header.put("text", CMUIUtils.getDisplayString(m_cmrb, "VERSION"));
      header.put("sort", "no");    // data is created dynamically
      m_columnHeaders.addItem(header);

      header = new DictionaryData();
      header.put("text", CMUIUtils.getDisplayString(m_cmrb, "SOURCE_DATABASE"));
      header.put("sort", "yes");
      m_columnHeaders.addItem(header);  // for source db

      header = new DictionaryData();
      header.put("text", CMUIUtils.getDisplayString(m_cmrb, "DESCRIPTION"));
      header.put("sort", "yes");
      m_columnHeaders.addItem(header);

      header = new DictionaryData();
      header.put("text", CMUIUtils.getDisplayString(m_cmrb, "OWNER"));
      header.put("sort", "yes");
      m_columnHeaders.addItem(header);
   }


   /**
    * One format per header, in the same order; the widths of 30, 8, 18, 30 and 10 percent add up
    * to 96 percent.
    */
   private void initColumnFormats()
   {
      /// columns, in the m_selectBLVersionTable. Total 5
      m_columnFormats = new GenDataObjectList(false);

      DictionaryData format = new DictionaryData();
      format.put("columnDataFormat", "textFormat");
      format.put("width", "30%");
      m_columnFormats.addItem(format);
      
      format = new DictionaryData();
      format.put("columnDataFormat", "textFormat");
      format.put("width", "8%");
      m_columnFormats.addItem(format);

      format = new DictionaryData();
      format.put("columnDataFormat", "textFormat");
      format.put("width", "18%");
      m_columnFormats.addItem(format);

      format = new DictionaryData();
      format.put("columnDataFormat", "textFormat");
      format.put("width", "30%");
      m_columnFormats.addItem(format);

      format = new DictionaryData();
      format.put("columnDataFormat", "textFormat");
      format.put("width", "10%");
      m_columnFormats.addItem(format);
   }
   
   /**
    * Builds one ColumnInfo per header, each with a string comparator keyed to that column's row
    * key; it returns without doing anything when the headers or table are missing or there are no
    * headers.
    */
   private void setColumnInfo()
   {
      int len = 0;
      if (m_columnHeaders == null || (m_selectBLVersionTable == null) || ((len = m_columnHeaders.getLength()) <= 0))
      {
         return;
      }

      ColumnInfo[] columnInfo = new ColumnInfo[len];
      DictionaryData oneCol = null;
      String label = null;
      for (int i = 0; i < len; i++)
      {
         oneCol = (DictionaryData) m_columnHeaders.getItem(i);
         if (oneCol != null)
            label = (String) oneCol.selectValue(null, "text");
                 
         // Column 1 gets a comparator with a null key, because getColumnDataKey has no key for the
         // version column.
         columnInfo[i] = new ColumnInfo(label, getNewComparator(i), true);
      }
      m_selectBLVersionTable.setColumnInfo(columnInfo);
   }


   private static ColumnComparator getNewComparator(int i)
   {
      StringComparator c = new StringComparator(i);
      c.setKey(getColumnDataKey(i));

      return c;
   }

   /**
    * Maps a column index to the row key it sorts on; index 1 and any index outside 0 to 4 return
    * null.
    */
   private static String getColumnDataKey(int i)
   {
      switch (i)
      {
      case 0:
         return s_blname;
      case 2:
         return s_blsource;
      case 3:
         return s_bldesc;
      case 4:
         return s_blowner;
      }
      return null;
   }


   /**
    * The old table is replaced before the query runs, so after a failure the table holds only the
    * rows added before the error.
    */
   private void initSelectBLVersionTable()
   {
      // Fetches the baselines and their versions from the repository and groups
      // the rows by (name, owner) into one table row each.
      m_selectBLVersionTable = new GenDataObjectList(true, 10);
      //Set Column Infos
      setColumnInfo();

      DictionaryData oneRow = null;
      Connection repConn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String searchName = "";
            
      try
      {
         repConn = CMDBUtils.getRepConnection(m_request, m_context);

         // Ordering by name, then owner, then descending version lets the loop find groups by
         // comparing each row with the previous one, and it lists the versions newest first.
         stmt = repConn.prepareStatement("select b.baseline_name, b.source_name, b.description, v.baseline_version, b.baseline_owner, b.baseline_guid "
               + "from mgmt_cm_baselines b, mgmt_cm_baseline_versions v where b.baseline_guid = v.baseline_guid and "
               + "( b.baseline_owner = ? or mgmt_user.has_priv(?,'SUPER_USER') = 1) and b.baseline_name like ? and b.temp_bl = 0 and v.version_status = 'OK' "
               + "order by baseline_name asc, baseline_owner asc, baseline_version desc");

         // The same user fills both the owner test and the SUPER_USER privilege test, so a super
         // user sees every owner's baselines.
         stmt.setString(1, m_emUser);
         stmt.setString(2, m_emUser);
         // A null search value is treated as an empty one.
         if (m_searchFieldValue != null)
            searchName = m_searchFieldValue.trim();
                    
         stmt.setString(3, "%" + searchName + "%");   // needs % match

         rs = stmt.executeQuery();
         String preName = null;
         String blname = null;
         String preOwner = null;
         String blowner = null;
         String blsource = null;
         String bldesc = null;
         String version = null;
         GenDataObjectList blversions = null;
         DictionaryData oneVersion = null;

         // Example: rows (A, u, 3), (A, u, 2), (B, u, 1) give row A with versions latest,
         // latest-minus-one, 3, 2, and row B, written after the loop, with latest, 1.
         while (rs.next())
         {
            blname = rs.getString("baseline_name");
            blowner = rs.getString("baseline_owner");

            // add to table, if diff from current (name, owner), except for first
            if ((blname != null) &&
                (blowner != null) &&
                (preName != null) &&
                (preOwner != null) &&
                 (!(blname.equals(preName) && blowner.equals(preOwner))))
            {
               // The previous group is written out before this row's source and description are
               // read, so blsource, bldesc and blversions still hold the previous group's values.
               oneRow = new DictionaryData();
               oneRow.put(s_blname, preName);
               oneRow.put(s_blowner, preOwner);
               oneRow.put(s_blsource, blsource);
               oneRow.put(s_bldesc, bldesc);
               oneRow.put(s_blversions, blversions);
               
               // if size==1, readonly is true
               if ((blversions != null) && (blversions.getLength() == 1))              {
                  oneRow.put(s_readonly, Boolean.TRUE);

                  // this one is readonly, with one item
                  DictionaryData d = (DictionaryData)blversions.getItem(0); // only if there is 1
                  if (d != null)                  {
                     oneRow.put(s_vtext, d.selectValue(null, s_vvalue));
                  }
               }
               else
               {
                  // with only one real version, drop the latest-minus-one entry
                  if ((blversions != null) && (blversions.getLength() == 3))                  {
                     // When both labels exist, index 1 is the latest-minus-one entry; for example,
                     // a baseline with only version 1 goes from latest, latest-minus-one, 1 to
                     // latest, 1.
                     blversions.removeItem(1);
                     oneRow.put(s_readonly, Boolean.FALSE);
                  }
                  else
                     oneRow.put(s_readonly, Boolean.FALSE);                     
               }

               m_selectBLVersionTable.addItem(oneRow);
               // Reset so that the next row starts a new versions list with the labels added
               // first.
               blversions = null;
            }

            // read the rest of the current row
            version = rs.getString("baseline_version");
            blsource = rs.getString("source_name");
            bldesc = rs.getString("description");
            // update blversions
            if (blversions == null)            {
               blversions = new GenDataObjectList(false);

               // if we have latest, add in
               if (m_latestString != null)               {
                  oneVersion = new DictionaryData();
                  oneVersion.put(s_vtext, m_latestString);
                  oneVersion.put(s_vvalue, m_latestString);
                  blversions.addItem(oneVersion);
               }
               if (m_latestMinusOneString != null)               {
                  oneVersion = new DictionaryData();
                  oneVersion.put(s_vtext, m_latestMinusOneString);
                  oneVersion.put(s_vvalue, m_latestMinusOneString);
                  blversions.addItem(oneVersion);
               }
            }

            // add version
            if ((version != null) && (!version.equals(""))) {
               // Only non-empty versions get an entry, so a group can end up with only the label
               // entries.
               oneVersion = new DictionaryData();
               oneVersion.put(s_vtext, version);
               oneVersion.put(s_vvalue, version);
               blversions.addItem(oneVersion);
            }

            // Kept as empty text for the next time a group is written out.
            if (bldesc == null)         {
               bldesc = "";
            }
            
            // we are in the same group, save them
            preName = blname;
            preOwner = blowner;
         }// end of while

         // add the last group
         if (preName != null && preOwner != null) {
            // The loop only writes a group out when a new one begins, so the final group is
            // written here; an empty result adds no rows.
            oneRow = new DictionaryData();
            oneRow.put(s_blname, preName);
            oneRow.put(s_blowner, preOwner);
            oneRow.put(s_blsource, blsource);
            oneRow.put(s_bldesc, bldesc);
            oneRow.put(s_blversions, blversions);
                        
            // if size==1, readonly is true
            if ((blversions != null) && (blversions.getLength() == 1)) {
               oneRow.put(s_readonly, Boolean.TRUE);

               // this one is readonly, with one item
               DictionaryData d = (DictionaryData)blversions.getItem(0); // only if there is 1
               if (d != null)
               {
                  oneRow.put(s_vtext, d.selectValue(null, s_vvalue));
               }
            }
            else
            {
               // with only one real version, drop the latest-minus-one entry
               if ((blversions != null) && (blversions.getLength() == 3))               {
                  blversions.removeItem(1);
                  oneRow.put(s_readonly, Boolean.FALSE);
               }
               else
               {
                  oneRow.put(s_readonly, Boolean.FALSE);                     
               }
            }

            m_selectBLVersionTable.addItem(oneRow);
         }
      }
      catch (SQLException e)
      {
         // Errors are only printed, and the table keeps the rows built so far.
         e.printStackTrace();
      }
      finally
      {
         JDBCUtil.close(repConn, stmt, rs);
      }
   }
}
