/*
 * Plays short sound effects from raw resources through one SoundPool, loading each resource on its
 * first request and caching its sample id. playSound does nothing unless the global sound effects
 * setting is on. A first request plays from the load listener once loading finishes, and later
 * requests play at once. clear releases the pool together with the cache, since the cached ids
 * belong to that pool.
 */
package com.privero.base_quiz.managers.sound;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.privero.base_quiz.QuizApplication;
import com.privero.base_quiz.exceptions.ManagerException;
import com.privero.base_quiz.interfaces.managers.IQuizSoundManager;
import com.privero.base_quiz.managers.BaseManagerImpl;
import com.privero.base_quiz.managers.QuizManager;
import com.privero.base_quiz.parameters.QuizSettings;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class QuizSoundManager extends BaseManagerImpl implements IQuizSoundManager
{
    private Context mContext = QuizApplication.getContext();
    /**
     * Up to 7 streams can sound at once, all on the music stream.
     */
    private SoundPool mSoundPool = new SoundPool(7, AudioManager.STREAM_MUSIC, 100);
    /**
     * Maps a raw resource id to the sample id that SoundPool returned when loading it.
     */
    private Map<Integer, Integer> mSoundPoolMap = new HashMap<Integer, Integer>();

    @Override
    protected void doInit() throws ManagerException
    {
    }

    @Override
    public void playSound(final int rawId)
    {
        if (QuizSettings.soundEffects)
        {
            Integer soundId = mSoundPoolMap.get(rawId);
            if (soundId == null)
            {
                // Load the sound first and play it once loading has completed
                soundId = mSoundPool.load(mContext, rawId, 1);
                // The id is cached before loading finishes, so a repeat request for the same
                // resource already takes the else branch.
                mSoundPoolMap.put(rawId, soundId);
                mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
                {
                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status)
                    {
                        // The listener is shared by all loads, so it plays the sample that loaded.
                        _playSound(sampleId);
                    }
                });
            }
            else
            {
                _playSound(soundId);
            }
        }
    }

    private void _playSound(int soundId)
    {
        AudioManager mgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Both channels get the current music stream volume, with priority 1, no loop and normal
        // playback rate.
        int streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        mSoundPool.play(soundId, streamVolume, streamVolume, 1, 0, 1f);
    }

    @Override
    public QuizManager.Manager getType()
    {
        return QuizManager.Manager.SOUND;
    }

    @Override
    public void clear()
    {
        mSoundPool.release();
        mSoundPoolMap.clear();
    }
}
