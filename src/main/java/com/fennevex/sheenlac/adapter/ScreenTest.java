/*
 * Declares a single callback, performTask, with no arguments or result.
 */
package com.fennevex.sheenlac.adapter;

public interface ScreenTest {

	public void performTask();
}
