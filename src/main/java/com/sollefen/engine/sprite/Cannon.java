/*
 * A tank cannon weapon whose resources are held in static image sets: the barrel frames, the
 * bullet frames, a single trail image and spark debris frames. Each Cannon builds its own
 * BulletTank from the three bullet-side sets and hands it to setBullet. The seven angle constants
 * index steps of 30 degrees from 0 to 180, and there are seven bullet images.
 */
package com.sollefen.engine.sprite;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.res.ImageResources;

/**
 * Cannon for tank model.
 * 
 */
public class Cannon extends Weapone {

	public static final int                 ANGLE_0 = 0;
	public static final int                 ANGLE_30 = 1;
	public static final int                 ANGLE_60 = 2;
	public static final int                 ANGLE_90 = 3;
	public static final int                 ANGLE_120 = 4;
	public static final int                 ANGLE_150 = 5;
	public static final int                 ANGLE_180 = 6;

	public static final ImageResources	TankCannon = new ImageResources() {
		@Override
		public void decodeResource() {
			// Twelve frames run from image 0 up to 6 and back down to 1, so indices 7 through 11
			// reuse earlier barrel images in reverse order.
			decodeResourceOfArray(new Integer[]{
					R.drawable.cannon0,
					R.drawable.cannon1,
					R.drawable.cannon2,
					R.drawable.cannon3,
					R.drawable.cannon4,
					R.drawable.cannon5,
					R.drawable.cannon6,
					R.drawable.cannon5,
					R.drawable.cannon4,
					R.drawable.cannon3,
					R.drawable.cannon2,
					R.drawable.cannon1,
			});
		}
	};

	public static final ImageResources	TankCannonBullet = new ImageResources() {
		@Override
		public void decodeResource() {
			decodeResourceOfArray(new Integer[]{
					R.drawable.bullettank0,
					R.drawable.bullettank1,
					R.drawable.bullettank2,
					R.drawable.bullettank3,
					R.drawable.bullettank4,
					R.drawable.bullettank5,
					R.drawable.bullettank6,
			});
		}
	};

	public static final ImageResources	TankCannonTrails = new ImageResources() {
		@Override
		public void decodeResource() {
			decodeResourceOfArray(new Integer[]{
					R.drawable.trail16_red,
			});
		}
	};

	public static final ImageResources TankCannonSparks = new ImageResources() {
		@Override
		public void decodeResource() {
			// When played in order, the repeated early spark images stay on screen longer: frames
			// 0 and 1 appear three times each and frame 2 twice.
			decodeResourceOfArray(new Integer[]{
					R.drawable.debris_spark10_0,
					R.drawable.debris_spark10_0,
					R.drawable.debris_spark10_0,
					R.drawable.debris_spark10_1,
					R.drawable.debris_spark10_1,
					R.drawable.debris_spark10_1,
					R.drawable.debris_spark10_2,
					R.drawable.debris_spark10_2,
					R.drawable.debris_spark10_3,
					R.drawable.debris_spark10_4,
					R.drawable.debris_spark10_5,
					R.drawable.debris_spark10_6,
					R.drawable.debris_spark10_7,
					R.drawable.debris_spark10_8,
					R.drawable.debris_spark10_9,
			});
		}
	};

	public Cannon() {
		super(TankCannon);
		setBullet(new BulletTank(TankCannonBullet,TankCannonTrails,TankCannonSparks));
	}

}
