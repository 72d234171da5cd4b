package oracle.sysman.emo.adm.storage;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObject;

/**
 * StorageObject is a base class for the definition of ASM specific attributes
 */
public abstract class StorageObject extends DBObject
{

    /**
     *   FILESYSTEM is used to indicate file system.
     */
    public static final String FILESYSTEM = "FILESYSTEM";

    /**
     *   OSM is used to indicate OSM.
     */    
    public static final String OSM = "OSM";

    /**
     *   MIXED is used to indicate a mixed of file system and OSM.
     */    
    public static final String MIXED = "MIXED";

    /**
     *   symbol used to indicate OSM files.
     */
    public static final String OSM_SYMBOL = "+";

    /**
     *   symbol used to separate the OSM symbol and disk group.
     */
    public static final String OSM_P_SEPARATOR = "/";
    
    /**
     *   flag to indicate OSM or file system or mixed
     */
    private String m_storageType = FILESYSTEM;
    /**
     *   flag to check if OSM evaluation is done
     */
    private boolean m_isOsmFeasibleInitialized = false;
    /**
     *   flag to indicate if OSM is used at all
     */
    private boolean m_isOsmFeasible = false;
    /**
     *   flag to check if OMF evaluation is done
     */
    private boolean m_isOMFInitialized = false;
    /**
     *   flag to indicate if OMF is used at all
     */
    private boolean m_isOMF = false;
    /**
     *   the OMF destination directory, for example:'/usr/home'
     */
    private String m_OMFDir = "";
    /**
     *   the OMF destination prefix, for example:'/usr/home/+ASM'
     */
    private String m_OMFPath = "";

    /**
     *   This method is used to allow the next call to
     * <code>isOsmFeasible()</code> to do a refresh to know if asm is present.
     */   
    public void resetOsmFeasibleInitialized()
    {
        // Only the cached-state flag is cleared; m_isOsmFeasible keeps its old value until
        // isOsmFeasible() runs again and overwrites it.
        m_isOsmFeasibleInitialized = false;
    }

    /**
     *   This method is used to see if asm is installed and can 
     *   support the use of a disk group
     * @return boolean true if OSM is supported by the RBDM
     */ 
    public boolean isOsmFeasible()
    {
        // The result is cached after the first call, so later calls issue no SQL until
        // resetOsmFeasibleInitialized() clears the flag.
        if(m_isOsmFeasibleInitialized)
            return m_isOsmFeasible;

        EMConnection conn = getEMConnection();
        // Cleared before the query so a null connection, an older version or a failed query all
        // leave the answer false.
        m_isOsmFeasible = false;

        /*
        *  There is no need to check installation of ASM if
        *  database version is < 10g. 
        */
        if(!m_isOsmFeasibleInitialized && conn!=null && conn.isVersionEqualOrHigher("10.0"))
        {
            // Declared outside the try so the finally block can close them whatever path is taken.
            PreparedStatement stmt = null;

            ResultSet result2 = null;

            try 
            {
                // Is ASM installed and does database support it?
                // formulate query
                if(conn.isVersionEqualOrHigher("10.2.0"))
                    stmt=conn.prepareStatement(StorageSQLList.GetDiskGroups10gR2);
                else
                    stmt=conn.prepareStatement(StorageSQLList.GetDiskGroups);

                // submit query
                result2 = stmt.executeQuery();

                // if there are disk groups defined, it is feasible
                if (result2.next())
                    m_isOsmFeasible = true;
            } 
            catch (SQLException e)
            {
              // m_isOsmFeasible defaults to false
              
                // The error may be because the db is in NOMOUNT phase.
                // When ASM is not installed, this table will never 
                // appear because the user will not have any ASM instances.
                // Since currently there is no way to get the phase of the 
                // db without SYS privs, ignore the error.
            } finally {
                // Runs on success and on SQLException, so the statement and result set are
                // released either way.
                JDBCUtil.close(stmt, result2);
            }
        } 

        // Set even when the query failed or was skipped, so a failure is cached as false rather
        // than retried on every call.
        m_isOsmFeasibleInitialized=true;

        return m_isOsmFeasible;

    }  

    /**
     *   This method is used to indicate that Osm Evaluation is done
     * @return boolean true if evaluation is done
     */
    public boolean isOsmFeasibleInitialized(){
        return m_isOsmFeasibleInitialized;    
    }

    /**
     *   This method is used to mark the Osm evaluation as done.
     * The value is ORed in, so a set flag is never cleared here.
     * @param b boolean value.
     */
    protected void setOsmFeasibleInitialized(boolean b){
        // Because of the OR, passing false leaves a true flag set; only
        // resetOsmFeasibleInitialized() clears it.
        m_isOsmFeasibleInitialized |= b;    
    }


    /**
     *   This method is used to check whether this object uses OSM or
     * not.
     * @return boolean true if the current object is using OSM files.
     */
    public boolean isOsmType()
    {
        // Compared constant-first, so a null storage type gives false instead of throwing; MIXED
        // is neither OSM nor file system.
        return OSM.equals(m_storageType);
    }   

