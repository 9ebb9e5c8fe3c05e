/*
 * Static helpers for the chat UI: a check that external storage is mounted, and a one-line digest
 * of a message for display in lists.
 */
package com.valredor.easemob.chatui.utils;

import android.content.Context;
import android.os.Environment;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lsjk.jieliaistaff.R;

public class CommonUtils {

	/** SD 卡是否可用 */
	public static boolean isExitsSdcard() {
		// True only for the exact mounted state; a read-only mount returns false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 消息摘要：文字消息为其文字，其他类型为 [图片] 等 */
	public static String getMessageDigest(EMMessage message, Context context) {
		switch (message.getType()) {
		case TXT:
			// A TXT message whose body is not a TextMessageBody yields an empty digest instead of
			// a cast failure.
			return message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
		case IMAGE:
			return context.getString(R.string.chat_digest_picture);
		case VOICE:
			return context.getString(R.string.chat_digest_voice);
		case VIDEO:
			return context.getString(R.string.chat_digest_video);
		case LOCATION:
			return context.getString(R.string.chat_digest_location);
		case FILE:
			return context.getString(R.string.chat_digest_file);
		// Any other message type yields an empty digest.
		default:
			return "";
		}
	}
}
