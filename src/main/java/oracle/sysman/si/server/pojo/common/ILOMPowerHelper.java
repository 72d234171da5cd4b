/*
 * Builds power metrics from ILOM service processor output. getPowerInfoConfig runs show commands
 * for the /SP/powermgmt/budget and /SP/powermgmt targets through one IlomParser. It translates
 * their properties into a single PowerInfoConfig, deriving the cap policy and soft time limit from
 * the budget settings. getPowerUsageSummary gathers per-component summaries and one-minute
 * averages from IlomSDMParser and returns one PowerUsageSummary per component type.
 */
package oracle.sysman.si.server.pojo.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.metrics.PowerUsageSummary;
import oracle.sysman.emInternalSDK.si.target.server.metrics.PowerInfoConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomParser;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomSDMParser;
import oracle.sysman.si.core.os.common.ParserUtils;

/**
 * Retrieve power information for some power related MetricTypeUI in Oracle ILOM side
 */

public class ILOMPowerHelper
{
	/**
	 * Retrieve the powerInfoConfig information
	 * 
	 * @param requestEnv
	 *            {@code Properties} specifying the transport information
	 * @return the {@code PowerInfoConfig} data
	 * @throws FetchletException
	 */
	public static PowerInfoConfig getPowerInfoConfig(Properties requestEnv) throws FetchletException
	{
		IlomParser parser = new IlomParser(requestEnv, true);
		Number minPowerLimitInWatts = null;
		String capPolicy = null;
		Number isDefaultCapPolicy = null;
		Number softTimeLimitInSecs = null;
		String performancePolicy = null;
		String violationAction = null;
		
		String powerMgmtBudgetOP = parser.getCommandOutput(IlomSDMParser.getShowIlomTargetCmd(requestEnv, "/SP/powermgmt/budget"));
		String pendingTimeLimit = null;
		String timeLimit = null;
		Properties  powerMgmtBudgetProps = IlomSDMParser.parseSingleProp(powerMgmtBudgetOP);
		if (powerMgmtBudgetProps != null) {
			// violation_actions is translated through the ServerILOMConstants lookup rather than
			// reported raw.
			violationAction = ServerILOMConstants.violationActionConst.get(powerMgmtBudgetProps.getProperty("violation_actions"));		
			minPowerLimitInWatts = ParserUtils.parseLong(powerMgmtBudgetProps.getProperty("min_powerlimit"));
			pendingTimeLimit = powerMgmtBudgetProps.getProperty("pendingtimelimit");	
			// Cap policy from pendingtimelimit: "default" gives SOFT with isDefault 1, a number
			// from 1 to 99999 gives SOFT with isDefault 0, and 0 gives HARD. Any other number,
			// such as 100000, leaves the policy null while isDefault stays 0.
			if (pendingTimeLimit != null) {
				long pendingTimeLimitNumber = -1;
				isDefaultCapPolicy = 0;
				// The equals check short-circuits, so for "default" the number stays -1 and
				// parseLong is not called. Otherwise the parsed value is kept in
				// pendingTimeLimitNumber for the HARD test below.
				if (pendingTimeLimit.equals("default") || ((pendingTimeLimitNumber = ParserUtils.parseLong(pendingTimeLimit)) >=1 && (pendingTimeLimitNumber <= 99999)) ) {
					capPolicy = "SOFT";
					if (pendingTimeLimit.equals("default")) {
						isDefaultCapPolicy = 1;
					}
				} else {
					if (pendingTimeLimitNumber == 0) {
						capPolicy = "HARD";
					}
				}
			}
			timeLimit = powerMgmtBudgetProps.getProperty("timelimit");	
			// A default limit is text such as "default (30 seconds)", from which the named group
			// extracts 30; any other value is parsed as a plain number of seconds.
			if (timeLimit != null && timeLimit.indexOf("default") >=0) {
				Pattern defaultTimeLimitPattern = Pattern.compile("default\\s\\((?<defaultTimeInSecs>\\d*)\\sseconds\\)");
				Matcher defaultTimeLimitMatcher = defaultTimeLimitPattern.matcher(timeLimit);
			    if (defaultTimeLimitMatcher.find()) {
			    	softTimeLimitInSecs = ParserUtils.parseLong(defaultTimeLimitMatcher.group("defaultTimeInSecs"));
			    }
			} else if (timeLimit != null) {
				softTimeLimitInSecs = ParserUtils.parseLong(timeLimit);
			}
		}
		Number peakPermittedInWatts = null;
		Number allocatedInWatts = null;
		Number availablePowerInWatts = null;
		Number actualPowerInWatts = null;

		String powerMgmtOP = parser.getCommandOutput(IlomSDMParser.getShowIlomTargetCmd(requestEnv, "/SP/powermgmt"));
		Properties  powerMgmtProps = IlomSDMParser.parseSingleProp(powerMgmtOP);
		if (powerMgmtProps != null) {
			peakPermittedInWatts = ParserUtils.parseLong(powerMgmtProps.getProperty("permitted_power"));
			allocatedInWatts = ParserUtils.parseLong(powerMgmtProps.getProperty("allocated_power"));
			availablePowerInWatts = ParserUtils.parseLong(powerMgmtProps.getProperty("available_power"));
			actualPowerInWatts = ParserUtils.parseLong(powerMgmtProps.getProperty("actual_power"));
			// The performance policy is reported only on SPARC platforms, mapped through
			// ServerILOMConstants.
			if (IlomHelper.isSparc(requestEnv)) {
				performancePolicy = ServerILOMConstants.performancePolicyConst.get(powerMgmtProps.getProperty("policy"));  	
			}
		}		
		return new PowerInfoConfig(availablePowerInWatts, allocatedInWatts, actualPowerInWatts, minPowerLimitInWatts, peakPermittedInWatts, capPolicy, isDefaultCapPolicy, softTimeLimitInSecs, 
		performancePolicy, violationAction);
	}

