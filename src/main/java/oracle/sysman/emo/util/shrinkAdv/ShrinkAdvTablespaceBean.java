/*
 * Builds a sortable, selectable table of tablespaces for a shrink advisor page, filled from JDBC
 * queries against the data dictionary. Either init (name pattern, at most 2000 rows) or
 * initFromListNames (an explicit quoted list turned into bind parameters) clears the rows and the
 * selection and then stores, per row, the name, contents, extent and segment management, size and
 * used space in MB, a used-percent Float, a usage-bar node, and the row's load index as its object
 * id. Both loaders finish by sorting on the percent column. selectValue answers the page's binding
 * keys for the current row index. copySelectedRows moves selected rows into another bean, skipping
 * names it already holds.
 */
package oracle.sysman.emo.util.shrinkAdv;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.data.MessageData;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.shrinkAdv.ShrinkAdvMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.ui.Cigar;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class ShrinkAdvTablespaceBean extends ShrinkAdvUID
{
    private final static Category m_log = Category.getInstance(ShrinkAdvTablespaceBean.class);
    private Locale       m_locale           = null;
    private NumberFormat m_numberFormat     = null;
    private String       m_target           = null;
    private String       m_type             = null;
    private String       m_layoutTitle      = null;
    /**
     * Per-column type codes handed to the parent constructor, indexed by the TABLESPACES_*
     * constants; this array, m_colItemCount and m_colNames must stay the same length and order as
     * those constants.
     */
    private static int[] m_colTypes = {0, 0, 0, 0, 1, 1, 103, 0};

    /**
     * Item count per column; -1 everywhere except the percent column, which holds two items: slot
     * 0 is the usage-bar UINode and slot 1 the Float percent (see the setDataAt calls with a slot
     * argument in the loaders).
     */
    private  static int[] m_colItemCount = {-1, -1, -1, -1, -1, -1, 2, -1};
    /**
     * Binding names for the columns, in constant order; the last column holds the row's load index
     * rather than dictionary data.
     */
    private String[] m_colNames = {"name", "type", "extentManagement","segManagement", "size", "used", "used_percent","objectId"};
    public final static int     TABLESPACES_NAME  = 0;
    public final static int     TABLESPACES_TYPE  = 1;
    public final static int     TABLESPACES_EXT_MGMT     = 2;
    public final static int     TABLESPACES_SEG_MGMT     = 3;
    public final static int     TABLESPACES_SIZE      = 4;
    public final static int     TABLESPACES_USED      = 5;
    public final static int     TABLESPACES_PERCENT   = 6;
    /**
     * Column holding the row index given at load time; it moves with the row when sorting, so
     * getRowId(int) can find a row after a re-sort, and copySelectedRows renumbers it in the
     * target bean.
     */
    public final static int     OBJECT_ID    = 7;
    /**
     * Collects errors under the key "messageData", the same string getMessageDataString hands to
     * the page as the binding name.
     */
    protected       MessageData md = new MessageData();

    public ShrinkAdvTablespaceBean(String selectType, Locale locale, String target, String type)
    {
        // Locale-aware formatter with exactly two fraction digits, used by selectValue for size,
        // used and percent; for example 1234.5 in a US locale renders as "1,234.50".
        super(m_colTypes, m_colItemCount, selectType);
        m_locale = locale;
        m_target = target;
        m_type = type;
        m_numberFormat = NumberFormat.getNumberInstance(locale);
        m_numberFormat.setMinimumFractionDigits(2);
        m_numberFormat.setMaximumFractionDigits(2);

        setColumnNames(m_colNames);
        // Gives every column the initial sorting status 1 and a comparator chosen from its type
        // code, so numeric columns sort by value rather than as text.
        for (int i = 0; i < m_colNames.length; i++)
        {
            setColumnSortingStatus(i, 1);
            // column types 1 and 103 hold numeric data
            if (m_colTypes[i] == 1 || m_colTypes[i] == 103)
                setComparator(i, new ShrinkAdvUIDComparatorNumeric(i));
             else
                setComparator(i, new ShrinkAdvUIDComparatorString(i));
        }
    }

    /**
     * Sets none of the locale, target, type, formatter or column setup that the four-argument
     * constructor performs.
     */
    public ShrinkAdvTablespaceBean()
    {
    }
        // tablespace beans are populated directly through jdbc calls
    public String init(PageInfo pageInfo, Hashtable errors, String tablespaceName)
    {
        // Delegates with exactSearch false, so the given name is first converted by
        // SearchKeyUtils.convertSearchKey before it is bound.
        return init(pageInfo, errors, tablespaceName, false);
    }

    /**
     * Loads tablespaces whose name matches tablespaceName, skipping UNDO tablespaces. At most 2000
     * rows are loaded. Returns "warning" and puts a message in errors under "mainText" when more
     * rows exist or loading fails, otherwise null. On failure the rows loaded so far are kept.
     */
    public String init(PageInfo             pageInfo,
                       Hashtable            errors,
                       String               tablespaceName,
                       boolean              exactSearch)
    {
        PreparedStatement  stmt   = null;
        ResultSet          result = null;
        String returnType = null;
        EMConnection con = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        // Rows and selection are replaced before the query runs, so a failed load still discards
        // whatever an earlier call had loaded.
        m_selectedRowsList = new ArrayList();
        rows = new Vector();

        try
        {
            con = getEMConnection(pageInfo);
            // Checked once per call; the result decides whether MANUAL segment-space rows are
            // disabled below.
            boolean is102OrHigher = con.isVersionEqualOrHigher("10.2.0.0");
            // Size is the sum of data file bytes in MB; free space comes from the two UNION ALL
            // branches, and used is size minus free. Example: d.bytes 104857600 and s.bytes
            // 26214400 give size 100, used 75 and used_p 75. DECODE returns 0 instead of dividing
            // when d.bytes is 0. The inner join on d drops tablespaces with no dba_data_files
            // rows, and UNDO tablespaces are excluded. The name is matched with LIKE, so even an
            // exact search treats % and _ in the bound value as wildcards.
            String sql =  "SELECT ts.tablespace_name, " +
                      "ts.contents, " +
                      "ts.extent_management, " +
                      "ts.segment_space_management, " +
                      "(NVL(d.bytes,0)/1024/1024) size_col, " +
                      "((NVL(d.bytes,0) - NVL(s.bytes, 0))/1024/1024) used, " +
                      "DECODE(d.bytes, 0, 0, ((d.bytes - NVL(s.bytes, 0)) / d.bytes) * 100) used_p " +
                      "FROM dba_tablespaces ts, " +
                              "(SELECT sum(bytes) bytes, tablespace_name " +
                               "FROM dba_data_files " +
                               "GROUP BY tablespace_name) d, " +
                              "(SELECT ts.name tablespace_name, SUM(e.length * ts.blocksize) bytes " +
                                "FROM sys.fet$ e, sys.ts$ ts " +
                                "WHERE ts.ts# = e.ts# " +
                                "GROUP BY ts.name " +
                               "UNION ALL " +
                               "SELECT ts.name tablespace_name, SUM(e.blocks * ts.blocksize) bytes " +
                                "FROM sys.dba_lmt_free_space e, sys.ts$ ts " +
                                "WHERE ts.ts# = e.tablespace_id " +
                                "GROUP BY ts.name) s " +
                "WHERE ts.tablespace_name LIKE ? " +
                  "AND s.tablespace_name(+) = ts.tablespace_name " +
                  "AND d.tablespace_name = ts.tablespace_name " +
                  "AND ts.contents != 'UNDO' ";

              if(!exactSearch)
                 tablespaceName = SearchKeyUtils.convertSearchKey(tablespaceName);

              if (m_log.isDebugEnabled()) { m_log.debug("SQL >>>> " +  sql); }

              stmt = con.prepareStatement(sql);
              // Rows are fetched from the server in batches of 100.
              stmt.setFetchSize(100);
              stmt.setString(1, tablespaceName);

              result = stmt.executeQuery();

              // Columns are looked up by their SQL aliases, so the select list can be reordered
              // without changing the reads below.
              int nameIndex = result.findColumn("tablespace_name");
              int contentsIndex = result.findColumn("contents");
              int extentManagementIndex = result.findColumn("extent_management");
              int segSpaceMgmtIndex = result.findColumn("segment_space_management");
              int sizeIndex = result.findColumn("size_col");
              int usedIndex = result.findColumn("used");
              int usedPercentIndex = result.findColumn("used_p");
              // Starts at -1 and is incremented first in the loop, so inside the body it is the
              // 0-based index of the row just added by addRows(1).
              int numRowsRetrieved = -1;


              // Only used for the overflow message when the 2000-row cap is hit.
              ResourceBundle msgs = ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(), NLSUtil.getClientLocale(request));
              ResourceBundle rbTbspMsg = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
              // The returned string is not used; a missing key still throws, which ends the load
              // in the generic catch with a "warning".
              rbTbspMsg.getString("MANUAL");
              while (result != null && result.next())
              {
                  numRowsRetrieved++;
                // While data retrieved is within limit, populate in table
                if (numRowsRetrieved + 1 <= 2000)
                {
                  addRows(1);
                  String tbName = result.getString(nameIndex);
                  String tbType = result.getString(contentsIndex);
                  String tbExtent = result.getString(extentManagementIndex);
                  String tbSegSpace = result.getString(segSpaceMgmtIndex);
                  // getFloat returns 0 for SQL NULL, though the NVL calls already keep size and
                  // used non-null.
                  float tbSize = result.getFloat(sizeIndex);
                  float tbUsed = result.getFloat(usedIndex);
                  float tbUsedPercent = result.getFloat(usedPercentIndex);
                  // shortDesc is used to tell screen readers about the usage. Not translated
                  DecimalFormat df = new DecimalFormat("0.00");
                  String shortdesc = df.format(tbUsedPercent);

                  setDataAt(numRowsRetrieved, TABLESPACES_NAME, tbName);
                  setDataAt(numRowsRetrieved, TABLESPACES_TYPE, tbType);
                  setDataAt(numRowsRetrieved, TABLESPACES_EXT_MGMT, tbExtent);
                  setDataAt(numRowsRetrieved, TABLESPACES_SEG_MGMT, tbSegSpace);
                  setDataAt(numRowsRetrieved, TABLESPACES_SIZE, new Float(tbSize));
                  setDataAt(numRowsRetrieved, TABLESPACES_USED, new Float(tbUsed));
                  setDataAt(numRowsRetrieved, TABLESPACES_PERCENT, new Float(tbUsedPercent));
                  // The load index becomes the row's object id, which stays attached to the row
                  // through later sorts.
                  setDataAt(numRowsRetrieved, OBJECT_ID, new Integer(numRowsRetrieved));
                  Hashtable data = new Hashtable();
                  // Cigar is expected to fill data with the img0 to img3 source, height and width
                  // entries that getUsedPercentColUINode reads, computed from used and size.
                  Cigar.getCigarData(request, data, Float.toString(tbUsed), Float.toString(tbSize));
                  data.put("LAYOUT_SHORTDESC", shortdesc);
                  // The percent column's slot 0 receives the rendered bar and slot 1 the numeric
                  // value, matching its item count of 2.
                  setDataAt(getUsedPercentColUINode(data), numRowsRetrieved, TABLESPACES_PERCENT, 0);
                  setDataAt(new Float(tbUsedPercent), numRowsRetrieved, TABLESPACES_PERCENT ,1);
                  // Before database version 10.2, rows whose segment space management is MANUAL
                  // are marked disabled; the page reads this through the isDisabled key.
                  if (!is102OrHigher ){
                     if (tbSegSpace != null && tbSegSpace.equalsIgnoreCase("MANUAL"))
                     {
                       setIsDisabled(numRowsRetrieved, true);
                     }
                  }

                }
                else

                {
                  String errStr = msgs.getString("RESULTSET_SIZE_EXCEEDED");
                  // The message takes two arguments, both filled with the 2000-row cap.
                  String[] args = new String[2];
                  args[0] = Integer.toString(2000);
                  args[1] = Integer.toString(2000);
                  MessageFormat msgFormat = new MessageFormat(errStr);
                  errors.put("mainText", msgFormat.format(args));
                  returnType = "warning";

                  break;
                }
              }


             // Runs even after the cap warning, so the rows kept are ordered; it is skipped when
             // an exception is caught.
             sort(TABLESPACES_PERCENT, false);
             setColumnSortingStatus(TABLESPACES_PERCENT, 3);
        }
        catch (SQLException ex)
        {
           ex.printStackTrace();
           // The exception text goes to the page under "mainText" and the method returns "warning"
           // instead of throwing.
           errors.put("mainText", ex.toString());
           returnType = "warning";
        }
        catch (Exception e)
        {
           e.printStackTrace();
           errors.put("mainText", e.toString());
           returnType = "warning";
        }
        finally
        {
          JDBCUtil.close(stmt, result);
        }
        return returnType;
    }



      /**
       * Searches only the page block currently shown: getStartIndex is 1-based, so start 11 with
       * block size 10 scans indexes 10 to 19, stopping early at getLength. Returns the row index
       * whose object id equals id, or -1.
       */
      public int getRowId(int id)
    {

        int startIndex = getStartIndex();
        int endIndex =(startIndex - 1) + getBlockSize();

        for(int i = startIndex - 1; i < endIndex && i < getLength(); i++)
        {
            int objId = ((Integer)getDataAt(i, OBJECT_ID)).intValue();
            if(objId == id)
            {
                return i;
            }
        }
        return -1;
    }
    /**
     * Same block-limited scan as getRowId(int), matching on the tablespace name; rows with a null
     * name are skipped, and -1 means no match in the block.
     */
    public int getRowId(String name)
    {
        int startIndex = getStartIndex();
        int endIndex =(startIndex - 1) + getBlockSize();

        for(int i = startIndex - 1; i < endIndex && i < getLength(); i++)
        {
            String objName = (String) getDataAt(i, TABLESPACES_NAME);
            if (objName != null)
            {
              if(objName.equals(name))
              {
                return i;
              }
            }
        }
        return -1;
    }
    /**
     * Loads exactly the tablespaces named in tablespaceNames, a quoted list such as ('USERS',
     * 'O''BRIEN'). Locally managed temporary tablespaces are excluded. Size, used and percent
     * are parsed from the server-formatted text and stored as Floats, as in init. A malformed
     * list is reported only by a printed stack trace and leaves the table empty.
     */
    public void initFromListNames(PageInfo pageInfo, String tablespaceNames)
    {
        PreparedStatement  stmt   = null;
        ResultSet          result = null;
        String returnType = null;
        EMConnection con = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        m_selectedRowsList = new ArrayList();
        rows = new Vector();
        try
        {
              con = getEMConnection(pageInfo);

              // Sizes come back as text from TO_CHAR with comma group separators, for example
              // 1234.5 MB becomes "1,234.900"-style text such as " 1,234.500", which is why commas
              // are stripped before parsing below. For UNDO tablespaces, used counts only ACTIVE
              // and UNEXPIRED undo extents instead of size minus free space. All joins are outer
              // joins, so a tablespace missing from the subqueries still appears, with NVL
              // supplying 0.
              StringBuffer sql =  new StringBuffer("SELECT  d.tablespace_name, d.contents, d.extent_management, d.segment_space_management, " +
              "TO_CHAR(NVL(a.bytes / 1024 / 1024, 0),'99,999,990.900') size_col, " +
              "TO_CHAR(DECODE(d.contents,'UNDO', NVL(u.bytes, 0), NVL(a.bytes - NVL(f.bytes, 0), 0))/1024/1024,'99,999,999.999') used, " +
              "TO_CHAR(DECODE(d.contents,'UNDO', NVL(NVL(u.bytes, 0) / a.bytes * 100, 0)," +
                   "NVL((a.bytes - NVL(f.bytes, 0)) / a.bytes * 100, 0))  , '990.00') used_p " +
              "FROM sys.dba_tablespaces d, " +
              "(SELECT tablespace_name, SUM(bytes) bytes " +
                "FROM dba_data_files " +
                "GROUP BY tablespace_name) a, " +
              "(SELECT tablespace_name, SUM(bytes) bytes " +
                "FROM dba_free_space " +
                "GROUP BY tablespace_name) f, " +
              "(SELECT tablespace_name, SUM(bytes) bytes " +
                "FROM dba_undo_extents " +
                "WHERE status IN ('ACTIVE','UNEXPIRED') " +
                "GROUP BY tablespace_name) u " +
              "WHERE d.tablespace_name = a.tablespace_name(+) " +
              "AND d.tablespace_name = f.tablespace_name(+) " +
              "AND d.tablespace_name = u.tablespace_name(+) " +
              "AND NOT (d.extent_management LIKE 'LOCAL' AND d.contents LIKE 'TEMPORARY') " +
              "AND d.tablespace_name IN ");
              // Each parsed name becomes one bind parameter: three names yield "IN (?, ?, ?)" and
              // are bound to positions 1 to 3.
              ArrayList names = parseNameList(tablespaceNames);
              sql.append('(');
              for (int i = 0; i < names.size(); i++)
              {
                  if (i > 0)
                      sql.append(", ");
                  sql.append('?');
              }
              sql.append(')');

              if (m_log.isDebugEnabled()) { m_log.debug("SQL >>>> " +  sql); }

              stmt = con.prepareStatement(sql.toString());
              stmt.setFetchSize(100);
              for (int i = 0; i < names.size(); i++)
              {
                  stmt.setString(i + 1, (String) names.get(i));
              }

              result = stmt.executeQuery();

              int nameIndex = result.findColumn("tablespace_name");
              int contentsIndex = result.findColumn("contents");
              int extentManagementIndex = result.findColumn("extent_management");
              int segSpaceMgmtIndex = result.findColumn("segment_space_management");
              int sizeIndex = result.findColumn("size_col");
              int usedIndex = result.findColumn("used");
              int usedPercentIndex = result.findColumn("used_p");
              int numRowsRetrieved = -1;


              // The bundle is loaded but not kept; a missing bundle throws an unchecked exception
              // that is not caught here.
              ResourceBundle.getBundle(ShrinkAdvMsg.class.getName(), NLSUtil.getClientLocale(request));
              ResourceBundle rbTbspMsg = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
              String manualString = rbTbspMsg.getString("MANUAL");
              while (result != null && result.next())
              {
                  numRowsRetrieved++;

                  addRows(1);
                  String tbName = result.getString(nameIndex);
                  String tbType = result.getString(contentsIndex);
                  String tbExtent = result.getString(extentManagementIndex);
                  String tbSegSpace = result.getString(segSpaceMgmtIndex);
                  String tbSize = result.getString(sizeIndex);
                  String tbUsed = result.getString(usedIndex);
                  String tbUsedPercent = result.getString(usedPercentIndex);

                  // The percent is read again as a number from the same column; it feeds both the
                  // screen-reader text and the stored Float.
                  Double tbUP_Double = result.getDouble(usedPercentIndex);

                  // shortDesc is used to tell screen readers about the usage. Not translated
                  DecimalFormat df = new DecimalFormat("0.00");
                  String shortdesc = df.format(tbUP_Double);

                  setDataAt(numRowsRetrieved, TABLESPACES_NAME, tbName);
                  setDataAt(numRowsRetrieved, TABLESPACES_TYPE, tbType);
                  setDataAt(numRowsRetrieved, TABLESPACES_EXT_MGMT, tbExtent);
                  setDataAt(numRowsRetrieved, TABLESPACES_SEG_MGMT, tbSegSpace);
                  // Commas are removed so Float.valueOf can parse the text, for example "
                  // 1,234.500" becomes 1234.5; Float.valueOf ignores surrounding spaces.
                  setDataAt(numRowsRetrieved, TABLESPACES_SIZE, Float.valueOf(SearchKeyUtils.yankCharFromString(tbSize, ',')));
                  setDataAt(numRowsRetrieved, TABLESPACES_USED, Float.valueOf(SearchKeyUtils.yankCharFromString(tbUsed, ',')));
                  setDataAt(numRowsRetrieved, TABLESPACES_PERCENT, new Float(tbUP_Double.floatValue()));

                  Hashtable data = new Hashtable();
                  // The Cigar bar receives the comma-free text rather than the Float values,
                  // unlike init, which passes Float.toString results.
                  String formattedTbUsed = SearchKeyUtils.yankCharFromString(tbUsed, ',');
                  String formattedTbSize = SearchKeyUtils.yankCharFromString(tbSize, ',');
                  Cigar.getCigarData(request, data, formattedTbUsed, formattedTbSize);
                  data.put("LAYOUT_SHORTDESC", shortdesc);
                  setDataAt(getUsedPercentColUINode(data), numRowsRetrieved, TABLESPACES_PERCENT, 0);
                  setDataAt(new Float(tbUP_Double.floatValue()), numRowsRetrieved, TABLESPACES_PERCENT ,1);

                  // The value is compared against the database's "MANUAL" keyword. As in init,
                  // rows are only disabled before 10.2.
                  if(!con.isVersionEqualOrHigher("10.2.0.0") && tbSegSpace != null && tbSegSpace.equalsIgnoreCase("MANUAL"))
                  {

                      setIsDisabled(numRowsRetrieved, true);
                  }



              }


             // As in init, the rows end up ordered by the percent column, and that column's
             // sorting status is set to 3.
             sort(TABLESPACES_PERCENT, false);
             setColumnSortingStatus(TABLESPACES_PERCENT, 3);
        }
        catch (SQLException ex)
        {
           ex.printStackTrace();

        }
        finally
        {
          JDBCUtil.close(stmt, result);
        }
    }

        // Private methods

    private static ArrayList parseNameList(String list) throws SQLException
    {
        // A null list is treated as empty, which the bracket check then rejects.
        String s = (list == null) ? "" : list.trim();
        int end = s.length() - 1;
        // Requires the list to be wrapped in parentheses. Because at least one quoted name is
        // required afterwards, "()" is also rejected.
        if (end < 1 || s.charAt(0) != '(' || s.charAt(end) != ')')
            throw new SQLException("Invalid tablespace list: " + list);
        ArrayList names = new ArrayList();
        int i = 1;
        while (true)
        {
            while (i < end && Character.isWhitespace(s.charAt(i))) i++;
            // Every item must start with a single quote after any spaces; an unquoted item or a
            // trailing comma, as in ('A',), fails here.
            if (i >= end || s.charAt(i) != '\'')
                throw new SQLException("Invalid tablespace list: " + list);
            i++;
            StringBuffer name = new StringBuffer();
            while (true)
            {
                // Reaching the closing parenthesis before a name's closing quote means the quote
                // was never closed.
                if (i >= end)
                    throw new SQLException("Invalid tablespace list: " + list);
                char c = s.charAt(i++);
                if (c == '\'')
                {
                    // Two quotes inside a name stand for one literal quote, so ('USERS', 'O''B')
                    // yields USERS and O'B.
                    if (i < end && s.charAt(i) == '\'') { name.append('\''); i++; }
                    else break;
                }
                else
                    name.append(c);
            }
            names.add(name.toString());
            while (i < end && Character.isWhitespace(s.charAt(i))) i++;
            // Only a closing parenthesis or a comma may follow a name; the closing parenthesis
            // ends the list.
            if (i == end)
                break;
            if (s.charAt(i) != ',')
                throw new SQLException("Invalid tablespace list: " + list);
            i++;
        }
        return names;
    }

    /**
     * Lays out the usage bar as a row of images: img0 is always added, and img1 to img3 are added
     * only when Cigar supplied a source for them. The screen-reader text, when present, becomes
     * the layout's short description.
     */
    private UINode getUsedPercentColUINode(Hashtable data)
    {
        FlowLayoutBean layout = new FlowLayoutBean();

        ImageBean imgBean = new ImageBean((String) data.get("img0Src"));
        imgBean.setHeight((String) data.get("img0Height"));
        imgBean.setWidth((String) data.get("img0Width"));
        layout.addIndexedChild(imgBean);

        if(data.get("img1Src") != null)
        {
            ImageBean imgBean1 = new ImageBean((String) data.get("img1Src"));
            imgBean1.setHeight((String) data.get("img1Height"));
            imgBean1.setWidth((String) data.get("img1Width"));
            layout.addIndexedChild(imgBean1);
        }
        if(data.get("img2Src") != null)
        {
            ImageBean imgBean2 = new ImageBean((String) data.get("img2Src"));
            imgBean2.setHeight((String) data.get("img2Height"));
            imgBean2.setWidth((String) data.get("img2Width"));
            layout.addIndexedChild(imgBean2);
        }
        if(data.get("img3Src") != null)
        {
            ImageBean imgBean3 = new ImageBean((String) data.get("img3Src"));
            imgBean3.setHeight((String) data.get("img3Height"));
            imgBean3.setWidth((String) data.get("img3Width"));
            layout.addIndexedChild(imgBean3);
        }

        ImageBean imgBean4 = new ImageBean("/em/cabo/images/t.gif");
        imgBean4.setHeight((String) data.get("img0Height"));
        imgBean4.setWidth("20");

        Object obj = data.get("LAYOUT_SHORTDESC");
        if(obj != null)
        {
            String shortdesc = (String)obj;
            layout.setShortDesc(shortdesc);
        }

        return layout;
    }


    /**
     * Resolves each page binding key against the current row m_rowIndex, or the table as a whole
     * for keys such as numRows. Unknown keys, and size or percent cells holding null, return null.
     * Numeric columns are formatted with m_numberFormat, so a stored 75.5 percent shows as "75.50"
     * in a US locale, while used_percent_img_attr returns the bar node held in the percent
     * column's slot 0.
     */
    @Override
    public Object selectValue(RenderingContext renderContext, Object select)
    {
        Object retVal = null;
        if (select.equals("rowData"))
        {
            retVal = getRowData();
        }
        else if(select.equals("numRows"))
        {
            retVal = new Integer(getLength());
        }
        else if(select.equals("startIndex"))
        {
            retVal = new Integer(getStartIndex());
        }
        else if(select.equals("rowNum"))
        {
            retVal = new Integer(getRowIndex());
        }
        else if (select.equals("selectType"))
        {
            retVal = getSelectType();
        }
        else if (select.equals("selected"))
        {
            retVal = new Boolean(isSelected(m_rowIndex));
        }
        else if (select.equals("displayRemove"))
        {
            retVal = new Boolean(getDisplayRemove());
        }

             else if (select.equals("isDisabled"))
        {
            retVal = new Boolean(isDisabled(m_rowIndex));
        }

        else if(select.equals("removeTablespace"))
        {
            // Returns directly with the remove link for the current row.
            return getRemoveURL();
        }
        else if (select.equals("sortNameAttr"))
        {
            retVal = getColumnSortingStatusString(TABLESPACES_NAME);
        }
        else if (select.equals("sortTypeAttr"))
        {
            retVal = getColumnSortingStatusString(TABLESPACES_TYPE);
        }
        else if (select.equals("sortExtAttr"))
        {
            retVal = getColumnSortingStatusString(TABLESPACES_EXT_MGMT);
        }
        else if (select.equals("sortSegMgmtAttr"))
        {
            retVal = getColumnSortingStatusString(TABLESPACES_SEG_MGMT);
        }
        else if (select.equals("sortSizeAttr"))
        {
            retVal = getColumnSortingStatusString(TABLESPACES_SIZE);
        }
        else if (select.equals("sortUsedAttr"))
        {
            retVal = getColumnSortingStatusString(TABLESPACES_USED);
        }
        else if (select.equals("sortUsedPerAttr"))
        {
            retVal = getColumnSortingStatusString(TABLESPACES_PERCENT);
        }
        else if(select.equals("name"))
        {
            retVal = getDataAt(m_rowIndex, TABLESPACES_NAME);
        }

        else if(select.equals("type"))
        {
            retVal = getDataAt(m_rowIndex, TABLESPACES_TYPE);
        }
          else if (select.equals("extentManagement"))
        {
              retVal = getDataAt(m_rowIndex, TABLESPACES_EXT_MGMT);
        }
          else if (select.equals("segManagement"))
        {
              retVal = getDataAt(m_rowIndex, TABLESPACES_SEG_MGMT);
        }
          else if (select.equals("size"))
        {
              Float size = (Float) getDataAt(m_rowIndex, TABLESPACES_SIZE);
              if(size != null)
              {
                   retVal = m_numberFormat.format(size);
              }
        }
        else if(select.equals("used"))
        {
            Float size = (Float) getDataAt(m_rowIndex, TABLESPACES_USED);
            if(size != null)
            {
                retVal = m_numberFormat.format(size);
            }
        }
        else if(select.equals("used_percent_img_attr"))
        {
            // Slot 0 of the percent column holds the UINode built by getUsedPercentColUINode.
            retVal = getDataAt(m_rowIndex, TABLESPACES_PERCENT, 0);
        }
        else if(select.equals("used_percent"))
        {
            Float size = (Float) getDataAt(m_rowIndex, TABLESPACES_PERCENT);
            if(size != null)
            {
                retVal = m_numberFormat.format(size);
            }
        }
        else if(select.equals("messageData"))
        {
            retVal = getMessageDataString();
        }

        return retVal;
    }


    /**
     * Copies this bean's selected rows into selectedBean. m_selectedRowsList holds Integer row
     * indices, and rows whose name is already in the target are skipped. Each added row's object
     * id is rewritten to continue the target's numbering: a target with 3 rows gives the new rows
     * ids 3, 4 and so on. The target is then sorted on the name column with the flag true, and
     * that column's sorting status is set to 2.
     */
    public void copySelectedRows(ShrinkAdvTablespaceBean selectedBean)
    {
        Iterator iter = m_selectedRowsList.iterator();
        int rowNum;
        int currentRow = selectedBean.getRowCount();
        while(iter.hasNext())
        {

            rowNum =((Integer) iter.next()).intValue();
            ShrinkAdvUIDCell[] theRow = (ShrinkAdvUIDCell[])rows.get(rowNum);
            // Check to make sure the object is not already selected
            String objName = (String)getDataAt(rowNum, ShrinkAdvTablespaceBean.TABLESPACES_NAME);
            if(!selectedBean.objectInTable(objName))
            {
                // The id is written into the row's cell before it is handed to addRow, so the
                // target sees the new number.
                theRow[OBJECT_ID].data = new Integer(currentRow++);
                selectedBean.addRow(theRow);
            }

        }
        selectedBean.sort(ShrinkAdvTablespaceBean.TABLESPACES_NAME, true);
        selectedBean.setColumnSortingStatus(ShrinkAdvTablespaceBean.TABLESPACES_NAME,
                                     2);

        return;
    }

    public String getMessageDataString()
    {
        return "messageData";
    }

    public MessageData getMessageData()
    {
        return md;
    }

    public void addError(String errStr)
    {
       // Errors are added under the same key that getMessageDataString returns, so the page's
       // message binding finds them.
       md.addError("messageData", errStr, null);
    }

    private String getRemoveURL()
    {
        HashMap props = new HashMap();
        String name = (String)getDataAt(m_rowIndex, TABLESPACES_NAME);
        props.put("event", "removeTablespace");
        // The tablespace name, not a row index, is passed as objIdx, together with the target and
        // type given to the constructor.
        props.put("objIdx",name );
        props.put("target", m_target);
        props.put("type", m_type);

        return URLUtil.getURL("shrinkAdv", props);
    }
    /**
     * Linear scan over all rows, not just the current block, comparing names exactly.
     */
    public boolean objectInTable(String objName)
    {
        for(int i = 0; i < getRowCount(); i++)
        {
            String name = (String)getDataAt(i, ShrinkAdvTablespaceBean.TABLESPACES_NAME);
            if(name.equals(objName))
                return true;
        }
        return false;
    }
}
