package oracle.sysman.emSDK.emaas.authz.listener.util;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

public class InvokeDataReceiverAdmin extends InvokeRestServiceImpl {
	
	/**
	 * Configure the url for DataReceiver.admin call to find and create the topic
	 */
	@Override
    public String getUrl(String canonical_url) {
    	// The topic name is appended straight to the canonical endpoint, so that endpoint must end
    	// with a slash.
    	return canonical_url + "kafka/topic/" +KafkaConstants.TOPIC;
    }
	
	
	/**
	 * Config: Number of partitions to create the topic
	 */
	@Override
    public String getInput() {
        // Sent only as the POST body; a GET call never reads it.
        return "{\"partitions\" : \"1\" }";
    }
	
	/**
	 * Add "content-type" as json to http header
	 */
	@Override
	public WebResource.Builder addAdditionalItems(String method, WebResource.Builder builder){
		// Only POST carries a body, so only POST needs the JSON content type; the match ignores
		// case.
		if (method.equalsIgnoreCase(KafkaConstants.METHOD_VAL_POST)) {
            builder.header(KafkaConstants.CONTENT_TYPE_HEADER_KEY, "application/json");
        }
		return builder;
	}
	
	
	/**
	 * For GET: We expect OK(200) if topic exists and we expect NOT_FOUND(404) if topic does not exist
	 * <p>
	 * For POST: We expect OK(200) if topic created properly and we CONFLICT(409) if topic already exists
	 */
	@Override
	public boolean isValidResponse(int code, String method){
		// OK(200) is always accepted, NOT_FOUND(404) for GET and CONFLICT(409) for POST as well.
		// Any other code is reported as not valid.
		
		if(code==ClientResponse.Status.OK.getStatusCode()){
			// 200 is valid for both methods, so existTopic and createTopic can both succeed on it.
			return true;
		}else if(method.equalsIgnoreCase(KafkaConstants.METHOD_VAL_GET)){
			// A 404 here means the topic is missing, which counts as an answer rather than a
			// failure, so the invoker does not retry it.
			if(code==ClientResponse.Status.NOT_FOUND.getStatusCode()){
				return true;
			}
		}else if (method.equalsIgnoreCase(KafkaConstants.METHOD_VAL_POST)){
				
			// A 409 means the topic already exists, which is what the caller wanted anyway.
			if(code==ClientResponse.Status.CONFLICT.getStatusCode()){
				return true;
			}
			
		}
		
		return false;
    }

}
