/*
 * Builds the storage part of a CREATE TABLESPACE statement and the ALTER TABLESPACE statements for
 * storage edits, reading a TSStorage component's current and original attributes and its parent
 * Tablespace. getCreateSQL appends clauses in a fixed order (logging, extent management, in-memory
 * default, compression, storage with encryption, minimum extent, block size, encryption
 * algorithm), each gated by database version or tablespace flags. getEditSQLs compares current
 * against original attributes and adds one statement each for a logging change, a storage or
 * compression change, and a minimum extent change. The protected helpers build those single
 * clauses, and getCompress maps the chosen compression to SQL text.
 */
package oracle.sysman.emo.adm.storage.tablespace;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.IMCBean;
import oracle.sysman.emo.adm.IMCSQLGenerator;
import oracle.sysman.emo.adm.StorageClauseSQLGeneratorNLS;

/** The TSStorageSQLGenerator class generates SQL statements relating to
 *  tablespace extents.
 *
 *  Note that the logging clauses are generated from two methods:
 *  getLoggingModeCreateClause() and getLoggingModeEditSQL()  
 */
public class TSStorageSQLGenerator extends EMObjectSQLGenerator
{
    /**
     * Each keyword constant starts and ends with a space, so callers can concatenate them straight
     * onto other SQL without adding separators.
     */
    public static final String COMPRESS =             " COMPRESS ";
    public static final String NOCOMPRESS =           " NOCOMPRESS ";
    public static final String COMPRESS_DIRECT_LOAD = " COMPRESS FOR DIRECT_LOAD OPERATIONS ";
    public static final String COMPRESS_ALL =         " COMPRESS FOR ALL OPERATIONS ";
    public static final String COMPRESS_QUERY =             " COMPRESS FOR QUERY ";
    public static final String COMPRESS_QUERY_LOW =         " COMPRESS FOR QUERY LOW ";
    public static final String COMPRESS_QUERY_HIGH =        " COMPRESS FOR QUERY HIGH ";
    public static final String COMPRESS_ARCHIVE =           " COMPRESS FOR ARCHIVE ";
    public static final String COMPRESS_ARCHIVE_LOW =       " COMPRESS FOR ARCHIVE LOW ";
    public static final String COMPRESS_ARCHIVE_HIGH =      " COMPRESS FOR ARCHIVE HIGH ";
    /** New Compression syntax is COMPRESS BASIC or COMPRESS FOR OLTP */	
    public static final String COMPRESS_DIRECT_LOAD_NEW = " COMPRESS BASIC ";
    public static final String COMPRESS_ALL_NEW =         " COMPRESS FOR OLTP ";

    /**
     * No leading space because it is only appended after a compression constant that already ends
     * in a space, giving for example " COMPRESS FOR QUERY LOW ROW LEVEL LOCKING ".
     */
    public static final String COMPRESS_ROW_LEVEL_LOCKING = "ROW LEVEL LOCKING ";

    
    private static TSStorageSQLGenerator s_instance = null;

    /** Gets an instance of this TSStorageSQLGenerator singleton object.
     *
     *  @return the shared TSStorageSQLGenerator instance
     */
    public static TSStorageSQLGenerator getInstance()
    {
        // The instance is created on the first call and the same object is returned on every later
        // call.
        if (s_instance == null)
            s_instance = new TSStorageSQLGenerator();

        return s_instance;
    }

