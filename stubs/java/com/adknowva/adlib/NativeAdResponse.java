// Stand-in for the adknowva ad library's NativeAdResponse: a native ad (none is ever loaded here).
package com.adknowva.adlib;

public interface NativeAdResponse {
}
