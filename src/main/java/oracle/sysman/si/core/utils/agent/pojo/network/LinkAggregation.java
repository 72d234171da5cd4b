/*
 * Holds the settings of one link aggregation as plain values: Config ties an LAGAddressInfo, a
 * LACPInfo, a set of Policy values, an AggrType and AggrMode, member interface names and bonding
 * counters together. Constructors that take strings map each text to its enum through
 * NetworkUtils.getEnumItem and throw IllegalArgumentException on null or unmatched text before
 * anything is built. Setters are package-private, so code in this package fills the objects and
 * other code reads them. Each collection getter returns a fresh LinkedHashSet.
 */
package oracle.sysman.si.core.utils.agent.pojo.network;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public class LinkAggregation
{

	public enum Policy {
		L2, L3, L4, AUTO
	}

	/**
	 * Each constant carries the lower-case text returned by getValue. DEFAULT has no text of its
	 * own and copies TRUNK's, so DEFAULT.getValue() is "trunk" although DEFAULT and TRUNK stay
	 * distinct constants.
	 */
	public enum AggrMode {
		BONDING("bonding"), DLMP("dlmp"), TRUNK("trunk"), STANDARD("standard"), HAONLY(
				"haonly"), DEFAULT(TRUNK);

		AggrMode(String val) {
			value = val;
		}

		AggrMode(AggrMode mode) {
			value = mode.value;
		}

		public String getValue() {
			return value;
		}

		final String value;
	}

	/**
	 * SOLARIS_AGGR is 0 and LINUX_MODE_n is n + 1. The named modes copy a LINUX_MODE value, so
	 * getValue cannot tell aliases apart: ACTIVE_BACKUP and OVM_ACTIVE_BACKUP both give 2, and
	 * _802_3_AD and OVM_LINK_AGGREGATION both give 5.
	 */
	public enum AggrType {
		SOLARIS_AGGR(0), LINUX_MODE_0(1), LINUX_MODE_1(2), LINUX_MODE_2(3), LINUX_MODE_3(
				4), LINUX_MODE_4(5), LINUX_MODE_5(6), LINUX_MODE_6(7), BALANCE_RR(
				LINUX_MODE_0), ACTIVE_BACKUP(LINUX_MODE_1), BALANCE_XOR(
				LINUX_MODE_2), BROADCAST(LINUX_MODE_3), _802_3_AD(LINUX_MODE_4), BALANCE_TLB(
				LINUX_MODE_5), BALANCE_ALB(LINUX_MODE_6), OVM_ACTIVE_BACKUP(LINUX_MODE_1), OVM_LINK_AGGREGATION(
				LINUX_MODE_4), OVM_ADAPTIVE_LOAD_BALANCING(LINUX_MODE_6);

		AggrType(int val) {
			value = val;
		}

		AggrType(AggrType mode) {
			value = mode.value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Lower-cases the constant name and turns underscores into spaces, so ACTIVE_BACKUP gives
		 * "active backup" and _802_3_AD gives " 802 3 ad" with a leading space.
		 */
		public String getStrValue() {
			return name().toLowerCase().replace('_', ' ');
		}

		final int value;
	}

	/**
	 * Null-safe equality: two nulls are equal, a null and a non-null value are not, and otherwise
	 * first.equals(second) decides.
	 */
	private static boolean equals(Object first, Object second) {
		return ((first == null && second == null) || (first != null && first
				.equals(second)));
	}

	public static class LACPInfo {

		/**
		 * NONE is an alias whose getEffective() is OFF, and every other constant is its own
		 * effective mode. LACPInfo.equals compares the stored constant, not the effective one, so
		 * NONE and OFF make different infos.
		 */
		public static enum LACPMode {
			OFF, ACTIVE, PASSIVE, NONE(OFF);

			private final LACPMode effective;

			public LACPMode getEffective() {
				return effective;
			}

			private LACPMode() {
				effective = this;
			}

			private LACPMode(LACPMode effMode) {
				effective = effMode;
			}
		}

		public enum LACPTimer {
			SHORT, LONG, FAST(SHORT), SLOW(LONG);

			private final LACPTimer effective;

			public LACPTimer getEffective() {
				return effective;
			}

			private LACPTimer() {
				effective = this;
			}

			private LACPTimer(LACPTimer effMode) {
				effective = effMode;
			}
		}

		LACPInfo(LACPMode lacpMode, LACPTimer lacpTimer) {
			this.lacpMode = lacpMode;
			this.lacpTimer = lacpTimer;
		}

		/**
		 * Both strings are checked before the other constructor runs. The mode is validated first,
		 * so when both are bad the exception names the mode.
		 */
		LACPInfo(String mode, String timer) {
			this(validateMode(mode), validateTimer(timer));
		}

		public LACPTimer getLACPTimer() {
			return lacpTimer;
		}

		void setLACPTimer(LACPTimer lacpTimer) {
			this.lacpTimer = lacpTimer;
		}

		public LACPMode getLACPMode() {
			return lacpMode;
		}

		void setLACPMode(LACPMode lacpMode) {
			this.lacpMode = lacpMode;
		}

		public int getUpdelay() {
			return updelay;
		}

		void setUpdelay(int updelay) {
			this.updelay = updelay;
		}

		public int getDowndelay() {
			return downdelay;
		}

		void setDowndelay(int downdelay) {
			this.downdelay = downdelay;
		}

		public String getMiimon() {
			return miimon;
		}

		void setMiimon(String miimon) {
			this.miimon = miimon;
		}

		/**
		 * Throws IllegalArgumentException for null, and for any text that NetworkUtils.getEnumItem
		 * cannot map to a LACPMode, putting the text in the message.
		 */
		private static LACPMode validateMode(String modeStr) {
			if (null == modeStr) {
				throw new IllegalArgumentException("Passed null LACP Mode");
			}

			LACPMode mode = NetworkUtils.getEnumItem(modeStr, LACPMode.class);
			if (null == mode) {
				throw new IllegalArgumentException("Invalid LACP Mode "
						+ modeStr);
			}

			return mode;
		}

		private static LACPTimer validateTimer(String timerStr) {
			if (null == timerStr) {
				throw new IllegalArgumentException("Passed null LACP Timer");
			}

			LACPTimer mode = NetworkUtils.getEnumItem(timerStr,
					LACPTimer.class);
			if (null == mode) {
				throw new IllegalArgumentException("Invalid LACP Timer "
						+ timerStr);
			}

			return mode;
		}

		@Override
		public String toString() {
			return "[" + super.toString() + "; LACP Timer:"
					+ (null != lacpTimer ? lacpTimer : "") + "; LACP Mode:"
					+ (null != lacpMode ? lacpMode : "") + "; UP Delay:"
					+ updelay + "; Down Delay:" + downdelay + "; MIIMON:"
					+ (null != miimon ? miimon : "") + "]";
		}

		private LACPTimer lacpTimer;
		private LACPMode lacpMode;
		private int updelay;
		private int downdelay;
		private String miimon;

		/**
		 * Equal only when all five fields match, with null matching only null. hashCode combines
		 * the same five fields, so equal infos hash alike.
		 */
		@Override
		public boolean equals(Object object) {
			if (this == object)
				return true;

			if (!(object instanceof LACPInfo))
				return false;

			final LACPInfo other = (LACPInfo) object;

			if (lacpMode == null ? other.lacpMode != null : !lacpMode
					.equals(other.lacpMode))
				return false;

			if (lacpTimer == null ? other.lacpTimer != null : !lacpTimer
					.equals(other.lacpTimer))
				return false;

			if (updelay != other.updelay) {
				return false;
			}

			if (downdelay != other.downdelay) {
				return false;
			}

			if (miimon == null ? other.miimon != null : !miimon
					.equals(other.miimon))
				return false;

			return true;

		}

		/**
		 * Each step multiplies the running result by 37 and adds the next field's hash, with null
		 * counting as 0. The enum fields use Enum.hashCode, which is identity-based, so the value
		 * can differ between JVM runs.
		 */
		@Override
		public int hashCode() {

			int PRIME = 37;
			int result = 1;

			result = PRIME * result
					+ ((lacpMode == null) ? 0 : lacpMode.hashCode());

			result = PRIME * result
					+ ((lacpTimer == null) ? 0 : lacpTimer.hashCode());

			result = PRIME * result + updelay;

			result = PRIME * result + downdelay;

			result = PRIME * result
					+ ((miimon == null) ? 0 : miimon.hashCode());

			return result;
		}
	}

	public static class LAGAddressInfo {

		private boolean addressAutoAssigned;
		private String address;

		private String activeSlave;

		LAGAddressInfo(String address, boolean addressAutoAssigned) {
			this.address = address;
			this.addressAutoAssigned = addressAutoAssigned;
		}

		LAGAddressInfo() {
		}

		/**
		 * @return Returns the address.
		 */
		public String getAddress() {
			return address;
		}

		void setAddress(String physAddr) {
			address = physAddr;
		}

		/**
		 * @return Returns the addressAutoAssigned.
		 */
		public boolean isAddressAutoAssigned() {
			return addressAutoAssigned;
		}

		/**
		 * @param addressAutomaticallyAssigned
		 *            The addressAutomaticallyAssigned to set.
		 */
		void setAddressAutoAssigned(boolean addressAutomaticallyAssigned) {
			addressAutoAssigned = addressAutomaticallyAssigned;
		}

		public String getActiveSlave() {
			return activeSlave;
		}

		void setActiveSlave(String activeSlave) {
			this.activeSlave = activeSlave;
		}

		@Override
		public String toString() {
			return new StringBuffer().append("[").append(super.toString())
					.append("; Address:").append(address).append(
							"; Auto Assigned:").append(addressAutoAssigned)
					.append("; ActiveSlave:").append(activeSlave).append("]")
					.toString();
		}

		/**
		 * Uses only the address when it is set; without one it gives 1 when the flag is false and
		 * 0 when it is true. activeSlave is left out, as in equals, so equal objects hash alike.
		 */
		@Override
		public int hashCode() {
			if (null != address) {
				return address.hashCode();
			}

			return (1 ^ (addressAutoAssigned ? 1 : 0));
		}

		/**
		 * Compares the address null-safely and the auto-assigned flag. activeSlave is not
		 * compared, so two infos that differ only in the active slave are equal.
		 */
		@Override
		public boolean equals(Object object) {
			if (!(object instanceof LAGAddressInfo)) {
				return false;
			}

			LAGAddressInfo aMacInfo = (LAGAddressInfo) object;
			return LinkAggregation.equals(address, aMacInfo.address)
					&& addressAutoAssigned == aMacInfo.addressAutoAssigned;
		}
	}

	public static class Config {
		/**
		 * getIntValue gives 0, 1 or 2 in declaration order and getValue gives the lower-case name,
		 * e.g. FOLLOW gives 2 and "follow".
		 */
		public enum FailoverMac {
			NONE(0), ACTIVE(1), FOLLOW(2);

			private final int val;

			private FailoverMac(int val) {
				this.val = val;
			}

			public final int getIntValue() {
				return val;
			}

			public final String getValue() {
				return name().toLowerCase();
			}
		}

		/**
		 * The policy rewrite runs on the caller's collection before it is copied, so that
		 * collection must allow remove and add when it holds exactly L2, L3 and AUTO. A null
		 * policy passes the rewrite but makes the LinkedHashSet copy throw NullPointerException.
		 * aggrMode stays null and the member set starts empty.
		 */
		Config(LAGAddressInfo addressInfo, LACPInfo lacpInfo,
				Collection<Policy> policy, AggrType aggrType) {
			this.addressInfo = addressInfo;
			this.lacpInfo = lacpInfo;
			handleSolaris11PolicyBug(policy);
			this.policy = new LinkedHashSet<Policy>(policy);
			this.aggrType = aggrType;
			members = new LinkedHashSet<String>();
		}

		/**
		 * Goes through the three-argument constructor, so aggrType is SOLARIS_AGGR here.
		 */
		Config(LAGAddressInfo addressInfo, LACPInfo lacpInfo,
				Collection<Policy> policy, AggrMode aggrMode) {
			this(addressInfo, lacpInfo, policy);
			this.aggrMode = aggrMode;
		}

		Config(LAGAddressInfo addressInfo, LACPInfo lacpInfo,
				Collection<Policy> policy, AggrMode aggrMode, AggrType aggrType) {
			this(addressInfo, lacpInfo, policy);
			this.aggrMode = aggrMode;
			this.aggrType = aggrType;
		}

		Config(LAGAddressInfo addressInfo, LACPInfo lacpInfo,
				Collection<Policy> policy) {
			this(addressInfo, lacpInfo, policy, AggrType.SOLARIS_AGGR);
		}

		/**
		 * Validates the policy strings and then the mode string before delegating. The call
		 * resolves to the AggrMode constructor, so aggrType ends up SOLARIS_AGGR.
		 */
		Config(LAGAddressInfo addrInfo, LACPInfo lacpInfo,
				Collection<String> policyStr, String aggrModeStr) {
			this(addrInfo, lacpInfo, validatePolicy(policyStr),
					validateAggrMode(aggrModeStr));
		}

		public AggrType getAggrType() {
			return aggrType;
		}

		void setAggrType(AggrType aggrType) {
			this.aggrType = aggrType;
		}

		public AggrMode getAggrMode() {
			return aggrMode;
		}

		void setAggrMode(AggrMode aggrMode) {
			this.aggrMode = aggrMode;
		}

		public LAGAddressInfo getAddressInfo() {
			return addressInfo;
		}

		public LACPInfo getLACPInfo() {
			return lacpInfo;
		}

		public Collection<Policy> getPolicy() {
			return new LinkedHashSet<Policy>(policy);
		}

		public Collection<String> getPolicyStr() {
			Collection<String> retSet = new LinkedHashSet<String>(policy.size());
			for (Policy p : policy) {
				retSet.add(p.name());
			}
			return retSet;
		}

		/**
		 * A null argument just clears the set. Unlike the constructors, this does not apply the
		 * L2, L3 and AUTO rewrite.
		 */
		void setPolicy(Collection<Policy> policy) {
			this.policy.clear();
			if (null != policy) {
				this.policy.addAll(policy);
			}
		}

		public Collection<String> getMembers() {
			if (null == members) {
				return null;
			}
			return new LinkedHashSet<String>(members);
		}

		/**
		 * Null or empty input leaves the current members untouched rather than clearing them; any
		 * other input replaces the old members.
		 */
		void setMembers(Collection<String> members) {
			if (members == null || members.isEmpty()) {
				return;
			}
			this.members.clear();
			this.members.addAll(members);
		}

		/**
		 * Null and empty names are ignored, and a name already present is not added twice.
		 */
		void addMembers(String member) {
			if (member == null || member.isEmpty()) {
				return;
			}
			this.members.add(member);
		}

		final void setNumGratuitousArps(int numGratuitousArps) {
			this.numGratuitousArps = numGratuitousArps;
		}

		final void setNumUnsolNeighAdverts(int numUnsolNeighAdverts) {
			this.numUnsolNeighAdverts = numUnsolNeighAdverts;
		}

		final void setResendIgmps(int resendIgmps) {
			this.resendIgmps = resendIgmps;
		}

		final void setUseCarrier(int useCarrier) {
			this.useCarrier = useCarrier;
		}

		public final int getNumGratuitousArps() {
			return numGratuitousArps;
		}

		public final int getNumUnsolNeighAdverts() {
			return numUnsolNeighAdverts;
		}

		public final int getResendIgmps() {
			return resendIgmps;
		}

		public final int getUseCarrier() {
			return useCarrier;
		}

		final void setFailoverMac(FailoverMac failoverMac) {
			this.failoverMac = failoverMac;
		}

		public final FailoverMac getFailoverMac() {
			return failoverMac;
		}

		/**
		 * Each policy is followed by one space, so L2 and L3 print as "L2 L3 ". The type, members,
		 * failover setting and counters are not shown.
		 */
		@Override
		public String toString() {
			String policyStr = "";
			if (null != policy && !policy.isEmpty()) {
				Object[] policyA = policy.toArray();
				for (int i = 0; i < policyA.length; i++) {
					policyStr += policyA[i] + " ";
				}
			}
			return "[" + super.toString() + "; Address info: " + addressInfo
					+ "; LACP Info: " + lacpInfo + "; Policy: " + policyStr
					+ "; Mode: " + aggrMode + "]";
		}

		/**
		 * Only the address info, LACP info and policy are compared. The type, mode, members and
		 * counters are ignored, and hashCode covers the same fields.
		 */
		@Override
		public boolean equals(Object object) {
			if (object instanceof Config) {
				Config laConfig = (Config) object;

				return (LinkAggregation.equals(addressInfo, laConfig.addressInfo) && LinkAggregation
						.equals(lacpInfo, laConfig.lacpInfo)
						&& policy.equals(laConfig.policy));
			}

			return false;
		}

		@Override
		public int hashCode() {

			int PRIME = 37;
			int result = 1;

			result = PRIME * result
					+ ((addressInfo == null) ? 0 : addressInfo.hashCode());

			result = PRIME * result
					+ ((lacpInfo == null) ? 0 : lacpInfo.hashCode());

			result = PRIME * result + ((policy == null) ? 0 : policy.hashCode());

			return result;
		}

		/**
		 * Works on the caller's collection in place. A collection of any other size, such as one
		 * holding L2, L3, AUTO and L4, is kept as it is.
		 */
		private void handleSolaris11PolicyBug(Collection<Policy> policy) {
			boolean l2 = false;
			boolean l3 = false;
			boolean auto = false;
			if (null == policy) {
				return;
			}

			// A policy of exactly L2, L3 and AUTO is replaced by L2, L3 and L4
			if (policy.size() != 3)
				return;

			// Only membership is recorded, so a list such as [L2, L2, AUTO] has size 3 but lacks
			// L3 and is left unchanged.
			for (Policy cp : policy) {
				if (Policy.L2.equals(cp)) {
					l2 = true;
				}
				if (Policy.L3.equals(cp)) {
					l3 = true;
				}
				if (Policy.AUTO.equals(cp)) {
					auto = true;
				}
			}

			// In a LinkedHashSet the added L4 lands at the end, so [L2, AUTO, L3] becomes [L2, L3,
			// L4].
			if (l2 && l3 && auto) {
				policy.remove(Policy.AUTO);
				policy.add(Policy.L4);
			}
		}

		/**
		 * Maps each string through NetworkUtils.getEnumItem and stops at the first one that maps
		 * to nothing, naming it in the exception. Repeated names collapse into one entry, and an
		 * empty collection gives an empty set.
		 */
		private static Collection<Policy> validatePolicy(
				Collection<String> policyStrCol) {
			if (null == policyStrCol) {
				throw new IllegalArgumentException("Passed null LAG policy");
			}

			Collection<Policy> retPol = new LinkedHashSet<Policy>();
			for (String cp : policyStrCol) {
				Policy pol = NetworkUtils.getEnumItem(cp, Policy.class);
				if (null == pol) {
					throw new IllegalArgumentException(
							"Invalid LAG policy " + cp);
				}
				retPol.add(pol);
			}
			return retPol;
		}

		private static AggrMode validateAggrMode(String aggrModeStr) {
			if (null == aggrModeStr) {
				throw new IllegalArgumentException("Passed null LAG Mode");
			}

			AggrMode mode = NetworkUtils.getEnumItem(aggrModeStr,
					AggrMode.class);
			if (null == mode) {
				throw new IllegalArgumentException("Invalid LAG mode "
						+ aggrModeStr);
			}

			return mode;
		}

		private final LAGAddressInfo addressInfo;

		private final LACPInfo lacpInfo;

		private final Set<Policy> policy;

		private AggrType aggrType;

		private AggrMode aggrMode;

		private final Set<String> members;

		private FailoverMac failoverMac;

		private int numGratuitousArps;

		private int numUnsolNeighAdverts;

		private int resendIgmps;

		private int useCarrier;
	}
}
