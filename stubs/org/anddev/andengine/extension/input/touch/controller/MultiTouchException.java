/*
 * AndEngine GLES1 multi-touch extension stand-in (not rebuilt): multi-touch unavailable; never
 * raised on this host's Android version.
 */
package org.anddev.andengine.extension.input.touch.controller;

public class MultiTouchException extends RuntimeException {
}
