/*
 * Models a link aggregation (LAG) setup as plain data. Config ties together an LAGAddressInfo
 * (aggregate address and active slave), an LACPInfo (LACP mode, timer and link-monitor delays), a
 * set of hashing policies, an aggregation mode and type, and a member list. Constructors and
 * setters are package-private, so only code in this package fills objects in, while public getters
 * expose the values and collection getters hand out copies. String-based constructors map names to
 * enum constants through NetworkUtils.getEnumItem and throw IllegalArgumentException on null or
 * unmatched text.
 */
package oracle.sysman.si.agent.utils.pojo.netswitch;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

/**
 * Holds the data for linkaggregation.
 * 
 * 
 */
public class LinkAggregation
{
  /**
   * LAG Policies that could be applied.
   */
  public static enum Policy
  {
    L2,
    L3,
    L4,
    AUTO
  }// enum

  /**
   * Protocol could be bonding, trunk, dlmp based on the platform onto which aggregation would be
   * configured and the capabilities of the switch.
   * 
   */
  public static enum AggrMode
  {
    BONDING("bonding"),
    DLMP("dlmp"),
    TRUNK("trunk"),
    STANDARD("standard"),
    HAONLY("haonly"),
    /**
     * DEFAULT copies TRUNK's text, so DEFAULT.getValue() returns "trunk", but it stays a separate
     * constant: DEFAULT != TRUNK and its name() is "DEFAULT".
     */
    DEFAULT(TRUNK);

    final String value;

    private AggrMode(String val)
    {
      this.value = val;
    }

    /**
     * Alias constructor that copies the text of another constant; that constant must be declared
     * above the alias, or the enum will not compile.
     */
    private AggrMode(AggrMode mode)
    {
      this.value = mode.value;
    }

    public String getValue()
    {
      return this.value;
    }
  }// enum

  /**
   * Defines the aggregation type based on the underlying server type.
   * 
   */
  public static enum AggrType
  {
    /**
     * The int is not the number in the constant's name: SOLARIS_AGGR is 0 and each LINUX_MODE_n
     * carries n+1, so LINUX_MODE_4.getValue() returns 5.
     */
    SOLARIS_AGGR(0),
    LINUX_MODE_0(1),
    LINUX_MODE_1(2),
    LINUX_MODE_2(3),
    LINUX_MODE_3(4),
    LINUX_MODE_4(5),
    LINUX_MODE_5(6),
    LINUX_MODE_6(7),

    // Just alias the Linux modes to be self explanatory
    BALANCE_RR(LINUX_MODE_0),
    ACTIVE_BACKUP(LINUX_MODE_1),
    BALANCE_XOR(LINUX_MODE_2),
    BROADCAST(LINUX_MODE_3),
    _802_3_AD(LINUX_MODE_4),
    BALANCE_TLB(LINUX_MODE_5),
    BALANCE_ALB(LINUX_MODE_6),
    // OVM bonding modes
    OVM_ACTIVE_BACKUP(LINUX_MODE_1),
    OVM_LINK_AGGREGATION(LINUX_MODE_4),
    OVM_ADAPTIVE_LOAD_BALANCING(LINUX_MODE_6);

    final int value;

    private AggrType(int val)
    {
      this.value = val;
    }

    private AggrType(AggrType mode)
    {
      this.value = mode.value;
    }

    public int getValue()
    {
      return this.value;
    }

    public String getStrValue()
    {
      // Text comes from the constant name, not from value, so aliases differ from their targets:
      // BALANCE_RR gives "balance rr" while LINUX_MODE_0 gives "linux mode 0", and _802_3_AD gives
      // " 802 3 ad" with a leading space.
      return this.name().toLowerCase().replace('_', ' ');
    }
  }// enum

  /**
   * Just a helper method to replace Objects.equals
   * 
   * @param object1 The first object
   * @param object2 The second object
   * @return Checks for equality of the two objects
   */
  private static boolean equals(Object object1, Object object2)
  {
    // Two nulls count as equal, and null against non-null is unequal in either order; otherwise
    // object1.equals decides.
    return (object1 == null && object2 == null) || (object1 != null && object1.equals(object2));
  }// equals


  /**
   * The LAG config.
   */
  public static class Config
  {
    private final LinkAggregation.LAGAddressInfo addressInfo;

    private final LinkAggregation.LACPInfo lacpInfo;

    /**
     * Insertion-ordered; the constructor copies the caller's collection, so a null policy there
     * reaches the LinkedHashSet constructor and throws NullPointerException.
     */
    private final Set<Policy> policy;

    private AggrType aggrType;