    /** Gets SQL to create a tablespace extent object.
     *
     *  @param  object the TSStorage object
     *
     *  @return the storage part of the CREATE TABLESPACE statement
     */
    public String getCreateSQL(BaseAdminObject object)
    {
        TSStorage tsStorage = (TSStorage)object;
        TSStorageAttributes current = (TSStorageAttributes)tsStorage.getCurrentAttributes();
	String sql = "";
	// A "no compression" choice leaves compress empty, so CREATE never emits NOCOMPRESS; only the
	// edit path can produce it.
	String compress = tsStorage.isCompressAvailable() && !tsStorage.isCompressNo() ? getCompress(tsStorage): "";

	Tablespace tablespace = (Tablespace)tsStorage.getParentAdminObject();

		if(
			(tablespace.getEMConnection().isVersionEqualOrHigher("8.0"))
			)
			sql += getLoggingModeCreateClause(current, (TablespaceAttributes)tablespace.getCurrentAttributes());

        if (tsStorage.getExtentMgmt() != null)
        {
            String stmt = tsStorage.m_extentMgmt.getCreateSQL();
            if (stmt != null  &&  stmt.length() > 0)
                sql += stmt;
        }
     
	// When the in-memory clause is added it already carries the DEFAULT keyword, and the flag
	// stops a second DEFAULT being written before the compression clause.
	boolean defaultAddedByImc = false;
   if (tablespace.isSupportingIMC())
    {
        IMCBean imcBean = tablespace.getImcBean();
        String imcClause = new IMCSQLGenerator().getTablespaceImcClause(imcBean);
        if(imcClause != null && !imcClause.trim().isEmpty())
        {
            sql = sql + " DEFAULT " + imcClause;
            defaultAddedByImc = true;
        }
        sql = sql + " ";
    }   
	// With imcClause "INMEMORY" and compress " COMPRESS ", the result is " DEFAULT INMEMORY "
	// followed by "  COMPRESS  ", so both options share one DEFAULT.
	String DEFAULT = defaultAddedByImc ? " " : " DEFAULT ";
	if(compress !=null && compress.length() > 0) {
		sql += DEFAULT + compress +" ";
	}
	// If a compression clause was written it already follows DEFAULT, so the storage clause
	// attaches to it with no keyword; otherwise the storage clause needs its own DEFAULT.
	String sDefault = (compress != null && compress.length() > 0 ? "" : DEFAULT);
        // The storage clause and minimum extent are built only when the extent management
        // attributes are not marked local.
        if (tsStorage.getStorageClause() != null && !current.m_extentMgmtAttr.m_bLocal)
        {
            String stmt = tsStorage.m_storage.getCreateSQL(); 

            if (stmt != null && stmt.length() > 0)
            {
             	// For an encrypted tablespace ENCRYPT goes inside the parentheses, e.g. stmt
             	// "INITIAL 1M" gives "STORAGE ( ENCRYPT INITIAL 1M) ".
             	if (isEncryptedTablespace(tablespace))
	           	   sql += sDefault + "STORAGE ( ENCRYPT " +stmt +") ";
                else
	                sql += sDefault + "STORAGE ("  +stmt +") ";
            }
            else
            {
             	// Even with no storage settings, an encrypted tablespace still needs a STORAGE (
             	// ENCRYPT ) clause.
             	if (isEncryptedTablespace(tablespace))
	           	   sql += sDefault + " STORAGE ( ENCRYPT ) ";
            }

			if(
				(tablespace.getEMConnection().isVersionEqualOrHigher("8.0")) )
				sql += getMinExtentCreateClause(current);
        }
	else
	{
             	// Locally managed tablespaces skip the storage settings but still get STORAGE (
             	// ENCRYPT ) when encrypted.
             	if (isEncryptedTablespace(tablespace))
	           	   sql += sDefault + " STORAGE ( ENCRYPT ) ";
           
	}
			if(
				(tablespace.getEMConnection().isVersionEqualOrHigher("8.2")) )
				sql += getBlocksizeCreateClause(current, tsStorage);          

			// The algorithm name is quoted as a string literal after ENCRYPTION USING, and this is
			// only written when isEncryptedTablespace holds.
			if (isEncryptedTablespace(tablespace))
			{
                sql += " ENCRYPTION USING ";
				sql += "'" + tablespace.getEncryptAlgo() + "'";
			}
			
        return sql;

    }