	/**
	 * Retrieve the PowerUsageSummary information
	 * 
	 * @param requestEnv
	 *            {@code Properties} specifying the transport information
	 * @return {@code List} of {@code PowerUsageSummary} data
	 * @throws FetchletException
	 */
	public static List<PowerUsageSummary> getPowerUsageSummary(Properties requestEnv) throws FetchletException
	{
		// Always returns four entries in the order SYSTEM, CPU, MEMORY, POWER_SUPPLY. The SYSTEM
		// entry has no average, and each of the others pairs its summary with the one-minute
		// history under the given /SYS path.
		List<PowerUsageSummary> psList = new ArrayList<PowerUsageSummary>();
		Number sysWatts = null;
		Properties rootProps = IlomSDMParser.getMotherboardSummary(requestEnv);
		if (null != rootProps) {
			String sysPS = rootProps.getProperty("actual_power_consumption");
			sysWatts = IlomSDMParser.getAsNumber(sysPS);
		}
		// populate system power usage information
		psList.add(new PowerUsageSummary(ServerConstants.ComponentType.SYSTEM.name(), sysWatts, null));
		Properties cpuProp = IlomSDMParser.getCPUSummary(requestEnv);
		Properties memProp = IlomSDMParser.getMemorySummary(requestEnv);
		Properties psProp = IlomSDMParser.getPowerSummary(requestEnv);
		psList.add(makePowerUsageEntity(requestEnv, cpuProp, ServerConstants.ComponentType.CPU.name(), "/SYS/VPS_CPUS/history/0"));
		psList.add(makePowerUsageEntity(requestEnv, memProp, ServerConstants.ComponentType.MEMORY.name(), "/SYS/VPS_MEMORY/history/0"));
		psList.add(makePowerUsageEntity(requestEnv, psProp, ServerConstants.ComponentType.POWER_SUPPLY.name(), "/SYS/VPS/history/0"));
		
		return psList;
	}

	/**
	 * Reports the component's actual_power_consumption and the float average read from its
	 * one-minute history target. When the actual reading is absent the average stands in, so with
	 * no reading and an average of "12.5" both values are 12.5.
	 */
	private static PowerUsageSummary makePowerUsageEntity(Properties requestEnv, Properties prop, String type, String avgPowerUsage) throws FetchletException
	{
		String sysPS = null;
		if (prop != null) {
			sysPS = prop.getProperty("actual_power_consumption");
		}
		Number sysWatts = IlomSDMParser.getAsNumber(sysPS);
		Number avgWatts = null;
		Properties avgProps = IlomSDMParser.getOneMinAvg(requestEnv, avgPowerUsage);
		if (avgProps != null) {
			String avgStr = null;
			avgStr = avgProps.getProperty("average");
			if (null != avgStr) {
				avgWatts = ParserUtils.parseFloat(avgStr);
			}
		}
		if (sysWatts == null) {
			sysWatts = avgWatts;
		}
		return new PowerUsageSummary(type, sysWatts, avgWatts);
	}
}
