package oracle.sysman.db.dg.func;

/**
 * Final step that removes the temporary working directories made during far sync creation.
 */
public class CleanUpFSTempDir extends FSDGAbstractComputeStep 
{
	/**
	 * @throws Exception 
	 */
	public Object executeFSStep() throws Exception 
	{
		cleanUpSrcTempDir();
		// The destination directory is removed only when the far sync is on another host; on the
		// same host the source removal is the only one.
		if(m_isDifHost)
			cleanUpDestTempDir();
		return null;
	}
	/**
	 * Delete the temporary directory on the source host
	 * @throws Exception
	 */
	private void cleanUpSrcTempDir() throws Exception
	{
		printToDebugJob("PRIMARY_DELETE_TEMP_DIR", new String[]{m_srcTempDir, m_srcHostName}); 
		removeDir(m_srcHostName, m_srcTempDir, m_srcHostCred);
		printToDebugJob("PRIMARY_DELETED_TEMP_DIR", new String[]{m_srcTempDir, m_srcHostName});
	}
	/**
	 * Delete the temporary directory on the new fs host
	 * @throws Exception
	 */
	private void cleanUpDestTempDir() throws Exception
	{
		printToDebugJob("FS_DELETE_TEMP_DIR", new String[]{m_destTempDir, m_fsHostName}); 
		removeDir(m_fsHostName, m_destTempDir, m_destHostCred);
		printToDebugJob("FS_DELETED_TEMP_DIR", new String[]{m_destTempDir, m_fsHostName});
	}	
}
