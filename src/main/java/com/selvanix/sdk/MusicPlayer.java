/*
 * Combines a playlist held in a ListSongSource with a PlayManager that plays through the factory's
 * default IMediaPlayer. setSong, setSongs and removeSong of the current song change the list and
 * then pass it again to mManager.setAudioSource so the manager works from the new list. Playback
 * controls and queries only delegate to mManager. This object is the manager's completion and
 * error listener and forwards those events, without the manager argument, to the listeners stored
 * here. Prepared, song-change and auto-download listeners go straight to the manager.
 */
package com.selvanix.sdk;

import com.selvanix.player.PlayManager;
import com.selvanix.player.PlayMode;
import com.selvanix.player.factory.MediaPlayerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐播放器
 * </p>
 * 音频播放器，包含播放列表和播放功能
 */

public class MusicPlayer implements PlayManager.OnCompletionListener, PlayManager.OnErrorListener {

    /**
     * 播放列表资源管理类
     */
    private ListSongSource mListSongSource = new ListSongSource();

    /**
     * 播放管理器
     */
    PlayManager mManager;

    /**
     * 播放完成监听器
     */
    private OnCompletionListener mCompletionListener;

    /**
     * 播放错误监听器
     */
    private OnErrorListener mErrorListener;

    /**
     * createMediaPlayer() with no config gives an XMediaPlayer. Registering this object here,
     * before any user listener exists, means the setters for completion and error listeners only
     * swap fields.
     */
    public MusicPlayer(){
        mManager = new PlayManager();
        mManager.setMediaPlayer(MediaPlayerFactory.createMediaPlayer());
        mManager.setOnErrorListener(this);
        mManager.setOnCompletionListener(this);
    }

    /**
     * 将音乐项放于播放列表首位
     *
     * @param song 音乐项 BaseSong
     */
    public void addSongFirst(BaseSong song) {
        // Only changes the list; unlike setSong and setSongs it does not pass the source to
        // mManager again.
        mListSongSource.addSongFirst(song);
    }

    /**
     * 将音乐项放于播放列表末位
     *
     * @param song 音乐项 BaseSong
     */
    public void addSongLast(BaseSong song) {
        mListSongSource.addSongLast(song);
    }

    /**
     * 获取当前缓冲进度
     *
     * @return int
     */
    public int getBufferPosition() {
        return mManager.getBufferPosition();
    }

    /**
     * 获取当前播放位置
     *
     * @return int
     */
    public int getCurrentPosition() {
        return mManager.getCurrentPosition();
    }

    /**
     * 获取当前播放歌曲
     *
     * @return BaseSong
     */
    public BaseSong getCurrentSong() {
        return mListSongSource.getCurrentSong();
    }

    /**
     * 获取当前播放时长
     *
     * @return int
     */
    public int getDuration() {
        return mManager.getDuration();
    }

    /**
     * 获取当前播放模式
     *
     * @return PlayMode
     */
    public PlayMode getPlayMode() {
        return mManager.getPlayMode();
    }

    /**
     * 获取当前播放状态
     *
     * @return boolean
     */
    public boolean isPlaying() {
        return mManager.isPlaying();
    }


    /**
     * 实现播放完成监听
     *
     * @param manager PlayManager
     * @param errorCode int
     */
    @Override
    public void onCompletion(PlayManager manager, int errorCode) {
        // With no listener set, the completion event is dropped.
        if (null != mCompletionListener) {
            mCompletionListener.onCompletion(errorCode);
        }
    }

    /**
     * 实现播放错误监听
     *
     * @param manager PlayManager
     * @param errorType int
     * @param errorCode int
     */
    @Override
    public void onError(PlayManager manager, int errorType, int errorCode) {
        // The manager's type and code pass through unchanged; with no listener set, the error is
        // dropped.
        if (null != mErrorListener) {
            mErrorListener.onError(errorType, errorCode);
        }
    }

    /**
     * 暂停当前播放
     */
    public void pause() {
        mManager.pause();
    }


    /**
     * 开始当前播放
     */
    public void play() {
        mManager.play();
    }


    /**
     * 播放下一首
     */
    public void playNext() {
        mManager.playNext();
    }

    /**
     * 播放上一首
     */
    public void playPrev() {
        mManager.playPrev();
    }


    /**
     * 释放播放器资源
     * </p>
     * 在使用完毕后，请务必手动调用此方法，以保证资源被释放
     */
    public void release() {
        // Only mManager is released; the playlist and the stored listeners stay as they are.
        mManager.release();
    }

    /**
     * 从播放列表中删除一首歌
     * 如果该歌曲是当前歌曲，会重新设置播放资源
     *
     * @param song BaseSong
     */
    public void removeSong(BaseSong song) {
        // The list must have a current song, or equals is called on null. When the current song is
        // removed, the source is passed to the manager again so it does not keep playing from the
        // old state.
        if (mListSongSource.getCurrentSong().equals(song)) {
            mListSongSource.removeSong(song);
            mManager.setAudioSource(mListSongSource);
        } else {
            mListSongSource.removeSong(song);
        }
    }

