/*
 * Evaluates an expression over the rows of the last stat result and collects the key of every row
 * whose value satisfies the operator against one threshold. setStatResult must supply the result
 * before evalCheck, which hands it to StatExprEvaluator.evaluatePerRow and then compares each row.
 * If any key matches, the check returns CRITICAL when raiseCritical is set and WARNING otherwise,
 * listing the matching keys in the message. No match gives CLEAR.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.checks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.CheckStatus;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatsManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.stats.expr.StatExprEvaluator;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.LateBindThreshold;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.StatVital;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.VitalCheck;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.VitalsException;

/**
 * Check a stat's (derived) value per row for warnings or criticals vs a threshold
 */
public class MultiRowStatValueCheck implements VitalCheck, StatVital {
	private static final Logger LOGGER = LogManager.getLogger(MultiRowStatValueCheck.class.getName());

	/**
	 * EQ uses equals, MATCH uses a regular expression, and the other four compare as Double.
	 */
	public static enum Operator {
		GT, GE, LT, LE, EQ, MATCH
	}

	String statName;
	String expression;
	Operator op;
	Object threshold;
	LateBindThreshold thresholdBind;
	boolean raiseCritical = false;

	StatsManager.StatResult lastResult = null;

	/**
	 * threshold must be null, a String, a Double or a LateBindThreshold. A LateBindThreshold goes
	 * to thresholdBind and leaves threshold null.
	 */
	public MultiRowStatValueCheck(String statName, String expression, Operator op, Object threshold,
			boolean raiseCritical) {
		if (threshold != null) {
			if (!(threshold instanceof String) && !(threshold instanceof Double)
					&& !(threshold instanceof LateBindThreshold)) {
				throw new IllegalArgumentException("threshold is neither String nor Double");
			}
		}
		this.statName = statName;
		this.expression = expression;
		this.op = op;
		if (threshold instanceof LateBindThreshold) {
			this.thresholdBind = (LateBindThreshold) threshold;
		} else {
			this.threshold = threshold;
		}
		this.raiseCritical = raiseCritical;
	}

	@Override
	public void setStatResult(StatsManager.StatResult result) {
		lastResult = result;
	}

	@Override
	public String getDescription() {
		return "Check value of stat against thresholds";
	}

	@Override
	public CheckStatus evalCheck() throws VitalsException {
		List<Map.Entry<String, Object>> valRows = new ArrayList<>();
		evalStatExpression(statName, expression, valRows);
		List<String> thresholdKeys = new ArrayList<>();
		Object threshold = null;
		// A bound threshold is asked for its value on each evaluation, so it can change between
		// runs.
		if (thresholdBind != null) {
			threshold = thresholdBind.getThreshold();
		} else {
			threshold = this.threshold;
		}
		for (Map.Entry<String, Object> entry : valRows) {
			String key = entry.getKey();
			Object value = entry.getValue();

			LOGGER.info("Evaluating threshold {} against {} for {}", threshold, value, key);
			switch (op) {
			case EQ:
				if (threshold != null) {
					// equals is type sensitive, so a Double row value never equals a String
					// threshold such as "5".
					if (value.equals(threshold)) {
						thresholdKeys.add(key);
					}
				}
				break;
			case MATCH:
				if (value instanceof String) {
					// Only String values are tested against a String threshold; a null or
					// non-String threshold matches nothing.
					if ((threshold == null) || (threshold instanceof String)) {
						if (threshold != null) {
							// String.matches needs the whole value to match, so the pattern "err"
							// does not match "error".
							if (((String) value).matches((String) threshold)) {
								thresholdKeys.add(key);
							}
						}
					}
				}
				break;

			case GT:
				if (threshold != null) {
					// Value and threshold are cast to Double, so the relational operators expect
					// numeric rows and a Double threshold.
					if ((Double) value > (Double) threshold) {
						thresholdKeys.add(key);
					}
				}
				break;

			case GE:
				if (threshold != null) {
					if ((Double) value >= (Double) threshold) {
						thresholdKeys.add(key);
					}
				}
				break;

			case LT:
				if (threshold != null) {
					if ((Double) value < (Double) threshold) {
						thresholdKeys.add(key);
					}
				}
				break;

			case LE:
				if (threshold != null) {
					if ((Double) value <= (Double) threshold) {
						thresholdKeys.add(key);
					}
				}
				break;
			default:
				break;
			}
		}
		// Example: GT with 0.9 over rows a=0.95 and b=0.5 collects [a] and reports "Keys meeting
		// threshold(0.9)[a]".
		if (!thresholdKeys.isEmpty()) {
			// Meet criteria
			String msg = "Keys meeting threshold(" + threshold + ")" + thresholdKeys;
			return new CheckStatus(raiseCritical ? CheckStatus.Status.CRITICAL : CheckStatus.Status.WARNING, msg);
		} else {
			return new CheckStatus(CheckStatus.Status.CLEAR);
		}
	}

	private void evalStatExpression(String statName, String expression, List<Map.Entry<String, Object>> rowVals) throws VitalsException {
		try {
			StatExprEvaluator eval = new StatExprEvaluator(statName, expression, lastResult);
			eval.evaluatePerRow(rowVals);
		} catch (Exception pe) {
			// Any exception from building or running the evaluator is rewrapped as a
			// VitalsException with the cause attached.
			throw new VitalsException("Exception evaluating expression :" + pe.getMessage(), pe);
		}
	}

}
