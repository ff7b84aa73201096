/*
 * Keeps a list of progress observers without duplicates and fans each progress tick out to all of
 * them, in registration order, on the calling thread. Ticks arrive from the controller on the main
 * thread about every 200 ms. The list is locked during registration, removal, clearing and
 * notification, and a notification walks a snapshot. So an observer that unregisters itself inside
 * updateProgress still receives the current tick, but no later ones.
 */
package com.melrilio.atcvideokit.bgm.play;

import java.util.concurrent.CopyOnWriteArrayList;

public class MusicProgressChangeObserverable {

    private CopyOnWriteArrayList<MusicProgressChangeObserver> mObservers = new CopyOnWriteArrayList<MusicProgressChangeObserver>();

    public void registerObserver(MusicProgressChangeObserver observer) {
        synchronized (mObservers) {
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    public void unregisterObserver(MusicProgressChangeObserver observer) {
        synchronized (mObservers) {
            // Removing an observer that is not registered does nothing.
            if (mObservers.contains(observer)) {
                mObservers.remove(observer);
            }
        }
    }

    public void notifyObserver(int position, int duration, String musicUrl) {
        synchronized (mObservers) {
            for (MusicProgressChangeObserver observer : mObservers) {
                observer.updateProgress(position, duration, musicUrl);
            }
        }
    }

    public void unregisterAll() {
        synchronized (mObservers) {
            mObservers.clear();
        }
    }
}
