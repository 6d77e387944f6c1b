/*
 * Drives MainActivity under Robolectric and checks its date, video list, share button, player
 * controls, Back handling and ads through the activity's fields and views. Start.launch opens it
 * afresh before each test. Robolectric's main looper is paused, so the stub player and ad SDK act
 * only when a test moves it on with idle, idleFor or runOneTask; the order of taps and idles is
 * therefore part of each test. What the stubs did is read back from ShadowLog under the tags
 * YouTubePlayer and Ads, and from ShadowToast. Most player tests call playerReady first, because
 * the stub player reaches the activity only 1000 ms after initialize.
 */
package com.bellarex.taylorswift;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the app, started as Start starts it, through its own views. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept besides activity so a test can drive the lifecycle itself, as the banner test does with
     * pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Every stub callback is posted to this looper, and its clock, which SystemClock.uptimeMillis
     * reads, moves only when the test idles it.
     */
    private final ShadowLooper looper = shadowOf(getMainLooper());

    @Before
    public void launch() throws Exception {
        // setup() inside launch has already brought the activity to resumed and visible, while
        // tasks posted during startup are still queued.
        controller = Start.launch();
        activity = controller.get();
    }

    /**
     * Runs every task due within millis of looper time, delayed ones included, and leaves the
     * clock that far on; idle(1000) reaches a task posted with a 1000 ms delay at launch.
     */
    private void idle(long millis) {
        looper.idleFor(Duration.ofMillis(millis));
    }

    /** Lets the player service answer. */
    private void playerReady() {
        // 1000 ms matches the delay the stub YouTubePlayerView waits before handing over its
        // player, counted from the initialize call made during launch.
        idle(1000);
    }

    private ListView list() {
        // Relies on the list being the first child of layoutContainer; anything else there makes
        // the cast fail.
        return (ListView) activity.layoutContainer.getChildAt(0);
    }

    private void tapRow(int position) {
        // getChildAt counts laid-out rows, not adapter positions; they agree here because all 25
        // rows are laid out, as the list test checks.
        list().getChildAt(position).performClick();
    }

    private String id(int position) {
        // The id is what the stub player logs as Loaded plus id, and what the thumbnail URL is
        // built from.
        return activity.arrayList.get(position).get("vdo_id");
    }

    private String lastLoaded() {
        // The stub player logs Loaded plus the id each time a load completes, so the last entry
        // names the latest load; with no entry, get(-1) throws.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("YouTubePlayer");
        return logs.get(logs.size() - 1).msg;
    }

    private long bannerLogs(String message) {
        // Counts exact matches among the stub AdView's logs, which write Banner requested for each
        // loadAd and Banner destroyed for each destroy.
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals(message)).count();
    }

    private int imageOf(ImageView view) {
        // The resource id the drawable was made from, so images are compared by R constant rather
        // than by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startSetsUpOneSignalThenOpensTheScreenWithPlayerAndAds() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof onesignal);
        // OneSignal keeps the app id for its init until its server answers, which it can't here.
        Method params = OneSignal.class.getDeclaredMethod("getDelayedInitParams");
        params.setAccessible(true);
        // Invoked with null because the method is static; getAppId on its result gives the id the
        // app passed to OneSignal.
        Object init = params.invoke(null);
        Method appId = init.getClass().getDeclaredMethod("getAppId");
        appId.setAccessible(true);
        assertEquals("YOUR_ONESIGNAL_APP_ID", appId.invoke(init));

        assertNotNull(activity._rootLay);
        // Exactly one loadAd during launch; the banner test later counts up from this one.
        assertEquals(1, bannerLogs("Banner requested"));
        // The stub posts the interstitial's load answer with no delay, so this idle delivers it
        // along with the player.
        playerReady();
        assertNotNull(activity.myYoutubePlayer);
        assertNotNull(activity.mInterstitialAd);
    }

    @Test
    public void dateShowsToday() {
        // Today with the full month name and a two-digit day in US English, which the date view
        // must show as is.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.US)),
                activity.tvDate.getText().toString());
    }

    @Test
    public void listShowsAllVideosWithTitlesDescriptionsAndThumbnails() {
        ListView list = list();
        // Both counts are 25, so every row is laid out and tapRow can reach any of them.
        assertEquals(25, list.getAdapter().getCount());
        assertEquals(25, list.getChildCount());

        // Turned on only after launch built the rows, so the getView calls below start fresh
        // Picasso requests whose URLs reach ShadowLog under Picasso.
        Picasso.get().setLoggingEnabled(true);
        for (int i = 0; i < 25; i++) {
            // A null convertView makes the adapter build and bind a new row, which issues a new
            // image request.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(activity.arrayList.get(i).get("vdo_title"), ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
            assertEquals(activity.arrayList.get(i).get("vdo_desciption"), ((TextView) row.findViewById(R.id.tvDescription)).getText().toString());
            // The view still holds the ic_launcher mipmap, so the thumbnail itself is checked only
            // through the URL Picasso logged.
            assertEquals(R.mipmap.ic_launcher, imageOf(row.findViewById(R.id.imgThumb)));
            // The row's video id with /0.jpg after it; also passed as the assertion message, so a
            // failure names the missing URL.
            String thumb = "https://i.ytimg.com/vi/" + id(i) + "/0.jpg";
            assertTrue(thumb, ShadowLog.getLogsForTag("Picasso").stream().anyMatch(log -> log.msg.contains(thumb)));
        }
    }

    @Test
    public void fabSharesTheApp() {
        activity.fabButton.performClick();
        // Takes the next Intent the activity started; with none it is null and getAction throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        assertEquals("Check " + activity.getString(R.string.app_name) + " app ♥ It's awesome! \n"
                + "https://play.google.com/store/apps/details?id=com.example.taylorswift", intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rowTapPlaysThatVideoInThePlayer() {
        playerReady();
        // The row's view changes happen at once, while the video loads only when the looper runs.
        tapRow(3);
        assertEquals(View.GONE, activity.viewShade.getVisibility());
        assertEquals(View.GONE, activity.mAdView.getVisibility());
        assertEquals(View.GONE, activity.fabButton.getVisibility());
        assertEquals(3, activity.PLAYING_NOW);
        assertEquals(View.VISIBLE, activity.layPlayer.getVisibility());
        // A non-null animation means one was set on the player layout as it was shown.
        assertNotNull(activity.layPlayer.getAnimation());

        // Runs the stub's posted load task, which logs the id expected for row 3 and starts
        // playback.
        looper.idle();
        assertEquals("Loaded 5hXCYUcC8KU", lastLoaded());
        assertTrue(activity.myYoutubePlayer.isPlaying());
    }

    @Test
    public void beforeThePlayerIsReadyRowTapAndPlayPauseSayPleaseWait() {
        // No playerReady here, so the player has not been handed over yet.
        tapRow(0);
        assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.layPlayer.getVisibility());

        // Clears the first toast so the next assertion can only see one raised by the button.
        ShadowToast.reset();
        // Given the tag the button carries while paused, so the click asks to resume; with no
        // player that too must answer Please wait.
        activity.imgPlayPause.setTag("PAUSED");
        activity.imgPlayPause.performClick();
        assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playPauseFollowsThePlayerAndWaitsWhileBuffering() {
        playerReady();
        activity.imgPlayPause.performClick();
        // With nothing loaded, a click leaves the tag unset.
        assertNull(activity.imgPlayPause.getTag());

        tapRow(0);
        // The stub calls onBuffering(true) inside loadVideo, before the looper runs, so the button
        // is BUFFERING right after the tap, and a click then changes nothing.
        assertEquals("BUFFERING", activity.imgPlayPause.getTag());
        assertEquals(R.drawable.buffer, imageOf(activity.imgPlayPause));
        activity.imgPlayPause.performClick();
        assertEquals("BUFFERING", activity.imgPlayPause.getTag());

        looper.idle();
        // The idle runs the stub's load task, whose onPlaying turns the button to PLAYING with the
        // pause icon.
        assertEquals("PLAYING", activity.imgPlayPause.getTag());
        assertEquals(R.drawable.icon_pause, imageOf(activity.imgPlayPause));
        activity.imgPlayPause.performClick();
        assertEquals("PAUSED", activity.imgPlayPause.getTag());
        assertEquals(R.drawable.icon_play, imageOf(activity.imgPlayPause));
        assertFalse(activity.myYoutubePlayer.isPlaying());
        activity.imgPlayPause.performClick();
        assertTrue(activity.myYoutubePlayer.isPlaying());
    }

    @Test
    public void nextPlaysTheNextVideoAndWrapsFromTheLastToTheFirst() {
        playerReady();
        // Row 23 then Next gives 24, the last of 25 rows; the next Next wraps to 0. Each new load
        // drops the pending one in the stub, so one idle logs only the newest id.
        tapRow(23);
        activity.imgNext.performClick();
        looper.idle();
        assertEquals(24, activity.PLAYING_NOW);
        assertEquals("Loaded " + id(24), lastLoaded());

        activity.imgNext.performClick();
        looper.idle();
        assertEquals(0, activity.PLAYING_NOW);
        assertEquals("Loaded " + id(0), lastLoaded());
    }

    @Test
    public void previousPlaysThePreviousVideoAndStopsAtTheFirst() {
        playerReady();
        tapRow(1);
        activity.imgPrevious.performClick();
        looper.idle();
        assertEquals(0, activity.PLAYING_NOW);
        assertEquals("Loaded " + id(0), lastLoaded());

        activity.imgPrevious.performClick();
        // At row 0 Previous only warns and PLAYING_NOW stays 0.
        assertEquals("Playing the first video", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.PLAYING_NOW);
    }

    @Test
    public void endedVideoPlaysTheNextAndAPlayerErrorShowsItsReason() {
        playerReady();
        tapRow(3);
        // 3 minutes is the stub's VIDEO_LENGTH_MS; the extra 1000 ms lets row 3's load, its end
        // 180000 ms after starting and row 4's load all run inside this one idleFor.
        idle(Duration.ofMinutes(3).toMillis() + 1000);
        assertEquals(4, activity.PLAYING_NOW);
        assertEquals("Loaded " + id(4), lastLoaded());
        assertTrue(activity.myYoutubePlayer.isPlaying());

        // Back hides the player view, so the next play() finds it not shown and the stub reports
        // PLAYER_VIEW_NOT_VISIBLE, which the app shows as a toast by name.
        activity.onBackPressed();
        activity.myYoutubePlayer.play();
        assertEquals("PLAYER_VIEW_NOT_VISIBLE", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closePausesAndHidesThePlayerAndShowsTheScreenAgain() {
        playerReady();
        tapRow(2);
        looper.idle();
        // Closed after the load ran, so the player is playing and the close must pause it.
        activity.imngClosePlayer.performClick();
        assertEquals(View.GONE, activity.layPlayer.getVisibility());
        assertFalse(activity.myYoutubePlayer.isPlaying());
        assertEquals(View.VISIBLE, activity.viewShade.getVisibility());
        assertEquals(View.VISIBLE, activity.mAdView.getVisibility());
        assertEquals(View.VISIBLE, activity.fabButton.getVisibility());
        assertFalse(activity.playingVideo);
    }

    /** The app times Back presses by the wall clock. */
    @Test
    public void backClosesThePlayerElseExitsOnASecondPressWithinTwoSeconds() throws Exception {
        playerReady();
        tapRow(2);
        looper.idle();
        activity.onBackPressed();
        assertEquals(View.GONE, activity.layPlayer.getVisibility());
        assertEquals(View.VISIBLE, activity.viewShade.getVisibility());
        assertEquals(View.VISIBLE, activity.mAdView.getVisibility());
        assertEquals(View.VISIBLE, activity.fabButton.getVisibility());
        assertFalse(activity.playingVideo);
        // The first Back only closes the player and raises no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        activity.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The third Back, within the window, starts an Intent with the home category.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // 2100 ms passes the 2000 ms window with 100 ms to spare, so this Back counts as a first
        // press again.
        Thread.sleep(2100);
        activity.onBackPressed();
        // Two toasts in all; the home Intent was already taken, so null means nothing new started.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void bannerIsRequestedAtStartAfterThePlayerClosesAndWhenClosedThenDestroyed() {
        playerReady();
        tapRow(0);
        looper.idle();
        activity.imngClosePlayer.performClick();
        // One request at launch and one when the player closed.
        assertEquals(2, bannerLogs("Banner requested"));

        // The stub banner answers a click with onAdClosed, after which the app requests a third
        // time.
        activity.mAdView.performClick();
        assertEquals(3, bannerLogs("Banner requested"));

        // Destroying the activity must destroy the banner exactly once.
        controller.pause().stop().destroy();
        assertEquals(1, bannerLogs("Banner destroyed"));
    }

    @Test
    public void dismissedInterstitialIsReplacedAndResumesTheStoppedVideoAfter500ms() {
        playerReady();
        InterstitialAd before;
        // Plays and pauses row 0 round after round until the interstitial is replaced, since the
        // stub dismisses a shown ad on a later task and the app then loads a new one.
        do {
            before = activity.mInterstitialAd;
            tapRow(0);
            while (!activity.myYoutubePlayer.isPlaying()) {
                // Runs only the next queued task, moving the clock to it if delayed, so the loop
                // stops at the task that starts playback.
                looper.runOneTask();
            }
            activity.imgPlayPause.performClick();
            // A shown ad is dismissed within a few tasks, and a new one is loaded; else the queue runs dry.
            for (int task = 0; task < 40 && activity.mInterstitialAd == before; task++) {
                looper.runOneTask();
            }
        } while (activity.mInterstitialAd == before);

        // Task by task, since the player's fade-in moves the clock on a frame (15 ms) at a time.
        long dismissed = SystemClock.uptimeMillis();
        // Stops at the first task that moves the tag off PAUSED, or after 100 tasks.
        for (int task = 0; task < 100 && "PAUSED".equals(activity.imgPlayPause.getTag()); task++) {
            looper.runOneTask();
        }
        assertEquals("PLAYING", activity.imgPlayPause.getTag());
        // 500 - 15 = 485: dismissed was read after the new ad arrived, allowing one 15 ms frame
        // between the dismissal that starts the 500 ms wait and that reading.
        assertTrue(SystemClock.uptimeMillis() - dismissed >= 500 - 15);
        assertFalse(activity.playingVideo);
    }
}
