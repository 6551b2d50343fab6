// Stand-in for the PointHome SDK's PointHomeError: why a PointHome view could not be built.
package com.zenrovel.pointhome.core.utils.error;

public class PointHomeError {
    private final String message;

    public PointHomeError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "PointHomeError: " + message;
    }
}
