package oracle.sysman.emaas.cos.lease.vo;

import java.util.concurrent.TimeUnit;

/**
 * Value object for a duration: an amount and its time unit.
 */
public class Time {

	private long value;
	private TimeUnit unit;

	/**
	 * For JSON deserialization.
	 */
	public Time() {
		this(0, TimeUnit.MILLISECONDS);
	}

	public Time(long value, TimeUnit unit) {
		this.value = value;
		this.unit = unit;
	}

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}

	public TimeUnit getUnit() {
		return unit;
	}

	public void setUnit(TimeUnit unit) {
		this.unit = unit;
	}

	/**
	 * The duration in milliseconds.
	 */
	public long toMillis() {
		return unit.toMillis(value);
	}

	/**
	 * Half of this duration, in milliseconds (for polling or pinging twice within a period).
	 */
	public Time byHalf() {
		return new Time(toMillis() / 2, TimeUnit.MILLISECONDS);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Time)) return false;
		return toMillis() == ((Time) o).toMillis();
	}

	@Override
	public int hashCode() {
		return Long.hashCode(toMillis());
	}

	@Override
	public String toString() {
		return value + " " + unit;
	}
}
