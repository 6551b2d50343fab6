// Stand-in for Glide's class j, the super type of com.bumptech.glide.a_2: declares nothing.
package com.bumptech.glide;

public class j {
}
