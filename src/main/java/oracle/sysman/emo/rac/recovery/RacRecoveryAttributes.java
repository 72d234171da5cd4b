/*
 * Holds RAC recovery settings on top of RecoveryAttributes: per-instance reset lists, flags for
 * parameters whose values differ across instances, and a three-state auto-archive mode mapped onto
 * log_archive_start. Other code fills the public fields directly. For desired MTTR and recovery
 * file destination size, an empty value on a differing parameter skips validation and is written
 * as an empty parameter value instead of being converted.
 */
package oracle.sysman.emo.rac.recovery;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emo.adm.instance.recovery.RecoveryAttributes;

/**
 * The RacRecoveryAttributes is the data storage class for RAC recovery settings
 */
public class RacRecoveryAttributes extends RecoveryAttributes
{
	public Vector LAFResetInsts = null;
	public Vector FSMTResetInsts = null;
	public Vector[] LADResetInstsAry = null;
	public Vector LADResetInsts = null;
	public Vector LADDResetInsts = null;
	public Vector LASResetInsts = null;

	public Vector DRFDSResetInsts = null;
	public Vector DRFDResetInsts = null;

	public boolean LAFValuesDif = false;
	public boolean FSMTValuesDif = false;
	public boolean AAMValuesDif = false;
	public boolean[] LADValuesDifAry = null;
    public boolean[] LADQuotaDifAry = null;
	public boolean DRFDSValuesDif = false;
	public boolean DRFDValuesDif = false;

	public static short AUTO_ARCHIVE_DIF = 0;
	public static short AUTO_ARCHIVE_ENABLED = 1;
	public static short AUTO_ARCHIVE_DISABLED = 2;
	/**
	 * Starts at -1, which matches none of the three states, so populateRacAutoArchiveMode writes
	 * nothing until the mode is set or copied in.
	 */
	public short racAutoArchiveMode = -1;

	public static String LOG_ARCHIVE_START = "log_archive_start";

	public int logArchiveStartIndex = -1;


	public RacRecoveryAttributes()
	{
		// Starts empty rather than null so the equals("") checks below can run on it.
		desiredMTTR = "";
	}

	public void copy(Attributes from)
	{
		super.copy(from);
		// from must be a RacRecoveryAttributes or the cast throws; beyond the superclass copy,
		// this method carries over only racAutoArchiveMode.
		RacRecoveryAttributes att = (RacRecoveryAttributes)from;
		this.racAutoArchiveMode = att.racAutoArchiveMode;
	}

	public void initRacAutoArchiveMode()
	{
		// Has to run before isLogArchiveStartStatic or populateRacAutoArchiveMode, which both use
		// this index; it is -1 until then.
		logArchiveStartIndex = getRecoveryInitParameterIndex(LOG_ARCHIVE_START);
	}

	public boolean isLogArchiveStartStatic()
	{
		return isRecoveryInitParameterStatic(logArchiveStartIndex);
	}

	public void populateRacAutoArchiveMode()
	{
		if(racAutoArchiveMode == AUTO_ARCHIVE_ENABLED)
		{
			// Enabled is stored as "TRUE" and disabled as "FALSE" in the log_archive_start slot.
			setRecoveryInitParameter("TRUE", logArchiveStartIndex);
		}
		else if(racAutoArchiveMode == AUTO_ARCHIVE_DISABLED)
		{
			setRecoveryInitParameter("FALSE", logArchiveStartIndex);
		}
		//nothing should happen in AUTO_ARCHIVE_DIF.
	}

	public void setRacAutoArchiveMode(boolean b)
	{
		if(b)
			racAutoArchiveMode = AUTO_ARCHIVE_ENABLED;
		else
			racAutoArchiveMode = AUTO_ARCHIVE_DISABLED;
	}

	public void populateDesiredMTTR()
	{
		if (!isDesiredMTTRReadOnly())
		{
			//FSMT init param may not applied.
			if(this.FSMTValuesDif && desiredMTTR.equals(""))
			{
				// The empty string is stored as is, skipping the Long.parseLong step below.
				setRecoveryInitParameter(desiredMTTR,desiredMTTRIndex);
			}
			else
			{
				// The displayed number is converted back through getOriginalValue with
				// desiredMTTRUnit, then stored as its decimal text.
				long val = getOriginalValue(Long.parseLong(desiredMTTR),desiredMTTRUnit);
				setRecoveryInitParameter(String.valueOf(val),desiredMTTRIndex);
			}
		}
	}

	public void validateDesiredMTTR(Hashtable errors)
    {
		//If desiredMTTR is empty, we reset it.
		//So no need to validate.
		if (FSMTValuesDif && desiredMTTR.equals(""))
			return;
		super.validateDesiredMTTR(errors);
    }

	public void populateDBRecoveryFileDestSize()
	{
		if (!isDBRecoveryFileDestSizeReadOnly())
		{
			//DRFDS init param may not applied.
			if(this.DRFDSValuesDif && dbRecoveryFileDestSize.equals(""))
				setRecoveryInitParameter(dbRecoveryFileDestSize,dbRecoveryFileDestSizeIndex);
			else
				super.populateDBRecoveryFileDestSize();
		}
	}

	 public void validateDBRecoveryFileDestSize(Hashtable errors)
    {
		//If dbRecoveryFileDestSize is empty, we reset it.
		//So no need to validate.
		if (DRFDSValuesDif && dbRecoveryFileDestSize.equals(""))
			return;
		super.validateDBRecoveryFileDestSize(errors);
    }
}
