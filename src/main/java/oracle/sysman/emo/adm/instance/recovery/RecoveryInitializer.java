/*
 * Loads a RecoveryAttributes object with an instance's archiving, recovery-area and flashback
 * settings by querying v$ views and init parameters over an EMConnection. initialize runs a fixed
 * sequence. It first sizes and names the archive destination parameters from a derived version
 * number and reads those parameters. It then queries archive-log, supplemental logging, MTTR,
 * destination, recovery-area and flashback state, and finally recomputes read-only flags. Most
 * steps are gated on database version, and several append to the shared allParameterList and
 * allSPParameterList rather than replacing them, while static helpers pick a byte unit and scale
 * sizes for display.
 */
package oracle.sysman.emo.adm.instance.recovery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.instance.initparam.BaseInitParametersInitializer;
import oracle.sysman.emo.adm.instance.initparam.InitParametersAttributesList;
import oracle.sysman.emo.adm.instance.initparam.OneInitParameterAttribute;

public class RecoveryInitializer extends BaseInitParametersInitializer
{
	/**
	 * Format a double value with specified number of fraction digits and Locale
	 * 
	 * @param d
	 *            The double value
	 * @param l
	 *            Locale
	 * @param maxDigits
	 *            max fraction digits
	 * @return formatted string
	 */
	public static String formatDouble (double d, Locale l, int maxDigits)
	{
		// A null locale falls back to the default-locale instance; e.g. formatDouble(1.23456,
		// Locale.US, 2) yields "1.23".
		NumberFormat doubleSizeFormat = l == null ? DecimalFormat.getInstance() : DecimalFormat.getInstance(l);
		
		doubleSizeFormat.setMaximumFractionDigits(maxDigits);
		return doubleSizeFormat.format(d);
	}

	/**
	 * Shared instance, created on the first getInstance call and returned by every later one.
	 */
	private static RecoveryInitializer s_instance = null;

	public static RecoveryInitializer getInstance()
	{
		if (s_instance == null)
			s_instance = new RecoveryInitializer();

		return s_instance;
	}

	/** Constructor */
	protected RecoveryInitializer()
	{
	}

	public void initialize(Attributes attributes, EMConnection con) throws AdminObjectException
	{
		// The cast requires the caller to pass a RecoveryAttributes; any other Attributes type
		// raises ClassCastException.
		RecoveryAttributes current = (RecoveryAttributes) attributes;

		// Must run first: the parameter lookup, the destination array and the populate loop all
		// depend on logArchiveDestParamNames being set.
		initLogArchiveParamNames(current, con);

		initRecoveryInitParameters(current, con);

		initArchiveLogMode(con, current);
    
    initSupplementalLogging(con, current);
		
    // Auto-archive state is only queried below 10.0.0; on later versions autoArchiveMode keeps
    // whatever value it already had.
    if(!con.isVersionEqualOrHigher("10.0.0"))
			initAutoArchiveMode(con, current);

		initCurrentEstimatedMTTR(con, current);
		current.initDesiredMTTR();

		current.initLogArchiveFormat();

    current.initLogArchiveDests();

		initLogArchiveDestArray(current, con);

    // From 8.1 on, each destination with a non-empty value is expanded by populateLogArchiveDest;
    // getLogArchiveDest must not return null here, since equals is called on its result.
    if ( current.m_oracleVersionForArchive >= 81 )
    {
			for (int i = 0; i < current.logArchiveDestParamNames.length; i++)
			{
				String val = current.getLogArchiveDest(i);

				if (!val.equals(""))
				{
					current.populateLogArchiveDest(i);
				} // of if()
			} // of for ()
    } // of if ()
    
    initRecoveryArea(current, con);
    initRecoveryAreaUsed(current, con);

    initFlashback(current, con);

		// Every SP parameter is reset to writable so that initializeIsReadOnly recomputes the
		// flags from a known starting point; null entries are skipped.
		OneInitParameterAttribute att = null;

		for (int i = 0; i < current.allSPParameterList.size(); i++)
    {
      att = (OneInitParameterAttribute) current.allSPParameterList.elementAt(i);
      if ( att != null )
        att.isReadOnly = false;
    }
		initializeIsReadOnly(current.allSPParameterList, con.getConnectingRole(), 1, current.useSPFile);

		// Runs last because it reads autoArchiveMode, which is set earlier in this sequence.
		initLogArchiveStart(current, con);

	}

