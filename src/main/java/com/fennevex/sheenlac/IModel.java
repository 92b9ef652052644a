/*
 * Declares only toString, which Object already gives every implementer.
 */
package com.fennevex.sheenlac;

public interface IModel
{
	public String toString();
}
