package oracle.sysman.emo.adm.security.profiles;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * Turns a profile's limit attributes into the clause text that follows LIMIT. The create path
 * writes every limit that has a value, and the edit path writes only limits whose value differs
 * from the original. Both emit one "KEYWORD value" line per limit in the same fixed order. Both
 * suffix a numeric PRIVATE_SGA with K. A single instance is shared and built lazily.
 */
public class ProfileLimitsSQLGenerator extends EMObjectSQLGenerator
{
	private static ProfileLimitsSQLGenerator s_instance = null;

	public static ProfileLimitsSQLGenerator getInstance()
	{
		if (s_instance == null)
			s_instance = new ProfileLimitsSQLGenerator();

		return s_instance;
	}

	private ProfileLimitsSQLGenerator()
	{
	}

	/**
	 * Each non-null field adds a line ending in a newline, and unset fields are left out, so a
	 * bean with nothing set returns "". For example, cpuSess "3000" and idleTime "30" give
	 * "CPU_PER_SESSION 3000\nIDLE_TIME 30\n".
	 */
	public String getCreateSQL(BaseAdminObject object)
	{
		ProfileLimitsBean profileLimitsBean = (ProfileLimitsBean)object;
		ProfileLimitsAttributes current = (ProfileLimitsAttributes)profileLimitsBean.getCurrentAttributes();
		String limits = "";

		if (current.cpuSess != null)
		{
			limits+="CPU_PER_SESSION " + current.cpuSess + "\n";
		}
		if (current.cpuCall != null)
		{
			limits+="CPU_PER_CALL " + current.cpuCall + "\n";
		}
		if (current.connectTime != null)
		{
			limits+="CONNECT_TIME " + current.connectTime + "\n";
		}
		if (current.idleTime != null)
		{
			limits+="IDLE_TIME " + current.idleTime + "\n";
		}
		if (current.concurSess != null)
		{
			limits+="SESSIONS_PER_USER " + current.concurSess + "\n";
		}
		if (current.readsSess != null)
		{
			limits+="LOGICAL_READS_PER_SESSION " + current.readsSess + "\n";
		}
		if (current.readsCall != null)
		{
			limits+="LOGICAL_READS_PER_CALL " + current.readsCall + "\n";
		}
		// DEFAULT and UNLIMITED are keywords and go out as they are, while any other value is
		// taken as kilobytes: "512" becomes "PRIVATE_SGA 512K". The keyword test is an exact,
		// case-sensitive match.
		if (current.privateSGA != null)
		{
			if (current.privateSGA.equals("DEFAULT")||current.privateSGA.equals("UNLIMITED"))
				limits+="PRIVATE_SGA " + current.privateSGA + "\n";
			else
				limits+="PRIVATE_SGA " + current.privateSGA + "K\n";
		}
		if (current.compLimit != null)
		{
			limits+="COMPOSITE_LIMIT " + current.compLimit + "\n";
		}
		if (current.expireDays != null)
		{
			limits+="PASSWORD_LIFE_TIME " + current.expireDays + "\n";
		}
		if (current.lockDays != null)
		{
			limits+="PASSWORD_GRACE_TIME " + current.lockDays + "\n";
		}
		if (current.numPasswords != null)
		{
			limits+="PASSWORD_REUSE_MAX " + current.numPasswords + "\n";
		}
		if (current.keepDays != null)
		{
			limits+="PASSWORD_REUSE_TIME " + current.keepDays + "\n";
		}
		if (current.lockFor != null)
		{
			limits+="PASSWORD_LOCK_TIME " + current.lockFor + "\n";
		}
		if (current.lockAfter != null)
		{
			limits+="FAILED_LOGIN_ATTEMPTS " + current.lockAfter + "\n";
		}
		if (current.complFunct != null)
		{
			limits+="PASSWORD_VERIFY_FUNCTION " + current.complFunct + "\n";
		}

		return limits;
	}

