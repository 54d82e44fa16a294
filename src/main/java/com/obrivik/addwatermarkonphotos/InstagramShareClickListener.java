/*
 * Index 1 is the second entry; all behaviour comes from FirstShareClickListener.
 */
package com.obrivik.addwatermarkonphotos;

/**
 * Shares the image to the app in the second slot of shareTargets.
 */
class InstagramShareClickListener extends FirstShareClickListener {

    InstagramShareClickListener(PreviewShareActivity a) {
        super(a, 1);
    }
}
