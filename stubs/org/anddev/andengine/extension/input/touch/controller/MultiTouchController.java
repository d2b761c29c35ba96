/*
 * AndEngine GLES1 multi-touch extension stand-in (not rebuilt): set on the engine, it hands every
 * pointer to the scene.
 */
package org.anddev.andengine.extension.input.touch.controller;

/**
 * Has no members here, unlike AndEngine's controller, which turns each pointer of a MotionEvent
 * into a TouchEvent.
 */
public class MultiTouchController {
}
