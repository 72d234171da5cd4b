/*
 * Lists the databases that can be picked when creating a standby, as rows of name and host. The
 * constructor builds an inner DBData model, which asks StandbyTargetService for single-instance
 * and then RAC database targets. It skips targets already in the configuration and those missing a
 * needed name, then fills the outer dbInfo array. Both classes read that array. A failed lookup is
 * recorded in sqlError rather than thrown, and it leaves out only that target type's rows.
 */
package oracle.sysman.db.dg.crt;

import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.StandbyTargetInfo;
import oracle.sysman.db.dg.util.StandbyTargetService;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class DBTableUI extends SimpleTableUIDataSource
{

   /**
    * Written by the DBData constructor; it is an empty array rather than null once construction
    * finishes.
    */
   private StandbyTargetInfo[] dbInfo;
   /**
    * Holds the message of the last SQLException from a target lookup, or null when both lookups
    * succeeded.
    */
   private String sqlError;
    
    public DBTableUI(ResourceBundle _bundle, ServletContext _context, HttpServletRequest _request, StandbyTargetInfo info, ConfigInfo configinfo)
    {
        setIndexOfFirstVisibleRow(0);
        setTwoDDataSource(
            new DBData(_bundle, _context, _request, info, configinfo));
    }

    public int getColumnType(int columnIndex)
    {
        return super.getColumnType(columnIndex);
    }

    public String getImageAt(int rowIndex, int columnIndex)
    {
        switch(columnIndex)
        {
            default:
                return null;
        }
    }

    public String getUrlAt(int rowIndex, int columnIndex)
    {
       switch(columnIndex)
       {
           default:
               return null;
      }
   }

   public String getShortDescAt(int rowIndex, int columnIndex)
   {
       // Relies on the constructor having set the data source to a DBData.
       return ((DBData)twoDDataSource).getShortDescAt(rowIndex, columnIndex);
   }
    
    public String getSQLError()
    {
        return sqlError;
    }
    
    public int getNumDatabases()
    {
        // Returns 0 while the array is unset.
        if(dbInfo == null)
            return 0;
        
        return dbInfo.length;
    }
    
    public StandbyTargetInfo getDbInfo(int row)
    {
        // Only the upper bound is checked: a row at or past the array length gives null.
        if(row < dbInfo.length)
        {
            return dbInfo[row];
        }
        return null;
   }

   // inner class model
   private class DBData extends SimpleTableUIDataSource
   {
       public DBData(ResourceBundle _bundle, ServletContext _context, HttpServletRequest _request, StandbyTargetInfo info, ConfigInfo configinfo)
       {
        msgBundle = _bundle;
        // The host header starts as "host name" and may be switched to the cluster label once the
        // targets are read.
        columnNames[NAME_COLUMN_INDEX] = 
                msgBundle.getString("DATABASE_NAME");
        columnNames[HOST_COLUMN_INDEX] = 
                msgBundle.getString("HOST_NAME");
        
        Vector infovec = new Vector();
        // Plain databases are added before RAC databases, so rows keep that order. If one lookup
        // fails, the other type's targets are still added.
        addTargets(_context, _request, info, configinfo, "oracle_database", infovec); //get databases
        addTargets(_context, _request, info, configinfo, "rac_database", infovec); //get rac databases
        // The Vector is copied into an array so the outer class can index rows directly.
        dbInfo = new StandbyTargetInfo[infovec.size()];
        for(int i=0; i < infovec.size(); i++)
        {
            dbInfo[i] = (StandbyTargetInfo)infovec.elementAt(i);
        }
    }
    
    private void addTargets(ServletContext _context, HttpServletRequest _request, StandbyTargetInfo info, ConfigInfo configinfo, String type, Vector infovec)
    {
        try
        {
            // The shared tempinfo field is overwritten on each call, so after the second call it
            // holds only the RAC results.
            tempinfo = StandbyTargetService.getTargets(_context, _request, type, info);
        }
        catch (SQLException e)
        {
            // A failure in the RAC lookup overwrites any message from the database lookup.
            sqlError = e.getMessage();
            return;
        }
        
        //see if there are rac inserted in the list of databases
        for(int i = 0; i < tempinfo.length; i++)
        {
            // One target with a cluster name is enough to relabel the whole host column; the loop
            // stops at the first one it finds.
            if ((tempinfo[i]).ClusterName != null)
            {
                columnNames[HOST_COLUMN_INDEX] = 
                    msgBundle.getString("HOST_CLUSTER_NAME");
                break;
           }
        }
        //filter out targets without a name, oracle_database targets
        //without a host name and rac_database targets without a cluster name.
       for(int i = 0; i < tempinfo.length; i++)
        {
            // To avoid adding one single standby db twice to a config.
            // check if the standby name is already part of the configuration.
            if (StandbyUtil.isSiteAlreadyInConfig(configinfo, tempinfo[i]))
            {
                // Targets already in the configuration are only logged and never added.
                if (StandbyUtil.logger.isInfoEnabled()) 
                {
                    StandbyUtil.logger.debug( 
                        "DBData: standby " + 
                         tempinfo[i].targetName + " already part of config");
                }
            }
            else if (StandbyUtil.checkEmpty(tempinfo[i].targetName) ||
                       (tempinfo[i].targetType.equals("oracle_database") &&
                       StandbyUtil.checkEmpty(tempinfo[i].hostName)) ||
                       (tempinfo[i].targetType.equals("rac_database") &&
                       StandbyUtil.checkEmpty(tempinfo[i].ClusterName)))
            {
            }
            else
            {
                // Example: an oracle_database target with an empty host name is dropped, while a
                // rac_database target with a cluster name is kept even if its host name is empty.
                infovec.add(tempinfo[i]);
            }
        }
    }
       
    /**
     * Column 0 shows the target name and column 1 shows the host or cluster.
     */
    public static final int NAME_COLUMN_INDEX           = 0;
    public static final int HOST_COLUMN_INDEX           = 1;
    private ResourceBundle msgBundle;
    private String[] columnNames = new String[2];
    private StandbyTargetInfo[] tempinfo;

    private int[] sortingStatus =
        new int[] { 1, 1, 1, 1, 1, 1, 1, 1, 1 };

    public final int[] columnTypes =
        new int[] { 0, 0, 0 };

    public int getColumnCount() { return columnNames.length; }

    public int getColumnType(int columnIndex) 
    { 
        return columnTypes[columnIndex]; 
    }
    
    public String[] getColumnNames()
    {
        return columnNames;
    }

    /**
     * Every column reports a sorting status of 0, and sort does nothing.
     */
    public int getColumnSortingStatus(int columnIndex) { return 0; }

    public int getRowCount()
    { 
        if (dbInfo == null) 
            return 0; 
        return dbInfo.length;
    }

    /**
     * The null check uses the raw row index, and the first-visible-row offset is added afterwards.
     * With an offset of 2, row 1 reads dbInfo[3].
     */
    public Object getDataAt(int rowIndex, int columnIndex)
    {
        if (dbInfo == null || dbInfo[rowIndex] == null)
            return null;
        if (getIndexOfFirstVisibleRow() >= 0)
        {
            rowIndex += getIndexOfFirstVisibleRow();
        }
        switch(columnIndex) 
        {
        case NAME_COLUMN_INDEX:
            return dbInfo[rowIndex].targetName;
        case HOST_COLUMN_INDEX:
            // RAC rows show their cluster name; other rows fall back to the host name.
            if(dbInfo[rowIndex].ClusterName != null)
                return dbInfo[rowIndex].ClusterName;
            else
                return dbInfo[rowIndex].hostName;
        }
        return null;
    }
    
    public void setDataAt(int rowIndex, int columnIndex, Object obj)
    {
    }
    
    /**
     * Every cell is read-only, whether or not there is any data.
     */
    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
        if (dbInfo == null)
            return true;
        
        return true;
    }

    public void sort(int columnIndex, boolean asc)
    {
    }
    
    public int getMaximumLength(int columnIndex)
    {
        // Name cells allow 50 characters, host cells 30, and any other column 20.
        switch (columnIndex)
        {
            case NAME_COLUMN_INDEX:         return 50;
            case HOST_COLUMN_INDEX:         return 30;

            default: return 20;
        }
    }

    public String getShortDescAt(int rowIndex, int columnIndex)
    {
        // The tooltip ignores the column and the visible-row offset, and always pairs the instance
        // name with the host name, even for RAC rows.
        return (msgBundle.getString("INSTANCE_NAME")+ ": "+ dbInfo[rowIndex].instanceName +
            ", " + msgBundle.getString("HOST_NAME")+ ": " + dbInfo[rowIndex].hostName);
    }

    }

}
