package com.quamevo.happyquiz.Model.Data;

/**
 * A link-click entry carries an attendance entry's fields under the same JSON keys.
 */
public class LinkClickData extends AttendData {
}
