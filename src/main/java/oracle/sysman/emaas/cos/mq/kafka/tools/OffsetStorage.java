/*
 * Stores and reads offset snapshot data as ZooKeeper nodes under one base path per topic, consumer
 * group and partition. getPath joins a child name to that base; store, retrieve and delete act on
 * the resulting node, while retrieveSnapshots and deleteAllEntries act on the base itself. The
 * ZooKeeper client is obtained lazily on first use through createZkClient, and close does not
 * release it.
 */
package oracle.sysman.emaas.cos.mq.kafka.tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import kafka.utils.ZkUtils;

import oracle.sysman.emaas.cos.mq.TopicPartition;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;

import org.I0Itec.zkclient.ZkClient;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import scala.Option;

public class OffsetStorage implements AutoCloseable {
    public static final String PATH_SEP = "/";
    public static final String COS_OFFSET_DIR = PATH_SEP + "OrchestrationService" + PATH_SEP + "cos" + PATH_SEP;
    private static final Logger LOG = LogManager.getLogger(OffsetStorage.class);
    private final String znodePath;
    private ZkClient zkClient = null;

    public OffsetStorage(String topic, String partition, String group) {
        // Path order is topic, group, partition although the arguments arrive as topic, partition,
        // group: ("t","3","g") gives /OrchestrationService/cos/t/g/3.
        this.znodePath = COS_OFFSET_DIR + topic + PATH_SEP + group + PATH_SEP + partition;
    }

    public OffsetStorage(TopicPartition topicPartition, String group) {
        this(topicPartition.getTopic().toString(), String.valueOf(topicPartition.getPartition()), group);
    }

    private ZkClient getZkClient() {
        if (zkClient == null) {
            zkClient = createZkClient();
        }
        return zkClient;
    }

    /**
     * Overriding this changes the client every operation uses; the result is cached after the
     * first call.
     */
    protected ZkClient createZkClient() {
        return KafkaUtils.getGlobalZkClient();
    }

    public String store(String childPath, String offsetData) {
        String path = getPath(childPath);
        LOG.debug("Storing offsetData at {}", path);
        // A null payload writes nothing, yet the child path is still returned.
        if (offsetData != null) {
            ZkUtils.updatePersistentPath(getZkClient(), path, offsetData);
        }
        return childPath;
    }

    public List<String> retrieveSnapshots() {
        List<String> snapshotPath = new ArrayList<>();
        if(getZkClient().exists(znodePath)){
            // Children are sorted as strings, so "10" precedes "9"; a missing base node yields an
            // empty list.
            snapshotPath= getZkClient().getChildren(znodePath);
            Collections.sort(snapshotPath);
        }
        return snapshotPath;
    }

    public String retrieve(String childPath) {
        String path = getPath(childPath);
        LOG.debug("Retrieving offsetData from {}", path);
        String value = null;
        try {
            // A missing node gives an empty Option whose get throws NoSuchElementException, which
            // becomes a null return.
            value = (String) ((Option) ZkUtils.readDataMaybeNull(getZkClient(), path)._1).get();
        } catch (NoSuchElementException e) {
            LOG.debug("Element does not exist");
        }
        return value;
    }

    public boolean delete(String childPath) {
        String path = getPath(childPath);
        LOG.debug("Clearing offsetData node {}", path);
        return ZkUtils.deletePath(getZkClient(), path);
    }

    public void deleteAllEntries() {
        LOG.debug("Clearing offsetData node {}", znodePath);
        ZkUtils.deletePathRecursive(getZkClient(), znodePath);
    }

    @Override
    public void close() {
        //noop
    }

    public String getPath(String childPath) {
        String path = znodePath;
        // A null or blank child path addresses the base node itself.
        if (StringUtils.isNotBlank(childPath)) {
            path = znodePath + PATH_SEP + childPath;
        }
        return path;
    }

    public String getPath() {
        return znodePath;
    }

    public String getZnodePath() {
        return znodePath;
    }
}
