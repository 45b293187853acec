/*
 * Declares the engine's particle art as static ImageResources sets and ParticleShooter instances
 * built from pairs of those sets. Each set is an anonymous subclass whose decodeResource lists
 * drawable ids in frame order. The ImageResources constructor runs decodeResource, so every set
 * decodes its bitmaps as soon as EmitterResources is first initialized, in declaration order. Each
 * shooter is declared after the sets it takes, so those sets are already built when it is
 * constructed. The int constants are positions within the Smokes and Trails arrays.
 */
package com.sollefen.engine.res;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.sprite.BoxPower;
import com.sollefen.engine.sprite.ParticleShooter;

public final class EmitterResources {
	/**
	 * Single-frame set; the same snow drawable is also entry 7 of Smokes, where it is decoded
	 * again into a separate bitmap.
	 */
	public final static ImageResources ParallaxSnow = new ImageResources() {
		public void decodeResource() {
			Integer[] temp = { 
					R.drawable.parallax_particle_snow };
			this.decodeResourceOfArray(temp);
		}
	};

	/**
	 * Ten frames; the order of this array fixes what each SMOKE_ constant below selects, so
	 * inserting or reordering an entry shifts every index after it.
	 */
	public final static ImageResources Smokes = new ImageResources() {
		public void decodeResource() {
			Integer[] temp = { 
					R.drawable.smoke8, 
					R.drawable.smoke16, 
					R.drawable.smoke32,
					R.drawable.smoke64, 
					R.drawable.smoke128, 
					R.drawable.flame128,
					R.drawable.trail16_red,
					
					R.drawable.parallax_particle_snow,
					R.drawable.smoke_purple_128,
					R.drawable.smoke_green_128};
			this.decodeResourceOfArray(temp);
		}
	};
	/**
	 * SMOKE_8 through SMOKE_FLAME_128 map to positions 0 to 5 of Smokes, e.g. SMOKE_64 = 3 picks
	 * smoke64.
	 */
	public static final int SMOKE_8 = 0;
	public static final int SMOKE_16 = 1;
	public static final int SMOKE_32 = 2;
	public static final int SMOKE_64 = 3;
	public static final int SMOKE_128 = 4;
	public static final int SMOKE_FLAME_128 = 5;
	/**
	 * TRAIL16_RED is 0, the position of trail16_red in Trails; in Smokes, position 0 holds smoke8
	 * and trail16_red sits at 6.
	 */
	public static final int TRAIL16_RED = 0;
	/**
	 * By array position, SMOKE_RED = 6 selects trail16_red and SMOKE_BLACK = 7 selects
	 * parallax_particle_snow.
	 */
	public static final int SMOKE_RED = 6;
	public static final int SMOKE_BLACK = 7;
	/**
	 * Positions 8 and 9 are the purple and green 128 smokes, the last two entries of Smokes.
	 */
	public static final int SMOKE_PURPLE_128 = 8;
	public static final int SMOKE_GREEN_128 = 9;

	/**
	 * Seven frames; TRAIL16_RED (0) and the TRAIL_ constants below index this array, so its order
	 * must stay in step with them.
	 */
	public final static ImageResources Trails = new ImageResources() {
		public void decodeResource() {
			Integer[] temp = { 
					R.drawable.trail16_red, 
					R.drawable.trail_debris_boxel,
					R.drawable.trail_starpurple32,
					R.drawable.trail_stargreen32,
					R.drawable.trail_boxelbot_body32x32,
					R.drawable.trail_boxelbot_particle12x12,
					R.drawable.trail_nut
					};
			this.decodeResourceOfArray(temp);
		}
	};
	/**
	 * Positions 1 to 6 in Trails, e.g. TRAIL_NUT = 6 is trail_nut, the last entry.
	 */
	public static final int TRAIL_DEBRIS_BOXEL = 1;
	public static final int TRAIL_START_PURPLE = 2;
	public static final int TRAIL_START_GREEN = 3;
	public static final int TRAIL_BOXELBOT_BODY = 4;
	public static final int TRAIL_BOXELBOT_PARTICLE = 5;
	public static final int TRAIL_NUT = 6;

