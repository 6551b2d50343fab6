/*
 * Abstract callbacks that pass a LinkBoxData on check, report or open; a subclass has to implement
 * all three.
 */
package com.quamevo.happyquiz.Listener;

import com.quamevo.happyquiz.Model.Data.LinkBoxData;

public abstract class LinkBoxListener {
    public abstract void onLinkBoxChecked(LinkBoxData data);
    public abstract void onLinkBoxReported(LinkBoxData data);
    public abstract void onLinkBoxOpened(LinkBoxData data);
}
