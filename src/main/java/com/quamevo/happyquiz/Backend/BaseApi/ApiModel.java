/*
 * Generic reply envelope: a typed result plus string code and message fields.
 */
package com.quamevo.happyquiz.Backend.BaseApi;

import com.google.gson.annotations.Expose;

public class ApiModel<T> {
    @Expose public T result;
    @Expose public String code;
    @Expose public String message;
}
