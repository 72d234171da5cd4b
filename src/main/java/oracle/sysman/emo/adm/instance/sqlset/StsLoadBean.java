package oracle.sysman.emo.adm.instance.sqlset;

import java.sql.SQLException;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Bean for loading SQL into a tuning set; its scheduled jobs are named with the LOAD_STS_ prefix.
 */
public class StsLoadBean extends StsCreateLoadBean
{
	// attributes
	private int     m_sqlCount              = 0;
	private boolean m_bAutomaticCaptureOnly = false;

	@Override
	public void init( EMConnection conn ) throws SQLException
	{
		super.init( conn );
		// SQL Tuning Set owner
		if( getStsName() == null || getStsName().length() == 0 ){
		setOwner( getLoggedInUserName() );
		}
	}

	@Override
	public String getHeader()
	{
		return null;
	}

	/**
	 * Returns the number of SQL rows.
	 */
	public int getSqlCount()
	{
		return( m_sqlCount );
	}

	/**
	 * Sets the number of SQL rows.
	 */
	public void setSqlCount( int num )
	{
		m_sqlCount = num;
	}

	/**
	 * Indicates if the filtering to be performed using automatic
	 * capture only or not.
	 */
	public boolean getAutomaticCaptureOnly()
	{
		return( m_bAutomaticCaptureOnly );
	}


	/**
	 * Indicates if both load methods are available, i.e. not automatic
	 * capture only.
	 */
	public boolean getTwoLoadMethods()
	{
		// This is always the inverse of the automatic-capture-only flag.
		return( !m_bAutomaticCaptureOnly );
	}
	/**
	 * Sets the automatic capture only filtering or not.
	 */
	public void setAutomaticCaptureOnly( boolean value )
	{
		m_bAutomaticCaptureOnly = value;
	}

	// job prefix
	private static final String S_JOB_NAME_PREFIX = "LOAD_STS_";

	/**
	 * @see oracle.sysman.emo.adm.instance.sqlset.StsCreateLoadBean#getJobNamePrefix()
	 */
	@Override
	protected String getJobNamePrefix()
	{
		return S_JOB_NAME_PREFIX;
	}

}
