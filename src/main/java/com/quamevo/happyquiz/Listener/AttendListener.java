/*
 * Abstract callbacks through which a subclass is handed an AttendData when it is checked or when
 * it is selected.
 */
package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.AttendData;

public abstract class AttendListener {
    public abstract void onAttendChecked(AttendData data);
    public abstract void onAttendSelected(AttendData data);
}
