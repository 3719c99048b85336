/*
 * Groups Retrofit calls under a tag so they can be cancelled together. beginGroup makes a new
 * group current and queues it, and addCall puts calls into the current group. cancelGroup cancels
 * a tag's group, forgets it, and then makes the oldest queued group current.
 */
package com.bratabex.digitproducts.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import retrofit2.Call;

/**
 * 网络请求管理器
 */

public class CallManager {
    private static volatile CallManager instance = null;

    private LinkedBlockingQueue<List<Call>> pendingGroups;
    private Map<Object, List<Call>> groups;

    private List<Call> currentGroup = null;

    private CallManager() {
        pendingGroups = new LinkedBlockingQueue<>();
        groups = new HashMap<>();
    }

    public static CallManager getInstance() {
        if (instance == null) {
            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开始一组Call
     *
     * @param tag 请求标签
     */
    public void beginGroup(Object tag) {
        // Reusing a tag replaces its map entry, but the older list stays in the queue.
        currentGroup = new ArrayList<>();
        groups.put(tag, currentGroup);
        pendingGroups.offer(currentGroup);
    }

    /**
     * 根据标签取消请求
     *
     * @param tag 请求标签
     */
    public void cancelGroup(Object tag) {
        if (groups.containsKey(tag)) {
            List<Call> tagGroup = groups.get(tag);

            for (Call call : tagGroup) {
                if (!call.isCanceled() || call.isExecuted()) {
                    call.cancel();
                }
            }

            for (Iterator<List<Call>> it = pendingGroups.iterator(); it.hasNext(); ) {
                if (it.next() == tagGroup) {
                    it.remove();
                }
            }

            tagGroup.clear();
            groups.remove(tag);
        }

        // Runs even when the tag is unknown. After beginGroup(A), beginGroup(B) and
        // cancelGroup(B), A becomes current and the queue is empty. If nothing is queued, the
        // current group becomes null.
        currentGroup = pendingGroups.poll();
    }

    /**
     * 添加请求
     *
     * @param call 网络请求
     */
    public void addCall(Call call) {
        // With no current group, the call is not tracked.
        if (currentGroup != null) {
            currentGroup.add(call);
        }
    }
}
