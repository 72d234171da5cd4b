package oracle.sysman.db.config.ui.validation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.ValidationGroupResult;
import oracle.sysman.emo.config.validation.ValidationRequest;
import oracle.sysman.emo.config.validation.ValidationResponse;
import oracle.sysman.emo.config.validation.ValidationResultSet;
import oracle.sysman.emo.config.validation.ValidationStep;

import org.xml.sax.SAXException;

/**
 * This is a class designed to store information to perform remote validations. This class can be created by
 * any session scope component who wishes to invoke remote validations on the targets. The following are some
 * considerations on the pre-requisites to using this class
 * <ul>
 * <li>This bean should be cached in the session context</li>
 * <li>Each bean instance belongs to a single validation category. Categories can be one of the following (like <b>database connectivity</b> etc)
 * <li>All the info needed to perform all the validations in that category should be stored in this bean.<b>This includes validation steps</b></li>
 * </ul>
 * Users of this bean can
 * <ul>
 * <li>Can pull all validation steps of all categories by calling {@link #getAllValidationSteps()}</li>
 * <li>Can pull steps belonging to only one category by calling {@link #getValidationSteps()}</li>
 * </ul>
 *
 */
public class ValidationIntgBean {

    /**
     * Resource bundle for DBUI
     */
    private ResourceBundle m_configBundle = null;
    /**
     *  End point bouncer target Name
     */
    private String         m_targetName         = null;
    /**
     *  Database target type
     */
    private String         m_targetType         = null;
    /**
     *  Target config type
     */
    private String         m_configType         = null;
    /**
     *  Oracle home for target
     */
    private String         m_oracleHome         = null;
    /**
     *  Perl path of OMS
     */
    private String         m_omsPerlPath        = null;

    /**
     *  Target software version
     */
    private String         m_version            = null;
    /**
     *  Host credentials reference
     */
    private EMCredentialReference m_hostCredsRef       = null;

    /**
     *  An instance of the validation listener. This needs to be decided based on
     * the target type we deal with.
     */
    private IValidationIntg       m_validationListener = null;

    /**
     *  Store the response from bouncer. <br>
     * Map key is the return of {@link IValidationIntg#getValidationCacheKey()}
     */
    private HashMap<String, ArrayList<ValidationStep>> m_stepsCache        = new HashMap<String, ArrayList<ValidationStep>>();

    /**
     *  Stores the user response <br>
     * Map key is the return of {@link IValidationIntg#getValidationCacheKey()}
     */
    private HashMap<String, ArrayList<ValidationTreeBean>> m_userResponseCache = new HashMap<String, ArrayList<ValidationTreeBean>>();
    
    /**
     * Per-bean cache of the five counters computed by calculateValidationCounts, keyed
     * FAILED_ERROR, FAILED_FATAL, FAILED_WARNING, SUCCESS and TOTAL_STEPS, with each count held as
     * a decimal string. Nothing in this class clears it when steps change, so callers must call
     * clearValidationCountsCache after a new validation or the getters keep returning the old
     * totals.
     */
    private HashMap<String,String> m_totalValidationCountsCache = new HashMap<String,String>();

    protected static final Logger s_log                = Logger.getLogger(ValidationIntgBean.class);


    /**
     * The message bundle is loaded once for the client locale at construction time, so a bean kept
     * in the session keeps that locale.
     */
    public ValidationIntgBean()
    {
        Locale locale = NLSUtil.getClientLocale();
        m_configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", locale);
    }
    
    
    /**
     * Gets whether summary mode is to be used or not
     */
    public boolean isSummaryMode()
    {
        if (m_validationListener == null)
        {
            s_log.fine("validation listener is null");
            return false;
        }
     
        return m_validationListener.isSummaryMode();
    }

    /**
     * @param targetName The target Name to set.
     */
    public void setTargetName(String targetName) {
        m_targetName = targetName;
    }

    /**
     * @return Returns the target Name.
     */
    public String getTargetName() {
        return m_targetName;
    }

    /**
     * @param targetType The target Type to set.
     */
    public void setTargetType(String targetType) {
        m_targetType = targetType;
    }

    /**
     * @return Returns the target Type.
     */
    public String getTargetType() {
        return m_targetType;
    }

    /**
     * @param configType The configType to set.
     */
    public void setConfigType(String configType) {
        this.m_configType = configType;
    }

    /**
     * @return Returns the configType.
     */
    public String getConfigType() {
        return this.m_configType;
    }

    /**
     * @param version The version to set.
     */
    public void setTargetVersion(String version) {
        this.m_version = version;
    }

