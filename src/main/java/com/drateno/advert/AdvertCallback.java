/*
 * Reports one event of an ad on screen, tagged with its network's name.
 */
package com.drateno.advert;

/**
 * Events of a shown ad: 0 closed, 2 clicked, 4 shown, 5 video completed.
 */
public interface AdvertCallback {
    void onEvent(int event, String platformName);
}
