/*
 * Helpers that find a chat user's profile and show their avatar or display name in Android views.
 * Profiles come from the application's contact list. For the signed-in chat account, they are
 * built from the local staff record instead. A username missing from both triggers a server lookup
 * through the shared callback, which stores its result in the static mUser for later getUserInfo
 * calls to reuse. Profiles built by the callback and by the two view setters get an index header
 * from setUserHearder.
 */
package com.valredor.easemob.chatui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.util.HanziToPinyin;
import com.lsjk.jieliaistaff.R;
import com.squareup.picasso.Picasso;
import com.valredor.easemob.chatui.domain.User;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCEaseModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class UserUtils {
    /**
     * Written only by the lookup callback and read by getUserInfo, so it holds the profile from
     * the most recent successful server lookup, whichever username that was.
     */
    private static User mUser;

    /**
     * 根据username获取相应user
     * @param username
     * @return
     */
    public static User getUserInfo(Context context, String username){
    	User user = BanTingApplication.getInstance().getContactList().get(username);
		// A contact-list hit is returned as is; only a miss starts a server request, so known
		// contacts never cause network calls.
		if (user == null) {
			SCSDKOpenAPI.getInstance(context).getEaseData(username,
					mGetEaseInfoResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
			// The match is made against whatever mUser holds when the request call returns, so
			// only a profile a lookup for this same username left there is reused; otherwise a
			// bare User carrying just the username is returned, and the method never returns null.
			if (mUser != null && TextUtils.equals(username, mUser.getUsername())) {
				user = mUser;
			} else {
				user = new User(username);
			}
		}
		
		return user;
    }

    /**
     * 设置用户头像
     * @param context 
     * @param username
     */
    public static void setUserAvatar(Context context, String username, ImageView userAvatarView){
        User user = new User();

    	// The signed-in account is built from the staff record rather than looked up, so the
    	// user's own avatar needs neither the contact list nor the server.
    	if(EMChatManager.getInstance().getCurrentUser().equals(username)){
    		String mAccount, mUserId, mAvatar, mUserType, mEaseUser, mName, mGender;
			String mEcgDiseaseType, mPressureDiseaseType, mGlucoseDiseaseType, mBirth, mNick;
        	
        	// Each staff field defaults to "" when null. Disease types are always empty and the
        	// user type is the fixed "2", so these profiles never carry the server's values for
        	// those fields.
        	mAccount = Utils.getStaffInfo(context).getAccount() == null ?"":Utils.getStaffInfo(context).getAccount();
			mUserId = Utils.getStaffInfo(context).getPersonID() == null ? "" : Utils.getStaffInfo(context).getPersonID();
			mAvatar = Utils.getStaffInfo(context).getAvatar() == null ? "" : Utils.getStaffInfo(context).getAvatar();
			mUserType = "2";
			mEaseUser = Utils.getStaffInfo(context).getEase_user() == null ? "" : Utils.getStaffInfo(context).getEase_user();
			mName = Utils.getStaffInfo(context).getPersonName() == null ? "" : Utils.getStaffInfo(context).getPersonName();
			mGender = Utils.getStaffInfo(context).getSex() == null ? "" : Utils.getStaffInfo(context).getSex();
			mEcgDiseaseType = "";
			mPressureDiseaseType = "";
			mGlucoseDiseaseType = "";
			mBirth = Utils.getStaffInfo(context).getBirthday() == null ? "" : Utils.getStaffInfo(context).getBirthday();
			mNick = Utils.getStaffInfo(context).getPersonName() == null ? "" : Utils.getStaffInfo(context).getPersonName();
			
			user.setAccount(mAccount);
			user.setUserId(mUserId);
			user.setAvatar(mAvatar);
			user.setUserType(mUserType);
			user.setEaseUser(mEaseUser);
			user.setName(mName);
			user.setGender(mGender);
			user.setEcgDiseaseType(mEcgDiseaseType);
			user.setPressureDiseaseType(mPressureDiseaseType);
			user.setGlucoseDiseaseType(mGlucoseDiseaseType);
			user.setNick(mNick);
			user.setBirth(mBirth);
			// The username becomes the staff record's ease user value, not the passed username,
			// which matched the current chat account.
			user.setUsername(mEaseUser);
			// The nick passed here is never null because of the "" defaults, so setUserHearder
			// cannot fail on its sentinel comparison.
			setUserHearder(mNick, user);
        }else{
        	user = UserUtils.getUserInfo(context, username);
        }
        // A null or empty avatar URL loads the bundled default image; otherwise the default is
        // shown as a placeholder while Picasso fetches the URL.
        if(user != null && user.getAvatar() != null && !TextUtils.isEmpty(user.getAvatar())){
        	Picasso.with(context).load(user.getAvatar()).placeholder(R.drawable.default_avatar).into(userAvatarView);
        } else{
        	Picasso.with(context).load(R.drawable.default_avatar).into(userAvatarView);
        }
    }
    
    /**
     * Builds the profile the same way as setUserAvatar, but fills a text view with the name.
     */
    public static void setGroupUserName(Context context, String username, TextView userTextView){
        User user = new User();
    	
    	if(EMChatManager.getInstance().getCurrentUser().equals(username)){
    		String mAccount, mUserId, mAvatar, mUserType, mEaseUser, mName, mGender;
			String mEcgDiseaseType, mPressureDiseaseType, mGlucoseDiseaseType, mBirth, mNick;
        	
        	mAccount = Utils.getStaffInfo(context).getAccount() == null ?"":Utils.getStaffInfo(context).getAccount();
			mUserId = Utils.getStaffInfo(context).getPersonID() == null ? "" : Utils.getStaffInfo(context).getPersonID();
			mAvatar = Utils.getStaffInfo(context).getAvatar() == null ? "" : Utils.getStaffInfo(context).getAvatar();
			mUserType = "2";
			mEaseUser = Utils.getStaffInfo(context).getEase_user() == null ? "" : Utils.getStaffInfo(context).getEase_user();
			mName = Utils.getStaffInfo(context).getPersonName() == null ? "" : Utils.getStaffInfo(context).getPersonName();
			mGender = Utils.getStaffInfo(context).getSex() == null ? "" : Utils.getStaffInfo(context).getSex();
			mEcgDiseaseType = "";
			mPressureDiseaseType = "";
			mGlucoseDiseaseType = "";
			mBirth = Utils.getStaffInfo(context).getBirthday() == null ? "" : Utils.getStaffInfo(context).getBirthday();
			mNick = Utils.getStaffInfo(context).getPersonName() == null ? "" : Utils.getStaffInfo(context).getPersonName();
			
			user.setAccount(mAccount);
			user.setUserId(mUserId);
			user.setAvatar(mAvatar);
			user.setUserType(mUserType);
			user.setEaseUser(mEaseUser);
			user.setName(mName);
			user.setGender(mGender);
			user.setEcgDiseaseType(mEcgDiseaseType);
			user.setPressureDiseaseType(mPressureDiseaseType);
			user.setGlucoseDiseaseType(mGlucoseDiseaseType);
			user.setNick(mNick);
			user.setBirth(mBirth);
			user.setUsername(mEaseUser);
			setUserHearder(mNick, user);
        }else{
        	user = UserUtils.getUserInfo(context, username);
        }
        
        // An empty or missing name falls back to the raw username, so the view always shows some
        // text.
        if(user != null && user.getName() != null &&!TextUtils.isEmpty(user.getName())){
        	userTextView.setText(user.getName());
        } else{
        	userTextView.setText(username);
        }
    }
    
    /**
     * 设置用户头像但是不缓存
     * @param context
     * @param username
     */
    public static void setUserAvatarWithNoLocalCache(Context context, String username, String avatarUrl, String userType, ImageView userAvatarView){
    	// When the username is a contact, the setters below change the User object returned by the
    	// contact list; otherwise they change only a throwaway User.
    	User user = BanTingApplication.getInstance().getContactList().get(username);
    	if(user == null){
    		user = new User(username);
    	}
        user.setAvatar(avatarUrl);
        user.setUserType(userType);
        if(user != null && user.getAvatar() != null &&!TextUtils.isEmpty(user.getAvatar())){
            Picasso.with(context).load(user.getAvatar()).placeholder(R.drawable.default_avatar).into(userAvatarView);
        }else{
            Picasso.with(context).load(R.drawable.default_avatar).into(userAvatarView);
        }
    }
    
	/**
	 * A single static callback serves every getUserInfo lookup, so concurrent lookups overwrite
	 * each other's result in mUser.
	 */
	static SCResultInterface mGetEaseInfoResultInterface = new SCResultInterface() {
		private SCEaseModel mScEaseModel;
		private List<SCEaseModel> mScEaseModels;

		@SuppressWarnings("unchecked")
		public <T> void onSuccess(T object, SCSuccess scInformation,
				SCError scError) {
			// Only success code 3000 with a payload whose class is exactly ArrayList is accepted;
			// other List implementations or subclasses are ignored.
			if (3000 == scInformation.getSuccessCode()
					&& object != null
					&& object.getClass().equals(
							new ArrayList<SCEaseModel>().getClass())) {

				mScEaseModels = (List<SCEaseModel>) object;
						
				String mAccount, mUserId, mAvatar, mUserType, mEaseUser, mName, mGender;
				String mEcgDiseaseType, mPressureDiseaseType, mGlucoseDiseaseType, mBirth, mNick;
				
				// mUser is replaced before the size check, so an empty list leaves a blank User
				// with no username, which getUserInfo will not match.
				mUser = new User();
				if (mScEaseModels != null && mScEaseModels.size() != 0) {
					// Only the first model is used; any further entries are dropped.
					mScEaseModel = mScEaseModels.get(0);
		
					mAccount = mScEaseModel.getAccount() == null ?"":mScEaseModel.getAccount();
					mAvatar = mScEaseModel.getAvatar() == null?"":mScEaseModel.getAvatar();
					mUserId = mScEaseModel.getUserId() == null ? "" : mScEaseModel.getUserId();
					mUserType = mScEaseModel.getUserType() == null ? "" : mScEaseModel.getUserType();
					mEaseUser = mScEaseModel.getEaseUser() == null ? "" : mScEaseModel.getEaseUser();
					mName = mScEaseModel.getName() == null ? "" : mScEaseModel.getName();
					mGender = mScEaseModel.getGender() == null ? "" : mScEaseModel.getGender();
					mEcgDiseaseType = mScEaseModel.getEcgDiseaseType() == null ? "" : mScEaseModel.getEcgDiseaseType();
					mPressureDiseaseType = mScEaseModel.getPressureDiseaseType() == null ? "" : mScEaseModel.getPressureDiseaseType();
					mGlucoseDiseaseType = mScEaseModel.getGlucoseDiseaseType() == null ? "" : mScEaseModel.getGlucoseDiseaseType();
					mBirth = mScEaseModel.getBirth() == null ? "" : mScEaseModel.getBirth();
					// The nick is taken from the model's name, so the header below is derived from
					// the name.
					mNick = mScEaseModel.getName() == null ? "" : mScEaseModel.getName();
					
					mUser.setAccount(mAccount);
					mUser.setUserId(mUserId);
					mUser.setAvatar(mAvatar);
					mUser.setUserType(mUserType);
					mUser.setEaseUser(mEaseUser);
					mUser.setName(mName);
					mUser.setGender(mGender);
					mUser.setEcgDiseaseType(mEcgDiseaseType);
					mUser.setPressureDiseaseType(mPressureDiseaseType);
					mUser.setGlucoseDiseaseType(mGlucoseDiseaseType);
					mUser.setNick(mNick);
					mUser.setBirth(mBirth);
					
					mUser.setUsername(mEaseUser);
					setUserHearder(mNick, mUser);
				}
			}
		}

		public void onFailure(SCSuccess scInformation, SCError scError,
				Throwable throwable) {
			// Failures are only logged; mUser keeps its previous value.
			SCLog.sysout(scError);
		}

		public void onCancle(SCSuccess scInformation, SCError scError) {
		}

		public void onFinish(SCSuccess scInformation, SCError scError) {
		}
	};
	
	/**
	 * Sets the index header used to group users alphabetically. The nick is preferred as the
	 * source text, with the name used when the nick is empty.
	 */
	protected static void setUserHearder(String username, User user) {
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getName();
        }
        // The literal "item_new_friends" gets an empty header, so that entry is not filed under a
        // letter.
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else {
            // An empty source text, or one starting with a digit, is filed under "#", e.g. "9abc"
            // gives "#".
            if (TextUtils.isEmpty(headerName) || Character.isDigit(headerName.charAt(0))) {
                user.setHeader("#");
            } else {
                // The first character is converted with HanziToPinyin, and the first letter of its
                // first token's target becomes the header. A target starting with Z gives "Z"; the
                // stored case is kept, because only the check below lowercases.
                user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1));
                char header = user.getHeader().toLowerCase().charAt(0);
                // Anything that lowercases to a character outside a–z falls back to "#", so the
                // header is always a single letter, "#" or "".
                if (header < 'a' || header > 'z') {
                    user.setHeader("#");
                }
            }
        }
    }
}
