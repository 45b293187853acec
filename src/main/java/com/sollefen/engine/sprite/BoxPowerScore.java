/*
 * Shows a score as a row of three indicator images that light one after another, followed by a
 * rating text under the row. setScore stores the score and builds the text, and play starts the
 * sequence. update, called each tick, then walks a status machine driven by one Timer and sets the
 * mShowScore flags that draw reads. Each slot that lights also plays a sound. draw positions
 * everything as offsets from the parent tile.
 */
package com.sollefen.engine.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.Tile;
import com.sollefen.engine.core.draw.TileText;
import com.sollefen.engine.helper.ResourcesHelper;
import com.sollefen.engine.res.ImageResources;
import com.sollefen.engine.res.SoundResources;

public class BoxPowerScore extends Sprite{

	private Tile mParent;

	private static final int FRAME_OFF = 0;

	private static final int FRAME_ON = 1;
	
	private Timer timer;

	/**
	 * This is the full wait, in timer units, between lit slots. The last wait before the text uses
	 * half of it, which is 25/2 = 12 by integer division.
	 */
	private static final int TIMER_SHOT = 25;
	
	private static final int SIZE_INFO = 25;
	
	/**
	 * Flags 0 to 2 light the three images. mShowScore3 instead reveals the rating text.
	 */
	private boolean mShowScore0 = false;

	private boolean mShowScore1 = false;

	private boolean mShowScore2 = false;

	private boolean mShowScore3 = false;

	private int status;

	private boolean mPlay = false;

	private static final int STATUS_SHOT0 = 0;

	private static final int STATUS_SHOT1 = 1;

	private static final int STATUS_SHOT2 = 2;

	private static final int STATUS_SHOT3 = 3;

	private int mScore;

	private TileText mRateText;

	private boolean mWinner;

	public BoxPowerScore(Tile parent) {
		super(new ImageResources() {
			@Override
			public void decodeResource() {
				Integer[] ids = {
						R.drawable.boxpower_score0,
						R.drawable.boxpower_score1,
				};
				decodeResourceOfArray(ids);
			}
		});
		setUpTile(new Tile());
		mParent = parent;
		setRate(3);
		animateOfAtoB(FRAME_OFF,frame.length-1);
		// The timer starts out stopped, so nothing advances until play and update run.
		timer = new Timer();
		timer.stop();
	}

	public void setScore(boolean winner,int score) {
		this.mScore = score;
		this.mWinner = winner;
		setTextRate(score);
	}

	/**
	 * score indexes the four labels, so it must be 0 to 3. A loser sees the destroy label at rank
	 * 0 instead of the low-battery one.
	 */
	public void setTextRate(int score) {
		String label0_destroy = ResourcesHelper.getStringFromRes(R.string.score_rate0_destroy);
		String[] label = {
				ResourcesHelper.getStringFromRes(R.string.score_rate0_lowbattery),
				ResourcesHelper.getStringFromRes(R.string.score_rate1_regular),
				ResourcesHelper.getStringFromRes(R.string.score_rate2_good),
				ResourcesHelper.getStringFromRes(R.string.score_rate3_exelent),
		};
		if(!mWinner) {
			label[0] = label0_destroy;
		}
		mRateText = new TileText(label[score]);
		mRateText.setPaint(TileText.factoryPaint("fonts/showcard.ttf",SIZE_INFO));
		mRateText.getPaint().setColor(-2046820353);
		mRateText.getPaint().setStyle(Paint.Style.FILL);
		mRateText.setStyleAnimation(TileText.STYLE_CONSOLE);
		mRateText.setCenter();
	}

	/**
	 * This replaces any text setTextRate built, so whichever of the two runs last decides what
	 * draw shows. Only this variant sets setTimerOnOff(2).
	 */
	public void setTextInfo(String[] label) {
		mRateText = new TileText(label);
		mRateText.setPaint(TileText.factoryPaint("fonts/showcard.ttf",SIZE_INFO));
		mRateText.getPaint().setColor(-2046820353);
		mRateText.getPaint().setStyle(Paint.Style.FILL);
		mRateText.setTimerOnOff(2);
		mRateText.setStyleAnimation(TileText.STYLE_CONSOLE);
		mRateText.setCenter();
	}
	
