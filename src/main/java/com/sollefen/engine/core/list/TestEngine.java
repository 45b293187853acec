package com.sollefen.engine.core.list;

/**
 * Definiçoes de teste
 */
public final class TestEngine {
	/**
	 * Global flag shared by all code that reads it; it is false unless set at run time.
	 */
	public static boolean TEST_MAP = false;
	
}
