/*
 * Wraps a list of items with a separate count; first and last return null when the list is empty.
 */
package oracle.sysman.emaas.cos.lease.server.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <T> items type
 */
public class Items<T> {
	private List<T> items = new ArrayList<>();
	/**
	 * Changed only by setCount: add and clear leave it alone, so it can differ from the list size.
	 */
	private long count;

	public List<T> getItems() {
		return items;
	}

	public boolean add(T item) {
		return getItems().add(item);
	}

	public boolean has() {
		return !getItems().isEmpty();
	}

	public T first() {
		if (has()) {
			return getItems().get(0);
		}
		return null;
	}

	public T last() {
		if (has()) {
			return getItems().get(getItems().size() - 1);
		}
		return null;
	}

	public void clear() {
		getItems().clear();
	}

	public void setItems(final List<T> items) {
		this.items = items;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}
}
