package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.nav.Link;

/**
 * A common table data model for baseline, comparison, synchronization, or change plan.
 * 
 */

public class SpecListTwoDS extends AbstractTwoDDataSource
{
   // These are used to maintain the column sort status. These are used for quick reference
   // and are not part of the public API of this class.
   private int                                   m_sortedColumnIndex   = -1;
   private boolean                               m_sortedColumnAscending;
   private ColumnComparator[]                    m_columnComparator;

   /**
    * An artifical list of objects. The objects are kept in the same order as the properties in the
    * table
    */
   private List                                  m_rows;

   private HttpServletRequest                    m_request;
   private ServletContext                        m_context;

   private SpecType                              m_specType;
   private String                                m_ctx;

   private String                                m_searchType;
   private String                                m_searchValue;

   /**
    * Create a table data source from the given spec list
    *
    * @param specList
    * @throws SQLException
    */
   public SpecListTwoDS(SpecListInterface specList) throws SQLException
   {
      m_request = specList.getRequestObject();
      m_context = specList.getContextObject();

      m_specType = specList.getSpecType();
      m_ctx = specList.getContextType();

      m_searchType = specList.getSearchType();
      m_searchValue = specList.getSearchValue();

      initializeEmptyTable(specList.getLocale()); // create column descriptors and so on. No data
      // must be populated

      initializeRows();
   }

