/*
 * Carries a response body holding one list of EventData, which Gson reads from the event_list key.
 */
package com.quamevo.happyquiz.Model.Response;

import com.quamevo.happyquiz.Model.Data.EventData;
import com.google.gson.annotations.Expose;

import java.util.List;

public class EventListResponse {

    /**
     * Stays null when the key is absent.
     */
    @Expose
    List<EventData> event_list;

    public List<EventData> getEvent_list() {
        return event_list;
    }

    public void setEvent_list(List<EventData> event_list) {
        this.event_list = event_list;
    }
}