    /** Returns a vector of SQL statements relating to various ways
     *  in which an object's state can be modified.
     *
     *  @param  object the TSStorage object
     *
     *  @return a vector of ALTER TABLESPACE statements
     */
    public Vector getEditSQLs(BaseAdminObject object)
    {
        TSStorage tsStorage = (TSStorage)object;
        TSStorageAttributes current = (TSStorageAttributes)tsStorage.getCurrentAttributes();
        TSStorageAttributes original = (TSStorageAttributes)tsStorage.getOriginalAttributes();
        Tablespace tablespace = (Tablespace)tsStorage.getParentAdminObject();
        Vector stmts = new Vector(); 
        String stmt = ""; 
        String compress = "";

        // Compression text is built only when the compression code changed, and unlike the create
        // path it can be NOCOMPRESS.
        if (current.isCompressAvailable() && original.getCompress() != current.getCompress() )
            compress = getCompress(tsStorage);

		if(
			(tablespace.getEMConnection().isVersionEqualOrHigher("8.0")) )
			stmt = getLoggingModeEditSQL(current, original,  tsStorage);
		
        if(stmt != null && stmt.length() > 0)
        stmts.addElement(stmt);

        // A compression change reaches the output only inside this block, either joined with the
        // storage edit or as a DEFAULT statement of its own.
        if (tsStorage.m_storage != null)
        {
            stmt = tsStorage.m_storage.getEditSQL(); 
            if(stmt != null && stmt.length() > 0)
                stmts.addElement("ALTER TABLESPACE \"" + tsStorage.getParentAdminObject().getName() + "\" DEFAULT" + compress +" STORAGE(" + stmt +") "); 
	    else if(compress != null && compress.length() > 0)
	        stmts.addElement("ALTER TABLESPACE \"" + tsStorage.getParentAdminObject().getName() + "\" DEFAULT" + compress + " ");
        }
        
        stmt = "";
		if(
			(tablespace.getEMConnection().isVersionEqualOrHigher("8.0")) )
			stmt = getMinExtentEditClause(current, original);
        // stmt is cleared before the version check, so only the minimum extent clause is sent
        // here.
        if(stmt != null && stmt.length() > 0)
            stmts.addElement("ALTER TABLESPACE \"" + tsStorage.getParentAdminObject().getName() + "\" " + stmt);
         
        return stmts;
    }

   protected String getLoggingModeEditSQL(TSStorageAttributes current, TSStorageAttributes original, TSStorage tsStorage)
   {
	String stmt ;
	// A statement is produced only when the logging flag changed; otherwise an empty string tells
	// getEditSQLs to add nothing.
	if(current.m_bLogging != original.m_bLogging)
	{
		String loggingModeStr = " ";
		if(current.m_bLogging)
			loggingModeStr = " LOGGING";
		else
			loggingModeStr = " NOLOGGING";
		stmt = "ALTER TABLESPACE \"" + tsStorage.getParentAdminObject().getName() + "\""+ loggingModeStr;
	}
	else
		stmt = "";
	return stmt;
   }
   
   protected String getLoggingModeCreateClause(TSStorageAttributes current, TablespaceAttributes tablespaceAttribute)
   {
	String clause = "";
        // No logging clause is written for an undo tablespace, nor for one that is both locally
        // managed and temporary; e.g. local and temp gives false || false, so the clause is
        // skipped.
        if (!tablespaceAttribute.m_bUndo &&
            (!tablespaceAttribute.m_tsStorageAttr.m_extentMgmtAttr.m_bLocal ||  !tablespaceAttribute.m_bTemp)) 
        {
            if(current.m_bLogging)
                clause = " LOGGING ";    
            else
                clause = " NOLOGGING ";
        }
	return clause;
   }
   
   protected String getMinExtentEditClause(TSStorageAttributes current, TSStorageAttributes original)
   {
     	String minExtentClause = "";
        // A size of -1 means unset, so no clause is emitted even if it changed; a change of either
        // size or unit alone is enough otherwise.
        if ((current.m_minExtentSize != original.m_minExtentSize ||
             current.m_minExtentSizeUnit != original.m_minExtentSizeUnit) &&
             current.m_minExtentSize != -1) 
             minExtentClause = minExtentClause + " MINIMUM EXTENT " +  StorageClauseSQLGeneratorNLS.sizeClause(current.m_minExtentSize, current.m_minExtentSizeUnit);
	   return minExtentClause;
   }  
   
protected String getMinExtentCreateClause(TSStorageAttributes current)
   {
     	String minExtentClause = "";
        // The clause is written whenever a minimum extent size is set, that is, not -1.
        if (current.m_minExtentSize != -1) 
             minExtentClause = minExtentClause + " MINIMUM EXTENT " +  StorageClauseSQLGeneratorNLS.sizeClause(current.m_minExtentSize, current.m_minExtentSizeUnit);
	   return minExtentClause;
   } 
   
   protected boolean isEncryptedTablespace(Tablespace tablespace)
   {
	   boolean isEncrypted = false;
	   
	   if (tablespace != null)
	   {
		   // Encryption applies only on version 11.0 or higher, to a "Permanent" tablespace type
		   // whose encrypted setting is "Yes", both compared ignoring case; a null tablespace
		   // gives false.
		   if ((tablespace.getEMConnection().isVersionEqualOrHigher("11.0") && 
  		     (tablespace.getTablespaceUI().getTablespaceType().equalsIgnoreCase("Permanent")) &&
			 (tablespace.getEncrypted().equalsIgnoreCase("Yes")) ))
            isEncrypted = true;
	   }

	   return isEncrypted;
   }  
   
