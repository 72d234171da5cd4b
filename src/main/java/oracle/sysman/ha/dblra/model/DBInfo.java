/*
 * Holds per-database details for the dblra model on top of the inherited dbru database info,
 * adding a host credential, a database credential reference, a target GUID and a DBID. The wallet
 * directory is not stored but worked out on each call from the inherited source Oracle home and OS
 * type.
 */
package oracle.sysman.ha.dblra.model;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.rec.AmObject;
import oracle.sysman.ha.dblra.model.credentials.HATableHostCredential;

public class DBInfo extends oracle.sysman.ha.dbru.model.DBInfo
{

	private HATableHostCredential hostCredential;
	private EMCredentialReference dbCredRef;
	private String targetGuid;
	private long dbId;

	public DBInfo()
	{
		super();
	}
	
	public void setHostCredential(HATableHostCredential hostCredential)
	{
		this.hostCredential = hostCredential;
	}
	
	public HATableHostCredential getHostCredential()
	{
		return this.hostCredential;
	}
	
	public String getWalletDir()
	{
		return AmObject.getWalletLocation(getSrcOracleHome(),
				getOsType());
	}
	
	public void setDbCredRef(EMCredentialReference dbCredRef)
	{
		this.dbCredRef = dbCredRef;
	}
	
	public EMCredentialReference getDbCredRef()
	{
		return this.dbCredRef;
	}

	/**
	 * Overrides the inherited setter without calling super, so the GUID lives only in this class's
	 * field and the superclass copy is not updated.
	 */
	@Override
	public void setTargetGuid(String tgtGuid)
	{
		this.targetGuid = tgtGuid;
	}
	
	@Override
	public String getTargetGuid()
	{
		return this.targetGuid;
	}

	/**
	 * The DBID stays 0 until this is called, because a long field defaults to zero.
	 */
	public void setDbId(long dbId)
	{
		this.dbId = dbId;
	}
	
	public long getDbId()
	{
		return this.dbId;
	}
	
}
