/* Stand-in for the USB camera library's preview size. */
package com.serenegiant.usb;

public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
