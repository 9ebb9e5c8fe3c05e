// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by Maven: written from the app's calls.
// The chat server is not reproduced: accounts, contacts, groups and messages live in this process's memory (see ChatStore).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/** A chat group of the in-memory service: id, name, description, owner and members (the owner among them). */
public class EMGroup {
    private final String groupId;
    private String groupName;
    private final String description;
    private final String owner;
    private final boolean isPublic;
    private final boolean allowInvites;
    private final List<String> members = new ArrayList<String>();

    EMGroup(String groupId, String groupName, String description, String owner, boolean isPublic, boolean allowInvites) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.isPublic = isPublic;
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

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<String>(members);
    }

    public synchronized int getAffiliationsCount() {
        return members.size();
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

    synchronized boolean removeMember(String username) {
        return members.remove(username);
    }

    synchronized boolean hasMember(String username) {
        return members.contains(username);
    }
}
