/*
 * Loads and plays the game's audio: looping background tracks through one MediaPlayer each, and
 * short effects through a SoundPool, keyed by the int ids declared here. The constructor reads the
 * saved on/off flag, mutes or unmutes the music stream to match, and loads every clip, so
 * GameActivity.prefs and GameActivity.activity must exist before it runs. soundOn and soundOff
 * change the mute state, the static SOUND_ON flag and the saved flag together. Music and effects
 * play at the music stream's current volume as a fraction of its maximum.
 */
package com.zenvavik.adudushootcore;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;

public class Sound {

  /**
   * SOUND ID
   * 
   */

  // BGM SOUND
  public static final int BGM_MAIN_MENU = 1;
  public static final int BGM_GAME_NORMAL = 2;
  public static final int BGM_GAME_BOSS = 3;

  // Game SOUND
  public static final int SE_BUTTON_PRESS = 1;
  public static final int SE_SHOOT_LIGHT_BALL = 2;
  public static final int SE_SHOOT_HURRICANE = 3;
  public static final int SE_SHOOT_ROCK = 4;
  public static final int SE_SHOOT_LIGHT_SWORD = 5;

  public static final int SE_BOSS_HPREDUCE = 21;
  public static final int SE_HIT_BOSS = 11;
  public static final int SE_HIT_EMBLEM = 12;
  public static final int SE_HIT_MINIONS = 13;
  public static final int SE_HIT_MONSTERS = 14;

  public static final int SE_STAGE_FAIL = 31;
  public static final int SE_STAGE_CLEAR = 32;

  public static final int SE_COMBO = 41;

  public static final int VOICE_STAGE_CLEAR = 33;

  public static final int VOICE_COMBO = 42;

  public static final int VOICE_EMBLEM_WIND = 51;
  public static final int VOICE_EMBLEM_EARTH = 52;
  public static final int VOICE_EMBLEM_LIGHTNING = 53;

  public static final int VOICE_ENEMY_ADUDU = 61;
  public static final int VOICE_ENEMY_PROBE = 62;

  public static final int VOICE_FRIEND_GOPAL = 63;
  public static final int VOICE_FRIEND_YAYA = 64;
  public static final int VOICE_FRIEND_YING = 65;

  /**
   * mediaPlayerPoolMap holds background tracks, and soundPoolMap maps effect ids to SoundPool
   * sample ids. Some ids repeat across the two, such as 1 for BGM_MAIN_MENU and SE_BUTTON_PRESS,
   * which works because the maps are separate.
   */
  private HashMap<Integer, MediaPlayer> mediaPlayerPoolMap;
  private HashMap<Integer, Integer> soundPoolMap;
  private SoundPool soundPool;

  public static final String SoundStatus = "SoundStatus";
  /**
   * Static and public, so every reader sees the last value set by the constructor, soundOn or
   * soundOff.
   */
  public static boolean SOUND_ON = true;
  private AudioManager audioManager;



