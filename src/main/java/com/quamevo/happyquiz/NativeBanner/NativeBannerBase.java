package com.quamevo.happyquiz.NativeBanner;

/**
 * Base class for native banners.
 */
public abstract class NativeBannerBase {
}
