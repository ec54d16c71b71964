package alarmmodel;

import com.telbevex.model.daltetra.DaltetraState;

/**
 * A change made to a job alarm (changed or removed), by alarm id, posted to the JobStore.
 */
public class JobAlarmState {

    public final String daltetraId;

    public final DaltetraState state;

    public JobAlarmState(String daltetraId, DaltetraState state) {
        this.daltetraId = daltetraId;
        this.state = state;
    }
}
