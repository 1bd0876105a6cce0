/* Stand-in for the GIF dialog library's button listener (that library is not served). */
package com.shashank.sony.fancygifdialoglib;

public interface FancyGifDialogListener {
    void OnClick();
}
