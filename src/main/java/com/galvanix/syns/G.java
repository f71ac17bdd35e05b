/*
 * Single shared instance holding the word database, the config database, the random word sequence,
 * the current game's Results and the sound clips. init must run before the database and sequence
 * getters are used, and initSounds before any play call. The sound flag is cached in memory so
 * play calls don't query the database; setIsSound writes both the cache and the database.
 */
package com.galvanix.syns;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.LinkedList;

public class G {

    private RandomSequence randomSequence;
    private WordsDatabase words;

    private ConfigDatabase config;
    private Results results;

    private SoundPool soundPool;
    private int soundIdBackground;
    private ArrayList<Integer> soundRightArray;
    private ArrayList<Integer> soundWrongArray;

    private boolean cachedIsSound;

    /**
     * Words are opened first because the random sequence is sized by the word count.
     */
    void init(Context context) {
        words = new WordsDatabase(context);
        config = new ConfigDatabase(context);
        // Reading the setting here fills cachedIsSound before any play call checks it.
        getIsSound();
        randomSequence = new RandomSequence(words.getNumWords());
    }

    RandomSequence getRandom() {
        return randomSequence;
    }

    public WordsDatabase getWords() {
        return words;
    }

    ConfigDatabase getConfig() {
        return config;
    }

    void newResults(LinkedList<String> tasks) {
        results = new Results(tasks);
    }

    public Results getResults() {
        return results;
    }

    void initSounds(Context context) {

        // The pool plays at most two streams at once on the music stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            }
        });

        // Ten clips per list: indexes 0 to 8 are per-answer sounds and the last is the final one.
        int[] right = { R.raw.r1, R.raw.r2, R.raw.r3, R.raw.r4, R.raw.r5,
                R.raw.r6, R.raw.r7, R.raw.r8, R.raw.r9, R.raw.rfinal };
        int[] wrong = { R.raw.w1, R.raw.w2, R.raw.w3, R.raw.w4, R.raw.w5,
                R.raw.w6, R.raw.w7, R.raw.w8, R.raw.w9, R.raw.wfinal };

        soundRightArray = new ArrayList<>();
        for (int r:right) {
            // The id returned by load is the one passed to play later; the list keeps the order of
            // the resource array.
            int soundId = soundPool.load(context, r, 1);
            soundRightArray.add(soundId);
        }

        soundWrongArray = new ArrayList<>();
        for (int r:wrong) {
            int soundId = soundPool.load(context, r, 1);
            soundWrongArray.add(soundId);
        }

    }

    void setIsSound(boolean b) {
        cachedIsSound = b;
        config.setIsSound(b);
    }

    boolean getIsSound() {
        // Each call re-reads the stored value and refreshes the cache.
        cachedIsSound = config.getIsSound();
        return cachedIsSound;
    }

    void setIsTutorial(boolean b) {
        config.setIsTutorial(b);
    }

    boolean getIsTutorial() {
        return config.getIsTutorial();
    }

    void playSoundRight(int ind) {
        // ind must be 0 to 9; the last entry is the same clip as playSoundRightFinal.
        if (cachedIsSound)
            soundPool.play(soundRightArray.get(ind), 1.0f, 1.0f, 0, 0, 1.0f);
    }

    void playSoundRightFinal() {
        if (cachedIsSound)
            soundPool.play(soundRightArray.get(soundRightArray.size()-1), 1.0f, 1.0f, 0, 0, 1.0f);
    }

    void playSoundWrong(int ind) {
        if (cachedIsSound)
            soundPool.play(soundWrongArray.get(ind), 1.0f, 1.0f, 0, 0, 1.0f);
    }

    void playSoundWrongFinal() {
        if (cachedIsSound)
            soundPool.play(soundWrongArray.get(soundWrongArray.size()-1), 1.0f, 1.0f, 0, 0, 1.0f);
    }


    // singleton class
    private static G ourInstance;

    /**
     * Synchronized so two threads asking first can't each create an instance.
     */
    public static synchronized G getInstance() {
        if (ourInstance == null) {
            ourInstance = new G();
        }

        return ourInstance;
    }

    private G() {
    }

}