	/**
	 * Every field of the current attributes must be non-null here, because each one is
	 * dereferenced before comparing. Comparison ignores case, so changing "unlimited" to
	 * "UNLIMITED" emits nothing. Only changed limits appear, in the same order as the create
	 * clause.
	 */
	public Vector getEditSQLs(BaseAdminObject object)
	{
		ProfileLimitsBean profileLimitsBean = (ProfileLimitsBean)object;
		ProfileLimitsAttributes current = (ProfileLimitsAttributes)profileLimitsBean.getCurrentAttributes();
		ProfileLimitsAttributes original = (ProfileLimitsAttributes)profileLimitsBean.getOriginalAttributes();
		Vector stmts = new Vector();
		String limits = "";

		if (!current.cpuSess.equalsIgnoreCase(original.cpuSess))
		{
			limits+="CPU_PER_SESSION " + current.cpuSess + "\n";
		}
		if (!current.cpuCall.equalsIgnoreCase(original.cpuCall))
		{
			limits+="CPU_PER_CALL " + current.cpuCall + "\n";
		}
		if (!current.connectTime.equalsIgnoreCase(original.connectTime))
		{
			limits+="CONNECT_TIME " + current.connectTime + "\n";
		}
		if (!current.idleTime.equalsIgnoreCase(original.idleTime))
		{
			limits+="IDLE_TIME " + current.idleTime + "\n";
		}
		if (!current.concurSess.equalsIgnoreCase(original.concurSess))
		{
			limits+="SESSIONS_PER_USER " + current.concurSess + "\n";
		}
		if (!current.readsSess.equalsIgnoreCase(original.readsSess))
		{
			limits+="LOGICAL_READS_PER_SESSION " + current.readsSess + "\n";
		}
		if (!current.readsCall.equalsIgnoreCase(original.readsCall))
		{
			limits+="LOGICAL_READS_PER_CALL " + current.readsCall + "\n";
		}
		// Same kilobyte rule as the create path: a changed value of "1024" becomes "PRIVATE_SGA
		// 1024K".
		if (!current.privateSGA.equalsIgnoreCase(original.privateSGA))
		{
			if (current.privateSGA.equals("DEFAULT")||current.privateSGA.equals("UNLIMITED"))
				limits+="PRIVATE_SGA " + current.privateSGA + "\n";
			else
				limits+="PRIVATE_SGA " + current.privateSGA + "K\n";
		}
		if (!current.compLimit.equalsIgnoreCase(original.compLimit))
		{
			limits+="COMPOSITE_LIMIT " + current.compLimit + "\n";
		}
		if (!current.expireDays.equalsIgnoreCase(original.expireDays))
		{
			limits+="PASSWORD_LIFE_TIME " + current.expireDays + "\n";
		}
		if (!current.lockDays.equalsIgnoreCase(original.lockDays))
		{
			limits+="PASSWORD_GRACE_TIME " + current.lockDays + "\n";
		}
		if (!current.numPasswords.equalsIgnoreCase(original.numPasswords))
		{
			limits+="PASSWORD_REUSE_MAX " + current.numPasswords + "\n";
		}
		if (!current.keepDays.equalsIgnoreCase(original.keepDays))
		{
			limits+="PASSWORD_REUSE_TIME " + current.keepDays + "\n";
		}
		if (!current.lockFor.equalsIgnoreCase(original.lockFor))
		{
			limits+="PASSWORD_LOCK_TIME " + current.lockFor + "\n";
		}
		if (!current.lockAfter.equalsIgnoreCase(original.lockAfter))
		{
			limits+="FAILED_LOGIN_ATTEMPTS " + current.lockAfter + "\n";
		}
		if (!current.complFunct.equalsIgnoreCase(original.complFunct))
		{
			limits+="PASSWORD_VERIFY_FUNCTION " + current.complFunct + "\n";
		}

		// All changed limits go out as one newline-separated element; if nothing changed, the
		// Vector is empty, which tells the profile generator to skip the ALTER entirely.
		if (limits != null && !limits.equals(""))
		{
			stmts.addElement(limits);
		}

		return stmts;
	}
}
