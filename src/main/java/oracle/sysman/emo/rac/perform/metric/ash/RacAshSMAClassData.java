/*
 * Class-level row for the RacAshSMA dimension: the base row plus the instance ID. isMatching needs
 * three things: the base match, equal actions (with null matching null) and equal instance IDs. So
 * the same action on two instances gives two rows.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSMAClassData;

/**
 * Data at Class Level class for RacASHSMA Dimension.
 */
public class RacAshSMAClassData extends AshSMAClassData {

    // only difference between base class and this is that it has
    // instance ID

    protected String m_instID;

    public RacAshSMAClassData(RacAshSMAEventData eData) {
        super(eData);
        m_instID = eData.getInstID();
    }

    public RacAshSMAClassData(RacAshSMAClassData cData) {
        super(cData);
        m_instID = cData.getInstID();
    }

    public String getInstID() {
        return m_instID;
    }

    public boolean isMatching(AshData iData) {
        if (iData instanceof RacAshSMAClassData) {
            RacAshSMAClassData eData = (RacAshSMAClassData) iData;
            // Example: action "a" on instance "1" matches "a" on "1" only if the base match holds
            // too. It never matches "a" on "2".
            return super.isMatching(iData) && ((getAction() == eData.getAction())
                    || ((getAction() != null) && getAction().equals(
                            eData.getAction()))) && getInstID().equals(
                    eData.getInstID());
        } else if (iData instanceof RacAshSMAEventData) {
            RacAshSMAEventData eData = (RacAshSMAEventData) iData;
            return super.isMatching(iData) && ((getAction() == eData
                    .getAction())
                    || ((getAction() != null) && getAction().equals(
                            eData.getAction()))) && getInstID().equals(
                    eData.getInstID());
        } else {
            // Any other row type never matches.
            return false;
        }
    }
}
