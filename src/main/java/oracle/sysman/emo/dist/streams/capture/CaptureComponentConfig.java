/*
 * Extends the generic parameter list of ComponentConfig with eight named capture parameters, each
 * an optional ConfigurationParameter. clone copies the named ones and the list into a new object,
 * equals compares both parts, and getModifiedSCN reports which of three SCN-related values differ
 * from another configuration. A single static Hashtable of parameters selected for restore is
 * shared by all instances through the static getter and setter.
 */
package oracle.sysman.emo.dist.streams.capture;

import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.dist.common.ComponentConfig;
import oracle.sysman.emo.dist.common.ConfigurationParameter;

public class CaptureComponentConfig extends ComponentConfig
{
    /**
     * Written to only when clone catches an exception and debug logging is on.
     */
    private final static Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

    private ConfigurationParameter startSCN = null;

    private ConfigurationParameter firstSCN = null;

    private ConfigurationParameter appliedSCN = null;

    private ConfigurationParameter chkptRetn = null;

    private ConfigurationParameter logFileAssg = null;

    private ConfigurationParameter version = null;

    private ConfigurationParameter logMinerID = null;

    private ConfigurationParameter reqChkptSCN = null;
    
    /**
     * Static, so setting it from any instance replaces the table seen by all of them; Hashtable
     * synchronizes single calls but not sequences of them.
     */
    private static Hashtable<Integer,ConfigurationParameter> selectedForRestore = new Hashtable <Integer,ConfigurationParameter>();
    
    public void setFirstSCN(ConfigurationParameter object)
    {
        this.firstSCN = object;
    }

    public void setAppliedSCN(ConfigurationParameter object)
    {
        this.appliedSCN = object;
    }

    public void setStartSCN(ConfigurationParameter object)
    {
        this.startSCN = object;
    }

    public void setChkptRetn(ConfigurationParameter object)
    {
        this.chkptRetn = object;
    }

    public void setLogFileAssg(ConfigurationParameter object)
    {
        this.logFileAssg = object;
    }

    public void setVersion(ConfigurationParameter object)
    {
        this.version = object;
    }

    public void setReqCheckPointSCN(ConfigurationParameter object)
    {
        this.reqChkptSCN = object;
    }
    
    public void setLogMinerID(ConfigurationParameter object)
    {
        this.logMinerID = object;
    }

    public ConfigurationParameter getChkptRetn()
    {
        return chkptRetn;
    }

    public ConfigurationParameter getFirstSCN()
    {
        return firstSCN;
    }

    public ConfigurationParameter getStartSCN()
    {
        return startSCN;
    }

    public ConfigurationParameter getAppliedSCN()
    {
        return appliedSCN;
    }

    public ConfigurationParameter getVersion()
    {
        return version;
    }

    public ConfigurationParameter getLogFileAssg()
    {
        return logFileAssg;
    }

    public ConfigurationParameter getLogMinerID()
    {
        return logMinerID;
    }

    public ConfigurationParameter getReqCheckPointSCN()
    {
        return reqChkptSCN;
    }

    /**
     * clone() method overridden to provide the clone function for this class.
     * Each non-null parameter and the parameter list are cloned into the copy.
     */
    public CaptureComponentConfig clone()
    {
        // Built with the no-argument constructor, so named parameters stay null unless the
        // branches below copy them.
        CaptureComponentConfig clonedObj = new CaptureComponentConfig();

        // If any clone call throws, the remaining copies are skipped and the partly filled object
        // is still returned, with the error only logged at debug level.
        try
        {
            // Clone the attributes of the Capture
            if (this.getFirstSCN() != null)
                clonedObj.setFirstSCN(this.getFirstSCN().clone());
            if (this.getAppliedSCN() != null)
                clonedObj.setAppliedSCN(this.getAppliedSCN().clone());
            if (this.getStartSCN() != null)
                clonedObj.setStartSCN(this.getStartSCN().clone());
            if (this.getChkptRetn() != null)
                clonedObj.setChkptRetn(this.getChkptRetn().clone());
            if (this.getVersion() != null)
                clonedObj.setVersion(this.getVersion().clone());
            if (this.getLogFileAssg() != null)
                clonedObj.setLogFileAssg(this.getLogFileAssg().clone());
            if (this.getLogMinerID() != null)
                clonedObj.setLogMinerID(this.getLogMinerID().clone());
            if (this.getReqCheckPointSCN() != null)
                clonedObj.setReqCheckPointSCN(this.getReqCheckPointSCN().clone());
            // The generic list is copied last through the parent's cloneParamsList and add.
            clonedObj.add(this.cloneParamsList());
        }
        catch (Exception ex)
        {
            if (s_log.isDebugEnabled())
                s_log.debug("CaptureComponentConfig:clone() => Exception: ", ex);
        }

        return clonedObj;
    }

