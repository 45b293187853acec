/*
 * Builds the end-of-level score dialog. The constructor picks a level-end or world-end text layout
 * from the world, the level and the win flag. It also passes in a menu interface whose click
 * handler forwards the three buttons to the caller's OnDialogBoxelBotScore callbacks. Button and
 * background bitmaps live in static fields that every instance shares: loadResources fills them
 * and freeResources drops them. The message text plays as a console animation, and when it
 * finishes onFinishConsole reveals the BoxPowerScore and starts it, after which upDate and draw
 * drive it too. A loss swaps in the locked button images, and the Next button then does nothing.
 */
package com.sollefen.engine.io.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.sollefen.engine.boxelbot.R;
import com.sollefen.engine.core.draw.Screen;
import com.sollefen.engine.core.draw.TileText;
import com.sollefen.engine.helper.ResourcesHelper;
import com.sollefen.engine.res.MenuResources;
import com.sollefen.engine.res.SoundResources;
import com.sollefen.engine.sprite.BoxPowerScore;

public class DialogBoxelBotScore extends MenuDialog implements MenuButtonAnimation.OnEvent,TileText.OnFinishListener{
	
	/**
	 * Button indices follow the order of the bitmap arrays decoded in loadResources: menu, again,
	 * next.
	 */
	public static int BUTTON_MENU=0;
	public static int BUTTON_AGAIN=1;
	public static int BUTTON_NEXT=2;
	/**
	 * Null until loadResources runs; hasResources checks it together with the four button arrays
	 * below.
	 */
	private static MenuResources resourcesMenuScore=null;
	MenuInterface sMenuScoreInterface;	
	int mLevel,mWorld;
	boolean mWinner;
	/**
	 * True only when the last level of the last world is won; onClick then routes Next to
	 * onClickNextEndGame instead of onClickNext.
	 */
	private boolean mEndGame;
	private static Bitmap sbuttonDown[],sbuttonUp[],sbuttonDownLock[],sbuttonUpLock[];
	private static final int MAX_WORLDS=3;
	private static final int MAX_LEVELS=9;
	private int mScore;
	private OnDialogBoxelBotScore mOnDialogBoxelBot;
	private BoxPowerScore mBoxPowerScore;
	private boolean mShowScore;
	public interface OnDialogBoxelBotScore{
		public void onClickMenu();			
		public void onClickAgain();	
		public void onClickNext();
		public void onClickNextEndGame();
		public void onInMenu();
		public void onOutMenu();
		
	}
	
	public DialogBoxelBotScore(int world,int level,int score, boolean winner,OnDialogBoxelBotScore in){				
		// factoryDialogScore is static, so it can run before any field of this instance is set;
		// the interface it returns loads the static resources on demand.
		super(factoryDialogScore(in,winner));
		mLevel=level;
		mWinner=winner;
		mWorld=world;
		mScore=score;
		mOnDialogBoxelBot=in;
		mEndGame=false;	
		// Levels and worlds count from zero, so with MAX_LEVELS 9 and MAX_WORLDS 3 a won level 8
		// ends a world. World 0 or 1 gets the world-end text, and world 2 also sets mEndGame. A
		// lost level 8 falls through to setUpLevelEnd.
		if(mWinner && mLevel==MAX_LEVELS-1 && mWorld<MAX_WORLDS-1){			
			setUpWorldEnd();
		}else if(mWinner && mLevel==MAX_LEVELS-1 && mWorld==MAX_WORLDS-1){
			mEndGame=true;
			setUpWorldEnd();
		}else{
			setUpLevelEnd();
		}			
		setOnEventListener(this);
		// Both sets share the menu and again images; the locked set uses one next image for both
		// the up and down states.
		if(winner){
			setBitmapButtons(sbuttonDown,sbuttonUp);	
		}else{
			setBitmapButtons(sbuttonDownLock,sbuttonUpLock);	
		}
		
	}
	
	
	
