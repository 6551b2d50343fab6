/*
 * Carries a response body with one list of EventData under every_event_list, the same element type
 * as the event_list response.
 */
package com.quamevo.happyquiz.Model.Response;

import com.quamevo.happyquiz.Model.Data.EventData;
import com.google.gson.annotations.Expose;

import java.util.List;

public class EveryEventListResponse {
  @Expose
   List<EventData> every_event_list;

    public List<EventData> getEvery_event_list() {
        return every_event_list;
    }

    public void setEvery_event_list(List<EventData> every_event_list) {
        this.every_event_list = every_event_list;
    }
}
