/*
 * Callback for ImageLoader.into: subclasses implement onResourceReady, which gets the decoded
 * bitmap and a null callback.
 */
package com.obrivik.addwatermarkonphotos.target;

import com.obrivik.addwatermarkonphotos.callback.ResultCallback;

/**
 * Receives what ImageLoader loaded, on the main thread.
 */
public abstract class ResourceTarget<T> {

    public abstract void onResourceReady(T resource, ResultCallback<? super T> resultCallback);
}
