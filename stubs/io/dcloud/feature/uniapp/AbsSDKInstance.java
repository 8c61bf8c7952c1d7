// Stand-in for the uni-app host's io.dcloud.feature.uniapp.AbsSDKInstance (the host program is not
// served by any registry). It wraps the host page's Activity and records the global events fired
// to the JS side, so the example can print them.
package io.dcloud.feature.uniapp;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbsSDKInstance {

    private final Context mContext;
    private final List<FiredEvent> mFiredEvents = new ArrayList<>();

    public AbsSDKInstance(Context context) {
        this.mContext = context;
    }

    /** The host's current page (an Activity in the real host). */
    public Context getContext() {
        return mContext;
    }

    /** Hands an event to the JS side; here it is kept in the order fired. params may be null. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        Map<String, Object> copy = params == null ? null : new HashMap<>(params);
        mFiredEvents.add(new FiredEvent(eventName, copy));
    }

    /** Every event fired so far, oldest first. */
    public List<FiredEvent> getFiredEvents() {
        return Collections.unmodifiableList(new ArrayList<>(mFiredEvents));
    }

    public static class FiredEvent {
        private final String eventName;
        private final Map<String, Object> params;

        FiredEvent(String eventName, Map<String, Object> params) {
            this.eventName = eventName;
            this.params = params;
        }

        public String getEventName() {
            return eventName;
        }

        /** The parameters given with the event, or null when none were given. */
        public Map<String, Object> getParams() {
            return params;
        }

        @Override
        public String toString() {
            return eventName + " " + params;
        }
    }
}
