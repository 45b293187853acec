/*
 * Holds one static frame list for each character and effect animation. Each constant is an
 * anonymous ImageResources whose decodeResource passes an ordered array of drawable ids to
 * decodeResourceOfArray. Some arrays repeat ids or run forward and then back. Right and left
 * facing pairs use separate drawable sets, and the left sets use ids with an f prefix.
 */
package com.sollefen.engine.res;

import com.sollefen.engine.boxelbot.R;

/**
 * Every field is static, so each ImageResources is created once, when the class is first loaded,
 * and is shared by every user.
 */
public final class AnimationCharacter {

		/**
		 * Seven entries that run 0, 1, 2, 3 and back down to 0, so the list starts and ends on the
		 * same image and 3 appears only once.
		 */
		public final static ImageResources Front = new ImageResources() {
				public void decodeResource(){
						decodeResourceOfArray(new Integer[]{
										R.drawable.bot_stop_front0,
										R.drawable.bot_stop_front1,
										R.drawable.bot_stop_front2,
										R.drawable.bot_stop_front3,
										R.drawable.bot_stop_front2,
										R.drawable.bot_stop_front1,
										R.drawable.bot_stop_front0
								});
				}};

		/**
		 * One frame each for the stopped pose, StopR and StopL.
		 */
		public final static ImageResources StopR = new ImageResources(){
				public void decodeResource(){
						decodeResourceOfArray(new Integer[]{
										R.drawable.bot_stop0
								});
				}};

		public final static ImageResources StopL = new ImageResources(){
				public void decodeResource(){
						decodeResourceOfArray(new Integer[]{
										R.drawable.fbot_stop0
								});
				}};

		/**
		 * Four falling frames, 0 to 3 in order; FallL has the same layout.
		 */
		public final static ImageResources FallR = new ImageResources(){
				public void decodeResource(){
						decodeResourceOfArray(new Integer[]{
										R.drawable.bot_fall0, R.drawable.bot_fall1,
										R.drawable.bot_fall2, R.drawable.bot_fall3
								});
				}};

		public final static ImageResources FallL = new ImageResources(){
				public void decodeResource(){
						decodeResourceOfArray(new Integer[]{
										R.drawable.fbot_fall0, R.drawable.fbot_fall1, R.drawable.fbot_fall2,R.drawable.fbot_fall3
								});
				}};

		/**
		 * Eight frames, 0 to 7 in order, matched by WakingL.
		 */
		public final static ImageResources WakingR = new ImageResources(){
				public void decodeResource(){
						decodeResourceOfArray(new Integer[]{
										R.drawable.bot_waking0,R.drawable.bot_waking1,R.drawable.bot_waking2,R.drawable.bot_waking3,
										R.drawable.bot_waking4,R.drawable.bot_waking5,R.drawable.bot_waking6,R.drawable.bot_waking7
								});
				}};


		public final static ImageResources WakingL = new ImageResources(){
				public void decodeResource(){
						decodeResourceOfArray(new Integer[]{
										R.drawable.fbot_waking0,R.drawable.fbot_waking1,R.drawable.fbot_waking2,R.drawable.fbot_waking3,
										R.drawable.fbot_waking4,R.drawable.fbot_waking5,R.drawable.fbot_waking6,R.drawable.fbot_waking7
								});
				}};


		/**
		 * Thirteen frames, 0 to 12, matched one for one by JumpingL.
		 */
		public final static ImageResources JumpingR = new ImageResources(){
				public void decodeResource(){
						decodeResourceOfArray(new Integer[]{
										R.drawable.bot_jump0,R.drawable.bot_jump1,R.drawable.bot_jump2,R.drawable.bot_jump3,
										R.drawable.bot_jump4,R.drawable.bot_jump5,R.drawable.bot_jump6,R.drawable.bot_jump7,
										R.drawable.bot_jump8,R.drawable.bot_jump9, R.drawable.bot_jump10, R.drawable.bot_jump11, R.drawable.bot_jump12
								});
				}};


		public final static ImageResources JumpingL = new ImageResources() {
				public void decodeResource(){
						decodeResourceOfArray(new Integer[]{
										R.drawable.fbot_jump0,R.drawable.fbot_jump1,R.drawable.fbot_jump2,R.drawable.fbot_jump3,
										R.drawable.fbot_jump4,R.drawable.fbot_jump5,R.drawable.fbot_jump6,R.drawable.fbot_jump7,
										R.drawable.fbot_jump8, R.drawable.fbot_jump9, R.drawable.fbot_jump10, R.drawable.fbot_jump11, R.drawable.fbot_jump12
								});
				}};


		/**
		 * Twelve entries: 0 to 8, then 7 and 6 again, ending on 9.
		 */
		public final static ImageResources Death = new ImageResources(){
				public void decodeResource(){
						decodeResourceOfArray(new Integer[]{
										R.drawable.bot_death0,R.drawable.bot_death1,R.drawable.bot_death2,R.drawable.bot_death3,
										R.drawable.bot_death4,R.drawable.bot_death5,R.drawable.bot_death6,R.drawable.bot_death7,
										R.drawable.bot_death8,R.drawable.bot_death7,R.drawable.bot_death6,R.drawable.bot_death9
								});
				}};

		/**
		 * All ten debris ids once each, starting at 4, running to 9, then wrapping to 0 through 3.
		 */
		public final static ImageResources Bom = new ImageResources(){
				public void decodeResource(){
						decodeResourceOfArray(new Integer[]{
										R.drawable.debris_head_boxelbot4,R.drawable.debris_head_boxelbot5,R.drawable.debris_head_boxelbot6,
										R.drawable.debris_head_boxelbot7,R.drawable.debris_head_boxelbot8,R.drawable.debris_head_boxelbot9,
										R.drawable.debris_head_boxelbot0,R.drawable.debris_head_boxelbot1,R.drawable.debris_head_boxelbot2,
										R.drawable.debris_head_boxelbot3
								});
				}};


		/**
		 * Eight entries, 0 to 3 and then 3 back to 0, so each image appears twice.
		 */
		public final static ImageResources Winner = new ImageResources(){
				public void decodeResource(){
						decodeResourceOfArray(new Integer[]{
										R.drawable.bot_winner0,R.drawable.bot_winner1,R.drawable.bot_winner2,R.drawable.bot_winner3,R.drawable.bot_winner3,R.drawable.bot_winner2,
										R.drawable.bot_winner1,R.drawable.bot_winner0
								});
				}};


		/**
		 * Twenty-four entries: later images repeat two or three times, then 6 and 7 alternate in
		 * runs of three, and the list ends on three copies of 6.
		 */
		public final static ImageResources PlusOne = new ImageResources(){
				public void decodeResource(){
						decodeResourceOfArray(new Integer[]{
										R.drawable.plus_one0,R.drawable.plus_one1,R.drawable.plus_one2,R.drawable.plus_one3,R.drawable.plus_one3,R.drawable.plus_one4,R.drawable.plus_one4,
										R.drawable.plus_one5,R.drawable.plus_one5,R.drawable.plus_one6,R.drawable.plus_one6,R.drawable.plus_one6,R.drawable.plus_one7,R.drawable.plus_one7,R.drawable.plus_one7,
										R.drawable.plus_one6,R.drawable.plus_one6,R.drawable.plus_one6,R.drawable.plus_one7,R.drawable.plus_one7,R.drawable.plus_one7,
										R.drawable.plus_one6,R.drawable.plus_one6,R.drawable.plus_one6
								});
				}};

}
