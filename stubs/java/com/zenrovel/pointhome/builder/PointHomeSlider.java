// Stand-in for the PointHome SDK's floating slider: a handle for the built slider, which shows nothing.
package com.zenrovel.pointhome.builder;

public final class PointHomeSlider {
    PointHomeSlider() {
    }
}
