/*
 * Read-only metric reporting a submission schedule's STATUS at a collection time, together with
 * its previous and next schedule times.
 */
package oracle.sysman.emaas.cos.internal.model.scheduler;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.step.SliceContext;
import oracle.sysman.emInternalSDK.emaas.cos.step.SubmissionIdContext;
import oracle.sysman.emaas.cos.internal.model.BaseMessage;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowSubmissionMetrics;

import org.codehaus.jackson.annotate.JsonValue;

public interface ScheduleStatusMetric extends BaseMessage, SubmissionIdContext, WorkflowSubmissionMetrics, SliceContext {

    String getSubmissionID();

    Date getCollectionTime();

    ScheduleStatusMetric.STATUS getStatus();

    Date getNextScheduleTime();

    Date getPreviousScheduleTime();

    /**
     * Each constant holds an index, a numeric value and a description; index and value are
     * separate codes, and findByCode searches by value.
     */
    public enum STATUS {
        ACTIVE(0, 100, "Active"),
        MARKED_TO_DELETE(1, 150, "MARKED_FOR_DELETE"),
        INACTIVE(2, 200, "InActive");


        private int index;
        private int value;
        private String description;

        STATUS(int index, int value, String description) {
            this.index = index;
            this.value = value;
            this.description = description;


        }

        /**
         * With the Jackson 1 mapper a constant serializes as its index, so MARKED_TO_DELETE
         * becomes 1, not 150.
         */
        @JsonValue
        public int getIndex() {
            return index;
        }

        public int getValue() {
            return value;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Looks up by value, not index: 150 returns MARKED_TO_DELETE, while 1 matches nothing and
         * returns null.
         */
        public static STATUS findByCode(int value) {
            for (STATUS ft : STATUS.values()) {
                if (ft.getValue() == value) {
                    return ft;
                }
            }

            return null;

        }


    }
}
