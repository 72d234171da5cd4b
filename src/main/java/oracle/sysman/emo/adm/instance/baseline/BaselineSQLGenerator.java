/*
 * Turns a baseline bean into a PL/SQL block of dbms_workload_repository calls that create or edit
 * a baseline. getCreateSQL resolves the DBID and then branches on the setting bean's subclass.
 * Repeating settings yield a baseline template. Single settings yield one of three calls: a
 * template when the end time is in the future, a time-ranged baseline, or a snapshot-ranged
 * baseline whose IDs come from the time picker's instance. getEditSQL either resizes the moving
 * window or renames the baseline. Both return null when the DBID or snapshot lookup fails, and
 * both throw CheckFailedException for a name with special characters.
 */
package oracle.sysman.emo.adm.instance.baseline;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.model.OraInstance;
import oracle.sysman.emo.perf.bean.TimePickerImpl;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;

public class BaselineSQLGenerator extends EMObjectSQLGenerator implements BaselineConst
{
	private static BaselineSQLGenerator s_instance = null;

	/**
	 * Creates the shared instance on the first call; the constructor is private, so this is the
	 * only way to get one.
	 */
	public static BaselineSQLGenerator getInstance()
	{
		if (s_instance == null)
			s_instance = new BaselineSQLGenerator();

		return s_instance;
	}

	private BaselineSQLGenerator()
	{
	}

	/**
	 * Returns the ID of the last snapshot taken at or before the given time, treating the two
	 * arrays as parallel and ordered by time. Example with snapshots at 10:00, 11:00 and 12:00 and
	 * a time of 11:30: the loop stops at 12:00 (i = 2), so index 1 picks the 11:00 ID. A time
	 * before every snapshot gives index 0, and one after all of them gives the last; -1 means
	 * there are no snapshots.
	 */
	private int getStartSnapshotID(OraInstance instance, Calendar time) throws SQLException, NoSuchInstanceException
	{
		if (instance == null)
			throw new NoSuchInstanceException();

		Timestamp[] allTimestamps = instance.getSnapshotTimestamps();
		int[] allSnapshotIDs = instance.getSnapshotIDs();

		long startTimeInMilliSec = time.getTime().getTime();
	
		if (allTimestamps.length == 0 || allSnapshotIDs.length == 0)
			return -1;

		// Searching for SnapshotID for beginTimestampBean
		int i;
		for ( i = 0; i < allTimestamps.length; i++)
		{
			long timeInMilliSec = allTimestamps[i].getTime();
			if (startTimeInMilliSec < timeInMilliSec)
				break;

		}

		int index = (i == 0) ? 0 : i - 1;

		return allSnapshotIDs[index];
	}

	/**
	 * Mirrors getStartSnapshotID by returning the ID of the first snapshot at or after the given
	 * time, so the pair encloses the chosen window. With snapshots at 10:00, 11:00 and 12:00 and a
	 * time of 11:30, the backward scan stops at 11:00 (i = 1), and index 2 picks 12:00. A time
	 * after every snapshot keeps the last one; a time at or before the first leaves i at -1,
	 * giving index 0.
	 */
	private int getEndSnapshotID(OraInstance instance, Calendar time) throws SQLException, NoSuchInstanceException
	{
		if (instance == null)
			throw new NoSuchInstanceException();
		
		Timestamp[] allTimestamps = instance.getSnapshotTimestamps();
		int[] allSnapshotIDs = instance.getSnapshotIDs();

		if (allTimestamps.length == 0 || allSnapshotIDs.length == 0)
			return -1;

		long endTimeInMilliSec = time.getTime().getTime();
		int i;
		for (i = allTimestamps.length - 1; i >= 0; i--)
		{
			long timeInMilliSec = allTimestamps[i].getTime();
			if (endTimeInMilliSec > timeInMilliSec)
				break;
		}

		int index = (i == allTimestamps.length - 1) ? allTimestamps.length - 1 : i + 1;

		return allSnapshotIDs[index];
	}

	/**
	 * Compares the end time with the current time minus the connection's delta time; if the delta
	 * can't be read, the local clock is used unchanged.
	 */
	private boolean isFutureTime(EMConnection conn, Calendar endTime)
	{
		long diff = 0;
		try
		{
			diff = conn.getDeltaTime();
		}
		catch(SQLException e)
		{
			diff = 0;
		}
		
		return (endTime.getTimeInMillis() > (System.currentTimeMillis() - diff));
	}

