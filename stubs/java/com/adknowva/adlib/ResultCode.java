// Stand-in for the adknowva ad library's ResultCode: why an ad request failed.
package com.adknowva.adlib;

public enum ResultCode {
    UNABLE_TO_FILL
}
