/*
 * Builds the backdrop for a named theme string. The constructor stores the style, calls
 * decodeResource, which does nothing here, and then runs setUpTheme. setUpTheme always sets a
 * background bitmap, and for the dark, blue and green themes it also builds a MapParallax from
 * single-image resources. The menu theme and any unmatched style get only a bitmap, so hasParallax
 * is false for them and getParallax returns null. Each parallax builder follows the same sequence:
 * set a layer count, size pixels from a resource, set the level and parallax sizes, add layers by
 * index, then call setUpRate.
 */
package com.sollefen.engine.res;

import android.graphics.Bitmap;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.draw.SurfaceBox;
import com.sollefen.engine.core.map.MapParallax;

public class BackGroundTheme extends ImageResources {

		private Bitmap background = null;

		private MapParallax parallax = null;

		public final static String THEME_DARK = "theme_dark";

		public final static String THEME_GREEN = "theme_green";

		public final static String THEME_BLUE = "theme_blue";

		public final static String THEME_MENU = "theme_menu";


		private String style;

		/**
		 * setUpTheme runs inside the constructor, so the bitmap and any parallax are ready once
		 * construction returns.
		 */
		public BackGroundTheme(String style) {
				this.style = style;
				decodeResource();
				setUpTheme();
		}

		/**
		 * Empty here because this class loads its bitmap through getBitmap in setUpTheme rather
		 * than from a frame array.
		 */
		public void decodeResource() {}

		public final boolean hasParallax(){
				return parallax != null;
		}

		public final Bitmap getBackground(){
				return background;
		}

		public final MapParallax getParallax(){
				return parallax;
		}

		public final String getTheme(){
				return style;
		}

		public void setUpTheme() {

				// A null style throws NullPointerException at equals; any other unmatched string
				// falls through to the green bitmap with no parallax.
				if ( style.equals(THEME_DARK)) {
						addParallaxLargeDark();
				} else if ( style.equals(THEME_BLUE) ) {
						addParallaxLargeBlue();
				} else if ( style.equals(THEME_GREEN) ) {
						addParallaxLargeGreen();
				} else if (style.equals(THEME_MENU)) {
						addBackGround(R.drawable.backgroundmenu);
				} else {
						addBackGround(R.drawable.background_green);
				}

		}

		/**
		 * Replaces any earlier bitmap, and each theme builder calls this before it builds its
		 * parallax.
		 */
		public void addBackGround(Integer resource) {
				background =  getBitmap(resource);
		}

		public final void addParallaxLargeBlue(){
				// The level measures 48 WIDTH_BOX units wide and 12 HEIGHT_BOX units high.
				float width = SurfaceBox.WIDTH_BOX * 48, height = SurfaceBox.HEIGHT_BOX * 12;


				addBackGround(R.drawable.background_blue);

				ImageResources parallaxResource = new ImageResources() {
								public void decodeResource() {
										decodeResourceOfArray(new Integer[]{
														R.drawable.parallax_pixel_blue0
												});
								}
						};

				ImageResources parallaxResource2 = new ImageResources() {
								public void decodeResource() {
										decodeResourceOfArray(new Integer[]{
														R.drawable.parallax_pixel_blue1
												});
								}
						};

				// Four layers at indices 0 to 3 alternate the two resources, each added with the
				// same last argument, 1.
				parallax = new MapParallax(4);
				parallax.setSizePixelFromResource(parallaxResource);
				parallax.setSizeLevel(width, height);
				parallax.setSizeParallaxFromPixel( 3 , 2);
				parallax.add(parallaxResource, 0, 1);
				parallax.add(parallaxResource2, 1, 1);
				parallax.add(parallaxResource, 2, 1);
				parallax.add(parallaxResource2, 3, 1);
				parallax.setUpRate();
				// The vertical rate is set to 0.3 after setUpRate has run.
				parallax.setRatey(0.3f);
		}

		public final void addParallaxLargeDark() {
				float width = SurfaceBox.WIDTH_BOX * 48, height = SurfaceBox.HEIGHT_BOX * 12;

				addBackGround(R.drawable.background_dark);

				ImageResources parallaxResource = new ImageResources() {
								public void decodeResource() {
										decodeResourceOfArray(new Integer[]{
														R.drawable.parallax_pixel_dark0
												});
								}
						};

				ImageResources parallaxResource2 = new ImageResources() {
								public void decodeResource() {
										decodeResourceOfArray(new Integer[]{
														R.drawable.parallax_pixel_dark1
												});
								}
						};

				parallax = new MapParallax(4);
				parallax.setSizePixelFromResource(parallaxResource);
				parallax.setSizeLevel(width, height);
				parallax.setSizeParallaxFromPixel( 3 , 2);
				parallax.add(parallaxResource, 0, 1);
				parallax.add(parallaxResource2, 1, 1);
				parallax.add(parallaxResource, 2, 1);
				parallax.add(parallaxResource2, 3, 1);
				parallax.setUpRate();
				parallax.setRatey(0.3f);
		}

		public final void addParallaxLargeGreen() {
				float width = SurfaceBox.WIDTH_BOX * 48, height = SurfaceBox.HEIGHT_BOX * 12;

				addBackGround(R.drawable.background_green);

				ImageResources parallaxResource = new ImageResources() {
								public void decodeResource() {
										decodeResourceOfArray(new Integer[]{
														R.drawable.parallax_pixel_green0
												});
								}
						};

				ImageResources parallaxResource2 = new ImageResources() {
								public void decodeResource() {
										decodeResourceOfArray(new Integer[]{
														R.drawable.parallax_pixel_green0
												});
								}
						};

				// Two layers, both built from the first resource.
				parallax = new MapParallax(2);
				parallax.setSizePixelFromResource(parallaxResource);
				parallax.setSizeLevel(width, height);
				parallax.setSizeParallaxFromPixel( 2 , 2);
				parallax.add(parallaxResource, 0, 1);
				parallax.add(parallaxResource, 1, 1);
				parallax.setUpRate();
				parallax.setRatey(0.3f);
		}


		public final void addParallaxRectangle( ImageResources parallaxResource) {
				float width = SurfaceBox.WIDTH_BOX * 48, height = SurfaceBox.HEIGHT_BOX * 12;
				// Six layers use one resource at every index from 0 to 5 with last argument 2;
				// unlike the theme builders, this one sets no background bitmap and no vertical
				// rate.
				parallax = new MapParallax(6);
				parallax.setSizePixelFromResource(parallaxResource);
				parallax.setSizeLevel(width, height);
				parallax.setSizeParallaxFromPixel( 10 , 5);
				parallax.add(parallaxResource, 0, 2);
				parallax.add(parallaxResource, 1, 2);
				parallax.add(parallaxResource, 2, 2);
				parallax.add(parallaxResource, 3, 2);
				parallax.add(parallaxResource, 4, 2);
				parallax.add(parallaxResource, 5, 2);
				parallax.setUpRate();
		}

		public final void reset(){
				// The guard skips themes without a parallax, where the field is still null.
				if ( hasParallax())
						parallax.reset();
		}
}
