/*
 * Holds the box tile sizes and the nine box drawables, which decodeResource passes to the
 * inherited decodeResourceOfArray.
 */
package com.sollefen.engine.res;

import com.sollefen.engine.boxelbot.R;

public final class SurfaceResources extends ImageResources {
	private final static int WIDTH_BMP_BOX_XHDPI  = 140;
	private final static int HEIGHT_BMP_BOX_XHDPI =  117;
	private final static int WIDTH_OFFSE_BOX_XHDPI  = 31;
	private final static int HEIGHT_OFFSET_BOX_XHDPI =  28;
	
	/**
	 * With FACTOR_XHDPI_TO_HDPI at 1f, the sizes equal the xhdpi values: 140 by 117 with offsets
	 * 31 and 28. The factor is usable before its declaration because a static final float set from
	 * a literal is a compile-time constant.
	 */
	public final static int WIDTH_BMP_BOX  = (int)(WIDTH_BMP_BOX_XHDPI * SurfaceResources.FACTOR_XHDPI_TO_HDPI);
	public final static int HEIGHT_BMP_BOX = (int)(HEIGHT_BMP_BOX_XHDPI * SurfaceResources.FACTOR_XHDPI_TO_HDPI);
	public final static int WIDTH_OFFSE_BOX  = (int)(WIDTH_OFFSE_BOX_XHDPI * SurfaceResources.FACTOR_XHDPI_TO_HDPI);
	public final static int HEIGHT_OFFSET_BOX =  (int)(HEIGHT_OFFSET_BOX_XHDPI * SurfaceResources.FACTOR_XHDPI_TO_HDPI);
	
	public final static int SURFACE_RUTA = 8;
	public static final float FACTOR_XHDPI_TO_HDPI = 1f;

	
	public final static Integer [ ] images = {
		R.drawable.box0,R.drawable.box1,R.drawable.box2,R.drawable.box3,R.drawable.box4,
		R.drawable.box5,R.drawable.box6,R.drawable.box7,R.drawable.box_building};
	 @Override
		public void decodeResource() {
		 decodeResourceOfArray(images);
	}
}