	public final static ImageResources flash = new ImageResources() {

		@Override
		public void decodeResource() {
			// Nine frames that step from flash0 up to flash4 and back down to flash0, so the
			// sequence ends on the image it starts with.
			Integer[] temp = { R.drawable.flash0, R.drawable.flash1,
					R.drawable.flash2, R.drawable.flash3, R.drawable.flash4,
					R.drawable.flash3, R.drawable.flash2, R.drawable.flash1,
					R.drawable.flash0 };
			this.decodeResourceOfArray(temp);

		}
	};
	public final static ImageResources DebrisSpark16 = new ImageResources() {

		@Override
		public void decodeResource() {
			Integer[] temp = { R.drawable.debris_spark16x16 };
			this.decodeResourceOfArray(temp);

		}
	};
	public final static ImageResources Spark10 = new ImageResources() {

		@Override
		public void decodeResource() {
			// Fifteen frames: spark10_0 and spark10_1 each appear three times and spark10_2 twice,
			// so when frames advance one at a time those images are held longer than 3 to 9, which
			// play once each.
			Integer[] temp = { R.drawable.debris_spark10_0,
					R.drawable.debris_spark10_0, R.drawable.debris_spark10_0,
					
					R.drawable.debris_spark10_1, R.drawable.debris_spark10_1,
					R.drawable.debris_spark10_1,

					R.drawable.debris_spark10_2, R.drawable.debris_spark10_2,
					R.drawable.debris_spark10_3, R.drawable.debris_spark10_4,
					R.drawable.debris_spark10_5, R.drawable.debris_spark10_6,
					R.drawable.debris_spark10_7, R.drawable.debris_spark10_8,
					R.drawable.debris_spark10_9,

			};
			this.decodeResourceOfArray(temp);
		}
	};

	/**
	 * Declared after DebrisSpark16 and Spark10 so both are already built when the shooter receives
	 * them.
	 */
	public static final ParticleShooter shooterDebrisExplosionFlame = new ParticleShooter(
			DebrisSpark16, 0, Spark10);

	public final static ImageResources DebrisBoxel25 = new ImageResources() {

		@Override
		public void decodeResource() {
			Integer[] temp = { R.drawable.debris25_boxel0,
					R.drawable.debris25_boxel1, R.drawable.debris25_boxel2,
					R.drawable.debris25_boxel3, R.drawable.debris25_boxel4,
					R.drawable.debris25_boxel5, R.drawable.debris25_boxel6,
					R.drawable.debris25_boxel7 };
			this.decodeResourceOfArray(temp);
		}
	};
	public final static ImageResources DebrisBoxel = new ImageResources() {

		@Override
		public void decodeResource() {
			Integer[] temp = { R.drawable.debris_boxel0,
					R.drawable.debris_boxel1, R.drawable.debris_boxel2,
					R.drawable.debris_boxel3, R.drawable.debris_boxel4,
					R.drawable.debris_boxel5, R.drawable.debris_boxel6,
					R.drawable.debris_boxel7 };
			this.decodeResourceOfArray(temp);
		}
	};

