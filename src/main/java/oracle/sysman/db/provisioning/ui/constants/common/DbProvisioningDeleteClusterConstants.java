/*
 * Holds string constants for the delete node and scale down task flows: a resource bundle name,
 * view ids and view bean keys. Each flow's cluster, schedule and review view ids are its train
 * name plus a page name, e.g. "/delete-node-task-flow-definition/cluster".
 */
package oracle.sysman.db.provisioning.ui.constants.common;

public class DbProvisioningDeleteClusterConstants {
    /**
     * Properties Resource Bundle.
     */
    public static final String SCALEDOWN_RESBUNDLE = 
        "oracle.sysman.db.provisioning.ui.deletenode.rb.DbProvisioningDeleteNodeMsg";

    /**
     * View Id and Task flow name
     */
    public static final String DELETE_NODE_TRAIN_NAME = 
        "/delete-node-task-flow-definition/";
    public static final String DELETE_NODE_CLUSTER_VIEW_ID = 
        DELETE_NODE_TRAIN_NAME + "cluster";
    public static final String DELETE_NODE_SCHEDULE_VIEW_ID = 
        DELETE_NODE_TRAIN_NAME + "schedule";
    public static final String DELETE_NODE_REVIEW_VIEW_ID = 
        DELETE_NODE_TRAIN_NAME + "review";

    /**
     * Same "trainBean" key as SCALE_DOWN_CLUSTER_VIEW_BEAN, so the cluster pages of both flows
     * refer to one bean name; the delete node flow has no schedule or review bean keys here.
     */
    public static final String DELETE_NODE_CLUSTER_VIEW_BEAN = 
        "trainBean";

    /**
     * View beans
     */
    public static final String SCALE_DOWN_CLUSTER_VIEW_BEAN = 
        "trainBean";
    public static final String SCALE_DOWN_SCHEDULE_VIEW_BEAN = 
        "scaleDownScheduleViewBean";
    public static final String SCALE_DOWN_REVIEW_VIEW_BEAN = 
        "scaleDownReviewViewBean";

    /**
     * View Id and Task flow name
     */
    public static final String SCALE_DOWN_TRAIN_NAME = 
        "/scale-down-node-task-flow-definition/";
    public static final String SCALE_DOWN_CLUSTER_VIEW_ID = 
        SCALE_DOWN_TRAIN_NAME + "cluster";
    public static final String SCALE_DOWN_SCHEDULE_VIEW_ID = 
        SCALE_DOWN_TRAIN_NAME + "schedule";
    public static final String SCALE_DOWN_REVIEW_VIEW_ID = 
        SCALE_DOWN_TRAIN_NAME + "review";
}
