package com.sollefen.engine.core.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.sollefen.engine.helper.ResourcesHelper;
import com.sollefen.engine.sprite.Timer;

/**
 * Classe que representa um texto na tela. Possui três estilos de animação:<br>
 * <b>STYLE_CONSOLE:</b> A palavra será digitada uma letra por vez. Assim que a
 * última letra for colocado na tela, será disparado o evento onFinishConsole()
 * <p>
 * <b>STYLE_STATICS:</b> Mostra todo o texto imediatamente
 * <p>
 * <b>STYLE_ON_OFF:</b> Deixa o texto piscando.
 */
public class TileText extends Tile {
	/**
	 * Estilo que digita o texto na tela 1 letra por vez
	 */
	public static final int STYLE_CONSOLE = 0;
	/**
	 * Estilo que coloca todo o texto na tela de uma só vez
	 */
	public static final int STYLE_STATICS = 1;
	/**
	 * Estilo que deixa o texto piscando.
	 */
	public static final int STYLE_ON_OFF = 2;

	public static final int DEFAULT_TEXT_SIZE = 22;
	public static final int DEFAULT_MARGIN_TOP_BOTTOM = 4;

	private boolean mEndtext;
	/**
	 * setUp() sets this to 15 before any use, so the blink interval actually starts at 15.
	 */
	private int mTimerOnOff = 25;

	private int mStyleAnimation;
	private int[] mChar;
	private char[] buffer;
	private String[] mText;
	private int mLine;

	private Tile mParent;
	private Paint mPaint;

	private boolean mCentered; 

	private boolean status;
	private Timer timer;

	private int mLeft;
	private int mTop;

	private int margin;

	private OnFinishListener mOnFinishListener;

	/**
	 * Evento disparado ao finalizar digitação do texto ao estilo CONSOLE
	 */
	public interface OnFinishListener {
		/**
		 * Método chamado quando o texto estiver totalmente na tela.
		 */
		public void onFinishConsole();
	}

	/**
	 * Construtor
	 */
	public TileText() {
		setUp();
	}

	/**
	 * Construtor Tile Text de string com fonte padrão
	 * <p>
	 * Estilo de digitação STATICS
	 * <p>
	 * Pintura padrão
	 * @param text
	 */
	public TileText(String text) {
		setUp();
		setText(text);
		setStyleAnimation(STYLE_STATICS);
		setPaint(factoryPaintDefault(DEFAULT_TEXT_SIZE));
	}

	/**
	 * Construtor Tile Text de string com fonte padrão e pintura selecionada
	 * <p>
	 * Estilo de digitação STATICS
	 * @param text			Texto
	 * @param paint			Pintura
	 */
	public TileText(String text, Paint paint) {
		setUp();
		setText(text);
		setStyleAnimation(STYLE_STATICS);
		setPaint(paint);
	}

	/**
	 * Construtor Tile Text de strings com fonte e pintura padrão
	 * @param texts			Textos
	 */
	public TileText(String texts[]) {
		setUp();
		setText(texts);
		setStyleAnimation(STYLE_STATICS);
		setPaint(factoryPaintDefault(DEFAULT_TEXT_SIZE));
	}

	/**
	 * Construtor Tile Text de strings com fonte padrão e pintura selecionada
	 * @param texts			Textos
	 * @param paint			Pintura
	 */
	public TileText(String texts[], Paint paint) {
		setUp();
		setText(texts);
		setStyleAnimation(STYLE_STATICS);
		setPaint(paint);
	}

	/**
	 * Construtor
	 * @param texts			Textos
	 * @param style			Estilo STYLE_CONSOLE, STYLE_STATICS, STYLE_ON_OFF
	 * @param paint			Paint
	 */
	public TileText(String texts[], int style, Paint paint) {
		setUp();
		setText(texts);
		setStyleAnimation(style);
		setPaint(paint);
	}