	public final static ImageResources SparkDogThorR = new ImageResources() {

		@Override
		public void decodeResource() {
			// Nine frames cycling through boxdog_flash0 to 2 in the order 0, 1, 0, 2, 1, 2, 0, 1,
			// 2 rather than a straight sequence.
			Integer[] temp = { 
					R.drawable.boxdog_flash0, 
					R.drawable.boxdog_flash1,
					R.drawable.boxdog_flash0,
					R.drawable.boxdog_flash2,
					R.drawable.boxdog_flash1,
					R.drawable.boxdog_flash2,
					R.drawable.boxdog_flash0,
					R.drawable.boxdog_flash1,
					R.drawable.boxdog_flash2
			};
			this.decodeResourceOfArray(temp);
		}
	};
	public final static ImageResources SparkDogThorL = new ImageResources() {

		@Override
		public void decodeResource() {
			// Same nine-step order as SparkDogThorR, using the fboxdog_ drawables in place of
			// boxdog_.
			Integer[] temp = { 
					R.drawable.fboxdog_flash0, 
					R.drawable.fboxdog_flash1,
					R.drawable.fboxdog_flash0,
					R.drawable.fboxdog_flash2,
					R.drawable.fboxdog_flash1,
					R.drawable.fboxdog_flash2,
					R.drawable.fboxdog_flash0,
					R.drawable.fboxdog_flash1,
					R.drawable.fboxdog_flash2
			};
			this.decodeResourceOfArray(temp);
		}
	};
	public final static ImageResources SparkBoxel = new ImageResources() {

		@Override
		public void decodeResource() {
			// Eighteen frames: spark_boxel0, 2 and 3 are held three entries each, 4 to 6 two each,
			// and 7 the last three; spark_boxel1 is not in the list.
			Integer[] temp = { R.drawable.spark_boxel0,
					R.drawable.spark_boxel0, R.drawable.spark_boxel0,
					
					R.drawable.spark_boxel2, R.drawable.spark_boxel2,
					R.drawable.spark_boxel2,

					R.drawable.spark_boxel3,
					R.drawable.spark_boxel3, 
					R.drawable.spark_boxel3,

					R.drawable.spark_boxel4, R.drawable.spark_boxel4,
					R.drawable.spark_boxel5, R.drawable.spark_boxel5,
					R.drawable.spark_boxel6, R.drawable.spark_boxel6,
					R.drawable.spark_boxel7, R.drawable.spark_boxel7,
					R.drawable.spark_boxel7, };
			this.decodeResourceOfArray(temp);
		}
	};
	public final static ImageResources SparkFish = new ImageResources() {
		public void decodeResource() {
			// Four frames, sparkfish3 to 6; sparkfish0 and 1 go to ParticleFish instead, so the
			// two sets split one numbered series.
			Integer[] temp = { R.drawable.sparkfish3,
					R.drawable.sparkfish4, R.drawable.sparkfish5, 
					R.drawable.sparkfish6, };
			this.decodeResourceOfArray(temp);
		}
	};
	public final static ImageResources ParticleFish = new ImageResources() {
		public void decodeResource() {
			Integer[] temp = { R.drawable.sparkfish0,
					R.drawable.sparkfish1,};
			this.decodeResourceOfArray(temp);
		}
	};

	/**
	 * Uses DebrisBoxel and SparkBoxel, both declared above, for the same ordering reason as the
	 * flame shooter.
	 */
	public static final ParticleShooter shooterDebrisExplosionBoxel = new ParticleShooter(
			DebrisBoxel, 1, SparkBoxel);

	public static final ImageResources DebrisBoxelBotBody = new ImageResources() {

		@Override
		public void decodeResource() {
			// Six frames running body0 to body4 and ending on body0 again.
			Integer[] temp = {
					R.drawable.debris_body_boxelbot0,
					R.drawable.debris_body_boxelbot1,
					R.drawable.debris_body_boxelbot2,
					R.drawable.debris_body_boxelbot3,
					R.drawable.debris_body_boxelbot4,
					R.drawable.debris_body_boxelbot0, };
			this.decodeResourceOfArray(temp);
		}
	};
	public final static ImageResources DebrisBoxelBotFeet = new ImageResources() {

		@Override
		public void decodeResource() {
			// Each of foot0 to foot3 is listed twice, giving eight frames in which every image
			// holds for two steps.
			Integer[] temp = {
					R.drawable.debris_foot_boxelbot0,
					R.drawable.debris_foot_boxelbot0,
					R.drawable.debris_foot_boxelbot1,
					R.drawable.debris_foot_boxelbot1,
					R.drawable.debris_foot_boxelbot2,
					R.drawable.debris_foot_boxelbot2,
					R.drawable.debris_foot_boxelbot3,
					R.drawable.debris_foot_boxelbot3 };
			this.decodeResourceOfArray(temp);
		}
	};

	public static final ImageResources DebrisBoxelBotParticle = new ImageResources() {

		@Override
		public void decodeResource() {
			Integer[] temp = {
					R.drawable.debris_particle_boxelbot0,
					R.drawable.debris_particle_boxelbot1,
					R.drawable.debris_particle_boxelbot2,
					R.drawable.debris_particle_boxelbot3};
			this.decodeResourceOfArray(temp);
		}
	};

