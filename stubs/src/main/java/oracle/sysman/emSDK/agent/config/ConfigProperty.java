// Stand-in for the management agent SDK class oracle.sysman.emSDK.agent.config.ConfigProperty (the agent is not available here).
package oracle.sysman.emSDK.agent.config;

/** An agent configuration property; without the agent's configuration it keeps its default value. */
public class ConfigProperty<T> {
    private final String name;
    private final T value;

    public ConfigProperty() { this(null, null); }

    public ConfigProperty(String name, T defaultValue) {
        this.name = name;
        this.value = defaultValue;
    }

    public String getName() { return name; }

    public T get() { return value; }
}