    /**
     * @return Returns the target version
     */
    public String getTargetVersion() {
        return this.m_version;
    }

    /**
     * @param omsPerlPath The omsPerlPath to set.
     */
    public void setOmsPerlPath(String omsPerlPath) {
        m_omsPerlPath = omsPerlPath;
    }

    /**
     * @return Returns the omsPerlPath.
     */
    public String getOmsPerlPath() {
        return m_omsPerlPath;
    }

    /**
     * @param oracleHome The oracleHome to set.
     */
    public void setOracleHome(String oracleHome) {
        this.m_oracleHome = oracleHome;
    }

    /**
     * @return Returns the oracleHome.
     */
    public String getOracleHome() {
        return this.m_oracleHome;
    }

    /**
     * @param hostCredsRef The hostCredsRef to set.
     */
    public void setHostCredsRef(EMCredentialReference hostCredsRef) {
        this.m_hostCredsRef = hostCredsRef;
    }

    /**
     * @return Returns the hostCredsRef.
     */
    public EMCredentialReference getHostCredsRef() {
        return this.m_hostCredsRef;
    }

    /**
     * @param validationListener The validationListener to set.
     */
    public void setValidationListener(IValidationIntg validationListener) {
        m_validationListener = validationListener;
    }

    /**
     * @return Returns the validationListener.
     */
    public IValidationIntg getValidationListener() {
        return m_validationListener;
    }

    /**
     * Sets the validation steps for current validation category
     * @param validationSteps
     */
    public void setValidationSteps(ArrayList<ValidationStep> validationSteps) {
        if (m_validationListener == null)
        {
            s_log.fine("validation listener is null");
            return;
        }

        m_stepsCache.put(m_validationListener.getValidationCacheKey(), validationSteps);
    }

    /**
     * Gets only those steps that belong to the current category.
     */
    public ArrayList<ValidationStep> getValidationSteps() {
        if (m_validationListener == null)
        {
            s_log.fine("validation listener is null");
            return null;
        }

        return m_stepsCache.get(m_validationListener.getValidationCacheKey());
    }

    /**
     * Gets all the steps belonging to all categories.
     */
    public ArrayList<ValidationStep> getAllValidationSteps()
    {
        ArrayList<ValidationStep> allSteps = new ArrayList<ValidationStep>();

        for (Map.Entry<String, ArrayList<ValidationStep>> me : m_stepsCache.entrySet())
        {
            allSteps.addAll(me.getValue());
        }

        return allSteps;
    }

    public void clearStepsCache()
    {
        if (m_validationListener == null)
        {
            s_log.fine("validation listener is null");
            return;
        }

        m_stepsCache.remove(m_validationListener.getValidationCacheKey());
    }

    public void clearAllStepsCache()
    {
        m_stepsCache.clear();
    }

    /**
     * @param validationResp
     */
    public void setUserResponseTree(ArrayList<ValidationTreeBean> validationResp) {
        if (m_validationListener == null)
        {
            s_log.fine("validation listener is null. Cannot set user response in cache");
            return;
        }

        // Now we are setting the associated tree views rooted at group bean against a unique
        // cache key known to the validation listener object
        m_userResponseCache.put(m_validationListener.getValidationCacheKey(), validationResp);
    }

    public ArrayList<ValidationTreeBean> getValidationUserResponseTree() {
        if (m_validationListener == null)
        {
            return null;
        }

        return m_userResponseCache.get(m_validationListener.getValidationCacheKey());
    }

    public void clearUserResponse()
    {
        if (m_validationListener == null)
        {
            return;
        }
        
        m_userResponseCache.remove(m_validationListener.getValidationCacheKey());
    }

    /**
     * Returns all the group beans belonging to all validation categories
     */
    public ArrayList<ValidationTreeBean> getAllValidationUserResponseTrees()
    {
        ArrayList<ValidationTreeBean> allResponses = new ArrayList<ValidationTreeBean>();

        for (Map.Entry<String, ArrayList<ValidationTreeBean>> me : m_userResponseCache.entrySet())
        {
            allResponses.addAll(me.getValue());
        }

        return allResponses;
    }

    public void clearAllUserResponses()
    {
        m_userResponseCache.clear();
    }

    /**
     * Returns false when the current steps report SUCCESS. Otherwise it returns true only when the
     * user chose to ignore all tasks in the response tree.
     */
    public boolean isRevalidationNeeded()
    {
        ArrayList<ValidationStep> validationSteps = getValidationSteps();

        if (validationSteps != null
            && ValidationUtils.getSeverity(validationSteps).equals("SUCCESS"))
        {
            return false;
        }

        if (ValidationUtils.isIgnoreAllTasks(getValidationUserResponseTree()))
        {
            return true;
        }

        return false;
    }

