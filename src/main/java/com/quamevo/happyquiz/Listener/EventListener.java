package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.EventData;

public abstract class EventListener {
    public abstract void onEventChecked(EventData data);
    /**
     * This is the only optional callback here, and its empty body lets subclasses ignore copies.
     */
    public void onEventCopied(EventData data){}
    public abstract void onEventShared(EventData data);
    public abstract void onEventSelected(EventData data);
}