	@Override
	public String getCreateSQL(BaseAdminObject object)
	{
		StringBuffer strbuf = new StringBuffer();
		BaselineBean baseline = (BaselineBean)object;		
		BaselineSettingBean settingBean = (baseline.getSettingBean());
		String name = settingBean.getBaselineName();
		String dbid = null;
		Calendar startTime = null;
		Calendar endTime = null;
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		// The name is checked before any database call, so a rejected name never reaches the
		// generated block.
		if(BeanUtils.containsSpecialChar(name))
			throw new CheckFailedException("The name must not contain special characters");

		try
		{
			baseline.getTargetType();
			long id = 0L;
			
			// Container targets use the container DBID and all others use the connection's DBID;
			// any SQLException here makes the method return null instead of SQL.
			if(TargetUtils.isPDBorCDBROOTorADB())
				id = TargetUtils.getConDBID(baseline.getEMConnection());
			else
				id = baseline.getEMConnection().getDBID();
						
			dbid = new Long ( id ).toString() ;
		}
		catch(SQLException e)
		{
			return null;
		}

		// A setting bean of neither subclass falls through both branches and yields an empty
		// string.
		if (settingBean instanceof BaselineRepeatingSettingBean)
		{
			baseline.setIsTemplate(true);
			BaselineRepeatingSettingBean rpt = (BaselineRepeatingSettingBean)settingBean;
			// Converts the 12-hour pick into hour_in_day 0-23. 12 AM gives 12 % 12 = 0, and 12 PM
			// gives 12 % 12 + 12 = 12.
			int hid = (rpt.getRepeatHour() % 12) + (rpt.isRepeatAM() ? 0 : 12);
			String duration = rpt.getDurationHourSB();
			int expiration = rpt.getRetentionHour();
			String startTimeStr = "to_date('" + f.format(rpt.getStartTime().getTime()) + "', 'YYYY-MM-DD HH24:MI:SS')";
			String endTimeStr =  "to_date('" + f.format(rpt.getEndTime().getTime())  + "', 'YYYY-MM-DD HH24:MI:SS')";
			String frequencyDay = null;
			// Frequency type 0 runs the template every day; any other value uses the single
			// weekday name from getFrequencyDayString.
			if (0 == rpt.getFrequencyType()) 
				frequencyDay = "ALL";
 			else 
				frequencyDay = rpt.getFrequencyDayString();
			
			strbuf.append("BEGIN\n");
			strbuf.append("  dbms_workload_repository.create_baseline_template( \n");
			strbuf.append("     day_of_week => '" + frequencyDay + "',\n");
			strbuf.append("     hour_in_day => '" + hid + "',\n");
			// The duration string goes through enquoteLiteral like the names, while hour and
			// expiration are ints written straight into quotes.
			strbuf.append("     duration => " + SQLCheckUtil.enquoteLiteral(String.valueOf(duration)) + ",\n");
			strbuf.append("     expiration => '" + expiration + "',\n");
			strbuf.append("     start_time => " + startTimeStr + ",\n");
			strbuf.append("     end_time => " + endTimeStr + ",\n");
			strbuf.append("     baseline_name_prefix => " + SQLCheckUtil.enquoteLiteral(name) + ",\n");
			strbuf.append("     template_name => " + SQLCheckUtil.enquoteLiteral(name) + ",\n");
			strbuf.append("     dbid => '" + dbid + "'); \n");
			strbuf.append("END;\n");
		}
		else if (settingBean instanceof BaselineSingleSettingBean)
		{
			BaselineSingleSettingBean sgl = (BaselineSingleSettingBean)settingBean;
			int rangeType = sgl.getRangeType();
			TimePickerImpl tp = baseline.getTimePickerBean();

			// Range type 0 takes the window from the time picker; any other value takes it from
			// the setting bean.
			if(0 == rangeType)
			{
				startTime = tp.getStartTime();
				endTime = tp.getEndTime();
			}
			else
			{
				startTime = sgl.getStartTime();
				endTime = sgl.getEndTime();
			}

			// Only range type 1 builds a time-based call; range type 0 and any other value go to
			// the snapshot-ID branch below.
			if(1 == rangeType)
			{
				String startTimeStr = "to_date('" + f.format(startTime.getTime()) + "', 'YYYY-MM-DD HH24:MI:SS')";
				String endTimeStr =  "to_date('" + f.format(endTime.getTime())  + "', 'YYYY-MM-DD HH24:MI:SS')";
				
				// An end time later than the current time, adjusted by the connection's delta,
				// produces a template rather than a baseline, and the bean is flagged as one.
				if(isFutureTime(baseline.getEMConnection(), endTime))
				{
					baseline.setIsTemplate(true);
					strbuf.append("BEGIN\n");
					strbuf.append("  dbms_workload_repository.create_baseline_template( \n");
					strbuf.append("     start_time => " + startTimeStr + ",\n");
					strbuf.append("     end_time => " + endTimeStr + ",\n");
					strbuf.append("     baseline_name => " + SQLCheckUtil.enquoteLiteral(name) + ",\n");
					strbuf.append("     template_name => " + SQLCheckUtil.enquoteLiteral(name) + ",\n");
					strbuf.append("     expiration =>  null,\n");
					strbuf.append("     dbid => '" + dbid + "'); \n");
					strbuf.append("END;\n");
				}
				else
				{
					baseline.setIsTemplate(false);
                    strbuf.append("BEGIN\n");
                    strbuf.append("  dbms_workload_repository.create_baseline( \n");
					strbuf.append("     start_time => " + startTimeStr + ",\n");
					strbuf.append("     end_time => " + endTimeStr + ",\n");
					strbuf.append("     baseline_name => " + SQLCheckUtil.enquoteLiteral(name) + ",\n");
      				strbuf.append("     expiration =>  null,\n");
      				strbuf.append("     dbid => '" + dbid + "'); \n");
    				strbuf.append("END;\n");
				}
			}
			else
			{
				// Retrieve the start/end snapshot IDs from the time picker's instance
                baseline.setIsTemplate(false);
				int startSnapId = -1;
				int endSnapId = -1;

				// Both IDs come from the same instance. A null instance raises
				// NoSuchInstanceException, and that or any other exception makes the method return
				// null. An instance with no snapshots gives -1 for both IDs, which are still
				// written into the call.
				try
				{
		    		startSnapId = getStartSnapshotID(tp.getWaitsBean().getInstance(), startTime);
    				endSnapId = getEndSnapshotID(tp.getWaitsBean().getInstance(), endTime);
				}
				catch (Exception e)
				{
					return null;
				}
                strbuf.append("BEGIN\n");
                strbuf.append("  dbms_workload_repository.create_baseline( \n");
				strbuf.append("     start_snap_id => '" + startSnapId + "',\n");
				strbuf.append("     end_snap_id => '" + endSnapId + "',\n");
				strbuf.append("     baseline_name => " + SQLCheckUtil.enquoteLiteral(name) + ",\n");
				strbuf.append("     dbid => '" + dbid + "',\n");
				strbuf.append("     expiration =>  null);\n");
    			strbuf.append("END;\n");
			}
		}
		return strbuf.toString();
	}

