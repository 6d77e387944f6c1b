/*
 * Runs a single screen that lists a fixed catalogue of YouTube videos, plays the chosen one in an
 * embedded player, and shows banner and interstitial ads around it. onCreate loads both ads, asks
 * for a player, fills arrayList through addVideos and builds the list in makeListView. A row tap
 * records its index in PLAYING_NOW and calls playVideo. The next, previous and video-ended paths
 * move that same index and call playVideo again. The player reports back through two listener
 * classes: playback events keep the play/pause button's icon and tag in step, and the end of a
 * video advances to the next one. The playingVideo flag, set by playVideo and cleared on close,
 * decides whether playback resumes after an interstitial is dismissed.
 */
package com.bellarex.taylorswift;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * The activity is its own YouTube initialisation listener, so myYoutubePlayer stays null until
 * onInitializationSuccess runs. Every play, pause and load path checks for that null and shows
 * "Please wait..." instead.
 */
public class MainActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    TextView tvDate;
    LinearLayout layoutContainer;
    FloatingActionButton fabButton;
    AdView mAdView;
    RelativeLayout _rootLay;


    /**
     * Player overlay views: layPlayer is the panel holding the player and its controls, and its
     * visibility is what onBackPressed checks to tell whether the player is open.
     */
    YouTubePlayerView youTubePlayerView;
    LinearLayout layPlayer;
    ImageView imngClosePlayer;
    ImageView imgPlayPause;
    ImageView imgNext, imgPrevious;
    View viewShade;

    /**
     * Set only by onInitializationSuccess and cleared by onInitializationFailure; every use must
     * allow for null.
     */
    YouTubePlayer myYoutubePlayer;


    /**
     * Holds the most recently loaded interstitial; stays null until the first load succeeds and is
     * set back to null when a load fails.
     */
    InterstitialAd mInterstitialAd;
    /**
     * One shared instance, created in onCreate before any player exists and attached once
     * initialisation succeeds.
     */
    MyPlaybackEventListener myPlaybackEventListener;

    /**
     * The catalogue, filled once by addVideos. Each entry maps "vdo_id", "vdo_title" and
     * "vdo_desciption" to strings, and readers must use exactly these key spellings.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
    /**
     * Scratch reference that addVideos points at each new entry before adding it; the adapter uses
     * its own local map, not this field.
     */
    HashMap<String, String> hashMap;

    /**
     * Index into arrayList of the current video, kept in 0..size-1 by the row click, playNextVideo
     * and playPreviousVideo.
     */
    int PLAYING_NOW = 0;
    /**
     * True once playVideo starts a video; cleared by the close button and after playback resumes
     * following an interstitial.
     */
    boolean playingVideo = false;


    /**
     * Order matters here: views are looked up before the ad, player and list setup use them, and
     * addVideos must fill arrayList before makeListView sizes the list from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The completion callback is left empty; ad loads are requested right after without
        // waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        tvDate = findViewById(R.id.tvDate);
        layoutContainer = findViewById(R.id.layoutContainer);
        fabButton = findViewById(R.id.fabButton);
        mAdView = findViewById(R.id.mAdView);
        _rootLay = findViewById(R.id._rootLay);

        youTubePlayerView = findViewById(R.id.youTubePlayerView);
        layPlayer = findViewById(R.id.layPlayer);
        imngClosePlayer = findViewById(R.id.imngClosePlayer);
        imgPlayPause = findViewById(R.id.imgPlayPause);
        imgNext = findViewById(R.id.imgNext);
        imgPrevious = findViewById(R.id.imgPrevious);
        viewShade = findViewById(R.id.viewShade);


        // Both ads are requested up front, so an interstitial may already be loaded by the first
        // row tap.
        loadBannerAd();
        loadFullscreenAd();

        // youtube player initialization
        // ABCD = Youtube API Key
        youTubePlayerView.initialize("ABCD", this);

        // Created before any player exists; onInitializationSuccess attaches it once the player is
        // ready.
        myPlaybackEventListener = new MyPlaybackEventListener();

        //get today date
        SimpleDateFormat df = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
        // The header date uses English month names with a two-digit day and four-digit year, in
        // the device's time zone.
        df.setTimeZone(TimeZone.getDefault());
        String formattedDate = df.format(new Date());
        tvDate.setText(formattedDate);


        // adding videos to arraylist
        addVideos();


        // adapter to show listview
        makeListView();


        // define fab button click
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system share sheet with a plain-text message that includes the app
                // name from resources.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Check " + getString(R.string.app_name) + " app ♥ It's awesome! \nhttps://play.google.com/store/apps/details?id=com.example.taylorswift");//text to share
                intent.setType("text/plain");
                startActivity(intent);
            }
        });


        // close youtube player button
        imngClosePlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the player also requests a fresh banner and restores the shade, banner
                // and share button that a row tap hid.
                closePlayer();

                loadBannerAd();

                viewShade.setVisibility(View.VISIBLE);
                mAdView.setVisibility(View.VISIBLE);
                fabButton.setVisibility(View.VISIBLE);
                // Clearing the flag stops a later interstitial dismissal from resuming the video
                // that was just closed.
                playingVideo = false;
            }
        });


        // play pause button action for youtube player
        imgPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is written only by MyPlaybackEventListener, so until the player reports
                // its first event the tag is null and taps do nothing.
                if (v != null && v.getTag() != null) {
                    String action = v.getTag().toString();
                    // A "BUFFERING" tag matches neither branch, so taps during buffering are
                    // ignored.
                    if (action.contains("PLAYING")) {
                        if (myYoutubePlayer != null) {
                            myYoutubePlayer.pause();
                        } else {
                            Toast.makeText(MainActivity.this, "Please wait...", Toast.LENGTH_LONG).show();
                        }
                    } else if (action.contains("PAUSED")) {
                        if (myYoutubePlayer != null) {
                            myYoutubePlayer.play();
                        } else {
                            Toast.makeText(MainActivity.this, "Please wait...", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });


        // next button
        imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward one entry and wraps from the last back to the first.
                playNextVideo();
            }
        });


        // previous button
        imgPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back one entry and stops at the first, without wrapping.
                playPreviousVideo();
            }
        });


    }


    //add data to arraylist
    private void addVideos() {
        // Builds 25 entries in a fixed order; a list position, PLAYING_NOW and an arrayList index
        // all refer to the same entry. A fresh map is created for each entry so that no two list
        // items share one map.
        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "KkFG7jzAH7I");
        hashMap.put("vdo_title", "My Songs Know What You Did In The Dark (Victoria's Secret Fashion Show) -Fall Out Boy & Taylor Swift");
        hashMap.put("vdo_desciption", "Taylor Swift shares the stage with Fall Out Boy at the 2013 Victoria's Secret Fashion Show at Lexington Avenue Armory on November 13, 2013 in New York City.");
        arrayList.add(hashMap); // Array Item 1

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "3oHyBaZ8kYc");
        hashMap.put("vdo_title", "Taylor Swift - Will You Still Love Me Tomorrow? (Carole King Cover) at the Rock & Roll Hall of Fame");
        hashMap.put("vdo_desciption", "Taylor Swift - Will You Still Love Me Tomorrow? (Carole King Cover) at the Rock & Roll Hall of Fame");
        arrayList.add(hashMap); // Array Item 2

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "MrN7iXL8c4U");
        hashMap.put("vdo_title", "TOP 10 | BEST TAYLOR SWIFT Blind Auditions in The Voice Kids (part 1)! ");
        hashMap.put("vdo_desciption", "We've made a list of 10 Taylor Swift covers in The Voice Kids. Which performance was your favorite? Let us know in the comments.");
        arrayList.add(hashMap); // Array Item 3

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "5hXCYUcC8KU");
        hashMap.put("vdo_title", "Taylor Swift - End Game (reputation Stadium Tour)");
        hashMap.put("vdo_desciption", "Taylor Swift - End Game (reputation Stadium Tour)");
        arrayList.add(hashMap); // Array item 4

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "JH9BMsau5is");
        hashMap.put("vdo_title", "taylor swift Gorgeous 2 (reputation Stadium Tour)");
        hashMap.put("vdo_desciption", "taylor swift Gorgeous 2 (reputation Stadium Tour)");
        arrayList.add(hashMap); // Array Item 5


        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "pJhUFmdlGEY");
        hashMap.put("vdo_title", "TOP 10 | BEST TAYLOR SWIFT covers in The Voice Kids (part 2)!");
        hashMap.put("vdo_desciption", "There's no doubt that @Taylor Swift is one of the biggest pop sensations right now, with over 50 million albums sold. These kids do a great job covering her songs in The Voice Kids! Which performance is your favorite?");
        arrayList.add(hashMap); // Array Item 6

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "DRphxtKlSqU");
        hashMap.put("vdo_title", "Taylor Swift - Blank Space ( cover by J.Fla)");
        hashMap.put("vdo_desciption", "(on behalf of OCA); LatinAutor, LatinAutorPerf, SOLAR Music Rights Management, UMPI, BMI - Broadcast Music Inc., UMPG Publishing, LatinAutor - UMPG, Kobalt Music Publishing, LatinAutor - SonyATV, Sony ATV Publishing, UNIAO BRASILEIRA DE EDITORAS DE MUSICA - UBEM, and 11 Music Rights Societies");
        arrayList.add(hashMap); // Array Item 7

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "4YnOCk3gqcI");
        hashMap.put("vdo_title", "Acoustic Taylor Swift Songs 2020 Popular Pop Ballads Of Taylor Swift");
        hashMap.put("vdo_desciption", "Acoustic Taylor Swift Songs 2020 Popular Pop Ballads Of Taylor Swift");
        arrayList.add(hashMap); // Array Item 8

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "POv3RsFDvHI");
        hashMap.put("vdo_title", "The BEST Of Taylor Swift Covers | X Factor Global");
        hashMap.put("vdo_desciption", "The BEST Of Taylor Swift Covers...It Doesn't Get Much Better Than THIS! X Factor Global brings together the very best acts from around the world, keeping you up to date and ensuring that you never miss a thing!");
        arrayList.add(hashMap); // Array Item 9

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "2GGRdwfhl-U");
        hashMap.put("vdo_title", "Taylor Swift covers Vance Joy's Riptide in the Live Lounge");
        hashMap.put("vdo_desciption", "Taylor Swift performs a cover of Vance Joy's Riptide in the Live Lounge for Fearne Cotton");
        arrayList.add(hashMap); // Array Item 10

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "7nfyPw82t8U");
        hashMap.put("vdo_title", "Taylor Swift - Blank Space ( cover by J.Fla)");
        hashMap.put("vdo_desciption", "(on behalf of OCA); LatinAutor, LatinAutorPerf, SOLAR Music Rights Management, UMPI, BMI - Broadcast Music Inc., UMPG Publishing, LatinAutor - UMPG, Kobalt Music Publishing, LatinAutor - SonyATV, Sony ATV Publishing, UNIAO ");
        arrayList.add(hashMap); // Array Item 11

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "xLWpyRAaybU");
        hashMap.put("vdo_title", "Taylor Swift - Eminem's \"Lose Yourself\" and Uncle Kracker's \"Smile\" Grand Rapids, MI");
        hashMap.put("vdo_desciption", "Taylor rapping Lose Yourself by Eminem then singing \"Smile\" by Uncle Kracker in Grand Rapids Michigan 7-28-11 at Van Andel Arena. All credit to the songs in the video go to the artists, no copyright intended. Comment and Like please? :)");
        arrayList.add(hashMap); // Array Item 12

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "cfFfNGqR2_Y");
        hashMap.put("vdo_title", "Taylor Swift - Just a Dream (Cover of Nelly)");
        hashMap.put("vdo_desciption", "Taylor Swift - Just a Dream (Cover of Nelly)");
        arrayList.add(hashMap); // Array Item 13

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "AAhA6R9kRXk");
        hashMap.put("vdo_title", "Taylor Swift Ft. Rascal Flatts - What Hurts the Most (DVD The RED Tour) Bônus");
        hashMap.put("vdo_desciption", "Label: Lyric Street Writer(s): Steve Robson, Jeffrey Steele Producer(s): Dann Huff");
        arrayList.add(hashMap); // Array Item 14

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "PJivxkXT3KQ");
        hashMap.put("vdo_title", "Taylor Swift-What Hurts The Most (Cover) @ 10/15/11 Chesapeake Energy Arena Okc, Ok");
        hashMap.put("vdo_desciption", "Taylor Swift covering \"What Hurts The Most\" by Rascal Flatts!");
        arrayList.add(hashMap); // Array Item 15

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "mP6SwUs56TM");
        hashMap.put("vdo_title", "Taylor Swift and Patrick Stump - My Songs Know What You Did in the Dark (HD)");
        hashMap.put("vdo_desciption", "Taylor brought Patrick (from Fall Out Boy) out as a special guest performer on the Red Tour!! Newark, NJ Metlife Stadium July 13, 2013");
        arrayList.add(hashMap); // Array Item 16

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "bXHiLPUgr8I");
        hashMap.put("vdo_title", "Taylor Swift - \"Blank Space\" Cover by Our Last Night");
        hashMap.put("vdo_desciption", "\"Blank Space\" - originally by Taylor Swift Written by: Taylor Swift, Max Martin & Johan Schuster Published by: Sony ATV & Kobalt Music Publishing");
        arrayList.add(hashMap); // Array Item 17

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "9ZsRQNUQ8Vo");
        hashMap.put("vdo_title", "Taylor Swift - Blank Space | Mental Manadhil (Vidya Vox Mashup Cover)");
        hashMap.put("vdo_desciption", "Official video for D.C. based singer and songwriter Vidya’s 2015 cover of Taylor Swift's billboard smash hit \"Blank Space\" and \"Mental Manadhil\" by A.R. Rahman and Jonita Gandhi, from the movie \"OK Kanmani\".");
        arrayList.add(hashMap); // Array Item 18

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "Z79N2sov_qc");
        hashMap.put("vdo_title", "Taylor Swift - Blank Space (Pop Rock Cover by Twenty One Two)");
        hashMap.put("vdo_desciption", "\"Blank Space\" - originally by Taylor Swift Written by: Taylor Swift, Max Martin & Johan Schuster Published by: Sony ATV & Kobalt Music Publishing");
        arrayList.add(hashMap); // Array Item 19

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "sTfg4UAJB9Q");
        hashMap.put("vdo_title", "Taylor Swift - reputation Stadium Tour Live in Tokyo");
        hashMap.put("vdo_desciption", "...Ready For It live in tokyo Disponível um CD e a versão do show com áudio alterado para download do Show de Tokyo.");
        arrayList.add(hashMap); // Array Item 20

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "5SaKJXl6B30");
        hashMap.put("vdo_title", "Selena Gomez - Love You like a Love Song (Revival Tour DVD Live)");
        hashMap.put("vdo_desciption", "Single by Selena Gomez & the Scene from the album When the Sun Goes Down Edição: Joao Mendes Revival Tour Compositores: Antonina Armato; Tim James; Adam Schmalholz Producer(s): Rock MafiaDevrim Karaoglu");
        arrayList.add(hashMap); // Array Item 21

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "eZgc8-ry3rc");
        hashMap.put("vdo_title", "Taylor Swift Ft. Sara Bareilles - Brave (DVD The RED Tour) Bônus");
        hashMap.put("vdo_desciption", "Edição: Joao Mendes Label: Epic Writer(s): Sara Bareilles, Jack Antonoff Producer(s): Mark Endert");
        arrayList.add(hashMap); // Array Item 22

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "JxXkaqVuewY");
        hashMap.put("vdo_title", "Taylor Swift Ft. Cher Lloyd - Want U Back (DVD The RED Tour) Bônus");
        hashMap.put("vdo_desciption", "Edição: Joao Mendes Gravadora(s): Syco Composição: Shellback, Savan Kotecha Produção: Shellback");
        arrayList.add(hashMap); // Array Item 23

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "e731DAtjUUA");
        hashMap.put("vdo_title", "Taylor Swift Ft.Luke Bryan - I Don't Want This Night to End (DVD The RED Tour) Bônus");
        hashMap.put("vdo_desciption", "Edição: Joao Mendes Label: Capitol Nashville Writer(s): Luke Bryan Dallas Davidson Rhett Akins Ben Hayslip Producer(s): Jeff Stevens Mark Bright");
        arrayList.add(hashMap); // Array Item 24

        hashMap = new HashMap<String, String>();
        hashMap.put("vdo_id", "UIEH2CuiNms");
        hashMap.put("vdo_title", "Taylor Swift & Selena Gomez - Who Says (DVD Bônus)");
        hashMap.put("vdo_desciption", "Single de Selena Gomez & the Scene do álbum When the Sun Goes Down Composição: Emanuel Kiriakou, Priscilla Renea / Produção: Emanuel Kiriakou");
        arrayList.add(hashMap); // Array Item 25


    }


    /**
     * Creates the ListView in code, adds it to layoutContainer, attaches the adapter and then
     * fixes its height so that every row is laid out at once.
     */
    private void makeListView() {
        ListView listView = new ListView(this);

        // The width and height passed to the constructor are replaced on the next two lines with
        // match-parent width and wrap-content height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(150, 10);
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        listView.setBackgroundColor(Color.WHITE);
        listView.setLayoutParams(layoutParams);
        layoutContainer.addView(listView);

        // The adapter reads arrayList directly, so the list must already be filled before this
        // runs.
        MyAdapter adapter = new MyAdapter();
        listView.setAdapter(adapter);

        try {
            // The sizing step asks the adapter for every row and measures it; any exception is
            // only logged, and the list keeps the wrap-content height set above.
            MainActivity.setListViewHeightBasedOnChildren(listView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fade-in runs on the whole container, so the header and the list appear together.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        layoutContainer.startAnimation(anim);
    }


    /**
     * Adapter over arrayList that binds each row's title, description and thumbnail, and turns a
     * row tap into playback of that entry.
     */
    private class MyAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public MyAdapter() {
            // The inflater is taken from the activity's system service, so this inner class
            // depends on its enclosing activity.
            this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Nothing in this file asks the adapter for item objects; rows read their data
            // straight from arrayList by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Each call inflates a new row. setListViewHeightBasedOnChildren also calls this once
            // per position, so each entry is built once to measure it and again to display it.
            View view = inflater.inflate(R.layout.video_item, parent, false);
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            TextView tvDescription = view.findViewById(R.id.tvDescription);
            ImageView imgThumb = view.findViewById(R.id.imgThumb);
            RelativeLayout layItem = view.findViewById(R.id.layItem);


            // set some data
            HashMap<String, String> hashMap = arrayList.get(position);
            final String vdo_id = hashMap.get("vdo_id");
            String vdo_title = hashMap.get("vdo_title");
            String vdo_desciption = hashMap.get("vdo_desciption");
            tvTitle.setText(vdo_title);
            tvDescription.setText(vdo_desciption);

            // The thumbnail URL is built from the video id alone on YouTube's image host; Picasso
            // shows the launcher icon as a placeholder while it loads.
            String thumb = "https://i.ytimg.com/vi/" + vdo_id + "/0.jpg";


            // load thumb
            Picasso
                    .get()
                    .load(thumb)
                    .placeholder(R.mipmap.ic_launcher)
                    .into(imgThumb);


            // position and vdo_id are captured as finals, so each row's listener always plays its
            // own entry.
            layItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Hiding the shade, banner and share button clears the screen for the player;
                    // the close button restores all three.
                    viewShade.setVisibility(View.GONE);
                    mAdView.setVisibility(View.GONE);
                    fabButton.setVisibility(View.GONE);

                    // remember video number
                    PLAYING_NOW = position;
                    // play video
                    playVideo(vdo_id);

                    // show interstitial ad at rate of about 1:2 times
                    if ((new Random().nextInt(95) + 5) % 2 == 0) {
                        // nextInt(95) + 5 gives 5..99, and 47 of those 95 values are even (6, 8,
                        // ..., 98), so an interstitial is attempted on about 49% of taps, and only
                        // if one is loaded.
                        showInterstitial();
                    }

                }
            });


            return view;
        }
    }


    // banner ad setup
    private void loadBannerAd() {
        // Each call sends a new request and replaces the listener, so reloading after a close sets
        // up the same behaviour again.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // When the user returns from a clicked banner, a new banner is requested.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // load a new banner once the ad is closed
                loadBannerAd();
            }
        });
    }


    // fullscreen ad setup
    private void showInterstitial() {
        // Does nothing when no interstitial is loaded, so playback is never blocked waiting for an
        // ad.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.this);
        }
    }


    // fullscreen ad setup
    private void loadFullscreenAd() {
        // Loads one interstitial with the unit id from string resources; the result arrives
        // asynchronously in the callback below.
        AdRequest adInterRequest = new AdRequest.Builder().build();
        InterstitialAd.load(MainActivity.this, getString(R.string.admob_INTERSTITIAL_UNIT_ID), adInterRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Replaces any previously stored ad, so showInterstitial always uses the
                        // newest successful load.
                        mInterstitialAd = interstitialAd;
                        // After a dismissal the next interstitial is requested straight away, so
                        // one is usually ready for a later tap.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                loadFullscreenAd();
                                // Playback resumes only if a video was started through playVideo
                                // and the player is not already playing.
                                if (playingVideo && myYoutubePlayer != null && !myYoutubePlayer.isPlaying()) {
                                    // The resume is posted 500 ms later on the main thread.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            myYoutubePlayer.play();
                                            // Clearing the flag means later dismissals do not
                                            // resume again until playVideo sets it once more.
                                            playingVideo = false;
                                        }
                                    }, 500);
                                }
                            }
                        });
                    }

                    // A failed load leaves mInterstitialAd null, so showInterstitial skips showing
                    // an ad until a later load succeeds.
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Handle the error
                        mInterstitialAd = null;
                    }
                });
    }


    // play video method
    private void playVideo(String vdo_id) {
        // Without an initialised player, nothing is shown or loaded and the user sees "Please
        // wait..." instead.
        if (myYoutubePlayer != null) {
            layPlayer.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            layPlayer.startAnimation(anim);

            // loadVideo replaces whatever the player held, so next and previous need no separate
            // stop first.
            myYoutubePlayer.loadVideo(vdo_id);
            myYoutubePlayer.play();
            // Marks that a video was started, which the interstitial dismissal callback checks
            // before resuming playback.
            playingVideo = true;
        } else {
            Toast.makeText(MainActivity.this, "Please wait...", Toast.LENGTH_LONG).show();
        }
    }


    // close player method
    private void closePlayer() {
        // Pauses only when the player exists and is playing; the panel is hidden either way.
        if (myYoutubePlayer != null && myYoutubePlayer.isPlaying()) {
            myYoutubePlayer.pause();
        }
        // Clearing the animation after hiding ensures a fade-in still in progress cannot keep
        // drawing the panel.
        layPlayer.setVisibility(View.GONE);
        layPlayer.clearAnimation();
    }

    // play next video
    private void playNextVideo() {
        // Wrap-around: with 25 entries, index 24 goes to 0 and index 3 goes to 4. Because
        // onVideoEnded calls this too, playback loops through the list without stopping.
        if (PLAYING_NOW >= arrayList.size() - 1) {
            PLAYING_NOW = 0;
        } else {
            PLAYING_NOW = PLAYING_NOW + 1;
        }
        HashMap<String, String> hashMap = arrayList.get(PLAYING_NOW);
        String vdo_id = hashMap.get("vdo_id");
        playVideo(vdo_id);
    }


    // play previous video
    private void playPreviousVideo() {
        // At index 0 there is nothing earlier, so a toast is shown instead; for example, index 5
        // plays index 4.
        if (PLAYING_NOW > 0) {
            PLAYING_NOW = PLAYING_NOW - 1;
            HashMap<String, String> hashMap = arrayList.get(PLAYING_NOW);
            String vdo_id = hashMap.get("vdo_id");
            playVideo(vdo_id);
        } else {
            Toast.makeText(MainActivity.this, "Playing the first video", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Fixes a ListView's height to the total height of all its rows plus the dividers between
     * them, so the list shows every row instead of scrolling its own content.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        // Rows are measured at most as wide as the list and with no limit on height, so each
        // returns its natural wrapped height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view = null;
        // Every row is built and measured through the adapter, so the cost grows with the row
        // count.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, null, listView);
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers fall only between rows: with 25 rows of 100 px and 2 px dividers the height is
        // 2500 + 2 × 24 = 2548 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        // Requests a new layout pass so the changed height takes effect.
        listView.requestLayout();
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Keeps the player for every later call and attaches both listeners, so button icons and
        // auto-advance work from the first video on.
        myYoutubePlayer = player;
        myYoutubePlayer.setPlaybackEventListener(myPlaybackEventListener);
        myYoutubePlayer.setPlayerStateChangeListener(new MyPlayerStateChangeListener());

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Leaving the player null makes every play path fall back to the "Please wait..." toast.
        myYoutubePlayer = null;
    }


    // custom playback event listner for player
    private final class MyPlaybackEventListener implements YouTubePlayer.PlaybackEventListener {

        /**
         * Each event sets the button's icon and a tag string, and the play/pause click handler
         * reads that tag to choose pause or play.
         */
        @Override
        public void onBuffering(boolean isBuffering) {
            if (imgPlayPause != null) {
                imgPlayPause.setImageResource(R.drawable.buffer);
                // Buffering gets its own tag, which the click handler ignores.
                imgPlayPause.setTag("BUFFERING");
            }
        }


        @Override
        public void onPaused() {
            if (imgPlayPause != null) {
                imgPlayPause.setImageResource(R.drawable.icon_play);
                // Paused and stopped both map to the play icon with a "PAUSED" tag, so a tap in
                // either state calls play.
                imgPlayPause.setTag("PAUSED");
            }
        }

        @Override
        public void onPlaying() {
            if (imgPlayPause != null) {
                imgPlayPause.setImageResource(R.drawable.icon_pause);
                imgPlayPause.setTag("PLAYING");
            }
        }

        @Override
        public void onSeekTo(int newPositionMillis) {

        }

        @Override
        public void onStopped() {
            if (imgPlayPause != null) {
                imgPlayPause.setImageResource(R.drawable.icon_play);
                // Same icon and tag as onPaused, so after a stop a tap calls play.
                imgPlayPause.setTag("PAUSED");
            }
        }
    }


    // custom player state change listener for player
    private final class MyPlayerStateChangeListener implements YouTubePlayer.PlayerStateChangeListener {

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
            // Shows the player's error reason as a short toast.
            Toast.makeText(getApplicationContext(), errorReason.toString(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoaded(String videoId) {

        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onVideoEnded() {
            // The end of a video advances to the next entry, wrapping at the end of the list,
            // which keeps playback going continuously.
            playNextVideo();
        }

        @Override
        public void onVideoStarted() {

        }
    }


    // close app operation
    private static final int TIME_INTERVAL = 2000; // # milliseconds, desired time passed between two back presses.
    /**
     * Time of the last back press while the player was hidden; it starts at 0, so the first press
     * always shows the toast.
     */
    private long mBackPressed;

    @Override
    public void onBackPressed() {
        // With the player open, Back closes it through the close button's handler instead of
        // leaving the screen.
        if (layPlayer.getVisibility() == View.GONE) {
            // A second press within 2000 ms of the last one sends the user to the home screen; a
            // slower one only repeats the hint.
            if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This opens the launcher instead of finishing the activity, so the activity stays
                // in its task.
                startActivity(startMain);
            } else {
                Toast.makeText(getBaseContext(), "Press again to exit", Toast.LENGTH_SHORT).show();
            }
            mBackPressed = System.currentTimeMillis();
        } else {
            // performClick runs the full close handler: it pauses the video, reloads the banner,
            // restores the hidden views and clears playingVideo.
            imngClosePlayer.performClick();
        }
    }


    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


}
