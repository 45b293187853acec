/*
 * Defines a weapon sprite animated from a four-frame image set that all instances share. It is
 * slowed with rate 3 and created with collision turned off.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.res.ImageResources;

public class Saw extends Weapone{
	public static final ImageResources saw = new ImageResources() {
		
		@Override
		public void decodeResource() {
			
			Integer[] set = new Integer[]{
					
					R.drawable.saw0,
					R.drawable.saw2,
					R.drawable.saw3,
					R.drawable.saw5,
					
			};
			
			decodeResourceOfArray(set);
		}
	};
	
	public Saw() {
		
		super(saw);
		setRate(3);
		setCollision(false);
	}
}
