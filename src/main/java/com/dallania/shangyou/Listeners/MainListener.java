package com.dallania.shangyou.Listeners;

import com.telvonix.sdk.unity.ITPFListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fans each SDK callback out to the registered sub-listeners in the order they were added; each
 * sub-listener filters events itself.
 */
public class MainListener implements ITPFListener {

    public List<ITPFListener> subListener = new ArrayList<>();

    /**
     * Duplicates are not checked, so a listener added twice receives every callback twice.
     */
    public void AddSubListener(ITPFListener subListener) {
        this.subListener.add(subListener);
    }

    public void ClearListener() {
        subListener.clear();
    }

    public void RemoveSubListener(ITPFListener subListener) {
        this.subListener.remove(subListener);
    }
    @Override
    public void sendCallback(String event, String result) {
        // Adding or removing a sub-listener from inside a callback modifies the ArrayList during
        // this loop and makes its iterator throw ConcurrentModificationException.
        for (ITPFListener listener : subListener) {
            listener.sendCallback(event, result);
        }
    }
}
