/*
 * Keeps a list of play-state observers without duplicates and calls each one, in registration
 * order, on notify. Every method locks the list, so another thread's registration waits while a
 * notification runs. An observer that changes the list from inside updateState does not block,
 * because the lock is reentrant. Such a change applies only from the next notification, since the
 * loop walks a snapshot.
 */
package com.melrilio.atcvideokit.bgm.play;

import java.util.concurrent.CopyOnWriteArrayList;

public class MusicPlayStateObserverable {

    private CopyOnWriteArrayList<MusicPlayStateObserver> mObservers = new CopyOnWriteArrayList<MusicPlayStateObserver>();

    public void registerObserver(MusicPlayStateObserver observer) {
        synchronized (mObservers) {
            // Duplicates are checked by equals, so an equal observer is stored only once.
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    public void unregisterObserver(MusicPlayStateObserver observer) {
        synchronized (mObservers) {
            if (mObservers.contains(observer)) {
                mObservers.remove(observer);
            }
        }
    }

    public void notifyObserver(int playState, String musicUrl) {
        synchronized (mObservers) {
            for (MusicPlayStateObserver observer : mObservers) {
                observer.updateState(playState, musicUrl);
            }
        }
    }

    public void unregisterAll() {
        synchronized (mObservers) {
            mObservers.clear();
        }
    }

}
