/*
 * Keeps a process-wide store of native feed items the user has liked or favorited, each kind in
 * its own map keyed by the item's group id. Adds and removes ignore null, and adding a second item
 * with the same group id replaces the first.
 */
package com.brivalio.v.show.tool.fragment;

import com.bytedance.sdk.dp.IDPNativeData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DrawNativeDataCache {

    private Map<Long,IDPNativeData> likedData = new ConcurrentHashMap<>();
    private Map<Long,IDPNativeData> favoriteData = new ConcurrentHashMap<>();
    private volatile static DrawNativeDataCache instance;

    private DrawNativeDataCache(){

    }

    /**
     * Uses double-checked locking: the volatile field ensures that other threads see a fully built
     * instance, and the lock ensures that only one instance is created.
     */
    public static DrawNativeDataCache getInstance(){
        if (instance == null) {
            synchronized (DrawNativeDataCache.class) {
                if (instance == null) {
                    instance = new DrawNativeDataCache();
                }
            }
        }
        return instance;
    }

    public void addFavorite(IDPNativeData data){
        if(data==null){
            return;
        }
        favoriteData.put(data.getGroupId(),data);
    }

    public void removeFavorite(IDPNativeData data){
        if(data==null){
            return;
        }
        favoriteData.remove(data.getGroupId());
    }

    public void removeLiked(IDPNativeData data){
        if(data==null){
            return;
        }
        likedData.remove(data.getGroupId());
    }

    public void addLiked(IDPNativeData data){
        if(data==null){
            return;
        }
        likedData.put(data.getGroupId(),data);
    }
}
