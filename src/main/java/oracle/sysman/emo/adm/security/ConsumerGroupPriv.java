/*
 * One consumer group privilege: the group name, grantable and initial-group flags, plus isOld and
 * isSelected flags that the full constructor clears. Natural ordering is by group name alone and
 * is case-sensitive.
 */
package oracle.sysman.emo.adm.security;

public class ConsumerGroupPriv implements Comparable
{
    public boolean isOld;
    public boolean isSelected;
    public String groupName;
    public boolean isGrantable;
    public boolean isInitialGroup;
    
    public ConsumerGroupPriv()
    {
    }
    
    public ConsumerGroupPriv(String groupName, boolean isGrantable, boolean isInitialGroup)
    {
        isOld = false;
        isSelected = false;
        this.groupName = groupName;
        this.isGrantable = isGrantable;
        this.isInitialGroup = isInitialGroup;
    }
    
    /**
     * Throws ClassCastException for other types and NullPointerException if either group name is
     * null.
     */
    public int compareTo(Object o)
    {
        ConsumerGroupPriv item = (ConsumerGroupPriv)o;
        return groupName.compareTo(item.groupName);
    }
    
}
