/*
 * Supplies the blood-pressure specifics to BaseAddOrEditMonitorSchemeActivity: its layout, its
 * titles, three frequency inputs for morning, afternoon and night, and a pressure table adapter.
 * Save fills the model in the same slot order as the id array. It then calls ValredorAPIImpl
 * either to add a scheme for an owner or to modify an existing one by its id.
 */
package com.valredor.yundihealth.activity.myuser.manage.monitorreminders;

import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.model.SCPressureMonitorSchemeModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.adapter.MonitorSchemeTableAdapter;
import com.valredor.yundihealth.activity.adapter.PressureMonitorSchemeTableAdapter;

import java.util.List;

/**
 * 血压监测方案新建、编辑（共用部分见 BaseAddOrEditMonitorSchemeActivity）
 * 时段顺序与周表列一致：早晨、下午、晚上
 */
public class AddOrEditPressureMonitorSchemeAcvitity extends BaseAddOrEditMonitorSchemeActivity<SCPressureMonitorSchemeModel>
{
    public AddOrEditPressureMonitorSchemeAcvitity()
    {
        // The id order sets the slot index used in getFrequencies and save: 0 morning, 1
        // afternoon, 2 night.
        super(R.layout.activity_add_or_edit_pressure_monitor_scheme, R.string.pressure_monitor_scheme_add,
                R.string.pressure_monitor_scheme_edit,
                new int[] {R.id.morning_frequency_edittext, R.id.afternoon_frequency_edittext, R.id.night_frequency_edittext});
    }

    @Override
    SCPressureMonitorSchemeModel newModel()
    {
        return new SCPressureMonitorSchemeModel();
    }

    @Override
    String getName(SCPressureMonitorSchemeModel model)
    {
        return model.getPressureMonitorName();
    }

    @Override
    String getContent(SCPressureMonitorSchemeModel model)
    {
        return model.getPressureMonitorContent();
    }

    @Override
    String[] getFrequencies(SCPressureMonitorSchemeModel model)
    {
        return new String[] {model.getMorningFrequency(), model.getAfternoonFrequency(), model.getNightFrequency()};
    }

    @Override
    MonitorSchemeTableAdapter newAdapter(List<MonitorMapEntry> list)
    {
        // The return type is MonitorSchemeTableAdapter, so the pressure adapter is a subtype of
        // it.
        return new PressureMonitorSchemeTableAdapter(this, list);
    }

    @Override
    void save(SCPressureMonitorSchemeModel model, String name, String content, String[] frequencies, String[] weekStates,
            String[] owner, SCResultInterface resultInterface)
    {
        model.setPressureMonitorName(name);
        model.setPressureMonitorContent(content);
        // The frequencies array must have three entries in the constructor's order.
        model.setMorningFrequency(frequencies[0]);
        model.setAfternoonFrequency(frequencies[1]);
        model.setNightFrequency(frequencies[2]);
        model.setMonday(weekStates[0]);
        model.setTuesday(weekStates[1]);
        model.setWednesday(weekStates[2]);
        model.setThursday(weekStates[3]);
        model.setFriday(weekStates[4]);
        model.setSaturday(weekStates[5]);
        model.setSunday(weekStates[6]);
        if (owner != null)
        {
            model.setUserId(owner[0]);
            model.setPersonId(owner[1]);
            model.setPersonName(owner[2]);
            model.setStatus(0);
            // A non-null owner means a new scheme: its entries are the user id, person id and
            // person name, and the status starts at 0.
            ValredorAPIImpl.getInstance(this).addPressureMonitorScheme(model, resultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
        }
        else
        {
            // Modify passes the scheme's own pressure monitor id along with the updated model.
            ValredorAPIImpl.getInstance(this).modifyPressureMonitorScheme(model.getPressureMonitorId(), model, resultInterface,
                    SCEnum.STYLE_GETDATA.SERVERONLY);
        }
    }
}
