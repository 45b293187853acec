/*
 * Declares an empty Route class with no fields or methods.
 */
package com.sollefen.engine.sprite;

public class Route 
{
	
}
