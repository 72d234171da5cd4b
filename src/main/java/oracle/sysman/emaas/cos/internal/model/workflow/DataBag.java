package oracle.sysman.emaas.cos.internal.model.workflow;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;

/**
 * Provides access to variables declared in a {@link WorkflowInput}.
 * An instance of {@link DataBag} represents a thread as defined in the workflow input.
 */
public interface DataBag {
	public String getName();
	public Object getValueOf(String key);
	public Set<String> keys();
	public Map<String, Object> getValues();
	/**
	 * Returns one bag per entity in the set, built from this thread.
	 */
	public List<DataBag> clone(Set<Entity> entities);
	public DataBag clone();
	/**
	 * Sets the value for the given key in this thread.
	 */
	public void update(String key, Object value);
}
