package oracle.sysman.db.provupgrade.model.util;

import java.util.Date;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.job.model.Status;

public class ProvAppInstanceStepDataUtil
{
	/**
	 * Sets the actual value of a scalar variable.
	 * 
	 * @return the updated value object, or null if the variable or its value is missing
	 */
	public static ValueObject setVariableValue(ExecutionData execData, String sVarName, String sValue)
			throws LockedVariableException
	{
		ValueObject retObj = null;
		if (null != execData)
		{
			Variable v = execData.getVariable(sVarName);
			if (null != v && null != v.getValue())
			{
				((ScalarValue) v.getValue()).setActualValue(sValue);
				retObj = v.getValue();
			}
		}
		return retObj;
	}

	/**
	 * Returns the actual value of a scalar variable, or null if there is none.
	 */
	public static String getVariableValueAsString(ExecutionData execData, String sVarName)
	{
		if (null != execData)
		{
			Variable v = execData.getVariable(sVarName);
			if (null != v)
			{
				// A value that is not a ScalarValue, including null, is treated as absent and
				// gives null.
				if (v.getValue() instanceof ScalarValue)
				{
					return ((ScalarValue) v.getValue()).getActualValue();
				}
			}
		}
		return null;
	}

	/**
	 * Returns the formatted time between the start and end of a step, or an
	 * empty string if it cannot be determined.
	 */
	public static String getTimeElapsed(StepState stepState, ResourceBundle rb)
	{
		String elapsedTime = "";

		// Scheduled steps have not started yet, so skip them
		Status status = stepState.getStatus();
		// A null status also gives an empty string, as do missing start or end times.
		if (status != null && !status.equals(Status.SCHEDULED))
		{
			Date startTime = stepState.getStartTime();
			Date endTime = stepState.getEndTime();

			if (startTime != null && endTime != null)
			{
				long elapsedLongTime = endTime.getTime() - startTime.getTime();

				// Zero or negative spans, such as an end before the start, give an empty string
				// rather than "0 seconds".
				if (elapsedLongTime > 0)
				{
					// Example: 3,725,000 ms gives 1 hour, 2 mins and 5 secs.
					int secs = (int) ((elapsedLongTime / 1000) % 60);
					int mins = (int) ((elapsedLongTime / (1000 * 60)) % 60);
					// Hours do not wrap, so a span of 61 hours is shown as 61 hours.
					int hours = (int) (elapsedLongTime / (1000 * 60 * 60));
					elapsedTime = ProvAppInstanceStepDataUtil.getFormattedTime(hours, mins, secs, rb);
				}
			}
		}

		return elapsedTime;
	}

	/**
	 * Builds the text from the smallest unit up, putting each larger unit in front. With hours
	 * shown the seconds are dropped, so 1h 0m 5s reads as "1 hour ".
	 */
	private static String getFormattedTime(int hours, int mins, int secs, ResourceBundle rb)
	{
		String formattedTime = "";

		// Format the time (leave off seconds when hours are shown)
		if (hours <= 0)
		{
			// A count of 0 or 1 takes the singular key, so zero seconds reads "0 second".
			formattedTime = secs + " " + (secs > 1 ? rb.getString("INST_TRACK_TIME_ELAP_SECS") : rb.getString("INST_TRACK_TIME_ELAP_SEC"));
		}

		if (mins > 0)
		{
			formattedTime = mins + " " + (mins > 1 ? rb.getString("INST_TRACK_TIME_ELAP_MINS") : rb.getString("INST_TRACK_TIME_ELAP_MIN")) + " "
					+ formattedTime;
		}

		if (hours > 0)
		{
			formattedTime = hours + " " + (hours > 1 ? rb.getString("INST_TRACK_TIME_ELAP_HOURS") : rb.getString("INST_TRACK_TIME_ELAP_HOUR")) + " "
					+ formattedTime;
		}

		return formattedTime;
	}

}
