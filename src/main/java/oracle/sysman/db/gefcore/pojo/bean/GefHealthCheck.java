/*
 * Holds one health check outcome as five strings: the check name, its raw output, the result, a
 * suggested user action and a diagnostic action. There is only a no-arg constructor, so every
 * field starts null and is filled one setter at a time.
 */
package oracle.sysman.db.gefcore.pojo.bean;

public class GefHealthCheck {
    private String healthCheckName = null;
    private String healthCheckOutput = null;
    private String healthCheckResult = null;
    private String suggestedUsrAction = null;
    private String diagAction = null;

    public GefHealthCheck() {
    }

    public void setHealthCheckName(String healthCheckName) {
        this.healthCheckName = healthCheckName;
    }

    public String getHealthCheckName() {
        return healthCheckName;
    }

    public void setHealthCheckOutput(String healthCheckOutput) {
        this.healthCheckOutput = healthCheckOutput;
    }

    public String getHealthCheckOutput() {
        return healthCheckOutput;
    }

    /**
     * The result is a free string; no fixed set of values is enforced here.
     */
    public void setHealthCheckResult(String healthCheckResult) {
        this.healthCheckResult = healthCheckResult;
    }

    public String getHealthCheckResult() {
        return healthCheckResult;
    }

    public void setSuggestedUsrAction(String suggestedUsrAction) {
        this.suggestedUsrAction = suggestedUsrAction;
    }

    public String getSuggestedUsrAction() {
        return suggestedUsrAction;
    }

    public void setDiagAction(String diagAction) {
        this.diagAction = diagAction;
    }

    public String getDiagAction() {
        return diagAction;
    }
}
