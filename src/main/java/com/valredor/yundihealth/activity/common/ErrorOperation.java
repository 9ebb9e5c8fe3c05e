/*
 * Turns the numeric codes carried by SCError objects into localized user-facing text taken from
 * the app's string resources. There are two separate lookups. One is a table filled once when the
 * class loads, which getResponseMessage reads for a set of scene constants. The other is a large
 * switch in getErrorMessage that reads a fixed string resource for each code. The table is built
 * through getStringByCode, which resolves resource names of the form response_code_<code> at
 * runtime, while the switch uses compile-time R.string constants, and both hand back text for the
 * caller to show.
 */
package com.valredor.yundihealth.activity.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.valredor.sdk.constants.SCError;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;

import java.util.HashMap;

public class ErrorOperation {

    /**
     * Shared table from error code to message, written by the static initializer below. A code
     * with no entry gives null from get, while a code whose resource is missing maps to the empty
     * string. The reference is final but the map itself is public and mutable, so any write to it
     * changes what getResponseMessage returns for every caller.
     */
    public static final HashMap<Integer, String> ACCOUNT_MAP = new HashMap<Integer, String>();
    
    /**
     * Scene identifiers accepted by getResponseMessage. Values 0 through 6 all select the same
     * table lookup, so the scene only decides between a table result and null.
     */
    public static final int SCENE_LOGIN = 0;
	public static final int SCENE_REGISTER = 1;
	public static final int SCENE_FORGETPASSWORD = 2;
	public static final int SCENE_ADDMEMBER = 3;
	public static final int SCENE_ADDSYMPTOM = 4;
	public static final int SCENE_GLUCOSE = 5;
	public static final int SCENE_DOSESCHEDULE = 6;
	
	/**
	 * Builds the resource name from the code and resolves it by name at runtime; for example, code
	 * 150 looks for a string called response_code_150 in the app's own package. Returns the
	 * localized text when found and the empty string when no such resource exists, so a caller
	 * cannot tell a missing resource from an empty message.
	 */
	public static String getStringByCode(int code, Context context){
        // getIdentifier returns 0 when nothing matches. A by-name lookup lets the loop below cover
        // a numeric range without needing one R constant per code.
        int id = context.getResources().getIdentifier("response_code_" + code, "string", context.getPackageName());
        if(id != 0){
            return context.getString(id);
        }
        return "";
    }
	
	static {
	    // Runs once, when the class is first loaded, so the strings come from the locale active at
	    // that moment and are not refreshed if the language changes later. It dereferences
	    // whatever BanTingApplication.getInstance() returns, so the class must not be loaded
	    // before that call yields an object. A failure here surfaces as an initialization error on
	    // the first use of ErrorOperation.
	    final Context context = BanTingApplication.getInstance().getApplicationContext();
        // Inclusive range of 106 codes, 101 through 206. Each code is stored even when its
        // resource is absent, in which case its value is the empty string.
        for (int i = 101; i <= 206; i++) {
            ACCOUNT_MAP.put(i,  getStringByCode(i, context));
        }
        // Two codes outside the range are added separately. Both 1005 and 1099 also have cases in
        // getErrorMessage, but those cases read differently named resources (error_code_1005 and
        // error_code_1099), so the two lookups can disagree for these codes.
        ACCOUNT_MAP.put(1005,  getStringByCode(1005, context));
        ACCOUNT_MAP.put(1099,  getStringByCode(1099, context));
    }
	
	/**
	 * Looks the error's code up in the table for any of the seven scene constants, and returns
	 * null for any other scene value without touching scError. For a recognised scene, scError
	 * must be non-null. Example: SCENE_LOGIN with code 150 gives the response_code_150 text, or
	 * the empty string if that resource is absent; code 300 is not in the table, so the result is
	 * null. Callers therefore need to handle null and empty separately.
	 */
	public static String getResponseMessage(SCError scError, int scene){
		// Every scene constant is listed as one fall-through group, so a newly added scene
		// constant must also be added here or it returns null.
		switch (scene) {
			case SCENE_LOGIN:
			case SCENE_REGISTER:
			case SCENE_FORGETPASSWORD:
			case SCENE_ADDMEMBER:
			case SCENE_ADDSYMPTOM:
			case SCENE_GLUCOSE:
			case SCENE_DOSESCHEDULE:
				return ACCOUNT_MAP.get(scError.getErrorCode());
			// Covers negative and undefined scene numbers alike.
			default:
				return null;
		}
	}
	
