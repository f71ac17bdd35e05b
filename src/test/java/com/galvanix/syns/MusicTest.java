/*
 * Checks the background music. The game starts MusicService when it comes to the front and stops
 * it on pause, and the service plays its stream looping at half volume. The service is built
 * directly and its player is inspected through Robolectric's ShadowMediaPlayer.
 */
package com.galvanix.syns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    @Test
    public void gameRunsMusicWhileInFront() {
        ActivityController<GameActivity> game = Play.game(Play.menu(), "syns");
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MusicService.class.getName(), started.getComponent().getClassName());
        game.pause();
        // Pausing must stop the same service intent that was started.
        assertEquals(started, shadowOf(app).getNextStoppedService());
    }

    @Test
    public void serviceLoopsItsStreamAtHalfVolume() {
        // ShadowMediaPlayer only prepares sources it has media info for; this registers a 60 s
        // duration and a 100 ms preparation delay for the service's stream.
        ShadowMediaPlayer.addMediaInfo(
                DataSource.toDataSource("https://www.youtube.com/audiolibrary_download?vid=44d3f5eb6916f887"),
                new ShadowMediaPlayer.MediaInfo(60000, 100));
        ServiceController<MusicService> controller = Robolectric.buildService(MusicService.class).create();
        MusicService service = controller.get();
        ShadowMediaPlayer player = shadowOf(service.player);
        // A call that the player's state does not allow fails the test.
        player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        controller.startCommand(0, 1);
        // 200 ms covers the 100 ms preparation delay registered above before the player's state is
        // checked.
        Play.idle(200);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(service.player.isLooping());
        assertEquals(0.5f, player.getLeftVolume(), 0);
        assertEquals(0.5f, player.getRightVolume(), 0);
    }
}