   /**
    * Initialize the column names, column types, sort indicators
    *
    * @param locale
    */
   private void initializeEmptyTable(Locale locale)
   {

      // Column headers are localized once with the locale from the spec list; cell values later
      // use the request's locale instead.
      ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), locale);

      m_columnIds = SpecListDescriptors.getColIdsFor(m_specType);
      m_columnTypes = SpecListDescriptors.getColTypesFor(m_specType);

      m_columnNames = new String[m_columnIds.length];

      int n = m_columnIds.length; // They all have same length

      for (int i = 0; i < n; i++)
      {
         m_columnNames[i] = CMUIUtils.getDisplayString(rb, m_columnIds[i]);
      }

      initializeSortingStatus();

      initializeColumnAlignment();
   }

   /**
    * Initialize the comparator for all columns being sorted.
    *
    * @param mdTypes
    *           SQL types of the result set columns
    */
   private void initializeComparator(int[] mdTypes)
   {
      // The comparator array is sized from the display columns but indexed into mdTypes, so the
      // result set must have at least as many columns as the table has headers.
      m_columnComparator = new ColumnComparator[m_columnNames.length];
      int n = m_columnNames.length; // They all have same length

      for (int i = 0; i < n; i++)
      {
         // if data type is number
         if (mdTypes[i] == Types.NUMERIC)
         {
            m_columnComparator[i] = new NumericComparator(i);
         }
         // if data type is date
         else if ((mdTypes[i] == Types.DATE) || (mdTypes[i] == Types.TIMESTAMP))
         {
            m_columnComparator[i] = new DateComparator(i);
         }
         // else if data type is string
         else
         {
            m_columnComparator[i] = new StringComparator(i);
         }
      }
   }

   /**
    * Initialize the column align for all columns.
    */
   private void initializeColumnAlignment()
   {
      m_columnAligns = new int[m_columnIds.length]; // They all have same length

      int n = m_columnIds.length; // They all have same length

      for (int i = 0; i < n; i++)
      {
         // VERSIONS and ITEMS columns get alignment code 202; all other columns get 200.
         m_columnAligns[i] = "VERSIONS".equals(m_columnIds[i]) || "ITEMS".equals(m_columnIds[i]) ? 202 : 200;
      }
   }

   /**
    * Alignment of each column
    */
   private int[] m_columnAligns;

   /**
    * Types of each column
    */
   private int[] m_columnTypes;

   /**
    * Display names of each column
    */
   private String[] m_columnNames;

   /**
    * Ids of each column
    */
   private String[] m_columnIds;

   /**
    * Initialize the sorting status of the table rows. This method is called initially and when the
    * recent sort action is invalid
    */
   private void initializeSortingStatus()
   {
      // Must run after m_columnNames is set, since its length sizes this array.
      m_sortingStatus = new int[m_columnNames.length]; // Same length as the table headers

      int n = m_columnNames.length; // COlumn names is same len as table headers

      for (int i = 0; i < n; i++)
      {
         // Every column starts with status 1; setSortState sets 2 or 3 on the sorted column.
         m_sortingStatus[i] = 1;
      }
   }

   /**
    * Initialize rows from the repository
    * 
    * @throws SQLException
    */
   private void initializeRows() throws SQLException
   {
      if (SpecType.BASELINES.equals(m_specType))
         populate("begin mgmt_cm.get_baselines_rollup(?,?,?,?,?,?); end;", getBindings());
      else if (SpecType.COMPARISONS.equals(m_specType))
         populate("begin mgmt_cm.get_comparisons_rollup(?,?,?,?,?,?); end;", getBindings());
      else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
         populate("begin mgmt_cm.get_synchronizations_rollup(?,?,?,?,?,?); end;", getBindings());
      else if (SpecType.CHANGE_PLANS.equals(m_specType))
         populate("begin mgmt_cm.get_change_plans_rollup(?,?,?,?); end;", getBindings());
   }

   private String[] getBindings()
   {
      // The literal text "null" is treated the same as a missing search value, so no filter is
      // applied.
      if ((m_searchValue == null) || (m_searchValue.equals("null")))
         return null;

      final String secureString = CMUIUtils.getSecureString(m_searchValue, true);

      // For baselines, comparisons and synchronizations the database filter goes in the first
      // slot; comparisons and synchronizations also pass "D" in the second slot. Change plans have
      // no database filter and fall through to return null.
      if ("SOURCE_DATABASE".equals(m_searchType) || "DATABASE".equals(m_searchType))
      {
         if (SpecType.BASELINES.equals(m_specType))
         {
            return new String[]                 { secureString, null, null, null };
         }
         else if (SpecType.COMPARISONS.equals(m_specType))
         {
            return new String[]                 { secureString, "D", null, null };
         }
         else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
         {
            return new String[]                 { secureString, "D", null, null };
         }
      }
      else if ("OWNER".equals(m_searchType))
      {
         // Change plans take owner then name in two slots; the other types take owner in slot 3
         // and name in slot 4 of four.
         if (SpecType.CHANGE_PLANS.equals(m_specType))
            return new String[]                 { secureString, null };
         else
            return new String[]                 { null, null, secureString, null };
      }
      else if ("NAME".equals(m_searchType))
      {
         if (SpecType.CHANGE_PLANS.equals(m_specType))
            return new String[]                 { null, secureString };
         else
            return new String[]                 { null, null, null, secureString };
      }
      // An unknown search type, or a database search on change plans, gives null, which populate
      // treats as no filter.
      return null;
   }

   /**
    * 
    * @param call
    *           PL/SQL call to load data from Baseline or Synchronization or Comparison or Change
    *           Plan
    * @param bindings
    *           array of string to bind to each of the arguments of the PL/SQL call
    * @throws SQLException
    */
   private void populate(String call, String[] bindings) throws SQLException
   {
      Connection repConn = null;
      OracleCallableStatement stmt = null;
      ResultSet result = null;
      boolean exactMatch = false;

      try
      {
         repConn = CMDBUtils.getRepConnection(m_request, m_context);

         stmt = (OracleCallableStatement) repConn.prepareCall(call);

         /* Search bindings */
         if (bindings != null)
         {
            String b = null;
            for (int i = 0; i < bindings.length; i++)
            {
               // If any single binding is marked as an exact match, exactMatch becomes true for
               // the whole call, not just for that parameter.
               if ((b = CMUIUtils.getExactMatchBinding(bindings[i])) != null)
               {
                  stmt.setString(i + 1, b);
                  exactMatch = true;
               }
               else
               {
                  stmt.setString(i + 1, bindings[i]);
               }
            }
         }
         else
         {

            // The null bindings here must keep the same positions as the arrays built by
            // getBindings, or the flag and cursor indexes below would be wrong.
            if (SpecType.CHANGE_PLANS.equals(m_specType))
            {
               stmt.setString(1, null);
               stmt.setString(2, null);
            }
            else
            {
               // With no search value every search parameter is bound to null; the count must
               // match the binding layout used for the call (two for change plans, four
               // otherwise).
               for (int i = 0; i < 4; i++)
                  stmt.setString(i + 1, null);
            }
         }

         if (SpecType.CHANGE_PLANS.equals(m_specType))
         {
            // Change plan calls use a shorter layout: two search strings in positions 1 and 2, the
            // exact-match flag in 3 and the result cursor in 4.
            stmt.setInt(3, exactMatch ? 1 : 0);
            stmt.registerOutParameter(4, OracleTypes.CURSOR);

            stmt.execute();

            /* Result set */
            result = stmt.getCursor(4);
         }
         else
         {
            // For the three non-change-plan calls the fixed layout is four search strings in
            // positions 1 to 4, the exact-match flag in 5 and the result cursor in 6.
            stmt.setInt(5, exactMatch ? 1 : 0);
            stmt.registerOutParameter(6, OracleTypes.CURSOR);

            stmt.execute();

            /* Result set */
            result = stmt.getCursor(6);
         }

         // If no cursor comes back, m_rows stays null and getRowCount reports 0.
         if (result != null)
            populate(result);
      }
      catch (SQLException e)
      {
         // There has been an error getting the list from the repository.
         // Rethrow so it can be handled higher up in the stack
         throw (e);
      }
      finally
      {
         // The connection, statement and cursor are closed together whether the call succeeds or
         // throws.
         JDBCUtil.close(repConn, stmt, result);
      }
   }

   /**
    * 
    * @param result
    *           result set from PL/SQL
    * @throws SQLException
    */
   private void populate(ResultSet result) throws SQLException
   {

      // Column types come from the live result set, so comparators match the returned data even if
      // they differ from the descriptor types in m_columnTypes.
      ResultSetMetaData md = result.getMetaData();

      int c = md.getColumnCount();
      int[] t = new int[c];

      for (int i = 0; i < c; i++)
      {
         // column indexes start at 1
         t[i] = md.getColumnType(i + 1);
      }

      // we need to initialize the column types specific comparort for sorting
      initializeComparator(t);

      // Note that none of the data values is 'preparsed' or interpreted in any way.
      // The values are just kept as they are in the database.
      // Some convertions are made later when invoking the get data method

      m_rows = new ArrayList();

      /* Populate results */
      while (result.next())
      {
         Object[] oneRow = new Object[c];

         for (int i = 0; i < c; i++)
         {
            // Column index starts with 1
            if ((t[i] == Types.DATE) || (t[i] == Types.TIMESTAMP))
               oneRow[i] = result.getTimestamp(i + 1);
            else
               // use default string type for anything else
               oneRow[i] = result.getString(i + 1);
         }

         m_rows.add(oneRow);
      }
   }

   /**
    * Returns alignment of column at specified index
    * 
    * @param columnIndex
    *           Column index
    * @return TableDataModel.ALIGN_LEFT, TableDataModel.ALIGN_CENTER or TableDataModel.ALIGN_RIGHT
    */
   public int getColumnAlignment(int columnIndex)
   {
      return m_columnAligns[columnIndex];
   }

   /**
    * @see oracle.sysman.emSDK.data.AbstractTwoDDataSource#getColumnType(int)
    */
   public int getColumnType(int columnIndex)
   {
      return m_columnTypes[columnIndex];
   }

   /**
    * Returns the column names
    *
    * @return Column names
    */
   public String[] getColumnNames()
   {
      return m_columnNames;
   }

   /**
    * Returns the sorting status of the column at the specified index
    * 
    * @param i
    * @return
    */
   public int getColumnSortingStatus(int i)
   {
      return m_sortingStatus[i];
   }

   /**
    * @return Number of columns
    */
   public int getColumnCount()
   {
      return m_columnNames.length;
   }

   /**
    * @return Number of rows
    */
   public int getRowCount()
   {
      return m_rows == null ? 0 : m_rows.size();
   }

   /**
    * Returns data of cell at specified column index and row index for the corresponding item index
    * of the cell.
    * 
    * @param rowIndex
    *           Row index
    * @param columnIndex
    *           Column index
    * @param itemIndex
    *           Item index
    * @return String
    */
   public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
   {
      String id = m_columnIds[columnIndex];
      ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_request.getLocale());

      // Pending action cells show the localized text of the action at the given item index rather
      // than the stored value.
      if ("PENDING_ACTION".equals(id))
      {
         final String pendingAction = getSynchPendingActionAt(rowIndex, columnIndex, itemIndex);
         if (pendingAction != null)
         {
            // show short description of the Pending Action
            return CMUIUtils.getDisplayString(rb, pendingAction);
         }
         return null;
      }
      else
      {
         return getDataAt(rowIndex, columnIndex);
      }

   }

   /**
    * Returns data of cell at specified column index and row index
    * 
    * @param rowIndex
    *           Row index
    * @param columnIndex
    *           Column index
    * @return Strings
    */

   public Object getDataAt(int rowIndex, int columnIndex)
   {
      Object data = getRealDataAt(rowIndex, columnIndex);

      String id = m_columnIds[columnIndex]; // Column in question

      ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_request.getLocale());

      // LEFT_TYPE and RIGHT_TYPE raw codes are replaced by a localized label for baseline or
      // database sources; any other code is shown as stored.
      if (data != null && ("LEFT_TYPE".equals(id) || "RIGHT_TYPE".equals(id)))
      {
         if (CMUIUtils.isSourceTypeBaseline((String) data))
            data = CMUIUtils.getDisplayString(rb, "BASELINE_NFMT");
         else if (CMUIUtils.isSourceTypeDatabase((String) data))
            data = CMUIUtils.getDisplayString(rb, "DATABASE_TYPE");
      }
      else if (data != null && "LEFT_NAME".equals(id))
      {
         if (CMUIUtils.isSourceTypeBaseline((String) getRealDataAt(rowIndex, getColumnIdx("LEFT_TYPE"))))
         {
            String verStr = (String) getRealDataAt(rowIndex, getColumnIdx("LEFT_VERSION"));
            // A relative version is parsed as an integer and rendered against the request; any
            // other version string is appended as stored. Integer.parseInt throws if the check
            // accepts text that is not a plain integer.
            if (CMUIUtils.isRelativeVersion(verStr))
               data = CMUIUtils.getNameWithVersion((String) data, Integer.parseInt(verStr), m_request);
            else
               data = CMUIUtils.getNameWithVersion((String) data, verStr);
         }
      }
      else if (data != null && "RIGHT_NAME".equals(id))
      {
         if (CMUIUtils.isSourceTypeBaseline((String) getRealDataAt(rowIndex, getColumnIdx("RIGHT_TYPE"))))
         {
            String verStr = (String) getRealDataAt(rowIndex, getColumnIdx("RIGHT_VERSION"));
            if (CMUIUtils.isRelativeVersion(verStr))
               data = CMUIUtils.getNameWithVersion((String) data, Integer.parseInt(verStr), m_request);
            else
               data = CMUIUtils.getNameWithVersion((String) data, verStr);
         }
      }
      else if (data != null && "SOURCE".equals(id))
      {
         // For SOURCE the source type is read from raw column 15 rather than looked up by column
         // id, so this depends on the column order of the synchronization result.
         if (CMUIUtils.isSourceTypeBaseline((String) getRealDataAt(rowIndex, 15)))
         {
            String verStr = (String) getRealDataAt(rowIndex, getColumnIdx("SOURCE_VERSION"));
            if (CMUIUtils.isRelativeVersion(verStr))
               data = CMUIUtils.getNameWithVersion((String) data, Integer.parseInt(verStr), m_request);
            else
               data = CMUIUtils.getNameWithVersion((String) data, verStr);
         }
      }
      else if ("MOST_RECENT_STATUS".equals(id))
      {
         final String mostRecentDisplayStatus = getSynchMostRecentDisplayStatus(rowIndex);
         data = CMUIUtils.getDisplayString(rb, mostRecentDisplayStatus);
      }

      return data;
   }

   /**
    * Returns data object of cell at specified column index and row index. This method is different
    * from other getDataAt() method as it does not perform any conversion other than formatting
    * dates and trimming, and just returns the data stored in the data store
    * 
    * @param rowIndex
    * @param columnIndex
    * @return
    */
   public Object getRealDataAt(final int rowIndex, final int columnIndex)
   {
      Object data = null;
      // A missing row, column or null cell all return null here, so callers must allow for null.
      if ((data = CMUIUtils.getSafeDataAt(m_rows, rowIndex, columnIndex)) == null)
         return null;

      // A date cell is formatted using the value of the TIMEZONE_REGION column of the same row.
      if (data instanceof Date)
      {

         final String tzRegion = (String) getRealDataAt(rowIndex, getColumnIdx("TIMEZONE_REGION"));
         return CMUIUtils.getFormattedReposUTCWithTZ((Date) data, tzRegion, m_request.getLocale());
      }

      // Every non-date value is returned trimmed; Link cells return only their trimmed text.
      return data instanceof Link ? ((Link) data).getText().trim() : data.toString().trim();
   }

   /**
    * Get the URL at the specified cell
    *
    * @param rowIndex
    *           Row index
    * @param columnIndex
    *           Column index
    * @param itemIndex
    *           item index
    * @return url
    */
   public String getUrlAt(int rowIndex, int columnIndex, int itemIndex)
   {
      // Rejects negative and too-large column indexes; row bounds are left to getSafeDataAt.
      if ((rowIndex < 0) || (columnIndex < 0) || (columnIndex >= m_columnIds.length))
         return null;

      final String id = m_columnIds[columnIndex]; // Column in question
      final String name = (String) getDataAt(rowIndex, getColumnIdx("NAME"));
      final String specGuid = SpecType.CHANGE_PLANS.equals(m_specType) ? null
               : (String) getDataAt(rowIndex, getColumnIdx("SS_GUID"));

      String guidId = null;

      // The GUID column id depends on the spec type; with any other type guidId stays null and
      // getColumnIdx returns -1.
      if (SpecType.BASELINES.equals(m_specType))
         guidId = "BASELINE_GUID";
      else if (SpecType.COMPARISONS.equals(m_specType))
         guidId = "COMPARISON_GUID";
      else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
         guidId = "SYNCHRONIZATION_GUID";
      else if (SpecType.CHANGE_PLANS.equals(m_specType))
         guidId = "CHANGE_PLAN_GUID";

      final String guid = (String) getDataAt(rowIndex, getColumnIdx(guidId));

      if ("PENDING_ACTION".equals(id))
      {
         // get the pending action Id
         final String pendingAction = getSynchPendingActionAt(rowIndex, columnIndex, itemIndex);
         // The latest version number is parsed with Integer.parseInt in several branches below, so
         // a null or non-numeric value there throws.
         final String latestvnum = (String) getDataAt(rowIndex, getColumnIdx("LATESTVNUM"));


         if ("GENERATE_SCRIPT".equals(pendingAction))
         {
            /** cancelURL to go back to the the current list page .... */
            final String cancelURL = CMLinkUtils.getSpecListURL(m_context, m_request.getParameter("target"),
                     m_request.getParameter("type"), m_ctx, m_specType, "refreshSpec");

            return CMLinkUtils.getSynchContinueToGenerateURL( // ..Continue to Generate Page
                     m_context, guid, Integer.parseInt(latestvnum), name, specGuid, m_ctx, cancelURL);
         }
         else if ("EXECUTE_SCRIPT".equals(pendingAction))
         {
            /** cancelURL to go back to the the current list page .... */
            final String cancelURL = CMLinkUtils.getSpecListURL(m_context, m_request.getParameter("target"),
                     m_request.getParameter("type"), m_ctx, m_specType, "refreshSpec");

            return CMLinkUtils.getSynchContinueToExecuteImpactReportURL( // ..Continue to Execute
                     m_context, guid, Integer.parseInt(latestvnum), m_ctx, cancelURL);
         }
         else if ("RETRY_EXECUTE".equals(pendingAction))
         {
            /** cancelURL to go back to the the current list page .... */
            final String cancelURL = CMLinkUtils.getSpecListURL(m_context, m_request.getParameter("target"),
                     m_request.getParameter("type"), m_ctx, m_specType, "refreshSpec");

            final String ctx = CMUIUtils.getParameterValue(m_request, "cmCtxType");
            return CMLinkUtils.getSynchStepURL(m_context, guid, Integer.parseInt(latestvnum), ctx,
                     "RETRY_EXECUTE", cancelURL, null);
         }
         else if ("REGENERATE_SCRIPT".equals(pendingAction)
                  || "REGENERATE_EXECUTE_SCRIPT".equals(pendingAction))
         {
            /** cancelURL to go back to the the current list page .... */
            final String cancelURL = CMLinkUtils.getSpecListURL(m_context, m_request.getParameter("target"),
                     m_request.getParameter("type"), m_ctx, m_specType, "refreshSpec");

            // link for continue to regenerate
            final String mostRecentDisplayStatus = getSynchMostRecentDisplayStatus(rowIndex);

            // A failed generation links to the regenerate object list; every other regenerate
            // state links to the impact report.
            if ("GENERATION_FAILED".equals(mostRecentDisplayStatus))
               return CMLinkUtils.getSynchContinueToRegenerateObjectListURL(m_context, guid,
                        Integer.parseInt(latestvnum), name, specGuid, m_ctx, pendingAction,
                        String.valueOf(5), null, null, null, cancelURL,
                        "initContinueRegeneration");
            else
               return CMLinkUtils.getSynchContinueToRegenerateImpactReportURL(m_context, guid,
                        Integer.parseInt(latestvnum), name, specGuid, m_ctx, pendingAction, cancelURL);
         }
         else
         {
            // view execution status link
            final String mostRecentJobExecId = (String) getRealDataAt(rowIndex, 19);
            return CMLinkUtils.getCMJobExecStatusURL(m_context, mostRecentJobExecId);
         }
      }

      // Every column other than PENDING_ACTION uses the two-argument link rules.
      return getUrlAt(rowIndex, columnIndex);
   }

   /**
    * Get the URL at the specified cell
    *
    * @param rowIndex
    *           Row index
    * @param columnIndex
    *           Column index
    *
    * @return url
    */
   public String getUrlAt(int rowIndex, int columnIndex)
   {
      if ((rowIndex < 0) || (columnIndex < 0) || (columnIndex >= m_columnIds.length))
         return null;

      String name = (String) getDataAt(rowIndex, getColumnIdx("NAME"));
      String specGuid = null;
      // Change plans have no SS_GUID column, so specGuid stays null for them.
      if (!SpecType.CHANGE_PLANS.equals(m_specType))
         specGuid = (String) getDataAt(rowIndex, getColumnIdx("SS_GUID"));


      boolean isLeftDatabase = false;
      boolean isRightDatabase = false;

      boolean isSourceDatabase = false;
      boolean isSourceBaseline = false;
      boolean isSourceChangePlan = false;

      if (SpecType.COMPARISONS.equals(m_specType))
      {
         // Comparison has left source and right source type.
         final String leftT = (String) getRealDataAt(rowIndex, getColumnIdx("LEFT_TYPE"));
         final String rightT = (String) getRealDataAt(rowIndex, getColumnIdx("RIGHT_TYPE"));
         isLeftDatabase = CMUIUtils.isSourceTypeDatabase(leftT);
         isRightDatabase = CMUIUtils.isSourceTypeDatabase(rightT);
      }
      else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
      {
         // Source type is read from raw column 15 to decide whether SOURCE links to a database, a
         // baseline or a change plan.
         final String sourceT = (String) getRealDataAt(rowIndex, 15);
         isSourceDatabase = CMUIUtils.isSourceTypeDatabase(sourceT);
         isSourceBaseline = CMUIUtils.isSourceTypeBaseline(sourceT);
         isSourceChangePlan = CMUIUtils.isSourceTypeChangePlan(sourceT);
      }

      String guidId = null;

      if (SpecType.BASELINES.equals(m_specType))
         guidId = "BASELINE_GUID";
      else if (SpecType.COMPARISONS.equals(m_specType))
         guidId = "COMPARISON_GUID";
      else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
         guidId = "SYNCHRONIZATION_GUID";
      else if (SpecType.CHANGE_PLANS.equals(m_specType))
         guidId = "CHANGE_PLAN_GUID";

      final String guid = (String) getDataAt(rowIndex, getColumnIdx(guidId)); // Guid associated
      // with Name

      String id = m_columnIds[columnIndex]; // Column in question

      if ("NAME".equals(id))
      {
         // Change plan names link straight to the object list with a cancel link back to this
         // list, instead of the spec definition page.
         if (SpecType.CHANGE_PLANS.equals(m_specType)) // For change plan, link directly to the
         // object list instead of Spec Definition
         // page 
         {
            /** cancelURL to go back to the the current list page .... */
            final String cancelURL = CMLinkUtils.getSpecListURL(m_context, m_request.getParameter("target"),
                     m_request.getParameter("type"), m_ctx, m_specType, "refreshSpec");

            String url = CMLinkUtils.getCMObjectListURL(m_context, guid, null, m_specType, m_ctx,
                     cancelURL, name, null);
            return ParamUtil.appendParams(url, "target,type", m_request);
         }
         else // link to the spec def page
         {
            return ParamUtil.appendParams(CMLinkUtils.getSpecDefURL(m_context, specGuid, guid, name),
                     "target,type,specType", m_request);
         }
      }
      else if ("SOURCE_DATABASE".equals(id))
      {
         String target = (String) getDataAt(rowIndex, columnIndex);
         String sourceId = (String) getDataAt(rowIndex, getColumnIdx("SOURCE_ID"));
         // The database target type for the source is read from raw column 24.
         String dbType = (String) getRealDataAt(rowIndex, 24);

         return CMLinkUtils.getDatabaseHomeURL(m_request, m_context, target, dbType);
      }
      else if ("DESTINATION".equals(id))
      {
         String target = (String) getDataAt(rowIndex, columnIndex);
         String destId = (String) getDataAt(rowIndex, getColumnIdx("DESTINATION_ID"));
         // The destination database type is read from column 25 through getDataAt, so it goes
         // through the display conversions.
         String dbType = (String) getDataAt(rowIndex, 25);

         return CMLinkUtils.getDatabaseHomeURL(m_request, m_context, target, dbType);
      }
      else if ("MOST_RECENT_VERSION".equals(id))
      {
         String latestvnum = (String) getDataAt(rowIndex, getColumnIdx("LATESTVNUM"));
         String baseUrl = null;

         if (SpecType.BASELINES.equals(m_specType))
         {
            baseUrl = CMLinkUtils.getCMObjectListURL(m_context, guid, latestvnum, m_specType, m_ctx,
                     null, name, specGuid); // null is needed for cancelURL
         }
         else if (SpecType.COMPARISONS.equals(m_specType))
         {
            baseUrl = CMLinkUtils.getCMObjectListURL(m_context, guid, latestvnum, m_specType, m_ctx,
                     null, name, specGuid, null, null, String.valueOf(5),
                     "filterResults"); // null, null is
                                       // cmCtxType, cmCtxVal
         }
         else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
         {
            baseUrl = CMLinkUtils.getCMObjectListURL(m_context, guid, latestvnum, m_specType, m_ctx,
                     null, name, specGuid, null, null, String.valueOf(5),
                     "filterResults"); // null, null is
                                       // cmCtxType, cmCtxVal
         }
         else if (SpecType.CHANGE_PLANS.equals(m_specType))
         {
            baseUrl = CMLinkUtils.getCMObjectListURL(m_context, guid, latestvnum, m_specType, m_ctx,
                     null, name, specGuid, null, null, null, null); // null, null is cmCtxType, cmCtxVal
         }

         return ParamUtil.appendParams(baseUrl, "target,type,specType", m_request);
      }
      else if ("LEFT_NAME".equals(id))
      {
         if (isLeftDatabase)
         {
            String leftId = (String) getDataAt(rowIndex, getColumnIdx("LEFT_ID"));
            String dbType = (String) getDataAt(rowIndex, getColumnIdx("LEFT_TARGET_TYPE"));

            return CMLinkUtils.getDatabaseHomeURL(m_request, m_context,
                     (String) getDataAt(rowIndex, columnIndex), dbType);
         }
         else
         {
            // A non-database left source is linked as a baseline object list at the row's
            // LEFT_VERSION.
            return ParamUtil.appendParams(
                     CMLinkUtils.getCMObjectListURL(m_context,
                              (String) getDataAt(rowIndex, getColumnIdx("LEFT_ID")),
                              (String) getDataAt(rowIndex, getColumnIdx("LEFT_VERSION")),
                              SpecType.BASELINES, m_ctx, null,
                              (String) getRealDataAt(rowIndex, getColumnIdx("LEFT_NAME")), null),
                     "target,type", m_request);
         }
      }
      else if ("RIGHT_NAME".equals(id))
      {
         if (isRightDatabase)
         {
            String rightId = (String) getDataAt(rowIndex, getColumnIdx("RIGHT_ID"));
            String dbType = (String) getDataAt(rowIndex, getColumnIdx("RIGHT_TARGET_TYPE"));

            return CMLinkUtils.getDatabaseHomeURL(m_request, m_context,
                     (String) getDataAt(rowIndex, columnIndex), dbType);
         }
         else
         {
            return ParamUtil.appendParams(
                     CMLinkUtils.getCMObjectListURL(m_context,
                              (String) getDataAt(rowIndex, getColumnIdx("RIGHT_ID")),
                              (String) getDataAt(rowIndex, getColumnIdx("RIGHT_VERSION")),
                              SpecType.BASELINES, m_ctx, null,
                              (String) getRealDataAt(rowIndex, getColumnIdx("RIGHT_NAME")), null),
                     "target,type", m_request);
         }
      }
      else if ("SOURCE".equals(id))
      {
         if (isSourceDatabase) // Link to the DB home
         {
            String sourceId = (String) getDataAt(rowIndex, getColumnIdx("SOURCE_ID"));
            String dbType = (String) getRealDataAt(rowIndex, 24);

            return CMLinkUtils.getDatabaseHomeURL(m_request, m_context,
                     (String) getDataAt(rowIndex, columnIndex), dbType);
         }
         else if (isSourceBaseline) // Link to the baseline list page
         {
            return ParamUtil.appendParams(
                     CMLinkUtils.getCMObjectListURL(m_context,
                              (String) getDataAt(rowIndex, getColumnIdx("SOURCE_ID")),
                              (String) getDataAt(rowIndex, getColumnIdx("SOURCE_VERSION")),
                              SpecType.BASELINES, m_ctx, null,
                              (String) getRealDataAt(rowIndex, getColumnIdx("SOURCE")), null),
                     "target,type", m_request);
         }
         else if (isSourceChangePlan) // Link to the change plan object list
         {
            /** cancelURL to go back to the the current list page .... */
            final String cancelURL = CMLinkUtils.getSpecListURL(m_context, m_request.getParameter("target"),
                     m_request.getParameter("type"), m_ctx, m_specType, "refreshSpec");

            return ParamUtil.appendParams(CMLinkUtils.getCMObjectListURL(m_context,
                     (String) getDataAt(rowIndex, getColumnIdx("SOURCE_ID")), null,
                     SpecType.CHANGE_PLANS, m_ctx, cancelURL,
                     (String) getRealDataAt(rowIndex, getColumnIdx("SOURCE")), null), "target,type",
                     m_request);
         }
      }
      else if ("MOST_RECENT_STATUS".equals(id))
      {
         final String mostRecentDisplayStatus = getSynchMostRecentDisplayStatus(rowIndex);
         final String latestvnum = (String) getDataAt(rowIndex, getColumnIdx("LATESTVNUM"));

         // Any of the three generation outcomes links to the impact report; a successful
         // comparison links to the filtered object list; all other statuses link to the job
         // execution status page.
         if ("GENERATION_SUCCEEDED".equals(mostRecentDisplayStatus)
                  || "GENERATED_WITH_ERRORS".equals(mostRecentDisplayStatus)
                  || "GENERATED_WITH_WARNINGS".equals(mostRecentDisplayStatus))
         {
            return CMLinkUtils.getSynchImpactReportURL(m_context, guid, Integer.parseInt(latestvnum),
                     name, null, null, null, null);
         }
         else if ("COMPARISON_SUCCEEDED".equals(mostRecentDisplayStatus))
         {
            String url = CMLinkUtils.getCMObjectListURL(m_context, guid, latestvnum, m_specType,
                     m_ctx, null, name, specGuid, null, null, String.valueOf(5), "filterResults"); // null, null is
                     // cmCtxType,
                     // cmCtxVal
            return ParamUtil.appendParams(url, "target,type,specType", m_request);
         }
         else
         {
            // Link to view execution status page
            final String mostRecentJobExecId = (String) getRealDataAt(rowIndex, 19);
            return CMLinkUtils.getCMJobExecStatusURL(m_context, mostRecentJobExecId);
         }
      }

      // Else there is no link
      return null;
   }

   /**
    * Returns the short description of the cell at the specified row, column and item index
    */
   public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex)
   {
      final ResourceBundle rb = ResourceBundle.getBundle(ChangeMgrCommonMsg.class.getName(), m_request
               .getLocale());

      // If SOURCE is not a column of this table, getColumnIdx returns -1 and this branch never
      // matches a valid index.
      if (columnIndex == getColumnIdx("SOURCE"))
      {
         final String sourceType = (String) getRealDataAt(rowIndex, 15);

         if (CMUIUtils.isSourceTypeDatabase(sourceType))
            return CMUIUtils.getDisplayString(rb, "SOURCE_DATABASE");
         else if (CMUIUtils.isSourceTypeBaseline(sourceType))
            return CMUIUtils.getDisplayString(rb, "SOURCE_BASELINE");
         else if (CMUIUtils.isSourceTypeChangePlan(sourceType))
            return CMUIUtils.getDisplayString(rb, "SOURCE_CHANGE_PLAN");
      }
      else if (columnIndex == getColumnIdx("PENDING_ACTION") && itemIndex == 0)
      {
         // return the display string for the first pending action.
         return CMUIUtils.getDisplayString(rb, "ACTION_REQUIRED");
      }
      return null;
   }

   /**
    * Computes the most recent display status, based on a combination of status bucket, status
    * code, step name, version state, mode and the maximum impact report severity.
    * 
    * @return the display status id
    */
   public String getSynchMostRecentDisplayStatus(int rowIndex)
   {
      // Fixed raw column positions: 16 step name, 17 status bucket, 18 status code, 20 version
      // state, 21 mode, 22 maximum impact report severity. Any of them may be null and is passed
      // on as null.
      final String statusBucket = (String) getRealDataAt(rowIndex, 17);
      final String statusCode = (String) getRealDataAt(rowIndex, 18);
      final String stepName = (String) getRealDataAt(rowIndex, 16);
      final String versionState = (String) getRealDataAt(rowIndex, 20);
      final String mostRecentMode = (String) getRealDataAt(rowIndex, 21);
      final String mostRecentMaxImpactReportSeverity = (String) getRealDataAt(rowIndex, 22);


      // The numeric strings are parsed with new Integer, so a non-numeric value in any of these
      // columns throws NumberFormatException.
      return SpecDef.getSynchVersionDisplayStatus(
               statusBucket != null ? new Integer(statusBucket) : null,
               statusCode != null ? new Integer(statusCode) : null,
               versionState != null ? new Integer(versionState) : null, stepName,
               mostRecentMode != null ? new Integer(mostRecentMode) : null, true, //autoMode, in this case this is always true
               mostRecentMaxImpactReportSeverity != null ? new Integer(mostRecentMaxImpactReportSeverity)
                        : null);
   }

   /**
    * Computes the most recent pending actions, using the attributes of the most recent
    * synch version of the synch plan, and returns the one at the given item index.
    * 
    * @param rowIndex
    * @param columnIndex
    * @param itemIndex
    * @return
    */
   public String getSynchPendingActionAt(int rowIndex, int columnIndex, int itemIndex)
   {
      // Uses the same fixed raw columns as getSynchMostRecentDisplayStatus, so both methods must
      // change together if the result layout changes.
      final String statusBucket = (String) getRealDataAt(rowIndex, 17);
      final String statusCode = (String) getRealDataAt(rowIndex, 18);
      final String stepName = (String) getRealDataAt(rowIndex, 16);
      final String versionState = (String) getRealDataAt(rowIndex, 20);
      final String mostRecentMode = (String) getRealDataAt(rowIndex, 21);
      final String mostRecentMaxImpactReportSeverity = (String) getRealDataAt(rowIndex, 22);

      final List pendingActions = SpecDef.getSynchPendingActions(
               statusBucket != null ? new Integer(statusBucket) : null,
               statusCode != null ? new Integer(statusCode) : null,
               versionState != null ? new Integer(versionState) : null,
               stepName,
               mostRecentMode != null ? new Integer(mostRecentMode) : null,
               true, // autoMode,in this case this is always true
               mostRecentMaxImpactReportSeverity != null ? new Integer(mostRecentMaxImpactReportSeverity)
                        : null);

      return SpecDef.getSynchPendingActionIDAt(itemIndex, pendingActions);
   }


   /**
    * 
    * Get the Column ID for a table
    *
    * @return
    */
   public String[] getColumnIds()
   {
      return m_columnIds;
   }

   /**
    * 
    * Get the column index for the column ID
    * 
    * @param id
    * @return column index of the specified column id
    */
   public int getColumnIdx(String id)
   {
      // Null or empty ids, and ids not in the table, return -1; callers pass that on to the data
      // lookups, which then return null.
      if (id == null || id.equals(""))
         return -1;

      for (int i = 0; i < m_columnIds.length; i++)
      {
         if (m_columnIds[i].equals(id))
         {
            return i;
         }
      }
      return -1;
   }

   /**
    * 
    * @param rowIndex
    * @return guid value at a particular row
    */
   public String getGuidAtTable(int rowIndex)
   {
      String guid = null;
      if (SpecType.BASELINES.equals(m_specType))
      {
         guid = (String) getDataAt(rowIndex, getColumnIdx("BASELINE_GUID"));
      }
      else if (SpecType.COMPARISONS.equals(m_specType))
      {
         guid = (String) getDataAt(rowIndex, getColumnIdx("COMPARISON_GUID"));
      }
      else if (SpecType.SYNCHRONIZATIONS.equals(m_specType))
      {
         guid = (String) getDataAt(rowIndex, getColumnIdx("SYNCHRONIZATION_GUID"));
      }
      else if (SpecType.CHANGE_PLANS.equals(m_specType))
      {
         guid = (String) getDataAt(rowIndex, getColumnIdx("CHANGE_PLAN_GUID"));
      }

      return guid; 
   }

   /**
    * Sorts the data in this dataset
    *
    * @param columnIndex
    *           Index of column to be sorted
    * @param ascending
    *           True if ascending order, false if descending order
    */
   public void sort(int columnIndex, boolean ascending)
   {
      // The shortcut relies on m_rows not having changed since the last sort; m_sortedColumnIndex
      // starts at -1, so the first call always takes the full sort branch.
      if (columnIndex == m_sortedColumnIndex)
      {
         if (m_sortedColumnAscending == ascending)
            return; // No need to sort again
         // Re-sorting the already sorted column in the other direction only reverses the row list
         // instead of sorting again, so rows keep their relative order from the last full sort.
         Collections.reverse(m_rows); // Sort was ...just reverse the contents

      }
      else
      {
         // The comparator is shared per column and keeps its direction between calls, so the
         // direction must be set before each full sort.
         m_columnComparator[columnIndex].setAscending(ascending);
         // m_columnComparator is only built when a result set is read, so sorting a table whose
         // PL/SQL call returned no cursor would fail here.
         Collections.sort(m_rows, m_columnComparator[columnIndex]);
      }

      setSortState(columnIndex, ascending);
   }

   /**
    * 
    * Set the sort state of the table
    *
    * @param columnIndex
    * @param ascending
    */
   public void setSortState(final int columnIndex, final boolean ascending)
   {
      m_sortedColumnIndex = columnIndex;
      m_sortedColumnAscending = ascending;

      int n = m_sortingStatus.length;

      for (int i = 0; i < n; i++)
      {
         m_sortingStatus[i] = 1; // Note that this does NOT sorts. It
         // shows how a column would be sorted
      }

      // After this loop every column is 1 except the sorted one, which is 2 for ascending and 3
      // for descending.
      m_sortingStatus[columnIndex] = ascending ? 2 : 3;
   }

   /**
    * Update the HttpServletRequest Needed when navigation links is clicked.
    * 
    * @param request
    */
   public void updateRequest(HttpServletRequest request)
   {
      // The stored request supplies the locale and parameters for every later lookup, so it must
      // be refreshed for each new request that reuses this data source.
      this.m_request = request;
   }

   /**
    * Update the ServletContext Needed when navigation links is clicked.
    * 
    * @param context
    */
   public void updateContext(ServletContext context)
   {
      this.m_context = context;
   }

   /**
    * Sorting status of each column
    */
   private int[]                                 m_sortingStatus;
}