   protected String getBlocksizeCreateClause(TSStorageAttributes current, TSStorage tsStorage)
   {
     	String blockSizeClause = "";
	   int dbBlockSize = 0;
        // If the block size lookup throws, dbBlockSize stays 0, so any set block size other than 0
        // is written.
        try{
		   dbBlockSize = ((Tablespace)tsStorage.getParentAdminObject()).getEMConnection().getDBBlockSize();
		}
		catch(SQLException e){
	   }
        // BLOCKSIZE is omitted when unset (-1) or when equal to the database block size.
        if (current.m_blockSize != -1 && current.m_blockSize != dbBlockSize) 
             blockSizeClause = blockSizeClause + " BLOCKSIZE " +  StorageClauseSQLGeneratorNLS.sizeClause(current.m_blockSize, current.m_blockSizeUnit);
	   return blockSizeClause;
   } 

    protected String getCompress(TSStorage tsStorage)
    {
        String sResult = "";
        int iCompress = tsStorage.getCompress();
		// The newer BASIC and FOR OLTP keywords are chosen when either hybrid columnar compression
		// option is enabled.
		boolean m_bNewCompressionSyntax = tsStorage.isHybridColumnarCompressionEnabled() || tsStorage.isEnhancedHybridColumnarCompressionEnabled();		
	// Checks run in order and the first match wins; "yes" gives COMPRESS BASIC or COMPRESS FOR
	// DIRECT_LOAD OPERATIONS with advanced compression, and plain COMPRESS without it.
	if (tsStorage.isCompressYes())
            sResult = tsStorage.isAdvancedCompressionEnabled() ? (m_bNewCompressionSyntax? COMPRESS_DIRECT_LOAD_NEW : COMPRESS_DIRECT_LOAD) : COMPRESS;
	else if(tsStorage.isCompressNo())
            sResult = NOCOMPRESS;
        else if(tsStorage.isCompressForAllOperations() && tsStorage.isAdvancedCompressionEnabled())
            sResult = m_bNewCompressionSyntax ? COMPRESS_ALL_NEW : COMPRESS_ALL;
	else if(!tsStorage.isEnhancedHybridColumnarCompressionEnabled() && (tsStorage.isCompressHybridColumnarQueryHigh() || tsStorage.isCompressHybridColumnarQueryLow()) && tsStorage.isHybridColumnarCompressionEnabled())
            sResult = COMPRESS_QUERY;
        else if(tsStorage.isCompressHybridColumnarQueryHigh() && tsStorage.isEnhancedHybridColumnarCompressionEnabled())
            sResult = COMPRESS_QUERY_HIGH;
        
	else if(tsStorage.isCompressHybridColumnarQueryLow() && tsStorage.isEnhancedHybridColumnarCompressionEnabled())
            sResult = COMPRESS_QUERY_LOW;
	else if(tsStorage.isCompressHybridColumnarArchive() && tsStorage.isHybridColumnarCompressionEnabled())
            sResult = COMPRESS_ARCHIVE;
        else if(tsStorage.isCompressHybridColumnarArchiveLow() && tsStorage.isEnhancedHybridColumnarCompressionEnabled())
            sResult = COMPRESS_ARCHIVE_LOW;
        
	else if(tsStorage.isCompressHybridColumnarArchiveHigh() && tsStorage.isEnhancedHybridColumnarCompressionEnabled())
            sResult = COMPRESS_ARCHIVE_HIGH;
        // compression codes 14 to 17 select the row level locking variants
        else if(iCompress == 14)
            sResult = COMPRESS_QUERY_LOW + COMPRESS_ROW_LEVEL_LOCKING;
	else if(iCompress == 15)		
	    sResult = COMPRESS_QUERY_HIGH + COMPRESS_ROW_LEVEL_LOCKING;
	else if(iCompress == 16)
            sResult = COMPRESS_ARCHIVE_LOW + COMPRESS_ROW_LEVEL_LOCKING;
	else if(iCompress == 17)
            sResult = COMPRESS_ARCHIVE_HIGH + COMPRESS_ROW_LEVEL_LOCKING;
			
        // An empty string is returned when no branch matches, such as "for all operations" without
        // advanced compression, and callers then add no compression clause.
        return sResult;
    }

}
