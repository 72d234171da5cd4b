/*
 * Evaluates an expression to a single value from the last stat result and grades it with one
 * operator against a critical and a warning threshold. setStatResult supplies the result, and
 * evalCheck passes it with missingRowDefValue to StatExprEvaluator. Each threshold is resolved
 * from its fixed value or its LateBindThreshold, and critical is tested first, with warning tested
 * only if critical did not match. The result is CRITICAL, WARNING or CLEAR and carries no message;
 * a null value is logged and gives CLEAR.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.checks;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.CheckStatus;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatsManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.stats.expr.StatExprEvaluator;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.LateBindThreshold;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.StatVital;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.VitalCheck;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.VitalsException;

public class StatValueCheck implements VitalCheck, StatVital {
	private static final Logger LOGGER = LogManager.getLogger(StatValueCheck.class.getName());

	/**
	 * EQ uses equals, MATCH uses whole-string regular expressions, and GT, GE, LT and LE compare
	 * as Double.
	 */
	public static enum Operator {
		GT, GE, LT, LE, EQ, MATCH
	}

	String statName;
	String expression;
	Operator op;
	Object warnThresh;
	Object critThresh;
	LateBindThreshold warnThreshBind;
	LateBindThreshold critThreshBind;

	/**
	 * Handed to the evaluator for rows it cannot find; it is null when the five-argument
	 * constructor is used.
	 */
	Object missingRowDefValue;
	StatsManager.StatResult lastResult;

	public StatValueCheck(String statName, String expression, Operator op, Object warnThresh, Object critThresh) {
		this(statName, expression, op, warnThresh, critThresh,null);
	}
	/**
	 * Create the stat check
	 * 
	 * @param statName
	 *            name of the stat to retrieve
	 * @param missingRowDefValue
	 *            value to use when a row is not found to be evaluated
	 */

	public StatValueCheck(String statName, String expression, Operator op, Object warnThresh, Object critThresh,Object missingRowDefValue) {
		// Each threshold may be null, a String, a Double or a LateBindThreshold. A bound threshold
		// is kept in its own field, which leaves the plain one null.
		if (warnThresh != null) {
			if (!(warnThresh instanceof String) && !(warnThresh instanceof Double)
					&& !(warnThresh instanceof LateBindThreshold)) {
				throw new IllegalArgumentException("warnThreshold is neither String nor Double");
			}
		}

		if (critThresh != null) {
			if (!(critThresh instanceof String) && !(critThresh instanceof Double)
					&& !(critThresh instanceof LateBindThreshold)) {
				throw new IllegalArgumentException("warnThreshold is neither String nor Double");
			}
		}
		this.statName = statName;
		this.expression = expression;
		this.op = op;
		if (warnThresh instanceof LateBindThreshold) {
			this.warnThreshBind = (LateBindThreshold) warnThresh;
		} else {
			this.warnThresh = warnThresh;
		}
		if (critThresh instanceof LateBindThreshold) {
			this.critThreshBind = (LateBindThreshold) critThresh;
		} else {
			this.critThresh = critThresh;
		}

		this.missingRowDefValue = missingRowDefValue;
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
		Object value = evalStatExpression(statName, expression);
		CheckStatus.Status ret = CheckStatus.Status.CLEAR;
		if (value != null) {
			// Threshold types are checked at constructor
			Object warnThresh = null;
			// Thresholds are resolved on each call, so a LateBindThreshold can supply a different
			// value at every evaluation.
			Object critThresh = null;
			if (warnThreshBind != null) {
				warnThresh = warnThreshBind.getThreshold();
			} else {
				warnThresh = this.warnThresh;
			}

			if (critThreshBind != null) {
				critThresh = critThreshBind.getThreshold();
			} else {
				critThresh = this.critThresh;
			}
			LOGGER.info("Evaluating thresholds {}, {} against {} = {}", warnThresh, critThresh, expression, value);
			switch (op) {
			case EQ:
				if (critThresh != null) {
					// equals is type sensitive, so a Double value never equals a String threshold.
					if (value.equals(critThresh)) {
						// Meets critical criteria
						ret = CheckStatus.Status.CRITICAL;
						// This break leaves the whole switch and skips the warning test, so
						// critical always takes precedence.
						break;
					}
				}
				if (warnThresh != null) {
					if (value.equals(warnThresh)) {
						// Meets warn but not critical criteria
						ret = CheckStatus.Status.WARNING;
					}
				}
				break;
			case MATCH:
				if (value instanceof String) {
					// A non-String value, or any threshold that is neither null nor a String,
					// leaves the status CLEAR.
					if (((critThresh == null) || (critThresh instanceof String))
							&& ((warnThresh == null) || (warnThresh instanceof String))) {
						if (critThresh != null) {
							// String.matches requires the whole value to match the pattern.
							if (((String) value).matches((String) critThresh)) {
								// Meets critical criteria
								ret = CheckStatus.Status.CRITICAL;
								break;
							}
						}
						if (warnThresh != null) {
							if (((String) value).matches((String) warnThresh)) {
								// Meets warn but not critical criteria
								ret = CheckStatus.Status.WARNING;
							}
						}
					}
				}
				break;

			case GT:
				if (critThresh != null) {
					// Both sides are cast to Double, so the numeric operators expect a Double
					// value and Double thresholds.
					if ((Double) value > (Double) critThresh) {
						// Meets critical criteria
						ret = CheckStatus.Status.CRITICAL;
						break;
					}
				}
				if (warnThresh != null) {
					if ((Double) value > (Double) warnThresh) {
						// Meets warn but not critical criteria
						ret = CheckStatus.Status.WARNING;
					}
				}
				break;

			// Example with GE, critical 90.0 and warning 75.0: a value of 80.0 fails the critical
			// test and passes the warning test, giving WARNING. A value of 95.0 gives CRITICAL
			// without reaching the warning test.
			case GE:
				if (critThresh != null) {
					if ((Double) value >= (Double) critThresh) {
						// Meets critical criteria
						ret = CheckStatus.Status.CRITICAL;
						break;
					}
				}
				if (warnThresh != null) {
					if ((Double) value >= (Double) warnThresh) {
						// Meets warn but not critical criteria
						ret = CheckStatus.Status.WARNING;
					}
				}
				break;

			// The same order applies to LT: with critical 10.0 and warning 20.0, a value of 15.0
			// gives WARNING and 5.0 gives CRITICAL.
			case LT:
				if (critThresh != null) {
					if ((Double) value < (Double) critThresh) {
						// Meets critical criteria
						ret = CheckStatus.Status.CRITICAL;
						break;
					}
				}
				if (warnThresh != null) {
					if ((Double) value < (Double) warnThresh) {
						// Meets warn but not critical criteria
						ret = CheckStatus.Status.WARNING;
					}
				}
				break;

			case LE:
				if (critThresh != null) {
					if ((Double) value <= (Double) critThresh) {
						// Meets critical criteria
						ret = CheckStatus.Status.CRITICAL;
						break;
					}
				}
				if (warnThresh != null) {
					if ((Double) value <= (Double) warnThresh) {
						// Meets warn but not critical criteria
						ret = CheckStatus.Status.WARNING;
					}
				}
				break;
			}
		} else {
			LOGGER.warn("StatValueCheck evaluated {} to null", expression);
		}
		// Only the status is returned, without a message naming the threshold.
		return new CheckStatus(ret);
	}

	/**
	 * Evaluate the expression against the last stat result, using
	 * missingRowDefValue for rows that are not found
	 */

	private Object evalStatExpression(String statName, String expression) throws VitalsException {
		Object ret = null;

		try {
			// A fresh evaluator is built on each call over whatever lastResult holds at that
			// moment.
			StatExprEvaluator eval = new StatExprEvaluator(statName, expression, lastResult);
			eval.setMissingRowDefValue(missingRowDefValue);
			ret= eval.evaluate();
			return ret;
		} catch (Exception pe) {
			// Any exception from the evaluator is rewrapped as a VitalsException with the original
			// as its cause.
			throw new VitalsException("Exception evaluating expression :" + pe.getMessage(), pe);
		}

	}
}
