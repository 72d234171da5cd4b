/*
 * Presents a DirectoryObjectsDataSource as a paged selection table of 10 rows per block, and holds
 * the search name typed by the user plus the fire action that submits a search. populate turns the
 * stored search name into a pattern through CaptureReplayBaseBean.formatSearchString, reloads the
 * rows, reapplies the sort and returns to the first page. getDataAt adds word-break tags after
 * path separators so long paths wrap. Column 2 is exposed under the form value name
 * directoryObjectName, so a selected row submits the directory name.
 */
package oracle.sysman.emo.util.workload;

import java.sql.SQLException;

import oracle.cabo.ui.action.FireAction;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * The UI data source for database directory objects.
 */
   public class DirectoryObjectsUIDataSource extends SimpleTableUIDataSource
{
   public static final String        SOURCE_NAME        = "directoryObjectsUIDataSource";
   public static final String        SEARCH_DIRECTORY_OBJECT_NAME        = "searchDirectoryObjectName";
   public static final String        DIRECTORY_OBJECT_NAME_FORM_VALUE        = "directoryObjectName";
   public static final int           MAX_COLUMN_LENGTH        = 100;
   public static final int           BLOCK_SIZE = 10;
   public static final FireAction    SUBMIT_DIRECTORY_OBJECT_SEARCH_ACTION = new FireAction("submitDirectoryObjectsSearch", true);

   private DirectoryObjectsDataSource     m_dataSource = null;

   /**
    * Stays null until setSearchDirectoryObjectName is called, and populate reads it on every
    * reload.
    */
   private String m_searchDirectoryObjectName = null;

   /**
    * The constructor.
    */
   public DirectoryObjectsUIDataSource(DirectoryObjectsDataSource dataSource)
   {
      super(dataSource);

      // initialize
      m_dataSource = dataSource;
      setIndexOfFirstVisibleRow(0);
   }

   // ----------------------------------------------------------------
   // Getters
   // ----------------------------------------------------------------

   public DirectoryObjectsUIDataSource getDirectoryObjectsUIDataSource()
   {
      return this;
   }

   /**
    * Gets the maximum displayed text length of every column.
    */
   public int getMaximumLength(int columnIndex)
   {
      return MAX_COLUMN_LENGTH;
   }

   /**
    * Replaces '/' with '/<wbr/>' and '\' with '\<wbr/>' so it'll force line wrap at '/' and '\'.
    */
   public Object getDataAt(int rowIndex, int columnIndex)
   {
      // The bounds check uses the underlying row count, and the row index is passed through
      // unchanged, so it is treated as an absolute row.
      if ((rowIndex >= 0) && (rowIndex < m_dataSource.getRowCount()))
      {
         Object data = m_dataSource.getDataAt(rowIndex, columnIndex);
         if ((columnIndex == DirectoryObjectsDataSource.COLUMN_INDEX_PATH) && (data instanceof String))
         {
            // The second pattern matches a single backslash and the replacement writes one back.
            // For example, "/u01/app" becomes "/<wbr/>u01/<wbr/>app" and "C:\dir" becomes
            // "C:\<wbr/>dir".
            return ((String) data).replaceAll("/", "/<wbr/>").replaceAll("\\\\", "\\\\<wbr/>");
         }
         else
            return data;
      }
      else
         return null;
   }

   public String getFormValueName(int columnIndex)
   {
      // Only the hidden name column gets this fixed form name; all other columns keep the
      // superclass behaviour.
      if (columnIndex == DirectoryObjectsDataSource.COLUMN_INDEX_NAME_FORM_VALUE)
         return DIRECTORY_OBJECT_NAME_FORM_VALUE;
      else
         return super.getFormValueName(columnIndex);
   }

   public int getBlockSize()
   {
      return BLOCK_SIZE;
   }

   // ----------------------------------------------------------------
   // Public Methods
   // ----------------------------------------------------------------

   public FireAction getSubmitDirectoryObjectSearchAction()
   {
      return SUBMIT_DIRECTORY_OBJECT_SEARCH_ACTION;
   }

   /**
    * Populates the table.
    */
   public void populate(PageInfo pageInfo)
      throws SQLException
   {
      m_dataSource.populate(pageInfo, CaptureReplayBaseBean.formatSearchString(getSearchDirectoryObjectName(), false));
      m_dataSource.resort();
      // Back to the first page, since the new result set may be shorter than the page that was
      // being shown.
      setIndexOfFirstVisibleRow(0);
   }

   public void setSearchDirectoryObjectName(String searchDirectoryObjectName)
   {
      m_searchDirectoryObjectName = searchDirectoryObjectName;
   }

   public String getSearchDirectoryObjectName()
   {
      return m_searchDirectoryObjectName;
   }

   /**
    * Gets whether or not the Select button is disabled.
    */
   public boolean isSelectButtonDisabled()
   {
      // Uses the row count that results from the latest populate, so an empty search result
      // disables the button.
      return (getRowCount() < 1);
   }
}
