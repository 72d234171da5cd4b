package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emaas.cos.internal.model.workflow.DataBag;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A thread of a workflow input: its name and its variables (the "entity" variable holds the
 * entity the thread runs on).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataBagImpl implements DataBag {
	public static final String ENTITY_KEY = "entity";

	private final String name;
	private final Map<String, Object> values;

	@JsonCreator
	public DataBagImpl(@JsonProperty("name") String name,
			@JsonProperty("values") Map<String, Object> values) {
		this.name = name;
		this.values = (values == null) ? new LinkedHashMap<String, Object>() : values;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Object getValueOf(String key) {
		return values.get(key);
	}

	@Override
	public Set<String> keys() {
		return values.keySet();
	}

	@Override
	public Map<String, Object> getValues() {
		return values;
	}

	/**
	 * One copy of this thread for each entity, with the entity as its "entity" variable. The
	 * copies are named after this thread, with the position of the entity appended from the
	 * second copy on, so that thread names stay unique.
	 */
	@Override
	public List<DataBag> clone(Set<Entity> entities) {
		List<DataBag> bags = new ArrayList<DataBag>(entities == null ? 0 : entities.size());
		if (entities == null) {
			return bags;
		}
		int i = 0;
		for (Entity entity : entities) {
			DataBagImpl bag = new DataBagImpl(i == 0 ? name : name + "_" + i, new LinkedHashMap<String, Object>(values));
			bag.update(ENTITY_KEY, entity);
			bags.add(bag);
			i++;
		}
		return bags;
	}

	/**
	 * A copy of this thread; the variable map is copied, the values are shared.
	 */
	@Override
	@JsonIgnore
	public DataBag clone() {
		return new DataBagImpl(name, new LinkedHashMap<String, Object>(values));
	}

	@Override
	public void update(String key, Object value) {
		values.put(key, value);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		DataBagImpl other = (DataBagImpl) o;
		return (name == null ? other.name == null : name.equals(other.name)) && values.equals(other.values);
	}

	@Override
	public int hashCode() {
		return 31 * (name == null ? 0 : name.hashCode()) + values.hashCode();
	}

	@Override
	public String toString() {
		return "DataBagImpl{name=" + name + ", values=" + values + "}";
	}
}
