package com.quamevo.happyquiz.Model.Data;

/**
 * A discount carries an event's fields under the same JSON keys.
 */
public class DiscountData extends EventData {
}
