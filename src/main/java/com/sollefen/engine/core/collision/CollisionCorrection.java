package com.sollefen.engine.core.collision;

import com.sollefen.engine.sprite.SpritePhysics;

public class CollisionCorrection {
	public static void setConstrains() {
	}
	public static int surface(Collision c) {
		return 0;
	}
	public static int sprite(SpritePhysics moved, SpritePhysics fixed) {
		return 0;
	}
}
