/*
 * Empty FileProvider subclass; all file sharing behaviour comes unchanged from androidx
 * FileProvider.
 */
package com.dormerix.util;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
