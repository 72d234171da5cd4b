/*
 * Holds a zone's memory use together with an optional cap, given both as an absolute value and as
 * a percentage; the cap getters return values only when the zone is capped.
 */
package oracle.sysman.si.core.os.common.zones;

public class ZoneMemoryUsage extends MemoryUsed {

    private boolean capped = false;
    private long    cap = 0;
    private float   percentOfCap;

    ZoneMemoryUsage() {
    }

    public ZoneMemoryUsage(String zoneName,
                           String used, String pctUsed,
                           String cap,  String pctCap) {

        super(used, pctUsed);

        // A cap that is not a valid long is allowed only when pctCap is the "no_cap" marker; any
        // other value throws IllegalArgumentException.
        try {
            this.cap = Long.parseLong(cap);
            capped = true;
        } catch (Exception e) {
            if (!"no_cap".equals(pctCap)) {
                throw new IllegalArgumentException("Bad value: "
                         + "\"" + cap + "\"" + " in zone cap" +
                         " for zone: " + zoneName);
            }
            capped = false;
        }

        try {
            percentOfCap = Float.parseFloat(pctCap);
            // Because a non-numeric cap or pctCap is accepted only as "no_cap", capped ends true
            // only when both values parse.
            capped = true;
        } catch (Exception e) {
            if (!"no_cap".equals(pctCap)) {
                throw new IllegalArgumentException("Bad value: "
                     + "\"" + pctCap + "\"" + " in zone memory percent cap" +
                     " for zone: " + zoneName);
            }
            capped = false;
        }
    }


    public boolean isCapped() {
        return this.capped;
    }

    public Float getPercentOfCap() {
        return capped ? new Float(percentOfCap) : null;
    }

    public Long getCap() {
        return capped ? new Long(cap) : null;
    }

    /**
     * Ignored for uncapped zones, so getCap keeps returning null.
     */
    public void setCap(long cap) {
        if (capped)
            this.cap = cap;
    }

}
