/*
 * Lists the input keys a notification type may require, each with the Java class its value must be
 * and its own test for an empty value. The type and input validator looks up each key, checks the
 * class with getClazz, and only then calls isEmpty, so each override may cast without checking.
 */
package oracle.sysman.emaas.cos.internal.model.workflow.notifications;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public enum NotificationInputFields {

	/**
	 * email input field.
	 */
	EMAILS("emails", List.class) {
		@Override
		public boolean isEmpty(Object input) {
			List listInput = (List) input;
			return listInput == null || listInput.isEmpty();
		}
	},
	/**
	 * DataPipeline service name input field
	 */
	DATA_PIPELINE_SERVICE_NAME("dataPipelineServiceName", String.class) {
		@Override
		public boolean isEmpty(Object input) {
			String stringInput = (String) input;
			return StringUtils.isBlank(stringInput);
		}
	},
	/**
	 * payload input field
	 */
	PAYLOAD("payload", Object.class) {
		@Override
		public boolean isEmpty(Object input) {
			// Every brace and bracket is stripped from the payload's text form, so an empty map,
			// an empty list or a list holding only empty maps counts as empty, while a map with
			// one entry does not.
			String stringInput = input.toString();
			stringInput = stringInput.replaceAll("\\{", "");
			stringInput = stringInput.replaceAll("\\}", "");
			stringInput = stringInput.replaceAll("\\[", "");
			stringInput = stringInput.replaceAll("\\]", "");
			return StringUtils.isBlank(stringInput);
		}
	};

	private final String type;
	private final Class clazz;

	private NotificationInputFields(String type, Class clazz) {
		this.type = type;
		this.clazz = clazz;
	}

	public String getType() {
		return type;
	}

	public Class getClazz() {
		return clazz;
	}

	public abstract boolean isEmpty(Object input);
}
