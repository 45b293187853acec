package com.sollefen.engine.core.collision;

import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.SurfaceBox;
import com.sollefen.engine.sprite.SpritePhysics;

/**
 * Corrige la posicion y la velocidad de un sprite que ha penetrado una superficie
 * u otro sprite, y devuelve la cara que se ha tocado:
 * 1 izquierda, 2 arriba, 3 derecha, 4 abajo, 10 roce de esquina superior,
 * 11 roce de esquina inferior.
 * Las cajas se miden en pantalla (y hacia abajo); particle.r es del mundo (y hacia arriba).
 */
public class CollisionCorrection {

	public static final int FACE_NONE = 0;
	public static final int FACE_LEFT = 1;
	public static final int FACE_TOP = 2;
	public static final int FACE_RIGHT = 3;
	public static final int FACE_BOTTOM = 4;
	public static final int FACE_TOP_CORNER = 10;
	public static final int FACE_BOTTOM_CORNER = 11;

	/** vecinos a izquierda y derecha: solo arriba y abajo estan libres */
	private static final int NEIGHBORS_HORIZONTAL = 5;
	/** vecinos arriba y abajo: solo izquierda y derecha estan libres */
	private static final int NEIGHBORS_VERTICAL = 6;

	/** penetracion maxima, en x y en y, que se considera un roce de esquina */
	private static int sCorner;

	public static void setConstrains() {
		sCorner = Screen.dp2gp(12);
	}

	/**
	 * Saca c.sprite de c.getSurface().
	 */
	public static int surface(Collision c) {
		SpritePhysics sprite = c.sprite;
		SurfaceBox box = c.getSurface();
		CollisionConstrain sc = sprite.collisionManager.surface_constrains;
		int left = box.xleft + box.constrains.WIDTH_COLLISION_OFFSET_LEFT;
		int top = box.ytop + box.constrains.HEIGHT_COLLISION_OFFSET_TOP;
		boolean moveX = c.type != NEIGHBORS_HORIZONTAL;
		boolean moveY = c.type != NEIGHBORS_VERTICAL;
		int face = correct(sprite, sc, left, top, left + box.constrains.WIDTH_COLLISION,
				top + box.constrains.HEIGHT_COLLISION, 0f, 0f, moveX, moveY);
		// sobre una superficie la esquina de arriba es apoyo
		return face == FACE_TOP_CORNER ? FACE_TOP : face;
	}

	/**
	 * Saca moved de fixed; devuelve la cara de fixed que se ha tocado.
	 */
	public static int sprite(SpritePhysics moved, SpritePhysics fixed) {
		CollisionConstrain mc = moved.collisionManager.sprite_constrains;
		CollisionConstrain fc = fixed.collisionManager.sprite_constrains;
		int left = fixed.tile.xleft + fc.WIDTH_COLLISION_OFFSET_LEFT;
		int top = fixed.tile.ytop + fc.HEIGHT_COLLISION_OFFSET_TOP;
		return correct(moved, mc, left, top, left + fc.WIDTH_COLLISION, top + fc.HEIGHT_COLLISION,
				fixed.particle.v[0], fixed.particle.v[1], true, true);
	}

	private static int correct(SpritePhysics sprite, CollisionConstrain sc, int left, int top, int right,
			int bottom, float vx, float vy, boolean moveX, boolean moveY) {
		int sLeft = sprite.tile.xleft + sc.WIDTH_COLLISION_OFFSET_LEFT;
		int sTop = sprite.tile.ytop + sc.HEIGHT_COLLISION_OFFSET_TOP;
		int sRight = sLeft + sc.WIDTH_COLLISION;
		int sBottom = sTop + sc.HEIGHT_COLLISION;

		// penetraciones por cada cara del obstaculo
		int inLeft = sRight - left;
		int inRight = right - sLeft;
		int inTop = sBottom - top;
		int inBottom = bottom - sTop;
		if (inLeft < 0 || inRight < 0 || inTop < 0 || inBottom < 0 || (!moveX && !moveY))
			return FACE_NONE;

		int faceX = inLeft <= inRight ? FACE_LEFT : FACE_RIGHT;
		int dx = faceX == FACE_LEFT ? -inLeft : inRight;
		int faceY = inTop <= inBottom ? FACE_TOP : FACE_BOTTOM;
		int dy = faceY == FACE_TOP ? -inTop : inBottom;

		int face;
		if (moveX && moveY && Math.abs(dx) <= sCorner && Math.abs(dy) <= sCorner)
			// roce de esquina: apenas se solapan
			face = faceY == FACE_TOP ? FACE_TOP_CORNER : FACE_BOTTOM_CORNER;
		else if (!moveY || (moveX && Math.abs(dx) < Math.abs(dy)))
			face = faceX;
		else
			face = faceY;

		if (face == FACE_LEFT || face == FACE_RIGHT || face == FACE_BOTTOM_CORNER) {
			// fuera por el lado; se anula la velocidad que entra en el obstaculo
			sprite.particle.r[0] += dx;
			sprite.tile.xleft += dx;
			if ((dx < 0 && sprite.particle.v[0] > vx) || (dx > 0 && sprite.particle.v[0] < vx))
				sprite.particle.v[0] = vx;
		} else {
			// fuera por arriba o por abajo, al ras: el contacto se mantiene
			sprite.particle.r[1] -= dy;
			sprite.tile.ytop += dy;
			if ((dy < 0 && sprite.particle.v[1] < vy) || (dy > 0 && sprite.particle.v[1] > vy))
				sprite.particle.v[1] = vy;
		}
		return face;
	}
}
