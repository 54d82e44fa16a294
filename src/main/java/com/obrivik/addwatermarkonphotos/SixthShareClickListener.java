/*
 * Index 5 is the sixth entry; all behaviour comes from FirstShareClickListener.
 */
package com.obrivik.addwatermarkonphotos;

/**
 * Shares the image to the app in the sixth slot of shareTargets.
 */
class SixthShareClickListener extends FirstShareClickListener {

    SixthShareClickListener(PreviewShareActivity a) {
        super(a, 5);
    }
}