    private AggrMode aggrMode;

    /**
     * Starts empty in every constructor path; the set drops duplicate names and keeps
     * first-insertion order.
     */
    private final Set<String> members;

    private FailoverMac failoverMac;

    /**
     * These four ints stay 0 until their setters run, are stored unchecked, and take no part in
     * equals, hashCode or toString.
     */
    private int numGratuitousArps;

    private int numUnsolNeighAdverts;

    private int resendIgmps;

    private int useCarrier;

    /**
     * Base constructor that every other constructor reaches; aggrMode stays null here unless a
     * delegating constructor sets it.
     */
    Config(LinkAggregation.LAGAddressInfo addressInfo, LinkAggregation.LACPInfo lacpInfo,
           Collection<Policy> policy, AggrType aggrType)
    {
      this.addressInfo = addressInfo;
      this.lacpInfo = lacpInfo;

      // Must run before the copy below, so that the stored set holds L4 in place of AUTO; it
      // changes the caller's collection itself.
      this.handleSolaris11PolicyBug(policy);

      this.policy = new LinkedHashSet<Policy>(policy);
      this.aggrType = aggrType;
      this.members = new LinkedHashSet<String>();
    }// +

    Config(LinkAggregation.LAGAddressInfo addressInfo, LinkAggregation.LACPInfo lacpInfo,
           Collection<Policy> policy, AggrMode mode)
    {
      // The three-argument constructor sets aggrType to SOLARIS_AGGR, then the mode is filled in.
      this(addressInfo, lacpInfo, policy);
      this.aggrMode = mode;
    }// +

    Config(LinkAggregation.LAGAddressInfo addressInfo, LinkAggregation.LACPInfo lacpInfo,
           Collection<Policy> policy, AggrMode mode, AggrType type)
    {
      // Delegation first sets SOLARIS_AGGR, which the given type then overrides.
      this(addressInfo, lacpInfo, policy);
      this.aggrMode = mode;
      this.aggrType = type;
    }// +

    Config(LinkAggregation.LAGAddressInfo addressInfo, LinkAggregation.LACPInfo lacpInfo,
           Collection<Policy> policy)
    {
      // Defaults the type to SOLARIS_AGGR and leaves the mode null.
      this(addressInfo, lacpInfo, policy, AggrType.SOLARIS_AGGR);
    }// +
    
    Config(LAGAddressInfo addrInfo,
           LACPInfo lacpInfo,
           Collection<String> policy,
           String mode)
    {
      // Both strings are validated before any field is set, and a bad name throws before
      // construction; the policy set from validatePolicy is a fresh copy, so the Solaris rewrite
      // never touches the caller's strings.
      this(addrInfo, lacpInfo, validatePolicy(policy), validateAggrMode(mode));
    }

    public AggrType getAggrType()
    {
      return this.aggrType;
    }// method

    void setAggrType(AggrType aggrType)
    {
      this.aggrType = aggrType;
    }// method

    public AggrMode getAggrMode()
    {
      return this.aggrMode;
    }// method

    void setAggrMode(AggrMode aggrMode)
    {
      this.aggrMode = aggrMode;
    }// method

    public LinkAggregation.LAGAddressInfo getAddressInfo()
    {
      return this.addressInfo;
    }// method

    public LinkAggregation.LACPInfo getLACPInfo()
    {
      return this.lacpInfo;
    }/* method */

    public Collection<Policy> getPolicy()
    {
      // Returns a copy, so changes by the caller do not reach the stored policy.
      return new LinkedHashSet<Policy>(this.policy);
    }/* method */
    
    /**
     * Returns enum names in stored order; for example, the policies {L2, L4} give ["L2", "L4"].
     */
    public Collection<String> getPolicyStr() {
      Collection<String> retSet = new LinkedHashSet<String>(this.policy.size());
  
      for (Policy p: this.policy) {
        retSet.add(p.name());
      }
  
      return retSet;
    }

    /**
     * The set is final, so it is cleared and refilled in place; null leaves it empty, and no
     * Solaris rewrite is applied here.
     */
    void setPolicy(Collection<Policy> policy)
    {
      this.policy.clear();
      if (null != policy)
      {
        this.policy.addAll(policy);
      }
    }/* method */

    public Collection<String> getMembers()
    {

      if (null == this.members)
      {
        return null;
      }

      return new LinkedHashSet<String>(this.members);
    }/* method */

    /**
     * Null or empty input leaves the current members unchanged, so this setter can replace the
     * list but never empty it.
     */
    void setMembers(Collection<String> members)
    {
      if (members == null || members.isEmpty())
      {
        return;
      }
      this.members.clear();
      this.members.addAll(members);
    }

