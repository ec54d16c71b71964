package instanceid;

/**
 * The two ids a device registers at the push server: the push token (serviceId) and the
 * Firebase installation id (serviceInstanceId).
 */
public class FirebaseIds {
    private final String serviceInstanceId;
    private final String serviceId;

    public FirebaseIds(String serviceInstanceId, String serviceId) {
        this.serviceInstanceId = serviceInstanceId;
        this.serviceId = serviceId;
    }

    public String getServiceInstanceId() {
        return serviceInstanceId;
    }

    public String getServiceId() {
        return serviceId;
    }
}
