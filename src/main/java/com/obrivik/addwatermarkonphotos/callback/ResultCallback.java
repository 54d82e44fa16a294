package com.obrivik.addwatermarkonphotos.callback;

/**
 * Handed to a ResourceTarget along with the loaded resource.
 */
public interface ResultCallback<T> {
}
