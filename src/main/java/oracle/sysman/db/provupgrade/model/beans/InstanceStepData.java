/*
 * Holds one row of a step-progress view: the procedure step, its phase, its status, links,
 * breakpoint details, elapsed time, and description. Rows form a tree through parent and children.
 * addChildNode builds the child list, and setParent sets the upward link; neither call sets the
 * other, so callers must set both sides. getInlineStyle derives a row style from breakAfter and
 * the last child, and getImage maps the status to an icon path.
 */
package oracle.sysman.db.provupgrade.model.beans;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.Phase;
import oracle.sysman.emSDK.core.job.procedure.Step;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.job.model.Status;

public class InstanceStepData
{

    private Step   step;

    private String stepNum;

    private String stepName;

    /**
     * New rows start as SCHEDULED, which getImage maps to an empty path.
     */
    private Status status        = Status.SCHEDULED;

    /**
     * Set only through setImageIcon; getImage never reads it and works from status instead.
     */
    private String imageIcon     = null;

    private String jobLink;

    private String stepStatusLink;

    private boolean breakAfter;

    private Phase  phase;

    private String execId        = null;

    /**
     * True unless a caller turns it off.
     */
    private boolean runDetailsPage = true;
    
    private Step   breakPoint;

    private String latestStepName;

    private String breakPointConditionName;

    private Status breakPointStatus = null;
    
    /**
     * The tree link to the enclosing row, set only through setParent.
     */
    private InstanceStepData parent = null;
    
    /**
     * Stays null until the first addChildNode call.
     */
    private List<InstanceStepData> children = null;
    
    private StepState stepState = null;
    
    private String statusText = null;
    
    /**
     * A Step, set separately from the parent row and not derived from it.
     */
    private Step parentStep = null;
    
    private String timeElapsed = null;
    
    private String description = null;
    
    private boolean selected = false;

    public String getStatusText()
    {
        return statusText;
    }

    public void setStatusText(String statusText)
    {
        this.statusText = statusText;
    }

    public boolean isBreakAfter()
    {
        return breakAfter;
    }

    public void setBreakAfter(boolean breakAfter)
    {
        this.breakAfter = breakAfter;
    }

    public Step getBreakPoint()
    {
        return breakPoint;
    }

    public void setBreakPoint(Step breakPoint)
    {
        this.breakPoint = breakPoint;
    }

    public String getBreakPointConditionName()
    {
        return breakPointConditionName;
    }

    public void setBreakPointConditionName(String breakPointConditionName)
    {
        this.breakPointConditionName = breakPointConditionName;
    }

    public String getJobLink()
    {
        return jobLink;
    }

    public void setJobLink(String jobLink)
    {
        this.jobLink = jobLink;
    }

    public String getLatestStepName()
    {
        return latestStepName;
    }

    public void setLatestStepName(String latestStepName)
    {
        this.latestStepName = latestStepName;
    }

   

    /**
     * @return the phase
     */
    public Phase getPhase()
    {
        return phase;
    }

    /**
     * @param phase the phase to set
     */
    public void setPhase(Phase phase)
    {
        this.phase = phase;
    }

    /**
     * @return the status
     */
    public Status getStatus()
    {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(Status status)
    {
        this.status = status;
    }

    /**
     * @return the stepName
     */
    public String getStepName()
    {
        return stepName;
    }

    /**
     * @param stepName the stepName to set
     */
    public void setStepName(String stepName)
    {
        this.stepName = stepName;
    }

    /**
     * @return the stepNum
     */
    public String getStepNum()
    {
        return stepNum;
    }

    /**
     * @param stepNum the stepNum to set
     */
    public void setStepNum(String stepNum)
    {
        this.stepNum = stepNum;
    }

    /**
     * @return the stepStatusLink
     */
    public String getStepStatusLink()
    {
        return stepStatusLink;
    }

    /**
     * @param stepStatusLink the stepStatusLink to set
     */
    public void setStepStatusLink(String stepStatusLink)
    {
        this.stepStatusLink = stepStatusLink;
    }
    
    
    /**
     * Returns null for a row with no children, not an empty list. Otherwise it returns the live
     * list.
     */
    public List<InstanceStepData> getChildren()
    {
        return children;
    }
    
    /**
     * Creates the list on first use and appends without checking for duplicates. It does not set
     * the child's parent.
     */
    public void addChildNode(InstanceStepData stepData)
    {
        if(this.children == null)
        {
            this.children = new ArrayList<InstanceStepData>();
        }
        this.children.add(stepData);
    }

    /**
     * @return the step
     */
    public Step getStep()
    {
        return step;
    }

    /**
     * @param step the step to set
     */
    public void setStep(Step step)
    {
        this.step = step;
    }

    /**
     * @return the stepState
     */
    public StepState getStepState()
    {
        return stepState;
    }

    /**
     * @param stepState the stepState to set
     */
    public void setStepState(StepState stepState)
    {
        this.stepState = stepState;
    }

    /*
     * Draws a separator line below the row unless its last child
     * already carries one.
     */
    public String getInlineStyle()
    {
        // An empty string means no extra style. Only the last direct child is checked, not deeper
        // rows. For example, a breakAfter row whose last child also has breakAfter returns "", so
        // only one line is drawn.
        String style = "";

        if(breakAfter)
        {
            // Skips the child check when children is null or empty, so a leaf with breakAfter
            // always gets the border.
            if(getChildren()!=null && getChildren().size()>0)
            {
                if(getChildren().get(getChildren().size() - 1).breakAfter)
                {
                    return style;
                }
            }

            // Inline CSS for a 2px solid red bottom border.
            style = "border-bottom-width:2px;border-bottom-style:solid;border-bottom-color:red";
        }

        return style;
    }
    
    /**
     * Obtains the image path for the current status.
     * @return the image path, or an empty string if the status has none
     */
    public String getImage()
    {
         
        // Status is passed as the argument, so a null status falls through to "" without an
        // exception. SCHEDULED and any other unmapped status also give "".
        if(Status.COMPLETED.equals(status))
        {
           return "/images/processCheck.gif";
        }
        else if(Status.EXECUTING.equals(status))
        {
            return "/images/process_animation.gif";
        }
        else if(Status.FAILED.equals(status))
        {
            return "/images/error16.gif";
        }
        
        return "";
    }

    
    
    public Status getBreakPointStatus()
    {
        return breakPointStatus;
    }

    public void setBreakPointStatus(Status breakPointStatus)
    {
        this.breakPointStatus = breakPointStatus;
    }

    public Step getParentStep()
    {
        return this.parentStep;
    }

    public void setParentStep(Step parentStep)
    {
        this.parentStep = parentStep;
    }

    public InstanceStepData getParent()
    {
        return parent;
    }

    public void setParent(InstanceStepData parent)
    {
        this.parent = parent;
    }

    public void setTimeElapsed(String timeElapsed)
    {
        this.timeElapsed = timeElapsed;
    }

    public String getTimeElapsed()
    {
        return timeElapsed;
    }

    public void setImageIcon(String imageIcon)
    {
        this.imageIcon = imageIcon;
    }

    public String getImageIcon()
    {
        return imageIcon;
    }

    public void setExecId(String execId)
    {
        this.execId = execId;
    }

    public String getExecId()
    {
        return execId;
    }

    public void setRunDetailsPage(boolean runDetailsPage)
    {
        this.runDetailsPage = runDetailsPage;
    }

    public boolean isRunDetailsPage()
    {
        return runDetailsPage;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
        return description;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public boolean isSelected()
    {
        return selected;
    }

    
}
