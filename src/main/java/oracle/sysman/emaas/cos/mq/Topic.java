/*
 * Names a topic by joining its non-empty fields with underscores. Equality and hashing use only
 * that joined string.
 */
package oracle.sysman.emaas.cos.mq;

public class Topic {

	final private String topicName;

	public static final String PROPKEY_APP_NAME_KEY        = "app";
	public static final String PROPKEY_ENTITY_KEY          = "entity";
	public static final String PROPKEY_CONSUMER_GROUP_KEY  = "consumer.group";
	public static final String PROPKEY_TOPIC_NAME_KEY      = "topic";

	public Topic(String ... fields) {
	  topicName = join(fields);
	}

	@Override
	public String toString() {
		return topicName;
	}

	@Override
	public int hashCode() {
		return topicName.hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Topic) {
			return ((Topic)o).toString().equals(topicName);
		}
		return false;
	}

	// Joins the non-empty fields with '_'
	private static final String join(String[] args) {
	  	// For example, fields "app", null, "" and "x" give "app_x"; if every field is empty, the
	  	// name is "".
	  	StringBuilder b = new StringBuilder();
		String prefix = "";
		boolean first = true;
		for (String arg : args) {
		  if (arg == null || arg.isEmpty()) continue;
		  // The underscore goes in only after a field has been appended, so skipped fields never
		  // cause leading or doubled underscores.
		  if (first) prefix = "";
		  else prefix = "_";
		  first = false;
		  b.append(prefix).append(arg);
		}
		return b.toString();
	}
}