	private void initLogArchiveParamNames(RecoveryAttributes current, EMConnection con)
	{
		// -1 means the version has not yet been derived, so it is fetched once and cached on
		// current for the later steps.
		if(current.m_oracleVersionForArchive == -1)
			current.m_oracleVersionForArchive = getOracleVersionForArchive(con);

		int NUM_ARCHIVELOG_DEST_PARAMS;
		// Example: version 92 gives 10 names, log_archive_dest_1 to log_archive_dest_10; 81 gives
		// 5; 80 gives log_archive_dest and log_archive_duplex_dest; anything lower gives
		// log_archive_dest alone.
		if(current.m_oracleVersionForArchive >= 90)
			NUM_ARCHIVELOG_DEST_PARAMS = 10;
		else 
		if (current.m_oracleVersionForArchive >= 81)
			NUM_ARCHIVELOG_DEST_PARAMS = 5;
		else
		if (current.m_oracleVersionForArchive >= 80)
		{
			NUM_ARCHIVELOG_DEST_PARAMS = 2;
		}
		else
		{
			NUM_ARCHIVELOG_DEST_PARAMS = 1;
		}

		current.logArchiveDestParamNames = new String[NUM_ARCHIVELOG_DEST_PARAMS];

		// Init names
		if(current.m_oracleVersionForArchive >= 81)
		{
			current.logArchiveDestParamNames[0] = "log_archive_dest_1";
			current.logArchiveDestParamNames[1] = "log_archive_dest_2";
			current.logArchiveDestParamNames[2] = "log_archive_dest_3";
			current.logArchiveDestParamNames[3] = "log_archive_dest_4";
			current.logArchiveDestParamNames[4] = "log_archive_dest_5";
			if(current.m_oracleVersionForArchive >= 90)
			{
				current.logArchiveDestParamNames[5] = "log_archive_dest_6";
				current.logArchiveDestParamNames[6] = "log_archive_dest_7";
				current.logArchiveDestParamNames[7] = "log_archive_dest_8";
				current.logArchiveDestParamNames[8] = "log_archive_dest_9";
				current.logArchiveDestParamNames[9] = "log_archive_dest_10";
			}
		}
		else
		{
			current.logArchiveDestParamNames[0] = "log_archive_dest";
			if(current.m_oracleVersionForArchive >= 80)
				current.logArchiveDestParamNames[1] = "log_archive_duplex_dest";
		}
	}

	/**
	 * retrieve the init parameter list
	 * 
	 * @exception AdminObjectException
	 *                error occurs while reading the init parameters
	 */
	protected void initRecoveryInitParameters(RecoveryAttributes current, EMConnection con) throws AdminObjectException
	{
		// This list is only kept when useSPFile replaces it below; otherwise it goes unused.
		InitParametersAttributesList paramList = new InitParametersAttributesList();
		String instanceName = getInstanceName(con);

    // The lookup asks for the format, the MTTR target and every destination name, adds
    // log_archive_start below 10.0.0, and adds the two legacy single-destination names from 8.1
    // on.
    ArrayList names = new ArrayList();
    names.add("log_archive_format");
    names.add("fast_start_mttr_target");
		names.addAll(Arrays.asList(current.logArchiveDestParamNames));
    if (!con.isVersionEqualOrHigher("10.0.0"))
      names.add("log_archive_start");
		if(current.m_oracleVersionForArchive >= 81)
		{
			names.add("log_archive_dest");
			names.add("log_archive_duplex_dest");
		}
    
    initBySearchingName(current, con, instanceName, names);
		// With an SP file, allSPParameterList is rebuilt from clone() of each entry that the
		// lookup left in allParameterList.
		if (current.useSPFile)
		{
			paramList = new InitParametersAttributesList();
			for (int i = 0; i < current.allParameterList.size(); i++)
			{
				paramList.addElement(((OneInitParameterAttribute) current.allParameterList.elementAt(i)).clone());
			}
			current.allSPParameterList = paramList;
		}

	}

	protected void initCurrentEstimatedMTTR(EMConnection con, RecoveryAttributes current)
																											throws AdminObjectException
	{
		// Below 8.2.0, currentMTTR is left unchanged; from 8.2.0 on it becomes null when the view
		// returns no row.
		if (con.isVersionEqualOrHigher("8.2.0"))
			current.currentMTTR = getCurrentEstimatedMTTR(con);
	}

