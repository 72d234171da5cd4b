package oracle.sysman.assistants.common.info;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.InformationTask;
import oracle.sysman.assistants.util.InstanceAccessException;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.asm.ASMUtils;
import oracle.sysman.assistants.util.asm.DiskGroup;

public class GetASMInfoTask extends InformationTask
{

	/**
	 * Builds an XML fragment; ASM status is one of ASM_RUNNING, ASM_NOT_RUNNING or
	 * ASM_NOT_PRESENT.
	 */
	public String extractInformation(ConfigContext ctx)
	{
		ASMUtils asmUtils = new ASMUtils();
		boolean bASMPresent = false;
		boolean bASMRunning = false;
		String strASMVersion = null;
		boolean bhasSysdba = false;
		boolean bhasDiskGroups = false;
		List dgList = null;

		// check if ASM is present
		try
		{
			// A failure here means ASM is treated as absent, and every later check is skipped.
			asmUtils.initialize();
			bASMPresent = true;

			// Reached only after initialize succeeded, so the version is recorded only for a
			// present ASM.
			OracleHome asmOracleHome = new OracleHome(asmUtils.getASMOracleHome());
			strASMVersion = asmOracleHome.getVersion();
		}
		catch (InstanceAccessException e)
		{
			Trace.out("ASM present: false. Exception: " + e.getMessage());
		}

		// check if current user has SYSDBA privilege to logon to ASM
		if (bASMPresent)
		{
			try
			{
				asmUtils.validateASMInstance();
				// There is ASM installed and running, it is RUNNING.
				// If it returns no exception or error ORA-01031, it means ASM is running.
				// If current user does not have sysdba privilege, this function will throw exception of "ORA-01031: insufficient privileges"
				bASMRunning = true;
				bhasSysdba = true;
			}
			catch (InstanceAccessException e)
			{
				Trace.out("hasSYSDBA: false. Exception: " + e.getMessage());

				// Only ORA-01031 proves the instance is up; any other failure leaves ASM reported
				// as not running.
				if (e.getMessage() != null && e.getMessage().contains("ORA-01031"))
				{
					// ORA-01031: insufficient privileges
					// There is ASM installed and running, it is RUNNING.
					// We got here means the current user does not have SYSDBA privilege.
					bASMRunning = true;
					bhasSysdba = false;
				}
			}
		}

		// if user has SYSDBA privilege, check if there are diskgroups created
		if (bASMPresent && bASMRunning && bhasSysdba)
		{
			asmUtils.loadDiskGroups();
			dgList = asmUtils.getDiskgroups();
			if (dgList.size() > 0)
			{
				bhasDiskGroups = true;
			}
		}

		StringBuffer xmlResult = new StringBuffer("<Description>" + getInfoDescription() + "</Description>");
		if (bASMPresent)
		{
			if (bASMRunning)
			{
				// Values are inserted without XML escaping, so quotes or angle brackets in them
				// change the markup.
				xmlResult.append("<ASMInstance status=\"ASM_RUNNING\" name=\"" + asmUtils.getSID() + "\" home=\""
						+ asmUtils.getASMOracleHome() + "\" version=\"" + strASMVersion + "\" dbuser_in_asmdba=\""
						+ bhasSysdba + "\" />");
			}
			else
			{
				xmlResult.append("<ASMInstance status=\"ASM_NOT_RUNNING\" name=\"" + asmUtils.getSID() + "\" home=\""
						+ asmUtils.getASMOracleHome() + "\" version=\"" + strASMVersion + "\" dbuser_in_asmdba=\""
						+ bhasSysdba + "\" />");
			}
			if (bhasDiskGroups)
			{
				xmlResult.append("<Diskgroups>");
				Iterator it = dgList.iterator();
				while (it.hasNext())
				{
					DiskGroup dg = (DiskGroup) it.next();

					// On a lookup failure these are empty strings, and the attribute is written
					// empty.
					String diskSize = getDiskGroupSize(dg);
					String diskFreeSize = getDiskGroupFreeSize(dg);
					xmlResult.append("<Diskgroup name=\"" + dg.getDiskGroupName() + "\" size_mb=\"" + diskSize + "\" free_mb=\""
							+ diskFreeSize+"\" redundancy=\""+dg.getRedundancy()+"\" />");
				}
				xmlResult.append("</Diskgroups>");
			}
		}
		else
		{
			// Attributes stay present but empty so consumers see the same shape in every case.
			xmlResult.append("<ASMInstance status=\"ASM_NOT_PRESENT\" name=\"\" home=\"\" version=\"\" dbuser_in_asmdba=\""
					+ bhasSysdba + "\" />");
		}

		return xmlResult.toString();
	}

	/**
	 * Found by reflection at run time; any failure, including a null result, is traced and gives
	 * an empty string.
	 */
	private String getDiskGroupSize(DiskGroup diskGroup)
	{
		String strSize = "";
		try
		{
			Method diskSize = diskGroup.getClass().getMethod("getDiskSize", null);
			Trace.out("GetASMInfoTask: getDiskGroupSize Return type is " + diskSize.getReturnType());
			Object returnObj = diskSize.invoke(diskGroup, null);
			strSize = returnObj.toString();
		}
		catch (Exception e)
		{
			Trace.out("GetASMInfoTask: Exception while getting diskSize" + e.getMessage());
		}
		return strSize;
	}

	/**
	 * Same reflective lookup as getDiskGroupSize, but for getFreeSize.
	 */
	private String getDiskGroupFreeSize(DiskGroup diskGroup)
	{
		String strSize = "";
		try
		{
			Method diskSize = diskGroup.getClass().getMethod("getFreeSize", null);
			Trace.out("GetASMInfoTask: getDiskGroupFreeSize Return type is " + diskSize.getReturnType());
			Object returnObj = diskSize.invoke(diskGroup, null);
			strSize = returnObj.toString();
		}
		catch (Exception e)
		{
			Trace.out("GetASMInfoTask: Exception while getting diskgroup free size " + e.getMessage());
		}
		return strSize;
	}

	public String getInfoDescription()
	{
		return "ASM Information";
	}

}
