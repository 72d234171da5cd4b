/*
 * Recovery settings for a RAC database, with RacRecoveryAttributes holding both the current and
 * the original state, applied to both modes. Difference flags and the three-state auto-archive
 * mode are read from the current attributes through a cast. When an spfile is in use, parameter
 * changes are preceded by reset statements built from the names of the parameters being applied.
 * getInitParameterSqls puts these ahead of the apply statements, while commitChanges runs them
 * itself before handing over to the superclass commit.
 */
package oracle.sysman.emo.rac.recovery;

import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.instance.initparam.InitParametersSQLGenerator;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;
import oracle.sysman.emo.adm.instance.recovery.Recovery;

/**
 * Recovery settings of a RAC database, backed by RacRecoveryAttributes.
 */
public class RacRecovery extends Recovery
{
	/**
	 * A SQLException with this error code during a reset is dropped without being recorded as a
	 * failure.
	 */
	private static int RESET_ERR_NOT_FOUND_CODE = 32010;

	public RacRecovery()
	{
		curAtt = new RacRecoveryAttributes();
		setCurrentAttributes(curAtt);
		setOriginalAttributes(new RacRecoveryAttributes());
		setApplyToBothModes(true);
	}

	public EMObjectInitializer getInitializer()
	{
		return RacRecoveryInitializer.getInstance();
	}

	public boolean getLAFValuesDif()
	{
		return ((RacRecoveryAttributes)curAtt).LAFValuesDif;
	}

	public boolean getFSMTValuesDif()
	{
		return ((RacRecoveryAttributes)curAtt).FSMTValuesDif;
	}

	public boolean getAAMValuesDif()
	{
		return ((RacRecoveryAttributes)curAtt).AAMValuesDif;
	}
	public boolean[] getLADValuesDifAry()
	{
		return ((RacRecoveryAttributes)curAtt).LADValuesDifAry;
	}

	public boolean[] getLADQuotaDifAry()
	{
		return ((RacRecoveryAttributes)curAtt).LADQuotaDifAry;
	}

	public boolean getDRFDSValuesDif()
	{
		return ((RacRecoveryAttributes)curAtt).DRFDSValuesDif;
	}

	public boolean getDRFDValuesDif()
	{
		return ((RacRecoveryAttributes)curAtt).DRFDValuesDif;
	}

	private Vector getResetSQLs()
	{
		// Without an spfile this empty Vector is returned, so commitChanges runs no resets.
		Vector resetSqls = new Vector();

		if (this.curAtt.useSPFile)
		{
			Vector sqlParams = new Vector();
			InitParametersSQLGenerator sqlGen = InitParametersSQLGenerator.getInstance();

			// A null statement vector is passed so the generator only fills sqlParams, whose names
			// then feed the reset generator.
			sqlGen.getApplySPParamsSqls(null,sqlParams,null,this);

			Vector paramNames = new Vector();
			for(int i = 0; i < sqlParams.size();i++)
			{
				OneInitParameterAttribute param = (OneInitParameterAttribute)sqlParams.elementAt(i);
				paramNames.addElement(param.name);
			}

			resetSqls = RacRecoverySQLGenerator.getInstance().getResetSQLs(paramNames,this);
		}

		return resetSqls;
	}

    protected Vector getInitParameterSqls()
	{
		Vector sqls = null;

		if(curAtt.useSPFile)
		{
			sqls = new Vector();
			Vector sqlParams = new Vector();
			InitParametersSQLGenerator sqlGen = InitParametersSQLGenerator.getInstance();

			sqlGen.getApplySPParamsSqls(sqls,sqlParams,null,this);

			Vector paramNames = new Vector();
			for(int i = 0; i < sqlParams.size();i++)
			{
				OneInitParameterAttribute param = (OneInitParameterAttribute)sqlParams.elementAt(i);
				paramNames.addElement(param.name);
			}

			//prepend.
			Vector resetSqls = RacRecoverySQLGenerator.getInstance().getResetSQLs(paramNames,this);
			// E.g. reset statements [R1, R2] and apply statements [A1] end up as [R1, R2, A1].
			resetSqls.addAll(sqls);
			sqls = resetSqls;
		}
		else
		{
			sqls = super.getInitParameterSqls();
		}

		return sqls;
	}

