/*
 * Checks that an OCI credential can be found and holds the four fields needed to authenticate.
 * validate reads an optional credential name and an optional cloud database target name and type
 * from the context, with the type defaulting to "oracle_cloud_atp", and asks ConfigDataUtil for
 * the credential map. An empty map and a map lacking a required key each set FAILURE_FATAL with
 * their own message, and the two cases never both apply.
 */
package oracle.sysman.emo.db.migration.clouddb.validators;

import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.common.configdata.api.Validator;
import oracle.sysman.emo.validation.ValidationContext;
import oracle.sysman.emo.validation.ValidationResult;
import oracle.sysman.emo.validation.ValidationResult.MessageType;
import oracle.sysman.emo.validation.ValidationResult.Status;
import oracle.sysman.emo.validation.ValidationUtil;

/**
 * Validates cloud credential provided by user for authentication and connection to OCI.
 *
 */
public class OCICredentialValidator implements Validator<ValidationResult, ValidationContext>
{
	// Logger
	private final static Logger s_log = Logger.getLogger(OCICredentialValidator.class);

	@Override
	public ValidationResult validate(ValidationContext context) throws Exception
	{

		// initialise the validation result
		ValidationResult validations = new ValidationResult();

		String credName = null;
		if (context.containsKey("OCI_CRED_NAME"))
		{
			// Context values are cast to String, so a value of another type throws
			// ClassCastException out of validate.
			credName = (String) context.get("OCI_CRED_NAME");
		}

		String tn = null;
		String tt = "oracle_cloud_atp";
		if (context.containsKey("CLOUD_DB_TARGET_NAME"))
		{
			tn = (String) context.get("CLOUD_DB_TARGET_NAME");
		}
		if (context.containsKey("CLOUD_DB_TARGET_TYPE"))
		{
			tt = (String) context.get("CLOUD_DB_TARGET_TYPE");
		}

		Map<String, String> credMap = ConfigDataUtil.getOCICredMap(credName, tn, tt);
		if (ConfigDataUtil.isNullOrEmpty(credMap))
		{
			validations.setStatus(Status.FAILURE_FATAL);
			StringBuilder sb = new StringBuilder();

			// When no credential name was given, the preferred credential is not set;
			// otherwise the named credential does not exist.
			if (credName == null || credName.isEmpty())
			{
				sb.append("OCI Credential Validation: Preferred credential is not set.");
			}
			else
			{
				sb.append("OCI Credential Validation: Given credential does not exist: " + credName);
			}

			ValidationUtil.addMessage(sb.toString(), MessageType.ERROR, validations);
			s_log.warning(sb.toString());

		}

		// Skipped for an empty map, which was already reported above. Otherwise TenancyOCID,
		// UserOCID, PrivateKey and FingerPrint must all be keys, so a map with the first three but
		// no FingerPrint fails; only key presence is checked, not the values.
		if (!(ConfigDataUtil.isNullOrEmpty(credMap) || (credMap.containsKey("TenancyOCID")
				&& (credMap.containsKey("UserOCID") && credMap.containsKey("PrivateKey") && credMap
						.containsKey("FingerPrint")))))
		{
			validations.setStatus(Status.FAILURE_FATAL);
			StringBuilder sb = new StringBuilder("OCI Credential Validation: Credential is mising one or more mandatory parameters. Required parameters are ");
			sb.append("TenancyOCID").append(", ").
			append("UserOCID").append(", ").
			append("FingerPrint").append(", ").
			append("PrivateKey");
			ValidationUtil.addMessage(sb.toString(), MessageType.ERROR, validations);
			s_log.warning(sb.toString());

		}

		return validations;

	}

}
