/*
 * Page model for the rule sets of one target: initializeData runs the base initialization, then
 * records whether the target's connection reports version 11.2 or higher and loads every rule set
 * through RulesetService. Any failure there is logged and rethrown as an INFO-type
 * EMSystemException built from the original message. The referred-components list and its count
 * are plain holders with no logic in this class.
 */
package oracle.sysman.db.dv.model.rulesets;

import java.util.List;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

public class RulesetListModel extends DVListBaseModel
{
    private List<RulesetModel> rulesetList;
    private static final Log4jLogger s_log = Log4jLogger.getInstance(RulesetListModel.class);
    /**
     * Stays false until initializeData succeeds in checking the version.
     */
    private boolean staticRulesetSupported = false;
    private List<DVBaseModel> componentsReferred=null;
    private int noOfComponentsReferred = 0;

    public RulesetListModel()
    {
        super();
    }

    public void setRulesetList(List<RulesetModel> rulesetList)
    {
        this.rulesetList = rulesetList;
    }

    public List<RulesetModel> getRulesetList()
    {
        return rulesetList;
    }

    /**
     * getEMConnection is requested twice with the same target name and type, once for the version
     * check and once for loading.
     */
    public void initializeData()
    {
        super.initializeData();
        try{
                // Set before the list loads, so if loading then fails the flag may already be true
                // while rulesetList is unchanged.
                setStaticRulesetSupported(getEMConnection(getTargetName(), getTargetType()).isVersionEqualOrHigher("11.2"));
                rulesetList = RulesetService.getAllRuleSets(getEMConnection(getTargetName(), getTargetType()));               
        }
            catch (Exception e)
        {
           s_log.debug("Exception in initializeData for RulesetList -" +e);
           LocalizedMessage msg = new LocalizedMessage(e.getMessage()); 
           // The same localized message is passed for both message arguments, and the original
           // exception is kept as the cause.
           throw new EMSystemException(MessageType.INFO,msg, msg, e);
            
        }
    }
        public void setStaticRulesetSupported(boolean staticRulesetSupported)
        {
            this.staticRulesetSupported = staticRulesetSupported;
        }
        public boolean isStaticRulesetSupported()
        {
            return staticRulesetSupported;
        }

    public void setComponentsReferred(List<DVBaseModel> componentsReferred){
        this.componentsReferred = componentsReferred;
    }

    public List<DVBaseModel> getComponentsReferred(){
        return componentsReferred;
    }

    public void setNoOfComponentsReferred(int noOfComponentsReferred){
        this.noOfComponentsReferred = noOfComponentsReferred;
    }

    public int getNoOfComponentsReferred(){
        return noOfComponentsReferred;
    }
}
