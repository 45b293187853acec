/*
 * Declares an empty class with no fields or methods.
 */
package com.sollefen.engine.services;

public class EndPoint {

}
