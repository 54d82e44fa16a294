package com.obrivik.addwatermarkonphotos.provider;

import androidx.core.content.FileProvider;

/**
 * The app's FileProvider, declared in the manifest with res/xml/provider_paths.
 */
public class FileProviderHelper extends FileProvider {
}