    /**
     * Null and empty names are ignored; a repeated name is dropped by the set.
     */
    void addMembers(String member)
    {
      if (null == member || member.isEmpty())
      {
        return;
      }

      this.members.add(member);
    }

    final void setNumGratuitousArps(int numGratuitousArps)
    {
      this.numGratuitousArps = numGratuitousArps;
    }

    final void setNumUnsolNeighAdverts(int numUnsolNeighAdverts)
    {
      this.numUnsolNeighAdverts = numUnsolNeighAdverts;
    }

    final void setResendIgmps(int resendIgmps)
    {
      this.resendIgmps = resendIgmps;
    }

    final void setUseCarrier(int useCarrier)
    {
      this.useCarrier = useCarrier;
    }

    public final int getNumGratuitousArps()
    {
      return numGratuitousArps;
    }

    public final int getNumUnsolNeighAdverts()
    {
      return numUnsolNeighAdverts;
    }

    public final int getResendIgmps()
    {
      return resendIgmps;
    }

    public final int getUseCarrier()
    {
      return useCarrier;
    }

    final void setFailoverMac(FailoverMac failoverMac)
    {
      this.failoverMac = failoverMac;
    }

    public final FailoverMac getFailoverMac()
    {
      return failoverMac;
    }

    @Override
    public String toString()
    {
      // Each policy name is followed by a space, for example "L2 L4 "; the type, members, failover
      // setting and counters are left out of the text.
      String policyStr = "";
      if (this.policy != null && !this.policy.isEmpty())
      {
        Object[] policyA = this.policy.toArray();
        for (int i = 0; i < policyA.length; i++)
        {
          policyStr += policyA[i];
          policyStr += " ";
        }//for
      }//if

      return "[" + super.toString() + "; " + "Address info: " + this.addressInfo + "; "
             + "LACP Info: " + this.lacpInfo + "; " + "Policy: " + policyStr + "; " + "Mode: "
             + this.aggrMode + "]";
    }/* method */
    
    @Override
    public boolean equals(Object object)
    {
     // Only address info, LACP info and policy are compared, and policy by set equality, so order
     // is ignored; two configs that differ only in mode, type, members or failover setting are
     // equal.
     if (object instanceof Config)
     {
      Config laConfig = (Config)object;      
      boolean ret =  (LinkAggregation.equals(this.addressInfo, laConfig.addressInfo) && 
                      LinkAggregation.equals(this.lacpInfo, laConfig.lacpInfo) && 
                      this.policy.equals(laConfig.policy) );
      
      return(ret);      
     }//if
      
     return(false);
    }//method

    @Override
    public int hashCode()
    {
      // Covers the same fields as equals: address info, LACP info and policy.
      final int PRIME = 37;
      int result = 1;

      // A LinkedHashSet hash is the sum of its element hashes, so order does not change it, which
      // keeps it consistent with the set comparison in equals.
      result = (PRIME * result) + (addressInfo == null ? 0 : addressInfo.hashCode());
      result = (PRIME * result) + (lacpInfo == null ? 0 : lacpInfo.hashCode());
      result = (PRIME * result) + (policy == null ? 0 : policy.hashCode());

      return result;
    }//method

    /**
     * Solaris 11 has a bug wherein the policy L4 is linked to L2, L3 and Auto(weird but b.. true)
     */
    private void handleSolaris11PolicyBug(Collection<Policy> policy)
    {
      // Rewrites only a collection of exactly three elements that holds L2, L3 and AUTO: [L2, L3,
      // AUTO] becomes [L2, L3, L4], while [L2, L3, L4] or [L2, L3, AUTO, L4] stay as they are.
      boolean l2 = false;
      boolean l3 = false;
      boolean auto = false;
      if (policy == null)
      {
        return;
      }
      if (policy.size() != 3)
      {
        return;
      }
      for (Policy cp : policy)
      {
        if (Policy.L2.equals(cp))
        {
          l2 = true;
        }
        if (Policy.L3.equals(cp))
        {
          l3 = true;
        }
        if (Policy.AUTO.equals(cp))
        {
          auto = true;
        }

      }
      if (l2 && l3 && auto)
      {
        // Mutates the passed collection, so an unmodifiable collection would throw
        // UnsupportedOperationException here.
        policy.remove(Policy.AUTO);
        policy.add(Policy.L4);
      }

    }

