/*
 * Turns a DinamicX event on a bound component into a ModifyDataEvent posted on the default
 * EventBus, asking the page to change that component's data by id and then refresh.
 */
package com.alibaba.tesseract.page.events;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import org.greenrobot.eventbus.EventBus;

public class DXPropsEventHandler extends DXAbsEventHandler {

    public static final long DX_EVENT_PROPS = 19050261079641L;


    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(args,dxRuntimeContext);
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {
        if (event == null || context == null){
            return;
        }


        JSONObject logicData = context.getData();
        if (logicData == null){
            return;
        }

        try {
            String id ;

            JSONObject value = new JSONObject();

            // Two args form one key/value pair under the data's "id": for example args ["name",
            // "Tom"] gives {"value":{"name":"Tom"}}.
            if (args!=null && args.length == 2){
                id = logicData.getString("id");

                JSONObject params = new JSONObject();
                params.put(String.valueOf(args[0]), args[1]);

                value.put("value", params);
            }else{
                // Otherwise the id comes from fields.fieldId and the value from the finish event,
                // and a readonly field posts nothing.
                JSONObject fields = logicData.getJSONObject("fields");
                id = fields.getString("fieldId");
                boolean isReadOnly = fields.getBooleanValue("readonly");
                if (isReadOnly){
                    return;
                }

                value.put("value", ((DXOnFinishEvent)event).getValue());


            }
            ModifyDataEvent modifyDataEvent = new ModifyDataEvent(context.getBizType(), id, value);
            modifyDataEvent.setRefreshAfterModify(true);
            EventBus.getDefault().post(modifyDataEvent);
        }catch (Exception e){
            // Any failure while reading the data or building the event is only logged, so no event
            // is posted.
            Log.e("DXPropsEventHandler", e.getMessage());
        }

    }


}
