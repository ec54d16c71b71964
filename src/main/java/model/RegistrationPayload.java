package model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a participant registers at the push server: the push token (serviceId), the instance id,
 * the topics and the device's push platform (os).
 */
public class RegistrationPayload {
    public final String serviceId;
    public final String serviceInstanceId;
    public final String[] topics;
    public final String os;

    public RegistrationPayload(String serviceId, String serviceInstanceId, String[] topics, String os) {
        this.serviceId = serviceId;
        this.serviceInstanceId = serviceInstanceId;
        this.topics = topics;
        this.os = os;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("serviceId", serviceId)
                .put("serviceInstanceId", serviceInstanceId)
                .put("topics", topics == null ? null : new JSONArray(topics))
                .put("os", os);
    }
}
