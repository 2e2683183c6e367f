/*
 * Subclasses the support library FileProvider without adding or changing any behaviour.
 */
package com.quavitix.beachwallpaperhd;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider
{
}
