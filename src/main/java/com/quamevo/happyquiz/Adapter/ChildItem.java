/*
 * Holds the one line of text shown in each child row of GroupedListAdapter.
 */
package com.quamevo.happyquiz.Adapter;

public class ChildItem {

    public String text;
}
