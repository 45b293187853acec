/*
 * Background task with no behaviour beyond what BaseService defines.
 */
package com.sollefen.engine.services;

public class SCommand extends BaseService {

}
