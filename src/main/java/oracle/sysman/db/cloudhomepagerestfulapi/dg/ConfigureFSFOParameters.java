/*
 * Holds the settings for one FSFO configuration request as a mutable bean: the primary, a list of
 * candidate targets, a main and an alternate observer, an action and six text-valued options.
 * Setters store each reference exactly as given and getters hand it back, with no copying,
 * defaults, validation or parsing. So null is kept, and a caller that still holds the candidate
 * list sees later changes to it through the getter.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.dg;

import java.util.List;

import oracle.sysman.db.cloudhomepagerestfulapi.common.CommonParameters;

/**
 * This class encapsulates the parameters required to configure FSFO.
 * 
 */

public class ConfigureFSFOParameters
{

    private CommonParameters primary;
    /**
     * Stored by reference; it may be null or empty, and duplicate entries are not filtered.
     */
    private List<CommonParameters> candidateFSFOTargets;
    private ObserverParameters observer;
    /**
     * Same type as observer but kept in its own field, so the two can be set independently of each
     * other.
     */
    private ObserverParameters alternateObserver;
    private String action;
    /**
     * This field and the five below hold their values as plain strings, with no conversion or
     * range check here, so any text, including an empty string, is accepted.
     */
    private String failoverThreshold;
    private String lagLimit;
    private String failoverConditions;
    private String autoReinstatePrimary;
    private String autoShutdownPrimary;
    private String enableFlashbackDatabase;

    public void setPrimary (CommonParameters primary) {
        this.primary = primary;
    }
    
    public CommonParameters getPrimary(){
        return this.primary;
    }

    public void setCandidateFSFOTargets (List<CommonParameters> candidateFSFOTargets) {
        this.candidateFSFOTargets = candidateFSFOTargets;
    }
    
    public List<CommonParameters> getCandidateFSFOTargets(){
        return this.candidateFSFOTargets;
    }
    
    public void setObserver (ObserverParameters observer) {
        this.observer = observer;
    }

    public ObserverParameters getObserver(){
        return this.observer;
    }

    public void setAlternateObserver (ObserverParameters alternateObserver) {
        this.alternateObserver = alternateObserver;
    }
    
    public ObserverParameters getAlternateObserver(){
        return this.alternateObserver;
    }
    
    public void setAction (String action) {
        this.action = action;
    }
    
    public String getAction(){
        return this.action;
    }

    public void setFailoverThreshold (String failoverThreshold) {
        this.failoverThreshold = failoverThreshold;
    }
    
    public String getFailoverThreshold(){
        return this.failoverThreshold;
    }

    public void setLagLimit(String lagLimit){
        this.lagLimit = lagLimit;
    }
    
    public String getLagLimit(){
        return this.lagLimit;
    }

    public void setFailoverConditions (String failoverConditions) {
        this.failoverConditions = failoverConditions;
    }
    
    public String getFailoverConditions(){
        return this.failoverConditions;
    }

    public void setAutoReinstatePrimary(String autoReinstatePrimary){
        this.autoReinstatePrimary = autoReinstatePrimary;
    }
    
    public String getAutoReinstatePrimary(){
        return this.autoReinstatePrimary;
    }

    public void setAutoShutdownPrimary(String autoShutdownPrimary){
        this.autoShutdownPrimary = autoShutdownPrimary;
    }
    
    public String getAutoShutdownPrimary(){
        return this.autoShutdownPrimary;
    }
    
    public void setEnableFlashbackDatabase(String enableFlashbackDatabase){
        this.enableFlashbackDatabase = enableFlashbackDatabase;
    }

    public String getEnableFlashbackDatabase(){
        return this.enableFlashbackDatabase;
    }
}