	private static void setShapeScore(MenuBase menu){			
		int widthDialog=menu.bitmap.getWidth();
		// Anchors the dialog at the viewport centre shifted 20dp down. The position and setOffset
		// must come before setShape, which reads xleft, ytop and the offsets when it places the
		// buttons.
		menu.setXleftYtop(Screen.PORTVIEW_WIDTH/2,Screen.PORTVIEW_HEIGHT/2+Screen.dp2gp(20));
		menu.setOffset(widthDialog-Screen.dp2gp(220),Screen.dp2gp(60));
		// One column of three rows: the buttons stack vertically with a 2dp column gap and no
		// extra row gap.
		menu.setShape(1,3,Screen.dp2gp(2),Screen.dp2gp(0));

		
	}
	private static MenuInterface factoryDialogScore(final OnDialogBoxelBotScore in,final boolean winner){		
		return new MenuInterface(){
			@Override
			public MenuResources setUpResources() {			
				if(!hasResources()){
					loadResources();			
				}							
				return resourcesMenuScore;
			}
			@Override
			public void setUpShape(MenuBase menu) {
				setShapeScore(menu);	
				
			}
			@Override
			public void onClick(MenuBase menu,int button) {
				DialogBoxelBotScore dialog=(DialogBoxelBotScore)menu;
				if(button==BUTTON_MENU){
					in.onClickMenu();
				}else if(button==BUTTON_AGAIN){
					in.onClickAgain();
				}else if(button==BUTTON_NEXT && dialog.mEndGame){
					in.onClickNextEndGame();	
				}else if(button==BUTTON_NEXT && winner){
					in.onClickNext();
					
				}else if(button==BUTTON_NEXT && !winner){
					return;
				}
				SoundResources.playSound(SoundResources.BUTTON_CLICK);
			}
			
			@Override
			public void onClickOut(MenuBase menu) {
					
			}
			
			@Override
			public void onLongPress(MenuBase menu, int button) {
				
			}
			
			
		};
	}
	
	
	
	public static void loadResources(){
		
			
		resourcesMenuScore=new MenuResources(){
			@Override
			public void decodeResource() {
				Integer bResourceUpNormal[]={R.drawable.button_score_menu1,R.drawable.button_score_again1,R.drawable.button_score_next1};
				Integer bResourceDownNormal[]={R.drawable.button_score_menu0,R.drawable.button_score_again0,R.drawable.button_score_next0};
				Integer bResourceUpLock[]={R.drawable.button_score_menu1,R.drawable.button_score_again1,R.drawable.button_score_next2};
				Integer bResourceDownLock[]={R.drawable.button_score_menu0,R.drawable.button_score_again0,R.drawable.button_score_next2};
					decodeResourceBackground(R.drawable.background_dialog);					
					decodeResourceButton(bResourceUpNormal, bResourceDownNormal);
					// The normal pair is read out of bmp_up and bmp_down before the second
					// decodeResourceButton call. If these reads were moved after that call, both
					// static pairs would hold the locked images.
					sbuttonUp=bmp_up;
					sbuttonDown=bmp_down;					
					decodeResourceButton(bResourceUpLock, bResourceDownLock);
					sbuttonUpLock=bmp_up;
					sbuttonDownLock=bmp_down;
					
				
			}
		};
	
	}
	
	/**
	 * Clears every static reference, so the next dialog's setUpResources sees hasResources false
	 * and calls loadResources again.
	 */
	public static void freeResources(){	
		resourcesMenuScore=null;
		sbuttonUp=null;
		sbuttonDown=null;
		sbuttonUpLock=null;
		sbuttonDownLock=null;		
	}
	public static boolean hasResources(){	
		return resourcesMenuScore!=null && sbuttonUp!=null && sbuttonDown!=null && sbuttonUpLock!=null && sbuttonDownLock!=null;
	}
	/**
	 * World and level are shown counting from one, so world 1, level 4 reads as world 2, level 5.
	 * Unlike setUpWorldEnd, the score box here gets a text rate from the score instead of info
	 * lines.
	 */
	private void setUpLevelEnd(){
		
		String auxB= ResourcesHelper.getStringFromRes(R.string.score_level);
		String auxW = ResourcesHelper.getStringFromRes(R.string.score_world);				
		
		String Cleared ;
		if(mWinner){
			 Cleared = ResourcesHelper.getStringFromRes(R.string.score_level_cleared);
		}else{
			Cleared = ResourcesHelper.getStringFromRes(R.string.score_level_failed);
		}
		
		String titleMsg=">@BoXelBot "+auxW +" "+ (mWorld+1)+": ";
		
		String msg[] ={"  "+auxB+" "+ (mLevel+1)+":      "+Cleared,"  PowerBox "+auxB+":"};
		
		this.setTitle(titleMsg);
		this.setMessage(msg);
		this.setBoxPowerScore(mWinner,mScore);
			
	}
	private void setUpWorldEnd(){
		String auxB= ResourcesHelper.getStringFromRes(R.string.score_level);
		String auxW = ResourcesHelper.getStringFromRes(R.string.score_world);				
		String auxCC = ResourcesHelper.getStringFromRes(R.string.score_congratulations);	
		String Cleared ;
		if(mWinner){
			 Cleared = ResourcesHelper.getStringFromRes(R.string.score_level_cleared);
		}else{
			Cleared = ResourcesHelper.getStringFromRes(R.string.score_level_failed);
		}
		
		String titleMsg=">@BoXelBot "+auxW +" "+ (mWorld+1)+": ";

		String msg[] ={"  "+auxB+" "+ (mLevel+1)+":      "+Cleared,"  PowerBox "+auxB+":"};
		
		// Two info lines for the score box: the congratulations string with an exclamation mark,
		// then the world number with the cleared or failed word.
		String msgBox[] ={auxCC+"!",auxW +" "+ (mWorld+1)+" "+Cleared};
		
		
		this.setTitle(titleMsg);
		this.setMessage(msg);	
		this.setBoxPowerScore(mWinner,mScore,msgBox);
	}
	