    /**
     * @param groupName
     */
    public ValidationTreeBean getValidationGroupTreeBean(String groupName) {
        ValidationTreeBean retVal = null;

        ArrayList<ValidationTreeBean> userResponseTree = getValidationUserResponseTree();
        if (userResponseTree == null || userResponseTree.size() <= 0)
        {
            return retVal;
        }

        for (int gi = 0; gi < userResponseTree.size(); ++gi)
        {
            ValidationTreeBean groupBean = userResponseTree.get(gi);
            ValidationStep step = (ValidationStep) groupBean.getReferenceObject();
            if (step.getValidationName().equals(groupName))
            {
                retVal = groupBean;
                break;
            }
        }

        return retVal;
    }

    /**
     * Performs remote validation for the current target on this bean! If a user response tree already
     * exists, then this will be used to create the request xml
     * @return
     * @throws Exception
     */
    public boolean performValidation() throws Exception {
        boolean success = true;
        ValidationResponse response = null;
        try
        {

            ValidationRequest request = new ValidationRequest();

            if (m_validationListener == null)
            {
                return success;
            }

            s_log.fine("Performing remote validation. " + "ValidationListener cache key is "
                    + m_validationListener.getValidationCacheKey());

            ArrayList<ValidationStep> validationSteps = getValidationSteps();

            // validation steps will be known first time only. After that we need to set the
            // steps to what what the user cares to see using the tree. validateResponse is
            // a tree of user responses of the group/task validations.

            if (validationSteps == null)
            {
                validationSteps = m_validationListener.getValidationRequestSteps();
            }
            else
            {
                validationSteps = getUpdatedValidationSteps(validationSteps);
            }

            if (validationSteps != null && validationSteps.size() > 0)
            {
                request.setValidationSteps(validationSteps);

                // Mandatory parameters are checked only when there are steps to send. The version
                // and perl path may be null. The exception thrown here is caught by the generic
                // handler below and wrapped in ERROR_PERFORM_VALIDATION.
                if (getOracleHome() == null
                    || getTargetName() == null
                    || getTargetType() == null
                    || getConfigType() == null
                    || getHostCredsRef() == null)
                {
                    s_log.severe("Mandatory params are missing. Check oracleHome, targetName, targetType, configType and hostcredsReference");
                    throw new Exception(m_configBundle.getString("ERROR_MANDATORY_PARAMETERS_MISSING"));
                }

                response =
                        ConfigUtil.performValidation(
                                getTargetName(),
                                getTargetType(),
                                getHostCredsRef(),
                                getOracleHome(),
                                request,
                                getConfigType(),
                                m_version,
                                m_omsPerlPath,
                                NLSUtil.getClientLocale());

                s_log.fine("About to parse response xml. Received xml is = "
                        + response.getResponseXML());

                // parseXML can throw SAXException, which is handled separately below so that known
                // shell error text in the raw response can be mapped to a clearer message.
                response.parseXML();
                validationSteps = response.getValidationSteps();

                // remove all old user responses

                cleanupOldUserResponse();

                setValidationSteps(validationSteps);

                // The listener is told the overall result only after the new steps are cached, so
                // a listener that reads this bean sees the fresh results.
                success = response.isAllSuccess();
                m_validationListener.onReturnValidationResponse(success);
            }

        }
        catch (SAXException se)
        {
            String message = null;
            s_log.severe("Unable to parse response xml", se);
            // The raw response text is matched ignoring case. A permission error maps to
            // INSUFFICIENT_PRIVILEGE, a missing path maps to INVALID_ORACLE_HOME, and anything
            // else is shown as the raw xml itself.
            if (response.getResponseXML().toLowerCase().indexOf("permission denied") > -1)
            {
                message = m_configBundle.getString("INSUFFICIENT_PRIVILEGE");
            }
            else if (response.getResponseXML().toLowerCase().indexOf("no such file or directory") > -1)
            {
                message = m_configBundle.getString("INVALID_ORACLE_HOME");
            }
            else
            {
                message = response.getResponseXML();
                s_log.severe("XML parse error on validation response", se);
            }
            throw new Exception(message);
        }
        catch (Exception e)
        {
            s_log.severe("Error while performing validation", e);
            if (response != null)
            {
                s_log.severe("Received response xml=" + response.getResponseXML());
            }
            throw new Exception(m_configBundle.getString("ERROR_PERFORM_VALIDATION") + ": "
                    + e.getMessage());
        }

        return success;
    }