	/**
	 * The dp values are converted to screen units before they are stored. setLeftTop stores its
	 * values unchanged.
	 */
	public void setLeftTopDp(int xleft, int ytop) {
		xleft = Screen.dp2gp(xleft);
		ytop = Screen.dp2gp(ytop);
		tile.setXleftYtop(xleft, ytop);
	}

	public void setLeftTop(int xleft, int ytop) {
		tile.setXleftYtop(xleft, ytop);
	}

	@Override
	public void play() {
		mPlay = true;
		status = STATUS_SHOT0;
	}

	/**
	 * Worked case, score 2: the first call lights slot 0 and waits 25. SHOT1 then lights slot 1
	 * and, because the score is 2, moves to SHOT3 with a wait of 12 before the text shows. Score 0
	 * goes straight to SHOT3 with nothing lit. A negative score matches no branch and stays in
	 * SHOT0.
	 */
	public void update() {
		if(!mPlay) {
			return;
		}
		timer.update();
		updateAnimation();
		if(status == STATUS_SHOT0) {
			if(mScore == 0) {
				status = STATUS_SHOT3;
				timer.shot(TIMER_SHOT/2);
			} else if(mScore == 1) {
				mShowScore0 = true;
				timer.shot(TIMER_SHOT/2);
				status = STATUS_SHOT3;
				SoundResources.playSound(SoundResources.ERROR_SPRING, 3);
			} else if(mScore > 1) {
				mShowScore0 = true;
				status = STATUS_SHOT1;
				timer.shot(TIMER_SHOT);
				SoundResources.playSound(SoundResources.ERROR_SPRING, 3);
			}
		}
		// This is a separate if, so a state set just above is tested again in the same call. It
		// still waits for the new shot to time out.
		if(status == STATUS_SHOT1) {
			if(timer.time_out) {
				if(mScore == 2) {
					mShowScore1 = true;
					status = STATUS_SHOT3;
					timer.shot(TIMER_SHOT/2);
					SoundResources.playSound(SoundResources.ERROR_SPRING, 3);
				} else {
					mShowScore1 = true;
					status = STATUS_SHOT2;
					timer.shot(TIMER_SHOT);
					SoundResources.playSound(SoundResources.ERROR_SPRING, 3);
				}
			}
		} else if(status == STATUS_SHOT2) {
			if(timer.time_out) {
				mShowScore2 = true;
				status = STATUS_SHOT3;
				timer.shot(TIMER_SHOT/2);
				SoundResources.playSound(SoundResources.ERROR_SPRING, 3);
			}
		} else if(status == STATUS_SHOT3) {
			if(timer.time_out) {
				mShowScore3 = true;
				// This is the final step: the rating text becomes visible and the timer is halted.
				timer.stop();
			}
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// The absolute position is the parent's position plus this tile's offset. Slot i is drawn
		// i frame widths to the right.
		int xleft = mParent.xleft + tile.xleft;
		int ytop = mParent.ytop + tile.ytop;
		int w = frame[FRAME_ON].getWidth();
		if(!mPlay) {
			return;
		}
		if(mShowScore0) {
			canvas.drawBitmap(frame[FRAME_ON], xleft + 0*w, ytop, null);
		} else {
			canvas.drawBitmap(frame[FRAME_OFF], xleft + 0*w, ytop, null);
		}
		if(mShowScore1) {
			canvas.drawBitmap(frame[FRAME_ON], xleft + 1*w, ytop, null);
		} else {
			canvas.drawBitmap(frame[FRAME_OFF], xleft + 1*w, ytop, null);
		}
		if(mShowScore2) {
			canvas.drawBitmap(frame[FRAME_ON], xleft + 2*w, ytop, null);
		} else {
			canvas.drawBitmap(frame[FRAME_OFF], xleft + 2*w, ytop, null);
		}
		// The text goes 1.5 frame widths right of the row start. It sits below the row by the
		// frame height, the text size and a 10 dp gap. A null text is skipped.
		if(mShowScore3 && mRateText != null) {
			xleft = xleft + 3*frame[0].getWidth()/2;
			ytop += frame[0].getHeight() + (int)mRateText.getPaint().getTextSize() + Screen.dp2gp(10);
			mRateText.setXleftYtop(xleft,ytop);
			mRateText.draw(canvas);
		}
	}

}
