/*
 * Wraps a DeploymentProceduresDataSource as a paged table UI source that shows 10 rows per block
 * and hides every column after index 5. populate hands a procedure list to the underlying source,
 * reapplies its current sort and returns to the first page. getProcedure turns a visible row index
 * into an absolute row by adding the first visible row index, then reads column 6, which holds the
 * procedure object itself. The Select button is disabled when the table has no rows.
 */
package oracle.sysman.emo.util.workload;

import java.util.List;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * The UI data source for provisioning deployment procedures.
 */
   public class DeploymentProceduresUIDataSource extends SimpleTableUIDataSource
{
   public static final String      SOURCE_NAME        = "deploymentProceduresUIDataSource";
   public static final int         BLOCK_SIZE = 10;

   /**
    * Same object that was passed to the superclass, kept with its concrete type so populate and
    * getProcedure can call populate, resort and getDataAt on it.
    */
   private DeploymentProceduresDataSource     m_dataSource = null;

   /**
    * The constructor.
    */
   public DeploymentProceduresUIDataSource(DeploymentProceduresDataSource dataSource)
   {
      super(dataSource);

      // initialize
      m_dataSource = dataSource;
      setIndexOfFirstVisibleRow(0);
   }

   // ----------------------------------------------------------------
   // Getters
   // ----------------------------------------------------------------

   public DeploymentProceduresUIDataSource getDeploymentProceduresUIDataSource()
   {
      return this;
   }

   public int getBlockSize()
   {
      return BLOCK_SIZE;
   }

   /**
    * Indexes 6 and up stay hidden whatever the superclass says, so column 6, which getProcedure
    * reads, is never shown.
    */
   public boolean isColumnHidden(int columnIndex)
   {
      // columns after index 5 are not displayed
      if (columnIndex > 5)
      {
         return true;
      }

      return super.isColumnHidden(columnIndex);
   }

   // ----------------------------------------------------------------
   // Public Methods
   // ----------------------------------------------------------------

   /**
    * Populates the table.
    */
   public void populate(List procedures)
   {
      m_dataSource.populate(procedures);
      m_dataSource.resort();
      // Reset after the reload so the table opens on its first page, since an old offset could
      // point past the end of a shorter list.
      setIndexOfFirstVisibleRow(0);
   }

   /**
    * Gets whether or not the Select button is disabled.
    */
   public boolean isSelectButtonDisabled()
   {
      return (getRowCount() < 1);
   }

   // ------------------------------------------------------------------
   // Other Methods
   // ------------------------------------------------------------------

   /**
    * Get Procedure.
    */
   public ProvisionDeploymentProcedure getProcedure(int visibleRowIndex)
   {
      // With the first visible row at 10 and visibleRowIndex 3, this reads absolute row 13; the
      // cast fails if column 6 holds anything other than a ProvisionDeploymentProcedure.
      return (ProvisionDeploymentProcedure) m_dataSource.getDataAt(getIndexOfFirstVisibleRow()+visibleRowIndex, 6);
   }
}