    /**
     * Maps every name to a Policy; one bad name aborts the whole call, and duplicate names
     * collapse into one entry.
     */
    private static Collection<Policy> validatePolicy(Collection<String> policyStrCol) {
      if (null == policyStrCol) {
        throw new IllegalArgumentException("Passed null LAG policy");
      }
  
      Collection<Policy> retPol = new LinkedHashSet<Policy>();
      for(String cp: policyStrCol) {
        Policy pol = NetworkUtils.getEnumItem(cp, Policy.class);
        if (null == pol) {
          throw new IllegalArgumentException("Invalid LAG policy " + cp);
        }
  
        retPol.add(pol);
      }
  
      return(retPol);
    }/* method */

    private static AggrMode validateAggrMode(String aggrModeStr) {
      if (null == aggrModeStr) {
        throw new IllegalArgumentException("Passed null LAG Mode");
      }

      AggrMode mode = NetworkUtils.getEnumItem(aggrModeStr, AggrMode.class);
      if (null == mode) {
        throw new IllegalArgumentException("Invalid LAG mode " + aggrModeStr);
      }
      return mode;
    }
    
    /**
     * getIntValue follows declaration order (NONE 0, ACTIVE 1, FOLLOW 2), and getValue lowercases
     * the name, so ACTIVE gives "active".
     */
    public enum FailoverMac
    {
    	NONE(0), ACTIVE(1), FOLLOW(2);

    	private final int val;

    	private FailoverMac(int val)
    	{
    		this.val = val;

    	}

    	public final int getIntValue() {
    		return this.val;
    	}
    	public final String getValue() {
    		return this.name().toLowerCase();
    	}
    }

  }//class

  /**
   * Holds LACP mode and timer plus link-monitor settings; updelay and downdelay stay 0 and miimon
   * stays null until their setters run.
   */
  public static class LACPInfo
  {
    private LACPMode lacpMode;

    private LACPTimer lacpTimer;

    private int updelay;
    private int downdelay;
    private String miimon;

    @Override
	public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (!(object instanceof LACPInfo)) {
        return false;
      }
      LACPInfo other = (LACPInfo) object;

      if ((lacpMode == null) ? (other.lacpMode != null) : !lacpMode.equals(other.lacpMode)) {
        return false;
      }
      if ((lacpTimer == null) ? (other.lacpTimer != null) : !lacpTimer.equals(other.lacpTimer)) {
        return false;
      }

      if (updelay != other.updelay) {
        return false;
      }
      
      if (downdelay != other.downdelay) {
        return false;
      }
      
      if ((miimon == null) ? (other.miimon != null) : !miimon.equals(other.miimon)) {
        return false;
      }
      
      return true;
    }//method

    @Override
	public int hashCode() {
      // Hashes the same five fields that equals compares, so equal objects hash alike.
      final int PRIME = 37;
      int result = 1;

      result = (PRIME * result) + (lacpMode == null ? 0 : lacpMode.hashCode());
      result = (PRIME * result) + (lacpTimer == null ? 0 : lacpTimer.hashCode());
      result = (PRIME * result) + (updelay);
      result = (PRIME * result) + (downdelay);
      result = (PRIME * result) + (miimon == null ? 0 : miimon.hashCode());      
      
      return result;
    }//method

    /**
     * NONE is an alias whose getEffective returns OFF, and every other constant returns itself;
     * since equals compares the stored constant, infos holding NONE and OFF are unequal.
     */
    public enum LACPMode
    {
    	OFF,
    	ACTIVE,
    	PASSIVE,
    	NONE(OFF);

    	private final LACPMode effective;

    	public LACPMode getEffective() {
    		return this.effective;
    	}

    	private LACPMode() {
    		this.effective = this;
    	}

    	private LACPMode(LACPMode effMode) {
    		this.effective = effMode;
    	}
    }

    /**
     * FAST resolves to SHORT and SLOW to LONG through getEffective; SHORT and LONG return
     * themselves.
     */
    public enum LACPTimer
    {
    	SHORT,
    	LONG,
    	FAST(SHORT),
    	SLOW(LONG);

    	private final LACPTimer effective;

    	public LACPTimer getEffective() {
    		return this.effective;
    	}

    	private LACPTimer() {
    		this.effective = this;
    	}

    	private LACPTimer(LACPTimer effMode) {
    		this.effective = effMode;
    	}
    }

    LACPInfo(LACPMode lacpMode, LACPTimer lacpTimer)
    {
      this.lacpMode = lacpMode;
      this.lacpTimer = lacpTimer;
    }/* method */

    LACPInfo(String modeStr, String timerStr)
    {
      // Both strings are checked before assignment, and null or an unmatched name throws
      // IllegalArgumentException.
      this(validateMode(modeStr), validateTimer(timerStr));
    }/* method */

