/*
 * Data for one group header row: title and subtitle text, with selected switching the title
 * colour.
 */
package com.quamevo.happyquiz.Adapter;

public class GroupItem {

    public String title;
    public String subtitle;
    public boolean selected;


}
