/*
 * Plays one looping track at half volume as a started service. onCreate sets up the player and
 * starts asynchronous preparation. The prepared callback records readiness and starts playback,
 * and onStartCommand starts playback only once that flag is set.
 */
package com.galvanix.syns;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

public class MusicService extends Service {

    MediaPlayer player;
    // Set by onPrepared; start() before that is an illegal state for the player.
    private boolean prepared;

   @Override
    public void onCreate() {
       player = new MediaPlayer();
       player.setAudioStreamType( AudioManager.STREAM_MUSIC );
       try {
           player.setDataSource("https://www.youtube.com/audiolibrary_download?vid=44d3f5eb6916f887");
           player.setLooping(true);
           player.setVolume(0.5f, 0.5f);
           player.prepareAsync();
           // Playback begins as soon as preparation ends, so a start command that arrived earlier,
           // and skipped the start because prepared was still false, is still honoured.
           player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                prepared = true;
                MusicService.this.player.start();
                }
           });
       }
       catch (Exception e) {
            e.printStackTrace();
       }
   }

   @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
       if (prepared)
           player.start();
       // After killing the service, the system does not recreate it on its own.
       return START_NOT_STICKY;
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.start();
    }

   @Override
    public void onDestroy() {
      // After release the player cannot be used again, so pause and resume must not be called once
      // the service is destroyed.
      player.stop();
      player.release();
      stopSelf();
      super.onDestroy();
    }

   @Override
    public IBinder onBind(Intent intent) {
      return null;
    }
}