    /**
     * Null-safe equality: two nulls match, one null does not, otherwise
     * ConfigurationParameter.equals decides; so (null, null) gives true and (p, null) gives false.
     */
    private static boolean sameValue(ConfigurationParameter a, ConfigurationParameter b)
    {
        return (a == null || b == null) ? (a == b) : a.equals(b);
    }

    /**
     * Returns false for a null argument; otherwise all eight named parameters must match under
     * sameValue and the parameter lists must agree.
     */
    public boolean equals(CaptureComponentConfig obj)
    {
        if (obj != null)
        {
            // Named parameters that are null on both sides count as equal.
            if (sameValue(this.getFirstSCN(), obj.getFirstSCN()) && sameValue(this.getStartSCN(), obj.getStartSCN())
                    && sameValue(this.getAppliedSCN(), obj.getAppliedSCN()) && sameValue(this.getChkptRetn(), obj.getChkptRetn()) 
                    && sameValue(this.getVersion(), obj.getVersion())
                    && sameValue(this.getLogFileAssg(), obj.getLogFileAssg()) 
                    && sameValue(this.getLogMinerID(), obj.getLogMinerID())
                    && sameValue(this.getReqCheckPointSCN(), obj.getReqCheckPointSCN())
                    )
            {
                // The parameter lists match when they are the same size and none of this
                // object's parameters is missing from, or different in, the other's list.
                if (this.getParamsList().size() == obj.getParamsList().size() && this.getModifiedParamsList(obj).isEmpty())
                    return true;
                else
                    return false;
            }
            else
                return false;
        }
        else
            return false;
    }

    /**
     * Compares the SCN params of this configuration with those of the given one and returns
     * a vector containing this configuration's params whose values differ.
     */
    public Vector getModifiedSCN(CaptureComponentConfig obj)
    {
        // Each match adds this object's parameter, not the other one, in the order firstSCN,
        // startSCN, chkptRetn; the initial updatedObj instance is replaced before anything is
        // added.
        Vector<ConfigurationParameter> updatedParams = new Vector<ConfigurationParameter>();
        ConfigurationParameter updatedObj = new ConfigurationParameter();

        // A parameter counts only when both objects have it and both values are non-null. A value
        // of 100 here and 200 in obj adds this firstSCN, while a null on either side is not
        // reported as a change.
        if ((((this.getFirstSCN() != null) && (obj.getFirstSCN() != null)) && ((this.getFirstSCN().getValue() != null) && (obj.getFirstSCN().getValue() != null)))
                && (!this.getFirstSCN().getValue().equals(obj.getFirstSCN().getValue())))
        {
            updatedObj = this.getFirstSCN();
            updatedParams.add(updatedObj);
        }

        if ((((this.getStartSCN() != null) && (obj.getStartSCN() != null)) && ((this.getStartSCN().getValue() != null) && (obj.getStartSCN().getValue() != null)))
                && (!this.getStartSCN().getValue().equals(obj.getStartSCN().getValue())))
        {
            updatedObj = this.getStartSCN();
            updatedParams.add(updatedObj);
        }
        // Checkpoint retention is compared along with the SCNs here; appliedSCN and the other
        // named parameters are not checked.
        if ((((this.getChkptRetn() != null) && (obj.getChkptRetn() != null)) && ((this.getChkptRetn().getValue() != null) && (obj.getChkptRetn().getValue() != null)))
                && (!this.getChkptRetn().getValue().equals(obj.getChkptRetn().getValue())))
        {
            updatedObj = this.getChkptRetn();
            updatedParams.add(updatedObj);
        }
        return updatedParams;
    }
    
    /**
     * Replaces the shared table for every instance. The argument is a raw Hashtable, so entries
     * that are not Integer to ConfigurationParameter pairs are not caught here.
     */
    public static void setSelectedForRestore(Hashtable selectedForRestore)
    {
        CaptureComponentConfig.selectedForRestore=selectedForRestore;
    }
    
    public static Hashtable getSelectedForRestore()
    {
        return selectedForRestore;
    }
}
