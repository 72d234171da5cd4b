/*
 * Determines storage facts about a container database so a new pluggable database can be given a
 * datafile location. The constructor builds a remote connection factory for the named target;
 * isDbConfiguredForOMF and getDataFileLocation each open their own connection from it and close it
 * in a finally block. isStorageASM instead uses the connection the caller passes in and reads the
 * target's "stores_on" associations. The two Boolean results are cached on the instance after the
 * first lookup that completes. Progress text goes to both the logger and the caller's writer.
 */
package oracle.sysman.db.provisioning.model.pdb;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.beans.factory.DbProvisioningModelFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiix.OiixPathOps;

public class PdbModel
{
  /**
   * Name and type of the container database target, used for the connection and for the
   * association lookup in isStorageASM.
   */
  private String                 m_cdbName         = null;
  private String                 m_cdbType         = null;
  private RemoteDatabaseConnection  m_remoteConn  =	null;
  private static final Logger       s_logger      = Logger.getLogger(PdbModel.class);
  private Writer                    m_writer      =       null;    
	/**
	 * Null means "not yet determined"; once a lookup completes, later calls return this value
	 * without querying again.
	 */
	private Boolean                   m_storageTypeASM   =null;
  /**
   * Same null-means-unknown cache as m_storageTypeASM, filled by isDbConfiguredForOMF.
   */
  private Boolean                   m_isOmf         =null;
	private boolean                   m_windows = false;
  
  /**
  * Constructor to get the database information
  * @param cdbName
  * @param cdbType
  * @param cdbCredRef
  * @param writer
  * @param windows
  */
  public PdbModel(final String cdbName, final String cdbType, final EMCredentialReference cdbCredRef, Writer writer, boolean windows)
  {
    this.m_cdbName       = cdbName;
    this.m_cdbType       = cdbType;
   
    // This object is kept rather than a live connection: each query method calls createConnection
    // and closes what it gets, so no connection stays open between calls.
    this.m_remoteConn    = DbProvisioningModelFactory.INSTANCE.getRemoteDatabaseConnection(cdbName,cdbType,cdbCredRef);
    this.m_writer = writer;
		this.m_windows = windows;
 
  }

  
  /**
   * Method to check if the storage type is ASM
   * 
   * @return boolean indicating if storage is asm
   */
public Boolean isStorageASM(Connection conn) throws SQLException, EntityException
{
	// The result is cached only once the lookup has finished, so a failed lookup is retried.
	if(this.m_storageTypeASM !=null)
		return this.m_storageTypeASM;
	// Starts as FALSE, so a null or empty association list, or one with no ASM destination, caches
	// false.
	Boolean storageTypeASM = Boolean.FALSE;

  ManageableEntity me = new ManageableEntity(this.m_cdbType, this.m_cdbName);
  List<AssocInstance> assocs = EntityManager.instance().getAssociations(conn, me, "stores_on");
  if (assocs != null && assocs.size() > 0)
  {
    // stop at the first ASM storage found
   boolean storageSet = false;
    for (int i  = 0; i < assocs.size() && !storageSet; i++)
    {
      ManageableEntity destme = assocs.get(i).getDestination();
      // Storage counts as ASM when any "stores_on" destination has type osm_instance or
      // osm_cluster; the loop stops at the first such match.
      if (destme.getType().equals("osm_instance")||destme.getType().equals("osm_cluster"))
      {
        storageTypeASM = Boolean.TRUE;
        storageSet   = true;
      }
    }
  }

	this.m_storageTypeASM = storageTypeASM;
	return this.m_storageTypeASM;

}
  
  
  /**
   * Method to check if the database has been configured to use OMF
   * @return
   */
  
    public Boolean isDbConfiguredForOMF() throws SQLException, IOException, TargetException, EMCredentialException   
    {
      // check if the db_create_file_dest is set
 if(this.m_isOmf !=null)
        return this.m_isOmf;
      Boolean isOmf = Boolean.FALSE;
      
      // The name filter gives at most the one parameter row, and any non-null, non-empty value
      // means OMF is in use.
      String query = " select name,value from V$PARAMETER where NAME='db_create_file_dest'";
      
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      Connection conn = null;
    
      try
      {
         conn = this.m_remoteConn.createConnection();
        
        pstmt = conn.prepareStatement(query);
        
        this.writeMessage("\n\nChecking if the database uses Oracle-Managed Files (OMF)...");
        
        rs = pstmt.executeQuery();
        while (rs.next())
        {
          if (!DbProvCommonUtil.isNullOrEmpty(rs.getString("value")))
          {
            this.writeMessage("\nDatabase uses OMF.");
            this.writeMessage("\nDB_CREATE_FILE_DEST: " +rs.getString("value") +"\n");
            isOmf = true;
          }
        }
        
        // Set only after the query has run, so if it throws the cache stays null and the next call
        // queries again.
        this.m_isOmf = isOmf;
        if (!isOmf)
         this.writeMessage("\nDatabase does not use OMF.");
        
      }
      finally
      {
        JDBCUtil.close(conn, pstmt, rs);
      }
      
      return this.m_isOmf;
      
    }
  
  
    /**
     * Get the location of the datafile for the CDB's system tablespace
     * 
     */
 public String getDataFileLocation() throws SQLException, IOException, TargetException, EMCredentialException 
 {
   String location =null;
   // With OMF the result is null and no datafile query runs; this call also opens and closes its
   // own connection and writes the OMF messages.
   if(isDbConfiguredForOMF())
     return location;
   
    this.writeMessage("\nThe datafile location used, will be the same as the one configured for SYSTEM tablespace...");
    
    // con_id = 1 limits the rows to the root container's SYSTEM datafiles; if several rows come
    // back, the last one read is kept.
    String query="select name from v$datafile where ts#=(select distinct ts# from v$tablespace where name='SYSTEM') and con_id = 1";
    PreparedStatement pstmt   = null;
    ResultSet rs			  = null;
    
    this.writeMessage("\nAbout to fetch the datafile location of the SYSTEM tablespace...");
    
    Connection conn = this.m_remoteConn.createConnection();
    try
    {
      pstmt = conn.prepareStatement(query);
      rs = pstmt.executeQuery();
      while (rs.next())
      {
        location  = rs.getString("name");
      }
     this.writeMessage("\nThe SYSTEM tablespace's datafile is: " +location);
			// On Windows, backslashes are swapped for slashes around the parent-directory call and
			// swapped back after it, e.g. C:\oradata\CDB\system01.dbf is passed as
			// C:/oradata/CDB/system01.dbf.
			location = this.m_windows ? location.replace("\\","/") :location;
    
      location   = OiixPathOps.getParentDir(location);
			location = this.m_windows ? location.replace("/","\\") :location;
     this.writeMessage("\nThe datafile location that will be used for tablespace creation is: " +location);
    }
    finally
    {

      JDBCUtil.close(conn, pstmt, rs);
    }
 return location;
 }
    
  
  /**
   * Every message is logged at fine level, then written and flushed so the caller's writer shows
   * it at once; m_writer must be non-null.
   */
  private void writeMessage(String message) throws IOException 
  {
    this.s_logger.fine(message);
    this.m_writer.write(message);
    this.m_writer.flush();
  }
  
  
  
}
