/*
 * Pools ExoPlayer instances inside PlayerWrapper objects so players can be reused instead of
 * rebuilt. obtainPlayer takes the first idle wrapper or builds a new one, stamps it with the
 * caller's index and adds it to activePlayers. recycle stops a wrapper and moves it back to
 * idlePlayers. releaseAll frees every player in both lists, and reset does the same and then
 * installs fresh empty lists. getInstance creates the single instance lazily, and it keeps both
 * lists for all callers.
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

public class SingletonPlayerFactory {

    public static SingletonPlayerFactory instance;

    public List<PlayerWrapper> idlePlayers;
    public List<PlayerWrapper> activePlayers;

    public static SingletonPlayerFactory getInstance(){
        if (instance == null)
            instance = new SingletonPlayerFactory();
        return instance;
    }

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

        // A reused idle player keeps the media source factory, track selector and load control it
        // was built with; these arguments shape only a newly built player.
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

        // The index is overwritten on every hand-out, so a reused wrapper reports only its latest
        // slot.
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
        // Nothing checks membership: a wrapper that is not in activePlayers is still added to
        // idlePlayers, and recycling it twice puts it there twice.
        if(activePlayers != null)
            activePlayers.remove(playerWrapper);

        playerWrapper.getExoPlayer().setPlayWhenReady(false);
        playerWrapper.getExoPlayer().stop();

        if(idlePlayers == null){
             idlePlayers = new ArrayList<>();
        }
        idlePlayers.add(playerWrapper);
    }
}