	/**
	 * Pega o tamanho em pixel da string baseado em um paint
	 * @param paint			pintura
	 * @param text			texto
	 * @return				tamanho em pixels
	 */
	private static float getTextWidth(Paint paint, String text) {
		// Sums the width of each character to get the drawn width of the whole string.
		int size = text.length();
		float widths[] = new float[size];
		paint.getTextWidths(text, widths);

		float width = 0;
		for (int i = 0; i < size; i++) {
			width += widths[i];
		}
		return width;
	}

	/**
	 * Fabricar Paint a partir de uma fonte
	 * 
	 * @param assetfontname
	 *            Ex.: "sollefen.ttf", "fonts/sollefen.ttf", "foo/newfont.ttf"
	 * @param sizeInDp
	 *            -- tamanho do texto em dp
	 * @return Paint
	 */
	public static Paint factoryPaint(String assetfontname, int sizeInDp) {

		// The typeface is loaded from the app assets on every call; a missing asset makes this
		// call fail.
		Typeface tf = Typeface.createFromAsset(ResourcesHelper.getContext()
				.getAssets(), assetfontname);

		Paint paint = new Paint();
		paint.setTypeface(tf);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);
		// Size is given in dp and stored on the Paint in pixels through Screen.dp2gp.
		paint.setTextSize(Screen.dp2gp(sizeInDp));
		return paint;
	}

	/**
	 * Fabricar Paint com fonte padrão
	 * @param sizeInDp
	 *            -- tamanho do texto em dp
	 * @return Paint
	 */
	public static Paint factoryPaintDefault(int sizeInDp) {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);
		paint.setTextSize(Screen.dp2gp(sizeInDp));
		return paint;
	}

	private void setUp() {
		// Only the first line is being typed at first; more lines open as earlier ones finish.
		mLine = 1;
		this.status = false;
		setTextMarginTopButton(DEFAULT_MARGIN_TOP_BOTTOM);
		// Starts at 100 chars; drawAsConsole grows it when a line needs more.
		buffer = new char[100];
		timer = new Timer();
		mEndtext = false;
		mTimerOnOff = 15;
		mCentered = false;
	}

	/**
	 * Seta o texto pela String passada
	 * @param text
	 */
	public void setText(String text) {
		String msg[] = new String[1];
		msg[0] = text;
		setText(msg);
	}

	/**
	 * @return the text
	 */
	public String[] getText() {
		return mText;
	}

	/**
	 * Seta linhas do texto
	 * @param	text
	 */
	public void setText(String[] text) {
		mText = text;
		// Typed-char counts restart at zero, so a new text is typed again from the start and can
		// fire onFinishConsole once more.
		mChar = new int[text.length];
		mLine = 1;
		mEndtext = false;
	}

	public Paint getPaint() {
		return this.mPaint;
	}

	/**
	 * Seta a pintura do texto
	 * @param	paint		Pintura
	 * 
	 * @see		factoryPaint()
	 * @see		factoryPaintDefault()
	 *  
	 */
	public void setPaint(Paint paint) {
		mPaint = paint;
	}

	/**
	 * Seta o estilo da animação em
	 * <p><b>STYLE_CONSOLE:</b> vai digitando o texto enquanto o usuário olha na tela.
	 * <p><b>STYLE_STATICS:</b> o texto já aparece de uma vez na tela ao aparecer na tela.
	 * <p><b>STYLE_ON_OFF:</b> o texto fica piscando.
	 * @param style
	 */
	public void setStyleAnimation(int style) {
		mStyleAnimation = style;
		if (mStyleAnimation == STYLE_ON_OFF) {
			// The timer is armed only here; drawAsOnOff re-arms it with the current mTimerOnOff,
			// so setTimerOnOff takes effect from the next toggle.
			timer.shot(mTimerOnOff);
		}
	}

	/**
	 * Seta o intervalo do pisca-pisca, usado apenas em STYLE_ON_OFF
	 * 
	 * @param fps
	 */
	public void setTimerOnOff(int fps) {
		mTimerOnOff = fps;
	}

	/**
	 * Seta a margem vertical entre as linhas do texto em dp
	 * @param	marginDp
	 */
	public void setTextMarginTopButton(int marginDp) {
		// Stored in pixels and added to the text size to get the line height.
		margin = Screen.dp2gp(marginDp);
	}

	/**
	 * Seta o observador de eventos para onFinishConsole
	 * <p> para estilo de digitação STYLE_CONSOLE
	 * @param	finishObserver		Observador de onFinishConsole
	 */
	public void setmOnFinishListener(OnFinishListener finishObserver) {
		mOnFinishListener = finishObserver;
	}
	
	/**
	 * Centraliza o texto horizontalmente na posição do objeto
	 */
	public void setCenter() {
		mCentered = true;
	}

	@Override
	public void draw(Canvas canvas) {
		// An unknown style draws nothing.
		switch (mStyleAnimation) {
		/* this case draw the letter in the screen */
		case STYLE_CONSOLE:
			drawAsConsole(canvas);
			break;
		case STYLE_STATICS:
			drawAsStatics(canvas);
			break;
		case STYLE_ON_OFF:
			drawAsOnOff(canvas);
			break;
		}
	}

	private void drawAsStatics(Canvas canvas) {
		// mText stays null after the no-argument constructor until setText is called.
		for (int i = 0; i < mText.length; i++) {
			println(canvas, mText[i], i);
		}
	}

	/**
	 * Each call adds one char to every open, unfinished line. For lines "ab" and "c" the last char
	 * appears on the third call, and onFinishConsole fires on the fourth.
	 */
	private void drawAsConsole(Canvas canvas) {
		int i = 0;
		boolean lastPrint = false;
		for (i = 0; i < mLine; i++) {
			if (mChar[i] < mText[i].length()) {
				mChar[i]++;
				if (mChar[i] == mText[i].length()) {
					if (mLine < mText.length) {
						mLine++;
					}
					// Stopping after the line that just finished keeps the newly opened line from
					// typing its first char in the same frame.
					lastPrint = true;
				}
			} else if (i == mLine - 1 && mLine < mText.length) {
				/* empty line: go on to the next one */
				mLine++;
			}

			// Grows the shared buffer only when a line is longer than it.
			if (buffer.length < mChar[i])
				buffer = new char[mChar[i]];
			mText[i].getChars(0, mChar[i], buffer, 0);
			String print = String.copyValueOf(buffer, 0, mChar[i]);

			println(canvas, print, i);
			if (lastPrint) {
				break;
			}
		}
		/* check when we finish the text */
		if (!mEndtext && i == mText.length
				&& mChar[i - 1] == mText[i - 1].length()) {
			if (mOnFinishListener != null) {
				mOnFinishListener.onFinishConsole();
			}
			mEndtext = true;
		}
	}

	private void drawAsOnOff(Canvas canvas) {
		timer.update();
		if (timer.time_out) {
			timer.shot(mTimerOnOff);
			// status starts false, so the text stays hidden during the first interval.
			status = !status;
		}

		if (status) {
			for (int i = 0; i < mText.length; i++) {
				println(canvas, mText[i], i);
			}
		}
	}

	private void println(Canvas canvas, String line, int index) {
		int lineHeight = (int) (mPaint.getTextSize() + margin);

		// With a parent, the position is relative to the parent's xleft and ytop.
		if (mParent != null) {
			mLeft = xleft + mParent.xleft;
			mTop = ytop + mParent.ytop;
		} else {
			mLeft = xleft;
			mTop = ytop;
		}

		if (mCentered) {
			// Each line is centered on its own width, so lines of different length share the same
			// center.
			mLeft -= getTextWidth(mPaint, line) / 2.0f;
		}
		
		canvas.drawText(line, mLeft, mTop + index * lineHeight, mPaint);
		
	}

	/**
	 * Pegar o estilo do texto
	 * 
	 * @return
	 */
	public int getStyle() {
		return mStyleAnimation;
	}

	/**
	 * Get parent class object
	 * 
	 * @return
	 */
	public Tile getParent() {
		return mParent;
	}

	/**
	 * Seta o objeto pai para controle de posiciomento do objeto texto
	 * 
	 * @param parent
	 */
	public void setParent(Tile parent) {
		mParent = parent;
	}

}