    /**
     * This method checks the user's tree of responses and populates the validationSteps
     * accordingly. Note that the tree is rooted at the group names, so all skipIds
     * and fixupIds are valid for all tasks belonging to these groups
     *
     * @param validationSteps - The original steps
     */
    public ArrayList<ValidationStep> getUpdatedValidationSteps(
                                                               ArrayList<ValidationStep> validationSteps)
    {

        ArrayList<ValidationStep> newValidationSteps = new ArrayList<ValidationStep>();

        ValidationStep step = null;

        for (Iterator<ValidationStep> i = validationSteps.iterator(); i.hasNext();)
        {
            step = i.next();

            ValidationTreeBean groupBean =
                    getValidationGroupTreeBean(step.getValidationName());

            if (groupBean == null || groupBean.isSuccessStatus())
            {
                if (groupBean == null)
                {
                    newValidationSteps.add(step);
                }
                continue;
            }

            // ok we get the reference object and start setting it up with skipIDs and fixup IDs
            step = (ValidationStep) groupBean.getReferenceObject();

            // Now get skip IDs

            ArrayList<String> skipIds = ValidationUtils.getSkipTaskIDs(groupBean);

            // If the step has a group class, the skip ids are handed over as they are, even when
            // the list is empty. Otherwise the skipped tasks are taken out of the step's task id
            // list.
            if (skipIds != null && step.getValidationGroupClass() != null
                    && step.getValidationGroupClass().length() > 0)
            {
                step.setSkipIds(skipIds);
            }
            else if (skipIds != null && skipIds.size() > 0)
            {
                ArrayList<String> newList = new ArrayList<String>();

                ArrayList<String> validationTaskIds = step.getValidationTaskIds();

                for (Iterator<String> i2 = validationTaskIds.iterator(); i2.hasNext();)
                {
                    String validationTaskId = i2.next();

                    if (skipIds.indexOf(validationTaskId) == -1)
                    {
                        newList.add(validationTaskId);
                    }
                }

                step.setValidationTaskIds(newList);
            }

            // Now get all fixup IDs

            ArrayList fixupIds = ValidationUtils.getFixupTaskIDs(groupBean);

            // Any non-null list of fixup ids, even an empty one, turns fixup mode on for the step.
            if (fixupIds != null)
            {

                step.setFixup(true);
                step.setFixupIds(fixupIds);
            }

            newValidationSteps.add(step);
        }

        return newValidationSteps;
    }

    /**
     * Removes the result beans whose action ends with "reval" from every group of the
     * current user response tree. This is called after each validation.
     */
    public void cleanupOldUserResponse()
    {
        ArrayList<ValidationTreeBean> groupTreeList = getValidationUserResponseTree();
        if (groupTreeList == null) { return; }

        for (Iterator<ValidationTreeBean> it = groupTreeList.iterator(); it.hasNext();)
        {
            ValidationTreeBean groupBean = it.next();

            ArrayList<ValidationTreeBean> toRemoveList = new ArrayList<ValidationTreeBean>();

            for (Iterator<ValidationTreeBean> itr = groupBean.getChildTasks().iterator(); itr.hasNext();)
            {
                ValidationTreeBean resultBean = itr.next();

                if (resultBean.getAction() != null && resultBean.getAction().endsWith("reval"))
                {
                    toRemoveList.add(resultBean);
                }
            }

            groupBean.getChildTasks().removeAll(toRemoveList);
            groupBean.getChildTasks().trimToSize();

        }
    }

    public ResourceBundle getConfigBundle() {
        return m_configBundle;
    }

    /**
     * Uses the same step source as performValidation, but never sends a request.
     * getUpdatedValidationSteps may still change the tree's reference steps in place. There is no
     * null check on the listener, so calling this without one throws.
     */
    public ArrayList<String> getValidationStepNames()
    {
        ArrayList<ValidationStep> validationSteps = getValidationSteps();
        ArrayList<String> stepNames = null;
        if (validationSteps == null)
        {
            validationSteps = getValidationListener().getValidationRequestSteps();
        }
        else
        {
            validationSteps = getUpdatedValidationSteps(validationSteps);
        }

        if (validationSteps != null)
        {
            stepNames = new ArrayList<String>(validationSteps.size());
            for (ValidationStep vs : validationSteps)
            {
                stepNames.add(vs.getValidationName());
            }
        }
        return stepNames;
    }