	/**
	 * Reads only the first row and returns null when there is none; a SQLException is rethrown
	 * carrying just its message, and the statement and result are closed in every case.
	 */
	protected String getCurrentEstimatedMTTR(EMConnection con) throws AdminObjectException
	{
		String val = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			stmt = con.prepareStatement("SELECT estimated_mttr FROM v$instance_recovery");
			result = stmt.executeQuery();
			if (result.next())
			{
				val = result.getString(1);
			}
		}
		catch (SQLException e)
		{
			throw new AdminObjectException(e.getMessage());
		}
    finally
    {
      JDBCUtil.close(stmt,result);
    }
		return val;
	}

	/**
	 * get database info: if database is in ArchiveLog mode
	 * 
	 * @param con
	 *            EMConnection
	 * @throws AdminObjectException
	 *             if some error occurs while getting data
	 */
	protected void initArchiveLogMode(EMConnection con, RecoveryAttributes current) throws AdminObjectException
	{
		// A null mode (no row) leaves archiveLogMode untouched; the match against "ARCHIVELOG"
		// ignores case.
		String mod = getArchiveLogMode(con);
		if (mod != null)
			current.archiveLogMode = mod.equalsIgnoreCase("ARCHIVELOG");

	}

	protected String getArchiveLogMode(EMConnection con) throws AdminObjectException
	{
		String val = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			stmt = con.prepareStatement("SELECT log_mode FROM v$database");
			result = stmt.executeQuery();
			if (result.next())
			{
				val = result.getString(1);
			}
		}
		catch (SQLException e)
		{
			throw new AdminObjectException(e.getMessage());
		}
    finally
    {
      JDBCUtil.close(stmt,result);
    }
		return val;
	}

	protected void initSupplementalLogging(EMConnection con, RecoveryAttributes current) throws AdminObjectException
	{
		String mod = getSupplementalLogging(con);
		// Any non-null value other than "NO" counts as minimal supplemental logging being on.
		if (mod != null)
			current.minSuppLogging = !mod.equalsIgnoreCase("NO");

	}

	protected String getSupplementalLogging(EMConnection con) throws AdminObjectException
	{
		String val = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			stmt = con.prepareStatement("SELECT supplemental_log_data_min FROM v$database");
			result = stmt.executeQuery();
			if (result.next())
			{
				val = result.getString(1);
			}
		}
		catch (SQLException e)
		{
			throw new AdminObjectException(e.getMessage());
		}
    finally
    {
      JDBCUtil.close(stmt,result);
    }
		return val;
	}

	protected void initAutoArchiveMode(EMConnection con, RecoveryAttributes current) throws AdminObjectException
	{
		String mod = getAutoArchiveMode(con);
		// Only an archiver state of "STARTED", in any case, sets autoArchiveMode true; a missing
		// row leaves it unchanged.
		if (mod != null)
			current.autoArchiveMode = mod.equalsIgnoreCase("STARTED");

	}

	protected String getAutoArchiveMode(EMConnection con) throws AdminObjectException
	{
		String val = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try
		{
			stmt = con.prepareStatement("SELECT archiver FROM v$instance");
			result = stmt.executeQuery();
			if (result.next())
			{
				val = result.getString(1);
			}
		}
		catch (SQLException e)
		{
			throw new AdminObjectException(e.getMessage());
		}
    finally
    {
      JDBCUtil.close(stmt,result);
    }
		return val;
	}


	/**
	 * Init logArchiveDestArray from v$archive_dest view or from
	 * logArchiveDestParams;
	 * 
	 * @param current
	 *            RecoveryAttributes
	 * @param con
	 *            EMConnection
	 */
	public void initLogArchiveDestArray(RecoveryAttributes current, EMConnection con) throws AdminObjectException
	{

		// The array length equals the number of destination names, so rows beyond it are ignored
		// and missing rows are padded below.
		current.logArchiveDestArray = new LogArchiveDestStruct[current.logArchiveDestParamNames.length];

		if (current.m_oracleVersionForArchive == -1)
			current.m_oracleVersionForArchive = getOracleVersionForArchive(con);
		if (current.m_oracleVersionForArchive >= 80)
		{
			PreparedStatement stmt = null;
			ResultSet result = null;
			try
			{
				// Column sets by version: 9.0 and later add quota_size as column 6; above 8.0 add
				// binding, target and reopen_secs; exactly 8.0 reads only destination and status,
				// with no ordering.
				if (current.m_oracleVersionForArchive >= 90)
				{
					stmt = con.prepareStatement("SELECT destination,status,binding,"
							+ "target,reopen_secs, quota_size " + " FROM v$archive_dest order by dest_id");
				}
				else
				if (current.m_oracleVersionForArchive > 80)
				{
					stmt = con.prepareStatement("SELECT destination,status,binding,"
							+ "target,reopen_secs " + " FROM v$archive_dest order by dest_id");
				}
				else
				{
					stmt = con.prepareStatement("SELECT destination,status" + " FROM v$archive_dest");
				}

				result = stmt.executeQuery();
				int index;
				// The loop stops at whichever runs out first, rows or array slots, and index ends
				// up as the number of slots filled.
				for (index = 0; result.next() && index < current.logArchiveDestArray.length; index++)
				{
					current.logArchiveDestArray[index] = new LogArchiveDestStruct();
					current.logArchiveDestArray[index].destination = result.getString(1);
					// A null destination is normalized to "" so the equals checks are safe; empty
					// destinations get a blank status and quota.
					if (current.logArchiveDestArray[index].destination == null)
					{
						current.logArchiveDestArray[index].destination = "";
					}
					if (current.logArchiveDestArray[index].destination.equals(""))
					{
						current.logArchiveDestArray[index].status = "";
						current.logArchiveDestArray[index].quota = "";
					}
					else
					{
						current.logArchiveDestArray[index].status = result.getString(2);
						// 10.2 and later blank the quota, and 9.x takes it from column 6; for 8.1
						// the quota stays null until the null check further down turns it into "".
						if(current.m_oracleVersionForArchive >= 102 )
							current.logArchiveDestArray[index].quota = "";
						else
						if(current.m_oracleVersionForArchive >= 90)
							current.logArchiveDestArray[index].quota = result.getString(6);
					} // of else
					// Binding, target and reopen_secs are read even for empty destinations; since
					// this block only runs from 8.0 on, the else branch applies to exactly version
					// 80.
					if (current.m_oracleVersionForArchive > 80)
					{
						current.logArchiveDestArray[index].binding = result.getString(3);
						current.logArchiveDestArray[index].target = result.getString(4);
						current.logArchiveDestArray[index].reopen_secs = result.getString(5);
					}
					else
					{
						current.logArchiveDestArray[index].quota = "";
						current.logArchiveDestArray[index].binding = "";
						current.logArchiveDestArray[index].target = "";
						current.logArchiveDestArray[index].reopen_secs = "";
					}
					// Guarantees a non-null quota for adjustQuotaUnit and for display.
					if (current.logArchiveDestArray[index].quota == null)
						current.logArchiveDestArray[index].quota = "";
				} // of for ()

				// fill the remaining entries with empty destinations
				if (index < current.logArchiveDestArray.length)
				{
					for (int i = index; i < current.logArchiveDestArray.length; i++)
					{
						current.logArchiveDestArray[i] = new LogArchiveDestStruct();
						current.logArchiveDestArray[i].destination = "";
						current.logArchiveDestArray[i].status = "";
						current.logArchiveDestArray[i].binding = "";
						current.logArchiveDestArray[i].target = "";
						current.logArchiveDestArray[i].reopen_secs = "";
						current.logArchiveDestArray[i].quota = "";
					}
				}
			}
			catch (SQLException e)
			{
				throw new AdminObjectException(e.getMessage());
			}
	      finally
	      {
	        JDBCUtil.close(stmt,result);
	      }
			// Only 9.x quotas arrive as raw byte counts needing a unit suffix, because 10.2 quotas
			// are already blank.
			if(current.m_oracleVersionForArchive >= 90 && current.m_oracleVersionForArchive < 102)
				adjustQuotaUnit(current.logArchiveDestArray);
		}
		else
		{
			// Below 8.0, destinations come from the parameter values through getLogArchiveDest;
			// binding, target, reopen_secs and quota are left unset.
			for (int i = 0; i < current.logArchiveDestArray.length; i++)
			{
				current.logArchiveDestArray[i] = new LogArchiveDestStruct();
				current.logArchiveDestArray[i].destination = current.getLogArchiveDest(i);
				current.logArchiveDestArray[i].status = "";
			}
		}
	}

	/**
	 * set the quota of the archiveDest struct array
	 * 
	 * @param logAry
	 *            LogArchiveDestStruct[]
	 */
	protected void adjustQuotaUnit(LogArchiveDestStruct[] logAry)
	{
		// Each quota is parsed as a long and rewritten in the largest exact unit: "2097152" gives
		// unit 2, and 2097152/0x100000 = 2, so the result is "2M". Non-numeric quotas such as ""
		// throw, are caught, and stay as they were.
		if (logAry != null)
		{
			for (int i = 0; i < logAry.length; i++)
			{
				try
				{
					long quot = Long.parseLong(logAry[i].quota);
					short unit = adjustUnit(quot);
					long val = adjustValueByUnit(quot, unit);
					logAry[i].quota = String.valueOf(val) + RecoveryInitializer.units[unit];
				} // of try
				catch (Exception e)
				{

				} // of catch ()
			} // of for ()
		} // of if ()
	} // of adjustQuotaUnit ()


	protected void initRecoveryArea(RecoveryAttributes current, EMConnection con)
																																throws AdminObjectException
	{
		// Only from 10.0.0. Each single-name lookup leaves its result at element 0 of
		// allParameterList, so the earlier list is held in tmpList, and the found entries are
		// collected and appended back to that same list object.
		if(con.isVersionEqualOrHigher("10.0.0"))
		{
			InitParametersAttributesList tmpList = current.allParameterList;
			InitParametersAttributesList paramList = new InitParametersAttributesList();
			OneInitParameterAttribute param = null;
  
			initBySearchingName(current, con,
                          "db_recovery_file_dest_size", 0);
			if(current.allParameterList.size() > 0)
				{
					param = (OneInitParameterAttribute)current.allParameterList.elementAt(0);
					// "*" as sid marks the value as applying to all instances.
					param.sid = "*";
					paramList.addElement(param);
				}
			initBySearchingName(current, con,
                          "db_recovery_file_dest", 0);
      if(current.allParameterList.size() > 0)
      {
        param = (OneInitParameterAttribute)current.allParameterList.elementAt(0);
				param.sid = "*";
        paramList.addElement(param);
      }
			tmpList.addAll(paramList);
			current.allParameterList = tmpList;
			// The SP list receives clones of only the newly found entries, keeping it in step with
			// allParameterList.
			if(current.useSPFile)
			{
				for (int i = 0; i < paramList.size(); i++)
				{
					current.allSPParameterList.addElement(((OneInitParameterAttribute) paramList.elementAt(i)).clone());
				}
			}
			// These parse the newly appended parameters, so they must come after the append.
			current.initDBRecoveryFileDest();
			current.initDBRecoveryFileDestSize();
    }
	}

	protected void initRecoveryAreaUsed(RecoveryAttributes current, EMConnection con)
	throws AdminObjectException
	{
		if(con.isVersionEqualOrHigher("10.0.0"))
		{
			PreparedStatement stmt = null;
			ResultSet result = null;

			try {

				// Sizes arrive in bytes. Example: limit 4294967296 and used 1073741824 leave an
				// unused size of 3221225472; adjustUnitMax picks 3 (GB), and 3221225472/1073741824
				// = 3.0, which is formatted as "3" with "GB".
				stmt = con.prepareStatement("SELECT space_limit, space_used, space_reclaimable FROM v$recovery_file_dest");
				result = stmt.executeQuery();

				if(result.next())
				{
					String limitArea = result.getString(1);
					String usedArea = result.getString(2);
					String reclaimArea = result.getString(3);
					try{
						long limitSize = Long.parseLong(limitArea);
						long usedSize = Long.parseLong(usedArea);
						long reclaimSize = Long.parseLong(reclaimArea);
						// Clamped to zero when the used size exceeds the limit.
						long unusedSize = limitSize-usedSize;
						if(unusedSize<0)
							unusedSize = 0;

						current.dbRecoveryFileDestSizeLimitLong = limitSize;
						current.dbRecoveryFileDestSizeLimitUnit = unitsB[adjustUnitMax(limitSize)];

						short unusedUnit = adjustUnitMax(unusedSize);
						double unusedVal = adjustValueByUnit((double)unusedSize, unusedUnit);
						current.dbRecoveryFileDestSizeUnused = formatDouble(unusedVal, current.m_locale, 2);
						current.dbRecoveryFileDestSizeUnusedUnit = unitsB[unusedUnit];
						current.dbRecoveryFileDestSizeUnusedLong = unusedSize;

						short reclaimUnit = adjustUnitMax(reclaimSize);
						double reclaimVal = adjustValueByUnit((double)reclaimSize, reclaimUnit);
						current.dbRecoveryFileDestSizeReclaim = formatDouble(reclaimVal, current.m_locale, 2);
						current.dbRecoveryFileDestSizeReclaimUnit = unitsB[reclaimUnit];
						current.dbRecoveryFileDestSizeReclaimLong = reclaimSize;

						short usedUnit = adjustUnitMax(usedSize);
						double usedVal = adjustValueByUnit((double)usedSize, usedUnit);
						current.dbRecoveryFileDestSizeUsed = formatDouble(usedVal, current.m_locale, 2);
						current.dbRecoveryFileDestSizeUsedUnit = unitsB[usedUnit];

						// The non-reclaimable size is used minus reclaimable; the double cast
						// applies to usedSize before the subtraction, which gives the same value.
						short nonreclaimUnit = adjustUnitMax(usedSize-reclaimSize);
						double nonreclaimVal = adjustValueByUnit((double)usedSize-reclaimSize, nonreclaimUnit);
						current.dbRecoveryFileDestSizeNonReclaim = formatDouble(nonreclaimVal, current.m_locale, 2);
						current.dbRecoveryFileDestSizeNonReclaimUnit = unitsB[nonreclaimUnit];
						current.dbRecoveryFileDestSizeNonReclaimLong= usedSize - reclaimSize;
					}
					catch(Exception ne){
						current.dbRecoveryFileDestSizeUnused = "n/a";
						current.dbRecoveryFileDestSizeUnusedLong = 0;
						current.dbRecoveryFileDestSizeUnusedUnit = unitsB[3];
						current.dbRecoveryFileDestSizeReclaim = "n/a";
						current.dbRecoveryFileDestSizeReclaimLong = 0;
						current.dbRecoveryFileDestSizeReclaimUnit = unitsB[3];
						current.dbRecoveryFileDestSizeUsed = "n/a";
						current.dbRecoveryFileDestSizeUsedUnit = unitsB[3];
						current.dbRecoveryFileDestSizeLimitLong = 0;
						current.dbRecoveryFileDestSizeLimitUnit = unitsB[3];
					}
				}
				else
				{
					// No row in the view gets the same "n/a" defaults as a parse failure.
					current.dbRecoveryFileDestSizeUnused = "n/a";
					current.dbRecoveryFileDestSizeUnusedLong = 0;
					current.dbRecoveryFileDestSizeUnusedUnit = unitsB[3];
					current.dbRecoveryFileDestSizeReclaim = "n/a";
					current.dbRecoveryFileDestSizeReclaimLong = 0;
					current.dbRecoveryFileDestSizeReclaimUnit = unitsB[3];
					current.dbRecoveryFileDestSizeUsed = "n/a";
					current.dbRecoveryFileDestSizeUsedUnit = unitsB[3];
					current.dbRecoveryFileDestSizeLimitLong = 0;
					current.dbRecoveryFileDestSizeLimitUnit = unitsB[3];
				}
			}
			catch (SQLException e)
			{
				throw new AdminObjectException(e.getMessage());
			}
	      finally
	      {
	        JDBCUtil.close(stmt,result);
	      }
	    }
	}

  protected void initArchiveLogCompression(RecoveryAttributes current, EMConnection con)
    throws AdminObjectException
  {
    // From 10.0.0 only: a value of "ENABLED", in any case, sets the flag, any other value clears
    // it, and a missing row leaves it unchanged.
    if( con.isVersionEqualOrHigher("10.0.0") )
    {
      PreparedStatement stmt = null;
      ResultSet result = null;
      try
      {
        stmt = con.prepareStatement("SELECT archivelog_compression FROM v$database");
        result = stmt.executeQuery();
        if( result.next() )
        {
          String stat = result.getString(1);
          current.archiveLogCompression = "ENABLED".equalsIgnoreCase(stat);
        }
      }
      catch (SQLException e)
      {
        throw new AdminObjectException(e.getMessage());
      }
      finally
      {
        JDBCUtil.close(stmt,result);
      }
    }
  }

  protected void initFlashbackOn(RecoveryAttributes current, EMConnection con)
  throws AdminObjectException
  {
		PreparedStatement stmt = null;
		ResultSet result = null;
    try
    {
      stmt = con.prepareStatement("SELECT flashback_on FROM v$database");
      result = stmt.executeQuery();
      if( result.next() )
      {
        String stat = result.getString(1);
        // Both flags come from one column; "YES" and "RESTORE POINT ONLY" cannot both match, so at
        // most one is set true.
        current.flashbackOn = "YES".equalsIgnoreCase(stat);
        current.restorePointOnly = "RESTORE POINT ONLY".equalsIgnoreCase(stat);
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
		finally
		{
			JDBCUtil.close(stmt,result);
		}
  }

  protected void initRestorePointOnly(RecoveryAttributes current, EMConnection con)
  throws AdminObjectException
  {
		PreparedStatement stmt = null;
		ResultSet result = null;
    try
    {
      // Counts guaranteed restore points, so restorePointOnly ends up true when at least one
      // exists and false when none do.
      stmt = con.prepareStatement("SELECT count(name) FROM v$restore_point WHERE guarantee_flashback_database = 'YES'");
      result = stmt.executeQuery();
      if( result.next() )
      {
        int num = result.getInt(1);
        current.restorePointOnly = num > 0;
      }
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
		finally
		{
			JDBCUtil.close(stmt,result);
		}
  }

  protected void initFlashbackInitParameters(RecoveryAttributes current, EMConnection con)
    throws AdminObjectException
  {
		// Uses the same save-and-append pattern as initRecoveryArea; param stays null when nothing
		// is found, and then the SP list is not touched.
		InitParametersAttributesList tmpList = current.allParameterList;
    OneInitParameterAttribute param = null;

    initBySearchingName(current, con,
                          "db_flashback_retention_target", 0);
    if(current.allParameterList.size() > 0)
    {
      param = (OneInitParameterAttribute)current.allParameterList.elementAt(0);
			param.sid = "*";
      tmpList.addElement(param);
    }

    current.allParameterList = tmpList;

		if(current.useSPFile && param != null)
		{
				current.allSPParameterList.addElement(param.clone());
		}
    // Runs after the append so that the retention parameter is in allParameterList when it is
    // parsed.
    current.initRetentionTime();
  }

  protected void initFlashbackStatus(RecoveryAttributes current, EMConnection con)
    throws AdminObjectException
  {
		PreparedStatement stmt = null;
		ResultSet result = null;
		// Medium date and time style, in current.m_locale or in the default locale when that is
		// null.
		DateFormat df = current.m_locale == null ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM) :
    										DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM,current.m_locale );
				try
    {
      stmt = con.prepareStatement(
				"SELECT retention_target, oldest_flashback_scn, oldest_flashback_time, "+
				"flashback_size FROM v$flashback_database_log");

      result = stmt.executeQuery();
      if(result.next() )
			{
				current.flashbackSCN = result.getString(2);
        try{
  				// Timestamp.valueOf accepts only the JDBC form yyyy-mm-dd hh:mm:ss[.f...]; a null
  				// or differently shaped value throws, and flashbackTime keeps its prior value.
  				Timestamp ts = Timestamp.valueOf(result.getString(3));
  				current.flashbackTime = df.format(ts);
        }
        catch (Exception e)
        {

        }
				current.flashbackSize = result.getString(4);
				// The size is scaled to the largest unit in which it is at least 1, with three
				// fraction digits: 1610612736 gives unit 3 and 1.5, shown as "1.5" GB. A parse
				// failure keeps the raw string and leaves the unit unset.
				try
				{
					long size = Long.parseLong(current.flashbackSize);
					short unit = adjustUnitMax(size);
					double val = RecoveryInitializer.adjustValueByUnit((double)size, unit);
					current.flashbackSize = formatDouble(val, current.m_locale, 3);
					current.flashbackSizeUnit = unitsB[unit];
				}
      	catch (Exception e) {}
      }

    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
		finally
		{
			JDBCUtil.close(stmt,result);
		}

		// Missing or blank values display as "n/a", and a missing size also gets the GB unit
		// label.
		if (current.flashbackSCN == null || current.flashbackSCN.equals(""))
			current.flashbackSCN = "n/a";
		if (current.flashbackTime == null || current.flashbackTime.equals(""))
			current.flashbackTime = "n/a";
		if (current.flashbackSize == null || current.flashbackSize.equals(""))
		{
			current.flashbackSize = "n/a";
			current.flashbackSizeUnit = unitsB[3];
		}
  }

  protected void initFlashback(RecoveryAttributes current, EMConnection con)
    throws AdminObjectException
  {
    if(con.isVersionEqualOrHigher("10.0.0"))
    {
      initFlashbackOn(current, con);
      // The restore-point count only runs on 10.2 and later, when flashback is on and the column
      // did not already say restore point only; it then overwrites restorePointOnly.
      if( current.flashbackOn && con.isVersionEqualOrHigher("10.2.0") && !current.restorePointOnly )
      {
        initRestorePointOnly(current, con);
      }
      initFlashbackInitParameters(current, con);
			initFlashbackStatus(current, con);
    }
  }

		/**
		 * Both arrays are indexed by the UNIT_* constants: units holds short suffixes for quotas,
		 * and unitsB holds labels for displayed sizes.
		 */
		public static String[] units = { "", "K", "M", "G" };
		public static String[] unitsB = { "B", "KB", "MB", "GB" };

		public static final short UNIT_B =0;
		public static final short UNIT_KB =1;
		public static final short UNIT_MB =2;
		public static final short UNIT_GB =3;


		public static long adjustValueByUnit(long value,short unit)
		{
			// Integer division truncates, so 1536 at UNIT_KB gives 1; any unit outside 0 to 3
			// returns -1.
			switch(unit)
			{
				case UNIT_B: return value;
				case UNIT_KB: return value / 0x400L;
				case UNIT_MB: return value / 0x100000L;
				case UNIT_GB: return value / 0x40000000L;
			}
			return -1;
		}

		// largest unit that divides the value exactly
		public static short adjustUnit(long value)
		{
			short unit = 0;
			long tempVal = value;
			// Stops at GB or at the first quotient that is not a multiple of 1024: 3072 divides
			// once to 3, which is not divisible, giving 1 (K). A value of 0 breaks right away with
			// unit 0.
			for (; unit < 3 && tempVal % 1024 == 0; unit++)
			{
				tempVal = tempVal / 1024;
				if (tempVal == 0)
					break;
			}
			return unit;
		}

		public static double adjustValueByUnit(double value,short unit)
		{
			// The same scaling in floating point keeps the fraction, so 1536 at UNIT_KB gives 1.5.
			switch(unit)
			{
				case UNIT_B: return value;
				case UNIT_KB: return value / 1024;
				case UNIT_MB: return value / 1048576L;
				case UNIT_GB: return value / 1073741824L;
			}
			return -1;
		}

		// largest unit in which the value is at least 1
		public static short adjustUnitMax(long value)
		{
			short unit = 0;
			long tempVal = value;
			// Divides up to three times and stops as soon as the quotient reaches 0: 1023 gives 0
			// (B) and 1024 gives 1 (KB); zero and negatives above -1024 give 0.
			for (; unit < 3 ; unit++)
			{
				tempVal = tempVal / 1024;
				if (tempVal == 0)
					break;
			}
			return unit;
		}

  protected void initLogArchiveStart(RecoveryAttributes current, EMConnection con)
  {
			// Below 10.0.0 only, log_archive_start is set from the archiver state read earlier by
			// initAutoArchiveMode.
			if(!con.isVersionEqualOrHigher("10.0.0"))
			{
				current.initLogArchiveStart();
				current.setLogArchiveStart(current.autoArchiveMode);
			}
  }

  public int getOracleVersionForArchive(EMConnection con)
  {
    // 10.2 and later report 102, which the comparisons elsewhere treat as 9.0 or higher, giving 10
    // destinations and a blank quota; earlier releases use the superclass's value.
    boolean oracleVersion = con.isVersionEqualOrHigher("10.2");

    if (oracleVersion)
    {
      return 102;
    }
    else
    {
      return super.getOracleVersionForArchive(con);
    }
  }
}
