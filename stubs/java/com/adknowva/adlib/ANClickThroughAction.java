// Stand-in for the adknowva ad library's ANClickThroughAction: where a tapped ad opens.
package com.adknowva.adlib;

public enum ANClickThroughAction {
    OPEN_DEVICE_BROWSER
}