    public String getMaxSeverityIcon() {
        return ValidationUtils.getMaxSeverityIcon(getValidationSteps());
    }
    

    /**
     * The message box is shown only when a listener is set and the current category already has
     * either a response tree or cached steps.
     */
    public boolean isShowValidationMessageBox() {
        boolean show = false;

        if (getValidationListener() != null)
        {
            // Check if user has done validations in the UI. If yes, then show the validation icon.

            if (getValidationUserResponseTree() != null || getValidationSteps() != null)
            {
                show = true;
            }
        }
        return show;
    }
    
    
    /**
     * Computes the counts lazily on the first call. The same pattern below means whichever counter
     * is read first fills the cache for all five.
     */
    public String getTotalWarnings()
    {
       String warningCount = m_totalValidationCountsCache.get("FAILED_WARNING");
        
        if(warningCount == null)
        {
            calculateValidationCounts();
        }
        
        warningCount = m_totalValidationCountsCache.get("FAILED_WARNING");
        
        return warningCount;
    }
    
    
    public String getTotalFatalErrors()
    {
        String fatalCount = m_totalValidationCountsCache.get("FAILED_FATAL");
        
        if(fatalCount == null)
        {
            calculateValidationCounts();
        }
        
        fatalCount = m_totalValidationCountsCache.get("FAILED_FATAL");
        
        return fatalCount;
    }
    
    public String getTotalErrors()
    {
        String errorCount = m_totalValidationCountsCache.get("FAILED_ERROR");
        
        if(errorCount == null)
        {
            calculateValidationCounts();
        }
        
        errorCount = m_totalValidationCountsCache.get("FAILED_ERROR");
        
        return errorCount;
    }
    
    public String getTotalSuccess()
    {
        String successCount = m_totalValidationCountsCache.get("SUCCESS");

        if(successCount == null)
        {
            calculateValidationCounts();
        }
        
        successCount = m_totalValidationCountsCache.get("SUCCESS");

        return successCount;
    }
    
    public String getTotalValidationSteps()
    {
        String totalSteps = m_totalValidationCountsCache.get("TOTAL_STEPS");

        if(totalSteps == null)
        {
            calculateValidationCounts();
        }
        
        totalSteps = m_totalValidationCountsCache.get("TOTAL_STEPS");

        return totalSteps;
    }
    
    /**
     * Rebuilds all five counters from the steps of every category, not just the current one. Only
     * tasks of steps with a non-null group result are counted. A task whose status matches none of
     * the four names still adds to TOTAL_STEPS, so TOTAL_STEPS can exceed the sum of the other
     * four. For example, 3 SUCCESS, 1 FAILED_WARNING and 1 unknown status give TOTAL_STEPS "5" but
     * only 4 in the named buckets.
     */
    private void calculateValidationCounts()
    {
           m_totalValidationCountsCache.clear();
        
            int warningCount = 0;
            int successCount = 0;
            int fatalCount = 0;
            int errorCount = 0;
            int totalCount = 0;
            
            List<ValidationStep> validationSteps = getAllValidationSteps();
            for (ValidationStep step : validationSteps)
            {
                ValidationGroupResult groupResult = step.getGroupResult();
                if(groupResult != null)
                {
                    for(ValidationResultSet result:groupResult.getValidationTaskResults())
                    {
                        totalCount++;
                        
                        // Status names are compared ignoring case. A null status would throw here.
                        if (result.getStatus().equalsIgnoreCase("SUCCESS"))
                        {
                            successCount++;
                        }
                        else if (result.getStatus().equalsIgnoreCase("FAILED_ERROR"))
                        {
                            errorCount++;
                        }
                        else if (result.getStatus().equalsIgnoreCase("FAILED_FATAL"))
                        {
                            fatalCount++;
                        }
                        else if (result.getStatus().equalsIgnoreCase("FAILED_WARNING"))
                        {
                            warningCount++;
                        }
                    }
                }
            }
            
            // All five keys are always written, even with zero steps, so after one calculation the
            // getters never see null and do not recompute until the cache is cleared.
            m_totalValidationCountsCache.put("FAILED_ERROR", ""+errorCount);
            m_totalValidationCountsCache.put("FAILED_FATAL", ""+fatalCount);
            m_totalValidationCountsCache.put("FAILED_WARNING", ""+warningCount);
            m_totalValidationCountsCache.put("SUCCESS", ""+successCount);
            m_totalValidationCountsCache.put("TOTAL_STEPS", ""+totalCount);
    }
    
    
    public void clearValidationCountsCache()
    {
        m_totalValidationCountsCache.clear();
    }
}
