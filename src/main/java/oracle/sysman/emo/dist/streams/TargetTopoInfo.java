/*
 * Carries one database target's name, type, host and status, together with two vectors of related
 * entries, propagation destinations and source databases, for building a topology. All fields are
 * mutable and set through plain accessors.
 */
package oracle.sysman.emo.dist.streams;

import java.util.Vector;

public class TargetTopoInfo
{
    private String mainDBTarget =null;
    private String targetType =null;
    private String targetHost =null;
    /**
     * Starts at 6 until setTargetStatus is called.
     */
    private int targetStatus = 6;

    /**
     * Both lists start empty. The getters return the stored Vector itself, and the setters store
     * the given reference, so a null argument makes the getter return null.
     */
    private Vector propagationDestList = new Vector();
    private Vector sourceDbList = new Vector();

    public String getMainDbTarget()
    {
           return mainDBTarget;
    }

    public void setMainDbTarget(String mainDBTarget)
    {
          this.mainDBTarget = mainDBTarget;
    }

    public Vector getPropagationDestList()
    {
          return propagationDestList;
    }

    public void setPropagationDestList(Vector propagationDestList)
    {
          this.propagationDestList = propagationDestList;
    }

    public Vector getSourceDbList()
    {
          return sourceDbList;
    }

    public void setSourceDbList(Vector sourceDbList)
    {
          this.sourceDbList = sourceDbList;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTargetHost()
    {
        return targetHost;
    }

    public void setTargetHost(String targetHost)
    {
        this.targetHost = targetHost;
    }

    public int getTargetStatus()
    {
        return targetStatus;
    }

    public void setTargetStatus(int targetStatus)
    {
        this.targetStatus = targetStatus;
    }
}
