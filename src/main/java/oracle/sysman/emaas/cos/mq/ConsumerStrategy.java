package oracle.sysman.emaas.cos.mq;

/**
 * The name field always equals the constant name.
 */
public enum ConsumerStrategy {
	/**
	 * Generic consumer strategy will be used (no special order requrements)
	 */
	GENERIC("GENERIC"),

	/**
	 * The consumer will be set up for sticky partitioning.
	 */
	STICKY_PARTITION("STICKY_PARTITION");

	private String name;

	private ConsumerStrategy(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