	public DialogBoxelBotScore setTitle(String aTitle){
		this.setUpTitle(aTitle);				
		// Offsets are in dp: the title sits at (70, 110) with font size 45 and no animation.
		this.setTitleLeftTopDp(0+70,35+75);	
		this.getTitle().setPaint(TileText.factoryPaint("fonts/showcard.ttf",45));
		this.getTitle().getPaint().setColor(DialogBoxelBot.TITLE_COLOR_BOXELBOT);
		this.getTitle().getPaint().setStyle(Paint.Style.FILL);
		this.getTitle().setStyleAnimation(TileText.STYLE_STATICS);
		return this;
		
		
	}
	public DialogBoxelBotScore setMessage(String aMsg[]){		
		
		this.setUpMessage(aMsg);
		this.setMessageLeftTopDp(0+80,135+45);	
		this.getMessage().setPaint(TileText.factoryPaint("fonts/showcard.ttf",30));
		this.getMessage().setTextMarginTopButton(15);
		this.getMessage().getPaint().setColor(DialogBoxelBot.MESSAGE_COLOR_BOXELBOT);
		this.getMessage().getPaint().setStyle(Paint.Style.FILL);
		// Console style with this dialog as finish listener: the score box stays hidden until the
		// message text finishes typing out.
		this.getMessage().setStyleAnimation(TileText.STYLE_CONSOLE);
		this.getMessage().setmOnFinishListener(this);
		return this;
	}

	
	public void setBoxPowerScore(boolean winner, int score){		
		// Places the box at a quarter of the dialog bitmap's width and half its height, for
		// example (100, 150) for a 400 by 300 background.
		int widthDialog=bitmap.getWidth();	
		int heightDialog=bitmap.getHeight();	
		mBoxPowerScore =new BoxPowerScore(this);
		mBoxPowerScore.setScore(winner, score);
		mBoxPowerScore.setTextRate(score);
		mBoxPowerScore.setLeftTop(widthDialog/4,heightDialog/2-Screen.dp2gp(0));
		
		// Reset so a newly built box is neither updated nor drawn before the message animation
		// completes.
		mShowScore=false;

	}
	
	public void setBoxPowerScore(boolean winner, int score,String aMsgBox[]){		
		int widthDialog=bitmap.getWidth();	
		int heightDialog=bitmap.getHeight();	
		mBoxPowerScore =new BoxPowerScore(this);
		mBoxPowerScore.setScore(winner, score);
		mBoxPowerScore.setTextInfo(aMsgBox);
		mBoxPowerScore.setLeftTop(widthDialog/4,heightDialog/2-Screen.dp2gp(0));
		
		mShowScore=false;

	}

	public OnDialogBoxelBotScore getOnDialogBoxelBot() {
		return mOnDialogBoxelBot;
	}



	public void setOnDialogBoxelBot(OnDialogBoxelBotScore on) {
		this.mOnDialogBoxelBot = on;
	}



	@Override
	public void onIn(MenuButtonAnimation aMenu) {
		
		mOnDialogBoxelBot.onInMenu();		
	}



	@Override
	public void onOut(MenuButtonAnimation aMenu) {
		mOnDialogBoxelBot.onOutMenu();
		
	}



	@Override
	public void soundGoIn() {
		// The game-over sound plays only for a loss; a win enters silently from here.
		if(!mWinner){
			SoundResources.playSound(SoundResources.GAME_OVER);	
		}
		
	}



	@Override
	public void soundGoOut() {		
	}


	@Override
	public void upDate()
	{
		super.upDate();
		// The box only advances once onFinishConsole has revealed it.
		if(mShowScore){
			mBoxPowerScore.update();
		}
	}



	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);	
		// Drawn after super.draw, so it lies on top of whatever the dialog itself paints.
		if(mShowScore && mBoxPowerScore!=null){			
			mBoxPowerScore.draw(canvas);
		}
	}



	@Override
	public void onFinishConsole() {		
		// Every constructor path has already created mBoxPowerScore through setUpLevelEnd or
		// setUpWorldEnd before the console can report its end.
		mShowScore=true;
		mBoxPowerScore.play();
		
	}
	

}
