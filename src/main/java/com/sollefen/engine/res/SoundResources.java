/*
 * Keeps one static sound system for the whole app. loadSound fills a SoundPool with the 27 raw
 * clips of sound_name, and the play and stop methods address clips by the integer constants below,
 * which are positions in that array. A separate MediaPlayer plays one music track at a time.
 * loadSound has to run before any other call, since it sets the pool, the id arrays and the
 * Context that playTrack uses.
 */
package com.sollefen.engine.res;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.sollefen.engine.boxelbot.R;

public abstract class SoundResources 
{
	/**
	 * The order here must match the constants below: for example, position 12 is sound_start,
	 * played as CHARACTER_SETUP, and position 26 is the tank shot.
	 */
	static final  int [] sound_name =
	{			
		R.raw.tool_change_tool,			

		R.raw.tool_build_surface,		R.raw.tool_build_sprite,		R.raw.too_start_test,
		R.raw.error_asterisk,			R.raw.too_servo,				R.raw.sound_bomb_shot,

		R.raw.sound_bomb_explosion,		R.raw.brick_impact,				R.raw.sound_spine_shot,
		R.raw.volataje_short_cut,		R.raw.character_explosion,		R.raw.sound_start,
		
		R.raw.character_jump0,			R.raw.sound_finish,				R.raw.sound_death,
		R.raw.error_spring,				R.raw.brick_explosion,			R.raw.spacecraft_cantact,			
		
		R.raw.button_click,				R.raw.sound_menu_appears,		R.raw.sound_drone_bullet_shot,
		R.raw.score_winner,				R.raw.sound_gameover,			R.raw.sound_demon_bullet_shot,
		
		R.raw.character_voice,			R.raw.sound_tank_bullet_shot,

	};

	public static int TOOL_CHANGE_TOOL			= 0;
	public static int TOOL_BUILD_SURFACE		= 1;
	public static int TOOL_BUILD_SPRITE			= 2; 
	public static int TOOL_START_TEST			= 3;
	public static int ERROR_ASTERISK			= 4;
	public static int TOOL_SERVO				= 5;
	public static int BOMB_SHOT					= 6;
	public static int BOMB_EXPLOSION			= 7;
	public static int BRICK_IMPACT				= 8;
	public static int SPINE						= 9;
	public static int VOLTAJE_SHORT_CUT			= 10;
	public static int CHARACTER_EXPLOSION		= 11;
	public static int CHARACTER_SETUP			= 12;
	public static int CHARACTER_JUMP0			= 13;
	public static int CHARACTER_FINISH			= 14;
	public static int CHARACTER_DEATH			= 15;
	public static int ERROR_SPRING				= 16;
	public static int BRICK_EXPLOSION			= 17;
	public static int SPACECRAFT_CONTACT		= 18;
	public static int BUTTON_CLICK				= 19;
	public static int MENU_APPEARS				= 20;
	public static int DRONE_BULLET_SHOT			= 21;
	public static int SCORE_WINNER				= 22;
	public static int GAME_OVER					= 23;
	public static int DEMON_BULLET_SHOT			= 24;
	public static int CHARACTER_VOICE			= 25;
	public static int TANK_BULLET_SHOT			= 26;
	
	
	
	/**
	 * listplay holds the SoundPool sample id of each clip by constant, and liststream holds the
	 * stream id returned by the latest play of that clip.
	 */
	private static int [] listplay;
	private static int [] liststream;
	private static Context scontext;
	private static SoundPool soundpool;
	private static MediaPlayer smediaPlayer; 
	private static float leftVolume;
 	private static float rightVolume;

	
    public static void  loadSound (Context context) 
    {
    	scontext = context;
    	smediaPlayer = null;
    	leftVolume = 0.5f;
    	rightVolume = 0.5f;
    	
    	listplay = new int [sound_name.length];
    	liststream = new int [sound_name.length];
    	// At most 3 clips sound at once, on the music stream.
    	soundpool = new SoundPool(3,AudioManager.STREAM_MUSIC,0);
    	if (soundpool == null) 
    	{
    		Log.w("MainActivity","No hay SoundPool, Los sonidos no se pueden cargar");
    		return;
    	}
    	
    	for (int i = 0; i < listplay.length; i++)
    	{
    		listplay[i] = soundpool.load(context,sound_name[i], 1);
    	}
	}
    
    /**
     * Unloads every sample and releases the pool, then sets it to null, so a second call returns
     * at once and playSound(int) becomes silent.
     */
    public static void unloadSound ()
    {
    	if (soundpool == null) return;
		for (int i = 0; i < listplay.length; i++)
			soundpool.unload(listplay[i]);
		soundpool.release();
    	soundpool = null;
	}
    
    /**
     * Plays once (loop 0) at normal rate 1 with the given priority and both channels at 0.5. Needs
     * a loaded pool, as do playLoopSound and stopSound. Each call overwrites liststream for that
     * clip, so stopSound can reach only the latest stream.
     */
    public static void playSound (int sound, int priority)
    {
    	liststream[sound] = soundpool.play(listplay[sound],leftVolume,rightVolume,priority,0,1f);
    }
    
    public static void playSound (int sound)
    {
    	if (soundpool != null)
    		liststream[sound] = soundpool.play(listplay[sound],leftVolume,rightVolume,1,0,1f);
    }
    
    /**
     * A loop value of 4 repeats the clip four times after the first, five plays in all.
     */
    public static void playLoopSound (int sound)
    {
    	liststream[sound] = soundpool.play(listplay[sound],leftVolume,rightVolume,1,4,1f);
    }
    
    public static void stopSound (int sound)
    {
    	soundpool.stop(liststream[sound]);
    }
    
    /**
     * Any running track is stopped and released before a new MediaPlayer is made from the Context
     * saved by loadSound, and the volume is 0.4 on both channels.
     */
    public static void playTrack (int idResource, boolean loop)
    {
    	if (smediaPlayer != null)
    		stopTrack();
    	
    	smediaPlayer = MediaPlayer.create (scontext, idResource);
    	smediaPlayer.setLooping(loop);
    	smediaPlayer.setVolume(0.4f, 0.4f);
    	smediaPlayer.start();
    }

    public static void playTrack (int idResource)
    {
    	playTrack (idResource, true);
    }

    
    public static void stopTrack ()
    {
    	if (smediaPlayer != null)
    	{
        	smediaPlayer.stop();
        	smediaPlayer.release();
        	smediaPlayer = null; 
    	}
    }
}