    public boolean commitChanges(Vector sucSqls,Vector sucParams,Vector failSqls,
        Vector failMsgs,Vector failParams,int mode)
    {

		Vector resetSqls = getResetSQLs();

		EMConnection con = getEMConnection();
		for(int i = 0; i < resetSqls.size();i++)
		{
			String sql = (String)resetSqls.elementAt(i);

			try
			{
				con.executeDDL(sql);
				if(sucSqls!=null) sucSqls.addElement(sql);
				// null is added so sucParams grows in step with sucSqls, one entry per successful
				// statement.
				if(sucParams!=null) sucParams.addElement(null);
			}
			catch(SQLException e)
			{
				if(RESET_ERR_NOT_FOUND_CODE != e.getErrorCode()) //not found is ok
				{
					if(failSqls!=null) failSqls.addElement(sql);
					// The failing statement is also stored as the failed parameter entry, keeping
					// failSqls, failParams and failMsgs the same length.
					if(failParams!=null) failParams.addElement(sql);
					if(failMsgs!=null) failMsgs.addElement(e.getMessage());
				}
			}
		}

		// The return value comes only from the superclass commit; reset failures appear in the
		// failure vectors but do not change it.
		return super.commitChanges(sucSqls,sucParams,failSqls,
			failMsgs,failParams,mode);
    }

	public boolean getAutoArchiveMode()
	{
		// Only AUTO_ARCHIVE_ENABLED gives true; the differing state and the initial -1 both read
		// as false, so isAutoArchiveModeDisabled is what tells disabled apart from differing.
		if (((RacRecoveryAttributes)curAtt).racAutoArchiveMode == RacRecoveryAttributes.AUTO_ARCHIVE_ENABLED)
			return true;
		else
			return false;
	}

	public void setAutoArchiveMode(boolean s)
	{
		((RacRecoveryAttributes)curAtt).setRacAutoArchiveMode(s);
	}

	public boolean isAutoArchiveModeEnabled()
	{
		return (((RacRecoveryAttributes)curAtt).racAutoArchiveMode == RacRecoveryAttributes.AUTO_ARCHIVE_ENABLED);
	}

	public boolean isRacAutoArchiveModeStatic()
	{
		return ((RacRecoveryAttributes)curAtt).isLogArchiveStartStatic();
	}

	/**
	 * Checks whether automatic archiving is set to disabled.
	 */

	public boolean isAutoArchiveModeDisabled()
	{
		return (((RacRecoveryAttributes)curAtt).racAutoArchiveMode == RacRecoveryAttributes.AUTO_ARCHIVE_DISABLED);
	}

	public void populateChanges(Hashtable errors)
	{
		super.populateChanges(errors);

		// log_archive_start is written only when the superclass left no errors and the
		// auto-archive mode is editable.
		if(errors.size()==0 && !this.getIsAutoArchiveModeReadOnly())
		{
			((RacRecoveryAttributes)curAtt).populateRacAutoArchiveMode();
		}
	}

	public boolean isNotRacInstanceLevel()
	{
		return true;
	}

	public boolean getIsArchiveLogModeReadOnly()
	{
		// Read-only unless an spfile is used on a 10g or later database
		if(!curAtt.useSPFile || !getDBVer10OrUp())
			return true;

		return super.getIsArchiveLogModeReadOnly();
	}

	public boolean isMountExclusive()
	{
		return false;
	}

	public boolean getIsFlashbackOnReadOnly()
	{
		// Without an spfile the flashback setting is read-only whatever the superclass says.
		if(!curAtt.useSPFile)
			return true;

		return super.getIsFlashbackOnReadOnly();
	}
}