    /**
     * 设定播放器的跳转位置
     *
     * @param millisecond int
     */
    public void seekTo(int millisecond) {
        mManager.seekTo(millisecond);
    }



    /**
     * 设置是否自动下载到固定文件
     *
     * @param enable boolean
     */
    public void setAutoDownload(boolean enable){
        mManager.setAutoDownload( enable);
    }

    /**
     * 设置自动下载到固定文件的文件路径
     *
     * @param filePath String
     */
    public void setAutoDownloadFilePath(String filePath){
        mManager.setAutoDownloadFilePath( filePath);
    }


    /**
     * 设定播放列表播放时是否自动跳转下一首
     *
     * @param autoPlayNext boolean
     */
    public void setAutoPlayNext(boolean autoPlayNext) {
        mManager.setAutoPlayNext(autoPlayNext);
    }


    /**
     * 设定播放器自动下载文件的监听器
     * @param onAutoDownloadCompleteListener OnAutoDownloadCompleteListener
     */
    public void setOnAutoDownloadCompleteListener(final OnAutoDownloadCompleteListener onAutoDownloadCompleteListener) {
        if (mManager != null) {
            // Handed straight to mManager, so this listener gets the manager's own callback rather
            // than one relayed by this class.
            mManager.setOnAutoDownloadCompleteListener(onAutoDownloadCompleteListener);
        }
    }

    /**
     * 设定播放器播放完成的监听器
     *
     * @param onCompletionListener OnCompletionListener
     */
    public void setOnCompletionListener(final OnCompletionListener onCompletionListener) {
        // Takes effect at once, because this object has been the manager's completion listener
        // since construction.
        this.mCompletionListener = onCompletionListener;
    }

    /**
     * 设定播放器播放出错的监听器
     *
     * @param onErrorListener OnErrorListener
     */
    public void setOnErrorListener(final OnErrorListener onErrorListener) {
        this.mErrorListener = onErrorListener;
    }

    /**
     * 设定播放器完成初始化的监听器
     *
     * @param onPreparedListener OnPreparedListener
     */
    public void setOnPreparedListener(final OnPreparedListener onPreparedListener) {
        if (mManager != null) {
            mManager.setOnPreparedListener(onPreparedListener);
        }
    }

    /**
     * 设定播放列表切歌的监听器
     *
     * @param onSongChangedListener OnSongChangedListener
     */
    public void setOnSongChangeListener(final OnSongChangedListener onSongChangedListener) {
        if (mManager != null) {
            mManager.setOnSongChangedListener(onSongChangedListener);
        }
    }


    /**
     * 设置播放模式
     *
     * @param playMode PlayMode
     */
    public void setPlayMode(PlayMode playMode) {
        mManager.setPlayMode(playMode);
    }

    /**
     * 设置一个播放的歌曲
     * 此操作这会把已经设定好的歌曲列表清空，换成一个单曲的列表
     *
     * @param song BaseSong
     */
    public void setSong(BaseSong song) {
        // A null song is ignored and the list is left as it was; otherwise the list is replaced by
        // a one-song list and no play position is set.
        if (null != song) {
            List<BaseSong> list = new ArrayList<BaseSong>();
            list.add(song);
            mListSongSource.changeSongList(list);
            mManager.setAudioSource(mListSongSource);
        }
    }



    /**
     * 设置一个音乐列表
     *
     * @param list List<? extends BaseSong>
     */
    public void setSongs(List<? extends BaseSong> list) {
        // Same as setSongs(list, 0).
        setSongs(list, 0);
    }

    /**
     * 设置一个音乐列表并指定播放位置
     *
     * @param list List<? extends BaseSong>
     * @param playPos int
     */
    public void setSongs(List<? extends BaseSong> list, int playPos) {
        // The list and then the position are set before setAudioSource, so the source already
        // holds both when the manager receives it.
        mListSongSource.changeSongList(list);
        mListSongSource.setPlayPos(playPos);
        mManager.setAudioSource(mListSongSource);
    }




    /**
     * Adds no methods; any implementation is accepted by mManager as its PlayManager counterpart,
     * and the same holds for OnPreparedListener and OnSongChangedListener below.
     */
    public interface OnAutoDownloadCompleteListener extends PlayManager.OnAutoDownloadCompleteListener {
    }

    /**
     * 实现该接口之后，每次播放完成之后会触发该监听器
     */
    public interface OnCompletionListener {
        /**
         * 回调方法：播放完成时触发该事件
         *
         * @param errorCode int
         */
        void onCompletion(int errorCode);
    }


    /**
     * 实现该接口之后，在播放器遇到需要上抛的错误时，会触发此监听器
     */
    public interface OnErrorListener {
        /**
         * 回调方法：播放出错时触发此事件
         * @param errorType 错误代码
         * @param errorCode 错误状态码
         */
        void onError(int errorType, int errorCode);
    }

    /**
     * 实现该接口之后，音频资源完成初始化之后会触发此监听器
     */
    public interface OnPreparedListener extends PlayManager.OnPreparedListener {
    }

    /**
     * 播放列表切歌的监听器
     */
    public interface OnSongChangedListener extends PlayManager.OnSongChangedListener {
    }


}