	@Override
	public String getEditSQL(BaseAdminObject object)
	{
		StringBuffer strbuf = new StringBuffer();
		BaselineBean baseline = (BaselineBean)object;
		String dbid = null;
		String curName = baseline.getBaselineName();

		// Unlike getCreateSQL, this path takes its error message from the localized DBMsg bundle.
		if(BeanUtils.containsSpecialChar(curName))
		{
			ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), this.getLocale());
			String msg = rb.getString("INVALID_NAME_SPECIAL_CHAR");
			throw new CheckFailedException(msg);
		}
		
		long id;
		try
		{	
			String targetType = baseline.getTargetType();
			// The container DBID is used for the cloud target type, or for container targets at or
			// above the checked version; every other target uses the connection's DBID.
			if((targetType != null && targetType.equals("oracle_cloud_atp"))
				|| (TargetUtils.isVersionEqualOrHigher("12.2.0.1") && TargetUtils.isPDBorCDBROOTorADB()))
				id = TargetUtils.getConDBID(baseline.getEMConnection());
			else
				id = baseline.getEMConnection().getDBID();
			
			dbid = new Long(id).toString() ;
		}
		catch(SQLException e)
		{
			return null;
		}

		int type = baseline.getDetailsBean().getBaselineTypeID();

		// Baseline type 1 only changes the moving window size; every other type is treated as a
		// rename.
		if( type == 1 )
		{
			int size = baseline.getMWSize();

			strbuf.append("BEGIN\n");
			strbuf.append("  dbms_workload_repository.modify_baseline_window_size( \n");
			strbuf.append("     window_size => '" + size + "',\n");
			strbuf.append("     dbid => '" + id + "');\n");
			strbuf.append("END;\n");
		}
		else
		{
			// The old name is read from the bean's original attributes and the new one from its
			// current name, and both are quoted through enquoteLiteral.
			String origName = ((BaselineAttributes)baseline.getOriginalAttributes()).getBaselineName();
			strbuf.append("BEGIN\n");
			strbuf.append("  dbms_workload_repository.rename_baseline( \n");
			strbuf.append("     old_baseline_name => " + SQLCheckUtil.enquoteLiteral(String.valueOf(origName)) + ",\n");
			strbuf.append("     new_baseline_name => " + SQLCheckUtil.enquoteLiteral(curName) + ",\n");
			strbuf.append("     dbid => '" + id + "');\n");
			strbuf.append("END;\n");
		}
		return strbuf.toString();
	}
}
