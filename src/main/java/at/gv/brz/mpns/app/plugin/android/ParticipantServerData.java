package at.gv.brz.mpns.app.plugin.android;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The push server's answer to a participant request: the participantId and the one-time nonce
 * that the next signed JWS must carry.
 */
public class ParticipantServerData {
    public final String participantId;
    public final String nonce;

    public ParticipantServerData(JSONObject serverData) throws JSONException {
        this.participantId = serverData.getString("participantId");
        this.nonce = serverData.getString("nonce");
    }
}
