/*
 * Shows a member's details as three lists of label and value rows (basic, service and health
 * information), filled with fixed sample data. The layout is set first. Then initWidget looks up
 * the list views and builds one SimpleAdapter per section from getData, and startInvoke attaches
 * each adapter to its list, so initWidget must run before startInvoke. The map keys in getData
 * link the data to each row's two text views.
 */
package com.valredor.yundihealth.activity.myuser.manage;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;

import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员信息界面
 *
 */
public class MyUserInfoActivity extends TitleActivity implements AdapterView.OnItemClickListener, View.OnClickListener{

	private ListViewForScrollView mMyUserBasicInfoListView;
    private ListViewForScrollView mMyUserServerInfoListView;
    private ListViewForScrollView mMyUserHealthInfoListView;
    /**
     * adapter1 holds getData(0), adapter2 getData(1) and adapter3 getData(2); all three stay null
     * until initWidget runs.
     */
    private SimpleAdapter adapter1;
    private SimpleAdapter adapter2;
    private SimpleAdapter adapter3;
    private ScrollView mMyUserInfoScrollView;
	
	@Override
	protected void changeTitleText() {
		mTopTitleTextView.setText("会员信息");
    	displayTitleLayout(1);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
    }
	
	//模拟数据
    private List<Map<String, Object>> getData(int type)
    {
        // Each row is a map with a label under mUserInfoTypeTextView and a value under
        // mUserInfoContentTextView; these keys must match the from array in initWidget, or the row
        // would show empty text.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        // This first map becomes the first row for type 0 and type 2; type 1 starts with a new
        // map, so for type 1 this one never reaches the list.
        Map<String, Object> map = new HashMap<String, Object>();
        // Type 0 gives five basic rows, type 1 two service rows and type 2 eight health rows; any
        // other type returns an empty list, which leaves that section empty.
        if (type == 0)
        {
            map.put("mUserInfoTypeTextView", "姓名");
            map.put("mUserInfoContentTextView", "张三");
            list.add(map);
            
            // A fresh map is needed for each row, since putting into the previous map again would
            // overwrite its values and the list would hold the same map several times.
            map = new HashMap<String, Object>();
            map.put("mUserInfoTypeTextView", "性别");
            map.put("mUserInfoContentTextView", "男");
            list.add(map);
            
            map = new HashMap<String, Object>();
            map.put("mUserInfoTypeTextView", "年龄");
            map.put("mUserInfoContentTextView", "55");
            list.add(map);
            
            map = new HashMap<String, Object>();
            map.put("mUserInfoTypeTextView", "联系电话");
            map.put("mUserInfoContentTextView", "13000000000");
            list.add(map);
            
            map = new HashMap<String, Object>();
            map.put("mUserInfoTypeTextView", "地址");
            map.put("mUserInfoContentTextView", "示例路1号1号楼1楼");
            list.add(map);
        }

        if(type == 1)
        {
        	map = new HashMap<String, Object>();
            map.put("mUserInfoTypeTextView", "服务公司");
            map.put("mUserInfoContentTextView", "示例药房");
            list.add(map);
            
            map = new HashMap<String, Object>();
            map.put("mUserInfoTypeTextView", "服务机构");
            map.put("mUserInfoContentTextView", "示例分店");
            list.add(map);
        }
        
        if(type == 2)
        {
        	map.put("mUserInfoTypeTextView", "身高");
            map.put("mUserInfoContentTextView", "165cm");
            list.add(map);
            
            map = new HashMap<String, Object>();
            map.put("mUserInfoTypeTextView", "体重");
            map.put("mUserInfoContentTextView", "55kg");
            list.add(map);
            
            map = new HashMap<String, Object>();
            map.put("mUserInfoTypeTextView", "糖尿病类型");
            map.put("mUserInfoContentTextView", "1型糖尿病");
            list.add(map);
            
            map = new HashMap<String, Object>();
            map.put("mUserInfoTypeTextView", "血压疾病类型");
            map.put("mUserInfoContentTextView", "无");
            list.add(map);
            
            map = new HashMap<String, Object>();
            map.put("mUserInfoTypeTextView", "心血管疾病类型");
            map.put("mUserInfoContentTextView", "无");
            list.add(map);
            
            map = new HashMap<String, Object>();
            map.put("mUserInfoTypeTextView", "初诊时间");
            map.put("mUserInfoContentTextView", "2014.06.22");
            list.add(map);
            
            map = new HashMap<String, Object>();
            map.put("mUserInfoTypeTextView", "遗传史");
            map.put("mUserInfoContentTextView", "爷爷高血压，糖尿病");
            list.add(map);
            
            map = new HashMap<String, Object>();
            map.put("mUserInfoTypeTextView", "过敏史");
            map.put("mUserInfoContentTextView", "青霉素过敏");
            list.add(map);
        }
        
        return list;
    }

	@Override
	protected void initWidget() {
		
		// These lookups only work after setContentView has inflated the layout; before that,
		// findViewById returns null.
		mMyUserInfoScrollView = (ScrollView)findViewById(R.id.activity_myuser_manage_myuser_info_scrollview);
		mMyUserBasicInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_manage_myuser_info_basic_info_listview);
		mMyUserServerInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_manage_myuser_info_server_info_listview);
		mMyUserHealthInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_manage_myuser_info_health_info_listview);
		
		 // The from keys and to ids pair by position: the label key fills user_info_type_textview
		 // and the value key fills user_info_content_textview, so both arrays must keep the same
		 // order and length.
		 adapter1 = new SimpleAdapter(this, getData(0), R.layout.fragment_usercenter_user_info_listview_item_style, new String[]{"mUserInfoTypeTextView", "mUserInfoContentTextView"}, new int[]{R.id.user_info_type_textview, R.id.user_info_content_textview});
		 adapter2 = new SimpleAdapter(this, getData(1), R.layout.fragment_usercenter_user_info_listview_item_style, new String[]{"mUserInfoTypeTextView", "mUserInfoContentTextView"}, new int[]{R.id.user_info_type_textview, R.id.user_info_content_textview});
		 adapter3 = new SimpleAdapter(this, getData(2), R.layout.fragment_usercenter_user_info_listview_item_style, new String[]{"mUserInfoTypeTextView", "mUserInfoContentTextView"}, new int[]{R.id.user_info_type_textview, R.id.user_info_content_textview});
		
	}

	@Override
	protected void setContentView() {
		BanTingApplication.getInstance().pushActivity(this);
		// The layout must be set here, because initWidget finds its views by id in this layout.
		setContentView(R.layout.activity_myuser_manage_myuser_info);

	}

	@Override
	protected void startInvoke() {
		// Attaching the adapters makes each list show its rows; for example, the health list gets
		// eight rows from getData(2).
		mMyUserBasicInfoListView.setAdapter(adapter1);
		mMyUserServerInfoListView.setAdapter(adapter2);
		mMyUserHealthInfoListView.setAdapter(adapter3);
	}
}