  public Sound() {

    // get status on/off
    SOUND_ON = GameActivity.prefs.getBoolean(SoundStatus, true);
    Log.d("Sound", "sound on is " + SOUND_ON);
    audioManager = (AudioManager) GameActivity.activity.getSystemService(Context.AUDIO_SERVICE);
    if (SOUND_ON) {
      audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    } else {
      audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }


    mediaPlayerPoolMap = new HashMap<Integer, MediaPlayer>();
    mediaPlayerPoolMap.put(BGM_MAIN_MENU, MediaPlayer.create(GameActivity.activity, R.raw.ui_bgm));
    mediaPlayerPoolMap.put(BGM_GAME_NORMAL, MediaPlayer.create(GameActivity.activity, R.raw.normal_bgm));
    mediaPlayerPoolMap.put(BGM_GAME_BOSS, MediaPlayer.create(GameActivity.activity, R.raw.boss_bgm));

    // Up to four effect streams play at once; every play uses priority 1, so a fifth stops the
    // oldest.
    soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
    soundPoolMap = new HashMap<Integer, Integer>();

    // Game SOUND
    soundPoolMap.put(SE_BUTTON_PRESS, soundPool.load(GameActivity.activity, R.raw.button, 1));
    soundPoolMap.put(SE_SHOOT_LIGHT_BALL, soundPool.load(GameActivity.activity, R.raw.shoot, 1));
    soundPoolMap.put(SE_SHOOT_HURRICANE, soundPool.load(GameActivity.activity, R.raw.cyclone, 1));
    soundPoolMap.put(SE_SHOOT_ROCK, soundPool.load(GameActivity.activity, R.raw.rock, 1));
    soundPoolMap.put(SE_SHOOT_LIGHT_SWORD, soundPool.load(GameActivity.activity, R.raw.slash, 1));

    // SE_HIT_BOSS and SE_BOSS_HPREDUCE load the same clip as two separate samples.
    soundPoolMap.put(SE_HIT_BOSS, soundPool.load(GameActivity.activity, R.raw.health, 1));
    soundPoolMap.put(SE_HIT_EMBLEM, soundPool.load(GameActivity.activity, R.raw.item, 1));
    soundPoolMap.put(SE_HIT_MINIONS, soundPool.load(GameActivity.activity, R.raw.minion, 1));
    soundPoolMap.put(SE_HIT_MONSTERS, soundPool.load(GameActivity.activity, R.raw.monster, 1));

    soundPoolMap.put(SE_BOSS_HPREDUCE, soundPool.load(GameActivity.activity, R.raw.health, 1));

    soundPoolMap.put(SE_STAGE_CLEAR, soundPool.load(GameActivity.activity, R.raw.bbb_awesome, 1));
    soundPoolMap.put(SE_STAGE_FAIL, soundPool.load(GameActivity.activity, R.raw.fail, 1));

    soundPoolMap.put(VOICE_STAGE_CLEAR, soundPool.load(GameActivity.activity, R.raw.button, 1));


    soundPoolMap.put(VOICE_COMBO, soundPool.load(GameActivity.activity, R.raw.bbb_elemental_split_wfx, 1));

    soundPoolMap.put(VOICE_EMBLEM_WIND, soundPool.load(GameActivity.activity, R.raw.bbb_cyclone_wfx, 1));
    soundPoolMap.put(VOICE_EMBLEM_EARTH, soundPool.load(GameActivity.activity, R.raw.bbb_quake_wfx, 1));
    soundPoolMap.put(VOICE_EMBLEM_LIGHTNING, soundPool.load(GameActivity.activity, R.raw.bbb_thunderstorm_wfx, 1));

    soundPoolMap.put(VOICE_ENEMY_ADUDU, soundPool.load(GameActivity.activity, R.raw.adudu_scream, 1));
    soundPoolMap.put(VOICE_ENEMY_PROBE, soundPool.load(GameActivity.activity, R.raw.probe_scream, 1));

  }



  public void soundOn() {
    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    SOUND_ON = true;
    // Saved with commit() so the next Sound constructor restores it; the log line reads the value
    // back.
    GameActivity.prefs.edit().putBoolean(SoundStatus, SOUND_ON).commit();
    Log.d("Sound2", "sound on is " + GameActivity.prefs.getBoolean(SoundStatus, true));
  }


  public void soundOff() {
    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    SOUND_ON = false;
    GameActivity.prefs.edit().putBoolean(SoundStatus, SOUND_ON).commit();
    Log.d("Sound2", "sound on is " + GameActivity.prefs.getBoolean(SoundStatus, true));
  }


  public boolean playBgm(int bgm) {
    // Returns false and plays nothing for an id with no track.
    if (mediaPlayerPoolMap.containsKey(bgm)) {
      // stopAll runs first so only one track plays, and it rewinds any playing track, including
      // this one, to the start.
      stopAll();
      MediaPlayer bgmMusic = mediaPlayerPoolMap.get(bgm);
      bgmMusic.setLooping(true);

      // The volume is the stream level as a fraction. Example: level 9 of a maximum of 15 gives
      // 0.6 on both channels.
      float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
      float volume = actualVolume / maxVolume;

      bgmMusic.setVolume(volume, volume);
      bgmMusic.start();
      return true;
    } else
      return false;
  }

  public void playSe(int se) {
    float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    float SEvolume = actualVolume / maxVolume;

    // se must be a key loaded in the constructor; otherwise get returns null and unboxing it
    // throws NullPointerException. The remaining arguments are priority 1, no loop and normal
    // rate.
    soundPool.play(soundPoolMap.get(se), SEvolume, SEvolume, 1, 0, 1f);

  }


  public void stopAll() {
    for (MediaPlayer bgm : mediaPlayerPoolMap.values()) {
      // Only playing tracks are reset. stop() leaves a MediaPlayer unable to start until prepare()
      // runs, and seekTo(0) rewinds it; any exception from this sequence is swallowed.
      if (bgm != null && bgm.isPlaying()) {
        try {
          bgm.stop();
          bgm.prepare();
          bgm.seekTo(0);

        } catch (Exception ex) {
        }
      }
    }
  }

}
