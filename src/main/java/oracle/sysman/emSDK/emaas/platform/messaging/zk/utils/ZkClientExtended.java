/*
 * Subclasses the ZkClient library client so that znode data is written and read as UTF-8 text,
 * which lets callers cast readData results to String. It also exposes the inherited
 * getChildren(path, watch) with the arguments in boolean-first order.
 */
package oracle.sysman.emSDK.emaas.platform.messaging.zk.utils;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.I0Itec.zkclient.ZkClient;
import org.I0Itec.zkclient.exception.ZkMarshallingError;
import org.I0Itec.zkclient.serialize.ZkSerializer;

public class ZkClientExtended extends ZkClient {

    public ZkClientExtended(String zkServers, int sessionTimeout, int connectionTimeout) {
        super(zkServers, sessionTimeout, connectionTimeout, new ZkSerializer() {

            @Override
            public Object deserialize(byte[] data) throws ZkMarshallingError {
                return new String(data, StandardCharsets.UTF_8);
            }

            @Override
            public byte[] serialize(Object data) throws ZkMarshallingError {
                // Only String values can be written; any other object fails this cast with a
                // ClassCastException.
                return ((String)data).getBytes(StandardCharsets.UTF_8);
            }
        });
    }

    // Public access to the inherited getChildren(path, watch)
    public List<String> getChildren(boolean watch, String path) {
        return getChildren(path, watch);
    }
}