    /**
     *   This method is used to check whether this object uses the file
     * system or not.
     * @return boolean true if the current object is using file system files.
     */
    public boolean isFileSystemType()
    {
        return FILESYSTEM.equals(m_storageType);
    }   

    /**
     *   This method is used to get the storage type of this object,
     * including FILESYSTEM, OSM and MIXED.
     * @return String one of the following: FILESYSTEM, OSM and MIXED.
     */
    public String getStorageType()
    {
        return m_storageType;
    }

    /**
     * Set the storage type.
     *
     * @param t the value to set it to
     */
    public void setStorageType(String t)
    {        
        // No validation is done; any string, including null, is stored and then matches neither
        // isOsmType() nor isFileSystemType().
        m_storageType=t;
    }

    /**
     *   This method is used if OMF is used.
     * @return boolean true if OMF is used.
     */
    public boolean isOMF()
    {

        // Unlike isOsmFeasible(), there is no early return, so a connection is fetched on every
        // call even after evaluation.
        EMConnection conn = getEMConnection();
        if(!m_isOMFInitialized && conn!=null)
        {

            PreparedStatement stmt = null;

            ResultSet result = null;

            try 
            {

                // OMF support
                // does the database support OMF?
                // formulate query
                stmt=conn.prepareStatement("SELECT VALUE FROM V$PARAMETER WHERE NAME = 'db_create_file_dest' AND VALUE IS NOT NULL");

                // submit query
                result = stmt.executeQuery();

                // Kept in a local so the second query can fall back to it when no log destination
                // is set.
                String OMFDir="";
                if(result.next())
                {
                    // m_isOMF is only ever set to true here; if the parameter is unset it keeps
                    // its earlier value.
                    m_isOMF=true;
                    OMFDir=result.getString(1);
                    setOMFDir(OMFDir);
                }

                // The first statement is closed before the variables are reused, otherwise it
                // would leak when the second prepare overwrites them.
                JDBCUtil.close(stmt, result);

                // formulate OMF destination path query
                stmt=conn.prepareStatement("SELECT VALUE FROM V$PARAMETER WHERE NAME = 'db_create_online_log_dest_1' AND VALUE IS NOT NULL");

                // submit query
                result = stmt.executeQuery();

                // fall back to the OMF directory if no results
                String OMFPath="";
                // Example: with db_create_file_dest '/u01/oradata' and no online log destination,
                // getOMFPath() returns '/u01/oradata'.
                if(result.next())
                {
                    OMFPath=result.getString(1);
                    setOMFPath(OMFPath);
                }
                else
                    setOMFPath(OMFDir);

            } 
            catch (SQLException e)
            {
            } finally {
                // Closes whichever statement is current; the first one was already closed above on
                // the normal path.
                JDBCUtil.close(stmt, result);
            }
        } 

        // Set even on SQLException or a null connection, so a failed evaluation is cached and
        // never retried.
        m_isOMFInitialized=true;
        return m_isOMF;
    }

    /**
     *   This method is used to indicate that OMF Evaluation is done
     * @return boolean true if evaluation is done
     */
    public boolean isOMFInitialized(){
        return m_isOMFInitialized;    
    }

    /**
     *   This method is used to mark the OMF evaluation as done.
     * The value is ORed in, so a set flag is never cleared here.
     * @param b boolean value.
     */
    protected void setOMFInitialized(boolean b){
        // Because of the OR, passing false leaves a true flag set.
        m_isOMFInitialized |= b;    
    }

    /**
     *   This method is used to get the OMF destination dir.
     * @return String the directory used as the OMF destination.
     */
    public String getOMFDir()
    {
        return m_OMFDir;
    }

    /**
     *   This method is used to set the OMF destination dir.
     * @param OMFDir the OMF destination dir.
     */
    protected void setOMFDir(String OMFDir)
    {
        m_OMFDir=OMFDir;
    }

    /**
     *   This method is used to get the OMF destination path.
     * @return String the path used as the OMF destination.
     */
    public String getOMFPath()
    {
        return m_OMFPath;
    }

    /**
     *   This method is used to set the OMF destination path.
     * @param OMFPath the OMF destination path.
     */
    protected void setOMFPath(String OMFPath)
    {
        m_OMFPath=OMFPath;
    }


    /**
     * Formats with the locale from getLocale(). Example: 1234.5 with min 2 and max 2 gives
     * "1,234.50" in a US locale.
     */
    protected final String formatNumber(double number, int minFractionDigits, int maxFractionDigits)
    {
        NumberFormat f = DecimalFormat.getInstance(getLocale());

        // The maximum is set before the minimum because DecimalFormat lowers the minimum when a
        // smaller maximum is set; if min exceeds max, the later call raises the maximum to match.
        f.setMaximumFractionDigits(maxFractionDigits);

        f.setMinimumFractionDigits(minFractionDigits);

        return f.format(number);
    }
 
}
