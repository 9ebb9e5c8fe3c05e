/*
 * Plain data holder for one friend or group request, saved and loaded by InviteMessgeDao and shown
 * by NewFriendsMsgAdapter. The id is the database row id, set after insert or on load, and a null
 * groupId marks a friend request rather than a group one.
 */
package com.valredor.easemob.chatui.domain;

/**
 * 好友申请 / 入群申请等通知
 */
public class InviteMessage {
	/**
	 * Database row id; 0 until saved or loaded, and the key used by updateStatus.
	 */
	private int id;
	private String from;
	private long time;
	private String reason;
	private InviteMesageStatus status;
	private String groupId;
	private String groupName;
	private String fromAvatar;
	private String fromWho;

	/**
	 * Persisted by ordinal, so existing constants must keep their order and new ones belong at the
	 * end.
	 */
	public enum InviteMesageStatus {
		/** 对方请求加你为好友 */
		BEINVITEED,
		/** 对方同意了你的好友请求 */
		BEAGREED,
		/** 对方申请加入你的群 */
		BEAPPLYED,
		/** 你已同意 */
		AGREED
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getFromAvatar() {
		return fromAvatar;
	}

	public void setFromAvatar(String fromAvatar) {
		this.fromAvatar = fromAvatar;
	}

	public String getFromWho() {
		return fromWho;
	}

	public void setFromWho(String fromWho) {
		this.fromWho = fromWho;
	}
}
