/*
 * Empty final subclass of j that declares no fields or methods of its own.
 */
package com.bumptech.glide;

public final class a_2 extends j {

}
