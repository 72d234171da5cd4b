package oracle.sysman.emInternalSDK.db.provapp.beans;

import java.io.Serializable;

/**
 * A target whose credentials a provisioning procedure tests: its name and type, and the result
 * of the last credential test ("not_validate" until tested, then the test's status, e.g.
 * "Failed").
 */
public class TargetInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String targetName;
    private String targetType;
    private String testStatus;

    public TargetInfo()
    {
    }

    public TargetInfo(String targetName, String targetType, String testStatus)
    {
        this.targetName = targetName;
        this.targetType = targetType;
        this.testStatus = testStatus;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTestStatus()
    {
        return testStatus;
    }

    public void setTestStatus(String testStatus)
    {
        this.testStatus = testStatus;
    }
}
