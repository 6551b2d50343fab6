/*
 * Empty abstract class with no fields or methods, usable only as a supertype.
 */
package com.zenrovel.pointhome.webview.js.subtype.open;

public abstract class JsSubtypeOpenBase {

}
