/*
 * Abstract callbacks that pass a HappyBoxData when it is checked, reported or opened; a subclass
 * must implement each of the three.
 */
package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.HappyBoxData;

public abstract class HappyBoxListener {
    public abstract void onHappyBoxChecked(HappyBoxData data);
    public abstract void onHappyBoxReported(HappyBoxData data);
    public abstract void onHappyBoxOpened(HappyBoxData data);
}