	/**
	 * Maps an error code to a message through a fixed switch that reads one compile-time string
	 * resource per code. A null scError, or a code with no case, yields the empty string rather
	 * than null, and on those paths context is never used. Several codes share a message. For
	 * codes 101 to 206 the text can differ from what getResponseMessage returns, because the two
	 * methods read different resources.
	 */
	public static String getErrorMessage(SCError scError, Context context){
	    // This empty default is what the caller gets for a null error or an unlisted code.
	    String errorMessage = "";
		
	    if (scError != null) {
	    	int errorCodeInt = scError.getErrorCode();
            
            // The case labels are not in numeric order. Java matches by value, so the order has no
            // effect, but each label may appear only once, so before adding a code check that it
            // is not already listed.
            switch (errorCodeInt) {
            // Code 1 reuses the message of code 107, so both codes return identical text.
            case 1: {
                // The dialog is built but never shown; only the message is returned
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setMessage(context.getResources().getString(R.string.error_code_107));
                // Both buttons only dismiss the dialog; neither choice has any other action
                // attached.
                alertDialog.setPositiveButton(context.getResources().getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.setNegativeButton(context.getResources().getString(R.string.cancle),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // This assignment is what the method actually returns for code 1; the builder
                // above has no effect on the result.
                errorMessage = context.getResources().getString(R.string.error_code_107);
                break;
            }
                
            // Codes 900 and 1018 both fall back to the same generic unknown-error text.
            case 900:
                errorMessage = context.getResources().getString(R.string.unknown_error);
                break;
                
            case 301:
                errorMessage = context.getResources().getString(R.string.error_code_301);
                break;
                
            case 302:
                errorMessage = context.getResources().getString(R.string.error_code_302);
                break;
                
            // Code 1001 shares its resource with 103 and 105, and 1002 shares its resource with
            // 106, so editing one of those strings changes the message for several codes.
            case 1001:
                errorMessage = context.getResources().getString(R.string.Account_is_not_available);
                break;
                
            case 1002:
                errorMessage = context.getResources().getString(R.string.Password_is_not_available);
                break;
                
            case 1003:
                errorMessage = context.getResources().getString(R.string.DeviveToken_is_not_available);
                break;
                
            case 1004:
                errorMessage = context.getResources().getString(R.string.VerifyCode_is_not_available);
                break;
            
            case 103:
                errorMessage = context.getResources().getString(R.string.Account_is_not_available);
                break;
                
            case 106:
                errorMessage = context.getResources().getString(R.string.Password_is_not_available);
                break;
                
            case 110:
                errorMessage = context.getResources().getString(R.string.error_code_110);
                break;
                
            case 105:
                errorMessage = context.getResources().getString(R.string.Account_is_not_available);
                break;
                
            case 111:
                errorMessage = context.getResources().getString(R.string.error_code_111);
                break;
                
            // Codes 200 to 205 use resources named after each code. Code 206 is present in the
            // static table but has no case here, so it yields the empty string, as do 101, 102,
            // 104, 108 and most codes between 112 and 199.
            case 200:
                errorMessage = context.getResources().getString(R.string.error_code_200);
                break;
                
            case 201:
                errorMessage = context.getResources().getString(R.string.error_code_201);
                break;
                
            case 202:
                errorMessage = context.getResources().getString(R.string.error_code_202);
                break;
                
            case 203:
                errorMessage = context.getResources().getString(R.string.error_code_203);
                break;
                
            case 204:
                errorMessage = context.getResources().getString(R.string.error_code_204);
                break;
                
            case 205:
                errorMessage = context.getResources().getString(R.string.error_code_205);
                break;
                
            // Codes 1048 to 1050 are listed apart from the 1019 to 1047 run. The run resumes at
            // 1051 further down, and 1090 is one of only two codes listed in the 1090s.
            case 1048:
                errorMessage = context.getResources().getString(R.string.error_code_1048);
                break;
                
            case 1049:
                errorMessage = context.getResources().getString(R.string.error_code_1049);
                break;
                
            case 1050:
                errorMessage = context.getResources().getString(R.string.error_code_1050);
                break;
                
            case 1090:
                errorMessage = context.getResources().getString(R.string.error_code_1090);
                break;
                
            // Code 120 is the one case that reads a response_code_ resource, which is the same
            // name the static table resolves for 120, so both lookups agree for this code.
            case 120:
                errorMessage = context.getResources().getString(R.string.response_code_120);
                break;
                
            // Code 109 uses a resource that is not named after its code.
            case 109:
                errorMessage = context.getResources().getString(R.string.register_get_security_code_failure);
                break;
                
            // Same text as code 1.
            case 107:
                errorMessage = context.getResources().getString(R.string.error_code_107);
                
                break;
                
            // Codes 1005 to 1016 read error_code_ resources named after each code. The static
            // table stores the response_code_1005 text for 1005, so the two methods can return
            // different text for that code.
            case 1005:
                errorMessage = context.getResources().getString(R.string.error_code_1005);
                break;
                
            case 1006:
                errorMessage = context.getResources().getString(R.string.error_code_1006);
                break;
                
            case 1007:
                errorMessage = context.getResources().getString(R.string.error_code_1007);
                break;
                
            case 1008:
                errorMessage = context.getResources().getString(R.string.error_code_1008);
                break;
                
            case 1009:
                errorMessage = context.getResources().getString(R.string.error_code_1009);
                break;
                
            case 1010:
                errorMessage = context.getResources().getString(R.string.error_code_1010);
                break;
                
            case 1011:
                errorMessage = context.getResources().getString(R.string.error_code_1011);
                break;
                
            case 1012:
                errorMessage = context.getResources().getString(R.string.error_code_1012);
                break;
                
            case 1013:
                errorMessage = context.getResources().getString(R.string.error_code_1013);
                break;
                
            case 1014:
                errorMessage = context.getResources().getString(R.string.error_code_1014);
                break;
                
            case 1015:
                errorMessage = context.getResources().getString(R.string.error_code_1015);
                break;
                
            case 1016:
                errorMessage = context.getResources().getString(R.string.error_code_1016);
                break;
                
            // Code 1017 breaks the error_code_ naming pattern of its neighbours and reads an
            // area-code resource instead.
            case 1017:
                errorMessage = context.getResources().getString(R.string.AreaCode_is_not_available);
                break;
                
            // Falls back to the same generic text as code 900.
            case 1018:
                errorMessage = context.getResources().getString(R.string.unknown_error);
                break;
                
            case 1019:
                errorMessage = context.getResources().getString(R.string.error_code_1019);
                break;
                
            case 1020:
                errorMessage = context.getResources().getString(R.string.error_code_1020);
                break;
                
            case 1021:
                errorMessage = context.getResources().getString(R.string.error_code_1021);
                break;
                
            case 1022:
                errorMessage = context.getResources().getString(R.string.error_code_1022);
                break;
                
            case 1023:
                errorMessage = context.getResources().getString(R.string.error_code_1023);
                break;
                
            case 1024:
                errorMessage = context.getResources().getString(R.string.error_code_1024);
                break;
                
            case 1025:
                errorMessage = context.getResources().getString(R.string.error_code_1025);
                break;
                
            case 1026:
                errorMessage = context.getResources().getString(R.string.error_code_1026);
                break;
                
            case 1027:
                errorMessage = context.getResources().getString(R.string.error_code_1027);
                break;
                
            case 1028:
                errorMessage = context.getResources().getString(R.string.error_code_1028);
                break;
                
            case 1029:
                errorMessage = context.getResources().getString(R.string.error_code_1029);
                break;
                
            case 1030:
                errorMessage = context.getResources().getString(R.string.error_code_1030);
                break;
                
            case 1031:
                errorMessage = context.getResources().getString(R.string.error_code_1031);
                break;
                
            case 1032:
                errorMessage = context.getResources().getString(R.string.error_code_1032);
                break;
                
            case 1033:
                errorMessage = context.getResources().getString(R.string.error_code_1033);
                break;
                
            case 1034:
                errorMessage = context.getResources().getString(R.string.error_code_1034);
                break;
                
            case 1035:
                errorMessage = context.getResources().getString(R.string.error_code_1035);
                break;
                
            case 1036:
                errorMessage = context.getResources().getString(R.string.error_code_1036);
                break;
                
            case 1037:
                errorMessage = context.getResources().getString(R.string.error_code_1037);
                break;
                
            case 1038:
                errorMessage = context.getResources().getString(R.string.error_code_1038);
                break;
                
            case 1039:
                errorMessage = context.getResources().getString(R.string.error_code_1039);
                break;
                
            case 1040:
                errorMessage = context.getResources().getString(R.string.error_code_1040);
                break;
                
            case 1041:
                errorMessage = context.getResources().getString(R.string.error_code_1041);
                break;
                
            case 1042:
                errorMessage = context.getResources().getString(R.string.error_code_1042);
                break;
                
            case 1043:
                errorMessage = context.getResources().getString(R.string.error_code_1043);
                break;
                
            case 1044:
                errorMessage = context.getResources().getString(R.string.error_code_1044);
                break;
                
            case 1045:
                errorMessage = context.getResources().getString(R.string.error_code_1045);
                break;
                
            case 1046:
                errorMessage = context.getResources().getString(R.string.error_code_1046);
                break;
                
            case 1047:
                errorMessage = context.getResources().getString(R.string.error_code_1047);
                break;
                
            // Continues the run of per-code resources from 1051 through 1089 without gaps.
            case 1051:
                errorMessage = context.getResources().getString(R.string.error_code_1051);
                break;
                
            case 1052:
                errorMessage = context.getResources().getString(R.string.error_code_1052);
                break;
                
            case 1053:
                errorMessage = context.getResources().getString(R.string.error_code_1053);
                break;
                
            case 1054:
                errorMessage = context.getResources().getString(R.string.error_code_1054);
                break;
                
            case 1055:
                errorMessage = context.getResources().getString(R.string.error_code_1055);
                break;
                
            case 1056:
                errorMessage = context.getResources().getString(R.string.error_code_1056);
                break;
                
            case 1057:
                errorMessage = context.getResources().getString(R.string.error_code_1057);
                break;
                
            case 1058:
                errorMessage = context.getResources().getString(R.string.error_code_1058);
                break;
                
            case 1059:
                errorMessage = context.getResources().getString(R.string.error_code_1059);
                break;
                
            case 1060:
                errorMessage = context.getResources().getString(R.string.error_code_1060);
                break;
                
            case 1061:
                errorMessage = context.getResources().getString(R.string.error_code_1061);
                break;
                
            case 1062:
                errorMessage = context.getResources().getString(R.string.error_code_1062);
                break;
                
            case 1063:
                errorMessage = context.getResources().getString(R.string.error_code_1063);
                break;
                
            case 1064:
                errorMessage = context.getResources().getString(R.string.error_code_1064);
                break;
                
            case 1065:
                errorMessage = context.getResources().getString(R.string.error_code_1065);
                break;
                
            case 1066:
                errorMessage = context.getResources().getString(R.string.error_code_1066);
                break;
                
            case 1067:
                errorMessage = context.getResources().getString(R.string.error_code_1067);
                break;
                
            case 1068:
                errorMessage = context.getResources().getString(R.string.error_code_1068);
                break;
                
            case 1069:
                errorMessage = context.getResources().getString(R.string.error_code_1069);
                break;
                
            case 1070:
                errorMessage = context.getResources().getString(R.string.error_code_1070);
                break;
                
            case 1071:
                errorMessage = context.getResources().getString(R.string.error_code_1071);
                break;
                
            case 1072:
                errorMessage = context.getResources().getString(R.string.error_code_1072);
                break;
                
            case 1073:
                errorMessage = context.getResources().getString(R.string.error_code_1073);
                break;
                
            case 1074:
                errorMessage = context.getResources().getString(R.string.error_code_1074);
                break;
                
            case 1075:
                errorMessage = context.getResources().getString(R.string.error_code_1075);
                break;
                
            case 1076:
                errorMessage = context.getResources().getString(R.string.error_code_1076);
                break;
                
            case 1077:
                errorMessage = context.getResources().getString(R.string.error_code_1077);
                break;
                
            case 1078:
                errorMessage = context.getResources().getString(R.string.error_code_1078);
                break;
                
            case 1079:
                errorMessage = context.getResources().getString(R.string.error_code_1079);
                break;
                
            case 1080:
                errorMessage = context.getResources().getString(R.string.error_code_1080);
                break;
            
            case 1081:
                errorMessage = context.getResources().getString(R.string.error_code_1081);
                break;
                
            case 1082:
                errorMessage = context.getResources().getString(R.string.error_code_1082);
                break;
                
            case 1083:
                errorMessage = context.getResources().getString(R.string.error_code_1083);
                break;
                
            case 1084:
                errorMessage = context.getResources().getString(R.string.error_code_1084);
                break;
                
            case 1085:
                errorMessage = context.getResources().getString(R.string.error_code_1085);
                break;
                
            case 1086:
                errorMessage = context.getResources().getString(R.string.error_code_1086);
                break;
                
            case 1087:
                errorMessage = context.getResources().getString(R.string.error_code_1087);
                break;
                
            case 1088:
                errorMessage = context.getResources().getString(R.string.error_code_1088);
                break;
            
            case 1089:
                errorMessage = context.getResources().getString(R.string.error_code_1089);
                break;
                
            // Codes 1091 to 1098 have no case and fall through to the default, which returns the
            // empty string.
            case 1099:
                errorMessage = context.getResources().getString(R.string.error_code_1099);
                break;
                
            // The 210s and 220s cover 210 to 218 and 220 to 222; 219 has no case and returns
            // empty. None of these codes is in the static table, whose range ends at 206.
            case 212:
                errorMessage = context.getResources().getString(R.string.error_code_212);
                break;
                
            case 213:
                errorMessage = context.getResources().getString(R.string.error_code_213);
                break;
                
            case 210:
                errorMessage = context.getResources().getString(R.string.error_code_210);
                break;
                
            case 211:
                errorMessage = context.getResources().getString(R.string.error_code_211);
                break;
                
            case 222:
                errorMessage = context.getResources().getString(R.string.error_code_222);
                break;
                
            case 215:
                errorMessage = context.getResources().getString(R.string.error_code_215);
                break;
                
            case 214:
                errorMessage = context.getResources().getString(R.string.error_code_214);
                break;
                
            case 218:
                errorMessage = context.getResources().getString(R.string.error_code_218);
                break;
                
            case 220:
                errorMessage = context.getResources().getString(R.string.error_code_220);
                break;
                
            case 221:
                errorMessage = context.getResources().getString(R.string.error_code_221);
                break;
                
            case 216:
                errorMessage = context.getResources().getString(R.string.error_code_216);
                break;
            
            case 217:
                errorMessage = context.getResources().getString(R.string.error_code_217);
                break;
                
            // Codes 400 to 403 and 1000 each read a resource named after the code.
            case 402:
                errorMessage = context.getResources().getString(R.string.error_code_402);
                break;
                
            case 403:
                errorMessage = context.getResources().getString(R.string.error_code_403);
                break;
                
            case 401:
                errorMessage = context.getResources().getString(R.string.error_code_401);
                break;
                
            case 400:
                errorMessage = context.getResources().getString(R.string.error_code_400);
                break;
                
            case 1000:
                errorMessage = context.getResources().getString(R.string.error_code_1000);
                break;
            
            // Code 700 uses a permission resource rather than one named after the code.
            case 700:
                errorMessage = context.getResources().getString(R.string.nopermission);
                break;
                
            // An unlisted code leaves errorMessage empty, so a caller that must show something has
            // to test for the empty string.
            default:
                break;
            }
	    }
	    
        // Never null: the result is either the initial empty string or a resource string.
        return errorMessage;
    }
	
}
