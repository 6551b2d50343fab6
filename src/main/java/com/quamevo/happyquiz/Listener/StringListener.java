/*
 * One abstract callback that passes a String to the subclass that implements it.
 */
package com.quamevo.happyquiz.Listener;

public abstract class StringListener {
    public abstract void onStringReceived(String str);
}
