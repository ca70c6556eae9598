/*
 * Keeps a second player pool, separate from SingletonPlayerFactory's lists but following the same
 * rules. Idle wrappers are handed out first-in-first-out from index 0, new SimpleExoPlayers are
 * built only when none are idle, and wrappers handed out are tracked in activePlayers until
 * recycled. Both lists start null; obtainPlayer and recycle create them on first use, and reset
 * replaces them after releasing every player.
 */
package news.circle.circle.utils;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;

import com.google.android.exoplayer2.LoadControl;

import java.util.ArrayList;
import java.util.List;

public class SingletonSwipePlayerFactory {

    public static SingletonSwipePlayerFactory instance;

    public List<PlayerWrapper> idlePlayers;
    public List<PlayerWrapper> activePlayers;

    public static SingletonSwipePlayerFactory getInstance(){
        if (instance == null)
            instance = new SingletonSwipePlayerFactory();
        return instance;
    }

    /**
     * Released players are dropped from both lists, so none can be handed out again after release.
     */
    public void releaseAll(){
        if(idlePlayers != null && idlePlayers.size() > 0){
            for(PlayerWrapper playerWrapper : idlePlayers){
                playerWrapper.getExoPlayer().release();
            }
            idlePlayers.clear();
        }

        if(activePlayers != null && activePlayers.size() > 0){
            for(PlayerWrapper playerWrapper : activePlayers){
                playerWrapper.getExoPlayer().release();
            }
            activePlayers.clear();
        }
    }

    public PlayerWrapper obtainPlayer(Context context,CacheDataSource.Factory mediaDataSourceFactory, DefaultTrackSelector trackSelector, LoadControl loadControl, int index){
        PlayerWrapper playerWrapper;

        // Only the build branch uses the context, data source factory, track selector and load
        // control; an idle player comes back with whatever it was built with.
        if(idlePlayers != null && idlePlayers.size() > 0){
            playerWrapper = idlePlayers.remove(0);
        }
        else{
            playerWrapper = new PlayerWrapper();
            SimpleExoPlayer exoPlayer =
                    new SimpleExoPlayer.Builder(context)
                            .setMediaSourceFactory(new DefaultMediaSourceFactory(mediaDataSourceFactory))
                            .setTrackSelector(trackSelector)
                            .setLoadControl(loadControl)
                            .build();
            playerWrapper.setExoPlayer(exoPlayer);
        }

        playerWrapper.setIndex(index);

        if(activePlayers == null){
            activePlayers = new ArrayList<>();
        }
        activePlayers.add(playerWrapper);

        return playerWrapper;
    }

    public void reset(){
        releaseAll();

        idlePlayers = new ArrayList<>();
        activePlayers = new ArrayList<>();
    }

    public void recycle(PlayerWrapper playerWrapper){
        if(activePlayers != null)
            activePlayers.remove(playerWrapper);

        // Pausing and stopping keep the player allocated for reuse, unlike the release that
        // releaseAll performs.
        playerWrapper.getExoPlayer().setPlayWhenReady(false);
        playerWrapper.getExoPlayer().stop();

        if(idlePlayers == null){
             idlePlayers = new ArrayList<>();
        }
        idlePlayers.add(playerWrapper);
    }
}
