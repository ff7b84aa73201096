/*
 * Optional touch callbacks, each empty by default, reporting the touched cell position.
 */
package com.melrilio.ahuikit.nodeselector;

public abstract class NodeSelectorListener {

    public void onDown(int position) {
    }

    public void onMove(int position) {
    }

    public void onUp(int position) {
    }
}
