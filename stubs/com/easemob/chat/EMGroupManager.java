// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by Maven: written from the app's calls.
// The chat server is not reproduced: accounts, contacts, groups and messages live in this process's memory (see ChatStore).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Groups of the logged-in account. The members a group is made with, or that are added, get onInvitationReceived
 * (the account logged in here at once on the main looper, another account at its next login on this device).
 */
public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    private final List<GroupChangeListener> listeners = new CopyOnWriteArrayList<GroupChangeListener>();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** The groups are already in memory: nothing to load. */
    public void loadAllGroups() {
    }

    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        return ChatStore.groupsOf(ChatStore.requireUser());
    }

    public List<EMGroup> getAllGroups() {
        String user = ChatStore.currentUser();
        return user == null ? new ArrayList<EMGroup>() : ChatStore.groupsOf(user);
    }

    public EMGroup getGroup(String groupId) {
        return ChatStore.group(groupId);
    }

    public EMGroup createPrivateGroup(String groupName, String desc, String[] members, boolean allowInvite)
            throws EaseMobException {
        String user = ChatStore.requireUser();
        if (groupName == null || groupName.length() == 0) {
            throw new EaseMobException("a group needs a name");
        }
        // This stub ignores desc, while the SDK keeps it as the group's description.
        EMGroup group = ChatStore.newGroup(groupName, user, allowInvite);
        addMembers(group, user, members);
        return group;
    }

    /** Adds users; the owner may always, a member only when the group allows invites. */
    public void addUsersToGroup(String groupId, String[] newmembers) throws EaseMobException {
        String user = ChatStore.requireUser();
        EMGroup group = requireGroup(groupId);
        if (!group.getOwner().equals(user) && !(group.hasMember(user) && group.isAllowInvites())) {
            throw new EaseMobException("not allowed to invite to group " + groupId);
        }
        addMembers(group, user, newmembers);
    }

    /** The owner renames the group. */
    public void changeGroupName(String groupId, String changedGroupName) throws EaseMobException {
        String user = ChatStore.requireUser();
        EMGroup group = requireGroup(groupId);
        if (!group.getOwner().equals(user) || changedGroupName == null || changedGroupName.length() == 0) {
            throw new EaseMobException("not allowed to rename group " + groupId);
        }
        group.setGroupName(changedGroupName);
    }

    public void addGroupChangeListener(GroupChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGroupChangeListener(GroupChangeListener listener) {
        listeners.remove(listener);
    }

    private EMGroup requireGroup(String groupId) throws EaseMobException {
        EMGroup group = ChatStore.group(groupId);
        if (group == null) {
            throw new EaseMobException("group " + groupId + " not found");
        }
        return group;
    }

    private void addMembers(final EMGroup group, final String inviter, String[] members) {
        if (members == null) {
            return;
        }
        for (String member : members) {
            if (member != null && member.length() > 0 && group.addMember(member)) {
                ChatStore.notify(member, new Runnable() {
                    public void run() {
                        for (GroupChangeListener listener : listeners) {
                            listener.onInvitationReceived(group.getGroupId(), group.getGroupName(), inviter, null);
                        }
                    }
                });
            }
        }
    }
}
