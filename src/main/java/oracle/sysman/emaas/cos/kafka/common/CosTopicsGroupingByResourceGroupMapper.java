package oracle.sysman.emaas.cos.kafka.common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Uses JSONReader to read the file and parse the json in the file which generates the Map containing
 * the following properties
 *
 * "agnostic": an array of topics containing Topics that aren't specific to a
 *      resource group.
 *
 * "<group>": where <group> is any java name for a grouping of topics that are
 *     specific to a group of resources. Can be any valid java name.
 */
public class CosTopicsGroupingByResourceGroupMapper {

	private static final Logger logger = LogManager.getLogger(TopicResolver.class);

	private static final String MAPPING_FILE = "/COSTopicsGroupingByResourceGroupMapping.json";

	private static final String AGNOSTIC_TOPICS = "agnostic";

	private final Map<String, Collection<TopicResolver.EMCOSTopic>> groupMap = new HashMap<>();


	public CosTopicsGroupingByResourceGroupMapper(){
		init();
	}

	/**
	 * Any IOException is only logged, so a missing or unreadable mapping file leaves groupMap
	 * empty and every lookup returns null.
	 */
	private void init(){
		try {
			final JSONReader reader = new JSONReader();
			final Map<String, Collection<String>> map = reader.read(this.getClass().getResourceAsStream(MAPPING_FILE),
				JSONReader.getMapTypeConstructor(String.class, Collection.class));
			for(Map.Entry<String, Collection<String>> entry : map.entrySet()){
				final Collection<TopicResolver.EMCOSTopic> topics = new ArrayList<>();
				for(String str : entry.getValue()) {
					// Names that TopicResolver cannot resolve are logged and dropped, so a group
					// can end up with fewer topics than the file lists, or none.
					final TopicResolver.EMCOSTopic topic = TopicResolver.lookup(str);
					if(topic != null) {
						topics.add(topic);
					}else{
						logger.error("Invalid topic present in the mapping file {}", str);
					}
				}
				// Each group's list is wrapped as unmodifiable, so callers cannot change the
				// shared mapping.
				groupMap.put(entry.getKey(), Collections.unmodifiableCollection(topics));
			}
			logger.info(map);
		} catch (IOException e) {
			logger.error("Unable to read group mapping file", e);
		}
	}

	/**
	 * This returns null when the file has no "agnostic" key or could not be read.
	 */
	public Collection<TopicResolver.EMCOSTopic> agnostic(){
		return groupMap.get(AGNOSTIC_TOPICS);
	}

	/**
	 * This returns null for an unknown group, and null for a null group name as well, since
	 * HashMap accepts null keys.
	 */
	public Collection<TopicResolver.EMCOSTopic> byGroup(final String group){
		return groupMap.get(group);
	}
}