    public LACPTimer getLACPTimer()
    {
      return(this.lacpTimer);
    }/* method */

    void setLACPTimer(LACPTimer timer)
    {
      this.lacpTimer = timer;
    }/* method */

    public LACPMode getLACPMode()
    {
      return(this.lacpMode);
    }/* method */

    void setLACPMode(LACPMode mode)
    {
      this.lacpMode = mode;
    }/* method */

    public int getUpdelay()
    {
      return this.updelay;
    }

    void setUpdelay(int updelay) {
      this.updelay = updelay;
    }

    public int getDowndelay()
    {
      return this.downdelay;
    }

    void setDowndelay(int downDelay) {
      this.downdelay = downDelay;
    }

    public String getMiimon()
    {
      return this.miimon;
    }

    void setMiimon(String miimon) {
      this.miimon = miimon;
    }

    private static LACPMode validateMode(String modeStr) {
      if (null == modeStr) {
        throw new IllegalArgumentException("Passed null LACP Mode");
      }

      LACPMode mode = NetworkUtils.getEnumItem(modeStr, LACPMode.class);
      if (null == mode)
      {
        throw new IllegalArgumentException("Invalid LACP Mode " + modeStr);
      }

      return(mode);
    }/* method */

    private static LACPTimer validateTimer(String timerStr) {
      if (null == timerStr)
      {
        throw new IllegalArgumentException("Passed null LACP Timer");
      }

      LACPTimer mode = NetworkUtils.getEnumItem(timerStr, LACPTimer.class);
      if (null == mode)
      {
        throw new IllegalArgumentException("Invalid LACP Timer " + timerStr);
      }

      return(mode);
    }/* method */

    @Override
    public String toString()
    {
      // A null timer, mode or miimon is printed as empty text rather than "null".
      return "[" + super.toString() + "; " + "LACP Timer:" +
             ((this.lacpTimer != null) ? this.lacpTimer : "") + "; " + "LACP Mode:" +
             ((this.lacpMode != null) ? this.lacpMode : "")+"; "+ "UP Delay:" + this.updelay + "; " + "Down Delay:" + this.downdelay + "; " + "MIIMON:" +
             ((this.miimon != null) ? this.miimon : "")+"]";
    }/* method */
  }//class


  /**
   * Holds the aggregation's mac.
   */
  public static class LAGAddressInfo {
    private boolean addressAutoAssigned;

    private String address;

    private String activeSlave;

    LAGAddressInfo(String address, boolean macAutoAssigned) {
      this.address = address;
      this.addressAutoAssigned = macAutoAssigned;
    }/* method */

    /**
     * Leaves address and activeSlave null and the auto-assigned flag false.
     */
    LAGAddressInfo() {
    }

    public String getAddress() {
      return this.address;
    }/* method */

    void setAddress(String physAddr) {
      this.address = physAddr;
    }/* method */

    public boolean isAddressAutoAssigned() {
      return this.addressAutoAssigned;
    }

    void setAddressAutoAssigned(boolean addressAutomaticallyAssigned) {
      this.addressAutoAssigned = addressAutomaticallyAssigned;
    }/* method */

    public String getActiveSlave() {
      return activeSlave;
    }

    void setActiveSlave(String activeSlave) {
      this.activeSlave = activeSlave;
    }

    @Override
    public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("[").append(super.toString()).append("; ").append(
              "Address:").append(this.address).append("; ").append(
              "Auto Assigned:").append(this.addressAutoAssigned).append(
              "; ").append("ActiveSlave:").append(this.activeSlave).append("]");

      return sb.toString();
    }/* method */

    @Override
	public int hashCode()
    {
      // With an address set, only its hash is used; with a null address the result is 1 ^ flag, so
      // 0 when auto-assigned and 1 otherwise.
      int hash = 1;
      if (address != null) {
        hash = this.address.hashCode();
      } else {
        hash = hash ^ (this.addressAutoAssigned ? 1 : 0);
      }
      return hash;
    }//method

    @Override
	public boolean equals(Object object)
    {
      if (object instanceof LAGAddressInfo)
      {
        LAGAddressInfo aMacInfo = (LAGAddressInfo) object;
        // activeSlave is ignored here, as it is in hashCode, so two infos differing only in active
        // slave are equal.
        return (LinkAggregation.equals(this.address, aMacInfo.address)
                && this.addressAutoAssigned == aMacInfo.addressAutoAssigned);
      }

      return (false);
    }//method

  }//class

}//class
