// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by Maven: written from the app's calls.
// The chat server is not reproduced: accounts, contacts, groups and messages live in this process's memory (see ChatStore).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/** A chat group of the in-memory service: id, name, owner and members (the owner among them). */
public class EMGroup {
    private final String groupId;
    private String groupName;
    private final String owner;
    private final boolean allowInvites;
    private final List<String> members = new ArrayList<String>();

    EMGroup(String groupId, String groupName, String owner, boolean allowInvites) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        this.allowInvites = allowInvites;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public synchronized String getGroupName() {
        return groupName;
    }

    synchronized void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getOwner() {
        return owner;
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<String>(members);
    }

    boolean isAllowInvites() {
        return allowInvites;
    }

    synchronized boolean addMember(String username) {
        if (members.contains(username)) {
            return false;
        }
        members.add(username);
        return true;
    }

    synchronized boolean hasMember(String username) {
        return members.contains(username);
    }
}
