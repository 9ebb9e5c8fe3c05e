/*
 * Supplies the blood-glucose specifics to BaseAddOrEditMonitorSchemeActivity: the layout, the add
 * and edit titles, and eight frequency input ids. It also supplies accessors for the name, content
 * and frequencies, a table adapter, and the save call. The id array, getFrequencies and save all
 * use the same order of time slots, so index i always refers to the same slot. Save either creates
 * the scheme for an owner or modifies the existing one.
 */
package com.valredor.yundihealth.activity.myuser.manage.monitorreminders;

import com.valredor.sdk.model.SCMonitorSchemeModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.adapter.MonitorSchemeTableAdapter;

import java.util.List;

/**
 * 血糖监测方案新建、编辑（共用部分见 BaseAddOrEditMonitorSchemeActivity）
 * 时段顺序与周表列一致：空腹、早餐后、午餐前、午餐后、晚餐前、晚餐后、睡前、夜间
 */
public class AddOrEditMonitorSchemeAcvitity extends BaseAddOrEditMonitorSchemeActivity<SCMonitorSchemeModel>
{
    public AddOrEditMonitorSchemeAcvitity()
    {
        // The position of each id sets its slot index; for example, index 3 is after lunch in
        // getFrequencies and in save.
        super(R.layout.activity_add_or_edit_monitor_scheme, R.string.monitor_scheme_add, R.string.monitor_scheme_edit,
                new int[] {R.id.fpg_frequency_edittext, R.id.after_breakfast_frequency_edittext, R.id.before_lunch_frequency_edittext,
                        R.id.after_lunch_frequency_edittext, R.id.before_dinner_frequency_edittext, R.id.after_dinner_frequency_edittext,
                        R.id.before_sleep_frequency_edittext, R.id.during_night_frequency_edittext});
    }

    @Override
    SCMonitorSchemeModel newModel()
    {
        return new SCMonitorSchemeModel();
    }

    @Override
    String getName(SCMonitorSchemeModel model)
    {
        return model.getMonitorSchemeName();
    }

    @Override
    String getContent(SCMonitorSchemeModel model)
    {
        return model.getMonitorSchemeContent();
    }

    @Override
    String[] getFrequencies(SCMonitorSchemeModel model)
    {
        // The order here must match the id array in the constructor, or values would load into the
        // wrong inputs.
        return new String[] {model.getFpgFrequency(), model.getAfterBreakfastFrequency(), model.getBeforeLunchFrequency(),
                model.getAfterLunchFrequency(), model.getBeforeDinnerFrequency(), model.getAfterDinnerFrequency(),
                model.getBeforeSleepFrequency(), model.getDuringNightFrequency()};
    }

    @Override
    MonitorSchemeTableAdapter newAdapter(List<MonitorMapEntry> list)
    {
        return new MonitorSchemeTableAdapter(this, list);
    }

    @Override
    void save(SCMonitorSchemeModel model, String name, String content, String[] frequencies, String[] weekStates, String[] owner,
            SCResultInterface resultInterface)
    {
        model.setMonitorSchemeName(name);
        model.setMonitorSchemeContent(content);
        // The frequencies array must have eight entries in the constructor's order.
        model.setFpgFrequency(frequencies[0]);
        model.setAfterBreakfastFrequency(frequencies[1]);
        model.setBeforeLunchFrequency(frequencies[2]);
        model.setAfterLunchFrequency(frequencies[3]);
        model.setBeforeDinnerFrequency(frequencies[4]);
        model.setAfterDinnerFrequency(frequencies[5]);
        model.setBeforeSleepFrequency(frequencies[6]);
        model.setDuringNightFrequency(frequencies[7]);
        // Week states are indexed from Monday at 0 to Sunday at 6.
        model.setMonday(weekStates[0]);
        model.setTuesday(weekStates[1]);
        model.setWednesday(weekStates[2]);
        model.setThursday(weekStates[3]);
        model.setFriday(weekStates[4]);
        model.setSaturday(weekStates[5]);
        model.setSunday(weekStates[6]);
        // A non-null owner means a new scheme: its entries are the user id, person id and person
        // name, and the status starts at 0.
        if (owner != null)
        {
            model.setUserId(owner[0]);
            model.setPersonId(owner[1]);
            model.setPersonName(owner[2]);
            model.setStatus(0);
            SCSDKOpenAPI.getInstance(getApplicationContext()).addMonitorScheme(model, resultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
        }
        else
        {
            // A null owner means an edit, so the model passed in is sent as modified.
            SCSDKOpenAPI.getInstance(getApplicationContext()).modifyMonitorScheme(model, resultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
        }
    }
}