	public final static ImageResources DebrisBrick = new ImageResources() {

		@Override
		public void decodeResource() {
			// Ten frames, debris_bom0 to 9, fed to shooterDebrisExplosionBrick.
			Integer[] temp = { R.drawable.debris_bom0,
					R.drawable.debris_bom1, R.drawable.debris_bom2,
					R.drawable.debris_bom3, R.drawable.debris_bom4,
					R.drawable.debris_bom5, R.drawable.debris_bom6,
					R.drawable.debris_bom7, R.drawable.debris_bom8,
					R.drawable.debris_bom9 };
			this.decodeResourceOfArray(temp);
		}
	};
	public final static ImageResources SparkBrick = new ImageResources() {

		@Override
		public void decodeResource() {
			// Eighteen frames: spark_bomb0 to 2 are held three entries each, 3 and 4 two each, 5
			// to 7 once, and spark_bomb8 twice at the end; shooterPower also uses this set.
			Integer[] temp = { R.drawable.spark_bomb0,
					R.drawable.spark_bomb0, R.drawable.spark_bomb0,
					
					R.drawable.spark_bomb1, R.drawable.spark_bomb1,
					R.drawable.spark_bomb1,

					R.drawable.spark_bomb2,
					R.drawable.spark_bomb2, 
					R.drawable.spark_bomb2,

					R.drawable.spark_bomb3, R.drawable.spark_bomb3,
					R.drawable.spark_bomb4, R.drawable.spark_bomb4,
					R.drawable.spark_bomb5, R.drawable.spark_bomb6,
					R.drawable.spark_bomb7, R.drawable.spark_bomb8,
					R.drawable.spark_bomb8, };
			this.decodeResourceOfArray(temp);
		}
	};

	/**
	 * Passes -1 as the middle argument, as shooterSparksFinish also does, while the other shooters
	 * pass values from 0 to 6.
	 */
	public static final ParticleShooter shooterDebrisExplosionBrick = new ParticleShooter(
			DebrisBrick, -1, SparkBrick);

	public final static ImageResources SparkStar = new ImageResources() {

		@Override
		public void decodeResource() {
			// Ten frames, star_spark0 to 9; shooterSparksFinish passes this set in both set
			// positions.
			Integer[] temp = { R.drawable.star_spark0,
					R.drawable.star_spark1, R.drawable.star_spark2,
					R.drawable.star_spark3, R.drawable.star_spark4,
					R.drawable.star_spark5, R.drawable.star_spark6,
					R.drawable.star_spark7, R.drawable.star_spark8,
					R.drawable.star_spark9 };
			this.decodeResourceOfArray(temp);
		}
	};
	public final static ImageResources ParticleStar = new ImageResources() {

		@Override
		public void decodeResource() {
			Integer[] temp = { R.drawable.star0,
					R.drawable.star1, R.drawable.star2,
					R.drawable.star3, R.drawable.star4 };
			this.decodeResourceOfArray(temp);
		}
	};
	public final static ImageResources ParticleCoil = new ImageResources() {

		@Override
		public void decodeResource() {
			Integer[] temp = { R.drawable.particle_coil0,
					R.drawable.particle_coil1 };
			this.decodeResourceOfArray(temp);
		}
	};

	/**
	 * Reading BoxPower.resources here runs BoxPower's static initialization if it has not run yet,
	 * so that set exists before this shooter is built.
	 */
	public static final ParticleShooter shooterPower = new ParticleShooter(
			BoxPower.resources, 6, SparkBrick);
	public static final ParticleShooter shooterStarsPurple = new ParticleShooter(
			ParticleStar, 2, SparkStar);
	/**
	 * The only shooter here built with the four-argument constructor, passing true as the last
	 * argument.
	 */
	public static final ParticleShooter shooterSparksFinish = new ParticleShooter(
			SparkStar, -1, SparkStar, true);
	public static final ParticleShooter shooterfishSpark = new ParticleShooter(
			ParticleFish, 3, SparkFish);
	
	/**
	 * The three BoxelBot shooters share SparkBoxel, and the feet and particle shooters pass the
	 * same middle value 5.
	 */
	public static final ParticleShooter shooterBoxelBotBody = new ParticleShooter(
			DebrisBoxelBotBody, 4, SparkBoxel);
	public static final ParticleShooter shooterBoxelBotFeet = new ParticleShooter(
			DebrisBoxelBotFeet, 5, SparkBoxel);
	public static final ParticleShooter shooterBoxelBotParticle = new ParticleShooter(
			DebrisBoxelBotParticle, 5, SparkBoxel);
}
