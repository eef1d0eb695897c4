package com.easemob.redpacketui.utils;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.RPUserBean;

import java.util.List;

/**
 * Holds the host's group member listener; the instance and the listener stay null until a host
 * registers one.
 */
public class RPGroupMemberUtil {

    private static RPGroupMemberUtil instance;
    private RPGroupMemberListener groupMemberListener;

    public static RPGroupMemberUtil getInstance() {
        return instance;
    }

    /**
     * The holder is created on the first call only.
     */
    public static void setGroupMemberListener(RPGroupMemberListener listener) {
        if (instance == null) {
            instance = new RPGroupMemberUtil();
        }
        // A later call replaces the listener. Passing null clears it but keeps the instance.
        instance.groupMemberListener = listener;
    }

    public RPGroupMemberListener getGroupMemberListener() {
        return groupMemberListener;
    }

    /**
     * Registered by a host that can list the members of a group.
     */
    public interface RPGroupMemberListener {
        /**
         * Hands the members of the group (id, nickname, avatar) to the callback.
         */
        void getGroupMember(String groupId, RPValueCallback<List<RPUserBean>> callback);
    }
}
