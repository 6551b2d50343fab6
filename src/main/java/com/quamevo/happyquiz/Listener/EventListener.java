package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.EventData;

public abstract class EventListener {
    public abstract void onEventStarted(EventData data);
    /**
     * This is the only optional callback here, and its empty body lets subclasses ignore shares.
     */
    public void onEventShared(EventData data){}
    public abstract void onEventEnded(EventData data);
    public abstract void onEventCancelled(EventData data);
}
