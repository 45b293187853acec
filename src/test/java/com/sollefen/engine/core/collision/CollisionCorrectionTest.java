package com.sollefen.engine.core.collision;

import static org.junit.Assert.assertEquals;

import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.SurfaceBox;
import com.sollefen.engine.core.draw.Tile;
import com.sollefen.engine.helper.ResourcesHelper;
import com.sollefen.engine.sprite.BoxCube;
import com.sollefen.engine.sprite.Character;
import com.sollefen.engine.sprite.SpritePhysics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The faces that CollisionCorrection reports, and how it moves and stops the sprite. */
@RunWith(RobolectricTestRunner.class)
public class CollisionCorrectionTest {

	private Character mBot;
	private SurfaceBox mBox;
	private int mLeft, mTop, mRight, mBottom;

	@Before
	public void setUp() {
		ResourcesHelper.setUpHelper(RuntimeEnvironment.getApplication());
		Screen.setMetrics(1280, 720, 2f, 320f);
		CollisionCorrection.setConstrains();
		mBot = new Character();
		mBot.tile = new Tile();
		mBox = new SurfaceBox();
		mBox.xleft = 400;
		mBox.ytop = 300;
		// The box's collision rectangle on screen: the tile corner plus offsets, then the
		// collision width and height.
		mLeft = mBox.xleft + mBox.constrains.WIDTH_COLLISION_OFFSET_LEFT;
		mTop = mBox.ytop + mBox.constrains.HEIGHT_COLLISION_OFFSET_TOP;
		mRight = mLeft + mBox.constrains.WIDTH_COLLISION;
		mBottom = mTop + mBox.constrains.HEIGHT_COLLISION;
	}

	/** Puts the bot's surface box with its left-top corner at x, y of the screen. */
	private void place(SpritePhysics sprite, CollisionConstrain c, int x, int y, float vx, float vy) {
		sprite.tile.xleft = x - c.WIDTH_COLLISION_OFFSET_LEFT;
		sprite.tile.ytop = y - c.HEIGHT_COLLISION_OFFSET_TOP;
		// The particle position starts at 1000, 1000, so a push reads as the change: rising 5 px
		// on screen gives r[1] 1005.
		sprite.particle.r[0] = 1000;
		sprite.particle.r[1] = 1000;
		sprite.particle.v[0] = vx;
		sprite.particle.v[1] = vy;
	}

	private int hit(int type) {
		Collision c = new Collision();
		c.sprite = mBot;
		c.setSurface(mBox);
		// type is the surface's neighbour code: 7 free, 5 neighbours left and right, 6 above and
		// below.
		c.type = type;
		return CollisionCorrection.surface(c);
	}

	private CollisionConstrain bot() {
		return mBot.collisionManager.surface_constrains;
	}

	@Test
	public void eachFaceOfAFreeSurfacePushesOutAndStops() {
		int w = bot().WIDTH_COLLISION, h = bot().HEIGHT_COLLISION;
		// falling onto it: stands flush on the top, no more falling
		place(mBot, bot(), mLeft + 20, mTop - h + 5, 0, -300);
		// The bot's bottom is 5 px inside the top face; the codes are 1 left, 2 top, 3 right, 4
		// bottom.
		assertEquals(2, hit(7));
		assertEquals(mTop, mBot.tile.ytop + bot().HEIGHT_COLLISION_OFFSET_TOP + h);
		assertEquals(1005, mBot.particle.r[1], 0.01);
		assertEquals(0, mBot.particle.v[1], 0.01);
		// flush contact still collides and keeps it standing
		assertEquals(2, hit(7));
		assertEquals(1005, mBot.particle.r[1], 0.01);
		// walking into its left side
		place(mBot, bot(), mLeft - w + 4, mTop + 10, 200, 0);
		assertEquals(1, hit(7));
		assertEquals(996, mBot.particle.r[0], 0.01);
		assertEquals(0, mBot.particle.v[0], 0.01);
		// walking into its right side
		place(mBot, bot(), mRight - 4, mTop + 10, -200, 0);
		assertEquals(3, hit(7));
		assertEquals(1004, mBot.particle.r[0], 0.01);
		assertEquals(0, mBot.particle.v[0], 0.01);
		// jumping into it from below, well inside: a head bump
		place(mBot, bot(), mLeft + 20, mBottom - 6, 0, 500);
		// An overlap of 6 from below pushes it down to 994.
		assertEquals(4, hit(7));
		assertEquals(994, mBot.particle.r[1], 0.01);
		assertEquals(0, mBot.particle.v[1], 0.01);
	}

	@Test
	public void cornersAndNeighbourCodesChooseTheOpenFaces() {
		int w = bot().WIDTH_COLLISION, h = bot().HEIGHT_COLLISION;
		// jumping past its bottom corner: slides off sideways
		place(mBot, bot(), mLeft - w + 5, mBottom - 6, 0, 500);
		// Overlaps are 5 across and 6 up, so it is pushed sideways to 995 and keeps its upward
		// speed.
		assertEquals(11, hit(7));
		assertEquals(995, mBot.particle.r[0], 0.01);
		assertEquals(500, mBot.particle.v[1], 0.01);
		// neighbours left and right (5): only top and bottom are open
		place(mBot, bot(), mLeft - w + 4, mTop - h + 20, 0, -300);
		// Only 4 px across but 20 down: with the sides closed, top wins and lifts it to 1020.
		assertEquals(2, hit(5));
		assertEquals(1020, mBot.particle.r[1], 0.01);
		// neighbours above and below (6): only left and right are open
		place(mBot, bot(), mLeft - w + 30, mTop - h + 2, 0, -300);
		// 30 across and 2 down: with the top closed, it goes left by 30 to 970.
		assertEquals(1, hit(6));
		assertEquals(970, mBot.particle.r[0], 0.01);
	}

	@Test
	public void aSpriteIsMovedOutOfAnotherWithTheirRelativeSpeed() {
		BoxCube cube = new BoxCube();
		cube.tile = new Tile();
		CollisionConstrain c = cube.collisionManager.sprite_constrains;
		CollisionConstrain b = mBot.collisionManager.sprite_constrains;
		place(cube, c, 400, 300, 0, 40);
		// landing on a box that rises: rides it
		place(mBot, b, 420, 300 - b.HEIGHT_COLLISION + 6, 0, -300);
		cube.particle.v[1] = 40;
		// The cube rises at 40, so after landing the bot takes the same vertical speed.
		assertEquals(2, CollisionCorrection.sprite(mBot, cube));
		assertEquals(40, mBot.particle.v[1], 0.01);
		// pushing its left face: the cube learns it was hit on the left
		place(mBot, b, 400 - b.WIDTH_COLLISION + 5, 300 + 5, 300, 0);
		assertEquals(1, CollisionCorrection.sprite(mBot, cube));
		// standing on its very edge: a top corner graze
		place(mBot, b, 400 + c.WIDTH_COLLISION - 5, 300 - b.HEIGHT_COLLISION + 2, 0, 0);
		assertEquals(10, CollisionCorrection.sprite(mBot, cube));
	}
}
